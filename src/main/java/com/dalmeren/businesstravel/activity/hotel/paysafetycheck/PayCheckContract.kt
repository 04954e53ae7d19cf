/*
 * Contract between the pay-check screen and its presenter. The presenter queries, sends and
 * verifies the monthly code by phone and member id, then answers through sendMonthDate and
 * checkSucceed.
 */
package com.dalmeren.businesstravel.activity.hotel.paysafetycheck

import com.dalmeren.businesstravel.base.BasePresenter
import com.dalmeren.businesstravel.base.BaseView

object PayCheckContract {
    interface View: BaseView {
        fun sendMonthDate(send_time: String)
        fun checkSucceed()
    }

    interface Presenter: BasePresenter<View> {
        fun isSendMonthCode(phone: String,member_id: String)
        fun sendMonthCode(phone: String,member_id: String)
        fun checkMonthCode(phone: String,member_id: String,code: String)
    }
}
