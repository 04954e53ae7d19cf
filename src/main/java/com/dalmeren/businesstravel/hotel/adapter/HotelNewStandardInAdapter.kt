/*
 * Binds one row of a season price table: a room type plus a high-season and a low-season price,
 * each shown as "未设置" (not set) when the item or price is missing or empty.
 * HotelNewStandardOutAdapter creates this adapter for each city level, and the first row it passes
 * in may be a header whose price fields hold the season labels.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.HotelPriceShowInfo
import com.dalmeren.businesstravel.hotel.utils.extractNumber
import com.jaychang.st.SimpleText

class HotelNewStandardInAdapter(data: ArrayList<HotelPriceShowInfo>) :
    BaseQuickAdapter<HotelPriceShowInfo, BaseViewHolder>(
        R.layout.hotel_item_new_standard_in_layout, data
    ) {
    override fun convert(helper: BaseViewHolder, item: HotelPriceShowInfo?) {

        helper.itemView.findViewById<TextView>(R.id.room_type).text = item?.room_type

        // A price gets the "元/间夜" suffix only when extractNumber returns a non-empty result, so
        // text without a number is shown as given. The phrases "只做提醒" and "不允许预订" are coloured
        // wherever they occur in the price text.
        helper.itemView.findViewById<TextView>(R.id.high_season_price).text = if (item == null || item?.high_season_price.isNullOrEmpty()) {
            "未设置"
        } else {
            SimpleText.from(
                if (extractNumber(item.high_season_price).isNotEmpty()) item.high_season_price + "元/间夜" else item.high_season_price
            ).all("只做提醒").textColor(R.color.color_fe8f00).all("不允许预订").textColor(R.color.color_e65733)
        }

        helper.itemView.findViewById<TextView>(R.id.low_season_price).text = if (item == null || item?.low_season_price.isNullOrEmpty()) {
            "未设置"
        } else {
            SimpleText.from(
                if (extractNumber(item.low_season_price).isNotEmpty()) item.low_season_price + "元/间夜" else item.low_season_price
            ).all("只做提醒").textColor(R.color.color_fe8f00).all("不允许预订").textColor(R.color.color_e65733)
        }

    }
}
