/*
 * Runs a single recharge or bill payment screen. It takes the operator, category, amount, number
 * and circle handed in by the launching screen, fills the form from them, and shows the wallet
 * balance fetched through ProfileViewModel. The category string and BuildConfig flags decide which
 * sections appear and how the number field is labelled. The recharge button validates input, can
 * show a confirmation popup, and then submits through RechargeViewModel; the LiveData observers
 * turn the reply into a popup. Operator detection, the circle and operator pickers and the DTH
 * heavy refresh are direct Volley requests that write into the same fields (oprname, imgid,
 * circle) that the recharge call and the plan or offer screens read later.
 */
package com.torrelin.user.balrampay.Activities.Home

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.bumptech.glide.Glide
import com.valdesekamdem.library.mdtoast.MDToast
import com.torrelin.user.balrampay.Activities.Home.OfferPages.DTHViewPlan
import com.torrelin.user.balrampay.Activities.Home.OfferPages.RechargeViewOffers
import com.torrelin.user.balrampay.Activities.Home.OfferPages.ViewPlan
import com.torrelin.user.balrampay.Activities.Home.Reports.ViewOfferActivity
import com.torrelin.user.balrampay.ApiTools.PopupTools
import com.torrelin.user.balrampay.ApiTools.TokenInfo
import com.torrelin.user.balrampay.MODELS.ProfileResponse
import com.torrelin.user.balrampay.MODELS.RechargeResponse
import com.torrelin.user.balrampay.BuildConfig
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.SystemTools.VolleySingleton
import com.torrelin.user.balrampay.Utils.Const
import com.torrelin.user.balrampay.Utils.LogsPrint
import com.torrelin.user.balrampay.Utils.UtilsClass
import com.torrelin.user.balrampay.repository.APiState
import com.torrelin.user.balrampay.viewmodel.ProfileViewModel
import com.torrelin.user.balrampay.viewmodel.reports.RechargeViewModel

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen state is held in plain mutable fields, so a value written by one request handler, such as
 * imgid after an operator is picked, is what later requests, popups and outgoing intents read.
 */
class RechargeActivity : AppCompatActivity() {

    /**
     * Tag used when logging profile and recharge responses.
     */
    private var TAG: String = RechargeActivity::class.java.simpleName
    lateinit var txt_bal: TextView
    lateinit var tvOperatorName: TextView
    lateinit var txt_header: TextView
    lateinit var txt_opr_name: TextView
    lateinit var view_offer: TextView
    lateinit var tvCircle: TextView
    lateinit var btnHeavyRefresh: Button
    lateinit var edt_mobile: EditText
    lateinit var edt_amount: EditText
    lateinit var etMpin: EditText
    /**
     * The activity itself, used as the Context for the validation toasts shown from click
     * listeners.
     */
    var currentContext:RechargeActivity = this
    lateinit var recharge_button: Button
    lateinit var btn_offer: Button
    lateinit var btn_dth_info: Button
    lateinit var btn_plan: Button
    lateinit var opr_icon: ImageView
    lateinit var btn_contact_link: ImageView
    lateinit var back_link: ImageView
    lateinit var rlMpin: RelativeLayout
    lateinit var lnViewPlan: LinearLayout
    lateinit var rlWvOffer: RelativeLayout
    lateinit var lnPlanOffer: LinearLayout
    lateinit var lnCircle: LinearLayout
    lateinit var lnTopupSTV: LinearLayout
    lateinit var lnOprCircle: LinearLayout
    lateinit var rbTopup: RadioButton
    lateinit var rbSTV: RadioButton
    lateinit var tvOpr: TextView
    lateinit var tvCircle2: TextView
    lateinit var tvCircle1: TextView


    /**
     * Parallel to arrylistName: the circle ID at index i belongs to the name at the same index.
     * Both lists are rebuilt each time the circle list loads.
     */
    var arrylistID: ArrayList<String>? = null
    var arrylistName: ArrayList<String>? = null
    /**
     * Parallel operator lists filled by hitOpr: the name and the ID at the same index describe one
     * operator.
     */
    var arrylistOprName: ArrayList<String>? = null
    var arrylistOprID: ArrayList<String>? = null
    var nextActivity: Class<*>? = null


    //Variables
    var oprname = ""
    /**
     * Operator ID. It is sent as the operator in hitRecharge, builds the operator icon path and is
     * passed as "id" or "oprid" to the plan and offer screens. autoGetOperator and the operator
     * picker overwrite it.
     */
    var imgid = ""
    var category = ""
    var MPIN = ""
    var amt = ""
    var num = ""
    /**
     * Starts as the bundle's circle. Later it holds either the circle ID chosen in the picker or
     * the CIRCLE value from operator detection, and it is forwarded to the plan and offer screens.
     */
    var circle = ""
    /**
     * Display copy of the bundle's circle, used only to fill the circle text views in setData.
     */
    var circle1 = ""
    /**
     * "0" for top-up and "1" for STV. setData sets it to "0", the radio buttons toggle it, and it
     * is sent with the recharge.
     */
    var isstv = ""
    /**
     * Number and amount captured, trimmed, when the button is pressed. The result popups read
     * these copies, so they still show the submitted amount after the input fields are cleared.
     */
    var rechargeNumber = ""
    var rechargeAmount = ""


