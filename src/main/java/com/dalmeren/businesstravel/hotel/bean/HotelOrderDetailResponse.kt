package com.dalmeren.businesstravel.hotel.bean

/**
 * 订单详情：订单、支付信息，以及每间房的入住人与间夜价格
 */
data class HotelOrderDetailResponse(
    val hotel_order: HotelOrderInfos? = HotelOrderInfos(),
    val hotel_payment: HotelPay? = HotelPay(),
    val room_and_nights: List<RoomAndPeople>? = ArrayList()
)
