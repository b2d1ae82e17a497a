/*
 * Robolectric tests for signup, adding members, the member list, stock transfer and recharge
 * status checks, run against the backend object from AppTest. The helpers pick, rows and message
 * wrap the common steps of tapping, waiting with idle until a condition holds, and reading a
 * dialog or list. Tests check both what the screen shows and backend state such as user balances
 * and parents.
 */
package com.torrelin.user.balrampay

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrelin.user.balrampay.Activities.Home.AddMemberActivity
import com.torrelin.user.balrampay.Activities.Home.CheckStatusActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.UserListActivity
import com.torrelin.user.balrampay.Activities.Home.StockTransferActivity
import com.torrelin.user.balrampay.Activities.Signup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.StubBackend.Recharge

/**
 * Uses start, click, type, text, toast, dialog, idle, loginAs, next and backend from AppTest.
 */
class AccountsTest : AppTest() {
    /** Taps [id], waits for the picker it opens and picks item [item]. */
    fun pick(a: Activity, id: Int, item: Int) {
        // The current dialog is remembered so the wait can tell when the tap has opened a new one;
        // otherwise idle could pass on a dialog that was already showing.
        val before = dialog()
        click(a, id)
        idle { dialog() != before }
        // Picker items are selected by zero-based index.
        shadowOf(dialog()).clickOnItem(item)
    }

