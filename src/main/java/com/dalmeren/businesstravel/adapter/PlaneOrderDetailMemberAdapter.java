/*
 * Binds a list of air-order passengers to rows of a ListView, one row per passenger. The caller
 * constructs the adapter with a trip type string and the isReserveBefore flag, then hands it rows
 * through setData. getView fills each row from a cached ViewHolder: name, up to two ticket numbers
 * with their status, leg labels, the ID document, phone, department and cost center. showStatus
 * turns a ticket status code into a label and color. setChangeOrder flips shared state that
 * showStatus reads, so it must be called before rows are drawn for the change labels to appear.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean;
import com.dalmeren.businesstravel.utils.StringUtils;

import java.util.List;

/**
 * Reuses row views, so every view a row may change is set on each bind; otherwise a recycled row
 * would keep the previous passenger's text, drawables or visibility.
 */
public class PlaneOrderDetailMemberAdapter extends BaseAdapter {
    /**
     * Stays null until setData is called; getCount reports 0 in that state.
     */
    private List<PlaneOrderDetailResultBean.PassengerListBean2> list;
    private final Context mContext;
    /**
     * Set once by setChangeOrder and never cleared; it only changes the text shown for status
     * "02".
     */
    private boolean isChange = false;
    /**
     * Chooses the leg labels in getView: "1" hides them, "2" uses outbound/return labels,
     * "changing" hides both ticket blocks, and any other value uses first/second leg labels.
     */
    private String type = "1";
    /**
     * Passed unchanged to StringUtils.showIdNum and StringUtils.showPhoneNum; this adapter does
     * not read it itself.
     */
    private boolean isReserveBefore = true;

    public PlaneOrderDetailMemberAdapter(Context context, String Type, boolean isReserveBefore) {
        mContext = context;
        this.type = Type;
        this.isReserveBefore = isReserveBefore;
    }

