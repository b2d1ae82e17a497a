/*
 * Builds the home dashboard screen. It shows wallet balances, a news ticker, a recharge summary,
 * banner sliders, an optional notification list and grids of service and report shortcuts, and it
 * sends taps on those shortcuts to other screens. onCreateView binds the views, applies build-time
 * flags that decide which sections appear and which requests go out, fires the news and
 * recharge-summary requests, fills both option grids and then attaches LiveData observers that
 * turn each APiState into UI changes. The profile is fetched on every onResume and again from the
 * refresh icon. A Timer started in pagerLoad advances the static ViewPager on a fixed period until
 * onDestroyView cancels it.
 */
package com.torrelin.user.balrampay.Fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.smarteist.autoimageslider.IndicatorAnimations
import com.smarteist.autoimageslider.SliderAnimations
import com.smarteist.autoimageslider.SliderView
import com.torrelin.user.balrampay.Activities.Home.AEPS.AEPSActivity
import com.torrelin.user.balrampay.Activities.Home.AddMemberActivity
import com.torrelin.user.balrampay.Activities.Home.ChangeMpin
import com.torrelin.user.balrampay.Activities.Home.ChangePasswordActivity
import com.torrelin.user.balrampay.Activities.Home.CheckStatusActivity
import com.torrelin.user.balrampay.Activities.Home.DmrActivity.DmrMobileActivity
import com.torrelin.user.balrampay.Activities.Home.DmrActivity.DmrStockTransferReport
import com.torrelin.user.balrampay.Activities.Home.DmrActivity.DmrTransferReportActivity
import com.torrelin.user.balrampay.Activities.Home.DmrActivity.SendDmrStockActivity
import com.torrelin.user.balrampay.Activities.Home.NotificationActivity
import com.torrelin.user.balrampay.Activities.Home.PaymentrequestActivity
import com.torrelin.user.balrampay.Activities.Home.PaytmActivity.AddStockMoney
import com.torrelin.user.balrampay.Activities.Home.QRCodeActivity
import com.torrelin.user.balrampay.Activities.Home.RechargeActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.DailyReportActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.LedgerReportActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.MyCommissionActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.MyPuchaseActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.OperatorListActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.RechargeReportActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.RechargeSearchActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.StockReportActivity
import com.torrelin.user.balrampay.Activities.Home.Reports.UserListActivity
import com.torrelin.user.balrampay.Activities.Home.StockTransferActivity
import com.torrelin.user.balrampay.Adapters.DashboardOptionsAdapter
import com.torrelin.user.balrampay.Adapters.MyCustomPagerAdapter
import com.torrelin.user.balrampay.Adapters.Reports.NotificationList_Adapter
import com.torrelin.user.balrampay.Adapters.SliderAdapter
import com.torrelin.user.balrampay.ApiTools.PopupTools
import com.torrelin.user.balrampay.ApiTools.TokenInfo
import com.torrelin.user.balrampay.MODELS.BannersResponse
import com.torrelin.user.balrampay.MODELS.NewsResponse
import com.torrelin.user.balrampay.MODELS.ProfileResponse
import com.torrelin.user.balrampay.MODELS.Reports.NotificationListModel
import com.torrelin.user.balrampay.MODELS.Reports.RechargeInfoResponse
import com.torrelin.user.balrampay.MODELS.SliderModel
import com.torrelin.user.balrampay.BuildConfig
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.Utils.Const
import com.torrelin.user.balrampay.Utils.Helper
import com.torrelin.user.balrampay.Utils.LogsPrint
import com.torrelin.user.balrampay.Utils.OnItemClickListener
import com.torrelin.user.balrampay.Utils.UtilsClass
import com.torrelin.user.balrampay.repository.APiState
import com.torrelin.user.balrampay.viewmodel.BannersViewModel
import com.torrelin.user.balrampay.viewmodel.NewsViewModel
import com.torrelin.user.balrampay.viewmodel.ProfileViewModel
import com.torrelin.user.balrampay.viewmodel.reports.RechargeViewModel

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Serves as its own OnItemClickListener: both option grids get this fragment as their listener, so
 * every tapped tile ends up in getSelectedValue with the tile's id.
 */
class DashboardFrag : Fragment(), OnItemClickListener {

