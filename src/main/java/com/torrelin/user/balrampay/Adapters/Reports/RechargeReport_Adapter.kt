/*
 * Shows each RechargeReportModel in the list as one recharge_report_lay row, fills its text
 * fields, colours its status and wires two actions on the row. onCreateViewHolder inflates the
 * row, and MyViewHolder looks up its views once. onBindViewHolder then reads the model at the
 * bound position and writes it into those cached views. The share icon sends a plain-text summary
 * through a chooser. The dispute button opens RechargeDetailsActivity with the row's fields in a
 * Bundle.
 */
package com.torrelin.user.balrampay.Adapters.Reports

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.balrampay.Activities.Home.RechargeDetailsActivity
import com.torrelin.user.balrampay.MODELS.Reports.RechargeReportModel
import com.torrelin.user.balrampay.BuildConfig
import com.torrelin.user.balrampay.R

/**
 * context starts the share chooser and resolves the status drawables and colours; the dispute
 * button starts its activity from the clicked view's context instead.
 */
class RechargeReport_Adapter(val context: Context, private var list: List<RechargeReportModel>)
    : RecyclerView.Adapter<RechargeReport_Adapter.MyViewHolder>() {
    /**
     * attachToRoot is false so RecyclerView attaches the row itself, while the layout params from
     * parent still apply.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.recharge_report_lay, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Each view is looked up once per inflated row, so a recycled row skips findViewById when
     * rebound; a missing id fails here, when the holder is created.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txt_txn_id: TextView = view.findViewById(R.id.txt_txn_id)
        var txt_rech_amt: TextView = view.findViewById(R.id.txt_rech_amt)
        var txt_date: TextView = view.findViewById(R.id.txt_date)
        var txt_rech_no: TextView = view.findViewById(R.id.txt_rech_no)
        var txt_opr_name: TextView = view.findViewById(R.id.txt_opr_name)
        var txt_status: TextView = view.findViewById(R.id.txt_status)
        var txt_account: TextView = view.findViewById(R.id.txt_account)
        var txt_opening: TextView = view.findViewById(R.id.txt_opening)
        var txt_closing: TextView = view.findViewById(R.id.txt_closing)
        var txt_successid: TextView = view.findViewById(R.id.txt_successid)
        var tv_tot_comm: TextView = view.findViewById(R.id.tv_tot_comm)
        var btn_dispute: Button = view.findViewById(R.id.btn_dispute)
        var img_status: ImageView = view.findViewById(R.id.img_status)
        var img_share: ImageView = view.findViewById(R.id.img_share)
        var llCommLayout: LinearLayout = view.findViewById(R.id.llCommLayout)
    }

    /**
     * Every field is reassigned on each bind because holders are recycled; values are joined as
     * strings, so an amount of "150" shows as "₹ 150".
     */
    override fun onBindViewHolder(holder: MyViewHolder, @SuppressLint("RecyclerView") position: Int) {
        var model = list.get(position)
        holder.txt_txn_id.text = "TXNID -" + model.gettxnid()
        holder.txt_rech_amt.text = "₹ " + model.getamt()
        holder.txt_account.text = model.getmember() + "(" + model.getaccname() + ")"
        holder.txt_opr_name.text = model.getoprname()
        holder.txt_date.text = "Date :" + model.getdate()
        holder.txt_rech_no.text = model.getnumber()
        holder.txt_opening.text = "₹ " + model.getopeningbal()
        holder.txt_closing.text = "₹ " + model.getclosingbal()
        holder.txt_successid.text = " " + model.getsuccessid()
        holder.txt_status.text = " " + model.getrechargestatus()
        holder.tv_tot_comm.text = "₹ " + model.gettot_comm()

        // TotCommission is "0", so the commission layout is always hidden
        if (BuildConfig.TotCommission == "1") {
            // Visibility is set in both branches so a recycled row never keeps the previous row's
            // commission layout.
            holder.llCommLayout.visibility = View.VISIBLE
        } else {
            holder.llCommLayout.visibility = View.GONE
        }
        // The listener captures this bind's model; trimIndent strips the shared leading whitespace
        // and the trailing blank line from the summary before sending.
        holder.img_share.setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(
                Intent.EXTRA_TEXT,
                """
                 TXNID : ${model.gettxnid()}
                 Number : ${model.getnumber()}
                 DateTime : ${model.getdate()}
                 Operator : ${model.getoprname()}
                 Recharge Bal. : ${model.getamt()}
                 Success ID : ${model.getsuccessid()}

                 """.trimIndent()
            )
            intent.type = "text/plain"
            context.startActivity(Intent.createChooser(intent, "Send Account Details"))
        }

        // RechargeDetailsActivity receives seven string extras under these exact keys, read from
        // list[position] when the button is clicked.
        holder.btn_dispute.setOnClickListener{v ->
            val i = Intent(v?.context, RechargeDetailsActivity::class.java)
            var b = Bundle()
            b.putString("txnid", list[position].gettxnid())
            b.putString("oprname", list[position].getoprname())
            b.putString("number", list[position].getnumber())
            b.putString("date", list[position].getdate())
            b.putString("amount", list[position].getamt())
            b.putString("status", list[position].getrechargestatus())
            b.putString("successid", list[position].getsuccessid())
            i.putExtras(b)
            v?.context?.startActivity(i)
        }
        when {
            // Matching uses case-sensitive equals, so a status such as "success" in lower case
            // falls through to the red cancel branch.
            model.getrechargestatus().equals("Success") -> {
                holder.img_status.setBackgroundDrawable(
                    context.resources.getDrawable(R.drawable.ic_check_circle_black_24dp)
                )
                holder.txt_status.setTextColor(context.resources.getColor(R.color.green_700))
            }
            model.getrechargestatus().equals("Pending") -> {
                holder.img_status.setBackgroundDrawable(
                    context.resources.getDrawable(R.drawable.ic_error_black_24dp)
                )
                // Pending and Received overwrite the status text set earlier and drop its leading
                // space, so " Pending" becomes "Pending"; Success and the else branch keep the
                // space.
                holder.txt_status.text = model.getrechargestatus()
                holder.txt_status.setTextColor(context.resources.getColor(R.color.yellow_color))
            }
            model.getrechargestatus().equals("Received") -> {
                holder.img_status.setBackgroundDrawable(
                    context.resources.getDrawable(R.drawable.ic_error_black_24dp)
                )
                holder.txt_status.text = model.getrechargestatus()
                holder.txt_status.setTextColor(context.resources.getColor(R.color.yellow_color))
            }
            else -> {
                holder.img_status.setBackgroundDrawable(
                    context.resources.getDrawable(R.drawable.ic_cancel_black_24dp)
                )
                holder.txt_status.setTextColor(context.resources.getColor(R.color.red_100))
            }
        }


    }
}
