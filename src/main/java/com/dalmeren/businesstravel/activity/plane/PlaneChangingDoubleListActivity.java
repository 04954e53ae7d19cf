/*
 * Lets the user pick replacement flights for both segments of a ticket being changed, fetch cabins
 * and fare rules, and confirm the pair through a price check before moving to the reservation
 * screen. initView reads the order and the routes from the Intent, builds two 366-day date strips
 * and starts the first-segment search; on the first load, that search's success chains into the
 * second-segment search. A horizontal scroll view switches between the left list (segment 1) and
 * the right list (segment 2), and the LRType field it sets decides which list the filter, sort and
 * screen code acts on. Choosing a cabin goes through goOrder1, then goOrder2, which calls
 * planeVerifyPrice. Filter state lives in mScreenBean1/2 and the counts num1/num2. Comparing
 * mCabin1/2 with mFlightCabin1/2 decides whether a filter change can be done locally or needs a
 * new server search.
 */
package com.dalmeren.businesstravel.activity.plane;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.DateRangeSelectActivity;
import com.dalmeren.businesstravel.activity.DateSelectActivity;
import com.dalmeren.businesstravel.adapter.PlaneDoubleAdapter;
import com.dalmeren.businesstravel.adapter.PlaneDoubleCalendarListAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.DateBean;
import com.dalmeren.businesstravel.bean.PlaneScreenBean;
import com.dalmeren.businesstravel.bean.request.BasicRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneChooseBean;
import com.dalmeren.businesstravel.bean.request.PlaneLuggageRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneRuleRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneSearchRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneTicketRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneVerifyPriceRequestBean;
import com.dalmeren.businesstravel.bean.respone.FlightNoticeResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneLuggageResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneRuleResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneStopResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneVerifyPriceBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.My2RecyclerView;
import com.dalmeren.businesstravel.widget.MyHorizontalScrollView;
import com.google.gson.Gson;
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
import java.util.List;

/**
 * Two-segment change screen. All network callbacks are observed on the main thread, so the many
 * shared fields below are only touched from the UI thread. Most per-segment state comes in pairs
 * suffixed 1 and 2, for the left and right lists.
 */
