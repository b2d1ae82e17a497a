package com.torrelin.user.balrampay.Activities.Home.Reports

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.ApiTools.PopupTools
import com.torrelin.user.balrampay.ApiTools.TokenInfo
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.SystemTools.VolleySingleton
import com.torrelin.user.balrampay.Utils.UtilsClass
import org.json.JSONObject

/** The operator's info for one number (extras oprid, num, cat), as the server words it. */
class ViewOfferActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var tvInfo: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_offer)
        back_link = findViewById(R.id.back_link)
        tvInfo = findViewById(R.id.tvInfo)
        back_link.setOnClickListener { onBackPressed() }
        hitInfo()
    }

    private fun hitInfo() {
        PopupTools.showProgressDialog(this)
        val request = object : StringRequest(Method.POST, ApiInfo.check_offer_info,
            Response.Listener { response ->
                PopupTools.hideProgreesDialog(this)
                tvInfo.text = JSONObject(response).getJSONObject("records").getString("desc")
            },
            Response.ErrorListener {
                PopupTools.hideProgreesDialog(this)
                UtilsClass.showToast(this, "Error !!")
            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["username"] = TokenInfo.getToken(this@ViewOfferActivity)
                params["type"] = intent.getStringExtra("cat").orEmpty()
                params["operator"] = intent.getStringExtra("oprid").orEmpty()
                params["number"] = intent.getStringExtra("num").orEmpty()
                return params
            }
        }
        VolleySingleton.getInstance(this).addToRequestQueue(request)
    }
}
