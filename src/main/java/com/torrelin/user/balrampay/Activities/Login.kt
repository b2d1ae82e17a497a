/*
 * Signs a user in and moves them to the dashboard. onCreate first checks the stored login key; a
 * non-empty key skips the form entirely. Otherwise the layout is built, listeners are attached and
 * three view-model LiveData streams are observed. The login button sends credentials and the
 * device id. A successful reply either opens an OTP dialog, whose answer goes back through the
 * view model, or stores the token and user type and navigates away. A separate forgot-password
 * dialog submits a mobile number whose outcome is shown as a toast.
 */
package com.torrelin.user.balrampay.Activities

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.torrelin.user.balrampay.ApiTools.AppInfo
import com.torrelin.user.balrampay.ApiTools.PopupTools
import com.torrelin.user.balrampay.ApiTools.TokenInfo
import com.torrelin.user.balrampay.MODELS.Authentication.LoginResponse
import com.torrelin.user.balrampay.MODELS.CommonResponse
import com.torrelin.user.balrampay.BuildConfig
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.Utils.LogsPrint
import com.torrelin.user.balrampay.Utils.UtilsClass
import com.torrelin.user.balrampay.repository.APiState
import com.torrelin.user.balrampay.viewmodel.AuthenticationViewModel

import org.koin.android.viewmodel.ext.android.viewModel

class Login : AppCompatActivity() {

    // View Components
    lateinit var edt_userid: EditText
    /**
     * These views are lateinit and are assigned only in initViews, so any listener or setup that
     * reads them must run after it.
     */
    lateinit var edt_password: EditText
    lateinit var saveLoginCheckBox: CheckBox
    lateinit var btn_forgot_password_link: TextView
    lateinit var btnSignup: TextView
    lateinit var tvEmail: TextView
    lateinit var tvMobile: TextView
    lateinit var btn_login: Button

    // String Variables
    lateinit var userid: String
    /**
     * userid and password are filled only when the login button is clicked; android_id is set in
     * initControl and read by that click handler.
     */
    lateinit var password: String
    lateinit var android_id: String
    lateinit var MANUFACTURER: String
    lateinit var MODEL: String

    // Context and Tag
    var TAG = "Login"
    /**
     * Holds the activity itself so listener lambdas, where this may refer elsewhere, have a
     * Context for dialogs, toasts and preferences.
     */
    var currentContext: Login = this@Login

    // ViewModel
    private val authenticationViewModel: AuthenticationViewModel by viewModel()

    /**
     * ================================================
     * Activity lifecycle starts from here
     * ================================================
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // When a saved login key exists, no layout, views or observers are ever set up, because
        // the activity finishes straight away.
        super.onCreate(savedInstanceState)

        // Check if the user is already logged in
        if (TokenInfo.getSharedPreferences(
                currentContext,
                AppInfo.login_key
            ) != ""
        ) navigateToNextActivity()
        else {

            // Layout Initialization
            setContentView(R.layout.activity_login)
            // setContentView must come before initViews so findViewById can resolve the views, and
            // initViews must precede initControl and onClickListener, which read them.
            initViews()
            initControl()

            // On Click Listeners
            onClickListener()

            // SetUp Observer
            setUpObserver()
        }
    }

    /***
     * - On Click Listeners
     */
    private fun onClickListener() {
        // This button is only visible when BuildConfig.SignupOption is "1", as set in initControl.
        btnSignup.setOnClickListener {
            val i = Intent(currentContext, Signup::class.java)
            startActivity(i)
        }

        btn_forgot_password_link.setOnClickListener {

            // A new dialog view is inflated on every tap, so the entered mobile number never
            // carries over between openings.
            val inflater = currentContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogView = inflater.inflate(R.layout.forgotpopup, null)
            val customDialog = AlertDialog.Builder(currentContext)
                .setView(dialogView)
                .show()

            // The animation style is applied after show() through the window attributes; the safe
            // calls skip it if the dialog has no window.
            customDialog
                .window
                ?.attributes
                ?.windowAnimations = R.style.DialogAnimation1

            val edt_mobile = dialogView.findViewById<EditText>(R.id.edt_mobile)
            val btn_forgot = dialogView.findViewById<Button>(R.id.btn_forgot)
            btn_forgot.setOnClickListener {
                // Only an exactly empty field is rejected; a value of spaces such as "  " is sent
                // as is.
                if (edt_mobile.text.toString() == "") {
                    UtilsClass.showToast(this, "Please Enter Mobile");
                } else {
                    // The reset result arrives later through the reset-password observer, so the
                    // dialog can close immediately.
                    hitResetPassword(edt_mobile.text.toString())
                    customDialog.dismiss()
                }
            }
        }

        btn_login.setOnClickListener {
            userid = edt_userid.text.toString();
            password = edt_password.text.toString();
            // Checks run in order, so when both fields are empty only the username toast appears.
            if (userid == "") {
                UtilsClass.showToast(this, "Please Enter Username !!");
            } else if (password == "") {
                UtilsClass.showToast(this, "Please Enter Password !!");
            } else {
                // The device id read in initControl is sent with the credentials.
                hitLoginPostApi(userid, password, android_id)
            }
        }
    }

