package com.dalmeren.businesstravel.activity.plane;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.dalmeren.businesstravel.BindEventBus;
import com.dalmeren.businesstravel.adapter.PlaneDoubleAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean;
import com.dalmeren.businesstravel.bean.respone.ExamineResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;

/**
 * Lists flights for both legs of a two-leg trip. Each leg has its own adapter, and a booking click
 * on either leg runs the checks below in a fixed order.
 */
@BindEventBus
public class PlaneDoubleListActivity extends BaseActivity implements View.OnClickListener {

    private TextView noticeTv;

    private TextView standardTv;

    private ImageView backIv;/*返回*/

    private ImageView calendarIv1, calendarIv2;/*日历*/

    private TextView detailTv;
    private ImageView calendarHeaderIv1, calendarHeaderIv2;

    private TextView btn;

    /*第一程价格日历和筛选*/
    private TextView priceCostTv;
    private TextView screenTv;

    /*第二程价格日历和筛选*/
    private TextView priceCostTv2;
    private TextView screenTv2;

    /**
     * Must be set before any second-leg booking click. Its arrival time is the start point for the
     * 90-minute transfer check.
     */
    private PlaneSearchResultBean.FlightInfosBean firstFlightBean;/*第一程航班信息*/
    private ChooseMemberResultBean memberBean;//已选出行人
    private ExamineResultBean.ApplyDetailsBean mExamineBean;//审批单

    /**
     * Only 1 and 2 are handled. With any other value the seat-count check is skipped, but the
     * one-hour departure check still runs.
     */
    private int set;//1.选择的审批单提交 2.选择了员工提交

    private PlaneDoubleAdapter adapter1, adapter2;

    /**
     * Any value below 1 counts as "no approval form" in the view-only check.
     */
    private int eid;//判断有无审批单

    private boolean isPersonal;//是否是个人会员

    /**
     * Must run after the views and both adapters are assigned; any of them still null throws here.
     */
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

        adapter1.setOnOrderClickListener(new PlaneDoubleAdapter.onOrderClickListener() {
            @Override
            public void onOrderClick(final PlaneSearchResultBean.FlightInfosBean flightBean, final PlaneTicketResultBean.CabinInfosBean cabinBean, final boolean agreement) {
                //只查看不预定的情况
                if (TextUtils.equals(AppConfig.EXAMINE_SHOW, "1") && TextUtils.equals(AppConfig.USER_EXAMINE, "1") && TextUtils.equals(AppConfig.RESERVATION_AUTHORITY, "1") && !isPersonal && eid < 1) {
                    PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "根据您公司的规定，没有选择审批单，仅能查看不能预订。");
                    return;
                }

                // Skipped when set is 1. Both times are to the minute, so 3600 means less than one
                // hour left. For example, at 10:00 a flight leaving at 10:59 is blocked and one
                // leaving at 11:00 is not.
                if (set != 1) {
                    long distance = DateUtils.getDistanceSeconds(DateUtils.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"), flightBean.getDpt_time());
                    if (distance < 3600) {
                        PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "因临近航班，为保证快速出票，请您联系客服出票：" + AppConfig.SERVICE_TEL_PHONE);
                        return;
                    }
                }

                // "A" skips the seat check. Any other value is parsed as the remaining seat count,
                // despite the variable name.
                if (!cabinBean.getNum().equals("A")) {
                    int farePrice = Integer.parseInt(cabinBean.getNum());
                    //出行人数大于余票数时不能预订
                    if (set == 2) {
                        // Booking is blocked only when more travellers are chosen than seats
                        // remain. Equal counts pass.
                        if (memberBean.getConfirm_certificate_ids().size() > farePrice) {
                            PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "余票数量小于已选择出行人数，无法预订，请选择其它票量充足航班舱位或者联系客服");
                            return;
                        }
                    } else if (set == 1) {
                        if (mExamineBean.getApproval_persons().size() > farePrice) {
                            PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "余票数量小于已选择审批单内出行人数，无法预订，请选择其它票量充足航班舱位或者联系客服");
                            return;
                        }
                    }
                }


