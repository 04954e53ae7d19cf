package com.nortenex.library.base;

import android.os.Bundle;
import android.view.View;

import com.nortenex.library.mvp.MvpPresenter;
import com.nortenex.library.mvp.MvpView;

public abstract class BaseMvpFragment<T extends MvpPresenter> extends BaseFragment implements MvpView {

    protected T presenter;

    @Override
    public void U() {
        // Detaches before super unbinds the views.
        if (presenter != null) {
            presenter.detachView();
        }

        super.U();
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        // Attaches before super, whose code runs initView, so initView can use the presenter.
        initPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        super.a(view, savedInstanceState);
    }

    /**
     * initPresenter
     */
    protected abstract void initPresenter();

}
