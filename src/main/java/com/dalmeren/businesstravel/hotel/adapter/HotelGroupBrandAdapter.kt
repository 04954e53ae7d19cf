/*
 * Shows hotel group brands as tiles built from drawable resource ids and opens
 * HotelGroupBrandGoActivity on tap. The stringent flag, examine id and member beans given to the
 * constructor are sent unchanged with each tile's group_company, so every tile forwards the same
 * traveller context and differs only by company.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.hotel.HotelGroupBrandGoActivity
import com.dalmeren.businesstravel.bean.MemberListBean
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean
import com.dalmeren.businesstravel.hotel.bean.HotelGroupBrandInfo

import java.io.Serializable

class HotelGroupBrandAdapter(
    data: ArrayList<HotelGroupBrandInfo>,
    private val isStringent: Boolean,
    private val hotelExamineId: String,
    private val memberListBean: MemberListBean?,
    private val memberBean: ChooseMemberResultBean?,
) :
    BaseQuickAdapter<HotelGroupBrandInfo, BaseViewHolder>(
        R.layout.hotel_item_group_brand, data
    ) {
    override fun convert(helper: BaseViewHolder, item: HotelGroupBrandInfo) {
        // Null image ids fall back to resource id 0, and the safe calls skip any view the layout
        // does not contain instead of failing.
        helper.itemView.findViewById<ImageView>(R.id.icon)?.setImageResource(item.imageId?: 0)
        helper.itemView.findViewById<TextView>(R.id.name)?.text = item.hotelName
        helper.itemView.findViewById<ImageView>(R.id.image)?.setImageResource(item.bigImageId?:0)

        helper.itemView.setOnClickListener {
            mContext.startActivity(
                Intent(
                    mContext,
                    HotelGroupBrandGoActivity::class.java
                )
                    .putExtra("hotel_is_stringent", isStringent)
                    .putExtra("hotel_examine_id", hotelExamineId)
                    .putExtra("member", memberBean as Serializable?)
                    .putExtra("member_list", memberListBean as Serializable?)
                    .putExtra("group_company",item.group_company)
            )
        }

    }
}
