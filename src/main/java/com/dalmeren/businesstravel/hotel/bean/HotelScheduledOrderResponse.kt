/*
 * Wraps a list of scheduled orders so it can travel between Android components as a Parcelable.
 * writeToParcel writes a presence flag, then the list size and then each element. The Parcel
 * constructor reads that same sequence and hands each element to ScheduledOrderInfo's creator.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class HotelScheduledOrderResponse(val scheduled_order_list:List<ScheduledOrderInfo>? = ArrayList()):
    Parcelable{
    companion object CREATOR : Parcelable.Creator<HotelScheduledOrderResponse> {
        override fun createFromParcel(parcel: Parcel): HotelScheduledOrderResponse {
            return HotelScheduledOrderResponse(parcel)
        }

        override fun newArray(size: Int): Array<HotelScheduledOrderResponse?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            // Flag 0 restores a null list. Otherwise flag 1 is followed by the size, so a size of
            // 2 runs the loop for i = 0 and 1 and reads two orders in write order.
            if (it == 0) null else {
                val scheduledOrderInfos: ArrayList<ScheduledOrderInfo> =
                    ArrayList<ScheduledOrderInfo>()
                val size = parcel.readInt()
                // A size of 0 gives the empty range 0..-1, so an empty list is restored rather
                // than null.
                for (i in 0..size - 1) {
                    scheduledOrderInfos.add(ScheduledOrderInfo.createFromParcel(parcel))
                }
                scheduledOrderInfos
            }
        },
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (scheduled_order_list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(scheduled_order_list.size)
            scheduled_order_list.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

}
