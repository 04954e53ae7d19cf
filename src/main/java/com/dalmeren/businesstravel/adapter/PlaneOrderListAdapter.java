/*
 * Binds each flight-ticket order to a row of item_plnae_order through BaseQuickAdapter's convert
 * callback. For one order it shows the booking time and booker, and maps the status code to a
 * label and colour. It renders the first flight segment and, when present, the second, places the
 * price according to the flight type, and lists the passengers. It also greys the row for
 * cancelled orders, shows the 因公/因私 tag and offers an approval shortcut. Most fields are rewritten
 * on every call because rows are recycled between orders.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.examine.ExamineDetailActivity;
import com.dalmeren.businesstravel.bean.respone.PlaneOrderListResultBean;

import java.util.List;

/**
 * 飞机机票订单列表
 */
public class PlaneOrderListAdapter extends BaseQuickAdapter<PlaneOrderListResultBean.AirTicketOrderListInfosBean, BaseViewHolder> {
    /**
     * Passes the row layout and the initial order list to BaseQuickAdapter, which calls convert
     * once for each row it binds.
     */
    public PlaneOrderListAdapter(List data) {
        super(R.layout.item_plnae_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaneOrderListResultBean.AirTicketOrderListInfosBean item) {
        //改签中
        helper.setVisible(R.id.changing_tv, !TextUtils.isEmpty(item.getParent_order_id()));


        // Drops the last three characters of the order time, e.g. "10:30:45" is shown as "10:30";
        // a value shorter than three characters throws here.
        helper.setText(R.id.order_time_tv, "预订时间：" + item.getOrder_time().substring(0, item.getOrder_time().length() - 3));
        helper.setText(R.id.order_person_tv, "预订人：" + item.getOrder_person());

        String order_status = item.getOrder_status();
        TextView status_tv = helper.getView(R.id.status_tv);
        // Status codes map to labels and colours: "0" under approval, "1" awaiting payment, "2"
        // cancelled, "4" awaiting ticketing, "5" booked, "6" failed, "00" awaiting submission,
        // "-1" rejected, and "12" to "17" the completed or partial change and refund states. A
        // code not listed leaves the label and colour that a recycled view had before, and a null
        // status throws.
        switch (order_status) {
            case "0":
                status_tv.setText("审批中");
                status_tv.setTextColor(mContext.getResources().getColor(R.color.color_fe8f00));
                break;
            case "1":
                status_tv.setText("待付款");
                status_tv.setTextColor(mContext.getResources().getColor(R.color.color_208cff));
                break;
            case "2":
                status_tv.setText("已取消");
                status_tv.setTextColor(mContext.getResources().getColor(R.color.color_c9c9c9));
                break;
            case "4":
                status_tv.setText("待出票");
                status_tv.setTextColor(mContext.getResources().getColor(R.color.color_ef6e33));
                break;
            case "5":
                status_tv.setText("订票成功");
                status_tv.setTextColor(mContext.getResources().getColor(R.color.color_208cff));
                break;
            case "6":
                status_tv.setText("订票失败");
                status_tv.setTextColor(mContext.getResources().getColor(R.color.color_e65733));
                break;
            case "00":
                status_tv.setText("待送审");
                status_tv.setTextColor(mContext.getResources().getColor(R.color.color_e65733));
                break;
            case "-1":
                status_tv.setText("被驳回");
                status_tv.setTextColor(mContext.getResources().getColor(R.color.color_e65733));
                break;
            case "12":
                status_tv.setText("改签完成");
                status_tv.setTextColor(mContext.getResources().getColor(R.color.color_208cff));
                break;
            case "13":
                status_tv.setText("退票完成");
                status_tv.setTextColor(mContext.getResources().getColor(R.color.color_e65733));
                break;
            case "14":
                status_tv.setText("退改完成");
                status_tv.setTextColor(mContext.getResources().getColor(R.color.color_e65733));
                break;
            case "15":
                status_tv.setText("部分退票");
                status_tv.setTextColor(mContext.getResources().getColor(R.color.color_e65733));
                break;
            case "16":
                status_tv.setText("部分改签");
                status_tv.setTextColor(mContext.getResources().getColor(R.color.color_208cff));
                break;
            case "17":
                status_tv.setText("部分退改");
                status_tv.setTextColor(mContext.getResources().getColor(R.color.color_e65733));
                break;
        }
        // The first segment is read unconditionally, so each order must carry at least one
        // segment.
        PlaneOrderListResultBean.AirTicketOrderListInfosBean.AirTicketSegmentListInfosBean segmentListInfosBean = item.getAir_ticket_segment_list_infos().get(0);


        // Only the first two characters of each airport name follow the city name on each side of
        // the dash; an airport name shorter than two characters throws.
        helper.setText(R.id.city_tv1, segmentListInfosBean.getDpt_city_name() + segmentListInfosBean.getDpt_airport_name().substring(0, 2) + " — "
                + segmentListInfosBean.getArr_city_name() + segmentListInfosBean.getArr_airport_name().substring(0, 2));
        // Widens each space in the departure time, such as the one between date and time, to four
        // spaces before adding 出发.
        helper.setText(R.id.time_tv1, segmentListInfosBean.getDpt_time().replace(" ", "    ") + " 出发");
        helper.setText(R.id.info_tv1, new StringBuffer().append(segmentListInfosBean.getAirline_name()).append(" ").append(segmentListInfosBean.getFlight_no()).append(" ").append(segmentListInfosBean.getCabin_name()));
        StringBuffer buffer = new StringBuffer();
        buffer.append("/");
        buffer.append(segmentListInfosBean.getCabin());
        buffer.append(" ");
        // A discount below 10 prints as is, e.g. "8.5" gives "8.5折" and "8" parses to 8.0 and
        // gives "8.0折". Exactly 10 prints 全价, and a value above 10 is multiplied by ten into a
        // percentage, so 12 gives "120.0%". A non-numeric string throws NumberFormatException.
        double discount = Double.parseDouble(segmentListInfosBean.getDiscount());
        if (discount < 10) {
            buffer.append(discount);
            buffer.append("折");
        } else if (discount == 10) {
            buffer.append("全价");
        } else {
            buffer.append(discount * 10);
            buffer.append("%");
        }
        helper.setText(R.id.cabin_tv1, buffer);
        TextView info_tv1 = helper.getView(R.id.info_tv1);
        // The icon is cleared in the else branch so that a recycled row does not keep it from a
        // previous order.
        if (segmentListInfosBean.isAir_line_sale_flag()) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.guan);
            info_tv1.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            info_tv1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        LinearLayout layout2 = helper.getView(R.id.layout2);
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);

