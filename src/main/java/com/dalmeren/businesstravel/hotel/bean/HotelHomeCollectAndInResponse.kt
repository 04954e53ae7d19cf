package com.dalmeren.businesstravel.hotel.bean

/**
 * 首页“收藏/住过”条目
 */
data class HotelHomeCollectAndInResponse(
    val hotel_id: String? = "",
    val hotel_uuid: String? = "",
    val hotel_name: String? = "",
    val hotel_address: String? = "",
    val image_url: String? = "",
    val low_price: String? = "",
    val star_level: Int? = 0,
    val avg_score: String? = ""
)
