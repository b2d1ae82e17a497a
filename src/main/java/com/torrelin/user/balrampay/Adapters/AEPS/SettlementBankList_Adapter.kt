/*
 * Shows settlement bank accounts in a RecyclerView, one sattlementbanks_lay row per
 * SettlementBanksListModel entry. RecyclerView calls onCreateViewHolder to inflate a row and cache
 * its three TextViews in MyViewHolder. It then calls onBindViewHolder to copy the name, account
 * number and IFSC of the entry at that position into them. getItemCount sizes the list from the
 * constructor list, which nothing here replaces.
 */
package com.torrelin.user.balrampay.Adapters.AEPS

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.balrampay.MODELS.Reports.SettlementBanksListModel
import com.torrelin.user.balrampay.R

class SettlementBankList_Adapter(private val context : Context, private var list : List<SettlementBanksListModel>) : RecyclerView.Adapter<SettlementBankList_Adapter.MyViewHolder   >(){
    /**
     * Finds the three TextViews once per inflated row, so rebinding a recycled row does not repeat
     * findViewById.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view){
        var txt_acc_name: TextView = view.findViewById(R.id.txt_acc_name)
        var txt_accno: TextView = view.findViewById(R.id.txt_accno)
        var txt_ifsc: TextView = view.findViewById(R.id.txt_ifsc)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while parent
        // still supplies layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sattlementbanks_lay, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = list[position]
        // An exception while filling the fields is caught and the bind ends quietly; fields set
        // before the failure keep the new text and the rest keep what the row showed before.
        try{
            holder.txt_acc_name.text = model.getName()
            holder.txt_accno.text = model.getAccount()
            holder.txt_ifsc.text = model.getIfsc()

        }catch (e : Exception){

        }

    }
}
