/*
 * Builds one editable row per trip entry of a business-trip request, from the List of
 * TripInfosBean handed to setData. getView inflates a fresh row on every call and fills it with
 * the trip type, the voyage type, one or two route legs, the cabin, the budget fields and the
 * shared person count. Each tap is routed to one of six listener interfaces by row position, and
 * for dates and cities also by leg index. Typed amounts and discounts go back through two
 * TextWatchers into CreateExamineActivity, so the adapter only works when that activity is its
 * context.
 */
package com.dalmeren.businesstravel.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.examine.CreateExamineActivity;
import com.dalmeren.businesstravel.bean.respone.ExamineDetailResultBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 创建出差申请
 */
public class CreateExamineTripAdapter extends BaseAdapter {
    /**
     * Person count shown as "N人" in every row; setNum redraws all rows so they stay in step.
     */
    private int num = 0;
    private final LayoutInflater mInflater;
    /**
     * Cast to CreateExamineActivity by both text watchers, so any other Activity fails as soon as
     * a row's fields are filled.
     */
    private Activity mContext;
    private OnDeleteClickListener onDeleteClickListener;
    private OnTripTypeClickListener onTripTypeClickListener;
    private OnFlightTypeClickListener onFlightTypeClickListener;
    private OnDateClickListener onDateClickListener;
    private OnCityClickListener onCityClickListener;
    private OnCabinClickListener onCabinClickListener;
    /**
     * Null until setData runs; getCount then reports 0, so no rows are drawn.
     */
    private List<ExamineDetailResultBean.TripInfosBean> beans;

