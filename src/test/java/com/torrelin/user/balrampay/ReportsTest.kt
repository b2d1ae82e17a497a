/*
 * Checks the report screens for RT1001 against entries placed straight in the backend. The screens
 * are the recharge report and its dispute, recharge search, ledger, stock and purchase reports,
 * commission, and the daily report. recharge adds a recharge record, and backend.post adds a
 * ledger entry with a signed amount, credit or debit. Each test's expected rows and totals follow
 * from the few entries it adds onto the seeded balance of 5000.
 */
package com.torrelin.user.balrampay

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrelin.user.balrampay.Activities.Home.Reports.DailyReportActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.LedgerReportActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.MyCommissionActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.MyPuchaseActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.RechargeReportActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.RechargeSearchActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.StockReportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDatePickerDialog
import stubs.StubBackend
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ReportsTest : AppTest() {
    private val ravi get() = backend.users.getValue("RT1001")

    /**
     * Each record is for 100, with opening 5000 and closing 4900.
     */
    private fun recharge(number: String, status: String) = StubBackend.Recharge(backend.nextId("RC"), ravi,
        backend.operators[0], number, 100.0, status, backend.now(), 5000.0, 4900.0, "OP77").also { backend.recharges.add(it) }

    /** The screen's list once its answer arrived: each row's texts of [ids], joined by "|". */
    private fun rows(a: Activity, vararg ids: Int): List<String> {
        val list = a.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for rows or the no-record text; only attached children are read, so this returns
        // the rows on screen.
        idle { list.childCount > 0 || a.findViewById<View>(R.id.txt_no_record).visibility == View.VISIBLE }
        return (0 until list.childCount).map { i -> ids.joinToString("|") { list.getChildAt(i).findViewById<TextView>(it).text } }
    }

    @Test
    fun rechargeReportListsRechargesAndItsDisputeRaisesATicket() {
        loginAs("RT1001")
        val rc = recharge("9810000001", "Failure")
        val report = start(RechargeReportActivity::class.java)
        // A single row; the status text begins with a space.
        assertEquals(listOf("Skyline Mobile|9810000001|₹ 100.00| Failure|₹ 5000.00|₹ 4900.00"),
            rows(report, R.id.txt_opr_name, R.id.txt_rech_no, R.id.txt_rech_amt, R.id.txt_status, R.id.txt_opening, R.id.txt_closing))
        report.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).findViewById<View>(R.id.btn_dispute).performClick()
        val details = next(report)
        assertEquals(rc.txnid, text(details, R.id.txt_txnid))
        type(details, R.id.edit_messsage, "Amount debited, not credited")
        click(details, R.id.btn_submit_link)
        idle { toast() != null }
        // The dispute screen shows the record's txnid, and the backend answers with a ticket
        // number.
        assertEquals("Complaint TK1002 registered for " + rc.txnid, toast())
    }

    @Test
    fun rechargeSearchListsTheNumbersRechargesOrSaysNone() {
        loginAs("RT1001")
        recharge("9810000001", "Success")
        recharge("9810000002", "Pending")
        val search = start(RechargeSearchActivity::class.java)
        click(search, R.id.btn_search_link)
        // An empty number is refused with a toast before any request.
        assertEquals("Please Enter Number !", toast())
        type(search, R.id.edt_number, "9810000009")
        click(search, R.id.btn_search_link)
        // An unmatched number shows the no-record text and no rows.
        idle { search.findViewById<View>(R.id.txt_no_record).isShown }
        assertTrue(search.findViewById<View>(R.id.txt_no_record).isShown)
        assertEquals(listOf<String>(), rows(search, R.id.txt_rech_no))
        type(search, R.id.edt_number, "9810000002")
        click(search, R.id.btn_search_link)
        idle { search.findViewById<View>(R.id.txt_no_record).visibility == View.GONE }
        // Only the matching number's record is listed.
        assertEquals(listOf("9810000002|Pending"), rows(search, R.id.txt_rech_no, R.id.txt_status))
    }

    @Test
    fun ledgerListsCreditsAndDebitsWithTheBalanceAfterEach() {
        loginAs("RT1001")
        // Entries are posted oldest first and listed newest first: 5000 - 100 = 4900, then + 500 =
        // 5400; the DT2001 entry belongs to another user and does not show.
        backend.post(ravi, -100.0, "Recharge", "Recharge of 9810000001")
        backend.post(ravi, 500.0, "Stock Received", "Stock from DT2001", "DT2001")
        backend.post(backend.users.getValue("DT2001"), -500.0, "Stock Transfer", "Stock to RT1001", "RT1001")
        assertEquals(listOf("Stock Received|Cr ₹ 500.00|Dr ₹ 0.00|Balance ₹ 5400.00",
            "Recharge|Cr ₹ 0.00|Dr ₹ 100.00|Balance ₹ 4900.00"),
            rows(start(LedgerReportActivity::class.java), R.id.txt_head, R.id.txt_in, R.id.txt_out, R.id.txt_balance))
    }

    @Test
    fun stockReportAndPurchasesListTheirLedgerEntries() {
        loginAs("RT1001")
        backend.post(ravi, 1000.0, "Add Money", "Money added")
        backend.post(ravi, 200.0, "Stock Received", "Stock from DT2001", "DT2001")
        backend.post(ravi, -300.0, "Stock Transfer", "Stock to RT1002", "RT1002")
        backend.post(ravi, -50.0, "Recharge", "Recharge of 9810000001")
        // Only stock transfers and receipts are listed, newest first, with the other account; the
        // Add Money and Recharge entries are left out.
        assertEquals(listOf("Stock Transfer|RT1002|₹ 300.00", "Stock Received|DT2001|₹ 200.00"),
            rows(start(StockReportActivity::class.java), R.id.txt_head, R.id.txt_accno, R.id.txt_stock))
        // Purchases are money received, Stock Received and Add Money, newest first.
        assertEquals(listOf("Stock Received|₹ 200.00", "Add Money|₹ 1000.00"),
            rows(start(MyPuchaseActivity::class.java), R.id.txt_head, R.id.txt_stock))
    }

    @Test
    fun commissionListsTheRatePerOperator() {
        loginAs("RT1001")
        val rows = rows(start(MyCommissionActivity::class.java), R.id.txt_operator, R.id.txt_category, R.id.txt_ref)
        // Only the first two rows are checked.
        assertEquals(listOf("Skyline Mobile|prepaid|3.00 %", "Jetstream Mobile|prepaid|2.50 %"), rows.take(2))
    }

    @Test
    fun dailyReportGivesTheDayClosingOfThePickedDates() {
        loginAs("RT1001")
        backend.post(ravi, 1000.0, "Add Money", "Money added")
        backend.post(ravi, -100.0, "Recharge", "Recharge of 9810000001")
        backend.post(ravi, 100.0, "Refund", "Refund of 9810000001")
        backend.post(ravi, -300.0, "Stock Transfer", "Stock to RT1002", "RT1002")
        val daily = start(DailyReportActivity::class.java)
        // Searching before any date is picked toasts.
        click(daily, R.id.btn_search_link)
        assertEquals("Please Select Date..", toast())
        for (link in listOf(R.id.txt_from_date_link, R.id.txt_to_date_link)) {
            // Each date picker is accepted at its default, which the next assertion shows is
            // today.
            click(daily, link)
            (ShadowDatePickerDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle { text(daily, R.id.txt_to_date) != "dd-MMM-yyyy" }
        assertEquals(SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(Date()), text(daily, R.id.txt_to_date))
        click(daily, R.id.btn_search_link)
        // txt_sur reads - until the answer fills the report.
        idle { text(daily, R.id.txt_sur) != "-" }
        assertEquals(" Ravi Stores ( 9876500001 )", text(daily, R.id.tvUser))
        // Closing is 5000 + 1000 - 100 + 100 - 300 = 5700; the rest are the added money, stock
        // transferred, recharges, refunds and commission.
        assertEquals(listOf("₹ 5000.00", "₹ 5700.00", "₹ 1000.00", "₹ 300.00", "₹ 100.00", "₹ 100.00", "₹ 0.00"),
            listOf(R.id.txt_opening_bal, R.id.txt_closing_bal, R.id.txt_add_bal, R.id.txt_bal_trans,
                R.id.txt_total_rech, R.id.txt_add_old_ref, R.id.txt_comm).map { text(daily, it) })
    }
}
