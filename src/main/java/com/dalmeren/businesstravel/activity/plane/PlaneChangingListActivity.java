/*
 * Lists the flights that an existing booking can be changed to, for one route and one day, and
 * lets the user re-sort them, filter them and pick another date before moving on to cabin choice
 * or booking. Launch extras supply the route, the order, the cabin and the change terms, and
 * initView builds a strip of 366 dates starting today and then runs the first search. A
 * successful, non-empty search stores its flights in beans, builds a default filter state in
 * mScreenBean the first time, and passes through doScreen, which fills finalList and the adapter.
 * Sort taps, the filter screen's result and date picks all come back through doScreen or
 * getSearchData. A change to the cabin filter makes doScreen start a new search instead of showing
 * the list.
 */
package com.dalmeren.businesstravel.activity.plane;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.adapter.PlaneCalendarListAdapter;
import com.dalmeren.businesstravel.adapter.PlaneSingleChangingAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.DateBean;
import com.dalmeren.businesstravel.bean.PlaneScreenBean;
import com.dalmeren.businesstravel.bean.request.BasicRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneLuggageRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneRuleRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneSearchRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneTicketRequestBean;
import com.dalmeren.businesstravel.bean.respone.FlightNoticeResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneLuggageResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneRuleResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneStopResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Activity for the flight-change list. It is its own click listener for the notice bar, the
 * calendar icon, the two sort buttons and the filter button.
 */
