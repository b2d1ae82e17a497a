/*
 * Shows commission rates as a RecyclerView list, one commission_list_row per CommissionListModel,
 * in list order and with no click handling. Each bind writes all three labels from the model's
 * getters. The list is held by reference, so the caller must notify the adapter after changing it.
 */
package com.torrelin.user.balrampay.Adapters.Reports

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.balrampay.MODELS.Reports.CommissionListModel
import com.torrelin.user.balrampay.R

/**
 * Binds each CommissionListModel to a commission_list_row: operator, category and rate.
 */
class CommissionList_Adapter(private val context: Context, private var list: List<CommissionListModel>)
    : RecyclerView.Adapter<CommissionList_Adapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.commission_list_row, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * These three labels are the only views a row holds; the layout may contain more, but they are
     * not touched here.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txt_operator: TextView = view.findViewById(R.id.txt_operator)
        var txt_category: TextView = view.findViewById(R.id.txt_category)
        var txt_ref: TextView = view.findViewById(R.id.txt_ref)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The position comes from RecyclerView and always lies in 0 until getItemCount.
        val model = list.get(position)
        holder.txt_operator.text = model.getoperator()
        holder.txt_category.text = model.getcategory()
        holder.txt_ref.text = model.getref()
    }
}