    /**
     * Both view models are supplied by Koin's viewModel() delegate and are scoped to this
     * activity.
     */
    private val profileViewModel: ProfileViewModel by viewModel()

    private val rechargeViewModel: RechargeViewModel by viewModel()



    /**
     * The order matters. initViews assigns every lateinit view before anything touches them.
     * getBundleData fills category and the operator fields before setData and
     * handleViewsVisibility read them. Observers are attached last, and LiveData hands a newly
     * active observer its latest value, so the state from hitProfileApi still arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        initViews()
        getBundleData()
        hitProfileApi()
        setData()
        handleViewsVisibility()
        handleClickListener()
        setUpObserver()
    }

    @SuppressLint("SetTextI18n")
   private fun setUpObserver() {
        // Loading shows the progress dialog. Error and Success both hide it before reacting, so
        // the dialog is closed on either outcome.
        profileViewModel.getProfileHoldLiveData().observe(this) {
            when (it) {
                is APiState.Loading -> PopupTools.showProgressDialog(this)
                is APiState.Error -> {
                    PopupTools.hideProgreesDialog(this)
                    UtilsClass.showToast(this, it.message)
                }
                is APiState.Success -> {
                    PopupTools.hideProgreesDialog(this)
                    onProfileSuccess(it.data)
                }
            }
        }

        // hitRecharge disables the button. The Error branch re-enables it here, and the Success
        // path re-enables it in onRechargeSuccess, so a failed call does not leave the form
        // locked.
        rechargeViewModel.getRechargeResponseHoldLiveData().observe(this) {
            when (it) {
                is APiState.Loading -> PopupTools.showProgressDialog(this)
                is APiState.Error -> {
                    PopupTools.hideProgreesDialog(this)
                    recharge_button.isEnabled = true
                    UtilsClass.showToast(this, it.message)
                }
                is APiState.Success -> {
                    PopupTools.hideProgreesDialog(this)
                    onRechargeSuccess(it.data)
                }
            }
        }
    }

    private fun onProfileSuccess(data: ProfileResponse){
        // Only the first server entry is examined. A RESPONSESTATUS of "1" updates the balance.
        // Any other value, including null when server is missing, shows that entry's message, or
        // an empty toast when there is none.
        if (data.server?.get(0)?.RESPONSESTATUS == "1") setProfileData(data)
        else {
            UtilsClass.showToast(this, data.server?.get(0)?.message ?: "")
        }
        // The whole response is logged after either branch.
        LogsPrint.logs(TAG, "Success", data.toString())
    }

    @SuppressLint("SetTextI18n")
    private fun setProfileData(data: ProfileResponse){
         // The rupee sign is prefixed to uBalStock. If any link in the chain is null, orEmpty
         // leaves the view showing just "₹ ".
         txt_bal.text = "₹ " + data.server?.get(0)?.data?.get(0)?.uBalStock.orEmpty()
    }

    private fun hitProfileApi(){
        // The stored token from TokenInfo authorises the profile request. The result arrives
        // through the profile observer, not as a return value.
        profileViewModel.getProfile(getToken())
    }

    @SuppressLint("SetTextI18n")
    private fun hitRecharge(){
        // Disabled first so a second tap cannot submit a duplicate while the request is pending.
        recharge_button.isEnabled = false
        // Argument order is token, operator ID, number, amount, STV flag, MPIN. All values are the
        // ones captured at the moment of the click.
        rechargeViewModel.hitRecharge(getToken(),imgid,rechargeNumber,rechargeAmount,isstv,MPIN)
    }

    private fun onRechargeSuccess(data: RechargeResponse){
        recharge_button.isEnabled = true
        // Status "1" clears both inputs, replaces the balance with the value in the response and
        // then chooses a popup from the message. Any other status goes straight to the failure
        // popup.
        if (data.server?.get(0)?.rESPONSESTATUS == "1") {
            edt_mobile.setText("")
            edt_amount.setText("")
            txt_bal.text = "₹ " + data.server?.get(0)?.balance
            showRechargeStatus(data)
        } else {
            onRechargeFailure(data.server?.get(0)?.mESSAGE.orEmpty())
        }
        LogsPrint.logs(TAG, "Success", data.toString())
    }

    private fun showRechargeStatus(data: RechargeResponse){
        // The message text picks the popup. Submitted and received show a pending popup, success
        // shows a success popup, and any other message shows the failure popup even though the
        // status was "1".
        when(data.server?.get(0)?.mESSAGE){
            Const.RECHARGE_SUBMITTED -> PopupTools.RchPopupPending(this,"Recharge Submitted","₹  $rechargeAmount")
            Const.RECHARGE_RECEIVED -> PopupTools.RchPopupPending(this,"Recharge Received","₹  $rechargeAmount")
            Const.RECHARGE_SUCCESS -> PopupTools.RchPopupSuccess(this,"Recharge Success","₹  $rechargeAmount")
            else -> onRechargeFailure(data.server?.get(0)?.mESSAGE.orEmpty())
        }
    }

    private fun onRechargeFailure(message: String){
        // The server message becomes the popup title with a leading space, and the amount line
        // uses the captured rechargeAmount.
        PopupTools.RchPopupFailed(this," $message","₹  $rechargeAmount")
    }

    internal fun getToken(): String {
        return TokenInfo.getToken(this)
    }

    /**
     * Every field comes from the launching intent's extras. A missing key gives a null String
     * whose toString() is the text "null". The same "circle" extra fills both circle and circle1.
     */
    private fun getBundleData(){
        val bundle = intent.extras
        if (bundle != null) {
            oprname = bundle.getString("oprname").toString()
            imgid = bundle.getString("imgid").toString()
            category = bundle.getString("category").toString()
            amt = bundle.getString("amt").toString()
            num = bundle.getString("num").toString()
            circle1 = bundle.getString("circle").toString()
            circle = bundle.getString("circle").toString()
        }
    }

