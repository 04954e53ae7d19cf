/*
 * Holds one room's form entry: id, people count, guest prompt text, and chosen passengers.
 */
package com.dalmeren.businesstravel.hotel.bean

import com.dalmeren.businesstravel.bean.respone.ReserveMemberResultBean

data class RoomAddInfo (
    var id: Int? = 0,
    var peopleNumber: String? = "0",
    var name: String? = "请选择入住人",
    var listMemberData: ArrayList<ReserveMemberResultBean.ConfirmPassengersBean>? = ArrayList()
)
