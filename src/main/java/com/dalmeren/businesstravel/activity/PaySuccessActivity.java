/*
 * Shows up to four lines of order text taken from the intent, hiding any that are empty, and
 * offers two buttons. Either button closes this screen. The detail button first opens the flight
 * or train order detail for the number in the "order" extra.
 */
package com.dalmeren.businesstravel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.plane.PlaneOrderDetailActivity;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.ticket.acitvity.TicketDetailActivity;
import com.jaeger.library.StatusBarUtil;

/**
 * Pay result for a flight (type 1) or train (type 2) order: the order texts s1 to s4 PayActivity
 * showed, a link to the order detail and a way back.
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    private int mType;
    private String orderNo;

    @Override
    public void initToolBar() {
        mCommonToolbar.setCenterTitle("支付结果");
        mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    public void initView() {
        // A missing type counts as a flight (1).
        mType = getIntent().getIntExtra("type", 1);
        orderNo = getIntent().getStringExtra("order");
        int[] ids = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4};
        String[] keys = {"s1", "s2", "s3", "s4"};
        for (int i = 0; i < ids.length; i++) {
            TextView tv = findViewById(ids[i]);
            String s = getIntent().getStringExtra(keys[i]);
            tv.setText(s);
            // Empty or missing texts hide their line, so no blank rows remain.
            tv.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
        findViewById(R.id.order_detail_tv).setOnClickListener(this);
        findViewById(R.id.home_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.order_detail_tv) {
            // Only type 2 opens the train detail; every other type opens the flight detail.
            Intent intent = new Intent(mContext, mType == 2 ? TicketDetailActivity.class : PlaneOrderDetailActivity.class);
            intent.putExtra("order_no", orderNo);
            startActivity(intent);
        }
        // Runs for both buttons, so the result screen closes whether the detail was opened or the
        // user went home.
        finish();
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_pay_success;
    }
}
