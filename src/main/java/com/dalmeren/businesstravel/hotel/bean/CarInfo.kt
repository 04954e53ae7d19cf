/*
 * Holds six nullable car and driver strings and moves them through a Parcel in constructor order,
 * so the Parcelable round trip rebuilds an equal CarInfo.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable

data class CarInfo(val car_id: String? = "", val cp_name: String? = "", val driver_name: String? = "", val driver_phone: String? = "", val car_number: String? = "", val car_info: String? = "") : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(car_id)
        parcel.writeString(cp_name)
        parcel.writeString(driver_name)
        parcel.writeString(driver_phone)
        parcel.writeString(car_number)
        parcel.writeString(car_info)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarInfo> {
        override fun createFromParcel(parcel: Parcel): CarInfo {
            // The six reads map by position onto car_id through car_info, so any new field needs a
            // matching write and read at the same position.
            return CarInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<CarInfo?> {
            return arrayOfNulls(size)
        }
    }
}
