/*
 * Connects CheckPhoneActivity's annotated fields to views in its layout and wires four of its
 * buttons to onViewClicked, in the ButterKnife binder style. The constructor looks up each view
 * under the given root and casts it to the field's type. For clickable views it also keeps the
 * view and installs a debouncing listener that forwards the click. unbind reverses all of this
 * once: it clears the fields and listeners, and rejects a second call.
 */
package com.dalmeren.businesstravel.ticket.acitvity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.widget.MaxRecyclerView;

public class CheckPhoneActivity_ViewBinding implements Unbinder {
  private CheckPhoneActivity target;

  private View tvBlackView;

  private View tvBlackTwoView;

  private View tvContinueView;

  private View tvRefreshView;

  public CheckPhoneActivity_ViewBinding(CheckPhoneActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's hierarchy can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public CheckPhoneActivity_ViewBinding(final CheckPhoneActivity target, View source) {
    this.target = target;

    // The quoted description is what ButterKnife's Utils puts in its error if the id is missing or
    // the view has the wrong type.
    target.mCheckPhoneRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_checkphone, "field 'mCheckPhoneRecyclerView'", MaxRecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_black, "field 'tvBlack' and method 'onViewClicked'");
    target.tvBlack = Utils.castView(view, R.id.tv_black, "field 'tvBlack'", TextView.class);
    // Kept so that unbind can remove the listener after the activity's field has been nulled.
    tvBlackView = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself, so
    // one tap leads to one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_blacktwo, "field 'mBlackTwo' and method 'onViewClicked'");
    target.mBlackTwo = Utils.castView(view, R.id.tv_blacktwo, "field 'mBlackTwo'", TextView.class);
    tvBlackTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'tvContinue' and method 'onViewClicked'");
    target.tvContinue = Utils.castView(view, R.id.tv_continue, "field 'tvContinue'", TextView.class);
    tvContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reshstatus, "field 'mRefreshStatus' and method 'onViewClicked'");
    target.mRefreshStatus = Utils.castView(view, R.id.tv_reshstatus, "field 'mRefreshStatus'", TextView.class);
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, com.nortenex.niubi.R.id.time_tv, "field 'name'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.ll_resh, "field 'refresh'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CheckPhoneActivity target = this.target;
    // The target is cleared right after this check, so a repeated unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckPhoneRecyclerView = null;
    target.tvTime = null;
    target.tvBlack = null;
    target.mBlackTwo = null;
    target.tvContinue = null;
    target.mRefreshStatus = null;
    target.name = null;
    target.refresh = null;

    // Removing the listeners drops their references back to the target activity.
    tvBlackView.setOnClickListener(null);
    tvBlackView = null;
    tvBlackTwoView.setOnClickListener(null);
    tvBlackTwoView = null;
    tvContinueView.setOnClickListener(null);
    tvContinueView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
  }
}
