/*
 * Limits the device font scale, then starts Koin with the application, network and view-model
 * modules so dependency lookups work once onCreate returns.
 */
package com.torrelin.user.balrampay

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.view.WindowManager
import com.torrelin.user.balrampay.di.applicationModule
import com.torrelin.user.balrampay.di.networkModule
import com.torrelin.user.balrampay.di.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class AppApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        val configuration = getResources().configuration
        adjustFontScale(configuration)
        startKoin {
            androidContext(applicationContext)
            modules(
                applicationModule,
                networkModule,
                viewModelModule
            )
        }
    }

    fun adjustFontScale(configuration: Configuration) {
        // Only scales above 1.3 are lowered; a system scale of 1.5 becomes 1.3, while 1.15 is left
        // as it is.
        if (configuration.fontScale > 1.3) {
            configuration.fontScale = 1.3f
            val metrics = getResources().getDisplayMetrics()
            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.getDefaultDisplay().getMetrics(metrics)
            // Sp-based text sizes scale by scaledDensity, so with a density of 2.0 and the capped
            // 1.3 this gives 2.6 pixels per sp.
            metrics.scaledDensity = configuration.fontScale * metrics.density
            baseContext.resources.updateConfiguration(configuration, metrics)
        }
    }
}
