/*
 * Renders flight search results as list rows, each showing the first cabin's price, times,
 * airports, stops, code-share and delay details, in one of three layouts picked by showType.
 * Callers fill it with setData, switch layout with setShowType and expand one row with setSubDate,
 * which stores that row's cabin list and index. getView then attaches the one shared
 * PlaneSubDoubleAdapter to that row's nested list. Clicks on rows, stop labels, cabins and cabin
 * rules go out through the four listener interfaces, and cabin callbacks are paired with the
 * flight bean of the row they came from.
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

/**
 * 机票列表适配器
 */
public class PlaneDoubleAdapter extends BaseAdapter {
    /**
     * 是否显示子列表
     */
    private boolean isExpand = false;
    /**
     * 展示类型：0 中间布局，1 右侧布局，2 左侧布局
     */
    private int showType = 0;
    /**
     * 当前展开位置
     */
    private int mPosition = -1;
    /**
     * 当前选择位置
     */
    private int mSelPosition = -1;
    /**
     * 展示数据
     */
    private List<PlaneSearchResultBean.FlightInfosBean> lists;
    /**
     * 舱位
     */
    private List<PlaneTicketResultBean.CabinInfosBean> subLists;

    private final LayoutInflater mInflater;
    /**
     * Single cabin adapter reused for whichever row is expanded; it is created once in the
     * constructor so setChange can reach it before any row expands.
     */
    private PlaneSubDoubleAdapter listAdapter;
    private Context mContext;
    /**
     * 日期
     */
    private String mDate;
    /**
     * Each listener is called without a null check, so its setter must run before the matching
     * view can be clicked.
     */
    private onItemClickListener onItemClickListener;
    private onOrderClickListener onOrderClickListener;
    private OnStopClickListener onStopClickListener;
    private OnRuleClickListener onRuleClickListener;
    /**
     * 是否可以改签
     */
    private boolean isChange = false;

    /**
     * date is the search day, compared in getView with each flight's delay date to decide whether
     * the delay label needs a day of the month.
     */
    public PlaneDoubleAdapter(Context context, String date) {
        this.mContext = context;
        this.mDate = date;
        mInflater = LayoutInflater.from(context);
        listAdapter = new PlaneSubDoubleAdapter(context);
    }

