/*
 * A shared callback that takes an Int and does nothing.
 */
package com.dalmeren.businesstravel.activity.hotel.hotellist

object HotelListActivityInitList3 : (Int)-> Unit{
    override fun invoke(p1: Int) {
    }
}
