/*
 * Room facility entry, a category name plus its data text, that can be passed through an Android
 * Parcel.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 房态设施
 */
data class HotelRoomFacilities(
    val type_name: String? = "",
    val data: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here must match the read order in createFromParcel.
        parcel.writeString(type_name)
        parcel.writeString(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<HotelRoomFacilities> {
        override fun createFromParcel(parcel: Parcel): HotelRoomFacilities {
            // Reads the fields in the order they were written; a null string comes back as null.
            return HotelRoomFacilities(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<HotelRoomFacilities?> {
            return arrayOfNulls(size)
        }
    }
}
