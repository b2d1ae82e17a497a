/*
 * Fills dmr_report_lay rows from DmrStockTransferReportModel items, one row per list entry in list
 * order. The layout is shared with DmrTransferReport_Adapter, and this version puts only the
 * transaction number on the txn line. Rows take no clicks. The list is kept by reference, so the
 * caller must notify the adapter after replacing or changing it.
 */
package com.torrelin.user.balrampay.Adapters.Dmr

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.balrampay.MODELS.Dmr.DmrStockTransferReportModel
import com.torrelin.user.balrampay.R

/** DMR stock moves, one dmr_report_lay row each. */
class DmrStockTransferReport_Adapter(private val context: Context, private var list: List<DmrStockTransferReportModel>)
    : RecyclerView.Adapter<DmrStockTransferReport_Adapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.dmr_report_lay, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Holds the six labels of one report row; every bind writes all six, so a recycled row keeps
     * no text from its previous entry.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txt_head: TextView = view.findViewById(R.id.txt_head)
        var txt_stock: TextView = view.findViewById(R.id.txt_stock)
        var txt_accno: TextView = view.findViewById(R.id.txt_accno)
        var txt_status: TextView = view.findViewById(R.id.txt_status)
        var txt_txnno: TextView = view.findViewById(R.id.txt_txnno)
        var txt_date: TextView = view.findViewById(R.id.txt_date)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = list[position]
        holder.txt_head.text = model.gethead()
        // The amount is joined as plain text after the rupee sign, so a stock of 500 shows as "₹
        // 500".
        holder.txt_stock.text = "₹ " + model.getstock()
        holder.txt_accno.text = model.getacc()
        holder.txt_status.text = model.getstatus()
        holder.txt_txnno.text = "Txn no: " + model.gettxnno()
        // The label has its colon after the space, so date d renders as "Date :d".
        holder.txt_date.text = "Date :" + model.getdate()
    }
}
