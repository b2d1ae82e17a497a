/*
 * Drives several wallet and account screens end to end on the AppTest base. Each test logs in as
 * RT1001 and starts a screen. It fills the screen's fields and taps its button through submit,
 * then checks the toast that answers. Some tests also check the backend's users, ledger or
 * notifications afterwards. submit clears the latest toast before typing, so the wait that follows
 * ends on the new answer rather than an earlier one.
 */
package com.torrelin.user.balrampay

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrelin.user.balrampay.Activities.DashboardActivity
import com.torrelin.user.balrampay.Activities.Home.ChangeMpin
import com.torrelin.user.balrampay.Activities.Home.ChangePasswordActivity
import com.torrelin.user.balrampay.Activities.Home.NotificationActivity
import com.torrelin.user.balrampay.Activities.Home.PaymentrequestActivity
import com.torrelin.user.balrampay.Activities.Home.PaytmActivity.AddStockMoney
import com.torrelin.user.balrampay.Activities.Login
import com.torrelin.user.balrampay.ApiTools.AppInfo
import com.torrelin.user.balrampay.ApiTools.TokenInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class WalletTest : AppTest() {
    /** Fills the fields, taps submit and waits for the toast that answers it. */
    private fun submit(a: android.app.Activity, vararg fields: Pair<Int, String>, button: Int = R.id.btn_submit_link): String? {
        // Without this reset, a toast left by an earlier submit on the same screen would end the
        // wait at once and be returned a second time.
        ShadowToast.reset()
        fields.forEach { type(a, it.first, it.second) }
        click(a, button)
        idle { toast() != null }
        return toast()
    }

    @Test
    fun paymentRequestIsSentAndAnswered() {
        loginAs("RT1001")
        val a = start(PaymentrequestActivity::class.java)
        // The request id is generated, so only its PR-plus-digits shape is matched; the typed 500
        // must come back formatted as 500.00.
        assertTrue(submit(a, R.id.edt_amt to "500", R.id.edt_remark to "cash deposit")!!.matches(Regex("Payment request PR\\d+ of Rs 500.00 sent")))
        // A sent request is expected to clear the amount field.
        assertEquals("", text(a, R.id.edt_amt))
        // An amount of 0 is refused, so a valid amount must be above zero.
        assertEquals("Please enter a valid amount", submit(a, R.id.edt_amt to "0"))
    }

    @Test
    fun changedPasswordLogsInAndTheOldOneDoesNot() {
        loginAs("RT1001")
        val a = start(ChangePasswordActivity::class.java)
        // The wrong old password is refused first and changes nothing, so pass123 still works as
        // the old password in the next submit.
        assertEquals("Old password is wrong", submit(a, R.id.edt_old_password to "wrong", R.id.edt_new_password to "new789"))
        assertEquals("Password changed successfully", submit(a, R.id.edt_old_password to "pass123", R.id.edt_new_password to "new789"))
        // The stored login key is blanked before Login starts, so this step logs in with the typed
        // credentials.
        TokenInfo.setSharedPreferences(app, AppInfo.login_key, "")
        val login = start(Login::class.java)
        // The user id typed here stays in its field, so the retry below only replaces the
        // password.
        assertEquals("Invalid username or password", submit(login, R.id.edt_userid to "RT1001", R.id.edt_password to "pass123", button = R.id.btn_login))
        type(login, R.id.edt_password, "new789")
        click(login, R.id.btn_login)
        // A successful login opens another screen instead of showing a toast. So the wait is for a
        // started activity, and peek leaves it in place for the assertion to take.
        idle { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(DashboardActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun changedMpinIsTheOneAskedForNext() {
        loginAs("RT1001")
        val a = start(ChangeMpin::class.java)
        assertEquals("MPIN changed successfully", submit(a, R.id.edt_old_mpin to "1234", R.id.edt_new_mpin to "5678"))
        // Reusing 1234 fails, which shows the first change took effect; the third submit then uses
        // 5678 to set 1111.
        assertEquals("Old MPIN is wrong", submit(a, R.id.edt_old_mpin to "1234", R.id.edt_new_mpin to "1111"))
        assertEquals("MPIN changed successfully", submit(a, R.id.edt_old_mpin to "5678", R.id.edt_new_mpin to "1111"))
        assertEquals("1111", backend.users.getValue("RT1001").mpin)
    }

    @Test
    fun notificationsAreListedOrSaidToBeNone() {
        loginAs("RT1001")
        var a = start(NotificationActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.rvNotification)
        // The wait needs both the two notifications in the adapter and two laid-out child rows,
        // because getChildAt only sees laid-out views.
        idle { rv.adapter?.itemCount == 2 && rv.childCount == 2 }
        assertEquals("Welcome to the agent app.", (rv.getChildAt(0) as TextView).text.toString())
        assertEquals(View.GONE, a.findViewById<View>(R.id.tvNoRecords).visibility)
        backend.notifications.clear()
        // A fresh screen is started so that its list loads after the notifications were cleared.
        a = start(NotificationActivity::class.java)
        // The wait ends once an adapter is set; the empty-state check below relies on the screen
        // having updated it by then.
        idle { a.findViewById<RecyclerView>(R.id.rvNotification).adapter != null }
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tvNoRecords).visibility)
    }

    @Test
    fun addMoneyOrderStaysPendingAndTheBalanceStays() {
        loginAs("RT1001")
        val a = start(AddStockMoney::class.java)
        assertEquals("Payment pending", submit(a, R.id.edt_amt to "750"))
        // The order id is generated, so only its ORD-plus-digits shape is matched; the order line
        // and the status are separated by a newline.
        assertTrue(text(a, R.id.txt_order).matches(Regex("Order ORD\\d+ of ₹ 750.00\nPayment pending")))
        // The order is only pending, so RT1001 keeps its 5000.0 and no Add Money entry is posted
        // to the ledger.
        assertEquals(5000.0, backend.users.getValue("RT1001").balance, 0.0)
        assertTrue(backend.ledger.none { it.head == "Add Money" })
    }

    @Test
    fun emptyFieldsAreRefused() {
        loginAs("RT1001")
        assertEquals("Please Enter Amount !", submit(start(AddStockMoney::class.java)))
        assertEquals("Please Enter Amount !", submit(start(PaymentrequestActivity::class.java)))
        // These two submits each fill one field. They check that the other, empty field is named
        // even when it is not the first on the screen.
        assertEquals("Please Enter New Password !", submit(start(ChangePasswordActivity::class.java), R.id.edt_old_password to "pass123"))
        assertEquals("Please Enter Old MPIN !", submit(start(ChangeMpin::class.java), R.id.edt_new_mpin to "5678"))
    }
}
