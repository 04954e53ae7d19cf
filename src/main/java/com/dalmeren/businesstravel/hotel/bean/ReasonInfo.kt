/*
 * Holds a reason entry with a numeric id, a change type and a description, parcelled as two ints
 * followed by a string.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 退/改签列表
 */
data class ReasonInfo(
    val id: Int,
    val change_type: Int,
    val description: String
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(change_type)
        out.writeString(description)
    }
    companion object CREATOR : Parcelable.Creator<ReasonInfo> {
        override fun createFromParcel(parcel: Parcel): ReasonInfo {
            // The description field is non-nullable, so the !! throws a NullPointerException if
            // the parcel holds a null string.
            return ReasonInfo(parcel.readInt(), parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ReasonInfo?> {
            return arrayOfNulls(size)
        }
    }
}
