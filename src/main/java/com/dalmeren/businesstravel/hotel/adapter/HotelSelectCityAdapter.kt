/*
 * Lays out a city picker as a list of groups, each holding a nested RecyclerView of cities. Groups
 * whose sp_key equals one of two fixed labels become a three-column grid through
 * HotelHistoryAndHotAdapter. All other groups are sorted by city_pinyin and listed vertically
 * through HotelCityAdapter. Both nested adapters report the chosen HotelCityInfo through
 * onclickSelect.
 */
package com.dalmeren.businesstravel.hotel.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.CommonHotelCityInfo
import com.dalmeren.businesstravel.hotel.bean.HotelCityInfo

//选择的所有城市
class HotelSelectCityAdapter(data:ArrayList<CommonHotelCityInfo>,
                             val onclickSelect:(cityInfo:HotelCityInfo)->Unit) : BaseQuickAdapter<CommonHotelCityInfo,
        BaseViewHolder>(
    R.layout.hotel_item_select_city_layout,data) {
    override fun convert(helper: BaseViewHolder, item: CommonHotelCityInfo?) {
        // The match is exact string equality, so any other sp_key, or a null item, falls through
        // to the plain list branch.
        if (item?.sp_key == "当前/历史"||item?.sp_key == "热门城市"){
            // The margins are in pixels and replace the row's own values. The cast assumes the
            // row's params are RecyclerView.LayoutParams.
            helper.itemView.layoutParams = (helper.itemView.layoutParams as RecyclerView.LayoutParams).apply { leftMargin = 30
                rightMargin = 76}
            helper.itemView.findViewById<RecyclerView>(R.id.recycle_view).layoutManager = GridLayoutManager(mContext,3)
            helper.itemView.findViewById<RecyclerView>(R.id.recycle_view).adapter = HotelHistoryAndHotAdapter(item.lists?: arrayListOf()){
                // This adapter may pass a null city; the let drops it, so onclickSelect only
                // receives non-null values.
                it?.let { city -> onclickSelect.invoke(city) }
            }
        }else{
            // Margins are set back to zero because rows are recycled. Without this, a grid row
            // reused here would keep its 30 and 76 margins.
            helper.itemView.layoutParams = (helper.itemView.layoutParams as RecyclerView.LayoutParams).apply { leftMargin = 0
                rightMargin = 0}
            helper.itemView.findViewById<RecyclerView>(R.id.recycle_view).layoutManager = LinearLayoutManager(mContext)
            // The sort changes the item's own list in place on each bind. A list with zero or one
            // entry is left as it is.
            item?.lists?.let { if (it.size>1){it.sortBy {
                it.city_pinyin
            }} }
            helper.itemView.findViewById<RecyclerView>(R.id.recycle_view).adapter = HotelCityAdapter(item?.lists?: arrayListOf()){
                onclickSelect.invoke((it))
            }
        }

    }
}
