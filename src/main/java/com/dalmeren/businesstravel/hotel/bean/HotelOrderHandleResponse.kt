package com.dalmeren.businesstravel.hotel.bean

/**
 * 下单返回
 */
data class HotelOrderHandleResponse(
    val order_id: String? = ""
)
