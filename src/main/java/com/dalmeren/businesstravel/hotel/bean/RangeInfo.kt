/*
 * Describes a named place with a type, an id and longitude and latitude kept as strings. It is
 * Parcelable so it can travel in Intents or Bundles, which means the write and read sides must
 * agree on field order.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 酒店距离
 */
data class RangeInfo(
        val name: String? = "",
        val type: String? = "",
        val id: String? = "",
        val lng: String? = "",
        val lat: String? = ""
) : Parcelable{
    override fun describeContents(): Int {
       return 0
    }

    /**
     * The write order here is name, type, id, lng, lat, and createFromParcel reads the fields back
     * in that order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(type)
        out.writeString(id)
        out.writeString(lng)
        out.writeString(lat)
    }
    companion object CREATOR : Parcelable.Creator<RangeInfo> {
        override fun createFromParcel(parcel: Parcel): RangeInfo {
            // Reads by position, so reordering either side would silently swap values such as lng
            // and lat.
            return RangeInfo(parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<RangeInfo?> {
            return arrayOfNulls(size)
        }
    }

}
