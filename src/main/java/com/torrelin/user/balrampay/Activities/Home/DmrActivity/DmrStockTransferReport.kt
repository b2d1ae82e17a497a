/*
 * Loads one report when the screen is created. The url's data array is turned into rows and handed
 * to adapter, and an empty array shows the no-records label. DmrTransferReportActivity reuses the
 * whole flow by overriding layout, url and adapter. onCreate reads them after construction, so the
 * overrides apply.
 */
package com.torrelin.user.balrampay.Activities.Home.DmrActivity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torrelin.user.balrampay.Adapters.Dmr.DmrStockTransferReport_Adapter
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.MODELS.Dmr.DmrStockTransferReportModel
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.SystemTools.postApiOk
import org.json.JSONObject

/** Main balance to DMR balance moves (dmr/dmr-list). DmrTransferReportActivity lists the transfers alike. */
open class DmrStockTransferReport : AppCompatActivity() {
    open val layout = R.layout.activity_dmr_stock_transfer_report
    open val url = ApiInfo.dmr_list

    lateinit var back_link: ImageView
    lateinit var recyclerView: RecyclerView
    lateinit var txt_no_records: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout)
        back_link = findViewById(R.id.back_link)
        recyclerView = findViewById(R.id.recyclerView)
        txt_no_records = findViewById(R.id.txt_no_records)
        recyclerView.layoutManager = LinearLayoutManager(this)
        back_link.setOnClickListener { onBackPressed() }
        // Runs once per creation with no reload, so the list shows the answer from when the screen
        // opened.
        hitReport()
    }

    private fun hitReport() {
        postApiOk(this, url, mapOf()) { server ->
            val data = server.getJSONArray("data")
            // The count is taken before the rows are mapped, so the label reflects the raw array
            // length.
            txt_no_records.visibility = if (data.length() == 0) View.VISIBLE else View.GONE
            // The label and the adapter are both set, so zero rows give an empty list under the
            // label.
            recyclerView.adapter = adapter((0 until data.length()).map { data.getJSONObject(it) })
        }
    }

    /** The list's adapter over the answer's rows. */
    open fun adapter(rows: List<JSONObject>): RecyclerView.Adapter<*> = DmrStockTransferReport_Adapter(this, rows.map { o ->
        DmrStockTransferReportModel(o.getString("head"), o.getString("date"), o.getString("acc"), o.getString("stock"),
            o.getString("status"), o.getString("successid"), o.getString("mobile"), o.getString("txnno"))
    })
}
