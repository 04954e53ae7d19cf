/*
 * Bundles the first-letter list, the hot cities and the full city list from one response, each
 * defaulting to an empty list.
 */
package com.dalmeren.businesstravel.hotel.bean

import java.util.ArrayList

data class HotelCityResponse(
    val first_pin_list: ArrayList<String>? = arrayListOf<String>(),
    val hot_city_list: ArrayList<HotelCityInfo>? = kotlin.collections.arrayListOf<HotelCityInfo>(),
    val city_list: ArrayList<CommonHotelCityInfo>? = arrayListOf<CommonHotelCityInfo>(),
)
