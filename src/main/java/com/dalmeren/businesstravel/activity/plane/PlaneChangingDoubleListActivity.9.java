package com.dalmeren.businesstravel.activity.plane;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.adapter.PlaneDoubleAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.PlaneScreenBean;
import com.dalmeren.businesstravel.bean.request.BasicRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneChooseBean;
import com.dalmeren.businesstravel.bean.respone.FlightNoticeResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.MyHorizontalScrollView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Round-trip flight picker with two side-by-side lists: the outbound list (lv1, beans1) and the
 * return list (lv2, beans2). Picking an outbound fare moves the view to the return list, and
 * picking a return fare finishes the pair.
 */
public class PlaneChangingDoubleListActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout chooseLayout1;
    private RelativeLayout chooseLayout2;
    private RelativeLayout calendarHeaderLayout1;
    private RelativeLayout calendarHeaderLayout2;
    private TextView dateTv1, dateTv2;
    private TextView chooseTimeTv1;
    private TextView chooseNumTv1;
    private TextView choosePriceTv1;
    private TextView chooseTimeTv2;
    private TextView chooseNumTv2;
    private TextView choosePriceTv2;
    private TextView priceCostTv , priceCostTv2;
    private TextView totalPriceTv;
    private TextView noticeTv;
    private MyHorizontalScrollView hsv;

    private ListView lv1 , lv2;
    /**
     * 1 targets the outbound list in sortList; any other value targets the return list.
     */
    int LRType = 1;

    private PlaneScreenBean mScreenBean1, mScreenBean2;
    private List<PlaneSearchResultBean.FlightInfosBean> beans1 = new ArrayList<>();
    private List<PlaneSearchResultBean.FlightInfosBean> beans2;
    private List<PlaneSearchResultBean.FlightInfosBean> finalList1, finalList2;

    private PlaneChooseBean firstBean, secondBean;
    private String flightStartPort;
    private String flightReturnPort;

    private List<FlightNoticeResultBean> noticeBeans;
    private PlaneDoubleAdapter adapter1, adapter2;
    /**
     * Index of the tapped row in the list now on screen. It stays -1 until a row is picked, and
     * goOrder1/goOrder2 read it as an index.
     */
    private int showPosition = -1;
    private boolean isFirst = false;
    private boolean isSecond = false;
    private String sort1 = "更多排序";
    private String sort2 = "更多排序";
    private int num1 = 0;
    private String mStartDateStr;
    private String mReturnDateStr;

    private PlaneSearchResultBean.FlightInfosBean firstFlightBean;
    private PlaneTicketResultBean.CabinInfosBean firstCabinBean;
    private boolean firstAgreement;

    private PlaneSearchResultBean.FlightInfosBean secondFlightBean;
    private PlaneTicketResultBean.CabinInfosBean secondCabinBean;
    private boolean secondAgreement;



    /**
     * 价格、时间排序
     */
    private void sortList(final int sort) {
        // Only the active side is re-sorted, and its label and screen state are updated. The other
        // list keeps its order.
        if (LRType == 1) {
            if (beans1 == null || beans1.size() == 0) return;
            // The label in sort1 is assigned inside compare, so it changes only when the list has
            // at least two flights. With one flight the button keeps its previous text.
            Collections.sort(beans1, new Comparator<PlaneSearchResultBean.FlightInfosBean>() {
                @Override
                public int compare(PlaneSearchResultBean.FlightInfosBean lhs, PlaneSearchResultBean.FlightInfosBean rhs) {
                    switch (sort) {
                        case 1:
                            sort1 = "价格低到高";
                            // Price order uses the first cabin's price parsed as a double, so
                            // every flight needs at least one cabin. Collections.sort is stable,
                            // so flights with equal prices keep their relative order.
                            return Double.valueOf(lhs.getCabin_infos().get(0).getPrice()).compareTo
                                    (Double.valueOf(rhs.getCabin_infos().get(0).getPrice()));
                        case 2:
                            sort1 = "价格高到低";
                            return Double.valueOf(rhs.getCabin_infos().get(0).getPrice()).compareTo
                                    (Double.valueOf(lhs.getCabin_infos().get(0).getPrice()));
                        case 3:
                            sort1 = "时间早到晚";
                            // The departure time is the part after the space, with colons removed,
                            // e.g. "08:05" becomes "0805". Zero-padded times sort correctly as
                            // strings. The date part is ignored.
                            String time1 = lhs.getDpt_time().split(" ")[1].replace(":", "");
                            String time2 = rhs.getDpt_time().split(" ")[1].replace(":", "");
                            return time1.compareTo(time2);
                        case 4:
                            sort1 = "时间晚到早";
                            String time3 = rhs.getDpt_time().split(" ")[1].replace(":", "");
                            String time4 = lhs.getDpt_time().split(" ")[1].replace(":", "");
                            return time3.compareTo(time4);
                        // An unknown sort code returns 0 for every pair, so the order is
                        // unchanged.
                        default:
                            return 0;
                    }
                }
            });
            priceCostTv.setText(sort1);
            // With a screen filter active, doScreen rebuilds the visible list from the sorted
            // data. Otherwise the sorted list is shown directly and scrolled to the top.
            if (mScreenBean1 != null) {
                doScreen();
            } else {
                adapter1.setData(beans1);
                lv1.setSelection(0);
            }
        } else {
            if (beans2 == null || beans2.size() == 0) return;
            Collections.sort(beans2, new Comparator<PlaneSearchResultBean.FlightInfosBean>() {
                @Override
                public int compare(PlaneSearchResultBean.FlightInfosBean lhs, PlaneSearchResultBean.FlightInfosBean rhs) {
                    switch (sort) {
                        case 1:
                            sort2 = "价格低到高";
                            return Double.valueOf(lhs.getCabin_infos().get(0).getPrice()).compareTo
                                    (Double.valueOf(rhs.getCabin_infos().get(0).getPrice()));
                        case 2:
                            sort2 = "价格高到低";
                            return Double.valueOf(rhs.getCabin_infos().get(0).getPrice()).compareTo
                                    (Double.valueOf(lhs.getCabin_infos().get(0).getPrice()));
                        case 3:
                            sort2 = "时间早到晚";
                            String time1 = lhs.getDpt_time().split(" ")[1].replace(":", "");
                            String time2 = rhs.getDpt_time().split(" ")[1].replace(":", "");
                            return time1.compareTo(time2);
                        case 4:
                            sort2 = "时间晚到早";
                            String time3 = rhs.getDpt_time().split(" ")[1].replace(":", "");
                            String time4 = lhs.getDpt_time().split(" ")[1].replace(":", "");
                            return time3.compareTo(time4);
                        default:
                            return 0;
                    }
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

    /**
     * 设置筛选中的机场、航空公司
     */
    private void setScreenPortNAirline() {
        // Runs only when a filter exists or a preset airport was passed in. It always writes into
        // mScreenBean1, built from the outbound flights.
        if (mScreenBean1 != null || !TextUtils.isEmpty(flightStartPort) || !TextUtils.isEmpty(flightReturnPort)) {
            initScreen1();
            PlaneScreenBean.AirportScreen airportScreen = new PlaneScreenBean.AirportScreen();
            // These flags stay true unless some flight's airport code matches the preset departure
            // or arrival code.
            airportScreen.setdPort(true);
            airportScreen.setaPort(true);
            List<PlaneScreenBean.AirportScreen.DPort> dPorts = new ArrayList<>();
            List<PlaneScreenBean.AirportScreen.APort> aPorts = new ArrayList<>();
            for (PlaneSearchResultBean.FlightInfosBean bean : beans1) {
                PlaneScreenBean.AirportScreen.DPort dPort = new PlaneScreenBean.AirportScreen.DPort();
                dPort.setName(bean.getDpt_airport_name());
                dPort.setCode(bean.getDpt_airport());
                if (!TextUtils.isEmpty(flightStartPort)) {
                    if (TextUtils.equals(flightStartPort, bean.getDpt_airport())) {
                        airportScreen.setdPort(false);
                        dPort.setChecked(true);
                    }
                }
                dPorts.add(dPort);

                PlaneScreenBean.AirportScreen.APort aPort = new PlaneScreenBean.AirportScreen.APort();
                aPort.setName(bean.getArr_airport_name());
                aPort.setCode(bean.getArr_airport());
                if (!TextUtils.isEmpty(flightReturnPort)) {
                    if (TextUtils.equals(flightReturnPort, bean.getArr_airport())) {
                        airportScreen.setaPort(false);
                        aPort.setChecked(true);
                    }
                }
                aPorts.add(aPort);
            }
            // Removes later entries with the same code and keeps the first one. j walks down from
            // the end, so removing index j never shifts an entry that has not been checked yet.
            for (int i = 0; i < dPorts.size() - 1; i++) {  //外循环是循环的次数
                for (int j = dPorts.size() - 1; j > i; j--)  //内循环是 外循环一次比较的次数
                {
                    if (dPorts.get(i).getCode().equals(dPorts.get(j).getCode())) {
                        dPorts.remove(j);
                    }
                }
            }
            airportScreen.setdPorts(dPorts);
            for (int i = 0; i < aPorts.size() - 1; i++) {  //外循环是循环的次数
                for (int j = aPorts.size() - 1; j > i; j--)  //内循环是 外循环一次比较的次数
                {
                    if (aPorts.get(i).getCode().equals(aPorts.get(j).getCode())) {
                        aPorts.remove(j);
                    }
                }
            }
            // Adds one to num1 for each preset airport. Repeated calls keep adding.
            if (!TextUtils.isEmpty(flightStartPort)) {
                num1++;
            }
            if (!TextUtils.isEmpty(flightReturnPort)) {
                num1++;
            }
            airportScreen.setaPorts(aPorts);
            mScreenBean1.setAirportScreen(airportScreen);
            PlaneScreenBean.AirlineScreen airlineScreen = new PlaneScreenBean.AirlineScreen();
            // Starts with every airline selected. Each airline code appears once after the dedup
            // loop below.
            airlineScreen.setAll(true);
            List<PlaneScreenBean.AirlineScreen.Airline> airlines = new ArrayList<>();
            for (PlaneSearchResultBean.FlightInfosBean bean : beans1) {
                PlaneScreenBean.AirlineScreen.Airline airline = new PlaneScreenBean.AirlineScreen.Airline();
                airline.setName(bean.getAirline_name());
                airline.setCode(bean.getAirline());
                airlines.add(airline);
            }
            for (int i = 0; i < airlines.size() - 1; i++) {  //外循环是循环的次数
                for (int j = airlines.size() - 1; j > i; j--)  //内循环是 外循环一次比较的次数
                {
                    if (airlines.get(i).getCode().equals(airlines.get(j).getCode())) {
                        airlines.remove(j);
                    }
                }
            }
            airlineScreen.setAirlines(airlines);
            mScreenBean1.setAirlineScreen(airlineScreen);
        }
    }

    /**
     * 往返第一次操作
     */
    private void goOrder1(final PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean, boolean agreement) {
        calendarHeaderLayout1.setVisibility(View.GONE);
        chooseLayout1.setVisibility(View.VISIBLE);
        dateTv1.setVisibility(View.VISIBLE);
        showDate();
        chooseTimeTv1.setText(flightBean.getDpt_time().split(" ")[1] + "-" + flightBean.getArr_time().split(" ")[1]);
        chooseNumTv1.setText(flightBean.getAirline_name() + " " + flightBean.getFlight_no());
        // ".00" must be stripped before ".0": "1230.00" gives "1230" in this order, but "12300" in
        // the reverse order. The result is passed to Integer.parseInt further down.
        choosePriceTv1.setText(cabinBean.getPrice().replace(".00", "").replace(".0", ""));
        adapter1.setShowType(0);
        lv1.setSelection(0);
        isFirst = true;
        // The selection flag goes on the filtered list when one exists, otherwise on the raw list.
        // Exactly one row, showPosition, ends up selected.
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
        // Scrolls to the return-list side once the outbound fare is chosen.
        hsv.fullScroll(View.FOCUS_RIGHT);
        searchSecondPlane();
        PlaneChooseBean bean = new PlaneChooseBean();
        bean.setFlight_no(flightBean.getFlight_no());
        bean.setDpt_airport(flightBean.getDpt_airport());
        bean.setArr_airport(flightBean.getArr_airport());
        bean.setCabin(cabinBean.getCabin());
        bean.setDpt_time(flightBean.getDpt_time());
        bean.setPrice(cabinBean.getPrice());
        // Fixed tax values, sent the same way for both legs.
        bean.setAirport_tax("50");
        bean.setFuel_tax("0");
        bean.setCabin_info_uuid(cabinBean.getCabin_info_uuid());
        bean.setSource(cabinBean.getSource());
        // The shared flight number is set only for code-share flights.
        if (flightBean.isIs_code_share()) {
            bean.setShare_flight_no(flightBean.getShare_flight_no());
        }
        bean.setAirline(flightBean.getAirline());
        bean.setAirline_name(flightBean.getAirline_name());
        bean.setArr_time(flightBean.getArr_time());
        bean.setDpt_airport_name(flightBean.getDpt_airport_name());
        bean.setArr_airport_name(flightBean.getArr_airport_name());
        bean.setDpt_t(flightBean.getDpt_terminal());
        bean.setArr_t(flightBean.getArr_terminal());
        String caterStr = flightBean.isIs_food() ? "有餐食" : "无餐食";
        bean.setInfo(flightBean.getPlane_type() + flightBean.getPlane_size() + "｜" + caterStr + "｜" + cabinBean.getCabin_name());
        bean.setDiscount(cabinBean.getDiscount());
        // The agreement flag is sent as "1" when true and "2" when false.
        if (agreement) {
            bean.setAgreement("1");
        } else {
            bean.setAgreement("2");
        }
        firstBean = bean;
        calcPrice(Integer.parseInt(choosePriceTv1.getText().toString()), 1);
        this.firstFlightBean = flightBean;
        this.firstCabinBean = cabinBean;
        this.firstAgreement = agreement;
        // A new outbound pick discards any return pick and shows the return calendar header again.
        isSecond = false;
        chooseLayout2.setVisibility(View.GONE);
        calendarHeaderLayout2.setVisibility(View.VISIBLE);
    }

    /**
     * 往返第二次操作
     */
    private void goOrder2(final PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean, boolean agreement) {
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
        // Same selection rule as the outbound leg, applied to the return list.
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
        PlaneChooseBean bean = new PlaneChooseBean();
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
        if (flightBean.isIs_code_share()) {
            bean.setShare_flight_no(flightBean.getShare_flight_no());
        }
        bean.setAirline(flightBean.getAirline());
        bean.setAirline_name(flightBean.getAirline_name());
        bean.setArr_time(flightBean.getArr_time());
        bean.setDpt_airport_name(flightBean.getDpt_airport_name());
        bean.setArr_airport_name(flightBean.getArr_airport_name());
        bean.setDpt_t(flightBean.getDpt_terminal());
        bean.setArr_t(flightBean.getArr_terminal());
        String caterStr = flightBean.isIs_food() ? "有餐食" : "无餐食";
        bean.setInfo(flightBean.getPlane_type() + flightBean.getPlane_size() + "｜" + caterStr + "｜" + cabinBean.getCabin_name());
        bean.setDiscount(cabinBean.getDiscount());
        if (agreement) {
            bean.setAgreement("1");
        } else {
            bean.setAgreement("2");
        }
        secondBean = bean;
        calcPrice(Integer.parseInt(choosePriceTv2.getText().toString()), 2);
        this.secondFlightBean = flightBean;
        this.secondCabinBean = cabinBean;
        this.secondAgreement = agreement;
        // Runs only after both legs are stored in firstBean and secondBean.
        planeVerifyPrice();
    }

    /**
     * 重置已选航班
     */
    private void clearChooseFlight() {
        // Resets both legs to the calendar view and drops both flight lists. sortList returns
        // early while they are null.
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

    @Override
    protected int getContentResId() {
        return R.layout.activity_plane_double_list;
    }

    private long pauseTime = 0L;
    @Override
    protected void onResume() {
        super.onResume();
        // A zero pauseTime means the screen has never been paused, so the first resume skips the
        // timeout check.
        if(pauseTime==0L)return;
        // Both timestamps are formatted as "yyyy-MM-dd HH:mm:ss" before diffing, so the gap is
        // measured to the second.
        String createTime = DateUtils.timeStampToDate(pauseTime, "yyyy-MM-dd HH:mm:ss");
        String endTime = DateUtils.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        long time = DateUtils.calcOrderTimeDown(createTime, endTime, 0);
        // The limit is 15 * 60 = 900. Past it, any chosen flights are cleared and the outbound
        // search runs again.
        if (time > (15 * 60)) {
            ToastUtil.showLong("操作超时，正在为您更新航班列表");
            clearChooseFlight();
            searchFirstPlane();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
    }

    private boolean isFirstNotice = true;

    private void getNotice(String depCode, String arrCode) {
        // Marks the notice as already requested, before the network reply arrives.
        isFirstNotice = false;
        BasicRequestBean bean = new BasicRequestBean();
        bean.setDep_code(depCode);
        bean.setArr_code(arrCode);
        String json = new Gson().toJson(bean);
        UserRetrofit.builder()
                .getFlightNotice(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<List<FlightNoticeResultBean>>() {
                    @Override
                    protected void onSuccess(ResponseBean<List<FlightNoticeResultBean>> responseBean) {
                        if (responseBean != null) {
                            // Only the first notice is shown, and only when ret_code matches and
                            // the list is non-empty. An empty list leaves noticeTv unchanged.
                            if (BaseActivity.SUCCESS_RESPONSE.equals(responseBean.getRet_code()) && responseBean.getData().size() > 0) {
                                noticeBeans = responseBean.getData();
                                noticeTv.setVisibility(View.VISIBLE);
                                // Level 1 notices get the highlight color. Other levels keep the
                                // default color.
                                if (noticeBeans.get(0).getMessage_level() == 1) {
                                    noticeTv.setTextColor(getResources().getColor(R.color.color_e65733));
                                }
                                // <HL> tags and newlines are removed so the message shows as one
                                // plain line.
                                noticeTv.setText("• " + noticeBeans.get(0).getMessage_title() + "：" + noticeBeans.get(0).getMessage_context()
                                        .replace("<HL>", "").replace("</HL>", "").replace("\n", ""));
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        PlaneChangingDoubleListActivity.this.error(e);
                    }
                });
    }

    /**
     * Fills both leg date labels. Both mStartDateStr and mReturnDateStr must be "yyyy-MM-dd".
     */
    private void showDate() {
        try {
            String dateTs1 = DateUtils.formatDate("E", new SimpleDateFormat("yyyy-MM-dd").parse(mStartDateStr));
            String dateTs2 = DateUtils.formatDate("E", new SimpleDateFormat("yyyy-MM-dd").parse(mReturnDateStr));
            // substring(5) drops the "yyyy-" prefix and leaves "MM-dd", followed by the weekday
            // name from pattern "E".
            dateTv1.setText(mStartDateStr.substring(5) + "\r" + dateTs1);
            dateTv2.setText(mReturnDateStr.substring(5) + "\r" + dateTs2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
