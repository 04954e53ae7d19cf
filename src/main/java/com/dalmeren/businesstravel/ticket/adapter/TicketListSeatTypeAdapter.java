/*
 * Renders one row per seat class of a train: its name, remaining tickets, price, a reserve button
 * and an over-standard marker. Tapping the marker opens a dialog with that seat's exceed message.
 * Tapping reserve forwards the row position to the ItemClickCallBackListener registered through
 * the setter, and taps made before a listener is set are dropped. A constructor flag relabels
 * every reserve button as 改签 for change-of-ticket flows.
 */
package com.dalmeren.businesstravel.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.ticket.bean.TicketListBean;
import com.dalmeren.businesstravel.ticket.weight.DialogUtils;
import com.dalmeren.businesstravel.ticket.weight.ItemClickCallBackListener;

import java.util.List;

public class TicketListSeatTypeAdapter extends BaseQuickAdapter<TicketListBean.TrainListBean.SeatListBean, BaseViewHolder> {

    /**
     * Optional; while it is null, taps on the reserve button do nothing.
     */
    private ItemClickCallBackListener itemClickCallBackListener;
    private Context ctx;
    /**
     * Fixed for the adapter's lifetime and applied to every row alike.
     */
    private boolean isChangeOrder;

    public void setItemClickCallBackListener(ItemClickCallBackListener itemClickCallBackListener) {
        this.itemClickCallBackListener = itemClickCallBackListener;
    }

    public TicketListSeatTypeAdapter(Context ctx, List<TicketListBean.TrainListBean.SeatListBean> data, boolean isChangeOrder) {
        super(R.layout.item_ticket_list_seat_type, data);
        this.ctx = ctx;
        this.isChangeOrder = isChangeOrder;
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketListBean.TrainListBean.SeatListBean item) {
        TextView seatTypeName = helper.getView(R.id.seat_type_name);
        TextView seatTypeNumber = helper.getView(R.id.seat_type_number);
        TextView seatTypeMoney = helper.getView(R.id.seat_type_money);
        ImageView overOverIv = helper.getView(R.id.seat_type_over_iv);
        TextView seatTypeOver = helper.getView(R.id.seat_type_tv_over);
        TextView seatReverse = helper.getView(R.id.seat_type_tv_reverse);
        // The exceed message is read when the marker is tapped, from the item bound at that time,
        // so the dialog shows the bean's current value.
        seatTypeOver.setOnClickListener(l -> {
            String exceed_msg = item.getExceed_msg();
            DialogUtils.getInstance().overStandardDialog(ctx, exceed_msg);
        });

        if (item != null) {
            seatTypeName.setText(item.getSeat_type_name());
            // Remaining tickets fall into three bands: 0 shows 无票 in grey, above 20 shows only 有,
            // and 1 to 20 shows the exact count, e.g. 5 becomes 5张.
            if (item.getTicket_number() == 0) {
                seatTypeNumber.setText("无票");
                seatTypeNumber.setTextColor(ctx.getResources().getColor(R.color.color_999999));
            } else if (item.getTicket_number() > 20){
                seatTypeNumber.setText("有");
                seatTypeNumber.setTextColor(ctx.getResources().getColor(R.color.color_EF6E33));
            } else {
                seatTypeNumber.setText(item.getTicket_number() + "张");
                seatTypeNumber.setTextColor(ctx.getResources().getColor(R.color.color_EF6E33));
            }
            seatTypeMoney.setText(item.getPrice());
            // is_book picks the reserve button background; any value other than 0 or 1 leaves the
            // background the view already had.
            switch (item.getIs_book()) {
                case 0:
                    seatReverse.setBackgroundResource(R.drawable.bg_fe8f00_3_shape);
                    break;
                case 1:
                    seatReverse.setBackgroundResource(R.drawable.bg_979696_3_shape);
                    break;
            }
            // Over standard shows the marker and within standard hides it. The click listener set
            // below makes the reserve button clickable again, so an over-standard seat can still
            // be booked, with a reason.
            switch (item.getIs_exceed()) {
                case 0:
                    seatTypeOver.setVisibility(View.GONE);
                    overOverIv.setVisibility(View.GONE);
                    seatReverse.setClickable(true);
                    break;
                case 1:
                    //超标
                    seatTypeOver.setVisibility(View.VISIBLE);
                    overOverIv.setVisibility(View.VISIBLE);
                    seatReverse.setClickable(false);

                    break;
            }
        }
        // The label is only changed when the flag is true, and the flag is the same for all rows
        // of this adapter.
        if (isChangeOrder) {
            seatReverse.setText("改签");
        }
        seatReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is always 0, and the second is the holder's position at the
                // moment of the tap.
                if (itemClickCallBackListener != null) {
                    itemClickCallBackListener.onItemClick(0, helper.getPosition());
                }
            }
        });
    }
}
