/*
 * Holds one guest's name, phone, department, cost centre and ID card, and parcels itself as JSON
 * text through JsonCreator; isSelect is the only field that can change after construction.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcelable

/**
 * 订单里一位入住人
 */
data class HotelCustomer(
    val member_name: String? = "",
    val member_phone: String? = "",
    val department_name: String? = "",
    val cost_center_name: String? = "",
    val card_type: String? = "",
    val card_no: String? = "",
    var isSelect: Boolean = false,
    val isPersonal: Boolean = false
) : JsonParcelable {
    companion object CREATOR : Parcelable.Creator<HotelCustomer> by JsonCreator(HotelCustomer::class.java)
}
