/*
 * Holds one hotel collection record; strings default to empty and is_del to 0.
 */
package com.dalmeren.businesstravel.hotel.bean

data class HotelCollectionResponse(
    val id: String? = "",
    val hh_hotel_id: String? = "",
    val member_id: String? = "",
    val create_time: String? = "",
    val update_date: String? = "",
    val is_del: Int? = 0,
)
