package com.torrelin.user.balrampay.Activities.Home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torrelin.user.balrampay.R

class ChangeMpin : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_mpin)
    }
}
