/*
 * Holds one stock transfer record with the same eight string fields, constructor and get/set pairs
 * as DmrStockReportModel, but as an unrelated type, so an instance of one cannot be passed where
 * the other is expected. A null passed to the constructor or to any setter throws
 * NullPointerException through !!.
 */
package com.torrelin.user.balrampay.MODELS.Dmr

class DmrStockTransferReportModel(
    head: String?,
    date: String?,
    acc: String?,
    stock: String?,
    status: String?,
    successid: String?,
    mobile: String?,
    txnno: String?
) {
    /**
     * head is lateinit, yet init always assigns it, so gethead cannot meet an unset value after
     * construction.
     */
    private lateinit var head: String
    private var date: String
    private var acc: String
    private var stock: String
    private var status: String
    private var successid: String
    private var mobile: String
    private var txnno: String

    /**
     * Assignments run in declaration order. If status is null, head through stock are already set,
     * but the exception stops the object from being returned.
     */
    init {
        this.head = head!!
        this.date = date!!
        this.acc = acc!!
        this.stock = stock!!
        this.status = status!!
        this.successid = successid!!
        this.mobile = mobile!!
        this.txnno = txnno!!
    }

    fun gethead(): String {
        return head
    }

    fun sethead(head: String?) {
        this.head = head!!
    }

    fun getdate(): String {
        return date
    }

    fun setdate(date: String?) {
        this.date = date!!
    }

    fun getacc(): String {
        return acc
    }

    fun setacc(acc: String?) {
        this.acc = acc!!
    }

    fun getstock(): String {
        return stock
    }

    fun setstock(stock: String?) {
        this.stock = stock!!
    }

    fun getstatus(): String {
        return status
    }

    fun setstatus(status: String?) {
        this.status = status!!
    }

    fun getsuccessid(): String {
        return successid
    }

    fun setsuccessid(successid: String?) {
        this.successid = successid!!
    }

    fun getmobile(): String {
        return mobile
    }

    fun setmobile(mobile: String?) {
        this.mobile = mobile!!
    }

    fun gettxnno(): String {
        return txnno
    }

    fun settxnno(txnno: String?) {
        this.txnno = txnno!!
    }
}
