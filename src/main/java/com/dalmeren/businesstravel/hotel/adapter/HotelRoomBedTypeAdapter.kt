/*
 * Renders a selectable list of bed type options where position 0 is exclusive against all the
 * others. Selection lives in each CommonBean's isSelect flag; a tap edits those flags and redraws
 * the whole list, and convert then shows the check image and blue text for selected rows.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.CommonBean

class HotelRoomBedTypeAdapter(data: ArrayList<CommonBean>?) : BaseQuickAdapter<CommonBean, BaseViewHolder>(R.layout.hotel_item_ai_layout, data) {
    override fun convert(helper: BaseViewHolder, item: CommonBean?) {
        helper.itemView.findViewById<TextView>(R.id.name).text =
            item?.name

        if(item?.isSelect == true){
            helper.itemView.findViewById<ImageView>(R.id.image_sure).visibility =
                View.VISIBLE

            helper.itemView.findViewById<TextView>(R.id.name)?.setTextColor(ContextCompat.getColor(mContext, R.color.color_208cff))
        }else{
            helper.itemView.findViewById<ImageView>(R.id.image_sure).visibility =
                View.GONE

            helper.itemView.findViewById<TextView>(R.id.name)?.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333))
        }

        helper.itemView.setOnClickListener {
            // Tapping row 0 clears every flag and then flips row 0 from false, so it always leaves
            // only row 0 selected; tapping another row toggles it and, if it turns on, clears row
            // 0. Example: rows 0 and 2 on, tap 1 gives rows 1 and 2 on.
            if(helper.bindingAdapterPosition == 0){
                data.forEach {
                    it.isSelect = false
                }
                data[0].isSelect = !data[0].isSelect
            }else{
                data[helper.bindingAdapterPosition].isSelect = !data[helper.bindingAdapterPosition].isSelect
                if(data[helper.bindingAdapterPosition].isSelect){
                    data[0].isSelect = false
                }
            }
            this.replaceData(data)
            this.notifyDataSetChanged()
        }
    }
}
