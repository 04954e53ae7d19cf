/*
 * Holds business and hotel fields, coordinates and prices as nullable strings. isSelect and
 * data_type are mutable, so they can change after creation.
 */
package com.dalmeren.businesstravel.hotel.bean

data class HotelCityBusinessInfo(
    val business_name: String? = "",
    val business_id: String? = "",
    val lng: String? = "",
    val lat: String? = "",
    val count: String? = "",
    val hotel_id: String? = "",
    val hotel_name: String? = "",
    val low_price: String? = "",
    var isSelect: Boolean = false,
    var data_type: String? = "",
    val sort: String = "0",
)