    /**
     * Must run before any other setup. Every view field is lateinit, and reading one before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    private fun initViews(){
        opr_icon = findViewById(R.id.opr_icon)
        back_link = findViewById(R.id.back_link)
        btn_contact_link = findViewById(R.id.btn_contact_link)
        txt_bal = findViewById(R.id.txt_bal)
        tvOperatorName = findViewById(R.id.tvOperatorName)
        txt_header = findViewById(R.id.txt_header)
        txt_opr_name = findViewById(R.id.txt_opr_name)
        view_offer = findViewById(R.id.view_offer)
        tvCircle = findViewById(R.id.tvCircle)
        recharge_button = findViewById(R.id.recharge_button)
        btn_offer = findViewById(R.id.btn_offer)
        btn_dth_info = findViewById(R.id.btn_dth_info)
        btn_plan = findViewById(R.id.btn_plan)
        lnViewPlan = findViewById(R.id.lnViewPlan)
        edt_mobile = findViewById(R.id.edt_mobile)
        edt_amount = findViewById(R.id.edt_amount)
        etMpin = findViewById(R.id.etMpin)
        rlMpin = findViewById(R.id.rlMpin)
        rlWvOffer = findViewById(R.id.rlWvOffer)
        lnPlanOffer = findViewById(R.id.lnPlanOffer)
        lnCircle = findViewById(R.id.lnCircle)
        lnTopupSTV = findViewById(R.id.lnTopupSTV)
        lnOprCircle = findViewById(R.id.lnOprCircle)
        rbTopup = findViewById(R.id.rbTopup)
        rbSTV = findViewById(R.id.rbSTV)
        tvOpr = findViewById(R.id.tvOpr)
        tvCircle1 = findViewById(R.id.tvCircle1)
        tvCircle2 = findViewById(R.id.tvCircle2)
        btnHeavyRefresh = findViewById(R.id.btnHeavyRefresh)
    }

    /**
     * Registers every listener in one place. All three circle views open the same circle picker,
     * and the operator label opens the operator picker.
     */
    private fun handleClickListener(){
        handleTopUpSTVClick()
        handleRechargeClick()
        heavyRefresh()
        handleGetContact()
        goViewOffer()
        tvCircle.setOnClickListener {hitCircle()}
        tvCircle1.setOnClickListener {hitCircle()}
        tvCircle2.setOnClickListener {hitCircle()}
        tvOpr.setOnClickListener {hitOpr()}
    }

    private fun handleRechargeClick(){
        recharge_button.setOnClickListener {
            // Inputs are read again on each tap, so edits made after an earlier failed attempt are
            // picked up.
            rechargeNumber = edt_mobile.text.toString().trim()
            rechargeAmount = edt_amount.text.toString().trim()
            MPIN = etMpin.text.toString().trim()
            // Length is checked only for prepaid and postpaid. For example, "98765" in prepaid
            // shows this toast, while customer IDs of other categories pass at any length.
            if ((category == Const.PREPAID && rechargeNumber.length != 10 )||( category == Const.POSTPAID && rechargeNumber.length != 10 )) {
                UtilsClass.showToast(currentContext,"Invalid Mobile Number !")
            }
            else if (rechargeAmount == "") {
                UtilsClass.showToast(currentContext,"Enter Amount !")
            }
            else if (rechargeNumber == "") {
                UtilsClass.showToast(currentContext,"Enter Number !")
            }
            else if (BuildConfig.mpinOption == "1" ) {
                if (MPIN == "") {
                    UtilsClass.showToast(currentContext,"Enter MPIN !")
                }
                else if (BuildConfig.RechargeConfirmationOption == "1" ) {
                    rechargeConfirmationPopUp()
                }else{
                    hitRecharge()
                }
            }
        }
    }

