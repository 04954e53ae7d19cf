/*
 * Builds each suggestion's text from its name plus, when present, its address after two spaces. It
 * then colours the first match of the typed text, looking inside the name only. The text is a span
 * string, so the colour applies to a range rather than to the whole row.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.HotelInfo

/**
 * Keyword suggestions: each name with the typed text marked in blue; a tap reports id, name and
 * type of the suggestion.
 */
class HotelSearchKeyWordAdapter(
    data: ArrayList<HotelInfo>?,
    val onItemClick: (id: String, name: String, type: String) -> Unit,
    private val searchText: String?
) : BaseQuickAdapter<HotelInfo, BaseViewHolder>(R.layout.hotel_item_ai_layout, data) {

    override fun convert(helper: BaseViewHolder, item: HotelInfo?) {
        val name = item?.name ?: ""
        // The name comes first, so offsets found in the name are also valid in the combined text.
        val shown = SpannableString(if (item?.address.isNullOrEmpty()) name else "$name  ${item?.address}")
        // Only the first occurrence is coloured: for name 如家酒店 and search 酒店, start is 2 and the
        // span covers 2 to 4. An empty or null search yields -1 and no colour.
        val start = if (searchText.isNullOrEmpty()) -1 else name.indexOf(searchText)
        if (start >= 0) {
            // start is non-negative only when searchText is non-empty, which is why the non-null
            // assertion holds here.
            shown.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_208cff)),
                start, start + searchText!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        helper.itemView.findViewById<TextView>(R.id.name).text = shown
        helper.itemView.findViewById<ImageView>(R.id.image_sure).visibility = View.GONE
        // A null id or type is reported as an empty string, and the address is never part of the
        // reported name.
        helper.itemView.setOnClickListener { onItemClick(item?.id ?: "", name, item?.type ?: "") }
    }
}
