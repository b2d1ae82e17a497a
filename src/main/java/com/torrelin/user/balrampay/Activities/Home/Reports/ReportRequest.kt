package com.torrelin.user.balrampay.Activities.Home.Reports

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.torrelin.user.balrampay.SystemTools.postApi
import com.torrelin.user.balrampay.Utils.UtilsClass

import org.json.JSONArray

/**
 * The list screens' request: [postApi] to [url] that hands the answer's "data" rows to [show]; a
 * refusal toasts its MESSAGE, and no rows show [empty].
 */
fun postReport(activity: Activity, url: String, empty: TextView, params: Map<String, String> = mapOf(), show: (JSONArray) -> Unit) {
    postApi(activity, url, params) { inobject ->
        val data = inobject.optJSONArray("data") ?: JSONArray()
        // The refusal toast doesn't stop the block: show still runs with whatever rows came.
        if (inobject.getString("RESPONSESTATUS") != "1") {
            UtilsClass.showToast(activity, inobject.optString("MESSAGE"))
        }
        empty.visibility = if (data.length() == 0) View.VISIBLE else View.GONE
        show(data)
    }
}
