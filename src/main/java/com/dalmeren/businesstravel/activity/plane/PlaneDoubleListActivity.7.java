package com.dalmeren.businesstravel.activity.plane;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import com.dalmeren.businesstravel.BindEventBus;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.DateSelectActivity;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.PlaneScreenBean;
import com.dalmeren.businesstravel.bean.request.PlaneChooseBean;
import com.dalmeren.businesstravel.bean.respone.FlightNoticeResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.widget.MyHorizontalScrollView;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for picking two flights side by side in a horizontal scroll view, one list per leg. When
 * type is 1 the legs are outbound and return; otherwise they are a first and a second leg.
 */
@BindEventBus
public class PlaneDoubleListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 1 selects the left (first) leg's list, sort and filter state; any other value selects the
     * second leg.
     */
    int LRType = 1;
    private MyHorizontalScrollView hsv;
    private String toDateStr, cDate, mStartDateStr, mReturnDateStr, mCabin1, mCabin2;
    private int eid, set;
    private int type;
    private MemberListBean memberListBean;
    private PlaneChooseBean firstBean, secondBean;
    private List<PlaneSearchResultBean.FlightInfosBean> beans1 = new ArrayList<>();
    private List<PlaneSearchResultBean.FlightInfosBean> beans2;
    private String startCity, returnCity;
    private String startCity1, returnCity1;
    private String aPortCode, dPortCode;
    private PlaneScreenBean mScreenBean1;
    private PlaneScreenBean mScreenBean2;
    private boolean isFirst = false, isSecond = false;
    private List<FlightNoticeResultBean> noticeBeans;
    private String sort1 = "更多排序", sort2 = "更多排序";
    private int num1 = 0, num2 = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.nortenex.niubi.R.id.back_iv:
                finish();
                break;
            // 去程日期、返程日期
            case R.id.calendar_header_iv1:
            case R.id.calendar_iv1:
                Intent intent = new Intent(mContext, DateSelectActivity.class);
                intent.putExtra("from", "出发");
                intent.putExtra("date", mStartDateStr);
                intent.putExtra("min", toDateStr);
                intent.putExtra("max", cDate);
                // Request code 1000 is for the first leg's date and 1001 for the second. Both are
                // bounded by toDateStr and cDate.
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
                // Price is verified only once both legs are chosen. If only one is chosen, the
                // view scrolls to the other leg: right when the first leg is done, left when the
                // second is. If neither is chosen, nothing happens.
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
                intent = new Intent(mContext, PlaneDoubleShowActivity.class);
                intent.putExtra("type", type);
                // A leg's bean is passed only once that leg has been chosen, so the detail page
                // may receive none, one or both.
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
                // Each leg keeps its own sort label, and it is passed so the sort page can show
                // the current choice.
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
                if (LRType == 1) {
                    // With no flights for the current leg there is nothing to filter, so the
                    // filter page is not opened.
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
                    initScreen2();
                } else {
                    initScreen1();
                    initScreen2();
                }
                // 携带数据跳转
                intent = new Intent(mContext, PlaneScreenActivity.class);
                if (LRType == 1) {
                    if (type == 1) {
                        intent.putExtra("title", "去程");
                    } else {
                        intent.putExtra("title", "第1程");
                    }
                    intent.putExtra("data", mScreenBean1);
                    intent.putExtra("num", num1);
                    // Drops the last three characters of the city string. For example, a
                    // 5-character value keeps its first 2. A value shorter than 3 throws
                    // StringIndexOutOfBoundsException, and a null one throws NullPointerException.
                    intent.putExtra("d_city", startCity.substring(0, startCity.length() - 3));
                    intent.putExtra("a_city", returnCity.substring(0, returnCity.length() - 3));
                    // Both legs use request code 100. The code alone does not tell which leg the
                    // result belongs to.
                    startActivityForResult(intent, 100);
                } else {
                    intent.putExtra("data", mScreenBean2);
                    intent.putExtra("num", num2);
                    if (type == 1) {
                        intent.putExtra("title", "返程");
                        // For a return trip, the second leg flies the first leg in reverse, so the
                        // departure and arrival cities are swapped.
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
                intent = new Intent(mContext, PlaneStandardActivity.class);
                intent.putExtra("set", set);
                // The extra that goes with set: 1 adds eid, 2 adds the member bean, and any other
                // value sends set alone.
                if (set == 1) {
                    intent.putExtra("eid", eid);
                } else if (set == 2) {
                    intent.putExtra("member", memberListBean);
                }
                startActivity(intent);
                break;
            // 通知
            case R.id.notice_tv:
                intent = new Intent(mContext, FlightNoticeActivity.class);
                // The cast fails at runtime if the list's implementation is not Serializable.
                intent.putExtra("data", (Serializable) noticeBeans);
                startActivity(intent);
                break;
        }
    }

    private void initScreen1() {
        // The filter is built only once. Later calls return here, so an existing mScreenBean1 is
        // reused rather than rebuilt from beans1.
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
        // A preset cabin turns off "all" and counts as one active filter. "Y" checks only Y. Any
        // other non-empty value checks both C and F.
        if (!TextUtils.isEmpty(mCabin1)) {
            cabinScreen.setAll(false);
            num1 = 1;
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
        // Same first-occurrence de-duplication as for airports, keyed on airline code.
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
            // A preset departure airport is pre-checked, and the "any airport" flag is turned off.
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
        // Each preset airport counts as one active filter in num2.
        if (!TextUtils.isEmpty(dPortCode)) {
            num2++;
        }
        if (!TextUtils.isEmpty(aPortCode)) {
            num2++;
        }
        // The presets are cleared once consumed. Together with the null guard above, they apply
        // only to the first build of this filter.
        dPortCode = "";
        aPortCode = "";
        airportScreen.setaPorts(aPorts);
        mScreenBean2.setAirportScreen(airportScreen);
        // 舱位，默认全部
        PlaneScreenBean.CabinScreen cabinScreen = new PlaneScreenBean.CabinScreen();
        if (!TextUtils.isEmpty(mCabin2)) {
            cabinScreen.setAll(false);
            num2 = 1;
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
}
