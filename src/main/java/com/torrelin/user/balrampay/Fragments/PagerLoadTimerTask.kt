/*
 * On each timer tick, posts the runnable to the handler's thread instead of running it here.
 */
package com.torrelin.user.balrampay.Fragments

import android.os.Handler

import java.util.TimerTask

class PagerLoadTimerTask (private val handler: Handler, private val update: Runnable) : TimerTask() {
    override fun run() {
        handler.post(update)
    }
}
