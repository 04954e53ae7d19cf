/*
 * Lists orders returned for similar trips, one row per order. Each row is built only from the
 * first entry of the order's ticket info list plus its passenger names. setData swaps the list and
 * redraws, and rows reuse their views through ViewHolder tags.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.PlaneSimilarResultBean;

import java.util.List;

public class PlaneSimilarTravelAdapter extends BaseAdapter {

    private Context mContext;
    private final LayoutInflater mInflater;
    private List<PlaneSimilarResultBean.OrderInfosBean> lists;
    private int mPosition = -1;

    public PlaneSimilarTravelAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<PlaneSimilarResultBean.OrderInfosBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, as before the first setData, shows no rows.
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

        // 声明一个临时变量来存放Item的各个控件视图
        ViewHolder holder;
        // 利用ViewHolder避免重复创建不必要的View
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_similar_travel, null);
            holder.cityTv = convertView.findViewById(R.id.city_tv);
            holder.timeTv = convertView.findViewById(R.id.time_tv);
            holder.infoTv = convertView.findViewById(R.id.info_tv);
            holder.priceTv = convertView.findViewById(R.id.price_tv);
            holder.memberTv = convertView.findViewById(R.id.member_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Each order must hold at least one ticket info, since every field below reads index 0.
        final PlaneSimilarResultBean.OrderInfosBean bean = lists.get(position);

        // Joins each city with the first two characters of its airport name, e.g. 上海 with 虹桥机场 and
        // 北京 with 首都机场 gives 上海虹桥 — 北京首都. substring(0,2) requires airport names of at least two
        // characters.
        holder.cityTv.setText(bean.getOrder_ticket_infos().get(0).getDpt_city_name() + bean.getOrder_ticket_infos().get(0).getDpt_airport_name().substring(0,2) + " — " +
                bean.getOrder_ticket_infos().get(0).getArr_city_name() + bean.getOrder_ticket_infos().get(0).getArr_airport_name().substring(0,2));

        // Every space in the departure time becomes four spaces, which widens the gap between its
        // date and time parts, and 出发 is appended.
        holder.timeTv.setText(bean.getOrder_ticket_infos().get(0).getDpt_time().replace(" ","    ")+ " 出发");

        // Airline name and flight number, each followed by a space.
        StringBuffer sb = new StringBuffer();
        sb.append(bean.getOrder_ticket_infos().get(0).getAirline_name()).append(" ");
        sb.append(bean.getOrder_ticket_infos().get(0).getFlight_no()).append(" ");
        holder.infoTv.setText(sb);


        // Passenger names are shown exactly as the order bean returns them, after the 出行人 label.
        holder.memberTv.setText("出行人：" + bean.getPsg_names());


        return convertView;
    }

    static class ViewHolder {
        private TextView cityTv;
        private TextView timeTv;
        private TextView infoTv;
        private TextView priceTv;
        private TextView memberTv;

    }
}
