/*
 * Keeps four strings for one report row behind get/set pairs. The constructor and setters apply
 * !!, so null throws NullPointerException, while any non-null text, empty included, is stored as
 * is.
 */
package com.torrelin.user.balrampay.MODELS.Reports

class StockReportModel(head: String?, date: String?, acc: String?, stock: String?) {
    private lateinit var head: String
    private lateinit var date: String
    private lateinit var acc: String
    private lateinit var stock: String

    init {
        this.head = head!!
        this.date = date!!
        this.acc = acc!!
        this.stock = stock!!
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

    /**
     * stock stays a String because nothing here parses it, so numeric use needs conversion by the
     * caller.
     */
    fun setstock(stock: String?) {
        this.stock = stock!!
    }
}
