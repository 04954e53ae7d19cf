/*
 * Binds each facility kind's name and text. The fold link shows only on the final row, and only
 * when the owner asked for it. A tap on that link just calls back, so collapsing the list is the
 * owner's job.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.HotelRoomFacilities

/**
 * The facilities of a room, one kind per row ("网络：免费WiFi"); with showFold the last row offers
 * "收起", which runs onFold.
 */
class HotelRoomFacilityAdapter(
    data: ArrayList<HotelRoomFacilities>?,
    val onFold: () -> Unit,
    private val showFold: Boolean
) : BaseQuickAdapter<HotelRoomFacilities, BaseViewHolder>(R.layout.hotel_item_room_facility_layout, data) {

    override fun convert(helper: BaseViewHolder, item: HotelRoomFacilities?) {
        // A null item or null fields show as empty text rather than the word null.
        helper.itemView.findViewById<TextView>(R.id.name).text = item?.type_name ?: ""
        helper.itemView.findViewById<TextView>(R.id.value_text).text = item?.data ?: ""
        // Compared against the current list size, so after rows are added the link moves only when
        // rows are rebound; with one row, position 0 is last.
        val last = helper.bindingAdapterPosition == data.size - 1
        helper.itemView.findViewById<TextView>(R.id.fold).visibility = if (showFold && last) View.VISIBLE else View.GONE
        // The listener is set on every row, but only the visible link on the last row can be
        // tapped.
        helper.itemView.findViewById<TextView>(R.id.fold).setOnClickListener { onFold() }
    }
}