    public CreateExamineTripAdapter(Activity context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * The caller's list is kept by reference, so later changes to it appear after the next
     * notifyDataSetChanged.
     */
    public void setData(List<ExamineDetailResultBean.TripInfosBean> lists) {
        this.beans = lists;
        notifyDataSetChanged();
    }

    public void setNum(int num) {
        this.num = num;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * Must not be called before setData, because beans is still null then.
     */
    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids of later rows shift when a trip is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A new row is inflated on every call and convertView is never reused, so each row's
        // ViewHolder and the position tags set in its constructor belong to that row alone.
        view = View.inflate(mContext, R.layout.item_create_examine_trip, null);
        holder = new ViewHolder(view, position);
        view.setTag(holder);
        // Rows are numbered from 1, so position 0 shows 出差行程1.
        holder.numTv.setText("出差行程" + (position + 1));
        // The delete icon appears only while two or more trips exist, so the last remaining trip
        // cannot be removed.
        if (getCount() > 1) {
            holder.deleteIv.setVisibility(View.VISIBLE);
            holder.deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeleteClickListener.onDeleteClick(position);
                }
            });
        } else {
            holder.deleteIv.setVisibility(View.GONE);
            holder.deleteIv.setOnClickListener(null);
        }
        ExamineDetailResultBean.TripInfosBean bean = beans.get(position);

        // Tapping the type label asks the host to choose a type for this position; the label text
        // is set by the switch below.
        holder.tripTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTripTypeClickListener.onTripTypeClick(position);
            }
        });
        // Trip types 1, 2 and 3 select the flight, hotel and train layouts. Any other value
        // empties the type label and hides the flight-type, cabin, amount and discount sections,
        // and leaves the city hint row as inflated.
        switch (bean.getTrip_type()) {
            default:
                //选择类型
                holder.tripTypeTv.setText("");
                holder.flightTypeLayout.setVisibility(View.GONE);
                holder.cabinLayout.setVisibility(View.GONE);
                holder.singleAmountLayout.setVisibility(View.GONE);
                holder.discountAmount.setVisibility(View.GONE);
                break;
            case 1:
                //机票
                holder.tripTypeTv.setText("机票");
                holder.flightTypeLayout.setVisibility(View.VISIBLE);
                holder.cityHintLayout.setVisibility(View.VISIBLE);
                holder.cityHintTv.setText("出发地");
                holder.amountHintTv.setText("单人单程预算金额");

                // When EXAMINE_STANDARD equals "1", cabin, amount and discount are hidden for
                // every trip type; for any other value each type shows the sections it needs.
                if (TextUtils.equals(AppConfig.EXAMINE_STANDARD, "1")) {
                    holder.cabinLayout.setVisibility(View.GONE);
                    holder.singleAmountLayout.setVisibility(View.GONE);
                    holder.discountAmount.setVisibility(View.GONE);
                } else {
                    holder.cabinLayout.setVisibility(View.VISIBLE);
                    holder.singleAmountLayout.setVisibility(View.VISIBLE);
                    // The discount field appears only when a cabin grade is set and contains
                    // neither 头 nor 务; an empty grade hides it.
                    if (!TextUtils.isEmpty(bean.getGrades()) && !bean.getGrades().contains("头")
                            && !bean.getGrades().contains("务")) {
                        holder.discountAmount.setVisibility(View.VISIBLE);
                    } else {
                        holder.discountAmount.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                //酒店
                holder.tripTypeTv.setText("酒店");
                // Hotels hide the flight-type selector and the city hint row, never show cabin or
                // discount, and show only the per-room-night amount.
                holder.flightTypeLayout.setVisibility(View.GONE);
                holder.cityHintLayout.setVisibility(View.GONE);
                holder.cityHintTv.setText("入住城市");
                holder.amountHintTv.setText("单人间夜预算金额");
                if (TextUtils.equals(AppConfig.EXAMINE_STANDARD, "1")) {
                    holder.cabinLayout.setVisibility(View.GONE);
                    holder.singleAmountLayout.setVisibility(View.GONE);
                    holder.discountAmount.setVisibility(View.GONE);
                } else {
                    holder.cabinLayout.setVisibility(View.GONE);
                    holder.singleAmountLayout.setVisibility(View.VISIBLE);
                    holder.discountAmount.setVisibility(View.GONE);
                }
                break;
            case 3:
                //火车票
                holder.tripTypeTv.setText("火车票");
                // Trains use the same labels as flights but hide the flight-type selector and
                // never show the discount field.
                holder.flightTypeLayout.setVisibility(View.GONE);
                holder.cityHintLayout.setVisibility(View.VISIBLE);
                holder.cityHintTv.setText("出发地");
                holder.amountHintTv.setText("单人单程预算金额");

                if (TextUtils.equals(AppConfig.EXAMINE_STANDARD, "1")) {
                    holder.cabinLayout.setVisibility(View.GONE);
                    holder.singleAmountLayout.setVisibility(View.GONE);
                    holder.discountAmount.setVisibility(View.GONE);
                } else {
                    holder.cabinLayout.setVisibility(View.VISIBLE);
                    holder.singleAmountLayout.setVisibility(View.VISIBLE);
                    holder.discountAmount.setVisibility(View.GONE);
                }
                break;
        }
        holder.flightTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFlightTypeClickListener.onFlightTypeClick(position);
            }
        });
        // voyage_type 0 (a train or hotel trip) leaves the flight type text and the second-leg
        // views as inflated, hidden. Only 3 (联程) shows the second leg.
        switch (bean.getVoyage_type()) {
            case 0:
                break;
            case 1:
                //单程
                holder.flightTypeTv.setText("单程");
                holder.tripTv.setVisibility(View.GONE);
                holder.tripLayout2.setVisibility(View.GONE);
                break;
            case 2:
                //往返
                holder.flightTypeTv.setText("往返");
                holder.tripTv.setVisibility(View.GONE);
                holder.tripLayout2.setVisibility(View.GONE);
                break;
            case 3:
                //联程
                holder.flightTypeTv.setText("联程");
                holder.tripTv.setVisibility(View.VISIBLE);
                holder.tripLayout2.setVisibility(View.VISIBLE);
                break;
        }
        // Every bean needs at least one route info whose times are yyyy-MM-dd strings;
        // substring(5) drops the year, so yyyy-MM-dd is shown as MM-dd. These four lines run
        // outside the try block below.
        holder.startTimeTv.setText(bean.getRoute_infos().get(0).getStart_time().substring(5));
        holder.endTimeTv.setText(bean.getRoute_infos().get(0).getEnd_time().substring(5));
        holder.startCityTv.setText(bean.getRoute_infos().get(0).getDeparture_city_name());
        holder.endCityTv.setText(bean.getRoute_infos().get(0).getArrival_city_name());
        // Both dates are parsed again to get weekday names (pattern E) and the span; a parse
        // failure is printed and leaves the weekday and day labels as inflated.
        try {
            Date start = new SimpleDateFormat("yyyy-MM-dd").parse(bean.getRoute_infos().get(0).getStart_time());
            Date end = new SimpleDateFormat("yyyy-MM-dd").parse(bean.getRoute_infos().get(0).getEnd_time());
            holder.startWeekTv.setText(DateUtils.formatDate("E", start));
            holder.endWeekTv.setText(DateUtils.formatDate("E", end));
            long days = DateUtils.getTimeDistance(start, end);
            // Hotels count nights and the other types count days inclusively: if getTimeDistance
            // returns 2, a hotel row shows 2晚 and a flight or train row shows 3天.
            if (bean.getTrip_type() == 2) {
                holder.daysTv.setText(days + "晚");
            } else {
                holder.daysTv.setText(days + 1 + "天");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The second leg is filled only when a second route info exists; its views are made
        // visible only for voyage_type 3 above.
        if (bean.getRoute_infos().size() > 1) {
            holder.startTimeTv2.setText(bean.getRoute_infos().get(1).getStart_time().substring(5));
            holder.endTimeTv2.setText(bean.getRoute_infos().get(1).getEnd_time().substring(5));
            holder.startCityTv2.setText(bean.getRoute_infos().get(1).getDeparture_city_name());
            holder.endCityTv2.setText(bean.getRoute_infos().get(1).getArrival_city_name());

            try {
                Date start = new SimpleDateFormat("yyyy-MM-dd").parse(bean.getRoute_infos().get(1).getStart_time());
                Date end = new SimpleDateFormat("yyyy-MM-dd").parse(bean.getRoute_infos().get(1).getEnd_time());
                holder.startWeekTv2.setText(DateUtils.formatDate("E", start));
                holder.endWeekTv2.setText(DateUtils.formatDate("E", end));
                long days = DateUtils.getTimeDistance(start, end);
                // Unlike the first leg, the second leg adds 1 only for a zero span: 0 shows 1天,
                // while 2 stays 2天.
                if (days == 0) {
                    days = days + 1;
                }
                holder.daysTv2.setText(days + "天");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Start and end taps on one leg send the same leg index (0 for the first leg, 1 for the
        // second), so the listener cannot tell which of the two was tapped.
        holder.startTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDateClickListener.onDateClick(position, 0);
            }
        });
        holder.startTimeTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDateClickListener.onDateClick(position, 1);
            }
        });
        holder.endTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDateClickListener.onDateClick(position, 0);
            }
        });
        holder.endTimeTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDateClickListener.onDateClick(position, 1);
            }
        });
        // City taps pass the leg index second and the end third, 0 for departure and 1 for
        // arrival, so a tap on endCityTv2 sends (position, 1, 1).
        holder.startCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCityClickListener.onCityClick(position, 0, 0);
            }
        });
        holder.startCityTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCityClickListener.onCityClick(position, 1, 0);
            }
        });
        holder.endCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCityClickListener.onCityClick(position, 0, 1);
            }
        });
        holder.endCityTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCityClickListener.onCityClick(position, 1, 1);
            }
        });
        // The grade string is shown as stored; for flights it also decides whether the discount
        // field is visible.
        holder.cabinTv.setText(bean.getGrades());

        holder.cabinTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCabinClickListener.onCabinClick(position);
            }
        });
        // The watchers were attached in the ViewHolder constructor, so these setText calls send
        // the shown value straight back through saveSingleAmount and saveDiscount. An empty amount
        // is sent back as 0, and an empty discount as an empty string.
        if (bean.getSingle_amount() == 0) {
            holder.singleAmountEt.setText("");
        } else {
            holder.singleAmountEt.setText(bean.getSingle_amount() + "");
        }
        if (TextUtils.isEmpty(bean.getDiscount())) {
            holder.discountEt.setText("");
        } else {
            holder.discountEt.setText(bean.getDiscount());
        }
        // Every row shows the same adapter-wide count set through setNum.
        holder.personNumTv.setText(num + "人");
        return view;
    }

    /**
     * Each listener is called on tap without a null check, so its setter must run before rows can
     * be clicked.
     */
    public void setOnDeleteClickListener(OnDeleteClickListener mOnDeleteClickListener) {
        onDeleteClickListener = mOnDeleteClickListener;
    }

    public void setOnTripTypeClickListener(OnTripTypeClickListener mOnTripTypeClickListener) {
        onTripTypeClickListener = mOnTripTypeClickListener;
    }

    public void setOnFlightTypeClickListener(OnFlightTypeClickListener mOnFlightTypeClickListener) {
        onFlightTypeClickListener = mOnFlightTypeClickListener;
    }

    public void setOnDateClickListener(OnDateClickListener mOnDateClickListener) {
        onDateClickListener = mOnDateClickListener;
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    public void setOnCabinClickListener(OnCabinClickListener onCabinClickListener) {
        this.onCabinClickListener = onCabinClickListener;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

    public interface OnTripTypeClickListener {
        void onTripTypeClick(int position);
    }

    public interface OnFlightTypeClickListener {
        void onFlightTypeClick(int position);
    }

    /**
     * type is the leg index: 0 for the first route info, 1 for the second.
     */
    public interface OnDateClickListener {
        void onDateClick(int position, int type);
    }

    /**
     * typePosition is the leg index (0 or 1), and type picks the city: 0 for departure, 1 for
     * arrival.
     */
    public interface OnCityClickListener {
        void onCityClick(int position, int typePosition, int type);
    }

    public interface OnCabinClickListener {
        void onCabinClick(int position);
    }

    /**
     * Looks up every view of item_create_examine_trip once per inflated row and links both
     * EditTexts to the activity through watchers.
     */
    class ViewHolder {
        TextView numTv, tripTypeTv, flightTypeTv, startTimeTv, endTimeTv, startWeekTv, endWeekTv, startCityTv, endCityTv,
                daysTv, startTimeTv2, endTimeTv2, startWeekTv2, endWeekTv2, startCityTv2, endCityTv2, daysTv2, cabinTv, personNumTv,
                tv1, tv11, tripTv;
        EditText singleAmountEt, discountEt;
        ImageView deleteIv;
        LinearLayout flightTypeLayout, tripLayout2, cabinLayout, singleAmountLayout, discountAmount;
        RelativeLayout cityHintLayout;
        TextView cityHintTv, amountHintTv;

        public ViewHolder(View view, int position) {
            numTv = (TextView) view.findViewById(R.id.num_tv);
            deleteIv = (ImageView) view.findViewById(R.id.delete_iv);
            tripTypeTv = (TextView) view.findViewById(R.id.trip_type_tv);
            flightTypeLayout = (LinearLayout) view.findViewById(R.id.flight_type_layout);
            flightTypeTv = (TextView) view.findViewById(R.id.flight_type_tv);
            tripTv = (TextView) view.findViewById(com.nortenex.niubi.R.id.trip_tv);
            tripLayout2 = (LinearLayout) view.findViewById(R.id.trip_layout2);
            startTimeTv = (TextView) view.findViewById(R.id.start_time_tv);
            endTimeTv = (TextView) view.findViewById(R.id.end_time_tv);
            startWeekTv = (TextView) view.findViewById(com.nortenex.niubi.R.id.start_week_tv);
            endWeekTv = (TextView) view.findViewById(R.id.end_week_tv);
            startCityTv = (TextView) view.findViewById(com.nortenex.niubi.R.id.start_city_tv);
            endCityTv = (TextView) view.findViewById(R.id.end_city_tv);
            daysTv = (TextView) view.findViewById(R.id.days_tv);
            startTimeTv2 = (TextView) view.findViewById(R.id.start_time_tv2);
            endTimeTv2 = (TextView) view.findViewById(R.id.end_time_tv2);
            startWeekTv2 = (TextView) view.findViewById(com.nortenex.niubi.R.id.start_week_tv2);
            endWeekTv2 = (TextView) view.findViewById(R.id.end_week_tv2);
            startCityTv2 = (TextView) view.findViewById(com.nortenex.niubi.R.id.start_city_tv2);
            endCityTv2 = (TextView) view.findViewById(R.id.end_city_tv2);
            daysTv2 = (TextView) view.findViewById(R.id.days_tv2);
            cabinLayout = (LinearLayout) view.findViewById(R.id.cabin_layout);
            singleAmountLayout = (LinearLayout) view.findViewById(R.id.single_amount_layout);
            discountAmount = view.findViewById(R.id.discount_layout);
            cabinTv = (TextView) view.findViewById(R.id.cabin_tv);
            singleAmountEt = (EditText) view.findViewById(R.id.single_amount_et);
            discountEt = (EditText) view.findViewById(R.id.discount_et);
            personNumTv = (TextView) view.findViewById(R.id.person_num_tv);
            amountHintTv = (TextView) view.findViewById(R.id.amount_hint_tv);
            cityHintTv = (TextView) view.findViewById(R.id.city_hint_tv);
            cityHintLayout = (RelativeLayout) view.findViewById(R.id.city_hint_layout);
            tv1 = (TextView) view.findViewById(com.nortenex.niubi.R.id.tv1);
            tv11 = (TextView) view.findViewById(com.nortenex.niubi.R.id.tv11);
            // Each EditText stores the row position as its tag, and the watchers read it back to
            // tie typed text to a trip index; since rows are never reused, the tag stays right for
            // the row's life.
            singleAmountEt.setTag(position);
            singleAmountEt.addTextChangedListener(new TextSwitcher(this));
            discountEt.setTag(position);
            discountEt.addTextChangedListener(new TextSwitcher1(this));
        }
    }

    /**
     * Passes every change of discountEt to saveDiscount with the row position, including the empty
     * string when the field is cleared.
     */
    class TextSwitcher1 implements TextWatcher {
        private ViewHolder mHolder;

        public TextSwitcher1(ViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            // The tag is the Integer stored in the ViewHolder constructor; the cast of mContext
            // fails unless the adapter was built with a CreateExamineActivity.
            int tag = (int) mHolder.discountEt.getTag();
            ((CreateExamineActivity) mContext).saveDiscount(tag, s.toString());
        }
    }

    /**
     * Passes every change of singleAmountEt to saveSingleAmount as a string, together with the row
     * position taken from the tag.
     */
    class TextSwitcher implements TextWatcher {
        private ViewHolder mHolder;

        public TextSwitcher(ViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            // Empty amount text is saved as 0, which the row shows as an empty field.
            int tag = (int) mHolder.singleAmountEt.getTag();
            ((CreateExamineActivity) mContext).saveSingleAmount(tag, s.toString().length() > 0 ? s.toString() : "0");
        }
    }
}
