/*
 * Holds a city's business-area list plus center longitude and latitude as strings, each defaulting
 * to empty.
 */
package com.dalmeren.businesstravel.hotel.bean

import java.util.ArrayList

data class HotelCityBusinessResponse(
    val map_business_list: ArrayList<HotelCityBusinessInfo>? = arrayListOf<HotelCityBusinessInfo>(),
    val city_center_lng: String? = "",
    val city_center_lat: String? = "",
)
