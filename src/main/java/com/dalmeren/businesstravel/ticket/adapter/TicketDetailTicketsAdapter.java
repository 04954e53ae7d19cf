/*
 * Binds one row per passenger on an order-detail screen, filling in name, masked phone and ID
 * number, cost centre, department, seat, and a coloured status label. The adapter-wide fields
 * `type` and `parent_order_id` are set from outside and decide which rows get a checkbox; each tap
 * flips the row's own `isselect` flag and redraws the list. A link on each row can open another
 * TicketDetailActivity for the related order and close the current one. `isReserveBefore` is
 * passed to every StringUtils masking call, so phone and ID output depend on the value given in
 * the constructor.
 */
package com.dalmeren.businesstravel.ticket.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.ticket.acitvity.TicketDetailActivity;
import com.dalmeren.businesstravel.ticket.bean.OrderDeatailBean;
import com.dalmeren.businesstravel.utils.StringUtils;

import java.util.List;

public class TicketDetailTicketsAdapter extends BaseQuickAdapter<OrderDeatailBean.PassengerListBean, BaseViewHolder> {

    private Activity context;
    private String orderid;
    private String parent_order_id;
    /**
     * Selection mode read in convert: 2 and 1 enable checkboxes for certain statuses, and any
     * other value, including the default 0, hides them on every row.
     */
    private int type = 0;
    private boolean isReserveBefore = true;

