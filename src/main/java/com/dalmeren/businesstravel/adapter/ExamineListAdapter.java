/*
 * BaseQuickAdapter that binds each approval application to a card. The card has a type icon, a
 * round check icon from the bean's checked flag, and text lines for the approval number, project,
 * travelers, dates and cities. Types 1, 2 and 3 map to the flight, hotel and train icons, and any
 * other value falls back to the flight icon.
 */
package com.dalmeren.businesstravel.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.ExamineResultBean;

import java.util.List;

public class ExamineListAdapter extends BaseQuickAdapter<ExamineResultBean.ApplyDetailsBean, BaseViewHolder> {
    public ExamineListAdapter(@Nullable List<ExamineResultBean.ApplyDetailsBean> data) {
        super(R.layout.item_examine, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamineResultBean.ApplyDetailsBean item) {
        switch (item.getType()) {
            case 1: {
                helper.setImageResource(R.id.icon_iv, R.mipmap.examine_flight);
            } break;
            case 2: {
                helper.setImageResource(R.id.icon_iv, R.mipmap.examine_hotel);
            } break;
            case 3: {
                helper.setImageResource(R.id.icon_iv, R.mipmap.examine_train);
            } break;
            default:
            helper.setImageResource(R.id.icon_iv, R.mipmap.examine_flight);
        }
        if (item.isChecked()) {
            helper.setImageResource(R.id.cb, R.mipmap.check_true_round);
        }
        else {
            helper.setImageResource(R.id.cb, R.mipmap.check_false_round);
        }

        helper.setText(R.id.num_tv, "审批单号：" + item.getApproval_number());
        // An empty or null project name shows a fixed placeholder after the label instead of
        // leaving it blank.
        if (TextUtils.isEmpty(item.getProject_name())) {
            helper.setText(R.id.project_tv, "出差项目：" + "无");
        }
        else {
            helper.setText(R.id.project_tv, "出差项目：" + item.getProject_name());
        }
        // Each traveler's name is appended after the label followed by one space, so the text ends
        // with a trailing space.
        StringBuffer sb = new StringBuffer("出差人员：");
        for (ExamineResultBean.ApplyDetailsBean.ApprovalPersonsBean bean : item.getApproval_persons()) {
            sb.append(bean.getMember_name()).append(" ");
        }
        helper.setText(R.id.member_tv, sb);
        helper.setText(R.id.time_tv, "出差时间：" + item.getS_time() + "至" + item.getE_time());
        // Type 2, the type drawn with the hotel icon, shows only the arrival city. Every other
        // type shows the departure and arrival cities joined by a dash.
        if (item.getType() == 2) {
            helper.setText(R.id.city_tv, "出差城市：" + item.getArrival_city_name());
        }
        else {
            helper.setText(R.id.city_tv, "出差城市：" + item.getDeparture_city_name() + "——" + item.getArrival_city_name());
        }


    }
}
