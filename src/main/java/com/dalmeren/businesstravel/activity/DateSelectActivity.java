/*
 * Builds a calendar of whole months between a lower and an upper bound, colours the chosen day and
 * returns the tapped day to the caller. initView fixes the bounds, buildMonths creates one view
 * per day and keeps only the pickable ones in dayViews, and showSelection repaints those from
 * isChosen. showSelection needs buildMonths to have filled dayViews first. Subclasses override
 * getPickTitle, isChosen and onDayClick to pick a range instead, and use putLabels to add the
 * display texts to their result.
 */
package com.dalmeren.businesstravel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.PixelUtil;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Picks one day on a month calendar. Extras: "date" (yyyy-MM-dd, shown as chosen), "min" and "max"
 * (the first and last day that can be picked; today and a year on when absent) and "from" (what the
 * day is for). Result: "date" (yyyy-MM-dd), "text" (5月9日) and "text1" (the weekday).
 */
public class DateSelectActivity extends BaseActivity {

    /**
     * Bounds are in yyyy-MM-dd. That format is zero-padded, so comparing the strings with
     * compareTo orders them the same way as the dates.
     */
    protected String minDate;
    protected String maxDate;
    protected String from;
    private LinearLayout monthLayout;
    /**
     * Holds only the enabled day views, each tagged with its date. showSelection walks this list,
     * so greyed days are never repainted.
     */
    protected final List<TextView> dayViews = new ArrayList<>();

    @Override
    public void initToolBar() {
        mCommonToolbar.setCenterTitle(getPickTitle());
        mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);
        mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_date_select;
    }

    protected String getPickTitle() {
        // Stores the from extra in the field as a side effect, so code that reads from after this
        // call sees it.
        from = getIntent().getStringExtra("from");
        return TextUtils.isEmpty(from) ? "选择日期" : "选择" + from + "日期";
    }

    @Override
    public void initView() {
        String today = DateUtils.getDayDate();
        minDate = getIntent().getStringExtra("min");
        // With no min extra, the first pickable day is today.
        if (TextUtils.isEmpty(minDate)) {
            minDate = today;
        }
        maxDate = getIntent().getStringExtra("max");
        // Without a max, the range ends exactly one calendar year after min. Calendar.add clamps a
        // leap day to the last day of February.
        if (TextUtils.isEmpty(maxDate)) {
            Calendar c = Calendar.getInstance();
            c.setTime(DateUtils.stringToDate("yyyy-MM-dd", minDate));
            c.add(Calendar.YEAR, 1);
            maxDate = DateUtils.formatDate("yyyy-MM-dd", c.getTime());
        }
        monthLayout = findViewById(R.id.month_layout);
        buildMonths();
        showSelection();
    }

    /**
     * One title and one 7-column grid per month from min to max; days outside the range are grey
     * and cannot be picked. Each day view carries its yyyy-MM-dd date as tag.
     */
    private void buildMonths() {
        Date min = DateUtils.stringToDate("yyyy-MM-dd", minDate);
        Date max = DateUtils.stringToDate("yyyy-MM-dd", maxDate);
        Calendar month = Calendar.getInstance();
        month.setTime(min);
        // Starting on the 1st of min's month makes the loop draw whole months, so the days before
        // min in that month appear greyed.
        month.set(Calendar.DAY_OF_MONTH, 1);
        int cell = PixelUtil.dp2px(44);
        // The loop stops once the 1st of a month lies after max. The month that contains max is
        // therefore always drawn, because its 1st is never after max.
        while (!month.getTime().after(max)) {
            TextView title = new TextView(this);
            title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
            title.setTextColor(getResources().getColor(R.color.color_333333));
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, cell / 4, 0, cell / 4);
            monthLayout.addView(title);
            GridLayout grid = new GridLayout(this);
            grid.setColumnCount(7);
            // DAY_OF_WEEK is 1 for Sunday, so offset is the number of blank cells before the 1st
            // in a Sunday-first week. For example, a month starting on a Wednesday (value 4) gets
            // 3 blank cells.
            int offset = month.get(Calendar.DAY_OF_WEEK) - 1;
            for (int i = 0; i < offset; i++) {
                grid.addView(new View(this), cell, cell);
            }
            int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Cloning keeps month on the 1st for the later add, while day walks through the days
            // of the month.
            Calendar day = (Calendar) month.clone();
            for (int d = 1; d <= days; d++) {
                day.set(Calendar.DAY_OF_MONTH, d);
                String date = DateUtils.formatDate("yyyy-MM-dd", day.getTime());
                TextView tv = new TextView(this);
                tv.setText(String.valueOf(d));
                tv.setGravity(Gravity.CENTER);
                tv.setTag(date);
                // A day is enabled only inside [min, max] by string comparison. Days outside that
                // range get no click listener and are not added to dayViews.
                boolean enabled = date.compareTo(minDate) >= 0 && date.compareTo(maxDate) <= 0;
                tv.setEnabled(enabled);
                if (enabled) {
                    // The date is read back from the view's tag, so the listener always passes the
                    // day that was drawn.
                    tv.setOnClickListener(v -> onDayClick((String) v.getTag()));
                    dayViews.add(tv);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.color_c9c9c9));
                }
                grid.addView(tv, cell, cell);
            }
            monthLayout.addView(grid);
            month.add(Calendar.MONTH, 1);
        }
    }

    /**
     * Paints the chosen days blue and the others plain.
     */
    protected void showSelection() {
        for (TextView tv : dayViews) {
            boolean chosen = isChosen((String) tv.getTag());
            tv.setBackgroundColor(getResources().getColor(chosen ? R.color.color_208cff : R.color.white));
            tv.setTextColor(getResources().getColor(chosen ? R.color.white : R.color.color_333333));
        }
    }

    protected boolean isChosen(String date) {
        // By default only the day given in the date extra is chosen. With no extra nothing
        // matches, because no tag equals null.
        return TextUtils.equals(date, getIntent().getStringExtra("date"));
    }

    protected void onDayClick(String date) {
        Intent data = new Intent();
        data.putExtra("date", date);
        putLabels(data, date, "text", "text1");
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Puts the date's "5月9日" label under textKey and its weekday under weekKey.
     */
    protected void putLabels(Intent data, String date, String textKey, String weekKey) {
        // A formatting failure is printed and swallowed. The result is still returned with its
        // date, but possibly without the label texts.
        try {
            data.putExtra(textKey, DateUtils.homeShowDate(date, 0));
            data.putExtra(weekKey, DateUtils.homeShowDate(date, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
