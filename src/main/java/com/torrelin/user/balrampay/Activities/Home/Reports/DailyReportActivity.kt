/*
 * Shows a day-closing report for a chosen date range, plus the signed-in user's name and mobile.
 * On creation it binds the views, reads the saved login token and posts it to the profile service,
 * whose reply fills the user line. Two date rows open pickers that share one Calendar field and
 * write dd-MMM-yyyy labels. The search button sends those label texts with the token to the
 * day-closing service and fills eight amount views from the reply. Both requests go through the
 * shared Volley queue without retries, and a status of "0" shows the server's message instead of
 * data.
 */
package com.torrelin.user.balrampay.Activities.Home.Reports

import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.valdesekamdem.library.mdtoast.MDToast
import com.torrelin.user.balrampay.ApiTools.AppInfo
import com.torrelin.user.balrampay.ApiTools.TokenInfo
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.SystemTools.VolleySingleton

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONObject

/**
 * Every lateinit view is bound in onCreate before any click listener or network callback can touch
 * it, so new views must be bound there too.
 */
class DailyReportActivity : AppCompatActivity() {

    lateinit var txt_to_date: TextView
    lateinit var btn_search_link: Button
    lateinit var txt_from_date: TextView
    lateinit var txt_to_date_link: LinearLayout
    lateinit var txt_from_date_link: LinearLayout
    /**
     * Shared by both date pickers: each row click replaces it with a fresh instance, and the
     * date-set listener overwrites year, month and day before the matching label is formatted from
     * it.
     */
    lateinit var myCalendar: Calendar
    lateinit var back_link: ImageView
    /**
     * Stays empty until onCreate reads the stored login token; both request bodies send it as
     * "token".
     */
    var Token: String = ""
    lateinit var simpleDateFormat: SimpleDateFormat
    lateinit var c: Date
    lateinit var todaydate: String
    lateinit var txt_opening_bal:TextView
    lateinit var txt_closing_bal:TextView
    lateinit var txt_add_bal:TextView
    lateinit var txt_bal_trans:TextView
    lateinit var txt_total_rech:TextView
    lateinit var txt_add_old_ref:TextView
    lateinit var txt_comm:TextView
    lateinit var txt_sur:TextView
    lateinit var tvUser:TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_report)

        back_link=findViewById(R.id.back_link)
        // Read before HitProfileApi runs at the end of onCreate, whose request body needs the
        // token.
        Token= TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)

        txt_to_date=findViewById(R.id.txt_to_date)
        txt_from_date=findViewById(R.id.txt_from_date)
        txt_to_date_link=findViewById(R.id.txt_to_date_link)
        txt_from_date_link=findViewById(R.id.txt_from_date_link)
        btn_search_link=findViewById(R.id.btn_search_link)
        tvUser=findViewById(R.id.tvUser)
        txt_opening_bal=findViewById(R.id.txt_opening_bal)
        txt_closing_bal=findViewById(R.id.txt_closing_bal)
        txt_add_bal=findViewById(R.id.txt_add_bal)
        txt_bal_trans=findViewById(R.id.txt_bal_trans)
        txt_total_rech=findViewById(R.id.txt_total_rech)
        txt_add_old_ref=findViewById(R.id.txt_add_old_ref)
        txt_comm=findViewById(R.id.txt_comm)
        txt_sur=findViewById(R.id.txt_sur)


        back_link.setOnClickListener {
            onBackPressed()
        }

        btn_search_link.setOnClickListener {
            // A label that still reads the literal pattern text counts as not chosen, so both
            // dates must have been picked before the report request is sent.
            if (txt_from_date.text.toString()!="dd-MMM-yyyy" && txt_to_date.text.toString()!="dd-MMM-yyyy")
            {
                hitDailyReport()
            }else
            {
                Toast.makeText(this,"Please Select Date..",Toast.LENGTH_LONG).show()
            }


        }

        txt_from_date_link.setOnClickListener {


            // A fresh instance each click makes the picker open on today rather than on the
            // previously chosen date.
            myCalendar = Calendar.getInstance()
            // monthOfYear is zero-based like Calendar.MONTH, so it is stored without adjustment.
            val date = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                myCalendar.set(Calendar.YEAR, year)
                myCalendar.set(Calendar.MONTH, monthOfYear)
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                this.updateFromDateLabel()
            }
            DatePickerDialog(this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show()


        }

        txt_to_date_link.setOnClickListener {


            // Same flow as the from row, but the result is written to the to label.
            myCalendar = Calendar.getInstance()
            val date = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                myCalendar.set(Calendar.YEAR, year)
                myCalendar.set(Calendar.MONTH, monthOfYear)
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                this.updateToDateLabel()
            }
            DatePickerDialog(this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show()



        }

        // The profile load runs on every creation, apart from any date search.
        HitProfileApi()
    }


    /**
     * Locale.US keeps month abbreviations in English whatever the device language, so the text
     * sent to the server has one form; e.g. day 5 with monthOfYear 2 shows as 05-Mar- followed by
     * the year.
     */
    fun updateFromDateLabel() {
        val myFormat = "dd-MMM-yyyy"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        txt_from_date.text = sdf.format(myCalendar.time)

    }

    /**
     * Same format as the from label; both labels are later sent verbatim as fromdate and todate.
     */
    fun updateToDateLabel() {
        val myFormat = "dd-MMM-yyyy"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        txt_to_date.text = sdf.format(myCalendar.time)

    }
    fun HitProfileApi()
    {
        try {

            val URL = "https://wallet.example/web-services/mobile-url-go-new/profile"
            val listener = Response.Listener<String> { response ->


                try {
                    val element = JSONObject(response)



                    // The reply must be an object whose "server" array holds the status object
                    // first; a missing key or an empty array throws, and the catch below then
                    // leaves the user line unchanged.
                    val jsonArray = element.getJSONArray("server")
                    val inobject = jsonArray.getJSONObject(0)


                    val STATUS = inobject.getString("RESPONSESTATUS")
                    // This reply uses a lowercase "message" key, while the day-closing reply uses
                    // "MESSAGE".
                    val MSG = inobject.getString("message")

                    if (STATUS == "0")
                    {
                        // Status "0" means the server refused the request; its message is shown at
                        // the top right and the user line is left as it was.
                        val mdToast= MDToast.makeText(applicationContext, MSG, 3, 2)
                        mdToast.setGravity(Gravity.TOP or Gravity.RIGHT, 0, 0)
                        mdToast.show()

                    }else{


                        // Only the first entry of "data" is read.
                        val dataArray = inobject.getJSONArray("data")
                        val userData = dataArray.getJSONObject(0)


                        val UName = userData.getString("UName")
                        val UMobile:String = userData.getString("UMobile")
                        val UType = userData.getString("UType")
                        val UBalStock = userData.getString("UBalStock")
                        val UUsername = userData.getString("UUsername")
                        val UDMRStock = userData.getString("UDMRStock")


                        // Only the name and mobile reach the screen; e.g. UName "X" and UMobile
                        // "99" give " X ( 99 )".
                        tvUser.text =" "+ UName + " ( " + UMobile + " )"



                    }

                }catch (e:Exception)
                {
                }
            }
            // A failed profile request shows nothing, so the user line keeps whatever text it had.
            val errorListener = Response.ErrorListener { error ->

            }

            // Posts the saved login token to the profile service
            val profileRequest = object : StringRequest(Request.Method.POST, URL, listener, errorListener) {
                // Volley calls this when it builds the form-encoded POST body, not when the
                // request object is created.
                override fun getParams(): MutableMap<String, String> {
                    val params = HashMap<String, String>()
                    params["token"] = Token
                    return params
                }
            }
            // Goes on the app's one request queue, shared across requests.
            VolleySingleton.getInstance(applicationContext).addToRequestQueue(profileRequest)
            // retry rethrows at once, so the first timeout or network error is final and no second
            // attempt is made.
            profileRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS
                override fun getCurrentRetryCount(): Int = DefaultRetryPolicy.DEFAULT_MAX_RETRIES
                override fun retry(error: VolleyError) {
                    throw error
                }
            }


        }catch (e:Exception)
        {

        }
    }
    fun hitDailyReport()
    {

        try {
            // Not cancelable, so the screen stays blocked until a reply or an error arrives; every
            // path out of the request dismisses it.
            val loading = ProgressDialog(this)
            loading.setMessage("\tPlease Wait...")

            loading.setCancelable(false)

            loading.show()

            val URL = "https://wallet.example/web-services/mobile-url-go-new/day-closing"
            val listener = Response.Listener<String> { response ->


                loading.dismiss()

                // A malformed reply or a missing key throws here; the catch dismisses the dialog
                // again so the wait indicator is cleared even then, and says so.
                try {
                    val element = JSONObject(response)



                    val jsonArray = element.getJSONArray("server")
                    val inobject = jsonArray.getJSONObject(0)


                    val STATUS = inobject.getString("RESPONSESTATUS")
                    // The key is uppercase "MESSAGE" here; a reply that carries only a lowercase
                    // key throws and lands in the catch.
                    val MSG = inobject.getString("MESSAGE")

                    // On status "0" the amount views keep their previous values.
                    if (STATUS == "0")
                    {
                        val mdToast= MDToast.makeText(applicationContext, MSG, 3, 2)
                        mdToast.setGravity(Gravity.TOP or Gravity.RIGHT, 0, 0)
                        mdToast.show()

                    }else{



                        // All eight values are read before any view is updated, so a reply missing
                        // any key throws and leaves every amount view as it was.
                        val OPENING = inobject.getString("OPENING")
                        val CLOSING = inobject.getString("CLOSING")
                        val ADDBALANCE = inobject.getString("ADDBALANCE")
                        val BALANCETRANSFER = inobject.getString("BALANCETRANSFER")
                        val TOTALRECHARGE = inobject.getString("TOTALRECHARGE")
                        val ADDOLDREFUND = inobject.getString("ADDOLDREFUND")
                        val COMMISSION = inobject.getString("COMMISSION")
                        val SURCHARGE = inobject.getString("SURCHARGE")




                        // Amounts are shown as received, with no number formatting; e.g. an
                        // OPENING of "1500.00" displays as "₹ 1500.00".
                        txt_opening_bal.text ="₹ "+ OPENING
                        txt_closing_bal.text ="₹ "+ CLOSING
                        txt_add_bal.text ="₹ "+ ADDBALANCE
                        txt_bal_trans.text ="₹ "+ BALANCETRANSFER
                        txt_total_rech.text ="₹ "+ TOTALRECHARGE
                        txt_add_old_ref.text ="₹ "+ ADDOLDREFUND
                        txt_comm.text ="₹ "+ COMMISSION
                        txt_sur.text ="₹ "+ SURCHARGE

                    }

                }catch (e:Exception)
                {
                    loading.dismiss()
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                }
            }
            // Volley reports network failures and error HTTP responses here; the dialog must be
            // dismissed on this path too, or the screen stays blocked.
            val errorListener = Response.ErrorListener { error ->
                loading.dismiss()
                Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
            }

            // Posts the login token and the selected date range
            val dailyReportRequest = object : StringRequest(Request.Method.POST, URL, listener, errorListener) {
                override fun getParams(): MutableMap<String, String> {
                    val params = HashMap<String, String>()
                    params["token"] = Token
                    // Sent as the exact label text, e.g. 05-Mar- followed by the year, read at the
                    // moment Volley builds the body.
                    params["fromdate"] = txt_from_date.text.toString()
                    params["todate"] = txt_to_date.text.toString()
                    return params
                }
            }
            VolleySingleton.getInstance(applicationContext).addToRequestQueue(dailyReportRequest)
            // Same single-attempt policy as the profile call: any timeout or network error goes
            // straight to the error listener, which dismisses the dialog and says so.
            dailyReportRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS
                override fun getCurrentRetryCount(): Int = DefaultRetryPolicy.DEFAULT_MAX_RETRIES
                override fun retry(error: VolleyError) {
                    throw error
                }
            }


        }catch (e:Exception)
        {

        }
    }
}
