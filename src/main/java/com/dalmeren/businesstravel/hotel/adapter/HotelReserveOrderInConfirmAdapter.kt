/*
 * Binds one guest row inside a room on the order confirmation screen: the member name, the phone
 * passed through StringUtil.showPhoneNumber with true, and an optional cost center suffix.
 * getData_2 returns the constructor's list.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.config.AppConfig
import com.dalmeren.businesstravel.hotel.bean.HotelCustomer
import com.dalmeren.businesstravel.utils.StringUtil

class HotelReserveOrderInConfirmAdapter(private val data: ArrayList<HotelCustomer>) : BaseQuickAdapter<HotelCustomer, BaseViewHolder>(R.layout.hotel_item_order_confirm_in_layout, data) {
    fun getData_2(): ArrayList<HotelCustomer> {
        return data
    }
    override fun convert(helper: BaseViewHolder, item: HotelCustomer?) {
        helper.itemView.findViewById<TextView>(R.id.name)?.text =
            item?.member_name
        // The cost center suffix is added only when the guest is not personal, cost_center_name
        // has non-blank text and AppConfig.HOTEL_COST_CENTER is not "2"; in every other case an
        // empty string is appended after the phone.
        helper.itemView.findViewById<TextView>(R.id.phone_branch)?.text =
            "${
                StringUtil.showPhoneNumber(
                    item?.member_phone ?: "",
                    true
                )
            }"+
                    "${if(item?.isPersonal==true){""}
                    else if(!item?.cost_center_name.isNullOrBlank() && AppConfig.HOTEL_COST_CENTER != "2"){"      成本中心：${item?.cost_center_name}"}
                    else{""}}"
    }
}
