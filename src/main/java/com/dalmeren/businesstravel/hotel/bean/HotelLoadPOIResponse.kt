/*
 * Holds two nullable HotelLoadInfo lists, both empty by default.
 */
package com.dalmeren.businesstravel.hotel.bean

data class HotelLoadPOIResponse(
        val data_list: List<HotelLoadInfo>? = ArrayList(),
        val hot_list: List<HotelLoadInfo>? = ArrayList()
)
