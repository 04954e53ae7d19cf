/*
 * Mutable holder of the room details, price text, parameter and rate-plan objects, facility and
 * image lists, and optional member selections that one hotel room view needs.
 */
package com.dalmeren.businesstravel.hotel.bean

import com.dalmeren.businesstravel.bean.MemberListBean
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean

/**
 * Every property has a default, so the class can be built empty and filled field by field; the
 * member beans start as null, while the lists and rate plan start as empty instances.
 */
data class HotelRoomDialogShowInfo(
    var roomName: String = "",
    var floor: String = "",
    var area: String = "",
    var maxLiveNum: Int = 0,
    var roomType: String = "",
    var changeType: String = "",
    var lowPrice: String = "",
    var mParameterInfo: ParameterInfo = ParameterInfo(),
    var type: String = "",
    var hotelExamineId: String = "",
    var memberListBean: MemberListBean? = null,
    var memberBean: ChooseMemberResultBean? = null,
    var windowText: String = "",
    var internetWay: String = "",
    var extraBed: String = "",
    var roomExplain: String = "",
    var hotelRoomFacilities: ArrayList<HotelRoomFacilities>? = ArrayList(),
    var images: List<ImageInfo>? = ArrayList(),
    var info: RatePlanInfo? = RatePlanInfo()
)
