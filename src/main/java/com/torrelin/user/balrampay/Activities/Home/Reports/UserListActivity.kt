/*
 * Lists the entries of account_list. onCreate sets the layout named by layout and finds the views,
 * then postReport fills UserListModel rows into UserList_Adapter together with onPick. Subclasses
 * change only layout and onPick, as StockUserListActivity does to turn a tap into a pick.
 */
package com.torrelin.user.balrampay.Activities.Home.Reports

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.balrampay.Adapters.Reports.UserList_Adapter
import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.MODELS.Reports.UserListModel
import com.torrelin.user.balrampay.R

/** The logged-in user's members (account-list). StockUserListActivity lists them to pick one. */
open class UserListActivity : AppCompatActivity() {
    /**
     * Overrides are read in onCreate, after the subclass is fully constructed, so an overriding
     * value is already set. Any such layout must still contain back_link, recyclerView and
     * txt_no_record, since initViews looks them up there.
     */
    open val layout = R.layout.activity_user_list
    /**
     * Null here, so the base screen hands null to the adapter.
     */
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
        postReport(this, ApiInfo.account_list, txt_no_record) { data ->
            val list = ArrayList<UserListModel>()
            for (i in 0 until data.length()) {
                val o = data.getJSONObject(i)
                // Seven keys go in by position; one missing key throws JSONException and the
                // adapter is not set.
                list.add(UserListModel(o.getString("name"), o.getString("code"), o.getString("acc"),
                    o.getString("type"), o.getString("mobile"), o.getString("stock"), o.getString("dmr")))
            }
            recyclerView.adapter = UserList_Adapter(list, onPick)
        }
    }
}
