/*
 * Asks the activity's presenter, if one is set, to cancel the shown order by its id.
 */
package com.dalmeren.businesstravel.activity.hotel.order

private class HotelOrderDetailsActivityInitView4CancelOrder(private val activity: HotelOrderDetailsActivity): Function0<Unit> {
    override fun invoke() {
        activity.mPresenter?.cancelOrder(activity.orderInfo?.order_id ?: "")
    }
}