    /**
     * The two buttons are kept exclusive by hand: each click sets both checked states and the
     * matching isstv value.
     */
    private fun handleTopUpSTVClick(){
        rbTopup.setOnClickListener {
            rbTopup.isChecked = true
            rbSTV.isChecked = false
            isstv = "0"
        }
        rbSTV.setOnClickListener {
            rbTopup.isChecked = false
            rbSTV.isChecked = true
            isstv = "1"
        }
    }

    /**
     * Heavy refresh needs a non-empty number. The request reads the number again from the field
     * when it is sent.
     */
    private fun heavyRefresh(){
        btnHeavyRefresh.setOnClickListener {
            if (edt_mobile.text.toString().trim() == "") {
                UtilsClass.showToast(currentContext,"Enter Number !")
            }
            else{
                hitHeavyRefresh()
            }
        }
    }

    private fun handleGetContact() {
        btn_contact_link.setOnClickListener { view ->
            val contactPickerIntent = Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
            // Request code 2 is the value onActivityResult checks before handing the picked
            // contact to contactPicked.
            startActivityForResult(contactPickerIntent, 2)
        }
    }

    private fun goViewOffer(){
        view_offer.setOnClickListener { goViewOfferWebViewActivity() }
    }

    @SuppressLint("SetTextI18n")
   private fun rechargeConfirmationPopUp(){
        // Shows the captured amount and number in a confirm dialog. OK dismisses the dialog and
        // then submits. Cancel only dismisses, so no request is made.
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var params:WindowManager.LayoutParams? = null
        val dialogView: View = inflater.inflate(R.layout.confirm_topup, null)
        val customDialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .show()

        val window = customDialog.window
        if (window != null) {
            // The animation style is applied to the dialog window's attributes only when a window
            // exists.
            params = window.attributes
        }
        if (params != null) {
            params.windowAnimations = R.style.DialogAnimation1
        }
        val tvAmt = dialogView.findViewById<TextView>(R.id.tvAmt)
        val tvMobile = dialogView.findViewById<TextView>(R.id.tvMobile)
        val btnCancel = dialogView.findViewById<Button>(R.id.btnCancel)
        val btn_ok = dialogView.findViewById<Button>(R.id.btn_ok)
        val icon = dialogView.findViewById<ImageView>(R.id.icon)
        tvAmt.text = "₹ $rechargeAmount"
        tvMobile.text = rechargeNumber
        // The operator icon is loaded by appending imgid and ".png" to the operator image path,
        // the same path setImage uses for the main icon.
        Glide.with(applicationContext).load("https://rechargeapi.example/web-services/mobile-url-go-new/opr-img/$imgid.png")
            .into(icon)

         btn_ok.setOnClickListener {
             customDialog.dismiss()
             hitRecharge()
         }

         btnCancel.setOnClickListener {
             customDialog.dismiss()
         }
    }

    @SuppressLint("SetTextI18n")
    private fun setData(){
         // The form always opens on top-up, matching isstv "0".
         rbTopup.isChecked = true
         rbSTV.isChecked = false
         isstv = "0"
        // Prefills the inputs and labels from the bundle values read in getBundleData.
        edt_amount.setText(amt)
        edt_mobile.setText(num)
        tvCircle.text = circle1
        tvCircle1.text = circle1
        tvOpr.text = oprname
        tvCircle1.text = circle1
        txt_opr_name.text = oprname
        setImage()
    }


    private fun setImage(){
        Glide.with(applicationContext).load("https://rechargeapi.example/web-services/mobile-url-go-new/opr-img/$imgid.png")
            .into(opr_icon)
        // The back link listener is attached here, alongside the icon load.
        back_link.setOnClickListener { onBackPressed() }
    }

