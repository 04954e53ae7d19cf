/*
 * Holds the five texts shown in the hotel information section and parcels them as one JSON string
 * via JsonCreator.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcelable

/**
 * 酒店介绍页“酒店信息”一栏
 */
data class HotelMessageInfo(
    val hotelName: String? = "",
    val openTime: String? = "",
    val fitmentTime: String? = "",
    val roomNumber: String? = "",
    val hotelPhone: String? = ""
) : JsonParcelable {
    companion object CREATOR : Parcelable.Creator<HotelMessageInfo> by JsonCreator(HotelMessageInfo::class.java)
}
