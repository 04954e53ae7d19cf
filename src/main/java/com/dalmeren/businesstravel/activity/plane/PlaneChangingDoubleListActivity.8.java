package com.dalmeren.businesstravel.activity.plane;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dalmeren.businesstravel.adapter.PlaneDoubleAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.PlaneScreenBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.utils.LogUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds two flight lists, each with its own screen settings, adapter, ListView, empty text and
 * calendar layout. doScreen filters one of them locally, chosen by LRType.
 */
public class PlaneChangingDoubleListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 1 makes doScreen filter the first list; any other value filters the second list.
     */
    int LRType = 1;
    private TextView nullTv1, nullTv2;
    private RelativeLayout calendarLayout1, calendarLayout2;
    private String mStartDateStr, mReturnDateStr;
    /**
     * Cabin code the last search of each list used. It is compared with mCabin1/mCabin2 to decide
     * whether to search again; empty means no cabin limit.
     */
    private String mFlightCabin1 = "", mFlightCabin2 = "";
    private List<PlaneSearchResultBean.FlightInfosBean> beans1 = new ArrayList<>();
    private List<PlaneSearchResultBean.FlightInfosBean> beans2;
    private List<PlaneSearchResultBean.FlightInfosBean> finalList1;
    private List<PlaneSearchResultBean.FlightInfosBean> finalList2;
    private String mCabin1, mCabin2;
    private PlaneScreenBean mScreenBean1, mScreenBean2;
    private int showPosition = -1;
    private PlaneSearchResultBean.FlightInfosBean firstFlightBean;
    private boolean isFirst = false;
    private PlaneDoubleAdapter adapter1;
    private PlaneDoubleAdapter adapter2;
    private ListView lv1, lv2;
    /**
     * Zero means no screen is active for that list, so doScreen shows the whole list without
     * checking any flight.
     */
    private int num1 = 0, num2 = 0;


    /**
     * Rebuilds the shown list for the side picked by LRType. A flight is marked checked to exclude
     * it, and only unchecked flights reach finalList1/finalList2. If the cabin choice differs from
     * the last search, a new search runs instead of showing the local result.
     */
    private void doScreen() {
        // Reset on every screen pass, before the list contents are replaced.
        showPosition = -1;
        if (LRType == 1) {
            // A new list on every call, so a list the adapter got on an earlier call is not
            // changed by this pass.
            finalList1 = new ArrayList<>();
            if (num1 == 0) {
                mCabin1 = "";
                // Checked flags set by an earlier pass stay on these items; this path does not
                // clear them.
                adapter1.setData(beans1);
                nullTv1.setVisibility(View.GONE);
                lv1.setVisibility(View.VISIBLE);
                calendarLayout1.setVisibility(View.GONE);
                lv1.setSelection(0);
                // If the last search used a cabin, clear it and search again so the list is no
                // longer tied to that cabin.
                if (!TextUtils.isEmpty(mFlightCabin1)) {
                    mFlightCabin1 = "";
                    searchFirstPlane();
                }
                return;
            }
            // An alias, not a copy: setChecked below changes the items of beans1 itself.
            List<PlaneSearchResultBean.FlightInfosBean> beans = beans1;
            LogUtil.e("mxb777", "1====" + beans1.size());
            LogUtil.e("mxb777", "2====" + beans.size());
            LogUtil.e("mxb777", "3====" + finalList1.size());
            for (int i = 0; i < beans.size(); i++) {
                // Each flight starts unexcluded. Any rule that matches excludes it, and no later
                // rule re-includes it.
                beans.get(i).setChecked(false);
                // The stop and code-share rules take precedence. A match skips every other rule
                // for this flight, including the cabin mapping.
                if (mScreenBean1.isStrike() && beans.get(i).getStop_num() > 0) {
                    beans.get(i).setChecked(true);
                } else if (mScreenBean1.isShare() && beans.get(i).isIs_code_share()) {
                    beans.get(i).setChecked(true);
                } else {
                    if (!mScreenBean1.getTimeScreen().isAll()) {
                        // The departure time must contain a space followed by HH:mm, or sale[1]
                        // throws. A time part of "07:45" gives hour 7.
                        String[] sale = beans.get(i).getDpt_time().split(" ");
                        String[] sale1 = sale[1].split(":");
                        int hour = Integer.parseInt(sale1[0]);
                        // Each flag keeps one band: isSix hours 0-5, isTwelve 6-11, isEighteen
                        // 12-17, isZero 18-23. Each block below matches exactly one combination
                        // and excludes the hours outside the chosen bands; isSix with isEighteen
                        // keeps 0-5 and 12-17. Both all four flags set and none set match no
                        // block, so every hour is kept.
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
                    // Kept only if the flight's departure airport code appears in the comma-joined
                    // codes of the checked airports. The joined text does not depend on the flight
                    // but is rebuilt for each one.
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
                    // Same rule for the arrival airport.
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
                    // Cabin excludes no flight here; it only sets mCabin1, which decides below
                    // whether a new search is needed. Letters keep the order Y, C, F, so Y with F
                    // gives "YF". With none of the three set, mCabin1 keeps its earlier value.
                    // Because this runs inside the loop, an empty beans1, or one where every
                    // flight hits the stop or code-share rule, leaves mCabin1 as an earlier call
                    // set it.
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
                    // Kept only if the flight's airline code appears in the comma-joined codes of
                    // the checked airlines.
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
                    // Only flights that no rule excluded make it into the result.
                    if (!beans.get(i).isChecked()) {
                        finalList1.add(beans.get(i));
                    }
                }
            }
            LogUtil.e("mxb777", "1====" + beans1.size());
            LogUtil.e("mxb777", "2====" + beans.size());
            LogUtil.e("mxb777", "3====" + finalList1.size());
            // A changed cabin is not applied locally. The new value is stored and searchFirstPlane
            // runs, and finalList1 is not shown by this call.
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
            // Earliest allowed departure for the second list, as an HHmm number; 0 turns the check
            // off.
            int nextFlightTime = 0;
            // Same start and return date with a first flight chosen: a second flight may not
            // depart before the first one arrives. An arrival time part of "14:35" gives 1435.
            if (TextUtils.equals(mStartDateStr, mReturnDateStr) && isFirst) {
                String[] sale = firstFlightBean.getArr_time().split(" ");
                nextFlightTime = Integer.parseInt(sale[1].replace(":", ""));
                // Lifts num2 above zero so the filter loop runs even when no screen is set,
                // because the same-day limit still has to apply. The increment is taken back
                // below, before the loop.
                num2++;
            }
            finalList2 = new ArrayList<>();
            // Reaching zero here means no screen is active and no same-day limit applies.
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
            // An alias, not a copy: setChecked below changes the items of beans2 itself.
            List<PlaneSearchResultBean.FlightInfosBean> beans = beans2;
            LogUtil.e("mxb777", "1====" + beans2.size());
            LogUtil.e("mxb777", "2====" + beans.size());
            LogUtil.e("mxb777", "3====" + finalList2.size());
            for (int i = 0; i < beans.size(); i++) {
                // Same rules as the first list, with one extra same-day time check below.
                beans.get(i).setChecked(false);
                // The stop and code-share rules take precedence and also skip the same-day check.
                if (mScreenBean2.isStrike() && beans.get(i).getStop_num() > 0) {
                    beans.get(i).setChecked(true);
                } else if (mScreenBean2.isShare() && beans.get(i).isIs_code_share()) {
                    beans.get(i).setChecked(true);
                } else {
                    if (!mScreenBean2.getTimeScreen().isAll()) {
                        // Same format rule as the first list: a space, then HH:mm.
                        String[] sale = beans.get(i).getDpt_time().split(" ");
                        String[] sale1 = sale[1].split(":");
                        int hour = Integer.parseInt(sale1[0]);
                        // Same band mapping as the first list: isSix 0-5, isTwelve 6-11,
                        // isEighteen 12-17, isZero 18-23.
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
                    // Compared as HHmm numbers. Against an arrival of 1435, a 14:30 departure
                    // (1430) is excluded and 14:35 is kept. This runs whatever the time screen
                    // says.
                    String time = sale4[1].replace(":", "");
                    if (nextFlightTime > Integer.parseInt(time)) {
                        beans.get(i).setChecked(true);
                    }
                    // Same airport rule as the first list, but the codes are joined with spaces
                    // instead of commas. Either way, the test is whether the joined text contains
                    // the code.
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
                    // Same cabin mapping as for mCabin1, with the same effect of empty or fully
                    // excluded lists keeping the earlier value.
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
                    // Same airline rule as the first list, joined with spaces.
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
            // A changed cabin triggers searchSecondPlane, and finalList2 is not shown by this
            // call.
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
}
