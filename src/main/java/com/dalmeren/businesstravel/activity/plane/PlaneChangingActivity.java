/*
 * Lets a traveller pick passengers and flight segments from an existing air-ticket order, choose
 * new departure dates and a cabin filter, and pick a change reason fetched from the server, then
 * opens a flight list screen for the rebooking. The order bean arrives as the "data" intent extra
 * and is changed in place, because its passenger, ticket and segment check flags are the screen's
 * selection state. Ticking passengers runs onPassengerChoose, which clears segment ticks and
 * recomputes the status label of each leg. Ticking segments copies passenger 0's ticks to the
 * other passengers and calls setDateChoose, which decides whether one date row or two are shown.
 * The button runs applyChanging, then chooseReason, then goChangingListActivity, which picks a
 * one-leg or two-leg list screen from the visibility of the second date row.
 */
package com.dalmeren.businesstravel.activity.plane;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.dalmeren.businesstravel.activity.DateRangeSelectActivity;
import com.dalmeren.businesstravel.activity.DateSelectActivity;
import com.dalmeren.businesstravel.adapter.ChangeRefundReasonAdapter;
import com.dalmeren.businesstravel.adapter.FlightChangingPassengerAdapter;
import com.dalmeren.businesstravel.adapter.FlightChangingSegAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.BasicRequestBean;
import com.dalmeren.businesstravel.bean.request.PlaneChangingRequestBean;
import com.dalmeren.businesstravel.bean.respone.BasicResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.fragment.CommonDialogFragment;
import com.dalmeren.businesstravel.hotel.bean.ChangeRefundReason;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.AppUtil;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.SignKeyWordTextView;
import com.nortenex.niubi.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 机票改签页
 */
