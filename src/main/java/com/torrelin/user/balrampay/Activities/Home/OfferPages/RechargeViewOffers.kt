package com.torrelin.user.balrampay.Activities.Home.OfferPages

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.ApiTools.PopupTools
import com.torrelin.user.balrampay.ApiTools.TokenInfo
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.SystemTools.VolleySingleton
import com.torrelin.user.balrampay.Utils.UtilsClass
import org.json.JSONObject

/** The offers for one number of one operator; a tap on an offer opens the recharge form with it. */
class RechargeViewOffers : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var rvOffers: RecyclerView
    lateinit var tvNoOffer: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_view_offers)
        initViews()
        back_link.setOnClickListener { onBackPressed() }
        hitOffers()
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        rvOffers = findViewById(R.id.rvOffers)
        tvNoOffer = findViewById(R.id.tvNoOffer)
        rvOffers.layoutManager = LinearLayoutManager(this)
    }

    private fun hitOffers() {
        PopupTools.showProgressDialog(this)
        val request = object : StringRequest(Method.POST, ApiInfo.check_offer,
            Response.Listener { response ->
                PopupTools.hideProgreesDialog(this)
                val json = JSONObject(response)
                val list = ArrayList<RechargeViewOffers_Contacts>()
                val offers = json.optJSONArray("records")
                if (json.getInt("status") == 1 && offers != null) {
                    for (i in 0 until offers.length()) {
                        val offer = offers.getJSONObject(i)
                        val uc = RechargeViewOffers_Contacts()
                        uc.amount = offer.getString("rs")
                        uc.plan_name = offer.getString("plan_name")
                        uc.description = offer.getString("desc")
                        uc.num = intent.getStringExtra("number")
                        uc.cat = intent.getStringExtra("cat")
                        uc.opr_name = intent.getStringExtra("opr_name")
                        uc.opr_id = intent.getStringExtra("id")
                        uc.circle = intent.getStringExtra("circle")
                        list.add(uc)
                    }
                }
                tvNoOffer.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                rvOffers.adapter = DTHViewPlan_Adapter(this, list)
            },
            Response.ErrorListener {
                PopupTools.hideProgreesDialog(this)
                UtilsClass.showToast(this, "Error !!")
            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["username"] = TokenInfo.getToken(this@RechargeViewOffers)
                params["type"] = intent.getStringExtra("cat").orEmpty()
                params["operator"] = intent.getStringExtra("id").orEmpty()
                params["number"] = intent.getStringExtra("number").orEmpty()
                return params
            }
        }
        VolleySingleton.getInstance(this).addToRequestQueue(request)
    }
}
