package com.torrelin.user.balrampay

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torrelin.user.balrampay.Activities.MainHomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.StubBackend
import java.io.FileOutputStream

/**
 * The start command's runner, not a test of a job: Robolectric is the device here. With the
 * backend stand-in up it starts the launcher as a device would, follows the screens it opens,
 * applies the optional input -Dinput="view_id=text;click:view_id;tap:Shown text;..." as a
 * user's typing and taps, then prints the texts the screen shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        StubBackend.start()
        // a device has an ANDROID_ID; Robolectric's settings start without one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        var activity: Activity = Robolectric.buildActivity(MainHomeActivity::class.java).setup().get()
        activity = settle(activity)
        for (step in System.getProperty("input", "").split(";").filter { it.isNotBlank() }) {
            if (step.startsWith("click:")) view(activity, step.substring(6)).performClick()
            else if (step.startsWith("tap:")) tap(activity.window.decorView, step.substring(4))
            else (view(activity, step.substringBefore("=")) as TextView).text = step.substringAfter("=")
            activity = settle(activity)
        }
        println("Screen: " + activity.javaClass.simpleName)
        printTexts(activity.window.decorView)
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(320), root.height.coerceAtLeast(480), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/screen.png")
        stopKoin()
    }

    private fun view(a: Activity, name: String): View =
        a.findViewById(a.resources.getIdentifier(name, "id", a.packageName))

    /** Taps the visible text [label] as a finger would: the nearest clickable view around it. */
    private fun tap(v: View, label: String): Boolean {
        if (v.visibility != View.VISIBLE) return false
        if (v is TextView && v.text.toString() == label) {
            var target: View = v
            while (!target.isClickable && target.parent is View) target = target.parent as View
            return target.performClick()
        }
        return v is ViewGroup && (0 until v.childCount).any { tap(v.getChildAt(it), label) }
    }

    /** Lets answers arrive, and moves on to each screen the current one starts. */
    private fun settle(first: Activity): Activity {
        var activity = first
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            val intent: Intent? = shadowOf(activity).nextStartedActivity
            if (intent != null) {
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(type, intent).setup().get()
            }
            Thread.sleep(40)
        }
        return activity
    }

    private fun printTexts(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotBlank()) println("  " + v.javaClass.simpleName + " " + v.text.toString().replace("\n", " | "))
        if (v is ViewGroup) for (i in 0 until v.childCount) printTexts(v.getChildAt(i))
    }
}
