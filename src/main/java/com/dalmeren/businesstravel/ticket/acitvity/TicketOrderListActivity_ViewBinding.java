/*
 * Binds TicketOrderListActivity's two switches, tab layout, pager and two title views by id.
 * Clicks on both switches and on the back arrow reach onViewClicked through debouncing listeners.
 * The constructor that takes only the activity searches the window's decor view, and unbind,
 * allowed once, nulls the six fields and detaches the three listeners.
 */
package com.dalmeren.businesstravel.ticket.acitvity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dalmeren.businesstravel.R;

public class TicketOrderListActivity_ViewBinding implements Unbinder {
  private TicketOrderListActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners, which hold the activity.
   */
  private View view7f0905c7;

  private View view7f0905bc;

  private View view7f0905b4;

  public TicketOrderListActivity_ViewBinding(TicketOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TicketOrderListActivity_ViewBinding(final TicketOrderListActivity target, View source) {
    this.target = target;

    View view;
    // Each switch is found once and then cast, so the field and the click target are the same
    // view.
    view = Utils.findRequiredView(source, R.id.order_list_my, "field 'mOrderListMy' and method 'onViewClicked'");
    target.mOrderListMy = Utils.castView(view, R.id.order_list_my, "field 'mOrderListMy'", TextView.class);
    view7f0905c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_list_all, "field 'mOrderListAll' and method 'onViewClicked'");
    target.mOrderListAll = Utils.castView(view, R.id.order_list_all, "field 'mOrderListAll'", TextView.class);
    view7f0905bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mOrderListTabLayout = Utils.findRequiredViewAsType(source, R.id.order_list_tablayout, "field 'mOrderListTabLayout'", SlidingTabLayout.class);
    target.mOrderListViewpager = Utils.findRequiredViewAsType(source, R.id.order_list_viewpager, "field 'mOrderListViewpager'", ViewPager.class);
    target.mOrderListTitleTwo = Utils.findRequiredViewAsType(source, R.id.ticket_order_list_title_two, "field 'mOrderListTitleTwo'", LinearLayout.class);
    target.mOrderListTitleOne = Utils.findRequiredViewAsType(source, R.id.ticket_order_list_title_one, "field 'mOrderListTitleOne'", TextView.class);
    // The back arrow has no field; only its listener is bound, and onViewClicked finishes the
    // activity for this id.
    view = Utils.findRequiredView(source, com.nortenex.niubi.R.id.order_list_left_arrow, "method 'onViewClicked'");
    view7f0905b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TicketOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail at the check above.
    this.target = null;

    target.mOrderListMy = null;
    target.mOrderListAll = null;
    target.mOrderListTabLayout = null;
    target.mOrderListViewpager = null;
    target.mOrderListTitleTwo = null;
    target.mOrderListTitleOne = null;

    view7f0905c7.setOnClickListener(null);
    view7f0905c7 = null;
    view7f0905bc.setOnClickListener(null);
    view7f0905bc = null;
    view7f0905b4.setOnClickListener(null);
    view7f0905b4 = null;
  }
}
