/*
 * Holds a room's refund with its list of per-night refunds. The parcel form is the sort string,
 * then a null flag, then the list size and each night written by OrderRefundNightInfo's own
 * writeToParcel. createFromParcel reads the same sequence back through
 * OrderRefundNightInfo.CREATOR, so both classes' field orders must stay matched.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable

data class OrderRefundRoomInfo(
    val sort: String? = "",
    val order_refund_night_list: ArrayList<OrderRefundNightInfo>? = arrayListOf()
): Parcelable, java.io.Serializable {

    companion object CREATOR :
        Parcelable.Creator<OrderRefundRoomInfo>{
        override fun createFromParcel(source: Parcel?): OrderRefundRoomInfo {

            return OrderRefundRoomInfo(
                source!!.readString(),
                // a leading 0 marks a null list, otherwise the size and the items follow
                if (source.readInt() == 0) null else {
                    val list = arrayListOf<OrderRefundNightInfo>()
                    // The size comes first so repeat knows how many records to read; for two
                    // nights the parcel holds 1, 2 and then two four-string records.
                    repeat(source.readInt()) { list.add(OrderRefundNightInfo.CREATOR.createFromParcel(source)) }
                    list
                }

            )
        }

        override fun newArray(size: Int): Array<OrderRefundRoomInfo?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest!!.writeString(sort)
        // An empty list is written as 1, 0 and comes back as an empty list, while only null comes
        // back as null.
        if (order_refund_night_list == null){
            dest.writeInt(0);
        }else{
            dest.writeInt(1);
            dest.writeInt(order_refund_night_list!!.size)
            for (info in order_refund_night_list!!) {
                info.writeToParcel(dest, flags)
            }
        }

    }

}
