/*
 * Lists booked rooms for a cancellation, each with a nested list of nights that can be toggled.
 * The select flags live in the night objects themselves, and every toggle calls onIsSelect so the
 * owner can read the new selection from the data.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.HotelPersonInfo

class HotelUnsubscribeAdapter(data: ArrayList<HotelPersonInfo>, var onIsSelect: () -> Unit) : BaseQuickAdapter<HotelPersonInfo, BaseViewHolder>(R.layout.hotel_item_unsubscribe_list_layout, data) {

    /**
     * setData only reassigns this field, which data_2 returns; it calls no notify method.
     */
    private var data = data
    val data_2: ArrayList<HotelPersonInfo>
        get() = data

    fun setData(data: ArrayList<HotelPersonInfo>) {
        this.data = data
    }
    override fun convert(helper: BaseViewHolder, item: HotelPersonInfo?) {
        helper.itemView.findViewById<TextView>(R.id.room_id)?.let {
            // A null room_no is concatenated as "房间null".
            it.text = "房间" + item?.room_no
        }
        helper.itemView.findViewById<TextView>(R.id.room_name)?.let {
            it.text = item?.room_customers
        }
        helper.itemView.findViewById<RecyclerView>(R.id.recycle_view)?.let {
            it.layoutManager = LinearLayoutManager(mContext)
            // The adapter is cleared first so a recycled row cannot keep showing the previous
            // room's nights.
            it.adapter = null
        }
        // When room_night_list is null, the nested list is left without an adapter.
        item?.room_night_list?.let { roomNightList ->
            helper.itemView.findViewById<RecyclerView>(R.id.recycle_view)?.let {
                // The nested adapter shares roomNightList, so flipping select changes the outer
                // item's data directly.
                it.adapter =  HotelUnsubscribeInAdapter(roomNightList) { position ->
                    roomNightList[position].select = !roomNightList[position].select
                    helper.itemView.findViewById<RecyclerView>(R.id.recycle_view)?.let {
                        if (it.adapter != null) {
                            // The whole inner list is redrawn after each toggle, not only the
                            // tapped night.
                            it.adapter?.notifyDataSetChanged()
                        }
                    }
                    // Called after the flag has changed, so the owner sees the updated selection.
                    onIsSelect()
                }
            }
        }
    }
}
