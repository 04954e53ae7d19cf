package com.dalmeren.businesstravel.hotel.bean

/**
 * 一个房型（聚合报价）与它的房价计划；showRoomBey 表示报价是否展开
 */
data class HotelRoom(
    val room_uuid: String? = "",
    val room_name: String? = "",
    val area: String? = "",
    val floor: String? = "",
    val low_price: String? = "",
    val max_live_num: Int? = 2,
    val room_bed_desc: String? = "",
    val room_bed_label: String? = "",
    val window_flag: String? = "",
    val change_type: String? = "",
    val status: String? = "",
    val internet_way: String? = "",
    val extra_bed: String? = "",
    val room_type_desc: String? = "",
    val images: ArrayList<ImageInfo>? = ArrayList(),
    val room_type_facilities: ArrayList<HotelRoomFacilities>? = ArrayList(),
    val real_room_prop: ArrayList<HotelRoomDescInfo>? = ArrayList(),
    val rateplans: ArrayList<RatePlanInfo> = ArrayList(),
    var showRoomBey: Boolean = false
)
