/*
 * Carries a chosen hotel's identity, address, phone, location string and city, plus the selected
 * traveller data, between Android components as a Parcelable. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them: five strings, two serialized member
 * objects, then three strings. CREATOR lets the framework rebuild an instance from a Parcel.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable
import com.dalmeren.businesstravel.bean.MemberListBean
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean
import java.io.Serializable

data class HotelRoomOutInfo(var hotel_id: String, var hotelUuid: String, var hotelName: String, var hotelAddress: String, val hotelExamineId: String, val memberListBean: MemberListBean?, val memberBean: ChooseMemberResultBean?, var hotelPhone: String, var hotelLAndL: String, var cityId: String):

    Parcelable {
    /**
     * Every string is asserted non-null with !!, so a parcel holding a null for any of these
     * strings throws here; only the two member objects may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!, parcel.readString()!!,
        parcel.readString()!!, parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as MemberListBean?,
        parcel.readSerializable() as ChooseMemberResultBean?,
        parcel.readString()!!, parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hotel_id)
        parcel.writeString(hotelUuid)
        parcel.writeString(hotelName)
        parcel.writeString(hotelAddress)
        parcel.writeString(hotelExamineId)
        // Both member objects go through Java serialization, so their runtime classes must
        // implement Serializable for these casts to succeed; a null is written and read back as
        // null.
        parcel.writeSerializable(memberListBean as Serializable?)
        parcel.writeSerializable(memberBean as Serializable?)
        parcel.writeString(hotelPhone)
        parcel.writeString(hotelLAndL)
        parcel.writeString(cityId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HotelRoomOutInfo> {
        override fun createFromParcel(parcel: Parcel): HotelRoomOutInfo {
            return HotelRoomOutInfo(parcel)
        }

        override fun newArray(size: Int): Array<HotelRoomOutInfo?> {
            return arrayOfNulls(size)
        }
    }

}
