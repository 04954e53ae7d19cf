/*
 * Binds one flight's list of cabin fares to reusable list rows. Each row shows the price, cabin,
 * discount, seats left, source badges, a policy-exceeded marker, an agreement marker and a
 * low-price icon. The host calls setData with the fares and an airline code, which triggers a
 * redraw. getView then reads the fare at each position and resets every view state, because rows
 * are recycled. A tap on the book button goes to the order listener with the fare and its
 * agreement flag, and a tap on the rule text goes to the rule listener, so both listeners must be
 * registered before rows are tapped.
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

import java.util.List;

public class PlaneSubSingleAdapter extends BaseAdapter {
    /**
     * Fares in display order; this stays null until the first setData call, and getCount reports
     * that as zero rows.
     */
    private List<PlaneTicketResultBean.CabinInfosBean> lists;
    private final LayoutInflater mInflater;
    private Context mContext;
    private onOrderClickListener1 onOrderClickListener1;
    /**
     * Airline code from the last setData call; it is only compared against "9c" when deciding the
     * green badge for every row.
     */
    private String airline;
    private OnRuleClickListener1 onRuleClickListener1;

    public PlaneSubSingleAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }


    /**
     * Stores the list reference itself, not a copy, together with the airline code, then asks the
     * attached list view to redraw all rows.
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
        // The position doubles as the id, so ids do not follow a fare when setData reorders or
        // replaces the list.
        return position;
    }

    /**
     * Builds or reuses one row and overwrites every text, visibility, image and click listener
     * from the fare at position, so nothing left by a previous fare survives recycling.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflation and view lookups happen only for a fresh row; a recycled row already carries
        // its ViewHolder as its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_sub_plane_single, null);
            holder.priceTv = convertView.findViewById(com.nortenex.niubi.R.id.price_tv);
            holder.cabinTv = convertView.findViewById(R.id.cabin_tv);
            holder.cabinLTv = convertView.findViewById(R.id.cabinL_tv);
            holder.discountTv = convertView.findViewById(R.id.discount_tv);
            holder.ruleTv = convertView.findViewById(R.id.rule_tv);
            holder.overStandardTv = convertView.findViewById(com.nortenex.niubi.R.id.over_standard_tv);
            holder.numTv = convertView.findViewById(R.id.num_tv);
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
        // Strips trailing zero decimals; ".00" must go before ".0", because removing ".0" first
        // would turn "1200.00" into "12000".
        holder.priceTv.setText(bean.getPrice().replace(".00", "").replace(".0", ""));
        holder.cabinTv.setText(bean.getCabin_name());
        holder.cabinLTv.setText("/" + bean.getCabin());
        // The discount string is on a ten-point scale: exactly 10 gives the full-price label, 0
        // gives an empty label, and "8.5" gives "8.5折" in the highlight color.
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
            // The cast applies after the multiply, so 12.5 shows as 125%.
            holder.discountTv.setText((int) (discountNum * 10) + "%");
            holder.discountTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
        // A seat value of "A" hides the counter; any other value, such as "3", is shown as "剩3张".
        if (TextUtils.equals("A", bean.getNum())) {
            holder.numTv.setVisibility(View.GONE);
        } else {
            holder.numTv.setText("剩" + bean.getNum() + "张");
            holder.numTv.setVisibility(View.VISIBLE);
        }
        String source = bean.getSource();
        // Every badge has both a VISIBLE and a GONE branch so a recycled row does not keep its old
        // state; source "0" or "2" shows the fast badge, and "1" or "3" shows the direct badge.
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

        // The green badge needs source "1" and the adapter-wide airline code "9c" together, so
        // calling setData with another airline hides it on every row.
        if (TextUtils.equals(source, "1") && TextUtils.equals(airline, "9c")) {
            holder.greenIv.setVisibility(View.VISIBLE);
        } else {
            holder.greenIv.setVisibility(View.GONE);
        }
        // 超标
        if (bean.isIs_exceed()) {
            // The popup listener captures this row's holder and fare, and it is set again each
            // time the row is bound to an exceeding fare.
            holder.overStandardTv.setVisibility(View.VISIBLE);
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
            // The savings label appears only for agreement fares with a positive saved amount; for
            // example, 50 shows "节省50元".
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
        // 预定
        holder.btnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is attached on every bind so the tap reports the fare currently
                // shown; setOnOrderClickListener must have been called before any tap.
                onOrderClickListener1.onOrderClick(bean, bean.isIs_agreement());
            }
        });
        holder.ruleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRuleClickListener1.onRuleClick(bean);
            }
        });
        // A fare that does not allow change gets a disabled button, so its taps never reach the
        // order listener.
        holder.btnTv.setEnabled(bean.isAllow_change());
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
                // Clearing the image keeps a recycled row from showing the icon of a previous
                // lowest or second-lowest fare.
                holder.lowSignIv.setImageDrawable(null);
                break;
        }
        return convertView;
    }

    /**
     * Holds the view lookups for one row so that findViewById runs only when the row is first
     * inflated.
     */
    static class ViewHolder {
        TextView priceTv;
        TextView cabinTv;
        TextView cabinLTv;
        TextView discountTv;
        TextView ruleTv;
        TextView overStandardTv;
        TextView numTv;
        TextView btnTv;
        ImageView directIv;
        ImageView fastIv;
        ImageView greenIv;
        ImageView lowSignIv;
        TextView agreementTv;
        TextView agreementPriceTv;
    }

    /**
     * Only one order listener is kept; a later call replaces the earlier one.
     */
    public void setOnOrderClickListener(PlaneSubSingleAdapter.onOrderClickListener1 onOrderClickListener1) {
        this.onOrderClickListener1 = onOrderClickListener1;
    }

    public interface onOrderClickListener1 {
        void onOrderClick(PlaneTicketResultBean.CabinInfosBean bean, boolean isAgreement);
    }

    public void setOnRuleClickListener(PlaneSubSingleAdapter.OnRuleClickListener1 onRuleClickListener1) {
        this.onRuleClickListener1 = onRuleClickListener1;
    }

    public interface OnRuleClickListener1 {
        void onRuleClick(PlaneTicketResultBean.CabinInfosBean bean);
    }
}