    /**
     * Bound in initViews; it is a lateinit property, so touching it before onCreateView has run
     * throws.
     */
    lateinit var MarqueeTextNews: TextView
    private lateinit var adapter: NotificationList_Adapter
    /**
     * Shared by the top and bottom sliders. handlerSliderViews replaces it on each call and fills
     * it within that same call, so each slider keeps its own adapter, and this field refers to
     * whichever slider was set up last.
     */
    private var adapterSlider: SliderAdapter? = null
    /**
     * Index of the next page the auto-advance runnable will show. It is read and incremented only
     * inside the Handler runnable on the main thread, and it wraps from 6 back to 0.
     */
    var currentPage = 0
    var myCustomPagerAdapter: MyCustomPagerAdapter? = null
    var dot_indicator1: ImageView? = null
    var dot_indicator2: ImageView? = null
    var dot_indicator3: ImageView? = null
    var dot_indicator4: ImageView? = null
    var dot_indicator5: ImageView? = null
    var dot_indicator6: ImageView? = null
    /**
     * Created in pagerLoad and cancelled in onDestroyView; a later pagerLoad call overwrites it
     * with a new Timer.
     */
    var timer: Timer? = null
    /**
     * These three are written only by the support button's click handler, which rebuilds them on
     * each tap.
     */
    var ft: FragmentTransaction? = null
    var fm: FragmentManager? = null
    var fragment: Fragment? = null
    var ivWhatsapp: ImageView? = null
    var tvAccount: TextView? = null
    var jsonObject: JSONObject? = null
    var tvDMRWalletBal: TextView? = null
    var cvRechargeGraph: CardView? = null
    var cvBottomBanner: CardView? = null
    var llDot: LinearLayout? = null
    var llNotificationLayout: LinearLayout? = null
    var tv_addMoney: TextView? = null
    var ivQRCode: ImageView? = null
    var ivRefresh: ImageView? = null
    var company_notify: TextView? = null
    var tvUsernameMobile: TextView? = null
    var tvWalletBal: TextView? = null
    /**
     * Holds the last non-empty top banner list received; it is only assigned when the server
     * status is "1" and the list has items.
     */
    var sliderTopList: MutableList<BannersResponse.BannersData.BannersDataItems>? = null
    var sliderBottomList: MutableList<BannersResponse.BannersData.BannersDataItems>? = null
    var tvSuccessAmt: TextView? = null
    var tvSuccessHits: TextView? = null
    var tvPendingHits: TextView? = null
    var tvFailedHits: TextView? = null
    var viewPager: ViewPager? = null
    private var rvServicesOptions: RecyclerView? = null
    private var rvNotification: RecyclerView? = null
    private var rvOthersOptions: RecyclerView? = null
    lateinit var imageSlider: SliderView
    lateinit var imageSliderBottom: SliderView

    val TAG = "DashboardFrag"
    val model_BannerList = ArrayList<SliderModel>()
    val model_BannerBottomList = ArrayList<SliderModel>()
     /**
      * Six static slides for the ViewPager. The count matters: it matches the six dot indicators
      * and the wrap of currentPage at 6 in pagerLoad.
      */
     var images = intArrayOf(
        R.drawable.slider1, R.drawable.slider2,
        R.drawable.slider3,
        R.drawable.slider1, R.drawable.slider2,
        R.drawable.slider3
    )
    val DELAY_MS : Long = 500L //delay in milliseconds before task is to be executed
    val PERIOD_MS : Long = 2000L // time in milliseconds between successive task executions.

    val model_list = ArrayList<NotificationListModel>()

    /* call API & View Model - Start */
    private val profileViewModel: ProfileViewModel by viewModel()
    /**
     * All four view models come from Koin's viewModel() delegate, so each one is created on first
     * access and is scoped to this fragment. setUpObserver reads their LiveData, and the hit*
     * methods trigger their requests.
     */
    private val newsViewModel:NewsViewModel by viewModel()
    private val rechargeInfoViewModel : RechargeViewModel by viewModel()
    private val bannersViewModel : BannersViewModel by viewModel()
    /* call API & View Model - End */

    override fun onCreateView(
                inflater: LayoutInflater, container: ViewGroup?,
                savedInstanceState: Bundle?
            ): View? {
        // The order below matters. initViews must run first because every later step dereferences
        // the bound views, several of them with !!. The requests go out before setUpObserver
        // attaches observers, and results still reach the UI because LiveData delivers its latest
        // value when an observer becomes active.
        var v = inflater.inflate(R.layout.fragment_dashboard_page, container, false)
        initViews(v);
        handleVisibility()
        handledClickListener()
        pagerLoad()
        hitNewsApi()
        hitRechargeInfo()
        setViewsVisibility()
        loadServicesOptions()
        loadOthersOptions()
        setUpObserver()
        return v
    }

