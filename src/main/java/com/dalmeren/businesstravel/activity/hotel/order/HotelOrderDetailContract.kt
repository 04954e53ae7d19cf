/*
 * Defines the MVP contract for the hotel order detail screen. Each presenter request takes an
 * order id and answers through the matching view callback. Detail data goes to showData, a
 * cancellation to onCancelSucceed, the examine-order response to onExamineSucceed and the
 * unsubscribe list to setUnHotelDetailList.
 */
package com.dalmeren.businesstravel.activity.hotel.order

import com.dalmeren.businesstravel.base.BasePresenter
import com.dalmeren.businesstravel.base.BaseView
import com.dalmeren.businesstravel.bean.respone.BasicResultBean
import com.dalmeren.businesstravel.bean.respone.ResponseBean
import com.dalmeren.businesstravel.hotel.bean.HotelOrderDetailResponse
import com.dalmeren.businesstravel.hotel.bean.HotelUnsubscribeInfo

object HotelOrderDetailContract {

    interface Presenter : BasePresenter<View> {
        fun getHotelOrderDetail(order_id: String)
        fun cancelOrder(order_id: String)
        fun createExamineOrder(order_id: String)
        fun getUnHotelDetail(order_id: String)
    }

    interface View : BaseView {
        fun showData(data: HotelOrderDetailResponse?)
        fun onCancelSucceed()

        fun onExamineSucceed(resBean: ResponseBean<BasicResultBean>?)
        fun setUnHotelDetailList(data: ArrayList<HotelUnsubscribeInfo>)
    }
}
