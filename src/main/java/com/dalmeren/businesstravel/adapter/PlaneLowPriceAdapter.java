/*
 * Backs a ListView of flight search results, one row per flight, with every row filled from that
 * flight's first cabin entry. setData swaps in the list and redraws. getView inflates a row only
 * once, keeps its child views in a ViewHolder stored as the view's tag, and then rebinds every
 * field and visibility on each call, so a recycled row carries nothing over. Taps on a row's rule
 * and order buttons pass that row's flight to the listeners the host registers through the two
 * setters.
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
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.MyUtils;

import java.util.List;

public class PlaneLowPriceAdapter extends BaseAdapter {
    /**
     * Set by reference in setData and null until then; getCount reports zero rows while it is
     * null.
     */
    private List<PlaneSearchResultBean.FlightInfosBean> lists;
    private Context mContext;
    private final LayoutInflater mInflater;//布局装载器对象

    public PlaneLowPriceAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<PlaneSearchResultBean.FlightInfosBean> data) {
        this.lists = data;
        notifyDataSetChanged();
    }

    public void setPosition(int pos) {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so it is valid only after setData and only for positions
        // below getCount.
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow a flight across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // children looked up once; otherwise the cached holder comes back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_low_price, null);
            holder.logoIv = (ImageView) convertView.findViewById(R.id.logo_iv);
            holder.agreementTv = (TextView) convertView.findViewById(R.id.agreement_tv);
            holder.agreementPriceTv = (TextView) convertView.findViewById(R.id.agreement_price_tv);
            holder.directIv = (ImageView) convertView.findViewById(R.id.direct_iv);
            holder.fastIv = (ImageView) convertView.findViewById(R.id.fast_iv);
            holder.greenIv = (ImageView) convertView.findViewById(R.id.green_iv);
            holder.infoTv = (TextView) convertView.findViewById(R.id.info_tv);
            holder.cabinTv = (TextView) convertView.findViewById(R.id.cabin_tv);
            holder.discountTv = (TextView) convertView.findViewById(R.id.discount_tv);
            holder.dTimeTv = (TextView) convertView.findViewById(R.id.d_time_tv);
            holder.aTimeTv = (TextView) convertView.findViewById(R.id.a_time_tv);
            holder.dPortTv = (TextView) convertView.findViewById(R.id.d_airport_tv);
            holder.aPortTv = (TextView) convertView.findViewById(R.id.a_airport_tv);
            holder.durationTv = (TextView) convertView.findViewById(R.id.duration_tv);
            holder.ruleTv = (TextView) convertView.findViewById(R.id.rule_tv);
            holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            holder.btn = (TextView) convertView.findViewById(R.id.btn);
            holder.lowestTv = (TextView) convertView.findViewById(R.id.lowest_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlaneSearchResultBean.FlightInfosBean bean = lists.get(position);
        MyUtils.showAirlineLogo(mContext, holder.logoIv, bean.getAirline());
        String isFood = "";
        if (bean.isIs_food()) {
            isFood = "有餐食";
        } else {
            isFood = "无餐食";
        }
        // Joins airline name, flight number, plane type and size, the meal label and the cabin
        // name; every cabin lookup here and below uses index 0, so each flight needs at least one
        // cabin entry.
        holder.infoTv.setText(bean.getAirline_name() + " " + bean.getFlight_no() + "｜"
                + bean.getPlane_type() + bean.getPlane_size() + "｜"
                + isFood + " " + bean.getCabin_infos().get(0).getCabin_name());
        holder.cabinTv.setText(bean.getCabin_infos().get(0).getCabin());
        double discount = bean.getCabin_infos().get(0).getDiscount();
        // A discount of exactly 10 gets the full-fare label in grey; below 10 the raw value is
        // shown with a suffix in orange, e.g. 8.5 prints "8.5" then the suffix; above 10 falls to
        // the percent branch.
        if (discount == 10) {
            holder.discountTv.setText("全价");
            holder.discountTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        } else if (discount < 10) {
            holder.discountTv.setText(bean.getCabin_infos().get(0).getDiscount() + "折");
            holder.discountTv.setTextColor(mContext.getResources().getColor(R.color.color_fe8f00));
        } else {
            // The cast applies after the multiply, so 12.5 shows as "125%".
            holder.discountTv.setText((int) (discount * 10) + "%");
            holder.discountTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
        String source = bean.getCabin_infos().get(0).getSource();
        // The source code picks the icons: "0" or "2" shows the fast icon, "1" or "3" the direct
        // icon, and any other value, null included, hides both, since TextUtils.equals accepts
        // null.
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
        // The green icon needs source "1" and airline code "9c" together, both compared
        // case-sensitively.
        if (TextUtils.equals(source, "1") && TextUtils.equals(bean.getAirline(), "9c")) {
            holder.greenIv.setVisibility(View.VISIBLE);
        } else {
            holder.greenIv.setVisibility(View.GONE);
        }
        // Keeps the token after the first space, so a time string ending in " 08:30" shows
        // "08:30"; both time strings must contain a space.
        holder.dTimeTv.setText(bean.getDpt_time().split(" ")[1]);
        holder.aTimeTv.setText(bean.getArr_time().split(" ")[1]);
        // Keeps the first two characters of each airport name and appends that airport's terminal.
        holder.dPortTv.setText(bean.getDpt_airport_name().substring(0, 2) + bean.getDpt_terminal());
        holder.aPortTv.setText(bean.getArr_airport_name().substring(0, 2) + bean.getArr_terminal());
        holder.durationTv.setText(DateUtils.getDatePoor(bean.getDpt_time(), bean.getArr_time()));
        // Trims trailing zeros in two passes: "680.00" becomes "680", "680.0" becomes "680", while
        // "680.50" matches neither pattern and is left as is.
        holder.priceTv.setText(bean.getCabin_infos().get(0).getPrice().replace(".00", "").replace(".0", ""));
        // equals is called on the flag itself, and the lowest-price tag shows only when the flag
        // is "0".
        if (bean.getLow_price_recommend().equals("0")) {
            holder.lowestTv.setVisibility(View.VISIBLE);
        } else {
            holder.lowestTv.setVisibility(View.GONE);
        }
        // A fresh listener is attached on every bind, so a recycled row reports the flight it now
        // shows, not the one it was first built for.
        holder.ruleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listener given to setOnRuleClickListener, so one must be registered
                // before the rule text can be tapped.
                onRuleClickListener.onRuleClick(bean);
            }
        });
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likewise needs setOnOrderClickListener to have been called before the button is
                // tapped.
                onOrderClickListener.onOrderClick(bean);
            }
        });
        // For agreement fares both agreement views are shown, the second with the first cabin's
        // saved amount; otherwise both are hidden, so a recycled row never keeps them.
        if (bean.getCabin_infos().get(0).isIs_agreement()) {
            holder.agreementTv.setVisibility(View.VISIBLE);
            holder.agreementPriceTv.setVisibility(View.VISIBLE);
            holder.agreementPriceTv.setText("节省" + bean.getCabin_infos().get(0).getSave_price() + "元");
        } else {
            holder.agreementTv.setVisibility(View.GONE);
            holder.agreementPriceTv.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        private ImageView logoIv;
        private TextView infoTv;
        private TextView cabinTv;
        private TextView discountTv;
        private TextView dTimeTv;
        private TextView aTimeTv;
        private TextView dPortTv;
        private TextView aPortTv;
        private TextView durationTv;
        private TextView ruleTv;
        private TextView priceTv;
        private TextView btn;
        private ImageView directIv;
        private ImageView fastIv;
        private TextView lowestTv;
        private ImageView greenIv;
        private TextView agreementTv;
        private TextView agreementPriceTv;
    }

    /**
     * Receives the flight of the row whose order button is tapped; it stays null until its setter
     * is called.
     */
    private OnOrderClickListener onOrderClickListener;

    public void setOnOrderClickListener(OnOrderClickListener onOrderClickListener) {
        this.onOrderClickListener = onOrderClickListener;
    }

    /**
     * Receives the flight of the row whose rule text is tapped.
     */
    private OnRuleClickListener onRuleClickListener;

    public void setOnRuleClickListener(OnRuleClickListener onRuleClickListener) {
        this.onRuleClickListener = onRuleClickListener;
    }

    public interface OnOrderClickListener {
        public void onOrderClick(PlaneSearchResultBean.FlightInfosBean bean);
    }

    public interface OnRuleClickListener {
        public void onRuleClick(PlaneSearchResultBean.FlightInfosBean bean);
    }
}
