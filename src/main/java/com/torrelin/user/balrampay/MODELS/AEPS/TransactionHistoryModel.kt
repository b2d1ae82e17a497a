/*
 * Holds one transaction history row as five strings. Each string comes in as a nullable
 * constructor or setter argument and is stored as non-null. There is a getter and setter for each
 * field.
 */
package com.torrelin.user.balrampay.MODELS.AEPS

class TransactionHistoryModel(
    date: String?,
    reqid: String?,
    bankname: String?,
    mode: String?,
    status: String?
) {
    private var date: String
    private var reqid: String
    private var bankname: String
    private var mode: String
    private var status: String

    /**
     * Each !! throws NullPointerException when its argument is null, so construction fails unless
     * all five values are present.
     */
    init {
        this.date = date!!
        this.reqid = reqid!!
        this.bankname = bankname!!
        this.mode = mode!!
        this.status = status!!
    }

    fun getdate(): String {
        return date
    }

    fun setdate(date: String?) {
        this.date = date!!
    }

    fun getReqid(): String {
        return reqid
    }

    /**
     * Like the other setters, this throws rather than storing null, so the field keeps its old
     * value when the argument is null.
     */
    fun setReid(reqid: String?) {
        this.reqid = reqid!!
    }

    fun getBankname(): String {
        return bankname
    }

    fun setBankname(bankname: String?) {
        this.bankname = bankname!!
    }

    fun getMode(): String {
        return mode
    }

    fun setMode(mode: String?) {
        this.mode = mode!!
    }

    fun getStatus(): String {
        return status
    }

    fun setStatus(status: String?) {
        this.status = status!!
    }
}
