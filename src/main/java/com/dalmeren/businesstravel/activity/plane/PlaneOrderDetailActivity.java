/*
 * Shows one flight order in detail and runs the actions its status allows. getOrderDetail posts
 * the order number and, on success, stores the reply in the bean field and calls initData.
 * initData fills the header, one or two segment cards, passengers, refund total, contacts and
 * payment, then calls showBtn to set the bottom buttons from order_status. Taps arrive in onClick,
 * and results from the price-detail screen started in goPriceDetailActivity arrive in
 * onActivityResult, which repeats the same status-driven left and right button choices.
 * Cancelling, sending for review and confirming a zero-fee rebooking each request the detail again
 * so the screen is rebuilt.
 */
package com.dalmeren.businesstravel.activity.plane;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.MainApplication;
import com.dalmeren.businesstravel.activity.CommonWebViewActivity;
import com.dalmeren.businesstravel.activity.NewPDFActivity;
import com.dalmeren.businesstravel.activity.PayActivity;
import com.dalmeren.businesstravel.activity.examine.ExamineDetailActivity;
import com.dalmeren.businesstravel.adapter.OrderDetailContactAdapter;
import com.dalmeren.businesstravel.adapter.PlaneOrderDetailMemberAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.ContactListBean;
import com.dalmeren.businesstravel.bean.request.BasicRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneLuggageRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneRuleRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneTicketRequestBean;
import com.dalmeren.businesstravel.bean.respone.BasicResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneInsuranceResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneLuggageResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneRuleResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneStopResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneVerifyPriceBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.hotel.bean.VerifyChangingFee;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.AppUtil;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.MyUtils;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.QuickClickUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.MyListView;
import com.dalmeren.businesstravel.widget.SignKeyWordTextView;
import com.jaychang.st.SimpleText;
import com.nortenex.niubi.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is its own View.OnClickListener, so every view registered with this in initData is
 * handled by the single onClick switch on view id.
 */
