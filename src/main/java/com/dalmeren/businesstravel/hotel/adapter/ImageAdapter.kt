/*
 * Feeds the promotion banner. Each HotelPromoteInfo becomes a full-size ImageView loaded from its
 * image_url. Tapping an image sends that entry's group_company_flag to onclick, or an empty string
 * when the flag is absent.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalmeren.businesstravel.hotel.bean.HotelPromoteInfo
import com.dalmeren.businesstravel.utils.ImageUtil
import com.youth.banner.adapter.BannerAdapter

class ImageAdapter constructor(mDatas: List<HotelPromoteInfo>,val onclick: (String) -> Unit) :
    BannerAdapter<HotelPromoteInfo, ImageAdapter.BannerViewHolder>(mDatas) {
    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // FIT_XY stretches the image to fill the banner in both directions and ignores its aspect
        // ratio.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        return BannerViewHolder(imageView)
    }

    override fun onBindView(holder: BannerViewHolder?, data: HotelPromoteInfo, position: Int, size: Int) {
        ImageUtil.displayForBigImage(holder?.imageView, data.image_url, 6)
        // The listener is set again on every bind, so a recycled view reports the entry it shows
        // now.
        holder?.imageView?.setOnClickListener {
            onclick.invoke(data.group_company_flag?:"")
        }
    }

    inner class BannerViewHolder(var imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
