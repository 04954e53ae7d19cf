/*
 * Shows city names with one highlighted row at a stored position and reports the tapped city
 * object to the callback.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.HotelCityInfo

/**
 * A list of cities; a tap reports the city.
 */
class HotelCityAdapter(data: ArrayList<HotelCityInfo>,
    val onItemClick: (info: HotelCityInfo) -> Unit) :
    BaseQuickAdapter<HotelCityInfo, BaseViewHolder>(R.layout.hotel_item_ai_layout, data) {
    /**
     * -1 means no city is highlighted.
     */
    private var index = -1

    /**
     * A tap does not call this, so the caller decides whether the tapped city becomes highlighted.
     */
    fun setIndex(index: Int) {
        this.index = index
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: HotelCityInfo?) {
        val selected = helper.bindingAdapterPosition == index
        // Shows city_name; a null item leaves the row blank.
        helper.itemView.findViewById<TextView>(R.id.name).text = item?.city_name
        helper.itemView.findViewById<TextView>(R.id.name)
            .setTextColor(ContextCompat.getColor(mContext, if (selected) R.color.color_208cff else R.color.color_333333))
        helper.itemView.findViewById<ImageView>(R.id.image_sure).visibility = if (selected) View.VISIBLE else View.GONE
        // Taps on a row with a null item report nothing.
        helper.itemView.setOnClickListener { item?.let { onItemClick(it) } }
    }
}
