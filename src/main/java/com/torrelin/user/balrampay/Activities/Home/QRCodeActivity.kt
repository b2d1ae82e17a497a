/*
 * Shows one image view and has Glide load a fixed remote QR image into it on creation.
 */
package com.torrelin.user.balrampay.Activities.Home

import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.torrelin.user.balrampay.R

class QRCodeActivity : AppCompatActivity() {

    lateinit var qrCodeIv:ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrcode)

        qrCodeIv=findViewById(R.id.qrCodeIv)
        val URL = "https://qr-images.example/web-services/mobile-url-go-new/qr.jpg";

        // Glide is bound to this activity, so the load follows its lifecycle.
        Glide.with(this).load(URL).into(qrCodeIv);
    }

}
