/*
 * Groups one room's type id, room number and customers string with its list of RoomNightInfo
 * entries.
 */
package com.dalmeren.businesstravel.hotel.bean

import java.util.ArrayList

data class HotelPersonInfo(
    val order_roomtype_id: String,
    val room_no: String,
    val room_customers: String,
    val room_night_list: ArrayList<RoomNightInfo>
)
