package com.torrelin.user.balrampay.Activities.Home.PaytmActivity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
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
        PopupTools.showProgressDialog(this)
        val request = object : StringRequest(Request.Method.POST, ApiInfo.create_order,
            Response.Listener { response ->
                PopupTools.hideProgreesDialog(this)
                val server = JSONObject(response).getJSONArray("server").getJSONObject(0)
                if (server.getString("RESPONSESTATUS") == "1") {
                    val order = server.getJSONArray("data").getJSONObject(0)
                    txt_order.text = "Order " + order.getString("ORDERID") + " of ₹ " + order.getString("AMOUNT") +
                            "\nPayment " + order.getString("STATUS").lowercase()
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
                return params
            }
        }
        VolleySingleton.getInstance(this).addToRequestQueue(request)
    }
}
