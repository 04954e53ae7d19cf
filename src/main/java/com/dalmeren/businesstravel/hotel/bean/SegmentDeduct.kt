/*
 * Pairs a flight segment id with its deducted amount as text, parceled as one JSON string.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcelable

/**
 * 一个航段的退票扣费
 */
data class SegmentDeduct(
    val segment_id: String? = "",
    val deduct_amount: String? = ""
) : JsonParcelable {
    companion object CREATOR : Parcelable.Creator<SegmentDeduct> by JsonCreator(SegmentDeduct::class.java)
}
