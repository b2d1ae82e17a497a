/*
 * Shows the beneficiary passed in the intent extras and sends a typed amount to transfer using
 * that beneficiary's mob and benid. Nothing is fetched, so the screen shows and sends only what
 * the extras hold.
 */
package com.torrelin.user.balrampay.Activities.Home.DmrActivity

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

class DmrTransferActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var txt_name: TextView
    lateinit var txt_bank: TextView
    lateinit var txt_accno: TextView
    lateinit var txt_ifsc: TextView
    lateinit var txt_customer: TextView
    lateinit var edt_amount: EditText
    lateinit var btn_transfer: Button
    /**
     * onCreate replaces this with the intent's extras, or with an empty Bundle when there are
     * none, and both setData and the transfer read it.
     */
    var bundle = Bundle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dmr_transfer)
        // The beneficiary's extras from BenefiaryList_Adapter.
        bundle = intent.extras ?: Bundle()
        initViews()
        setData()
        handleClickListener()
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        txt_name = findViewById(R.id.txt_name)
        txt_bank = findViewById(R.id.txt_bank)
        txt_accno = findViewById(R.id.txt_accno)
        txt_ifsc = findViewById(R.id.txt_ifsc)
        txt_customer = findViewById(R.id.txt_customer)
        edt_amount = findViewById(R.id.edt_amount)
        btn_transfer = findViewById(R.id.btn_transfer)
    }

    private fun setData() {
        // getString with a default gives an empty string for any missing key, so a missing bank
        // shows as Bank: with nothing after it.
        txt_name.text = bundle.getString("name", "")
        txt_bank.text = "Bank: " + bundle.getString("bank", "")
        txt_accno.text = "Account no.: " + bundle.getString("bankacc", "")
        txt_ifsc.text = "IFSC: " + bundle.getString("ifsc", "")
        txt_customer.text = bundle.getString("cusname", "") + " ( " + bundle.getString("mob", "") + " )"
    }

    private fun handleClickListener() {
        back_link.setOnClickListener { onBackPressed() }
        btn_transfer.setOnClickListener {
            // mobile is taken from the extra mob and benid from the extra benid. The amount is
            // sent as typed, with no check.
            val params = mapOf("mobile" to bundle.getString("mob", ""), "benid" to bundle.getString("benid", ""),
                "amount" to edt_amount.text.toString())
            postApi(this, ApiInfo.transfer, params) { server ->
                UtilsClass.showToast(this, server.getString("MESSAGE"))
                // Only status 1 clears the amount, so after any other answer it stays for another
                // try.
                if (server.getString("RESPONSESTATUS") == "1") edt_amount.setText("")
            }
        }
    }
}
