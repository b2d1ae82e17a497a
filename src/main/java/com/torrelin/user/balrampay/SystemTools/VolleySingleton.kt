package com.torrelin.user.balrampay.SystemTools

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

/**
 * A singleton class for handling Volley requests.
 * It ensures that the request queue is only created once and is shared across the entire app.
 */
class VolleySingleton(context: Context) {
    // Created on first access, bound to the application context.
    private val requestQueue: RequestQueue by lazy {
        // Application context keeps the queue from holding an Activity alive after it is
        // destroyed.
        Volley.newRequestQueue(context.applicationContext)
    }

    fun <T> addToRequestQueue(req: Request<T>) {
        requestQueue.add(req)
    }

    companion object {
        /**
         * Volatile makes a write from one thread visible to the unlocked read in getInstance.
         */
        @Volatile
        private var INSTANCE: VolleySingleton? = null

        fun getInstance(context: Context): VolleySingleton =
                INSTANCE ?: synchronized(this) {
                    // Second null check inside the lock stops two threads that both saw null from
                    // each building a separate instance and queue.
                    INSTANCE ?: VolleySingleton(context).also { INSTANCE = it }
                }
    }
}
