/*
 * Shows POIInfo rows and ticks the one at the stored position; it sets no click listener of its
 * own, so taps reach the caller only through the adapter's item click listener.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.POIInfo

/**
 * Places of one kind (商圈, 行政区…); the row at the set index is ticked. Taps go to the item click listener.
 */
class BusinessAdapter(data: ArrayList<POIInfo>) :
    BaseQuickAdapter<POIInfo, BaseViewHolder>(R.layout.hotel_item_ai_layout, data) {
    /**
     * -1 means nothing is ticked.
     */
    private var index = -1

    /**
     * The caller has to set the index after a tap; nothing in this adapter changes it.
     */
    fun setIndex(index: Int) {
        this.index = index
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: POIInfo?) {
        // The tick follows the row's position, not its content, so reordering the data moves the
        // tick to another place.
        val selected = helper.bindingAdapterPosition == index
        helper.itemView.findViewById<TextView>(R.id.name).text = item?.name
        helper.itemView.findViewById<TextView>(R.id.name)
            .setTextColor(ContextCompat.getColor(mContext, if (selected) R.color.color_208cff else R.color.color_333333))
        helper.itemView.findViewById<ImageView>(R.id.image_sure).visibility = if (selected) View.VISIBLE else View.GONE
    }
}
