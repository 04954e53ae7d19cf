/*
 * Binds each hotel group brand to a recommendation tile that shows a local drawable and the
 * brand's short name.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.HotelGroupBrandInfo

class HotelHomeGroupAdapter(data: List<HotelGroupBrandInfo>) :
    BaseQuickAdapter<HotelGroupBrandInfo, BaseViewHolder>(
        R.layout.hotel_item_group_recommend_layout,
        data
    ) {

    override fun convert(helper: BaseViewHolder, item: HotelGroupBrandInfo?) {
        item?.run {
            // imageId holds a drawable resource id. A null imageId falls back to 0, and a null
            // abbreviation shows an empty name.
            helper.itemView.findViewById<ImageView>(R.id.hotel_image)
                .setImageResource(imageId ?: 0)
            helper.itemView.findViewById<TextView>(R.id.hotel_name).text =
                hotel_abbreviation ?: ""
        }
    }
}
