package com.dalmeren.businesstravel.hotel.bean

/**
 * Price and star are strings, so numeric use needs parsing that tolerates empty or null.
 */
data class HistoryHotelResponse(
    val id: String? = "",	//ID
    val hotel_id: String? = "",	//酒店ID
    val hotel_name: String? = "",//	酒店名称
    val hotel_star: String? = "",//	酒店档次
    val create_time: String? = "",//	使用时间
    val image_url: String? = "",//	酒店图片
    val big_image_url: String? = "",//	酒店图片
    val look_image_url: String? = "",//	酒店图片
    val member_id: String? = "",//	成员ID
    val sale_price: String? = ""//	卖价
)
