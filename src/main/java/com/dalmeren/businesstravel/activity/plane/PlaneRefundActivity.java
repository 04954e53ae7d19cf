/*
 * Lets a traveller pick passengers and flight segments from an order passed in the intent, then
 * submit a refund request for them. Selection state lives in the check flags of mOrderBean. The
 * passenger adapter's callback resets segment choices and recomputes segment status labels. The
 * segment adapter shows only the first passenger's tickets, and its selections are copied to the
 * other passengers. The submit button leads through chooseReason, then optionally getDeductAmount,
 * then applyChanging and finally confirmRefund, each step starting the next from a server reply or
 * a dialog button.
 */
package com.dalmeren.businesstravel.activity.plane;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.adapter.ChangeRefundReasonAdapter;
import com.dalmeren.businesstravel.adapter.FlightChangingPassengerAdapter;
import com.dalmeren.businesstravel.adapter.FlightChangingSegAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.BasicRequestBean;
import com.dalmeren.businesstravel.bean.request.GetDeductBean;
import com.dalmeren.businesstravel.bean.request.PlaneChangingRequestBean;
import com.dalmeren.businesstravel.bean.respone.BasicResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.fragment.CommonDialogFragment;
import com.dalmeren.businesstravel.hotel.bean.ChangeRefundReason;
import com.dalmeren.businesstravel.hotel.bean.DeductAmountResponse;
import com.dalmeren.businesstravel.hotel.bean.SegmentDeduct;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.AppUtil;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.SignKeyWordTextView;
import com.jaeger.library.StatusBarUtil;
import com.jaychang.st.SimpleText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlaneRefundActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Order detail from the intent; the checked flags on its passengers, tickets and segments are
     * the selection state that every method here reads and writes.
     */
    private PlaneOrderDetailResultBean mOrderBean;
    /**
     * Backs the segment list with the first passenger's tickets; tag1 and tag2 hold status labels
     * for the first segment and for all other segments.
     */
    private FlightChangingSegAdapter segAdapter;
    /**
     * In-layout panel for picking a reason, shown by chooseReason and hidden by its cancel and
     * confirm buttons.
     */
    private ConstraintLayout reasonDialog;
    private RecyclerView reasonRv;

    private TextView cancelTv, confirmTv;
    private Button btn;
    private SignKeyWordTextView noticeTv;
    private TextView memberTv, flightTv;

    private FlightChangingPassengerAdapter passengerAdapter;

    @Override
    public void initToolBar() {
        // Must be present in the launching intent, because initView reads it straight away;
        // initToolBar therefore has to run before initView.
        mOrderBean = (PlaneOrderDetailResultBean) getIntent().getSerializableExtra("data");

        mCommonToolbar.setCenterTitle("退票");
        StatusBarUtil.setColor(mContext, getResources().getColor(R.color.color_208cff), 0);
    }

    @Override
    public void initView() {
        reasonDialog = findViewById(R.id.reason_dialog);
        reasonRv = findViewById(R.id.reason_rv);

        cancelTv = findViewById(R.id.cancel_tv);
        confirmTv = findViewById(R.id.confirm_tv);

        memberTv = findViewById(R.id.member_tv);
        // Every passenger toggle runs onPassengerChoose, which clears all segment choices and
        // recomputes the status labels; the lambda returns null because the callback type expects
        // a return value.
        passengerAdapter = new FlightChangingPassengerAdapter(mOrderBean.getPassenger_list2(), () -> {
            onPassengerChoose();
            return null;
        });

        RecyclerView passengerRv = findViewById(R.id.passenger_rv);
        passengerRv.setLayoutManager(new LinearLayoutManager(mContext));
        passengerRv.setAdapter(passengerAdapter);

        flightTv = findViewById(R.id.flight_tv);
        // A non-empty tag containing "0" opens the blocking dialog, with position passed as
        // showDialog's tab; an empty tag means a segment selection changed.
        segAdapter = new FlightChangingSegAdapter(mOrderBean.getPassenger_list2().get(0).getTicket_list(), (position, tag) -> {
            if (!TextUtils.isEmpty(tag)) {
                if (tag.contains("0")) {
                    showDialog(position, tag);
                }
            } else {
                //判断出行人是否选中
                boolean isChecked = false;
                for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
                    if (mOrderBean.getPassenger_list2().get(i).isChecked()) {
                        isChecked = true;
                        break;
                    }
                }

                // With no passenger checked, the first passenger's segment checks are cleared and
                // the list is redrawn, so no segment stays selected.
                if (!isChecked) {
                    for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
                        for (int j = 0; j < mOrderBean.getPassenger_list2().get(0).getTicket_list().size(); j++) {
                            for (int k = 0; k < mOrderBean.getPassenger_list2().get(0).getTicket_list().get(j).getFlight_passenger_segment_info_list().size(); k++) {
                                mOrderBean.getPassenger_list2().get(0).getTicket_list().get(j).getFlight_passenger_segment_info_list().get(k).setChecked(false);
                            }
                        }
                    }
                    ToastUtil.showLong("请先选择出行人");
                    segAdapter.notifyDataSetChanged();
                }

                //处理选择状态
                for (int i = 1; i < mOrderBean.getPassenger_list2().size(); i++) {
                    for (int j = 0; j < mOrderBean.getPassenger_list2().get(i).getTicket_list().size(); j++) {
                        for (int k = 0; k < mOrderBean.getPassenger_list2().get(i).getTicket_list().get(j).getFlight_passenger_segment_info_list().size(); k++) {
                            mOrderBean.getPassenger_list2().get(i).getTicket_list().get(j).getFlight_passenger_segment_info_list().get(k).setChecked(mOrderBean.getPassenger_list2().get(0).getTicket_list().get(j).getFlight_passenger_segment_info_list().get(k).isChecked());
                        }
                    }
                }
            }
            return null;
        });

        RecyclerView segRv = findViewById(R.id.seg_rv);
        segRv.setLayoutManager(new LinearLayoutManager(mContext));
        segRv.setAdapter(segAdapter);

        noticeTv = findViewById(R.id.notice_tv);
        btn = findViewById(com.nortenex.niubi.R.id.btn);

        // Runs after all views are found, because initData and initListener use noticeTv, btn,
        // memberTv and flightTv.
        initData();

        // A lone passenger is pre-checked so the labels reflect their segments; otherwise the
        // labels come from getStatus over all passengers.
        if (mOrderBean.getPassenger_list2().size() == 1) {
            mOrderBean.getPassenger_list2().get(0).setChecked(true);
            onPassengerChoose();
        } else {
            setSegStatus(1, "");
            setSegStatus(2, "");
        }
    }

    private void initData() {
        memberTv.setText("退票出行人");
        flightTv.setText("选择退票的航班");
        // The service phone number is appended to the notice; tapping the notice dials that same
        // number through onClick.
        noticeTv.setText("退票说明：根据航司规定，若多个航班同属于一张票。退票时会将其中未执飞航班一起退掉。改签后再退票，票款需退至乘机人银行卡。如有其它疑问，请致电客服" + AppConfig.SERVICE_TEL_PHONE);

        btn.setText("提交退票申请");

        noticeTv.setSignText(AppConfig.SERVICE_TEL_PHONE);

        initListener();
    }

    private void initListener() {
        noticeTv.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    /**
     * Set from the chosen reason and sent in the request; a value of 1 makes the flow query the
     * deduction before submitting.
     */
    private int mChangeType = 1;

    /**
     * Description of the chosen reason, sent as the request's remark.
     */
    private String mChangeReason = "";

    //选择退票理由
    private void chooseReason() {
        BasicRequestBean bean = new BasicRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setType("2");

        // The progress dialog is dismissed in onSuccess; onFailure hands the error to error(e).
        showProDialog();
        UserRetrofit.builder().planeChangingReason(new Gson().toJson(bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<ChangeRefundReason>() {
                    @Override
                    protected void onSuccess(ResponseBean<ChangeRefundReason> responseBean) {
                        dismissProDialog();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                reasonDialog.setVisibility(View.VISIBLE);

                                // Wraps the reason items into rows, with each row's items
                                // stretched to the same height.
                                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
                                flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                                flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                                flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
                                reasonRv.setLayoutManager(flexboxLayoutManager);

                                ChangeRefundReasonAdapter adapter = new ChangeRefundReasonAdapter(responseBean.getData().getRefund_or_change_reasons());
                                reasonRv.setAdapter(adapter);

                                // Both listeners are set again on every load, so confirm always
                                // reads the adapter holding the latest reasons.
                                cancelTv.setOnClickListener(v -> {
                                    reasonDialog.setVisibility(View.GONE);
                                });

                                confirmTv.setOnClickListener(v -> {
                                    // A choice of -1 means no reason is selected, so the panel
                                    // stays open.
                                    if (adapter.getChoose() == -1) {
                                        ToastUtil.showLong("请选择原因");
                                    } else {
                                        mChangeType = adapter.getItem(adapter.getChoose()).getChange_type();
                                        mChangeReason = adapter.getItem(adapter.getChoose()).getDescription();

                                        reasonDialog.setVisibility(View.GONE);

                                        // Type 1 first asks the server for a fee preview; any
                                        // other type submits directly.
                                        if (mChangeType == 1) {
                                            getDeductAmount();
                                        } else {
                                            applyChanging();
                                        }
                                    }
                                });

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

    //获取扣款
    private void getDeductAmount() {
        GetDeductBean bean = new GetDeductBean();
        bean.setApply_type("2");

        // Collects ids from passenger 0 only; the segment callback mirrors passenger 0's checks to
        // the others, so this list stands for every passenger.
        List<String> segIds = new ArrayList<>();
        for (int j = 0; j < mOrderBean.getPassenger_list2().get(0).getTicket_list().size(); j++) {
            for (int k = 0; k < mOrderBean.getPassenger_list2().get(0).getTicket_list().get(j).getFlight_passenger_segment_info_list().size(); k++) {
                if (mOrderBean.getPassenger_list2().get(0).getTicket_list().get(j).getFlight_passenger_segment_info_list().get(k).isChecked()) {
                    segIds.add(mOrderBean.getPassenger_list2().get(0).getTicket_list().get(j).getFlight_passenger_segment_info_list().get(k).getSeg_id());
                }
            }
        }

        bean.setSegment_id_list(segIds);

        showProDialog();
        UserRetrofit.builder().getDeductAmount(new Gson().toJson(bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<DeductAmountResponse>() {
                    @Override
                    protected void onSuccess(ResponseBean<DeductAmountResponse> responseBean) {
                        dismissProDialog();

                        if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                            // Running sum of per-segment fees; -1 marks a segment with no amount.
                            int deductAmount = 0;

                            //判断是否存在空的扣款金额
                            for (int i = 0; i < responseBean.getData().getSegment_deduct_amount_list().size(); i++) {
                                if (TextUtils.isEmpty(((SegmentDeduct) responseBean.getData().getSegment_deduct_amount_list().get(i)).getDeduct_amount())) {
                                    deductAmount = -1;

                                    new CommonDialogFragment.Builder()
                                            .header("退票提示")
                                            .message("请确认是否继续退票")
                                            .setPositiveButton("继续退票", R.drawable.bg_208cff_6_shape, R.color.white, () -> {
                                                applyChanging();
                                                return null;
                                            }).setNegativeButton("取消退票", R.drawable.bg_f5f5f5_6_shape, R.color.color_666666, () -> {
                                        return null;
                                    }).setCancelable(false)
                                            .build()
                                            .show(getSupportFragmentManager(), "dialog");
                                    break;
                                }

                                deductAmount += Integer.parseInt(((SegmentDeduct) responseBean.getData().getSegment_deduct_amount_list().get(i)).getDeduct_amount());
                            }

                            if (deductAmount != -1) {
                                // The summed fee is counted once per checked passenger, e.g. a fee
                                // of 80 with 2 checked passengers shows 160.
                                int totalAmount = 0;
                                for (int j = 0; j < mOrderBean.getPassenger_list2().size(); j++) {
                                    if (mOrderBean.getPassenger_list2().get(j).isChecked()) {
                                        totalAmount += deductAmount;
                                    }
                                }

                                // The fee part of the message is coloured. The dialog cannot be
                                // dismissed without a choice: continuing calls applyChanging, and
                                // cancelling only closes it.
                                new CommonDialogFragment.Builder()
                                        .simpleTextMessage(SimpleText.from("根据航司规定本次退票预计收取退票费：\n¥" + totalAmount + "，最终结果以航司实际退款为准。").all("¥" + totalAmount + "，最终结果以航司实际退款为准。").textColor(R.color.color_ef6e33))
                                        .setPositiveButton("继续退票", R.drawable.bg_208cff_6_shape, R.color.white, () -> {
                                            applyChanging();
                                            return null;
                                        }).setNegativeButton("取消退票", R.drawable.bg_f5f5f5_6_shape, R.color.color_666666, () -> {
                                    return null;
                                }).setCancelable(false)
                                        .build()
                                        .show(getSupportFragmentManager(), "dialog");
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

    //申请退票
    public void applyChanging() {
        PlaneChangingRequestBean bean = new PlaneChangingRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setApply_type(2);
        bean.setChange_type(mChangeType);
        bean.setOrder_id(mOrderBean.getAir_ticket_order_info().getOrder_no());
        bean.setRemark(mChangeReason);

        // Only passenger 0's checked segments are sent, since the other passengers hold mirrored
        // copies of the same checks.
        List<String> segIds = new ArrayList<>();
        for (int j = 0; j < mOrderBean.getPassenger_list2().get(0).getTicket_list().size(); j++) {
            for (int k = 0; k < mOrderBean.getPassenger_list2().get(0).getTicket_list().get(j).getFlight_passenger_segment_info_list().size(); k++) {
                if (mOrderBean.getPassenger_list2().get(0).getTicket_list().get(j).getFlight_passenger_segment_info_list().get(k).isChecked()) {
                    segIds.add(mOrderBean.getPassenger_list2().get(0).getTicket_list().get(j).getFlight_passenger_segment_info_list().get(k).getSeg_id());
                }
            }
        }

        bean.setApply_segment_ids(segIds);

        // Adds one entry per ticket of each checked passenger, listing all of that ticket's
        // segments, but only when at least one of them is checked.
        List<PlaneChangingRequestBean.TicketFlightInfoBean> ticketFlightInfos = new ArrayList<>();
        int isShow = 0;
        for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
            PlaneOrderDetailResultBean.PassengerListBean2 passengerBean = mOrderBean.getPassenger_list2().get(i);

            if (passengerBean.isChecked()) {
                for (int j = 0; j < passengerBean.getTicket_list().size(); j++) {
                    PlaneChangingRequestBean.TicketFlightInfoBean itemBean = new PlaneChangingRequestBean.TicketFlightInfoBean();
                    itemBean.setTicket_no(passengerBean.getTicket_list().get(j).getTicket_no());
                    // The ticket's checked flag is cleared here and set again below when any of
                    // its segments is checked, so it ends up meaning "has a selected segment".
                    passengerBean.getTicket_list().get(j).setChecked(false);

                    List<PlaneChangingRequestBean.TicketFlightInfoBean.FlightInfoBean> itemSegBeans = new ArrayList<>();
                    for (PlaneOrderDetailResultBean.PassengerListBean2.TicketListBean.FlightInfoSegment segmentBean : passengerBean.getTicket_list().get(j).getFlight_passenger_segment_info_list()) {
                        PlaneChangingRequestBean.TicketFlightInfoBean.FlightInfoBean itemSegBean = new PlaneChangingRequestBean.TicketFlightInfoBean.FlightInfoBean();
                        PlaneChangingRequestBean.TicketFlightInfoBean.FlightInfoBean.OriginalBean originalBean = new PlaneChangingRequestBean.TicketFlightInfoBean.FlightInfoBean.OriginalBean();
                        originalBean.setDpt_airport(segmentBean.getDpt_airport());
                        originalBean.setArr_airport(segmentBean.getArr_airport());
                        originalBean.setFlight_no(segmentBean.getFlight_no());
                        itemSegBean.setOriginal_flight_info(originalBean);
                        itemSegBeans.add(itemSegBean);

                        // Counts flagged segments across all tickets of checked passengers,
                        // including tickets that end up excluded.
                        if (segmentBean.isAir_line_sale_flag()) {
                            isShow++;
                        }
                        if (segmentBean.isChecked()) {
                            passengerBean.getTicket_list().get(j).setChecked(true);
                        }
                    }

                    if (passengerBean.getTicket_list().get(j).isChecked()) {
                        itemBean.setFlight_infos(itemSegBeans);
                        ticketFlightInfos.add(itemBean);
                    }
                }
            }
        }

        // With no ticket selected, nothing is sent.
        if (ticketFlightInfos.size() == 0) {
            ToastUtil.showLong("请选择航班");
            return;
        }
        bean.setTicket_no_and_flight_infos(ticketFlightInfos);
        // The body is serialised before the popup, so the confirm action posts exactly this
        // snapshot.
        String stringBody = new Gson().toJson(bean);

        //是否为官网票
        if (isShow > 0) {
            // At least one flagged segment shows a warning anchored on memberTv; only its confirm
            // button sends the request.
            PopupWindowUtils.showMessageDialog(mContext, memberTv, "温馨提示", "需退改行程，含航司官网票退改速度较慢，请耐心等待", "确定", () -> confirmRefund(stringBody), "取消");
        } else {
            confirmRefund(stringBody);
        }
    }

    /**
     * On success, broadcasts "plane_order_status_refresh" locally so listeners can reload the
     * order, then closes the screen. A token code triggers Login() instead, and a null response
     * shows a generic toast.
     */
    private void confirmRefund(String stringBody) {
        showProDialog();
        UserRetrofit.builder().planeChangingApply(stringBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BasicResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BasicResultBean> responseBean) {
                        dismissProDialog();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                ToastUtil.showLong("退票申请已提交");

                                Intent intent = new Intent("plane_order_status_refresh");
                                AppUtil.getLocalBroadcastManager(mContext).sendBroadcast(intent);

                                finish();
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
    public void onClick(View v) {
        // The submit button starts the reason step, and the notice text dials the service number.
        int id = v.getId();
        if (id == com.nortenex.niubi.R.id.btn) {
            chooseReason();
        } else if (id == R.id.notice_tv) {
            AppUtil.callPhone(mContext, AppConfig.SERVICE_TEL_PHONE);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_plane_refund;
    }

    /**
     * Clears the ticket and segment checks of every passenger, so segment choices restart after
     * any passenger change. It then joins the tags of checked passengers: the first segment of the
     * first ticket goes into one string and every other segment into the second. With nothing
     * checked, both strings are empty and setSegStatus falls back to getStatus.
     */
    private void onPassengerChoose() {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder2 = new StringBuilder();
        for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
            for (int j = 0; j < mOrderBean.getPassenger_list2().get(i).getTicket_list().size(); j++) {
                mOrderBean.getPassenger_list2().get(i).getTicket_list().get(j).setChecked(false);
                for (int k = 0; k < mOrderBean.getPassenger_list2().get(i).getTicket_list().get(j).getFlight_passenger_segment_info_list().size(); k++) {
                    mOrderBean.getPassenger_list2().get(i).getTicket_list().get(j).getFlight_passenger_segment_info_list().get(k).setChecked(false);
                    if (mOrderBean.getPassenger_list2().get(i).isChecked()) {
                        if (j == 0 && k == 0) {
                            stringBuilder.append(mOrderBean.getPassenger_list2().get(i).getTicket_list().get(j).getFlight_passenger_segment_info_list().get(k).getSegment_tag());
                        } else {
                            stringBuilder2.append(mOrderBean.getPassenger_list2().get(i).getTicket_list().get(j).getFlight_passenger_segment_info_list().get(k).getSegment_tag());
                        }
                    }
                }
            }
        }
        setSegStatus(1, stringBuilder.toString());
        setSegStatus(2, stringBuilder2.toString());

        segAdapter.notifyDataSetChanged();
    }

    /**
     * Picks the label source: an empty str uses getStatus, otherwise showTag. A tag value of 1
     * sets the first-segment label, and anything else sets the label for the remaining segments.
     */
    private void setSegStatus(int tag, String str) {
        String s;
        if (str.isEmpty()) {
            s = getStatus(tag);
        } else {
            s = showTag(str);
        }

        if (tag == 1) {
            segAdapter.setTag1(s);
        } else {
            segAdapter.setTag2(s);
        }
    }

    /**
     * Joins tags over all passengers, checked or not, using the same first-segment versus rest
     * split. A label is returned only when the chosen string has no "0": tags "2" and "2" give
     * "22" and the refunded label, while "20" gives "".
     */
    private String getStatus(int tag) {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder2 = new StringBuilder();
        for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
            for (int j = 0; j < mOrderBean.getPassenger_list2().get(i).getTicket_list().size(); j++) {
                for (int k = 0; k < mOrderBean.getPassenger_list2().get(i).getTicket_list().get(j).getFlight_passenger_segment_info_list().size(); k++) {
                    if (j == 0 && k == 0) {
                        stringBuilder.append(mOrderBean.getPassenger_list2().get(i).getTicket_list().get(j).getFlight_passenger_segment_info_list().get(k).getSegment_tag());
                    } else {
                        stringBuilder2.append(mOrderBean.getPassenger_list2().get(i).getTicket_list().get(j).getFlight_passenger_segment_info_list().get(k).getSegment_tag());
                    }
                }
            }
        }

        if (tag == 1) {
            if (!stringBuilder.toString().contains("0")) {
                return showTag(stringBuilder.toString());
            }
        } else {
            if (!stringBuilder2.toString().contains("0")) {
                return showTag(stringBuilder2.toString());
            }
        }

        return "";
    }

    /**
     * A label is returned only when exactly one digit from 0 to 4 appears, and a string of only
     * "0"s gives "". Mixed digits such as "12", or an empty string, give "0", the only result here
     * containing "0", which the segment callback tests for.
     */
    private String showTag(String str) {
        if (str.contains("0") && (!str.contains("1") && !str.contains("2") && !str.contains("3") && !str.contains("4"))) {
            return "";
        } else if (!str.contains("0") && str.contains("1") && (!str.contains("2") && !str.contains("3") && !str.contains("4"))) {
            return "退票处理中";
        } else if (!str.contains("0") && !str.contains("1") && str.contains("2") && (!str.contains("3") && !str.contains("4"))) {
            return "已退票";
        } else if (!str.contains("0") && !str.contains("1") && !str.contains("2") && str.contains("3") && !str.contains("4")) {
            return "改签处理中";
        } else if (!str.contains("0") && !str.contains("1") && !str.contains("2") && !str.contains("3") && str.contains("4")) {
            return "已改签";
        }
        return "0";
    }

    /**
     * Tab 1 checks the first segment of the first ticket. Other tabs check the second segment,
     * which is the second segment of ticket 0 when passenger 0 has one ticket, otherwise the first
     * segment of ticket 1. Checked passengers whose segment tag is not "0" are named in the
     * dialog.
     */
    private void showDialog(int tab, String tag) {
        StringBuilder stringBuilder = new StringBuilder();
        if (tab == 1) {
            for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
                if (mOrderBean.getPassenger_list2().get(i).isChecked() && !mOrderBean.getPassenger_list2().get(i).getTicket_list().get(0).getFlight_passenger_segment_info_list().get(0).getSegment_tag().equals("0")) {
                    stringBuilder.append(mOrderBean.getPassenger_list2().get(i).getPsg_name()).append(" ");
                }
            }
        } else {
            if (mOrderBean.getPassenger_list2().get(0).getTicket_list().size() == 1) {
                for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
                    if (mOrderBean.getPassenger_list2().get(i).isChecked() && !mOrderBean.getPassenger_list2().get(i).getTicket_list().get(0).getFlight_passenger_segment_info_list().get(1).getSegment_tag().equals("0")) {
                        stringBuilder.append(mOrderBean.getPassenger_list2().get(i).getPsg_name()).append(" ");
                    }
                }
            } else {
                for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
                    if (mOrderBean.getPassenger_list2().get(i).isChecked() && !mOrderBean.getPassenger_list2().get(i).getTicket_list().get(1).getFlight_passenger_segment_info_list().get(0).getSegment_tag().equals("0")) {
                        stringBuilder.append(mOrderBean.getPassenger_list2().get(i).getPsg_name()).append(" ");
                    }
                }
            }
        }

        // No checked passenger matched, so no dialog is shown.
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            return;
        }

        // Strips "已" and "0" from the tag before putting it into the sentence; a tag of "0"
        // becomes empty.
        tag = tag.replace("已", "");
        tag = tag.replace("0", "");

        String message = "出行人（" + stringBuilder.toString() + "）已经将该行程操作" + tag + "请将该出行人取消勾选，再操作退票";

        new CommonDialogFragment.Builder()
                .header(getString(R.string.warm_prompt))
                .message(message)
                .setPositiveButton(getString(R.string.i_konw), R.drawable.bg_208cff_6_shape, R.color.white, () -> {
                    return null;
                }).build()
                .show(getSupportFragmentManager(), "dialog");
    }
}
