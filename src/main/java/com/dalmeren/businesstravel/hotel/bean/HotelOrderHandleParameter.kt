package com.dalmeren.businesstravel.hotel.bean

/**
 * 下单请求：酒店与房价计划、入住人（按房间）、联系人、项目与超标原因
 */
data class HotelOrderHandleParameter(
    val hotel_id: String,
    val city_id: String,
    val hotel_name: String,
    val hotel_address: String,
    val rate_plan_id: String,
    val room_type_id: String,
    val room_name: String,
    val room_uuid: String,
    val book_uuid: String,
    val arrive_time: String,
    val book_type: Int,
    val project_id: String,
    val project_name: String,
    val public_and_private_flag: Int,
    val pay_type: Int,
    val contact_name: String,
    val contact_phone: String,
    val room_num: String,
    val invoice_mode: String,
    val live_passengers: List<LivePassengersInfo>,
    val terminal: String,
    val hotel_uuid: String?,
    val overproofIdStr: String = "",
    val overproofReason: String = "",
    val business_scene: String = ""
)
