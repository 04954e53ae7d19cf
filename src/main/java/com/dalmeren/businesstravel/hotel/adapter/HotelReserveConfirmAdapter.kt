/*
 * Lists each night of a booking on the reservation confirmation page as a date with breakfast
 * text, a price and the room count. When type is "2" the row reads start_date and total_price; any
 * other type reads date and rate_price. Dates go through ExtendClass.timeDate with the "MM月dd日"
 * month-day pattern.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.NightRateInfo
import com.dalmeren.businesstravel.hotel.utils.ExtendClass

/*
* 预定确认页每日价格与分房数adapter
* */
class HotelReserveConfirmAdapter(var data:ArrayList<NightRateInfo>,var nowRoomNum :String,val type:String) : BaseQuickAdapter<NightRateInfo, BaseViewHolder>(R.layout.hotel_item_price_reserve_night,data){

    override fun convert(helper: BaseViewHolder, item: NightRateInfo?) {
        if (type == "2") {
            helper.itemView.findViewById<TextView>(R.id.hotel_time_text)?.apply {
                text = "${ExtendClass.timeDate(item?.start_date ?: "", "MM月dd日")} ${item?.breakfast_desc}"
            }
            helper.itemView.findViewById<TextView>(R.id.price_single)?.apply {
                text = "¥${item?.total_price}"
            }
        } else {
            helper.itemView.findViewById<TextView>(R.id.hotel_time_text)?.apply {
                text =
                    "${ExtendClass.timeDate(item?.date ?: "", "MM月dd日")} ${item?.breakfast_desc}"
            }
            helper.itemView.findViewById<TextView>(R.id.price_single)?.apply {
                text = "¥${item?.rate_price}"
            }
        }
        // Every row shows the same nowRoomNum, for example "x2". Because nowRoomNum is a var, rows
        // that are already bound keep the old count until they are bound again.
        helper.itemView.findViewById<TextView>(R.id.people_num)?.apply {
            text = "x$nowRoomNum"
        }
    }
}