    /**
     * Binds every view field from the inflated layout. A field whose id is missing from the layout
     * stays null; the !! uses in handledClickListener and handleVisibility would then throw, while
     * the ?. uses would skip silently.
     */
    private fun initViews(v: View) {
        MarqueeTextNews=v.findViewById(R.id.MarqueeTextNews)
        dot_indicator1 = v.findViewById(R.id.dot_indicator1)
        dot_indicator2 = v.findViewById(R.id.dot_indicator2)
        dot_indicator3 = v.findViewById(R.id.dot_indicator3)
        dot_indicator4 = v.findViewById(R.id.dot_indicator4)
        dot_indicator5 = v.findViewById(R.id.dot_indicator5)
        dot_indicator6 = v.findViewById(R.id.dot_indicator6)
        ivWhatsapp = v.findViewById(R.id.ivWhatsapp);
        viewPager = v.findViewById(R.id.viewPager)
        tvSuccessHits = v.findViewById(R.id.tvSuccessHits)
        tvSuccessAmt = v.findViewById(R.id.tvSuccessAmt)
        tvPendingHits = v.findViewById(R.id.tvPendingHits)
        tvFailedHits = v.findViewById(R.id.tvFailedHits)
        tvWalletBal = v.findViewById(R.id.tvWalletBal)
        tvDMRWalletBal = v.findViewById(R.id.tvDMRWalletBal)
        company_notify = v.findViewById(R.id.company_notify)
        tvAccount = v.findViewById(R.id.tvAccount)
        imageSlider = v.findViewById(R.id.imageSlider)
        rvServicesOptions = v.findViewById(R.id.rvServicesOptions)
        rvOthersOptions = v.findViewById(R.id.rvOthersOptions)
        rvNotification = v.findViewById(R.id.rvNotification)
        llDot = v.findViewById(R.id.llDot)
        tv_addMoney = v.findViewById(R.id.tv_addMoney)
        tvUsernameMobile = v.findViewById(R.id.tvUsernameMobile)
        ivQRCode = v.findViewById(R.id.ivQRCode)
        ivRefresh = v.findViewById(R.id.ivRefresh)
        cvRechargeGraph = v.findViewById(R.id.cvRechargeGraph)
        cvBottomBanner = v.findViewById(R.id.cvBottomBanner)
        imageSliderBottom = v.findViewById(R.id.imageSliderBottom)
        btnSupport = v.findViewById(R.id.btnSupport)
        llNotificationLayout = v.findViewById(R.id.llNotificationLayout)
    }

    /**
     * Each observer follows the same pattern. Success passes non-null data to an on*Success
     * handler, Error shows the message as a toast, and Loading does nothing except for the
     * profile. Only the notification and top banner observers also hide their section on error.
     */
    private fun setUpObserver() {
        // Observers are tied to the fragment view's lifecycle, so they go with the view they
        // update.
        profileViewModel.getProfileHoldLiveData().observe(viewLifecycleOwner) { result->
            when(result){
                is APiState.Loading->{
                    // Only the profile request shows a blocking progress dialog. It goes up on
                    // each onResume and each refresh tap, and both the Error and Success branches
                    // take it down again.
                    PopupTools.showProgressDialog(requireActivity())
                }
                is APiState.Error->{
                    PopupTools.hideProgreesDialog(requireActivity())
                    UtilsClass.showToast(requireActivity(), result.message)
                }
                is APiState.Success->{
                    PopupTools.hideProgreesDialog(requireActivity())
                    val response = result.data
                    LogsPrint.logs(TAG, "Success", response.toString())
                    // A Success whose data is null is logged and otherwise ignored, so the
                    // balances keep their previous text.
                    response?.let { onProfileSuccess(it) }
                }
            }
        }
        newsViewModel.newsHoldLiveData.observe(viewLifecycleOwner){ result ->
            when(result){
                is APiState.Loading ->{
                }
                is APiState.Error ->{
                    UtilsClass.showToast(requireActivity(), result.message)
                }
                is APiState.Success ->{
                    val response = result.data
                    LogsPrint.logs(TAG, "Success", response.toString())
                    response?.let { onNewsApiSuccess(it) }
                }
            }
        }
        newsViewModel.appNotificationHoldLiveData.observe(viewLifecycleOwner) { result ->
            when(result){
                is APiState.Loading ->{
                }
                is APiState.Error ->{
                    UtilsClass.showToast(requireActivity(), result.message)
                    // On a failed request the notification section is collapsed, even if
                    // handleVisibility had shown it.
                    llNotificationLayout?.visibility=View.GONE
                }
                is APiState.Success ->{
                    val response = result.data
                    LogsPrint.logs(TAG, "Success", response.toString())
                    response?.let { onAppNewsApiSuccess(it) }
                }
            }
        }
        rechargeInfoViewModel.getRechargeInfoHoldLiveData().observe(viewLifecycleOwner){ result->
            when(result){
                is APiState.Loading->{
                }
                is APiState.Error-> {
                    UtilsClass.showToast(requireActivity(), result.message)
                }
                is APiState.Success-> {
                    val response = result.data
                    LogsPrint.logs(TAG, "Success", response.toString())
                    response?.let { onRechargeInfoSuccess(it) }
                }
            }
        }
        bannersViewModel.bannersInfoHoldLiveData.observe(viewLifecycleOwner){ result->
            when(result){
                is APiState.Loading->{
                }
                is APiState.Error->{
                    onTopBannerError()
                    UtilsClass.showToast(requireActivity(), result.message)
                }
                is APiState.Success->{
                    val response = result.data
                    LogsPrint.logs(TAG, "Success", response.toString())
                    response?.let { onTopBannerSuccess(it) }
                }
            }
        }
        bannersViewModel.bannersBottomInfoHoldLiveData.observe(viewLifecycleOwner){ result->
            when(result){
                is APiState.Loading ->{
                }
                is APiState.Error->{
                    onTopBannerError()
                    UtilsClass.showToast(requireActivity(), result.message)
                }
                is APiState.Success-> {
                    val response = result.data
                    response?.let { onBottomBannerSuccess(it) }
                }
            }
        }
    }

