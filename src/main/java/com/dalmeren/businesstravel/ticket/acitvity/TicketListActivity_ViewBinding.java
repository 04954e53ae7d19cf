/*
 * Looks up each view of TicketListActivity by id inside a root view and stores it in the
 * activity's matching field. Seven views (the title's right and left items, the four bottom filter
 * bars and the date strip's right item) are wired to the activity's onViewClicked through
 * debouncing listeners. The constructor that takes only the activity uses the window's decor view
 * as the root. unbind undoes both halves: it nulls the fifteen view fields and detaches every
 * listener kept in the view fields, and it may run only once per binding.
 */
package com.dalmeren.businesstravel.ticket.acitvity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.ticket.weight.MarqueeTextView;

public class TicketListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private TicketListActivity target;

  /**
   * Each view that carries a listener is kept in its own field so unbind can later remove the
   * listener, which captures the activity.
   */
  private View view7f090878;

  private View view7f090523;

  private View view7f0905f8;

  private View view7f09050a;

  private View view7f090529;

  private View view7f090880;

  private View view7f090877;

  public TicketListActivity_ViewBinding(TicketListActivity target) {
    // Using the decor view means the ids are searched across the whole window content, so this
    // form finds the views only once the activity's layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  public TicketListActivity_ViewBinding(final TicketListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is absent from source or the view is
    // not of the given class, so a layout edit that drops one of these ids breaks binding at once.
    target.mTicketListTitleName = Utils.findRequiredViewAsType(source, R.id.ticket_list_title_name, "field 'mTicketListTitleName'", TextView.class);
    target.mTicketListTitleCount = Utils.findRequiredViewAsType(source, R.id.ticket_list_title_count, "field 'mTicketListTitleCount'", TextView.class);
    // The title's right item is both a field and a click target, so it is found once and cast for
    // the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.ticket_list_title_right, "field 'mTicketListTitleRight' and method 'onViewClicked'");
    target.mTicketListTitleRight = Utils.castView(view, R.id.ticket_list_title_right, "field 'mTicketListTitleRight'", TextView.class);
    view7f090878 = view;
    // The debouncing listener discards a click that lands while an earlier debounced click is
    // still pending, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method with the clicked view, which has to tell them
        // apart by its id.
        target.onViewClicked(p0);
      }
    });
    target.mTicketListRecycle = Utils.findRequiredViewAsType(source, R.id.ticket_list_recycle, "field 'mTicketListRecycle'", RecyclerView.class);
    target.mTicketListBottomDepartureTimeIv = Utils.findRequiredViewAsType(source, R.id.ticket_list_bottom_departure_time_iv, "field 'mTicketListBottomDepartureTimeIv'", ImageView.class);
    target.mTicketListBottomArriveTimeIv = Utils.findRequiredViewAsType(source, R.id.ticket_list_bottom_arrive_time_iv, "field 'mTicketListBottomArriveTimeIv'", ImageView.class);
    target.mTicketListBottomDrivingTimeIv = Utils.findRequiredViewAsType(source, R.id.ticket_list_bottom_driving_time_iv, "field 'mTicketListBottomDrivingTimeIv'", ImageView.class);
    target.mTicketListBottomAdvancedFilterIv = Utils.findRequiredViewAsType(source, R.id.ticket_list_bottom_advanced_filter_iv, "field 'mTicketListBottomAdvancedFilterIv'", ImageView.class);
    target.mTicketListDateRecycle = Utils.findRequiredViewAsType(source, R.id.ticket_list_date, "field 'mTicketListDateRecycle'", RecyclerView.class);
    target.mTicketListBottomDepartureTimeTv = Utils.findRequiredViewAsType(source, R.id.ticket_list_bottom_departure_time_tv, "field 'mTicketListBottomDepartureTimeTv'", TextView.class);
    target.mTicketListBottomArriveTimeTv = Utils.findRequiredViewAsType(source, R.id.ticket_list_bottom_arrive_time_tv, "field 'mTicketListBottomArriveTimeTv'", TextView.class);
    target.mTicketListBottomDrivingTimeTv = Utils.findRequiredViewAsType(source, R.id.ticket_list_bottom_driving_time_tv, "field 'mTicketListBottomDrivingTimeTv'", TextView.class);
    target.mTicketListBottomAdvancedFilterTv = Utils.findRequiredViewAsType(source, R.id.ticket_list_bottom_advanced_filter_tv, "field 'mTicketListBottomAdvancedFilterTv'", TextView.class);
    target.ticketListNotice = Utils.findRequiredViewAsType(source, R.id.ticket_list_notice, "field 'ticketListNotice'", MarqueeTextView.class);
    target.mNoticeLinearLayout = Utils.findRequiredViewAsType(source, R.id.ticket_list_notice_linearlayout, "field 'mNoticeLinearLayout'", LinearLayout.class);
    // The bottom bars bind only a listener; their icon and text children above are separate fields
    // that this container click does not touch.
    view = Utils.findRequiredView(source, R.id.ticket_list_bottom_departure_time, "method 'onViewClicked'");
    view7f090523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_list_bottom_arrive_time, "method 'onViewClicked'");
    view7f0905f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_list_bottom_driving_time, "method 'onViewClicked'");
    view7f09050a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_list_bottom_advanced_filter, "method 'onViewClicked'");
    view7f090529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_list_date_right, "method 'onViewClicked'");
    view7f090880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_list_title_left, "method 'onViewClicked'");
    view7f090877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TicketListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest means a repeated unbind throws at the check above instead of
    // reaching fields already set to null.
    this.target = null;

    target.mTicketListTitleName = null;
    target.mTicketListTitleCount = null;
    target.mTicketListTitleRight = null;
    target.mTicketListRecycle = null;
    target.mTicketListBottomDepartureTimeIv = null;
    target.mTicketListBottomArriveTimeIv = null;
    target.mTicketListBottomDrivingTimeIv = null;
    target.mTicketListBottomAdvancedFilterIv = null;
    target.mTicketListDateRecycle = null;
    target.mTicketListBottomDepartureTimeTv = null;
    target.mTicketListBottomArriveTimeTv = null;
    target.mTicketListBottomDrivingTimeTv = null;
    target.mTicketListBottomAdvancedFilterTv = null;
    target.ticketListNotice = null;
    target.mNoticeLinearLayout = null;

    // Removing the listeners matters because each anonymous listener holds the activity, and the
    // view would otherwise keep it reachable after unbinding.
    view7f090878.setOnClickListener(null);
    view7f090878 = null;
    view7f090523.setOnClickListener(null);
    view7f090523 = null;
    view7f0905f8.setOnClickListener(null);
    view7f0905f8 = null;
    view7f09050a.setOnClickListener(null);
    view7f09050a = null;
    view7f090529.setOnClickListener(null);
    view7f090529 = null;
    view7f090880.setOnClickListener(null);
    view7f090880 = null;
    view7f090877.setOnClickListener(null);
    view7f090877 = null;
  }
}
