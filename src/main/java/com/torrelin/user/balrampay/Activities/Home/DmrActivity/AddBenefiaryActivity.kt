/*
 * Adds a beneficiary, in two steps, for the customer mobile passed in the mobile extra.
 * beneficiary_add sends bank, IFSC, account and name; on RESPONSESTATUS 1 it keeps the returned
 * benid and shows the OTP form. beneficiary_add_verify_otp then sends mobile, benid and the OTP,
 * and closes the screen on RESPONSESTATUS 1. The bank field filters the banks loaded once from
 * dmr_bank_list into the adapter's list.
 */
package com.torrelin.user.balrampay.Activities.Home.DmrActivity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torrelin.user.balrampay.Adapters.Dmr.BankList_Adapter
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.MODELS.Dmr.BankListModel
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.SystemTools.postApi
import com.torrelin.user.balrampay.Utils.UtilsClass

class AddBenefiaryActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var edt_account: EditText
    lateinit var edt_name: EditText
    lateinit var edt_otp: EditText
    lateinit var btn_submit: Button
    lateinit var btn_verify: Button
    lateinit var layout_otp: LinearLayout
    lateinit var adapter: BankList_Adapter
    /**
     * Filled once by hitBankList and otherwise only read by the filter, so until that answer
     * arrives every filter gives an empty list.
     */
    val banks = ArrayList<BankListModel>()
    /**
     * Empty when the mobile extra is absent, and sent with all three requests.
     */
    var mobile = ""
    /**
     * Stays empty until beneficiary_add answers with RESPONSESTATUS 1, and the verify request
     * sends whatever it holds.
     */
    var benid = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_benefiary)
        mobile = intent.getStringExtra("mobile") ?: ""
        initViews()
        handleClickListener()
        hitBankList()
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        et_bank = findViewById(R.id.et_bank)
        edt_ifsc = findViewById(R.id.edt_ifsc)
        recyclerView = findViewById(R.id.recyclerView)
        edt_account = findViewById(R.id.edt_account)
        edt_name = findViewById(R.id.edt_name)
        edt_otp = findViewById(R.id.edt_otp)
        btn_submit = findViewById(R.id.btn_submit)
        btn_verify = findViewById(R.id.btn_verify)
        layout_otp = findViewById(R.id.layout_otp)
        adapter = BankList_Adapter(this, banks)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    private fun handleClickListener() {
        back_link.setOnClickListener { onBackPressed() }
        // Typing a bank name shows the banks whose name holds it; a tap on one (BankList_Adapter)
        // fills the bank and IFSC and hides the list again.
        et_bank.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // contains with ignoreCase true matches anywhere in the name, so typing ab keeps
                // names holding Ab or AB, and an empty field matches every bank.
                adapter.updateList(banks.filter { it.getBank().contains(s.toString(), true) })
                recyclerView.visibility = View.VISIBLE
            }
        })
        btn_submit.setOnClickListener {
            val params = mapOf("mobile" to mobile, "bank" to et_bank.text.toString(), "ifsc" to edt_ifsc.text.toString(),
                "bankacc" to edt_account.text.toString(), "name" to edt_name.text.toString())
            postApi(this, ApiInfo.beneficiary_add, params) { server ->
                UtilsClass.showToast(this, server.getString("MESSAGE"))
                if (server.getString("RESPONSESTATUS") == "1") {
                    // Only the first row's benid is kept.
                    benid = server.getJSONArray("data").getJSONObject(0).getString("benid")
                    layout_otp.visibility = View.VISIBLE
                }
            }
        }
        btn_verify.setOnClickListener {
            val params = mapOf("mobile" to mobile, "benid" to benid, "otp" to edt_otp.text.toString())
            postApi(this, ApiInfo.beneficiary_add_verify_otp, params) { server ->
                UtilsClass.showToast(this, server.getString("MESSAGE"))
                // finish runs only on status 1, and any other answer leaves the screen open for
                // another OTP.
                if (server.getString("RESPONSESTATUS") == "1") finish()
            }
        }
    }

    private fun hitBankList() {
        postApi(this, ApiInfo.dmr_bank_list, mapOf()) { server ->
            val data = server.getJSONArray("data")
            for (i in 0 until data.length()) {
                // Rows are appended in answer order to the same list the adapter was built with.
                banks.add(BankListModel(data.getJSONObject(i).getString("bank"), data.getJSONObject(i).getString("ifsc")))
            }
        }
    }

    /**
     * These are held in the companion rather than on the instance, so code outside this class can
     * reach them as AddBenefiaryActivity.et_bank and so on. Each onCreate points them at the
     * newest screen's views.
     */
    companion object {
        lateinit var edt_ifsc: EditText
        lateinit var et_bank: EditText
        lateinit var recyclerView: RecyclerView
    }
}