        TextView price_tv1 = helper.getView(R.id.price_tv1);
        TextView price_tv2 = helper.getView(R.id.price_tv2);


        // Type "1" hides the second-segment layout and the leg label and puts the price in
        // price_tv1. Type "2" labels the legs 去 and 返, and type "3" labels them 1 and 2; both show
        // the second segment and move the price to price_tv2. Any other type leaves these views as
        // they were.
        switch (item.getFlight_type()) {
            case "1":
                layout2.setVisibility(View.GONE);
                tv1.setVisibility(View.GONE);
                // Strips ".00" first and then ".0", so both "1200.00" and "1200.0" print as
                // "1200".
                price_tv1.setText("¥ " + item.getTotal_money().replace(".00", "").replace(".0", ""));
                price_tv2.setText("");
                break;
            case "2":
                layout2.setVisibility(View.VISIBLE);
                tv1.setVisibility(View.VISIBLE);
                tv1.setText("去");
                tv2.setText("返");
                price_tv1.setText("");
                price_tv2.setText("¥" + item.getTotal_money().replace(".00", "").replace(".0", ""));
                break;
            case "3":
                layout2.setVisibility(View.VISIBLE);
                tv1.setVisibility(View.VISIBLE);
                tv1.setText("1");
                tv2.setText("2");
                price_tv1.setText("");
                price_tv2.setText("¥ " + item.getTotal_money().replace(".00", "").replace(".0", ""));
                break;
        }

        // The second segment is filled only when the order has more than one, using the same
        // formatting as the first segment on the *_tv2 views.
        if (item.getAir_ticket_segment_list_infos().size() > 1) {
            PlaneOrderListResultBean.AirTicketOrderListInfosBean.AirTicketSegmentListInfosBean segmentListInfosBean1 = item.getAir_ticket_segment_list_infos().get(1);
            helper.setText(R.id.city_tv2, segmentListInfosBean1.getDpt_city_name() + segmentListInfosBean1.getDpt_airport_name().substring(0, 2) + " — "
                    + segmentListInfosBean1.getArr_city_name() + segmentListInfosBean1.getArr_airport_name().substring(0, 2));
            helper.setText(R.id.time_tv2, segmentListInfosBean1.getDpt_time().replace(" ", "    ") + " 出发");
            helper.setText(R.id.info_tv2, new StringBuffer().append(segmentListInfosBean1.getAirline_name()).append(" ").append(segmentListInfosBean1.getFlight_no()).append(" ").append(segmentListInfosBean1.getCabin_name()));
            StringBuffer buffer1 = new StringBuffer();
            buffer1.append("/");
            buffer1.append(segmentListInfosBean1.getCabin());
            buffer1.append(" ");
            double discount1 = Double.parseDouble(segmentListInfosBean1.getDiscount());
            if (discount1 < 10) {
                buffer1.append(discount1);
                buffer1.append("折");
            } else if (discount1 == 10) {
                buffer1.append("全价");
            } else {
                buffer1.append(discount1 * 10);
                buffer1.append("%");
            }
            helper.setText(R.id.cabin_tv2, buffer1);
            TextView info_tv2 = helper.getView(R.id.info_tv2);
            if (segmentListInfosBean1.isAir_line_sale_flag()) {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.guan);
                info_tv2.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                info_tv2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }


