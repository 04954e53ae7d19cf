/*
 * Lists one-way flights for a date picked on a horizontal day strip, and lets the user sort and
 * filter them and open a flight's cabins. getSearchData sends the city codes and the date. Its
 * response fills beans, and doScreen filters beans into finalList using the PlaneScreenBean built
 * by initScreen or returned by PlaneScreenActivity. When doScreen derives a cabin code mCabin that
 * differs from mFlightCabin, the code last searched, it stores it and searches again, so the two
 * methods alternate until they agree. An empty result with no active filter falls back to transfer
 * plans. The set, eid and member extras read at start are passed on to the activities opened here.
 */
package com.dalmeren.businesstravel.activity.plane;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dalmeren.businesstravel.BindEventBus;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.DateSelectActivity;
import com.dalmeren.businesstravel.adapter.PlaneCalendarListAdapter;
import com.dalmeren.businesstravel.adapter.PlaneSingleAdapter;
import com.dalmeren.businesstravel.adapter.PlaneTransAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.DateBean;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.PlaneScreenBean;
import com.dalmeren.businesstravel.bean.request.BasicRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneLuggageRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneRuleRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneSearchRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneTicketRequestBean;
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean;
import com.dalmeren.businesstravel.bean.respone.ExamineResultBean;
import com.dalmeren.businesstravel.bean.respone.FlightNoticeResultBean;
import com.dalmeren.businesstravel.bean.respone.PlanTransResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneLuggageResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneRuleResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneStopResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.fragment.CommonDialogFragment;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.ticket.bean.Configer;
import com.dalmeren.businesstravel.utils.AppUtil;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InterruptedIOException;
import java.io.Serializable;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives String events in getString, which refresh the member or re-run the search. The sort
 * flags, filter bean and result lists below are activity state shared by the request callbacks,
 * and those callbacks are delivered on the main thread.
 */
