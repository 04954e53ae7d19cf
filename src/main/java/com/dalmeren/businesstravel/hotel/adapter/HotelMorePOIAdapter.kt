/*
 * Left column of a two-level picker: the row at the stored position is highlighted and ticked, and
 * a tap sends that row's children to the right column.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.BaseInfo
import com.dalmeren.businesstravel.hotel.bean.POIInfo

/**
 * Left column of a two-level place picker (subway lines, station kinds); a tap reports the entries under the row, its position and type.
 */
class HotelMorePOIAdapter(data: ArrayList<POIInfo>,
    val onItemClick: (info: ArrayList<BaseInfo>, position: Int, type: String) -> Unit) :
    BaseQuickAdapter<POIInfo, BaseViewHolder>(R.layout.hotel_item_ai_layout, data) {
    /**
     * -1 means no row is highlighted.
     */
    private var index = -1

    /**
     * The caller has to set this after a tap; the click handler does not.
     */
    fun setIndex(index: Int) {
        this.index = index
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: POIInfo?) {
        // Highlight follows position, so replacing the data keeps the same slot lit until the
        // index is reset.
        val selected = helper.bindingAdapterPosition == index
        helper.itemView.findViewById<TextView>(R.id.name).text = item?.name
        helper.itemView.findViewById<TextView>(R.id.name)
            .setTextColor(ContextCompat.getColor(mContext, if (selected) R.color.color_208cff else R.color.color_333333))
        helper.itemView.findViewById<ImageView>(R.id.image_sure).visibility = if (selected) View.VISIBLE else View.GONE
        helper.itemView.setOnClickListener {
            // The children are copied into a new list, empty when the row has none, and a missing
            // type id is sent as "".
            onItemClick(ArrayList(item?.basic_datalist ?: ArrayList()), helper.bindingAdapterPosition, item?.type_id ?: "")
        }
    }
}
