/*
 * Shows a hotel's photos as tiles, and a tap opens HotelBigImagePreviewActivity. The preview
 * always gets the full list dataAll, while the shown list data backs the rows. With isFourMore
 * set, the tile at position 3 also carries a "more" overlay. name reaches the preview as
 * image_name.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.hotel.HotelBigImagePreviewActivity
import com.dalmeren.businesstravel.hotel.bean.ImageInfo
import com.dalmeren.businesstravel.utils.ImageUtil

class HotelImageAdapter(
    private val dataAll: ArrayList<ImageInfo>,
    private val data: ArrayList<ImageInfo>,
    private val isFourMore: Boolean,
    private val name: String
) :
    BaseQuickAdapter<ImageInfo, BaseViewHolder>(
        R.layout.hotel_item_image_show_layout,
        data
    ) {

    /**
     * Returns the shown list passed to the constructor, the same one given to the base adapter.
     */
    fun getData_2() = data

    override fun convert(helper: BaseViewHolder, item: ImageInfo?) {
        // The fourth tile shows a "more" overlay that opens the full gallery
        if (isFourMore && helper.bindingAdapterPosition == 3) {
            helper.itemView.findViewById<TextView>(R.id.up_more).visibility = View.VISIBLE
            // Only this path leaves out image_index, so the preview gets no starting index.
            helper.itemView.findViewById<ConstraintLayout>(R.id.main_layout).setOnClickListener {
                mContext.startActivity(
                    Intent(
                        mContext,
                        HotelBigImagePreviewActivity::class.java
                    ).putParcelableArrayListExtra("hotel_big_image", dataAll)
                        .putExtra("image_name", name)
                )
            }
        } else {
            helper.itemView.findViewById<TextView>(R.id.up_more).visibility = View.GONE
            // A recycled "more" row keeps its main_layout listener, so hand taps back to the row view.
            helper.itemView.findViewById<ConstraintLayout>(R.id.main_layout)
                .setOnClickListener { helper.itemView.performClick() }
        }

        // The index is read at tap time and counts within data, but it is sent with dataAll. It
        // therefore points at the tapped photo only while data lists dataAll's first photos in
        // order; for example, the third tile sends 2.
        helper.itemView.setOnClickListener {
            mContext.startActivity(
                Intent(
                    mContext,
                    HotelBigImagePreviewActivity::class.java
                ).putParcelableArrayListExtra("hotel_big_image", dataAll)
                    .putExtra("image_index", helper.bindingAdapterPosition)
                    .putExtra("image_name", name)
            )
        }

        ImageUtil.displayForBigImage(
            helper.getView<ImageView>(com.nortenex.niubi.R.id.image_show),
            item?.look_url,
            6
        )
    }
}
