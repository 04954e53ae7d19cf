/*
 * Carries an order room, its customer list and its nightly rates through an Android Parcel. The
 * parcel constructor must read fields in the same order that writeToParcel writes them: a presence
 * flag for each field, then, for the lists, a size followed by each element read through its
 * CREATOR. Changing one side without the other misreads the parcel.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable

data class RoomAndPeople(
    var order_room: OrderRoomInfo? = OrderRoomInfo(),
    var hotel_customer_infos: List<HotelCustomer>? = ArrayList(),
    val hotel_room_nights: List<NightRateInfo>? = ArrayList()
) : Parcelable {
    // Each nullable value is preceded by a 0/1 presence flag; lists also carry their size
    constructor(parcel: Parcel) : this(
        parcel.let {
            // A flag of 0 means order_room was null when written, so nothing else is read for it.
            if (it.readInt() == 0) null else OrderRoomInfo.CREATOR.createFromParcel(it)
        },
        parcel.let {
            if (it.readInt() == 0) return@let null
            // Example: two customers are written as 1, 2, then two records. An empty list writes
            // 1, 0 and reads back as empty rather than null.
            val size = it.readInt()
            val list = ArrayList<HotelCustomer>(size)
            for (index in 0 until size)
                list.add(HotelCustomer.CREATOR.createFromParcel(it))
            return@let list
        },
        parcel.let {
            if (it.readInt() == 0) return@let null
            val size = it.readInt()
            val list = ArrayList<NightRateInfo>(size)
            for (index in 0 until size)
                list.add(NightRateInfo.CREATOR.createFromParcel(it))
            return@let list
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val orderRoom = order_room
        // A null field writes only the 0 flag, and no nested data follows it.
        if (orderRoom == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            orderRoom.writeToParcel(parcel, flags)
        }
        val customers = hotel_customer_infos
        if (customers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(customers.size)
            for (customer in customers) {
                customer.writeToParcel(parcel, flags)
            }
        }
        val nights = hotel_room_nights
        if (nights == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(nights.size)
            for (night in nights) {
                night.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the creator by the name CREATOR. newArray returns all-null slots for the
     * framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<RoomAndPeople> {
        override fun createFromParcel(parcel: Parcel): RoomAndPeople {
            return RoomAndPeople(parcel)
        }

        override fun newArray(size: Int): Array<RoomAndPeople?> {
            return arrayOfNulls(size)
        }
    }
}
