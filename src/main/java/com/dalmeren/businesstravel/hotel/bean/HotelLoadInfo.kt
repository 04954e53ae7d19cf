/*
 * Carries a type, a type id and a list of POIInfo items, and flattens them into an Android Parcel
 * so they can be passed between components. writeToParcel and CREATOR must handle the fields in
 * the same order, or reading shifts onto the wrong values.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable

data class HotelLoadInfo(
        val type: String? = "",
        val type_id: String? = "",
        val poi_list: List<POIInfo>? = ArrayList()
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(type)
        writeString(type_id)
        // The leading flag lets the reader tell a null list from an empty one, so null comes back
        // as null.
        if (poi_list == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(poi_list.size)
            poi_list.forEach { it.writeToParcel(this, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<com.dalmeren.businesstravel.hotel.bean.HotelLoadInfo> = object : Parcelable.Creator<com.dalmeren.businesstravel.hotel.bean.HotelLoadInfo> {
            override fun createFromParcel(parcel: Parcel): com.dalmeren.businesstravel.hotel.bean.HotelLoadInfo {
                val type = parcel.readString()
                val typeId = parcel.readString()
                // A leading 0 marks a null list; otherwise the size and the items follow
                val poiList = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // For example, a three-item list is written as 1, 3 and three item records,
                    // and it is rebuilt here with capacity 3.
                    ArrayList<POIInfo>(size).apply { repeat(size) { add(POIInfo.CREATOR.createFromParcel(parcel)) } }
                }
                return com.dalmeren.businesstravel.hotel.bean.HotelLoadInfo(type, typeId, poiList)
            }

            override fun newArray(size: Int): Array<com.dalmeren.businesstravel.hotel.bean.HotelLoadInfo?> = arrayOfNulls(size)
        }
    }
}
