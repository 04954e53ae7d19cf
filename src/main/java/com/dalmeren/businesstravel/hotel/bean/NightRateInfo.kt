/*
 * Holds one night's rate details for a hotel as twelve nullable strings and carries them across
 * Android parcels. writeToParcel writes the fields in constructor order and
 * CREATOR.createFromParcel reads them back by position in that same order, so adding, removing or
 * reordering a field means changing both methods together. Null values survive the round trip
 * because writeString and readString both carry null.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable

data class NightRateInfo(
    val date: String? = "",
    val week_txt: String? = "",
    val rate_price: String? = "",
    val service_price: String? = "",
    val add_price: String? = "",
    val breakfast_desc: String? = "",
    val number: String? = "",
    val start_date: String? = "",
    val end_date: String? = "",
    val nights_status: String? = "",
    val week_day: String? = "",
    val total_price: String? = ""
) : Parcelable {

    /**
     * Android looks up a static field named CREATOR, so this companion's name must stay as it is.
     */
    companion object CREATOR : Parcelable.Creator<NightRateInfo> {
        override fun createFromParcel(parcel: Parcel): NightRateInfo {
            // Each readString fills the next constructor argument, matching the write order in
            // writeToParcel.
            return NightRateInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NightRateInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null dest fails at once with a NullPointerException from the !! check.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest!!.writeString(date)
        dest.writeString(week_txt)
        dest.writeString(rate_price)
        dest.writeString(service_price)
        dest.writeString(add_price)
        dest.writeString(breakfast_desc)
        dest.writeString(number)
        dest.writeString(start_date)
        dest.writeString(end_date)
        dest.writeString(nights_status)
        dest.writeString(week_day)
        dest.writeString(total_price)
    }
}
