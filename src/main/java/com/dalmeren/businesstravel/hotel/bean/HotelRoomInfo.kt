/*
 * Carries one hotel room's details, with its hotel, guest and city, between Android components as
 * a Parcelable. writeToParcel writes the fields in declaration order, and CREATOR.createFromParcel
 * reads them back in that same order, so any added, removed or reordered field must change both
 * methods together. Each of the two lists is written as a presence flag and a count, followed by
 * its items through their own writeToParcel, while the two member beans go through Java
 * serialization.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable
import com.dalmeren.businesstravel.bean.MemberListBean
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean
import java.io.Serializable

/**
 * cityId has no default, so every construction must supply it; the defaults are not used when
 * unparceling, where nullable strings can come back as null.
 */
data class HotelRoomInfo(
        var windowFlag: String? ="",
        var maxLiveNumber: Int = 2,
        var images: ArrayList<ImageInfo>? = ArrayList(),
        var floor: String? = "",
        var area: String? = "",
        var hotel_id: String? = "",
        var hotel_uuid: String? = "",
        var room_uuid: String? = "",
        var hotelName: String? = "",
        var hotelAddress: String? = "",
        var hotelExamineId: String? = "",
        var memberListBean: MemberListBean?=null,
        var memberBean: ChooseMemberResultBean?=null,
        var hotelRoomFacilities: ArrayList<HotelRoomFacilities>?=ArrayList(),
        var internetWay: String? = "",
        var extraBed: String? = "",
        var roomExplain: String? = "",
        var hotelPhone: String = "",
        var hotelLAndL: String = "",
        var cityId: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HotelRoomInfo> {
            // Each argument consumes the next value the write side produced, so the argument order
            // mirrors writeToParcel field by field.
            override fun createFromParcel(parcel: Parcel): HotelRoomInfo {
                return HotelRoomInfo(
                        parcel.readString(),
                        parcel.readInt(),
                        // a 0 flag marks a null list, otherwise the size follows
                        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                            ArrayList<ImageInfo>(size).apply {
                                for (i in 0 until size)
                                    // Items are rebuilt with ImageInfo.CREATOR instead of
                                    // readParcelable because the writer calls each item's
                                    // writeToParcel directly, with no class name written before
                                    // it.
                                    add(ImageInfo.CREATOR.createFromParcel(parcel))
                            }
                        },
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readSerializable() as MemberListBean?,
                        parcel.readSerializable() as ChooseMemberResultBean?,
                        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                            ArrayList<HotelRoomFacilities>(size).apply {
                                for (i in 0 until size)
                                    add(HotelRoomFacilities.CREATOR.createFromParcel(parcel))
                            }
                        },
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<HotelRoomInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(windowFlag)
        parcel.writeInt(maxLiveNumber)
        // An empty list writes 1 then 0 and reads back as an empty list, while null writes only 0;
        // a list of 3 images writes 1, 3 and then three image blocks.
        images?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { bean ->
                bean.writeToParcel(parcel, flags)
            }

        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        parcel.writeString(floor)
        parcel.writeString(area)
        parcel.writeString(hotel_id)
        parcel.writeString(hotel_uuid)
        parcel.writeString(room_uuid)
        parcel.writeString(hotelName)
        parcel.writeString(hotelAddress)
        parcel.writeString(hotelExamineId)
        // Both beans are written through Java serialization and read back with casts to their own
        // types; a null bean round-trips as null.
        parcel.writeSerializable(memberListBean as Serializable?)
        parcel.writeSerializable(memberBean as Serializable?)
        hotelRoomFacilities?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { bean ->
                bean.writeToParcel(parcel, flags)
            }
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        parcel.writeString(internetWay)
        parcel.writeString(extraBed)
        parcel.writeString(roomExplain)
        // hotelPhone, hotelLAndL and cityId are non-null properties, which is what lets the reader
        // unwrap their strings with !!.
        parcel.writeString(hotelPhone)
        parcel.writeString(hotelLAndL)
        parcel.writeString(cityId)
    }
}
