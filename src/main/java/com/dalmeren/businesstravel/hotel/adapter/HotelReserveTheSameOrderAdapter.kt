/*
 * Lists ScheduledOrderInfo entries with hotel name, message text, night count and guest name, and
 * opens HotelOrderDetailsActivity for an order when its look_detail view is tapped.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.content.Intent
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.hotel.order.HotelOrderDetailsActivity
import com.dalmeren.businesstravel.hotel.bean.ScheduledOrderInfo

class HotelReserveTheSameOrderAdapter(data: MutableList<ScheduledOrderInfo>) : BaseQuickAdapter<ScheduledOrderInfo, BaseViewHolder>(R.layout.hotel_item_reserve_the_same_layout, data) {
    override fun convert(helper: BaseViewHolder, item: ScheduledOrderInfo?) {
        helper.itemView.findViewById<TextView>(R.id.hotel_name).text =
            item?.hotel_name
        helper.itemView.findViewById<TextView>(R.id.desc).text =
            item?.msg_context
        helper.itemView.findViewById<TextView>(R.id.sum).text =
            item?.night_count
        helper.itemView.findViewById<TextView>(R.id.order_person).text =
            item?.customer_name

	    // The listener captures this binding's item, so the hotel_order_id extra carries that
	    // row's order_id; a recycled view gets a new listener on its next bind.
	    helper.itemView.findViewById<TextView>(R.id.look_detail).setOnClickListener {
            mContext.startActivity(Intent(mContext, HotelOrderDetailsActivity::class.java)
                .putExtra("hotel_order_id", item?.order_id))
	    }
    }
}
