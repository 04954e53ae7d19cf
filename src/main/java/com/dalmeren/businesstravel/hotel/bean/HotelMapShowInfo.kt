/*
 * Holds a hotel's coordinates and price text, defaulting to zero and empty.
 */
package com.dalmeren.businesstravel.hotel.bean

data class HotelMapShowInfo(
        val hotelLog: Double? = 0.0,
        val hotelLat: Double? = 0.0,
        val price: String? = ""
)
