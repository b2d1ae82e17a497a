package com.torrelin.user.balrampay.Activities.Home.DmrActivity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torrelin.user.balrampay.R

class SendDmrStockActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_dmr_stock)
    }
}
