/*
 * Lets the user search company members by keyword and add them to a passenger selection, capped at
 * a size the caller passes in. The caller sends the current selection as a serializable
 * MemberListBean. The activity edits that bean's member list and hands the same bean back under
 * the "search" extra when it finishes. Typing runs searchMemberList, which marks each result
 * checked if it is already selected. Tapping a result goes through onItemClickListener into
 * addMemberList or removeMemberList, and tapping a selected chip goes through chooseRemove.
 * Selected members are saved to a search history that is shown while the field is empty.
 */
package com.dalmeren.businesstravel.activity.member;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.adapter.EditMemberListAdapter;
import com.dalmeren.businesstravel.adapter.SearchHistoryAdapter;
import com.dalmeren.businesstravel.adapter.SearchMemberListAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.request.MemberRequestBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.bean.respone.SearchMemberResultBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.fragment.CommonDialogFragment;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.AppUtil;
import com.dalmeren.businesstravel.utils.SearchHistoryUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.jaychang.st.SimpleText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchMemberActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backIv;
    private TextView confirmTv;
    private TextView totalNumTv;
    private TextView chooseNumTv;
    private LinearLayout historyLayout;
    private RecyclerView historyRv;
    private EditText searchEt;
    private ListView searchRv;
    private LinearLayout addLayout;

    /**
     * Sent as is_private on every search request.
     */
    private boolean isPersonal;
    /**
     * Upper limit on selected members, from the "size" extra with a default of 5. It is checked
     * both when a result is tapped and when the add button is pressed.
     */
    private int personSize;
    private EditMemberListAdapter chooseAdapter;
    private SearchMemberListAdapter searchAdapter;
    private SearchHistoryAdapter historyAdapter;
    /**
     * Working selection shared with chooseAdapter. The same list object is set back on
     * memberListBean before each result is returned.
     */
    private List<MemberListBean.MemberBean> memberBeans;
    /**
     * Latest accepted search results. onItemClickListener indexes this list by row position, so it
     * must be the list last given to searchAdapter.
     */
    private List<SearchMemberResultBean.PassengerResultsBean> beans;
    private List<String> historyList = new ArrayList<>();
    private MemberListBean memberListBean;
    private String ids;
    /**
     * Never null once initView has run. "examine" switches the request to scope 1, and any other
     * value is sent as business_type.
     */
    private String from;

    /**
     * Only the value "hotel" matters: it changes the wording of the limit toast.
     */
    private String chooseSource = "";

    @Override
    public void initToolBar() {
        mCommonToolbar.setVisibility(View.GONE);
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_search_member;
    }

    @Override
    public void initView() {
        if(getIntent().hasExtra("hotel_choose_source")){
            chooseSource = getIntent().getStringExtra("hotel_choose_source");
        }

        personSize = getIntent().getIntExtra("size", 5);
        isPersonal = getIntent().getBooleanExtra("personal", false);
        ids = getIntent().getStringExtra("ids");
        backIv = findViewById(com.nortenex.niubi.R.id.back_iv);
        confirmTv = findViewById(R.id.confirm_tv);
        chooseNumTv = findViewById(R.id.choose_num_tv);
        totalNumTv = findViewById(R.id.total_tv);
        // The extra must be present, because its member list is read straight away.
        memberListBean = (MemberListBean) getIntent().getSerializableExtra("member_choose");
        memberBeans = memberListBean.getMemberBeans();

        RecyclerView chooseRv = findViewById(R.id.choose_rv);
        chooseRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        // A null list is replaced with an empty one so the size checks and adds below work.
        // memberListBean still holds null until setMemberBeans is called.
        if (memberBeans == null) {
            memberBeans = new ArrayList<>();
        }
        // The confirm styling appears only when the selection starts non-empty. removeMemberList
        // switches back to the cancel styling once the selection is emptied again.
        if (memberBeans.size() > 0) {
            confirmTv.setText(R.string.confirm);
            confirmTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_208cff));
        }
        chooseAdapter = new EditMemberListAdapter(memberBeans);
        chooseRv.setAdapter(chooseAdapter);
        // Removing a chip also unchecks the matching search result, through chooseRemove.
        chooseAdapter.setOnItemClickListener((adapter, view, position) -> {
            chooseRemove(chooseAdapter.getItem(position).getMemberId());
        });
        // Together with the next line this shows the count over the limit, e.g. "3" then "/5）".
        chooseNumTv.setText("" + memberBeans.size());
        totalNumTv.setText("/" + personSize + "）");

        historyLayout = findViewById(com.nortenex.niubi.R.id.history_layout);
        historyRv = findViewById(R.id.history_rv);
        searchEt = findViewById(com.nortenex.niubi.R.id.search_et);
        // Focus and the soft keyboard are requested from the view's queue 300 ms later, not during
        // initView itself.
        searchEt.postDelayed(() -> {
            searchEt.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchEt, 0);
        }, 300);

        searchRv = findViewById(R.id.search_rv);
        searchAdapter = new SearchMemberListAdapter(mContext);
        searchRv.setAdapter(searchAdapter);

        addLayout = (LinearLayout) findViewById(R.id.add_layout);
        // If OUT_RESERVATION is "1", a dialog shows the service phone number, and tapping the
        // number calls it. Otherwise, while below the limit, the selection is returned with result
        // code 2, which differs from the RESULT_OK used by back and confirm. At the limit a dialog
        // explains the cap. Example: with personSize 5, four selected members return, five show
        // the dialog.
        findViewById(R.id.add_btn).setOnClickListener(v -> {
            if ("1".equals(AppConfig.OUT_RESERVATION)) {
                new CommonDialogFragment.Builder()
                        .simpleTextMessage(SimpleText.from("您没有组外预订权限，若给外部人员预订请联系公司管理员。如有疑问请联系客服：" +
                                AppConfig.SERVICE_TEL_PHONE).all(AppConfig.SERVICE_TEL_PHONE)
                                .textColor(R.color.color_208cff)).setTextOnclick(() -> {
                                    AppUtil.callPhone(mContext, AppConfig.SERVICE_TEL_PHONE);
                                    return null;
                                }
                            )
                        .setPositiveButton(getString(R.string.i_konw),
                                R.drawable.bg_208cff_6_shape,
                                R.color.white,
                                () -> null)
                        .build().show(getSupportFragmentManager(), "dialog");
            } else {
                if (memberBeans.size() < personSize) {
                    memberListBean.setMemberBeans(memberBeans);
                    Intent intent = new Intent();
                    intent.putExtra("search", memberListBean);
                    setResult(2, intent);
                    finish();
                } else {
                    new CommonDialogFragment.Builder()
                            .header("温馨提示")
                            .message("一个订单最多只能添加" + personSize + "个出行人,当前人数已达上限，若要继续为其他人预订，请分开预订。")
                            .setPositiveButton(getString(R.string.i_konw),
                                    R.drawable.bg_208cff_6_shape,
                                    R.color.white,
                                    () -> null)
                            .build().show(getSupportFragmentManager(), "dialog");
                }
            }
        });
        from = getIntent().getStringExtra("page_from");
        if (from == null) {
            from = "";
        }
        // Both calls use views found above, such as searchEt and historyRv, so they must run after
        // the lookups.
        initListener();
        initHistory();
    }

    private void initListener() {
        backIv.setOnClickListener(this::onClick);
        confirmTv.setOnClickListener(this::onClick);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text brings history back and hides the results and the add layout. Any
                // other text sends one request per edit; replies that are out of date are dropped
                // in onSuccess.
                if (TextUtils.isEmpty(editable.toString())) {
                    historyLayout.setVisibility(View.VISIBLE);
                    searchRv.setVisibility(View.GONE);
                    addLayout.setVisibility(View.GONE);
                } else {
                    historyLayout.setVisibility(View.GONE);
                    searchRv.setVisibility(View.VISIBLE);
                    searchMemberList(editable.toString());
                }
            }
        });
        // The search key re-runs the search for the current non-empty text. Returning false lets
        // the default editor-action handling continue.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                historyLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                    searchMemberList(searchEt.getText().toString());
                }
            }
            return false;
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back and confirm both return the edited selection with RESULT_OK, so going back keeps
        // changes made here.
        if(id == com.nortenex.niubi.R.id.back_iv || id == R.id.confirm_tv){
            memberListBean.setMemberBeans(memberBeans);
            Intent intent = new Intent();
            intent.putExtra("search", memberListBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void initHistory() {
        // Reads the same key that addMemberList writes to.
        historyList = SearchHistoryUtils.getSearchHistory("history_member_search");

        historyAdapter = new SearchHistoryAdapter(R.layout.item_member_history, historyList);
        // Lays chips out in two rows that scroll horizontally.
        historyRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
        historyRv.setAdapter(historyAdapter);
        // History entries are stored as "name-department"; search by the name part
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            searchEt.setText(historyList.get(position).split("-")[0]);
        });
    }

    private void searchMemberList(String keyWord) {
        MemberRequestBean bean = new MemberRequestBean();
        bean.setMember_id(UserManager.getUserId());
        bean.setKey_word(keyWord);
        bean.setIs_private(isPersonal);
        // The request body is built from the UserManager user id, the keyword, the private flag
        // and either scope or business_type, then serialised to JSON with Gson.
        if (from.equals("examine")) {
            bean.setScope("1");
        } else {
            bean.setBusiness_type(from);
        }
        String json = new Gson().toJson(bean);
        UserRetrofit.builder().searchMemberList(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<SearchMemberResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<SearchMemberResultBean> bean) {
                        // Replies whose keyword no longer matches the field are ignored, so a slow
                        // earlier reply can't overwrite newer results. Example: the user types
                        // "zh" then "zha"; if the reply for "zh" arrives last, it is dropped.
                        if (!keyWord.equals(searchEt.getText().toString())) {
                            return;
                        }
                        if (null != bean) {
                            if (SUCCESS_RESPONSE.equals(bean.getRet_code())) {
                                beans = bean.getData().getPassenger_results();
                                // An empty or missing result list clears the adapter and shows the
                                // add layout, which offers returning with result code 2.
                                if (beans == null || beans.size() == 0) {
                                    ToastUtil.showLong("无搜索结果");
                                    searchAdapter.setData(new ArrayList<>());
                                    addLayout.setVisibility(View.VISIBLE);
                                } else {
                                    addLayout.setVisibility(View.GONE);
                                    // Checked flags are set before setData, so rows the user
                                    // already picked display as selected.
                                    for (int i = 0; i < beans.size(); i++) {
                                        // A result starts checked when its member id matches a
                                        // member in the current selection.
                                        for (MemberListBean.MemberBean m : memberBeans) {
                                            if (TextUtils.equals(m.getMemberId(), beans.get(i).getMember_id())) {
                                                beans.get(i).setChecked(true);
                                                break;
                                            }
                                        }
                                    }
                                    searchAdapter.setData(beans);
                                    // The row listener is attached only once non-empty results
                                    // exist.
                                    searchRv.setOnItemClickListener(onItemClickListener);
                                }
                            } else if (TOKEN_RESPONSE.equals(bean.getRet_code())) {
                                // The token response code sends the user to Login() and leaves the
                                // list unchanged.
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

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row position indexes beans, which matches the adapter because setData was given
            // that list.
            SearchMemberResultBean.PassengerResultsBean bean = beans.get(position);
            // Audited results can't be selected. An audit_description of "1" shows the
            // needs-approval message; any other value shows the no-authority message.
            if (bean.isAudit()) {
                if (bean.getAudit_description().equals("1")) {
                    ToastUtil.showLong(getString(R.string.member_need_examine));
                } else {
                    ToastUtil.showLong(getString(R.string.no_reserve_authority));
                }
                return;
            }
            // The flag is flipped first and flipped back if the limit blocks the add. Example:
            // with personSize 5 and five selected, tapping an unchecked row reverts it and shows a
            // toast.
            boolean checked = bean.isChecked();
            bean.setChecked(!checked);
            if(!checked){
                if (memberBeans.size() >= personSize) {
                    bean.setChecked(checked);
                    if("hotel".equals(chooseSource)){
                        ToastUtil.showShort("最多可以添加" + personSize + "个入住人");
                    }else{
                        ToastUtil.showLong("最多可以添加" + personSize + "个出行人");
                    }
                    return;
                }

                // Copies the result's fields into a selection entry. Department comes from
                // trip_department_name.
                MemberListBean.MemberBean memberBean = new MemberListBean.MemberBean();
                memberBean.setMemberId(bean.getMember_id());
                memberBean.setName(bean.getMember_name());
                memberBean.setCertification_type(bean.getCertification_type());
                memberBean.setCertification_number(bean.getCertification_number());
                memberBean.setMember_english_name(bean.getMember_english_name());
                memberBean.setDepartment(bean.getTrip_department_name());
                memberBean.setOut_reservation(bean.getOut_reservation());
                memberBean.setAudit_description(bean.getAudit_description());
                memberBean.setCost_name(bean.getCost_name());
                memberBean.setCost_center_id(bean.getCost_center_id());
                memberBean.setCommon_passenger_uuid(bean.getCommon_passenger_uuid());
                addMemberList(memberBean);
            }else{
                removeMemberList(bean.getMember_id());
            }
            // Re-binds the whole list so the toggled checkbox redraws.
            searchAdapter.setData(beans);
        }
    };

    /**
     * Any entry with the same member id is removed first, so re-adding replaces it rather than
     * duplicating. The new entry always goes to the end.
     */
    private void addMemberList(MemberListBean.MemberBean memberBean) {
        for (MemberListBean.MemberBean bean : memberBeans) {
            if (TextUtils.equals(bean.getMemberId(), memberBean.getMemberId())) {
                // Breaking right after remove means only one matching entry is removed, and the
                // loop never continues over the changed list.
                memberBeans.remove(bean);
                break;
            }
        }
        memberBeans.add(memberBean);
        memberListBean.setMemberBeans(memberBeans);
        chooseAdapter.setNewData(memberBeans);
        chooseNumTv.setText("" + memberBeans.size());
        confirmTv.setText(R.string.confirm);
        confirmTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_208cff));

        // History is written for every selected member on each add, not just the new one. Each
        // entry is "name-department", with a fixed label used as the department when none is set.
        // initHistory splits on "-" to get the name back.
        for (MemberListBean.MemberBean bean : memberBeans) {
            if (TextUtils.isEmpty(bean.getDepartment())) {
                SearchHistoryUtils.saveSearchHistory("history_member_search", bean.getName() + "-" + "组外");
            } else {
                SearchHistoryUtils.saveSearchHistory("history_member_search", bean.getName() + "-" + bean.getDepartment());
            }
        }
    }

    /**
     * Removes only the first entry with this id. With no match the list is unchanged, but the
     * chips and count are still refreshed.
     */
    private void removeMemberList(String memberId) {
        for (MemberListBean.MemberBean bean : memberBeans) {
            if (TextUtils.equals(memberId, bean.getMemberId())) {
                memberBeans.remove(bean);
                break;
            }
        }
        memberListBean.setMemberBeans(memberBeans);
        chooseAdapter.setNewData(memberBeans);
        chooseNumTv.setText("" + memberBeans.size());
        // An empty selection turns the button back to cancel styling. It returns the same way
        // either way.
        if (memberBeans.isEmpty()) {
            confirmTv.setText(R.string.cancel);
            confirmTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_658AB1));
        }
    }

    /**
     * Used for chip taps. It also unchecks the matching row in the results currently shown, if
     * any.
     */
    private void chooseRemove(String memberId) {
        removeMemberList(memberId);

        List<SearchMemberResultBean.PassengerResultsBean> results = searchAdapter.getData();
        // With no results on screen there is nothing to uncheck, so only the selection changes.
        if (results == null || results.size() <= 0) {
            return;
        }

        for (int i = 0; i < results.size(); i++) {
            // Only the first result with this id is unchecked.
            if (results.get(i).getMember_id().equals(memberId)) {
                results.get(i).setChecked(false);
                break;
            }
        }
        searchAdapter.setData(results);
    }
}
