/*
 * Holds compile-time constants in one companion object, read as Const.NAME without an instance:
 * plan types, dashboard theme codes, result and status strings, endpoint path pieces, a retailer
 * user-type code and integer ids for app features. Since const values are inlined where they are
 * used, changing one takes effect only after its callers are recompiled.
 */
package com.torrelin.user.balrampay.Utils

class Const {

    companion object {


        const val PREPAID = "prepaid"
        const val POSTPAID = "postpaid"
        const val DASHBOARD_ICONS_THEME1 = "1"
        const val DASHBOARD_ICONS_THEME2 = "2"


        const val API_SUCCESS = "1"

        const val SUCCESS = "Success"
        const val WARNING = "Warning"
        const val ERROR = "Error"
        const val EXCEPTION = "Exception"
        /**
         * Both this and baseUrlDirectory end in a slash, so appending the directory to the base
         * gives one separator between them.
         */
        const val baseUrl = "https://recharge-portal.example/"
        const val baseUrlDirectory = "web-services/mobile-url-go-new/"
        const val  RECHARGE_RECEIVED= "Recharge Received"
        const val  RECHARGE_SUCCESS= "Recharge Success"
        const val  RECHARGE_SUBMITTED= "Recharge Submitted"
        const val INVALID_LOGIN= "Invalid-Login"
        /**
         * This is INVALID_LOGIN followed directly by a JSON fragment with an empty server array.
         */
        const val INVALID_LOGIN_SERVER= "Invalid-Login{\"server\":[]}"
        const val RETAILER_USER_TYPE= "R"

        const val API_ERROR= "1"

        /**
         * The ids run from 1 to 28 with no gaps or repeats.
         */
        const val PREPAID_ID = 1
        const val DTH_ID = 2
        const val POSTPAID_ID = 3
        const val ELECTRICITY_ID = 4
        const val GAS_ID = 5
        const val INSURANCE_ID = 6
        const val GOOGLE_REDEEM_ID = 7
        const val FAST_TAG_ID = 8
        const val RECHARGE_REPORT_ID = 9
        const val LEDGER_REPORT_ID = 10
        const val STOCK_REPORT_ID = 11
        const val MY_COMMISSION_ID = 12
        const val MY_PURCHASE_ID = 13
        const val SEARCH_RECHARGE_ID = 14
        const val STOCK_TRANSFER_ID = 15
        const val ADD_ACCOUNT_ID = 16
        const val CHECK_STATUS_ID = 17
        const val USER_LIST_ID = 18
        const val PAYMENT_REQUEST_ID = 19
        const val CHANGE_PASSWORD_ID = 20
        const val DMR_ID = 21
        const val DMR_TRANSFER_ID= 22
        const val DMR_STOCK_REPORT_ID = 23
        const val DMR_REPORT_ID = 24
        const val AEPS_ID = 25
        const val CHANGE_MPIN_ID = 26
        const val DAILY_REPORT_ID = 27
        const val WHATSAPP = 28

        const val WHATSAPP_NUMBER = "9000000000"
    }
}
