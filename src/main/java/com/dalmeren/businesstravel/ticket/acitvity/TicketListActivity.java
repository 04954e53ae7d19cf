/*
 * Shows the trains between two stations for one chosen date and lets the user re-sort them, filter
 * them, change the date and view a train's stops. initView reads the extras that launcher writes
 * and builds a horizontal date strip. That strip is either a span starting today over this month
 * and part of the next, or a span bounded by the examine bean's start and end dates. initView then
 * calls requestData for the first date and fetches the travel standard that the title button's
 * dialog shows later. requestData fills datas, mOldData and seatList from the server; the
 * bottom-bar handlers sort copies of datas, the filter dialog receives mOldData, and date taps or
 * a calendar result call requestData again. Dialog work goes through the shared DialogUtils
 * instance, whose clearSP runs after each successful load and on pause.
 */
package com.dalmeren.businesstravel.ticket.acitvity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dalmeren.businesstravel.BindEventBus;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.DateSelectActivity;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean;
import com.dalmeren.businesstravel.bean.respone.ExamineResultBean;
import com.dalmeren.businesstravel.bean.respone.MemberListResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.ticket.adapter.DialogStopoverStationAdapter;
import com.dalmeren.businesstravel.ticket.adapter.TicketListAdapter;
import com.dalmeren.businesstravel.ticket.adapter.TicketListDateAdapter;
import com.dalmeren.businesstravel.ticket.bean.Configer;
import com.dalmeren.businesstravel.ticket.bean.OrderDeatailBean;
import com.dalmeren.businesstravel.ticket.bean.QueryStopStationBean;
import com.dalmeren.businesstravel.ticket.bean.TicketListBean;
import com.dalmeren.businesstravel.ticket.bean.TicketListDateBean;
import com.dalmeren.businesstravel.ticket.bean.TravelStandardBean;
import com.dalmeren.businesstravel.ticket.utils.http.TicketRetrofit;
import com.dalmeren.businesstravel.ticket.weight.DialogTicketListCallBack;
import com.dalmeren.businesstravel.ticket.weight.DialogUtils;
import com.dalmeren.businesstravel.ticket.weight.MarqueeTextView;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class TicketListActivity extends BaseActivity {

    @BindView(R.id.ticket_list_title_name)
    TextView mTicketListTitleName;
    @BindView(R.id.ticket_list_title_count)
    TextView mTicketListTitleCount;
    @BindView(R.id.ticket_list_title_right)
    TextView mTicketListTitleRight;
    @BindView(R.id.ticket_list_recycle)
    RecyclerView mTicketListRecycle;
    @BindView(R.id.ticket_list_date)
    RecyclerView mTicketListDateRecycle;
    @BindView(R.id.ticket_list_bottom_departure_time_iv)
    ImageView mTicketListBottomDepartureTimeIv;
    @BindView(R.id.ticket_list_bottom_departure_time_tv)
    TextView mTicketListBottomDepartureTimeTv;
    @BindView(R.id.ticket_list_bottom_advanced_filter_iv)
    ImageView mTicketListBottomAdvancedFilterIv;
    @BindView(R.id.ticket_list_bottom_advanced_filter_tv)
    TextView mTicketListBottomAdvancedFilterTv;
    @BindView(R.id.ticket_list_bottom_arrive_time_iv)
    ImageView mTicketListBottomArriveTimeIv;
    @BindView(R.id.ticket_list_bottom_arrive_time_tv)
    TextView mTicketListBottomArriveTimeTv;
    @BindView(R.id.ticket_list_bottom_driving_time_iv)
    ImageView mTicketListBottomDrivingTimeIv;
    @BindView(R.id.ticket_list_bottom_driving_time_tv)
    TextView mTicketListBottomDrivingTimeTv;
    @BindView(R.id.ticket_list_notice_linearlayout)
    LinearLayout mNoticeLinearLayout;
    @BindView(R.id.ticket_list_notice)
    MarqueeTextView ticketListNotice;

    /**
     * Built in initView with datas as its initial list; sort and filter results are handed to it
     * through replaceData.
     */
    TicketListAdapter mTicketListAdapter = null;
    /**
     * Trains used for sorting: the server list, or its G/D/C subset when isG.
     */
    List<TicketListBean.TrainListBean> datas = new ArrayList<>();
    /**
     * Full, unfiltered train list of the latest successful response with trains; requestData
     * refills it, and it is what the advanced filter dialog receives.
     */
    List<TicketListBean.TrainListBean> mOldData = new ArrayList<>();
    /**
     * Seat types from the latest successful response; cleared before each refill and passed to the
     * filter dialog.
     */
    List<String> seatList = new ArrayList<>();
    TicketListDateAdapter mDateAdapter = null;
    /**
     * Read from UserManager in initView; token goes into the access_token header, and userId goes
     * into member_id of both the ticket query and the travel-standard query.
     */
    String token = "";
    String userId = "";
    /**
     * Station names used for the query and the title; initView falls back to fixed names when an
     * extra is null or empty.
     */
    String departurePlace = "";
    String arrivePlace = "";
    /**
     * Sent as order_id when non-empty and also handed to the list adapter.
     */
    private String orderid;
    int selectPosition = 0; //记录末次选择的日期的position
    /**
     * Member ids taken from memberListBean in initView, in list order. Sent as passenger_id_list
     * to the ticket query and as passenger_member_ids to the travel-standard query, and left out
     * of both when empty.
     */
    private ArrayList<String> passengerIdList = new ArrayList<>();
    private boolean isG = false; //小蜜找高铁
    /**
     * Holds "GG" only while isG is set and the filter dialog has not been opened yet;
     * onViewClicked empties it right after handing it to the dialog.
     */
    private String GG = ""; //有GG说明是小蜜过来的筛选高铁
    boolean isScroll = false; //标记RecyclerView是否滑动了
    //保留传递的对象
    private ExamineResultBean.ApplyDetailsBean mExamineBean;
    private ChooseMemberResultBean memberBean;
    private MemberListBean memberListBean;//新常旅客bean
    private boolean isChangeOrder; //是否是改签订单
    /**
     * Empty text, "null" or "-1" means none, and requestData then leaves approval_detail_id out of
     * the body.
     */
    private String approvalDetailId; //差标id
    private List<MemberListResultBean.CommonPassengerBookInfosBean> passengersBeans; //原订单乘机人信息
    /**
     * Initial query date as yyyy-MM-dd text; initView sets it to today when the extra is missing,
     * and examineCalendar compares it with its yyyy-MM-dd day strings to pick the selected item.
     */
    private String time;
    private boolean isFirstRequest = true;
    /**
     * Items of the date strip; initView replaces this list with the one from initTitleDate or
     * examineCalendar before the adapter is created, and the date click handler indexes it by
     * adapter position.
     */
    private List<TicketListDateBean> dateBeans = new ArrayList<>();
    /**
     * mSdf gives the MM/dd text the strip shows and matches on, mSdfYMDHM parses train departure
     * and arrival times, and mSdfYMD formats and parses query dates.
     */
    private SimpleDateFormat mSdf, mSdfYMDHM, mSdfYMD; //MM/dd
    private Unbinder bind;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Today's date parts and their zero-padded yyyy-MM-dd text, filled by initCalendar for
     * examineCalendar.
     */
    private int toYear;
    private int toMonth;
    private int toDay;
    private String toDateStr;
    /**
     * examineCalendar moves it forward one day per step while it builds the strip.
     */
    private String cDate;//日历选择类的时间
    /**
     * Bounds of the allowed range, copied from the examine bean; examineCalendar raises minDate to
     * today when the start has passed, and it compares both as yyyy-MM-dd strings.
     */
    private String minDate ;
    private String maxDate ;
    /**
     * travletype 0 sends travel_type 1 to the ticket query and any other value sends 0; a value of
     * 1 also hides the travel-standard button.
     */
    private int travletype;

    @Override
    public void initView() {
        StatusBarUtil.setDarkMode(this);//状态栏字体设置为深色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_208cff), 0);
        // The Unbinder is kept so that onDestroy can release these view bindings.
        bind = ButterKnife.bind(this);
        mSdf = new SimpleDateFormat("MM/dd");
        mSdfYMDHM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        mSdfYMD = new SimpleDateFormat("yyyy-MM-dd");
        //获取一个审核人对象
        mExamineBean = (ExamineResultBean.ApplyDetailsBean) getIntent().getSerializableExtra("examine");
        //获取主部门实体类 对象  成本归属 项目 自定义字段
        memberBean = (ChooseMemberResultBean) getIntent().getSerializableExtra("member");
        //获取常旅列表信息
        memberListBean = (MemberListBean) getIntent().getSerializableExtra("member_list");
        token = UserManager.getToken();
        userId = UserManager.getUserId();
        //获取传过来的订单ID
        Intent intent = getIntent();
        orderid = intent.getStringExtra("orderid");

        //获取原订单的乘客信息
        ArrayList<OrderDeatailBean.PassengerListBean> mLists = (ArrayList<OrderDeatailBean.PassengerListBean>) intent.getSerializableExtra("arrivers");
        // A missing arrivers extra becomes an empty list, so the adapter gets a non-null passenger
        // list.
        if (mLists == null) {
            mLists = new ArrayList<>();
        }
        //改签下的标识
        isChangeOrder = intent.getBooleanExtra("isChangeOrder", false);
        isG = intent.getBooleanExtra("isG", false);
        // With isG the filter button starts highlighted, and GG is set so that the first filter
        // dialog opens with it.
        if (isG) {
            GG = "GG";
            mTicketListBottomAdvancedFilterIv.setImageResource(R.mipmap.screem_true);
            mTicketListBottomAdvancedFilterTv.setTextColor(getResources().getColor(R.color.color_ef8a3a));
        }
        //出发城市或者到达城市可能为空 需要判断
        departurePlace = intent.getStringExtra("departurePlace");
        arrivePlace = intent.getStringExtra("arrivePlace");
        // Expected as yyyy-MM-dd text, because it is parsed with mSdfYMD below and sent unchanged
        // as from_date.
        time = intent.getStringExtra("time");
        approvalDetailId = intent.getStringExtra("approval_detail_id");
        travletype = intent.getIntExtra("travletype", 0);//0普通出行  1差旅出行 2商务出行 3私事出行

        // A null bean or null member list leaves passengerIdList empty, so neither request sends
        // passenger ids.
        if (memberListBean != null) {
            List<MemberListBean.MemberBean> memberBeans = memberListBean.getMemberBeans();
            if (memberBeans != null && memberBeans.size() > 0) {
                for (MemberListBean.MemberBean bean : memberBeans) {
                    String memberId = bean.getMemberId();
                    passengerIdList.add(memberId);
                }
            }
        }

        if (departurePlace == null || departurePlace.equals("")) {
            departurePlace = "北京";
        }
        if (arrivePlace == null || arrivePlace.equals("")) {
            arrivePlace = "上海";
        }

        // A change order also reads the original passengers for the adapter and marks the title as
        // a change.
        if (isChangeOrder) {
            //获取改签-原订单的乘机人信息
            passengersBeans = (List<MemberListResultBean.CommonPassengerBookInfosBean>) getIntent().getSerializableExtra("change_passenger");
            mTicketListTitleName.setText(departurePlace + "-" + arrivePlace + "（改签）");
            mTicketListTitleRight.setVisibility(View.GONE);
        } else {
            mTicketListTitleName.setText(departurePlace + "-" + arrivePlace);
        }
        //根据 后台的参数判断是否显示差旅标准
        if (TextUtils.equals(AppConfig.SHOW_TRAVEL_STANDARD, "0") || travletype == 1) {
            mTicketListTitleRight.setVisibility(View.GONE);
        } else {
            mTicketListTitleRight.setVisibility(View.VISIBLE);
        }
        // monthAndDayStr is the MM/dd form of the start date, which initTitleDate matches against
        // each day; for example, a time ending in -03-07 gives "03/07". If parsing fails it stays
        // empty and no day is preselected.
        String monthAndDayStr = "";
        if (time != null && !time.equals("")) {
            try {
                long timeMillions = mSdfYMD.parse(time).getTime();
                monthAndDayStr = mSdf.format(timeMillions);
            } catch (ParseException e) {
                LogUtil.i(TAG, "initView: 转化异常");
            }
        } else {
            // Without a time extra the query date becomes today, both in the strip form and in the
            // yyyy-MM-dd form used by requestData.
            Calendar calendar = Calendar.getInstance();
            Date date = calendar.getTime();
            monthAndDayStr = mSdf.format(date);
            time = mSdfYMD.format(date);
        }
        mTicketListDateRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The bounded calendar is used only when an examine bean is present and EXAMINE_CONTROL is
        // "0"; in every other case the strip covers the rest of this month and part of the next.
        if (mExamineBean == null  || !TextUtils.equals(AppConfig.EXAMINE_CONTROL,"0")) {

            //大日历
            dateBeans = initTitleDate(monthAndDayStr);
            // initTitleDate starts at today, so the first two items are relabelled; this expects
            // the strip to hold at least two days.
            dateBeans.get(0).setWeekName("今天");
            dateBeans.get(1).setWeekName("明天");
        } else {
            // The examine bean's start and end dates bound the strip; initCalendar must run first
            // because examineCalendar reads toDateStr.
            minDate = mExamineBean.getS_time();
            maxDate = mExamineBean.getE_time();
            initCalendar();
            examineCalendar();
        }
        mDateAdapter = new TicketListDateAdapter(this, dateBeans);
        mTicketListDateRecycle.setAdapter(mDateAdapter);
        // selectPosition was set while the strip was built, so the preselected day scrolls into
        // view.
        mTicketListDateRecycle.scrollToPosition(selectPosition);
        mDateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A date tap resets the bottom bar to the departure-time look and sets
                // clickdeparture to 1 and the others to 0, so the next departure tap sorts
                // descending; it then queries the tapped day and moves the selection mark.
                mTicketListBottomDepartureTimeTv.setTextColor(getResources().getColor(R.color.color_ef8a3a)); //出发时间的字体颜色恢复默认状态
                mTicketListBottomDepartureTimeIv.setImageResource(R.mipmap.icon_up);
                mTicketListBottomAdvancedFilterIv.setImageResource(R.mipmap.screen_false);
                mTicketListBottomAdvancedFilterTv.setTextColor(getResources().getColor(R.color.white));
                mTicketListBottomArriveTimeIv.setImageResource(R.mipmap.sort_false);
                mTicketListBottomArriveTimeTv.setTextColor(getResources().getColor(R.color.white));
                mTicketListBottomDrivingTimeIv.setImageResource(R.mipmap.sort_false);
                mTicketListBottomDrivingTimeTv.setTextColor(getResources().getColor(R.color.white));
                clickarrive = 0;
                clickdriving = 0;
                clickdeparture = 1;
                //进行请求
                TicketListDateBean dateBean = dateBeans.get(position);
                String dateTime = mSdfYMD.format(dateBean.getDateInt());
                requestData(token, dateTime, departurePlace, arrivePlace, approvalDetailId, passengerIdList);
                //切换日期选中的样式
                List<TicketListDateBean> data1 = mDateAdapter.getData();
                // Every item is unselected first, so exactly one stays marked after the tapped one
                // is set.
                for (TicketListDateBean dateBean1 : data1) {
                    dateBean1.setSelected(false);
                }
                TicketListDateBean ticketListDateBean = mDateAdapter.getData().get(position);
                ticketListDateBean.setSelected(true);
                mDateAdapter.notifyDataSetChanged();
            }
        });

        mTicketListRecycle.setLayoutManager(new LinearLayoutManager(this));
        mTicketListAdapter = new TicketListAdapter(this, datas, travletype, approvalDetailId, isChangeOrder,
                mExamineBean, memberBean, passengersBeans, memberListBean);
        mTicketListAdapter.setPassengerListBeans(mLists);
        mTicketListAdapter.setOrderId(orderid);
        mTicketListRecycle.setAdapter(mTicketListAdapter);

        /***
         * 停靠站按钮点击
         */
        mTicketListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //0 点击的是停靠站按钮
                shoustopstation(position);
            }
        });

        //注册RecyclerView的滑动监听事件
        mTicketListRecycle.setOnTouchListener((v, event) -> {
            // Only ACTION_MOVE sets the flag, and nothing here clears it, so once the list has
            // been dragged it stays true.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                isScroll = true;
            }
            return false;//复写event事件处理完之后 需要返回一个false
        });
        //注册监听事件
        mTicketListRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // First query for the initial date; the travel-standard request below is sent right after
        // and does not wait for it.
        requestData(token, time, departurePlace, arrivePlace, approvalDetailId, passengerIdList);

        //获取差旅标准信息   需要先获取差旅标准的信息
        Map<String, Object> map = new HashMap<>();
        // type 3 and member_id are always sent; passenger ids and apply_detail_id are added only
        // when present, and "-1" counts as no id.
        map.put("type", 3);
        map.put("member_id", userId);
        if (passengerIdList != null && passengerIdList.size() > 0) {
            map.put("passenger_member_ids", passengerIdList);
        }
        if (!TextUtils.isEmpty(approvalDetailId) && !approvalDetailId.equals("-1")) {
            map.put("apply_detail_id", approvalDetailId);
        }
        String json = new Gson().toJson(map);
        TicketRetrofit.builder().getTravelStandards(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<TravelStandardBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<TravelStandardBean> resBean) {
                        if (resBean != null && resBean.data != null) {
                            // The stored standard is what showTravelStandardDialog uses when the
                            // title's right button is tapped.
                            DialogUtils.getInstance().setBean(resBean.data);
                        } else {
                            LogUtil.i(TAG, "onSuccess: TravelStandardBean 为null");
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });

        // - 是否展示12306维护时间公告
        ticketListNotice.setMarqueeEnable(true);
        // During the hours DateUtils.isCloseTrainTime reports, the marquee notice is shown and a
        // type-1 dialog opens once on entry; otherwise the notice row is hidden.
        boolean closeTrainTime = DateUtils.isCloseTrainTime();
        if (closeTrainTime){
            mNoticeLinearLayout.setVisibility(View.VISIBLE);
            ticketListNotice.setText("根据12306规定，23:30-05:00为12306维护时间，该时段预订火车票，将在第二天5点之后为您占座" +
                    "，为了不影响您的出行，请您尽快完成预订及支付");
            DialogUtils.getInstance().showTicketListDialog(this,1,null);
        }else {
            mNoticeLinearLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending ticket-list requests, which requestData adds through
        // doOnSubscribe, before the views are unbound.
        mDisposables.dispose();
        bind.unbind();
    }

    /**
     * Queries the trains for one date and replaces the list. The header carries the token. The
     * JSON body holds the stations, date, member_id and travel_type, plus order_id,
     * approval_detail_id and passenger_id_list when present. A success code refills datas,
     * mOldData and seatList; TOKEN_RESPONSE leads to Login, and any other code shows its ret_msg.
     */
    private void requestData(String token, String time, String departurePlace, String arrivePlace,
                             String approvalDetailId, ArrayList<String> passenger_id_list) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("access_token", token);
        HashMap<String, Object> params = new HashMap<>();
        params.put("from_station_name", departurePlace);
        params.put("arrive_station_name", arrivePlace);
        params.put("from_date", time);
        params.put("member_id", userId);
        // For example, travletype 2 sends travel_type 0, and only travletype 0 sends 1.
        if (travletype == 0){
            params.put("travel_type", 1);
        }else {
            params.put("travel_type", 0);
        }
        if (!TextUtils.isEmpty(orderid)) {
            params.put("order_id", orderid);
        }
        //差标 没有传 -1
        if (TextUtils.isEmpty(approvalDetailId) || approvalDetailId.equals("null")) {
            approvalDetailId = "-1";
        }
        if (!approvalDetailId.equals("-1")) {
            params.put("approval_detail_id", approvalDetailId);
        }
        if (passenger_id_list != null && passenger_id_list.size() > 0) {
            params.put("passenger_id_list", passenger_id_list);
        }

        // The progress dialog is dismissed at the start of onSuccess.
        mContext.showProDialog();
        String json = new Gson().toJson(params);
        TicketRetrofit.builder().getTicketList(headers, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> mDisposables.add(d))
                .subscribe(new BaseResponseObserver<TicketListBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<TicketListBean> resBean) {
                        mContext.dismissProDialog();
                        if (resBean != null) {
                            // Only this branch touches the list; any other ret_code leaves the
                            // previous trains and count on screen.
                            if (SUCCESS_RESPONSE.equals(resBean.getRet_code())) {
                                // datas is cleared before the response is read, so a success with
                                // no trains leaves an empty list on screen.
                                datas.clear();
                                DialogUtils.getInstance().clearSP();
                                if (isFirstRequest) {
                                    DialogUtils.getInstance().clearSP();
                                    isFirstRequest = false;
                                }


                                seatList.clear();
                                List<String> mSeatList = resBean.getData().getSeat_list();
                                if (mSeatList != null && mSeatList.size() > 0) {
                                    seatList.addAll(mSeatList);
                                }

                                // Example: with 20 trains of which 8 are type G, D or C, mOldData
                                // gets all 20; with isG, datas keeps those 8 and the title reads
                                // 共8个车次.
                                List<TicketListBean.TrainListBean> mTrainList = resBean.getData().getTrain_list();
                                if (mTrainList != null && mTrainList.size() > 0) {
                                    datas.addAll(mTrainList);

                                    mOldData.clear();
                                    mOldData.addAll(datas);
                                    //筛选高铁（全部或者G/D/C）
                                    if (isG) {//小蜜找高铁过来的
                                        // datas keeps only the G/D/C trains, so later sorts and
                                        // stop-station lookups use only those. It stays the list
                                        // the adapter shows, so a filter result stays sorted too.
                                        datas.clear();
                                        for (TicketListBean.TrainListBean trainListBean : mTrainList) {
                                            String train_type = trainListBean.getTrain_type();
                                            if (train_type.equals("G") || train_type.equals("D") || train_type.equals("C")) {
                                                datas.add(trainListBean);
                                            }
                                        }
                                    }

                                    // The copies in datas and mOldData were made with addAll, so
                                    // clearing the response list does not empty them.
                                    mTrainList.clear();//数据已经赋值给adapter了，清空链表数据
                                    mTicketListTitleCount.setText("共" + datas.size() + "个车次");
                                    // Scrolling to the top first puts the first train of the new
                                    // date in view.
                                    mTicketListRecycle.scrollToPosition(0);
                                    mTicketListAdapter.replaceData(datas);
                                } else {
                                    // An empty or missing train list still passes the now-empty
                                    // datas to replaceData, which clears the previous date's rows;
                                    // mOldData keeps the earlier trains.
                                    mTicketListTitleCount.setText("共0个车次");
                                    ToastUtil.showLong("无查询结果");
                                    mTicketListAdapter.replaceData(datas);

                                }
                            } else if (TOKEN_RESPONSE.equals(resBean.getRet_code())) {
                                // An expired-token code goes to Login instead of showing a
                                // message.
                                Login();
                            } else {

                                ToastUtil.showLong(resBean.getRet_msg());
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
     * 初始化日期
     */
    private List<TicketListDateBean> initTitleDate(String time) {
        // Builds the default strip: each day from today to the end of this month, then days 1 to
        // maxCount - 1 of the next month. The time argument is MM/dd text, and the matching day is
        // selected with its index stored in selectPosition. Example: today is the 20th of a 31-day
        // month and the next month has 28 days. The first loop adds days 20..31 (indices 0..11),
        // maxCount is 19, and the second loop adds days 1..18.
        List<TicketListDateBean> mDateList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        int maxDate = calendar.getActualMaximum(calendar.DAY_OF_MONTH);
        //先进行本月日期的填充 0 0 0 15号 大月有31号 中月30号 小月28号
        for (int i = today; i <= maxDate; i++) {
            TicketListDateBean dateBean = new TicketListDateBean();
            // Setting the day moves the shared calendar, so the weekday read below belongs to day
            // i.
            calendar.set(Calendar.DAY_OF_MONTH, i);
            Date time1 = calendar.getTime(); //一次赋值 会把today进行赋值i
            dateBean.setDateInt(time1);
            String monthAndDay = mSdf.format(time1);
            dateBean.setDateValue(monthAndDay); //日期赋值

            String week = formatWeek(calendar.get(Calendar.DAY_OF_WEEK));
            LogUtil.i(TAG, "initTitleDate: formatWeek:" + week);
            dateBean.setWeekName(week);
            dateBean.setSelected(false);
            if (time != null && !time.equals("")) {
                if (time.equals(monthAndDay)) {
                    dateBean.setSelected(true);
                    // Day i sits i - today places after today, so today itself is index 0.
                    selectPosition = i - today;
                }
            }
            mDateList.add(dateBean);
        }

        //设置下一个月的同样内容 需要判断 天数跟不跟得上 不跟老子就不存了
        Calendar calendarNext = Calendar.getInstance();
        // The day is set to 1 before the month changes so that the month step cannot overflow, for
        // example from a 31st into a 30-day month; the lenient Calendar also carries month 12 into
        // January of the next year.
        calendarNext.set(Calendar.DAY_OF_MONTH, 1);
        calendarNext.set(Calendar.MONTH, month + 1);
        int maxDate1 = calendarNext.getActualMaximum(calendarNext.DAY_OF_MONTH);
        // Before the adjustments, the next month contributes days 1 to today - 1 when it has more
        // days than today's day number, and otherwise all of its days except the last.
        int maxCount = today < maxDate1 ? today - 1 : maxDate1;
        //大月将过多填充的一天
        if (month + 1 == 4 || month + 1 == 6 ||
                month + 1  == 9 || month + 1 == 11) {
            maxCount = maxCount + 1;
        }
        //二月份 特殊 少填充两天
        if (month + 1 == 2) {
            maxCount = maxCount + 2;
        }
        for (int i = 1; i < maxCount; i++) {
            TicketListDateBean dateBean = new TicketListDateBean();
            calendarNext.set(Calendar.DAY_OF_MONTH, i);
            Date time1 = calendarNext.getTime();
            dateBean.setDateInt(time1);
            String monthAndDay = mSdf.format(time1);
            dateBean.setDateValue(monthAndDay);

            String weekName = formatWeek(calendarNext.get(calendarNext.DAY_OF_WEEK));
            LogUtil.i(TAG, "initTitleDate: weekName:" + weekName);
            dateBean.setWeekName(weekName);
            dateBean.setSelected(false);
            if (time != null && !time.equals("")) {
                if (time.equals(monthAndDay)) {
                    dateBean.setSelected(true);
                    // Items of this month take indices 0 to maxDate - today, so next-month day i
                    // lands at maxDate - today + i; in the example above, day 1 gets 31 - 20 + 1 =
                    // 12.
                    selectPosition = maxDate - today + i;
                }
            }
            mDateList.add(dateBean);
        }
        return mDateList;
    }

    /**
     * 图标点击
     */
    //用于判断出发时间 和 行车时间 变幻的判断
    int clickarrive = 0; //到达时间
    /**
     * clickdeparture starts at 1, so its first tap makes it 2, which is even and sorts the latest
     * departures first; the arrive and driving counters start at 0, so their first taps make 1 and
     * also sort descending.
     */
    int clickdriving = 0; //行车时间
    int clickdeparture = 1;  //出发时间
    /**
     * Bottom-bar taps: each sort button highlights itself, resets the others and zeroes their
     * counters. Only a counter's parity matters, and it flips the order on each tap. Sorting
     * works on a copy of datas, the list the adapter shows, so it keeps an advanced filter.
     */
    @OnClick({R.id.ticket_list_bottom_departure_time, R.id.ticket_list_title_left, R.id.ticket_list_date_right,
            R.id.ticket_list_bottom_advanced_filter, R.id.ticket_list_bottom_arrive_time,R.id.ticket_list_bottom_driving_time,
            R.id.ticket_list_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ticket_list_title_right:
                //差旅标准 国内差旅
                DialogUtils.getInstance().showTravelStandardDialog(this);
                break;
            case R.id.ticket_list_title_left:
                finish();
                break;
            case R.id.ticket_list_bottom_departure_time: //出发时间点击
                // 0 先对其他的右下角的按钮进行设置
                mTicketListBottomDepartureTimeTv.setTextColor(getResources().getColor(R.color.color_ef8a3a));
                mTicketListBottomAdvancedFilterIv.setImageResource(R.mipmap.screen_false);
                mTicketListBottomAdvancedFilterTv.setTextColor(getResources().getColor(R.color.white));

                mTicketListBottomArriveTimeIv.setImageResource(R.mipmap.sort_false);
                mTicketListBottomArriveTimeTv.setTextColor(getResources().getColor(R.color.white));
                mTicketListBottomDrivingTimeIv.setImageResource(R.mipmap.sort_false);
                mTicketListBottomDrivingTimeTv.setTextColor(getResources().getColor(R.color.white));
                //停用点击时间清空为0
                clickarrive = 0;
                clickdriving = 0;

                //原有的对象 被排序 会影响其他向下的逻辑 这里又转化为集合在做区分
                //判断按降序还是升序
                clickdeparture++;
                if (clickdeparture%2 == 0){
                    mTicketListBottomDepartureTimeIv.setImageResource(R.mipmap.icon_down) ;
                    //给recyclerView重新设置数据源 完成排序功能
                    if (mTicketListAdapter != null && datas != null && datas.size() > 1 ){
                        List<TicketListBean.TrainListBean> mTrainListBeans = new ArrayList<>();
                        mTrainListBeans.addAll(datas);

                        // Descending: start > end returns -1, so the later departure comes first.
                        // A from_time that does not parse as yyyy-MM-dd HH:mm makes the pair
                        // compare as equal.
                        Collections.sort(mTrainListBeans, (o1, o2) -> {
                            final int []mResult = {0};
                            try {
                                long start = mSdfYMDHM.parse(o1.getFrom_time()).getTime();
                                long end = mSdfYMDHM.parse(o2.getFrom_time()).getTime();
                                if (start > end){
                                    mResult[0] = -1;
                                }else if (start < end){
                                    mResult[0] = 1;
                                }
                            } catch (ParseException e) {
                                LogUtil.i(TAG, "compare: 异常");
                            }
                            return mResult[0];
                        });
                        mTicketListAdapter.replaceData(mTrainListBeans);
                    }
                }else {
                    mTicketListBottomDepartureTimeIv.setImageResource(R.mipmap.icon_up) ;
                    //给recyclerView重新设置数据源 完成排序功能
                    if (mTicketListAdapter != null && datas != null && datas.size() > 1 ){
                        List<TicketListBean.TrainListBean> mTrainListBeans = new ArrayList<>();
                        mTrainListBeans.addAll(datas);
                        // Ascending: the earlier departure comes first, with the same
                        // parse-failure rule.
                        Collections.sort(mTrainListBeans, (o1, o2) -> {
                            final int []mResult = {0};
                            try {
                                long start = mSdfYMDHM.parse(o1.getFrom_time()).getTime();
                                long end = mSdfYMDHM.parse(o2.getFrom_time()).getTime();
                                if (start > end){
                                    mResult[0] = 1;
                                }else if (start < end){
                                    mResult[0] = -1;
                                }
                            } catch (ParseException e) {
                                LogUtil.i(TAG, "compare: 异常");
                            }
                            return mResult[0];
                        });
                        mTicketListAdapter.replaceData(mTrainListBeans);
                    }
                }
                break;
            case R.id.ticket_list_bottom_advanced_filter: //高级筛选
                mTicketListBottomDepartureTimeIv.setImageResource(R.mipmap.icon_up_white);
                mTicketListBottomDepartureTimeTv.setTextColor(getResources().getColor(R.color.white));
                mTicketListBottomAdvancedFilterIv.setImageResource(R.mipmap.screem_true);
                mTicketListBottomAdvancedFilterTv.setTextColor(getResources().getColor(R.color.color_ef8a3a));

                mTicketListBottomArriveTimeIv.setImageResource(R.mipmap.sort_false);
                mTicketListBottomArriveTimeTv.setTextColor(getResources().getColor(R.color.white));
                mTicketListBottomDrivingTimeIv.setImageResource(R.mipmap.sort_false);
                mTicketListBottomDrivingTimeTv.setTextColor(getResources().getColor(R.color.white));
                //停用点击时间清空为0
                clickarrive = 0;
                clickdriving = 0;
                // The dialog receives mOldData (the unfiltered list), seatList and GG. Its result
                // replaces the shown list, which is datas, so a later sort keeps the filter.
                DialogUtils.getInstance().showAdvanceFilteringDialog(mOldData, seatList, GG,
                        this, new DialogTicketListCallBack() {
                            @Override
                            public void onDetermine(List<TicketListBean.TrainListBean> list) {
                                mTicketListAdapter.replaceData(list);
                                mTicketListTitleCount.setText("共" + list.size() + "个车次");
                                if (list.size() == 0) {
                                    ToastUtil.showLong("暂无符合条件车次");
                                }
                            }

                            @Override
                            public void onCancle() {
                            }
                        });
                // GG goes only to the first dialog opened on this screen; later dialogs get an
                // empty string.
                GG = "";
                break;
            case R.id.ticket_list_bottom_arrive_time://到达时间
                mTicketListBottomDepartureTimeTv.setTextColor(getResources().getColor(R.color.white));
                mTicketListBottomDepartureTimeIv.setImageResource(R.mipmap.icon_up_white);
                mTicketListBottomAdvancedFilterIv.setImageResource(R.mipmap.screen_false);
                mTicketListBottomAdvancedFilterTv.setTextColor(getResources().getColor(R.color.white));

                mTicketListBottomArriveTimeTv.setTextColor(getResources().getColor(R.color.color_ef8a3a));
                mTicketListBottomDrivingTimeIv.setImageResource(R.mipmap.sort_false);
                mTicketListBottomDrivingTimeTv.setTextColor(getResources().getColor(R.color.white));

                //停用点击时间清空为0
                clickdriving = 0;
                // Zeroing clickdeparture means a departure tap after this makes it 1, which is
                // odd, so that tap sorts ascending with the up icon.
                clickdeparture = 0;

                //点击的时间会自动切换升序和降序
                clickarrive++;
                if (clickarrive%2 == 0){
                    //升序
                    mTicketListBottomArriveTimeIv.setImageResource(R.mipmap.sort_up);
                    if (mTicketListAdapter != null && datas != null && datas.size() > 1 ){
                        List<TicketListBean.TrainListBean> mTrainListBeans = new ArrayList<>();
                        mTrainListBeans.addAll(datas);
                        // start < end returns -1, so the earlier arrival comes first; arrival
                        // times that fail to parse compare as equal.
                        Collections.sort(mTrainListBeans, (o1, o2) -> {
                            final int []mResult = {0};
                            try {
                                long start = mSdfYMDHM.parse(o1.getArrive_time()).getTime();
                                long end = mSdfYMDHM.parse(o2.getArrive_time()).getTime();
                                if (start < end){
                                    mResult[0] = -1;
                                }else if (start > end){
                                    mResult[0] = 1;
                                }
                            } catch (ParseException e) {
                                LogUtil.i(TAG, "compare: 异常");
                            }
                            return mResult[0];
                        });
                        mTicketListAdapter.replaceData(mTrainListBeans);
                    }
                }else {
                    mTicketListBottomArriveTimeIv.setImageResource(R.mipmap.sort_down);
                    if (mTicketListAdapter != null && datas != null && datas.size() > 1 ){
                        List<TicketListBean.TrainListBean> mTrainListBeans = new ArrayList<>();
                        mTrainListBeans.addAll(datas);
                        Collections.sort(mTrainListBeans, (o1, o2) -> {
                            final int []mResult = {0};
                            try {
                                long start = mSdfYMDHM.parse(o1.getArrive_time()).getTime();
                                long end = mSdfYMDHM.parse(o2.getArrive_time()).getTime();
                                if (start < end){
                                    mResult[0] = 1;
                                }else if (start > end){
                                    mResult[0] = -1;
                                }
                            } catch (ParseException e) {
                                LogUtil.i(TAG, "compare: 异常");
                            }
                            return mResult[0];
                        });
                        mTicketListAdapter.replaceData(mTrainListBeans);
                    }
                }
                break;
            //行车时间
            case R.id.ticket_list_bottom_driving_time:
                mTicketListBottomDepartureTimeTv.setTextColor(getResources().getColor(R.color.white));
                mTicketListBottomDepartureTimeIv.setImageResource(R.mipmap.icon_up_white);
                mTicketListBottomAdvancedFilterIv.setImageResource(R.mipmap.screen_false);
                mTicketListBottomAdvancedFilterTv.setTextColor(getResources().getColor(R.color.white));
                mTicketListBottomArriveTimeIv.setImageResource(R.mipmap.sort_false);
                mTicketListBottomArriveTimeTv.setTextColor(getResources().getColor(R.color.white));
                mTicketListBottomDrivingTimeTv.setTextColor(getResources().getColor(R.color.color_ef8a3a));
                //停用到达时间清空为0
                clickdeparture = 0;
                clickarrive = 0;
                //用于判断升序降序排列 升序降序要区分 0排除与其他三个点击事件的影响
                clickdriving++;
                if (clickdriving%2 == 0){
                    mTicketListBottomDrivingTimeIv.setImageResource(R.mipmap.sort_up);
                    if (mTicketListAdapter != null && datas != null && datas.size() > 1 ){
                        List<TicketListBean.TrainListBean> mTrainListBeans = new ArrayList<>();
                        mTrainListBeans.addAll(datas);
                        Collections.sort(mTrainListBeans, (o1, o2) -> {
                            int[] result = {0};
                            int start = o1.getRun_time();
                            int end = o2.getRun_time();
                            if (start < end){
                                result[0] = -1;
                            }else if (start > end){
                                result[0] = 1;
                            }
                            return result[0];
                        });
                        mTicketListAdapter.replaceData(mTrainListBeans);
                    }
                }else {
                    mTicketListBottomDrivingTimeIv.setImageResource(R.mipmap.sort_down);
                    if (mTicketListAdapter != null && datas != null && datas.size() > 1 ){
                        List<TicketListBean.TrainListBean> mTrainListBeans = new ArrayList<>();
                        mTrainListBeans.addAll(datas);
                        Collections.sort(mTrainListBeans, (o1, o2) -> {
                            int[] result = {0};
                            int start = o1.getRun_time();
                            int end = o2.getRun_time();
                            if (start < end){
                                result[0] = 1;
                            }else if (start > end){
                                result[0] = -1;
                            }
                            return result[0];
                        });
                        mTicketListAdapter.replaceData(mTrainListBeans);
                    }
                }
                break;
            case R.id.ticket_list_date_right:  //点击了右上角日历图标
                //第一个必是 今天
                TicketListDateBean dateBean1 = mDateAdapter.getData().get(0);
                Intent intent2 = new Intent(mContext, DateSelectActivity.class);
                intent2.putExtra("from", "出发");
                intent2.putExtra("train", "train");
                Date dateInt1 = dateBean1.getDateInt();
                String time2 = mSdfYMD.format(dateInt1);
                intent2.putExtra("date",time2);
                startActivityForResult(intent2, 11);

                break;
            default:
                break;
        }

    }

    /**
     * 去购票页面
     * @param activity 承载的activity
     * @param orderId 订单id
     * @param isChangeOrder  是否是改签订单
     * @param isG 是否是高铁
     * @param departurePlace 出发地
     * @param arrivePlace 目的地
     * @param time 出发时间
     * @param approval_detail_id 差标ID
     * @param tralveType 出行类型 0.普通差旅
     * @param mPassengerList 乘机人信息
     * @param mExamineBean 最终担责人
     * @param memberBean 部门对象
     * @param passengerList 改签原订单的乘客列表
     * @param memberListBean 常旅列表
     */
    public static void launcher(Activity activity, String orderId,boolean isChangeOrder,
                                    boolean isG, String departurePlace, String arrivePlace, String time,
                                    String approval_detail_id,int tralveType,
                                List<OrderDeatailBean.PassengerListBean> mPassengerList,
                                ExamineResultBean.ApplyDetailsBean mExamineBean,
                                ChooseMemberResultBean memberBean,
                                List<MemberListResultBean.CommonPassengerBookInfosBean> passengerList, MemberListBean memberListBean) {
        // Packs each argument into the extras under the keys initView reads back. Both lists are
        // cast to Serializable, and arrivers is read back with a cast to ArrayList, so
        // mPassengerList should be an ArrayList.
        Intent intent = new Intent(activity,TicketListActivity.class);
        intent.putExtra("departurePlace", departurePlace);
        intent.putExtra("arrivePlace", arrivePlace);
        intent.putExtra("time", time);
        intent.putExtra("approval_detail_id",approval_detail_id);
        intent.putExtra("travletype",tralveType);
        intent.putExtra("isG",isG);
        intent.putExtra("isChangeOrder",isChangeOrder);
        intent.putExtra("orderid",orderId);
        intent.putExtra("arrivers", (Serializable) mPassengerList);
        intent.putExtra("examine",mExamineBean);
        intent.putExtra("member",memberBean);
        intent.putExtra("member_list",memberListBean);
        intent.putExtra("change_passenger", (Serializable) passengerList);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initToolBar() {
        // The screen's title comes from the ticket_list_title views bound in initView instead of
        // the base toolbar.
        mCommonToolbar.setVisibility(View.GONE);
        StatusBarUtil.setTransparent(mContext);//将状态栏透明化并且内容显示在状态栏

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls the same clearSP used after each successful load, each time the screen is paused.
        DialogUtils.getInstance().clearSP();
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_ticket_list;
    }

    /**
     * 日历回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //日期选择界面的回调
        if (requestCode == 11 && resultCode == RESULT_OK) {
            String timeValue = data.getStringExtra("date");
            String resultTime = "";
            if (!TextUtils.isEmpty(timeValue)) {
                try {
                    // Converted to MM/dd because strip items are matched by their dateValue text;
                    // if parsing fails, resultTime stays empty and no item matches.
                    long timeValue1 = mSdfYMD.parse(timeValue).getTime();
                    resultTime = mSdf.format(timeValue1);
                } catch (ParseException e) {
                    LogUtil.i(TAG, "onActivityResult: 转化异常");
                }
                if (mDateAdapter != null) {
                    List<TicketListDateBean> data1 = mDateAdapter.getData();
                    if (data1 != null && data1.size() > 0) {
                        int hasSelected = 0;
                        // Matching uses MM/dd only, so the year is ignored, and the last matching
                        // index ends up in selectPosition.
                        for (int i = 0; i < data1.size(); i++) {
                            TicketListDateBean dateBean = data1.get(i);
                            String dateValue = dateBean.getDateValue();
                            if (resultTime != null && !resultTime.equals("") && resultTime.equals(dateValue)) {
                                dateBean.setSelected(true);
                                selectPosition = i;
                                hasSelected = 1;
                            } else {
                                dateBean.setSelected(false);
                            }
                        }

                        //日期不在列表中时 选中最后一天
                        if (hasSelected == 0) {
                            data1.get(data1.size() - 1).setSelected(true);
                            selectPosition = data1.size() - 1;
                        }
                        mDateAdapter.replaceData(data1);
                        mTicketListDateRecycle.scrollToPosition(selectPosition);
                        //按选择的日期重新查询
                        requestData(token, timeValue, departurePlace, arrivePlace, approvalDetailId, passengerIdList);
                    }
                }


            }
        }
    }

    /**
     * 查询并展示停靠站
     *
     * @param position
     */
    private void shoustopstation(int position) {
        // Asks for the stop list of the train at this position in the shown list and shows it in a
        // dialog with the boarding and leaving stations marked.
        TicketListBean.TrainListBean rECO_TICKET_INFOBean = mTicketListAdapter.getData().get(position);
        mContext.showProDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("train_code", rECO_TICKET_INFOBean.getTrain_code());
        // from_time is yyyy-MM-dd HH:mm text, so its first 10 characters are the departure day.
        params.put("from_date", rECO_TICKET_INFOBean.getFrom_time().substring(0, 10));
        params.put("from_station_name", rECO_TICKET_INFOBean.getFrom_station_name());
        params.put("arrive_station_name", rECO_TICKET_INFOBean.getArrive_station_name());
        params.put("train_no", rECO_TICKET_INFOBean.getTrain_no());
        String json = new Gson().toJson(params);
        UserRetrofit.builder().querStopStationBean(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<QueryStopStationBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<QueryStopStationBean> responseBean) {
                        mContext.dismissProDialog();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                // The station list is used in the order the server returns it, and
                                // the found indices refer to that order.
                                List<QueryStopStationBean.StationListBean> stationList = responseBean.getData().getStation_list();
                                int startStation = 0;
                                int endStation = 0;
                                // Finds the boarding and leaving stations by name; if a name
                                // appears more than once the last index wins, and a name that is
                                // not found leaves index 0.
                                for (int i = 0; i < stationList.size(); i++) {
                                    if (stationList.get(i).getStation_name().equals(rECO_TICKET_INFOBean.getFrom_station_name()))
                                        startStation = i;
                                    if (stationList.get(i).getStation_name().equals(rECO_TICKET_INFOBean.getArrive_station_name()))
                                        endStation = i;

                                }
                                // The start and end indices are set before the dialog opens, so
                                // the adapter has them from its first display.
                                DialogStopoverStationAdapter dialogStopoverStationAdapter = new DialogStopoverStationAdapter(stationList);
                                dialogStopoverStationAdapter.setEndPosition(endStation);
                                dialogStopoverStationAdapter.setStartPosition(startStation);
                                dialogStopoverStationAdapter.notifyDataSetChanged();
                                DialogUtils.getInstance().showStopOverStationDialog(mContext, dialogStopoverStationAdapter, true);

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
                        mContext.dismissProDialog();
                        error(e);
                    }
                });

    }

    /**
     * Formats today as zero-padded yyyy-MM-dd text into toDateStr and cDate; for example, month 3
     * and day 7 give "-03-07" after the year, and month 11 and day 25 give "-11-25".
     */
    private void initCalendar() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        toYear = calendar.get(java.util.Calendar.YEAR);
        toMonth = calendar.get(java.util.Calendar.MONTH) + 1;
        toDay = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        if (toMonth < 10 && toDay < 10) {
            toDateStr = toYear + "-" + "0" + toMonth + "-" + "0" + toDay;
        } else if (toMonth < 10) {
            toDateStr = toYear + "-" + "0" + toMonth + "-" + toDay;
        } else if (toDay < 10) {
            toDateStr = toYear + "-" + toMonth + "-" + "0" + toDay;
        } else {
            toDateStr = toYear + "-" + toMonth + "-" + toDay;
        }
        // cDate starts at today; examineCalendar may move it to minDate.
        cDate = toDateStr;
    }

    /**
     * 差旅日历
     * 进行日历的赋值
     */
    private void examineCalendar() {
        // Builds the bounded strip from the later of today and minDate up to maxDate, one item per
        // day. Items are matched to time as yyyy-MM-dd strings, and the index of the match goes to
        // selectPosition. Example: if today is after minDate and maxDate is three days after
        // today, the strip has four items, starting with today.
        dateBeans = new ArrayList<>();

        try {
            //当前时间如果小于最小时间 直接使用最小时间添进日历内
            Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(toDateStr);
            Date date2 = new SimpleDateFormat("yyyy-MM-dd").parse(minDate);
            // If the start lies ahead, the strip begins there; otherwise minDate moves to today,
            // so past days are left out. A parse failure leaves both unchanged.
            if (date1.before(date2)) {
                toDateStr = minDate;
            } else {
                minDate = toDateStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The day loop below advances from this value.
        cDate = toDateStr;
        Date date = new Date();
        String weekName = "";
        try {
            // If minDate does not parse, the first item falls back to the current moment with an
            // empty weekday.
            date = new SimpleDateFormat("yyyy-MM-dd").parse(minDate);
            weekName = DateUtils.formatDate("E", date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String monthAndDayStr;
        TicketListDateBean dateBean = new TicketListDateBean();
        dateBean.setDateInt(date);
        monthAndDayStr = mSdf.format(date);
        dateBean.setDateValue(monthAndDayStr);

        dateBean.setWeekName(weekName);
        if (time != null && !time.equals("")) {
            if (time.equals(minDate)) {
                dateBean.setSelected(true);
                selectPosition = 0;
            }
        }

        dateBeans.add(dateBean);

        //当天跟截止日期是同一天的话 直接返回
        if (TextUtils.equals(minDate, maxDate)) {
            return;
        }

        //轮询 锁定 能够 填充的部分 以及填充到最后一天结束
        for (int i = 0; i < 365; i++ ) {
            //计算下一天
            String nextDate = DateUtils.getDayAfter(cDate);
            Date date1 = new Date();
            String weekName1 = "";
            try {
                Date date2 = new SimpleDateFormat("yyyy-MM-dd").parse(nextDate);
                date1 = date2;
                weekName1 = DateUtils.formatDate("E", date1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TicketListDateBean dateBean1 = new TicketListDateBean();
            dateBean1.setDateInt(date1);
            dateBean1.setDateValue(mSdf.format(date1));
            dateBean1.setWeekName(weekName1);

            if (time != null && !time.equals("")) {
                if (time.equals(nextDate)) {
                    dateBean1.setSelected(true);
                    // The first item holds index 0, so the item added on step i sits at i + 1.
                    selectPosition = i + 1;
                }
            }
            dateBeans.add(dateBean1);


            //当填充完maxDate 跳出
            cDate = nextDate;
            if (TextUtils.equals(maxDate, nextDate)) {
                break;
            }
        }
    }

    /**
     * Receives EventBus string events on the main thread; only "EDIT_MEMBER" is handled, and it
     * pushes the member data held in Configer's static fields into the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getString(String string) {
        if (string.equals("EDIT_MEMBER")) {
            mTicketListAdapter.setMember(Configer.trainMemberResultBean, Configer.trainMemberListBean);

        }
    }

    /**
     * Maps Calendar.DAY_OF_WEEK values, 1 for Sunday through 7 for Saturday, to Chinese weekday
     * labels; any other value gives an empty string.
     */
    private String formatWeek(int week){
        String weekStr = "";
        switch (week){
            case 1:
                weekStr = "周日";
                break;
            case 2:
                weekStr = "周一";
                break;
            case 3:
                weekStr = "周二";
                break;
            case 4:
                weekStr = "周三";
                break;
            case 5:
                weekStr = "周四";
                break;
            case 6:
                weekStr = "周五";
                break;
            case 7:
                weekStr = "周六";
                break;
        }

        return weekStr;
    }
}
