/*
 * A shared no-argument callback whose invoke body is empty, so calling it has no effect.
 */
package com.dalmeren.businesstravel.activity.hotel.hotellist

object HotelListActivityMAMapLocationListener15 : () -> Unit{
    override fun invoke() {

    }
}
