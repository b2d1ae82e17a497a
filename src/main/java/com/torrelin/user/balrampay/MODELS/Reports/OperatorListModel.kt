/*
 * Holds four strings for one row, each with a get/set pair. Null is rejected by !! both at
 * construction and in every setter, so a constructed object never holds null.
 */
package com.torrelin.user.balrampay.MODELS.Reports

class OperatorListModel(imgid: String?, operator: String?, status: String?, category: String?) {
    private lateinit var imgid: String
    private lateinit var operator: String
    private lateinit var status: String
    private lateinit var category: String

    init {
        this.imgid = imgid!!
        this.operator = operator!!
        this.status = status!!
        this.category = category!!
    }

    fun getImgid(): String {
        return imgid
    }

    fun setImgid(imgid: String?) {
        this.imgid = imgid!!
    }

    fun getOperator(): String {
        return operator
    }

    fun setOperator(operator: String?) {
        this.operator = operator!!
    }

    fun getStatus(): String {
        return status
    }

    /**
     * Any non-null text is accepted as status, including an empty string, because nothing checks
     * the value.
     */
    fun setStatus(status: String?) {
        this.status = status!!
    }

    fun getCategory(): String {
        return category
    }

    fun setCategory(category: String?) {
        this.category = category!!
    }
}
