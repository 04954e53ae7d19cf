/*
 * Collects the hotel, city, rate plan and room ids a booking needs, plus display texts. It travels
 * between screens as JSON written by Gson and read back by JsonCreator, and every field defaults
 * to an empty string.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcelable

/**
 * 预订一个房价计划所需的参数，由详情页带到填写订单页
 */
data class ParameterInfo(
    val hotel_id: String? = "",
    val hotel_uuid: String? = "",
    val hotel_name: String? = "",
    val hotel_address: String? = "",
    val hotel_phone: String? = "",
    val latitude_longitude: String? = "",
    val city_id: String? = "",
    val rate_plan_id: String? = "",
    val rate_plan_uuid: String? = "",
    val rate_plan_name: String? = "",
    val room_type_id: String? = "",
    val room_uuid: String? = ""
) : JsonParcelable {
    companion object CREATOR : Parcelable.Creator<ParameterInfo> by JsonCreator(ParameterInfo::class.java)
}
