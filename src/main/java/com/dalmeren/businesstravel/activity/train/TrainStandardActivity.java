/*
 * Shows a screen on a transparent base activity that closes itself when its outside area or its
 * close icon is tapped.
 */
package com.dalmeren.businesstravel.activity.train;

import android.view.View;
import android.widget.ImageView;

import com.dalmeren.businesstravel.base.BaseTransparentActivity;
import com.nortenex.niubi.R;

public class TrainStandardActivity extends BaseTransparentActivity implements View.OnClickListener {

    private View outside;
    private ImageView closeIv;

    @Override
    protected int getContentResId() {
        return com.dalmeren.businesstravel.R.layout.activity_train_standard;
    }

    @Override
    public void initView() {
        outside = findViewById(R.id.outside);
        closeIv = findViewById(R.id.close_iv);
        initListener();
    }

    private void initListener() {
        outside.setOnClickListener(this);
        closeIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The outside area and the close icon share one case, so either tap finishes the
            // activity; other views are ignored.
            case R.id.outside:
            case R.id.close_iv:
                finish();
                break;
        }
    }
}
