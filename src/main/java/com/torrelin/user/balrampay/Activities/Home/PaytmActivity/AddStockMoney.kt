package com.torrelin.user.balrampay.Activities.Home.PaytmActivity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torrelin.user.balrampay.R

class AddStockMoney : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_stock_money)
    }
}
