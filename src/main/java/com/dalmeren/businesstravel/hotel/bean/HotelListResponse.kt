/*
 * Holds one hotel list result: a total count, the main and recommended hotel lists, map entries
 * and tip strings. Every field is nullable; recommend_result_tip alone defaults to null.
 */
package com.dalmeren.businesstravel.hotel.bean

data class HotelListResponse(
        val total_counts: Int? = 0,
        val hotel_list: ArrayList<HotelListInfo>? = ArrayList(),
        val recommend_hotel_list: ArrayList<HotelListInfo>? = ArrayList(),
        val change_city_tip: String? = "",
        val empty_result_tip:String?="",
        val change_city_result_tip:String?="",
        val recommend_result_tip:String?=null,
        val map_hotel_list: ArrayList<HotelCityBusinessInfo>? = ArrayList()
)
