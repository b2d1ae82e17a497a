package com.torrelin.user.balrampay.Activities.Home.Reports

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.torrelin.user.balrampay.Adapters.Reports.UserList_Adapter
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.ApiTools.PopupTools
import com.torrelin.user.balrampay.ApiTools.TokenInfo
import com.torrelin.user.balrampay.MODELS.Reports.UserListModel
import com.torrelin.user.balrampay.R
import com.torrelin.user.balrampay.SystemTools.VolleySingleton
import com.torrelin.user.balrampay.Utils.UtilsClass

import org.json.JSONObject

/** The logged-in user's members (account-list). StockUserListActivity lists them to pick one. */
open class UserListActivity : AppCompatActivity() {
    open val layout = R.layout.activity_user_list
    open val onPick: ((UserListModel) -> Unit)? = null

    lateinit var back_link: ImageView
    lateinit var recyclerView: RecyclerView
    lateinit var txt_no_record: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout)
        initViews()
        back_link.setOnClickListener { onBackPressed() }
        hitUserList()
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        recyclerView = findViewById(R.id.recyclerView)
        txt_no_record = findViewById(R.id.txt_no_record)
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun hitUserList() {
        PopupTools.showProgressDialog(this)
        val request = object : StringRequest(Method.POST, ApiInfo.account_list,
            Response.Listener { response ->
                PopupTools.hideProgreesDialog(this)
                try {
                    val server = JSONObject(response).getJSONArray("server").getJSONObject(0)
                    val list = ArrayList<UserListModel>()
                    if (server.getString("RESPONSESTATUS") == "1") {
                        val data = server.getJSONArray("data")
                        for (i in 0 until data.length()) {
                            val o = data.getJSONObject(i)
                            list.add(UserListModel(o.getString("name"), o.getString("code"), o.getString("acc"),
                                o.getString("type"), o.getString("mobile"), o.getString("stock"), o.getString("dmr")))
                        }
                    } else {
                        UtilsClass.showToast(this, server.optString("MESSAGE"))
                    }
                    recyclerView.adapter = UserList_Adapter(list, onPick)
                    txt_no_record.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                } catch (e: Exception) {
                }
            },
            Response.ErrorListener {
                PopupTools.hideProgreesDialog(this)
                UtilsClass.showToast(this, "Error !!")
            }) {
            override fun getParams(): MutableMap<String, String> =
                hashMapOf("username" to TokenInfo.getToken(this@UserListActivity))
        }
        VolleySingleton.getInstance(this).addToRequestQueue(request)
    }
}
