/*
 * Binds one traveller row of the phone verification screen. It starts a spinning indicator, turns
 * the status and phone_status strings into a label and an icon, and fills in the name, the code to
 * send and an SMS instruction built from the phone number. The rotation animator is kept in the
 * image view's tag, so a later bind of the same recycled holder can reach the animator it started
 * earlier.
 */
package com.dalmeren.businesstravel.ticket.adapter;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.ticket.bean.CheckOutPeopleBean;

import java.util.List;

public class CheckPhoneAdapter extends BaseQuickAdapter<CheckOutPeopleBean, BaseViewHolder> {

    public CheckPhoneAdapter(@Nullable List<CheckOutPeopleBean> data) {
        super(R.layout.adapter_checkphone, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckOutPeopleBean item) {
        ImageView img_anim = helper.getView(R.id.anim);
        // Any rotation left from an earlier bind is cancelled before a new endless one-second
        // rotation starts. anim and anim_iv are always toggled as an opposite pair.
        Object oldAnimator = img_anim.getTag(R.id.anim);
        if (oldAnimator instanceof ObjectAnimator) {
            ((ObjectAnimator) oldAnimator).cancel();
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(img_anim, "rotation", 0f, 360f);
        objectAnimator.setDuration(1000);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.start();
        // The tag key here is the same R.id.anim key read above. Storing the animator under it is
        // what lets the next bind of this holder cancel it instead of adding a second rotation.
        img_anim.setTag(R.id.anim, objectAnimator);

        String phone_status = item.getPhone_status();
        String status = item.getStatus();
        // An empty or null status looks the same as an unverified one: pending label, notify icon,
        // true passed to setGone for anim and false for anim_iv.
        if (TextUtils.isEmpty(status)) {
            helper.setText(R.id.tv_status, "待核验");
            helper.setImageResource(R.id.img_status, R.mipmap.icon_outpeople_notiy);
            helper.setGone(R.id.anim, true);
            helper.setGone(R.id.anim_iv, false);
        } else {
            // Success needs both status 1 and phone_status 1. Status 1 without authorization falls
            // back to the pending look. Success is the one case that passes false for anim and
            // true for anim_iv.
            if (status.equals("1")) {
                //核验结果，1-已核验，2-未核验，3-核验失败，4-不存在
                if (phone_status.equals("1")) {
                    //phone_status 是否同意去12306 ，1-授权成功，2-未授权
                    helper.setText(R.id.tv_status, "核验成功");
                    helper.setImageResource(R.id.img_status, R.mipmap.icon_outpeople_right);
                    helper.setGone(R.id.anim, false);
                    helper.setGone(R.id.anim_iv, true);
                } else {
                    helper.setText(R.id.tv_status, "待核验");
                    helper.setImageResource(R.id.img_status, R.mipmap.icon_outpeople_notiy);
                    helper.setGone(R.id.anim, true);
                    helper.setGone(R.id.anim_iv, false);
                }
            } else if (status.equals("2")) {
                helper.setText(R.id.tv_status, "待核验");
                helper.setImageResource(R.id.img_status, R.mipmap.icon_outpeople_notiy);
                helper.setGone(R.id.anim, true);
                helper.setGone(R.id.anim_iv, false);
            } else if (status.equals("3")) {
                // Failure and not-found keep the notify icon and the pending visibility, and
                // differ from pending only in the label text.
                helper.setText(R.id.tv_status, "核验失败");
                helper.setImageResource(R.id.img_status, R.mipmap.icon_outpeople_notiy);
                helper.setGone(R.id.anim, true);
                helper.setGone(R.id.anim_iv, false);
            } else if (status.equals("4")) {
                helper.setText(R.id.tv_status, "不存在");
                helper.setImageResource(R.id.img_status, R.mipmap.icon_outpeople_notiy);
                helper.setGone(R.id.anim, true);
                helper.setGone(R.id.anim_iv, false);
            }
        }
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_code, item.getPhone_code());
        // The phone is placed after a fixed +86 prefix, so it is expected without a country code;
        // tv_code above shows the code the user has to text.
        helper.setText(R.id.tv_operation, "使用手机号码“+86 " + item.getPhone() + "”短信发送下方所示核验码至“12306”");
    }
}
