/*
 * Shows a full-screen banner of four guide images, and tapping any item sends the user to the main
 * screen if logged in or to login otherwise. Back presses are ignored, so the banner is the only
 * way forward. start() launches the guide and finishes the caller.
 */
package com.nortenex.niubi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nortenex.library.event.EventMessage;
import com.nortenex.library.util.StatusBarUtil;
import com.nortenex.niubi.MainActivity;
import com.nortenex.niubi.R;
import com.nortenex.niubi.base.BaseMyActivity;
import com.nortenex.niubi.idea.GuideImageBanner;
import com.nortenex.niubi.login.LoginActivity;
import com.nortenex.niubi.login.LoginManager;

import java.util.ArrayList;

public class GuideActivity extends BaseMyActivity {
    GuideImageBanner bannerGuide;

    /**
     * The context is cast to Activity so it can be finished, so a non-Activity Context throws
     * ClassCastException after the new activity has already been requested.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, GuideActivity.class));
        ((Activity) context).finish();
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initExtras(Bundle bundle) {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // Drawable resource ids in display order, handed to the banner through a(datas).
        ArrayList<Integer> datas = new ArrayList<>();
        datas.add(R.drawable.icon_guide1);
        datas.add(R.drawable.icon_guide2);
        datas.add(R.drawable.icon_guide3);
        datas.add(R.drawable.icon_guide4);

        // The listener ignores both the view and the position, so every item leads to the same
        // login check.
        bannerGuide.setOnChildItemClickListener((view, position) -> {
            if (LoginManager.getInstance().isLoggedIn()) {
                MainActivity.startMainActivity(context, true);
            } else {
                LoginActivity.startAndMaybeFinish(context, true);
            }
        });
        bannerGuide.a(datas);
        bannerGuide.f();

        StatusBarUtil.setStatusBarMode(this, true);
    }

    /**
     * The empty override swallows the back key, so the guide can't be dismissed without tapping a
     * banner item.
     */
    @Override
    public void onBackPressed() {
    }
}
