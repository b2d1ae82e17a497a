package com.torrelin.user.balrampay.SystemTools

import android.app.Activity
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.torrelin.user.balrampay.ApiTools.PopupTools
import com.torrelin.user.balrampay.ApiTools.TokenInfo
import com.torrelin.user.balrampay.Utils.UtilsClass
import org.json.JSONObject

/**
 * The screens' Volley POST: [params] plus the login key as `username`, under the progress
 * dialog; [done] gets the answer. An unreadable answer shows the generic toast, a network error
 * "Error !!".
 */
fun postJson(activity: Activity, url: String, params: Map<String, String>, done: (JSONObject) -> Unit) {
    // Both listeners hide the dialog first, so a response or an error always closes it.
    PopupTools.showProgressDialog(activity)
    val listener = Response.Listener<String> { response ->
        PopupTools.hideProgreesDialog(activity)
        // The catch also covers exceptions thrown inside done, such as a missing "server" array or
        // RESPONSESTATUS, so each ends in the same toast.
        try {
            done(JSONObject(response))
        } catch (e: Exception) {
            UtilsClass.showToast(activity, "")
        }
    }
    val errorListener = Response.ErrorListener {
        PopupTools.hideProgreesDialog(activity)
        UtilsClass.showToast(activity, "Error !!")
    }
    val request = object : StringRequest(Request.Method.POST, url, listener, errorListener) {
        override fun getParams(): MutableMap<String, String> {
            // This copy leaves the caller's map untouched; "username" is set last, so it overrides
            // any caller value.
            val all = HashMap(params)
            // The token is read when Volley builds the body, not when postJson is called.
            all["username"] = TokenInfo.getToken(activity)
            return all
        }
    }
    VolleySingleton.getInstance(activity).addToRequestQueue(request)
}

/** [postJson] that hands [done] the answer's first "server" object. */
fun postApi(activity: Activity, url: String, params: Map<String, String>, done: (JSONObject) -> Unit) {
    // Only index 0 is used; an empty array throws and ends in postJson's toast.
    postJson(activity, url, params) { done(it.getJSONArray("server").getJSONObject(0)) }
}

/** [postApi] that hands [done] only an answer whose RESPONSESTATUS is "1"; another shows its MESSAGE. */
fun postApiOk(activity: Activity, url: String, params: Map<String, String>, done: (JSONObject) -> Unit) {
    // JSONObject.getString turns a numeric 1 into "1", so a number or a string both pass.
    postApi(activity, url, params) { server ->
        if (server.getString("RESPONSESTATUS") == "1") done(server)
        else UtilsClass.showToast(activity, server.optString("MESSAGE"))
    }
}
