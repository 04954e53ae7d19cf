/*
 * Binds one option per row of an advanced ticket filter, showing its value text in a selected or
 * unselected style taken from the item's selected flag. The type given at construction applies to
 * every row. It decides whether a station suffix is added, and it is sent back with each click to
 * the listener set through setListener, so one listener can serve several of these adapters.
 */
package com.dalmeren.businesstravel.ticket.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.ticket.bean.TicketListDateBean;
import com.dalmeren.businesstravel.ticket.weight.ItemClickCallBackListener;
import com.dalmeren.businesstravel.utils.LogUtil;

import java.util.List;

/**
 * 包    名  com.dalmeren.businesstravel.ticket.adapter
 */
public class AdvanceFilteringAdapter extends BaseQuickAdapter<TicketListDateBean, BaseViewHolder> {
    Context ctx;
    int type;
    private ItemClickCallBackListener mListener;

    public void setListener(ItemClickCallBackListener listener) {
        mListener = listener;
    }

    public AdvanceFilteringAdapter(Context context,int mtype,int layoutResId, @Nullable List<TicketListDateBean> data) {
        super(layoutResId, data);
        type = mtype;
        ctx = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketListDateBean item) {
        // The listener is replaced on every bind and reads the holder's position only when tapped,
        // so a recycled row reports where it sits now rather than where it was first bound.
        helper.itemView.setOnClickListener(l -> {
            LogUtil.i(TAG, "convert: type:" + type);
            mListener.onItemClick(type, helper.getAbsoluteAdapterPosition());
        });
        String valueString = item.getValueString();
        TextView tv = helper.getView(R.id.item_dialog_ticket_list_advance_filtering_seat_type);
        // Types 1 and 2 append 站, so a value of 北京 shows as 北京站; every other type shows the value
        // unchanged.
        if(type == 1 || type == 2){
            tv.setText(valueString+"站");
        }else{
            tv.setText(valueString);
        }
        if(item.isSelected()){
            tv.setBackgroundResource(R.drawable.bg_208cff_4_31_shape);
            tv.setTextColor(ctx.getResources().getColor(R.color.white));
        }else{
            tv.setBackgroundResource(R.drawable.bg_f6f7f9_4_31_shape);
            tv.setTextColor(ctx.getResources().getColor(R.color.color_333333));
        }
    }
}
