/*
 * Lets two integer change fees travel between Android components by writing them into a Parcel and
 * rebuilding the object from it.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable

data class VerifyChangingFee(
    val rule_change_fee: Int,
    val ibe_change_fee: Int
) : Parcelable {

    // 写入 Parcel
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rule_change_fee)
        parcel.writeInt(ibe_change_fee)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerifyChangingFee> {
        override fun createFromParcel(parcel: Parcel): VerifyChangingFee {
            // Kotlin evaluates arguments left to right, so the first readInt fills
            // rule_change_fee, matching the write order.
            return VerifyChangingFee(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<VerifyChangingFee?> {
            return arrayOfNulls(size)
        }
    }
}
