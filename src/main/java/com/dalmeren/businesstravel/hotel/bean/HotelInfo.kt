package com.dalmeren.businesstravel.hotel.bean

/**
 * 一条关键字联想结果
 */
data class HotelInfo(
    val id: String? = "",
    val name: String? = "",
    val type: String? = "",
    val address: String? = ""
)
