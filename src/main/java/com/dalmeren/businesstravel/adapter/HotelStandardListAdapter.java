/*
 * Fills a list of hotel price standards, one row per city level, from a list handed in through
 * setData. getView reuses recycled rows through a ViewHolder stored as the view tag. It then
 * either shows the limit type, the high and low season prices and the month ranges, or hides those
 * and shows only the not-set text view when the standard is not set. The list is empty until
 * setData is called, which also triggers the redraw.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.TravelStandardResultBean.HotelStandardsBean.HotelStandards;

import java.util.List;

public class HotelStandardListAdapter extends BaseAdapter {

    private Context mContext;
    private final LayoutInflater mInflater;

    /**
     * Null until setData is called; getCount treats null as zero rows.
     */
    private List<HotelStandards> lists;

    public HotelStandardListAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<HotelStandards> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A null convertView means a new row: inflate it, look up every child once and keep them
        // in a ViewHolder on the tag, so recycled rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.hotel_item_standard, null);
            holder.mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
            holder.redLayout = (LinearLayout) view.findViewById(R.id.h_line1);
            holder.noTv=(TextView)view.findViewById(R.id.no_tv);
            holder.cityTv = (TextView) view.findViewById(R.id.city_tv);
            holder.redTv = (TextView) view.findViewById(R.id.h_red_tv1);
            holder.onTv = (TextView) view.findViewById(R.id.tv12);
            holder.offTv = (TextView) view.findViewById(R.id.tv1);
            holder.onMonthTv = (TextView) view.findViewById(R.id.tv14);
            holder.offMonthTv = (TextView) view.findViewById(R.id.tv13);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        HotelStandards bean = lists.get(position);
        // City levels below 4 show the number, so level 2 reads "2级城市：", while level 4 and above
        // all share the other-cities label.
        if(bean.getCity_level()<4){
            holder.cityTv.setText(bean.getCity_level()+"级城市：");
        }else{
            holder.cityTv.setText("其他城市：");
        }
        // Both branches set the visibility of all three views, because a recycled row may still
        // carry the state of the item it showed before.
        if(bean.isHotel_standard_set_status()){
            holder.mainLayout.setVisibility(View.VISIBLE);
            holder.redLayout.setVisibility(View.VISIBLE);
            holder.noTv.setVisibility(View.GONE);
            // Each digit 1, 2 or 3 in the control type string is replaced by its label before
            // display.
            holder.redTv.setText(bean.getControl_type().replace("1", "不限制").replace("2", "不允许预订").replace("3", "只做提醒"));
            holder.onTv.setText(bean.getHigh_season_price() + "元/间夜");
            holder.offTv.setText(bean.getLow_season_price() + "元/间夜");
            // Empty or null season text shows "无" instead of a blank field.
            holder.onMonthTv.setText(TextUtils.isEmpty(bean.getHigh_season()) ? "无" : bean.getHigh_season());
            holder.offMonthTv.setText(TextUtils.isEmpty(bean.getLow_season()) ? "无" : bean.getLow_season());
        }else{
            holder.mainLayout.setVisibility(View.GONE);
            holder.redLayout.setVisibility(View.GONE);
            holder.noTv.setVisibility(View.VISIBLE);
        }


        return view;
    }

    static class ViewHolder {
        RelativeLayout mainLayout;
        LinearLayout redLayout;
        TextView noTv;
        TextView cityTv;
        TextView redTv;
        TextView onTv;
        TextView offTv;
        TextView onMonthTv;
        TextView offMonthTv;
    }
}
