package com.dalmeren.businesstravel.hotel.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.bean.respone.ReserveMemberResultBean.ConfirmPassengersBean
import com.dalmeren.businesstravel.utils.StringUtil

/**
 * The guests to share out among rooms. A guest's status is the room it is in ("0": none); ticking a
 * row puts the guest in this dialog's room (its room_seq) or takes it out again, then reports the
 * row. Guests in another room are shown as such and can't be ticked. Phone, cost-centre and delete
 * taps report the row; with an approval form the guests can't be removed.
 */
class HotelSelectInPersonAdapter(
    data: ArrayList<ConfirmPassengersBean>,
    val onCheck: (Int) -> Unit,
    val onDelete: (Int) -> Unit,
    val onPhone: (Int) -> Unit,
    val onCost: (Int) -> Unit,
    private val hotelExamineId: String
) : BaseQuickAdapter<ConfirmPassengersBean, BaseViewHolder>(R.layout.hotel_item_select_in_person_layout, data) {

    override fun convert(helper: BaseViewHolder, item: ConfirmPassengersBean?) {
        if (item == null) return
        val position = helper.bindingAdapterPosition
        val here = item.status == item.room_seq
        val elsewhere = item.status != "0" && !here
        helper.itemView.findViewById<ImageView>(R.id.select_iv)
            .setImageResource(if (here) R.mipmap.img_circle_select else R.mipmap.img_circle_no_select)
        helper.itemView.findViewById<TextView>(R.id.name).text =
            if (elsewhere) "${item.member_name}（已在房间${item.status}）" else item.member_name
        helper.itemView.findViewById<TextView>(R.id.card).text =
            "${item.certification_name ?: ""}  ${StringUtil.showIdNumber(item.certification_number, true)}"
        helper.itemView.findViewById<TextView>(R.id.phone_et).text =
            if (item.member_phone.isNullOrEmpty()) "手机号缺失" else StringUtil.showPhoneNumber(item.member_phone, true)
        helper.itemView.findViewById<TextView>(R.id.branch).text = if (item.cost_name.isNullOrEmpty()) "请选择成本中心" else item.cost_name
        helper.itemView.findViewById<ImageView>(R.id.remove_iv).visibility = if (hotelExamineId.isEmpty()) View.VISIBLE else View.GONE
        helper.itemView.findViewById<ImageView>(R.id.select_iv).setOnClickListener {
            if (!elsewhere) {
                item.status = if (here) "0" else item.room_seq
                onCheck(position)
                notifyDataSetChanged()
            }
        }
        helper.itemView.findViewById<TextView>(R.id.phone_et).setOnClickListener { onPhone(position) }
        helper.itemView.findViewById<TextView>(R.id.branch).setOnClickListener { onCost(position) }
        helper.itemView.findViewById<ImageView>(R.id.remove_iv).setOnClickListener { onDelete(position) }
    }
}
