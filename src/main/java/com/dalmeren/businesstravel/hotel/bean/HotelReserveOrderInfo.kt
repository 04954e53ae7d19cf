/*
 * Holds one hotel reservation order's hotel, room, per-night and price details as mutable fields
 * that start as empty strings or empty lists.
 */
package com.dalmeren.businesstravel.hotel.bean

/**
 * Equality, hashCode and copy cover all eleven properties, and each one can still be set to null.
 */
data class HotelReserveOrderInfo(
    var hotelName: String? = "",
    var windowDesc: String? = "",
    var inDate: String? = "",
    var cancelRule: String? = "",
    var roomNumber: String? = "",
    var roomList:ArrayList<RoomAndPeople>? = arrayListOf(),
    var server: String? = "",
    var roomSumPrice: String? = "",
    var nightList:ArrayList<NightRateInfo>? = arrayListOf(),
    var nightsTotalServicePrice: String? = "",
    var nightNum: String? = ""

)
