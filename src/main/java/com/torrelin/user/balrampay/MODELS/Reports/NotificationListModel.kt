/*
 * Wraps one message string, and construction throws on null.
 */
package com.torrelin.user.balrampay.MODELS.Reports

class NotificationListModel(MSG: String?) {
    private lateinit var MSG: String

    init {
        this.MSG = MSG!!
    }

    fun getMsg(): String {
        return MSG
    }

    /**
     * A null argument keeps the current text.
     */
    fun setMsg(msg: String?) {
        MSG = msg ?: MSG
    }
}
