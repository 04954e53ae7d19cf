/*
 * Carries one hotel city between Android components through a Parcel. writeToParcel writes five
 * strings and then the isLocation flag, and CREATOR reads them back in the same order, so both
 * sides must change together.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable

data class HotelCityInfo(
    var city_id: String? = "",
    var city_name: String? = "",
    var city_pinyin: String? = "",
    var city_first_p: String? = "",
    var is_hot: String? = "",
    var isLocation: Boolean? = false,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(city_id)
        parcel.writeString(city_name)
        parcel.writeString(city_pinyin)
        parcel.writeString(city_first_p)
        parcel.writeString(is_hot)
        // A null isLocation is written as a single 0, otherwise as 1 followed by the value
        parcel.writeInt(
            isLocation?.run {
                parcel.writeInt(1)
                if (this) {
                    1
                }else{
                    0
                }
            } ?: 0
        )
    }

    override fun describeContents(): Int {
        // Returns 0 because only strings and ints are written, with no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HotelCityInfo> {
        override fun createFromParcel(parcel: Parcel): HotelCityInfo {
            return HotelCityInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                kotlin.run {
                    // A leading 0 means isLocation was null; otherwise the next int holds the
                    // value, so ints 1 then 0 read back as false.
                    if (parcel.readInt()==0) {
                        null
                    }else{
                        parcel.readInt() != 0
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<HotelCityInfo?> {
            // Returns an array of nulls of the given size for the Parcel to fill.
            return arrayOfNulls(size)
        }
    }

}
