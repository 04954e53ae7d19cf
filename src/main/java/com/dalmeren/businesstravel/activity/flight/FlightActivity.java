/*
 * Runs a flight-status search screen where the user either types a flight number or picks
 * departure and arrival cities plus a date, then routes the search result to a list or detail
 * screen. The date and city pickers are started for a result, and onActivityResult writes the
 * shared fields mDate, mStartCity and mReturnCity, which doSearch later validates and sends. mType
 * is switched by the radio group and chooses which form is shown, which history key initHistory
 * reads, and which fields doSearch checks and fills. Each resume reloads the user's followed
 * flights, which restyles the header and lists up to two of them, each of which can be opened or
 * unfollowed. Every network call serialises a request bean with Gson, runs on the io scheduler and
 * handles its response on the main thread.
 */
package com.dalmeren.businesstravel.activity.flight;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.DateSelectActivity;
import com.dalmeren.businesstravel.adapter.FlightFollowListAdapter;
import com.dalmeren.businesstravel.adapter.HistoryAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.BasicRequestBean;
import com.dalmeren.businesstravel.bean.request.FlightRequestBean;
import com.dalmeren.businesstravel.bean.request.FlightSearchRequestBean;
import com.dalmeren.businesstravel.bean.respone.BasicResultBean;
import com.dalmeren.businesstravel.bean.respone.FlightFollowListResultBean;
import com.dalmeren.businesstravel.bean.respone.FlightSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseObjectObserver;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.AlphabetReplaceMethod;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.SearchHistoryUtils;
import com.dalmeren.businesstravel.utils.StringUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for the back, date, both city, swap, search and follow-list views.
 * All mutable state sits in fields shared by the UI callbacks and the network callbacks, and the
 * network callbacks are observed on the main thread.
 */
