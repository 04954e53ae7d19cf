/*
 * Uses the same layout and selection rules as the price grid, but a row's text can take two lines:
 * the level name and, when present, its explanation.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.CommonBean

/**
 * Grid of star levels (name and its grade, e.g. 四星 高档); a row is highlighted while its isSelect is set (the screen toggles it).
 */
class StartAdapter(data: ArrayList<CommonBean>) :
    BaseQuickAdapter<CommonBean, BaseViewHolder>(R.layout.hotel_item_room_detail_filtrate, data) {
    override fun convert(helper: BaseViewHolder, item: CommonBean?) {
        // Selection is read from the bean on each bind; nothing in this adapter sets isSelect.
        val selected = item?.isSelect == true
        // With an empty or null explain only the name shows; otherwise a line break separates the
        // two, e.g. 四星 then 高档.
        helper.itemView.findViewById<TextView>(R.id.name).text = if (item?.explain.isNullOrEmpty()) item?.name else "${item?.name}\n${item?.explain}"
        helper.itemView.findViewById<TextView>(R.id.name)
            .setTextColor(ContextCompat.getColor(mContext, if (selected) R.color.color_208cff else R.color.color_333333))
        helper.setBackgroundRes(R.id.context_layout, if (selected) R.drawable.bg_e5f1fd_2_208cff_1_shape else R.drawable.bg_f6_2_shape)
        helper.itemView.findViewById<ImageView>(R.id.select_image).visibility = if (selected) View.VISIBLE else View.GONE
    }
}
