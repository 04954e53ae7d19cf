/*
 * Wraps a list of ReasonInfo items and parcels them as a count followed by each item's own fields.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable

data class ChangeRefundReason(val refund_or_change_reasons: ArrayList<ReasonInfo> = ArrayList()) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing the count first tells createFromParcel how many entries to read; an empty list
        // writes just 0.
        parcel.writeInt(refund_or_change_reasons.size)
        refund_or_change_reasons.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChangeRefundReason> {
        override fun createFromParcel(parcel: Parcel): ChangeRefundReason {
            val size = parcel.readInt()
            val reason_list: ArrayList<ReasonInfo> = ArrayList(size)
            for (i in 0 until size) {
                // Hands each item to ReasonInfo.CREATOR, in the same order the items were written.
                reason_list.add(ReasonInfo.CREATOR.createFromParcel(parcel))
            }
            return ChangeRefundReason(refund_or_change_reasons = reason_list)
        }

        override fun newArray(size: Int): Array<ChangeRefundReason?> {
            return arrayOfNulls(size)
        }
    }
}
