/*
 * Shows room description pairs as a name followed by a full-width colon and its value, with a null
 * name or value shown as empty text.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.HotelRoomDescInfo

class HotelRoomDescAdapter(data: ArrayList<HotelRoomDescInfo>) : BaseQuickAdapter<HotelRoomDescInfo, BaseViewHolder>(R.layout.hotel_item_hotel_room_desc_layout, data) {
    override fun convert(helper: BaseViewHolder, item: HotelRoomDescInfo?) {
        helper.itemView.findViewById<TextView>(R.id.name).text =
            "${item?.name ?: ""}："
        helper.itemView.findViewById<TextView>(R.id.value_text).text =
            "${item?.value ?: ""}"
    }
}
