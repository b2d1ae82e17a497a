/*
 * Shows commission entries. postReport posts to my_commission and handles a refusal and the empty
 * label. The callback then builds one CommissionListModel per data entry for
 * CommissionList_Adapter. initViews comes first because postReport needs txt_no_record already
 * assigned.
 */
package com.torrelin.user.balrampay.Activities.Home.Reports

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.balrampay.Adapters.Reports.CommissionList_Adapter
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.MODELS.Reports.CommissionListModel
import com.torrelin.user.balrampay.R

class MyCommissionActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var recycler_view: RecyclerView
    lateinit var txt_no_record: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_commission)
        initViews()
        back_link.setOnClickListener { onBackPressed() }
        postReport(this, ApiInfo.my_commission, txt_no_record) { data ->
            val list = ArrayList<CommissionListModel>()
            for (i in 0 until data.length()) {
                val o = data.getJSONObject(i)
                // category, operator and ref go in by position; a missing key throws JSONException
                // before the adapter is set.
                list.add(CommissionListModel(o.getString("category"), o.getString("operator"), o.getString("ref")))
            }
            // A new adapter is set for each answer; an empty data array gives an empty list
            // alongside the visible txt_no_record.
            recycler_view.adapter = CommissionList_Adapter(this, list)
        }
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        recycler_view = findViewById(R.id.recycler_view)
        txt_no_record = findViewById(R.id.txt_no_record)
        recycler_view.layoutManager = LinearLayoutManager(this)
    }
}
