/*
 * Holds one refunded room night: a sort value, check-in and check-out times and the refund amount.
 * It can go through Android parcels or Java serialization; the parcel form is just these four
 * strings in constructor order.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable

data class OrderRefundNightInfo(
    val sort: String?="",
    val check_in_time: String?="",
    val check_out_time: String?="",
    val room_night_refund_amount: String?=""
): Parcelable, java.io.Serializable {

    companion object CREATOR :
        Parcelable.Creator<OrderRefundNightInfo>{
        override fun createFromParcel(source: Parcel?): OrderRefundNightInfo {
            // A null source throws at the !! check; otherwise the four strings are read in the
            // order writeToParcel writes them.
            return OrderRefundNightInfo(
                source!!.readString(),
                source.readString(),
                source.readString(),
                source.readString()

            )
        }

        override fun newArray(size: Int): Array<OrderRefundNightInfo?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * OrderRefundRoomInfo also calls this for each nested night, so the field order here is shared
     * with its reader.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest!!.writeString(sort)
        dest.writeString(check_in_time)
        dest.writeString(check_out_time)
        dest.writeString(room_night_refund_amount)

    }

}
