/*
 * Loads one train-ticket order by id, shows its details, and offers only the actions that the
 * order's status allows. initView takes the order id from the intent and calls initData, which
 * posts it to queryOrderDetail. A successful reply is stored in morderDeatailBean, and setData
 * then fills the views, picks the bottom-button mode through showButtonType, enables or disables
 * refund and change through checkBtnStatus, and may start a payment countdown through
 * showCloseDialog. Click handlers switch the shared ticket adapter between type 0 (view), 1
 * (change selection) and 2 (refund selection), and send the approval, confirm-change, refund and
 * cancel requests; each of these calls initData again when it succeeds. The label text on tvNext
 * and tvTwo doubles as state: it decides what a click on those buttons does.
 */
package com.dalmeren.businesstravel.ticket.acitvity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.CommonWebViewActivity;
import com.dalmeren.businesstravel.activity.PayActivity;
import com.dalmeren.businesstravel.activity.examine.ExamineDetailActivity;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.config.UrlConfig;
import com.dalmeren.businesstravel.fragment.CommonDialogFragment;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.ticket.adapter.DialogStopoverStationAdapter;
import com.dalmeren.businesstravel.ticket.adapter.TicketDetailContactsAdapter;
import com.dalmeren.businesstravel.ticket.adapter.TicketDetailDetailInsuranceAdapter;
import com.dalmeren.businesstravel.ticket.adapter.TicketDetailDetailPeopleAdapter;
import com.dalmeren.businesstravel.ticket.adapter.TicketDetailTicketsAdapter;
import com.dalmeren.businesstravel.ticket.bean.DetailInsuranceBean;
import com.dalmeren.businesstravel.ticket.bean.InsuranceBean;
import com.dalmeren.businesstravel.ticket.bean.OrderDeatailBean;
import com.dalmeren.businesstravel.ticket.bean.QueryStopStationBean;
import com.dalmeren.businesstravel.ticket.bean.SongShenResultBean;
import com.dalmeren.businesstravel.ticket.bean.TicketBackPriceBean;
import com.dalmeren.businesstravel.ticket.utils.FastOnclickUtils;
import com.dalmeren.businesstravel.ticket.utils.http.TicketRetrofit;
import com.dalmeren.businesstravel.ticket.weight.DialogUtils;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.QuickClickUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.MaxRecyclerView;
import com.dalmeren.businesstravel.widget.MyLinearLayoutManager;
import com.dalmeren.businesstravel.widget.TimeRunTextView;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketDetailActivity extends BaseActivity {
    /**
     * Shows the ticket gate. setData hides it when the order has no ticket_entrance.
     */
    TextView mTicketCheck;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.img_status)
    ImageView img_status;
    @BindView(R.id.tv_resh)
    TextView tvResh;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Countdown view. showCloseDialog starts it only for pending-payment orders that depart soon,
     * and onDestroy stops it.
     */
    private TimeRunTextView timeTv;
    @BindView(R.id.tv_startadress)
    TextView tvStartadress;
    @BindView(R.id.tv_startdata)
    TextView tvStartdata;
    @BindView(R.id.tv_endadress)
    TextView tvEndadress;
    @BindView(R.id.tv_enddata)
    TextView tvEnddata;
    @BindView(R.id.tv_starttime)
    TextView tvStarttime;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    @BindView(R.id.tv_alltime)
    TextView tvAlltime;
    @BindView(R.id.tv_trainnum)
    TextView tvTrainnum;
    @BindView(R.id.tv_seatgrade)
    TextView tvSeatgrade;
    @BindView(R.id.tv_takenum)
    TextView tv_takenum;
    @BindView(R.id.tv_proname)
    TextView tvProname;
    @BindView(R.id.tv_backticket)
    TextView tvBackticket;
    @BindView(R.id.tv_gaiqian)
    TextView tvGaiqian;
    @BindView(R.id.rv_ticketlist)
    MaxRecyclerView rvTicketlist;
    @BindView(R.id.tv_stopafter)
    TextView tvStopafter;
    @BindView(R.id.tv_exceed_msg)
    TextView tv_exceed_msg;
    @BindView(R.id.tv_affair)
    TextView tvAffair;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.rv_contacts)
    MaxRecyclerView rv_contacts;
    @BindView(R.id.ll_backticket)
    LinearLayout llBackticket;
    @BindView(com.nortenex.niubi.R.id.order_title)
    TextView mOrderType;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.rl_bottom_detail)
    RelativeLayout rlBottomDetail;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.rv_people)
    RecyclerView rvPeople;
    @BindView(R.id.detalie_ticketpeople)
    TextView detalieTicketpeople;
    @BindView(R.id.detalie_ticketpricke)
    TextView detalieTicketpricke;
    @BindView(R.id.detalie_tuipiaopeople)
    TextView detalieTuipiaopeople;
    @BindView(R.id.detalie_tuipricke)
    TextView detalieTuipricke;
    @BindView(R.id.detalie_tuihuanpricke)
    TextView detalieTuihuanpricke;
    @BindView(R.id.detalie_tuihuanpeople)
    TextView detalieTuihuanpeople;
    @BindView(R.id.detalie_gaiqianpeople)
    TextView detalieGaiqianpeople;
    @BindView(R.id.detalie_gaiqianpricke)
    TextView detalieGaiqianpricke;
    @BindView(R.id.img_moey)
    ImageView imgMoey;
    @BindView(R.id.rv_baoxian)
    RecyclerView rvBaoxian;
    @BindView(R.id.rl_oversrand)
    RelativeLayout rl_oversrand;
    @BindView(R.id.tv_overstand)
    TextView tvOverstand;
    @BindView(R.id.rl_tuipiao)
    RelativeLayout rlTuipiao;
    @BindView(R.id.rl_tuihuan)
    RelativeLayout rlTuihuan;
    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.ticket_changing_layout)
    RelativeLayout ticketChanging;
    @BindView(R.id.ticket_changing)
    TextView ticketChangingTv;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rl_bottom_button)
    RelativeLayout rlBottomButton;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_money_detail)
    TextView tvMoneyDetail;
    @BindView(R.id.tv_order_id)
    TextView tv_order_id;
    @BindView(R.id.tv_failresion)
    TextView tv_failresion;
    @BindView(R.id.tv_paynow)
    TextView  tv_paynow;
    @BindView(R.id.tv_money_price)
    TextView  tvMoneyPrice;
    @BindView(R.id.tv_paytype)
    TextView  tv_paytype;
    @BindView(R.id.rl_shiji)
    RelativeLayout rl_shiji;
    @BindView(R.id.rl_gaiqian)
    RelativeLayout rl_gaiqian;
    @BindView(R.id.img_bodycard)
    ImageView img_bodycard;
    @BindView(R.id.detalie_serverpricke)
    TextView detalieServerpricke;
    /**
     * Holds the passenger rows. Its data list is the working copy that check, checkBackTicket,
     * showDetail, backTicket and ticketChanging read, including each row's isIsselect flag.
     */
    TicketDetailTicketsAdapter ticketDetail_tickets_adapter;
    TicketDetailContactsAdapter ticketDetail_contacts_adapter;
    /**
     * Taken from the "order_id" extra, or from "order_no" when that is empty. It is sent in the
     * order-detail, approval, change, refund and cancel requests and passed on to the pay and
     * change screens.
     */
    private String orderId;
    /**
     * The last order returned by a successful detail query. It stays null until the first load
     * succeeds, and each later reload replaces it.
     */
    private OrderDeatailBean morderDeatailBean;
    /**
     * The single message popup. showPop dismisses the previous one before creating a new one, so
     * at most one is on screen.
     */
    private PopupWindow popupWindow;
    /**
     * Set to true when the countdown ends. showCloseDialog checks it so the warning popup is not
     * shown once the activity is already finishing.
     */
    private boolean Close = false;

    @Override
    public void initToolBar() {
        // The screen's own title row replaces the shared toolbar, and the status bar is tinted to
        // the same blue (208cff) used for the primary buttons.
        mCommonToolbar.setVisibility(View.GONE);
        StatusBarUtil.setColor(mContext, getResources().getColor(R.color.color_208cff), 0);
    }

    @Override
    public void initView() {
        // These two views are not bound by ButterKnife, so they are looked up here before anything
        // reads them.
        timeTv = findViewById(com.nortenex.niubi.R.id.time_tv);
        mTicketCheck = findViewById(R.id.ticket_check);
        // Both adapters must exist before initData, because setData calls setNewData on them when
        // the reply arrives.
        initTickets();
        initContacts();
        orderId = getIntent().getStringExtra("order_id");
        // Some callers pass the id under "order_no" instead. With neither extra, orderId stays
        // empty and the request is still sent.
        if (TextUtils.isEmpty(orderId)) {
            orderId = getIntent().getStringExtra("order_no");
        }
        initData();
        // For a reservation-style order, the reservation notice dialog opens right away; the
        // detail request has already started and runs in parallel.
        boolean isyuyue = getIntent().getBooleanExtra("isyuyue", false);
        if (isyuyue) {
            subscribeNotify();
        }
    }

    /**
     * Posts {"order_id": orderId} as JSON on the io scheduler and handles the reply on the main
     * thread. A success code with non-null data stores the order and redraws the screen; any other
     * ret_code shows ret_msg. The progress dialog is closed on every path. The other handlers call
     * this again after a successful change, so it also acts as the refresh.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        String string = new Gson().toJson(map);
        showProDialog();
        TicketRetrofit.builder().queryOrderDetail(string)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<OrderDeatailBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<OrderDeatailBean> personalBeanResponse) {
                        if (personalBeanResponse != null) {
                            if (SUCCESS_RESPONSE.equals(personalBeanResponse.getRet_code())) {
                                OrderDeatailBean data = personalBeanResponse.getData();
                                if (data != null) {
                                    // Must be assigned before setData, since setData and every
                                    // later click handler read the field instead of a parameter.
                                    morderDeatailBean = data;
                                    setData();
                                }
                            } else {
                                ToastUtil.showLong(personalBeanResponse.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort(personalBeanResponse.getRet_msg());
                        }
                        dismissProDialog();

                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        dismissProDialog();
                        error(e);
                        // The failure path shows a fixed "server error, try later" toast after
                        // error(e) has handled the throwable.
                        ToastUtil.showShort("服务端异常，请稍后再试");
                    }
                });
    }


    /**
     * Copies the loaded order into the views. The passenger list is pushed into the ticket adapter
     * before checkBtnStatus and showCloseDialog run at the end, because both depend on it:
     * checkBtnStatus reads the adapter's rows, and showCloseDialog uses the same loaded order.
     * Calling it again after a reload overwrites the earlier values. Any view that a branch does
     * not touch keeps its previous content.
     */
    private void setData() {
        // Only travel_type "0" is treated as private; any other value, including null, gets the
        // business-trip title.
        if("0".equals(morderDeatailBean.getTravel_type())){//因私订单标题
            mOrderType.setText("订单详情-因私");
        }else {
            mOrderType.setText("订单详情-因公");//因公订单
        }
        tv_order_id.setText("订单编号:" + morderDeatailBean.getOrder_id());
        // Tapping the order number copies the raw order_id to the clipboard. Label is just the
        // clip's description.
        tv_order_id.setOnClickListener(view -> {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", morderDeatailBean.getOrder_id()));
            ToastUtil.showLong("订单号已复制到剪切板");
        });
        TextView examineNumTv = findViewById(com.nortenex.niubi.R.id.examine_num_tv);
        // The approval-number link appears only when the order has an apply_id. It opens
        // ExamineDetailActivity with flag "0", that apply id and the handle id.
        if (!TextUtils.isEmpty(morderDeatailBean.getApply_id())) {
            examineNumTv.setVisibility(View.VISIBLE);
            examineNumTv.setOnClickListener(v -> startActivity(new Intent(mContext, ExamineDetailActivity.class)
                    .putExtra("flag", "0")
                    .putExtra("id", morderDeatailBean.getApply_id())
                    .putExtra("h_id", morderDeatailBean.getHandle_id())));
        } else {
            examineNumTv.setVisibility(View.GONE);
        }
        tvPeople.setText("预订人:" + morderDeatailBean.getMember_name() + "-" + morderDeatailBean.getSub_department_name());
        tvData.setText("预订时间:" + morderDeatailBean.getOrder_time());
        tvStartadress.setText(morderDeatailBean.getTrain().getFrom_station_name());
        tvEndadress.setText(morderDeatailBean.getTrain().getArrive_station_name());
        // from_time is expected as yyyy-MM-dd HH:mm:ss. Characters 0–10 give the date to parse,
        // 5–10 give the MM-dd that is shown, and the "E" pattern adds the weekday name. Only
        // ParseException is caught, and it leaves the date text unchanged.
        String from_time = morderDeatailBean.getTrain().getFrom_time();
        try {
            Date dateFM = new SimpleDateFormat("yyyy-MM-dd").parse(from_time.substring(0, 10));
            String week = DateUtils.formatDate("E", dateFM);
            tvStartdata.setText(from_time.substring(5, 10) + "  " + week);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Index 11 skips the date and the space, and length-3 drops ":ss". So "yyyy-MM-dd
        // HH:mm:ss" becomes "HH:mm".
        tvStarttime.setText(from_time.substring(11, from_time.length() - 3));
        String arrive_time = morderDeatailBean.getTrain().getArrive_time();
        // Drops the trailing ":ss" of the arrival time the same way as the departure time.
        tvEndtime.setText(arrive_time.substring(10, arrive_time.length() - 3));
        try {
            Date dateFM = new SimpleDateFormat("yyyy-MM-dd").parse(arrive_time.substring(0, 10));
            String week = DateUtils.formatDate("E", dateFM);
            tvEnddata.setText(arrive_time.substring(5, 10) + "  " + week);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // train_time is a whole number of minutes in a string, and parseInt throws on anything
        // else. For example, 135 gives h0=2 and mm=15, shown as "2时15分"; 45 gives h0=0, shown as
        // "45分".
        int time = Integer.parseInt(morderDeatailBean.getTrain().getTrain_time());

        int h0 = time / 60;
        if (h0 > 0) {
            int mm = time % 60;
            tvAlltime.setText(h0 + "时" + mm + "分");
        } else {
            tvAlltime.setText(time + "分");
        }
        tvTrainnum.setText(morderDeatailBean.getTrain().getTrain_code());
        tvSeatgrade.setText(morderDeatailBean.getTrain().getSeat_type_name());
        // The ticket pickup number is shown only once the order has one; otherwise the row is
        // removed from the layout.
        if (!TextUtils.isEmpty(morderDeatailBean.getTicket_no())) {
            tv_takenum.setText("取票号: " + morderDeatailBean.getTicket_no());
            tv_takenum.setVisibility(View.VISIBLE);
        } else {
            tv_takenum.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(morderDeatailBean.getTicket_entrance())) {
            mTicketCheck.setVisibility(View.GONE);
        } else {
            mTicketCheck.setText("检票口:" + morderDeatailBean.getTicket_entrance());
            mTicketCheck.setVisibility(View.VISIBLE);
        }
        // A "1" shows the ID-card boarding icon; any other value hides it.
        if (morderDeatailBean.getTrain().getPullin_by_id_card().equals("1")) {
            img_bodycard.setVisibility(View.VISIBLE);
        } else {
            img_bodycard.setVisibility(View.GONE);
        }
        //通知文字
        String delivery_remark = morderDeatailBean.getDelivery_remark();
        // When the remark is empty, tvAffair keeps whatever text it already had from the layout or
        // an earlier load.
        if (!TextUtils.isEmpty(delivery_remark)) {
            tvAffair.setText(delivery_remark);
        }
        // The over-standard (policy exceeded) row appears only when the server sends a message for
        // it.
        String exceed_msg = morderDeatailBean.getExceed_msg();
        if (!TextUtils.isEmpty(exceed_msg)) {
            tvOverstand.setText(exceed_msg);
            rl_oversrand.setVisibility(View.VISIBLE);
        } else {
            rl_oversrand.setVisibility(View.GONE);
        }
        //列表数据
        List<OrderDeatailBean.PassengerListBean> passenger_list = morderDeatailBean.getPassenger_list();
        // setNewData replaces the adapter's list with the order's own passenger list object, so
        // later isselect flags are written onto these beans.
        ticketDetail_tickets_adapter.setNewData(passenger_list);
        ticketDetail_tickets_adapter.notifyDataSetChanged();
        List<OrderDeatailBean.ContactsListBean> contacts_list = morderDeatailBean.getContacts_list();
        ticketDetail_contacts_adapter.setNewData(contacts_list);
        ticketDetail_contacts_adapter.notifyDataSetChanged();

        //底部按钮
        //pay_status=3时表示已支付，显示具体支付方式

        String pay_status = morderDeatailBean.getPay_status();
        switch (pay_status) {
            case "0":
                tv_paytype.setText("未支付");
                break;
            case "1":
                tv_paytype.setText("支付中");
                break;
            case "2":
                tv_paytype.setText("支付失败");
                break;
            case "3":
                String pay_type = morderDeatailBean.getPay_type();
                switch (pay_type) {
                    case "1":
                    case "27":
                        tv_paytype.setText("支付宝");
                        break;
                    case "4":
                    case "28":
                        tv_paytype.setText("微信");
                        break;
                    case "5":
                    case "29":
                        tv_paytype.setText("月结");
                        break;
                    case "10":
                    case "26":
                        tv_paytype.setText("在线支付");
                        break;
                    default:
                        tv_paytype.setText("其他");
                        break;
                }
                break;
        }


        // The actually-paid amount row is shown only for paid orders.
        if (pay_status.equals("3")) {
            rl_shiji.setVisibility(View.VISIBLE);
        } else {
            rl_shiji.setVisibility(View.GONE);
        }


        //订单状态（0审批中，1待占座，2待支付，3已取消，4出票中，5订票失败，6出票成功，7部分退票，8退票成功，9部分改签，10改签成功，11改签失败，-1被驳回，00待送审）
        String status = morderDeatailBean.getStatus();

        // Each branch sets the status image, whether the reason link is visible, and a
        // bottom-button mode. A status not listed here, such as one added on the server later,
        // leaves these views as the previous load left them.
        switch (status) {

            // Mode 3 makes tvNext visible, and the next lines hide it again. While the order is
            // under approval, only the cancel button and the money-detail link stay on screen.
            case "0":
                showButtonType(3);
                img_status.setVisibility(View.VISIBLE);
                img_status.setImageResource(R.mipmap.img_status_shenpizhong);
                tvNext.setVisibility(View.GONE);
                tv_failresion.setVisibility(View.GONE);

                break;
            case "1":
                showButtonType(1);
                img_status.setVisibility(View.VISIBLE);
                img_status.setImageResource(R.mipmap.img_status_daizhanzuo);
                tv_failresion.setVisibility(View.GONE);

                break;
            case "2":
                img_status.setVisibility(View.VISIBLE);
                img_status.setImageResource(R.mipmap.img_status_daizhifu);
                // A pending-payment order gets the confirm-change button only when order_type is
                // "2" and nothing is left to pay. Every other pending-payment order gets the pay
                // button.
                if (morderDeatailBean.getOrder_type().equals("2") && morderDeatailBean.getNeed_pay_price() == 0)//如果需要支付的金额为0
                    showButtonType(4);
                else
                    showButtonType(0);
                tv_failresion.setVisibility(View.GONE);

                break;
            case "3":
                showButtonType(1);
                img_status.setVisibility(View.VISIBLE);
                img_status.setImageResource(R.mipmap.img_status_yiquxiao);
                tv_failresion.setVisibility(View.GONE);

                break;
            case "4":
                img_status.setVisibility(View.VISIBLE);
                img_status.setImageResource(R.mipmap.img_status_chupiaozhong);
                showButtonType(1);
                tv_failresion.setVisibility(View.GONE);
                break;
            // The reason link's text also selects the dialog it opens. Text without "驳回" opens the
            // plain failure dialog with the order's reason.
            case "5":
                img_status.setVisibility(View.VISIBLE);
                img_status.setImageResource(R.mipmap.img_status_dingpiaofail);
                showButtonType(1);
                tv_failresion.setVisibility(View.VISIBLE);
                tv_failresion.setText("失败原因");
                break;
            case "6":
                img_status.setVisibility(View.VISIBLE);
                img_status.setImageResource(R.mipmap.img_status_chupiaochenggong);
                showButtonType(1);
                tv_failresion.setVisibility(View.GONE);

                break;
            case "7":
                showButtonType(1);
                img_status.setVisibility(View.VISIBLE);
                img_status.setImageResource(R.mipmap.img_status_bufentuipiao);
                tv_failresion.setVisibility(View.GONE);

                break;
            case "8":
                showButtonType(1);
                img_status.setVisibility(View.VISIBLE);
                img_status.setImageResource(R.mipmap.img_status_tuipiaochenggong);
                tv_failresion.setVisibility(View.GONE);

                break;
            case "9":
                img_status.setVisibility(View.VISIBLE);
                img_status.setImageResource(R.mipmap.img_status_bufengaiqian);
                showButtonType(1);
                tv_failresion.setVisibility(View.GONE);
                break;
            case "10":
                showButtonType(1);
                img_status.setVisibility(View.VISIBLE);
                img_status.setImageResource(R.mipmap.img_status_gaiqianchenggong);
                tv_failresion.setVisibility(View.GONE);

                break;
            case "11":
                showButtonType(1);
                img_status.setVisibility(View.VISIBLE);
                img_status.setImageResource(R.mipmap.img_status_gaiqianfail);
                tv_failresion.setVisibility(View.VISIBLE);
                tv_failresion.setText("失败原因");
                break;
            // Status "12" is not in the list above; it shows no status image and only the detail
            // button.
            case "12":
                showButtonType(1);
                img_status.setVisibility(View.GONE);
                tv_failresion.setVisibility(View.GONE);
                break;
            // The rejected label contains "驳回", so a click on it opens the rejection dialog with
            // approval number, reviewer and reason.
            case "-1":
                showButtonType(1);
                img_status.setVisibility(View.VISIBLE);
                img_status.setImageResource(R.mipmap.img_status_beibohui);
                tv_failresion.setVisibility(View.VISIBLE);
                tv_failresion.setText("驳回原因");
                break;
            case "00":
                showButtonType(2);
                img_status.setVisibility(View.VISIBLE);
                img_status.setImageResource(R.mipmap.img_order_daisongshen);
                tv_failresion.setVisibility(View.GONE);

                break;

        }
        tvProname.setText(morderDeatailBean.getProject_name());
        // This is a first guess from order_type. For statuses 6–11, checkBtnStatus below overrides
        // it with a per-passenger check.
        if (morderDeatailBean.getOrder_type().equals("2"))
            tvGaiqian.setEnabled(false);
        else
            tvGaiqian.setEnabled(true);

        // Both prices are shown exactly as their values print, with no currency formatting.
        tv_paynow.setText("" + morderDeatailBean.getActual_pay_price());
        tvMoneyPrice.setText("" + morderDeatailBean.getOrder_total_price());

        // For order_type "2", the adapter receives the parent order id as text; for other types it
        // gets an empty string. The current orderId is passed to the adapter as well.
        if (morderDeatailBean.getOrder_type().equals("2"))
            ticketDetail_tickets_adapter.setParent_order_id(morderDeatailBean.getParent_order_id() + "");
        else
            ticketDetail_tickets_adapter.setParent_order_id("");
        ticketDetail_tickets_adapter.setOrderid(orderId);
        ticketDetail_tickets_adapter.notifyDataSetChanged();
        // Must run after the adapter holds the new passengers, because it scans them to decide the
        // refund and change buttons.
        checkBtnStatus();

        // Only pending-payment orders (status "2") can have the short payment window that
        // showCloseDialog checks for.
        if (TextUtils.equals(status, "2") || TextUtils.equals(status, "2")) {
            showCloseDialog();
        }
    }

    /**
     * Returns the whole minutes from timeDate to startTime. Both strings must be yyyy-MM-dd
     * HH:mm:ss. Integer division truncates toward zero, so 10:00:00 to 11:30:59 gives 5459000 ms,
     * then 5459 s, then 90 minutes. If startTime is earlier, the result is negative. A string in
     * the wrong format throws ParseException to the caller.
     */
    public static long getTime(String timeDate, String startTime) throws ParseException {
        //字符串转成date类型，格式依照本串时间格式yyyy-MM-dd HH:mm:ss
        SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //getTime()表示返回自 1970 年 1 月 1 日 00:00:00 GMT 以来此 Date 对象表示的毫秒数
        long time = (dd.parse(startTime).getTime() - dd.parse(timeDate).getTime()) / 1000 / 60;
        return time;
    }

    /**
     * Parses status as an int, so it must be numeric text. "00" becomes 0 and "-1" becomes -1, and
     * both fall below 6 and hide the bar. Only 6 through 11 (issued, partly refunded, refunded,
     * partly changed, changed, change failed) show the refund and change buttons. For them, the
     * orange or grey text color is set to match the enabled state.
     */
    private void checkBtnStatus() {
        int status = Integer.parseInt(morderDeatailBean.getStatus());
        //当订单处于在：6,7,8,9,10,11状态时才显示btn,
        if (status >= 6 && status < 12) {
            llBackticket.setVisibility(View.VISIBLE);
           //改签判断
            boolean ischeck = false;
            // Only an order_type "1" order can be changed, and only if at least one passenger is
            // issued (status 6). Any other order type greys the button out whatever its
            // passengers' status.
            if (morderDeatailBean.getOrder_type().equals("1") ) {//order_type为1的订单才可能改签
                ischeck = check();
                if(ischeck) {//有乘客出票成功
                    tvGaiqian.setTextColor(Color.parseColor("#FE8F00"));
                    tvGaiqian.setEnabled(true);
                }else {
                    tvGaiqian.setEnabled(false);
                    tvGaiqian.setTextColor(Color.parseColor("#999999"));
                }
            } else {//否则不能改签
                tvGaiqian.setEnabled(false);
                tvGaiqian.setTextColor(Color.parseColor("#999999"));
            }
            //退票检查
            boolean isrun = checkBackTicket();
            if (isrun) {
                tvBackticket.setTextColor(Color.parseColor("#208CFF"));
                tvBackticket.setEnabled(true);
            } else {
                tvBackticket.setEnabled(false);
                tvBackticket.setTextColor(Color.parseColor("#999999"));
            }
        } else llBackticket.setVisibility(View.GONE);

    }

    /**
     * Returns true if any passenger row has status "6". It scans the whole list without stopping
     * early, and an empty list gives false.
     */
    private boolean check() {
        List<OrderDeatailBean.PassengerListBean> data = ticketDetail_tickets_adapter.getData();
        boolean isrun = false;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getStatus().equals("6")) {
                isrun = true;
            }
        }
        return isrun;
    }

    /**
     * order_type "2" accepts passengers with status "6" or "10"; every other type accepts only
     * "6". Each loop stops at the first match, and an empty list returns false.
     */
    private boolean checkBackTicket() {
        List<OrderDeatailBean.PassengerListBean> data = ticketDetail_tickets_adapter.getData();
        boolean isrun = false;
        if (morderDeatailBean.getOrder_type().equals("2"))//order_type为2时，已出票或改签成功的乘客都可以退票
        {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getStatus().equals("6") || data.get(i).getStatus().equals("10")) {//10表示改签成功
                    isrun = true;
                    break;
                }
            }
        } else {//否则只要乘机人已出票才可以进行退票
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getStatus().equals("6")) {
                    isrun = true;
                    break;
                }
            }
        }
        return isrun;
    }


    /**
     * With nested scrolling off, the contacts list scrolls along with the page instead of on its
     * own. The adapter starts empty until setData fills it.
     */
    private void initContacts() {
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(mContext);
        rv_contacts.setLayoutManager(layoutManager);
        ticketDetail_contacts_adapter = new TicketDetailContactsAdapter(new ArrayList<>());
        rv_contacts.setAdapter(ticketDetail_contacts_adapter);
        rv_contacts.setNestedScrollingEnabled(false);
    }

    /**
     * The ticket adapter starts with an empty list and type 0. Type 0 is the plain view; 1 and 2
     * are the change and refund selection modes set by the click handlers.
     */
    private void initTickets() {
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(mContext);
        rvTicketlist.setLayoutManager(layoutManager);
        ticketDetail_tickets_adapter = new TicketDetailTicketsAdapter(mContext, new ArrayList<>(), false);
        rvTicketlist.setAdapter(ticketDetail_tickets_adapter);
        rvTicketlist.setNestedScrollingEnabled(false);

    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_ticket_detail;
    }

    /**
     * The switch uses view ids, and the tvNext and tvTwo branches then switch on the button's
     * current label. Changing one of those labels in showButtonType or in the refund and change
     * branches changes what the click does.
     */
    @OnClick({R.id.img_back, R.id.tv_backticket, R.id.tv_resh, R.id.tv_gaiqian, R.id.tv_stopafter, R.id.tv_one, R.id.tv_two,
            R.id.img_close, R.id.tv_xuzhi, R.id.tv_failresion, R.id.tv_money_detail, R.id.tv_cancle, R.id.tv_next
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Refresh simply reloads the order from the server.
            case R.id.tv_resh:
                initData();
                break;
            case R.id.tv_stopafter:
                shouStopStation();
                break;
            // The refund flow starts only after the user accepts the notice dialog. It clears all
            // earlier selections, switches the adapter to refund selection (type 2), swaps the
            // normal bottom bar for the two-button bar, and sets tvTwo's label to the refund text
            // that the tv_two branch checks.
            case R.id.tv_backticket:
                PopupWindowUtils.showMessageDialog(mContext, tvAffair, "退改签提示","因12306风控严格，后续退改可能需要您用本人的12306账号登录12306 APP进行退改签操作", () -> {
                    List<OrderDeatailBean.PassengerListBean> data = ticketDetail_tickets_adapter.getData();
                    for (int i = 0; i < data.size(); i++) {//此处和改签准备一样
                        if (data.get(i).isIsselect())
                            data.get(i).setIsselect(false);
                    }
                    ticketDetail_tickets_adapter.setNewData(data);
                    ticketDetail_tickets_adapter.setType(2);
                    ticketDetail_tickets_adapter.notifyDataSetChanged();
                    rlBottom.setVisibility(View.GONE);
                    tvTwo.setText("立即退票");
                    rlBottomButton.setVisibility(View.VISIBLE);
                });
                break;
            case R.id.tv_xuzhi:
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "退改签须知").putExtra("url",
                        UrlConfig.BaseHostUrl + "sdk_train/#/tgRule?app=1"));
                break;
            case R.id.img_close:
                rlBottomDetail.setVisibility(View.GONE);
                break;
            // Both dates go through the yyyy-MM-dd format, so the time of day is ignored. A
            // departure day before today shows the notice that a change is no longer possible.
            // Today or a later day enters change selection (type 1) after the same notice as
            // refund.
            case R.id.tv_gaiqian:
                String from_time = morderDeatailBean.getTrain().getFrom_time();
                Date stringToDate=DateUtils.stringToDate("yyyy-MM-dd", from_time.split(" ")[0]);
                Date stringToDate2=DateUtils.stringToDate("yyyy-MM-dd", DateUtils.formatDate("yyyy-MM-dd",new Date(System.currentTimeMillis())));
                // 出发日期早于今天则不能改签
                if(stringToDate.compareTo(stringToDate2) < 0){
                    ticketChangeNotify();
                }else{//当前天的，可以改签
                    PopupWindowUtils.showMessageDialog(mContext, tvAffair, "退改签提示","因12306风控严格，后续退改可能需要您用本人的12306账号登录12306 APP进行退改签操作", () -> {
                        List<OrderDeatailBean.PassengerListBean> data = ticketDetail_tickets_adapter.getData();
                        for (int i = 0; i < data.size(); i++) {//每次进入前先清除选中
                            if (data.get(i).isIsselect())
                                data.get(i).setIsselect(false);
                        }
                        ticketDetail_tickets_adapter.setNewData(data);
                        ticketDetail_tickets_adapter.setType(1);
                        ticketDetail_tickets_adapter.notifyDataSetChanged();
                        rlBottom.setVisibility(View.GONE);
                        tvTwo.setText("立即改签");
                        rlBottomButton.setVisibility(View.VISIBLE);
                    });
                }
                break;
            // tv_one leaves selection mode: type 0 and the normal bottom bar come back. Selection
            // flags stay on the beans until the next refund or change entry clears them.
            case R.id.tv_one:
                ticketDetail_tickets_adapter.setType(0);
                ticketDetail_tickets_adapter.notifyDataSetChanged();
                rlBottom.setVisibility(View.VISIBLE);
                rlBottomButton.setVisibility(View.GONE);
                break;
            // tvTwo's label was set when selection mode was entered. The refund path runs only
            // when FastOnclickUtils.isFastClick returns true.
            case R.id.tv_two:
                //判断当前是改签还是退票,
                if (tvTwo.getText().toString().equals("立即改签"))
                    ticketChanging();
                else {
                    if (FastOnclickUtils.isFastClick())
                        backTicket();
                }
                break;
            // The rejection dialog shows the approval number, reviewer and reason message. Any
            // other label shows the order's reason in the failure dialog.
            case R.id.tv_failresion:
                if (tv_failresion.getText().toString().contains("驳回")) {
                    DialogUtils.getInstance().showTurnDownFaiDialog(mContext, "驳回原因", "" + morderDeatailBean.getApproval_number(), morderDeatailBean.getReviewer(), morderDeatailBean.getReason_msg(), true);
                } else {
                    DialogUtils.getInstance().showStringFaiDialog(mContext, "失败原因", morderDeatailBean.getReason(), true);
                }
                break;
            case R.id.tv_money_detail:
                showDetail();
                break;
            // The cancel confirmation opens only when FastOnclickUtils.isFastClick returns true.
            // The right-button callback ignores its string argument and calls cancelOrder.
            case R.id.tv_cancle:
                if (FastOnclickUtils.isFastClick()) {
                    DialogUtils.getInstance().showRefundTicketDialog(this, false, 0, 0, new DialogUtils.DialogStringBack() {
                        @Override
                        public void ClickedRight(String Data) {
                            cancelOrder();
                        }
                    });
                }
                break;
            case R.id.tv_next:
                // QuickClickUtils is checked here with the opposite meaning: a true result drops
                // the click.
                if (QuickClickUtils.isFastClick()){return;}
                //根据按钮的状态进行判断
                String s = tvNext.getText().toString();
                switch (s){
                    case "查看明细":
                        showDetail();
                        break;
                    // Sends the order for approval. On success, initData reloads the order, and
                    // its reply closes the progress dialog that was opened here. A failed code
                    // closes the dialog itself and shows ret_msg.
                    case "立即送审":
                        showProDialog();
                        Map<String, String> map = new HashMap<>();
                        map.put("order_id", orderId);
                        String token = new Gson().toJson(map);
                        LogUtil.e("mxb999", "送审请求");
                        TicketRetrofit.builder().generateApprovalOrder(token)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseResponseObserver<SongShenResultBean>() {
                                    @Override
                                    protected void onSuccess(ResponseBean<SongShenResultBean> personalBeanResponse) {
                                        if (personalBeanResponse != null) {
                                            if (SUCCESS_RESPONSE.equals(personalBeanResponse.getRet_code())) {
                                                LogUtil.e("mxb999", "送审成功");
                                                initData();
                                            } else {
                                                LogUtil.e("mxb999", "送审异常");
                                                dismissProDialog();
                                                ToastUtil.showLong(personalBeanResponse.getRet_msg());
                                            }
                                        } else {
                                            dismissProDialog();
                                            ToastUtil.showShort(personalBeanResponse.getRet_msg());
                                        }
                                    }

                                    @Override
                                    protected void onFailure(Throwable e) {
                                        error(e);
                                        ToastUtil.showShort("服务端异常，请稍后再试");
                                    }
                                });
                        break;
                    // Uses the same generateApprovalOrder request as the first submission. On
                    // success it also shows the server's prompt_msg before reloading.
                    case "再次送审":
                        showProDialog();
                        Map<String, String> map2 = new HashMap<>();
                        map2.put("order_id", orderId);
                        String token2 = new Gson().toJson(map2);
                        TicketRetrofit.builder().generateApprovalOrder(token2)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseResponseObserver<SongShenResultBean>() {
                                    @Override
                                    protected void onSuccess(ResponseBean<SongShenResultBean> personalBeanResponse) {
                                        if (personalBeanResponse != null) {
                                            if (SUCCESS_RESPONSE.equals(personalBeanResponse.getRet_code())) {
                                                SongShenResultBean data = personalBeanResponse.getData();
                                                if (data != null) {
                                                    ToastUtil.showShort(data.getPrompt_msg());
                                                }
                                                initData();
                                            } else {
                                                dismissProDialog();
                                                ToastUtil.showLong(personalBeanResponse.getRet_msg());
                                            }
                                        } else {
                                            dismissProDialog();
                                            ToastUtil.showShort("服务端异常，请稍后再试");
                                        }
                                    }

                                    @Override
                                    protected void onFailure(Throwable e) {
                                        error(e);
                                    }
                                });
                        break;
                    // Opens PayActivity with type 2, the booking-success time, the order id, two
                    // summary lines and the amount still to pay. s1 reads "MM-dd(weekday)  start
                    // -end" and s2 reads "train code start-end", using the texts already on
                    // screen. personal is added only when is_private is "0". This activity
                    // finishes after the launch, and a ParseException skips the launch entirely.
                    case "立即支付": {
                        String departTime = morderDeatailBean.getTrain().getFrom_time();
                        try {
                            Date dateFM = new SimpleDateFormat("yyyy-MM-dd").parse(departTime.substring(0, 10));
                            String week = DateUtils.formatDate("E", dateFM);
                            tvStartdata.setText(departTime.substring(5, 10) + "  " + week);
                            Intent intent = new Intent(mContext, PayActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("time", morderDeatailBean.getBook_success_time());
                            intent.putExtra("order", orderId);
                            intent.putExtra("s1", departTime.substring(5, 10) + "(" + week + ")  " + tvStarttime.getText().toString() + " -" + tvEndtime.getText().toString());
                            intent.putExtra("s2", morderDeatailBean.getTrain().getTrain_code() + " " + tvStartadress.getText().toString() +
                                    "-" + tvEndadress.getText().toString());
                            //传入需支付的金额
                            intent.putExtra("price", "" + morderDeatailBean.getNeed_pay_price());
                            if (morderDeatailBean.getIs_private().equals("0")) {
                                intent.putExtra("personal", true);
                            }

                            startActivity(intent);
                            finish();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    // Confirms a change order with the order id and the current user id. Success
                    // reloads the order, and the reload closes the progress dialog.
                    case "确认改签":
                        //1、网络请求确认改签
                        Map<String, String> map6 = new HashMap<>();
                        map6.put("order_id",orderId);
                        map6.put("member_id", UserManager.getUserId());
                        String token6 = new Gson().toJson(map6);
                        showProDialog();
                        //2、发送请求
                        TicketRetrofit.builder().changeConfirmOrder(token6)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseResponseObserver<String>() {
                                    @Override
                                    protected void onSuccess(ResponseBean<String> personalBeanResponse) {
                                        if (personalBeanResponse != null) {
                                            if (SUCCESS_RESPONSE.equals(personalBeanResponse.getRet_code())) {
                                                initData();
                                            } else {
                                                dismissProDialog();
                                                ToastUtil.showLong(personalBeanResponse.getRet_msg());
                                            }
                                        } else {
                                            dismissProDialog();
                                            ToastUtil.showShort( "服务端异常，请稍后再试");
                                        }
                                    }

                                    @Override
                                    protected void onFailure(Throwable e) {
                                        error(e);
                                        mContext.dismissProDialog();
                                    }
                        });
                        break;
                }
                break;
        }
    }

    /**
     * Shown when the departure day is already past. The single button's callback returns null and
     * does nothing else.
     */
    public void ticketChangeNotify () {
        new CommonDialogFragment.Builder()
                .header("改签提醒")
                .message("根据12306规定，已发车次只能当天办理改签，超过当天，无法改签")
                .setPositiveButton(getString(R.string.i_konw), R.drawable.bg_208cff_6_shape, R.color.white, () -> null)
                .build()
                .show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Shown right after opening from a reservation; the text asks the user to watch for SMS
     * updates.
     */
    public void subscribeNotify() {
        new CommonDialogFragment.Builder()
                .header("预约提醒")
                .message("您的预约订单已提交，我们会在第一时间为您占座,请您关注短信提醒。")
                .setPositiveButton(getString(R.string.i_konw), R.drawable.bg_208cff_6_shape, R.color.white, () -> null)
                .build()
                .show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Collects the passengers selected in change mode. With none selected, it shows a toast and
     * stays in selection mode. Otherwise it restores the normal bar and opens TicketChangeActivity
     * with the order id, both stations as shown, the departure date (first 10 characters), train
     * code, seat type, apply_detail_id, 0 and the selected beans, then finishes this screen.
     */
    private void ticketChanging() {
        List<OrderDeatailBean.PassengerListBean> data = ticketDetail_tickets_adapter.getData();
        List<OrderDeatailBean.PassengerListBean> re_data = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isIsselect())
                re_data.add(data.get(i));
        }
        if (re_data.size() <= 0) {
            ToastUtil.showShort(mContext, "请选择需要改签的人");
            return;
        }
        rlBottom.setVisibility(View.VISIBLE);
        rlBottomButton.setVisibility(View.GONE);
        //调到改签页面
        TicketChangeActivity.launch(TicketDetailActivity.this, orderId,
                tvStartadress.getText().toString(),
                morderDeatailBean.getTrain().getFrom_time().substring(0, 10)
                , morderDeatailBean.getTrain().getTrain_code(), morderDeatailBean.getTrain().getSeat_type_name()
                , tvEndadress.getText().toString(), morderDeatailBean.getApply_detail_id(), 0, re_data);
        finish();
    }


    //经停
    private void shouStopStation() {
        if (morderDeatailBean == null) {
            return;
        }
        mContext.showProDialog();
        Map<String, String> map = new HashMap<>();
        // The query is keyed by train code, departure date, both station names and train_no.
        map.put("train_code", morderDeatailBean.getTrain().getTrain_code());
        map.put("from_date", morderDeatailBean.getTrain().getFrom_time().substring(0, 10));
        map.put("from_station_name", morderDeatailBean.getTrain().getFrom_station_name());
        map.put("arrive_station_name", morderDeatailBean.getTrain().getArrive_station_name());
        map.put("train_no", morderDeatailBean.getTrain().getTrain_no());
        String token = new Gson().toJson(map);
        UserRetrofit.builder().querStopStationBean(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<QueryStopStationBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<QueryStopStationBean> bean) {
                        mContext.dismissProDialog();
                        if (bean != null) {
                            if (SUCCESS_RESPONSE.equals(bean.getRet_code())) {
                                QueryStopStationBean data = bean.getData();
                                List<QueryStopStationBean.StationListBean> station_list = data.getStation_list();
                                // The start and end indexes are found by matching station names
                                // against the texts shown on screen. A name that is not found
                                // leaves the index at 0, and if a name appears twice, the later
                                // index wins.
                                int startposition = 0;
                                int endposition = 0;
                                //遍历找出开始和结束车站
                                for (int i = 0; i < station_list.size(); i++) {
                                    if (station_list.get(i).getStation_name().equals(tvStartadress.getText().toString()))
                                        startposition = i;
                                    if (station_list.get(i).getStation_name().equals(tvEndadress.getText().toString()))
                                        endposition = i;
                                }
                                DialogStopoverStationAdapter adapter = new DialogStopoverStationAdapter(station_list);
                                adapter.setEndPosition(endposition);
                                adapter.setStartPosition(startposition);
                                adapter.notifyDataSetChanged();
                                DialogUtils.getInstance().showStopOverStationDialog(mContext, adapter, true);
                            } else if (TOKEN_RESPONSE.equals(bean.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(bean.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort(bean.getRet_msg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        mContext.dismissProDialog();
                        error(e);
                        ToastUtil.showShort("服务端异常，请稍后再试");
                    }
                });
    }

    //退票

    private void backTicket() {
        List<OrderDeatailBean.PassengerListBean> data = ticketDetail_tickets_adapter.getData();
        List<String> Ids = new ArrayList<>();
        StringBuffer peopleStr = new StringBuffer();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isIsselect()) {
                Ids.add(data.get(i).getPassenger_id());
                peopleStr.append(data.get(i).getName() + ",");
            }
        }
        if (Ids.size() <= 0) {
            ToastUtil.showShort(mContext, "请选择需要退票的人");
            return;
        }
        lossPrice(Ids, peopleStr.toString());
    }

    /**
     * The actual refund request. It sends the order id, the current user id and the passenger ids
     * as strings. On success it leaves refund mode, restores the normal bar and reloads the order;
     * the progress dialog is closed before the reload starts its own.
     */
    private void refundTicket(List<String> Ids) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("member_id", UserManager.getUserId());
        map.put("passenger_id_list", Ids);
        String token = new Gson().toJson(map);
        //2、发送请求
        showProDialog();
        TicketRetrofit.builder().refundTicket(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseBean<Object> personalBeanResponse) {
                        dismissProDialog();
                        if (personalBeanResponse != null) {
                            if (SUCCESS_RESPONSE.equals(personalBeanResponse.getRet_code())) {
                                ToastUtil.showShort("退票成功");
                                rlBottom.setVisibility(View.VISIBLE);
                                rlBottomButton.setVisibility(View.GONE);
                                ticketDetail_tickets_adapter.setType(0);
                                ticketDetail_tickets_adapter.notifyDataSetChanged();
                                initData();
                            } else {
                                ToastUtil.showLong(personalBeanResponse.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                        mContext.dismissProDialog();
                    }
                });
    }

    /**
     * First step of a refund. The ids are converted to ints, so each must be numeric text, and
     * sent as passenger_ticket_id_list to get the estimate. The dialog shows the names, the
     * estimated refund and the estimated loss. Only its right button calls refundTicket, which
     * gets the original string ids.
     */
    private void lossPrice(List<String> Ids, String peopleStr) {
        Map<String, Object> map = new HashMap<>();
        List<Integer> longs = new ArrayList<>();
        for (int i = 0; i < Ids.size(); i++) {
            int id = Integer.parseInt(Ids.get(i));
            longs.add(id);
        }
        map.put("passenger_ticket_id_list", longs);
        String token = new Gson().toJson(map);
        //2、发送请求
        showProDialog();
        TicketRetrofit.builder().calRefundLoss(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<TicketBackPriceBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<TicketBackPriceBean> personalBeanResponse) {
                        mContext.dismissProDialog();
                        if (personalBeanResponse != null) {
                            if (SUCCESS_RESPONSE.equals(personalBeanResponse.getRet_code())) {
                                DialogUtils.getInstance().showBackTicketDialog(TicketDetailActivity.this, true, peopleStr, "" + personalBeanResponse.getData().getEstimate_refund(),
                                        "" + personalBeanResponse.getData().getEstimate_loss(), new DialogUtils.DialogStringBack() {
                                            @Override
                                            public void ClickedRight(String Data) {
                                                refundTicket(Ids);

                                            }
                                        });
                            } else {
                                ToastUtil.showLong(personalBeanResponse.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                        mContext.dismissProDialog();
                    }
                });
    }

    /**
     * Cancels the order with the order id and the current user id. It is reached from the cancel
     * button's confirmation and from the timeout popup's button, and a successful cancel reloads
     * the order to show the new status.
     */
    public void cancelOrder() {
        Map<String, String> bookMap = new HashMap<>();
        bookMap.put("order_id", orderId);
        bookMap.put("member_id", UserManager.getUserId());
        String tokenBook = new Gson().toJson(bookMap);
        mContext.showProDialog("正在取消");
        TicketRetrofit.builder().bookCancelOrder(tokenBook)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<String>() {

                    @Override
                    protected void onSuccess(ResponseBean<String> stringResponseBean) {
                        mContext.dismissProDialog();
                        if (stringResponseBean != null) {
                            if (SUCCESS_RESPONSE.equals(stringResponseBean.getRet_code())) {
                                initData();
                            } else {
                                ToastUtil.showLong(stringResponseBean.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                        mContext.dismissProDialog();
                    }
                });
    }


    /**
     * Sets tvNext's label, color and visibility, and shows or hides cancel and money detail. The
     * labels are 0 pay, 1 view detail only, 2 submit for approval, 3 under approval, 4 confirm
     * change; any other value changes nothing. Only mode 4 sets tvCancle's text, and the other
     * modes leave whatever label it already had.
     */
    public void showButtonType(int type) {
        switch (type) {
            case 0://立即支付
                tvNext.setBackgroundColor(Color.parseColor("#EF9133"));
                tvNext.setText("立即支付");
                tvNext.setVisibility(View.VISIBLE);
                tvCancle.setVisibility(View.VISIBLE);
                tvMoneyDetail.setVisibility(View.VISIBLE);
                break;
            case 4://确认改签
                tvCancle.setText("取消改签");
                tvNext.setBackgroundColor(Color.parseColor("#EF9133"));
                tvNext.setText("确认改签");

                tvNext.setVisibility(View.VISIBLE);
                tvCancle.setVisibility(View.VISIBLE);
                tvMoneyDetail.setVisibility(View.VISIBLE);
                break;
            case 1://显示明细
                tvNext.setBackgroundColor(Color.parseColor("#208CFF"));
                tvNext.setText("查看明细");
                tvNext.setVisibility(View.VISIBLE);
                tvCancle.setVisibility(View.GONE);
                tvMoneyDetail.setVisibility(View.GONE);
                break;
            case 2://待送审只有1、取消订单2、立即送审
                tvNext.setBackgroundColor(Color.parseColor("#EF9133"));
                tvNext.setText("立即送审");
                tvNext.setVisibility(View.VISIBLE);
                tvCancle.setVisibility(View.VISIBLE);
                tvMoneyDetail.setVisibility(View.VISIBLE);
                break;
            case 3://审批中
                tvNext.setBackgroundColor(Color.parseColor("#EF9133"));
                tvNext.setText("查看明细");
                tvNext.setVisibility(View.VISIBLE);
                tvCancle.setVisibility(View.VISIBLE);
                tvMoneyDetail.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Opens the cost-breakdown panel, and a tap on the dimmed top area closes it. It assumes at
     * least one passenger and takes the unit ticket price from the first one. For example, "553.5"
     * with two passengers gives a total of 1107.0 (float math) and the label "x2人".
     */
    public void showDetail() {
        rlBottomDetail.setVisibility(View.VISIBLE);
        viewTop.setOnClickListener(v -> rlBottomDetail.setVisibility(View.GONE));
        List<OrderDeatailBean.PassengerListBean> data = ticketDetail_tickets_adapter.getData();
        List<String> peopleList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            peopleList.add(data.get(i).getName());
        }
        TicketDetailDetailPeopleAdapter peopleAdapter = new TicketDetailDetailPeopleAdapter(peopleList, data.get(0).getTicket_price());
        rvPeople.setLayoutManager(new LinearLayoutManager(mContext));
        rvPeople.setAdapter(peopleAdapter);
        detalieTicketpricke.setText("" + Float.parseFloat(data.get(0).getTicket_price()) * data.size());
        detalieTicketpeople.setText("x" + data.size() + "人");
        int peopleGaiqian = 0;
        // Change orders (order_type "2") show no service fee. Otherwise ".00" becomes ".0", so
        // "5.00" is shown as "5.0".
        if (morderDeatailBean.getOrder_type().equals("2"))
            detalieServerpricke.setText("0");
        else
            detalieServerpricke.setText(morderDeatailBean.getService_price().replace(".00", ".0"));
        // For change orders, the change fee is multiplied by the number of passengers whose status
        // is "10". For example, a fee of "10" with two changed passengers shows "20.0". The row is
        // visible only when the fee parses to more than 0.
        if (morderDeatailBean.getOrder_type().equals("2")) {
            for (int i = 0; i < ticketDetail_tickets_adapter.getData().size(); i++) {
                if (ticketDetail_tickets_adapter.getData().get(i).getStatus().equals("10"))
                    peopleGaiqian++;
            }
            //改签款
            double changePrice = TextUtils.isEmpty(morderDeatailBean.getChange_fee()) ? 0 : Double.parseDouble(morderDeatailBean.getChange_fee());
            if (!TextUtils.isEmpty(morderDeatailBean.getChange_fee())) {
                if (Float.parseFloat(morderDeatailBean.getChange_fee()) > 0)
                    rl_gaiqian.setVisibility(View.VISIBLE);
                else
                    rl_gaiqian.setVisibility(View.GONE);
            } else
                rl_gaiqian.setVisibility(View.GONE);
            detalieGaiqianpricke.setText(changePrice * peopleGaiqian + "");
            detalieGaiqianpeople.setText("x" + peopleGaiqian + "人");
        } else {
            rl_gaiqian.setVisibility(View.GONE);
        }
        //改签差额，当改签差额大于0时，才展示line和差额信息
        String diff_refund_price = morderDeatailBean.getChange_difference_refund_price();
        // The change price-difference row is shown only for a value above 0. An empty value hides
        // the row without parsing it.
        if (TextUtils.isEmpty(diff_refund_price)) {
            ticketChanging.setVisibility(View.GONE);
        } else {
            float refund_price = Float.parseFloat(diff_refund_price);
            if (refund_price > 0) {
                ticketChanging.setVisibility(View.VISIBLE);
                ticketChangingTv.setText(diff_refund_price);
            } else {
                ticketChanging.setVisibility(View.GONE);
            }
        }
        //先统计已退票人数：人数>0且退票费>0才展示退票金额部分；人数>0且有退换金额时展示退换金额部分

        String refund_fee = morderDeatailBean.getRefund_fee();
        //单价*统计的退票人数
        int peopleTuiPiao = 0;
        for (int i = 0; i < ticketDetail_tickets_adapter.getData().size(); i++) {
            if (ticketDetail_tickets_adapter.getData().get(i).getStatus().equals("8"))
                peopleTuiPiao++;
        }
        if (peopleTuiPiao > 0) {//如果退票人数大于0，才有退票款
            double pirceTuiPiao = Double.parseDouble(refund_fee);
            if (pirceTuiPiao > 0)//退回费用大于0，才会展示该退票块
                rlTuipiao.setVisibility(View.VISIBLE);
            else
                rlTuipiao.setVisibility(View.GONE);
            detalieTuipricke.setText(pirceTuiPiao * peopleTuiPiao + "");
            detalieTuipiaopeople.setText("x" + peopleTuiPiao + "人");
        } else {//否则证明没有一个人发生退票，不显示退票
            rlTuipiao.setVisibility(View.GONE);
        }
        String change_fee_price = morderDeatailBean.getRefund_fee_price();
        // The row for refund_fee_price is shown only when the value is present and at least one
        // passenger was refunded. Its people count text is left blank.
        if ((change_fee_price != null) && peopleTuiPiao > 0) {//有退换金额且有人退票才展示
            rlTuihuan.setVisibility(View.VISIBLE);
            detalieTuihuanpricke.setText(change_fee_price);
            detalieTuihuanpeople.setText("");
        } else {
            rlTuihuan.setVisibility(View.GONE);
        }

        // A paid order (pay_status "3") tells the insurance adapter to offer the electronic
        // policy.
        int isNeedpay = 0;//默认不需要展示那张电子保单
        if (morderDeatailBean.getPay_status().equals("3"))//如果当前订单支付后需要展示电子保单
            isNeedpay = 1;
       // The insurance rows come from the first passenger's insurance list. They are built
       // together with the passenger count, the order's insurance price and its display_pdf flag.
       List<InsuranceBean> spreadList = data.get(0).getInsurance_list();
        TicketDetailDetailInsuranceAdapter insuranceAdapter = new TicketDetailDetailInsuranceAdapter(spreadList, data.size(),
                isNeedpay, morderDeatailBean.getInsurance_price(),morderDeatailBean.isDisplay_pdf());

        List<OrderDeatailBean.PassengerListBean> passenger_listBeans = morderDeatailBean.getPassenger_list();
        for (int i = 0; i < passenger_listBeans.size(); i++) {
            List<InsuranceBean> insurance_list = passenger_listBeans.get(i).getInsurance_list();
            for (int j = 0; j < insurance_list.size(); j++) {
                if (insurance_list.get(j).getInsurance_url() != null) {
                    DetailInsuranceBean detailInsuranceBean = new DetailInsuranceBean();
                    detailInsuranceBean.setPeople(passenger_listBeans.get(i).getName());
                    detailInsuranceBean.setUrl(passenger_listBeans.get(i).getInsurance_list().get(j).getInsurance_url());
                    detailInsuranceBean.setIsonclik(true);
                }
            }
        }

        rvBaoxian.setLayoutManager(new LinearLayoutManager(mContext));
        rvBaoxian.setAdapter(insuranceAdapter);

        //点击事件，查看电子保单
        insuranceAdapter.setCallBack((url, ss) -> {
            PopupWindowUtils.showOderInsurance(mContext, tvAffair, morderDeatailBean);

        });

    }


    /**
     * Shows the short-payment-window warning and countdown only when all of these hold: the order
     * has a booking-success time, it was booked on the departure day, and the departure hour minus
     * the current hour is 1 or 2. Minutes are ignored. For example, departure at 15:xx passes at
     * 13:xx (2) but not at 12:xx (3) or 15:xx (0).
     */
    private void showCloseDialog() {
        String bookTime = morderDeatailBean.getBook_success_time();
        if (TextUtils.isEmpty(bookTime)) {
            return;
        }
        //出发时间
        String from_time = morderDeatailBean.getTrain().getFrom_time();
        String ft = bookTime.split(" ")[0];
        String ft2 = from_time.split(" ")[0];
        if (!TextUtils.equals(ft, ft2)) {
            return;
        }
        long current = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(current);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String[] split = from_time.split(" ")[1].split(":");
        String s = split[0];
        int ss = Integer.parseInt(s);
        int mm = ss - hour;
        //临近2小时
        if (mm > 2 || mm <= 0) {
            return;
        }
        String currentTime = DateUtils.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

        // The remaining time comes from the booking-success time, the current time and a window of
        // 5 × 60 = 300 seconds. A result of 0 shows the cancel popup instead of starting the
        // countdown.
        long timeDown = DateUtils.calcOrderTimeDown(bookTime, currentTime, 5 * 60);
        if (timeDown == 0) {
            cancelOrderDialog();
            return;
        }

        // Starts the countdown with the same calculation. When it ends, Close is set, the activity
        // finishes and any open popup is dismissed.
        timeTv.startTime(DateUtils.calcOrderTimeDown(bookTime, currentTime, 5 * 60));
        timeTv.setTimeViewListener(new TimeRunTextView.OnTimeViewListener() {
            @Override
            public void onTimeStart() {
            }

            @Override
            public void onTimeEnd() {//走自动取消
                LogUtil.e("mxb777", "自动取消");
                Close = true;
                finish();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // Skips the warning if the countdown has already ended and marked the screen as closing.
        if (Close) return;
        // The warning's button only closes the popup; its listener does nothing.
        showPop("当前车次为临近2小时内车次，支付出票时限为5分钟，请尽快支付出票", new OnBtnClickListener() {
            @Override
            public void onBtnClick() {

            }
        });
    }

    /**
     * Replaces any open popup with the timeout message. That button cancels the order on the
     * server.
     */
    private void cancelOrderDialog() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        showPop("订单超过临近2小时车次确认出票时限5分钟，座位已取消，请重新预订。", this::cancelOrder);
    }

    /**
     * Stops the countdown that showCloseDialog may have started for this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
            timeTv.stopTime();
    }

    /**
     * Builds a full-screen, focusable popup centered over the window, anchored on tvAlltime, and
     * it ignores outside touches. Setting a background drawable is needed for the popup to handle
     * touches and back presses. The button dismisses the popup before calling the listener, so the
     * listener may open the next popup.
     */
    private void showPop(String msg, OnBtnClickListener listener) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        View view = View.inflate(mContext, R.layout.popup_message_dialog, null);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(tvAlltime, Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView titleTv = view.findViewById(com.nortenex.niubi.R.id.title_tv);
        titleTv.setText("温馨提示");
        TextView messageTv = view.findViewById(R.id.message_tv);
        messageTv.setText(msg);
        Button btn = view.findViewById(com.nortenex.niubi.R.id.btn);
        btn.setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.onBtnClick();
        });
    }
    /**
     * The callback for the single button in showPop. cancelOrderDialog passes cancelOrder, and
     * showCloseDialog passes an empty one.
     */
    public interface OnBtnClickListener {
        void onBtnClick();
    }


}
