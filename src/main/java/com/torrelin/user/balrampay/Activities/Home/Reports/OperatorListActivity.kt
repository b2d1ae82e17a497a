/*
 * Lists the operators of one category. The category extra is posted to load_opr through postApi,
 * each data entry becomes an OperatorListModel, and the list goes to OperatorList_Adapter. A
 * refusal toasts MESSAGE and, like an empty data array, ends with an empty list and tvNoRecords
 * shown.
 */
package com.torrelin.user.balrampay.Activities.Home.Reports

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torrelin.user.balrampay.Adapters.Reports.OperatorList_Adapter
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.MODELS.Reports.OperatorListModel
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.SystemTools.postApi
import com.torrelin.user.balrampay.Utils.UtilsClass

/** The operators of the category in the extra "category"; a tap opens the recharge form. */
class OperatorListActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var rvOperators: RecyclerView
    lateinit var tvNoRecords: TextView
    /**
     * Read from the intent in onCreate before hitOperators posts it; a missing extra is sent as
     * "".
     */
    var category = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_operator_list)
        category = intent.getStringExtra("category").orEmpty()
        initViews()
        back_link.setOnClickListener { onBackPressed() }
        hitOperators()
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        rvOperators = findViewById(R.id.rvOperators)
        tvNoRecords = findViewById(R.id.tvNoRecords)
        rvOperators.layoutManager = LinearLayoutManager(this)
    }

    private fun hitOperators() {
        postApi(this, ApiInfo.load_opr, mapOf("category" to category)) { server ->
            val list = ArrayList<OperatorListModel>()
            // Only the string "1" counts as accepted; getString throws JSONException if
            // RESPONSESTATUS is absent.
            if (server.getString("RESPONSESTATUS") == "1") {
                val data = server.getJSONArray("data")
                for (i in 0 until data.length()) {
                    val opr = data.getJSONObject(i)
                    // Each model takes std_op_id, std_op_name, an empty third value and
                    // std_op_category, in that order; a missing key throws JSONException.
                    list.add(OperatorListModel(opr.getString("std_op_id"), opr.getString("std_op_name"), "", opr.getString("std_op_category")))
                }
            } else {
                UtilsClass.showToast(this, server.optString("MESSAGE"))
            }
            tvNoRecords.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            // The adapter is set after either branch, so after a refusal it holds an empty list.
            rvOperators.adapter = OperatorList_Adapter(this, list)
        }
    }
}
