/*
 * Carries one business-area category (its type, name and list of RangeInfo entries) through an
 * Android Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order, with the list guarded by a presence flag.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable

data class HotelPoiInfo(

    val range_type: String? = "",       // 类型
    val range_name: String? = "",       // 商圈名称
    val range_name_list: MutableList<RangeInfo>? = mutableListOf()       // 商圈列表

) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(range_type)
        parcel.writeString(range_name)
        // A null list writes only flag 0. Otherwise it writes flag 1, the size, then each entry,
        // so an empty list is written as 1, 0 and reads back as empty, not null.
        range_name_list?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (info in it) {
                info.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<HotelPoiInfo> {

        override fun createFromParcel(parcel: Parcel): HotelPoiInfo {
            return HotelPoiInfo(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else mutableListOf<RangeInfo>()
                    .apply {
                        // With flag 1 and size 2, two RangeInfo entries are read back in the order
                        // they were written.
                        repeat(parcel.readInt()) {
                            add(
                                RangeInfo.CREATOR.createFromParcel(
                                    parcel
                                )
                            )
                        }
                    }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<HotelPoiInfo>(size)
    }
}
