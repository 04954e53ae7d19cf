package com.dalmeren.businesstravel.activity.plane;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dalmeren.businesstravel.BindEventBus;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.adapter.PlaneDoubleAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.request.PlaneChooseBean;
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean;
import com.dalmeren.businesstravel.bean.respone.ExamineResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.widget.My2RecyclerView;
import com.dalmeren.businesstravel.widget.MyHorizontalScrollView;
import java.util.ArrayList;
import java.util.List;

/**
 * 双列展示机票
 */
@BindEventBus
public class PlaneDoubleListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private MyHorizontalScrollView hsv;
    private RelativeLayout calendarLayout1, calendarHeaderLayout1, calendarLayout2, calendarHeaderLayout2;
    private My2RecyclerView calendarRv1, calendarHeaderRv1, calendarRv2, calendarHeaderRv2;
    private ImageView calendarIv1, calendarHeaderIv1, calendarIv2, calendarHeaderIv2;
    private TextView startDayTv, returnDayTv, startDayHeaderTv, returnDayHeaderTv;
    private ListView lv1, lv2;
    private PlaneDoubleAdapter adapter1, adapter2;
    private TextView dateTv1, dateTv2;              // 悬停时间
    private TextView nullTv1, nullTv2;
    private RelativeLayout chooseLayout1, chooseLayout2;
    private TextView chooseTimeTv1, chooseNumTv1, choosePriceTv1;
    private TextView chooseTimeTv2, chooseNumTv2, choosePriceTv2;
    private TextView totalPriceTv;
    private TextView standardTv;
    private TextView detailTv, btn;
    private LinearLayout leftLayout, rightLayout;
    private TextView priceCostTv, priceCostTv2;
    private TextView screenTv, screenTv2;
    private TextView numTv1, numTv2;

    int LRType = 1;  // 控制左右滑动
    private String mStartDateStr, mReturnDateStr;
    private String cDate, toDateStr;
    private String minDate, maxDate;

    private PlaneChooseBean firstBean, secondBean;
    private boolean isPersonal;
    private List<PlaneSearchResultBean.FlightInfosBean> beans1 = new ArrayList<>(), beans2;

    private String mCabin, mCabin1, mCabin2;
    private String flightStartPort, flightReturnPort;             //飞机场道口选择传值
    private String flightStartPort1, flightReturnPort1;
    private String aPortCode, dPortCode;             //机场三字码
    private int showPosition = -1;
    private boolean isShow = false, isFirst = false, isSecond = false;
    private int type;            // 1：往返，2：联程
    private String startCity, returnCity, startCity1, returnCity1;              // 乘机城市名称
    private int set;
    private ChooseMemberResultBean memberBean;
    private int eid;
    private ExamineResultBean.ApplyDetailsBean mExamineBean;
    private MemberListBean memberListBean;
    private TextView noticeTv;

    @Override
    public void initView() {
        noticeTv = findViewById(R.id.notice_tv);
        // Any value other than 1 or 2 reads neither the approval nor the member extras, leaving
        // those fields null.
        set = getIntent().getIntExtra("set", 0); // 1：审批，2：集团用户
        if (set == 1) {
            eid = getIntent().getIntExtra("eid", -1);
            mExamineBean = (ExamineResultBean.ApplyDetailsBean) getIntent().getSerializableExtra("examine");
        } else if (set == 2) {
            memberBean = (ChooseMemberResultBean) getIntent().getSerializableExtra("member");
            memberListBean = (MemberListBean) getIntent().getSerializableExtra("member_list");
        }
        isPersonal = getIntent().getBooleanExtra("personal", false);
        backIv = findViewById(com.nortenex.niubi.R.id.back_iv);
        TextView startCityTv = findViewById(com.nortenex.niubi.R.id.start_city_tv);
        TextView returnCityTv = findViewById(com.nortenex.niubi.R.id.return_city_tv);
        standardTv = findViewById(com.nortenex.niubi.R.id.standard_tv);
        // The travel standard entry is hidden for personal trips, or when the config flag is "0".
        if (isPersonal || TextUtils.equals(AppConfig.SHOW_TRAVEL_STANDARD, "0")) {
            standardTv.setVisibility(View.GONE);
        } else {
            standardTv.setVisibility(View.VISIBLE);
        }

        // Without a "type" extra the screen behaves as a round trip.
        type = getIntent().getIntExtra("type", 1);
        startCity = getIntent().getStringExtra("start");
        returnCity = getIntent().getStringExtra("return");
        mStartDateStr = getIntent().getStringExtra("date1");
        mReturnDateStr = getIntent().getStringExtra("date2");
        flightStartPort = getIntent().getStringExtra("start_port");          //出发城市机场三字码
        // The fallback applies only when no port code was passed and the name contains "机场". A
        // name matching none of the listed airports leaves the code empty. A null startCity throws
        // here.
        if (TextUtils.isEmpty(flightStartPort))
            if (startCity.contains("机场")) {
                if (startCity.contains("首都"))
                    flightStartPort = "PEK";
                else if (startCity.contains("大兴"))
                    flightStartPort = "PKX";
                else if (startCity.contains("虹桥"))
                    flightStartPort = "SHA";
                else if (startCity.contains("浦东"))
                    flightStartPort = "PVG";
                else if (startCity.contains("新舟"))
                    flightStartPort = "ZYI";
                else if (startCity.contains("茅台"))
                    flightStartPort = "WMT";
            }
        flightReturnPort = getIntent().getStringExtra("return_port");          //目的地机场三字码
        if (TextUtils.isEmpty(flightReturnPort))
            if (returnCity.contains("机场")) {
                if (returnCity.contains("首都"))
                    flightReturnPort = "PEK";
                else if (returnCity.contains("大兴"))
                    flightReturnPort = "PKX";
                else if (returnCity.contains("虹桥"))
                    flightReturnPort = "SHA";
                else if (returnCity.contains("浦东"))
                    flightReturnPort = "PVG";
                else if (returnCity.contains("新舟"))
                    flightReturnPort = "ZYI";
                else if (returnCity.contains("茅台"))
                    flightReturnPort = "WMT";
            }
        // Drops the last three characters of the name. A name shorter than three characters throws
        // StringIndexOutOfBoundsException.
        startCityTv.setText(startCity.substring(0, startCity.length() - 3));
        returnCityTv.setText(returnCity.substring(0, returnCity.length() - 3));

        // 标题
        TextView text1Tv = findViewById(com.nortenex.niubi.R.id.text1);
        TextView text2Tv = findViewById(R.id.text2);
        dateTv1 = findViewById(R.id.date_tv1);
        dateTv2 = findViewById(R.id.date_tv2);
        showDate();

        if (type == 2) {
            startCity1 = getIntent().getStringExtra("start1");
            returnCity1 = getIntent().getStringExtra("return1");
            // "\r" separates the segment label from the route; both city names lose their last
            // three characters as in the subtitle.
            text1Tv.setText("第1程\r" + startCity.substring(0, startCity.length() - 3) + "-" + returnCity.substring(0, returnCity.length() - 3));
            text2Tv.setText("第2程\r" + startCity1.substring(0, startCity1.length() - 3) + "-" + returnCity1.substring(0, returnCity1.length() - 3));

            TextView titleTv = findViewById(com.nortenex.niubi.R.id.title_tv);
            ImageView titleIv = findViewById(R.id.iv);
            titleTv.setVisibility(View.VISIBLE);
            titleIv.setVisibility(View.GONE);
            startCityTv.setVisibility(View.GONE);
            returnCityTv.setVisibility(View.GONE);

            flightStartPort1 = getIntent().getStringExtra("start_port1");          //出发城市机场三字码
            if (TextUtils.isEmpty(flightStartPort1))
                if (startCity1.contains("机场")) {
                    if (startCity1.contains("首都"))
                        flightStartPort1 = "PEK";
                    else if (startCity1.contains("大兴"))
                        flightStartPort1 = "PKX";
                    else if (startCity1.contains("虹桥"))
                        flightStartPort1 = "SHA";
                    else if (startCity1.contains("浦东"))
                        flightStartPort1 = "PVG";
                    else if (startCity1.contains("新舟"))
                        flightStartPort1 = "ZYI";
                    else if (startCity1.contains("茅台"))
                        flightStartPort1 = "WMT";
                }
            // The second segment's destination code is read from the "return_port" extra, the same
            // key read for the first segment.
            flightReturnPort1 = getIntent().getStringExtra("return_port");          //目的地机场三字码
            if (TextUtils.isEmpty(flightReturnPort1))
                if (returnCity1.contains("机场")) {
                    if (returnCity1.contains("首都"))
                        flightReturnPort1 = "PEK";
                    else if (returnCity1.contains("大兴"))
                        flightReturnPort1 = "PKX";
                    else if (returnCity1.contains("虹桥"))
                        flightReturnPort1 = "SHA";
                    else if (returnCity1.contains("浦东"))
                        flightReturnPort1 = "PVG";
                    else if (returnCity1.contains("新舟"))
                        flightReturnPort1 = "ZYI";
                    else if (returnCity1.contains("茅台"))
                        flightReturnPort1 = "WMT";
                }
        }

        // The second list's port codes depend on the trip type. A round trip reuses the outbound
        // ports in reverse order; a connecting trip uses the second segment's own ports.
        if (type == 2) {
            dPortCode = flightStartPort1;
            aPortCode = flightReturnPort1;
        } else {
            dPortCode = flightReturnPort;
            aPortCode = flightStartPort;
        }

        mCabin = getIntent().getStringExtra("cabin");
        // Both legs start from the same cabin class and can diverge independently afterwards.
        mCabin1 = mCabin;
        mCabin2 = mCabin;

        hsv = findViewById(R.id.hsv);
        // The callbacks use header views, adapters and layouts that are only assigned further
        // down. This is safe only because scrolling cannot happen before initView() returns.
        hsv.setScrollViewListener(new MyHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyHorizontalScrollView scrollView, int i, int i1, int i2, int i3) {
                // Despite the names, all three values are horizontal: scroll offset, viewport
                // width and content width.
                int scrollY = scrollView.getScrollX();
                int height = scrollView.getWidth();
                // Child 0 is the scroll view's single content child; its measured width is the
                // full scrollable width.
                int scrollViewMeasuredHeight = hsv.getChildAt(0).getMeasuredWidth();
                // 滑动到最右侧时切换到返程列表
                if (scrollY + height == scrollViewMeasuredHeight) {
                    LogUtil.e("mxb", "滑动到了底部 scrollY=" + scrollY + "height=" + height + "scrollViewMeasuredHeight=" + scrollViewMeasuredHeight);
                    startDayHeaderTv.setVisibility(View.VISIBLE);
                    calendarHeaderRv1.setVisibility(View.GONE);
                    calendarHeaderIv1.setVisibility(View.GONE);
                    returnDayHeaderTv.setVisibility(View.GONE);
                    calendarHeaderRv2.setVisibility(View.VISIBLE);
                    calendarHeaderIv2.setVisibility(View.VISIBLE);

                    // Any expanded row is collapsed whenever the active list changes.
                    isShow = false;
                    showPosition = -1;
                    // Each adapter is touched only when its list has data. beans2 stays null until
                    // it is assigned elsewhere, hence the null check.
                    if (beans1 != null && beans1.size() > 0)
                        adapter1.setShowType(1);
                    if (beans2 != null && beans2.size() > 0)
                        adapter2.setShowType(0);

                    leftLayout.setVisibility(View.GONE);
                    rightLayout.setVisibility(View.VISIBLE);

                    // From here on the right-hand (second) list is the active one; LRType 1 means
                    // the left list.
                    LRType = 2;
                }
            }

            @Override
            public void onScrolledToTop() {
                LogUtil.e("mxb", "top");
                startDayHeaderTv.setVisibility(View.GONE);
                calendarHeaderRv1.setVisibility(View.VISIBLE);
                calendarHeaderIv1.setVisibility(View.VISIBLE);
                returnDayHeaderTv.setVisibility(View.VISIBLE);
                calendarHeaderRv2.setVisibility(View.GONE);
                calendarHeaderIv2.setVisibility(View.GONE);

                isShow = false;
                showPosition = -1;
                if (beans1 != null && beans1.size() > 0)
                    adapter1.setShowType(0);
                if (beans2 != null && beans2.size() > 0)
                    adapter2.setShowType(2);

                leftLayout.setVisibility(View.VISIBLE);
                rightLayout.setVisibility(View.GONE);

                LRType = 1;
            }
        });

        // 日历
        calendarLayout1 = findViewById(R.id.calendar_layout1);
        calendarLayout2 = findViewById(R.id.calendar_layout2);
        calendarRv1 = findViewById(R.id.calendar_rv1);
        calendarRv2 = findViewById(R.id.calendar_rv2);
        calendarIv1 = findViewById(R.id.calendar_iv1);
        calendarIv2 = findViewById(R.id.calendar_iv2);
        startDayTv = findViewById(R.id.start_day_tv);
        returnDayTv = findViewById(R.id.return_day_tv);

        // Inflated without a parent, so the views can be attached as list headers below. Their
        // calendar views are also toggled by the horizontal scroll listener.
        View headerView_1 = View.inflate(this, R.layout.layout_plane_double_header1, null);
        View headerView_2 = View.inflate(this, R.layout.layout_plane_double_header2, null);
        calendarHeaderLayout1 = headerView_1.findViewById(R.id.calendar_header_layout1);
        calendarHeaderLayout2 = headerView_2.findViewById(R.id.calendar_header_layout2);
        calendarHeaderRv1 = headerView_1.findViewById(R.id.calendar_header_rv1);
        calendarHeaderRv2 = headerView_2.findViewById(R.id.calendar_header_rv2);
        calendarHeaderIv1 = headerView_1.findViewById(R.id.calendar_header_iv1);
        calendarHeaderIv2 = headerView_2.findViewById(R.id.calendar_header_iv2);
        startDayHeaderTv = headerView_1.findViewById(R.id.start_day_header_tv);
        returnDayHeaderTv = headerView_2.findViewById(R.id.return_day_header_tv);

        initCalendar();
        // With approval control on, the selectable dates are limited to the approval's start and
        // end times. mExamineBean must be non-null on this path or this throws.
        if (set == 1 && TextUtils.equals(AppConfig.EXAMINE_CONTROL, "0")) {            //从审批过来且开启审批管控时，限制可选日期区间
            minDate = mExamineBean.getS_time();
            maxDate = mExamineBean.getE_time();
            examineCalendar();
        } else {
            // Fills 365 consecutive days starting at cDate, offsets 0 through 364.
            for (int i = 0; i < 365; i++)
                addDate(cDate, i);
        }

        initData();
        lv1 = findViewById(R.id.lv1);
        // The header must be added before setAdapter(); older ListView versions throw
        // IllegalStateException otherwise. The header also occupies position 0 of the list.
        lv1.addHeaderView(headerView_1);
        adapter1 = new PlaneDoubleAdapter(mContext, toDateStr);
        lv1.setAdapter(adapter1);

        lv1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position 0 is the calendar header, so any index of 1 or more means the header
                // has scrolled off. The floating date is then shown in its place.
                if (firstVisibleItem >= 1)
                    dateTv1.setVisibility(View.VISIBLE);
                else {
                    // When isFirst is set, the floating date stays visible even while the header
                    // is on screen.
                    if (isFirst)
                        dateTv1.setVisibility(View.VISIBLE);
                    else
                        dateTv1.setVisibility(View.GONE);
                }
            }
        });

        lv2 = findViewById(R.id.lv2);
        lv2.addHeaderView(headerView_2);
        adapter2 = new PlaneDoubleAdapter(mContext, toDateStr);
        lv2.setAdapter(adapter2);
        lv2.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Same rule as the first list, with isSecond forcing the floating date visible.
                if (firstVisibleItem >= 1)
                    dateTv2.setVisibility(View.VISIBLE);
                else {
                    if (isSecond)
                        dateTv2.setVisibility(View.VISIBLE);
                    else
                        dateTv2.setVisibility(View.GONE);
                }
            }
        });


        nullTv1 = findViewById(R.id.null_tv1);
        nullTv2 = findViewById(R.id.null_tv2);
        chooseLayout1 = findViewById(R.id.choose_layout1);
        chooseTimeTv1 = findViewById(R.id.choose_time_tv1);
        chooseNumTv1 = findViewById(R.id.choose_num_tv1);
        choosePriceTv1 = findViewById(R.id.choose_price_tv1);

        chooseLayout2 = findViewById(R.id.choose_layout2);
        chooseTimeTv2 = findViewById(R.id.choose_time_tv2);
        chooseNumTv2 = findViewById(R.id.choose_num_tv2);
        choosePriceTv2 = findViewById(R.id.choose_price_tv2);
        totalPriceTv = findViewById(R.id.total_price_tv);
        detailTv = findViewById(com.nortenex.niubi.R.id.detail_tv);
        btn = findViewById(com.nortenex.niubi.R.id.btn);
        leftLayout = findViewById(R.id.left_layout);
        priceCostTv = findViewById(R.id.price_cost_tv);
        priceCostTv2 = findViewById(R.id.price_cost_tv2);
        rightLayout = findViewById(R.id.right_layout);
        screenTv = findViewById(R.id.screen_tv);
        screenTv2 = findViewById(R.id.screen_tv2);
        numTv1 = findViewById(R.id.num_tv);
        numTv2 = findViewById(R.id.num_tv2);
        initListener();

        // Fresh selection holders for both legs are created before the first search starts.
        firstBean = new PlaneChooseBean();
        secondBean = new PlaneChooseBean();
        searchFirstPlane();
    }

}
