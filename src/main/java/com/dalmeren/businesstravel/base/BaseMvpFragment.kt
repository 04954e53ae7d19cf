/*
 * Abstract fragment base that joins BaseFragment with BaseView; both dialog methods just call
 * BaseFragment's own versions.
 */
package com.dalmeren.businesstravel.base

/**
 *    desc   : Mvp Fragment 基类
 */
abstract class BaseMvpFragment<V : BaseView, T : BasePresenter<V>> : BaseFragment(), BaseView {

    override fun showProDialog() {
        super.showProDialog()
    }

    override fun dismissProDialog() {
        super.dismissProDialog()
    }
}
