package com.dalmeren.businesstravel.activity.flight;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;

/**
 * 前序航班说明: what the preceding flight is and how its delay reaches this flight.
 */
public class FlightPreorderActivity extends BaseActivity {

    @Override
    protected int getContentResId() {
        return R.layout.activity_flight_preorder;
    }

    @Override
    public void initToolBar() {
        mCommonToolbar.setCenterTitle("前序航班");
        StatusBarUtil.setColor(mContext, getResources().getColor(R.color.color_208cff), 0);
    }

    @Override
    public void initView() {
    }
}
