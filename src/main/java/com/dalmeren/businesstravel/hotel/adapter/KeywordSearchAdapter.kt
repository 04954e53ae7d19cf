/*
 * Shows keyword search suggestions grouped by category, one row per HotelLoadInfo. Each row has a
 * type label, an icon, a "more" link and a four-column grid of at most eight POI names from
 * KeywordSearchInsideAdapter. The link sends type and type_id to onTopClick. A grid tap sends the
 * POI's id, its name and the category type_id to onItemClick.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.HotelLoadInfo
import com.dalmeren.businesstravel.hotel.bean.POIInfo

class KeywordSearchAdapter(data: ArrayList<HotelLoadInfo>,val onTopClick: (String, String) -> Unit,val onItemClick: (String,String,String) -> Unit) :
    BaseQuickAdapter<HotelLoadInfo,BaseViewHolder>(R.layout.hotel_item_keyword_layout,data) {

    val data_2: ArrayList<HotelLoadInfo> = data
    /**
     * Rebuilt on every bind and handed to that row's inner adapter, so it only holds the entries
     * of the row bound most recently.
     */
    private var mListForBase = ArrayList<POIInfo>()

    override fun convert(helper: BaseViewHolder, item: HotelLoadInfo?) {
        helper.itemView.findViewById<TextView>(R.id.type_text).text = item?.type
        helper.itemView.findViewById<ImageView>(R.id.type_image)?.let {
            // A type other than these five, or a null item, sets no image here.
            when(item?.type){
                "地铁站" -> {
                    it.setImageResource(R.mipmap.hotel_subway)
                }
                "商圈" -> {
                    it.setImageResource(R.mipmap.hotel_business)
                }
                "机场车站" -> {
                    it.setImageResource(R.mipmap.hotel_plan)
                }
                "行政区" -> {
                    it.setImageResource(R.mipmap.hotel_administrative)
                }
                "设施" -> {
                    it.setImageResource(R.mipmap.hotel_pp)
                }
            }
        }
        helper.itemView.findViewById<TextView>(R.id.business_more).setOnClickListener {
            onTopClick.invoke(item?.type?:"",item?.type_id?:"")
        }
        // at most the first 8 entries are shown
        mListForBase = if ((item?.poi_list?.size ?: 0) > 8) {
            // subList is only a view of poi_list, so it is copied into a new ArrayList and the
            // inner adapter gets its own list.
            ArrayList(item?.poi_list?.subList(0, 8) ?: ArrayList<POIInfo>())
        } else {
            ArrayList(item?.poi_list ?: ArrayList<POIInfo>())
        }
        val adapter = KeywordSearchInsideAdapter(
            mListForBase
        )
        helper.itemView.findViewById<RecyclerView>(R.id.recyclerview).layoutManager = GridLayoutManager(mContext,4)
        helper.itemView.findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        // Looking up the grid position in the full poi_list matches because the grid shows the
        // first entries in the same order. For example, tapping position 3 reports poi_list[3].
        adapter.setOnItemClickListener { _, _, position ->
            onItemClick.invoke(item?.poi_list?.get(position)?.id?:"",item?.poi_list?.get(position)?.name?:"",item?.type_id?:"")
        }
    }
}
