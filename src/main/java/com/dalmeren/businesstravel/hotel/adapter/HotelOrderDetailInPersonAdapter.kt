/*
 * Binds one hotel guest inside a room: the name, the masked phone number, the identity document
 * and, for guests who are not personal, the department and cost centre.
 * HotelOrderDetailPersonAdapter creates this as the inner list for each room. The phone and
 * document numbers pass through StringUtil with false as the second argument, and a missing phone
 * shows "暂无" (none).
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.HotelCustomer
import com.dalmeren.businesstravel.utils.StringUtil

class HotelOrderDetailInPersonAdapter(val data: ArrayList<HotelCustomer>) :
    BaseQuickAdapter<HotelCustomer, BaseViewHolder>(
        R.layout.hotel_item_order_person_in_layout, data
    ) {

    override fun convert(helper: BaseViewHolder, item: HotelCustomer?) {

        helper.itemView.findViewById<TextView>(R.id.name)?.text = item?.member_name

        helper.itemView.findViewById<TextView>(R.id.phone)
            ?.apply {
                text =
                    "手机号：${StringUtil.showPhoneNumber(item?.member_phone ?: "暂无", false)}"
            }

        // A null card_type or a blank card_no shows "其他：暂无" (other: none). A non-null card_type
        // with a null card_no skips this branch, because null?.isBlank() == true is false. The
        // chosen label is then followed by "暂无" run through showIdNumber.
        if (item?.card_type == null || item.card_no?.isBlank() == true) {
            helper.itemView.findViewById<TextView>(R.id.card_no)?.visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.card_no)?.apply {
                text = "其他：暂无"
            }
        } else {
            // "00" is shown as an ID card and "01" as a passport. Any other card_type is shown
            // as "其他".
            if (item.card_type == "00") {
                helper.itemView.findViewById<TextView>(R.id.card_no)?.visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.card_no)?.apply {
                    text = "身份证：${StringUtil.showIdNumber(item?.card_no ?: "暂无", false)}"
                }
            } else if (item.card_type == "01") {
                helper.itemView.findViewById<TextView>(R.id.card_no)?.visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.card_no)?.apply {
                    text = "护照：${StringUtil.showIdNumber(item?.card_no ?: "暂无", false)}"
                }
            } else {
                helper.itemView.findViewById<TextView>(R.id.card_no)?.visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.card_no)?.apply {
                    text = "其他：${StringUtil.showIdNumber(item?.card_no ?: "暂无", false)}"
                }
            }
        }

        // A null item or a null isPersonal counts as not personal, so both branch views are shown.
        // Visibility is set in both branches because recycled rows keep the state of the guest
        // bound before.
        if (item?.isPersonal == true) {
            helper.itemView.findViewById<TextView>(R.id.branch_text)?.visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.branch)?.visibility = View.GONE
        } else {
            helper.itemView.findViewById<TextView>(R.id.branch_text)?.visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.branch)?.visibility = View.VISIBLE

            helper.itemView.findViewById<TextView>(R.id.branch_text)
                ?.apply {
                    text = item?.department_name ?: ""
                }
            helper.itemView.findViewById<TextView>(R.id.branch)
                ?.apply {
                    // A missing cost centre name shows "暂无", while a missing department name
                    // leaves branch_text empty.
                    text = "成本中心：${item?.cost_center_name ?: "暂无"}"
                }
        }
    }
}
