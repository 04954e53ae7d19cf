package com.dalmeren.businesstravel.hotel.bean

/**
 * 酒店介绍页“酒店信息”一栏
 */
data class HotelMessageInfo(
    val hotel_name: String? = "",
    val open_date: String? = "",
    val decoration_date: String? = "",
    val room_quantity: String? = "",
    val hotel_phone: String? = ""
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(HotelMessageInfo::class.java)
    }
}
