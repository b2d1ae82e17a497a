package com.torrelin.user.balrampay.Activities.Home.DmrActivity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torrelin.user.balrampay.R

class DmrTransferReportActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dmr_transfer_report)
    }
}
