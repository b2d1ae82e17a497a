/*
 * Carries thirteen text values for one report row. They are set in init and then read or replaced
 * through a get/set pair for each. The constructor and every setter pass the argument through !!,
 * so null raises NullPointerException rather than being stored, while empty strings go in
 * unchanged. No field is parsed, so amounts and balances stay as strings for the caller to format
 * or convert.
 */
package com.torrelin.user.balrampay.MODELS.Reports

class RechargeReportModel(txnid: String?, date: String?, member: String?,
                          operator: String?, number: String?, amt: String?,
                          rechargestatus: String?, successid: String?, closingbal: String?,
                          openingbal: String?, oprname: String?, accname: String?, tot_comm: String?) {
    /**
     * lateinit lets these fields be non-null without an initializer. init assigns all thirteen, so
     * a finished object never throws UninitializedPropertyAccessException.
     */
    private lateinit var txnid: String
    private lateinit var date: String
    private lateinit var member: String
    private lateinit var operator: String
    private lateinit var number: String
    private lateinit var amt: String
    private lateinit var rechargestatus: String
    private lateinit var successid: String
    private lateinit var closingbal: String
    private lateinit var openingbal: String
    private lateinit var oprname: String
    private lateinit var accname: String
    private lateinit var tot_comm: String

    /**
     * Assignment runs top to bottom. With txnid "T1", date "D" and member null, txnid and date are
     * set, member's !! then throws, and the constructor returns no object.
     */
    init {
        // this. is needed because the bare name is the nullable constructor parameter, which is a
        // val and cannot be reassigned.
        this.txnid = txnid!!
        this.date = date!!
        this.member = member!!
        this.operator = operator!!
        this.number = number!!
        this.amt = amt!!
        this.rechargestatus = rechargestatus!!
        this.successid = successid!!
        this.closingbal = closingbal!!
        this.openingbal = openingbal!!
        this.oprname = oprname!!
        this.accname = accname!!
        this.tot_comm = tot_comm!!
    }

    fun gettxnid(): String {
        return txnid
    }

    fun settxnid(txnid: String?) {
        this.txnid = txnid!!
    }

    fun getdate(): String {
        return date
    }

    fun setdate(date: String?) {
        this.date = date!!
    }

    fun getmember(): String {
        return member
    }

    fun setmember(member: String?) {
        this.member = member!!
    }

    fun getoperator(): String {
        return operator
    }

    fun setoperator(operator: String?) {
        this.operator = operator!!
    }

    fun getnumber(): String {
        return number
    }

    fun setnumber(number: String?) {
        this.number = number!!
    }

    fun getamt(): String {
        return amt
    }

    /**
     * A null amount throws before assignment, so the old amt value stays in place.
     */
    fun setamt(amt: String?) {
        this.amt = amt!!
    }

    fun getrechargestatus(): String {
        return rechargestatus
    }

    fun setrechargestatus(rechargestatus: String?) {
        this.rechargestatus = rechargestatus!!
    }

    fun getsuccessid(): String {
        return successid
    }

    fun setsuccessid(successid: String?) {
        this.successid = successid!!
    }

    fun getclosingbal(): String {
        return closingbal
    }

    fun setclosingbal(closingbal: String?) {
        this.closingbal = closingbal!!
    }

    fun getopeningbal(): String {
        return openingbal
    }

    fun setopeningbal(openingbal: String?) {
        this.openingbal = openingbal!!
    }

    fun getoprname(): String {
        return oprname
    }

    fun setoprname(oprname: String?) {
        this.oprname = oprname!!
    }

    fun getaccname(): String {
        return accname
    }

    fun setaccname(accname: String?) {
        this.accname = accname!!
    }

    fun gettot_comm(): String {
        return tot_comm
    }

    /**
     * This follows the same null rule as the other setters: settot_comm(null) throws and tot_comm
     * keeps its previous text.
     */
    fun settot_comm(tot_comm: String?) {
        this.tot_comm = tot_comm!!
    }
}
