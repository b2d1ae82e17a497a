/*
 * Holds one beneficiary record as nine private non-null strings that are read and replaced through
 * paired get/set methods. Every value passed to the constructor or to a setter goes through !!, so
 * a null argument throws NullPointerException instead of being stored.
 */
package com.torrelin.user.balrampay.MODELS.Dmr

class BenefiaryListModel(

    mob: String?,
    name:String?,
    cusname: String?,
    bankacc: String?,
    bank: String?,


    ifsc :String?,

    benid :String?,
    cus_id:String?,
    otp:String?

) {
    /**
     * mob is lateinit while the other fields are plain, but the init block assigns every field, so
     * getmob never meets an uninitialized property after construction.
     */
    private lateinit var mob: String
    private var name: String
    private var cusname: String
    private var bankacc: String
    private var bank: String
    private var ifsc: String
    private var benid: String
    private var cus_id: String
    private var otp: String

    /**
     * A null constructor parameter aborts construction with NullPointerException, so no partly
     * filled object is returned.
     */
    init {
        this.mob = mob!!
        this.name = name!!
        this.cusname = cusname!!
        this.bankacc = bankacc!!
        this.bank = bank!!
        this.ifsc = ifsc!!
        this.benid = benid!!
        this.cus_id = cus_id!!
        this.otp = otp!!
    }

    fun getmob(): String {
        return mob
    }

    /**
     * setmob(null) throws before the assignment, so the previous mob value stays in place.
     */
    fun setmob(mob: String?) {
        this.mob = mob!!
    }

    fun getname(): String {
        return name
    }

    fun setname(name: String?) {
        this.name = name!!
    }

    fun getcusname(): String {
        return cusname
    }

    fun setcusname(cusname: String?) {
        this.cusname = cusname!!
    }

    fun getbankacc(): String {
        return bankacc
    }

    fun setbankacc(bankacc: String?) {
        this.bankacc = bankacc!!
    }

    fun getbank(): String {
        return bank
    }

    fun setbank(bank: String?) {
        this.bank = bank!!
    }

    fun getifsc(): String {
        return ifsc
    }

    fun setifsc(ifsc: String?) {
        this.ifsc = ifsc!!
    }

    fun getbenid(): String {
        return benid
    }

    fun setbenid(benid: String?) {
        this.benid = benid!!
    }

    fun getcus_id(): String {
        return cus_id
    }

    fun setcus_id(cus_id: String?) {
        this.cus_id = cus_id!!
    }

    fun getotp(): String {
        return otp
    }

    fun setotp(otp: String?) {
        this.otp = otp!!
    }
}
