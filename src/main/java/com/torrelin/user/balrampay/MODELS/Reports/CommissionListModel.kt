/*
 * Holds three strings for one row behind get/set pairs. Each value passes through !!, so a null in
 * the constructor or in any setter throws NullPointerException.
 */
package com.torrelin.user.balrampay.MODELS.Reports

class CommissionListModel(category: String?, operator: String?, ref: String?) {
    private lateinit var category: String
    private lateinit var operator: String
    private lateinit var ref: String

    /**
     * Inside init the bare names are the constructor parameters, so this. is what targets the
     * fields.
     */
    init {
        this.category = category!!
        this.operator = operator!!
        this.ref = ref!!
    }

    fun getcategory(): String {
        return category
    }

    fun setcategory(category: String?) {
        this.category = category!!
    }

    fun getoperator(): String {
        return operator
    }

    fun setoperator(operator: String?) {
        this.operator = operator!!
    }

    fun getref(): String {
        return ref
    }

    fun setref(ref: String?) {
        this.ref = ref!!
    }
}
