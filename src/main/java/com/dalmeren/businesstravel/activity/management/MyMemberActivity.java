/*
 * Shows the user's frequent travellers, lets the user filter them by name, and opens
 * AddMemberActivity to add a traveller or edit an existing one. initView binds the views and click
 * handlers, then calls getMemberList. That request sends the user id with is_private set to false.
 * On success it stores the result in oftenMemberList and reinstalls the edit and search listeners.
 * initMemberList and searchByInput both read that shared field and give the adapter either the
 * full list or a filtered copy. Returning RESULT_OK under ADD_MEMBER_REQ triggers a fresh load.
 */
package com.dalmeren.businesstravel.activity.management;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.activity.member.AddMemberActivity;
import com.dalmeren.businesstravel.adapter.OftenMemberListAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.MemberRequestBean;
import com.dalmeren.businesstravel.bean.respone.MemberListResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.nortenex.niubi.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

//我的出行人
public class MyMemberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by the add button and the row edit action, so a successful return from either reloads
     * the list.
     */
    private static final int ADD_MEMBER_REQ = 2;
    private TextView addMemberTv, nullTv;
    private ImageView backIv;
    private EditText searchEt;
    private OftenMemberListAdapter lvAdapter;
    /**
     * Full list from the last successful load; search always filters this, never the adapter's
     * current rows.
     */
    private List<MemberListResultBean.CommonPassengerBookInfosBean> oftenMemberList;
    /**
     * Kept so the previous watcher can be removed before a reload adds a new one; otherwise each
     * reload would stack another watcher and run the search once per watcher.
     */
    private TextWatcher searchWatcher;

    @Override
    protected int getContentResId() {
        return com.dalmeren.businesstravel.R.layout.activity_my_member;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed return leaves the current list and any active filter untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == ADD_MEMBER_REQ) {
                //需要更新列表
                getMemberList();
            }
        }
    }

    @Override
    public void initToolBar() {
        // The shared toolbar is hidden; this layout supplies its own back_iv button instead.
        mCommonToolbar.setVisibility(View.GONE);
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    public void initView() {
        backIv = (ImageView) findViewById(R.id.back_iv);
        addMemberTv = (TextView) findViewById(com.dalmeren.businesstravel.R.id.add_member_tv);
        nullTv = (TextView) findViewById(R.id.null_tv);
        searchEt = (EditText) findViewById(R.id.search_et);
        ListView lv = (ListView) findViewById(com.dalmeren.businesstravel.R.id.lv);
        lvAdapter = new OftenMemberListAdapter(mContext);
        lvAdapter.setType(2);
        lv.setAdapter(lvAdapter);

        // Click listeners are wired before the first load; the edit and search listeners are wired
        // only after data arrives.
        initListener();
        getMemberList();
    }

    private void initListener() {
        backIv.setOnClickListener(this);
        addMemberTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.dalmeren.businesstravel.R.id.add_member_tv) {
            Intent intent = new Intent(mContext, AddMemberActivity.class);
            startActivityForResult(intent, ADD_MEMBER_REQ);
        } else if (id == R.id.back_iv) {
            finish();
        }
    }

    private void getMemberList() {
        MemberRequestBean requestBean = new MemberRequestBean();
        requestBean.setContact_member_id(UserManager.getUserId());
        requestBean.setIs_private(false);

        String body = new Gson().toJson(requestBean);

        mContext.showProDialog();
        UserRetrofit.builder()
                .getMemberListNew(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<MemberListResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<MemberListResultBean> bean) {
                        mContext.dismissProDialog();
                        if (SUCCESS_RESPONSE.equals(bean.getRet_code())) {
                            oftenMemberList = bean.getData().getCommon_passenger_book_infos();
                            // The loop condition also guards a null list; each entry's loaded
                            // phone is copied into init_phone before the rows are shown.
                            for (int i = 0; oftenMemberList != null && i < oftenMemberList.size(); i++) {
                                oftenMemberList.get(i).setInit_phone(oftenMemberList.get(i).getMember_phone());
                            }
                            initMemberList();
                            // pos indexes the adapter's current data, which may be a filtered
                            // list, so it resolves the row actually on screen; only type 0 (edit)
                            // is handled and reuses ADD_MEMBER_REQ.
                            lvAdapter.setOnEditDeleteClickListener((pos, type) -> {
                                MemberListResultBean.CommonPassengerBookInfosBean bean1 = (MemberListResultBean.CommonPassengerBookInfosBean) lvAdapter.getData().get(pos);
                                if (type == 0) {
                                    Intent intent = new Intent(mContext, AddMemberActivity.class);
                                    intent.putExtra("data", bean1);
                                    startActivityForResult(intent, ADD_MEMBER_REQ);
                                }
                            });

                            // Drops the watcher from the previous load before adding a new one.
                            if (searchWatcher != null) {
                                searchEt.removeTextChangedListener(searchWatcher);
                            }
                            searchWatcher = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {
                                    // Clearing the field restores the full list; any other text
                                    // filters it on every edit.
                                    if (TextUtils.isEmpty(editable.toString())) {
                                        initMemberList();
                                    } else {
                                        searchByInput(editable.toString());
                                    }
                                }
                            };
                            searchEt.addTextChangedListener(searchWatcher);

                            // The keyboard's search action runs the same filter; returning false
                            // leaves the event unconsumed so default handling still happens.
                            searchEt.setOnEditorActionListener((textView, i, keyEvent) -> {
                                if (i == EditorInfo.IME_ACTION_SEARCH) {
                                    searchByInput(textView.getText().toString());
                                }
                                return false;
                            });
                        } else if (TOKEN_RESPONSE.equals(bean.getRet_code())) {
                            Login();
                        } else {
                            ToastUtil.showLong(bean.getRet_msg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    /**
     * Used after each load and whenever the search text becomes empty.
     */
    private void initMemberList() {
        // An empty or missing list shows the empty hint and clears the adapter's rows.
        if (oftenMemberList == null || oftenMemberList.size() == 0) {
            nullTv.setVisibility(View.VISIBLE);
            lvAdapter.setData(new ArrayList<>());
            return;
        }
        nullTv.setVisibility(View.GONE);
        lvAdapter.setData(oftenMemberList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void searchByInput(String input) {
        // Before any data is loaded, search does nothing, so no "no results" toast appears.
        if (oftenMemberList == null || oftenMemberList.size() == 0) {
            return;
        }

        // Matching is a case-sensitive contains on the upper-cased input, so "zhang" finds an
        // English name "ZHANG/SAN", because the slash is removed first to give "ZHANGSAN".
        input = input.toUpperCase();
        List<MemberListResultBean.CommonPassengerBookInfosBean> newData = new ArrayList<>();
        for (MemberListResultBean.CommonPassengerBookInfosBean bean : oftenMemberList) {
            // Null names are replaced with "" on the stored entries themselves, so the change
            // remains in oftenMemberList.
            if (bean.getMember_name() == null) {
                bean.setMember_name("");
            }
            if (bean.getMember_english_name() == null) {
                bean.setMember_english_name("");
            }
            if (bean.getMember_name().contains(input) || bean.getMember_english_name().replace("/", "").contains(input)) {
                newData.add(bean);
            }
        }

        // No match clears the rows and toasts, rather than leaving the previous results showing.
        if (newData.size() > 0) {
            lvAdapter.setData(newData);
        } else {
            lvAdapter.setData(new ArrayList<>());
            ToastUtil.showLong("无搜索结果");
        }
    }
}
