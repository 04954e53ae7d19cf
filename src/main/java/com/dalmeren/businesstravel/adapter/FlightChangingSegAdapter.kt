package com.dalmeren.businesstravel.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean.PassengerListBean2.TicketListBean
import com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean.PassengerListBean2.TicketListBean.FlightInfoSegment

/**
 * The segments of one passenger's tickets, in order, for a refund or change. The first segment is
 * slot 1 and every later one slot 2; tag1/tag2 hold the slot's status text ("" when free). A tap
 * on a free segment flips its check; the callback then gets the slot and its status text.
 */
class FlightChangingSegAdapter(
    tickets: List<TicketListBean>,
    val onSegClick: (Int, String) -> Unit
) : BaseQuickAdapter<FlightInfoSegment, BaseViewHolder>(
    R.layout.item_changing_refund_seg,
    tickets.flatMap { it.flight_passenger_segment_info_list ?: listOf() }
) {
    var tag1: String = ""
    var tag2: String = ""

    override fun convert(helper: BaseViewHolder, item: FlightInfoSegment) {
        val slot = if (helper.absoluteAdapterPosition == 0) 1 else 2
        val tag = if (slot == 1) tag1 else tag2
        helper.itemView.findViewById<TextView>(R.id.seg_tv).text =
            "${item.dpt_city_name}-${item.arr_city_name}  ${item.flight_no}  ${item.dpt_time}"
        val tagTv = helper.itemView.findViewById<TextView>(R.id.tag_tv)
        tagTv.text = tag.replace("0", "")
        tagTv.visibility = if (tag.isEmpty()) View.GONE else View.VISIBLE
        helper.itemView.findViewById<ImageView>(R.id.cb)
            .setImageResource(if (item.isChecked) R.mipmap.check_true_round else R.mipmap.check_false_round)
        helper.itemView.setOnClickListener {
            if (tag.isEmpty()) {
                item.isChecked = !item.isChecked
            }
            onSegClick(slot, tag)
            notifyDataSetChanged()
        }
    }
}
