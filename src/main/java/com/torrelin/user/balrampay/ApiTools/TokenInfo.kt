/*
 * Writes and reads strings in a private SharedPreferences file named by AppInfo; getToken and
 * getUserType read their fixed keys through getSharedPreferences.
 */
package com.torrelin.user.balrampay.ApiTools

import android.content.Context

class TokenInfo {

companion object{
    fun setSharedPreferences(
        context: Context,
        Name: String?,
        Value: String?
    ){
        try {
            val sharedPref =
                context.getSharedPreferences(AppInfo.kotlinsharedpreference, Context.MODE_PRIVATE)
            // commit writes synchronously before returning; any exception from opening or writing
            // is caught and dropped.
            sharedPref.edit().putString(Name, Value).commit()
        } catch (e: Exception) {
        }
    }

    fun getSharedPreferences(
        context: Context,
        Name: String?
    ): String {
        // A missing key returns the given default rather than null, so callers always receive a
        // String.
        return "${context.getSharedPreferences(AppInfo.kotlinsharedpreference, Context.MODE_PRIVATE).getString(Name, "")}"
    }

    fun getToken(context: Context): String {
        return getSharedPreferences(context, AppInfo.login_key)
    }
    fun getUserType(context: Context): String {
        return getSharedPreferences(context, AppInfo.user_type)
    }
}
}
