/*
 * Carries one hotel row of a list, with its location as text lat and lng and a mutable select flag
 * the screen can set. Parceling goes through Gson, so field names double as JSON keys.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcelable

/**
 * 酒店列表中的一家酒店
 */
data class HotelListInfo(
    val hotel_id: String? = "",
    val hotel_uuid: String? = "",
    val hotel_name: String? = "",
    val hotel_address: String? = "",
    val image_url: String? = "",
    val low_price: String? = "",
    val star_level: Int? = 0,
    val avg_score: String? = "",
    val official_rating: String? = "",
    val business_zone: String? = "",
    val distance_business_zone_desc: String? = "",
    val distance_hotel_desc: String? = "",
    val distance_poi_desc: String? = "",
    val group_name_desc: String? = "",
    val data_type: String? = "",
    val lat: String? = "",
    val lng: String? = "",
    var select: Boolean = false
) : JsonParcelable {
    /**
     * Android finds the creator through the static field named CREATOR that this companion
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<HotelListInfo> by JsonCreator(HotelListInfo::class.java)
}
