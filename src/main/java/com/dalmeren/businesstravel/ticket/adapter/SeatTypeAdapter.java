/*
 * Binds one seat class of a train into a small row: the seat type name followed by a colon, and a
 * label for the remaining ticket count.
 */
package com.dalmeren.businesstravel.ticket.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.ticket.bean.TicketListBean;

import java.util.List;

public class SeatTypeAdapter extends BaseQuickAdapter<TicketListBean.TrainListBean.SeatListBean, BaseViewHolder> {
    Context ctx;
    public SeatTypeAdapter(Context ctx, List<TicketListBean.TrainListBean.SeatListBean> data) {
        super(R.layout.item_ticket_list_seat_type_one,data);
        this.ctx = ctx;
    }


    @Override
    protected void convert(BaseViewHolder helper, TicketListBean.TrainListBean.SeatListBean item) {
        if(item!=null){

            TextView nameTv = helper.getView(R.id.item_ticket_list_seat_type_one_name);
            TextView numberTv = helper.getView(R.id.item_ticket_list_seat_type_one_number);

            nameTv.setText(item.getSeat_type_name()+"：");

            // Counts map to three labels. 0 shows "无票" in grey color_999999, a count above 20
            // shows only "有", and 1 to 20 show the number, e.g. 5 becomes "5张". Both non-zero
            // cases use color_EF6E33.
            if(item.getTicket_number()==0){
                numberTv.setText("无票");
                numberTv.setTextColor(ctx.getResources().getColor(R.color.color_999999));

            } else if(item.getTicket_number()>20){
                numberTv.setText("有");
                numberTv.setTextColor(ctx.getResources().getColor(R.color.color_EF6E33));

            }else{
                numberTv.setText(item.getTicket_number()+"张");

                numberTv.setTextColor(ctx.getResources().getColor(R.color.color_EF6E33));

            }
        }

    }
}
