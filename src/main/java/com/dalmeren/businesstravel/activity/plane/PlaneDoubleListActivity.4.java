package com.dalmeren.businesstravel.activity.plane;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dalmeren.businesstravel.BindEventBus;
import com.dalmeren.businesstravel.activity.DateRangeSelectActivity;
import com.dalmeren.businesstravel.adapter.PlaneDoubleAdapter;
import com.dalmeren.businesstravel.adapter.PlaneDoubleCalendarListAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.DateBean;
import com.dalmeren.businesstravel.bean.request.PlaneSearchRequestBean;
import com.dalmeren.businesstravel.bean.respone.ExamineResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.My2RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InterruptedIOException;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@BindEventBus
public class PlaneDoubleListActivity extends BaseActivity implements View.OnClickListener {

    private String mStartDateStr, mReturnDateStr;//出发日期往返日期

    private String startCity, returnCity;//出发城市返回城市

    private String toDateStr;

    private int toYear, toMonth, toDay;

    private String cDate;

    private List<DateBean> beanList1 = new ArrayList<>();

    private List<DateBean> beanList2 = new ArrayList<>();

    private String maxDate, minDate;//最大最小日期

    private String flightStartPort, flightReturnPort, mCabin1;

    private String mCabin;

    private TextView nullTv1, priceCostTv;

    private TextView startDayTv, returnDayTv, startDayHeaderTv, returnDayHeaderTv;

    private ListView lv1;

    private PlaneDoubleCalendarListAdapter calendarAdapter1;

    private PlaneDoubleCalendarListAdapter calendarAdapter2;

    private ExamineResultBean.ApplyDetailsBean mExamineBean;

    private My2RecyclerView calendarRv1, calendarRv2, calendarHeaderRv1, calendarHeaderRv2;

    private ImageView calendarIv1;

    private RelativeLayout calendarLayout1;

    /**
     * A value above 0 makes the next successful outbound result reapply the port and airline
     * filter. It is reset to 0 after that.
     */
    private int MC = 0;

    private String mFlightCabin1 = "", mFlightCabin2 = "";

    private List<PlaneSearchResultBean.FlightInfosBean> beans1 =new ArrayList<>();

    /**
     * This stays null until the return search is first triggered. onSuccess uses that to decide
     * whether to chain the return search.
     */
    private List<PlaneSearchResultBean.FlightInfosBean> beans2;

    private int showPosition = -1;

    private PlaneDoubleAdapter adapter1;

    private String sort1 = "更多排序";

    private boolean isFirstNotice = true;

    private void initCalendar() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        toYear = c.get(Calendar.YEAR);
        toMonth = c.get(Calendar.MONTH) + 1;
        toDay = c.get(Calendar.DAY_OF_MONTH);

        // Month and day are zero-padded so the string matches the "yyyy-MM-dd" used for parsing
        // and comparing elsewhere. For example, 5 March 2024 becomes "2024-03-05".
        if (toMonth < 10 && toDay < 10) {
            toDateStr = toYear + "-0" + toMonth + "-0" + toDay;
        } else if (toMonth < 10) {
            toDateStr = toYear + "-0" + toMonth + "-" + toDay;
        } else if (toDay < 10) {
            toDateStr = toYear + "-" + toMonth + "-0" + toDay;
        } else {
            toDateStr = toYear + "-" + toMonth + "-" + toDay;
        }


        // The same bean object goes into both lists, so a change to it shows in both calendars.
        DateBean siat = new DateBean(toDateStr, "今天", toYear, toMonth, toDay);
        beanList1.add(siat);
        beanList2.add(siat);

