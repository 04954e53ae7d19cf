/*
 * Shows train tickets as rows that expand to reveal each ticket's seats. Each bind writes the
 * ticket's name, number and time, and gives the row's nested list a new SeatsListAdapter filled
 * with that ticket's seats. Tapping the name swaps between the seat list and the other layout.
 * Expanded state lives in a SparseBooleanArray keyed by position, not in the views, so a recycled
 * row is redrawn in the state of the position it now shows.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.util.SparseBooleanArray;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.TrainTicketBean;
import com.dalmeren.businesstravel.widget.MyListView;

import java.util.List;

public class TicketsListAdapter extends BaseAdapter {

    private Context mContext;
    private final LayoutInflater mInflater;

    private List<TrainTicketBean> lists;
    private int type = 0;
    /**
     * Not used for rows; each row's expanded state is kept in expandedRows by position.
     */
    private boolean isExpand = false;
    /**
     * A position with no entry reads as false, so every row starts collapsed. setData does not
     * clear it, which means a flag stays tied to its position number after the data is replaced.
     */
    private final SparseBooleanArray expandedRows = new SparseBooleanArray();
    /**
     * Not attached to rows; each row's nested list gets its own seat adapter on bind.
     */
    private SeatsListAdapter listAdapter;

    public TicketsListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        listAdapter = new SeatsListAdapter(context);
    }

    public void setData(List<TrainTicketBean> list) {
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
        // Inflates and caches the row's views only when nothing can be recycled; otherwise the
        // holder comes back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_ticket, null);
            viewHolder.nameTv = convertView.findViewById(com.nortenex.niubi.R.id.name_tv);
            viewHolder.nameTv1 = convertView.findViewById(R.id.name_tv1);
            viewHolder.nameTv2 = convertView.findViewById(R.id.name_tv2);
            viewHolder.listView = convertView.findViewById(R.id.child_lv);
            viewHolder.layout = convertView.findViewById(R.id.layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TrainTicketBean bean = lists.get(position);
        viewHolder.nameTv.setText(bean.getName());
        viewHolder.nameTv1.setText(bean.getNumber());
        viewHolder.nameTv2.setText(bean.getTime());
        // Attaches a seat adapter to this row's nested list, then loads this ticket's
        // seats into it.
        SeatsListAdapter rowAdapter = new SeatsListAdapter(mContext);
        viewHolder.listView.setAdapter(rowAdapter);
        rowAdapter.setData(bean.getSeat());

        // A final copy of the position lets the click listener below capture it.
        final int pos = position;
        boolean rowExpanded = expandedRows.get(pos);
        // The seat list and the layout are always shown one at a time. Both visibilities are set
        // on every bind, because a recycled view may still carry another row's expanded state.
        viewHolder.listView.setVisibility(rowExpanded ? View.VISIBLE : View.GONE);
        viewHolder.layout.setVisibility(rowExpanded ? View.GONE : View.VISIBLE);

        // The listener is replaced on every bind, so it always refers to this position and this
        // holder.
        viewHolder.nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored flag drives the toggle, not the current view visibility. At position
                // 2, the first tap reads false, shows the seat list, hides the layout and stores
                // true; a second tap reverses all three.
                boolean isExpand = expandedRows.get(pos);
                if (isExpand){
                    viewHolder.listView.setVisibility(View.GONE);
                    viewHolder.layout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.listView.setVisibility(View.VISIBLE);
                    viewHolder.layout.setVisibility(View.GONE);
                }
                // The flag is saved so a later bind of this position draws the same state without
                // a redraw being triggered here.
                expandedRows.put(pos, !isExpand);
            }
        });


        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
        TextView nameTv1;
        TextView nameTv2;
        MyListView listView;
        LinearLayout layout;
    }

}
