/*
 * Shows the one or two replacement flights a traveller picked for changing an existing air ticket
 * order, along with the passengers, project, remark and contact carried over from that order, and
 * submits the change request. initView reads every input from the launching Intent's extras and
 * fills two flight cards, the second only when a second flight was passed. Tapping a stop or rule
 * label fetches data through UserRetrofit on an IO thread and handles the reply on the main
 * thread; the rule request chains into a luggage request before opening the rule screen. The
 * submit button asks for confirmation, then either calls applyChanging directly or first runs
 * planeStandardCheck, which sets exceed_id and exceed_msg and then calls applyChanging.
 */
package com.dalmeren.businesstravel.activity.plane;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.MainApplication;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.adapter.PlaneOrderDetailMemberAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.PlaneChangingRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneLuggageRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneOrderRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneRuleRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneStandardCheckRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneTicketRequestBean;
import com.dalmeren.businesstravel.bean.respone.BasicResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneLuggageResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneRuleResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneStandardCheckResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneStopResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneVerifyPriceBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.AppUtil;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.MyUtils;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.MyListView;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Every piece of state is set in initView from Intent extras, and every later method reads these
 * fields, so initView must run before any click handler or request method. Fields named first*
 * describe the first replacement segment and second* the optional second one; a null
 * secondFlightBean means a single-segment change. Clicks are dispatched by view id in onClick.
 */
