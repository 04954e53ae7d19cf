/*
 * Handles the phone-code check for monthly payment. Each presenter method sends one HotelRetrofit
 * request on the IO scheduler and handles the reply on the Android main thread, through a
 * HotelBaseResponseObserver bound to mView. isSendMonthCode and sendMonthCode share the same reply
 * handling, which passes data.send_time to the view's sendMonthDate. checkMonthCode calls
 * checkSucceed only when data.check_status is true. Any other ret_code shows ret_msg as a short
 * toast, and none of the three onFailure overrides do anything.
 */
package com.dalmeren.businesstravel.activity.hotel.paysafetycheck

import com.dalmeren.businesstravel.base.BasePresenterImpl
import com.dalmeren.businesstravel.bean.MonthPayInfo
import com.dalmeren.businesstravel.hotel.bean.BaseResponse
import com.dalmeren.businesstravel.hotel.http.HotelBaseResponseObserver
import com.dalmeren.businesstravel.hotel.http.HotelRetrofit
import com.dalmeren.businesstravel.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PayCheckPresenter :PayCheckContract.Presenter, BasePresenterImpl<PayCheckContract.View>() {
    override fun isSendMonthCode(phone: String, member_id: String) {
        // retrofit!! throws if HotelRetrofit has not built its client yet, so it must be set up
        // before any of these calls.
        HotelRetrofit.retrofit!!
            .isSendMonthCode(phone,member_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<MonthPayInfo>(mView) {
                // This override is empty, so this presenter neither shows nor logs request errors.
                override fun onFailure(e: Throwable?) = Unit
                override fun onSuccess(resBean: BaseResponse<MonthPayInfo>?) {
                    if (resBean?.ret_code == "10000") {
                        // A missing send_time reaches the view as an empty string, so
                        // sendMonthDate must accept "".
                        mView?.sendMonthDate(resBean?.data?.send_time?:"")

                    } else {
                        //无弹窗 提示
                        ToastUtil.showShort(resBean?.ret_msg)
                    }
                }


            })
    }

    override fun sendMonthCode(phone: String, member_id: String) {
        HotelRetrofit.retrofit!!
            .sendMonthCode(phone,member_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<MonthPayInfo>(mView) {
                override fun onFailure(e: Throwable?) = Unit
                override fun onSuccess(resBean: BaseResponse<MonthPayInfo>?) {
                    // Same handling as isSendMonthCode, so both calls update the view through
                    // sendMonthDate.
                    if (resBean?.ret_code == "10000") {
                        mView?.sendMonthDate(resBean?.data?.send_time?:"")

                    } else {
                        //无弹窗 提示
                        ToastUtil.showShort(resBean?.ret_msg)
                    }
                }


            })
    }

    override fun checkMonthCode(phone: String, member_id: String, code: String) {
        HotelRetrofit.retrofit!!
            .checkMonthCode(phone,member_id,code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<MonthPayInfo>(mView) {
                override fun onFailure(e: Throwable?) = Unit
                override fun onSuccess(resBean: BaseResponse<MonthPayInfo>?) {
                    if (resBean?.ret_code == "10000") {
                        // A null check_status counts as a failure, because only true reaches
                        // checkSucceed. fail_reason is then passed to the toast even if it is
                        // null.
                        if (resBean?.data?.check_status == true){
                            mView?.checkSucceed()
                        } else{
                            ToastUtil.showShort(resBean?.data?.fail_reason)
                        }

                    } else {
                        //无弹窗 提示
                        ToastUtil.showShort(resBean?.ret_msg)
                    }
                }


            })
    }
}
