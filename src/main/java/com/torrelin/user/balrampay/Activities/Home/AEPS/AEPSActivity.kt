/*
 * onCreate binds the views, wires the listeners, then starts two independent requests. bank_list
 * fills the settlement bank list, and settlement_list fills both the AEPS balance and the history.
 * Adding a bank needs a master bank picked from master_banks, whose IFSC prefills the form, and
 * the add callback reloads bank_list. Settling needs a bank picked from the loaded banks, and its
 * callback reloads settlement_list, so balance and history refresh together. Every picker goes
 * through pick and maps the tapped index back to the list it was built from.
 */
package com.torrelin.user.balrampay.Activities.Home.AEPS

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torrelin.user.balrampay.Adapters.AEPS.SettlementBankList_Adapter
import com.torrelin.user.balrampay.Adapters.AEPS.Transaction_History_Adapter
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.MODELS.AEPS.TransactionHistoryModel
import com.torrelin.user.balrampay.MODELS.Dmr.BankListModel
import com.torrelin.user.balrampay.MODELS.Reports.SettlementBanksListModel
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.SystemTools.postApiOk
import com.torrelin.user.balrampay.Utils.UtilsClass

/**
 * AEPS settlement: the user's settlement banks, adding one, settling an amount of the AEPS
 * balance to a chosen one, and the settlement history. Biometric cash withdrawal is not here.
 */
class AEPSActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var txt_aeps_bal: TextView
    lateinit var rv_banks: RecyclerView
    lateinit var txt_no_banks: TextView
    lateinit var txt_master_bank: TextView
    lateinit var edt_acc_no: EditText
    lateinit var edt_acc_name: EditText
    lateinit var edt_ifsc: EditText
    lateinit var btn_add_bank: Button
    lateinit var txt_sel_bank: TextView
    lateinit var edt_amount: EditText
    lateinit var btn_settle: Button
    lateinit var rv_history: RecyclerView
    lateinit var txt_no_history: TextView

    /**
     * Each bank_list answer replaces this with a new list rather than appending to it. The settle
     * picker reads it at tap time, so it lists the latest answer's banks, and an empty list gives
     * a dialog with no items.
     */
    var banks = ArrayList<SettlementBanksListModel>()
    /**
     * Null until a pick from the settle picker. It keeps its object after bank_list reloads, and
     * only its account is sent with a settlement.
     */
    var selectedBank: SettlementBanksListModel? = null
    /**
     * An empty string means no master bank has been chosen, and the add-bank check tests for it.
     * It is set only from the master_banks picker.
     */
    var masterBank = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aeps)
        // initViews has to run first, because the listeners and both requests' callbacks use the
        // lateinit views, which throw while still unset.
        initViews()
        handleClickListener()
        hitBankList()
        hitSettlementList()
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        txt_aeps_bal = findViewById(R.id.txt_aeps_bal)
        rv_banks = findViewById(R.id.rv_banks)
        txt_no_banks = findViewById(R.id.txt_no_banks)
        txt_master_bank = findViewById(R.id.txt_master_bank)
        edt_acc_no = findViewById(R.id.edt_acc_no)
        edt_acc_name = findViewById(R.id.edt_acc_name)
        edt_ifsc = findViewById(R.id.edt_ifsc)
        btn_add_bank = findViewById(R.id.btn_add_bank)
        txt_sel_bank = findViewById(R.id.txt_sel_bank)
        edt_amount = findViewById(R.id.edt_amount)
        btn_settle = findViewById(R.id.btn_settle)
        rv_history = findViewById(R.id.rv_history)
        txt_no_history = findViewById(R.id.txt_no_history)
        rv_banks.layoutManager = LinearLayoutManager(this)
        rv_history.layoutManager = LinearLayoutManager(this)
    }

    private fun handleClickListener() {
        back_link.setOnClickListener {
            onBackPressed()
        }

        txt_master_bank.setOnClickListener {
            postApiOk(this, ApiInfo.master_banks, mapOf()) { inobject ->
                val data = inobject.getJSONArray("data")
                // Each row becomes a bank and IFSC pair, and a row missing either key makes
                // getString throw.
                val list = (0 until data.length()).map { BankListModel(data.getJSONObject(it).getString("bank"), data.getJSONObject(it).getString("ifsc")) }
                // The labels are built from list in the same order, so the tapped index is also
                // the position in list. With banks A and B, tapping B gives i = 1 and list[1].
                pick("Select bank", list.map { it.getBank() }) { i ->
                    masterBank = list[i].getBank()
                    txt_master_bank.text = masterBank
                    // The chosen bank's IFSC prefills the form field, which stays editable; the
                    // add call sends whatever that field then holds.
                    edt_ifsc.setText(list[i].getIfsc())
                }
            }
        }

        txt_sel_bank.setOnClickListener {
            // Each label is the name followed by the account in brackets, so a bank named X with
            // account 1234 shows as X (1234). The same string is put on txt_sel_bank after the
            // pick.
            pick("Settle to", banks.map { it.getName() + " (" + it.getAccount() + ")" }) { i ->
                selectedBank = banks[i]
                txt_sel_bank.text = banks[i].getName() + " (" + banks[i].getAccount() + ")"
            }
        }

        btn_add_bank.setOnClickListener {
            // The checks run in order and stop at the first empty field, so each tap shows at most
            // one toast.
            if (masterBank == "") {
                UtilsClass.showToast(this, "Please Select Bank !")
            } else if (edt_acc_no.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter Account Number !")
            } else if (edt_acc_name.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter Account Name !")
            } else if (edt_ifsc.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter IFSC !")
            } else {
                // Values are sent as typed; only emptiness was checked above.
                val params = mapOf("bank" to masterBank, "account" to edt_acc_no.text.toString(),
                    "name" to edt_acc_name.text.toString(), "ifsc" to edt_ifsc.text.toString())
                postApiOk(this, ApiInfo.create_new, params) { inobject ->
                    UtilsClass.showToast(this, inobject.getString("MESSAGE"))
                    // The account number and name are cleared, but masterBank and the IFSC stay,
                    // so adding another account at the same bank needs only those two fields. The
                    // bank list is then read again.
                    edt_acc_no.setText("")
                    edt_acc_name.setText("")
                    hitBankList()
                }
            }
        }

        btn_settle.setOnClickListener {
            if (selectedBank == null) {
                UtilsClass.showToast(this, "Please Select Bank !")
            } else if (edt_amount.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter Amount !")
            } else {
                // selectedBank is not null in this branch, so the !! holds. The amount is sent as
                // the typed text, with no numeric check here.
                postApiOk(this, ApiInfo.settlement_initiate, mapOf("account" to selectedBank!!.getAccount(), "amount" to edt_amount.text.toString())) { inobject ->
                    UtilsClass.showToast(this, inobject.getString("MESSAGE"))
                    edt_amount.setText("")
                    // The history answer also carries the balance, so this one call refreshes both
                    // after a settlement.
                    hitSettlementList()
                }
            }
        }
    }

    private fun hitBankList() {
        postApiOk(this, ApiInfo.bank_list, mapOf()) { inobject ->
            val data = inobject.getJSONArray("data")
            // A new list replaces banks and a new adapter is set on every answer, so rows from an
            // older answer never stay behind.
            banks = ArrayList((0 until data.length()).map {
                val row = data.getJSONObject(it)
                SettlementBanksListModel(row.getString("name"), row.getString("account"), row.getString("ifsc"))
            })
            rv_banks.adapter = SettlementBankList_Adapter(this, banks)
            // The empty label shows only when the answer holds no rows.
            txt_no_banks.visibility = if (banks.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun hitSettlementList() {
        postApiOk(this, ApiInfo.settlement_list, mapOf()) { inobject ->
            txt_aeps_bal.text = "AEPS Bal. ₹ " + inobject.getString("balance")
            val data = inobject.getJSONArray("data")
            val list = (0 until data.length()).map {
                val row = data.getJSONObject(it)
                TransactionHistoryModel(row.getString("date"), row.getString("reqid"), row.getString("bankname"), row.getString("mode"), row.getString("status"))
            }
            rv_history.adapter = Transaction_History_Adapter(this, list)
            txt_no_history.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun pick(title: String, items: List<String>, onPick: (Int) -> Unit) {
        // The index i passed to onPick is the position in items, and callers use it to index their
        // own lists.
        AlertDialog.Builder(this).setTitle(title).setItems(items.toTypedArray()) { _, i -> onPick(i) }.show()
    }
}
