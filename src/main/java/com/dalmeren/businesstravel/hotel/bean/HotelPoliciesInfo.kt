/*
 * Holds one booking policy (a name, its content as a single string and its content as a string
 * list) and parcels the three fields in a fixed order that createFromParcel reads back.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable

data class HotelPoliciesInfo(

    val name: String? = "",             // 预定政策
    val data: String? = "",             // 预定政策内容
    val data_list: ArrayList<String>? = ArrayList()           // 预定政策内容

) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(data)
        // writeStringList records a null list, so createStringArrayList can return null for
        // data_list.
        parcel.writeStringList(data_list)
    }

    companion object CREATOR : Parcelable.Creator<HotelPoliciesInfo> {

        override fun createFromParcel(parcel: Parcel): HotelPoliciesInfo {
            return HotelPoliciesInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<HotelPoliciesInfo>(size)
    }
}
