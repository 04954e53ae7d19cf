/*
 * Carries one hotel payment record of eight nullable Strings and makes it Parcelable, so Android
 * can pass it between components. writeToParcel writes the fields in declaration order, and
 * CREATOR reads them back in that same order.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable

data class HotelPay(
    val id: String? = "",
    val order_id: String? = "",
    val payment_status: String? = "",
    val payment_type: String? = "",
    val payment_time: String? = "",
    val payment_total_price: String? = "",
    val create_time: String? = "",
    val payment_desc: String? = ""
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<HotelPay> {
        override fun createFromParcel(parcel: Parcel): HotelPay {
            // Each readString must line up with the matching write in writeToParcel; a null field
            // is written and read back as null.
            return HotelPay(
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

        override fun newArray(size: Int): Array<HotelPay?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A new field has to be added at the same position here and in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(order_id)
        parcel.writeString(payment_status)
        parcel.writeString(payment_type)
        parcel.writeString(payment_time)
        parcel.writeString(payment_total_price)
        parcel.writeString(create_time)
        parcel.writeString(payment_desc)
    }
}
