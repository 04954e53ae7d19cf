/*
 * Carries one hotel order as shown in an order list, with every field a nullable String defaulting
 * to an empty string, prices and counts included.
 */
package com.dalmeren.businesstravel.hotel.bean

/**
 * Since every parameter has a default, a no-argument constructor also exists.
 */
data class HotelOrderInfo(
    val order_id: String? = "",
    val order_time: String? = "",  //下单时间
    val live_in_date: String? = "", //入住时间
    val live_out_date: String? = "", //离店时间
    val hotel_name: String? = "",
    val hotel_id: String? = "",
    val room_type_name: String? = "",// 房型名称
    val live_person_names: String? = "",//住客姓名
    val order_price: String? = "",  //成交价
    val order_status: String? = "", //订单状态
    val night_count: String? = "",//入住天数
    val room_num: String? = "",//间数
    val apply_id: String? = "",//订房订单
    val handle_id: String? = "",//处理id
    val bissiness_type: String? = ""
)
