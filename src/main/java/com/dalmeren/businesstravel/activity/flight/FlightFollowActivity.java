/*
 * Shows the signed-in member's followed flights in a list, where tapping a row opens that flight's
 * detail screen and a child-view click unfollows it. The first list comes as a serialized extra
 * under "data"; initView reads it and initData binds it to an adapter. After a successful
 * unfollow, getFlightFollowList fetches the list again and initData runs again with the new data.
 * Both requests show a progress dialog first and send the token response code to Login.
 */
package com.dalmeren.businesstravel.activity.flight;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.adapter.FlightFollowListAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.BasicRequestBean;
import com.dalmeren.businesstravel.bean.request.FlightRequestBean;
import com.dalmeren.businesstravel.bean.respone.BasicResultBean;
import com.dalmeren.businesstravel.bean.respone.FlightFollowListResultBean;
import com.dalmeren.businesstravel.bean.respone.FlightSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.StringUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

public class FlightFollowActivity extends BaseActivity {
    /**
     * Both click listeners read this field by position when a click happens, so they always index
     * whichever list was assigned last.
     */
    private List<FlightFollowListResultBean.FlightFollowList> followLists;
    private FlightFollowListAdapter adapter;
    private FlightFollowListResultBean resultBean;
    private RecyclerView followRv;

    @Override
    protected int getContentResId() {
        return R.layout.activity_flight_follow;
    }

    @Override
    public void initToolBar() {
        mCommonToolbar.setCenterTitle("关注列表");
        StatusBarUtil.setColor(mContext, getResources().getColor(R.color.color_208cff), 0);
    }

    @Override
    public void initView() {
        followRv = findViewById(R.id.follow_rv);
        // The launching intent must carry a FlightFollowListResultBean under "data", because the
        // next line dereferences it without a null check.
        resultBean = (FlightFollowListResultBean) getIntent().getSerializableExtra("data");
        followLists = resultBean.getFlight_dynamics_follows();
        initData();
    }

    /**
     * Each call builds a new adapter and registers both listeners on it, so a refetched list fully
     * replaces the old adapter instead of updating it in place.
     */
    private void initData() {
        adapter = new FlightFollowListAdapter(mContext, R.layout.item_flight_follow, followLists);
        followRv.setLayoutManager(new LinearLayoutManager(mContext));
        followRv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the flight number, the two port codes and the departure date are filled in,
                // since these are all the detail screen receives from this list.
                FlightSearchResultBean.FlightBean flightBean = new FlightSearchResultBean.FlightBean();
                flightBean.setFno(followLists.get(position).getFlt_no());
                flightBean.setDcode(followLists.get(position).getDpt_port_code());
                flightBean.setAcode(followLists.get(position).getArr_port_code());
                // Keeps only the text before the first space of the formatted departure time, so
                // the detail screen gets the date part without the time of day.
                String date = StringUtils.timeStampToDate(followLists.get(position).getDpt_time()).split(" ")[0];
                flightBean.setD_time(date);
                Intent intent = new Intent(mContext, FlightDetailActivity.class);
                intent.putExtra("data", flightBean);
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child view click in the row unfollows the flight; the view that was clicked
                // is not checked.
                noFollowFlight(position);
            }
        });
    }

    private void noFollowFlight(int position) {
        FlightRequestBean requestBean = new FlightRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        requestBean.setArr_port_code(followLists.get(position).getArr_port_code());
        requestBean.setDpt_port_code(followLists.get(position).getDpt_port_code());
        requestBean.setFlt_no(followLists.get(position).getFlt_no());
        // The query date sent is the current moment as milliseconds since the epoch, written as a
        // decimal string, not the flight's departure time.
        Date date = new Date();
        long time = date.getTime();
        requestBean.setQuery_date(time + "");
        LogUtil.e(time + "");
        String json = new Gson().toJson(requestBean);
        // The dialog is dismissed at the start of onSuccess, before the response code is checked.
        showProDialog();
        // The request runs on the IO scheduler and results come back on the main thread, so the
        // callbacks can show toasts and rebuild the list.
        UserRetrofit.builder().noFollowFlight(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BasicResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BasicResultBean> value) {
                        dismissProDialog();
                        if (null != value) {
                            if (SUCCESS_RESPONSE.equals(value.getRet_code())) {
                                ToastUtil.showLong("取消成功");
                                // On success the whole list is fetched again from the server
                                // rather than the row being removed locally, so the screen matches
                                // the server's state.
                                getFlightFollowList();
                            } else if (TOKEN_RESPONSE.equals(value.getRet_code())) {
                                // The token response code sends the user to log in again instead
                                // of showing the server message.
                                Login();
                            } else {
                                ToastUtil.showLong(value.getRet_msg());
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
     * Asks for the follow list using only the member id, then rebinds the screen to the result.
     */
    private void getFlightFollowList() {
        BasicRequestBean basicRequestBean = new BasicRequestBean();
        basicRequestBean.setMember_id(UserManager.getUserId());
        String json = new Gson().toJson(basicRequestBean);
        showProDialog();
        UserRetrofit.builder().flightFollowList(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<FlightFollowListResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<FlightFollowListResultBean> value) {
                        dismissProDialog();
                        if (null != value) {
                            if (SUCCESS_RESPONSE.equals(value.getRet_code())) {
                                // Reassigning the field before initData means the new adapter and
                                // both listeners work on the refreshed list.
                                followLists = value.getData().getFlight_dynamics_follows();
                                initData();
                            } else if (TOKEN_RESPONSE.equals(value.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(value.getRet_msg());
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
}
