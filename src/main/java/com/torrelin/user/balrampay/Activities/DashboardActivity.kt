/*
 * Swaps the home, profile and help screens into R.id.frame_fragment and recolors the tabs so the
 * chosen one shows red_100 and the rest light_black. onCreate binds every view first, then wires
 * the listeners, sets the logout link's visibility from a build flag and loads the dashboard as
 * the default tab. Each tap builds a new fragment instance that replaces the previous one without
 * keeping history.
 */
package com.torrelin.user.balrampay.Activities

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.torrelin.user.balrampay.Fragments.DashboardFrag
import com.torrelin.user.balrampay.Fragments.HelpFrag
import com.torrelin.user.balrampay.Fragments.ProfileFrag
import com.torrelin.user.balrampay.BuildConfig
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.Utils.UtilsClass

class DashboardActivity : AppCompatActivity() {

    lateinit var btn_logout_link: LinearLayout
    lateinit var txt_home_link: LinearLayout
    lateinit var txt_profile_link: LinearLayout
    lateinit var txt_help_link: LinearLayout
    lateinit var txt_dmr_link: LinearLayout
    lateinit var profile: ImageView
    lateinit var profile_link: TextView
    lateinit var img_home: ImageView
    lateinit var home_link: TextView
    lateinit var help: ImageView
    lateinit var help_link: TextView
    lateinit var logout: ImageView
    lateinit var logout_link: TextView
    /**
     * Holds the fragment most recently created by a tab action; each assignment is followed
     * straight away by showFragment.
     */
    var fragment: Fragment? = null
    var fm: FragmentManager? = null
    var ft: FragmentTransaction? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demo)
        // Must run before the other setup calls, because the listeners, the visibility check and
        // the tab coloring read these lateinit fields, and reading one before assignment throws
        // UninitializedPropertyAccessException.
        initViews()
        handleClickListener()
        viewsVisibility()
        // Runs on every creation, including recreation from saved state, so the dashboard tab is
        // the one selected whenever the activity starts.
        initLoadFragment()
    }


    private fun viewsVisibility() {
        // IS_LOGOUT_FROM_PROFILE is "0", so the logout link always ends up visible.
        if (BuildConfig.IS_LOGOUT_FROM_PROFILE == "1") {
            btn_logout_link.visibility = View.GONE
        } else {
            btn_logout_link.visibility = View.VISIBLE
        }
    }

    private fun initViews() {

        btn_logout_link = findViewById(R.id.btn_logout_link)
        txt_home_link = findViewById(R.id.txt_home_link)
        txt_profile_link = findViewById(R.id.txt_profile_link)
        txt_help_link = findViewById(R.id.txt_help_link)
        txt_dmr_link = findViewById(R.id.txt_dmr_link)

        profile = findViewById(R.id.profile)
        profile_link = findViewById(R.id.profile_link)
        img_home = findViewById(R.id.img_home)
        home_link = findViewById(R.id.home_link)
        help = findViewById(R.id.help)
        help_link = findViewById(R.id.help_link)
        logout = findViewById(R.id.logout)
        logout_link = findViewById(R.id.logout_link)
    }

    private fun handleClickListener() {
        txt_home_link.setOnClickListener {
            // Tapping home again builds a fresh DashboardFrag even when one is already shown.
            initLoadFragment()
        }

        txt_profile_link.setOnClickListener {
            // Argument order is home, profile, help, logout; only the profile slot gets red_100,
            // so profile reads as the selected tab.
            setButtonsViews(
                R.color.light_black,
                R.color.red_100,
                R.color.light_black,
                R.color.light_black
            )
            fragment = ProfileFrag()
            showFragment(fragment as ProfileFrag)
        }

        txt_help_link.setOnClickListener {
            setButtonsViews(
                R.color.light_black,
                R.color.light_black,
                R.color.red_100,
                R.color.light_black
            )
            fragment = HelpFrag()
            showFragment(fragment as HelpFrag)
        }

        txt_dmr_link.setOnClickListener {
        }

        btn_logout_link.setOnClickListener {
            UtilsClass.logout(this)
        }
    }

    private fun initLoadFragment() {
        setButtonsViews(R.color.red_100, R.color.light_black, R.color.light_black, R.color.light_black)
        fragment = DashboardFrag()
        showFragment(fragment as DashboardFrag)
    }

    /**
     * Uses replace without addToBackStack, so the back key does not step back through tabs; commit
     * only schedules the swap, which the fragment manager carries out later on the main thread.
     */
    private fun showFragment(fragment: Fragment) {
        fm = supportFragmentManager
        ft = supportFragmentManager.beginTransaction()
        ft!!.replace(R.id.frame_fragment, fragment)
        ft!!.commit()
    }

    /**
     * Each argument is a color resource id, not a resolved color, since the helpers pass it to
     * ContextCompat.getColor; the helpers touch separate views, so their call order does not
     * matter.
     */
    private fun setButtonsViews(homeColor: Int, profileColor: Int, supportColor: Int, logoutColor: Int) {
        setProfileButtonsViews(profileColor)
        setHomeButtonsViews(homeColor)
        setSupportButtonsViews(supportColor)
        setLogoutButtonsViews(logoutColor)
    }

    private fun setHomeButtonsViews(homeColor: Int) {

        // SRC_IN keeps the icon's shape and fills it entirely with the given color, e.g. red_100
        // for the active tab.
        img_home.setColorFilter(
            ContextCompat.getColor(applicationContext, homeColor),
            PorterDuff.Mode.SRC_IN
        )
        home_link.setTextColor(ContextCompat.getColor(applicationContext, homeColor))
    }

    private fun setProfileButtonsViews(profileColor: Int) {
        profile.setColorFilter(
            ContextCompat.getColor(applicationContext, profileColor),
            PorterDuff.Mode.SRC_IN
        )
        profile_link.setTextColor(ContextCompat.getColor(applicationContext, profileColor))
    }

    private fun setSupportButtonsViews(supportColor: Int) {
        help.setColorFilter(
            ContextCompat.getColor(applicationContext, supportColor),
            PorterDuff.Mode.SRC_IN
        )
        help_link.setTextColor(ContextCompat.getColor(applicationContext, supportColor))
    }

    private fun setLogoutButtonsViews(logoutColor: Int) {
        logout_link.setTextColor(ContextCompat.getColor(applicationContext, logoutColor))
        logout_link.setTextColor(ContextCompat.getColor(applicationContext, logoutColor))
    }
}
