/*
 * Renders a list of flights to choose a replacement from, one row per FlightInfosBean showing
 * times, airports, airline, first-cabin price and discount, stops, code share and delay. At most
 * one row is expanded at a time: setSubDate stores its cabin list and position, and getView
 * attaches the single shared nested adapter to that row's inner list. Taps go out through four
 * listener interfaces, which getView and the click handlers call directly, so they must be set
 * before the user can tap. The nested adapter's order and rule callbacks are wrapped so they also
 * carry the row's flight.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean;
import com.dalmeren.businesstravel.utils.DateUtils;
import com.dalmeren.businesstravel.utils.MyUtils;
import com.dalmeren.businesstravel.widget.MyListView;

import java.util.List;

public class PlaneSingleChangingAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private Context mContext;
    private List<PlaneSearchResultBean.FlightInfosBean> lists;
    private List<PlaneTicketResultBean.CabinInfosBean> subLists;
    private String mDate;

    /**
     * Index of the expanded row; -1 means none, so no position in getView matches it.
     */
    private int mPosition = -1;

    /**
     * One nested adapter serves all rows; this works because only the row at mPosition ever
     * attaches it.
     */
    private PlaneSubSingleChangingAdapter listAdapter;

    public PlaneSingleChangingAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        listAdapter = new PlaneSubSingleChangingAdapter(context);
    }

    public void setData(List<PlaneSearchResultBean.FlightInfosBean> lists) {
        this.lists = lists;
        // Replacing the flight list collapses any expanded row, since the old index would point at
        // a different flight in the new list.
        mPosition = -1;
        this.notifyDataSetChanged();
    }

    /**
     * 设置子item数据源
     *
     * @param lists
     */
    public void setSubDate(List<PlaneTicketResultBean.CabinInfosBean> lists, int position) {
        // Expands the row at position with these cabins; the redraw shows the nested list under
        // that row and hides it under the previously expanded one.
        this.subLists = lists;
        this.mPosition = position;
        this.notifyDataSetChanged();
    }

    public void setDate(String date) {
        // Compared with the date part of each delay time in getView, so it must be set before
        // drawing for same-day delays to show only the time.
        this.mDate = date;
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
        // Reuses the recycled row's holder when one exists; because rows are recycled, the code
        // below sets both states of most views so nothing carries over from the previous flight.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_plane_single, null);
            viewHolder.mainLayout = convertView.findViewById(R.id.main_layout);
            viewHolder.aTimeTv = convertView.findViewById(R.id.a_time_tv);
            viewHolder.dTimeTv = convertView.findViewById(R.id.d_time_tv);
            viewHolder.durationTv = convertView.findViewById(R.id.duration_tv);
            viewHolder.aPortTv = convertView.findViewById(R.id.a_airport_tv);
            viewHolder.dPortTv = convertView.findViewById(R.id.d_airport_tv);
            viewHolder.infoTv = convertView.findViewById(R.id.info_tv);
            viewHolder.priceTv = convertView.findViewById(R.id.price_tv);
            viewHolder.discountTv = convertView.findViewById(R.id.discount_tv);
            viewHolder.cabinTv = convertView.findViewById(R.id.cabin_tv);
            viewHolder.stopTv = convertView.findViewById(R.id.stop_tv);
            viewHolder.shareTv = convertView.findViewById(R.id.share_tv);
            viewHolder.logoIv = convertView.findViewById(R.id.logo_iv);
            viewHolder.moreThanOne = convertView.findViewById(R.id.more_than_one);
            viewHolder.subLayout = convertView.findViewById(R.id.sub_layout);
            viewHolder.lv = convertView.findViewById(R.id.lv);
            viewHolder.noMoreTv = convertView.findViewById(R.id.no_more_tv);
            viewHolder.mDelayTv = convertView.findViewById(R.id.delay_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PlaneSearchResultBean.FlightInfosBean bean = lists.get(position);
        viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });
        // Times are expected as a date and a time separated by one space; index 1 is the time part
        // and index 0, used below, the date part.
        viewHolder.dTimeTv.setText(bean.getDpt_time().split(" ")[1]);
        viewHolder.aTimeTv.setText(bean.getArr_time().split(" ")[1]);
        viewHolder.durationTv.setText(DateUtils.getDatePoor(bean.getDpt_time(), bean.getArr_time()));
        // Shows the next-day marker when the departure and arrival date parts differ, for example
        // a late-evening departure that lands after midnight.
        if (!TextUtils.equals(bean.getDpt_time().split(" ")[0], bean.getArr_time().split(" ")[0])) {
            viewHolder.moreThanOne.setVisibility(View.VISIBLE);
        } else {
            viewHolder.moreThanOne.setVisibility(View.GONE);
        }
        // Drops the two fixed words from the airport name and appends the terminal to keep the
        // label short.
        viewHolder.dPortTv.setText(bean.getDpt_airport_name().replace("国际", "").replace("机场", "") + bean.getDpt_terminal());
        viewHolder.aPortTv.setText(bean.getArr_airport_name().replace("国际", "").replace("机场", "") + bean.getArr_terminal());
        MyUtils.showAirlineLogo(mContext, viewHolder.logoIv, bean.getAirline());
        String s;
        if (bean.isIs_food()) {
            s = "有餐食";
        } else {
            s = "无餐食";
        }

        // Row price and discount come from the first cabin, so cabin_infos must hold at least one
        // entry; ".00" is stripped before ".0" because 680.00 becomes 680 this way, while the
        // reverse order would give 6800.
        viewHolder.priceTv.setText(bean.getCabin_infos().get(0).getPrice().replace(".00", "").replace(".0", ""));
        double discount = bean.getCabin_infos().get(0).getDiscount();
        // Discount is on a ten-point scale: 10 shows the full-price label, 0 shows nothing, values
        // below 10 show as given with the discount suffix (8.5 gives "8.5折"), and values above 10
        // become a percentage (12.0 gives 120%).
        if (discount == 10d) {
            viewHolder.discountTv.setText("全价");
        } else if (discount == 0d) {
            viewHolder.discountTv.setText("");
        } else if (discount < 10) {
            viewHolder.discountTv.setText(bean.getCabin_infos().get(0).getDiscount() + "折");
        } else {
            viewHolder.discountTv.setText((int) (discount * 10) + "%");
        }
        viewHolder.cabinTv.setText(bean.getCabin_infos().get(0).getCabin_name());
        if (bean.getStop_num() > 0) {
            viewHolder.stopTv.setVisibility(View.VISIBLE);
            // For airline codes 9C and AQ the stop label is grey and gets no tap handler; other
            // airlines get a blue label that reports a flight number and the departure date part.
            if (bean.getAirline().equals("9C") || bean.getAirline().equals("AQ")) {
                viewHolder.stopTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            } else {
                viewHolder.stopTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_208cff));
                viewHolder.stopTv.setOnClickListener((view) -> {
                    // For a code-shared flight the operating carrier's flight number is reported
                    // instead of the marketed one.
                    if (bean.isIs_code_share()) {
                        onStopClickListener.onStopClick(bean.getShare_flight_no(), bean.getDpt_time().split(" ")[0]);
                    } else {
                        onStopClickListener.onStopClick(bean.getFlight_no(), bean.getDpt_time().split(" ")[0]);
                    }
                });
            }
        } else {
            viewHolder.stopTv.setVisibility(View.GONE);
            // Clears a handler a recycled row may still carry from a flight that had stops.
            viewHolder.stopTv.setOnClickListener(null);
        }
        if (bean.isIs_code_share()) {
            viewHolder.shareTv.setVisibility(View.VISIBLE);
            String temp = bean.getAirline_name() + " " + bean.getFlight_no() + " 共享｜" + bean.getPlane_type() + bean.getPlane_size() +
                    "｜" + s;
            // Concatenating a null field yields the text "null", which is removed here.
            viewHolder.infoTv.setText(temp.replace("null", ""));
            viewHolder.shareTv.setText("实际承运：" + bean.getShare_airline_name() + " " + bean.getShare_flight_no());
        } else {
            viewHolder.shareTv.setVisibility(View.GONE);
            String temp = bean.getAirline_name() + " " + bean.getFlight_no() + "｜" + bean.getPlane_type() + bean.getPlane_size() +
                    "｜" + s;
            viewHolder.infoTv.setText(temp.replace("null", ""));
        }

        // Only the expanded row binds the shared nested adapter and repoints its callbacks at this
        // row's bean, so orders and rule taps report the flight they belong to.
        if (position == mPosition) {
            viewHolder.subLayout.setVisibility(View.VISIBLE);
            viewHolder.lv.setAdapter(listAdapter);
            listAdapter.setData(subLists, bean.getAirline());
            listAdapter.setOnOrderClickListener(new PlaneSubSingleChangingAdapter.onOrderClickListener1() {
                @Override
                public void onOrderClick(PlaneTicketResultBean.CabinInfosBean cabinInfosBean, boolean isAgreement) {
                    onOrderClickListener.onOrderClick(bean, cabinInfosBean, isAgreement);
                }
            });
            listAdapter.setOnRuleClickListener(new PlaneSubSingleChangingAdapter.OnRuleClickListener1() {
                @Override
                public void onRuleClick(PlaneTicketResultBean.CabinInfosBean cabinInfosBean) {
                    onRuleClickListener.onRuleClick(bean, cabinInfosBean);
                }
            });

        } else {
            viewHolder.subLayout.setVisibility(View.GONE);
        }

        // The end-of-list note appears only under the last row.
        if (position == getCount() - 1) {
            viewHolder.noMoreTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.noMoreTv.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(bean.getDelay_time())) {
            viewHolder.mDelayTv.setVisibility(View.GONE);
        } else {
            viewHolder.mDelayTv.setVisibility(View.VISIBLE);
            //判断延误时间是否为当天
            if (TextUtils.equals(mDate, bean.getDelay_time().split(" ")[0])) {
                viewHolder.mDelayTv.setText("预计延误至" + bean.getDelay_time().split(" ")[1]);
            } else {
                // For another day, the day number is taken from index 2 of the date part split on
                // "-" and shown before the time.
                viewHolder.mDelayTv.setText("预计延误至" + bean.getDelay_time().split(" ")[0].split("-")[2] + "日  " + bean.getDelay_time().split(" ")[1]);
            }
        }

        return convertView;
    }

    /**
     * Stored as the row's tag so the views are looked up only when a row is first inflated.
     */
    static class ViewHolder {
        RelativeLayout mainLayout;
        TextView aPortTv;
        TextView aTimeTv;
        TextView cabinTv;
        TextView dPortTv;
        TextView dTimeTv;
        TextView discountTv;
        TextView durationTv;
        TextView infoTv;
        TextView stopTv;
        ImageView logoIv;
        TextView priceTv;
        TextView shareTv;
        LinearLayout subLayout;
        MyListView lv;
        TextView moreThanOne;
        TextView noMoreTv;
        TextView mDelayTv;


    }

    private PlaneSingleChangingAdapter.onOrderClickListener onOrderClickListener;

    public void setOnOrderClickListener(PlaneSingleChangingAdapter.onOrderClickListener onOrderClickListener) {
        this.onOrderClickListener = onOrderClickListener;
    }

    /**
     * Receives the row's flight, the cabin chosen in the nested list and whether it is an
     * agreement fare.
     */
    public interface onOrderClickListener {
        void onOrderClick(PlaneSearchResultBean.FlightInfosBean flightInfosBean, PlaneTicketResultBean.CabinInfosBean cabinInfosBean, boolean isAgreement);
    }

    private PlaneSingleChangingAdapter.OnStopClickListener onStopClickListener;

    public void setOnStopClickListener(PlaneSingleChangingAdapter.OnStopClickListener onStopClickListener) {
        this.onStopClickListener = onStopClickListener;
    }

    /**
     * Receives a flight number and the departure date part for a flight with stops.
     */
    public interface OnStopClickListener {
        void onStopClick(String flightNo, String date);

    }

    private PlaneSingleChangingAdapter.OnRuleClickListener onRuleClickListener;

    public void setOnRuleClickListener(PlaneSingleChangingAdapter.OnRuleClickListener onRuleClickListener) {
        this.onRuleClickListener = onRuleClickListener;
    }

    public interface OnRuleClickListener {
        void onRuleClick(PlaneSearchResultBean.FlightInfosBean flightInfosBean, PlaneTicketResultBean.CabinInfosBean cabinInfosBean);

    }
    private PlaneSingleChangingAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(PlaneSingleChangingAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the adapter position of the tapped row, the same index setSubDate takes.
     */
    public interface OnItemClickListener {
        void onItemClick(int  position);

    }


}
