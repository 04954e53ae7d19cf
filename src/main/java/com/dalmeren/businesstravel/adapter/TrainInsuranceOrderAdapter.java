/*
 * Binds each passenger of an order into a row holding the passenger's name and up to five
 * insurance options, and keeps one radio-style choice across the whole list. setData replaces the
 * passenger list and refreshes the rows. getView shows slot n only when the n-th insurance entry
 * has a non-empty URL, wires each slot's click handler and then draws every radio mark from the
 * stored choice. A click records the row in mPosition, a value in mPosition1 and the slot number
 * in mSlot, then asks the list to redraw, so the choice survives view recycling. getPosition hands
 * the stored row and mPosition1 to the caller; both stay -1 until the first click.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.ticket.bean.InsuranceBean;
import com.dalmeren.businesstravel.ticket.bean.OrderDeatailBean;

import java.util.List;

/**
 * Only one slot in one row can be selected at a time, because a single set of fields holds the
 * selection for all rows.
 */
public class TrainInsuranceOrderAdapter extends BaseAdapter {
    private Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Passenger rows, which may be null; getCount then reports zero, so the list shows nothing.
     */
    private List<OrderDeatailBean.PassengerListBean> lists;
    /**
     * Adapter position of the row whose slot was last clicked, or -1 before any click; each row
     * compares its own position with it when its marks are drawn.
     */
    private int mPosition = -1;
    /**
     * Second value returned by getPosition: clicks on slots 1 and 3 store 0, clicks on slots 2, 4
     * and 5 store 1, and it is -1 before any click.
     */
    private int mPosition1 = -1;
    /**
     * Slot number (1 to 5) of the last click, or -1 before any click.
     */
    private int mSlot = -1;

