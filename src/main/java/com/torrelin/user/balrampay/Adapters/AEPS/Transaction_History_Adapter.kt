/*
 * Renders transaction history in a RecyclerView, each TransactionHistoryModel becoming one
 * transaction_history_lay row. MyViewHolder caches the date, bank, mode and status TextViews when
 * a row is inflated. onBindViewHolder fills them from the entry at the given position each time a
 * row is shown or recycled. The row count comes straight from the constructor list, which no
 * method here replaces.
 */
package com.torrelin.user.balrampay.Adapters.AEPS

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.balrampay.MODELS.AEPS.TransactionHistoryModel
import com.torrelin.user.balrampay.R

class Transaction_History_Adapter (private val context : Context, private var list : List<TransactionHistoryModel>) : RecyclerView.Adapter<Transaction_History_Adapter.MyViewHolder>(){
    /**
     * Holding the views as fields keeps lookups out of onBindViewHolder, which runs on every
     * scroll-in.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view){
        var txt_date: TextView = view.findViewById(R.id.txt_date)
        var txt_bank: TextView = view.findViewById(R.id.txt_bank)
        var txt_mode: TextView = view.findViewById(R.id.txt_mode)
        var txt_status: TextView = view.findViewById(R.id.txt_status)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.transaction_history_lay, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // RecyclerView only passes positions from 0 to getItemCount() - 1, so this index stays in
        // range while the list keeps its size.
        val model = list[position]
        holder.txt_date.text = model.getdate()
        holder.txt_bank.text = model.getBankname()
        holder.txt_mode.text = model.getMode()
        holder.txt_status.text = model.getStatus()

    }
}
