/*
 * Backs a selectable filter list with one of three lists: departure ports, arrival ports or
 * airlines, chosen by the type field. Each setData overload stores only its own list plus the type
 * and calls notifyDataSetChanged. The other lists are kept, and the next getCount, getItem and
 * getView all read the list named by the last type given. Each row shows a name and a round check
 * icon whose state comes from the bean's isChecked. The adapter never changes that flag, so a
 * selection change appears only after the bean is updated and the list is redrawn.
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
import com.dalmeren.businesstravel.bean.PlaneScreenBean;

import java.util.List;

public class PlaneScreenListAdapter extends BaseAdapter {

    private Context mContext;
    private final LayoutInflater mInflater;
    private List<PlaneScreenBean.AirportScreen.DPort> dPorts;
    private List<PlaneScreenBean.AirportScreen.APort> aPorts;
    private List<PlaneScreenBean.AirlineScreen.Airline> airlines;

    /**
     * 1 selects dPorts, 2 selects aPorts and any other value selects airlines. It starts at 1, so
     * before any setData the adapter reads the departure list, which is null and so counts as 0
     * rows.
     */
    private int type=1;

    public PlaneScreenListAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The three overloads differ only in which list field they fill, so the type passed must match
     * the list, for example 2 with the APort overload.
     */
    public void setData(int type, List<PlaneScreenBean.AirportScreen.DPort> dPorts) {
        this.dPorts = dPorts;
        this.type = type;
        notifyDataSetChanged();
    }

    public void setData(int type, int position, List<PlaneScreenBean.AirportScreen.APort> aPorts) {
        this.aPorts = aPorts;
        this.type = type;
        notifyDataSetChanged();
    }

    public void setData(int type, String a, List<PlaneScreenBean.AirlineScreen.Airline> airlines) {
        this.airlines = airlines;
        this.type = type;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list yields 0 rows, so a type can be set before its list arrives.
        if (type == 1) {
            if (dPorts == null) {
                return 0;
            }
            return dPorts.size();
        } else if (type == 2) {
            if (aPorts == null) {
                return 0;
            }
            return aPorts.size();
        } else {
            if (airlines == null) {
                return 0;
            }
            return airlines.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // There is no null guard here because the list only asks for positions below getCount,
        // which is 0 while the selected list is null.
        if (type == 1) {
            return dPorts.get(position);
        } else if (type == 2) {
            return aPorts.get(position);
        } else {
            return airlines.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it does not follow an item across a setData call.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 声明一个临时变量来存放Item的各个控件视图
        ViewHolder holder;
        // 利用ViewHolder避免重复创建不必要的View
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_plane_screen, null);
            holder.tv = convertView.findViewById(R.id.tv);
            holder.cb = convertView.findViewById(R.id.cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All three branches paint a row the same way: checked rows get color_208cff text and
        // check_true_round, others get color_333333 and check_false_round. Both states are written
        // on every bind because convertView may come from a row in the other state.
        if (type == 1) {
            PlaneScreenBean.AirportScreen.DPort dPort = dPorts.get(position);
            holder.tv.setText(dPort.getName());
            if (dPort.isChecked()) {
                holder.tv.setTextColor(mContext.getResources().getColor(R.color.color_208cff));
                holder.cb.setImageResource(R.mipmap.check_true_round);
            } else {
                holder.tv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                holder.cb.setImageResource(R.mipmap.check_false_round);
            }
        } else if (type == 2) {
            PlaneScreenBean.AirportScreen.APort aPort = aPorts.get(position);
            holder.tv.setText(aPort.getName());
            if (aPort.isChecked()) {
                holder.tv.setTextColor(mContext.getResources().getColor(R.color.color_208cff));
                holder.cb.setImageResource(R.mipmap.check_true_round);
            } else {
                holder.tv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                holder.cb.setImageResource(R.mipmap.check_false_round);
            }
        } else {
            PlaneScreenBean.AirlineScreen.Airline airline = airlines.get(position);
            holder.tv.setText(airline.getName());
            if (airline.isChecked()) {
                holder.tv.setTextColor(mContext.getResources().getColor(R.color.color_208cff));
                holder.cb.setImageResource(R.mipmap.check_true_round);
            } else {
                holder.tv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                holder.cb.setImageResource(R.mipmap.check_false_round);
            }
        }


        return convertView;
    }

    static class ViewHolder {

        private TextView tv;
        private ImageView cb;

    }
}
