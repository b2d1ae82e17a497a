/*
 * Checks the two home screens, the dashboard with its tabs and the main home, for the seeded users
 * RT1001 and DT2001. The tests cover balances, news, recharge counters, option lists, the support
 * and profile tabs, logout, and whether tab views let go of their timers and observers. Balances
 * and recharges are set straight in the backend before a screen starts, so each expected text can
 * be traced back to those values.
 */
package com.torrelin.user.balrampay

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.torrelin.user.balrampay.Activities.DashboardActivity
import com.torrelin.user.balrampay.Activities.Home.RechargeActivity
import com.torrelin.user.balrampay.Activities.Login
import com.torrelin.user.balrampay.Activities.MainHomeActivity
import com.torrelin.user.balrampay.ApiTools.TokenInfo
import com.torrelin.user.balrampay.Fragments.HelpFrag
import com.torrelin.user.balrampay.Fragments.ProfileFrag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.StubBackend

class HomesTest : AppTest() {
    @Test
    fun dashboardShowsProfileNewsCountersAndOptions() {
        loginAs("RT1001")
        val u = backend.users.getValue("RT1001")
        // One success and one pending recharge of the first operator; the counters show each
        // status's sum and count, so Failed reads 0.00(0).
        backend.recharges.add(StubBackend.Recharge("TX1", u, backend.operators[0], "9876543210", 100.0, "Success", backend.now(), 5100.0, 5000.0, "OP1"))
        backend.recharges.add(StubBackend.Recharge("TX2", u, backend.operators[0], "9876543211", 50.0, "Pending", backend.now(), 5050.0, 5000.0, ""))
        val a = start(DashboardActivity::class.java)
        // Waits for both the profile answer and the counters answer, which arrive separately.
        idle { text(a, R.id.tvWalletBal) == "₹ 5000.00" && text(a, R.id.tvSuccessAmt).contains("100") }
        assertEquals("Ravi Stores\n9876500001", text(a, R.id.tvUsernameMobile))
        assertEquals("RT1001", text(a, R.id.tvAccount))
        assertEquals("₹ 1000.00", text(a, R.id.tvDMRWalletBal))
        assertEquals(backend.news[0], text(a, R.id.MarqueeTextNews))
        assertEquals("Success : ₹ 100.00(1)", text(a, R.id.tvSuccessAmt))
        assertEquals("Pending : ₹ 50.00(1)", text(a, R.id.tvPendingHits))
        assertEquals("Failed : ₹ 0.00(0)", text(a, R.id.tvFailedHits))
        assertEquals(6, a.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        val services = a.findViewById<RecyclerView>(R.id.rvServicesOptions)
        assertEquals(6, services.adapter!!.itemCount)
        assertEquals(13, a.findViewById<RecyclerView>(R.id.rvOthersOptions).adapter!!.itemCount)
        // Tapping the first service opens the recharge form with category prepaid.
        services.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val recharge = shadowOf(a).nextStartedActivity
        assertEquals(RechargeActivity::class.java.name, recharge.component!!.className)
        assertEquals("prepaid", recharge.getStringExtra("category"))

        // Changing the stored balance and tapping refresh shows that the screen fetches the
        // profile again rather than keeping the first value.
        u.balance = 4200.0
        click(a, R.id.ivRefresh)
        idle { text(a, R.id.tvWalletBal) == "₹ 4200.00" }
        assertEquals("₹ 4200.00", text(a, R.id.tvWalletBal))
    }

    @Test
    fun dashboardTabsSupportAndHelp() {
        loginAs("DT2001")
        val a = start(DashboardActivity::class.java)
        idle()
        click(a, R.id.btnSupport)
        idle()
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.frame_fragment) is HelpFrag)
        click(a, R.id.txt_mobile)
        // The phone and email taps start dial and mailto intents.
        assertEquals(Intent.ACTION_DIAL, shadowOf(a).nextStartedActivity.action)
        click(a, R.id.txt_email)
        assertEquals("mailto:care@northwallet.example", shadowOf(a).nextStartedActivity.data.toString())
        // With checkActivities on, Robolectric throws when no activity resolves an intent, so the
        // next email tap takes the no-email-app path and toasts.
        shadowOf(app).checkActivities(true)
        click(a, R.id.txt_email)
        assertEquals("No email app found !", toast())
        click(a, R.id.txt_profile_link)
        // Waits for the profile tab and its answer; the user type stays blank until then.
        idle { a.supportFragmentManager.findFragmentById(R.id.frame_fragment) is ProfileFrag && text(a, R.id.txt_usertype) != "" }
        assertEquals("Mehta Distributors", text(a, R.id.txt_name1))
        assertEquals("DT2001", text(a, R.id.txt_accno))
        assertEquals("Distributor", text(a, R.id.txt_usertype))
        assertEquals("₹ 20000.00", text(a, R.id.txt_stock))
    }

    @Test
    fun tabViewsLetGoOfTimersAndObservers() {
        // Counts live threads named the way java.util.Timer names its threads.
        fun timers() = Thread.getAllStackTraces().keys.count { it.isAlive && it.name.startsWith("Timer-") }
        val before = timers()
        loginAs("RT1001")
        val a = start(DashboardActivity::class.java)
        val fm = a.supportFragmentManager
        // Reopens the home tab twice, each time waiting for a new fragment, so any timers of the
        // replaced views must have ended.
        repeat(2) { val old = fm.findFragmentById(R.id.frame_fragment); click(a, R.id.txt_home_link); idle { fm.findFragmentById(R.id.frame_fragment) !== old } }
        // Only one timer more than before the activity started may stay alive, the one of the
        // current home view.
        idle { timers() == before + 1 }
        assertEquals(before + 1, timers())

        // a view made again (detach, attach) hears each answer once: one toast for the failed profile
        val profile = backend.routes.getValue("profile")
        for ((tab, balance) in listOf(R.id.txt_home_link to R.id.tvWalletBal, R.id.txt_profile_link to R.id.txt_stock)) {
            // The profile route is put back so the tab loads once, then removed so the next
            // profile request fails.
            backend.routes["profile"] = profile
            click(a, tab); idle { a.findViewById<TextView>(balance)?.text == "₹ 5000.00" }
            backend.routes.remove("profile")
            val f = fm.findFragmentById(R.id.frame_fragment)!!
            // Detaching and attaching remakes the fragment's view; if old observers stayed
            // registered, the one failure would be heard more than once and show more than one
            // toast.
            fm.beginTransaction().detach(f).commitNow()
            val toasts = ShadowToast.shownToastCount()
            fm.beginTransaction().attach(f).commitNow()
            idle { ShadowToast.shownToastCount() > toasts }
            assertEquals(toasts + 1, ShadowToast.shownToastCount())
        }
    }

    @Test
    fun mainHomeShowsBalancesAndNews() {
        loginAs("RT1001")
        val a = start(MainHomeActivity::class.java)
        idle { text(a, R.id.txt_RECH_BAL).endsWith("5000.00") }
        assertEquals("RT1001", text(a, R.id.txt_username))
        assertEquals("Main Bal.\n₹ 5000.00", text(a, R.id.txt_RECH_BAL))
        assertEquals("DMT Bal.\n₹ 1000.00", text(a, R.id.txt_DMT_BAL))
        assertEquals(backend.news[0], text(a, R.id.MarqueeText))
    }

    @Test
    fun logoutFromDashboardAndHomeClearsKey() {
        loginAs("RT1001")
        val dashboard = start(DashboardActivity::class.java)
        click(dashboard, R.id.btn_logout_link)
        assertEquals("", TokenInfo.getToken(app))
        assertEquals(Login::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
        // With the key cleared, MainHomeActivity finishes at once, as it does with no key at
        // launch.
        assertTrue(start(MainHomeActivity::class.java).isFinishing)

        loginAs("RT1001")
        val home = start(MainHomeActivity::class.java)
        home.findViewById<ImageView>(R.id.btn_logout_link).performClick()
        assertEquals("", TokenInfo.getToken(app))
        assertEquals(Login::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(home.isFinishing)
    }
}
