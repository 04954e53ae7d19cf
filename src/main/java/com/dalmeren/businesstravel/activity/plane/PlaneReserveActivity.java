/*
 * Drives the flight order-entry screen. It shows one or two flight legs passed in the launching
 * intent, keeps the passenger, contact and insurance lists the user edits, and shows the running
 * total. Passenger rows come from getMemberList, which merges the server list into
 * chooseMemberList, and each change to passengers, insurance or the service fee ends in calcPrice.
 * Submitting runs planeSimilarTravel's local checks, then requestSimilar, then planeStandardCheck
 * for business trips only, and finally jumpToOrderConfirmActivity and orderRequest, which build
 * the order JSON and open PlaneOrderConfirmActivity. initView reads isPersonal, which initToolBar
 * sets, so initToolBar has to run first.
 */
package com.dalmeren.businesstravel.activity.plane;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.PayActivity;
import com.dalmeren.businesstravel.activity.ProjectListActivity;
import com.dalmeren.businesstravel.activity.member.AddMemberActivity;
import com.dalmeren.businesstravel.activity.member.ChooseCostCenterActivity;
import com.dalmeren.businesstravel.activity.member.ChooseMemberActivity1;
import com.dalmeren.businesstravel.adapter.InsuranceAdapter;
import com.dalmeren.businesstravel.adapter.ReserveContactListAdapter;
import com.dalmeren.businesstravel.adapter.ReserveMemberListAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.ContactListBean;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.request.InsuranceRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneLuggageRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneOrderRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneRuleRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneSimilarTravelRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneStandardCheckRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneTicketRequestBean;
import com.dalmeren.businesstravel.bean.request.ReserveMemberRequestBean;
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean;
import com.dalmeren.businesstravel.bean.respone.ExamineResultBean;
import com.dalmeren.businesstravel.bean.respone.MemberListResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneCreateOrderResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneInsuranceResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneLuggageResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneRuleResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSimilarResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneStandardCheckResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneStopResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneVerifyPriceBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.bean.respone.UpdateMemberResultBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.ticket.bean.Configer;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.MyUtils;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.QuickClickUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.MyListView;
import com.dalmeren.businesstravel.widget.SignKeyWordTextView;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlaneReserveActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for startActivityForResult. onActivityResult dispatches on them, so each must
     * stay distinct.
     */
    private static final int ADD_MEMBER_REQ = 0;
    private static final int SELECT_COST_CENTER_REQ = 1;
    private static final int EDIT_MEMBER_REQ = 2;
    private static final int PROJECT_REQ = 3;
    private static final int DETAIL_REQ = 4;

    private CardView cv1, cv2;
    private RelativeLayout bigLayout1, bigLayout2, clickLayout1, clickLayout2,
            smallLayout1, smallLayout2;
    private TextView tv1, tv2, tv11, tv22, tv111, tv222;
    private TextView infoTv1, infoTv2, dTimeTv1, dTimeTv2, aTimeTv1, aTimeTv2, dPortTv1, dPortTv2, aPortTv1, aPortTv2,
            airlineTv1, airlineTv2, planeTv1, planeTv2, foodTv1, foodTv2, cabinTv1, cabinTv2, cabinLTv1, cabinLTv2,
            discountTv1, discountTv2, stopTv1, stopTv2, ruleTv1, ruleTv2, infoTv11, infoTv22;
    private SignKeyWordTextView shareTv1, shareTv2;
    private CheckBox cb;

    private ImageView logoIv1, logoIv2;

    /**
     * Passengers of the order, in display order. Several paths replace this list with a new object
     * instead of editing it, so each change is followed by memberAdapter.setData or a notify call.
     * Code that keeps a reference must not expect it to stay current.
     */
    private List<MemberListResultBean.CommonPassengerBookInfosBean> chooseMemberList = new ArrayList<>();

    private ReserveMemberListAdapter memberAdapter;
    private MyListView memberLv;

    /**
     * Summary of the chosen passengers, handed back to ChooseMemberActivity1 as member_choose so
     * the picker can show the current choice. It is rebuilt after a removal and after each fetch
     * in mode 2, and cleared when the picker returns without data.
     */
    private MemberListBean memberListBean;

    private RelativeLayout projectLayout, messageLayout;
    private TextView projectTv, messageTv, projectLeftTv;
    private EditText messageEt;

    private InsuranceAdapter insuranceAdapter;
    private MyListView insuranceLv;

    private ReserveContactListAdapter contactAdapter;
    private MyListView contactLv;

    private List<ContactListBean.ContactPerson> personList;

    private RelativeLayout addContactLayout;
    private TextView priceTv, detailTv, btn;

    // 往返参数
    private int type;
    /**
     * Agreement flags for each leg, read from a1 and a2 and sent as is_agreement in the matching
     * flight entry of the order request.
     */
    private boolean firstAgreement, secondAgreement;
    /**
     * City extras. requestSimilar sends only their last three characters, so each must be at least
     * three characters long. startCity1 and returnCity1 are read only for two legs and used only
     * when type is 2.
     */
    private String startCity, returnCity, startCity1, returnCity1;
    private PlaneSearchResultBean.FlightInfosBean firstFlightBean, secondFlightBean;
    private PlaneTicketResultBean.CabinInfosBean firstCabinBean, secondCabinBean;
    /**
     * Extra text for each leg, placed after the weekday in the info line. orderRequest reads it
     * back as the third space-separated token, and jumpToOrderConfirmActivity passes it as the
     * departure city name.
     */
    private String s1, s2;

    /**
     * Passenger row whose cost center is being chosen. It is -1 until a row asks, and
     * onActivityResult ignores a cost-center result while it is -1.
     */
    private int costPosition = -1;
    private PlaneVerifyPriceBean priceBean;
    /**
     * Chosen project id, -1 for none. It is reset when a passenger is removed, because the project
     * is picked for the current passengers, and it is sent with the order only when it is not -1.
     */
    private int projectId = -1;

    private boolean isPersonal;

    private RelativeLayout addMemberLayout;
    /**
     * Result of the passenger picker. In mode 2 its confirm_certificate_ids list is the request
     * body for getMemberList, so removals and certificate edits update that list in place.
     */
    private ChooseMemberResultBean memberBean;

    /**
     * Whether the user opted into the service fee. It is consulted only when FLIGHT_SERVICE_SELECT
     * is "2" on a business trip.
     */
    private boolean serviceSelected = false;

    /**
     * Approval detail passed as examine in mode 1. Its project and travel matter prefill and lock
     * those fields.
     */
    private ExamineResultBean.ApplyDetailsBean mExamineBean;
    private int eid;
    /**
     * Seats bookable in one order: the smaller remaining count of the legs, with "A" counted as
     * 10000. planeSimilarTravel refuses more passengers than this.
     */
    private int ticketNum;

    /**
     * Per-passenger amounts that calcPrice sums: ticket price, airport plus fuel tax, service fee
     * per priced segment, and checked insurance.
     */
    private double mTicket, mTax, mService, mInsurance = 0.00;

    /**
     * Insurance products from the server. Their checked flags and counts are edited in place, and
     * the same list is later sent to the price detail and confirm screens.
     */
    private List<PlaneInsuranceResultBean.TripInsuranceInfosBean> insuranceList;

    /**
     * True until the first insurance response has set counts and the default selection;
     * strongInsurance clears it.
     */
    private boolean init = true;

    private RelativeLayout serviceLayout;

    private TextView servicePriceTv;

    /**
     * Source mode for passengers. 0 asks getMemberList for the current user, 1 asks by the
     * approval detail id eid and locks adding and removing, and 2 asks by memberBean's certificate
     * ids. Mode 0 becomes 2 once the fetch returns exactly one passenger, and a picker result also
     * sets 2.
     */
    private int set;

    /**
     * Number of passengers in the member_list extra at start. A positive value is one condition
     * for posting the EDIT_MEMBER event after an edit.
     */
    private int initMemberNum = 0;

    @Override
    protected int getContentResId() {
        return R.layout.activity_plane_reserve;
    }

    @Override
    public void initToolBar() {
        // Sets isPersonal, which initView and every later step read. The title marks the order as
        // private or business.
        isPersonal = getIntent().getBooleanExtra("personal", false);
        if (isPersonal) {
            mCommonToolbar.setCenterTitle("订单填写-因私");
        } else {
            mCommonToolbar.setCenterTitle("订单填写-因公");
        }

        StatusBarUtil.setColor(mContext, getResources().getColor(R.color.color_208cff), 0);
    }

    @Override
    public void initView() {

        // Default service fee per priced segment. It is set to 0 below when the fee is optional,
        // and onClick switches it between PLANE_SERVICE and 0.
        if (isPersonal) {
            mService = AppConfig.PLANE_SERVICE_PERSONAL;
        } else {
            mService = AppConfig.PLANE_SERVICE;
        }

        // 往返参数
        type = getIntent().getIntExtra("type", 0);

        // f1, c1 and price are dereferenced without checks below, so the caller must supply them.
        // The second-leg extras are read only when type is not 0.
        firstFlightBean = (PlaneSearchResultBean.FlightInfosBean) getIntent().getSerializableExtra("f1");
        firstCabinBean = (PlaneTicketResultBean.CabinInfosBean) getIntent().
                getSerializableExtra("c1");
        firstAgreement = getIntent().getBooleanExtra("a1", false);
        s1 = getIntent().getStringExtra("s1");
        startCity = getIntent().getStringExtra("start");
        returnCity = getIntent().getStringExtra("return");


        cv1 = findViewById(R.id.cv1);
        bigLayout1 = findViewById(R.id.big_layout1);
        clickLayout1 = findViewById(R.id.click_layout1);
        smallLayout1 = findViewById(R.id.small_layout1);
        tv1 = findViewById(R.id.tv1);
        tv11 = findViewById(R.id.tv11);
        infoTv1 = findViewById(R.id.info_tv1);
        infoTv11 = findViewById(R.id.info_tv11);
        tv111 = findViewById(R.id.tv111);
        dTimeTv1 = findViewById(R.id.d_time_tv1);
        aTimeTv1 = findViewById(R.id.a_time_tv1);
        dPortTv1 = findViewById(R.id.d_port_tv1);
        aPortTv1 = findViewById(R.id.a_port_tv1);
        airlineTv1 = findViewById(R.id.airline_tv1);
        shareTv1 = findViewById(R.id.share_tv1);
        shareTv2 = findViewById(R.id.share_tv2);
        planeTv1 = findViewById(R.id.plane_tv1);
        foodTv1 = findViewById(R.id.food_tv1);
        cabinTv1 = findViewById(R.id.cabin_tv1);
        cabinLTv1 = findViewById(R.id.cabinL_tv1);
        discountTv1 = findViewById(R.id.discount_tv1);
        stopTv1 = findViewById(R.id.stop_tv1);
        ruleTv1 = findViewById(R.id.rule_tv1);
        logoIv1 = findViewById(R.id.logo_iv1);

        // Remaining seats for the first cabin. "A" becomes 10000 so it never limits the order; any
        // other value must parse as an integer, for example "5" gives 5.
        if (TextUtils.equals("A", firstCabinBean.getNum())) {
            ticketNum = 10000;
        } else {
            ticketNum = Integer.parseInt(firstCabinBean.getNum());
        }

        // Departure times have the form yyyy-MM-dd HH:mm. The part before the space, with its
        // first five characters removed, leaves MM-dd. The info line is MM-dd, weekday and s1,
        // each followed by a space, and orderRequest splits it on spaces in that order.
        StringBuffer buffer1 = new StringBuffer().append(firstFlightBean.getDpt_time().split(" ")[0].substring(5)).append(" ");
        String week1 = "";
        // The weekday comes from the E pattern. If parsing fails, the error is printed and the
        // weekday stays empty, so the line gets two adjacent spaces and s1 still lands at token
        // index 2.
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(firstFlightBean.getDpt_time());
            week1 = DateUtils.formatDate("E", date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        buffer1.append(week1).append(" ").append(s1).append(" ");
        infoTv1.setText(buffer1);
        // Flight duration text, as computed by DateUtils.getDatePoor from the departure and
        // arrival strings.
        tv111.setText(DateUtils.getDatePoor(firstFlightBean.getDpt_time(),
                firstFlightBean.getArr_time()));

        // Collapsed-card variant of the same line, with the airline name and flight number
        // appended.
        StringBuffer buffer2 = new StringBuffer().append(firstFlightBean.getDpt_time().split(" ")[0].substring(5)).append(" ");
        buffer2.append(week1).append(" ").append(s1).append(" ").append(firstFlightBean.getAirline_name()).append(" ").
                append(firstFlightBean.getFlight_no());
        infoTv11.setText(buffer2);
        // Cabins with source "1" or "3" get the guan icon on both the expanded and collapsed
        // lines. jumpToOrderConfirmActivity uses the same test for air_line_sale_flag, and
        // getSource must not be null here.
        if (firstCabinBean.getSource().equals("1") || firstCabinBean.getSource().equals("3")) {
            infoTv1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().
                    getDrawable(R.mipmap.guan), null);
            infoTv11.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().
                    getDrawable(R.mipmap.guan), null);
        }
        // Index 1 after splitting on the space is the HH:mm part, shown as the clock time.
        dTimeTv1.setText(firstFlightBean.getDpt_time().split(" ")[1]);
        aTimeTv1.setText(firstFlightBean.getArr_time().split(" ")[1]);
        // Airport name and terminal are joined with no separator. orderRequest later cuts this
        // text at the first T to get the airport part.
        dPortTv1.setText(firstFlightBean.getDpt_airport_name() + firstFlightBean.getDpt_terminal());
        aPortTv1.setText(firstFlightBean.getArr_airport_name() + firstFlightBean.getArr_terminal());

        MyUtils.showAirlineLogo(mContext, logoIv1, firstFlightBean.getAirline());

        airlineTv1.setText(firstFlightBean.getAirline_name() + " " + firstFlightBean.getFlight_no());
        // For code-share flights the operating airline and its flight number are shown. The same
        // flag makes the stop lookup in onClick use the operating flight number.
        if (firstFlightBean.isIs_code_share()) {
            shareTv1.setVisibility(View.VISIBLE);
            shareTv1.setText("实际承运：" + firstFlightBean.getShare_airline_name() + firstFlightBean.getShare_flight_no());
        }
        if (!TextUtils.isEmpty(firstFlightBean.getPlane_size())) {
            planeTv1.setText(firstFlightBean.getPlane_type() + firstFlightBean.getPlane_size());
        } else {
            planeTv1.setText(firstFlightBean.getPlane_type());
        }
        String food1 = firstFlightBean.isIs_food() ? "有餐食" : "无餐食";
        foodTv1.setText(food1);
        // The stop label appears only for flights with stops. For airline codes 9C and AQ it is
        // grey and gets no listener, so tapping it does nothing. Other airlines get a tappable
        // blue label that leads to getPlaneStop.
        if (firstFlightBean.getStop_num() > 0) {
            stopTv1.setVisibility(View.VISIBLE);
            if (firstFlightBean.getAirline().equals("9C") || firstFlightBean.getAirline().equals("AQ")) {
                stopTv1.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            } else {
                stopTv1.setTextColor(ContextCompat.getColor(mContext, R.color.color_208cff));
                stopTv1.setOnClickListener(this);
            }
        }
        cabinTv1.setText(firstCabinBean.getCabin_name());
        cabinLTv1.setText("/" + firstCabinBean.getCabin());
        // The discount must be a numeric string. 10 shows as full price, 0 shows nothing, values
        // below 10 show with 折, and values above 10 show as a percent. The cast applies after the
        // multiply, so 12.5 shows as 125%.
        double discount1 = Double.parseDouble(firstCabinBean.getDiscount());
        if (discount1 == 10) {
            discountTv1.setText("全价");
            discountTv1.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        } else if (discount1 == 0) {
            discountTv1.setText("");
        } else if (discount1 < 10) {
            discountTv1.setText(firstCabinBean.getDiscount() + "折");
            discountTv1.setTextColor(mContext.getResources().getColor(R.color.color_fe8f00));
        } else {
            discountTv1.setText((int) (discount1 * 10) + "%");
            discountTv1.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
        // 解析往返数据
        if (type != 0) {

            secondFlightBean = (PlaneSearchResultBean.FlightInfosBean) getIntent().getSerializableExtra("f2");
            secondCabinBean = (PlaneTicketResultBean.CabinInfosBean) getIntent().
                    getSerializableExtra("c2");
            secondAgreement = getIntent().getBooleanExtra("a2", false);
            s2 = getIntent().getStringExtra("s2");
            startCity1 = getIntent().getStringExtra("start1");
            returnCity1 = getIntent().getStringExtra("return1");

            cv2 = findViewById(R.id.cv2);
            bigLayout2 = findViewById(R.id.big_layout2);
            clickLayout2 = findViewById(R.id.click_layout2);
            smallLayout2 = findViewById(R.id.small_layout2);
            tv2 = findViewById(R.id.tv2);
            tv22 = findViewById(R.id.tv22);
            infoTv2 = findViewById(R.id.info_tv2);
            infoTv22 = findViewById(R.id.info_tv22);
            tv222 = findViewById(R.id.tv222);
            dTimeTv2 = findViewById(R.id.d_time_tv2);
            aTimeTv2 = findViewById(R.id.a_time_tv2);
            dPortTv2 = findViewById(R.id.d_port_tv2);
            aPortTv2 = findViewById(R.id.a_port_tv2);
            airlineTv2 = findViewById(R.id.airline_tv2);
            planeTv2 = findViewById(R.id.plane_tv2);
            foodTv2 = findViewById(R.id.food_tv2);
            cabinTv2 = findViewById(R.id.cabin_tv2);
            cabinLTv2 = findViewById(R.id.cabinL_tv2);
            discountTv2 = findViewById(R.id.discount_tv2);
            stopTv2 = findViewById(R.id.stop_tv2);
            ruleTv2 = findViewById(R.id.rule_tv2);
            logoIv2 = findViewById(R.id.logo_iv2);

            int num2;
            if (TextUtils.equals("A", secondCabinBean.getNum())) {
                num2 = 10000;
            } else {
                num2 = Integer.parseInt(secondCabinBean.getNum());
            }

            // Keep the smaller seat count so one order never exceeds either leg. Example: first
            // cabin "A" (10000) and second "3" give 3.
            if (num2 < ticketNum) {
                ticketNum = num2;
            }

            cv2.setVisibility(View.VISIBLE);
            if (type == 1) {
                tv1.setText("去程");
                tv2.setText("返程");
                tv11.setText("去程");
                tv22.setText("返程");
            } else if (type == 2) {
                tv1.setText("第1程");
                tv2.setText("第2程");
                tv11.setText("第1程");
                tv22.setText("第2程");
            }

            // Same info-line layout as the first leg, using s2. orderRequest splits infoTv2 the
            // same way.
            StringBuffer buffer21 = new StringBuffer().append(secondFlightBean.getDpt_time().split(" ")[0].substring(5)).append(" ");
            String week21 = "";
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(secondFlightBean.getDpt_time());
                week21 = DateUtils.formatDate("E", date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            buffer21.append(week21).append(" ").append(s2).append(" ");
            infoTv2.setText(buffer21);
            tv222.setText(DateUtils.getDatePoor(secondFlightBean.getDpt_time(),
                    secondFlightBean.getArr_time()));

            StringBuffer buffer22 = new StringBuffer().append(secondFlightBean.getDpt_time().split(" ")[0].substring(5)).append(" ");
            buffer22.append(week21).append(" ").append(s2).append(" ").append(secondFlightBean.getAirline_name())
                    .append(" ").append(secondFlightBean.getFlight_no());
            infoTv22.setText(buffer22);

            // Same source test and icon as the first leg.
            if (secondCabinBean.getSource().equals("1") || secondCabinBean.getSource().equals("3")) {
                infoTv2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().
                        getDrawable(R.mipmap.guan), null);
                infoTv22.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().
                        getDrawable(R.mipmap.guan), null);
            }

            dTimeTv2.setText(secondFlightBean.getDpt_time().split(" ")[1]);
            aTimeTv2.setText(secondFlightBean.getArr_time().split(" ")[1]);
            dPortTv2.setText(secondFlightBean.getDpt_airport_name() + secondFlightBean.getDpt_terminal());
            aPortTv2.setText(secondFlightBean.getArr_airport_name() + secondFlightBean.getArr_terminal());
            MyUtils.showAirlineLogo(mContext, logoIv2, secondFlightBean.getAirline());

            airlineTv2.setText(secondFlightBean.getAirline_name() + " " + secondFlightBean.getFlight_no());

            if (secondFlightBean.isIs_code_share()) {
                shareTv2.setVisibility(View.VISIBLE);
                shareTv2.setText("实际承运：" + secondFlightBean.getShare_airline_name() + secondFlightBean.getShare_flight_no());
            }

            if (!TextUtils.isEmpty(secondFlightBean.getPlane_size())) {
                planeTv2.setText(secondFlightBean.getPlane_type() + secondFlightBean.getPlane_size());
            } else {
                planeTv2.setText(secondFlightBean.getPlane_type());
            }

            String food2 = secondFlightBean.isIs_food() ? "有餐食" : "无餐食";
            foodTv2.setText(food2);
            // Stop label rules match the first leg. onClick also returns early for stop_tv2 when
            // no second flight is set.
            if (secondFlightBean.getStop_num() > 0) {
                stopTv2.setVisibility(View.VISIBLE);
                if (secondFlightBean.getAirline().equals("9C") || secondFlightBean.getAirline().equals("AQ")) {
                    stopTv2.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                } else {
                    stopTv2.setTextColor(ContextCompat.getColor(mContext, R.color.color_208cff));
                    stopTv2.setOnClickListener(this);
                }
            }
            cabinTv2.setText(secondCabinBean.getCabin_name());
            cabinLTv2.setText("/" + secondCabinBean.getCabin());
            // Discount for the second leg follows the same rules as the first: 10 shows as full
            // price, 0 shows blank, below 10 shows with 折, and above 10 shows as a percent.
            double discount2 = Double.parseDouble(secondCabinBean.getDiscount());
            if (discount2 == 10) {
                discountTv2.setText("全价");
                discountTv2.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            } else if (discount2 == 0) {
                discountTv2.setText("");
            } else if (discount2 < 10) {
                discountTv2.setText(secondCabinBean.getDiscount() + "折");
                discountTv2.setTextColor(mContext.getResources().getColor(R.color.color_fe8f00));
            } else {
                discountTv2.setText((int) (discount2 * 10) + "%");
                discountTv2.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            }

        }

        set = getIntent().getIntExtra("set", 0);

        // Mode 1 needs eid and examine. Mode 2 takes the picker result and its summary, and the
        // summary's size is kept in initMemberNum.
        if (set == 1) {
            eid = getIntent().getIntExtra("eid", -1);
            mExamineBean = (ExamineResultBean.ApplyDetailsBean)
                    getIntent().getSerializableExtra("examine");
        } else if (set == 2) {
            memberBean = (ChooseMemberResultBean)
                    getIntent().getSerializableExtra("member");
            memberListBean = (MemberListBean) getIntent().getSerializableExtra("member_list");
            if (memberListBean != null) {
                initMemberNum = memberListBean.getMemberBeans().size();
            }
        }

        memberLv = findViewById(R.id.member_lv);
        memberAdapter = new ReserveMemberListAdapter(mContext, isPersonal);
        memberLv.setAdapter(memberAdapter);

        addMemberLayout = findViewById(R.id.add_member_layout);

        // In mode 1 the passengers come from the approval, so the add row is hidden and the
        // adapter is switched by setView.
        if (set == 1) {
            addMemberLayout.setVisibility(View.GONE);
            memberAdapter.setView();
        }

        // Removing a passenger works only in mode 2; in modes 0 and 1 the tap is ignored. The
        // matching certificate id is also taken out of memberBean so the next getMemberList
        // request does not return the passenger again. Then the list, project, price and summary
        // are rebuilt.
        memberAdapter.setOnRemoveClickListener(new ReserveMemberListAdapter.OnRemoveClickListener() {
            @Override
            public void onRemoveClick(int position) {
                if (set == 1) {
                    return;
                }

                if (set == 2) {
                    if (memberBean != null && memberBean.getConfirm_certificate_ids() != null) {
                        for (int j = 0; j < memberBean.getConfirm_certificate_ids().size(); j++) {
                            // Rows are matched by mUuid, which getMemberList sets to the first
                            // certificate's uuid. Only the first equal id is removed.
                            if (chooseMemberList.get(position).getmUuid().equals(memberBean.getConfirm_certificate_ids().get(j))) {
                                memberBean.getConfirm_certificate_ids().remove(j);
                                break;
                            }
                        }
                    }

                    chooseMemberList.remove(position);

                    memberAdapter.setData(chooseMemberList);
                    // The chosen project depends on the passenger set, so it is cleared and must
                    // be picked again.
                    projectId = -1;
                    projectTv.setText("");
                    calcPrice();

                    // Rebuilt summary for the picker. Each row must still have at least one
                    // certificate, because index 0 is read.
                    memberListBean = new MemberListBean();
                    List<MemberListBean.MemberBean> list = new ArrayList<>();
                    for (int i = 0; i < chooseMemberList.size(); i++) {
                        MemberListBean.MemberBean bean = new MemberListBean.MemberBean();
                        bean.setMemberId(chooseMemberList.get(i).getMember_id());
                        bean.setName(chooseMemberList.get(i).getMember_name());
                        bean.setCertification_type(chooseMemberList.get(i).getCommon_passenger_certificates().get(0).getCertification_type());
                        bean.setMember_english_name(chooseMemberList.get(i).getMember_english_name());
                        bean.setDepartment(chooseMemberList.get(i).getDepartment_name());
                        bean.setAudit(chooseMemberList.get(i).isAudit());
                        bean.setAudit_description(chooseMemberList.get(i).getAudit_description());
                        bean.setOut_reservation(chooseMemberList.get(i).getOut_reservation());
                        list.add(bean);
                    }
                    memberListBean.setMemberBeans(list);
                }
            }
        });

        memberAdapter.setOnCostClickListener(new ReserveMemberListAdapter.OnCostClickListener() {
            @Override
            public void onCostClick(int position) {
                // Remember which row asked, so the SELECT_COST_CENTER_REQ result can be written
                // into that passenger.
                costPosition = position;
                Intent intent = new Intent(mContext, ChooseCostCenterActivity.class);
                startActivityForResult(intent, SELECT_COST_CENTER_REQ);
            }
        });

        memberAdapter.setOnPhoneClickListener(new ReserveMemberListAdapter.OnPhoneClickListener() {
            @Override
            public void onPhoneClick(int position, String number) {
                // Phone edits go straight into the passenger bean. planeSimilarTravel later
                // rejects a passenger whose phone is empty.
                saveEditData(position, number);
            }
        });

        memberAdapter.setOnPaperChangeClickListener(new ReserveMemberListAdapter.OnPaperChangeClickListener() {
            @Override
            public void onPaperChangeClick(int position) {
                // The popup receives the passenger list and row. The list it hands back replaces
                // chooseMemberList, and the adapter is notified.
                PopupWindowUtils.changePaper(mContext, cv1, chooseMemberList,
                        position, new PopupWindowUtils.OnPaperChangeListener() {
                            @Override
                            public void onPaperChange(List<MemberListResultBean.CommonPassengerBookInfosBean> list) {
                                chooseMemberList = list;
                                memberAdapter.notifyDataSetChanged();
                            }
                        });
            }
        });

        memberAdapter.setOnEditClickListener(new ReserveMemberListAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(int position) {
                // Opens AddMemberActivity with the row, from=reserve and the approval bean. The
                // EDIT_MEMBER_REQ result triggers a full re-fetch.
                MemberListResultBean.CommonPassengerBookInfosBean bean =
                        chooseMemberList.get(position);
                Intent intent = new Intent(mContext, AddMemberActivity.class);
                intent.putExtra("data", bean);
                intent.putExtra("from", "reserve");
                intent.putExtra("examine", mExamineBean);
                startActivityForResult(intent, EDIT_MEMBER_REQ);
            }
        });

        projectLeftTv = findViewById(R.id.project_left);
        projectLayout = findViewById(R.id.project_layout);

        // PLANE_PROJECT "2" or a private trip hides the project row, and "0" marks it required
        // with a red star; planeSimilarTravel enforces the "0" case. Any other value leaves it
        // optional.
        if (TextUtils.equals(AppConfig.PLANE_PROJECT, "2") || isPersonal) {
            projectLayout.setVisibility(View.GONE);
        } else if (TextUtils.equals(AppConfig.PLANE_PROJECT, "0")) {
            projectLeftTv.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, getResources().getDrawable(R.mipmap.red_star_img), null);
        }

        projectTv = findViewById(R.id.project_tv);

        messageTv = findViewById(R.id.text);
        messageLayout = findViewById(R.id.msg_layout);

        // Same three-way rule for the travel matter field, driven by PLANE_TRAVEL.
        if (TextUtils.equals(AppConfig.PLANE_TRAVEL, "2") || isPersonal) {
            messageLayout.setVisibility(View.GONE);
        } else if (TextUtils.equals(AppConfig.PLANE_TRAVEL, "0")) {
            messageTv.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, getResources().getDrawable(R.mipmap.red_star_img), null);
        }

        messageEt = findViewById(R.id.message_et);

        messageEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns at 150 characters or more; the text is not cut here.
                if (s.toString().length() >= 150) {
                    ToastUtil.showLong("最多可输入150字");
                }
            }
        });

        messageEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is on the field, its parent may not intercept touches, so the
                // multi-line text can scroll inside the page. The lock is released on ACTION_UP,
                // and returning false leaves normal handling to the EditText.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        // In mode 1 the project and travel matter come from the approval. An empty value hides its
        // row; otherwise the value is filled in and the field disabled so the user cannot change
        // it.
        if (set == 1) {
            if (TextUtils.isEmpty(mExamineBean.getProject_name())) {
                projectLayout.setVisibility(View.GONE);
            } else {
                projectTv.setText(mExamineBean.getProject_name());
                projectId = mExamineBean.getProjectid();
                projectTv.setEnabled(false);
            }

            if (TextUtils.isEmpty(mExamineBean.getTripitem())) {
                messageLayout.setVisibility(View.GONE);
            } else {
                messageEt.setText(mExamineBean.getTripitem());
                messageEt.setEnabled(false);
            }
        }

        insuranceLv = findViewById(R.id.insurance_lv);
        insuranceAdapter = new InsuranceAdapter(mContext);
        insuranceLv.setAdapter(insuranceAdapter);

        serviceLayout = findViewById(R.id.service_layout);
        servicePriceTv = findViewById(R.id.service_price_tv);
        // Shows the configured fee per ticket with ".0" stripped, so 30.0 shows as ¥ 30/张.
        servicePriceTv.setText(("¥ " + AppConfig.PLANE_SERVICE + "/张").replace(".0", ""));
        cb = findViewById(R.id.cb);

        // When FLIGHT_SERVICE_SELECT is "2" on a business trip, the fee is optional. The row is
        // shown and mService starts at 0 until the user checks it in onClick.
        if (AppConfig.FLIGHT_SERVICE_SELECT.equals("2") && !isPersonal) {
            serviceLayout.setVisibility(View.VISIBLE);
            mService = 0;
        }

        contactLv = findViewById(R.id.contact_lv);
        contactAdapter = new ReserveContactListAdapter(mContext);
        contactLv.setAdapter(contactAdapter);

        // The contact list starts with the logged-in user's name and phone. planeSimilarTravel
        // requires the first entry to be complete.
        personList = new ArrayList<>();
        ContactListBean.ContactPerson person = new ContactListBean.ContactPerson();
        person.setName(UserManager.getUserName());
        person.setPhone(UserManager.getUserPhone());
        personList.add(person);
        contactAdapter.setData(personList);

        addContactLayout = findViewById(R.id.add_contact_layout);
        contactAdapter.setOnRemoveClickListener(new ReserveContactListAdapter.OnRemoveClickListener() {
            @Override
            public void onRemoveClick(int position) {
                personList.remove(position);
                contactAdapter.setData(personList);
            }
        });

        priceTv = findViewById(R.id.price_tv);
        detailTv = findViewById(R.id.detail_tv);
        btn = findViewById(R.id.btn);

        // price is the verified-price result. mTicket and mTax come from its top-level fields,
        // which must be numeric strings. Example: price "800", airport tax "50" and fuel tax "0"
        // give mTicket 800 and mTax 50.
        priceBean = (PlaneVerifyPriceBean) getIntent().getSerializableExtra("price");
        mTicket = Double.parseDouble(priceBean.getPrice());
        mTax = Double.parseDouble(priceBean.getAirport_tax()) +
                Double.parseDouble(priceBean.getFuel_tax());

        // Listeners are wired before the two requests start. The member and insurance requests run
        // independently and each ends in calcPrice, which copes with insuranceList still being
        // null.
        initListener();
        getMemberList("");
        getPlaneInsurance();
    }

    private void initListener() {
        clickLayout1.setOnClickListener(this);
        smallLayout1.setOnClickListener(this);
        ruleTv1.setOnClickListener(this);

        // Second-leg views exist only when type is not 0, so their listeners are set only then.
        if (type != 0) {
            clickLayout2.setOnClickListener(this);
            smallLayout2.setOnClickListener(this);
            ruleTv2.setOnClickListener(this);
        }

        addMemberLayout.setOnClickListener(this);
        projectTv.setOnClickListener(this);
        addContactLayout.setOnClickListener(this);
        detailTv.setOnClickListener(this);
        btn.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        cb.setOnClickListener(this);
    }

    /**
     * Looks up stop details for one flight number and departure date and shows them in a popup
     * anchored on the first card. Every request in this class handles its response the same way:
     * the success code uses the data, the token code calls Login, another code toasts ret_msg, and
     * a null body toasts a generic server error. Transport failures go to error.
     */
    private void getPlaneStop(final String no, final String date) {
        PlaneTicketRequestBean bean = new PlaneTicketRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setDpt_date(date);
        bean.setFlight_no(no);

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
                            ToastUtil.showShort("服务端异常，稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    /**
     * First of two chained requests. It fetches the fare rule, then getLuggage fetches the baggage
     * data and opens PlaneRuleLuggageActivity with both. The progress dialog shown here is
     * dismissed when the rule response arrives.
     */
    private void getPlaneRule(final PlaneSearchResultBean.FlightInfosBean flightBean,
                              final PlaneTicketResultBean.CabinInfosBean cabinBean) {
        PlaneRuleRequestBean bean = new PlaneRuleRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setAirline(flightBean.getAirline());
        bean.setCabin(cabinBean.getCabin());
        bean.setLanguage_type("CHS");
        bean.setDpt_time(flightBean.getDpt_time());
        bean.setFlight_no(flightBean.getFlight_no());
        bean.setDpt_airport(flightBean.getDpt_airport());
        bean.setArr_airport(flightBean.getArr_airport());
        bean.setSource(cabinBean.getSource());
        // Price and discount must parse as numbers; a bad value throws before the dialog is shown.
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
                        mContext.dismissProDialog();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                // The luggage request reuses the same flight and cabin, and the
                                // combined screen opens only when it also succeeds.
                                getLuggage(responseBean.getData(), flightBean, cabinBean);
                            } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(responseBean.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    private void getLuggage(final PlaneRuleResultBean ruleBean,
                            final PlaneSearchResultBean.FlightInfosBean flightBean,
                            final PlaneTicketResultBean.CabinInfosBean cabinBean) {
        PlaneLuggageRequestBean bean = new PlaneLuggageRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setAirline(flightBean.getAirline());
        bean.setCabin(cabinBean.getCabin());
        // The base cabin is sent as cabin_type, alongside the cabin code and cabin uuid.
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
                                // Opens PlaneRuleLuggageActivity with both results; the rule
                                // result is carried over from getPlaneRule.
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
     * Fetches the passenger rows for the current mode and merges them into chooseMemberList.
     * editText only acts as a flag: a non-empty value marks a fetch that follows an edit and may
     * post EDIT_MEMBER at the end. Mode 2 needs memberBean, since its certificate ids form the
     * request.
     */
    private void getMemberList(final String editText) {
        ReserveMemberRequestBean requestBean = new ReserveMemberRequestBean();
        requestBean.setPre_member_id(UserManager.getUserId());

        // Exactly one selector is set per mode, and pre_member_id is always the current user.
        switch (set) {
            case 0:
                requestBean.setMember_id(UserManager.getUserId());
                break;
            case 1:
                requestBean.setApply_detail_id(eid + "");
                break;
            case 2:
                requestBean.setConfirm_certificate_ids(memberBean.getConfirm_certificate_ids());
                break;
            default:
        }

        String json = new Gson().toJson(requestBean);
        mContext.showProDialog();

        UserRetrofit.builder()
                .reserveGetMemberNew(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<MemberListResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<MemberListResultBean> responseBean) {
                        mContext.dismissProDialog();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                List<MemberListResultBean.CommonPassengerBookInfosBean> list =
                                        responseBean.getData().getCommon_passenger_book_infos();

                                // A missing list is treated as empty, which the merge below takes
                                // as it is, clearing the passengers.
                                if (list == null) {
                                    list = new ArrayList<>();
                                }

                                // Each row is normalized before merging. A missing member_id falls
                                // back to the first certificate's uuid, mUuid always takes that
                                // uuid so removals can match, and init_phone keeps the server
                                // phone. When FLIGHT_COST is "0", cost centers are cleared. Each
                                // row needs at least one certificate.
                                for (int i = 0; i < list.size(); i++) {
                                    if (TextUtils.isEmpty(list.get(i).getMember_id())) {
                                        list.get(i).setMember_id(
                                                list.get(i).getCommon_passenger_certificates().get(0).getUuid());
                                    }
                                    list.get(i).setmUuid(list.get(i).getCommon_passenger_certificates().get(0).getUuid());
                                    list.get(i).setInit_phone(list.get(i).getMember_phone());

                                    if (AppConfig.FLIGHT_COST.equals("0")) {
                                        list.get(i).setCost_center_id("");
                                        list.get(i).setCost_name("");
                                    }
                                }

                                // Merge rule. If either list is empty, the server list is taken as
                                // it is. Otherwise existing entries keep their place and their
                                // local edits (phone, cost center, changed certificate), ids new
                                // to the server list are appended, and entries the server no
                                // longer returns are dropped. Ids are matched as whole entries
                                // in a comma-joined string. Example: current [A, B] and server [B,
                                // C] give [B, C], where B is the old object and C the new one.
                                if (list.size() == 0 || chooseMemberList.size() == 0) {
                                    chooseMemberList = list;
                                } else {
                                    // sb1 holds the current ids wrapped in commas, for example
                                    // ",A,B,". Searching for ",B," therefore matches whole ids
                                    // only, and A does not match an id AB.
                                    StringBuffer sb1 = new StringBuffer(",");
                                    for (int i = 0; i < chooseMemberList.size(); i++) {
                                        sb1.append(chooseMemberList.get(i).getMember_id());
                                        sb1.append(",");
                                    }
                                    for (int j = 0; j < list.size(); j++) {
                                        if (!sb1.toString().contains("," + list.get(j).getMember_id() + ",")) {
                                            chooseMemberList.add(list.get(j));
                                        }
                                    }

                                    // chooseMemberList1 is the same list object, not a copy. Its
                                    // checked flag marks rows the server no longer returns, and
                                    // the last loop keeps only unmarked rows in a new list.
                                    List<MemberListResultBean.CommonPassengerBookInfosBean> chooseMemberList1 = chooseMemberList;

                                    StringBuffer sb2 = new StringBuffer(",");
                                    for (int i = 0; i < list.size(); i++) {
                                        sb2.append(list.get(i).getMember_id());
                                        sb2.append(",");
                                    }
                                    for (int i = 0; i < chooseMemberList1.size(); i++) {
                                        if (!sb2.toString().contains("," + chooseMemberList1.get(i).getMember_id() + ",")) {
                                            chooseMemberList1.get(i).setChecked(true);
                                        }
                                    }

                                    chooseMemberList = new ArrayList<>();
                                    for (int i = 0; i < chooseMemberList1.size(); i++) {
                                        if (!chooseMemberList1.get(i).isChecked()) {
                                            chooseMemberList.add(chooseMemberList1.get(i));
                                        }
                                    }
                                }

                                // The adapter gets the merged list, and the total is recomputed
                                // for the new passenger count.
                                memberAdapter.setData(chooseMemberList);
                                calcPrice();

                                // In mode 0, a single returned passenger is turned into a
                                // one-entry summary with certificate data and stored in
                                // Configer.flightMemberListBean, and the mode switches to 2. With
                                // zero or several passengers in mode 0, nothing is stored.
                                if (set == 0 && chooseMemberList.size() == 1) {
                                    memberListBean = new MemberListBean();
                                    MemberListBean.MemberBean bean = new MemberListBean.MemberBean();
                                    bean.setMemberId(chooseMemberList.get(0).getMember_id());
                                    bean.setUuid(chooseMemberList.get(0).getCommon_passenger_certificates().get(0).getUuid());
                                    bean.setCertification_type(chooseMemberList.get(0).getCommon_passenger_certificates().get(0).
                                            getCertification_type());
                                    bean.setName(chooseMemberList.get(0).getMember_name());
                                    bean.setMember_english_name(chooseMemberList.get(0).getMember_english_name());
                                    bean.setCertification_number(chooseMemberList.get(0).getCommon_passenger_certificates().get(0).
                                            getCertification_number());
                                    List<MemberListBean.MemberBean> list2 = new ArrayList<>();
                                    list2.add(bean);
                                    memberListBean.setMemberBeans(list2);
                                    Configer.flightMemberListBean = memberListBean;

                                    set = 2;
                                } else if (set == 2) {
                                    memberListBean = new MemberListBean();
                                    List<MemberListBean.MemberBean> list2 = new ArrayList<>();
                                    for (int i = 0; i < chooseMemberList.size(); i++) {
                                        MemberListBean.MemberBean bean = new MemberListBean.MemberBean();
                                        bean.setMemberId(chooseMemberList.get(i).getMember_id());
                                        bean.setName(chooseMemberList.get(i).getMember_name());
                                        bean.setCertification_type(chooseMemberList.get(i).getCommon_passenger_certificates().get(0).getCertification_type());
                                        bean.setMember_english_name(chooseMemberList.get(i).getMember_english_name());
                                        bean.setDepartment(chooseMemberList.get(i).getDepartment_name());
                                        bean.setAudit(chooseMemberList.get(i).isAudit());
                                        bean.setAudit_description(chooseMemberList.get(i).getAudit_description());
                                        bean.setOut_reservation(chooseMemberList.get(i).getOut_reservation());
                                        list2.add(bean);
                                    }
                                    memberListBean.setMemberBeans(list2);
                                    Configer.flightMemberListBean = memberListBean;
                                }

                                // EDIT_MEMBER is posted on the default EventBus only after an
                                // edit-driven fetch, when the launching intent carried passengers
                                // and the order is not from an approval.
                                if (!TextUtils.isEmpty(editText) && initMemberNum > 0 &&
                                        mExamineBean == null) {
                                    EventBus.getDefault().post("EDIT_MEMBER");
                                }
                            } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(responseBean.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker returning OK with no data means nothing is chosen, so passenger state is
        // cleared and the total recomputed. This runs before the switch, which needs data.
        if (requestCode == ADD_MEMBER_REQ
                && resultCode == Activity.RESULT_OK &&
                data == null) {
            memberBean = null;
            memberListBean = null;
            chooseMemberList = new ArrayList<>();
            memberAdapter.setData(chooseMemberList);
            calcPrice();
        }

        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A new picker result switches to mode 2 and re-fetches. chooseMemberList is kept,
                // so the merge preserves local edits of passengers who are still chosen.
                case ADD_MEMBER_REQ:
                    memberBean = (ChooseMemberResultBean) data.getSerializableExtra("member");
                    memberListBean = (MemberListBean) data.getSerializableExtra("member_choose");
                    set = 2;
                    getMemberList("");
                    break;
                case SELECT_COST_CENTER_REQ:
                    // Ignore a cost result when no row asked for it.
                    if (costPosition == -1) {
                        return;
                    }

                    chooseMemberList.get(costPosition).setCost_center_id(data.getStringExtra("cost_id"));
                    chooseMemberList.get(costPosition).setCost_name(data.getStringExtra("cost_name"));
                    memberAdapter.setData(chooseMemberList);
                    break;
                case EDIT_MEMBER_REQ:
                    // Outside approval mode, the edited passenger's old certificate uuids are
                    // joined with commas, and the first confirm id contained in that text is
                    // replaced by the new certificate uuid, so the next request asks for the
                    // updated certificate. Example: old uuids u1 and u2 give "u1,u2,", and a
                    // confirm id u2 becomes the new uuid. The bean is then shared through
                    // Configer.flightMemberBean.
                    if (mExamineBean == null && memberBean != null && memberBean.getConfirm_certificate_ids() != null) {
                        UpdateMemberResultBean bean = (UpdateMemberResultBean) data.getSerializableExtra("data");
                        List<String> list1 = bean.getOld_certificate_uuid();
                        StringBuffer sb1 = new StringBuffer();
                        for (int i = 0; i < list1.size(); i++) {
                            sb1.append(list1.get(i));
                            sb1.append(",");
                        }

                        for (int i = 0; i < memberBean.getConfirm_certificate_ids().size(); i++) {
                            if (sb1.toString().contains(memberBean.getConfirm_certificate_ids().get(i))) {
                                memberBean.getConfirm_certificate_ids().set(i, bean.getCertificate_uuid());
                                break;
                            }
                        }

                        Configer.flightMemberBean = memberBean;
                    }
                    // Clearing the list first makes the merge take the server rows as they are, so
                    // the edited data replaces the old row. Local phone and cost-center edits of
                    // all rows are dropped as well.
                    chooseMemberList = new ArrayList<>();
                    getMemberList("edit");
                    break;
                case PROJECT_REQ:
                    projectId = data.getIntExtra("id", -1);
                    projectTv.setText(data.getStringExtra("name"));
                    break;
            }
        }

        // The price detail screen returning btn "r" starts the same submission as the order
        // button, from the first check.
        if (requestCode == DETAIL_REQ && resultCode == Activity.RESULT_OK &&
                data.getStringExtra("btn").equals("r")) {
            planeSimilarTravel(0);
        }
    }

    /**
     * Stores an edited phone for the passenger row; position must be a valid index.
     */
    public void saveEditData(int position, String phone) {
        chooseMemberList.get(position).setMember_phone(phone);

        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Loads insurance products for the trip kind. On the first load it sets each product's count
     * and the default selection, and it wires the item click that toggles products.
     */
    private void getPlaneInsurance() {
        InsuranceRequestBean requestBean = new InsuranceRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        requestBean.setIs_private(isPersonal);

        String json = new Gson().toJson(requestBean);

        mContext.showProDialog();
        UserRetrofit.builder()
                .getPlaneInsurance(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneInsuranceResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneInsuranceResultBean> responseBean) {
                        mContext.dismissProDialog();

                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                insuranceList = responseBean.getData().getTrip_insurance_infos();

                                // Counts and the default selection are applied only while init is
                                // true, and strongInsurance clears it. An empty list leaves init
                                // set and the price untouched.
                                if (init) {
                                    if (insuranceList != null && insuranceList.size() > 0) {
                                        for (int i = 0; i < insuranceList.size(); i++) {
                                            // For one leg, each product counts once. For two legs,
                                            // the count is 1 when the value from
                                            // getTimeDistanceDays between the first departure
                                            // and the second arrival does not exceed
                                            // effective_days, and 2 otherwise. If either time
                                            // fails to parse, the value stays 0 and the count is
                                            // 1. effective_days must be an integer string.
                                            if (type == 0) {
                                                insuranceList.get(i).setCount(1);
                                            } else {
                                                int day = Integer.parseInt(insuranceList.get(i).getEffective_days());
                                                double days = 0;
                                                try {
                                                    days = DateUtils.getTimeDistanceDays(
                                                            new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(firstFlightBean.getDpt_time()),
                                                            new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(secondFlightBean.getArr_time()));
                                                    LogUtil.e("mxb777", days + "===" + day);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // Example: effective_days "7" with a computed value
                                                // of 3 gives a count of 1, and a value of 10 gives
                                                // 2.
                                                if (days <= day) {
                                                    insuranceList.get(i).setCount(1);
                                                } else {
                                                    insuranceList.get(i).setCount(2);
                                                }
                                            }
                                        }

                                        strongInsurance();
                                        calcPrice();
                                    }

                                }

                                insuranceAdapter.setData(insuranceList);

                                // The click listener is attached after the data arrives because it
                                // reads insuranceList. When INSURANCE_BUY is "1" on a business
                                // trip, a tap that would uncheck the only checked product is
                                // ignored. With two checked products, either may be unchecked.
                                insuranceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        if (TextUtils.equals(AppConfig.INSURANCE_BUY, "1") && !isPersonal) {
                                            if (insuranceList.get(position).isChecked()) {
                                                int count = 0;
                                                for (int i = 0; i < insuranceList.size(); i++) {
                                                    if (insuranceList.get(i).isChecked()) {
                                                        count++;
                                                    }
                                                }

                                                if (count <= 1) {
                                                    return;
                                                }
                                            }
                                        }

                                        // Toggle in place; the same bean objects are later sent
                                        // with the order and to the detail screens.
                                        insuranceList.get(position).setChecked(!insuranceList.get(position).isChecked());
                                        insuranceAdapter.notifyDataSetChanged();

                                        calcPrice();
                                    }
                                });
                            } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(responseBean.getRet_msg());
                            }
                        } else {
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
     * Edit hooks for the contact rows. They write into personList at the given index, which must
     * exist.
     */
    public void saveContactName(int position, String data) {
        personList.get(position).setName(data);
    }

    public void saveContactPhone(int position, String data) {
        personList.get(position).setPhone(data);
    }

    /**
     * Recomputes the total shown at the bottom. Checked insurance adds price times count, with
     * price parsed as an integer. The service fee is charged once per verify-price entry, and the
     * per-passenger sum is multiplied by the passenger count. Example: ticket 800, tax 50, one
     * checked product of 20 with count 2, and a fee of 30 with two verify entries give 800 + 50 +
     * 40 + 60 = 950; two passengers show 1900.
     */
    private void calcPrice() {
        mInsurance = 0;

        if (insuranceList != null && insuranceList.size() > 0) {
            for (int i = 0; i < insuranceList.size(); i++) {
                if (insuranceList.get(i).isChecked()) {
                    mInsurance += (Integer.parseInt(insuranceList.get(i).getPrice()) * insuranceList.get(i).getCount());
                }
            }
        }

        double total = (mTicket + mTax + mInsurance) + mService * priceBean.getVerify_price_infos().size();
        // Converting the double to a string adds a trailing .0 for whole amounts, which is
        // stripped, so 1900.0 shows as 1900 and no passengers shows 0.
        priceTv.setText((total * chooseMemberList.size() + "").replace(".0", ""));
    }

    /**
     * Runs the local checks before any network call, stopping at the first failure with a toast or
     * dialog, then calls requestSimilar. The checks run in this order: passengers present, every
     * phone filled, no certificate type 09, name confirmation, seat count, first contact complete,
     * then the cost center, project, travel matter, insurance and service-or-insurance rules from
     * AppConfig.
     */
    private void planeSimilarTravel(int time) {
        if (chooseMemberList == null || chooseMemberList.size() == 0) {
            ToastUtil.showLong("请添加出行人");
            return;
        }

        // a negative start value skips the name confirmation dialog
        int cn = time;
        // cn starts at time and counts passengers whose first certificate type is not 00, 02, 10
        // or 09. A passenger with type 09 stops the whole check with a dialog asking for the
        // certificate to be completed.
        for (MemberListResultBean.CommonPassengerBookInfosBean bean : chooseMemberList) {
            if (TextUtils.isEmpty(bean.getMember_phone())) {
                ToastUtil.showLong("请补全出行人手机号码");
                return;
            }

            String name;
            if (bean.getCommon_passenger_certificates().get(0).getCertification_type().equals("00") ||
                    bean.getCommon_passenger_certificates().get(0).getCertification_type().equals("02") ||
                    bean.getCommon_passenger_certificates().get(0).getCertification_type().equals("10") ||
                    bean.getCommon_passenger_certificates().get(0).getCertification_type().equals("09")) {
                name = bean.getMember_name();
            } else if (!TextUtils.isEmpty(bean.getMember_english_name())) {
                name = bean.getMember_english_name();
                cn++;
            } else {
                name = bean.getMember_name();
                cn++;
            }

            if (bean.getCommon_passenger_certificates().get(0).getCertification_type().equals("09")) {
                PopupWindowUtils.showMessageDialog(mContext, cv1, "温馨提示", "出行人" + name + "证件信息缺失，" +
                        "请点击该出行人右边的编辑按钮，完善证件信息。");
                return;
            }
        }

        // With cn above 0, the user must confirm that names match the certificates. Continue calls
        // this method again with -10000, which keeps cn negative for any passenger count below
        // 10000, so the dialog is skipped and the checks go on.
        if (cn > 0) {
            PopupWindowUtils.showMessageDialog(mContext, cv1, "温馨提示",
                    "请确认出行人的姓名与证件上的姓名保持一致，" +
                            "否则可能会影响出行人的预订和登机", "继续预订",
                    new PopupWindowUtils.OnBtnClickListener() {
                        @Override
                        public void onBtnClick() {
                            planeSimilarTravel(-10000);
                        }
                    }, "核实信息");
            return;
        }

        // More passengers than the smaller seat count blocks the order, for example 4 passengers
        // against 3 seats.
        if (chooseMemberList.size() > ticketNum) {
            ToastUtil.showLong("当前预订行程余票数量不足，请分开预订或联系客服");
            return;
        }

        // Only the first contact must have a name and phone; later incomplete contacts are dropped
        // when the order is built.
        if (personList == null || personList.size() == 0) {
            ToastUtil.showLong("请添加联系人");
            return;
        } else if (TextUtils.isEmpty(personList.get(0).getName()) ||
                TextUtils.isEmpty(personList.get(0).getPhone())) {
            ToastUtil.showLong("请填写联系人信息");
            return;
        }

        // When PLANE_COST_CENTER is "0", every passenger needs a cost center.
        if (TextUtils.equals(AppConfig.PLANE_COST_CENTER, "0")) {
            boolean empty = false;
            for (MemberListResultBean.CommonPassengerBookInfosBean bean : chooseMemberList) {
                if (TextUtils.isEmpty(bean.getCost_center_id())) {
                    empty = true;
                    break;
                }
            }

            if (empty) {
                ToastUtil.showLong("贵公司配置成本中心必填\n请选择成本中心");
                return;
            }
        }

        // A required project and travel matter apply only to business trips, and only when the
        // matching config value is "0".
        if (TextUtils.equals(AppConfig.PLANE_PROJECT, "0") && projectId == -1 && !isPersonal) {
            ToastUtil.showLong("贵公司配置项目类型必填\n请选择差旅项目");
            return;
        }

        if (TextUtils.equals(AppConfig.PLANE_TRAVEL, "0") &&
                TextUtils.isEmpty(messageEt.getText().toString()) && !isPersonal) {
            ToastUtil.showLong("贵公司配置项目类型必填\n请填写差旅事项");
            return;
        }

        // INSURANCE_BUY "1" on a business trip requires at least one checked product.
        if (TextUtils.equals(AppConfig.INSURANCE_BUY, "1") && !isPersonal) {
            boolean checked = false;
            if (insuranceList != null && insuranceList.size() > 0) {
                for (int i = 0; i < insuranceList.size(); i++) {
                    if (insuranceList.get(i).isChecked()) {
                        checked = true;
                        break;
                    }
                }
            }

            if (!checked) {
                ToastUtil.showLong("贵公司配置必须购买保险\n请选择保险");
                return;
            }
        }

        // With an optional service fee, a business order needs either the fee or at least one
        // insurance product. The dialog includes the service phone from AppConfig.
        if (AppConfig.FLIGHT_SERVICE_SELECT.equals("2") && !isPersonal) {
            boolean checked = false;
            if (insuranceList != null && insuranceList.size() > 0) {
                for (int i = 0; i < insuranceList.size(); i++) {
                    if (insuranceList.get(i).isChecked()) {
                        checked = true;
                        break;
                    }
                }
            }

            if (!checked && !serviceSelected) {
                PopupWindowUtils.showMessageDialog(mContext, cv1, "温馨提示", "根据公司规定，至少要选择“服务费”与“保险”其中的一种才能下单，有疑问请联系客服：" + AppConfig.SERVICE_TEL_PHONE);
                return;
            }
        }

        requestSimilar();
    }

    /**
     * Asks the server whether the passengers already have orders on the same route and dates.
     * flight_type is "01", "02" or "03" for type 0, 1 and 2.
     */
    private void requestSimilar() {
        PlaneSimilarTravelRequestBean bean = new PlaneSimilarTravelRequestBean();
        bean.setMember_id(UserManager.getUserId());
        if (type == 0) {
            bean.setFlight_type("01");
        } else if (type == 1) {
            bean.setFlight_type("02");
        } else if (type == 2) {
            bean.setFlight_type("03");
        }

        List<PlaneSimilarTravelRequestBean.TravelBean> list1 = new ArrayList<>();
        PlaneSimilarTravelRequestBean.TravelBean travel1 = new PlaneSimilarTravelRequestBean.TravelBean();
        // Cities are sent as the last three characters of each city extra, and dates as the part
        // of the departure time before the space.
        travel1.setDpt_city(startCity.substring(startCity.length() - 3));
        travel1.setArr_city(returnCity.substring(returnCity.length() - 3));
        travel1.setDpt_date(firstFlightBean.getDpt_time().split(" ")[0]);
        list1.add(travel1);

        if (type != 0) {
            PlaneSimilarTravelRequestBean.TravelBean bean2 = new PlaneSimilarTravelRequestBean.TravelBean();
            // Type 1 sends the first leg's cities reversed for the second segment; type 2 uses the
            // separate second-leg cities.
            if (type == 1) {
                bean2.setDpt_city(returnCity.substring(returnCity.length() - 3));
                bean2.setArr_city(startCity.substring(startCity.length() - 3));
            } else if (type == 2) {
                bean2.setDpt_city(startCity1.substring(startCity1.length() - 3));
                bean2.setArr_city(returnCity1.substring(returnCity1.length() - 3));
            }
            bean2.setDpt_date(secondFlightBean.getDpt_time().split(" ")[0]);
            list1.add(bean2);
        }
        bean.setSame_trip_segments(list1);

        List<PlaneSimilarTravelRequestBean.PassengerBean> list = new ArrayList<>();
        for (MemberListResultBean.CommonPassengerBookInfosBean bean1 : chooseMemberList) {
            PlaneSimilarTravelRequestBean.PassengerBean bean2 = new PlaneSimilarTravelRequestBean.PassengerBean();
            // Passenger name rule, also used by orderRequest: types 00, 02, 10 and 09 use
            // member_name, and others use the English name when it is not empty, else member_name.
            switch (bean1.getCommon_passenger_certificates().get(0).getCertification_type()) {
                case "00":
                case "02":
                case "10":
                case "09":
                    bean2.setPsg_name(bean1.getMember_name());
                    break;
                default:
                    if (!TextUtils.isEmpty(bean1.getMember_english_name())) {
                        bean2.setPsg_name(bean1.getMember_english_name());
                    } else {
                        bean2.setPsg_name(bean1.getMember_name());
                    }
                    break;
            }

            bean2.setId_no(bean1.getCommon_passenger_certificates().get(0).getCertification_number());
            list.add(bean2);
        }
        bean.setPassenger_infos(list);

        String json = new Gson().toJson(bean);
        mContext.showProDialog();

        UserRetrofit.builder()
                .planeSimilarTravel(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneSimilarResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneSimilarResultBean> responseBean) {
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                // With no matching orders, private trips go straight to the
                                // confirm step and business trips go to planeStandardCheck.
                                // Otherwise the matches are shown, and closing the popup continues
                                // the same way.
                                if (responseBean.getData().getOrder_infos() == null ||
                                        responseBean.getData().getOrder_infos().size() == 0) {
                                    if (isPersonal) {
                                        jumpToOrderConfirmActivity(false, 0, null);
                                    } else {
                                        planeStandardCheck();
                                    }
                                } else {
                                    PopupWindowUtils.showSimilarTravel(mContext, cv1, responseBean.getData(),
                                            new PopupWindowUtils.CloseClickListener() {
                                                @Override
                                                public void onCloseClick() {
                                                    if (isPersonal) {
                                                        jumpToOrderConfirmActivity(false, 0, null);
                                                    } else {
                                                        planeStandardCheck();
                                                    }
                                                }
                                            });
                                }
                            } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(responseBean.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }

                        mContext.dismissProDialog();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    /**
     * Checks the chosen cabins against the travel standard for business trips. Cabins and
     * discounts hold one entry per leg, while mileages skip empty values and can be shorter. Mode
     * 1 sends the approval detail id, other modes the passenger member ids, and flight_type is 1
     * for one leg and 2 for two.
     */
    private void planeStandardCheck() {

        PlaneStandardCheckRequestBean bean = new PlaneStandardCheckRequestBean();
        bean.setType(1);
        List<String> cabins = new ArrayList<>();
        cabins.add(firstCabinBean.getBase_cabin());
        if (type != 0) {
            cabins.add(secondCabinBean.getBase_cabin());
            bean.setCabins(cabins);
        } else {
            bean.setCabins(cabins);
        }
        List<String> discounts = new ArrayList<>();
        discounts.add(firstCabinBean.getDiscount());
        if (type != 0) {
            discounts.add(secondCabinBean.getDiscount());
            bean.setDiscounts(discounts);
        } else {
            bean.setDiscounts(discounts);
        }
        bean.setMember_id(UserManager.getUserId());
        List<String> mileages = new ArrayList<>();
        if (!TextUtils.isEmpty(firstFlightBean.getMileage())) {
            mileages.add(firstFlightBean.getMileage());
        }
        if (type != 0) {
            if (!TextUtils.isEmpty(secondFlightBean.getMileage())) {
                mileages.add(secondFlightBean.getMileage());
            }
            bean.setMileages(mileages);
        } else {
            bean.setMileages(mileages);
        }
        if (set == 1) {
            bean.setApply_detail_id(eid+"");
        } else {
            List<String> passenger_member_ids = new ArrayList<>();
            for (MemberListResultBean.CommonPassengerBookInfosBean bean1 : chooseMemberList) {
                passenger_member_ids.add(bean1.getMember_id());
            }
            bean.setPassenger_member_ids(passenger_member_ids);
        }

        // The verified price's top-level value is sent as the string it came in.
        bean.setPrice(priceBean.getPrice());
        if (type == 0) {
            bean.setFlight_type(1);
        } else {
            bean.setFlight_type(2);
        }

        String json = new Gson().toJson(bean);
        mContext.showProDialog();
        UserRetrofit.builder()
                .planeStandardCheck(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<PlaneStandardCheckResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<PlaneStandardCheckResultBean> responseBean) {
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                // A violation that still allows booking asks for a reason: picker
                                // positions -1 and -2 pass -2 with the reason the picker returns,
                                // and any other position passes that preset's id and reason. A
                                // violation that does not allow booking only shows the reminder,
                                // and no later step runs. No violation goes on without exceed
                                // data.
                                if (responseBean.getData().isViolation()) {
                                    if (responseBean.getData().isAllow_booking()) {
                                        PopupWindowUtils.chooseOverStandardReason(mContext, cv1, (position, reason) -> {
                                            if (position == -2 || position == -1) {
                                                jumpToOrderConfirmActivity(true, -2, reason);
                                            } else {
                                                jumpToOrderConfirmActivity(true, responseBean.getData().
                                                                getViolation_reasons().get(position).getId(),
                                                        responseBean.getData().getViolation_reasons().get(position).getReason());
                                            }
                                        }, responseBean.getData().getViolation_reasons(),
                                                responseBean.getData().isViolation_reason());
                                    } else {
                                        PopupWindowUtils.showMessageDialog1(mContext, cv1,
                                                responseBean.getData().getViolation_reminder());
                                    }
                                } else {
                                    jumpToOrderConfirmActivity(false, 0, null);
                                }
                            } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(responseBean.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }

                        mContext.dismissProDialog();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    /**
     * Builds the create-order request JSON and opens PlaneOrderConfirmActivity with it, the flight
     * and cabin beans, the display bean and the summary strings; the request is not sent here.
     * company_type, get_type, receipt_type, channel and the invoice block are sent with the fixed
     * values below.
     */
    private void orderRequest(boolean is_exceed, int id, String reason,
                              PlaneOrderDetailResultBean orderBean) {
        PlaneOrderRequestBean bean = new PlaneOrderRequestBean();
        bean.setCompany_type("1");
        if (type == 0) {
            bean.setFlight_type("01");
        } else if (type == 1) {
            bean.setFlight_type("02");
        } else if (type == 2) {
            bean.setFlight_type("03");
        }

        // Contacts are joined with commas in list order, stopping at the first entry missing a
        // name or phone. Example: A/111, then B with no phone, then C/333 gives contact A and
        // phone 111.
        if (personList.size() < 1) {
            ToastUtil.showLong("请填写联系人");
            return;
        } else {
            StringBuffer sb1 = new StringBuffer();
            StringBuffer sb2 = new StringBuffer();
            for (int i = 0; i < personList.size(); i++) {
                if (!TextUtils.isEmpty(personList.get(i).getName()) &&
                        !TextUtils.isEmpty(personList.get(i).getPhone())) {
                    if (i == 0) {
                        sb1.append(personList.get(i).getName());
                        sb2.append(personList.get(i).getPhone());
                    } else {
                        sb1.append(",");
                        sb1.append(personList.get(i).getName());
                        sb2.append(",");
                        sb2.append(personList.get(i).getPhone());
                    }
                } else {
                    break;
                }
            }

            bean.setContact(sb1.toString());
            bean.setContact_phone(sb2.toString());
        }

        bean.setGet_type("6");
        bean.setReceipt_type("0");
        bean.setMember_id(UserManager.getUserId());
        bean.setChannel("12");
        if (projectId != -1) {
            bean.setProject_id(projectId + "");
        }
        if (!TextUtils.isEmpty(messageEt.getText().toString())) {
            bean.setTravel_matter(messageEt.getText().toString());
        }

        bean.setIs_exceed(is_exceed);
        // For an over-standard order, the id -2 from the reason picker is sent as "0"; other ids
        // are sent as they are, together with the reason text.
        if (is_exceed) {
            if (id != -2) {
                bean.setExceed_id(id + "");
            } else {
                bean.setExceed_id("0");
            }
            bean.setExceed_reason(reason);
        }

        if (set == 1) {
            bean.setApply_detail_id(eid + "");
        }

        bean.setIs_substitute(false);
        bean.setIs_private(isPersonal);

        List<PlaneOrderRequestBean.PassengerInfoBean> list4 = new ArrayList<>();
        for (MemberListResultBean.CommonPassengerBookInfosBean bean1 : chooseMemberList) {
            PlaneOrderRequestBean.PassengerInfoBean bean2 = new PlaneOrderRequestBean.PassengerInfoBean();

            // Passenger names follow the shared rule. Type 01 also sends the birthday, issue place
            // and expiry date of the first certificate.
            bean2.setId_type(bean1.getCommon_passenger_certificates().get(0).getCertification_type());
            switch (bean1.getCommon_passenger_certificates().get(0).getCertification_type()) {
                case "00":
                case "02":
                case "10":
                case "09":
                    bean2.setPsg_name(bean1.getMember_name());
                    break;
                case "01":
                    if (!TextUtils.isEmpty(bean1.getMember_english_name())) {
                        bean2.setPsg_name(bean1.getMember_english_name());
                    } else {
                        bean2.setPsg_name(bean1.getMember_name());
                    }

                    bean2.setBirthday(bean1.getBirth_day());
                    bean2.setId_issue_place(bean1.getCommon_passenger_certificates().get(0).getPlace_issue());
                    bean2.setId_expired(bean1.getCommon_passenger_certificates().get(0).getCertification_deadline());
                    break;
                default:
                    if (!TextUtils.isEmpty(bean1.getMember_english_name())) {
                        bean2.setPsg_name(bean1.getMember_english_name());
                    } else {
                        bean2.setPsg_name(bean1.getMember_name());
                    }
                    break;
            }

            bean2.setTelephone(bean1.getMember_phone());
            bean2.setPsg_type("ADT");
            bean2.setSex(bean1.getSex());
            bean2.setId_no(bean1.getCommon_passenger_certificates().get(0).getCertification_number());
            // member_id and is_organization depend on out_reservation being "1", so
            // out_reservation must not be null.
            if (bean1.getOut_reservation().equals("1")) {
                bean2.setMember_id(bean1.getMember_id());
            }
            bean2.setCost_center_id(bean1.getCost_center_id());
            bean2.setIs_organization(bean1.getOut_reservation().equals("1"));

            // Each passenger gets one entry per checked insurance product, with its count and
            // flight_indexs 00.
            if (insuranceList != null && insuranceList.size() > 0) {
                List<PlaneOrderRequestBean.PassengerInfoBean.InsuranceInfoBean>
                        list3 = new ArrayList<>();
                for (int j = 0; j < insuranceList.size(); j++) {
                    if (insuranceList.get(j).isChecked()) {
                        PlaneOrderRequestBean.PassengerInfoBean.InsuranceInfoBean bean3 =
                                new PlaneOrderRequestBean.PassengerInfoBean.InsuranceInfoBean();
                        bean3.setCount(insuranceList.get(j).getCount());
                        bean3.setFlight_indexs("00");
                        bean3.setInsurance_code(insuranceList.get(j).getInsurance_code());
                        bean3.setPrice(insuranceList.get(j).getPrice());
                        bean3.setType(insuranceList.get(j).getType());
                        list3.add(bean3);
                    }
                }
                bean2.setInsurance_infos(list3);
            }

            list4.add(bean2);
        }
        bean.setPassenger_infos(list4);

        List<PlaneOrderRequestBean.FlightInfoBean> list2 = new ArrayList<>();
        PlaneOrderRequestBean.FlightInfoBean bean1 = new PlaneOrderRequestBean.FlightInfoBean();
        // Flight index 00 is the first leg; the second leg is 10 for type 1 and 01 for type 2.
        bean1.setIs_agreement(firstAgreement);
        bean1.setFlight_index("00");
        bean1.setCabin_info_uuid(firstCabinBean.getCabin_info_uuid());
        list2.add(bean1);

        if (type != 0) {
            PlaneOrderRequestBean.FlightInfoBean bean2 = new PlaneOrderRequestBean.FlightInfoBean();
            bean2.setIs_agreement(secondAgreement);
            if (type == 1) {
                bean2.setFlight_index("10");
            } else {
                bean2.setFlight_index("01");
            }
            bean2.setCabin_info_uuid(secondCabinBean.getCabin_info_uuid());
            list2.add(bean2);
        }
        bean.setFlight_infos(list2);

        List<PlaneOrderRequestBean.PriceInfoBean> list3 = new ArrayList<>();
        PlaneOrderRequestBean.PriceInfoBean bean2 = new PlaneOrderRequestBean.PriceInfoBean();
        // Price infos follow the verify-price entries. With one entry for a two-leg trip,
        // original_price is the sum of both cabins' original prices, so "500" and "600" give
        // "1100.0". Otherwise the first entry uses the first cabin's value and a second entry uses
        // the second cabin's.
        bean2.setPrice(priceBean.getVerify_price_infos().get(0).getPrice());

        if (priceBean.getVerify_price_infos().size() == 1) {
            if (type == 0) {
                bean2.setOriginal_price(firstCabinBean.getOriginal_price());
            } else {
                bean2.setOriginal_price(
                        (Double.parseDouble(firstCabinBean.getOriginal_price()) +
                                Double.parseDouble(secondCabinBean.getOriginal_price())) + "");
            }
        } else {
            bean2.setOriginal_price(firstCabinBean.getOriginal_price());
        }

        bean2.setFuel_tax(priceBean.getVerify_price_infos().get(0).getFuel_tax());
        bean2.setAirport_tax(priceBean.getVerify_price_infos().get(0).getAirport_tax());
        bean2.setVerify_price_uuid(priceBean.getVerify_price_infos().get(0).getVerify_price_uuid());
        bean2.setFlight_nos(priceBean.getVerify_price_infos().get(0).getFlight_nos());
        list3.add(bean2);

        if (priceBean.getVerify_price_infos().size() > 1) {
            PlaneOrderRequestBean.PriceInfoBean bean3 = new PlaneOrderRequestBean.PriceInfoBean();
            bean3.setPrice(priceBean.getVerify_price_infos().get(1).getPrice());
            bean3.setOriginal_price(secondCabinBean.getOriginal_price());
            bean3.setFuel_tax(priceBean.getVerify_price_infos().get(1).getFuel_tax());
            bean3.setAirport_tax(priceBean.getVerify_price_infos().get(1).getAirport_tax());
            bean3.setVerify_price_uuid(priceBean.getVerify_price_infos().get(1).getVerify_price_uuid());
            bean3.setFlight_nos(priceBean.getVerify_price_infos().get(1).getFlight_nos());
            list3.add(bean3);
        }

        bean.setAdt_price_infos(list3);

        PlaneOrderRequestBean.InvoiceInfoBean bean3 = new PlaneOrderRequestBean.InvoiceInfoBean();
        bean3.setInvoice_title("");
        bean3.setInvoice_type(1);
        bean3.setTaxpayer_id("");
        bean.setInvoice_info(bean3);

        // The service choice is sent as "true" or "false", and only when the fee is optional.
        if (AppConfig.FLIGHT_SERVICE_SELECT.equals("2") && !isPersonal) {
            bean.setSelect_service_type(serviceSelected+"");
        }

        String create = new Gson().toJson(bean);

        StringBuffer sb1 = new StringBuffer();
        LogUtil.e(infoTv1.getText().toString());
        // Rebuilds a summary line from the info text. Tokens 0, 1 and 2 are date, weekday and s1,
        // giving date（weekday） dep-arr s1, for example MM-dd（Mon） 08:00-10:00 followed by s1.
        sb1.append(infoTv1.getText().toString().split(" ")[0]).append("（").
                append(infoTv1.getText().toString().split(" ")[1]).append("）")
                .append(" ").append(dTimeTv1.getText())
                .append("-").append(aTimeTv1.getText()).append(" ").
                append(infoTv1.getText().toString().split(" ")[2]);

        StringBuffer sb2 = new StringBuffer();
        // Airport texts are cut before the first T, which drops a terminal suffix such as T2 from
        // the joined name and terminal.
        sb2.append(airlineTv1.getText()).append(" ").append(dPortTv1.getText().toString().split("T")[0])
                .append("-").append(aPortTv1.getText().toString().split("T")[0]);

        StringBuffer sb3 = new StringBuffer();
        StringBuffer sb4 = new StringBuffer();

        if (type != 0) {
            sb3.append(infoTv2.getText().toString().split(" ")[0]).append("（").
                    append(infoTv2.getText().toString().split(" ")[1]).append("）")
                    .append(" ").append(dTimeTv2.getText())
                    .append("-").append(aTimeTv2.getText()).append(" ").
                    append(infoTv2.getText().toString().split(" ")[2]);

            sb4.append(airlineTv2.getText()).append(" ").append(dPortTv2.getText().toString().split("T")[0])
                    .append("-").append(aPortTv2.getText().toString().split("T")[0]);
        }

        // secFBean and secondCBean are null for one leg. price is the total text shown on screen,
        // and insurance is the live product list with its checked flags.
        Intent intent = new Intent(mContext, PlaneOrderConfirmActivity.class);
        intent.putExtra("firFBean", firstFlightBean);
        intent.putExtra("secFBean", secondFlightBean);
        intent.putExtra("firCBean", firstCabinBean);
        intent.putExtra("secondCBean", secondCabinBean);
        intent.putExtra("orderBean", orderBean);
        intent.putExtra("price", priceTv.getText().toString());
        intent.putExtra("type", type);
        intent.putExtra("passengerNum", chooseMemberList.size());
        intent.putExtra("insurance", (Serializable) insuranceList);
        intent.putExtra("priceBean", priceBean);
        intent.putExtra("service", mService);
        intent.putExtra("create", create);

        intent.putExtra("s1", sb1.toString());
        intent.putExtra("s2", sb2.toString());
        if (type != 0) {
            intent.putExtra("s3", sb3.toString());
            intent.putExtra("s4", sb4.toString());
        }

        startActivity(intent);
    }

    private void goPayActivity(PlaneCreateOrderResultBean bean, boolean ex) {
        Intent intent = new Intent(mContext, PayActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("order", bean.getOrder_no());
        intent.putExtra("price", priceTv.getText().toString());
        intent.putExtra("time", bean.getCreate_time());
        intent.putExtra("ex", ex);
        intent.putExtra("personal", isPersonal);

        StringBuffer sb1 = new StringBuffer();
        LogUtil.e(infoTv1.getText().toString());
        sb1.append(infoTv1.getText().toString().split(" ")[0]).append("（").
                append(infoTv1.getText().toString().split(" ")[1]).append("）")
                .append(" ").append(dTimeTv1.getText())
                .append("-").append(aTimeTv1.getText()).append(" ").
                append(infoTv1.getText().toString().split(" ")[2]);

        StringBuffer sb2 = new StringBuffer();
        sb2.append(airlineTv1.getText()).append(" ").append(dPortTv1.getText().toString().split("T")[0])
                .append("-").append(aPortTv1.getText().toString().split("T")[0]);

        intent.putExtra("s1", sb1.toString());
        intent.putExtra("s2", sb2.toString());

        if (type != 0) {
            StringBuffer sb3 = new StringBuffer();
            sb3.append(infoTv2.getText().toString().split(" ")[0]).append("（").
                    append(infoTv2.getText().toString().split(" ")[1]).append("）")
                    .append(" ").append(dTimeTv2.getText())
                    .append("-").append(aTimeTv2.getText()).append(" ").
                    append(infoTv2.getText().toString().split(" ")[2]);

            StringBuffer sb4 = new StringBuffer();
            sb4.append(airlineTv2.getText()).append(" ").append(dPortTv2.getText().toString().split("T")[0])
                    .append("-").append(aPortTv2.getText().toString().split("T")[0]);
            intent.putExtra("s3", sb3.toString());
            intent.putExtra("s4", sb4.toString());
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // small_layout shows the expanded card and click_layout collapses it again, for each
            // leg.
            case R.id.small_layout1:
                bigLayout1.setVisibility(View.VISIBLE);
                smallLayout1.setVisibility(View.GONE);
                break;
            case R.id.click_layout1:
                bigLayout1.setVisibility(View.GONE);
                smallLayout1.setVisibility(View.VISIBLE);
                break;
            case R.id.small_layout2:
                bigLayout2.setVisibility(View.VISIBLE);
                smallLayout2.setVisibility(View.GONE);
                break;
            case R.id.click_layout2:
                bigLayout2.setVisibility(View.GONE);
                smallLayout2.setVisibility(View.VISIBLE);
                break;
            case R.id.stop_tv1:
                // Code-share flights look up stops by the operating flight number; the date is the
                // part of the departure time before the space.
                getPlaneStop(firstFlightBean.isIs_code_share() ?
                        firstFlightBean.getShare_flight_no() : firstFlightBean.getFlight_no(),
                        firstFlightBean.getDpt_time().split(" ")[0]);
                break;
            case R.id.stop_tv2:
                if (secondFlightBean == null) {
                    return;
                }
                getPlaneStop(secondFlightBean.isIs_code_share() ?
                        secondFlightBean.getShare_flight_no() : secondFlightBean.getFlight_no(),
                        secondFlightBean.getDpt_time().split(" ")[0]);
                break;
            case R.id.rule_tv1:
                getPlaneRule(firstFlightBean, firstCabinBean);
                break;
            case R.id.rule_tv2:
                getPlaneRule(secondFlightBean, secondCabinBean);
                break;
            case R.id.add_member_layout:
                // Opens the passenger picker with size 9 and page_from 1, passing the current
                // summary when there is one. The result arrives as ADD_MEMBER_REQ.
                intent = new Intent(mContext, ChooseMemberActivity1.class);
                intent.putExtra("size", 9);
                intent.putExtra("page_from", "1");
                if (memberListBean != null) {
                    intent.putExtra("member_choose", memberListBean);
                }
                intent.putExtra("personal", isPersonal);
                startActivityForResult(intent, ADD_MEMBER_REQ);
                break;
            case R.id.project_tv:
                // Projects are chosen for the current passengers, so at least one is required. The
                // rows are wrapped in a MemberListResultBean for the project list.
                if (chooseMemberList.size() == 0) {
                    ToastUtil.showLong("请添加出行人");
                    return;
                }
                MemberListResultBean memberListResultBean = new MemberListResultBean();
                memberListResultBean.setCommon_passenger_book_infos(chooseMemberList);
                intent = new Intent(mContext, ProjectListActivity.class);
                intent.putExtra("data", memberListResultBean);
                startActivityForResult(intent, PROJECT_REQ);
                break;
            case R.id.add_contact_layout:
                // New contacts start empty, and adding stops once the list already holds more than
                // 50 entries.
                if (personList.size() > 50) {
                    return;
                }
                ContactListBean.ContactPerson person = new ContactListBean.ContactPerson();
                personList.add(person);
                contactAdapter.setData(personList);
                break;
            case R.id.detail_tv:
                if (chooseMemberList == null) {
                    return;
                }

                // The price detail screen depends on the number of verify-price entries: one uses
                // PlanePriceDetailActivity, and more use PlanePriceDetailDiffActivity with type.
                // It gets the passenger count, insurance list, price bean and current fee, and
                // returns as DETAIL_REQ.
                int size1 = chooseMemberList.size();
                if (size1 > 0) {
                    intent = new Intent();
                    if (priceBean.getVerify_price_infos().size() == 1) {
                        intent = new Intent(mContext, PlanePriceDetailActivity.class);
                    } else if (priceBean.getVerify_price_infos().size() > 1) {
                        intent = new Intent(mContext, PlanePriceDetailDiffActivity.class);
                        intent.putExtra("type", type);
                    }

                    intent.putExtra("num", size1);
                    intent.putExtra("in", (Serializable) insuranceList);
                    intent.putExtra("price", priceBean);
                    intent.putExtra("service", mService);
                    startActivityForResult(intent, DETAIL_REQ);
                }
                break;
            case R.id.btn:
                // Fast repeat taps are dropped. Submission starts at time 0, so the name
                // confirmation can show.
                if (!QuickClickUtils.isFastClick()) {
                    planeSimilarTravel(0);
                }
                break;
            case R.id.service_layout:
            case R.id.cb:
                // The row and the checkbox share one toggle. setChecked keeps the box equal to
                // serviceSelected whichever view was tapped, and the fee switches between
                // PLANE_SERVICE and 0 before the total is recomputed.
                serviceSelected = !serviceSelected;
                cb.setChecked(serviceSelected);
                if (serviceSelected) {
                    mService = AppConfig.PLANE_SERVICE;
                } else {
                    mService = 0;
                }

                calcPrice();
                break;
            default:
        }
    }

    /**
     * Ends the first-load phase. When insurance is required on a business trip, it checks the
     * first product so a default is selected.
     */
    private void strongInsurance() {
        init = false;

        if (TextUtils.equals(AppConfig.INSURANCE_BUY, "1") && !isPersonal) {
            if (insuranceList.size() > 0) {
                insuranceList.get(0).setChecked(true);
                insuranceAdapter.setData(insuranceList);
            }
        }
    }

    /**
     * Builds the display bean for the confirm screen from the shown flights, cabins, passengers
     * and contacts, then hands it to orderRequest. flight_type is "1" for one leg, "2" for type 1
     * and "3" for type 2.
     */
    private void jumpToOrderConfirmActivity(boolean is_exceed, int id, String reason) {
        PlaneOrderDetailResultBean bean = new PlaneOrderDetailResultBean();
        PlaneOrderDetailResultBean.AirTicketOrderInfoBean bean1 =
                new PlaneOrderDetailResultBean.AirTicketOrderInfoBean();

        bean1.setIs_private(isPersonal);
        bean1.setFlight_type("1");
        List<PlaneOrderDetailResultBean.SegmentListBean> list3 = new ArrayList<>();
        PlaneOrderDetailResultBean.SegmentListBean bean2 = new PlaneOrderDetailResultBean.SegmentListBean();
        bean2.setDpt_time(firstFlightBean.getDpt_time());
        bean2.setArr_time(firstFlightBean.getArr_time());
        bean2.setDpt_city_name(s1);
        bean2.setAirline_name(firstFlightBean.getAirline_name());
        bean2.setAirline(firstFlightBean.getAirline());
        bean2.setFlight_no(firstFlightBean.getFlight_no());
        bean2.setDpt_airport_name(firstFlightBean.getDpt_airport_name());
        bean2.setDpt_terminal(firstFlightBean.getDpt_terminal());
        bean2.setArr_airport_name(firstFlightBean.getArr_airport_name());
        bean2.setArr_terminal(firstFlightBean.getArr_terminal());
        bean2.setIs_code_share(firstFlightBean.isIs_code_share());
        bean2.setShare_airline_name(firstFlightBean.getShare_airline_name());
        bean2.setShare_flight_no(firstFlightBean.getShare_flight_no());
        bean2.setPlane_size(firstFlightBean.getPlane_size());
        bean2.setPlane_type(firstFlightBean.getPlane_type());
        bean2.setIs_food(firstFlightBean.isIs_food());
        bean2.setStop_city(firstFlightBean.getStop_city());
        // air_line_sale_flag uses the same source test as the guan icon, and base_cabin carries
        // the cabin name here.
        bean2.setAir_line_sale_flag(firstCabinBean.getSource().equals("1") ||
                firstCabinBean.getSource().equals("3"));
        bean2.setCabin(firstCabinBean.getCabin());
        bean2.setBase_cabin(firstCabinBean.getCabin_name());
        bean2.setDiscount(firstCabinBean.getDiscount());
        list3.add(bean2);

        if (type != 0) {
            if (type == 2) {
                bean1.setFlight_type("3");
            } else {
                bean1.setFlight_type("2");
            }
            PlaneOrderDetailResultBean.SegmentListBean bean3 = new PlaneOrderDetailResultBean.SegmentListBean();
            bean3.setDpt_time(secondFlightBean.getDpt_time());
            bean3.setArr_time(secondFlightBean.getArr_time());
            bean3.setDpt_city_name(s2);
            bean3.setAirline_name(secondFlightBean.getAirline_name());
            bean3.setAirline(secondFlightBean.getAirline());
            bean3.setFlight_no(secondFlightBean.getFlight_no());
            bean3.setDpt_airport_name(secondFlightBean.getDpt_airport_name());
            bean3.setDpt_terminal(secondFlightBean.getDpt_terminal());
            bean3.setArr_airport_name(secondFlightBean.getArr_airport_name());
            bean3.setArr_terminal(secondFlightBean.getArr_terminal());
            bean3.setIs_code_share(secondFlightBean.isIs_code_share());
            bean3.setShare_airline_name(secondFlightBean.getShare_airline_name());
            bean3.setShare_flight_no(secondFlightBean.getShare_flight_no());
            bean3.setPlane_size(secondFlightBean.getPlane_size());
            bean3.setPlane_type(secondFlightBean.getPlane_type());
            bean3.setIs_food(secondFlightBean.isIs_food());
            bean3.setStop_city(secondFlightBean.getStop_city());
            bean3.setAir_line_sale_flag(secondCabinBean.getSource().equals("1") ||
                    secondCabinBean.getSource().equals("3"));
            bean3.setCabin(secondCabinBean.getCabin());
            bean3.setBase_cabin(secondCabinBean.getCabin_name());
            bean3.setDiscount(secondCabinBean.getDiscount());
            list3.add(bean3);
        }

        List<PlaneOrderDetailResultBean.PassengerListBean2> list2 = new ArrayList<>();
        for (MemberListResultBean.CommonPassengerBookInfosBean bean3 : chooseMemberList) {
            PlaneOrderDetailResultBean.PassengerListBean2 bean4 =
                    new PlaneOrderDetailResultBean.PassengerListBean2();

            // For certificate types other than 00, 02, 10 and 09, this display bean prefers
            // member_name and falls back to the English name, the reverse of the order request.
            if (!"00".equals(bean3.getCommon_passenger_certificates().get(0).getCertification_type()) &&
                    !"02".equals(bean3.getCommon_passenger_certificates().get(0).getCertification_type()) &&
                    !"10".equals(bean3.getCommon_passenger_certificates().get(0).getCertification_type()) &&
                    !"09".equals(bean3.getCommon_passenger_certificates().get(0).getCertification_type())) {
                if (!TextUtils.isEmpty(bean3.getMember_name())) {
                    bean4.setPsg_name(bean3.getMember_name());
                } else {
                    bean4.setPsg_name(bean3.getMember_english_name());
                }
            } else {
                bean4.setPsg_name(bean3.getMember_name());
            }

            bean4.setOut_reservation(bean3.getOut_reservation());
            bean4.setId_type(bean3.getCommon_passenger_certificates().get(0).getCertification_type());
            bean4.setId_no(bean3.getCommon_passenger_certificates().get(0).getCertification_number());
            bean4.setTelephone(bean3.getMember_phone());
            bean4.setDepartment_name(bean3.getDepartment_name());
            // An empty or missing cost name is shown as 未选择.
            bean4.setCost_center_name(TextUtils.isEmpty(bean3.getCost_name()) ? "未选择" : bean3.getCost_name());
            list2.add(bean4);
        }


        // Project name, remark and exceed reason are set only when present; the travel matter goes
        // into delivery_remark.
        if (projectId != -1) {
            bean1.setProject_name(projectTv.getText().toString());
        }
        if (!TextUtils.isEmpty(messageEt.getText().toString())) {
            bean1.setDelivery_remark(messageEt.getText().toString());
        }
        if (is_exceed) {
            bean1.setExceed_remark(reason);
        }

        // Contacts are joined the same way as in orderRequest, stopping at the first incomplete
        // entry.
        StringBuffer sb1 = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        for (int i = 0; i < personList.size(); i++) {
            if (!TextUtils.isEmpty(personList.get(i).getName()) &&
                    !TextUtils.isEmpty(personList.get(i).getPhone())) {
                if (i == 0) {
                    sb1.append(personList.get(i).getName());
                    sb2.append(personList.get(i).getPhone());
                } else {
                    sb1.append(",");
                    sb1.append(personList.get(i).getName());
                    sb2.append(",");
                    sb2.append(personList.get(i).getPhone());
                }
            } else {
                break;
            }
        }
        bean1.setContact(sb1.toString());
        bean1.setContact_phone(sb2.toString());

        bean.setAir_ticket_order_info(bean1);
        bean.setSegment_list(list3);
        bean.setPassenger_list2(list2);

        orderRequest(is_exceed, id, reason, bean);
    }
}
