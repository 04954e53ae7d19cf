package com.dalmeren.businesstravel.hotel.bean

/**
 * 列表的一段：标题与其中的酒店
 */
data class HotelListAndRecommendInfo(
    val title: String? = "",
    val list: ArrayList<HotelListInfo>? = ArrayList()
)
