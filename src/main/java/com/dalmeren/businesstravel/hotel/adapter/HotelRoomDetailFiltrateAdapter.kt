/*
 * Renders room filter chips and keeps the names the user has picked in selectTextList, reporting
 * that list through onItemClick after every tap. Chip colour, background and check image follow
 * each CommonBean's isSelect, which the tap handler does not change, so the highlight depends on
 * whoever updates those flags.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.CommonBean

class  HotelRoomDetailFiltrateAdapter(data: ArrayList<CommonBean>,var onItemClick:(selectTextList:String)->Unit) : BaseQuickAdapter<CommonBean, BaseViewHolder>(R.layout.hotel_item_room_detail_filtrate, data) {
    var selectTextList : ArrayList<String> = ArrayList()
    override fun convert(helper: BaseViewHolder, item: CommonBean?) {
        helper.itemView.findViewById<TextView>(R.id.name).text =
            "${item?.name ?: ""}"
        helper.itemView.findViewById<TextView>(R.id.name).setTextColor(if(item?.isSelect == true) ContextCompat.getColor(mContext, R.color.color_208cff)
        else ContextCompat.getColor(mContext, R.color.color_333333)
        )
        helper.setBackgroundRes(com.nortenex.niubi.R.id.context_layout, if(item?.isSelect == true) R.drawable.bg_e5f1fd_2_208cff_1_shape
        else R.drawable.bg_f6_2_shape)
        if(item?.isSelect == true){
            helper.itemView.findViewById<ImageView>(R.id.select_image).visibility =
                VISIBLE
        }else{
            helper.itemView.findViewById<ImageView>(R.id.select_image).visibility =
                GONE
        }
        helper.itemView.setOnClickListener {
            // A name already picked is removed; otherwise the breakfast names and the bed names
            // each act as a single-choice group, so picking one first removes its siblings.
            // Example: with [单早, 大床] picked, tapping 双早 gives [大床, 双早].
            if(selectTextList.contains(item?.name ?: "")){
               selectTextList.remove(item?.name ?: "")
            }else{
                if("含早餐、单早、双早".contains(item?.name ?: "")){
                    selectTextList.remove("含早餐")
                    selectTextList.remove("单早")
                    selectTextList.remove("双早")
                }
                if("大床、双床、多张床".contains(item?.name ?: "")){
                    selectTextList.remove("大床")
                    selectTextList.remove("双床")
                    selectTextList.remove("多张床")
                }
                selectTextList.add(item?.name ?: "")
            }
            // The callback receives ArrayList.toString text such as "[大床, 双早]", not the list
            // itself.
            onItemClick(selectTextList.toString())
            this.notifyDataSetChanged()
        }
    }
}
