/*
 * Holds one booked room's number and its customers as mutable strings, parceled as two strings in
 * constructor order.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable

data class OrderRoomInfo(
    var room_no: String? = "",
    var room_customers: String? = ""
): Parcelable {

    companion object CREATOR :
        Parcelable.Creator<OrderRoomInfo>{
        override fun createFromParcel(source: Parcel?): OrderRoomInfo {
            // Reads room_no and then room_customers, the order writeToParcel uses.
            return OrderRoomInfo(
                source!!.readString(),
                source.readString()

            )
        }

        override fun newArray(size: Int): Array<OrderRoomInfo?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest!!.writeString(room_no)
        dest.writeString(room_customers)

    }

}
