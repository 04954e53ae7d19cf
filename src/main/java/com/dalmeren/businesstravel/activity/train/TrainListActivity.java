/*
 * Shows a train ticket list screen with a horizontal strip of 61 days starting today, a date
 * picker bounded to that same range, three sort headers and a ticket list. initView builds the
 * strip in a fixed order: initCalendar seeds today and the cYear/cMonth/cDay cursor, initData
 * attaches the adapter and applies the date passed in the intent, then addDate advances the cursor
 * sixty times. The date chosen by tapping the strip or by using the picker is kept in mDateStr.
 * Tapping a sort header updates the shared sort state fields and the arrow icons through
 * sortTickets. The tickets shown are the two entries built in initTickets.
 */
package com.dalmeren.businesstravel.activity.train;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.adapter.TicketsListAdapter;
import com.dalmeren.businesstravel.adapter.TrainCalendarListAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.DateBean;
import com.dalmeren.businesstravel.bean.respone.TrainTicketBean;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TrainListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv;
    private TextView standardTv;
    private RecyclerView calendarRv;
    private ImageView calendarIv;
    private RelativeLayout startTimeLayout;
    private RelativeLayout arriveTimeLayout;
    private RelativeLayout driveTimeLayout;
    private RelativeLayout screenLayout;
    private TextView startTimeTv;
    private TextView arriveTimeTv;
    private TextView driveTimeTv;
    private TextView screenTv;

    private TrainCalendarListAdapter calendarAdapter;

    /**
     * Currently selected date as "year-month-day". It starts from the "date" intent extra and is
     * replaced by strip taps and picker choices. It is then compared with toDateStr or parsed by
     * setSelectDate.
     */
    private String mDateStr;

    /**
     * Moving cursor for addDate: each call reads it as the previous day and overwrites it with the
     * day it adds. After initView it holds the last day in the strip, which the picker uses as its
     * maximum.
     */
    private int cYear;
    private int cMonth;
    private int cDay;
    /**
     * Today's date, fixed after initCalendar. toMonth is 1-based, so the picker is given toMonth -
     * 1.
     */
    private int toYear;
    private int toMonth;
    private int toDay;
    /**
     * Today as an unpadded string, e.g. 2024-3-5 for the fifth of March. It also sets the picker's
     * minimum date.
     */
    private String toDateStr;

    /**
     * Strip entries in day order: index 0 is today and index n is n days later, so a day distance
     * can serve as a list position.
     */
    private List<DateBean> beanList = new ArrayList<>();

    /**
     * Sort state: isStartTime marks the departure header as active. isArriveTime and isDriveTime
     * hold "up", "down" or empty, and decide which direction the next tap on their header switches
     * to.
     */
    private boolean isStartTime = true;
    private String isArriveTime;
    private String isDriveTime;

    private List<TrainTicketBean> tickets;
    private List<TrainTicketBean.SeatBean> seats;
    private List<TrainTicketBean.SeatBean> seats1;

    private TicketsListAdapter listAdapter;
    private ListView listView;

    @Override
    protected int getContentResId() {
        return R.layout.activity_train_list;
    }

    @Override
    public void initToolBar() {
        mCommonToolbar.setVisibility(View.GONE);
        StatusBarUtil.setColor(mContext,getResources().getColor(R.color.color_208cff), 0);
    }

    @Override
    public void initView() {
        mDateStr = getIntent().getStringExtra("date");
        backIv = findViewById(com.nortenex.niubi.R.id.back_iv);
        titleTv = findViewById(com.nortenex.niubi.R.id.title_tv);
        standardTv = findViewById(com.nortenex.niubi.R.id.standard_tv);
        titleTv.setText(getIntent().getStringExtra("title"));
        calendarRv = findViewById(R.id.calendar_rv);
        calendarIv = findViewById(R.id.calendar_iv);
        startTimeLayout = findViewById(R.id.start_time_layout);
        arriveTimeLayout = findViewById(R.id.arrive_time_layout);
        driveTimeLayout = findViewById(R.id.drive_time_layout);
        screenLayout = findViewById(R.id.screen_layout);
        startTimeTv = findViewById(R.id.start_time_tv);
        arriveTimeTv = findViewById(R.id.arrive_time_tv);
        driveTimeTv = findViewById(R.id.drive_time_tv);
        screenTv = findViewById(R.id.screen_tv);
        // Listeners and the seeded calendar come first. initCalendar must run before the loop
        // because addDate starts from the cursor it sets.
        initListener();
        initCalendar();
        initData();
        // Adds sixty days after today, giving 61 entries in all; the first added day gets the
        // tomorrow label.
        for (int i = 0; i < 60; i++) {
            addDate(cYear, cMonth, cDay, i);
        }
        initTickets();
    }

    private void initListener() {
        backIv.setOnClickListener(this);
        standardTv.setOnClickListener(this);
        calendarIv.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        arriveTimeLayout.setOnClickListener(this);
        driveTimeLayout.setOnClickListener(this);
        screenLayout.setOnClickListener(this);
    }

    private void initCalendar() {
        // Time fields are cleared so the instant is midnight; only year, month and day are read
        // afterwards. Calendar.MONTH is 0-based, hence the + 1.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int year = calendar.get(Calendar.YEAR);
        toYear = year;
        cYear = year;
        int month = calendar.get(Calendar.MONTH) + 1;
        toMonth = month;
        cMonth = month;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        toDay = day;
        cDay = day;
        toDateStr = year + "-" + month + "-" + day;
        // Today's entry gets a fixed word instead of a weekday and becomes index 0 of beanList.
        DateBean dateBean = new DateBean(toDateStr, "今天", year, month, day);
        beanList.add(dateBean);
    }

    /**
     * Computes the day after inputYear-inputMonth-inputDay by hand, appends it to beanList and
     * moves the cursor to it. Examples: 2024-2-29 is a leap-year month end (2024 % 4 == 0 and 2024
     * % 100 != 0) and gives 2024-3-1; 2023-12-31 gives 2024-1-1; 2024-4-30 gives 2024-5-1;
     * 2024-5-30 gives 2024-5-31.
     */
    private void addDate(int inputYear, int inputMonth, int inputDay, int index) {
        int day;
        String month = "1,3,5,7,8,10,12";
        String month1 = "4,6,9,11";
        // Month numbers are kept as strings, so membership is tested with
        // String.valueOf(inputMonth).
        List list = Arrays.asList(month.split(","));
        List list1 = Arrays.asList(month1.split(","));
        int year;
        int month2;
        // Day 30 moves to day 31 in a 31-day month, or rolls to the 1st of the next month in a
        // 30-day month.
        if (inputDay == 30) {
            if (list.contains(String.valueOf(inputMonth))) {
                day = 31;
            } else {
                day = inputDay;
            }
            if (list1.contains(String.valueOf(inputMonth))) {
                day = 1;
                if (inputMonth != 12) {
                    year = inputYear;
                    month2 = inputMonth + 1;
                } else {
                    year = inputYear + 1;
                    month2 = 1;
                }
            } else {
                year = inputYear;
                month2 = inputMonth;
            }
        } else if (inputDay == 31) {
            day = 1;
            if (inputMonth != 12) {
                year = inputYear;
                month2 = inputMonth + 1;
            } else {
                year = inputYear + 1;
                month2 = 1;
            }
        } else if (inputMonth == 2 && inputDay == (((inputYear % 4 == 0 && inputYear % 100 != 0)
                || inputYear % 400 == 0) ? 29 : 28)) {
            year = inputYear;
            day = 1;
            month2 = 3;
        } else {
            year = inputYear;
            day = inputDay + 1;
            month2 = inputMonth;
        }
        String dateStr = year + "-" + month2 + "-" + day;
        String week = "";
        try {
            // The unpadded string parses with this pattern because numeric fields accept fewer
            // digits. If parsing fails, the weekday text stays empty.
            SimpleDateFormat inforMat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = inforMat.parse(dateStr);
            week = DateUtils.formatDate("E", date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first added day is tomorrow, so its weekday text is replaced with that label.
        if (index == 0) {
            week = "明天";
        }
        DateBean dateBean = new DateBean(dateStr, week, year, month2, day);
        beanList.add(dateBean);
        cYear = year;
        cMonth = month2;
        cDay = day;
    }

    private void initData() {
        // The adapter receives the same beanList that the loop in initView keeps appending to.
        calendarAdapter = new TrainCalendarListAdapter(R.layout.item_calendar_train_list, beanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        calendarRv.setLayoutManager(linearLayoutManager);
        calendarRv.setAdapter(calendarAdapter);
        calendarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap both records the chosen date and moves the highlight.
                mDateStr = beanList.get(position).getDate();
                calendarAdapter.setSelect(position);
            }
        });
        // Today is highlighted by default; a different incoming date is then located with
        // setSelectDate. Because toDateStr is unpadded, a zero-padded incoming string for today
        // also differs and goes through setSelectDate.
        calendarAdapter.setSelect(0);
        if (!TextUtils.equals(toDateStr, mDateStr)) {
            setSelectDate();
        }
    }

    /**
     * 设置列表滚动到选中的日期位置
     */
    private void setSelectDate() {
        // Uses the distance from today to mDateStr directly as the position to scroll to and
        // highlight. This matches beanList only when DateUtils.getTimeDistance counts whole days.
        // A parse failure is printed and leaves the current selection unchanged.
        try {
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            long todayDate = DateUtils.getTimeDistance(mSimpleDateFormat.parse(toDateStr),
                    mSimpleDateFormat.parse(mDateStr));
            calendarRv.scrollToPosition((int) todayDate);
            calendarAdapter.setSelect((int) todayDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When startTime is true, the other two states are cleared and only the departure icon is
     * active. Otherwise the first match wins, and arriveTime "up" or "down" is checked before
     * driveTime. The chosen header's state is stored and the other is cleared. If neither argument
     * is "up" or "down", nothing changes.
     */
    private void sortTickets(boolean startTime, String arriveTime, String driveTime) {
        if (startTime) {
            isArriveTime = "";
            isDriveTime = "";
            ToastUtil.showShort(mContext, "出发");
            setDrawableRight(getResources().getDrawable(R.mipmap.start_time_true),
                    getResources().getDrawable(R.mipmap.sort_false), getResources().getDrawable(R.mipmap.sort_false));
        } else {
            if (!TextUtils.isEmpty(arriveTime) && TextUtils.equals(arriveTime, "up")) {
                isArriveTime = "up";
                isDriveTime = "";
                ToastUtil.showShort(mContext, "到达up");
                setDrawableRight(getResources().getDrawable(R.mipmap.start_time_false),
                        getResources().getDrawable(R.mipmap.sort_up), getResources().getDrawable(R.mipmap.sort_false));
            } else if (!TextUtils.isEmpty(arriveTime) && TextUtils.equals(arriveTime, "down")) {
                isArriveTime = "down";
                isDriveTime = "";
                ToastUtil.showShort(mContext, "到达down");
                setDrawableRight(getResources().getDrawable(R.mipmap.start_time_false),
                        getResources().getDrawable(R.mipmap.sort_down), getResources().getDrawable(R.mipmap.sort_false));
            } else if (!TextUtils.isEmpty(driveTime) && TextUtils.equals(driveTime, "up")) {
                isArriveTime = "";
                isDriveTime = "up";
                ToastUtil.showShort(mContext, "行车up");
                setDrawableRight(getResources().getDrawable(R.mipmap.start_time_false),
                        getResources().getDrawable(R.mipmap.sort_false), getResources().getDrawable(R.mipmap.sort_up));
            } else if (!TextUtils.isEmpty(driveTime) && TextUtils.equals(driveTime, "down")) {
                isArriveTime = "";
                isDriveTime = "down";
                ToastUtil.showShort(mContext, "行车down");
                setDrawableRight(getResources().getDrawable(R.mipmap.start_time_false),
                        getResources().getDrawable(R.mipmap.sort_false), getResources().getDrawable(R.mipmap.sort_down));
            }
        }
    }

    /**
     * Sets only the right-hand drawable of each header; passing null for the other sides removes
     * any left, top or bottom drawable.
     */
    private void setDrawableRight(Drawable start, Drawable arrive, Drawable drive) {
        startTimeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, start, null);
        arriveTimeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, arrive, null);
        driveTimeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drive, null);
    }

    private void initTickets() {
        // Two sample tickets, each given its own seat list.
        tickets = new ArrayList<>();
        seats = new ArrayList<>();
        seats1 = new ArrayList<>();
        TrainTicketBean trainTicketBean = new TrainTicketBean();
        trainTicketBean.setName("北京-上海");
        trainTicketBean.setNumber("G63");
        trainTicketBean.setTime("2H");
        TrainTicketBean.SeatBean seatBean = new TrainTicketBean.SeatBean();
        seatBean.setName("一等座");
        seatBean.setPrice("250");
        TrainTicketBean.SeatBean seatBean1 = new TrainTicketBean.SeatBean();
        seatBean1.setName("二等座");
        seatBean1.setPrice("150");
        TrainTicketBean.SeatBean seatBean2 = new TrainTicketBean.SeatBean();
        seatBean2.setName("三等座");
        seatBean2.setPrice("50");
        seats.add(seatBean);
        seats.add(seatBean1);
        seats.add(seatBean2);
        trainTicketBean.setSeat(seats);
        tickets.add(trainTicketBean);
        TrainTicketBean trainTicketBean1 = new TrainTicketBean();
        trainTicketBean1.setName("苏州-北京");
        trainTicketBean1.setNumber("G65");
        trainTicketBean1.setTime("2.5H");
        TrainTicketBean.SeatBean seatBean3 = new TrainTicketBean.SeatBean();
        seatBean3.setName("商务座");
        seatBean3.setPrice("250");
        TrainTicketBean.SeatBean seatBean4 = new TrainTicketBean.SeatBean();
        seatBean4.setName("一等座");
        seatBean4.setPrice("150");
        TrainTicketBean.SeatBean seatBean5 = new TrainTicketBean.SeatBean();
        seatBean5.setName("二等座");
        seatBean5.setPrice("50");
        seats1.add(seatBean3);
        seats1.add(seatBean4);
        seats1.add(seatBean5);
        trainTicketBean1.setSeat(seats1);
        tickets.add(trainTicketBean1);

        // The adapter is attached to the ListView first and then given the filled tickets list.
        listView = findViewById(R.id.ticket_rv);
        listAdapter = new TicketsListAdapter(mContext);
        listView.setAdapter(listAdapter);
        listAdapter.setData(tickets);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back closes this screen; the standard link opens TrainStandardActivity.
            case com.nortenex.niubi.R.id.back_iv:
                finish();
                break;
            case com.nortenex.niubi.R.id.standard_tv:
                startActivity(new Intent(mContext, TrainStandardActivity.class));
                break;
            case R.id.calendar_iv:
                // DatePickerDialog months are 0-based, so today's month is passed as toMonth - 1.
                // The callback adds 1 back before building mDateStr.
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        mDateStr = year + "-" + (month + 1) + "-" + day;
                        setSelectDate();
                    }
                }, toYear, toMonth - 1, toDay);
                datePickerDialog.show();
                // Limits the picker from today to the last strip day held in the cYear/cMonth/cDay
                // cursor, so any pick has a strip position. The limits are applied after show().
                try {
                    Date minDate = new SimpleDateFormat("yyyy-MM-dd").parse(toDateStr);
                    Date maxDate = new SimpleDateFormat("yyyy-MM-dd").parse(cYear + "-" + cMonth + "-" + cDay);
                    DatePicker picker = datePickerDialog.getDatePicker();
                    picker.setMinDate(minDate.getTime());
                    picker.setMaxDate(maxDate.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.start_time_layout:
                isStartTime = true;
                sortTickets(isStartTime, "", "");
                break;
            case R.id.arrive_time_layout:
                isStartTime = false;
                // Arrival toggles: "up" goes to "down", "down" goes to "up", and any other state
                // starts at "down".
                if (!TextUtils.isEmpty(isArriveTime) && TextUtils.equals(isArriveTime, "up")) {
                    sortTickets(isStartTime, "down", "");
                } else if (TextUtils.equals(isArriveTime, "down")) {
                    sortTickets(isStartTime, "up", "");
                } else {
                    sortTickets(isStartTime, "down", "");
                }

                break;
            case R.id.drive_time_layout:
                isStartTime = false;
                // Drive time toggles the other way round: "down" goes to "up", "up" goes to
                // "down", and any other state starts at "up".
                if (!TextUtils.isEmpty(isDriveTime) && TextUtils.equals(isDriveTime, "down")) {
                    sortTickets(isStartTime, "", "up");
                } else if (TextUtils.equals(isDriveTime, "up")) {
                    sortTickets(isStartTime, "", "down");
                } else {
                    sortTickets(isStartTime, "", "up");
                }
                break;
            default:
                break;
        }
    }

}
