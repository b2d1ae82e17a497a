/*
 * Shows the operator's text for one number. The extras cat, oprid and num become the type,
 * operator and number of a check_offer_info post, and records.desc from the JSON answer is written
 * into tvInfo. No status is checked: a missing records object or desc throws JSONException and
 * leaves tvInfo as the layout set it.
 */
package com.torrelin.user.balrampay.Activities.Home.Reports

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.SystemTools.postJson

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
        val params = mapOf("type" to intent.getStringExtra("cat").orEmpty(), "operator" to intent.getStringExtra("oprid").orEmpty(),
            "number" to intent.getStringExtra("num").orEmpty())
        postJson(this, ApiInfo.check_offer_info, params) { json ->
            tvInfo.text = json.getJSONObject("records").getString("desc")
        }
    }
}
