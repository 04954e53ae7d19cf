package com.dalmeren.businesstravel.activity.plane;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.DateSelectActivity;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.PlaneScreenBean;
import com.dalmeren.businesstravel.bean.request.PlaneChooseBean;
import com.dalmeren.businesstravel.bean.respone.FlightNoticeResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.widget.MyHorizontalScrollView;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picker screen for a two-leg trip. The first and second lists are chosen separately, and both
 * must be chosen before the price is verified.
 */
public class PlaneChangingDoubleListActivity extends BaseActivity implements View.OnClickListener {
    int LRType = 1;    // 1: first list, otherwise second list

    private String mStartDateStr;
    private String mReturnDateStr;
    private String startCity, returnCity,startCity1,returnCity1;

    private PlaneScreenBean mScreenBean1;
    private PlaneScreenBean mScreenBean2;
    private String mCabin1,mCabin2;

    private List<PlaneSearchResultBean.FlightInfosBean> beans1 = new ArrayList<>();
    private List<PlaneSearchResultBean.FlightInfosBean> beans2;


    private boolean isFirst = false, isSecond = false;

    private PlaneChooseBean firstBean, secondBean;

    private MyHorizontalScrollView hsv;
    private String sort1 = "更多排序", sort2 = "更多排序";
    private int type;

    private String toDateStr, cDate;
    private String dPortCode, aPortCode;

    private List<FlightNoticeResultBean> noticeBeans;
    private int num1 = 0, num2 = 0;

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case com.nortenex.niubi.R.id.back_iv:
                finish();
                break;
            case com.nortenex.niubi.R.id.detail_tv:
                intent = new Intent(mContext, PlaneDoubleShowActivity.class);
                intent.putExtra("type", type);

                // A leg is only passed on once it has been chosen. While isFirst or isSecond is
                // false, the matching extra is left out rather than sent as null.
                if (isFirst) {
                    intent.putExtra("first", firstBean);
                }
                if (isSecond) {
                    intent.putExtra("second", secondBean);
                }
                startActivityForResult(intent, 0);
                break;

            case com.nortenex.niubi.R.id.btn:
                // With nothing chosen the button does nothing. With one leg chosen, it scrolls to
                // the list of the leg still missing.
                if ((!isFirst) && (!isSecond)) return;
                if (isFirst && isSecond) {
                    // 验价
                    planeVerifyPrice();
                } else {
                    // Only the first leg is chosen here, so the view scrolls right to the second
                    // list. Otherwise it scrolls left to the first.
                    if (!isSecond)
                        hsv.fullScroll(View.FOCUS_RIGHT);
                    else
                        hsv.fullScroll(View.FOCUS_LEFT);
                }
                break;

