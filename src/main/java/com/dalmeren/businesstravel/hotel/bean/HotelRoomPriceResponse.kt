/*
 * Holds one hotel's room pricing result as nullable fields, each defaulting to an empty string or
 * empty list.
 */
package com.dalmeren.businesstravel.hotel.bean

import java.util.ArrayList

data class HotelRoomPriceResponse(
    val hotel_id: String? = "",
    val city_id: String? = "",
    val room_infos: ArrayList<HotelRoom>? = ArrayList(),
    val room_infos_no_aggr:ArrayList<RatePlanInfo>? = ArrayList(),
    val no_aggr_room_low_price: String? = ""
)
