package com.torrelin.user.balrampay

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.torrelin.user.balrampay.Activities.MainHomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.StubBackend
import java.io.FileOutputStream

/**
 * The start command's runner, not a test of a job: Robolectric is the device here. With the
 * backend stand-in up it starts the launcher as a device would, keeps the screens it opens as a
 * stack, and applies the optional input -Dinput="step;step;..." as a user's typing and taps:
 * view_id=text or edit#N=text (the Nth shown field), click:view_id, tap:Shown text (a list's row
 * too) act in a showing dialog first, then on the screen; back presses the back key. After each
 * step it prints a new toast and the texts of each dialog that has just shown; at the end the
 * texts the screen shows, saved as target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * Screens in the order they were opened; the last one is the resumed one.
     */
    private val stack = mutableListOf<ActivityController<out Activity>>()
    /**
     * Throws on an empty stack, so callers check stack.isEmpty() first.
     */
    private val top get() = stack.last().get()
    /**
     * The last toast printed, kept so that only a newer one prints.
     */
    private var toast: Toast? = null
    /**
     * Dialogs already printed; a dialog that shows again is not printed again.
     */
    private val dialogs = mutableSetOf<Dialog>()

    @Test
    fun start() {
        StubBackend.start()
        // a device has an ANDROID_ID; Robolectric's settings start without one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        stack.add(Robolectric.buildActivity(MainHomeActivity::class.java).setup())
        settle()
        // Steps are split on every ";", so a typed text cannot hold one; blank steps are skipped.
        for (step in System.getProperty("input", "").split(";").filter { it.isNotBlank() }) {
            if (stack.isEmpty()) break
            // A showing dialog comes first, so every step acts in it before the screen.
            val roots = listOfNotNull(dialog()?.window?.decorView, top.window.decorView)
            if (step == "back") dialog()?.onBackPressed() ?: top.onBackPressed()
            else if (step.startsWith("click:")) view(roots, step.substring(6)).performClick()
            else if (step.startsWith("tap:")) { if (roots.none { tap(it, step.substring(4)) }) println("Nothing shows \"${step.substring(4)}\"") }
            else (view(roots, step.substringBefore("=")) as TextView).text = step.substringAfter("=")
            settle()
        }
        if (stack.isEmpty()) return println("The app has closed")
        println("Screen: " + top.javaClass.simpleName)
        val root = top.window.decorView
        printTexts(root, fields(root))
        // A screen that has not been laid out has width or height 0, and createBitmap throws on 0,
        // so the size is at least 320x480.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(320), root.height.coerceAtLeast(480), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/screen.png")
        // Stops the global Koin context that the app started.
        stopKoin()
    }

    /** The view [name] (an id, or edit#N) in the first of [roots] that holds it. */
    private fun view(roots: List<View>, name: String): View = roots.firstNotNullOfOrNull { root ->
        if (name.startsWith("edit#")) fields(root).getOrNull(name.substring(5).toInt())
        else root.findViewById<View>(root.resources.getIdentifier(name, "id", root.context.packageName))
    } ?: error("Nothing shows the view $name")

    /** The shown text fields under [v], in the order they show. */
    private fun fields(v: View): List<EditText> = if (v.visibility != View.VISIBLE) listOf()
        else if (v is EditText) listOf(v)
        else if (v is ViewGroup) (0 until v.childCount).flatMap { fields(v.getChildAt(it)) } else listOf()

    /** The top screen's showing dialog: a device drops a dialog with its screen. */
    private fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && owner(it) == top }

    /**
     * Walks through the ContextWrappers, such as a themed context, to the Activity; a dialog with
     * no Activity gives a context that never equals top.
     */
    private fun owner(d: Dialog): Context {
        var c = d.context
        while (c !is Activity && c is ContextWrapper) c = c.baseContext
        return c
    }

    /** Taps the visible text [label] as a finger would: the nearest clickable view around it, or its list's row. */
    private fun tap(v: View, label: String): Boolean {
        if (v.visibility != View.VISIBLE) return false
        // Only the whole text matches, not part of it.
        if (v is TextView && v.text.toString() == label) {
            var target: View = v
            while (!target.isClickable && target.parent is View) {
                val parent = target.parent as View
                // A row inside a list is handled by the list's item click, not by performClick, so
                // the AdapterView is met before any clickable view above it.
                if (parent is AdapterView<*>) {
                    val at = parent.getPositionForView(target)
                    return parent.performItemClick(target, at, parent.getItemIdAtPosition(at))
                }
                target = parent
            }
            // Returns false when nothing handled the click, so tap goes on to later matches.
            return target.performClick()
        }
        return v is ViewGroup && (0 until v.childCount).any { tap(v.getChildAt(it), label) }
    }

    /**
     * Lets answers arrive; starts each screen the app opens on top of the stack (CLEAR_TOP finishes
     * the same screen and those above it), and drops finished screens, resuming the one below.
     * Then prints what has newly shown.
     */
    private fun settle() {
        // 50 rounds with a 40 ms sleep each, at least 2 s per step, give background answers time
        // to reach the main looper; each round takes at most one newly started screen.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            val intent: Intent? = if (stack.isEmpty()) null else shadowOf(top).nextStartedActivity
            val name = intent?.component?.className
            if (intent != null && name == null) println("Opens outside the app: $intent")
            if (name != null) {
                if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
                    // Finishes the matching screen and all screens above it; the loop below
                    // removes them in the same round.
                    stack.indexOfFirst { it.get().javaClass.name == name }.takeIf { it >= 0 }
                        ?.let { from -> stack.drop(from).forEach { it.get().finish() } }
                }
                stack.last().pause().stop()
                stack.add(Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup())
            }
            // The top before any removal: only this one is still resumed, so only it needs pausing
            // before destroy.
            val resumed = stack.lastOrNull()
            for (c in stack.filter { it.get().isFinishing }) {
                if (c == resumed) c.pause().stop()
                c.destroy()
                stack.remove(c)
            }
            // When the old top has gone, the screen now on top is brought back to resumed.
            if (stack.isNotEmpty() && stack.last() != resumed) stack.last().restart().resume()
            Thread.sleep(40)
        }
        // Compares by identity, so the same text shown again as a new toast still prints.
        if (ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast()
            println("Toast: " + ShadowToast.getTextOfLatestToast())
        }
        for (d in ShadowDialog.getShownDialogs().filter { it.isShowing && it !in dialogs }) {
            dialogs.add(d)
            println("Dialog:")
            printTexts(d.window!!.decorView, fields(d.window!!.decorView))
        }
    }

    private fun printTexts(v: View, fields: List<EditText>) {
        if (v.visibility != View.VISIBLE) return
        if (v is EditText) println("  EditText edit#" + fields.indexOf(v) + ": " + v.text + (if (v.hint.isNullOrBlank()) "" else " (" + v.hint + ")"))
        else if (v is TextView && v.text.isNotBlank()) println("  " + v.javaClass.simpleName + " " + v.text.toString().replace("\n", " | "))
        if (v is ViewGroup) for (i in 0 until v.childCount) printTexts(v.getChildAt(i), fields)
    }
}
