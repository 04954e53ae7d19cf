/*
 * Shows one category of ticket orders as a paged list and lets the user search, sort, filter by
 * date and page through it. Search, the two sort headers, pull-to-refresh, load-more and a local
 * broadcast each update the shared query fields and then call requestData. requestData sends those
 * fields as a JSON body and, on the main thread, replaces or appends the adapter's rows depending
 * on the page it asked for. When a later page fails, the page counter is rolled back. initView
 * must run after onCreateView because it looks up child views through the inflated view.
 */
package com.dalmeren.businesstravel.ticket.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.base.BaseFragment;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.ticket.adapter.TicketOrderListAdapter;
import com.dalmeren.businesstravel.ticket.bean.OrderListBean;
import com.dalmeren.businesstravel.ticket.utils.http.TicketRetrofit;
import com.dalmeren.businesstravel.utils.AppUtil;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.nortenex.niubi.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderListFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    View view;
    RecyclerView mOrderListRecycleview;
    TicketOrderListAdapter mOrderListAdapter = null;
    List<OrderListBean.OrderListDetailBean> data = new ArrayList<>();
    EditText mOrderListEdittext;
    TextView mOrderListDepartureTv;
    ImageView mOrderListDepartureIv;
    TextView mOrderListReverseTv;
    ImageView mOrderListReverseIv;

    private SmartRefreshLayout smartFreshLayout;
    private TextView nullTv;

    /**
     * One-based page counter; onLoadMore pre-increments it, and a failed later page decrements it
     * back.
     */
    int page = 1;
    int limit = 10;
    String orderType = "";
    String searchContent = "";
    String sortContent = "";
    String sortType = "";
    /**
     * Set only by the filter broadcast; before that they are empty strings.
     */
    String start_time = "";
    String end_time = "";
    String screen_type = "";
    /**
     * Tap counters for the two sort headers: an odd count sorts ascending ("1") and an even count
     * descending ("2"). Tapping one header zeroes the other's counter, so the next tap on that
     * header starts again at ascending.
     */
    int clickDeparture = 0;
    int clickReverse = 0;


    /**
     * Static, so every instance shares it; it is sent to the server as order_reserver_type.
     */
    public static String orderReserveType = "";

    /**
     * Stores both values in the arguments; initView reads only orderType, turning it into the
     * query's order_list_type.
     */
    public static Fragment getInstance(int state, int orderType) {
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        bundle.putInt("orderType", orderType);
        orderListFragment.setArguments(bundle);
        return orderListFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(com.dalmeren.businesstravel.R.layout.fragment_order_list, container, false);
        nullTv = view.findViewById(com.nortenex.niubi.R.id.null_tv);

        return view;
    }

    @Override
    protected void initView() {
        smartFreshLayout = view.findViewById(com.dalmeren.businesstravel.R.id.smartrefreshlayout);
        smartFreshLayout.setOnLoadMoreListener(this);
        smartFreshLayout.setOnRefreshListener(this);
        mOrderListRecycleview = view.findViewById(com.dalmeren.businesstravel.R.id.fragment_order_list_recycleview);
        mOrderListEdittext = view.findViewById(com.dalmeren.businesstravel.R.id.fragment_order_list_edittext);
        // A search resets to the first page; returning false leaves the editor action to any
        // default handling as well.
        mOrderListEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchContent = v.getText().toString().trim();
                    page = 1;
                    requestData(1, limit, orderType, orderReserveType, searchContent, sortContent, sortType);
                }
                return false;
            }
        });
        mOrderListDepartureTv = view.findViewById(R.id.fragment_order_list_departure_tv);
        mOrderListDepartureIv = view.findViewById(R.id.fragment_order_list_departure_iv);
        mOrderListReverseTv = view.findViewById(R.id.fragment_order_list_reverse_tv);
        mOrderListReverseIv = view.findViewById(R.id.fragment_order_list_reverse_iv);
        view.findViewById(R.id.fragment_order_list_departure).setOnClickListener(this);
        view.findViewById(R.id.fragment_order_list_reverse).setOnClickListener(this);
        // The int argument is sent as its decimal string, e.g. 3 becomes "3".
        orderType = getArguments().getInt("orderType") + "";
        // Default sort is sort_content "2" with sort_type "2", which matches the second header
        // sorted descending. Its tap counter is still 0, so the first tap on that header switches
        // to ascending.
        sortContent = "2";
        sortType = "2";
        // The adapter is created a few lines later, but the response is delivered on the main
        // thread after initView returns, so mOrderListAdapter is set by the time onSuccess runs.
        requestData(page, limit, orderType, orderReserveType, searchContent, sortContent, sortType);
        mOrderListRecycleview.setLayoutManager(new LinearLayoutManager(mContext));
        mOrderListAdapter = new TicketOrderListAdapter(data);
        mOrderListRecycleview.setAdapter(mOrderListAdapter);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("TRAIN_ORDER_LIST_FILTER");//只有持有相同的action的接受者才能接收此广播
        // Registered here and unregistered in onDestroy, so filter broadcasts reach this list only
        // while the fragment exists.
        AppUtil.getLocalBroadcastManager(mContext).registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * The page parameter shadows the field. The callbacks use the parameter to know which page
     * this response belongs to, and OrderListFragment.this.page to read or change the live
     * counter.
     */
    private void requestData(int page, int limit, String orderListType, String orderReseverType, String searchContent, String sortContent, String sortType) {
        showProDialog();
        LogUtil.i(TAG, "requestData: orderReseverType:" + orderReseverType);
        String token = UserManager.getToken();
        String userId = UserManager.getUserId();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("access_token", token);
        Gson gson = new Gson();
        Map<String, Object> maps = new HashMap<>();
        maps.put("page", page);
        maps.put("limit", limit);
        maps.put("member_id", userId);
        maps.put("order_list_type", orderListType);
        maps.put("order_reserver_type", orderReseverType);
        // Search and sort keys are left out of the body entirely when empty, unlike the date
        // fields, which are always sent.
        if (!TextUtils.isEmpty(searchContent)) {
            maps.put("search_content", searchContent);
        }
        if (!TextUtils.isEmpty(sortContent)) {
            maps.put("sort_content", sortContent);
        }
        if (!TextUtils.isEmpty(sortType)) {
            maps.put("sort_type", sortType);
        }
        // Maps the broadcast's type onto the server's screen_type: empty stays "", "1" becomes
        // "2", and any other value becomes "1" (e.g. "2" is sent as "1").
        maps.put("screen_type", screen_type.isEmpty() ? "" : screen_type.equals("1") ? "2" : "1");
        maps.put("start_time", start_time);
        maps.put("end_time", end_time);
        String toJson = gson.toJson(maps);
        TicketRetrofit.builder()
                .getOrderList(headers, toJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<OrderListBean>() {

                    @Override
                    protected void onSuccess(ResponseBean<OrderListBean> resBean) {
                        dismissProDialog();
                        if (resBean != null) {
                            if (SUCCESS_RESPONSE.equals(resBean.getRet_code())) {
                                // Posts a count string such as "3===12" for orderType "3" with 12
                                // matching orders, built from the field orderType rather than the
                                // request argument.
                                EventBus.getDefault().post(orderType + "===" + resBean.getData().getCount());
                                // The first page replaces all rows and shows the empty-state text
                                // when the list is null or empty; later pages only append.
                                if (page == 1) {
                                    if (resBean.getData().getOrder_list() == null || resBean.getData().getOrder_list().size() == 0) {
                                        nullTv.setVisibility(View.VISIBLE);
                                    } else {
                                        nullTv.setVisibility(View.GONE);
                                    }
                                    mOrderListAdapter.replaceData(resBean.getData().getOrder_list());
                                } else if (page > 1) {
                                    mOrderListAdapter.addData(resBean.getData().getOrder_list());
                                }

                            } else if (TOKEN_RESPONSE.equals(resBean.getRet_code())) {
                                // A token-expired code sends the user to log in instead of showing
                                // the message.
                                Login();
                            } else {
                                ToastUtil.showLong(resBean.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                        // The refresh or load-more spinner is stopped according to the page
                        // requested, whatever the outcome.
                        if (page == 1) {
                            smartFreshLayout.finishRefresh();
                        } else {
                            // Rollback example: at page 2, load-more raises page to 3. If that
                            // response is missing or not a success and page is still 3, it returns
                            // to 2, so the next load-more asks for 3 again. If a refresh has
                            // already reset page to 1, the field is left alone.
                            if ((resBean == null || !SUCCESS_RESPONSE.equals(resBean.getRet_code())) && OrderListFragment.this.page == page) {
                                OrderListFragment.this.page = page - 1;
                            }
                            smartFreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Network or parse failures take the same rollback path, with no return
                        // code to check.
                        error(e);
                        if (page == 1) {
                            smartFreshLayout.finishRefresh();
                        } else {
                            if (OrderListFragment.this.page == page) {
                                OrderListFragment.this.page = page - 1;
                            }
                            smartFreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // First header: its taps toggle ascending and descending, and it is highlighted while the
        // second header is dimmed with the neutral icon.
        if (id == R.id.fragment_order_list_departure) {
            clickReverse = 0;
            clickDeparture++;
            sortContent = "1";
            if (clickDeparture % 2 == 1) {
                mOrderListDepartureIv.setImageResource(com.dalmeren.businesstravel.R.mipmap.sort_up_grey);
                sortType = "1";
            } else {
                sortType = "2";
                mOrderListDepartureIv.setImageResource(com.dalmeren.businesstravel.R.mipmap.sort_down_grey);
            }
            mOrderListDepartureTv.setTextColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_EF9133));
            mOrderListReverseIv.setImageResource(com.dalmeren.businesstravel.R.mipmap.sort_false_grey);
            mOrderListReverseTv.setTextColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_D0D0D0));
            // Any sort change restarts from the first page so the rows are replaced, not appended.
            page = 1;
            requestData(page, limit, orderType, orderReserveType, searchContent, sortContent, sortType);
        } else if (id == R.id.fragment_order_list_reverse) {
            clickDeparture = 0;
            clickReverse++;
            sortContent = "2";
            if (clickReverse % 2 == 1) {
                mOrderListReverseIv.setImageResource(com.dalmeren.businesstravel.R.mipmap.sort_up_grey);
                sortType = "1";

            } else {
                sortType = "2";
                mOrderListReverseIv.setImageResource(com.dalmeren.businesstravel.R.mipmap.sort_down_grey);
            }
            mOrderListReverseTv.setTextColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_EF9133));
            mOrderListDepartureIv.setImageResource(com.dalmeren.businesstravel.R.mipmap.sort_false_grey);
            mOrderListDepartureTv.setTextColor(getResources().getColor(com.dalmeren.businesstravel.R.color.color_D0D0D0));
            page = 1;
            requestData(page, limit, orderType, orderReserveType, searchContent, sortContent, sortType);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets the counter before requesting, so a later load-more continues from page 2.
        page = 1;
        requestData(1, limit, orderType, orderReserveType, searchContent, sortContent, sortType);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Pre-increment: the field advances before the request is sent, and onSuccess or onFailure
        // undoes it on failure.
        requestData(++page, limit, orderType, orderReserveType, searchContent, sortContent, sortType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        AppUtil.getLocalBroadcastManager(mContext).unregisterReceiver(broadcastReceiver);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        //onReceive 当接收一个广播时触发
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stores the filter from the intent, then autoRefresh triggers onRefresh, which
            // reloads page 1 with the new dates and type.
            screen_type = intent.getStringExtra("type");
            start_time = intent.getStringExtra("start_date");
            end_time = intent.getStringExtra("end_date");
            smartFreshLayout.autoRefresh();
        }

    };

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