        cDate = toDateStr;
    }

    private void addDate(String date, int i) {
        // The day after the given date is added. The first call (i == 0) is labelled "明天" in place
        // of the weekday.
        date = DateUtils.getDayAfter(date);
        String dayStr;
        try {
            dayStr = DateUtils.formatDate("E", new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (Exception e) {
            e.printStackTrace();
            dayStr = "";
        }

        dayStr = i == 0 ? "明天" : dayStr;

        DateBean bean1 = new DateBean(date, dayStr, Integer.parseInt(date.split("-")[0]),
                Integer.parseInt(date.split("-")[1]), Integer.parseInt(date.split("-")[2]));

        beanList1.add(bean1);
        beanList2.add(bean1);

        // cDate always holds the last date added to the lists.
        cDate = date;
    }

    private void initData() {
        calendarAdapter1 = new PlaneDoubleCalendarListAdapter(beanList1);
        calendarAdapter2 = new PlaneDoubleCalendarListAdapter(beanList2);

        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        LinearLayoutManager manager2 = new LinearLayoutManager(mContext);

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

        // Each RecyclerView needs its own LayoutManager, so the header copy gets manager3 and
        // manager4 while sharing the body's adapter.
        calendarHeaderRv1.setLayoutManager(manager3);
        calendarHeaderRv2.setLayoutManager(manager4);

        calendarHeaderRv1.setAdapter(calendarAdapter1);
        calendarHeaderRv2.setAdapter(calendarAdapter2);

        calendarAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String date = beanList1.get(position).getDate();

                try {
                    // A departure later than the return would give an invalid trip, so the range
                    // picker opens instead. The same day on both legs is accepted, because only a
                    // result above 0 is rejected.
                    if (new SimpleDateFormat("yyyy-MM-dd").parse(date).compareTo(new SimpleDateFormat("yyyy-MM-dd").parse(mReturnDateStr)) > 0) {
                        Intent intent = new Intent(mContext, DateRangeSelectActivity.class);
                        intent.putExtra("from", "flight");
                        intent.putExtra("start", mStartDateStr);
                        intent.putExtra("end", mReturnDateStr);

                        // The picker is limited to the min/max window only when an examine bean is
                        // present and control is "0".
                        if (mExamineBean != null && TextUtils.equals(AppConfig.EXAMINE_CONTROL, "0")) {
                            intent.putExtra("min", mExamineBean.getS_time());
                            intent.putExtra("max", mExamineBean.getE_time());
                        }

                        startActivityForResult(intent, 1002);
                    } else {
                        mStartDateStr = beanList1.get(position).getDate();
                        calendarAdapter1.setSelect(position);
                        // The body and header lists are scrolled together so both show the same
                        // selected day.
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
                    // This mirrors the departure list. A return before the departure opens the
                    // range picker, and a return on the same day is allowed.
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

        // Today is selected by default. The lines below move the selection only when the stored
        // date differs from toDateStr.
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

    private void setSelectDate(LinearLayoutManager manager, int type) {

        try {
            // The list position is the day count from toDateStr, so this relies on entry 0 being
            // toDateStr and one entry per day. For example, with toDateStr 2024-03-05 and a start
            // of 2024-03-08 the distance is 3, so item 3 is scrolled to and selected.
            long distance = DateUtils.getTimeDistance(new SimpleDateFormat("yyyy-MM-dd").parse(toDateStr),
                    type == 1 ? new SimpleDateFormat("yyyy-MM-dd").parse(mStartDateStr) : new SimpleDateFormat("yyyy-MM-dd").parse(mReturnDateStr));
            // A null manager means smooth scrolling both views of the chosen list.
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
        // This runs even if parsing failed, so the labels are refreshed in every case.
        setShowDate();
    }

    private void setShowDate() {
        String dayStr1 = "", dayStr2 = "";
        try {
            dayStr1 = DateUtils.formatDate("E", new SimpleDateFormat("yyyy-MM-dd").parse(mStartDateStr));
            dayStr2 = DateUtils.formatDate("E", new SimpleDateFormat("yyyy-MM-dd").parse(mReturnDateStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // substring(5) drops the "yyyy-" prefix. For example, "2024-03-08" is shown as "03-08"
        // plus the weekday. These calls sit outside the try, so a null or short date string throws
        // here.
        startDayTv.setText(mStartDateStr.substring(5) + " " + dayStr1);
        returnDayTv.setText(mReturnDateStr.substring(5) + " " + dayStr2);
        startDayHeaderTv.setText(mStartDateStr.substring(5) + " " + dayStr1);
        returnDayHeaderTv.setText(mReturnDateStr.substring(5) + " " + dayStr2);
    }

    private void examineCalendar() {
        // initData builds the adapters from these lists, so new lists have to be in place before
        // initData runs.
        beanList1 = new ArrayList<>();
        beanList2 = new ArrayList<>();

        try {
            // The window starts at the later of today and minDate. If today is later, minDate is
            // raised to today so the first entry and the loop both start there. A parse failure
            // leaves both values unchanged.
            if (new SimpleDateFormat("yyyy-MM-dd").parse(toDateStr).before(new SimpleDateFormat("yyyy-MM-dd").parse(minDate))) {
                toDateStr = minDate;
            } else {
                minDate = toDateStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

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

        // When the window is a single day, only that entry is kept.
        if (TextUtils.equals(minDate, maxDate)) {
            return;
        }

        // This adds at most 365 days after the first one and stops early on reaching maxDate. For
        // example, min 2024-03-05 and max 2024-03-07 give 3 entries. If maxDate is never reached,
        // the full 365 are added.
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

            if (TextUtils.equals(maxDate, cDate)) {
                break;
            }
        }
    }

    private void searchFirstPlane() {
        // Each new outbound search resets the sort label and showPosition.
        showPosition = -1;
        sort1 = "更多排序";
        priceCostTv.setText("更多排序");


        // When a cabin was chosen but no cabin is set for the search, the current list is filtered
        // locally and no request is sent.
        if (!TextUtils.isEmpty(mCabin1) && TextUtils.isEmpty(mFlightCabin1)) {
            MC = 1;
            initScreen1();
            doScreen();
            mFlightCabin2 = mCabin;
        } else {
            PlaneSearchRequestBean bean = new PlaneSearchRequestBean();
            bean.setMember_id(UserManager.getUserId());
            bean.setFlight_type("01");
            // Only the last three characters of each city string are sent as the city.
            bean.setDpt_city(startCity.substring(startCity.length() - 3));
            bean.setArr_city(returnCity.substring(returnCity.length() - 3));
            bean.setDpt_date(mStartDateStr);
            // The base cabin type is sent only when one has been chosen.
            if (!TextUtils.isEmpty(mFlightCabin1))
                bean.setBase_cabin_type(mFlightCabin1);


            String json = new Gson().toJson(bean);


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
                                    // A null beans2 means the return search has not run yet. In
                                    // that case it is chained here and the progress dialog stays
                                    // up for it. Otherwise this search finishes the load and the
                                    // dialog is closed.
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
                                        // Jumps back to the top, since the list now holds new
                                        // results.
                                        lv1.setSelection(0);
                                        adapter1.setOnItemClickListener(onItemClickListener1);

                                        // The port, airline and cabin filter is reapplied only
                                        // once. MC and the ports are cleared afterwards so later
                                        // searches do not repeat it.
                                        if (MC > 0 || !TextUtils.isEmpty(flightStartPort) || !TextUtils.isEmpty(flightReturnPort)) {
                                            setScreenPortNAirline();
                                            MC = 0;
                                            flightStartPort = "";
                                            flightReturnPort = "";
                                        }
                                        doScreen();

                                    } else {
                                        // With no results, the empty view and calendar are shown
                                        // and item clicks are removed.
                                        ToastUtil.showLong("无查询结果");
                                        lv1.setOnItemClickListener(null);
                                        nullTv1.setVisibility(View.VISIBLE);
                                        lv1.setVisibility(View.GONE);
                                        calendarLayout1.setVisibility(View.VISIBLE);
                                    }

                                    // beans1 starts as an empty list, so the size check is valid
                                    // before the first response.
                                    if (isFirstNotice && beans1.size() > 0) {
                                        getNotice(beans1.get(0).getDpt_airport(),
                                                beans1.get(0).getArr_airport());
                                    }

                                } else if ("200014".equals(o.getRet_code())) {
                                    PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", o.getRet_msg() + "：" + AppConfig.SERVICE_TEL_PHONE, "确定", new PopupWindowUtils.OnBtnClickListener() {
                                        @Override
                                        public void onBtnClick() {

                                        }
                                    }, "");
                                } else if (TOKEN_RESPONSE.equals(o.getRet_code())) {
                                    Login();
                                } else {
                                    mContext.dismissProDialog();
                                    // The code "40001" closes the page. Any other code shows the
                                    // empty state.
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
                            // Timeouts and socket errors get a network message. Every other error
                            // goes to error().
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
}
