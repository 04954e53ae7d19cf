/*
 * Attaches an injected presenter to the activity as its MVP view and detaches it on destroy.
 */
package com.nortenex.library.base;

import android.os.Bundle;

import com.nortenex.library.mvp.MvpPresenter;
import com.nortenex.library.mvp.MvpView;

import javax.inject.Inject;

/**
 * Activity封装基类，如果使用了MVP模式，请继承该类
 */
public abstract class BaseMvpActivity<T extends MvpPresenter> extends BaseActivity implements MvpView {

    @Inject
    protected T presenter;

    /**
     * on after set content view.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    protected void onAfterContentView(Bundle savedInstanceState) {
        super.onAfterContentView(savedInstanceState);
        // Runs after the content view is set and bound, before initView; presenter stays null, and
        // is not attached, unless initPresenter assigns it.
        initPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Detached before super.onDestroy unbinds views and unregisters events.
            presenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract void initPresenter();
}
