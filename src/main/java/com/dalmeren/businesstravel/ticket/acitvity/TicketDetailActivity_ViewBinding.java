/*
 * Connects a ticket-detail activity's layout to its view fields and its click handler, and later
 * undoes that connection. The constructor looks up each view by resource id under a root view,
 * casts it to the field's type and stores it on the target activity. Thirteen of those views also
 * get a debouncing click listener, and every one of them forwards to the activity's single
 * onViewClicked(View), so that method must tell the clicks apart by view id. Those thirteen views
 * are also kept here, so unbind() can null every activity field it set and then detach each
 * listener.
 */
package com.dalmeren.businesstravel.ticket.acitvity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.widget.MaxRecyclerView;

public class TicketDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind() sets it to null, which is how a second
   * unbind() call is detected.
   */
  private TicketDetailActivity target;

  /**
   * This and the other ...View fields hold the views that were given click listeners. They let
   * unbind() remove those listeners even after the activity's own fields have been nulled.
   */
  private View imgBackView;

  private View tvReshView;

  private View tvStopafterView;

  private View tvGaiqianView;

  private View tvBackticketView;

  private View tvMoneyDetailView;

  private View tvCancleView;

  private View tvNextView;

  private View imgCloseView;

  private View tvOneView;

  private View tvTwoView;

  private View tvFailresionView;

  /**
   * The tv_xuzhi view has no field on the activity, so this reference is the only handle unbind()
   * has for clearing its listener.
   */
  private View tvXuzhiView;

  /**
   * Uses the window's decor view as the search root. That only works once the activity's content
   * view has been set; before then every required lookup fails with an exception.
   */
  public TicketDetailActivity_ViewBinding(TicketDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view here is required. Any id missing under source, or any view of the wrong class,
   * throws part way through and leaves the activity partly bound. The final target parameter is
   * captured by each anonymous listener below.
   */
  public TicketDetailActivity_ViewBinding(final TicketDetailActivity target, View source) {
    this.target = target;

    View view;
    // A view that needs both a field and a listener is first fetched as a plain View. The same
    // object can then be cast for the field and also stored for unbind(). The description string
    // only shows up in the exception message when the id is not found.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The listener passes the clicked view straight to onViewClicked. The debouncing base class
    // ignores further clicks until it re-enables itself on a later main-thread pass, so a quick
    // double tap produces one call instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resh, "field 'tvResh' and method 'onViewClicked'");
    target.tvResh = Utils.castView(view, R.id.tv_resh, "field 'tvResh'", TextView.class);
    tvReshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A view without a click handler is found and cast in a single call. It is not remembered in
    // this class, because unbind() only has to null the activity field.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvStartadress = Utils.findRequiredViewAsType(source, R.id.tv_startadress, "field 'tvStartadress'", TextView.class);
    target.tvStarttime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'tvStarttime'", TextView.class);
    target.tvStartdata = Utils.findRequiredViewAsType(source, R.id.tv_startdata, "field 'tvStartdata'", TextView.class);
    target.tvAlltime = Utils.findRequiredViewAsType(source, R.id.tv_alltime, "field 'tvAlltime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_stopafter, "field 'tvStopafter' and method 'onViewClicked'");
    target.tvStopafter = Utils.castView(view, R.id.tv_stopafter, "field 'tvStopafter'", TextView.class);
    tvStopafterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEndadress = Utils.findRequiredViewAsType(source, R.id.tv_endadress, "field 'tvEndadress'", TextView.class);
    target.tvEndtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    target.tvEnddata = Utils.findRequiredViewAsType(source, R.id.tv_enddata, "field 'tvEnddata'", TextView.class);
    target.tvTrainnum = Utils.findRequiredViewAsType(source, R.id.tv_trainnum, "field 'tvTrainnum'", TextView.class);
    target.tvSeatgrade = Utils.findRequiredViewAsType(source, R.id.tv_seatgrade, "field 'tvSeatgrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_gaiqian, "field 'tvGaiqian' and method 'onViewClicked'");
    target.tvGaiqian = Utils.castView(view, R.id.tv_gaiqian, "field 'tvGaiqian'", TextView.class);
    tvGaiqianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_backticket, "field 'tvBackticket' and method 'onViewClicked'");
    target.tvBackticket = Utils.castView(view, R.id.tv_backticket, "field 'tvBackticket'", TextView.class);
    tvBackticketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBackticket = Utils.findRequiredViewAsType(source, R.id.ll_backticket, "field 'llBackticket'", LinearLayout.class);
    // Both the ticket list and the contacts list are cast to MaxRecyclerView, so the layout's
    // rv_ticketlist and rv_contacts must be that class or binding throws. rvBaoxian and rvPeople
    // further down accept any RecyclerView.
    target.rvTicketlist = Utils.findRequiredViewAsType(source, R.id.rv_ticketlist, "field 'rvTicketlist'", MaxRecyclerView.class);
    target.rv_contacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rv_contacts'", MaxRecyclerView.class);
    target.tvProname = Utils.findRequiredViewAsType(source, R.id.tv_proname, "field 'tvProname'", TextView.class);
    target.tvAffair = Utils.findRequiredViewAsType(source, R.id.tv_affair, "field 'tvAffair'", TextView.class);
    target.tvOverstand = Utils.findRequiredViewAsType(source, R.id.tv_overstand, "field 'tvOverstand'", TextView.class);
    target.imgMoey = Utils.findRequiredViewAsType(source, R.id.img_moey, "field 'imgMoey'", ImageView.class);
    target.tvMoneyPrice = Utils.findRequiredViewAsType(source, R.id.tv_money_price, "field 'tvMoneyPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_money_detail, "field 'tvMoneyDetail' and method 'onViewClicked'");
    target.tvMoneyDetail = Utils.castView(view, R.id.tv_money_detail, "field 'tvMoneyDetail'", TextView.class);
    tvMoneyDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
    target.tv_takenum = Utils.findRequiredViewAsType(source, R.id.tv_takenum, "field 'tv_takenum'", TextView.class);
    target.tv_exceed_msg = Utils.findRequiredViewAsType(source, R.id.tv_exceed_msg, "field 'tv_exceed_msg'", TextView.class);
    target.img_bodycard = Utils.findRequiredViewAsType(source, R.id.img_bodycard, "field 'img_bodycard'", ImageView.class);
    target.img_status = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'img_status'", ImageView.class);
    target.tv_paytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'tv_paytype'", TextView.class);
    target.tv_paynow = Utils.findRequiredViewAsType(source, R.id.tv_paynow, "field 'tv_paynow'", TextView.class);
    // viewTop is stored as a plain View, so no type check is made and any view class with this id
    // is accepted.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.detalieTicketpricke = Utils.findRequiredViewAsType(source, R.id.detalie_ticketpricke, "field 'detalieTicketpricke'", TextView.class);
    // Cast only to RecyclerView, unlike the two MaxRecyclerView lists above.
    target.rvBaoxian = Utils.findRequiredViewAsType(source, R.id.rv_baoxian, "field 'rvBaoxian'", RecyclerView.class);
    target.detalieServerpricke = Utils.findRequiredViewAsType(source, R.id.detalie_serverpricke, "field 'detalieServerpricke'", TextView.class);
    target.detalieTicketpeople = Utils.findRequiredViewAsType(source, R.id.detalie_ticketpeople, "field 'detalieTicketpeople'", TextView.class);
    target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
    target.rlBottomDetail = Utils.findRequiredViewAsType(source, R.id.rl_bottom_detail, "field 'rlBottomDetail'", RelativeLayout.class);
    target.rvPeople = Utils.findRequiredViewAsType(source, R.id.rv_people, "field 'rvPeople'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_one, "field 'tvOne' and method 'onViewClicked'");
    target.tvOne = Utils.castView(view, R.id.tv_one, "field 'tvOne'", TextView.class);
    tvOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two, "field 'tvTwo' and method 'onViewClicked'");
    target.tvTwo = Utils.castView(view, R.id.tv_two, "field 'tvTwo'", TextView.class);
    tvTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottomButton = Utils.findRequiredViewAsType(source, R.id.rl_bottom_button, "field 'rlBottomButton'", RelativeLayout.class);
    target.detalieGaiqianpricke = Utils.findRequiredViewAsType(source, R.id.detalie_gaiqianpricke, "field 'detalieGaiqianpricke'", TextView.class);
    target.detalieGaiqianpeople = Utils.findRequiredViewAsType(source, R.id.detalie_gaiqianpeople, "field 'detalieGaiqianpeople'", TextView.class);
    target.detalieTuipricke = Utils.findRequiredViewAsType(source, R.id.detalie_tuipricke, "field 'detalieTuipricke'", TextView.class);
    target.detalieTuipiaopeople = Utils.findRequiredViewAsType(source, R.id.detalie_tuipiaopeople, "field 'detalieTuipiaopeople'", TextView.class);
    target.rlTuipiao = Utils.findRequiredViewAsType(source, R.id.rl_tuipiao, "field 'rlTuipiao'", RelativeLayout.class);
    target.detalieTuihuanpricke = Utils.findRequiredViewAsType(source, R.id.detalie_tuihuanpricke, "field 'detalieTuihuanpricke'", TextView.class);
    target.detalieTuihuanpeople = Utils.findRequiredViewAsType(source, R.id.detalie_tuihuanpeople, "field 'detalieTuihuanpeople'", TextView.class);
    target.rlTuihuan = Utils.findRequiredViewAsType(source, R.id.rl_tuihuan, "field 'rlTuihuan'", RelativeLayout.class);
    target.rl_gaiqian = Utils.findRequiredViewAsType(source, R.id.rl_gaiqian, "field 'rl_gaiqian'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_failresion, "field 'tv_failresion' and method 'onViewClicked'");
    target.tv_failresion = Utils.castView(view, R.id.tv_failresion, "field 'tv_failresion'", TextView.class);
    tvFailresionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_shiji = Utils.findRequiredViewAsType(source, R.id.rl_shiji, "field 'rl_shiji'", RelativeLayout.class);
    target.rl_oversrand = Utils.findRequiredViewAsType(source, R.id.rl_oversrand, "field 'rl_oversrand'", RelativeLayout.class);
    target.ticketChanging = Utils.findRequiredViewAsType(source, R.id.ticket_changing_layout, "field 'ticketChanging'", RelativeLayout.class);
    target.ticketChangingTv = Utils.findRequiredViewAsType(source, R.id.ticket_changing, "field 'ticketChangingTv'", TextView.class);
    // This id comes from a different R class than every other lookup here. It must still name a
    // TextView inside source, or the constructor throws at this point.
    target.mOrderType = Utils.findRequiredViewAsType(source, com.nortenex.niubi.R.id.order_title, "field 'mOrderType'", TextView.class);
    // Bound for its click only. Nothing is stored on the activity, so onViewClicked is the only
    // code that reacts to this view.
    view = Utils.findRequiredView(source, R.id.tv_xuzhi, "method 'onViewClicked'");
    tvXuzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * May run only once per binding. Afterwards the activity's view fields are null, so any later
   * code that touches them gets a NullPointerException.
   */
  @Override
  public void unbind() {
    TicketDetailActivity target = this.target;
    // A second call finds target already null and throws, so unbinding twice fails loudly instead
    // of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field work, so the guard above also trips on a later call if something
    // below throws midway.
    this.target = null;

    // Nulls each activity field that the constructor assigned, in the same order, so the activity
    // no longer references the view hierarchy.
    target.imgBack = null;
    target.tvResh = null;
    target.rlTitle = null;
    target.tvPeople = null;
    target.tvData = null;
    target.tvStartadress = null;
    target.tvStarttime = null;
    target.tvStartdata = null;
    target.tvAlltime = null;
    target.tvStopafter = null;
    target.tvEndadress = null;
    target.tvEndtime = null;
    target.tvEnddata = null;
    target.tvTrainnum = null;
    target.tvSeatgrade = null;
    target.tvGaiqian = null;
    target.tvBackticket = null;
    target.llBackticket = null;
    target.rvTicketlist = null;
    target.rv_contacts = null;
    target.tvProname = null;
    target.tvAffair = null;
    target.tvOverstand = null;
    target.imgMoey = null;
    target.tvMoneyPrice = null;
    target.tvMoneyDetail = null;
    target.tvCancle = null;
    target.tvNext = null;
    target.rlBottom = null;
    target.tv_order_id = null;
    target.tv_takenum = null;
    target.tv_exceed_msg = null;
    target.img_bodycard = null;
    target.img_status = null;
    target.tv_paytype = null;
    target.tv_paynow = null;
    target.viewTop = null;
    target.imgClose = null;
    target.detalieTicketpricke = null;
    target.rvBaoxian = null;
    target.detalieServerpricke = null;
    target.detalieTicketpeople = null;
    target.llOne = null;
    target.rlBottomDetail = null;
    target.rvPeople = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.rlBottomButton = null;
    target.detalieGaiqianpricke = null;
    target.detalieGaiqianpeople = null;
    target.detalieTuipricke = null;
    target.detalieTuipiaopeople = null;
    target.rlTuipiao = null;
    target.detalieTuihuanpricke = null;
    target.detalieTuihuanpeople = null;
    target.rlTuihuan = null;
    target.rl_gaiqian = null;
    target.tv_failresion = null;
    target.rl_shiji = null;
    target.rl_oversrand = null;
    target.ticketChanging = null;
    target.ticketChangingTv = null;
    target.mOrderType = null;

    // Each listener still holds the activity through the captured target. Removing the listeners
    // stops the views from keeping the activity reachable, and the local view references are then
    // dropped too.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvReshView.setOnClickListener(null);
    tvReshView = null;
    tvStopafterView.setOnClickListener(null);
    tvStopafterView = null;
    tvGaiqianView.setOnClickListener(null);
    tvGaiqianView = null;
    tvBackticketView.setOnClickListener(null);
    tvBackticketView = null;
    tvMoneyDetailView.setOnClickListener(null);
    tvMoneyDetailView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    tvOneView.setOnClickListener(null);
    tvOneView = null;
    tvTwoView.setOnClickListener(null);
    tvTwoView = null;
    tvFailresionView.setOnClickListener(null);
    tvFailresionView = null;
    tvXuzhiView.setOnClickListener(null);
    tvXuzhiView = null;
  }
}
