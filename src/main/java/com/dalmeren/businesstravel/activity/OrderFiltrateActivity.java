/*
 * Shows a choice between order time and travel time plus a date-range field, and returns them to
 * the list screen. The range is picked in DateRangeSelectActivity in "examine" mode, and
 * onActivityResult copies its date1 and date2 back into startTime and endTime. Reset only clears
 * the dates in memory. Nothing reaches the caller until confirm, so going back discards all
 * changes.
 */
package com.dalmeren.businesstravel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.jaeger.library.StatusBarUtil;

import java.util.Calendar;

/**
 * Order-list filter (flight, train and hotel lists). Extras: "filtrateType" ("1" by order time,
 * anything else by travel time), "startTime" and "endTime" (yyyy-MM-dd or "") and, for hotels,
 * "hotel_filtrate_type" (the label of the travel-time choice). The same three extras come back;
 * reset returns empty dates.
 */
public class OrderFiltrateActivity extends BaseActivity {

    /**
     * Request code that onActivityResult checks to recognise the range picker's answer.
     */
    private static final int DATE_RANGE_REQ = 100;

    private RadioButton orderTimeRb, travelTimeRb;
    private TextView timeTv;
    private String startTime, endTime;

    @Override
    public void initToolBar() {
        mCommonToolbar.setCenterTitle("筛选");
        mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);
        mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_order_filtrate;
    }

    @Override
    public void initView() {
        orderTimeRb = findViewById(R.id.order_time_rb);
        travelTimeRb = findViewById(R.id.travel_time_rb);
        timeTv = findViewById(R.id.filtrate_time_tv);
        String label = getIntent().getStringExtra("hotel_filtrate_type");
        if (!TextUtils.isEmpty(label)) {
            travelTimeRb.setText(label);
        }
        String type = getIntent().getStringExtra("filtrateType");
        // An absent type defaults to order time, the same as "1".
        if (TextUtils.isEmpty(type) || "1".equals(type)) {
            orderTimeRb.setChecked(true);
        } else {
            travelTimeRb.setChecked(true);
        }
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        showTime();
        timeTv.setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR, -1);
            String min = DateUtils.formatDate("yyyy-MM-dd", c.getTime());
            // The pickable range runs from one year before today to one year after it. The
            // calendar moved back by one year is moved forward by two to get max.
            c.add(Calendar.YEAR, 2);
            Intent intent = new Intent(mContext, DateRangeSelectActivity.class);
            // "examine" lets the start and the end be the same day.
            intent.putExtra("from", "examine");
            intent.putExtra("start", startTime);
            intent.putExtra("end", endTime);
            intent.putExtra("min", min);
            intent.putExtra("max", DateUtils.formatDate("yyyy-MM-dd", c.getTime()));
            startActivityForResult(intent, DATE_RANGE_REQ);
        });
        findViewById(R.id.reset_btn).setOnClickListener(v -> {
            startTime = "";
            endTime = "";
            showTime();
        });
        findViewById(R.id.confirm_btn).setOnClickListener(v -> {
            Intent data = new Intent();
            // Any choice other than order time is sent as "2".
            data.putExtra("filtrateType", orderTimeRb.isChecked() ? "1" : "2");
            // Null dates go back as empty strings, the same form that reset produces.
            data.putExtra("startTime", startTime == null ? "" : startTime);
            data.putExtra("endTime", endTime == null ? "" : endTime);
            setResult(RESULT_OK, data);
            finish();
        });
    }

    private void showTime() {
        // The placeholder appears only when both dates are empty. Otherwise the two dates are
        // joined with 至.
        timeTv.setText(TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)
                ? "请选择时间范围" : startTime + " 至 " + endTime);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no OK result, so the previous range stays.
        if (requestCode == DATE_RANGE_REQ && resultCode == RESULT_OK && data != null) {
            startTime = data.getStringExtra("date1");
            endTime = data.getStringExtra("date2");
            showTime();
        }
    }
}
