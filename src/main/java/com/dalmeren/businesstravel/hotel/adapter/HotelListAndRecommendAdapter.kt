package com.dalmeren.businesstravel.hotel.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.HotelListAndRecommendInfo
import com.dalmeren.businesstravel.hotel.bean.HotelListInfo

/**
 * The hotel list in sections (search results, then "为您推荐…"): each section shows its title (none
 * when empty) and its hotels as HotelListAdapter rows, whose clicks are passed on.
 */
class HotelListAndRecommendAdapter(
    data: ArrayList<HotelListAndRecommendInfo>,
    val onListItemClick: (info: HotelListInfo, tag: String, traffic: String) -> Unit
) : BaseQuickAdapter<HotelListAndRecommendInfo, BaseViewHolder>(R.layout.hotel_item_suggest_search_and_recommend_layout, data) {

    override fun convert(helper: BaseViewHolder, item: HotelListAndRecommendInfo?) {
        val title = helper.itemView.findViewById<TextView>(R.id.title)
        title.text = item?.title ?: ""
        title.visibility = if (item?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        val list = helper.itemView.findViewById<RecyclerView>(R.id.recycle_view)
        list.layoutManager = LinearLayoutManager(mContext)
        list.adapter = HotelListAdapter(item?.list ?: ArrayList(), onListItemClick, {})
    }
}
