/*
 * Shows title and content pairs from one of two lists whose element types differ but which share
 * one row layout. The type field decides which list getCount, getItem and getView read: 1 means
 * the core list, and any other value means the normal list. Each setData overload replaces only
 * its own list and sets type. The other list stays stored and becomes active again when type
 * switches back.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.FlightDetailResultBean;

import java.util.List;

public class FlightTipsListAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private Context mContext;
    private List<FlightDetailResultBean.DetailItemBean.RecommendInfoBean.CoreInfoBean.ExtendInfoBean.ExtendDetialInfoBean>  infoBeans;
    private List<FlightDetailResultBean.DetailItemBean.RecommendInfoBean.NormalInfoBean.ExtendInfoBeanX.ExtendDetialInfoBeanX> infoBeansX;
    /**
     * Starts at 1, so before any setData call the adapter reads the core list, which is still null
     * and gives zero rows.
     */
    private int type = 1;

    public FlightTipsListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Pass 1 here for this core list to be shown. Any other value makes the adapter read the
     * normal list while this one sits stored.
     */
    public void setData(int type, List<FlightDetailResultBean.DetailItemBean.RecommendInfoBean.CoreInfoBean.ExtendInfoBean.ExtendDetialInfoBean> lists){
        infoBeans = lists;
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Pass a value other than 1 for this normal list to be shown. For example, type 2 makes
     * getCount return this list's size.
     */
    public void setData(int type, int index, List<FlightDetailResultBean.DetailItemBean.RecommendInfoBean.NormalInfoBean.ExtendInfoBeanX.ExtendDetialInfoBeanX> lists){
        infoBeansX = lists;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, after setData(2, 0, listOfThree) type is 2 and the count is 3, even if an
        // earlier core list held five entries.
        if(type == 1){
            if (infoBeans == null) {
                return 0;
            } else {
                return infoBeans.size();
            }
        }else{
            if (infoBeansX == null) {
                return 0;
            } else {
                return infoBeansX.size();
            }
        }

    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, there is no null check here; the framework asks only for positions
        // below the count.
        if(type == 1){
            return infoBeans.get(position);
        }else{
            return infoBeansX.get(position);
        }
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_flight_tips, null);
            holder.titleTv = view.findViewById(R.id.title_tv);
            holder.contentTv = view.findViewById(R.id.content_tv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // The two element types offer the same title and content getters, but as separate classes
        // each needs its own branch and typed local.
        if(type ==1){
            FlightDetailResultBean.DetailItemBean.RecommendInfoBean.CoreInfoBean.ExtendInfoBean.ExtendDetialInfoBean infoBean = infoBeans.get(position);
            holder.titleTv.setText(infoBean.getTitle());
            holder.contentTv.setText(infoBean.getContent());
        }else{
            FlightDetailResultBean.DetailItemBean.RecommendInfoBean.NormalInfoBean.ExtendInfoBeanX.ExtendDetialInfoBeanX infoBean = infoBeansX.get(position);
            holder.titleTv.setText(infoBean.getTitle());
            holder.contentTv.setText(infoBean.getContent());
        }


        return view;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    static class ViewHolder {
        TextView titleTv;
        TextView contentTv;
    }

}
