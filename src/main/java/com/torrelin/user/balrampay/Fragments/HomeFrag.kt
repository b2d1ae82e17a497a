/*
 * Builds the home dashboard of a payment app: it shows the user's name, the main and DMT balances
 * and a scrolling news line, and turns each tile into a launch of another screen. onCreateView
 * binds every view, wires the click handlers, registers the observers and then fires the profile
 * and news requests. Both requests go through Koin-supplied view models, and their results come
 * back as APiState values on LiveData. The observers route those results to handlers that fill in
 * the text views. The view fields are lateinit, so they are filled in onCreateView before anything
 * reads them.
 */
package com.torrelin.user.balrampay.Fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.torrelin.user.balrampay.Activities.Home.AEPS.AEPSActivity
import com.torrelin.user.balrampay.Activities.Home.AddMemberActivity
import com.torrelin.user.balrampay.Activities.Home.ChangePasswordActivity
import com.torrelin.user.balrampay.Activities.Home.CheckStatusActivity
import com.torrelin.user.balrampay.Activities.Home.DmrActivity.DmrStockTransferReport
import com.torrelin.user.balrampay.Activities.Home.DmrActivity.DmrTransferReportActivity
import com.torrelin.user.balrampay.Activities.Home.DmrActivity.SendDmrStockActivity
import com.torrelin.user.balrampay.Activities.Home.PaymentrequestActivity
import com.torrelin.user.balrampay.Activities.Home.RechargeActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.LedgerReportActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.MyCommissionActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.MyPuchaseActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.OperatorListActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.RechargeReportActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.RechargeSearchActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.StockReportActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.UserListActivity
import com.torrelin.user.balrampay.Activities.Home.StockTransferActivity
import com.torrelin.user.balrampay.Activities.Login
import com.torrelin.user.balrampay.ApiTools.AppInfo
import com.torrelin.user.balrampay.ApiTools.PopupTools
import com.torrelin.user.balrampay.ApiTools.TokenInfo
import com.torrelin.user.balrampay.MODELS.NewsResponse
import com.torrelin.user.balrampay.MODELS.ProfileResponse
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.Utils.Const
import com.torrelin.user.balrampay.Utils.LogsPrint
import com.torrelin.user.balrampay.Utils.UtilsClass
import com.torrelin.user.balrampay.repository.APiState
import com.torrelin.user.balrampay.viewmodel.NewsViewModel
import com.torrelin.user.balrampay.viewmodel.ProfileViewModel

import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Fragment for the home dashboard. It holds no data of its own beyond view references; balances
 * and news are fetched again each time the view is created or a refresh tile is tapped.
 */
class HomeFrag : Fragment() {


    /**
     * Every view reference below is lateinit and is assigned in onCreateView, so reading one
     * before the view is inflated throws UninitializedPropertyAccessException.
     */
    lateinit var btn_logout_link: ImageView
    lateinit var txt_username: TextView
    lateinit var txt_useracc: TextView
    lateinit var txt_RECH_BAL: TextView
    lateinit var txt_DMT_BAL: TextView
    lateinit var btn_prepaid: Button
    lateinit var btn_dth: Button
    lateinit var btn_postpaid: Button
    lateinit var btn_Electricity: Button
    lateinit var btn_gas: Button
    lateinit var btn_Insurance: Button
    lateinit var btn_add_account: Button
    lateinit var btn_change_password_link: Button
    lateinit var btn_payment_request: Button
    lateinit var btn_rech_list_link: Button
    lateinit var btn_rch_search_link: Button
    lateinit var btn_ledger_report_link: Button
    lateinit var btn_stock_report_link: Button
    lateinit var btn_purchase_report_link: Button
    lateinit var btn_commission_list_link: Button
    lateinit var btn_userlist_link: Button
    lateinit var btn_stock_transfer_link: Button
    lateinit var btn_aeps_link: Button
    lateinit var btn_check_status_link: Button
    lateinit var btn_dmr_transfer_link: Button
    lateinit var btn_dmr_stock_report_link: Button
    lateinit var btn_dmr_report_link: Button
    lateinit var btn_refresh_bal: LinearLayout
    lateinit var btn_refresh_bal_dmr: LinearLayout
    lateinit var MarqueeText: TextView
    lateinit var layoutset: RelativeLayout

