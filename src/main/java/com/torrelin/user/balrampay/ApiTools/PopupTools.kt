/*
 * Shows the app's dialogs: a shared, non-cancelable progress spinner and OK-only alerts for
 * recharge results and stock transfer failures. The spinner lives in ApiInfo.dialog, so show and
 * hide must be paired. Hide dismisses whatever spinner that field holds and clears it, whichever
 * screen opened it.
 */
package com.torrelin.user.balrampay.ApiTools

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import com.torrelin.user.balrampay.R

class PopupTools {
    /**
     * The members sit in a companion object, so callers use PopupTools.showProgressDialog(...) and
     * the others without an instance.
     */
    companion object {
        /**
         * One progress dialog at a time, kept in ApiInfo.dialog; a second call while it shows
         * leaves it as it is.
         */
        fun showProgressDialog(context: Context) {
            if (ApiInfo.dialog?.isShowing == true) return
            val dialog = Dialog(context)
            dialog.setContentView(ProgressBar(context))
            dialog.setCancelable(false)
            dialog.show()
            ApiInfo.dialog = dialog
        }

        /**
         * With no spinner showing, this only sets the field to null again, so extra calls are
         * harmless.
         */
        fun hideProgreesDialog(context: Context) {
            ApiInfo.dialog?.dismiss()
            ApiInfo.dialog = null
        }

        /**
         * The three recharge popups differ only in icon, and in each one the amount text becomes
         * the dialog's message.
         */
        fun RchPopupSuccess(context: Context, title: String, amount: String) {
            rchPopup(context, R.drawable.ic_check_circle_black_24dp, title, amount)
        }

        fun RchPopupPending(context: Context, title: String, amount: String) {
            rchPopup(context, R.drawable.ic_error_black_24dp, title, amount)
        }

        fun RchPopupFailed(context: Context, title: String, amount: String) {
            rchPopup(context, R.drawable.ic_cancel_black_24dp, title, amount)
        }

        fun StockTransferFailurePopUp(context: Context, message: String) {
            // A null listener on the OK button just closes the dialog.
            AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show()
        }

        private fun rchPopup(context: Context, icon: Int, title: String, amount: String) {
            AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(amount)
                .setPositiveButton("OK", null).show()
        }
    }
}
