/*
 * Loads the member's car orders once, when the screen is set up, and shows them in a list, or a
 * placeholder text when there are none. initView builds the adapter with an empty list and then
 * calls getOrderList. getOrderList sends the member id and, on a success code, replaces the
 * adapter's data. A token-expired code sends the user to login, and other codes show the server's
 * message.
 */
package com.dalmeren.businesstravel.activity.car;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.BasicRequestBean;
import com.dalmeren.businesstravel.hotel.bean.BaseResponse;
import com.dalmeren.businesstravel.hotel.bean.UseCarInfo;
import com.dalmeren.businesstravel.hotel.bean.UseCarListResponse;
import com.dalmeren.businesstravel.hotel.http.HotelRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseObjectObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's car orders.
 */
public class UseCarOrderListActivity extends BaseActivity {

    private TextView nullTv;
    /**
     * Starts with an empty list; setNewData swaps in the loaded orders.
     */
    private BaseQuickAdapter<UseCarInfo, BaseViewHolder> adapter;

    @Override
    public void initToolBar() {
        mCommonToolbar.setCenterTitle("用车订单");
        mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);
        mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    public void initView() {
        nullTv = findViewById(R.id.null_tv);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseQuickAdapter<UseCarInfo, BaseViewHolder>(R.layout.item_use_car_order, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, UseCarInfo item) {
                // Fields are shown as the server sends them, without formatting. The route joins
                // the departure and arrival places with an arrow.
                helper.setText(R.id.route_tv, item.getDepart_place() + " → " + item.getArrive_place());
                helper.setText(R.id.time_tv, item.getDepart_time());
                helper.setText(R.id.status_tv, item.getOrder_status());
                // The price gets a ¥ sign in front of the raw value.
                helper.setText(R.id.price_tv, "¥" + item.getOrder_price());
                // Service type, car type and passenger name share one line, separated by spaces.
                helper.setText(R.id.car_tv, item.getOrder_service_type() + " " + item.getCar_type() + " " + item.getPassenger_name());
            }
        };
        rv.setAdapter(adapter);
        getOrderList();
    }

    private void getOrderList() {
        BasicRequestBean requestBean = new BasicRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        // Dismissed in onSuccess whatever the response code.
        showProDialog();
        HotelRetrofit.Companion.getRetrofit().service.getUseCarList(new Gson().toJson(requestBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObjectObserver<BaseResponse<UseCarListResponse>>() {
                    @Override
                    protected void onSuccess(BaseResponse<UseCarListResponse> response) {
                        dismissProDialog();
                        if (SUCCESS_RESPONSE.equals(response.getRet_code())) {
                            // A missing data object or order list counts as no orders, so the list
                            // is emptied and the placeholder shows.
                            List<UseCarInfo> orders = response.getData() == null || response.getData().getOrder_list() == null
                                    ? new ArrayList<>() : response.getData().getOrder_list();
                            adapter.setNewData(orders);
                            // The placeholder is updated only on a success code. Token and error
                            // answers leave it as it was.
                            nullTv.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                        } else if (TOKEN_RESPONSE.equals(response.getRet_code())) {
                            Login();
                        } else {
                            // Shows the server's message as it is, with no fallback text.
                            ToastUtil.showShort(response.getRet_msg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Network or parsing failures go to BaseActivity's shared error handling.
                        error(e);
                    }
                });
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_use_car_order_list;
    }
}
