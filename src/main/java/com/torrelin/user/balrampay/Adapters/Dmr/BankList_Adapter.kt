/*
 * Lists banks as a picker for AddBenefiaryActivity, one bank_list_row per BankListModel entry.
 * Each row shows a bank name. Tapping a row writes that bank's name and IFSC into the activity's
 * statically reachable et_bank and edt_ifsc fields. It then hides the activity's recyclerView and
 * clears focus from et_bank. updateList swaps in a new list and redraws every row.
 */
package com.torrelin.user.balrampay.Adapters.Dmr

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.balrampay.Activities.Home.DmrActivity.AddBenefiaryActivity
import com.torrelin.user.balrampay.MODELS.Dmr.BankListModel
import com.torrelin.user.balrampay.R

class BankList_Adapter(private val context : Context, private var list : List<BankListModel>) : RecyclerView.Adapter<BankList_Adapter.MyViewHolder>(){
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view){
        var tv_bank: TextView = view.findViewById(R.id.tv_bank)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bank_list_row, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = list[position]
        System.out.println("bank_list_response_list"+list)
        holder.tv_bank.text = model.getBank()
        // The listener captures this row's model, and each rebind replaces it, so a tap fills in
        // the bank the row shows at that moment.
        holder.tv_bank.setOnClickListener {
            AddBenefiaryActivity.edt_ifsc.setText(model.getIfsc())
            AddBenefiaryActivity.et_bank.setText(model.getBank())
            AddBenefiaryActivity.edt_ifsc.setText(model.getIfsc())
            // Hiding the list after a pick closes the picker until something makes it visible
            // again.
            AddBenefiaryActivity.recyclerView.visibility =(View.GONE)
            AddBenefiaryActivity.et_bank.clearFocus()
        }
    }

    /**
     * Replaces the backing list and calls notifyDataSetChanged, which makes RecyclerView read
     * getItemCount again and rebind visible rows. Without the notify, rows would keep showing old
     * entries while the count and positions refer to the new list.
     */
    fun updateList(newList: List<BankListModel>) {
         this.list = newList
        // Notify the adapter about the data source change
        notifyDataSetChanged()
    }
}
