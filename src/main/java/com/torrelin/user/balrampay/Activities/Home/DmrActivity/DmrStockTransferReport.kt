package com.torrelin.user.balrampay.Activities.Home.DmrActivity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torrelin.user.balrampay.Adapters.Dmr.DmrStockTransferReport_Adapter
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.MODELS.Dmr.DmrStockTransferReportModel
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.Utils.UtilsClass

/** Main balance to DMR balance moves (dmr/dmr-list). */
class DmrStockTransferReport : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var recyclerView: RecyclerView
    lateinit var txt_no_records: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dmr_stock_transfer_report)
        back_link = findViewById(R.id.back_link)
        recyclerView = findViewById(R.id.recyclerView)
        txt_no_records = findViewById(R.id.txt_no_records)
        recyclerView.layoutManager = LinearLayoutManager(this)
        back_link.setOnClickListener { onBackPressed() }
        hitReport()
    }

    private fun hitReport() {
        postDmr(this, ApiInfo.dmr_list, mapOf()) { server ->
            if (server.getString("RESPONSESTATUS") != "1") return@postDmr UtilsClass.showToast(this, server.getString("MESSAGE"))
            val list = ArrayList<DmrStockTransferReportModel>()
            val data = server.getJSONArray("data")
            for (i in 0 until data.length()) {
                val o = data.getJSONObject(i)
                list.add(DmrStockTransferReportModel(o.getString("head"), o.getString("date"), o.getString("acc"), o.getString("stock"),
                    o.getString("status"), o.getString("successid"), o.getString("mobile"), o.getString("txnno")))
            }
            txt_no_records.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            recyclerView.adapter = DmrStockTransferReport_Adapter(this, list)
        }
    }
}
