package com.dalmeren.businesstravel.hotel.bean

/**
 * 可退订的房间与间夜
 */
data class HotelUnsubscribeResponse(
    val all_refund_flag: String? = "",
    val room_list: ArrayList<HotelPersonInfo>? = ArrayList()
)
