package com.dalmeren.businesstravel.hotel.bean

/**
 * Group entry; fields are nullable even though they default to empty.
 */
data class HotelPromoteInfo(
        val group_company_name: String? = "",// 酒店集团名称
        val image_url: String? = "",// 酒店集团 LOGO
        val group_company_flag: String? = "" // 酒店集团 编码
)
