/*
 * A no-argument callback that gathers each memberId from the activity's member list and requests
 * the hotel standard for them with hotelExamineId; when no members exist it requests with an empty
 * list.
 */
package com.dalmeren.businesstravel.activity.hotel

internal class HotelStandardCallback(private val activity: HotelDetailActivity) : () -> Unit {

    override fun invoke() {
        val members = ArrayList<String>()
        if (activity.memberListBean?.memberBeans?.isNotEmpty() == true) {
            activity.memberListBean?.memberBeans?.forEach {
                members.add(it.memberId)
            }
            activity.getHotelStandard(members, activity.hotelExamineId)
        } else {
            activity.getHotelStandard(arrayListOf(), activity.hotelExamineId)
        }
    }
}
