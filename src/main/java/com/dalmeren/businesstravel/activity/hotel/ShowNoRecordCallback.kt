/*
 * Stores the normal list's no-data flag, then shows the no-record view only when isNoDataForNormal
 * and isNoDataForNoAggregate are both true.
 */
package com.dalmeren.businesstravel.activity.hotel

internal class ShowNoRecordCallback(private val activity: HotelDetailActivity) : (Boolean) -> Unit {

    override fun invoke(isNoData: Boolean) {
        activity.isNoDataForNormal = isNoData
        activity.showNoRecordView(activity.isNoDataForNormal && activity.isNoDataForNoAggregate)
    }
}