    public TrainInsuranceOrderAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list by reference and redraws; the stored selection is not reset, so a row
     * index chosen earlier still applies to the new list.
     */
    public void setData(List<OrderDeatailBean.PassengerListBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * Returns a new two-element array {row, mPosition1}; for example, after clicking slot 2 of the
     * third row it is {2, 1}, and before any click it is {-1, -1}.
     */
    public int[] getPosition() {
        return new int[]{mPosition,mPosition1};
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be shown before setData is called.
        if (lists == null)
            return 0;
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes setData has supplied a list and the position is in range.
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_insurance_order,
                    null);
            holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
            holder.layout1 = (RelativeLayout) view.findViewById(R.id.layout1);
            holder.noTv1 = (TextView) view.findViewById(R.id.no_tv1);
            holder.cb1 = (ImageView) view.findViewById(R.id.cb1);
            holder.layout2 = (RelativeLayout) view.findViewById(R.id.layout2);
            holder.noTv2 = (TextView) view.findViewById(R.id.no_tv2);
            holder.cb2 = (ImageView) view.findViewById(R.id.cb2);
            holder.layout3 = (RelativeLayout) view.findViewById(R.id.layout3);
            holder.noTv3 = (TextView) view.findViewById(R.id.no_tv3);
            holder.cb3 = (ImageView) view.findViewById(R.id.cb3);
            holder.layout4 = (RelativeLayout) view.findViewById(R.id.layout4);
            holder.noTv4 = (TextView) view.findViewById(R.id.no_tv4);
            holder.cb4 = (ImageView) view.findViewById(R.id.cb4);
            holder.layout5 = (RelativeLayout) view.findViewById(R.id.layout5);
            holder.noTv5 = (TextView) view.findViewById(R.id.no_tv5);
            holder.cb5 = (ImageView) view.findViewById(R.id.cb5);


            // 设置给view打个tag
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Relies on lists being non-null here; when it is null, getCount returns zero and no row
        // is requested.
        OrderDeatailBean.PassengerListBean passengerListBean = lists.get(position);

        holder.nameTv.setText(passengerListBean.getName());
        List<InsuranceBean> dataBeans=passengerListBean.getInsurance_list();

        // A null or empty insurance list hides all five slots.
        if (null!=dataBeans&&dataBeans.size()>0) {
            // The number of entries decides how many slot labels are filled. Slot n is shown only
            // when entry n-1 has a non-empty URL, and every slot past the count is hidden. For
            // example, three entries whose second URL is empty show slots 1 and 3 and hide slots
            // 2, 4 and 5.
            switch (dataBeans.size()) {
                case 1:
                    holder.noTv1.setText(dataBeans.get(0).getInsurance_name());
                    if(!TextUtils.isEmpty(dataBeans.get(0).getInsurance_url())){
                        holder.layout1.setVisibility(View.VISIBLE);
                    }else{
                        holder.layout1.setVisibility(View.GONE);
                    }
                    holder.layout2.setVisibility(View.GONE);
                    holder.layout3.setVisibility(View.GONE);
                    holder.layout4.setVisibility(View.GONE);
                    holder.layout5.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.noTv1.setText(dataBeans.get(0).getInsurance_name());
                    holder.noTv2.setText(dataBeans.get(1).getInsurance_name());
                    if(!TextUtils.isEmpty(dataBeans.get(0).getInsurance_url())){
                        holder.layout1.setVisibility(View.VISIBLE);
                    }else{
                        holder.layout1.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(dataBeans.get(1).getInsurance_url())){
                        holder.layout2.setVisibility(View.VISIBLE);
                    }else{
                        holder.layout2.setVisibility(View.GONE);
                    }
                    holder.layout3.setVisibility(View.GONE);
                    holder.layout4.setVisibility(View.GONE);
                    holder.layout5.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.noTv1.setText(dataBeans.get(0).getInsurance_name());
                    holder.noTv2.setText(dataBeans.get(1).getInsurance_name());
                    holder.noTv3.setText(dataBeans.get(2).getInsurance_name());
                    if(!TextUtils.isEmpty(dataBeans.get(0).getInsurance_url())){
                        holder.layout1.setVisibility(View.VISIBLE);
                    }else{
                        holder.layout1.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(dataBeans.get(1).getInsurance_url())){
                        holder.layout2.setVisibility(View.VISIBLE);
                    }else{
                        holder.layout2.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(dataBeans.get(2).getInsurance_url())){
                        holder.layout3.setVisibility(View.VISIBLE);
                    }else{
                        holder.layout3.setVisibility(View.GONE);
                    }
                    holder.layout4.setVisibility(View.GONE);
                    holder.layout5.setVisibility(View.GONE);
                    break;
                case 4:
                    holder.noTv1.setText(dataBeans.get(0).getInsurance_name());
                    holder.noTv2.setText(dataBeans.get(1).getInsurance_name());
                    holder.noTv3.setText(dataBeans.get(2).getInsurance_name());
                    holder.noTv4.setText(dataBeans.get(3).getInsurance_name());
                    if(!TextUtils.isEmpty(dataBeans.get(0).getInsurance_url())){
                        holder.layout1.setVisibility(View.VISIBLE);
                    }else{
                        holder.layout1.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(dataBeans.get(1).getInsurance_url())){
                        holder.layout2.setVisibility(View.VISIBLE);
                    }else{
                        holder.layout2.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(dataBeans.get(2).getInsurance_url())){
                        holder.layout3.setVisibility(View.VISIBLE);
                    }else{
                        holder.layout3.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(dataBeans.get(3).getInsurance_url())){
                        holder.layout4.setVisibility(View.VISIBLE);
                    }else{
                        holder.layout4.setVisibility(View.GONE);
                    }
                    holder.layout5.setVisibility(View.GONE);
                    break;
                case 5:
                    holder.noTv1.setText(dataBeans.get(0).getInsurance_name());
                    holder.noTv2.setText(dataBeans.get(1).getInsurance_name());
                    holder.noTv3.setText(dataBeans.get(2).getInsurance_name());
                    holder.noTv4.setText(dataBeans.get(3).getInsurance_name());
                    holder.noTv5.setText(dataBeans.get(4).getInsurance_name());
                    if(!TextUtils.isEmpty(dataBeans.get(0).getInsurance_url())){
                        holder.layout1.setVisibility(View.VISIBLE);
                    }else{
                        holder.layout1.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(dataBeans.get(1).getInsurance_url())){
                        holder.layout2.setVisibility(View.VISIBLE);
                    }else{
                        holder.layout2.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(dataBeans.get(2).getInsurance_url())){
                        holder.layout3.setVisibility(View.VISIBLE);
                    }else{
                        holder.layout3.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(dataBeans.get(3).getInsurance_url())){
                        holder.layout4.setVisibility(View.VISIBLE);
                    }else{
                        holder.layout4.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(dataBeans.get(4).getInsurance_url())){
                        holder.layout5.setVisibility(View.VISIBLE);
                    }else{
                        holder.layout5.setVisibility(View.GONE);
                    }
                    break;
            }
        } else {
            holder.layout1.setVisibility(View.GONE);
            holder.layout2.setVisibility(View.GONE);
            holder.layout3.setVisibility(View.GONE);
            holder.layout4.setVisibility(View.GONE);
            holder.layout5.setVisibility(View.GONE);
        }

        // Each handler captures this row's position and holder; holders are reused, so the
        // listener is set on every bind to replace the one left by the row that used this view
        // before.
        holder.layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPosition = position;
                mPosition1 = 0;
                mSlot = 1;
                holder.cb1.setImageResource(R.mipmap.radio_true);
                holder.cb2.setImageResource(R.mipmap.radio_false);
                holder.cb3.setImageResource(R.mipmap.radio_false);
                holder.cb4.setImageResource(R.mipmap.radio_false);
                holder.cb5.setImageResource(R.mipmap.radio_false);
                // Redraws every row, so a mark set earlier in a different row is cleared by the
                // final block of getView; the direct image changes above only update this row
                // until then.
                notifyDataSetChanged();
            }
        });
        holder.layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPosition = position;
                mPosition1 = 1;
                mSlot = 2;
                holder.cb1.setImageResource(R.mipmap.radio_false);
                holder.cb2.setImageResource(R.mipmap.radio_true);
                holder.cb3.setImageResource(R.mipmap.radio_false);
                holder.cb4.setImageResource(R.mipmap.radio_false);
                holder.cb5.setImageResource(R.mipmap.radio_false);
                notifyDataSetChanged();
            }
        });
        holder.layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPosition = position;
                mPosition1 = 0;
                mSlot = 3;
                holder.cb1.setImageResource(R.mipmap.radio_false);
                holder.cb2.setImageResource(R.mipmap.radio_false);
                holder.cb3.setImageResource(R.mipmap.radio_true);
                holder.cb4.setImageResource(R.mipmap.radio_false);
                holder.cb5.setImageResource(R.mipmap.radio_false);
                notifyDataSetChanged();
            }
        });
        holder.layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPosition = position;
                mPosition1 = 1;
                mSlot = 4;
                holder.cb1.setImageResource(R.mipmap.radio_false);
                holder.cb2.setImageResource(R.mipmap.radio_false);
                holder.cb3.setImageResource(R.mipmap.radio_false);
                holder.cb4.setImageResource(R.mipmap.radio_true);
                holder.cb5.setImageResource(R.mipmap.radio_false);
                notifyDataSetChanged();
            }
        });
        holder.layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPosition = position;
                mPosition1 = 1;
                mSlot = 5;
                holder.cb1.setImageResource(R.mipmap.radio_false);
                holder.cb2.setImageResource(R.mipmap.radio_false);
                holder.cb3.setImageResource(R.mipmap.radio_false);
                holder.cb4.setImageResource(R.mipmap.radio_false);
                holder.cb5.setImageResource(R.mipmap.radio_true);
                notifyDataSetChanged();
            }
        });

        // Every row's marks are drawn from the stored selection, so recycled holders show the
        // right state.
        boolean selectedRow = position == mPosition;
        // For example, with mPosition 2 and mSlot 4, only row 2 shows cb4 as selected; every other
        // mark in every row is drawn as unselected.
        holder.cb1.setImageResource(selectedRow && mSlot == 1 ? R.mipmap.radio_true : R.mipmap.radio_false);
        holder.cb2.setImageResource(selectedRow && mSlot == 2 ? R.mipmap.radio_true : R.mipmap.radio_false);
        holder.cb3.setImageResource(selectedRow && mSlot == 3 ? R.mipmap.radio_true : R.mipmap.radio_false);
        holder.cb4.setImageResource(selectedRow && mSlot == 4 ? R.mipmap.radio_true : R.mipmap.radio_false);
        holder.cb5.setImageResource(selectedRow && mSlot == 5 ? R.mipmap.radio_true : R.mipmap.radio_false);
        return view;
    }

    /**
     * Caches the row's views so findViewById runs only once per inflated row; layoutN, noTvN and
     * cbN belong to slot N.
     */
    static class ViewHolder {
        TextView nameTv;
        RelativeLayout layout1;
        TextView noTv1;
        ImageView cb1;
        RelativeLayout layout2;
        TextView noTv2;
        ImageView cb2;
        RelativeLayout layout3;
        TextView noTv3;
        ImageView cb3;
        RelativeLayout layout4;
        TextView noTv4;
        ImageView cb4;
        RelativeLayout layout5;
        TextView noTv5;
        ImageView cb5;
    }
}
