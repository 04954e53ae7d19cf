/*
 * Loads the signed-in member's travel standards from the server and fills three sections: flights,
 * trains and hotels. initView binds every view and attaches the hotel adapter, then calls getData.
 * getData posts the user id as JSON on an IO thread and handles the reply on the main thread. A
 * success code passes the payload to initData, a token code calls Login, and any other code toasts
 * the server message. For each section, initData either hides the main layout and shows a notice,
 * or fills grey value views and red control-type views, turning numeric codes into Chinese labels
 * by string replacement.
 */
package com.dalmeren.businesstravel.activity.management;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.adapter.HotelStandardListAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.BasicRequestBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.bean.respone.TravelStandardResultBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

//查询所有的差旅标准
public class AllStandardActivity extends BaseActivity {


    /**
     * Fields prefixed f are filled from air_standards, t from train_standards and h from hotel
     * data; grey views hold the standard's values and red views its control type.
     */
    private TextView fGtv1, fGtv2, fGtv3, fGtv4;
    private TextView fRtv1, fRtv2, fRtv3, fRtv4;
    private TextView fNullTv;
    private RelativeLayout fMainLayout;
    private TextView tGtv1, tGtv2, tGtv3;
    private TextView tRtv1, tRtv2, tRtv3;
    private TextView tNullTv;
    private RelativeLayout tMainLayout;
    private ListView hLv;
    /**
     * Receives rows only when the hotel standard is both open and set; otherwise it stays empty
     * behind the hidden layout.
     */
    private HotelStandardListAdapter adapter;
    private TextView hNullTv;
    private RelativeLayout hMainLayout;

    @Override
    protected int getContentResId() {
        return R.layout.activity_all_standard;
    }

    @Override
    public void initToolBar() {
        // White toolbar with a dark title, plus a transparent status bar in light mode so its
        // icons stay readable on the white background.
        mCommonToolbar.setCenterTitle("差旅标准");
        mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);
        mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    public void initView() {
        fGtv1 = (TextView) findViewById(R.id.f_grey_tv1);
        fGtv2 = (TextView) findViewById(R.id.f_grey_tv2);
        fGtv3 = (TextView) findViewById(R.id.f_grey_tv3);
        fGtv4 = (TextView) findViewById(R.id.f_grey_tv4);

        fRtv1 = (TextView) findViewById(R.id.f_red_tv1);
        fRtv2 = (TextView) findViewById(R.id.f_red_tv2);
        fRtv3 = (TextView) findViewById(R.id.f_red_tv3);
        fRtv4 = (TextView) findViewById(R.id.f_red_tv4);

        fNullTv = (TextView) findViewById(R.id.f_null_tv);
        fMainLayout = (RelativeLayout) findViewById(R.id.f_main_layout);

        tGtv1 = (TextView) findViewById(R.id.t_grey_tv1);
        tGtv2 = (TextView) findViewById(R.id.t_grey_tv2);
        tGtv3 = (TextView) findViewById(R.id.t_grey_tv3);

        tRtv1 = (TextView) findViewById(R.id.t_red_tv1);
        tRtv2 = (TextView) findViewById(R.id.t_red_tv2);
        tRtv3 = (TextView) findViewById(R.id.t_red_tv3);

        tNullTv = (TextView) findViewById(R.id.t_null_tv);
        tMainLayout = (RelativeLayout) findViewById(R.id.t_main_layout);

        hLv = (ListView) findViewById(R.id.h_lv);
        // The adapter is attached here, before any data arrives, so initData only has to call
        // setData.
        adapter = new HotelStandardListAdapter(mContext);
        hLv.setAdapter(adapter);
        hNullTv = (TextView) findViewById(R.id.h_null_tv);
        hMainLayout = (RelativeLayout) findViewById(R.id.h_main_layout);
        // Called last because initData writes into every view looked up above; fetching earlier
        // could reach views that are still null.
        getData();
    }

