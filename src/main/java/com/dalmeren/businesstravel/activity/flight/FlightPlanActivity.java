/*
 * Shows a flight's live status in four tabs. initView reads the flight item, sets the toolbar
 * title to its flight number, and sends one second-detail request keyed by flight number,
 * c_flt_no, the two airport codes and the departure date. Only a successful reply calls initTabs.
 * initTabs builds four fragments that share the same result, adds one weighted TextView tab per
 * fragment and adds every fragment to one container. select then shows one of them and hides the
 * rest. The tabs list, the fragments list and the title list are matched by index.
 */
package com.dalmeren.businesstravel.activity.flight;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.FlightSecondDetailRequestBean;
import com.dalmeren.businesstravel.bean.respone.FlightDetailResultBean;
import com.dalmeren.businesstravel.bean.respone.FlightSecondDetailResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.fragment.flight.FlightAirportFragment;
import com.dalmeren.businesstravel.fragment.flight.FlightFactorFragment;
import com.dalmeren.businesstravel.fragment.flight.FlightStateFragment;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 航班动态: the flight's state, its preceding flight and queue, and the departure and arrival
 * airports, one tab each (titles from title_list), filled from one second-detail request.
 */
public class FlightPlanActivity extends BaseActivity {

    private FlightDetailResultBean.VarItemInfoBean varItemInfoBean;
    private LinearLayout tabLayout;
    /**
     * Tab i switches to fragment i. initTabs fills this list and select reads it.
     */
    private final List<TextView> tabs = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getContentResId() {
        return R.layout.activity_flight_plan;
    }

    @Override
    public void initToolBar() {
        StatusBarUtil.setColor(mContext, getResources().getColor(R.color.color_208cff), 0);
    }

    @Override
    public void initView() {
        varItemInfoBean = (FlightDetailResultBean.VarItemInfoBean) getIntent().getSerializableExtra("data");
        tabLayout = findViewById(R.id.tab_layout);
        // The title is set here and not in initToolBar because the flight number comes from the
        // intent read just above.
        mCommonToolbar.setCenterTitle(varItemInfoBean.getFlt_no());
        getFlightSecondDetail();
    }

    private void getFlightSecondDetail() {
        FlightSecondDetailRequestBean bean = new FlightSecondDetailRequestBean();
        bean.setFno(varItemInfoBean.getFlt_no());
        bean.setCno(varItemInfoBean.getC_flt_no());
        bean.setDp_code(varItemInfoBean.getDpcode());
        bean.setAp_code(varItemInfoBean.getApcode());
        // Sends only the date part of dp_date, the text before its first space.
        bean.setD_date(varItemInfoBean.getDp_date().split(" ")[0]);
        showProDialog();
        UserRetrofit.builder().getFlightSecondDetail(new Gson().toJson(bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<FlightSecondDetailResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<FlightSecondDetailResultBean> responseBean) {
                        dismissProDialog();
                        if (responseBean == null) {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        } else if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                            // Only this branch builds the tabs; after any other reply the tab bar
                            // stays empty.
                            initTabs(responseBean.getData());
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

    /**
     * Tab i shows fragment i: state, preceding flight, departure airport (type 1), arrival airport
     * (type 2). The flagged title is selected first.
     */
    private void initTabs(FlightSecondDetailResultBean resultBean) {
        fragments.add(newFragment(new FlightStateFragment(), resultBean, 0));
        fragments.add(newFragment(new FlightFactorFragment(), resultBean, 0));
        fragments.add(newFragment(new FlightAirportFragment(), resultBean, 1));
        fragments.add(newFragment(new FlightAirportFragment(), resultBean, 2));
        // title_list needs at least four entries, one per fragment, or titles.get(i) throws.
        List<FlightSecondDetailResultBean.DadInfoBean.TitleListBean> titles = resultBean.getDad_info().getTitle_list();
        // Starts on the first tab. If several titles are flagged, the last one wins because the
        // loop overwrites it: flags false, true, true, false select tab 2.
        int selected = 0;
        // All four fragments go into one transaction. commitNow applies it at once, so select can
        // show and hide them right after.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            final int index = i;
            TextView tab = new TextView(mContext);
            tab.setText(titles.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            // The loop index is copied into a final local so the click lambda can capture it.
            tab.setOnClickListener(v -> select(index));
            // Width 0 with weight 1 gives each of the four tabs an equal quarter of the bar.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
            if (titles.get(i).isFlag()) {
                selected = i;
            }
            ft.add(R.id.fragment_container, fragments.get(i));
        }
        ft.commitNow();
        select(selected);
    }

    /**
     * Each fragment gets the whole result under "data", the flight item under "result" and its
     * type: 0 for the state and preceding-flight tabs, 1 for departure, 2 for arrival.
     */
    private Fragment newFragment(Fragment fragment, FlightSecondDetailResultBean resultBean, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", resultBean);
        bundle.putSerializable("result", varItemInfoBean);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Colours the chosen tab and shows its fragment, and resets and hides the others. The commit
     * is synchronous, so one fragment is visible when it returns.
     */
    private void select(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            boolean on = i == index;
            tabs.get(i).setTextColor(getResources().getColor(on ? R.color.color_208cff : R.color.color_333333));
            tabs.get(i).setBackgroundResource(on ? R.color.color_F6F7F9 : R.color.white);
            if (on) {
                ft.show(fragments.get(i));
            } else {
                ft.hide(fragments.get(i));
            }
        }
        ft.commitNow();
    }
}
