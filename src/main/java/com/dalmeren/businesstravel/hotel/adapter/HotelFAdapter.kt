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
 * Image-group chips on the photo screen ("全部(12)", "外观(3)"…); the chip at the set index is
 * highlighted and a tap reports its position. In "detail" mode (the room filter's invoice chips)
 * the chips whose isSelect is set are highlighted instead.
 */
class HotelFAdapter(data: ArrayList<CommonBean>, val onItemClick: (index: Int) -> Unit, private val mode: String) :
    BaseQuickAdapter<CommonBean, BaseViewHolder>(R.layout.hotel_item_room_detail_filtrate, data) {
    constructor(data: ArrayList<CommonBean>, onItemClick: (index: Int) -> Unit) : this(data, onItemClick, "")

    private var index = -1

    fun setIndex(index: Int) {
        this.index = index
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: CommonBean?) {
        val selected = if (mode == "detail") item?.isSelect == true else helper.bindingAdapterPosition == index
        helper.itemView.findViewById<TextView>(R.id.name).text = item?.name
        helper.itemView.findViewById<TextView>(R.id.name)
            .setTextColor(ContextCompat.getColor(mContext, if (selected) R.color.color_208cff else R.color.color_333333))
        helper.setBackgroundRes(R.id.context_layout, if (selected) R.drawable.bg_e5f1fd_2_208cff_1_shape else R.drawable.bg_f6_2_shape)
        helper.itemView.findViewById<ImageView>(R.id.select_image).visibility = View.GONE
        helper.itemView.setOnClickListener { onItemClick(helper.bindingAdapterPosition) }
    }
}
