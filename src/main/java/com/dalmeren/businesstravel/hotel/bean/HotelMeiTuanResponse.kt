/*
 * Wraps a mutable, nullable HotelCityInfo list, empty by default.
 */
package com.dalmeren.businesstravel.hotel.bean

data class HotelMeiTuanResponse(
        var data: ArrayList<HotelCityInfo>? = ArrayList()
)