public class PlaneChangingListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Unfiltered flights from the latest successful search. sortList reorders this list in place,
     * and doScreen marks its items, so its order and checked flags change across calls.
     */
    private List<PlaneSearchResultBean.FlightInfosBean> beans;
    /**
     * Each value holds a display name followed by a three-character code. The code is cut off with
     * substring(length - 3) for requests, and the rest is used as the title text.
     */
    private String startCity, returnCity;
    private TextView startTimeTv, priceCostTv, noticeTv, screenTv, nullTv;
    private String airline, supId;
    private ListView lv;
    private PlaneSingleChangingAdapter adapter;
    /**
     * Filter state shared with PlaneScreenActivity. It stays null until the first non-empty search
     * result builds the defaults.
     */
    private PlaneScreenBean mScreenBean;
    private String toDateStr;
    private PlaneCalendarListAdapter calendarAdapter;
    private RecyclerView calendarRv;
    private ImageView calendarIv;
    /**
     * Change terms passed in from the caller. They are forwarded unchanged into every search
     * request and to the next screens.
     */
    private String changeCabin, changePrice;
    private int toYear, toMonth, toDay, changeType;
    /**
     * cDate starts as today and is moved forward by each addDate call, so after initView it holds
     * the last day in the strip. mDateStr is the day currently searched, in yyyy-MM-dd form.
     * mCabin is the cabin code derived from the filter.
     */
    private String cDate, mDateStr, mCabin;
    /**
     * Cabin code that was actually sent with the last search. doScreen compares it with mCabin to
     * decide whether a new search is needed.
     */
    private String mFlightCabin = "";
    /**
     * price_lowToHigh sets the direction of the departure-time sort and lowToHigh sets the
     * direction of the price sort. Each flips after its sort runs. changAgreement is a launch flag
     * that is passed into requests.
     */
    private boolean price_lowToHigh = false, lowToHigh = true, changAgreement;
    private PlaneOrderDetailResultBean mOrderBean;
    /**
     * Flights that passed the last filter pass, in the order of beans. doScreen replaces it with a
     * new list on every call, so it is empty whenever no filter is active.
     */
    private List<PlaneSearchResultBean.FlightInfosBean> finalList;
    /**
     * Number of active filter groups as reported by the filter screen. Zero makes doScreen skip
     * filtering entirely.
     */
    private int num = 0;
    /**
     * Wall-clock millis of the last onPause. Zero means the activity has not paused yet, so
     * onResume skips its staleness check.
     */
    private long pauseTime = 0;
    private int showPosition = -1;
    private boolean isShow = false;
    private List<FlightNoticeResultBean> noticeBeans;
    private String changeReason = "";
    /**
     * Cleared by getNotice so the route notice is requested at most once, even though later
     * searches run the same success path.
     */
    private boolean isFirst = true;

    @Override
    protected int getContentResId() {
        return R.layout.activity_plane_single_list;
    }

    /**
     * Request code 0 is returned by the cabin list screen and only triggers a fresh search.
     * Request code 100 is returned by the filter screen and carries a new filter state and group
     * count.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            getSearchData();
        }
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The returned bean replaces the whole filter state, and doScreen is then reapplied to
            // the current beans without a new search unless the cabin code changes.
            mScreenBean = (PlaneScreenBean) data.getSerializableExtra("data");
            num = data.getIntExtra("num", 0);
            doScreen();
        }
    }

    /**
     * Sets the title to the two city names, which are the extras with their last three characters
     * removed, followed by the rebooking marker.
     */
    @Override
    public void initToolBar() {
        startCity = getIntent().getStringExtra("start");
        returnCity = getIntent().getStringExtra("return");
        // Padding to at least three characters keeps every later substring(length - 3) from going
        // negative. For example, "AB" becomes "ABnul", which gives the name "AB" and the code
        // "nul".
        if (startCity.length() < 3) {
            startCity += "nul";
        }
        if (returnCity.length() < 3) {
            returnCity += "nul";
        }
        mCommonToolbar.setCenterTitle(startCity.substring(0, startCity.length() - 3) + "-"
                + returnCity.substring(0, returnCity.length() - 3) + "（改签）");
        mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    /**
     * Reads the launch extras, binds the views and then sets things up in an order that matters.
     * The adapter must exist before initCalendar calls adapter.setDate. initCalendar must set
     * toDateStr and cDate before initData and the date loop use them. The first search runs last.
     */
    @Override
    public void initView() {
        noticeTv = (TextView) findViewById(R.id.notice_tv);
        mOrderBean = (PlaneOrderDetailResultBean) getIntent().getSerializableExtra("order");
        airline = getIntent().getStringExtra("airline");
        supId = getIntent().getStringExtra("supId");
        changeCabin = getIntent().getStringExtra("changeCabin");
        changePrice = getIntent().getStringExtra("changePrice");
        changAgreement = getIntent().getBooleanExtra("changAgreement", false);
        changeType = getIntent().getIntExtra("changeType", 1);
        changeReason = getIntent().getStringExtra("changeReason");
        mDateStr = getIntent().getStringExtra("date");
        // mCabin and mFlightCabin start out equal, so the first doScreen pass asks for a new
        // search only if the derived cabin code differs from the passed-in one.
        mFlightCabin = mCabin = getIntent().getStringExtra("cabin");
        calendarRv = (RecyclerView) findViewById(R.id.calendar_rv);
        calendarIv = (ImageView) findViewById(R.id.calendar_iv);
        lv = (ListView) findViewById(R.id.lv);
        adapter = new PlaneSingleChangingAdapter(mContext);
        lv.setAdapter(adapter);
        startTimeTv = (TextView) findViewById(R.id.start_time_tv);
        priceCostTv = (TextView) findViewById(R.id.price_cost_tv);
        screenTv = (TextView) findViewById(R.id.screen_tv);
        nullTv = (TextView) findViewById(R.id.null_tv);

        initListener();
        initCalendar();
        initData();
        // Appends the 365 days after today to beanList. Each addDate call advances cDate, so the
        // strip ends up at positions 0 (today) through 365.
        for (int i = 0; i < 365; i++) {
            addDate(cDate, i);
        }
        getSearchData();
    }

    /**
     * Wires the adapter callbacks. A booking click goes to the reserve screen, a stop click loads
     * stop details, a rule click loads rules and luggage, and a row click opens the cabin list.
     */
    private void initListener() {
        noticeTv.setOnClickListener(this);
        calendarIv.setOnClickListener(this);
        adapter.setOnOrderClickListener(new PlaneSingleChangingAdapter.onOrderClickListener() {
            @Override
            public void onOrderClick(PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean, boolean agreement) {
                // Forwards the order together with the chosen flight, cabin and agreement flag
                // under short keys. The route label is the two display names joined by a hyphen,
                // without their codes.
                Intent intent = new Intent(mContext, PlaneChangingReserveActivity.class);
                intent.putExtra("order", mOrderBean);
                intent.putExtra("f1", flightBean);
                intent.putExtra("c1", cabinBean);
                intent.putExtra("a1", agreement);
                intent.putExtra("s1", startCity.substring(0, startCity.length() - 3) + "-" + returnCity.substring(0, returnCity.length() - 3));
                startActivity(intent);
            }
        });
        adapter.setOnStopClickListener(new PlaneSingleChangingAdapter.OnStopClickListener() {
            @Override
            public void onStopClick(String flt_no, String dpt_date) {
                getPlaneStop(flt_no, dpt_date);
            }
        });
        adapter.setOnRuleClickListener(new PlaneSingleChangingAdapter.OnRuleClickListener() {
            @Override
            public void onRuleClick(PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinInfosBean) {
                getPlaneRule(flightBean, cabinInfosBean);
            }
        });
        adapter.setOnItemClickListener(new PlaneSingleChangingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PlaneSearchResultBean.FlightInfosBean bean;
                // The row position indexes whichever list the adapter was last given. doScreen
                // gives it finalList when a filter is active and beans otherwise. When no filter
                // is active, finalList is a new empty list, so the fallback to beans picks the
                // matching flight.
                if (finalList != null && finalList.size() > 0) {
                    bean = finalList.get(position);
                } else {
                    bean = beans.get(position);
                }
                goCabinListActivity(bean);
            }
        });
        startTimeTv.setOnClickListener(this);
        priceCostTv.setOnClickListener(this);
        screenTv.setOnClickListener(this);
    }

    /**
     * Computes today at midnight as a zero-padded yyyy-MM-dd string, sets it as the first strip
     * entry with the label for today, and starts cDate from it.
     */
    private void initCalendar() {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        toYear = date.get(Calendar.YEAR);
        toMonth = date.get(Calendar.MONTH) + 1;
        toDay = date.get(Calendar.DAY_OF_MONTH);

        // Pads the month and day to two digits. For example, month 3, day 7 gives "-03-07" and
        // month 11, day 5 gives "-11-05". This form must match the yyyy-MM-dd pattern used for
        // parsing elsewhere.
        if (toMonth < 10 && toDay < 10) {
            toDateStr = toYear + "-0" + toMonth + "-0" + toDay;
        } else if (toMonth < 10) {
            toDateStr = toYear + "-0" + toMonth + "-" + toDay;
        } else if (toDay < 10) {
            toDateStr = toYear + "-" + toMonth + "-0" + toDay;
        } else {
            toDateStr = toYear + "-" + toMonth + "-" + toDay;
        }
        cDate = toDateStr;
        adapter.setDate(cDate);
        DateBean dateBean = new DateBean(toDateStr, "今天", toYear, toMonth, toDay);
        beanList.add(dateBean);
    }

    /**
     * The parameter shadows the field. The day following the parameter, as returned by
     * DateUtils.getDayAfter, is appended, and the field is then set to it so the next call
     * continues from there.
     */
    private void addDate(String cDate, int i) {
        String str = DateUtils.getDayAfter(cDate);

        String week = "";
        try {
            // The new date is parsed back with the same yyyy-MM-dd pattern so the weekday can be
            // formatted with pattern E. If parsing fails, the label stays empty and the entry is
            // still added.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(str);
            week = DateUtils.formatDate("E", date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first added day, the one right after today, gets the label for tomorrow instead of a
        // weekday name.
        if (i == 0) {
            week = "明天";
        }
        // Year, month and day are taken from the dash-separated parts of the string. For example,
        // a string whose parts are yyyy, "03" and "07" gives month 3 and day 7.
        DateBean dateBean = new DateBean(str, week, Integer.parseInt(str.split("-")[0]), Integer.parseInt(str.split("-")[1]), Integer.parseInt(str.split("-")[2]));
        beanList.add(dateBean);
        this.cDate = str;
    }

    /**
     * Calendar strip entries, where position n is n days after today. setSelectDate relies on this
     * when it turns a day distance into a position.
     */
    private List<DateBean> beanList = new ArrayList<>();

    /**
     * Attaches a horizontal list to beanList and highlights today. A tapped day becomes mDateStr,
     * is scrolled to the left edge and is searched. If the launch date is not today, the strip
     * jumps to it.
     */
    private void initData() {
        calendarAdapter = new PlaneCalendarListAdapter(beanList);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        calendarRv.setLayoutManager(manager);
        calendarRv.setAdapter(calendarAdapter);
        calendarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mDateStr = beanList.get(position).getDate();
                calendarAdapter.setSelect(position);
                manager.scrollToPositionWithOffset(position, 0);
                getSearchData();
            }
        });

        calendarAdapter.setSelect(0);
        if (!TextUtils.equals(toDateStr, mDateStr)) {
            setSelectDate(manager);
        }
    }

    /**
     * Moves the strip's highlight to mDateStr. The distance returned for today to mDateStr is used
     * directly as a beanList position, so it must be a whole day count. A date three days ahead
     * should select position 3.
     */
    private void setSelectDate(final LinearLayoutManager manager) {
        try {
            long timeDistance = DateUtils.getTimeDistance(new SimpleDateFormat("yyyy-MM-dd").parse(toDateStr), new SimpleDateFormat("yyyy-MM-dd").parse(mDateStr));
            // A null manager comes from the date picker and gives an animated scroll. The strip's
            // own manager gives an instant jump with zero offset.
            if (manager == null) {
                calendarRv.smoothScrollToPosition((int) timeDistance);
            } else {
                manager.scrollToPositionWithOffset((int) timeDistance, 0);
            }
            calendarAdapter.setSelect((int) timeDistance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every search resets the sort controls to departure time, with the time button highlighted,
     * price_lowToHigh false and lowToHigh true. The route codes are the last three characters of
     * each city extra, the date is mDateStr, and the cabin filter is mFlightCabin. The response
     * replaces beans.
     */
    private void getSearchData() {
        startTimeTv.setTextColor(getResources().getColor(R.color.color_fe8f00));
        startTimeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.start_time_true), null);
        priceCostTv.setTextColor(getResources().getColor(R.color.white));
        priceCostTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.sort_false), null);
        lowToHigh = true;
        price_lowToHigh = false;
        PlaneSearchRequestBean bean = new PlaneSearchRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setFlight_type("01");
        // The three-character suffix of each city extra is the code sent to the server. The rest
        // of the string is only used for display.
        bean.setDpt_city(startCity.substring(startCity.length() - 3));
        bean.setArr_city(returnCity.substring(returnCity.length() - 3));
        bean.setDpt_date(mDateStr);
        bean.setAirline(airline);
        // The base cabin is sent only when a cabin filter is in force, so an empty mFlightCabin
        // searches all cabins.
        if (!TextUtils.isEmpty(mFlightCabin)) {
            bean.setBase_cabin_type(mFlightCabin);
        }
        if (supId.equals("51")) {
            bean.setChannel("ibePlus");
        }
        bean.setChange_cabin(changeCabin);
        bean.setChange_price(changePrice);
        bean.setChange_is_agreement(changAgreement);
        String json = new Gson().toJson(bean);
        mContext.showProDialog();
        UserRetrofit.builder().planeSearch(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneSearchResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneSearchResultBean> responseBean) {
                        mContext.dismissProDialog();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                // A success code with a null or empty flight list falls through to
                                // the no-result branch below, which shows the empty view. A
                                // success response with null data would throw here.
                                if (responseBean.getData().getFlight_infos() != null && responseBean.getData().getFlight_infos().size() != 0) {
                                    nullTv.setVisibility(View.GONE);
                                    lv.setVisibility(View.VISIBLE);
                                    beans = responseBean.getData().getFlight_infos();
                                    adapter.setData(beans);
                                    lv.setSelection(0);

                                    // The default filter is built only once, from the first
                                    // non-empty result. Later searches for other dates keep the
                                    // airport and airline lists taken from that first result.
                                    if (mScreenBean == null) {
                                        mScreenBean = new PlaneScreenBean();
                                        PlaneScreenBean.TimeScreen timeScreen = new PlaneScreenBean.TimeScreen();
                                        timeScreen.setAll(true);
                                        mScreenBean.setTimeScreen(timeScreen);
                                        PlaneScreenBean.AirportScreen airportScreen = new PlaneScreenBean.AirportScreen();
                                        airportScreen.setdPort(true);
                                        airportScreen.setaPort(true);
                                        List<PlaneScreenBean.AirportScreen.DPort> dPPorts = new ArrayList<>();
                                        List<PlaneScreenBean.AirportScreen.APort> aPPorts = new ArrayList<>();
                                        // Each flight adds one departure entry and one arrival
                                        // entry, so the lists start with duplicates that are
                                        // removed below.
                                        for (int i = 0; i < beans.size(); i++) {
                                            PlaneScreenBean.AirportScreen.DPort d = new PlaneScreenBean.AirportScreen.DPort();
                                            d.setName(beans.get(i).getDpt_airport_name());
                                            d.setCode(beans.get(i).getDpt_airport());
                                            dPPorts.add(d);
                                            PlaneScreenBean.AirportScreen.APort a = new PlaneScreenBean.AirportScreen.APort();
                                            a.setName(beans.get(i).getArr_airport_name());
                                            a.setCode(beans.get(i).getArr_airport());
                                            aPPorts.add(a);
                                        }
                                        // Removes later duplicates by code. j runs downward, so a
                                        // removal never shifts an index that is still to be
                                        // checked. For example, codes PEK, PKX, PEK lose the third
                                        // entry, leaving PEK, PKX. The first entry's name is kept.
                                        for (int i = 0; i < dPPorts.size() - 1; i++) {
                                            for (int j = dPPorts.size() - 1; j > i; j--) {
                                                if (dPPorts.get(i).getCode().equals(dPPorts.get(j).getCode())) {
                                                    dPPorts.remove(j);
                                                }
                                            }
                                        }
                                        airportScreen.setdPorts(dPPorts);
                                        for (int i = 0; i < aPPorts.size() - 1; i++) {
                                            for (int j = aPPorts.size() - 1; j > i; j--) {
                                                if (aPPorts.get(i).getCode().equals(aPPorts.get(j).getCode())) {
                                                    aPPorts.remove(j);
                                                }
                                            }
                                        }
                                        airportScreen.setaPorts(aPPorts);
                                        mScreenBean.setAirportScreen(airportScreen);
                                        PlaneScreenBean.CabinScreen cabinScreen = new PlaneScreenBean.CabinScreen();
                                        // A passed-in cabin narrows the cabin group and counts as
                                        // one active filter. "Y" selects Y only, and any other
                                        // value selects C and F together.
                                        if (TextUtils.isEmpty(mCabin)) {
                                            cabinScreen.setAll(true);
                                        } else {
                                            cabinScreen.setAll(false);
                                            num = 1;
                                            if (TextUtils.equals(mCabin, "Y")) {
                                                cabinScreen.setY(true);
                                            } else {
                                                cabinScreen.setC(true);
                                                cabinScreen.setF(true);
                                            }
                                        }
                                        mScreenBean.setCabinScreen(cabinScreen);
                                        PlaneScreenBean.AirlineScreen airlineScreen = new PlaneScreenBean.AirlineScreen();
                                        airlineScreen.setAll(true);
                                        List<PlaneScreenBean.AirlineScreen.Airline> airlines = new ArrayList<>();
                                        for (int i = 0; i < beans.size(); i++) {
                                            PlaneScreenBean.AirlineScreen.Airline a = new PlaneScreenBean.AirlineScreen.Airline();
                                            a.setName(beans.get(i).getAirline_name());
                                            a.setCode(beans.get(i).getAirline());
                                            airlines.add(a);
                                        }
                                        for (int i = 0; i < airlines.size() - 1; i++) {
                                            for (int j = airlines.size() - 1; j > i; j--) {
                                                if (airlines.get(i).getCode().equals(airlines.get(j).getCode())) {
                                                    airlines.remove(j);
                                                }
                                            }
                                        }
                                        airlineScreen.setAirlines(airlines);
                                        mScreenBean.setAirlineScreen(airlineScreen);
                                    }
                                    // Called after the default is built so the first display
                                    // already honours a passed-in cabin. doScreen may start
                                    // another search instead of showing this one.
                                    doScreen();
                                    // The route notice uses the airports of the first flight and
                                    // is fetched only after the first non-empty result.
                                    if (isFirst && beans.size() > 0) {
                                        getNotice(beans.get(0).getDpt_airport(), beans.get(0).getArr_airport());
                                    }
                                } else {
                                    // Clearing the item listener and showing the empty view keeps
                                    // the list hidden. The previous beans are not cleared.
                                    ToastUtil.showLong("无查询结果");
                                    lv.setOnItemClickListener(null);
                                    nullTv.setVisibility(View.VISIBLE);
                                    lv.setVisibility(View.GONE);
                                }
                            } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                Login();
                            } else if ("40001".equals(responseBean.getRet_code())) {
                                ToastUtil.showLong(responseBean.getRet_msg());
                                finish();
                            } else {
                                // Any other return code hides the list and shows the empty view
                                // without a message.
                                nullTv.setVisibility(View.VISIBLE);
                                lv.setVisibility(View.GONE);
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

    private void getTicketData(PlaneSearchResultBean.FlightInfosBean bean, final int mPosition) {
        PlaneTicketRequestBean mTicketRequest = new PlaneTicketRequestBean();
        mTicketRequest.setMember_id(UserManager.getUserId());
        mTicketRequest.setFlight_info_uuid(bean.getFlight_info_uuid());
        if (!TextUtils.isEmpty(mFlightCabin)) {
            mTicketRequest.setBase_cabin_type(mFlightCabin);
        }
        mTicketRequest.setChange_cabin(changeCabin);
        mTicketRequest.setChange_price(changePrice);
        mTicketRequest.setChange_is_agreement(changAgreement);
        mTicketRequest.setIs_private(mOrderBean.getAir_ticket_order_info().isIs_private());
        if (supId.equals("51")) {
            mTicketRequest.setChannel("ibePlus");
        }
        String json = new Gson().toJson(mTicketRequest);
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
                                if (responseBean.getData().getCabin_infos().size() == 0) {
                                    ToastUtil.showLong("此航班无可售舱位");
                                } else {
                                    isShow = true;
                                    showPosition = mPosition;
                                    beans.get(mPosition).getCabin_infos().get(0).setPrice(responseBean.getData().getCabin_infos().get(0).getPrice());
                                    beans.get(mPosition).getCabin_infos().get(0).setDiscount(Double.parseDouble(responseBean.getData().getCabin_infos().get(0).getDiscount()));
                                    if (finalList.size() > mPosition) {
                                        finalList.get(mPosition).getCabin_infos().get(0).setPrice(responseBean.getData().getCabin_infos().get(0).getPrice());
                                        finalList.get(mPosition).getCabin_infos().get(0).setDiscount(Double.parseDouble(responseBean.getData().getCabin_infos().get(0).getDiscount()));
                                    }
                                    adapter.setSubDate(responseBean.getData().getCabin_infos(), mPosition);
                                    lv.setSelection(mPosition);
                                }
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
     * Loads the stops for one flight number on one date and shows them in a popup anchored to the
     * calendar icon.
     */
    private void getPlaneStop(String flt_no, String dpt_date) {
        PlaneTicketRequestBean mStopRequestBean = new PlaneTicketRequestBean();
        mStopRequestBean.setMember_id(UserManager.getUserId());
        mStopRequestBean.setDpt_date(dpt_date);
        mStopRequestBean.setFlight_no(flt_no);
        String json = new Gson().toJson(mStopRequestBean);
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
                                PopupWindowUtils.showPlaneStop(mContext, calendarIv, responseBean.getData());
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
     * Loads the change rules for a cabin and then chains to getLuggage. On success, the progress
     * dialog shown here is dismissed by the luggage response, not by this one.
     */
    private void getPlaneRule(final PlaneSearchResultBean.FlightInfosBean flightBean, final PlaneTicketResultBean.CabinInfosBean cabinInfosBean) {
        PlaneRuleRequestBean planeRuleBean = new PlaneRuleRequestBean();
        planeRuleBean.setMember_id(UserManager.getUserId());
        planeRuleBean.setAirline(flightBean.getAirline());
        planeRuleBean.setCabin(cabinInfosBean.getCabin());
        planeRuleBean.setLanguage_type("CHS");
        planeRuleBean.setDpt_time(flightBean.getDpt_time());
        planeRuleBean.setFlight_no(flightBean.getFlight_no());
        planeRuleBean.setDpt_airport(flightBean.getDpt_airport());
        planeRuleBean.setArr_airport(flightBean.getArr_airport());
        planeRuleBean.setSource(cabinInfosBean.getSource());
        // Price and discount are parsed from strings before the request is built. A non-numeric
        // value throws here, before any dialog is shown.
        planeRuleBean.setPrice(Double.parseDouble(cabinInfosBean.getPrice()));
        planeRuleBean.setDiscount(Double.parseDouble(cabinInfosBean.getDiscount()));
        planeRuleBean.setCabin_info_uuid(cabinInfosBean.getCabin_info_uuid());
        String json = new Gson().toJson(planeRuleBean);
        mContext.showProDialog();
        UserRetrofit.builder().planeRule(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneRuleResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneRuleResultBean> responseBean) {
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                // On success the progress dialog is left showing and handed on to
                                // getLuggage, which opens the combined rules-and-luggage screen.
                                getLuggage(responseBean.getData(), flightBean, cabinInfosBean);
                            } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                mContext.dismissProDialog();
                                Login();
                            } else {
                                mContext.dismissProDialog();
                                ToastUtil.showLong(responseBean.getRet_msg());
                            }
                        } else {
                            mContext.dismissProDialog();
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
     * Sends the airline, cabin, base cabin and cabin id, then opens PlaneRuleLuggageActivity with
     * both the earlier rule result and this luggage result.
     */
    private void getLuggage(final PlaneRuleResultBean ruleResultBean, PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinInfosBean) {
        PlaneLuggageRequestBean planeLuggageBean = new PlaneLuggageRequestBean();
        planeLuggageBean.setMember_id(UserManager.getUserId());
        planeLuggageBean.setAirline(flightBean.getAirline());
        planeLuggageBean.setCabin(cabinInfosBean.getCabin());
        planeLuggageBean.setCabin_type(cabinInfosBean.getBase_cabin());
        planeLuggageBean.setCabin_info_uuid(cabinInfosBean.getCabin_info_uuid());
        String json = new Gson().toJson(planeLuggageBean);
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
                                intent.putExtra("rule", ruleResultBean);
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
     * Fetches route notices without a progress dialog. Non-success return codes and empty lists
     * are ignored silently.
     */
    private void getNotice(String dept_code, String arrl_code) {
        // Cleared before the request goes out, so a failed request is not retried on later
        // searches.
        isFirst = false;
        BasicRequestBean requestBean = new BasicRequestBean();
        requestBean.setDep_code(dept_code);
        requestBean.setArr_code(arrl_code);
        String json = new Gson().toJson(requestBean);
        UserRetrofit.builder().getFlightNotice(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<List<FlightNoticeResultBean>>() {
                    @Override
                    protected void onSuccess(ResponseBean<List<FlightNoticeResultBean>> responseBean) {
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                // Only the first notice is shown inline, and the whole list is
                                // kept for the notice screen.
                                if (responseBean.getData().size() > 0) {
                                    noticeBeans = responseBean.getData();
                                    noticeTv.setVisibility(View.VISIBLE);
                                    // Message level 1 switches the text to the highlight colour.
                                    // Other levels keep the layout colour.
                                    if (noticeBeans.get(0).getMessage_level() == 1) {
                                        noticeTv.setTextColor(getResources().getColor(R.color.color_e65733));
                                    }
                                    // The <HL> and </HL> markers and line breaks are stripped from
                                    // the message so it fits on one line.
                                    noticeTv.setText("• " + noticeBeans.get(0).getMessage_title() + "：" + noticeBeans.get(0).getMessage_context().replace("<HL>", "").replace("</HL>", "").replace("\n", ""));
                                }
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
     * Handles taps on the calendar icon, the notice bar, the two sort buttons and the filter
     * button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.calendar_iv:
                DatePickerDialog pickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so one is added before padding. For
                        // example, monthOfYear 2 and day 9 give "-03-09".
                        if (monthOfYear + 1 < 10 && dayOfMonth < 10) {
                            mDateStr = year + "-0" + (monthOfYear + 1) + "-0" + dayOfMonth;
                        } else if (monthOfYear + 1 < 10) {
                            mDateStr = year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth;
                        } else if (dayOfMonth < 10) {
                            mDateStr = year + "-" + (monthOfYear + 1) + "-0" + dayOfMonth;
                        } else {
                            mDateStr = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        }
                        // The picked date is highlighted in the strip with an animated scroll
                        // before the new search starts.
                        setSelectDate(null);
                        getSearchData();
                    }
                }, toYear, toMonth - 1, toDay);
                pickerDialog.show();
                // The picker's range is limited to today through cDate, the last day in the strip,
                // so any picked date has a position in beanList.
                try {
                    Date mToDate = new SimpleDateFormat("yyyy-MM-dd").parse(toDateStr);
                    Date mCDate = new SimpleDateFormat("yyyy-MM-dd").parse(cDate);
                    DatePicker datePicker = pickerDialog.getDatePicker();
                    datePicker.setMinDate(mToDate.getTime());
                    datePicker.setMaxDate(mCDate.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.notice_tv:
                Intent intent = new Intent(mContext, FlightNoticeActivity.class);
                intent.putExtra("data", (Serializable) noticeBeans);
                startActivity(intent);
                break;
            case R.id.start_time_tv:
                sortList(1);
                break;
            case R.id.price_cost_tv:
                sortList(2);
                break;
            case R.id.screen_tv:
                // The filter screen needs flights to build its airport and airline lists, so the
                // tap is ignored until a search has returned some.
                if (beans == null || beans.size() == 0) {
                    return;
                }
                initScreen();
                intent = new Intent(mContext, PlaneScreenActivity.class);
                intent.putExtra("data", mScreenBean);
                intent.putExtra("num", num);
                intent.putExtra("d_city", startCity.substring(0, startCity.length() - 3));
                intent.putExtra("a_city", returnCity.substring(0, returnCity.length() - 3));
                // Sends the current filter state and active group count. The result arrives in
                // onActivityResult under request code 100.
                startActivityForResult(intent, 100);
                break;
        }
    }

    /**
     * Position 1 sorts beans by departure time and any other value sorts by the first cabin's
     * price. Each direction flag flips after its sort, so repeated taps alternate. After a new
     * search, the first time tap sorts latest first and the first price tap sorts cheapest first.
     */
    private void sortList(int position) {
        if (beans == null || beans.size() == 0) {
            return;
        }
        // Choosing the time sort resets lowToHigh to true, so the next price tap starts ascending.
        // The price branch sets price_lowToHigh to true for the same reason.
        if (position == 1) {
            startTimeTv.setTextColor(getResources().getColor(R.color.color_fe8f00));
            priceCostTv.setTextColor(getResources().getColor(R.color.white));
            priceCostTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.sort_false), null);
            lowToHigh = true;
            // The arrow icon is set inside the comparator, so it changes only when the sort
            // actually compares two flights. A single flight leaves the icon as it was.
            Collections.sort(beans, new Comparator<PlaneSearchResultBean.FlightInfosBean>() {
                @Override
                public int compare(PlaneSearchResultBean.FlightInfosBean lhs, PlaneSearchResultBean.FlightInfosBean rhs) {
                    if (price_lowToHigh) {
                        startTimeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.start_time_true), null);
                        // Compares the time part after the space with colons removed, as strings.
                        // For example, "08:30" becomes "0830" and sorts before "1305". This works
                        // because both are zero-padded four-digit strings.
                        return lhs.getDpt_time().split(" ")[1].replace(":", "").compareTo(rhs.getDpt_time().split(" ")[1].replace(":", ""));
                    } else {
                        startTimeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.start_time_down), null);
                        return rhs.getDpt_time().split(" ")[1].replace(":", "").compareTo(lhs.getDpt_time().split(" ")[1].replace(":", ""));
                    }
                }
            });
            price_lowToHigh = !price_lowToHigh;
        } else {
            startTimeTv.setTextColor(getResources().getColor(R.color.white));
            startTimeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.start_time_false), null);
            priceCostTv.setTextColor(getResources().getColor(R.color.color_fe8f00));
            price_lowToHigh = true;
            Collections.sort(beans, new Comparator<PlaneSearchResultBean.FlightInfosBean>() {
                @Override
                public int compare(PlaneSearchResultBean.FlightInfosBean lhs, PlaneSearchResultBean.FlightInfosBean rhs) {
                    if (lowToHigh) {
                        priceCostTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.sort_up), null);
                        // Uses the first cabin's price string as a Double. Every flight needs at
                        // least one cabin, and the price must be numeric, or the sort throws.
                        return Double.valueOf(lhs.getCabin_infos().get(0).getPrice()).compareTo(Double.valueOf(rhs.getCabin_infos().get(0).getPrice()));
                    } else {
                        priceCostTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.sort_down), null);
                        return Double.valueOf(rhs.getCabin_infos().get(0).getPrice()).compareTo(Double.valueOf(lhs.getCabin_infos().get(0).getPrice()));
                    }
                }
            });
            lowToHigh = !lowToHigh;
        }
        // When a filter state exists, the filter is reapplied so the shown list keeps the new
        // order. finalList is rebuilt from beans in order.
        if (mScreenBean != null) {
            doScreen();
        } else {
            adapter.setData(beans);
            lv.setSelection(0);
        }
    }

    /**
     * Builds a default filter state when none exists yet. It matches the one in getSearchData,
     * except that the cabin group is always narrowed, with "Y" counting as one group and C plus F
     * as two.
     */
    private void initScreen() {
        if (mScreenBean != null) {
            return;
        }
        mScreenBean = new PlaneScreenBean();
        PlaneScreenBean.TimeScreen timeScreen = new PlaneScreenBean.TimeScreen();
        timeScreen.setAll(true);
        mScreenBean.setTimeScreen(timeScreen);
        PlaneScreenBean.AirportScreen airportScreen = new PlaneScreenBean.AirportScreen();
        airportScreen.setdPort(true);
        airportScreen.setaPort(true);
        List<PlaneScreenBean.AirportScreen.DPort> dPPorts = new ArrayList<>();
        List<PlaneScreenBean.AirportScreen.APort> aPPorts = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            PlaneScreenBean.AirportScreen.DPort d = new PlaneScreenBean.AirportScreen.DPort();
            d.setName(beans.get(i).getDpt_airport_name());
            d.setCode(beans.get(i).getDpt_airport());
            dPPorts.add(d);
            PlaneScreenBean.AirportScreen.APort a = new PlaneScreenBean.AirportScreen.APort();
            a.setName(beans.get(i).getArr_airport_name());
            a.setCode(beans.get(i).getArr_airport());
            aPPorts.add(a);
        }
        for (int i = 0; i < dPPorts.size() - 1; i++) {
            for (int j = dPPorts.size() - 1; j > i; j--) {
                if (dPPorts.get(i).getCode().equals(dPPorts.get(j).getCode())) {
                    dPPorts.remove(j);
                }
            }
        }
        airportScreen.setdPorts(dPPorts);
        for (int i = 0; i < aPPorts.size() - 1; i++) {
            for (int j = aPPorts.size() - 1; j > i; j--) {
                if (aPPorts.get(i).getCode().equals(aPPorts.get(j).getCode())) {
                    aPPorts.remove(j);
                }
            }
        }
        airportScreen.setaPorts(aPPorts);
        mScreenBean.setAirportScreen(airportScreen);
        PlaneScreenBean.CabinScreen cabinScreen = new PlaneScreenBean.CabinScreen();
        cabinScreen.setAll(false);
        if (TextUtils.equals(mCabin, "Y")) {
            cabinScreen.setY(true);
            num = 1;
        } else {
            cabinScreen.setC(true);
            cabinScreen.setF(true);
            num = 2;
        }
        mScreenBean.setCabinScreen(cabinScreen);
        PlaneScreenBean.AirlineScreen airlineScreen = new PlaneScreenBean.AirlineScreen();
        airlineScreen.setAll(true);
        List<PlaneScreenBean.AirlineScreen.Airline> airlines = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            PlaneScreenBean.AirlineScreen.Airline a = new PlaneScreenBean.AirlineScreen.Airline();
            a.setName(beans.get(i).getAirline_name());
            a.setCode(beans.get(i).getAirline());
            airlines.add(a);
        }
        for (int i = 0; i < airlines.size() - 1; i++) {
            for (int j = airlines.size() - 1; j > i; j--) {
                if (airlines.get(i).getCode().equals(airlines.get(j).getCode())) {
                    airlines.remove(j);
                }
            }
        }
        airlineScreen.setAirlines(airlines);
        mScreenBean.setAirlineScreen(airlineScreen);
    }


    /**
     * Marks each flight in beans as excluded or not and collects the survivors into finalList. It
     * also derives the cabin code from the filter. If that code differs from the one last
     * searched, it searches again instead of showing the list, and the new result comes back
     * through here.
     */
    private void doScreen() {
        finalList = new ArrayList<>();
        // With no active groups the full list is shown. A leftover cabin filter is dropped by
        // clearing it and searching again, and that search ends back here with an empty cabin so
        // the list is shown.
        if (num == 0) {
            adapter.setData(beans);

            lv.setSelection(0);
            screenTv.setTextColor(getResources().getColor(R.color.white));
            screenTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.screen_false), null);
            if (!TextUtils.isEmpty(mFlightCabin)) {
                mFlightCabin = "";
                getSearchData();
            }
            return;
        } else {
            screenTv.setTextColor(getResources().getColor(R.color.color_fe8f00));
            screenTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.screem_true), null);
        }
        // Same list object as beans, so the checked flags set below stay on the search result
        // itself.
        List<PlaneSearchResultBean.FlightInfosBean> checkList = beans;
        LogUtil.e("mxb777", "1====" + beans.size());
        LogUtil.e("mxb777", "2====" + checkList.size());
        LogUtil.e("mxb777", "3====" + finalList.size());
        for (int i = 0; i < checkList.size(); i++) {
            checkList.get(i).setChecked(false);
            // Flights with stops and code-share flights are excluded outright when those options
            // are set, and the other tests are skipped for them.
            if (mScreenBean.isStrike() && checkList.get(i).getStop_num() > 0) {//经停
                checkList.get(i).setChecked(true);
            } else if (mScreenBean.isShare() && checkList.get(i).isIs_code_share()) {//共享
                checkList.get(i).setChecked(true);
            } else {
                // The hour is the part of the departure time between the space and the first
                // colon, so "07:45" gives 7. The flags six, twelve, eighteen and zero keep the
                // bands 0–5, 6–11, 12–17 and 18–23 respectively. Each combination below excludes
                // the hours outside its chosen bands.
                if (!mScreenBean.getTimeScreen().isAll()) {//时分
                    int time = Integer.parseInt(checkList.get(i).getDpt_time().split(" ")[1].split(":")[0]);
                    // Six alone keeps only hours 0 to 5, so any hour of 6 or more is excluded.
                    if (mScreenBean.getTimeScreen().isSix() && !mScreenBean.getTimeScreen().isTwelve() && !mScreenBean.getTimeScreen().isEighteen() && !mScreenBean.getTimeScreen().isZero()) {
                        LogUtil.e("land===6");
                        if (time >= 6) {
                            checkList.get(i).setChecked(true);
                        }
                    }
                    // Twelve alone keeps hours 6 to 11. Hours below 6 and from 12 upward are
                    // excluded.
                    if (mScreenBean.getTimeScreen().isTwelve() && !mScreenBean.getTimeScreen().isSix() && !mScreenBean.getTimeScreen().isEighteen() && !mScreenBean.getTimeScreen().isZero()) {
                        LogUtil.e("land===12");
                        if (time < 6) {
                            checkList.get(i).setChecked(true);
                        }
                        if (time >= 12) {
                            checkList.get(i).setChecked(true);
                        }
                    }
                    if (mScreenBean.getTimeScreen().isEighteen() && !mScreenBean.getTimeScreen().isTwelve() && !mScreenBean.getTimeScreen().isSix() && !mScreenBean.getTimeScreen().isZero()) {
                        LogUtil.e("land===18");
                        if (time < 12) {
                            checkList.get(i).setChecked(true);
                        }
                        if (time >= 18) {
                            checkList.get(i).setChecked(true);
                        }
                    }
                    if (mScreenBean.getTimeScreen().isZero() && !mScreenBean.getTimeScreen().isTwelve() && !mScreenBean.getTimeScreen().isEighteen() && !mScreenBean.getTimeScreen().isSix()) {
                        LogUtil.e("land===24");
                        if (time < 18) {
                            checkList.get(i).setChecked(true);
                        }
                    }
                    // Six with twelve keeps hours 0 to 11. Later combinations follow the same band
                    // rule, so six with zero keeps 0–5 and 18–23.
                    if (mScreenBean.getTimeScreen().isSix() && mScreenBean.getTimeScreen().isTwelve() && !mScreenBean.getTimeScreen().isEighteen() && !mScreenBean.getTimeScreen().isZero()) {
                        LogUtil.e("land===6&12");
                        if (time >= 12) {
                            checkList.get(i).setChecked(true);
                        }
                    }
                    if (mScreenBean.getTimeScreen().isSix() && mScreenBean.getTimeScreen().isEighteen() && !mScreenBean.getTimeScreen().isTwelve() && !mScreenBean.getTimeScreen().isZero()) {
                        LogUtil.e("land===6&18");
                        if (time >= 6 && time < 12) {
                            checkList.get(i).setChecked(true);
                        }

                        if (time >= 18) {
                            checkList.get(i).setChecked(true);
                        }
                    }
                    if (mScreenBean.getTimeScreen().isSix() && mScreenBean.getTimeScreen().isZero() && !mScreenBean.getTimeScreen().isEighteen() && !mScreenBean.getTimeScreen().isTwelve()) {
                        LogUtil.e("land===6&24");
                        if (time >= 6 && time < 18) {
                            checkList.get(i).setChecked(true);
                        }
                    }
                    if (mScreenBean.getTimeScreen().isTwelve() && mScreenBean.getTimeScreen().isEighteen() && !mScreenBean.getTimeScreen().isSix() && !mScreenBean.getTimeScreen().isZero()) {
                        LogUtil.e("land===12&18");
                        if (time < 6) {
                            checkList.get(i).setChecked(true);
                        }
                        if (time >= 18) {
                            checkList.get(i).setChecked(true);
                        }
                    }
                    if (mScreenBean.getTimeScreen().isTwelve() && mScreenBean.getTimeScreen().isZero() && !mScreenBean.getTimeScreen().isSix() && !mScreenBean.getTimeScreen().isEighteen()) {
                        LogUtil.e("land===12&24");
                        if (time < 6) {
                            checkList.get(i).setChecked(true);
                        }
                        if (time >= 12 && time < 18) {
                            checkList.get(i).setChecked(true);
                        }
                    }
                    if (mScreenBean.getTimeScreen().isEighteen() && mScreenBean.getTimeScreen().isZero() && !mScreenBean.getTimeScreen().isSix() && !mScreenBean.getTimeScreen().isTwelve()) {
                        LogUtil.e("land===18&24");
                        if (time < 12) {
                            checkList.get(i).setChecked(true);
                        }
                    }
                    // The three-flag combinations each exclude the one band not chosen. For
                    // example, six, twelve and eighteen exclude only hours 18 and later.
                    if (mScreenBean.getTimeScreen().isSix() && mScreenBean.getTimeScreen().isTwelve() && mScreenBean.getTimeScreen().isEighteen() && !mScreenBean.getTimeScreen().isZero()) {
                        LogUtil.e("land===6&12&18");
                        if (time >= 18) {
                            checkList.get(i).setChecked(true);
                        }
                    }
                    if (mScreenBean.getTimeScreen().isSix() && mScreenBean.getTimeScreen().isTwelve() && mScreenBean.getTimeScreen().isZero() && !mScreenBean.getTimeScreen().isEighteen()) {
                        LogUtil.e("land===6&12&24");
                        if (time >= 12 && time < 18) {
                            checkList.get(i).setChecked(true);
                        }
                    }
                    if (mScreenBean.getTimeScreen().isSix() && mScreenBean.getTimeScreen().isEighteen() && mScreenBean.getTimeScreen().isZero() && !mScreenBean.getTimeScreen().isTwelve()) {
                        LogUtil.e("land===6&18&24");
                        if (time >= 6 && time < 12) {
                            checkList.get(i).setChecked(true);
                        }
                    }
                    if (mScreenBean.getTimeScreen().isTwelve() && mScreenBean.getTimeScreen().isEighteen() && mScreenBean.getTimeScreen().isZero() && !mScreenBean.getTimeScreen().isSix()) {
                        LogUtil.e("land===12&18&24");
                        if (time < 6) {
                            checkList.get(i).setChecked(true);
                        }
                    }
                }
                // When the departure airport group is narrowed, the checked codes are joined as
                // "PEK,SHA," and a flight is excluded if its airport code does not occur within
                // that string.
                if (!mScreenBean.getAirportScreen().isdPort()) {//起飞机场
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int j = 0; j < mScreenBean.getAirportScreen().getdPorts().size(); j++) {
                        if (mScreenBean.getAirportScreen().getdPorts().get(j).isChecked()) {
                            stringBuffer.append(mScreenBean.getAirportScreen().getdPorts().get(j).getCode());
                            stringBuffer.append(",");
                        }
                    }
                    if (!stringBuffer.toString().contains(checkList.get(i).getDpt_airport())) {
                        checkList.get(i).setChecked(true);
                    }
                }
                if (!mScreenBean.getAirportScreen().isaPort()) {//降落机场
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int j = 0; j < mScreenBean.getAirportScreen().getaPorts().size(); j++) {
                        if (mScreenBean.getAirportScreen().getaPorts().get(j).isChecked()) {
                            stringBuffer.append(mScreenBean.getAirportScreen().getaPorts().get(j).getCode());
                            stringBuffer.append(",");
                        }
                    }
                    if (!stringBuffer.toString().contains(checkList.get(i).getArr_airport())) {
                        checkList.get(i).setChecked(true);
                    }
                }
                // The cabin code sent to the server follows the checked classes. Y alone gives
                // "Y", C and F give "CF", and all three give "YCF". Y with F also gives "Y". With
                // the cabin group set to all, the code is empty.
                if (!mScreenBean.getCabinScreen().isAll()) {//舱位
                    if (mScreenBean.getCabinScreen().isY() && !mScreenBean.getCabinScreen().isC() && !mScreenBean.getCabinScreen().isF()) {
                        mCabin = "Y";
                    }
                    if (mScreenBean.getCabinScreen().isC() && !mScreenBean.getCabinScreen().isY() && !mScreenBean.getCabinScreen().isF()) {
                        mCabin = "C";
                    }
                    if (mScreenBean.getCabinScreen().isF() && !mScreenBean.getCabinScreen().isC() && !mScreenBean.getCabinScreen().isY()) {
                        mCabin = "F";
                    }
                    if (mScreenBean.getCabinScreen().isY() && mScreenBean.getCabinScreen().isC() && !mScreenBean.getCabinScreen().isF()) {
                        mCabin = "YC";
                    }
                    if (mScreenBean.getCabinScreen().isY() && mScreenBean.getCabinScreen().isF() && !mScreenBean.getCabinScreen().isC()) {
                        mCabin = "Y";
                    }
                    if (!mScreenBean.getCabinScreen().isY() && mScreenBean.getCabinScreen().isC() && mScreenBean.getCabinScreen().isF()) {
                        mCabin = "CF";
                    }
                    if (mScreenBean.getCabinScreen().isY() && mScreenBean.getCabinScreen().isC() && mScreenBean.getCabinScreen().isF()) {
                        mCabin = "YCF";
                    }
                } else {
                    mCabin = "";
                }
                LogUtil.e("mxb1231", mCabin + "====" + mFlightCabin);
                // Airline filtering works like the airport checks, by looking for the flight's
                // airline code within the comma-joined string of checked codes.
                if (!mScreenBean.getAirlineScreen().isAll()) {//航空公司
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int j = 0; j < mScreenBean.getAirlineScreen().getAirlines().size(); j++) {
                        if (mScreenBean.getAirlineScreen().getAirlines().get(j).isChecked()) {
                            stringBuffer.append(mScreenBean.getAirlineScreen().getAirlines().get(j).getCode());
                            stringBuffer.append(",");
                        }
                    }
                    if (!stringBuffer.toString().contains(checkList.get(i).getAirline())) {
                        checkList.get(i).setChecked(true);
                    }
                }
                // A flight survives only if no test above marked it, and survivors keep the order
                // of beans.
                if (!checkList.get(i).isChecked()) {
                    finalList.add(checkList.get(i));
                }
            }
        }
        LogUtil.e("mxb777", "1====" + beans.size());
        LogUtil.e("mxb777", "2====" + checkList.size());
        LogUtil.e("mxb777", "3====" + finalList.size());
        // A changed cabin code is stored and searched again. getSearchData then comes back here
        // with matching codes and shows the filtered list.
        if (!TextUtils.equals(mFlightCabin, mCabin)) {
            mFlightCabin = mCabin;
            getSearchData();
        } else {
            // The adapter gets the filtered list, and the empty view replaces the list when
            // nothing passes.
            adapter.setData(finalList);
            lv.setSelection(0);
            if (finalList.size() == 0) {
                nullTv.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
            } else {
                nullTv.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * After a pause, the pause and current times are compared at one-second precision. If the
     * value from DateUtils.calcOrderTimeDown exceeds 900, the user is told the list is stale and a
     * new search runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after creation has no pause time, and the search is already running
        // from initView.
        if (pauseTime == 0) {
            return;
        }
        // 获取当前系统时间
        String currentDate = DateUtils.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        String showTime = DateUtils.timeStampToDate(pauseTime, "yyyy-MM-dd HH:mm:ss");
        long howLong = DateUtils.calcOrderTimeDown(showTime, currentDate, 0);
        if (howLong > 900) {
            ToastUtil.showLong("操作超时，正在为您更新航班列表");
            getSearchData();
        }
    }

    /**
     * Records the pause time that onResume checks on the next return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
    }

    /**
     * 查询舱位列表
     */
    private void goCabinListActivity(PlaneSearchResultBean.FlightInfosBean mFlightBean) {
        // Passes the city extras with their codes still attached, unlike the reserve screen, which
        // gets display names only. It also passes the current cabin filter and all change terms,
        // tagged as coming from the change flow.
        Intent intent = new Intent(mContext, PlaneCabinListActivity.class);
        intent.putExtra("start", startCity);
        intent.putExtra("return", returnCity);
        intent.putExtra("cabin", mFlightCabin);
        intent.putExtra("flight", mFlightBean);
        intent.putExtra("from", "changing");
        intent.putExtra("order", mOrderBean);
        intent.putExtra("supId", supId);
        intent.putExtra("changeCabin", changeCabin);
        intent.putExtra("changePrice", changePrice);
        intent.putExtra("changAgreement", changAgreement);
        intent.putExtra("changeType", changeType);
        intent.putExtra("changeReason", changeReason);
        intent.putExtra("toDate", toDateStr);
        // Request code 0 makes a RESULT_OK return from the cabin list trigger a fresh search in
        // onActivityResult.
        startActivityForResult(intent, 0);
    }
}
