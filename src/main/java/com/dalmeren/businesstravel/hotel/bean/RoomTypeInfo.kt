package com.dalmeren.businesstravel.hotel.bean

/**
 * 预订页返回的房型
 */
data class RoomTypeInfo(
    val room_type_id: String? = "",
    val room_type_name: String? = ""
)
