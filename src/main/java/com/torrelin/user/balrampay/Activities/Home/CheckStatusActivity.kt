package com.torrelin.user.balrampay.Activities.Home

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.torrelin.user.balrampay.Adapters.Reports.RechargeReport_Adapter
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.ApiTools.PopupTools
import com.torrelin.user.balrampay.ApiTools.TokenInfo
import com.torrelin.user.balrampay.MODELS.Reports.RechargeReportModel
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.SystemTools.VolleySingleton
import com.torrelin.user.balrampay.Utils.UtilsClass

import org.json.JSONObject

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
        PopupTools.showProgressDialog(this)
        val request = object : StringRequest(Method.POST, ApiInfo.check_status,
            Response.Listener { response ->
                PopupTools.hideProgreesDialog(this)
                try {
                    val server = JSONObject(response).getJSONArray("server").getJSONObject(0)
                    val list = ArrayList<RechargeReportModel>()
                    if (server.getString("RESPONSESTATUS") == "1") {
                        val data = server.getJSONArray("data")
                        for (i in 0 until data.length()) {
                            val o = data.getJSONObject(i)
                            list.add(RechargeReportModel(o.getString("txnid"), o.getString("date"), o.getString("member"),
                                o.getString("operator"), o.getString("number"), o.getString("amount"), o.getString("status"),
                                o.getString("successid"), o.getString("closing"), o.getString("opening"),
                                o.getString("oprname"), o.getString("accname"), o.optString("tot_comm")))
                        }
                    } else {
                        UtilsClass.showToast(this, server.optString("MESSAGE"))
                    }
                    recyclerView.adapter = RechargeReport_Adapter(this, list)
                    txt_no_record.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                } catch (e: Exception) {
                }
            },
            Response.ErrorListener {
                PopupTools.hideProgreesDialog(this)
                UtilsClass.showToast(this, "Error !!")
            }) {
            override fun getParams(): MutableMap<String, String> =
                hashMapOf("username" to TokenInfo.getToken(this@CheckStatusActivity), "txnid" to txnid)
        }
        VolleySingleton.getInstance(this).addToRequestQueue(request)
    }
}
