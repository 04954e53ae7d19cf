/*
 * Describes one order, keeping every value as a nullable string, including prices, counts and
 * flags, so readers convert them themselves. Gson maps the fields by name, so each field name must
 * match its key in the JSON. A renamed field would no longer be filled and would keep its default.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcelable

/**
 * 一张酒店订单；日期字段是毫秒时间戳文字（ExtendClass.timeDate 读取）
 */
data class HotelOrderInfos(
    val order_id: String? = "",
    val order_status: String? = "",
    val order_price: String? = "",
    val bissiness_type: String? = "",
    val booking_date: String? = "",
    val member_name: String? = "",
    val department_name: String? = "",
    val hotel_id: String? = "",
    val hotel_name: String? = "",
    val hotel_address: String? = "",
    val hotel_phone: String? = "",
    val hotel_latitude: String? = "",
    val hotel_longitude: String? = "",
    val roomtype_name: String? = "",
    val room_num: String? = "",
    val breakfast_desc: String? = "",
    val window_flag: String? = "",
    val cancel_policy: String? = "",
    val live_in_date: String? = "",
    val live_out_date: String? = "",
    val live_in_date_week: String? = "",
    val live_out_date_week: String? = "",
    val earliest_check_in_time: String? = "",
    val latest_departure_time: String? = "",
    val night_count: String? = "",
    val night_num: String? = "",
    val nights_total_price: String? = "",
    val total_service_price: String? = "",
    val single_service_price: String? = "",
    val service_price_charge_type: String? = "",
    val contanct_name: String? = "",
    val contanct_phone: String? = "",
    val project_name: String? = "",
    val delivery_remark: String? = "",
    val overproof_reason: String? = "",
    val month_flag: String? = "",
    val apply_id: String? = "",
    val handle_id: String? = "",
    val apply_number: String? = "",
    val apply_member_name: String? = "",
    val reject_reason: String? = ""
) : JsonParcelable {
    // The companion named CREATOR gives Android the static creator it looks for. JsonCreator
    // rebuilds the order with Gson, and since Gson's default settings do not write null fields,
    // any field left null comes back as its empty-string default.
    companion object CREATOR : Parcelable.Creator<HotelOrderInfos> by JsonCreator(HotelOrderInfos::class.java)
}
