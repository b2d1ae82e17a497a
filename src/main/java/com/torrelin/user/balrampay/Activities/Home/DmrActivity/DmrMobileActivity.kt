/*
 * Looks up a money-transfer customer by mobile, and customer_get decides which of two states
 * shows. If the mobile is not yet a customer, an add form shows; otherwise the customer's name and
 * beneficiary list show. Adding goes through customer_add, then the OTP form on status 1, then
 * customer_verify_otp, which on status 1 runs the lookup again. Every request sends the mobile
 * stored by the last search, and the add-beneficiary button starts AddBenefiaryActivity with it.
 */
package com.torrelin.user.balrampay.Activities.Home.DmrActivity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torrelin.user.balrampay.Adapters.Dmr.BenefiaryList_Adapter
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.MODELS.Dmr.BenefiaryListModel
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.SystemTools.postApi
import com.torrelin.user.balrampay.Utils.UtilsClass

class DmrMobileActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var edt_mobile: EditText
    lateinit var edt_name: EditText
    lateinit var edt_otp: EditText
    lateinit var btn_search: Button
    lateinit var btn_add: Button
    lateinit var btn_verify: Button
    lateinit var btn_add_benefiary: Button
    lateinit var layout_add: LinearLayout
    lateinit var layout_otp: LinearLayout
    lateinit var layout_customer: LinearLayout
    lateinit var txt_customer: TextView
    lateinit var txt_no_records: TextView
    lateinit var recyclerView: RecyclerView
    /**
     * Holds the number from the last valid search. btn_add, btn_verify and the beneficiary screen
     * use this, not what edt_mobile holds now.
     */
    var mobile = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dmr_mobile)
        initViews()
        handleClickListener()
    }

    override fun onRestart() {
        super.onRestart()
        // Back from adding a beneficiary: the list is read again so the new one shows.
        if (layout_customer.visibility == View.VISIBLE) hitCustomerGet()
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        edt_mobile = findViewById(R.id.edt_mobile)
        edt_name = findViewById(R.id.edt_name)
        edt_otp = findViewById(R.id.edt_otp)
        btn_search = findViewById(R.id.btn_search)
        btn_add = findViewById(R.id.btn_add)
        btn_verify = findViewById(R.id.btn_verify)
        btn_add_benefiary = findViewById(R.id.btn_add_benefiary)
        layout_add = findViewById(R.id.layout_add)
        layout_otp = findViewById(R.id.layout_otp)
        layout_customer = findViewById(R.id.layout_customer)
        txt_customer = findViewById(R.id.txt_customer)
        txt_no_records = findViewById(R.id.txt_no_records)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun handleClickListener() {
        back_link.setOnClickListener { onBackPressed() }
        btn_search.setOnClickListener {
            // Only the character count is checked: 9 characters give the toast, and any 10 are
            // stored and sent.
            if (edt_mobile.text.length != 10) {
                UtilsClass.showToast(this, "Please enter a 10 digit mobile number")
            } else {
                mobile = edt_mobile.text.toString()
                hitCustomerGet()
            }
        }
        btn_add.setOnClickListener {
            postApi(this, ApiInfo.customer_add, mapOf("mobile" to mobile, "name" to edt_name.text.toString())) { server ->
                UtilsClass.showToast(this, server.getString("MESSAGE"))
                // The OTP form shows only on status 1, and other answers just show their message.
                if (server.getString("RESPONSESTATUS") == "1") layout_otp.visibility = View.VISIBLE
            }
        }
        btn_verify.setOnClickListener {
            postApi(this, ApiInfo.customer_verify_otp, mapOf("mobile" to mobile, "otp" to edt_otp.text.toString())) { server ->
                UtilsClass.showToast(this, server.getString("MESSAGE"))
                // On status 1 the lookup runs again, and that also hides the OTP form.
                if (server.getString("RESPONSESTATUS") == "1") hitCustomerGet()
            }
        }
        btn_add_benefiary.setOnClickListener {
            val intent = Intent(this, AddBenefiaryActivity::class.java)
            intent.putExtra("mobile", mobile)
            startActivity(intent)
        }
    }

    private fun hitCustomerGet() {
        postApi(this, ApiInfo.customer_get, mapOf("mobile" to mobile)) { server ->
            val status = server.getString("RESPONSESTATUS")
            // "2": the mobile is no customer yet, so the form to add it opens.
            layout_add.visibility = if (status == "2") View.VISIBLE else View.GONE
            // Every answer hides the OTP form, so an earlier OTP step never stays open.
            layout_otp.visibility = View.GONE
            // Any status other than 1 or 2 hides both the add form and the customer part.
            layout_customer.visibility = if (status == "1") View.VISIBLE else View.GONE
            // For any status other than 1, the message is toasted and the lambda returns, leaving
            // the previous adapter in place behind the hidden layout.
            if (status != "1") return@postApi UtilsClass.showToast(this, server.getString("MESSAGE"))
            txt_customer.text = server.getString("CUSNAME") + " ( " + mobile + " )"
            val list = ArrayList<BenefiaryListModel>()
            val data = server.getJSONArray("data")
            for (i in 0 until data.length()) {
                val o = data.getJSONObject(i)
                // Each row must hold all nine keys, and a missing one makes getString throw.
                list.add(BenefiaryListModel(o.getString("mob"), o.getString("name"), o.getString("cusname"),
                    o.getString("bankacc"), o.getString("bank"), o.getString("ifsc"), o.getString("benid"),
                    o.getString("cus_id"), o.getString("otp")))
            }
            // The empty label shows only for a customer with no beneficiaries, and the adapter is
            // set either way.
            txt_no_records.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            recyclerView.adapter = BenefiaryList_Adapter(this, list)
        }
    }
}
