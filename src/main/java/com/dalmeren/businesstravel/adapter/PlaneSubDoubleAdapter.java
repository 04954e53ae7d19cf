/*
 * Lists the cabin fares of one flight, placing cabins whose base cabin contains Y first. Each row
 * shows price, discount, remaining seats, source badges, over-standard and agreement notes and
 * rule text, and its button and rule labels call back with the row's CabinInfosBean. setData fills
 * and reorders the list and setChange switches the button between rebooking and booking wording;
 * both trigger a redraw. The two listeners are called directly on tap, so they must be set before
 * rows are shown.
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

import java.util.ArrayList;
import java.util.List;

public class PlaneSubDoubleAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private Context mContext;
    private List<PlaneTicketResultBean.CabinInfosBean> lists;
    /**
     * Airline code from setData, compared case-sensitively with "9c" in getView.
     */
    private String airline;


    /**
     * 是否是改签
     */
    private boolean isChange = false;

    public PlaneSubDoubleAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<PlaneTicketResultBean.CabinInfosBean> lists, String airline) {

        // Stable partition: cabins whose base cabin contains "Y" go to temp_1 and the rest to
        // temp_2, each keeping input order, so bases F, Y, C, Y become Y, Y, F, C; the input list
        // and each base cabin must not be null.
        List<PlaneTicketResultBean.CabinInfosBean> temp_1 = new ArrayList<>();
        List<PlaneTicketResultBean.CabinInfosBean> temp_2 = new ArrayList<>();
        //对cabin中包含Y的排序
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getBase_cabin().contains("Y")) {
                temp_1.add(lists.get(i));
            } else {
                temp_2.add(lists.get(i));
            }
        }
        temp_1.addAll(temp_2);

        // The adapter keeps this new list, so adding to or removing from the caller's list is not
        // seen until setData runs again.
        this.lists = temp_1;


        this.airline = airline;
        this.notifyDataSetChanged();
    }

    public void setChange(boolean isChange) {
        this.isChange = isChange;
        this.notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row's holder when one exists, so views are looked up only on first
        // inflation.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_sub_plane_double, null);
            viewHolder.priceTv = convertView.findViewById(R.id.price_tv);
            viewHolder.cabinTv = convertView.findViewById(R.id.cabin_tv);
            viewHolder.cabinLTv = convertView.findViewById(R.id.cabinL_tv);
            viewHolder.discountTv = convertView.findViewById(R.id.discount_tv);
            viewHolder.ruleTv = convertView.findViewById(R.id.rule_tv);
            viewHolder.rule1Tv = convertView.findViewById(R.id.rule1_tv);
            viewHolder.overStandardTv = convertView.findViewById(R.id.over_standard_tv);
            viewHolder.numTv = convertView.findViewById(R.id.num_tv);
            viewHolder.btnTv = convertView.findViewById(R.id.btn);
            viewHolder.directIv = convertView.findViewById(R.id.direct_iv);
            viewHolder.fastIv = convertView.findViewById(R.id.fast_iv);
            viewHolder.greenIv = convertView.findViewById(R.id.green_iv);
            viewHolder.lowSignIv = convertView.findViewById(R.id.low_sign_iv);
            viewHolder.agreementTv = convertView.findViewById(R.id.agreement_tv);
            viewHolder.agreementPriceTv = convertView.findViewById(R.id.agreement_price_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PlaneTicketResultBean.CabinInfosBean bean = lists.get(position);


        // ".00" is stripped before ".0": 680.00 becomes 680, while the reverse order would give
        // 6800.
        viewHolder.priceTv.setText(bean.getPrice().replace(".00", "").replace(".0", ""));
        viewHolder.cabinTv.setText(bean.getCabin_name());
        viewHolder.cabinLTv.setText("/" + bean.getCabin());

        // The discount arrives as a string on a ten-point scale: 10 shows the full-price label in
        // grey, 0 shows nothing, below 10 shows the string with the discount suffix in orange (8.5
        // gives "8.5折"), and above 10 a grey percentage (12 gives 120%); a non-numeric string
        // makes parseDouble throw.
        double discount = Double.parseDouble(bean.getDiscount());
        if (discount == 10d) {
            viewHolder.discountTv.setText("全价");
            viewHolder.discountTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        } else if (discount == 0d) {
            viewHolder.discountTv.setText("");
        } else if (discount < 10) {
            viewHolder.discountTv.setText(bean.getDiscount() + "折");
            viewHolder.discountTv.setTextColor(mContext.getResources().getColor(R.color.color_fe8f00));
        } else {
            viewHolder.discountTv.setText((int) (discount * 10) + "%");
            viewHolder.discountTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }


        // The value "A" hides the remaining-seat label; any other value is shown as a seat count.
        if (TextUtils.equals("A", bean.getNum())) {
            viewHolder.numTv.setVisibility(View.GONE);
        } else {
            viewHolder.numTv.setText("剩" + bean.getNum() + "张");
            viewHolder.numTv.setVisibility(View.VISIBLE);
        }

        // Source codes set the badges independently: 0 or 2 shows the fast badge, 1 or 3 the
        // direct badge, and 1 together with airline "9c" also the green badge.
        String source = bean.getSource();
        if (TextUtils.equals(source, "0") || TextUtils.equals(source, "2")) {
            viewHolder.fastIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.fastIv.setVisibility(View.GONE);
        }
        if (TextUtils.equals(source, "1") || TextUtils.equals(source, "3")) {
            viewHolder.directIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.directIv.setVisibility(View.GONE);
        }
        if (TextUtils.equals(source, "1") && TextUtils.equals(airline, "9c")) {
            viewHolder.greenIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.greenIv.setVisibility(View.GONE);

        }

        if (bean.isIs_exceed()) {
            viewHolder.overStandardTv.setVisibility(View.VISIBLE);
            // Copied to a final local because viewHolder is assigned more than once and so cannot
            // be captured by the anonymous listener.
            final ViewHolder finalViewHolder = viewHolder;
            viewHolder.overStandardTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PopupWindowUtils.showMessageDialog(mContext, finalViewHolder.overStandardTv, "超标提醒", bean.getViolation_msg());
                }
            });
        } else {
            viewHolder.overStandardTv.setVisibility(View.GONE);
        }

        if (bean.isIs_agreement()) {
            viewHolder.agreementTv.setVisibility(View.VISIBLE);
            if (bean.getSave_price() > 0) {
                viewHolder.agreementPriceTv.setText("节省" + bean.getSave_price() + "元");
                viewHolder.agreementPriceTv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.agreementPriceTv.setVisibility(View.GONE);
            }
        } else {
            viewHolder.agreementTv.setVisibility(View.GONE);
            viewHolder.agreementPriceTv.setVisibility(View.GONE);
        }


        // Listeners are reattached on each bind so a recycled row reports its current bean, not
        // the one it first showed.
        viewHolder.btnTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onOrderClickListener1.onOrderClick(bean, bean.isIs_agreement());

            }
        });

        viewHolder.ruleTv.setOnClickListener((view) -> {
            onRuleClickListener1.onRuleClick(bean);
        });
        viewHolder.rule1Tv.setOnClickListener((view) -> {
            onRuleClickListener1.onRuleClick(bean);
        });
        // rule1Tv shows the rule fee and ruleTv the consign weight; both lead to the same rule
        // callback.
        viewHolder.rule1Tv.setText(bean.getRule_fee());
        viewHolder.ruleTv.setText(bean.getConsign_weight());

        if (isChange) {
            viewHolder.btnTv.setText("改签");
        } else {
            viewHolder.btnTv.setText("预订");
        }

        // The button is enabled from allow_change in both booking and rebooking modes.
        viewHolder.btnTv.setEnabled(bean.isAllow_change());

        // Low-price sign 0 or 1 selects a badge image; any other value clears the image so a
        // recycled row drops its old badge.
        switch (bean.getLow_price_sign()) {
            case "0":
                viewHolder.lowSignIv.setImageResource(R.mipmap.lowest_img);
                break;
            case "1":
                viewHolder.lowSignIv.setImageResource(R.mipmap.second_lowest_img);
                break;
            default:
                viewHolder.lowSignIv.setImageDrawable(null);
                break;
        }


        return convertView;
    }


    static class ViewHolder {
        TextView cabinLTv;
        TextView priceTv;
        TextView cabinTv;
        TextView discountTv;
        TextView ruleTv;
        TextView rule1Tv;
        TextView overStandardTv;
        TextView numTv;
        TextView btnTv;
        ImageView fastIv;
        ImageView directIv;
        ImageView greenIv;
        ImageView lowSignIv;
        TextView agreementTv;
        TextView agreementPriceTv;

    }

    private onOrderClickListener1 onOrderClickListener1;

    public void setOnOrderClickListener(PlaneSubDoubleAdapter.onOrderClickListener1 onOrderClickListener1) {
        this.onOrderClickListener1 = onOrderClickListener1;
    }

    /**
     * Receives the chosen cabin and whether it is an agreement fare.
     */
    public interface onOrderClickListener1 {
        void onOrderClick(PlaneTicketResultBean.CabinInfosBean cabinInfosBean, boolean isAgreement);
    }


    private OnRuleClickListener1 onRuleClickListener1;

    public void setOnRuleClickListener(PlaneSubDoubleAdapter.OnRuleClickListener1 onRuleClickListener1) {
        this.onRuleClickListener1 = onRuleClickListener1;
    }

    /**
     * Receives the cabin whose fee or baggage label was tapped.
     */
    public interface OnRuleClickListener1 {
        void onRuleClick(PlaneTicketResultBean.CabinInfosBean cabinInfosBean);

    }


}
