/*
 * Holds a bank name and IFSC pair as non-null strings, and the constructor and both setters throw
 * NullPointerException when given null.
 */
package com.torrelin.user.balrampay.MODELS.Dmr

class BankListModel(

    bank :String?,
    ifsc:String?
) {
    private var bank: String = bank!!
    private var ifsc: String = ifsc!!

    fun getBank(): String {
        return bank
    }

    fun setbank(bank: String?) {
        this.bank = bank!!
    }

    fun getIfsc(): String {
        return ifsc
    }

    fun setIfc(ifsc: String?) {
        this.ifsc = ifsc!!
    }
}
