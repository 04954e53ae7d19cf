package com.dalmeren.businesstravel.activity.plane;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.adapter.PlaneDoubleAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.PlaneChooseBean;
import com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.widget.My2RecyclerView;
import com.dalmeren.businesstravel.widget.MyHorizontalScrollView;
import java.util.ArrayList;
import java.util.List;

/**
 * Flight change selection for one or two legs, using two side-by-side lists in a horizontal
 * scroller. The active list switches when the scroller reaches either end.
 */
public class PlaneChangingDoubleListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private MyHorizontalScrollView hsv;
    private LinearLayout leftLayout,rightLayout;
    private TextView startDayHeaderTv,returnDayHeaderTv;
    private PlaneDoubleAdapter adapter1,adapter2;
    private ListView lv1,lv2;
    private int type;
    private String startCity, startCity1, returnCity, returnCity1, mStartDateStr, mReturnDateStr, toDateStr;
    private String mAirline1,mAirline2,mCabin1,mCabin2,supId1,supId2,mCabin,cDate; // 舱位等级
    private String changeCabin1,changePrice1,changeCabin2,changePrice2;
    private TextView noticeTv,standardTv; // 改签须知
    private TextView screenTv,screenTv2,numTv1,numTv2,priceCostTv,priceCostTv2,nullTv1,nullTv2,dateTv1,dateTv2;
    private RelativeLayout calendarLayout1, calendarLayout2;
    private My2RecyclerView calendarRv1, calendarRv2 ,calendarHeaderRv1,calendarHeaderRv2;
    private TextView startDayTv, returnDayTv;
    private ImageView calendarIv1, calendarIv2, calendarHeaderIv1, calendarHeaderIv2;
    private RelativeLayout calendarHeaderLayout1, calendarHeaderLayout2;
    private boolean changAgreement1,changAgreement2;
    private PlaneChooseBean firstBean, secondBean;
    private RelativeLayout chooseLayout1,chooseLayout2;// 已选择布局
    private TextView chooseTimeTv1,chooseTimeTv2,chooseNumTv1,chooseNumTv2,choosePriceTv1,choosePriceTv2,totalPriceTv,detailTv,btn;
    private String flightStartPort,flightStartPort1,flightReturnPort,flightReturnPort1,dPortCode,aPortCode; // 三字码
    private PlaneOrderDetailResultBean mOrderBean;
    private int changeType;
    private List<PlaneSearchResultBean.FlightInfosBean> beans2;
    /**
     * 1 while the left (first) list is active, 2 while the right one is.
     */
    int LRType = 1;
    private List<PlaneSearchResultBean.FlightInfosBean> beans1 = new ArrayList<>();
    /**
     * -1 means no row is expanded.
     */
    private int showPosition = -1;
    private boolean isShow = false;
    private boolean isFirst = false;
    private boolean isSecond = false;
    private String changeReason = "";// 改签原因

    @Override
    public void initView() {

        // This is null when the caller did not pass an order.
        mOrderBean = (PlaneOrderDetailResultBean) getIntent().getSerializableExtra("order");

        mAirline1 = getIntent().getStringExtra("airline1");
        mAirline2 = getIntent().getStringExtra("airline2");

        supId1 = getIntent().getStringExtra("supId1");
        supId2 = getIntent().getStringExtra("supId2");

        changeCabin1 = getIntent().getStringExtra("changeCabin1");
        changeCabin2 = getIntent().getStringExtra("changeCabin2");

        changePrice1 = getIntent().getStringExtra("changePrice1");
        changePrice2 = getIntent().getStringExtra("changePrice2");

        changAgreement1 = getIntent().getBooleanExtra("changAgreement1",false);
        changAgreement2 = getIntent().getBooleanExtra("changAgreement2",false);

        changeType = getIntent().getIntExtra("changeType",1);
        // getStringExtra returns null when the extra is absent, which replaces the "" initializer,
        // so changeReason can be null from here on.
        changeReason = getIntent().getStringExtra("changeReason"); // 改签原因

        noticeTv = (TextView) findViewById(R.id.notice_tv);

        backIv = (ImageView) findViewById(com.nortenex.niubi.R.id.back_iv);
        TextView startCityTv = (TextView) findViewById(com.nortenex.niubi.R.id.start_city_tv);
        TextView returnCityTv = (TextView) findViewById(com.nortenex.niubi.R.id.return_city_tv);

        standardTv = (TextView) findViewById(com.nortenex.niubi.R.id.standard_tv);
        standardTv.setVisibility(View.GONE); // 标准

        // Defaults to 1 (single leg) when the extra is absent.
        type = getIntent().getIntExtra("type", 1);
        startCity = getIntent().getStringExtra("start");
        returnCity = getIntent().getStringExtra("return");
        mStartDateStr = getIntent().getStringExtra("date1");
        mReturnDateStr = getIntent().getStringExtra("date2");

        // 三字码出发地
        flightStartPort = getIntent().getStringExtra("start_port");
        // The name-based codes are filled in only when no code was passed and the name contains
        // the airport keyword. Any other name leaves the code empty. startCity must be non-null
        // here, because contains is called on it.
        if (TextUtils.isEmpty(flightStartPort)) {
            // 根据机场名称给三字码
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

        // 三字码到达地
        flightReturnPort = getIntent().getStringExtra("return_port");
        if (TextUtils.isEmpty(flightReturnPort)) {
            // 根据机场名称给三字码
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

        // This drops the last three characters of the city string, so the extra must be non-null
        // and at least three characters long or substring throws. A five-character value shows
        // only its first two.
        startCityTv.setText(startCity.substring(0, startCity.length() - 3));
        returnCityTv.setText(returnCity.substring(0, returnCity.length() - 3) + "（改签）");

        TextView text1Tv = (TextView) findViewById(com.nortenex.niubi.R.id.text1);
        TextView text2Tv = (TextView) findViewById(R.id.text2);

        dateTv1 = (TextView) findViewById(R.id.date_tv1);
        dateTv2 = (TextView) findViewById(R.id.date_tv2);

        // type 2 is the round-trip case; it also requires the "start1" and "return1" extras to be
        // non-null.
        if (type == 2) {// 来回程逻辑
            startCity1 = getIntent().getStringExtra("start1");
            returnCity1 = getIntent().getStringExtra("return1");

            // "\r" separates the leg label from the route text.
            text1Tv.setText("第1程\r" + startCity.substring(0, startCity.length() - 3) + "-" + returnCity.substring(0, returnCity.length() - 3));
            text2Tv.setText("第2程\r" + startCity1.substring(0, startCity1.length() - 3) + "-" + returnCity1.substring(0, returnCity1.length() - 3));
            TextView titleTv = (TextView) findViewById(com.nortenex.niubi.R.id.title_tv);

            titleTv.setText("选择航班（改签）");
            ImageView iconIv = (ImageView) findViewById(R.id.iv);

            titleTv.setVisibility(View.VISIBLE);
            iconIv.setVisibility(View.GONE);

            startCityTv.setVisibility(View.GONE);
            returnCityTv.setVisibility(View.GONE);

            // 第2段
            // 三字码出发地
            flightStartPort1 = getIntent().getStringExtra("start_port1");
            if (TextUtils.isEmpty(flightStartPort1)) {
                // 根据机场名称给三字码
                if (startCity1.contains("机场")) {
                    if (startCity1.contains("首都")) {
                        flightStartPort1 = "PEK";
                    } else if (startCity1.contains("大兴")) {
                        flightStartPort1 = "PKX";
                    } else if (startCity1.contains("虹桥")) {
                        flightStartPort1 = "SHA";
                    } else if (startCity1.contains("浦东")) {
                        flightStartPort1 = "PVG";
                    } else if (startCity1.contains("新舟")) {
                        flightStartPort1 = "ZYI";
                    } else if (startCity1.contains("茅台")) {
                        flightStartPort1 = "WMT";
                    }
                }

            }

            // 三字码到达地
            flightReturnPort1 = getIntent().getStringExtra("return_port");
            if (TextUtils.isEmpty(flightReturnPort1)) {
                // 根据机场名称给三字码
                if (returnCity1.contains("机场")) {
                    if (returnCity1.contains("首都")) {
                        flightReturnPort1 = "PEK";
                    } else if (returnCity1.contains("大兴")) {
                        flightReturnPort1 = "PKX";
                    } else if (returnCity1.contains("虹桥")) {
                        flightReturnPort1 = "SHA";
                    } else if (returnCity1.contains("浦东")) {
                        flightReturnPort1 = "PVG";
                    } else if (returnCity1.contains("新舟")) {
                        flightReturnPort1 = "ZYI";
                    } else if (returnCity1.contains("茅台")) {
                        flightReturnPort1 = "WMT";
                    }
                }
            }
        }

        // For round trips, the ports for this page's search come from the second leg. Otherwise,
        // departure takes the return-side port and arrival takes the start-side port.
        if (type == 2) {// 来回程往返
            dPortCode = flightStartPort1;
            aPortCode = flightReturnPort1;

        } else {
            dPortCode = flightReturnPort;
            aPortCode = flightStartPort;
        }

        // Both legs start with the same cabin class; each can then change independently through
        // mCabin1 and mCabin2.
        mCabin = getIntent().getStringExtra("cabin");
        mCabin1 = mCabin;
        mCabin2 = mCabin;

        hsv = (MyHorizontalScrollView) findViewById(R.id.hsv);
        hsv.setScrollViewListener(new MyHorizontalScrollView.ScrollViewListener() {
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
                // Reset to the left-hand (first) list: no expanded row, first list in mode 0,
                // second list in mode 2, and LRType set to 1.
                showPosition = -1;
                // beans2 starts out null and either list may still be empty. The show type is
                // changed only when there is data to redraw.
                if (beans1 != null && beans1.size() > 0) {
                    adapter1.setShowType(0);
                }
                if (beans2 != null && beans2.size() > 0) {
                    adapter2.setShowType(2);
                }
                leftLayout.setVisibility(View.VISIBLE);
                rightLayout.setVisibility(View.GONE);
                LRType = 1;
            }

            @Override
            public void onScrollChanged(MyHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Despite the names, these are horizontal values: the right end is reached when
                // scrollX plus the view width equals the child's measured width. For example, a
                // 2160 px child in a 1080 px view hits it at scrollX 1080. Only exact equality
                // counts, so a position that stops short of the end never switches to the
                // right-hand list.
                int scrollY = scrollView.getScrollX();
                int height = scrollView.getWidth();
                int scrollViewMeasuredHeight = hsv.getChildAt(0).getMeasuredWidth();
                if ((scrollY + height) == scrollViewMeasuredHeight) {
                    LogUtil.e("mxb", "滑动到了底部 scrollY=" + String.valueOf(scrollY) + "height=" + String.valueOf(height) + "scrollViewMeasuredHeight=" + String.valueOf(scrollViewMeasuredHeight));
                    startDayHeaderTv.setVisibility(View.VISIBLE);
                    calendarHeaderRv1.setVisibility(View.GONE);
                    calendarHeaderIv1.setVisibility(View.GONE);
                    returnDayHeaderTv.setVisibility(View.GONE);
                    calendarHeaderRv2.setVisibility(View.VISIBLE);
                    calendarHeaderIv2.setVisibility(View.VISIBLE);
                    isShow = false;
                    // Mirror of the top case: the second list becomes active (mode 0), the first
                    // list goes to mode 1, and LRType is set to 2.
                    showPosition = -1;
                    if (beans1 != null && beans1.size() > 0) {
                        adapter1.setShowType(1);
                    }
                    if (beans2 != null && beans2.size() > 0) {
                        adapter2.setShowType(0);
                    }
                    leftLayout.setVisibility(View.GONE);
                    rightLayout.setVisibility(View.VISIBLE);

                    LRType = 2;
                }
            }
        });

        calendarLayout1 = (RelativeLayout) findViewById(R.id.calendar_layout1);
        calendarLayout2 = (RelativeLayout) findViewById(R.id.calendar_layout2);
        calendarRv1 = (My2RecyclerView) findViewById(R.id.calendar_rv1);
        calendarRv2 = (My2RecyclerView) findViewById(R.id.calendar_rv2);
        calendarIv1 = (ImageView) findViewById(R.id.calendar_iv1);
        calendarIv2 = (ImageView) findViewById(R.id.calendar_iv2);
        startDayTv = (TextView) findViewById(R.id.start_day_tv);
        returnDayTv = (TextView) findViewById(R.id.return_day_tv);

        // 初始化头部
        View header1 = View.inflate(this, R.layout.layout_plane_double_header1, null);
        View header2 = View.inflate(this, R.layout.layout_plane_double_header2, null);

        calendarHeaderLayout1 = (RelativeLayout) header1.findViewById(R.id.calendar_header_layout1);
        calendarHeaderLayout2 = (RelativeLayout) header2.findViewById(R.id.calendar_header_layout2);

        calendarHeaderRv1 = (My2RecyclerView) header1.findViewById(R.id.calendar_header_rv1);
        calendarHeaderRv2 = (My2RecyclerView) header2.findViewById(R.id.calendar_header_rv2);

        calendarHeaderIv1 = (ImageView) header1.findViewById(R.id.calendar_header_iv1);
        calendarHeaderIv2 = (ImageView) header2.findViewById(R.id.calendar_header_iv2);

        startDayHeaderTv = (TextView) header1.findViewById(R.id.start_day_header_tv);
        returnDayHeaderTv = (TextView) header2.findViewById(R.id.return_day_header_tv);

        // This runs before the date loop, initData and the adapters, which all use the values
        // prepared here.
        initCalendar();

        // Adds 365 consecutive offsets, 0 through 364, counted from cDate.
        for (int i = 0; i < 365; i++) {
            addDate(cDate, i);
        }

        initData();

        lv1 = (ListView) findViewById(R.id.lv1);
        // The header must be added before setAdapter, and it occupies list position 0. That is why
        // the scroll listener treats firstVisibleItem >= 1 as the header being scrolled away.
        lv1.addHeaderView(header1);
        // toDateStr is read once here. Because Java strings are passed by value of reference,
        // reassigning the field later does not update the adapter.
        adapter1 = new PlaneDoubleAdapter(mContext, toDateStr);
        adapter1.setChange(true);// 改签
        lv1.setAdapter(adapter1);
        lv1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the header row is off screen, the pinned date label is shown. While the
                // header is visible, the label stays only if isFirst is set.
                if (firstVisibleItem >= 1) {
                    dateTv1.setVisibility(View.VISIBLE);
                } else {
                    if (isFirst) {
                        dateTv1.setVisibility(View.VISIBLE);
                    } else {
                        dateTv1.setVisibility(View.GONE);
                    }
                }

            }
        });

        lv2 = (ListView) findViewById(R.id.lv2);
        lv2.addHeaderView(header2);
        adapter2 = new PlaneDoubleAdapter(mContext, toDateStr);
        adapter2.setChange(true);
        lv2.setAdapter(adapter2);
        lv2.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Same rule as the first list, gated by isSecond.
                if (firstVisibleItem >= 1) {
                    dateTv2.setVisibility(View.VISIBLE);
                } else {
                    if (isSecond) {
                        dateTv2.setVisibility(View.VISIBLE);
                    } else {
                        dateTv2.setVisibility(View.GONE);
                    }
                }
            }
        });

        nullTv1 = (TextView) findViewById(R.id.null_tv1);
        nullTv2 = (TextView) findViewById(R.id.null_tv2);

        chooseLayout1 = (RelativeLayout) findViewById(R.id.choose_layout1);
        chooseTimeTv1 = (TextView) findViewById(R.id.choose_time_tv1);
        chooseNumTv1 = (TextView) findViewById(R.id.choose_num_tv1);
        choosePriceTv1 = (TextView) findViewById(R.id.choose_price_tv1);

        chooseLayout2 = (RelativeLayout) findViewById(R.id.choose_layout2);
        chooseTimeTv2 = (TextView) findViewById(R.id.choose_time_tv2);
        chooseNumTv2 = (TextView) findViewById(R.id.choose_num_tv2);
        choosePriceTv2 = (TextView) findViewById(R.id.choose_price_tv2);

        totalPriceTv = (TextView) findViewById(R.id.total_price_tv);

        detailTv = (TextView) findViewById(com.nortenex.niubi.R.id.detail_tv);
        btn = (TextView) findViewById(com.nortenex.niubi.R.id.btn);

        leftLayout = (LinearLayout) findViewById(R.id.left_layout);
        priceCostTv = (TextView) findViewById(R.id.price_cost_tv);
        priceCostTv2 = (TextView) findViewById(R.id.price_cost_tv2);

        rightLayout = (LinearLayout) findViewById(R.id.right_layout);
        screenTv = (TextView) findViewById(R.id.screen_tv);
        screenTv2 = (TextView) findViewById(R.id.screen_tv2);

        numTv1 = (TextView) findViewById(R.id.num_tv);
        numTv2 = (TextView) findViewById(R.id.num_tv2);

        // This is called only after every view it may use has been looked up.
        initListener();

        // Both choice holders must exist before the first search can fill them.
        firstBean = new PlaneChooseBean();
        secondBean = new PlaneChooseBean();

        searchFirstPlane();
    }

}
