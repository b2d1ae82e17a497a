/*
 * Lists notification messages in a RecyclerView, one notification_list_row per AppNewsDataItems
 * entry, in list order. Each row shows only the MSG text and takes no clicks. The list is held by
 * reference.
 */
package com.torrelin.user.balrampay.Adapters.Reports

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.balrampay.MODELS.NewsResponse
import com.torrelin.user.balrampay.R

/**
 * One notification message per row.
 */
class NotificationList_Adapter(private val context: Context,
                               private var list: List<NewsResponse.NewsData.AppNewsDataItems>)
    : RecyclerView.Adapter<NotificationList_Adapter.MyViewHolder>() {
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvMsg: TextView = view.findViewById(R.id.tvMsg)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.notification_list_row, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // A null MSG binds an empty string, so a recycled row never keeps the previous message's
        // text.
        holder.tvMsg.text = list[position].MSG ?: ""
    }
}
