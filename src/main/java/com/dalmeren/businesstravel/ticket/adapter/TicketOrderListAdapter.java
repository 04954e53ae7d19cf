/*
 * Builds each row of the train-ticket order list from an OrderListDetailBean: route, departure
 * time, price, train number, seat class, passengers, booking time and booker, the status label and
 * its colour, and markers for changed orders and ID-card boarding. Tapping a row opens
 * TicketDetailActivity with the order_id. Orders in approval that carry an apply_id also show an
 * entry that opens ExamineDetailActivity. Whether the booker is shown comes from the static
 * OrderListFragment.orderReserveType, so the adapter reads state that the fragment owns. Colours
 * are reset on every bind before the status switch changes them, because rows are recycled.
 */
package com.dalmeren.businesstravel.ticket.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.examine.ExamineDetailActivity;
import com.dalmeren.businesstravel.ticket.acitvity.TicketDetailActivity;
import com.dalmeren.businesstravel.ticket.bean.OrderListBean;
import com.dalmeren.businesstravel.ticket.fragment.OrderListFragment;

import java.util.List;

public class TicketOrderListAdapter extends BaseQuickAdapter<OrderListBean.OrderListDetailBean, BaseViewHolder> {

    public TicketOrderListAdapter(List<OrderListBean.OrderListDetailBean> data) {
        super(R.layout.item_ticket_order_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.OrderListDetailBean item) {
        // A null item leaves every view exactly as the previous bind left it.
        if (item != null) {
            // The lambda captures this item, so a recycled view always opens the order that was
            // most recently bound to it.
            helper.itemView.setOnClickListener(l -> {
                Intent ticketDetailIntent = new Intent(mContext, TicketDetailActivity.class);
                ticketDetailIntent.putExtra("order_id", item.getOrder_id());
                mContext.startActivity(ticketDetailIntent);
            });
            TextView station = helper.getView(R.id.order_list_station);
            TextView checkTime = helper.getView(R.id.order_list_check_time);
            ImageView moneyIcon = helper.getView(R.id.order_list_iv_money);
            TextView orderMoney = helper.getView(R.id.order_list_money);
            TextView trainNumber = helper.getView(R.id.order_list_train_number);
            TextView trainSeatType = helper.getView(R.id.order_list_train_seat_type);
            TextView orderPasser = helper.getView(R.id.order_list_passer);
            ImageView changeOrderIcon = helper.getView(R.id.order_list_icon_change_order);
            ImageView orderListIDCard = helper.getView(R.id.order_list_id_card);
            // An order_type of "2" shows the changed-order icon, and any other value hides it.
            if (item.getOrder_type().equals("2")) {
                changeOrderIcon.setVisibility(View.VISIBLE);
            } else {
                changeOrderIcon.setVisibility(View.GONE);
            }
            // Written as "0".equals, so a null travel_type falls into the 因公 branch; only exactly
            // "0" gives 因私.
            if ("0".equals(item.getTravel_type())) {
                helper.setText(com.nortenex.niubi.R.id.order_type, "因私");
                helper.setBackgroundRes(com.nortenex.niubi.R.id.order_type, R.drawable.bg_fe8f00_2_shape);
            } else {
                helper.setText(com.nortenex.niubi.R.id.order_type, "因公");
                helper.setBackgroundRes(com.nortenex.niubi.R.id.order_type, R.drawable.bg_208cff_2_shape);
            }
            TextView reverseTime = helper.getView(R.id.order_list_reverse_time);
            reverseTime.setText("预订时间：" + item.getOrder_time());
            TextView reverseUsername = helper.getView(R.id.order_list_reverse_username);
            reverseUsername.setText("预订人：" + item.getBook_member_name());
            TextView orderState = helper.getView(R.id.order_list_state);
            // This one value drives both the status switch and the approval-entry check at the end
            // of the method.
            String order_status = item.getOrder_status();
            // The booker line shows only when the fragment's static orderReserveType is "1". The
            // value is read at bind time, so a change to it takes effect only once the list is
            // rebound.
            if (OrderListFragment.orderReserveType.equals("1")) {
                reverseUsername.setVisibility(View.VISIBLE);
            } else {
                reverseUsername.setVisibility(View.GONE);
            }
            //复用的条目先恢复默认颜色
            int defaultColor = mContext.getResources().getColor(R.color.color_333333);
            orderState.setTextColor(defaultColor);
            station.setTextColor(defaultColor);
            checkTime.setTextColor(defaultColor);
            trainNumber.setTextColor(defaultColor);
            orderMoney.setTextColor(defaultColor);
            // The booking time has its own lighter default, unlike the other fields.
            reverseTime.setTextColor(mContext.getResources().getColor(R.color.color_AAADB1));
            trainSeatType.setTextColor(defaultColor);
            reverseUsername.setTextColor(defaultColor);
            orderPasser.setTextColor(defaultColor);
            // Maps each status code to a label and a colour. An unlisted code leaves the label
            // text unchanged and the colour at the default set above.
            switch (order_status) {
                case "00":
                    orderState.setText("待送审");
                    orderState.setTextColor(Color.parseColor("#E65733"));
                    break;
                case "9":
                    orderState.setText("部分改签");
                    orderState.setTextColor(Color.parseColor("#208cff"));
                    break;
                case "10":
                    orderState.setText("已改签");
                    orderState.setTextColor(Color.parseColor("#208cff"));
                    break;
                case "11":
                    orderState.setText("改签失败");
                    orderState.setTextColor(Color.parseColor("#E65733"));
                    break;
                case "-1":
                    orderState.setText("被驳回");
                    orderState.setTextColor(Color.parseColor("#E65733"));
                    break;
                case "0":
                    orderState.setText("审批中");
                    orderState.setTextColor(mContext.getResources().getColor(R.color.color_fe8f00));
                    break;
                case "1":
                    orderState.setText("占座中");
                    orderState.setTextColor(Color.parseColor("#FE8F00"));
                    break;
                case "2":
                    orderState.setText("待付款");
                    orderState.setTextColor(Color.parseColor("#208cff"));
                    break;
                case "3":
                    // Cancelled is the only status that greys out the whole row, booking time
                    // included; the reset above undoes this when the view is reused for another
                    // status.
                    orderState.setText("已取消");
                    int order_cancel_status_color = mContext.getResources().getColor(R.color.color_C9C8C8);
                    orderState.setTextColor(order_cancel_status_color);
                    station.setTextColor(order_cancel_status_color);
                    checkTime.setTextColor(order_cancel_status_color);
                    trainNumber.setTextColor(order_cancel_status_color);
                    orderMoney.setTextColor(order_cancel_status_color);
                    reverseTime.setTextColor(order_cancel_status_color);
                    trainSeatType.setTextColor(order_cancel_status_color);
                    reverseUsername.setTextColor(order_cancel_status_color);
                    orderPasser.setTextColor(order_cancel_status_color);
                    break;
                case "12":
                    orderState.setText("预约中");
                    orderState.setTextColor(Color.parseColor("#E65733"));
                    break;
                case "4":
                    orderState.setText("出票中");
                    orderState.setTextColor(Color.parseColor("#EF6E33"));
                    break;
                case "5":
                    orderState.setText("订票失败");
                    orderState.setTextColor(Color.parseColor("#E65733"));
                    break;
                case "6":
                    orderState.setText("出票成功");
                    orderState.setTextColor(mContext.getResources().getColor(R.color.color_208cff));
                    break;
                case "7":
                    orderState.setText("部分退票");
                    orderState.setTextColor(Color.parseColor("#E65733"));
                    break;
                case "8":
                    orderState.setText("已退票");
                    orderState.setTextColor(Color.parseColor("#E65733"));
                    break;
            }
            // Only the first travel segment is shown. When travel_list is null or empty, the
            // route, time, price, train, seat, passenger and ID-card views keep whatever they
            // showed before.
            List<OrderListBean.OrderListDetailBean.TravelListBean> travel_list = item.getTravel_list();
            if (travel_list != null && travel_list.size() > 0) {
                OrderListBean.OrderListDetailBean.TravelListBean travelListBean = travel_list.get(0);
                String pullin_by_id_card = travelListBean.getPullin_by_id_card();
                // The ID-card marker shows for any non-empty value other than "0", e.g. "1"; null,
                // an empty string or "0" hide it.
                if (!TextUtils.isEmpty(pullin_by_id_card) && !pullin_by_id_card.equals("0")) {
                    orderListIDCard.setVisibility(View.VISIBLE);
                } else {
                    orderListIDCard.setVisibility(View.GONE);
                }
                station.setText(travelListBean.getFrom_station() + " — " + travelListBean.getArrive_station());
                checkTime.setText(travelListBean.getFrom_date_time() + "开车");
                // The money icon is hidden on every row that has a segment, and the price text
                // carries its own ¥ prefix instead.
                moneyIcon.setVisibility(View.GONE);
                orderMoney.setText("¥" + travelListBean.getOrder_price());
                trainNumber.setText("车次 " + travelListBean.getTrain_code());
                // The seat class arrives as a one-character code and is mapped to its Chinese
                // name; a code not listed here leaves the previous seat text in place.
                switch (travelListBean.getSeat_type_code()) {
                    case "0":
                        trainSeatType.setText("无座");
                        break;
                    case "1":
                        trainSeatType.setText("硬座");
                        break;
                    case "2":
                        trainSeatType.setText("软座");
                        break;
                    case "3":
                        trainSeatType.setText("硬卧");
                        break;
                    case "4":
                        trainSeatType.setText("软卧");
                        break;
                    case "5":
                        trainSeatType.setText("包厢硬卧");
                        break;
                    case "6":
                        trainSeatType.setText("高级软卧");
                        break;
                    case "7":
                        trainSeatType.setText("一等软座");
                        break;
                    case "8":
                        trainSeatType.setText("二等软座");
                        break;
                    case "9":
                        trainSeatType.setText("商务座");
                        break;
                    case "A":
                        trainSeatType.setText("高级动卧");
                        break;
                    case "F":
                        trainSeatType.setText("动卧");
                        break;
                    case "H":
                        trainSeatType.setText("一人软包");
                        break;
                    case "I":
                        trainSeatType.setText("一等卧");
                        break;
                    case "J":
                        trainSeatType.setText("二等卧");
                        break;
                    case "M":
                        trainSeatType.setText("一等座");
                        break;
                    case "O":
                        trainSeatType.setText("二等座");
                        break;
                    case "P":
                        trainSeatType.setText("特等卧");
                        break;
                }
                // Passengers come from the order, not from the segment, and are only shown when a
                // segment exists. Each non-empty name is followed by \r and empty names are
                // skipped, so an order with no named passengers shows only the 出行人： prefix.
                List<OrderListBean.OrderListDetailBean.PassengerTravelListBean> passenger_travel_list = item.getPassenger_travel_list();
                StringBuilder passerName = new StringBuilder("出行人：");
                if (passenger_travel_list != null && passenger_travel_list.size() > 0) {
                    for (OrderListBean.OrderListDetailBean.PassengerTravelListBean passengerTravelListBean : passenger_travel_list) {
                        String name = passengerTravelListBean.getPassenger_name();
                        if (!TextUtils.isEmpty(name)) {
                            passerName.append(name).append("\r");
                        }
                    }
                }
                orderPasser.setText(passerName);
            }
            TextView examineTV = helper.getView(com.nortenex.niubi.R.id.examine_tv);
            // The approval entry needs both a non-empty apply_id and status "0", the same code
            // labelled 审批中 above. It passes flag "0", the apply_id and the handle_id to
            // ExamineDetailActivity.
            if (!TextUtils.isEmpty(item.getApply_id()) && order_status.equals("0")) {
                //透出审批入口
                examineTV.setVisibility(View.VISIBLE);
                examineTV.setOnClickListener(l -> mContext.startActivity(new Intent(mContext, ExamineDetailActivity.class)
                        .putExtra("flag", "0")
                        .putExtra("id", item.getApply_id())
                        .putExtra("h_id", item.getHandle_id()))
                );
            } else {
                // Hidden in every other case, so a recycled row does not keep the approval entry
                // of an earlier order.
                examineTV.setVisibility(View.GONE);
            }
        }
    }
}
