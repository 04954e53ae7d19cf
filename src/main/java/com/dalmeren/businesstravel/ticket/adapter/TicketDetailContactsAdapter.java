/*
 * Binds order contacts into rows of name and phone number, with the phone formatted by
 * StringUtils.showPhoneNum.
 */
package com.dalmeren.businesstravel.ticket.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.ticket.bean.OrderDeatailBean;
import com.dalmeren.businesstravel.utils.StringUtils;

import java.util.List;

public class TicketDetailContactsAdapter extends BaseQuickAdapter<OrderDeatailBean.ContactsListBean, BaseViewHolder> {

    public TicketDetailContactsAdapter( List<OrderDeatailBean.ContactsListBean> data) {
        super(R.layout.adapter_orderdetail_contacts, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDeatailBean.ContactsListBean item) {
        helper.setText(R.id.tv_name,item.getName());
        // Passes false as the second argument, where the passenger rows pass true.
        helper.setText(R.id.tv_phone, StringUtils.showPhoneNum(item.getPhone(),false));
    }


}
