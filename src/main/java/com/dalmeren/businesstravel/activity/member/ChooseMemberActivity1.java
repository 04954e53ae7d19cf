/*
 * Lets the user pick up to personSize travellers from two server-loaded lists and returns the
 * choice to the caller: frequent passengers in a collapsible list inside the header, and company
 * employees in a tree list with a letter index. getMemberList fetches both lists, initMemberList
 * wires their click handlers, and setCheckTrue turns a comma-joined id string into check marks and
 * selected entries. Clicks change the selection through addMemberList or removeMemberList, which
 * keep memberBeans, memberListBean and the chip grid in step. The click handlers also copy check
 * states between the two lists for members present in both. Search, add and edit screens report
 * back through onActivityResult or a String event, each leading to a re-check or a reload, and
 * confirm validates names, posts the chosen ids and finishes with the result.
 */
package com.dalmeren.businesstravel.activity.member;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.BindEventBus;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.adapter.EditMemberListAdapter;
import com.dalmeren.businesstravel.adapter.OftenMemberListAdapter;
import com.dalmeren.businesstravel.adapter.TreeMemberListAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.PaperBean;
import com.dalmeren.businesstravel.bean.request.BasicRequestBean;
import com.dalmeren.businesstravel.bean.request.ChooseMemberRequestBean;
import com.dalmeren.businesstravel.bean.request.MemberRequestBean;
import com.dalmeren.businesstravel.bean.respone.BasicResultBean;
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean;
import com.dalmeren.businesstravel.bean.respone.MemberListResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.cityselect.widget.MySideLetterBar;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.fragment.CommonDialogFragment;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.AppUtil;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.jaychang.st.SimpleText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class ChooseMemberActivity1 extends BaseActivity implements View.OnClickListener {

    /**
     * Empty-state view inside the header, shown instead of the frequent-passenger rows when the
     * server returned none.
     */
    private LinearLayout nullLayout;
    /**
     * chooseNumTv shows how many members are selected and totalNumTv shows the cap as "/N）"; both
     * are rewritten on every selection change.
     */
    private TextView oftenMemberTv,chooseNumTv,totalNumTv;
    private RelativeLayout searchTv;
    private TextView confirmTv,addMemberTv;
    private LinearLayout topListLayout;
    private ImageView backIv;
    /**
     * lv is the frequent-passenger list nested in elv's header view, so only elv scrolls; elv
     * holds the flattened employee rows below that header.
     */
    private ListView lv,elv;
    private MySideLetterBar mLetterBar;
    /**
     * isPersonal is sent with each load and passed on to child screens; isOftenShow records
     * whether lv is expanded and is reset to false after every load.
     */
    private boolean isPersonal,isOftenShow;
    RecyclerView chooseRv;
    /**
     * Maximum number of travellers, taken from the "size" extra and 5 when absent; it bounds every
     * add path and the left_num sent to AddMemberActivity.
     */
    private int personSize;
    /**
     * First-letter index from the server; entry j is paired with group j of allList when
     * getScrollTo turns a letter into a row.
     */
    private List<String> Letters;
    /**
     * from is the page_from extra and is never null after initView; it chooses the request scope
     * and several messages. hotelRoomedMembers is a comma-ended id list of members who already
     * have a room.
     */
    private String from,hotelRoomedMembers;
    /**
     * Wrapper handed to the search screen and returned to the caller; addMemberList and both
     * remove methods point it at memberBeans on every change.
     */
    private MemberListBean memberListBean;
    private TreeMemberListAdapter elvAdapter;
    private OftenMemberListAdapter lvAdapter;
    private EditMemberListAdapter chooseAdapter;
    /**
     * Employees grouped in the same order as Letters; replaced only when a response carries at
     * least one group.
     */
    private List<List<MemberListResultBean.TripDepartmentEmployeesBean>> allList;
    private List<MemberListResultBean.CommonPassengerBookInfosBean> oftenMemberList;
    /**
     * Current selection in pick order, with at most one entry per member id because addMemberList
     * replaces duplicates.
     */
    private List<MemberListBean.MemberBean> memberBeans;
    /**
     * All employee groups concatenated, so one flat index addresses both the adapter row (minus
     * the header) and this list.
     */
    private List<MemberListResultBean.TripDepartmentEmployeesBean> childrenList;

    /**
     * Request codes for child screens; the value of ADD_MEMBER_REQ is also compared against
     * resultCode in onActivityResult.
     */
    public static final int SEARCH_MEMBER_REQ = 0;
    public static final int ADD_MEMBER_REQ = 2;

    @Override
    protected int getContentResId() {
        return R.layout.activity_choose_member1;
    }

    /**
     * Applies what child screens return: a new selection from search, a reload after an add or
     * edit, or a selection followed by reopening the add screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            // The search screen returns the whole selection as a MemberListBean under "search",
            // which replaces the current one; its ids are then re-applied as check marks. For a
            // selection with ids a and b, member_ids becomes "a,b,".
            if (requestCode == SEARCH_MEMBER_REQ){
                memberListBean = (MemberListBean) data.getSerializableExtra("search");
                memberBeans = memberListBean.getMemberBeans();
                chooseAdapter.setNewData(memberBeans);
                if (memberBeans != null && memberBeans.size() !=0){
                    chooseRv.setVisibility(View.VISIBLE);
                }else {
                    chooseRv.setVisibility(View.GONE);
                }
                StringBuilder member_ids = new StringBuilder();
                for (int i=0;i<memberBeans.size();i++){
                    member_ids.append(memberBeans.get(i).getMemberId()).append(",");
                }
                setCheckTrue(member_ids);
            }
            // After adding or editing a passenger both lists are reloaded. The empty list assigned
            // here is replaced inside getMemberList by the list held in memberListBean, so earlier
            // picks are checked again.
            if (requestCode == ADD_MEMBER_REQ){
                memberBeans = new ArrayList<>();
                getMemberList("");
            }
        }
        // A result code equal to ADD_MEMBER_REQ, whatever the request code, carries a selection
        // under "search" like the search branch. After it is applied, the add screen is reopened
        // with the remaining slots; for example, personSize 5 with 3 selected sends left_num 2.
        if (resultCode == ADD_MEMBER_REQ){
            memberListBean = (MemberListBean) data.getSerializableExtra("search");
            memberBeans = memberListBean.getMemberBeans();
            chooseAdapter.setNewData(memberBeans);
            if (memberBeans != null && memberBeans.size() !=0){
                chooseRv.setVisibility(View.VISIBLE);
            }else {
                chooseRv.setVisibility(View.GONE);
            }
            StringBuilder member_ids = new StringBuilder();
            for (int i=0;i<memberBeans.size();i++){
                member_ids.append(memberBeans.get(i).getMemberId()).append(",");
            }
            setCheckTrue(member_ids);
            Intent intent = new Intent(mContext,AddMemberActivity.class);
            intent.putExtra("personal",isPersonal);
            intent.putExtra("left_num",personSize-memberBeans.size());
            startActivityForResult(intent,ADD_MEMBER_REQ);
        }
    }

    /**
     * Hides the shared toolbar and makes the status bar transparent with dark icons, since this
     * layout draws its own top bar with backIv.
     */
    @Override
    public void initToolBar() {
        mCommonToolbar.setVisibility(View.GONE);
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    /**
     * Reads the launch extras, builds both lists and starts the first load. The selection passed
     * in as "member_choose" is applied only once that load succeeds, so memberBeans is still empty
     * when the chip grid is created below.
     */
    @Override
    public void initView() {
        // Inflated without a parent because it becomes elv's header; it holds lv and nullLayout.
        View header = View.inflate(this, R.layout.choose_member_header_layout, null);
        memberListBean = (MemberListBean) getIntent()
                .getSerializableExtra("member_choose");
        isPersonal = getIntent().getBooleanExtra("personal",false);
        from = getIntent().getStringExtra("page_from");
        if (from == null){
            from = "";
        }
        // Defaults to 5 when the caller passes no size.
        personSize = getIntent().getIntExtra("size",5);
        hotelRoomedMembers = getIntent().getStringExtra("member_roomed");
        backIv = findViewById(com.nortenex.niubi.R.id.back_iv);
        addMemberTv = findViewById(R.id.add_member_tv);
        searchTv = findViewById(com.nortenex.niubi.R.id.search_tv);
        confirmTv = findViewById(R.id.confirm_tv);
        topListLayout = findViewById(R.id.top_list_layout);
        mLetterBar = findViewById(com.nortenex.niubi.R.id.side_letter_bar);

        oftenMemberTv = findViewById(R.id.often_member_tv);
        //常旅客
        lv = header.findViewById(R.id.lv);
        lvAdapter = new OftenMemberListAdapter(mContext);
        // Only the "examine" page passes its origin to the frequent-list adapter; other pages
        // leave the adapter's default.
        if (TextUtils.equals(from,"examine")){
            lvAdapter.setFrom(from);
        }
        nullLayout = header.findViewById(R.id.null_layout);
        lv.setAdapter(lvAdapter);
        //联系人
        elv = findViewById(R.id.elv);
        // The header is added as non-selectable before the adapter is set, so it takes row 0 of
        // elv and every employee row index is shifted by one. That shift is why letter jumps
        // select the computed index plus 1.
        elv.addHeaderView(header, null, false);
        elvAdapter = new TreeMemberListAdapter(mContext);
        elv.setAdapter(elvAdapter);
        initListener();
        getMemberList("");
        // Once row 0, the header, scrolls off, the inline title and divider hide and topListLayout
        // appears as a pinned bar; scrolling back to the header reverses this.
        elv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem >= 1){
                    oftenMemberTv.setVisibility(View.GONE);
                    findViewById(R.id.view1).setVisibility(View.GONE);
                    topListLayout.setVisibility(View.VISIBLE);
                }else {
                    oftenMemberTv.setVisibility(View.VISIBLE);
                    findViewById(R.id.view1).setVisibility(View.VISIBLE);
                    topListLayout.setVisibility(View.GONE);
                }
            }
        });

        chooseNumTv = findViewById(R.id.choose_num_tv);
        totalNumTv = findViewById(R.id.total_tv);
        chooseRv = findViewById(R.id.choose_rv);
        // Selected members show as chips in four columns.
        chooseRv.setLayoutManager(new GridLayoutManager(mContext,4));
        if (memberBeans == null){
            memberBeans = new ArrayList<>();
        }
        chooseAdapter = new EditMemberListAdapter(memberBeans);
        chooseRv.setAdapter(chooseAdapter);
        if (memberBeans != null && memberBeans.size() !=0){
            chooseRv.setVisibility(View.VISIBLE);
            chooseNumTv.setText(""+memberBeans.size());
        }else {
            chooseRv.setVisibility(View.GONE);
        }
        // With the default size this reads "/5）"; the count part is filled by addMemberList and
        // the remove methods.
        totalNumTv.setText("/"+personSize+"）");
        // Tapping a chip removes that member from the selection and unchecks the member in both
        // lists.
        chooseAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            String member_id = chooseAdapter.getItem(i).getMemberId();
            chooseRemove(i,member_id);
        });
    }

    /**
     * Only back and add are wired here; search and confirm get their listener after the first
     * successful load.
     */
    private void initListener() {
        backIv.setOnClickListener(this);
        addMemberTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.nortenex.niubi.R.id.back_iv:
                finish();
                break;
            case R.id.add_member_tv:
                // When AppConfig.OUT_RESERVATION is "1", adding is refused with a dialog whose
                // phone-number text dials the service line. The builder's callbacks return a
                // value, null here.
                if ("1".equals(AppConfig.OUT_RESERVATION)) {
                    new CommonDialogFragment.Builder()
                            .simpleTextMessage(SimpleText
                                    .from("您没有组外预订权限，若给外部人员预订请联系公司管理员。如有疑问请联系客服：" + AppConfig.SERVICE_TEL_PHONE).all(AppConfig.SERVICE_TEL_PHONE).textColor(R.color.color_208cff))
                            .setTextOnclick(() -> {
                                AppUtil.callPhone(mContext, AppConfig.SERVICE_TEL_PHONE);
                                return null;
                            })
                            .setPositiveButton(getString(R.string.i_konw), R.drawable.bg_208cff_6_shape, R.color.white, () -> {
                                return null;
                            })
                            .build()
                            .show(getSupportFragmentManager(), "dialog");
                } else if (memberBeans.size() < personSize) {
                    // left_num tells the add screen how many slots remain; for example, personSize
                    // 9 with 4 selected gives 5.
                    Intent intent = new Intent(mContext,AddMemberActivity.class);
                    intent.putExtra("personal",isPersonal);
                    intent.putExtra("left_num",personSize-memberBeans.size());
                    startActivityForResult(intent,ADD_MEMBER_REQ);
                } else {
                    // At the cap the add screen is not opened and only an explanatory dialog is
                    // shown.
                    new CommonDialogFragment.Builder()
                            .header("温馨提示")
                            .message("一个订单最多只能添加" + personSize + "个出行人,当前人数已达上限，若要继续为其他人预订，请分开预订。")
                            .setPositiveButton(getString(R.string.i_konw), R.drawable.bg_208cff_6_shape, R.color.white, () -> {
                                return null;
                            })
                            .build()
                            .show(getSupportFragmentManager(), "dialog");
                    return;
                }
                break;
            case com.nortenex.niubi.R.id.search_tv:
                // The search screen gets the cap, the mode, the page origin, the current selection
                // wrapped in a fresh bean and its ids joined with trailing commas, such as "a,b,".
                // It reports back under SEARCH_MEMBER_REQ.
                Intent intent = new Intent(mContext, SearchMemberActivity.class);
                if (memberBeans == null) memberBeans = new ArrayList<>();
                intent.putExtra("size", personSize);
                intent.putExtra("personal", isPersonal);
                intent.putExtra("page_from", from);
                // memberListBean is replaced by a new wrapper that points at the live memberBeans
                // list.
                memberListBean = new MemberListBean();
                memberListBean.setMemberBeans(memberBeans);
                intent.putExtra("member_choose", memberListBean);
                StringBuilder member_ids = new StringBuilder();
                for (int i = 0; i < memberBeans.size(); i++) {
                    member_ids.append(memberBeans.get(i).getMemberId()).append(",");
                }
                intent.putExtra("ids", member_ids.toString());
                startActivityForResult(intent, SEARCH_MEMBER_REQ);
                break;
            // Confirm validates and submits the selection; see setMemberListChoose.
            case R.id.confirm_tv:
                setMemberListChoose();
                break;
            // Toggles the frequent list with a right arrow when collapsed and a down arrow when
            // expanded. This listener exists only when that list is non-empty.
            case R.id.often_member_tv:
                if (isOftenShow){
                    lv.setVisibility(View.GONE);
                    oftenMemberTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext,R.mipmap.member_arr_right), null);
                }else {
                    lv.setVisibility(View.VISIBLE);
                    oftenMemberTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext,R.mipmap.member_arr_down), null);
                }
                isOftenShow = !isOftenShow;
                break;
            default:
                break;
        }
    }

    /**
     * Loads frequent passengers and employees for the current user and rebuilds both lists, then
     * re-applies the selection held in memberListBean. add_member_id is empty on a plain load;
     * otherwise it names a member to auto-select, provided the cap is not yet reached.
     */
    private void getMemberList(String add_member_id) {
        MemberRequestBean requestBean = new MemberRequestBean();
        requestBean.setContact_member_id(UserManager.getUserId());
        requestBean.setIs_private(isPersonal);
        // "examine" requests scope "1" and sends no business type; any other page sends its
        // page_from value as the business type.
        if (from.equals("examine")){
            requestBean.setScope("1");
        }else {
            requestBean.setBusiness_type(from);
        }
        String json = new Gson().toJson(requestBean);
        // The progress dialog is dismissed in onSuccess; failures go to error(e).
        mContext.showProDialog();
        UserRetrofit.builder()
                .getMemberListNew(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<MemberListResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<MemberListResultBean> bean) {
                        // The dialog is closed before the response is inspected, so every branch
                        // below leaves it dismissed.
                        mContext.dismissProDialog();
                        if (bean != null) {
                            if (SUCCESS_RESPONSE.equals(bean.getRet_code())) {
                                //常用联系人首字母索引
                                Letters = bean.getData().getFirst_py();
                                //常用联系人
                                oftenMemberList = bean.getData().getCommon_passenger_book_infos();
                                if (oftenMemberList == null) {
                                    oftenMemberList = new ArrayList<>();
                                }
                                // Rebuilt on every load. For groups of 3 and 2 employees it holds
                                // 5 rows in group order, matching the sums that getScrollTo uses.
                                childrenList = new ArrayList<>();
                                if (bean.getData().getTrip_department_employees() != null && bean.getData().getTrip_department_employees().size() > 0) {
                                    allList = bean.getData().getTrip_department_employees();
                                    for (int i=0;i<bean.getData().getTrip_department_employees().size();i++){
                                        childrenList.addAll(bean.getData().getTrip_department_employees().get(i));
                                    }
                                }
                                // Both lists are shown before the selection is re-applied;
                                // initMemberList also collapses the frequent list and wires all
                                // row handlers.
                                elvAdapter.setData(childrenList);
                                initMemberList();
                                StringBuilder member_ids = new StringBuilder();
                                // memberListBean is non-null when the caller passed a selection or
                                // after any earlier load, so its list is the selection to restore.
                                if (memberListBean != null) {
                                    memberBeans = memberListBean.getMemberBeans();
                                    if (memberBeans == null) {
                                        memberBeans = new ArrayList<>();
                                    }
                                    // With nothing selected and no id to add, no re-check runs and
                                    // the rows keep the check states they arrived with.
                                    if (memberBeans.size() > 0 || !TextUtils.isEmpty(add_member_id)) {
                                        for (int i = 0; i < memberBeans.size(); i++) {
                                            member_ids.append(memberBeans.get(i).getMemberId()).append(",");
                                        }
                                        if (!TextUtils.isEmpty(add_member_id)) {
                                            if (memberBeans.size() < personSize) {
                                                // Appended without a trailing comma, so it is the
                                                // last id in the string. It is only added while the
                                                // selection size is below personSize.
                                                member_ids.append(add_member_id);
                                            }
                                        }
                                        setCheckTrue(member_ids);
                                        // setCheckTrue ends by giving elvAdapter the full employee
                                        // list, so the collapsed placeholder is put back here
                                        // whenever there are employees.
                                        if (childrenList.size() > 0) {
                                            closeTreeMember();
                                        }
                                    }
                                } else {
                                    // First load with no selection from the caller: empty state is
                                    // set up so later adds have a wrapper to update.
                                    memberListBean = new MemberListBean();
                                    memberBeans = new ArrayList<>();
                                }
                                // Search and confirm become clickable only after a successful
                                // load, because both read the lists and the selection built above.
                                searchTv.setOnClickListener(ChooseMemberActivity1.this);
                                confirmTv.setOnClickListener(ChooseMemberActivity1.this);
                            } else if (TOKEN_RESPONSE.equals(bean.getRet_code())) {
                                // A token code sends the user to Login(); other codes show the
                                // server message, and a null body shows a generic server-error
                                // toast.
                                Login();
                            } else {
                                ToastUtil.showLong(bean.getRet_msg());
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
     * Shows the loaded lists and attaches row, edit, delete, collapse and letter handlers, then
     * marks members who already have a room so they cannot be picked.
     */
    private void initMemberList(){
        // The frequent-list click, edit and delete handlers and the title toggle are attached only
        // when there is at least one frequent passenger.
        if (oftenMemberList != null && oftenMemberList.size()!=0){
            oftenMemberTv.setOnClickListener(this);
            nullLayout.setVisibility(View.GONE);
            lvAdapter.setData(oftenMemberList);
            // Toggles one frequent passenger in or out of the selection and mirrors the new state
            // onto the same member in the employee list.
            lvAdapter.setOnItemClickListener(position -> {
                if (memberBeans == null){
                    memberBeans = new ArrayList<>();
                }
                MemberListResultBean.CommonPassengerBookInfosBean commonPassengerBookInfosBean = oftenMemberList.get(position);
                // Audited members cannot be picked; each audit_description code gets its own
                // toast, and "3" is the code set below for members who already have a room.
                if (commonPassengerBookInfosBean.isAudit()){
                    //参加审批
                    switch (commonPassengerBookInfosBean.getAudit_description()){
                        case "2":
                            ToastUtil.showLong(mContext,"您没有此人的预订权限");
                            break;
                        case "1":
                            ToastUtil.showLong(mContext,"此人需要审批，需提交审批单才能为其进行预订");
                            break;
                        case "3":
                            ToastUtil.showLong(mContext,"已分配房间");
                            break;
                    }
                    return;
                }
                // A row without a certificate is ignored, because the entry built below takes the
                // type, number and uuid from certificate 0.
                if (commonPassengerBookInfosBean.getCommon_passenger_certificates().size() == 0) {
                    return;
                }
                // The stored check flag decides between adding and removing, so the row and the
                // selection must stay in step.
                boolean checked = commonPassengerBookInfosBean.isChecked();
                //选择的这个联系人为未选中状态
                if (!checked) {
                    //已有联系人大于人数上限，不可再添加
                    if (memberBeans.size() >= personSize) {
                        // The "examine" page always gets the generic traveller-limit message.
                        // Other pages get separate wording for personSize 9, 5 and 18, and a
                        // generic message for any other value.
                        if (TextUtils.equals(from, "examine")) {
                            ToastUtil.showLong("最多只能添加" + personSize + "个出行人");
                        } else {
                            if (personSize == 9) {
                                ToastUtil.showLong("根据航司规定，一次只能同时预订" + personSize + "位乘客");
                            } else if (personSize == 5) {
                                ToastUtil.showLong("根据12306规定，一次只能同时预订" + personSize + "位乘客");
                            } else if (personSize == 18) {
                                ToastUtil.showLong("您选择的入住人数过多，最大允许预订人数不能超过" + personSize + "人");
                            } else {
                                ToastUtil.showLong("最多可以选择" + personSize + "个人");
                            }
                        }
                        return;
                    }
                    // Builds the selection entry from the frequent row. The certificate uuid set
                    // here makes setMemberListChoose send this member as a certificate id, and
                    // oftenPosition records the row index.
                    MemberListBean.MemberBean memberBean = new MemberListBean.MemberBean();
                    memberBean.setMemberId(commonPassengerBookInfosBean.getMember_id());
                    memberBean.setName(commonPassengerBookInfosBean.getMember_name());
                    memberBean.setMember_english_name(commonPassengerBookInfosBean.getMember_english_name());
                    memberBean.setCertification_type(commonPassengerBookInfosBean.getCommon_passenger_certificates().get(0).getCertification_type());
                    memberBean.setCertification_number(commonPassengerBookInfosBean.getCommon_passenger_certificates().get(0).getCertification_number());
                    memberBean.setUuid(commonPassengerBookInfosBean.getCommon_passenger_certificates().get(0).getUuid());
                    memberBean.setDepartment(commonPassengerBookInfosBean.getDepartment_name());
                    memberBean.setOut_reservation(commonPassengerBookInfosBean.getOut_reservation());
                    memberBean.setAudit_description(commonPassengerBookInfosBean.getAudit_description());
                    //type为0，常用联系人
                    memberBean.setType(0);
                    memberBean.setOftenPosition(position);
                    memberBean.setCost_name(commonPassengerBookInfosBean.getCost_name());
                    memberBean.setCost_center_id(commonPassengerBookInfosBean.getCost_center_id());
                    memberBean.setCommon_passenger_uuid(commonPassengerBookInfosBean.getCommon_passenger_id());
                    addMemberList(memberBean);
                } else {
                    removeMemberList(commonPassengerBookInfosBean.getMember_id());
                }
                // The row's flag flips only after the selection changed; updateViewLv then redraws
                // just this row instead of the whole list.
                commonPassengerBookInfosBean.setChecked(!checked);
                updateViewLv(position);
                // A member present in both lists gets the same check state in the employee list;
                // only the first match is changed.
                if (childrenList != null && childrenList.size() > 0) {
                    for (int i = 0; i < childrenList.size(); i++) {
                        if (childrenList.get(i).getMember_id().equals(commonPassengerBookInfosBean.getMember_id())) {
                            childrenList.get(i).setChecked(!checked);
                            break;
                        }
                    }
                    elvAdapter.setData(childrenList);
                }
            });
            // type 0 opens the add screen with this passenger under "data" for editing, and a
            // reload follows on return. Any other type asks for confirmation before deleting.
            lvAdapter.setOnEditDeleteClickListener((position, type) -> {
                MemberListResultBean.CommonPassengerBookInfosBean commonPassengerBookInfosBean = oftenMemberList.get(position);
                if (type == 0){
                    Intent intent = new Intent(mContext, AddMemberActivity.class);
                    intent.putExtra("personal",isPersonal);
                    intent.putExtra("data",commonPassengerBookInfosBean);
                    startActivityForResult(intent,ADD_MEMBER_REQ);
                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("确认删除此常旅客？");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The row's check state is passed along so that a successful delete
                            // also drops the member from the selection.
                            deleteOftenMember(commonPassengerBookInfosBean.getCommon_passenger_id(),commonPassengerBookInfosBean.getMember_id(),position,commonPassengerBookInfosBean.isChecked());
                        }
                    });
                    builder.show();
                }
            });
        }else {
            // The empty list is still handed to the adapter so that no stale rows from an earlier
            // load remain.
            nullLayout.setVisibility(View.VISIBLE);
            lvAdapter.setData(oftenMemberList);
        }
        // Every load leaves the frequent list collapsed with the right arrow, whatever its state
        // before.
        isOftenShow = false;
        lv.setVisibility(View.GONE);
        oftenMemberTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext,R.mipmap.member_arr_right), null);
        if (childrenList != null && childrenList.size()>0){
            // The employee list starts collapsed to the placeholder row, and the letter bar is
            // shown only when there are employees.
            closeTreeMember();
            mLetterBar.setVisibility(View.VISIBLE);
            elvAdapter.setOnItemClickListener(position -> {
                if (memberBeans == null){
                    memberBeans = new ArrayList<>();
                }
                // position indexes the flattened childrenList directly, so no group arithmetic is
                // needed.
                MemberListResultBean.TripDepartmentEmployeesBean tripDepartmentEmployeesBean = childrenList.get(position);
                if (tripDepartmentEmployeesBean.isAudit()){
                    //参加审批
                    switch (tripDepartmentEmployeesBean.getAudit_description()){
                        case "2":
                            ToastUtil.showLong(mContext,"您没有此人的预订权限");
                            break;
                        case "1":
                            ToastUtil.showLong(mContext,"此人需要审批，需提交审批单才能为其进行预订");
                            break;
                        case "3":
                            ToastUtil.showLong(mContext,"已分配房间");
                            break;
                    }
                    return;
                }
                // Same audit and cap rules as the frequent list, but no certificate check, since
                // employees carry their certificate fields directly.
                boolean checked = tripDepartmentEmployeesBean.isChecked();
                if (!checked) {
                    if (memberBeans.size() >= personSize) {
                        if (TextUtils.equals(from, "examine")) {
                            ToastUtil.showLong("最多只能添加" + personSize + "个出行人");
                        } else {
                            if (personSize == 9) {
                                ToastUtil.showLong("根据航司规定，一次只能同时预订" + personSize + "位乘客");
                            } else if (personSize == 5) {
                                ToastUtil.showLong("根据12306规定，一次只能同时预订" + personSize + "位乘客");
                            } else if (personSize == 18) {
                                ToastUtil.showLong("您选择的入住人数过多，最大允许预订人数不能超过" + personSize + "人");
                            } else {
                                ToastUtil.showLong("最多可以选择" + personSize + "个人");
                            }
                        }
                        return;
                    }
                    //选择的这个联系人为未选中状态
                    MemberListBean.MemberBean memberBean = new MemberListBean.MemberBean();
                    // Tree picks copy the full employee record. No uuid is set, so
                    // setMemberListChoose sends these entries as member ids. Group and child
                    // position both receive the flat index.
                    memberBean.setMemberId(tripDepartmentEmployeesBean.getMember_id());
                    memberBean.setName(tripDepartmentEmployeesBean.getMember_name());
                    memberBean.setMember_english_name(tripDepartmentEmployeesBean.getMember_english_name());
                    memberBean.setCertification_type(tripDepartmentEmployeesBean.getCertification_type());
                    memberBean.setDepartment(childrenList.get(position).getTrip_department_name());
                    memberBean.setOut_reservation(tripDepartmentEmployeesBean.getOut_reservation());
                    memberBean.setAudit_description(tripDepartmentEmployeesBean.getAudit_description());
                    memberBean.setType(1);
                    memberBean.setGroupPosition(position);
                    memberBean.setChildPosition(position);
                    memberBean.setUser_id(tripDepartmentEmployeesBean.getUser_id());
                    memberBean.setCommon_passenger_uuid(tripDepartmentEmployeesBean.getCommon_passenger_uuid());
                    memberBean.setMember_english_name(tripDepartmentEmployeesBean.getMember_english_name());
                    memberBean.setMember_sex(tripDepartmentEmployeesBean.getMember_sex());
                    memberBean.setMember_phone(tripDepartmentEmployeesBean.getMember_phone());
                    memberBean.setCertification_type(tripDepartmentEmployeesBean.getCertification_type());
                    memberBean.setCertification_name(tripDepartmentEmployeesBean.getCertification_name());
                    memberBean.setCertification_number(tripDepartmentEmployeesBean.getCertification_number());
                    memberBean.setMember_type(tripDepartmentEmployeesBean.getMember_type());
                    memberBean.setCompanynumber(tripDepartmentEmployeesBean.getCompanynumber());
                    memberBean.setNationalitycode(tripDepartmentEmployeesBean.getNationalitycode());
                    memberBean.setPlaceissue(tripDepartmentEmployeesBean.getPlaceissue());
                    memberBean.setTrip_department_id(tripDepartmentEmployeesBean.getTrip_department_id());
                    memberBean.setTrain_verification_status(tripDepartmentEmployeesBean.getTrain_verification_status());
                    memberBean.setCost_center_id(tripDepartmentEmployeesBean.getCost_center_id());
                    memberBean.setCost_name(tripDepartmentEmployeesBean.getCost_name());
                    memberBean.setCheck(tripDepartmentEmployeesBean.isCheck());
                    memberBean.setAudit(tripDepartmentEmployeesBean.isAudit());
                    memberBean.setApproval_id(tripDepartmentEmployeesBean.getApproval_id());
                    memberBean.setPolicy_id(tripDepartmentEmployeesBean.getPolicy_id());
                    memberBean.setCommon_passenger_uuid(tripDepartmentEmployeesBean.getCommon_passenger_uuid());
                    addMemberList(memberBean);
                } else {
                    //选择的这个联系人为选中状态
                    removeMemberList(tripDepartmentEmployeesBean.getMember_id());
                }
                // The flag flips after the selection changed, and the whole tree adapter is
                // refreshed, since it has no single-row update here.
                tripDepartmentEmployeesBean.setChecked(!checked);
                elvAdapter.setData(childrenList);
                // The same member in the frequent list is synced and only that row is redrawn;
                // only the first match is changed.
                if (oftenMemberList != null && oftenMemberList.size() > 0) {
                    for (int i = 0; i < oftenMemberList.size(); i++) {
                        if (oftenMemberList.get(i).getMember_id().equals(tripDepartmentEmployeesBean.getMember_id())) {
                            oftenMemberList.get(i).setChecked(!checked);
                            updateViewLv(i);
                            break;
                        }
                    }
                }
            });
            // The adapter's top control collapses the employee list back to the placeholder.
            elvAdapter.setOnTopClickListener(() -> {
                closeTreeMember();
            });
            // Expands the employee list: it hides the inline title, restores the full list and
            // scrolls to row 1, the first row after the header. The selection is posted so it runs
            // after the new data has been applied.
            elvAdapter.setOnCloseClickListener(() -> {
                oftenMemberTv.setVisibility(View.GONE);
                findViewById(R.id.view1).setVisibility(View.GONE);
                elvAdapter.setData(childrenList);
                elv.post(() -> {
                    elv.setSelection(1);
                });
            });
            // The pinned bar shown while scrolled collapses the employee list as well.
            topListLayout.setOnClickListener(v->{
                closeTreeMember();
            });
            // The letter bar draws the touched letter into this overlay view.
            TextView getLetter = findViewById(com.nortenex.niubi.R.id.tv_letter_overlay);
            mLetterBar.setOverlay(getLetter);
            mLetterBar.setOnLetterChangedListener(s -> {
                // "常" jumps to row 0, the header holding the frequent list. Any other letter
                // collapses the frequent list, restores the full employee list and jumps to that
                // letter's first employee.
                if (s.equals("常")){
                    elv.setSelection(0);
                }else {
                    isOftenShow = false;
                    lv.setVisibility(View.GONE);
                    elv.setVisibility(View.VISIBLE);
                    elvAdapter.setData(childrenList);
                    // getScrollTo gives the flat index of the letter's first employee, and +1
                    // skips the header. For example, Letters [A, B, C] with groups of 3, 2 and 4
                    // gives 5 for C and selects row 6. A result of 0, from the first letter or a
                    // letter not in Letters, leaves the position unchanged.
                    if (getScrollTo(s) != 0) {
                        elv.setSelection(getScrollTo(s) + 1);
                    }
                }
            });
        }
        //已分配房间
        if (!TextUtils.isEmpty(hotelRoomedMembers)){
            // A member counts as roomed when its member_id is one of the comma-ended ids in
            // hotelRoomedMembers. Such members are marked audited with "3", so the click handlers
            // above refuse them.
            String roomed = "," + hotelRoomedMembers;
            if (oftenMemberList != null && oftenMemberList.size() > 0) {
                for (MemberListResultBean.CommonPassengerBookInfosBean commonPassengerBookInfosBean:oftenMemberList){
                    // For hotelRoomedMembers "a,b," the string becomes ",a,b,", which contains
                    // ",b," but not ",ab,", so only whole ids match.
                    if (roomed.contains("," + commonPassengerBookInfosBean.getMember_id() + ",")){
                        commonPassengerBookInfosBean.setAudit(true);
                        commonPassengerBookInfosBean.setAudit_description("3");
                    }
                }
                // The rows were changed in place, so a notify is enough to redraw them.
                lvAdapter.notifyDataSetChanged();
            }
            if (childrenList != null && childrenList.size() > 0) {
                for (MemberListResultBean.TripDepartmentEmployeesBean tripDepartmentEmployeesBean:childrenList){
                    if (roomed.contains("," + tripDepartmentEmployeesBean.getMember_id() + ",")){
                        tripDepartmentEmployeesBean.setAudit(true);
                        tripDepartmentEmployeesBean.setAudit_description("3");
                    }
                }
                elvAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Puts memberBean into the selection, replacing any entry with the same member id so a member
     * appears at most once, and adds the new entry at the end. It then syncs memberListBean, the
     * chips and the count. It does not check the cap; callers do that first.
     */
    private void addMemberList(MemberListBean.MemberBean memberBean){
        for (MemberListBean.MemberBean bean : memberBeans) {
            if (TextUtils.equals(bean.getMemberId(), memberBean.getMemberId())) {
                // The break ends the loop right after the removal, so the for-each never continues
                // over the changed list.
                memberBeans.remove(bean);
                break;
            }
        }
        memberBeans.add(memberBean);
        memberListBean.setMemberBeans(memberBeans);
        chooseAdapter.setNewData(memberBeans);
        chooseNumTv.setText(""+memberBeans.size());
        totalNumTv.setText("/"+personSize+"）");
        if (memberBeans != null && memberBeans.size() !=0){
            chooseRv.setVisibility(View.VISIBLE);
        }else {
            chooseRv.setVisibility(View.GONE);
        }
    }
    /**
     * Removes the first entry with this member id. An unknown id leaves the list unchanged, but
     * the views are still refreshed.
     */
    private void removeMemberList(String member_id){
        for (MemberListBean.MemberBean bean : memberBeans) {
            if (TextUtils.equals(member_id, bean.getMemberId())) {
                memberBeans.remove(bean);
                break;
            }
        }
        memberListBean.setMemberBeans(memberBeans);
        chooseAdapter.setNewData(memberBeans);
        chooseNumTv.setText(""+memberBeans.size());
        totalNumTv.setText("/"+personSize+"）");
        if (memberBeans != null && memberBeans.size() !=0){
            chooseRv.setVisibility(View.VISIBLE);
        }else {
            chooseRv.setVisibility(View.GONE);
        }
    }
    /**
     * position is an index into memberBeans, which is the chip position from chooseAdapter.
     */
    private void removeMemberList(int position){
        memberBeans.remove(position);
        memberListBean.setMemberBeans(memberBeans);
        chooseAdapter.setNewData(memberBeans);
        chooseNumTv.setText(""+memberBeans.size());
        totalNumTv.setText("/"+personSize+"）");
        if (memberBeans != null && memberBeans.size() !=0){
            chooseRv.setVisibility(View.VISIBLE);
        }else {
            chooseRv.setVisibility(View.GONE);
        }
    }
    /**
     * Rebuilds selection entries and check marks in both lists from a comma-joined id string:
     * every listed row becomes checked and every other row unchecked. Entries whose ids match no
     * row keep their existing selection entries. A member in both lists ends with the entry built
     * from the employee record, since that loop runs second.
     */
    private void setCheckTrue(StringBuilder member_ids){
        // This loop needs oftenMemberList to be non-null. Matching entries without a certificate
        // are left unchecked.
        String ids = "," + member_ids + ",";
        // Wrapping makes every id comma-bounded whether or not member_ids ends in a comma: "a,b,"
        // becomes ",a,b,," and "a,b,c" becomes ",a,b,c,". Also, ",1," never matches inside ",12,".
        for (MemberListResultBean.CommonPassengerBookInfosBean commonPassengerBookInfosBean:oftenMemberList){
            if (ids.contains("," + commonPassengerBookInfosBean.getMember_id() + ",")
                    && commonPassengerBookInfosBean.getCommon_passenger_certificates().size() > 0){
                MemberListBean.MemberBean memberBean = new MemberListBean.MemberBean();
                memberBean.setMemberId(commonPassengerBookInfosBean.getMember_id());
                memberBean.setName(commonPassengerBookInfosBean.getMember_name());
                memberBean.setMember_english_name(commonPassengerBookInfosBean.getMember_english_name());
                memberBean.setCertification_type(commonPassengerBookInfosBean.getCommon_passenger_certificates().get(0).getCertification_type());
                memberBean.setCertification_number(commonPassengerBookInfosBean.getCommon_passenger_certificates().get(0).getCertification_number());
                memberBean.setUuid(commonPassengerBookInfosBean.getCommon_passenger_certificates().get(0).getUuid());
                memberBean.setDepartment(commonPassengerBookInfosBean.getDepartment_name());
                memberBean.setOut_reservation(commonPassengerBookInfosBean.getOut_reservation());
                memberBean.setAudit_description(commonPassengerBookInfosBean.getAudit_description());
                //type为0，常用联系人
                memberBean.setType(0);
                memberBean.setOftenPosition(0);
                memberBean.setCost_name(commonPassengerBookInfosBean.getCost_name());
                memberBean.setCost_center_id(commonPassengerBookInfosBean.getCost_center_id());
                memberBean.setCommon_passenger_uuid(commonPassengerBookInfosBean.getCommon_passenger_id());
                // addMemberList replaces any entry with this id, so re-checking an already
                // selected member does not duplicate it.
                addMemberList(memberBean);
                commonPassengerBookInfosBean.setChecked(true);
            }else {
                commonPassengerBookInfosBean.setChecked(false);
            }
        }
        // The frequent adapter is refreshed once after all flags are set instead of once per row.
        lvAdapter.setData(oftenMemberList);
        for (MemberListResultBean.TripDepartmentEmployeesBean tripDepartmentEmployeesBean:childrenList){
            if (ids.contains("," + tripDepartmentEmployeesBean.getMember_id() + ",")){
                MemberListBean.MemberBean memberBean = new MemberListBean.MemberBean();
                memberBean.setMemberId(tripDepartmentEmployeesBean.getMember_id());
                memberBean.setName(tripDepartmentEmployeesBean.getMember_name());
                memberBean.setMember_english_name(tripDepartmentEmployeesBean.getMember_english_name());
                memberBean.setCertification_type(tripDepartmentEmployeesBean.getCertification_type());
                memberBean.setDepartment(tripDepartmentEmployeesBean.getTrip_department_name());
                memberBean.setOut_reservation(tripDepartmentEmployeesBean.getOut_reservation());
                memberBean.setAudit_description(tripDepartmentEmployeesBean.getAudit_description());
                memberBean.setType(1);
                memberBean.setGroupPosition(0);
                memberBean.setChildPosition(0);
                memberBean.setUser_id(tripDepartmentEmployeesBean.getUser_id());
                memberBean.setCommon_passenger_uuid(tripDepartmentEmployeesBean.getCommon_passenger_uuid());
                memberBean.setMember_english_name(tripDepartmentEmployeesBean.getMember_english_name());
                memberBean.setMember_sex(tripDepartmentEmployeesBean.getMember_sex());
                memberBean.setMember_phone(tripDepartmentEmployeesBean.getMember_phone());
                memberBean.setCertification_type(tripDepartmentEmployeesBean.getCertification_type());
                memberBean.setCertification_name(tripDepartmentEmployeesBean.getCertification_name());
                memberBean.setCertification_number(tripDepartmentEmployeesBean.getCertification_number());
                memberBean.setMember_type(tripDepartmentEmployeesBean.getMember_type());
                memberBean.setCompanynumber(tripDepartmentEmployeesBean.getCompanynumber());
                memberBean.setNationalitycode(tripDepartmentEmployeesBean.getNationalitycode());
                memberBean.setPlaceissue(tripDepartmentEmployeesBean.getPlaceissue());
                memberBean.setTrip_department_id(tripDepartmentEmployeesBean.getTrip_department_id());
                memberBean.setTrain_verification_status(tripDepartmentEmployeesBean.getTrain_verification_status());
                memberBean.setCost_center_id(tripDepartmentEmployeesBean.getCost_center_id());
                memberBean.setCost_name(tripDepartmentEmployeesBean.getCost_name());
                memberBean.setCheck(tripDepartmentEmployeesBean.isCheck());
                memberBean.setAudit(tripDepartmentEmployeesBean.isAudit());
                memberBean.setApproval_id(tripDepartmentEmployeesBean.getApproval_id());
                memberBean.setPolicy_id(tripDepartmentEmployeesBean.getPolicy_id());
                memberBean.setCommon_passenger_uuid(tripDepartmentEmployeesBean.getCommon_passenger_uuid());
                // The same replacement by id happens here, so a member selected from either list
                // keeps a single entry.
                addMemberList(memberBean);
                tripDepartmentEmployeesBean.setChecked(true);
            }else {
                tripDepartmentEmployeesBean.setChecked(false);
            }
        }
        // This shows the full employee list; callers that want the collapsed view call
        // closeTreeMember afterwards.
        elvAdapter.setData(childrenList);
    }
    /**
     * position is the chip index removed from the selection; member_id unchecks the first matching
     * row in each list.
     */
    private void chooseRemove(int position,String member_id){
        removeMemberList(position);
        if (oftenMemberList != null && oftenMemberList.size() > 0) {
            for (int i = 0; i < oftenMemberList.size(); i++) {
                if (oftenMemberList.get(i).getMember_id().equals(member_id)) {
                    oftenMemberList.get(i).setChecked(false);
                    break;
                }
            }
            lvAdapter.setData(oftenMemberList);
        }
        if (childrenList != null && childrenList.size() > 0) {
            for (int i = 0; i < childrenList.size(); i++) {
                if (childrenList.get(i).getMember_id().equals(member_id)) {
                    childrenList.get(i).setChecked(false);
                    break;
                }
            }
            elvAdapter.setData(childrenList);
        }
    }
    /**
     * Checks that every selected member has a usable name, then posts the chosen certificate and
     * member ids and finishes with the selection. An empty selection finishes at once.
     */
    private void setMemberListChoose() {
        if (memberBeans != null && memberBeans.size() > 0) {
            ChooseMemberRequestBean requestBean = new ChooseMemberRequestBean();
            List<String> certificate_ids = new ArrayList<>();
            List<String> member_ids = new ArrayList<>();
            List<PaperBean> paperBeans = new ArrayList<>();
            for (MemberListBean.MemberBean memberBean : memberBeans) {
                // Entries with a certificate uuid, such as those from the frequent list, are sent
                // as certificate ids; the rest are sent by member id.
                if (TextUtils.isEmpty(memberBean.getUuid())) {
                    member_ids.add(memberBean.getMemberId());
                } else {
                    certificate_ids.add(memberBean.getUuid());
                }
                String type = memberBean.getCertification_type();
                // For certification types "00", "02", "09" and "10", only a missing name flags the
                // entry; any other type is flagged only when both the English name and the name
                // are empty.
                switch (type) {
                    case "00":
                    case "02":
                    case "09":
                    case "10":
                        if (TextUtils.isEmpty(memberBean.getName())) {
                            PaperBean paperBean = new PaperBean();
                            paperBean.setType(memberBean.getCertification_type());
                            paperBean.setNo(memberBean.getCertification_number());
                            paperBeans.add(paperBean);
                        }
                        break;
                    default:
                        if (TextUtils.isEmpty(memberBean.getMember_english_name()) && TextUtils.isEmpty(memberBean.getName())) {
                            PaperBean paperBean = new PaperBean();
                            paperBean.setType(memberBean.getCertification_type());
                            paperBean.setNo(memberBean.getCertification_number());
                            paperBeans.add(paperBean);
                        }
                        break;
                }
            }
            // Any flagged entry stops the confirm: the popup lists each flagged entry's type and
            // number, and no request is sent.
            if (paperBeans.size() > 0) {
                PopupWindowUtils.showLostName(mContext, lv, paperBeans);
            } else {
                //代填人member_id
                requestBean.setMember_id(UserManager.getUserId());
                // The request carries the current user as member_id plus both id lists built
                // above.
                requestBean.setConfirm_certificate_ids(certificate_ids);
                requestBean.setConfirm_member_ids(member_ids);
                String json = new Gson().toJson(requestBean);
                mContext.showProDialog();
                UserRetrofit.builder()
                        .chooseMemberConfirm(json)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseResponseObserver<ChooseMemberResultBean>() {
                            @Override
                            protected void onSuccess(ResponseBean<ChooseMemberResultBean> bean) {
                                mContext.dismissProDialog();
                                if (bean != null) {
                                    if (SUCCESS_RESPONSE.equals(bean.getRet_code())) {
                                        // The "examine" page gets back only the selection; other
                                        // pages also get the response data under "member". The
                                        // value -1 is Activity.RESULT_OK.
                                        if (TextUtils.equals(from, "examine")) {
                                            Intent intent = new Intent();
                                            intent.putExtra("member_choose", memberListBean);
                                            setResult(-1, intent);
                                            finish();
                                        }else {
                                            Intent intent = new Intent();
                                            intent.putExtra("member", bean.getData());
                                            intent.putExtra("member_choose", memberListBean);
                                            setResult(-1, intent);
                                            finish();
                                        }
                                    } else if (TOKEN_RESPONSE.equals(bean.getRet_code())) {
                                        Login();
                                    } else {
                                        ToastUtil.showLong(bean.getRet_msg());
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
        } else {
            // With nothing selected the screen still finishes with RESULT_OK, but without result
            // data.
            setResult(-1);
            finish();
        }
    }

    /**
     * Deletes a frequent passenger on the server, using the common_passenger_id passed in as
     * certificate_id. position and checked are captured when the dialog opened.
     */
    final void deleteOftenMember(String certificate_id,String member_id,int position,boolean checked){
        BasicRequestBean requestBean = new BasicRequestBean();
        requestBean.setCommon_passenger_id(certificate_id);
        String json = new Gson().toJson(requestBean);
        mContext.showProDialog();
        UserRetrofit.builder()
                .removeMember(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BasicResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BasicResultBean> bean) {
                        mContext.dismissProDialog();
                        if (bean != null) {
                            if (SUCCESS_RESPONSE.equals(bean.getRet_code())) {
                                ToastUtil.showLong("删除成功");
                                // The row at the captured position is removed from the local list
                                // only after the server confirms, and the adapter is refreshed.
                                oftenMemberList.remove(position);
                                lvAdapter.setData(oftenMemberList);
                                // If the row was checked when deletion started, its member also
                                // leaves the selection, so the chips and count stay consistent.
                                if (checked){
                                    removeMemberList(member_id);
                                }
                            } else if (TOKEN_RESPONSE.equals(bean.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(bean.getRet_msg());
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
    //根据字母索引获取联系人位置
    private int getScrollTo(String position) {
        //获取联系人位置
        int i = 0;
        // Walks Letters in step with allList, adding each earlier group's size, so the count
        // reached at the matching letter is the flat index of that letter's first employee. It
        // expects Letters and allList to be set and of equal length.
        for (int j = 0; j < Letters.size(); j++) {
            if (position.equals(Letters.get(j))) {
                return i;
            }
            i += allList.get(j).size();
        }
        // A letter not in Letters yields 0, which the caller treats as no jump.
        return 0;
    }
    private void updateViewElv(int pos) {
        int position = pos - elv.getFirstVisiblePosition();
        if (position >= 0) {
            View view = elv.getChildAt(position);
            elvAdapter.updateView(view, pos);
        }
    }

    /**
     * Converts an adapter index into an index among lv's visible child views, and skips rows above
     * the first visible one. For example, first visible row 3 and pos 5 give child 2.
     */
    private void updateViewLv(int pos) {
        int position = pos - lv.getFirstVisiblePosition();
        if (position >= 0) {
            View view = lv.getChildAt(position);
            lvAdapter.updateView(view, pos);
        }
    }
    /**
     * Collapses the employee list to one placeholder row and shows the inline frequent title and
     * divider again.
     */
    private void closeTreeMember(){
        oftenMemberTv.setVisibility(View.VISIBLE);
        findViewById(R.id.view1).setVisibility(View.VISIBLE);
        // This local list shadows the field, so the childrenList field and its check states stay
        // intact for when the list is expanded again.
        List<MemberListResultBean.TripDepartmentEmployeesBean> childrenList = new ArrayList<>();
        MemberListResultBean.TripDepartmentEmployeesBean memberBean = new MemberListResultBean.TripDepartmentEmployeesBean();
        memberBean.setCertification_type("A");
        memberBean.setMember_name("");
        memberBean.setApproval_id("1");
        childrenList.add(memberBean);
        elvAdapter.setData(childrenList);
    }

    /**
     * Runs on the main thread for each String posted on the event bus; the string is a member id
     * to reload with and auto-select.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getString(String member_id) {
        getMemberList(member_id);
    }
}
