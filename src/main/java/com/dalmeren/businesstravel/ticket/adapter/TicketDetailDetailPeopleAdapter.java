/*
 * Lists passenger names, one string per row, each beside the same ticket price.
 */
package com.dalmeren.businesstravel.ticket.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;

import java.util.List;

public class TicketDetailDetailPeopleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private String ticketPrice;

    public TicketDetailDetailPeopleAdapter( List<String> data,String ticketPrice) {
        super(R.layout.adapter_detail_people, data);
        this.ticketPrice=ticketPrice;
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // ticketPrice is fixed at construction, so a value of "120.5" shows as "¥120.5" on every
        // row.
        helper.setText(R.id.tv_price,"¥"+ticketPrice);
        helper.setText(R.id.tv_name,item);
    }
}
