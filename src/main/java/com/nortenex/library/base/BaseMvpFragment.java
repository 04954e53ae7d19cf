/*
 * Ties an injected presenter to the fragment's view lifetime: attached in onViewCreated, detached
 * in onDestroyView.
 */
package com.nortenex.library.base;

import android.os.Bundle;
import android.view.View;

import com.nortenex.library.mvp.MvpPresenter;
import com.nortenex.library.mvp.MvpView;

import javax.inject.Inject;

public abstract class BaseMvpFragment<T extends MvpPresenter> extends BaseFragment implements MvpView {

    @Inject
    protected T presenter;

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs before super.onViewCreated, so the presenter is attached before ButterKnife binding
        // and initView; it runs again for every recreated view.
        initPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * initPresenter
     */
    protected abstract void initPresenter();

}
