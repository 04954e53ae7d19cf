/*
 * Does nothing when invoked; a zero-argument callback with no effect.
 */
package com.dalmeren.businesstravel.activity.hotel.order

private object HotelOrderDetailsActivityInitView3Noop: Function0<Unit> {
    override fun invoke() {
    }
}
