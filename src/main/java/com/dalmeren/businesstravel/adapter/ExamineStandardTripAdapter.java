/*
 * Supplies list rows for a prior-check result, each showing a violation count followed by a
 * full-width colon and then the violation type. setData swaps in the list and triggers a redraw,
 * and getCount reports zero rows until a list is set. getView reuses row views through a
 * ViewHolder stored as the view's tag.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.ExamineStandardResultBean;

import java.util.List;

public class ExamineStandardTripAdapter extends BaseAdapter {
    private List<ExamineStandardResultBean.PriorCheckResponsesBean> lists;

    private Context mContext;
    private final LayoutInflater mInflater;

    public ExamineStandardTripAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list reference as it is and calls notifyDataSetChanged so the attached
     * list view asks for rows again.
     */
    public void setData(List<ExamineStandardResultBean.PriorCheckResponsesBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list stays null until setData runs, so reporting zero lets the adapter be attached
        // before any data arrives.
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
        ViewHolder holder;
        // Only a freshly inflated row looks up its two text views, and it stores them in the tag.
        // A recycled row reads them back from the tag, so findViewById runs once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_examine_standard_trip, null);
            holder.numTv = convertView.findViewById(R.id.num_tv);
            holder.reasonTv = convertView.findViewById(R.id.reason_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        ExamineStandardResultBean.PriorCheckResponsesBean bean = lists.get(position);

        // For example, a count of 3 shows as "3：".
        holder.numTv.setText(bean.getTrip_violation_num() + "：");
        holder.reasonTv.setText(bean.getViolation_type());

        return convertView;
    }

    static class ViewHolder {
        TextView numTv, reasonTv;
    }



}
