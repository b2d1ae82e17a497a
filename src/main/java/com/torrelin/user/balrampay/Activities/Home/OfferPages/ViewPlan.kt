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

/** Mobile plans of one operator; a tap on a plan opens the recharge form with it. */
class ViewPlan : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var rvPlans: RecyclerView
    lateinit var tvNoPlan: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_plan)
        initViews()
        back_link.setOnClickListener { onBackPressed() }
        hitPlans()
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        rvPlans = findViewById(R.id.rvPlans)
        tvNoPlan = findViewById(R.id.tvNoPlan)
        rvPlans.layoutManager = LinearLayoutManager(this)
    }

    private fun hitPlans() {
        PopupTools.showProgressDialog(this)
        val request = object : StringRequest(Method.POST, ApiInfo.check_offer_plan,
            Response.Listener { response ->
                PopupTools.hideProgreesDialog(this)
                val json = JSONObject(response)
                val list = ArrayList<RechargeViewOffers_Contacts>()
                val plans = json.optJSONObject("records")?.optJSONArray("Plan")
                if (json.getInt("status") == 1 && plans != null) {
                    for (i in 0 until plans.length()) {
                        val plan = plans.getJSONObject(i)
                        val uc = RechargeViewOffers_Contacts()
                        uc.amount = plan.getString("rs")
                        uc.plan_name = plan.getString("plan_name")
                        uc.description = plan.getString("desc")
                        uc.num = intent.getStringExtra("number")
                        uc.cat = intent.getStringExtra("cat")
                        uc.opr_name = intent.getStringExtra("opr_name")
                        uc.opr_id = intent.getStringExtra("id")
                        uc.circle = intent.getStringExtra("circle")
                        list.add(uc)
                    }
                }
                tvNoPlan.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                rvPlans.adapter = DTHViewPlan_Adapter(this, list)
            },
            Response.ErrorListener {
                PopupTools.hideProgreesDialog(this)
                UtilsClass.showToast(this, "Error !!")
            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["username"] = TokenInfo.getToken(this@ViewPlan)
                params["type"] = intent.getStringExtra("cat").orEmpty()
                params["operator"] = intent.getStringExtra("id").orEmpty()
                params["number"] = intent.getStringExtra("number").orEmpty()
                params["circle"] = intent.getStringExtra("circle").orEmpty()
                return params
            }
        }
        VolleySingleton.getInstance(this).addToRequestQueue(request)
    }
}
