/*
 * Builds one form from the open values: the layout, the two field ids, the url, the two request
 * keys and the word used in toasts. ChangeMpin overrides all of them. onCreate and initViews read
 * them after construction, so the override's values are the ones used.
 */
package com.torrelin.user.balrampay.Activities.Home

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.SystemTools.postApi
import com.torrelin.user.balrampay.Utils.UtilsClass

/** Old and new password -> change-pass; the answer's MESSAGE is shown. ChangeMpin is this form for the MPIN. */
open class ChangePasswordActivity : AppCompatActivity() {
    open val layout = R.layout.activity_change_password
    open val oldId = R.id.edt_old_password
    open val newId = R.id.edt_new_password
    open val url = ApiInfo.change_pass
    /**
     * first names the old value's key and second the new one's, so for ChangeMpin the request
     * carries old_mpin and new_mpin.
     */
    open val keys = "old_pass" to "new_pass"
    open val word = "Password"

    lateinit var back_link: ImageView
    lateinit var edt_old: EditText
    lateinit var edt_new: EditText
    lateinit var btn_submit_link: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout)
        initViews()
        back_link.setOnClickListener { onBackPressed() }
        btn_submit_link.setOnClickListener {
            if (edt_old.text.toString() == "") {
                // With word set to MPIN this toast reads Please Enter Old MPIN !.
                UtilsClass.showToast(this, "Please Enter Old $word !")
            } else if (edt_new.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter New $word !")
            } else {
                hitChange()
            }
        }
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        edt_old = findViewById(oldId)
        edt_new = findViewById(newId)
        btn_submit_link = findViewById(R.id.btn_submit_link)
    }

    private fun hitChange() {
        // Both fields are cleared whenever this callback runs, with no check of RESPONSESTATUS.
        // optString gives an empty toast when MESSAGE is missing instead of throwing.
        postApi(this, url, mapOf(keys.first to edt_old.text.toString(), keys.second to edt_new.text.toString())) { server ->
            edt_old.setText("")
            edt_new.setText("")
            UtilsClass.showToast(this, server.optString("MESSAGE"))
        }
    }
}
