/*
 * Fetches hotel data over HotelRetrofit and hands the results to the view. Each request is
 * subscribed on the io scheduler and observed on the Android main thread, so the view callbacks
 * run on the UI thread. A response counts as success only when ret_code is "10000"; any other code
 * shows ret_msg as a toast. Only getHotelList tracks its subscriptions in mDisposable, so that a
 * new list request cancels the one still pending.
 */
package com.dalmeren.businesstravel.activity.hotel.hotellist

import com.dalmeren.businesstravel.base.BasePresenterImpl
import com.dalmeren.businesstravel.hotel.bean.BaseResponse
import com.dalmeren.businesstravel.hotel.bean.HotelCityBusinessResponse
import com.dalmeren.businesstravel.hotel.bean.HotelListResponse
import com.dalmeren.businesstravel.hotel.bean.HotelLoadPOIResponse
import com.dalmeren.businesstravel.hotel.bean.HotelNewStandardResponse
import com.dalmeren.businesstravel.hotel.http.HotelBaseResponseObserver
import com.dalmeren.businesstravel.hotel.http.HotelRetrofit
import com.dalmeren.businesstravel.manager.UserManager
import com.dalmeren.businesstravel.utils.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class HotelListPresenter: BasePresenterImpl<HotelListContract.View>(),HotelListContract.Presenter {

    /**
     * Holds only getHotelList subscriptions. The other three requests are never added here, so
     * clearing this never cancels them.
     */
    var mDisposable: CompositeDisposable? = CompositeDisposable()

    override fun loadPoi(city_id: String) {
        HotelRetrofit.retrofit!!.loadPoi(city_id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<HotelLoadPOIResponse>(mView,false) {
                override fun onSuccess(resBean: BaseResponse<HotelLoadPOIResponse>?) {
                    // On an error code the only feedback is the toast; the view is not notified.
                    if (resBean?.ret_code =="10000"){
                        // The equality check has already shown resBean to be non-null, so data is
                        // read without a safe call.
                        mView?.showMoreData(resBean.data)
                    }else{
                        ToastUtil.showShort(resBean?.ret_msg)
                    }
                }

                // Transport errors are ignored, so the view gets no callback at all.
                override fun onFailure(e: Throwable?) {

                }
            })
    }

    override fun getHotelList(
        city_id: String,
        page_index: Int,
        page_size: Int,
        in_date: String?,
        out_date: String?,
        apply_detail_id: String?,
        keyword: String?,
        filter_type: String?,
        filter_id: String?,
        room_price: String?,
        star_level: String?,
        brands: String?,
        facilities: String?,
        sort_rule: String?,
        from_type: String?,
        company_id: String?,
        position: String?,
        group_company: String?,
        local_city_flag:Int,
        search_enums:String?,
        search_by_position:String?,
        distance_filter:String?,
        public_and_private_flag: Int?,
        search_distance:String?
    ) {
        // Disposes any list request still in flight before starting the new one. Without this, a
        // slow earlier page could arrive after a newer search and overwrite its results.
        mDisposable?.clear()
        // Arguments up to sort_rule are passed by position and the rest by name, so any change to
        // the parameter order of the Retrofit method must keep these in step.
        HotelRetrofit.retrofit!!.getHotelList(
            city_id,
            page_index,
            page_size,
            in_date,
            out_date,
            apply_detail_id,
            keyword,
            filter_type,
            filter_id,
            room_price,
            star_level,
            brands,
            facilities,
            sort_rule,
            position = position,
            local_city_flag = local_city_flag,
            search_enums = search_enums,
            search_by_position = search_by_position,
            distance_filter = distance_filter,
            public_and_private_flag = public_and_private_flag,
            search_distance = search_distance
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<HotelListResponse>(mView,search_by_position.isNullOrEmpty()&&page_index==1) {
                // The super call keeps the base observer's own subscription handling. Adding d is
                // what lets the next getHotelList clear it.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    mDisposable?.add(d)
                }
                override fun onSuccess(resBean: BaseResponse<HotelListResponse>?) {
                    // ret_code "10000" counts as success. Any other code shows the server's
                    // ret_msg as a toast and tells the view through requestFailure.
                    if ("10000" == resBean?.ret_code) {
                        mView?.showHotelListData(resBean.data)
                    } else {
                        ToastUtil.showShort(resBean?.ret_msg)
                        mView?.requestFailure()
                    }
                }

                // A fixed network-error toast, followed by the same requestFailure as a rejected
                // response, so the view handles both cases through one callback.
                override fun onFailure(e: Throwable?) {
                    ToastUtil.showShort("网络异常，请稍后再试")
                    mView?.requestFailure()
                }

            })
    }

    override fun getHotelStandard(
        passenger_member_ids: ArrayList<String>?,
        apply_detail_id: String?,

    ) {
        // The standards are requested for the current user as reported by UserManager, together
        // with the given passengers. The observer is built with its default arguments.
        HotelRetrofit.retrofit!!.getTravelStandards(UserManager.getUserId(),passenger_member_ids,apply_detail_id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<HotelNewStandardResponse>(mView) {
                override fun onSuccess(resBean: BaseResponse<HotelNewStandardResponse>?) {
                    if (resBean?.ret_code =="10000"){
                        mView?.showStandard(resBean.data)
                    }else{
                        ToastUtil.showShort(resBean?.ret_msg)
                    }
                }

                // Failures are ignored, so showStandard is simply never called.
                override fun onFailure(e: Throwable?) {

                }

            })
    }

    override fun getHotelCityBusiness(city_id: String, check_in_date: String, check_out_date: String) {
        // The dates are passed to the service unchecked, exactly as the caller gives them.
        HotelRetrofit.retrofit!!.getHotelCityBusiness(city_id,check_in_date,check_out_date).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<HotelCityBusinessResponse>(mView) {
                override fun onSuccess(resBean: BaseResponse<HotelCityBusinessResponse>?) {
                    if (resBean?.ret_code =="10000"){
                        mView?.showBusiness(resBean.data)
                    }else{
                        ToastUtil.showShort(resBean?.ret_msg)
                    }
                }

                // Failures are ignored, so showBusiness is never called.
                override fun onFailure(e: Throwable?) {

                }

            })
    }

}
