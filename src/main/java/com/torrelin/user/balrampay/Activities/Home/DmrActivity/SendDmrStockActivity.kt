/*
 * Each tap sends one request with the typed amount and toasts the answer's MESSAGE.
 */
package com.torrelin.user.balrampay.Activities.Home.DmrActivity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.SystemTools.postApi
import com.torrelin.user.balrampay.Utils.UtilsClass

/** Moves an amount from the main balance to the DMR balance (dmr-stock-transfer). */
class SendDmrStockActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var edt_amount: EditText
    lateinit var btn_submit: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_dmr_stock)
        back_link = findViewById(R.id.back_link)
        edt_amount = findViewById(R.id.edt_amount)
        btn_submit = findViewById(R.id.btn_submit)
        back_link.setOnClickListener { onBackPressed() }
        // No check runs before the request, so an empty field is sent as an empty amount.
        btn_submit.setOnClickListener {
            postApi(this, ApiInfo.dmr_stock_transfer, mapOf("amount" to edt_amount.text.toString())) { server ->
                UtilsClass.showToast(this, server.getString("MESSAGE"))
                // Only status 1 clears the field, and other answers leave the amount for another
                // try.
                if (server.getString("RESPONSESTATUS") == "1") edt_amount.setText("")
            }
        }
    }
}
