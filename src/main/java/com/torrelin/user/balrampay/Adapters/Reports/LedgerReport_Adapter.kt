/*
 * Shows ledger entries as a RecyclerView list, one ledger_report_lay row per LedgerReportModel, in
 * list order. Each bind fills seven labels, adding fixed prefixes for the amounts, the source and
 * the date line. Rows take no clicks. The list is held by reference, so the caller must notify the
 * adapter of changes.
 */
package com.torrelin.user.balrampay.Adapters.Reports

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.balrampay.MODELS.Reports.LedgerReportModel
import com.torrelin.user.balrampay.R

/**
 * Binds each LedgerReportModel to a ledger_report_lay row: the credit, the debit and the balance
 * after the entry.
 */
class LedgerReport_Adapter(private val context: Context, private var list: List<LedgerReportModel>)
    : RecyclerView.Adapter<LedgerReport_Adapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.ledger_report_lay, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txt_head: TextView = view.findViewById(R.id.txt_head)
        var txt_in: TextView = view.findViewById(R.id.txt_in)
        var txt_out: TextView = view.findViewById(R.id.txt_out)
        var txt_balance: TextView = view.findViewById(R.id.txt_balance)
        var txt_particular: TextView = view.findViewById(R.id.txt_particular)
        var txt_from: TextView = view.findViewById(R.id.txt_from)
        var txt_date: TextView = view.findViewById(R.id.txt_date)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = list.get(position)
        holder.txt_head.text = model.gethead()
        // Credit and debit get "Cr ₹ " and "Dr ₹ " prefixes, so an entry of 100 in and 0 out reads
        // "Cr ₹ 100" and "Dr ₹ 0".
        holder.txt_in.text = "Cr ₹ " + model.getin_bal()
        holder.txt_out.text = "Dr ₹ " + model.getout_bal()
        holder.txt_balance.text = "Balance ₹ " + model.getbalance()
        holder.txt_particular.text = model.getparticular()
        holder.txt_from.text = "From :" + model.getfrom()
        // The date and transaction number share one label, two spaces apart, so date d and number
        // t give "Date :d  TXN :t".
        holder.txt_date.text = "Date :" + model.getdate() + "  TXN :" + model.gettxtno()
    }
}
