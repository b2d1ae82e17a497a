/*
 * Holds eight strings for one report row, all set once in init and read back through getters. Each
 * constructor and setter argument goes through !!, so a null throws NullPointerException instead
 * of being stored, while empty strings are accepted unchanged. Values stay as text, so any
 * arithmetic on the balance columns is left to the caller.
 */
package com.torrelin.user.balrampay.MODELS.Reports

class LedgerReportModel(head: String?, date: String?, from: String?,
                        txtno: String?, particular: String?, balance: String?,
                        in_bal: String?, out_bal: String?) {
    private lateinit var head: String
    private lateinit var date: String
    private lateinit var from: String
    private lateinit var txtno: String
    private lateinit var particular: String
    private lateinit var balance: String
    private lateinit var in_bal: String
    private lateinit var out_bal: String

    /**
     * Every lateinit field is assigned here, so no getter on a constructed object can hit an
     * uninitialized property. A null argument aborts construction at its !! before later fields
     * are set.
     */
    init {
        this.head = head!!
        this.date = date!!
        this.from = from!!
        this.txtno = txtno!!
        this.particular = particular!!
        this.balance = balance!!
        this.in_bal = in_bal!!
        this.out_bal = out_bal!!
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

    fun getfrom(): String {
        return from
    }

    fun setfrom(from: String?) {
        this.from = from!!
    }

    fun gettxtno(): String {
        return txtno
    }

    fun settxtno(txtno: String?) {
        this.txtno = txtno!!
    }

    fun getparticular(): String {
        return particular
    }

    fun setparticular(particular: String?) {
        this.particular = particular!!
    }

    fun getbalance(): String {
        return balance
    }

    fun setbalance(balance: String?) {
        this.balance = balance!!
    }

    fun getin_bal(): String {
        return in_bal
    }

    fun setin_bal(in_bal: String?) {
        this.in_bal = in_bal!!
    }

    /**
     * out_bal has no setter, so it keeps the constructor's value for the object's lifetime.
     */
    fun getout_bal(): String {
        return out_bal
    }
}
