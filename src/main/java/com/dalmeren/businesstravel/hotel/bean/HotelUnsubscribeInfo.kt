package com.dalmeren.businesstravel.hotel.bean

/**
 * 一次退订申请的进度与退款，按房间列出退掉的间夜
 */
data class HotelUnsubscribeInfo(
    val show_text: String? = "",
    val expect_refund_amount: String? = "",
    val refund_amount: String? = "",
    val refund_complate_time: String? = "",
    val order_refund_room_list: ArrayList<OrderRefundRoomInfo>? = ArrayList()
) : java.io.Serializable
