/*
 * Lists the signed-in member's departments and lets them pick one, following the same flow and
 * layout as the cost-center picker. initView sets the search hint, wires the search box and calls
 * getData, which posts the member id as JSON to the department endpoint on an IO thread and
 * handles the reply on the main thread. The reply holds departments in groups; they are flattened
 * into centersBeanList, which initData shows whole and searchByInput filters by name. Picking a
 * row returns the department's name and id under the extras cost_name and cost_id, so callers read
 * both pickers the same way.
 */
package com.dalmeren.businesstravel.activity.member;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.adapter.DepartmentListAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.BasicRequestBean;
import com.dalmeren.businesstravel.bean.respone.DepartmentListResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChooseDepartmentActivity extends BaseActivity {
    private DepartmentListAdapter adapter;
    /**
     * Flat list of every department from all groups; null until the first successful reply, which
     * is why initData and searchByInput return early.
     */
    private List<DepartmentListResultBean.DepartmentsBean> centersBeanList;
    private TextView nullTv;
    private RecyclerView recyclerView;
    private EditText searchEt;

    @Override
    public void initToolBar() {
        this.mCommonToolbar.setCenterTitle("选择部门");
        this.mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        this.mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        this.mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);
        StatusBarUtil.setTransparent(this.mContext);
        StatusBarUtil.setLightMode(this.mContext);
    }

    @Override
    public void initView() {
        this.searchEt = (EditText) findViewById(com.nortenex.niubi.R.id.search_et);
        this.searchEt.setHint("请输入部门");
        this.searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box brings back the full list; any other text reruns the filter after
                // every edit.
                if (TextUtils.isEmpty(s.toString())) {
                    ChooseDepartmentActivity.this.initData();
                } else {
                    ChooseDepartmentActivity.this.searchByInput(s.toString());
                }
            }
        });
        this.searchEt.setOnEditorActionListener((v, actionId, event) -> {
            // 3 is the keyboard's search action
            if (actionId == 3) {
                searchByInput(v.getText().toString());
            }
            // False leaves the keyboard's own handling of the search action in place.
            return false;
        });
        this.recyclerView = (RecyclerView) findViewById(com.nortenex.niubi.R.id.rv);
        this.nullTv = (TextView) findViewById(com.nortenex.niubi.R.id.null_tv);
        getData();
    }

    private void getData() {
        BasicRequestBean requestBean = new BasicRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        String json = new Gson().toJson(requestBean);
        this.mContext.showProDialog();
        UserRetrofit.builder().getDepartmentList(json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<DepartmentListResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<DepartmentListResultBean> response) {
                ChooseDepartmentActivity.this.mContext.dismissProDialog();
                if (response != null) {
                    if (BaseActivity.SUCCESS_RESPONSE.equals(response.getRet_code())) {
                        // The empty-state text appears for a null or empty list; initData will
                        // then return early and leave the list hidden.
                        if (response.getData().getDepartments() == null || response.getData().getDepartments().size() == 0) {
                            ChooseDepartmentActivity.this.nullTv.setVisibility(0);
                        }
                        // Rebuilt on every reply so nothing carries over; groups [A, B] and [C]
                        // end up as A, B, C, and the loop condition also copes with a null
                        // department list.
                        ChooseDepartmentActivity.this.centersBeanList = new ArrayList<>();
                        // each entry holds a group of departments, flattened into one list
                        for (int i = 0; response.getData().getDepartments() != null && i < response.getData().getDepartments().size(); i++) {
                            ChooseDepartmentActivity.this.centersBeanList.addAll((Collection) response.getData().getDepartments().get(i));
                        }
                        ChooseDepartmentActivity.this.initData();
                        return;
                    } else if (BaseActivity.TOKEN_RESPONSE.equals(response.getRet_code())) {
                        // A session error sends the member to log in.
                        ChooseDepartmentActivity.this.Login();
                        return;
                    } else {
                        // Other error codes disable searching, since there is nothing to search,
                        // and show the server's message.
                        ChooseDepartmentActivity.this.searchEt.setEnabled(false);
                        ToastUtil.showLong(response.getRet_msg());
                        return;
                    }
                }
                // Only a null reply reaches here.
                ChooseDepartmentActivity.this.searchEt.setEnabled(false);
                ToastUtil.showShort("服务端异常，请稍后再试");
            }

            @Override
            protected void onFailure(Throwable e) {
                // A failed request also disables the search box before the shared error handling
                // runs.
                ChooseDepartmentActivity.this.searchEt.setEnabled(false);
                ChooseDepartmentActivity.this.error(e);
            }
        });
    }

    private void initData() {
        if (this.centersBeanList == null || this.centersBeanList.size() == 0) {
            return;
        }
        this.adapter = new DepartmentListAdapter(this.centersBeanList);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setVisibility(0);
        // Row positions index the full list, which is the list this adapter was built from.
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("cost_name", ((DepartmentListResultBean.DepartmentsBean) ChooseDepartmentActivity.this.centersBeanList.get(position)).getDepartment_name());
                intent.putExtra("cost_id", ((DepartmentListResultBean.DepartmentsBean) ChooseDepartmentActivity.this.centersBeanList.get(position)).getId());
                // -1 is RESULT_OK; the screen closes right after so the caller receives the pick.
                ChooseDepartmentActivity.this.setResult(-1, intent);
                ChooseDepartmentActivity.this.finish();
            }
        });
    }

    private void searchByInput(String s) {
        if (this.centersBeanList == null || this.centersBeanList.size() == 0) {
            return;
        }
        // Hidden up front; if nothing matches it is not shown again below.
        this.recyclerView.setVisibility(8);
        final List<DepartmentListResultBean.DepartmentsBean> guessList = new ArrayList<>();
        for (DepartmentListResultBean.DepartmentsBean centersBean : this.centersBeanList) {
            // Case-sensitive substring test on the department name: with Finance and Finance Ops
            // loaded, Fin keeps both and fin keeps neither.
            if (centersBean.getDepartment_name().contains(s)) {
                guessList.add(centersBean);
            }
        }
        if (guessList.size() > 0) {
            this.adapter = new DepartmentListAdapter(guessList);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.setVisibility(0);
            // This listener reads guessList because positions now count rows of the filtered list.
            this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent();
                    intent.putExtra("cost_name", ((DepartmentListResultBean.DepartmentsBean) guessList.get(position)).getDepartment_name());
                    intent.putExtra("cost_id", ((DepartmentListResultBean.DepartmentsBean) guessList.get(position)).getId());
                    ChooseDepartmentActivity.this.setResult(-1, intent);
                    ChooseDepartmentActivity.this.finish();
                }
            });
            return;
        }
        // No match gives only a toast, the list having been hidden above; the full list is kept
        // for the next search.
        ToastUtil.showLong("无搜索结果");
    }

    @Override
    protected int getContentResId() {
        // Reuses the cost-center layout, so the view ids looked up in initView must exist in it.
        return R.layout.activity_choose_cost_center;
    }
}
