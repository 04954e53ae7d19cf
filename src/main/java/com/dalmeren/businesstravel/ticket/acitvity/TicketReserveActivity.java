/*
 * Runs the train-ticket order form and its confirmation page. It loads defaults, passengers,
 * contacts and insurance from the server, and it recomputes the total after each passenger,
 * insurance or service-fee change. travel_type picks the mode: 0 adds company policy checks, 3
 * changes an existing order with most inputs locked, and other values are private travel. The next
 * button runs local checks, then chekBook, then bookOrder, which either submits a change at once
 * or shows the confirmation page, where next then calls createOrder. Once an order is accepted,
 * TakeSeat polls its status each second while startTask's 60-second timer forces the move to the
 * order detail page.
 */
package com.dalmeren.businesstravel.ticket.acitvity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.MainApplication;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.CommonWebViewActivity;
import com.dalmeren.businesstravel.activity.ProjectListActivity;
import com.dalmeren.businesstravel.activity.member.AddMemberActivity;
import com.dalmeren.businesstravel.activity.member.ChooseCostCenterActivity;
import com.dalmeren.businesstravel.activity.member.ChooseMemberActivity1;
import com.dalmeren.businesstravel.adapter.PlaneOrderDetailMemberAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean;
import com.dalmeren.businesstravel.bean.respone.ExamineResultBean;
import com.dalmeren.businesstravel.bean.respone.MemberListResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.bean.respone.UpdateMemberResultBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.config.UrlConfig;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.ticket.adapter.DialogCheckFailAdapter;
import com.dalmeren.businesstravel.ticket.adapter.DialogCheckPhoneAdapter;
import com.dalmeren.businesstravel.ticket.adapter.DialogOverStandardAdapter;
import com.dalmeren.businesstravel.ticket.adapter.DialogStopoverStationAdapter;
import com.dalmeren.businesstravel.ticket.adapter.ReserveContactsAdapter;
import com.dalmeren.businesstravel.ticket.adapter.ReserveDetailInsuranceAdapter;
import com.dalmeren.businesstravel.ticket.adapter.ReserveInsuranceAdapter;
import com.dalmeren.businesstravel.ticket.adapter.ReserveOutPeopleAdapter;
import com.dalmeren.businesstravel.ticket.adapter.TicketDetailDetailPeopleAdapter;
import com.dalmeren.businesstravel.ticket.bean.BookCheckBean;
import com.dalmeren.businesstravel.ticket.bean.BookOrderBean;
import com.dalmeren.businesstravel.ticket.bean.CheckOutPeopleBean;
import com.dalmeren.businesstravel.ticket.bean.CheckOutPeopleSelectBean;
import com.dalmeren.businesstravel.ticket.bean.CheckPhoneStatusBean;
import com.dalmeren.businesstravel.ticket.bean.Configer;
import com.dalmeren.businesstravel.ticket.bean.ContactsBean;
import com.dalmeren.businesstravel.ticket.bean.InsuranceBean;
import com.dalmeren.businesstravel.ticket.bean.InsuranceTwoBean;
import com.dalmeren.businesstravel.ticket.bean.OrderDeatailBean;
import com.dalmeren.businesstravel.ticket.bean.OutPeopleBeanRight;
import com.dalmeren.businesstravel.ticket.bean.QueryOrderStatusBean;
import com.dalmeren.businesstravel.ticket.bean.QueryStopStationBean;
import com.dalmeren.businesstravel.ticket.bean.SelectTicketListBean;
import com.dalmeren.businesstravel.ticket.bean.TicketReserveBean;
import com.dalmeren.businesstravel.ticket.utils.FastOnclickUtils;
import com.dalmeren.businesstravel.ticket.utils.http.TicketRetrofit;
import com.dalmeren.businesstravel.ticket.weight.DialogUtils;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.PhoneUtils;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.MaxRecyclerView;
import com.dalmeren.businesstravel.widget.MyLinearLayoutManager;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * mContext, mCommonToolbar, the progress-dialog helpers, SUCCESS_RESPONSE, TOKEN_RESPONSE, Login
 * and error are used throughout but are not declared here; they come from the BaseActivity
 * hierarchy.
 */
public class TicketReserveActivity extends BaseActivity {
    /**
     * The editable form page. showConfirm hides it while the confirmation page is up, and scrolls
     * it back to the top when the form returns.
     */
    @BindView(com.nortenex.niubi.R.id.scroll_view)
    ScrollView scroll_view;
    /**
     * Link on the confirmation page that goes back to the form; showConfirm makes it visible only
     * while confirm_scroll_view is shown.
     */
    @BindView(R.id.change_order)
    TextView change_order;
    /**
     * The visibility of this view is the only record of which page is active. tv_next calls
     * createOrder when it is visible and chekBook otherwise, and onBackPressed returns to the form
     * instead of finishing.
     */
    @BindView(R.id.confirm_scroll_view)
    ScrollView confirm_scroll_view;
    /**
     * Shows the original order's remark in change mode; requestOrderDetail makes the row visible
     * only when that remark is not empty.
     */
    @BindView(R.id.tv_oldchailv)
    TextView tv_oldChaiLv;
    @BindView(R.id.rl_oldchailv)
    RelativeLayout rl_oldChaiLv;
    /**
     * Block with change-order details. It is hidden by default and made visible only when
     * travel_type is 3, both at start-up and each time showConfirm returns to the form.
     */
    @BindView(R.id.change_detail)
    LinearLayout mChangeDetail;

    //行程信息
    @BindView(R.id.tv_startdata)
    TextView tvStartData;
    @BindView(R.id.tv_startadress)
    TextView tvStartAddress;
    @BindView(R.id.tv_alltime)
    TextView tvAllTime;
    @BindView(R.id.tv_seatgrade)
    TextView tvSeatGrade;
    @BindView(R.id.tv_seatprice)
    TextView tvSeatPrice;
    @BindView(R.id.tv_enddata)
    TextView tvEndData;
    @BindView(R.id.tv_trainnum)
    TextView tvTrainNumber;
    @BindView(R.id.tv_endadress)
    TextView tvEndAddress;
    @BindView(R.id.tv_starttime)
    TextView tvStartTime;
    @BindView(R.id.tv_endtime)
    TextView tvEndTime;
    @BindView(R.id.img_id_card)
    ImageView img_id_card;
    /**
     * Selected train and seat class from the "mticketlistBean" extra. initTitleData sets it, and
     * initData, upAllPrice, showDetail, the order builders, chekBook and setConfirmData all read
     * it, so the launching code must supply it.
     */
    SelectTicketListBean mTicketListBean;

    //选座
    @BindView(R.id.ll_seat)
    LinearLayout llSeat;
    /**
     * Shows the picked and allowed seat counts as "picked/allowed"; for example "1/2" means one
     * seat picked for two passengers. initSeat and upDataSeat both rewrite it.
     */
    @BindView(R.id.tvselect_num)
    TextView selectNumber;//选座个数

    @BindView(R.id.ll_seatbusiness)
    LinearLayout llSeatBusiness;//商务座整体的布局
    @BindView(R.id.img_seatbusiness_one_a)
    ImageView imgSeatBusinessOneA;
    @BindView(R.id.tv_seatbusiness_one_a)
    TextView tvSeatBusinessOneA;
    @BindView(R.id.img_seatbusiness_one_b)
    ImageView imgSeatBusinessOneB;
    @BindView(R.id.tv_seatbusiness_one_b)
    TextView tvSeatBusinessOneB;
    @BindView(R.id.img_seatbusiness_one_c)
    ImageView imgSeatBusinessOneC;
    @BindView(R.id.tv_seatbusiness_one_c)
    TextView tvSeatBusinessOneC;

    /**
     * Second business seat row; initSeat shows it only when more than one passenger is booked, so
     * a single traveller sees one row.
     */
    @BindView(R.id.rl_seatbusiness_two)
    RelativeLayout rlSeatBusinessTwo;//商务座二排
    @BindView(R.id.img_seatbusiness_two_a)
    ImageView imgSeatBusinessTwoA;
    @BindView(R.id.tv_seatbusiness_two_a)
    TextView tvSeatBusinessTwoA;
    @BindView(R.id.img_seatbusiness_two_b)
    ImageView imgSeatBusinessTwoB;
    @BindView(R.id.tv_seatbusiness_two_b)
    TextView tvSeatBusinessTwoB;
    @BindView(R.id.img_seatbusiness_two_c)
    ImageView imgSeatBusinessTwoC;
    @BindView(R.id.tv_seatbusiness_two_c)
    TextView tvSeatBusinessTwoC;

    @BindView(R.id.ll_seatone)
    LinearLayout llSeatOne;//一等座整体的布局
    @BindView(R.id.img_seatone_one_a)
    ImageView imgSeatOneOneA;
    @BindView(R.id.tv_seatone_one_a)
    TextView tvSeatOneOneA;
    @BindView(R.id.img_seatone_one_b)
    ImageView imgSeatOneOneB;
    @BindView(R.id.tv_seatone_one_b)
    TextView tvSeatOneOneB;
    @BindView(R.id.img_seatone_one_c)
    ImageView imgSeatOneOneC;
    @BindView(R.id.tv_seatone_one_c)
    TextView tvSeatOneOneC;
    @BindView(R.id.img_seatone_one_d)
    ImageView imgSeatOneOneD;
    @BindView(R.id.tv_seatone_one_d)
    TextView tvSeatOneOneD;

    @BindView(R.id.rl_seatone_two)
    RelativeLayout rlSeatOneTwo;//一等座二排
    @BindView(R.id.img_seatone_two_a)
    ImageView imgSeatOneTwoA;
    @BindView(R.id.tv_seatone_two_a)
    TextView tvSeatOneTwoA;
    @BindView(R.id.img_seatone_two_b)
    ImageView imgSeatOneTwoB;
    @BindView(R.id.tv_seatone_two_b)
    TextView tvSeatOneTwoB;
    @BindView(R.id.img_seatone_two_c)
    ImageView imgSeatOneTwoC;
    @BindView(R.id.tv_seatone_two_c)
    TextView tvSeatOneTwoC;
    @BindView(R.id.img_seatone_two_d)
    ImageView imgSeatOneTwoD;
    @BindView(R.id.tv_seatone_two_d)
    TextView tvSeatOneTwoD;

    @BindView(R.id.ll_seattwo)
    LinearLayout llSeatTwo;//二等座整体的布局
    @BindView(R.id.img_seattwo_one_a)
    ImageView imgSeatTwoOneA;
    @BindView(R.id.tv_seattwo_one_a)
    TextView tvSeatTwoOneA;
    @BindView(R.id.img_seattwo_one_b)
    ImageView imgSeatTwoOneB;
    @BindView(R.id.tv_seattwo_one_b)
    TextView tvSeatTwoOneB;
    @BindView(R.id.img_seattwo_one_c)
    ImageView imgSeatTwoOneC;
    @BindView(R.id.tv_seattwo_one_c)
    TextView tvSeatTwoOneC;
    @BindView(R.id.img_seattwo_one_d)
    ImageView imgSeatTwoOneD;
    @BindView(R.id.tv_seattwo_one_d)
    TextView tvSeatTwoOneD;
    @BindView(R.id.img_seattwo_one_f)
    ImageView imgSeatTwoOneF;
    @BindView(R.id.tv_seattwo_one_f)
    TextView tvSeatTwoOneF;

    @BindView(R.id.rl_seattwo_two)
    RelativeLayout rlSeatTwoTwo;//二等座二排
    @BindView(R.id.img_seattwo_two_a)
    ImageView imgSeatTwoTwoA;
    @BindView(R.id.tv_seattwo_two_a)
    TextView tvSeatTwoTwoA;
    @BindView(R.id.img_seattwo_two_b)
    ImageView imgSeatTwoTwoB;
    @BindView(R.id.tv_seattwo_two_b)
    TextView tvSeatTwoTwoB;
    @BindView(R.id.img_seattwo_two_c)
    ImageView imgSeatTwoTwoC;
    @BindView(R.id.tv_seattwo_two_c)
    TextView tvSeatTwoTwoC;
    @BindView(R.id.img_seattwo_two_d)
    ImageView imgSeatTwoTwoD;
    @BindView(R.id.tv_seattwo_two_d)
    TextView tvSeatTwoTwoD;
    @BindView(R.id.img_seattwo_two_f)
    ImageView imgSeatTwoTwoF;
    @BindView(R.id.tv_seattwo_two_f)
    TextView tvSeatTwoTwoF;

    //出行人
    @BindView(R.id.rl_outpeopleadd)
    RelativeLayout rlOutPeopleAdd;
    @BindView(R.id.layout_outpeoplelist)
    LinearLayout layoutOutPeopleList;
    @BindView(R.id.rv_outpeople)
    MaxRecyclerView rvOutPeople;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    //本次差旅事由
    @BindView(R.id.rl_reason)
    RelativeLayout rlReason;
    @BindView(R.id.tv_reason)
    TextView tvReason;

    //项目
    @BindView(R.id.rl_pro)
    RelativeLayout rlPro;
    @BindView(R.id.pro_name)
    TextView proName;
    @BindView(R.id.img_right)
    ImageView img_right;

    /**
     * Insurance section; it is hidden in change mode together with rv_insurance, so a change order
     * never offers insurance.
     */
    @BindView(R.id.rl_baozhang)
    LinearLayout rlGuarantee;
    //联系人
    @BindView(R.id.rl_contactsadd)
    RelativeLayout rlContactsAdd;
    @BindView(R.id.rv_contacts)
    MaxRecyclerView rvContacts;

    //备注
    @BindView(R.id.rl_matter)
    RelativeLayout rlMatter;
    @BindView(R.id.tv_matter)
    TextView tvMatter;
    /**
     * Free-text remark sent as delivery_remark. It is locked in change mode and when initData
     * receives a remark from the server, and tv_next requires it on business trips when
     * AppConfig.TRAIN_TRAVEL is "0".
     */
    @BindView(R.id.ed_matter)
    EditText edMatter;
    //底部
    @BindView(R.id.tv_money_price)
    TextView tvMoneyPrice;

