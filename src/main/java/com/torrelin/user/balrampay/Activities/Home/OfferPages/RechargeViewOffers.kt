/*
 * Fetches the offers for one number. The extras cat, id and number become the type, operator and
 * number of a check_offer post, and a missing extra is sent as an empty string. planRows turns the
 * JSON answer into rows, which DTHViewPlan_Adapter shows.
 */
package com.torrelin.user.balrampay.Activities.Home.OfferPages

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
        val params = mapOf("type" to intent.getStringExtra("cat").orEmpty(), "operator" to intent.getStringExtra("id").orEmpty(),
            "number" to intent.getStringExtra("number").orEmpty())
        // getInt throws JSONException when status is missing or is not a number.
        postJson(this, ApiInfo.check_offer, params) { json ->
            val list = planRows(intent, if (json.getInt("status") == 1) json.optJSONArray("records") else null)
            tvNoOffer.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            // The adapter is set even when the list is empty, leaving tvNoOffer as the only
            // content.
            rvOffers.adapter = DTHViewPlan_Adapter(this, list)
        }
    }
}
