/*
 * Pairs a picture category's name and type with its list of images, and parcels the whole nested
 * list as one JSON string.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcelable

/**
 * 一组酒店图片（外观、大堂、客房…）
 */
data class HotelImageInfo(
    val name: String? = "",
    val type: String? = "",
    val images: ArrayList<ImageInfo>? = ArrayList()
) : JsonParcelable {
    companion object CREATOR : Parcelable.Creator<HotelImageInfo> by JsonCreator(HotelImageInfo::class.java)
}
