/*
 * Shows one row per passenger on the hotel booking screen: name, department, ID line, phone and
 * cost centre, with delete, phone and cost-centre taps forwarded to the owning screen through the
 * constructor callbacks. Each callback gets the row's adapter position, so the owner must look the
 * passenger up in its own list. Two constructor values decide what is shown: a non-empty
 * hotelExamineId hides the delete controls, and isPersonal together with status decides whether
 * the cost-centre row and its star appear.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.bean.respone.ReserveMemberResultBean.ConfirmPassengersBean
import com.dalmeren.businesstravel.utils.StringUtil

/**
 * status is only read when isPersonal is false, and only "0", "1" and "2" are matched.
 */
class HotelSelectRoomShowAdapter(data: ArrayList<ConfirmPassengersBean>,
                                 val onDeleteItemClick: ((Int) -> Unit),
                                 val onOperationPhone: ((Int) -> Unit),
                                 val selectCost: ((Int) -> Unit),
                                 private val hotelExamineId: String,
                                 val status: String,
                                 val isPersonal: Boolean) :
    BaseQuickAdapter<ConfirmPassengersBean, BaseViewHolder>(R.layout.hotel_item_reserve_show_member,
        data) {

    /**
     * Every visibility and colour is set in both branches because recycled rows keep the values
     * from their previous item.
     */
    override fun convert(helper: BaseViewHolder, item: ConfirmPassengersBean?) {
        helper.itemView.findViewById<TextView>(R.id.name)?.text = item?.member_name
        helper.itemView.findViewById<TextView>(R.id.branch_section)?.text =
            item?.trip_department_name

        // The name and number are joined by a colon and two spaces, e.g. "Passport:  " followed by
        // what StringUtil.showIdNumber returns for the number.
        helper.itemView.findViewById<TextView>(R.id.card)?.text =
            "${item?.certification_name}:  ${
                StringUtil.showIdNumber(
                    item?.certification_number,
                    true
                )
            }"

        // Only an empty string counts as missing and shows the warning text in color_e65733; a
        // null phone falls to the else branch and is handed to StringUtil.showPhoneNumber.
        if (item?.member_phone?.isEmpty() == true) {
            helper.itemView.findViewById<TextView>(R.id.phone_et)?.text = "手机号缺失"
            helper.itemView.findViewById<TextView>(R.id.phone_et)?.setTextColor(ContextCompat
                .getColor(mContext, R
                    .color.color_e65733))
        } else {
            helper.itemView.findViewById<TextView>(R.id.phone_et)?.text =
                StringUtil.showPhoneNumber(item?.member_phone, true)
            helper.itemView.findViewById<TextView>(R.id.phone_et)?.setTextColor(ContextCompat
                .getColor(mContext, R
                    .color.color_7c7b7b))
        }

        // A null cost_name likewise skips the "请选择" placeholder and sets the text to null.
        if (item?.cost_name?.isEmpty() == true) {
            helper.itemView.findViewById<TextView>(R.id.branch)?.text = "请选择"
        } else {
            helper.itemView.findViewById<TextView>(R.id.branch)?.text = item?.cost_name
        }

        // bindingAdapterPosition is read when the tap happens, not at bind time, so the callback
        // gets the row's current position after earlier rows were added or removed.
        helper.itemView.findViewById<TextView>(R.id.delete_tv).setOnClickListener {
            onDeleteItemClick(helper.bindingAdapterPosition)
        }

        // The icon and the text both trigger the same delete callback.
        helper.itemView.findViewById<ImageView>(R.id.remove_iv).setOnClickListener {
            onDeleteItemClick(helper.bindingAdapterPosition)
        }

        helper.itemView.findViewById<TextView>(R.id.phone_et).setOnClickListener {
            onOperationPhone(helper.bindingAdapterPosition)
        }

        helper.itemView.findViewById<TextView>(R.id.branch).setOnClickListener {
            selectCost(helper.bindingAdapterPosition)
        }

        //审批单不显示删除按钮
        if (hotelExamineId.isEmpty()) {
            helper.itemView.findViewById<ImageView>(R.id.remove_iv).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.delete_tv).visibility = View.VISIBLE
        } else {
            helper.itemView.findViewById<ImageView>(R.id.remove_iv).visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.delete_tv).visibility = View.GONE
        }

        // Personal bookings never show the cost row; otherwise "0" shows the row with its star,
        // "1" shows the row without the star, and "2" hides both.
        if (isPersonal) {
            helper.itemView.findViewById<LinearLayout>(R.id.cost_layout).visibility = View.GONE
            helper.itemView.findViewById<ImageView>(R.id.cost_star).visibility = View.GONE
        } else {
            // Any other status changes neither view, so they keep whatever the layout or the last
            // bind left.
            when (status) {
                "0" -> {
                    helper.itemView.findViewById<LinearLayout>(R.id.cost_layout).visibility =
                        View.VISIBLE
                    helper.itemView.findViewById<ImageView>(R.id.cost_star).visibility =
                        View.VISIBLE
                }
                "1" -> {
                    helper.itemView.findViewById<LinearLayout>(R.id.cost_layout).visibility =
                        View.VISIBLE
                    helper.itemView.findViewById<ImageView>(R.id.cost_star).visibility =
                        View.GONE
                }
                "2" -> {
                    helper.itemView.findViewById<LinearLayout>(R.id.cost_layout).visibility =
                        View.GONE
                    helper.itemView.findViewById<ImageView>(R.id.cost_star).visibility =
                        View.GONE
                }
            }
        }
    }
}
