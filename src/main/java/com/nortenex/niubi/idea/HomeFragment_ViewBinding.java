/*
 * Connects HomeFragment's twelve view fields to the inflated home layout and clears them again.
 * The constructor must run before HomeFragment.initView uses these fields, since each is assigned
 * only here; a missing id or a view of another type makes the lookup throw instead of leaving the
 * field null.
 */
package com.nortenex.niubi.idea;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.widget.MsgView;
import com.sunfusheng.marqueeview.MarqueeView;
import com.nortenex.niubi.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.ivServicePhone = Utils.findRequiredViewAsType(source, R.id.iv_service_phone, "field 'ivServicePhone'", ImageView.class);
    target.rvFunction = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'rvFunction'", RecyclerView.class);
    target.tvWaitCheck = Utils.findRequiredViewAsType(source, R.id.tv_wait_check, "field 'tvWaitCheck'", TextView.class);
    target.tvNewCheck = Utils.findRequiredViewAsType(source, R.id.tv_new_check, "field 'tvNewCheck'", TextView.class);
    target.tvMyCheck = Utils.findRequiredViewAsType(source, R.id.tv_my_check, "field 'tvMyCheck'", TextView.class);
    target.tvTravelRules = Utils.findRequiredViewAsType(source, R.id.tv_travel_rules, "field 'tvTravelRules'", TextView.class);
    // bannerMain and mvBanner are looked up with their custom widget classes, so the layout must
    // declare MainAdBanner and MarqueeView at those ids.
    target.bannerMain = Utils.findRequiredViewAsType(source, R.id.banner_main, "field 'bannerMain'", MainAdBanner.class);
    target.mvBanner = Utils.findRequiredViewAsType(source, R.id.mv_banner, "field 'mvBanner'", MarqueeView.class);
    target.tvMyCheckCount = Utils.findRequiredViewAsType(source, R.id.tv_my_check_count, "field 'tvMyCheckCount'", MsgView.class);
    target.llNoticeParent = Utils.findRequiredViewAsType(source, R.id.ll_notice_parent, "field 'llNoticeParent'", LinearLayout.class);
    target.tvWaitCheckCount = Utils.findRequiredViewAsType(source, R.id.tv_wait_check_count, "field 'tvWaitCheckCount'", MsgView.class);
    target.cvParent = Utils.findRequiredViewAsType(source, R.id.cv_parent, "field 'cvParent'", CardView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Unbinding twice throws, because the first call drops the target reference before clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released with the layout; code in HomeFragment that
    // runs later finds them null.
    target.ivServicePhone = null;
    target.rvFunction = null;
    target.tvWaitCheck = null;
    target.tvNewCheck = null;
    target.tvMyCheck = null;
    target.tvTravelRules = null;
    target.bannerMain = null;
    target.mvBanner = null;
    target.tvMyCheckCount = null;
    target.llNoticeParent = null;
    target.tvWaitCheckCount = null;
    target.cvParent = null;
  }
}
