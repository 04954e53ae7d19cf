/*
 * Lists the seats of one train ticket, one text row per seat showing its name and price. setData
 * replaces the stored list and triggers a redraw. getView reuses recycled rows through a cached
 * holder and writes each seat's text.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.TrainTicketBean;

import java.util.List;

public class SeatsListAdapter extends BaseAdapter {

    private Context mContext;
    private final LayoutInflater mInflater;

    /**
     * Null until setData; getCount returns 0 in that case.
     */
    private List<TrainTicketBean.SeatBean> lists;
    private int type = 0;

    public SeatsListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list by reference and asks the attached list view to rebind its rows.
     */
    public void setData(List<TrainTicketBean.SeatBean> list) {
        lists = list;
        notifyDataSetChanged();
    }

    public void setView(){
        type = 1;
    }


    @Override
    public int getCount() {
        if (lists == null){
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
        final ViewHolder viewHolder;
        // Inflates a row only when there is none to recycle, and keeps its text view in the tag
        // for later reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_ticket_child, null);
            viewHolder.nameTv = convertView.findViewById(R.id.child_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TrainTicketBean.SeatBean bean = lists.get(position);
        // Name and price are joined by a fixed "=====" separator. For example, name "A" and price
        // 100 display as "A=====100".
        viewHolder.nameTv.setText(bean.getName() + "=====" + bean.getPrice());
        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
    }
}
