/*
 * Shows the cabins on sale for one chosen flight and leads the user from a cabin to the booking or
 * rebooking screen. Intent extras set the mode: `set` picks approval-form or chosen-member
 * booking, and `from` equal to "changing" switches to rebooking an existing order. The header and
 * flight details are drawn first, then `getTicketData` loads the cabins and splits them into an
 * economy list and a business/first list behind two tabs. A cabin tap runs one of two chains. One
 * is rule then luggage, ending in the rule screen. The other is eligibility checks, then
 * `goOrder`, then an optional low-price screen or a user-config refresh, then price verification,
 * then the reserve screen. Most steps share the same fields and each network call shows and
 * dismisses a progress dialog.
 */
package com.dalmeren.businesstravel.activity.plane;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.adapter.CabinListAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.UserConfigResultBean;
import com.dalmeren.businesstravel.bean.request.BasicRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneLuggageRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneRuleRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneTicketRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneVerifyPriceRequestBean;
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean;
import com.dalmeren.businesstravel.bean.respone.ExamineResultBean;
import com.dalmeren.businesstravel.bean.respone.FlightNoticeResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneLuggageResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneRuleResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneStopResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneVerifyPriceBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.hotel.utils.HotelSpUtil;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.MyUtils;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.utils.UserConfigUtils;
import com.dalmeren.businesstravel.widget.SignKeyWordTextView;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 舱位列表
 */
public class PlaneCabinListActivity extends BaseActivity implements View.OnClickListener {

    private TextView topTv, aTimeTv, dTimeTv, durationTv, aPortTv, dPortTv, delayTv;
    private SignKeyWordTextView shareTv, infoTv;
    private TextView stopTv;
    private ImageView logoIv;
    private LinearLayout tabLayout, yLayout, cfLayout;
    private TextView yTv, yPriceTv, cfTv, cfPriceTv;
    private View yLine, cfLine;
    private RecyclerView rv;
    private TextView nullTv;
    private CabinListAdapter adapter;
    /**
     * Flight picked on the search screen. `initData` and every request builder dereference it
     * without a null check, so the "flight" extra must be present.
     */
    private PlaneSearchResultBean.FlightInfosBean mFlightBean;
    /**
     * City labels from the intent. Every use cuts off the last three characters, so each must be
     * non-null and at least three characters long or `substring` throws.
     */
    private String startCity, returnCity;
    private PlaneOrderDetailResultBean mOrderBean;
    /**
     * Supplier id of the order being rebooked. It is read only in rebooking mode and compared with
     * `equals` in `getTicketData`, so there it must be non-null.
     */
    private String supId;
    /**
     * Cabin and price of the ticket being rebooked, copied unchanged into the ticket request and
     * into the `CabinPriceBean` built by `goOrder`.
     */
    private String changeCabin, changePrice;
    private boolean changAgreement;
    /**
     * True only when the "from" extra equals "changing". It selects the rebooking branch in the
     * request builders, the click handler, `goOrder` and `planeVerifyPrice`.
     */
    private boolean changingOrder;
    private String from;
    private TextView noticeTv;
    private List<FlightNoticeResultBean> noticeBeans;

    /**
     * Booking mode from the intent. 1 means an approval form is attached (`eid`, `mExamineBean`),
     * 2 means travellers were picked (`memberBean`, `memberListBean`), and any other value
     * (default 0) carries neither.
     */
    private int set;
    private ChooseMemberResultBean memberBean;
    private MemberListBean memberListBean;
    private ExamineResultBean.ApplyDetailsBean mExamineBean;
    /**
     * Approval detail id. It is read only when `set` is 1, with a default of -1 if the extra is
     * absent; in every other mode it keeps the field default 0.
     */
    private int eid;
    /**
     * Cabin code passed in by the caller. It is used only to pick the starting tab and is
     * forwarded to the low-price screen.
     */
    private String mCabin;
    private String toDateStr;
    private boolean isPersonal;
    /**
     * Economy cabins (`base_cabin` contains "Y") and all other cabins. Both are rebuilt on each
     * successful non-empty ticket load and stay null until then.
     */
    private List<PlaneTicketResultBean.CabinInfosBean> yCabinList, cfCabinList;
    /**
     * Selected tab: 0 is economy and any other value is business/first. Click positions are
     * resolved against the list this value selects, so it must always match the list the adapter
     * currently shows.
     */
    private int mCabinType = 0;
    /**
     * Rebooking type from the intent, default 1. It is only passed on to the rebooking reserve
     * screen, together with `changeReason`.
     */
    private int changeType;
    private String changeReason = "";

