package com.torrelin.user.balrampay.Activities.Home.OfferPages

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torrelin.user.balrampay.R

class ViewPlan : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_plan)
    }
}
