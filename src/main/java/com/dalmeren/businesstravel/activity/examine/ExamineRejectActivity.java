/*
 * Collects a rejection reason as free text and returns it to the caller. Pressing the button puts
 * the text under the "str" extra, sets RESULT_OK and finishes. ExamineDetailActivity reads that
 * extra in onActivityResult; leaving without the button returns no RESULT_OK, so nothing is sent.
 */
package com.dalmeren.businesstravel.activity.examine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class ExamineRejectActivity extends BaseActivity {

    @Override
    public void initToolBar() {
        mCommonToolbar.setCenterTitle("确认驳回");
        mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);
        mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    private EditText et;
    private Button btn;

    @Override
    public void initView() {
        et = findViewById(R.id.et);
        btn = findViewById(com.nortenex.niubi.R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // An empty field still returns RESULT_OK with an empty string, because no check is
                // made here.
                intent.putExtra("str", et.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_examine_reject;
    }
}
