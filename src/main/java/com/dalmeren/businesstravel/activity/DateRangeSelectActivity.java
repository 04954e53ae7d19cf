package com.dalmeren.businesstravel.activity;

import android.content.Intent;
import android.text.TextUtils;

/**
 * Picks a first and a last day on the month calendar: the first tap sets the start, the next the
 * end. Extras: "start" and "end" (yyyy-MM-dd, shown as chosen), "min" (first day that can be
 * picked, today when absent) and "from": "flight" (outbound and return) and "examine" allow the
 * same day twice; a hotel stay ("examine_hotel" or none) needs at least one night. Result:
 * "date1"/"date2" (yyyy-MM-dd), "text1"/"text2" (5月9日) and "week1"/"week2".
 */
public class DateRangeSelectActivity extends DateSelectActivity {

    private String start;
    private String end;
    /**
     * True while the next tap sets the end day.
     */
    private boolean pickingEnd;

    @Override
    protected String getPickTitle() {
        from = getIntent().getStringExtra("from");
        return pickingEnd ? "选择" + endWord() + "日期" : "选择" + startWord() + "日期";
    }

    private boolean isHotel() {
        return TextUtils.isEmpty(from) || "examine_hotel".equals(from);
    }

    private String startWord() {
        return isHotel() ? "入住" : "flight".equals(from) ? "去程" : "出发";
    }

    private String endWord() {
        return isHotel() ? "离店" : "flight".equals(from) ? "返程" : "返回";
    }

    @Override
    public void initView() {
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        super.initView();
    }

    @Override
    protected boolean isChosen(String date) {
        if (TextUtils.isEmpty(start)) {
            return false;
        }
        String last = TextUtils.isEmpty(end) ? start : end;
        return date.compareTo(start) >= 0 && date.compareTo(last) <= 0;
    }

    @Override
    protected void onDayClick(String date) {
        boolean sameDayAllowed = !isHotel();
        if (!pickingEnd || date.compareTo(start) < 0 || (!sameDayAllowed && date.equals(start))) {
            start = date;
            end = null;
            pickingEnd = true;
            mCommonToolbar.setCenterTitle(getPickTitle());
            showSelection();
            return;
        }
        end = date;
        Intent data = new Intent();
        data.putExtra("date1", start);
        data.putExtra("date2", end);
        putLabels(data, start, "text1", "week1");
        putLabels(data, end, "text2", "week2");
        setResult(RESULT_OK, data);
        finish();
    }
}
