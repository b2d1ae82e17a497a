/*
 * Shows stock transfers. postReport posts to stock_transfer_list, and stockRows builds a
 * StockReportModel per data entry for StockReport_Adapter. stockRows lives in the companion
 * because MyPuchaseActivity parses purchase_list with it, so both endpoints must keep the head,
 * date, acc and stock keys.
 */
package com.torrelin.user.balrampay.Activities.Home.Reports

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.balrampay.Adapters.Reports.StockReport_Adapter
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.MODELS.Reports.StockReportModel
import com.torrelin.user.balrampay.R

import org.json.JSONArray

class StockReportActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var recycler_view: RecyclerView
    lateinit var txt_no_record: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_report)
        initViews()
        back_link.setOnClickListener { onBackPressed() }
        postReport(this, ApiInfo.stock_transfer_list, txt_no_record) { data ->
            recycler_view.adapter = StockReport_Adapter(this, stockRows(data))
        }
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        recycler_view = findViewById(R.id.recycler_view)
        txt_no_record = findViewById(R.id.txt_no_record)
        recycler_view.layoutManager = LinearLayoutManager(this)
    }

    companion object {
        /** The rows of stock-transfer-list and purchase-list. */
        fun stockRows(data: JSONArray): List<StockReportModel> {
            val list = ArrayList<StockReportModel>()
            for (i in 0 until data.length()) {
                val o = data.getJSONObject(i)
                list.add(StockReportModel(o.getString("head"), o.getString("date"), o.getString("acc"), o.getString("stock")))
            }
            return list
        }
    }
}