    /** Waits for [count] rows in the screen's list and returns the text of [id] in each. */
    fun rows(a: Activity, count: Int, id: Int): List<String> {
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        // childCount counts row views already attached, so the wait ends once count rows are laid
        // out.
        idle { list.childCount == count }
        return (0 until count).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    /**
     * Reads the message of the most recent dialog, the text the stock transfer answers are checked
     * against.
     */
    fun message() = shadowOf(dialog()).message.toString()

    @Test
    fun signupCreatesMember() {
        val a = start(Signup::class.java)
        // Tapping with an empty form tests validation first; the name check is the one reported.
        click(a, R.id.btn_signup)
        assertEquals("Please Enter Name !", toast())
        pick(a, R.id.tvUserType, 2)
        pick(a, R.id.tvState, 1)
        pick(a, R.id.tvDistrict, 1)
        pick(a, R.id.tvGender, 1)
        // District index 1 under state index 1 must be "Pune", which shows that the district
        // picker follows the chosen state.
        assertEquals("Pune", text(a, R.id.tvDistrict))
        type(a, R.id.edt_name, "Asha Traders")
        type(a, R.id.edt_mobile, "9876500009")
        click(a, R.id.btn_signup)
        // The wait is on the "Account" toast because toast() still returns the earlier validation
        // message until a new toast replaces it.
        idle { toast()!!.startsWith("Account") }
        // single fails unless exactly one user has this mobile, so a duplicate member would fail
        // the test here.
        val user = backend.users.values.single { it.mobile == "9876500009" }
        assertEquals("Retailer", user.type)
        // The expected text embeds the username the backend generated, read back from the stored
        // user.
        assertEquals("Account created for Asha Traders: username ${user.username}; the password and MPIN are sent to 9876500009", toast())
    }

    @Test
    fun stockTransferToPickedMember() {
        loginAs("DT2001")
        val transfer = start(StockTransferActivity::class.java)
        click(transfer, R.id.btn_contact_link)
        // next returns the activity the transfer screen started, here the member list for DT2001.
        val members = next(transfer)
        assertEquals(listOf("Ravi Stores", "Sharma Telecom"), rows(members, 2, R.id.txt_name))
        // Tapping the first row, Ravi Stores, must bring back a new transfer screen with that
        // member's mobile filled in.
        members.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        val again = next(members)
        assertEquals("9876500001", text(again, R.id.edt_mobile))
        type(again, R.id.edt_amt, "500")
        type(again, R.id.edt_password, "pass456")
        click(again, R.id.btn_submit_link)
        idle { dialog() != null }
        assertEquals("Stock of 500.00 transferred to Ravi Stores (9876500001)", message())
        assertEquals("Stock Transfer Success", shadowOf(dialog()).title.toString())
        // The 500 moves from DT2001 (20000 − 500 = 19500) to RT1001 (5000 + 500 = 5500).
        assertEquals(19500.0, backend.users.getValue("DT2001").balance, 0.0)
        assertEquals(5500.0, backend.users.getValue("RT1001").balance, 0.0)
    }

    @Test
    fun stockTransferRefusesWrongPasswordAndTooMuch() {
        loginAs("RT1001")
        val a = start(StockTransferActivity::class.java, Intent().putExtra("mobile", "9876500003"))
        // Two refused transfers run in one loop: 100 with a wrong password, then 5000.01, one
        // paisa over RT1001's 5000 balance with the right password.
        for ((amount, password, answer) in listOf(Triple("100", "wrong", "Invalid password"), Triple("5000.01", "pass123", "Insufficient balance"))) {
            type(a, R.id.edt_mobile, "9876500003")
            type(a, R.id.edt_amt, amount)
            type(a, R.id.edt_password, password)
            // Each round waits for a new dialog, so the second answer is not read from the first
            // round's dialog.
            val before = dialog()
            click(a, R.id.btn_submit_link)
            idle { dialog() != before }
            assertEquals(answer, message())
        }
        // Both refusals leave RT1001 at 5000 and RT1002 at 1500.
        assertEquals(5000.0, backend.users.getValue("RT1001").balance, 0.0)
        assertEquals(1500.0, backend.users.getValue("RT1002").balance, 0.0)
    }

    @Test
    fun addedMemberShowsInList() {
        loginAs("DT2001")
        val a = start(AddMemberActivity::class.java)
        // Designation index 0 is picked; the list check below expects the new member's type to be
        // Retailer.
        pick(a, R.id.tvDesignation, 0)
        type(a, R.id.edt_name, "Asha Traders")
        type(a, R.id.edt_mobile, "9876500009")
        click(a, R.id.btn_submit_link)
        idle { toast() != null }
        // The new member's parent is the logged-in distributor who added it.
        assertEquals("DT2001", backend.users.values.single { it.mobile == "9876500009" }.parent)
        // DT2001 had two members before, so the new one is the third row.
        assertEquals("Retailer", rows(start(UserListActivity::class.java), 3, R.id.txt_type)[2])
    }

    @Test
    fun retailerCanAddNoMembersAndHasNone() {
        loginAs("RT1001")
        // For a retailer, tapping the designation field gives a refusal toast and no picker.
        click(start(AddMemberActivity::class.java), R.id.tvDesignation)
        idle { toast() != null }
        assertEquals("Your account cannot add members", toast())
        val none = start(UserListActivity::class.java).findViewById<View>(R.id.txt_no_record)
        // The empty-list label appears only after the list request returns, hence the wait.
        idle { none.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, none.visibility)
    }

    @Test
    fun checkStatusOfOwnRechargesOnly() {
        loginAs("RT1001")
        val user = backend.users.getValue("RT1001")
        val op = backend.operators[0]
        // One pending recharge by RT1001 and one successful one by DT2001 are added straight to
        // the backend, without going through a screen.
        backend.recharges.add(Recharge("RC1", user, op, "9811100000", 199.0, "Pending", backend.now(), 5000.0, 4801.0, ""))
        backend.recharges.add(Recharge("RC2", backend.users.getValue("DT2001"), op, "9811100001", 99.0, "Success", backend.now(), 20000.0, 19901.0, "S1"))
        val a = start(CheckStatusActivity::class.java)
        // A lookup by the recharged mobile number finds the user's own pending recharge as one
        // row.
        type(a, R.id.edt_txnid, "9811100000")
        click(a, R.id.btn_submit_link)
        assertEquals(listOf("Pending"), rows(a, 1, R.id.txt_status))
        // Looking up DT2001's recharge id as RT1001 must give the not-found toast and the
        // empty-list label.
        type(a, R.id.edt_txnid, "RC2")
        click(a, R.id.btn_submit_link)
        idle { toast() != null }
        assertEquals("No recharge found for RC2", toast())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.txt_no_record).visibility)
    }
}
