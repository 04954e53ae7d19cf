/*
 * Carries the hotel summary page's address, star level, phone, check-in and check-out times,
 * facilities and introduction. All fields default to empty or 0, and the bean crosses screens as
 * JSON text.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcelable

/**
 * 酒店简介页的数据
 */
data class HotelSynopsisInfo(
    val hotel_address: String? = "",
    val star_level: Int? = 0,
    val hotel_phone: String? = "",
    val live_in_time: String? = "",
    val live_out_time: String? = "",
    val facilities_id: String? = "",
    val facilities: String? = "",
    val hotel_name: String? = "",
    val hotel_introduce: String? = ""
) : JsonParcelable {
    companion object CREATOR : Parcelable.Creator<HotelSynopsisInfo> by JsonCreator(HotelSynopsisInfo::class.java)
}
