/*
 * ListView adapter for the selected travel members. Each row shows a display name, a department, a
 * cost center and a remove icon. Taps on the remove icon or the cost center are passed out by row
 * position to listeners that the host registers with the two setters; the adapter itself changes
 * no data. The cost center line appears only when showCost is 1.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.MemberListBean;

import java.util.List;

public class ExamineMemberAdapter extends BaseAdapter {

    private List<MemberListBean.MemberBean> lists;
    private final LayoutInflater mInflater;
    private Context mContext;
    /**
     * Set once by the constructor: 1 shows the cost center text, and any other value hides it.
     */
    private int showCost = 0;


    public ExamineMemberAdapter(Context c, int showCost) {
        mContext = c;
        this.showCost = showCost;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<MemberListBean.MemberBean> lists){
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            vh = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_examine_member, null);

            vh.removeIv = view.findViewById(R.id.remove_iv);
            vh.nameTv = view.findViewById(R.id.name_tv);
            vh.departTv = view.findViewById(R.id.department_tv);
            vh.costTv = view.findViewById(R.id.cost_center_tv);

            view.setTag(vh);
        }
        else {
            vh = (ViewHolder) view.getTag();
        }

        MemberListBean.MemberBean bean = lists.get(position);
        // Certification types "00", "02", "09" and "10" always show the name field. Any other type
        // shows the English name and falls back to the name when the English name is empty or
        // null.
        switch (bean.getCertification_type()) {
            case "00":
            case "02":
            case "09":
            case "10":{
                vh.nameTv.setText(bean.getName());
            }
                break;
            default: {
                if (!TextUtils.isEmpty(bean.getMember_english_name())) {
                    vh.nameTv.setText(bean.getMember_english_name());
                } else {
                    vh.nameTv.setText(bean.getName());
                }
            }
            break;
        }

        vh.departTv.setText(bean.getDepartment());
        if (showCost == 1) {
            vh.costTv.setVisibility(View.VISIBLE);
        } else {
            vh.costTv.setVisibility(View.GONE);
        }
        vh.costTv.setText(bean.getCost_name());
        // Both click listeners are reattached on every bind, so a recycled view reports the
        // position it currently shows, captured through the final parameter.
        vh.costTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so setOnCostClickListener must have been
                // called before the cost text can be tapped.
                onCostClickListener.onCostClick(position);
            }
        });

        vh.removeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likewise, setOnRemoveClickListener must have been called before the remove icon
                // can be tapped.
                onRemoveClickListener.onRemoveClick(position);
            }
        });

        return view;
    }

    static class ViewHolder {
        ImageView removeIv;
        TextView nameTv, departTv, costTv;
    }

    /**
     * Receives the position of the row whose remove icon was tapped.
     */
    private OnRemoveClickListener onRemoveClickListener;

    public void setOnRemoveClickListener (OnRemoveClickListener listener) {
        onRemoveClickListener = listener;
    }
    public interface OnRemoveClickListener {
        void onRemoveClick(int position);
    }
    /**
     * Receives the position of the row whose cost center text was tapped.
     */
    private OnCostClickListener onCostClickListener;

    public void setOnCostClickListener (OnCostClickListener listener) {
        onCostClickListener = listener;
    }
    public interface OnCostClickListener {
        void onCostClick(int position);
    }
}
