/*
 * A predicate that excludes passengers in the selected room: room_seq is matched against
 * selectRoomNumber plus one. For example, 1 excludes "2".
 */
package com.dalmeren.businesstravel.activity.hotel

import com.dalmeren.businesstravel.bean.respone.ReserveMemberResultBean

internal class RoomSeqFilter5(private val activity: HotelReserveActivity) :
    (ReserveMemberResultBean.ConfirmPassengersBean) -> Boolean {
    override fun invoke(it: ReserveMemberResultBean.ConfirmPassengersBean): Boolean {
        return it.room_seq != (activity.selectRoomNumber + 1).toString()
    }
}
