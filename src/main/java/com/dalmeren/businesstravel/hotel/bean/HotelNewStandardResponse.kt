package com.dalmeren.businesstravel.hotel.bean

/**
 * 酒店差旅标准：is_open_or_set 为 "-1" 时 result 按城市级别给出标准
 */
data class HotelNewStandardResponse(
    val travel_msg: String? = "",
    val is_open_or_set: String? = "",
    val violation_msg: String? = "",
    val travel_category_msg: String? = "",
    val violation_category_msg: String? = "",
    val result: ArrayList<HotelNewStandardMonthInfo>? = ArrayList()
) : java.io.Serializable
