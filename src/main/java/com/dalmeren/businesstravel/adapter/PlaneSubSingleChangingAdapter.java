/*
 * Binds a flight's cabin fares to list rows for choosing a fare to change a ticket to. Each row
 * shows the price, cabin, discount, source badges, a policy-exceeded marker, an agreement marker
 * and a low-price icon. The host calls setData with the fares and an airline code, and getView
 * resets every view of a recycled row from the fare at that position. The action button stays
 * clickable in all cases: for fares that allow change it calls the order listener, and for other
 * fares it shows a toast and gives the button a grey background. Rule taps go to the rule
 * listener, so both listeners must be set before use.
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
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;

import java.util.List;

public class PlaneSubSingleChangingAdapter extends BaseAdapter {
    /**
     * Fares in display order; null before setData, which getCount treats as an empty list.
     */
    private List<PlaneTicketResultBean.CabinInfosBean> lists;
    private final LayoutInflater mInflater;
    private Context mContext;
    private PlaneSubSingleChangingAdapter.onOrderClickListener1 onOrderClickListener1;
    private PlaneSubSingleChangingAdapter.OnRuleClickListener1 onRuleClickListener1;
    /**
     * Airline code from the most recent setData, read only by the green-badge check.
     */
    private String airline;

    public PlaneSubSingleChangingAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }


    /**
     * Keeps the caller's list reference and airline code, then triggers a full redraw of the list.
     */
    public void setData(List<PlaneTicketResultBean.CabinInfosBean> lists, String airline) {
        this.lists = lists;
        this.airline = airline;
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
        // Ids equal positions, so they change whenever the list passed to setData changes order.
        return position;
    }

    /**
     * Rebinds every field of the row, including backgrounds and listeners, because a recycled row
     * arrives with the state of another fare.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A fresh row is inflated and its views are cached in the tag; later rebinds reuse the
        // cached holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_sub_plane_single_changing, null);
            holder.priceTv = convertView.findViewById(com.nortenex.niubi.R.id.price_tv);
            holder.cabinTv = convertView.findViewById(R.id.cabin_tv);
            holder.cabinLTv = convertView.findViewById(R.id.cabinL_tv);
            holder.discountTv = convertView.findViewById(R.id.discount_tv);
            holder.ruleTv = convertView.findViewById(R.id.rule_tv);
            holder.overStandardTv = convertView.findViewById(com.nortenex.niubi.R.id.over_standard_tv);
            holder.btnTv = convertView.findViewById(com.nortenex.niubi.R.id.btn);
            holder.directIv = convertView.findViewById(R.id.direct_iv);
            holder.fastIv = convertView.findViewById(R.id.fast_iv);
            holder.greenIv = convertView.findViewById(R.id.green_iv);
            holder.lowSignIv = convertView.findViewById(R.id.low_sign_iv);
            holder.agreementTv = convertView.findViewById(R.id.agreement_tv);
            holder.agreementPriceTv = convertView.findViewById(R.id.agreement_price_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PlaneTicketResultBean.CabinInfosBean bean = lists.get(position);
        // The order of the replacements matters: removing ".0" before ".00" would turn "1200.00"
        // into "12000".
        holder.priceTv.setText(bean.getPrice().replace(".00", "").replace(".0", ""));
        holder.cabinTv.setText(bean.getCabin_name());
        holder.cabinLTv.setText("/" + bean.getCabin());
        // Ten-point discount scale: 10 shows the full-price label, 0 shows nothing, and "7.5"
        // shows "7.5折" in the highlight color.
        double discountNum = Double.parseDouble(bean.getDiscount());
        if (discountNum == 10) {
            holder.discountTv.setText("全价");
            holder.discountTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        } else if (discountNum == 0.0) {
            holder.discountTv.setText("");
        } else if (discountNum < 10) {
            holder.discountTv.setText(bean.getDiscount() + "折");
            holder.discountTv.setTextColor(mContext.getResources().getColor(R.color.color_208cff));
        } else {
            // The int cast happens after multiplying, so 12.5 displays as 125%.
            holder.discountTv.setText((int) (discountNum * 10) + "%");
            holder.discountTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
        String source = bean.getSource();
        // Both branches of each badge are needed because of view recycling; source "0" or "2"
        // shows the fast badge, and "1" or "3" shows the direct badge.
        if (TextUtils.equals(source, "0") || TextUtils.equals(source, "2")) {
            holder.fastIv.setVisibility(View.VISIBLE);
        } else {
            holder.fastIv.setVisibility(View.GONE);
        }
        if (TextUtils.equals(source, "1") || TextUtils.equals(source, "3")) {
            holder.directIv.setVisibility(View.VISIBLE);
        } else {
            holder.directIv.setVisibility(View.GONE);
        }
        // The green badge needs source "1" together with the airline code "9c" that was passed to
        // setData for the whole list.
        if (TextUtils.equals(source, "1") && TextUtils.equals(airline, "9c")) {
            holder.greenIv.setVisibility(View.VISIBLE);
        } else {
            holder.greenIv.setVisibility(View.GONE);
        }
        // 超标
        if (bean.isIs_exceed()) {
            holder.overStandardTv.setVisibility(View.VISIBLE);
            // The listener captures the current holder and fare and is replaced on each rebind to
            // an exceeding fare.
            holder.overStandardTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupWindowUtils.showMessageDialog(mContext, holder.overStandardTv, "超标提醒", bean.getViolation_msg());
                }
            });
        } else {
            holder.overStandardTv.setVisibility(View.GONE);
        }
        // 协议
        if (bean.isIs_agreement()) {
            holder.agreementTv.setVisibility(View.VISIBLE);
            // The saved amount appears only for agreement fares when it is positive; for example,
            // 120 shows "节省120元".
            if (bean.getSave_price() > 0) {
                holder.agreementPriceTv.setText("节省" + bean.getSave_price() + "元");
                holder.agreementPriceTv.setVisibility(View.VISIBLE);
            } else {
                holder.agreementPriceTv.setVisibility(View.GONE);
            }
        } else {
            holder.agreementTv.setVisibility(View.GONE);
            holder.agreementPriceTv.setVisibility(View.GONE);
        }
        // 改签
        holder.btnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is never disabled here; the allow-change check runs at tap time, and
                // fares that fail it show a toast about the airline's change rule instead of
                // reaching the listener.
                if (bean.isAllow_change()) {
                    onOrderClickListener1.onOrderClick(bean, bean.isIs_agreement());
                } else {
                    ToastUtil.showShort(mContext, "航司客规规定，机票改签只能改签相同或更高票价，不可高改低");
                }
            }
        });
        holder.ruleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnRuleClickListener must have been called before the rule text is tapped,
                // because this calls the listener directly.
                onRuleClickListener1.onRuleClick(bean);
            }
        });
        // The background is the only visible sign of whether a fare allows change, so it has to be
        // reset on every bind.
        if (bean.isAllow_change()) {
            holder.btnTv.setBackgroundResource(R.drawable.bg_fe8f00_4_shape);
        } else {
            holder.btnTv.setBackgroundResource(R.drawable.bg_d8d8d8_2_shape);
        }
        // 低价标识：0 最低价，1 次低价，其他无
        switch (bean.getLow_price_sign()) {
            case "0":
                holder.lowSignIv.setImageResource(R.mipmap.lowest_img);
                break;
            case "1":
                holder.lowSignIv.setImageResource(R.mipmap.second_lowest_img);
                break;
            case "2":
            default:
                // Clearing the image keeps a recycled row from showing a lowest or second-lowest
                // icon that belonged to another fare.
                holder.lowSignIv.setImageDrawable(null);
                break;
        }
        return convertView;
    }

    /**
     * Caches one row's view lookups; it has no seat counter, unlike the booking list.
     */
    static class ViewHolder {
        TextView priceTv;
        TextView cabinTv;
        TextView cabinLTv;
        TextView discountTv;
        TextView ruleTv;
        TextView overStandardTv;
        TextView btnTv;
        ImageView directIv;
        ImageView fastIv;
        ImageView greenIv;
        ImageView lowSignIv;
        TextView agreementTv;
        TextView agreementPriceTv;
    }

    public void setOnOrderClickListener(PlaneSubSingleChangingAdapter.onOrderClickListener1 onOrderClickListener1) {
        this.onOrderClickListener1 = onOrderClickListener1;
    }

    public interface onOrderClickListener1 {
        void onOrderClick(PlaneTicketResultBean.CabinInfosBean bean, boolean isAgreement);
    }

    public void setOnRuleClickListener(PlaneSubSingleChangingAdapter.OnRuleClickListener1 onRuleClickListener1) {
        this.onRuleClickListener1 = onRuleClickListener1;
    }

    public interface OnRuleClickListener1 {
        void onRuleClick(PlaneTicketResultBean.CabinInfosBean bean);
    }

}
