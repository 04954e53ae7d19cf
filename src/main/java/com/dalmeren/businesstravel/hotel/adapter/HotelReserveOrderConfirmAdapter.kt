/*
 * Shows one row per room on the order confirmation screen, each with a room label and a nested
 * list of that room's guests drawn by HotelReserveOrderInConfirmAdapter. getData_2 returns the
 * list given to the constructor.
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

class HotelReserveOrderConfirmAdapter(private val data: ArrayList<RoomAndPeople>) : BaseQuickAdapter<RoomAndPeople, BaseViewHolder>(R.layout.hotel_item_order_confirm_person_layout, data) {
    fun getData_2(): ArrayList<RoomAndPeople> {
        return data
    }

    override fun convert(helper: BaseViewHolder, item: RoomAndPeople?) {
        helper.itemView.findViewById<TextView>(R.id.room_number)?.text =
            "房间" + item?.order_room?.room_no + "："

        // Each bind installs a fresh layout manager and a new inner adapter on the nested
        // RecyclerView, so a recycled row never keeps the previous room's guests.
        helper.itemView.findViewById<RecyclerView>(R.id.recycle_view)?.layoutManager =
            LinearLayoutManager(mContext)
        // If hotel_customer_infos is null or not an ArrayList, the safe cast falls back to an
        // empty list and the nested list stays blank.
        val innerAdapter = HotelReserveOrderInConfirmAdapter(
            (item?.hotel_customer_infos as? ArrayList<HotelCustomer> ?: ArrayList()))
        helper.itemView.findViewById<RecyclerView>(R.id.recycle_view)?.adapter = innerAdapter
    }
}
