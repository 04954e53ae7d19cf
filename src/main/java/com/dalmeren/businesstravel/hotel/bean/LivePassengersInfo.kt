/*
 * Serialized by Gson as part of the order request, so its field names are the keys sent. card_no
 * copies certification_number when not given; for example, number X gives card_no X.
 */
package com.dalmeren.businesstravel.hotel.bean

/**
 * 下单时的一位入住人：所在房间（room_seq）、成本中心、部门与证件
 */
data class LivePassengersInfo(
    val cost_center_id: String? = "",
    val cost_center_name: String? = "",
    val department_id: Int = 0,
    val department_name: String = "",
    val inner_flag: String = "",
    val member_id: String = "",
    val member_name: String? = "",
    val member_phone: String? = "",
    val room_seq: String? = "",
    val confirm_certificate_id: String? = "",
    val mHotelUniteId: String? = "",
    val certification_type_cn: String? = "",
    val certification_number: String? = "",
    var card_no: String? = certification_number
) {
    /**
     * A getter without a backing field, so Gson leaves it out of the JSON; it always mirrors
     * certification_type_cn.
     */
    val certification_name: String?
        get() = certification_type_cn
}
