/*
 * Shows the ticket-change explanation as a dismissible panel whose text ends with the
 * customer-service number. Tapping the close button or the outside area finishes the activity, and
 * tapping the text dials that number through AppUtil.callPhone.
 */
package com.dalmeren.businesstravel.activity.plane;

import android.view.View;
import android.widget.ImageView;

import com.dalmeren.businesstravel.base.BaseTransparentActivity;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.utils.AppUtil;
import com.dalmeren.businesstravel.widget.SignKeyWordTextView;
import com.nortenex.niubi.R;

/**
 * 机票改签说明Activity
 */
public class PlaneChangingExplainActivity extends BaseTransparentActivity implements View.OnClickListener {
    private View outside;
    private ImageView closeIv;
    SignKeyWordTextView tv;

    @Override
    public void initView() {
        outside = findViewById(R.id.outside);
        closeIv = (ImageView) findViewById(R.id.close_iv);
        tv = (SignKeyWordTextView) findViewById(com.dalmeren.businesstravel.R.id.tv);
        // The same AppConfig.SERVICE_TEL_PHONE is appended here and passed as the sign text on the
        // next line, so the sign text is always a substring of the displayed text.
        tv.setText("如有其它需求，请致电客服" + AppConfig.SERVICE_TEL_PHONE);
        tv.setSignText(AppConfig.SERVICE_TEL_PHONE);
        initListener();
    }

    private void initListener() {
        outside.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        tv.setOnClickListener(this);
    }

    @Override
    protected int getContentResId() {
        return com.dalmeren.businesstravel.R.layout.acitivity_plane_changing_explain;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.outside || id == R.id.close_iv) {
            finish();
        } else if (id == com.dalmeren.businesstravel.R.id.tv) {
            // The whole text view is the tap target, not only the part that shows the number.
            AppUtil.callPhone(mContext, AppConfig.SERVICE_TEL_PHONE);
        }
    }
}
