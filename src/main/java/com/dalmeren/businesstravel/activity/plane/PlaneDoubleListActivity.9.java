package com.dalmeren.businesstravel.activity.plane;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dalmeren.businesstravel.BindEventBus;
import com.dalmeren.businesstravel.adapter.PlaneDoubleAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.PlaneScreenBean;
import com.dalmeren.businesstravel.bean.request.PlaneChooseBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.MyHorizontalScrollView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@BindEventBus
public class PlaneDoubleListActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout calendarHeaderLayout1, calendarHeaderLayout2;
    private RelativeLayout chooseLayout1, chooseLayout2;
    private MyHorizontalScrollView hsv;
    private TextView dateTv1, dateTv2;
    private TextView chooseTimeTv1, chooseTimeTv2;
    private TextView chooseNumTv1, chooseNumTv2;
    private TextView choosePriceTv1, choosePriceTv2;
    private TextView totalPriceTv;
    private ListView lv1, lv2;
    int LRType = 1;
    private List<PlaneSearchResultBean.FlightInfosBean> beans1 = new ArrayList<>();
    private List<PlaneSearchResultBean.FlightInfosBean> beans2;
    private List<PlaneSearchResultBean.FlightInfosBean> finalList1, finalList2;
    private PlaneDoubleAdapter adapter1, adapter2;
    private int showPosition = -1;
    private boolean isFirst = false, isSecond = false;
    private PlaneChooseBean firstBean, secondBean;
    private boolean isPersonal;
    private TextView priceCostTv, priceCostTv2;
    private String sort1 = "更多排序", sort2 = "更多排序";
    private PlaneScreenBean mScreenBean1, mScreenBean2;
    private String flightStartPort, flightReturnPort;
    private int num1 = 0;

    /**
     * 按照一个字段排序
     * 1：价格由低到高
     * 2：价格由高到低
     * 3：时间早到晚
     * 4：时间晚到早
     */
    private void sortList(int sort) {
        // LRType 1 sorts the outbound list with its own label and filter. Any other value sorts
        // the return list.
        if (LRType == 1) {
            // A null or empty list leaves the label and adapter untouched. The lists are null
            // after clearChooseFlight.
            if (beans1 == null || beans1.size() == 0) {
                return;
            }
            Collections.sort(beans1, new Comparator<PlaneSearchResultBean.FlightInfosBean>() {
                @Override
                public int compare(PlaneSearchResultBean.FlightInfosBean flightInfosBean, PlaneSearchResultBean.FlightInfosBean t1) {
                    switch (sort) {
                        case 1:
                            // The label is set inside the comparator, so it only changes when the
                            // sort compares at least two flights.
                            sort1 = "价格低到高";
                            // A flight's price is taken as its first cabin's price, parsed as a
                            // double so that "95" sorts below "120". Every flight needs at least
                            // one cabin here.
                            return Double.valueOf(flightInfosBean.getCabin_infos().get(0).getPrice()).compareTo(Double.valueOf(t1.getCabin_infos().get(0).getPrice()));
                        case 2:
                            sort1 = "价格高到低";
                            return Double.valueOf(t1.getCabin_infos().get(0).getPrice()).compareTo(Double.valueOf(flightInfosBean.getCabin_infos().get(0).getPrice()));
                        case 3:
                            sort1 = "时间早到晚";
                            // Takes the part after the space in dpt_time and drops colons, so
                            // "2024-05-01 08:30" compares as "0830". The string comparison matches
                            // time order only because hours and minutes are zero-padded. The date
                            // part is ignored.
                            return flightInfosBean.getDpt_time().split(" ")[1].replace(":", "").compareTo(t1.getDpt_time().split(" ")[1].replace(":", ""));
                        case 4:
                            sort1 = "时间晚到早";
                            return t1.getDpt_time().split(" ")[1].replace(":", "").compareTo(flightInfosBean.getDpt_time().split(" ")[1].replace(":", ""));
                    }
                    return 0;
                }
            });
            // If a filter exists, doScreen re-applies it to the newly sorted list. Otherwise the
            // raw list is shown and scrolled to the top.
            priceCostTv.setText(sort1);
            if (mScreenBean1 != null) {
                doScreen();
            } else {
                adapter1.setData(beans1);
                lv1.setSelection(0);
            }
        } else {
            if (beans2 == null || beans2.size() == 0) {
                return;
            }
            Collections.sort(beans2, new Comparator<PlaneSearchResultBean.FlightInfosBean>() {
                @Override
                public int compare(PlaneSearchResultBean.FlightInfosBean flightInfosBean, PlaneSearchResultBean.FlightInfosBean t1) {
                    switch (sort) {
                        case 1:
                            sort2 = "价格低到高";
                            return Double.valueOf(flightInfosBean.getCabin_infos().get(0).getPrice()).compareTo(Double.valueOf(t1.getCabin_infos().get(0).getPrice()));
                        case 2:
                            sort2 = "价格高到低";
                            return Double.valueOf(t1.getCabin_infos().get(0).getPrice()).compareTo(Double.valueOf(flightInfosBean.getCabin_infos().get(0).getPrice()));
                        case 3:
                            sort2 = "时间早到晚";
                            return flightInfosBean.getDpt_time().split(" ")[1].replace(":", "").compareTo(t1.getDpt_time().split(" ")[1].replace(":", ""));
                        case 4:
                            sort2 = "时间晚到早";
                            return t1.getDpt_time().split(" ")[1].replace(":", "").compareTo(flightInfosBean.getDpt_time().split(" ")[1].replace(":", ""));
                    }
                    return 0;
                }
            });
            priceCostTv2.setText(sort2);
            if (mScreenBean2 != null) {
                doScreen();
            } else {
                adapter2.setData(beans2);
                lv2.setSelection(0);
            }
        }
    }

    private void setScreenPortNAirline() {
        // Returns only when there is no filter yet and neither port was preset. In every other
        // case the airport and airline choices are rebuilt from beans1.
        if (mScreenBean1 == null && (TextUtils.isEmpty(flightStartPort) && TextUtils.isEmpty(flightReturnPort))) {
            return;
        }
        initScreen1();
        PlaneScreenBean.AirportScreen airportScreen = new PlaneScreenBean.AirportScreen();
        // true marks "any airport". It turns false as soon as a flight matches the preset port,
        // and that port's entry is checked.
        airportScreen.setdPort(true);
        airportScreen.setaPort(true);
        List<PlaneScreenBean.AirportScreen.DPort> dPorts = new ArrayList<>();
        List<PlaneScreenBean.AirportScreen.APort> aPorts = new ArrayList<>();
        for (PlaneSearchResultBean.FlightInfosBean flight : beans1) {
            PlaneScreenBean.AirportScreen.DPort dPort = new PlaneScreenBean.AirportScreen.DPort();
            dPort.setName(flight.getDpt_airport_name());
            dPort.setCode(flight.getDpt_airport());
            //设置起飞机场
            if (!TextUtils.isEmpty(flightStartPort) && (TextUtils.equals(flightStartPort, flight.getDpt_airport()))) {
                airportScreen.setdPort(false);
                dPort.setChecked(true);
            }
            dPorts.add(dPort);
            PlaneScreenBean.AirportScreen.APort aPort = new PlaneScreenBean.AirportScreen.APort();
            aPort.setName(flight.getArr_airport_name());
            aPort.setCode(flight.getArr_airport());
            //设置着陆机场
            if (!TextUtils.isEmpty(flightReturnPort) && (TextUtils.equals(flightReturnPort, flight.getArr_airport()))) {
                airportScreen.setaPort(false);
                aPort.setChecked(true);
            }
            aPorts.add(aPort);
        }
        //去除重复的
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
        //记录已选机场的个数
        if (!TextUtils.isEmpty(flightStartPort)) num1++;
        if (!TextUtils.isEmpty(flightReturnPort)) num1++;
        airportScreen.setaPorts(aPorts);
        mScreenBean1.setAirportScreen(airportScreen);
        //这里开始设置航空公司
        PlaneScreenBean.AirlineScreen airlineScreen = new PlaneScreenBean.AirlineScreen();
        airlineScreen.setAll(true);
        List<PlaneScreenBean.AirlineScreen.Airline> airlines = new ArrayList<>();
        for (PlaneSearchResultBean.FlightInfosBean flight : beans1) {
            PlaneScreenBean.AirlineScreen.Airline airline = new PlaneScreenBean.AirlineScreen.Airline();
            airline.setName(flight.getAirline_name());
            airline.setCode(flight.getAirline());
            airlines.add(airline);
        }
        //去除重复的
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

    /**
     * 选择去程航班，或去往低价推荐
     */
    private void goOrder1(PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean, boolean agreement) {
        // Company bookings with low-price recommendation on go to goLowPrice before any selection
        // state changes.
        if (AppConfig.LOW_PRICE_RECOMMEND.equals("1") && !isPersonal) {
            goLowPrice(flightBean, cabinBean, agreement, 1);
            return;
        }
        calendarHeaderLayout1.setVisibility(View.GONE);
        chooseLayout1.setVisibility(View.VISIBLE);
        dateTv1.setVisibility(View.VISIBLE);
        showDate();
        chooseTimeTv1.setText(flightBean.getDpt_time().split(" ")[1] + "-" + flightBean.getArr_time().split(" ")[1]);
        chooseNumTv1.setText(flightBean.getAirline_name() + " " + flightBean.getFlight_no());
        choosePriceTv1.setText(cabinBean.getPrice().replace(".00", "").replace(".0", ""));
        adapter1.setShowType(0);
        lv1.setSelection(0);
        isFirst = true;
        // showPosition indexes the filtered list when it is non-empty, otherwise beans1. It must
        // come from the list the user tapped, and it starts at -1.
        if (finalList1 != null && finalList1.size() > 0) {
            finalList1.get(showPosition).setSelected(true);
            for (int i = 0; i < finalList1.size(); i++) {
                if (i != showPosition) {
                    finalList1.get(i).setSelected(false);
                }
            }
        } else {
            beans1.get(showPosition).setSelected(true);
            for (int i = 0; i < beans1.size(); i++) {
                if (i != showPosition) {
                    beans1.get(i).setSelected(false);
                }
            }
        }
        // Scrolls to show the return list once the outbound flight is chosen.
        hsv.fullScroll(View.FOCUS_RIGHT);
        //组装所选航班的数据
        final PlaneChooseBean bean = new PlaneChooseBean();
        bean.setFlight_no(flightBean.getFlight_no());
        bean.setDpt_airport(flightBean.getDpt_airport());
        bean.setArr_airport(flightBean.getArr_airport());
        bean.setCabin(cabinBean.getCabin());
        bean.setDpt_time(flightBean.getDpt_time());
        bean.setPrice(cabinBean.getPrice());
        bean.setAirport_tax("50");
        bean.setFuel_tax("0");
        bean.setCabin_info_uuid(cabinBean.getCabin_info_uuid());
        bean.setSource(cabinBean.getSource());
        if (flightBean.isIs_code_share()) {//是否为共享
            bean.setShare_flight_no(flightBean.getShare_flight_no());
        }
        bean.setAirline(flightBean.getAirline());
        bean.setAirline_name(flightBean.getAirline_name());
        bean.setArr_time(flightBean.getArr_time());
        bean.setDpt_airport_name(flightBean.getDpt_airport_name());
        bean.setArr_airport_name(flightBean.getArr_airport_name());
        bean.setDpt_t(flightBean.getDpt_terminal());
        bean.setArr_t(flightBean.getArr_terminal());
        // The info line joins plane type, size, meal and cabin name with full-width bars.
        String foodStr = flightBean.isIs_food() ? "有餐食" : "无餐食";
        bean.setInfo(flightBean.getPlane_type() + flightBean.getPlane_size() + "｜" + foodStr + "｜" + cabinBean.getCabin_name());
        bean.setDiscount(cabinBean.getDiscount());
        // The agreement flag is sent as "1" for an agreement fare and "2" otherwise.
        if (agreement) {
            bean.setAgreement("1");
        } else {
            bean.setAgreement("2");
        }
        firstBean = bean;
        calcPrice(Integer.parseInt(choosePriceTv1.getText().toString()), 1);

        // The raw flight, cabin and agreement are kept alongside the assembled bean.
        firstFlightBean = flightBean;
        firstCabinBean = cabinBean;
        firstAgreement = agreement;
        // Picking a new outbound flight drops any return choice, so the return list must be chosen
        // again.
        isSecond = false;
        chooseLayout2.setVisibility(View.GONE);
        calendarHeaderLayout2.setVisibility(View.VISIBLE);
    }

    /**
     * Return-leg version of goOrder1. It uses the second list, the second labels and price slot 2,
     * and it finishes with getUserConfig once both legs are chosen.
     */
    private void goOrder2(PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean, boolean agreement) {
        if (AppConfig.LOW_PRICE_RECOMMEND.equals("1") && !isPersonal) {
            goLowPrice(flightBean, cabinBean, agreement, 2);
            return;
        }
        calendarHeaderLayout2.setVisibility(View.GONE);
        chooseLayout2.setVisibility(View.VISIBLE);
        dateTv2.setVisibility(View.VISIBLE);
        showDate();
        chooseTimeTv2.setText(flightBean.getDpt_time().split(" ")[1] + "-" + flightBean.getArr_time().split(" ")[1]);
        chooseNumTv2.setText(flightBean.getAirline_name() + " " + flightBean.getFlight_no());
        choosePriceTv2.setText(cabinBean.getPrice().replace(".00", "").replace(".0", ""));
        adapter2.setShowType(0);
        lv2.setSelection(0);
        isSecond = true;
        // Same rule as the outbound leg: showPosition indexes finalList2 when it is non-empty,
        // otherwise beans2.
        if (finalList2 != null && finalList2.size() > 0) {
            finalList2.get(showPosition).setSelected(true);
            for (int i = 0; i < finalList2.size(); i++) {
                if (i != showPosition) {
                    finalList2.get(i).setSelected(false);
                }
            }
        } else {
            beans2.get(showPosition).setSelected(true);
            for (int i = 0; i < beans2.size(); i++) {
                if (i != showPosition) {
                    beans2.get(i).setSelected(false);
                }
            }
        }
        //组装所选航班的数据
        final PlaneChooseBean bean = new PlaneChooseBean();
        bean.setFlight_no(flightBean.getFlight_no());
        bean.setDpt_airport(flightBean.getDpt_airport());
        bean.setArr_airport(flightBean.getArr_airport());
        bean.setCabin(cabinBean.getCabin());
        bean.setDpt_time(flightBean.getDpt_time());
        bean.setPrice(cabinBean.getPrice());
        bean.setAirport_tax("50");
        bean.setFuel_tax("0");
        bean.setCabin_info_uuid(cabinBean.getCabin_info_uuid());
        bean.setSource(cabinBean.getSource());
        if (flightBean.isIs_code_share()) {//是否为共享
            bean.setShare_flight_no(flightBean.getShare_flight_no());
        }
        bean.setAirline(flightBean.getAirline());
        bean.setAirline_name(flightBean.getAirline_name());
        bean.setArr_time(flightBean.getArr_time());
        bean.setDpt_airport_name(flightBean.getDpt_airport_name());
        bean.setArr_airport_name(flightBean.getArr_airport_name());
        bean.setDpt_t(flightBean.getDpt_terminal());
        bean.setArr_t(flightBean.getArr_terminal());
        String foodStr = flightBean.isIs_food() ? "有餐食" : "无餐食";
        bean.setInfo(flightBean.getPlane_type() + flightBean.getPlane_size() + "｜" + foodStr + "｜" + cabinBean.getCabin_name());
        bean.setDiscount(cabinBean.getDiscount());
        if (agreement) {
            bean.setAgreement("1");
        } else {
            bean.setAgreement("2");
        }
        secondBean = bean;
        calcPrice(Integer.parseInt(choosePriceTv2.getText().toString()), 2);

        secondFlightBean = flightBean;
        secondCabinBean = cabinBean;
        secondAgreement = agreement;
        getUserConfig();
    }

    /**
     * 清除选择的航班信息
     */
    private void clearChooseFlight() {
        // Resets both legs to the calendar headers and scrolls back to the outbound list. Both
        // flight lists are nulled until a new search fills them.
        totalPriceTv.setText("0");
        calendarHeaderLayout1.setVisibility(View.VISIBLE);
        chooseLayout1.setVisibility(View.GONE);
        calendarHeaderLayout2.setVisibility(View.VISIBLE);
        chooseLayout2.setVisibility(View.GONE);
        hsv.fullScroll(View.FOCUS_LEFT);
        isFirst = false;
        isSecond = false;
        beans1 = null;
        beans2 = null;
    }

    private long pauseTime = 0;
    private boolean firstAgreement, secondAgreement;
    private PlaneTicketResultBean.CabinInfosBean firstCabinBean, secondCabinBean;

    private PlaneSearchResultBean.FlightInfosBean firstFlightBean, secondFlightBean;

    @Override
    protected void onResume() {
        super.onResume();
        // Zero means the screen has never been paused, so there is no timeout to check.
        if (pauseTime == 0) return;
        // Both timestamps are formatted to whole seconds before being compared.
        long times = DateUtils.calcOrderTimeDown(DateUtils.timeStampToDate(pauseTime, "yyyy-MM-dd HH:mm:ss"), DateUtils.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), 0);
        // When more than 15 * 60 = 900 has elapsed since the pause, both selections are cleared
        // and the outbound search runs again.
        if (times > 15 * 60) {
            ToastUtil.showLong("操作超时，正在为您更新航班列表");
            clearChooseFlight();
            searchFirstPlane();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records when the user left, for the timeout check in onResume.
        pauseTime = System.currentTimeMillis();
    }

}
