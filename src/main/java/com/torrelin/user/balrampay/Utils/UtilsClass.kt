/*
 * Shows long toasts, with a fallback text for empty messages, and logs a user out by clearing
 * stored login data and opening the login screen.
 */
package com.torrelin.user.balrampay.Utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.torrelin.user.balrampay.Activities.Login
import com.torrelin.user.balrampay.ApiTools.AppInfo
import com.torrelin.user.balrampay.ApiTools.TokenInfo

class UtilsClass {
    companion object {
        fun showToast(context: Context?, message: String) {
            // An empty message would give a blank toast, so the fallback text is shown instead.
            if (message.length > 0) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(context, "Something is wrong !", Toast.LENGTH_LONG).show()
            }
        }

        fun logout(context: Activity?) {
            context?.let { activityContext ->
                TokenInfo.setSharedPreferences(activityContext, AppInfo.login_key, "")
                TokenInfo.setSharedPreferences(activityContext, AppInfo.user_type, "")
                val intent = Intent(activityContext, Login::class.java)
                activityContext.startActivity(intent)
                // Finishing removes this activity from the back stack; a null activity makes
                // logout do nothing.
                activityContext.finish()
            }
        }
    }
}