    /**
     * BuildConfig flags are applied first and the category chain after them. A later step can undo
     * an earlier one; for example, DTH hides lnOprCircle after the circle block has shown it.
     */
    private fun handleViewsVisibility(){
        // With OfferPlan "1", the plan and circle sections are shown. Otherwise only the web offer
        // row is shown.
        if (BuildConfig.OfferPlan == "1" )
        {
            lnPlanOffer.visibility = View.VISIBLE
            lnCircle.visibility = View.VISIBLE
            rlWvOffer.visibility = View.GONE
        }
        else
        {
            lnPlanOffer.visibility = View.GONE
            lnCircle.visibility = View.GONE
            rlWvOffer.visibility = View.VISIBLE
        }

        // The MPIN row is visible under the same flag that makes handleRechargeClick require an
        // MPIN.
        if (BuildConfig.mpinOption == "1" ){
            rlMpin.visibility = View.VISIBLE
        }
        else{
            rlMpin.visibility = View.GONE
        }

        // With auto selection on, non-DTH categories hide the operator name and icon and attach
        // the watcher that detects the operator from the number. DTH and the flag-off case keep
        // them visible.
        if (BuildConfig.AutoOperatorSelector == "1" )
        {
            if (category == "DTH"){
                txt_opr_name.visibility = View.VISIBLE
                opr_icon.visibility = View.VISIBLE
            }
            else
            {
                txt_opr_name.visibility = View.GONE
                opr_icon.visibility = View.GONE
                operatorSelection()
            }
        }
        else
        {
            txt_opr_name.visibility = View.VISIBLE
            opr_icon.visibility = View.VISIBLE
        }

        if ("1" == "1" )
        {
            lnOprCircle.visibility = View.VISIBLE
            tvCircle2.visibility = View.GONE
        }
        else
        {
            lnOprCircle.visibility = View.GONE
            tvCircle2.visibility = View.VISIBLE
        }


        // Each category branch adjusts labels and buttons. A category that matches no branch keeps
        // the layout defaults.
        if (category == Const.PREPAID) {
            lnViewPlan.visibility = View.VISIBLE
            // The top-up/STV switch is shown only for prepaid, and only when isSTV is "1".
            if (BuildConfig.isSTV == "1" )
            {
                lnTopupSTV.visibility = View.VISIBLE
            }
            else
            {
                lnTopupSTV.visibility = View.GONE
            }
        }
        else if (category == "DTH") {
            btn_offer.text = "View  Offer"
            btn_dth_info.visibility = View.VISIBLE
            lnOprCircle.visibility = View.GONE
            if (BuildConfig.isHeavyRefreshEnable == "1" )
            {
                btnHeavyRefresh.visibility = View.VISIBLE
            }
            else
            {
                btnHeavyRefresh.visibility = View.GONE
            }

            edt_mobile.hint = "Customer ID"
            // TYPE_CLASS_TEXT lets customer IDs contain letters, unlike a phone number field.
            edt_mobile.inputType = InputType.TYPE_CLASS_TEXT
            txt_header.text = "DTH Recharge"
            recharge_button.text = "Bill Pay"
        }
        else if (category == "Electricity") {
            btn_offer.text = "View  Info"
            // INVISIBLE keeps the plan button's space in the layout, while GONE elsewhere removes
            // a view entirely.
            btn_plan.visibility = View.INVISIBLE
            edt_mobile.hint = "Customer ID"
            recharge_button.text = "Bill Pay"
            edt_mobile.inputType = InputType.TYPE_CLASS_TEXT
            txt_header.text = "Electricity Bill"
        }
        else if (category == Const.POSTPAID){
            btn_offer.text = "View  Info"
            btn_plan.visibility = View.INVISIBLE
            txt_header.text = "Postpaid Recharge"
        }
        else if (category == "gas"){
            btn_offer.text = "View  Info"
            btn_plan.visibility = View.INVISIBLE
            edt_mobile.hint = "Customer ID"
            recharge_button.text = "Bill Pay"
            edt_mobile.inputType = InputType.TYPE_CLASS_TEXT
            txt_header.text = "Gas Bill"
        }
        else if (category == "Insurance"){
            btn_offer.text = "View  Info"
            btn_plan.visibility = View.INVISIBLE
            edt_mobile.hint = "Customer ID"
            recharge_button.text = "Bill Pay"
            edt_mobile.inputType = InputType.TYPE_CLASS_TEXT
            txt_header.text = "Insurance Bill"
        }
        else if (category == "Loan"){
            edt_mobile.hint = "Customer ID"
            recharge_button.text = "Bill Pay"
            edt_mobile.inputType = InputType.TYPE_CLASS_TEXT
            txt_header.text = "Loan Bill"
        }
        else if (category == "Broadband"){
            edt_mobile.hint = "Customer ID"
            recharge_button.text = "Bill Pay"
            edt_mobile.inputType = InputType.TYPE_CLASS_TEXT
            txt_header.text = "Broadband Bill"
        }
        else if (category == "FasTag"){
            // FasTag and Google hide the plan/offer section, the offer link and the circle label,
            // leaving only the ID and amount inputs.
            lnPlanOffer.visibility = View.GONE
            view_offer.visibility = View.GONE
            tvCircle1.visibility = View.GONE
            edt_mobile.hint = "Customer ID"
            recharge_button.text = "Bill Pay"
            edt_mobile.inputType = InputType.TYPE_CLASS_TEXT
            txt_header.text = "FasTag Bill"
        }
        else if (category == "Google"){
            lnPlanOffer.visibility = View.GONE
            view_offer.visibility = View.GONE
            tvCircle1.visibility = View.GONE
            edt_mobile.hint = "Customer ID"
            recharge_button.text = "Bill Pay"
            edt_mobile.inputType = InputType.TYPE_CLASS_TEXT
            txt_header.text = "Google Radeem"
        }
        else if (category == "OTT"){
            edt_mobile.hint = "Customer ID"
            recharge_button.text = "Bill Pay"
            edt_mobile.inputType = InputType.TYPE_CLASS_TEXT
            txt_header.text = "OTT Bill"
        }

    }

