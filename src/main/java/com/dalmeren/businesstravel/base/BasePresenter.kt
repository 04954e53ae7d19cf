/*
 * Presenter contract for attaching and detaching a view; addDisposable does nothing by default.
 */
package com.dalmeren.businesstravel.base

import io.reactivex.disposables.Disposable

interface BasePresenter<in T : BaseView> {

    fun addDisposable(d: Disposable) {}

    fun attachView(view: T)

    fun detachView()
}