@BindEventBus
public class PlaneSingleListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Start value from the launching intent: a display name followed by a three-character city
     * code. The title and the filter screen use everything except the last three characters, and
     * the search request sends only those three.
     */
    private String startCity;
    /**
     * Destination value, in the same name-plus-code form as startCity.
     */
    private String returnCity;
    private TextView noticeTv;
    private ImageView calendarIv;
    private RecyclerView calendarRv;

    private TextView startTimeTv;
    private TextView priceCostTv;
    private TextView screenTv;

    private LinearLayout bottomLayout;
    private TextView nullTv;

    private RecyclerView rv;
    private PlaneTransAdapter transferAdapter;

    private PlaneCalendarListAdapter calendarAdapter;
    private PlaneSingleAdapter adapter;
    /**
     * End of the day strip. Each addDate or examineCalendar step moves it one day forward, so once
     * the strip is built it holds the last date shown, which the date picker then uses as its
     * maximum.
     */
    private String cDate;
    /**
     * First day of the strip in yyyy-MM-dd form. It is today, or the approval start date when that
     * lies later, and strip position n is n days after it.
     */
    private String toDateStr;
    /**
     * Departure date of the current search. It is set from the intent, a strip tap or the date
     * picker.
     */
    private String mDateStr;
    private int toYear;
    private int toMonth;
    private int toDay;
    /**
     * Entries of the day strip, one per day starting at toDateStr. examineCalendar swaps in a new
     * list, so the calendar adapter must be created after the strip is built.
     */
    private List<DateBean> beanList = new ArrayList<>();
    /**
     * Direct flights from the latest successful search, in their current sort order. sortList
     * sorts this list in place.
     */
    private List<PlaneSearchResultBean.FlightInfosBean> beans = new ArrayList<>();
    private int showPosition = -1; //展开的是第几个航班信息
    private boolean isShow = false; //是否展开二级列表标记

    private boolean price_lowToHigh = false; //时间 true 顺 false 逆
    private boolean lowToHigh = true; //价格 true 顺 false 逆

    private String flightStartPort;
    private String flightReturnPort;

    /**
     * Flights left after filtering. doScreen rebuilds it on every call, and when it is non-empty,
     * item clicks index into it instead of beans.
     */
    private List<PlaneSearchResultBean.FlightInfosBean> finalList;
    /**
     * Cabin filter code. It is empty for no cabin filter; otherwise it is the value passed in the
     * intent or one of the codes doScreen derives from the cabin ticks.
     */
    private String mCabin;
    /**
     * Filter state. initScreen creates it lazily from the current flights, or the bean returned
     * from PlaneScreenActivity replaces it.
     */
    private PlaneScreenBean mScreenBean;

    private ListView lv;
    private TextView numTv;
    /**
     * Number of active filters shown on the badge. Zero makes doScreen show beans unfiltered.
     */
    private int num = 0;

    private boolean isPersonal;//是否因私出行
    private int eid;//审批单id
    private ChooseMemberResultBean memberBean;
    private MemberListBean memberListBean;
    private ExamineResultBean.ApplyDetailsBean mExamineBean;
    private int set;//1 审批单，2 指定出行人

    private String minDate;  //最小可预订日期
    private String maxDate;  //最大可预订日期

    /**
     * Time of the last onPause in milliseconds. It stays zero until the first pause, which lets
     * onResume skip the staleness check when the screen is first shown.
     */
    private long pauseTime = 0;
    /**
     * Cabin type sent with the last search. doScreen compares it with mCabin to decide whether a
     * new search is needed.
     */
    private String mFlightCabin = "";
    /**
     * Cleared by getNotice, so the route notice is requested for the first non-empty result only.
     */
    private boolean isFirst = true;
    private List<FlightNoticeResultBean> noticeBeans;
    /**
     * Set to 1 after getSearchData defers to the preset cabin filter. The next non-empty result
     * then rebuilds the airport and airline filters from the real flights and resets it to 0.
     */
    private int MC = 0;

    private static final int DATE_SELECT_REQ = 1000;

    @Override
    protected int getContentResId() {
        return R.layout.activity_plane_single_list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            getSearchData();
        }
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The returned bean replaces the current filter entirely. num drives both the badge
            // and whether doScreen filters at all.
            mScreenBean = (PlaneScreenBean) data.getSerializableExtra("data");
            num = data.getIntExtra("num", 0);
            if (num > 0) {
                numTv.setText(num + "");
                numTv.setVisibility(View.VISIBLE);
            } else {
                numTv.setVisibility(View.INVISIBLE);
            }
            doScreen();
        }
        if (requestCode == DATE_SELECT_REQ && resultCode == RESULT_OK) {
            mDateStr = data.getStringExtra("date");
            // A null manager makes setSelectDate scroll the strip smoothly to the picked day
            // before the new search starts.
            setSelectDate(null);
            getSearchData();
        }
    }

    @Override
    public void initToolBar() {
        startCity = getIntent().getStringExtra("start");
        returnCity = getIntent().getStringExtra("return");
        // Drops the last three characters, the city code, from each value, so a start of "Name"
        // plus "ABC" shows as "Name". A value shorter than three characters makes substring throw.
        mCommonToolbar.setCenterTitle(startCity.substring(0, startCity.length() - 3) + "-" + returnCity.substring(0, returnCity.length() - 3));
        mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);
        // initView also checks isPersonal and clears this text for private trips, so the link text
        // is empty for them whichever method runs first.
        if (TextUtils.equals(AppConfig.SHOW_TRAVEL_STANDARD, "1") && !isPersonal) {
            mCommonToolbar.setRightTextviewText("差旅标准");
            mCommonToolbar.setRightColor(getResources().getColor(R.color.color_333333));
            mCommonToolbar.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PlaneStandardActivity.class);
                    intent.putExtra("set", set);
                    // Approval trips (set 1) pass the approval detail id, and designated-traveller
                    // trips (set 2) pass the chosen members. Any other value sends only set.
                    if (set == 1) {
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
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    public void initView() {
        noticeTv = findViewById(R.id.notice_tv);
        set = getIntent().getIntExtra("set", 0);
        // Which extras are read depends on set: approval trips carry eid and examine, and
        // designated-traveller trips carry member and member_list.
        if (set == 1) {
            eid = getIntent().getIntExtra("eid", -1);
            mExamineBean = (ExamineResultBean.ApplyDetailsBean) getIntent().getSerializableExtra("examine");
        } else if (set == 2) {
            memberBean = (ChooseMemberResultBean) getIntent().getSerializableExtra("member");
            memberListBean = (MemberListBean) getIntent().getSerializableExtra("member_list");
        }
        isPersonal = getIntent().getBooleanExtra("personal", false);
        if (isPersonal) {
            mCommonToolbar.setRightTextviewText("");
        }

        mDateStr = getIntent().getStringExtra("date");
        mCabin = getIntent().getStringExtra("cabin");
        // An explicit departure airport extra wins; otherwise one is inferred below from the city
        // text.
        flightStartPort = getIntent().getStringExtra("start_port");
        // City text maps to a code only when it contains the airport marker and one of six
        // terminal names. Anything else leaves the port empty, so no airport is preselected.
        if (TextUtils.isEmpty(flightStartPort)) {
            if (startCity.contains("机场")) {
                if (startCity.contains("首都")) {
                    flightStartPort = "PEK";
                } else if (startCity.contains("大兴")) {
                    flightStartPort = "PKX";
                } else if (startCity.contains("虹桥")) {
                    flightStartPort = "SHA";
                } else if (startCity.contains("浦东")) {
                    flightStartPort = "PVG";
                } else if (startCity.contains("新舟")) {
                    flightStartPort = "ZYI";
                } else if (startCity.contains("茅台")) {
                    flightStartPort = "WMT";
                }
            }
        }
        // The same inference, applied to the arrival airport.
        flightReturnPort = getIntent().getStringExtra("return_port");
        if (TextUtils.isEmpty(flightReturnPort)) {
            if (returnCity.contains("机场")) {
                if (returnCity.contains("首都")) {
                    flightReturnPort = "PEK";
                } else if (returnCity.contains("大兴")) {
                    flightReturnPort = "PKX";
                } else if (returnCity.contains("虹桥")) {
                    flightReturnPort = "SHA";
                } else if (returnCity.contains("浦东")) {
                    flightReturnPort = "PVG";
                } else if (returnCity.contains("新舟")) {
                    flightReturnPort = "ZYI";
                } else if (returnCity.contains("茅台")) {
                    flightReturnPort = "WMT";
                }
            }
        }

        calendarRv = findViewById(R.id.calendar_rv);
        calendarIv = findViewById(R.id.calendar_iv);
        // Direct flights are shown in this ListView through PlaneSingleAdapter. Transfer plans use
        // the separate RecyclerView rv.
        lv = findViewById(R.id.lv);
        adapter = new PlaneSingleAdapter(mContext);
        lv.setAdapter(adapter);

        startTimeTv = findViewById(R.id.start_time_tv);
        priceCostTv = findViewById(R.id.price_cost_tv);
        screenTv = findViewById(R.id.screen_tv);
        numTv = findViewById(R.id.num_tv);

        // Sort and filter bar. setTransferData hides it while transfer plans are on screen, and
        // getSearchData shows it again.
        bottomLayout = findViewById(com.nortenex.niubi.R.id.bottom_layout);

        nullTv = findViewById(com.nortenex.niubi.R.id.null_tv);
        rv = findViewById(com.nortenex.niubi.R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));

        initListener();
        initCalendar();

        // With an approval and approval date control "0", the strip covers only the approval's
        // start-to-end range. Otherwise it starts today and has 366 entries.
        if (set == 1 && TextUtils.equals(AppConfig.EXAMINE_CONTROL, "0")) {
            minDate = mExamineBean.getS_time();
            maxDate = mExamineBean.getE_time();
            examineCalendar();
        } else {
            // Each addDate call appends the day after cDate and advances cDate. So 365 calls give
            // today plus the 365 following days, and cDate ends 365 days after today.
            for (int i = 0; i < 365; i++) {
                addDate(cDate, i);
            }
        }
        // Must follow the strip building, because examineCalendar replaces beanList and the
        // calendar adapter keeps the list it is given.
        initData();
        getSearchData();

    }

    private void initListener() {
        // Wires the item, stop and rule callbacks of the flight adapter, and the click handlers
        // that onClick dispatches.
        calendarIv.setOnClickListener(this);
        noticeTv.setOnClickListener(this);
        adapter.setOnItemClickListener(new PlaneSingleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PlaneSearchResultBean.FlightInfosBean mFlightBean;
                // Positions index the list last handed to the adapter: finalList when a filter
                // produced results, beans otherwise.
                if (finalList != null && finalList.size() > 0) {
                    mFlightBean = finalList.get(position);
                } else {
                    mFlightBean = beans.get(position);
                }
                String now = DateUtils.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"); //当前时间
                // Approval trips skip this check. For other trips, the cabins do not open when
                // DateUtils.getDistanceSeconds from now to departure is under 3600; a dialog gives
                // the service phone instead.
                if (set != 1) {
                    if (DateUtils.getDistanceSeconds(now, mFlightBean.getDpt_time()) < 3600) {
                        PopupWindowUtils.showMessageDialog(mContext, calendarIv, "温馨提示", "因临近航班，为保证快速出票，请您联系客服出票：" + AppConfig.SERVICE_TEL_PHONE);
                        return;
                    }
                }
                goCabinListActivity(mFlightBean);
            }
        });

        // The stop tap carries the flight number and date that getPlaneStop needs.
        adapter.setOnStopClickListener(new PlaneSingleAdapter.OnStopClickListener() {
            @Override
            public void onStopClick(String flt_no, String dpt_date) {
                getPlaneStop(flt_no, dpt_date);
            }
        });

        adapter.setOnRuleClickListener(new PlaneSingleAdapter.OnRuleClickListener() {
            @Override
            public void onRuleClick(PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean) {
                getPlaneRule(flightBean, cabinBean);
            }
        });

        startTimeTv.setOnClickListener(this);
        priceCostTv.setOnClickListener(this);
        screenTv.setOnClickListener(this);
    }

    private void initCalendar() {
        // Takes today's date at midnight, formats it as yyyy-MM-dd and makes it the first strip
        // entry, labelled as today.
        Calendar calendar = Calendar.getInstance();
        //将小时至0
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        //将分钟至0
        calendar.set(Calendar.MINUTE, 0);
        //将秒至0
        calendar.set(Calendar.SECOND, 0);
        //将毫秒至0
        calendar.set(Calendar.MILLISECOND, 0);
        // Calendar.MONTH counts from 0, hence the +1.
        toYear = calendar.get(Calendar.YEAR);
        toMonth = calendar.get(Calendar.MONTH) + 1;
        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Pads month and day to two digits so the string matches the yyyy-MM-dd parses used
        // elsewhere. Month 3, day 5 of year Y gives "Y-03-05", and month 11, day 20 gives
        // "Y-11-20".
        if (toMonth < 10 && toDay < 10) {
            toDateStr = toYear + "-0" + toMonth + "-0" + toDay;
        } else if (toMonth < 10) {
            toDateStr = toYear + "-0" + toMonth + "-" + toDay;
        } else if (toDay < 10) {
            toDateStr = toYear + "-" + toMonth + "-0" + toDay;
        } else {
            toDateStr = toYear + "-" + toMonth + "-" + toDay;
        }
        // cDate starts at today, and addDate advances it.
        cDate = toDateStr;
        adapter.setDate(cDate);
        DateBean bean = new DateBean(toDateStr, "今天", toYear, toMonth, toDay);
        beanList.add(bean);
    }

    private void addDate(String date, int i) {
        // Appends the day after the given date and moves cDate to it. i is the loop count and is
        // used only to label the first added day as tomorrow.
        String dayAfterDateNew = DateUtils.getDayAfter(date);
        String week = "";
        try {
            // The weekday label comes from pattern E. If parsing fails, the label stays empty and
            // the entry is still added.
            Date mDateNew = new SimpleDateFormat("yyyy-MM-dd").parse(dayAfterDateNew);
            week = DateUtils.formatDate("E", mDateNew);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (i == 0) {
            week = "明天";
        }
        // Year, month and day are parsed from the dash-separated parts, so a date without two
        // dashes would throw here.
        DateBean bean = new DateBean(dayAfterDateNew, week, Integer.parseInt(dayAfterDateNew.split("-")[0]),
                Integer.parseInt(dayAfterDateNew.split("-")[1]),
                Integer.parseInt(dayAfterDateNew.split("-")[2]));
        beanList.add(bean);
        cDate = dayAfterDateNew;
    }

    private void initData() {
        // Attaches the day strip horizontally. A tap stores the date, marks the day, scrolls it to
        // the left edge and searches again.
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
        // Marks the first day, then jumps to the intent's date when that is not the strip's first
        // day.
        calendarAdapter.setSelect(0);
        if (!TextUtils.equals(toDateStr, mDateStr)) {
            setSelectDate(manager);
        }
    }

    private void setSelectDate(LinearLayoutManager manager) {
        // Selects and scrolls to mDateStr, using its distance from toDateStr as the strip
        // position. This works because the entries run one per day from toDateStr, so a date three
        // days after toDateStr selects position 3.
        try {
            long dColumnDistance = DateUtils.getTimeDistance(new SimpleDateFormat("yyyy-MM-dd").parse(toDateStr),
                    new SimpleDateFormat("yyyy-MM-dd").parse(mDateStr));
            // Null comes from the date picker path and scrolls smoothly. During set-up the manager
            // scrolls at once with offset 0.
            if (manager == null) {
                calendarRv.smoothScrollToPosition((int) dColumnDistance);
            } else {
                manager.scrollToPositionWithOffset((int) dColumnDistance, 0);
            }
            calendarAdapter.setSelect((int) dColumnDistance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void examineCalendar() {
        // Builds the strip for an approval trip. It starts at the later of today and the approval
        // start, and adds days until the approval end date is reached.
        beanList = new ArrayList<>();

        try {
            // If today is before the approval start, toDateStr moves to that start, so strip
            // position 0 and the date picker minimum both become the start. Otherwise minDate is
            // raised to today.
            Date today = new SimpleDateFormat("yyyy-MM-dd").parse(toDateStr);
            Date mineDay = new SimpleDateFormat("yyyy-MM-dd").parse(minDate);
            if (today.before(mineDay)) {
                toDateStr = minDate;
            } else {
                minDate = toDateStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        cDate = toDateStr;
        String week = "";
        try {
            Date mDate = new SimpleDateFormat("yyyy-MM-dd").parse(minDate);
            week = DateUtils.formatDate("E", mDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike initCalendar, this first entry is labelled with its weekday, not as today.
        DateBean bean = new DateBean(minDate, week, Integer.parseInt(minDate.split("-")[0]),
                Integer.parseInt(minDate.split("-")[1]),
                Integer.parseInt(minDate.split("-")[2]));
        beanList.add(bean);
        // A one-day approval yields a strip with just this single entry.
        if (TextUtils.equals(minDate, maxDate)) {
            return;
        }
        for (int i = 0; i < 365; i++) {
            String dayAfterDateNew = DateUtils.getDayAfter(cDate);
            String week1 = "";
            try {
                Date mDateNew = new SimpleDateFormat("yyyy-MM-dd").parse(dayAfterDateNew);
                week1 = DateUtils.formatDate("E", mDateNew);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DateBean bean1 = new DateBean(dayAfterDateNew, week1, Integer.parseInt(dayAfterDateNew.split("-")[0]),
                    Integer.parseInt(dayAfterDateNew.split("-")[1]),
                    Integer.parseInt(dayAfterDateNew.split("-")[2]));
            beanList.add(bean1);
            cDate = dayAfterDateNew;
            // The loop ends when cDate equals maxDate. If it never does, for instance when maxDate
            // lies before the first day, it stops after 365 added days.
            if (TextUtils.equals(maxDate, cDate)) {
                break;
            }
        }
    }

    private void getSearchData() {
        // Resets the sort and expanded-row state and hides the transfer list. It then either
        // defers to the preset cabin filter or sends the flight search.
        showPosition = -1;
        // Shows the time sort as active, but price_lowToHigh is false, so the next time tap sorts
        // latest departures first and the next price tap sorts cheapest first.
        startTimeTv.setTextColor(getResources().getColor(R.color.color_fe8f00));
        startTimeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.start_time_true), null);
        priceCostTv.setTextColor(getResources().getColor(R.color.white));
        priceCostTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.sort_false), null);
        lowToHigh = true;
        price_lowToHigh = false;

        rv.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);

        // Handles a cabin preset from the intent that has not been searched yet. initScreen sets
        // the cabin ticks and num; doScreen finds that mCabin differs from the empty mFlightCabin,
        // copies it and calls this method again, which now passes this check and sends the search.
        // MC is set after that call returns, before the asynchronous response arrives.
        if (!TextUtils.isEmpty(mCabin) && TextUtils.isEmpty(mFlightCabin)) {
            initScreen(); //初始化筛选数据
            doScreen();
            MC = 1;
            return;
        }

        PlaneSearchRequestBean bean = new PlaneSearchRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setFlight_type("01");
        // Sends only the trailing three-character codes of the two city values.
        bean.setDpt_city(startCity.substring(startCity.length() - 3));
        bean.setArr_city(returnCity.substring(returnCity.length() - 3));
        bean.setDpt_date(mDateStr);
        // The base cabin type is added only once doScreen has stored a cabin filter in
        // mFlightCabin.
        if (!TextUtils.isEmpty(mFlightCabin)) {
            bean.setBase_cabin_type(mFlightCabin);
        }
        String json = new Gson().toJson(bean);
        showProDialog();
        // The request runs on the io scheduler and its callbacks on the main thread, so the fields
        // they change are touched from the UI thread.
        UserRetrofit.builder().planeSearch(json).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<PlaneSearchResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<PlaneSearchResultBean> responseBean) {
                dismissProDialog();
                if (responseBean != null) {
                    if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                        if (responseBean.getData().getFlight_infos() != null && responseBean.getData().getFlight_infos().size() != 0) {
                            nullTv.setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);
                            beans = responseBean.getData().getFlight_infos();
                            adapter.setData(beans);
                            lv.setSelection(0);
                            // Runs once per preset. MC or an airport extra makes
                            // setScreenPortNAirline rebuild the airports and airlines from these
                            // flights. The flags are then cleared, so later searches keep the
                            // user's choices.
                            if (MC > 0 || !TextUtils.isEmpty(flightStartPort) || !TextUtils.isEmpty(flightReturnPort)) {
                                setScreenPortNAirline();
                                MC = 0;
                                flightStartPort = "";
                                flightReturnPort = "";
                            }
                            // With num still 0 this just shows beans; otherwise it filters them.
                            doScreen();
                            // getNotice clears isFirst, so the notice uses the airports of the
                            // first flight of the first non-empty result.
                            if (isFirst && beans.size() > 0) {
                                getNotice(beans.get(0).getDpt_airport(), beans.get(0).getArr_airport());
                            }
                        } else {
                            lv.setOnItemClickListener(null);
                            nullTv.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                            // Transfer plans are fetched only when no filter is active and the
                            // trip is not an approval trip. The same request bean is reused for
                            // them.
                            if (num == 0 && set != 1) {
                                //无直飞航班时查询中转方案
                                getPlaneTrans(bean);
                            }
                        }
                    } else if ("200014".equals(responseBean.getRet_code())) {
                        // Ret code 200014 shows the server message together with the service
                        // phone. The button callback adds no further action.
                        PopupWindowUtils.showMessageDialog(mContext, calendarIv, "温馨提示", responseBean.getRet_msg() + "：" + AppConfig.SERVICE_TEL_PHONE, "确定", new PopupWindowUtils.OnBtnClickListener() {
                            @Override
                            public void onBtnClick() {
                                return;
                            }
                        }, "");
                    } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                        Login();
                    } else if ("40001".equals(responseBean.getRet_code())) {
                        // Ret code 40001 shows the message and closes this screen.
                        ToastUtil.showLong(responseBean.getRet_msg());
                        finish();
                    } else {
                        // Any other code shows the empty view.
                        nullTv.setVisibility(View.VISIBLE);
                        lv.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showShort("服务端异常，请稍后再试");
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                // Timeouts and socket errors close the progress dialog and show a network toast
                // here. Other errors go to error(e).
                if (e instanceof InterruptedIOException || e instanceof SocketException) {
                    dismissProDialog();
                    ToastUtil.showShort("当前网络环境差，请检查网络连接状况");
                } else {
                    error(e);
                }
            }
        });
    }

    private void getTicketData(PlaneSearchResultBean.FlightInfosBean flightBean, int position) {
        PlaneTicketRequestBean bean = new PlaneTicketRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setFlight_info_uuid(flightBean.getFlight_info_uuid());
        if (!TextUtils.isEmpty(mCabin)) {
            bean.setBase_cabin_type(mCabin);
        }
        if (set == 1) {
            bean.setApproval_detail_id(eid + "");
        } else if (set == 2) {
            List<String> ids = new ArrayList<>();
            for (MemberListBean.MemberBean mBean : memberListBean.getMemberBeans()) {
                ids.add(mBean.getMemberId());
            }
            bean.setPassenger_member_ids(ids);
        }
        bean.setIs_private(isPersonal);
        String json = new Gson().toJson(bean);
        showProDialog();
        UserRetrofit.builder().planeSearchTicket(json).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<PlaneTicketResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<PlaneTicketResultBean> responseBean) {
                dismissProDialog();
                if (responseBean != null) {
                    if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                        if (responseBean.getData().getCabin_infos().size() == 0) {
                            ToastUtil.showLong("此航班无可售舱位");
                        } else {
                            isShow = true;
                            showPosition = position;
                            if (finalList != null && finalList.size() > 0) {
                                finalList.get(position).getCabin_infos().get(0).setPrice(responseBean.getData().getCabin_infos().get(0).getPrice());
                                finalList.get(position).getCabin_infos().get(0).setDiscount(Double.parseDouble(responseBean.getData().getCabin_infos().get(0).getDiscount()));
                            } else {
                                beans.get(position).getCabin_infos().get(0).setPrice(responseBean.getData().getCabin_infos().get(0).getPrice());
                                beans.get(position).getCabin_infos().get(0).setDiscount(Double.parseDouble(responseBean.getData().getCabin_infos().get(0).getDiscount()));
                            }
                            adapter.setSubDate(responseBean.getData().getCabin_infos(), position);
                            lv.setSelection(position);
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
     * Requests stop details for one flight number and date, and shows them in a popup anchored to
     * calendarIv.
     */
    private void getPlaneStop(String flt_no, String dpt_date) {
        PlaneTicketRequestBean bean = new PlaneTicketRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setDpt_date(dpt_date);
        bean.setFlight_no(flt_no);
        String json = new Gson().toJson(bean);
        showProDialog();
        UserRetrofit.builder().planeStop(json).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<PlaneStopResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<PlaneStopResultBean> responseBean) {
                dismissProDialog();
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
     * Fetches the fare rules, then on success fetches the baggage for the same cabin and opens
     * both on one page. On success the progress dialog opened here is closed by getLuggage's
     * response; otherwise it is closed here.
     */
    private void getPlaneRule(PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean) {
        PlaneRuleRequestBean bean = new PlaneRuleRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setAirline(flightBean.getAirline());
        bean.setCabin(cabinBean.getCabin());
        bean.setLanguage_type("CHS");
        bean.setDpt_time(flightBean.getDpt_time());
        bean.setFlight_no(flightBean.getFlight_no());
        bean.setDpt_airport(flightBean.getDpt_airport());
        bean.setArr_airport(flightBean.getArr_airport());
        bean.setSource(cabinBean.getSource());
        // Price and discount come from the cabin as strings and are parsed to doubles. A
        // non-numeric value throws before any request is sent.
        bean.setPrice(Double.parseDouble(cabinBean.getPrice()));
        bean.setDiscount(Double.parseDouble(cabinBean.getDiscount()));
        bean.setCabin_info_uuid(cabinBean.getCabin_info_uuid());
        String json = new Gson().toJson(bean);
        showProDialog();
        UserRetrofit.builder().planeRule(json).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<PlaneRuleResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<PlaneRuleResultBean> responseBean) {
                if (responseBean != null) {
                    if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                        getLuggage(responseBean.getData(), flightBean, cabinBean);
                    } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                        dismissProDialog();
                        Login();
                    } else {
                        dismissProDialog();
                        ToastUtil.showLong(responseBean.getRet_msg());
                    }
                } else {
                    dismissProDialog();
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
     * Second step of getPlaneRule. It requests baggage for the same airline, cabin, base cabin
     * type and cabin uuid, and opens PlaneRuleLuggageActivity with both results only if this call
     * also succeeds.
     */
    private void getLuggage(PlaneRuleResultBean ruleBean, PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean) {
        PlaneLuggageRequestBean bean = new PlaneLuggageRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setAirline(flightBean.getAirline());
        bean.setCabin(cabinBean.getCabin());
        bean.setCabin_type(cabinBean.getBase_cabin());
        bean.setCabin_info_uuid(cabinBean.getCabin_info_uuid());
        String json = new Gson().toJson(bean);
        showProDialog();
        UserRetrofit.builder().planeLuggage(json).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<PlaneLuggageResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<PlaneLuggageResultBean> responseBean) {
                dismissProDialog();
                if (responseBean != null) {
                    if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                        Intent intent = new Intent(mContext, PlaneRuleLuggageActivity.class);
                        intent.putExtra("rule", ruleBean);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_time_tv:
                sortList(1);
                break;
            case R.id.price_cost_tv:
                sortList(2);
                break;
            case R.id.screen_tv:
                // The filter screen opens only when there are flights. initScreen makes sure a
                // filter bean exists before it is sent.
                if (beans != null && beans.size() != 0) {
                    initScreen();
                    Intent intent = new Intent(mContext, PlaneScreenActivity.class);
                    intent.putExtra("data", mScreenBean);
                    intent.putExtra("num", num);
                    // City names are passed without their three-character codes.
                    intent.putExtra("d_city", startCity.substring(0, startCity.length() - 3));
                    intent.putExtra("a_city", returnCity.substring(0, returnCity.length() - 3));
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.calendar_iv:
                Intent intent = new Intent(mContext, DateSelectActivity.class);
                intent.putExtra("from", "出发");
                intent.putExtra("date", mDateStr);
                // The picker is bounded by the strip, from its first day toDateStr to its last day
                // cDate.
                intent.putExtra("min", toDateStr);
                intent.putExtra("max", cDate); //最大可选为日历中的最后一天
                startActivityForResult(intent, DATE_SELECT_REQ);
                break;
            case R.id.notice_tv:
                Intent intent1 = new Intent(mContext, FlightNoticeActivity.class);
                // Passes the notice list loaded by getNotice.
                intent1.putExtra("data", (Serializable) noticeBeans);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Sorts beans in place by departure time (index 1) or by first-cabin price (index 2), toggling
     * the direction on each tap of the same key. Tapping one key resets the other key's flag, so
     * that key's next tap sorts ascending.
     */
    private void sortList(int index) {
        if (beans == null || beans.size() == 0) {
            return;
        }
        if (index == 1) {
            startTimeTv.setTextColor(getResources().getColor(R.color.color_fe8f00));
            priceCostTv.setTextColor(getResources().getColor(R.color.white));
            priceCostTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.sort_false), null);
            lowToHigh = true;
            Collections.sort(beans, new Comparator<PlaneSearchResultBean.FlightInfosBean>() {
                // Compares the HH:mm part with the colon removed, as strings. Zero-padded times
                // order correctly: "08:05" becomes "0805", which sorts before "1340". The icon is
                // set inside compare, so it changes only when at least two flights are compared.
                public int compare(PlaneSearchResultBean.FlightInfosBean h1, PlaneSearchResultBean.FlightInfosBean h2) {
                    if (price_lowToHigh) {
                        startTimeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.start_time_true), null);
                        return h1.getDpt_time().split(" ")[1].replace(":", "").compareTo(h2.getDpt_time().split(" ")[1].replace(":", ""));
                    }
                    startTimeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.start_time_down), null);
                    return h2.getDpt_time().split(" ")[1].replace(":", "").compareTo(h1.getDpt_time().split(" ")[1].replace(":", ""));
                }
            });
            // Flipped after sorting, so the comparator saw the old value: a false flag sorts
            // descending now and makes the next tap ascending.
            price_lowToHigh = !price_lowToHigh;
        } else {
            startTimeTv.setTextColor(getResources().getColor(R.color.white));
            startTimeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.start_time_false), null);
            priceCostTv.setTextColor(getResources().getColor(R.color.color_fe8f00));
            price_lowToHigh = true;
            Collections.sort(beans, new Comparator<PlaneSearchResultBean.FlightInfosBean>() {
                public int compare(PlaneSearchResultBean.FlightInfosBean h1, PlaneSearchResultBean.FlightInfosBean h2) {
                    if (lowToHigh) {
                        priceCostTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.sort_up), null);
                        // Prices are parsed as doubles, so "680" sorts before "1200", which a
                        // string comparison would not do. The first cabin of each flight supplies
                        // the price.
                        return Double.valueOf(h1.getCabin_infos().get(0).getPrice()).compareTo(Double.valueOf(h2.getCabin_infos().get(0).getPrice()));
                    }
                    priceCostTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.sort_down), null);
                    return Double.valueOf(h2.getCabin_infos().get(0).getPrice()).compareTo(Double.valueOf(h1.getCabin_infos().get(0).getPrice()));
                }
            });
            lowToHigh = !lowToHigh;
        }
        // With a filter bean present, doScreen rebuilds finalList from the re-sorted beans, so the
        // filtered view keeps the new order.
        if (mScreenBean != null) {
            doScreen();
        } else {
            adapter.setData(beans);
            lv.setSelection(0);
        }
    }

    private void initScreen() {
        // Creates the default filter once from the current flights: all times, all airports and
        // all airlines ticked, plus the intent's cabin preset. An existing bean is left untouched.
        // With no flights yet, the airport and airline lists stay empty.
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
        List<PlaneScreenBean.AirportScreen.DPort> dPorts = new ArrayList<>();
        List<PlaneScreenBean.AirportScreen.APort> aPorts = new ArrayList<>();
        for (PlaneSearchResultBean.FlightInfosBean bean : beans) {
            PlaneScreenBean.AirportScreen.DPort dPort = new PlaneScreenBean.AirportScreen.DPort();
            dPort.setName(bean.getDpt_airport_name());
            dPort.setCode(bean.getDpt_airport());
            dPorts.add(dPort);
            PlaneScreenBean.AirportScreen.APort aPort = new PlaneScreenBean.AirportScreen.APort();
            aPort.setName(bean.getArr_airport_name());
            aPort.setCode(bean.getArr_airport());
            aPorts.add(aPort);
        }
        // Removes later duplicates by code and keeps the first occurrence. Scanning j downward
        // keeps the unvisited indices valid: codes A,B,A,C,B become A,B,C,B at i=0 and A,B,C at
        // i=1.
        for (int i = 0; i < dPorts.size() - 1; i++) {
            for (int j = dPorts.size() - 1; j > i; j--) {
                if (dPorts.get(i).getCode().equals(dPorts.get(j).getCode())) {
                    dPorts.remove(j);
                }
            }
        }
        airportScreen.setdPorts(dPorts);
        // The same de-duplication, applied to arrival airports.
        for (int i = 0; i < aPorts.size() - 1; i++) {
            for (int j = aPorts.size() - 1; j > i; j--) {
                if (aPorts.get(i).getCode().equals(aPorts.get(j).getCode())) {
                    aPorts.remove(j);
                }
            }
        }
        airportScreen.setaPorts(aPorts);
        mScreenBean.setAirportScreen(airportScreen);
        PlaneScreenBean.CabinScreen cabinScreen = new PlaneScreenBean.CabinScreen();
        // A preset cabin counts one active filter per tick. "Y" ticks Y only; any other value ticks
        // both C and F.
        if (!TextUtils.isEmpty(mCabin)) {
            cabinScreen.setAll(false);
            num = TextUtils.equals(mCabin, "Y") ? 1 : 2;
            if (TextUtils.equals(mCabin, "Y")) {
                cabinScreen.setY(true);
            } else {
                cabinScreen.setC(true);
                cabinScreen.setF(true);
            }
        } else {
            cabinScreen.setAll(true);
        }
        mScreenBean.setCabinScreen(cabinScreen);
        PlaneScreenBean.AirlineScreen airlineScreen = new PlaneScreenBean.AirlineScreen();
        airlineScreen.setAll(true);
        List<PlaneScreenBean.AirlineScreen.Airline> airlines = new ArrayList<>();
        for (PlaneSearchResultBean.FlightInfosBean bean : beans) {
            PlaneScreenBean.AirlineScreen.Airline airline = new PlaneScreenBean.AirlineScreen.Airline();
            airline.setName(bean.getAirline_name());
            airline.setCode(bean.getAirline());
            airlines.add(airline);
        }
        // Airlines are de-duplicated by code in the same way.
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

    private void doScreen() {
        // Sets each flight's checked flag when any active filter excludes it, and collects the
        // unmarked flights into finalList in beans order. It then either shows finalList or
        // searches again when the derived cabin code changed.
        showPosition = -1;
        finalList = new ArrayList<>();
        // With no active filters, drops the cabin code and shows every flight. If the last search
        // was restricted to a cabin, it clears that and searches again without it.
        if (num == 0) {
            mCabin = "";
            adapter.setData(beans);
            nullTv.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
            lv.setSelection(0);
            screenTv.setTextColor(getResources().getColor(R.color.white));
            screenTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.screen_false), null);
            if (!TextUtils.isEmpty(mFlightCabin)) {
                mFlightCabin = "";
                getSearchData();
            }
            return;
        }
        screenTv.setTextColor(getResources().getColor(R.color.color_fe8f00));
        screenTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.screem_true), null);
        // tempList is the same list object as beans, so the checked flags written below stay on
        // the flights.
        List<PlaneSearchResultBean.FlightInfosBean> tempList = beans;
        LogUtil.e("mxb777", "1====" + beans.size());
        LogUtil.e("mxb777", "2====" + tempList.size());
        LogUtil.e("mxb777", "3====" + finalList.size());
        for (int i = 0; i < tempList.size(); i++) {
            tempList.get(i).setChecked(false);
            // Stop and code-share exclusions are tested first. A flight they exclude skips every
            // check below, including the cabin code derivation.
            if (mScreenBean.isStrike() && tempList.get(i).getStop_num() > 0) {
                tempList.get(i).setChecked(true);
            } else if (mScreenBean.isShare() && tempList.get(i).isIs_code_share()) {
                tempList.get(i).setChecked(true);
            } else {
                int hour;
                // Time filters apply only when "all" is off. Each block below matches one exact
                // combination of the four period flags and excludes flights departing outside the
                // ticked periods. With all four flags on, or none, no block matches and no flight
                // is excluded by time.
                if (!mScreenBean.getTimeScreen().isAll()) {
                    // The hour is read from the time part of dpt_time, so "13:40" gives 13.
                    hour = Integer.parseInt(tempList.get(i).getDpt_time().split(" ")[1].split(":")[0]);
                    //6点起飞之前
                    if (mScreenBean.getTimeScreen().isSix() && !mScreenBean.getTimeScreen().isTwelve() && !mScreenBean.getTimeScreen().isEighteen() && !mScreenBean.getTimeScreen().isZero()) {
                        LogUtil.e("land===6");
                        if (hour >= 6) {
                            tempList.get(i).setChecked(true);
                        }
                    }
                    //6点到12点
                    if (mScreenBean.getTimeScreen().isTwelve() && !mScreenBean.getTimeScreen().isSix() && !mScreenBean.getTimeScreen().isEighteen() && !mScreenBean.getTimeScreen().isZero()) {
                        // With only the twelve flag, a 14:20 departure (hour 14) is excluded and a
                        // 07:00 departure is kept.
                        LogUtil.e("land===12");
                        if (hour < 6) {
                            tempList.get(i).setChecked(true);
                        }
                        if (hour >= 12) {
                            tempList.get(i).setChecked(true);
                        }
                    }
                    //12点到18点
                    if (mScreenBean.getTimeScreen().isEighteen() && !mScreenBean.getTimeScreen().isTwelve() && !mScreenBean.getTimeScreen().isSix() && !mScreenBean.getTimeScreen().isZero()) {
                        LogUtil.e("land===18");
                        if (hour < 12) {
                            tempList.get(i).setChecked(true);
                        }
                        if (hour >= 18) {
                            tempList.get(i).setChecked(true);
                        }
                    }
                    //18点到24点
                    if (mScreenBean.getTimeScreen().isZero() && !mScreenBean.getTimeScreen().isTwelve() && !mScreenBean.getTimeScreen().isEighteen() && !mScreenBean.getTimeScreen().isSix()) {
                        LogUtil.e("land===24");
                        if (hour < 18) {
                            tempList.get(i).setChecked(true);
                        }
                    }
                    //6&12
                    if (mScreenBean.getTimeScreen().isSix() && mScreenBean.getTimeScreen().isTwelve()
                            && !mScreenBean.getTimeScreen().isEighteen() && !mScreenBean.getTimeScreen().isZero()) {
                        LogUtil.e("land===6&12");
                        if (hour >= 12) {
                            tempList.get(i).setChecked(true);
                        }
                    }
                    //6&18
                    if (mScreenBean.getTimeScreen().isSix() && mScreenBean.getTimeScreen().isEighteen()
                            && !mScreenBean.getTimeScreen().isTwelve() && !mScreenBean.getTimeScreen().isZero()) {
                        LogUtil.e("land===6&18");
                        if (hour >= 6 && hour < 12) {
                            tempList.get(i).setChecked(true);
                        }
                        if (hour >= 18) {
                            tempList.get(i).setChecked(true);
                        }
                    }
                    //6&24
                    if (mScreenBean.getTimeScreen().isSix() && mScreenBean.getTimeScreen().isZero()
                            && !mScreenBean.getTimeScreen().isEighteen() && !mScreenBean.getTimeScreen().isTwelve()) {
                        LogUtil.e("land===6&24");
                        if (hour >= 6 && hour < 18) {
                            tempList.get(i).setChecked(true);
                        }
                    }

                    //12&18
                    if (mScreenBean.getTimeScreen().isTwelve() && mScreenBean.getTimeScreen().isEighteen()
                            && !mScreenBean.getTimeScreen().isSix() && !mScreenBean.getTimeScreen().isZero()) {
                        LogUtil.e("land===12&18");
                        if (hour < 6) {
                            tempList.get(i).setChecked(true);
                        }
                        if (hour >= 18) {
                            tempList.get(i).setChecked(true);
                        }
                    }

                    //12&24
                    if (mScreenBean.getTimeScreen().isTwelve() && mScreenBean.getTimeScreen().isZero()
                            && !mScreenBean.getTimeScreen().isSix() && !mScreenBean.getTimeScreen().isEighteen()) {
                        LogUtil.e("land===12&24");
                        if (hour < 6) {
                            tempList.get(i).setChecked(true);
                        }
                        if (hour >= 12 && hour < 18) {
                            tempList.get(i).setChecked(true);
                        }
                    }

                    //18&24
                    if (mScreenBean.getTimeScreen().isEighteen() && mScreenBean.getTimeScreen().isZero()
                            && !mScreenBean.getTimeScreen().isSix() && !mScreenBean.getTimeScreen().isTwelve()) {
                        LogUtil.e("land===18&24");
                        if (hour < 12) {
                            tempList.get(i).setChecked(true);
                        }
                    }

                    //6 12 18
                    if (mScreenBean.getTimeScreen().isSix() && mScreenBean.getTimeScreen().isTwelve() && mScreenBean.getTimeScreen().isEighteen()
                            && !mScreenBean.getTimeScreen().isZero()) {
                        LogUtil.e("land===6&12&18");
                        if (hour >= 18) {
                            tempList.get(i).setChecked(true);
                        }
                    }

                    //6 12 24
                    if (mScreenBean.getTimeScreen().isSix() && mScreenBean.getTimeScreen().isTwelve() && mScreenBean.getTimeScreen().isZero()
                            && !mScreenBean.getTimeScreen().isEighteen()) {
                        LogUtil.e("land===6&12&24");
                        if (hour >= 12 && hour < 18) {
                            tempList.get(i).setChecked(true);
                        }
                    }

                    //6 18 24
                    if (mScreenBean.getTimeScreen().isSix() && mScreenBean.getTimeScreen().isEighteen() && mScreenBean.getTimeScreen().isZero()
                            && !mScreenBean.getTimeScreen().isTwelve()) {
                        LogUtil.e("land===6&18&24");
                        if (hour >= 6 && hour < 12) {
                            tempList.get(i).setChecked(true);
                        }
                    }

                    //12 18 24
                    if (mScreenBean.getTimeScreen().isTwelve() && mScreenBean.getTimeScreen().isEighteen() && mScreenBean.getTimeScreen().isZero()
                            && !mScreenBean.getTimeScreen().isSix()) {
                        LogUtil.e("land===12&18&24");
                        if (hour < 6) {
                            tempList.get(i).setChecked(true);
                        }
                    }
                }

                // With dPort off, the ticked departure codes are joined as "CODE," and a flight is
                // excluded when its airport code does not occur in that string. Ticking PEK gives
                // "PEK,", so a PKX flight is excluded.
                boolean isMatch;
                if (!mScreenBean.getAirportScreen().isdPort()) {
                    isMatch = false;
                    StringBuffer sb = new StringBuffer();
                    for (int k = 0; k < mScreenBean.getAirportScreen().getdPorts().size(); k++) {
                        if (mScreenBean.getAirportScreen().getdPorts().get(k).isChecked()) {
                            sb.append(mScreenBean.getAirportScreen().getdPorts().get(k).getCode());
                            sb.append(",");
                        }
                    }
                    if (!sb.toString().contains(tempList.get(i).getDpt_airport())) {
                        isMatch = true;
                    }
                    if (isMatch) {
                        tempList.get(i).setChecked(true);
                    }
                }

                // The same check for arrival airports, against aPorts.
                if (!mScreenBean.getAirportScreen().isaPort()) {
                    isMatch = false;
                    StringBuffer sb = new StringBuffer();
                    for (int k = 0; k < mScreenBean.getAirportScreen().getaPorts().size(); k++) {
                        if (mScreenBean.getAirportScreen().getaPorts().get(k).isChecked()) {
                            sb.append(mScreenBean.getAirportScreen().getaPorts().get(k).getCode());
                            sb.append(",");
                        }
                    }
                    if (!sb.toString().contains(tempList.get(i).getArr_airport())) {
                        isMatch = true;
                    }
                    if (isMatch) {
                        tempList.get(i).setChecked(true);
                    }
                }

                // Derives the cabin code from the Y, C and F ticks. It depends only on the filter,
                // so every flight gives the same value. It does not exclude flights itself; below,
                // it decides whether to search again. A tick combination that matches no branch
                // leaves mCabin unchanged.
                if (!mScreenBean.getCabinScreen().isAll()) {
                    if (mScreenBean.getCabinScreen().isY() && !mScreenBean.getCabinScreen().isC()
                            && !mScreenBean.getCabinScreen().isF()) {
                        mCabin = "Y";
                    }
                    if (mScreenBean.getCabinScreen().isC() && !mScreenBean.getCabinScreen().isY()
                            && !mScreenBean.getCabinScreen().isF()) {
                        mCabin = "C";
                    }
                    if (mScreenBean.getCabinScreen().isF() && !mScreenBean.getCabinScreen().isC()
                            && !mScreenBean.getCabinScreen().isY()) {
                        mCabin = "F";
                    }
                    if (mScreenBean.getCabinScreen().isY() && mScreenBean.getCabinScreen().isC()
                            && !mScreenBean.getCabinScreen().isF()) {
                        mCabin = "YC";
                    }
                    if (mScreenBean.getCabinScreen().isY() && mScreenBean.getCabinScreen().isF()
                            && !mScreenBean.getCabinScreen().isC()) {
                        mCabin = "Y";
                    }
                    if (!mScreenBean.getCabinScreen().isY() && mScreenBean.getCabinScreen().isC()
                            && mScreenBean.getCabinScreen().isF()) {
                        mCabin = "CF";
                    }
                    if (mScreenBean.getCabinScreen().isY() && mScreenBean.getCabinScreen().isC()
                            && mScreenBean.getCabinScreen().isF()) {
                        mCabin = "YCF";
                    }
                } else {
                    mCabin = "";
                }

                // The airline filter works like the airport checks, against the ticked airline
                // codes.
                if (!mScreenBean.getAirlineScreen().isAll()) {
                    isMatch = false;
                    StringBuffer sb = new StringBuffer();
                    for (int k = 0; k < mScreenBean.getAirlineScreen().getAirlines().size(); k++) {
                        if (mScreenBean.getAirlineScreen().getAirlines().get(k).isChecked()) {
                            sb.append(mScreenBean.getAirlineScreen().getAirlines().get(k).getCode());
                            sb.append(",");
                        }
                    }
                    if (!sb.toString().contains(tempList.get(i).getAirline())) {
                        isMatch = true;
                    }
                    if (isMatch) {
                        tempList.get(i).setChecked(true);
                    }
                }

                if (!tempList.get(i).isChecked()) {
                    finalList.add(tempList.get(i));
                }
            }
        }
        LogUtil.e("mxb777", "1====" + beans.size());
        LogUtil.e("mxb777", "2====" + tempList.size());
        LogUtil.e("mxb777", "3====" + finalList.size());
        // When the cabin code equals the one already searched, finalList is shown. Otherwise the
        // code is stored and a new search runs, whose result calls doScreen again. For example,
        // ticking only C after an unrestricted search compares "C" with "", so the list is
        // refetched with base cabin C and then shown.
        if (TextUtils.equals(mFlightCabin, mCabin)) {
            adapter.setData(finalList);
            lv.setSelection(0);
            if (finalList.size() == 0) {
                nullTv.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
            } else {
                nullTv.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
            }
        } else {
            mFlightCabin = mCabin;
            getSearchData();
        }
    }

    private void setScreenPortNAirline() {
        // Presets the airport filter from flightStartPort and flightReturnPort once real flights
        // are loaded, and rebuilds the airline list from those flights. It returns early when
        // there is neither a filter nor a preset port.
        if (mScreenBean == null && TextUtils.isEmpty(flightStartPort) && TextUtils.isEmpty(flightReturnPort)) {
            return;
        }
        // Makes sure the bean exists. Existing time and cabin choices are kept, while the airport
        // and airline parts are replaced below.
        initScreen(); //初始化筛选数据
        PlaneScreenBean.AirportScreen airportScreen = new PlaneScreenBean.AirportScreen();
        airportScreen.setdPort(true);
        airportScreen.setaPort(true);
        List<PlaneScreenBean.AirportScreen.DPort> dPorts = new ArrayList<>();
        List<PlaneScreenBean.AirportScreen.APort> aPorts = new ArrayList<>();
        for (PlaneSearchResultBean.FlightInfosBean bean : beans) {
            PlaneScreenBean.AirportScreen.DPort dPort = new PlaneScreenBean.AirportScreen.DPort();
            dPort.setName(bean.getDpt_airport_name());
            dPort.setCode(bean.getDpt_airport());
            // A matching flight unticks "all" on that side and ticks its code. Every matching
            // entry gets the tick, so the first entry kept by de-duplication carries it.
            if (!TextUtils.isEmpty(flightStartPort) && TextUtils.equals(flightStartPort, bean.getDpt_airport())) {
                airportScreen.setdPort(false);
                dPort.setChecked(true);
            }
            dPorts.add(dPort);
            PlaneScreenBean.AirportScreen.APort aPort = new PlaneScreenBean.AirportScreen.APort();
            aPort.setName(bean.getArr_airport_name());
            aPort.setCode(bean.getArr_airport());
            if (!TextUtils.isEmpty(flightReturnPort) && TextUtils.equals(flightReturnPort, bean.getArr_airport())) {
                airportScreen.setaPort(false);
                aPort.setChecked(true);
            }
            aPorts.add(aPort);
        }
        for (int i = 0; i < dPorts.size() - 1; i++) {
            for (int j = dPorts.size() - 1; j > i; j--) {
                if (dPorts.get(i).getCode().equals(dPorts.get(j).getCode())) {
                    dPorts.remove(j);
                }
            }
        }
        airportScreen.setdPorts(dPorts);
        for (int i = 0; i < aPorts.size() - 1; i++) {
            for (int j = aPorts.size() - 1; j > i; j--) {
                if (aPorts.get(i).getCode().equals(aPorts.get(j).getCode())) {
                    aPorts.remove(j);
                }
            }
        }
        airportScreen.setaPorts(aPorts);
        // Each preset port counts as one active filter, whether or not any flight used it.
        if (!TextUtils.isEmpty(flightStartPort)) {
            num += 1;
        }
        if (!TextUtils.isEmpty(flightReturnPort)) {
            num += 1;
        }
        mScreenBean.setAirportScreen(airportScreen);
        PlaneScreenBean.AirlineScreen airlineScreen = new PlaneScreenBean.AirlineScreen();
        // The airline filter is reset to all airlines.
        airlineScreen.setAll(true);
        List<PlaneScreenBean.AirlineScreen.Airline> airlines = new ArrayList<>();
        for (PlaneSearchResultBean.FlightInfosBean bean : beans) {
            PlaneScreenBean.AirlineScreen.Airline airline = new PlaneScreenBean.AirlineScreen.Airline();
            airline.setName(bean.getAirline_name());
            airline.setCode(bean.getAirline());
            airlines.add(airline);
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

    @Override
    protected void onResume() {
        super.onResume();
        if (pauseTime == 0) {
            return;
        }
        long l = DateUtils.calcOrderTimeDown(DateUtils.timeStampToDate(pauseTime, "yyyy-MM-dd HH:mm:ss"), DateUtils.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), 0);
        if (l > 600) {
            new CommonDialogFragment.Builder()
                    .header(getString(R.string.warm_prompt))
                    .message("您的停留时间过长，航班及价格信息可能发生变动，正在为您查询最新价格")
                    .setPositiveButton("我知道了", R.drawable.bg_208cff_6_shape, R.color.white, () -> {
                        getSearchData();
                        return null;
                    })
                    .setCancelable(false)
                    .build()
                    .show(getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
    }

    /**
     * Loads route notices for the departure and arrival airports and shows the first one above the
     * list. The full list later goes to FlightNoticeActivity and the cabin screen.
     */
    private void getNotice(String dep, String arr) {
        // Cleared before the request is sent, so even a failed request is not repeated.
        isFirst = false;
        BasicRequestBean bean = new BasicRequestBean();
        bean.setDep_code(dep);
        bean.setArr_code(arr);
        String json = new Gson().toJson(bean);
        UserRetrofit.builder().getFlightNotice(json).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<List<FlightNoticeResultBean>>() {
            @Override
            protected void onSuccess(ResponseBean<List<FlightNoticeResultBean>> responseBean) {
                if (responseBean != null) {
                    if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                        if (responseBean.getData().size() > 0) {
                            noticeBeans = responseBean.getData();
                            noticeTv.setVisibility(View.VISIBLE);
                            // Level 1 notices use the color_e65733 text colour.
                            if (noticeBeans.get(0).getMessage_level() == 1) {
                                noticeTv.setTextColor(getResources().getColor(R.color.color_e65733));
                            }
                            // The HL markers and line breaks are removed so the notice reads as
                            // one line of plain text.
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
     * EventBus handler, run on the main thread. EDIT_MEMBER refreshes memberBean from
     * Configer.flightMemberBean, but only when a member was passed in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getString(String myEvent) {
        if (myEvent.equals("EDIT_MEMBER")) {
            if (memberBean != null) {
                memberBean = Configer.flightMemberBean;
            }
        } else if (myEvent.equals("ORDER_PAY_FAILED")) { //支付失败或取消时重新查询航班
            getSearchData();
        }
    }

    /**
     * Opens the cabin list for one flight with the trip context. Request code 0 makes a successful
     * return trigger a fresh search in onActivityResult.
     */
    private void goCabinListActivity(PlaneSearchResultBean.FlightInfosBean mFlightBean) {
        Intent intent_cabin = new Intent(mContext, PlaneCabinListActivity.class);
        intent_cabin.putExtra("start", startCity);
        intent_cabin.putExtra("return", returnCity);
        // Passes the current cabin filter code along with the flight.
        intent_cabin.putExtra("cabin", mCabin);
        intent_cabin.putExtra("personal", isPersonal);
        if (set == 1) {
            intent_cabin.putExtra("eid", eid);
            intent_cabin.putExtra("examine", mExamineBean);
        } else if (set == 2) {
            intent_cabin.putExtra("set", 2);
            intent_cabin.putExtra("member", memberBean);
            intent_cabin.putExtra("member_list", memberListBean);
        }
        // set is sent for every trip; for set 2 this repeats the earlier put with the same value.
        intent_cabin.putExtra("set", set);
        intent_cabin.putExtra("flight", mFlightBean);
        if (noticeBeans != null && noticeBeans.size() > 0) {
            intent_cabin.putExtra("data", (Serializable) noticeBeans);
        }
        // toDate is the strip's first day, which may be the approval start rather than today.
        intent_cabin.putExtra("toDate", toDateStr);
        startActivityForResult(intent_cabin, 0);
    }


    /**
     * Requests transfer plans with the same JSON as the direct search that returned nothing. The
     * progress text tells the user that no direct flight matched.
     */
    private void getPlaneTrans(PlaneSearchRequestBean bean) {
        String json = new Gson().toJson(bean);
        showProDialog("暂无符合查询条件的航班，为您提供其他出行方案");
        UserRetrofit.builder().planeTransPlan(json).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<PlanTransResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<PlanTransResultBean> responseBean) {
                dismissProDialog();
                if (responseBean != null) {
                    if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                        // Missing or empty plans leave the empty view from getSearchData on
                        // screen.
                        if (responseBean.getData().getTransfer_plans() != null && responseBean.getData().getTransfer_plans().size() > 0) {
                            setTransferData(responseBean.getData());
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
     * Replaces the empty view with the transfer list and hides the sort and filter bar.
     * getSearchData undoes this on its next run.
     */
    private void setTransferData(PlanTransResultBean planTransResultBean) {
        transferAdapter = new PlaneTransAdapter(planTransResultBean.getTransfer_plans());
        nullTv.setVisibility(View.GONE);
        rv.setAdapter(transferAdapter);
        rv.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        transferAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Opens the two-leg list with type 2. The first leg runs from the plan's first
                    // city to the transfer city, and the second from the transfer city to the
                    // final city, both on mDateStr. Each city is sent as name plus code, the same
                    // form this screen receives for start and return.
                    case com.nortenex.niubi.R.id.main_layout:
                        Intent intent = new Intent(mContext, PlaneDoubleListActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("start", transferAdapter.getData().get(position).getFirst_segment_city_name() + transferAdapter.getData().get(position).getFirst_segment_city_code());
                        intent.putExtra("return", transferAdapter.getData().get(position).getTransfer_city_name() + transferAdapter.getData().get(position).getTransfer_city_code());
                        intent.putExtra("start1", transferAdapter.getData().get(position).getTransfer_city_name() + transferAdapter.getData().get(position).getTransfer_city_code());
                        intent.putExtra("return1", transferAdapter.getData().get(position).getSecond_segment_city_name() + transferAdapter.getData().get(position).getSecond_segment_city_code());
                        intent.putExtra("date1", mDateStr);
                        intent.putExtra("date2", mDateStr);
                        // Designated travellers are passed on. Approval trips never reach here,
                        // because getSearchData skips transfers for set 1.
                        if (set == 2) {
                            intent.putExtra("set", 2);
                            intent.putExtra("member", memberBean);
                            intent.putExtra("member_list", memberListBean);
                        }
                        startActivity(intent);
                        break;
                    // The phone link dials the service number.
                    case R.id.tel_tv:
                        AppUtil.callPhone(mContext, AppConfig.SERVICE_TEL_PHONE);
                        break;
                }
            }
        });
    }
}
