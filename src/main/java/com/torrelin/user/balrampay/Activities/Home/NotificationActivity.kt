/*
 * Shows notifications in a list. onCreate builds the views, wires the back arrow, registers the
 * LiveData observer and then asks NewsViewModel for the notifications using the token from
 * TokenInfo. The answer arrives as APiState values: Loading shows a progress dialog, Error hides
 * it and toasts the message, and Success fills the list and sets the empty label.
 */
package com.torrelin.user.balrampay.Activities.Home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torrelin.user.balrampay.Adapters.Reports.NotificationList_Adapter
import com.torrelin.user.balrampay.ApiTools.PopupTools
import com.torrelin.user.balrampay.ApiTools.TokenInfo
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.Utils.UtilsClass
import com.torrelin.user.balrampay.repository.APiState
import com.torrelin.user.balrampay.viewmodel.NewsViewModel
import org.koin.android.viewmodel.ext.android.viewModel

/** The app notifications (app-notifications through NewsViewModel), one per row. */
class NotificationActivity : AppCompatActivity() {
    /**
     * Resolved lazily through Koin's viewModel delegate on first use.
     */
    private val newsViewModel: NewsViewModel by viewModel()

    lateinit var back_link: ImageView
    lateinit var rvNotification: RecyclerView
    lateinit var tvNoRecords: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        initViews()
        back_link.setOnClickListener { onBackPressed() }
        setUpObserver()
        newsViewModel.getAppNotifications(TokenInfo.getToken(applicationContext))
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        rvNotification = findViewById(R.id.rvNotification)
        tvNoRecords = findViewById(R.id.tvNoRecords)
        rvNotification.layoutManager = LinearLayoutManager(this)
    }

    private fun setUpObserver() {
        // Observing with the activity as lifecycle owner stops updates once it is destroyed.
        newsViewModel.appNotificationHoldLiveData.observe(this) {
            when (it) {
                is APiState.Loading -> {
                    PopupTools.showProgressDialog(this)
                }
                is APiState.Error -> {
                    PopupTools.hideProgreesDialog(this)
                    UtilsClass.showToast(this, it.message)
                }
                is APiState.Success -> {
                    PopupTools.hideProgreesDialog(this)
                    // Only the first server entry's DATA is shown. An empty server list and a null
                    // DATA both give an empty list: server = [] yields list = [], which shows
                    // tvNoRecords.
                    val list = it.data.server.getOrNull(0)?.DATA.orEmpty()
                    // A fresh adapter on each success replaces whatever rows a previous answer
                    // left.
                    rvNotification.adapter = NotificationList_Adapter(this, list)
                    tvNoRecords.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
