/*
 * A dialog click listener that sends each click to the reservation activity's orderDown method.
 */
package com.dalmeren.businesstravel.activity.hotel

import com.dalmeren.businesstravel.fragment.hotel.HotelReserveTheSameDialogFragment

class TheSameOrderClickListener(private val activity: HotelReserveActivity) :
    HotelReserveTheSameDialogFragment.OnClickListener {
    override fun onClick() {
        activity.orderDown()
    }
}
