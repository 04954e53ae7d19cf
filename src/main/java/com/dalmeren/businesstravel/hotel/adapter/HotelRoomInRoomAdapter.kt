/*
 * Binds each rate plan of one hotel room into a row of hotel_item_room_unfold_layout, mixing
 * per-plan fields from RatePlanInfo with room-wide fields from HotelRoomInfo, where one side falls
 * back to the other for values such as max_live_num and window_flag. convert fills the labels and
 * badges, builds one ParameterInfo per row, and attaches listeners. The two booking buttons start
 * HotelReserveActivity for result through the hosting HotelDetailActivity. The row opens a room
 * detail dialog, and the over-standard badge opens a notice that calls back the constructor's
 * onClickListener. Rows are recycled, so most branches set visibility, text, colour and enabled
 * state explicitly.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.hotel.HotelDetailActivity
import com.dalmeren.businesstravel.activity.hotel.HotelReserveActivity
import com.dalmeren.businesstravel.config.AppConfig
import com.dalmeren.businesstravel.fragment.hotel.HotelOverproofFragment
import com.dalmeren.businesstravel.fragment.hotel.HotelRoomDetailDialogFragment
import com.dalmeren.businesstravel.hotel.bean.HotelRoomDescInfo
import com.dalmeren.businesstravel.hotel.bean.HotelRoomDialogShowInfo
import com.dalmeren.businesstravel.hotel.bean.HotelRoomInfo
import com.dalmeren.businesstravel.hotel.bean.ParameterInfo
import com.dalmeren.businesstravel.hotel.bean.RatePlanInfo
import com.dalmeren.businesstravel.utils.PopupWindowUtils
import com.dalmeren.businesstravel.utils.PreferenceUtils
import com.dalmeren.businesstravel.utils.UserConfigUtils

/**
 * mHotelDescList is only forwarded to the detail dialog, and onClickListener defaults to a no-op.
 * Several listeners cast mContext to HotelDetailActivity, so mContext must be that activity or
 * those clicks throw ClassCastException.
 */
