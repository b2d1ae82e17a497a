/*
 * Stand-in for the MDToast library (no registry serves it): only the members the app calls, a
 * plain Toast underneath. duration is the library's length (0 short, anything else long); the
 * type (info, success, warning, error) only styles the real library's toast.
 */
package com.valdesekamdem.library.mdtoast

import android.content.Context
import android.widget.Toast

class MDToast private constructor(private val toast: Toast) {
    fun setGravity(gravity: Int, xOffset: Int, yOffset: Int) {
        toast.setGravity(gravity, xOffset, yOffset)
    }

    fun show() {
        toast.show()
    }

    companion object {
        fun makeText(context: Context, message: String, duration: Int, type: Int): MDToast {
            return MDToast(Toast.makeText(context, message, if (duration == 0) Toast.LENGTH_SHORT else Toast.LENGTH_LONG))
        }
    }
}
