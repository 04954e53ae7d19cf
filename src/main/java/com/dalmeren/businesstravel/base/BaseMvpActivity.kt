/*
 * Abstract activity base that joins BaseActivity with BaseView; both dialog methods just call
 * BaseActivity's own versions.
 */
package com.dalmeren.businesstravel.base

/**
 *    desc   : Mvp Activity 基类
 */
abstract class BaseMvpActivity<V : BaseView, T : BasePresenter<V>> : BaseActivity(), BaseView {
    override fun showProDialog() {
        super.showProDialog()
    }

    override fun dismissProDialog() {
        super.dismissProDialog()
    }
}
