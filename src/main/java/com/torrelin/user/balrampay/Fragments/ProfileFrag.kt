/*
 * Loads and shows the signed-in user's profile. When the view is created, it binds the text views,
 * subscribes to the view model's profile state, and then asks the view model to fetch the profile
 * using the stored token. A loading state shows a progress dialog. An error hides the dialog and
 * toasts the message. On success, the views are filled from the first server entry when its status
 * is "1"; otherwise that entry's message is toasted.
 */
package com.torrelin.user.balrampay.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.torrelin.user.balrampay.ApiTools.PopupTools
import com.torrelin.user.balrampay.ApiTools.TokenInfo
import com.torrelin.user.balrampay.MODELS.ProfileResponse
import com.torrelin.user.balrampay.BuildConfig
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.Utils.LogsPrint
import com.torrelin.user.balrampay.Utils.UtilsClass
import com.torrelin.user.balrampay.repository.APiState
import com.torrelin.user.balrampay.viewmodel.ProfileViewModel

import org.koin.android.viewmodel.ext.android.viewModel

class ProfileFrag : Fragment() {
    val TAG = "ProfileFrag"
    lateinit var txt_accno: TextView
    lateinit var txt_name1: TextView
    lateinit var txt_stock: TextView
    lateinit var txt_username: TextView
    lateinit var txt_stockbal: TextView
    lateinit var txt_mobile: TextView
    lateinit var txt_usertype: TextView
    lateinit var tvLogout: TextView
    /**
     * Koin resolves this lazily, on first access in setUpObserver.
     */
    private val profileViewModel: ProfileViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view=inflater.inflate(R.layout.fragment_profile, container, false)
        // Views are bound first because the success handler writes into these lateinit fields.
        initViews(view)
        setUpObserver()
        hitProfileApi()
        return view
    }

    private fun initViews(view: View) {
        txt_username=view.findViewById(R.id.txt_username)
        txt_stockbal=view.findViewById(R.id.txt_stockbal)
        txt_name1=view.findViewById(R.id.txt_name1)
        txt_accno=view.findViewById(R.id.txt_accno)
        txt_stock=view.findViewById(R.id.txt_stock)
        txt_mobile=view.findViewById(R.id.txt_mobile)
        txt_usertype=view.findViewById(R.id.txt_usertype)
        tvLogout=view.findViewById(R.id.tvLogout)
        // IS_LOGOUT_FROM_PROFILE is "0", so the logout row is always hidden.
        if(BuildConfig.IS_LOGOUT_FROM_PROFILE=="1")
        {
            tvLogout.visibility=View.VISIBLE
        }
        else
        {
            tvLogout.visibility=View.GONE
        }
        // The listener is attached in both cases, but a GONE row cannot be tapped.
        tvLogout.setOnClickListener { UtilsClass.logout(requireActivity()) }

    }

    private fun setUpObserver() {
        // Observes with the view's lifecycle, so the observer goes with the view it updates.
        profileViewModel.getProfileHoldLiveData().observe(viewLifecycleOwner) {
            when (it) {
                is APiState.Loading -> {
                    // Each Loading emission shows the dialog, and both other states hide it again.
                    PopupTools.showProgressDialog(requireActivity())
                }

                is APiState.Error -> {
                    PopupTools.hideProgreesDialog(requireActivity())
                    UtilsClass.showToast(requireActivity(), it.message)
                }

                is APiState.Success -> {
                    PopupTools.hideProgreesDialog(requireActivity())
                    onProfileSuccess(it.data)
                }


            }
        }
    }

    private fun hitProfileApi() {
        profileViewModel.getProfile(getToken())
    }

    private fun onProfileSuccess(data: ProfileResponse) {
        // Only the first server entry is read, so an empty server list throws here instead of
        // showing a message.
        if (data.server[0].RESPONSESTATUS == "1")
        {
            setProfileData(data)
        }
        else
        {
            UtilsClass.showToast(requireActivity(), data.server[0].message)
        }
        // The whole response is logged whether or not the status was "1".
        LogsPrint.logs(TAG,"Success", data.toString())
    }

    private fun setProfileData(data: ProfileResponse) {
        // Each field falls back to an empty string when null, and every field comes from the first
        // data entry.
        txt_username.text=data.server[0].data[0].uName?:""
        txt_name1.text=data.server[0].data[0].uName?:""
        txt_accno.text=data.server[0].data[0].uUsername?:""
        txt_mobile.text=data.server[0].data[0].uMobile?:""
        txt_usertype.text=data.server[0].data[0].uType?:""
        // If uBalStock is "250", this reads "My Recharge Bal: ₹250" and txt_stock reads "₹ 250".
        // If it is null, only the prefixes remain.
        txt_stockbal.text="My Recharge Bal: ₹"+(data.server[0].data[0].uBalStock?:"")
        txt_stock.text="₹ "+(data.server[0].data[0].uBalStock?:"")
    }

    private fun getToken(): String {
        // The token is read from the host activity on each call.
        return TokenInfo.getToken(requireActivity())
    }


}
