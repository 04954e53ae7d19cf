/*
 * Binds one refunded room night per row, showing its sequence number, its check-in to check-out
 * range and its refund amount. These rows sit inside the room rows of
 * HotelUnsubscribeDetailOutAdapter.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.OrderRefundNightInfo
import com.dalmeren.businesstravel.hotel.utils.ExtendClass.Companion.timeDate

class HotelUnsubscribeDetailInAdapter(data: ArrayList<OrderRefundNightInfo>) :
    BaseQuickAdapter<OrderRefundNightInfo, BaseViewHolder>(R.layout.hotel_item_unsubscribe_in_layout,data) {
    override fun convert(helper: BaseViewHolder, item: OrderRefundNightInfo?) {
        helper.itemView.findViewById<TextView>(R.id.room_night).text = "间夜${item?.sort}："
        helper.itemView.findViewById<TextView>(R.id.date).text =
            "" + (item?.check_in_time?: "").timeDate() + " - " + (item?.check_out_time?:"").timeDate()
        helper.itemView.findViewById<TextView>(R.id.price).text = "¥${item?.room_night_refund_amount}"
    }
}
