/*
 * Shows a list of MenuItems as rows of icon and label in a RecyclerView, and each bound row
 * reports a tap on its option to the listener. The list is held by reference, so changes to it
 * appear only after the adapter is notified.
 */
package com.torrelin.user.balrampay.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.balrampay.MODELS.MenuItems
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.Utils.OnItemClickListener

/**
 * One dashboard option per row: its icon and label; a tap hands its name and id to the listener.
 */
class DashboardOptionsAdapter(private val context: Context, private val listener: OnItemClickListener,
                              private var list: ArrayList<MenuItems>)
    : RecyclerView.Adapter<DashboardOptionsAdapter.MyViewHolder>() {
    /**
     * Views are looked up once per holder and reused when rows are recycled, so every bind must
     * overwrite both.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ivIcon: ImageView = view.findViewById(R.id.ivIcon)
        var tvName: TextView = view.findViewById(R.id.tvName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.dashboard_options_row, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = list[position]
        holder.ivIcon.setImageResource(model.icon)
        holder.tvName.text = model.name
        // The click handler is set again on every bind, so a recycled row reports the model now at
        // its position and not the one it showed before.
        holder.itemView.setOnClickListener { listener.getSelectedValue(model.name, model.id) }
    }
}
