package com.torrelin.user.balrampay.Activities.Home.DmrActivity

import android.os.Bundle
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import com.torrelin.user.balrampay.R

class AddBenefiaryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_benefiary)
    }

    companion object {
        lateinit var edt_ifsc: EditText
        lateinit var et_bank: EditText
        lateinit var recyclerView: RecyclerView
    }
}
