/*
 * Binds one booked room: a "房间…入住人" (room … occupants) title built from order_room.room_no, plus a
 * nested vertical list of that room's guests drawn by HotelOrderDetailInPersonAdapter. The nested
 * list is rebuilt on every bind.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.HotelCustomer
import com.dalmeren.businesstravel.hotel.bean.RoomAndPeople

class HotelOrderDetailPersonAdapter(val data:ArrayList<RoomAndPeople>) : BaseQuickAdapter<RoomAndPeople, BaseViewHolder>(R.layout.hotel_item_order_person_layout,data) {

    override fun convert(helper: BaseViewHolder, item: RoomAndPeople?) {
        helper.itemView.findViewById<TextView>(R.id.room_number)?.apply {
            text = "房间${item?.order_room?.room_no}入住人"
        }

        helper.itemView.findViewById<RecyclerView>(R.id.recycle_view)?.apply {
            layoutManager = LinearLayoutManager(mContext)
        }
        // Because of the as? cast, a guest list that is not an ArrayList gives an empty list, the
        // same as a null one, and does not crash.
        val otherAdapter = HotelOrderDetailInPersonAdapter(item?.hotel_customer_infos as? ArrayList<HotelCustomer> ?: ArrayList())

        helper.itemView.findViewById<RecyclerView>(R.id.recycle_view)?.apply {
            adapter = otherAdapter
        }
    }
}
