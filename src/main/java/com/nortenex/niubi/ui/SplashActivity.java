/*
 * Runs the launch screen: it asks the presenter for either a plain countdown or a splash ad, then
 * routes the user when the presenter calls onCountdownFinished. On a first launch no ad is loaded
 * and the guide follows the countdown. Later launches load an ad, and if the ad has an image the
 * wait becomes 2500 and the image can be tapped to open its link. The adEntity field is shared
 * between onAdLoaded and the click handler.
 */
package com.nortenex.niubi.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.flyco.roundview.RoundTextView;
import com.nortenex.library.event.EventMessage;
import com.nortenex.niubi.MainActivity;
import com.nortenex.niubi.R;
import com.nortenex.niubi.base.BaseMyActivity;
import com.nortenex.niubi.entity.TtAdEntity;
import com.nortenex.niubi.login.LoginActivity;
import com.nortenex.niubi.login.LoginManager;
import com.nortenex.niubi.splash.SplashPresenter;
import com.nortenex.niubi.splash.SplashView;

public class SplashActivity extends BaseMyActivity<SplashPresenter> implements SplashView {
    ImageView ivSplash;
    RoundTextView tvAd;
    ImageView ivAd;

    /**
     * Set only when a loaded ad has an image URL, and otherwise left null, which makes ad clicks
     * do nothing.
     */
    private TtAdEntity.AdEntity adEntity;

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
        return R.layout.activity_splash;
    }

    @Override
    protected void initExtras(Bundle bundle) {

    }

    @Override
    protected void initView() {
        jumpToNext(true);
        // Clicks are ignored for a logged-out user or an ad without forwardUrl. Otherwise the
        // countdown is cancelled before navigating, and main is started before the web page so the
        // page opens above it.
        ivAd.setOnClickListener(v -> {
            if (!LoginManager.getInstance().isLoggedIn()) {
                return;
            }
            if (adEntity != null && !TextUtils.isEmpty(adEntity.forwardUrl)) {
                presenter.cancelCountdown();
                MainActivity.startMainActivity(context, true);
                WebViewActivity.start(context, adEntity.forwardUrl);
            }
        });
    }

    @Override
    protected void initPresenter() {
        buildComponent().inject(this);
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * On the first launch, or when not called at startup, only waits before moving on;
     * otherwise loads the splash ad first.
     */
    private void jumpToNext(boolean isFirst) {

        // The default of true makes a missing preference count as a first launch. For example, a
        // fresh install with isFirst true calls startCountdown(1500), while a later launch with
        // isFirst true calls loadAd().
        if (SPUtils.getInstance().getBoolean("first_launch", true) || !isFirst) {
            presenter.startCountdown(isFirst ? 1500 : 10);
        } else {
            presenter.loadAd();
        }

    }

    @Override
    public void onAdLoaded(TtAdEntity.AdEntity adEntity) {
        // adEntity must be non-null. An ad without an image URL is handled as a failed ad, and
        // storing it lets the click handler reach forwardUrl.
        if (!TextUtils.isEmpty(adEntity.imageUrl)) {
            this.adEntity = adEntity;
            // The 2500 wait starts before the image request, so routing still happens even if
            // Glide never delivers the drawable.
            presenter.startCountdown(2500);
            tvAd.setVisibility(View.VISIBLE);
            ivAd.setVisibility(View.VISIBLE);
            // The anonymous ImageViewTarget puts the loaded drawable straight onto ivAd.
            Glide.with(context).load(adEntity.imageUrl).into(new ImageViewTarget<Drawable>(ivAd) {
                @Override
                protected void setResource(Drawable resource) {
                    ivAd.setImageDrawable(resource);
                }
            });
        } else {
            onAdFailed(null);
        }
    }

    @Override
    public void onAdFailed(String error) {
        // Both a failed ad and an ad without an image fall back to the same 1500 wait as a first
        // launch, and error is not read, so the null passed from onAdLoaded is harmless.
        presenter.startCountdown(1500);
    }

    @Override
    public void onCountdownFinished() {
        // The flag is cleared only here, after GuideActivity.start, so a launch that ends before
        // the countdown finishes still counts as a first launch next time. GuideActivity.start
        // also finishes this activity.
        if (SPUtils.getInstance().getBoolean("first_launch", true)) {
            GuideActivity.start(context);
            SPUtils.getInstance().put("first_launch", false);
        } else if (LoginManager.getInstance().isLoggedIn()) {
            MainActivity.startMainActivity(context, true);
        } else {
            LoginActivity.startAndMaybeFinish(context, true);
        }
    }
}
