/*
 * Groups a hotel chain's picture resource ids with its texts. Every field defaults to null, so a
 * bean built with no arguments carries nothing; it parcels as JSON through JsonCreator.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcelable

/**
 * 一个酒店集团：图标、大图、详情图（资源 id）、名称、编码与简介
 */
data class HotelGroupBrandInfo(
    val imageId: Int? = null,
    val hotelName: String? = null,
    val bigImageId: Int? = null,
    val group_company: String? = null,
    val imageDetailId: Int? = null,
    val detailSy: String? = null,
    val imageDetailBigId: Int? = null,
    val hotel_abbreviation: String? = null
) : JsonParcelable {
    companion object CREATOR : Parcelable.Creator<HotelGroupBrandInfo> by JsonCreator(HotelGroupBrandInfo::class.java)
}
