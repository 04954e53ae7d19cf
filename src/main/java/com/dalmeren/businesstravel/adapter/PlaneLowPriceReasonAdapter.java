/*
 * Backs a single-choice list of plain text reasons. The row whose index matches the stored
 * position gets a round checked image, and every other row gets the unchecked one.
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

import java.util.List;

public class PlaneLowPriceReasonAdapter extends BaseAdapter {
    private List<String> lists;
    private Context mContext;
    private final LayoutInflater mInflater;//布局装载器对象

    public PlaneLowPriceReasonAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<String> data) {
        this.lists = data;
        notifyDataSetChanged();
    }

    /**
     * -1 matches no row, so nothing is checked until setPosition is called.
     */
    private int mPosition = -1;

    public void setPosition(int pos) {
        // Only one index is stored, and redrawing the whole list is what clears the check from the
        // row chosen before.
        mPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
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
        ViewHolder holder = null;
        // Inflates the row and looks up its two views only when no recycled view is offered;
        // otherwise the holder comes back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_low_price_reason, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.cb = (ImageView) convertView.findViewById(R.id.cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name = lists.get(position);
        holder.nameTv.setText(name);
        // Set on both branches, so a recycled row never keeps a stale check image.
        if (mPosition == position) {
            holder.cb.setImageResource(R.mipmap.check_true_round);
        } else {
            holder.cb.setImageResource(R.mipmap.check_false_round);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
        ImageView cb;
    }
}
