/*
 * Carries an id, name, first letter and type id, all nullable strings that default to empty, and
 * lets them travel through a Parcel by writing and reading them in constructor order.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable

data class BaseInfo(
    var id:String? = "",
    var name:String? = "",
    var first_letter:String? = "",
    var type_id:String? = "") : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(first_letter)
        parcel.writeString(type_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseInfo> {
        /**
         * The reads must follow the same order writeToParcel wrote them, or values land in the
         * wrong fields.
         */
        override fun createFromParcel(parcel: Parcel): BaseInfo {
            return BaseInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<BaseInfo?> {
            return arrayOfNulls(size)
        }
    }
}
