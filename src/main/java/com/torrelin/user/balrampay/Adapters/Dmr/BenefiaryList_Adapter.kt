/*
 * Shows saved beneficiaries and opens DmrTransferActivity for the one picked. Binding writes the
 * account number, name, bank and IFSC of a BenefiaryListModel into the row's TextViews and sets a
 * click listener on the btn_view card. The listener reads fields from list[position] and packs
 * them into a Bundle under fixed string keys. It then starts the activity with that Bundle as
 * extras, so whatever reads the extras has to use the same key names.
 */
package com.torrelin.user.balrampay.Adapters.Dmr

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.balrampay.Activities.Home.DmrActivity.DmrTransferActivity
import com.torrelin.user.balrampay.MODELS.Dmr.BenefiaryListModel
import com.torrelin.user.balrampay.R

class BenefiaryList_Adapter(private val context : Context, private var list : List<BenefiaryListModel>) : RecyclerView.Adapter<BenefiaryList_Adapter.MyViewHolder>(){
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view){
        var txt_name: TextView = view.findViewById(R.id.txt_name)
        var txt_accno: TextView = view.findViewById(R.id.txt_accno)
        var txt_bank: TextView = view.findViewById(R.id.txt_bank)
        var txt_ifsc: TextView = view.findViewById(R.id.txt_ifsc)
        /**
         * btn_view is the only element given a click listener; the text views just display.
         */
        var btn_view: CardView = view.findViewById(R.id.btn_view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.benefiarylist_lay, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = list[position]
        holder.txt_accno.text = model.getbankacc()
        holder.txt_name.text = model.getname()
        holder.txt_bank.text = model.getbank()
        holder.txt_ifsc.text = model.getifsc()
        holder.btn_view.setOnClickListener {
            // The context comes from the clicked view rather than the adapter's context field, and
            // startActivity runs only when that context is non-null.
            val context = it?.context
            val intent = Intent(context, DmrTransferActivity::class.java)
            val bundle = Bundle()
            // Keys name, cusname, bank, bankacc, benid, ifsc, mob, otp and cus_id each carry one
            // model field as a String. position is the value captured when the row was bound, so
            // these reads use the entry that sat at that index at bind time.
            bundle.putString("name", list[position].getname())
            bundle.putString("cusname", list[position].getcusname())
            bundle.putString("bank", list[position].getbank())
            bundle.putString("bankacc", list[position].getbankacc())
            bundle.putString("benid", list[position].getbenid())
            bundle.putString("ifsc", list[position].getifsc())
            bundle.putString("mob", list[position].getmob())
            bundle.putString("otp", list[position].getotp())
            bundle.putString("cus_id", list[position].getcus_id())
            // putExtras copies every entry of the bundle into the intent's extras.
            intent.putExtras(bundle)
            context?.startActivity(intent)
        }

    }
}
