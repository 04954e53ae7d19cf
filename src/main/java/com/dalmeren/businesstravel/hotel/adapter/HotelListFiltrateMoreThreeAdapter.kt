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
 * Last column of the "more" filter: single places (the one named index is ticked) or, for brands
 * and facilities, entries ticked by their own isSelect. A tap reports the entry, its position,
 * name and type.
 */
class HotelListFiltrateMoreThreeAdapter(
    data: ArrayList<POIInfo>,
    val onItemClick: (info: POIInfo, index: Int, name: String, type: String) -> Unit
) : BaseQuickAdapter<POIInfo, BaseViewHolder>(R.layout.hotel_item_ai_layout, data) {
    @set:JvmName("updateIndex")
    var index: String = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    @get:JvmName("data2")
    val data_2: MutableList<POIInfo>
        get() = getData()

    fun setIndex(index: String) {
        this.index = index
    }

    fun getData_2(): MutableList<POIInfo> = getData()

    override fun convert(helper: BaseViewHolder, item: POIInfo?) {
        val selected = item != null && (item.name == index || item.isSelect == true)
        helper.itemView.findViewById<TextView>(R.id.name).text = item?.name
        helper.itemView.findViewById<TextView>(R.id.name)
            .setTextColor(ContextCompat.getColor(mContext, if (selected) R.color.color_208cff else R.color.color_333333))
        helper.itemView.findViewById<ImageView>(R.id.image_sure).visibility = if (selected) View.VISIBLE else View.GONE
        helper.itemView.setOnClickListener {
            item?.let { onItemClick(it, helper.bindingAdapterPosition, it.name ?: "", it.type_id ?: "") }
        }
    }
}
