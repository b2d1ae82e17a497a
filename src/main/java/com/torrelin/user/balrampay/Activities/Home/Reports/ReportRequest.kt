package com.torrelin.user.balrampay.Activities.Home.Reports

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.torrelin.user.balrampay.ApiTools.PopupTools
import com.torrelin.user.balrampay.ApiTools.TokenInfo
import com.torrelin.user.balrampay.SystemTools.VolleySingleton
import com.torrelin.user.balrampay.Utils.UtilsClass

import org.json.JSONArray
import org.json.JSONObject

/**
 * The report screens' request: posts the login key as username (and [params]) to [url] and hands
 * the answer's "data" rows to [show]; a refusal toasts its MESSAGE, and no rows show [empty].
 */
fun postReport(activity: Activity, url: String, empty: TextView, params: Map<String, String> = mapOf(), show: (JSONArray) -> Unit) {
    PopupTools.showProgressDialog(activity)
    val listener = Response.Listener<String> { response ->
        PopupTools.hideProgreesDialog(activity)
        val inobject = JSONObject(response).getJSONArray("server").getJSONObject(0)
        val data = inobject.optJSONArray("data") ?: JSONArray()
        if (inobject.getString("RESPONSESTATUS") != "1") {
            UtilsClass.showToast(activity, inobject.optString("MESSAGE"))
        }
        empty.visibility = if (data.length() == 0) View.VISIBLE else View.GONE
        show(data)
    }
    val errorListener = Response.ErrorListener { error ->
        PopupTools.hideProgreesDialog(activity)
        UtilsClass.showToast(activity, error.message ?: "")
    }
    val request = object : StringRequest(Request.Method.POST, url, listener, errorListener) {
        override fun getParams(): MutableMap<String, String> {
            val map = HashMap(params)
            map["username"] = TokenInfo.getToken(activity)
            return map
        }
    }
    VolleySingleton.getInstance(activity).addToRequestQueue(request)
}
