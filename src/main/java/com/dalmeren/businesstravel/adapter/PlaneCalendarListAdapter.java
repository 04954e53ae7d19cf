/*
 * Shows a horizontal run of dates, each with a weekday and a zero-padded month/day label, and
 * highlights at most one row. setSelect stores the highlighted position and rebinds all rows, and
 * convert decides, row by row, between highlighted and normal styling.
 */
package com.dalmeren.businesstravel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.DateBean;

import java.util.List;

public class PlaneCalendarListAdapter extends BaseQuickAdapter<DateBean, BaseViewHolder> {

    /**
     * -1 matches no row, so nothing is highlighted until setSelect is called.
     */
    private int selectPosition = -1;

    public PlaneCalendarListAdapter(List data) {
        super(R.layout.item_calendar_plane_list, data);
    }

    /**
     * The whole list is refreshed so that the previously highlighted row is redrawn in normal
     * style.
     */
    public void setSelect(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DateBean item) {
        helper.setText(R.id.week_tv, item.getWeek());

        int month = item.getMonth();
        int day = item.getDay();
        // Each of the four branches puts a "0" in front of any part below 10. Month 3 and day 15
        // give "03/15", month 12 and day 5 give "12/05", and month 3 and day 5 give "03/05".
        if (month > 9 && day > 9) {
            helper.setText(R.id.day_tv, (item.getMonth() + "/" + item.getDay()));
        } else if (month < 10 && day < 10) {
            helper.setText(R.id.day_tv, ("0" + item.getMonth() + "/" + "0" + item.getDay()));
        } else if (month < 10) {
            helper.setText(R.id.day_tv, ("0" + item.getMonth() + "/" + item.getDay()));
        } else {
            helper.setText(R.id.day_tv, (item.getMonth() + "/" + "0" + item.getDay()));
        }

        // The highlight is found by matching the holder's absolute adapter position against
        // selectPosition.
        if (helper.getAbsoluteAdapterPosition() == selectPosition) {
            helper.setBackgroundRes(R.id.layout, R.drawable.bg_208cff_046cfe_7_shape);
            helper.setTextColor(R.id.week_tv, mContext.getResources().getColor(R.color.white));
            helper.setTextColor(R.id.day_tv, mContext.getResources().getColor(R.color.white));
        } else {
            // Both branches set the background and both text colours, so a recycled holder that
            // was highlighted loses its styling.
            helper.setBackgroundColor(R.id.layout, mContext.getResources().getColor(R.color.white));
            helper.setTextColor(R.id.week_tv, mContext.getResources().getColor(R.color.color_333333));
            helper.setTextColor(R.id.day_tv, mContext.getResources().getColor(R.color.color_333333));
        }
    }
}
