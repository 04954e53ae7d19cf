/*
 * Binds a list of refund records to rows of a BaseAdapter, one row per record. Callers hand the
 * list in through setData, which also refreshes the view. getView reuses a recycled row when one
 * is given and rewrites all three text fields every time, so a reused row never shows the previous
 * record's values.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Refund records of a flight order: passenger, ticket number, deduction and amount returned.
 */
public class PlaneRefundListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts empty so getCount returns 0 before setData is called; setData keeps the caller's list
     * by reference, so later changes to it show only after a notify.
     */
    private List<PlaneOrderDetailResultBean.RefundDetailBean> data = new ArrayList<>();

    public PlaneRefundListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PlaneOrderDetailResultBean.RefundDetailBean> data) {
        // A null list becomes a fresh empty one, so getCount and getView never dereference null.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is given; the row is built without a parent.
            convertView = View.inflate(context, R.layout.item_plane_refund, null);
        }
        PlaneOrderDetailResultBean.RefundDetailBean bean = data.get(position);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(bean.getPsg_name() + "  " + bean.getTicket_no());
        ((TextView) convertView.findViewById(R.id.deduct_tv)).setText("退票费：¥" + bean.getDeduct_amount());
        ((TextView) convertView.findViewById(R.id.return_tv)).setText("退款：¥" + bean.getReturn_amount());
        return convertView;
    }
}
