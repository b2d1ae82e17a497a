package com.torrelin.user.balrampay.Activities.Home.DmrActivity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torrelin.user.balrampay.Adapters.Dmr.DmrTransferReport_Adapter
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.MODELS.Dmr.DmrStockReportModel
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.Utils.UtilsClass

/** Transfers to beneficiaries (dmr/dmr-transfer-list). */
class DmrTransferReportActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var recyclerView: RecyclerView
    lateinit var txt_no_records: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dmr_transfer_report)
        back_link = findViewById(R.id.back_link)
        recyclerView = findViewById(R.id.recyclerView)
        txt_no_records = findViewById(R.id.txt_no_records)
        recyclerView.layoutManager = LinearLayoutManager(this)
        back_link.setOnClickListener { onBackPressed() }
        hitReport()
    }

    private fun hitReport() {
        postDmr(this, ApiInfo.dmr_transfer_list, mapOf()) { server ->
            if (server.getString("RESPONSESTATUS") != "1") return@postDmr UtilsClass.showToast(this, server.getString("MESSAGE"))
            val list = ArrayList<DmrStockReportModel>()
            val data = server.getJSONArray("data")
            for (i in 0 until data.length()) {
                val o = data.getJSONObject(i)
                list.add(DmrStockReportModel(o.getString("head"), o.getString("date"), o.getString("acc"), o.getString("stock"),
                    o.getString("status"), o.getString("successid"), o.getString("mobile"), o.getString("txnno")))
            }
            txt_no_records.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            recyclerView.adapter = DmrTransferReport_Adapter(this, list)
        }
    }
}
