/*
 * Shows one row per flight search result, summing up each flight with its first cabin's price,
 * discount and cabin name, and can expand a single row into a nested cabin list. A tap on a row's
 * main layout only reports the position through OnItemClickListener. The row opens once setSubDate
 * supplies that flight's cabins and index, and setData closes it again by resetting mPosition to
 * -1. The open row feeds the shared PlaneSubSingleAdapter, whose order and rule clicks are wrapped
 * to add this row's flight bean before they reach the outer listeners. setDate supplies the date
 * used when wording delays.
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
import com.dalmeren.businesstravel.widget.SignKeyWordTextView;

import java.util.List;

public class PlaneSingleAdapter extends BaseAdapter {

    private Context mContext;
    private final LayoutInflater mInflater;
    private List<PlaneSearchResultBean.FlightInfosBean> lists;
    /**
     * Cabins of the open flight. Only one such list is held, so at most one row can be open at a
     * time.
     */
    private List<PlaneTicketResultBean.CabinInfosBean> subLists;
    /**
     * One nested adapter, created up front and attached to whichever row is open.
     */
    private PlaneSubSingleAdapter listAdapter;
    /**
     * Index of the open row. -1 means none, which never equals a real position.
     */
    private int mPosition = -1;
    /**
     * Compared with the date part of a flight's delay time to decide whether the delay text needs
     * a day.
     */
    private String mDate;
    private OnItemClickListener onItemClickListener;
    private onOrderClickListener onOrderClickListener;
    private OnStopClickListener onStopClickListener;
    private OnRuleClickListener onRuleClickListener;

    public PlaneSingleAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        listAdapter = new PlaneSubSingleAdapter(mContext);
    }

    public void setData(List<PlaneSearchResultBean.FlightInfosBean> lists) {
        this.lists = lists;
        mPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Stores the cabins and the row index together, then redraws. The cabins show under whichever
     * row sits at that index, so a later setData both replaces the rows and closes it.
     */
    public void setSubDate(List<PlaneTicketResultBean.CabinInfosBean> subLists, int position) {
        this.subLists = subLists;
        mPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Unlike the other setters this does not redraw, so a new date shows only on the next getView,
     * for example after setData.
     */
    public void setDate(String dep_time) {
        mDate = dep_time;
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

        // 声明一个临时变量来存放Item的各个控件视图
        ViewHolder holder;
        // 利用ViewHolder避免重复创建不必要的View
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_plane_single, null);
            holder.mainLayout = convertView.findViewById(R.id.main_layout);
            holder.aTimeTv = convertView.findViewById(R.id.a_time_tv);
            holder.dTimeTv = convertView.findViewById(R.id.d_time_tv);
            holder.durationTv = convertView.findViewById(R.id.duration_tv);
            holder.aPortTv = convertView.findViewById(R.id.a_airport_tv);
            holder.dPortTv = convertView.findViewById(R.id.d_airport_tv);
            holder.infoTv = convertView.findViewById(R.id.info_tv);
            holder.priceTv = convertView.findViewById(R.id.price_tv);
            holder.discountTv = convertView.findViewById(R.id.discount_tv);
            holder.cabinTv = convertView.findViewById(R.id.cabin_tv);
            holder.stopTv = convertView.findViewById(R.id.stop_tv);
            holder.shareTv = convertView.findViewById(R.id.share_tv);
            holder.logoIv = convertView.findViewById(R.id.logo_iv);
            holder.moreThanOne = convertView.findViewById(R.id.more_than_one);
            holder.subLayout = convertView.findViewById(R.id.sub_layout);
            holder.lv = convertView.findViewById(R.id.lv);
            holder.noMoreTv = convertView.findViewById(R.id.no_more_tv);
            holder.mDelayTv = convertView.findViewById(R.id.delay_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final PlaneSearchResultBean.FlightInfosBean bean = lists.get(position);

        // The listener is set on every bind, so a recycled view reports its current position. The
        // listener field is read at click time.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });

        // Times are expected as a date and a clock part separated by one space; index 1 is the
        // clock part shown on the row.
        holder.dTimeTv.setText(bean.getDpt_time().split(" ")[1]);
        holder.aTimeTv.setText(bean.getArr_time().split(" ")[1]);

        // Both full timestamps go to DateUtils.getDatePoor, which produces the duration text.
        holder.durationTv.setText(DateUtils.getDatePoor(bean.getDpt_time(), bean.getArr_time()));
        // moreThanOne shows when the departure and arrival date parts differ, as for an arrival
        // after midnight.
        if (TextUtils.equals(bean.getDpt_time().split(" ")[0], bean.getArr_time().split(" ")[0])) {
            holder.moreThanOne.setVisibility(View.GONE);
        } else {
            holder.moreThanOne.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(bean.getDpt_airport_name())) {
            // Drops 国际 and 机场 from the name and appends the terminal, e.g. 首都国际机场 with T3 becomes
            // 首都T3.
            holder.dPortTv.setText(bean.getDpt_airport_name().replace("国际", "").replace("机场", "") + bean.getDpt_terminal());
        }

        if (!TextUtils.isEmpty(bean.getArr_airport_name())) {
            holder.aPortTv.setText(bean.getArr_airport_name().replace("国际", "").replace("机场", "") + bean.getArr_terminal());
        }

        MyUtils.showAirlineLogo(mContext, holder.logoIv, bean.getAirline());

        String isFood;
        // The meal wording is the last part of the info line built below.
        if (bean.isIs_food()) {
            isFood = "有餐食";
        } else {
            isFood = "无餐食";
        }

        // Only the first cabin's price is shown. .00 is stripped before .0, so 1200.00 becomes
        // 1200 and 850.0 becomes 850; the reverse order would turn 1200.00 into 12000.
        holder.priceTv.setText(bean.getCabin_infos().get(0).getPrice().replace(".00", "").replace(".0", ""));
        double discount = bean.getCabin_infos().get(0).getDiscount();

        //折扣（为0时不展示折扣，为10时展示“全价”，小于10时展示几折，大于10时展示百分之多少）
        if(discount==10){
            holder.discountTv.setText("全价");
        }else if(discount ==0){
          holder.discountTv.setText("");
        }else if(discount < 10){
            // The raw double is printed, so 8.5 shows as 8.5折.
            holder.discountTv.setText(bean.getCabin_infos().get(0).getDiscount()+"折");

        }else {
            // The value is scaled before it is truncated to int, e.g. 12.5 shows as "125%".
            holder.discountTv.setText((int) (discount * 10) + "%");
        }

        holder.cabinTv.setText(bean.getCabin_infos().get(0).getCabin_name());

        // The stop label is visible only for flights with at least one stop.
        if (bean.getStop_num() > 0) {
            holder.stopTv.setVisibility(View.VISIBLE);
            // For airlines 9C and AQ the stop label is grey and its listener is cleared. Clearing
            // it here and in the no-stop branch keeps a recycled view from firing the previous
            // row's handler.
            if (bean.getAirline().equals("9C") || bean.getAirline().equals("AQ")) {
                holder.stopTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                holder.stopTv.setOnClickListener(null);
            } else {
                holder.stopTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_208cff));
                holder.stopTv.setOnClickListener(view -> {
                    // Code-share flights report the share flight number, which is also shown as
                    // the actual carrier. Other flights report their own number. The date passed
                    // is the departure date part.
                    if (bean.isIs_code_share()) {
                        onStopClickListener.onStopClick(bean.getShare_flight_no(), bean.getDpt_time().split(" ")[0]);
                    } else {
                        onStopClickListener.onStopClick(bean.getFlight_no(), bean.getDpt_time().split(" ")[0]);
                    }
                });
            }
        } else {
            holder.stopTv.setVisibility(View.GONE);
            holder.stopTv.setOnClickListener(null);
        }

        // shareTv appears only for code-share flights and names the actual carrier and its flight.
        if (bean.isIs_code_share()) {
            holder.shareTv.setVisibility(View.VISIBLE);
            // Null fields concatenate as the text null, and replace strips every such occurrence,
            // e.g. a null plane size leaves the plane type followed directly by ｜.
            String aa = bean.getAirline_name() + " " + bean.getFlight_no() + " 共享｜" + bean.getPlane_type()
                    + bean.getPlane_size() + "｜" + isFood;
            holder.infoTv.setText(aa.replace("null", ""));
            holder.shareTv.setText("实际承运：" + bean.getShare_airline_name() + " " + bean.getShare_flight_no());
        } else {
            holder.shareTv.setVisibility(View.GONE);
            String aa = bean.getAirline_name() + " " + bean.getFlight_no() + "｜" + bean.getPlane_type()
                    + bean.getPlane_size() + "｜" + isFood;
            holder.infoTv.setText(aa.replace("null", ""));
        }


        // Only the row matching mPosition binds the nested list. The adapter and its listeners are
        // set again on each bind so they refer to this row's bean.
        if (position == mPosition) {
            holder.subLayout.setVisibility(View.VISIBLE);
            holder.lv.setAdapter(listAdapter);
            listAdapter.setData(subLists,bean.getAirline());

            listAdapter.setOnOrderClickListener(new PlaneSubSingleAdapter.onOrderClickListener1() {
                @Override
                public void onOrderClick(PlaneTicketResultBean.CabinInfosBean cabinBean, boolean agreement) {
                    // Passes the agreement flag from the nested adapter through unchanged and adds
                    // the flight bean.
                    onOrderClickListener.onOrderClick(bean, cabinBean,agreement);
                }
            });
            listAdapter.setOnRuleClickListener(new PlaneSubSingleAdapter.OnRuleClickListener1() {
                @Override
                public void onRuleClick(PlaneTicketResultBean.CabinInfosBean cabinBean) {
                    onRuleClickListener.onRuleClick(bean,cabinBean);
                }
            });
        } else {
            holder.subLayout.setVisibility(View.GONE);
        }


        //处理没有更多了
        if(position==(getCount()-1)){

            holder.noMoreTv.setVisibility(View.VISIBLE);
        }else {
            holder.noMoreTv.setVisibility(View.GONE);
        }

        //处理航班延误时间
        if(TextUtils.isEmpty(bean.getDelay_time())){
            holder.mDelayTv.setVisibility(View.GONE);
        }else {
            holder.mDelayTv.setVisibility(View.VISIBLE);
            // When the delay falls on mDate, only the clock part is shown. Otherwise the third '-'
            // field of the date part, the day of month, is added with 日, so a yyyy-MM-dd date
            // shows as dd日 followed by the time.
            if(TextUtils.equals(mDate, bean.getDelay_time().split(" ")[0])){
                holder.mDelayTv.setText("预计延误至" +bean.getDelay_time().split(" ")[1] );
            }else {
                holder.mDelayTv.setText("预计延误至"+bean.getDelay_time().split(" ")[0].split("-")[2] +"日" + "  " +bean.getDelay_time().split(" ")[1] );
            }

        }

        return convertView;
    }

    /**
     * Holds the row's views and is stored as the view tag, so recycled rows skip findViewById.
     */
    static class ViewHolder {

        private TextView dTimeTv;
        private TextView aTimeTv;
        private TextView durationTv;
        private TextView aPortTv;
        private TextView dPortTv;
        private TextView moreThanOne;
        private SignKeyWordTextView infoTv;
        private TextView priceTv;
        private TextView discountTv;
        private TextView cabinTv;
        private TextView stopTv;
        private SignKeyWordTextView shareTv;
        private ImageView logoIv;

        private RelativeLayout mainLayout;

        private LinearLayout subLayout;
        private MyListView lv;
        private TextView noMoreTv;

        private TextView mDelayTv;
    }


    /**
     * Receives the index of the tapped row, which can be passed to setSubDate to open that row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Receives the row's flight, the cabin chosen in the nested list and the agreement flag.
     */
    public interface onOrderClickListener {
        void onOrderClick(PlaneSearchResultBean.FlightInfosBean bean, PlaneTicketResultBean.CabinInfosBean cabinBean,boolean agreement);
    }

    public void setOnOrderClickListener(onOrderClickListener listener) {
        this.onOrderClickListener = listener;
    }


    /**
     * Receives a flight number and its departure date part when a stop label is tapped.
     */
    public interface OnStopClickListener {
        void onStopClick(String flightNo, String date);
    }

    public void setOnStopClickListener(OnStopClickListener listener) {
        this.onStopClickListener = listener;
    }

    /**
     * Receives the row's flight and the cabin whose rule was tapped in the nested list.
     */
    public interface OnRuleClickListener {
        void onRuleClick(PlaneSearchResultBean.FlightInfosBean bean, PlaneTicketResultBean.CabinInfosBean cabinBean);
    }

    public void setOnRuleClickListener(OnRuleClickListener listener) {
        this.onRuleClickListener = listener;
    }
}
