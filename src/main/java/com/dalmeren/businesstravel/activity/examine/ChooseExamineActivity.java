/*
 * Shows a list of approval applications fetched from the server, lets the user pick at most one,
 * and returns that pick to the caller. initView reads "type" and an optional preselected "id" from
 * the launching intent, then getExamineList posts a JSON request. On success the full list is kept
 * in beans and bound by initData, and setSelect re-checks the preselected entry. Search filters
 * beans locally in searchByInput, and tapping a result rebuilds the full list and selects that
 * entry by id. The selection lives in mSelect, mExamineId, mExamineName and mSelectBean, which the
 * confirm button returns as the "id", "name" and "data" extras.
 */
package com.dalmeren.businesstravel.activity.examine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dalmeren.businesstravel.adapter.ExamineListAdapter;
import com.dalmeren.businesstravel.base.BaseTransparentActivity;
import com.dalmeren.businesstravel.bean.request.ExamineRequestBean;
import com.dalmeren.businesstravel.bean.respone.ExamineResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.nortenex.niubi.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChooseExamineActivity extends BaseTransparentActivity implements View.OnClickListener {

    /**
     * Screen type from the intent; getExamineList maps 0, 1 and 2 to request business types.
     */
    private int mType = 0;
    /**
     * Index into beans (the full list, never the filtered one) of the last selected row; only
     * searchByInput sets it to -1.
     */
    private int mSelect;

    /**
     * -1 means nothing is selected; this is the value confirm returns as "id".
     */
    private int mExamineId;
    private String mExamineName;
    private ExamineResultBean.ApplyDetailsBean mSelectBean;

    private View outside;
    private TextView cancelTv;
    private TextView confirmTv;
    private TextView nullTv;
    private EditText searchEt;
    private RecyclerView rv;
    private ExamineListAdapter adapter;
    private LinearLayout loadLayout;
    private ImageView loadIv;

    /**
     * Full server list shared by initData, setSelect and searchByInput; search results hold the
     * same objects, so checked flags are shared between both lists.
     */
    private List<ExamineResultBean.ApplyDetailsBean> beans;

    @Override
    public void initView() {
        mType = getIntent().getIntExtra("type", 0);
        mExamineId = getIntent().getIntExtra("id", -1);
        outside = findViewById(R.id.outside);
        cancelTv = findViewById(com.dalmeren.businesstravel.R.id.cancel_tv);
        confirmTv = findViewById(com.dalmeren.businesstravel.R.id.confirm_tv);
        nullTv = findViewById(R.id.null_tv);
        searchEt = findViewById(R.id.search_et);
        // Search stays disabled until a non-empty list has arrived, because searchByInput iterates
        // beans, which is still null before that.
        searchEt.setEnabled(false);
        rv = findViewById(R.id.rv);
        loadLayout = findViewById(com.dalmeren.businesstravel.R.id.load_layout);
        loadIv = findViewById(com.dalmeren.businesstravel.R.id.load_iv);
        initListener();
        getExamineList();
    }

    private void initListener() {
        outside.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the search box rebinds the full list, replacing any filtered adapter.
                if (TextUtils.isEmpty(s.toString())) {
                    initData();
                }
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchByInput(v.getText().toString());
                }
                // Returning false leaves the editor's default handling of the action in place
                // after the search runs.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.dalmeren.businesstravel.R.id.cancel_tv) {
            finish();
        } else if (id == com.dalmeren.businesstravel.R.id.confirm_tv) {
            // The extras carry whatever the selection fields hold, so with nothing picked the
            // caller can receive -1 and a null bean.
            Intent intent = new Intent();
            intent.putExtra("id", mExamineId);
            intent.putExtra("name", mExamineName);
            intent.putExtra("data", mSelectBean);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.outside) {
            finish();
        }
    }

    private void getExamineList() {
        ExamineRequestBean requestBean = new ExamineRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        requestBean.setIs_domestic("1");
        // Maps screen type to business type as 0→1, 1→3, 2→2; any other type leaves business_type
        // unset.
        switch (mType) {
            case 0:
                requestBean.setBusiness_type(1);
                break;
            case 1:
                requestBean.setBusiness_type(3);
                break;
            case 2:
                requestBean.setBusiness_type(2);
                break;
        }

        Gson gson = new Gson();
        String param = gson.toJson(requestBean);
        showLoadAnim();
        UserRetrofit.builder().getExamineList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<ExamineResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<ExamineResultBean> response) {
                        hideLoad();
                        if (response != null) {
                            if (SUCCESS_RESPONSE.equals(response.getRet_code())) {
                                beans = response.getData().getApply_details();
                                if (beans != null && beans.size() > 0) {
                                    nullTv.setVisibility(View.GONE);
                                    initData();
                                    searchEt.setEnabled(true);
                                    // The preselected id can only be applied once the list is
                                    // loaded, since setSelect scans beans.
                                    if (mExamineId != -1) {
                                        setSelect(mExamineId);
                                    }
                                } else {
                                    nullTv.setVisibility(View.VISIBLE);
                                }

                            } else if (TOKEN_RESPONSE.equals(response.getRet_code())) {
                                // A token response code sends the user to the base activity's
                                // login flow instead of showing the list.
                                ChooseExamineActivity.this.Login();
                            } else {
                                ToastUtil.showLong(response.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        hideLoad();
                        // On a network failure the empty-state text is shown and the base activity
                        // handles the error.
                        nullTv.setVisibility(View.VISIBLE);
                        ChooseExamineActivity.this.error(e);
                    }
                });
    }

    /**
     * Builds a fresh adapter and layout manager over beans on every call, so it also serves to
     * discard a search-result adapter.
     */
    private void initData() {
        adapter = new ExamineListAdapter(beans);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);
        rv.setVisibility(View.VISIBLE);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap toggles the row; checking fills the three selection fields from the row,
                // unchecking resets them to -1, "" and null.
                boolean isSelect = beans.get(position).isChecked();
                beans.get(position).setChecked(!isSelect);
                if (!isSelect) {
                    mExamineId = beans.get(position).getApply_detail_id();
                    mExamineName = beans.get(position).getApproval_number();
                    mSelectBean = beans.get(position);
                } else {
                    mExamineId = -1;
                    mExamineName = "";
                    mSelectBean = null;
                }
                // Keeps at most one row checked: the previous row is unchecked only when a
                // different row is being checked. Example: tapping row 2 then row 5 unchecks 2 and
                // sets mSelect to 5; tapping 5 again unchecks it while mSelect stays 5.
                if (mSelect != -1 && mSelect != position && !isSelect) {
                    beans.get(mSelect).setChecked(false);
                }
                mSelect = position;
                ChooseExamineActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }


    private void searchByInput(String input) {
        // Any selection is dropped first, since positions in the filtered list will not line up
        // with mSelect's indexes into beans.
        if (mSelect != -1) {
            beans.get(mSelect).setChecked(false);
            mSelect = -1;
            mExamineId = -1;
            mExamineName = "";
            mSelectBean = null;
        }
        rv.setVisibility(View.GONE);
        final List<ExamineResultBean.ApplyDetailsBean> searchList = new ArrayList<>();
        for (ExamineResultBean.ApplyDetailsBean bean : beans) {
            // Checks, in order, approval number, departure or arrival city, then each approver's
            // member name, all as case-sensitive substrings; continue and break make sure each
            // bean is added at most once.
            if (bean.getApproval_number().contains(input)) {
                searchList.add(bean);
                continue;
            }
            if (bean.getDeparture_city_name().contains(input) || bean.getArrival_city_name().contains(input)) {
                searchList.add(bean);
                continue;
            }
            for (ExamineResultBean.ApplyDetailsBean.ApprovalPersonsBean personsBean : bean.getApproval_persons()) {
                if (personsBean.getMember_name().contains(input)) {
                    searchList.add(bean);
                    break;
                }
            }
        }
        if (searchList.size() > 0) {
            // Positions in this adapter index searchList, not beans.
            adapter = new ExamineListAdapter(searchList);
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            rv.setAdapter(adapter);
            rv.setVisibility(View.VISIBLE);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //收起软键盘
                    InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (im != null) {
                        im.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    // Rebinds the full list and then selects by id, so mSelect ends up as the
                    // row's position in beans rather than in searchList.
                    initData();
                    setSelect(searchList.get(position).getApply_detail_id());
                }
            });
        } else {
            // With no match the list stays hidden, because it was set to GONE above.
            ToastUtil.showLong("无搜索结果");
        }

    }

    /**
     * Linear scan for the first bean whose apply_detail_id equals id; it checks that row and fills
     * every selection field, without unchecking other rows. With a non-empty list and no match,
     * mExamineId ends at -1 while the name and bean keep their previous values.
     */
    private void setSelect(int id) {
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getApply_detail_id() == id) {
                beans.get(i).setChecked(true);
                mExamineName = beans.get(i).getApproval_number();
                mSelectBean = beans.get(i);
                mSelect = i;
                mExamineId = id;
                break;
            } else {
                mExamineId = -1;
            }
        }
    }

    private void showLoadAnim() {
        loadLayout.setVisibility(View.VISIBLE);
        // The loading image's drawable is cast to an AnimationDrawable and started as a frame
        // animation; hideLoad only hides the layout.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadIv.getDrawable();
        animationDrawable.start();
    }

    private void hideLoad() {
        loadLayout.setVisibility(View.GONE);
    }

    @Override
    protected int getContentResId() {
        return com.dalmeren.businesstravel.R.layout.activity_choose_examine;
    }
}
