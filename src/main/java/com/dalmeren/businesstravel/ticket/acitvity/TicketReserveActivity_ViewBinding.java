/*
 * Wires every view that TicketReserveActivity uses on its reservation screen, and later releases
 * them. The constructor looks up each view by resource id in the activity's view tree and stores
 * it in the matching field of the activity. For 32 clickable views it also installs a debouncing
 * click listener that forwards the clicked view to the activity's single onViewClicked handler.
 * unbind reverses this: it nulls every view field on the activity, then detaches each listener
 * through the references this class kept. Binding must happen after the layout is inflated, and
 * unbind may run only once.
 */
package com.dalmeren.businesstravel.ticket.acitvity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.widget.MaxRecyclerView;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can call unbind when the
 * activity's views should no longer be reachable. The binding holds both the activity and one
 * reference per clickable view. Those references outlive the activity's own fields until unbind
 * clears them.
 */
public class TicketReserveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. It doubles as the "still bound" flag that unbind
   * checks to reject a second call.
   */
  private TicketReserveActivity target;

  /**
   * The 32 fields that follow keep the raw View of each clickable element. unbind nulls the
   * activity's typed fields before it detaches listeners, so it needs its own handles to reach
   * those views.
   */
  private View stopAfterViewRef;
  private View outPeopleAddViewRef;
  private View proViewRef;
  private View reasonViewRef;
  private View contactsAddViewRef;
  private View moneyDetailViewRef;
  private View nextViewRef;
  private View seatTwoOneAViewRef;
  private View seatTwoOneBViewRef;
  private View seatTwoOneCViewRef;
  private View seatTwoOneDViewRef;
  private View seatTwoOneFViewRef;
  private View seatTwoTwoAViewRef;
  private View seatTwoTwoBViewRef;
  private View seatTwoTwoCViewRef;
  private View seatTwoTwoDViewRef;
  private View seatTwoTwoFViewRef;
  private View seatOneOneAViewRef;
  private View seatOneOneBViewRef;
  private View seatOneOneCViewRef;
  private View seatOneOneDViewRef;
  private View seatOneTwoAViewRef;
  private View seatOneTwoBViewRef;
  private View seatOneTwoCViewRef;
  private View seatOneTwoDViewRef;
  private View seatBusinessOneAViewRef;
  private View seatBusinessOneBViewRef;
  private View seatBusinessOneCViewRef;
  private View seatBusinessTwoAViewRef;
  private View seatBusinessTwoBViewRef;
  private View seatBusinessTwoCViewRef;
  /**
   * This is the only handle to the tv_xuzhi view, because the activity has no field for it.
   * Without this reference unbind could not remove that view's listener.
   */
  private View xuzhiViewRef;

  /**
   * Searches the activity's decor view, so the whole window hierarchy is in scope. This only works
   * after the activity has set its content view. Called earlier, the required lookups below find
   * nothing and throw.
   */
  public TicketReserveActivity_ViewBinding(TicketReserveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in declaration order. A failure partway, such as a missing id or a wrong type, throws
   * before later fields are set and before any later listeners are attached. The activity is then
   * only partly bound, and this instance is never returned.
   */
  public TicketReserveActivity_ViewBinding(final TicketReserveActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or the view is not a
    // TextView. The quoted description string is what appears in that error, so it must name the
    // right field.
    target.tvStartData = Utils.findRequiredViewAsType(source, R.id.tv_startdata, "field 'tvStartData'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'tvStartTime'", TextView.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_startadress, "field 'tvStartAddress'", TextView.class);
    target.tvAllTime = Utils.findRequiredViewAsType(source, R.id.tv_alltime, "field 'tvAllTime'", TextView.class);
    // Clickable elements use a two-step lookup. The untyped view is found first so that the same
    // object can become both the typed field and the owner of the click listener. The description
    // mentions both the field and the method, so an error message shows what depended on the view.
    View view = Utils.findRequiredView(source, R.id.tv_stopafter, "field 'tvStopAfter' and method 'onViewClicked'");
    // castView only converts the view already found. A view with this id that is not a TextView
    // fails here, after the lookup has succeeded.
    target.tvStopAfter = Utils.castView(view, R.id.tv_stopafter, "field 'tvStopAfter'", TextView.class);
    // Stored before the listener is attached, so the exact view that receives the listener is the
    // one unbind later clears.
    stopAfterViewRef = view;
    // DebouncingOnClickListener is ButterKnife's listener that suppresses rapid repeat clicks.
    // Subclasses put their work in doClick instead of onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class calls the same handler with the clicked view. That view is
        // the handler's only way to tell which element fired. The listener captures target through
        // the final parameter, which is why unbind must detach it.
        target.onViewClicked(p0);
      }
    });
    target.tvTrainNumber = Utils.findRequiredViewAsType(source, R.id.tv_trainnum, "field 'tvTrainNumber'", TextView.class);
    target.tvEndData = Utils.findRequiredViewAsType(source, R.id.tv_enddata, "field 'tvEndData'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvEndTime'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_endadress, "field 'tvEndAddress'", TextView.class);
    target.tvSeatGrade = Utils.findRequiredViewAsType(source, R.id.tv_seatgrade, "field 'tvSeatGrade'", TextView.class);
    target.tvSeatPrice = Utils.findRequiredViewAsType(source, R.id.tv_seatprice, "field 'tvSeatPrice'", TextView.class);
    // Typed as MaxRecyclerView, the project's own RecyclerView widget. The XML element with this
    // id must be that class, or the cast check fails.
    target.rvOutPeople = Utils.findRequiredViewAsType(source, R.id.rv_outpeople, "field 'rvOutPeople'", MaxRecyclerView.class);
    target.layoutOutPeopleList = Utils.findRequiredViewAsType(source, R.id.layout_outpeoplelist, "field 'layoutOutPeopleList'", LinearLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    // Same pattern as the stop-after text, but the whole RelativeLayout row is the click target,
    // not its inner text.
    view = Utils.findRequiredView(source, R.id.rl_outpeopleadd, "field 'rlOutPeopleAdd' and method 'onViewClicked'");
    target.rlOutPeopleAdd = Utils.castView(view, R.id.rl_outpeopleadd, "field 'rlOutPeopleAdd'", RelativeLayout.class);
    outPeopleAddViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.proName = Utils.findRequiredViewAsType(source, R.id.pro_name, "field 'proName'", TextView.class);
    // The rlPro row is clickable, while proName beside it is bound only for display.
    view = Utils.findRequiredView(source, R.id.rl_pro, "field 'rlPro' and method 'onViewClicked'");
    target.rlPro = Utils.castView(view, R.id.rl_pro, "field 'rlPro'", RelativeLayout.class);
    proViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMatter = Utils.findRequiredViewAsType(source, R.id.tv_matter, "field 'tvMatter'", TextView.class);
    // edMatter is the only EditText bound here. It sits in the same rlMatter row as tvMatter, and
    // neither has a click listener.
    target.edMatter = Utils.findRequiredViewAsType(source, R.id.ed_matter, "field 'edMatter'", EditText.class);
    target.rlMatter = Utils.findRequiredViewAsType(source, R.id.rl_matter, "field 'rlMatter'", RelativeLayout.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    // The reason row forwards its clicks to the same shared handler as every other clickable
    // element.
    view = Utils.findRequiredView(source, R.id.rl_reason, "field 'rlReason' and method 'onViewClicked'");
    target.rlReason = Utils.castView(view, R.id.rl_reason, "field 'rlReason'", RelativeLayout.class);
    reasonViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", MaxRecyclerView.class);
    target.tvAddContacts = Utils.findRequiredViewAsType(source, R.id.tv_addcontacts, "field 'tvAddContacts'", TextView.class);
    // This clickable row mirrors rlOutPeopleAdd but belongs to the contacts list. Both rows send
    // clicks to the same handler, so that handler must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.rl_contactsadd, "field 'rlContactsAdd' and method 'onViewClicked'");
    target.rlContactsAdd = Utils.castView(view, R.id.rl_contactsadd, "field 'rlContactsAdd'", RelativeLayout.class);
    contactsAddViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMoneyPrice = Utils.findRequiredViewAsType(source, R.id.tv_money_price, "field 'tvMoneyPrice'", TextView.class);
    // tvMoneyDetail is clickable, while the price text before it is bound only for display.
    view = Utils.findRequiredView(source, R.id.tv_money_detail, "field 'tvMoneyDetail' and method 'onViewClicked'");
    target.tvMoneyDetail = Utils.castView(view, R.id.tv_money_detail, "field 'tvMoneyDetail'", TextView.class);
    moneyDetailViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    // tvNext is the last clickable element before the seat images. The order of binding has no
    // effect on which handler runs, because every element routes to the same method.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    nextViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // First of three groups of seat images. Each seat binds a clickable ImageView and then a plain
    // TextView with the same suffix. This first group has two rows: tags one and two, with columns
    // A, B, C, D and F.
    view = Utils.findRequiredView(source, R.id.img_seattwo_one_a, "field 'imgSeatTwoOneA' and method 'onViewClicked'");
    target.imgSeatTwoOneA = Utils.castView(view, R.id.img_seattwo_one_a, "field 'imgSeatTwoOneA'", ImageView.class);
    seatTwoOneAViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each seat label is bound as a display-only field with no listener. Only the image beside it
    // reacts to clicks.
    target.tvSeatTwoOneA = Utils.findRequiredViewAsType(source, R.id.tv_seattwo_one_a, "field 'tvSeatTwoOneA'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_seattwo_one_b, "field 'imgSeatTwoOneB' and method 'onViewClicked'");
    target.imgSeatTwoOneB = Utils.castView(view, R.id.img_seattwo_one_b, "field 'imgSeatTwoOneB'", ImageView.class);
    seatTwoOneBViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSeatTwoOneB = Utils.findRequiredViewAsType(source, R.id.tv_seattwo_one_b, "field 'tvSeatTwoOneB'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_seattwo_one_c, "field 'imgSeatTwoOneC' and method 'onViewClicked'");
    target.imgSeatTwoOneC = Utils.castView(view, R.id.img_seattwo_one_c, "field 'imgSeatTwoOneC'", ImageView.class);
    seatTwoOneCViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSeatTwoOneC = Utils.findRequiredViewAsType(source, R.id.tv_seattwo_one_c, "field 'tvSeatTwoOneC'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_seattwo_one_d, "field 'imgSeatTwoOneD' and method 'onViewClicked'");
    target.imgSeatTwoOneD = Utils.castView(view, R.id.img_seattwo_one_d, "field 'imgSeatTwoOneD'", ImageView.class);
    seatTwoOneDViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSeatTwoOneD = Utils.findRequiredViewAsType(source, R.id.tv_seattwo_one_d, "field 'tvSeatTwoOneD'", TextView.class);
    // The first group's fifth column uses the suffix F. Its lookup follows the same required
    // pattern, so the layout must also define the _f ids.
    view = Utils.findRequiredView(source, R.id.img_seattwo_one_f, "field 'imgSeatTwoOneF' and method 'onViewClicked'");
    target.imgSeatTwoOneF = Utils.castView(view, R.id.img_seattwo_one_f, "field 'imgSeatTwoOneF'", ImageView.class);
    seatTwoOneFViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSeatTwoOneF = Utils.findRequiredViewAsType(source, R.id.tv_seattwo_one_f, "field 'tvSeatTwoOneF'", TextView.class);
    // Second row of the first group. It repeats the same five columns, and each image gets its own
    // stored reference and listener.
    view = Utils.findRequiredView(source, R.id.img_seattwo_two_a, "field 'imgSeatTwoTwoA' and method 'onViewClicked'");
    target.imgSeatTwoTwoA = Utils.castView(view, R.id.img_seattwo_two_a, "field 'imgSeatTwoTwoA'", ImageView.class);
    seatTwoTwoAViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSeatTwoTwoA = Utils.findRequiredViewAsType(source, R.id.tv_seattwo_two_a, "field 'tvSeatTwoTwoA'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_seattwo_two_b, "field 'imgSeatTwoTwoB' and method 'onViewClicked'");
    target.imgSeatTwoTwoB = Utils.castView(view, R.id.img_seattwo_two_b, "field 'imgSeatTwoTwoB'", ImageView.class);
    seatTwoTwoBViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSeatTwoTwoB = Utils.findRequiredViewAsType(source, R.id.tv_seattwo_two_b, "field 'tvSeatTwoTwoB'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_seattwo_two_c, "field 'imgSeatTwoTwoC' and method 'onViewClicked'");
    target.imgSeatTwoTwoC = Utils.castView(view, R.id.img_seattwo_two_c, "field 'imgSeatTwoTwoC'", ImageView.class);
    seatTwoTwoCViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSeatTwoTwoC = Utils.findRequiredViewAsType(source, R.id.tv_seattwo_two_c, "field 'tvSeatTwoTwoC'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_seattwo_two_d, "field 'imgSeatTwoTwoD' and method 'onViewClicked'");
    target.imgSeatTwoTwoD = Utils.castView(view, R.id.img_seattwo_two_d, "field 'imgSeatTwoTwoD'", ImageView.class);
    seatTwoTwoDViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSeatTwoTwoD = Utils.findRequiredViewAsType(source, R.id.tv_seattwo_two_d, "field 'tvSeatTwoTwoD'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_seattwo_two_f, "field 'imgSeatTwoTwoF' and method 'onViewClicked'");
    target.imgSeatTwoTwoF = Utils.castView(view, R.id.img_seattwo_two_f, "field 'imgSeatTwoTwoF'", ImageView.class);
    seatTwoTwoFViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSeatTwoTwoF = Utils.findRequiredViewAsType(source, R.id.tv_seattwo_two_f, "field 'tvSeatTwoTwoF'", TextView.class);
    // The second row's RelativeLayout and the group's enclosing LinearLayout are bound without
    // listeners. They are only exposed for the activity to work with, for example to show or hide
    // them.
    target.rlSeatTwoTwo = Utils.findRequiredViewAsType(source, R.id.rl_seattwo_two, "field 'rlSeatTwoTwo'", RelativeLayout.class);
    target.llSeatTwo = Utils.findRequiredViewAsType(source, R.id.ll_seattwo, "field 'llSeatTwo'", LinearLayout.class);
    // Second seat group. It has two rows with four columns, A to D, and the same image-plus-label
    // pattern.
    view = Utils.findRequiredView(source, R.id.img_seatone_one_a, "field 'imgSeatOneOneA' and method 'onViewClicked'");
    target.imgSeatOneOneA = Utils.castView(view, R.id.img_seatone_one_a, "field 'imgSeatOneOneA'", ImageView.class);
    seatOneOneAViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSeatOneOneA = Utils.findRequiredViewAsType(source, R.id.tv_seatone_one_a, "field 'tvSeatOneOneA'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_seatone_one_b, "field 'imgSeatOneOneB' and method 'onViewClicked'");
    target.imgSeatOneOneB = Utils.castView(view, R.id.img_seatone_one_b, "field 'imgSeatOneOneB'", ImageView.class);
    seatOneOneBViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSeatOneOneB = Utils.findRequiredViewAsType(source, R.id.tv_seatone_one_b, "field 'tvSeatOneOneB'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_seatone_one_c, "field 'imgSeatOneOneC' and method 'onViewClicked'");
    target.imgSeatOneOneC = Utils.castView(view, R.id.img_seatone_one_c, "field 'imgSeatOneOneC'", ImageView.class);
    seatOneOneCViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSeatOneOneC = Utils.findRequiredViewAsType(source, R.id.tv_seatone_one_c, "field 'tvSeatOneOneC'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_seatone_one_d, "field 'imgSeatOneOneD' and method 'onViewClicked'");
    target.imgSeatOneOneD = Utils.castView(view, R.id.img_seatone_one_d, "field 'imgSeatOneOneD'", ImageView.class);
    seatOneOneDViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSeatOneOneD = Utils.findRequiredViewAsType(source, R.id.tv_seatone_one_d, "field 'tvSeatOneOneD'", TextView.class);
    // Second row of the four-column group. The layout needs all eight image ids and all eight
    // label ids, or binding stops at the first missing one.
    view = Utils.findRequiredView(source, R.id.img_seatone_two_a, "field 'imgSeatOneTwoA' and method 'onViewClicked'");
    target.imgSeatOneTwoA = Utils.castView(view, R.id.img_seatone_two_a, "field 'imgSeatOneTwoA'", ImageView.class);
    seatOneTwoAViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSeatOneTwoA = Utils.findRequiredViewAsType(source, R.id.tv_seatone_two_a, "field 'tvSeatOneTwoA'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_seatone_two_b, "field 'imgSeatOneTwoB' and method 'onViewClicked'");
    target.imgSeatOneTwoB = Utils.castView(view, R.id.img_seatone_two_b, "field 'imgSeatOneTwoB'", ImageView.class);
    seatOneTwoBViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSeatOneTwoB = Utils.findRequiredViewAsType(source, R.id.tv_seatone_two_b, "field 'tvSeatOneTwoB'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_seatone_two_c, "field 'imgSeatOneTwoC' and method 'onViewClicked'");
    target.imgSeatOneTwoC = Utils.castView(view, R.id.img_seatone_two_c, "field 'imgSeatOneTwoC'", ImageView.class);
    seatOneTwoCViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSeatOneTwoC = Utils.findRequiredViewAsType(source, R.id.tv_seatone_two_c, "field 'tvSeatOneTwoC'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_seatone_two_d, "field 'imgSeatOneTwoD' and method 'onViewClicked'");
    target.imgSeatOneTwoD = Utils.castView(view, R.id.img_seatone_two_d, "field 'imgSeatOneTwoD'", ImageView.class);
    seatOneTwoDViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSeatOneTwoD = Utils.findRequiredViewAsType(source, R.id.tv_seatone_two_d, "field 'tvSeatOneTwoD'", TextView.class);
    // The container pair for the second group follows the same pattern as rlSeatTwoTwo and
    // llSeatTwo.
    target.rlSeatOneTwo = Utils.findRequiredViewAsType(source, R.id.rl_seatone_two, "field 'rlSeatOneTwo'", RelativeLayout.class);
    target.llSeatOne = Utils.findRequiredViewAsType(source, R.id.ll_seatone, "field 'llSeatOne'", LinearLayout.class);
    // Third seat group. It has two rows of three columns, A to C, with clickable images and plain
    // labels.
    view = Utils.findRequiredView(source, R.id.img_seatbusiness_one_a, "field 'imgSeatBusinessOneA' and method 'onViewClicked'");
    target.imgSeatBusinessOneA = Utils.castView(view, R.id.img_seatbusiness_one_a, "field 'imgSeatBusinessOneA'", ImageView.class);
    seatBusinessOneAViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSeatBusinessOneA = Utils.findRequiredViewAsType(source, R.id.tv_seatbusiness_one_a, "field 'tvSeatBusinessOneA'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_seatbusiness_one_b, "field 'imgSeatBusinessOneB' and method 'onViewClicked'");
    target.imgSeatBusinessOneB = Utils.castView(view, R.id.img_seatbusiness_one_b, "field 'imgSeatBusinessOneB'", ImageView.class);
    seatBusinessOneBViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSeatBusinessOneB = Utils.findRequiredViewAsType(source, R.id.tv_seatbusiness_one_b, "field 'tvSeatBusinessOneB'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_seatbusiness_one_c, "field 'imgSeatBusinessOneC' and method 'onViewClicked'");
    target.imgSeatBusinessOneC = Utils.castView(view, R.id.img_seatbusiness_one_c, "field 'imgSeatBusinessOneC'", ImageView.class);
    seatBusinessOneCViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSeatBusinessOneC = Utils.findRequiredViewAsType(source, R.id.tv_seatbusiness_one_c, "field 'tvSeatBusinessOneC'", TextView.class);
    // Second row of the three-column group. It is the last set of seat images, so
    // seatBusinessTwoCViewRef is the final seat reference that unbind clears.
    view = Utils.findRequiredView(source, R.id.img_seatbusiness_two_a, "field 'imgSeatBusinessTwoA' and method 'onViewClicked'");
    target.imgSeatBusinessTwoA = Utils.castView(view, R.id.img_seatbusiness_two_a, "field 'imgSeatBusinessTwoA'", ImageView.class);
    seatBusinessTwoAViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSeatBusinessTwoA = Utils.findRequiredViewAsType(source, R.id.tv_seatbusiness_two_a, "field 'tvSeatBusinessTwoA'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_seatbusiness_two_b, "field 'imgSeatBusinessTwoB' and method 'onViewClicked'");
    target.imgSeatBusinessTwoB = Utils.castView(view, R.id.img_seatbusiness_two_b, "field 'imgSeatBusinessTwoB'", ImageView.class);
    seatBusinessTwoBViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSeatBusinessTwoB = Utils.findRequiredViewAsType(source, R.id.tv_seatbusiness_two_b, "field 'tvSeatBusinessTwoB'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_seatbusiness_two_c, "field 'imgSeatBusinessTwoC' and method 'onViewClicked'");
    target.imgSeatBusinessTwoC = Utils.castView(view, R.id.img_seatbusiness_two_c, "field 'imgSeatBusinessTwoC'", ImageView.class);
    seatBusinessTwoCViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSeatBusinessTwoC = Utils.findRequiredViewAsType(source, R.id.tv_seatbusiness_two_c, "field 'tvSeatBusinessTwoC'", TextView.class);
    // Containers for the third group, followed by llSeat. All of them are bound without listeners.
    target.rlSeatBusinessTwo = Utils.findRequiredViewAsType(source, R.id.rl_seatbusiness_two, "field 'rlSeatBusinessTwo'", RelativeLayout.class);
    target.llSeatBusiness = Utils.findRequiredViewAsType(source, R.id.ll_seatbusiness, "field 'llSeatBusiness'", LinearLayout.class);
    target.llSeat = Utils.findRequiredViewAsType(source, R.id.ll_seat, "field 'llSeat'", LinearLayout.class);
    // From here on, every view except tv_xuzhi is a display-only field. None of them gets a stored
    // reference, because there is no listener to remove.
    target.selectNumber = Utils.findRequiredViewAsType(source, R.id.tvselect_num, "field 'selectNumber'", TextView.class);
    target.detailTicketPrice = Utils.findRequiredViewAsType(source, R.id.detalie_ticketpricke, "field 'detailTicketPrice'", TextView.class);
    target.detailTicketPeople = Utils.findRequiredViewAsType(source, R.id.detalie_ticketpeople, "field 'detailTicketPeople'", TextView.class);
    target.detailServerPrice = Utils.findRequiredViewAsType(source, R.id.detalie_serverpricke, "field 'detailServerPrice'", TextView.class);
    // rvDetail, rvOutPeople, rvContacts and rv_insurance are typed as MaxRecyclerView, while
    // rvPeople below is a plain RecyclerView. The cast check follows whatever each XML element
    // declares.
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detali, "field 'rvDetail'", MaxRecyclerView.class);
    target.rlBottomDetail = Utils.findRequiredViewAsType(source, R.id.rl_bottom_detail, "field 'rlBottomDetail'", RelativeLayout.class);
    target.rl_bottom_set = Utils.findRequiredViewAsType(source, R.id.rl_bottom_set, "field 'rl_bottom_set'", RelativeLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ImageView.class);
    target.tv_Msg = Utils.findRequiredViewAsType(source, R.id.tv_Msg, "field 'tv_Msg'", TextView.class);
    target.rvPeople = Utils.findRequiredViewAsType(source, R.id.rv_people, "field 'rvPeople'", RecyclerView.class);
    target.rv_insurance = Utils.findRequiredViewAsType(source, R.id.rv_insurance, "field 'rv_insurance'", MaxRecyclerView.class);
    target.mChangeDetail = Utils.findRequiredViewAsType(source, R.id.change_detail, "field 'mChangeDetail'", LinearLayout.class);
    target.rlGuarantee = Utils.findRequiredViewAsType(source, R.id.rl_baozhang, "field 'rlGuarantee'", LinearLayout.class);
    target.tv_pro = Utils.findRequiredViewAsType(source, R.id.tv_pro, "field 'tv_pro'", TextView.class);
    target.serviceTicketPeople = Utils.findRequiredViewAsType(source, R.id.fuwu_ticketpeople, "field 'serviceTicketPeople'", TextView.class);
    target.rlService = Utils.findRequiredViewAsType(source, R.id.rl_fuwu, "field 'rlService'", RelativeLayout.class);
    target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
    // Looked up untyped, so any View subclass under this id is accepted.
    target.view_hint = Utils.findRequiredView(source, R.id.view_hint, "field 'view_hint'");
    target.tv_oldChaiLv = Utils.findRequiredViewAsType(source, R.id.tv_oldchailv, "field 'tv_oldChaiLv'", TextView.class);
    target.rl_oldChaiLv = Utils.findRequiredViewAsType(source, R.id.rl_oldchailv, "field 'rl_oldChaiLv'", RelativeLayout.class);
    target.img_id_card = Utils.findRequiredViewAsType(source, R.id.img_id_card, "field 'img_id_card'", ImageView.class);
    target.confirm_scroll_view = Utils.findRequiredViewAsType(source, R.id.confirm_scroll_view, "field 'confirm_scroll_view'", ScrollView.class);
    // This id comes from a different R class than every other lookup here. The layout must contain
    // a view with that library's scroll_view id, or the required lookup throws.
    target.scroll_view = Utils.findRequiredViewAsType(source, com.nortenex.niubi.R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.change_order = Utils.findRequiredViewAsType(source, R.id.change_order, "field 'change_order'", TextView.class);
    // Bound for its click only, so the description mentions just the method. The activity gets no
    // field, and this binding's reference is the only one to the view.
    view = Utils.findRequiredView(source, R.id.tv_xuzhi, "method 'onViewClicked'");
    xuzhiViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once, and only after the constructor has completed. After it returns,
   * the activity's bound fields are null, so code that reads them later must expect null.
   */
  @Override
  public void unbind() {
    TicketReserveActivity target = this.target;
    // A second call finds target already null and throws instead of silently repeating the work.
    // The message tells the caller the bindings were cleared earlier.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy is taken and the field cleared before any other work. That marks this binding
    // as finished even if a later step throws.
    this.target = null;

    // Nulls each typed view field on the activity, in the same order they were bound. Only the
    // fields set in the constructor appear. tv_xuzhi has none, so it is absent here.
    target.tvStartData = null;
    target.tvStartTime = null;
    target.tvStartAddress = null;
    target.tvAllTime = null;
    target.tvStopAfter = null;
    target.tvTrainNumber = null;
    target.tvEndData = null;
    target.tvEndTime = null;
    target.tvEndAddress = null;
    target.tvSeatGrade = null;
    target.tvSeatPrice = null;
    target.rvOutPeople = null;
    target.layoutOutPeopleList = null;
    target.tvAdd = null;
    target.rlOutPeopleAdd = null;
    target.proName = null;
    target.rlPro = null;
    target.tvMatter = null;
    target.edMatter = null;
    target.rlMatter = null;
    target.tvReason = null;
    target.rlReason = null;
    target.rvContacts = null;
    target.tvAddContacts = null;
    target.rlContactsAdd = null;
    target.tvMoneyPrice = null;
    target.tvMoneyDetail = null;
    target.rlBottom = null;
    target.tvNext = null;
    target.imgSeatTwoOneA = null;
    target.tvSeatTwoOneA = null;
    target.imgSeatTwoOneB = null;
    target.tvSeatTwoOneB = null;
    target.imgSeatTwoOneC = null;
    target.tvSeatTwoOneC = null;
    target.imgSeatTwoOneD = null;
    target.tvSeatTwoOneD = null;
    target.imgSeatTwoOneF = null;
    target.tvSeatTwoOneF = null;
    target.imgSeatTwoTwoA = null;
    target.tvSeatTwoTwoA = null;
    target.imgSeatTwoTwoB = null;
    target.tvSeatTwoTwoB = null;
    target.imgSeatTwoTwoC = null;
    target.tvSeatTwoTwoC = null;
    target.imgSeatTwoTwoD = null;
    target.tvSeatTwoTwoD = null;
    target.imgSeatTwoTwoF = null;
    target.tvSeatTwoTwoF = null;
    target.rlSeatTwoTwo = null;
    target.llSeatTwo = null;
    target.imgSeatOneOneA = null;
    target.tvSeatOneOneA = null;
    target.imgSeatOneOneB = null;
    target.tvSeatOneOneB = null;
    target.imgSeatOneOneC = null;
    target.tvSeatOneOneC = null;
    target.imgSeatOneOneD = null;
    target.tvSeatOneOneD = null;
    target.imgSeatOneTwoA = null;
    target.tvSeatOneTwoA = null;
    target.imgSeatOneTwoB = null;
    target.tvSeatOneTwoB = null;
    target.imgSeatOneTwoC = null;
    target.tvSeatOneTwoC = null;
    target.imgSeatOneTwoD = null;
    target.tvSeatOneTwoD = null;
    target.rlSeatOneTwo = null;
    target.llSeatOne = null;
    target.imgSeatBusinessOneA = null;
    target.tvSeatBusinessOneA = null;
    target.imgSeatBusinessOneB = null;
    target.tvSeatBusinessOneB = null;
    target.imgSeatBusinessOneC = null;
    target.tvSeatBusinessOneC = null;
    target.imgSeatBusinessTwoA = null;
    target.tvSeatBusinessTwoA = null;
    target.imgSeatBusinessTwoB = null;
    target.tvSeatBusinessTwoB = null;
    target.imgSeatBusinessTwoC = null;
    target.tvSeatBusinessTwoC = null;
    target.rlSeatBusinessTwo = null;
    target.llSeatBusiness = null;
    target.llSeat = null;
    target.selectNumber = null;
    target.detailTicketPrice = null;
    target.detailTicketPeople = null;
    target.detailServerPrice = null;
    target.rvDetail = null;
    target.rlBottomDetail = null;
    target.rl_bottom_set = null;
    target.loadingView = null;
    target.tv_Msg = null;
    target.rvPeople = null;
    target.rv_insurance = null;
    target.mChangeDetail = null;
    target.rlGuarantee = null;
    target.tv_pro = null;
    target.serviceTicketPeople = null;
    target.rlService = null;
    target.img_right = null;
    target.view_hint = null;
    target.tv_oldChaiLv = null;
    target.rl_oldChaiLv = null;
    target.img_id_card = null;
    target.confirm_scroll_view = null;
    target.scroll_view = null;
    target.change_order = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity. The binding's own reference is then dropped as well. Every one of the 32
    // stored references was set in the constructor, so none is null when this runs on a fully
    // constructed binding.
    stopAfterViewRef.setOnClickListener(null);
    stopAfterViewRef = null;
    outPeopleAddViewRef.setOnClickListener(null);
    outPeopleAddViewRef = null;
    proViewRef.setOnClickListener(null);
    proViewRef = null;
    reasonViewRef.setOnClickListener(null);
    reasonViewRef = null;
    contactsAddViewRef.setOnClickListener(null);
    contactsAddViewRef = null;
    moneyDetailViewRef.setOnClickListener(null);
    moneyDetailViewRef = null;
    nextViewRef.setOnClickListener(null);
    nextViewRef = null;
    // Seat references are cleared group by group in the order they were bound: the five-column
    // rows first, then the four-column rows, then the three-column rows.
    seatTwoOneAViewRef.setOnClickListener(null);
    seatTwoOneAViewRef = null;
    seatTwoOneBViewRef.setOnClickListener(null);
    seatTwoOneBViewRef = null;
    seatTwoOneCViewRef.setOnClickListener(null);
    seatTwoOneCViewRef = null;
    seatTwoOneDViewRef.setOnClickListener(null);
    seatTwoOneDViewRef = null;
    seatTwoOneFViewRef.setOnClickListener(null);
    seatTwoOneFViewRef = null;
    seatTwoTwoAViewRef.setOnClickListener(null);
    seatTwoTwoAViewRef = null;
    seatTwoTwoBViewRef.setOnClickListener(null);
    seatTwoTwoBViewRef = null;
    seatTwoTwoCViewRef.setOnClickListener(null);
    seatTwoTwoCViewRef = null;
    seatTwoTwoDViewRef.setOnClickListener(null);
    seatTwoTwoDViewRef = null;
    seatTwoTwoFViewRef.setOnClickListener(null);
    seatTwoTwoFViewRef = null;
    seatOneOneAViewRef.setOnClickListener(null);
    seatOneOneAViewRef = null;
    seatOneOneBViewRef.setOnClickListener(null);
    seatOneOneBViewRef = null;
    seatOneOneCViewRef.setOnClickListener(null);
    seatOneOneCViewRef = null;
    seatOneOneDViewRef.setOnClickListener(null);
    seatOneOneDViewRef = null;
    seatOneTwoAViewRef.setOnClickListener(null);
    seatOneTwoAViewRef = null;
    seatOneTwoBViewRef.setOnClickListener(null);
    seatOneTwoBViewRef = null;
    seatOneTwoCViewRef.setOnClickListener(null);
    seatOneTwoCViewRef = null;
    seatOneTwoDViewRef.setOnClickListener(null);
    seatOneTwoDViewRef = null;
    // The third seat group's six references are released here, the last seat views to lose their
    // listeners.
    seatBusinessOneAViewRef.setOnClickListener(null);
    seatBusinessOneAViewRef = null;
    seatBusinessOneBViewRef.setOnClickListener(null);
    seatBusinessOneBViewRef = null;
    seatBusinessOneCViewRef.setOnClickListener(null);
    seatBusinessOneCViewRef = null;
    seatBusinessTwoAViewRef.setOnClickListener(null);
    seatBusinessTwoAViewRef = null;
    seatBusinessTwoBViewRef.setOnClickListener(null);
    seatBusinessTwoBViewRef = null;
    seatBusinessTwoCViewRef.setOnClickListener(null);
    seatBusinessTwoCViewRef = null;
    // Cleared last because it was bound last. It is the only listener whose view was never exposed
    // as a field on the activity.
    xuzhiViewRef.setOnClickListener(null);
    xuzhiViewRef = null;
  }
}
