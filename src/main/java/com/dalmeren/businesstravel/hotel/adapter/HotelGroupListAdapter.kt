/*
 * Binds hotel rows for a group's hotel list: name, address, lowest price, star or diamond rating,
 * review score and photo. Each bind also builds a distance summary from the hotel's distance and
 * business-zone fields; it is not displayed but handed, with the item, to onListItemClick when the
 * row is tapped. Visibility of price, score, rating type and star or diamond views is set in both
 * branches every time because rows are recycled.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.HotelListInfo
import com.dalmeren.businesstravel.hotel.utils.ExtendClass
import com.dalmeren.businesstravel.utils.ImageUtil
import com.dalmeren.businesstravel.widget.DrillView
import com.dalmeren.businesstravel.widget.StarView

class HotelGroupListAdapter(
    var date: List<HotelListInfo>,
    val onListItemClick: (HotelListInfo, String) -> Unit
) :
    BaseQuickAdapter<HotelListInfo, BaseViewHolder>(
        R.layout.hotel_item_group_go_next,
        date
    ) {
    @SuppressLint("SetTextI18n", "CutPasteId")
    override fun convert(helper: BaseViewHolder, item: HotelListInfo?) {

        helper.itemView.findViewById<TextView>(R.id.hotel_name).text = item?.hotel_name
        // Traced: hotel desc "1km", zone desc "2km" and zone "CBD" give "1km2km |CBD |", then the
        // final "|" is cut to "1km2km |CBD " with the trailing space kept; with only the hotel
        // desc nothing is cut.
        var distance = ""
        if (!item?.distance_hotel_desc.isNullOrBlank()) {
            distance = distance + item?.distance_hotel_desc
        }
        if (!item?.distance_business_zone_desc.isNullOrBlank()) {
            distance = distance + item?.distance_business_zone_desc + " |"
        }


        if (!item?.business_zone.isNullOrBlank()) {
            distance = distance + item?.business_zone + " |"
        }
        // The length check keeps substring from reaching a negative index on an empty string.
        if (distance.length > 1) {
            if ("|" == distance.substring(distance.length - 1, distance.length)) {
                distance = distance.substring(0, distance.length - 1)
            }
        }

        helper.itemView.findViewById<TextView>(R.id.hotel_address).text =
            item?.hotel_address

        if (item?.low_price.isNullOrBlank()) {
            helper.itemView.findViewById<LinearLayout>(R.id.right_1).visibility = View.GONE
        } else {
            helper.itemView.findViewById<LinearLayout>(R.id.right_1).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.hotel_price).text =
                "¥" + (item?.low_price ?: "")
        }
        // A null star_level draws 5 stars here, but the check further down hides the star view for
        // null anyway.
        helper.itemView.findViewById<StarView>(R.id.star_level).setStarNumber(item?.star_level ?: 5)
        //评分开始
        var avgScore = item?.avg_score ?: "0"

        // Null, unparseable or zero scores show the no-rating text; otherwise the stored value is
        // divided by 10, so "45" shows as 4.5 and "40" as 4.0.
        if ((avgScore.toDoubleOrNull() ?: 0.0) == 0.0) {
            helper.itemView.findViewById<TextView>(R.id.score).text = "暂无评分"
            helper.itemView.findViewById<TextView>(R.id.score_num).visibility = View.GONE

        } else {
            (helper.itemView.findViewById<TextView>(R.id.score)
                ?.text = (avgScore.toDouble() / 10).toString())
            helper.itemView.findViewById<TextView>(R.id.score_num).visibility = View.VISIBLE

        }
        helper.itemView.findViewById<TextView>(R.id.hotel_type)
            .text = ExtendClass.getHotelType(item?.star_level.toString())

        //评分结束
        helper.itemView.setOnClickListener {

            // A null item is replaced by an empty HotelListInfo so the callback never receives
            // null.
            onListItemClick.invoke(item ?: HotelListInfo(), distance)
        }
        ImageUtil.displayForBigImage(
            helper.itemView.findViewById<ImageView>(R.id.image),
            item?.image_url,
            6
        )


        //判断星级 开始
        if (item?.star_level ?: 0 == 0) {
            helper.itemView.findViewById<DrillView>(R.id.drill_level).visibility =
                View.GONE
            helper.itemView.findViewById<StarView>(R.id.star_level).visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.hotel_type).visibility = View.GONE
        } else {
            helper.itemView.findViewById<TextView>(R.id.hotel_type).visibility = View.VISIBLE
            if (item?.official_rating == "0") {
                helper.itemView.findViewById<DrillView>(R.id.drill_level)
                    .setDrillNumber(item?.star_level?:0)
                helper.itemView.findViewById<StarView>(R.id.star_level).visibility = View.GONE
                helper.itemView.findViewById<DrillView>(R.id.drill_level).visibility =
                    View.VISIBLE

            } else {
                helper.itemView.findViewById<StarView>(R.id.star_level).visibility = View.VISIBLE
                helper.itemView.findViewById<DrillView>(R.id.drill_level).visibility =
                    View.GONE
            }
        }


    }
}
