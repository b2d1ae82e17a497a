package com.torrelin.user.balrampay.Activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.torrelin.user.balrampay.Activities.Home.DmrActivity.DmrMobileActivity
import com.torrelin.user.balrampay.ApiTools.AppInfo
import com.torrelin.user.balrampay.ApiTools.TokenInfo
import com.torrelin.user.balrampay.Fragments.HelpFrag
import com.torrelin.user.balrampay.Fragments.HomeFrag
import com.torrelin.user.balrampay.Fragments.ProfileFrag
import com.torrelin.user.balrampay.R

class MainHomeActivity : AppCompatActivity() {

    var fm : FragmentManager? = null;
    var ft : FragmentTransaction? = null;
    var fragment : Fragment? = null;

    lateinit var txt_home_link : LinearLayout
    lateinit var txt_dmr_link : LinearLayout
    lateinit var txt_profile_link : LinearLayout
    lateinit var txt_help_link : LinearLayout

    lateinit var view_line_home : View
    lateinit var view_line_profile : View
    lateinit var view_line_help : View
    lateinit var view_line_dmr : View

    // True while the home tab is shown; back then closes the activity
    var isHomeTabShown : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An empty stored login key means no session: go to Login and finish so this screen is not
        // left under it. The layout is never set on that path, so no view field is initialised.
        if (TokenInfo.getSharedPreferences(this, AppInfo.login_key).equals(""))
        {
            val intent = Intent(this, Login::class.java)
            this.startActivity(intent)
            finish()
        }
        else
        {
            setContentView(R.layout.activity_main_home)

            initViews()

            handleClickListener()

            ini_load()
        }

    }

    private fun handleClickListener()
    {
        // Home reloads through ini_load so the underline and isHomeTabShown are reset along with
        // the fragment.
        txt_home_link.setOnClickListener {

            ini_load()

        }

        txt_profile_link.setOnClickListener {

            view_line_home.visibility = View.GONE
            view_line_profile.visibility = View.VISIBLE
            view_line_help.visibility = View.GONE
            view_line_dmr.visibility = View.GONE

            // Leaving the home tab clears isHomeTabShown so back no longer closes the activity.
            isHomeTabShown = false

            fm = supportFragmentManager
            ft = fm!!.beginTransaction();

            fragment = ProfileFrag();
            // replace drops whatever fragment is in frame_fragment; each tap builds a fresh
            // fragment.
            ft!!.replace(R.id.frame_fragment, fragment as ProfileFrag)
            ft!!.commit();
        }

        txt_help_link.setOnClickListener {

            view_line_home.visibility = View.GONE
            view_line_profile.visibility = View.GONE
            view_line_help.visibility = View.VISIBLE
            view_line_dmr.visibility = View.GONE

            isHomeTabShown = false

            fm = supportFragmentManager
            ft = fm!!.beginTransaction();

            fragment = HelpFrag();
            ft!!.replace(R.id.frame_fragment, fragment as HelpFrag)
            ft!!.commit();
        }

        // DMR opens a separate activity, so the underlines, isHomeTabShown and the fragment stay as
        // they were.
        txt_dmr_link.setOnClickListener {

            val intent = Intent(this, DmrMobileActivity::class.java)
            this.startActivity(intent)

        }

    }

    /**
     * Must run after setContentView; the lateinit views are read by the click handlers and
     * ini_load.
     */
    private fun initViews()
    {
        txt_home_link = findViewById(R.id.txt_home_link);
        txt_profile_link = findViewById(R.id.txt_profile_link);
        txt_help_link = findViewById(R.id.txt_help_link)
        txt_dmr_link = findViewById(R.id.txt_dmr_link)

        view_line_home = findViewById(R.id.view_line_home)
        view_line_dmr = findViewById(R.id.view_line_dmr)
        view_line_profile = findViewById(R.id.view_line_profile)
        view_line_help = findViewById(R.id.view_line_help)
    }

    /**
     * Shows the home tab: only the home underline is visible and isHomeTabShown is set so back exits.
     */
    private fun ini_load()
    {
        isHomeTabShown = true

        view_line_home.visibility = View.VISIBLE
        view_line_profile.visibility = View.GONE
        view_line_help.visibility = View.GONE
        view_line_dmr.visibility = View.GONE

        fm = supportFragmentManager
        ft = fm!!.beginTransaction();

        fragment = HomeFrag();
        ft!!.replace(R.id.frame_fragment, fragment as HomeFrag)
        ft!!.commit();
    }

    /**
     * With isHomeTabShown set back closes the activity; otherwise it returns to the home tab,
     * since tab switches never add to the back stack.
     */
    override fun onBackPressed()
    {
        if (isHomeTabShown)
            finish()
        else
            ini_load()
    }
}
