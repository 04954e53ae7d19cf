/*
 * Binds each promotion bean to a tile that shows its group company name and loads its remote image
 * through ImageUtil's big-image loader.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.HotelPromoteInfo
import com.dalmeren.businesstravel.utils.ImageUtil

class HotelHomeLowAdapter(data: List<HotelPromoteInfo>) :
    BaseQuickAdapter<HotelPromoteInfo, BaseViewHolder>(
        R.layout.hotel_item_home_low_layout,
        data
    ) {

    /**
     * Nothing here skips a null item: the name is set to null, and a null URL goes to ImageUtil,
     * which decides how to handle it.
     */
    override fun convert(helper: BaseViewHolder, item: HotelPromoteInfo?) {
        helper.itemView.findViewById<TextView>(R.id.hotel_name)?.text = item?.group_company_name
        ImageUtil.displayForBigImage(
            helper.itemView.findViewById<ImageView>(R.id.loading_image),
            item?.image_url,
            6
        )
    }
}
