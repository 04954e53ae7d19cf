/*
 * Describes an existing order on the same check-in date, with hotel, guest, night count and
 * message text, all as strings parceled as JSON.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcelable

/**
 * 同一入住日已有的订单
 */
data class ScheduledOrderInfo(
    val order_id: String? = "",
    val hotel_name: String? = "",
    val customer_name: String? = "",
    val night_count: String? = "",
    val msg_context: String? = ""
) : JsonParcelable {
    companion object CREATOR : Parcelable.Creator<ScheduledOrderInfo> by JsonCreator(ScheduledOrderInfo::class.java)
}
