/*
 * Builds a travel-approval request from chosen travellers, an optional project, a free-text note
 * and up to ten trips, either blank or prefilled from an ExamineDetailResultBean passed under
 * "data" for editing. Each picker is started with startActivityForResult after the row, segment or
 * side it serves is saved in a field, and onActivityResult writes the pick back into the shared
 * trip list or the two traveller lists at that saved index. On submit, examineStandard checks
 * every field, turns the screen state into an ExamineCreateRequestBean and sends it to the
 * standard check. The check's answer sets the violation fields, through a reason popup when a
 * violation is found, before examineCreateUpdate saves the request. A successful save broadcasts
 * EXAMINE_STATUS, opens the detail screen and finishes this one.
 */
package com.dalmeren.businesstravel.activity.examine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.DateRangeSelectActivity;
import com.dalmeren.businesstravel.activity.ProjectListActivity;
import com.dalmeren.businesstravel.activity.flight.FlightCityPickActivity;
import com.dalmeren.businesstravel.activity.hotel.selectcity.HotelSelectCityActivity;
import com.dalmeren.businesstravel.activity.member.ChooseCostCenterActivity;
import com.dalmeren.businesstravel.activity.member.ChooseMemberActivity1;
import com.dalmeren.businesstravel.activity.train.TrainCityPickActivity;
import com.dalmeren.businesstravel.adapter.CreateExamineTripAdapter;
import com.dalmeren.businesstravel.adapter.ExamineMemberAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.request.ExamineCreateRequestBean;
import com.dalmeren.businesstravel.bean.respone.CreateExamineResultBean;
import com.dalmeren.businesstravel.bean.respone.ExamineDetailResultBean;
import com.dalmeren.businesstravel.bean.respone.ExamineStandardResultBean;
import com.dalmeren.businesstravel.bean.respone.ReserveMemberResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.hotel.utils.ExtendClassKt;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseObjectObserver;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.AppUtil;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 功能：创建审批
 */
