/*
 * Shows each StockReportModel as one stock_report_lay row with a heading, a "Date :" prefixed
 * date, an account value and a rupee-prefixed stock amount. MyViewHolder caches the four views
 * once per row, and onBindViewHolder rewrites them for the model at the bound position.
 */
package com.torrelin.user.balrampay.Adapters.Reports

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.balrampay.MODELS.Reports.StockReportModel
import com.torrelin.user.balrampay.R

class StockReport_Adapter(private val context: Context, private var list: List<StockReportModel>)
    : RecyclerView.Adapter<StockReport_Adapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.stock_report_lay, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txt_accno: TextView = view.findViewById(R.id.txt_accno)
        var txt_stock: TextView = view.findViewById(R.id.txt_stock)
        var txt_date: TextView = view.findViewById(R.id.txt_date)
        var txt_head: TextView = view.findViewById(R.id.txt_head)
    }

    /**
     * Every field is overwritten on each bind so recycled rows never show stale values; for
     * example, a stock of "2500" is shown as "₹ 2500".
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        var model = list.get(position)
        holder.txt_head.text = model.gethead()
        holder.txt_date.text = "Date :" + model.getdate()
        holder.txt_accno.text = model.getacc()
        holder.txt_stock.text = "₹ " + model.getstock()

    }
}
