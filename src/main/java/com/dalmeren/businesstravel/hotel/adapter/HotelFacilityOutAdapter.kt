/*
 * Binds each facility group to a row holding its name and a nested grid of its items, drawn by
 * HotelTrafficAdapter with lineSize columns (4 when null). A "more" link appears only on the final
 * row and only when isShowMore is true; tapping it calls gotoHotelIntroduce.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.HotelPoliciesInfo

class HotelFacilityOutAdapter(
    data: ArrayList<HotelPoliciesInfo>,
    private val lineSize: Int? = 4,
    private val isShowMore: Boolean? = false,
    val gotoHotelIntroduce: () -> Unit
) :
    BaseQuickAdapter<HotelPoliciesInfo, BaseViewHolder>(
        R.layout.hotel_item_facility_out_layout, data
    ) {
    override fun convert(helper: BaseViewHolder, item: HotelPoliciesInfo?) {
        helper.itemView.findViewById<TextView>(R.id.name).text = item?.name ?: ""
        // A fresh grid manager and inner adapter are built on every bind, so a recycled row never
        // keeps the previous group's items; a null data_list gives an empty grid.
        helper.itemView.findViewById<RecyclerView>(R.id.recycle_view_in).layoutManager =
            GridLayoutManager(mContext, lineSize ?: 4)
        helper.itemView.findViewById<RecyclerView>(R.id.recycle_view_in).adapter =
            HotelTrafficAdapter(item?.data_list ?: arrayListOf())

        //仅在最后一项显示更多
        if (isShowMore == true) {
            // With 3 groups only position 2 passes; every other row must be hidden here or a
            // recycled last row would keep showing the link.
            if (data.size - 1 == helper.bindingAdapterPosition) {
                helper.itemView.findViewById<TextView>(R.id.more_facility).visibility = View.VISIBLE
            } else {
                helper.itemView.findViewById<TextView>(R.id.more_facility).visibility = View.GONE
            }

        } else {
            helper.itemView.findViewById<TextView>(R.id.more_facility).visibility = View.GONE
        }
        helper.itemView.findViewById<TextView>(R.id.more_facility).setOnClickListener {
            gotoHotelIntroduce()
        }
    }
}
