package com.dalmeren.businesstravel.hotel.bean

/**
 * 关键字联想结果：当前城市与其他城市
 */
data class HotelSuggestResponse(
    val keyword_result: ArrayList<HotelInfo>? = ArrayList(),
    val recommend_keyword_result: ArrayList<HotelInfo>? = ArrayList()
)
