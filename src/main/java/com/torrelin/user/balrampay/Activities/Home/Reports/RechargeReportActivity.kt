/*
 * Shows the recharge history. postReport posts to recharge_list, and rechargeRows turns each data
 * entry into a RechargeReportModel for RechargeReport_Adapter. rechargeRows sits in the companion
 * so RechargeSearchActivity can parse its recharge_search answer the same way, which ties both
 * endpoints to one row shape.
 */
package com.torrelin.user.balrampay.Activities.Home.Reports

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.balrampay.Adapters.Reports.RechargeReport_Adapter
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.MODELS.Reports.RechargeReportModel
import com.torrelin.user.balrampay.R

import org.json.JSONArray

class RechargeReportActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var recycler_view: RecyclerView
    lateinit var txt_no_record: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_report)
        initViews()
        back_link.setOnClickListener { onBackPressed() }
        // postReport toasts a refusal and shows txt_no_record for an empty answer before this
        // callback builds the rows.
        postReport(this, ApiInfo.recharge_list, txt_no_record) { data ->
            recycler_view.adapter = RechargeReport_Adapter(this, rechargeRows(data))
        }
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        recycler_view = findViewById(R.id.recycler_view)
        txt_no_record = findViewById(R.id.txt_no_record)
        recycler_view.layoutManager = LinearLayoutManager(this)
    }

    companion object {
        /** The rows of recharge-list and recharge-search. */
        fun rechargeRows(data: JSONArray): List<RechargeReportModel> {
            val list = ArrayList<RechargeReportModel>()
            for (i in 0 until data.length()) {
                val o = data.getJSONObject(i)
                list.add(RechargeReportModel(o.getString("txnid"), o.getString("date"), o.getString("member"),
                    o.getString("operator"), o.getString("number"), o.getString("amt"),
                    o.getString("rechargestatus"), o.getString("successid"), o.getString("closingbal"),
                    o.getString("openingbal"), o.getString("oprname"), o.getString("accname"), o.getString("tot_comm")))
            }
            return list
        }
    }
}
