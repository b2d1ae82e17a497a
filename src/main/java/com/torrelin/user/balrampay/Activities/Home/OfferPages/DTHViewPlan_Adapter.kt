/*
 * Binds plan or offer rows to the dthviewplan_row layout and turns a tap into a RechargeActivity
 * launch. The owning screen builds the list and hands it in once; ViewPlan and RechargeViewOffers
 * both pass planRows output. The adapter only reads that list.
 */
package com.torrelin.user.balrampay.Activities.Home.OfferPages

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.balrampay.Activities.Home.RechargeActivity
import com.torrelin.user.balrampay.R

/**
 * Plan rows: price, name and description; a tap opens the recharge form filled with that plan's
 * amount, number, operator and circle.
 */
class DTHViewPlan_Adapter(private val context: Context, private var list: List<RechargeViewOffers_Contacts>)
    : RecyclerView.Adapter<DTHViewPlan_Adapter.MyViewHolder>() {
    /**
     * Looks up the three text views once per inflated row, so binding only sets text.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvAmount: TextView = view.findViewById(R.id.tvAmount)
        var tvPlanName: TextView = view.findViewById(R.id.tvPlanName)
        var tvDescription: TextView = view.findViewById(R.id.tvDescription)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.dthviewplan_row, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = list[position]
        // A null amount leaves just the rupee sign, "₹ ".
        holder.tvAmount.text = "₹ " + (model.amount ?: "")
        holder.tvPlanName.text = model.plan_name ?: ""
        holder.tvDescription.text = model.description ?: ""
        // The listener is set on every bind and captures this position's model, so a recycled row
        // never launches with the previous row's plan.
        holder.itemView.setOnClickListener {
            // Both shown callers pass an activity as context, so startActivity needs no new-task
            // flag.
            val intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("category", model.cat)
            intent.putExtra("oprname", model.opr_name)
            intent.putExtra("imgid", model.opr_id)
            intent.putExtra("amt", model.amount)
            intent.putExtra("num", model.num)
            intent.putExtra("circle", model.circle)
            // Null model fields travel as null string extras.
            context.startActivity(intent)
        }
    }
}
