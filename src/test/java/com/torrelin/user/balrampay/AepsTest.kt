/*
 * Robolectric tests for the AEPS screen: adding a settlement bank from the master bank list,
 * settling to it, and refusing a settlement with no bank chosen or more than the balance. Each
 * step waits with idle for the balance label, a list size or a toast to change, because the
 * answers arrive after the request returns.
 */
package com.torrelin.user.balrampay

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrelin.user.balrampay.Activities.Home.AEPS.AEPSActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AepsTest : AppTest() {
    /**
     * Counts adapter items, not laid-out views, and gives -1 while no adapter is set, so a wait
     * for 1 cannot pass before the list is bound.
     */
    private fun rows(a: AEPSActivity, id: Int) = a.findViewById<RecyclerView>(id).adapter?.itemCount ?: -1

    /** Add a settlement bank from the master banks, settle to it, see balance and history. */
    @Test
    fun addsBankAndSettles() {
        loginAs("RT1001")
        val a = start(AEPSActivity::class.java)
        // The wait covers both loads: the balance label and the one bank already on file.
        idle { text(a, R.id.txt_aeps_bal) == "AEPS Bal. ₹ 2500.00" && rows(a, R.id.rv_banks) == 1 }
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.txt_no_history).visibility)

        click(a, R.id.txt_master_bank)
        idle { dialog()?.isShowing == true }
        // Master bank index 1 fills the IFSC field, which shows the bank details were copied into
        // the form.
        shadowOf(dialog()).clickOnItem(1)
        assertEquals("HDFC0000240", text(a, R.id.edt_ifsc))
        type(a, R.id.edt_acc_no, "50100200300")
        type(a, R.id.edt_acc_name, "Ravi Kumar")
        click(a, R.id.btn_add_bank)
        idle { rows(a, R.id.rv_banks) == 2 }
        assertEquals("Bank account 50100200300 added", toast())

        click(a, R.id.txt_sel_bank)
        shadowOf(dialog()).clickOnItem(1)
        type(a, R.id.edt_amount, "600")
        click(a, R.id.btn_settle)
        idle { rows(a, R.id.rv_history) == 1 }
        // Settling 600 leaves 2500 − 600 = 1900, and the history gains one HDFC Bank row marked
        // Success.
        assertEquals("AEPS Bal. ₹ 1900.00", text(a, R.id.txt_aeps_bal))
        val row = a.findViewById<RecyclerView>(R.id.rv_history).getChildAt(0)
        assertEquals("HDFC Bank", row.findViewById<TextView>(R.id.txt_bank).text)
        assertEquals("Success", row.findViewById<TextView>(R.id.txt_status).text)
    }

    /** No bank chosen toasts on the screen; more than the AEPS balance shows the server's message. */
    @Test
    fun refusesNoBankAndTooMuch() {
        loginAs("RT1001")
        val a = start(AEPSActivity::class.java)
        idle { rows(a, R.id.rv_banks) == 1 }
        type(a, R.id.edt_amount, "100")
        click(a, R.id.btn_settle)
        // The bank check runs on the screen before any request, so the toast is there right after
        // the click with no wait.
        assertEquals("Please Select Bank !", toast())

        click(a, R.id.txt_sel_bank)
        shadowOf(dialog()).clickOnItem(0)
        type(a, R.id.edt_amount, "2600")
        click(a, R.id.btn_settle)
        // toast() still returns the earlier message, so the wait is for a different one; 2600 is
        // 100 over the 2500 balance.
        idle { toast() != "Please Select Bank !" }
        assertEquals("Insufficient AEPS balance (Rs. 2500.00)", toast())
        // The refused settlement leaves the balance at 2500.
        assertEquals("AEPS Bal. ₹ 2500.00", text(a, R.id.txt_aeps_bal))
    }
}
