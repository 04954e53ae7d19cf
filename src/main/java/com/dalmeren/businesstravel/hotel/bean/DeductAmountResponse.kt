/*
 * Carries a list of SegmentDeduct items through a Parcel. writeToParcel stores the size and then
 * each item, and CREATOR rebuilds the list in the same order.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable

data class DeductAmountResponse(
    val segment_deduct_amount_list: ArrayList<SegmentDeduct> = arrayListOf()

) : Parcelable {
    // Reads the item count followed by each SegmentDeduct
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<SegmentDeduct>(size).apply {
                // Items are read with SegmentDeduct.CREATOR. This matches writeToParcel, which
                // writes each item through its own writeToParcel with no class-name prefix.
                repeat(size) { add(SegmentDeduct.CREATOR.createFromParcel(parcel)) }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first because the Parcel constructor reads it to know how many items
        // follow.
        parcel.writeInt(segment_deduct_amount_list.size)
        for (deduct in segment_deduct_amount_list) {
            deduct.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeductAmountResponse> {
        override fun createFromParcel(parcel: Parcel): DeductAmountResponse {
            return DeductAmountResponse(parcel)
        }

        override fun newArray(size: Int): Array<DeductAmountResponse?> {
            return arrayOfNulls(size)
        }
    }
}
