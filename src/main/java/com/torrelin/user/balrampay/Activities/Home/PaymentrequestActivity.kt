/*
 * Sends a payment request. The submit button checks that an amount was typed, then posts amount
 * and remark to pmt_request_insert through postApi. The answer's RESPONSESTATUS decides whether
 * the form is cleared, and its MESSAGE is toasted either way.
 */
package com.torrelin.user.balrampay.Activities.Home

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.SystemTools.postApi
import com.torrelin.user.balrampay.Utils.UtilsClass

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
            // Only an empty amount is refused: a blank remark is sent as an empty string, and a
            // field holding only spaces passes the check.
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
        postApi(this, ApiInfo.pmt_request_insert, mapOf("amount" to edt_amt.text.toString(), "remark" to edt_remark.text.toString())) { server ->
            if (server.getString("RESPONSESTATUS") == "1") {
                edt_amt.setText("")
                edt_remark.setText("")
            }
            // optString gives "" when MESSAGE is absent.
            UtilsClass.showToast(this, server.optString("MESSAGE"))
        }
    }
}
