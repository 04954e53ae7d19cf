/*
 * Binds each POIInfo in the keyword grid as one text cell showing its name. Its clicks are set up
 * by KeywordSearchAdapter through the base adapter's item click listener.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.POIInfo

class KeywordSearchInsideAdapter(data: ArrayList<POIInfo>) :
    BaseQuickAdapter<POIInfo,BaseViewHolder>(R.layout.hotel_item_keyword_inside_layout,data){

    val data_2: ArrayList<POIInfo> = data

    override fun convert(helper: BaseViewHolder, item: POIInfo?) {
        helper.itemView.findViewById<TextView>(R.id.text1).text = item?.name
    }
}