        List<String> psg_names = item.getPsg_names();
        StringBuffer sb = new StringBuffer();
        sb.append("出行人：");
        // Each name is followed by a space, so the text ends with one; an empty list leaves only
        // the 出行人 label.
        for (String name : psg_names) {
            sb.append(name);
            sb.append(" ");
        }
        helper.setText(R.id.member_tv, sb);
        //订单状态为已取消时，文字为灰色


        if (order_status.equals("2")) {
            helper.setTextColor(R.id.order_person_tv, mContext.getResources().getColor(R.color.color_c9c9c9));
            helper.setTextColor(R.id.city_tv1, mContext.getResources().getColor(R.color.color_c9c9c9));
            helper.setTextColor(R.id.time_tv1, mContext.getResources().getColor(R.color.color_c9c9c9));
            helper.setTextColor(R.id.info_tv1, mContext.getResources().getColor(R.color.color_c9c9c9));
            helper.setTextColor(R.id.cabin_tv1, mContext.getResources().getColor(R.color.color_c9c9c9));
            helper.setTextColor(R.id.price_tv1, mContext.getResources().getColor(R.color.color_c9c9c9));

            helper.setTextColor(R.id.member_tv, mContext.getResources().getColor(R.color.color_c9c9c9));

            helper.setTextColor(R.id.city_tv2, mContext.getResources().getColor(R.color.color_c9c9c9));
            helper.setTextColor(R.id.time_tv2, mContext.getResources().getColor(R.color.color_c9c9c9));
            helper.setTextColor(R.id.info_tv2, mContext.getResources().getColor(R.color.color_c9c9c9));
            helper.setTextColor(R.id.cabin_tv2, mContext.getResources().getColor(R.color.color_c9c9c9));
            helper.setTextColor(R.id.price_tv2, mContext.getResources().getColor(R.color.color_c9c9c9));

        } else {
            // The non-cancelled branch sets the normal colour on every view that the cancelled
            // branch greys, so a row recycled from a cancelled order does not stay grey.
            helper.setTextColor(R.id.order_person_tv, mContext.getResources().getColor(R.color.color_333333));
            helper.setTextColor(R.id.city_tv1, mContext.getResources().getColor(R.color.color_333333));
            helper.setTextColor(R.id.time_tv1, mContext.getResources().getColor(R.color.color_333333));
            helper.setTextColor(R.id.info_tv1, mContext.getResources().getColor(R.color.color_666666));
            helper.setTextColor(R.id.cabin_tv1, mContext.getResources().getColor(R.color.color_fe8f00));
            helper.setTextColor(R.id.price_tv1, mContext.getResources().getColor(R.color.color_ef6e33));

            helper.setTextColor(R.id.member_tv, mContext.getResources().getColor(R.color.color_333333));
            helper.setTextColor(R.id.city_tv2, mContext.getResources().getColor(R.color.color_333333));
            helper.setTextColor(R.id.time_tv2, mContext.getResources().getColor(R.color.color_333333));
            helper.setTextColor(R.id.info_tv2, mContext.getResources().getColor(R.color.color_666666));
            helper.setTextColor(R.id.cabin_tv2, mContext.getResources().getColor(R.color.color_fe8f00));
            helper.setTextColor(R.id.price_tv2, mContext.getResources().getColor(R.color.color_ef6e33));


        }

        // An is_private of "1" gives the 因公 label on the 208cff background; any other value,
        // including null, gives 因私 on the fe8f00 background.
        helper.setText(R.id.personal_tv, "1".equals(item.getIs_private()) ? "因公" : "因私");
        helper.setBackgroundRes(R.id.personal_tv, "1".equals(item.getIs_private()) ? R.drawable.bg_208cff_2_shape : R.drawable.bg_fe8f00_2_shape);

        TextView examin_tv = helper.getView(R.id.examine_tv);

        // The shortcut appears only when an apply id exists and the status is "0". Tapping it
        // opens ExamineDetailActivity with flag "0", the apply id as "id" and the handle id as
        // "h_id". Hiding it otherwise removes it from recycled rows.
        if (!TextUtils.isEmpty(item.getApply_id()) && item.getOrder_status().equals("0")) {//审批中
            examin_tv.setVisibility(View.VISIBLE);
            examin_tv.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, ExamineDetailActivity.class).putExtra("flag", "0").putExtra("id", item.getApply_id()).putExtra("h_id", item.getHandle_id())));
        } else {
            examin_tv.setVisibility(View.GONE);
        }


    }
}
