/*
 * Searches recharges by number. The search button refuses an empty field; otherwise postReport
 * posts the number to recharge_search and RechargeReportActivity.rechargeRows parses the rows into
 * a new RechargeReport_Adapter. Each search replaces the previous adapter, so a search with no
 * match shows txt_no_record with an empty list rather than the old results.
 */
package com.torrelin.user.balrampay.Activities.Home.Reports

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.balrampay.Adapters.Reports.RechargeReport_Adapter
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.Utils.UtilsClass

class RechargeSearchActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var edt_number: EditText
    lateinit var btn_search_link: Button
    lateinit var recycler_view: RecyclerView
    lateinit var txt_no_record: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_search)
        initViews()
        back_link.setOnClickListener { onBackPressed() }
        btn_search_link.setOnClickListener {
            // Only an exact empty string is refused; spaces are sent as typed.
            if (edt_number.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter Number !")
            } else {
                // The number is read when the search is tapped, so editing the field afterwards
                // does not change the request already sent.
                postReport(this, ApiInfo.recharge_search, txt_no_record, mapOf("number" to edt_number.text.toString())) { data ->
                    recycler_view.adapter = RechargeReport_Adapter(this, RechargeReportActivity.rechargeRows(data))
                }
            }
        }
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        edt_number = findViewById(R.id.edt_number)
        btn_search_link = findViewById(R.id.btn_search_link)
        recycler_view = findViewById(R.id.recycler_view)
        txt_no_record = findViewById(R.id.txt_no_record)
        recycler_view.layoutManager = LinearLayoutManager(this)
    }
}
