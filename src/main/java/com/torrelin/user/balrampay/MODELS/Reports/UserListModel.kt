/*
 * Holds seven strings for one user row, all assigned in init and each exposed through a get/set
 * pair. Every argument, at construction and in setters, goes through !!, so null raises
 * NullPointerException and leaves any earlier value untouched. No format check is made on mobile,
 * code or any other field.
 */
package com.torrelin.user.balrampay.MODELS.Reports

class UserListModel(name: String?, code: String?, acc: String?, type: String?,
                    mobile: String?, stock: String?, dmr: String?) {
    private lateinit var name: String
    private lateinit var code: String
    private lateinit var acc: String
    private lateinit var type: String
    private lateinit var mobile: String
    private lateinit var stock: String
    private lateinit var dmr: String

    /**
     * Fields are filled in parameter order, so a null dmr fails only after the other six are
     * assigned, and construction still throws.
     */
    init {
        this.name = name!!
        this.code = code!!
        this.acc = acc!!
        this.type = type!!
        this.mobile = mobile!!
        this.stock = stock!!
        this.dmr = dmr!!
    }

    fun getname(): String {
        return name
    }

    fun setname(name: String?) {
        this.name = name!!
    }

    fun getcode(): String {
        return code
    }

    fun setcode(code: String?) {
        this.code = code!!
    }

    fun getacc(): String {
        return acc
    }

    fun setacc(acc: String?) {
        this.acc = acc!!
    }

    fun gettype(): String {
        return type
    }

    fun settype(type: String?) {
        this.type = type!!
    }

    fun getmobile(): String {
        return mobile
    }

    fun setmobile(mobile: String?) {
        this.mobile = mobile!!
    }

    fun getstock(): String {
        return stock
    }

    fun setstock(stock: String?) {
        this.stock = stock!!
    }

    fun getdmr(): String {
        return dmr
    }

    fun setdmr(dmr: String?) {
        this.dmr = dmr!!
    }
}