    private fun initControl() {
        tvMobile.text = "9000000000"
        if ("" != "") tvMobile.text = "9000000000, "
        tvEmail.text = "care@support.example"

        // ANDROID_ID is read from Settings.Secure once per creation and reused for every login
        // attempt.
        android_id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        MANUFACTURER = Build.MANUFACTURER
        MODEL = Build.MODEL

        // The signup link is shown only when the build flag is exactly "1"; any other value hides
        // it.
        if (BuildConfig.SignupOption == "1") btnSignup.visibility = View.VISIBLE
        else btnSignup.visibility = View.GONE
    }

    private fun initViews() {
        edt_userid = findViewById(R.id.edt_userid)
        edt_password = findViewById(R.id.edt_password)
        saveLoginCheckBox = findViewById(R.id.rember)
        btn_forgot_password_link = findViewById(R.id.btn_forgot_password_link)
        btnSignup = findViewById(R.id.btnSignup)
        tvEmail = findViewById(R.id.tvEmail)
        tvMobile = findViewById(R.id.tvMobile)
        btn_login = findViewById(R.id.btn_login)
    }

    private fun hitLoginPostApi(username: String, password: String, androidId: String) {
        authenticationViewModel.hitLoginApi(
            username,
            password,
            androidId,
            "1"
        )
    }

    private fun setUpObserver() {
        // All three observers share one pattern: Loading shows the progress dialog, and Success or
        // Error hides it before handling data or toasting the message. They are tied to this
        // activity's lifecycle.
        authenticationViewModel.getLoginHoldLiveData().observe(this) {
            when (it) {
                is APiState.Loading -> {
                    PopupTools.showProgressDialog(this)
                }

                is APiState.Success -> {
                    PopupTools.hideProgreesDialog(this)
                    onLoginSuccess(it.data);
                }

                is APiState.Error -> {
                    PopupTools.hideProgreesDialog(this)
                    UtilsClass.showToast(this, it.message)
                }
            }
        }

        authenticationViewModel.getLoginHoldOtpLiveData().observe(this) {
            when (it) {
                is APiState.Loading -> {
                    PopupTools.showProgressDialog(this)
                }

                is APiState.Success -> {
                    PopupTools.hideProgreesDialog(this)
                    onLoginOtpValidationSuccess(it.data);
                }

                is APiState.Error -> {
                    PopupTools.hideProgreesDialog(this)
                    UtilsClass.showToast(this, it.message)
                }
            }
        }

        authenticationViewModel.getResetPasswordHoldLiveData().observe(this) {
            when (it) {
                is APiState.Loading -> {
                    PopupTools.showProgressDialog(this)
                }

                is APiState.Success -> {
                    PopupTools.hideProgreesDialog(this)
                    onResetPasswordSuccess(it.data);
                }

                is APiState.Error -> {
                    PopupTools.hideProgreesDialog(this)
                    UtilsClass.showToast(this, it.message)
                }
            }
        }
    }

