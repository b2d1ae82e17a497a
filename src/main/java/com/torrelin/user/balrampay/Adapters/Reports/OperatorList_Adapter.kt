/*
 * Lists operators as a RecyclerView grid or list of logo and name, one operator_list_row per
 * OperatorListModel. The logo is fetched by Glide from a URL built from the image id. A tap starts
 * RechargeActivity with the operator's category, name and image id, and with the amount, number
 * and circle extras preset to blank or placeholder values.
 */
package com.torrelin.user.balrampay.Adapters.Reports

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.torrelin.user.balrampay.Activities.Home.RechargeActivity
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.MODELS.Reports.OperatorListModel
import com.torrelin.user.balrampay.R

/**
 * One operator_list_row per operator, logo and name; a tap opens the recharge form for that
 * operator with the extras the homes send.
 */
class OperatorList_Adapter(private val context: Context, private var list: List<OperatorListModel>)
    : RecyclerView.Adapter<OperatorList_Adapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.operator_list_row, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var img_opr: ImageView = view.findViewById(R.id.img_opr)
        var txt_opr: TextView = view.findViewById(R.id.txt_opr)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = list[position]
        holder.txt_opr.text = model.getOperator()
        // The logo URL is ApiInfo.IMG_URL followed by the image id and ".png", so an image id of
        // 12 loads IMG_URL + "12.png". Glide loads it asynchronously into the row's ImageView.
        Glide.with(context).load(ApiInfo.IMG_URL + model.getImgid() + ".png").into(holder.img_opr)
        // The handler captures this bind's model, and rebinding replaces it, so a recycled row
        // opens the operator it now shows.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("category", model.getCategory())
            intent.putExtra("oprname", model.getOperator())
            intent.putExtra("imgid", model.getImgid())
            // Amount and number start empty and the circle starts at the "Select Circle"
            // placeholder, so RechargeActivity opens with only the operator filled in.
            intent.putExtra("amt", "")
            intent.putExtra("num", "")
            intent.putExtra("circle", "Select Circle")
            context.startActivity(intent)
        }
    }
}
