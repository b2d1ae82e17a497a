/*
 * Sends the typed id or number as txnid to check_status through postReport, which also receives
 * txt_no_record. postReport's callback gets the data array, each row becomes a
 * RechargeReportModel, and RechargeReport_Adapter shows the list.
 */
package com.torrelin.user.balrampay.Activities.Home

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.balrampay.Activities.Home.Reports.postReport
import com.torrelin.user.balrampay.Adapters.Reports.RechargeReport_Adapter
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.MODELS.Reports.RechargeReportModel
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.Utils.UtilsClass

/** The status of the user's recharges with the typed transaction id or number (check-status). */
class CheckStatusActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var edt_txnid: EditText
    lateinit var btn_submit_link: Button
    lateinit var recyclerView: RecyclerView
    lateinit var txt_no_record: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_status)
        initViews()
        back_link.setOnClickListener { onBackPressed() }
        btn_submit_link.setOnClickListener {
            // Only an empty field is refused. Any other text is sent as is, and each tap sends a
            // new request.
            if (edt_txnid.text.toString() == "") UtilsClass.showToast(this, "Please Enter Transaction ID or Number !")
            else hitCheckStatus(edt_txnid.text.toString())
        }
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        edt_txnid = findViewById(R.id.edt_txnid)
        btn_submit_link = findViewById(R.id.btn_submit_link)
        recyclerView = findViewById(R.id.recyclerView)
        txt_no_record = findViewById(R.id.txt_no_record)
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun hitCheckStatus(txnid: String) {
        postReport(this, ApiInfo.check_status, txt_no_record, mapOf("txnid" to txnid)) { data ->
            val list = ArrayList<RechargeReportModel>()
            // Rows are read in answer order. Every key but tot_comm is read with getString, which
            // throws if the key is missing, while optString gives an empty string for a missing
            // tot_comm.
            for (i in 0 until data.length()) {
                val o = data.getJSONObject(i)
                list.add(RechargeReportModel(o.getString("txnid"), o.getString("date"), o.getString("member"),
                    o.getString("operator"), o.getString("number"), o.getString("amount"), o.getString("status"),
                    o.getString("successid"), o.getString("closing"), o.getString("opening"),
                    o.getString("oprname"), o.getString("accname"), o.optString("tot_comm")))
            }
            // Each answer sets a new adapter, so the results of an earlier search do not stay.
            recyclerView.adapter = RechargeReport_Adapter(this, list)
        }
    }
}
