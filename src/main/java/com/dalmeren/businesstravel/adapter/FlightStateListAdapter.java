/*
 * Renders a timeline of flight events, each row showing time, title and content from one entry of
 * the list passed to setData. The first row gets a blue dot and every later row a grey one, so
 * list order decides which entry is highlighted. A null list counts as empty, and rows reuse a
 * view holder kept in the view's tag.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.FlightSecondDetailResultBean;

import java.util.List;

public class FlightStateListAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private Context mContext;
    private List<FlightSecondDetailResultBean.DadInfoBean.RtdInfoBean.HdInfosBean> infoBeans;

    public FlightStateListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Order matters: whatever entry the caller puts at index 0 is drawn with the blue marker.
     */
    public void setData(List<FlightSecondDetailResultBean.DadInfoBean.RtdInfoBean.HdInfosBean> lists){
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
        // Inflating and looking up the five child views happens only for new rows; recycled rows
        // take the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_flight_state, null);
            holder.titleTv = view.findViewById(R.id.title_tv);
            holder.contentTv = view.findViewById(R.id.content_tv);
            holder.timeTv = view.findViewById(R.id.time_tv);
            holder.blueDotIv = view.findViewById(R.id.blue_dot_iv);
            holder.greyDotV = view.findViewById(R.id.grey_dot_v);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        FlightSecondDetailResultBean.DadInfoBean.RtdInfoBean.HdInfosBean infoBean = infoBeans.get(position);
        holder.timeTv.setText(infoBean.getTime());
        holder.titleTv.setText(infoBean.getTitle());
        holder.contentTv.setText(infoBean.getContent());

        // The dot is chosen by position, not by the data. Both views are set every time because a
        // recycled row may have been drawn at position 0 before. For example, a row first shown at
        // 0 and reused at 3 must switch from blue to grey.
        if(position == 0){
            holder.blueDotIv.setVisibility(View.VISIBLE);
            holder.greyDotV.setVisibility(View.GONE);
        }else{
            holder.blueDotIv.setVisibility(View.GONE);
            holder.greyDotV.setVisibility(View.VISIBLE);
        }

        return view;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    static class ViewHolder {
        TextView timeTv;
        TextView titleTv;
        TextView contentTv;
        ImageView blueDotIv;
        View greyDotV;
    }

}
