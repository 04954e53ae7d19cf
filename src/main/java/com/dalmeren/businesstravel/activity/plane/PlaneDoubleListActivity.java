/*
 * Shows two flight lists side by side in a horizontal scroller, the left for the first leg and the
 * right for the return leg or second segment, and takes the user from search to price check to
 * booking. Searches and cabin lookups go through UserRetrofit on an IO thread, with results
 * handled on the main thread; they fill beans1 and beans2, which doScreen filters into finalList1
 * and finalList2 for the adapters. Choosing a cabin runs a chain of checks and then either fills
 * that leg's summary or detours through a low-price screen whose answer returns in
 * onActivityResult. The second leg can only be expanded once isFirst is set. Choosing it fetches
 * the user configuration, whose success runs planeVerifyPrice and then opens the reserve screen.
 * LRType, showPosition and isShow are shared by the click, scroll, sort and filter paths to know
 * which side is active and which row is expanded.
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
import com.dalmeren.businesstravel.BindEventBus;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.DateRangeSelectActivity;
import com.dalmeren.businesstravel.activity.DateSelectActivity;
import com.dalmeren.businesstravel.adapter.PlaneDoubleAdapter;
import com.dalmeren.businesstravel.adapter.PlaneDoubleCalendarListAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.DateBean;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.PlaneScreenBean;
import com.dalmeren.businesstravel.bean.UserConfigResultBean;
import com.dalmeren.businesstravel.bean.request.BasicRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneChooseBean;
import com.dalmeren.businesstravel.bean.request.PlaneLuggageRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneRuleRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneSearchRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneTicketRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneVerifyPriceRequestBean;
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean;
import com.dalmeren.businesstravel.bean.respone.ExamineResultBean;
import com.dalmeren.businesstravel.bean.respone.FlightNoticeResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneLuggageResultBean;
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
import com.dalmeren.businesstravel.ticket.bean.Configer;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.utils.UserConfigUtils;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class PlaneDoubleListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for the first-leg date picker, the second-leg date picker and the two-date
     * range picker. onClick and the calendar item listeners pass the same values as the literals
     * 1000, 1001 and 1002, so these constants and those literals must stay equal.
     */
    private static final int DATE_SELECT_REQ1 = 1000;
    private static final int DATE_SELECT_REQ2 = 1001;
    private static final int DATE_SELECT_RANGE = 1002;

    private ImageView backIv;
    /**
     * Read from the intent in initView. A value of 1 marks an approval booking, for which eid and
     * mExamineBean are loaded. A value of 2 marks a group booking, for which memberBean and
     * memberListBean are loaded. Any other value loads neither, and code that touches those fields
     * is guarded by the same checks.
     */
    private int set;
    /**
     * Trip type from the intent, default 1. With 1 the second list searches the first route in
     * reverse. With 2 it searches the separate start1/return1 cities as a second segment.
     */
    private int type;
    /**
     * Approval detail id, -1 when the extra is missing. The view-only check in the booking
     * callbacks treats any value below 1 as no approval chosen.
     */
    private int eid;

    private ChooseMemberResultBean memberBean;// 成员查询
    /**
     * Personal bookings hide the travel-standard link, skip the view-only check and the low-price
     * detour, and are sent as is_private in cabin queries.
     */
    private boolean isPersonal;
    /**
     * Today as yyyy-MM-dd with zero-padded month and day, or the approval start when that is
     * later. It is the date at index 0 of both calendar lists and the min bound for the date
     * pickers.
     */
    private String toDateStr;
    private int toYear, toMonth, toDay;
    private MemberListBean memberListBean;
    private ExamineResultBean.ApplyDetailsBean mExamineBean;// 审批
    /**
     * Route notices from getNotice, passed to FlightNoticeActivity when the notice bar is tapped.
     */
    private List<FlightNoticeResultBean> noticeBeans;

    // 往返日期相关
    private RelativeLayout calendarLayout1, calendarLayout2, calendarHeaderLayout1, calendarHeaderLayout2;
    /**
     * 1 while the left (first-leg) list is active, 2 once the scroller reaches its right end. Only
     * the scroll listener changes it. Item clicks, sorting, filtering and doScreen read it to pick
     * their side.
     */
    int LRType = 1;
    private ImageView calendarIv1, calendarIv2, calendarHeaderIv1, calendarHeaderIv2;
    /**
     * These equal the request codes (1 and 2) that goLowPrice and onActivityResult use for each
     * leg.
     */
    public static final int FIRST_LOW_PRICE = 1;
    public static final int SECOND_LOW_PRICE = 2;

    private My2RecyclerView calendarRv1, calendarRv2;
    private My2RecyclerView calendarHeaderRv1, calendarHeaderRv2;
    private PlaneDoubleCalendarListAdapter calendarAdapter1, calendarAdapter2;
    /**
     * Day entries for the two date strips. Both lists receive the same DateBean instances: one per
     * day, starting at toDateStr.
     */
    private List<DateBean> beanList1 = new ArrayList<>(), beanList2 = new ArrayList<>();
    private TextView startDayHeaderTv, returnDayHeaderTv;
    private TextView startDayTv, returnDayTv;

    private LinearLayout leftLayout, rightLayout;
    private TextView nullTv1, nullTv2;

    // 航班list相关
    private ListView lv1, lv2;
    /**
     * One adapter per list. Each shows either the raw results or the filtered list, plus the
     * cabins of at most one expanded row.
     */
    private PlaneDoubleAdapter adapter1, adapter2;
    /**
     * Raw results of the last first-leg search. Starts empty and is set to null by
     * clearChooseFlight.
     */
    private List<PlaneSearchResultBean.FlightInfosBean> beans1 = new ArrayList<>();
    /**
     * Stays null until the first successful second-leg search. searchFirstPlane uses that null to
     * chain a second-leg search after its own result.
     */
    private List<PlaneSearchResultBean.FlightInfosBean> beans2;
    /**
     * Adapter position of the row whose cabins are expanded, or -1 when none is. goOrder1 and
     * goOrder2 use it to mark the chosen row, so it must index the list the adapter currently
     * shows.
     */
    private int showPosition = -1;
    /**
     * True while some row is expanded. A tap on the same row collapses it and clears this flag.
     */
    private boolean isShow = false;

    private String startCity, returnCity, startCity1, returnCity1;

    /**
     * Flight and cabin of each chosen leg. firstFlightBean's arrival feeds the connection-gap
     * check, the same-day departure filter and the low-price screen.
     */
    private PlaneSearchResultBean.FlightInfosBean firstFlightBean, secondFlightBean;
    /**
     * Whether each leg has a chosen cabin. The bottom button, the detail link and the second-list
     * click all depend on these flags.
     */
    private boolean isFirst = false;
    private boolean isSecond = false;
    /**
     * Integer prices of the chosen cabins, as parsed from the trimmed price text. Their sum is
     * shown as the total and compared with the verified price.
     */
    private int firstPrice = 0;
    private int secondPrice = 0;

    /**
     * Airport codes that initScreen2 pre-checks in the second leg's filter. initScreen2 clears
     * them after its first use.
     */
    private String aPortCode, dPortCode;
    /**
     * Filtered views of beans1 and beans2, built by doScreen. When non-empty, click positions
     * index into them rather than into the raw lists.
     */
    private List<PlaneSearchResultBean.FlightInfosBean> finalList1, finalList2;
    /**
     * Last date appended to the calendar lists. The single-date pickers use it as their max bound.
     */
    private String cDate;
    /**
     * Origin and destination airport codes of the first leg, taken from the intent or matched from
     * the city text. searchFirstPlane applies them to the filter once and then clears them.
     */
    private String flightReturnPort, flightStartPort;
    /**
     * Airport codes of the second segment for type 2 trips, resolved the same way as those of the
     * first leg.
     */
    private String flightReturnPort1, flightStartPort1;
    //仓位号
    private String mCabin, mCabin1, mCabin2;
    /**
     * Set to 1 when a preset cabin sends the first search through doScreen, so that the following
     * result also runs setScreenPortNAirline. Reset to 0 there.
     */
    private int MC = 0;
    /**
     * Cabin type sent as base_cabin_type with the last search of each leg. doScreen compares it
     * with mCabin1/mCabin2 to decide whether a new search is needed.
     */
    private String mFlightCabin1 = "";
    private String mFlightCabin2 = "";
    /**
     * Agreement flag returned with each chosen cabin. It is sent with the price check and
     * forwarded to the reserve screen.
     */
    private boolean firstAgreement, secondAgreement;
    /**
     * Number of active filter items per leg, shown as a badge. doScreen treats zero as "no filter"
     * and shows the raw list.
     */
    private int num1, num2;
    /**
     * Filter state for each leg. It is created on demand by initScreen1/initScreen2, replaced by
     * results from PlaneScreenActivity, and read by doScreen.
     */
    private PlaneScreenBean mScreenBean1, mScreenBean2;
    /**
     * Current sort label per leg, shown on the sort button and sent to PlaneSortActivity. Every
     * new search of that leg resets it.
     */
    private String sort1 = "更多排序";
    private String sort2 = "更多排序";

    //顶部横向滑动
    private MyHorizontalScrollView hsv;

    // 去程
    private RelativeLayout chooseLayout1;
    private TextView numTv1, dateTv1, standardTv, noticeTv, btn, chooseTimeTv1, chooseNumTv1, choosePriceTv1;
    private TextView priceCostTv;
    private TextView screenTv;

    // 返程
    private RelativeLayout chooseLayout2;
    private TextView numTv2, dateTv2, chooseTimeTv2, chooseNumTv2, choosePriceTv2;
    private TextView priceCostTv2;
    private TextView screenTv2;

    private TextView totalPriceTv, detailTv;

    /**
     * Chosen cabins. planeVerifyPrice reads their uuid and price, and they are forwarded to the
     * reserve screen.
     */
    private PlaneTicketResultBean.CabinInfosBean firstCabinBean, secondCabinBean;

    // 日期选择相关
    private String mStartDateStr, mReturnDateStr;

    /**
     * Approval window bounds. They are used only when an approval with EXAMINE_CONTROL "0" limits
     * the calendar.
     */
    private String minDate, maxDate;

    /**
     * Wall-clock time of the last onPause; 0 until the first pause. onResume measures the time
     * since then.
     */
    private long pauseTime = 0L;
    /**
     * Cleared on the first notice fetch, so route notices are loaded once per screen.
     */
    private boolean isFirstNotice = true;
    /**
     * Summaries of each chosen leg that the detail link hands to PlaneDoubleShowActivity.
     */
    private PlaneChooseBean firstBean;
    private PlaneChooseBean secondBean;

    // 去程列表点击：展开舱位或收起已展开的航班，右侧激活时先滑回左侧
    private PlaneDoubleAdapter.onItemClickListener onItemClickListener1 = new PlaneDoubleAdapter.onItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Acts only while the left list is active. A tap while the right side is in view just
            // scrolls back to the left.
            if (LRType == 1) {
                // With nothing expanded, the tap loads cabins for that flight. It uses finalList1
                // when filtering produced rows and beans1 otherwise, matching the list the adapter
                // shows.
                if (!isShow) {
                    if (finalList1 != null && finalList1.size() > 0) {
                        getTicketData1(finalList1.get(position), position);
                    } else {
                        getTicketData1(beans1.get(position), position);
                    }
                } else if (finalList1 != null && finalList1.size() > 0) {
                    // Tapping the expanded row again collapses it by resetting the adapter's data.
                    // Tapping another row loads that row's cabins, which replaces the expansion.
                    if (position == showPosition) {
                        adapter1.setData(finalList1);
                        isShow = false;
                    } else {
                        getTicketData1(finalList1.get(position), position);
                    }
                } else if (position == showPosition) {
                    adapter1.setData(beans1);
                    isShow = false;
                } else {
                    getTicketData1(beans1.get(position), position);
                }
            } else {
                hsv.fullScroll(View.FOCUS_LEFT);
            }
        }
    };

    // 返程列表点击：需先选择第一程，左侧激活时先滑到右侧
    private PlaneDoubleAdapter.onItemClickListener onItemClickListener2 = new PlaneDoubleAdapter.onItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // isFirst is set when a first-leg cabin is chosen, either directly or through the
            // low-price result, and clearChooseFlight resets it.
            if (!isFirst) {
                ToastUtil.showLong("请先选择第一程航班");
                return;
            }
            // Same expand/collapse scheme as the first list, using finalList2 or beans2. A tap
            // while the left side is active scrolls to the right instead.
            if (LRType == 2) {
                if (!isShow) {
                    if (finalList2 != null && finalList2.size() > 0) {
                        getTicketData2(finalList2.get(position), position);
                    } else {
                        getTicketData2(beans2.get(position), position);
                    }
                } else if (finalList2 != null && finalList2.size() > 0) {
                    if (position == showPosition) {
                        adapter2.setData(finalList2);
                        isShow = false;
                    } else {
                        getTicketData2(finalList2.get(position), position);
                    }
                } else if (position == showPosition) {
                    adapter2.setData(beans2);
                    isShow = false;
                } else {
                    getTicketData2(beans2.get(position), position);
                }
            } else {
                hsv.fullScroll(View.FOCUS_RIGHT);
            }
        }
    };

    /**
     * Handles results from every screen started for a result. Code 0 is the itinerary detail, 1
     * and 2 the low-price screen per leg, 100 filtering, 101 sorting and 1000–1002 the date
     * pickers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK return from the detail screen refreshes the user configuration. That call's
        // success handler goes on to planeVerifyPrice.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            getUserConfig();
        }

        // Every other result needs a data Intent. A cancelled or empty return changes nothing.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // 选择第一程
                PlaneSearchResultBean.FlightInfosBean bean = (PlaneSearchResultBean.FlightInfosBean) data.getSerializableExtra("flight");
                PlaneTicketResultBean.CabinInfosBean cabinBean = (PlaneTicketResultBean.CabinInfosBean) data.getSerializableExtra("cabin");
                boolean agreement = data.getBooleanExtra("agreement", false);
                calendarHeaderLayout1.setVisibility(View.GONE);
                chooseLayout1.setVisibility(View.VISIBLE);
                dateTv1.setVisibility(View.VISIBLE);
                showDate();
                // Departure and arrival strings hold a date and a time separated by a space.
                // Element 1 of the split is the time, so the row reads like "08:05-10:20".
                chooseTimeTv1.setText(bean.getDpt_time().split(" ")[1] + "-" + bean.getArr_time().split(" ")[1]);
                chooseNumTv1.setText(bean.getAirline_name() + " " + bean.getFlight_no());
                // Trailing ".00" or ".0" is removed so the text parses as an integer below. For
                // example, "1280.00" and "1280.0" both become "1280".
                choosePriceTv1.setText(cabinBean.getPrice().replace(".00", "").replace(".0", ""));
                adapter1.setShowType(0);
                lv1.setSelection(0);
                // isFirst must be true before calcPrice, so that the price is stored as firstPrice
                // rather than shown alone.
                isFirst = true;
                // Scrolling to the right end makes the scroll listener set LRType to 2. The second
                // list is then searched again for the current return date.
                hsv.fullScroll(View.FOCUS_RIGHT);
                searchSecondPlane();

                // Summary of the chosen leg for the detail screen. Airport tax is fixed at "50"
                // and fuel tax at "0" here.
                PlaneChooseBean bean1 = new PlaneChooseBean();
                bean1.setFlight_no(bean.getFlight_no());
                bean1.setDpt_airport(bean.getDpt_airport());
                bean1.setArr_airport(bean.getArr_airport());
                // 设置仓位
                bean1.setCabin(cabinBean.getCabin());
                bean1.setDpt_time(bean.getDpt_time());

                // 设置价格
                bean1.setPrice(cabinBean.getPrice());
                bean1.setAirport_tax("50");
                bean1.setFuel_tax("0");

                // 设置舱位id
                bean1.setCabin_info_uuid(cabinBean.getCabin_info_uuid());
                bean1.setSource(cabinBean.getSource());

                // The shared flight number is copied only for code-share flights.
                if (bean.isIs_code_share()) {
                    bean1.setShare_flight_no(bean.getShare_flight_no());
                }
                // 设置航空名称
                bean1.setAirline(bean.getAirline());
                bean1.setAirline_name(bean.getAirline_name());

                // 航班信息
                bean1.setArr_time(bean.getArr_time());
                bean1.setDpt_airport_name(bean.getDpt_airport_name());
                bean1.setArr_airport_name(bean.getArr_airport_name());
                bean1.setDpt_t(bean.getDpt_terminal());
                bean1.setArr_t(bean.getArr_terminal());
                String food = "无餐食";
                if (bean.isIs_food()) {
                    food = "有餐食";
                }
                // The info text joins plane type and size, the meal text and the cabin name with
                // full-width bars.
                bean1.setInfo(bean.getPlane_type() + bean.getPlane_size()
                        + "｜" + food
                        + "｜" + cabinBean.getCabin_name());
                bean1.setDiscount(cabinBean.getDiscount());
                firstBean = bean1;
                // calcPrice stores the parsed integer as firstPrice and shows firstPrice +
                // secondPrice as the total.
                calcPrice(Integer.parseInt(choosePriceTv1.getText().toString()), 1);
                firstFlightBean = bean;
                firstCabinBean = cabinBean;
                firstAgreement = agreement;
            }
            if (requestCode == 2) {
                // 选择第二程
                PlaneSearchResultBean.FlightInfosBean bean = (PlaneSearchResultBean.FlightInfosBean) data.getSerializableExtra("flight");
                PlaneTicketResultBean.CabinInfosBean cabinBean = (PlaneTicketResultBean.CabinInfosBean) data.getSerializableExtra("cabin");
                boolean agreement = data.getBooleanExtra("agreement", false);
                // Second-leg counterpart of the block above, with the second list's views and
                // fields.
                calendarHeaderLayout2.setVisibility(View.GONE);
                chooseLayout2.setVisibility(View.VISIBLE);
                dateTv2.setVisibility(View.VISIBLE);
                showDate();
                chooseTimeTv2.setText(bean.getDpt_time().split(" ")[1] + "-" + bean.getArr_time().split(" ")[1]);
                chooseNumTv2.setText(bean.getAirline_name() + " " + bean.getFlight_no());
                choosePriceTv2.setText(cabinBean.getPrice().replace(".00", "").replace(".0", ""));

                adapter2.setShowType(0);
                lv2.setSelection(0);
                // isSecond is set before calcPrice, so the total becomes firstPrice + secondPrice.
                // For example, 800 and 650 show 1450.
                isSecond = true;

                PlaneChooseBean bean1 = new PlaneChooseBean();
                bean1.setFlight_no(bean.getFlight_no());
                bean1.setDpt_airport(bean.getDpt_airport());
                bean1.setArr_airport(bean.getArr_airport());

                // 设置仓位
                bean1.setCabin(cabinBean.getCabin());
                bean1.setDpt_time(bean.getDpt_time());

                // 设置价格
                bean1.setPrice(cabinBean.getPrice());
                bean1.setAirport_tax("50");
                bean1.setFuel_tax("0");

                // 设置舱位id
                bean1.setCabin_info_uuid(cabinBean.getCabin_info_uuid());
                bean1.setSource(cabinBean.getSource());
                if (bean.isIs_code_share()) {
                    bean1.setShare_flight_no(bean.getShare_flight_no());
                }
                // 设置航空名称
                bean1.setAirline(bean.getAirline());
                bean1.setAirline_name(bean.getAirline_name());

                // 航班信息
                bean1.setArr_time(bean.getArr_time());
                bean1.setDpt_airport_name(bean.getDpt_airport_name());
                bean1.setArr_airport_name(bean.getArr_airport_name());
                bean1.setDpt_t(bean.getDpt_terminal());
                bean1.setArr_t(bean.getArr_terminal());
                String food = "无餐食";
                if (bean.isIs_food()) {
                    food = "有餐食";
                }
                bean1.setInfo(bean.getPlane_type() + bean.getPlane_size()
                        + "｜" + food
                        + "｜" + cabinBean.getCabin_name());
                bean1.setDiscount(cabinBean.getDiscount());
                secondBean = bean1;
                calcPrice(Integer.parseInt(choosePriceTv2.getText().toString()), 2);
                secondFlightBean = bean;
                secondCabinBean = cabinBean;
                secondAgreement = agreement;
                // Fetching the configuration moves on to price verification, because its success
                // handler calls planeVerifyPrice.
                getUserConfig();
            }
            // A filter result applies to whichever side is active. The returned count becomes the
            // badge when positive; at zero the badge is hidden and doScreen shows the raw list.
            if (requestCode == 100) {
                // 筛选返回
                if (LRType == 1) {
                    mScreenBean1 = (PlaneScreenBean) data.getSerializableExtra("data");
                    num1 = data.getIntExtra("num", 0);
                    if (num1 > 0) {
                        numTv1.setText("" + num1);
                        numTv1.setVisibility(View.VISIBLE);
                    } else {
                        numTv1.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mScreenBean2 = (PlaneScreenBean) data.getSerializableExtra("data");
                    num2 = data.getIntExtra("num", 0);
                    if (num2 > 0) {
                        numTv2.setText("" + num2);
                        numTv2.setVisibility(View.VISIBLE);
                    } else {
                        numTv2.setVisibility(View.INVISIBLE);
                    }
                }
                // doScreen rebuilds the filtered list for that same side from the new screen bean.
                doScreen();
            }
            if (requestCode == 101) {
                // sortList handles codes 1–4. The default 0 (extra missing) matches no case, so
                // every comparison returns 0 and the order is kept.
                sortList(data.getIntExtra("sort", 0));
            }
            // New start date: the date labels and the strip selection are refreshed, and the first
            // leg is searched again. The strip smooth-scrolls because no manager is passed.
            if (requestCode == DATE_SELECT_REQ1) {
                mStartDateStr = data.getStringExtra("date");
                showDate();
                setSelectDate(null, 1);
                setShowDate();
                searchFirstPlane();
            }
            // New return date: the same refresh for the second strip, then only the second leg is
            // searched.
            if (requestCode == DATE_SELECT_REQ2) {
                mReturnDateStr = data.getStringExtra("date");
                showDate();
                setSelectDate(null, 2);
                setShowDate();
                searchSecondPlane();
            }
            // The range picker changes both dates, so both strips are re-selected and both legs
            // searched again.
            if (requestCode == DATE_SELECT_RANGE) {
                mStartDateStr = data.getStringExtra("date1");
                mReturnDateStr = data.getStringExtra("date2");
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
     * The shared toolbar is hidden, and the status bar is made transparent in light mode.
     */
    @Override
    public void initToolBar() {
        mCommonToolbar.setVisibility(View.GONE);
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    /**
     * Reads the intent, resolves airport codes, builds both calendars and lists, wires listeners
     * and starts the first search. The order matters. initCalendar sets toDateStr and cDate before
     * the date lists are filled. initData needs the filled lists and the inflated header views.
     * The list adapters must exist before initListener registers callbacks on them.
     */
    @Override
    public void initView() {
        noticeTv = findViewById(R.id.notice_tv);
        set = getIntent().getIntExtra("set", 0); // 1：审批，2：集团用户
        if (set == 1) {
            // eid and the approval record are read only for approval bookings. Later approval
            // checks rely on set == 1 or on mExamineBean being non-null.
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
        // The travel-standard link is hidden for personal bookings or when the configuration value
        // is "0".
        if (isPersonal || TextUtils.equals(AppConfig.SHOW_TRAVEL_STANDARD, "0")) {
            standardTv.setVisibility(View.GONE);
        } else {
            standardTv.setVisibility(View.VISIBLE);
        }

        type = getIntent().getIntExtra("type", 1);
        startCity = getIntent().getStringExtra("start");
        returnCity = getIntent().getStringExtra("return");
        // Both dates are expected as yyyy-MM-dd. The calendar, label and search code parse or
        // slice them in that form.
        mStartDateStr = getIntent().getStringExtra("date1");
        mReturnDateStr = getIntent().getStringExtra("date2");
        flightStartPort = getIntent().getStringExtra("start_port");          //出发城市机场三字码
        // When no code is passed and the city text contains "机场", one of six airport names is
        // matched to its three-letter code. If nothing matches, the port stays empty and no
        // departure airport is pre-filtered.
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
        // Same name-to-code matching for the first leg's destination.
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
        // City strings end with a three-character code. Titles show the text before it, and
        // searches send the code itself: "NameABC" shows "Name" and searches with "ABC". Strings
        // shorter than three characters would fail here.
        startCityTv.setText(startCity.substring(0, startCity.length() - 3));
        returnCityTv.setText(returnCity.substring(0, returnCity.length() - 3));

        // 标题
        TextView text1Tv = findViewById(com.nortenex.niubi.R.id.text1);
        TextView text2Tv = findViewById(R.id.text2);
        dateTv1 = findViewById(R.id.date_tv1);
        dateTv2 = findViewById(R.id.date_tv2);
        showDate();

        // A two-segment trip titles each list with its own route and hides the single route
        // header. "\r" separates the segment label from the route.
        if (type == 2) {
            startCity1 = getIntent().getStringExtra("start1");
            returnCity1 = getIntent().getStringExtra("return1");
            text1Tv.setText("第1程\r" + startCity.substring(0, startCity.length() - 3) + "-" + returnCity.substring(0, returnCity.length() - 3));
            text2Tv.setText("第2程\r" + startCity1.substring(0, startCity1.length() - 3) + "-" + returnCity1.substring(0, returnCity1.length() - 3));

            TextView titleTv = findViewById(com.nortenex.niubi.R.id.title_tv);
            ImageView titleIv = findViewById(R.id.iv);
            titleTv.setVisibility(View.VISIBLE);
            titleIv.setVisibility(View.GONE);
            startCityTv.setVisibility(View.GONE);
            returnCityTv.setVisibility(View.GONE);

            flightStartPort1 = getIntent().getStringExtra("start_port1");          //出发城市机场三字码
            // Same airport matching for the second segment's origin when no "start_port1" extra is
            // given.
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
            // The second segment's destination code is read from its own "return_port1" extra.
            flightReturnPort1 = getIntent().getStringExtra("return_port1");          //目的地机场三字码
            // Same airport matching for the second segment's destination.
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

        // These codes are pre-checked in the second list's filter. For type 2 they are the
        // segment's own ports. Otherwise the first leg's destination becomes the departure port
        // and its origin the arrival port, because the second list flies back.
        if (type == 2) {
            dPortCode = flightStartPort1;
            aPortCode = flightReturnPort1;
        } else {
            dPortCode = flightReturnPort;
            aPortCode = flightStartPort;
        }

        // A preset cabin from the intent seeds both legs. searchFirstPlane sees mCabin1 and runs
        // the filter before its first request.
        mCabin = getIntent().getStringExtra("cabin");
        mCabin1 = mCabin;
        mCabin2 = mCabin;

        hsv = findViewById(R.id.hsv);
        hsv.setScrollViewListener(new MyHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyHorizontalScrollView scrollView, int i, int i1, int i2, int i3) {
                // scrollY holds the horizontal offset and height the visible width. Their sum
                // equals the child's measured width only when the scroller sits at its right end.
                int scrollY = scrollView.getScrollX();
                int height = scrollView.getWidth();
                int scrollViewMeasuredHeight = hsv.getChildAt(0).getMeasuredWidth();
                // 滑动到最右侧时切换到返程列表
                if (scrollY + height == scrollViewMeasuredHeight) {
                    LogUtil.e("mxb", "滑动到了底部 scrollY=" + scrollY + "height=" + height + "scrollViewMeasuredHeight=" + scrollViewMeasuredHeight);
                    // The inactive left list's header shows plain date text, and the active right
                    // list's header shows its date strip.
                    startDayHeaderTv.setVisibility(View.VISIBLE);
                    calendarHeaderRv1.setVisibility(View.GONE);
                    calendarHeaderIv1.setVisibility(View.GONE);
                    returnDayHeaderTv.setVisibility(View.GONE);
                    calendarHeaderRv2.setVisibility(View.VISIBLE);
                    calendarHeaderIv2.setVisibility(View.VISIBLE);

                    // Any expanded row is forgotten. The right list gets show type 0, the left
                    // list type 1, and each adapter is touched only when its list has results.
                    isShow = false;
                    showPosition = -1;
                    if (beans1 != null && beans1.size() > 0)
                        adapter1.setShowType(1);
                    if (beans2 != null && beans2.size() > 0)
                        adapter2.setShowType(0);

                    leftLayout.setVisibility(View.GONE);
                    rightLayout.setVisibility(View.VISIBLE);

                    // From here on, taps on the left list only scroll back, and sort or filter
                    // actions target the second leg.
                    LRType = 2;
                }
            }

            // The opposite case of the right-end handler: the left list becomes active, its header
            // strip is shown, the right list gets show type 2, and LRType returns to 1.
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

        // The calendar headers are inflated separately and added to the ListViews as header views.
        // Every list position is therefore offset by one.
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

        // Must run first: it sets toDateStr and cDate and puts the first entry in both lists.
        initCalendar();
        // With an approval and EXAMINE_CONTROL "0", dates are limited to the approval window.
        // Otherwise today plus the following 365 days are listed.
        if (set == 1 && TextUtils.equals(AppConfig.EXAMINE_CONTROL, "0")) {            //从审批过来且开启审批管控时，限制可选日期区间
            minDate = mExamineBean.getS_time();
            maxDate = mExamineBean.getE_time();
            examineCalendar();
        } else {
            for (int i = 0; i < 365; i++)
                addDate(cDate, i);
        }

        // Runs after the date lists are final, because examineCalendar replaces the list objects
        // that the calendar adapters are built on.
        initData();
        lv1 = findViewById(R.id.lv1);
        // The header view is added before setAdapter, so it occupies position 0 of the list.
        lv1.addHeaderView(headerView_1);
        adapter1 = new PlaneDoubleAdapter(mContext, toDateStr);
        lv1.setAdapter(adapter1);

        lv1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // dateTv1 appears once the header row has scrolled out of view. At the top it
                // stays visible only after a first leg is chosen.
                if (firstVisibleItem >= 1)
                    dateTv1.setVisibility(View.VISIBLE);
                else {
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
                // Same rule for the second list, keyed on isSecond.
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
        // Runs after every view above is found and both adapters exist, since it registers on all
        // of them.
        initListener();

        // Placeholders until a leg is chosen, when goOrder1 or goOrder2 replace them.
        firstBean = new PlaneChooseBean();
        secondBean = new PlaneChooseBean();
        // Only the first leg is searched here. Its success handler chains the second-leg search
        // because beans2 is still null.
        searchFirstPlane();
    }//是否是个人会员

    /**
     * Routes view clicks to onClick and attaches the adapters' booking, stop and rule callbacks.
     * Each booking callback runs its checks in order (view-only, near departure, seats, and for
     * the second leg the connection gap) and stops at the first that fails. Code-share and source
     * notices then ask for confirmation before goOrder1 or goOrder2.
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

        adapter1.setOnOrderClickListener(new PlaneDoubleAdapter.onOrderClickListener() {
            @Override
            public void onOrderClick(final PlaneSearchResultBean.FlightInfosBean flightBean, final PlaneTicketResultBean.CabinInfosBean cabinBean, final boolean agreement) {
                //只查看不预定的情况
                if (TextUtils.equals(AppConfig.EXAMINE_SHOW, "1") && TextUtils.equals(AppConfig.USER_EXAMINE, "1") && TextUtils.equals(AppConfig.RESERVATION_AUTHORITY, "1") && !isPersonal && eid < 1) {
                    PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "根据您公司的规定，没有选择审批单，仅能查看不能预订。");
                    return;
                }

                // For anything but approval bookings, the distance from now to departure is
                // measured. A value below 3600 sends the user to customer service instead of
                // booking.
                if (set != 1) {
                    long distance = DateUtils.getDistanceSeconds(DateUtils.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"), flightBean.getDpt_time());
                    if (distance < 3600) {
                        PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "因临近航班，为保证快速出票，请您联系客服出票：" + AppConfig.SERVICE_TEL_PHONE);
                        return;
                    }
                }

                // A seat count of "A" skips this check. Any other value is parsed as the number of
                // seats and compared with the travellers: confirmed certificates for group
                // bookings, approval persons for approval bookings. For example, 2 seats with 3
                // travellers blocks the booking.
                if (!cabinBean.getNum().equals("A")) {
                    int farePrice = Integer.parseInt(cabinBean.getNum());
                    //出行人数大于余票数时不能预订
                    if (set == 2) {
                        if (memberBean.getConfirm_certificate_ids().size() > farePrice) {
                            PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "余票数量小于已选择出行人数，无法预订，请选择其它票量充足航班舱位或者联系客服");
                            return;
                        }
                    } else if (set == 1) {
                        if (mExamineBean.getApproval_persons().size() > farePrice) {
                            PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "余票数量小于已选择审批单内出行人数，无法预订，请选择其它票量充足航班舱位或者联系客服");
                            return;
                        }
                    }
                }


                // A code-share flight first shows a notice. Only its continue button goes on, into
                // the same source check as the plain path below.
                if (!TextUtils.isEmpty(flightBean.getShare_flight_no())) {
                    PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "共享航班提示", "此航班为共享航班，如果主飞航班超售，持有共享航班机票的旅客可能会被延后安排登机。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                        @Override
                        public void onBtnClick() {
                            // Sources other than "1" and "3" book directly. Those two sources
                            // first show a refund notice, and the two carrier codes checked here
                            // add a line about the itinerary receipt.
                            if (!TextUtils.equals(cabinBean.getSource(), "1") && !TextUtils.equals(cabinBean.getSource(), "3")) {
                                goOrder1(flightBean, cabinBean, agreement);
                            } else {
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
                            }

                        }
                    }, "取消");
                } else {
                    // Same source and carrier branching for flights without a shared flight
                    // number.
                    if (!TextUtils.equals(cabinBean.getSource(), "1") && !TextUtils.equals(cabinBean.getSource(), "3")) {
                        goOrder1(flightBean, cabinBean, agreement);
                    } else {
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
                    }
                }
            }
        });

        // Same checks as the first leg, plus a connection-gap check before the code-share step.
        adapter2.setOnOrderClickListener(new PlaneDoubleAdapter.onOrderClickListener() {
            @Override
            public void onOrderClick(final PlaneSearchResultBean.FlightInfosBean flightBean, final PlaneTicketResultBean.CabinInfosBean cabinBean, final boolean agreement) {
                //只查看不预定的情况
                if (TextUtils.equals(AppConfig.EXAMINE_SHOW, "1") && TextUtils.equals(AppConfig.USER_EXAMINE, "1") && TextUtils.equals(AppConfig.RESERVATION_AUTHORITY, "1") && !isPersonal && eid < 1) {
                    PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "根据您公司的规定，没有选择审批单，仅能查看不能预订。");
                    return;
                }

                if (set != 1) {
                    long distance = DateUtils.getDistanceSeconds(DateUtils.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"), flightBean.getDpt_time());
                    if (distance < 3600) {
                        PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "因临近航班，为保证快速出票，请您联系客服出票：" + AppConfig.SERVICE_TEL_PHONE);
                        return;
                    }
                }

                if (!cabinBean.getNum().equals("A")) {
                    int farePrice = Integer.parseInt(cabinBean.getNum());
                    //出行人数大于余票数时不能预订
                    if (set == 2) {
                        if (memberBean.getConfirm_certificate_ids().size() > farePrice) {
                            PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "余票数量小于已选择出行人数，无法预订，请选择其它票量充足航班舱位或者联系客服");
                            return;
                        }
                    } else if (set == 1) {
                        if (mExamineBean.getApproval_persons().size() > farePrice) {
                            PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "余票数量小于已选择审批单内出行人数，无法预订，请选择其它票量充足航班舱位或者联系客服");
                            return;
                        }
                    }
                }

                // The gap runs from the first leg's arrival to this flight's departure.
                // firstFlightBean is assigned in the same step that sets isFirst, which the item
                // click requires. A value below 5400 matches the 90-minute limit in the message.
                long distance = DateUtils.getDistanceSeconds(firstFlightBean.getArr_time(), flightBean.getDpt_time());
                if (distance < 5400) {
                    PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "由于联程中转时间小于90分钟，如需预订，请联系客服线" + AppConfig.SERVICE_TEL_PHONE);
                    return;
                }


                if (!TextUtils.isEmpty(flightBean.getShare_flight_no())) {
                    PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "共享航班提示", "此航班为共享航班，如果主飞航班超售，持有共享航班机票的旅客可能会被延后安排登机。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                        @Override
                        public void onBtnClick() {
                            if (!TextUtils.equals(cabinBean.getSource(), "1") && !TextUtils.equals(cabinBean.getSource(), "3")) {
                                goOrder2(flightBean, cabinBean, agreement);
                            } else {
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
                            }

                        }
                    }, "取消");
                } else {
                    if (!TextUtils.equals(cabinBean.getSource(), "1") && !TextUtils.equals(cabinBean.getSource(), "3")) {
                        goOrder2(flightBean, cabinBean, agreement);
                    } else {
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
                    }
                }
            }
        });

        /*经停*/
        adapter1.setOnStopClickListener(new PlaneDoubleAdapter.OnStopClickListener() {
            @Override
            public void onStopClick(String flt_no, String dpt_date) {
                // Both lists open the same stop-over lookup with the row's flight number and
                // departure date.
                getPlaneStop(flt_no, dpt_date);
            }
        });
        adapter2.setOnStopClickListener(new PlaneDoubleAdapter.OnStopClickListener() {
            @Override
            public void onStopClick(String flt_no, String dpt_date) {
                getPlaneStop(flt_no, dpt_date);
            }
        });

        /*规则退改*/
        adapter1.setOnRuleClickListener(new PlaneDoubleAdapter.OnRuleClickListener() {
            @Override
            public void onRuleClick(PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean) {
                // The rule lookup chains into the luggage lookup before the combined screen opens.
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
     * Sets toDateStr to today and seeds both calendar lists with a "今天" entry. cDate starts there
     * so addDate can extend from it.
     */
    private void initCalendar() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        toYear = c.get(Calendar.YEAR);
        toMonth = c.get(Calendar.MONTH) + 1;
        toDay = c.get(Calendar.DAY_OF_MONTH);

        // Month and day below 10 get a leading zero. For example, month 3 and day 7 give "-03-07",
        // matching the yyyy-MM-dd pattern used everywhere else.
        if (toMonth < 10 && toDay < 10) {
            toDateStr = toYear + "-0" + toMonth + "-0" + toDay;
        } else if (toMonth < 10) {
            toDateStr = toYear + "-0" + toMonth + "-" + toDay;
        } else if (toDay < 10) {
            toDateStr = toYear + "-" + toMonth + "-0" + toDay;
        } else {
            toDateStr = toYear + "-" + toMonth + "-" + toDay;
        }


        // The same DateBean instance goes into both lists, so both strips start from the same day.
        DateBean siat = new DateBean(toDateStr, "今天", toYear, toMonth, toDay);
        beanList1.add(siat);
        beanList2.add(siat);

        cDate = toDateStr;
    }

    /**
     * Appends the day after the given date to both lists and advances cDate to it. Repeated calls
     * with cDate therefore build consecutive days. Index 0 labels the first added day "明天". Other
     * days take the weekday from DateUtils.formatDate, or an empty label if parsing fails.
     */
    private void addDate(String date, int i) {
        date = DateUtils.getDayAfter(date);
        String dayStr;
        try {
            dayStr = DateUtils.formatDate("E", new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (Exception e) {
            e.printStackTrace();
            dayStr = "";
        }

        dayStr = i == 0 ? "明天" : dayStr;

        // Year, month and day are parsed from the three parts of the yyyy-MM-dd string.
        DateBean bean1 = new DateBean(date, dayStr, Integer.parseInt(date.split("-")[0]),
                Integer.parseInt(date.split("-")[1]), Integer.parseInt(date.split("-")[2]));

        beanList1.add(bean1);
        beanList2.add(bean1);

        cDate = date;
    }

    /**
     * Builds the two date strips. Each strip appears twice, in the calendar area and in the list
     * header, and both rows of one leg share one adapter. An item click updates that leg's date,
     * or opens the range picker when the pick would put the start after the return.
     */
    private void initData() {
        calendarAdapter1 = new PlaneDoubleCalendarListAdapter(beanList1);
        calendarAdapter2 = new PlaneDoubleCalendarListAdapter(beanList2);

        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        LinearLayoutManager manager2 = new LinearLayoutManager(mContext);

        // Each RecyclerView needs its own LayoutManager, so the header rows get managers 3 and 4.
        LinearLayoutManager manager3 = new LinearLayoutManager(mContext);
        LinearLayoutManager manager4 = new LinearLayoutManager(mContext);

        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager4.setOrientation(LinearLayoutManager.HORIZONTAL);

        calendarRv1.setLayoutManager(manager1);
        calendarRv2.setLayoutManager(manager2);

        calendarRv1.setAdapter(calendarAdapter1);
        calendarRv2.setAdapter(calendarAdapter2);

        calendarHeaderRv1.setLayoutManager(manager3);
        calendarHeaderRv2.setLayoutManager(manager4);

        calendarHeaderRv1.setAdapter(calendarAdapter1);
        calendarHeaderRv2.setAdapter(calendarAdapter2);

        calendarAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A start later than the current return can't be applied alone, so the range
                // picker (1002) opens with both current dates. An equal date is accepted.
                String date = beanList1.get(position).getDate();

                try {
                    if (new SimpleDateFormat("yyyy-MM-dd").parse(date).compareTo(new SimpleDateFormat("yyyy-MM-dd").parse(mReturnDateStr)) > 0) {
                        Intent intent = new Intent(mContext, DateRangeSelectActivity.class);
                        intent.putExtra("from", "flight");
                        intent.putExtra("start", mStartDateStr);
                        intent.putExtra("end", mReturnDateStr);

                        // Approval bookings under EXAMINE_CONTROL "0" bound the range picker to
                        // the approval window.
                        if (mExamineBean != null && TextUtils.equals(AppConfig.EXAMINE_CONTROL, "0")) {
                            intent.putExtra("min", mExamineBean.getS_time());
                            intent.putExtra("max", mExamineBean.getE_time());
                        }

                        startActivityForResult(intent, 1002);
                    } else {
                        // Otherwise the start date is applied: both rows jump to the position, the
                        // labels refresh, and the first leg is searched again.
                        mStartDateStr = beanList1.get(position).getDate();
                        calendarAdapter1.setSelect(position);
                        manager1.scrollToPositionWithOffset(position, 0);
                        manager3.scrollToPositionWithOffset(position, 0);
                        setShowDate();
                        searchFirstPlane();
                        showDate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        calendarAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String date = beanList2.get(position).getDate();

                try {
                    // A return earlier than the current start opens the range picker instead of
                    // being applied.
                    if (new SimpleDateFormat("yyyy-MM-dd").parse(mStartDateStr).compareTo(new SimpleDateFormat("yyyy-MM-dd").parse(date)) > 0) {
                        Intent intent = new Intent(mContext, DateRangeSelectActivity.class);
                        intent.putExtra("from", "flight");
                        intent.putExtra("start", mStartDateStr);
                        intent.putExtra("end", mReturnDateStr);

                        if (mExamineBean != null && TextUtils.equals(AppConfig.EXAMINE_CONTROL, "0")) {
                            intent.putExtra("min", mExamineBean.getS_time());
                            intent.putExtra("max", mExamineBean.getE_time());
                        }

                        startActivityForResult(intent, 1002);
                    } else {
                        // The return date is applied to both second-leg rows, and only the second
                        // leg is searched again.
                        mReturnDateStr = beanList2.get(position).getDate();
                        calendarAdapter2.setSelect(position);
                        manager2.scrollToPositionWithOffset(position, 0);
                        manager4.scrollToPositionWithOffset(position, 0);
                        setShowDate();
                        searchSecondPlane();
                        showDate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Both strips start with index 0 selected. A start or return date other than today then
        // moves the selection and both rows to its position.
        calendarAdapter1.setSelect(0);
        calendarAdapter2.setSelect(0);

        if (!TextUtils.equals(toDateStr, mStartDateStr)) {
            setSelectDate(manager1, 1);
            setSelectDate(manager3, 1);
        }
        if (!TextUtils.equals(toDateStr, mReturnDateStr)) {
            setSelectDate(manager2, 2);
            setSelectDate(manager4, 2);
        }
    }

    /**
     * Moves a leg's strip selection to its current date. The value from DateUtils.getTimeDistance
     * between toDateStr and that date is used directly as the list position. Entry 0 of the list
     * is toDateStr, with one entry per following day. With a manager it jumps that one row; with
     * null it smooth-scrolls both the body and header rows. A parse failure skips the move but
     * still refreshes the labels.
     */
    private void setSelectDate(LinearLayoutManager manager, int type) {

        try {
            long distance = DateUtils.getTimeDistance(new SimpleDateFormat("yyyy-MM-dd").parse(toDateStr),
                    type == 1 ? new SimpleDateFormat("yyyy-MM-dd").parse(mStartDateStr) : new SimpleDateFormat("yyyy-MM-dd").parse(mReturnDateStr));
            if(manager == null){
                if(type == 1){
                    calendarRv1.smoothScrollToPosition((int) distance);
                    calendarHeaderRv1.smoothScrollToPosition((int) distance);
                }else{
                    calendarRv2.smoothScrollToPosition((int) distance);
                    calendarHeaderRv2.smoothScrollToPosition((int) distance);
                }
            }else{
                manager.scrollToPositionWithOffset((int) distance, 0);
            }

            if (type == 1)
                calendarAdapter1.setSelect((int) distance);
            else
                calendarAdapter2.setSelect((int) distance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setShowDate();
    }

    /**
     * Writes "MM-dd weekday" for both dates into the calendar area and the list headers.
     * substring(5) drops the "yyyy-" prefix. A parse failure leaves the weekday empty but still
     * writes the dates.
     */
    private void setShowDate() {
        String dayStr1 = "", dayStr2 = "";
        try {
            dayStr1 = DateUtils.formatDate("E", new SimpleDateFormat("yyyy-MM-dd").parse(mStartDateStr));
            dayStr2 = DateUtils.formatDate("E", new SimpleDateFormat("yyyy-MM-dd").parse(mReturnDateStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        startDayTv.setText(mStartDateStr.substring(5) + " " + dayStr1);
        returnDayTv.setText(mReturnDateStr.substring(5) + " " + dayStr2);
        startDayHeaderTv.setText(mStartDateStr.substring(5) + " " + dayStr1);
        returnDayHeaderTv.setText(mReturnDateStr.substring(5) + " " + dayStr2);
    }

    /**
     * Rebuilds both lists for an approval window. New list objects are assigned, so this must run
     * before initData builds the adapters over them. Days are appended one at a time until maxDate
     * is reached or 365 days have been added.
     */
    private void examineCalendar() {
        beanList1 = new ArrayList<>();
        beanList2 = new ArrayList<>();

        try {
            // The list starts at the later of today and the window start. If today is earlier,
            // toDateStr moves up to the window start; otherwise the window start moves up to
            // today.
            if (new SimpleDateFormat("yyyy-MM-dd").parse(toDateStr).before(new SimpleDateFormat("yyyy-MM-dd").parse(minDate))) {
                toDateStr = minDate;
            } else {
                minDate = toDateStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // cDate now marks the first entry, and the loop below extends from it.
        cDate = toDateStr;

        String dayStr;
        try {
            dayStr = DateUtils.formatDate("E", new SimpleDateFormat("yyyy-MM-dd").parse(minDate));
        } catch (Exception e) {
            e.printStackTrace();
            dayStr = "";
        }

        DateBean b = new DateBean(minDate, dayStr, Integer.parseInt(minDate.split("-")[0]),
                Integer.parseInt(minDate.split("-")[1]), Integer.parseInt(minDate.split("-")[2]));

        beanList1.add(b);
        beanList2.add(b);

        // A one-day window leaves a single entry in each list.
        if (TextUtils.equals(minDate, maxDate)) {
            return;
        }

        for (int i = 0; i < 365; i++) {
            String nextDate = DateUtils.getDayAfter(cDate);
            try {
                dayStr = DateUtils.formatDate("E", new SimpleDateFormat("yyyy-MM-dd").parse(nextDate));
            } catch (Exception e) {
                e.printStackTrace();
                dayStr = "";
            }

            b = new DateBean(nextDate, dayStr, Integer.parseInt(nextDate.split("-")[0]),
                    Integer.parseInt(nextDate.split("-")[1]), Integer.parseInt(nextDate.split("-")[2]));

            beanList1.add(b);
            beanList2.add(b);

            cDate = nextDate;

            // The loop stops at maxDate, so the last entry is the window end and cDate equals
            // maxDate.
            if (TextUtils.equals(maxDate, cDate)) {
                break;
            }
        }
    }

    /**
     * Loads the first leg's flights for mStartDateStr, after resetting the sort label and the
     * expanded row. While a preset cabin exists and no cabin has been searched yet, it takes the
     * filter path instead; that path records the cabin in mFlightCabin1 and calls back here to
     * search with it. Results replace beans1 and are filtered by doScreen.
     */
    private void searchFirstPlane() {
        showPosition = -1;
        sort1 = "更多排序";
        priceCostTv.setText("更多排序");


        // Example: with mCabin1 "Y" and mFlightCabin1 empty, initScreen1 sets num1 to 1 and ticks
        // Y. doScreen finds that mFlightCabin1 differs, sets it to "Y" and calls this method
        // again. The second call takes the request branch with base_cabin_type "Y".
        if (!TextUtils.isEmpty(mCabin1) && TextUtils.isEmpty(mFlightCabin1)) {
            MC = 1;
            initScreen1();
            doScreen();
            // Runs after that nested call returns, so the second leg also searches with the preset
            // cabin.
            mFlightCabin2 = mCabin;
        } else {
            PlaneSearchRequestBean bean = new PlaneSearchRequestBean();
            bean.setMember_id(UserManager.getUserId());
            bean.setFlight_type("01");
            // The last three characters of each city string are its code.
            bean.setDpt_city(startCity.substring(startCity.length() - 3));
            bean.setArr_city(returnCity.substring(returnCity.length() - 3));
            bean.setDpt_date(mStartDateStr);
            if (!TextUtils.isEmpty(mFlightCabin1))
                bean.setBase_cabin_type(mFlightCabin1);


            String json = new Gson().toJson(bean);


            // The progress dialog is dismissed on every outcome: here, in the chained second
            // search, or in the error branches.
            mContext.showProDialog();
            UserRetrofit.builder()
                    .planeSearch(json)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseResponseObserver<PlaneSearchResultBean>() {
                        @Override
                        protected void onSuccess(ResponseBean<PlaneSearchResultBean> o) {
                            if (o != null) {
                                if (SUCCESS_RESPONSE.equals(o.getRet_code())) {
                                    // When the second leg was never loaded, searchSecondPlane
                                    // starts and dismisses the shared dialog itself. Otherwise the
                                    // dialog is dismissed here.
                                    if (beans2 == null) {
                                        adapter1.setShowType(0);
                                        searchSecondPlane();
                                    } else {
                                        mContext.dismissProDialog();
                                    }

                                    if (o.getData().getFlight_infos() != null && o.getData().getFlight_infos().size() != 0) {

                                        nullTv1.setVisibility(View.GONE);
                                        lv1.setVisibility(View.VISIBLE);
                                        calendarLayout1.setVisibility(View.GONE);

                                        beans1 = o.getData().getFlight_infos();
                                        adapter1.setData(beans1);
                                        lv1.setSelection(0);
                                        // Row clicks are attached only once there is data to
                                        // index.
                                        adapter1.setOnItemClickListener(onItemClickListener1);

                                        // Preset airports or a preset cabin are applied to the
                                        // filter once. setScreenPortNAirline ticks them, then MC
                                        // and the port fields are cleared so later searches don't
                                        // tick them again.
                                        if (MC > 0 || !TextUtils.isEmpty(flightStartPort) || !TextUtils.isEmpty(flightReturnPort)) {
                                            setScreenPortNAirline();
                                            MC = 0;
                                            flightStartPort = "";
                                            flightReturnPort = "";
                                        }
                                        // The filter is applied to the side that LRType names.
                                        doScreen();

                                    } else {
                                        ToastUtil.showLong("无查询结果");
                                        lv1.setOnItemClickListener(null);
                                        nullTv1.setVisibility(View.VISIBLE);
                                        lv1.setVisibility(View.GONE);
                                        calendarLayout1.setVisibility(View.VISIBLE);
                                    }

                                    // Notices are loaded at most once per screen, using the
                                    // airports of the first listed flight.
                                    if (isFirstNotice && beans1.size() > 0) {
                                        getNotice(beans1.get(0).getDpt_airport(),
                                                beans1.get(0).getArr_airport());
                                    }

                                } else if ("200014".equals(o.getRet_code())) {
                                    mContext.dismissProDialog();
                                    PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", o.getRet_msg() + "：" + AppConfig.SERVICE_TEL_PHONE, "确定", new PopupWindowUtils.OnBtnClickListener() {
                                        @Override
                                        public void onBtnClick() {

                                        }
                                    }, "");
                                } else if (TOKEN_RESPONSE.equals(o.getRet_code())) {
                                    Login();
                                } else {
                                    mContext.dismissProDialog();
                                    // "40001" closes the screen. Other codes show the empty state
                                    // together with the calendar.
                                    if ("40001".equals(o.getRet_code())) {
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
                            // Timeouts and socket errors only show a network toast. Other errors
                            // go through the shared error handler.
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
     * Loads the second list for mReturnDateStr. For type 1 the cities are swapped so the list
     * flies back; for type 2 it uses the second segment's cities. The cabin sent is mFlightCabin2.
     * Results replace beans2, then initScreen2 builds the filter once and doScreen runs for the
     * side LRType names.
     */
    private void searchSecondPlane() {
        showPosition = -1;
        sort2 = "更多排序";
        priceCostTv2.setText("更多排序");
        PlaneSearchRequestBean requestBean = new PlaneSearchRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        requestBean.setFlight_type("01");
        if (type == 1) {
            requestBean.setDpt_city(returnCity.substring(returnCity.length() - 3));
            requestBean.setArr_city(startCity.substring(startCity.length() - 3));
        } else if (type == 2) {
            requestBean.setDpt_city(startCity1.substring(startCity1.length() - 3));
            requestBean.setArr_city(returnCity1.substring(returnCity1.length() - 3));
        }
        requestBean.setDpt_date(mReturnDateStr);
        if (!TextUtils.isEmpty(mFlightCabin2)) requestBean.setBase_cabin_type(mFlightCabin2);
        String json = new Gson().toJson(requestBean);
        mContext.showProDialog();
        UserRetrofit.builder().planeSearch(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneSearchResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneSearchResultBean> data) {
                        // Dismissed at the start of every response, including the dialog that
                        // searchFirstPlane handed over.
                        mContext.dismissProDialog();
                        if (data != null) {
                            if (SUCCESS_RESPONSE.equals(data.getRet_code())) {
                                if (data.getData().getFlight_infos() != null && data.getData().getFlight_infos().size() != 0) {
                                    // On the first load beans2 is still null, and adapter2 gets
                                    // show type 2, the same type the left-side state gives the
                                    // inactive list.
                                    if (beans2 == null) {
                                        adapter2.setShowType(2);
                                        nullTv2.setVisibility(View.VISIBLE);
                                        lv2.setVisibility(View.GONE);
                                        calendarLayout2.setVisibility(View.VISIBLE);
                                    }
                                    nullTv2.setVisibility(View.GONE);
                                    lv2.setVisibility(View.VISIBLE);
                                    calendarLayout2.setVisibility(View.GONE);
                                    beans2 = data.getData().getFlight_infos();
                                    adapter2.setData(beans2);
                                    lv2.setSelection(0);
                                    adapter2.setOnItemClickListener(onItemClickListener2);
                                    // initScreen2 returns early once mScreenBean2 exists, so the
                                    // pre-checked ports apply only on the first load.
                                    initScreen2();
                                    doScreen();
                                } else {
                                    ToastUtil.showLong("无查询结果");
                                    lv2.setOnItemClickListener(null);
                                    nullTv2.setVisibility(View.VISIBLE);
                                    lv2.setVisibility(View.GONE);
                                    calendarLayout2.setVisibility(View.VISIBLE);
                                }
                            } else if ("200014".equals(data.getRet_code())) {
                                PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", data.getRet_msg() + "：" + AppConfig.SERVICE_TEL_PHONE, "确定", new PopupWindowUtils.OnBtnClickListener() {
                                    @Override
                                    public void onBtnClick() {
                                    }
                                }, "");
                            } else if (TOKEN_RESPONSE.equals(data.getRet_code())) {
                                Login();
                            } else {
                                // Any other code shows the server message and the empty state.
                                ToastUtil.showLong(data.getRet_msg());
                                nullTv2.setVisibility(View.VISIBLE);
                                lv2.setVisibility(View.GONE);
                                calendarLayout2.setVisibility(View.VISIBLE);
                            }
                        } else ToastUtil.showShort("服务端异常，请稍后再试");
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        if (e instanceof InterruptedIOException || e instanceof SocketException) {
                            dismissProDialog();
                            ToastUtil.showShort("当前网络环境差，请检查网络连接状况");
                        } else error(e);
                    }
                });
    }

    /**
     * 获取航班舱位信息
     *
     * @param flightsBean 航班信息
     */
    private void getTicketData1(final PlaneSearchResultBean.FlightInfosBean flightsBean, final int position) {
        // Posts the cabin query for one flight. The cabin type mCabin1 limits the answer when set.
        // Approval bookings add the approval id, and group bookings add the member ids from
        // memberListBean. A non-empty answer makes the row at the given position the expanded one.
        PlaneTicketRequestBean requestBean = new PlaneTicketRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        requestBean.setFlight_info_uuid(flightsBean.getFlight_info_uuid());
        if (!TextUtils.isEmpty(mCabin1)) requestBean.setBase_cabin_type(mCabin1);
        if (set == 1) {
            requestBean.setApproval_detail_id(eid + "");
        } else if (set == 2) {
            List<String> member_ids = new ArrayList<>();
            // Group bookings need memberListBean from the intent here.
            for (MemberListBean.MemberBean bean : memberListBean.getMemberBeans()) {
                member_ids.add(bean.getMemberId());
            }
            requestBean.setPassenger_member_ids(member_ids);
        }
        requestBean.setIs_private(isPersonal);
        String json = new Gson().toJson(requestBean);
        mContext.showProDialog();
        UserRetrofit.builder().planeSearchTicket(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneTicketResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneTicketResultBean> data) {
                        mContext.dismissProDialog();
                        if (data != null) {
                            if (SUCCESS_RESPONSE.equals(data.getRet_code())) {
                                // An empty cabin list only shows a toast, and the previous
                                // expansion stays as it was.
                                if (data.getData().getCabin_infos().size() == 0) {
                                    ToastUtil.showLong("此航班无可售舱位");
                                } else {
                                    isShow = true;
                                    showPosition = position;
                                    // The row's first cabin takes the price and discount of the
                                    // answer's first cabin, so the row shows the refreshed
                                    // figures. The list written is the one the adapter shows. The
                                    // discount arrives as a string and is parsed to a double.
                                    if (finalList1 != null && finalList1.size() > 0) {
                                        finalList1.get(position).getCabin_infos().get(0).setPrice(data.getData().getCabin_infos().get(0).getPrice());
                                        finalList1.get(position).getCabin_infos().get(0).setDiscount(Double.parseDouble(data.getData().getCabin_infos().get(0).getDiscount()));
                                    } else {
                                        beans1.get(position).getCabin_infos().get(0).setPrice(data.getData().getCabin_infos().get(0).getPrice());
                                        beans1.get(position).getCabin_infos().get(0).setDiscount(Double.parseDouble(data.getData().getCabin_infos().get(0).getDiscount()));
                                    }
                                    adapter1.setSubDate(data.getData().getCabin_infos(), position);
                                    // The +1 skips the header view at ListView position 0.
                                    lv1.setSelection(position + 1);
                                }
                            } else if (TOKEN_RESPONSE.equals(data.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(data.getRet_msg());
                            }
                        } else ToastUtil.showShort("服务端异常，请稍后再试");
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    /**
     * 获取航班舱位信息
     *
     * @param flightsBean 航班信息
     */
    private void getTicketData2(final PlaneSearchResultBean.FlightInfosBean flightsBean, final int position) {
        // Second-leg counterpart of the cabin query, using mCabin2, finalList2 or beans2, adapter2
        // and lv2.
        PlaneTicketRequestBean requestBean = new PlaneTicketRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        requestBean.setFlight_info_uuid(flightsBean.getFlight_info_uuid());
        if (!TextUtils.isEmpty(mCabin2)) requestBean.setBase_cabin_type(mCabin2);
        if (set == 1) {
            requestBean.setApproval_detail_id(eid + "");
        } else if (set == 2) {
            List<String> member_ids = new ArrayList<>();
            for (MemberListBean.MemberBean bean : memberListBean.getMemberBeans()) {
                member_ids.add(bean.getMemberId());
            }
            requestBean.setPassenger_member_ids(member_ids);
        }
        requestBean.setIs_private(isPersonal);
        String json = new Gson().toJson(requestBean);
        mContext.showProDialog();
        UserRetrofit.builder().planeSearchTicket(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneTicketResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneTicketResultBean> data) {
                        mContext.dismissProDialog();
                        if (data != null) {
                            if (SUCCESS_RESPONSE.equals(data.getRet_code())) {
                                if (data.getData().getCabin_infos().size() == 0) {
                                    ToastUtil.showLong("此航班无可售舱位");
                                } else {
                                    isShow = true;
                                    showPosition = position;
                                    if (finalList2 != null && finalList2.size() > 0) {
                                        finalList2.get(position).getCabin_infos().get(0).setPrice(data.getData().getCabin_infos().get(0).getPrice());
                                        finalList2.get(position).getCabin_infos().get(0).setDiscount(Double.parseDouble(data.getData().getCabin_infos().get(0).getDiscount()));
                                    } else {
                                        beans2.get(position).getCabin_infos().get(0).setPrice(data.getData().getCabin_infos().get(0).getPrice());
                                        beans2.get(position).getCabin_infos().get(0).setDiscount(Double.parseDouble(data.getData().getCabin_infos().get(0).getDiscount()));
                                    }
                                    adapter2.setSubDate(data.getData().getCabin_infos(), position);
                                    // The +1 skips the second list's header view.
                                    lv2.setSelection(position + 1);
                                }
                            } else if (TOKEN_RESPONSE.equals(data.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(data.getRet_msg());
                            }
                        } else ToastUtil.showShort("服务端异常，请稍后再试");
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    // 经停信息
    private void getPlaneStop(String flt_no, String dpt_date) {
        // Looks up stop-overs by flight number and departure date and shows them in a popup
        // anchored on calendarIv1.
        PlaneTicketRequestBean requestBean = new PlaneTicketRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        requestBean.setDpt_date(dpt_date);
        requestBean.setFlight_no(flt_no);
        String json = new Gson().toJson(requestBean);
        mContext.showProDialog();
        UserRetrofit.builder().planeStop(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneStopResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneStopResultBean> data) {
                        mContext.dismissProDialog();
                        if (data != null) {
                            if (SUCCESS_RESPONSE.equals(data.getRet_code())) {
                                PopupWindowUtils.showPlaneStop(mContext, calendarIv1, data.getData());
                            } else if (TOKEN_RESPONSE.equals(data.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(data.getRet_msg());
                            }
                        } else ToastUtil.showShort("服务端异常，请稍后再试");
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    // 退改签规则
    private void getPlaneRule(final PlaneSearchResultBean.FlightInfosBean infosBean, final PlaneTicketResultBean.CabinInfosBean cabinBean) {
        // Asks for the rules of one cabin with language type "CHS". The cabin's price and discount
        // strings are sent as parsed doubles.
        PlaneRuleRequestBean requestBean = new PlaneRuleRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        requestBean.setAirline(infosBean.getAirline());
        requestBean.setCabin(cabinBean.getCabin());
        requestBean.setLanguage_type("CHS");
        requestBean.setDpt_time(infosBean.getDpt_time());
        requestBean.setFlight_no(infosBean.getFlight_no());
        requestBean.setDpt_airport(infosBean.getDpt_airport());
        requestBean.setArr_airport(infosBean.getArr_airport());
        requestBean.setSource(cabinBean.getSource());
        requestBean.setPrice(Double.parseDouble(cabinBean.getPrice()));
        requestBean.setDiscount(Double.parseDouble(cabinBean.getDiscount()));
        requestBean.setCabin_info_uuid(cabinBean.getCabin_info_uuid());
        String json = new Gson().toJson(requestBean);
        mContext.showProDialog();
        UserRetrofit.builder().planeRule(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneRuleResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneRuleResultBean> data) {
                        // The progress dialog shown above is dismissed here. A successful rule
                        // response is passed on to getLuggage with the same flight and cabin.
                        mContext.dismissProDialog();
                        if (data != null) {
                            if (SUCCESS_RESPONSE.equals(data.getRet_code())) {
                                getLuggage(data.getData(),infosBean, cabinBean);
                            } else if (TOKEN_RESPONSE.equals(data.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(data.getRet_msg());
                            }
                        } else ToastUtil.showShort("服务端异常，请稍后再试");
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    /**
     * Second step of the rule flow: the luggage allowance for the same airline, cabin and cabin
     * type. On success PlaneRuleLuggageActivity opens with both the rule and the luggage data. Any
     * failure here opens nothing.
     */
    private void getLuggage(PlaneRuleResultBean ruleBean, PlaneSearchResultBean.FlightInfosBean flightBean,
                            PlaneTicketResultBean.CabinInfosBean cabinBean) {

        PlaneLuggageRequestBean bean = new PlaneLuggageRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setAirline(flightBean.getAirline());
        bean.setCabin(cabinBean.getCabin());
        bean.setCabin_type(cabinBean.getBase_cabin());
        bean.setCabin_info_uuid(cabinBean.getCabin_info_uuid());

        String json = new Gson().toJson(bean);
        // A new dialog is shown because getPlaneRule dismissed its own before calling here.
        mContext.showProDialog();
        UserRetrofit.builder().planeLuggage(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneLuggageResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneLuggageResultBean> responseBean) {
                        PlaneDoubleListActivity.this.mContext.dismissProDialog();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                Intent intent = new Intent(PlaneDoubleListActivity.this.mContext, PlaneRuleLuggageActivity.class);
                                intent.putExtra("rule", ruleBean);
                                intent.putExtra("luggage", responseBean.getData());
                                PlaneDoubleListActivity.this.startActivity(intent);
                            } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                PlaneDoubleListActivity.this.Login();
                            } else {
                                ToastUtil.showLong(responseBean.getRet_msg());
                            }

                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        PlaneDoubleListActivity.this.error(e);
                    }
                });
    }

    /**
     * Updates the total price text. Once either leg is chosen, code 1 or 2 picks which share to
     * store and the total shows firstPrice + secondPrice; for example, 800 for the first leg then
     * 650 for the second shows 800 and then 1450. Before any choice the price is shown alone. The
     * detail link becomes visible in every case.
     */
    private void calcPrice(int price, int code) {
        if (isFirst || isSecond) {
            if (code == 1) {
                firstPrice = price;
                totalPriceTv.setText("" + (firstPrice + secondPrice));
            } else if (code == 2) {
                secondPrice = price;
                totalPriceTv.setText("" + (firstPrice + secondPrice));
            }
        } else {
            totalPriceTv.setText("" + price);
        }
        detailTv.setVisibility(View.VISIBLE);
    }

    /**
     * Sends both chosen cabins, with their agreement flags and prices, for verification as type
     * "ADT". Expects both cabin beans to be set. A verified total equal to firstPrice +
     * secondPrice opens the reserve screen at once. Otherwise a difference popup lets the user
     * continue at the new price or start over.
     */
    private void planeVerifyPrice() {
        List<PlaneVerifyPriceRequestBean.CabinPriceBean> list = new ArrayList<>();
        PlaneVerifyPriceRequestBean.CabinPriceBean bean = new PlaneVerifyPriceRequestBean.CabinPriceBean();
        bean.setCabin_info_uuid(firstCabinBean.getCabin_info_uuid());
        bean.setIs_agreement(firstAgreement);
        bean.setPrice(firstCabinBean.getPrice());
        PlaneVerifyPriceRequestBean.CabinPriceBean bean1 = new PlaneVerifyPriceRequestBean.CabinPriceBean();
        bean1.setCabin_info_uuid(secondCabinBean.getCabin_info_uuid());
        bean1.setIs_agreement(secondAgreement);
        bean1.setPrice(secondCabinBean.getPrice());
        list.add(bean);
        list.add(bean1);

        PlaneVerifyPriceRequestBean bean2 = new PlaneVerifyPriceRequestBean();
        bean2.setMember_id(UserManager.getUserId());
        bean2.setType("ADT");
        bean2.setCabin_price_infos(list);

        String json = new Gson().toJson(bean2);
        mContext.showProDialog();
        UserRetrofit.builder().planeVerifyPrice(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneVerifyPriceBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneVerifyPriceBean> responseBean) {
                        PlaneDoubleListActivity.this.mContext.dismissProDialog();
                        if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                            // The integer sum is compared with the parsed double. 800 + 650
                            // matches "1450.00" but not "1450.50".
                            if (firstPrice + secondPrice == Double.parseDouble(responseBean.getData().getPrice())) {
                                Intent intent = new Intent(PlaneDoubleListActivity.this.mContext, PlaneReserveActivity.class);
                                intent.putExtra("type", type);
                                intent.putExtra("start", startCity);
                                intent.putExtra("return", returnCity);
                                intent.putExtra("start1", startCity1);
                                intent.putExtra("return1", returnCity1);
                                intent.putExtra("f1", firstFlightBean);
                                intent.putExtra("f2", secondFlightBean);
                                intent.putExtra("c1", firstCabinBean);
                                intent.putExtra("c2", secondCabinBean);
                                intent.putExtra("a1", firstAgreement);
                                intent.putExtra("a2", secondAgreement);
                                // s1 and s2 are route labels. For type 1 s2 reverses the first
                                // route; for type 2 it uses the second segment.
                                intent.putExtra("s1", startCity.substring(0, startCity.length() - 3) + "-" + returnCity.substring(0, returnCity.length() - 3));
                                if (type == 1) {
                                    intent.putExtra("s2", returnCity.substring(0, returnCity.length() - 3) + "-" + startCity.substring(0, startCity.length() - 3));
                                } else if (type == 2) {
                                    intent.putExtra("s2", startCity1.substring(0, startCity1.length() - 3) + "-" + returnCity1.substring(0, returnCity1.length() - 3));
                                }
                                intent.putExtra("price", responseBean.getData());
                                intent.putExtra("set", set);
                                // Approval or group data is forwarded under the same extra names
                                // this screen was started with.
                                if (set == 1) {
                                    intent.putExtra("eid", eid);
                                    intent.putExtra("examine", mExamineBean);
                                } else if (set == 2) {
                                    intent.putExtra("member", memberBean);
                                    intent.putExtra("member_list", memberListBean);
                                }
                                intent.putExtra("personal", isPersonal);
                                PlaneDoubleListActivity.this.startActivity(intent);
                            } else {
                                // 价格不一致 提示
                                PopupWindowUtils.showPlaneVerifyPriceDiff(PlaneDoubleListActivity.this.mContext, calendarIv1, type, firstCabinBean, secondCabinBean, responseBean.getData(),
                                        i -> {
                                            // Choosing 1 in the popup opens the reserve screen
                                            // with the same extras as above. Any other choice
                                            // clears both legs and searches again.
                                            if (i == 1) {
                                                Intent intent = new Intent(PlaneDoubleListActivity.this.mContext, PlaneReserveActivity.class);
                                                intent.putExtra("type", type);
                                                intent.putExtra("start", startCity);
                                                intent.putExtra("return", returnCity);
                                                intent.putExtra("start1", startCity1);
                                                intent.putExtra("return1", returnCity1);
                                                intent.putExtra("f1", firstFlightBean);
                                                intent.putExtra("f2", secondFlightBean);
                                                intent.putExtra("c1", firstCabinBean);
                                                intent.putExtra("c2", secondCabinBean);
                                                intent.putExtra("a1", firstAgreement);
                                                intent.putExtra("a2", secondAgreement);
                                                intent.putExtra("s1", startCity.substring(0, startCity.length() - 3) + "-" + returnCity.substring(0, returnCity.length() - 3));
                                                if (type == 1) {
                                                    intent.putExtra("s2", returnCity.substring(0, returnCity.length() - 3) + "-" + startCity.substring(0, startCity.length() - 3));
                                                } else if (type == 2) {
                                                    intent.putExtra("s2", startCity1.substring(0, startCity1.length() - 3) + "-" + returnCity1.substring(0, returnCity1.length() - 3));
                                                }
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
                                                PlaneDoubleListActivity.this.startActivity(intent);
                                            } else {
                                                PlaneDoubleListActivity.this.clearChooseFlight();
                                                PlaneDoubleListActivity.this.searchFirstPlane();
                                            }
                                        });

                            }
                        } else {
                            // 获取价格失败
                            if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                // A failed check other than a token error shows the message,
                                // clears both legs and searches again.
                                PlaneDoubleListActivity.this.Login();
                            } else {
                                ToastUtil.showLong(responseBean.getRet_msg());
                                PlaneDoubleListActivity.this.clearChooseFlight();
                                PlaneDoubleListActivity.this.searchFirstPlane();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        PlaneDoubleListActivity.this.error(e);
                    }
                });
    }

    /**
     * Opens the low-price recommendation for a chosen cabin. The result comes back under the same
     * request code (1 first leg, 2 second), and onActivityResult applies it as the leg's choice.
     * The preset cabin and the flight's airline go along with the flight, the cabin and the
     * agreement flag.
     */
    private void goLowPrice(PlaneSearchResultBean.FlightInfosBean flightBean,
                            PlaneTicketResultBean.CabinInfosBean cabinBean,
                            boolean agreement, int requestCode) {
        Intent intent = new Intent(mContext, PlaneDoubleLowPriceActivity.class);
        if (requestCode == 1) {
            intent.putExtra("date", mStartDateStr);
        } else {
            intent.putExtra("date", mReturnDateStr);
            // The arrival is passed only when both legs share a date and a first leg is chosen.
            if (TextUtils.equals(mStartDateStr, mReturnDateStr) && isFirst) {
                // arrival time of the first leg as HHmm
                int arrTime = Integer.parseInt(firstFlightBean.getArr_time().split(" ")[1].replace(":", ""));
                // For example, an arrival at 10:35 is sent as 1035.
                intent.putExtra("arr_time", arrTime);
            }
        }
        intent.putExtra("start", startCity);
        intent.putExtra("return", returnCity);
        if (type == 2) {
            intent.putExtra("start1", startCity1);
            intent.putExtra("return1", returnCity1);
        }
        intent.putExtra("type", type);
        intent.putExtra("code", requestCode);
        intent.putExtra("flight", flightBean);
        intent.putExtra("mCabin", mCabin);
        intent.putExtra("mAirline", flightBean.getAirline());
        intent.putExtra("cabin", cabinBean);
        intent.putExtra("agreement", agreement);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Dispatches clicks from the header, calendars, bottom bar and sort/filter buttons. Date,
     * detail, sort and filter screens open for a result. The standard and notice screens open
     * without one.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.nortenex.niubi.R.id.back_iv:
                finish();
                break;
            // 去程日期、返程日期
            case R.id.calendar_header_iv1:
            case R.id.calendar_iv1:
                // Both date pickers allow today through cDate, the last listed day, and return
                // under 1000 or 1001.
                Intent intent = new Intent(mContext, DateSelectActivity.class);
                intent.putExtra("from", "出发");
                intent.putExtra("date", mStartDateStr);
                intent.putExtra("min", toDateStr);
                intent.putExtra("max", cDate);
                startActivityForResult(intent, 1000);
                break;
            case R.id.calendar_header_iv2:
            case R.id.calendar_iv2:
                intent = new Intent(mContext, DateSelectActivity.class);
                intent.putExtra("from", "出发");
                intent.putExtra("date", mReturnDateStr);
                intent.putExtra("min", toDateStr);
                intent.putExtra("max", cDate);
                startActivityForResult(intent, 1001);
                break;
            // 两程都选好后验价，否则滚动到未选的一程
            case com.nortenex.niubi.R.id.btn:
                // With neither leg chosen the button does nothing.
                if (isFirst && isSecond) {
                    planeVerifyPrice();
                } else {
                    if (isFirst || isSecond) {
                        if (!isSecond) {
                            hsv.fullScroll(View.FOCUS_RIGHT);
                        } else {
                            hsv.fullScroll(View.FOCUS_LEFT);
                        }
                    }
                }

                break;
            // 行程明细
            case com.nortenex.niubi.R.id.detail_tv:
                // Only chosen legs are passed. A RESULT_OK return (request 0) triggers the
                // configuration fetch and then the price check.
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
            // 排序
            case R.id.price_cost_tv:
            case R.id.price_cost_tv2:
                intent = new Intent(mContext, PlaneSortActivity.class);
                // The active side's current sort label is passed to the sort screen.
                if (LRType == 1) {
                    intent.putExtra("sort", sort1);
                } else {
                    intent.putExtra("sort", sort2);
                }
                startActivityForResult(intent, 101);
                break;
            // 筛选
            case R.id.screen_tv:
            case R.id.screen_tv2:
                // Nothing opens while the active side has no flights.
                if (LRType == 1) {
                    if (beans1 == null || beans1.size() == 0) {
                        return;
                    }
                } else {
                    if (beans2 == null || beans2.size() == 0) {
                        return;
                    }
                }
                // 初始化筛选数据
                if (LRType == 1) {
                    initScreen1();
                    if (beans2 != null) initScreen2();
                } else {
                    initScreen1();
                    initScreen2();
                }
                // 携带数据跳转
                intent = new Intent(mContext, PlaneScreenActivity.class);
                // The active side decides the title, the screen bean, the badge count and the city
                // names sent to the filter screen.
                if (LRType == 1) {
                    if (type == 1) {
                        intent.putExtra("title", "去程");
                    } else {
                        intent.putExtra("title", "第1程");
                    }
                    intent.putExtra("data", mScreenBean1);
                    intent.putExtra("num", num1);
                    intent.putExtra("d_city", startCity.substring(0, startCity.length() - 3));
                    intent.putExtra("a_city", returnCity.substring(0, returnCity.length() - 3));
                    startActivityForResult(intent, 100);
                } else {
                    intent.putExtra("data", mScreenBean2);
                    intent.putExtra("num", num2);
                    if (type == 1) {
                        intent.putExtra("title", "返程");
                        intent.putExtra("d_city", returnCity.substring(0, returnCity.length() - 3));
                        intent.putExtra("a_city", startCity.substring(0, startCity.length() - 3));
                    } else {
                        intent.putExtra("title", "第2程");
                        intent.putExtra("d_city", startCity1.substring(0, startCity1.length() - 3));
                        intent.putExtra("a_city", returnCity1.substring(0, returnCity1.length() - 3));
                    }
                    startActivityForResult(intent, 100);
                }
                break;
            // 标准页
            case com.nortenex.niubi.R.id.standard_tv:
                // Approval bookings pass eid; group bookings pass the member list.
                intent = new Intent(mContext, PlaneStandardActivity.class);
                intent.putExtra("set", set);
                if (set == 1) {
                    intent.putExtra("eid", eid);
                } else if (set == 2) {
                    intent.putExtra("member", memberListBean);
                }
                startActivity(intent);
                break;
            // 通知
            case R.id.notice_tv:
                // The loaded notices are passed as a Serializable list.
                intent = new Intent(mContext, FlightNoticeActivity.class);
                intent.putExtra("data", (Serializable) noticeBeans);
                startActivity(intent);
                break;
        }
    }

    /**
     * Creates the first leg's default filter once. Later calls return early, so user choices
     * survive sorting and re-filtering. Time and airline default to all. Airports list every
     * departure and arrival airport in beans1 without duplicates, and a preset cabin is ticked.
     */
    private void initScreen1() {
        if (mScreenBean1 != null) {
            return;
        }
        mScreenBean1 = new PlaneScreenBean();
        // 时间，默认全部
        PlaneScreenBean.TimeScreen timeScreen = new PlaneScreenBean.TimeScreen();
        timeScreen.setAll(true);
        mScreenBean1.setTimeScreen(timeScreen);
        // 机场
        PlaneScreenBean.AirportScreen airportScreen = new PlaneScreenBean.AirportScreen();
        airportScreen.setdPort(true);
        airportScreen.setaPort(true);
        List<PlaneScreenBean.AirportScreen.DPort> dPorts = new ArrayList<>();
        List<PlaneScreenBean.AirportScreen.APort> aPorts = new ArrayList<>();
        for (PlaneSearchResultBean.FlightInfosBean flightInfosBean : beans1) {
            PlaneScreenBean.AirportScreen.DPort dPort = new PlaneScreenBean.AirportScreen.DPort();
            dPort.setName(flightInfosBean.getDpt_airport_name());
            dPort.setCode(flightInfosBean.getDpt_airport());
            dPorts.add(dPort);
            PlaneScreenBean.AirportScreen.APort aPort = new PlaneScreenBean.AirportScreen.APort();
            aPort.setName(flightInfosBean.getArr_airport_name());
            aPort.setCode(flightInfosBean.getArr_airport());
            aPorts.add(aPort);
        }
        // 去掉重复的代码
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
        mScreenBean1.setAirportScreen(airportScreen);
        // 舱位，默认全部
        PlaneScreenBean.CabinScreen cabinScreen = new PlaneScreenBean.CabinScreen();
        // A preset cabin turns off "all" and counts one active filter per check. "Y" checks only Y.
        // Any other non-empty value checks both C and F.
        if (!TextUtils.isEmpty(mCabin1)) {
            cabinScreen.setAll(false);
            num1 = TextUtils.equals(mCabin1, "Y") ? 1 : 2;
            if (TextUtils.equals(mCabin1, "Y")) {
                cabinScreen.setY(true);
            } else {
                cabinScreen.setC(true);
                cabinScreen.setF(true);
            }
        } else {
            cabinScreen.setAll(true);
        }
        mScreenBean1.setCabinScreen(cabinScreen);
        // 航司，默认全部
        PlaneScreenBean.AirlineScreen airlineScreen = new PlaneScreenBean.AirlineScreen();
        airlineScreen.setAll(true);
        List<PlaneScreenBean.AirlineScreen.Airline> airlines = new ArrayList<>();
        for (PlaneSearchResultBean.FlightInfosBean flightInfosBean : beans1) {
            PlaneScreenBean.AirlineScreen.Airline airline = new PlaneScreenBean.AirlineScreen.Airline();
            airline.setName(flightInfosBean.getAirline_name());
            airline.setCode(flightInfosBean.getAirline());
            airlines.add(airline);
        }
        // Same duplicate removal by airline code.
        for (int i = 0; i < airlines.size() - 1; i++) {
            for (int j = airlines.size() - 1; j > i; j--) {
                if (airlines.get(i).getCode().equals(airlines.get(j).getCode())) {
                    airlines.remove(j);
                }
            }
        }
        airlineScreen.setAirlines(airlines);
        mScreenBean1.setAirlineScreen(airlineScreen);
    }

    /**
     * Second-leg counterpart of initScreen1, built from beans2. It also pre-checks dPortCode and
     * aPortCode when a listed flight matches them, and counts each non-empty code into num2. Both
     * codes are cleared afterwards, so only the first build uses them.
     */
    private void initScreen2() {
        if (mScreenBean2 != null) {
            return;
        }
        mScreenBean2 = new PlaneScreenBean();
        // 时间，默认全部
        PlaneScreenBean.TimeScreen timeScreen = new PlaneScreenBean.TimeScreen();
        timeScreen.setAll(true);
        mScreenBean2.setTimeScreen(timeScreen);
        // 机场，默认全部
        PlaneScreenBean.AirportScreen airportScreen = new PlaneScreenBean.AirportScreen();
        airportScreen.setdPort(true);
        airportScreen.setaPort(true);
        List<PlaneScreenBean.AirportScreen.DPort> dPorts = new ArrayList<>();
        List<PlaneScreenBean.AirportScreen.APort> aPorts = new ArrayList<>();
        for (PlaneSearchResultBean.FlightInfosBean flightInfosBean : beans2) {
            PlaneScreenBean.AirportScreen.DPort dPort = new PlaneScreenBean.AirportScreen.DPort();
            dPort.setName(flightInfosBean.getDpt_airport_name());
            dPort.setCode(flightInfosBean.getDpt_airport());
            // A match turns off "all departure airports" and ticks that airport. Every occurrence
            // of the code is ticked, so the copy kept by the duplicate removal is ticked too.
            if (!TextUtils.isEmpty(dPortCode) && TextUtils.equals(dPortCode, flightInfosBean.getDpt_airport())) {
                airportScreen.setdPort(false);
                dPort.setChecked(true);
            }
            dPorts.add(dPort);
            PlaneScreenBean.AirportScreen.APort aPort = new PlaneScreenBean.AirportScreen.APort();
            aPort.setName(flightInfosBean.getArr_airport_name());
            aPort.setCode(flightInfosBean.getArr_airport());
            if (!TextUtils.isEmpty(aPortCode) && TextUtils.equals(aPortCode, flightInfosBean.getArr_airport())) {
                airportScreen.setaPort(false);
                aPort.setChecked(true);
            }
            aPorts.add(aPort);
        }
        // 去掉重复的代码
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
        // Each pre-checked code adds one to the badge count. With both codes set, num2 rises by 2.
        if (!TextUtils.isEmpty(dPortCode)) {
            num2++;
        }
        if (!TextUtils.isEmpty(aPortCode)) {
            num2++;
        }
        dPortCode = "";
        aPortCode = "";
        airportScreen.setaPorts(aPorts);
        mScreenBean2.setAirportScreen(airportScreen);
        // 舱位，默认全部
        PlaneScreenBean.CabinScreen cabinScreen = new PlaneScreenBean.CabinScreen();
        if (!TextUtils.isEmpty(mCabin2)) {
            cabinScreen.setAll(false);
            // With a preset cabin, num2 is assigned 1 for "Y" or 2 otherwise, replacing the
            // airport count added above.
            num2 = TextUtils.equals(mCabin2, "Y") ? 1 : 2;
            if (TextUtils.equals(mCabin2, "Y")) {
                cabinScreen.setY(true);
            } else {
                cabinScreen.setC(true);
                cabinScreen.setF(true);
            }
        } else {
            cabinScreen.setAll(true);
        }
        mScreenBean2.setCabinScreen(cabinScreen);
        // 航司，默认全部
        PlaneScreenBean.AirlineScreen airlineScreen = new PlaneScreenBean.AirlineScreen();
        airlineScreen.setAll(true);
        List<PlaneScreenBean.AirlineScreen.Airline> airlines = new ArrayList<>();
        for (PlaneSearchResultBean.FlightInfosBean flightInfosBean : beans2) {
            PlaneScreenBean.AirlineScreen.Airline airline = new PlaneScreenBean.AirlineScreen.Airline();
            airline.setName(flightInfosBean.getAirline_name());
            airline.setCode(flightInfosBean.getAirline());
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
        mScreenBean2.setAirlineScreen(airlineScreen);
    }

    /**
     * Applies the active side's filter (chosen by LRType) to its raw list and hands the result to
     * the adapter. A flight is excluded by marking it checked. The cabin choice is not applied
     * locally: it becomes a cabin code, and when that code differs from the one last searched, the
     * leg is searched again with it instead of the list being updated.
     */
    private void doScreen() {
        showPosition = -1;
        if (LRType == 1) {
            finalList1 = new ArrayList<>();
            // With no active filter items the raw list is shown and the preset cabin is dropped. A
            // new search runs only if the last one was limited to a cabin.
            if (num1 == 0) {
                mCabin1 = "";
                adapter1.setData(beans1);
                nullTv1.setVisibility(View.GONE);
                lv1.setVisibility(View.VISIBLE);
                calendarLayout1.setVisibility(View.GONE);
                lv1.setSelection(0);
                //如果舱位刷选相关的改变都是为空则不需要重新请求航班数据
                if (!TextUtils.isEmpty(mFlightCabin1)) {
                    mFlightCabin1 = "";
                    searchFirstPlane();
                }
                return;
            }
            // beans is the same list object as beans1, so the checked flags are written onto the
            // raw results.
            List<PlaneSearchResultBean.FlightInfosBean> beans = beans1;
            LogUtil.e("mxb777", "1====" + beans1.size());
            LogUtil.e("mxb777", "2====" + beans.size());
            LogUtil.e("mxb777", "3====" + finalList1.size());
            for (int i = 0; i < beans.size(); i++) {
                // Each flight starts unchecked (kept). The tests below only ever mark it excluded.
                beans.get(i).setChecked(false);
                // isStrike excludes flights with stops and isShare excludes code-share flights. A
                // flight excluded this way skips the remaining tests and never reaches finalList1.
                if (mScreenBean1.isStrike() && beans.get(i).getStop_num() > 0) {
                    beans.get(i).setChecked(true);
                } else if (mScreenBean1.isShare() && beans.get(i).isIs_code_share()) {
                    beans.get(i).setChecked(true);
                } else {
                    if (!mScreenBean1.getTimeScreen().isAll()) {
                        // t is the departure hour: the time part after the space, split on ":",
                        // gives HH.
                        int t = Integer.parseInt(beans.get(i).getDpt_time().split(" ")[1].split(":")[0]);

                        // Each time option keeps one band of hours, and the branches exclude
                        // everything outside the ticked bands. six keeps 0–5, twelve 6–11,
                        // eighteen 12–17 and zero 18–23. For example, twelve alone excludes t < 6
                        // and t ≥ 12.
                        if (mScreenBean1.getTimeScreen().isSix() && !mScreenBean1.getTimeScreen().isTwelve() && !mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isZero()) {
                            LogUtil.e("land===6");
                            if (t >= 6) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isTwelve() && !mScreenBean1.getTimeScreen().isSix() && !mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isZero()) {
                            LogUtil.e("land===12");
                            if (t < 6) {
                                beans.get(i).setChecked(true);
                            }
                            if (t >= 12) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isTwelve() && !mScreenBean1.getTimeScreen().isSix() && !mScreenBean1.getTimeScreen().isZero()) {
                            LogUtil.e("land===18");
                            if (t < 12) {
                                beans.get(i).setChecked(true);
                            }
                            if (t >= 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isZero() && !mScreenBean1.getTimeScreen().isTwelve() && !mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isSix()) {
                            LogUtil.e("land===24");
                            if (t < 18) {
                                beans.get(i).setChecked(true);
                            }
                        }

                        // Two ticked options keep the union of their bands. For example, six and
                        // twelve exclude only t ≥ 12.
                        if (mScreenBean1.getTimeScreen().isSix() && mScreenBean1.getTimeScreen().isTwelve() && !mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isZero()) {
                            LogUtil.e("land===6&12");
                            if (t >= 12) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isSix() && mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isTwelve() && !mScreenBean1.getTimeScreen().isZero()) {
                            LogUtil.e("land===6&18");
                            if (t >= 6 && t < 12) {
                                beans.get(i).setChecked(true);
                            }
                            if (t >= 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isSix() && mScreenBean1.getTimeScreen().isZero() && !mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isTwelve()) {
                            LogUtil.e("land===6&24");
                            if (t >= 6 && t < 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isTwelve() && mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isSix() && !mScreenBean1.getTimeScreen().isZero()) {
                            LogUtil.e("land===12&18");
                            if (t < 6) {
                                beans.get(i).setChecked(true);
                            }
                            if (t >= 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isTwelve() && mScreenBean1.getTimeScreen().isZero() && !mScreenBean1.getTimeScreen().isSix() && !mScreenBean1.getTimeScreen().isEighteen()) {
                            LogUtil.e("land===12&24");
                            if (t < 6) {
                                beans.get(i).setChecked(true);
                            }
                            if (t >= 12 && t < 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isEighteen() && mScreenBean1.getTimeScreen().isZero() && !mScreenBean1.getTimeScreen().isSix() && !mScreenBean1.getTimeScreen().isTwelve()) {
                            LogUtil.e("land===18&24");
                            if (t < 12) {
                                beans.get(i).setChecked(true);
                            }
                        }

                        // Three ticked options exclude only the missing band. With all four or
                        // none ticked, no branch matches and time excludes nothing.
                        if (mScreenBean1.getTimeScreen().isSix() && mScreenBean1.getTimeScreen().isTwelve() && mScreenBean1.getTimeScreen().isEighteen() && !mScreenBean1.getTimeScreen().isZero()) {
                            LogUtil.e("land===6&12&18");
                            if (t >= 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isSix() && mScreenBean1.getTimeScreen().isTwelve() && mScreenBean1.getTimeScreen().isZero() && !mScreenBean1.getTimeScreen().isEighteen()) {
                            LogUtil.e("land===6&12&24");
                            if (t >= 12 && t < 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isSix() && mScreenBean1.getTimeScreen().isEighteen() && mScreenBean1.getTimeScreen().isZero() && !mScreenBean1.getTimeScreen().isTwelve()) {
                            LogUtil.e("land===6&18&24");
                            if (t >= 6 && t < 12) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean1.getTimeScreen().isTwelve() && mScreenBean1.getTimeScreen().isEighteen() && mScreenBean1.getTimeScreen().isZero() && !mScreenBean1.getTimeScreen().isSix()) {
                            LogUtil.e("land===12&18&24");
                            if (t < 6) {
                                beans.get(i).setChecked(true);
                            }
                        }
                    }


                    // Ticked departure codes are joined with commas. A flight is excluded when its
                    // code is not a substring of that text: a ticked "PEK,PKX," keeps a PKX
                    // departure and drops SHA.
                    if (!mScreenBean1.getAirportScreen().isdPort()) {
                        StringBuffer buffer = new StringBuffer();
                        for (int m = 0; m < mScreenBean1.getAirportScreen().getdPorts().size(); m++) {
                            if (mScreenBean1.getAirportScreen().getdPorts().get(m).isChecked()) {
                                buffer.append(mScreenBean1.getAirportScreen().getdPorts().get(m).getCode());
                                buffer.append(",");
                            }
                        }
                        if (!buffer.toString().contains(beans.get(i).getDpt_airport())) {
                            beans.get(i).setChecked(true);
                        }
                    }
                    // Same substring test for arrival airports.
                    if (!mScreenBean1.getAirportScreen().isaPort()) {
                        StringBuffer buffer = new StringBuffer();
                        for (int m = 0; m < mScreenBean1.getAirportScreen().getaPorts().size(); m++) {
                            if (mScreenBean1.getAirportScreen().getaPorts().get(m).isChecked()) {
                                buffer.append(mScreenBean1.getAirportScreen().getaPorts().get(m).getCode());
                                buffer.append(",");
                            }
                        }
                        if (!buffer.toString().contains(beans.get(i).getArr_airport())) {
                            beans.get(i).setChecked(true);
                        }
                    }

                    //舱位筛选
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

                    //航空公司筛选
                    if (!mScreenBean1.getAirlineScreen().isAll()) {
                        StringBuffer buffer = new StringBuffer();
                        for (int m = 0; m < mScreenBean1.getAirlineScreen().getAirlines().size(); m++) {
                            if (mScreenBean1.getAirlineScreen().getAirlines().get(m).isChecked()) {
                                buffer.append(mScreenBean1.getAirlineScreen().getAirlines().get(m).getCode());
                                buffer.append(",");
                            }
                        }
                        if (!buffer.toString().contains(beans.get(i).getAirline())) {
                            beans.get(i).setChecked(true);
                        }
                    }

                    // Flights that no test excluded form the filtered list, in raw-list order.
                    if (!beans.get(i).isChecked()) {
                        finalList1.add(beans.get(i));
                    }
                }
            }
            LogUtil.e("mxb777", "1====" + beans1.size());
            LogUtil.e("mxb777", "2====" + beans.size());
            LogUtil.e("mxb777", "3====" + finalList1.size());

            // A changed cabin code triggers a new search carrying it. That search's own doScreen
            // call then finds the codes equal and shows the filtered list.
            if (!TextUtils.equals(mFlightCabin1, mCabin1)) {
                LogUtil.e("mxb777", "gogogo");
                mFlightCabin1 = mCabin1;
                searchFirstPlane();
            } else {
                LogUtil.e("mxb777", "nonono");
                adapter1.setData(finalList1);
                lv1.setSelection(0);
                // An empty filtered list shows the empty state with the calendar.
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
            // sd holds the first leg's arrival as HHmm when both legs share a date and a first leg
            // is chosen. num2 is raised by one so the filter pass runs even without other filters.
            // For example, with num2 0 and an arrival at 10:35: sd is 1035, size is 1, and num2
            // returns to 0 below.
            int sd = 0;
            if (TextUtils.equals(mStartDateStr, mReturnDateStr) && isFirst) {
                String mCacheFirstTime = firstFlightBean.getArr_time().split(" ")[1].replace(":", "");
                sd = Integer.parseInt(mCacheFirstTime);
                num2++;
            }

            finalList2 = new ArrayList<>();
            int size = num2;
            if (size == 0) {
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

            // Restores the badge count raised above.
            if (sd != 0) {
                num2 = size - 1;
            }

            List<PlaneSearchResultBean.FlightInfosBean> beans = beans2;
            LogUtil.e("mxb777", "1====" + beans2.size());
            LogUtil.e("mxb777", "2====" + beans.size());
            LogUtil.e("mxb777", "3====" + finalList2.size());
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).setChecked(false);
                if (mScreenBean2.isStrike() && beans.get(i).getStop_num() > 0) {
                    beans.get(i).setChecked(true);
                } else if (mScreenBean2.isShare() && beans.get(i).isIs_code_share()) {
                    beans.get(i).setChecked(true);
                } else {
                    if (!mScreenBean2.getTimeScreen().isAll()) {
                        // Same hour extraction as for the first list.
                        int t = Integer.parseInt(beans.get(i).getDpt_time().split(" ")[1].split(":")[0]);
                        if (mScreenBean2.getTimeScreen().isSix() && !mScreenBean2.getTimeScreen().isTwelve() && !mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isZero()) {
                            LogUtil.e("land===6");
                            if (t >= 6) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isTwelve() && !mScreenBean2.getTimeScreen().isSix() && !mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isZero()) {
                            LogUtil.e("land===12");
                            if (t < 6) {
                                beans.get(i).setChecked(true);
                            }
                            if (t >= 12) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isTwelve() && !mScreenBean2.getTimeScreen().isSix() && !mScreenBean2.getTimeScreen().isZero()) {
                            LogUtil.e("land===18");
                            if (t < 12) {
                                beans.get(i).setChecked(true);
                            }
                            if (t >= 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isZero() && !mScreenBean2.getTimeScreen().isTwelve() && !mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isSix()) {
                            LogUtil.e("land===24");
                            if (t < 18) {
                                beans.get(i).setChecked(true);
                            }
                        }

                        if (mScreenBean2.getTimeScreen().isSix() && mScreenBean2.getTimeScreen().isTwelve() && !mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isZero()) {
                            LogUtil.e("land===6&12");
                            if (t >= 12) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isSix() && mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isTwelve() && !mScreenBean2.getTimeScreen().isZero()) {
                            LogUtil.e("land===6&18");
                            if (t >= 6 && t < 12) {
                                beans.get(i).setChecked(true);
                            }
                            if (t >= 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isSix() && mScreenBean2.getTimeScreen().isZero() && !mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isTwelve()) {
                            LogUtil.e("land===6&24");
                            if (t >= 6 && t < 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isTwelve() && mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isSix() && !mScreenBean2.getTimeScreen().isZero()) {
                            LogUtil.e("land===12&18");
                            if (t < 6) {
                                beans.get(i).setChecked(true);
                            }
                            if (t >= 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isTwelve() && mScreenBean2.getTimeScreen().isZero() && !mScreenBean2.getTimeScreen().isSix() && !mScreenBean2.getTimeScreen().isEighteen()) {
                            LogUtil.e("land===12&24");
                            if (t < 6) {
                                beans.get(i).setChecked(true);
                            }
                            if (t >= 12 && t < 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isEighteen() && mScreenBean2.getTimeScreen().isZero() && !mScreenBean2.getTimeScreen().isSix() && !mScreenBean2.getTimeScreen().isTwelve()) {
                            LogUtil.e("land===18&24");
                            if (t < 12) {
                                beans.get(i).setChecked(true);
                            }
                        }

                        if (mScreenBean2.getTimeScreen().isSix() && mScreenBean2.getTimeScreen().isTwelve() && mScreenBean2.getTimeScreen().isEighteen() && !mScreenBean2.getTimeScreen().isZero()) {
                            LogUtil.e("land===6&12&18");
                            if (t >= 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isSix() && mScreenBean2.getTimeScreen().isTwelve() && mScreenBean2.getTimeScreen().isZero() && !mScreenBean2.getTimeScreen().isEighteen()) {
                            LogUtil.e("land===6&12&24");
                            if (t >= 12 && t < 18) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isSix() && mScreenBean2.getTimeScreen().isEighteen() && mScreenBean2.getTimeScreen().isZero() && !mScreenBean2.getTimeScreen().isTwelve()) {
                            LogUtil.e("land===6&18&24");
                            if (t >= 6 && t < 12) {
                                beans.get(i).setChecked(true);
                            }
                        }
                        if (mScreenBean2.getTimeScreen().isTwelve() && mScreenBean2.getTimeScreen().isEighteen() && mScreenBean2.getTimeScreen().isZero() && !mScreenBean2.getTimeScreen().isSix()) {
                            LogUtil.e("land===12&18&24");
                            if (t < 6) {
                                beans.get(i).setChecked(true);
                            }
                        }
                    }
                    //根据所选的和去程到达时间比较，如果去程时间早则不符合
                    int mCacheTime = Integer.parseInt(beans.get(i).getDpt_time().split(" ")[1].replace(":", ""));

                    // Departure HHmm as an int. 09:50 becomes 950, which is below an sd of 1035
                    // and so excluded. With sd 0 nothing is excluded here.
                    if (sd > mCacheTime) {
                        beans.get(i).setChecked(true);
                    }


                    // Same airport test as for the first list, with the codes joined by spaces.
                    if (!mScreenBean2.getAirportScreen().isdPort()) {
                        StringBuffer buffer = new StringBuffer();
                        for (int m = 0; m < mScreenBean2.getAirportScreen().getdPorts().size(); m++) {
                            if (mScreenBean2.getAirportScreen().getdPorts().get(m).isChecked()) {
                                buffer.append(mScreenBean2.getAirportScreen().getdPorts().get(m).getCode());
                                buffer.append(" ");
                            }
                        }
                        if (!buffer.toString().contains(beans.get(i).getDpt_airport())) {
                            beans.get(i).setChecked(true);
                        }
                    }
                    if (!mScreenBean2.getAirportScreen().isaPort()) {
                        StringBuffer buffer = new StringBuffer();
                        for (int m = 0; m < mScreenBean2.getAirportScreen().getaPorts().size(); m++) {
                            if (mScreenBean2.getAirportScreen().getaPorts().get(m).isChecked()) {
                                buffer.append(mScreenBean2.getAirportScreen().getaPorts().get(m).getCode());
                                buffer.append(" ");
                            }
                        }
                        if (!buffer.toString().contains(beans.get(i).getArr_airport())) {
                            beans.get(i).setChecked(true);
                        }
                    }

                    //舱位筛选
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

                    //航空公司筛选
                    if (!mScreenBean2.getAirlineScreen().isAll()) {
                        StringBuffer buffer = new StringBuffer();
                        for (int m = 0; m < mScreenBean2.getAirlineScreen().getAirlines().size(); m++) {
                            if (mScreenBean2.getAirlineScreen().getAirlines().get(m).isChecked()) {
                                buffer.append(mScreenBean2.getAirlineScreen().getAirlines().get(m).getCode());
                                buffer.append(" ");
                            }
                        }
                        if (!buffer.toString().contains(beans.get(i).getAirline())) {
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

            // A changed code searches the second leg again with it. Otherwise the filtered list is
            // shown, or the empty state when nothing is left.
            if (!TextUtils.equals(mFlightCabin2, mCabin2)) {
                mFlightCabin2 = mCabin2;
                searchSecondPlane();
            } else {
                adapter2.setData(finalList2);
                lv2.setSelection(0);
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
     * 按照一个字段排序
     * 1：价格由低到高
     * 2：价格由高到低
     * 3：时间早到晚
     * 4：时间晚到早
     */
    private void sortList(int sort) {
        // Sorts the active side's raw list in place and refreshes the label. The filter is
        // reapplied when one exists, so the filtered list follows the new order; otherwise the
        // sorted raw list is shown. The label is assigned inside the comparator.
        if (LRType == 1) {
            if (beans1 == null || beans1.size() == 0) {
                return;
            }
            Collections.sort(beans1, new Comparator<PlaneSearchResultBean.FlightInfosBean>() {
                @Override
                public int compare(PlaneSearchResultBean.FlightInfosBean flightInfosBean, PlaneSearchResultBean.FlightInfosBean t1) {
                    switch (sort) {
                        case 1:
                            sort1 = "价格低到高";
                            // Price sorts compare the first cabin's price as a number.
                            return Double.valueOf(flightInfosBean.getCabin_infos().get(0).getPrice()).compareTo(Double.valueOf(t1.getCabin_infos().get(0).getPrice()));
                        case 2:
                            sort1 = "价格高到低";
                            return Double.valueOf(t1.getCabin_infos().get(0).getPrice()).compareTo(Double.valueOf(flightInfosBean.getCabin_infos().get(0).getPrice()));
                        case 3:
                            sort1 = "时间早到晚";
                            // Time sorts compare "HHmm" strings, which order correctly because of
                            // their fixed width: "0905" comes before "1410".
                            return flightInfosBean.getDpt_time().split(" ")[1].replace(":", "").compareTo(t1.getDpt_time().split(" ")[1].replace(":", ""));
                        case 4:
                            sort1 = "时间晚到早";
                            return t1.getDpt_time().split(" ")[1].replace(":", "").compareTo(flightInfosBean.getDpt_time().split(" ")[1].replace(":", ""));
                    }
                    // Any other code returns 0 for every pair. Collections.sort is stable, so the
                    // order stays as it was.
                    return 0;
                }
            });
            priceCostTv.setText(sort1);
            if (mScreenBean1 != null) {
                doScreen();
            } else {
                adapter1.setData(beans1);
                lv1.setSelection(0);
            }
        } else {
            if (beans2 == null || beans2.size() == 0) {
                return;
            }
            Collections.sort(beans2, new Comparator<PlaneSearchResultBean.FlightInfosBean>() {
                @Override
                public int compare(PlaneSearchResultBean.FlightInfosBean flightInfosBean, PlaneSearchResultBean.FlightInfosBean t1) {
                    switch (sort) {
                        case 1:
                            sort2 = "价格低到高";
                            return Double.valueOf(flightInfosBean.getCabin_infos().get(0).getPrice()).compareTo(Double.valueOf(t1.getCabin_infos().get(0).getPrice()));
                        case 2:
                            sort2 = "价格高到低";
                            return Double.valueOf(t1.getCabin_infos().get(0).getPrice()).compareTo(Double.valueOf(flightInfosBean.getCabin_infos().get(0).getPrice()));
                        case 3:
                            sort2 = "时间早到晚";
                            return flightInfosBean.getDpt_time().split(" ")[1].replace(":", "").compareTo(t1.getDpt_time().split(" ")[1].replace(":", ""));
                        case 4:
                            sort2 = "时间晚到早";
                            return t1.getDpt_time().split(" ")[1].replace(":", "").compareTo(flightInfosBean.getDpt_time().split(" ")[1].replace(":", ""));
                    }
                    return 0;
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
     * Ticks the first leg's preset origin and destination airports in its filter. It ensures the
     * screen bean exists, rebuilds the airport lists from beans1 with matching codes ticked, and
     * resets the airline list to all. Each preset code adds one to num1. For example,
     * flightStartPort "PVG" alone turns off "all departures" and ticks PVG, so only PVG departures
     * pass.
     */
    private void setScreenPortNAirline() {
        // Nothing to do when no filter exists yet and no preset airport is given.
        if (mScreenBean1 == null && (TextUtils.isEmpty(flightStartPort) && TextUtils.isEmpty(flightReturnPort))) {
            return;
        }
        initScreen1();
        PlaneScreenBean.AirportScreen airportScreen = new PlaneScreenBean.AirportScreen();
        airportScreen.setdPort(true);
        airportScreen.setaPort(true);
        List<PlaneScreenBean.AirportScreen.DPort> dPorts = new ArrayList<>();
        List<PlaneScreenBean.AirportScreen.APort> aPorts = new ArrayList<>();
        for (PlaneSearchResultBean.FlightInfosBean flight : beans1) {
            PlaneScreenBean.AirportScreen.DPort dPort = new PlaneScreenBean.AirportScreen.DPort();
            dPort.setName(flight.getDpt_airport_name());
            dPort.setCode(flight.getDpt_airport());
            //设置起飞机场
            if (!TextUtils.isEmpty(flightStartPort) && (TextUtils.equals(flightStartPort, flight.getDpt_airport()))) {
                airportScreen.setdPort(false);
                dPort.setChecked(true);
            }
            dPorts.add(dPort);
            PlaneScreenBean.AirportScreen.APort aPort = new PlaneScreenBean.AirportScreen.APort();
            aPort.setName(flight.getArr_airport_name());
            aPort.setCode(flight.getArr_airport());
            //设置着陆机场
            if (!TextUtils.isEmpty(flightReturnPort) && (TextUtils.equals(flightReturnPort, flight.getArr_airport()))) {
                airportScreen.setaPort(false);
                aPort.setChecked(true);
            }
            aPorts.add(aPort);
        }
        //去除重复的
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
        //记录已选机场的个数
        if (!TextUtils.isEmpty(flightStartPort)) num1++;
        if (!TextUtils.isEmpty(flightReturnPort)) num1++;
        airportScreen.setaPorts(aPorts);
        mScreenBean1.setAirportScreen(airportScreen);
        //这里开始设置航空公司
        PlaneScreenBean.AirlineScreen airlineScreen = new PlaneScreenBean.AirlineScreen();
        airlineScreen.setAll(true);
        List<PlaneScreenBean.AirlineScreen.Airline> airlines = new ArrayList<>();
        for (PlaneSearchResultBean.FlightInfosBean flight : beans1) {
            PlaneScreenBean.AirlineScreen.Airline airline = new PlaneScreenBean.AirlineScreen.Airline();
            airline.setName(flight.getAirline_name());
            airline.setCode(flight.getAirline());
            airlines.add(airline);
        }
        //去除重复的
        for (int i = 0; i < airlines.size() - 1; i++) {
            for (int j = airlines.size() - 1; j > i; j--) {
                if (airlines.get(i).getCode().equals(airlines.get(j).getCode())) {
                    airlines.remove(j);
                }
            }
        }
        airlineScreen.setAirlines(airlines);
        mScreenBean1.setAirlineScreen(airlineScreen);
    }

    /**
     * 选择去程航班，或去往低价推荐
     */
    private void goOrder1(PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean, boolean agreement) {
        // Applies a first-leg cabin choice. With low-price recommendation "1" and a non-personal
        // booking, the choice goes to the low-price screen and comes back through
        // onActivityResult. Otherwise the row is marked, the summary filled, and any second-leg
        // choice reset.
        if (AppConfig.LOW_PRICE_RECOMMEND.equals("1") && !isPersonal) {
            goLowPrice(flightBean, cabinBean, agreement, 1);
            return;
        }
        calendarHeaderLayout1.setVisibility(View.GONE);
        chooseLayout1.setVisibility(View.VISIBLE);
        dateTv1.setVisibility(View.VISIBLE);
        showDate();
        chooseTimeTv1.setText(flightBean.getDpt_time().split(" ")[1] + "-" + flightBean.getArr_time().split(" ")[1]);
        chooseNumTv1.setText(flightBean.getAirline_name() + " " + flightBean.getFlight_no());
        choosePriceTv1.setText(cabinBean.getPrice().replace(".00", "").replace(".0", ""));
        adapter1.setShowType(0);
        lv1.setSelection(0);
        isFirst = true;
        // showPosition indexes the list the adapter shows, so that list is used for marking, and
        // every other row is unmarked.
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
        hsv.fullScroll(View.FOCUS_RIGHT);
        //组装所选航班的数据
        final PlaneChooseBean bean = new PlaneChooseBean();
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
        if (flightBean.isIs_code_share()) {//是否为共享
            bean.setShare_flight_no(flightBean.getShare_flight_no());
        }
        bean.setAirline(flightBean.getAirline());
        bean.setAirline_name(flightBean.getAirline_name());
        bean.setArr_time(flightBean.getArr_time());
        bean.setDpt_airport_name(flightBean.getDpt_airport_name());
        bean.setArr_airport_name(flightBean.getArr_airport_name());
        bean.setDpt_t(flightBean.getDpt_terminal());
        bean.setArr_t(flightBean.getArr_terminal());
        String foodStr = flightBean.isIs_food() ? "有餐食" : "无餐食";
        bean.setInfo(flightBean.getPlane_type() + flightBean.getPlane_size() + "｜" + foodStr + "｜" + cabinBean.getCabin_name());
        bean.setDiscount(cabinBean.getDiscount());
        // The agreement flag is stored as "1" or "2" in the summary.
        if (agreement) {
            bean.setAgreement("1");
        } else {
            bean.setAgreement("2");
        }
        firstBean = bean;
        // secondPrice is zeroed first, so the total shows only this leg. A previous 1450 total
        // becomes 800 when the new first leg costs 800.
        secondPrice = 0;
        calcPrice(Integer.parseInt(choosePriceTv1.getText().toString()), 1);

        firstFlightBean = flightBean;
        firstCabinBean = cabinBean;
        firstAgreement = agreement;
        // Picking a first leg drops the second-leg choice and shows its date strip again.
        isSecond = false;
        chooseLayout2.setVisibility(View.GONE);
        calendarHeaderLayout2.setVisibility(View.VISIBLE);
    }

    /**
     * Second-leg counterpart of goOrder1. After filling the summary it fetches the user
     * configuration, whose success starts price verification.
     */
    private void goOrder2(PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean, boolean agreement) {
        if (AppConfig.LOW_PRICE_RECOMMEND.equals("1") && !isPersonal) {
            goLowPrice(flightBean, cabinBean, agreement, 2);
            return;
        }
        calendarHeaderLayout2.setVisibility(View.GONE);
        chooseLayout2.setVisibility(View.VISIBLE);
        dateTv2.setVisibility(View.VISIBLE);
        showDate();
        chooseTimeTv2.setText(flightBean.getDpt_time().split(" ")[1] + "-" + flightBean.getArr_time().split(" ")[1]);
        chooseNumTv2.setText(flightBean.getAirline_name() + " " + flightBean.getFlight_no());
        choosePriceTv2.setText(cabinBean.getPrice().replace(".00", "").replace(".0", ""));
        adapter2.setShowType(0);
        lv2.setSelection(0);
        isSecond = true;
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
        //组装所选航班的数据
        final PlaneChooseBean bean = new PlaneChooseBean();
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
        if (flightBean.isIs_code_share()) {//是否为共享
            bean.setShare_flight_no(flightBean.getShare_flight_no());
        }
        bean.setAirline(flightBean.getAirline());
        bean.setAirline_name(flightBean.getAirline_name());
        bean.setArr_time(flightBean.getArr_time());
        bean.setDpt_airport_name(flightBean.getDpt_airport_name());
        bean.setArr_airport_name(flightBean.getArr_airport_name());
        bean.setDpt_t(flightBean.getDpt_terminal());
        bean.setArr_t(flightBean.getArr_terminal());
        String foodStr = flightBean.isIs_food() ? "有餐食" : "无餐食";
        bean.setInfo(flightBean.getPlane_type() + flightBean.getPlane_size() + "｜" + foodStr + "｜" + cabinBean.getCabin_name());
        bean.setDiscount(cabinBean.getDiscount());
        if (agreement) {
            bean.setAgreement("1");
        } else {
            bean.setAgreement("2");
        }
        secondBean = bean;
        calcPrice(Integer.parseInt(choosePriceTv2.getText().toString()), 2);

        secondFlightBean = flightBean;
        secondCabinBean = cabinBean;
        secondAgreement = agreement;
        getUserConfig();
    }

    /**
     * 清除选择的航班信息
     */
    private void clearChooseFlight() {
        // Returns both legs to the unchosen state and scrolls back to the left. Setting beans1 and
        // beans2 to null makes the next successful first search chain a new second-leg search.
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

    /**
     * After a pause longer than 15 * 60, as measured by DateUtils.calcOrderTimeDown, both choices
     * are dropped and the search restarts. A pauseTime of 0 means the screen has not paused yet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pauseTime == 0) return;
        long times = DateUtils.calcOrderTimeDown(DateUtils.timeStampToDate(pauseTime, "yyyy-MM-dd HH:mm:ss"), DateUtils.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), 0);
        if (times > 15 * 60) {
            ToastUtil.showLong("操作超时，正在为您更新航班列表");
            clearChooseFlight();
            searchFirstPlane();
        }
    }

    /**
     * Records the pause moment that onResume measures against.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
    }
    @Override
    protected int getContentResId() {
        return R.layout.activity_plane_double_list;
    }

    /**
     * Fetches route notices for the given airport codes. isFirstNotice is cleared at once so no
     * second fetch starts. The first notice goes in the notice bar, highlighted when its level is
     * 1, with <HL> tags and line breaks removed.
     */
    private void getNotice(String depcode, String arrcode){
        isFirstNotice = false;
        BasicRequestBean bean = new BasicRequestBean();
        bean.setDep_code(depcode);
        bean.setArr_code(arrcode);
        String jsonStr = new Gson().toJson(bean);
        UserRetrofit.builder().getFlightNotice(jsonStr).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<List<FlightNoticeResultBean>>() {
                    @Override
                    protected void onSuccess(ResponseBean<List<FlightNoticeResultBean>> t) {
                        if(t!=null){
                            if (SUCCESS_RESPONSE.equals(t.getRet_code())) {
                               if(t.getData().size()>0){
                                   noticeBeans = t.getData();
                                   noticeTv.setVisibility(View.VISIBLE);
                                   if(noticeBeans.get(0).getMessage_level()==1){
                                       noticeTv.setTextColor(getResources().getColor(R.color.color_e65733));
                                   }
                                   noticeTv.setText("• "+ noticeBeans.get(0).getMessage_title()+"："+noticeBeans.get(0).getMessage_context().replace("<HL>","").replace("</HL>","").replace("\n",""));
                               }
                            }
                        }else{
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        PlaneDoubleListActivity.this.error(e);
                    }
                });
    }


    /**
     * Event-bus handler. "EDIT_MEMBER" reloads memberBean from Configer.flightMemberBean, only for
     * bookings that already carry one. "ORDER_PAY_FAILED" clears both choices and searches again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getString(String msg) {
        if (msg.equals("EDIT_MEMBER")) { //修改乘机人信息
            if(!(memberBean== null)){
                memberBean = Configer.flightMemberBean; //重新赋值
            }
        }else if(msg.equals("ORDER_PAY_FAILED")){
            clearChooseFlight();
            searchFirstPlane();

        }
    }

    /**
     * 时间绑定
     */
    private void showDate(){
        // Writes "MM-dd", then "\r", then the weekday into both lists' date labels. Both dates are
        // parsed before either label is set, so a parse failure leaves both unchanged.
        try {
            String week =DateUtils.formatDate("E", new SimpleDateFormat("yyyy-MM-dd").parse(mStartDateStr));
            String dateReturn =DateUtils.formatDate("E",new SimpleDateFormat("yyyy-MM-dd").parse(mReturnDateStr));
            dateTv1.setText(mStartDateStr.substring(5)+"\r"+week);
            dateTv2.setText(mReturnDateStr.substring(5)+"\r"+dateReturn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the member's configuration. On code "10000" it stores the data through HotelSpUtil
     * and UserConfigUtils and then runs planeVerifyPrice. Any failure only shows a network toast,
     * and verification does not start.
     */
    private void getUserConfig() {
        BasicRequestBean bean = new BasicRequestBean();
        bean.setMember_id(UserManager.getUserId());

        String jsonStr = new Gson().toJson(bean);
        UserRetrofit.builder().userConfigure(jsonStr).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<UserConfigResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<UserConfigResultBean> t) {
                        if (t != null) {
                            if ("10000".equals(t.getRet_code())) {
                                    HotelSpUtil.Companion.putCommonBaseData(PlaneDoubleListActivity.this.mContext,t.getData());
                                    UserConfigUtils.Companion.setUserConfig(t.getData());
                               planeVerifyPrice();
                            } else {
                                ToastUtil.showLong("网络异常，请稍后再试");
                            }
                        } else {
                            ToastUtil.showLong("网络异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        ToastUtil.showLong("网络异常，请稍后再试");
                    }
                });
    }
}
