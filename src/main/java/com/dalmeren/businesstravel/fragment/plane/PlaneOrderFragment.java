/*
 * Shows one tab of paged air ticket orders for the current member, filtered by an order status
 * taken from the fragment arguments, a select status and date ranges pushed in by the hosting list
 * activity, and an optional passenger-name search. Pull-to-refresh, a search submit, clearing the
 * search box and a local "plane_order_status_refresh" broadcast all reset page to 1 and start a
 * fresh list before calling getOrderList. Load-more just calls getOrderList with the current page.
 * getOrderList sends all filter fields as JSON, appends the rows to listBeans, and advances page
 * only when a page comes back with rows.
 */
package com.dalmeren.businesstravel.fragment.plane;

import android.content.BroadcastReceiver;
import android.content.Context;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.plane.PlaneOrderDetailActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneOrderListActivity;
import com.dalmeren.businesstravel.adapter.PlaneOrderListAdapter;
import com.dalmeren.businesstravel.base.BaseFragment;
import com.dalmeren.businesstravel.bean.request.PlaneOrderListRequestBean;
import com.dalmeren.businesstravel.bean.respone.PlaneOrderListResultBean;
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

import org.greenrobot.eventbus.EventBus;

public class PlaneOrderFragment extends BaseFragment implements PlaneOrderListActivity.OnTypeChangeListener {
    private SmartRefreshLayout smartRefreshLayout;

