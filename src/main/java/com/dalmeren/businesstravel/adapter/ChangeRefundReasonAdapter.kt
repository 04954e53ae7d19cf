/*
 * Lists refund or change reasons as a single-choice list in which at most one row is selected at a
 * time.
 */
package com.dalmeren.businesstravel.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.ReasonInfo

class ChangeRefundReasonAdapter(data: ArrayList<ReasonInfo>):BaseQuickAdapter<ReasonInfo, BaseViewHolder>(R.layout.item_change_refund,data) {
    /**
     * Holds the adapter position of the chosen row, or -1 while nothing has been tapped; getChoose
     * returns it unchanged.
     */
    private var choosePos: Int = -1

    override fun convert(helper: BaseViewHolder, item: ReasonInfo) {
        helper.itemView.findViewById<TextView>(R.id.name_tv).text = item.description
        helper.itemView.findViewById<TextView>(R.id.name_tv).isSelected = choosePos == helper.absoluteAdapterPosition
        helper.itemView.setOnClickListener {
            choosePos = helper.absoluteAdapterPosition
            // A full redraw is needed so that the previously selected row also rebinds and loses
            // its selected state.
            notifyDataSetChanged()
        }
    }

    fun getChoose() : Int {
        return choosePos
    }
}
