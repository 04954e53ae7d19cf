/*
 * Presenter base that keeps the attached view and collects Rx subscriptions; detachView clears the
 * view and disposes every subscription added so far.
 */
package com.dalmeren.businesstravel.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BasePresenterImpl<V : BaseView> : BasePresenter<V> {

    var mView: V? = null

    private val mDisposable = CompositeDisposable()

    override fun addDisposable(d: Disposable) {
        mDisposable.add(d)
    }

    override fun attachView(view: V) {
        mView = view
    }

    open fun getView(): V? {
        return mView
    }

    override fun detachView() {
        mView = null
        // A disposed CompositeDisposable disposes anything added later at once, so subscriptions
        // made after reattaching are cancelled immediately.
        mDisposable.dispose()
    }
}
