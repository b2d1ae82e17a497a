/*
 * Registers a new member. Name and mobile are typed, while user type, state, district and gender
 * are picked from lists requested from AuthenticationViewModel on tap. Each answer passes through
 * observe, which handles progress and errors, and then opens a picker built by choose. The picked
 * value is stored in a field and shown in the tapped text view. The signup button checks only name
 * and mobile, then sends them with the four stored picks.
 */
package com.torrelin.user.balrampay.Activities

import android.app.AlertDialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData

import com.torrelin.user.balrampay.ApiTools.PopupTools
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.Utils.UtilsClass
import com.torrelin.user.balrampay.repository.APiState
import com.torrelin.user.balrampay.viewmodel.AuthenticationViewModel

import org.koin.android.viewmodel.ext.android.viewModel

class Signup : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var edt_name: EditText
    lateinit var edt_mobile: EditText
    lateinit var tvUserType: TextView
    lateinit var tvState: TextView
    lateinit var tvDistrict: TextView
    lateinit var tvGender: TextView
    lateinit var btn_signup: Button
    /**
     * dsgn, stateid, distid and gender stay "" until picked and are sent as "" if never chosen.
     * dsgn and gender hold the shown text; stateid and distid hold the server ID.
     */
    var dsgn = ""
    var stateid = ""
    var distid = ""
    var gender = ""

    private val authenticationViewModel: AuthenticationViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)
        initViews()
        onClickListener()
        setUpObserver()
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        edt_name = findViewById(R.id.edt_name)
        edt_mobile = findViewById(R.id.edt_mobile)
        tvUserType = findViewById(R.id.tvUserType)
        tvState = findViewById(R.id.tvState)
        tvDistrict = findViewById(R.id.tvDistrict)
        tvGender = findViewById(R.id.tvGender)
        btn_signup = findViewById(R.id.btn_signup)
    }

    private fun onClickListener() {
        back_link.setOnClickListener { onBackPressed() }
        tvUserType.setOnClickListener { authenticationViewModel.getUserTypes() }
        tvState.setOnClickListener { authenticationViewModel.getStates() }
        tvDistrict.setOnClickListener {
            // Districts are requested for a given stateid, so without one there is nothing to ask
            // for.
            if (stateid == "") UtilsClass.showToast(this, "Please Select State !")
            else authenticationViewModel.getDistricts(stateid)
        }
        tvGender.setOnClickListener { authenticationViewModel.getGender() }
        btn_signup.setOnClickListener {
            // Name is checked before mobile, so with both empty only the name toast shows.
            if (edt_name.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter Name !")
            } else if (edt_mobile.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter Mobile !")
            } else {
                authenticationViewModel.hitSignupApi(edt_name.text.toString(), edt_mobile.text.toString(), dsgn, stateid, distid, gender)
            }
        }
    }

    private fun setUpObserver() {
        observe(authenticationViewModel.getUserTypesResponseHoldLiveData()) { data ->
            val items = data.server[0].data.map { it.designation ?: "" }
            choose("Choose User Type", items) { tvUserType.text = items[it]; dsgn = items[it] }
        }
        observe(authenticationViewModel.getStateHoldLiveData()) { data ->
            val items = data.server[0].data
            // The dialog shows names mapped from items, and map keeps order, so the dialog's index
            // points at the same entry: a tap on the second name gives 1, and items[1].ID becomes
            // stateid.
            choose("Choose State", items.map { it.NAME ?: "" }) {
                tvState.text = items[it].NAME
                stateid = items[it].ID ?: ""
                // A district belongs to one state, so a new state clears it.
                tvDistrict.text = ""
                distid = ""
            }
        }
        observe(authenticationViewModel.getDistrictsHoldLiveData()) { data ->
            val items = data.server[0].data
            // A null district ID is stored as "", the same as no pick.
            choose("Choose District", items.map { it.NAME ?: "" }) { tvDistrict.text = items[it].NAME; distid = items[it].ID ?: "" }
        }
        observe(authenticationViewModel.getGenderHoldLiveData()) { data ->
            val items = data.server[0].data.map { it.GENDER ?: "" }
            choose("Choose Gender", items) { tvGender.text = items[it]; gender = items[it] }
        }
        // Only the first entry's MESSAGE is toasted; the form keeps its values after signup.
        observe(authenticationViewModel.getSignupHoldLiveData()) { data ->
            UtilsClass.showToast(this, data.server[0].MESSAGE ?: "")
        }
    }

    /** Progress dialog while loading, the error as a toast, [onSuccess] with the answer. */
    private fun <T> observe(liveData: LiveData<APiState<T>>, onSuccess: (T) -> Unit) {
        // Every LiveData passed here shares this handling; Error and Success both hide the
        // progress dialog that Loading showed.
        liveData.observe(this) {
            when (it) {
                is APiState.Loading -> PopupTools.showProgressDialog(this)
                is APiState.Error -> {
                    PopupTools.hideProgreesDialog(this)
                    UtilsClass.showToast(this, it.message)
                }
                is APiState.Success -> {
                    PopupTools.hideProgreesDialog(this)
                    onSuccess(it.data)
                }
            }
        }
    }

    private fun choose(title: String, items: List<String>, picked: (Int) -> Unit) {
        // setItems reports the tapped position as which, zero-based in the order of items, and
        // tapping an item also closes the dialog.
        AlertDialog.Builder(this).setTitle(title)
            .setItems(items.toTypedArray()) { dialog, which -> picked(which) }
            .show()
    }
}
