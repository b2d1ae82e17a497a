/*
 * Writes debug-level logcat lines that prefix each message with its type label.
 */
package com.torrelin.user.balrampay.Utils

import android.util.Log

class LogsPrint {
    companion object {
        fun logs(tag: String, messageType: String, message: String) {
            Log.d(tag, "Ravi Kumar: messageType-" + messageType + ", message- " + message)
        }
    }
}
