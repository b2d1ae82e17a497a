package com.torrelin.user.balrampay.Activities.Home

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.ApiTools.PopupTools
import com.torrelin.user.balrampay.ApiTools.TokenInfo
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.SystemTools.VolleySingleton
import com.torrelin.user.balrampay.Utils.UtilsClass
import org.json.JSONObject

/** Asks for balance: amount and remark -> pmt-request-insert; the answer's MESSAGE is shown. */
class PaymentrequestActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var edt_amt: EditText
    lateinit var edt_remark: EditText
    lateinit var btn_submit_link: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paymentrequest)
        initViews()
        back_link.setOnClickListener { onBackPressed() }
        btn_submit_link.setOnClickListener {
            if (edt_amt.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter Amount !")
            } else {
                hitPaymentRequest()
            }
        }
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        edt_amt = findViewById(R.id.edt_amt)
        edt_remark = findViewById(R.id.edt_remark)
        btn_submit_link = findViewById(R.id.btn_submit_link)
    }

    private fun hitPaymentRequest() {
        PopupTools.showProgressDialog(this)
        val request = object : StringRequest(Request.Method.POST, ApiInfo.pmt_request_insert,
            Response.Listener { response ->
                PopupTools.hideProgreesDialog(this)
                val server = JSONObject(response).getJSONArray("server").getJSONObject(0)
                if (server.getString("RESPONSESTATUS") == "1") {
                    edt_amt.setText("")
                    edt_remark.setText("")
                }
                UtilsClass.showToast(this, server.optString("MESSAGE"))
            },
            Response.ErrorListener {
                PopupTools.hideProgreesDialog(this)
                UtilsClass.showToast(this, "Error !!")
            }) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["username"] = TokenInfo.getToken(applicationContext)
                params["amount"] = edt_amt.text.toString()
                params["remark"] = edt_remark.text.toString()
                return params
            }
        }
        VolleySingleton.getInstance(this).addToRequestQueue(request)
    }
}
