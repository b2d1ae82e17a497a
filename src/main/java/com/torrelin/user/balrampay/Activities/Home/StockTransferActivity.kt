/*
 * Collects a mobile number, amount and password, checks that none is empty, and sends them with
 * the stored token through AccountsViewModel.hitStockTransfer. The outcome arrives on
 * commonStockTransferHoldLiveData. The observer shows a progress dialog or an error toast for it,
 * or a success or failure popup chosen by the first server record. The mobile field can be
 * prefilled from the intent extra "mobile". The order of calls in onCreate matters because the
 * later steps use the lateinit views.
 */
package com.torrelin.user.balrampay.Activities.Home

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.torrelin.user.balrampay.Activities.DashboardActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.StockUserListActivity
import com.torrelin.user.balrampay.ApiTools.PopupTools
import com.torrelin.user.balrampay.ApiTools.TokenInfo
import com.torrelin.user.balrampay.MODELS.CommonResponse
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.Utils.LogsPrint
import com.torrelin.user.balrampay.Utils.UtilsClass
import com.torrelin.user.balrampay.repository.APiState
import com.torrelin.user.balrampay.viewmodel.AccountsViewModel

import org.koin.android.viewmodel.ext.android.viewModel

class StockTransferActivity : AppCompatActivity() {
    private var TAG = StockTransferActivity::class.java.simpleName
    var currentContext = this
    var mobile = ""

    private val accountsViewModel:AccountsViewModel by viewModel()

    lateinit var edt_mobile: EditText
    lateinit var edt_amt: EditText
    lateinit var edt_password: EditText
    lateinit var btn_submit_link: Button
    lateinit var btn_contact_link: ImageView
    lateinit var back_link: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_transfer)

        // Must run first: initBundleData, handleClickListener and the observer all touch lateinit
        // views, which would throw UninitializedPropertyAccessException if read before assignment.
        initViews()
        initBundleData()
        handleClickListener()
        setUpObserver()
    }



    private fun initBundleData() {
        // Initialization of data
        val bundle = intent.extras

        // With no extras at all, bundle!! throws and the catch leaves the field empty, the same
        // result as a missing "mobile" key.
        try {
            if (bundle!!.getString("mobile") != null) {
                mobile = bundle.getString("mobile").toString()
                edt_mobile!!.setText(mobile)
            } else {
                edt_mobile!!.setText("")
            }
        } catch (e: Exception) {
            edt_mobile!!.setText("")
        }
    }

    private fun handleClickListener() {

        back_link.setOnClickListener {
            onBackPressed()
        }

        btn_contact_link.setOnClickListener {
            // Started with plain startActivity, so no picked contact comes back to this screen
            // through this code.
            val intent_contact = Intent(currentContext, StockUserListActivity::class.java)
            intent_contact.putExtra("checksum", "recharge")
            startActivity(intent_contact)
        }

        btn_submit_link.setOnClickListener {
            // Checks run in order mobile, amount, password, and only the first empty one is
            // reported; whitespace-only text is not equal to "" and passes.
            if (edt_mobile.text.toString() == "") {
                UtilsClass.showToast(currentContext, "Please Enter Mobile !")
            } else if (edt_amt.text.toString() == "") {
                UtilsClass.showToast(currentContext, "Please Enter Amount !")
            } else if (edt_password.text.toString() == "") {
                UtilsClass.showToast(currentContext, "Please Enter Password !")
            } else {

                hiltStockTransferApi()
            }
        }
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        btn_contact_link = findViewById(R.id.btn_contact_link)
        back_link = findViewById(R.id.back_link)
        edt_mobile = findViewById(R.id.edt_mobile)
        edt_amt = findViewById(R.id.edt_amt)
        edt_password = findViewById(R.id.edt_password)
        btn_submit_link = findViewById(R.id.btn_submit_link)
    }

    private fun setUpObserver() {
        // The observer is tied to this activity's lifecycle. Error and Success both hide the
        // dialog that Loading opened before doing anything else.
        accountsViewModel.commonStockTransferHoldLiveData.observe(this){
            when (it) {
                is APiState.Loading -> {
                    PopupTools.showProgressDialog(this)
                }
                is APiState.Error -> {
                    PopupTools.hideProgreesDialog(this)
                    UtilsClass.showToast(this,it.message)
                }
                is APiState.Success -> {
                    PopupTools.hideProgreesDialog(this)
                    onSuccessStockTransfer(it.data)
                }
            }
        }
    }

    private fun onSuccessStockTransfer(data: CommonResponse?) {
        // Clearing happens for every Success state, including a server status other than "1", so
        // the user must retype all three fields after any reply.
        clearData()

        // Both branches show the first server message: a RESPONSESTATUS of "1" in the success
        // popup, any other in the failure popup.
        if (data?.server?.get(0)?.RESPONSESTATUS=="1"){

            // The !! operators here cannot throw, because the condition only equals "1" when
            // server and its first element are non-null; a null MESSAGE becomes "".
            PopupTools.RchPopupSuccess(currentContext, "Stock Transfer Success", data.server!![0]!!.MESSAGE?:"")

        }
        else{
            PopupTools.StockTransferFailurePopUp(currentContext, data?.server?.get(0)?.MESSAGE?:"")

        }
        LogsPrint.logs(TAG, "Success", data.toString())
    }

    private fun clearData() {
        edt_mobile.setText("")
        edt_amt.setText("")
        edt_password.setText("")
    }

    /**
     * The custom getter reads TokenInfo on every access, so each submit sends whatever token is
     * stored at that moment.
     */
    private val token:String
        get() = TokenInfo.getToken(applicationContext)


    /*
   Hit Stock Transfer Api
 */
    private fun hiltStockTransferApi() {
        // Values go to the view model as raw text; the amount is not parsed or range-checked here.
        accountsViewModel.hitStockTransfer(
            token,
            edt_mobile.text.toString(),
            edt_amt.text.toString(),
            edt_password.text.toString()
        )
    }

    override fun onBackPressed() {
        // After the default back handling finishes this activity, the dashboard is started
        // explicitly, and the toolbar back icon reaches it through the same path.
        super.onBackPressed()
        val intent_Dashboard= Intent(this,DashboardActivity::class.java)
        startActivity(intent_Dashboard)
    }
}
