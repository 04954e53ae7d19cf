/*
 * Shows a travel order that is waiting for payment and takes it down one of four payment routes,
 * or sends it for approval instead. initView reads the order from the launching Intent. Personal
 * orders are drawn at once by setData; other orders first fetch the allowed routes through
 * getPayChannel, which feeds setPayType and then setData. The radio group stores the chosen route
 * in payChannel. The button then either calls createExamineOrder, or, for mType 1, checks the
 * order with orderPayVerify before calling payMonth, payYeePay, payAli or payWx; other types call
 * those routes directly. Completion goes through goPaySuccessActivity, reached from payMonth or
 * from a local PAY_SUCCESS broadcast, while a countdown started in setData can close the screen or
 * cancel the order.
 */
package com.dalmeren.businesstravel.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.MainApplication;
import com.dalmeren.businesstravel.activity.hotel.paysafetycheck.PayCheckActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneDoubleListActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneLowPriceActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneOrderDetailActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneOrderListActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneSingleListActivity;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.BasicRequestBean;
import com.dalmeren.businesstravel.bean.request.PayRequestBean;
import com.dalmeren.businesstravel.bean.respone.BasicResultBean;
import com.dalmeren.businesstravel.bean.respone.PayChannelResultBean;
import com.dalmeren.businesstravel.bean.respone.PlanePayVerifyResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.bean.respone.WxPayResultBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.pay.AliPayUtil;
import com.dalmeren.businesstravel.pay.WXPayUtils;
import com.dalmeren.businesstravel.ticket.acitvity.TicketDetailActivity;
import com.dalmeren.businesstravel.ticket.acitvity.TicketOrderListActivity;
import com.dalmeren.businesstravel.ticket.utils.http.TicketRetrofit;
import com.dalmeren.businesstravel.utils.AppUtil;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.TimeRunTextView;
import com.jaeger.library.StatusBarUtil;
import com.nortenex.niubi.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Keeps the order data and the chosen route in fields, so the network callbacks and dialogs below
 * can still read them after initView returns.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {
    private CardView payCv;
    private ImageView homeIv;
    private ImageView backIv;
    private TextView priceTv;
    private TextView payQuickTv, payQuickTv2;
    private TimeRunTextView timeTv;
    private TextView orderDetailTv, orderDetailTv1;
    private TextView tv1, tv2, tv3, tv4;
    private RadioGroup rg;
    private RadioButton rb1, rb2, rb3, rb4;
    private View line,line2,line3;
    private Button btn;
    private LinearLayout layout1;
    /**
     * Selected payment route: 0 until a radio button is checked, then 1 to 4 for rb1 to rb4. The
     * button handler refuses to pay while it is 0; 1 leads to payMonth, 2 to payYeePay, 3 to
     * payAli and 4 to payWx.
     */
    private int payChannel = 0;
    /**
     * Order kind from the type extra, default 1. Type 1 uses the Plane* screens and must pass
     * orderPayVerify before paying; type 2 uses the Ticket* screens; other values fall back to the
     * plane screens in the navigation branches.
     */
    private int mType;
    /**
     * Taken from the ex extra and honoured only when mType is 1. There it hides the payment card
     * and turns the main button into an approval submission through createExamineOrder.
     */
    private boolean isExamine;
    private String orderPrice;
    private String order_no;
    private String orderTime;
    /**
     * Four summary lines, shown in tv1 to tv4 and passed on unchanged to AliPayUtil.payV2 and to
     * PaySuccessActivity.
     */
    private String str1, str2, str3, str4;
    /**
     * Read from the parent extra only for mType 1. When it is true and an order time exists,
     * setData hides the countdown block and shows orderDetailTv1 instead.
     */
    private boolean isChange = false;
    /**
     * Taken from the personal extra. When true, the channel lookup is skipped and only rb2 to rb4
     * are offered.
     */
    private boolean isPersonal;
    /**
     * Taken from the train_close extra and read only for mType 2. It selects the short ticketing
     * countdown, which ends in cancelOrderDialog, instead of the payment countdown.
     */
    private boolean isTrainClose;

    @Override
    public void initToolBar() {
        // The shared toolbar is hidden because back and home are handled by back_iv and home_iv in
        // this layout; the status bar is made transparent and switched to light mode.
        mCommonToolbar.setVisibility(View.GONE);
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    public void initView() {
        // ORDER_SUCCESS is broadcast as soon as the screen opens, so any local receiver of that
        // action is told before payment is attempted.
        Intent refresh = new Intent("ORDER_SUCCESS");
        AppUtil.getLocalBroadcastManager(mContext).sendBroadcast(refresh);
        // All order data comes from Intent extras. setData calls replace on price with no null
        // check, so callers must always pass price.
        mType = getIntent().getIntExtra("type", 1);
        isExamine = getIntent().getBooleanExtra("ex", false);
        order_no = getIntent().getStringExtra("order");
        orderPrice = getIntent().getStringExtra("price");
        orderTime = getIntent().getStringExtra("time");
        str1 = getIntent().getStringExtra("s1");
        str2 = getIntent().getStringExtra("s2");
        str3 = getIntent().getStringExtra("s3");
        str4 = getIntent().getStringExtra("s4");
        isPersonal = getIntent().getBooleanExtra("personal", false);
        payCv = (CardView) findViewById(R.id.pay_cv);
        homeIv = (ImageView) findViewById(R.id.home_iv);
        backIv = (ImageView) findViewById(R.id.back_iv);
        priceTv = (TextView) findViewById(R.id.price_tv);
        payQuickTv = (TextView) findViewById(com.dalmeren.businesstravel.R.id.pay_quick_tv);
        payQuickTv2 = (TextView) findViewById(com.dalmeren.businesstravel.R.id.pay_quick_tv2);
        timeTv = (TimeRunTextView) findViewById(R.id.time_tv);
        orderDetailTv = (TextView) findViewById(com.dalmeren.businesstravel.R.id.order_detail_tv);
        orderDetailTv1 = (TextView) findViewById(com.dalmeren.businesstravel.R.id.order_detail_tv1);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(com.dalmeren.businesstravel.R.id.tv3);
        tv4 = (TextView) findViewById(com.dalmeren.businesstravel.R.id.tv4);
        rg = (RadioGroup) findViewById(R.id.rg);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        rb3 = (RadioButton) findViewById(R.id.rb3);
        rb4 = (RadioButton) findViewById(R.id.rb4);
        line = (View) findViewById(R.id.line);
        line2 = (View) findViewById(com.dalmeren.businesstravel.R.id.line2);
        line3 = (View) findViewById(com.dalmeren.businesstravel.R.id.line3);
        btn = (Button) findViewById(R.id.btn);
        layout1 = (LinearLayout) findViewById(R.id.layout1);
        // Listeners are attached before the data arrives, so a route checked while getPayChannel
        // is still pending is still stored in payChannel.
        initListener();
        // Personal orders skip getPayChannel: rb1, which maps to the monthly route, is hidden with
        // its divider, rb2 to rb4 are shown, and setData fills the screen at once. Otherwise
        // setData runs only after the channel response arrives.
        if (isPersonal) {
            rb1.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            rb2.setVisibility(View.VISIBLE);
            rb3.setVisibility(View.VISIBLE);
            rb4.setVisibility(View.VISIBLE);
            setData();
        } else {
            getPayChannel();
        }
        // PAY_SUCCESS leads to goPaySuccessActivity. The receiver is unregistered in onDestroy, so
        // registration and removal must stay paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PAY_SUCCESS");
        AppUtil.getLocalBroadcastManager(mContext).registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Fills the summary and chooses the countdown. It runs once per screen, either from initView
     * or from setPayType after the channel lookup.
     */
    private void setData() {//订单信息
        // Strips a zero fraction for display: 120.00 becomes 120, while 99.5 stays as it is. .00
        // is removed before .0 because replacing .0 first would turn 120.00 into 1200.
        priceTv.setText(orderPrice.replace(".00", "").replace(".0", ""));
        tv1.setText(str1);
        tv2.setText(str2);
        // The third and fourth lines are optional; a null or empty string leaves the view at its
        // layout visibility.
        if (!TextUtils.isEmpty(str3)) {
            tv3.setVisibility(View.VISIBLE);
            tv3.setText(str3);
        }
        if (!TextUtils.isEmpty(str4)) {
            tv4.setVisibility(View.VISIBLE);
            tv4.setText(str4);
        }
        // Only types 1 and 2 read extra flags here. Any other type leaves isChange and
        // isTrainClose false and so falls into the payment countdown.
        switch (mType) {
            case 1:
                // An approval order is not paid here, so the payment card is hidden and the button
                // is relabelled to submit for approval.
                if (isExamine) {
                    payCv.setVisibility(View.GONE);
                    btn.setText("立即送审");
                }
                isChange = getIntent().getBooleanExtra("parent", false);
                break;
            case 2:
                isTrainClose = getIntent().getBooleanExtra("train_close", false);
                break;
        }
        // With no order time, no countdown runs and the timer views keep their layout state.
        if (!TextUtils.isEmpty(orderTime)) {
            if (isChange) {
                layout1.setVisibility(View.GONE);
                orderDetailTv1.setVisibility(View.VISIBLE);
            } else {
                // The current time is formatted as yyyy-MM-dd HH:mm:ss so it can be passed to
                // calcOrderTimeDown together with orderTime.
                String currentTime = DateUtils.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                if (isTrainClose) {
                    // When this timer runs out, the seat hold is treated as lost and the cancel
                    // dialog opens; onTimeStart needs no action.
                    timeTv.startTime(DateUtils.calcOrderTimeDown(orderTime, currentTime, 300));//出票时间5分钟定时器
                    timeTv.setTimeViewListener(new TimeRunTextView.OnTimeViewListener() {
                        @Override
                        public void onTimeStart() {
                        }

                        @Override
                        public void onTimeEnd() {
                            LogUtil.e("mxb777", "自动取消");
                            cancelOrderDialog();
                        }
                    });
                } else {
                    LogUtil.e("mxb999", "orderTime===" + orderTime);
                    // 1800 is in the same unit as the 300 above, which gives a thirty-minute
                    // payment window counted from orderTime.
                    timeTv.startTime(DateUtils.calcOrderTimeDown(orderTime, currentTime, 1800));//支付倒计时定时器
                    timeTv.setTimeViewListener(new TimeRunTextView.OnTimeViewListener() {
                        @Override
                        public void onTimeStart() {
                        }

                        @Override
                        public void onTimeEnd() {
                            // At expiry, a flight order stays open with an urge-to-pay message and
                            // the timer hidden, while any other type closes the screen.
                            // runOnUiThread keeps the view changes on the main thread whichever
                            // thread the timer calls back on.
                            if (mType == 1) {
                                runOnUiThread(() -> {
                                    payQuickTv.setText("请尽快完成支付，否则订单可能会被取消");
                                    payQuickTv2.setVisibility(View.GONE);
                                    timeTv.setVisibility(View.GONE);
                                });
                            } else {
                                finish();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Applies the route flags from getPayChannel and then calls setData. For a company order, rb1
     * and its divider are shown only when monthly pay is allowed, and rb2 to rb4 with every
     * divider are hidden when personal pay is not; views left untouched keep their layout
     * visibility. Example: monthly true and personal false leaves rb1 as the only route, and its
     * divider is hidden as well.
     */
    private void setPayType(boolean isMonthPay, boolean isPersonPay) {
        if (isPersonal) {
            rb1.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            rb2.setVisibility(View.VISIBLE);
            rb3.setVisibility(View.VISIBLE);
            rb4.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
        } else {
            if (isMonthPay) {
                rb1.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }
            if (!isPersonPay) {
                rb2.setVisibility(View.GONE);
                rb3.setVisibility(View.GONE);
                rb4.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
            }
        }
        setData();
    }

    /**
     * Asks the server which routes this member may use. Only a success response reaches setPayType
     * and therefore setData, so after a token, error or failed response the summary and countdown
     * stay empty.
     */
    private void getPayChannel() {
        BasicRequestBean basicRequestBean = new BasicRequestBean();
        basicRequestBean.setMember_id(UserManager.getUserId());
        Gson gson = new Gson();
        String data = gson.toJson(basicRequestBean);
        showProDialog();
        UserRetrofit.builder().getPayChannel(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<PayChannelResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<PayChannelResultBean> resultBean) {
                dismissProDialog();
                if (resultBean != null) {
                    if (SUCCESS_RESPONSE.equals(resultBean.getRet_code())) {
                        boolean isMonthPay = false;
                        boolean isPersonPay = false;
                        // The response carries separate flags for flights and trains, and mType
                        // picks the pair. Any other type leaves both flags false, which hides rb2
                        // to rb4.
                        switch (mType) {
                            case 1:
                                isMonthPay = resultBean.getData().isFlight_month_pay();
                                isPersonPay = resultBean.getData().isFlight_personal_pay();
                                break;
                            case 2:
                                isMonthPay = resultBean.getData().isTrain_month_pay();
                                isPersonPay = resultBean.getData().isTrain_personal_pay();
                                break;
                        }
                        setPayType(isMonthPay, isPersonPay);
                    } else if (TOKEN_RESPONSE.equals(resultBean.getRet_code())) {
                        Login();
                    } else {
                        ToastUtil.showLong(resultBean.getRet_msg());
                    }
                } else {
                    ToastUtil.showShort("服务端异常，请稍后再试");
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                error(t);
            }
        });
    }

    /**
     * Wires clicks to onClick and maps the checked radio id to payChannel. This mapping must match
     * the route order in onClick and in orderPayVerify.
     */
    private void initListener() {
        backIv.setOnClickListener(this);
        homeIv.setOnClickListener(this);
        orderDetailTv.setOnClickListener(this);
        orderDetailTv1.setOnClickListener(this);
        btn.setOnClickListener(this);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unmatched id leaves payChannel unchanged.
                switch (checkedId) {
                    case R.id.rb1:
                        payChannel = 1;
                        break;
                    case R.id.rb2:
                        payChannel = 2;
                        break;
                    case R.id.rb3:
                        payChannel = 3;
                        break;
                    case R.id.rb4:
                        payChannel = 4;
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back_iv://左上角返回
                // Leaving asks for confirmation first. It then closes any open order list of
                // either kind and opens a fresh list for this order type: the ticket list with
                // model 2 for type 2, the flight list otherwise.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("确认退出?");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainApplication.getInstance().finishActivity(PlaneOrderListActivity.class, TicketOrderListActivity.class);
                        Intent listIntent;
                        if (mType == 1) {
                            listIntent = new Intent(mContext, PlaneOrderListActivity.class);
                        } else if (mType == 2) {
                            listIntent = new Intent(mContext, TicketOrderListActivity.class);
                            listIntent.putExtra("model", 2);
                        } else {
                            listIntent = new Intent(mContext, PlaneOrderListActivity.class);
                        }
                        startActivity(listIntent);
                        finish();
                    }
                });
                builder.show();
                break;
            case R.id.home_iv:
                // Home shows the same payment notice popup as the system back key instead of
                // navigating.
                PopupWindowUtils.showPayFinishNotice(mContext, homeIv);
                break;
            case com.dalmeren.businesstravel.R.id.order_detail_tv:
            case com.dalmeren.businesstravel.R.id.order_detail_tv1:
                // Both detail links open this order's detail screen, ticket detail for type 2 and
                // flight detail otherwise, and then close this screen.
                if (mType == 1) {
                    intent = new Intent(mContext, PlaneOrderDetailActivity.class);
                } else if (mType == 2) {
                    intent = new Intent(mContext, TicketDetailActivity.class);
                } else {
                    intent = new Intent(mContext, PlaneOrderDetailActivity.class);
                }
                intent.putExtra("order_no", order_no);
                startActivity(intent);
                finish();
                break;
            case R.id.btn:
                // Approval submission needs no route, so it is checked before the payChannel
                // guard.
                if (mType == 1 && isExamine) {
                    createExamineOrder();
                } else {
                    if (payChannel == 0) {
                        ToastUtil.showLong("请选择支付方式");
                        return;
                    }
                    // Flight orders are rechecked on the server first, and orderPayVerify then
                    // starts the route itself. Other types start the route here with the same
                    // mapping.
                    if (mType == 1) {
                        orderPayVerify();
                    } else {
                        switch (payChannel) {
                            case 1:
                                // When MONTH_PAY_SMS is 1, monthly payment waits for
                                // PayCheckActivity, and onActivityResult calls payMonth only for
                                // request 100 with RESULT_OK.
                                if ("1".equals(AppConfig.MONTH_PAY_SMS)) {
                                    startActivityForResult(new Intent(this, PayCheckActivity.class), 100);
                                } else {
                                    payMonth();
                                }
                                break;
                            case 2:
                                payYeePay("");
                                break;
                            case 3:
                                payAli();
                                break;
                            case 4:
                                payWx();
                                break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Confirms with the server that the flight order can still be paid before any route starts.
     * Every outcome except the not-payable one ends up finishing PlaneSingleListActivity,
     * PlaneDoubleListActivity and PlaneLowPriceActivity; for a non-token error this happens only
     * when the dialog button is pressed.
     */
    public void orderPayVerify() {//校验订单支付状态
        BasicRequestBean basicRequestBean = new BasicRequestBean();
        basicRequestBean.setMember_id(UserManager.getUserId());
        basicRequestBean.setOrder_no(order_no);
        Gson gson = new Gson();
        String data = gson.toJson(basicRequestBean);
        showProDialog();
        UserRetrofit.builder().planePayVerify(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<PlanePayVerifyResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<PlanePayVerifyResultBean> resultBean) {
                dismissProDialog();
                if (resultBean != null) {
                    if (SUCCESS_RESPONSE.equals(resultBean.getRet_code())) {
                        // The route order here mirrors the switch in onClick, and payChannel is
                        // already known to be non-zero at this point.
                        if (resultBean.getData().isIs_pay()) {//可支付
                            MainApplication.getInstance().finishActivity(PlaneSingleListActivity.class, PlaneDoubleListActivity.class, PlaneLowPriceActivity.class);
                            if (payChannel == 1) {
                                if ("1".equals(AppConfig.MONTH_PAY_SMS)) {
                                    startActivityForResult(new Intent(PayActivity.this, PayCheckActivity.class), 100);
                                } else {
                                    payMonth();
                                }
                            } else if (payChannel == 2) {
                                payYeePay("");
                            } else if (payChannel == 3) {
                                payAli();
                            } else if (payChannel == 4) {
                                payWx();
                            }
                        } else {
                            // Not payable: ORDER_PAY_FAILED goes out on EventBus and the server
                            // message is shown. Its button opens the flight order detail and
                            // closes this screen.
                            EventBus.getDefault().post("ORDER_PAY_FAILED");
                            PopupWindowUtils.showMessageDialog(mContext, payCv, "温馨提示", resultBean.getRet_msg(), new PopupWindowUtils.OnBtnClickListener() {
                                @Override
                                public void onBtnClick() {
                                    Intent intent = new Intent(mContext, PlaneOrderDetailActivity.class);
                                    intent.putExtra("order_no", order_no);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                    } else if (TOKEN_RESPONSE.equals(resultBean.getRet_code())) {
                        MainApplication.getInstance().finishActivity(PlaneSingleListActivity.class, PlaneDoubleListActivity.class, PlaneLowPriceActivity.class);
                        Login();
                    } else {
                        PopupWindowUtils.showMessageDialog(mContext, payCv, "温馨提示", resultBean.getRet_msg(), new PopupWindowUtils.OnBtnClickListener() {
                            @Override
                            public void onBtnClick() {//关闭界面
                                MainApplication.getInstance().finishActivity(PlaneSingleListActivity.class, PlaneDoubleListActivity.class, PlaneLowPriceActivity.class);
                                finish();
                            }
                        });
                    }
                } else {
                    MainApplication.getInstance().finishActivity(PlaneSingleListActivity.class, PlaneDoubleListActivity.class, PlaneLowPriceActivity.class);
                    ToastUtil.showShort("服务端异常，请稍后再试");
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                MainApplication.getInstance().finishActivity(PlaneSingleListActivity.class, PlaneDoubleListActivity.class, PlaneLowPriceActivity.class);
                error(t);
            }
        });
    }

    /**
     * Requests a signed order string for the app payment SDK and hands it to AliPayUtil.payV2
     * along with mType, the order number and the summary lines.
     */
    private void payAli() {
        PayRequestBean payRequestBean = new PayRequestBean();
        payRequestBean.setMember_id(UserManager.getUserId());
        payRequestBean.setOrder_id(order_no);
        payRequestBean.setPay_channel("APP");
        Gson gson = new Gson();
        String data = gson.toJson(payRequestBean);
        showProDialog();
        UserRetrofit.builder().payAli(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<BasicResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<BasicResultBean> resultBean) {
                dismissProDialog();
                if (resultBean != null) {
                    if (SUCCESS_RESPONSE.equals(resultBean.getRet_code())) {
                        // The response is turned back into JSON, its data member is read as a
                        // string, and the string is cut to start at the first alipay_sdk. If the
                        // marker is missing (optString gives an empty string when data is absent),
                        // indexOf returns -1, substring throws, and the catch shows the server
                        // message instead.
                        String data = gson.toJson(resultBean);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String orderInfo = jsonObject.optString("data");
                            orderInfo = orderInfo.substring(orderInfo.indexOf("alipay_sdk"));
                            AliPayUtil.payV2(mContext, orderInfo, mType, order_no, str1, str2, str3, str4);
                        } catch (Exception e) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage(resultBean.getRet_msg());
                            builder.setPositiveButton("知道了", null);
                            builder.show();
                        }
                    } else if (TOKEN_RESPONSE.equals(resultBean.getRet_code())) {
                        Login();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage(resultBean.getRet_msg());
                        builder.setPositiveButton("知道了", null);
                        builder.show();
                    }
                } else {
                    ToastUtil.showShort("服务端异常，请稍后再试");
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                error(t);
            }
        });
    }

    private void payWx() {
        PayRequestBean payRequestBean = new PayRequestBean();
        payRequestBean.setMember_id(UserManager.getUserId());
        // Unlike the other routes, the order number is sent as business_id and no pay_channel is
        // set.
        payRequestBean.setBusiness_id(order_no);
        Gson gson = new Gson();
        String data = gson.toJson(payRequestBean);
        showProDialog();
        UserRetrofit.builder().payWx(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<WxPayResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<WxPayResultBean> resultBean) {
                dismissProDialog();
                if (resultBean != null) {
                    if (SUCCESS_RESPONSE.equals(resultBean.getRet_code())) {
                        // Every signing field comes from the server except the fixed package
                        // value. The timestamp is turned into a string by concatenation before the
                        // builder hands the request to the payment app.
                        new WXPayUtils.WXPayBuilder().setAppId(resultBean.getData().getAppid())
                                .setPartnerId(resultBean.getData().getMch_id())
                                .setPrepayId(resultBean.getData().getPrepay_id())
                                .setPackageValue("Sign=WXPay")
                                .setNonceStr(resultBean.getData().getNonce_str())
                                .setTimeStamp(resultBean.getData().getTimestamp() + "")
                                .setSign(resultBean.getData().getSign())
                                .build()
                                .toWXPayNotSign(mContext);
                    } else if (TOKEN_RESPONSE.equals(resultBean.getRet_code())) {
                        Login();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage(resultBean.getRet_msg());
                        builder.setPositiveButton("知道了", null);
                        builder.show();
                    }
                } else {
                    ToastUtil.showShort("服务端异常，请稍后再试");
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                error(t);
            }
        });
    }

    /**
     * Charges the order to the monthly account. Unlike the other routes, it completes inside this
     * screen and goes straight to goPaySuccessActivity on success.
     */
    private void payMonth() {
        PayRequestBean payRequestBean = new PayRequestBean();
        payRequestBean.setMember_id(UserManager.getUserId());
        payRequestBean.setOrder_id(order_no);
        payRequestBean.setPay_channel("APP");
        Gson gson = new Gson();
        String data = gson.toJson(payRequestBean);
        showProDialog();
        UserRetrofit.builder().payMonth(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<BasicResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<BasicResultBean> resultBean) {
                dismissProDialog();
                if (resultBean != null) {
                    if (SUCCESS_RESPONSE.equals(resultBean.getRet_code())) {
                        ToastUtil.showLong("支付成功");
                        goPaySuccessActivity();
                    } else if (TOKEN_RESPONSE.equals(resultBean.getRet_code())) {
                        Login();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage(resultBean.getRet_msg());
                        builder.setPositiveButton("知道了", null);
                        builder.show();
                    }
                } else {
                    ToastUtil.showShort("服务端异常，请稍后再试");
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                error(t);
            }
        });
    }

    /**
     * Requests a payment page. sign is empty on the first attempt and becomes 1 or 0 once the user
     * answers the consent prompt below.
     */
    private void payYeePay(String sign) {
        PayRequestBean payRequestBean = new PayRequestBean();
        payRequestBean.setMember_id(UserManager.getUserId());
        payRequestBean.setOrder_id(order_no);
        payRequestBean.setPay_channel("APP");
        payRequestBean.setPay_sign(sign);
        Gson gson = new Gson();
        String data = gson.toJson(payRequestBean);
        showProDialog();
        UserRetrofit.builder().payYeePay(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<BasicResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<BasicResultBean> resultBean) {
                dismissProDialog();
                if (resultBean != null) {
                    if (SUCCESS_RESPONSE.equals(resultBean.getRet_code())) {
                        // On success, ret_msg carries the page URL rather than a message. The page
                        // opens in CommonWebViewActivity titled for bank card payment, and this
                        // screen stays open behind it.
                        Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                        intent.putExtra("title", "银行卡支付");
                        intent.putExtra("url", resultBean.getRet_msg());
                        startActivity(intent);
                    } else if (TOKEN_RESPONSE.equals(resultBean.getRet_code())) {
                        Login();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage(resultBean.getRet_msg());
                        // A message starting with this prefix is a consent question. Agreeing
                        // retries with sign 1 and declining retries with 0, each as a new request
                        // with its own progress dialog.
                        if (resultBean.getRet_msg().startsWith("您正在使用")) {
                            builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    payYeePay("1");
                                }
                            });
                            builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    payYeePay("0");
                                }
                            });
                        } else {
                            builder.setPositiveButton("知道了", null);
                        }
                        builder.show();
                    }
                } else {
                    ToastUtil.showShort("服务端异常，请稍后再试");
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                error(t);
            }
        });
    }

    /**
     * Receives PAY_SUCCESS through the local broadcast manager; it is registered in initView and
     * removed in onDestroy.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {//整个流程完成,关闭此界面
            goPaySuccessActivity();
        }
    };

    /**
     * Shared completion step. It opens PaySuccessActivity with the type, order and summary extras
     * this screen received, notifies other screens through the hotel_order_success event and the
     * plane_order_status_refresh broadcast, and then closes.
     */
    private void goPaySuccessActivity() {//结果界面
        Intent intent = new Intent(mContext, PaySuccessActivity.class);
        intent.putExtra("type", mType);
        intent.putExtra("order", order_no);
        intent.putExtra("s1", str1);
        intent.putExtra("s2", str2);
        intent.putExtra("s3", str3);
        intent.putExtra("s4", str4);
        startActivity(intent);
        EventBus.getDefault().post("hotel_order_success");
        Intent mIntent = new Intent("plane_order_status_refresh");
        AppUtil.getLocalBroadcastManager(mContext).sendBroadcast(mIntent);
        finish();
    }

    /**
     * Submits the order for approval using only order_id; unlike every other request here, no
     * member id is sent.
     */
    public void createExamineOrder() {//创建审批单
        BasicRequestBean basicRequestBean = new BasicRequestBean();
        basicRequestBean.setOrder_id(order_no);
        Gson gson = new Gson();
        String data = gson.toJson(basicRequestBean);
        showProDialog();
        UserRetrofit.builder().createExamineOrder(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<BasicResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<BasicResultBean> resultBean) {
                dismissProDialog();
                if (resultBean != null) {
                    // Success opens PlaneOrderDetailActivity for this order, broadcasts
                    // plane_order_status_refresh so order screens reload, and closes this screen.
                    if (SUCCESS_RESPONSE.equals(resultBean.getRet_code())) {//回到订单
                        ToastUtil.showLong("送审成功");
                        Intent intent;
                        if (mType == 1) {
                            intent = new Intent(mContext, PlaneOrderDetailActivity.class);
                        } else if (mType == 2) {
                            intent = new Intent(mContext, PlaneOrderDetailActivity.class);
                        } else {
                            intent = new Intent(mContext, PlaneOrderDetailActivity.class);
                        }
                        intent.putExtra("order_no", order_no);
                        startActivity(intent);
                        Intent mIntent = new Intent("plane_order_status_refresh");
                        AppUtil.getLocalBroadcastManager(mContext).sendBroadcast(mIntent);
                        finish();
                    } else if (TOKEN_RESPONSE.equals(resultBean.getRet_code())) {
                        Login();
                    } else {
                        ToastUtil.showLong(resultBean.getRet_msg());
                    }
                } else {
                    ToastUtil.showShort("服务端异常，请稍后再试");
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                error(t);
            }
        });
    }

    /**
     * Shown when the ticketing countdown ends; its button cancels the order through
     * cancelTrainOrder.
     */
    private void cancelOrderDialog() {
        PopupWindowUtils.showMessageDialog(mContext, payCv,
                "温馨提示", "订单超过临近2小时车次确认出票时限5分钟，座位已取消，请重新预订。",
                new PopupWindowUtils.OnBtnClickListener() {
                    @Override
                    public void onBtnClick() {
                        cancelTrainOrder();
                    }
                });
    }

    /**
     * Cancels through TicketRetrofit, sending a plain map of order_id and member_id. The screen
     * closes only on success; a refusal or a failure leaves it open and shows a message.
     */
    public void cancelTrainOrder() {
        mContext.showProDialog("正在取消");
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", order_no);
        map.put("member_id", UserManager.getUserId());
        String data = new Gson().toJson(map);
        TicketRetrofit.builder().bookCancelOrder(data)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<String>() {
                    @Override
                    protected void onSuccess(ResponseBean<String> resultBeanT) {
                        // mContext owns the progress dialog here, because this request uses the
                        // labelled showProDialog call above.
                        mContext.dismissProDialog();
                        if (resultBeanT != null) {
                            if (SUCCESS_RESPONSE.equals(resultBeanT.getRet_code())) {
                                finish();
                            } else {
                                ToastUtil.showLong(resultBeanT.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        error(t);
                        mContext.dismissProDialog();
                    }
                });
    }

    /**
     * Stops the countdown started in setData and unregisters the receiver added in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timeTv.stopTime();
        AppUtil.getLocalBroadcastManager(mContext).unregisterReceiver(broadcastReceiver);
    }

    /**
     * Only request 100 from PayCheckActivity is handled here; a check that does not return
     * RESULT_OK leaves the order unpaid and the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                payMonth();
            }
        }
    }

    @Override
    protected int getContentResId() {
        // The layout is resolved through the businesstravel R class, while most view ids above
        // come from the other R import.
        return com.dalmeren.businesstravel.R.layout.activity_pay;
    }

    /**
     * The back key never leaves directly. It shows the same notice popup as home_iv, and leaving
     * is offered through the confirmation dialog on back_iv.
     */
    @Override
    public void onBackPressed() {
        PopupWindowUtils.showPayFinishNotice(mContext, homeIv);
    }
}
