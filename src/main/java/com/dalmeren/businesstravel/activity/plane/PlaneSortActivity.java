/*
 * Lets the user pick one of four flight sort orders in a popup. The current order is preselected
 * from the "sort" string extra. As soon as a radio button changes, the matching code 1 to 4 is
 * returned as the "sort" int extra and the screen finishes. initData runs before initListener, so
 * preselecting a button cannot fire the listener and close the screen.
 */
package com.dalmeren.businesstravel.activity.plane;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalmeren.businesstravel.base.BaseTransparentActivity;
import com.dalmeren.businesstravel.widget.MyRadioGroup;
import com.nortenex.niubi.R;

public class PlaneSortActivity extends BaseTransparentActivity implements View.OnClickListener {

    private ImageView closeIv;
    private MyRadioGroup rg;
    private RadioButton rb1,rb2,rb3,rb4;
    /**
     * Sort code: 1 is price low to high, 2 price high to low, 3 time early to late, 4 time late to
     * early. It stays 0 when the incoming label matches none of these.
     */
    private int mSort;
    private TextView titleTv;

    @Override
    public void initView() {
        closeIv = (ImageView) findViewById(R.id.close_iv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        // The default title is replaced only by a non-empty "title" extra.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))){
            titleTv.setText(getIntent().getStringExtra("title"));
        }
        rg = (MyRadioGroup)findViewById(R.id.rg);
        rb1 = (RadioButton)findViewById(R.id.rb1);
        rb2 = (RadioButton)findViewById(R.id.rb2);
        rb3 = (RadioButton)findViewById(R.id.rb3);
        rb4 = (RadioButton)findViewById(R.id.rb4);
        initData();
        initListener();
    }

    private void initListener() {
        closeIv.setOnClickListener(this);
        rg.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // An unrecognised id leaves mSort unchanged, and that value is still returned.
                switch (checkedId){
                    case R.id.rb1:
                        mSort = 1;
                        break;
                    case R.id.rb2:
                        mSort = 2;
                        break;
                    case R.id.rb3:
                        mSort = 3;
                        break;
                    case R.id.rb4:
                        mSort = 4;
                        break;
                    default:
                        break;
                }

                Intent intent = new Intent();
                intent.putExtra("sort",mSort);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private void initData() {
        // A switch on a String throws NullPointerException when the "sort" extra is absent, so
        // callers must pass it. An unmatched label leaves no button checked.
        switch (getIntent().getStringExtra("sort")){
            case "价格低到高":
                rb1.setChecked(true);
                mSort = 1;
                break;
            case "价格高到低":
                rb2.setChecked(true);
                mSort = 2;
                break;
            case "时间早到晚":
                rb3.setChecked(true);
                mSort = 3;
                break;
            case "时间晚到早":
                rb4.setChecked(true);
                mSort = 4;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Closing finishes without setResult, so the caller gets no result data and no sort
        // change.
        switch (v.getId()){
            case R.id.close_iv:
                finish();
                break;
        }
    }

    @Override
    protected int getContentResId() {
        return com.dalmeren.businesstravel.R.layout.activity_more_sort;
    }
}
