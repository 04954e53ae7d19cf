/*
 * Shows the flight travel standard (cabin, discount, price and mileage difference, each with its
 * control rule) fetched from the server in a dismissible screen. initView reads the launch mode
 * "set" and the extra that belongs to it, binds the views, wires the close actions and then calls
 * getData. getData builds a JSON request, sends it on an IO thread and handles the reply on the
 * main thread. The reply either fills the grey and red text views through initData or hides the
 * main layout and shows a message. Mode 1 asks by apply detail id and mode 2 by the passengers'
 * member ids.
 */
package com.dalmeren.businesstravel.activity.plane;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.base.BaseTransparentActivity;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.request.StandardRequestBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.bean.respone.TravelStandardResultBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.nortenex.niubi.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlaneStandardActivity extends BaseTransparentActivity implements View.OnClickListener {

    private ImageView closeIv;
    private View outside;
    private TextView gtv1;
    private TextView gtv2;
    private TextView gtv3;
    private TextView gtv4;
    private TextView rtv1;
    private TextView rtv2;
    private TextView rtv3;
    private TextView rtv4;
    private RelativeLayout mainLayout;
    private TextView nullTv;

    /**
     * Apply detail id, read only in mode 1; a missing extra gives -1, which is then sent as the
     * string "-1".
     */
    private int eid;
    /**
     * Launch mode from the "set" extra: 1 queries by apply detail, 2 queries by passenger list;
     * any other value (0 by default) sends only the member id and the type.
     */
    private int set;
    /**
     * Only filled in mode 2, and getData reads its member list in that mode, so mode 2 needs the
     * "member" extra.
     */
    private MemberListBean memberBean;

    @Override
    public void initView() {
        set = getIntent().getIntExtra("set", 0);
        if (set == 1) {
            eid = getIntent().getIntExtra("eid", -1);
        } else if (set == 2) {
            memberBean = (MemberListBean) getIntent().getSerializableExtra("member");
        }

        outside = findViewById(R.id.outside);
        closeIv = findViewById(R.id.close_iv);
        gtv1 = findViewById(com.dalmeren.businesstravel.R.id.grey_tv1);
        gtv2 = findViewById(com.dalmeren.businesstravel.R.id.grey_tv2);
        gtv3 = findViewById(com.dalmeren.businesstravel.R.id.grey_tv3);
        gtv4 = findViewById(com.dalmeren.businesstravel.R.id.grey_tv4);
        rtv1 = findViewById(com.dalmeren.businesstravel.R.id.red_tv1);
        rtv2 = findViewById(com.dalmeren.businesstravel.R.id.red_tv2);
        rtv3 = findViewById(com.dalmeren.businesstravel.R.id.red_tv3);
        rtv4 = findViewById(com.dalmeren.businesstravel.R.id.red_tv4);
        mainLayout = findViewById(R.id.main_layout);
        nullTv = findViewById(R.id.null_tv);

        initListener();
        getData();
    }

    @Override
    protected int getContentResId() {
        return com.dalmeren.businesstravel.R.layout.acitivity_plane_standard;
    }

    private void initListener() {
        outside.setOnClickListener(this);
        closeIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The outside area and the close icon both just finish the activity, so a tap beside the
        // card dismisses it.
        if (id == R.id.close_iv || id == R.id.outside) {
            finish();
        }
    }

    private void getData() {
        StandardRequestBean requestBean = new StandardRequestBean();
        requestBean.setMember_id(UserManager.getUserId());

        // The mode is read again from the intent so the request branch and the reply handling
        // below match the launch extras.
        set = getIntent().getIntExtra("set", 0);

        if (set == 1) {
            requestBean.setApply_detail_id(eid + "");
        } else if (set == 2) {
            // Member ids are collected in list order; an empty member list sends an empty id list.
            List<String> passenger_member_ids = new ArrayList<>();
            for (MemberListBean.MemberBean bean : memberBean.getMemberBeans()) {
                passenger_member_ids.add(bean.getMemberId());
            }
            requestBean.setPassenger_member_ids(passenger_member_ids);
        }
        
        // The type is fixed at "1" for every request from this screen.
        requestBean.setType("1");

        Gson gson = new Gson();
        String bodyStr = gson.toJson(requestBean);

        // The progress dialog is dismissed first thing in onSuccess; failures go to error(e).
        mContext.showProDialog();
        UserRetrofit.builder().showStandard(bodyStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<TravelStandardResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<TravelStandardResultBean> responseBean) {
                        mContext.dismissProDialog();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                // In mode 1 the three status flags are ignored and the data is
                                // shown directly. Otherwise they are checked in order (standard
                                // enabled, traveller permitted, standard set), and the first false
                                // one hides the table and shows its message instead.
                                if (set == 1) {
                                    initData(responseBean.getData());
                                } else if (!responseBean.getData().isStandard_open_status()) { // 标准是否启用
                                    mainLayout.setVisibility(View.GONE);
                                    nullTv.setVisibility(View.VISIBLE);
                                    nullTv.setText("该业务差旅标准未启用");
                                } else if (!responseBean.getData().isPassenger_permit()) { // 出行人是否启用
                                    mainLayout.setVisibility(View.GONE);
                                    nullTv.setVisibility(View.VISIBLE);
                                    nullTv.setText("当前没有选择出行人，需要先选择出行人，才能展示当前出行的差旅标准");
                                } else if (!responseBean.getData().isStandard_set_status()) { // 标准是否已设置
                                    mainLayout.setVisibility(View.GONE);
                                    nullTv.setVisibility(View.VISIBLE);
                                    nullTv.setText("该业务未设置差旅标准");
                                } else {
                                    initData(responseBean.getData());
                                }
                            } else if (TOKEN_RESPONSE.equals(responseBean.getRet_code())) {
                                Login();
                            } else {
                                ToastUtil.showLong(responseBean.getRet_msg());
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
     * Cabin codes are swapped for names (11 economy, 12 business, 13 first). Discount and price
     * get a unit only when the text has no "未", so "8" shows as "8折" while a "not set" text is
     * shown as it is. Control codes become 1 no limit, 2 booking not allowed, 3 reminder only, so
     * a rule of "2" shows as "不允许预订".
     */
    private void initData(TravelStandardResultBean bean) {
        // 舱位
        gtv1.setText(bean.getAir_standards().getCabin().replace("11", "经济舱").replace("12", "公务舱").replace("13", "头等舱"));
        // 折扣
        if (bean.getAir_standards().getDiscount().contains("未")) {
            gtv2.setText(bean.getAir_standards().getDiscount());
        } else {
            gtv2.setText(bean.getAir_standards().getDiscount() + "折");
        }
        // 价格
        if (bean.getAir_standards().getPrice().contains("未")) {
            gtv3.setText(bean.getAir_standards().getPrice());
        } else {
            gtv3.setText(bean.getAir_standards().getPrice() + "元");
        }
        // 里程差值
        gtv4.setText(bean.getAir_standards().getMileage());
        // 舱位控制
        rtv1.setText(bean.getAir_standards().getCabin_control_type().replace("1", "不限制").replace("2", "不允许预订").replace("3", "只做提醒"));
        // 折扣控制
        rtv2.setText(bean.getAir_standards().getDiscount_control_type().replace("1", "不限制").replace("2", "不允许预订").replace("3", "只做提醒"));
        // 价格控制
        rtv3.setText(bean.getAir_standards().getPrice_control_type().replace("1", "不限制").replace("2", "不允许预订").replace("3", "只做提醒"));
        // 里程控制
        rtv4.setText(bean.getAir_standards().getMileage_control().replace("1", "不限制").replace("2", "不允许预订").replace("3", "只做提醒"));
    }
}
