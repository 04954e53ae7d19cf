/*
 * Shows a list of flights for one query and lets the user step the search date back or forward by
 * a day, or pick it in a dialog, running a new search each time. The first list comes from the
 * "data" extra without any request. Later lists come from doSearch, which builds a
 * FlightSearchRequestBean from mType, mTitle and mDate, sends it as JSON, and rebuilds the adapter
 * on the main thread. mDate is the shared selected date: goBeforeDay, goNextDay and the picker
 * callback update it along with toYear/toMonth/toDay, then call setSelectDate, which redraws the
 * date header and searches. Tapping a row opens FlightDetailActivity for that flight.
 */
package com.dalmeren.businesstravel.activity.flight;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.adapter.FlightListAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.FlightSearchRequestBean;
import com.dalmeren.businesstravel.bean.respone.FlightSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FlightListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Query type from the "type" extra, default 1: type 1 sends the whole title as a flight
     * number, and type 2 splits the title at "-" into two ends.
     */
    private int mType;
    private String mTitle;
    private Calendar calendar;
    private LinearLayout calendarLayout;
    //当前时间是年、月、日
    private int toYear;
    private int toMonth;
    private int toDay;
    /**
     * Selected date sent as srch_date. When built from parts it is unpadded "yyyy-M-d" (year 2024,
     * month 3, day 5 gives "2024-3-5"); after a day step it is zero-padded "yyyy-MM-dd".
     */
    private String mDate;
    private TextView yesterdayTv;
    private TextView tomorrowTv;
    private TextView dateTv;
    private TextView weekTv;
    /**
     * Date from the "date" extra as year, 1-based month and day. These are set once in initView
     * and used only to open the picker, so the picker always starts on this date.
     */
    private int getYear;
    private int getMonth;
    private int getDay;
    private String getDate;
    /**
     * List on screen; it is reassigned on each successful search, so the row click listener
     * resolves positions against the list the current adapter holds.
     */
    private List<FlightSearchResultBean.FlightBean> flightBeans;
    private FlightSearchResultBean resultBean;
    private RecyclerView recyclerView;
    private FlightListAdapter adapter;
    private LinearLayout nullLayout;


    @Override
    public void initToolBar() {
        mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        mType = getIntent().getIntExtra("type", 1);
        mTitle = getIntent().getStringExtra("title");
        if (mType == 1) {
            mCommonToolbar.setCenterTitle(mTitle);
        } else if (mType == 2) {
            // Type 2 titles are "from-to", and three trailing characters are cut from each side
            // for display, e.g. "甲ABC-乙DEF" shows "甲-乙", while doSearch keeps only those
            // characters. Each side needs at least three characters for substring to succeed.
            mCommonToolbar.setCenterTitle(mTitle.split("-")[0].substring(0, mTitle.split("-")[0].length() - 3) + "-" + mTitle.split("-")[1].substring(0, mTitle.split("-")[1].length() - 3));
        }
        mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);

        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_flight_list;
    }

    @Override
    public void initView() {
        calendarLayout = findViewById(R.id.calendar_layout);
        yesterdayTv = findViewById(R.id.yesterday_tv);
        tomorrowTv = findViewById(R.id.tomorrow_tv);
        dateTv = findViewById(R.id.date_tv);
        weekTv = findViewById(R.id.week_tv);
        // Expected as year-month-day joined by "-"; indices 0 to 2 of the split are read below
        // without checks.
        getDate = getIntent().getStringExtra("date");

        // Must run before the comparison below so that mDate holds today's date string.
        initCalendar();
        dateTv.setText(getDate.split("-")[1] + "-" + getDate.split("-")[2]);

        // The today branch is taken only when the strings match exactly: "2024-3-5" matches, but a
        // zero-padded "2024-03-05" takes the else branch, which shows the weekday instead.
        if (TextUtils.equals(mDate, getDate)) {
            weekTv.setText("今天");
            getYear = toYear;
            getMonth = toMonth;
            getDay = toDay;
        } else {
            getYear = Integer.parseInt(getDate.split("-")[0]);
            getMonth = Integer.parseInt(getDate.split("-")[1]);
            getDay = Integer.parseInt(getDate.split("-")[2]);
            // Day steps and searches then start from the passed date rather than from today.
            mDate = getDate;
            Date date = null;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd").parse(getDate);
                weekTv.setText(DateUtils.formatDate("E", date));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        initListener();
        nullLayout = findViewById(R.id.null_layout);
        recyclerView = findViewById(com.nortenex.niubi.R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        // initData uses nullLayout and recyclerView, so they must be found before this call.
        initData();
    }

    private void initCalendar() {
        // Midnight today; only year, month and day are read, and the month is stored 1-based.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        toYear = calendar.get(Calendar.YEAR);
        toMonth = calendar.get(Calendar.MONTH) + 1;
        toDay = calendar.get(Calendar.DATE);

        mDate = toYear + "-" + toMonth + "-" + toDay;
    }

    private void initListener() {
        calendarLayout.setOnClickListener(this);
        yesterdayTv.setOnClickListener(this);
        tomorrowTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.calendar_layout:
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        mDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                        toYear = year;
                        toMonth = month + 1;
                        toDay = dayOfMonth;

                        setSelectDate();
                    }
                }, getYear, getMonth - 1, getDay).show();
                break;
            case R.id.yesterday_tv:
                goBeforeDay(mDate);

                break;
            case R.id.tomorrow_tv:
                goNextDay(mDate);

                break;
        }
    }

    /**
     * Callers must update mDate and toMonth/toDay first. The header text comes from those fields
     * and the weekday is parsed from mDate; a parse failure keeps the old weekday but still runs
     * the search.
     */
    private void setSelectDate() {


        dateTv.setText(toMonth + "-" + toDay);
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(mDate);
            weekTv.setText(DateUtils.formatDate("E", date));
        } catch (Exception e) {
            e.printStackTrace();
        }

        doSearch();
    }

    /**
     * 获取指定日期的前一天
     */
    private void goBeforeDay(String specifiedDay) {
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat("yy-MM-dd").parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        // The lenient Calendar rolls the date over, so the 1st of March becomes the last day of
        // February and 1 January moves to 31 December of the previous year.
        c.set(Calendar.DATE, day - 1);

        toYear = c.get(Calendar.YEAR);
        toMonth = c.get(Calendar.MONTH) + 1;
        toDay = c.get(Calendar.DATE);

        // Stored zero-padded, e.g. "2024-03-04", which is the form the next step or search reads.
        mDate = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

        setSelectDate();
    }

    /**
     * 获取指定日期的后一天
     */
    private void goNextDay(String specifiedDay) {
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat("yy-MM-dd").parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        // day + 1 rolls forward the same way, e.g. 31 December becomes 1 January of the next year.
        c.set(Calendar.DATE, day + 1);

        toYear = c.get(Calendar.YEAR);
        toMonth = c.get(Calendar.MONTH) + 1;
        toDay = c.get(Calendar.DATE);

        mDate = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

        setSelectDate();
    }


    private void initData() {
        mTitle = getIntent().getStringExtra("title");
        mType = getIntent().getIntExtra("type", 1);
        // The caller must supply a non-null result; its list is shown without any network request.
        resultBean = (FlightSearchResultBean) getIntent().getSerializableExtra("data");
        flightBeans = resultBean.getFlst();
        // A null or empty list shows the empty-state layout in place of the list.
        if (flightBeans == null || flightBeans.size() == 0) {
            nullLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            nullLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new FlightListAdapter(mContext, R.layout.item_flight, flightBeans);
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    startDetailActivity(flightBeans.get(position));
                }
            });
        }

    }

    private void doSearch() {
        FlightSearchRequestBean requestBean = new FlightSearchRequestBean();
        // Type 1 sends the title as flight_no. Type 2 sends the last three characters of each side
        // of the title as d_code and a_code, e.g. "甲ABC-乙DEF" gives ABC and DEF.
        requestBean.setQuery_type(mType);
        requestBean.setSrch_date(mDate);
        if (mType == 1){
            requestBean.setFlight_no(mTitle);
        }else if (mType == 2){
            String pox = mTitle.split("-")[0];
            String port = mTitle.split("-")[1];
            pox = pox.substring(pox.length() - 3);
            port = port.substring(port.length() - 3);
            requestBean.setD_code(pox);
            requestBean.setA_code(port);
        }

        String json = new Gson().toJson(requestBean);

        // The list is hidden while the request runs and is shown again only when a non-empty
        // result arrives.
        recyclerView.setVisibility(View.GONE);
        showProDialog();
        // The request runs on the io scheduler and its callbacks on the main thread, so the
        // callbacks can update views directly.
        UserRetrofit.builder().doFlightSearch(json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<FlightSearchResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<FlightSearchResultBean> responseBean) {
                dismissProDialog();
                if (responseBean != null) {
                    // SUCCESS_RESPONSE shows results, TOKEN_RESPONSE calls Login, and any other
                    // code toasts the server message. A null body shows a generic toast.
                    if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())){
                        flightBeans = responseBean.getData().getFlst();
                        if (flightBeans == null || flightBeans.size() == 0) {
                            nullLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            nullLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // Each search builds a new adapter over the new list instead of
                            // updating the old one.
                            adapter = new FlightListAdapter(mContext, R.layout.item_flight, flightBeans);
                            recyclerView.setAdapter(adapter);

                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                                    startDetailActivity(flightBeans.get(position));
                                }
                            });
                        }
                    }else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())){
                        Login();
                    }else {
                        ToastUtil.showLong(responseBean.getRet_msg());
                    }
                }else {
                    ToastUtil.showShort("服务端异常，请稍后再试");
                }

            }

            @Override
            protected void onFailure(Throwable e) {
                error(e);
            }
        });
    }

    private void startDetailActivity(FlightSearchResultBean.FlightBean bean) {
        Intent intent = new Intent(mContext, FlightDetailActivity.class);
        intent.putExtra("data", bean);
        startActivity(intent);
    }
}
