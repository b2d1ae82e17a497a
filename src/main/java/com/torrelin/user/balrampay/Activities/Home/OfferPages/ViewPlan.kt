/*
 * Fetches an operator's plans the same way RechargeViewOffers fetches offers, but it also posts
 * the circle extra and reads the rows from records.Plan instead of records. planRows, defined here
 * and used by both screens, builds the row models. It takes the plan fields from the JSON and the
 * number, category, operator and circle from the launching intent; DTHViewPlan_Adapter later
 * passes these on to the recharge form.
 */
package com.torrelin.user.balrampay.Activities.Home.OfferPages

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.SystemTools.postJson
import org.json.JSONArray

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
        val params = mapOf("type" to intent.getStringExtra("cat").orEmpty(), "operator" to intent.getStringExtra("id").orEmpty(),
            "number" to intent.getStringExtra("number").orEmpty(), "circle" to intent.getStringExtra("circle").orEmpty())
        postJson(this, ApiInfo.check_offer_plan, params) { json ->
            val list = planRows(intent, if (json.getInt("status") == 1) json.optJSONObject("records")?.optJSONArray("Plan") else null)
            tvNoPlan.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            rvPlans.adapter = DTHViewPlan_Adapter(this, list)
        }
    }
}

/** The rows of a plans or offers answer, each carrying the number, category, operator and circle from [intent]. */
fun planRows(intent: Intent, plans: JSONArray?): ArrayList<RechargeViewOffers_Contacts> {
    val list = ArrayList<RechargeViewOffers_Contacts>()
    // A null plans gives a bound of 0, so the loop body, and its !!, runs only for a non-null
    // array.
    for (i in 0 until (plans?.length() ?: 0)) {
        val plan = plans!!.getJSONObject(i)
        val uc = RechargeViewOffers_Contacts()
        // getString throws JSONException when rs, plan_name or desc is absent, so one incomplete
        // plan aborts the whole list.
        uc.amount = plan.getString("rs")
        uc.plan_name = plan.getString("plan_name")
        uc.description = plan.getString("desc")
        // The same intent values go into every row: three plans give three rows sharing one
        // number, category, operator and circle.
        uc.num = intent.getStringExtra("number")
        uc.cat = intent.getStringExtra("cat")
        uc.opr_name = intent.getStringExtra("opr_name")
        uc.opr_id = intent.getStringExtra("id")
        uc.circle = intent.getStringExtra("circle")
        list.add(uc)
    }
    return list
}
