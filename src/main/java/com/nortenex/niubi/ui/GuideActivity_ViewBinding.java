/*
 * Binds GuideActivity's bannerGuide field to the banner_guide view through ButterKnife, and clears
 * it on unbind.
 */
package com.nortenex.niubi.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortenex.niubi.R;
import com.nortenex.niubi.idea.GuideImageBanner;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks banner_guide or that view is not a GuideImageBanner, and the
        // quoted string names the field in that error.
        target.bannerGuide = Utils.findRequiredViewAsType(source, R.id.banner_guide, "field 'bannerGuide'", GuideImageBanner.class);
    }

    @Override
    public void unbind() {
        GuideActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerGuide = null;
    }
}
