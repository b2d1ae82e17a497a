/*
 * Holds three strings for one list entry, each behind a get/set pair. The constructor and setters
 * reject null with !!, so values are never null, but they may be empty and their format is not
 * checked.
 */
package com.torrelin.user.balrampay.MODELS.Reports

class SettlementBanksListModel(name: String?, account: String?, ifsc: String?) {
    private lateinit var name: String
    private lateinit var account: String
    private lateinit var ifsc: String

    init {
        this.name = name!!
        this.account = account!!
        this.ifsc = ifsc!!
    }

    fun getName(): String {
        return name
    }

    fun setName(name: String?) {
        this.name = name!!
    }

    fun getAccount(): String {
        return account
    }

    fun setAccount(account: String?) {
        this.account = account!!
    }

    fun getIfsc(): String {
        return ifsc
    }

    fun setIfsc(ifsc: String?) {
        this.ifsc = ifsc!!
    }
}
