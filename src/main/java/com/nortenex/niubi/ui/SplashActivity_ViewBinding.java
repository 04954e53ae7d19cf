/*
 * Binds SplashActivity's ivSplash, tvAd and ivAd fields to the iv_splash, tv_ad and iv_ad views
 * through ButterKnife, and nulls all three on unbind.
 */
package com.nortenex.niubi.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.nortenex.niubi.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or its view has another type, so the splash
        // layout must hold all three views with these exact classes.
        target.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
        target.tvAd = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tvAd'", RoundTextView.class);
        target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call before the fields
        // are reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSplash = null;
        target.tvAd = null;
        target.ivAd = null;
    }
}
