/*
 * Builds one section per hotel image category: a title with the image count and a two-column grid
 * holding a nested HotelImageAdapter. The nested adapter gets the full image list, at most the
 * first four, and a flag for whether more than four exist.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.HotelImageInfo
import com.dalmeren.businesstravel.hotel.bean.ImageInfo

class HotelShowImageAdapter(private val data: ArrayList<HotelImageInfo>) :
    BaseQuickAdapter<HotelImageInfo, BaseViewHolder>(R.layout.hotel_item_show_image_layout, data) {

    /**
     * Gives read access to the list passed in, which the base adapter was also built from.
     */
    val data_2: ArrayList<HotelImageInfo>
        get() = data

    override fun convert(helper: BaseViewHolder, item: HotelImageInfo?) {
        // A name "Lobby" with 3 images gives "Lobby（3）"; a null name leaves the text null, and
        // null images print "null" in the count.
        helper.itemView.findViewById<TextView>(R.id.image_type).text = item?.name?.let { "$it（${item.images?.size}）" }
        helper.itemView.findViewById<RecyclerView>(R.id.image_recyclerview).layoutManager = GridLayoutManager(mContext,2)
        val imageData = ArrayList<ImageInfo>(item?.images ?: ArrayList())
        // subList is a view of the original list; the ArrayList copy made below detaches it.
        val showImageList = if (item?.images != null && item.images!!.size > 4) {
            item.images!!.subList(0,4)
        } else {
            item?.images ?: ArrayList()
        }
        // The elvis binds tighter than the comparison, so the flag is (size or 0) > 4, e.g. 6
        // images passes true with four shown.
        helper.itemView.findViewById<RecyclerView>(R.id.image_recyclerview).adapter = HotelImageAdapter(imageData, ArrayList(showImageList),
                    item?.images?.size ?: 0 > 4, item?.name ?: "")
    }
}