    @Override
    protected int getContentResId() {
        return R.layout.activity_cabin_list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            getTicketData();
        }
    }

    @Override
    public void initToolBar() {
        startCity = getIntent().getStringExtra("start");
        returnCity = getIntent().getStringExtra("return");
        // Route title formed from both cities, each with its last three characters dropped. For
        // example, a 6-character start value keeps its first 3 characters.
        mCommonToolbar.setCenterTitle(startCity.substring(0, startCity.length() - 3) + "-" + returnCity.substring(0, returnCity.length() - 3));
        mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);

        // The travel-standard ("差旅标准") link appears only when the global config flag is exactly
        // "1" and the trip is not personal; otherwise the right text is emptied.
        if (TextUtils.equals(AppConfig.SHOW_TRAVEL_STANDARD, "1") && !isPersonal) {
            mCommonToolbar.setRightTextviewText("差旅标准");
            mCommonToolbar.setRightColor(getResources().getColor(R.color.color_333333));
            mCommonToolbar.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PlaneStandardActivity.class);
                    intent.putExtra("set", set);
                    // The standard screen needs the context of the current mode: the approval
                    // detail id for `set` 1, or the member list for `set` 2. Other modes send only
                    // `set`.
                    if (set == 1) {
                        // `mExamineBean` comes from the "examine" extra. With `set` 1 it must be
                        // present or this click throws a NullPointerException.
                        intent.putExtra("eid", mExamineBean.getApply_detail_id());
                    } else if (set == 2) {
                        intent.putExtra("member", memberListBean);
                    }
                    startActivity(intent);
                }
            });
        } else {
            mCommonToolbar.setRightTextviewText("");
        }
        // Transparent status bar with dark icons so the bar suits the white toolbar.
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);//是否浅色主题
    }

    @Override
    public void initView() {
        noticeTv = findViewById(R.id.notice_tv);
        set = getIntent().getIntExtra("set", 0);
        // The mode-specific extras are read only for their own mode, so fields of the other mode
        // stay null. Code that reads them checks `set` first.
        if (set == 1) {
            eid = getIntent().getIntExtra("eid", -1);
            mExamineBean = (ExamineResultBean.ApplyDetailsBean) getIntent().getSerializableExtra("examine");
        } else if (set == 2) {
            memberBean = (ChooseMemberResultBean) getIntent().getSerializableExtra("member");
            memberListBean = (MemberListBean) getIntent().getSerializableExtra("member_list");
        }

        isPersonal = getIntent().getBooleanExtra("personal", false);
        // Personal trips never show the travel-standard link, whatever `initToolBar` set up.
        if (isPersonal) {
            mCommonToolbar.setRightTextviewText("");
        }

        mFlightBean = (PlaneSearchResultBean.FlightInfosBean) getIntent().getSerializableExtra("flight");
        mCabin = getIntent().getStringExtra("cabin");
        toDateStr = getIntent().getStringExtra("toDate");
        changeType = getIntent().getIntExtra("changeType", 1);
        // `getStringExtra` returns null when the extra is absent. That replaces the field's ""
        // default, and the value is passed on to the rebooking screen as it is.
        changeReason = getIntent().getStringExtra("changeReason");
        topTv = findViewById(R.id.top_tv);
        aTimeTv = findViewById(R.id.a_time_tv);
        dTimeTv = findViewById(R.id.d_time_tv);
        durationTv = findViewById(R.id.duration_tv);
        aPortTv = findViewById(R.id.a_airport_tv);
        dPortTv = findViewById(R.id.d_airport_tv);
        infoTv = findViewById(R.id.info_tv);
        stopTv = findViewById(R.id.stop_tv);
        shareTv = findViewById(R.id.share_tv);
        logoIv = findViewById(R.id.logo_iv);
        delayTv = findViewById(R.id.delay_tv);
        tabLayout = findViewById(com.nortenex.niubi.R.id.tab_layout);
        yLayout = findViewById(R.id.y_layout);
        cfLayout = findViewById(R.id.cf_layout);
        yTv = findViewById(R.id.y_tv);
        yPriceTv = findViewById(R.id.y_price_tv);
        cfTv = findViewById(R.id.cf_tv);
        cfPriceTv = findViewById(R.id.cf_price_tv);
        yLine = findViewById(R.id.y_line);
        cfLine = findViewById(R.id.cf_line);
        rv = findViewById(com.nortenex.niubi.R.id.rv);
        nullTv = findViewById(com.nortenex.niubi.R.id.null_tv);

        from = getIntent().getStringExtra("from");
        // Only the exact value "changing" turns on rebooking and loads the order, supplier id, old
        // cabin, old price and agreement flag. A null, empty or other value means normal booking.
        if (!TextUtils.isEmpty(from)) {
            if (from.equals("changing")) {
                mOrderBean = (PlaneOrderDetailResultBean) getIntent().getSerializableExtra("order");
                supId = getIntent().getStringExtra("supId");
                changeCabin = getIntent().getStringExtra("changeCabin");
                changePrice = getIntent().getStringExtra("changePrice");
                changAgreement = getIntent().getBooleanExtra("changAgreement", false);
                changingOrder = true;
            } else {
                changingOrder = false;
            }
        } else {
            changingOrder = false;
        }

        // The notice listener is attached here. The tab listeners are attached later, in
        // `getTicketData`, once the cabin lists exist.
        initListener();

        initData();

    }

    private void initListener() {
        noticeTv.setOnClickListener(this);
    }

    private void initData() {
        // Fills the header and flight card from `mFlightBean`, shows any delay and the first
        // notice, switches the title for rebooking, then starts the cabin load.
        StringBuffer topBuffer = new StringBuffer();
        // `dpt_time` must have the form "yyyy-MM-dd HH:mm". Splitting on the space and skipping
        // five characters leaves "MM-dd" for the header.
        topBuffer.append(mFlightBean.getDpt_time().split(" ")[0].substring(5)).append(" ");
        String topDate = "";
        try {
            // Weekday name via the "E" pattern. If parsing fails the error is only logged and
            // `topDate` stays "", so the header simply has no weekday.
            topDate = DateUtils.formatDate("E", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(mFlightBean.getDpt_time()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        topBuffer.append(topDate).append(" ");
        topBuffer.append(startCity.substring(0, startCity.length() - 3)).append("-");
        topBuffer.append(returnCity.substring(0, returnCity.length() - 3));
        topTv.setText(topBuffer);
        // The part after the space in each time is "HH:mm", shown as the departure and arrival
        // times. A value without a space throws ArrayIndexOutOfBoundsException.
        dTimeTv.setText(mFlightBean.getDpt_time().split(" ")[1]);
        aTimeTv.setText(mFlightBean.getArr_time().split(" ")[1]);
        // Flight duration computed by `DateUtils.getDatePoor` from the two full time strings.
        durationTv.setText(DateUtils.getDatePoor(mFlightBean.getDpt_time(), mFlightBean.getArr_time()));
        // Shortens the airport name by removing "国际" and "机场" wherever they occur, then appends
        // the terminal. For example, a name ending in "国际机场" with terminal "T2" ends in "T2"
        // straight after the remaining name.
        dPortTv.setText(mFlightBean.getDpt_airport_name().replace("国际", "").replace("机场", "") + mFlightBean.getDpt_terminal());
        aPortTv.setText(mFlightBean.getArr_airport_name().replace("国际", "").replace("机场", "") + mFlightBean.getArr_terminal());
        MyUtils.showAirlineLogo(mContext, logoIv, mFlightBean.getAirline());
        String foodStr;
        if (mFlightBean.isIs_food()) {
            foodStr = "有餐食";
        } else {
            foodStr = "无餐食";
        }
        // Flights with at least one stop show the stop label. For the two airline codes listed it
        // is grey and has no click action; for any other airline it is blue and loads stop
        // details.
        if (mFlightBean.getStop_num() > 0) {
            stopTv.setVisibility(View.VISIBLE);
            if (mFlightBean.getAirline().equals("9C") || mFlightBean.getAirline().equals("AQ")) {
                stopTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            } else {
                stopTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_208cff));
                stopTv.setOnClickListener(v -> {
                    if (mFlightBean.isIs_code_share()) {
                        // Code-share flights look up stops by the operating flight number
                        // (`share_flight_no`), others by their own number. Both pass only the
                        // "yyyy-MM-dd" part of the departure time.
                        getPlaneStop(mFlightBean.getShare_flight_no(), mFlightBean.getDpt_time().split(" ")[0]);
                    } else {
                        getPlaneStop(mFlightBean.getFlight_no(), mFlightBean.getDpt_time().split(" ")[0]);
                    }
                });
            }
        } else {
            stopTv.setVisibility(View.GONE);
            // Removes any earlier click action so a hidden label cannot trigger a stop lookup.
            stopTv.setOnClickListener(null);
        }
        if (mFlightBean.isIs_code_share()) {
            shareTv.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();
            buffer.append(mFlightBean.getAirline_name()).append(" ");
            // The "共享" marker appears only on code-share flights; the "实际承运" line below names the
            // operating airline and flight number.
            buffer.append(mFlightBean.getFlight_no()).append(" 共享｜").append(mFlightBean.getPlane_type()).append(mFlightBean.getPlane_size()).append("｜");
            buffer.append(foodStr);
            // `StringBuffer.append` writes a null value as the text "null", and this `replace`
            // removes it. For example, a null plane size leaves just the plane type. It also
            // removes "null" wherever else it appears in the text.
            infoTv.setText(buffer.toString().replace("null", ""));
            shareTv.setText("实际承运：" + mFlightBean.getShare_airline_name() + " " + mFlightBean.getShare_flight_no());
        } else {
            shareTv.setVisibility(View.GONE);
            StringBuffer buffer = new StringBuffer();
            buffer.append(mFlightBean.getAirline_name()).append(" ");
            buffer.append(mFlightBean.getFlight_no()).append("｜").append(mFlightBean.getPlane_type()).append(mFlightBean.getPlane_size()).append("｜");
            buffer.append(foodStr);
            infoTv.setText(buffer.toString().replace("null", ""));
        }
        // The delay label shows only if `delay_time` is non-empty, and it expects the same
        // "yyyy-MM-dd HH:mm" form.
        if (!TextUtils.isEmpty(mFlightBean.getDelay_time())) {
            delayTv.setVisibility(View.VISIBLE);
            // If the delay falls on `toDateStr`, only "HH:mm" is shown. Otherwise the day of month
            // is taken from the third "-" field with "日" appended, e.g. day part "dd" and time
            // "HH:mm" give "预计延误至dd日  HH:mm".
            if (TextUtils.equals(toDateStr, mFlightBean.getDelay_time().split(" ")[0])) {
                delayTv.setText("预计延误至" + mFlightBean.getDelay_time().split(" ")[1]);
            } else {
                delayTv.setText("预计延误至" + mFlightBean.getDelay_time().split(" ")[0].split("-")[2] + "日  " + mFlightBean.getDelay_time().split(" ")[1]);
            }
        }
        // Flight notices from the "data" extra, cast without a check. The same list is later
        // passed whole to the notice screen.
        noticeBeans = (List<FlightNoticeResultBean>) getIntent().getSerializableExtra("data");
        if (noticeBeans != null && noticeBeans.size() > 0) {
            noticeTv.setVisibility(View.VISIBLE);
            // A `message_level` of 1 gives the notice the `color_e65733` text colour; other levels
            // keep the layout colour.
            if (noticeBeans.get(0).getMessage_level() == 1) {
                noticeTv.setTextColor(getResources().getColor(R.color.color_e65733));
            }
            // Only the first notice is shown inline, with the `<HL>` and `</HL>` markers and the
            // line breaks removed so it fits on one line.
            noticeTv.setText("• " + noticeBeans.get(0).getMessage_title() + "：" + noticeBeans.get(0).getMessage_context().replace("<HL>", "").replace("</HL>", "").replace("\n", ""));
        }

        // Rebooking appends "（改签）" to the title and removes the travel-standard link and its click
        // action, which apply only to new bookings.
        if (changingOrder) {
            mCommonToolbar.setCenterTitle(startCity.substring(0, startCity.length() - 3) + "-" + returnCity.substring(0, returnCity.length() - 3) + "（改签）");
            mCommonToolbar.setRightTextviewText("");
            mCommonToolbar.setRightOnClickListener(null);
        }

        // First cabin load. It runs again after a changed price is declined, after a failed price
        // check and after a RESULT_OK with request code 0.
        getTicketData();
    }

    private void getTicketData() {
        // Builds the ticket request from the flight uuid and the current member, then, by mode,
        // adds the rebooking data or the approval/traveller data. On success it fills both tabs
        // and installs the cabin click handler.
        PlaneTicketRequestBean requestBean = new PlaneTicketRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        requestBean.setFlight_info_uuid(mFlightBean.getFlight_info_uuid());
        if (changingOrder) {
            requestBean.setChange_cabin(changeCabin);
            requestBean.setChange_price(changePrice);
            requestBean.setChange_is_agreement(changAgreement);
            // Rebooking keeps the private/business flag of the original order, not the "personal"
            // extra.
            requestBean.setIs_private(mOrderBean.getAir_ticket_order_info().isIs_private());
            // Only supplier id "51" adds a channel value; other suppliers leave the channel unset.
            if (supId.equals("51")) {
                requestBean.setChannel("ibePlus");
            }
            // An order with a non-empty approval detail id and apply type "1" is rebooked against
            // that approval. Otherwise the request lists the member ids of the passengers checked
            // in `passenger_list2`.
            if (!TextUtils.isEmpty(mOrderBean.getAir_ticket_order_info().getApply_detail_id()) && mOrderBean.getAir_ticket_order_info().getApply_type().equals("1")) {
                requestBean.setApproval_detail_id(mOrderBean.getAir_ticket_order_info().getApply_detail_id());
            } else {
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
                    if (mOrderBean.getPassenger_list2().get(i).isChecked()){
                        ids.add(mOrderBean.getPassenger_list2().get(i).getMember_id());
                    }
                }
                requestBean.setPassenger_member_ids(ids);
            }
        } else {
            // New bookings send the approval id as text for `set` 1, or every member id from
            // `memberListBean` for `set` 2. Other modes send no traveller data.
            if (set == 1) {
                requestBean.setApproval_detail_id(eid + "");
            } else if (set == 2) {
                List<String> ids = new ArrayList<>();
                for (MemberListBean.MemberBean memberBean : memberListBean.getMemberBeans()) {
                    ids.add(memberBean.getMemberId());
                }
                requestBean.setPassenger_member_ids(ids);
            }
            requestBean.setIs_private(isPersonal);
        }
        String json = new Gson().toJson(requestBean);
        // The dialog is dismissed at the start of `onSuccess`. `onFailure` hands the error to the
        // base class `error` method.
        mContext.showProDialog();
        UserRetrofit.builder().planeSearchTicket(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneTicketResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneTicketResultBean> responseBean) {
                        mContext.dismissProDialog();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                // An empty cabin list only shows a toast. The lists, adapter and
                                // tab listeners stay as they were before this load.
                                if (responseBean.getData().getCabin_infos().size() == 0) {
                                    ToastUtil.showLong("此航班无可售舱位");
                                } else {
                                    yCabinList = new ArrayList<>();
                                    cfCabinList = new ArrayList<>();
                                    List<PlaneTicketResultBean.CabinInfosBean> cabinInfos = responseBean.getData().getCabin_infos();
                                    for (PlaneTicketResultBean.CabinInfosBean cabinInfosBean : cabinInfos) {
                                        // The split uses `contains`, so any `base_cabin` with a
                                        // "Y" in it is economy. For example, "Y" goes to the first
                                        // list and "C" or "F" to the second; the server order is
                                        // kept within each list.
                                        if (cabinInfosBean.getBase_cabin().contains("Y")) {
                                            yCabinList.add(cabinInfosBean);
                                        } else {
                                            cfCabinList.add(cabinInfosBean);
                                        }
                                    }
                                    if (yCabinList.size() > 0) {
                                        // The "起" (from) label shows the price of the first entry
                                        // of each list, so it depends on the order the server
                                        // returns. An empty list shows "无".
                                        yPriceTv.setText("¥" + yCabinList.get(0).getPrice() + "起");
                                    } else {
                                        yPriceTv.setText("无");
                                    }
                                    if (cfCabinList.size() > 0) {
                                        cfPriceTv.setText("¥" + cfCabinList.get(0).getPrice() + "起");
                                    } else {
                                        cfPriceTv.setText("无");
                                    }
                                    // A new adapter is made on every load with the full list.
                                    // `setTab` then replaces its data with the list of one tab.
                                    adapter = new CabinListAdapter(cabinInfos, mFlightBean.getAirline(), changingOrder);
                                    rv.setLayoutManager(new LinearLayoutManager(mContext));
                                    rv.setAdapter(adapter);

                                    // The starting tab comes from the caller's cabin: a non-empty
                                    // code without "Y" opens business/first, anything else opens
                                    // economy. For example, "F" gives tab 1 and null gives tab 0.
                                    if (!TextUtils.isEmpty(mCabin) && !mCabin.contains("Y")) {
                                        mCabinType = 1;
                                    } else {
                                        mCabinType = 0;
                                    }
                                    setTab();

                                    // The tab listeners are attached only after both lists exist,
                                    // because `setTab` reads them without a null check.
                                    yLayout.setOnClickListener(PlaneCabinListActivity.this);
                                    cfLayout.setOnClickListener(PlaneCabinListActivity.this);

                                    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                        @Override
                                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                            PlaneTicketResultBean.CabinInfosBean cabinBean;
                                            if (mCabinType == 0) {
                                                cabinBean = yCabinList.get(position);
                                            } else {
                                                cabinBean = cfCabinList.get(position);
                                            }
                                            switch (view.getId()) {
                                                case R.id.rule_tv:
                                                case R.id.rule1_tv:
                                                    // Both rule views open the refund/change rules,
                                                    // which chains the rule request into the luggage
                                                    // request.
                                                    getPlaneRule(mFlightBean, cabinBean);
                                                    break;
                                                case com.nortenex.niubi.R.id.btn:
                                                    // A cabin flagged as not allowing change shows the
                                                    // airline-rule toast and stops. This check runs
                                                    // before the rebooking branch, so new bookings are
                                                    // stopped by it too.
                                                    if (!cabinBean.isAllow_change()) {
                                                        ToastUtil.showLong("航司客规规定，机票改签只能改签相同或更高票价，不可高改低");
                                                        return;
                                                    }
                                                    // Rebooking goes straight to `goOrder`, skipping the
                                                    // approval, seat-count, code-share and source
                                                    // prompts below.
                                                    if (changingOrder) {
                                                        goOrder(mFlightBean, cabinBean, cabinBean.isIs_agreement());
                                                    } else {
                                                        // When all three config flags are "1" and the trip
                                                        // is not personal, booking needs an approval id of
                                                        // at least 1. `eid` is only read for `set` 1 and
                                                        // defaults to -1 if the extra is absent, and it
                                                        // stays 0 in other modes, so those cases get the
                                                        // view-only dialog.
                                                        if (TextUtils.equals(AppConfig.EXAMINE_SHOW, "1") && TextUtils.equals(AppConfig.USER_EXAMINE, "1") && TextUtils.equals(AppConfig.RESERVATION_AUTHORITY, "1") && !isPersonal) {
                                                            if (eid < 1) {
                                                                PopupWindowUtils.showMessageDialog(mContext, topTv, "温馨提示", "根据您公司的规定，没有选择审批单，仅能查看不能预订。");
                                                                return;
                                                            }
                                                        }
                                                        // The value "A" skips the seat check. Any other
                                                        // value is parsed as a seat count, and a non-numeric
                                                        // value throws NumberFormatException.
                                                        if (!cabinBean.getNum().equals("A")) {
                                                            int num = Integer.parseInt(cabinBean.getNum());
                                                            if (set == 2) {
                                                                // The seat count must cover every traveller. For
                                                                // example, with num "3" and four certificate ids in
                                                                // `set` 2 the booking is blocked. `set` 1 counts the
                                                                // approval's persons instead.
                                                                if (memberBean.getConfirm_certificate_ids().size() > num) {
                                                                    PopupWindowUtils.showMessageDialog(mContext, topTv, "温馨提示", "余票数量小于已选择出行人数，无法预订，请选择其它票量充足航班舱位或者联系客服");
                                                                    return;
                                                                }
                                                            } else if (set == 1) {
                                                                if (mExamineBean.getApproval_persons().size() > num) {
                                                                    PopupWindowUtils.showMessageDialog(mContext, topTv, "温馨提示", "余票数量小于已选择审批单内出行人数，无法预订，请选择其它票量充足航班舱位或者联系客服");
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                        // A non-empty `share_flight_no` first shows the
                                                        // code-share warning. Only "继续预订" goes on to the
                                                        // source check; "取消" ends the flow.
                                                        if (!TextUtils.isEmpty(mFlightBean.getShare_flight_no())) {
                                                            PopupWindowUtils.showMessageDialog(mContext, topTv, "共享航班提示", "此航班为共享航班，如果主飞航班超售，持有共享航班机票的旅客可能会被延后安排登机。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                                                                @Override
                                                                public void onBtnClick() {
                                                                    // Sources "1" and "3" need the refund-to-passenger
                                                                    // notice before ordering, and the two airline codes
                                                                    // listed add a line about the itinerary receipt. Any
                                                                    // other source orders at once.
                                                                    if (TextUtils.equals(cabinBean.getSource(), "1") || TextUtils.equals(cabinBean.getSource(), "3")) {
                                                                        if (TextUtils.equals(mFlightBean.getAirline(), "9C") || TextUtils.equals(mFlightBean.getAirline(), "AQ")) {
                                                                            PopupWindowUtils.showMessageDialog(mContext, topTv, "温馨提示", "根据航司规定改签后再退票，票款需退回到乘客本人卡上。\n行程单可能不足额且需自行在机场打印。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                                                                                @Override
                                                                                public void onBtnClick() {
                                                                                    goOrder(mFlightBean, cabinBean, cabinBean.isIs_agreement());
                                                                                }
                                                                            }, "取消");
                                                                        } else {
                                                                            PopupWindowUtils.showMessageDialog(mContext, topTv, "温馨提示", "根据航司规定改签后再退票，票款需退回到乘客本人卡上。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                                                                                @Override
                                                                                public void onBtnClick() {
                                                                                    goOrder(mFlightBean, cabinBean, cabinBean.isIs_agreement());
                                                                                }
                                                                            }, "取消");
                                                                        }
                                                                    } else {
                                                                        goOrder(mFlightBean, cabinBean, cabinBean.isIs_agreement());
                                                                    }
                                                                }
                                                            }, "取消");
                                                        } else {
                                                            // Same source check as inside the code-share dialog,
                                                            // for flights that are not code-share.
                                                            if (TextUtils.equals(cabinBean.getSource(), "1") || TextUtils.equals(cabinBean.getSource(), "3")) {
                                                                if (TextUtils.equals(mFlightBean.getAirline(), "9C") || TextUtils.equals(mFlightBean.getAirline(), "AQ")) {
                                                                    PopupWindowUtils.showMessageDialog(mContext, topTv, "温馨提示", "根据航司规定改签后再退票，票款需退回到乘客本人卡上。\n行程单可能不足额且需自行在机场打印。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                                                                        @Override
                                                                        public void onBtnClick() {
                                                                            goOrder(mFlightBean, cabinBean, cabinBean.isIs_agreement());
                                                                        }
                                                                    }, "取消");
                                                                } else {
                                                                    PopupWindowUtils.showMessageDialog(mContext, topTv, "温馨提示", "根据航司规定改签后再退票，票款需退回到乘客本人卡上。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                                                                        @Override
                                                                        public void onBtnClick() {
                                                                            goOrder(mFlightBean, cabinBean, cabinBean.isIs_agreement());
                                                                        }
                                                                    }, "取消");
                                                                }
                                                            } else {
                                                                goOrder(mFlightBean, cabinBean, cabinBean.isIs_agreement());
                                                            }
                                                        }
                                                    }
                                                    break;
                                            }
                                        }
                                    });
                                }
                            } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                // An expired session goes to the base class `Login`.
                                Login();
                            } else {
                                // Any other error code shows the server message, returns RESULT_OK
                                // to the caller and closes this screen.
                                ToastUtil.showLong("" + responseBean.getRet_msg());
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        } else {
                            // A null response body only shows a toast; the screen keeps its
                            // current data.
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    /**
     * Loads stop details for a flight number on the departure date "yyyy-MM-dd". On success a
     * popup anchored at `topTv` shows them; error handling follows the same token/message/null
     * pattern as the other requests.
     */
    private void getPlaneStop(String flight_no, String dpt_time) {
        PlaneTicketRequestBean ticketRequestBean = new PlaneTicketRequestBean();
        ticketRequestBean.setMember_id(UserManager.getUserId());
        ticketRequestBean.setDpt_date(dpt_time);
        ticketRequestBean.setFlight_no(flight_no);
        String json = new Gson().toJson(ticketRequestBean);
        mContext.showProDialog();
        UserRetrofit.builder().planeStop(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneStopResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneStopResultBean> responseBean) {
                        mContext.dismissProDialog();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                PopupWindowUtils.showPlaneStop(mContext, topTv, responseBean.getData());
                            } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(responseBean.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    /**
     * Asks for the fare rules of one cabin. `price` and `discount` are parsed as doubles, so a
     * non-numeric value throws before any request is sent. On success the rule data is passed to
     * `getLuggage`, which opens the combined screen.
     */
    private void getPlaneRule(PlaneSearchResultBean.FlightInfosBean mFlightBean, PlaneTicketResultBean.CabinInfosBean cabinBean) {
        PlaneRuleRequestBean ruleRequestBean = new PlaneRuleRequestBean();
        ruleRequestBean.setMember_id(UserManager.getUserId());
        ruleRequestBean.setAirline(mFlightBean.getAirline());
        ruleRequestBean.setCabin(cabinBean.getCabin());
        // The language type is fixed at "CHS" for every rule request.
        ruleRequestBean.setLanguage_type("CHS");
        ruleRequestBean.setDpt_time(mFlightBean.getDpt_time());
        ruleRequestBean.setFlight_no(mFlightBean.getFlight_no());
        ruleRequestBean.setDpt_airport(mFlightBean.getDpt_airport());
        ruleRequestBean.setArr_airport(mFlightBean.getArr_airport());
        ruleRequestBean.setSource(cabinBean.getSource());
        ruleRequestBean.setPrice(Double.parseDouble(cabinBean.getPrice()));
        ruleRequestBean.setDiscount(Double.parseDouble(cabinBean.getDiscount()));
        ruleRequestBean.setCabin_info_uuid(cabinBean.getCabin_info_uuid());
        String json = new Gson().toJson(ruleRequestBean);
        mContext.showProDialog();
        UserRetrofit.builder().planeRule(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneRuleResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneRuleResultBean> responseBean) {
                        // This dialog is dismissed before `getLuggage` shows its own, so only one
                        // is open at a time.
                        mContext.dismissProDialog();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                getLuggage(responseBean.getData(), mFlightBean, cabinBean);
                            } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(responseBean.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    /**
     * Asks for the baggage allowance of the same cabin, with `base_cabin` as the cabin type. On
     * success it opens `PlaneRuleLuggageActivity` with both the rule data and the luggage data; on
     * failure the rule data is dropped.
     */
    private void getLuggage(PlaneRuleResultBean rulDataBean, PlaneSearchResultBean.FlightInfosBean mFlightBean, PlaneTicketResultBean.CabinInfosBean cabinBean) {
        PlaneLuggageRequestBean luggageRequestBean = new PlaneLuggageRequestBean();
        luggageRequestBean.setMember_id(UserManager.getUserId());
        luggageRequestBean.setAirline(mFlightBean.getAirline());
        luggageRequestBean.setCabin(cabinBean.getCabin());
        luggageRequestBean.setCabin_type(cabinBean.getBase_cabin());
        luggageRequestBean.setCabin_info_uuid(cabinBean.getCabin_info_uuid());
        String json = new Gson().toJson(luggageRequestBean);
        mContext.showProDialog();
        UserRetrofit.builder().planeLuggage(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneLuggageResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneLuggageResultBean> responseBean) {
                        mContext.dismissProDialog();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                Intent intent = new Intent(mContext, PlaneRuleLuggageActivity.class);
                                intent.putExtra("rule", rulDataBean);
                                intent.putExtra("luggage", responseBean.getData());
                                startActivity(intent);
                            } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(responseBean.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    /**
     * Checks a cabin's current price with the server before booking. The request wraps the one
     * `CabinPriceBean` in a list with passenger type "ADT". If the verified price equals the shown
     * price the reserve screen opens; otherwise the user decides in a popup.
     */
    private void planeVerifyPrice(PlaneVerifyPriceRequestBean.CabinPriceBean cabinPriceBean, PlaneSearchResultBean.FlightInfosBean mFlightBean, PlaneTicketResultBean.CabinInfosBean cabinBean, boolean is_agreement) {
        List<PlaneVerifyPriceRequestBean.CabinPriceBean> cabin_info_uuids = new ArrayList<>();
        cabin_info_uuids.add(cabinPriceBean);
        PlaneVerifyPriceRequestBean requestBean = new PlaneVerifyPriceRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        requestBean.setType("ADT");
        requestBean.setCabin_price_infos(cabin_info_uuids);
        // Rebooking sends the number of checked passengers as text. For example, two checked out
        // of three gives "2". New bookings leave this field unset.
        if (changingOrder) {
            int co = 0;
            for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
                if (mOrderBean.getPassenger_list2().get(i).isChecked()) {
                    co++;
                }
            }
            requestBean.setPassenger_num(co + "");
        }
        String json = new Gson().toJson(requestBean);
        mContext.showProDialog();
        UserRetrofit.builder().planeVerifyPrice(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneVerifyPriceBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneVerifyPriceBean> responseBean) {
                        mContext.dismissProDialog();
                        if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                            // `p1` is the price the cabin showed when tapped, `p2` the verified
                            // price. Both are parsed from text, so a non-numeric value throws.
                            // Exact equality skips the popup; any difference, e.g. 820.0 vs 850.0,
                            // shows it.
                            double p1 = Double.parseDouble(cabinPriceBean.getPrice());
                            double p2 = Double.parseDouble(responseBean.getData().getPrice());
                            if (changingOrder) {
                                if (p1 == p2) {
                                    // The rebooking reserve screen gets the order, flight, cabin,
                                    // the cabin's agreement flag, the route label built the same
                                    // way as the title, the verified price and the change type and
                                    // reason. This screen then finishes, so Back does not return
                                    // to a price that may be outdated.
                                    Intent intent = new Intent(mContext, PlaneChangingReserveActivity.class);
                                    intent.putExtra("order", mOrderBean);
                                    intent.putExtra("f1", mFlightBean);
                                    intent.putExtra("c1", cabinBean);
                                    intent.putExtra("a1", cabinBean.isIs_agreement());
                                    intent.putExtra("s1", startCity.substring(0, startCity.length() - 3) + "-" + returnCity.substring(0, returnCity.length() - 3));
                                    intent.putExtra("price", responseBean.getData());
                                    intent.putExtra("changeType", changeType);
                                    intent.putExtra("changeReason", changeReason);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Choice 1 accepts the new price and goes on with the same
                                    // extras. Any other choice reloads the cabins so the list
                                    // shows current prices.
                                    PopupWindowUtils.showPlaneVerifyPrice(mContext, topTv, cabinBean, responseBean.getData(), choice -> {
                                        if (choice == 1) {
                                            Intent intent = new Intent(mContext, PlaneChangingReserveActivity.class);
                                            intent.putExtra("order", mOrderBean);
                                            intent.putExtra("f1", mFlightBean);
                                            intent.putExtra("c1", cabinBean);
                                            intent.putExtra("a1", cabinBean.isIs_agreement());
                                            intent.putExtra("s1", startCity.substring(0, startCity.length() - 3) + "-" + returnCity.substring(0, returnCity.length() - 3));
                                            intent.putExtra("price", responseBean.getData());
                                            intent.putExtra("changeType", changeType);
                                            intent.putExtra("changeReason", changeReason);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            getTicketData();
                                        }
                                    });
                                }
                            } else {
                                // A new booking passes type 0, both full city values, the flight,
                                // the cabin, the agreement flag received by this method, the route
                                // label, the verified price, `set`, the extras for that mode and
                                // the personal flag.
                                if (p1 == p2) {
                                    Intent intent = new Intent(mContext, PlaneReserveActivity.class);
                                    intent.putExtra("type", 0);
                                    intent.putExtra("start", startCity);
                                    intent.putExtra("return", returnCity);
                                    intent.putExtra("f1", mFlightBean);
                                    intent.putExtra("c1", cabinBean);
                                    intent.putExtra("a1", is_agreement);
                                    intent.putExtra("s1", startCity.substring(0, startCity.length() - 3) + "-" + returnCity.substring(0, returnCity.length() - 3));
                                    intent.putExtra("price", responseBean.getData());
                                    intent.putExtra("set", set);
                                    if (set == 1) {
                                        intent.putExtra("eid", eid);
                                        intent.putExtra("examine", mExamineBean);
                                    } else if (set == 2) {
                                        intent.putExtra("member", memberBean);
                                        intent.putExtra("member_list", memberListBean);
                                    }
                                    intent.putExtra("personal", isPersonal);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    PopupWindowUtils.showPlaneVerifyPrice(mContext, topTv, cabinBean, responseBean.getData(), choice -> {
                                        if (choice == 1) {
                                            Intent intent = new Intent(mContext, PlaneReserveActivity.class);
                                            intent.putExtra("type", 0);
                                            intent.putExtra("start", startCity);
                                            intent.putExtra("return", returnCity);
                                            intent.putExtra("f1", mFlightBean);
                                            intent.putExtra("c1", cabinBean);
                                            intent.putExtra("a1", is_agreement);
                                            intent.putExtra("s1", startCity.substring(0, startCity.length() - 3) + "-" + returnCity.substring(0, returnCity.length() - 3));
                                            intent.putExtra("price", responseBean.getData());
                                            intent.putExtra("set", set);
                                            if (set == 1) {
                                                intent.putExtra("eid", eid);
                                                intent.putExtra("examine", mExamineBean);
                                            } else if (set == 2) {
                                                intent.putExtra("member", memberBean);
                                                intent.putExtra("member_list", memberListBean);
                                            }
                                            intent.putExtra("personal", isPersonal);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            getTicketData();
                                        }
                                    });
                                }
                            }
                        } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                            Login();
                        } else {
                            ToastUtil.showLong(responseBean.getRet_msg());
                            getTicketData();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    /**
     * Hands the chosen cabin to the low-price screen with the same context as the reserve screen
     * plus the departure date "yyyy-MM-dd" and the caller's cabin code. It starts it with request
     * code 0 and then finishes this screen.
     */
    private void goLowPrice(PlaneSearchResultBean.FlightInfosBean mFlightBean, PlaneTicketResultBean.CabinInfosBean cabinBean, boolean is_agreement) {
        Intent intent = new Intent(mContext, PlaneLowPriceActivity.class);
        intent.putExtra("flight", mFlightBean);
        intent.putExtra("cabin", cabinBean);
        intent.putExtra("agreement", is_agreement);
        intent.putExtra("date", mFlightBean.getDpt_time().split(" ")[0]);
        intent.putExtra("mCabin", mCabin);
        intent.putExtra("set", set);
        if (set == 1) {
            intent.putExtra("eid", eid);
            intent.putExtra("examine", mExamineBean);
        } else if (set == 2) {
            intent.putExtra("member", memberBean);
            intent.putExtra("member_list", memberListBean);
        }
        intent.putExtra("start", startCity);
        intent.putExtra("return", returnCity);
        intent.putExtra("personal", isPersonal);
        startActivityForResult(intent, 0);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.notice_tv:
                Intent intent = new Intent(mContext, FlightNoticeActivity.class);
                // The list is cast to Serializable so it fits `putExtra`. It comes from a
                // Serializable extra, so the cast holds for what arrived.
                intent.putExtra("data", (Serializable) noticeBeans);
                startActivity(intent);
                break;
            case R.id.y_layout:
                mCabinType = 0;
                setTab();
                break;
            case R.id.cf_layout:
                mCabinType = 1;
                setTab();
                break;
        }
    }

    private void goOrder(PlaneSearchResultBean.FlightInfosBean mFlightBean, PlaneTicketResultBean.CabinInfosBean cabinBean, boolean is_agreement) {
        // Builds the price item for the chosen cabin from its price, uuid and agreement flag.
        // Rebooking adds the old cabin data and goes straight to price verification. A new booking
        // goes either to the low-price screen or to a config refresh first.
        PlaneVerifyPriceRequestBean.CabinPriceBean cabinPriceBean = new PlaneVerifyPriceRequestBean.CabinPriceBean();
        cabinPriceBean.setPrice(cabinBean.getPrice());
        cabinPriceBean.setCabin_info_uuid(cabinBean.getCabin_info_uuid());
        cabinPriceBean.setIs_agreement(cabinBean.isIs_agreement());
        if (changingOrder) {
            cabinPriceBean.setChange_cabin(changeCabin);
            cabinPriceBean.setChange_price(changePrice);
            // Only the first passenger's tickets are read, so `passenger_list2` must not be empty.
            // `break` leaves only the inner loop, so the first checked segment of each ticket is
            // used, and a checked segment in a later ticket overwrites the values from an earlier
            // one.
            for (int i1 = 0; i1 < mOrderBean.getPassenger_list2().get(0).getTicket_list().size(); i1++) {
                for (int i2 = 0; i2 < mOrderBean.getPassenger_list2().get(0).getTicket_list().get(i1).getFlight_passenger_segment_info_list().size(); i2++) {
                    if (mOrderBean.getPassenger_list2().get(0).getTicket_list().get(i1).getFlight_passenger_segment_info_list().get(i2).isChecked()) {
                        cabinPriceBean.setBase_cabin_type(mOrderBean.getPassenger_list2().get(0).getTicket_list().get(i1).getFlight_passenger_segment_info_list().get(i2).getBase_cabin());
                        cabinPriceBean.setCurrent_change_fee(mOrderBean.getPassenger_list2().get(0).getTicket_list().get(i1).getFlight_passenger_segment_info_list().get(i2).getCurrent_change_fee());
                        break;
                    }
                }
            }
            planeVerifyPrice(cabinPriceBean, mFlightBean, cabinBean, is_agreement);
        } else {
            // When the low-price config flag equals "1" and the trip is not personal, the
            // low-price screen takes over and price verification is left to it.
            if (AppConfig.LOW_PRICE_RECOMMEND.equals("1") && !isPersonal) {
                goLowPrice(mFlightBean, cabinBean, is_agreement);
            } else {
                // Refreshes the user configuration before verifying the price, and verifies only
                // if that refresh succeeds.
                getUserConfig(cabinPriceBean, mFlightBean, cabinBean, is_agreement);
            }
        }
    }

    /**
     * Highlights the selected tab and dims the other, gives the adapter that tab's list, shows a
     * sold-out message when it is empty, and scrolls to the top. It needs the adapter and both
     * lists, so it works only after a non-empty ticket load.
     */
    private void setTab() {
        if (mCabinType == 0) {
            yTv.setTextColor(getResources().getColor(R.color.color_208cff));
            yPriceTv.setTextColor(getResources().getColor(R.color.color_208cff));
            yLine.setVisibility(View.VISIBLE);
            cfTv.setTextColor(getResources().getColor(R.color.color_333333));
            cfPriceTv.setTextColor(getResources().getColor(R.color.color_333333));
            cfLine.setVisibility(View.INVISIBLE);
            // `setNewData` swaps the adapter's list, which keeps click positions lined up with the
            // list that `mCabinType` selects.
            adapter.setNewData(yCabinList);
            if (yCabinList.size() == 0) {
                nullTv.setVisibility(View.VISIBLE);
                nullTv.setText("当前经济舱已售空\n请查看其他舱位或选择其他航班");
            } else {
                nullTv.setVisibility(View.GONE);
            }
        } else {
            yTv.setTextColor(getResources().getColor(R.color.color_333333));
            yPriceTv.setTextColor(getResources().getColor(R.color.color_333333));
            yLine.setVisibility(View.INVISIBLE);
            cfTv.setTextColor(getResources().getColor(R.color.color_208cff));
            cfPriceTv.setTextColor(getResources().getColor(R.color.color_208cff));
            cfLine.setVisibility(View.VISIBLE);
            adapter.setNewData(cfCabinList);
            if (cfCabinList.size() == 0) {
                nullTv.setVisibility(View.VISIBLE);
                nullTv.setText("当前公务/头等舱已售空\n请查看其他舱位或选择其他航班");
            } else {
                nullTv.setVisibility(View.GONE);
            }
        }
        rv.smoothScrollToPosition(0);
    }

    /**
     * Loads the member's configuration. On ret code "10000" it stores the data through
     * `HotelSpUtil` and `UserConfigUtils` before calling `planeVerifyPrice`, so the later screens
     * read the fresh settings. Any other code, a null body or a failure only shows the network
     * toast and ends the flow.
     */
    private void getUserConfig(PlaneVerifyPriceRequestBean.CabinPriceBean cabinPriceBean, PlaneSearchResultBean.FlightInfosBean mFlightBean, PlaneTicketResultBean.CabinInfosBean cabinBean, boolean is_agreement) {
        // The dialog here is the activity's own, while the other requests use `mContext`. The
        // dialog is dismissed in both callbacks.
        showProDialog();
        BasicRequestBean requestBean = new BasicRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        String json = new Gson().toJson(requestBean);
        UserRetrofit.builder().userConfigure(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<UserConfigResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<UserConfigResultBean> responseBean) {
                        dismissProDialog();
                        if (responseBean != null) {
                            if ("10000".equals(responseBean.getRet_code())) {
                                HotelSpUtil.Companion.putCommonBaseData(mContext, responseBean.getData());
                                UserConfigUtils.Companion.setUserConfig(responseBean.getData());
                                planeVerifyPrice(cabinPriceBean, mFlightBean, cabinBean, is_agreement);
                            } else {
                                ToastUtil.showLong("网络异常，请稍后再试");
                            }
                        } else {
                            ToastUtil.showLong("网络异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        dismissProDialog();
                        ToastUtil.showLong("网络异常，请稍后再试");
                    }
                });
    }

}