public class FlightActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv;
    private ImageView bgIV;
    private LinearLayout textLayout;
    private TextView text1;
    private TextView text2;
    private RecyclerView followRv;
    private LinearLayout followLayout;
    private TextView followTv;
    private RadioGroup rg;
    private View v1;
    private View v2;
    private LinearLayout flightNumLayout;
    private LinearLayout flightCityLayout;
    private EditText flightNumEt;
    private TextView startCityTv;
    private TextView returnCityTv;
    private ImageView exchangeIv;
    private TextView dateTv;
    private TextView weekTv;
    private RecyclerView recyclerView;
    private LinearLayout noHistoryLayout;
    private Button btn;
    /**
     * Set to today at midnight by initCalendar and read only there, to derive toYear, toMonth and
     * toDay.
     */
    private Calendar calendar;

    private int mType = 1; // 1 航班号； 2 航线
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == startDay) {
                // The "date" extra is the value later sent as srch_date, while "text" and "text1"
                // are only shown in the date and week labels.
                mDate = data.getStringExtra("date");
                mDay = data.getStringExtra("text");
                mWeek = data.getStringExtra("text1");
                dateTv.setText(mDay);
                weekTv.setText(mWeek);
            }
            if (requestCode == startCity) {
                mStartCity = data.getStringExtra("city");
                // The full picked string is kept in mStartCity because doSearch sends its last
                // three characters as d_code. Only the part before those three characters is
                // displayed, and the colour changes from the placeholder grey to the normal text
                // colour.
                startCityTv.setText(mStartCity.substring(0, mStartCity.length() - 3));
                startCityTv.setTextColor(getResources().getColor(R.color.color_333333));
            }
            if (requestCode == returnCity) {
                // Same handling as the departure side, except that the three-character suffix
                // later becomes a_code.
                mReturnCity = data.getStringExtra("city");
                returnCityTv.setText(mReturnCity.substring(0, mReturnCity.length() - 3));
                returnCityTv.setTextColor(getResources().getColor(R.color.color_333333));
            }
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_flight;
    }

    @Override
    public void initToolBar() {
        // The shared toolbar is hidden because this layout has its own back_iv and title views.
        // The status bar is tinted with the same blue that the title gets once followed flights
        // exist.
        mCommonToolbar.setVisibility(View.GONE);
        StatusBarUtil.setColor(mContext, getResources().getColor(R.color.color_208cff), 0);
    }

    @Override
    public void initView() {
        backIv = findViewById(R.id.back_iv);
        titleTv = findViewById(R.id.title);
        bgIV = findViewById(R.id.bg_iv);
        textLayout = findViewById(R.id.text_layout);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        followRv = findViewById(R.id.follow_rv);
        followLayout = findViewById(R.id.follow_layout);
        followTv = findViewById(R.id.follow_tv);
        rg = findViewById(R.id.rg);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        flightNumLayout = findViewById(R.id.flight_num_layout);
        flightCityLayout = findViewById(R.id.flight_city_layout);
        flightNumEt = findViewById(R.id.flight_num_et);
        startCityTv = findViewById(R.id.start_city_tv);
        returnCityTv = findViewById(R.id.target_city_tv);
        exchangeIv = findViewById(R.id.exchange_iv);
        dateTv = findViewById(R.id.date_tv);
        weekTv = findViewById(R.id.week_tv);
        recyclerView = findViewById(R.id.rv);
        noHistoryLayout = findViewById(R.id.no_history_layout);
        btn = findViewById(R.id.btn);

        // Must run before the date label is set, because it fills toMonth and toDay and the
        // default mDate. A search made without opening the date picker therefore uses today.
        initCalendar();

        // Installs AlphabetReplaceMethod as the display transformation of the flight-number input.
        // The text read in doSearch is the input's own text, not the transformed display.
        flightNumEt.setTransformationMethod(new AlphabetReplaceMethod());
        dateTv.setText(toMonth + "月" + toDay + "日");
        weekTv.setText("今天");

        // Loads history for the starting mType of 1 (flight number). The radio listener reloads it
        // whenever the mode changes.
        initHistory();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The follow list is fetched each time the screen returns to the foreground, not once in
        // initView, so changes made while it was hidden are picked up.
        getFlightFollowList();
    }

    private void initListener() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each mode shows its own indicator line and input form and sets mType, which
                // doSearch and initHistory read.
                if (checkedId == R.id.rd_btn1) {
                    v1.setVisibility(View.VISIBLE);
                    v2.setVisibility(View.INVISIBLE);
                    flightNumLayout.setVisibility(View.VISIBLE);
                    flightCityLayout.setVisibility(View.GONE);
                    mType = 1;
                } else if (checkedId == R.id.rd_btn2) {
                    v1.setVisibility(View.INVISIBLE);
                    v2.setVisibility(View.VISIBLE);
                    flightNumLayout.setVisibility(View.GONE);
                    flightCityLayout.setVisibility(View.VISIBLE);
                    mType = 2;
                }

                // Reloads history under the key of the newly selected mode, because the two modes
                // keep separate lists.
                initHistory();
            }
        });

        backIv.setOnClickListener(this);
        dateTv.setOnClickListener(this);
        startCityTv.setOnClickListener(this);
        returnCityTv.setOnClickListener(this);
        exchangeIv.setOnClickListener(this);
        btn.setOnClickListener(this);
        followTv.setOnClickListener(this);
    }

    private int toYear;
    private int toMonth;
    private int toDay;
    /**
     * Builds mDate as yyyy-MM-dd by zero-padding month and day independently. For example, month 3
     * and day 5 give year-03-05, month 11 and day 5 give year-11-05, and month 11 and day 20 give
     * year-11-20.
     */
    private void initCalendar() {
        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND, 0);
        toYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added to get the 1–12 month used in both
        // mDate and the date label.
        toMonth = calendar.get(Calendar.MONTH) + 1;
        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (toDay < 10 && toMonth < 10) {
            mDate = toYear + "-0" + toMonth + "-0" + toDay;
        } else if (toDay < 10) {
            mDate = toYear + "-" + toMonth + "-0" + toDay;
        } else if (toMonth < 10) {
            mDate = toYear + "-0" + toMonth + "-" + toDay;
        } else {
            mDate = toYear + "-" + toMonth + "-" + toDay;
        }

        LogUtil.e("date", mDate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.follow_tv:
                // Passes the response stored by the most recent getFlightFollowList call to
                // FlightFollowActivity.
                Intent intent = new Intent(mContext, FlightFollowActivity.class);
                intent.putExtra("data", followListResultBean);
                startActivity(intent);
                break;
            case R.id.date_tv:
                chooseDate(startDay); // 0
                break;
            case R.id.start_city_tv:
                chooseCity(startCity); // 2
                break;
            case R.id.target_city_tv:
                chooseCity(returnCity); // 3
                break;
            case R.id.exchange_iv:
                exchangeCity();
                break;
            case R.id.btn:
                doSearch();
                break;
            default:
                break;
        }
    }

    /**
     * Full city strings as returned by the city picker or split from route history. Null or empty
     * means that side has no city yet; exchangeCity writes "" to clear a side.
     */
    private String mStartCity;
    private String mReturnCity;
    private String mDay;
    private String mWeek;
    /**
     * Departure date in yyyy-MM-dd form. It defaults to today in initCalendar, is replaced by the
     * date picker result and is sent unchanged as srch_date.
     */
    private String mDate;
    /**
     * Request codes for the pickers. onActivityResult tells results apart only by these values, so
     * the three must stay distinct.
     */
    private int startDay = 0;
    private int startCity = 2;
    private int returnCity = 3;


    private void chooseDate(int n/*requestCode*/) {
        Intent intent = new Intent(mContext, DateSelectActivity.class);
        intent.putExtra("from", "出发");
        startActivityForResult(intent, n);
    }

    /**
     * Read from the input at search time and kept in a field because the search callback needs it
     * for the list title and the history entry.
     */
    private String mFlightNum;
    // 请求定位权限后进入城市选择页
    private void chooseCity(int n) {
        // The city picker opens whether the location permissions are granted or denied; only an
        // error from the permission request stops it. The request code n is passed through so that
        // onActivityResult fills the matching side.
        RxPermissions rxPermissions = new RxPermissions(mContext);
        rxPermissions.request(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION")
                .subscribe(new BaseObjectObserver<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean aBoolean) {
                        Intent intent = new Intent(mContext, FlightCityPickActivity.class);
                        if (aBoolean) {
                            LogUtil.e("locate", "用户允许定位权限");
                        } else {
                            LogUtil.e("locate", "用户拒绝定位权限");
                        }
                        startActivityForResult(intent, n);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        LogUtil.e("locate", "用户获取定位权限出错：" + e.getMessage());
                    }
                });

    }

    // 两个城市交换, 日期不变
    private void exchangeCity() {
        //圆形
        ObjectAnimator animator = ObjectAnimator.ofFloat(exchangeIv, "rotation", 0f, 360f);
        //时间
        animator.setDuration(500);
        //启动动画
        animator.start();

        // Both cities set: swap them and redraw both labels. Only one set: move it to the other
        // side and reset the now-empty side to its grey placeholder. Neither set: only the
        // rotation plays. The date is never touched.
        if (!TextUtils.isEmpty(mStartCity) && !TextUtils.isEmpty(mReturnCity)) {
            String temp = mStartCity;
            mStartCity = mReturnCity;
            mReturnCity = temp;
            startCityTv.setText(mStartCity.substring(0, mStartCity.length() - 3));
            returnCityTv.setText(mReturnCity.substring(0, mReturnCity.length() - 3));
        } else {
            if (!TextUtils.isEmpty(mStartCity) || !TextUtils.isEmpty(mReturnCity)) {
                if (TextUtils.isEmpty(mStartCity)) {
                    mStartCity = mReturnCity;
                    mReturnCity = "";
                    startCityTv.setText(mStartCity.substring(0, mStartCity.length() - 3));
                    startCityTv.setTextColor(getResources().getColor(R.color.color_333333));
                    returnCityTv.setText("目的地");
                    returnCityTv.setTextColor(getResources().getColor(R.color.color_666666));
                } else if (TextUtils.isEmpty(mReturnCity)) {
                    mReturnCity = mStartCity;
                    mStartCity = "";
                    startCityTv.setText("出发地");
                    startCityTv.setTextColor(getResources().getColor(R.color.color_666666));
                    returnCityTv.setText(mReturnCity.substring(0, mReturnCity.length() - 3));
                    returnCityTv.setTextColor(getResources().getColor(R.color.color_333333));
                }
            }
        }

    }

    private HistoryAdapter adapter;
    private List<String> list = new ArrayList<>();
    /**
     * Reassigns list from the stored history for the current mode and rebuilds the adapter on
     * every call. The item click handler reads list and mType at click time, so they must match
     * what the grid shows.
     */
    private void initHistory() {
        if (mType == 1) {
            list = SearchHistoryUtils.getSearchHistory("history_flight_num");
        } else if (mType == 2) {
            list = SearchHistoryUtils.getSearchHistory("history_flight_line");
        }

        // Empty history shows the placeholder layout in place of the grid, and no adapter is
        // built.
        if (list.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            noHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            // A trailing "清空" item is appended so the last cell works as the clear button. Clicks
            // treat position list.size() - 1 as that button, so it must stay the last element.
            list.add("清空");
            recyclerView.setVisibility(View.VISIBLE);
            noHistoryLayout.setVisibility(View.GONE);
            adapter = new HistoryAdapter(R.layout.item_history, list, mType);
            // Shows history entries as a four-column vertical staggered grid.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, LinearLayoutManager.VERTICAL));
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (mType == 1) {
                        // Clearing deletes the stored history and hides the grid. The in-memory
                        // list keeps its entries until initHistory runs again, but they are not
                        // visible meanwhile.
                        if (position == list.size() - 1) {
                            SearchHistoryUtils.clearHistory("history_flight_num");
                            noHistoryLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            // Flight-number entries are the raw numbers saved by doSearch, so they
                            // go straight back into the input.
                            flightNumEt.setText(list.get(position));
                        }
                    } else if (mType == 2) {
                        if (position == list.size() - 1) {
                            SearchHistoryUtils.clearHistory("history_flight_line");
                            noHistoryLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            // Route entries were saved as start + "-" + return full city strings,
                            // so splitting on "-" recovers both sides. The labels again drop each
                            // string's last three characters, as onActivityResult does.
                            mStartCity = list.get(position).split("-")[0];
                            mReturnCity = list.get(position).split("-")[1];
                            startCityTv.setText(list.get(position).split("-")[0].substring(0, list.get(position).split("-")[0].length() - 3));
                            returnCityTv.setText(list.get(position).split("-")[1].substring(0, list.get(position).split("-")[1].length() - 3));
                            startCityTv.setTextColor(getResources().getColor(R.color.color_333333));
                            returnCityTv.setTextColor(getResources().getColor(R.color.color_333333));
                        }
                    }

                }
            });
        }
    }

    /**
     * Validates input for the current mode, sends one flight search, and on success saves history
     * and opens either the list or the detail screen.
     */
    private void doSearch() {
        /**
         * query_type	查询类型，常量[1:航班查询；2:航线查询]
         * flight_no	航班号
         * srch_date	起飞日期 2013-10-01
         * d_code	    出发机场三字码
         * a_code	    到达机场三字码
         */
        if (mType == 1) {
            mFlightNum = flightNumEt.getText().toString();
            if (TextUtils.isEmpty(mFlightNum)) {
                ToastUtil.showLong("请输入航班号");
                return;
            }

            // Inputs shorter than five characters are rejected before any request. For example, a
            // four-character entry only shows the toast.
            if (mFlightNum.length() < 5) {
                ToastUtil.showLong("请输入正确的航班号");
                return;
            }
        }

        if (mType == 2) {
            // Checks both for no selection and for the placeholder text, so a side that shows only
            // its placeholder label cannot be searched.
            if (TextUtils.isEmpty(mStartCity) || TextUtils.equals(mStartCity, "出发地")) {
                ToastUtil.showLong(mContext, "请选择出发地");
                return;
            }

            if (TextUtils.isEmpty(mReturnCity) || TextUtils.equals(mReturnCity, "目的地")) {
                ToastUtil.showLong(mContext, "请选择目的地");
                return;
            }

            // Compares the full strings including their three-character suffix, which rejects the
            // same pick on both sides.
            if (TextUtils.equals(mStartCity, mReturnCity)) {
                ToastUtil.showLong(mContext, "请更改出发地或目的地");
                return;
            }
        }

        // Only the fields for the current mode are set. query_type and srch_date are sent in both
        // modes.
        FlightSearchRequestBean requestBean = new FlightSearchRequestBean();
        requestBean.setQuery_type(mType);
        requestBean.setSrch_date(mDate);
        if (mType == 1) {
            requestBean.setFlight_no(mFlightNum);
        } else if (mType == 2) {
            // Airport codes are the last three characters of each stored city string — the same
            // suffix that the labels hide.
            requestBean.setD_code(mStartCity.substring(mStartCity.length() - 3));
            requestBean.setA_code(mReturnCity.substring(mReturnCity.length() - 3));
        }
        String strEntity = new Gson().toJson(requestBean);

        // onSuccess dismisses the dialog. onFailure hands the throwable to error(e) from
        // BaseActivity.
        showProDialog();

        UserRetrofit
                .builder()
                .doFlightSearch(strEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<FlightSearchResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<FlightSearchResultBean> flightSearchResultBeanResponseBean) {
                        dismissProDialog();

                        if (flightSearchResultBeanResponseBean == null) {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                            return;
                        }

                        // A SUCCESS_RESPONSE code opens results, TOKEN_RESPONSE calls Login(), and
                        // any other code shows the server's ret_msg.
                        if (SUCCESS_RESPONSE.equals(flightSearchResultBeanResponseBean.getRet_code())) {
                            resultBean = flightSearchResultBeanResponseBean.getData();
                            Intent intent = new Intent(mContext, FlightListActivity.class);
                            if (mType == 1) {
                                // In flight-number mode, a null flight list still opens the list
                                // screen, with an empty result bean. Nothing is saved to history
                                // in this case.
                                if (resultBean.getFlst() == null) {
                                    intent.putExtra("data", new FlightSearchResultBean());
                                    intent.putExtra("title", mFlightNum);
                                    intent.putExtra("date", mDate);
                                    intent.putExtra("type", mType);
                                    startActivity(intent);
                                    return;
                                }
                                // Exactly one match skips the list and opens the detail screen for
                                // that flight. History is saved and reloaded here because this
                                // branch returns before the shared code below.
                                if (resultBean.getFlst().size() == 1) {
                                    Intent intent1 = new Intent(mContext, FlightDetailActivity.class);
                                    intent1.putExtra("data", (Serializable) resultBean.getFlst().get(0));
                                    startActivity(intent1);
                                    SearchHistoryUtils.saveSearchHistory("history_flight_num", mFlightNum);
                                    initHistory();
                                    return;
                                } else {
                                    SearchHistoryUtils.saveSearchHistory("history_flight_num", mFlightNum);
                                    intent.putExtra("title", mFlightNum);
                                }
                            } else if (mType == 2) {
                                // Saves the route as both full city strings joined by "-", which
                                // is the format initHistory splits. The same text becomes the list
                                // screen's title.
                                SearchHistoryUtils.saveSearchHistory("history_flight_line", mStartCity + "-" + mReturnCity);
                                intent.putExtra("title", mStartCity + "-" + mReturnCity);
                            }
                            intent.putExtra("date", mDate);
                            intent.putExtra("type", mType);
                            intent.putExtra("data", resultBean);
                            startActivity(intent);
                            // Reloads history after saving so the new entry is in the grid when
                            // the user comes back.
                            initHistory();
                        } else if (TOKEN_RESPONSE.equals(flightSearchResultBeanResponseBean.getRet_code())) {
                            Login();
                        } else {
                            ToastUtil.showLong(flightSearchResultBeanResponseBean.getRet_msg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });

    }

    /**
     * Data from the most recent successful search, written and read only inside the search
     * callback.
     */
    private FlightSearchResultBean resultBean;

    /**
     * The most recent follow-list response, handed whole to FlightFollowActivity by the follow_tv
     * click.
     */
    private FlightFollowListResultBean followListResultBean;
    /**
     * Fetches the followed flights for UserManager's member id. Runs on every resume and again
     * after a successful unfollow.
     */
    private void getFlightFollowList() {
        BasicRequestBean requestBean = new BasicRequestBean();
        requestBean.setMember_id(UserManager.getUserId());

        String strEntity = new Gson().toJson(requestBean);
        showProDialog();
        UserRetrofit
                .builder()
                .flightFollowList(strEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<FlightFollowListResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<FlightFollowListResultBean> flightFollowListResultBeanResponseBean) {
                        dismissProDialog();

                        if (flightFollowListResultBeanResponseBean == null) {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                            return;
                        }

                        if (SUCCESS_RESPONSE.equals(flightFollowListResultBeanResponseBean.getRet_code())) {

                            followListResultBean = flightFollowListResultBeanResponseBean.getData();
                            // followLists holds the full list from this response. initFollowList
                            // shows only a prefix of it, but row clicks index into followLists, so
                            // both must come from the same response.
                            followLists = followListResultBean.getFlight_dynamics_follows();

                            // A non-null list gives the header solid colours, hides the background
                            // image and shows the follow section with dark text. A null list
                            // restores the transparent header over the image with white text. An
                            // empty non-null list still takes the first branch.
                            if (followListResultBean.getFlight_dynamics_follows() != null) {
                                titleTv.setBackgroundColor(getResources().getColor(R.color.color_208cff));
                                textLayout.setBackgroundColor(getResources().getColor(R.color.color_F6F7F9));
                                bgIV.setVisibility(View.INVISIBLE);
                                followLayout.setVisibility(View.VISIBLE);
                                text1.setTextColor(getResources().getColor(R.color.color_333333));
                                text2.setTextColor(getResources().getColor(R.color.color_999999));
                                initFollowList();
                            } else {
                                titleTv.setBackgroundColor(getResources().getColor(R.color.transparent));
                                textLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                                bgIV.setVisibility(View.VISIBLE);
                                followLayout.setVisibility(View.GONE);
                                text1.setTextColor(getResources().getColor(R.color.white));
                                text2.setTextColor(getResources().getColor(R.color.white));
                            }

                        } else if (TOKEN_RESPONSE.equals(flightFollowListResultBeanResponseBean.getRet_code())) {
                            Login();
                        } else {
                            ToastUtil.showLong(flightFollowListResultBeanResponseBean.getRet_msg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });

    }

    private FlightFollowListAdapter followAdapter;
    /**
     * Full follow list from the latest response; indexed by adapter position in both click
     * handlers and in noFollowFlight.
     */
    private List<FlightFollowListResultBean.FlightFollowList> followLists;
    private void initFollowList() {
        List<FlightFollowListResultBean.FlightFollowList> list;
        // At most two followed flights are shown. subList(0, 2) is a view of the first two
        // entries, so adapter positions 0 and 1 are the same indexes in followLists.
        if (followLists.size() > 2) {
            list = followLists.subList(0, 2);
        } else {
            list = followLists;
        }
        followAdapter = new FlightFollowListAdapter(mContext, R.layout.item_flight_follow, list);
        followRv.setLayoutManager(new LinearLayoutManager(mContext));
        followRv.setAdapter(followAdapter);

        followAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen gets a FlightBean built from the followed entry, with only the
                // flight number, both airport codes and the date filled in.
                FlightSearchResultBean.FlightBean flightBean = new FlightSearchResultBean.FlightBean();

                flightBean.setFno(followLists.get(position).getFlt_no());
                flightBean.setDcode(followLists.get(position).getDpt_port_code());
                flightBean.setAcode(followLists.get(position).getArr_port_code());
                // StringUtils converts the departure timestamp to a date-time string. Only the
                // part before the first space is kept as the date.
                flightBean.setD_time(StringUtils.timeStampToDate(followLists.get(position).getDpt_time()).split(" ")[0]);

                Intent intent = new Intent(mContext, FlightDetailActivity.class);
                intent.putExtra("data", flightBean);
                startActivity(intent);
            }
        });

        followAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on any child view that the adapter registers in a row unfollows the
                // flight at that position.
                noFollowFlight(position);
            }
        });
    }

    /**
     * 航班取消关注
     * @param position
     */
    private void noFollowFlight(int position) {

        // The follow to remove is identified by member id, flight number and both airport codes
        // taken from followLists at the clicked position.
        FlightRequestBean requestBean = new FlightRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        requestBean.setArr_port_code(followLists.get(position).getArr_port_code());
        requestBean.setDpt_port_code(followLists.get(position).getDpt_port_code());
        requestBean.setFlt_no(followLists.get(position).getFlt_no());
        // query_date is the current time in epoch milliseconds, sent as a decimal string; the same
        // value is logged.
        long time = new Date().getTime();
        requestBean.setQuery_date("" + time);
        LogUtil.e("" + time);
        String strEntity = new Gson().toJson(requestBean);
        showProDialog();
        UserRetrofit
                .builder()
                .noFollowFlight(strEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BasicResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BasicResultBean> basicResultBeanResponseBean) {
                        dismissProDialog();

                        if (basicResultBeanResponseBean == null) {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                            return;
                        }

                        if (SUCCESS_RESPONSE.equals(basicResultBeanResponseBean.getRet_code())) {

                            ToastUtil.showLong("取消成功");
                            // Reloads the follow list so the removed flight disappears. If the
                            // list then comes back null, the header switches back to the
                            // transparent style.
                            getFlightFollowList();

                        } else if (TOKEN_RESPONSE.equals(basicResultBeanResponseBean.getRet_code())) {
                            Login();
                        } else {
                            ToastUtil.showLong(basicResultBeanResponseBean.getRet_msg());
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }
}
