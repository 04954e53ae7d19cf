package com.dalmeren.businesstravel.activity.hotel.order

import com.dalmeren.businesstravel.utils.AppUtil

private class HotelOrderDetailsActivityInitView5CallPhone(private val activity: HotelOrderDetailsActivity): Function0<Unit> {
    override fun invoke() {
        // Several numbers may be listed separated by "/"; only the first one is dialled
        if (activity.orderInfo?.hotel_phone?.contains("/") == true) {
            AppUtil.callPhone(activity,activity.orderInfo?.hotel_phone?.split("/")?.get(0))
        } else {
            // Without a slash the whole field is passed, including null when order or phone is
            // missing.
            AppUtil.callPhone(activity,activity.orderInfo?.hotel_phone)
        }
    }
}
