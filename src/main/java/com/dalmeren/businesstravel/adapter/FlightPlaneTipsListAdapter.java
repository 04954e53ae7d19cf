/*
 * Shows a list of notice entries, one text line per entry, through a plain BaseAdapter. setData
 * replaces the list and asks the view to redraw, and getCount treats a null list as empty. getView
 * reuses a row's cached holder when the framework passes back an old view.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.FlightPlaneInfoResultBean;

import java.util.List;

public class FlightPlaneTipsListAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private Context mContext;
    private List<FlightPlaneInfoResultBean.NoticeInfoListBean> infoBeans;

    public FlightPlaneTipsListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list appear at the next
     * redraw.
     */
    public void setData(List<FlightPlaneInfoResultBean.NoticeInfoListBean> lists){
        infoBeans = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (infoBeans == null) {
            return 0;
        } else {
            return infoBeans.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return infoBeans.get(position);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A new row is inflated and its title view looked up once, then stored as the tag. Reused
        // rows read the holder back from the tag instead of searching the view tree again.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_plane_tips, null);
            holder.titleTv = view.findViewById(R.id.title_tv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        FlightPlaneInfoResultBean.NoticeInfoListBean infoBean = infoBeans.get(position);
        holder.titleTv.setText(infoBean.getContent());
        return view;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    static class ViewHolder {
        TextView titleTv;
    }

}
