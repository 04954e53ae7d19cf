/*
 * Carries the details of one car booking order, including people, route, trip figures, payment
 * state, itemized charges and the car, passenger and fee lists, so it can be passed between
 * Android components as a Parcelable. writeToParcel flattens the fields into a Parcel in a fixed
 * order, and the CREATOR companion rebuilds an instance by reading that same sequence back. The
 * two sides share no markers or field names, so they must stay in lockstep: any field added,
 * removed or reordered in one must be mirrored in the other.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

/**
 * Every property is nullable and defaults to an empty string, an empty list or false, except
 * order_price and actual_pay_price, which default to "0.00". The defaults apply only when a caller
 * omits an argument, and each price is kept as a String, not a number.
 */
data class CarOrderDetailResponse(
        val order_id: String? = "",
        val order_status: String? = "",
        val book_name: String? = "",
        val book_department_name: String? = "",
        val cost_cent_name: String? = "",       //	成本中心名称
        val book_time: String? = "",
        val link_name: String? = "",
        val link_phone: String? = "",
        val order_price: String? = "0.00",

        val depart_city: String? = "",
        val arrive_city: String? = "",
        val depart_time: String? = "",
        val arrive_time: String? = "",

        val depart_place: String? = "",    //	预定用车地点
        val arrive_place: String? = "",    //	目的地

        val car_type: String? = "",         //	车型
        val order_service_type: String? = "", //	用车类型
        val cp_name: String? = "",             //	上车人
        val flight_no: String? = "",           //	航班号

        val total_mileage: String? = "",  //	总里程
        val total_time: String? = "",      //	总时长
        val project_name: String? = "",    //	出行项目
        val travel_remark: String? = "",   //	出行项目-出行备注

        val exceed_msg: String? = "",    //	超标注释

        val pay_status: String? = "",    //	支付状态
        val pay_type: String? = "",       //	支付方式
        val actual_pay_price: String? = "0.00",  //	实付款（元）

        val car_use_price: String? = "",
        val over_time_price: String? = "",
        val food_price: String? = "",
        val night_price: String? = "",
        val super_km_price: String? = "",
        val service_price: String? = "",
        val toll_price: String? = "",
        val parking_price: String? = "",
        val base_price: String? = "",
        val cancel_price: String? = "",
        val start_price: String? = "",
        val cross_bridge_price: String? = "",
        val add_price: String? = "",
        val info_price: String? = "",
        val other_price: String? = "",

        val car_info_list: ArrayList<CarInfo>? = arrayListOf(),
        val passenger_list: ArrayList<PassengerInfo>? = arrayListOf(),
        val fee_info_list: ArrayList<CarFeeInfo>? = arrayListOf(),

        val show_travel_dynamics: Boolean? = false
) : Parcelable {

    // Writes the 42 string properties first, in declaration order, then the three lists, then the
    // boolean flag. createFromParcel reads them back purely by position.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(order_id)
        parcel.writeString(order_status)
        parcel.writeString(book_name)
        parcel.writeString(book_department_name)
        parcel.writeString(cost_cent_name)
        parcel.writeString(book_time)
        parcel.writeString(link_name)
        parcel.writeString(link_phone)
        parcel.writeString(order_price)
        parcel.writeString(depart_city)
        parcel.writeString(arrive_city)
        parcel.writeString(depart_time)
        parcel.writeString(arrive_time)
        parcel.writeString(depart_place)
        parcel.writeString(arrive_place)
        parcel.writeString(car_type)
        parcel.writeString(order_service_type)
        parcel.writeString(cp_name)
        parcel.writeString(flight_no)
        parcel.writeString(total_mileage)
        parcel.writeString(total_time)
        parcel.writeString(project_name)
        parcel.writeString(travel_remark)
        parcel.writeString(exceed_msg)
        parcel.writeString(pay_status)
        parcel.writeString(pay_type)
        parcel.writeString(actual_pay_price)
        parcel.writeString(car_use_price)
        parcel.writeString(over_time_price)
        parcel.writeString(food_price)
        parcel.writeString(night_price)
        parcel.writeString(super_km_price)
        parcel.writeString(service_price)
        parcel.writeString(toll_price)
        parcel.writeString(parking_price)
        parcel.writeString(base_price)
        parcel.writeString(cancel_price)
        parcel.writeString(start_price)
        parcel.writeString(cross_bridge_price)
        parcel.writeString(add_price)
        parcel.writeString(info_price)
        parcel.writeString(other_price)
        // Each list is written as a presence int (0 for null, 1 otherwise), then its size, then
        // its elements. For example, two cars give 1, 2, car, car; an empty list gives 1, 0; null
        // gives only 0. This keeps null distinct from empty after the round trip.
        if (car_info_list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(car_info_list.size)
            car_info_list.forEach {
                // Each element writes its own fields straight into this parcel with no length
                // prefix. The element's writeToParcel must therefore consume exactly what its
                // CREATOR reads on the other side.
                it.writeToParcel(parcel, flags)
            }
        }
        if (passenger_list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(passenger_list.size)
            passenger_list.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (fee_info_list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fee_info_list.size)
            fee_info_list.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // The nullable Boolean takes two ints: a presence flag, then 1 or 0. For example, true is
        // written as 1, 1, false as 1, 0 and null as 0. The last argument of createFromParcel
        // decodes it the same way.
        if (show_travel_dynamics == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (show_travel_dynamics) 1 else 0)
        }
    }

    // Returns 0 because no file descriptors are written.
    override fun describeContents(): Int {
        return 0
    }

    // Android finds the Parcelable.Creator through the static field named CREATOR, so this
    // companion must keep that name.
    companion object CREATOR : Parcelable.Creator<CarOrderDetailResponse> {
        override fun createFromParcel(parcel: Parcel): CarOrderDetailResponse {
            // Arguments are passed positionally, one readString per string property, in the same
            // order as writeToParcel. Because every argument is supplied, the constructor defaults
            // are not applied: a null string stays null instead of becoming "" or "0.00".
            return CarOrderDetailResponse(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else {
                        // The size is read only when the presence flag was nonzero, matching the
                        // writer, which skips the size for a null list. It also sets the list's
                        // initial capacity.
                        val size = parcel.readInt()
                        ArrayList<CarInfo>(size).apply {
                            (0 until size).forEach {
                                // Elements are read one after another from the shared parcel. Each
                                // CREATOR call advances the read position past one element before
                                // the next starts.
                                add(CarInfo.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        ArrayList<PassengerInfo>(size).apply {
                            (0 until size).forEach {
                                add(PassengerInfo.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        ArrayList<CarFeeInfo>(size).apply {
                            (0 until size).forEach {
                                add(CarFeeInfo.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, which the framework uses when
         * unparceling arrays of this type.
         */
        override fun newArray(size: Int): Array<CarOrderDetailResponse?> {
            return arrayOfNulls(size)
        }
    }

}
