/*
 * Lets the user pick a designation from the designations list, then submit a name, mobile and that
 * designation to create_account, and shows the answer's MESSAGE. The picker fetches designations
 * again on every tap. A pick is stored both on tvDesignation and in dsgn, and the submit reads
 * dsgn.
 */
package com.torrelin.user.balrampay.Activities.Home

import android.app.AlertDialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.SystemTools.postApiOk
import com.torrelin.user.balrampay.Utils.UtilsClass

class AddMemberActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var edt_name: EditText
    lateinit var edt_mobile: EditText
    lateinit var tvDesignation: TextView
    lateinit var btn_submit_link: Button
    /**
     * Empty until a designation is picked. The submit does not check it, so without a pick it is
     * sent as an empty string.
     */
    var dsgn = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_member)
        initViews()
        back_link.setOnClickListener { onBackPressed() }
        tvDesignation.setOnClickListener {
            postApiOk(this, ApiInfo.designations, mapOf()) { server ->
                val data = server.getJSONArray("data")
                // Labels are taken in answer order, so the dialog's which is also the index into
                // items.
                val items = Array(data.length()) { data.getJSONObject(it).getString("designation") }
                AlertDialog.Builder(this).setTitle("Choose Designation")
                    .setItems(items) { dialog, which -> tvDesignation.text = items[which]; dsgn = items[which] }
                    .show()
            }
        }
        btn_submit_link.setOnClickListener {
            // Name is checked before mobile, giving one toast per tap. The fields are left filled
            // after the call.
            if (edt_name.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter Name !")
            } else if (edt_mobile.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter Mobile !")
            } else {
                val params = mapOf("name" to edt_name.text.toString(), "mobile" to edt_mobile.text.toString(), "dsgn" to dsgn)
                postApiOk(this, ApiInfo.create_account, params) { server -> UtilsClass.showToast(this, server.getString("MESSAGE")) }
            }
        }
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        edt_name = findViewById(R.id.edt_name)
        edt_mobile = findViewById(R.id.edt_mobile)
        tvDesignation = findViewById(R.id.tvDesignation)
        btn_submit_link = findViewById(R.id.btn_submit_link)
    }
}
