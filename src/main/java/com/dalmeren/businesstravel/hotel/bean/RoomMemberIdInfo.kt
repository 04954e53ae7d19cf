/*
 * Pairs a room number with its member ids, both strings defaulting empty.
 */
package com.dalmeren.businesstravel.hotel.bean

data class RoomMemberIdInfo(
    var room_num: String? = "",
    var member_ids: String? = "",
)
