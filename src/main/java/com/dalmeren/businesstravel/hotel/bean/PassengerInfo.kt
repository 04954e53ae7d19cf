/*
 * Holds one traveller's identity, contact, department and cost-centre strings, and lets Android
 * pass them between components through a Parcel. writeToParcel and CREATOR.createFromParcel must
 * stay in step, since both handle the eight fields in constructor order.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable

data class PassengerInfo(
        val passenger_id: String? = "",
        val member_id: String? = "",
        val name: String? = "",
        val phone: String? = "",
        val department_id: String? = "",
        val department_name: String? = "",
        val costcent_id: String? = "",
        val costcent_name: String? = "") : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes all eight fields in declaration order. writeString accepts null, so a nullable field
     * is stored as null rather than being replaced with an empty string.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(passenger_id)
        out.writeString(member_id)
        out.writeString(name)
        out.writeString(phone)
        out.writeString(department_id)
        out.writeString(department_name)
        out.writeString(costcent_id)
        out.writeString(costcent_name)
    }

    companion object CREATOR : Parcelable.Creator<PassengerInfo> {
        override fun createFromParcel(parcel: Parcel): PassengerInfo {
            // Reads by position, so the order must match the writes above. A field written as null
            // comes back as null, not as the empty-string default.
            return PassengerInfo(parcel.readString(),parcel.readString(),
                    parcel.readString(),parcel.readString(),
                    parcel.readString(),parcel.readString(),
                    parcel.readString(),parcel.readString())
        }

        override fun newArray(size: Int): Array<PassengerInfo?> {
            return arrayOfNulls(size)
        }
    }


}