    private fun onLoginSuccess(data: LoginResponse) {
        // Reads only the first server entry, and below it the first data entry, so both lists are
        // expected to hold at least one item.
        if (data.server[0].RESPONSESTATUS == "1") {
            // A null user_key becomes "", which would later be stored as an empty token.
            val key = data.server[0].user_key ?: ""

            // Example: OTP "0" stores the token and navigates; any other value, including "" from
            // a null OTP, opens the OTP dialog.
            val otpKey = data.server[0].data[0].OTP ?: ""

            // An OTP of "0" means no OTP verification is required
            if (otpKey != "0") otpDialog(key, otpKey)
            else {
                // The token is saved before navigation so the next launch's onCreate check finds
                // it.
                setUserToken(key)

                val uType = data.server[0].data[0].UType ?: ""
                setUserType(uType)

                navigateToNextActivity()
            }
        } else
            UtilsClass.showToast(currentContext, data.server[0].message);

        // Logging runs for both the accepted and the rejected response.
        LogsPrint.logs(TAG, "Success", data.toString());
    }

    /**
     * Handles the OTP-check reply; it stores the user_key from this response, not the one from the
     * first login step.
     */
    private fun onLoginOtpValidationSuccess(data: LoginResponse) {

        if (data.server[0].RESPONSESTATUS == "1") {

            val key = data.server[0].user_key ?: ""

            setUserToken(key)

            val uType = data.server[0].data[0].UType ?: ""
            setUserType(uType)

            navigateToNextActivity()
        } else
            UtilsClass.showToast(currentContext, data.server[0].message);

        LogsPrint.logs(TAG, "Success", data.toString());
    }

    private fun onResetPasswordSuccess(data: CommonResponse) {

        if (data.server[0].RESPONSESTATUS == "1") {
            // A null MESSAGE shows an empty toast.
            UtilsClass.showToast(currentContext, data.server[0].MESSAGE ?: "");
        } else
            UtilsClass.showToast(currentContext, data.server[0].MESSAGE ?: "");

        LogsPrint.logs(TAG, "Success", data.toString());
    }

    private fun setUserToken(key: String) {
        // This stored value is what onCreate compares against "" to decide whether to skip the
        // login screen.
        TokenInfo.setSharedPreferences(this, AppInfo.login_key, key)
    }

    private fun setUserType(userType: String) {
        TokenInfo.setSharedPreferences(this, AppInfo.user_type, userType)
    }

    private fun navigateToNextActivity() {
        // finish() removes Login from the back stack, so Back from the dashboard does not return
        // here.
        startActivity(Intent(this, DashboardActivity::class.java))
        finish()
    }

    /***
     * - OTP Dialog
     */
    private fun otpDialog(key: String, otpKey: String) {
        // A fresh dialog is built per login reply that requires an OTP.
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle("Enter OTP")
        val input = EditText(this)
        input.inputType = InputType.TYPE_CLASS_PHONE
        builder.setView(input)
        builder.setPositiveButton(
            "OK"
        ) { dialog, which -> }
        builder.setNegativeButton(
            "Cancel"
        ) { dialog, which -> dialog.cancel() }

        val dialog = builder.create()
        dialog.show()
        // Because the dialog is not cancelable, Back and outside touches leave it open; only
        // Cancel closes it.
        dialog.setCancelable(false)
        // Replaces the default listener so the dialog stays open while the OTP is validated
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setOnClickListener {
                // The typed OTP is sent without an emptiness check, together with the user key and
                // otpKey from the login reply.
                val otp = input.text.toString();
                hitLoginValidateOtpApi(key, otpKey, otp);
            }
    }

    /**
     * - hit Login Otp API
     */
    private fun hitLoginValidateOtpApi(username: String, otpKey: String, otp: String) {
        // The parameter named username receives the user_key, not the typed user id.
        authenticationViewModel.hitLoginOtpApi(
            username,
            otpKey,
            otp
        )
    }

    /**
     * - hit Reset Password API
     */
    private fun hitResetPassword(mobileNumber: String) {
        // The mobile number is passed on unchanged.
        authenticationViewModel.hitResetPassword(mobileNumber)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