    /**
     * Replaces the list reference without copying it, so later changes to the caller's list show
     * up on the next redraw.
     */
    public void setData(List<PlaneOrderDetailResultBean.PassengerListBean2> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Marks the order as a changed ticket and redraws, so status "02" reads as issued after change
     * instead of plain issued.
     */
    public void setChangeOrder() {
        isChange = true;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        if (null == list)
            return 0;

        return list.size();
    }

    /**
     * Reads the list directly; the ListView only asks for positions below getCount, so the list is
     * non-null whenever this runs.
     */
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable across setData calls.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // The first time a row is shown, the layout is inflated and each child view is looked up
        // once and stored in the tag. A recycled row gets its holder back from getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_order_detail_member, null);
            holder.nameTv = view.findViewById(R.id.name_tv);
            holder.paperTv = view.findViewById(R.id.paper_tv);
            holder.phoneTv = view.findViewById(R.id.phone_tv);
            holder.departTv = view.findViewById(R.id.depart_tv);
            holder.costCenterTv = view.findViewById(R.id.cost_center_tv);
            holder.tv1 = view.findViewById(R.id.tv1);
            holder.tv2 = view.findViewById(R.id.tv2);
            holder.statusTv1 = view.findViewById(R.id.status_tv1);
            holder.statusTv2 = view.findViewById(R.id.status_tv2);
            holder.ticketNoTv1 = view.findViewById(R.id.ticket_no_tv1);
            holder.ticketNoTv2 = view.findViewById(R.id.ticket_no_tv2);
            holder.layout1 = view.findViewById(R.id.layout1);
            holder.layout2 = view.findViewById(R.id.layout2);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        PlaneOrderDetailResultBean.PassengerListBean2 bean = list.get(position);

        holder.nameTv.setText(bean.getPsg_name());

        // Both branches set the end drawable explicitly. A value of "1" clears it; any other
        // value, including null, shows member_out_img to the right of the name.
        if(TextUtils.equals(bean.getOut_reservation(),"1")){
            holder.nameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }else {
            holder.nameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.member_out_img), null);
        }


        // The ticket branch reads get(0) without a size check, so a non-null ticket list is
        // expected to hold at least one ticket.
        if (bean.getTicket_list() != null) {
            // An empty ticket number still sets "" so text from a recycled row is cleared.
            // Otherwise the number is shown after the ticket-number label.
            if (!TextUtils.isEmpty(bean.getTicket_list().get(0).getTicket_no())) {
                holder.ticketNoTv1.setText("票号：" + bean.getTicket_list().get(0).getTicket_no());
            } else {
                holder.ticketNoTv1.setText("");
            }

            if (bean.getTicket_list().size() > 1) {
                if (!TextUtils.isEmpty(bean.getTicket_list().get(1).getTicket_no())) {
                    holder.ticketNoTv2.setText("票号：" + bean.getTicket_list().get(1).getTicket_no());
                } else {
                    holder.ticketNoTv2.setText("");
                }
            } else {
                holder.ticketNoTv2.setText("");
            }

            // The first ticket block is always shown here, and the second only for two or more
            // tickets. For example, with one ticket layout2 is GONE and only statusTv1 is filled.
            holder.layout1.setVisibility(View.VISIBLE);
            if (bean.getTicket_list().size() > 1) {
                holder.layout2.setVisibility(View.VISIBLE);
                showStatus(bean.getTicket_list().get(0).getTicket_status(), holder.statusTv1);
                showStatus(bean.getTicket_list().get(1).getTicket_status(), holder.statusTv2);
            } else {
                holder.layout2.setVisibility(View.GONE);
                showStatus(bean.getTicket_list().get(0).getTicket_status(), holder.statusTv1);
            }

            // Runs after the visibility above, so "changing" overrides it and hides both ticket
            // blocks. Cases "1" and "changing" leave tv1 and tv2 text as they were and only act on
            // visibility or the blocks.
            switch (type) {
                case "1":
                    holder.tv1.setVisibility(View.GONE);
                    holder.tv2.setVisibility(View.GONE);
                    break;
                // With two tickets both labels show (outbound, return). With one ticket tv1 is
                // hidden while tv2 stays visible with the return label.
                case "2":
                    if (bean.getTicket_list().size() > 1) {
                        holder.tv1.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv1.setVisibility(View.GONE);
                    }
                    holder.tv2.setVisibility(View.VISIBLE);
                    holder.tv1.setText("去程：");
                    holder.tv2.setText("返程：");
                    break;
                case "changing":
                    holder.layout1.setVisibility(View.GONE);
                    holder.layout2.setVisibility(View.GONE);
                    break;
                default:
                    if (bean.getTicket_list().size() > 1) {
                        holder.tv1.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv1.setVisibility(View.GONE);
                    }
                    holder.tv2.setVisibility(View.VISIBLE);
                    holder.tv1.setText("第1程：");
                    holder.tv2.setText("第2程：");
                    break;
            }

            // The second argument to showIdNum is 0 for type "00", 1 for "01" and 2 for every
            // other listed type. The no-ticket branch below passes 0 for all types.
            switch (bean.getId_type()){
                case "00":
                    holder.paperTv.setText("身份证：" + StringUtils.showIdNum(bean.getId_no(),0,isReserveBefore));
                    break;
                case "01":
                    holder.paperTv.setText("护照：" + StringUtils.showIdNum(bean.getId_no(),1,isReserveBefore));
                    break;
                case "02":
                    holder.paperTv.setText("军官证：" + StringUtils.showIdNum(bean.getId_no(),2,isReserveBefore));
                    break;
                case "03":
                    holder.paperTv.setText("回乡证：" + StringUtils.showIdNum(bean.getId_no(),2,isReserveBefore));
                    break;
                case "04":
                    holder.paperTv.setText("港澳通行证：" + StringUtils.showIdNum(bean.getId_no(),2,isReserveBefore));
                    break;
                case "05":
                    holder.paperTv.setText("台湾通行证：" + StringUtils.showIdNum(bean.getId_no(),2,isReserveBefore));
                    break;
                case "06":
                    holder.paperTv.setText("台胞证：" + StringUtils.showIdNum(bean.getId_no(),2,isReserveBefore));
                    break;
                case "07":
                    holder.paperTv.setText("海员证：" + StringUtils.showIdNum(bean.getId_no(),2,isReserveBefore));
                    break;
                case "09":
                    holder.paperTv.setText("证件：" + StringUtils.showIdNum(bean.getId_no(),2,isReserveBefore));
                    break;
                case "10":
                    holder.paperTv.setText("士官证：" + StringUtils.showIdNum(bean.getId_no(),2,isReserveBefore));
                    break;
                // Unlisted type codes, "08" among them, clear the text so a recycled row shows no
                // stale document.
                default:
                    holder.paperTv.setText("");
                    break;
            }

            // Phone, department and cost center are set the same way in both branches. An empty
            // department hides its view rather than showing a blank line.
            holder.phoneTv.setText("手机号：" + StringUtils.showPhoneNum(bean.getTelephone(),isReserveBefore));
            if (TextUtils.isEmpty(bean.getDepartment_name())) {
                holder.departTv.setVisibility(View.GONE);
            } else {
                holder.departTv.setVisibility(View.VISIBLE);
                holder.departTv.setText(bean.getDepartment_name());
            }
            // An empty cost center name shows the cost-center label followed by "none" instead of
            // an empty value.
            if (TextUtils.isEmpty(bean.getCost_center_name())) {
                holder.costCenterTv.setText("成本中心：无");
            } else {
                holder.costCenterTv.setText("成本中心：" + bean.getCost_center_name());
            }
        }else {
            holder.layout1.setVisibility(View.GONE);
            holder.layout2.setVisibility(View.GONE);

            // Same type labels as the ticket branch, but every type passes 0 to showIdNum.
            switch (bean.getId_type()){
                case "00":
                    holder.paperTv.setText("身份证：" + StringUtils.showIdNum(bean.getId_no(),0,isReserveBefore));
                    break;
                case "01":
                    holder.paperTv.setText("护照：" + StringUtils.showIdNum(bean.getId_no(),0,isReserveBefore));
                    break;
                case "02":
                    holder.paperTv.setText("军官证：" + StringUtils.showIdNum(bean.getId_no(),0,isReserveBefore));
                    break;
                case "03":
                    holder.paperTv.setText("回乡证：" + StringUtils.showIdNum(bean.getId_no(),0,isReserveBefore));
                    break;
                case "04":
                    holder.paperTv.setText("港澳通行证：" + StringUtils.showIdNum(bean.getId_no(),0,isReserveBefore));
                    break;
                case "05":
                    holder.paperTv.setText("台湾通行证：" + StringUtils.showIdNum(bean.getId_no(),0,isReserveBefore));
                    break;
                case "06":
                    holder.paperTv.setText("台胞证：" + StringUtils.showIdNum(bean.getId_no(),0,isReserveBefore));
                    break;
                case "07":
                    holder.paperTv.setText("海员证：" + StringUtils.showIdNum(bean.getId_no(),0,isReserveBefore));
                    break;
                case "09":
                    holder.paperTv.setText("证件：" + StringUtils.showIdNum(bean.getId_no(),0,isReserveBefore));
                    break;
                case "10":
                    holder.paperTv.setText("士官证：" + StringUtils.showIdNum(bean.getId_no(),0,isReserveBefore));
                    break;
                default:
                    holder.paperTv.setText("");
                    break;
            }

            holder.phoneTv.setText("手机号：" + StringUtils.showPhoneNum(bean.getTelephone(),isReserveBefore));
            if (TextUtils.isEmpty(bean.getDepartment_name())) {
                holder.departTv.setVisibility(View.GONE);
            } else {
                holder.departTv.setVisibility(View.VISIBLE);
                holder.departTv.setText(bean.getDepartment_name());
            }
            if (TextUtils.isEmpty(bean.getCost_center_name())) {
                holder.costCenterTv.setText("成本中心：无");
            } else {
                holder.costCenterTv.setText("成本中心：" + bean.getCost_center_name());
            }
        }
        // The same view is returned whether it was inflated or recycled, and it always carries its
        // holder in the tag.
        return view;
    }


    /**
     * Sets both text and color for each known code. The default case clears only the text, so a
     * recycled status view keeps its previous color.
     */
    private void showStatus(String status, TextView statusTv) {
        switch (status) {
            case "01":
                statusTv.setText("未出票");
                statusTv.setTextColor(mContext.getResources().getColor(R.color.color_ef6e33));
                break;
            // Issued tickets use color_208cff; the text depends on isChange from setChangeOrder.
            case "02":
                if (isChange) {
                    statusTv.setText("改签已出票");
                } else {
                    statusTv.setText("已出票");
                }
                statusTv.setTextColor(mContext.getResources().getColor(R.color.color_208cff));
                break;
            case "03":
                statusTv.setText("部分退改");
                statusTv.setTextColor(mContext.getResources().getColor(R.color.color_ef6e33));
                break;
            case "07":
                statusTv.setText("退票完成");
                statusTv.setTextColor(mContext.getResources().getColor(R.color.color_ef6e33));
                break;
            // Codes "11" and "18" share the change-in-progress label, and "17" and "20" share the
            // refund-in-progress label, both in color_ef6e33.
            case "11":
            case "18":
                statusTv.setText("改签处理中");
                statusTv.setTextColor(mContext.getResources().getColor(R.color.color_ef6e33));
                break;
            case "12":
                statusTv.setText("改签完成");
                statusTv.setTextColor(mContext.getResources().getColor(R.color.color_208cff));
                break;
            case "17":
            case "20":
                statusTv.setText("退票处理中");
                statusTv.setTextColor(mContext.getResources().getColor(R.color.color_ef6e33));
                break;
            default:
                statusTv.setText("");
                break;
        }
    }

    /**
     * Holds the child views found when a row is inflated so rebinding skips findViewById; it is
     * stored through setTag and read back through getTag.
     */
    static class ViewHolder {
        TextView nameTv;
        TextView paperTv;
        TextView phoneTv;
        TextView departTv;
        TextView costCenterTv;
        TextView tv1;
        TextView tv2;
        TextView statusTv1;
        TextView statusTv2;
        TextView ticketNoTv1;
        TextView ticketNoTv2;
        LinearLayout layout1;
        LinearLayout layout2;
    }
}