class HotelRoomInRoomAdapter(
    var data: ArrayList<RatePlanInfo>,
    private val hotelRoomInfo: HotelRoomInfo,
    private val mHotelDescList : ArrayList<HotelRoomDescInfo>? = ArrayList(),
    private val onClickListener: () -> Unit = {}
) :
    BaseQuickAdapter<RatePlanInfo, BaseViewHolder>(
        R.layout.hotel_item_room_unfold_layout,
        data,
    ) {
    // Read once when the adapter is built, so a later change to the hotel_travel preference is not
    // seen by this adapter; when true, both booking listeners skip the approval-form check.
    val isPersonal = PreferenceUtils.getString("hotel_travel","0") == "1"

    // Shared by all rows and overwritten on every bind, so it only holds the flag of the row most
    // recently bound.
    var windowFlag: String = ""
    // Everything inside the null check needs a non-null item; the tail uses safe calls, so a null
    // item hides the agreement-price, supplier, late-checkout, breakfast and hourly views.
    override fun convert(helper: BaseViewHolder, item: RatePlanInfo?) {

        if (item != null) {
            // A non-blank room-level flag always wins; only a null or blank room flag lets the
            // plan's window_flag through, and a null plan flag becomes "", which maps to the blank
            // label.
            windowFlag =
                if (hotelRoomInfo.windowFlag.isNullOrBlank()){
                    item.window_flag ?: ""
                } else
                    hotelRoomInfo.windowFlag ?: ""
            //是否显示
            if (item.show) {
                // A GONE row is still in data and still bound; only its view is hidden.
                helper.itemView.visibility = View.VISIBLE
            } else {
                helper.itemView.visibility = View.GONE
            }
            //房价盒子名
            helper.itemView.findViewById<TextView>(R.id.room_type)?.text = item.rate_plan_name
            //房间说明
            helper.itemView.findViewById<TextView>(R.id.room_explain)?.text =
                (item.breakfast_desc?.plus("  ") ?: "") + (item.bed_type ?: "") + "  " + (if(item.max_live_num.isNullOrBlank()) hotelRoomInfo.maxLiveNumber else item.max_live_num)  + "人可住 " +
                        if (UserConfigUtils.isMeiTuan()){
                            // Example: breakfast_desc "B", bed_type "K", blank max_live_num with
                            // maxLiveNumber 2 give "B  K  2人可住 " followed by the window label; a
                            // null breakfast_desc drops both its text and its two spaces. The two
                            // branches read the same codes in opposite ways: here 0 means a window
                            // and 2 none, while the other branch treats 0 as none and 2 as a
                            // window and also knows codes 4 to 7.
                            when(windowFlag){
                                "0" -> " 有窗  "
                                "1" -> " 部分有窗  "
                                "2" -> " 无窗  "
                                else -> "  "
                            }
                        }else{
                            when(windowFlag){
                                "0" -> "  无窗  "
                                "1" -> "  部分有窗  "
                                "2" -> "  有窗  "
                                "4" -> "  内窗  "
                                "5" -> "  天窗  "
                                "6" -> "  封闭窗  "
                                "7" -> "  飘窗  "
                                else -> "  "
                            }
                        }
            //退订规则
            helper.itemView.findViewById<TextView>(R.id.time_cancel)?.text =
                when(item.change_type){
                    "0" ->  {
                        // Codes 0 and 2 share the limited-time label; for a code other than 0, 1
                        // or 2 the label is blank and room_free_cancel keeps whatever visibility
                        // the recycled view last had.
                        helper.itemView.findViewById<TextView>(R.id.room_free_cancel)?.visibility = View.VISIBLE
                        "限时取消"
                    }
                    "1" -> {
                        helper.itemView.findViewById<TextView>(R.id.room_free_cancel)?.visibility = View.GONE
                        "不可取消"
                    }
                    "2" -> {
                        helper.itemView.findViewById<TextView>(R.id.room_free_cancel)?.visibility = View.VISIBLE
                        "限时取消"
                    }
                    else -> {""}
                }

            //即时确认
            helper.itemView.findViewById<TextView>(R.id.sure)?.text =
                when(item.confirm_type)
                {
                    "0" -> "不支持即时确认"
                    "1" -> "即时确认"
                    else -> ""
                }
            // Text is set for every confirm_type, but code 0 hides the view; a null or unknown
            // type leaves an empty but visible view.
            if (item.confirm_type=="0"){
                helper.itemView.findViewById<TextView>(R.id.sure)?.visibility = View.GONE
            }else{
                helper.itemView.findViewById<TextView>(R.id.sure)?.visibility = View.VISIBLE
            }
            //发票
            helper.itemView.findViewById<TextView>(R.id.invoice).text =
                if (item.invoice_mode == "2") {
                    // These lookups are not null-safe, so the layout must contain an invoice
                    // TextView; only invoice_mode 2 shows the front-desk invoice tag.
                    helper.itemView.findViewById<TextView>(R.id.invoice).visibility = View.VISIBLE
                    "前台开票"
                } else {
                    helper.itemView.findViewById<TextView>(R.id.invoice).visibility = View.GONE
                    ""
                }
            //取消规则
            helper.itemView.findViewById<TextView>(R.id.room_free_cancel)?.text = item.change_rule
            //价格
            helper.itemView.findViewById<TextView>(R.id.room_price)?.text = "¥" + item.average_price
            //预定参数
            val parameterInfo = ParameterInfo(
                hotel_id = hotelRoomInfo.hotel_id,
                hotel_uuid = hotelRoomInfo.hotel_uuid,
                rate_plan_id = item.rate_plan_id,
                room_type_id = item.room_type_id,
                room_uuid = hotelRoomInfo.room_uuid,
                hotel_address = hotelRoomInfo.hotelAddress,
                hotel_name = hotelRoomInfo.hotelName,
                rate_plan_name = item.rate_plan_name,
                rate_plan_uuid = item.rate_plan_uuid,
                hotel_phone = hotelRoomInfo.hotelPhone,
                latitude_longitude = hotelRoomInfo.hotelLAndL,
                city_id = hotelRoomInfo.cityId
            )
            //预定
            helper.itemView.findViewById<TextView>(R.id.hotel_book)?.setOnClickListener {

                //判断是否有审批单
                if (("1" == AppConfig.EXAMINE_SHOW) && ("1" == AppConfig.USER_EXAMINE) && ("1" == AppConfig.RESERVATION_AUTHORITY) && !isPersonal) {
                    // Reached only when all three AppConfig flags are "1" and the user is not on
                    // personal travel. Booking is refused only for an empty id; a null
                    // hotelExamineId passes and is sent on as a null extra.
                    if (hotelRoomInfo.hotelExamineId?.isEmpty() == true) {
                        // Past this gate, max_number comes from a non-blank max_live_num via
                        // toInt, which throws NumberFormatException for a non-numeric value, and
                        // otherwise from the room's maxLiveNumber.
                        PopupWindowUtils.showMessageDialog(
                            mContext,
                            helper.itemView,
                            "温馨提示",
                            "根据您公司的规定，没有选择审批单，仅能查看不能预订。"
                        )
                        return@setOnClickListener
                    }
                }
                (mContext as HotelDetailActivity).startActivityForResult(
                    Intent(
                        mContext,
                        HotelReserveActivity::class.java
                    )
                        .putExtra("parameter", parameterInfo)
                        .putExtra("reserve_room_message", item)
                        .putExtra("hotel_examine_id", hotelRoomInfo.hotelExamineId)
                        .putExtra(
                            "max_number",
                            if (item.max_live_num.isNullOrBlank()) hotelRoomInfo.maxLiveNumber else item.max_live_num.toInt()
                        )
                        .putExtra("member",hotelRoomInfo.memberBean)
                        .putExtra("member_list",hotelRoomInfo.memberListBean),
                    102
                )
            }
            //预定
            helper.itemView.findViewById<TextView>(R.id.hotel_pay)?.setOnClickListener {
                //判断是否有审批单
                if (("1" == AppConfig.EXAMINE_SHOW) && ("1" == AppConfig.USER_EXAMINE) && ("1" == AppConfig.RESERVATION_AUTHORITY) && !isPersonal) {
                    // The same gate and the same intent as the hotel_book listener, with request
                    // code 102 and identical extras, so both buttons lead to the same reservation
                    // screen; parameterInfo, built once per bind, is shared by both listeners and
                    // the row dialog.
                    if (hotelRoomInfo.hotelExamineId?.isEmpty() == true) {
                        PopupWindowUtils.showMessageDialog(
                            mContext,
                            helper.itemView,
                            "温馨提示",
                            "根据您公司的规定，没有选择审批单，仅能查看不能预订。"
                        )
                        return@setOnClickListener
                    }
                }
                (mContext as HotelDetailActivity).startActivityForResult(
                    Intent(
                        mContext,
                        HotelReserveActivity::class.java
                    )
                        .putExtra("parameter", parameterInfo)
                        .putExtra("reserve_room_message", item)
                        .putExtra("hotel_examine_id", hotelRoomInfo.hotelExamineId)
                        .putExtra(
                            "max_number",
                            if (item.max_live_num.isNullOrBlank()) hotelRoomInfo.maxLiveNumber else item.max_live_num.toInt()
                        )
                        .putExtra("member",hotelRoomInfo.memberBean)
                        .putExtra("member_list",hotelRoomInfo.memberListBean),
                    102
                )
            }
            //order item点击事件
            helper.itemView.setOnClickListener {
                // Null room strings become empty strings, and this plan is passed as info.
                // windowText reads only the room-level windowFlag, not the resolved field, so a
                // plan-only window_flag does not appear in the dialog; roomExplain prefers a
                // non-blank room_type_desc.
                val orderItemInfo = HotelRoomDialogShowInfo(
                    floor = hotelRoomInfo.floor ?: "",
                    area = hotelRoomInfo.area ?: "",
                    type = "0",
                    hotelExamineId = hotelRoomInfo.hotelExamineId ?: "",
                    memberBean = hotelRoomInfo.memberBean,
                    memberListBean = hotelRoomInfo.memberListBean,
                    roomType = item.bed_type ?: "",
                    maxLiveNum = if (item.max_live_num.isNullOrBlank()) hotelRoomInfo.maxLiveNumber else item.max_live_num.toInt(),
                    roomName = item.rate_plan_name ?: "",
                    windowText = if (UserConfigUtils.isMeiTuan()){
                        when(hotelRoomInfo.windowFlag){
                            "0" -> " 有窗  "
                            "1" -> " 部分有窗  "
                            "2" -> " 无窗  "
                            else -> " 暂无  "
                        }
                    }else{
                        // A null flag becomes "" and falls to else, which yields an empty label
                        // here but " 暂无  " in the first branch.
                        when(hotelRoomInfo.windowFlag?:""){
                            "0" -> " ｜ 无窗  "
                            "1" -> " ｜ 部分有窗  "
                            "2" -> " ｜ 有窗  "
                            "4" -> " ｜ 内窗  "
                            "5" -> " ｜ 天窗  "
                            "6" -> " ｜ 封闭窗  "
                            "7" -> " ｜ 飘窗  "
                            else -> ""
                        }
                    },
                    changeType = item.change_type ?: "",
                    mParameterInfo = parameterInfo,
                    internetWay = hotelRoomInfo.internetWay ?: "",
                    extraBed = hotelRoomInfo.extraBed ?: "",
                    roomExplain = if (item.room_type_desc.isNullOrBlank())  hotelRoomInfo.roomExplain  ?: "" else item.room_type_desc,
                    hotelRoomFacilities = hotelRoomInfo.hotelRoomFacilities,
                    images = hotelRoomInfo.images,
                    info = item
                )
                // Shown under the tag "dialog" with an empty callback; mHotelDescList and
                // sale_room_prop are passed through as given.
                HotelRoomDetailDialogFragment.newInstance(
                    orderItemInfo, mHotelDescList,item.sale_room_prop
                ) {
                }.show(
                    (mContext as HotelDetailActivity).supportFragmentManager, "dialog"
                )
            }

            // States are checked in order: status 0 is full and shows 满, otherwise allow_booking 0
            // shows 订 greyed out, and anything else enables both buttons in orange. Every state
            // sets the book text, both backgrounds, the price and pay colours and both enabled
            // flags, so a recycled row does not keep the previous plan's state. Disabled buttons
            // do not run their click listeners on tap, so unbookable plans never reach the gate
            // above.
            if (item.status == "0") {
                helper.itemView.findViewById<TextView>(R.id.hotel_book)?.text = "满"
                helper.itemView.findViewById<TextView>(R.id.hotel_book)
                    ?.setBackgroundResource(R.drawable.bg_b9b8b8_4_top_shape)
                helper.itemView.findViewById<TextView>(R.id.room_price)
                    ?.setTextColor(ContextCompat.getColor(mContext, R.color.color_b9b8b8))

                helper.itemView.findViewById<TextView>(R.id.hotel_pay)
                    ?.setBackgroundResource(R.drawable.bg_white_4_b9b8b8_1_shape)
                helper.itemView.findViewById<TextView>(R.id.hotel_pay)
                    ?.setTextColor(ContextCompat.getColor(mContext, R.color.color_b9b8b8))
                helper.itemView.findViewById<TextView>(R.id.hotel_book)
                    ?.isClickable = false
                helper.itemView.findViewById<TextView>(R.id.hotel_book)
                    ?.isEnabled = false
                helper.itemView.findViewById<TextView>(R.id.hotel_pay)
                    ?.isClickable =  false
                helper.itemView.findViewById<TextView>(R.id.hotel_pay)
                    ?.isEnabled =  false

            } else {
                if (item.allow_booking == "0") {
                    helper.itemView.findViewById<TextView>(R.id.hotel_book)?.text = "订"
                    helper.itemView.findViewById<TextView>(R.id.hotel_book)
                        ?.setBackgroundResource(R.drawable.bg_b9b8b8_4_top_shape)
                    helper.itemView.findViewById<TextView>(R.id.room_price)
                        ?.setTextColor(ContextCompat.getColor(mContext, R.color.color_b9b8b8))

                    helper.itemView.findViewById<TextView>(R.id.hotel_pay)
                        ?.setBackgroundResource(R.drawable.bg_white_4_b9b8b8_1_shape)
                    helper.itemView.findViewById<TextView>(R.id.hotel_pay)
                        ?.setTextColor(ContextCompat.getColor(mContext, R.color.color_b9b8b8))
                    helper.itemView.findViewById<TextView>(R.id.hotel_book)
                        ?.isClickable = false
                    helper.itemView.findViewById<TextView>(R.id.hotel_book)
                        ?.isEnabled = false
                    helper.itemView.findViewById<TextView>(R.id.hotel_pay)
                        ?.isClickable =  false
                    helper.itemView.findViewById<TextView>(R.id.hotel_pay)
                        ?.isEnabled =  false
                } else {
                    // Clickable and enabled are set back to true because the recycled view may
                    // come from a disabled row.
                    helper.itemView.findViewById<TextView>(R.id.hotel_book)?.text = "订"
                    helper.itemView.findViewById<TextView>(R.id.hotel_book)
                        ?.setBackgroundResource(R.drawable.bg_fc7436_4_top_shape)
                    helper.itemView.findViewById<TextView>(R.id.room_price)
                        ?.setTextColor(ContextCompat.getColor(mContext, R.color.color_fe5b59))

                    helper.itemView.findViewById<TextView>(R.id.hotel_pay)
                        ?.setBackgroundResource(R.drawable.bg_white_4_fc7436_1_shape)
                    helper.itemView.findViewById<TextView>(R.id.hotel_pay)
                        ?.setTextColor(ContextCompat.getColor(mContext, R.color.color_fc7436))
                    helper.itemView.findViewById<TextView>(R.id.hotel_book)
                        ?.isClickable = true
                    helper.itemView.findViewById<TextView>(R.id.hotel_book)
                        ?.isEnabled = true
                    helper.itemView.findViewById<TextView>(R.id.hotel_pay)
                        ?.isClickable =  true
                    helper.itemView.findViewById<TextView>(R.id.hotel_pay)
                        ?.isEnabled =  true
                }
            }

            //超标
            helper.itemView.findViewById<TextView>(R.id.overproof)?.visibility =
                if (item.is_violation == "0") View.VISIBLE else View.GONE
            //超标点击事件
            helper.itemView.findViewById<TextView>(R.id.overproof)?.setOnClickListener {
                // The badge shows for is_violation 0, not 1. The notice's callback forwards to the
                // constructor's onClickListener, which does nothing by default.
                HotelOverproofFragment.newInstance(item.violation_msg ?: "") {
                    onClickListener()
                }
                    .show(
                        (mContext as HotelDetailActivity).supportFragmentManager,
                        "over"
                    )
            }
        }
        //如果是协议价
        if (item?.pact == "1") {
            // A null supplier leaves agreement_price visible with empty text.
            helper.itemView.findViewById<TextView>(R.id.is_select)?.visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.agreement_price)?.visibility =
                View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.agreement_price).text =
                item.supplier ?: ""
        } else {
            // Made visible first, but the supplier check below decides: a non-blank supplier is
            // shown in is_select, and anything else hides it.
            helper.itemView.findViewById<TextView>(R.id.is_select)?.visibility =
                View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.agreement_price)?.visibility =
                View.GONE
            if (item?.supplier?.isNotBlank() == true) {
                helper.itemView.findViewById<TextView>(R.id.is_select)?.visibility =
                    View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.is_select)?.text =
                    item.supplier
            } else {
                helper.itemView.findViewById<TextView>(R.id.is_select)?.visibility =
                    View.GONE
            }
        }

        //延迟离店
        if (!item?.check_out_late_desc.isNullOrEmpty()) {
            // These lookups are not null-safe, so the layout must contain is_out_time_out,
            // give_breakfast and hour_room, or binding throws NullPointerException.
            helper.itemView.findViewById<TextView>(R.id.is_out_time_out).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.is_out_time_out).text =
                item?.check_out_late_desc
        } else {
            helper.itemView.findViewById<TextView>(R.id.is_out_time_out).visibility = View.GONE
        }

        //早餐
        if (!item?.give_breakfast_desc.isNullOrEmpty()) {
            // A tag shows whenever its text is non-empty, so a single space still shows it.
            helper.itemView.findViewById<TextView>(R.id.give_breakfast).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.give_breakfast).text =
                item?.give_breakfast_desc
        } else {
            helper.itemView.findViewById<TextView>(R.id.give_breakfast).visibility = View.GONE
        }
        //是否有钟点房
        if (item?.hourly_flag == "1") {
            // Only hourly_flag "1" shows the hourly-room badge; null and any other value hide it.
            helper.itemView.findViewById<TextView>(R.id.hour_room).visibility = View.VISIBLE
        } else {
            helper.itemView.findViewById<TextView>(R.id.hour_room).visibility = View.GONE
        }
    }
}
