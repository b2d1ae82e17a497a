/*
 * Shows the details of one recharge, passed in through intent extras, and lets the user raise a
 * support ticket about it. onCreate reads the extras into string fields, binds the views, copies
 * the fields into them, wires the two buttons and then starts observing the ticket LiveData from
 * RechargeViewModel. Pressing submit asks the view model to create a ticket. The observer shows a
 * progress dialog while loading and hides it on error or success. It then toasts either the error
 * text or the server's message.
 */
package com.torrelin.user.balrampay.Activities.Home

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.torrelin.user.balrampay.ApiTools.PopupTools
import com.torrelin.user.balrampay.ApiTools.TokenInfo
import com.torrelin.user.balrampay.MODELS.CommonResponse
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.Utils.LogsPrint
import com.torrelin.user.balrampay.Utils.UtilsClass
import com.torrelin.user.balrampay.repository.APiState
import com.torrelin.user.balrampay.viewmodel.reports.RechargeViewModel

import org.koin.android.viewmodel.ext.android.viewModel

class RechargeDetailsActivity : AppCompatActivity() {
    private val TAG = RechargeDetailsActivity::class.java.simpleName
    lateinit var back_link: ImageView
    lateinit var btn_submit_link: Button
    lateinit var edit_messsage: EditText
    /**
     * Holds the activity itself and is used as the toast context when the ticket reply arrives.
     */
    var currentContext = this@RechargeDetailsActivity
    var txnid = ""
    var oprname = ""
    var number = ""
    var date = ""
    var amount = ""
    var status = ""
    var successid = ""
    lateinit var txt_opr_name: TextView
    lateinit var txt_number: TextView
    lateinit var txt_amt: TextView
    lateinit var txt_date: TextView
    lateinit var txt_status: TextView
    lateinit var txt_txnid: TextView
    lateinit var txt_successid: TextView

    /**
     * Koin supplies this view model on first access, scoped to this activity.
     */
    private val rechargeViewModel by viewModel<RechargeViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_details)
        // The extras must be read before setData copies them into the views.
        initBundleData()
        // Views must be bound before setData and handleClickListener touch these lateinit fields,
        // or they throw UninitializedPropertyAccessException.
        initViews()
        setData()
        handleClickListener()
        setUpObserver()
    }

    private fun initBundleData() {
        val bundle = intent.extras
        if (bundle != null) {
            // A missing extra reads as an empty string, so an absent key shows blank on screen.
            txnid = bundle.getString("txnid", "")
            oprname = bundle.getString("oprname", "")
            number = bundle.getString("number", "")
            date = bundle.getString("date", "")
            amount = bundle.getString("amount", "")
            status = bundle.getString("status", "")
            successid = bundle.getString("successid", "")
        }
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        btn_submit_link = findViewById(R.id.btn_submit_link)
        edit_messsage = findViewById(R.id.edit_messsage)
        txt_opr_name = findViewById(R.id.txt_opr_name)
        txt_number = findViewById(R.id.txt_number)
        txt_amt = findViewById(R.id.txt_amt)
        txt_date = findViewById(R.id.txt_date)
        txt_status = findViewById(R.id.txt_status)
        txt_txnid = findViewById(R.id.txt_txnid)
        txt_successid = findViewById(R.id.txt_successid)
    }

    private fun setData() {
        txt_txnid.text = txnid
        txt_opr_name.text = oprname
        txt_number.text = number
        txt_amt.text = amount
        txt_date.text = date
        txt_status.text = status
        txt_successid.text = successid
        // The match is exact and case-sensitive: "Success" turns green and "Failure" turns red,
        // while anything else, including an empty or lower-case status, falls through to yellow.
        if (status == "Success") {
            txt_status.setTextColor(resources.getColor(R.color.green_color))
        } else if (status == "Failure") {
            txt_status.setTextColor(resources.getColor(R.color.red_100))
        } else {
            txt_status.setTextColor(resources.getColor(R.color.yellow_color))
        }
    }

    private fun handleClickListener() {
        back_link.setOnClickListener { onBackPressed() }
        btn_submit_link.setOnClickListener { hitTicketApi() }
    }

    private fun setUpObserver() {
        // Registered with this activity as owner, so states arrive only while it is started, and
        // the observer is removed on destroy.
        rechargeViewModel.getCreateTicketHoldLiveData().observe(this@RechargeDetailsActivity){state->
            when(state){
                is APiState.Loading->{
                    PopupTools.showProgressDialog(this)
                }
                is APiState.Error->{
                    PopupTools.hideProgreesDialog(this)
                    UtilsClass.showToast(this,state.message)
                }
                is APiState.Success->{
                    PopupTools.hideProgreesDialog(this)
                    onCreateTicketSuccess(state.data)
                }
            }
        }
    }

    private fun onCreateTicketSuccess(commonResponse: CommonResponse?) {
        // Only the first server entry is read. If the response or list is null, the left side is
        // null, equals gives false, and the else branch runs. Both branches toast that entry's
        // MESSAGE, or an empty string when it is null.
        if (commonResponse?.server?.get(0)?.RESPONSESTATUS.equals("1")) {
            UtilsClass.showToast(currentContext, commonResponse?.server?.get(0)?.MESSAGE ?: "");
        } else {
            UtilsClass.showToast(currentContext, commonResponse?.server?.get(0)?.MESSAGE ?: "");
        }
        // The whole response is logged under "Success" whichever branch ran.
        LogsPrint.logs(TAG, "Success", "" + commonResponse);
    }

    private fun getToken(): String {
        // The token is fetched anew through the application context on each submit.
        return TokenInfo.getToken(applicationContext)
    }

    private fun hitTicketApi() {
        // The ticket is tied to the txnid from the intent extras and sends the message box text as
        // typed, even if it is empty.
        rechargeViewModel.hitCreateTicket(getToken(),txnid,edit_messsage.text.toString())

    }


}
