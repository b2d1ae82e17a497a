/*
 * Tests recharges end to end. It covers the form as the home screens open it, operator and circle
 * lookup, form checks, the result popup chosen by the backend's status, DTH operators and info,
 * plan and offer screens that fill the form, and the QR code screen. Helpers wait for the balance,
 * the operator lookup or a new dialog before going on, since every answer comes back on another
 * thread. The backend's recharge list and user balance confirm what the screen shows.
 */
package com.torrelin.user.balrampay

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrelin.user.balrampay.Activities.Home.OfferPages.DTHViewPlan
import com.torrelin.user.balrampay.Activities.Home.OfferPages.ViewPlan
import com.torrelin.user.balrampay.Activities.Home.QRCodeActivity
import com.torrelin.user.balrampay.Activities.Home.RechargeActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.OperatorListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class RechargeTest : AppTest() {
    /** The recharge form as the homes open it, with the profile's balance shown. */
    fun form(category: String): RechargeActivity {
        loginAs("RT1001")
        // Empty extras and the Select Circle placeholder give a blank form.
        val i = Intent().putExtra("category", category).putExtra("oprname", "").putExtra("imgid", "")
            .putExtra("amt", "").putExtra("num", "").putExtra("circle", "Select Circle")
        // The balance text reads just the rupee prefix until the profile answer arrives.
        return start(RechargeActivity::class.java, i).also { a -> idle { text(a, R.id.txt_bal) != "₹ " } }
    }

    /** Types a number and waits for the operator lookup. */
    fun number(a: Activity, n: String) { type(a, R.id.edt_mobile, n); idle { text(a, R.id.tvOpr) != "" } }

    fun pay(a: Activity, amount: String, mpin: String) {
        type(a, R.id.edt_amount, amount); type(a, R.id.etMpin, mpin)
        // The latest dialog before the click is kept, so the wait ends only when a new popup
        // appears, not on one left from an earlier payment.
        val before = dialog()
        click(a, R.id.recharge_button)
        idle { dialog() != before }
    }

    /** Opens the picker behind [id] and returns its items. */
    fun picker(a: Activity, id: Int): List<String> {
        val before = dialog(); click(a, id); idle { dialog() != before }
        return shadowOf(dialog()).items.map { it.toString() }
    }

    fun title() = shadowOf(dialog()).title.toString()
    fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    /**
     * Waits for the list's first attached child and returns it.
     */
    fun row(a: Activity, id: Int): View = a.findViewById<RecyclerView>(id).let { rv -> idle { rv.childCount > 0 }; rv.getChildAt(0) }

    @Test
    fun prepaidRechargeFillsOperatorAndDebits() {
        val a = form("prepaid")
        number(a, "9876543210")
        // The number's lookup fills operator and circle; the circle picker lists the backend's
        // circles in their order.
        assertEquals(listOf("Jetstream Mobile", "Delhi"), listOf(text(a, R.id.tvOpr), text(a, R.id.tvCircle1)))
        assertEquals(backend.circles.values.toList(), picker(a, R.id.tvCircle1))
        pay(a, "100", "1234")
        assertEquals("Recharge Success", title())
        // The success leaves 5000 - 100 = 4900.
        assertEquals("₹ 4900.00", text(a, R.id.txt_bal))
        assertEquals("Success", backend.recharges.single().status)
    }

    @Test
    fun formChecksToast() {
        val a = form("prepaid")
        // Each case fails one check (a 5-digit number, no amount, no MPIN), and its toast comes
        // without waiting.
        for ((n, amount, mpin, message) in listOf(listOf("98765", "10", "1", "Invalid Mobile Number !"),
                listOf("9876543210", "", "1", "Enter Amount !"), listOf("9876543210", "10", "", "Enter MPIN !"))) {
            type(a, R.id.edt_mobile, n); type(a, R.id.edt_amount, amount); type(a, R.id.etMpin, mpin)
            click(a, R.id.recharge_button)
            assertEquals(message, toast())
        }
        val dth = form("DTH")
        type(dth, R.id.edt_amount, "10"); click(dth, R.id.recharge_button)
        assertEquals("Enter Number !", toast())
        // No failed check reached the backend.
        assertEquals(0, backend.recharges.size)
    }

    @Test
    fun statusChoosesPopup() {
        val a = form("postpaid")
        number(a, "8800112233")
        assertEquals(backend.operators.map { it.name }, picker(a, R.id.tvOpr))
        // Picks the third operator from the picker.
        shadowOf(dialog()).clickOnItem(2)
        // MPIN 9999 is refused and the button is enabled again; the next payment of 6000 is over
        // the 5000 balance.
        pay(a, "100", "9999")
        assertEquals(" Invalid MPIN", title())
        assertTrue(a.findViewById<View>(R.id.recharge_button).isEnabled)
        pay(a, "6000", "1234")
        assertEquals(" Insufficient balance", title())
        pay(a, "100", "1234")
        assertEquals("Recharge Submitted", title())
        // The balance of 4900 shows that only one 100 was taken over the three attempts.
        assertEquals(listOf("Failure", "Pending"), backend.recharges.map { it.status })
        assertEquals(4900.0, backend.users.getValue("RT1001").balance, 0.0)
        // Without the recharge route the request fails, and the button must come back enabled
        // after the error toast.
        backend.routes.remove("do-recharge")
        type(a, R.id.edt_mobile, "8800112233"); type(a, R.id.edt_amount, "100"); type(a, R.id.etMpin, "1234")
        click(a, R.id.recharge_button)
        idle { toast() != null }
        assertTrue(a.findViewById<View>(R.id.recharge_button).isEnabled)
    }

    @Test
    fun dthOperatorListOpensRecharge() {
        loginAs("RT1001")
        val list = start(OperatorListActivity::class.java, Intent().putExtra("category", "DTH"))
        row(list, R.id.rvOperators).performClick()
        // The DTH list holds two operators; the first opens the recharge form named for it.
        assertEquals(2, list.findViewById<RecyclerView>(R.id.rvOperators).adapter!!.itemCount)
        val a = next(list)
        assertEquals("Starview DTH", text(a, R.id.txt_opr_name))
        idle { text(a, R.id.txt_bal) != "₹ " }
        type(a, R.id.edt_mobile, "1234567890"); pay(a, "350", "1234")
        assertEquals("Recharge Success", title())
        // Heavy refresh uses the typed number and the form's operator.
        type(a, R.id.edt_mobile, "1234567890"); click(a, R.id.btnHeavyRefresh)
        idle { toast() != null }
        assertEquals("Heavy refresh sent to 1234567890 on Starview DTH", toast())
        click(a, R.id.btn_dth_info)
        val info = next(a)
        idle { text(info, R.id.tvInfo) != "" }
        // The info screen ends with the recharge just made, dated as the backend's record is.
        assertTrue(text(info, R.id.tvInfo).endsWith("Last recharge: Rs 350.00 on " + backend.recharges[0].date + " (Success)"))
    }

    @Test
    fun planAndOfferTapFillRechargeForm() {
        val a = form("prepaid")
        number(a, "8800112233")
        click(a, R.id.btn_plan)
        val plans = next(a)
        // Tapping a plan starts a new recharge form carrying the amount, number, operator and
        // circle.
        row(plans, R.id.rvPlans).performClick()
        val filled = next(plans)
        assertEquals(listOf("299", "8800112233", "Skyline Mobile", "Delhi"),
            listOf(R.id.edt_amount, R.id.edt_mobile, R.id.tvOpr, R.id.tvCircle1).map { text(filled, it) })
        click(a, R.id.btn_offer)
        assertEquals("₹ 269", text(row(next(a), R.id.rvOffers), R.id.tvAmount))
    }

    @Test
    fun plansByDurationAndNone() {
        val dth = Intent().putExtra("id", "4").putExtra("number", "1234567890").putExtra("cat", "DTH")
        val a = start(DTHViewPlan::class.java, dth)
        assertEquals("₹ 350", text(row(a, R.id.dthviewplan_rec), R.id.tvAmount))
        // The yearly plans replace the default list; the wait ends once the first row no longer
        // reads 350.
        a.btn_year(null)
        idle { text(row(a, R.id.dthviewplan_rec), R.id.tvAmount) != "₹ 350" }
        assertEquals("₹ 4200", text(row(a, R.id.dthviewplan_rec), R.id.tvAmount))
        // putExtra changes dth itself, so this start and the later start of broken both carry id
        // 5, for which a dialog says there is no plan.
        start(DTHViewPlan::class.java, dth.putExtra("id", "5"))
        idle { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.txt_message) != null }
        assertEquals("Plan not Available", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txt_message).text.toString())
        val plans = start(ViewPlan::class.java, Intent().putExtra("id", "2").putExtra("cat", "prepaid"))
        idle { plans.findViewById<RecyclerView>(R.id.rvPlans).adapter != null }
        assertEquals(View.VISIBLE, plans.findViewById<View>(R.id.tvNoPlan).visibility)
        // an answer that is no JSON object lists nothing, for every duration
        backend.route("offers/check-offer-plan") { "Service unavailable" }
        val broken = start(DTHViewPlan::class.java, dth)
        // The first entry presses nothing, which checks the list loaded on start; the others press
        // each duration in turn.
        for (duration in listOf<(DTHViewPlan) -> Unit>({ }, { it.btn_3(null) }, { it.btn_6(null) }, { it.btn_year(null) })) {
            duration(broken)
            idle { broken.findViewById<RecyclerView>(R.id.dthviewplan_rec).adapter != null }
            assertEquals(0, broken.findViewById<RecyclerView>(R.id.dthviewplan_rec).adapter!!.itemCount)
            // Clearing the adapter makes the next wait stop only when the next answer sets a new
            // one.
            broken.findViewById<RecyclerView>(R.id.dthviewplan_rec).adapter = null
        }
    }

    @Test
    fun qrCodeShowsImage() {
        val qr = start(QRCodeActivity::class.java)
        // The image is set once its answer arrives.
        idle { qr.findViewById<ImageView>(R.id.qrCodeIv).drawable != null }
        assertTrue(qr.findViewById<ImageView>(R.id.qrCodeIv).drawable != null)
    }
}