    private List<PlaneOrderListResultBean.AirTicketOrderListInfosBean> listBeans;
    private RecyclerView rv;
    private PlaneOrderListAdapter adapter;
    private TextView nullTv;
    /**
     * Replaced in initView by the "order_status" argument and sent unchanged with every request.
     */
    private String order_status="";
    /**
     * Starts at "1" and is replaced whenever the host activity calls onTypeChange.
     */
    private String select_status = "1";
    private EditText searchEt;
    /**
     * One-based number of the next page to request; it grows only after a page with rows arrives.
     */
    private int page = 1;
    private int limit = 20;
    /**
     * These stay null until onDateFilter runs; after that, one pair holds the chosen range and the
     * other holds empty strings.
     */
    private String start_order_time;
    private String end_order_time;
    private String start_dpt_time;
    private String end_dpt_time;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_plane_order, null);
        smartRefreshLayout = v.findViewById(R.id.smartrefreshlayout);
        rv = v.findViewById(R.id.rv);
        listBeans = new ArrayList<>();
        nullTv = v.findViewById(R.id.null_tv);
        searchEt = v.findViewById(R.id.search_et);
        searchEt.setHint("查询出行人");
        IntentFilter filter = new IntentFilter();
        filter.addAction("plane_order_status_refresh");
        // The receiver triggers an auto refresh; onDestroy unregisters it.
        AppUtil.getLocalBroadcastManager(mContext).registerReceiver(broadcastReceiver, filter);
        return v;
    }

    @Override
    protected void initView() {
        // The fragment must be created with an arguments bundle, or getArguments returns null and
        // this line throws; a missing key leaves order_status null.
        order_status = getArguments().getString("order_status");
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the no-more-data flag enables load-more again after an earlier request
                // reached the end of the list.
                smartRefreshLayout.setNoMoreData(false);
                page = 1;
                // A new list keeps the incoming first page from being appended to the old rows.
                listBeans = new ArrayList<>();
                getOrderList(false,searchEt.getText().toString());
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
              
                    // No reset is needed here, because page already points one past the last page
                    // that returned rows.
                    getOrderList(true,searchEt.getText().toString());
                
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
                // Clearing the search box reloads the unfiltered list
                if (TextUtils.isEmpty(s.toString())){
                    smartRefreshLayout.setNoMoreData(false);
                    page = 1;
                    listBeans = new ArrayList<>();
                    getOrderList(true,s.toString());
                }

            }
        });
        // The IME search action starts a new passenger-name search from page 1; returning false
        // lets the default editor handling go on.
        searchEt.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                smartRefreshLayout.setNoMoreData(false);
                page = 1;
                listBeans = new ArrayList<>();
                getOrderList(true,textView.getText().toString());

            }
            return false;
        });
        
        

        // The first load runs with an empty search key and the initial page of 1.
        getOrderList(true,"");
    }

    /**
     * The caller must set page and listBeans first; isLoadMore only decides which refresh-layout
     * indicator gets finished.
     */
    private void getOrderList(final boolean isLoadMore,String key) {
        PlaneOrderListRequestBean requestBean = new PlaneOrderListRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        requestBean.setOrder_status(order_status);
        requestBean.setSelect_status(select_status);
        requestBean.setPsg_name(key);
        requestBean.setRequest_id("3");
        requestBean.setPage(page);
        requestBean.setLimit(limit);



        requestBean.setStart_order_time(start_order_time);
        requestBean.setEnd_order_time(end_order_time);
        requestBean.setStart_dpt_time(start_dpt_time);
        requestBean.setEnd_dpt_time(end_dpt_time);
        // Gson skips null fields by default, so the date fields are left out of the JSON until
        // onDateFilter sets them.
        String jsonString = new Gson().toJson(requestBean);
        // The progress dialog is dismissed in both onSuccess and onFailure.
        showProDialog();
        // The request runs on the io scheduler, and callbacks run on the main thread so they can
        // touch views.
        UserRetrofit.builder().planeOrderList(jsonString).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResponseObserver<PlaneOrderListResultBean>() {
            @Override
            protected void onSuccess(ResponseBean<PlaneOrderListResultBean> responseBean) {
                dismissProDialog();
                if (isLoadMore) {
                    smartRefreshLayout.finishLoadMore();
                } else {
                    smartRefreshLayout.finishRefresh();
                }
                if (responseBean != null) {
                    if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {

                        if (responseBean.getData() != null) {
                            // The server's count is posted whenever data is present, even when
                            // this page has no rows.
                            EventBus.getDefault().post(responseBean.getData().getCount());
                        }

                        // Missing data or an empty page ends paging, and page is not advanced.
                        if (responseBean.getData() == null || responseBean.getData().getAir_ticket_order_list_infos().size() == 0) {
                            smartRefreshLayout.setNoMoreData(true);
                            // The repeated check matters only on the first page: an empty list is
                            // attached and the empty message is shown. For example, a search with
                            // no matches on page 1 shows "暂无此类订单".
                            if ((responseBean.getData() == null || responseBean.getData().getAir_ticket_order_list_infos().size() == 0) && page == 1) {
                                adapter = new PlaneOrderListAdapter(listBeans);
                                rv.setLayoutManager(new LinearLayoutManager(mContext));
                                rv.setAdapter(adapter);
                                nullTv.setText("暂无此类订单");
                                nullTv.setVisibility(View.VISIBLE);
                            }


                        } else {
                            nullTv.setVisibility(View.GONE);
                            // On page 1 the caller has just replaced listBeans, so it holds only
                            // this page's rows.
                            listBeans.addAll(responseBean.getData().getAir_ticket_order_list_infos());
                            // Later pages rely on the adapter still wrapping this same listBeans
                            // instance, so notifyDataSetChanged shows the appended rows.
                            if (page == 1) {
                                adapter = new PlaneOrderListAdapter(listBeans);
                                rv.setLayoutManager(new LinearLayoutManager(mContext));
                                rv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // The click listener is set again after each page that has rows.
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    Intent it = new Intent(mContext, PlaneOrderDetailActivity.class);
                                    // The position indexes the list the adapter is showing, which
                                    // may differ from listBeans while a new first page is pending.
                                    it.putExtra("order_no", ((PlaneOrderListResultBean.AirTicketOrderListInfosBean) adapter.getItem(position)).getOrder_no());
                                    startActivity(it);
                                }
                            });


                            // Example: the first load returns 20 rows and page becomes 2.
                            // Load-more returns 5 rows and page becomes 3. The next call returns 0
                            // rows, so no-more-data is set and page stays 3.
                            page++;
                        }

                    } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                        Login();
                    } else {
                        ToastUtil.showLong(responseBean.getRet_msg());
                    }
                } else {
                    // A null response body gets a generic server-error toast.
                    ToastUtil.showShort("服务端异常，请稍后再试");
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                dismissProDialog();
                if (isLoadMore) {
                    smartRefreshLayout.finishLoadMore();
                } else {
                    smartRefreshLayout.finishRefresh();
                }
                // Page is left unchanged, so the next load-more asks for the same page again.
                error(e);
            }
        });
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
           // autoRefresh runs the refresh listener set in initView, which reloads from page 1.
           smartRefreshLayout.autoRefresh();
        }

    };

    @Override
    public void onTypeChange(String status) {
        select_status = status;
        // The null check covers calls that arrive before onCreateView has bound the layout.
        if (smartRefreshLayout!=null)
            smartRefreshLayout.autoRefresh();
    }

    /**
     * Type "1" sets the order-time range, and any other type sets the departure-time range.
     * Nothing is reloaded here, so the new range takes effect on the next request.
     */
    @Override
    public void onDateFilter(String type,String startDate, String endDate) {
        if (type.equals("1")) {
            start_order_time = startDate;
            end_order_time = endDate;
            start_dpt_time = "";
            end_dpt_time = "";
        }else {
            start_order_time = "";
            end_order_time = "";
            start_dpt_time = startDate;
            end_dpt_time = endDate;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in onCreateView.
        AppUtil.getLocalBroadcastManager(mContext).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
