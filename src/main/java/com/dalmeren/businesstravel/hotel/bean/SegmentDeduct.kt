package com.dalmeren.businesstravel.hotel.bean

/**
 * 一个航段的退票扣费
 */
data class SegmentDeduct(
    val segment_id: String? = "",
    val deduct_amount: String? = ""
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(SegmentDeduct::class.java)
    }
}
