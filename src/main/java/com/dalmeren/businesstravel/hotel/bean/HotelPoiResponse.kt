/*
 * Wraps a nullable list of HotelPoiInfo for passing through a Parcel. It writes a presence flag,
 * the count, then each entry with HotelPoiInfo's own writer, and rebuilds the list in the same
 * order.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable

data class HotelPoiResponse(


    val ranges_info: MutableList<HotelPoiInfo>? = mutableListOf()   // 商圈信息

) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flag 0 alone means null; flag 1 is followed by the size, so a list of three writes 1, 3
        // and then three nested entries.
        ranges_info?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (info in it) {
                info.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<HotelPoiResponse> {

        override fun createFromParcel(parcel: Parcel): HotelPoiResponse {
            return HotelPoiResponse(
                if (parcel.readInt() == 0) null else mutableListOf<HotelPoiInfo>()
                    .apply {
                        repeat(parcel.readInt()) {
                            add(
                                HotelPoiInfo.CREATOR.createFromParcel(
                                    parcel
                                )
                            )
                        }
                    }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<HotelPoiResponse>(size)
    }
}
