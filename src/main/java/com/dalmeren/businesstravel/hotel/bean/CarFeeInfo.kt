/*
 * Holds one fee's title and value as nullable strings and sends both through a Parcel, title
 * first.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable

data class CarFeeInfo(val fee_title: String? = "", val fee_value: String? = "") : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fee_title)
        parcel.writeString(fee_value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarFeeInfo> {
        override fun createFromParcel(parcel: Parcel): CarFeeInfo {
            // The argument order must match the write order in writeToParcel: title, then value.
            return CarFeeInfo(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<CarFeeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
