package com.dalmeren.businesstravel.hotel.bean

/**
 * 房型说明的一项（名称：内容）
 */
data class HotelRoomDescInfo(
    val name: String? = "",
    val value: String? = ""
)
