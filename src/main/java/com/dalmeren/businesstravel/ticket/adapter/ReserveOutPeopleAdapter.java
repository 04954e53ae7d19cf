/*
 * Binds each booked passenger into a swipeable row showing a display name, the certificate number
 * and phone, a verification notice, a cost centre, a department and a ticket-pickup message. Each
 * bind reads the item's first certificate, so every item needs at least one certificate. The
 * delete, phone and edit controls depend on two adapter-wide values and one global setting: type,
 * which setType can change; travel_type, fixed at construction; and AppConfig.TRAIN_COST_CENTER.
 * Child views registered with addOnClickListener report taps to the owning screen through the
 * adapter's child-click listener.
 */
package com.dalmeren.businesstravel.ticket.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.MemberListResultBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.utils.StringUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class ReserveOutPeopleAdapter extends BaseQuickAdapter<MemberListResultBean.CommonPassengerBookInfosBean, BaseViewHolder> {
    /**
     * Read on every bind, so after setType only rows bound later change. The value 2 is also
     * handled: it hides the delete icon and keeps img_upphone shown.
     */
    private int type=0;//0 可以删除，1不可以删除

    public void setType(int type) {
        this.type = type;
    }
    /**
     * Set only by the constructor; 1 hides the cost centre and department views, and 3 hides the
     * edit icon and disables swiping.
     */
    private int  travel_type=0;
    public int getType() {
        return type;
    }

    public ReserveOutPeopleAdapter(List <MemberListResultBean.CommonPassengerBookInfosBean> data, int travel_type) {
        super(R.layout.adapter_reserver_outpeople, data);
        this.travel_type=travel_type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberListResultBean.CommonPassengerBookInfosBean item) {
        TextView nameTv= helper.getView(R.id.tv_name);

        // Certificate types "00", "09", "10" and "02" always show member_name; any other type
        // prefers the English name and falls back to member_name when that is empty or null.
        switch (item.getCommon_passenger_certificates().get(0).getCertification_type()){
            case "00":
            case "09":
            case "10":
            case "02":
                nameTv.setText(item.getMember_name());

                break;

            default:
                if(!TextUtils.isEmpty(item.getMember_english_name())){
                    nameTv.setText(item.getMember_english_name());
                }else {
                    nameTv.setText(item.getMember_name());
                }
                break;

        }


        // TextUtils.equals accepts null, so any value other than "1", null included, puts
        // member_out_img at the right of the name.
        if(TextUtils.equals(item.getOut_reservation(),"1")){
            nameTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }else {
            nameTv.setCompoundDrawablesWithIntrinsicBounds(null,null,mContext.getResources().getDrawable(R.mipmap.member_out_img),null);
        }
        helper.setText(R.id.num_tv, StringUtils.showIdNum(item.getCommon_passenger_certificates().get(0).getCertification_number(),0,true));
        if(item.getCommon_passenger_certificates().get(0).getCertification_type().equals("09")){
            helper.setTextColor(R.id.num_tv,mContext.getResources().getColor(R.color.color_e65733));
        }else {
            helper.setTextColor(R.id.num_tv,mContext.getResources().getColor(R.color.color_333333));
        }

        helper.setText(R.id.tv_Idcard,item.getCommon_passenger_certificates().get(0).getCertification_name()+"：");

        // An empty or null phone shows the missing-phone warning in color_e65733 instead of the
        // formatted number.
        if(TextUtils.isEmpty(item.getMember_phone())){
            helper.setText(R.id.tv_phonename, "手机号缺失" );
            helper.setTextColor(R.id.tv_phonename,mContext.getResources().getColor(R.color.color_e65733));
        }else {

            helper.setText(R.id.tv_phonename, StringUtils.showPhoneNum(item.getMember_phone(),true));
            helper.setTextColor(R.id.tv_phonename,mContext.getResources().getColor(R.color.color_333333));
        }

        helper.addOnClickListener(R.id.tv_costcenter);
        View layoutNotiy=helper.getView(R.id.layout_notiy);
        // The check button and the notice show when the verification status is null, empty or "0";
        // any other status hides both.
        if(TextUtils.isEmpty(item.getTrain_verification_status())){
            helper.setVisible(R.id.tv_checked, true);
            layoutNotiy.setVisibility(View.VISIBLE);
        }else {
            if(item.getTrain_verification_status().equals("0")){
                helper.setVisible(R.id.tv_checked, true);
                layoutNotiy.setVisibility(View.VISIBLE);
            }else {
                helper.setVisible(R.id.tv_checked, false);
                layoutNotiy.setVisibility(View.GONE);
            }
        }
        helper.addOnClickListener(R.id.tv_checked);
        helper.addOnClickListener(R.id.btnDelete);
        helper.addOnClickListener(R.id.img_delete);
        helper.addOnClickListener(R.id.img_upphone);
        ImageView deleteIv=helper.getView(R.id.img_delete);
        final SwipeMenuLayout sw_layout= helper.getView(R.id.sw_layout);



        // type 1 hides both the delete icon and img_upphone, type 2 hides only the delete icon,
        // and any other value shows both; setGone(id, true) makes a view visible.
        if(type==1){
            deleteIv.setVisibility(View.GONE);
            helper.setGone(R.id.img_upphone,false);
        }else if(type==2){
            deleteIv.setVisibility(View.GONE);
            helper.setGone(R.id.img_upphone,true);
        }else {
            deleteIv.setVisibility(View.VISIBLE);
            helper.setGone(R.id.img_upphone,true);
        }
        // This handler only expands the swipe menu so that its buttons appear.
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sw_layout.smoothExpand();
            }
        });

        TextView costCenterTv=helper.getView( R.id.tv_costcenter);
        // Hidden when TRAIN_COST_CENTER is "2" or travel_type is 1. Otherwise it is shown, and
        // cost_tv gets a red star when the setting is "0" and none for other values. Its text is
        // set in every case.
        if (AppConfig.TRAIN_COST_CENTER.equals("2") || this.travel_type == 1){
            costCenterTv.setVisibility(View.GONE);
        }else {
            costCenterTv.setVisibility(View.VISIBLE);
            TextView costTv = helper.getView(com.nortenex.niubi.R.id.cost_tv);
            if(TextUtils.equals(AppConfig.TRAIN_COST_CENTER,"0")){
                costTv.setCompoundDrawablesWithIntrinsicBounds(null,null,mContext.getResources().getDrawable(R.mipmap.red_star_img),null);
            }else {
                costTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }

        }

        costCenterTv.setText(item.getCost_name());
        TextView departTv = helper.getView(com.nortenex.niubi.R.id.depart_tv);
        if(TextUtils.isEmpty(item.getDepartment_name())){
            departTv.setVisibility(View.GONE);
            departTv.setText("");
        }else{
            departTv.setVisibility(View.VISIBLE);
            departTv.setText(item.getDepartment_name());
        }

        // This overrides the check above, so department visibility depends on travel_type alone:
        // hidden for 1 and shown otherwise, with blank text when the department name was empty.
        if (this.travel_type == 1){
            departTv.setVisibility(View.GONE);
        }else {
            departTv.setVisibility(View.VISIBLE);
        }

        // The document-change link is shown and clickable only when the passenger has two or more
        // certificates.
        if(item.getCommon_passenger_certificates().size()>1){
            helper.setGone(R.id.paper_change_tv,true);
            helper.addOnClickListener(R.id.paper_change_tv);
        }else {
            helper.setGone(R.id.paper_change_tv,false);
        }

        helper.addOnClickListener(R.id.edit_iv);

        //差旅类型为3时，不能编辑和删除
        if (this.travel_type==3){
            helper.setGone(R.id.edit_iv, false);
            sw_layout.setSwipeEnable(false);
        }else {
            helper.setGone(R.id.edit_iv, true);
            sw_layout.setSwipeEnable(true);
        }

        // The message names the first certificate and asks the passenger to collect the ticket at
        // a window before travelling.
        helper.setText(com.nortenex.niubi.R.id.msg_tv,"尊敬的用户您好，您当前在使用"+item.getCommon_passenger_certificates().get(0).getCertification_name()+"预订火车票，需要您提前去窗口进行取票才能乘车，为了不影响您的出行，请合理安排您的出行时间。");
        LinearLayout msgLayout=helper.getView(com.nortenex.niubi.R.id.msg_layout);
        // Type "00" collapses the layout by zeroing width and height rather than changing
        // visibility. Other types restore WRAP_CONTENT on both, so a recycled row expands again.
        ViewGroup.LayoutParams layoutParams=msgLayout.getLayoutParams();
        //证件类型为"00"时隐藏提示
        if (item.getCommon_passenger_certificates().get(0).getCertification_type().equals("00")){
            layoutParams.height= 0;
            layoutParams.width= 0;
        }else {
            layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width= ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        msgLayout.setLayoutParams(layoutParams);

    }
}
