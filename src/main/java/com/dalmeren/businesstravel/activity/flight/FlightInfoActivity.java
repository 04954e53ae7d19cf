/*
 * Shows one flight's details and its plane notices. initView reads the flight item from the intent
 * extra "data" and writes the airline and flight number, the route with terminals and the planned
 * times into three text views. It then asks the server for plane info on that flight and fills the
 * plane title and the notice list from the reply. getFlightPlaneInfo relies on initView having set
 * varItemInfoBean, planeTitleTv and adapter, so it must not run before them. A null reply shows a
 * toast, a token code goes to Login(), any other code shows the server's message, and transport
 * failures go to error(e).
 */
package com.dalmeren.businesstravel.activity.flight;

import android.widget.TextView;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.adapter.FlightPlaneTipsListAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.FlightDetailRequestBean;
import com.dalmeren.businesstravel.bean.respone.FlightDetailResultBean;
import com.dalmeren.businesstravel.bean.respone.FlightPlaneInfoResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.MyListView;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 航班信息: the flight's airline, route and planned times, its plane type and the notices for
 * passengers of that plane.
 */
public class FlightInfoActivity extends BaseActivity {

    /**
     * Set once from the intent in initView; both the header texts and the plane-info request read
     * it.
     */
    private FlightDetailResultBean.VarItemInfoBean varItemInfoBean;
    private TextView planeTitleTv;
    private FlightPlaneTipsListAdapter adapter;

    @Override
    protected int getContentResId() {
        return R.layout.activity_flight_info;
    }

    @Override
    public void initToolBar() {
        mCommonToolbar.setCenterTitle("航班信息");
        StatusBarUtil.setColor(mContext, getResources().getColor(R.color.color_208cff), 0);
    }

    @Override
    public void initView() {
        // The caller must pass the flight under "data", because every line below reads it without
        // a null check.
        varItemInfoBean = (FlightDetailResultBean.VarItemInfoBean) getIntent().getSerializableExtra("data");
        TextView flightNumTv = findViewById(R.id.flight_num_tv);
        TextView routeTv = findViewById(R.id.route_tv);
        TextView timeTv = findViewById(R.id.time_tv);
        planeTitleTv = findViewById(R.id.plane_title_tv);
        flightNumTv.setText(varItemInfoBean.getAirline_name() + " " + varItemInfoBean.getFlt_no());
        // Joining strings turns a null part into the text "null", which replace then removes: a
        // name "A" with a null terminal gives "Anull", which becomes "A".
        routeTv.setText((varItemInfoBean.getDpname() + varItemInfoBean.getD_terminal() + " - "
                + varItemInfoBean.getApname() + varItemInfoBean.getA_terminal()).replace("null", ""));
        timeTv.setText("计划 " + varItemInfoBean.getDp_date() + " - " + varItemInfoBean.getAp_date());
        MyListView listView = findViewById(R.id.lv);
        adapter = new FlightPlaneTipsListAdapter(mContext);
        listView.setAdapter(adapter);
        getFlightPlaneInfo();
    }

    private void getFlightPlaneInfo() {
        FlightDetailRequestBean bean = new FlightDetailRequestBean();
        FlightDetailRequestBean.DetailBean detailBean = new FlightDetailRequestBean.DetailBean();
        detailBean.setFltno(varItemInfoBean.getFlt_no());
        // Only the part before the first space of dp_date is sent, so the time of day is dropped;
        // a value with no space is sent whole.
        detailBean.setQuery_date(varItemInfoBean.getDp_date().split(" ")[0]);
        detailBean.setD_port(varItemInfoBean.getDpcode());
        detailBean.setA_port(varItemInfoBean.getApcode());
        bean.setFlt_item(detailBean);
        // onSuccess dismisses this dialog first, before it checks the reply.
        showProDialog();
        // Gson turns the request bean into a JSON string for the call. The call runs on the io
        // scheduler, and the callbacks run on the main thread because they write to views.
        UserRetrofit.builder().getFlightPlaneInfo(new Gson().toJson(bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<FlightPlaneInfoResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<FlightPlaneInfoResultBean> responseBean) {
                        dismissProDialog();
                        if (responseBean == null) {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        } else if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                            // On success the reply's data is used without a null check, and its
                            // notice list replaces the adapter's rows.
                            planeTitleTv.setText(responseBean.getData().getTitle());
                            adapter.setData(responseBean.getData().getNotice_info_list());
                        } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                            Login();
                        } else {
                            ToastUtil.showLong(responseBean.getRet_msg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }
}