    /**
     * Insurance products loaded by initData. The selected ones feed upAllPrice, showDetail, the
     * forced-insurance check and the insurance_list of each order request.
     */
    @BindView(R.id.rv_insurance)
    MaxRecyclerView rv_insurance;

    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rl_bottom_set)
    RelativeLayout rl_bottom_set;

    @BindView(R.id.tv_money_detail)
    TextView tvMoneyDetail;

    //明细页
    @BindView(R.id.rl_bottom_detail)
    RelativeLayout rlBottomDetail;
    /**
     * Widgets of the price breakdown overlay filled by showDetail; the overlay itself is closed by
     * its close icon or by the shaded area above it.
     */
    @BindView(R.id.detalie_serverpricke)
    TextView detailServerPrice;
    @BindView(R.id.detalie_ticketpeople)
    TextView detailTicketPeople;
    @BindView(R.id.detalie_ticketpricke)
    TextView detailTicketPrice;
    @BindView(R.id.fuwu_ticketpeople)
    TextView serviceTicketPeople;

    /**
     * Main action button. Its label changes with mode and page ("申请改签" in change mode, other
     * labels set by showConfirm), but every press goes through the tv_next branch of
     * onViewClicked.
     */
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Service-fee area. It is hidden in change mode, and upAllPrice also leaves the fee out for
     * travel_type 3.
     */
    @BindView(R.id.rl_fuwu)
    RelativeLayout rlService;

    @BindView(R.id.rv_people)
    RecyclerView rvPeople;
    @BindView(R.id.rv_detali)
    MaxRecyclerView rvDetail;

    @BindView(R.id.tv_stopafter)
    TextView tvStopAfter;

    @BindView(R.id.tv_addcontacts)
    TextView tvAddContacts;

    @BindView(R.id.tv_pro)
    TextView tv_pro;

    /**
     * Hint view used in change mode; requestOrderDetail hides it only when the original order has
     * neither a project name nor a remark.
     */
    @BindView(R.id.view_hint)
    View view_hint;
    /**
     * Loading image whose drawable bookOrder animates while an order is being submitted.
     */
    @BindView(R.id.loadingView)
    ImageView loadingView;
    @BindView(R.id.tv_Msg)
    TextView tv_Msg;
    /**
     * Null until bookOrder runs; startTask's timeout and changeOrder's missing-phone exit both
     * call stop on it.
     */
    AnimationDrawable animationDrawable;
    /**
     * True when initData reports force_purchase_insurance "1". tv_next then blocks business
     * bookings that have no insurance product selected.
     */
    private boolean isNeedInsurance = false;
    ReserveOutPeopleAdapter reserveOutPeopleAdapter;
    ReserveContactsAdapter reserveContactsAdapter;
    ReserveInsuranceAdapter reserveInsuranceAdapter;
    /**
     * One seat image per selectable position. The list index equals the position that
     * onViewClicked passes to selectSeat, and each image's tag holds the seat code sent to the
     * server. initSeat rebuilds the list for the current seat class, and seatTextList is kept
     * parallel with the same indices.
     */
    private List<ImageView> seatImageList = new ArrayList<>();
    private List<TextView> seatTextList = new ArrayList<>();
    /**
     * Tags of the selected seats, in seatImageList order, rebuilt by upDataSeat. The order
     * builders join them without a separator into choose_seats; for example ["1A","1C"] becomes
     * "1A1C".
     */
    private List<String> seatListResult = new ArrayList<>();
    /**
     * Selected seat positions in the order they were picked. Index 0 is the oldest choice, which
     * selectSeat drops first when the limit is reached.
     */
    private List<Integer> selectList = new ArrayList<Integer>();
    /**
     * Read from the "travel_type" extra: 0 is titled as a business trip, 3 as a ticket change, and
     * any other value as a private trip. lunchActivity forces 3 for changes.
     */
    private int travel_type;
    /**
     * Empty starting list handed to the passenger adapter. Later loads swap in new lists with
     * setNewData, so afterwards this field no longer reflects the rows.
     */
    List<MemberListResultBean.CommonPassengerBookInfosBean> outPeopleList = new ArrayList<>();
    /**
     * Backing list for the contacts adapter; initData appends the default contact to it and then
     * rebuilds the adapter around it.
     */
    List<ContactsBean> contactsList = new ArrayList<>();
    /**
     * Per-ticket service fee as text, parsed by upAllPrice. "0" means no fee; when the fee is
     * optional it switches between "0" and initService.
     */
    private String service_price = "0";
    /**
     * Project id, kept together with proNameStr. For business trips tv_next needs both to be
     * non-empty when AppConfig.TRAIN_PROJECT is "0", and deleting a passenger clears both.
     */
    private String proId;
    private String proNameStr;
    /**
     * One-passenger payload that isCheckedPhone sends after a phone number is edited; it is
     * cleared before each use.
     */
    private List<CheckOutPeopleBean> checkOutPeopleBeans = new ArrayList<>();
    /**
     * Approval-form detail from the "examine" extra. When it is present, passengers cannot be
     * deleted and the approval form's project name replaces the loaded one on screen.
     */
    private ExamineResultBean.ApplyDetailsBean mExamineBean;
    /**
     * Chooser result holding the certificate ids used to fetch passengers. Deleting or editing a
     * passenger updates these ids so that a later refetch stays in step.
     */
    private ChooseMemberResultBean mMemberBean;
    /**
     * Current merged passenger list; initOutPeopleData merges each server response into it and
     * hands it to the adapter.
     */
    private List<MemberListResultBean.CommonPassengerBookInfosBean> chooseMemberList = new ArrayList<>();
    /**
     * Request codes for startActivityForResult. CHOOSE_MEMBER_REQ also appears as the literal 1000
     * in onActivityResult, so the two have to change together.
     */
    private static final int CHOOSE_MEMBER_REQ = 1000;
    private static final int PROJECT_REQ = 1;
    private static final int EDIT_MEMBER_REQ = 666;
    /**
     * Summary of the chosen passengers, passed back to ChooseMemberActivity1 as "member_choose" so
     * it opens with them preselected. It is rebuilt after a delete and after a passenger load.
     */
    private MemberListBean mMemberListBean;
    /**
     * Number of members passed in at launch. The "EDIT_MEMBER" event after an edit is posted only
     * when this is above zero.
     */
    private int initMemberNum = 0;
    /**
     * Equals the current passenger count once passengers load, because upAllPrice and
     * initOutPeopleData both reset it. It caps seat selection, decides whether second seat rows
     * show, and stops adding passengers at five.
     */
    private int maxSelectNumber = 0;
    /**
     * Tickets left on the chosen train; a missing extra gives 0. tv_next refuses to continue when
     * there are more passengers than this.
     */
    private int ticketNum;
    /**
     * Service-fee checkbox; it, serviceLayout and servicePriceTv are looked up inside initData's
     * success callback, so they stay null until that response arrives.
     */
    private CheckBox cb;
    private RelativeLayout serviceLayout;
    private TextView servicePriceTv;
    /**
     * Whether the optional service fee is chosen. It only matters when
     * AppConfig.TRAIN_SERVICE_SELECT is "2" on a business trip, where it is also sent as
     * select_service_type and checked by newOrder.
     */
    private boolean serviceSelected = false;
    /**
     * Service fee exactly as loaded, kept so that switching the option back on can restore it
     * after service_price was set to "0".
     */
    private String initService;
    /**
     * Row waiting for a cost-center result. It is set before the chooser opens and reset to -1
     * once the result is applied, so a stray result is ignored.
     */
    private int choosePosition = 1;
    /**
     * Passengers needing phone verification, rebuilt by shouCheckPhone. This list feeds the
     * verification dialog, while mCheckoutSelectBean is what gets sent to the server check.
     */
    List<CheckOutPeopleSelectBean> mCheckPhoneData = new ArrayList<>();
    List<CheckOutPeopleBean> mCheckoutSelectBean = new ArrayList<>();
    private static final int COST_CENTER_REQUEST = 0;
    /**
     * Passengers of the order being changed, from the "change_passenger" extra; in change mode
     * they are used as-is instead of a server load.
     */
    private List<MemberListResultBean.CommonPassengerBookInfosBean> passengersBeans;
    /**
     * Last project id from ProjectListActivity, or -1 when the result carries no id, which then
     * makes proId the text "-1".
     */
    private int projectId = -1;

    @Override
    protected int getContentResId() {
        return R.layout.activity_tickey_reserve;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler; these views are null before this
        // call.
        ButterKnife.bind(this);
    }

    /**
     * Sets the title for the trip mode and reads travel_type, which initView and every later step
     * branch on.
     */
    @Override
    public void initToolBar() {
        // 软键盘弹出时平移窗口，避免遮挡输入框
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Gives 0 when the extra is missing, so the page then behaves as a business trip.
        travel_type = getIntent().getIntExtra("travel_type", 0);
        mChangeDetail.setVisibility(View.GONE);
        if (travel_type == 0) {
            mCommonToolbar.setCenterTitle("订单填写-因公");
        } else if (travel_type == 3) {//改签
            mCommonToolbar.setCenterTitle("订单填写-改签");
            mChangeDetail.setVisibility(View.VISIBLE);
        } else {
            mCommonToolbar.setCenterTitle("订单填写-因私");
        }
        StatusBarUtil.setColor(mContext, getResources().getColor(R.color.color_208cff), 0);
        mCommonToolbar.setLeftOnClickListener(v -> onBackPressed());
    }

    /**
     * Reads the remaining extras and builds the form. initTitleData runs first because initData
     * sends mTicketListBean's price. initData only starts a request, and its callback runs later
     * on the main thread, after initInsurance and initOutPeople have created the adapters it uses.
     * The mode then locks or unlocks inputs, and AppConfig decides which optional rows show.
     */
    @Override
    public void initView() {
        // Returns from the confirmation page to the form without discarding any input.
        findViewById(R.id.change_order).setOnClickListener((v -> {
            showConfirm(false);
        }));
        if (travel_type == 3) {
            tvNext.setText("申请改签");
            passengersBeans = (List<MemberListResultBean.CommonPassengerBookInfosBean>) getIntent().getSerializableExtra("change_passenger");
        }
        ticketNum = getIntent().getIntExtra("ticket_num", 0);
        mExamineBean = (ExamineResultBean.ApplyDetailsBean) getIntent().getSerializableExtra("examine");
        mMemberBean = (ChooseMemberResultBean) getIntent().getSerializableExtra("member");
        mMemberListBean = (MemberListBean) getIntent().getSerializableExtra("member_list");
        // Passengers counted from the launch list; later this decides whether an edit triggers the
        // "EDIT_MEMBER" event.
        if (mMemberListBean != null)
            initMemberNum = mMemberListBean.getMemberBeans().size();
        initTitleData();
        initData();
        initContacts();
        initInsurance();
        // Runs while maxSelectNumber is still 0; initOutPeopleData calls initSeat again once the
        // passenger count is known.
        initSeat();
        initOutPeople();
        // Change mode switches off insurance, adding passengers and contacts, project choice and
        // remark editing. It then fetches the original order to fill the project, remark and
        // contacts.
        if (travel_type == 3) {
            rv_insurance.setVisibility(View.GONE);
            rlGuarantee.setVisibility(View.GONE);
            rlOutPeopleAdd.setVisibility(View.GONE);
            rlContactsAdd.setVisibility(View.GONE);
            rlPro.setEnabled(false);
            edMatter.setFocusableInTouchMode(false);
            edMatter.setClickable(false);
            edMatter.setFocusable(false);
            edMatter.setEnabled(false);
            requestOrderDetail(getIntent().getStringExtra("order_id"));
            rlService.setVisibility(View.GONE);
        } else {
            rv_insurance.setVisibility(View.VISIBLE);
            rlGuarantee.setVisibility(View.VISIBLE);
            edMatter.setFocusableInTouchMode(true);
            edMatter.setClickable(true);
            edMatter.setFocusable(true);
            rlPro.setEnabled(true);
            rlOutPeopleAdd.setVisibility(View.VISIBLE);
            rlContactsAdd.setVisibility(View.VISIBLE);
            rlService.setVisibility(View.VISIBLE);
            // Only warns once the text is 150 characters or longer; the watcher itself does not
            // trim or block input.
            edMatter.addTextChangedListener(new TextWatcher() {     //输入文字达到上限时提示
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().length() >= 150) {
                        ToastUtil.showLong("最多可输入150字");
                    }
                }
            });
            edMatter.setOnTouchListener((view, motionEvent) -> {
                // 解决scrollView中嵌套EditText导致不能上下滑动的问题
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the touch to the EditText; the parent ScrollView takes
                // touch handling back when the finger lifts.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            });
        }
        // TRAIN_PROJECT "2", or a private trip, hides the project row. "0" marks it required with
        // a red star, which tv_next enforces for business trips, and other values show it as
        // optional.
        if (AppConfig.TRAIN_PROJECT.equals("2") || travel_type == 1) {
            rlPro.setVisibility(View.GONE);
        } else {
            if (AppConfig.TRAIN_PROJECT.equals("0")) {
                tv_pro.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.red_star_img), null);
            }
            rlPro.setVisibility(View.VISIBLE);
        }

        // The remark row follows the same rules, driven by AppConfig.TRAIN_TRAVEL.
        if (AppConfig.TRAIN_TRAVEL.equals("2") || travel_type == 1) {
            rlMatter.setVisibility(View.GONE);
        } else {
            if (AppConfig.TRAIN_TRAVEL.equals("0")) {
                tvMatter.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.red_star_img), null);
            }
            rlMatter.setVisibility(View.VISIBLE);
        }
        // "-1" or a missing value means there is no approval form; lunchActivity already maps null
        // and "null" to "-1".
        String apply_detail_id = getIntent().getStringExtra("apply_detail_id");
        // In change mode the inner check is skipped, so the adapter keeps the type 1 that
        // initOutPeople set.
        if (apply_detail_id == null || apply_detail_id.equals("-1")) {//非审批单，出行人可以增加、删除
            if (travel_type != 3) {
                reserveOutPeopleAdapter.setType(0);
                rlOutPeopleAdd.setVisibility(View.VISIBLE);
            }
        } else {//审批单带入的出行人不可增加
            rlOutPeopleAdd.setVisibility(View.GONE);
            reserveOutPeopleAdapter.setType(2);
        }
    }


    /**
     * Change mode only: loads the original order and copies its project, remark and contacts into
     * read-only views. num counts what is missing, one for no project and one for no remark. For
     * example, a project with no remark gives num 1 and keeps view_hint visible; only num 2 hides
     * it.
     */
    private void requestOrderDetail(String order_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        String json = new Gson().toJson(map);
        TicketRetrofit.builder()
                .queryOrderDetail(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<OrderDeatailBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<OrderDeatailBean> responseBean) {
                        mContext.dismissProDialog();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                OrderDeatailBean data = responseBean.getData();
                                if (data != null) {
                                    int num = 0;
                                    if (!TextUtils.isEmpty(data.getProject_name())) {
                                        proNameStr = data.getProject_name();
                                        proId = data.getProject_id();
                                        proName.setText(data.getProject_name());
                                        img_right.setVisibility(View.GONE);
                                        rlPro.setVisibility(View.VISIBLE);
                                        num = 0;
                                    } else {
                                        img_right.setVisibility(View.VISIBLE);
                                        rlPro.setVisibility(View.GONE);
                                        num = 1;
                                    }
                                    if (!TextUtils.isEmpty(data.getDelivery_remark())) {
                                        // The remark is put both into edMatter, so it is sent
                                        // again with the change request, and into the read-only
                                        // row.
                                        edMatter.setText(data.getDelivery_remark());
                                        rlMatter.setVisibility(View.GONE);
                                        rl_oldChaiLv.setVisibility(View.VISIBLE);
                                        tv_oldChaiLv.setText(data.getDelivery_remark());
                                    } else {
                                        rl_oldChaiLv.setVisibility(View.GONE);
                                        num = num + 1;
                                        rlMatter.setVisibility(View.GONE);
                                    }
                                    if (num == 2) {
                                        view_hint.setVisibility(View.GONE);
                                    } else {
                                        view_hint.setVisibility(View.VISIBLE);
                                    }
                                    // Replaces the default contacts with the original order's
                                    // contacts; the adapter switches to type 1, the same type
                                    // setConfirmData uses for display.
                                    List<OrderDeatailBean.ContactsListBean> contacts_list = data.getContacts_list();
                                    List<ContactsBean> contactlist = new ArrayList<>();
                                    for (int i = 0; i < contacts_list.size(); i++) {
                                        contactlist.add(new ContactsBean(contacts_list.get(i).getName(), contacts_list.get(i).getPhone()));
                                    }
                                    if (reserveContactsAdapter != null) {
                                        reserveContactsAdapter.setType(1);
                                        reserveContactsAdapter.setNewData(contactlist);
                                        reserveContactsAdapter.notifyDataSetChanged();
                                    }
                                }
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
     * Creates the insurance adapter with an empty list, which initData fills later. A tap toggles
     * the product, and upAllPrice reprices afterwards.
     */
    private void initInsurance() {
        List<InsuranceBean> mList = new ArrayList<>();
        reserveInsuranceAdapter = new ReserveInsuranceAdapter(mContext, mList);
        rv_insurance.setLayoutManager(new MyLinearLayoutManager(mContext));
        reserveInsuranceAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (reserveInsuranceAdapter.getData().get(position).isIsselect()) {
                reserveInsuranceAdapter.getData().get(position).setIsselect(false);
                if (travel_type == 0) {
                    // When insurance is forced on a business trip, deselecting the last selected
                    // product is undone with a toast. With products A and B and only A selected,
                    // tapping A reselects A; if B is also selected, tapping A just deselects A.
                    if (reserveInsuranceAdapter.getForce_purchase_insurance().equals("1")) {//强制购买保险
                        boolean isSelect = false;
                        for (InsuranceBean mInsuranceBean : reserveInsuranceAdapter.getData()) {
                            if (mInsuranceBean.isIsselect()) {
                                isSelect = true;
                                break;
                            }
                        }
                        if (!isSelect) {
                            ToastUtil.showLong("贵公司配置必须购买保险\n请选择保险");
                            reserveInsuranceAdapter.getData().get(position).setIsselect(true);
                        }
                    }
                }
            } else {
                reserveInsuranceAdapter.getData().get(position).setIsselect(true);
            }
            reserveInsuranceAdapter.notifyDataSetChanged();
            upAllPrice();
        });
        rv_insurance.setAdapter(reserveInsuranceAdapter);
        rv_insurance.setNestedScrollingEnabled(false);
    }

    /**
     * Loads booking defaults for the current user, approval form and ticket price: default
     * contact, service fee, insurance list, forced-insurance flag, preset remark and project. The
     * travel_type sent here is the inverse of the local value: local 0 sends 1, while private
     * trips and changes (3) send 0, the same mapping createOrder uses.
     */
    private void initData() {
        mContext.showProDialog();
        String apply_detail_id = getIntent().getStringExtra("apply_detail_id");
        // The server gets an empty string instead of "-1" when there is no approval form.
        if (apply_detail_id == null || apply_detail_id.equals("-1")) {
            apply_detail_id = "";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", UserManager.getUserId());
        map.put("is_admin_login_id", "");
        map.put("apply_detail_id", apply_detail_id);
        if (travel_type == 0) {
            map.put("travel_type", 1);
        } else {
            map.put("travel_type", 0);
        }
        map.put("ticket_price", mTicketListBean.getPrice());
        String json = new Gson().toJson(map);
        TicketRetrofit.builder()
                .getreserveinfo(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<TicketReserveBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<TicketReserveBean> resBean) {
                        mContext.dismissProDialog();
                        if (resBean != null) {
                            if (SUCCESS_RESPONSE.equals(resBean.getRet_code())) {
                                // Adds the account's default contact; initContacts then replaces
                                // the adapter object, so any earlier reference to
                                // reserveContactsAdapter no longer shows the list.
                                contactsList.add(new ContactsBean(resBean.data.getContacts_name(), resBean.data.getContacts_phone()));
                                initContacts();
                                // A trailing ".00" is shortened to ".0"; for example "5.00"
                                // becomes "5.0", while "12.50" is unchanged. The result is both
                                // the shown price and the fee used in totals.
                                initService = resBean.getData().getService_price().replace(".00", ".0");
                                service_price = initService;
                                // 服务费选项
                                serviceLayout = findViewById(com.nortenex.niubi.R.id.service_layout);
                                servicePriceTv = findViewById(R.id.service_price_tv);
                                servicePriceTv.setText("¥ " + initService + "/张");
                                cb = findViewById(com.nortenex.niubi.R.id.cb);
                                // When the fee is optional, the row appears, the fee starts at
                                // "0", and serviceSelected stays false until the user taps the row
                                // or the checkbox.
                                if (AppConfig.TRAIN_SERVICE_SELECT.equals("2") && travel_type == 0) {
                                    serviceLayout.setVisibility(View.VISIBLE);  //公司配置可选服务费，默认不选
                                    service_price = "0";
                                }
                                serviceLayout.setOnClickListener(view -> {
                                    serviceSelected = !serviceSelected;
                                    cb.setChecked(serviceSelected);
                                    if (serviceSelected) {
                                        service_price = initService;
                                    } else {
                                        service_price = "0";
                                    }
                                    upAllPrice();
                                });
                                // A tap on the checkbox toggles it by itself, so its state is then
                                // forced from serviceSelected to keep the box and the flag equal.
                                cb.setOnClickListener(view -> {
                                    serviceSelected = !serviceSelected;
                                    cb.setChecked(serviceSelected);
                                    if (serviceSelected) {
                                        service_price = initService;
                                    } else {
                                        service_price = "0";
                                    }
                                    upAllPrice();
                                });
                                // 保险
                                isNeedInsurance = resBean.getData().getForce_purchase_insurance().equals("1");
                                if (reserveInsuranceAdapter != null && resBean.getData().getInsurance_list().size() > 0) {
                                    List<InsuranceBean> mData = resBean.getData().getInsurance_list();
                                    // When insurance is forced on a business trip, the first
                                    // product starts selected and the adapter is told, so the tap
                                    // handler will not let the selection fall to none.
                                    if (resBean.getData().getForce_purchase_insurance().equals("1") && travel_type == 0) {//强制购买保险
                                        mData.get(0).setIsselect(true);
                                        reserveInsuranceAdapter.setForce_purchase_insurance("1");
                                    }
                                    reserveInsuranceAdapter.setNewData(mData);
                                    reserveInsuranceAdapter.notifyDataSetChanged();
                                } else {
                                    List<InsuranceBean> mList = new ArrayList<>();
                                    reserveInsuranceAdapter.setNewData(mList);
                                    reserveInsuranceAdapter.notifyDataSetChanged();
                                }
                                // A remark supplied by the server is shown and locked against
                                // focus.
                                if (!TextUtils.isEmpty(resBean.getData().getDelivery_remark())) {
                                    edMatter.setText(resBean.getData().getDelivery_remark());
                                    edMatter.setFocusable(false);
                                    edMatter.setFocusableInTouchMode(false);
                                } else {
                                    edMatter.setFocusable(true);
                                    edMatter.setFocusableInTouchMode(true);
                                }
                                if (!TextUtils.isEmpty(resBean.getData().getProject_name())) {
                                    proNameStr = resBean.getData().getProject_name();
                                    proId = resBean.getData().getProject_id();
                                    proName.setText(resBean.getData().getProject_name());
                                    proName.setEnabled(false);
                                } else {
                                    proName.setText("");
                                    proName.setEnabled(true);
                                }

                                // 审批单带入的项目不可修改
                                String apply_detail_id = getIntent().getStringExtra("apply_detail_id");
                                if (apply_detail_id != null && !apply_detail_id.equals("-1") && !apply_detail_id.equals("")
                                        && mExamineBean != null) {
                                    rlPro.setEnabled(false);
                                    proName.setText(mExamineBean.getProject_name());
                                    img_right.setVisibility(View.GONE);
                                } else {
                                    rlPro.setEnabled(true);
                                    img_right.setVisibility(View.VISIBLE);
                                }
                                if (!TextUtils.isEmpty(resBean.getData().getProject_id()))
                                    proId = resBean.getData().getProject_id();
                                // Runs now because service_price and the insurance list have just
                                // changed.
                                upAllPrice();


                            } else if (TOKEN_RESPONSE.equals(resBean.getRet_code())) {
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
     * Chooses the seat map from the seat-class text set by initTitleData and rebuilds
     * seatImageList and seatTextList so that list index equals seat position. Business class has 6
     * positions, first class 8 and second class 10, each tagged with its row and letter;
     * second-class index 5, for example, is "2A". Any other class hides seat choice. selectList is
     * not cleared, so earlier picks survive a rebuild.
     */
    private void initSeat() {
        seatImageList.clear();
        seatTextList.clear();
        switch (tvSeatGrade.getText().toString()) {
            case "商务座":
                llSeat.setVisibility(View.VISIBLE);
                llSeatBusiness.setVisibility(View.VISIBLE);
                llSeatOne.setVisibility(View.GONE);
                llSeatTwo.setVisibility(View.GONE);
                // The second row is shown only when at least two passengers may take seats.
                if (maxSelectNumber > 1) {
                    rlSeatBusinessTwo.setVisibility(View.VISIBLE);
                } else {
                    rlSeatBusinessTwo.setVisibility(View.GONE);
                }
                selectNumber.setText(selectList.size() + "/" + maxSelectNumber);
                imgSeatBusinessOneA.setTag("1A");
                imgSeatBusinessOneB.setTag("1C");
                imgSeatBusinessOneC.setTag("1F");
                imgSeatBusinessTwoA.setTag("2A");
                imgSeatBusinessTwoB.setTag("2C");
                imgSeatBusinessTwoC.setTag("2F");
                seatImageList.add(imgSeatBusinessOneA);
                seatImageList.add(imgSeatBusinessOneB);
                seatImageList.add(imgSeatBusinessOneC);
                seatImageList.add(imgSeatBusinessTwoA);
                seatImageList.add(imgSeatBusinessTwoB);
                seatImageList.add(imgSeatBusinessTwoC);
                seatTextList.add(tvSeatBusinessOneA);
                seatTextList.add(tvSeatBusinessOneB);
                seatTextList.add(tvSeatBusinessOneC);
                seatTextList.add(tvSeatBusinessTwoA);
                seatTextList.add(tvSeatBusinessTwoB);
                seatTextList.add(tvSeatBusinessTwoC);
                break;
            case "一等座":
                llSeat.setVisibility(View.VISIBLE);
                llSeatBusiness.setVisibility(View.GONE);
                llSeatOne.setVisibility(View.VISIBLE);
                llSeatTwo.setVisibility(View.GONE);
                if (maxSelectNumber > 1) {
                    rlSeatOneTwo.setVisibility(View.VISIBLE);
                } else {
                    rlSeatOneTwo.setVisibility(View.GONE);
                }
                selectNumber.setText(selectList.size() + "/" + maxSelectNumber);
                imgSeatOneOneA.setTag("1A");
                imgSeatOneOneB.setTag("1C");
                imgSeatOneOneC.setTag("1D");
                imgSeatOneOneD.setTag("1F");
                seatImageList.add(imgSeatOneOneA);
                seatImageList.add(imgSeatOneOneB);
                seatImageList.add(imgSeatOneOneC);
                seatImageList.add(imgSeatOneOneD);
                imgSeatOneTwoA.setTag("2A");
                imgSeatOneTwoB.setTag("2C");
                imgSeatOneTwoC.setTag("2D");
                imgSeatOneTwoD.setTag("2F");
                seatImageList.add(imgSeatOneTwoA);
                seatImageList.add(imgSeatOneTwoB);
                seatImageList.add(imgSeatOneTwoC);
                seatImageList.add(imgSeatOneTwoD);
                seatTextList.add(tvSeatOneOneA);
                seatTextList.add(tvSeatOneOneB);
                seatTextList.add(tvSeatOneOneC);
                seatTextList.add(tvSeatOneOneD);
                seatTextList.add(tvSeatOneTwoA);
                seatTextList.add(tvSeatOneTwoB);
                seatTextList.add(tvSeatOneTwoC);
                seatTextList.add(tvSeatOneTwoD);
                break;
            case "二等座":
                llSeat.setVisibility(View.VISIBLE);
                llSeatBusiness.setVisibility(View.GONE);
                llSeatOne.setVisibility(View.GONE);
                llSeatTwo.setVisibility(View.VISIBLE);
                if (maxSelectNumber > 1) {
                    rlSeatTwoTwo.setVisibility(View.VISIBLE);
                } else {
                    rlSeatTwoTwo.setVisibility(View.GONE);
                }
                selectNumber.setText(selectList.size() + "/" + maxSelectNumber);
                imgSeatTwoOneA.setTag("1A");
                imgSeatTwoOneB.setTag("1B");
                imgSeatTwoOneC.setTag("1C");
                imgSeatTwoOneD.setTag("1D");
                imgSeatTwoOneF.setTag("1F");
                seatImageList.add(imgSeatTwoOneA);
                seatImageList.add(imgSeatTwoOneB);
                seatImageList.add(imgSeatTwoOneC);
                seatImageList.add(imgSeatTwoOneD);
                seatImageList.add(imgSeatTwoOneF);
                imgSeatTwoTwoA.setTag("2A");
                imgSeatTwoTwoB.setTag("2B");
                imgSeatTwoTwoC.setTag("2C");
                imgSeatTwoTwoD.setTag("2D");
                imgSeatTwoTwoF.setTag("2F");
                seatImageList.add(imgSeatTwoTwoA);
                seatImageList.add(imgSeatTwoTwoB);
                seatImageList.add(imgSeatTwoTwoC);
                seatImageList.add(imgSeatTwoTwoD);
                seatImageList.add(imgSeatTwoTwoF);
                seatTextList.add(tvSeatTwoOneA);
                seatTextList.add(tvSeatTwoOneB);
                seatTextList.add(tvSeatTwoOneC);
                seatTextList.add(tvSeatTwoOneD);
                seatTextList.add(tvSeatTwoOneF);
                seatTextList.add(tvSeatTwoTwoA);
                seatTextList.add(tvSeatTwoTwoB);
                seatTextList.add(tvSeatTwoTwoC);
                seatTextList.add(tvSeatTwoTwoD);
                seatTextList.add(tvSeatTwoTwoF);
                break;
            default:
                llSeat.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Creates a new adapter over contactsList on each call and wires the delete icon. It is called
     * at start-up and again after initData adds the default contact.
     */
    private void initContacts() {
        rvContacts.setLayoutManager(new MyLinearLayoutManager(mContext));
        rvContacts.setNestedScrollingEnabled(false);
        reserveContactsAdapter = new ReserveContactsAdapter(contactsList);
        rvContacts.setAdapter(reserveContactsAdapter);
        reserveContactsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.img_delete:
                    List<ContactsBean> data = reserveContactsAdapter.getData();
                    // Removes the row from the adapter's own list and resets the adapter; an empty
                    // list later makes checkPhone fail, which blocks booking.
                    data.remove(position);
                    reserveContactsAdapter.setNewData(data);
                    break;
            }
        });
    }

    /**
     * Builds the passenger list and routes each row's buttons: delete, phone edit with a re-check,
     * verification, edit, certificate switch and cost center. Change mode uses adapter type 1 and
     * the other modes type 0; initView may later switch to type 2 for approval forms. The method
     * ends by loading passengers.
     */
    private void initOutPeople() {
        rvOutPeople.setLayoutManager(new MyLinearLayoutManager(mContext));
        rvOutPeople.setNestedScrollingEnabled(false);
        reserveOutPeopleAdapter = new ReserveOutPeopleAdapter(outPeopleList, travel_type);
        if (travel_type == 3) {
            reserveOutPeopleAdapter.setType(1);
        } else {
            reserveOutPeopleAdapter.setType(0);
        }
        rvOutPeople.setAdapter(reserveOutPeopleAdapter);
        reserveOutPeopleAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.btnDelete:
                    // 审批单跳转不可删除
                    if (mExamineBean != null) {
                        return;
                    }
                    // Drops the deleted passenger's certificate id from the chooser result so that
                    // a later refetch does not bring the passenger back.
                    for (int i = 0; mMemberBean != null && i < mMemberBean.getConfirm_certificate_ids().size(); i++) {
                        if (reserveOutPeopleAdapter.getData().get(position).getmUuid().equals(mMemberBean.getConfirm_certificate_ids().get(i))) {
                            mMemberBean.getConfirm_certificate_ids().remove(i);
                            break;
                        }
                    }
                    reserveOutPeopleAdapter.getData().remove(position);
                    // Rebuilds the chooser summary from the remaining rows so that
                    // ChooseMemberActivity1 opens with only them preselected.
                    mMemberListBean = new MemberListBean();
                    List<MemberListBean.MemberBean> memberBeans = new ArrayList<>();
                    for (int i = 0; i < reserveOutPeopleAdapter.getData().size(); i++) {
                        MemberListBean.MemberBean memberBean = new MemberListBean.MemberBean();
                        memberBean.setMemberId(reserveOutPeopleAdapter.getData().get(i).getMember_id());
                        memberBean.setName(reserveOutPeopleAdapter.getData().get(i).getMember_name());
                        memberBean.setCertification_type(reserveOutPeopleAdapter.getData().get(i).getCommon_passenger_certificates().get(0).getCertification_type());
                        memberBean.setMember_english_name(reserveOutPeopleAdapter.getData().get(i).getMember_english_name());
                        memberBean.setDepartment(reserveOutPeopleAdapter.getData().get(i).getDepartment_name());
                        memberBean.setAudit(reserveOutPeopleAdapter.getData().get(i).isAudit());
                        memberBean.setAudit_description(reserveOutPeopleAdapter.getData().get(i).getAudit_description());
                        memberBean.setOut_reservation(reserveOutPeopleAdapter.getData().get(i).getOut_reservation());
                        memberBeans.add(memberBean);
                    }
                    mMemberListBean.setMemberBeans(memberBeans);
                    reserveOutPeopleAdapter.notifyDataSetChanged();
                    // ProjectListActivity is opened with the current passengers' member ids, so
                    // removing a passenger clears the chosen project and the user has to pick
                    // again.
                    if (proNameStr != null || proId != null) {
                        proNameStr = null;
                        proId = null;
                        proName.setText("");
                    }
                    upAllPrice();
                    break;
                case R.id.img_upphone:
                    // The new phone number is stored on the row, and that single passenger is then
                    // rechecked by isCheckedPhone.
                    DialogUtils.getInstance().showUpPhoneDialog(mContext, false, phone -> {
                        DialogUtils.getInstance().dismissDialog();
                        checkOutPeopleBeans.clear();
                        MemberListResultBean.CommonPassengerBookInfosBean realBean = reserveOutPeopleAdapter.getData().get(position);
                        realBean.setMember_phone(phone);
                        CheckOutPeopleBean bean = new CheckOutPeopleBean();
                        // Name rule used in every passenger payload here: certificate types "00",
                        // "02", "10" and "09" use member_name; any other type uses the English
                        // name when present, else member_name.
                        switch (realBean.getCommon_passenger_certificates().get(0).getCertification_type()) {
                            case "00":
                            case "02":
                            case "10":
                            case "09":
                                bean.setName(realBean.getMember_name());
                                break;
                            default:
                                if (!TextUtils.isEmpty(realBean.getMember_english_name())) {
                                    bean.setName(realBean.getMember_english_name());
                                } else {
                                    bean.setName(realBean.getMember_name());
                                }
                                break;
                        }
                        bean.setPhone(realBean.getMember_phone());
                        bean.setId_type(realBean.getCommon_passenger_certificates().get(0).getCertification_type());
                        bean.setId_no(realBean.getCommon_passenger_certificates().get(0).getCertification_number());
                        // "CHD" passengers are sent as type "2" and everyone else as "1".
                        if ("CHD".equals(realBean.getPassenger_type())) {
                            bean.setPassenger_type("2");
                        } else {
                            bean.setPassenger_type("1");
                        }
                        checkOutPeopleBeans.add(bean);
                        isCheckedPhone(position);
                    });
                    break;
                case R.id.tv_checked:
                    shouCheckPhone();
                    break;
                case R.id.edit_iv:
                    // Opens the editor with the entry from chooseMemberList at this position; the
                    // result comes back under EDIT_MEMBER_REQ.
                    MemberListResultBean.CommonPassengerBookInfosBean modifyMemberBook = chooseMemberList.get(position);
                    Intent intent = new Intent(mContext, AddMemberActivity.class);
                    intent.putExtra("data", modifyMemberBook);
                    intent.putExtra("from", "reserve");
                    intent.putExtra("examine", mExamineBean);
                    startActivityForResult(intent, EDIT_MEMBER_REQ);
                    break;
                case R.id.paper_change_tv:
                    // The popup returns a replacement passenger list, which becomes the adapter's
                    // data.
                    PopupWindowUtils.changePaper(mContext, tvStartTime, reserveOutPeopleAdapter.getData(), position, memberBeans1 -> reserveOutPeopleAdapter.setNewData(memberBeans1));
                    break;
                case R.id.tv_costcenter:
                    Intent intent1 = new Intent(mContext, ChooseCostCenterActivity.class);
                    // Remembers which row the cost center is for, because the chooser result
                    // carries only the cost center.
                    choosePosition = position;
                    startActivityForResult(intent1, COST_CENTER_REQUEST);
                    break;
                default:
                    break;
            }
        });
        // An empty status means the initial load never posts the "EDIT_MEMBER" event.
        initOutPeopleData("");

    }

    /**
     * Sends the one-passenger list built after a phone edit and writes the result onto that row:
     * phone_status "1" is copied, and anything else becomes "0". Only the first entry of the
     * response is read, matching the single passenger sent, and position must still point at the
     * same row when the response arrives.
     */
    private void isCheckedPhone(int position) {
        showProDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("passenger_list", checkOutPeopleBeans);
        map.put("member_id", UserManager.getUserId());
        String json = new Gson().toJson(map);
        TicketRetrofit.builder()
                .checkoutpeople(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<CheckPhoneStatusBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<CheckPhoneStatusBean> resBean) {
                        mContext.dismissProDialog();
                        if (resBean != null) {
                            if (SUCCESS_RESPONSE.equals(resBean.getRet_code())) {
                                if (resBean.getData() != null && resBean.getData().getPassenger_list().size() > 0) {
                                    List<CheckOutPeopleBean> checkedPeopleList = resBean.getData().getPassenger_list();
                                    String phone_status = checkedPeopleList.get(0).getPhone_status();
                                    if (phone_status.equals("1")) {
                                        reserveOutPeopleAdapter.getData().get(position).setTrain_verification_status(phone_status);
                                    } else {
                                        reserveOutPeopleAdapter.getData().get(position).setTrain_verification_status("0");
                                    }
                                    reserveOutPeopleAdapter.notifyDataSetChanged();
                                }
                            } else if (TOKEN_RESPONSE.equals(resBean.getRet_code())) {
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
     * 出行人获取数据，跳转改签带入数据，审批单带入数据
     */
    private void initOutPeopleData(String status) {
        // Change mode skips the server: the order's own passengers are shown, seat limits follow
        // their count, and prices and seats are refreshed.
        if (travel_type == 3) {
            reserveOutPeopleAdapter.setNewData(passengersBeans);
            reserveOutPeopleAdapter.notifyDataSetChanged();
            maxSelectNumber = reserveOutPeopleAdapter.getData().size();
            upAllPrice();
            initSeat();
            return;
        }
        // Passengers already booked on an order; their passenger_id is copied onto matching rows
        // by member_id further down.
        ArrayList<OrderDeatailBean.PassengerListBean> bookPassengers = (ArrayList<OrderDeatailBean.PassengerListBean>) getIntent().getSerializableExtra("passenger_list");
        Map<String, Object> map = new HashMap<>();
        String apply_detail_id = getIntent().getStringExtra("apply_detail_id");
        // Three sources are possible. With no approval form, either the logged-in user alone or
        // the certificate ids from the member chooser; otherwise the approval form's passengers.
        // The "null" string also counts as no form.
        if (apply_detail_id == null || apply_detail_id.equals("-1") || apply_detail_id.equals("null")) {
            if (mMemberBean == null || mMemberBean.getConfirm_certificate_ids().size() <= 0) {
                map.put("member_id", UserManager.getUserId());
            } else {//成员管理选人获取出行人
                String[] ids = new String[mMemberBean.getConfirm_certificate_ids().size()];
                mMemberBean.getConfirm_certificate_ids().toArray(ids);
                map.put("confirm_certificate_ids", ids);
            }
        } else {//审批单获取出行人
            map.put("apply_detail_id", getIntent().getStringExtra("apply_detail_id"));
        }
        map.put("pre_member_id", UserManager.getUserId());
        String json = new Gson().toJson(map);
        TicketRetrofit.builder()
                .getConfirmPassengers(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<MemberListResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<MemberListResultBean> resBean) {
                        mContext.dismissProDialog();
                        if (resBean != null) {
                            if (SUCCESS_RESPONSE.equals(resBean.getRet_code())) {
                                List<MemberListResultBean.CommonPassengerBookInfosBean> commonPassgener = resBean.getData().getCommon_passenger_book_infos();
                                if (commonPassgener == null) {
                                    commonPassgener = new ArrayList<>();
                                }
                                // Normalises each row. An empty member_id takes the first
                                // certificate's uuid, so members and non-members can be merged by
                                // member_id. mUuid keeps that uuid for matching on delete,
                                // init_phone remembers the loaded phone, and when
                                // AppConfig.TRAIN_COST is "0" the cost-center fields are blanked.
                                for (int i = 0; i < commonPassgener.size(); i++) {
                                    if (TextUtils.isEmpty(commonPassgener.get(i).getMember_id())) {
                                        commonPassgener.get(i).setMember_id(commonPassgener.get(i).getCommon_passenger_certificates().get(0).getUuid());
                                    }
                                    commonPassgener.get(i).setmUuid(commonPassgener.get(i).getCommon_passenger_certificates().get(0).getUuid());
                                    commonPassgener.get(i).setInit_phone(commonPassgener.get(i).getMember_phone());
                                    if (AppConfig.TRAIN_COST.equals("0")){
                                        commonPassgener.get(i).setCost_center_id("");
                                        commonPassgener.get(i).setCost_name("");
                                    }
                                }
                                // If either list is empty, the response replaces the list.
                                // Otherwise existing rows keep their objects and order, new ids
                                // are appended, and ids missing from the response are dropped.
                                // Example: current [A, B] and response [B, C] gives [A, B, C],
                                // then A is marked checked as absent, leaving [B, C]. Ids are
                                // wrapped in commas so that "12" does not match inside "112".
                                if (commonPassgener.size() == 0 || chooseMemberList.size() == 0) {
                                    chooseMemberList = commonPassgener;
                                } else {
                                    StringBuilder IdentityId = new StringBuilder(",");
                                    for (int i = 0; i < chooseMemberList.size(); i++) {
                                        IdentityId.append(chooseMemberList.get(i).getMember_id() + ",");
                                    }
                                    for (int i = 0; i < commonPassgener.size(); i++) {
                                        boolean isContain = IdentityId.toString().contains("," + commonPassgener.get(i).getMember_id() + ",");
                                        if (!isContain){
                                            chooseMemberList.add(commonPassgener.get(i));
                                        }
                                    }
                                    List<MemberListResultBean.CommonPassengerBookInfosBean> data = chooseMemberList;
                                    StringBuilder IdentityIds = new StringBuilder(",");
                                    for (int i = 0; i < commonPassgener.size(); i++) {
                                        IdentityIds.append(commonPassgener.get(i).getMember_id() + ",");
                                    }
                                    for (int i = 0; i < data.size(); i++) {
                                        boolean isContain = IdentityIds.toString().contains("," + data.get(i).getMember_id() + ",");
                                        if (!isContain){
                                            data.get(i).setChecked(true);
                                        }
                                    }
                                    // The rebuilt list is a new object, so the adapter and later
                                    // merges work on it and not on the list that holds the marked
                                    // rows.
                                    chooseMemberList = new ArrayList<>();
                                    for (int i = 0; i < data.size(); i++) {
                                        if (!data.get(i).isChecked()){
                                            chooseMemberList.add(data.get(i));
                                        }
                                    }

                                }
                                // Attaches the booked passenger_id to rows whose member_id
                                // matches; changeOrder then sends it.
                                if (bookPassengers != null && bookPassengers.size() > 0) {
                                    for (MemberListResultBean.CommonPassengerBookInfosBean bean : chooseMemberList) {
                                        for (OrderDeatailBean.PassengerListBean passengerBean : bookPassengers) {
                                            if (bean.getMember_id().equals(passengerBean.getMember_id())) {
                                                bean.setPassenger_id(passengerBean.getPassenger_id());
                                            }
                                        }
                                    }
                                }
                                reserveOutPeopleAdapter.setNewData(chooseMemberList);
                                reserveOutPeopleAdapter.notifyDataSetChanged();
                                // The seat limit is set before upAllPrice and initSeat run, so the
                                // price and the second seat rows match the new list.
                                maxSelectNumber = reserveOutPeopleAdapter.getData().size();

                                // 更新完成人列表后，刷新选座，初始化一个MemberListBean
                                upAllPrice();
                                initSeat();
                                // Without an approval form, mMemberListBean is rebuilt for the
                                // chooser. With no chooser result and exactly one passenger (the
                                // own-user load), the entry also carries the certificate uuid and
                                // number. Otherwise each entry carries department, audit and
                                // out-reservation data.
                                if (apply_detail_id == null || apply_detail_id.equals("-1") || apply_detail_id.equals("null")) {
                                    if (mMemberBean == null && chooseMemberList.size() == 1) {
                                        MemberListBean memberListBean = new MemberListBean();
                                        MemberListBean.MemberBean memberBean = new MemberListBean.MemberBean();
                                        memberBean.setMemberId(chooseMemberList.get(0).getMember_id());
                                        memberBean.setUuid(chooseMemberList.get(0).getCommon_passenger_certificates().get(0).getUuid());
                                        memberBean.setCertification_type(chooseMemberList.get(0).getCommon_passenger_certificates().get(0).getCertification_type());
                                        memberBean.setName(chooseMemberList.get(0).getMember_name());
                                        memberBean.setMember_english_name(chooseMemberList.get(0).getMember_english_name());
                                        memberBean.setCertification_number(chooseMemberList.get(0).getCommon_passenger_certificates().get(0).getCertification_number());
                                        List<MemberListBean.MemberBean> memberBeans = new ArrayList<>();
                                        memberBeans.add(memberBean);
                                        memberListBean.setMemberBeans(memberBeans);
                                        mMemberListBean = memberListBean;
                                    } else {
                                        MemberListBean memberListBean = new MemberListBean();
                                        List<MemberListBean.MemberBean> memberBeans = new ArrayList<>();
                                        for (int i = 0; i < chooseMemberList.size(); i++) {
                                            MemberListBean.MemberBean memberBean = new MemberListBean.MemberBean();
                                            memberBean.setMemberId(chooseMemberList.get(i).getMember_id());
                                            memberBean.setName(chooseMemberList.get(i).getMember_name());
                                            memberBean.setCertification_type(chooseMemberList.get(i).getCommon_passenger_certificates().get(0).getCertification_type());
                                            memberBean.setMember_english_name(chooseMemberList.get(i).getMember_english_name());
                                            memberBean.setDepartment(chooseMemberList.get(i).getDepartment_name());
                                            memberBean.setAudit(chooseMemberList.get(i).isAudit());
                                            memberBean.setAudit_description(chooseMemberList.get(i).getAudit_description());
                                            memberBean.setOut_reservation(chooseMemberList.get(i).getOut_reservation());
                                            memberBeans.add(memberBean);
                                        }
                                        memberListBean.setMemberBeans(memberBeans);
                                        mMemberListBean = memberListBean;
                                    }
                                    // Runs only after an edit ("edit" status) and only when
                                    // members came in at launch. The result is placed in
                                    // Configer's static fields, and the string event "EDIT_MEMBER"
                                    // is posted on the default EventBus.
                                    if (!TextUtils.isEmpty(status) && initMemberNum > 0) {
                                        Configer.trainMemberResultBean = mMemberBean;
                                        Configer.trainMemberListBean = mMemberListBean;
                                        EventBus.getDefault().post("EDIT_MEMBER");
                                    }
                                }
                            } else if (TOKEN_RESPONSE.equals(resBean.getRet_code())) {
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
     * Collects every passenger whose train_verification_status is not "1" into two parallel lists:
     * mCheckPhoneData for the dialog, marked selected, and mCheckoutSelectBean for the server. Any
     * such passenger without a phone stops the whole action with a toast. checkedIdCard then runs
     * with the collected list, which is empty when every passenger is already verified.
     */
    private void shouCheckPhone() {
        mCheckPhoneData = new ArrayList<>();
        mCheckoutSelectBean = new ArrayList<>();

        if (reserveOutPeopleAdapter != null) {
            List<MemberListResultBean.CommonPassengerBookInfosBean> mList = reserveOutPeopleAdapter.getData();
            if (mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    MemberListResultBean.CommonPassengerBookInfosBean mBean = mList.get(i);
                    if (!mBean.getTrain_verification_status().equals("1")) {
                        CheckOutPeopleSelectBean selectBean = new CheckOutPeopleSelectBean();
                        switch (mBean.getCommon_passenger_certificates().get(0).getCertification_type()) {
                            case "00":
                            case "02":
                            case "10":
                            case "09":
                                selectBean.setName(mBean.getMember_name());
                                break;
                            default:
                                if (!TextUtils.isEmpty(mBean.getMember_english_name())) {
                                    selectBean.setName(mBean.getMember_english_name());
                                } else {
                                    selectBean.setName(mBean.getMember_name());
                                }
                                break;
                        }
                        if (TextUtils.isEmpty(mBean.getMember_phone())) {
                            ToastUtil.showLong("请补全出行人手机号码");
                            return;
                        }
                        selectBean.setPhone(mBean.getMember_phone());
                        selectBean.setId_type(mBean.getCommon_passenger_certificates().get(0).getCertification_type());
                        selectBean.setId_no(mBean.getCommon_passenger_certificates().get(0).getCertification_number());
                        // "ADT" and unknown types are sent as "1", and "CHD" as "2".
                        if (mBean.getPassenger_type().equals("ADT")) {
                            selectBean.setPassenger_type("1");
                        } else if (mBean.getPassenger_type().equals("CHD")) {
                            selectBean.setPassenger_type("2");
                        } else {
                            selectBean.setPassenger_type("1");
                        }
                        selectBean.setIsselect(true);
                        mCheckPhoneData.add(selectBean);

                        CheckOutPeopleBean checkOutPeopleBean = new CheckOutPeopleBean();
                        switch (mBean.getCommon_passenger_certificates().get(0).getCertification_type()) {
                            case "00":
                            case "02":
                            case "10":
                            case "09":
                                checkOutPeopleBean.setName(mBean.getMember_name());
                                break;
                            default:
                                if (!TextUtils.isEmpty(mBean.getMember_english_name())) {
                                    checkOutPeopleBean.setName(mBean.getMember_english_name());
                                } else {
                                    checkOutPeopleBean.setName(mBean.getMember_name());
                                }
                                break;
                        }
                        if (TextUtils.isEmpty(mBean.getMember_phone())) {
                            ToastUtil.showLong("请补全出行人手机号码");
                            return;
                        }
                        checkOutPeopleBean.setPhone(mBean.getMember_phone());
                        checkOutPeopleBean.setId_type(mBean.getCommon_passenger_certificates().get(0).getCertification_type());
                        checkOutPeopleBean.setId_no(mBean.getCommon_passenger_certificates().get(0).getCertification_number());
                        if (mBean.getPassenger_type().equals("ADT")) {
                            checkOutPeopleBean.setPassenger_type("1");
                        } else if (mBean.getPassenger_type().equals("CHD")) {
                            checkOutPeopleBean.setPassenger_type("2");
                        } else {
                            checkOutPeopleBean.setPassenger_type("1");
                        }
                        mCheckoutSelectBean.add(checkOutPeopleBean);
                    }
                }
            }
        }
        checkedIdCard(mCheckoutSelectBean);
    }

    /**
     * Fills the trip header from the "mticketlistBean" extra. Times are read by position: the
     * first 10 characters are parsed as yyyy-MM-dd for the weekday, characters 5 to 10 give month
     * and day, and the last 5 give the clock time. Run time is in minutes, so 135 shows as 2时15分.
     * A parse failure is only logged and leaves that date label unset.
     */
    private void initTitleData() {
        mTicketListBean = (SelectTicketListBean) getIntent().getSerializableExtra("mticketlistBean");
        if (mTicketListBean != null) {
            SimpleDateFormat start_time = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date start_time_date = start_time.parse(mTicketListBean.getFrom_time().substring(0, 10));
                String start_time_week = DateUtils.formatDate("E", start_time_date);
                tvStartData.setText(mTicketListBean.getFrom_time().substring(5, 10) + "  " + start_time_week);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tvStartAddress.setText(mTicketListBean.getFrom_station_name());
            tvAllTime.setText(mTicketListBean.getRun_time() / 60 + "时" + mTicketListBean.getRun_time() % 60 + "分");
            // The seat-class text set here is what initSeat switches on.
            tvSeatGrade.setText(mTicketListBean.getSeat_type_name());
            tvSeatPrice.setText("" + mTicketListBean.getPrice());
            tvEndAddress.setText("" + mTicketListBean.getArrive_station_name());
            SimpleDateFormat end_time = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date end_time_date = end_time.parse(mTicketListBean.getArrive_time().substring(0, 10));
                String end_time_week = DateUtils.formatDate("E", end_time_date);
                tvEndData.setText(mTicketListBean.getArrive_time().substring(5, 10) + "  " + end_time_week);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tvTrainNumber.setText("" + mTicketListBean.getTrain_code());
            tvStartTime.setText(mTicketListBean.getFrom_time().substring(mTicketListBean.getFrom_time().length() - 5));
            tvEndTime.setText(mTicketListBean.getArrive_time().substring(mTicketListBean.getArrive_time().length() - 5));
            // Shows the identity-card icon only when pullin_by_id_card is "1".
            if (mTicketListBean.getPullin_by_id_card().equals("1")) {
                img_id_card.setVisibility(View.VISIBLE);
            } else {
                img_id_card.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Seat positions match the seatImageList that initSeat builds: business uses 0–2 for the front
     * row and 3–5 for the back row, first class 0–3 and 4–7, second class 0–4 and 5–9. Each seat
     * case groups one image per class with the same index, and only the current class's layout is
     * visible.
     */
    @OnClick({R.id.rl_contactsadd, R.id.img_seatbusiness_one_a, R.id.img_seatbusiness_one_b
            , R.id.img_seatbusiness_one_c, R.id.img_seatbusiness_two_a, R.id.img_seatbusiness_two_b
            , R.id.img_seatbusiness_two_c, R.id.img_seatone_one_a, R.id.img_seatone_one_b
            , R.id.img_seatone_one_c, R.id.img_seatone_one_d, R.id.img_seatone_two_a
            , R.id.img_seatone_two_b, R.id.img_seatone_two_c, R.id.img_seatone_two_d
            , R.id.img_seattwo_one_a, R.id.img_seattwo_one_b, R.id.img_seattwo_one_c
            , R.id.img_seattwo_one_d, R.id.img_seattwo_one_f, R.id.img_seattwo_two_a
            , R.id.img_seattwo_two_b, R.id.img_seattwo_two_c, R.id.img_seattwo_two_d
            , R.id.img_seattwo_two_f, R.id.tv_money_detail, R.id.tv_next
            , R.id.tv_stopafter, R.id.tv_xuzhi, R.id.rl_outpeopleadd, R.id.rl_pro})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_money_detail:
                showDetail();
                break;
            case R.id.img_seatbusiness_one_a:
            case R.id.img_seatone_one_a:
            case R.id.img_seattwo_one_a:
                selectSeat(0);
                break;
            case R.id.img_seatbusiness_one_b:
            case R.id.img_seatone_one_b:
            case R.id.img_seattwo_one_b:
                selectSeat(1);
                break;
            case R.id.img_seatbusiness_one_c:
            case R.id.img_seatone_one_c:
            case R.id.img_seattwo_one_c:
                selectSeat(2);
                break;
            case R.id.img_seatbusiness_two_a:
            case R.id.img_seatone_one_d:
            case R.id.img_seattwo_one_d:
                selectSeat(3);
                break;
            case R.id.img_seatbusiness_two_b:
            case R.id.img_seatone_two_a:
            case R.id.img_seattwo_one_f:
                selectSeat(4);
                break;
            case R.id.img_seatbusiness_two_c:
            case R.id.img_seatone_two_b:
            case R.id.img_seattwo_two_a:
                selectSeat(5);
                break;
            case R.id.img_seatone_two_c:
            case R.id.img_seattwo_two_b:
                selectSeat(6);
                break;
            case R.id.img_seatone_two_d:
            case R.id.img_seattwo_two_c:
                selectSeat(7);
                break;
            case R.id.img_seattwo_two_d:
                selectSeat(8);
                break;
            case R.id.img_seattwo_two_f:
                selectSeat(9);
                break;
            case R.id.tv_next:
                // Checks run in this order and stop at the first failure: at least one passenger,
                // valid contact phones, enough tickets left, then for business trips the required
                // project, remark and forced insurance. Only after all of them does the debounce
                // decide whether the press counts.
                if (reserveOutPeopleAdapter != null && reserveOutPeopleAdapter.getData().size() > 0) {
                    if (checkPhone()) {
                        if (reserveOutPeopleAdapter.getData().size() > ticketNum) {
                            ToastUtil.showLong("当前预订行程余票数量不足，请分开预订或联系客服");
                            return;
                        }
                        if (travel_type == 0) {
                            if (AppConfig.TRAIN_PROJECT.equals("0") && (TextUtils.isEmpty(proNameStr) || TextUtils.isEmpty(proId))) {
                                ToastUtil.showShort("请选择项目");
                                return;
                            }
                            if (AppConfig.TRAIN_TRAVEL.equals("0") && TextUtils.isEmpty(edMatter.getText().toString())) {
                                ToastUtil.showShort("请输入差旅事项");
                                return;
                            }
                            if (isNeedInsurance) {
                                boolean isSelect = false;
                                for (InsuranceBean mInsuranceBean : reserveInsuranceAdapter.getData()) {
                                    if (mInsuranceBean.isIsselect()) {
                                        isSelect = true;
                                        break;
                                    }
                                }
                                if (!isSelect) {
                                    ToastUtil.showLong("贵公司配置必须购买保险\n请选择保险");
                                    return;
                                }
                            }
                        }
                        // A counted press on the confirmation page places the order; on the form
                        // it starts the policy check, which leads to confirmation or to a change
                        // submission.
                        if (FastOnclickUtils.isFastClick()) {
                            if (confirm_scroll_view.getVisibility() == View.VISIBLE)
                                createOrder();
                            else
                                chekBook();
                        }
                    } else {
                        ToastUtil.showShort("请输入正确的联系方式");
                    }
                } else {
                    ToastUtil.showShort("请添加出行人");
                }
                break;
            case R.id.rl_contactsadd:
                // Adds an empty contact row; checkPhone rejects it until a valid phone is entered.
                List<ContactsBean> data = reserveContactsAdapter.getData();
                data.add(new ContactsBean("", ""));
                reserveContactsAdapter.setNewData(data);
                break;
            case R.id.tv_stopafter:
                shouStopStation();
                break;
            case R.id.tv_xuzhi:
                // Opens the refund-and-change rules page in CommonWebViewActivity, with an address
                // built from UrlConfig.BaseHostUrl.
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "退改签须知").putExtra("url", UrlConfig.BaseHostUrl + "sdk_train/#/tgRule?app=1"));
                break;
            case R.id.rl_outpeopleadd:
                // maxSelectNumber equals the passenger count here, so four passengers can still
                // open the chooser and five cannot.
                if (maxSelectNumber < 5) {
                    Intent intent = new Intent(mContext, ChooseMemberActivity1.class);
                    if (mMemberListBean != null)
                        intent.putExtra("member_choose", mMemberListBean);
                    // Private trips ask the chooser for personal mode.
                    if (travel_type == 1) {
                        intent.putExtra("personal", true);
                    }
                    intent.putExtra("page_from", "4");

                    startActivityForResult(intent, CHOOSE_MEMBER_REQ);
                } else {
                    ToastUtil.showShort("最多出行五个人");
                }

                break;
            case R.id.rl_pro:
                // The project list needs passengers, so without any the button only shows a toast.
                // Only member ids are sent to ProjectListActivity.
                MemberListResultBean memberListResultBean = new MemberListResultBean();
                List<MemberListResultBean.CommonPassengerBookInfosBean> bookListBean = reserveOutPeopleAdapter.getData();
                if (bookListBean.size() <= 0) {
                    ToastUtil.showShort(mContext, "请先添加出行人，在选择项目");
                    return;
                }
                List<MemberListResultBean.CommonPassengerBookInfosBean> bookBeans = new ArrayList<>();
                for (int i = 0; i < bookListBean.size(); i++) {
                    MemberListResultBean.CommonPassengerBookInfosBean tempBean = new MemberListResultBean.CommonPassengerBookInfosBean();
                    tempBean.setMember_id(bookListBean.get(i).getMember_id());
                    bookBeans.add(tempBean);
                }
                memberListResultBean.setCommon_passenger_book_infos(bookBeans);
                Intent intent = new Intent(mContext, ProjectListActivity.class);
                intent.putExtra("data", memberListResultBean);
                startActivityForResult(intent, PROJECT_REQ);
                break;
        }
    }


    /**
     * Toggles a seat position. A picked seat is removed; a new seat is added, and when the count
     * already equals maxSelectNumber the oldest pick is dropped first. With two passengers, picks
     * 0 then 3 give [0, 3], picking 5 gives [3, 5], and picking 3 again gives [5]. An empty list
     * always accepts the first pick, even when maxSelectNumber is 0.
     */
    public void selectSeat(int position) {
        if (selectList.size() == 0) {//还没有选座
            selectList.add(position);
            upDataSeat();
        } else {
            if (selectList.contains(position)) {//已选的座位，取消选择
                ListIterator<Integer> it = selectList.listIterator();
                while (it.hasNext()) {
                    if (position == it.next()) {//两个相同，移除
                        it.remove();
                        upDataSeat();
                        return;
                    }
                }
            } else {//未选过的座位，加入选择集合
                if (selectList.size() >= maxSelectNumber) {//达到最大可选数量时移除最早选的座位
                    selectList.remove(0);
                }
                selectList.add(position);
                upDataSeat();
            }
        }
    }

    /**
     * Repaints every seat from selectList and rebuilds seatListResult. The result follows seat
     * index order, not pick order: in second class, picking 5 and then 0 gives ["1A", "2A"].
     */
    public void upDataSeat() {
        seatListResult = new ArrayList<>();
        selectNumber.setText(selectList.size() + "/" + maxSelectNumber);
        if (selectList.size() > 0) {
            for (int i = 0; i < seatImageList.size(); i++) {
                if (selectList.contains(i)) {
                    seatImageList.get(i).setImageResource(R.mipmap.img_seat_select);
                    seatListResult.add((String) seatImageList.get(i).getTag());
                    seatTextList.get(i).setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    seatImageList.get(i).setImageResource(R.mipmap.img_seatnoselect);
                    seatTextList.get(i).setTextColor(Color.parseColor("#BAB8B8"));
                }
            }

        } else {
            seatListResult.clear();
            for (int i = 0; i < seatImageList.size(); i++) {
                seatImageList.get(i).setImageResource(R.mipmap.img_seatnoselect);
                seatTextList.get(i).setTextColor(Color.parseColor("#BAB8B8"));
            }

        }
    }

    /**
     * Shows the joined seat codes in a toast when any seat is chosen.
     */
    public void getSeatResult() {
        if (seatListResult != null && seatListResult.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < seatListResult.size(); i++) {
                stringBuilder.append(seatListResult.get(i));
            }
            ToastUtil.showShort("选座结果===" + stringBuilder.toString());
        }
    }

    /**
     * Total = ticket price × passengers + each selected insurance price × passengers + service fee
     * × passengers, with the fee left out in change mode. For example, price 100, two passengers,
     * one 20 insurance and a 5 fee give 200 + 40 + 10 = 250, shown as "250.0". It also resets
     * maxSelectNumber to the passenger count.
     */
    private void upAllPrice() {
        double ticketPrice = Double.parseDouble(mTicketListBean.getPrice());
        maxSelectNumber = reserveOutPeopleAdapter.getData().size();
        double ticketSize = maxSelectNumber;
        double allprice = ticketPrice * ticketSize;
        if (reserveInsuranceAdapter != null) {//保险价格
            List<InsuranceBean> mData = reserveInsuranceAdapter.getData();
            if (mData.size() > 0) {
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isIsselect()) {
                        double insurancePrice = Double.parseDouble(mData.get(i).getInsurance_price());
                        double inssuranceSize = maxSelectNumber;
                        double insuranceAllPrice = insurancePrice * inssuranceSize;
                        allprice = allprice + insuranceAllPrice;
                    }
                }
            }
        }
        if (travel_type != 3) {
            // 服务费
            double service = Double.parseDouble(service_price);
            allprice = allprice + service * ticketSize;
        }
        tvMoneyPrice.setText("" + allprice);
    }

    /**
     * Opens the price breakdown overlay, attaching the close listeners on every call. The ticket
     * total is price × passengers computed as a float, so 100 × 2 shows "200.0", and the service
     * line shows the per-ticket fee. In change mode the insurance list is hidden.
     */
    private void showDetail() {
        findViewById(R.id.img_close).setOnClickListener(view -> rlBottomDetail.setVisibility(View.GONE));
        findViewById(R.id.view_top).setOnClickListener(view -> rlBottomDetail.setVisibility(View.GONE));
        rlBottomDetail.setVisibility(View.VISIBLE);
        detailServerPrice.setText(service_price);
        List<MemberListResultBean.CommonPassengerBookInfosBean> data = reserveOutPeopleAdapter.getData();
        detailTicketPeople.setText("x" + data.size() + "人");
        serviceTicketPeople.setText("x" + data.size() + "人");
        detailTicketPrice.setText((Float.parseFloat(mTicketListBean.getPrice()) * data.size()) + "");
        List<InsuranceBean> insuranceData = reserveInsuranceAdapter.getData();
        List<InsuranceBean> detalieInsurance = new ArrayList<>();
        for (int i = 0; i < insuranceData.size(); i++) {
            if (insuranceData.get(i).isIsselect()) {
                detalieInsurance.add(insuranceData.get(i));
            }
        }

        // Each passenger row gets its display name by the certificate-type name rule, and every
        // row is given the seat price text.
        List<MemberListResultBean.CommonPassengerBookInfosBean> realListData = reserveOutPeopleAdapter.getData();
        List<String> nameList = new ArrayList<>();
        for (int i = 0; i < realListData.size(); i++) {
            switch (realListData.get(i).getCommon_passenger_certificates().get(0).getCertification_type()) {
                case "00":
                case "02":
                case "10":
                case "09":
                    nameList.add(realListData.get(i).getMember_name());
                    break;
                default:
                    if (!TextUtils.isEmpty(realListData.get(i).getMember_english_name())) {
                        nameList.add(realListData.get(i).getMember_english_name());
                    } else {
                        nameList.add(realListData.get(i).getMember_name());
                    }
                    break;
            }
        }
        TicketDetailDetailPeopleAdapter peopleAdapter = new TicketDetailDetailPeopleAdapter(nameList, tvSeatPrice.getText().toString());
        rvPeople.setLayoutManager(new LinearLayoutManager(mContext));
        rvPeople.setAdapter(peopleAdapter);
        if (travel_type == 3) {
            rvDetail.setVisibility(View.GONE);
        } else {
            ReserveDetailInsuranceAdapter detailInsuranceAdapter = new ReserveDetailInsuranceAdapter(detalieInsurance);
            detailInsuranceAdapter.setPeopleStr(detailTicketPeople.getText().toString());
            rvDetail.setLayoutManager(new MyLinearLayoutManager(mContext));
            rvDetail.setAdapter(detailInsuranceAdapter);
        }
    }

    /**
     * True only when there is at least one contact and every contact phone is non-empty and passes
     * PhoneUtils.isPhoneNumber. No contacts, or no adapter, gives false.
     */
    private boolean checkPhone() {
        //检测手机号码是否合法
        if (reserveContactsAdapter != null) {
            List<ContactsBean> mList = reserveContactsAdapter.getData();
            if (mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    if (TextUtils.isEmpty(mList.get(i).getPhone())) {
                        return false;
                    }
                    if (!PhoneUtils.isPhoneNumber(mList.get(i).getPhone())) {
                        return false;
                    }
                }
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Set by startTask's timeout so that TakeSeat stops scheduling more polls.
     */
    private boolean isStop = false;
    /**
     * Over-standard reason picked in chekBook's dialog, kept with outId. Both are sent as
     * exceed_msg and exceed_id while isExceed is true, and outStr is also shown on the
     * confirmation page.
     */
    private String outStr;
    private int outId;
    /**
     * Main-thread handler that runs the 60-second timeout and the one-second polls; onDestroy
     * drops both.
     */
    public Handler handler = new Handler();
    Runnable runnable;

    /**
     * Arms a 60-second fallback. When it fires, isStop is set so no further polls are scheduled,
     * the loading overlay hides, and the order detail page opens even if the seat is not
     * confirmed. TakeSeat cancels it on success.
     */
    public void startTask(String order_id) {
        runnable = () -> {
            isStop = true;
            rl_bottom_set.setVisibility(View.GONE);
            animationDrawable.stop();
            Intent intent = new Intent(mContext, TicketDetailActivity.class);
            intent.putExtra("order_id", order_id);
            startActivity(intent);
            finish();
        };
        handler.postDelayed(runnable, 60000);

    }

    /**
     * Set by chekBook from the bookCheck result, together with exceed_detail. exceed_detail goes
     * into the order request unchanged, and isExceed records that a reason had to be chosen.
     */
    private boolean isExceed = false;
    private Object exceed_detail;

    /**
     * Submits the change for order_id with the current contacts, passengers (with passenger_id),
     * seats, project and remark. order_total_price and ticket_total_price are both seat price ×
     * passengers, e.g. 100 × 3 = 300.0, without insurance or fee. On success it opens the detail
     * page at once when DateUtils.isOutTrainTime() returns true; otherwise it starts the timeout
     * and the polling.
     */
    private void changeOrder() {
        mContext.showProDialog("正在下单");
        String order_id = getIntent().getStringExtra("order_id");
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("member_id", UserManager.getUserId());
        map.put("contacts_list", reserveContactsAdapter.getData());
        map.put("order_channel", "4");
        // Prices are read back from tvSeatPrice, which initTitleData filled with the ticket price
        // text.
        double orderTotalPriceB = Double.parseDouble(tvSeatPrice.getText().toString()) * reserveOutPeopleAdapter.getData().size();
        map.put("order_total_price", orderTotalPriceB);
        double ticketTotalPriceB = Double.parseDouble(tvSeatPrice.getText().toString()) * reserveOutPeopleAdapter.getData().size();
        map.put("ticket_total_price", ticketTotalPriceB);
        map.put("service_price", service_price);
        map.put("train_code", mTicketListBean.getTrain_code());
        map.put("train_no", mTicketListBean.getTrain_no());
        map.put("pullin_by_id_card", mTicketListBean.getPullin_by_id_card());
        map.put("from_station_name", mTicketListBean.getFrom_station_name());
        map.put("arrive_station_name", mTicketListBean.getArrive_station_name());
        map.put("from_pass_type", mTicketListBean.getFrom_pass_type());
        map.put("arrive_pass_type", mTicketListBean.getArrive_pass_type());
        map.put("from_time", mTicketListBean.getFrom_time());
        map.put("arrive_time", mTicketListBean.getArrive_time());
        map.put("seat_type_code", mTicketListBean.getSeat_type_code());
        map.put("is_wz", "1");
        map.put("ticket_price", Double.parseDouble(tvSeatPrice.getText().toString()));
        if (!TextUtils.isEmpty(proId)) {
            map.put("project_id", proId);
        }
        // In change mode chekBook sends no policy request, so exceed_detail and isExceed keep
        // their starting values here.
        if (exceed_detail != null) {
            map.put("exceed_detail", exceed_detail);
        }
        if (!TextUtils.isEmpty(proNameStr)) {
            map.put("project_name", proNameStr);
        }
        if (seatListResult.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < seatListResult.size(); i++) {
                stringBuilder.append(seatListResult.get(i));
            }
            map.put("choose_seats", stringBuilder.toString());
        }
        if (isExceed) {
            map.put("exceed_msg", outStr);
            map.put("exceed_id", outId);
        }
        // 选中的保险
        List<InsuranceBean> mData = reserveInsuranceAdapter.getData();
        List<InsuranceTwoBean> outList = new ArrayList<>();
        if (mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isIsselect()) {
                    InsuranceTwoBean timeBean = new InsuranceTwoBean();
                    timeBean.setInsurance_id(mData.get(i).getInsurance_id());
                    timeBean.setInsurance_price(mData.get(i).getInsurance_price());
                    outList.add(timeBean);
                }
            }
            if (outList.size() > 0) {
                map.put("insurance_list", outList);
            }
        }
        String apply_detail_id = getIntent().getStringExtra("apply_detail_id");
        if (apply_detail_id == null || apply_detail_id.equals("-1")) {
            map.put("apply_detail_id", "");
        } else {
            map.put("apply_detail_id", getIntent().getStringExtra("apply_detail_id"));
        }
        List<OutPeopleBeanRight> mBeanList = new ArrayList<>();
        List<MemberListResultBean.CommonPassengerBookInfosBean> mDataOut = reserveOutPeopleAdapter.getData();
        for (int i = 0; i < mDataOut.size(); i++) {
            OutPeopleBeanRight outPeopleBean = new OutPeopleBeanRight();
            outPeopleBean.setPassenger_id(mDataOut.get(i).getPassenger_id());
            // A passenger without a phone aborts the submission, closing the dialog and stopping
            // the animation that bookOrder started.
            if (TextUtils.isEmpty(mDataOut.get(i).getMember_phone())) {
                ToastUtil.showLong("请补全出行人手机号码");
                mContext.dismissProDialog();
                animationDrawable.stop();
                return;
            }
            outPeopleBean.setPhone(mDataOut.get(i).getMember_phone());
            outPeopleBean.setMember_id(mDataOut.get(i).getMember_id());
            outPeopleBean.setId_type(mDataOut.get(i).getCommon_passenger_certificates().get(0).getCertification_type());
            outPeopleBean.setId_no(mDataOut.get(i).getCommon_passenger_certificates().get(0).getCertification_number());
            if (mDataOut.get(i).getPassenger_type().equals("ADT")) {
                outPeopleBean.setPassenger_type("1");
            } else if (mDataOut.get(i).getPassenger_type().equals("CHD")) {
                outPeopleBean.setPassenger_type("2");
            } else {
                outPeopleBean.setPassenger_type("1");
            }
            outPeopleBean.setCost_center_id(mDataOut.get(i).getCost_center_id());
            outPeopleBean.setCost_center_name(mDataOut.get(i).getCost_name());
            // Sex "1" is sent as "M" and any other value as "F".
            if (mDataOut.get(i).getSex().equals("1")) {
                outPeopleBean.setSex_code("M");
            } else {
                outPeopleBean.setSex_code("F");
            }
            // Joining with "" sends a null department as the text "null".
            outPeopleBean.setDepartment_id(mDataOut.get(i).getDepartment_id() + "");
            outPeopleBean.setDepartment_name(mDataOut.get(i).getDepartment_name() + "");

            switch (mDataOut.get(i).getCommon_passenger_certificates().get(0).getCertification_type()) {
                case "00":
                case "02":
                case "10":
                case "09":
                    outPeopleBean.setName(mDataOut.get(i).getMember_name());
                    break;
                default:
                    if (!TextUtils.isEmpty(mDataOut.get(i).getMember_english_name())) {
                        outPeopleBean.setName(mDataOut.get(i).getMember_english_name());
                    } else {
                        outPeopleBean.setName(mDataOut.get(i).getMember_name());
                    }
                    break;
            }
            // Each passenger carries the verification status set by the phone checks.
            outPeopleBean.setIs_verify(mDataOut.get(i).getTrain_verification_status());
            mBeanList.add(outPeopleBean);
        }
        map.put("passenger_list", mBeanList);
        String delivery_remark = edMatter.getText().toString();
        if (!TextUtils.isEmpty(delivery_remark)) {
            map.put("delivery_remark", delivery_remark);
        }
        String json = new Gson().toJson(map);
        TicketRetrofit.builder()
                .changeOrder(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BookOrderBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BookOrderBean> responseBean) {
                        mContext.dismissProDialog();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                // The detail page opens with isyuyue set, and the list and change
                                // pages are closed so that back does not return to them.
                                if (DateUtils.isOutTrainTime()) {
                                    Intent intent = new Intent(mContext, TicketDetailActivity.class);
                                    intent.putExtra("isyuyue", true);
                                    intent.putExtra("order_id", responseBean.getData().getOrder_id());
                                    startActivity(intent);
                                    MainApplication.getInstance().finishActivity(TicketListActivity.class, TicketChangeActivity.class);
                                    finish();
                                } else {
                                    startTask(responseBean.getData().getOrder_id());
                                    TakeSeat(responseBean.getData().getOrder_id());
                                }
                            } else if ("204".equals(responseBean.getRet_code())) {
                                List<MemberListResultBean.CommonPassengerBookInfosBean> mData = reserveOutPeopleAdapter.getData();
                                List<BookOrderBean.PassengerListBean> mListBean = responseBean.getData().getPassenger_list();
                                for (int i = 0; i < mListBean.size(); i++) {
                                    for (int j = 0; j < mData.size(); j++) {
                                        if (mData.get(j).getCommon_passenger_certificates().get(0).getCertification_number().equals(mListBean.get(i).getId_no())) {
                                            mData.get(j).setTrain_verification_status(mListBean.get(i).getStatus());
                                        }
                                    }
                                }
                                reserveOutPeopleAdapter.setNewData(mData);
                                reserveOutPeopleAdapter.notifyDataSetChanged();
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
                        mContext.dismissProDialog();
                    }
                });
    }

    /**
     * Final checks before the confirmation page. Each passenger needs a phone; certificate type
     * "09" stops with a dialog asking to complete the certificate; every type outside the
     * name-rule list adds one to count. A positive count shows a name-check dialog whose continue
     * button calls newOrder(-10000); even five such passengers only raise count to -9995, so that
     * second pass skips the name check. Then the optional-fee rule applies and showConfirm(true)
     * runs.
     */
    private void newOrder(int count) {
        // count 统计需要确认姓名的出行人，为负数时表示已确认过
        List<MemberListResultBean.CommonPassengerBookInfosBean> mDatas = reserveOutPeopleAdapter.getData();
        for (MemberListResultBean.CommonPassengerBookInfosBean mData : mDatas) {
            if (TextUtils.isEmpty(mData.getMember_phone())) {
                ToastUtil.showLong("请补全出行人手机号码");
                return;
            }
            String errorString = "";
            if (mData.getCommon_passenger_certificates().get(0).getCertification_type().equals("00") ||
                    mData.getCommon_passenger_certificates().get(0).getCertification_type().equals("02") ||
                    mData.getCommon_passenger_certificates().get(0).getCertification_type().equals("10") ||
                    mData.getCommon_passenger_certificates().get(0).getCertification_type().equals("09")) {
                errorString = mData.getMember_name();
            } else {
                if (!TextUtils.isEmpty(mData.getMember_english_name())) {
                    errorString = mData.getMember_english_name();
                } else {
                    errorString = mData.getMember_name();
                }
                count += 1;
            }
            if (mData.getCommon_passenger_certificates().get(0).getCertification_type().equals("09")) {
                PopupWindowUtils.showMessageDialog(mContext, tvStartTime, "温馨提示", "出行人" + errorString + "证件信息缺失，请点击该出行人右边的编辑按钮，完善证件信息。");
                return;
            }
        }
        if (count > 0) {
            PopupWindowUtils.showMessageDialog(mContext, tvStartTime, "温馨提示", "请确认出行人的姓名与证件上的姓名保持一致，否则可能会影响出行人的预订和乘车", "继续预订", () -> newOrder(-10000), "核实信息");
            return;
        }
        // With an optional fee on a business trip, at least one of the fee or an insurance product
        // must be chosen; the warning dialog is anchored on the fee row.
        if (AppConfig.TRAIN_SERVICE_SELECT.equals("2") && travel_type == 0) {//选择且公司配置
            boolean isSelect = false;
            for (InsuranceBean mInsuranceBean : reserveInsuranceAdapter.getData()) {
                if (mInsuranceBean.isIsselect()) {
                    isSelect = true;
                    break;
                }
            }
            if (!isSelect && !serviceSelected) {
                PopupWindowUtils.showMessageDialog(mContext, serviceLayout, "温馨提示", "根据公司规定，至少要选择“服务费”与“保险”其中的一种才能下单，有疑问请联系客服：" + AppConfig.SERVICE_TEL_PHONE);
                return;
            }
        }
        showConfirm(true);
    }

    /**
     * Places a new order from the confirmation page. It sends the same passenger, seat, project,
     * insurance and remark fields as changeOrder, plus company_type, travel_type and, when the fee
     * is optional, select_service_type as "true" or "false". Totals are seat price × passengers,
     * without fee or insurance.
     */
    private void createOrder() {
        mContext.showProDialog("正在下单");
        Map<String, Object> map = new HashMap<>();
        map.put("company_type", "1");
        map.put("member_id", UserManager.getUserId());
        map.put("contacts_list", reserveContactsAdapter.getData());
        map.put("order_channel", "4");
        double orderTotalPrice = Double.parseDouble(tvSeatPrice.getText().toString()) * reserveOutPeopleAdapter.getData().size();
        map.put("order_total_price", orderTotalPrice);
        double ticketTotalPrice = Double.parseDouble(tvSeatPrice.getText().toString()) * reserveOutPeopleAdapter.getData().size();
        map.put("ticket_total_price", ticketTotalPrice);
        map.put("service_price", service_price);
        map.put("train_code", mTicketListBean.getTrain_code());
        map.put("train_no", mTicketListBean.getTrain_no());
        map.put("pullin_by_id_card", mTicketListBean.getPullin_by_id_card());
        map.put("from_station_name", mTicketListBean.getFrom_station_name());
        map.put("arrive_station_name", mTicketListBean.getArrive_station_name());
        map.put("from_pass_type", mTicketListBean.getFrom_pass_type());
        map.put("arrive_pass_type", mTicketListBean.getArrive_pass_type());
        map.put("from_time", mTicketListBean.getFrom_time());
        map.put("arrive_time", mTicketListBean.getArrive_time());
        map.put("seat_type_code", mTicketListBean.getSeat_type_code());
        map.put("is_wz", "1");
        map.put("ticket_price", Double.parseDouble(tvSeatPrice.getText().toString()));
        if (AppConfig.TRAIN_SERVICE_SELECT.equals("2") && travel_type == 0) {
            map.put("select_service_type", serviceSelected + "");
        }
        if (!TextUtils.isEmpty(proId)) {
            map.put("project_id", proId);
        }
        if (exceed_detail != null) {
            map.put("exceed_detail", exceed_detail);
        }
        if (!TextUtils.isEmpty(proNameStr)) {
            map.put("project_name", proNameStr);
        }
        if (seatListResult.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < seatListResult.size(); i++) {
                stringBuilder.append(seatListResult.get(i));
            }
            map.put("choose_seats", stringBuilder.toString());
        }
        if (isExceed) {
            map.put("exceed_msg", outStr);
            map.put("exceed_id", outId);
        }
        // 选中的保险
        List<InsuranceBean> mData = reserveInsuranceAdapter.getData();
        List<InsuranceTwoBean> outList = new ArrayList<>();
        if (mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isIsselect()) {
                    InsuranceTwoBean timeBean = new InsuranceTwoBean();
                    timeBean.setInsurance_id(mData.get(i).getInsurance_id());
                    timeBean.setInsurance_price(mData.get(i).getInsurance_price());
                    outList.add(timeBean);
                }
            }
            if (outList.size() > 0) {
                map.put("insurance_list", outList);
            }
        }
        String apply_detail_id = getIntent().getStringExtra("apply_detail_id");
        if (apply_detail_id == null || apply_detail_id.equals("-1")) {
            map.put("apply_detail_id", "");
        } else {
            map.put("apply_detail_id", getIntent().getStringExtra("apply_detail_id"));//因私或者因公id
        }
        String title = mCommonToolbar.getCenterTextView().getText().toString();
        // While the confirmation page is up the title is "订单确认", which contains no "公", so
        // travel_type alone decides: 0 sends "1" and any other value sends "0".
        if (title.contains("公") || travel_type == 0) {//1因公 0因私
            map.put("travel_type", "1");
        } else {
            map.put("travel_type", "0");
        }
        List<OutPeopleBeanRight> mBeanList = new ArrayList<>();
        List<MemberListResultBean.CommonPassengerBookInfosBean> mDataOut = reserveOutPeopleAdapter.getData();
        for (int i = 0; i < mDataOut.size(); i++) {
            OutPeopleBeanRight outPeopleBean = new OutPeopleBeanRight();
            // A passenger without a phone makes the method return here, before any request is
            // sent.
            if (TextUtils.isEmpty(mDataOut.get(i).getMember_phone())) {
                ToastUtil.showLong("请补全出行人手机号码");
                return;
            }
            outPeopleBean.setPhone(mDataOut.get(i).getMember_phone());
            outPeopleBean.setMember_id(mDataOut.get(i).getMember_id());
            outPeopleBean.setId_type(mDataOut.get(i).getCommon_passenger_certificates().get(0).getCertification_type());
            outPeopleBean.setId_no(mDataOut.get(i).getCommon_passenger_certificates().get(0).getCertification_number());
            if (mDataOut.get(i).getPassenger_type().equals("ADT")) {
                outPeopleBean.setPassenger_type("1");
            } else if (mDataOut.get(i).getPassenger_type().equals("CHD")) {
                outPeopleBean.setPassenger_type("2");
            } else {
                outPeopleBean.setPassenger_type("1");
            }
            outPeopleBean.setCost_center_id(mDataOut.get(i).getCost_center_id());
            outPeopleBean.setCost_center_name(mDataOut.get(i).getCost_name());
            if (mDataOut.get(i).getSex().equals("1")) {
                outPeopleBean.setSex_code("M");
            } else {
                outPeopleBean.setSex_code("F");
            }
            outPeopleBean.setDepartment_id(mDataOut.get(i).getDepartment_id() + "");
            outPeopleBean.setDepartment_name(mDataOut.get(i).getDepartment_name() + "");

            switch (mDataOut.get(i).getCommon_passenger_certificates().get(0).getCertification_type()) {
                case "00":
                case "02":
                case "10":
                case "09":
                    outPeopleBean.setName(mDataOut.get(i).getMember_name());
                    break;
                default:
                    if (!TextUtils.isEmpty(mDataOut.get(i).getMember_english_name())) {
                        outPeopleBean.setName(mDataOut.get(i).getMember_english_name());
                    } else {
                        outPeopleBean.setName(mDataOut.get(i).getMember_name());
                    }
                    break;
            }
            outPeopleBean.setIs_verify(mDataOut.get(i).getTrain_verification_status());
            mBeanList.add(outPeopleBean);
        }
        map.put("passenger_list", mBeanList);
        String delivery_remark = edMatter.getText().toString();
        if (!TextUtils.isEmpty(delivery_remark)) {
            map.put("delivery_remark", delivery_remark);
        }
        String json = new Gson().toJson(map);
        TicketRetrofit.builder()
                .bookOrder(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BookOrderBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BookOrderBean> responseBean) {
                        if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                            // redirect_type 2 opens the detail page with isyuyue and closes
                            // TicketListActivity; any other value keeps this page up while the
                            // polling runs.
                            if (responseBean.getData().getRedirect_type() == 2) {
                                Intent intent = new Intent(mContext, TicketDetailActivity.class);
                                intent.putExtra("isyuyue", true);
                                intent.putExtra("order_id", responseBean.getData().getOrder_id());
                                startActivity(intent);
                                MainApplication.getInstance().finishActivity(TicketListActivity.class);
                                finish();
                            } else {
                                mContext.dismissProDialog();
                                startTask(responseBean.getData().getOrder_id());
                                TakeSeat(responseBean.getData().getOrder_id());
                            }
                        } else if ("204".equals(responseBean.getRet_code())) {
                            mContext.dismissProDialog();
                            List<MemberListResultBean.CommonPassengerBookInfosBean> mData = reserveOutPeopleAdapter.getData();
                            List<BookOrderBean.PassengerListBean> mListBean = responseBean.getData().getPassenger_list();
                            for (int i = 0; i < mListBean.size(); i++) {
                                for (int j = 0; j < mData.size(); j++) {
                                    if (mData.get(j).getCommon_passenger_certificates().get(0).getCertification_number().equals(mListBean.get(i).getId_no())) {
                                        if (mListBean.get(i).getPhone_status().equals("2")) {
                                            mData.get(j).setTrain_verification_status("0");
                                        }
                                    }
                                }
                            }
                            reserveOutPeopleAdapter.setNewData(mData);
                            reserveOutPeopleAdapter.notifyDataSetChanged();
                            ToastUtil.showShort("请核验乘客");
                        } else {
                            mContext.dismissProDialog();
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
     * Starts the loading animation, then calls changeOrder for changes or newOrder(0) otherwise.
     * loadingView's drawable must be an AnimationDrawable or the cast throws ClassCastException.
     * The animation is stopped by startTask's timeout, or when a change lacks a passenger's phone.
     */
    public void bookOrder() {
        if (travel_type == 3) {
            animationDrawable = (AnimationDrawable) loadingView.getDrawable();
            animationDrawable.start();
            //订单改签流程
            changeOrder();
        } else {
            animationDrawable = (AnimationDrawable) loadingView.getDrawable();
            animationDrawable.start();
            //订单提交流程
            newOrder(0);
        }
    }

    /**
     * Request 101 is CheckPhoneActivity started from checkedIdCard; on RESULT_OK every row is
     * marked verified "1", not only the rows that were checked. A chooser result with no data
     * clears all passengers. Results that carry data are routed by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            List<MemberListResultBean.CommonPassengerBookInfosBean> mList = reserveOutPeopleAdapter.getData();
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setTrain_verification_status("1");
            }
            reserveOutPeopleAdapter.notifyDataSetChanged();
        }
        // The chooser returned RESULT_OK with no data, so passengers, the chooser summary and the
        // selection are all reset to empty.
        if (requestCode == 1000 && resultCode == RESULT_OK && data == null) {
            mMemberBean = null;
            mMemberListBean = null;
            chooseMemberList = new ArrayList<>();
            reserveOutPeopleAdapter.setNewData(chooseMemberList);
        }
        if (data != null) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case COST_CENTER_REQUEST://成本中心
                        String costName = data.getStringExtra("cost_name");
                        if (choosePosition != -1) {
                            reserveOutPeopleAdapter.getData().get(choosePosition).setCost_center_id(data.getStringExtra("cost_id"));
                            reserveOutPeopleAdapter.getData().get(choosePosition).setCost_name(costName);
                            reserveOutPeopleAdapter.notifyDataSetChanged();
                            choosePosition = -1;
                        }
                        break;
                    case PROJECT_REQ://项目
                        // The project's int id is stored as text, so a missing id becomes proId
                        // "-1".
                        projectId = data.getIntExtra("id", -1);
                        proName.setText(data.getStringExtra("name"));
                        proId = projectId + "";
                        proNameStr = proName.getText().toString();
                        break;
                    case CHOOSE_MEMBER_REQ://成员选择
                        mMemberBean = (ChooseMemberResultBean) data.getSerializableExtra("member");
                        mMemberListBean = (MemberListBean) data.getSerializableExtra("member_choose");
                        // The list is reloaded only when certificate ids were chosen; otherwise
                        // only the two summaries are replaced.
                        if (mMemberBean != null && mMemberBean.getConfirm_certificate_ids().size() > 0) {
                            initOutPeopleData("");
                        }
                        break;
                    case EDIT_MEMBER_REQ:
                        // Swaps the edited passenger's old certificate uuid in the chooser result
                        // for the new one, so the refetch loads the edited certificate. Matching
                        // is a substring test against the joined old uuids, and only the first
                        // match is replaced.
                        if (mExamineBean == null && mMemberBean != null) {
                            UpdateMemberResultBean mBean = (UpdateMemberResultBean) data.getSerializableExtra("data");
                            List<String> oldMemberString = mBean.getOld_certificate_uuid();
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < oldMemberString.size(); i++) {
                                builder.append(oldMemberString.get(i) + ",");
                            }
                            for (int i = 0; i < mMemberBean.getConfirm_certificate_ids().size(); i++) {
                                if (builder.toString().contains(mMemberBean.getConfirm_certificate_ids().get(i))) {
                                    mMemberBean.getConfirm_certificate_ids().set(i, mBean.getCertificate_uuid());
                                    break;
                                }
                            }
                        }
                        // Clearing chooseMemberList makes the merge take the server response as it
                        // is, and the "edit" status lets initOutPeopleData post the "EDIT_MEMBER"
                        // event.
                        chooseMemberList = new ArrayList<>();
                        initOutPeopleData("edit");
                        break;
                }
            }
        }

    }

    /**
     * Removes the pending timeout and poll callbacks so that they cannot open pages or start
     * requests after this page is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (handler != null)
            handler = null;
    }

    /**
     * Polls the order status. When occupied_end is true it cancels the timeout and opens the
     * detail page; otherwise it asks again after one second until the timeout sets isStop. An
     * error code stops polling with a toast, a null response opens the detail page, and a network
     * failure ends polling, leaving the timeout to move on.
     */
    private void TakeSeat(String order_id) {
        mContext.showProDialog("占座中...");
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        String json = new Gson().toJson(map);
        TicketRetrofit.builder()
                .queryOrderStatus(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<QueryOrderStatusBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<QueryOrderStatusBean> responseBean) {
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                if (responseBean.getData().isOccupied_end()) {
                                    // Cancelling the fallback here keeps it from opening a second
                                    // detail page later.
                                    if (runnable != null)
                                        handler.removeCallbacks(runnable);
                                    mContext.dismissProDialog();
                                    Intent intent = new Intent(mContext, TicketDetailActivity.class);
                                    intent.putExtra("order_id", order_id);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    if (!isStop) {
                                        handler.postDelayed(() -> TakeSeat(order_id), 1000);
                                    }
                                }
                            } else {
                                mContext.dismissProDialog();
                                ToastUtil.showLong(responseBean.getRet_msg());
                            }
                        } else {
                            mContext.dismissProDialog();
                            ToastUtil.showShort("服务端异常，请稍后再试");
                            Intent intent = new Intent(mContext, TicketDetailActivity.class);
                            intent.putExtra("order_id", order_id);
                            startActivity(intent);
                            finish();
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
     * For business trips, asks the server whether the booking is within policy, sending car_type
     * derived from train_type ("D", "G" or other), the seat class and the passengers' member ids.
     * If booking is not allowed, the reminder dialog shows; a violation first asks for a reason;
     * otherwise bookOrder runs. Other modes go straight to bookOrder.
     */
    public void chekBook() {
        if (reserveOutPeopleAdapter != null && reserveOutPeopleAdapter.getData().size() != 0) {
            if (travel_type == 0) {
                Map<String, Object> map = new HashMap<>();
                String apply_detail_id = getIntent().getStringExtra("apply_detail_id");
                if (apply_detail_id == null || apply_detail_id.equals("-1")) {
                    map.put("apply_detail_id", "");
                } else {
                    map.put("apply_detail_id", getIntent().getStringExtra("apply_detail_id"));
                }
                String trainType = mTicketListBean.getTrain_type();
                if (trainType.equals("D")) {
                    map.put("car_type", "动车");
                } else if (trainType.equals("G")) {
                    map.put("car_type", "高铁");
                } else {
                    map.put("car_type", "普通车");
                }
                map.put("seat_type", mTicketListBean.getSeat_type_name());
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < reserveOutPeopleAdapter.getData().size(); i++) {
                    ids.add(reserveOutPeopleAdapter.getData().get(i).getMember_id());
                }
                map.put("passenger_member_ids", ids);
                map.put("member_id", UserManager.getUserId());
                String json = new Gson().toJson(map);
                TicketRetrofit.builder()
                        .bookCheck(json)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseResponseObserver<BookCheckBean>() {
                            @Override
                            protected void onSuccess(ResponseBean<BookCheckBean> responseBean) {
                                if (responseBean != null) {
                                    if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                        if (!responseBean.getData().isAllow_booking()) {
                                            PopupWindowUtils.showMessageDialog1(mContext, tvStartData, responseBean.getData().getViolation_reminder());
                                        } else {
                                            // Stored before any dialog, so the order request
                                            // carries it whichever path follows.
                                            exceed_detail = responseBean.getData().getExceed_detail();
                                            if (responseBean.getData().isViolation()) {
                                                isExceed = true;
                                                //超标原因选择
                                                List<BookCheckBean.violationBean> mData = responseBean.getData().getViolation_reasons();
                                                DialogOverStandardAdapter adapter = new DialogOverStandardAdapter(mData);
                                                // The chosen reason and id are kept for the order
                                                // request before booking continues.
                                                DialogUtils.getInstance().showOverStandardDialog(TicketReserveActivity.this, adapter, false, (out, id) -> {
                                                    outStr = out;
                                                    outId = id;
                                                    DialogUtils.getInstance().dismissDialog();
                                                    if (responseBean.getData().isAllow_booking()) {
                                                        bookOrder();
                                                    } else {
                                                        ToastUtil.showShort(responseBean.getData().getViolation_reminder());
                                                    }
                                                });
                                            } else {
                                                if (responseBean.getData().isAllow_booking()) {
                                                    bookOrder();
                                                } else {
                                                    ToastUtil.showShort(responseBean.getData().getViolation_reminder());
                                                }
                                            }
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
            } else {
                bookOrder();
            }
        } else {
            ToastUtil.showShort("请添加出行人");
        }
    }


    /**
     * Loads the train's stops and shows them in a dialog with the trip's start and end marked.
     * Positions are found by matching station names against the header text; a name that matches
     * nothing leaves its position at 0, and a repeated name takes its last index.
     */
    private void shouStopStation() {
        if (mTicketListBean == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("train_code", mTicketListBean.getTrain_code());
        map.put("from_date", mTicketListBean.getFrom_time().substring(0, 10));
        map.put("from_station_name", mTicketListBean.getFrom_station_name());
        map.put("arrive_station_name", mTicketListBean.getArrive_station_name());
        map.put("train_no", mTicketListBean.getTrain_no());
        String json = new Gson().toJson(map);
        UserRetrofit.builder()
                .querStopStationBean(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<QueryStopStationBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<QueryStopStationBean> responseBean) {
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                List<QueryStopStationBean.StationListBean> mStationList = responseBean.getData().getStation_list();
                                int startPosition = 0;
                                int endPosition = 0;
                                for (int i = 0; i < mStationList.size(); i++) {
                                    if (mStationList.get(i).getStation_name().equals(tvStartAddress.getText().toString())) {
                                        startPosition = i;
                                    }
                                    if (mStationList.get(i).getStation_name().equals(tvEndAddress.getText().toString())) {
                                        endPosition = i;
                                    }
                                }
                                DialogStopoverStationAdapter stationAdapter = new DialogStopoverStationAdapter(mStationList);
                                stationAdapter.setEndPosition(endPosition);
                                stationAdapter.setStartPosition(startPosition);
                                stationAdapter.notifyDataSetChanged();
                                DialogUtils.getInstance().showStopOverStationDialog(mContext, stationAdapter, true);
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
     * Passengers whose identity-check status is not "1"; the id number is stored in the phone
     * field for display.
     */
    List<CheckOutPeopleSelectBean> failList = new ArrayList<>();

    /**
     * Sends the unverified passengers for checking. When every returned status is "1", the
     * phone-verification dialog opens CheckPhoneActivity for result 101, which marks all rows
     * verified. Otherwise the failures are listed first, and the dialog that follows opens
     * CheckPhoneActivity without a result, so that path marks no rows. An empty passenger list in
     * the response shows no dialog.
     */
    private void checkedIdCard(List<CheckOutPeopleBean> mData) {
        failList.clear();
        mContext.showProDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("passenger_list", mData);
        map.put("member_id", UserManager.getUserId());
        String json = new Gson().toJson(map);
        TicketRetrofit.builder()
                .checkoutpeople(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<CheckPhoneStatusBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<CheckPhoneStatusBean> resBean) {
                        mContext.dismissProDialog();
                        if (resBean != null) {
                            if (SUCCESS_RESPONSE.equals(resBean.getRet_code())) {
                                if (resBean.getData() != null && resBean.getData().getPassenger_list().size() > 0) {
                                    List<CheckOutPeopleBean> checkedPeopleList = resBean.getData().getPassenger_list();
                                    failList.clear();
                                    boolean flag = true;
                                    for (int i = 0; i < checkedPeopleList.size(); i++) {
                                        if (!checkedPeopleList.get(i).getStatus().equals("1")) {
                                            CheckOutPeopleSelectBean checkOutPeopleSelectBean = new CheckOutPeopleSelectBean();
                                            checkOutPeopleSelectBean.setName(checkedPeopleList.get(i).getName());
                                            checkOutPeopleSelectBean.setPhone(checkedPeopleList.get(i).getId_no());
                                            failList.add(checkOutPeopleSelectBean);
                                            flag = false;
                                        }
                                    }
                                    if (flag) {
                                        DialogCheckPhoneAdapter adapter = new DialogCheckPhoneAdapter(mCheckPhoneData);
                                        DialogUtils.getInstance().showCheckPhoneDialog(TicketReserveActivity.this, adapter, false, (mData) -> {
                                            Intent intent = new Intent(mContext, CheckPhoneActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("mdata", (Serializable) mData);
                                            intent.putExtras(bundle);
                                            startActivityForResult(intent, 101);
                                        });

                                    } else {
                                        DialogCheckFailAdapter failAdapter = new DialogCheckFailAdapter(failList);
                                        DialogUtils.getInstance().showPhoneFailDialog(mContext, "name", failAdapter, false, (mUrl) -> {
                                            DialogCheckPhoneAdapter adapter = new DialogCheckPhoneAdapter(mCheckPhoneData);
                                            DialogUtils.getInstance().showCheckPhoneDialog(TicketReserveActivity.this, adapter, false, (mData1) -> {
                                                Intent intent = new Intent(mContext, CheckPhoneActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("mdata", (Serializable) mData1);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            });
                                        });
                                    }

                                }
                            } else if (TOKEN_RESPONSE.equals(resBean.getRet_code())) {
                                Login();
                            } else {
                                mContext.dismissProDialog();
                                ToastUtil.showLong(resBean.getRet_msg());
                            }
                        } else {
                            mContext.dismissProDialog();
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
     * Packs the launch extras: an apply_detail_id of null or "null" becomes "-1", and
     * isChangeOrder forces travel_type 3. changePassenger is cast to Serializable, so the list
     * passed in must implement it.
     */
    public static void lunchActivity(boolean isChangeOrder, String orderId, SelectTicketListBean mTicketList, String apply_detail_id, int travel_type, ArrayList<OrderDeatailBean.PassengerListBean> bookPassengers, Activity mContext, int ticketNum, ExamineResultBean.ApplyDetailsBean mBean, List<MemberListResultBean.CommonPassengerBookInfosBean> changePassenger, ChooseMemberResultBean mMemberBean, MemberListBean mMemberListBean) {
        Intent intent = new Intent(mContext, TicketReserveActivity.class);
        intent.putExtra("mticketlistBean", mTicketList);
        intent.putExtra("apply_detail_id", apply_detail_id == null || apply_detail_id.equals("null") ? "-1" : apply_detail_id);
        intent.putExtra("travel_type", isChangeOrder ? 3 : travel_type);
        intent.putExtra("order_id", orderId);
        intent.putExtra("passenger_list", bookPassengers);
        intent.putExtra("ticket_num", ticketNum);
        intent.putExtra("examine", mBean);
        intent.putExtra("member", mMemberBean);
        intent.putExtra("member_list", mMemberListBean);
        intent.putExtra("change_passenger", (Serializable) changePassenger);
        mContext.startActivity(intent);
    }

    /**
     * Fills the confirmation page from mTicketListBean and the current form; it is rebuilt on
     * every showConfirm(true), so it reflects the latest edits.
     */
    private void setConfirmData() {
        ((TextView) findViewById(R.id.dpt_tv)).setText(mTicketListBean.getFrom_station_name());
        ((TextView) findViewById(R.id.dpt_time_tv)).setText(mTicketListBean.getFrom_time().substring(mTicketListBean.getFrom_time().length() - 5));
        ((TextView) findViewById(R.id.arr_tv)).setText("" + mTicketListBean.getArrive_station_name());
        ((TextView) findViewById(R.id.arr_time_tv)).setText(mTicketListBean.getArrive_time().substring(mTicketListBean.getArrive_time().length() - 5));
        ((TextView) findViewById(R.id.drive_time_tv)).setText(mTicketListBean.getRun_time() / 60 + "时" + mTicketListBean.getRun_time() % 60 + "分");
        SimpleDateFormat start_time = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date start_time_date = start_time.parse(mTicketListBean.getFrom_time().substring(0, 10));
            String start_time_week = DateUtils.formatDate("E", start_time_date);
            ((TextView) findViewById(R.id.dpt_date_tv)).setText(mTicketListBean.getFrom_time().substring(5, 10) + "  " + start_time_week);

            SimpleDateFormat end_time = new SimpleDateFormat("yyyy-MM-dd");
            Date end_time_date = end_time.parse(mTicketListBean.getArrive_time().substring(0, 10));
            String end_time_week = DateUtils.formatDate("E", end_time_date);
            ((TextView) findViewById(R.id.arr_date_tv)).setText(mTicketListBean.getArrive_time().substring(5, 10) + "  " + end_time_week);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        findViewById(R.id.stop_tv).setOnClickListener(view -> {
            shouStopStation();
        });
        ((TextView) findViewById(R.id.train_num_tv)).setText("" + mTicketListBean.getTrain_code());
        if (mTicketListBean.getPullin_by_id_card().equals("1")) {
            findViewById(R.id.id_iv).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.id_iv).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.grade_tv)).setText(mTicketListBean.getSeat_type_name());
        PlaneOrderDetailResultBean mResponse = new PlaneOrderDetailResultBean();
        List<PlaneOrderDetailResultBean.PassengerListBean2> mData = new ArrayList<>();
        // An exception on any passenger ends the loop. Rows already built are still shown.
        try {
            for (MemberListResultBean.CommonPassengerBookInfosBean mBean : reserveOutPeopleAdapter.getData()) {
                PlaneOrderDetailResultBean.PassengerListBean2 passengerListBean2 = new PlaneOrderDetailResultBean.PassengerListBean2();
                // For certificate types outside "00", "02", "10" and "09", this page prefers
                // member_name and falls back to the English name, the reverse of the order
                // builders, which prefer the English name.
                if (!"00".equals(mBean.getCommon_passenger_certificates().get(0).getCertification_type())
                        && !"02".equals(mBean.getCommon_passenger_certificates().get(0).getCertification_type())
                        && !"10".equals(mBean.getCommon_passenger_certificates().get(0).getCertification_type())
                        && !"09".equals(mBean.getCommon_passenger_certificates().get(0).getCertification_type())) {
                    if (!TextUtils.isEmpty(mBean.getMember_name())) {
                        passengerListBean2.setPsg_name(mBean.getMember_name());
                    } else {
                        passengerListBean2.setPsg_name(mBean.getMember_english_name());
                    }
                } else {
                    passengerListBean2.setPsg_name(mBean.getMember_name());
                }
                passengerListBean2.setOut_reservation(mBean.getOut_reservation());
                passengerListBean2.setId_type(mBean.getCommon_passenger_certificates().get(0).getCertification_type());
                passengerListBean2.setId_no(mBean.getCommon_passenger_certificates().get(0).getCertification_number());
                passengerListBean2.setTelephone(mBean.getMember_phone());
                passengerListBean2.setDepartment_name(mBean.getDepartment_name());
                // Rows without a cost center show "未选择".
                passengerListBean2.setCost_center_name(TextUtils.isEmpty(mBean.getCost_name()) ? "未选择" : mBean.getCost_name());
                mData.add(passengerListBean2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mResponse.setPassenger_list2(mData);
        ListView member_lv = (ListView) findViewById(com.nortenex.niubi.R.id.member_lv);
        PlaneOrderDetailMemberAdapter adapter = new PlaneOrderDetailMemberAdapter(mContext, "1", true);
        adapter.setData(mData);
        member_lv.setAdapter(adapter);
        // 根据是否有项目决定显示的ui
        RelativeLayout projectLayout = (RelativeLayout) findViewById(com.nortenex.niubi.R.id.project_layout);
        // The project, remark and over-standard rows appear only when their text is non-empty.
        if (!TextUtils.isEmpty(proName.getText().toString())) {
            ((TextView) findViewById(com.nortenex.niubi.R.id.project_tv)).setText(proName.getText().toString());
            projectLayout.setVisibility(View.VISIBLE);
        } else {
            projectLayout.setVisibility(View.GONE);
        }
        // 备注
        RelativeLayout layoutMessage = (RelativeLayout) findViewById(R.id.message_layout);
        if (!TextUtils.isEmpty(edMatter.getText().toString())) {
            ((TextView) findViewById(R.id.message_tv)).setText(edMatter.getText().toString());
            layoutMessage.setVisibility(View.VISIBLE);
        } else {
            layoutMessage.setVisibility(View.GONE);
        }
        // 本次预定超标
        RelativeLayout layoutOverStandard = (RelativeLayout) findViewById(com.nortenex.niubi.R.id.over_standard_layout);
        if (!TextUtils.isEmpty(outStr)) {
            ((TextView) findViewById(com.nortenex.niubi.R.id.over_standard_tv)).setText(outStr);
            layoutOverStandard.setVisibility(View.VISIBLE);
        } else {
            layoutOverStandard.setVisibility(View.GONE);
        }
        // 联系方式
        RecyclerView contact_rv = (RecyclerView) findViewById(R.id.contact_rv);
        // The contacts adapter is shared with the form, so switching it to type 1 here means
        // showConfirm(false) has to set type 0 again, which it does.
        contact_rv.setLayoutManager(new MyLinearLayoutManager(mContext));
        contact_rv.setNestedScrollingEnabled(false);
        reserveContactsAdapter.setType(1);
        contact_rv.setAdapter(reserveContactsAdapter);
    }

    /**
     * Back from the confirmation page returns to the form; only on the form does back finish the
     * page. The toolbar's back arrow also goes through here.
     */
    @Override
    public void onBackPressed() {
        if (confirm_scroll_view.getVisibility() == View.VISIBLE) {
            showConfirm(false);
        } else {
            finish();
        }
    }

    /**
     * Switches between the form and the confirmation page; the title, button label, change_order
     * link and scroll position are reset each time. Returning to the form sets the label to "下一步"
     * in every mode.
     */
    private void showConfirm(Boolean isShow) {
        if (isShow) {
            mCommonToolbar.setCenterTitle("订单确认");
            confirm_scroll_view.setVisibility(View.VISIBLE);
            scroll_view.setVisibility(View.GONE);
            change_order.setVisibility(View.VISIBLE);
            tvNext.setText("确认下单");
            setConfirmData();
            confirm_scroll_view.fullScroll(ScrollView.FOCUS_UP);
        } else {
            reserveContactsAdapter.setType(0);
            if (travel_type == 0) {
                mCommonToolbar.setCenterTitle("订单填写-因公");
            } else if (travel_type == 3) {//改签
                mCommonToolbar.setCenterTitle("订单填写-改签");
                mChangeDetail.setVisibility(View.VISIBLE);
            } else {
                mCommonToolbar.setCenterTitle("订单填写-因私");
            }
            confirm_scroll_view.setVisibility(View.GONE);
            scroll_view.setVisibility(View.VISIBLE);
            change_order.setVisibility(View.GONE);
            tvNext.setText("下一步");
            scroll_view.fullScroll(ScrollView.FOCUS_UP);
        }
    }
}
