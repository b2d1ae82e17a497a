/*
 * Drives the money transfer screens against the seeded backend, logged in as RT1001. The tests
 * cover four flows: a new customer added and confirmed by OTP, a beneficiary added through the
 * bank search and OTP, money sent to a beneficiary, and main balance moved into the DMR balance.
 * Each test types into the real views and waits with idle for answers that come back on other
 * threads. It then checks both what the screens show and the balances and report rows the backend
 * now holds.
 */
package com.torrelin.user.balrampay

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torrelin.user.balrampay.Activities.Home.DmrActivity.DmrMobileActivity
import com.torrelin.user.balrampay.Activities.Home.DmrActivity.DmrStockTransferReport
import com.torrelin.user.balrampay.Activities.Home.DmrActivity.DmrTransferReportActivity
import com.torrelin.user.balrampay.Activities.Home.DmrActivity.SendDmrStockActivity
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import stubs.Dmr

class DmrTest : AppTest() {
    /**
     * isShown is true only when the view and every ancestor are visible, so it tells which of the
     * screen's layouts is the active one.
     */
    private fun shown(a: Activity, id: Int) = a.findViewById<View>(id).isShown
    private fun list(a: Activity) = a.findViewById<RecyclerView>(R.id.recyclerView)
    private fun rows(a: Activity) = list(a).adapter?.itemCount ?: 0
    /**
     * Always reads the first row; the !! throws if the list has not laid out a row yet, so callers
     * wait for rows before using it.
     */
    private fun row(a: Activity, id: Int) = list(a).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(id)
    private fun rowText(a: Activity, id: Int) = (row(a, id) as android.widget.TextView).text.toString()

    /**
     * The toast can arrive after the click returns, so this waits up to the idle limit and then
     * asserts, which reports the last toast seen if the expected one never came.
     */
    private fun toastIs(message: String) {
        idle { toast() == message }
        assertEquals(message, toast())
    }

    /** Opens the money transfer screen for the seeded customer, whose one beneficiary lists. */
    private fun seededCustomer(a: Activity) {
        type(a, R.id.edt_mobile, "9811100001")
        click(a, R.id.btn_search)
        idle { rows(a) > 0 }
    }

    @Test
    fun newCustomerIsAddedAndVerifiedByOtp() {
        loginAs("RT1001")
        val a = start(DmrMobileActivity::class.java)
        // An unknown number brings up the add-customer layout instead of a customer.
        type(a, R.id.edt_mobile, "9822200002")
        click(a, R.id.btn_search)
        idle { shown(a, R.id.layout_add) }
        type(a, R.id.edt_name, "Kiran Rao")
        click(a, R.id.btn_add)
        idle { shown(a, R.id.layout_otp) }
        // A wrong OTP goes first, to check it is refused before the right one is accepted.
        type(a, R.id.edt_otp, "111111")
        click(a, R.id.btn_verify)
        toastIs("Invalid OTP")
        type(a, R.id.edt_otp, Dmr.OTP)
        click(a, R.id.btn_verify)
        idle { shown(a, R.id.layout_customer) }
        assertEquals("Kiran Rao ( 9822200002 )", text(a, R.id.txt_customer))
        // The new customer has no beneficiaries yet, so the empty-list text shows.
        assertTrue(shown(a, R.id.txt_no_records))
    }

    @Test
    fun beneficiaryIsAddedThroughTheBankPickerAndOtpAndShowsInTheList() {
        loginAs("RT1001")
        // The controller is kept so the home screen can later be taken through stop and restart,
        // which is when it loads its list again.
        val home = Robolectric.buildActivity(DmrMobileActivity::class.java).setup()
        val a = home.get()
        seededCustomer(a)
        click(a, R.id.btn_add_benefiary)
        val add = next(a)
        // Waits for the progress dialog of the bank list load to close before typing into the bank
        // search.
        idle { ApiInfo.dialog == null }
        type(add, R.id.et_bank, "hdfc")
        // Typing hdfc narrows the bank list to one match; tapping it fills the bank name and IFSC
        // and hides the list.
        idle { list(add).childCount > 0 }
        assertEquals(1, rows(add))
        row(add, R.id.tv_bank).performClick()
        assertEquals("HDFC Bank", text(add, R.id.et_bank))
        assertEquals("HDFC0000123", text(add, R.id.edt_ifsc))
        assertFalse(shown(add, R.id.recyclerView))
        type(add, R.id.edt_account, "50100200300")
        type(add, R.id.edt_name, "Meena Shah")
        click(add, R.id.btn_submit)
        idle { shown(add, R.id.layout_otp) }
        type(add, R.id.edt_otp, Dmr.OTP)
        click(add, R.id.btn_verify)
        idle { add.isFinishing }
        // Back on the home screen, the restart reloads the list, which now holds the seeded
        // beneficiary plus the new one, 2 rows.
        home.pause().stop().restart().resume()
        idle { rows(a) == 2 }
        assertEquals(2, rows(a))
    }

    @Test
    fun transferDebitsTheDmrBalanceAndIsReported() {
        loginAs("RT1001")
        val a = start(DmrMobileActivity::class.java)
        seededCustomer(a)
        row(a, R.id.btn_view).performClick()
        val t = next(a)
        assertEquals("Sunita Devi", text(t, R.id.txt_name))
        // The DMR balance starts at 1000, so 5000 is refused with a toast that shows that balance;
        // 250 then goes through and leaves 1000 - 250 = 750.
        type(t, R.id.edt_amount, "5000")
        click(t, R.id.btn_transfer)
        toastIs("Insufficient DMR balance (1000.00)")
        type(t, R.id.edt_amount, "250")
        click(t, R.id.btn_transfer)
        toastIs("250.00 sent to Sunita Devi")
        assertEquals(750.0, backend.users.getValue("RT1001").dmrBalance, 0.001)
        // The transfer report lists the one transfer just made.
        val report = start(DmrTransferReportActivity::class.java)
        idle { rows(report) == 1 }
        assertEquals("Sunita Devi", rowText(report, R.id.txt_head))
        assertEquals("₹ 250.00", rowText(report, R.id.txt_stock))
    }

    @Test
    fun dmrStockMovesMainBalanceToDmrBalanceAndIsReported() {
        loginAs("RT1001")
        val a = start(SendDmrStockActivity::class.java)
        // Main balance 5000 and DMR balance 1000 become 5000 - 300 = 4700 and 1000 + 300 = 1300.
        type(a, R.id.edt_amount, "300")
        click(a, R.id.btn_submit)
        toastIs("300.00 moved to DMR balance")
        val user = backend.users.getValue("RT1001")
        assertEquals(4700.0, user.balance, 0.001)
        assertEquals(1300.0, user.dmrBalance, 0.001)
        val report = start(DmrStockTransferReport::class.java)
        idle { rows(report) == 1 }
        assertEquals("₹ 300.00", rowText(report, R.id.txt_stock))
        // A stock move is not a transfer, so the transfer report stays empty and shows its
        // no-records text.
        val transfers = start(DmrTransferReportActivity::class.java)
        idle { shown(transfers, R.id.txt_no_records) }
        assertEquals(0, rows(transfers))
    }
}