public class PlaneOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Names ending in 1 belong to the first segment card cv1 and names ending in 2 to the second
     * card cv2. smallLayout is the collapsed row and bigLayout the expanded one; onClick swaps
     * their visibility when smallLayout or clickLayout is tapped.
     */
    private RelativeLayout smallLayout1, smallLayout2, bigLayout1, bigLayout2, clickLayout1, clickLayout2, projectLayout, msgLayout, overStandardLayout;
    /**
     * tv1/tv11 and tv2/tv22 carry the leg labels, and infoTv1/infoTv11 the short and long header
     * texts. goPayActivity reads infoTv1, the time views, airlineTv1 and the port views back as
     * text, so their formats are shared with that method.
     */
    private TextView tv1, tv2, tv11, tv22, tv111, tv222, infoTv1, infoTv11, infoTv2, infoTv22, dTimeTv1, aTimeTv1, dPortTv1, aPortTv1, airlineTv1, planeTv1, foodTv1, cabinTv1, cabinLTv1, discountTv1, stopTv1, ruleTv1, dTimeTv2, aTimeTv2, dPortTv2, aPortTv2, airlineTv2, planeTv2, foodTv2, cabinTv2, cabinLTv2, discountTv2, stopTv2, ruleTv2, payChannelTv, payTv, priceTv, detailTv, btn, btn1;
    private SignKeyWordTextView shareTv1, shareTv2;
    private ImageView logoIv1, logoIv2, statusIv;
    private TextView rejectReasonTv;
    private TextView orderNumTv, examineNumTv, orderPersonTv, orderTimeTv;
    private MyListView passengerLv, contactLv;
    private TextView projectTv, msgTv, overStandardTv;
    private RelativeLayout payLayout;
    private TextView changingTv, refundTv, eleTv, checkTv;
    private CardView cv1, cv2;
    private PlaneOrderDetailMemberAdapter passengerAdapter;
    private OrderDetailContactAdapter contactAdapter;
    private RelativeLayout refundLayout;
    private TextView refundMoneyTv;
    /**
     * Order number taken from the intent's "order_no" extra in initView and replaced in
     * onNewIntent. It is sent as order_no or order_id by the detail, cancel, review, itinerary and
     * rebooking requests and passed to the payment screen.
     */
    private String order_no;
    /**
     * Copied from the last detail response in initData and null before the first one arrives.
     * showBtn, onClick and onActivityResult all switch on it, and a switch on a null String
     * throws, so those paths rely on a detail response having been handled first.
     */
    private String order_status;
    private LinearLayout changingLayout;
    /**
     * Latest order detail response, replaced on each successful getOrderDetail. It is handed whole
     * to the refund, rebooking and price-detail screens and to the popups. Several request methods
     * declare a local named bean that shadows this field, which is why getOrderDetail and
     * getEleVoucher qualify it.
     */
    private PlaneOrderDetailResultBean bean;
    /**
     * Panel inside this layout, shown by verifyChangingFee when the quoted change fee differs from
     * the rule fee; its cancel text hides it again and its confirm text goes to payment.
     */
    private ConstraintLayout verifyDialog;
    private TextView changeTv, cancelTv, confirmTv;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        order_no = intent.getStringExtra("order_no");
        getOrderDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. The result comes from the price-detail screen started with
        // request code 0; its "btn" extra equal to "l" stands for that screen's left button and
        // any other value for the right one. The branches mirror the btn1 and btn cases in
        // onClick, so a change to one should be matched in the other.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {//确定
            if (data.getStringExtra("btn").equals("l")) {//左边的按钮点击
                // Only statuses "00" and "1" give the left button an action, a confirm dialog that
                // cancels the order; these are also the only statuses for which showBtn shows
                // btn1.
                switch (order_status) {
                    case "00":
                    case "1":
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("确认取消订单？");
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                orderCancel();
                            }
                        });
                        builder.show();
                        break;
                }
            } else {//右边的按钮
                // Right button: "00" sends the order for review, "0" asks before cancelling, and
                // "1" pays or rebooks. "12" to "17" hit an empty case, and statuses with no case
                // such as "2" or "-1" also do nothing here, unlike onClick, which opens the price
                // detail for them.
                switch (order_status) {
                    case "00":
                        createExamineOrder();
                        break;
                    case "12":
                    case "13":
                    case "14":
                    case "15":
                    case "16":
                    case "17":
                        break;
                    case "0":
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("确认取消订单？");
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                orderCancel();
                            }
                        });
                        builder.show();
                        break;
                    case "1":
                        // An empty parent order number marks a fresh booking, which goes straight
                        // to payment. A non-empty one marks a rebooking order (改签), whose fee is
                        // checked by verifyChangingFee before any payment.
                        if (TextUtils.isEmpty(bean.getAir_ticket_order_info().getParent_order_no())) {//支付
                            goPayActivity();
                        } else {//改签
                            verifyChangingFee();
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void initToolBar() {
        // The shared toolbar is hidden and the layout's own back and refresh views take over;
        // refresh simply re-runs getOrderDetail.
        mCommonToolbar.setVisibility(View.GONE);
        setToolBar();
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.refresh).setOnClickListener(v -> getOrderDetail());
    }

    @Override
    public void initView() {
        // Views are looked up through two R classes, the fully qualified
        // com.dalmeren.businesstravel.R and the imported R; the id each lookup uses must exist in
        // the layout given by getContentResId.
        verifyDialog = findViewById(com.dalmeren.businesstravel.R.id.verify_dialog);
        changeTv = findViewById(com.dalmeren.businesstravel.R.id.change_tv);
        cancelTv = findViewById(com.dalmeren.businesstravel.R.id.cancel_tv);
        confirmTv = findViewById(com.dalmeren.businesstravel.R.id.confirm_tv);
        orderNumTv = findViewById(R.id.order_num_tv);
        examineNumTv = findViewById(R.id.examine_num_tv);
        orderPersonTv = findViewById(R.id.order_person_tv);
        orderTimeTv = findViewById(R.id.order_time_tv);
        statusIv = findViewById(R.id.status_iv);
        rejectReasonTv = findViewById(com.dalmeren.businesstravel.R.id.reject_reason_tv);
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
        passengerLv = findViewById(R.id.member_lv);
        refundLayout = findViewById(com.dalmeren.businesstravel.R.id.refund_layout);
        refundMoneyTv = findViewById(com.dalmeren.businesstravel.R.id.refund_money_tv);
        projectLayout = findViewById(R.id.project_layout);
        msgLayout = findViewById(R.id.msg_layout);
        overStandardLayout = findViewById(R.id.over_standard_layout);
        projectTv = findViewById(R.id.project_tv);
        msgTv = findViewById(R.id.msg_tv);
        overStandardTv = findViewById(R.id.over_standard_tv);
        contactLv = findViewById(R.id.contact_lv);
        // The contact adapter is created once here and only refilled in initData, whereas the
        // passenger adapter is rebuilt on every load.
        contactAdapter = new OrderDetailContactAdapter(mContext, false);
        contactLv.setAdapter(contactAdapter);
        changingLayout = findViewById(com.dalmeren.businesstravel.R.id.changing_layout);
        changingTv = findViewById(com.dalmeren.businesstravel.R.id.changing_tv);
        refundTv = findViewById(com.dalmeren.businesstravel.R.id.refund_tv);
        eleTv = findViewById(com.dalmeren.businesstravel.R.id.ele_tv);
        checkTv = findViewById(com.dalmeren.businesstravel.R.id.check_tv);
        // Only the order number is read here; no request is sent until onResume.
        order_no = getIntent().getStringExtra("order_no");
    }

    @Override
    protected void onResume() {
        // Runs on first display and on each return from another screen, so the order is refetched
        // after the payment, refund, rebooking or price screens close and the buttons reflect the
        // new status.
        super.onResume();
        //查看详情
        getOrderDetail();
    }

    /**
     * Sends the member id and order number as a JSON string, runs the call on an IO thread and
     * handles the reply on the main thread. A success code stores the data and rebuilds the screen
     * via initData; the token code sends the user to Login; any other code shows the server
     * message; a null response shows a generic server-error toast. Transport errors go to error
     * from the base class.
     */
    public void getOrderDetail() {
        BasicRequestBean bean = new BasicRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setOrder_no(order_no);
        Gson gson = new Gson();
        String data = gson.toJson(bean);
        showProDialog();
        UserRetrofit.builder().planeOrderDetail(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<PlaneOrderDetailResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<PlaneOrderDetailResultBean> responseBean) {
                dismissProDialog();
                if (responseBean != null) {
                    if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {//成功
                        // Qualified with the class name because the local request object named
                        // bean shadows the field inside this method.
                        PlaneOrderDetailActivity.this.bean = responseBean.getData();
                        initData();
                    } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {//登录失效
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
     * Fills every view from the bean field. It expects at least one segment, non-null order, pay
     * and passenger info, and departure and arrival times of the form "yyyy-MM-dd HH:mm". The
     * optional blocks (reject reason, code share, stop, special-fare icon, project, remark,
     * over-standard, refund) are only ever made visible here, so a later load that lacks one
     * leaves the view as the previous load left it.
     */
    private void initData() {
        // The title suffix follows is_private: 因私 for personal travel, 因公 for business travel.
        mCommonToolbar.setCenterTitle(bean.getAir_ticket_order_info().isIs_private() ? "订单详情-因私" : "订单详情-因公");
        orderNumTv.setText("订单编号：" + bean.getAir_ticket_order_info().getOrder_no());
        orderNumTv.setOnClickListener(this);
        orderPersonTv.setText("预订人：" + bean.getAir_ticket_order_info().getBook_member_name() + "-" + bean.getAir_ticket_order_info().getDepartment_name());
        orderTimeTv.setText("预订时间：" + bean.getAir_ticket_order_info().getOrder_time());
        // The approval number row appears only when the order carries an apply_id; tapping it
        // opens ExamineDetailActivity with flag "0", the apply id and the handle id.
        if (!TextUtils.isEmpty(bean.getAir_ticket_order_info().getApply_id())) {
            examineNumTv.setVisibility(View.VISIBLE);
            examineNumTv.setOnClickListener(v -> startActivity(new Intent(mContext, ExamineDetailActivity.class).putExtra("flag", "0").putExtra("id", bean.getAir_ticket_order_info().getApply_id()).putExtra("h_id", bean.getAir_ticket_order_info().getHandle_id())));
        } else {
            examineNumTv.setVisibility(View.GONE);
        }
        order_status = bean.getAir_ticket_order_info().getOrder_status();//订单状态
        // Each known status string picks its own status image; a status with no case keeps
        // whatever image was shown before. Status "-1" also shows the reject-reason text, whose
        // tap opens a popup with the approval number, approver and reason.
        switch (order_status) {
            case "00":
                statusIv.setImageResource(com.dalmeren.businesstravel.R.mipmap.plane_order00);
                break;
            case "0":
                statusIv.setImageResource(com.dalmeren.businesstravel.R.mipmap.plane_order0);
                break;
            case "1":
                statusIv.setImageResource(com.dalmeren.businesstravel.R.mipmap.plane_order1);
                break;
            case "2":
                statusIv.setImageResource(com.dalmeren.businesstravel.R.mipmap.plane_order2);
                break;
            case "4":
                statusIv.setImageResource(com.dalmeren.businesstravel.R.mipmap.plane_order4);
                break;
            case "5":
                statusIv.setImageResource(com.dalmeren.businesstravel.R.mipmap.plane_order5);
                break;
            case "6":
                statusIv.setImageResource(com.dalmeren.businesstravel.R.mipmap.plane_order6);
                break;
            case "-1":
                statusIv.setImageResource(com.dalmeren.businesstravel.R.mipmap.plane_order_1);
                rejectReasonTv.setVisibility(View.VISIBLE);
                rejectReasonTv.setOnClickListener(v -> PopupWindowUtils.showRejectReason(mContext, cv1, bean.getAir_ticket_order_info().getApproval_number(), bean.getAir_ticket_order_info().getApproval_person(), bean.getAir_ticket_order_info().getReject_reason()));
                break;
            case "12":
                statusIv.setImageResource(com.dalmeren.businesstravel.R.mipmap.plane_order12);
                break;
            case "13":
                statusIv.setImageResource(com.dalmeren.businesstravel.R.mipmap.plane_order13);
                break;
            case "14":
                statusIv.setImageResource(com.dalmeren.businesstravel.R.mipmap.plane_order14);
                break;
            case "15":
                statusIv.setImageResource(com.dalmeren.businesstravel.R.mipmap.plane_order15);
                break;
            case "16":
                statusIv.setImageResource(com.dalmeren.businesstravel.R.mipmap.plane_order16);
                break;
            case "17":
                statusIv.setImageResource(com.dalmeren.businesstravel.R.mipmap.plane_order17);
                break;
        }
        //航线详情，第一段
        List<PlaneOrderDetailResultBean.SegmentListBean> list_t = bean.getSegment_list();
        // get(0) needs a non-empty segment list; the first card is filled unconditionally.
        PlaneOrderDetailResultBean.SegmentListBean segment1 = list_t.get(0);
        StringBuffer s1 = new StringBuffer();
        // The date part before the space loses its first five characters, the year and dash, so
        // "yyyy-MM-dd HH:mm" becomes "MM-dd".
        s1.append(segment1.getDpt_time().split(" ")[0].substring(5)).append(" ");
        String week1 = "";
        try {
            // The weekday is formatted with pattern "E" after parsing the full departure time. If
            // parsing fails the weekday stays empty and the header just gets an extra space
            // instead of failing.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            week1 = DateUtils.formatDate("E", sdf.parse(segment1.getDpt_time()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The header text is "MM-dd weekday DepartureCity-ArrivalCity " with single spaces.
        // goPayActivity splits infoTv1 on spaces and takes items 0, 1 and 2, so this order and
        // these separators must be kept.
        s1.append(week1).append(" ").append(segment1.getDpt_city_name()).append("-").append(segment1.getArr_city_name()).append(" ");
        infoTv1.setText(s1);
        tv111.setText(DateUtils.getDatePoor(segment1.getDpt_time(), segment1.getArr_time()));
        StringBuffer s2 = new StringBuffer();
        // The long header repeats the short one and adds the airline name and flight number, for
        // the collapsed row infoTv11.
        s2.append(segment1.getDpt_time().split(" ")[0].substring(5)).append(" ").append(week1).append(" ").append(segment1.getDpt_city_name()).append("-").append(segment1.getArr_city_name()).append(" ").append(segment1.getAirline_name()).append(" ").append(segment1.getFlight_no());
        infoTv11.setText(s2);
        // Airline-site special fares (官网特价) put the guan icon at the right end of both header
        // texts.
        if (segment1.isAir_line_sale_flag()) {//官网特价
            Drawable drawable1 = getResources().getDrawable(com.dalmeren.businesstravel.R.mipmap.guan);
            infoTv1.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
            infoTv11.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(com.dalmeren.businesstravel.R.mipmap.guan), null);
        }
        // split(" ")[1] keeps the "HH:mm" part; a time without a space would throw
        // ArrayIndexOutOfBoundsException here.
        dTimeTv1.setText(segment1.getDpt_time().split(" ")[1]);
        aTimeTv1.setText(segment1.getArr_time().split(" ")[1]);
        // The terminal is appended straight after the airport name with no separator;
        // goPayActivity later drops it by cutting the port text at the first "T".
        if (!TextUtils.isEmpty(segment1.getDpt_terminal())) {
            dPortTv1.setText(segment1.getDpt_airport_name() + segment1.getDpt_terminal());
        } else {
            dPortTv1.setText(segment1.getDpt_airport_name());
        }
        if (!TextUtils.isEmpty(segment1.getArr_terminal())) {
            aPortTv1.setText(segment1.getArr_airport_name() + segment1.getArr_terminal());
        } else {
            aPortTv1.setText(segment1.getArr_airport_name());
        }
        // If the activity is already finishing, the rest of initData is skipped, including the
        // listeners and the call to showBtn at the end.
        if (mContext == null || mContext.isFinishing()) return;
        MyUtils.showAirlineLogo(mContext, logoIv1, segment1.getAirline());//航司logo
        airlineTv1.setText(segment1.getAirline_name() + " " + segment1.getFlight_no());
        // For a code-share flight the line 实际承运 shows the operating airline and its flight number.
        if (segment1.isIs_code_share()) {//共享航班
            shareTv1.setVisibility(View.VISIBLE);
            shareTv1.setText("实际承运：" + segment1.getShare_airline_name() + segment1.getShare_flight_no());
        }
        if (!TextUtils.isEmpty(segment1.getPlane_size())) {
            planeTv1.setText(segment1.getPlane_type() + segment1.getPlane_size());
        } else {
            planeTv1.setText(segment1.getPlane_type());
        }
        String food1 = segment1.isIs_food() ? "有餐食" : "无餐食";
        foodTv1.setText(food1);
        cabinTv1.setText(segment1.getCabin_name());
        cabinLTv1.setText("/" + segment1.getCabin());
        // The discount string is parsed as a number on a scale of 10. For example "10" shows 全价
        // (full fare) in grey, "0" shows nothing, "8.5" shows "8.5折" in orange, and anything above
        // 10 is shown as a percentage in grey. A non-numeric or null discount throws here.
        double discount1 = Double.parseDouble(segment1.getDiscount());
        if (discount1 == 10) {
            discountTv1.setText("全价");
            discountTv1.setTextColor(mContext.getResources().getColor(com.dalmeren.businesstravel.R.color.color_666666));
        } else if (discount1 == 0) {
            discountTv1.setText("");
        } else if (discount1 < 10) {
            discountTv1.setText(discount1 + "折");
            discountTv1.setTextColor(mContext.getResources().getColor(com.dalmeren.businesstravel.R.color.color_fe8f00));
        } else {
            // The fraction is kept before the int cast: 12.5 becomes 125 = "125%".
            discountTv1.setText((int) (discount1 * 10) + "%");
            discountTv1.setTextColor(mContext.getResources().getColor(com.dalmeren.businesstravel.R.color.color_666666));
        }
        // Tapping the rule text loads the refund and change rules for this segment, then its
        // luggage, through getPlaneRule and getLuggage.
        ruleTv1.setOnClickListener(v -> getPlaneRule(segment1));//退改签
        //经停
        if (segment1.getStop_city() != null) {
            stopTv1.setVisibility(View.VISIBLE);
            if (segment1.getAirline().equals("9C") || segment1.getAirline().equals("AQ")) {
                stopTv1.setTextColor(ContextCompat.getColor(mContext, com.dalmeren.businesstravel.R.color.color_999999));
            } else {
                stopTv1.setTextColor(ContextCompat.getColor(mContext, com.dalmeren.businesstravel.R.color.color_208cff));
                stopTv1.setOnClickListener(v -> getPlaneStop(segment1.isIs_code_share() ? segment1.getShare_flight_no() : segment1.getFlight_no(), segment1.getDpt_time().split(" ")[0]));
            }
        }
        //第二段
        if (list_t.size() > 1) {
            PlaneOrderDetailResultBean.SegmentListBean segment2 = list_t.get(1);
            cv2.setVisibility(View.VISIBLE);
            if (TextUtils.equals("3", bean.getAir_ticket_order_info().getFlight_type())) {
                tv1.setText("第1程");
                tv11.setText("第1程");
                tv2.setText("第2程");
                tv22.setText("第2程");
            } else {
                tv1.setText("去程");
                tv11.setText("去程");
                tv2.setText("返程");
                tv22.setText("返程");
            }
            // The second card is filled in the same way as the first, so a change to either block
            // needs the same change in the other.
            StringBuffer s12 = new StringBuffer();
            s12.append(segment2.getDpt_time().split(" ")[0].substring(5)).append(" ");
            String week2 = "";
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                week2 = DateUtils.formatDate("E", sdf.parse(segment2.getDpt_time()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            s12.append(week2).append(" ").append(segment2.getDpt_city_name()).append("-").append(segment2.getArr_city_name()).append(" ");
            infoTv2.setText(s12);
            tv222.setText(DateUtils.getDatePoor(segment2.getDpt_time(), segment2.getArr_time()));
            StringBuffer s22 = new StringBuffer();
            s22.append(segment2.getDpt_time().split(" ")[0].substring(5)).append(" ").append(week2).append(" ").append(segment2.getDpt_city_name()).append("-").append(segment2.getArr_city_name()).append(" ").append(segment2.getAirline_name()).append(" ").append(segment2.getFlight_no());
            infoTv22.setText(s22);
            if (segment2.isAir_line_sale_flag()) {//官网特价
                Drawable drawable2 = getResources().getDrawable(com.dalmeren.businesstravel.R.mipmap.guan);
                infoTv2.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
                infoTv22.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(com.dalmeren.businesstravel.R.mipmap.guan), null);
            }
            dTimeTv2.setText(segment2.getDpt_time().split(" ")[1]);
            aTimeTv2.setText(segment2.getArr_time().split(" ")[1]);
            if (!TextUtils.isEmpty(segment2.getDpt_terminal())) {
                dPortTv2.setText(segment2.getDpt_airport_name() + segment2.getDpt_terminal());
            } else {
                dPortTv2.setText(segment2.getDpt_airport_name());
            }
            if (!TextUtils.isEmpty(segment2.getArr_terminal())) {
                aPortTv2.setText(segment2.getArr_airport_name() + segment2.getArr_terminal());
            } else {
                aPortTv2.setText(segment2.getArr_airport_name());
            }
            // A finishing activity stops here as well, so the listeners and buttons below are not
            // set up.
            if (mContext == null || mContext.isFinishing()) return;
            MyUtils.showAirlineLogo(mContext, logoIv2, segment2.getAirline());//航司logo
            airlineTv2.setText(segment2.getAirline_name() + " " + segment2.getFlight_no());
            if (segment2.isIs_code_share()) {//共享航班
                shareTv2.setVisibility(View.VISIBLE);
                shareTv2.setText("实际承运：" + segment2.getShare_airline_name() + segment2.getShare_flight_no());
            }
            if (!TextUtils.isEmpty(segment2.getPlane_size())) {
                planeTv2.setText(segment2.getPlane_type() + segment2.getPlane_size());
            } else {
                planeTv2.setText(segment2.getPlane_type());
            }
            String food2 = segment2.isIs_food() ? "有餐食" : "无餐食";
            foodTv2.setText(food2);
            cabinTv2.setText(segment2.getCabin_name());
            cabinLTv2.setText("/" + segment2.getCabin());
            double discount2 = Double.parseDouble(segment2.getDiscount());
            if (discount2 == 10) {
                discountTv2.setText("全价");
                discountTv2.setTextColor(mContext.getResources().getColor(com.dalmeren.businesstravel.R.color.color_666666));
            } else if (discount2 == 0) {
                discountTv2.setText("");
            } else if (discount2 < 10) {
                discountTv2.setText(discount2 + "折");
                discountTv2.setTextColor(mContext.getResources().getColor(com.dalmeren.businesstravel.R.color.color_fe8f00));
            } else {
                // Above 10 the value is shown as a percentage: 11.5 becomes 115, shown as "115%".
                discountTv2.setText((int) (discount2 * 10) + "%");
                discountTv2.setTextColor(mContext.getResources().getColor(com.dalmeren.businesstravel.R.color.color_666666));
            }
            ruleTv2.setOnClickListener(v -> getPlaneRule(segment2));//退改签
            //经停
            if (segment2.getStop_city() != null) {
                stopTv2.setVisibility(View.VISIBLE);
                if (segment2.getAirline().equals("9C") || segment2.getAirline().equals("AQ")) {
                    stopTv2.setTextColor(ContextCompat.getColor(mContext, com.dalmeren.businesstravel.R.color.color_999999));
                } else {
                    stopTv2.setTextColor(ContextCompat.getColor(mContext, com.dalmeren.businesstravel.R.color.color_208cff));
                    stopTv2.setOnClickListener(v -> getPlaneStop(segment2.isIs_code_share() ? segment2.getShare_flight_no() : segment2.getFlight_no(), segment2.getDpt_time().split(" ")[0]));
                }
            }
        }
        // These listeners are registered on every load; registering them again with the same
        // listener just replaces the earlier one.
        clickLayout1.setOnClickListener(this);
        smallLayout1.setOnClickListener(this);
        clickLayout2.setOnClickListener(this);
        smallLayout2.setOnClickListener(this);
        changingTv.setOnClickListener(this);
        refundTv.setOnClickListener(this);
        eleTv.setOnClickListener(this);
        checkTv.setOnClickListener(this);
        //乘机人
        passengerAdapter = new PlaneOrderDetailMemberAdapter(mContext, bean.getAir_ticket_order_info().getFlight_type(), false);
        passengerLv.setAdapter(passengerAdapter);
        if (!TextUtils.isEmpty(bean.getAir_ticket_order_info().getParent_order_no())) {//改签订单
            passengerAdapter.setChangeOrder();
        }
        passengerAdapter.setData(bean.getPassenger_list2());
        //退票详情
        if (bean.getTui_piao_process_record_info_list() != null && bean.getTui_piao_process_record_info_list().size() > 0) {
            refundLayout.setVisibility(View.VISIBLE);
            int deduct_amount = 0, return_amount = 0;
            for (int i = 0; i < bean.getTui_piao_process_record_info_list().size(); i++) {
                deduct_amount += Double.parseDouble(bean.getTui_piao_process_record_info_list().get(i).getDeduct_amount());
                return_amount += Double.parseDouble(bean.getTui_piao_process_record_info_list().get(i).getReturn_amount());
            }
            // The totals are stored on the first record so that the refund popup, which receives
            // the whole bean, can read them from there.
            bean.getTui_piao_process_record_info_list().get(0).setTotal_deduct_amount(deduct_amount + "");
            bean.getTui_piao_process_record_info_list().get(0).setTotal_return_amount(return_amount + "");
            refundMoneyTv.setText("¥" + return_amount);
            refundLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupWindowUtils.showPlaneRefundDetail(mContext, cv1, bean);
                }
            });
        }
        if (!TextUtils.isEmpty(bean.getAir_ticket_order_info().getProject_name())) {
            projectLayout.setVisibility(View.VISIBLE);
            projectTv.setText(bean.getAir_ticket_order_info().getProject_name());
        }
        if (!TextUtils.isEmpty(bean.getAir_ticket_order_info().getDelivery_remark())) {
            msgLayout.setVisibility(View.VISIBLE);
            msgTv.setText(bean.getAir_ticket_order_info().getDelivery_remark());
        }
        if (!TextUtils.isEmpty(bean.getAir_ticket_order_info().getExceed_remark())) {
            overStandardLayout.setVisibility(View.VISIBLE);
            overStandardTv.setText(bean.getAir_ticket_order_info().getExceed_remark());
        }
        // Contact names and phones arrive as parallel comma-separated strings. With names "A,B"
        // and phones "1,2" the loop builds two rows, A with 1 and B with 2. The phone string needs
        // at least as many parts as the name string, or the index lookup throws.
        final String contact_s = bean.getAir_ticket_order_info().getContact();
        final String phone_s = bean.getAir_ticket_order_info().getContact_phone();
        List<ContactListBean.ContactPerson> list_s = new ArrayList<>();
        if (contact_s.contains(",")) {//多个联系人
            for (int i = 0; i < contact_s.split(",").length; i++) {
                ContactListBean.ContactPerson beanS = new ContactListBean.ContactPerson();
                beanS.setName(contact_s.split(",")[i]);
                beanS.setPhone(phone_s.split(",")[i]);
                list_s.add(beanS);
            }
        } else {
            ContactListBean.ContactPerson beanS = new ContactListBean.ContactPerson();
            beanS.setName(contact_s);
            beanS.setPhone(phone_s);
            list_s.add(beanS);
        }
        contactAdapter.setData(list_s);
        //支付信息
        payLayout = findViewById(com.dalmeren.businesstravel.R.id.pay_layout);
        payChannelTv = findViewById(com.dalmeren.businesstravel.R.id.pay_channel_tv);
        payTv = findViewById(com.dalmeren.businesstravel.R.id.pay_tv);
        // Pay type codes are paired to labels: "1" and "27" 支付宝 (Alipay), "4" and "28" 微信
        // (WeChat), "5" and "29" 月结 (monthly settlement), "10" and "26" 在线支付 (online payment), and
        // any other code 其他 (other). An empty pay type shows 未支付 (unpaid) and hides the whole pay
        // row.
        String pay_type = bean.getAir_ticket_pay_info().getPay_type();
        if (!TextUtils.isEmpty(pay_type)) {
            switch (pay_type) {
                case "1":
                case "27":
                    payChannelTv.setText("支付宝");
                    break;
                case "4":
                case "28":
                    payChannelTv.setText("微信");
                    break;
                case "5":
                case "29":
                    payChannelTv.setText("月结");
                    break;
                case "10":
                case "26":
                    payChannelTv.setText("在线支付");
                    break;
                default:
                    payChannelTv.setText("其他");
            }
        } else {
            payChannelTv.setText("未支付");
            payLayout.setVisibility(View.GONE);
        }
        // Trailing zeros are trimmed by plain text replacement: "120.00" becomes "120" and "120.0"
        // becomes "120", while "120.5" is left as it is.
        payTv.setText("¥ " + bean.getAir_ticket_pay_info().getOrder_amount().replace(".00", "").replace(".0", ""));
        priceTv = findViewById(R.id.price_tv);
        detailTv = findViewById(R.id.detail_tv);
        btn = findViewById(R.id.btn);
        btn1 = findViewById(R.id.btn1);
        priceTv.setText(bean.getAir_ticket_order_info().getOrder_price().replace(".00", "").replace(".0", ""));
        detailTv.setOnClickListener(this);
        btn.setOnClickListener(this);
        btn1.setOnClickListener(this);
        // The buttons are set last because showBtn reads detailTv, btn and btn1, which are only
        // looked up just above.
        showBtn();
    }

    /**
     * Sets the bottom buttons from order_status. "00" shows 立即送审 (send for review) with a cancel
     * button, "1" shows pay or confirm rebooking with a cancel button, "0" shows cancel alone, and
     * the listed closed statuses show 查看明细 (view breakdown). "15", "16", "17" and "5" also show
     * check-in. A status with no case leaves the buttons as they were. The rebooking, refund and
     * itinerary links then depend on the passengers' tickets.
     */
    private void showBtn() {
        switch (order_status) {
            case "00":
                btn.setText("立即送审");
                btn.setBackgroundColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_fe8f00));
                btn1.setText("取消订单");
                btn1.setBackgroundColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_208cff));
                detailTv.setVisibility(View.VISIBLE);
                btn.setVisibility(View.VISIBLE);
                btn1.setVisibility(View.VISIBLE);
                checkTv.setVisibility(View.GONE);
                break;
            case "12":
            case "13":
            case "14":
            case "2":
            case "4":
            case "6":
            case "-1":
                // For these statuses the detail text is hidden and btn itself opens the price
                // detail through onClick.
                btn.setBackgroundColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_208cff));
                btn.setText("查看明细");
                btn.setVisibility(View.VISIBLE);
                detailTv.setVisibility(View.GONE);
                btn1.setVisibility(View.GONE);
                checkTv.setVisibility(View.GONE);
                break;
            case "15":
            case "16":
            case "17":
            case "5":
                btn.setBackgroundColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_208cff));
                btn.setText("查看明细");
                btn.setVisibility(View.VISIBLE);
                detailTv.setVisibility(View.GONE);
                btn1.setVisibility(View.GONE);
                checkTv.setVisibility(View.VISIBLE);
                break;
            case "1":
                // A parent order number means this unpaid order is a rebooking, so the main button
                // reads 确认改签 (confirm rebooking) instead of 立即支付 (pay now); onClick makes the same
                // test to choose the action.
                if (!TextUtils.isEmpty(bean.getAir_ticket_order_info().getParent_order_no())) {//改签支付
                    btn.setText("确认改签");
                } else {
                    btn.setText("立即支付");
                }
                btn.setBackgroundColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_fe8f00));
                btn1.setText("取消订单");
                btn1.setBackgroundColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_208cff));
                detailTv.setVisibility(View.VISIBLE);
                btn.setVisibility(View.VISIBLE);
                btn1.setVisibility(View.VISIBLE);
                checkTv.setVisibility(View.GONE);
                break;
            case "0":
                btn.setText("取消订单");
                btn.setBackgroundColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_208cff));
                btn.setVisibility(View.VISIBLE);
                btn1.setVisibility(View.GONE);
                detailTv.setVisibility(View.VISIBLE);
                checkTv.setVisibility(View.GONE);
                break;
        }
        // Each passenger's refund_change_check_btn value is added up, and any positive total shows
        // both the rebooking and refund links; for example, values 0 and 1 give 1, so both show.
        // The itinerary link shows if any ticket of any passenger has status "02", "07" or "12".
        int refundCheckCount = 0;
        boolean eleTvShow = false;
        for (int i = 0; i < bean.getPassenger_list2().size(); i++) {
            refundCheckCount += bean.getPassenger_list2().get(i).getRefund_change_check_btn();
            for (int j = 0; j < bean.getPassenger_list2().get(i).getTicket_list().size(); j++) {
                if ("02".equals(bean.getPassenger_list2().get(i).getTicket_list().get(j).getTicket_status()) || "07".equals(bean.getPassenger_list2().get(i).getTicket_list().get(j).getTicket_status()) || "12".equals(bean.getPassenger_list2().get(i).getTicket_list().get(j).getTicket_status())) {
                    eleTvShow = true;
                }
            }
        }
        if (refundCheckCount > 0) {
            changingTv.setVisibility(View.VISIBLE);
            refundTv.setVisibility(View.VISIBLE);
        } else {
            changingTv.setVisibility(View.GONE);
            refundTv.setVisibility(View.GONE);
        }
        if (eleTvShow) {
            eleTv.setVisibility(View.VISIBLE);
        } else {
            eleTv.setVisibility(View.GONE);
        }
        // The row holding these links is hidden only when rebooking, itinerary and check-in are
        // all hidden. The refund link is not tested because it always has the same visibility as
        // the rebooking link.
        if (changingTv.getVisibility() == View.GONE && eleTv.getVisibility() == View.GONE && checkTv.getVisibility() == View.GONE) {
            changingLayout.setVisibility(View.GONE);
        }else {
            changingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for stop information for one flight number on one departure date and shows it in a
     * popup anchored to the first card. The progress dialog is shown and dismissed through
     * mContext.
     */
    private void getPlaneStop(String flt_no, String dpt_date) {
        PlaneTicketRequestBean bean = new PlaneTicketRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setDpt_date(dpt_date);
        bean.setFlight_no(flt_no);
        Gson gson = new Gson();
        String data = gson.toJson(bean);
        mContext.showProDialog();
        UserRetrofit.builder().planeStop(data).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<PlaneStopResultBean>() {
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
     * Builds the rule query from the segment: airline, cabin, departure time, flight number,
     * airports, source and the discount parsed to a double, with language "CHS" and search type
     * "1". On success the progress dialog is left open and the rule result is handed to
     * getLuggage, which dismisses it; every error branch dismisses it here.
     */
    private void getPlaneRule(PlaneOrderDetailResultBean.SegmentListBean flightBean) {
        PlaneRuleRequestBean bean = new PlaneRuleRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setAirline(flightBean.getAirline());
        bean.setCabin(flightBean.getCabin());
        bean.setLanguage_type("CHS");
        bean.setDpt_time(flightBean.getDpt_time());
        bean.setFlight_no(flightBean.getFlight_no());
        bean.setDpt_airport(flightBean.getDpt_airport());
        bean.setArr_airport(flightBean.getArr_airport());
        bean.setSource(flightBean.getSource());
        bean.setDiscount(Double.parseDouble(flightBean.getDiscount()));
        bean.setSearch_type("1");
        Gson gson = new Gson();
        String data = gson.toJson(bean);
        mContext.showProDialog();
        UserRetrofit.builder().planeRule(data).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<PlaneRuleResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<PlaneRuleResultBean> responseBean) {
                if (responseBean != null) {
                    if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                        // Rules and luggage are shown together, so the screen opens only after the
                        // second request succeeds.
                        getLuggage(responseBean.getData(), flightBean);
                    } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                        mContext.dismissProDialog();
                        Login();
                    } else {
                        mContext.dismissProDialog();
                        ToastUtil.showLong(responseBean.getRet_msg());
                    }
                } else {
                    mContext.dismissProDialog();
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
     * Second step after getPlaneRule: asks for luggage allowance by airline, cabin and base cabin.
     * On success it opens PlaneRuleLuggageActivity with the earlier rule result as "rule" and this
     * result as "luggage".
     */
    private void getLuggage(PlaneRuleResultBean ruleBean, PlaneOrderDetailResultBean.SegmentListBean flightBean) {
        PlaneLuggageRequestBean bean = new PlaneLuggageRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setAirline(flightBean.getAirline());
        bean.setCabin(flightBean.getCabin());
        bean.setCabin_type(flightBean.getBase_cabin());
        String data = new Gson().toJson(bean);
        mContext.showProDialog();
        UserRetrofit.builder().planeLuggage(data).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<PlaneLuggageResultBean>() {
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
     * Requests a check-in link with an empty body and opens it in the common web view titled 值机选座
     * (check-in and seat selection).
     */
    public void doCheckIn() {
        showProDialog();
        UserRetrofit.builder().planeCheckIn("").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<BasicResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<BasicResultBean> responseBean) {
                dismissProDialog();
                if (responseBean != null) {
                    if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                        // The typed response is turned back into JSON so that its "data" field can
                        // be read as a plain string; optString returns "" when the field is
                        // absent, and a parse failure is only logged.
                        String data_s = new Gson().toJson(responseBean);
                        try {
                            JSONObject rootObject = new JSONObject(data_s);
                            String url = rootObject.optString("data");
                            Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("title", "值机选座");
                            startActivity(intent);
                        } catch (Exception e) {
                            LogUtil.e("mxb", e.getMessage());
                        }
                    } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                        Login();
                        dismissProDialog();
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
     * Cancels the order. On success it reloads the detail, sends the local
     * "plane_order_status_refresh" broadcast so that order lists can refresh, closes the single,
     * double and low-price flight list screens through MainApplication, and then finishes this
     * screen.
     */
    public void orderCancel() {
        BasicRequestBean bean = new BasicRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setOrder_no(order_no);
        Gson gson = new Gson();
        String data = gson.toJson(bean);
        showProDialog();
        UserRetrofit.builder().planeOrderCancel(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<BasicResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<BasicResultBean> responseBean) {
                dismissProDialog();
                if (responseBean != null) {
                    if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                        ToastUtil.showLong("取消成功");
                        getOrderDetail();
                        //状态发生变化，刷新列表
                        Intent intent = new Intent("plane_order_status_refresh");
                        AppUtil.getLocalBroadcastManager(mContext).sendBroadcast(intent);
                        MainApplication.getInstance().finishActivity(PlaneSingleListActivity.class, PlaneDoubleListActivity.class, PlaneLowPriceActivity.class);
                        finish();
                    } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                        Login();
                        dismissProDialog();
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
     * Sends the order for review, passing the order number as order_id and no member id. On
     * success it reloads the detail and sends the same refresh broadcast as a cancel, but this
     * screen stays open.
     */
    public void createExamineOrder() {
        BasicRequestBean bean = new BasicRequestBean();
        bean.setOrder_id(order_no);
        Gson gson = new Gson();
        String data = gson.toJson(bean);
        showProDialog();
        UserRetrofit.builder().createExamineOrder(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<BasicResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<BasicResultBean> responseBean) {
                dismissProDialog();
                if (responseBean != null) {
                    if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                        ToastUtil.showLong("送审成功");
                        getOrderDetail();
                        //状态发生变化，刷新列表
                        Intent intent = new Intent("plane_order_status_refresh");
                        AppUtil.getLocalBroadcastManager(mContext).sendBroadcast(intent);
                    } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                        Login();
                        dismissProDialog();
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

    //价格详情
    private void goPriceDetailActivity() {
        // Opens the price breakdown. Insurance rows are copied into pre-checked insurance beans,
        // and fare, airport tax and fuel tax come from the first passenger's tickets. Both screens
        // are started with request code 0, so their left and right button results come back to
        // onActivityResult.
        if (bean == null) return;
        List<PlaneInsuranceResultBean.TripInsuranceInfosBean> listIn = new ArrayList<>();
        if (bean.getPrice_info().getInsurance_info_list() != null && bean.getPrice_info().getInsurance_info_list().size() > 0) {
            for (int i = 0; i < bean.getPrice_info().getInsurance_info_list().size(); i++) {
                PlaneInsuranceResultBean.TripInsuranceInfosBean beanI = new PlaneInsuranceResultBean.TripInsuranceInfosBean();
                beanI.setChecked(true);
                beanI.setInsurance_name(bean.getPrice_info().getInsurance_info_list().get(i).getInsurance_name());
                beanI.setCount(bean.getPrice_info().getInsurance_info_list().get(i).getInsurance_num());
                beanI.setPrice(bean.getPrice_info().getInsurance_info_list().get(i).getInsurance_price().replace(".00", "").replace(".0", ""));
                listIn.add(beanI);
            }
        }
        PlaneVerifyPriceBean bean_s = new PlaneVerifyPriceBean();
        // More than one ticket for the first passenger, as on a round trip, gives one price entry
        // for each of the first two tickets and opens the two-leg screen; its "type" is 1 for
        // flight type "2" and 2 otherwise.
        if (bean.getPassenger_list2().get(0).getTicket_list().size() > 1) {//往返循环加价格
            PlaneVerifyPriceBean.VerifyPriceInfosBean bean_go = new PlaneVerifyPriceBean.VerifyPriceInfosBean();
            bean_go.setPrice(bean.getPassenger_list2().get(0).getTicket_list().get(0).getPrice().replace(".00", "").replace(".0", ""));
            bean_go.setAirport_tax(bean.getPassenger_list2().get(0).getTicket_list().get(0).getAirport_tax().replace(".00", "").replace(".0", ""));
            bean_go.setFuel_tax(bean.getPassenger_list2().get(0).getTicket_list().get(0).getFuel_tax().replace(".00", "").replace(".0", ""));
            PlaneVerifyPriceBean.VerifyPriceInfosBean bean_back = new PlaneVerifyPriceBean.VerifyPriceInfosBean();
            bean_back.setPrice(bean.getPassenger_list2().get(0).getTicket_list().get(1).getPrice().replace(".00", "").replace(".0", ""));
            bean_back.setAirport_tax(bean.getPassenger_list2().get(0).getTicket_list().get(1).getAirport_tax().replace(".00", "").replace(".0", ""));
            bean_back.setFuel_tax(bean.getPassenger_list2().get(0).getTicket_list().get(1).getFuel_tax().replace(".00", "").replace(".0", ""));
            List<PlaneVerifyPriceBean.VerifyPriceInfosBean> price_list = new ArrayList<PlaneVerifyPriceBean.VerifyPriceInfosBean>();
            price_list.add(bean_go);
            price_list.add(bean_back);
            bean_s.setVerify_price_infos(price_list);
            Intent intent;
            intent = new Intent(mContext, PlanePriceDetailDiffActivity.class);
            intent.putExtra("data", bean);
            if (bean.getAir_ticket_order_info().getFlight_type().equals("2")) {
                intent.putExtra("type", 1);
            } else {
                intent.putExtra("type", 2);
            }
            intent.putExtra("num", bean.getPassenger_list2().size());
            intent.putExtra("in", (Serializable) listIn);
            intent.putExtra("price", bean_s);
            startActivityForResult(intent, 0);
        } else {
            // A single ticket puts its prices directly on the price bean instead of in a list, and
            // the one-leg screen is opened.
            bean_s.setPrice(bean.getPassenger_list2().get(0).getTicket_list().get(0).getPrice().replace(".00", "").replace(".0", ""));
            bean_s.setAirport_tax(bean.getPassenger_list2().get(0).getTicket_list().get(0).getAirport_tax().replace(".00", "").replace(".0", ""));
            bean_s.setFuel_tax(bean.getPassenger_list2().get(0).getTicket_list().get(0).getFuel_tax().replace(".00", "").replace(".0", ""));
            Intent intent = new Intent(mContext, PlanePriceDetailActivity.class);
            intent.putExtra("data", bean);
            intent.putExtra("num", bean.getPassenger_list2().size());
            intent.putExtra("in", (Serializable) listIn);
            intent.putExtra("price", bean_s);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Opens payment for the whole order with type 1, the order number, price, order time, a
     * rebooking flag and the personal flag. The trip summaries are rebuilt from the texts already
     * on screen, so it needs initData to have run first.
     */
    private void goPayActivity() {
        Intent intent = new Intent(mContext, PayActivity.class);
        intent.putExtra("type", 1);//飞机
        intent.putExtra("order", order_no);
        intent.putExtra("price", bean.getAir_ticket_order_info().getOrder_price());
        intent.putExtra("time", bean.getAir_ticket_order_info().getOrder_time());
        intent.putExtra("parent", !TextUtils.isEmpty(bean.getAir_ticket_order_info().getParent_order_no()));
        StringBuffer s1 = new StringBuffer();
        LogUtil.e(infoTv1.getText().toString());
        // With infoTv1 holding "MM-dd W City1-City2 ", s1 becomes "MM-dd（W） 08:30-10:45
        // City1-City2". The header needs at least three space-separated parts, or the index lookup
        // throws.
        s1.append(infoTv1.getText().toString().split(" ")[0]).append("（").append(infoTv1.getText().toString().split(" ")[1]).append("）").append(" ").append(dTimeTv1.getText()).append("-").append(aTimeTv1.getText()).append(" ").append(infoTv1.getText().toString().split(" ")[2]);
        StringBuffer s2 = new StringBuffer();
        // The port texts are cut at the first "T" to drop the terminal that initData appended, so
        // "NameT2" becomes "Name".
        s2.append(airlineTv1.getText()).append(" ").append(dPortTv1.getText().toString().split("T")[0]).append("-").append(aPortTv1.getText().toString().split("T")[0]);
        intent.putExtra("s1", s1.toString());
        intent.putExtra("s2", s2.toString());
        // The second pair of summaries is added only when there is a second segment, matching the
        // second card filled in initData.
        if (bean.getSegment_list().size() > 1) {
            StringBuffer s3 = new StringBuffer();
            s3.append(infoTv2.getText().toString().split(" ")[0]).append("（").append(infoTv2.getText().toString().split(" ")[1]).append("）").append(" ").append(dTimeTv2.getText()).append("-").append(aTimeTv2.getText()).append(" ").append(infoTv2.getText().toString().split(" ")[2]);
            StringBuffer s4 = new StringBuffer();
            s4.append(airlineTv2.getText()).append(" ").append(dPortTv2.getText().toString().split("T")[0]).append("-").append(aPortTv2.getText().toString().split("T")[0]);
            intent.putExtra("s3", s3.toString());
            intent.putExtra("s4", s4.toString());
        }
        intent.putExtra("personal", bean.getAir_ticket_order_info().isIs_private());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Quick repeated taps are dropped, so one tap cannot start two requests or two screens.
        if (QuickClickUtils.isFastClick()) return;
        switch (v.getId()) {
            // Left button: only statuses "00" and "1" act, asking before cancelling the order.
            case R.id.btn1://左边的按钮
                switch (order_status) {
                    case "00":
                    case "1":
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("确认取消订单？");
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                orderCancel();
                            }
                        });
                        builder.show();
                        break;
                }
                break;
            // Right button: "0" asks before cancelling, "00" sends for review, "1" pays or checks
            // the rebooking fee, and the listed closed statuses open the price breakdown.
            case R.id.btn://右边的按钮
                switch (order_status) {
                    case "0":
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("确认取消订单？");
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                orderCancel();
                            }
                        });
                        builder.show();
                        break;
                    case "00":
                        createExamineOrder();
                        break;
                    case "1":
                        if (TextUtils.isEmpty(bean.getAir_ticket_order_info().getParent_order_no())) {//支付
                            goPayActivity();
                        } else {//改签
                            verifyChangingFee();
                        }
                        break;
                    case "2":
                    case "4":
                    case "5":
                    case "6":
                    case "-1":
                    case "12":
                    case "13":
                    case "14":
                    case "15":
                    case "16":
                    case "17":
                        goPriceDetailActivity();
                        break;
                }
                break;
            case R.id.detail_tv:
                goPriceDetailActivity();
                break;
            // Tapping a collapsed row expands its card; tapping the expanded card's click area
            // collapses it again.
            case R.id.small_layout2:
                bigLayout2.setVisibility(View.VISIBLE);
                smallLayout2.setVisibility(View.GONE);
                break;
            case R.id.click_layout2:
                bigLayout2.setVisibility(View.GONE);
                smallLayout2.setVisibility(View.VISIBLE);
                break;
            case R.id.small_layout1:
                bigLayout1.setVisibility(View.VISIBLE);
                smallLayout1.setVisibility(View.GONE);
                break;
            case R.id.click_layout1:
                bigLayout1.setVisibility(View.GONE);
                smallLayout1.setVisibility(View.VISIBLE);
                break;
            case R.id.order_num_tv:
                // Copies the order number, as plain text, to the system clipboard.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", bean.getAir_ticket_order_info().getOrder_no());
                cm.setPrimaryClip(mClipData);
                ToastUtil.showLong("订单号已复制到剪切板");
                break;
            case com.dalmeren.businesstravel.R.id.ele_tv://领取电子行程单
                // With one passenger holding one ticket, the itinerary is requested directly for
                // indices 0, 0. Otherwise a popup lets the user pick a passenger and ticket and
                // calls getEleVoucher with those indices.
                if (bean.getPassenger_list2().size() == 1 && bean.getPassenger_list2().get(0).getTicket_list().size() == 1) {
                    getEleVoucher(0, 0);
                } else {
                    PopupWindowUtils.showEleVoucher(mContext, cv1, bean, this::getEleVoucher);
                }
                break;
            case com.dalmeren.businesstravel.R.id.refund_tv://退票
                // The refund and rebooking screens receive the whole detail bean; the changes they
                // cause are picked up by the reload in onResume.
                Intent in2 = new Intent(mContext, PlaneRefundActivity.class);
                in2.putExtra("data", bean);
                startActivity(in2);
                break;
            case com.dalmeren.businesstravel.R.id.changing_tv://改签
                Intent in1 = new Intent(mContext, PlaneChangingActivity.class);
                in1.putExtra("data", bean);
                startActivity(in1);
                break;
            case com.dalmeren.businesstravel.R.id.check_tv://值机选座
                doCheckIn();
                break;
        }
    }

    /**
     * Requests the electronic itinerary for one ticket, picked by passenger index and ticket index
     * in the bean field. The local request object shadows the field, hence this.bean. The returned
     * "data" string is opened as a PDF titled 电子预订单; if the JSON cannot be read, the server
     * message is shown in a dialog instead.
     */
    public void getEleVoucher(int personPosition, int ticketPosition) {
        BasicRequestBean bean = new BasicRequestBean();
        bean.setOrder_id(order_no);
        bean.setTicket_id(this.bean.getPassenger_list2().get(personPosition).getTicket_list().get(ticketPosition).getTicket_id());
        Gson gson = new Gson();
        String data = gson.toJson(bean);
        showProDialog();
        UserRetrofit.builder().getEleVoucher(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<BasicResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<BasicResultBean> responseBean) {
                dismissProDialog();
                if (responseBean != null) {
                    if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                        // Reuses the Gson instance from the enclosing method to turn the typed
                        // response back into JSON, so that "data" can be read as a string.
                        String data_s = gson.toJson(responseBean);
                        try {
                            JSONObject rootObject = new JSONObject(data_s);
                            String url = rootObject.optString("data");
                            Intent intent = new Intent(mContext, NewPDFActivity.class);
                            intent.putExtra("pdf_title", "电子预订单");
                            intent.putExtra("pdf_url", url);
                            startActivity(intent);
                        } catch (Exception e) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage(responseBean.getRet_msg());
                            builder.setPositiveButton("知道了", null);
                            builder.show();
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

    /**
     * Checks the fee for a rebooking order before payment by comparing the live change fee with
     * the rule fee. Equal fees of zero confirm the rebooking with no payment; equal nonzero fees
     * go to payment. Different fees open the in-layout dialog where the user can pay at the new
     * price or cancel. Any failure code shows the server message.
     */
    public void verifyChangingFee() {
        BasicRequestBean bean = new BasicRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setOrder_no(order_no);
        String data = new Gson().toJson(bean);
        showProDialog();
        UserRetrofit.builder().verifyChangingFee(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<VerifyChangingFee>() {
            @Override
            protected void onSuccess(ResponseBean<VerifyChangingFee> responseBean) {
                dismissProDialog();
                if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                    if (responseBean.getData().getIbe_change_fee() == responseBean.getData().getRule_change_fee()) {//等价改签
                        if (responseBean.getData().getIbe_change_fee() == 0) {
                            confirmChanging0();
                        } else {
                            goPayActivity();
                        }
                    } else {
                        verifyDialog.setVisibility(View.VISIBLE);
                        // SimpleText colours each "¥" fee in orange-red and the service phone
                        // number in blue, and makes the number tappable so that it calls the
                        // service line. Both listeners below are replaced each time the dialog is
                        // shown.
                        changeTv.setText(SimpleText.from("由于航司价格变动，您本次的改签差价发生变化原价:¥" + responseBean.getData().getRule_change_fee() + "，现价:¥" + responseBean.getData().getIbe_change_fee() + "，请选择继续按照现价改签或取消改签\n。若有疑问请联系客服:" + AppConfig.SERVICE_TEL_PHONE).all("¥" + responseBean.getData().getRule_change_fee()).textColor(com.dalmeren.businesstravel.R.color.color_ef6e33).all("¥" + responseBean.getData().getIbe_change_fee()).textColor(com.dalmeren.businesstravel.R.color.color_ef6e33).all(AppConfig.SERVICE_TEL_PHONE).textColor(com.dalmeren.businesstravel.R.color.color_208cff).onClick(changeTv, (text, range, tag) -> AppUtil.callPhone(mContext, AppConfig.SERVICE_TEL_PHONE)));
                        cancelTv.setOnClickListener(v -> verifyDialog.setVisibility(View.GONE));
                        confirmTv.setOnClickListener(v -> goPayActivity());
                    }
                } else {
                    ToastUtil.showShort(responseBean.getRet_msg());
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                error(e);
            }
        });
    }

    /**
     * Confirms a rebooking whose change fee is zero, so no payment step follows. Success reloads
     * the detail. The token code sends the user to Login, and any other code shows the generic
     * server-error toast rather than the server's own message.
     */
    public void confirmChanging0() {
        BasicRequestBean bean = new BasicRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setOrder_no(order_no);
        String data = new Gson().toJson(bean);
        showProDialog();
        UserRetrofit.builder().confirmChanging0(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<BasicResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<BasicResultBean> responseBean) {
                dismissProDialog();
                if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                    //更新界面
                    getOrderDetail();
                } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                    Login();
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
    protected int getContentResId() {
        return com.dalmeren.businesstravel.R.layout.activity_plane_order_detail;
    }
}
