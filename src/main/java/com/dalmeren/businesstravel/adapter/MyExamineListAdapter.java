/*
 * Binds each approval order to a list card showing a trip-type icon, the order number, project,
 * travellers, time, city and a coloured status label, plus up to two action buttons. The flag set
 * by setFlag chooses the point of view. With "0" the card reads getApproval_status and offers
 * submit, withdraw or void on the applicant's own orders. With any other value it reads
 * getApproval_handle_status and offers approve and reject on pending ones. Button taps go through
 * the adapter's child-click listener, and orders already read are drawn in grey.
 */
package com.dalmeren.businesstravel.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.ExamineDealListResultBean;

import java.util.List;

/**
 * 审批列表适配器
 */
public class MyExamineListAdapter extends BaseQuickAdapter<ExamineDealListResultBean.ApprovalOrderListBean, BaseViewHolder> {
    /**
     * Defaults to "0". convert reads it for every row, and rows already bound only change when
     * they are bound again.
     */
    private String mFlag = "0";
    public MyExamineListAdapter(List data) {
        super(R.layout.item_examine_list, data);
    }

    public void setFlag(String flag){
        mFlag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper,
                           final ExamineDealListResultBean.ApprovalOrderListBean item) {
        // Trip types 1, 2 and 3 choose the flight, hotel and train icons; any other value sets no
        // image.
        switch (item.getTrip_type()){
            case 1: //机票
                helper.setImageResource(R.id.logo_iv, R.mipmap.examine_flight);
                break;
            case 2: //酒店
                helper.setImageResource(R.id.logo_iv, R.mipmap.examine_hotel);
                break;
            case 3: //火车
                helper.setImageResource(R.id.logo_iv, R.mipmap.examine_train);
                break;
        }

        //设置信息
        helper.setText(R.id.examine_no_tv, "审批单号：" + item.getApproval_number());
        // An empty or null project name shows the placeholder text instead of a bare label.
        if (TextUtils.isEmpty(item.getProject_name())) {
            helper.setText(com.nortenex.niubi.R.id.project_tv, "出差项目：无");
        } else {
            helper.setText(com.nortenex.niubi.R.id.project_tv, "出差项目：" + item.getProject_name());
        }
        helper.setText(R.id.examine_people_tv,"出差人员：" + item.getPerson_name());
        helper.setText(R.id.examine_time_tv,"出差时间：" + item.getTravel_time());
        helper.setText(R.id.examine_city_tv,"出差城市：" + item.getTravel_city());

        // Flag "0" uses the applicant's status and any other flag uses the handler's status. The
        // value must be non-null, because switching on a null String throws NullPointerException.
        String status_code = TextUtils.equals(mFlag,"0") ? item.getApproval_status() : item.getApproval_handle_status();
        final TextView btnLeftTv = helper.getView(R.id.btn_left);
        final TextView btnRightTv = helper.getView(R.id.btn_right);
        // setGone(id, true) shows the button layout and false hides it. Each case sets every
        // button it uses because card views are recycled, and a code not listed here changes
        // neither the status text nor the buttons.
        switch (status_code){
            case "0": //待送审/审批
                helper.setGone(R.id.btn_layout,true);
                // For a pending order the applicant gets a single orange submit button, while the
                // approver gets approve plus a grey reject button on the left.
                if (TextUtils.equals(mFlag,"0")) {
                    helper.setText(R.id.status_tv,"待送审");
                    btnRightTv.setText("立即送审");
                    btnRightTv.setTextColor(mContext.getResources().getColor(R.color.white));
                    btnRightTv.setBackgroundResource(R.drawable.bg_fe8f00_4_shape);
                    btnLeftTv.setVisibility(View.GONE);
                } else {
                    helper.setText(R.id.status_tv,"待审批");
                    btnRightTv.setText("通过");
                    btnRightTv.setTextColor(mContext.getResources().getColor(R.color.white));
                    btnRightTv.setBackgroundResource(R.drawable.bg_208cff_4_shape);
                    btnLeftTv.setVisibility(View.VISIBLE);
                    btnLeftTv.setText("驳回");
                    btnLeftTv.setTextColor(mContext.getResources().getColor(R.color.color_fe8f00));
                    btnLeftTv.setBackgroundResource(R.drawable.bg_f5f5f5_4_shape);
                }
                break;
            case "1": //审批中
            case "2":
                helper.setText(R.id.status_tv,"审批中");
                // The layout is hidden first and shown again only when the applicant can withdraw.
                helper.setGone(R.id.btn_layout,false);
                if (TextUtils.equals(mFlag,"0")) { //审批中，可以撤回
                    btnRightTv.setText("撤回");
                    btnRightTv.setTextColor(mContext.getResources().getColor(R.color.white));
                    btnRightTv.setBackgroundResource(R.drawable.bg_208cff_4_shape);
                    btnLeftTv.setVisibility(View.GONE);
                    helper.setGone(R.id.btn_layout,true);
                } else {
                    helper.setGone(R.id.btn_layout,false);
                }
                break;
            case "3":
                helper.setText(R.id.status_tv,"已同意");
                // The applicant can void an approved order; approvers see no buttons.
                helper.setGone(R.id.btn_layout,false);
                if (TextUtils.equals(mFlag,"0")) { //审批同意，可以作废
                    btnRightTv.setText("作废");
                    btnRightTv.setTextColor(mContext.getResources().getColor(R.color.white));
                    btnRightTv.setBackgroundResource(R.drawable.bg_208cff_4_shape);
                    btnLeftTv.setVisibility(View.GONE);
                    helper.setGone(R.id.btn_layout,true);
                } else {
                    helper.setGone(R.id.btn_layout,false);
                }
                break;
            // Rejected, voided and withdrawn orders offer no action in either view.
            case "4":
                helper.setText(R.id.status_tv,"已驳回");
                helper.setGone(R.id.btn_layout,false);
                break;
            case "5":
                helper.setText(R.id.status_tv,"已作废");
                helper.setGone(R.id.btn_layout,false);
                break;
            case "7":
                helper.setText(R.id.status_tv,"已撤回");
                helper.setGone(R.id.btn_layout,false);
                break;

        }

        // Both buttons are registered on every bind, hidden ones included. Taps reach the
        // adapter's item-child click listener with the tapped view id and the row position.
        helper.addOnClickListener(R.id.btn_left);
        helper.addOnClickListener(R.id.btn_right);

        //状态颜色
        switch (status_code){
            case "0":
                helper.setTextColor(R.id.status_tv,mContext.getResources().getColor(R.color.color_ef6e33));
                break;
            case "1":
            case "2":
                helper.setTextColor(R.id.status_tv,mContext.getResources().getColor(R.color.color_fe9d21));
                break;
            case "3":
                helper.setTextColor(R.id.status_tv,mContext.getResources().getColor(R.color.color_208cff));
                break;
            case "4":
            case "5":
            case "7":
                helper.setTextColor(R.id.status_tv,mContext.getResources().getColor(R.color.color_E65733));
                break;
        }

        // Read status 1 greys every text line except the status label. Any other value sets dark
        // text for the number and mid-grey for the details, and setting these colours explicitly
        // clears the grey from recycled cards.
        if (item.getRead_status() == 1) {
            helper.setTextColor(R.id.examine_no_tv, ContextCompat.getColor(mContext,R.color.color_b2b2b2));
            helper.setTextColor(com.nortenex.niubi.R.id.project_tv, ContextCompat.getColor(mContext,R.color.color_b2b2b2));
            helper.setTextColor(R.id.examine_people_tv, ContextCompat.getColor(mContext,R.color.color_b2b2b2));
            helper.setTextColor(R.id.examine_time_tv, ContextCompat.getColor(mContext,R.color.color_b2b2b2));
            helper.setTextColor(R.id.examine_city_tv, ContextCompat.getColor(mContext,R.color.color_b2b2b2));
        } else {
            helper.setTextColor(R.id.examine_no_tv, ContextCompat.getColor(mContext,R.color.color_333333));
            helper.setTextColor(com.nortenex.niubi.R.id.project_tv, ContextCompat.getColor(mContext,R.color.color_999999));
            helper.setTextColor(R.id.examine_people_tv, ContextCompat.getColor(mContext,R.color.color_999999));
            helper.setTextColor(R.id.examine_time_tv, ContextCompat.getColor(mContext,R.color.color_999999));
            helper.setTextColor(R.id.examine_city_tv, ContextCompat.getColor(mContext,R.color.color_999999));
        }

    }
}
