/*
 * Shows purchases. postReport posts to purchase_list, and the rows are parsed with
 * StockReportActivity.stockRows, so a purchase entry must carry the same head, date, acc and stock
 * keys as a stock transfer. A refusal or an empty answer leaves txt_no_record visible and the list
 * empty.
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
import com.torrelin.user.balrampay.R

class MyPuchaseActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var recycler_view: RecyclerView
    lateinit var txt_no_record: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_puchase)
        initViews()
        back_link.setOnClickListener { onBackPressed() }
        postReport(this, ApiInfo.purchase_list, txt_no_record) { data ->
            recycler_view.adapter = StockReport_Adapter(this, StockReportActivity.stockRows(data))
        }
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        recycler_view = findViewById(R.id.recycler_view)
        txt_no_record = findViewById(R.id.txt_no_record)
        recycler_view.layoutManager = LinearLayoutManager(this)
    }
}
