/*
 * Binds each TicketListDateBean to a row of the date strip, showing its week name and date text.
 * The bean's selected flag alone decides the look: a selected row gets a white rounded background
 * with blue text, and any other row gets no background and white text. Selection is kept in the
 * beans, so callers change the flag there and then refresh the adapter to move the highlight.
 */
package com.dalmeren.businesstravel.ticket.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.ticket.bean.TicketListDateBean;

import java.util.List;

public class TicketListDateAdapter extends BaseQuickAdapter<TicketListDateBean, BaseViewHolder> {

    /**
     * Kept only to resolve colour resources while binding rows.
     */
    private Context ctx;

    public TicketListDateAdapter(Context ctx, List<TicketListDateBean> data) {
        super(R.layout.item_ticket_list_date, data);
        this.ctx = ctx;
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketListDateBean item) {
        TextView weekName = helper.getView(R.id.item_ticket_list_date_name);
        TextView timeValue = helper.getView(R.id.item_ticket_list_date_time);
        LinearLayout contentLl = helper.getView(R.id.item_ticket_list_date);
        if (item.isSelected()) {
            contentLl.setBackgroundResource(R.drawable.bg_white_6_shape);
            weekName.setTextColor(ctx.getResources().getColor(R.color.color_208cff));
            timeValue.setTextColor(ctx.getResources().getColor(R.color.color_208cff));
        } else {
            // Both branches set the background and both text colours, so a recycled row that
            // showed a selected date is fully reset when it is reused for an unselected one.
            contentLl.setBackground(null);
            weekName.setTextColor(ctx.getResources().getColor(R.color.white));
            timeValue.setTextColor(ctx.getResources().getColor(R.color.white));
        }
        weekName.setText(item.getWeekName());
        timeValue.setText(item.getDateValue());
    }
}