    /**
     * The row layout is fixed to adapter_orderdetail_ticketitem, and the Activity is kept so the
     * link handlers can start a new screen and finish this one.
     */
    public TicketDetailTicketsAdapter(Activity context, List<OrderDeatailBean.PassengerListBean> data, boolean isReserveBefore) {
        super(R.layout.adapter_orderdetail_ticketitem, data);
        this.context = context;
        this.isReserveBefore = isReserveBefore;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setParent_order_id(String parent_order_id) {
        this.parent_order_id = parent_order_id;
    }

    public String getParent_order_id() {
        return parent_order_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDeatailBean.PassengerListBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getName());
        // Only an exact "1" clears the compound drawable; any other value, including null, puts
        // member_out_img to the right of the name.
        if (TextUtils.equals(item.getIs_out(), "1")) {
            //内部
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            //外部
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.member_out_img), null);
        }

        helper.setText(R.id.tv_phone, "手机号:" + StringUtils.showPhoneNum(item.getPhone(), isReserveBefore));
        helper.setText(R.id.tv_price, item.getTicket_price());
        // An empty or null cost centre name still shows the label, with "无" as the value, so the
        // row never shows a bare label.
        if (TextUtils.isEmpty(item.getCost_center_name())) {
            helper.setText(R.id.tv_costcenter, "成本中心：" + "无");
        } else {
            helper.setText(R.id.tv_costcenter, "成本中心：" + item.getCost_center_name());
        }
        // When box_no is empty this text is cleared.
        if (!TextUtils.isEmpty(item.getBox_no())) {
            if (TextUtils.equals(item.getSeat_no(), "无")) {
                helper.setText(R.id.tv_ticketnum, item.getBox_no() + "车厢" + item.getSeat_no() + "座");
            } else {
                helper.setText(R.id.tv_ticketnum, item.getBox_no() + "车厢" + item.getSeat_no() + "号");
            }
        } else {
            helper.setText(R.id.tv_ticketnum, "");
        }

        // ID type "00" and "01" select mask modes 0 and 1 with their own labels; every other value
        // falls to mode 2 with the generic "证件" label.
        switch (item.getId_type()) {
            case "00":
                //00: 身份证  01: 护照  其余: 其他证件
                helper.setText(R.id.tv_bodycard, "身份证: " + StringUtils.showIdNum(item.getId_no(), 0, isReserveBefore));
                break;
            case "01":
                helper.setText(R.id.tv_bodycard, "护照: " + StringUtils.showIdNum(item.getId_no(), 1, isReserveBefore));
                break;
            default:
                helper.setText(R.id.tv_bodycard, "证件: " + StringUtils.showIdNum(item.getId_no(), 2, isReserveBefore));
                break;
        }
        String status = item.getStatus();
        ImageView imgSelect = helper.getView(R.id.img_select);
        RelativeLayout rlFather = helper.getView(R.id.rl_father);
        // Views are recycled, so any listener left from the previous item bound here is removed
        // first; otherwise a row that should not be selectable would still toggle.
        rlFather.setOnClickListener(null);
        // In mode 2 the allowed statuses depend on whether the adapter has a parent order id.
        // Without one, only "6" (shown as "已出票") is selectable. With one, "10" (shown as "已改签") is
        // also selectable.
        if (type == 2) {
            if (TextUtils.isEmpty(parent_order_id)) {
                if (status.equals("6")) {
                    imgSelect.setVisibility(View.VISIBLE);
                    // The handler changes only this passenger's flag. notifyDataSetChanged rebinds
                    // every row so the check image set further down matches the new flag.
                    rlFather.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.isIsselect()) {
                                item.setIsselect(false);
                            } else {
                                item.setIsselect(true);
                            }
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    imgSelect.setVisibility(View.GONE);
                }
            } else {
                if (status.equals("6") || status.equals("10")) {
                    imgSelect.setVisibility(View.VISIBLE);
                    rlFather.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.isIsselect()) {
                                item.setIsselect(false);
                            } else {
                                item.setIsselect(true);
                            }
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    imgSelect.setVisibility(View.GONE);
                }
            }

        } else if (type == 1) {
            if (status.equals("6")) {
                imgSelect.setVisibility(View.VISIBLE);
                rlFather.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isIsselect()) {
                            item.setIsselect(false);
                        } else {
                            item.setIsselect(true);
                        }
                        notifyDataSetChanged();
                    }
                });
            } else {
                imgSelect.setVisibility(View.GONE);
            }
        } else {
            imgSelect.setVisibility(View.GONE);
        }
        // The check image follows the stored flag even when the checkbox is hidden, so a later
        // change of mode shows the earlier selection.
        if (item.isIsselect()) {
            imgSelect.setImageResource(R.mipmap.check_true);
        } else {
            imgSelect.setImageResource(R.mipmap.check_false);
        }

        // Maps status codes "1" to "10" to their labels. Any other code leaves whatever text the
        // recycled view last held.
        switch (status) {
            case "1":
                helper.setText(R.id.tv_status, "占座中");
                break;
            case "2":
                helper.setText(R.id.tv_status, "未出票");
                break;
            case "3":
                helper.setText(R.id.tv_status, "已取消");
                break;
            case "4":
                helper.setText(R.id.tv_status, "出票中");
                break;
            case "5":
                helper.setText(R.id.tv_status, "出票失败");
                break;
            case "6":
                helper.setText(R.id.tv_status, "已出票");
                break;
            case "7":
                helper.setText(R.id.tv_status, "退票中");
                break;
            case "8":
                helper.setText(R.id.tv_status, "已退票");
                break;
            case "9":
                helper.setText(R.id.tv_status, "改签中");
                break;
            case "10":
                helper.setText(R.id.tv_status, "已改签");
                break;
        }
        // Colour groups: in-progress states (1, 7, 9) orange, pending (2, 4) a second orange,
        // failed or refunded (5, 8) red, cancelled (3) grey, and issued or changed (6, 10) blue.
        switch (status) {
            case "1":
            case "9":
            case "7":
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_fe8f00));
                break;
            case "2":
            case "4":
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_ef6e33));
                break;
            case "5":
            case "8":
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_E65733));
                break;
            case "3":
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_9C9C9C));
                break;
            case "6":
            case "10":
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_208cff));
                break;
        }
        TextView tvLook = helper.getView(R.id.tv_look);
        // An adapter-level parent order id takes priority over the row's status. When it is set,
        // every row shows "查看原单", and all of them open that same parent order.
        if (!TextUtils.isEmpty(parent_order_id)) {
            tvLook.setVisibility(View.VISIBLE);
            tvLook.setText("查看原单");
            tvLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TicketDetailActivity.class);
                    intent.putExtra("order_id", parent_order_id);
                    context.startActivity(intent);
                    // Finishing after startActivity replaces this detail screen instead of
                    // stacking a second one on top of it.
                    context.finish();
                }
            });
        } else if (status.equals("10") || status.equals("9")) {
            tvLook.setText("查看改签单");
            tvLook.setVisibility(View.VISIBLE);
            tvLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getParent_order_id())) {
                        Intent intent = new Intent(context, TicketDetailActivity.class);
                        intent.putExtra("order_id", item.getParent_order_id());
                        context.startActivity(intent);
                        context.finish();
                    }
                }
            });
        } else {
            tvLook.setVisibility(View.GONE);
        }
        View viewBottom = helper.getView(R.id.view_bottom);
        // The bottom divider is hidden only on the last row. For example, with 3 passengers,
        // position 2 equals size − 1, so its divider is gone.
        if (helper.getPosition() == getData().size() - 1) {
            viewBottom.setVisibility(View.GONE);
        } else {
            viewBottom.setVisibility(View.VISIBLE);
        }
        TextView departTv = helper.getView(com.nortenex.niubi.R.id.depart_tv);
        // The department line is hidden when the name is empty or null, so no empty label is
        // shown.
        if (TextUtils.isEmpty(item.getDepartment_name())) {
            departTv.setVisibility(View.GONE);
        } else {
            departTv.setVisibility(View.VISIBLE);
            departTv.setText("所在部门：" + item.getDepartment_name());
        }
    }
}
