package com.torrelin.user.balrampay.Activities.Home

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.ApiTools.PopupTools
import com.torrelin.user.balrampay.ApiTools.TokenInfo
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.SystemTools.VolleySingleton
import com.torrelin.user.balrampay.Utils.UtilsClass
import org.json.JSONObject

/** Old and new MPIN -> change-mpin; the answer's MESSAGE is shown. */
class ChangeMpin : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var edt_old_mpin: EditText
    lateinit var edt_new_mpin: EditText
    lateinit var btn_submit_link: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_mpin)
        initViews()
        back_link.setOnClickListener { onBackPressed() }
        btn_submit_link.setOnClickListener {
            if (edt_old_mpin.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter Old MPIN !")
            } else if (edt_new_mpin.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter New MPIN !")
            } else {
                hitChangeMpin()
            }
        }
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        edt_old_mpin = findViewById(R.id.edt_old_mpin)
        edt_new_mpin = findViewById(R.id.edt_new_mpin)
        btn_submit_link = findViewById(R.id.btn_submit_link)
    }

    private fun hitChangeMpin() {
        PopupTools.showProgressDialog(this)
        val request = object : StringRequest(Request.Method.POST, ApiInfo.change_mpin,
            Response.Listener { response ->
                PopupTools.hideProgreesDialog(this)
                val server = JSONObject(response).getJSONArray("server").getJSONObject(0)
                edt_old_mpin.setText("")
                edt_new_mpin.setText("")
                UtilsClass.showToast(this, server.optString("MESSAGE"))
            },
            Response.ErrorListener {
                PopupTools.hideProgreesDialog(this)
                UtilsClass.showToast(this, "Error !!")
            }) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["username"] = TokenInfo.getToken(applicationContext)
                params["old_mpin"] = edt_old_mpin.text.toString()
                params["new_mpin"] = edt_new_mpin.text.toString()
                return params
            }
        }
        VolleySingleton.getInstance(this).addToRequestQueue(request)
    }
}
