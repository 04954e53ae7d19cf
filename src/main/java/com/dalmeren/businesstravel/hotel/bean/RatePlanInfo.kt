/*
 * Describes one rate plan, with prices, counts and yes/no values all kept as strings. Only show
 * can change after construction, and it starts true, so a plan is visible until filtering hides
 * it. The lists of booking rules and sale properties parcel with it in the same JSON string.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcelable

/**
 * 一个房价计划（报价）；show 由详情页的筛选改写
 */
data class RatePlanInfo(
    val rate_plan_id: String? = "",
    val rate_plan_uuid: String? = "",
    val rate_plan_name: String? = "",
    val room_type_id: String? = "",
    val room_type_desc: String? = "",
    val average_price: String? = "",
    val breakfast_desc: String? = "",
    val give_breakfast_desc: String? = "",
    val bed_type: String? = "",
    val room_bed_label: String? = "",
    val max_live_num: String? = "",
    val window_flag: String? = "",
    val change_type: String? = "",
    val change_rule: String? = "",
    val confirm_type: String? = "",
    val invoice_mode: String? = "",
    val invoice_desc: String? = "",
    val status: String? = "",
    val allow_booking: String? = "",
    val is_violation: String? = "",
    val violation_msg: String? = "",
    val pact: String? = "",
    val supplier: String? = "",
    val check_out_late_desc: String? = "",
    val hourly_flag: String? = "",
    val booking_pocily: ArrayList<String>? = ArrayList(),
    val sale_room_prop: ArrayList<HotelRoomDescInfo>? = ArrayList(),
    var show: Boolean = true
) : JsonParcelable {
    /**
     * Because parceling goes through Gson, show travels with the plan, so a hidden plan stays
     * hidden on the receiving screen.
     */
    companion object CREATOR : Parcelable.Creator<RatePlanInfo> by JsonCreator(RatePlanInfo::class.java)
}
