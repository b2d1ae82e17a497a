package com.torrelin.user.balrampay.Activities.Home.Reports

import android.content.Intent

import com.torrelin.user.balrampay.Activities.Home.StockTransferActivity
import com.torrelin.user.balrampay.MODELS.Reports.UserListModel
import com.torrelin.user.balrampay.R

/**
 * The member list opened by StockTransferActivity's contact icon: a tap reopens the transfer
 * (CLEAR_TOP replaces the one below) with that member's mobile filled in.
 */
class StockUserListActivity : UserListActivity() {
    override val layout = R.layout.activity_stock_user_list
    /**
     * Overriding onPick hands this handler to UserList_Adapter in place of the base class's null.
     * The member's mobile goes under "mobile".
     */
    override val onPick: ((UserListModel) -> Unit) = { model ->
        val intent = Intent(this, StockTransferActivity::class.java)
        intent.putExtra("mobile", model.getmobile())
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }
}