                // For a shared flight number, the user must confirm this notice before the source
                // check and goOrder1 run. Cancelling ends the flow.
                if (!TextUtils.isEmpty(flightBean.getShare_flight_no())) {
                    PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "共享航班提示", "此航班为共享航班，如果主飞航班超售，持有共享航班机票的旅客可能会被延后安排登机。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                        @Override
                        public void onBtnClick() {
                            // Sources other than "1" and "3" go straight to ordering. Sources "1"
                            // and "3" need one more confirmation first.
                            if (!TextUtils.equals(cabinBean.getSource(), "1") && !TextUtils.equals(cabinBean.getSource(), "3")) {
                                goOrder1(flightBean, cabinBean, agreement);
                            } else {
                                // Airlines 9C and AQ get an extra line about the itinerary
                                // receipt. Otherwise the dialog and goOrder1 are the same.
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
                            }

                        }
                    }, "取消");
                } else {
                    // Same source and airline branching as inside the shared-flight confirmation,
                    // but without the shared-flight notice first.
                    if (!TextUtils.equals(cabinBean.getSource(), "1") && !TextUtils.equals(cabinBean.getSource(), "3")) {
                        goOrder1(flightBean, cabinBean, agreement);
                    } else {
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
                    }
                }
            }
        });

        // Second leg: the same checks as the first leg, plus the transfer-time check. Every path
        // ends in goOrder2 instead of goOrder1.
        adapter2.setOnOrderClickListener(new PlaneDoubleAdapter.onOrderClickListener() {
            @Override
            public void onOrderClick(final PlaneSearchResultBean.FlightInfosBean flightBean, final PlaneTicketResultBean.CabinInfosBean cabinBean, final boolean agreement) {
                //只查看不预定的情况
                if (TextUtils.equals(AppConfig.EXAMINE_SHOW, "1") && TextUtils.equals(AppConfig.USER_EXAMINE, "1") && TextUtils.equals(AppConfig.RESERVATION_AUTHORITY, "1") && !isPersonal && eid < 1) {
                    // Dialogs for both legs are anchored on calendarIv1.
                    PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "根据您公司的规定，没有选择审批单，仅能查看不能预订。");
                    return;
                }

                if (set != 1) {
                    long distance = DateUtils.getDistanceSeconds(DateUtils.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"), flightBean.getDpt_time());
                    if (distance < 3600) {
                        PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "因临近航班，为保证快速出票，请您联系客服出票：" + AppConfig.SERVICE_TEL_PHONE);
                        return;
                    }
                }

                if (!cabinBean.getNum().equals("A")) {
                    int farePrice = Integer.parseInt(cabinBean.getNum());
                    //出行人数大于余票数时不能预订
                    if (set == 2) {
                        if (memberBean.getConfirm_certificate_ids().size() > farePrice) {
                            PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "余票数量小于已选择出行人数，无法预订，请选择其它票量充足航班舱位或者联系客服");
                            return;
                        }
                    } else if (set == 1) {
                        if (mExamineBean.getApproval_persons().size() > farePrice) {
                            PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "余票数量小于已选择审批单内出行人数，无法预订，请选择其它票量充足航班舱位或者联系客服");
                            return;
                        }
                    }
                }

                // Runs after the seat check and before any confirmation dialog, so a too-short
                // transfer is refused without further prompts. A null firstFlightBean throws here.
                long distance = DateUtils.getDistanceSeconds(firstFlightBean.getArr_time(), flightBean.getDpt_time());
                // 5400 seconds is 90 minutes. For example, an arrival at 12:00 and a departure at
                // 13:29 is blocked, while 13:30 passes.
                if (distance < 5400) {
                    PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "温馨提示", "由于联程中转时间小于90分钟，如需预订，请联系客服线" + AppConfig.SERVICE_TEL_PHONE);
                    return;
                }


                // Shared-flight confirmation for the second leg, in the same order as the first
                // leg.
                if (!TextUtils.isEmpty(flightBean.getShare_flight_no())) {
                    PopupWindowUtils.showMessageDialog(mContext, calendarIv1, "共享航班提示", "此航班为共享航班，如果主飞航班超售，持有共享航班机票的旅客可能会被延后安排登机。", "继续预订", new PopupWindowUtils.OnBtnClickListener() {
                        @Override
                        public void onBtnClick() {
                            if (!TextUtils.equals(cabinBean.getSource(), "1") && !TextUtils.equals(cabinBean.getSource(), "3")) {
                                goOrder2(flightBean, cabinBean, agreement);
                            } else {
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
                            }

                        }
                    }, "取消");
                } else {
                    if (!TextUtils.equals(cabinBean.getSource(), "1") && !TextUtils.equals(cabinBean.getSource(), "3")) {
                        goOrder2(flightBean, cabinBean, agreement);
                    } else {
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
                    }
                }
            }
        });

        /*经停*/
        adapter1.setOnStopClickListener(new PlaneDoubleAdapter.OnStopClickListener() {
            // Both legs use the same stop-info lookup, with only the flight number and date passed
            // on.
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

        /*规则退改*/
        adapter1.setOnRuleClickListener(new PlaneDoubleAdapter.OnRuleClickListener() {
            // Both legs open the refund and change rules through the same getPlaneRule call.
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
}