    /**
     * onActivityResult looks only at results that carry this request code.
     */
    val AEPS_REQUEST_CODE = 10923
    /**
     * Resolved lazily through Koin the first time it is read, which is in setUpObserver, so the
     * observer and the later getProfile call use the same instance.
     */
    private val profileViewModel: ProfileViewModel by viewModel<ProfileViewModel>()
    private val newsViewModel: NewsViewModel by viewModel<NewsViewModel>()

    val TAG = "HomeFrag"

    var NAME = ""

    // MARK:- Fragment Methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var view: View = inflater.inflate(R.layout.fragment_home, container, false)

        // The IDs must exist in fragment_home with matching widget types, or the lateinit
        // assignments fail when the layout is inflated.
        btn_logout_link = view.findViewById<ImageView>(R.id.btn_logout_link)
        txt_username = view.findViewById<TextView>(R.id.txt_username)
        txt_useracc = view.findViewById<TextView>(R.id.txt_useracc)
        txt_RECH_BAL = view.findViewById<TextView>(R.id.txt_RECH_BAL)
        txt_DMT_BAL = view.findViewById<TextView>(R.id.txt_DMT_BAL)
        btn_prepaid = view.findViewById<Button>(R.id.btn_prepaid)
        btn_dth = view.findViewById<Button>(R.id.btn_dth)
        btn_postpaid = view.findViewById<Button>(R.id.btn_postpaid)
        btn_Electricity = view.findViewById<Button>(R.id.btn_Electricity)
        btn_gas = view.findViewById<Button>(R.id.btn_gas)
        btn_Insurance = view.findViewById<Button>(R.id.btn_Insurance)
        btn_add_account = view.findViewById<Button>(R.id.btn_add_account)
        btn_change_password_link = view.findViewById<Button>(R.id.btn_change_password_link)
        btn_payment_request = view.findViewById<Button>(R.id.btn_payment_request)
        btn_rech_list_link = view.findViewById<Button>(R.id.btn_rech_list_link)
        btn_rch_search_link = view.findViewById<Button>(R.id.btn_rch_search_link)
        btn_ledger_report_link = view.findViewById<Button>(R.id.btn_ledger_report_link)
        btn_stock_report_link = view.findViewById<Button>(R.id.btn_stock_report_link)
        btn_purchase_report_link = view.findViewById<Button>(R.id.btn_purchase_report_link)
        btn_commission_list_link = view.findViewById<Button>(R.id.btn_commission_list_link)
        btn_userlist_link = view.findViewById<Button>(R.id.btn_userlist_link)
        btn_stock_transfer_link = view.findViewById<Button>(R.id.btn_stock_transfer_link)
        btn_check_status_link = view.findViewById<Button>(R.id.btn_check_status_link)
        btn_dmr_transfer_link = view.findViewById<Button>(R.id.btn_dmr_transfer_link)
        btn_dmr_stock_report_link = view.findViewById<Button>(R.id.btn_dmr_stock_report_link)
        btn_dmr_report_link = view.findViewById<Button>(R.id.btn_dmr_report_link)
        btn_aeps_link = view.findViewById<Button>(R.id.btn_aeps_link)
        btn_refresh_bal = view.findViewById<LinearLayout>(R.id.btn_refresh_bal)
        btn_refresh_bal_dmr = view.findViewById<LinearLayout>(R.id.btn_refresh_bal_dmr)
        MarqueeText = view.findViewById<TextView>(R.id.MarqueeText)

        // Both refresh tiles send the same profile request, because a single profile response
        // carries the main balance and the DMT balance together.
        btn_refresh_bal.setOnClickListener(View.OnClickListener {
            HitProfileApi()
        })
        btn_refresh_bal_dmr.setOnClickListener(View.OnClickListener {
            HitProfileApi();
        })

