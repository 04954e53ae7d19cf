/*
 * Response holding the list of hotel groups, each a HotelPromoteInfo.
 */
package com.dalmeren.businesstravel.hotel.bean

data class HotelPromoteResponse(
        val promote_hotel_list: MutableList<HotelPromoteInfo>? = mutableListOf()// 酒店集团列表
        )
