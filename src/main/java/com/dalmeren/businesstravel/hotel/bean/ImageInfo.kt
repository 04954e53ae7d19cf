/*
 * Keeps four URL fields for one image and parcels them as one JSON string through JsonCreator.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcelable

/**
 * 一张酒店图片的各尺寸地址
 */
data class ImageInfo(
    val small_url: String? = "",
    val look_url: String? = "",
    val big_url: String? = "",
    val view_image_url: String? = ""
) : JsonParcelable {
    companion object CREATOR : Parcelable.Creator<ImageInfo> by JsonCreator(ImageInfo::class.java)
}
