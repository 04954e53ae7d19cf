/*
 * Holds the ticked position itself, starting from the constructor value, and redraws the whole
 * list when setIndex moves it; rows carry no click handling of their own.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R


/**
 * A list of choices with one ticked (the given index). Taps go to the item click listener.
 */
class NewDialogAdapter(data: ArrayList<String>, selected: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.hotel_item_ai_layout, data) {
    /**
     * A value outside 0 until the list size ticks nothing.
     */
    private var index = selected

    /**
     * Every row rebinds, so the old tick is cleared as the new one appears.
     */
    fun setIndex(index: Int) {
        this.index = index
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: String?) {
        // Blue text and a visible tick mark the selected row; other rows use the dark text colour
        // and hide the tick.
        val selected = helper.bindingAdapterPosition == index
        helper.itemView.findViewById<TextView>(R.id.name).text = item
        helper.itemView.findViewById<TextView>(R.id.name)
            .setTextColor(ContextCompat.getColor(mContext, if (selected) R.color.color_208cff else R.color.color_333333))
        helper.itemView.findViewById<ImageView>(R.id.image_sure).visibility = if (selected) View.VISIBLE else View.GONE
    }
}
