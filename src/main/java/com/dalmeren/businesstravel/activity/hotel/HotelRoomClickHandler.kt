/*
 * Adapts HotelDetailActivity.onclickItem to a three-argument function type, passing the index,
 * room list and fold flag through unchanged.
 */
package com.dalmeren.businesstravel.activity.hotel

import com.dalmeren.businesstravel.hotel.bean.HotelRoom

internal class HotelRoomClickHandler(private val activity: HotelDetailActivity) :
    Function3<Int, ArrayList<HotelRoom>, Boolean, Unit> {

    override fun invoke(
        i: Int,
        arrayList: ArrayList<HotelRoom>,
        isFold: Boolean
    ) = activity.onclickItem(i, arrayList, isFold)
}
