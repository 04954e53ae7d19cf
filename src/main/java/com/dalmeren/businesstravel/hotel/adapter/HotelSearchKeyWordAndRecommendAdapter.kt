/*
 * Renders grouped search suggestions and recommendations, one row per group. Each row shows the
 * group type as a title above a nested vertical list built from the group's entries by
 * HotelSearchKeyWordAdapter. A tap in any nested list goes to onItemForSearchClick with the id,
 * name and type. The same searchText is handed unchanged to every nested adapter.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.HotelSuggestAndRecommendInfo

class HotelSearchKeyWordAndRecommendAdapter(data:ArrayList<HotelSuggestAndRecommendInfo>? = ArrayList(),
                                            val onItemForSearchClick:(id:String,name:String,type:String)->Unit,
                                            private var searchText:String?="") : BaseQuickAdapter<HotelSuggestAndRecommendInfo, BaseViewHolder>(
    R.layout.hotel_item_suggest_search_and_recommend_layout,data) {
    /**
     * A null item or null type still takes the visible branch, so the title is shown with null
     * text.
     */
    override fun convert(helper: BaseViewHolder, item: HotelSuggestAndRecommendInfo?) {
        // The title is hidden only for an empty, non-null type
        if (item?.type?.isEmpty() == true){
            helper.itemView.findViewById<TextView>(R.id.title).visibility = View.GONE
        }else{
            helper.itemView.findViewById<TextView>(R.id.title).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.title).text = item?.type
        }
        // A new layout manager and nested adapter are set on every bind, so a recycled row never
        // keeps the previous group's entries.
        helper.itemView.findViewById<RecyclerView>(R.id.recycle_view).layoutManager = LinearLayoutManager(mContext)
        // The lambda only forwards the three values, so the nested list reports clicks through
        // this adapter's callback.
        helper.itemView.findViewById<RecyclerView>(R.id.recycle_view).adapter = HotelSearchKeyWordAdapter(
            item?.list,{id,name,type->
                        onItemForSearchClick.invoke(id,name,type)
                },searchText)
        // Only the row at adapter position 1 gets the FFF8E8 title background. Every other
        // position, including 0, gets F6F7F9, and both branches set it so a recycled row loses the
        // old color.
        if (helper.bindingAdapterPosition == 1){
            helper.itemView.findViewById<TextView>(R.id.title).setBackgroundResource(R.color.color_FFF8E8)
        }else{
            helper.itemView.findViewById<TextView>(R.id.title).setBackgroundResource(R.color.color_F6F7F9)
        }
      
    }
}
