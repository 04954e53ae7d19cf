/*
 * Feeds an AdapterView with the change-fee rule rows of a PlaneRuleResultBean. setData swaps in a
 * new list and triggers a redraw, and getCount reports zero until a list is set, so no rows are
 * requested before then. getView reuses recycled row views through a ViewHolder stored as the view
 * tag. For each row it shows either the amount block or a message, chosen by the amount string.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.PlaneRuleResultBean;

import java.util.List;

public class PlaneChangeRuleAdapter extends BaseAdapter {
    private Context mContext;
    private final LayoutInflater mInflater;
    private List<PlaneRuleResultBean.ChangeAmountListBean> lists;


    public PlaneChangeRuleAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference rather than a copy, then notifies so the rows are rebuilt;
     * passing null empties the display because getCount then returns zero.
     */
    public void setData(List<PlaneRuleResultBean.ChangeAmountListBean> array) {
        this.lists = array;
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
        // A row is inflated and its child views looked up only when no recycled view is offered;
        // later calls fetch the cached holder from the tag instead of searching the view tree
        // again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_plane_rule, null);
            holder.titleTv = convertView.findViewById(R.id.title_tv);
            holder.amountTv = convertView.findViewById(R.id.amount_tv);
            holder.amountLayout = convertView.findViewById(R.id.amount_layout);
            holder.msgTv = convertView.findViewById(R.id.msg_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlaneRuleResultBean.ChangeAmountListBean bean = lists.get(position);
        holder.titleTv.setText(bean.getTitle());
        holder.amountTv.setText(bean.getAmount());
        holder.msgTv.setText(bean.getMsg());
        // An amount of exactly "-1" shows the message text and hides the amount layout, while any
        // other value, e.g. "50", shows the amount and hides the message. Both visibilities are
        // set in each branch because a recycled view may carry the opposite state from its
        // previous position.
        if (bean.getAmount().equals("-1")) {
            holder.msgTv.setVisibility(View.VISIBLE);
            holder.amountLayout.setVisibility(View.GONE);
        } else {
            holder.msgTv.setVisibility(View.GONE);
            holder.amountLayout.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the four child views of item_plane_rule so getView can rebind a recycled row without
     * further lookups.
     */
    static class ViewHolder {
        TextView titleTv;
        TextView amountTv;
        LinearLayout amountLayout;
        TextView msgTv;

    }
}
