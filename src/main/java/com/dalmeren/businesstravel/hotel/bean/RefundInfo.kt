package com.dalmeren.businesstravel.hotel.bean

/**
 * 间夜退款信息
 */
data class RefundInfo (
    var room_night_id: String,
    var total_price: String,
    var return_price: String
)
