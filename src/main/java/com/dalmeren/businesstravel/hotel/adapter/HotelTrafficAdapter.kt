/*
 * Lists plain text lines, one string per row, in hotel_item_traffic_layout.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R

class HotelTrafficAdapter(data: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.hotel_item_traffic_layout, data) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        // A null entry shows as an empty line instead of the text "null".
        helper.itemView.findViewById<TextView>(R.id.name).text = item ?: ""

    }
}
