/*
 * Copies a user configuration result into the global AppConfig settings, putting a fixed default
 * in place of each missing field that has a fallback. It also pushes the member and company names
 * into UserManager and stores the hotel core version in preferences. The stored copy lets
 * isMeiTuan answer even when AppConfig.HOTEL_SERVICE does not hold "2". setUserConfig has to run
 * before code reads these settings, or they keep whatever they held before.
 */
package com.dalmeren.businesstravel.utils

import com.dalmeren.businesstravel.bean.UserConfigResultBean
import com.dalmeren.businesstravel.config.AppConfig
import com.dalmeren.businesstravel.manager.UserManager

class UserConfigUtils {
    companion object{
        fun setUserConfig(mUserConfigResultBean: UserConfigResultBean?){
            // A null bean changes nothing: no setting, name or stored hotel version is touched.
            if (mUserConfigResultBean != null) {
                // Each field with an elvis fallback gets its default only when the bean leaves it
                // null, so a partial response still sets those values. Most flags fall back to "0"
                // or "1".
                AppConfig.SERVICE_TEL_PHONE = mUserConfigResultBean.phone
                    ?: "400-000-0000"
                AppConfig.EXAMINE_SHOW = mUserConfigResultBean.approval_type
                    ?: "2"
                AppConfig.EXAMINE_AUTH = mUserConfigResultBean.approval_authority
                    ?: "0"
                AppConfig.OUT_RESERVATION = mUserConfigResultBean.out_reservation
                    ?: "1"
                AppConfig.LOW_PRICE_RECOMMEND =
                    mUserConfigResultBean.low_price_recommend
                        ?: "0"
                // A missing reasons list becomes a new empty ArrayList, so readers get an empty
                // list rather than null.
                AppConfig.LOW_PRICE_REASONS =
                    mUserConfigResultBean.low_price_recommend_reasons
                        ?: ArrayList()
                // Only a null company flight service price falls back to 10.0. The private flight
                // price below falls back to 0.0 instead.
                AppConfig.PLANE_SERVICE =
                    mUserConfigResultBean.flight_service_price?.toDouble()
                        ?: 10.0
                AppConfig.PLANE_SERVICE_PERSONAL = mUserConfigResultBean.private_flight_service_price?.toDouble()
                    ?: 0.0
                // The three month-pay flags have no fallback and take the bean's values directly.
                AppConfig.PLANE_MONTH_PAY = mUserConfigResultBean.isFlight_month_pay
                AppConfig.TRAIN_MONTH_PAY = mUserConfigResultBean.isTrain_month_pay
                AppConfig.HOTEL_MONTH_PAY = mUserConfigResultBean.isHotel_month_pay
                AppConfig.PLANE_PROJECT =
                    mUserConfigResultBean.flight_project
                        ?: "1"
                AppConfig.PLANE_TRAVEL =
                    mUserConfigResultBean.flight_travel_matter
                        ?: "1"
                AppConfig.PLANE_COST_CENTER =
                    mUserConfigResultBean.flight_cost_center
                        ?: "1"
                AppConfig.ORDER_SHOW =
                    mUserConfigResultBean.personal_and_all_type
                        ?: "0"
                AppConfig.EXAMINE_CONTROL =
                    mUserConfigResultBean.approval_limit
                        ?: "0"
                AppConfig.INSURANCE_BUY =
                    mUserConfigResultBean.force_buy_insurance
                        ?: "0"
                AppConfig.PLANE_LIMIT =
                    mUserConfigResultBean.flight_book_limit
                        ?: "1"
                AppConfig.TRAIN_LIMIT =
                    mUserConfigResultBean.train_book_limit
                        ?: "1"
                AppConfig.HOTEL_LIMIT =
                    mUserConfigResultBean.hotel_book_limit
                        ?: "1"
                AppConfig.CAR_LIMIT =
                    mUserConfigResultBean.car_book_limit
                        ?: "0"
                AppConfig.USER_EXAMINE =
                    mUserConfigResultBean.approval_id
                        ?: "0"

                AppConfig.EXAMINE_STANDARD =
                    mUserConfigResultBean.prior_approval_standard
                        ?: "0"

                AppConfig.EXAMINE_TYPE =
                    mUserConfigResultBean.send_approval_type
                        ?: "0"
                AppConfig.RESERVATION_AUTHORITY =
                    mUserConfigResultBean.reservation_authority
                        ?: "0"
                AppConfig.SHOW_TRAVEL_STANDARD =
                    mUserConfigResultBean.is_show_travel_standards
                        ?: "1"
                AppConfig.TRAIN_PROJECT =
                    mUserConfigResultBean.train_project
                        ?: "1"
                AppConfig.TRAIN_TRAVEL =
                    mUserConfigResultBean.train_travel_matter
                        ?: "1"
                AppConfig.TRAIN_COST_CENTER =
                    mUserConfigResultBean.train_cost_center
                        ?: "1"

                AppConfig.FLIGHT_SERVICE_SELECT = mUserConfigResultBean.flight_service_collect_type
                    ?: "1"
                AppConfig.TRAIN_SERVICE_SELECT = mUserConfigResultBean.train_service_collect_type
                    ?: "1"
                AppConfig.HOTEL_SERVICE_SELECT = mUserConfigResultBean.hotel_service_collect_type
                    ?: "1"
                AppConfig.HOTEL_PROJECT =
                    mUserConfigResultBean.hotel_project
                        ?: "1"

                AppConfig.HOTEL_TRAVEL =
                    mUserConfigResultBean.hotel_travel_matter
                        ?: "1"

                AppConfig.HOTEL_COST_CENTER =
                    mUserConfigResultBean.hotel_cost_center
                        ?: "1"
                // The names go to UserManager rather than AppConfig, and a missing name is stored
                // as an empty string.
                UserManager.setUserName(mUserConfigResultBean.member_name?:"")
                UserManager.setCompanyName(mUserConfigResultBean.company_name?:"")
                AppConfig.MONTH_PAY_SMS =
                    mUserConfigResultBean.month_pay_sms
                        ?: "0"
                // HOTEL_SERVICE takes the raw value, null included, while the preference copy
                // below stores an empty string for null.
                AppConfig.HOTEL_SERVICE =
                    mUserConfigResultBean.hotel_core_version
                // The "hotel_service" key must match the one isMeiTuan reads.
                PreferenceUtils.put("hotel_service",mUserConfigResultBean.hotel_core_version?:"")
                AppConfig.BUSINESS_PERSONAL = mUserConfigResultBean.because_and_private_show ?: "0"
                AppConfig.FLIGHT_COST = mUserConfigResultBean.flight_cost_center_substitut ?: "0"
                AppConfig.TRAIN_COST = mUserConfigResultBean.train_cost_center_substitut ?: "0"
                AppConfig.HOTEL_COST = mUserConfigResultBean.hotel_cost_center_substitut ?: "0"
                AppConfig.HOTEL_SHOW_MAP = mUserConfigResultBean.hotel_show_map ?: "1"
                // The time range has no fallback, so a null here overwrites any earlier value.
                AppConfig.LOW_PRICE_TIME = mUserConfigResultBean.low_price_recommend_time_range
                AppConfig.CAR_BOOK_TYPE = mUserConfigResultBean.car_book_type ?: "1"
                // These two flags drive the masking in StringUtil. "1" always masks, "2" masks
                // only when the caller passes isReserveBefore true, and the default "0" shows
                // numbers in full.
                AppConfig.IDCardDesensitize = mUserConfigResultBean.certificates_desensitization ?: "0"
                AppConfig.PhoneDesensitize = mUserConfigResultBean.phone_desensitization ?: "0"
                AppConfig.ShowAgreementOption = mUserConfigResultBean.is_agreement ?: "0"
            }
        }
                /**
                 * Returns true when the in-memory hotel version or the stored preference equals
                 * "2". Either one is enough, so a stored "2" gives true even when HOTEL_SERVICE
                 * now holds another value.
                 */
                fun isMeiTuan(): Boolean {
                    return "2" == AppConfig.HOTEL_SERVICE || "2" == PreferenceUtils.getString(
                        "hotel_service",
                        ""
                    )
                }
    }

}
