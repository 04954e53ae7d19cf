/*
 * Presenter for the hotel introduction screen; it only inherits base behaviour and makes no
 * requests.
 */
package com.dalmeren.businesstravel.activity.hotel.introduce

import com.dalmeren.businesstravel.base.BasePresenterImpl

class HotelIntroducePresenter : BasePresenterImpl<HotelIntroduceContract.View>(),
    HotelIntroduceContract.Presenter {
}