public class PlaneChangingDoubleListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private TextView screenTv, screenTv2;
    private TextView standardTv;
    private TextView detailTv;
    /**
     * Holds both lists side by side. Its scroll listener (set in initView) is the only place
     * LRType changes, and the btn/item handlers drive it with fullScroll to move between segments.
     */
    private MyHorizontalScrollView hsv;

    /**
     * Request code for picking the first-segment date; onClick uses the literal 1000, which must
     * stay equal to this constant for onActivityResult to match.
     */
    private static final int DATE_SELECT_REQ1 = 1000;
    /**
     * Request code for picking the second-segment date; onClick uses the literal 1001.
     */
    private static final int DATE_SELECT_REQ2 = 1001;
    /**
     * Request code for the range picker; the calendar strip handlers in initData pass the literal
     * 1002, which must match this value.
     */
    private static final int DATE_SELECT_RANGE = 1002;

    private PlaneDoubleAdapter adapter1, adapter2;
    private ListView lv1, lv2;
    private LinearLayout leftLayout, rightLayout;
    /**
     * Which segment is in front: 1 for the left list, 2 for the right. onActivityResult, doScreen,
     * sortList and onClick read it to decide which list a filter, sort or screen action applies
     * to.
     */
    int LRType = 1;

    /**
     * Second-route strings and port codes, used only when type is 2. mAirline1/mAirline2 are the
     * airline filters passed to each segment's search request.
     */
    private String startCity1, flightStartPort1, mAirline1;
    private String returnCity1, flightReturnPort1, mAirline2;

    /**
     * Bounds used only by examineCalendar to clamp and limit the calendar strip.
     */
    private String minDate, maxDate;

    private RelativeLayout calendarLayout1, calendarLayout2, calendarHeaderLayout1, calendarHeaderLayout2;
    private RelativeLayout chooseLayout1, chooseLayout2;
    private ImageView calendarHeaderIv1, calendarHeaderIv2;
    private TextView  chooseTimeTv1, chooseTimeTv2, dateTv1, dateTv2;
    private TextView choosePriceTv1, choosePriceTv2;
    private TextView chooseNumTv1, chooseNumTv2, priceCostTv, priceCostTv2, totalPriceTv;
    private TextView noticeTv;
    private TextView numTv1, numTv2;
    private My2RecyclerView calendarRv1, calendarRv2, calendarHeaderRv1, calendarHeaderRv2;
    private PlaneDoubleCalendarListAdapter calendarAdapter1, calendarAdapter2;
    /**
     * Calendar entries for each strip, index 0 being the first day shown. setSelectDate relies on
     * index equalling the number of days from toDateStr.
     */
    private List<DateBean> beanList1 = new ArrayList<>();
    private List<DateBean> beanList2 = new ArrayList<>();

    /**
     * Set to 1 when a preset cabin forces an extra search round. The next successful first-segment
     * result then applies setScreenPortNAirline once and resets it to 0.
     */
    private int MC = 0;
    /**
     * Cabin type last sent to the server as base_cabin_type for each segment. doScreen compares it
     * with mCabin1/mCabin2 to decide between local filtering and a new search.
     */
    private String mFlightCabin1 = "";
    private String mFlightCabin2 = "";
    /**
     * Raw search results per segment. beans2 starts as null, and searchFirstPlane uses that null
     * to detect that the second segment has never been loaded.
     */
    private List<PlaneSearchResultBean.FlightInfosBean> beans1 = new ArrayList<>();
    private List<PlaneSearchResultBean.FlightInfosBean> beans2;

    /**
     * Dates as yyyy-MM-dd strings. Several methods take substring(5) of them for display, so they
     * must keep that fixed format.
     */
    private String mStartDateStr;
    private String mReturnDateStr;
    /**
     * Today as yyyy-MM-dd. It is the first calendar entry and the minimum date offered by the
     * pickers.
     */
    private String toDateStr;

    /**
     * Airport codes preselected in the second-segment filter by initScreen2, which clears them
     * after use so they apply only once.
     */
    private String aPortCode;
    private String dPortCode;
    private String startCity;
    private String returnCity;
    /**
     * First-segment port codes from the Intent, or derived from the airport name. Once the first
     * results are applied they are cleared to empty so later searches don't preselect them again.
     */
    private String flightStartPort;
    private String flightReturnPort;
    /**
     * 1 means the second segment flies the first route in reverse; 2 means it has its own cities,
     * startCity1 and returnCity1.
     */
    private int type;
    private String mCabin;
    /**
     * Passed through unchanged to the reservation screen, together with changeReason.
     */
    private int changeType;
    private TextView btn, nullTv1, nullTv2;

    /**
     * Summaries of the chosen flights, sent to the detail screen when the matching
     * isFirst/isSecond flag is set.
     */
    private PlaneChooseBean firstBean;
    private PlaneChooseBean secondBean;

    /**
     * Row index whose cabin list is expanded, with -1 for none. It indexes finalList1/2 when that
     * list is non-empty and beans1/2 otherwise, the same rule the click handlers use. isShow is
     * true while a row is expanded.
     */
    private int showPosition = -1;
    private boolean isShow = false;

    /**
     * Whether a flight has been chosen for each segment. The second list refuses clicks until
     * isFirst is true.
     */
    private boolean isFirst = false;
    private boolean isSecond = false;
    /**
     * Integer prices of the chosen cabins. planeVerifyPrice compares their sum with the server's
     * verified total.
     */
    private int firstPrice = 0;
    private int secondPrice = 0;

    /**
     * Cabin class currently selected in each segment's filter ("Y", "C", "F" or a combination, or
     * empty for all). Seeded from the "cabin" extra.
     */
    private String mCabin2;
    private String mCabin1;

    /**
     * Labels shown on the sort buttons; every search resets them to the default label.
     */
    private String sort1 = "更多排序";
    private String sort2 = "更多排序";

    /**
     * Count of active filters, shown as a badge. doScreen treats 0 as "no filtering" and shows the
     * raw list.
     */
    private int num1 = 0;
    private int num2 = 0;
    /**
     * Cabin, price and agreement values of the original ticket, passed unchanged into every
     * search, cabin and price-check request for the matching segment.
     */
    private String changeCabin1;
    private String changeCabin2;
    //查询日期相关
    private int toYear,toDay,toMonth ;
    /**
     * Date of the last entry appended to the calendar strip. It is then passed as the max date to
     * the date picker.
     */
    private String cDate;
    /**
     * Filtered views of beans1/beans2 built by doScreen. When non-empty they are what the adapters
     * show, and adapter positions index into them.
     */
    private List<PlaneSearchResultBean.FlightInfosBean> finalList1, finalList2;
    /**
     * Filter settings per segment. They are built lazily by initScreen1/2, replaced by the filter
     * screen's result, and null until first needed.
     */
    private PlaneScreenBean mScreenBean1, mScreenBean2;

    /**
     * The flight, cabin and agreement flag chosen for each segment. planeVerifyPrice reads them
     * and forwards them to the reservation screen.
     */
    private PlaneTicketResultBean.CabinInfosBean firstCabinBean, secondCabinBean;
    private PlaneSearchResultBean.FlightInfosBean firstFlightBean, secondFlightBean;
    private String changePrice1;
    private String changePrice2;

    /**
     * Supplier ids from the Intent. The value "51" adds the "ibePlus" channel to search and cabin
     * requests.
     */
    private String supId1, supId2;
    private boolean firstAgreement;
    private boolean secondAgreement;
    private boolean changAgreement1;
    private boolean changAgreement2;
    /**
     * Wall-clock time of the last onPause; 0 means the activity has not been paused yet.
     */
    private long pauseTime = 0;

    /**
     * Flight notices for the first route. The notice screen receives this list as a Serializable.
     */
    private List<FlightNoticeResultBean> noticeBeans;
    private PlaneOrderDetailResultBean mOrderBean;
    /**
     * Ensures getNotice is requested only once per activity, on the first non-empty result list.
     */
    private boolean isFirstNotice = true;
    private String changeReason = "";
    private ImageView calendarIv1, calendarIv2;
    private TextView startDayTv, returnDayTv, startDayHeaderTv, returnDayHeaderTv;

    /**
     * Handles results from the detail, filter, sort and date screens. The requestCode 0 check
     * (detail screen) is placed before the null-data return, so price verification runs even when
     * that screen returns no Intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            planeVerifyPrice();
        }
        // Every remaining branch reads extras, so a result without data is ignored.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            // Filter result: LRType at return time decides which segment's bean and badge are
            // replaced, and doScreen then filters that same segment.
            if (requestCode == 100) {//筛选

                if (LRType == 1) {
                    mScreenBean1 = (PlaneScreenBean) data.getSerializableExtra("data");
                    num1 = data.getIntExtra("num",0);
                    if(num1>0){
                        numTv1.setText(num1+"");
                        numTv1.setVisibility(View.VISIBLE);
                    }else{
                        numTv1.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mScreenBean2 = (PlaneScreenBean) data.getSerializableExtra("data");
                    num2 = data.getIntExtra("num",0);
                    if (num2>0){
                        numTv2.setText(num2+"");
                        numTv2.setVisibility(View.VISIBLE);
                    }else{
                        numTv2.setVisibility(View.INVISIBLE);
                    }
                }
                doScreen();
            }
            if (requestCode == 101) {//排序
                // Sort result: sortList maps 1 to 4 to price or time orders; a missing extra
                // yields 0, whose comparator treats all flights as equal.
                int sort = data.getIntExtra("sort",0);

                sortList(sort);
            }
            if (requestCode == DATE_SELECT_REQ1) { //选择出发时间

                // Single-date result for segment 1: update the labels, smooth-scroll both strips
                // to the new index, then search again.
                String date = data.getStringExtra("date");
                mStartDateStr = date;
                showDate();
                setSelectDate(null, 1);
                setShowDate();
                searchFirstPlane();

            }
            if (requestCode == DATE_SELECT_REQ2) { //选择返回时间

                // Same flow for segment 2, which searches only the second segment.
                String date = data.getStringExtra("date");
                mReturnDateStr = date;
                showDate();
                setSelectDate(null, 2);
                setShowDate();
                searchSecondPlane();


            }

            // Range result from either strip: both dates change together, so both strips are
            // repositioned and both segments are searched again.
            if(requestCode ==DATE_SELECT_RANGE){
                String date1 = data.getStringExtra("date1");
                String date2 = data.getStringExtra("date2");
                mStartDateStr = date1;
                mReturnDateStr = date2;
                showDate();
                setSelectDate(null, 1);
                setSelectDate(null, 2);
                setShowDate();
                searchFirstPlane();
                searchSecondPlane();
            }
        }

    }

    /**
     * Hides the shared toolbar and makes the status bar transparent with dark icons, since this
     * layout draws its own header.
     */
    @Override
    public void initToolBar() {
        mCommonToolbar.setVisibility(View.GONE);
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    /**
     * Row clicks in the left list. When the right list is in front, the click only scrolls back
     * left. Otherwise it expands the row's cabins, or collapses it when the same row is clicked
     * again, by handing the adapter the plain list.
     */
    private PlaneDoubleAdapter.onItemClickListener onItemClickListener1 = new PlaneDoubleAdapter.onItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (LRType == 1) {


                // The list to index depends on whether a filter result exists. This must match
                // what adapter1 was given, or the position would pick a different flight.
                if (!isShow) {
                    if (finalList1 != null && finalList1.size() > 0) {
                        getTicketData1(finalList1.get(position),position);
                    } else {
                        getTicketData1(beans1.get(position),position);
                    }

                } else {
                    if (finalList1 != null && finalList1.size() > 0) {
                        if (position == showPosition) {//点击同一条数据
                            adapter1.setData(finalList1);
                            isShow = false;
                        } else {
                            getTicketData1(finalList1.get(position),position);
                        }
                    } else {
                        if (position == showPosition) {//点击同一条数据
                            adapter1.setData(beans1);
                            isShow = false;
                        } else {
                            getTicketData1(beans1.get(position),position);
                        }
                    }
                }
            } else {
                // Brings segment 1 to the front; the scroll listener then sets LRType to 1.
                hsv.fullScroll(View.FOCUS_LEFT);
            }
        }
    };
    /**
     * Row clicks in the right list. They work like the left list, but are blocked with a toast
     * until a first-segment flight has been chosen.
     */
    private PlaneDoubleAdapter.onItemClickListener onItemClickListener2 = new PlaneDoubleAdapter.onItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (!isFirst) {
                ToastUtil.showLong("请先选择第一程航班");
                return;
            }
            if (LRType == 2) {


                if (!isShow) {
                    if (finalList2 != null && finalList2.size() > 0) {
                        getTicketData2(finalList2.get(position),position);
                    } else {
                        getTicketData2(beans2.get(position),position);
                    }

                } else {
                    if (finalList2 != null && finalList2.size() > 0) {
                        if (position == showPosition) {
                            adapter2.setData(finalList2);
                            isShow = false;
                        } else {
                            getTicketData2(finalList2.get(position),position);
                        }
                    } else {
                        if (position == showPosition) {
                            adapter2.setData(beans2);
                            isShow = false;
                        } else {
                            getTicketData2(beans2.get(position),position);
                        }
                    }
                }
            } else {
                // Brings segment 2 into view; the scroll listener sets LRType to 2 once the right
                // edge is reached.
                hsv.fullScroll(View.FOCUS_RIGHT);
            }
        }
    };// 改签原因

    /**
     * Reads all Intent extras, binds views, builds the calendar strips and adapters, wires
     * listeners, and then starts the first search. Later steps depend on the order here: views
     * that setShowDate uses are found before initData, and adapters exist before initListener.
     */
    @Override
    public void initView() {

        // The original order; its passenger list and order info feed the cabin and price-check
        // requests.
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

        // Defaults to 1 when absent; it is only forwarded to the reservation screen.
        changeType = getIntent().getIntExtra("changeType",1);
        changeReason = getIntent().getStringExtra("changeReason"); // 改签原因

        noticeTv = (TextView) findViewById(R.id.notice_tv);

        backIv = (ImageView) findViewById(com.nortenex.niubi.R.id.back_iv);
        TextView startCityTv = (TextView) findViewById(com.nortenex.niubi.R.id.start_city_tv);
        TextView returnCityTv = (TextView) findViewById(com.nortenex.niubi.R.id.return_city_tv);

        standardTv = (TextView) findViewById(com.nortenex.niubi.R.id.standard_tv);
        standardTv.setVisibility(View.GONE); // 标准

        // Route strings from the Intent. Their last three characters are the code sent as
        // dpt_city/arr_city, and the rest is the display name.
        type = getIntent().getIntExtra("type", 1);
        startCity = getIntent().getStringExtra("start");
        returnCity = getIntent().getStringExtra("return");
        mStartDateStr = getIntent().getStringExtra("date1");
        mReturnDateStr = getIntent().getStringExtra("date2");

        // 三字码出发地
        flightStartPort = getIntent().getStringExtra("start_port");
        // Without an explicit port code, a code is inferred only when the name contains "机场" and
        // one of six known airport name fragments. Otherwise the field stays empty and no airport
        // is preselected.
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
        // Same inference for the arrival airport of the first route.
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

        // Drops the trailing three-character code for display. For example, an eight-character
        // string shows its first five characters.
        startCityTv.setText(startCity.substring(0, startCity.length() - 3));
        returnCityTv.setText(returnCity.substring(0, returnCity.length() - 3) + "（改签）");

        TextView text1Tv = (TextView) findViewById(com.nortenex.niubi.R.id.text1);
        TextView text2Tv = (TextView) findViewById(R.id.text2);

        dateTv1 = (TextView) findViewById(R.id.date_tv1);
        dateTv2 = (TextView) findViewById(R.id.date_tv2);

        if (type == 2) {// 来回程逻辑
            startCity1 = getIntent().getStringExtra("start1");
            returnCity1 = getIntent().getStringExtra("return1");

            // Segment labels for the two-route case, with "\r" separating the segment number from
            // the route.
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
            // Same airport-name inference for the second route's departure.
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
            flightReturnPort1 = getIntent().getStringExtra("return_port1");
            // Same inference for the second route's arrival.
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

        // Airports preselected in the second-segment filter. For type 1 the return leg departs
        // from the first route's arrival airport and lands at its departure airport, so the codes
        // are swapped.
        if (type == 2) {// 来回程往返
            dPortCode = flightStartPort1;
            aPortCode = flightReturnPort1;

        } else {
            dPortCode = flightReturnPort;
            aPortCode = flightStartPort;
        }

        // One preset cabin seeds both segments' filter cabin. searchFirstPlane checks it to decide
        // whether to build the filter before searching.
        mCabin = getIntent().getStringExtra("cabin");
        mCabin1 = mCabin;
        mCabin2 = mCabin;

        hsv = (MyHorizontalScrollView) findViewById(R.id.hsv);
        // Switches the active segment when the horizontal view reaches either end. Each switch
        // collapses any expanded row, resets showPosition and swaps which header strip and bottom
        // bar are visible.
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
                showPosition = -1;
                if (beans1 != null && beans1.size() > 0) {
                    // Show types per list: at the left end the left list gets 0 and the right list
                    // 2. At the right end the right list gets 0 and the left list 1. They are only
                    // applied once a list has data.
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
                // Despite the names, these are horizontal values. The right end is detected when
                // scrollX plus the visible width exactly equals the content width, so a scroll
                // stopping short of that leaves LRType unchanged.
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

        // initCalendar adds today; the loop appends the next 365 days. That makes 366 entries,
        // where entry i is i days after today.
        initCalendar();

        for (int i = 0; i < 365; i++) {
            addDate(cDate, i);
        }

        // Must run after the strip views above are found and after the date lists are filled,
        // because the calendar adapters take beanList1/2 as they are now.
        initData();

        lv1 = (ListView) findViewById(R.id.lv1);
        lv1.addHeaderView(header1);
        // Both adapters get today's date and run in change mode.
        adapter1 = new PlaneDoubleAdapter(mContext, toDateStr);
        adapter1.setChange(true);// 改签
        lv1.setAdapter(adapter1);
        // The floating date label appears once the header row scrolls out (firstVisibleItem of 1
        // or more). At the top it stays visible only if a first-segment flight is already chosen.
        lv1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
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
        // Same behaviour for the right list, keyed on isSecond.
        lv2.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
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

        // Registers click handlers, including adapter callbacks, so it must come after both
        // adapters are created.
        initListener();

        // Empty placeholders so the detail screen never receives a null summary.
        firstBean = new PlaneChooseBean();
        secondBean = new PlaneChooseBean();

        // Only the first segment is searched here; its success handler starts the second search
        // because beans2 is still null.
        searchFirstPlane();
    }

    /**
     * Routes view clicks to onClick and wires the adapters' order, stop and rule callbacks. Both
     * segments' callbacks show the same chain of confirmation dialogs before calling goOrder1 or
     * goOrder2.
     */
    private void initListener() {
        noticeTv.setOnClickListener(this);
        standardTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        calendarIv1.setOnClickListener(this);
        calendarIv2.setOnClickListener(this);
        calendarHeaderIv1.setOnClickListener(this);
        calendarHeaderIv2.setOnClickListener(this);
        detailTv.setOnClickListener(this);
        btn.setOnClickListener(this);
        priceCostTv.setOnClickListener(this);
        screenTv.setOnClickListener(this);
        priceCostTv2.setOnClickListener(this);
        screenTv2.setOnClickListener(this);

        // Order flow for segment 1. Code-share flights first get a code-share dialog. Then cabins
        // with source "1" or "3" get a refund notice, with an extra itinerary line for airline
        // codes "9C" and "AQ". goOrder1 runs only after every shown dialog's continue button;
        // cancel ends the flow.
        adapter1.setOnOrderClickListener(new PlaneDoubleAdapter.onOrderClickListener() {
            @Override
            public void onOrderClick(PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean, boolean agreement) {
                if (!TextUtils.isEmpty(flightBean.getShare_flight_no())) {
                    PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "共享航班提示", "此航班为共享航班，如果主飞航班超售，持有共享航班机票的旅客可能会被延后安排登机。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                        @Override
                        public void onBtnClick() {
                            if (TextUtils.equals(cabinBean.getSource(), "1") || TextUtils.equals(cabinBean.getSource(), "3")) {
                                if (TextUtils.equals(flightBean.getAirline(), "9C") || TextUtils.equals(flightBean.getAirline(), "AQ")) {
                                    PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "根据航司规定改签后再退票，票款需退回到乘客本人卡上。\n行程单可能不足额且需自行在机场打印。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                                        @Override
                                        public void onBtnClick() {
                                            goOrder1(flightBean, cabinBean, agreement);
                                        }
                                    }, "取消");
                                } else {
                                    PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "根据航司规定改签后再退票，票款需退回到乘客本人卡上。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                                        @Override
                                        public void onBtnClick() {
                                            goOrder1(flightBean, cabinBean, agreement);
                                        }
                                    }, "取消");
                                }
                            } else {
                                goOrder1(flightBean, cabinBean, agreement);
                            }
                        }
                    }, "取消");

                } else {
                    if (TextUtils.equals(cabinBean.getSource(), "1") || TextUtils.equals(cabinBean.getSource(), "3")) {
                        if (TextUtils.equals(flightBean.getAirline(), "9C") || TextUtils.equals(flightBean.getAirline(), "AQ")) {
                            PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "根据航司规定改签后再退票，票款需退回到乘客本人卡上。\n行程单可能不足额且需自行在机场打印。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                                @Override
                                public void onBtnClick() {
                                    goOrder1(flightBean, cabinBean, agreement);
                                }
                            }, "取消");
                        } else {
                            PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "根据航司规定改签后再退票，票款需退回到乘客本人卡上。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                                @Override
                                public void onBtnClick() {
                                    goOrder1(flightBean, cabinBean, agreement);
                                }
                            }, "取消");
                        }
                    } else {
                        goOrder1(flightBean, cabinBean, agreement);
                    }
                }
            }
        });
        // Mirror of the segment-1 flow ending in goOrder2; the dialogs are anchored to the same
        // view.
        adapter2.setOnOrderClickListener(new PlaneDoubleAdapter.onOrderClickListener() {
            @Override
            public void onOrderClick(PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean, boolean agreement) {
                if (!TextUtils.isEmpty(flightBean.getShare_flight_no())) {
                    PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "共享航班提示", "此航班为共享航班，如果主飞航班超售，持有共享航班机票的旅客可能会被延后安排登机。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                        @Override
                        public void onBtnClick() {
                            if (TextUtils.equals(cabinBean.getSource(), "1") || TextUtils.equals(cabinBean.getSource(), "3")) {
                                if (TextUtils.equals(flightBean.getAirline(), "9C") || TextUtils.equals(flightBean.getAirline(), "AQ")) {
                                    PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "根据航司规定改签后再退票，票款需退回到乘客本人卡上。\n行程单可能不足额且需自行在机场打印。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                                        @Override
                                        public void onBtnClick() {
                                            goOrder2(flightBean, cabinBean, agreement);
                                        }
                                    }, "取消");
                                } else {
                                    PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "根据航司规定改签后再退票，票款需退回到乘客本人卡上。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                                        @Override
                                        public void onBtnClick() {
                                            goOrder2(flightBean, cabinBean, agreement);
                                        }
                                    }, "取消");
                                }
                            } else {
                                goOrder2(flightBean, cabinBean, agreement);
                            }
                        }
                    }, "取消");

                } else {
                    if (TextUtils.equals(cabinBean.getSource(), "1") || TextUtils.equals(cabinBean.getSource(), "3")) {
                        if (TextUtils.equals(flightBean.getAirline(), "9C") || TextUtils.equals(flightBean.getAirline(), "AQ")) {
                            PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "根据航司规定改签后再退票，票款需退回到乘客本人卡上。\n行程单可能不足额且需自行在机场打印。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                                @Override
                                public void onBtnClick() {
                                    goOrder2(flightBean, cabinBean, agreement);
                                }
                            }, "取消");
                        } else {
                            PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "根据航司规定改签后再退票，票款需退回到乘客本人卡上。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                                @Override
                                public void onBtnClick() {
                                    goOrder2(flightBean, cabinBean, agreement);
                                }
                            }, "取消");
                        }
                    } else {
                        goOrder2(flightBean, cabinBean, agreement);
                    }
                }
            }
        });
        // Both lists share one stop-info lookup keyed by flight number and departure date.
        adapter1.setOnStopClickListener(new PlaneDoubleAdapter.OnStopClickListener() {
            @Override
            public void onStopClick(String flt_no, String dpt_date) {
                getPlaneStop(flt_no, dpt_date);
            }
        });
        adapter2.setOnStopClickListener(new PlaneDoubleAdapter.OnStopClickListener() {
            @Override
            public void onStopClick(String flt_no, String dpt_date) {
                getPlaneStop(flt_no, dpt_date);
            }
        });
        // Rule lookup, which chains into the luggage lookup before opening the rule screen.
        adapter1.setOnRuleClickListener(new PlaneDoubleAdapter.OnRuleClickListener() {
            @Override
            public void onRuleClick(PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean) {
                getPlaneRule(flightBean, cabinBean);
            }
        });
        adapter2.setOnRuleClickListener(new PlaneDoubleAdapter.OnRuleClickListener() {
            @Override
            public void onRuleClick(PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean) {
                getPlaneRule(flightBean, cabinBean);
            }
        });
    }

    /**
     * Builds today's date at midnight, stores it as toDateStr and seeds both strips with a "今天"
     * entry. A single-digit month or day gets a leading zero so the string matches the yyyy-MM-dd
     * strings used by the parsers and pickers.
     */
    private void initCalendar() {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        toYear = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added to get the calendar month number.
        toMonth = calendar.get(Calendar.MONTH) + 1;
        toDay = calendar.get(Calendar.DATE);

        if (toMonth < 10 && toDay < 10) {
            toDateStr = toYear + "-0" + toMonth + "-0" + toDay;
        } else if (toMonth < 10) {
            toDateStr = toYear + "-0" + toMonth + "-" + toDay;
        } else if (toDay < 10) {
            toDateStr = toYear + "-" + toMonth + "-0" + toDay;
        } else {
            toDateStr = toYear + "-" + toMonth + "-" + toDay;
        }

        // Both lists hold the same DateBean instance for today.
        DateBean bean = new DateBean(toDateStr, "今天", toYear, toMonth, toDay);
        beanList1.add(bean);
        beanList2.add(bean);
        // Starting point for addDate, which advances cDate one day per call.
        cDate = toDateStr;
    }

    /**
     * Appends the day after preDate to both strips and moves cDate forward. The weekday comes from
     * the "E" pattern; if parsing fails, the label stays empty. The first appended day (i == 0) is
     * labelled "明天" instead.
     */
    private void addDate(String preDate, int i) {
        String lastDate = DateUtils.getDayAfter(preDate);
        String week = "";
        try {
            week = DateUtils.formatDate("E", new SimpleDateFormat("yyyy-MM-dd").parse(lastDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (i == 0) {
            week = "明天";
        }
        // Year, month and day are taken from the dash-separated parts. A string not in yyyy-MM-dd
        // form would throw NumberFormatException or ArrayIndexOutOfBoundsException here.
        DateBean dateBean = new DateBean(lastDate, week, Integer.parseInt(lastDate.split("-")[0]), Integer.parseInt(lastDate.split("-")[1]), Integer.parseInt(lastDate.split("-")[2]));
        beanList1.add(dateBean);
        beanList2.add(dateBean);
        cDate = lastDate;
    }

    /**
     * Attaches one calendar adapter per segment to both the strip outside the list and the strip
     * in the list header, so a selection shows in both. It then scrolls each strip to the
     * segment's current date.
     */
    private void initData() {

        calendarAdapter1 = new PlaneDoubleCalendarListAdapter(beanList1);
        calendarAdapter2 = new PlaneDoubleCalendarListAdapter(beanList2);
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext),
                manager2 = new LinearLayoutManager(mContext),
                managerHeader1 = new LinearLayoutManager(mContext),
                managerHeader2 = new LinearLayoutManager(mContext);


        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        managerHeader1.setOrientation(LinearLayoutManager.HORIZONTAL);
        managerHeader2.setOrientation(LinearLayoutManager.HORIZONTAL);
        calendarRv1.setLayoutManager(manager1);
        calendarRv2.setLayoutManager(manager2);
        calendarRv1.setAdapter(calendarAdapter1);
        calendarRv2.setAdapter(calendarAdapter2);
        calendarHeaderRv1.setLayoutManager(managerHeader1);
        calendarHeaderRv2.setLayoutManager(managerHeader2);
        calendarHeaderRv1.setAdapter(calendarAdapter1);
        calendarHeaderRv2.setAdapter(calendarAdapter2);

        // Tapping a day in strip 1 later than the return date opens the range picker (result code
        // 1002) instead of applying it. A day equal to the return date is accepted.
        calendarAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String date = beanList1.get(position).getDate();
                try {
                    if ((new SimpleDateFormat("yyyy-MM-dd").parse(date)).compareTo(new SimpleDateFormat("yyyy-MM-dd").parse(mReturnDateStr)) > 0) {
                        Intent intent = new Intent(mContext, DateRangeSelectActivity.class);
                        intent.putExtra("from", "flight");
                        intent.putExtra("start", mStartDateStr);
                        intent.putExtra("end", mReturnDateStr);
                        startActivityForResult(intent, 1002);
                    } else {
                        // Applies the day: update the selection, jump both strips so the day is
                        // leftmost, refresh the labels and search segment 1.
                        mStartDateStr = beanList1.get(position).getDate();
                        calendarAdapter1.setSelect(position);
                        manager1.scrollToPositionWithOffset(position, 0);
                        managerHeader1.scrollToPositionWithOffset(position, 0);
                        setShowDate();
                        searchFirstPlane();
                        showDate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Strip 2 accepts a day only if it isn't before the start date; otherwise it also falls
        // back to the range picker.
        calendarAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String date = beanList2.get(position).getDate();
                try {
                    if ((new SimpleDateFormat("yyyy-MM-dd").parse(mStartDateStr)).compareTo(new SimpleDateFormat("yyyy-MM-dd").parse(date)) > 0) {
                        Intent intent = new Intent(mContext, DateRangeSelectActivity.class);
                        intent.putExtra("from", "flight");
                        intent.putExtra("start", mStartDateStr);
                        intent.putExtra("end", mReturnDateStr);
                        startActivityForResult(intent, 1002);
                    } else {
                        mReturnDateStr = beanList2.get(position).getDate();
                        calendarAdapter2.setSelect(position);
                        manager2.scrollToPositionWithOffset(position, 0);
                        managerHeader2.scrollToPositionWithOffset(position, 0);
                        setShowDate();
                        searchSecondPlane();
                        showDate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Today is selected by default. The strips are only moved when an Intent date differs from
        // today.
        calendarAdapter1.setSelect(0);
        calendarAdapter2.setSelect(0);

        if (!TextUtils.equals(toDateStr, mStartDateStr)) {
            setSelectDate(manager1, 1);
            setSelectDate(managerHeader1, 1);
        }


        if (!TextUtils.equals(toDateStr, mReturnDateStr)) {
            setSelectDate(manager2, 2);
            setSelectDate(managerHeader2, 2);

        }


    }

    /**
     * Moves a strip to its segment's date and selects it. The index is the distance from toDateStr
     * to that date, used directly as a list position. For example, a start date three days ahead
     * selects entry 3. A null manager means smooth-scrolling both strips of that segment. A given
     * manager jumps just that one.
     */
    private void setSelectDate(LinearLayoutManager manager, int type) {
        try {
            long distance = DateUtils.getTimeDistance(new SimpleDateFormat("yyyy-MM-dd").parse(toDateStr),
                    type == 1 ? new SimpleDateFormat("yyyy-MM-dd").parse(mStartDateStr) : new SimpleDateFormat("yyyy-MM-dd").parse(mReturnDateStr));
            if (null == manager) {
                if (type == 1) {
                    calendarRv1.smoothScrollToPosition((int) distance);
                    calendarHeaderRv1.smoothScrollToPosition((int) distance);
                } else {
                    calendarRv2.smoothScrollToPosition((int) distance);
                    calendarHeaderRv2.smoothScrollToPosition((int) distance);
                }
            } else {
                manager.scrollToPositionWithOffset((int) distance, 0);
            }

            // Selection highlights the same index; if any date fails to parse, the exception skips
            // both scroll and select.
            if (type == 1)
                calendarAdapter1.setSelect((int) distance);
            else
                calendarAdapter2.setSelect((int) distance);


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Labels are refreshed even when the selection failed.
        setShowDate();

    }

    /**
     * Writes "MM-dd weekday" for both dates into the four day labels. substring(5) drops the
     * "yyyy-" prefix. The weekday is empty if parsing fails.
     */
    private void setShowDate() {

        String startDay = "";
        String returnDay = "";
        try {
            startDay = DateUtils.formatDate("E", new SimpleDateFormat("yyyy-MM-dd").parse(mStartDateStr));
            returnDay = DateUtils.formatDate("E", new SimpleDateFormat("yyyy-MM-dd").parse(mReturnDateStr));
        } catch (Exception e) {
            e.printStackTrace();
        }

        startDayTv.setText(mStartDateStr.substring(5) + " " + startDay);
        returnDayTv.setText(mReturnDateStr.substring(5) + " " + returnDay);
        startDayHeaderTv.setText(mStartDateStr.substring(5) + " " + startDay);
        returnDayHeaderTv.setText(mReturnDateStr.substring(5) + " " + returnDay);
    }


    /**
     * Rebuilds both date lists from the later of today and minDate, up to maxDate or 365 more
     * days. If today is before minDate, today is raised to minDate; otherwise minDate is lowered
     * to today. With minDate equal to maxDate the lists hold one entry.
     */
    private void examineCalendar() {
        beanList1 = new ArrayList<>();
        beanList2 = new ArrayList<>();

        try {
            if (new SimpleDateFormat("yyyy-MM-dd").parse(toDateStr).before((new SimpleDateFormat("yyyy-MM-dd").parse(minDate)))) {
                toDateStr = minDate;
            } else {
                minDate = toDateStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        cDate = toDateStr;


        String weekDay = "";
        try {
            weekDay = DateUtils.formatDate("E", new SimpleDateFormat("yyyy-MM-dd").parse(minDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        DateBean beanFirst = new DateBean(minDate, weekDay,
                Integer.parseInt(minDate.split("-")[0]),
                Integer.parseInt(minDate.split("-")[1]),
                Integer.parseInt(minDate.split("-")[2]));
        beanList1.add(beanFirst);
        beanList2.add(beanFirst);
        // A single-day range stops after the first entry.
        if ((TextUtils.equals(minDate, maxDate)))
            return;

        int MAX_DAY = 365;
        for (int i = 0; i < MAX_DAY; i++) {
            String week = "";
            String date = DateUtils.getDayAfter(cDate);

            try {
                week = DateUtils.formatDate("E", new SimpleDateFormat("yyyy-MM-dd").parse(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
            DateBean bean = new DateBean(date, week,
                    Integer.parseInt(date.split("-")[0]),
                    Integer.parseInt(date.split("-")[1]),
                    Integer.parseInt(date.split("-")[2]));
            beanList1.add(bean);
            beanList2.add(bean);
            cDate = date;

            // Stops the loop once the appended day equals maxDate. If maxDate is never reached,
            // 366 entries are built.
            if ((TextUtils.equals(maxDate, cDate)))
                break;

        }

    }

    /**
     * Searches segment 1. With a preset cabin and no cabin sent yet, it first builds the filter
     * and runs doScreen. doScreen sees mCabin1 (e.g. "Y") differ from the empty mFlightCabin1,
     * copies it over and calls back here, so the server is then queried with base_cabin_type "Y".
     */
    private void searchFirstPlane() {
        showPosition = -1;
        sort1 = "更多排序";
        priceCostTv.setText("更多排序");
        if (!TextUtils.isEmpty(mCabin1) && TextUtils.isEmpty(mFlightCabin1)) {
            MC = 1;
            initScreen1();
            doScreen();
            // Makes segment 2's first search also send the preset cabin.
            mFlightCabin2 = mCabin;
        } else {


            PlaneSearchRequestBean requestBean = new PlaneSearchRequestBean();
            requestBean.setMember_id(UserManager.getUserId());
            requestBean.setFlight_type("01");
            // The last three characters of each route string are the codes the search endpoint
            // takes.
            requestBean.setDpt_city(startCity.substring(startCity.length() - 3));
            requestBean.setArr_city(returnCity.substring(returnCity.length() - 3));
            requestBean.setDpt_date(mStartDateStr);
            if (!TextUtils.isEmpty(mFlightCabin1)) {
                requestBean.setBase_cabin_type(mFlightCabin1);
            }
            requestBean.setAirline(mAirline1);
            // Supplier "51" routes the search through the "ibePlus" channel.
            if (supId1.equals("51"))
                requestBean.setChannel("ibePlus");
            // Original ticket values let the server price the flights as a change of this ticket.
            requestBean.setChange_cabin(changeCabin1);
            requestBean.setChange_price(changePrice1);
            requestBean.setChange_is_agreement(changAgreement1);

            Gson gson = new Gson();
            String request = gson.toJson(requestBean);

            // The dialog stays up on the first load, because the chained second search dismisses
            // it; on later searches it is dismissed here.
            mContext.showProDialog();
            UserRetrofit.builder().planeSearch(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseResponseObserver<PlaneSearchResultBean>() {
                        @Override
                        protected void onSuccess(ResponseBean<PlaneSearchResultBean> responseBean) {
                            if (null != responseBean) {

                                if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {

                                    // beans2 is null on the first load and after
                                    // clearChooseFlight, so those cases chain the second-segment
                                    // search.
                                    if (null == beans2) {
                                        adapter1.setShowType(0);
                                        searchSecondPlane();
                                    } else {
                                        mContext.dismissProDialog();
                                    }
                                    // An empty or missing result hides the list and shows the
                                    // empty text and the calendar block, so a different date can
                                    // be picked. The row click listener is removed at the same
                                    // time.
                                    if ((null == responseBean.getData().getFlight_infos()) || responseBean.getData().getFlight_infos().size() == 0) {
                                        ToastUtil.showLong("无查询结果");
                                        lv1.setOnItemClickListener(null);
                                        nullTv1.setVisibility(View.VISIBLE);
                                        lv1.setVisibility(View.GONE);
                                        calendarLayout1.setVisibility(View.VISIBLE);
                                    } else {
                                        nullTv1.setVisibility(View.GONE);
                                        lv1.setVisibility(View.VISIBLE);
                                        calendarLayout1.setVisibility(View.GONE);

                                        // New results replace beans1, the list scrolls to the top
                                        // and the segment-1 row handler is attached to the
                                        // adapter.
                                        beans1 = responseBean.getData().getFlight_infos();
                                        adapter1.setData(beans1);
                                        lv1.setSelection(0);
                                        adapter1.setOnItemClickListener(onItemClickListener1);

                                        // Preselected airports from the Intent, or the
                                        // preset-cabin round (MC), are applied to the filter only
                                        // once. The fields are cleared so later searches don't add
                                        // them again.
                                        if (MC > 0 || !TextUtils.isEmpty(flightStartPort) || !TextUtils.isEmpty(flightReturnPort)) {

                                            setScreenPortNAirline();
                                            MC = 0;
                                            flightStartPort = "";
                                            flightReturnPort = "";
                                        }
                                        // Reapplies the current filter to the new results.
                                        // doScreen acts on the side chosen by LRType.
                                        doScreen();
                                    }

                                    // Notices are fetched once, for the airports of the first
                                    // result.
                                    if (isFirstNotice && beans1.size() > 0) {
                                        getNotice(beans1.get(0).getDpt_airport(), beans1.get(0).getArr_airport());
                                    }

                                } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                    // A token response triggers re-login; the dialog stays up
                                    // here.
                                    Login();
                                } else {
                                    mContext.dismissProDialog();
                                    // Code "40001" closes the screen; other failures show the
                                    // empty state.
                                    if ("40001".equals(responseBean.getRet_code())) {
                                        finish();
                                    } else {
                                        nullTv1.setVisibility(View.VISIBLE);
                                        lv1.setVisibility(View.GONE);
                                        calendarLayout1.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                ToastUtil.showShort("服务端异常，请稍后再试");
                                mContext.dismissProDialog();
                            }

                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            // Timeouts and socket errors show a network toast. Other errors go to
                            // the shared error handler.
                            if (e instanceof InterruptedIOException || e instanceof SocketException) {
                                dismissProDialog();
                                ToastUtil.showShort("当前网络环境差，请检查网络连接状况");
                            } else {

                                error(e);
                                mContext.dismissProDialog();
                            }
                        }
                    });
        }
    }

    /**
     * Searches segment 2 with the return date, this segment's airline, supplier and
     * original-ticket values. A search resets the expanded row and the segment's sort label.
     */
    private void searchSecondPlane() {
        showPosition = -1;
        sort2 = "更多排序";
        priceCostTv2.setText(sort2);
        PlaneSearchRequestBean beanSearch = new PlaneSearchRequestBean();
        beanSearch.setMember_id(UserManager.getUserId());
        beanSearch.setFlight_type("01");
        // city strings end with a three-letter airport/city code
        if (type == 1) {
            beanSearch.setDpt_city(returnCity.substring(returnCity.length() - 3));
            beanSearch.setArr_city(startCity.substring(startCity.length() - 3));
        } else if (type == 2) {
            beanSearch.setDpt_city(startCity1.substring(startCity1.length() - 3));
            beanSearch.setArr_city(returnCity1.substring(returnCity1.length() - 3));
        }
        beanSearch.setDpt_date(mReturnDateStr);
        if (!TextUtils.isEmpty(mFlightCabin2)) {
            beanSearch.setBase_cabin_type(mFlightCabin2);
        }
        beanSearch.setAirline(mAirline2);
        if (supId2.equals("51")) {
            beanSearch.setChannel("ibePlus");
        }
        beanSearch.setChange_cabin(changeCabin2);
        beanSearch.setChange_price(changePrice2);
        beanSearch.setChange_is_agreement(changAgreement2);
        Gson gson = new Gson();
        String params = gson.toJson(beanSearch);
        mContext.showProDialog();
        UserRetrofit.builder().planeSearch(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneSearchResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneSearchResultBean> resp) {
                        mContext.dismissProDialog();
                        if (resp != null) {
                            if (SUCCESS_RESPONSE.equals(resp.getRet_code())) {
                                if (resp.getData().getFlight_infos() != null && resp.getData().getFlight_infos().size() != 0) {
                                    // Only the first successful load sets show type 2. The
                                    // visibility changes here are overwritten by the lines right
                                    // after.
                                    if (beans2 == null) {
                                        adapter2.setShowType(2);
                                        nullTv2.setVisibility(View.VISIBLE);
                                        lv2.setVisibility(View.GONE);
                                        calendarLayout2.setVisibility(View.VISIBLE);
                                    }
                                    nullTv2.setVisibility(View.GONE);
                                    lv2.setVisibility(View.VISIBLE);
                                    calendarLayout2.setVisibility(View.GONE);
                                    beans2 = resp.getData().getFlight_infos();
                                    adapter2.setData(beans2);
                                    lv2.setSelection(0);
                                    adapter2.setOnItemClickListener(onItemClickListener2);
                                    // Builds the segment-2 filter on first load, applying the
                                    // preselected airports; later calls keep the existing bean.
                                    // doScreen then filters whichever side LRType selects.
                                    initScreen2();
                                    doScreen();
                                } else {
                                    ToastUtil.showLong("无查询结果");
                                    lv2.setOnItemClickListener(null);
                                    nullTv2.setVisibility(View.VISIBLE);
                                    lv2.setVisibility(View.GONE);
                                    calendarLayout2.setVisibility(View.VISIBLE);
                                }

                            } else if (TOKEN_RESPONSE.equals(resp.getRet_code())) {
                                Login();
                            } else {
                                // A server error message is shown as a toast, and the list is
                                // hidden behind the empty state.
                                ToastUtil.showLong(resp.getRet_msg());
                                nullTv2.setVisibility(View.VISIBLE);
                                lv2.setVisibility(View.GONE);
                                calendarLayout2.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Only network errors dismiss the dialog here.
                        if (e instanceof InterruptedIOException || e instanceof SocketException) {
                            dismissProDialog();
                            ToastUtil.showShort("当前网络环境差，请检查网络连接状况");
                        } else {
                            error(e);
                        }
                    }
                });
    }


    /**
     * Fetches bookable cabins for one segment-1 flight and expands them under its row. The request
     * carries the filter cabin, original-ticket values and privacy flag. Without an approval
     * detail id, or with an apply type other than "1", it sends the member ids of every checked
     * passenger; otherwise it sends the approval detail id.
     */
    private void getTicketData1(final PlaneSearchResultBean.FlightInfosBean flightBean, final int position) {
        PlaneTicketRequestBean ticket = new PlaneTicketRequestBean();
        ticket.setMember_id(UserManager.getUserId());
        ticket.setFlight_info_uuid(flightBean.getFlight_info_uuid());
        if (!TextUtils.isEmpty(mCabin1)) {
            ticket.setBase_cabin_type(mCabin1);
        }
        ticket.setChange_cabin(changeCabin1);
        ticket.setChange_price(changePrice1);
        ticket.setChange_is_agreement(changAgreement1);
        ticket.setIs_private(mOrderBean.getAir_ticket_order_info().isIs_private());
        if (supId1.equals("51")) {
            ticket.setChannel("ibePlus");
        }
        if (TextUtils.isEmpty(mOrderBean.getAir_ticket_order_info().getApply_detail_id()) || !mOrderBean.getAir_ticket_order_info().getApply_type().equals("1")) {
            List<String> passengerIds = new ArrayList<>();
            for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
                if (mOrderBean.getPassenger_list2().get(i).isChecked()) {
                    passengerIds.add(mOrderBean.getPassenger_list2().get(i).getMember_id());
                }
            }
            ticket.setPassenger_member_ids(passengerIds);
        } else {
            ticket.setApproval_detail_id(mOrderBean.getAir_ticket_order_info().getApply_detail_id());
        }
        Gson gson = new Gson();
        String params = gson.toJson(ticket);
        mContext.showProDialog();
        UserRetrofit.builder().planeSearchTicket(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneTicketResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneTicketResultBean> resp) {
                        mContext.dismissProDialog();
                        if (resp != null) {
                            if (SUCCESS_RESPONSE.equals(resp.getRet_code())) {
                                // An empty cabin list leaves the row collapsed and only shows a
                                // toast.
                                if (resp.getData().getCabin_infos().size() == 0) {
                                    ToastUtil.showLong("此航班无可售舱位");
                                } else {
                                    isShow = true;
                                    showPosition = position;
                                    // Copies the fetched first cabin's price and discount into the
                                    // row's first cabin, so the collapsed row shows the fetched
                                    // value. The discount arrives as a string and is parsed to a
                                    // double, so a non-numeric value throws here.
                                    if (finalList1 != null && finalList1.size() > 0) {
                                        finalList1.get(position).getCabin_infos().get(0).setPrice(resp.getData().getCabin_infos().get(0).getPrice());
                                        finalList1.get(position).getCabin_infos().get(0).setDiscount(Double.parseDouble(resp.getData().getCabin_infos().get(0).getDiscount()));
                                    } else {
                                        beans1.get(position).getCabin_infos().get(0).setPrice(resp.getData().getCabin_infos().get(0).getPrice());
                                        beans1.get(position).getCabin_infos().get(0).setDiscount(Double.parseDouble(resp.getData().getCabin_infos().get(0).getDiscount()));
                                    }
                                    // Expands the row. The selection is position + 1 because the
                                    // date header is row 0 of the ListView.
                                    adapter1.setSubDate(resp.getData().getCabin_infos(), position);
                                    lv1.setSelection(position + 1);
                                }
                            } else if (TOKEN_RESPONSE.equals(resp.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(resp.getRet_msg());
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
     * Mirror of getTicketData1 for segment 2, using mCabin2, the segment-2 change values and
     * finalList2/beans2.
     */
    private void getTicketData2(final PlaneSearchResultBean.FlightInfosBean flightBean, final int position) {
        PlaneTicketRequestBean ticket = new PlaneTicketRequestBean();
        ticket.setMember_id(UserManager.getUserId());
        ticket.setFlight_info_uuid(flightBean.getFlight_info_uuid());
        if (!TextUtils.isEmpty(mCabin2)) {
            ticket.setBase_cabin_type(mCabin2);
        }
        ticket.setChange_cabin(changeCabin2);
        ticket.setChange_price(changePrice2);
        ticket.setChange_is_agreement(changAgreement2);
        ticket.setIs_private(mOrderBean.getAir_ticket_order_info().isIs_private());
        if (supId2.equals("51")) {
            ticket.setChannel("ibePlus");
        }
        if (TextUtils.isEmpty(mOrderBean.getAir_ticket_order_info().getApply_detail_id()) || !mOrderBean.getAir_ticket_order_info().getApply_type().equals("1")) {
            List<String> passengerIds = new ArrayList<>();
            for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
                if (mOrderBean.getPassenger_list2().get(i).isChecked()) {
                    passengerIds.add(mOrderBean.getPassenger_list2().get(i).getMember_id());
                }
            }
            ticket.setPassenger_member_ids(passengerIds);
        } else {
            ticket.setApproval_detail_id(mOrderBean.getAir_ticket_order_info().getApply_detail_id());
        }
        Gson gson = new Gson();
        String params = gson.toJson(ticket);
        mContext.showProDialog();
        UserRetrofit.builder().planeSearchTicket(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneTicketResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneTicketResultBean> resp) {
                        mContext.dismissProDialog();
                        if (resp != null) {
                            if (SUCCESS_RESPONSE.equals(resp.getRet_code())) {
                                if (resp.getData().getCabin_infos().size() == 0) {
                                    ToastUtil.showLong("此航班无可售舱位");
                                } else {
                                    isShow = true;
                                    showPosition = position;
                                    // Same price and discount copy as in segment 1, applied to
                                    // whichever list the adapter currently shows.
                                    if (finalList2 != null && finalList2.size() > 0) {
                                        finalList2.get(position).getCabin_infos().get(0).setPrice(resp.getData().getCabin_infos().get(0).getPrice());
                                        finalList2.get(position).getCabin_infos().get(0).setDiscount(Double.parseDouble(resp.getData().getCabin_infos().get(0).getDiscount()));
                                    } else {
                                        beans2.get(position).getCabin_infos().get(0).setPrice(resp.getData().getCabin_infos().get(0).getPrice());
                                        beans2.get(position).getCabin_infos().get(0).setDiscount(Double.parseDouble(resp.getData().getCabin_infos().get(0).getDiscount()));
                                    }
                                    adapter2.setSubDate(resp.getData().getCabin_infos(), position);
                                    lv2.setSelection(position + 1);
                                }
                            } else if (TOKEN_RESPONSE.equals(resp.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(resp.getRet_msg());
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

    //经停
    private void getPlaneStop(String id, String mDate) {
        // Looks up stops for a flight number on a departure date and shows them in a popup
        // anchored to the calendar icon.
        PlaneTicketRequestBean bean = new PlaneTicketRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setDpt_date(mDate);
        bean.setFlight_no(id);
        Gson gson = new Gson();
        String requestData = gson.toJson(bean);
        mContext.showProDialog();
        UserRetrofit.builder().planeStop(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneStopResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneStopResultBean> resp) {
                        mContext.dismissProDialog();
                        if (resp != null) {
                            if (SUCCESS_RESPONSE.equals(resp.getRet_code())) {
                                PopupWindowUtils.showPlaneStop(mContext, calendarIv1, resp.getData());
                            } else if (TOKEN_RESPONSE.equals(resp.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(resp.getRet_msg());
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

    //退改签规则
    private void getPlaneRule(final PlaneSearchResultBean.FlightInfosBean flightBean, final PlaneTicketResultBean.CabinInfosBean cabinBean) {
        // Builds the fare-rule request from the flight and the chosen cabin. Price and discount
        // come from strings through parseDouble, which throws on a non-numeric value before any
        // request is sent.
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
        bean.setPrice(Double.parseDouble(cabinBean.getPrice()));
        bean.setDiscount(Double.parseDouble(cabinBean.getDiscount()));
        bean.setCabin_info_uuid(cabinBean.getCabin_info_uuid());
        Gson gson = new Gson();
        String requestData = gson.toJson(bean);
        mContext.showProDialog();
        UserRetrofit.builder().planeRule(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneRuleResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneRuleResultBean> resp) {
                        // The progress dialog is dismissed first; getLuggage shows its own.
                        mContext.dismissProDialog();
                        if (resp != null) {
                            if (SUCCESS_RESPONSE.equals(resp.getRet_code())) {
                                // A successful rule response is not shown yet; it is carried into
                                // the luggage lookup so both open on one screen.
                                getLuggage(resp.getData(), flightBean, cabinBean);
                            } else if (TOKEN_RESPONSE.equals(resp.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(resp.getRet_msg());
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
     * Fetches baggage allowance for the cabin. On success it opens PlaneRuleLuggageActivity with
     * the rule from getPlaneRule and this response as extras.
     */
    private void getLuggage(PlaneRuleResultBean ruleBean, PlaneSearchResultBean.FlightInfosBean flightInfosBean, PlaneTicketResultBean.CabinInfosBean cabinInfosBean) {
        PlaneLuggageRequestBean planeLuggageRequestBean = new PlaneLuggageRequestBean();
        planeLuggageRequestBean.setMember_id(UserManager.getUserId());
        planeLuggageRequestBean.setAirline(flightInfosBean.getAirline());
        planeLuggageRequestBean.setCabin(cabinInfosBean.getCabin());
        planeLuggageRequestBean.setCabin_type(cabinInfosBean.getBase_cabin());
        planeLuggageRequestBean.setCabin_info_uuid(cabinInfosBean.getCabin_info_uuid());

        String json = new Gson().toJson(planeLuggageRequestBean);
        mContext.showProDialog();
        UserRetrofit.builder().planeLuggage(json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<PlaneLuggageResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<PlaneLuggageResultBean> responseBean) {
                mContext.dismissProDialog();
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


    /**
     * Updates the total price label. Both callers set isFirst or isSecond before calling, so the
     * per-type branch is used. Choosing segment 1 zeroes secondPrice, because a new first choice
     * resets the second; choosing segment 2 adds to the kept first price. For example, 800 then
     * 650 shows 1450.
     */
    private void calcPrice(int price, int type) {
        if(!isFirst&&!isSecond){
            totalPriceTv.setText(price + "");
        }else{
            if (type == 1) {
                firstPrice = price;
                secondPrice = 0;
                int sum = firstPrice + secondPrice;
                totalPriceTv.setText(sum + "");
            } else if (type == 2) {
                secondPrice = price;
                int sum = firstPrice + secondPrice;
                totalPriceTv.setText(sum + "");
            }
        }
        // The detail link appears as soon as any price is shown.
        detailTv.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the server to re-price the chosen pair. It needs both firstCabinBean and
     * secondCabinBean. Each entry sends the cabin id, agreement flag and price, the
     * original-ticket change values, and the base cabin and current change fee of the matching
     * original segment of the first passenger.
     */
    private void planeVerifyPrice(){
        List<PlaneVerifyPriceRequestBean.CabinPriceBean> cabinPriceBeans = new ArrayList<>();
        PlaneVerifyPriceRequestBean.CabinPriceBean cabinPriceBean1 = new PlaneVerifyPriceRequestBean.CabinPriceBean();
        cabinPriceBean1.setCabin_info_uuid(firstCabinBean.getCabin_info_uuid());
        cabinPriceBean1.setIs_agreement(firstAgreement);
        cabinPriceBean1.setPrice(firstCabinBean.getPrice());
        cabinPriceBean1.setChange_cabin(changeCabin1);
        cabinPriceBean1.setChange_price(changePrice1);

        PlaneVerifyPriceRequestBean.CabinPriceBean cabinPriceBean2 = new PlaneVerifyPriceRequestBean.CabinPriceBean();
        cabinPriceBean2.setCabin_info_uuid(secondCabinBean.getCabin_info_uuid());
        cabinPriceBean2.setIs_agreement(secondAgreement);
        cabinPriceBean2.setPrice(secondCabinBean.getPrice());
        cabinPriceBean2.setChange_cabin(changeCabin2);
        cabinPriceBean2.setChange_price(changePrice2);
        // If the first passenger has two tickets, each segment's data comes from the first segment
        // entry of ticket 0 and ticket 1. Otherwise one ticket holds both, and entries 0 and 1 of
        // that ticket are used.
        if(mOrderBean.getPassenger_list2().get(0).getTicket_list().size()==2){
            cabinPriceBean1.setBase_cabin_type(mOrderBean.getPassenger_list2().get(0).getTicket_list().get(0).getFlight_passenger_segment_info_list().get(0).getBase_cabin());
            cabinPriceBean1.setCurrent_change_fee(mOrderBean.getPassenger_list2().get(0).getTicket_list().get(0).getFlight_passenger_segment_info_list().get(0).getCurrent_change_fee());

            cabinPriceBean2.setBase_cabin_type(mOrderBean.getPassenger_list2().get(0).getTicket_list().get(1).getFlight_passenger_segment_info_list().get(0).getBase_cabin());
            cabinPriceBean2.setCurrent_change_fee(mOrderBean.getPassenger_list2().get(0).getTicket_list().get(1).getFlight_passenger_segment_info_list().get(0).getCurrent_change_fee());
        }else{
            cabinPriceBean1.setBase_cabin_type(mOrderBean.getPassenger_list2().get(0).getTicket_list().get(0).getFlight_passenger_segment_info_list().get(0).getBase_cabin());
            cabinPriceBean1.setCurrent_change_fee(mOrderBean.getPassenger_list2().get(0).getTicket_list().get(0).getFlight_passenger_segment_info_list().get(0).getCurrent_change_fee());

            cabinPriceBean2.setBase_cabin_type(mOrderBean.getPassenger_list2().get(0).getTicket_list().get(0).getFlight_passenger_segment_info_list().get(1).getBase_cabin());
            cabinPriceBean2.setCurrent_change_fee(mOrderBean.getPassenger_list2().get(0).getTicket_list().get(0).getFlight_passenger_segment_info_list().get(1).getCurrent_change_fee());
        }

        cabinPriceBeans.add(cabinPriceBean1);
        cabinPriceBeans.add(cabinPriceBean2);

        PlaneVerifyPriceRequestBean planeVerifyPriceRequestBean = new PlaneVerifyPriceRequestBean();
        planeVerifyPriceRequestBean.setMember_id(UserManager.getUserId());
        planeVerifyPriceRequestBean.setType("ADT");

        planeVerifyPriceRequestBean.setCabin_price_infos(cabinPriceBeans);

        // Passenger count is the number of checked passengers, sent as a string; "ADT" is sent as
        // the passenger type.
        int num=0;
        for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
            if(mOrderBean.getPassenger_list2().get(i).isChecked()){
                num++;
            }
        }
        planeVerifyPriceRequestBean.setPassenger_num(""+num);


        String json = new Gson().toJson(planeVerifyPriceRequestBean);
        mContext.showProDialog();
        UserRetrofit.builder().planeVerifyPrice(json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<PlaneVerifyPriceBean>() {
            @Override
            protected void onSuccess(ResponseBean<PlaneVerifyPriceBean> responseBean) {
                mContext.dismissProDialog();
                if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                    // Compares the integer sum shown to the user with the verified price. For
                    // example, 800 + 650 equals "1450.00" parsed as 1450.0, so the reservation
                    // screen opens directly.
                    if (firstPrice + secondPrice == Double.parseDouble(responseBean.getData().getPrice())) {
                        Intent intent = new Intent(mContext, PlaneChangingReserveActivity.class);
                        intent.putExtra("order",mOrderBean);
                        intent.putExtra("f1",firstFlightBean);
                        intent.putExtra("c1",firstCabinBean);
                        intent.putExtra("a1",firstAgreement);
                        intent.putExtra("s1",startCity.substring(0,startCity.length()-3)+"-"+returnCity.substring(0,returnCity.length()-3));

                        intent.putExtra("f2",secondFlightBean);
                        intent.putExtra("c2",secondCabinBean);
                        intent.putExtra("a2",secondAgreement);
                        if(type==1){
                            intent.putExtra("s2",returnCity.substring(0,returnCity.length()-3)+"-"+startCity.substring(0,startCity.length()-3));
                        }else if(type==2){
                            intent.putExtra("s2",startCity1.substring(0,startCity1.length()-3)+"-"+returnCity1.substring(0,returnCity1.length()-3));
                        }
                        intent.putExtra("price", responseBean.getData());
                        intent.putExtra("changeType", changeType);
                        intent.putExtra("changeReason", changeReason);
                        intent.putExtra("price",responseBean.getData());

                        startActivity(intent);
                    } else {
                        // On a mismatch, a popup shows the old and new prices. Choice 1 continues
                        // with the verified price; any other choice clears both selections and
                        // searches again from segment 1.
                        PopupWindowUtils.showPlaneVerifyPriceDiff(mContext, calendarIv1, type,firstCabinBean, secondCabinBean, responseBean.getData(), choice -> {
                            if (choice == 1) {
                                Intent intent = new Intent(mContext, PlaneChangingReserveActivity.class);
                                intent.putExtra("order",mOrderBean);
                                intent.putExtra("f1",firstFlightBean);
                                intent.putExtra("c1",firstCabinBean);
                                intent.putExtra("a1",firstAgreement);
                                intent.putExtra("s1",startCity.substring(0,startCity.length()-3)+"-"+returnCity.substring(0,returnCity.length()-3));

                                intent.putExtra("f2",secondFlightBean);
                                intent.putExtra("c2",secondCabinBean);
                                intent.putExtra("a2",secondAgreement);
                                if(type==1){
                                    intent.putExtra("s2",returnCity.substring(0,returnCity.length()-3)+"-"+startCity.substring(0,startCity.length()-3));
                                }else if(type==2){
                                    intent.putExtra("s2",startCity1.substring(0,startCity1.length()-3)+"-"+returnCity1.substring(0,returnCity1.length()-3));
                                }
                                intent.putExtra("price", responseBean.getData());
                                intent.putExtra("changeType", changeType);
                                intent.putExtra("changeReason", changeReason);
                                intent.putExtra("price", responseBean.getData());


                                startActivity(intent);
                            } else {
                                clearChooseFlight();
                                searchFirstPlane();
                            }
                        });
                    }
                } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                    Login();
                } else {
                    ToastUtil.showLong(responseBean.getRet_msg());
                    // Any other error also discards the selections and reloads both segments.
                    clearChooseFlight();
                    searchFirstPlane();
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                error(e);
            }
        });
    }

    /**
     * Dispatches the header, bottom-bar, sort, filter, calendar and notice clicks. Each click that
     * opens another screen uses a request code handled in onActivityResult.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case com.nortenex.niubi.R.id.back_iv:
                finish();
                break;
            case com.nortenex.niubi.R.id.detail_tv:
                // The detail screen gets only the summaries that have been chosen. Its result
                // (request code 0) sends the pair to price verification.
                intent = new Intent(mContext, PlaneDoubleShowActivity.class);
                intent.putExtra("type", type);

                if (isFirst) {
                    intent.putExtra("first", firstBean);
                }
                if (isSecond) {
                    intent.putExtra("second", secondBean);
                }
                startActivityForResult(intent, 0);
                break;

            case com.nortenex.niubi.R.id.btn:
                // The main button does nothing until a flight is chosen. With both chosen it
                // verifies the price; with one chosen it scrolls to the other segment.
                if ((!isFirst) && (!isSecond)) return;
                if (isFirst && isSecond) {
                    // 验价
                    planeVerifyPrice();
                } else {
                    if (!isSecond)
                        hsv.fullScroll(View.FOCUS_RIGHT);
                    else
                        hsv.fullScroll(View.FOCUS_LEFT);
                }
                break;

            // Both sort buttons open the same screen with the front segment's current label. The
            // result is applied to the segment in front when it returns.
            case R.id.price_cost_tv:
            case R.id.price_cost_tv2:
                intent = new Intent(mContext, PlaneSortActivity.class);
                if (LRType == 1) {
                    intent.putExtra("sort", sort1);
                } else {
                    intent.putExtra("sort", sort2);
                }
                startActivityForResult(intent, 101);
                break;
            case R.id.screen_tv:
            case R.id.screen_tv2:
                if (LRType == 1) {
                    // The filter screen needs loaded results to list airports and airlines.
                    if (beans1 == null || beans1.size() == 0)
                        return;
                    // Each filter bean is built on the first open after its list has loaded.
                    // Later opens reuse them, because each init method returns early once its
                    // bean exists.
                    initScreen1();
                    // The second filter bean is only built once its list exists.
                    if (beans2 != null) {
                        initScreen2();
                    }
                    intent = new Intent(mContext, PlaneScreenActivity.class);
                    if (type == 1) {
                        intent.putExtra("title", "去程");
                    } else {
                        intent.putExtra("title", "第1程");
                    }
                    intent.putExtra("data", mScreenBean1);
                    intent.putExtra("num", num1);
                    intent.putExtra("d_city", startCity.substring(0, startCity.length()-3));
                    intent.putExtra("a_city", returnCity.substring(0, returnCity.length()-3));
                    startActivityForResult(intent, 100);

                } else {
                    // Segment 2 also builds the first bean, so both exist before the screen opens;
                    // its title and cities depend on type.
                    if (beans2 == null || beans2.size() == 0)
                        return;
                    initScreen1();
                    initScreen2();
                    intent = new Intent(mContext, PlaneScreenActivity.class);
                    intent.putExtra("data", mScreenBean2);
                    intent.putExtra("num", num2);
                    if (type == 1) {
                        intent.putExtra("title", "返程");
                        intent.putExtra("d_city", returnCity.substring(0, returnCity.length()-3));
                        intent.putExtra("a_city", startCity.substring(0, startCity.length()-3));
                    } else {
                        intent.putExtra("title", "第2程");
                        intent.putExtra("d_city", startCity1.substring(0, startCity1.length()-3));
                        intent.putExtra("a_city", returnCity1.substring(0, returnCity1.length()-3));
                    }
                    startActivityForResult(intent, 100);
                }
                break;
            // Both date buttons open the picker limited to today through the last calendar day
            // (cDate), with the current segment date preselected.
            case R.id.calendar_iv1:
            case R.id.calendar_header_iv1:

                intent = new Intent(mContext, DateSelectActivity.class);
                intent.putExtra("from", "出发");
                intent.putExtra("date", mStartDateStr);
                intent.putExtra("min", toDateStr);
                intent.putExtra("max", cDate);
                startActivityForResult(intent, 1000);
                break;

            case R.id.calendar_iv2:
            case R.id.calendar_header_iv2:
                intent = new Intent(mContext, DateSelectActivity.class);
                intent.putExtra("from", "出发");
                intent.putExtra("date", mReturnDateStr);
                intent.putExtra("min", toDateStr);
                intent.putExtra("max", cDate);
                startActivityForResult(intent, 1001);
                break;
            // Shows every notice fetched by getNotice.
            case R.id.notice_tv:
                intent = new Intent(mContext, FlightNoticeActivity.class);
                intent.putExtra("data", (Serializable) noticeBeans);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the default segment-1 filter once; a later call keeps the existing bean and its
     * selections. Airport and airline choices come from beans1, deduplicated by code. A preset
     * cabin of "Y" selects economy and counts as one filter; any other non-empty preset selects
     * "C" and "F" and counts as two.
     */
    private void initScreen1() {
        if (mScreenBean1 != null)
            return;
        mScreenBean1 = new PlaneScreenBean();

        PlaneScreenBean.TimeScreen screen1 = new PlaneScreenBean.TimeScreen();
        screen1.setAll(true);
        mScreenBean1.setTimeScreen(screen1);

        PlaneScreenBean.AirportScreen screen2 = new PlaneScreenBean.AirportScreen();
        screen2.setdPort(true);
        screen2.setaPort(true);
        List<PlaneScreenBean.AirportScreen.DPort> dPorts = new ArrayList<>();
        List<PlaneScreenBean.AirportScreen.APort> aPorts = new ArrayList<>();
        PlaneScreenBean.AirportScreen.DPort dPort;
        PlaneScreenBean.AirportScreen.APort aPort;

        for (PlaneSearchResultBean.FlightInfosBean bean : beans1) {
            dPort = new PlaneScreenBean.AirportScreen.DPort();
            dPort.setName(bean.getDpt_airport_name());
            dPort.setCode(bean.getDpt_airport());
            dPorts.add(dPort);

            aPort = new PlaneScreenBean.AirportScreen.APort();
            aPort.setName(bean.getArr_airport_name());
            aPort.setCode(bean.getArr_airport());
            aPorts.add(aPort);
        }

        // Removes later duplicates while keeping the first of each code. For example, codes
        // A,B,A,C,B become A,B,C. The inner loop walks down from the end, so a removal never
        // shifts an index it still has to visit.
        for (int i = 0; i < dPorts.size()-1; i++) {
            for (int j = dPorts.size()-1; j > i; j--) {
                if (dPorts.get(i).getCode().equals(dPorts.get(j).getCode())) {
                    dPorts.remove(j);
                }
            }
        }

        screen2.setdPorts(dPorts);

        for (int i = 0; i < aPorts.size()-1; i++) {
            for (int j = aPorts.size()-1; j > i; j--) {
                if (aPorts.get(i).getCode().equals(aPorts.get(j).getCode())) {
                    aPorts.remove(j);
                }
            }
        }

        screen2.setaPorts(aPorts);
        mScreenBean1.setAirportScreen(screen2);


        PlaneScreenBean.CabinScreen screen3 = new PlaneScreenBean.CabinScreen();
        if (!TextUtils.isEmpty(mCabin1)) {
            // This overwrites num1, so badge counts from earlier airport preselection are not
            // kept.
            num1 = TextUtils.equals(mCabin1, "Y") ? 1 : 2;  // 还有舱的并入
            screen3.setAll(false);
            if (TextUtils.equals(mCabin1, "Y")) {
                screen3.setY(true);
            } else {
                screen3.setC(true);
                screen3.setF(true);
            }
        } else {
            screen3.setAll(true);
        }

        mScreenBean1.setCabinScreen(screen3);


        // The airline filter starts with "all" selected and lists each airline once.
        PlaneScreenBean.AirlineScreen screen4 = new PlaneScreenBean.AirlineScreen();
        screen4.setAll(true);
        List<PlaneScreenBean.AirlineScreen.Airline> airlines = new ArrayList<>();
        PlaneScreenBean.AirlineScreen.Airline airline;

        for (PlaneSearchResultBean.FlightInfosBean bean : beans1) {
            airline = new PlaneScreenBean.AirlineScreen.Airline();
            airline.setName(bean.getAirline_name());
            airline.setCode(bean.getAirline());
            airlines.add(airline);
        }

        for (int i = 0; i < airlines.size()-1; i++) {
            for (int j = airlines.size()-1; j > i; j--) {
                if (airlines.get(i).getCode().equals(airlines.get(j).getCode())) {
                    airlines.remove(j);
                }
            }
        }

        screen4.setAirlines(airlines);
        mScreenBean1.setAirlineScreen(screen4);
    }


    /**
     * Builds the default segment-2 filter once from beans2. Unlike segment 1, it preselects the
     * airports in dPortCode/aPortCode and clears "all" for that side.
     */
    private void initScreen2() {
        if (mScreenBean2 != null)
            return;
        mScreenBean2 = new PlaneScreenBean();

        PlaneScreenBean.TimeScreen screen1 = new PlaneScreenBean.TimeScreen();
        screen1.setAll(true);
        mScreenBean2.setTimeScreen(screen1);

        PlaneScreenBean.AirportScreen screen2 = new PlaneScreenBean.AirportScreen();
        screen2.setdPort(true);
        screen2.setaPort(true);
        List<PlaneScreenBean.AirportScreen.DPort> dPorts = new ArrayList<>();
        List<PlaneScreenBean.AirportScreen.APort> aPorts = new ArrayList<>();
        PlaneScreenBean.AirportScreen.DPort dPort;
        PlaneScreenBean.AirportScreen.APort aPort;

        for (PlaneSearchResultBean.FlightInfosBean bean : beans2) {
            dPort = new PlaneScreenBean.AirportScreen.DPort();
            dPort.setName(bean.getDpt_airport_name());
            dPort.setCode(bean.getDpt_airport());
            // Every flight departing from the preselected airport gets a checked entry;
            // deduplication keeps the first one, which is checked too.
            if (!TextUtils.isEmpty(dPortCode) && TextUtils.equals(dPortCode, bean.getDpt_airport())) {
                screen2.setdPort(false);
                dPort.setChecked(true);
            }
            dPorts.add(dPort);

            aPort = new PlaneScreenBean.AirportScreen.APort();
            aPort.setName(bean.getArr_airport_name());
            aPort.setCode(bean.getArr_airport());
            if (!TextUtils.isEmpty(aPortCode) && TextUtils.equals(aPortCode, bean.getArr_airport())) {
                screen2.setaPort(false);
                aPort.setChecked(true);
            }
            aPorts.add(aPort);
        }

        for (int i = 0; i < dPorts.size()-1; i++) {
            for (int j = dPorts.size()-1; j > i; j--) {
                if (dPorts.get(i).getCode().equals(dPorts.get(j).getCode())) {
                    dPorts.remove(j);
                }
            }
        }

        // Each preselected airport adds one to the badge count.
        if (!TextUtils.isEmpty(dPortCode)) {
            num2 ++;
        }

        screen2.setdPorts(dPorts);

        for (int i = 0; i < aPorts.size()-1; i++) {
            for (int j = aPorts.size()-1; j > i; j--) {
                if (aPorts.get(i).getCode().equals(aPorts.get(j).getCode())) {
                    aPorts.remove(j);
                }
            }
        }

        if (!TextUtils.isEmpty(aPortCode)) {
            num2++;
        }

        // The codes are consumed here, so a later rebuild of the bean would not preselect them
        // again.
        dPortCode = "";
        aPortCode = "";

        screen2.setaPorts(aPorts);
        mScreenBean2.setAirportScreen(screen2);


        PlaneScreenBean.CabinScreen screen3 = new PlaneScreenBean.CabinScreen();
        if (!TextUtils.isEmpty(mCabin2)) {
            screen3.setAll(false);
            // This sets num2 rather than adding to it, so any airport counts added above are
            // replaced.
            num2 = TextUtils.equals(mCabin2, "Y") ? 1 : 2; // 还有舱的加入
            if (TextUtils.equals(mCabin2, "Y")) {
                screen3.setY(true);
            } else {
                screen3.setC(true);
                screen3.setF(true);
            }
        } else {
            screen3.setAll(true);
        }

        // Cabin choices follow the same Y versus C-and-F split as segment 1.
        mScreenBean2.setCabinScreen(screen3);


        PlaneScreenBean.AirlineScreen screen4 = new PlaneScreenBean.AirlineScreen();
        screen4.setAll(true);
        List<PlaneScreenBean.AirlineScreen.Airline> airlines = new ArrayList<>();
        PlaneScreenBean.AirlineScreen.Airline airline;

        for (PlaneSearchResultBean.FlightInfosBean bean : beans2) {
            airline = new PlaneScreenBean.AirlineScreen.Airline();
            airline.setName(bean.getAirline_name());
            airline.setCode(bean.getAirline());
            airlines.add(airline);
        }

        for (int i = 0; i < airlines.size()-1; i++) {
            for (int j = airlines.size()-1; j > i; j--) {
                if (airlines.get(i).getCode().equals(airlines.get(j).getCode())) {
                    airlines.remove(j);
                }
            }
        }

        // Airlines start as "all", deduplicated by code.
        screen4.setAirlines(airlines);
        mScreenBean2.setAirlineScreen(screen4);
    }


    /**
     * Applies a segment's filter, chosen by LRType, and shows the result. It marks each flight
     * "checked" to exclude it, collects the rest into finalList1/2, and derives the filter cabin.
     * If that cabin differs from the one last sent to the server, it searches again instead of
     * showing the local result.
     */
    private void doScreen() {
        showPosition = -1;
        if (LRType == 1) {
            finalList1 = new ArrayList<>();
            // With no active filters the raw list is shown. If the server was last queried with a
            // cabin, that cabin is cleared and an unfiltered search is started.
            if (num1 == 0) {
                mCabin1 = "";
                adapter1.setData(beans1);
                nullTv1.setVisibility(View.GONE);
                lv1.setVisibility(View.VISIBLE);
                calendarLayout1.setVisibility(View.GONE);
                lv1.setSelection(0);
                if (!TextUtils.isEmpty(mFlightCabin1)) {
                    mFlightCabin1 = "";
                    searchFirstPlane();
                }
                return;
            }
            List<PlaneSearchResultBean.FlightInfosBean> beans = beans1;
            LogUtil.e("mxb777", "1====" + beans1.size());
            LogUtil.e("mxb777", "2====" + beans.size());
            LogUtil.e("mxb777", "3====" + finalList1.size());
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).setChecked(false);
                // A stop-free or no-code-share filter excludes the flight at once and skips the
                // other checks.
                if (mScreenBean1.isStrike() && beans.get(i).getStop_num() > 0) {
                    beans.get(i).setChecked(true);
                } else if (mScreenBean1.isShare() && beans.get(i).isIs_code_share()) {
                    beans.get(i).setChecked(true);
                } else {
                    // Departure windows: six keeps hours 0 to 5, twelve 6 to 11, eighteen 12 to
                    // 17, zero 18 to 23. Each flag combination excludes the hours outside its
                    // windows. For example, six with eighteen excludes 6 to 11 and 18 onward. With
                    // none or all four flags set, no case matches and time excludes nothing.
                    if (!mScreenBean1.getTimeScreen().isAll()) {
                        // The hour comes from the time part after the space in dpt_time and the
                        // text before its first colon.
                        String[] sale = beans.get(i).getDpt_time().split(" ");
                        String[] sale1 = sale[1].split(":");
                        int hour = Integer.parseInt(sale1[0]);
                        if (mScreenBean1.getTimeScreen().isSix() && !mScreenBean1.getTimeScreen().isTwelve() && !mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isZero()) {
                            LogUtil.e("land===6");
                            if (hour >= 6) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isTwelve() && !mScreenBean1.getTimeScreen().isSix() && !mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isZero()) {
                            LogUtil.e("land===12");
                            if (hour < 6) {
                                beans.get(i).setChecked(true);
                            }
                            if (hour >= 12) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isTwelve() && !mScreenBean1.getTimeScreen().isSix() && !mScreenBean1.getTimeScreen().isZero()) {
                            LogUtil.e("land===18");
                            if (hour < 12) {
                                beans.get(i).setChecked(true);
                            }
                            if (hour >= 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isZero() && !mScreenBean1.getTimeScreen().isTwelve() && !mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isSix()) {
                            LogUtil.e("land===24");
                            if (hour < 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isSix() && mScreenBean1.getTimeScreen().isTwelve() && !mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isZero()) {
                            LogUtil.e("land===6&12");
                            if (hour >= 12) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isSix() && mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isTwelve() && !mScreenBean1.getTimeScreen().isZero()) {
                            LogUtil.e("land===6&18");
                            if (hour >= 6 && hour < 12) {
                                beans.get(i).setChecked(true);
                            }
                            if (hour >= 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isSix() && mScreenBean1.getTimeScreen().isZero() && !mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isTwelve()) {
                            LogUtil.e("land===6&24");
                            if (hour >= 6 && hour < 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isTwelve() && mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isSix() && !mScreenBean1.getTimeScreen().isZero()) {
                            LogUtil.e("land===12&18");
                            if (hour < 6) {
                                beans.get(i).setChecked(true);
                            }
                            if (hour >= 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isTwelve() && mScreenBean1.getTimeScreen().isZero() && !mScreenBean1.getTimeScreen().isSix() && !mScreenBean1.getTimeScreen().isEighteen()) {
                            LogUtil.e("land===12&24");
                            if (hour < 6) {
                                beans.get(i).setChecked(true);
                            }
                            if (hour >= 12 && hour < 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isEighteen() && mScreenBean1.getTimeScreen().isZero() && !mScreenBean1.getTimeScreen().isSix() && !mScreenBean1.getTimeScreen().isTwelve()) {
                            LogUtil.e("land===18&24");
                            if (hour < 12) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isSix() && mScreenBean1.getTimeScreen().isTwelve() && mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isZero()) {
                            LogUtil.e("land===6&12&18");
                            if (hour >= 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isSix() && mScreenBean1.getTimeScreen().isTwelve() && mScreenBean1.getTimeScreen().isZero() && !mScreenBean1.getTimeScreen().isEighteen()) {
                            LogUtil.e("land===6&12&24");
                            if (hour >= 12 && hour < 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isSix() && mScreenBean1.getTimeScreen().isEighteen() && mScreenBean1.getTimeScreen().isZero() && !mScreenBean1.getTimeScreen().isTwelve()) {
                            LogUtil.e("land===6&18&24");
                            if (hour >= 6 && hour < 12) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isTwelve() && mScreenBean1.getTimeScreen().isEighteen() && mScreenBean1.getTimeScreen().isZero() && !mScreenBean1.getTimeScreen().isSix()) {
                            LogUtil.e("land===12&18&24");
                            if (hour < 6) {
                                beans.get(i).setChecked(true);
                            }
                        }
                    }
                    // Checked departure airport codes are joined with commas. A flight is excluded
                    // when its code is not a substring of that text.
                    if (!mScreenBean1.getAirportScreen().isdPort()) {
                        StringBuffer dPortStr = new StringBuffer();
                        for (int j = 0; j < mScreenBean1.getAirportScreen().getdPorts().size(); j++) {
                            if (mScreenBean1.getAirportScreen().getdPorts().get(j).isChecked()) {
                                dPortStr.append(mScreenBean1.getAirportScreen().getdPorts().get(j).getCode());
                                dPortStr.append(",");
                            }
                        }
                        if (!dPortStr.toString().contains(beans.get(i).getDpt_airport())) {
                            beans.get(i).setChecked(true);
                        }
                    }
                    if (!mScreenBean1.getAirportScreen().isaPort()) {
                        StringBuffer aPortStr = new StringBuffer();
                        for (int j = 0; j < mScreenBean1.getAirportScreen().getaPorts().size(); j++) {
                            if (mScreenBean1.getAirportScreen().getaPorts().get(j).isChecked()) {
                                aPortStr.append(mScreenBean1.getAirportScreen().getaPorts().get(j).getCode());
                                aPortStr.append(",");
                            }
                        }
                        if (!aPortStr.toString().contains(beans.get(i).getArr_airport())) {
                            beans.get(i).setChecked(true);
                        }
                    }
                    // Each Y/C/F combination maps to a cabin string such as "YC"; "all" clears it.
                    // The last flight processed decides the value, and with an empty list the loop
                    // doesn't run, so mCabin1 keeps its previous value.
                    if (!mScreenBean1.getCabinScreen().isAll()) {
                        if (mScreenBean1.getCabinScreen().isY() && !mScreenBean1.getCabinScreen().isC() && !mScreenBean1.getCabinScreen().isF()) {
                            mCabin1 = "Y";
                        }
                        if (mScreenBean1.getCabinScreen().isC() && !mScreenBean1.getCabinScreen().isY() && !mScreenBean1.getCabinScreen().isF()) {
                            mCabin1 = "C";
                        }
                        if (mScreenBean1.getCabinScreen().isF() && !mScreenBean1.getCabinScreen().isC() && !mScreenBean1.getCabinScreen().isY()) {
                            mCabin1 = "F";
                        }
                        if (mScreenBean1.getCabinScreen().isY() && mScreenBean1.getCabinScreen().isC() && !mScreenBean1.getCabinScreen().isF()) {
                            mCabin1 = "YC";
                        }
                        if (mScreenBean1.getCabinScreen().isY() && mScreenBean1.getCabinScreen().isF() && !mScreenBean1.getCabinScreen().isC()) {
                            mCabin1 = "YF";
                        }
                        if (!mScreenBean1.getCabinScreen().isY() && mScreenBean1.getCabinScreen().isC() && mScreenBean1.getCabinScreen().isF()) {
                            mCabin1 = "CF";
                        }
                        if (mScreenBean1.getCabinScreen().isY() && mScreenBean1.getCabinScreen().isC() && mScreenBean1.getCabinScreen().isF()) {
                            mCabin1 = "YCF";
                        }
                    } else {
                        mCabin1 = "";
                    }
                    // Airline filtering uses the same comma-joined substring test.
                    if (!mScreenBean1.getAirlineScreen().isAll()) {
                        StringBuffer airlinesStr = new StringBuffer();
                        for (int j = 0; j < mScreenBean1.getAirlineScreen().getAirlines().size(); j++) {
                            if (mScreenBean1.getAirlineScreen().getAirlines().get(j).isChecked()) {
                                airlinesStr.append(mScreenBean1.getAirlineScreen().getAirlines().get(j).getCode());
                                airlinesStr.append(",");
                            }
                        }
                        if (!airlinesStr.toString().contains(beans.get(i).getAirline())) {
                            beans.get(i).setChecked(true);
                        }
                    }
                    if (!beans.get(i).isChecked()) {
                        finalList1.add(beans.get(i));
                    }
                }
            }
            LogUtil.e("mxb777", "1====" + beans1.size());
            LogUtil.e("mxb777", "2====" + beans.size());
            LogUtil.e("mxb777", "3====" + finalList1.size());
            // A changed cabin needs a new server search, whose success calls doScreen again.
            // Otherwise the local result is shown, with the empty state when nothing passes.
            if (!TextUtils.equals(mFlightCabin1, mCabin1)) {
                LogUtil.e("mxb777", "gogogo");
                mFlightCabin1 = mCabin1;
                searchFirstPlane();
            } else {
                LogUtil.e("mxb777", "nonono");
                adapter1.setData(finalList1);
                lv1.setSelection(0);
                //暂无航班
                if (finalList1.size() == 0) {
                    nullTv1.setVisibility(View.VISIBLE);
                    lv1.setVisibility(View.GONE);
                    calendarLayout1.setVisibility(View.VISIBLE);
                } else {
                    nullTv1.setVisibility(View.GONE);
                    lv1.setVisibility(View.VISIBLE);
                    calendarLayout1.setVisibility(View.GONE);
                }
            }
        } else {
            // When both segments share a date and segment 1 is chosen, segment 2 flights must
            // depart no earlier than segment 1 arrives. The arrival time becomes an HHmm number,
            // e.g. "10:35" gives 1035. num2 is raised by one so the filter runs even with no user
            // filters.
            int nextFlightTime = 0;
            if (TextUtils.equals(mStartDateStr, mReturnDateStr) && isFirst) {
                String[] sale = firstFlightBean.getArr_time().split(" ");
                nextFlightTime = Integer.parseInt(sale[1].replace(":", ""));
                num2++;
            }
            finalList2 = new ArrayList<>();
            if (num2 == 0) {
                adapter2.setData(beans2);
                lv2.setSelection(0);
                nullTv2.setVisibility(View.GONE);
                lv2.setVisibility(View.VISIBLE);
                calendarLayout2.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mFlightCabin2)) {
                    mFlightCabin2 = "";
                    searchSecondPlane();
                }
                return;
            }
            //撤销同日时间过滤所加的计数
            if (nextFlightTime != 0) {
                num2 -= 1;
            }
            List<PlaneSearchResultBean.FlightInfosBean> beans = beans2;
            LogUtil.e("mxb777", "1====" + beans2.size());
            LogUtil.e("mxb777", "2====" + beans.size());
            LogUtil.e("mxb777", "3====" + finalList2.size());
            // Same exclusion rules as segment 1, using mScreenBean2 and mCabin2.
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).setChecked(false);
                if (mScreenBean2.isStrike() && beans.get(i).getStop_num() > 0) {
                    beans.get(i).setChecked(true);
                } else if (mScreenBean2.isShare() && beans.get(i).isIs_code_share()) {
                    beans.get(i).setChecked(true);
                } else {
                    if (!mScreenBean2.getTimeScreen().isAll()) {
                        String[] sale = beans.get(i).getDpt_time().split(" ");
                        String[] sale1 = sale[1].split(":");
                        int hour = Integer.parseInt(sale1[0]);
                        if (mScreenBean2.getTimeScreen().isSix() && !mScreenBean2.getTimeScreen().isTwelve() && !mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isZero()) {
                            LogUtil.e("land===6");
                            if (hour >= 6) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isTwelve() && !mScreenBean2.getTimeScreen().isSix() && !mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isZero()) {
                            LogUtil.e("land===12");
                            if (hour < 6) {
                                beans.get(i).setChecked(true);
                            }
                            if (hour >= 12) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isTwelve() && !mScreenBean2.getTimeScreen().isSix() && !mScreenBean2.getTimeScreen().isZero()) {
                            LogUtil.e("land===18");
                            if (hour < 12) {
                                beans.get(i).setChecked(true);
                            }
                            if (hour >= 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isZero() && !mScreenBean2.getTimeScreen().isTwelve() && !mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isSix()) {
                            LogUtil.e("land===24");
                            if (hour < 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isSix() && mScreenBean2.getTimeScreen().isTwelve() && !mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isZero()) {
                            LogUtil.e("land===6&12");
                            if (hour >= 12) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isSix() && mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isTwelve() && !mScreenBean2.getTimeScreen().isZero()) {
                            LogUtil.e("land===6&18");
                            if (hour >= 6 && hour < 12) {
                                beans.get(i).setChecked(true);
                            }
                            if (hour >= 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isSix() && mScreenBean2.getTimeScreen().isZero() && !mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isTwelve()) {
                            LogUtil.e("land===6&24");
                            if (hour >= 6 && hour < 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isTwelve() && mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isSix() && !mScreenBean2.getTimeScreen().isZero()) {
                            LogUtil.e("land===12&18");
                            if (hour < 6) {
                                beans.get(i).setChecked(true);
                            }
                            if (hour >= 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isTwelve() && mScreenBean2.getTimeScreen().isZero() && !mScreenBean2.getTimeScreen().isSix() && !mScreenBean2.getTimeScreen().isEighteen()) {
                            LogUtil.e("land===12&24");
                            if (hour < 6) {
                                beans.get(i).setChecked(true);
                            }
                            if (hour >= 12 && hour < 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isEighteen() && mScreenBean2.getTimeScreen().isZero() && !mScreenBean2.getTimeScreen().isSix() && !mScreenBean2.getTimeScreen().isTwelve()) {
                            LogUtil.e("land===18&24");
                            if (hour < 12) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isSix() && mScreenBean2.getTimeScreen().isTwelve() && mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isZero()) {
                            LogUtil.e("land===6&12&18");
                            if (hour >= 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isSix() && mScreenBean2.getTimeScreen().isTwelve() && mScreenBean2.getTimeScreen().isZero() && !mScreenBean2.getTimeScreen().isEighteen()) {
                            LogUtil.e("land===6&12&24");
                            if (hour >= 12 && hour < 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isSix() && mScreenBean2.getTimeScreen().isEighteen() && mScreenBean2.getTimeScreen().isZero() && !mScreenBean2.getTimeScreen().isTwelve()) {
                            LogUtil.e("land===6&18&24");
                            if (hour >= 6 && hour < 12) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isTwelve() && mScreenBean2.getTimeScreen().isEighteen() && mScreenBean2.getTimeScreen().isZero() && !mScreenBean2.getTimeScreen().isSix()) {
                            LogUtil.e("land===12&18&24");
                            if (hour < 6) {
                                beans.get(i).setChecked(true);
                            }
                        }
                    }
                    //时间判断
                    String[] sale4 = beans.get(i).getDpt_time().split(" ");
                    // Excludes departures earlier than the first segment's arrival. With arrival
                    // 1035, a 09:50 departure (950) is excluded and 11:00 (1100) is kept. Equal
                    // times are kept. nextFlightTime is 0 on other days, so this check excludes
                    // nothing then.
                    String time = sale4[1].replace(":", "");
                    if (nextFlightTime > Integer.parseInt(time)) {
                        beans.get(i).setChecked(true);
                    }
                    // Codes here are joined with spaces instead of commas; the substring test is
                    // the same.
                    if (!mScreenBean2.getAirportScreen().isdPort()) {
                        StringBuffer dPortStr = new StringBuffer();
                        for (int j = 0; j < mScreenBean2.getAirportScreen().getdPorts().size(); j++) {
                            if (mScreenBean2.getAirportScreen().getdPorts().get(j).isChecked()) {
                                dPortStr.append(mScreenBean2.getAirportScreen().getdPorts().get(j).getCode());
                                dPortStr.append(" ");
                            }
                        }
                        if (!dPortStr.toString().contains(beans.get(i).getDpt_airport())) {
                            beans.get(i).setChecked(true);
                        }
                    }
                    if (!mScreenBean2.getAirportScreen().isaPort()) {
                        StringBuffer aPortStr = new StringBuffer();
                        for (int j = 0; j < mScreenBean2.getAirportScreen().getaPorts().size(); j++) {
                            if (mScreenBean2.getAirportScreen().getaPorts().get(j).isChecked()) {
                                aPortStr.append(mScreenBean2.getAirportScreen().getaPorts().get(j).getCode());
                                aPortStr.append(" ");
                            }
                        }
                        if (!aPortStr.toString().contains(beans.get(i).getArr_airport())) {
                            beans.get(i).setChecked(true);
                        }
                    }
                    if (!mScreenBean2.getCabinScreen().isAll()) {
                        if (mScreenBean2.getCabinScreen().isY() && !mScreenBean2.getCabinScreen().isC() && !mScreenBean2.getCabinScreen().isF()) {
                            mCabin2 = "Y";
                        }
                        if (mScreenBean2.getCabinScreen().isC() && !mScreenBean2.getCabinScreen().isY() && !mScreenBean2.getCabinScreen().isF()) {
                            mCabin2 = "C";
                        }
                        if (mScreenBean2.getCabinScreen().isF() && !mScreenBean2.getCabinScreen().isC() && !mScreenBean2.getCabinScreen().isY()) {
                            mCabin2 = "F";
                        }
                        if (mScreenBean2.getCabinScreen().isY() && mScreenBean2.getCabinScreen().isC() && !mScreenBean2.getCabinScreen().isF()) {
                            mCabin2 = "YC";
                        }
                        if (mScreenBean2.getCabinScreen().isY() && mScreenBean2.getCabinScreen().isF() && !mScreenBean2.getCabinScreen().isC()) {
                            mCabin2 = "YF";
                        }
                        if (!mScreenBean2.getCabinScreen().isY() && mScreenBean2.getCabinScreen().isC() && mScreenBean2.getCabinScreen().isF()) {
                            mCabin2 = "CF";
                        }
                        if (mScreenBean2.getCabinScreen().isY() && mScreenBean2.getCabinScreen().isC() && mScreenBean2.getCabinScreen().isF()) {
                            mCabin2 = "YCF";
                        }
                    } else {
                        mCabin2 = "";
                    }
                    if (!mScreenBean2.getAirlineScreen().isAll()) {
                        StringBuffer airlinesStr = new StringBuffer();
                        for (int j = 0; j < mScreenBean2.getAirlineScreen().getAirlines().size(); j++) {
                            if (mScreenBean2.getAirlineScreen().getAirlines().get(j).isChecked()) {
                                airlinesStr.append(mScreenBean2.getAirlineScreen().getAirlines().get(j).getCode());
                                airlinesStr.append(" ");
                            }
                        }
                        if (!airlinesStr.toString().contains(beans.get(i).getAirline())) {
                            beans.get(i).setChecked(true);
                        }
                    }
                    if (!beans.get(i).isChecked()) {
                        finalList2.add(beans.get(i));
                    }
                }
            }
            LogUtil.e("mxb777", "1====" + beans2.size());
            LogUtil.e("mxb777", "2====" + beans.size());
            LogUtil.e("mxb777", "3====" + finalList2.size());
            // A changed segment-2 cabin triggers a new search; otherwise the filtered list is
            // shown with the empty state when needed.
            if (!TextUtils.equals(mFlightCabin2, mCabin2)) {
                mFlightCabin2 = mCabin2;
                searchSecondPlane();
            } else {
                adapter2.setData(finalList2);
                lv2.setSelection(0);
                //暂无航班
                if (finalList2.size() == 0) {
                    nullTv2.setVisibility(View.VISIBLE);
                    lv2.setVisibility(View.GONE);
                    calendarLayout2.setVisibility(View.VISIBLE);
                } else {
                    nullTv2.setVisibility(View.GONE);
                    lv2.setVisibility(View.VISIBLE);
                    calendarLayout2.setVisibility(View.GONE);
                }
            }

        }
    }



    /**
     * 价格、时间排序
     */
    private void sortList(final int sort) {
        // Sorts the front segment's raw list in place and updates its label. finalList is built
        // from beans in order, so the filter is reapplied afterwards to carry the new order into
        // the visible list.
        if (LRType == 1) {
            if (beans1 == null || beans1.size() == 0) return;
            Collections.sort(beans1, new Comparator<PlaneSearchResultBean.FlightInfosBean>() {
                @Override
                public int compare(PlaneSearchResultBean.FlightInfosBean lhs, PlaneSearchResultBean.FlightInfosBean rhs) {
                    // The label is set inside compare, so it changes only if the sort compares at
                    // least two flights. Cases 1 and 2 order by the first cabin's price as a
                    // double, and 3 and 4 by departure time.
                    switch (sort) {
                        case 1:
                            sort1 = "价格低到高";
                            return Double.valueOf(lhs.getCabin_infos().get(0).getPrice()).compareTo
                                    (Double.valueOf(rhs.getCabin_infos().get(0).getPrice()));
                        case 2:
                            sort1 = "价格高到低";
                            return Double.valueOf(rhs.getCabin_infos().get(0).getPrice()).compareTo
                                    (Double.valueOf(lhs.getCabin_infos().get(0).getPrice()));
                        case 3:
                            sort1 = "时间早到晚";
                            // Times become "HHmm" text; with two-digit hours and minutes, string
                            // order matches time order.
                            String time1 = lhs.getDpt_time().split(" ")[1].replace(":", "");
                            String time2 = rhs.getDpt_time().split(" ")[1].replace(":", "");
                            return time1.compareTo(time2);
                        case 4:
                            sort1 = "时间晚到早";
                            String time3 = rhs.getDpt_time().split(" ")[1].replace(":", "");
                            String time4 = lhs.getDpt_time().split(" ")[1].replace(":", "");
                            return time3.compareTo(time4);
                        default:
                            return 0;
                    }
                }
            });
            // Without a filter bean, the sorted list is shown directly.
            priceCostTv.setText(sort1);
            if (mScreenBean1 != null) {
                doScreen();
            } else {
                adapter1.setData(beans1);
                lv1.setSelection(0);
            }
        } else {
            if (beans2 == null || beans2.size() == 0) return;
            Collections.sort(beans2, new Comparator<PlaneSearchResultBean.FlightInfosBean>() {
                @Override
                public int compare(PlaneSearchResultBean.FlightInfosBean lhs, PlaneSearchResultBean.FlightInfosBean rhs) {
                    switch (sort) {
                        case 1:
                            sort2 = "价格低到高";
                            return Double.valueOf(lhs.getCabin_infos().get(0).getPrice()).compareTo
                                    (Double.valueOf(rhs.getCabin_infos().get(0).getPrice()));
                        case 2:
                            sort2 = "价格高到低";
                            return Double.valueOf(rhs.getCabin_infos().get(0).getPrice()).compareTo
                                    (Double.valueOf(lhs.getCabin_infos().get(0).getPrice()));
                        case 3:
                            sort2 = "时间早到晚";
                            String time1 = lhs.getDpt_time().split(" ")[1].replace(":", "");
                            String time2 = rhs.getDpt_time().split(" ")[1].replace(":", "");
                            return time1.compareTo(time2);
                        case 4:
                            sort2 = "时间晚到早";
                            String time3 = rhs.getDpt_time().split(" ")[1].replace(":", "");
                            String time4 = lhs.getDpt_time().split(" ")[1].replace(":", "");
                            return time3.compareTo(time4);
                        default:
                            return 0;
                    }
                }
            });
            priceCostTv2.setText(sort2);
            if (mScreenBean2 != null) {
                doScreen();
            } else {
                adapter2.setData(beans2);
                lv2.setSelection(0);
            }
        }
    }

    /**
     * 设置筛选中的机场、航空公司
     */
    private void setScreenPortNAirline() {
        // Rebuilds segment 1's airport and airline filters from the fresh results and preselects
        // the Intent's port codes. Each preselected port adds one to num1. For example, with
        // preset cabin "Y" and a start port, initScreen1 sets num1 to 1, and this raises it to 2.
        if (mScreenBean1 != null || !TextUtils.isEmpty(flightStartPort) || !TextUtils.isEmpty(flightReturnPort)) {
            // Builds the bean if needed, so cabin and time settings exist before the airport and
            // airline parts are replaced below.
            initScreen1();
            PlaneScreenBean.AirportScreen airportScreen = new PlaneScreenBean.AirportScreen();
            airportScreen.setdPort(true);
            airportScreen.setaPort(true);
            List<PlaneScreenBean.AirportScreen.DPort> dPorts = new ArrayList<>();
            List<PlaneScreenBean.AirportScreen.APort> aPorts = new ArrayList<>();
            for (PlaneSearchResultBean.FlightInfosBean bean : beans1) {
                PlaneScreenBean.AirportScreen.DPort dPort = new PlaneScreenBean.AirportScreen.DPort();
                dPort.setName(bean.getDpt_airport_name());
                dPort.setCode(bean.getDpt_airport());
                // Every flight from the preselected airport marks its entry checked and turns off
                // "all departure airports".
                if (!TextUtils.isEmpty(flightStartPort)) {
                    if (TextUtils.equals(flightStartPort, bean.getDpt_airport())) {
                        airportScreen.setdPort(false);
                        dPort.setChecked(true);
                    }
                }
                dPorts.add(dPort);

                PlaneScreenBean.AirportScreen.APort aPort = new PlaneScreenBean.AirportScreen.APort();
                aPort.setName(bean.getArr_airport_name());
                aPort.setCode(bean.getArr_airport());
                if (!TextUtils.isEmpty(flightReturnPort)) {
                    if (TextUtils.equals(flightReturnPort, bean.getArr_airport())) {
                        airportScreen.setaPort(false);
                        aPort.setChecked(true);
                    }
                }
                aPorts.add(aPort);
            }
            for (int i = 0; i < dPorts.size() - 1; i++) {  //外循环是循环的次数
                for (int j = dPorts.size() - 1; j > i; j--)  //内循环是 外循环一次比较的次数
                {
                    if (dPorts.get(i).getCode().equals(dPorts.get(j).getCode())) {
                        dPorts.remove(j);
                    }
                }
            }
            airportScreen.setdPorts(dPorts);
            for (int i = 0; i < aPorts.size() - 1; i++) {  //外循环是循环的次数
                for (int j = aPorts.size() - 1; j > i; j--)  //内循环是 外循环一次比较的次数
                {
                    if (aPorts.get(i).getCode().equals(aPorts.get(j).getCode())) {
                        aPorts.remove(j);
                    }
                }
            }
            if (!TextUtils.isEmpty(flightStartPort)) {
                num1++;
            }
            if (!TextUtils.isEmpty(flightReturnPort)) {
                num1++;
            }
            airportScreen.setaPorts(aPorts);
            mScreenBean1.setAirportScreen(airportScreen);
            // The airline list is rebuilt from the new results with "all" selected, which drops
            // any earlier airline choice.
            PlaneScreenBean.AirlineScreen airlineScreen = new PlaneScreenBean.AirlineScreen();
            airlineScreen.setAll(true);
            List<PlaneScreenBean.AirlineScreen.Airline> airlines = new ArrayList<>();
            for (PlaneSearchResultBean.FlightInfosBean bean : beans1) {
                PlaneScreenBean.AirlineScreen.Airline airline = new PlaneScreenBean.AirlineScreen.Airline();
                airline.setName(bean.getAirline_name());
                airline.setCode(bean.getAirline());
                airlines.add(airline);
            }
            for (int i = 0; i < airlines.size() - 1; i++) {  //外循环是循环的次数
                for (int j = airlines.size() - 1; j > i; j--)  //内循环是 外循环一次比较的次数
                {
                    if (airlines.get(i).getCode().equals(airlines.get(j).getCode())) {
                        airlines.remove(j);
                    }
                }
            }
            airlineScreen.setAirlines(airlines);
            mScreenBean1.setAirlineScreen(airlineScreen);
        }
    }

    /**
     * 往返第一次操作
     */
    private void goOrder1(final PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean, boolean agreement) {
        // Records the segment-1 choice. It fills the summary bar, marks the chosen row selected
        // and every other row unselected, then scrolls right and searches segment 2 again.
        // showPosition must still point at the expanded row in the list the adapter shows.
        calendarHeaderLayout1.setVisibility(View.GONE);
        chooseLayout1.setVisibility(View.VISIBLE);
        dateTv1.setVisibility(View.VISIBLE);
        showDate();
        chooseTimeTv1.setText(flightBean.getDpt_time().split(" ")[1] + "-" + flightBean.getArr_time().split(" ")[1]);
        chooseNumTv1.setText(flightBean.getAirline_name() + " " + flightBean.getFlight_no());
        // Strips ".00" and then ".0" from the price, so "850.00" and "850.0" both become "850".
        // calcPrice below parses this text as an integer, which depends on the fraction being
        // zero.
        choosePriceTv1.setText(cabinBean.getPrice().replace(".00", "").replace(".0", ""));
        adapter1.setShowType(0);
        lv1.setSelection(0);
        isFirst = true;
        if (finalList1 != null && finalList1.size() > 0) {
            finalList1.get(showPosition).setSelected(true);
            for (int i = 0; i < finalList1.size(); i++) {
                if (i != showPosition) {
                    finalList1.get(i).setSelected(false);
                }
            }
        } else {
            beans1.get(showPosition).setSelected(true);
            for (int i = 0; i < beans1.size(); i++) {
                if (i != showPosition) {
                    beans1.get(i).setSelected(false);
                }
            }
        }
        // Moves to segment 2 and reloads its flights; isSecond is reset below so the old second
        // choice no longer counts.
        hsv.fullScroll(View.FOCUS_RIGHT);
        searchSecondPlane();
        PlaneChooseBean bean = new PlaneChooseBean();
        bean.setFlight_no(flightBean.getFlight_no());
        bean.setDpt_airport(flightBean.getDpt_airport());
        bean.setArr_airport(flightBean.getArr_airport());
        bean.setCabin(cabinBean.getCabin());
        bean.setDpt_time(flightBean.getDpt_time());
        bean.setPrice(cabinBean.getPrice());
        // Airport tax "50" and fuel tax "0" are fixed in the summary sent to the detail screen.
        bean.setAirport_tax("50");
        bean.setFuel_tax("0");
        bean.setCabin_info_uuid(cabinBean.getCabin_info_uuid());
        bean.setSource(cabinBean.getSource());
        if (flightBean.isIs_code_share()) {
            bean.setShare_flight_no(flightBean.getShare_flight_no());
        }
        bean.setAirline(flightBean.getAirline());
        bean.setAirline_name(flightBean.getAirline_name());
        bean.setArr_time(flightBean.getArr_time());
        bean.setDpt_airport_name(flightBean.getDpt_airport_name());
        bean.setArr_airport_name(flightBean.getArr_airport_name());
        bean.setDpt_t(flightBean.getDpt_terminal());
        bean.setArr_t(flightBean.getArr_terminal());
        String caterStr = flightBean.isIs_food() ? "有餐食" : "无餐食";
        // Info line: plane type and size, meal flag and cabin name, separated by full-width bars.
        bean.setInfo(flightBean.getPlane_type() + flightBean.getPlane_size() + "｜" + caterStr + "｜" + cabinBean.getCabin_name());
        bean.setDiscount(cabinBean.getDiscount());
        // Agreement is stored as "1" for an agreement fare and "2" otherwise.
        if (agreement) {
            bean.setAgreement("1");
        } else {
            bean.setAgreement("2");
        }
        firstBean = bean;
        // Also resets secondPrice to 0 through calcPrice's type-1 branch.
        calcPrice(Integer.parseInt(choosePriceTv1.getText().toString()), 1);
        this.firstFlightBean = flightBean;
        this.firstCabinBean = cabinBean;
        this.firstAgreement = agreement;
        isSecond = false;
        // Hides the old segment-2 summary and brings back its date strip, matching isSecond being
        // false.
        chooseLayout2.setVisibility(View.GONE);
        calendarHeaderLayout2.setVisibility(View.VISIBLE);
    }

    /**
     * 往返第二次操作
     */
    private void goOrder2(final PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean, boolean agreement) {
        // Records the segment-2 choice the same way as goOrder1, then sends the pair to price
        // verification straight away.
        calendarHeaderLayout2.setVisibility(View.GONE);
        chooseLayout2.setVisibility(View.VISIBLE);
        dateTv2.setVisibility(View.VISIBLE);
        showDate();
        chooseTimeTv2.setText(flightBean.getDpt_time().split(" ")[1] + "-" + flightBean.getArr_time().split(" ")[1]);
        chooseNumTv2.setText(flightBean.getAirline_name() + " " + flightBean.getFlight_no());
        // Same price clean-up as segment 1; the integer parse below depends on it.
        choosePriceTv2.setText(cabinBean.getPrice().replace(".00", "").replace(".0", ""));
        adapter2.setShowType(0);
        lv2.setSelection(0);
        isSecond = true;
        // Selection uses showPosition, set by getTicketData2 when the row was expanded.
        if (finalList2 != null && finalList2.size() > 0) {
            finalList2.get(showPosition).setSelected(true);
            for (int i = 0; i < finalList2.size(); i++) {
                if (i != showPosition) {
                    finalList2.get(i).setSelected(false);
                }
            }
        } else {
            beans2.get(showPosition).setSelected(true);
            for (int i = 0; i < beans2.size(); i++) {
                if (i != showPosition) {
                    beans2.get(i).setSelected(false);
                }
            }
        }
        PlaneChooseBean bean = new PlaneChooseBean();
        bean.setFlight_no(flightBean.getFlight_no());
        bean.setDpt_airport(flightBean.getDpt_airport());
        bean.setArr_airport(flightBean.getArr_airport());
        bean.setCabin(cabinBean.getCabin());
        bean.setDpt_time(flightBean.getDpt_time());
        bean.setPrice(cabinBean.getPrice());
        bean.setAirport_tax("50");
        bean.setFuel_tax("0");
        bean.setCabin_info_uuid(cabinBean.getCabin_info_uuid());
        bean.setSource(cabinBean.getSource());
        if (flightBean.isIs_code_share()) {
            bean.setShare_flight_no(flightBean.getShare_flight_no());
        }
        bean.setAirline(flightBean.getAirline());
        bean.setAirline_name(flightBean.getAirline_name());
        bean.setArr_time(flightBean.getArr_time());
        bean.setDpt_airport_name(flightBean.getDpt_airport_name());
        bean.setArr_airport_name(flightBean.getArr_airport_name());
        bean.setDpt_t(flightBean.getDpt_terminal());
        bean.setArr_t(flightBean.getArr_terminal());
        String caterStr = flightBean.isIs_food() ? "有餐食" : "无餐食";
        bean.setInfo(flightBean.getPlane_type() + flightBean.getPlane_size() + "｜" + caterStr + "｜" + cabinBean.getCabin_name());
        bean.setDiscount(cabinBean.getDiscount());
        if (agreement) {
            bean.setAgreement("1");
        } else {
            bean.setAgreement("2");
        }
        secondBean = bean;
        // Adds this price to the kept first price for the total.
        calcPrice(Integer.parseInt(choosePriceTv2.getText().toString()), 2);
        this.secondFlightBean = flightBean;
        this.secondCabinBean = cabinBean;
        this.secondAgreement = agreement;
        // With both segments chosen, verification follows immediately; its result decides whether
        // to continue or reset.
        planeVerifyPrice();
    }

    /**
     * 重置已选航班
     */
    private void clearChooseFlight() {
        // Resets both choices and the total, shows both date strips again and returns to segment
        // 1. Setting both lists to null makes the next searchFirstPlane chain a new second-segment
        // search.
        totalPriceTv.setText("0");
        calendarHeaderLayout1.setVisibility(View.VISIBLE);
        chooseLayout1.setVisibility(View.GONE);
        calendarHeaderLayout2.setVisibility(View.VISIBLE);
        chooseLayout2.setVisibility(View.GONE);
        hsv.fullScroll(View.FOCUS_LEFT);
        isFirst = false;
        isSecond = false;
        beans1 = null;
        beans2 = null;
    }

    @Override
    protected int getContentResId() {
        // Layout containing the two lists, both calendar blocks and the bottom bars found in
        // initView.
        return R.layout.activity_plane_double_list;
    }
    /**
     * After more than 15 minutes away, the choices are discarded and the flights reloaded, since
     * prices may have changed. The check compares calcOrderTimeDown's result with 15 * 60, i.e.
     * 900 in that method's unit. A pauseTime of 0 means no pause yet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(pauseTime==0L)return;
        String createTime = DateUtils.timeStampToDate(pauseTime, "yyyy-MM-dd HH:mm:ss");
        String endTime = DateUtils.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        long time = DateUtils.calcOrderTimeDown(createTime, endTime, 0);
        if (time > (15 * 60)) {
            ToastUtil.showLong("操作超时，正在为您更新航班列表");
            clearChooseFlight();
            searchFirstPlane();
        }
    }

    /**
     * Records when the user left, for the timeout check in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
    }

    /**
     * Fetches notices for a departure and arrival airport. The flag is cleared before the request,
     * so one attempt is made even if it fails. Only the first notice is shown: level 1 colors the
     * text, and "<HL>" tags and line breaks are removed.
     */
    private void getNotice(String depCode, String arrCode) {
        isFirstNotice = false;
        BasicRequestBean bean = new BasicRequestBean();
        bean.setDep_code(depCode);
        bean.setArr_code(arrCode);
        String json = new Gson().toJson(bean);
        UserRetrofit.builder()
                .getFlightNotice(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<List<FlightNoticeResultBean>>() {
                    @Override
                    protected void onSuccess(ResponseBean<List<FlightNoticeResultBean>> responseBean) {
                        if (responseBean != null) {
                            if (BaseActivity.SUCCESS_RESPONSE.equals(responseBean.getRet_code()) && responseBean.getData().size() > 0) {
                                noticeBeans = responseBean.getData();
                                noticeTv.setVisibility(View.VISIBLE);
                                if (noticeBeans.get(0).getMessage_level() == 1) {
                                    noticeTv.setTextColor(getResources().getColor(R.color.color_e65733));
                                }
                                noticeTv.setText("• " + noticeBeans.get(0).getMessage_title() + "：" + noticeBeans.get(0).getMessage_context()
                                        .replace("<HL>", "").replace("</HL>", "").replace("\n", ""));
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        PlaneChangingDoubleListActivity.this.error(e);
                    }
                });
    }

    /**
     * Writes "MM-dd", "\r" and the weekday into each list's floating date label. If either date
     * fails to parse, neither label changes.
     */
    private void showDate() {
        try {
            String dateTs1 = DateUtils.formatDate("E", new SimpleDateFormat("yyyy-MM-dd").parse(mStartDateStr));
            String dateTs2 = DateUtils.formatDate("E", new SimpleDateFormat("yyyy-MM-dd").parse(mReturnDateStr));
            dateTv1.setText(mStartDateStr.substring(5) + "\r" + dateTs1);
            dateTv2.setText(mReturnDateStr.substring(5) + "\r" + dateTs2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
