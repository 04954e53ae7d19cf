/*
 * Runs the order detail screen's network requests on the io scheduler and delivers results on the
 * main thread. Three calls go through HotelRetrofit with a HotelBaseResponseObserver bound to the
 * view; they pass data on only when ret_code is "10000" and otherwise toast the server's ret_msg.
 * createExamineOrder instead posts a JSON body through UserRetrofit inside the view's progress
 * dialog. Every view call goes through mView?, so nothing is delivered once the view is gone.
 */
package com.dalmeren.businesstravel.activity.hotel.order

import com.google.gson.Gson
import com.dalmeren.businesstravel.base.BasePresenterImpl
import com.dalmeren.businesstravel.bean.request.BasicRequestBean
import com.dalmeren.businesstravel.bean.respone.BasicResultBean
import com.dalmeren.businesstravel.bean.respone.ResponseBean
import com.dalmeren.businesstravel.hotel.bean.BaseResponse
import com.dalmeren.businesstravel.hotel.bean.HotelOrderDetailResponse
import com.dalmeren.businesstravel.hotel.bean.HotelUnsubscribeInfo
import com.dalmeren.businesstravel.hotel.http.HotelBaseResponseObserver
import com.dalmeren.businesstravel.hotel.http.HotelRetrofit
import com.dalmeren.businesstravel.http.api.UserRetrofit
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver
import com.dalmeren.businesstravel.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HotelOrderDetailPresenter : BasePresenterImpl<HotelOrderDetailContract.View>(),
    HotelOrderDetailContract.Presenter {
    override fun getHotelOrderDetail(order_id: String) {
        HotelRetrofit.getRetrofit()!!
            .getHotelOrderDetail(order_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<HotelOrderDetailResponse>(mView) {
                override fun onSuccess(resBean: BaseResponse<HotelOrderDetailResponse>?) {
                    // The check uses the body's own ret_code, not just transport success. "10000"
                    // forwards data, possibly null, to showData; any other code, or a null body,
                    // falls to the toast.
                    if (resBean?.ret_code == "10000") {
                        mView?.showData(resBean.data)
                    } else {
                        ToastUtil.showShort(resBean?.ret_msg)
                    }
                }

                // Transport errors end in this empty handler, so the view gets neither data nor a
                // toast from this presenter.
                override fun onFailure(e: Throwable?) {
                }

            })
    }

    override fun cancelOrder(order_id: String) {
        HotelRetrofit.getRetrofit()!!
            .cancelOrder(order_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<Any>(mView) {
                override fun onSuccess(resBean: BaseResponse<Any>?) {
                    if (resBean?.ret_code == "10000") {
                        mView?.onCancelSucceed()
                    } else {
                        ToastUtil.showShort(resBean?.ret_msg)
                    }
                }

                override fun onFailure(e: Throwable?) {
                }

            })
    }

    override fun createExamineOrder(order_id: String) {
        // This endpoint takes the request as a JSON string: a BasicRequestBean with only order_id
        // set, serialized by Gson.
        val bean = BasicRequestBean()
        bean.order_id = order_id
        val reqJson = Gson().toJson(bean)
        // The dialog opens before subscribing and is closed in both onSuccess and onFailure, so
        // every outcome the observer sees dismisses it.
        mView?.showProDialog()
        UserRetrofit.builder()
            .createExamineOrder(reqJson)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseResponseObserver<BasicResultBean>() {
                override fun onSuccess(resBean: ResponseBean<BasicResultBean>?) {
                    mView?.dismissProDialog()
                    // The whole response reaches the view with no ret_code check; reading it is
                    // left to onExamineSucceed.
                    mView?.onExamineSucceed(resBean!!)
                }

                override fun onFailure(e: Throwable) {
                    mView?.dismissProDialog()
                    e.printStackTrace()
                }

            })
    }

    override fun getUnHotelDetail(order_id: String) {
        HotelRetrofit.getRetrofit()!!
            .getUnHotelDetail(order_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                HotelBaseResponseObserver<ArrayList<HotelUnsubscribeInfo>>(mView) {
                override fun onSuccess(resBean: BaseResponse<ArrayList<HotelUnsubscribeInfo>>?) {
                    if (resBean?.ret_code == "10000") {
                        // A null data field becomes an empty list, so the view always receives a
                        // non-null list.
                        mView?.setUnHotelDetailList(resBean.data ?: arrayListOf())
                    } else {
                        ToastUtil.showShort(resBean?.ret_msg)
                    }
                }

                override fun onFailure(e: Throwable?) {
                }

            })
    }
}
