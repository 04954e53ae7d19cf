/*
 * Shows the signed-in member's cost centers in a list and lets them pick one, returning its name
 * and id to the caller. initView wires the search box and then calls getData, which sends the
 * member id as JSON to the cost-center endpoint on an IO thread and handles the reply on the main
 * thread. A successful reply fills centersBeanList, the one list shared by initData, which shows
 * it whole, and searchByInput, which shows a name filter over it. Tapping a row in either view
 * sets an OK result with the extras cost_name and cost_id and closes the screen.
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
import com.dalmeren.businesstravel.adapter.CostCenterListAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.BasicRequestBean;
import com.dalmeren.businesstravel.bean.respone.CostCenterResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChooseCostCenterActivity extends BaseActivity {
    /**
     * Replaced whenever the shown list changes: initData builds it from the full list,
     * searchByInput from a filtered copy.
     */
    private CostCenterListAdapter adapter;
    /**
     * Full list from the server, null until getData succeeds; initData and searchByInput both
     * return early while it is null or empty.
     */
    private List<CostCenterResultBean.CostCentersBean> centersBeanList;
    private TextView nullTv;
    private RecyclerView recyclerView;
    private EditText searchEt;

    @Override
    public void initToolBar() {
        this.mCommonToolbar.setCenterTitle("选择成本中心");
        this.mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        this.mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        this.mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);
        StatusBarUtil.setTransparent(this.mContext);
        StatusBarUtil.setLightMode(this.mContext);
    }

    @Override
    public void initView() {
        this.searchEt = (EditText) findViewById(com.nortenex.niubi.R.id.search_et);
        this.searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box restores the whole list, so deleting the text undoes a search;
                // any other text filters again on every edit.
                if (TextUtils.isEmpty(s.toString())) {
                    ChooseCostCenterActivity.this.initData();
                } else {
                    ChooseCostCenterActivity.this.searchByInput(s.toString());
                }
            }
        });
        this.searchEt.setOnEditorActionListener((v, actionId, event) -> {
            // 3 is the keyboard's search action
            if (actionId == 3) {
                searchByInput(v.getText().toString());
            }
            // Returning false lets the keyboard go on with its default handling of the action.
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
        // The callbacks below run on the main thread because of observeOn, so they can touch views
        // directly.
        UserRetrofit.builder().getCostCenterList(json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<CostCenterResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<CostCenterResultBean> response) {
                ChooseCostCenterActivity.this.mContext.dismissProDialog();
                if (response != null) {
                    if (BaseActivity.SUCCESS_RESPONSE.equals(response.getRet_code())) {
                        // A null list shows the empty-state text; the null is still stored below,
                        // and initData then returns early, leaving the list hidden.
                        if (response.getData().getCost_centers() == null) {
                            ChooseCostCenterActivity.this.nullTv.setVisibility(0);
                        }
                        ChooseCostCenterActivity.this.centersBeanList = response.getData().getCost_centers();
                        ChooseCostCenterActivity.this.initData();
                        return;
                    } else if (BaseActivity.TOKEN_RESPONSE.equals(response.getRet_code())) {
                        // A session error sends the member to log in instead of showing the list.
                        ChooseCostCenterActivity.this.Login();
                        return;
                    } else {
                        // On any other error code the search box is disabled, since there is no
                        // list to filter, and the server's message is shown.
                        ChooseCostCenterActivity.this.searchEt.setEnabled(false);
                        ToastUtil.showLong(response.getRet_msg());
                        return;
                    }
                }
                // Reached only when the reply itself is null.
                ChooseCostCenterActivity.this.searchEt.setEnabled(false);
                ToastUtil.showShort("服务端异常，请稍后再试");
            }

            @Override
            protected void onFailure(Throwable e) {
                ChooseCostCenterActivity.this.searchEt.setEnabled(false);
                ChooseCostCenterActivity.this.error(e);
            }
        });
    }

    private void initData() {
        if (this.centersBeanList == null || this.centersBeanList.size() == 0) {
            return;
        }
        this.adapter = new CostCenterListAdapter(this.centersBeanList);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setVisibility(0);
        // Positions index centersBeanList directly, which lines up because the adapter was built
        // from that same list.
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("cost_name", ((CostCenterResultBean.CostCentersBean) ChooseCostCenterActivity.this.centersBeanList.get(position)).getCost_center_name());
                intent.putExtra("cost_id", ((CostCenterResultBean.CostCentersBean) ChooseCostCenterActivity.this.centersBeanList.get(position)).getId());
                // -1 is RESULT_OK; the caller reads cost_name and cost_id from the returned
                // intent.
                ChooseCostCenterActivity.this.setResult(-1, intent);
                ChooseCostCenterActivity.this.finish();
            }
        });
    }

    private void searchByInput(String s) {
        if (this.centersBeanList == null || this.centersBeanList.size() == 0) {
            return;
        }
        // Hidden first so that it stays hidden when nothing matches.
        this.recyclerView.setVisibility(8);
        final List<CostCenterResultBean.CostCentersBean> guessList = new ArrayList<>();
        for (CostCenterResultBean.CostCentersBean centersBean : this.centersBeanList) {
            // Case-sensitive substring match on the name: with Sales, Sales East and R&D loaded,
            // the text Sales keeps the first two and HR keeps none.
            if (centersBean.getCost_center_name().contains(s)) {
                guessList.add(centersBean);
            }
        }
        if (guessList.size() > 0) {
            this.adapter = new CostCenterListAdapter(guessList);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.setVisibility(0);
            // The click handler reads guessList, not centersBeanList, because row positions now
            // count rows of the filtered copy.
            this.adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                Intent intent = new Intent();
                intent.putExtra("cost_name", ((CostCenterResultBean.CostCentersBean) guessList.get(position)).getCost_center_name());
                intent.putExtra("cost_id", ((CostCenterResultBean.CostCentersBean) guessList.get(position)).getId());
                setResult(-1, intent);
                finish();
            });
            return;
        }
        // No match: the list stays hidden and a toast reports no results, while centersBeanList is
        // left as it was for the next search.
        this.recyclerView.setVisibility(8);
        ToastUtil.showLong("无搜索结果");
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_choose_cost_center;
    }
}
