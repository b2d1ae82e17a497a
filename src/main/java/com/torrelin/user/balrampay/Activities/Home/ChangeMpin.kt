package com.torrelin.user.balrampay.Activities.Home

import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.R

/** Old and new MPIN -> change-mpin: ChangePasswordActivity's form for the MPIN. */
class ChangeMpin : ChangePasswordActivity() {
    /**
     * The overrides are read only from the parent's onCreate, which runs after these initialisers.
     */
    override val layout = R.layout.activity_change_mpin
    override val oldId = R.id.edt_old_mpin
    override val newId = R.id.edt_new_mpin
    override val url = ApiInfo.change_mpin
    override val keys = "old_mpin" to "new_mpin"
    override val word = "MPIN"
}
