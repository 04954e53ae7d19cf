/*
 * Sets out the contract between the hotel list screen and its presenter. The presenter's methods
 * start requests, and results come back through the View callbacks. Each response type has its own
 * show method. Each show method receives a nullable response, so a view must cope with missing
 * data. Only the hotel list request has a dedicated failure callback; the other requests never
 * report failure to the view.
 */
package com.dalmeren.businesstravel.activity.hotel.hotellist

import com.dalmeren.businesstravel.base.BasePresenter
import com.dalmeren.businesstravel.base.BaseView
import com.dalmeren.businesstravel.hotel.bean.HotelCityBusinessResponse
import com.dalmeren.businesstravel.hotel.bean.HotelListResponse
import com.dalmeren.businesstravel.hotel.bean.HotelLoadPOIResponse
import com.dalmeren.businesstravel.hotel.bean.HotelNewStandardResponse

import java.util.ArrayList

object HotelListContract {
    interface View: BaseView {
        /**
         * Called only for the hotel list request, both when the server returns an error code and
         * when the call itself fails.
         */
        fun requestFailure()
        fun showHotelListData(response: HotelListResponse?)
        fun showStandard(response: HotelNewStandardResponse?)
        /**
         * Receives the result of loadPoi.
         */
        fun showMoreData(response: HotelLoadPOIResponse?)
        fun showBusiness(response: HotelCityBusinessResponse?)

    }

    interface Presenter : BasePresenter<View> {

        /**
         * Every filter argument has a default except public_and_private_flag, so callers must
         * always pass that one, even if only null.
         */
        fun getHotelList(city_id: String,
                         page_index:Int,
                         page_size:Int,
                         in_date:String?="",
                         out_date:String?="",
                         //出差申请id
                         apply_detail_id:String?="",
                         keyword:String?="",
                         filter_type:String?="",
                         filter_id:String?="",
                         room_price:String?="",
                         star_level:String?="",
                         brands:String?="",
                         facilities:String?="",
                         sort_rule:String?="",
                         from_type:String?="",
                         company_id:String?="",
                         position:String?="",
                         group_company:String?="",
                         //本地城市
                         local_city_flag:Int=0,
                         search_enums:String?="",
                         search_by_position:String?="",
                         distance_filter:String?="",
                         public_and_private_flag: Int?,
                         search_distance:String?="")
        /**
         * The default builds a new empty list on each call that leaves the argument out, so
         * callers never share one default list.
         */
        fun getHotelStandard(passenger_member_ids: ArrayList<String>?=ArrayList(),
                             //出差申请id
                             apply_detail_id: String? = "")
        fun loadPoi(city_id: String)
        fun getHotelCityBusiness(city_id: String,check_in_date:String, check_out_date:String)
    }
}
