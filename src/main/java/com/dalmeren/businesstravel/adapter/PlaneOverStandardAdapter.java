/*
 * Shows a list of over-standard violation reasons, each with a round check image, and marks at
 * most one of them as chosen. The chosen row is the index held in mPosition. setPosition stores
 * that index and refreshes the list, so every visible row redraws its image. The reasons arrive
 * through setData, and rows are recycled through a ViewHolder kept as the view's tag.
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
import com.dalmeren.businesstravel.bean.respone.PlaneStandardCheckResultBean;

import java.util.List;

public class PlaneOverStandardAdapter extends BaseAdapter {
    private Context mContext;
    private final LayoutInflater mInflater;
    private List<PlaneStandardCheckResultBean.ViolationReasonsBean> lists;
    /**
     * Index of the selected reason. The initial -1 matches no row, so every check starts
     * unchecked, and an index past the end likewise selects nothing.
     */
    private int mPosition = -1;

    public PlaneOverStandardAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list reference and redraws; null makes getCount return zero so no rows are
     * built.
     */
    public void setData(List<PlaneStandardCheckResultBean.ViolationReasonsBean> array) {
        this.lists = array;
        notifyDataSetChanged();
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        if (lists == null) return 0;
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_over_standard_reason, null);
            holder.nameTv = convertView.findViewById(R.id.name_tv);
            holder.cb = convertView.findViewById(R.id.cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlaneStandardCheckResultBean.ViolationReasonsBean bean = lists.get(position);
        holder.nameTv.setText(bean.getReason());

        // Both branches set the image, so a recycled view that showed the checked state is reset
        // when it is reused for another position.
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
