package com.dalmeren.businesstravel.activity.plane;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dalmeren.businesstravel.adapter.PlaneDoubleAdapter;
import com.dalmeren.businesstravel.adapter.PlaneDoubleCalendarListAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.DateBean;
import com.dalmeren.businesstravel.bean.PlaneScreenBean;
import com.dalmeren.businesstravel.bean.request.PlaneChooseBean;
import com.dalmeren.businesstravel.bean.respone.FlightNoticeResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.My2RecyclerView;
import com.dalmeren.businesstravel.widget.MyHorizontalScrollView;
import com.jaeger.library.StatusBarUtil;
import java.util.ArrayList;
import java.util.List;

public class PlaneChangingDoubleListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private TextView screenTv, screenTv2;
    private TextView standardTv;
    private TextView detailTv;
    private MyHorizontalScrollView hsv;

    /**
     * Request codes must stay distinct from 0, 100 and 101, which onActivityResult also handles; a
     * clash would run two branches for one result.
     */
    private static final int DATE_SELECT_REQ1 = 1000;
    private static final int DATE_SELECT_REQ2 = 1001;
    private static final int DATE_SELECT_RANGE = 1002;

    private PlaneDoubleAdapter adapter1, adapter2;
    private ListView lv1, lv2;
    private LinearLayout leftLayout, rightLayout;
    /**
     * Selects which side is active: 1 for the first-leg list (lv1, adapter1), 2 for the second;
     * the filter result and the click handlers act only on the active side.
     */
    int LRType = 1;

    private String startCity1, flightStartPort1, mAirline1;
    private String returnCity1, flightReturnPort1, mAirline2;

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
    private List<DateBean> beanList1 = new ArrayList<>();
    private List<DateBean> beanList2 = new ArrayList<>();

    private int MC = 0;
    private String mFlightCabin1 = "";
    private String mFlightCabin2 = "";
    private List<PlaneSearchResultBean.FlightInfosBean> beans1 = new ArrayList<>();
    private List<PlaneSearchResultBean.FlightInfosBean> beans2;

    private String mStartDateStr;
    private String mReturnDateStr;
    private String toDateStr;

    private String aPortCode;
    private String dPortCode;
    private String startCity;
    private String returnCity;
    private String flightStartPort;
    private String flightReturnPort;
    private int type;
    private String mCabin;
    private int changeType;
    private TextView btn, nullTv1, nullTv2;

    private PlaneChooseBean firstBean;
    private PlaneChooseBean secondBean;

    /**
     * Shared by both lists; it holds the row whose cabins are shown, and -1 while none is.
     */
    private int showPosition = -1;
    private boolean isShow = false;

    private boolean isFirst = false;
    private boolean isSecond = false;
    private int firstPrice = 0;
    private int secondPrice = 0;

    private String mCabin2;
    private String mCabin1;

    private String sort1 = "更多排序";
    private String sort2 = "更多排序";

    private int num1 = 0;
    private int num2 = 0;
    private String changeCabin1;
    private String changeCabin2;
    //查询日期相关
    private int toYear,toDay,toMonth ;
    private String cDate;
    private List<PlaneSearchResultBean.FlightInfosBean> finalList1, finalList2;
    private PlaneScreenBean mScreenBean1, mScreenBean2;

    private PlaneTicketResultBean.CabinInfosBean firstCabinBean, secondCabinBean;
    private PlaneSearchResultBean.FlightInfosBean firstFlightBean, secondFlightBean;
    private String changePrice1;
    private String changePrice2;

    private String supId1, supId2;
    private boolean firstAgreement;
    private boolean secondAgreement;
    private boolean changAgreement1;
    private boolean changAgreement2;
    private long pauseTime = 0;

    private List<FlightNoticeResultBean> noticeBeans;
    private PlaneOrderDetailResultBean mOrderBean;
    private boolean isFirstNotice = true;
    private String changeReason = "";
    private ImageView calendarIv1, calendarIv2;
    private TextView startDayTv, returnDayTv, startDayHeaderTv, returnDayHeaderTv;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs before the null check because this result may carry no data; moving it below would
        // skip price verification.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            planeVerifyPrice();
        }
        // Every other branch reads extras, so a result without data is dropped.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {//筛选

                // The filter result goes to whichever side was active when the filter page opened;
                // the badge shows the count only above zero, and INVISIBLE keeps its space in the
                // layout.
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
                // A missing "sort" extra falls back to 0.
                int sort = data.getIntExtra("sort",0);

                sortList(sort);
            }
            if (requestCode == DATE_SELECT_REQ1) { //选择出发时间

                String date = data.getStringExtra("date");
                // The date is stored first, because the redraw and the search below read
                // mStartDateStr.
                mStartDateStr = date;
                showDate();
                setSelectDate(null, 1);
                setShowDate();
                searchFirstPlane();

            }
            if (requestCode == DATE_SELECT_REQ2) { //选择返回时间

                String date = data.getStringExtra("date");
                mReturnDateStr = date;
                showDate();
                setSelectDate(null, 2);
                setShowDate();
                searchSecondPlane();


            }

            // Both dates arrive together, so both legs are redrawn and both searches rerun.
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

    @Override
    public void initToolBar() {
        // The shared toolbar is hidden and the status bar made transparent with dark icons, so
        // this screen draws its own header.
        mCommonToolbar.setVisibility(View.GONE);
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    /**
     * The first-leg list acts only while it is the active side; otherwise a tap just scrolls it
     * fully into view.
     */
    private PlaneDoubleAdapter.onItemClickListener onItemClickListener1 = new PlaneDoubleAdapter.onItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (LRType == 1) {


                if (!isShow) {
                    // The position indexes the list the adapter shows: the filtered list when it
                    // has rows, otherwise the full result.
                    if (finalList1 != null && finalList1.size() > 0) {
                        getTicketData1(finalList1.get(position),position);
                    } else {
                        getTicketData1(beans1.get(position),position);
                    }

                } else {
                    if (finalList1 != null && finalList1.size() > 0) {
                        // Tapping the row already expanded resets the adapter to the plain list
                        // and collapses it; any other row loads its cabins.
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
                hsv.fullScroll(View.FOCUS_LEFT);
            }
        }
    };
    /**
     * The second leg can only be picked after the first, so a tap before that shows a toast and
     * returns without expanding anything.
     */
    private PlaneDoubleAdapter.onItemClickListener onItemClickListener2 = new PlaneDoubleAdapter.onItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (!isFirst) {
                ToastUtil.showLong("请先选择第一程航班");
                return;
            }
            // As for the first list, taps act only while this side is active; otherwise the scroll
            // view moves right to reveal it.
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
                hsv.fullScroll(View.FOCUS_RIGHT);
            }
        }
    };

}