    /**
     * Posts the entered number to the heavy refresh endpoint and shows records.desc from the reply
     * as a long toast. When status is not "1", the toast appears only if records and desc are both
     * present. A parse failure hides the progress dialog and shows nothing.
     */
    private fun hitHeavyRefresh() {
        PopupTools.showProgressDialog(this)
        try {
            val URL = "https://rechargeapi.example/web-services/mobile-url-go-new/dth-heavy-refresh"
            val heavyRefreshRequest = object : StringRequest(
                Method.POST, URL,
                Response.Listener { response ->

                    try {
                        println("dth_heavy_refresh $response")
                        PopupTools.hideProgreesDialog(this)
                        val jsonObject = JSONObject(response)
                        // A reply without "status" or "records" throws here and lands in the catch
                        // below, which only hides the dialog.
                        if (jsonObject.getString("status")== "1") {
                            val jsonObject1 = jsonObject.getJSONObject("records")
                            val desc = jsonObject1.getString("desc")
                            Toast.makeText(this, desc, Toast.LENGTH_LONG).show()
                        }
                        else{
                            if (jsonObject.has("records"))
                            {
                                val jsonObject1 = jsonObject.getJSONObject("records")
                                if (jsonObject1.has("desc")) {
                                    val desc = jsonObject1.getString("desc")
                                    Toast.makeText(this, desc, Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        PopupTools.hideProgreesDialog(this)
                    }

                }, Response.ErrorListener {
                    // Network or HTTP failures reach this listener and show a generic error toast.
                    PopupTools.hideProgreesDialog(this)
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                }

            ) {

                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    val params = HashMap<String, String>()
                    params["mn"] = edt_mobile.text.toString().trim()
                    return params
                }

            }
            // The policy's timeout is 50000 ms, and its retry() rethrows the error it receives,
            // which ends retrying with that error.
            VolleySingleton.getInstance(this).addToRequestQueue(heavyRefreshRequest)

            heavyRefreshRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    throw error
                }
            }

        } catch (e: Exception) {

        }

    }

    private fun operatorSelection(){
        // Detection runs on every text change that leaves exactly 10 characters. Typing the tenth
        // digit, pasting a 10-digit number, or deleting and retyping a digit each trigger a new
        // lookup.
        edt_mobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Look up the operator once a full 10-digit number is entered
                if (edt_mobile.length() == 10) {
                    autoGetOperator()
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

    }

    /**
     * Posts the number as "mn" and reads server[0] from the reply. On RESPONSESTATUS "1", it
     * stores OPR_NAME, OPR_ID and CIRCLE into oprname, imgid and circle, copies them into the
     * labels and hides tvCircle. Other statuses leave the fields unchanged, and malformed replies
     * show an error toast.
     */
    private fun autoGetOperator() {
        PopupTools.showProgressDialog(this)
        try {
            val URL = "https://rechargeapi.example/web-services/mobile-url-go-new/check-operator"
            val checkOperatorRequest = object : StringRequest(
                Method.POST, URL,
                Response.Listener { response ->

                    try {
                        println("loadResponseCheckOpr $response")
                        PopupTools.hideProgreesDialog(this)
                        val jsonObject = JSONObject(response)
                        val jsonArray = jsonObject.getJSONArray("server")
                        val jsonObject1 = jsonArray.getJSONObject(0)

                        val checkst  = jsonObject1.getString("RESPONSESTATUS")
                        if (checkst == "1") {
                            // These overwrite the values from the launching screen, so the next
                            // recharge and plan lookup use the detected operator.
                            oprname = jsonObject1.getString("OPR_NAME")
                            imgid = jsonObject1.getString("OPR_ID")
                            circle = jsonObject1.getString("CIRCLE")
                            if (checkst != "0") {
                                tvCircle.visibility = View.GONE
                                tvCircle.text = circle
                                tvOperatorName.text = oprname
                                tvCircle1.text = circle
                                tvOpr.text = oprname
                            }
                        }
                    } catch (e: Exception) {
                        PopupTools.hideProgreesDialog(this)
                        Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                    }

                }, Response.ErrorListener {
                    PopupTools.hideProgreesDialog(this)
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                }

            ) {

                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    val params = HashMap<String, String>()
                    params["mn"] = edt_mobile.text.toString().trim()
                    return params
                }

            }
            VolleySingleton.getInstance(this).addToRequestQueue(checkOperatorRequest)

            checkOperatorRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    throw error
                }
            }

        } catch (e: Exception) {

        }

    }

    /**
     * Loads the circle list with an empty POST body. The "data" field is itself a JSON string, so
     * it is parsed a second time as an array of ID/NAME objects. A picker dialog then shows the
     * names.
     */
    private fun hitCircle() {
        PopupTools.showProgressDialog(this)
        try {
            val URL = "https://rechargeapi.example/web-services/mobile-url-go-new/offers/circle-list"
            val circleListRequest = object : StringRequest(
                Method.POST, URL,
                Response.Listener { response ->

                    try {
                        println("loadResponse $response")
                        PopupTools.hideProgreesDialog(this)
                        val jsonObject = JSONObject(response)
                        val jsonArray = jsonObject.getJSONArray("server")
                        val jsonObject1 = jsonArray.getJSONObject(0)
                        val checkst  = jsonObject1.getString("RESPONSESTATUS")
                        val data = jsonObject1.getString("data")
                        if (checkst== "1") {
                            // Fresh lists on each load, so a repeated tap does not append
                            // duplicates to an earlier list.
                            arrylistName = ArrayList()
                            arrylistID = ArrayList()
                            val jsonArray1 = JSONArray(data)
                            for (j in 0 until jsonArray1.length()) {
                                val jsonObject2 = jsonArray1.getJSONObject(j)
                                val ID = jsonObject2.getString("ID")
                                val name = jsonObject2.getString("NAME")

                                arrylistName?.add(name)
                                arrylistID?.add(ID)
                            }
                            // Creates a String array sized to the list, then copies the names into
                            // it for setItems. A null list leaves items null.
                            var items = arrylistName?.let { it.size }?.let { Array(it) { "" } }
                            items = arrylistName?.toArray(items)
                            val builder = AlertDialog.Builder(this)
                            builder.setTitle("Choose Circle")
                            builder.setItems(items) { dialog, which ->
                                tvCircle.text = items?.get(which).toString()
                                tvCircle1.text = items?.get(which).toString()
                                tvCircle2.text = items?.get(which).toString()
                                circle = arrylistID?.get(which).toString()
                            }
                            val alert = builder.create()
                            // Tapping outside the dialog does not dismiss it, so the user picks an
                            // entry or leaves the dialog by other means.
                            alert.setCanceledOnTouchOutside(false)
                            alert.show()
                        }
                    } catch (e: Exception) {
                        PopupTools.hideProgreesDialog(this)
                    }

                }, Response.ErrorListener {
                    PopupTools.hideProgreesDialog(this)
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                }

            ) {

                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    // No parameters are sent: the circle list does not depend on the number.
                    val params = HashMap<String, String>()
                    return params
                }

            }
            VolleySingleton.getInstance(this).addToRequestQueue(circleListRequest)

            circleListRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    throw error
                }
            }

        } catch (e: Exception) {

        }

    }

    /**
     * Same flow as hitCircle, for operators. Each entry supplies std_op_id and std_op_name, and
     * picking one sets tvOpr, oprname and imgid, which the next recharge sends as the operator.
     */
    private fun hitOpr() {
        PopupTools.showProgressDialog(this)
        try {
            val URL = "https://rechargeapi.example/web-services/mobile-url-go-new/load-opr"
            val operatorListRequest = object : StringRequest(
                Method.POST, URL,
                Response.Listener { response ->

                    try {
                        println("loadResponse $response")
                        PopupTools.hideProgreesDialog(this)
                        val jsonObject = JSONObject(response)
                        val jsonArray = jsonObject.getJSONArray("server")
                        val jsonObject1 = jsonArray.getJSONObject(0)
                        val checkst  = jsonObject1.getString("RESPONSESTATUS")
                        val data = jsonObject1.getString("data")
                        if (checkst == "1") {
                            arrylistOprName = ArrayList()
                            arrylistOprID = ArrayList()
                            val jsonArray1 = JSONArray(data)

                            for (j in 0 until jsonArray1.length()) {
                                val jsonObject2 = jsonArray1.getJSONObject(j)
                                val ID = jsonObject2.getString("std_op_id")
                                val name = jsonObject2.getString("std_op_name")

                                arrylistOprName?.add(name)
                                arrylistOprID?.add(ID)
                            }
                            var items = arrylistOprName?.let { it.size }?.let { Array(it) { "" } }
                            items = arrylistOprName?.toArray(items)
                            val builder = AlertDialog.Builder(this)
                            builder.setTitle("Choose Operator")
                            builder.setItems(items) { dialog, which ->
                                tvOpr.text = items?.get(which).toString()
                                // Name and ID come from the parallel lists at the tapped index, so
                                // they always describe the same entry.
                                oprname = arrylistOprName?.get(which).toString()
                                imgid = arrylistOprID?.get(which).toString()
                                println("loadResponsedsf $oprname")
                            }
                            val alert = builder.create()
                            alert.setCanceledOnTouchOutside(false)
                            alert.show()

                        }
                    } catch (e: Exception) {
                        PopupTools.hideProgreesDialog(this)
                    }

                }, Response.ErrorListener {
                    PopupTools.hideProgreesDialog(this)
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                }

            ) {

                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    val params = HashMap<String, String>()
                    // Empty body: the operator list is requested without any user input.
                    return params
                }

            }
            VolleySingleton.getInstance(this).addToRequestQueue(operatorListRequest)

            operatorListRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    throw error
                }
            }

        } catch (e: Exception) {

        }

    }

    @SuppressLint("Range")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 2 and non-null data is treated as a picked
        // contact. Any non-OK result is logged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                2 -> if (data != null) {
                    contactPicked(data)
                }
            }
        } else {
            Log.e("MainActivity", "Failed to pick contact")
        }
    }

    /**
     * Normalises the picked contact's number to 10 digits. Example: "+91 98765-43210" loses "+91",
     * then spaces, then dashes, giving "9876543210". An 11-digit number starting with "0" drops
     * that zero. Any other length drops its first two characters, so "919876543210" becomes
     * "9876543210".
     */
    private fun contactPicked(data: Intent) {
        try {
            var phoneNo: String? = null
            var name: String? = null
            val uri = data.data
            // A null URI or cursor throws here, and the catch below prints the stack trace and
            // leaves the field unchanged.
            val cursor = contentResolver.query(uri!!, null, null, null, null)
            cursor!!.moveToFirst()
            val phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            val nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            phoneNo = cursor.getString(phoneIndex)
            name = cursor.getString(nameIndex)
            cursor.close()
            // "+91" is checked before whitespace is removed, so it must be the very first
            // characters of the stored number.
            if (phoneNo.startsWith("+91")) {
                phoneNo = phoneNo.substring(3)
            }
            phoneNo = phoneNo!!.replace("\\s".toRegex(), "")
            phoneNo = phoneNo.replace("-".toRegex(), "")
            if (phoneNo.length != 10) {
                // A number shorter than two characters makes substring throw, and that case ends
                // in the catch without touching the field.
                phoneNo = phoneNo.substring(if (phoneNo.length == 11 && phoneNo.startsWith("0")) 1 else 2)
            }
            // Only a result of exactly 10 characters is written into the number field. Any other
            // length shows a toast at the top-right instead.
            if (phoneNo.length == 10) {
                edt_mobile.setText(phoneNo)
            } else {
                val mdToast: MDToast = MDToast.makeText(
                    this,
                    "Invalid Mobile Number !",
                    3,
                    2
                )
                mdToast.setGravity(Gravity.TOP or Gravity.RIGHT, 0, 0)
                mdToast.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Prepaid and DTH open the native offers screen. Every other category opens the web view
     * offers screen.
     */
    fun btnGetViewOffers(view: View?) {
        if (category == Const.PREPAID || category == "DTH") {
            goViewOfferActivity()
        }
        else{
            goViewOfferWebViewActivity()
        }
    }


    /**
     * The DTH info button always uses the web view offers screen.
     */
    fun btnGetDTHInfo(view: View?) {
        goViewOfferWebViewActivity()
    }

    /**
     * DTH opens DTHViewPlan and every other category opens ViewPlan. Both receive the same extras
     * from getPlanIntentData.
     */
    fun checkPlan(view: View?) {
        if (category == "DTH") {
            val intent = Intent(this, DTHViewPlan::class.java)
            startActivity(getPlanIntentData(intent))
        }
        else{
            val intent = Intent(this, ViewPlan::class.java)
            startActivity(getPlanIntentData(intent))
        }
    }

    /**
     * Extras use the same keys as getPlanIntentData. The number is trimmed and read at the moment
     * of the tap, and imgid and circle reflect any earlier detection or picker choice.
     */
    private fun goViewOfferActivity() {
        val intent = Intent(this, RechargeViewOffers::class.java)
        intent.putExtra("id", imgid)
        intent.putExtra("number", edt_mobile.text.toString().trim())
        intent.putExtra("cat", category)
        intent.putExtra("opr_name", oprname)
        intent.putExtra("circle", circle)
        startActivity(intent)
    }

    private fun goViewOfferWebViewActivity() {
        getViewOfferIntentDataForWV()
    }

    /**
     * Adds operator ID, trimmed number, category, operator name and circle to the given intent and
     * returns that same intent for startActivity.
     */
    private fun getPlanIntentData(intent: Intent): Intent {
        intent.putExtra("id", imgid)
        intent.putExtra("number", edt_mobile.text.toString().trim())
        intent.putExtra("cat", category)
        intent.putExtra("opr_name", oprname)
        intent.putExtra("circle", circle)
        return intent
    }

   /**
    * The web view screen uses different keys ("oprid", "num", "cat"), and here the number is
    * passed without trimming.
    */
   private fun getViewOfferIntentDataForWV(){
        val intent = Intent(this, ViewOfferActivity::class.java)
        intent.putExtra("oprid", imgid)
        intent.putExtra("num", edt_mobile.text.toString())
        intent.putExtra("cat", category)
        startActivity(intent)
    }

}