public class CreateExamineActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to decide which
     * state a result updates, so each value must stay distinct.
     */
    private static final int ADD_MEMBER_REQ = 0;
    private static final int COST_CENTER_REQUEST = 1;
    private static final int PROJECT_REQ = 2;
    private static final int CHOOSE_DATE_REQ = 3;
    private static final int CHOOSE_CITY_REQ = 4;
    private static final int CHOOSE_FLIGHT_CABIN_REQ = 5;
    private static final int CHOOSE_TRAIN_CABIN_REQ = 6;

    private RelativeLayout addMemberLayout;
    private EditText msgEt;
    private ListView memberLv;
    private ListView tripLv;
    private ExamineMemberAdapter memberAdapter;
    private CreateExamineTripAdapter tripAdapter;
    /**
     * Travellers as shown by memberAdapter. chooseMemberList holds the same people in the same
     * order, so an index such as costPosition or a removed row is applied to both lists at once.
     */
    private MemberListBean memberListBean;
    /**
     * Request-side copy of the travellers, rebuilt from memberListBean after each pick or prefill.
     * Its size is the traveller count given to tripAdapter.setNum and checked on submit.
     */
    private List<ReserveMemberResultBean.ConfirmPassengersBean> chooseMemberList;
    private TextView projectTv;
    private LinearLayout addTripLayout;
    private Button btn;
    /**
     * Trips edited on screen. Each trip made by addTrip, or padded by initUpdateExamine, holds two
     * route entries (segment 0 and 1) and three grade entries in the order PT, DT, GC. The dialog
     * handlers, the date result and examineStandard index into them by these positions.
     */
    private List<ExamineDetailResultBean.TripInfosBean> tripInfosBeans;
    private ArrayAdapter<String> tripTypeAdapter;
    private String[] tripTypeStrings;
    private ArrayAdapter<String> flightTypeAdapter;
    private String[] flightTypeStrings;
    private LinearLayout proMsgLayout;
    private RelativeLayout projectLayout;
    private RelativeLayout msgLayout;
    /**
     * Stays -1 until a cost row is tapped; a cost-center result that arrives while it is -1 is
     * dropped.
     */
    private int costPosition = -1;//选择成本中心的位置
    /**
     * mPosition, mSegment and mDA hold the trip index, the route segment and the side (0 for
     * departure, otherwise arrival) saved before a picker starts. onActivityResult reads them back
     * once the picker returns, so they must be set before each launch.
     */
    private int mPosition;
    private int mSegment;
    private int mDA;
    /**
     * Trip type read when the city picker was opened, so the returned city text is split in the
     * format of that picker even if the trip changes meanwhile.
     */
    private int mTripType;

    /**
     * Today's date parts, set by initCalendar. mDate is their zero-padded year-month-day text and
     * is the default start of new route segments.
     */
    private int toYear;
    private int toMonth;
    private int toDay;
    private String mDate;


    /**
     * -1 means no project. It is reset whenever the traveller list changes, because the project
     * list is requested for the current travellers.
     */
    private int projectId = -1;
    private String projectName;
    /**
     * Non-null only when the launching Intent carries an existing approval under "data"; that
     * switches the screen to edit mode and to the Save button text.
     */
    private ExamineDetailResultBean detailBean;

    /**
     * Applies a picker's result to the saved row. A cancelled picker or a null Intent leaves all
     * state as it was, since nothing runs unless both data is present and the result is RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ADD_MEMBER_REQ://选择出行人回调
                    // The chooser returns the whole selection, not a change, so both traveller
                    // lists are rebuilt from scratch in the chooser's order.
                    memberListBean = (MemberListBean) data.getSerializableExtra("member_choose");
                    memberAdapter.setData(memberListBean.getMemberBeans());
                    chooseMemberList = new ArrayList<>();
                    for (MemberListBean.MemberBean memberBean : memberListBean.getMemberBeans()) {
                        ReserveMemberResultBean.ConfirmPassengersBean passengersBean = new ReserveMemberResultBean.ConfirmPassengersBean();
                        passengersBean.setMember_id(memberBean.getMemberId());
                        passengersBean.setCost_center_id(memberBean.getCost_center_id());
                        passengersBean.setCost_name(memberBean.getCost_name());
                        passengersBean.setMember_name(memberBean.getName());
                        // Both the common passenger uuid and the plain uuid are kept;
                        // examineStandard picks one of them per traveller from out_reservation.
                        passengersBean.setCommon_passenger_uuid(memberBean.getCommon_passenger_uuid());
                        passengersBean.setUuid(memberBean.getUuid());
                        passengersBean.setOut_reservation(memberBean.getOut_reservation());
                        chooseMemberList.add(passengersBean);
                    }
                    // The trip adapter is told the traveller count after every change to the
                    // traveller list.
                    tripAdapter.setNum(chooseMemberList.size());
                    // A changed traveller set clears the chosen project, since that project was
                    // picked for the earlier travellers.
                    projectId=-1;
                    projectTv.setText("");
                    break;
                case COST_CENTER_REQUEST:
                    if (costPosition == -1) {
                        return;
                    }
                    // costPosition indexes both lists, which stay aligned, so the same id and name
                    // are written to the shown member and its request copy.
                    memberListBean.getMemberBeans().get(costPosition).setCost_center_id(data.getStringExtra("cost_id"));
                    memberListBean.getMemberBeans().get(costPosition).setCost_name(data.getStringExtra("cost_name"));
                    memberAdapter.setData(memberListBean.getMemberBeans());
                    chooseMemberList.get(costPosition).setCost_center_id(data.getStringExtra("cost_id"));
                    chooseMemberList.get(costPosition).setCost_name(data.getStringExtra("cost_name"));
                    break;
                case PROJECT_REQ:
                    // A missing id comes back as -1, which the rest of the class reads the same as
                    // no project.
                    projectId = data.getIntExtra("id", -1);
                    projectName = data.getStringExtra("name");
                    projectTv.setText(projectName);
                    break;
                case CHOOSE_DATE_REQ:
                    // Writes the returned range into the segment saved in onDateClick.
                    tripInfosBeans.get(mPosition).getRoute_infos().get(mSegment).setStart_time(data.getStringExtra("date1"));
                    tripInfosBeans.get(mPosition).getRoute_infos().get(mSegment).setEnd_time(data.getStringExtra("date2"));
                    // Changing the first segment moves the second one after it. If the returned
                    // date2 is day D, segment 1 starts on D+1 and ends on D+3, because date2 of
                    // segment 1 is two getDayAfter steps past its date1. Picking segment 1
                    // directly leaves segment 0 unchanged.
                    if (mSegment == 0) {
                        String date1 = DateUtils.getDayAfter(data.getStringExtra("date2"));
                        String date2 = DateUtils.getDayAfter(DateUtils.getDayAfter(date1));
                        tripInfosBeans.get(mPosition).getRoute_infos().get(1).setStart_time(date1);
                        tripInfosBeans.get(mPosition).getRoute_infos().get(1).setEnd_time(date2);
                    }
                    tripAdapter.setData(tripInfosBeans);
                    break;
                case CHOOSE_CITY_REQ:
                    String name = data.getStringExtra("city");
                    String tempName;
                    String code;
                    // The split follows the trip type saved at launch. For type 2 the helpers pull
                    // the Chinese text and the digits out of the result; for the other pickers the
                    // last three characters are the code and the rest the name, so a six-character
                    // result gives a three-character name and a three-character code.
                    if(mTripType==2) {
                        tempName=ExtendClassKt.extractChinese(name);
                        code =ExtendClassKt.extractNumber(name);
                    } else {
                        tempName = name.substring(0, name.length() - 3);
                        code = name.substring(name.length() - 3);
                    }
                    // mDA 0 fills the departure side. A type 2 trip has a single place, so the
                    // same city is also stored as its arrival, which lets it pass the departure
                    // and arrival checks on submit.
                    if (mDA == 0) {
                        tripInfosBeans.get(mPosition).getRoute_infos().get(mSegment).setDeparture_city_name(tempName);
                        tripInfosBeans.get(mPosition).getRoute_infos().get(mSegment).setDeparture_code(code);
                        if (mTripType==2) {
                            tripInfosBeans.get(mPosition).getRoute_infos().get(mSegment).setArrival_city_name(tempName);
                            tripInfosBeans.get(mPosition).getRoute_infos().get(mSegment).setArrival_code(code);
                        }
                    } else {
                        tripInfosBeans.get(mPosition).getRoute_infos().get(mSegment).setArrival_city_name(tempName);
                        tripInfosBeans.get(mPosition).getRoute_infos().get(mSegment).setArrival_code(code);
                    }
                    tripAdapter.setData(tripInfosBeans);
                    break;
                case CHOOSE_FLIGHT_CABIN_REQ:
                case CHOOSE_TRAIN_CABIN_REQ:
                    // Both cabin pickers return an edited copy of the trip under "data"; only its
                    // grade list and the summary text under "str" are copied into the saved row.
                    ExamineDetailResultBean.TripInfosBean dataBean = (ExamineDetailResultBean.TripInfosBean) data.getSerializableExtra("data");
                    tripInfosBeans.get(mPosition).setGrade_infos(dataBean.getGrade_infos());
                    tripInfosBeans.get(mPosition).setGrades(data.getStringExtra("str"));
                    tripAdapter.setData(tripInfosBeans);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_create_examine;
    }

    /**
     * The title set here is replaced by initView when an approval is being edited.
     */
    @Override
    public void initToolBar() {
        mCommonToolbar.setCenterTitle("新建审批");
        StatusBarUtil.setColor(mContext, getResources().getColor(R.color.color_208cff), 0);
    }

    /**
     * Binds views and adapters, then starts one blank trip or loads the approval under edit. Order
     * matters: tripAdapter and mDate must exist before addTrip or initUpdateExamine run, and
     * projectTv and msgEt must be bound before initUpdateExamine writes into them.
     */
    @Override
    public void initView() {
        detailBean =(ExamineDetailResultBean)getIntent().getSerializableExtra("data");
        // Starts with an empty selection so memberAdapter and the member chooser get a non-null
        // MemberListBean even before any pick.
        List<MemberListBean.MemberBean> memberBeans = new ArrayList<>();
        memberListBean = new MemberListBean();
        memberListBean.setMemberBeans(memberBeans);
        addMemberLayout = (RelativeLayout) findViewById(R.id.add_member_layout);
        memberLv = (ListView) findViewById(com.nortenex.niubi.R.id.member_lv);
        // Only when all three cost-center settings equal "2" is the adapter built in mode 0 with
        // no cost click; otherwise each row can open the cost-center chooser.
        if (TextUtils.equals(AppConfig.PLANE_COST_CENTER, "2") && TextUtils.equals(AppConfig.TRAIN_COST_CENTER, "2") && TextUtils.equals(AppConfig.HOTEL_COST_CENTER, "2")) {
            memberAdapter = new ExamineMemberAdapter(mContext,0);
        } else {
            memberAdapter = new ExamineMemberAdapter(mContext,1);
            memberAdapter.setOnCostClickListener(new ExamineMemberAdapter.OnCostClickListener() {
                @Override
                public void onCostClick(int position) {
                    // Saved for onActivityResult, which applies the returned cost center to this
                    // row in both traveller lists.
                    costPosition = position;
                    Intent intent = new Intent(mContext, ChooseCostCenterActivity.class);
                    startActivityForResult(intent, COST_CENTER_REQUEST);
                }
            });
        }
        memberLv.setAdapter(memberAdapter);
        memberAdapter.setData(memberListBean.getMemberBeans());
        // Removes the same index from both traveller lists so they stay aligned, clears the
        // project because it was chosen for the old set, and passes the new count to the trip
        // adapter.
        memberAdapter.setOnRemoveClickListener(new ExamineMemberAdapter.OnRemoveClickListener() {
            @Override
            public void onRemoveClick(int position) {
                memberListBean.getMemberBeans().remove(position);
                memberAdapter.setData(memberListBean.getMemberBeans());
                projectId=-1;
                projectTv.setText("");
                chooseMemberList.remove(position);
                tripAdapter.setNum(chooseMemberList.size());
            }
        });
        proMsgLayout = (LinearLayout) findViewById(R.id.pro_msg_layout);
        projectLayout = (RelativeLayout) findViewById(com.nortenex.niubi.R.id.project_layout);
        msgLayout = (RelativeLayout) findViewById(com.nortenex.niubi.R.id.msg_layout);
        // Each row is hidden only when all three of its settings equal "2"; the layout that wraps
        // both is hidden only when both rows are.
        if (TextUtils.equals(AppConfig.PLANE_PROJECT, "2") && TextUtils.equals(AppConfig.TRAIN_PROJECT, "2") && TextUtils.equals(AppConfig.HOTEL_PROJECT, "2")) {
            projectLayout.setVisibility(View.GONE);
        }
        if (TextUtils.equals(AppConfig.PLANE_TRAVEL, "2") && TextUtils.equals(AppConfig.TRAIN_TRAVEL, "2") && TextUtils.equals(AppConfig.HOTEL_TRAVEL, "2")) {
            msgLayout.setVisibility(View.GONE);
        }
        if (TextUtils.equals(AppConfig.PLANE_PROJECT, "2") && TextUtils.equals(AppConfig.TRAIN_PROJECT, "2") && TextUtils.equals(AppConfig.HOTEL_PROJECT, "2")) {
            if (TextUtils.equals(AppConfig.PLANE_TRAVEL, "2") && TextUtils.equals(AppConfig.TRAIN_TRAVEL, "2") && TextUtils.equals(AppConfig.HOTEL_TRAVEL, "2")) {
                proMsgLayout.setVisibility(View.GONE);
            }
        }
        projectTv = (TextView) findViewById(com.nortenex.niubi.R.id.project_tv);
        msgEt = (EditText) findViewById(R.id.message_et);
        msgEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns once the text reaches 150 characters; it does not shorten the text
                // itself.
                if (s.toString().length() >= 150) {
                    ToastUtil.showLong("最多可输入150字");
                }
            }
        });
        msgEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 输入框内滑动时不让父布局拦截触摸事件
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Gives touch interception back to the parent when the finger lifts; returning
                    // false lets the EditText still handle the event itself.
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        // Empty until travellers are picked; initUpdateExamine replaces it when editing.
        chooseMemberList = new ArrayList<>();
        tripLv = (ListView) findViewById(R.id.trip_lv);
        tripAdapter = new CreateExamineTripAdapter(mContext);
        tripLv.setAdapter(tripAdapter);
        // Must run before addTrip and initUpdateExamine, which both read mDate for default segment
        // dates.
        initCalendar();
        // In edit mode tripInfosBeans comes from detailBean inside initUpdateExamine instead of a
        // blank trip.
        if (detailBean ==null) {
            tripInfosBeans = new ArrayList<>();
            addTrip();
        }
        addTripLayout = (LinearLayout) findViewById(R.id.add_trip_layout);
        // Rows of the trip type and flight type dialogs; their order is what the handlers' which
        // values are mapped against.
        tripTypeStrings=getResources().getStringArray(R.array.trip_type);
        tripTypeAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, tripTypeStrings);
        flightTypeStrings=getResources().getStringArray(R.array.flight_type);
        flightTypeAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, flightTypeStrings);
        btn = (Button) findViewById(com.nortenex.niubi.R.id.btn);
        // Edit mode changes the button text and title, then fills the screen from detailBean.
        if (detailBean!=null) {
            btn.setText("保存");
            mCommonToolbar.setCenterTitle("编辑审批");
            initUpdateExamine();
        }
        initListener();
    }

    /**
     * Loads the approval under edit into both traveller lists, the project, the note and the
     * trips. It returns at once when the approval has no person list.
     */
    private void initUpdateExamine() {
        List<ExamineDetailResultBean.PersonInfosBean> infosBeans = detailBean.getPerson_infos();
        if(infosBeans==null) {
            return;
        }
        List<MemberListBean.MemberBean> memberBeans=new ArrayList<>();
        for(ExamineDetailResultBean.PersonInfosBean bean:infosBeans) {
            MemberListBean.MemberBean memberBean=new MemberListBean.MemberBean();
            memberBean.setMemberId(bean.getMember_id());
            // Cost center ids are kept as text, so the stored id is concatenated with an empty
            // string.
            memberBean.setCost_center_id(bean.getCost_center_id()+"");
            memberBean.setCost_name(bean.getCost_center_name());
            memberBean.setName(bean.getPerson_name());
            memberBean.setMember_english_name(bean.getPerson_name());
            memberBean.setCertification_type("00");
            memberBean.setDepartment(bean.getTrip_department_name());
            memberBean.setUuid(bean.getUuid());
            memberBeans.add(memberBean);
        }
        memberListBean=new MemberListBean();
        memberListBean.setMemberBeans(memberBeans);
        memberAdapter.setData(memberListBean.getMemberBeans());
        chooseMemberList=new ArrayList<>();
        for(MemberListBean.MemberBean memberBean:memberListBean.getMemberBeans()) {
            ReserveMemberResultBean.ConfirmPassengersBean passengersBean=new ReserveMemberResultBean.ConfirmPassengersBean();
            passengersBean.setMember_id(memberBean.getMemberId());
            passengersBean.setCost_center_id(memberBean.getCost_center_id());
            passengersBean.setCost_name(memberBean.getCost_name());
            passengersBean.setMember_name(memberBean.getName());
            passengersBean.setCommon_passenger_uuid(memberBean.getCommon_passenger_uuid());
            passengersBean.setUuid(memberBean.getUuid());
            passengersBean.setOut_reservation(memberBean.getOut_reservation());
            chooseMemberList.add(passengersBean);
        }
        tripAdapter.setNum(chooseMemberList.size());
        // A project id of 0 is read as no project, so projectId stays -1.
        if(detailBean.getProject_id()!=0) {
            projectId=detailBean.getProject_id();
            projectName=detailBean.getProject_name();
            projectTv.setText(projectName);
        }
        if(!TextUtils.isEmpty(detailBean.getTrip_item())) {
            msgEt.setText(detailBean.getTrip_item());
        }
        // Trips are edited in place on the detail bean's own list; this assignment replaces
        // whatever list existed before.
        tripInfosBeans=detailBean.getTrip_infos();
        for(ExamineDetailResultBean.TripInfosBean tripInfosBean:tripInfosBeans) {
            // Only trips stored with one route are changed: they get a second segment dated today
            // to tomorrow so the two-segment indexing elsewhere holds, and their grades are put
            // into the PT, DT, GC order. Trips with two routes keep their stored grades as they
            // are.
            if(tripInfosBean.getRoute_infos().size()==1) {
                ExamineDetailResultBean.TripInfosBean.RouteInfosBean routeInfosBean2 = new ExamineDetailResultBean.TripInfosBean.RouteInfosBean();
                routeInfosBean2.setStart_time(mDate);
                routeInfosBean2.setEnd_time(DateUtils.getDayAfter(mDate));
                tripInfosBean.getRoute_infos().add(routeInfosBean2);
                // With no stored grades, three empty entries in PT, DT, GC order are made, as in
                // addTrip.
                if(tripInfosBean.getGrade_infos()==null) {
                    List<ExamineDetailResultBean.TripInfosBean.GradeInfosBean> gradeInfosBeans = new ArrayList<>();
                    ExamineDetailResultBean.TripInfosBean.GradeInfosBean gradeInfosBean = new ExamineDetailResultBean.TripInfosBean.GradeInfosBean();
                    gradeInfosBean.setCar_type("PT");
                    ExamineDetailResultBean.TripInfosBean.GradeInfosBean gradeInfosBean2 = new ExamineDetailResultBean.TripInfosBean.GradeInfosBean();
                    gradeInfosBean2.setCar_type("DT");
                    ExamineDetailResultBean.TripInfosBean.GradeInfosBean gradeInfosBean3 = new ExamineDetailResultBean.TripInfosBean.GradeInfosBean();
                    gradeInfosBean3.setCar_type("GC");
                    List<String> list=new ArrayList<>();
                    gradeInfosBean.setGrade_types(list);
                    gradeInfosBean2.setGrade_types(list);
                    gradeInfosBean3.setGrade_types(list);
                    gradeInfosBeans.add(gradeInfosBean);
                    gradeInfosBeans.add(gradeInfosBean2);
                    gradeInfosBeans.add(gradeInfosBean3);
                    tripInfosBean.setGrade_infos(gradeInfosBeans);
                } else {
                    // A type 1 trip keeps the first stored entry's grades and places them in the
                    // PT slot, which is the only slot examineStandard reads for type 1.
                    if (tripInfosBean.getTrip_type() == 1) {
                        List<ExamineDetailResultBean.TripInfosBean.GradeInfosBean> gradeInfosBeans = new ArrayList<>();
                        ExamineDetailResultBean.TripInfosBean.GradeInfosBean gradeInfosBean = new ExamineDetailResultBean.TripInfosBean.GradeInfosBean();
                        gradeInfosBean.setCar_type("PT");
                        ExamineDetailResultBean.TripInfosBean.GradeInfosBean gradeInfosBean2 = new ExamineDetailResultBean.TripInfosBean.GradeInfosBean();
                        gradeInfosBean2.setCar_type("DT");
                        ExamineDetailResultBean.TripInfosBean.GradeInfosBean gradeInfosBean3 = new ExamineDetailResultBean.TripInfosBean.GradeInfosBean();
                        gradeInfosBean3.setCar_type("GC");
                        List<String> list = new ArrayList<>();
                        gradeInfosBean.setGrade_types(tripInfosBean.getGrade_infos().get(0).getGrade_types());
                        gradeInfosBean2.setGrade_types(list);
                        gradeInfosBean3.setGrade_types(list);
                        gradeInfosBeans.add(gradeInfosBean);
                        gradeInfosBeans.add(gradeInfosBean2);
                        gradeInfosBeans.add(gradeInfosBean3);
                        tripInfosBean.setGrade_infos(gradeInfosBeans);
                    } else if (tripInfosBean.getTrip_type() == 3) {
                        List<ExamineDetailResultBean.TripInfosBean.GradeInfosBean> gradeInfosBeans = new ArrayList<>();
                        ExamineDetailResultBean.TripInfosBean.GradeInfosBean gradeInfosBean = new ExamineDetailResultBean.TripInfosBean.GradeInfosBean();
                        gradeInfosBean.setCar_type("PT");
                        ExamineDetailResultBean.TripInfosBean.GradeInfosBean gradeInfosBean2 = new ExamineDetailResultBean.TripInfosBean.GradeInfosBean();
                        gradeInfosBean2.setCar_type("DT");
                        ExamineDetailResultBean.TripInfosBean.GradeInfosBean gradeInfosBean3 = new ExamineDetailResultBean.TripInfosBean.GradeInfosBean();
                        gradeInfosBean3.setCar_type("GC");
                        List<String> list = new ArrayList<>();
                        List<String> list2 = new ArrayList<>();
                        List<String> list3 = new ArrayList<>();
                        for (int i = 0; i < tripInfosBean.getGrade_infos().size(); i++) {
                            if (tripInfosBean.getGrade_infos().get(i).getCar_type().equals("PT")) {
                                list = tripInfosBean.getGrade_infos().get(i).getGrade_types();
                            }
                            if (tripInfosBean.getGrade_infos().get(i).getCar_type().equals("DT")) {
                                list2 = tripInfosBean.getGrade_infos().get(i).getGrade_types();
                            }
                            if (tripInfosBean.getGrade_infos().get(i).getCar_type().equals("GC")) {
                                list3 = tripInfosBean.getGrade_infos().get(i).getGrade_types();
                            }
                        }
                        gradeInfosBean.setGrade_types(list);
                        gradeInfosBean2.setGrade_types(list2);
                        gradeInfosBean3.setGrade_types(list3);
                        gradeInfosBeans.add(gradeInfosBean);
                        gradeInfosBeans.add(gradeInfosBean2);
                        gradeInfosBeans.add(gradeInfosBean3);
                        tripInfosBean.setGrade_infos(gradeInfosBeans);
                    }
                }
            }
        }
        tripAdapter.setData(tripInfosBeans);
    }

    /**
     * Wires the view clicks to onClick and the trip adapter's per-row callbacks. Every callback
     * gets a row position, and those that start a picker save it in the fields that
     * onActivityResult reads.
     */
    private void initListener(){
        addMemberLayout.setOnClickListener(this);
        projectTv.setOnClickListener(this);
        addTripLayout.setOnClickListener(this);
        btn.setOnClickListener(this);
        tripAdapter.setOnDeleteClickListener(new CreateExamineTripAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(final int position) {
                // The trip is removed only after the user confirms in this dialog; the negative
                // button just closes it.
                AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
                builder.setMessage("确认删除此行程？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tripInfosBeans.remove(position);
                        tripAdapter.setData(tripInfosBeans);
                    }
                });
                builder.setNegativeButton("取消",null);
                builder.show();
            }
        });
        tripAdapter.setOnTripTypeClickListener(new CreateExamineTripAdapter.OnTripTypeClickListener() {
            @Override
            public void onTripTypeClick(final int position) {
                AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
                builder.setAdapter(tripTypeAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dialog rows map to trip types as 0 to 1, 1 to 3 and 2 to 2.
                        switch (which){
                            case 0:
                                tripInfosBeans.get(position).setTrip_type(1);
                                break;
                            case 1:
                                tripInfosBeans.get(position).setTrip_type(3);
                                break;
                            case 2:
                                tripInfosBeans.get(position).setTrip_type(2);
                                break;
                        }
                        // A new type resets voyage type to 1 and clears both segments' cities, the
                        // grade list and its summary, since cities and grades picked for the old
                        // type don't carry over; the dates are kept.
                        tripInfosBeans.get(position).setVoyage_type(1);
                        tripInfosBeans.get(position).getRoute_infos().get(0).setDeparture_city_name("");
                        tripInfosBeans.get(position).getRoute_infos().get(0).setDeparture_code("");
                        tripInfosBeans.get(position).getRoute_infos().get(0).setArrival_city_name("");
                        tripInfosBeans.get(position).getRoute_infos().get(0).setArrival_code("");
                        tripInfosBeans.get(position).getRoute_infos().get(1).setDeparture_city_name("");
                        tripInfosBeans.get(position).getRoute_infos().get(1).setDeparture_code("");
                        tripInfosBeans.get(position).getRoute_infos().get(1).setArrival_city_name("");
                        tripInfosBeans.get(position).getRoute_infos().get(1).setArrival_code("");
                        List<ExamineDetailResultBean.TripInfosBean.GradeInfosBean> gradeInfosBeans = new ArrayList<>();
                        ExamineDetailResultBean.TripInfosBean.GradeInfosBean gradeInfosBean = new ExamineDetailResultBean.TripInfosBean.GradeInfosBean();
                        gradeInfosBean.setCar_type("PT");
                        ExamineDetailResultBean.TripInfosBean.GradeInfosBean gradeInfosBean2 = new ExamineDetailResultBean.TripInfosBean.GradeInfosBean();
                        gradeInfosBean2.setCar_type("DT");
                        ExamineDetailResultBean.TripInfosBean.GradeInfosBean gradeInfosBean3 = new ExamineDetailResultBean.TripInfosBean.GradeInfosBean();
                        gradeInfosBean3.setCar_type("GC");
                        List<String> list=new ArrayList<>();
                        gradeInfosBean.setGrade_types(list);
                        gradeInfosBean2.setGrade_types(list);
                        gradeInfosBean3.setGrade_types(list);
                        gradeInfosBeans.add(gradeInfosBean);
                        gradeInfosBeans.add(gradeInfosBean2);
                        gradeInfosBeans.add(gradeInfosBean3);
                        tripInfosBeans.get(position).setGrade_infos(gradeInfosBeans);
                        tripInfosBeans.get(position).setGrades("");
                        tripAdapter.setData(tripInfosBeans);
                    }
                });
                builder.show();
            }
        });
        tripAdapter.setOnFlightTypeClickListener(new CreateExamineTripAdapter.OnFlightTypeClickListener() {
            @Override
            public void onFlightTypeClick(final int position) {
                AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
                builder.setAdapter(flightTypeAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Voyage type is the row index plus one, so rows 0, 1 and 2 give voyage
                        // types 1, 2 and 3.
                        tripInfosBeans.get(position).setVoyage_type(which+1);
                        tripAdapter.setData(tripInfosBeans);
                    }
                });
                builder.show();
            }
        });
        tripAdapter.setOnDateClickListener(new CreateExamineTripAdapter.OnDateClickListener() {
            @Override
            public void onDateClick(int position, int segment) {
                // Saved for onActivityResult before the date picker starts.
                mPosition = position;
                mSegment = segment;
                Intent intent = new Intent(mContext, DateRangeSelectActivity.class);
                // Type 2 trips open the range picker with a different "from" value; the other
                // types share one.
                if(tripInfosBeans.get(position).getTrip_type()!=2) {
                    intent.putExtra("from", "examine");
                } else {
                    intent.putExtra("from", "examine_hotel");
                }
                intent.putExtra("start", tripInfosBeans.get(position).getRoute_infos().get(segment).getStart_time());
                intent.putExtra("end", tripInfosBeans.get(position).getRoute_infos().get(segment).getEnd_time());
                // For the second segment the first segment's start is sent as "min".
                if(segment>0) {
                    intent.putExtra("min", tripInfosBeans.get(position).getRoute_infos().get(0).getStart_time());
                }
                startActivityForResult(intent, CHOOSE_DATE_REQ);
            }
        });
        tripAdapter.setOnCityClickListener(new CreateExamineTripAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(final int position, final int segment, final int DA) {
                // City pickers depend on the trip type, so none opens before a type is chosen.
                if(tripInfosBeans.get(position).getTrip_type()==0) {
                    ToastUtil.showLong("请选择出差类型");
                    return ;
                }
                // Location permissions are requested before any city picker opens; the picker
                // starts from onSuccess, while an error is only logged.
                RxPermissions rxPermissions = new RxPermissions(mContext);
                rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(new BaseObjectObserver<Boolean>() {
                            @Override
                            protected void onSuccess(Boolean aBoolean) {
                                mPosition = position;
                                mSegment = segment;
                                mDA = DA;
                                Intent intent;
                                // Type 2 opens the hotel city picker, type 3 the train one and any
                                // other type the flight one.
                                switch (tripInfosBeans.get(position).getTrip_type()){
                                    case 2:
                                        intent = new Intent(mContext, HotelSelectCityActivity.class);
                                        break;
                                    case 3:
                                        intent = new Intent(mContext, TrainCityPickActivity.class);
                                        break;
                                    default:
                                        intent = new Intent(mContext, FlightCityPickActivity.class);
                                        break;
                                }
                                // Saved so onActivityResult splits the returned city text by the
                                // format of the picker that was opened.
                                mTripType=tripInfosBeans.get(position).getTrip_type();
                                startActivityForResult(intent, CHOOSE_CITY_REQ);
                            }

                            @Override
                            protected void onFailure(Throwable e) {
                                LogUtil.e("locate", "用户获取定位权限出错：" + e.getMessage());
                            }
                        });
            }
        });
        tripAdapter.setOnCabinClickListener(new CreateExamineTripAdapter.OnCabinClickListener() {
            @Override
            public void onCabinClick(int position) {
                mPosition = position;
                // Type 1 trips open the flight cabin chooser and every other type the train
                // chooser; the whole trip goes along under "data" and the edited copy comes back
                // the same way.
                if(tripInfosBeans.get(position).getTrip_type()==1) {
                    Intent intent = new Intent(mContext, ChooseFlightCabinActivity.class);
                    intent.putExtra("data", (Serializable) tripInfosBeans.get(position));
                    startActivityForResult(intent, CHOOSE_FLIGHT_CABIN_REQ);
                } else {
                    Intent intent = new Intent(mContext, ChooseTrainCabinActivity.class);
                    intent.putExtra("data", (Serializable) tripInfosBeans.get(position));
                    startActivityForResult(intent, CHOOSE_TRAIN_CABIN_REQ);
                }
            }
        });
    }

    /**
     * Builds today's date as zero-padded year-month-day text. Calendar months start at 0, hence
     * the +1: month 3 and day 5 of year Y give "Y-03-05", while month 11 and day 20 give
     * "Y-11-20". The four branches only decide which parts get a leading zero.
     */
    private void initCalendar(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        toYear = calendar.get(Calendar.YEAR);
        toMonth = calendar.get(Calendar.MONTH) + 1;
        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (toDay < 10 && toMonth < 10) {
            mDate = toYear + "-0" + toMonth + "-0" + toDay;
        }else if (toDay < 10) {
            mDate = toYear + "-" + toMonth + "-0" + toDay;
        }else if (toMonth < 10) {
            mDate = toYear + "-0" + toMonth + "-" + toDay;
        }else {
            mDate = toYear + "-" + toMonth + "-" + toDay;
        }
        LogUtil.e("date", mDate);
    }

    /**
     * Appends a blank trip with voyage type 1, two segments each running from today to tomorrow
     * and three empty grade entries in PT, DT, GC order, then refreshes the list. No trip type is
     * set here; the city click and submit refuse a trip whose type reads 0 until one is chosen.
     */
    private void addTrip() {
        ExamineDetailResultBean.TripInfosBean tripInfosBean = new ExamineDetailResultBean.TripInfosBean();
        tripInfosBean.setVoyage_type(1);
        List<ExamineDetailResultBean.TripInfosBean.RouteInfosBean> routeInfosBeans = new ArrayList<>();
        ExamineDetailResultBean.TripInfosBean.RouteInfosBean routeInfosBean1 = new ExamineDetailResultBean.TripInfosBean.RouteInfosBean();
        ExamineDetailResultBean.TripInfosBean.RouteInfosBean routeInfosBean2 = new ExamineDetailResultBean.TripInfosBean.RouteInfosBean();
        routeInfosBean1.setStart_time(mDate);
        routeInfosBean2.setStart_time(mDate);
        routeInfosBean1.setEnd_time(DateUtils.getDayAfter(mDate));
        routeInfosBean2.setEnd_time(DateUtils.getDayAfter(mDate));
        routeInfosBeans.add(routeInfosBean1);
        routeInfosBeans.add(routeInfosBean2);
        tripInfosBean.setRoute_infos(routeInfosBeans);
        List<ExamineDetailResultBean.TripInfosBean.GradeInfosBean> gradeInfosBeans = new ArrayList<>();
        ExamineDetailResultBean.TripInfosBean.GradeInfosBean gradeInfosBean = new ExamineDetailResultBean.TripInfosBean.GradeInfosBean();
        gradeInfosBean.setCar_type("PT");
        ExamineDetailResultBean.TripInfosBean.GradeInfosBean gradeInfosBean2 = new ExamineDetailResultBean.TripInfosBean.GradeInfosBean();
        gradeInfosBean2.setCar_type("DT");
        ExamineDetailResultBean.TripInfosBean.GradeInfosBean gradeInfosBean3 = new ExamineDetailResultBean.TripInfosBean.GradeInfosBean();
        gradeInfosBean3.setCar_type("GC");
        List<String> list=new ArrayList<>();
        gradeInfosBean.setGrade_types(list);
        gradeInfosBean2.setGrade_types(list);
        gradeInfosBean3.setGrade_types(list);
        gradeInfosBeans.add(gradeInfosBean);
        gradeInfosBeans.add(gradeInfosBean2);
        gradeInfosBeans.add(gradeInfosBean3);
        tripInfosBean.setGrade_infos(gradeInfosBeans);
        tripInfosBeans.add(tripInfosBean);
        tripAdapter.setData(tripInfosBeans);
    }

    /**
     * Called with a row position and the typed amount. The text must parse as a double, or
     * Double.parseDouble throws NumberFormatException; the stored value is sent as single_amount
     * on submit.
     */
    public void saveSingleAmount(int position,String amount) {
        double d=Double.parseDouble(amount);
        tripInfosBeans.get(position).setSingle_amount(d);
    }

    /**
     * Kept as text; on submit a type 1 trip with an empty discount is sent as "0".
     */
    public void saveDiscount(int position,String discount) {
        tripInfosBeans.get(position).setDiscount(discount);
    }

    private void calcAmount() {
        for(ExamineDetailResultBean.TripInfosBean infosBean:tripInfosBeans) {
            if(infosBean.getTrip_type()==1&&infosBean.getVoyage_type()!=1) {
                infosBean.getSingle_amount();
                int num=chooseMemberList.size();
            } else {
                infosBean.getSingle_amount();
                int num1=chooseMemberList.size();
            }
        }
    }

    /**
     * Checks the form, builds the request and runs the standard check. Each failed check shows one
     * toast and returns, so only the first problem is reported. The cost-center, project and note
     * checks each apply only when any of their three settings equals "0".
     */
    private void examineStandard() {
        if (chooseMemberList.size()==0) {
            ToastUtil.showLong("请选择出行人");
            return ;
        }
        if(TextUtils.equals(AppConfig.PLANE_COST_CENTER,"0")||TextUtils.equals(AppConfig.TRAIN_COST_CENTER,"0")||TextUtils.equals(AppConfig.HOTEL_COST_CENTER,"0")) {
            int num=0;
            // Every traveller needs a non-empty cost center id; a single missing one is enough to
            // stop the submit.
            for(ReserveMemberResultBean.ConfirmPassengersBean bean:chooseMemberList) {
                if(!TextUtils.isEmpty(bean.getCost_center_id())) {
                    num++;
                }
            }
            if(num<chooseMemberList.size()) {
                ToastUtil.showLong("请选择成本中心");
                return ;
            }
        }
        if(TextUtils.equals(AppConfig.PLANE_PROJECT,"0")||TextUtils.equals(AppConfig.TRAIN_PROJECT,"0")||TextUtils.equals(AppConfig.HOTEL_PROJECT,"0")) {
            if(projectId == -1) {
                ToastUtil.showLong("请选择项目");
                return ;
            }
        }
        if(TextUtils.equals(AppConfig.PLANE_TRAVEL,"0")||TextUtils.equals(AppConfig.TRAIN_TRAVEL,"0")||TextUtils.equals(AppConfig.HOTEL_TRAVEL,"0")) {
            if (TextUtils.isEmpty(msgEt.getText().toString())) {
                ToastUtil.showLong("请填写差旅事项");
                return ;
            }
        }
        // Every trip is checked here. A trip that passed the add_trip_layout checks can still
        // lose its cities later when its trip type is changed.
        for (ExamineDetailResultBean.TripInfosBean tripInfosBean : tripInfosBeans) {
        // Type, first-segment dates and first-segment cities are needed for every trip; the second
        // segment is checked only for a type 1 trip with voyage type 3, the only case that sends
        // it.
        if(tripInfosBean.getTrip_type()==0) {
            ToastUtil.showLong("请选择出差类型");
            return ;
        }
        if(TextUtils.isEmpty(tripInfosBean.getRoute_infos().get(0).getStart_time())||TextUtils.isEmpty(tripInfosBean.getRoute_infos().get(0).getEnd_time())){
            ToastUtil.showLong("请选择开始结束时间");
            return ;
        }
        if(TextUtils.isEmpty(tripInfosBean.getRoute_infos().get(0).getDeparture_code())||TextUtils.isEmpty(tripInfosBean.getRoute_infos().get(0).getArrival_code())){
            ToastUtil.showLong("请选择出发到达城市");
            return ;
        }
        if(tripInfosBean.getTrip_type()==1&&tripInfosBean.getVoyage_type()==3) {
            if(TextUtils.isEmpty(tripInfosBean.getRoute_infos().get(1).getStart_time())||TextUtils.isEmpty(tripInfosBean.getRoute_infos().get(1).getEnd_time())){
                ToastUtil.showLong("请选择开始结束时间");
                return ;
            }
            if(TextUtils.isEmpty(tripInfosBean.getRoute_infos().get(1).getDeparture_code())||TextUtils.isEmpty(tripInfosBean.getRoute_infos().get(1).getArrival_code())){
                ToastUtil.showLong("请选择出发到达城市");
                return ;
            }
        }
        }
        // The toast cites a five-person limit on train tickets, so more than five travellers
        // together with any type 3 trip blocks the submit; with five or fewer the loop is skipped.
        if (chooseMemberList.size() > 5) {
            boolean flag = true;
            for (ExamineDetailResultBean.TripInfosBean tripInfosBean1 : tripInfosBeans) {
                if (tripInfosBean1.getTrip_type() == 3) {
                    flag = false;
                    break;
                }
            }
            if (!flag) {
                ToastUtil.showLong("根据12306限制每次最多只能预订5人的车票，请您将出行人分开预订或单独提交火车票的行程审批。");
                return ;
            }
        }
        final ExamineCreateRequestBean bean=new ExamineCreateRequestBean();
        // Edit mode carries over the apply id, the approval number and a non-zero violation flag
        // from the loaded approval.
        if(detailBean!=null) {
            if(detailBean.getIs_violation()!=0) {
                bean.setIs_violation(detailBean.getIs_violation()+"");
            }
            bean.setApply_id(detailBean.getApply_id()+"");
            bean.setApproval_number(detailBean.getApproval_number());
        }
        // pre_member_id is set to the logged-in user from UserManager on every submit, new or
        // edited.
        bean.setPre_member_id(UserManager.getUserId());
        if(projectId != -1) {
            bean.setProject_id(projectId+"");
            bean.setProject_name(projectName);
        }
        if(!TextUtils.isEmpty(msgEt.getText().toString())) {
            bean.setTrip_item(msgEt.getText().toString());
        }
        List<ExamineCreateRequestBean.PersonInfoBean> personInfoBeans=new ArrayList<>();
        for(ReserveMemberResultBean.ConfirmPassengersBean bean1:chooseMemberList) {
            ExamineCreateRequestBean.PersonInfoBean personInfoBean=new ExamineCreateRequestBean.PersonInfoBean();
            personInfoBean.setCost_center_id(bean1.getCost_center_id());
            personInfoBean.setCost_center_name(bean1.getCost_name());
            personInfoBean.setMember_id(bean1.getMember_id());
            personInfoBean.setPerson_name(bean1.getMember_name());
            // A traveller with out_reservation "1" is sent with the common passenger uuid; any
            // other value, or none, sends the plain uuid.
            if (!TextUtils.isEmpty(bean1.getOut_reservation())&&bean1.getOut_reservation().equals("1")) {
                personInfoBean.setUuid(bean1.getCommon_passenger_uuid());
            } else {
                personInfoBean.setUuid(bean1.getUuid());
            }
            personInfoBeans.add(personInfoBean);
        }
        bean.setPerson_infos(personInfoBeans);
        List<ExamineCreateRequestBean.TripInfoBean> tripInfoBeans=new ArrayList<>();
        for(int m=0;m<tripInfosBeans.size();m++) {
            ExamineDetailResultBean.TripInfosBean tripInfosBean1 = tripInfosBeans.get(m);
            ExamineCreateRequestBean.TripInfoBean tripInfoBean = new ExamineCreateRequestBean.TripInfoBean();
            tripInfoBean.setTrip_type(tripInfosBean1.getTrip_type());
            // trip_violation_num is the trip's 1-based position; the check response refers to
            // trips by it, and onChoose subtracts one to find them again.
            tripInfoBean.setTrip_violation_num(m+1);
            // Voyage type and discount are sent only for type 1 trips; an empty discount is sent
            // as "0".
            if (tripInfosBean1.getTrip_type() == 1) {
                tripInfoBean.setVoyage_type(tripInfosBean1.getVoyage_type()+"");
                if(!TextUtils.isEmpty(tripInfosBean1.getDiscount())) {
                    tripInfoBean.setDiscount(tripInfosBean1.getDiscount());
                } else {
                    tripInfoBean.setDiscount("0");
                }
            }
            tripInfoBean.setSingle_amount(tripInfosBean1.getSingle_amount());
            // Type 2 trips get no grade list. Type 1 sends the PT slot's grades with no car type,
            // and type 3 sends each non-empty slot tagged by its index, so the PT, DT, GC order
            // must hold. Example: a type 3 trip with grades only in slot 1 sends one entry tagged
            // DT.
            if (tripInfosBean1.getTrip_type() != 2) {
                List<ExamineCreateRequestBean.TripInfoBean.GradeInfoBean> gradeInfoBeans = new ArrayList<>();
                if (tripInfosBean1.getTrip_type()==1) {
                    ExamineCreateRequestBean.TripInfoBean.GradeInfoBean gradeInfoBean = new ExamineCreateRequestBean.TripInfoBean.GradeInfoBean();
                    gradeInfoBean.setGrade_types(tripInfosBean1.getGrade_infos().get(0).getGrade_types());
                    gradeInfoBeans.add(gradeInfoBean);
                }
                if (tripInfosBean1.getTrip_type()==3) {
                    for (int n = 0; n < tripInfosBean1.getGrade_infos().size(); n++) {
                        ExamineCreateRequestBean.TripInfoBean.GradeInfoBean gradeInfoBean = new ExamineCreateRequestBean.TripInfoBean.GradeInfoBean();
                        if(n==0) {
                            if (tripInfosBean1.getGrade_infos().get(n).getGrade_types().size() > 0) {
                                gradeInfoBean.setCar_type("PT");
                                gradeInfoBean.setGrade_types(tripInfosBean1.getGrade_infos().get(n).getGrade_types());
                                gradeInfoBeans.add(gradeInfoBean);
                            }
                        }
                        if(n==1) {
                            if (tripInfosBean1.getGrade_infos().get(n).getGrade_types().size() > 0) {
                                gradeInfoBean.setCar_type("DT");
                                gradeInfoBean.setGrade_types(tripInfosBean1.getGrade_infos().get(n).getGrade_types());
                                gradeInfoBeans.add(gradeInfoBean);
                            }
                        }
                        if(n==2) {
                            if (tripInfosBean1.getGrade_infos().get(n).getGrade_types().size() > 0) {
                                gradeInfoBean.setCar_type("GC");
                                gradeInfoBean.setGrade_types(tripInfosBean1.getGrade_infos().get(n).getGrade_types());
                                gradeInfoBeans.add(gradeInfoBean);
                            }
                        }
                    }
                }
                tripInfoBean.setGrade_infos(gradeInfoBeans);
            }
            List<ExamineCreateRequestBean.TripInfoBean.RouteInfoBean> routeInfoBeans = new ArrayList<>();
            // Type 1 routes follow voyage type: 1 sends segment 0 flagged "0"; 2 sends segment 0
            // flagged "1" plus a swapped copy flagged "2"; 3 sends segments 0 and 1 flagged "1"
            // and "2". A voyage type outside 1 to 3 sends no routes.
            if (tripInfosBean1.getTrip_type() == 1) {
                switch (tripInfosBean1.getVoyage_type()) {
                    case 1:
                        ExamineCreateRequestBean.TripInfoBean.RouteInfoBean routeInfoBean = new ExamineCreateRequestBean.TripInfoBean.RouteInfoBean();
                        routeInfoBean.setArrival_city_name(tripInfosBean1.getRoute_infos().get(0).getArrival_city_name());
                        routeInfoBean.setArrival_code(tripInfosBean1.getRoute_infos().get(0).getArrival_code());
                        routeInfoBean.setDeparture_city_name(tripInfosBean1.getRoute_infos().get(0).getDeparture_city_name());
                        routeInfoBean.setDeparture_code(tripInfosBean1.getRoute_infos().get(0).getDeparture_code());
                        routeInfoBean.setStart_time(tripInfosBean1.getRoute_infos().get(0).getStart_time());
                        routeInfoBean.setEnd_time(tripInfosBean1.getRoute_infos().get(0).getEnd_time());
                        routeInfoBean.setRoute_flag("0");
                        routeInfoBeans.add(routeInfoBean);
                        break;
                    case 2:
                        ExamineCreateRequestBean.TripInfoBean.RouteInfoBean routeInfoBean_a = new ExamineCreateRequestBean.TripInfoBean.RouteInfoBean();
                        routeInfoBean_a.setArrival_city_name(tripInfosBean1.getRoute_infos().get(0).getArrival_city_name());
                        routeInfoBean_a.setArrival_code(tripInfosBean1.getRoute_infos().get(0).getArrival_code());
                        routeInfoBean_a.setDeparture_city_name(tripInfosBean1.getRoute_infos().get(0).getDeparture_city_name());
                        routeInfoBean_a.setDeparture_code(tripInfosBean1.getRoute_infos().get(0).getDeparture_code());
                        routeInfoBean_a.setStart_time(tripInfosBean1.getRoute_infos().get(0).getStart_time());
                        routeInfoBean_a.setEnd_time(tripInfosBean1.getRoute_infos().get(0).getEnd_time());
                        routeInfoBean_a.setRoute_flag("1");
                        routeInfoBeans.add(routeInfoBean_a);
                        // The second leg reverses the first: departure A and arrival B give A to
                        // B, then B to A, both with segment 0's start and end times.
                        ExamineCreateRequestBean.TripInfoBean.RouteInfoBean routeInfoBean_b = new ExamineCreateRequestBean.TripInfoBean.RouteInfoBean();
                        routeInfoBean_b.setArrival_city_name(tripInfosBean1.getRoute_infos().get(0).getDeparture_city_name());
                        routeInfoBean_b.setArrival_code(tripInfosBean1.getRoute_infos().get(0).getDeparture_code());
                        routeInfoBean_b.setDeparture_city_name(tripInfosBean1.getRoute_infos().get(0).getArrival_city_name());
                        routeInfoBean_b.setDeparture_code(tripInfosBean1.getRoute_infos().get(0).getArrival_code());
                        routeInfoBean_b.setStart_time(tripInfosBean1.getRoute_infos().get(0).getStart_time());
                        routeInfoBean_b.setEnd_time(tripInfosBean1.getRoute_infos().get(0).getEnd_time());
                        routeInfoBean_b.setRoute_flag("2");
                        routeInfoBeans.add(routeInfoBean_b);
                        break;
                    case 3:
                        ExamineCreateRequestBean.TripInfoBean.RouteInfoBean routeInfoBean_c = new ExamineCreateRequestBean.TripInfoBean.RouteInfoBean();
                        routeInfoBean_c.setArrival_city_name(tripInfosBean1.getRoute_infos().get(0).getArrival_city_name());
                        routeInfoBean_c.setArrival_code(tripInfosBean1.getRoute_infos().get(0).getArrival_code());
                        routeInfoBean_c.setDeparture_city_name(tripInfosBean1.getRoute_infos().get(0).getDeparture_city_name());
                        routeInfoBean_c.setDeparture_code(tripInfosBean1.getRoute_infos().get(0).getDeparture_code());
                        routeInfoBean_c.setStart_time(tripInfosBean1.getRoute_infos().get(0).getStart_time());
                        routeInfoBean_c.setEnd_time(tripInfosBean1.getRoute_infos().get(0).getEnd_time());
                        routeInfoBean_c.setRoute_flag("1");
                        routeInfoBeans.add(routeInfoBean_c);
                        ExamineCreateRequestBean.TripInfoBean.RouteInfoBean routeInfoBean_d = new ExamineCreateRequestBean.TripInfoBean.RouteInfoBean();
                        routeInfoBean_d.setArrival_city_name(tripInfosBean1.getRoute_infos().get(1).getArrival_city_name());
                        routeInfoBean_d.setArrival_code(tripInfosBean1.getRoute_infos().get(1).getArrival_code());
                        routeInfoBean_d.setDeparture_city_name(tripInfosBean1.getRoute_infos().get(1).getDeparture_city_name());
                        routeInfoBean_d.setDeparture_code(tripInfosBean1.getRoute_infos().get(1).getDeparture_code());
                        routeInfoBean_d.setStart_time(tripInfosBean1.getRoute_infos().get(1).getStart_time());
                        routeInfoBean_d.setEnd_time(tripInfosBean1.getRoute_infos().get(1).getEnd_time());
                        routeInfoBean_d.setRoute_flag("2");
                        routeInfoBeans.add(routeInfoBean_d);
                        break;
                }
            } else {
                // All other trip types send segment 0 alone, without a route flag.
                ExamineCreateRequestBean.TripInfoBean.RouteInfoBean routeInfoBean = new ExamineCreateRequestBean.TripInfoBean.RouteInfoBean();
                routeInfoBean.setArrival_city_name(tripInfosBean1.getRoute_infos().get(0).getArrival_city_name());
                routeInfoBean.setArrival_code(tripInfosBean1.getRoute_infos().get(0).getArrival_code());
                routeInfoBean.setDeparture_city_name(tripInfosBean1.getRoute_infos().get(0).getDeparture_city_name());
                routeInfoBean.setDeparture_code(tripInfosBean1.getRoute_infos().get(0).getDeparture_code());
                routeInfoBean.setStart_time(tripInfosBean1.getRoute_infos().get(0).getStart_time());
                routeInfoBean.setEnd_time(tripInfosBean1.getRoute_infos().get(0).getEnd_time());
                routeInfoBeans.add(routeInfoBean);
            }
            tripInfoBean.setRoute_infos(routeInfoBeans);
            tripInfoBeans.add(tripInfoBean);
        }
        bean.setTrip_infos(tripInfoBeans);
        // The same request object is kept after the check; the callbacks below set its violation
        // fields before it is saved.
        final String json=new Gson().toJson(bean);
        LogUtil.e("examine",json);
        // The progress dialog stays up until onSuccess dismisses it; a failure goes to error(e).
        mContext.showProDialog();
        UserRetrofit.builder().examineCheckStandard(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<ExamineStandardResultBean>() {
                                   @Override
                                   protected void onSuccess(final ResponseBean<ExamineStandardResultBean> responseBean) {
                                       mContext.dismissProDialog();
                                       if (responseBean!=null) {
                                           String ret_code = responseBean.getRet_code();
                                           if(SUCCESS_RESPONSE.equals(ret_code)) {
                                               // A violation opens the reason popup and saving
                                               // waits for its choice; without one, every trip is
                                               // flagged "1" and saved at once.
                                               if(responseBean.getData().isHave_violation()) {
                                                   // Stays "0" unless a listed reason is picked, which
                                                   // replaces it with that reason's id.
                                                   bean.setIs_violation("0");
                                                   PopupWindowUtils.chooseExamineOverStandard(mContext, btn, responseBean.getData(), new PopupWindowUtils.OverStandReasonListener() {
                                                       @Override
                                                       public void onChoose(int position, String s) {
                                                           LogUtil.e("examine",position+"=====" + s);
                                                           // Position -1 keeps no reason, -2 takes the typed
                                                           // text s as the reason, and any other value picks
                                                           // that entry of violation_reasons and sends its id
                                                           // as is_violation.
                                                           if(position!=-1) {
                                                               if(position == -2) {
                                                                   bean.setViolation_reasons(s);
                                                               } else {
                                                                   bean.setIs_violation(responseBean.getData().getViolation_reasons().get(position).getId()+"");
                                                                   bean.setViolation_reasons(responseBean.getData().getViolation_reasons().get(position).getReason());
                                                               }
                                                           }
                                                           // Each check response marks its own trip "0" when
                                                           // violation_type is non-empty and "1" otherwise;
                                                           // trip_violation_num 2 addresses index 1.
                                                           for(ExamineStandardResultBean.PriorCheckResponsesBean responsesBean:responseBean.getData().getPrior_check_responses()) {
                                                               if(!TextUtils.isEmpty(responsesBean.getViolation_type())) {
                                                                   bean.getTrip_infos().get(responsesBean.getTrip_violation_num()-1).setTrip_violation("0");
                                                               } else {
                                                                   bean.getTrip_infos().get(responsesBean.getTrip_violation_num()-1).setTrip_violation("1");
                                                               }
                                                           }
                                                           examineCreateUpdate(bean);
                                                       }
                                                   });
                                               } else {
                                                   for(ExamineCreateRequestBean.TripInfoBean tripInfoBean:bean.getTrip_infos()) {
                                                       tripInfoBean.setTrip_violation("1");
                                                   }
                                                   examineCreateUpdate(bean);
                                               }
                                           } else if (TOKEN_RESPONSE.equals(ret_code)) {
                                               // A token response code passes control to Login.
                                               Login();
                                           } else {
                                               ToastUtil.showLong(responseBean.getRet_msg());
                                           }
                                       } else {
                                           // A null response shows a generic server-error toast.
                                           ToastUtil.showShort("服务端异常，请稍后再试");
                                       }
                                   }

                                   @Override
                                   protected void onFailure(Throwable e) {
                                       error(e);
                                   }
                               }
                );
    }

    /**
     * Posts the finished request. On success it broadcasts EXAMINE_STATUS through the local
     * broadcast manager, opens ExamineDetailActivity for the returned apply id with flag "0" and
     * finishes this screen; a token code passes to Login and any other code shows the server
     * message.
     */
    private void examineCreateUpdate(ExamineCreateRequestBean bean) {
        final String json=new Gson().toJson(bean);
        LogUtil.e("examine",json);
        mContext.showProDialog();
        UserRetrofit.builder().examineCreateUpdate(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<CreateExamineResultBean>() {
                               @Override
                               protected void onSuccess(final ResponseBean<CreateExamineResultBean> responseBean) {
                                   mContext.dismissProDialog();
                                   if (responseBean!=null) {
                                       String ret_code = responseBean.getRet_code();
                                       if(SUCCESS_RESPONSE.equals(ret_code)) {
                                           ToastUtil.showLong("操作成功");
                                           // The broadcast goes out before the detail screen
                                           // opens, so listeners can refresh their lists.
                                           Intent intent2=new Intent("EXAMINE_STATUS");
                                           AppUtil.getLocalBroadcastManager(mContext).sendBroadcast(intent2);
                                           Intent intent=new Intent(mContext, ExamineDetailActivity.class);
                                           intent.putExtra("id",responseBean.getData().getApply_id());
                                           intent.putExtra("flag","0");
                                           startActivity(intent);
                                           finish();
                                       } else if (TOKEN_RESPONSE.equals(ret_code)) {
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
                           }
                );
    }

    /**
     * Handles the four views wired in initListener: add traveller, project, add trip and submit.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_member_layout:
                Intent intent=new Intent(mContext,ChooseMemberActivity1.class);
                // The current selection is passed so the chooser opens with it, together with
                // "examine" as page_from and 9 as size; its result replaces the selection as a
                // whole.
                if(memberListBean!=null) {
                    intent.putExtra("member_choose",memberListBean);
                }
                intent.putExtra("page_from","examine");
                intent.putExtra("size",9);
                startActivityForResult(intent,ADD_MEMBER_REQ);
                break;
            case com.nortenex.niubi.R.id.project_tv:
                // Projects are listed for the chosen travellers, so at least one traveller is
                // needed first.
                if(chooseMemberList.size()==0) {
                    ToastUtil.showLong("请添加出行人");
                    return ;
                }
                // The travellers go to the project list wrapped in a ReserveMemberResultBean under
                // "data1".
                ReserveMemberResultBean bean=new ReserveMemberResultBean();
                bean.setConfirm_passengers(chooseMemberList);
                Intent intent1=new Intent(mContext,ProjectListActivity.class);
                intent1.putExtra("data1",bean);
                startActivityForResult(intent1,PROJECT_REQ);
                break;
            case R.id.add_trip_layout:
                // At ten trips this click does nothing.
                if(tripInfosBeans.size()<10) {
                    // The current last trip must pass the same checks as on submit before another
                    // is appended. examineStandard repeats these checks for every trip.
                    ExamineDetailResultBean.TripInfosBean tripInfosBean=tripInfosBeans.get(tripInfosBeans.size()-1);
                    if(tripInfosBean.getTrip_type()==0) {
                        ToastUtil.showLong("请选择出差类型");
                        return ;
                    }
                    if(TextUtils.isEmpty(tripInfosBean.getRoute_infos().get(0).getStart_time())||TextUtils.isEmpty(tripInfosBean.getRoute_infos().get(0).getEnd_time())){
                        ToastUtil.showLong("请选择开始结束时间");
                        return ;
                    }
                    if(TextUtils.isEmpty(tripInfosBean.getRoute_infos().get(0).getDeparture_code())||TextUtils.isEmpty(tripInfosBean.getRoute_infos().get(0).getArrival_code())){
                        ToastUtil.showLong("请选择出发到达城市");
                        return ;
                    }
                    if(tripInfosBean.getTrip_type()==1&&tripInfosBean.getVoyage_type()==3) {
                        if(TextUtils.isEmpty(tripInfosBean.getRoute_infos().get(1).getStart_time())||TextUtils.isEmpty(tripInfosBean.getRoute_infos().get(1).getEnd_time())){
                            ToastUtil.showLong("请选择开始结束时间");
                            return ;
                        }
                        if(TextUtils.isEmpty(tripInfosBean.getRoute_infos().get(1).getDeparture_code())||TextUtils.isEmpty(tripInfosBean.getRoute_infos().get(1).getArrival_code())){
                            ToastUtil.showLong("请选择出发到达城市");
                            return ;
                        }
                    }
                    // addTrip appends the blank trip and refreshes the adapter.
                    addTrip();
                }
                break;
            case com.nortenex.niubi.R.id.btn:
                // Submitting runs the checks and the standard check first; the save itself happens
                // in examineCreateUpdate.
                examineStandard();
                break;
        }
    }
}