    public void setData(List<PlaneSearchResultBean.FlightInfosBean> list) {
        this.lists = list;
        // The expanded index pointed into the old list, so it is cleared; otherwise the cabin
        // panel would open under an unrelated flight.
        mPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 设置展示类型
     *
     * @param type 0：中间布局，1：右侧布局，2：左侧布局
     */
    public void setShowType(int type) {
        this.showType = type;
        // Changing the layout always collapses the open row; setSubDate must be called again to
        // expand one.
        mPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 设置子数据
     *
     * @param list     list
     * @param position 展开位置
     */
    public void setSubDate(List<PlaneTicketResultBean.CabinInfosBean> list, int position) {
        this.subLists = list;
        // Only one row can be expanded: the new index replaces the old one, and the redraw hides
        // the previous row's panel.
        mPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 设置选中的位置
     */
    public void setSelect(int position) {
        this.mSelPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 设置是否可以改签
     */
    public void setChange(boolean isChange) {
        this.isChange = isChange;
        // Forwarded to the shared cabin adapter, which renders the cabins of the expanded row.
        listAdapter.setChange(isChange);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView does not call getView or getItem before
        // setData supplies data.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes setData was given a non-null list, which holds whenever getCount reported rows.
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and their views cached in a ViewHolder tag; recycled rows skip
        // every findViewById, but each field must be reset below because it still shows the
        // previous flight.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_plane_double, null);
            holder.layout = convertView.findViewById(R.id.layout);
            holder.middleLayout = convertView.findViewById(R.id.middle_layout);
            holder.aTimeTv = convertView.findViewById(R.id.a_time_tv);
            holder.dTimeTv = convertView.findViewById(R.id.d_time_tv);
            holder.durationTv = convertView.findViewById(R.id.duration_tv);
            holder.aPortTv = convertView.findViewById(R.id.a_airport_tv);
            holder.dPortTv = convertView.findViewById(R.id.d_airport_tv);
            holder.infoTv = convertView.findViewById(R.id.info_tv);
            holder.priceTv = convertView.findViewById(com.nortenex.niubi.R.id.price_tv);
            holder.discountTv = convertView.findViewById(R.id.discount_tv);
            holder.cabinTv = convertView.findViewById(R.id.cabin_tv);
            holder.stopTv = convertView.findViewById(R.id.stop_tv);
            holder.shareTv = convertView.findViewById(R.id.share_tv);
            holder.logoIv = convertView.findViewById(R.id.logo_iv);
            holder.moreThanOne = convertView.findViewById(R.id.more_than_one);

            holder.rightLayout = convertView.findViewById(R.id.right_layout);
            holder.aTimeTv1 = convertView.findViewById(com.nortenex.niubi.R.id.a_time_tv1);
            holder.dTimeTv1 = convertView.findViewById(com.nortenex.niubi.R.id.d_time_tv1);

            holder.priceTv1 = convertView.findViewById(R.id.price_tv1);
            holder.infoTv1 = convertView.findViewById(com.nortenex.niubi.R.id.info_tv1);

            holder.leftLayout = convertView.findViewById(R.id.left_layout);
            holder.aTimeTv2 = convertView.findViewById(com.nortenex.niubi.R.id.a_time_tv2);
            holder.dTimeTv2 = convertView.findViewById(com.nortenex.niubi.R.id.d_time_tv2);

            holder.priceTv2 = convertView.findViewById(R.id.price_tv2);
            holder.infoTv2 = convertView.findViewById(com.nortenex.niubi.R.id.info_tv2);
            holder.subLayout = convertView.findViewById(R.id.sub_layout);
            holder.lv = convertView.findViewById(R.id.lv);
            holder.noMoreTv = convertView.findViewById(R.id.no_more_tv);
            holder.mDelayTv = convertView.findViewById(R.id.delay_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PlaneSearchResultBean.FlightInfosBean bean = lists.get(position);
        // A new listener is set on every bind, so a recycled row reports its current index rather
        // than the one it was created for.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });
        // Highlight follows the bean's own selected flag; both branches set a color so a recycled
        // row never keeps an old highlight.
        if (bean.isSelected()) {
            holder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.color_f2f8ff));
        } else {
            holder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        // Case 0 leaves subLayout as it is; the expanded-row check further down sets subLayout
        // visibility after this switch for every show type.
        switch (showType) {
            case 0:
                holder.middleLayout.setVisibility(View.VISIBLE);
                holder.rightLayout.setVisibility(View.GONE);
                holder.leftLayout.setVisibility(View.GONE);
                break;
            case 1:
                holder.middleLayout.setVisibility(View.GONE);
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.leftLayout.setVisibility(View.GONE);
                holder.subLayout.setVisibility(View.GONE);
                break;
            case 2:
                holder.middleLayout.setVisibility(View.GONE);
                holder.rightLayout.setVisibility(View.GONE);
                holder.leftLayout.setVisibility(View.VISIBLE);
                holder.subLayout.setVisibility(View.GONE);
                break;
        }

        // Time strings are expected as a date and a time separated by one space: index 1 is the
        // clock time shown, index 0 the date.
        holder.dTimeTv.setText(bean.getDpt_time().split(" ")[1]);
        holder.aTimeTv.setText(bean.getArr_time().split(" ")[1]);
        holder.durationTv.setText(DateUtils.getDatePoor(bean.getDpt_time(), bean.getArr_time()));
        // When the departure and arrival date parts differ, for example a late-night flight
        // landing after midnight, the next-day marker is shown.
        if (!TextUtils.equals(bean.getDpt_time().split(" ")[0], bean.getArr_time().split(" ")[0])) {
            holder.moreThanOne.setVisibility(View.VISIBLE);
        } else {
            holder.moreThanOne.setVisibility(View.GONE);
        }

        // The substrings 国际 and 机场 are removed to shorten the name, then the terminal is appended
        // with no separator.
        holder.dPortTv.setText(bean.getDpt_airport_name().replace("国际", "").replace("机场", "") + bean.getDpt_terminal());
        holder.aPortTv.setText(bean.getArr_airport_name().replace("国际", "").replace("机场", "") + bean.getArr_terminal());
        MyUtils.showAirlineLogo(mContext, holder.logoIv, bean.getAirline());
        String s;
        // s is the meal label appended to the info line below.
        if (bean.isIs_food()) {
            s = "有餐食";
        } else {
            s = "无餐食";
        }
        // The first cabin supplies the headline price, discount and cabin name, so every flight is
        // expected to have at least one cabin. Removing .00 before .0 matters: 1280.00 becomes
        // 1280, whereas removing .0 first would leave 12800.
        holder.priceTv.setText(bean.getCabin_infos().get(0).getPrice().replace(".00", "").replace(".0", ""));
        // A discount of 10 reads as full price and 0 shows nothing; values below 10 get the 折
        // suffix, so 8.5 reads 8.5折.
        if (bean.getCabin_infos().get(0).getDiscount() == 10) {
            holder.discountTv.setText("全价");
        } else if (bean.getCabin_infos().get(0).getDiscount() == 0) {
            holder.discountTv.setText("");
        } else if (bean.getCabin_infos().get(0).getDiscount() < 10) {
            holder.discountTv.setText(bean.getCabin_infos().get(0).getDiscount() + "折");
        } else {
            // The cast applies after the multiplication, so 12.5 gives 125, shown as "125%".
            holder.discountTv.setText((int) (bean.getCabin_infos().get(0).getDiscount() * 10) + "%");
        }
        holder.cabinTv.setText(bean.getCabin_infos().get(0).getCabin_name());
        // The stop label appears only for flights with stops; otherwise its listener is cleared so
        // a recycled row cannot open stop details.
        if (bean.getStop_num() > 0) {
            holder.stopTv.setVisibility(View.VISIBLE);
            // 这两家航司的经停信息不可点击查看
            if (bean.getAirline().equals("9C") || bean.getAirline().equals("AQ")) {
                holder.stopTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                holder.stopTv.setOnClickListener(null);
            } else {
                holder.stopTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_208cff));
                // For code-share flights the stop lookup uses the operating flight number,
                // otherwise the flight's own number, together with the departure date part.
                holder.stopTv.setOnClickListener(view12 -> {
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
        // Code-share rows add an operating-carrier line and mark the info text 共享. In both
        // branches a null field concatenates as the text null, which replace then removes, so a
        // missing plane type or size shows as nothing.
        if (bean.isIs_code_share()) {
            holder.shareTv.setVisibility(View.VISIBLE);
            holder.shareTv.setText("实际承运：" + bean.getShare_airline_name() + " " + bean.getShare_flight_no());
            String str = bean.getAirline_name() + " " + bean.getFlight_no() + " 共享｜" + bean.getPlane_type() + bean.getPlane_size() + "｜" + s;
            holder.infoTv.setText(str.replace("null", ""));
        } else {
            holder.shareTv.setVisibility(View.GONE);
            String str = bean.getAirline_name() + " " + bean.getFlight_no() + "｜" + bean.getPlane_type() + bean.getPlane_size() + "｜" + s;
            holder.infoTv.setText(str.replace("null", ""));
        }


        // Only the expanded row binds the shared cabin adapter; its listeners are rebuilt on each
        // bind so cabin and rule clicks are forwarded with this row's flight bean.
        if (position == mPosition) {
            holder.subLayout.setVisibility(View.VISIBLE);
            holder.lv.setAdapter(listAdapter);
            listAdapter.setData(subLists, bean.getAirline());
            listAdapter.setOnOrderClickListener(new PlaneSubDoubleAdapter.onOrderClickListener1() {
                @Override
                public void onOrderClick(PlaneTicketResultBean.CabinInfosBean b, boolean isGQ) {
                    onOrderClickListener.onOrderClick(bean, b, isGQ);
                }
            });
            listAdapter.setOnRuleClickListener(new PlaneSubDoubleAdapter.OnRuleClickListener1() {
                @Override
                public void onRuleClick(PlaneTicketResultBean.CabinInfosBean b) {
                    onRuleClickListener.onRuleClick(bean, b);
                }
            });
        } else {
            holder.subLayout.setVisibility(View.GONE);

        }
        // The compact right and left layouts are filled on every bind whatever showType is, so
        // switching type only needs the visibility changes above.
        holder.dTimeTv1.setText(bean.getDpt_time().split(" ")[1]);
        holder.aTimeTv1.setText(bean.getArr_time().split(" ")[1]);
        holder.infoTv1.setText(bean.getAirline_name() + " " + bean.getFlight_no());
        holder.priceTv1.setText(bean.getCabin_infos().get(0).getPrice().replace(".00", "").replace(".0", ""));

        holder.dTimeTv2.setText(bean.getDpt_time().split(" ")[1]);
        holder.aTimeTv2.setText(bean.getArr_time().split(" ")[1]);
        holder.infoTv2.setText(bean.getAirline_name() + " " + bean.getFlight_no());
        holder.priceTv2.setText(bean.getCabin_infos().get(0).getPrice().replace(".00", "").replace(".0", ""));

        // The end-of-list note appears under the last flight only.
        if (position == getCount() - 1) {
            holder.noMoreTv.setVisibility(View.VISIBLE);
        } else {
            holder.noMoreTv.setVisibility(View.GONE);
        }

        // If the delay date equals the searched date, only the time is shown; otherwise the day is
        // taken from the third dash-separated part, so a date part ending in -05 gives 05日 before
        // the time.
        if (TextUtils.isEmpty(bean.getDelay_time())) {
            holder.mDelayTv.setVisibility(View.GONE);
        } else {
            holder.mDelayTv.setVisibility(View.VISIBLE);
            if (TextUtils.equals(mDate, bean.getDelay_time().split(" ")[0])) {
                holder.mDelayTv.setText("预计延误至" + bean.getDelay_time().split(" ")[1]);
            } else {
                holder.mDelayTv.setText("预计延误至" + bean.getDelay_time().split(" ")[0].split("-")[2] + "日" + "  " + bean.getDelay_time().split(" ")[1]);
            }
        }

        return convertView;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnOrderClickListener(onOrderClickListener o) {
        this.onOrderClickListener = o;
    }

    public void setOnStopClickListener(OnStopClickListener o) {
        this.onStopClickListener = o;
    }

    public void setOnRuleClickListener(OnRuleClickListener o) {
        this.onRuleClickListener = o;
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    /**
     * isGQ comes from the cabin adapter's order callback and is passed through unchanged.
     */
    public interface onOrderClickListener {
        void onOrderClick(PlaneSearchResultBean.FlightInfosBean b, PlaneTicketResultBean.CabinInfosBean c, boolean isGQ);
    }

    /**
     * Receives the flight number chosen in getView and the date part of dpt_time.
     */
    public interface OnStopClickListener {
        void onStopClick(String flightNo, String date);
    }

    public interface OnRuleClickListener {
        void onRuleClick(PlaneSearchResultBean.FlightInfosBean b, PlaneTicketResultBean.CabinInfosBean c);
    }

    /**
     * Holds the child views of item_plane_double; one row carries the views for all three layouts
     * plus the cabin panel.
     */
    static class ViewHolder {
        TextView aPortTv;
        TextView aTimeTv;
        TextView dPortTv;
        TextView dTimeTv;
        RelativeLayout layout;
        RelativeLayout middleLayout;
        SignKeyWordTextView infoTv;
        TextView durationTv;
        TextView priceTv;
        TextView discountTv;
        TextView cabinTv;
        TextView stopTv;
        ImageView logoIv;
        TextView moreThanOne;
        RelativeLayout rightLayout;
        TextView aTimeTv1;
        TextView dTimeTv1;
        TextView priceTv1;
        TextView infoTv1;
        RelativeLayout leftLayout;
        TextView aTimeTv2;
        TextView dTimeTv2;
        TextView priceTv2;
        TextView infoTv2;
        LinearLayout subLayout;
        MyListView lv;
        TextView noMoreTv;
        SignKeyWordTextView shareTv;
        TextView mDelayTv;
    }
}
