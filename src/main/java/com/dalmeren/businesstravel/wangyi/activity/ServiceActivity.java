/*
 * Hosts the Unicorn customer-service chat fragment under a white toolbar with a dark back arrow.
 * mCommonToolbar and mContext come from BaseActivity. The layout from getContentResId must contain
 * service_container for the fragment transaction in initView.
 */
package com.dalmeren.businesstravel.wangyi.activity;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;
import com.qiyukf.unicorn.api.Unicorn;

/**
 * Online customer service: the Unicorn chat for the user registered at login (UserManager.saveUser).
 */
public class ServiceActivity extends BaseActivity {

    @Override
    public void initToolBar() {
        mCommonToolbar.setCenterTitle("在线客服");
        mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);
        mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        StatusBarUtil.setTransparent(mContext);
        // Light mode gives the status bar dark icons so they stay readable over the white toolbar.
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    public void initView() {
        // commitAllowingStateLoss lets the fragment swap go through even after the activity state
        // is saved, where commit() would throw IllegalStateException.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.service_container, Unicorn.newServiceFragment("在线客服"))
                .commitAllowingStateLoss();
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_service;
    }
}
