/*
 * Shows history and hot cities as name chips, with a location icon on the located city, and
 * reports taps through onclick.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.HotelCityInfo

class HotelHistoryAndHotAdapter(
    data: ArrayList<HotelCityInfo>,
    val onclick: (HotelCityInfo?) -> Unit
) :
    BaseQuickAdapter<HotelCityInfo, BaseViewHolder>(R.layout.hotel_item_history_city_layout, data) {
    override fun convert(helper: BaseViewHolder, item: HotelCityInfo?) {
        helper.itemView.findViewById<TextView>(R.id.tv_hot_city_name).text = item?.city_name ?: ""
        helper.itemView.setOnClickListener {
            // A null name or one containing "定位中" (locating) makes this false, so a chip still
            // waiting for location cannot be picked.
            if (item?.city_name?.contains("定位中") == false) {

                onclick(item)
            }
        }
        helper.itemView.findViewById<ImageView>(R.id.locate_iv)
            .visibility = if (item?.isLocation == true) View.VISIBLE else View.GONE

    }
}
