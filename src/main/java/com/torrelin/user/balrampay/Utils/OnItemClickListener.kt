package com.torrelin.user.balrampay.Utils

/**
 * Interface to get the selected value
 * */
interface OnItemClickListener {
    /**
     * Called with the display name and numeric id of the item the user picked.
     */
    fun getSelectedValue(name: String, id: Int)
}
