/*
 * Reuses DmrStockTransferReport's load and empty label with its own layout and url. It builds rows
 * with the same eight keys into DmrStockReportModel for DmrTransferReport_Adapter.
 */
package com.torrelin.user.balrampay.Activities.Home.DmrActivity

import androidx.recyclerview.widget.RecyclerView
import com.torrelin.user.balrampay.Adapters.Dmr.DmrTransferReport_Adapter
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.MODELS.Dmr.DmrStockReportModel
import com.torrelin.user.balrampay.R
import org.json.JSONObject

/** Transfers to beneficiaries (dmr/dmr-transfer-list), listed as DmrStockTransferReport lists its moves. */
class DmrTransferReportActivity : DmrStockTransferReport() {
    override val layout = R.layout.activity_dmr_transfer_report
    override val url = ApiInfo.dmr_transfer_list

    /**
     * The parent's hitReport calls this with the answer's rows, and any missing key makes
     * getString throw.
     */
    override fun adapter(rows: List<JSONObject>): RecyclerView.Adapter<*> = DmrTransferReport_Adapter(this, rows.map { o ->
        DmrStockReportModel(o.getString("head"), o.getString("date"), o.getString("acc"), o.getString("stock"),
            o.getString("status"), o.getString("successid"), o.getString("mobile"), o.getString("txnno"))
    })
}
