/*
 * Binds each nightly rate row of a price breakdown list: a formatted date, weekday and breakfast
 * text, a price, and the room count shown as "x" plus nowRoomNum. The type string given at
 * construction picks which NightRateInfo fields are read, so one adapter serves two shapes of rate
 * data.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.NightRateInfo
import com.dalmeren.businesstravel.hotel.utils.ExtendClass

class HotelReserveDetailAdapter(data: ArrayList<NightRateInfo>, nowRoomNum: String, val type: String) : BaseQuickAdapter<NightRateInfo, BaseViewHolder>(R.layout.hotel_item_pirce_detail, data) {
    @set:JvmName("setData")
    var data_2: ArrayList<NightRateInfo> = data
    var nowRoomNum: String = nowRoomNum

    override fun convert(helper: BaseViewHolder, item: NightRateInfo?) {
        // When type is "2" the row reads start_date, week_day and total_price; any other value
        // reads date, week_txt and rate_price.
        if(type == "2") {
            helper.itemView.findViewById<TextView>(R.id.hotel_time_text)?.text =
                ExtendClass.timeDate(
                    item?.start_date ?: "",
                    "yyyy年MM月dd日"
                ) + "  ${item?.week_day} ${item?.breakfast_desc}"

            helper.itemView.findViewById<TextView>(R.id.price_single)?.text =
                "¥${item?.total_price}"
        }else{
            helper.itemView.findViewById<TextView>(R.id.hotel_time_text)?.text =
                ExtendClass.timeDate(
                    item?.date ?: "",
                    "yyyy年MM月dd日"
                ) + "  ${item?.week_txt} ${item?.breakfast_desc}"

            helper.itemView.findViewById<TextView>(R.id.price_single)?.text =
                "¥${item?.rate_price}"
        }
        // nowRoomNum is read at bind time, so changing it shows only on rows that are bound again.
        helper.itemView.findViewById<TextView>(R.id.people_num)?.text = "x${nowRoomNum}"


    }

}