        // Writes over the stored login key and user type before it opens Login. Finishing the host
        // activity removes it from the back stack, so pressing Back from Login does not come back
        // to this dashboard.
        btn_logout_link.setOnClickListener(View.OnClickListener {
            activity?.let { it1 -> TokenInfo.setSharedPreferences(it1, AppInfo.login_key, "") }
            activity?.let { it1 -> TokenInfo.setSharedPreferences(it1, AppInfo.user_type, "") }
            val intent = Intent(activity, Login::class.java)
            startActivity(intent)
            activity?.finish()
        })
        // Each RechargeActivity launch sends the same set of extras, with only the category
        // changing: blank operator, image, amount and number, and the circle set to the "Select
        // Circle" prompt, so the recharge form opens with nothing filled in.
        btn_prepaid.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, RechargeActivity::class.java)
            intent.putExtra("category", Const.PREPAID)
            intent.putExtra("oprname", "")
            intent.putExtra("imgid", "")
            intent.putExtra("amt", "")
            intent.putExtra("num", "")
            intent.putExtra("circle", "Select Circle")
            startActivity(intent)

        })
        // DTH is the one recharge type that opens the operator list first, and it passes only the
        // category.
        btn_dth.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, OperatorListActivity::class.java)
            intent.putExtra("category", "DTH")
            startActivity(intent)

        })
        btn_postpaid.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, RechargeActivity::class.java)
            intent.putExtra("category", Const.POSTPAID)
            intent.putExtra("oprname", "")
            intent.putExtra("imgid", "")
            intent.putExtra("amt", "")
            intent.putExtra("num", "")
            intent.putExtra("circle", "Select Circle")
            startActivity(intent)

        })
        // Electricity, gas and Insurance pass literal category strings instead of Const values, so
        // these must match exactly what RechargeActivity checks for.
        btn_Electricity.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, RechargeActivity::class.java)
            intent.putExtra("category", "Electricity")
            intent.putExtra("oprname", "")
            intent.putExtra("imgid", "")
            intent.putExtra("amt", "")
            intent.putExtra("num", "")
            intent.putExtra("circle", "Select Circle")
            startActivity(intent)

        })
        btn_gas.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, RechargeActivity::class.java)
            intent.putExtra("category", "gas")
            intent.putExtra("oprname", "")
            intent.putExtra("imgid", "")
            intent.putExtra("amt", "")
            intent.putExtra("num", "")
            intent.putExtra("circle", "Select Circle")
            startActivity(intent)

        })
        btn_Insurance.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, RechargeActivity::class.java)
            intent.putExtra("category", "Insurance")
            intent.putExtra("oprname", "")
            intent.putExtra("imgid", "")
            intent.putExtra("amt", "")
            intent.putExtra("num", "")
            intent.putExtra("circle", "Select Circle")
            startActivity(intent)

        })
        btn_add_account.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, AddMemberActivity::class.java)
            startActivity(intent)

        })

        btn_change_password_link.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, ChangePasswordActivity::class.java)
            startActivity(intent)

        })
        btn_payment_request.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, PaymentrequestActivity::class.java)
            startActivity(intent)

        })
        btn_rech_list_link.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, RechargeReportActivity::class.java)
            startActivity(intent)

        })
        // The AEPS screen opens with a plain startActivity, and results are matched against
        // AEPS_REQUEST_CODE in onActivityResult.
        btn_aeps_link.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, AEPSActivity::class.java)
            startActivity(intent)
        })
        btn_rch_search_link.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, RechargeSearchActivity::class.java)
            startActivity(intent)

        })
        btn_ledger_report_link.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, LedgerReportActivity::class.java)
            startActivity(intent)

        })
        btn_stock_report_link.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, StockReportActivity::class.java)
            startActivity(intent)

        })
        btn_purchase_report_link.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, MyPuchaseActivity::class.java)
            startActivity(intent)

        })
        btn_commission_list_link.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, MyCommissionActivity::class.java)
            startActivity(intent)

        })
        btn_userlist_link.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, UserListActivity::class.java)
            startActivity(intent)

        })
        btn_stock_transfer_link.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, StockTransferActivity::class.java)
            startActivity(intent)

        })


        btn_check_status_link.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, CheckStatusActivity::class.java)
            startActivity(intent)

        })
        btn_dmr_transfer_link.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, SendDmrStockActivity::class.java)
            startActivity(intent)
        })
        btn_dmr_stock_report_link.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, DmrStockTransferReport::class.java)
            startActivity(intent)
        })
        btn_dmr_report_link.setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, DmrTransferReportActivity::class.java)
            startActivity(intent)
        })
        // The observers are registered before the first requests go out, so the Loading, Success
        // and Error states those calls post reach this view.
        setUpObserver()
        HitProfileApi();
        hitNewsApi();


        return view
    }

    private fun hitNewsApi() {
        // The result arrives through newsHoldLiveData and is handled in setUpObserver; this method
        // returns nothing.
        newsViewModel.getLatestNews(getToken())
    }

    /**
     * Shows the news_text of the first data entry of the first server entry. For example, with a
     * null or empty news_text the marquee reads "No News Available". If either list is empty,
     * get(0) throws, the catch swallows it, and the marquee keeps its current text.
     */
    private fun onNewsApiSuccess(data: NewsResponse) {
        try {
            val news = data.server.get(0).data?.get(0)?.news_text
            if (news.isNullOrEmpty())
                MarqueeText.text = "No News Available"
            else {
                // A TextView that ellipsizes as a marquee scrolls only while it is selected, so
                // the selection is set before the text.
                MarqueeText.isSelected = true
                MarqueeText.text = (data.server.get(0).data?.get(0)?.news_text ?: "")
            }
        } catch (e: Exception) {
        }
    }

    private fun setUpObserver() {
        // Observers are bound to the fragment view's lifecycle, so they go with the view they
        // update.
        profileViewModel.getProfileHoldLiveData().observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is APiState.Loading -> {
                    // A profile request shows a blocking progress dialog, and the dialog is closed
                    // on both Success and Error. Because a state is only replaced by another
                    // state, each Loading is always followed by a matching hide.
                    PopupTools.showProgressDialog(requireActivity())
                }

                is APiState.Success -> {
                    PopupTools.hideProgreesDialog(requireActivity())
                    val profileResponse = state.data
                    LogsPrint.logs(TAG, "Success", profileResponse.toString())
                    // The ApiState is a transport success, and onProfileSuccess still checks the
                    // server's own status field.
                    onProfileSuccess(profileResponse)
                }

                is APiState.Error -> {
                    PopupTools.hideProgreesDialog(requireActivity())
                    UtilsClass.showToast(requireActivity(), state.message)
                }
            }
        })
        // News requests run silently, with no dialog on Loading. If the news call fails, the user
        // still sees the server message as a toast.
        newsViewModel.newsHoldLiveData.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is APiState.Loading -> {
                }

                is APiState.Success -> {
                    val newsResponse = state.data
                    LogsPrint.logs(TAG, "Success", newsResponse.toString())
                    onNewsApiSuccess(newsResponse)
                }

                is APiState.Error -> {
                    // requireActivity throws if the fragment has been detached. Because the
                    // observer is tied to viewLifecycleOwner, it stops receiving states once the
                    // view is destroyed.
                    UtilsClass.showToast(requireActivity(), state.message)
                }
            }
        })
    }

    private fun getToken(): String {
        // The token is read from the host activity's stored preferences on every request, so a new
        // login takes effect on the next call without recreating the fragment.
        return TokenInfo.getToken(requireActivity())
    }

    private fun HitProfileApi() {
        // Each call sends a new profile request. Tapping a refresh tile again while a request is
        // in flight sends another one, and each one's states are posted to the same LiveData.
        profileViewModel.getProfile(getToken())
    }

    // Api success response here
    private fun onProfileSuccess(data: ProfileResponse) {
        // RESPONSESTATUS is compared as the string "1". Any other value, including null, is
        // treated as a failure, and the server message is shown instead of updating the balances.
        if (data.server.get(0).RESPONSESTATUS == "1") {
            setProfileData(data)
        } else {

            UtilsClass.showToast(requireActivity(), data.server.get(0).message)
        }
        // The response is logged whether the server reported success or failure.
        LogsPrint.logs(TAG, "Success", data.toString())

    }

    private fun setProfileData(response: ProfileResponse) {
        // Only the first data entry of the first server entry is used. An empty list throws here,
        // because nothing in this method catches it.
        val data = response.server.get(0).data.get(0)
        txt_username.setText(data.uUsername ?: "")
        // The account line shows the username as well, the same value as the name line.
        txt_useracc.setText(data.uUsername ?: "")
        // Null balances become empty strings. For example, uBalStock "250.00" shows as "Main
        // Bal.", a line break, then "₹ 250.00", and a null shows "₹ " with no amount.
        txt_RECH_BAL.setText("Main Bal.\n₹ " + (data.uBalStock ?: ""))
        txt_DMT_BAL.setText("DMT Bal.\n₹ " + (data.uDMRStock ?: ""))

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are handled only by the superclass call above.
        if (requestCode == AEPS_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {

                    val result = data!!.getStringExtra("result")
                    if (result != null) {

                    }
                }
                // In the canceled branch, data is checked for null before the "result" extra is
                // read.
                Activity.RESULT_CANCELED -> {
                    if (data != null) {
                        val result = data.getStringExtra("result")
                        if (result != null) {
                            if (result.equals("", ignoreCase = true)) {
                            }
                        }
                    }
                }
            }
        }
    }

}
