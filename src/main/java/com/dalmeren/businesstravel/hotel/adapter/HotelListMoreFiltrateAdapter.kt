/*
 * Lists the top-level location categories of the filter, each row showing its type text. The
 * highlight is chosen by text, not position: the row whose type equals index is blue. A tap passes
 * on a copy of that category's entries with its type id and name, which feeds the next column.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.HotelLoadInfo
import com.dalmeren.businesstravel.hotel.bean.POIInfo

/**
 * First column of the "more" filter: the location categories (商圈, 地铁站, 品牌…). The category
 * whose name equals index is highlighted; a tap reports its entries, type id and name.
 */
class HotelListMoreFiltrateAdapter(
    data: ArrayList<HotelLoadInfo>,
    val onItemClick: (info: ArrayList<POIInfo>, type: String, name: String) -> Unit
) : BaseQuickAdapter<HotelLoadInfo, BaseViewHolder>(R.layout.hotel_item_ai_layout, data) {
    /**
     * The Kotlin setter would compile to setIndex(String) and clash with the function below, so it
     * gets another JVM name.
     */
    @set:JvmName("updateIndex")
    var index: String = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setIndex(index: String) {
        this.index = index
    }

    override fun convert(helper: BaseViewHolder, item: HotelLoadInfo?) {
        // Matching is on the displayed text, so two categories with the same type text would both
        // be highlighted.
        val selected = item?.type == index
        helper.itemView.findViewById<TextView>(R.id.name).text = item?.type
        helper.itemView.findViewById<TextView>(R.id.name)
            .setTextColor(ContextCompat.getColor(mContext, if (selected) R.color.color_208cff else R.color.color_333333))
        // This column never shows a tick, only the text colour.
        helper.itemView.findViewById<ImageView>(R.id.image_sure).visibility = View.GONE
        helper.itemView.setOnClickListener {
            // The entries are copied into a new list, so the receiver can change it without
            // changing the category held here; a null list becomes an empty one and null ids
            // become "".
            onItemClick(ArrayList(item?.poi_list ?: ArrayList()), item?.type_id ?: "", item?.type ?: "")
        }
    }
}
