/*
 * Shows one hotel from a HotelListInfo as a card in a map's hotel list and passes taps on the card
 * to a callback from the caller. newInstance sets the hotel and the callback on the fragment's
 * fields. onCreateView inflates the item layout. initView then fills the views from that hotel
 * through the layout's synthetic references, so it needs the inflated layout. Every read of the
 * hotel is null-safe, so a null hotel gives empty or default views rather than a crash.
 */
package com.dalmeren.businesstravel.fragment.hotel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseFragment
import com.dalmeren.businesstravel.hotel.bean.HotelListInfo
import com.dalmeren.businesstravel.hotel.utils.ExtendClass
import com.dalmeren.businesstravel.utils.ImageUtil

import kotlinx.android.synthetic.main.hotel_item_list_map_layout.*

class HotelMapListFragment : BaseFragment() {

    // Set by newInstance and read only by initView and its click listener.
    var mHotelListInfo: HotelListInfo? = null
    // Starts as a no-op. It gets the hotel, the distance text without the POI part, and the POI
    // distance on its own.
    private var onListItemClick: (HotelListInfo, String, String) -> Unit = { _, _, _ -> }

    companion object {
        /**
         * Assigns both fields directly on the new instance. The callback lives only in this
         * object.
         */
        fun newInstance(mHotelListInfo: HotelListInfo?, onListItemClick: (HotelListInfo, String, String) -> Unit): HotelMapListFragment {
            val fragment = HotelMapListFragment()
            fragment.mHotelListInfo = mHotelListInfo
            fragment.onListItemClick = onListItemClick
            return fragment
        }
    }

    override fun initView() {
        hotel_name.text = mHotelListInfo?.hotel_name
        hotel_group.text = mHotelListInfo?.group_name_desc ?: ""
        star_level.number = mHotelListInfo?.star_level ?: 0
        var distance = ""
        // Same as distance but without the POI distance; passed on item click
        var distanceP = ""
        // Each non-blank part gets a " |" separator. For example, "1km" and "2km" build "1km |2km
        // |" in both strings.
        if (!mHotelListInfo?.distance_hotel_desc.isNullOrBlank()) {
            distance += mHotelListInfo?.distance_hotel_desc + " |"
            distanceP += mHotelListInfo?.distance_hotel_desc + " |"
        }
        if (!mHotelListInfo?.distance_business_zone_desc.isNullOrBlank()) {
            distance += mHotelListInfo?.distance_business_zone_desc + " |"
            distanceP += mHotelListInfo?.distance_business_zone_desc + " |"
        }
        // The POI part has no separator and goes only into distance. That is why the click passes
        // distanceP and the POI text separately.
        if (!mHotelListInfo?.distance_poi_desc.isNullOrBlank()) {
            distance += mHotelListInfo?.distance_poi_desc
        }
        // Drops a single trailing "|". In the example above, "1km |2km |" becomes "1km |2km ".
        // With a POI part present, nothing is trimmed.
        if (distance.length > 1 && distance.substring(distance.length - 1, distance.length) == "|") {
            hotel_describe.text = distance.substring(0, distance.length - 1)
        } else {
            hotel_describe.text = distance
        }
        // Tests the untrimmed string, so the text is hidden only when all three parts are blank.
        if (distance.length == 0) {
            hotel_describe.visibility = View.GONE
        } else {
            hotel_describe.visibility = View.VISIBLE
        }
        list_layout.setOnClickListener {
            val distancelist: String
            // Does the same one-character trim on distanceP when the card is tapped.
            distancelist = if (distanceP.length > 1 && distanceP.substring(distanceP.length - 1, distanceP.length) == "|") {
                distanceP.substring(0, distanceP.length - 1)
            } else {
                distanceP
            }
            // A null hotel sends a fresh HotelListInfo() instead of null.
            onListItemClick(mHotelListInfo?:HotelListInfo(), distancelist, mHotelListInfo?.distance_poi_desc?:"")
        }
        hotel_address.text = mHotelListInfo?.hotel_address
        if(!mHotelListInfo?.low_price.isNullOrBlank()) {
            hotel_price.visibility = View.VISIBLE
            price_text.visibility = View.VISIBLE
            hotel_price.text = "¥${mHotelListInfo?.low_price}"
        } else {
            hotel_price.visibility = View.INVISIBLE
            price_text.visibility = View.INVISIBLE
        }
        star_level.setStarNumber(mHotelListInfo?.star_level ?: 5)
        // A null, non-numeric or zero score shows the "no rating" text.
        if ((mHotelListInfo?.avg_score?.toDoubleOrNull() ?: 0.0) == 0.0) {
            score?.text = "暂无评分"
            score_sum?.visibility = View.INVISIBLE
        } else {
            // The stored score is ten times the shown one. For example, "45" displays as 4.5.
            score?.text = "${(mHotelListInfo?.avg_score?.toDouble() ?: 0.0) / 10f}"
            score_sum?.visibility = View.VISIBLE
        }
        hotel_type.text = ExtendClass.getHotelType("${mHotelListInfo?.star_level}")
        ImageUtil.displayImage(smart_image, mHotelListInfo?.image_url,6)
        // A null or zero star level hides the stars, the drill view and the type text. Otherwise,
        // official_rating "0" shows the drill view in place of the stars.
        if ((mHotelListInfo?.star_level ?: 0) == 0) {
            drill_level.visibility = View.INVISIBLE
            star_level.visibility = View.INVISIBLE
            hotel_type.visibility = View.INVISIBLE
        } else {
            hotel_type.visibility = View.VISIBLE
            if (mHotelListInfo?.official_rating.equals("0")) {
                drill_level.setDrillNumber(mHotelListInfo?.star_level ?: 0)
                star_level.visibility = View.INVISIBLE
                drill_level.visibility = View.VISIBLE
            } else {
                star_level.visibility = View.VISIBLE
                drill_level.visibility = View.INVISIBLE
            }
        }
        var data_type = ""
        // Only data_type "1" or "2" shows a label, each with its own fixed text. Any other value,
        // including null, hides the view and leaves its text empty.
        if (mHotelListInfo?.data_type.equals("1")) {
            hotel_data_type.visibility = View.VISIBLE
            data_type = "预订过"
        } else if (mHotelListInfo?.data_type.equals("2")) {
            hotel_data_type.visibility = View.VISIBLE
            data_type = "收藏过"
        } else {
            hotel_data_type.visibility = View.GONE
        }
        hotel_data_type.text = data_type
        line.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hotel_item_list_map_layout, container, false)
    }

    override fun onBackPressed(): Boolean = false
}
