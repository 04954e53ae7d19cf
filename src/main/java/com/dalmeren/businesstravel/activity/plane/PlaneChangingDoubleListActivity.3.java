package com.dalmeren.businesstravel.activity.plane;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.dalmeren.businesstravel.adapter.PlaneDoubleAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.DateBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PlaneChangingDoubleListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Date string of the last entry appended to the date strips, in "yyyy-MM-dd" form. Each
     * addDate call continues from the previous one.
     */
    private String cDate;

    /**
     * The two date strips are always appended together, one for each list, so the same index means
     * the same day in both.
     */
    private List<DateBean> beanList1 = new ArrayList<>();
    private List<DateBean> beanList2 = new ArrayList<>();

    /**
     * These must be assigned before initListener runs, or registering their listeners throws a
     * NullPointerException.
     */
    private PlaneDoubleAdapter adapter1, adapter2;

    private ImageView calendarHeaderIv1, calendarHeaderIv2, backIv, calendarIv1, calendarIv2;
    private TextView priceCostTv, screenTv, priceCostTv2, screenTv2, detailTv, btn;
    private TextView noticeTv, standardTv;

    private int toYear;
    private int toMonth;
    private int toDay;
    private String toDateStr;

    private void initListener() {
        noticeTv.setOnClickListener(this);
        standardTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        calendarIv1.setOnClickListener(this);
        calendarIv2.setOnClickListener(this);
        calendarHeaderIv1.setOnClickListener(this);
        calendarHeaderIv2.setOnClickListener(this);
        detailTv.setOnClickListener(this);
        btn.setOnClickListener(this);
        priceCostTv.setOnClickListener(this);
        screenTv.setOnClickListener(this);
        priceCostTv2.setOnClickListener(this);
        screenTv2.setOnClickListener(this);

        // A booking goes ahead only after the user confirms every notice that applies. First comes
        // the code-share notice if the flight has a shared flight number. Then comes the
        // refund-to-own-card notice for cabin source "1" or "3". For airlines "9C" and "AQ", that
        // notice adds a line about the itinerary receipt. Pressing "取消" on any dialog ends the
        // flow without ordering.
        adapter1.setOnOrderClickListener(new PlaneDoubleAdapter.onOrderClickListener() {
            @Override
            public void onOrderClick(PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean, boolean agreement) {
                if (!TextUtils.isEmpty(flightBean.getShare_flight_no())) {
                    PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "共享航班提示", "此航班为共享航班，如果主飞航班超售，持有共享航班机票的旅客可能会被延后安排登机。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                        @Override
                        public void onBtnClick() {
                            if (TextUtils.equals(cabinBean.getSource(), "1") || TextUtils.equals(cabinBean.getSource(), "3")) {
                                if (TextUtils.equals(flightBean.getAirline(), "9C") || TextUtils.equals(flightBean.getAirline(), "AQ")) {
                                    PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "根据航司规定改签后再退票，票款需退回到乘客本人卡上。\n行程单可能不足额且需自行在机场打印。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                                        @Override
                                        public void onBtnClick() {
                                            goOrder1(flightBean, cabinBean, agreement);
                                        }
                                    }, "取消");
                                } else {
                                    PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "根据航司规定改签后再退票，票款需退回到乘客本人卡上。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                                        @Override
                                        public void onBtnClick() {
                                            goOrder1(flightBean, cabinBean, agreement);
                                        }
                                    }, "取消");
                                }
                            } else {
                                goOrder1(flightBean, cabinBean, agreement);
                            }
                        }
                    }, "取消");

                } else {
                    if (TextUtils.equals(cabinBean.getSource(), "1") || TextUtils.equals(cabinBean.getSource(), "3")) {
                        if (TextUtils.equals(flightBean.getAirline(), "9C") || TextUtils.equals(flightBean.getAirline(), "AQ")) {
                            PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "根据航司规定改签后再退票，票款需退回到乘客本人卡上。\n行程单可能不足额且需自行在机场打印。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                                @Override
                                public void onBtnClick() {
                                    goOrder1(flightBean, cabinBean, agreement);
                                }
                            }, "取消");
                        } else {
                            PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "根据航司规定改签后再退票，票款需退回到乘客本人卡上。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                                @Override
                                public void onBtnClick() {
                                    goOrder1(flightBean, cabinBean, agreement);
                                }
                            }, "取消");
                        }
                    } else {
                        goOrder1(flightBean, cabinBean, agreement);
                    }
                }
            }
        });
        // This is the same confirmation chain as the first list. The only difference is that the
        // confirmed booking goes through goOrder2.
        adapter2.setOnOrderClickListener(new PlaneDoubleAdapter.onOrderClickListener() {
            @Override
            public void onOrderClick(PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean, boolean agreement) {
                if (!TextUtils.isEmpty(flightBean.getShare_flight_no())) {
                    PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "共享航班提示", "此航班为共享航班，如果主飞航班超售，持有共享航班机票的旅客可能会被延后安排登机。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                        @Override
                        public void onBtnClick() {
                            if (TextUtils.equals(cabinBean.getSource(), "1") || TextUtils.equals(cabinBean.getSource(), "3")) {
                                if (TextUtils.equals(flightBean.getAirline(), "9C") || TextUtils.equals(flightBean.getAirline(), "AQ")) {
                                    PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "根据航司规定改签后再退票，票款需退回到乘客本人卡上。\n行程单可能不足额且需自行在机场打印。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                                        @Override
                                        public void onBtnClick() {
                                            goOrder2(flightBean, cabinBean, agreement);
                                        }
                                    }, "取消");
                                } else {
                                    PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "根据航司规定改签后再退票，票款需退回到乘客本人卡上。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                                        @Override
                                        public void onBtnClick() {
                                            goOrder2(flightBean, cabinBean, agreement);
                                        }
                                    }, "取消");
                                }
                            } else {
                                goOrder2(flightBean, cabinBean, agreement);
                            }
                        }
                    }, "取消");

                } else {
                    if (TextUtils.equals(cabinBean.getSource(), "1") || TextUtils.equals(cabinBean.getSource(), "3")) {
                        if (TextUtils.equals(flightBean.getAirline(), "9C") || TextUtils.equals(flightBean.getAirline(), "AQ")) {
                            PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "根据航司规定改签后再退票，票款需退回到乘客本人卡上。\n行程单可能不足额且需自行在机场打印。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                                @Override
                                public void onBtnClick() {
                                    goOrder2(flightBean, cabinBean, agreement);
                                }
                            }, "取消");
                        } else {
                            PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "根据航司规定改签后再退票，票款需退回到乘客本人卡上。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                                @Override
                                public void onBtnClick() {
                                    goOrder2(flightBean, cabinBean, agreement);
                                }
                            }, "取消");
                        }
                    } else {
                        goOrder2(flightBean, cabinBean, agreement);
                    }
                }
            }
        });
        // Both lists share one stop lookup and one rule lookup. Only the order handlers differ
        // between the lists.
        adapter1.setOnStopClickListener(new PlaneDoubleAdapter.OnStopClickListener() {
            @Override
            public void onStopClick(String flt_no, String dpt_date) {
                getPlaneStop(flt_no, dpt_date);
            }
        });
        adapter2.setOnStopClickListener(new PlaneDoubleAdapter.OnStopClickListener() {
            @Override
            public void onStopClick(String flt_no, String dpt_date) {
                getPlaneStop(flt_no, dpt_date);
            }
        });
        adapter1.setOnRuleClickListener(new PlaneDoubleAdapter.OnRuleClickListener() {
            @Override
            public void onRuleClick(PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean) {
                getPlaneRule(flightBean, cabinBean);
            }
        });
        adapter2.setOnRuleClickListener(new PlaneDoubleAdapter.OnRuleClickListener() {
            @Override
            public void onRuleClick(PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean) {
                getPlaneRule(flightBean, cabinBean);
            }
        });
    }

    /**
     * Seeds both date strips with today and sets cDate so that addDate can chain from it.
     */
    private void initCalendar() {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        toYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so index 2 becomes month 3.
        toMonth = calendar.get(Calendar.MONTH) + 1;
        toDay = calendar.get(Calendar.DATE);

        // Single-digit month and day are zero-padded. Month 3 and day 5 give "-03-05", and month
        // 11 and day 5 give "-11-05". This keeps the string in the "yyyy-MM-dd" layout that
        // addDate parses.
        if (toMonth < 10 && toDay < 10) {
            toDateStr = toYear + "-0" + toMonth + "-0" + toDay;
        } else if (toMonth < 10) {
            toDateStr = toYear + "-0" + toMonth + "-" + toDay;
        } else if (toDay < 10) {
            toDateStr = toYear + "-" + toMonth + "-0" + toDay;
        } else {
            toDateStr = toYear + "-" + toMonth + "-" + toDay;
        }

        // One DateBean object goes into both lists, so a change to it shows in both strips.
        DateBean bean = new DateBean(toDateStr, "今天", toYear, toMonth, toDay);
        beanList1.add(bean);
        beanList2.add(bean);
        cDate = toDateStr;
    }

    /**
     * Appends the day after preDate to both strips. preDate must be "yyyy-MM-dd". Otherwise the
     * parse is skipped and the split below fails with a NumberFormatException or an
     * ArrayIndexOutOfBoundsException.
     */
    private void addDate(String preDate, int i) {
        String lastDate = DateUtils.getDayAfter(preDate);
        String week = "";
        try {
            // Produces the weekday label for the day. If parsing throws, the label stays empty and
            // the date is still added.
            week = DateUtils.formatDate("E", new SimpleDateFormat("yyyy-MM-dd").parse(lastDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Index 0 gets the label "明天" instead of a weekday. That is right only when preDate is
        // today, so the first call must chain from the date set in initCalendar.
        if (i == 0) {
            week = "明天";
        }
        // Padded parts parse as plain numbers, so "03" becomes 3. This matches the unpadded month
        // and day stored for today.
        DateBean dateBean = new DateBean(lastDate, week, Integer.parseInt(lastDate.split("-")[0]), Integer.parseInt(lastDate.split("-")[1]), Integer.parseInt(lastDate.split("-")[2]));
        beanList1.add(dateBean);
        beanList2.add(dateBean);
        // Advancing cDate lets the next call pass it as preDate and extend the strip by one more
        // day.
        cDate = lastDate;
    }
}
