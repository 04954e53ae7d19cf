/*
 * A predicate that keeps passengers whose room_seq is not the zero-based selectRoomNumber plus
 * one. For example, a selection of 0 drops "1".
 */
package com.dalmeren.businesstravel.activity.hotel

import com.dalmeren.businesstravel.bean.respone.ReserveMemberResultBean

internal class RoomSeqFilter2(private val activity: HotelReserveActivity) :
    (ReserveMemberResultBean.ConfirmPassengersBean) -> Boolean {
    override fun invoke(it: ReserveMemberResultBean.ConfirmPassengersBean): Boolean {
        return it.room_seq != (activity.selectRoomNumber + 1).toString()
    }
}
