package com.dalmeren.businesstravel.hotel.bean

/**
 * 一张酒店图片的各尺寸地址
 */
data class ImageInfo(
    val small_url: String? = "",
    val look_url: String? = "",
    val view_image_url: String? = ""
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(ImageInfo::class.java)
    }
}
