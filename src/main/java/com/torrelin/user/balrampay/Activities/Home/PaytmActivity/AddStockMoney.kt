/*
 * Creates a payment order for the typed amount. An empty amount is refused with a toast; anything
 * else is posted to create_order through postApi. On RESPONSESTATUS 1 the first entry of the
 * answer's data array is written into txt_order, and the answer's MESSAGE is toasted in every
 * case.
 */
package com.torrelin.user.balrampay.Activities.Home.PaytmActivity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.SystemTools.postApi
import com.torrelin.user.balrampay.Utils.UtilsClass

/** Add money: the amount becomes a payment order (upi/create_order), shown with its payment status. */
class AddStockMoney : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var edt_amt: EditText
    lateinit var btn_submit_link: Button
    lateinit var txt_order: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_stock_money)
        initViews()
        back_link.setOnClickListener { onBackPressed() }
        btn_submit_link.setOnClickListener {
            if (edt_amt.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter Amount !")
            } else {
                hitCreateOrder()
            }
        }
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        edt_amt = findViewById(R.id.edt_amt)
        btn_submit_link = findViewById(R.id.btn_submit_link)
        txt_order = findViewById(R.id.txt_order)
    }

    private fun hitCreateOrder() {
        postApi(this, ApiInfo.create_order, mapOf("amount" to edt_amt.text.toString())) { server ->
            if (server.getString("RESPONSESTATUS") == "1") {
                // getJSONArray and getJSONObject(0) throw JSONException if data is missing or
                // empty.
                val order = server.getJSONArray("data").getJSONObject(0)
                // An entry with ORDERID "A1", AMOUNT "100" and STATUS "PENDING" reads "Order A1 of
                // ₹ 100", then "Payment pending" on a second line.
                txt_order.text = "Order " + order.getString("ORDERID") + " of ₹ " + order.getString("AMOUNT") +
                        "\nPayment " + order.getString("STATUS").lowercase()
            }
            UtilsClass.showToast(this, server.optString("MESSAGE"))
        }
    }
}
