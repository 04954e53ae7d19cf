package com.dalmeren.businesstravel.hotel.bean

/**
 * Dates and price are kept as strings; select is the only mutable field.
 */
data class RoomNightInfo(
    val order_room_nights_id: String? = "",//订单间夜id
    val start_date: String? = "",//开始日
    val end_date: String? = "",//结束日
    val nights_status: String? = "",//间夜状态
    val breakfast_desc: String? = "",//早餐
    val start_date_week: String? = "",//星期
    val end_date_week: String?="",//星期
    val price: String? ="",//价格
    var select: Boolean = false,
)
