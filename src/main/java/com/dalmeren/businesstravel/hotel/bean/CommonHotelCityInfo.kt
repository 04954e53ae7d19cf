/*
 * Pairs an sp_key string with a HotelCityInfo list; both are empty by default.
 */
package com.dalmeren.businesstravel.hotel.bean

data class CommonHotelCityInfo(
    val sp_key: String? = "",
    val lists: ArrayList<HotelCityInfo>? = arrayListOf()
)
