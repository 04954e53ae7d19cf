/*
 * Lists the people whose verification failed, one text line each, joining name, a dashed separator
 * and phone, with no click handling here.
 */
package com.dalmeren.businesstravel.ticket.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.ticket.bean.CheckOutPeopleSelectBean;

import java.util.List;

/**
 * 核验失败
 */


public class DialogCheckFailAdapter extends BaseQuickAdapter<CheckOutPeopleSelectBean, BaseViewHolder> {

    public DialogCheckFailAdapter(@Nullable List<CheckOutPeopleSelectBean> data) {
        super(R.layout.adapter_dialog_checkphonefail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckOutPeopleSelectBean item) {
        // A null name or phone prints as the text null, by Java string concatenation.
        helper.setText(R.id.tv_str, item.getName() + "  -------  " + item.getPhone());
    }
}
