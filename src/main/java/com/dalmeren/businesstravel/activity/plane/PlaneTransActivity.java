/*
 * Lists connecting-flight transfer plans between two cities for one departure date and lets the
 * user change the date or open both legs of a plan. initView reads the search request, an initial
 * result, the mode and member extras. It then builds a date strip of 366 days starting today:
 * initCalendar adds today and addDate runs 365 times, each call advancing cDate. The initial
 * result is shown without a network call. Picking a day in the strip or returning from
 * DateSelectActivity updates mDateStr, and getSearchData resends the shared request with that date
 * and rebuilds the plan list. Tapping a plan opens PlaneDoubleListActivity for its two legs, and
 * an "EDIT_MEMBER" event refreshes the member data.
 */
package com.dalmeren.businesstravel.activity.plane;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dalmeren.businesstravel.BindEventBus;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.DateSelectActivity;
import com.dalmeren.businesstravel.adapter.PlaneCalendarListAdapter;
import com.dalmeren.businesstravel.adapter.PlaneTransAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.DateBean;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.request.PlaneSearchRequestBean;
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean;
import com.dalmeren.businesstravel.bean.respone.PlanTransResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.ticket.bean.Configer;
import com.dalmeren.businesstravel.utils.AppUtil;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class PlaneTransActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for DateSelectActivity, matched in onActivityResult.
     */
    private static final int DATE_SELECT_REQ = 1000;

    private RecyclerView calendarRv;
    private ImageView calendarIv;
    private RecyclerView rv;
    private TextView nullTv;
    private TextView topTv;

    private List<DateBean> beanList = new ArrayList<>();
    private PlaneCalendarListAdapter calendarAdapter;
    private PlaneTransAdapter adapter;

    /**
     * Cursor date while the strip is built; afterwards it holds the last strip day (today plus
     * 365) and is passed as the latest selectable date.
     */
    private String cDate;
    private int toYear;
    private int toMonth;
    private int toDay;
    /**
     * Today as yyyy-MM-dd: the first strip entry, the earliest selectable date and the anchor from
     * which strip positions are counted.
     */
    private String toDateStr;
    /**
     * Current departure date, copied into the request as dpt_date before each search.
     */
    private String mDateStr;
    private PlaneSearchRequestBean reqBean;

    private int set;
    /**
     * memberBean and memberListBean are only read from the intent in mode 2 and stay null
     * otherwise.
     */
    private ChooseMemberResultBean memberBean;
    private MemberListBean memberListBean;

    private String startCity;
    private String returnCity;

    private boolean isPersonal;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case DATE_SELECT_REQ: {
                // Only RESULT_OK changes the date; a cancelled picker leaves date and list as they
                // were. The null manager makes setSelectDate smooth-scroll.
                if (resultCode == RESULT_OK) {
                    mDateStr = data.getStringExtra("date");
                    setSelectDate(null);
                    getSearchData();
                }
                break;
            }
        }
    }

    @Override
    public void initToolBar() {
        startCity = getIntent().getStringExtra("start");
        returnCity = getIntent().getStringExtra("return");

        // Drops the last three characters of each city extra, e.g. "北京PEK" gives "北京"; both extras
        // must be present and at least three characters long or this line throws.
        mCommonToolbar.setCenterTitle(startCity.substring(0, startCity.length() - 3) + "-" + returnCity.substring(0, returnCity.length() - 3));
        mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);
        mCommonToolbar.setRightTextviewText("差旅标准");
        mCommonToolbar.setRightColor(getResources().getColor(R.color.color_333333));
        mCommonToolbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PlaneStandardActivity.class);
                // The standard screen gets the same mode, and in mode 2 also the member list, so
                // it can query by passengers.
                intent.putExtra("set", set);
                if (set == 2) {
                    intent.putExtra("member", memberListBean);
                }
                startActivity(intent);
            }
        });
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    public void initView() {
        reqBean = (PlaneSearchRequestBean) getIntent().getSerializableExtra("data");
        // The initial plan result comes from the caller, so the first list is shown without a
        // request.
        resBean = (PlanTransResultBean) getIntent().getSerializableExtra("result");
        set = getIntent().getIntExtra("set", 0);
        if (set == 2) {
            memberBean = (ChooseMemberResultBean) getIntent().getSerializableExtra("member");
            memberListBean = (MemberListBean) getIntent().getSerializableExtra("member_list");
        }
        isPersonal = getIntent().getBooleanExtra("personal", false);
        // For personal trips the right toolbar text is cleared.
        if (isPersonal) {
            mCommonToolbar.setRightTextviewText("");
        }
        mDateStr = getIntent().getStringExtra("date");

        calendarRv = findViewById(R.id.calendar_rv);
        calendarIv = findViewById(R.id.calendar_iv);

        initListener();
        // initCalendar must run before the loop because it sets cDate to today, which the first
        // addDate call steps from.
        initCalendar();

        // Each call appends the day after cDate and advances it; with today already added the
        // strip holds 366 entries.
        for (int i = 0; i < 365; i++) {
            addDate(cDate, i);
        }

        rv = findViewById(com.nortenex.niubi.R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        nullTv = findViewById(com.nortenex.niubi.R.id.null_tv);
        topTv = findViewById(R.id.tv);

        // initData needs the filled beanList and the bound calendarRv; initResultData needs rv,
        // nullTv and topTv bound above.
        initData();
        initResultData(resBean);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_plane_trans;
    }

    private void initCalendar() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        toYear = c.get(Calendar.YEAR);
        toMonth = c.get(Calendar.MONTH) + 1;
        toDay = c.get(Calendar.DAY_OF_MONTH);
        // Month and day are zero-padded so the string matches yyyy-MM-dd, e.g. month 3 and day 7
        // give "-03-07".
        if (toMonth < 10 && toDay < 10) {
            toDateStr = toYear + "-" + "0" + toMonth + "-" + "0" + toDay;
        } else if (toMonth < 10) {
            toDateStr = toYear + "-" + "0" + toMonth + "-" + toDay;
        } else if (toDay < 10) {
            toDateStr = toYear + "-" + toMonth + "-" + "0" + toDay;
        } else {
            toDateStr = toYear + "-" + toMonth + "-" + toDay;
        }
        cDate = toDateStr;
        DateBean bean = new DateBean(toDateStr, "今天", toYear, toMonth, toDay);
        beanList.add(bean);
    }

    private void addDate(String date, int position) {
        // The next day from DateUtils is parsed with yyyy-MM-dd and later split on "-" into year,
        // month and day.
        String date2 = DateUtils.getDayAfter(date);

        String week = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date3 = formatter.parse(date2); //得到日期
            // Pattern "E" gives the weekday text in the default locale; if parsing fails the label
            // stays empty.
            week = DateUtils.formatDate("E", date3);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first added day is labelled 明天 (tomorrow); later days show their weekday.
        if (position == 0) {
            DateBean bean = new DateBean(date2, "明天", Integer.parseInt(date2.split("-")[0]),
                    Integer.parseInt(date2.split("-")[1]), Integer.parseInt(date2.split("-")[2]));
            beanList.add(bean);
        } else {
            DateBean bean = new DateBean(date2, week, Integer.parseInt(date2.split("-")[0]),
                    Integer.parseInt(date2.split("-")[1]), Integer.parseInt(date2.split("-")[2]));
            beanList.add(bean);
        }

        // Moving the cursor forward makes the next call build the following day.
        cDate = date2;
    }

    private void initData() {
        calendarAdapter = new PlaneCalendarListAdapter(beanList);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        calendarRv.setLayoutManager(manager);
        calendarRv.setAdapter(calendarAdapter);

        calendarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap makes that day the search date, highlights it, scrolls it to the left edge
                // and reloads the plans.
                mDateStr = beanList.get(position).getDate();
                calendarAdapter.setSelect(position);
                manager.scrollToPositionWithOffset(position, 0);
                getSearchData();
            }
        });
        // Today is highlighted first; if the passed date differs, setSelectDate moves the
        // highlight to it.
        calendarAdapter.setSelect(0);

        if (!TextUtils.equals(toDateStr, mDateStr)) {
            setSelectDate(manager);
        }
    }

    /**
     * The strip index is the value from DateUtils.getTimeDistance between today and mDateStr,
     * since position 0 is today; a date three days ahead maps to position 3. A null manager means
     * a smooth scroll (after the date picker), otherwise an instant scroll with zero offset (on
     * start). Parse errors are caught and leave the selection unchanged.
     */
    private void setSelectDate(LinearLayoutManager manager) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(toDateStr);
            Date date2 = new SimpleDateFormat("yyyy-MM-dd").parse(mDateStr);

            long dayDistance = DateUtils.getTimeDistance(date, date2);
            if (manager == null) {
                calendarRv.smoothScrollToPosition((int) dayDistance);
            } else {
                manager.scrollToPositionWithOffset((int) dayDistance, 0);
            }
            calendarAdapter.setSelect((int) dayDistance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PlanTransResultBean resBean;

    private void getSearchData() {
        // The date is written into the shared request bean, so it stays in place for any later
        // search.
        reqBean.setDpt_date(mDateStr);

        Gson gson = new Gson();
        String bodyStr = gson.toJson(reqBean);

        showProDialog();
        UserRetrofit.builder().planeTransPlan(bodyStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlanTransResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlanTransResultBean> responseBean) {
                        dismissProDialog();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                // A null or empty plan list is passed on as null, which shows the
                                // empty state.
                                if (responseBean.getData().getTransfer_plans() == null || responseBean.getData().getTransfer_plans().size() <= 0) {
                                    initResultData(null);
                                } else {
                                    initResultData(responseBean.getData());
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
     * A new adapter is built on each call and the child click listener is registered again. Null
     * gives an empty list, shows nullTv and hides topTv; a result does the opposite.
     */
    private void initResultData(PlanTransResultBean planTransResultBean) {
        if (planTransResultBean == null) {
            adapter = new PlaneTransAdapter(new ArrayList<PlanTransResultBean.TransferPlansBean>());
            nullTv.setVisibility(View.VISIBLE);
            topTv.setVisibility(View.GONE);
        } else {
            adapter = new PlaneTransAdapter(planTransResultBean.getTransfer_plans());
            nullTv.setVisibility(View.GONE);
            topTv.setVisibility(View.VISIBLE);
        }
        rv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // The plan becomes two legs, first segment city to transfer city and transfer city
                // to second segment city, each sent as name plus code with the same date for both.
                // PlaneTransActivity.this.adapter is used because the callback parameter hides the
                // field.
                if (id == com.nortenex.niubi.R.id.main_layout) {
                    Intent intent = new Intent(mContext, PlaneDoubleListActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("start", PlaneTransActivity.this.adapter.getData().get(position).getFirst_segment_city_name()
                            + PlaneTransActivity.this.adapter.getData().get(position).getFirst_segment_city_code());
                    intent.putExtra("return", PlaneTransActivity.this.adapter.getData().get(position).getTransfer_city_name()
                            + PlaneTransActivity.this.adapter.getData().get(position).getTransfer_city_code());
                    intent.putExtra("start1", PlaneTransActivity.this.adapter.getData().get(position).getTransfer_city_name()
                            + PlaneTransActivity.this.adapter.getData().get(position).getTransfer_city_code());
                    intent.putExtra("return1", PlaneTransActivity.this.adapter.getData().get(position).getSecond_segment_city_name()
                            + PlaneTransActivity.this.adapter.getData().get(position).getSecond_segment_city_code());
                    intent.putExtra("date1", mDateStr);
                    intent.putExtra("date2", mDateStr);
                    // In mode 2 the members are forwarded so the leg search keeps the chosen
                    // passengers.
                    if (set == 2) {
                        intent.putExtra("set", 2);
                        intent.putExtra("member", memberBean);
                        intent.putExtra("member_list", memberListBean);
                    }
                    startActivity(intent);
                } else if (id == R.id.tel_tv) {
                    // The phone item calls the configured service number.
                    AppUtil.callPhone(mContext, AppConfig.SERVICE_TEL_PHONE);
                }
            }
        });
    }

    private void initListener() {
        calendarIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.calendar_iv) {
            Intent intent = new Intent(mContext, DateSelectActivity.class);
            intent.putExtra("from", "出发");
            intent.putExtra("date", mDateStr);
            // The picker is limited to today through the last strip day, so any picked date maps
            // onto a strip position.
            intent.putExtra("min", toDateStr);
            intent.putExtra("max", cDate);
            startActivityForResult(intent, DATE_SELECT_REQ);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getString(String string) {
        // On "EDIT_MEMBER" the member is replaced from Configer.flightMemberBean only when one was
        // already set, which only happens in mode 2; memberListBean is left unchanged.
        if (string.equals("EDIT_MEMBER")) {
            if (memberBean != null) {
                memberBean = Configer.flightMemberBean;
            }
        }
    }

}
