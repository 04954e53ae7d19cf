/*
 * Fills the two MaxRecyclerView fields of the ticket-change activity and routes clicks on img_back
 * and tv_backticket to its onViewClicked. It keeps those two views so unbind() can detach their
 * listeners. unbind() nulls the list fields and drops the listeners, and it throws if called a
 * second time.
 */
package com.dalmeren.businesstravel.ticket.acitvity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.widget.MaxRecyclerView;

public class TicketDetailChangeActivity_ViewBinding implements Unbinder {
  private TicketDetailChangeActivity target;

  private View imgBackView;

  private View tvBackticketView;

  public TicketDetailChangeActivity_ViewBinding(TicketDetailChangeActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TicketDetailChangeActivity_ViewBinding(final TicketDetailChangeActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvTicketList = Utils.findRequiredViewAsType(source, R.id.rv_ticketlist, "field 'rvTicketList'", MaxRecyclerView.class);
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", MaxRecyclerView.class);
    // The back and return-ticket views are needed only for their clicks, so the activity gets no
    // field for either of them.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_backticket, "method 'onViewClicked'");
    tvBackticketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TicketDetailChangeActivity target = this.target;
    // target doubles as the already-unbound flag: once it is null, every further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTicketList = null;
    target.rvContacts = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvBackticketView.setOnClickListener(null);
    tvBackticketView = null;
  }
}