    private fun hitProfileApi() {
        profileViewModel.getProfile(getToken())
    }

    private fun onProfileSuccess(data: ProfileResponse?) {
        // Only status "1" in the first server entry fills the header. Any other status shows that
        // entry's message as a toast and leaves the balance texts unchanged.
        if (data?.server?.get(0)?.RESPONSESTATUS == "1") {
            setProfileData(data)
        } else {
            UtilsClass.showToast(requireActivity(), data!!.server[0].message)
        }
        LogsPrint.logs(TAG, "Success", data.toString())
    }

    private fun setProfileData(data: ProfileResponse?) {
        // Each balance gets a rupee prefix. A missing value leaves just "₹ ", and a missing name
        // and mobile leave only the line break in tvUsernameMobile.
        tvWalletBal?.text = "₹ "+(data?.server?.get(0)?.data?.get(0)?.uBalStock ?: "")
        tvDMRWalletBal?.text = "₹ "+(data?.server?.get(0)?.data?.get(0)?.uDMRStock ?: "")
        tvAccount?.text = data?.server?.get(0)?.data?.get(0)?.uUsername ?: ""
        tvUsernameMobile?.text = (data?.server?.get(0)?.data?.get(0)?.uName?:"") +"\n"+
                (data?.server?.get(0)?.data?.get(0)?.uMobile?:"")
    }

    private fun hitNewsApi() {
        newsViewModel.getLatestNews(getToken())
    }

    @SuppressLint("SetTextI18n")
    private fun onNewsApiSuccess(data: NewsResponse?) {
        try {
            // A null or empty news text, including a missing first data entry, shows the fallback
            // message instead. Any exception, such as an empty server list, is swallowed and
            // leaves the ticker as it was.
            if(data?.server?.get(0)?.data?.get(0)?.news_text.isNullOrEmpty()){
                MarqueeTextNews.text = "No News Available"
            }else {
                // A TextView set to marquee only scrolls while it is selected, so selection is
                // switched on before the news text is set.
                MarqueeTextNews.isSelected = true
                MarqueeTextNews.text = data?.server?.get(0)?.data?.get(0)?.news_text?:""
            }
        }catch (e: Exception){}
    }

    private fun getAppNotifications() {
        newsViewModel.getAppNotifications(getToken())
    }

    @SuppressLint("SetTextI18n")
    private fun onAppNewsApiSuccess(data: NewsResponse?) {
        try {
            // A null or empty DATA list hides the notification section. Otherwise a new adapter is
            // built on every success, which replaces any list shown before.
            if(data?.server?.get(0)?.DATA.isNullOrEmpty()){
                llNotificationLayout?.visibility = View.GONE
            }else {
                // Assigns the lateinit adapter field. The !! here is reached only after the empty
                // check above, so DATA is non-null at this point.
                adapter = NotificationList_Adapter(requireActivity(), data?.server?.get(0)?.DATA!!)
                rvNotification?.layoutManager = LinearLayoutManager(requireActivity())
                rvNotification?.itemAnimator = DefaultItemAnimator()
                rvNotification?.adapter = adapter
                adapter.notifyDataSetChanged()
            }
        }catch (e: Exception){}
    }

    private fun hitRechargeInfo() {
        rechargeInfoViewModel.getRechargeInfo(getToken())
    }

