/*
 * Binds each passenger of an order for the ticket-change screen: a name with an icon flag, a train
 * line and the ticket price. trainNo and seatStr are shared by all rows. They come from the
 * constructor and can be replaced through setTrainNo and setSeat, after which only rows bound
 * later show the new values.
 */
package com.dalmeren.businesstravel.ticket.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.ticket.bean.OrderDeatailBean;

import java.util.List;

public class TicketChangeTravelersAdapter extends BaseQuickAdapter<OrderDeatailBean.PassengerListBean, BaseViewHolder> {
    private String trainNo;
    private String seatStr;

    public void setTrainNo(String trainNo){
        this.trainNo = trainNo;
    }

    /**
     * Returns the same field as getSeat.
     */
    public String getSeatStr(){
        return  this.seatStr;
    }

    public void setSeat(String str){
        this.seatStr = str;
    }
    public String getSeat(){
        return this.seatStr;
    }

    public TicketChangeTravelersAdapter(List<OrderDeatailBean.PassengerListBean> data,String trainno,String seat) {
        super(R.layout.item_ticket_change_travelers, data);
        this.seatStr = seat;
        this.trainNo = trainno;
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderDeatailBean.PassengerListBean item) {
        TextView userNameTv= helper.getView(R.id.ticket_change_username);
        TextView trainOrderMsg= helper.getView(R.id.ticket_change_train_msg);
        TextView ticketChangeMoney = helper.getView(R.id.ticket_change_money);

        if(item!=null){
            userNameTv.setText(item.getName());
            userNameTv.setText(item.getName());
            // Is_out equal to "1" clears the name's drawables; any other value, null included,
            // adds member_out_img at the right.
            if(TextUtils.equals(item.getIs_out(),"1")){
                userNameTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }else {
                userNameTv.setCompoundDrawablesWithIntrinsicBounds(null,null,mContext.getResources().getDrawable(R.mipmap.member_out_img),null);
            }
            // With trainNo "G101", box "05" and seat "12A" the text reads "G101  ", then the seat,
            // two tabs, then "05车厢12A号  ".
            trainOrderMsg.setText(trainNo+"  "+seatStr+"\t\t"+item.getBox_no()+"车厢"+item.getSeat_no()+"号  ");
            ticketChangeMoney.setText("¥"+item.getTicket_price());
        }

    }

}
