/*
 * Bridges an RxJava stream of BaseResponse envelopes to two abstract callbacks, onSuccess and
 * onFailure, which subclasses implement. When isShowLoading is true and a view is given, the
 * view's progress dialog is shown on subscription. It is dismissed after the value or the error
 * has been handled.
 */
package com.dalmeren.businesstravel.hotel.http

import com.dalmeren.businesstravel.base.BaseView
import com.dalmeren.businesstravel.hotel.bean.BaseResponse

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class HotelBaseResponseObserver<T>(private val view: BaseView? = null, private val isShowLoading: Boolean? = true) : Observer<BaseResponse<T>> {

    var disposable: Disposable? = null

    override fun onSubscribe(d: Disposable) {
        if (isShowLoading == true) {
            view?.showProDialog()
        }
        // Kept so that onError and onComplete can dispose the subscription.
        disposable = d
    }

    override fun onNext(resBean: BaseResponse<T>) {
        onSuccess(resBean)
        if (isShowLoading == true) {
            view?.dismissProDialog()
        }
    }

    override fun onError(e: Throwable) {
        if (disposable != null && !(disposable!!.isDisposed)) {
            disposable!!.dispose()
        }
        onFailure(e)
        if (isShowLoading == true) {
            view?.dismissProDialog()
        }
    }

    override fun onComplete() {
        if (!(disposable!!.isDisposed)) {
            disposable?.dispose()
        }
    }

    abstract fun onFailure(e: Throwable?)
    abstract fun onSuccess(resBean: BaseResponse<T>?)

}
