/*
 * Shows each member's display name and department in item_choose_member rows. The certification
 * type decides which name is shown, and a missing name shows 姓名缺失 in color_e65733 instead of
 * color_333333.
 */
package com.dalmeren.businesstravel.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.MemberListBean;

import java.util.List;

public class EditMemberListAdapter extends BaseQuickAdapter<MemberListBean.MemberBean, BaseViewHolder> {

    public EditMemberListAdapter(List data) {
        super(R.layout.item_choose_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberListBean.MemberBean item) {
        TextView nameTv = helper.getView(com.nortenex.niubi.R.id.name_tv);
        switch (item.getCertification_type()) {
            // these certificate types show the name only; others prefer the English name
            case "00":
            case "02":
            case "09":
            case "10":
                if (!TextUtils.isEmpty(item.getName())) {
                    nameTv.setText(item.getName());
                    nameTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                } else {
                    nameTv.setText("姓名缺失");
                    nameTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_e65733));
                }
                break;
            default:
                // Other certification types fall back from the English name to the plain name, and
                // show 姓名缺失 only when both are empty.
                if (!TextUtils.isEmpty(item.getMember_english_name())) {
                    nameTv.setText(item.getMember_english_name());
                    nameTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                } else {
                    if (TextUtils.isEmpty(item.getName())) {
                        nameTv.setText("姓名缺失");
                        nameTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_e65733));
                    } else {
                        nameTv.setText(item.getName());
                        nameTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    }
                }
                break;
        }
        // Only an out_reservation of "1" shows the member's department; any other value shows 组外.
        // The value must be non-null, because equals is called on it.
        helper.setText(com.nortenex.niubi.R.id.depart_tv,item.getOut_reservation().equals("1")?item.getDepartment():"组外");

    }

}
