/*
 * Shows a paged, searchable list of approval orders and lets the user act on each one. initView
 * reads the list mode and optional status filter from the arguments, wires pull-to-refresh,
 * load-more and the search box, and loads the first page. getOrderList posts a JSON query for the
 * current page, appends the rows to the shared listBeans and advances page. Item buttons open a
 * confirm dialog or the reject screen, whose result comes back through onActivityResult.
 * examineMyDeal and examineWaitDeal send the chosen action and, on success, call autoRefresh to
 * reload from page 1; an "EXAMINE_STATUS" local broadcast triggers the same reload.
 */
package com.dalmeren.businesstravel.fragment.examine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.examine.ExamineDetailActivity;
import com.dalmeren.businesstravel.activity.examine.ExamineRejectActivity;
import com.dalmeren.businesstravel.adapter.MyExamineListAdapter;
import com.dalmeren.businesstravel.base.BaseFragment;
import com.dalmeren.businesstravel.bean.ExamineDealRequestBean;
import com.dalmeren.businesstravel.bean.request.ExamineDealListRequestBean;
import com.dalmeren.businesstravel.bean.respone.BasicResultBean;
import com.dalmeren.businesstravel.bean.respone.ExamineDealListResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.AppUtil;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ExamineListFragment extends BaseFragment {
    TextView nullTv;
    RecyclerView rv;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * List mode, overwritten from the arguments in initView. "0" means orders the user started,
     * per the comments below; any other value is handled as the list waiting for the user's
     * approval.
     */
    String approval_order_flag = "0";
    /**
     * 1-based page index sent with the next query. Every fresh query resets it to 1, and only a
     * successful non-empty response increments it, so a failed or token-expired load asks for the
     * same page again.
     */
    int page = 1;
    /**
     * Page size sent with each query. With 20, page 3 covers rows 41–60.
     */
    private int limit = 20;
    MyExamineListAdapter adapter;
    /**
     * Rows from every page loaded so far. Each reset replaces it with a new list, and the adapter
     * is rebuilt on page 1 so that it wraps the new list.
     */
    List<ExamineDealListResultBean.ApprovalOrderListBean> listBeans;
    private EditText searchEt;
    /**
     * Set when a row's reject button is tapped and read back in onActivityResult once the reject
     * screen returns.
     */
    String mHandleId;//审批id
    /**
     * Optional status filter from the arguments. It is sent only when non-empty, so null or ""
     * means no status filter.
     */
    private String approval_status = "";


    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the startActivityForResult call made by the reject button. The
        // reason comes back in the "str" extra and is shown for confirmation before it is sent
        // with status "4", which means reject.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            //驳回
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("确认驳回？\n" +
                    "驳回原因：" + data.getStringExtra("str"));
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", (dialogInterface, i) -> examineWaitDeal(mHandleId, "4", data.getStringExtra("str")));
            builder.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_plane_order, null);
        smartRefreshLayout = (SmartRefreshLayout) v.findViewById(R.id.smartrefreshlayout);
        rv = (RecyclerView) v.findViewById(com.nortenex.niubi.R.id.rv);
        listBeans = new ArrayList<>();
        nullTv = (TextView) v.findViewById(com.nortenex.niubi.R.id.null_tv);

        searchEt = v.findViewById(com.nortenex.niubi.R.id.search_et);
        searchEt.setHint("输入审批单号/出行人/城市名称");

        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("EXAMINE_STATUS");
        // Any local broadcast with action "EXAMINE_STATUS" reaches broadcastReceiver from here
        // until the matching unregister in onDestroy.
        AppUtil.getLocalBroadcastManager(mContext).registerReceiver(broadcastReceiver, intentFilter);
        return v;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // Expects arguments carrying "approval_order_flag", which is compared later with equals,
        // and optionally "approval_status".
        approval_order_flag = bundle.getString("approval_order_flag");
        approval_status = bundle.getString("approval_status");

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh starts over: it clears the no-more-data state, goes back to page
                // 1 with an empty list, and passes false so that the refresh header is the
                // indicator finished.
                smartRefreshLayout.setNoMoreData(false);
                page = 1;
                listBeans = new ArrayList<>();
                getOrderList(false, searchEt.getText().toString());
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Load-more does not reset anything. It asks for the current page with the current
                // search text and appends the result to listBeans.
                getOrderList(true, searchEt.getText().toString());
            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box reloads the unfiltered list from page 1. Typing non-empty text
                // sends no query until the keyboard search action.
                if (TextUtils.isEmpty(s.toString())) {
                    smartRefreshLayout.setNoMoreData(false);
                    page = 1;
                    listBeans = new ArrayList<>();
                    getOrderList(true, s.toString());
                }
            }
        });
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                smartRefreshLayout.setNoMoreData(false);
                page = 1;
                listBeans = new ArrayList<>();
                getOrderList(true, v.getText().toString());
            }
            // Returning false leaves the editor action unconsumed, so the default handling still
            // runs after the reload.
            return false;
        });
        // The first load uses an empty keyword and the page value set when the fragment was
        // created.
        getOrderList(true, "");
    }

    /**
     * isLoadMore only picks which indicator, footer or header, is finished when the call returns.
     * The request carries member id, list mode, optional status, keyword, page and page size. For
     * example, after two successful loads page is 3, so the next call asks for page_index 3.
     */
    private void getOrderList(boolean isLoadMore, String key) {
        ExamineDealListRequestBean requestBean = new ExamineDealListRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        requestBean.setApproval_order_flag(approval_order_flag);
        if (!TextUtils.isEmpty(approval_status)) {
            requestBean.setApproval_status(approval_status);
        }
        requestBean.setKey_word(key);
        requestBean.setPage_index(page);
        requestBean.setPage_size(limit);
        String json = new Gson().toJson(requestBean);
        showProDialog();
        UserRetrofit.builder()
                .getExamineDealList(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<ExamineDealListResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<ExamineDealListResultBean> data) {
                        dismissProDialog();
                        // The indicator that started this request is finished before the body is
                        // examined, so it stops even on error codes.
                        if (isLoadMore) {
                            smartRefreshLayout.finishLoadMore();
                        } else {
                            smartRefreshLayout.finishRefresh();
                        }
                        if (data != null) {
                            if (SUCCESS_RESPONSE.equals(data.getRet_code())) {
                                // A missing body or missing list ends paging. The empty-state text
                                // replaces the list only on the first page, so rows already shown
                                // from earlier pages stay visible.
                                if (data.getData() == null || (data.getData().getApproval_order_list() == null)) {
                                    smartRefreshLayout.setNoMoreData(true);
                                    if (page == 1) {
                                        rv.setVisibility(View.GONE);
                                        nullTv.setVisibility(View.VISIBLE);
                                    }
                                    return;
                                }
                                rv.setVisibility(View.VISIBLE);
                                nullTv.setVisibility(View.GONE);
                                // The local alias captures the list that is current when this
                                // response arrives. The click listeners below index into that same
                                // list object.
                                List<ExamineDealListResultBean.ApprovalOrderListBean> listBeans = ExamineListFragment.this.listBeans;
                                listBeans.addAll(data.getData().getApproval_order_list());
                                // Page 1 always arrives on a freshly reset list, so a new adapter
                                // wraps it. Later pages are appended to the list the adapter
                                // already holds and only need a notify.
                                if (page == 1) {
                                    adapter = new MyExamineListAdapter(listBeans);
                                    adapter.setFlag(approval_order_flag);
                                    rv.setLayoutManager(new LinearLayoutManager(mContext));
                                    rv.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                // Listeners are set again on every successful page, replacing the
                                // previous ones, so they always read the latest alias.
                                adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                                    Intent intent = new Intent(mContext,
                                            ExamineDetailActivity.class);
                                    intent.putExtra("id", listBeans.get(position).getApply_id());
                                    intent.putExtra("h_id", listBeans.get(position).getHandle_id());
                                    intent.putExtra("flag", approval_order_flag);
                                    startActivity(intent);
                                    // In the user's own orders, opening a row marks it read only
                                    // in the local row (read_status 1) and redraws the list. No
                                    // server call is made here.
                                    if (approval_order_flag.equals("0")) {
                                        listBeans.get(position).setRead_status(1);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                                adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
                                    int viewId = view.getId();
                                    if (viewId == R.id.btn_left) {
                                        //驳回，原因由驳回页返回
                                        Intent intent = new Intent(mContext, ExamineRejectActivity.class);
                                        startActivityForResult(intent, 0);
                                        // The handle id is kept in the field because the reject
                                        // reason only comes back later through onActivityResult.
                                        mHandleId = listBeans.get(position).getHandle_id();
                                    } else if (viewId == R.id.btn_right) {
                                        //按状态确认操作
                                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                        // The message is chosen by the same status tests as the
                                        // action at 248, so the confirm text matches the operation
                                        // sent. For example, status "3" in mode "0" shows the void
                                        // prompt and then sends Discard.
                                        if (TextUtils.equals(approval_order_flag, "0")) {
                                            if (listBeans.get(position).getApproval_status().equals("0")) {
                                                //草稿
                                                builder.setMessage("确认送审？");
                                            } else if (listBeans.get(position).getApproval_status().equals("3")) {
                                                //已驳回
                                                builder.setMessage("确认作废？");
                                            } else {
                                                builder.setMessage("确认撤回？");
                                            }

                                        } else {
                                            builder.setMessage("确认通过？");
                                        }
                                        builder.setNegativeButton("取消", null);
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // In approval mode the positive button always
                                                // approves, with status "3" and an empty remark.
                                                // Rejecting goes through the separate reject-screen
                                                // path.
                                                if (TextUtils.equals(approval_order_flag, ("0"))) {
                                                    //我发起的
                                                    if (listBeans.get(position).getApproval_status().equals("0")) {
                                                        //草稿
                                                        examineMyDeal(listBeans.get(position).getApply_id(), "Submit");
                                                    } else if (listBeans.get(position).getApproval_status().equals("3")) {
                                                        //已驳回
                                                        examineMyDeal(listBeans.get(position).getApply_id(), "Discard");
                                                    } else {
                                                        examineMyDeal(listBeans.get(position).getApply_id(), "Withdraw");
                                                    }
                                                } else {
                                                    //待我审
                                                    examineWaitDeal(listBeans.get(position).getHandle_id(), "3", "");
                                                }
                                            }
                                        });
                                        builder.show();
                                    }
                                });
                                // This is the only place page advances, and it runs after a
                                // non-empty page has been shown.
                                page++;
                            } else if (TOKEN_RESPONSE.equals(data.getRet_code())) {
                                // An expired token leads to Login() and leaves page and list
                                // untouched.
                                Login();
                            } else {
                                ToastUtil.showLong(data.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // On failure the indicator is still finished, and page and list stay as
                        // they were, so a later pull or load-more repeats the same page.
                        if (isLoadMore) {
                            smartRefreshLayout.finishLoadMore();
                        } else {
                            smartRefreshLayout.finishRefresh();
                        }
                        error(e);
                    }
                });
    }

    /**
     * 我的待处理动作
     *
     * @param apply_id         审核单Id
     * @param operation_type   操作选项  Withdraw：撤回 Submit：送审 Discard：作废
     */
    final void examineMyDeal(String apply_id, String operation_type) {
        // Sends the apply id with one of Submit, Withdraw or Discard, chosen from the row's status
        // by the confirm dialog.
        ExamineDealRequestBean requestBean = new ExamineDealRequestBean();
        requestBean.setApply_id(apply_id);
        requestBean.setOperation_type(operation_type);
        String json = new Gson().toJson(requestBean);
        showProDialog();
        UserRetrofit.builder()
                .examineMyDeal(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BasicResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BasicResultBean> data) {
                        dismissProDialog();
                        if (data != null) {
                            if (SUCCESS_RESPONSE.equals(data.getRet_code())) {
                                ToastUtil.showLong("操作成功");
                                // autoRefresh fires the OnRefreshListener set in initView, so the
                                // list reloads from page 1 with the current search text and shows
                                // the changed status.
                                smartRefreshLayout.autoRefresh();
                            } else if (TOKEN_RESPONSE.equals(data.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(data.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // A failed action leaves the list as it was. No refresh is attempted.
                        error(e);
                    }
                });
    }

    /**
     * 待我审批动作
     *
     * @param handle_id        审批Id
     * @param operation_type   审批状态  3：通过 4：驳回
     * @param handle_remark    操作备注
     */
    final void examineWaitDeal(String handle_id, String operation_type, String handle_remark) {
        // The reject reason from the reject screen arrives here as handle_remark. Approvals pass
        // an empty remark.
        ExamineDealRequestBean requestBean = new ExamineDealRequestBean();
        requestBean.setHandle_id(handle_id);
        // The 3/4 decision travels in the request's approval_status field, not in an
        // operation_type field.
        requestBean.setApproval_status(operation_type);
        requestBean.setHandle_remark(handle_remark);
        String json = new Gson().toJson(requestBean);
        showProDialog();
        UserRetrofit.builder()
                .examineWaitDeal(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BasicResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BasicResultBean> data) {
                        dismissProDialog();
                        if (data != null) {
                            if (SUCCESS_RESPONSE.equals(data.getRet_code())) {
                                ToastUtil.showLong("操作成功");
                                // As with examineMyDeal, success reloads from page 1 through the
                                // refresh listener, so the handled row shows its new state.
                                smartRefreshLayout.autoRefresh();
                            } else if (TOKEN_RESPONSE.equals(data.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(data.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // A failed approval leaves the list as it was.
                        error(e);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册广播
        AppUtil.getLocalBroadcastManager(mContext).unregisterReceiver(broadcastReceiver);
    }

    /**
     * 收到审批状态变化广播时刷新列表
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // The intent's contents are ignored: any matching broadcast triggers a full reload from
        // page 1 through the refresh listener.
        @Override
        public void onReceive(Context context, Intent intent) {
            //刷新界面
            smartRefreshLayout.autoRefresh();
        }
    };


}
