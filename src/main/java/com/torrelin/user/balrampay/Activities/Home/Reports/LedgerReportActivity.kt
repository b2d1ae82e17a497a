/*
 * Shows the ledger. postReport posts to ledger_list, toasts a refusal and toggles txt_no_record,
 * then the callback turns each data entry into a LedgerReportModel and hands the list to
 * LedgerReport_Adapter. initViews must run before postReport, because txt_no_record is passed to
 * it and a lateinit read before assignment throws.
 */
package com.torrelin.user.balrampay.Activities.Home.Reports

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.balrampay.Adapters.Reports.LedgerReport_Adapter
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.MODELS.Reports.LedgerReportModel
import com.torrelin.user.balrampay.R

class LedgerReportActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var recycler_view: RecyclerView
    lateinit var txt_no_record: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ledger_report)
        initViews()
        back_link.setOnClickListener { onBackPressed() }
        postReport(this, ApiInfo.ledger_list, txt_no_record) { data ->
            val list = ArrayList<LedgerReportModel>()
            for (i in 0 until data.length()) {
                val o = data.getJSONObject(i)
                // The eight strings are passed by position, so their order has to follow
                // LedgerReportModel's constructor. A missing key throws JSONException and no list
                // is shown.
                list.add(LedgerReportModel(o.getString("head"), o.getString("date"), o.getString("from"),
                    o.getString("txtno"), o.getString("particular"), o.getString("balance"),
                    o.getString("in_bal"), o.getString("out_bal")))
            }
            // An empty data array still sets an empty adapter, leaving txt_no_record as the only
            // content.
            recycler_view.adapter = LedgerReport_Adapter(this, list)
        }
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        recycler_view = findViewById(R.id.recycler_view)
        txt_no_record = findViewById(R.id.txt_no_record)
        recycler_view.layoutManager = LinearLayoutManager(this)
    }
}
