package com.torrelin.user.balrampay.Activities.Home.OfferPages

/**
 * One plan or offer row, with the number, category, operator and circle it applies to.
 */
class RechargeViewOffers_Contacts {
    @JvmField var amount: String? = null
    @JvmField var description: String? = null
    @JvmField var plan_name: String? = null
    @JvmField var num: String? = null
    @JvmField var cat: String? = null
    @JvmField var opr_name: String? = null
    @JvmField var opr_id: String? = null
    @JvmField var circle: String? = null
    @JvmField var key: String? = null
}
