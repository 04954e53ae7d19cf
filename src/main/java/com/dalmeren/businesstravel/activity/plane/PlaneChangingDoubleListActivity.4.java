package com.dalmeren.businesstravel.activity.plane;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dalmeren.businesstravel.activity.DateRangeSelectActivity;
import com.dalmeren.businesstravel.adapter.PlaneDoubleAdapter;
import com.dalmeren.businesstravel.adapter.PlaneDoubleCalendarListAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.DateBean;
import com.dalmeren.businesstravel.bean.request.PlaneSearchRequestBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.My2RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InterruptedIOException;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows two legs, each with a horizontal date strip drawn in a body and a header copy. Picking a
 * day re-runs that leg's search and refreshes the date labels.
 */
public class PlaneChangingDoubleListActivity extends BaseActivity implements View.OnClickListener {


    private TextView priceCostTv;



    private My2RecyclerView calendarRv1, calendarRv2, calendarHeaderRv1, calendarHeaderRv2;
    private TextView startDayHeaderTv, returnDayHeaderTv, startDayTv, returnDayTv;
    private ListView lv1;
    private RelativeLayout calendarLayout1;

    private String supId1;

    private String startCity, returnCity;

    private String flightStartPort, flightReturnPort;

    private String mCabin, mCabin1;

    private String toDateStr;
    private String cDate;
    private String minDate, maxDate;
    private List<DateBean> beanList1 = new ArrayList<>(), beanList2 = new ArrayList<>();
    private PlaneDoubleCalendarListAdapter calendarAdapter1, calendarAdapter2;

    private String mStartDateStr;
    private String mReturnDateStr;





    private String mAirline1;
    private boolean changAgreement1;
    private String changePrice1;
    private int MC = 0;
    private String changeCabin1;


    private String mFlightCabin1 = "", mFlightCabin2 = "";



    private TextView nullTv1;



    private List<PlaneSearchResultBean.FlightInfosBean> beans1 = new ArrayList<>();
    private List<PlaneSearchResultBean.FlightInfosBean> beans2;
    private PlaneDoubleAdapter adapter1;

    private int showPosition = -1;


    /**
     * This label is also the value searchFirstPlane restores before each search.
     */
    private String sort1 = "更多排序";


    private boolean isFirstNotice = true;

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
        // Each header strip shares its body strip's adapter, so one setSelect highlights both.
        // They still need separate layout managers, because RecyclerView does not allow one
        // LayoutManager on two views.
        calendarHeaderRv1.setAdapter(calendarAdapter1);
        calendarHeaderRv2.setAdapter(calendarAdapter2);

        calendarAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String date = beanList1.get(position).getDate();
                try {
                    // Same-day picks are accepted, since only a strictly later outbound date is
                    // rejected. A later one opens the range picker with request 1002 and leaves
                    // the current selection unchanged.
                    if ((new SimpleDateFormat("yyyy-MM-dd").parse(date)).compareTo(new SimpleDateFormat("yyyy-MM-dd").parse(mReturnDateStr)) > 0) {
                        Intent intent = new Intent(mContext, DateRangeSelectActivity.class);
                        intent.putExtra("from", "flight");
                        intent.putExtra("start", mStartDateStr);
                        intent.putExtra("end", mReturnDateStr);
                        startActivityForResult(intent, 1002);
                    } else {
                        mStartDateStr = beanList1.get(position).getDate();
                        calendarAdapter1.setSelect(position);
                        // Body and header are scrolled to the same position so the two strips stay
                        // aligned.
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
        calendarAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String date = beanList2.get(position).getDate();
                try {
                    // Mirrors the outbound check: a return day strictly before mStartDateStr opens
                    // the range picker instead. The same day as the outbound is allowed.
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
        // Index 0 is toDateStr. Only legs whose date differs need the offset computed below.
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

    private void setSelectDate(LinearLayoutManager manager, int type) {
        try {
            // The day distance from toDateStr is used as the list index, because each list starts
            // at toDateStr with one entry per day. A date three days after toDateStr selects index
            // 3.
            long distance = DateUtils.getTimeDistance(new SimpleDateFormat("yyyy-MM-dd").parse(toDateStr),
                    type == 1 ? new SimpleDateFormat("yyyy-MM-dd").parse(mStartDateStr) : new SimpleDateFormat("yyyy-MM-dd").parse(mReturnDateStr));
            // With no manager given, both the body and header strips of that leg are
            // smooth-scrolled. Otherwise only the given manager jumps, with no animation.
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

            if (type == 1)
                calendarAdapter1.setSelect((int) distance);
            else
                calendarAdapter2.setSelect((int) distance);


        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even when parsing failed, so the labels always reflect the current date
        // strings.
        setShowDate();

    }

    private void setShowDate() {

        String startDay = "";
        String returnDay = "";
        try {
            startDay = DateUtils.formatDate("E", new SimpleDateFormat("yyyy-MM-dd").parse(mStartDateStr));
            returnDay = DateUtils.formatDate("E", new SimpleDateFormat("yyyy-MM-dd").parse(mReturnDateStr));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // substring(5) removes the "yyyy-" prefix and leaves "MM-dd". If parsing failed, the
        // weekday part stays empty.
        startDayTv.setText(mStartDateStr.substring(5) + " " + startDay);
        returnDayTv.setText(mReturnDateStr.substring(5) + " " + returnDay);
        startDayHeaderTv.setText(mStartDateStr.substring(5) + " " + startDay);
        returnDayHeaderTv.setText(mReturnDateStr.substring(5) + " " + returnDay);
    }


    private void examineCalendar() {
        // The adapters built in initData keep whichever list objects exist at that moment. This
        // must therefore run before initData, or the strips will show the old lists.
        beanList1 = new ArrayList<>();
        beanList2 = new ArrayList<>();

        try {
            // Both branches leave toDateStr and minDate equal: an earlier toDateStr is raised to
            // minDate, otherwise minDate moves up to it. Index 0 of both lists is therefore
            // toDateStr.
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
        // Dates must be "yyyy-MM-dd". A malformed value makes parseInt throw here, outside the try
        // block.
        DateBean beanFirst = new DateBean(minDate, weekDay,
                Integer.parseInt(minDate.split("-")[0]),
                Integer.parseInt(minDate.split("-")[1]),
                Integer.parseInt(minDate.split("-")[2]));
        beanList1.add(beanFirst);
        // Both lists hold the same DateBean instances.
        beanList2.add(beanFirst);
        // When the range is a single day, the lists stay at one entry.
        if ((TextUtils.equals(minDate, maxDate)))
            return;

        // At most 365 days are added after the first, so a list holds up to 366 entries. The loop
        // stops early once maxDate is reached. If maxDate is never hit, the list simply ends after
        // 365 steps.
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

            if ((TextUtils.equals(maxDate, cDate)))
                break;

        }

    }

    private void searchFirstPlane() {
        showPosition = -1;
        sort1 = "更多排序";
        priceCostTv.setText("更多排序");
        // With mCabin1 set and no cabin filter chosen, no request is sent on this branch.
        if (!TextUtils.isEmpty(mCabin1) && TextUtils.isEmpty(mFlightCabin1)) {
            MC = 1;
            initScreen1();
            doScreen();
            mFlightCabin2 = mCabin;
        } else {


            PlaneSearchRequestBean requestBean = new PlaneSearchRequestBean();
            requestBean.setMember_id(UserManager.getUserId());
            requestBean.setFlight_type("01");
            // The city strings are expected to end in a three-character code, so each needs at
            // least three characters.
            requestBean.setDpt_city(startCity.substring(startCity.length() - 3));
            requestBean.setArr_city(returnCity.substring(returnCity.length() - 3));
            requestBean.setDpt_date(mStartDateStr);
            if (!TextUtils.isEmpty(mFlightCabin1)) {
                requestBean.setBase_cabin_type(mFlightCabin1);
            }
            requestBean.setAirline(mAirline1);
            // supId1 must be non-null here.
            if (supId1.equals("51"))
                requestBean.setChannel("ibePlus");
            requestBean.setChange_cabin(changeCabin1);
            requestBean.setChange_price(changePrice1);
            requestBean.setChange_is_agreement(changAgreement1);

            Gson gson = new Gson();
            String request = gson.toJson(requestBean);

            mContext.showProDialog();
            UserRetrofit.builder().planeSearch(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseResponseObserver<PlaneSearchResultBean>() {
                        @Override
                        protected void onSuccess(ResponseBean<PlaneSearchResultBean> responseBean) {
                            if (null != responseBean) {

                                if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {

                                    // The first successful outbound load also starts the return
                                    // search. The progress dialog stays open for that search
                                    // instead of being dismissed here.
                                    if (null == beans2) {
                                        adapter1.setShowType(0);
                                        searchSecondPlane();
                                    } else {
                                        mContext.dismissProDialog();
                                    }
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

                                        // beans1 is only replaced on a non-empty result.
                                        beans1 = responseBean.getData().getFlight_infos();
                                        adapter1.setData(beans1);
                                        lv1.setSelection(0);
                                        adapter1.setOnItemClickListener(onItemClickListener1);

                                        // The pending port and MC filters are applied once and
                                        // then cleared, so later searches do not apply them again.
                                        if (MC > 0 || !TextUtils.isEmpty(flightStartPort) || !TextUtils.isEmpty(flightReturnPort)) {

                                            setScreenPortNAirline();
                                            MC = 0;
                                            flightStartPort = "";
                                            flightReturnPort = "";
                                        }
                                        doScreen();
                                    }

                                    // The notice is requested from the first flight's airports,
                                    // only while isFirstNotice is set.
                                    if (isFirstNotice && beans1.size() > 0) {
                                        getNotice(beans1.get(0).getDpt_airport(), beans1.get(0).getArr_airport());
                                    }

                                } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                    // The dialog is not dismissed on this path.
                                    Login();
                                } else {
                                    mContext.dismissProDialog();
                                    // This code closes the screen. Any other failure code shows
                                    // the empty view with the calendar layout.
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
                            // Timeouts and socket errors get the network toast. Everything else is
                            // passed to error().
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