public class PlaneChangingReserveActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout bigLayout1;
    private RelativeLayout clickLayout1;
    private LinearLayout smallLayout1;
    /**
     * tv1 and tv11 always get the same text, as do infoTv1 and infoTv11; each pair is written
     * together in every place initView sets them.
     */
    private TextView tv1, tv11, tv111, infoTv1, infoTv11;
    private TextView dTimeTv1, aTimeTv1, dPortTv1, aPortTv1;
    private TextView airlineTv1, planeTv1;
    private TextView foodTv1;
    private TextView cabinTv1, cabinLTv1;
    private TextView discountTv1;
    private TextView stopTv1, ruleTv1;
    private ImageView logoIv1;

    /**
     * The second card's views are looked up only when secondFlightBean is non-null, so for a
     * single-segment change they stay null, and their click listeners are never registered either.
     */
    private RelativeLayout bigLayout2;
    private RelativeLayout clickLayout2;
    private LinearLayout smallLayout2;
    private TextView tv2, tv22, tv222, infoTv2, infoTv22;
    private TextView dTimeTv2, aTimeTv2, dPortTv2, aPortTv2;
    private TextView airlineTv2, planeTv2;
    private TextView foodTv2;
    private TextView cabinTv2, cabinLTv2;
    private TextView discountTv2;
    private TextView stopTv2, ruleTv2;
    private ImageView logoIv2;

    private TextView btn;

    /**
     * Set from the extras "f1", "c1", "a1" and "s1"; s1 is appended to the info line, and
     * firstAgreement (default false) decides whether big_custom_no is sent for the first flight.
     */
    private PlaneSearchResultBean.FlightInfosBean firstFlightBean;
    private PlaneTicketResultBean.CabinInfosBean firstCabinBean;
    private String s1;
    private boolean firstAgreement;
    /**
     * Set from "f2", "c2", "a2" and "s2". Branches test only secondFlightBean and then read
     * secondCabinBean as well, so the caller is expected to pass both or neither.
     */
    private PlaneSearchResultBean.FlightInfosBean secondFlightBean;
    private PlaneTicketResultBean.CabinInfosBean secondCabinBean;
    private String s2;
    private boolean secondAgreement;
    private TextView messageTv;
    private RelativeLayout projectLayout;
    private RelativeLayout msgLayout;
    /**
     * mOrderBean is the order being changed; the isChecked flags on its passengers and on their
     * ticket segments select which passengers and segments the request covers. priceBean carries
     * the verified price used for the check and the request.
     */
    private PlaneOrderDetailResultBean mOrderBean;
    private PlaneVerifyPriceBean priceBean;
    private TextView detailTv;
    private TextView projectTv;
    private TextView nameTv1;
    private TextView phoneTv1;
    private MyListView passengerLv;
    private PlaneOrderDetailMemberAdapter passengerAdapter;
    /**
     * Sent as the request's remark. The "" default is replaced in initView by getStringExtra,
     * which returns null when the extra is missing.
     */
    private String changeReason = "";
    /**
     * Read with a default of 1 and sent unchanged as change_type.
     */
    private int changeType;

    /**
     * planeStandardCheck sets these: both "" when no policy violation is reported, "0" and "" when
     * there is a violation but no reason was chosen, and otherwise the chosen reason's id and
     * text. On the private-order path the check is skipped and the values are sent as they are.
     */
    private String exceed_id = "";
    private String exceed_msg = "";
    private View view;
    private CardView cv1;
    private CardView cv2;

    @Override
    public void initToolBar() {
        // Title reads "order form (change)"; the status bar is tinted with the app's blue colour
        // resource.
        mCommonToolbar.setCenterTitle("订单填写（改签）");
        StatusBarUtil.setColor(mContext, getResources().getColor(R.color.color_208cff), 0);
    }

    @Override
    public void initView() {
        // All extras are read before any view is bound, because the binding below dereferences
        // firstFlightBean, firstCabinBean and mOrderBean directly.
        changeType = getIntent().getIntExtra("changeType", 1);
        changeReason = getIntent().getStringExtra("changeReason");
        mOrderBean = (PlaneOrderDetailResultBean) getIntent().getSerializableExtra("order");
        priceBean = (PlaneVerifyPriceBean) getIntent().getSerializableExtra("price");
        firstFlightBean = (PlaneSearchResultBean.FlightInfosBean) getIntent().getSerializableExtra("f1");
        firstCabinBean = (PlaneTicketResultBean.CabinInfosBean) getIntent().getSerializableExtra("c1");
        firstAgreement = getIntent().getBooleanExtra("a1", false);
        s1 = getIntent().getStringExtra("s1");
        secondFlightBean = (PlaneSearchResultBean.FlightInfosBean) getIntent().getSerializableExtra("f2");
        secondCabinBean = (PlaneTicketResultBean.CabinInfosBean) getIntent().getSerializableExtra("c2");
        secondAgreement = getIntent().getBooleanExtra("a2", false);
        s2 = getIntent().getStringExtra("s2");
        cv1 = findViewById(com.nortenex.niubi.R.id.cv1);
        bigLayout1 = findViewById(com.nortenex.niubi.R.id.big_layout1);
        clickLayout1 = findViewById(com.nortenex.niubi.R.id.click_layout1);
        smallLayout1 = findViewById(com.nortenex.niubi.R.id.small_layout1);
        tv1 = findViewById(com.nortenex.niubi.R.id.tv1);
        tv11 = findViewById(com.nortenex.niubi.R.id.tv11);
        infoTv1 = findViewById(com.nortenex.niubi.R.id.info_tv1);
        infoTv11 = findViewById(com.nortenex.niubi.R.id.info_tv11);
        tv111 = findViewById(com.nortenex.niubi.R.id.tv111);
        dTimeTv1 = findViewById(com.nortenex.niubi.R.id.d_time_tv1);
        aTimeTv1 = findViewById(com.nortenex.niubi.R.id.a_time_tv1);
        dPortTv1 = findViewById(com.nortenex.niubi.R.id.d_port_tv1);
        aPortTv1 = findViewById(com.nortenex.niubi.R.id.a_port_tv1);
        airlineTv1 = findViewById(com.nortenex.niubi.R.id.airline_tv1);
        planeTv1 = findViewById(com.nortenex.niubi.R.id.plane_tv1);
        foodTv1 = findViewById(com.nortenex.niubi.R.id.food_tv1);
        cabinTv1 = findViewById(com.nortenex.niubi.R.id.cabin_tv1);
        cabinLTv1 = findViewById(com.nortenex.niubi.R.id.cabinL_tv1);
        discountTv1 = findViewById(com.nortenex.niubi.R.id.discount_tv1);
        stopTv1 = findViewById(com.nortenex.niubi.R.id.stop_tv1);
        ruleTv1 = findViewById(com.nortenex.niubi.R.id.rule_tv1);

        logoIv1 = findViewById(com.nortenex.niubi.R.id.logo_iv1);


        // A flight with stop_num above 0 is labelled "经停" (with stop), otherwise "直飞" (direct).
        // For round-trip or multi-leg orders these labels are overwritten further down.
        if (firstFlightBean.getStop_num() > 0) {
            tv1.setText("经停");
            tv11.setText("经停");
        } else {
            tv1.setText("直飞");
            tv11.setText("直飞");

        }
        // Builds "MM-dd weekday s1 ". The departure time has the form "yyyy-MM-dd HH:mm": the part
        // before the space, minus its first five characters (the year and dash), leaves "MM-dd".
        StringBuffer sb = new StringBuffer();
        sb.append(firstFlightBean.getDpt_time().split(" ")[0].substring(5)).append(" ");
        String dptWeek = "";
        // The weekday comes from parsing the full departure time and formatting it with pattern
        // "E". If parsing fails, the stack trace is printed and dptWeek stays "", so the line
        // still shows the date and s1.
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            dptWeek = DateUtils.formatDate("E", format.parse(firstFlightBean.getDpt_time()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sb.append(dptWeek).append(" ");
        sb.append(s1).append(" ");
        infoTv1.setText(sb);
        infoTv11.setText(sb);

        // Duration text is computed by DateUtils from the departure and arrival strings.
        tv111.setText(DateUtils.getDatePoor(firstFlightBean.getDpt_time(), firstFlightBean.getArr_time()));
        // split(" ")[1] keeps only the "HH:mm" part of each timestamp.
        dTimeTv1.setText(firstFlightBean.getDpt_time().split(" ")[1]);
        aTimeTv1.setText(firstFlightBean.getArr_time().split(" ")[1]);
        // Airport name and terminal are joined with no separator.
        dPortTv1.setText(firstFlightBean.getDpt_airport_name() + firstFlightBean.getDpt_terminal());
        aPortTv1.setText(firstFlightBean.getArr_airport_name() + firstFlightBean.getArr_terminal());

        MyUtils.showAirlineLogo(mContext, logoIv1, firstFlightBean.getAirline());

        airlineTv1.setText(firstFlightBean.getAirline_name() + " " + firstFlightBean.getFlight_no());
        // Concatenating a null getter result produces the literal text "null", which replace
        // strips out; for example a type of "320" with a null size gives "320null" and then "320".
        String plane = firstFlightBean.getPlane_type() + firstFlightBean.getPlane_size();
        planeTv1.setText(plane.replace("null", ""));
        String food = firstFlightBean.isIs_food() ? "有餐食" : "无餐食";
        foodTv1.setText(food);

        // The stop label is made visible and clickable only for flights with stops, so the
        // stop_tv1 case in onClick can only fire for such flights.
        if (firstFlightBean.getStop_num() > 0) {
            stopTv1.setVisibility(View.VISIBLE);
            stopTv1.setOnClickListener(this);
        }

        cabinTv1.setText(firstCabinBean.getCabin_name());
        cabinLTv1.setText(firstCabinBean.getCabin());
        // Discount is a string parsed to a double; parseDouble throws on null or non-numeric text.
        // Exactly 10 shows "全价" (full fare) in grey; above 0 and below 10 shows the raw string
        // plus "折", so "7.5" becomes "7.5折" in orange; 0 shows nothing; anything else, such as 12,
        // becomes (int)(12 * 10) + "%" = "120%" in grey.
        double discount = Double.parseDouble(firstCabinBean.getDiscount());
        if (discount == 10) {
            discountTv1.setText("全价");
            discountTv1.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        } else if (discount < 10 && discount != 0) {
            discountTv1.setText(firstCabinBean.getDiscount() + "折");
            discountTv1.setTextColor(mContext.getResources().getColor(R.color.color_fe8f00));
        } else if (discount == 0) {
            discountTv1.setText("");
        } else {
            discountTv1.setText((int) (discount * 10) + "%");
            discountTv1.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }

        // The second card is bound and made visible only for a two-segment change. Its listeners
        // are set here rather than in initListener, because its views exist as fields only inside
        // this branch.
        if (secondFlightBean != null) {
            cv2 = findViewById(com.nortenex.niubi.R.id.cv2);
            cv2.setVisibility(View.VISIBLE);
            bigLayout2 = findViewById(com.nortenex.niubi.R.id.big_layout2);
            clickLayout2 = findViewById(com.nortenex.niubi.R.id.click_layout2);
            smallLayout2 = findViewById(com.nortenex.niubi.R.id.small_layout2);
            tv2 = findViewById(com.nortenex.niubi.R.id.tv2);
            tv22 = findViewById(com.nortenex.niubi.R.id.tv22);
            infoTv2 = findViewById(com.nortenex.niubi.R.id.info_tv2);
            infoTv22 = findViewById(com.nortenex.niubi.R.id.info_tv22);
            tv222 = findViewById(com.nortenex.niubi.R.id.tv222);
            dTimeTv2 = findViewById(com.nortenex.niubi.R.id.d_time_tv2);
            aTimeTv2 = findViewById(com.nortenex.niubi.R.id.a_time_tv2);
            dPortTv2 = findViewById(com.nortenex.niubi.R.id.d_port_tv2);
            aPortTv2 = findViewById(com.nortenex.niubi.R.id.a_port_tv2);
            airlineTv2 = findViewById(com.nortenex.niubi.R.id.airline_tv2);
            planeTv2 = findViewById(com.nortenex.niubi.R.id.plane_tv2);
            foodTv2 = findViewById(com.nortenex.niubi.R.id.food_tv2);
            cabinTv2 = findViewById(com.nortenex.niubi.R.id.cabin_tv2);
            cabinLTv2 = findViewById(com.nortenex.niubi.R.id.cabinL_tv2);
            discountTv2 = findViewById(com.nortenex.niubi.R.id.discount_tv2);
            stopTv2 = findViewById(com.nortenex.niubi.R.id.stop_tv2);
            ruleTv2 = findViewById(com.nortenex.niubi.R.id.rule_tv2);

            logoIv2 = findViewById(com.nortenex.niubi.R.id.logo_iv2);
            clickLayout2.setOnClickListener(this);
            smallLayout2.setOnClickListener(this);
            ruleTv2.setOnClickListener(this);

            // flight_type "2" relabels the cards "去程"/"返程" (outbound/return) and "3" relabels them
            // "第1程"/"第2程" (leg 1/leg 2), replacing the stop/direct labels set for the first card.
            // tv2 and tv22 get text only in these two branches.
            if (mOrderBean.getAir_ticket_order_info().getFlight_type().equals("2")) {
                tv1.setText("去程");
                tv2.setText("返程");
                tv11.setText("去程");
                tv22.setText("返程");
            } else if (mOrderBean.getAir_ticket_order_info().getFlight_type().equals("3")) {
                tv1.setText("第1程");
                tv2.setText("第2程");
                tv11.setText("第1程");
                tv22.setText("第2程");
            }

            // Same info-line layout as the first card. dptWeek is reset to "" in the catch so that
            // a parse failure does not reuse the first flight's weekday.
            sb = new StringBuffer();
            sb.append(secondFlightBean.getDpt_time().split(" ")[0].substring(5)).append(" ");

            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                dptWeek = DateUtils.formatDate("E", format.parse(secondFlightBean.getDpt_time()));
            } catch (Exception e) {
                e.printStackTrace();
                dptWeek = "";
            }
            sb.append(dptWeek).append(" ");
            sb.append(s2).append(" ");
            infoTv2.setText(sb);
            infoTv22.setText(sb);

            // Duration, times, airports, airline, plane type and meals follow the same rules as
            // the first card.
            tv222.setText(DateUtils.getDatePoor(secondFlightBean.getDpt_time(), secondFlightBean.getArr_time()));
            dTimeTv2.setText(secondFlightBean.getDpt_time().split(" ")[1]);
            aTimeTv2.setText(secondFlightBean.getArr_time().split(" ")[1]);
            dPortTv2.setText(secondFlightBean.getDpt_airport_name() + secondFlightBean.getDpt_terminal());
            aPortTv2.setText(secondFlightBean.getArr_airport_name() + secondFlightBean.getArr_terminal());

            MyUtils.showAirlineLogo(mContext, logoIv2, secondFlightBean.getAirline());

            airlineTv2.setText(secondFlightBean.getAirline_name() + " " + secondFlightBean.getFlight_no());
            plane = secondFlightBean.getPlane_type() + secondFlightBean.getPlane_size();
            planeTv2.setText(plane.replace("null", ""));
            food = secondFlightBean.isIs_food() ? "有餐食" : "无餐食";
            foodTv2.setText(food);

            // As for the first card, the stop label is shown and clickable only when this flight
            // has stops.
            if (secondFlightBean.getStop_num() > 0) {
                stopTv2.setVisibility(View.VISIBLE);
                stopTv2.setOnClickListener(this);
            }
            cabinTv2.setText(secondCabinBean.getCabin_name());
            cabinLTv2.setText(secondCabinBean.getCabin());
            // Same discount mapping as the first card: 10 gives full fare, values between 0 and 10
            // give the "折" form, 0 gives empty, and other values give a percentage.
            discount = Double.parseDouble(secondCabinBean.getDiscount());
            if (discount == 10) {
                discountTv2.setText("全价");
                discountTv2.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            } else if (discount < 10 && discount != 0) {
                discountTv2.setText(secondCabinBean.getDiscount() + "折");
                discountTv2.setTextColor(mContext.getResources().getColor(R.color.color_fe8f00));
            } else if (discount == 0) {
                discountTv2.setText("");
            } else {
                discountTv2.setText((int) (discount * 10) + "%");
                discountTv2.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            }
        }

        // The adapter is built in the "changing" mode, and the list keeps only passengers whose
        // isChecked flag is true, in their original order.
        passengerLv = findViewById(com.nortenex.niubi.R.id.member_lv);
        passengerAdapter = new PlaneOrderDetailMemberAdapter(mContext, "changing", true);
        passengerLv.setAdapter(passengerAdapter);
        List<PlaneOrderDetailResultBean.PassengerListBean2> list = new ArrayList<>();
        for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
            if (mOrderBean.getPassenger_list2().get(i).isChecked()) {
                list.add(mOrderBean.getPassenger_list2().get(i));
            }
        }
        passengerAdapter.setData(list);

        // The project row is shown only when the order has a non-empty project_id, and the remark
        // row only when delivery_remark is non-empty.
        projectLayout = findViewById(com.nortenex.niubi.R.id.project_layout);
        msgLayout = findViewById(com.nortenex.niubi.R.id.msg_layout);
        projectTv = findViewById(com.nortenex.niubi.R.id.project_tv);
        messageTv = findViewById(com.nortenex.niubi.R.id.msg_tv);

        if (!TextUtils.isEmpty(mOrderBean.getAir_ticket_order_info().getProject_id())) {
            projectTv.setText(mOrderBean.getAir_ticket_order_info().getProject_name());
            projectLayout.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mOrderBean.getAir_ticket_order_info().getDelivery_remark())) {
            messageTv.setText(mOrderBean.getAir_ticket_order_info().getDelivery_remark());
            msgLayout.setVisibility(View.VISIBLE);
        }

        // The divider view is hidden only when both the project row and the remark row stay
        // hidden.
        view = findViewById(R.id.view);
        if (TextUtils.isEmpty(mOrderBean.getAir_ticket_order_info().getProject_id()) && TextUtils.isEmpty(mOrderBean.getAir_ticket_order_info().getDelivery_remark())) {
            view.setVisibility(View.GONE);
        }
        // Contact name and phone are copied from the original order.
        nameTv1 = findViewById(R.id.name_tv1);
        phoneTv1 = findViewById(R.id.phone_tv1);
        nameTv1.setText(mOrderBean.getAir_ticket_order_info().getContact());
        phoneTv1.setText(mOrderBean.getAir_ticket_order_info().getContact_phone());

        btn = findViewById(com.nortenex.niubi.R.id.btn);

        // Must come after btn, clickLayout1, smallLayout1 and ruleTv1 are looked up, because
        // initListener registers listeners on them.
        initListener();
    }

    /**
     * Registers the first card's expand/collapse areas, its rule label and the submit button; the
     * second card's listeners and both stop labels are registered in initView only when they
     * apply.
     */
    private void initListener() {
        clickLayout1.setOnClickListener(this);
        smallLayout1.setOnClickListener(this);
        ruleTv1.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    /**
     * Sends member id, flight number and departure date as a Gson-serialised JSON body. The
     * progress dialog is dismissed as soon as any reply arrives; success shows the stop data in a
     * popup anchored to cv1, TOKEN_RESPONSE triggers Login, other codes toast the server message,
     * and a null reply shows a generic server-error toast. Transport errors go to error(e).
     */
    private void getPlaneStop(String flt_no, String dpt_date) {
        PlaneTicketRequestBean bean = new PlaneTicketRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setDpt_date(dpt_date);
        bean.setFlight_no(flt_no);
        String json = new Gson().toJson(bean);

        mContext.showProDialog();

        UserRetrofit.builder()
                .planeStop(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneStopResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneStopResultBean> responseBean) {
                        mContext.dismissProDialog();

                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {

                                PopupWindowUtils.showPlaneStop(mContext, cv1, responseBean.getData());

                            } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(responseBean.getRet_msg());
                            }
                        } else {
                            //表示服务器数据解析异常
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
     * First half of a two-request chain. Price and discount are parsed from the cabin's strings,
     * so non-numeric values throw before any request is made. On success the progress dialog is
     * left open and getLuggage takes over; every other branch dismisses it here.
     */
    private void getPlaneRule(PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean) {
        PlaneRuleRequestBean bean = new PlaneRuleRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setAirline(flightBean.getAirline());
        bean.setCabin(cabinBean.getCabin());
        // Rule text is requested with the fixed language code "CHS".
        bean.setLanguage_type("CHS");
        bean.setDpt_time(flightBean.getDpt_time());
        bean.setFlight_no(flightBean.getFlight_no());
        bean.setDpt_airport(flightBean.getDpt_airport());
        bean.setArr_airport(flightBean.getArr_airport());
        bean.setSource(cabinBean.getSource());
        bean.setPrice(Double.parseDouble(cabinBean.getPrice()));
        bean.setDiscount(Double.parseDouble(cabinBean.getDiscount()));
        bean.setCabin_info_uuid(cabinBean.getCabin_info_uuid());

        String json = new Gson().toJson(bean);

        mContext.showProDialog();

        UserRetrofit.builder()
                .planeRule(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneRuleResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneRuleResultBean> responseBean) {

                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {

                                // The rule data is passed along with the same flight and cabin, so
                                // getLuggage can forward both results to the next screen.
                                getLuggage(responseBean.getData(), flightBean, cabinBean);

                            } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                mContext.dismissProDialog();
                                Login();
                            } else {
                                mContext.dismissProDialog();
                                ToastUtil.showLong(responseBean.getRet_msg());
                            }
                        } else {
                            mContext.dismissProDialog();
                            //表示服务器数据解析异常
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
     * Second request of the chain started by getPlaneRule. cabin_type is taken from the cabin's
     * base_cabin. On success it opens PlaneRuleLuggageActivity with the earlier rule result as
     * "rule" and this result as "luggage"; the other codes follow the same handling as the stop
     * lookup.
     */
    private void getLuggage(PlaneRuleResultBean ruleBean, PlaneSearchResultBean.FlightInfosBean flightBean, PlaneTicketResultBean.CabinInfosBean cabinBean) {
        PlaneLuggageRequestBean bean = new PlaneLuggageRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setAirline(flightBean.getAirline());
        bean.setCabin(cabinBean.getCabin());
        bean.setCabin_type(cabinBean.getBase_cabin());
        bean.setCabin_info_uuid(cabinBean.getCabin_info_uuid());
        String json = new Gson().toJson(bean);

        mContext.showProDialog();

        UserRetrofit.builder()
                .planeLuggage(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneLuggageResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneLuggageResultBean> responseBean) {
                        mContext.dismissProDialog();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {

                                Intent intent = new Intent(mContext, PlaneRuleLuggageActivity.class);
                                intent.putExtra("rule", ruleBean);
                                intent.putExtra("luggage", responseBean.getData());
                                startActivity(intent);

                            } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(responseBean.getRet_msg());
                            }
                        } else {
                            //表示服务器数据解析异常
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
     * Builds the policy check. cabins and discounts are parallel lists, with index 0 for the first
     * flight and index 1 for the second. Empty mileages are skipped, so that list can be shorter
     * than the others or empty, and its positions then no longer match the flights.
     */
    private void planeStandardCheck() {
        mContext.showProDialog();
        PlaneStandardCheckRequestBean bean = new PlaneStandardCheckRequestBean();
        // The check type is always sent as 1 from this screen.
        bean.setType(1);
        List<String> base_cabins = new ArrayList<>();
        base_cabins.add(firstCabinBean.getBase_cabin());
        if (secondFlightBean != null) {
            base_cabins.add(secondCabinBean.getBase_cabin());
        }
        bean.setCabins(base_cabins);
        List<String> discounts = new ArrayList<>();
        discounts.add(firstCabinBean.getDiscount());
        if (secondFlightBean != null) {
            discounts.add(secondCabinBean.getDiscount());
        }
        bean.setDiscounts(discounts);
        bean.setMember_id(UserManager.getUserId());
        List<String> mileages = new ArrayList<>();
        if (!TextUtils.isEmpty(firstFlightBean.getMileage())) {
            mileages.add(firstFlightBean.getMileage());
        }
        if (secondFlightBean != null) {
            if (!TextUtils.isEmpty(secondFlightBean.getMileage())) {
                mileages.add(secondFlightBean.getMileage());
            }
        }
        // The base price comes from priceBean, and the segment count is sent as flight_type.
        bean.setMileages(mileages);
        //申请单
        if (!TextUtils.isEmpty(mOrderBean.getAir_ticket_order_info().getApply_detail_id()) && mOrderBean.getAir_ticket_order_info().getApply_type().equals("1")) {
            // When the order is tied to an application (a non-empty apply_detail_id with
            // apply_type "1"), the check is run against that application. Otherwise it uses the
            // member ids of the checked passengers, in list order.
            bean.setApply_detail_id(mOrderBean.getAir_ticket_order_info().getApply_detail_id());
        } else {
            List<String> member_ids = new ArrayList<>();
            for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
                PlaneOrderDetailResultBean.PassengerListBean2 bean1 = mOrderBean.getPassenger_list2().get(i);
                if (bean1.isChecked()) {
                    member_ids.add(mOrderBean.getPassenger_list2().get(i).getMember_id());
                }
            }
            bean.setPassenger_member_ids(member_ids);
        }
        //基准价
        bean.setPrice(priceBean.getPrice());
        //联程标识
        if (secondFlightBean != null) {
            // Two replacement flights are sent as flight_type 2, and one flight as 1.
            bean.setFlight_type(2);
        } else {
            bean.setFlight_type(1);
        }
        String json = new Gson().toJson(bean);
        UserRetrofit.builder()
                .planeStandardCheck(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneStandardCheckResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneStandardCheckResultBean> responseBean) {
                        // Closes the dialog opened at the start of planeStandardCheck before any
                        // branch runs, including the one that goes on to applyChanging, which
                        // opens its own.
                        dismissProDialog();

                        if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                            //判断是否超标
                            if (responseBean.getData().isViolation()) {
                                //判断是否可预订
                                if (responseBean.getData().isAllow_booking()) {
                                    // A violation that still allows booking asks for a reason.
                                    // Index -1 or -2 from the popup means no reason was picked,
                                    // which stores exceed_id "0" and an empty message; any other
                                    // index takes that entry's id and text from violation_reasons.
                                    // Either way the change is then submitted.
                                    PopupWindowUtils.chooseOverStandardReason(mContext, cv1, (index, content) -> {
                                        if (index == -2 || index == -1) {
                                            exceed_id = "0";
                                            exceed_msg = "";
                                        } else {
                                            exceed_id = responseBean.getData().getViolation_reasons().get(index).getId() + "";
                                            exceed_msg = responseBean.getData().getViolation_reasons().get(index).getReason();
                                        }
                                        //申请
                                        applyChanging();
                                    }, responseBean.getData().getViolation_reasons(), responseBean.getData().isViolation_reason());
                                } else {
                                    // A violation that does not allow booking only shows the
                                    // server's reminder text, and nothing is submitted.
                                    PopupWindowUtils.showMessageDialog1(mContext, cv1, responseBean.getData().getViolation_reminder());
                                }
                            } else {
                                // Both fields are cleared on a compliant result because they
                                // persist on the activity, and a reason picked on an earlier
                                // submit attempt would otherwise be sent again.
                                exceed_id = "";
                                exceed_msg = "";
                                //申请
                                applyChanging();
                            }
                        } else {
                            ToastUtil.showLong(responseBean.getRet_msg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    /**
     * Builds and posts the change request in four parts: segment ids, per-ticket original and new
     * flight data, one seg_infos entry per replacement flight, and price entries taken from
     * priceBean. It can be called from the confirm dialog or after the standard check. On success
     * it refreshes order lists through a local broadcast and closes the change flow.
     */
    public void applyChanging() {
        showProDialog();

        PlaneChangingRequestBean bean = new PlaneChangingRequestBean();
        bean.setMember_id(UserManager.getUserId());
        // apply_type is fixed at 1. The order number, the reason text and the exceed values from
        // the standard check are sent unchanged.
        bean.setApply_type(1);
        bean.setChange_type(changeType);
        bean.setOrder_id(mOrderBean.getAir_ticket_order_info().getOrder_no());
        bean.setRemark(changeReason);
        bean.setExceed_id(exceed_id);
        bean.setExceed_msg(exceed_msg);
        List<String> segmentIdList = new ArrayList<>();//涵盖若干个乘机人的情况下，如何为申请单？
        // Segment ids are collected only from the first entry in passenger_list2, whether or not
        // that passenger is checked; each of its segments flagged as checked contributes its
        // seg_id.
        for (int i = 0; i < mOrderBean.getPassenger_list2().get(0).getTicket_list().size(); i++) {
            for (int j = 0; j < mOrderBean.getPassenger_list2().get(0).getTicket_list().get(i).getFlight_passenger_segment_info_list().size(); j++) {
                if (mOrderBean.getPassenger_list2().get(0).getTicket_list().get(i).getFlight_passenger_segment_info_list().get(j).isChecked()) {
                    segmentIdList.add(mOrderBean.getPassenger_list2().get(0).getTicket_list().get(i).getFlight_passenger_segment_info_list().get(j).getSeg_id());
                }
            }
        }
        bean.setApply_segment_ids(segmentIdList);
        List<PlaneChangingRequestBean.TicketFlightInfoBean> ticket_no_and_flight_infos = new ArrayList<>();
        // Each checked passenger contributes one entry per ticket, and each entry lists every
        // segment of that ticket, with its original airports and flight number plus the change
        // data below.
        for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
            PlaneOrderDetailResultBean.PassengerListBean2 bean1 = mOrderBean.getPassenger_list2().get(i);
            if (bean1.isChecked()) {
                for (int j = 0; j < bean1.getTicket_list().size(); j++) {
                    PlaneChangingRequestBean.TicketFlightInfoBean infoBean1 = new PlaneChangingRequestBean.TicketFlightInfoBean();
                    infoBean1.setTicket_no(bean1.getTicket_list().get(j).getTicket_no());
                    List<PlaneChangingRequestBean.TicketFlightInfoBean.FlightInfoBean> flight_infos = new ArrayList<>();
                    for (int k = 0; k < bean1.getTicket_list().get(j).getFlight_passenger_segment_info_list().size(); k++) {
                        PlaneOrderDetailResultBean.PassengerListBean2.TicketListBean.FlightInfoSegment segment = bean1.getTicket_list().get(j).getFlight_passenger_segment_info_list().get(k);
                        PlaneChangingRequestBean.TicketFlightInfoBean.FlightInfoBean infoBean2 = new PlaneChangingRequestBean.TicketFlightInfoBean.FlightInfoBean();
                        PlaneChangingRequestBean.TicketFlightInfoBean.FlightInfoBean.OriginalBean originalBean = new PlaneChangingRequestBean.TicketFlightInfoBean.FlightInfoBean.OriginalBean();
                        originalBean.setDpt_airport(segment.getDpt_airport());
                        originalBean.setArr_airport(segment.getArr_airport());
                        originalBean.setFlight_no(segment.getFlight_no());
                        infoBean2.setOriginal_flight_info(originalBean);
                        PlaneChangingRequestBean.TicketFlightInfoBean.FlightInfoBean.ChangeBean changeBean = new PlaneChangingRequestBean.TicketFlightInfoBean.FlightInfoBean.ChangeBean();
                        // A checked segment also marks its ticket as checked on mOrderBean. That
                        // flag is only ever set to true here, so a ticket flagged earlier stays
                        // included on a repeat call.
                        if (segment.isChecked()) {
                            bean1.getTicket_list().get(j).setChecked(true);
                            // With a single replacement flight, every checked segment gets the
                            // first flight and cabin, plus priceBean's top-level discount and
                            // price.
                            if (secondFlightBean == null) {
                                changeBean.setDpt_airport(firstFlightBean.getDpt_airport());
                                changeBean.setArr_airport(firstFlightBean.getArr_airport());
                                changeBean.setDpt_time(firstFlightBean.getDpt_time());
                                changeBean.setArr_time(firstFlightBean.getArr_time());
                                changeBean.setFlight_no(firstFlightBean.getFlight_no());
                                changeBean.setCabin(firstCabinBean.getCabin());
                                changeBean.setBase_cabin(firstCabinBean.getBase_cabin());
                                if (firstAgreement) {
                                    changeBean.setBig_custom_no(firstCabinBean.getBig_custom_no());
                                }
                                changeBean.setDiscount(priceBean.getDiscount() + "");
                                changeBean.setPrice(priceBean.getPrice());
                                changeBean.setIs_agreement(firstAgreement);
                            } else {
                                // With two replacement flights, the first segment of the first
                                // ticket gets the first flight and every other checked segment
                                // gets the second. For prices, a single verification entry
                                // supplies per-segment prices from its segment_prices list at
                                // index 0 or 1. Several entries supply their own top-level values
                                // at index 0 or 1. If segment_prices is null or the list is empty,
                                // discount and price stay unset.
                                if (j == 0 && k == 0) {
                                    changeBean.setDpt_airport(firstFlightBean.getDpt_airport());
                                    changeBean.setArr_airport(firstFlightBean.getArr_airport());
                                    changeBean.setDpt_time(firstFlightBean.getDpt_time());
                                    changeBean.setArr_time(firstFlightBean.getArr_time());
                                    changeBean.setFlight_no(firstFlightBean.getFlight_no());
                                    changeBean.setCabin(firstCabinBean.getCabin());
                                    changeBean.setBase_cabin(firstCabinBean.getBase_cabin());
                                    if (firstAgreement) {
                                        changeBean.setBig_custom_no(firstCabinBean.getBig_custom_no());
                                    }
                                    if (priceBean.getVerify_price_infos().size() == 1) {
                                        if (priceBean.getVerify_price_infos().get(0).getSegment_prices() != null) {
                                            changeBean.setDiscount(priceBean.getVerify_price_infos().get(0).getSegment_prices().get(0).getDiscount() + "");
                                            changeBean.setPrice(priceBean.getVerify_price_infos().get(0).getSegment_prices().get(0).getPrice());
                                        }
                                    } else if (priceBean.getVerify_price_infos().size() > 1) {
                                        changeBean.setDiscount(priceBean.getVerify_price_infos().get(0).getDiscount() + "");
                                        changeBean.setPrice(priceBean.getVerify_price_infos().get(0).getPrice());
                                    }
                                    changeBean.setIs_agreement(firstAgreement);
                                } else {
                                    // Second-flight values mirror the first-flight branch, using
                                    // secondAgreement, index 1 of segment_prices or index 1 of
                                    // verify_price_infos.
                                    changeBean.setDpt_airport(secondFlightBean.getDpt_airport());
                                    changeBean.setArr_airport(secondFlightBean.getArr_airport());
                                    changeBean.setDpt_time(secondFlightBean.getDpt_time());
                                    changeBean.setArr_time(secondFlightBean.getArr_time());
                                    changeBean.setFlight_no(secondFlightBean.getFlight_no());
                                    changeBean.setCabin(secondCabinBean.getCabin());
                                    changeBean.setBase_cabin(secondCabinBean.getBase_cabin());
                                    if (secondAgreement) {
                                        changeBean.setBig_custom_no(secondCabinBean.getBig_custom_no());
                                    }
                                    if (priceBean.getVerify_price_infos().size() == 1) {
                                        if (priceBean.getVerify_price_infos().get(0).getSegment_prices() != null) {
                                            changeBean.setDiscount(priceBean.getVerify_price_infos().get(0).getSegment_prices().get(1).getDiscount() + "");
                                            changeBean.setPrice(priceBean.getVerify_price_infos().get(0).getSegment_prices().get(1).getPrice());
                                        }
                                    } else if (priceBean.getVerify_price_infos().size() > 1) {
                                        changeBean.setDiscount(priceBean.getVerify_price_infos().get(1).getDiscount() + "");
                                        changeBean.setPrice(priceBean.getVerify_price_infos().get(1).getPrice());
                                    }
                                    changeBean.setIs_agreement(secondAgreement);
                                }
                            }
                        } else {
                            // An unchanged segment repeats its current flight data, so the server
                            // receives every segment of the ticket. Its price comes from
                            // cangwei_price, and big_custom_no is sent only when the segment is an
                            // agreement fare.
                            changeBean.setDpt_airport(segment.getDpt_airport());
                            changeBean.setArr_airport(segment.getArr_airport());
                            changeBean.setDpt_time(segment.getDpt_time());
                            changeBean.setArr_time(segment.getArr_time());
                            changeBean.setFlight_no(segment.getFlight_no());
                            changeBean.setCabin(segment.getCabin());
                            changeBean.setBase_cabin(segment.getBase_cabin());
                            if (segment.isIs_agreement()) {
                                changeBean.setBig_custom_no(segment.getBig_custom_no());
                            }
                            changeBean.setDiscount(segment.getDiscount());
                            changeBean.setPrice(segment.getCangwei_price());
                            changeBean.setIs_agreement(segment.isIs_agreement());
                        }
                        infoBean2.setChange_flight_info(changeBean);
                        flight_infos.add(infoBean2);
                    }
                    // Only tickets flagged as checked are sent; their flight_infos hold all
                    // segments, changed or not.
                    if (bean1.getTicket_list().get(j).isChecked()) {
                        infoBean1.setFlight_infos(flight_infos);
                        ticket_no_and_flight_infos.add(infoBean1);
                    }
                }
            }
        }
        bean.setTicket_no_and_flight_infos(ticket_no_and_flight_infos);
        // The channel is sent as the fixed code "12".
        bean.setChannel("12");
        // One seg_infos entry per replacement flight, indexed "00" and "01", carrying its
        // agreement flag and cabin_info_uuid.
        List<PlaneOrderRequestBean.FlightInfoBean> flightInfoList = new ArrayList<>();
        PlaneOrderRequestBean.FlightInfoBean infoBean = new PlaneOrderRequestBean.FlightInfoBean();
        infoBean.setIs_agreement(firstAgreement);
        infoBean.setFlight_index("00");
        infoBean.setCabin_info_uuid(firstCabinBean.getCabin_info_uuid());
        flightInfoList.add(infoBean);
        if (secondFlightBean != null) {
            PlaneOrderRequestBean.FlightInfoBean infoBean1 = new PlaneOrderRequestBean.FlightInfoBean();
            infoBean1.setIs_agreement(secondAgreement);
            infoBean1.setFlight_index("01");
            infoBean1.setCabin_info_uuid(secondCabinBean.getCabin_info_uuid());
            flightInfoList.add(infoBean1);
        }
        bean.setSeg_infos(flightInfoList);
        List<PlaneOrderRequestBean.PriceInfoBean> priceList = new ArrayList<>();
        // The first price entry always uses verify_price_infos[0] for price, taxes,
        // verify_price_uuid and flight numbers.
        PlaneOrderRequestBean.PriceInfoBean priceInfoBean = new PlaneOrderRequestBean.PriceInfoBean();
        priceInfoBean.setPrice(priceBean.getVerify_price_infos().get(0).getPrice());
        // When one verification covers both flights, original_price is the sum of both cabins'
        // prices as a double turned into text: "800" and "650" give 1450.0 and then "1450.0". In
        // every other case it is the first cabin's value unchanged.
        if (priceBean.getVerify_price_infos().size() == 1) {
            if (secondFlightBean == null) {
                priceInfoBean.setOriginal_price(firstCabinBean.getOriginal_price());
            } else {
                priceInfoBean.setOriginal_price((Double.parseDouble(firstCabinBean.getOriginal_price()) + Double.parseDouble(secondCabinBean.getOriginal_price())) + "");
            }
        } else {
            priceInfoBean.setOriginal_price(firstCabinBean.getOriginal_price());
        }
        priceInfoBean.setFuel_tax(priceBean.getVerify_price_infos().get(0).getFuel_tax());
        priceInfoBean.setAirport_tax(priceBean.getVerify_price_infos().get(0).getAirport_tax());
        priceInfoBean.setVerify_price_uuid(priceBean.getVerify_price_infos().get(0).getVerify_price_uuid());
        priceInfoBean.setFlight_nos(priceBean.getVerify_price_infos().get(0).getFlight_nos());
        priceList.add(priceInfoBean);
        // A second price entry is added only when there are several verification entries; it uses
        // entry 1 and the second cabin's original price.
        if (priceBean.getVerify_price_infos().size() > 1) {
            PlaneOrderRequestBean.PriceInfoBean priceInfoBean1 = new PlaneOrderRequestBean.PriceInfoBean();
            priceInfoBean1.setPrice(priceBean.getVerify_price_infos().get(1).getPrice());
            priceInfoBean1.setOriginal_price(secondCabinBean.getOriginal_price());
            priceInfoBean1.setFuel_tax(priceBean.getVerify_price_infos().get(1).getFuel_tax());
            priceInfoBean1.setAirport_tax(priceBean.getVerify_price_infos().get(1).getAirport_tax());
            priceInfoBean1.setVerify_price_uuid(priceBean.getVerify_price_infos().get(1).getVerify_price_uuid());
            priceInfoBean1.setFlight_nos(priceBean.getVerify_price_infos().get(1).getFlight_nos());
            priceList.add(priceInfoBean1);
        }
        bean.setAdt_price_infos(priceList);

        // Gson serialises the whole bean, nested ticket and price lists included, into the request
        // body.
        String json = new Gson().toJson(bean);
        UserRetrofit.builder()
                .planeChangingApply(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BasicResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BasicResultBean> responseBean) {
                        // On success the dialog is closed. If the server returns an order_no,
                        // PlaneOrderDetailActivity opens for it; otherwise a toast reports that
                        // the change request was submitted.
                        dismissProDialog();
                        if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                            if (!TextUtils.isEmpty(responseBean.getData().getOrder_no())) {
                                Intent intent = new Intent(mContext, PlaneOrderDetailActivity.class);
                                intent.putExtra("order_no", responseBean.getData().getOrder_no());
                                startActivity(intent);
                            } else {
                                ToastUtil.showLong("改签申请已提交");
                            }
                            // In both success cases a local "plane_order_status_refresh" broadcast
                            // goes out, the earlier change-flow activities are finished through
                            // MainApplication, and this screen closes.
                            Intent intent = new Intent("plane_order_status_refresh");
                            AppUtil.getLocalBroadcastManager(mContext).sendBroadcast(intent);
                            MainApplication.getInstance().finishActivity(PlaneChangingActivity.class, PlaneChangingListActivity.class, PlaneChangingDoubleListActivity.class);
                            finish();

                        } else if ("200016".equals(responseBean.getRet_code())) {
                            // Code "200016" shows the server's message followed by the service
                            // phone number in a notice dialog.
                            PopupWindowUtils.showMessageDialog(mContext, cv1, "温馨提示", responseBean.getRet_msg() + AppConfig.SERVICE_TEL_PHONE);
                        } else if ("200011".equals(responseBean.getRet_code())) {
                            // Code "200011" shows a fixed notice that the connecting transfer time
                            // is under 90 minutes, with the service phone number to call for
                            // booking.
                            PopupWindowUtils.showMessageDialog(mContext, cv1, "温馨提示", "由于联程中转时间小于90分钟，如需预订，请联系客服线" + AppConfig.SERVICE_TEL_PHONE);
                        } else {
                            ToastUtil.showLong(responseBean.getRet_msg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    @Override
    protected int getContentResId() {
        // Layout inflated by BaseActivity for this screen.
        return R.layout.activity_plane_changing_reserve;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the expanded card hides it and shows the compact version; tapping the
            // compact version restores the expanded one.
            case com.nortenex.niubi.R.id.click_layout1:
                bigLayout1.setVisibility(View.GONE);
                smallLayout1.setVisibility(View.VISIBLE);
                break;
            case com.nortenex.niubi.R.id.small_layout1:
                bigLayout1.setVisibility(View.VISIBLE);
                smallLayout1.setVisibility(View.GONE);
                break;
            // The second card's cases are reachable only for two-segment changes, since only then
            // are their listeners registered.
            case com.nortenex.niubi.R.id.click_layout2:
                bigLayout2.setVisibility(View.GONE);
                smallLayout2.setVisibility(View.VISIBLE);
                break;
            case com.nortenex.niubi.R.id.small_layout2:
                bigLayout2.setVisibility(View.VISIBLE);
                smallLayout2.setVisibility(View.GONE);
                break;
            // Reached only for flights with stops, because only then is the label made clickable.
            case com.nortenex.niubi.R.id.stop_tv1:
                if (firstFlightBean.isIs_code_share()) {
                    // Code-share flights look up stops by the shared flight number, passing only
                    // the date part of the departure time.
                    getPlaneStop(firstFlightBean.getShare_flight_no(), firstFlightBean.getDpt_time().split(" ")[0]);
                } else {
                    getPlaneStop(firstFlightBean.getFlight_no(), firstFlightBean.getDpt_time().split(" ")[0]);
                }
                break;
            // Starts the rule-then-luggage chain for the first flight and cabin.
            case com.nortenex.niubi.R.id.rule_tv1:
                getPlaneRule(firstFlightBean, firstCabinBean);
                break;
            // Same stop lookup for the second flight, with the same code-share choice of flight
            // number.
            case com.nortenex.niubi.R.id.stop_tv2:
                if (secondFlightBean.isIs_code_share()) {
                    getPlaneStop(secondFlightBean.getShare_flight_no(), secondFlightBean.getDpt_time().split(" ")[0]);
                } else {
                    getPlaneStop(secondFlightBean.getFlight_no(), secondFlightBean.getDpt_time().split(" ")[0]);
                }
                break;
            // Starts the rule-then-luggage chain for the second flight and cabin.
            case com.nortenex.niubi.R.id.rule_tv2:
                getPlaneRule(secondFlightBean, secondCabinBean);
                break;
            case com.nortenex.niubi.R.id.btn:
                // Submission waits for the user to confirm the dialog; cancelling does nothing.
                // Orders flagged is_private skip the standard check and go straight to
                // applyChanging with the current exceed values; all other orders are checked
                // first.
                PopupWindowUtils.showMessageDialog(mContext, btn, "改签提示", "您确定提交改签申请吗？", "确定", () -> {
                    if (mOrderBean.getAir_ticket_order_info().isIs_private()) {//私密协议价（无需标准检查）
                        //直接申请
                        applyChanging();
                    }else{
                        //标准检查
                        planeStandardCheck();
                    }
                }, "取消");

                break;
            default:
                break;
        }
    }
}
