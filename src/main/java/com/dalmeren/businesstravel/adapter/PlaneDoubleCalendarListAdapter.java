/*
 * Binds each DateBean to a weekday and a zero-padded month/day label, and marks the item at the
 * position given to setSelect with blue text and a visible line view.
 */
package com.dalmeren.businesstravel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.DateBean;

import java.util.List;

public class PlaneDoubleCalendarListAdapter extends BaseQuickAdapter<DateBean, BaseViewHolder> {
    /**
     * -1 means no date is marked, since no adapter position equals it.
     */
    private int selectPosition = -1;

    public PlaneDoubleCalendarListAdapter(List<DateBean> data) {
        super(R.layout.item_calendar_plane_list, data);
    }

    public void setSelect(int position){
        selectPosition = position;
        // The whole list is redrawn so the previously marked item loses its colors and line too.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DateBean item) {
        helper.setText(R.id.week_tv, item.getWeek());
        int month = item.getMonth();
        int day = item.getDay();
        // Month and day are each padded to two digits, for example month 3 and day 7 give 03/07,
        // and month 12 and day 5 give 12/05.
        if (month > 9 && day > 9) {
        helper.setText(R.id.day_tv, item.getMonth() + "/" + item.getDay());
        }else if (month < 10 && day < 10) {
            helper.setText(R.id.day_tv, "0"+item.getMonth() + "/0" + item.getDay());
        }else if (month < 10) {
            helper.setText(R.id.day_tv, "0"+item.getMonth() + "/" + item.getDay());
        }else {
            helper.setText(R.id.day_tv, item.getMonth() + "/0" + item.getDay());
        }
        // The check uses the holder's absolute adapter position, so setSelect must be given that
        // same kind of index.
        if (helper.getAbsoluteAdapterPosition() == selectPosition) {
            helper.setTextColor(R.id.week_tv, mContext.getResources().getColor(R.color.color_208cff));
            helper.setTextColor(R.id.day_tv, mContext.getResources().getColor(R.color.color_208cff));
            helper.setVisible(com.nortenex.niubi.R.id.line,true);
        } else {
            helper.setTextColor(R.id.week_tv, mContext.getResources().getColor(R.color.color_333333));
            helper.setTextColor(R.id.day_tv, mContext.getResources().getColor(R.color.color_333333));
            helper.setVisible(com.nortenex.niubi.R.id.line,false);
        }
    }
}
