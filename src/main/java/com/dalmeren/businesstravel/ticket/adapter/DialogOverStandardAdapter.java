/*
 * Shows the over-standard violation reasons as a single-choice list, where selectPosition marks
 * the one row drawn with the selected circle.
 */
package com.dalmeren.businesstravel.ticket.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.ticket.bean.BookCheckBean;

import java.util.List;

/**
 * 超出差标
 */


public class DialogOverStandardAdapter extends BaseQuickAdapter<BookCheckBean.violationBean, BaseViewHolder> {

    /**
     * -1 means nothing is chosen, since no row position is negative.
     */
    private int selectPosition = -1;

    public DialogOverStandardAdapter(@Nullable List<BookCheckBean.violationBean> data) {
        super(R.layout.adapter_dialog_overstandard, data);
    }

    /**
     * Only stores the value. Rows already on screen keep their old icon until they are rebound, so
     * the list has to be refreshed after calling this.
     */
    public void setSelectPosition(int position) {
        this.selectPosition = position;
    }

    public int getSelectPosition() {
      return selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookCheckBean.violationBean item) {
        helper.setText(R.id.tv_str, item.getReason());
        int index = helper.getPosition();
        if (index == selectPosition) {
            helper.setImageResource(R.id.img_icon, R.mipmap.img_circle_select);
        } else {
            helper.setImageResource(R.id.img_icon, R.mipmap.img_circle_no_select);
        }
    }
}
