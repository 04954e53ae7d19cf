package com.dalmeren.businesstravel.activity.plane;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dalmeren.businesstravel.BindEventBus;
import com.dalmeren.businesstravel.adapter.PlaneDoubleAdapter;
import com.dalmeren.businesstravel.adapter.PlaneDoubleCalendarListAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.DateBean;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.PlaneScreenBean;
import com.dalmeren.businesstravel.bean.request.PlaneChooseBean;
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean;
import com.dalmeren.businesstravel.bean.respone.ExamineResultBean;
import com.dalmeren.businesstravel.bean.respone.FlightNoticeResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.My2RecyclerView;
import com.dalmeren.businesstravel.widget.MyHorizontalScrollView;
import com.jaeger.library.StatusBarUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Round-trip flight list with outbound on the left and return on the right, inside one horizontal
 * scroll view.
 */
@BindEventBus
public class PlaneDoubleListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These request codes must stay distinct from 0, 1, 2, 100 and 101, which onActivityResult
     * also handles.
     */
    private static final int DATE_SELECT_REQ1 = 1000;
    private static final int DATE_SELECT_REQ2 = 1001;
    private static final int DATE_SELECT_RANGE = 1002;

    private ImageView backIv;
    private int set;
    private int type;
    private int eid;

    private ChooseMemberResultBean memberBean;// 成员查询
    private boolean isPersonal;
    private String toDateStr;
    private int toYear, toMonth, toDay;
    private MemberListBean memberListBean;
    private ExamineResultBean.ApplyDetailsBean mExamineBean;// 审批
    private List<FlightNoticeResultBean> noticeBeans;

    // 往返日期相关
    private RelativeLayout calendarLayout1, calendarLayout2, calendarHeaderLayout1, calendarHeaderLayout2;
    /**
     * 1 means the left (outbound) side is active, 2 the right (return) side; clicks on the
     * inactive list only scroll.
     */
    int LRType = 1;
    private ImageView calendarIv1, calendarIv2, calendarHeaderIv1, calendarHeaderIv2;
    public static final int FIRST_LOW_PRICE = 1;
    public static final int SECOND_LOW_PRICE = 2;

    private My2RecyclerView calendarRv1, calendarRv2;
    private My2RecyclerView calendarHeaderRv1, calendarHeaderRv2;
    private PlaneDoubleCalendarListAdapter calendarAdapter1, calendarAdapter2;
    private List<DateBean> beanList1 = new ArrayList<>(), beanList2 = new ArrayList<>();
    private TextView startDayHeaderTv, returnDayHeaderTv;
    private TextView startDayTv, returnDayTv;

    private LinearLayout leftLayout, rightLayout;
    private TextView nullTv1, nullTv2;

    // 航班list相关
    private ListView lv1, lv2;
    private PlaneDoubleAdapter adapter1, adapter2;
    private List<PlaneSearchResultBean.FlightInfosBean> beans1 = new ArrayList<>();
    private List<PlaneSearchResultBean.FlightInfosBean> beans2;
    /**
     * -1 means no row is expanded; this and isShow are shared by both lists, so only one row is
     * open at a time.
     */
    private int showPosition = -1;
    private boolean isShow = false;

    private String startCity, returnCity, startCity1, returnCity1;

    private PlaneSearchResultBean.FlightInfosBean firstFlightBean, secondFlightBean;
    private boolean isFirst = false;
    private boolean isSecond = false;
    private int firstPrice = 0;
    private int secondPrice = 0;

    private String aPortCode, dPortCode;
    private List<PlaneSearchResultBean.FlightInfosBean> finalList1, finalList2;
    private String cDate;
    private String flightReturnPort, flightStartPort;
    private String flightReturnPort1, flightStartPort1;
    //仓位号
    private String mCabin, mCabin1, mCabin2;
    private int MC = 0;
    private String mFlightCabin1 = "";
    private String mFlightCabin2 = "";
    private boolean firstAgreement, secondAgreement;
    private int num1, num2;
    private PlaneScreenBean mScreenBean1, mScreenBean2;
    /**
     * Default sort label shown until a sort is chosen.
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

    private PlaneTicketResultBean.CabinInfosBean firstCabinBean, secondCabinBean;

    // 日期选择相关
    private String mStartDateStr, mReturnDateStr;

    private String minDate, maxDate;

    private long pauseTime = 0L;
    private boolean isFirstNotice = true;
    private PlaneChooseBean firstBean;
    private PlaneChooseBean secondBean;

    // 去程列表点击：展开舱位或收起已展开的航班，右侧激活时先滑回左侧
    private PlaneDoubleAdapter.onItemClickListener onItemClickListener1 = new PlaneDoubleAdapter.onItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (LRType == 1) {
                if (!isShow) {
                    if (finalList1 != null && finalList1.size() > 0) {
                        getTicketData1(finalList1.get(position), position);
                    } else {
                        getTicketData1(beans1.get(position), position);
                    }
                } else if (finalList1 != null && finalList1.size() > 0) {
                    // Tapping the row that is already open collapses it by resetting the adapter
                    // data; tapping another row opens that one.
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
                // A tap on the outbound list while the return side is active only brings the left
                // side into view.
                hsv.fullScroll(View.FOCUS_LEFT);
            }
        }
    };

    // 返程列表点击：需先选择第一程，左侧激活时先滑到右侧
    private PlaneDoubleAdapter.onItemClickListener onItemClickListener2 = new PlaneDoubleAdapter.onItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The return list is locked until an outbound flight has been chosen.
            if (!isFirst) {
                ToastUtil.showLong("请先选择第一程航班");
                return;
            }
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
                // A tap on the return list while the outbound side is active only brings the right
                // side into view.
                hsv.fullScroll(View.FOCUS_RIGHT);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is handled without checking data, so it refreshes the config even when no
        // intent comes back.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            getUserConfig();
        }

        // All remaining request codes need both RESULT_OK and a non-null intent.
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
                // Takes the part after the first space of each time, so dpt_time and arr_time must
                // contain a space; a value without one throws here.
                chooseTimeTv1.setText(bean.getDpt_time().split(" ")[1] + "-" + bean.getArr_time().split(" ")[1]);
                chooseNumTv1.setText(bean.getAirline_name() + " " + bean.getFlight_no());
                choosePriceTv1.setText(cabinBean.getPrice().replace(".00", "").replace(".0", ""));
                adapter1.setShowType(0);
                lv1.setSelection(0);
                // isFirst must be set before the return list is searched; the return list ignores
                // clicks until it is true.
                isFirst = true;
                hsv.fullScroll(View.FOCUS_RIGHT);
                // Choosing the outbound leg triggers a fresh return search, so an earlier return
                // list is replaced.
                searchSecondPlane();

                PlaneChooseBean bean1 = new PlaneChooseBean();
                bean1.setFlight_no(bean.getFlight_no());
                bean1.setDpt_airport(bean.getDpt_airport());
                bean1.setArr_airport(bean.getArr_airport());
                // 设置仓位
                bean1.setCabin(cabinBean.getCabin());
                bean1.setDpt_time(bean.getDpt_time());

                // 设置价格
                bean1.setPrice(cabinBean.getPrice());
                // Both legs carry fixed tax strings, airport tax "50" and fuel tax "0", whatever
                // the flight.
                bean1.setAirport_tax("50");
                bean1.setFuel_tax("0");

                // 设置舱位id
                bean1.setCabin_info_uuid(cabinBean.getCabin_info_uuid());
                bean1.setSource(cabinBean.getSource());

                // The shared flight number is only copied for code-share flights; otherwise it
                // stays unset.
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
                // Type and size are joined with no separator, then food and cabin name follow
                // full-width bars: type+size｜food｜cabin.
                bean1.setInfo(bean.getPlane_type() + bean.getPlane_size()
                        + "｜" + food
                        + "｜" + cabinBean.getCabin_name());
                bean1.setDiscount(cabinBean.getDiscount());
                firstBean = bean1;
                // The leg price is read back from the label rather than from cabinBean, so it is
                // always the stripped integer.
                calcPrice(Integer.parseInt(choosePriceTv1.getText().toString()), 1);
                firstFlightBean = bean;
                firstCabinBean = cabinBean;
                firstAgreement = agreement;
            }
            // Unlike the outbound branch, this one does not scroll or search; it ends by
            // refreshing the user config.
            if (requestCode == 2) {
                // 选择第二程
                PlaneSearchResultBean.FlightInfosBean bean = (PlaneSearchResultBean.FlightInfosBean) data.getSerializableExtra("flight");
                PlaneTicketResultBean.CabinInfosBean cabinBean = (PlaneTicketResultBean.CabinInfosBean) data.getSerializableExtra("cabin");
                boolean agreement = data.getBooleanExtra("agreement", false);
                calendarHeaderLayout2.setVisibility(View.GONE);
                chooseLayout2.setVisibility(View.VISIBLE);
                dateTv2.setVisibility(View.VISIBLE);
                showDate();
                chooseTimeTv2.setText(bean.getDpt_time().split(" ")[1] + "-" + bean.getArr_time().split(" ")[1]);
                chooseNumTv2.setText(bean.getAirline_name() + " " + bean.getFlight_no());
                choosePriceTv2.setText(cabinBean.getPrice().replace(".00", "").replace(".0", ""));

                adapter2.setShowType(0);
                lv2.setSelection(0);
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
                getUserConfig();
            }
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
                doScreen();
            }
            if (requestCode == 101) {
                sortList(data.getIntExtra("sort", 0));
            }
            if (requestCode == DATE_SELECT_REQ1) {
                mStartDateStr = data.getStringExtra("date");
                showDate();
                setSelectDate(null, 1);
                setShowDate();
                searchFirstPlane();
            }
            if (requestCode == DATE_SELECT_REQ2) {
                mReturnDateStr = data.getStringExtra("date");
                showDate();
                setSelectDate(null, 2);
                setShowDate();
                searchSecondPlane();
            }
            // The range picker sets both dates, so both lists are searched again, outbound first.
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

    @Override
    public void initToolBar() {
        // The shared toolbar is hidden, and the status bar is made transparent in light mode.
        mCommonToolbar.setVisibility(View.GONE);
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

}
