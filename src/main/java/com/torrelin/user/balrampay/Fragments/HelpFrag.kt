/*
 * Shows the help screen by inflating the layout, underlining the contact views, filling them with
 * the support number and email, and then attaching click handlers. A number click opens the
 * dialer, the email click opens an email app and the channel label hands a web page to Helper. A
 * missing app is reported with a toast.
 */
package com.torrelin.user.balrampay.Fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.torrelin.user.balrampay.ApiTools.AppInfo
import com.torrelin.user.balrampay.ApiTools.TokenInfo
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.Utils.Helper
import com.torrelin.user.balrampay.Utils.UtilsClass

class HelpFrag : Fragment() {
    /**
     * Holds the number chosen by the first number's click handler and is reassigned on every
     * click.
     */
    var phoneNo = ""
    /**
     * Login token read from preferences under the login key while the views are set up.
     */
    var Token :String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    lateinit var txt_mobile : TextView
    lateinit var txt_mobile1 : TextView
    lateinit var  txt_email : TextView
    lateinit var  tvYouTube : TextView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_help, container, false)
        // initViews must run before handleClicks, because the handlers are attached to the
        // lateinit views it assigns; the other order throws an uninitialized-property error.
        initViews(view)

        handleClicks()

        return view
    }

    private fun initViews(view: View) {
        txt_mobile = view.findViewById(R.id.txt_mobile)
        txt_email = view.findViewById(R.id.txt_email)
        tvYouTube = view.findViewById(R.id.tvYouTube)
        // With no attached activity, the let yields null, and appending the empty string turns
        // that into the text "null" rather than an empty token.
        Token= activity?.let { TokenInfo.getSharedPreferences(it, AppInfo.login_key) } + ""
        txt_mobile1 = view.findViewById(R.id.txt_mobile1)
        // OR-ing in the underline flag keeps the view's existing paint flags and adds an
        // underline, so the text looks like a link.
        txt_mobile.setPaintFlags(txt_mobile.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        txt_mobile1.setPaintFlags(txt_mobile.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG);
        txt_email.setPaintFlags(txt_email.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG);
        tvYouTube.setPaintFlags(tvYouTube.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG);
        // Support number depends on which app brand is built
        if ("northwallet" == "southpay")
        {
            txt_mobile.setText("5550100101")
        } else{

            txt_mobile.setText("5550100202")

        }
        // Empty by default, so the second number stays hidden unless the check below makes it
        // visible.
        txt_mobile1.setText("")
        txt_email.setText("care@northwallet.example")
        // The second number is shown only when one is configured
        if (!"".equals("")) {
            txt_mobile1.setVisibility(View.VISIBLE)
        }
    }


    private fun handleClicks() {
        tvYouTube.setOnClickListener {
            // Helper receives the hosting activity and the channel page to open.
            Helper.openUrlInChrome(requireActivity(),"https://www.youtube.com/channel/example-channel")

        }
        txt_mobile.setOnClickListener {


            if ("northwallet" == "southpay")
            {
                phoneNo ="5550100101"
            } else{
                phoneNo ="5550100202".trim()

            }

            // An empty number shows a toast instead of starting the dialer with a bare tel URI.
            if (!TextUtils.isEmpty(phoneNo)) {
                val dial = "tel:$phoneNo"
                // ACTION_DIAL only opens the dialer with the number filled in and needs no call
                // permission; on a device with no dialer the user is told so.
                try {
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(dial)))
                } catch (e: ActivityNotFoundException) {
                    UtilsClass.showToast(requireActivity(), "No phone app found !")
                }
            } else {

                UtilsClass.showToast(requireActivity(), "Enter a phone number")
            }
        }
        txt_mobile1.setOnClickListener {

            // This local value shadows the phoneNo field, so clicks on the second number never
            // change the field.
            val phoneNo ="".trim()
            if (!TextUtils.isEmpty(phoneNo)) {
                val dial = "tel:$phoneNo"
                try {
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(dial)))
                } catch (e: ActivityNotFoundException) {
                    UtilsClass.showToast(requireActivity(), "No phone app found !")
                }
            } else {
                UtilsClass.showToast(requireActivity(), "Enter a phone number")
            }
        }
        txt_email.setOnClickListener {

            // Trimming keeps surrounding spaces out of the mailto URI passed to the mail app.
            val email ="care@northwallet.example".trim()

            val mail = "mailto:$email"
            // SENDTO with a mailto URI limits the chooser to email apps; with none installed
            // the user is told so.
            try {
                startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(mail)))
            } catch (e: ActivityNotFoundException) {
                UtilsClass.showToast(requireActivity(), "No email app found !")
            }
        }
    }


}
