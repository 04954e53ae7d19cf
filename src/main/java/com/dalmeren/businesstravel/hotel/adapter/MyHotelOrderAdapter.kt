/*
 * Binds hotel order records into list rows. Each row shows booking time, hotel, stay dates, room
 * summary, price and guests. The order_status string then decides whether the two action buttons
 * (cancel_order and pay_go) are shown, what they say, and which constructor callback each one
 * fires. Tapping the row opens HotelOrderDetailsActivity directly, while every button action is
 * passed back to the caller through the lambdas. Rows are recycled, so each status branch sets the
 * visibility of both buttons explicitly, so that no state carries over from a previous order.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.hotel.order.HotelOrderDetailsActivity
import com.dalmeren.businesstravel.hotel.bean.HotelOrderInfo
import com.dalmeren.businesstravel.hotel.utils.ExtendClass.Companion.timeDate

/**
 * The callbacks mostly receive the order id. onDelete also gets the adapter position, onGoOrder
 * gets hotel id, status and check-out date, and onGoToExamine gets apply_id and handle_id.
 */
class MyHotelOrderAdapter(var data: ArrayList<HotelOrderInfo>,val onCancel:(String)->Unit ,val onSubmit:(String)->Unit,val onGoPay:(String)->Unit,val onDelete:(String,Int)->Unit,
                          val onGoOrder:(String,String,String)->Unit,val onUnsubscribe:(String)->Unit,val onGoToExamine:(String,String)->Unit):
    BaseQuickAdapter<HotelOrderInfo, BaseViewHolder>(R.layout.hotel_item_my_order_layout, data) {

    /**
     * item is nullable, so fields are read with ?. and most fall back to an empty string before
     * being formatted or passed to a callback.
     */
    override fun convert(helper: BaseViewHolder, item: HotelOrderInfo?) {

        helper.itemView.findViewById<TextView>(R.id.order_time)?.apply {
            // A missing order_time is passed to timeDate as an empty string rather than null.
            text="预订时间："+"${timeDate(item?.order_time?:"","yyyy-MM-dd HH:mm:ss")}"
        }
        helper.itemView.findViewById<TextView>(R.id.hotel_name)?.apply {
            text= item?.hotel_name
        }
        // Stay dates without the year; empty when the check-in date is missing
        helper.itemView.findViewById<TextView>(R.id.hotel_explain)?.apply {
            // substring(5) drops the first five characters of the "yyyy年MM月dd日" result, which are
            // the four-digit year plus 年, leaving "MM月dd日". A full row reads like "MM月dd日入住,
            // MM月dd日离店，共3晚". If only check-out is missing, its date is left out but "离店" and the
            // night count are still appended.
            text= if (timeDate(item?.live_in_date?:"","yyyy年MM月dd日").isNullOrEmpty()){""}else{ "${
            timeDate(item?.live_in_date?:"","yyyy年MM月dd日")?.substring(5)}入住, ${
        if (timeDate(item?.live_out_date?:"","yyyy年MM月dd日").isNullOrEmpty()){""}else{
            timeDate(item?.live_out_date?:"","yyyy年MM月dd日")?.substring(5)}}离店"+
                "，共${item?.night_count}晚"}
        }
        helper.itemView.findViewById<TextView>(R.id.hotel_room)?.apply {
            // With room type 大床房, room_num 2 and night_count 3, this gives "大床房*2间*3晚". The "*"
            // after the type is added only when room_type_name is non-null.
            text= "${item?.room_type_name?.plus("*") }${item?.room_num}间*${item?.night_count}晚"
        }
        helper.itemView.findViewById<TextView>(R.id.price)?.apply {
            text= "¥${item?.order_price?:""}"
        }
        helper.itemView.findViewById<TextView>(R.id.people)?.apply {
            text= "入住人：${item?.live_person_names?:""}"
        }
        helper.itemView.setOnClickListener {
            // Passes the order id to the detail screen under the "hotel_order_id" extra.
            mContext.startActivity(Intent(mContext,HotelOrderDetailsActivity::class.java).putExtra("hotel_order_id",item?.order_id))
        }
        // Chooses the buttons from the order's status. Codes not listed here, including "10", fall
        // to else and hide both buttons.
        when(item?.order_status){
            "00"->{
                helper.itemView.findViewById<TextView>(R.id.cancel_order)?.visibility= View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.pay_go)?.visibility= View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.cancel_order)?.text="取消订单"
                helper.itemView.findViewById<TextView>(R.id.pay_go)?.text="立即送审"
                helper.itemView.findViewById<TextView>(R.id.cancel_order)?.setOnClickListener {
                    onCancel(item?.order_id?:"")
                }
                helper.itemView.findViewById<TextView>(R.id.pay_go)?.setOnClickListener {
                  onSubmit(item?.order_id?:"")
                }
            }
            "01"->{
                helper.itemView.findViewById<TextView>(R.id.cancel_order)?.visibility= View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.pay_go)?.visibility= View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.cancel_order)?.text="取消订单"
                helper.itemView.findViewById<TextView>(R.id.pay_go)?.text="立即支付"
                helper.itemView.findViewById<TextView>(R.id.cancel_order)?.setOnClickListener {
                    onCancel(item?.order_id?:"")
                }
                helper.itemView.findViewById<TextView>(R.id.pay_go)?.setOnClickListener {
                   onGoPay(item?.order_id?:"")
                }
            }
            "02"->{
                helper.itemView.findViewById<TextView>(R.id.cancel_order)?.visibility= View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.pay_go)?.visibility= View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.cancel_order)?.text="删除订单"
                helper.itemView.findViewById<TextView>(R.id.pay_go)?.text="再次预订"
                helper.itemView.findViewById<TextView>(R.id.cancel_order)?.setOnClickListener {
                    onDelete(item?.order_id?:"",helper.bindingAdapterPosition)
                }
                helper.itemView.findViewById<TextView>(R.id.pay_go)?.setOnClickListener {
                    onGoOrder(item?.hotel_id?:"",item?.order_status?:"",item?.live_out_date?:"")
                 }
            }
            "03","07","12","-1"->{
                helper.itemView.findViewById<TextView>(R.id.cancel_order)?.visibility= View.GONE
                helper.itemView.findViewById<TextView>(R.id.pay_go)?.visibility= View.GONE
            }
            "04","08"->{
                helper.itemView.findViewById<TextView>(R.id.cancel_order)?.visibility= View.GONE
                helper.itemView.findViewById<TextView>(R.id.pay_go)?.visibility= View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.pay_go)?.text="再次预订"
                helper.itemView.findViewById<TextView>(R.id.pay_go)?.setOnClickListener {
                    onGoOrder(item?.hotel_id?:"",item?.order_status?:"",item?.live_out_date?:"")
                }
            }
            "0"->{
                helper.itemView.findViewById<TextView>(R.id.cancel_order)?.visibility= View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.pay_go)?.visibility= View.GONE
                helper.itemView.findViewById<TextView>(R.id.cancel_order)?.text="取消订单"
                helper.itemView.findViewById<TextView>(R.id.cancel_order)?.setOnClickListener {
                    onCancel(item?.order_id?:"")
                }
            }
            "05","06"->{
                helper.itemView.findViewById<TextView>(R.id.cancel_order)?.visibility= View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.pay_go)?.visibility= View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.cancel_order)?.text="退订"
                helper.itemView.findViewById<TextView>(R.id.pay_go)?.text="续订"
                helper.itemView.findViewById<TextView>(R.id.cancel_order)?.setOnClickListener {
                    onUnsubscribe(item?.order_id?:"")
                }
                helper.itemView.findViewById<TextView>(R.id.pay_go)?.setOnClickListener {
                    onGoOrder(item?.hotel_id?:"",item?.order_status?:"",item?.live_out_date?:"")
                }
            }
            "09","13","15"->{
                helper.itemView.findViewById<TextView>(R.id.cancel_order)?.visibility= View.GONE
                helper.itemView.findViewById<TextView>(R.id.pay_go)?.visibility= View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.pay_go)?.text="再次预订"
                helper.itemView.findViewById<TextView>(R.id.pay_go)?.setOnClickListener {
                    onGoOrder(item?.hotel_id?:"",item?.order_status?:"",item?.live_out_date?:"")
                  }
            }
            "11","14","16"->{
                // Unsubscribe is hidden only when timeDate, with its default pattern, gives the
                // same text for the current time (passed as its millisecond string) and for
                // live_out_date.
                if (timeDate(System.currentTimeMillis().toString())==timeDate(item?.live_out_date?:"")){
                    helper.itemView.findViewById<TextView>(R.id.cancel_order)?.visibility= View.GONE
                }else{
                    helper.itemView.findViewById<TextView>(R.id.cancel_order)?.visibility= View.VISIBLE
                }
                helper.itemView.findViewById<TextView>(R.id.pay_go)?.visibility= View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.cancel_order)?.text="退订"
                helper.itemView.findViewById<TextView>(R.id.pay_go)?.text="续订"
                helper.itemView.findViewById<TextView>(R.id.cancel_order)?.setOnClickListener {
                    onUnsubscribe(item?.order_id?:"")
                }
                helper.itemView.findViewById<TextView>(R.id.pay_go)?.setOnClickListener {
                    onGoOrder(item?.hotel_id?:"",item?.order_status?:"",item?.live_out_date?:"")
                }
            }
            else->{
                helper.itemView.findViewById<TextView>(R.id.cancel_order)?.visibility= View.GONE
                helper.itemView.findViewById<TextView>(R.id.pay_go)?.visibility= View.GONE
            }
        }
        // Maps each code to its label. An unknown code shows an empty label.
        helper.itemView.findViewById<TextView>(R.id.order_status)?.apply {
            text=when(item?.order_status){
                "00"->"待送审"
                "01"->"待支付"
                "02"->"已取消"
                "03"->"待确认"
                "04"->"预订失败"
                "05"->"待入住"
                "06"->"部分待入住"
                "07"->"退房中"
                "08"->"已退订"
                "09"->"已完成"
                "10"->"已删除"
                "11"->"已入住"
                "12"->"部分退房中"
                "13"->"待退款"
                "14"->"部分已退款"
                "15"->"已退款"
                "16"->"部分待退款"
                "0"->"审批中"
                "-1"->"被驳回"
                else -> ""
            }
        }
        // Codes listed in the first group show color_e65733, and "02" is greyed out. In the else
        // branch, "03" gets color_ef6e33 and every other code, including null, gets color_208cff.
        helper.itemView.findViewById<TextView>(R.id.order_status)?.setTextColor(ContextCompat.getColor(mContext,when(item?.order_status){
            "-1","00","04","07","08","12","13","15"->R.color.color_e65733
            "02"->R.color.color_C9C8C8
            "0","06"->R.color.color_fe8f00
            else ->if (item?.order_status=="03"){R.color.color_ef6e33}else{R.color.color_208cff}
        }))
        // Only "1" is labelled 因私. Any other value, including null, shows 因公.
        helper.itemView.findViewById<TextView>(R.id.order_type).text=if ("1"==item?.bissiness_type){"因私"}else{"因公"}
        // The background keys on "0" instead of "1", so a null or unexpected type shows 因公 on the
        // bg_fe8f00 background.
        helper.itemView.findViewById<TextView>(R.id.order_type).setBackgroundResource(if ("0"==item?.bissiness_type){
            R.drawable.bg_208cff_2_shape
        }else { R.drawable.bg_fe8f00_2_shape })

        // The approval link is shown only when the order has a non-empty apply_id.
        if (!item?.apply_id.isNullOrEmpty()){
            helper.itemView.findViewById<TextView>(R.id.see_examine).visibility= View.VISIBLE
        }else{
            helper.itemView.findViewById<TextView>(R.id.see_examine).visibility= View.GONE
        }
        // The listener is attached even when the view is hidden. Missing ids reach onGoToExamine
        // as empty strings.
        helper.itemView.findViewById<TextView>(R.id.see_examine).setOnClickListener {
        onGoToExamine(item?.apply_id?:"",item?.handle_id?:"")
        }
    }
}
