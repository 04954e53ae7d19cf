/*
 * Sets the reservation activity's result code to 10 and then finishes it, so the caller receives
 * that code.
 */
package com.dalmeren.businesstravel.activity.hotel

internal class OrderDoneAction(private val activity: HotelReserveActivity) : () -> Unit {
    override fun invoke() {
        activity.setResult(10)
        activity.finish()
    }
}