    private fun onRechargeInfoSuccess(data: RechargeInfoResponse) {
        try {
            // The three summary lines are only rewritten when the status is "1"; any other status
            // keeps the previous text. tvSuccessHits is bound but never written here.
            if (data.server[0]?.RESPONSESTATUS == "1") {
                    // Each line has the form label, amount, then count in parentheses. For
                    // example, successAmt 1200 with successHits 5 gives "Success : ₹ 1200(5)". A
                    // null field is concatenated as the text "null", and Pending is built from the
                    // received amount and count.
                    tvSuccessAmt?.text = "Success : ₹ "+data.server[0]?.data?.get(0)?.successAmt+
                            "("+data.server[0]?.data?.get(0)?.successHits+")"
                    tvFailedHits?.text = "Failed : ₹ "+data.server[0]?.data?.get(0)?.failureAmt+"("+
                            data.server[0]?.data?.get(0)?.failureHits+")"
                    tvPendingHits?.text = "Pending : ₹ "+data.server[0]?.data?.get(0)?.receivedAmt+"("+
                            data.server[0]?.data?.get(0)?.receivedHits+")"

            }
        }catch (e: Exception){}
    }

    private fun hitGetBannerList() {
        bannersViewModel.getTopBanners(getToken())
    }

    private fun hitGetBannerBottomList() {
        bannersViewModel.getBottomBanners(getToken())
    }

    private fun onTopBannerSuccess(data: BannersResponse) {
        try {
            // Status "1" makes the slider visible before the list is checked. Any other status
            // hides it through onBannerError.
            if (data.server[0].RESPONSESTATUS == "1") {
                imageSlider.visibility = View.VISIBLE
                // A non-empty list is stored and rendered. An empty list hides the top slider
                // again, so a successful but empty reply leaves no blank slider on screen.
                if(!data.server[0].data.isEmpty()) {
                    sliderTopList = data.server[0].data
                    imgSlider(sliderTopList as ArrayList<BannersResponse.BannersData.BannersDataItems>)
                }else{
                    onTopBannerError()
                }
            } else {
                onBannerError(imageSlider)
            }
        }catch (e: Exception){}
    }

    private fun onBottomBannerSuccess(data: BannersResponse) {
        try {
            if (data.server[0].RESPONSESTATUS == "1") {
                // Status "1" shows the bottom slider and a non-empty list is rendered into it; any
                // other status hides the bottom slider.
                imageSliderBottom.visibility = View.VISIBLE
                if (!data.server[0].data.isEmpty()) {
                    sliderBottomList = data.server[0].data
                    imSliderBottom(sliderBottomList as ArrayList<BannersResponse.BannersData.BannersDataItems>)
                } else {
                    onTopBannerError()
                }
            } else {
                onBannerError(imageSliderBottom)
            }
        }catch (e: Exception){}
    }

    /**
     * Hides only the top slider; the static ViewPager shown in the other flag branch is not
     * affected.
     */
    private fun onTopBannerError() {
        imageSlider.visibility = View.GONE
    }

    /**
     * Takes the slider to hide, so the top and bottom paths can share it.
     */
    private fun onBannerError(sliderView: SliderView) {
        sliderView.visibility=View.GONE
    }

    private fun handledClickListener() {
        // These listeners need initViews to have bound every view, since each one is dereferenced
        // with !!. The refresh icon re-requests the profile, which the profile observer then
        // renders.
        ivRefresh!!.setOnClickListener { hitProfileApi() }
        btnSupport!!.setOnClickListener {
            fm = activity?.supportFragmentManager
            // Swaps the content of the activity's frame_fragment container for a new help screen.
            // No addToBackStack call is made, so the transaction is not recorded on the back
            // stack.
            ft = fm!!.beginTransaction()
            fragment = HelpFrag()
            ft!!.replace(R.id.frame_fragment, fragment as HelpFrag)
            ft!!.commit()
        }
        ivQRCode!!.setOnClickListener {
            val intent = Intent(activity, QRCodeActivity::class.java)
            startActivity(intent)
        }
        tv_addMoney!!.setOnClickListener {
            val intent = Intent(activity, AddStockMoney::class.java)
            startActivity(intent)
        }
        company_notify!!.setOnClickListener {
            val intent =
                Intent(activity, NotificationActivity::class.java)
            startActivity(intent)
        }
        ivWhatsapp!!.setOnClickListener { openWhatsApp() }
    }

