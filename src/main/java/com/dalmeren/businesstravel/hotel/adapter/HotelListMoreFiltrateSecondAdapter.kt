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
 * Second column of the "more" filter (subway lines, station kinds, facility groups). The entry
 * whose name equals index is highlighted; a tap reports the entry's children (as POIInfo of the
 * entry's type), its position, name and type.
 */
class HotelListMoreFiltrateSecondAdapter(
    data: ArrayList<POIInfo>,
    val onItemClick: (info: ArrayList<POIInfo>, index: Int, name: String, type: String) -> Unit
) : BaseQuickAdapter<POIInfo, BaseViewHolder>(R.layout.hotel_item_ai_layout, data) {
    @set:JvmName("updateIndex")
    var index: String = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setIndex(index: String) {
        this.index = index
    }

    override fun convert(helper: BaseViewHolder, item: POIInfo?) {
        val selected = item?.name == index
        helper.itemView.findViewById<TextView>(R.id.name).text = item?.name
        helper.itemView.findViewById<TextView>(R.id.name)
            .setTextColor(ContextCompat.getColor(mContext, if (selected) R.color.color_208cff else R.color.color_333333))
        helper.itemView.findViewById<ImageView>(R.id.image_sure).visibility = View.GONE
        helper.itemView.setOnClickListener {
            val children = ArrayList<POIInfo>()
            item?.basic_datalist?.forEach { children.add(POIInfo(it.id, it.name, item.type_id)) }
            onItemClick(children, helper.bindingAdapterPosition, item?.name ?: "", item?.type_id ?: "")
        }
    }
}