            case R.id.price_cost_tv:
            case R.id.price_cost_tv2:
                intent = new Intent(mContext, PlaneSortActivity.class);
                if (LRType == 1) {
                    intent.putExtra("sort", sort1);
                } else {
                    intent.putExtra("sort", sort2);
                }
                startActivityForResult(intent, 101);
                break;
            case R.id.screen_tv:
            case R.id.screen_tv2:
                if (LRType == 1) {
                    // The filter choices come from the loaded flights, so there is nothing to open
                    // until this list has results.
                    if (beans1 == null || beans1.size() == 0)
                        return;
                    // Both filter beans are built on the first open. Later opens reuse them,
                    // because each init method returns early once its bean exists.
                    initScreen1();
                    initScreen2();
                    intent = new Intent(mContext, PlaneScreenActivity.class);
                    if (type == 1) {
                        intent.putExtra("title", "去程");
                    } else {
                        intent.putExtra("title", "第1程");
                    }
                    intent.putExtra("data", mScreenBean1);
                    intent.putExtra("num", num1);
                    // The last three characters of each city string are cut off, so the string
                    // must be at least 3 long. For example, a 7-character value passes on its
                    // first 4 characters.
                    intent.putExtra("d_city", startCity.substring(0, startCity.length()-3));
                    intent.putExtra("a_city", returnCity.substring(0, returnCity.length()-3));
                    startActivityForResult(intent, 100);

                } else {
                    if (beans2 == null || beans2.size() == 0)
                        return;
                    initScreen1();
                    initScreen2();
                    intent = new Intent(mContext, PlaneScreenActivity.class);
                    intent.putExtra("data", mScreenBean2);
                    intent.putExtra("num", num2);
                    // With type 1 the second list is the return leg, so its cities are the first
                    // leg's cities swapped. Otherwise the second leg has its own pair, startCity1
                    // and returnCity1.
                    if (type == 1) {
                        intent.putExtra("title", "返程");
                        intent.putExtra("d_city", returnCity.substring(0, returnCity.length()-3));
                        intent.putExtra("a_city", startCity.substring(0, startCity.length()-3));
                    } else {
                        intent.putExtra("title", "第2程");
                        intent.putExtra("d_city", startCity1.substring(0, startCity1.length()-3));
                        intent.putExtra("a_city", returnCity1.substring(0, returnCity1.length()-3));
                    }
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.calendar_iv1:
            case R.id.calendar_header_iv1:

                intent = new Intent(mContext, DateSelectActivity.class);
                intent.putExtra("from", "出发");
                intent.putExtra("date", mStartDateStr);
                intent.putExtra("min", toDateStr);
                intent.putExtra("max", cDate);
                startActivityForResult(intent, 1000);
                break;

            case R.id.calendar_iv2:
            case R.id.calendar_header_iv2:
                intent = new Intent(mContext, DateSelectActivity.class);
                intent.putExtra("from", "出发");
                intent.putExtra("date", mReturnDateStr);
                intent.putExtra("min", toDateStr);
                intent.putExtra("max", cDate);
                // This opens the same picker as the first leg with the same limits, and only the
                // request code tells the two results apart.
                startActivityForResult(intent, 1001);
                break;
            case R.id.notice_tv:
                intent = new Intent(mContext, FlightNoticeActivity.class);
                intent.putExtra("data", (Serializable) noticeBeans);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the filter choices for the first list from beans1, once. Later changes to beans1 do
     * not rebuild them while mScreenBean1 is set.
     */
    private void initScreen1() {
        if (mScreenBean1 != null)
            return;
        mScreenBean1 = new PlaneScreenBean();

        PlaneScreenBean.TimeScreen screen1 = new PlaneScreenBean.TimeScreen();
        screen1.setAll(true);
        mScreenBean1.setTimeScreen(screen1);

        PlaneScreenBean.AirportScreen screen2 = new PlaneScreenBean.AirportScreen();
        screen2.setdPort(true);
        screen2.setaPort(true);
        List<PlaneScreenBean.AirportScreen.DPort> dPorts = new ArrayList<>();
        List<PlaneScreenBean.AirportScreen.APort> aPorts = new ArrayList<>();
        PlaneScreenBean.AirportScreen.DPort dPort;
        PlaneScreenBean.AirportScreen.APort aPort;

        // One airport entry is added per flight, so duplicates are expected here and are removed
        // below.
        for (PlaneSearchResultBean.FlightInfosBean bean : beans1) {
            dPort = new PlaneScreenBean.AirportScreen.DPort();
            dPort.setName(bean.getDpt_airport_name());
            dPort.setCode(bean.getDpt_airport());
            dPorts.add(dPort);

            aPort = new PlaneScreenBean.AirportScreen.APort();
            aPort.setName(bean.getArr_airport_name());
            aPort.setCode(bean.getArr_airport());
            aPorts.add(aPort);
        }

        // This keeps the first entry for each code. j runs from the end downward, so remove(j)
        // never shifts an index that is still to be checked. An empty or one-item list skips the
        // loop. Every code must be non-null, or equals throws.
        for (int i = 0; i < dPorts.size()-1; i++) {
            for (int j = dPorts.size()-1; j > i; j--) {
                if (dPorts.get(i).getCode().equals(dPorts.get(j).getCode())) {
                    dPorts.remove(j);
                }
            }
        }

        screen2.setdPorts(dPorts);

        for (int i = 0; i < aPorts.size()-1; i++) {
            for (int j = aPorts.size()-1; j > i; j--) {
                if (aPorts.get(i).getCode().equals(aPorts.get(j).getCode())) {
                    aPorts.remove(j);
                }
            }
        }

        screen2.setaPorts(aPorts);
        mScreenBean1.setAirportScreen(screen2);


        PlaneScreenBean.CabinScreen screen3 = new PlaneScreenBean.CabinScreen();
        // A preset cabin "Y" selects only Y. Any other non-empty value selects both C and F. An
        // empty value leaves every cabin selected.
        if (!TextUtils.isEmpty(mCabin1)) {
            num1 = 1;  // 还有舱的并入
            screen3.setAll(false);
            if (TextUtils.equals(mCabin1, "Y")) {
                screen3.setY(true);
            } else {
                screen3.setC(true);
                screen3.setF(true);
            }
        } else {
            screen3.setAll(true);
        }

        mScreenBean1.setCabinScreen(screen3);


        PlaneScreenBean.AirlineScreen screen4 = new PlaneScreenBean.AirlineScreen();
        screen4.setAll(true);
        List<PlaneScreenBean.AirlineScreen.Airline> airlines = new ArrayList<>();
        PlaneScreenBean.AirlineScreen.Airline airline;

        for (PlaneSearchResultBean.FlightInfosBean bean : beans1) {
            airline = new PlaneScreenBean.AirlineScreen.Airline();
            airline.setName(bean.getAirline_name());
            airline.setCode(bean.getAirline());
            airlines.add(airline);
        }

        for (int i = 0; i < airlines.size()-1; i++) {
            for (int j = airlines.size()-1; j > i; j--) {
                if (airlines.get(i).getCode().equals(airlines.get(j).getCode())) {
                    airlines.remove(j);
                }
            }
        }

        screen4.setAirlines(airlines);
        mScreenBean1.setAirlineScreen(screen4);
    }


    /**
     * Same as initScreen1, but for beans2. It also applies the preset airports in dPortCode and
     * aPortCode.
     */
    private void initScreen2() {
        if (mScreenBean2 != null)
            return;
        mScreenBean2 = new PlaneScreenBean();

        PlaneScreenBean.TimeScreen screen1 = new PlaneScreenBean.TimeScreen();
        screen1.setAll(true);
        mScreenBean2.setTimeScreen(screen1);

        PlaneScreenBean.AirportScreen screen2 = new PlaneScreenBean.AirportScreen();
        screen2.setdPort(true);
        screen2.setaPort(true);
        List<PlaneScreenBean.AirportScreen.DPort> dPorts = new ArrayList<>();
        List<PlaneScreenBean.AirportScreen.APort> aPorts = new ArrayList<>();
        PlaneScreenBean.AirportScreen.DPort dPort;
        PlaneScreenBean.AirportScreen.APort aPort;

        for (PlaneSearchResultBean.FlightInfosBean bean : beans2) {
            dPort = new PlaneScreenBean.AirportScreen.DPort();
            dPort.setName(bean.getDpt_airport_name());
            dPort.setCode(bean.getDpt_airport());
            // A flight from the preset airport gets its entry checked and clears the "all
            // departure airports" flag. If no flight matches, the flag stays true.
            if (!TextUtils.isEmpty(dPortCode) && TextUtils.equals(dPortCode, bean.getDpt_airport())) {
                screen2.setdPort(false);
                dPort.setChecked(true);
            }
            dPorts.add(dPort);

            aPort = new PlaneScreenBean.AirportScreen.APort();
            aPort.setName(bean.getArr_airport_name());
            aPort.setCode(bean.getArr_airport());
            if (!TextUtils.isEmpty(aPortCode) && TextUtils.equals(aPortCode, bean.getArr_airport())) {
                screen2.setaPort(false);
                aPort.setChecked(true);
            }
            aPorts.add(aPort);
        }

        for (int i = 0; i < dPorts.size()-1; i++) {
            for (int j = dPorts.size()-1; j > i; j--) {
                if (dPorts.get(i).getCode().equals(dPorts.get(j).getCode())) {
                    dPorts.remove(j);
                }
            }
        }

        // The preset counts once in num2 whether or not a flight matched it.
        if (!TextUtils.isEmpty(dPortCode)) {
            num2 ++;
        }

        screen2.setdPorts(dPorts);

        for (int i = 0; i < aPorts.size()-1; i++) {
            for (int j = aPorts.size()-1; j > i; j--) {
                if (aPorts.get(i).getCode().equals(aPorts.get(j).getCode())) {
                    aPorts.remove(j);
                }
            }
        }

        if (!TextUtils.isEmpty(aPortCode)) {
            num2++;
        }

        // The presets are used only once. Since this method returns early after the first build,
        // they would not be applied again anyway.
        dPortCode = "";
        aPortCode = "";

        screen2.setaPorts(aPorts);
        mScreenBean2.setAirportScreen(screen2);


        PlaneScreenBean.CabinScreen screen3 = new PlaneScreenBean.CabinScreen();
        if (!TextUtils.isEmpty(mCabin2)) {
            screen3.setAll(false);
            // This sets num2 to 1 rather than adding to it, so any airport counts added above are
            // replaced.
            num2 = 1; // 还有舱的加入
            if (TextUtils.equals(mCabin2, "Y")) {
                screen3.setY(true);
            } else {
                screen3.setC(true);
                screen3.setF(true);
            }
        } else {
            screen3.setAll(true);
        }

        mScreenBean2.setCabinScreen(screen3);


        PlaneScreenBean.AirlineScreen screen4 = new PlaneScreenBean.AirlineScreen();
        screen4.setAll(true);
        List<PlaneScreenBean.AirlineScreen.Airline> airlines = new ArrayList<>();
        PlaneScreenBean.AirlineScreen.Airline airline;

        for (PlaneSearchResultBean.FlightInfosBean bean : beans2) {
            airline = new PlaneScreenBean.AirlineScreen.Airline();
            airline.setName(bean.getAirline_name());
            airline.setCode(bean.getAirline());
            airlines.add(airline);
        }

        for (int i = 0; i < airlines.size()-1; i++) {
            for (int j = airlines.size()-1; j > i; j--) {
                if (airlines.get(i).getCode().equals(airlines.get(j).getCode())) {
                    airlines.remove(j);
                }
            }
        }

        screen4.setAirlines(airlines);
        mScreenBean2.setAirlineScreen(screen4);
    }
}
