/*
 * Lists hotel policy entries, each as a title and body text, with every "<br/>" in the body turned
 * into a line break. A title equal to the important_notice string resource is drawn in
 * color_E65733, and any other title in color_333333. When isShowMore is true, the last row also
 * shows a more_policy link that calls gotoHotelIntroduce.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.HotelPoliciesInfo

class HotelPolicyAdapter(
    data: ArrayList<HotelPoliciesInfo>,
    private var isShowMore: Boolean? = false,
    val gotoHotelIntroduce: () -> Unit
) : BaseQuickAdapter<HotelPoliciesInfo, BaseViewHolder>(
    R.layout.hotel_item_policy_layout, data
) {

    override fun convert(helper: BaseViewHolder, item: HotelPoliciesInfo?) {
        helper.itemView.findViewById<TextView>(R.id.title).text = item?.name ?: ""
        // Both colours are set explicitly so a recycled view does not keep the red of an earlier
        // important-notice row.
        if (item?.name == mContext.getString(R.string.important_notice)) {
            helper.itemView.findViewById<TextView>(R.id.title).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_E65733
                )
            )
        } else {
            helper.itemView.findViewById<TextView>(R.id.title).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_333333
                )
            )
        }
        helper.itemView.findViewById<TextView>(R.id.context_tv).text =
            (item?.data ?: "").replace("<br/>", "\n")

           // Here data is the adapter's own list, not the constructor parameter, so the last row
           // is judged against the current size. For example, with 4 entries only position 3 shows
           // the link.
           if (isShowMore == true&&(helper.bindingAdapterPosition)==data.size-1) {
                 helper.itemView.findViewById<TextView>(R.id.more_policy).visibility =
                     View.VISIBLE
           } else {
               helper.itemView.findViewById<TextView>(R.id.more_policy).visibility = View.GONE

           }
        helper.itemView.findViewById<TextView>(R.id.more_policy).setOnClickListener {
            gotoHotelIntroduce.invoke()
        }
        }

    }
