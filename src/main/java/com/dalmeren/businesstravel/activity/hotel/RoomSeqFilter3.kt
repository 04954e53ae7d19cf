/*
 * A predicate that drops passengers whose room_seq string equals selectRoomNumber + 1. For
 * example, a selection of 2 removes "3".
 */
package com.dalmeren.businesstravel.activity.hotel

import com.dalmeren.businesstravel.bean.respone.ReserveMemberResultBean

internal class RoomSeqFilter3(private val activity: HotelReserveActivity) :
    (ReserveMemberResultBean.ConfirmPassengersBean) -> Boolean {
    override fun invoke(it: ReserveMemberResultBean.ConfirmPassengersBean): Boolean {
        return it.room_seq != (activity.selectRoomNumber + 1).toString()
    }
}
