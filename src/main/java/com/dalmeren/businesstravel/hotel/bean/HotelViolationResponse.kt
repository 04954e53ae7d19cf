package com.dalmeren.businesstravel.hotel.bean

import com.dalmeren.businesstravel.bean.respone.PlaneStandardCheckResultBean

/**
 * 差标校验结果
 */
data class HotelViolationResponse(
    val allow_booking: Boolean? = false,
    val violation: Boolean? = false,
    val violation_reason: Boolean? = false,
    val violation_reasons: List<PlaneStandardCheckResultBean.ViolationReasonsBean>? = ArrayList(),
    val violation_reminder: String? = ""
)
