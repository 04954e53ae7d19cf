/*
 * Shows a payment-success summary built from the HotelOrderInfos parcelable passed under
 * "go_pay_detail". It fills hotel, room, cancel-policy and stay-date fields, and its button opens
 * HotelOrderDetailsActivity for that order and closes this screen.
 */
package com.dalmeren.businesstravel.activity.hotel

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.hotel.order.HotelOrderDetailsActivity
import com.dalmeren.businesstravel.base.BaseActivity
import com.dalmeren.businesstravel.hotel.bean.HotelOrderInfos
import com.dalmeren.businesstravel.hotel.utils.ExtendClass
import com.dalmeren.businesstravel.utils.UserConfigUtils
import com.jaeger.library.StatusBarUtil

class HotelPaySuccessActivity : BaseActivity() {

    private var mHotelOrderInfos: HotelOrderInfos? = null

    override fun getContentResId() = R.layout.hotel_activity_pay_success
    override fun initToolBar() {
        mCommonToolbar.visibility = View.GONE
        StatusBarUtil.setTransparent(mContext)
        StatusBarUtil.setLightMode(mContext)
    }

    override fun initView() {
        // When the extra is missing, mHotelOrderInfos stays null and every field below is built
        // from null-safe reads.
        if (intent.hasExtra("go_pay_detail")) {
            mHotelOrderInfos =
                intent.getParcelableExtra("go_pay_detail")
        }
        findViewById<ImageView>(R.id.home_iv).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.hotel_name).setText(mHotelOrderInfos?.hotel_name)
        findViewById<TextView>(R.id.hotel_room_type).setText(mHotelOrderInfos?.roomtype_name)
        findViewById<TextView>(R.id.room_number).setText("*"+mHotelOrderInfos?.room_num)
        // The window suffix is added only when breakfast_desc is non-null. Its mapping depends on
        // UserConfigUtils.isMeiTuan(). For example, window_flag "0" yields " ｜ 有窗" when it is true
        // but " ｜ 无窗" when it is false.
        findViewById<TextView>(R.id.hotel_room_explain).setText(if(mHotelOrderInfos?.breakfast_desc!=null)
            mHotelOrderInfos?.breakfast_desc+
                    if(UserConfigUtils.isMeiTuan()) {
                        // The initial value is always overwritten by the when below, since its
                        // else branch covers every other flag, including null mapped to "".
                        var wd = " ｜ 部分有窗"
                        when(mHotelOrderInfos?.window_flag?:""){
                            "0"->wd = " ｜ 有窗"
                            "1"->wd = " ｜ 部分有窗"
                            else->wd = " ｜ 无窗"
                        }
                        wd
                    }else{
                        // In this mapping, flags outside the listed codes (such as "3" or null)
                        // add no suffix at all.
                        when(mHotelOrderInfos?.window_flag?:""){
                            "0"->" ｜ 无窗"
                            "1"->" ｜ 部分有窗"
                            "2"->" ｜ 有窗"
                            "4"->" ｜ 内窗"
                            "5"->" ｜ 天窗"
                            "6"->" ｜ 封闭窗"
                            "7"->" ｜ 飘窗"
                            else->""
                        }
                    } else "")
        findViewById<TextView>(R.id.free_cancel).setText(mHotelOrderInfos?.cancel_policy)
        // Each date is formatted with the pattern yyyy年MM月dd日, and substring(5) drops the
        // four-digit year plus 年, leaving month and day. The weekday text, then the night count,
        // are appended after that.
        findViewById<TextView>(R.id.in_out_time).setText(""+
                ExtendClass.timeDate(mHotelOrderInfos?.live_in_date?:"","yyyy年MM月dd日")?.substring(5)
                +mHotelOrderInfos?.live_in_date_week+ " 入住，"+
                ExtendClass.timeDate(mHotelOrderInfos?.live_out_date?:"","yyyy年MM月dd日")?.substring(5)+
                mHotelOrderInfos?.live_out_date_week+" 离店，"+"共"+mHotelOrderInfos?.night_count+"晚")
        findViewById<Button>(R.id.look_order).setOnClickListener {
         // Order id falls back to "" when absent, and finish() removes this screen so that Back
         // from the details does not return to it.
         startActivity(Intent(this,HotelOrderDetailsActivity::class.java).putExtra("hotel_order_id",mHotelOrderInfos?.order_id?:""))
         finish()
        }
    }


}
