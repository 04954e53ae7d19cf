package com.dalmeren.businesstravel.hotel.bean

/**
 *@description:  预定接口返回
 */
data class BookOrderResponse(
    val live_passenger: List<LivePassengerInfo>? = ArrayList(),
    val night_rates: ArrayList<NightRateInfo>? = ArrayList(),
    val in_date: String? = "",
    val in_week_txt: String? = "",
    val average_price: String? = "",// 平均房价
    val nights_total_price: String? = "",// 每日房价
    val nights_total_service_price: String? = "",// 每日服务费
    val total_price: String? = "",// 总房价
    val need_pay: String? = "",// 需支付
    val pay_type: String? = "",// 支付方式
    val hotel_uuid: String? = "",
    val room_uuid: String? = "",
    val book_uuid: String? = "",
    val now_room_num: String? = "",
    val night_num: String? = "",
    val live_in_out_time: String? = "",// 入住离店时间
    val hotel_name: String? = "",
    val book_rule: String? = "",
    val member_id: String? = "",// 会员id
    val room_type: RoomTypeInfo? = RoomTypeInfo(),
    val contact_name: String? = "",
    val contact_phone: String? = "",
    val is_month: String? = "",
    val out_date: String? = "",
    val all_night_count: String? = "",
    val out_week_txt: String? = "",
    val project_id: String? = "",
    val project_name: String? = "",
    val company_id: String? = "",
    val cancel_rule: String? = "",
    val cancel_type: String? = "",
    val service_price_type: String = "1",
    val single_service_price: String? = "",
    val roomtype_name: String? = "",
    val breakfast_desc: String? = "",
    val window_flag: String? = "",
    val need_identity_card: Boolean? = false,
    val yes_no_vary: Boolean? = false,
    val room_msg: String? = "",
    val category: String? = "",
    val error_message: String? = "",
    val error_code: String? = "",
    val booking_pocily: ArrayList<String>? = ArrayList()
)
