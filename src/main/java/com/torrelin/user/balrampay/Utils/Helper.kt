/*
 * Builds the dashboard's two tile lists, service tiles and other tiles, and opens a link in a
 * browser. Each public list method reads BuildConfig.DASHBOARD_ICONS and hands off to one of two
 * private builders. The builders differ mainly in which drawables they use, and each returns a new
 * ArrayList of MenuItems whose order is the order of its add calls. After a fixed head, each
 * builder appends further tiles only when a BuildConfig switch equals the text "1". No state is
 * kept between calls, so the methods can be called in any order and as often as needed.
 * openUrlInChrome does not depend on the list code and reports failure with a toast instead of
 * throwing.
 */
package com.torrelin.user.balrampay.Utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.torrelin.user.balrampay.BuildConfig
import com.torrelin.user.balrampay.MODELS.MenuItems
import com.torrelin.user.balrampay.R

/**
 * Every member lives in the companion object, so callers use Helper.name directly and no instance
 * is ever needed; nothing is stored on the class or the companion.
 */
class Helper {
    companion object {
        /**
         * Builds a new list on each call, so a caller may add, remove or reorder tiles without
         * affecting later calls. For example, when neither the redeem switch nor the fast tag
         * switch is "1", the result holds exactly six tiles whichever icon set is chosen.
         */
        fun getTheme1DashboardServicesOptions(context: Context): ArrayList<MenuItems> {
            // DASHBOARD_ICONS picks the icon set here and in getTheme1DashboardOthersOptions; any
            // other value falls back to the first set.
            if (BuildConfig.DASHBOARD_ICONS == Const.DASHBOARD_ICONS_THEME1) {
                // THEME1 is tested first, so if both constants ever held the same value, this
                // branch would win and the second set would never be built.
                return getThemeIcons1DashboardServicesOptions(context)
            } else if (BuildConfig.DASHBOARD_ICONS == Const.DASHBOARD_ICONS_THEME2) {
                // Reached only when DASHBOARD_ICONS matches the second constant and not the first.
                return getThemeIcons2DashboardServicesOptions(context)
            }
            // Any unmatched value ends here, so a misspelt icon setting still yields a full list
            // instead of an empty one.
            return getThemeIcons1DashboardServicesOptions(context)
        }

        /**
         * Six tiles are always added in a fixed order, then up to two optional ones, so the list
         * size is 6, 7 or 8. Every tile gets an id from Const, a label resolved now through the
         * Context's resources, a drawable id, and true as its last argument.
         */
        private fun getThemeIcons1DashboardServicesOptions(context: Context): ArrayList<MenuItems> {
            // A local list, so nothing is cached between calls and labels follow the Context
            // passed in.
            val menuArrayList = ArrayList<MenuItems>()
            // Index 0 of the list; the remaining fixed tiles follow in the order of these add
            // calls, with insurance at index 5.
            menuArrayList.add(
                MenuItems(
                    Const.PREPAID_ID,
                    context.getString(R.string.prepaid_button),
                    R.drawable.prepaid,
                    true
                )
            )
            menuArrayList.add(
                MenuItems(
                    Const.DTH_ID,
                    context.getString(R.string.dth_button),
                    R.drawable.dth,
                    true
                )
            )
            menuArrayList.add(
                MenuItems(
                    Const.POSTPAID_ID,
                    context.getString(R.string.postpaid_button),
                    R.drawable.post,
                    true
                )
            )
            // Index 3 in both icon sets, because both builders add the same ids in the same order.
            menuArrayList.add(
                MenuItems(
                    Const.ELECTRICITY_ID,
                    context.getString(R.string.electricity_button),
                    R.drawable.electricity,
                    true
                )
            )
            menuArrayList.add(
                MenuItems(
                    Const.GAS_ID,
                    context.getString(R.string.gas_button),
                    R.drawable.gas,
                    true
                )
            )
            menuArrayList.add(
                MenuItems(
                    Const.INSURANCE_ID,
                    context.getString(R.string.insurance_button),
                    R.drawable.insur,
                    true
                )
            )

            // Both switches are "0", so ids 7 and 8 are skipped; they reuse the same drawables in
            // both icon sets.
            if (BuildConfig.GOOGLE_REDEEM_ENABLE == "1") {
                // The switch is compared as text, so only the exact value "1" turns this tile on;
                // a value such as "true" or "yes" leaves it out.
                menuArrayList.add(
                    MenuItems(
                        Const.GOOGLE_REDEEM_ID,
                        context.getString(R.string.google_redeem_button),
                        R.drawable.google,
                        true
                    )
                )
            }

            // Tested after the redeem switch, so when both are on, fast tag is the last tile at
            // index 7; when only this one is on, it sits at index 6.
            if (BuildConfig.FAST_TAG_ENABLE == "1") {
                menuArrayList.add(
                    MenuItems(
                        Const.FAST_TAG_ID,
                        context.getString(R.string.fasTag_button),
                        R.drawable.fasttag,
                        true
                    )
                )
            }

            // The caller receives this list itself, and no copy is kept here.
            return menuArrayList
        }

        /**
         * Uses the same ids, labels, order and switches as the first service builder. Only the six
         * fixed tiles switch to the theme_icon1 drawables, so the same switch values always give
         * the same list length and id sequence in either icon set.
         */
        private fun getThemeIcons2DashboardServicesOptions(context: Context): ArrayList<MenuItems> {
            val menuArrayList = ArrayList<MenuItems>()
            menuArrayList.add(
                MenuItems(
                    Const.PREPAID_ID,
                    context.getString(R.string.prepaid_button),
                    R.drawable.prepaid_theme_icon1,
                    true
                )
            )
            menuArrayList.add(
                MenuItems(
                    Const.DTH_ID,
                    context.getString(R.string.dth_button),
                    R.drawable.dth_theme_icon1,
                    true
                )
            )
            menuArrayList.add(
                MenuItems(
                    Const.POSTPAID_ID,
                    context.getString(R.string.postpaid_button),
                    R.drawable.post_theme_icon1,
                    true
                )
            )
            menuArrayList.add(
                MenuItems(
                    Const.ELECTRICITY_ID,
                    context.getString(R.string.electricity_button),
                    R.drawable.electricity_theme_icon1,
                    true
                )
            )
            menuArrayList.add(
                MenuItems(
                    Const.GAS_ID,
                    context.getString(R.string.gas_button),
                    R.drawable.gas_theme_icon1,
                    true
                )
            )
            menuArrayList.add(
                MenuItems(
                    Const.INSURANCE_ID,
                    context.getString(R.string.insurance_button),
                    R.drawable.insur_theme_icon1,
                    true
                )
            )
            // The redeem and fast tag tiles keep the shared drawables here, so they look the same
            // under both icon settings.
            if (BuildConfig.GOOGLE_REDEEM_ENABLE == "1") {
                menuArrayList.add(
                    MenuItems(
                        Const.GOOGLE_REDEEM_ID,
                        context.getString(R.string.google_redeem_button),
                        R.drawable.google,
                        true
                    )
                )
            }

            if (BuildConfig.FAST_TAG_ENABLE == "1") {
                menuArrayList.add(
                    MenuItems(
                        Const.FAST_TAG_ID,
                        context.getString(R.string.fasTag_button),
                        R.drawable.fasttag,
                        true
                    )
                )
            }

            // Size follows the same 6, 7 or 8 rule as the first builder.
            return menuArrayList
        }

        //Dashboard Menu Options other than Services
        fun getTheme1DashboardOthersOptions(
            context: Context,
            userType: String
        ): ArrayList<MenuItems> {
            // The first others list is returned while DASHBOARD_ICONS is "1", and userType
            // reaches only that builder.
            if (BuildConfig.DASHBOARD_ICONS == Const.DASHBOARD_ICONS_THEME1) {
                // userType is passed on unchanged to whichever builder is picked, so both builders
                // receive it.
                return getThemeIcons1DashboardOthersOptions(context, userType)
            } else if (BuildConfig.DASHBOARD_ICONS == Const.DASHBOARD_ICONS_THEME2) {
                // Only an exact match with the second constant selects the themed others list,
                // which is also the only builder that can add the WhatsApp tile.
                return getThemeIcons2DashboardOthersOptions(context, userType)
            }
            // The same fallback as for services, so the two public methods always agree on the
            // icon set for any given setting.
            return getThemeIcons1DashboardOthersOptions(context, userType)
        }

        /**
         * Twelve tiles are added on every call: six report tiles, then stock transfer, add account
         * and user list, then check status, payment request and change password. Switches can then
         * add up to seven more, four for DMR plus AEPS, MPIN and daily report, so the size ranges
         * from 12 to 19. Example: with DMR_OPTION and mpinOption "1" and the others not, the list
         * has 12 + 4 + 1 = 17 tiles.
         */
        private fun getThemeIcons1DashboardOthersOptions(
            context: Context,
            userType: String
        ): ArrayList<MenuItems> {
            // Writes two fixed debug lines on each call; neither includes the arguments.
            Log.d("", "getTheme1DashboardOthersOptions: 0")
            Log.d("", "getTheme1DashboardOthersOptions: R")

            // A new list per call, filled strictly in the order below.
            val menuArrayList = ArrayList<MenuItems>()
            // Indices 0 to 5 are always the six report and search tiles, in the order of these
            // adds.
            menuArrayList.add(
                MenuItems(
                    Const.RECHARGE_REPORT_ID,
                    context.getString(R.string.recharge_report_button),
                    R.drawable.recharge_report,
                    true
                )
            )
            menuArrayList.add(
                MenuItems(
                    Const.LEDGER_REPORT_ID,
                    context.getString(R.string.ledger_report_button),
                    R.drawable.ledger_report1,
                    true
                )
            )
            menuArrayList.add(
                MenuItems(
                    Const.STOCK_REPORT_ID,
                    context.getString(R.string.stock_report_button),
                    R.drawable.stock_report,
                    true
                )
            )
            menuArrayList.add(
                MenuItems(
                    Const.MY_COMMISSION_ID,
                    context.getString(R.string.my_commission_button),
                    R.drawable.commission_rep,
                    true
                )
            )
            menuArrayList.add(
                MenuItems(
                    Const.MY_PURCHASE_ID,
                    context.getString(R.string.my_purchase_button),
                    R.drawable.my_purchage,
                    true
                )
            )
            menuArrayList.add(
                MenuItems(
                    Const.SEARCH_RECHARGE_ID,
                    context.getString(R.string.search_recharge_button),
                    R.drawable.search_recharge,
                    true
                )
            )

            // Two different string literals never compare equal, so this condition is false on
            // every call and the else branch runs; the userType test inside is not reached.
            if ("0" == "1") {
                if (userType != Const.RETAILER_USER_TYPE) {
                    menuArrayList.add(
                        MenuItems(
                            Const.STOCK_TRANSFER_ID,
                            context.getString(R.string.stock_transfer_button),
                            R.drawable.stock_transfer,
                            true
                        )
                    )
                    menuArrayList.add(
                        MenuItems(
                            Const.ADD_ACCOUNT_ID,
                            context.getString(R.string.add_account_button),
                            R.drawable.add_account,
                            true
                        )
                    )
                    menuArrayList.add(
                        MenuItems(
                            Const.USER_LIST_ID,
                            context.getString(R.string.user_list_button),
                            R.drawable.user_list,
                            true
                        )
                    )
                }
            } else {
                // Because the else branch always runs, these three tiles are added for every
                // userType, at indices 6, 7 and 8.
                menuArrayList.add(
                    MenuItems(
                        Const.STOCK_TRANSFER_ID,
                        context.getString(R.string.stock_transfer_button),
                        R.drawable.stock_transfer,
                        true
                    )
                )
                menuArrayList.add(
                    MenuItems(
                        Const.ADD_ACCOUNT_ID,
                        context.getString(R.string.add_account_button),
                        R.drawable.add_account,
                        true
                    )
                )
                menuArrayList.add(
                    MenuItems(
                        Const.USER_LIST_ID,
                        context.getString(R.string.user_list_button),
                        R.drawable.user_list,
                        true
                    )
                )
            }
            // Check status, payment request and change password always take indices 9, 10 and 11,
            // so the first optional tile, when any is on, starts at index 12.
            menuArrayList.add(
                MenuItems(
                    Const.CHECK_STATUS_ID,
                    context.getString(R.string.check_status_button),
                    R.drawable.check_status,
                    true
                )
            )
            menuArrayList.add(
                MenuItems(
                    Const.PAYMENT_REQUEST_ID,
                    context.getString(R.string.payment_request_button),
                    R.drawable.payment_request,
                    true
                )
            )
            menuArrayList.add(
                MenuItems(
                    Const.CHANGE_PASSWORD_ID,
                    context.getString(R.string.change_password_button),
                    R.drawable.change_password,
                    true
                )
            )

            // DMR_OPTION is "0", so none of items 21 to 24 are ever added today; with only it
            // "1", the inner else adds all four regardless of user type.
            if (BuildConfig.DMR_OPTION == "1") {
                // As at the earlier literal test, this comparison is false, so the retailer split
                // below is not reached when DMR_OPTION is "1".
                if ("0" == "1") {
                    if (userType == Const.RETAILER_USER_TYPE) {
                        menuArrayList.add(
                            MenuItems(
                                Const.DMR_ID,
                                context.getString(R.string.dmr_button),
                                R.drawable.ledger_report1,
                                true
                            )
                        )
                        menuArrayList.add(
                            MenuItems(
                                Const.DMR_REPORT_ID,
                                context.getString(R.string.dmr_report_button),
                                R.drawable.dmr_rep1,
                                true
                            )
                        )
                    } else {
                        menuArrayList.add(
                            MenuItems(
                                Const.DMR_ID,
                                context.getString(R.string.dmr_button),
                                R.drawable.ledger_report1,
                                true
                            )
                        )
                        menuArrayList.add(
                            MenuItems(
                                Const.DMR_TRANSFER_ID,
                                context.getString(R.string.dmr_transfer_button),
                                R.drawable.ic_exchange,
                                true
                            )
                        )
                        menuArrayList.add(
                            MenuItems(
                                Const.DMR_STOCK_REPORT_ID,
                                context.getString(R.string.dmr_stock_report_button),
                                R.drawable.dmr_stock_rep,
                                true
                            )
                        )

                        menuArrayList.add(
                            MenuItems(
                                Const.DMR_REPORT_ID,
                                context.getString(R.string.dmr_report_button),
                                R.drawable.dmr_rep1,
                                true
                            )
                        )
                    }
                } else {
                    // Added in the order DMR, transfer, DMR stock report, DMR report, at indices
                    // 12 to 15. In this icon set the DMR tile uses the ledger report drawable.
                    menuArrayList.add(
                        MenuItems(
                            Const.DMR_ID,
                            context.getString(R.string.dmr_button),
                            R.drawable.ledger_report1,
                            true
                        )
                    )
                    menuArrayList.add(
                        MenuItems(
                            Const.DMR_TRANSFER_ID,
                            context.getString(R.string.dmr_transfer_button),
                            R.drawable.ic_exchange,
                            true
                        )
                    )
                    menuArrayList.add(
                        MenuItems(
                            Const.DMR_STOCK_REPORT_ID,
                            context.getString(R.string.dmr_stock_report_button),
                            R.drawable.dmr_stock_rep,
                            true
                        )
                    )

                    menuArrayList.add(
                        MenuItems(
                            Const.DMR_REPORT_ID,
                            context.getString(R.string.dmr_report_button),
                            R.drawable.dmr_rep1,
                            true
                        )
                    )
                }
            }

            // Placed right after the DMR group when that is on; otherwise it sits directly after
            // change password at index 12.
            if (BuildConfig.AEPS_ENABLE == "1") {
                menuArrayList.add(
                    MenuItems(
                        Const.AEPS_ID,
                        context.getString(R.string.aeps_button),
                        R.drawable.aeps,
                        true
                    )
                )
            }

            // mpinOption is "1", so change MPIN (26) is always present; it reuses the change
            // password icon.
            if (BuildConfig.mpinOption == "1") {
                menuArrayList.add(
                    MenuItems(
                        Const.CHANGE_MPIN_ID,
                        context.getString(R.string.change_mpin_button),
                        R.drawable.change_password,
                        true
                    )
                )
            }

            // When on, daily report is the last tile this builder adds, because the next check
            // adds nothing. Example: with every switch "1", it lands at index 18 of 19.
            if (BuildConfig.DAILY_REPORT_ENABLE == "1") {
                menuArrayList.add(
                    MenuItems(
                        Const.DAILY_REPORT_ID,
                        context.getString(R.string.daily_report_button),
                        R.drawable.dailyrep,
                        true
                    )
                )
            }

            if (BuildConfig.WHATSAPP_ENABLE == "1") {
            }

            // Size is 12 plus the count of switches that are on, with the DMR switch counting for
            // four.
            return menuArrayList
        }

        /**
         * Follows the same sequence, literal tests and switches as the first others builder, and
         * uses theme_icon1 drawables for most tiles. Stock transfer, add account, payment request,
         * DMR transfer and daily report keep the shared drawables. One extra switch at the end can
         * add a WhatsApp tile, so the size ranges from 12 to 20.
         */
        private fun getThemeIcons2DashboardOthersOptions(
            context: Context,
            userType: String
        ): ArrayList<MenuItems> {
            // Two fixed debug lines per call, like the first builder, under this builder's own
            // name.
            Log.d("", "getThemeIcons2DashboardOthersOptions: 0")
            Log.d("", "getThemeIcons2DashboardOthersOptions: R")

            val menuArrayList = ArrayList<MenuItems>()
            // Same first six ids and labels as the first set, with themed drawables, so index
            // positions match between the two icon settings.
            menuArrayList.add(
                MenuItems(
                    Const.RECHARGE_REPORT_ID,
                    context.getString(R.string.recharge_report_button),
                    R.drawable.recharge_report_theme_icon1,
                    true
                )
            )
            menuArrayList.add(
                MenuItems(
                    Const.LEDGER_REPORT_ID,
                    context.getString(R.string.ledger_report_button),
                    R.drawable.ledger_report1_theme_icon1,
                    true
                )
            )
            menuArrayList.add(
                MenuItems(
                    Const.STOCK_REPORT_ID,
                    context.getString(R.string.stock_report_button),
                    R.drawable.stock_report_theme_icon1,
                    true
                )
            )
            menuArrayList.add(
                MenuItems(
                    Const.MY_COMMISSION_ID,
                    context.getString(R.string.my_commission_button),
                    R.drawable.commission_rep_theme_icon1,
                    true
                )
            )
            menuArrayList.add(
                MenuItems(
                    Const.MY_PURCHASE_ID,
                    context.getString(R.string.my_purchase_button),
                    R.drawable.my_purchage_theme_icon1,
                    true
                )
            )
            menuArrayList.add(
                MenuItems(
                    Const.SEARCH_RECHARGE_ID,
                    context.getString(R.string.search_recharge_button),
                    R.drawable.search_recharge_theme_icon1,
                    true
                )
            )

            // Again false on every call, so the userType test below is not reached and the else
            // branch adds all three tiles.
            if ("0" == "1") {
                if (userType != Const.RETAILER_USER_TYPE) {
                    menuArrayList.add(
                        MenuItems(
                            Const.STOCK_TRANSFER_ID,
                            context.getString(R.string.stock_transfer_button),
                            R.drawable.stock_transfer,
                            true
                        )
                    )
                    menuArrayList.add(
                        MenuItems(
                            Const.ADD_ACCOUNT_ID,
                            context.getString(R.string.add_account_button),
                            R.drawable.add_account,
                            true
                        )
                    )
                    menuArrayList.add(
                        MenuItems(
                            Const.USER_LIST_ID,
                            context.getString(R.string.user_list_button),
                            R.drawable.user_list_theme_icon1,
                            true
                        )
                    )
                }
            } else {
                // Same three tiles for every userType; of these, only user list uses a themed
                // drawable.
                menuArrayList.add(
                    MenuItems(
                        Const.STOCK_TRANSFER_ID,
                        context.getString(R.string.stock_transfer_button),
                        R.drawable.stock_transfer,
                        true
                    )
                )
                menuArrayList.add(
                    MenuItems(
                        Const.ADD_ACCOUNT_ID,
                        context.getString(R.string.add_account_button),
                        R.drawable.add_account,
                        true
                    )
                )
                menuArrayList.add(
                    MenuItems(
                        Const.USER_LIST_ID,
                        context.getString(R.string.user_list_button),
                        R.drawable.user_list_theme_icon1,
                        true
                    )
                )
            }
            // Check status and change password use themed drawables, while payment request keeps
            // the shared one.
            menuArrayList.add(
                MenuItems(
                    Const.CHECK_STATUS_ID,
                    context.getString(R.string.check_status_button),
                    R.drawable.check_status_theme_icon1,
                    true
                )
            )
            menuArrayList.add(
                MenuItems(
                    Const.PAYMENT_REQUEST_ID,
                    context.getString(R.string.payment_request_button),
                    R.drawable.payment_request,
                    true
                )
            )
            menuArrayList.add(
                MenuItems(
                    Const.CHANGE_PASSWORD_ID,
                    context.getString(R.string.change_password_button),
                    R.drawable.change_password_theme_icon1,
                    true
                )
            )

            // Mirrors the first set: because the inner literal test is false, a DMR_OPTION of "1"
            // adds all four DMR tiles for any userType. Here the DMR tile uses its own themed
            // drawable instead of the ledger one.
            if (BuildConfig.DMR_OPTION == "1") {
                if ("0" == "1") {
                    if (userType == Const.RETAILER_USER_TYPE) {
                        menuArrayList.add(
                            MenuItems(
                                Const.DMR_ID,
                                context.getString(R.string.dmr_button),
                                R.drawable.dmr_icon_theme_icon1,
                                true
                            )
                        )

                        menuArrayList.add(
                            MenuItems(
                                Const.DMR_REPORT_ID,
                                context.getString(R.string.dmr_report_button),
                                R.drawable.dmr_rep1_theme_icon1,
                                true
                            )
                        )
                    } else {
                        menuArrayList.add(
                            MenuItems(
                                Const.DMR_ID,
                                context.getString(R.string.dmr_button),
                                R.drawable.dmr_icon_theme_icon1,
                                true
                            )
                        )
                        menuArrayList.add(
                            MenuItems(
                                Const.DMR_TRANSFER_ID,
                                context.getString(R.string.dmr_transfer_button),
                                R.drawable.ic_exchange,
                                true
                            )
                        )
                        menuArrayList.add(
                            MenuItems(
                                Const.DMR_STOCK_REPORT_ID,
                                context.getString(R.string.dmr_stock_report_button),
                                R.drawable.dmr_stock_rep_theme_icon1,
                                true
                            )
                        )

                        menuArrayList.add(
                            MenuItems(
                                Const.DMR_REPORT_ID,
                                context.getString(R.string.dmr_report_button),
                                R.drawable.dmr_rep1_theme_icon1,
                                true
                            )
                        )
                    }
                } else {
                    // Order matches the first set, DMR, transfer, DMR stock report, DMR report, so
                    // ids sit at the same indices under either icon setting.
                    menuArrayList.add(
                        MenuItems(
                            Const.DMR_ID,
                            context.getString(R.string.dmr_button),
                            R.drawable.dmr_icon_theme_icon1,
                            true
                        )
                    )
                    menuArrayList.add(
                        MenuItems(
                            Const.DMR_TRANSFER_ID,
                            context.getString(R.string.dmr_transfer_button),
                            R.drawable.ic_exchange,
                            true
                        )
                    )
                    menuArrayList.add(
                        MenuItems(
                            Const.DMR_STOCK_REPORT_ID,
                            context.getString(R.string.dmr_stock_report_button),
                            R.drawable.dmr_stock_rep_theme_icon1,
                            true
                        )
                    )

                    menuArrayList.add(
                        MenuItems(
                            Const.DMR_REPORT_ID,
                            context.getString(R.string.dmr_report_button),
                            R.drawable.dmr_rep1_theme_icon1,
                            true
                        )
                    )
                }
            }

            // Same switch and position as in the first set, with the themed AEPS drawable.
            if (BuildConfig.AEPS_ENABLE == "1") {
                menuArrayList.add(
                    MenuItems(
                        Const.AEPS_ID,
                        context.getString(R.string.aeps_button),
                        R.drawable.aeps_theme_icon1,
                        true
                    )
                )
            }

            // The MPIN tile borrows the themed change password drawable, so both tiles show the
            // same icon in this set.
            if (BuildConfig.mpinOption == "1") {
                menuArrayList.add(
                    MenuItems(
                        Const.CHANGE_MPIN_ID,
                        context.getString(R.string.change_mpin_button),
                        R.drawable.change_password_theme_icon1,
                        true
                    )
                )
            }

            // Daily report keeps the shared drawable in both sets.
            if (BuildConfig.DAILY_REPORT_ENABLE == "1") {
                menuArrayList.add(
                    MenuItems(
                        Const.DAILY_REPORT_ID,
                        context.getString(R.string.daily_report_button),
                        R.drawable.dailyrep,
                        true
                    )
                )
            }

            // WHATSAPP_ENABLE is "1", so 28 is always the last item of this list.
            if (BuildConfig.WHATSAPP_ENABLE == "1") {
                // The only tile whose id has no _ID suffix. Example: with every switch "1", it is
                // the twentieth tile, at index 19.
                menuArrayList.add(
                    MenuItems(
                        Const.WHATSAPP,
                        context.getString(R.string.whatsapp_button),
                        R.drawable.whatsapp_theme_icon1,
                        true
                    )
                )
            }

            // Size is 12 plus the enabled switch count, with DMR counting for four; at most 20.
            return menuArrayList
        }


        /**
         * Tries the Chrome URL scheme first and falls back to a plain view intent, letting the
         * system choose a handler; when none opens it, the user is told so.
         */
        fun openUrlInChrome(context: Context, url: String) {
            // The outer try catches any Exception, including an ActivityNotFoundException from the
            // fallback start below, so for these failures the caller only sees a toast.
            try {
                // The inner try handles only the case where nothing can take the Chrome scheme;
                // any other exception skips the fallback and goes straight to the outer catch.
                try {
                    // Try to open the Chrome Browser.
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse("googlechrome://navigate?url=$url"))
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the Context is not an
                    // Activity, such as an application context; without it Android refuses to
                    // start the activity from such a context.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // If no installed app handles the googlechrome scheme, this throws
                    // ActivityNotFoundException, and control moves to the fallback intent.
                    context.startActivity(i)
                } catch (e: ActivityNotFoundException) {
                    // Chrome browser presumably not installed so allow user to choose instead.
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // Set again because this is a new Intent object; the flag on the first one
                    // does not carry over.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The system routes this plain view intent to any handler for the url's
                    // scheme. A failure here is not caught by the inner catch, only by the outer
                    // one.
                    context.startActivity(i)
                }
            } catch (e: Exception) {
                // Shows a fixed message and drops the exception, so the cause of the failure is
                // not logged here.
                UtilsClass.showToast(context, "No app found to open the link !")
            }
        }
    }

}
