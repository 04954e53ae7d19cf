/*
 * Binds hotel cards for the home collection list: name, address, lowest price, star rating, review
 * score and photo, with no tap handling of its own. Each field's visibility is set in both
 * branches on every bind so recycled cards do not keep a previous hotel's state.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.HotelHomeCollectAndInResponse
import com.dalmeren.businesstravel.hotel.utils.ExtendClass
import com.dalmeren.businesstravel.utils.ImageUtil
import com.dalmeren.businesstravel.widget.StarView

class HotelHomeCollectInAdapter(
    data: List<HotelHomeCollectAndInResponse> = arrayListOf()
) :
    BaseQuickAdapter<HotelHomeCollectAndInResponse, BaseViewHolder>(
        R.layout.hotel_item_home_collect_in_layout, data
    ) {
    override fun convert(helper: BaseViewHolder, item: HotelHomeCollectAndInResponse?) {
        helper.itemView.findViewById<TextView>(R.id.hotel_name).text = item?.hotel_name
        helper.itemView.findViewById<TextView>(R.id.hotel_address).text = item?.hotel_address

        // A blank or null price hides the whole price block; otherwise it is shown with a "¥"
        // prefix.
        if (item?.low_price.isNullOrBlank()) {
            helper.itemView.findViewById<LinearLayout>(R.id.right_1).visibility = View.GONE
        } else {
            helper.itemView.findViewById<LinearLayout>(R.id.right_1).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.hotel_price).text =
                "¥" + (item?.low_price ?: "")
        }
        // A null star_level draws 5 stars, though the check below then hides the star view.
        helper.itemView.findViewById<StarView>(R.id.star_level).setStarNumber(item?.star_level ?: 5)
        //评分开始
        var avgScore = item?.avg_score ?: "0"

        // Null, unparseable or zero scores show the no-rating text and hide score_num; otherwise
        // the value is divided by 10, so "38" shows 3.8.
        if ((avgScore.toDoubleOrNull() ?: 0.0) == 0.0) {
            helper.itemView.findViewById<TextView>(R.id.score)?.text = "暂无评分"
            helper.itemView.findViewById<TextView>(R.id.score_num)?.visibility = View.GONE

        } else {
            helper.itemView.findViewById<TextView>(R.id.score_num)?.visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.score)?.text =
                (avgScore.toDouble() / 10).toString()

        }
        // Null or 0 hides both the rating type and the stars; unlike the group list there is no
        // diamond view to switch to here.
        if (item?.star_level ?: 0 == 0) {
            helper.itemView.findViewById<TextView>(R.id.hotel_type).visibility = View.GONE
            helper.itemView.findViewById<StarView>(R.id.star_level).visibility = View.GONE
        } else {
            helper.itemView.findViewById<TextView>(R.id.hotel_type).visibility = View.VISIBLE
            helper.itemView.findViewById<StarView>(R.id.star_level).visibility = View.VISIBLE
        }
        // The type text is set even while hidden, and a null star_level reaches getHotelType as
        // the string "null".
        helper.itemView.findViewById<TextView>(R.id.hotel_type)
            .text = ExtendClass.getHotelType(item?.star_level.toString())

        //评分结束

        ImageUtil.displayForBigImage(
            helper.itemView.findViewById<ImageView>(R.id.image),
            item?.image_url,
            6
        )
    }
}
