/*
 * Binds each String in its list to an item_ticket_order_change_travelers row; convert sets
 * nothing, so every row shows only the layout's own content.
 */
package com.dalmeren.businesstravel.ticket.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;

import java.util.List;

public class TicketOrderChangeTravelersAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TicketOrderChangeTravelersAdapter(List<String> data) {
        super(R.layout.item_ticket_order_change_travelers, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
