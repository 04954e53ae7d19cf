package com.dalmeren.businesstravel.hotel.bean

/**
 * 预订页返回的入住人
 */
data class LivePassengerInfo(
    val member_id: String? = "",
    val member_name: String? = "",
    val member_phone: String? = ""
)