    private void getData() {
        BasicRequestBean requestBean = new BasicRequestBean();
        requestBean.setMember_id(UserManager.getUserId());

        String body = new Gson().toJson(requestBean);

        mContext.showProDialog();
        // The request runs on the IO scheduler and the callbacks on the main thread, which is
        // required because onSuccess changes views.
        UserRetrofit.builder()
                .getAllStandard(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<TravelStandardResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<TravelStandardResultBean> bean) {
                        mContext.dismissProDialog();
                        // A null response body gets a generic server-error toast instead of
                        // touching any view.
                        if (bean != null) {
                            if (SUCCESS_RESPONSE.equals(bean.getRet_code())) {
                                initData(bean.getData());
                            } else if (TOKEN_RESPONSE.equals(bean.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(bean.getRet_msg());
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

    private void initData(TravelStandardResultBean data) {
        // The open flag is checked before the set flag, so a standard that is disabled shows "not
        // enabled" even when it also has no settings.
        if (!data.isAir_standard_open_status()) {
            fMainLayout.setVisibility(View.GONE);
            fNullTv.setVisibility(View.VISIBLE);
            fNullTv.setText("该业务差旅标准未启用");
        } else if (!data.isAir_standard_set_status()) {
            fMainLayout.setVisibility(View.GONE);
            fNullTv.setVisibility(View.VISIBLE);
            fNullTv.setText("该业务未设置差旅标准");
        } else {
            // With both flags true but no air_standards object, the layout stays visible and the
            // views keep their layout defaults.
            if (data.getAir_standards() != null) {
                // A value containing "未" is already a readable notice and is shown as is;
                // otherwise cabin codes are swapped in place, so "11" becomes "经济舱" and "11,12"
                // becomes "经济舱,公务舱".
                if (data.getAir_standards().getCabin().contains("未")) {
                    fGtv1.setText(data.getAir_standards().getCabin());
                } else {
                    fGtv1.setText(data.getAir_standards().getCabin().replace("11", "经济舱").replace("12", "公务舱").replace("13", "头等舱"));
                }

                if (data.getAir_standards().getDiscount().contains("未")) {
                    fGtv2.setText(data.getAir_standards().getDiscount());
                } else {
                    // Discount and price get unit suffixes, for example "8" shows as "8折" and
                    // "1200" as "1200元"; mileage below is shown unchanged.
                    fGtv2.setText(data.getAir_standards().getDiscount() + "折");
                }

                if (data.getAir_standards().getPrice().contains("未")) {
                    fGtv3.setText(data.getAir_standards().getPrice());
                } else {
                    fGtv3.setText(data.getAir_standards().getPrice() + "元");
                }

                fGtv4.setText(data.getAir_standards().getMileage());

                // Each red view shows how its matching grey value is enforced, via
                // changeTypeToShow.
                fRtv1.setText(changeTypeToShow(data.getAir_standards().getCabin_control_type()));
                fRtv2.setText(changeTypeToShow(data.getAir_standards().getDiscount_control_type()));
                fRtv3.setText(changeTypeToShow(data.getAir_standards().getPrice_control_type()));
                fRtv4.setText(changeTypeToShow(data.getAir_standards().getMileage_control()));
            }
        }

        // Same open, then set, then fill sequence as the flight section; train seat values skip
        // the "未" check and always go through changeToShow.
        if (!data.isTrain_standard_open_status()) {
            tMainLayout.setVisibility(View.GONE);
            tNullTv.setVisibility(View.VISIBLE);
            tNullTv.setText("该业务差旅标准未启用");
        } else if (!data.isTrain_standard_set_status()) {
            tMainLayout.setVisibility(View.GONE);
            tNullTv.setVisibility(View.VISIBLE);
            tNullTv.setText("该业务未设置差旅标准");
        } else {
            if (data.getTrain_standards() != null) {
                tGtv1.setText(changeToShow(data.getTrain_standards().getNormal_train()));
                tGtv2.setText(changeToShow(data.getTrain_standards().getMotor_train()));
                tGtv3.setText(changeToShow(data.getTrain_standards().getHigh_train()));
                tRtv1.setText(changeTypeToShow(data.getTrain_standards().getNormal_control_type()));
                tRtv2.setText(changeTypeToShow(data.getTrain_standards().getMotor_control_type()));
                tRtv3.setText(changeTypeToShow(data.getTrain_standards().getHigh_control_type()));
            }
        }

        if (!data.isHotel_standard_open_status()) {
            hMainLayout.setVisibility(View.GONE);
            hNullTv.setVisibility(View.VISIBLE);
            hNullTv.setText("该业务差旅标准未启用");
        } else if (!data.isHotel_standard_set_status()) {
            hMainLayout.setVisibility(View.GONE);
            hNullTv.setVisibility(View.VISIBLE);
            hNullTv.setText("该业务未设置差旅标准");
        } else {
            // The hotel standard list goes straight to the adapter; no section-specific formatting
            // happens here.
            adapter.setData(data.getHotel_standards().getHotel_standard_list());
        }
    }

    /**
     * Maps control-type codes by substring replacement, for example "2" gives "不允许预订"; the labels
     * contain no digits, so later replacements never alter an earlier label.
     */
    private String changeTypeToShow(String type) {
        return type.replace("1", "不限制").replace("2", "不允许预订").replace("3", "只做提醒");
    }

    /**
     * Replaces each seat code found anywhere in the string, applying the replacements in the order
     * listed; for example "71" yields "二等座" and "72,93" yields "一等座,软卧".
     */
    private String changeToShow(String train) {
        return train.replace("74", "商务座")
                .replace("73", "特等座")
                .replace("72", "一等座")
                .replace("71", "二等座")
                .replace("93", "软卧")
                .replace("92", "硬卧")
                .replace("91", "硬座")
                .replace("94", "高级软卧")
                .replace("95", "软座")
                .replace("96", "动卧")
                .replace("97", "无座")
                .replace("98", "其他")
                .replace("99", "高级软包上")
                .replace("100", "高级软包下")
                .replace("101", "一等软座")
                .replace("102", "二等软座")
                .replace("103", "一人软包")
                .replace("104", "高级动卧")
                .replace("105", "一等卧")
                .replace("106", "二等卧")
                .replace("201", "包厢硬卧");
    }
}
