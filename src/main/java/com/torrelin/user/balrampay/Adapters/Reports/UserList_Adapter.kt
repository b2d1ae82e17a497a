/*
 * Lists users in a RecyclerView, one user_list_lay row per UserListModel, showing name, type,
 * code, mobile and two balances. When the optional onPick callback is given, a row tap hands it
 * that row's model. The list is held by reference, so the caller must notify the adapter after
 * changing it.
 */
package com.torrelin.user.balrampay.Adapters.Reports

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.balrampay.MODELS.Reports.UserListModel
import com.torrelin.user.balrampay.R

/**
 * Binds each UserListModel to a user_list_lay row; a tap on a row hands its model to [onPick],
 * when there is one.
 */
class UserList_Adapter(private var list: List<UserListModel>, private val onPick: ((UserListModel) -> Unit)?)
    : RecyclerView.Adapter<UserList_Adapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.user_list_lay, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txt_name: TextView = view.findViewById(R.id.txt_name)
        var txt_type: TextView = view.findViewById(R.id.txt_type)
        var txt_code: TextView = view.findViewById(R.id.txt_code)
        var txt_mobile: TextView = view.findViewById(R.id.txt_mobile)
        var txt_stock: TextView = view.findViewById(R.id.txt_stock)
        var txt_dmr: TextView = view.findViewById(R.id.txt_dmr)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The model is captured by the click lambda below, so the lambda always reports the entry
        // this row was last bound to.
        var model = list.get(position)
        holder.txt_name.text = model.getname()
        holder.txt_type.text = model.gettype()
        holder.txt_code.text = model.getcode()
        holder.txt_mobile.text = model.getmobile()
        // Both balances get labelled rupee prefixes, so a stock of 5000 and DMR of 0 show as
        // "Stock ₹ 5000" and "DMR ₹ 0".
        holder.txt_stock.text = "Stock ₹ " + model.getstock()
        holder.txt_dmr.text = "DMR ₹ " + model.getdmr()
        // With a null onPick the row still takes the click, but nothing happens.
        holder.itemView.setOnClickListener { onPick?.invoke(model) }
    }
}
