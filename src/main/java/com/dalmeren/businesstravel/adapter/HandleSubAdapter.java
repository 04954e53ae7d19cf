/*
 * Fills one approval-flow row with two names for the person handling that step. The first view
 * shows the name shortened when it is longer than two characters. The second shows "我" when the
 * handler's id matches the user id from UserManager, and the full name otherwise.
 */
package com.dalmeren.businesstravel.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.ExamineDetailResultBean;
import com.dalmeren.businesstravel.manager.UserManager;

import java.util.List;

public class HandleSubAdapter extends BaseQuickAdapter<ExamineDetailResultBean.TripHandleInfoBean.HandleInfosBean.ApprovalFlowInfosBean, BaseViewHolder> {

    public HandleSubAdapter(List data) {
        super(R.layout.item_handle_sub, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ExamineDetailResultBean.TripHandleInfoBean.HandleInfosBean.ApprovalFlowInfosBean item) {

        String handle_member_name = item.getHandle_member_name();
        // Names of three or more characters lose their first character; for example, a
        // four-character name shows its last three. Names of one or two characters stay whole, and
        // a null name throws.
        if(handle_member_name.length()>2){
            helper.setText(R.id.name_tv1, handle_member_name.substring(1));
        }else{
            helper.setText(R.id.name_tv1, handle_member_name);
        }

        // TextUtils.equals treats two null values as equal, so a missing user id and a missing
        // handler id also select "我".
        if (TextUtils.equals(UserManager.getUserId(), item.getHandle_member_id())) {
            helper.setText(R.id.name_tv2, "我");
        } else {
            helper.setText(R.id.name_tv2, handle_member_name);
        }



    }

}
