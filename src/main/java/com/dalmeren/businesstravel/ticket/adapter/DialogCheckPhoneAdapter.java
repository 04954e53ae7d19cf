/*
 * Lists people for the forced-authorization dialog as name, a dashed separator and phone, with a
 * check icon mirroring each bean's isIsselect flag.
 */
package com.dalmeren.businesstravel.ticket.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.ticket.bean.CheckOutPeopleSelectBean;

import java.util.List;

/**
 * 强制授权
 */


public class DialogCheckPhoneAdapter extends BaseQuickAdapter<CheckOutPeopleSelectBean, BaseViewHolder> {

    public DialogCheckPhoneAdapter(@Nullable List<CheckOutPeopleSelectBean> data) {
        super(R.layout.adapter_dialog_checkphone, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckOutPeopleSelectBean item) {
        helper.setText(R.id.tv_str, item.getName() + "  -------  " + item.getPhone());
        // Selection is held on the bean, not in the adapter, so a toggle means changing the flag
        // and rebinding that row before the icon changes.
        if (item.isIsselect()) {
            helper.setImageResource(R.id.img_icon, R.mipmap.check_true);
        } else {
            helper.setImageResource(R.id.img_icon, R.mipmap.check_false);
        }
    }
}