    /**
     * Each BuildConfig switch is compared to the string "1", and any other value takes the else
     * branch. The dynamic-banner flag decides between the server-fed slider and the local
     * ViewPager with its dots; the other two flags gate the bottom banner card and the
     * notification section, and each "1" also sends its request.
     */
    private fun handleVisibility() {
        // The three switches are "0": the static ViewPager is shown and the top banner request is
        // never made.
        if (BuildConfig.isDynamicBanners == "1"){
            imageSlider.visibility=View.VISIBLE
            viewPager!!.visibility=View.GONE
            llDot!!.visibility=View.GONE
            hitGetBannerList()
        }else{
            imageSlider.visibility=View.GONE
            viewPager!!.visibility=View.VISIBLE
            llDot!!.visibility=View.VISIBLE
        }
        // The bottom banner card stays hidden and its request is never sent.
        if (BuildConfig.isDynamicBottomBanners.equals("1")){
            cvBottomBanner!!.visibility = View.VISIBLE
            hitGetBannerBottomList()
        }else{
            cvBottomBanner!!.visibility = View.GONE
        }
        // The notifications section is hidden and getAppNotifications is never called from here.
        if (BuildConfig.isDynamicNotificationEnable == "1") {
            llNotificationLayout!!.visibility = View.VISIBLE
            getAppNotifications()
        } else {
            llNotificationLayout!!.visibility = View.GONE
        }
    }

    /**
     * The token is read from TokenInfo through the host activity. requireActivity throws if the
     * fragment is not attached, so this must only be called while attached.
     */
    private fun getToken(): String {
        return TokenInfo.getToken(requireActivity())
    }

    private fun getUserType(): String {
       return TokenInfo.getUserType(requireActivity())
    }

    private fun loadServicesOptions() {
        // Tiles come from Helper in a three-column grid. The fragment is passed as the click
        // listener, so each tile's id is handled by getSelectedValue.
        val adapter = DashboardOptionsAdapter(requireActivity(), this, Helper.getTheme1DashboardServicesOptions(requireActivity()))
        rvServicesOptions?.layoutManager = GridLayoutManager(requireActivity(),3)
        rvServicesOptions?.itemAnimator = DefaultItemAnimator()
        rvServicesOptions?.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    private fun loadOthersOptions() {
        var userType = ""
        // Only the exact string "Retailer" maps to Const.RETAILER_USER_TYPE. Any other user type
        // passes an empty string, and Helper decides which tiles that produces.
        if (getUserType() == "Retailer"){
            userType = Const.RETAILER_USER_TYPE
        }
        val adapter = DashboardOptionsAdapter(requireActivity(), this, Helper.getTheme1DashboardOthersOptions(requireActivity(), userType))
        rvOthersOptions?.layoutManager = GridLayoutManager(requireActivity(),3)
        rvOthersOptions?.itemAnimator = DefaultItemAnimator()
        rvOthersOptions?.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    private fun setViewsVisibility() {
        // Add-money, the recharge graph and WhatsApp are switched on and the QR code off, so the
        // first three are shown and the QR code is hidden.
        if (BuildConfig.IS_ADD_MONEY_ENABLE=="1"){
            tv_addMoney?.visibility=View.VISIBLE
        }else{
            tv_addMoney?.visibility=View.GONE
        }

        if (BuildConfig.IS_QR_CODE_ENABLE=="1"){
            ivQRCode?.visibility=View.VISIBLE
        }else{
            ivQRCode?.visibility=View.GONE
        }

        if (BuildConfig.IS_RECHARGE_GRAPH_ENABLE=="1"){
            cvRechargeGraph?.visibility=View.VISIBLE
        }else{
            cvRechargeGraph?.visibility=View.GONE
        }

        if (BuildConfig.WHATSAPP_ENABLE=="1"){
            ivWhatsapp?.visibility=View.VISIBLE
        }else{
            ivWhatsapp?.visibility=View.GONE
        }
    }

    /**
     * The top and bottom wrappers differ only in which SliderView they hand to the shared setup
     * method.
     */
    private fun imgSlider(sliderList: ArrayList<BannersResponse.BannersData.BannersDataItems>) {
        handlerSliderViews(imageSlider,sliderList)
    }

    private fun imSliderBottom(bottomBanners: ArrayList<BannersResponse.BannersData.BannersDataItems>) {
        handlerSliderViews(imageSliderBottom,bottomBanners)
    }

    /**
     * Attaches a fresh SliderAdapter before adding items, then sets the indicator colours, the
     * transition and the auto-cycle. When a property is assigned more than once, the last
     * assignment is the one in effect, so the scroll time ends at 4 seconds.
     */
    private fun handlerSliderViews(sliderView: SliderView, banners: ArrayList<BannersResponse.BannersData.BannersDataItems>) {
        try {
            adapterSlider = SliderAdapter(activity)
            sliderView.setSliderAdapter(adapterSlider!!)
            sliderView.setIndicatorAnimation(IndicatorAnimations.THIN_WORM)
            sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION)
            sliderView.autoCycleDirection = SliderView.LAYOUT_DIRECTION_LTR
            sliderView.scrollTimeInSec = 3
            sliderView.setScrollTimeInMillis(10)
            sliderView.autoCycleDirection = 1
            sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION)
            sliderView.autoCycleDirection = 2
            sliderView.indicatorSelectedColor = Color.WHITE
            sliderView.indicatorUnselectedColor = Color.GRAY
            sliderView.scrollTimeInSec = 4
            sliderView.startAutoCycle()
            sliderView.startAutoCycle()
            // One SliderModel is built per banner from its img field in list order. A null img
            // becomes the text "null" through toString. Any exception is printed and the slider
            // keeps whatever items were added before it.
            for (i in banners.indices) {
                val sliderItem = SliderModel(banners[i].img.toString())
                sliderItem.setimg(banners[i].img.toString())
                adapterSlider!!.addItem(sliderItem)
            }
        }catch (e: Exception){
            println("adds_responseException " + e.message)
        }
    }

