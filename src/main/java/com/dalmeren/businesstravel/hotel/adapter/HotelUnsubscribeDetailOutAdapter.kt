/*
 * Renders one row per refunded room. Each row holds its own vertical list of refunded nights,
 * filled by passing the room's order_refund_night_list to a new HotelUnsubscribeDetailInAdapter.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.OrderRefundRoomInfo

class HotelUnsubscribeDetailOutAdapter(data: ArrayList<OrderRefundRoomInfo>) :
    BaseQuickAdapter<OrderRefundRoomInfo, BaseViewHolder>(R.layout.hotel_item_unsubscribe_out_layout,data) {
    override fun convert(helper: BaseViewHolder, item: OrderRefundRoomInfo?) {
        helper.itemView.findViewById<TextView>(R.id.room_number).text = "房间${item?.sort}"
        helper.itemView.findViewById<RecyclerView>(R.id.recycle_view).layoutManager = LinearLayoutManager(mContext)
        // A new inner adapter is attached on every bind because row views are recycled. A null
        // night list becomes an empty list, so the room shows no nights instead of the last bound
        // room's nights.
        helper.itemView.findViewById<RecyclerView>(R.id.recycle_view).adapter = HotelUnsubscribeDetailInAdapter(item?.order_refund_night_list ?: ArrayList())
    }
}
