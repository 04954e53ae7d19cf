/*
 * Shows a strip of dates, each labelled with its weekday and month/day, and marks at most one
 * selected position. setSelect records the position and redraws every item, so the old item loses
 * its marker and the new one gains it.
 */
package com.dalmeren.businesstravel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.DateBean;

import java.util.List;

public class TrainCalendarListAdapter extends BaseQuickAdapter<DateBean, BaseViewHolder> {

    /**
     * -1 matches no adapter position, since positions start at 0, so nothing is marked until
     * setSelect is called.
     */
    private int selectPosition = -1;

    public TrainCalendarListAdapter(int layoutResId, List<DateBean> data) {
        super(layoutResId, data);
    }

    public void setSelect(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, DateBean person) {
        helper.setText(R.id.week_tv, person.getWeek());
        // For example, month 3 and day 15 display as "3/15".
        helper.setText(R.id.day_tv, person.getMonth() + "/" +  person.getDay());
        // Both branches set the marker's visibility, so a recycled holder never keeps a marker
        // left by another date.
        if (helper.getAbsoluteAdapterPosition() == selectPosition) {
            helper.setVisible(R.id.selected_view, true);
        } else {
            helper.setVisible(R.id.selected_view, false);
        }
    }
}
