package com.torrelin.user.balrampay

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.ApiTools.AppInfo
import com.torrelin.user.balrampay.ApiTools.TokenInfo
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubs.StubBackend

/** Shared by the tests: the backend stand-in, freshly seeded for each test, and screen helpers. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var backend: StubBackend

    @Before
    fun startBackend() {
        // Each test gets a newly started backend, so users, balances and records begin from the
        // same seed.
        backend = StubBackend.start()
        // ApiInfo.dialog is static and outlives a test; clearing it keeps a wait on it from
        // reading an earlier test's dialog.
        ApiInfo.dialog = null
        // A fixed ANDROID_ID so every test runs with the same device id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }

    @After
    fun stop() {
        // Koin keeps one global context in this JVM; stopping it lets the next test's application
        // start it again.
        stopKoin()
    }

    val app get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper until [done] holds (answers arrive on other threads), at most 5 s. */
    fun idle(done: () -> Boolean = { false }) {
        // 250 rounds of about 20 ms give the 5 s limit; with the default [done], idle() always
        // runs the whole 5 s.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** Stores a login key for [username] as a login would, and returns it. */
    fun loginAs(username: String): String {
        val key = "K-test-$username"
        // getValue throws for a username the backend was not seeded with.
        backend.keys[key] = backend.users.getValue(username)
        TokenInfo.setSharedPreferences(app, AppInfo.login_key, key)
        return key
    }

    fun <A : Activity> start(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent).setup().get()

    /** The activity that [from] started last, started itself. */
    fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        // Fails when nothing was started or the intent names no component.
        return start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    fun type(a: Activity, id: Int, value: String) = a.findViewById<TextView>(id).setText(value)
    fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
    fun toast(): String? = ShadowToast.getTextOfLatestToast()
    fun dialog(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()
}