    private fun pagerLoad() {
        //init the custom adapter
        myCustomPagerAdapter = activity?.let { MyCustomPagerAdapter(it, images) }
        viewPager?.adapter = myCustomPagerAdapter
        //Auto start of ViewPager
        val handler = Handler()
        val update = Runnable {
            // The wrap happens before the page change. Starting from 0, the runnable shows pages 0
            // through 5 on successive ticks, leaving currentPage at 6, and on the next tick it
            // resets to 0 and shows page 0 again.
            if (currentPage == 6) {
                currentPage = 0
            }
            viewPager?.setCurrentItem(currentPage++, true)
        }
        // java.util.Timer runs its tasks on its own thread, so the task only posts the runnable
        // and never touches views itself.
        timer = Timer() // This will create a new Thread
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                handler.post(update)
            }
        }, DELAY_MS, PERIOD_MS) // delay
        // Starts with the first dot filled and the rest hollow to match page 0, because
        // onPageSelected only fires once the page changes.
        dot_indicator1?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
        dot_indicator2?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
        dot_indicator3?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
        dot_indicator4?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
        dot_indicator5?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
        dot_indicator6?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Fills the dot whose number is position + 1 and hollows the other five. Positions
            // outside 0–5 match no branch and leave the dots as they are.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    dot_indicator1?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
                    dot_indicator2?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator3?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator4?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator5?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator6?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                }
                if (position == 1) {
                    dot_indicator2?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
                    dot_indicator1?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator3?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator4?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator5?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator6?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                }
                if (position == 2) {
                    dot_indicator3?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
                    dot_indicator2?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator1?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator4?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator5?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator6?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                }
                if (position == 3) {
                    dot_indicator3?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator2?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator1?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator4?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
                    dot_indicator5?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator6?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                }
                if (position == 4) {
                    dot_indicator3?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator2?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator1?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator4?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator5?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
                    dot_indicator6?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                }
                if (position == 5) {
                    dot_indicator3?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator2?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator1?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator4?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator5?.setImageResource(R.drawable.ic_baseline_panorama_fish_eye_24)
                    dot_indicator6?.setImageResource(R.drawable.ic_baseline_brightness_1_24)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Routes a tapped tile by its id alone; name is not read. An id that matches no branch does
     * nothing. Recharge-style ids go through the click* helpers, and the rest open their activity
     * with no extras.
     */
    override fun getSelectedValue(name: String, id: Int) {
        when (id){
            Const.PREPAID_ID->{ clickOnPrepaid() }
            Const.DTH_ID->{ clickOnDTH() }
            Const.POSTPAID_ID->{ clickOnPostpaid() }
            Const.ELECTRICITY_ID->{ clickOnElectricity() }
            Const.GAS_ID->{ clickOnGas() }
            Const.INSURANCE_ID->{ clickOnInsurance() }
            Const.GOOGLE_REDEEM_ID->{ clickGoogle() }
            Const.FAST_TAG_ID->{ clickFasTag() }
            Const.RECHARGE_REPORT_ID->{ navigateToNextActivity(RechargeReportActivity::class.java) }
            Const.LEDGER_REPORT_ID->{ navigateToNextActivity(LedgerReportActivity::class.java) }
            Const.STOCK_REPORT_ID->{ navigateToNextActivity(StockReportActivity::class.java) }
            Const.MY_COMMISSION_ID->{ navigateToNextActivity(MyCommissionActivity::class.java) }
            Const.MY_PURCHASE_ID->{ navigateToNextActivity(MyPuchaseActivity::class.java) }
            Const.SEARCH_RECHARGE_ID->{ navigateToNextActivity(RechargeSearchActivity::class.java) }
            Const.STOCK_TRANSFER_ID->{ navigateToNextActivity(StockTransferActivity::class.java) }
            Const.ADD_ACCOUNT_ID->{ navigateToNextActivity(AddMemberActivity::class.java) }
            Const.CHECK_STATUS_ID->{ navigateToNextActivity(CheckStatusActivity::class.java) }
            Const.USER_LIST_ID->{ navigateToNextActivity(UserListActivity::class.java) }
            Const.PAYMENT_REQUEST_ID->{ navigateToNextActivity(PaymentrequestActivity::class.java) }
            Const.CHANGE_PASSWORD_ID->{ navigateToNextActivity(ChangePasswordActivity::class.java) }
            Const.DMR_ID->{ navigateToNextActivity(DmrMobileActivity::class.java) }
            Const.DMR_TRANSFER_ID->{ navigateToNextActivity(SendDmrStockActivity::class.java) }
            Const.DMR_STOCK_REPORT_ID->{ navigateToNextActivity(DmrStockTransferReport::class.java) }
            Const.DMR_REPORT_ID->{ navigateToNextActivity(DmrTransferReportActivity::class.java) }
            Const.AEPS_ID->{ navigateToNextActivity(AEPSActivity::class.java) }
            Const.CHANGE_MPIN_ID->{ navigateToNextActivity(ChangeMpin::class.java) }
            Const.DAILY_REPORT_ID->{ navigateToNextActivity(DailyReportActivity::class.java) }
            Const.WHATSAPP->{ openWhatsApp() }
        }
    }

    /**
     * Builds a WhatsApp send URL for a fixed phone number and hands it to the system with
     * ACTION_VIEW, so whichever installed app claims that link opens it.
     */
    private fun openWhatsApp() {
        val toNumber = "+91 9000000001"
        try {
            val url = "https://api.whatsapp.com/send?phone=$toNumber"
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        } catch (e: PackageManager.NameNotFoundException) {
        }
    }

    private fun clickOnPrepaid() {
        navigateToRechargeActivity(Const.PREPAID)
    }
    private fun clickOnDTH() {
        // DTH always goes to the operator list with category "DTH", whatever the
        // AutoOperatorSelector flag is.
        val intent = Intent(activity, OperatorListActivity::class.java)
        intent.putExtra("category", "DTH")
        startActivity(intent);
    }
    private fun clickOnPostpaid() {
        navigateToRechargeActivity(Const.POSTPAID)
    }

    private fun clickOnElectricity() {
        // The category strings are passed exactly as written, case included, so the receiving
        // activity must match them as given.
        navigateToRechargeActivity("Electricity")
    }

    private fun clickOnGas() {
        navigateToRechargeActivity("gas")
    }

    private fun clickOnInsurance() {
        navigateToRechargeActivity("Insurance")
    }

    private fun clickFasTag() {
        navigateToRechargeActivity("FasTag")
    }

    private fun clickGoogle() {
        navigateToRechargeActivity("Google")
    }

    /**
     * The flag chooses the target screen. With "1" the recharge screen opens directly with default
     * extras; any other value opens OperatorListActivity with only the category.
     */
    private fun navigateToRechargeActivity(category: String) {
        // AutoOperatorSelector is "1", so every category reaches RechargeActivity with placeholder
        // extras and the operator-list branch is never taken.
        if (BuildConfig.AutoOperatorSelector == "1") {
            val intent = Intent(activity, RechargeActivity::class.java)
            intent.putExtra("category", category)
            // Default extras for a fresh recharge: a prompt text for the operator and circle, and
            // empty image id, amount and number.
            intent.putExtra("oprname", "Choose Operator")
            intent.putExtra("imgid", "")
            intent.putExtra("amt", "")
            intent.putExtra("num", "")
            intent.putExtra("circle", "Select Circle")
            startActivity(intent)
        } else {
            val intent = Intent(activity, OperatorListActivity::class.java)
            intent.putExtra("category", category)
            startActivity(intent)
        }
    }

    /**
     * Opens the given activity from the host with no extras; activity can be null here only if a
     * tap arrives after the fragment is detached.
     */
    private fun navigateToNextActivity(nextActivity: Class<*>) {
        val intent = Intent(activity, nextActivity)
        startActivity(intent)
    }

    /**
     * Fetching the profile here refreshes the balances each time the dashboard returns to the
     * foreground, not only when its view is first created.
     */
    override fun onResume() {
        super.onResume()
        hitProfileApi()
    }

    /** The pager's timer goes with the view it pages; the next view's pagerLoad starts another. */
    override fun onDestroyView() {
        super.onDestroyView()
        timer?.cancel()
    }

    /**
     * Bound in initViews and used with !! in handledClickListener to open the help screen; it must
     * be bound before click listeners are set.
     */
    var btnSupport: LinearLayout? = null
}
