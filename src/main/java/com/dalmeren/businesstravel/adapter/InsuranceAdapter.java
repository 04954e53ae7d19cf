/*
 * Lists flight insurance options with name, price per copy and a checked icon, from a list given
 * through setData. Rows are recycled through a ViewHolder kept in the view tag. Tapping a name
 * opens a popup with that option's description, which requires the adapter's context to be a
 * PlaneReserveActivity.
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
import com.dalmeren.businesstravel.activity.plane.PlaneReserveActivity;
import com.dalmeren.businesstravel.bean.respone.PlaneInsuranceResultBean;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;

import java.util.List;

public class InsuranceAdapter extends BaseAdapter {
    private Context mContext;
    private final LayoutInflater mInflater;

    /**
     * Null until setData is called; getCount then reports zero rows.
     */
    private List<PlaneInsuranceResultBean.TripInsuranceInfosBean> lists;

    public InsuranceAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<PlaneInsuranceResultBean.TripInsuranceInfosBean> lists) {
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
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A null convertView means a fresh row, so the three child views are found once and cached
        // in the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_insurance, null);
            holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
            holder.priceTv = (TextView) view.findViewById(R.id.price_tv);
            holder.cb = (ImageView) view.findViewById(R.id.cb);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        PlaneInsuranceResultBean.TripInsuranceInfosBean insuranceInfosBean = lists.get(position);
        holder.nameTv.setText(insuranceInfosBean.getInsurance_name());
        // A new listener is set on every bind, replacing the one from the row's earlier item, so a
        // tap always uses this position and holder.
        holder.nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast fails if the adapter was built with any other context; the description
                // is read from the list at tap time, not at bind time.
                PopupWindowUtils.showInsurance((PlaneReserveActivity) mContext, holder.nameTv, "保险说明", lists.get(position).getDesc());
            }
        });
        // A price of 30 shows as "¥ 30/份".
        holder.priceTv.setText("¥ " + insuranceInfosBean.getPrice() +"/份");
        // The icon only mirrors the bean's checked flag; this adapter never changes the flag
        // itself.
        if (insuranceInfosBean.isChecked()) {
            holder.cb.setImageResource(R.mipmap.check_true_round);
        } else {
            holder.cb.setImageResource(R.mipmap.check_false_round);
        }

        return view;
    }

    static class ViewHolder {
        TextView nameTv;
        TextView priceTv;
        ImageView cb;
    }
}
