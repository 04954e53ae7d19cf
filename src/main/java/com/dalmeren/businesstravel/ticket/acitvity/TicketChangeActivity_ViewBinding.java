/*
 * Wires the activity's views. The constructor finds each view by id under the source view, stores
 * the typed ones in the activity's fields, and attaches a debouncing listener that sends the
 * clicks of six views to onViewClicked. Views that carry a listener are also kept here so unbind
 * can detach them. unbind clears the activity's fields and these references, and it may run only
 * once.
 */
package com.dalmeren.businesstravel.ticket.acitvity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.widget.MaxRecyclerView;

public class TicketChangeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private TicketChangeActivity target;

  private View arrivePlaceView;

  private View departureTimeView;

  private View onlySwitchView;

  private View leftArrowView;

  private View rightView;

  private View travelersSearchView;

  public TicketChangeActivity_ViewBinding(TicketChangeActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public TicketChangeActivity_ViewBinding(final TicketChangeActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field description if the layout lacks this id.
    target.mTicketChangeDeparturePlace = Utils.findRequiredViewAsType(source, R.id.ticket_change_departure_place, "field 'mTicketChangeDeparturePlace'", TextView.class);
    // A single lookup serves both the field and the click handler; castView checks that the view
    // really is a TextView.
    view = Utils.findRequiredView(source, R.id.ticket_change_arrive_place, "field 'mTicketChangeArrivePlace' and method 'onViewClicked'");
    target.mTicketChangeArrivePlace = Utils.castView(view, R.id.ticket_change_arrive_place, "field 'mTicketChangeArrivePlace'", TextView.class);
    arrivePlaceView = view;
    // ButterKnife's debouncing listener drops clicks that follow one another in quick succession,
    // so onViewClicked does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_change_departure_time, "field 'mTicketChangeDepartureTime' and method 'onViewClicked'");
    target.mTicketChangeDepartureTime = Utils.castView(view, R.id.ticket_change_departure_time, "field 'mTicketChangeDepartureTime'", TextView.class);
    departureTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_change_only_switch, "field 'mTicketChangeOnlySwitch' and method 'onViewClicked'");
    target.mTicketChangeOnlySwitch = Utils.castView(view, R.id.ticket_change_only_switch, "field 'mTicketChangeOnlySwitch'", ImageView.class);
    onlySwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTicketChangeTravelersRecycle = Utils.findRequiredViewAsType(source, R.id.ticket_change_travelers_recycle, "field 'mTicketChangeTravelersRecycle'", MaxRecyclerView.class);
    // The left arrow, the right button and the search view are click-only: they get a listener but
    // no field in the activity.
    view = Utils.findRequiredView(source, R.id.ticket_change_left_arrow, "method 'onViewClicked'");
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_change_right, "method 'onViewClicked'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_change_travelers_search, "method 'onViewClicked'");
    travelersSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TicketChangeActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the bindings count as released before the fields are nulled.
    this.target = null;

    target.mTicketChangeDeparturePlace = null;
    target.mTicketChangeArrivePlace = null;
    target.mTicketChangeDepartureTime = null;
    target.mTicketChangeOnlySwitch = null;
    target.mTicketChangeTravelersRecycle = null;

    // Removes each anonymous listener, since each one holds a reference to the activity.
    arrivePlaceView.setOnClickListener(null);
    arrivePlaceView = null;
    departureTimeView.setOnClickListener(null);
    departureTimeView = null;
    onlySwitchView.setOnClickListener(null);
    onlySwitchView = null;
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    travelersSearchView.setOnClickListener(null);
    travelersSearchView = null;
  }
}
