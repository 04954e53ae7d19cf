/*
 * Holds a nullable list of HotelOrderInfo, empty by default, plus a count kept as a String.
 */
package com.dalmeren.businesstravel.hotel.bean

import java.util.ArrayList

data class HotelOrderListResponse(
    val results: ArrayList<HotelOrderInfo>? = ArrayList(),
    val count: String
)
