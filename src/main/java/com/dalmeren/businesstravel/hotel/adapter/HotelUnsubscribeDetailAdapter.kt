/*
 * Shows one card per refund record: completion time, a nested list of refunded rooms and optional
 * actual amount, expected amount and status text. Each optional part is hidden when its field is
 * null, empty or whitespace, and shown with its value otherwise. The rooms go to
 * HotelUnsubscribeDetailOutAdapter, which gets an empty list when order_refund_room_list is null.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.HotelUnsubscribeInfo
import com.dalmeren.businesstravel.hotel.utils.ExtendClass

class HotelUnsubscribeDetailAdapter(data: ArrayList<HotelUnsubscribeInfo>) :
    BaseQuickAdapter<HotelUnsubscribeInfo, BaseViewHolder>(R.layout.hotel_item_unsubscribe_layout, data) {

    override fun convert(helper: BaseViewHolder, item: HotelUnsubscribeInfo?) {
        // A null time passes an empty string to ExtendClass.timeDate with the pattern yyyy-MM-dd
        // HH:mm:ss, and its result follows the fixed label.
        helper.itemView.findViewById<TextView>(R.id.date).text = "退款完成时间：${ExtendClass.timeDate(item?.refund_complate_time ?: "", "yyyy-MM-dd HH:mm:ss")}"
        // A new layout manager and nested adapter are created on every bind, so a recycled card
        // only ever shows the current item's rooms.
        helper.itemView.findViewById<RecyclerView>(R.id.recycle_view).layoutManager = LinearLayoutManager(mContext)
        helper.itemView.findViewById<RecyclerView>(R.id.recycle_view).adapter = HotelUnsubscribeDetailOutAdapter(item?.order_refund_room_list ?: ArrayList())
        // isNullOrBlank hides the label and the amount together for null, "" or "  ", and both are
        // made visible again otherwise, since recycled cards keep old visibility.
        if (item?.refund_amount .isNullOrBlank()) {
            helper.itemView.findViewById<TextView>(R.id.reality_price).visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.reality_tv).visibility = View.GONE
        } else {
            helper.itemView.findViewById<TextView>(R.id.reality_price).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.reality_tv).visibility = View.VISIBLE
            // The raw string is prefixed and not reformatted, e.g. "128.00" shows as "¥128.00".
            helper.itemView.findViewById<TextView>(R.id.reality_price).text = "¥${item?.refund_amount}"
        }
        // Expected refund follows the same rule with its own label and amount views.
        if (item?.expect_refund_amount.isNullOrBlank()) {
            helper.itemView.findViewById<TextView>(R.id.unsubscribe_price).visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.predict_tv).visibility = View.GONE
        } else {
            helper.itemView.findViewById<TextView>(R.id.unsubscribe_price).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.predict_tv).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.unsubscribe_price).text = "¥${item?.expect_refund_amount}"
        }
        // The status text view is shown only when show_text holds non-blank text.
        if (item?.show_text.isNullOrBlank()) {
            helper.itemView.findViewById<TextView>(R.id.unsubscribe_ing).visibility = View.GONE
        } else {
            helper.itemView.findViewById<TextView>(R.id.unsubscribe_ing).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.unsubscribe_ing).text = item?.show_text ?: ""
        }
    }
}
