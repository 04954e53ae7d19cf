/*
 * Lists the flights in a queue, one row per entry with sequence number, flight number, the ac_name
 * field, status and the ed_time field. The entry flagged as the user's flight shows an icon in
 * place of its sequence number. setData stores the list and triggers a redraw, and a null list
 * shows no rows. Rows reuse a holder cached in the view's tag.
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

public class FlightQueueListAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private Context mContext;
    private List<FlightSecondDetailResultBean.DadInfoBean.FltInfoBean.FltQueueBeanX.FltQueueBean> fltQueueBeans;

    public FlightQueueListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<FlightSecondDetailResultBean.DadInfoBean.FltInfoBean.FltQueueBeanX.FltQueueBean> lists){
        fltQueueBeans = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (fltQueueBeans == null) {
            return 0;
        } else {
            return fltQueueBeans.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return fltQueueBeans.get(position);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // All six child views are looked up once per inflated row and kept in the holder, so
        // recycled rows skip the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_flight_queue, null);
            holder.seqNoTv = view.findViewById(R.id.seq_no_tv);
            holder.myIv = view.findViewById(R.id.my_flight_iv);
            holder.flightNumTv = view.findViewById(R.id.flight_num_tv);
            holder.acNameTv = view.findViewById(R.id.ac_name_tv);
            holder.flightStatusTv = view.findViewById(R.id.flight_status_tv);
            holder.edTimeTv = view.findViewById(R.id.ed_time_tv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        FlightSecondDetailResultBean.DadInfoBean.FltInfoBean.FltQueueBeanX.FltQueueBean infoBean = fltQueueBeans.get(position);
        holder.seqNoTv.setText(infoBean.getSeq_no());
        holder.flightNumTv.setText(infoBean.getFlight_no());
        holder.acNameTv.setText(infoBean.getAc_name());
        holder.flightStatusTv.setText(infoBean.getFlight_status());
        holder.edTimeTv.setText(infoBean.getEd_time());
        // Both branches set both views because a recycled row may still show the other state. For
        // example, a row first used for the user's flight and later reused for another flight must
        // hide the icon and show the number again.
        if (infoBean.isUser_flight()) {
            holder.myIv.setVisibility(View.VISIBLE);
            holder.seqNoTv.setVisibility(View.GONE);
        } else {
            holder.myIv.setVisibility(View.GONE);
            holder.seqNoTv.setVisibility(View.VISIBLE);
        }

        return view;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    static class ViewHolder {
        ImageView myIv;
        TextView seqNoTv;
        TextView flightNumTv;
        TextView acNameTv;
        TextView flightStatusTv;
        TextView edTimeTv;
    }

}
