/*
 * Binds one city-level block of hotel standards: the city level, the high- and low-season months,
 * and a nested 5-column grid of price rows drawn by HotelNewStandardInAdapter. When the price list
 * is empty, the season lines and the views view2 and view4 are hidden and no_set_text is shown
 * instead. Otherwise a header row is put at the front of the item's own price list before that
 * list is handed to the inner adapter.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.HotelNewStandardMonthInfo
import com.dalmeren.businesstravel.hotel.bean.HotelPriceShowInfo

class HotelNewStandardOutAdapter(data: ArrayList<HotelNewStandardMonthInfo>) :
    BaseQuickAdapter<HotelNewStandardMonthInfo, BaseViewHolder>(
        R.layout.hotel_item_new_standard_out_layout, data
    ) {
    override fun convert(helper: BaseViewHolder, item: HotelNewStandardMonthInfo?) {

        helper.itemView.findViewById<TextView>(R.id.city_level).text = item?.city_level ?: ""

        // A new GridLayoutManager and a new inner adapter are attached on every bind, so a
        // recycled row view never keeps the previous item's grid.
        helper.itemView.findViewById<RecyclerView>(R.id.recycle_view).layoutManager =
            GridLayoutManager(
                mContext, 5
            )

        // Only an empty, non-null list takes this branch. A null item or null price_show goes to
        // the else branch and shows the season lines, while the grid gets a fresh empty list.
        if (item?.price_show != null && item.price_show.isEmpty()) {
            helper.itemView.findViewById<TextView>(R.id.no_set_text).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.high_season).visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.low_season).visibility = View.GONE
            helper.itemView.findViewById<View>(R.id.view2).visibility = View.GONE
            helper.itemView.findViewById<View>(R.id.view4).visibility = View.GONE
        } else {
            helper.itemView.findViewById<TextView>(R.id.no_set_text).visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.high_season).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.low_season).visibility = View.VISIBLE
            helper.itemView.findViewById<View>(R.id.view2).visibility = View.VISIBLE
            helper.itemView.findViewById<View>(R.id.view4).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.high_season).text =
                "旺季月份：" + (item?.high_season_month ?: "")
            helper.itemView.findViewById<TextView>(R.id.low_season).text =
                "淡季月份：" + (item?.low_season_month ?: "")
            // 价格列表首项作为旺季/淡季表头
            if (item != null && item.price_show != null && !item?.price_show!!.contains(
                    HotelPriceShowInfo(
                        "", "旺季", "淡季"
                    )
                )
            ) {
                item?.price_show?.add(0, HotelPriceShowInfo("", "旺季", "淡季"))
            }
        }



        helper.itemView.findViewById<RecyclerView>(R.id.recycle_view).adapter =
            HotelNewStandardInAdapter(
                item?.price_show ?: ArrayList()
            )
    }
}
