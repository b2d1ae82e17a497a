/*
 * Exercises the login screen against the backend. The tests cover empty-field checks, a wrong
 * password, a normal login that stores the key and user type, a login that asks for an OTP in a
 * dialog, and the forgot-password dialog. Each test starts a fresh Login and reads its results
 * from toasts, stored preferences and the activity it started.
 */
package com.torrelin.user.balrampay

import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import com.torrelin.user.balrampay.Activities.DashboardActivity
import com.torrelin.user.balrampay.Activities.Login
import com.torrelin.user.balrampay.ApiTools.TokenInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginTest : AppTest() {
    private fun submit(user: String, password: String): Login {
        val a = start(Login::class.java)
        type(a, R.id.edt_userid, user)
        type(a, R.id.edt_password, password)
        click(a, R.id.btn_login)
        return a
    }

    /**
     * peek leaves the started intent in place, so it can be read again after waiting.
     */
    private fun opened(a: Login) = shadowOf(a).peekNextStartedActivity()?.component?.className

    @Test
    fun emptyFieldsToast() {
        // Both checks run before any request, so the toast is read without waiting; the user name
        // is checked before the password.
        val a = submit("", "")
        assertEquals("Please Enter Username !!", toast())
        type(a, R.id.edt_userid, "RT1001")
        click(a, R.id.btn_login)
        assertEquals("Please Enter Password !!", toast())
    }

    @Test
    fun wrongPasswordShowsServerMessage() {
        val a = submit("RT1001", "nope")
        idle { toast() != null }
        assertEquals("Invalid username or password", toast())
        assertNull(opened(a))
    }

    @Test
    fun loginStoresKeyAndTypeAndOpensDashboard() {
        val a = submit("RT1001", "pass123")
        idle { opened(a) != null }
        assertEquals(DashboardActivity::class.java.name, opened(a))
        // The stored token must be a key that the backend maps to RT1001.
        assertEquals("RT1001", backend.keys[TokenInfo.getToken(app)]?.username)
        assertEquals("Retailer", TokenInfo.getUserType(app))
    }

    @Test
    fun otpLoginNeedsTheRightOtp() {
        // DT2001 gets an OTP dialog instead of going straight to the dashboard.
        val a = submit("DT2001", "pass456")
        idle { dialog() != null }
        val otp = dialog()!!
        val input = shadowOf(otp).view as EditText
        input.setText("000000")
        otp.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle { toast() != null }
        assertEquals("Invalid OTP", toast())
        // A refused OTP leaves no key stored, and the same dialog stays usable for a second try.
        assertEquals("", TokenInfo.getToken(app))
        input.setText("482613")
        otp.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle { opened(a) != null }
        assertEquals(DashboardActivity::class.java.name, opened(a))
        assertEquals("Distributor", TokenInfo.getUserType(app))
    }

    @Test
    fun forgotPassword() {
        val a = start(Login::class.java)
        click(a, R.id.btn_forgot_password_link)
        val d = dialog()!!
        // Submitting with no mobile toasts before any request is made.
        d.findViewById<Button>(R.id.btn_forgot).performClick()
        assertEquals("Please Enter Mobile", toast())
        d.findViewById<EditText>(R.id.edt_mobile).setText("9876500001")
        d.findViewById<Button>(R.id.btn_forgot).performClick()
        idle { toast()!!.startsWith("Password reset") }
        assertTrue(toast()!!.endsWith("9876500001"))
        // Only the registered number reaches the backend's reset list.
        assertEquals(listOf("9876500001"), backend.resetRequests)
        click(a, R.id.btn_forgot_password_link)
        dialog()!!.findViewById<EditText>(R.id.edt_mobile).setText("9999999999")
        dialog()!!.findViewById<Button>(R.id.btn_forgot).performClick()
        idle { toast() == "Mobile number is not registered" }
        assertEquals("Mobile number is not registered", toast())
    }
}
