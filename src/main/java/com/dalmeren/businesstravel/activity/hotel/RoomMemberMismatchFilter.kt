/*
 * A predicate that keeps the passengers whose member_id differs from the member at the given room
 * index and position in the activity's adapter. When a nullable step in that lookup is null, the
 * id is compared against null instead.
 */
package com.dalmeren.businesstravel.activity.hotel

import com.dalmeren.businesstravel.bean.respone.ReserveMemberResultBean

internal class RoomMemberMismatchFilter(
    private val activity: HotelReserveActivity,
    private val roomIndex: Int,
    private val position: Int
) : (ReserveMemberResultBean.ConfirmPassengersBean) -> Boolean {
    override fun invoke(it: ReserveMemberResultBean.ConfirmPassengersBean): Boolean {
        return it.member_id != activity.mAdapter?.data_2?.get(roomIndex)?.listMemberData?.get(
            position
        )?.member_id
    }
}
