package com.dalmeren.businesstravel.hotel.bean

/**
 * 酒店详情；collection_flag "0" 表示未收藏，收藏与取消后页面就地改写
 */
data class HotelDetailResponse(
    val hotel_id: String? = "",
    val hotel_name: String? = "",
    val hotel_address: String? = "",
    val hotel_phone: String? = "",
    val lat: String? = "",
    val lng: String? = "",
    val star_level: Int? = 0,
    val official_rating: String? = "",
    val avg_score: String? = "",
    var collection_flag: String? = "0",
    val open_date: String? = "",
    val decoration_date: String? = "",
    val room_quantity: String? = "",
    val live_in_time: String? = "",
    val live_out_time: String? = "",
    val carrying_pets_desc: String? = "",
    val foreign_policy_desc: String? = "",
    val facilities_desc: String? = "",
    val facilities_id: String? = "",
    val facilities: String? = "",
    val hotel_introduce: String? = "",
    val hotel_view_image: String? = "",
    val distance_business_zone_desc: String? = "",
    val distance_poi_desc: String? = "",
    val hotel_images: ArrayList<HotelImageInfo>? = ArrayList(),
    val ctrip_policies_list: ArrayList<HotelPoliciesInfo>? = ArrayList(),
    val ctrip_facilities_list: ArrayList<HotelPoliciesInfo>? = ArrayList(),
    val ctrip_transportation_list: ArrayList<String>? = ArrayList()
)
