/*
 * Holds compile-time feature switches and contact details as string constants; switches hold "1"
 * or "0", so callers compare strings, not booleans.
 */
package com.torrelin.user.balrampay.Utils.AppTools

class AppUtils {
    companion object{
        /**
         * 1 == YES
         * 0 == NO
         * */
        const val signupOption="1"
        const val mPinOption="1"
        const val rechargeConfirmationOption="0"
        /**
         * Dynamic Notification and Banners
         * */
        const val isDynamicNotificationEnable="0"
        const val isDynamicBanners="0"
        const val isDynamicBottomBanners="0"
        const val isHeavyRefreshEnable="1"
        const val isSTV="1"
        const val OfferPlan="1"
        const val autoOperatorSelector="1"
        // contact us
        const val mobile1="9000012345"
        /**
         * Empty, so any screen showing contact numbers must handle a blank second number.
         */
        const val mobile2=""
        const val email="help@contact.example"
    }
}