public class PlaneChangingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Today's date, split by initCalendar into year, 1-based month and day; toDate holds it as a
     * zero-padded yyyy-MM-dd string and is the lower bound for every default date.
     */
    private Calendar calendar;
    private int toYear;
    private int toMonth;
    private int toDay;
    /**
     * mDate belongs to the first date row and mDate2 to the second; setDateChoose resets both
     * whenever ticks change, and onActivityResult overwrites them with picker results.
     */
    private String mDate, mDate2;
    private String toDate;

    /**
     * Order being changed, read from the "data" extra; its check flags carry the selection, and
     * the whole bean is forwarded to the next screen.
     */
    private PlaneOrderDetailResultBean mOrderBean;
    private ArrayAdapter<String> flightClassAdapter;
    /**
     * Labels for the cabin picker; the index tapped in onClick selects the code stored in
     * mFlightCabin.
     */
    private String[] flightClassStr;

    private TextView cabinTv, dateTv, dateTv2, tv1, tv2;
    private LinearLayout dateLayout;
    private SignKeyWordTextView noticeTv;
    private Button btn;
    /**
     * Inline reason panel shown by chooseReason, with its list and its cancel and confirm buttons.
     */
    private ConstraintLayout reasonDialog;
    private RecyclerView reasonRv;
    private TextView cancelTv, confirmTv;

    /**
     * Change type and reason text from the reason the user confirms, forwarded as extras;
     * mChangeType stays 1 until a reason is confirmed.
     */
    private int mChangeType = 1;
    private String mChangeReason = "";

    /**
     * Cabin code sent as the "cabin" extra; it stays empty when the first label is picked or
     * nothing is picked.
     */
    private String mFlightCabin = "";

    private FlightChangingPassengerAdapter passengerAdapter;
    private TextView memberTv;
    /**
     * Bound to passenger 0's ticket list only; ticks made here are copied to the other passengers
     * by the tap callback in initView.
     */
    private FlightChangingSegAdapter segAdapter;
    TextView flightTv;
    private CardView dateCv;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match onClick: 0 is the single picker for the first row, 1 the single
        // picker for the second row, and 2 the range picker that returns both dates.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            mDate = data.getStringExtra("date");
            dateTv.setText(mDate);
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mDate2 = data.getStringExtra("date");
            dateTv2.setText(mDate2);
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            mDate = data.getStringExtra("date1");
            dateTv.setText(mDate);
            mDate2 = data.getStringExtra("date2");
            dateTv2.setText(mDate2);
        }
    }

    @Override
    protected int getContentResId() {
        return com.dalmeren.businesstravel.R.layout.activity_plane_changing;
    }

    @Override
    public void initToolBar() {
        // initView and every later handler dereference mOrderBean, so it has to be loaded before
        // them.
        mOrderBean = (PlaneOrderDetailResultBean) getIntent().getSerializableExtra("data");

        mCommonToolbar.setVisibility(View.GONE);
        setToolBar();
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.desc_tv).setOnClickListener(v -> {
            startActivity(new Intent(mContext, PlaneChangingExplainActivity.class));
        });
    }

    @Override
    public void initView() {
        reasonDialog = findViewById(com.dalmeren.businesstravel.R.id.reason_dialog);
        reasonRv = findViewById(com.dalmeren.businesstravel.R.id.reason_rv);
        cancelTv = findViewById(com.dalmeren.businesstravel.R.id.cancel_tv);
        confirmTv = findViewById(com.dalmeren.businesstravel.R.id.confirm_tv);

        memberTv = findViewById(com.dalmeren.businesstravel.R.id.member_tv);

        // Any passenger tick or untick runs onPassengerChoose, which clears the segment ticks and
        // recomputes the leg statuses.
        passengerAdapter = new FlightChangingPassengerAdapter(mOrderBean.getPassenger_list2(), () -> {
            onPassengerChoose();
            return null;
        });
        RecyclerView passengerRv = findViewById(com.dalmeren.businesstravel.R.id.passenger_rv);
        passengerRv.setLayoutManager(new LinearLayoutManager(mContext));
        passengerRv.setAdapter(passengerAdapter);

        flightTv = findViewById(com.dalmeren.businesstravel.R.id.flight_tv);

        // The tap callback gets the tapped leg's position, passed to showDialog as its leg type
        // where 1 is the first leg, and that leg's status tag.
        segAdapter = new FlightChangingSegAdapter(mOrderBean.getPassenger_list2().get(0).getTicket_list(), (position, tag) -> {
            // A non-empty status tag ends the tap here; only a tag containing "0", which is what
            // showTag returns for mixed statuses, opens the dialog naming the affected passengers.
            if (!TextUtils.isEmpty(tag)) {
                if (tag.contains("0")) {
                    showDialog(position, tag);
                }
                return null;
            }
            // Segments may be ticked only after at least one passenger is ticked; otherwise
            // passenger 0's segment ticks are cleared again and the list is redrawn.
            boolean noneChoose = true;
            for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
                if (mOrderBean.getPassenger_list2().get(i).isChecked()) {
                    noneChoose = false;
                    break;
                }
            }

            if (noneChoose) {
                // 未选出行人时清空第一位出行人的航段勾选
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

            // Starts at 1 because passenger 0's ticks come from the adapter; every other passenger
            // gets the same tick at the same ticket and segment index, which assumes each
            // passenger's tickets have passenger 0's shape.
            for (int i = 1; i < mOrderBean.getPassenger_list2().size(); i++) {
                for (int j = 0; j < mOrderBean.getPassenger_list2().get(i).getTicket_list().size(); j++) {
                    for (int k = 0; k < mOrderBean.getPassenger_list2().get(i).getTicket_list().get(j).getFlight_passenger_segment_info_list().size(); k++) {
                        mOrderBean.getPassenger_list2().get(i).getTicket_list().get(j).getFlight_passenger_segment_info_list().get(k).setChecked(mOrderBean.getPassenger_list2().get(0).getTicket_list().get(j).getFlight_passenger_segment_info_list().get(k).isChecked());
                    }
                }
            }
            // Recomputes the date rows from the new tick count.
            setDateChoose();

            return null;
        });
        RecyclerView segRv = findViewById(com.dalmeren.businesstravel.R.id.seg_rv);
        segRv.setLayoutManager(new LinearLayoutManager(mContext));
        segRv.setAdapter(segAdapter);

        dateCv = findViewById(com.dalmeren.businesstravel.R.id.date_cv);
        dateTv = findViewById(com.dalmeren.businesstravel.R.id.date_tv);
        cabinTv = findViewById(com.dalmeren.businesstravel.R.id.cabin_tv);
        dateTv2 = findViewById(com.dalmeren.businesstravel.R.id.date_tv2);
        dateLayout = findViewById(com.dalmeren.businesstravel.R.id.date_layout);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        noticeTv = findViewById(com.dalmeren.businesstravel.R.id.notice_tv);
        btn = findViewById(R.id.btn);

        // initData needs the views found above as well as mOrderBean, and it attaches the click
        // listeners last.
        initData();

        // With a single passenger, that passenger is ticked automatically; otherwise no passenger
        // is ticked yet, so the leg statuses are computed from all passengers' tags.
        if (mOrderBean.getPassenger_list2().size() == 1) {
            mOrderBean.getPassenger_list2().get(0).setChecked(true);
            onPassengerChoose();
        } else {
            setSegStatus(1, "");
            setSegStatus(2, "");
        }
    }

    private void initData() {
        memberTv.setText("改签出行人");
        flightTv.setText("选择改签的航班");
        noticeTv.setText("改签说明：国内机票自愿改签，仅支持同航司改签或升舱，如有其它疑问，请致电客服" + AppConfig.SERVICE_TEL_PHONE);
        btn.setText("选择新航班");

        // Marks the phone number inside the notice; tapping the notice dials it in onClick.
        noticeTv.setSignText(AppConfig.SERVICE_TEL_PHONE);
        flightClassStr = new String[]{"不限舱位", "经济舱", "头等/公务舱"};
        flightClassAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, flightClassStr);

        initCalendar();

        // The default first date is the later of the order's first departure day and today: the
        // text before the first space of dpt_time is parsed as yyyy-MM-dd, and a departure day
        // before today is replaced by toDate. setDateChoose applies the same rule again.
        Date date = DateUtils.stringToDate("yyyy-MM-dd", mOrderBean.getSegment_list().get(0).getDpt_time().split(" ")[0]);
        Date date2 = DateUtils.stringToDate("yyyy-MM-dd", toDate);
        mDate = date.compareTo(date2) >= 0 ? mOrderBean.getSegment_list().get(0).getDpt_time().split(" ")[0] : toDate;
        dateTv.setText(mDate);

        initListener();
    }

    private void initListener() {
        noticeTv.setOnClickListener(this);
        dateTv.setOnClickListener(this);
        dateTv2.setOnClickListener(this);
        cabinTv.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    private void initCalendar() {
        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        toYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1.
        toMonth = calendar.get(Calendar.MONTH) + 1;
        toDay = calendar.get(Calendar.DATE);
        // Pads month and day to two digits so that toDate parses as yyyy-MM-dd; month 3 becomes
        // "03" while day 12 stays "12".
        if (toDay < 10 && toMonth < 10) {
            toDate = toYear + "-0" + toMonth + "-0" + toDay;
        } else if (toDay < 10) {
            toDate = toYear + "-" + toMonth + "-0" + toDay;
        } else if (toMonth < 10) {
            toDate = toYear + "-0" + toMonth + "-" + toDay;
        } else {
            toDate = toYear + "-" + toMonth + "-" + toDay;
        }
        LogUtil.e("date", toDate);
        // initData overwrites this right away with the later of today and the first departure day.
        dateTv.setText(toDate);
    }


    /**
     * 申请改签
     */
    public void applyChanging() {
        // Builds a change request from the ticked passengers; the loop also refreshes each
        // ticket's own checked flag, which the empty check below relies on.
        PlaneChangingRequestBean bean = new PlaneChangingRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setApply_type(1);
        bean.setOrder_id(mOrderBean.getAir_ticket_order_info().getOrder_no());

        List<PlaneChangingRequestBean.TicketFlightInfoBean> beanList = new ArrayList<>();
        // Counts segments carrying the airline-sale flag across all tickets of ticked passengers,
        // whether the segment is ticked or not; any nonzero count shows a notice before the reason
        // step.
        int sCount = 0;
        for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
            PlaneOrderDetailResultBean.PassengerListBean2 p = mOrderBean.getPassenger_list2().get(i);
            if (p.isChecked()) {
                for (int j = 0; j < p.getTicket_list().size(); j++) {
                    PlaneChangingRequestBean.TicketFlightInfoBean b = new PlaneChangingRequestBean.TicketFlightInfoBean();
                    b.setTicket_no(p.getTicket_list().get(j).getTicket_no());
                    p.getTicket_list().get(j).setChecked(false);

                    List<PlaneChangingRequestBean.TicketFlightInfoBean.FlightInfoBean> subList = new ArrayList<>();
                    // Every segment of the ticket is listed with its original airports and flight
                    // number, not only the ticked ones.
                    for (PlaneOrderDetailResultBean.PassengerListBean2.TicketListBean.FlightInfoSegment fb : p.getTicket_list().get(j).getFlight_passenger_segment_info_list()) {
                        PlaneChangingRequestBean.TicketFlightInfoBean.FlightInfoBean fif = new PlaneChangingRequestBean.TicketFlightInfoBean.FlightInfoBean();
                        PlaneChangingRequestBean.TicketFlightInfoBean.FlightInfoBean.OriginalBean o = new PlaneChangingRequestBean.TicketFlightInfoBean.FlightInfoBean.OriginalBean();
                        o.setDpt_airport(fb.getDpt_airport());
                        o.setArr_airport(fb.getArr_airport());
                        o.setFlight_no(fb.getFlight_no());
                        fif.setOriginal_flight_info(o);
                        subList.add(fif);
                        if (fb.isAir_line_sale_flag()) {
                            sCount++;
                        }
                        if (fb.isChecked()) {
                            // Ticket flags are cleared above and set again from the current
                            // segment ticks.
                            p.getTicket_list().get(j).setChecked(true);
                        }
                    }
                    // Only tickets with at least one ticked segment are kept.
                    if (p.getTicket_list().get(j).isChecked()) {
                        b.setFlight_infos(subList);
                        beanList.add(b);
                    }
                }
            }
        }

        // With no ticked passenger, or no ticked segment on any ticked passenger, the flow stops
        // here with a toast.
        if (beanList.size() == 0) {
            ToastUtil.showLong("请选择航班");
            return;
        }

        bean.setTicket_no_and_flight_infos(beanList);

        // Segment ids come from passenger 0 only, since the other passengers mirror its ticks.
        List<String> segIds = new ArrayList<>();
        for (int i = 0; i < mOrderBean.getPassenger_list2().get(0).getTicket_list().size(); i++) {
            for (int j = 0; j < mOrderBean.getPassenger_list2().get(0).getTicket_list().get(i).getFlight_passenger_segment_info_list().size(); j++) {
                if (mOrderBean.getPassenger_list2().get(0).getTicket_list().get(i).getFlight_passenger_segment_info_list().get(j).isChecked()) {
                    segIds.add(mOrderBean.getPassenger_list2().get(0).getTicket_list().get(i).getFlight_passenger_segment_info_list().get(j).getSeg_id());
                }
            }
        }

        bean.setApply_segment_ids(segIds);

        // With a flagged segment, the reason step runs from the notice's confirm action instead of
        // directly.
        if (sCount > 0) {
            PopupWindowUtils.showMessageDialog(mContext, memberTv, "温馨提示", "需退改行程，含航司官网票退改速度较慢，请耐心等待", "确定", () -> {
                chooseReason();
            }, "取消");
        } else {
            chooseReason();
        }

    }

    private void chooseReason() {
        // Fetches the selectable change reasons (type "1") off the main thread and shows them in
        // the inline panel; the progress dialog is dismissed on any success callback.
        BasicRequestBean request = new BasicRequestBean();
        request.setMember_id(UserManager.getUserId());
        request.setType("1");

        showProDialog();
        UserRetrofit.builder()
                .planeChangingReason(new Gson().toJson(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<ChangeRefundReason>() {
                    @Override
                    protected void onSuccess(ResponseBean<ChangeRefundReason> responseBean) {
                        dismissProDialog();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                reasonDialog.setVisibility(View.VISIBLE);

                                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
                                flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                                flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                                flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
                                // The flexbox layout wraps the reason items into rows.
                                reasonRv.setLayoutManager(flexboxLayoutManager);
                                ChangeRefundReasonAdapter adapter = new ChangeRefundReasonAdapter(responseBean.getData().getRefund_or_change_reasons());
                                reasonRv.setAdapter(adapter);

                                // Listeners are set again on each fetch, replacing those from an
                                // earlier call so that only the current adapter is read.
                                cancelTv.setOnClickListener(v -> {
                                    reasonDialog.setVisibility(View.GONE);
                                });
                                confirmTv.setOnClickListener(v -> {
                                    // getChoose() returns -1 until a reason is picked, so
                                    // confirming without one only shows a toast.
                                    if (adapter.getChoose() == -1) {
                                        ToastUtil.showLong("请选择原因");
                                    } else {
                                        // The reason's change_type and description are stored
                                        // before navigating, because goChangingListActivity
                                        // forwards both as extras.
                                        mChangeType = adapter.getItem(adapter.getChoose()).getChange_type();
                                        mChangeReason = adapter.getItem(adapter.getChoose()).getDescription();
                                        reasonDialog.setVisibility(View.GONE);
                                        goChangingListActivity();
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

    private void confirmChanging(PlaneChangingRequestBean reqBean) {
        if (mChangeType == 1) {
            goChangingListActivity();
        } else {
            PopupWindowUtils.showMessageDialog(mContext, memberTv, "改签提示", "您确定提交改签申请吗？", "确定", () -> {
                showProDialog();
                UserRetrofit.builder()
                        .planeChangingApply(new Gson().toJson(reqBean))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseResponseObserver<BasicResultBean>() {
                            @Override
                            protected void onSuccess(ResponseBean<BasicResultBean> responseBean) {
                                dismissProDialog();
                                if (responseBean != null) {
                                    if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                        ToastUtil.showLong("改签申请已提交");
                                        Intent intent = new Intent("plane_order_status_refresh");
                                        AppUtil.getLocalBroadcastManager(mContext).sendBroadcast(intent);
                                        finish();
                                    } else if ("200011".equals(responseBean.getRet_code())) {
                                        PopupWindowUtils.showMessageDialog(mContext, flightTv, "温馨提示", "由于联程中转时间小于90分钟，如需预订，请联系客服线" + AppConfig.SERVICE_TEL_PHONE);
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
            }, "取消");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.dalmeren.businesstravel.R.id.notice_tv:
                AppUtil.callPhone(mContext, AppConfig.SERVICE_TEL_PHONE);
                break;
            case com.dalmeren.businesstravel.R.id.date_tv:
                // The range picker is used only for a round trip (flight_type "2") whose first row
                // carries the outbound label, which setDateChoose sets when two or more segments
                // are ticked; its result (code 2) fills both rows.
                if (mOrderBean.getAir_ticket_order_info().getFlight_type().equals("2") && tv1.getText().toString().contains("去程")) {
                    Intent intent1 = new Intent(mContext, DateRangeSelectActivity.class);
                    intent1.putExtra("from", "flight");
                    intent1.putExtra("start", mDate);
                    intent1.putExtra("end", mDate2);
                    startActivityForResult(intent1, 2);
                } else {
                    // Otherwise a single-date picker edits just this row, and result code 0
                    // updates mDate.
                    Intent intent = new Intent(mContext, DateSelectActivity.class);
                    intent.putExtra("from", "出发");
                    intent.putExtra("date", mDate);
                    startActivityForResult(intent, 0);
                }
                break;
            case com.dalmeren.businesstravel.R.id.date_tv2:
                if (mOrderBean.getAir_ticket_order_info().getFlight_type().equals("2") && tv1.getText().toString().contains("去程")) {
                    Intent intent = new Intent(mContext, DateRangeSelectActivity.class);
                    intent.putExtra("from", "flight");
                    intent.putExtra("start", mDate);
                    intent.putExtra("end", mDate2);
                    startActivityForResult(intent, 2);
                } else {
                    Intent intent = new Intent(mContext, DateSelectActivity.class);
                    intent.putExtra("from", "出发");
                    intent.putExtra("date", mDate2);
                    startActivityForResult(intent, 1);
                }
                break;
            case com.dalmeren.businesstravel.R.id.cabin_tv:
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setAdapter(flightClassAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cabinTv.setText(flightClassStr[which]);
                        switch (which) {
                            case 0:
                                mFlightCabin = "";
                                break;
                            case 1:
                                mFlightCabin = "Y";
                                break;
                            case 2:
                                mFlightCabin = "CF";
                                break;
                            default:
                                break;
                        }
                    }
                });
                builder.show();
                break;
            case R.id.btn:
                // Starts the chain of apply, reason choice and navigation.
                applyChanging();
                break;
            default:
                break;
        }
    }

    private void setDateChoose() {
        // Counts passenger 0's ticked segments and remembers the seg_id of the first one; zero or
        // one ticked segment shows a single date row, two or more show both rows.
        int c = 0;
        String segId = "";
        for (int i = 0; i < mOrderBean.getPassenger_list2().get(0).getTicket_list().size(); i++) {
            for (int j = 0; j < mOrderBean.getPassenger_list2().get(0).getTicket_list().get(i).getFlight_passenger_segment_info_list().size(); j++) {
                if (mOrderBean.getPassenger_list2().get(0).getTicket_list().get(i).getFlight_passenger_segment_info_list().get(j).isChecked()) {
                    if (c == 0) {
                        segId = mOrderBean.getPassenger_list2().get(0).getTicket_list().get(i).getFlight_passenger_segment_info_list().get(j).getSeg_id();
                    }
                    c++;
                }
            }
        }

        // Both defaults are reset on every call and clamped to today, so dates picked earlier are
        // discarded when ticks change; mDate2 is only set when the order has a second segment.
        Date date = DateUtils.stringToDate("yyyy-MM-dd", mOrderBean.getSegment_list().get(0).getDpt_time().split(" ")[0]);
        Date date2 = DateUtils.stringToDate("yyyy-MM-dd", toDate);
        mDate = date.compareTo(date2) >= 0 ? mOrderBean.getSegment_list().get(0).getDpt_time().split(" ")[0] : toDate;
        dateTv.setText(mDate);
        if (mOrderBean.getSegment_list().size() > 1) {
            Date date3 = DateUtils.stringToDate("yyyy-MM-dd", mOrderBean.getSegment_list().get(1).getDpt_time().split(" ")[0]);
            mDate2 = date3.compareTo(date2) >= 0 ? mOrderBean.getSegment_list().get(1).getDpt_time().split(" ")[0] : toDate;
            dateTv2.setText(mDate2);
        }
        if (c == 0) {
            dateLayout.setVisibility(View.GONE);
            tv1.setText("出发日期");
            dateTv.setText(mDate);
        } else if (c > 1) {
            dateLayout.setVisibility(View.VISIBLE);
            if (mOrderBean.getAir_ticket_order_info().getFlight_type().equals("2")) {
                tv1.setText("去程日期");
                tv2.setText("返程日期");
            } else {
                tv1.setText("第1程日期");
                tv2.setText("第2程日期");
            }
        } else {
            dateLayout.setVisibility(View.GONE);
            tv1.setText("出发日期");
            // With one ticked segment, the single row shows the date of that segment's leg:
            // ticking only the order's second segment gives a seg_id that differs from
            // segment_list[0], so the row shows mDate2.
            if (segId.equals(mOrderBean.getSegment_list().get(0).getSeg_id())) {
                dateTv.setText(mDate);
            } else {
                dateTv.setText(mDate2);
            }
        }
    }

    private void goChangingListActivity() {
        // The second row's visibility, set by setDateChoose, chooses between the one-leg list
        // screen and the two-leg one.
        if (dateLayout.getVisibility() == View.GONE) {
            PlaneOrderDetailResultBean.PassengerListBean2 bean = mOrderBean.getPassenger_list2().get(0);
            String start = "", returnS = "", airline = "", changeCabin = "", supId = "", price = "";
            boolean changAgreement = false;
            // The ticked segment supplies the cities (name followed by code), airline, supplier,
            // cabin, price and agreement flag; the break leaves only the inner segment loop.
            for (int i = 0; i < bean.getTicket_list().size(); i++) {
                for (PlaneOrderDetailResultBean.PassengerListBean2.TicketListBean.FlightInfoSegment fb : bean.getTicket_list().get(i).getFlight_passenger_segment_info_list()) {
                    if (fb.isChecked()) {
                        start = fb.getDpt_city_name() + fb.getDpt_city();
                        returnS = fb.getArr_city_name() + fb.getArr_city();
                        airline = fb.getAirline();
                        supId = fb.getSupplier_id();
                        changeCabin = fb.getCabin();
                        price = fb.getCangwei_price();
                        changAgreement = fb.isIs_agreement();
                        break;
                    }
                }
            }
            Intent intent = new Intent(mContext, PlaneChangingListActivity.class);
            intent.putExtra("start", start);
            intent.putExtra("return", returnS);
            // The date is taken from the row's text, so the leg-specific date set by setDateChoose
            // or by a picker is the one sent.
            intent.putExtra("date", dateTv.getText().toString());
            intent.putExtra("cabin", mFlightCabin);
            intent.putExtra("order", mOrderBean);
            intent.putExtra("airline", airline);
            intent.putExtra("supId", supId);
            intent.putExtra("changeCabin", changeCabin);
            intent.putExtra("changePrice", price);
            intent.putExtra("changAgreement", changAgreement);
            intent.putExtra("changeType", mChangeType);
            intent.putExtra("changeReason", mChangeReason);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, PlaneChangingDoubleListActivity.class);
            // type becomes 1 for flight_type "2" and 2 for "3"; any other value leaves it 0.
            int type = 0;
            if (mOrderBean.getAir_ticket_order_info().getFlight_type().equals("2")) {
                // 往返
                type = 1;
            } else if (mOrderBean.getAir_ticket_order_info().getFlight_type().equals("3")) {
                // 多程
                type = 2;
            }
            intent.putExtra("type", type);
            int c = 0;
            String start = "", returnS = "", start1 = "", airline1 = "", changeCabin1 = "", supId1 = "", price1 = "", airline2 = "", changeCabin2 = "", supId2 = "", price2 = "";
            String end1 = "";
            boolean changAgreement1 = false, changAgreement2 = false;
            PlaneOrderDetailResultBean.PassengerListBean2 bean = mOrderBean.getPassenger_list2().get(0);
            for (int i = 0; i < bean.getTicket_list().size(); i++) {
                for (PlaneOrderDetailResultBean.PassengerListBean2.TicketListBean.FlightInfoSegment fb : bean.getTicket_list().get(i).getFlight_passenger_segment_info_list()) {
                    if (fb.isChecked()) {
                        // The first ticked segment fills the *1 values, and each later ticked
                        // segment overwrites the *2 values, so with three ticks the third
                        // segment's data is sent as the second leg.
                        if (c == 0) {
                            start1 = fb.getDpt_city_name() + fb.getDpt_city();
                            end1 = fb.getArr_city_name() + fb.getArr_city();
                            airline1 = fb.getAirline();
                            supId1 = fb.getSupplier_id();
                            changeCabin1 = fb.getCabin();
                            price1 = fb.getCangwei_price();
                            changAgreement1 = fb.isIs_agreement();
                        } else {
                            start = fb.getDpt_city_name() + fb.getDpt_city();
                            returnS = fb.getArr_city_name() + fb.getArr_city();
                            airline2 = fb.getAirline();
                            supId2 = fb.getSupplier_id();
                            changeCabin2 = fb.getCabin();
                            price2 = fb.getCangwei_price();
                            changAgreement2 = fb.isIs_agreement();
                        }
                        c++;
                    }
                }
            }
            // Only multi-leg orders also get the second leg's cities, as start1 and return1;
            // "start" and "return" always hold the first ticked leg.
            if (type == 2) {
                intent.putExtra("start1", start);
                intent.putExtra("return1", returnS);
            }
            intent.putExtra("cabin", mFlightCabin);
            intent.putExtra("order", mOrderBean);
            intent.putExtra("start", start1);
            intent.putExtra("return", end1);
            intent.putExtra("date1", dateTv.getText().toString());
            intent.putExtra("date2", dateTv2.getText().toString());
            intent.putExtra("airline1", airline1);
            intent.putExtra("airline2", airline2);
            intent.putExtra("supId1", supId1);
            intent.putExtra("supId2", supId2);
            intent.putExtra("changeCabin1", changeCabin1);
            intent.putExtra("changeCabin2", changeCabin2);
            intent.putExtra("changePrice1", price1);
            intent.putExtra("changePrice2", price2);
            intent.putExtra("changAgreement1", changAgreement1);
            intent.putExtra("changAgreement2", changAgreement2);
            intent.putExtra("changeType", mChangeType);
            intent.putExtra("changeReason", mChangeReason);
            startActivity(intent);
        }
    }

    private void onPassengerChoose() {
        // Clears every ticket and segment tick for all passengers, since the set of ticked
        // passengers changed, and gathers the ticked passengers' status tags: each first ticket's
        // first segment goes into tag1 and all other segments into tag2.
        StringBuilder tag1 = new StringBuilder();
        StringBuilder tag2 = new StringBuilder();

        for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
            for (int j = 0; j < mOrderBean.getPassenger_list2().get(i).getTicket_list().size(); j++) {
                mOrderBean.getPassenger_list2().get(i).getTicket_list().get(j).setChecked(false);
                for (int k = 0; k < mOrderBean.getPassenger_list2().get(i).getTicket_list().get(j).getFlight_passenger_segment_info_list().size(); k++) {
                    mOrderBean.getPassenger_list2().get(i).getTicket_list().get(j).getFlight_passenger_segment_info_list().get(k).setChecked(false);
                    if (mOrderBean.getPassenger_list2().get(i).isChecked()) {
                        if (j == 0 && k == 0) {
                            tag1.append(mOrderBean.getPassenger_list2().get(i).getTicket_list().get(j).getFlight_passenger_segment_info_list().get(k).getSegment_tag());
                        } else {
                            tag2.append(mOrderBean.getPassenger_list2().get(i).getTicket_list().get(j).getFlight_passenger_segment_info_list().get(k).getSegment_tag());
                        }
                    }
                }
            }
        }

        // Empty tags, which occur when no passenger is ticked, make setSegStatus fall back to all
        // passengers' tags; setDateChoose then finds zero ticks and shows a single row.
        setSegStatus(1, tag1.toString());
        setSegStatus(2, tag2.toString());
        segAdapter.notifyDataSetChanged();
        setDateChoose();
    }

    // 设置航段状态
    private void setSegStatus(int i, String tag) {
        // Leg 1 uses each passenger's first-ticket first-segment tag and leg 2 uses the rest; the
        // resulting label goes to the adapter's tag1 or tag2.
        String status;
        if (tag.isEmpty()) {
            status = getStatus(i);
        } else {
            status = showTag(tag);
        }
        if (i == 1) {
            segAdapter.setTag1(status);
        } else {
            segAdapter.setTag2(status);
        }
    }

    private String getStatus(int type) {
        // Concatenates every passenger's tags, ticked or not, split as in onPassengerChoose; if
        // any tag on the leg contains "0" the status stays empty, otherwise showTag labels it. For
        // example, tags "2" and "2" give "22" and the refunded label, while "2" and "0" give an
        // empty status.
        StringBuilder s = new StringBuilder();
        StringBuilder y = new StringBuilder();
        String status = "";

        for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
            for (int j = 0; j < mOrderBean.getPassenger_list2().get(i).getTicket_list().size(); j++) {
                for (int k = 0; k < mOrderBean.getPassenger_list2().get(i).getTicket_list().get(j).getFlight_passenger_segment_info_list().size(); k++) {
                    if (j == 0 && k == 0) {
                        s.append(mOrderBean.getPassenger_list2().get(i).getTicket_list().get(j).getFlight_passenger_segment_info_list().get(k).getSegment_tag());
                    } else {
                        y.append(mOrderBean.getPassenger_list2().get(i).getTicket_list().get(j).getFlight_passenger_segment_info_list().get(k).getSegment_tag());
                    }
                }
            }
        }

        String segTag = type == 1 ? s.toString() : y.toString();
        if (!segTag.contains("0")) {
            status = showTag(segTag);
        }
        return status;
    }

    private String showTag(String tag) {
        // A label is returned only when the string holds one kind of digit: only 0s give "", only
        // 1s, 2s, 3s or 4s give the refund-pending, refunded, change-pending or changed label, and
        // any other string returns "0"; for example, "33" gives change-pending and "03" gives "0".
        if ((tag.contains("0") && !tag.contains("1") && !tag.contains("2") && !tag.contains("3") && !tag.contains("4"))) {
            return "";
        } else if (!tag.contains("0") && tag.contains("1") && !tag.contains("2") && !tag.contains("3") && !tag.contains("4")) {
            return "退票处理中";
        } else if (!tag.contains("0") && !tag.contains("1") && tag.contains("2") && !tag.contains("3") && !tag.contains("4")) {
            return "已退票";
        } else if (!tag.contains("0") && !tag.contains("1") && !tag.contains("2") && tag.contains("3") && !tag.contains("4")) {
            return "改签处理中";
        } else if (!tag.contains("0") && !tag.contains("1") && !tag.contains("2") && !tag.contains("3") && tag.contains("4")) {
            return "已改签";
        } else {
            return "0";
        }
    }

    private void showDialog(int type, String text) {
        // Lists the ticked passengers whose tag on the tapped leg is not "0". Leg 1 reads the
        // first ticket's first segment; leg 2 reads the second segment when passenger 0 has one
        // ticket, otherwise the second ticket's first segment, and this layout is applied to every
        // passenger.
        StringBuilder s = new StringBuilder();
        if (type == 1) {
            for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
                if (mOrderBean.getPassenger_list2().get(i).isChecked() && !mOrderBean.getPassenger_list2().get(i).getTicket_list().get(0).getFlight_passenger_segment_info_list().get(0).getSegment_tag().equals("0")) {
                    s.append(mOrderBean.getPassenger_list2().get(i).getPsg_name());
                    s.append(" ");
                }
            }
        } else {
            if (mOrderBean.getPassenger_list2().get(0).getTicket_list().size() == 1) {
                for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
                    if (mOrderBean.getPassenger_list2().get(i).isChecked() && !mOrderBean.getPassenger_list2().get(i).getTicket_list().get(0).getFlight_passenger_segment_info_list().get(1).getSegment_tag().equals("0")) {
                        s.append(mOrderBean.getPassenger_list2().get(i).getPsg_name());
                        s.append(" ");
                    }
                }
            } else {
                for (int i = 0; i < mOrderBean.getPassenger_list2().size(); i++) {
                    if (mOrderBean.getPassenger_list2().get(i).isChecked() && !mOrderBean.getPassenger_list2().get(i).getTicket_list().get(1).getFlight_passenger_segment_info_list().get(0).getSegment_tag().equals("0")) {
                        s.append(mOrderBean.getPassenger_list2().get(i).getPsg_name());
                        s.append(" ");
                    }
                }
            }
        }

        // With no such passenger there is nothing to warn about.
        if (TextUtils.isEmpty(s.toString())) {
            return;
        }

        String nameStr = s.toString();
        // Removes "已" and any "0" from the tag so that it reads as an action; "已改签" becomes "改签".
        String tagStr = text.replace("已", "").replace("0", "");
        String message = "出行人（" + nameStr + "）已经将该行程操作" + tagStr + "请将该出行人取消勾选，再操作改签";

        new CommonDialogFragment.Builder()
                .header(getString(com.dalmeren.businesstravel.R.string.warm_prompt))
                .message(message)
                .setPositiveButton(getString(com.dalmeren.businesstravel.R.string.i_konw), com.dalmeren.businesstravel.R.drawable.bg_208cff_6_shape, com.dalmeren.businesstravel.R.color.white, () -> {
                    // The button only closes the dialog.
                    return null;
                })
                .build()
                .show(getSupportFragmentManager(), "dialog");
    }

}
