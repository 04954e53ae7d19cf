/*
 * Renders a flight order's passengers as rows that can be both checked and expanded. The check and
 * expand flags are stored on the PassengerListBean2 items themselves, so they survive rebinding.
 * Tapping the name or department toggles expansion. Tapping elsewhere on the row toggles the
 * check, notifies the owner through onListItemClick and redraws the list.
 */
package com.dalmeren.businesstravel.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean.PassengerListBean2

class FlightChangingPassengerAdapter(
    mData: List<PassengerListBean2>,
    val onListItemClick: () -> Unit
) : BaseQuickAdapter<PassengerListBean2, BaseViewHolder>(R.layout.item_changing_refund_passenger, mData) {
    override fun convert(helper: BaseViewHolder, item: PassengerListBean2?) {
        helper.itemView.findViewById<TextView>(R.id.name_tv).text = item?.psg_name
        helper.itemView.findViewById<TextView>(R.id.depart_tv).text = item?.department_name
        // Maps id_type codes to a document label. For example, "01" with id_no "E123" shows
        // "护照：E123". An unknown or null type falls back to "证件：", and a null id_no appends "null".
        helper.itemView.findViewById<TextView>(R.id.id_tv).text = when (item?.id_type) {
            "00" -> "身份证："
            "01" -> "护照："
            "02" -> "军官证："
            "03" -> "回乡证："
            "04" -> "港澳通行证："
            "05" -> "台湾通行证："
            "06" -> "台胞证："
            "07" -> "海员证："
            "10" -> "士官证："
            else -> "证件："
        } + item?.id_no
        helper.itemView.findViewById<TextView>(R.id.phone_tv).text = "手机号：${item?.telephone}"
        // The cost row is hidden when the name is null or empty, but its text is still set, so the
        // hidden view can hold "成本中心：null".
        helper.itemView.findViewById<TextView>(R.id.cost_tv).visibility =
            if (item?.cost_center_name.isNullOrEmpty()) View.GONE else View.VISIBLE
        helper.itemView.findViewById<TextView>(R.id.cost_tv).text =
            "成本中心：${item?.cost_center_name}"

        // The department arrow below mirrors this flag: it points up when the row is expanded and
        // down otherwise.
        helper.itemView.findViewById<ConstraintLayout>(R.id.expand_layout).visibility = if (item?.isExpand == true) View.VISIBLE else View.GONE

        helper.itemView.findViewById<ImageView>(R.id.cb).setImageResource(if (item?.isChecked == true) R.mipmap.check_true_round else R.mipmap.check_false_round)
        helper.itemView.findViewById<TextView>(R.id.depart_tv)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(
                    mContext,
                    if (item?.isExpand == true) R.mipmap.member_arr_up else R.mipmap.member_arr_down
                ),
                null
            )
        // Both labels toggle only isExpand, with null treated as false. Because these views take
        // their own clicks, taps on them do not toggle the check.
        helper.itemView.findViewById<TextView>(R.id.name_tv).setOnClickListener {
            item?.isExpand = !(item?.isExpand?: false)
            notifyDataSetChanged()
        }
        helper.itemView.findViewById<TextView>(R.id.depart_tv).setOnClickListener {
            item?.isExpand = !(item?.isExpand?: false)
            notifyDataSetChanged()
        }
        // The check flips before the callback runs, so onListItemClick sees the new state. The
        // redraw then rebinds every row, not just this one.
        helper.itemView.setOnClickListener {
            item?.isChecked = !(item?.isChecked?: false)
            onListItemClick()
            notifyDataSetChanged()
        }
    }
}
