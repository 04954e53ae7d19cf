/*
 * Declares the MVP pairing for the hotel introduction screen; neither side adds methods.
 */
package com.dalmeren.businesstravel.activity.hotel.introduce

import com.dalmeren.businesstravel.base.BasePresenter
import com.dalmeren.businesstravel.base.BaseView

object HotelIntroduceContract {

    interface Presenter : BasePresenter<View>

    interface View : BaseView
}
