/*
 * Binds hotel search results to list rows: name, stars or diamonds, distance text, address, lowest
 * price, score, image, and a tag for hotels that were recently booked or saved. A row tap passes
 * the bean, the hotel and business-zone distance text, and the POI distance to onListItemClick. In
 * select mode, turned on with setShow, each row shows a toggle that flips the bean's select flag
 * and reports the selected count through selectNumber. setIndex records one position to highlight
 * and rebinds every row.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.HotelListInfo
import com.dalmeren.businesstravel.hotel.utils.ExtendClass
import com.dalmeren.businesstravel.utils.ImageUtil
import com.dalmeren.businesstravel.widget.DrillView
import com.dalmeren.businesstravel.widget.StarView
import com.makeramen.roundedimageview.RoundedImageView

class HotelListAdapter(
    private var data: ArrayList<HotelListInfo>,
    val onListItemClick: ((datainfo: HotelListInfo, tag: String, traffic: String) -> Unit),
    val selectNumber: ((sum: Int) -> Unit)
) :
    BaseQuickAdapter<HotelListInfo, BaseViewHolder>(
        R.layout.hotel_item_list_layout,
        data
    ) {

    /**
     * Null counts as off, because every check compares this with true.
     */
    private var showSelect: Boolean? = false
    fun getData_2() = data

    /**
     * Replaces the list that getData_2, the select toggle and getSelectId read. It notifies
     * nothing.
     */
    fun setData(data: ArrayList<HotelListInfo>) {
        this.data = data
    }

    override fun convert(helper: BaseViewHolder, item: HotelListInfo?) {
        helper.itemView.findViewById<TextView>(R.id.hotel_name).text = item?.hotel_name
        helper.itemView.findViewById<StarView>(R.id.star_level).number = item?.star_level ?: 0
        helper.itemView.findViewById<TextView>(R.id.hotel_group).text =
            item?.group_name_desc ?: ""

        // Distance descriptions joined with " |"; a trailing separator is dropped when shown
        var hotelAddressSum = ""
        // hotelDescribe holds all three distances for display. hotelAddressSum leaves out the POI
        // distance, which the click passes separately. With hotel "A", business zone "B" and POI
        // "C", the row shows "A |B |C", and a tap gets "A |B " and "C".
        var hotelDescribe = ""
        val hotelAddress = item?.distance_hotel_desc

        if (!hotelAddress.isNullOrBlank()) {
            hotelDescribe += "$hotelAddress |"
            hotelAddressSum += "$hotelAddress |"
        }

        val businessAddress = item?.distance_business_zone_desc
        if (!businessAddress.isNullOrBlank()) {
            hotelDescribe += "$businessAddress |"
            hotelAddressSum += "$businessAddress |"
        }

        val poiAddress = item?.distance_poi_desc

        if (!poiAddress.isNullOrBlank()) {
            hotelDescribe += poiAddress
        }

        // Without a POI distance the text ends in "|", and that character is cut off; with only
        // hotel "A", the row shows "A ".
        if (hotelDescribe.length > 1 && hotelDescribe.endsWith("|")) {
            helper.itemView.findViewById<TextView>(R.id.hotel_describe).text =
                hotelDescribe.substring(0, hotelDescribe.length - 1)
        } else {
            helper.itemView.findViewById<TextView>(R.id.hotel_describe).text = hotelDescribe
        }

        helper.itemView.findViewById<TextView>(R.id.hotel_describe).visibility =
            if (hotelDescribe.isEmpty()) View.GONE else View.VISIBLE

        // The listener keeps the strings built in this bind. A null item is replaced by an empty
        // HotelListInfo, so the callback always receives a bean.
        helper.itemView.findViewById<ConstraintLayout>(R.id.list_layout).setOnClickListener {
            val info = item

            val poiAddress_2 = item?.distance_poi_desc ?: ""
            if (hotelAddressSum.length > 1 && hotelAddressSum.endsWith("|")) {
                onListItemClick.invoke(
                    info ?: HotelListInfo(),
                    hotelAddressSum.substring(0, hotelAddressSum.length - 1),
                    poiAddress_2
                )
            } else {
                onListItemClick.invoke(info ?: HotelListInfo(), hotelAddressSum, poiAddress_2)
            }
        }

        helper.itemView.findViewById<TextView>(R.id.hotel_address).text =
            item?.hotel_address ?: ""

        // let without a safe call also runs for a null price, and isNullOrBlank sends that case to
        // the no-price branch. INVISIBLE keeps the price's space in the layout. A price of "199"
        // shows as "¥199".
        item?.low_price.let {
            if (!it.isNullOrBlank()) {
                helper.itemView.findViewById<TextView>(R.id.hotel_price).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.hotel_price).text = "¥$it"
                helper.itemView.findViewById<TextView>(R.id.price_text).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.no_price_text).visibility = View.GONE
            } else {
                helper.itemView.findViewById<TextView>(R.id.hotel_price).visibility = View.INVISIBLE
                helper.itemView.findViewById<TextView>(R.id.price_text).visibility = View.INVISIBLE
                helper.itemView.findViewById<TextView>(R.id.no_price_text).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.no_price_text).text = "暂无报价"
            }
        }

        // Here a null star_level counts as 5, while the branch below treats null as 0 and hides
        // the star view.
        helper.itemView.findViewById<StarView>(R.id.star_level).setStarNumber(item?.star_level ?: 5)

        // avg_score is a string. A null, non-numeric or zero score shows the no-score text and
        // hides score_sum. Otherwise the value is divided by 10, so "45" shows "4.5".
        val score = item?.avg_score ?: "0"
        if ((score.toDoubleOrNull() ?: 0.0) == 0.0) {
            helper.itemView.findViewById<TextView>(R.id.score)?.text = "暂无评分"
            helper.itemView.findViewById<TextView>(R.id.score_sum)?.visibility = View.INVISIBLE
        } else {
            helper.itemView.findViewById<TextView>(R.id.score)?.text =
                (score.toDouble() / 10).toString()
            helper.itemView.findViewById<TextView>(R.id.score_sum)?.visibility = View.VISIBLE
        }

        // A null star_level reaches getHotelType as the string "null".
        helper.itemView.findViewById<TextView>(R.id.hotel_type).text =
            ExtendClass.getHotelType(item?.star_level.toString())

        helper.itemView.findViewById<ImageView>(R.id.select_operation)?.visibility =
            if (showSelect == true) View.VISIBLE else View.GONE

        // The selected icon needs both select mode and the bean's select flag.
        helper.itemView.findViewById<ImageView>(R.id.select_operation)?.setImageResource(
            if (showSelect == true && item?.select == true) {
                R.mipmap.hotel_collect_item_select
            } else {
                R.mipmap.hotel_collect_item_unselect
            }
        )
        // The position is read at tap time. The toggle writes to the bean in getData_2's list,
        // rebinds only this row, then reports the new selected count.
        helper.itemView.findViewById<ImageView>(R.id.select_operation)?.setOnClickListener {
            getData_2()[helper.bindingAdapterPosition].select = !getData_2()[helper.bindingAdapterPosition].select
            notifyItemChanged(helper.bindingAdapterPosition)
            selectNumber.invoke(getSelectId().size)
        }

        ImageUtil.displayImage(
            helper.itemView.findViewById<RoundedImageView>(R.id.smart_image),
            item?.image_url,
            6
        )

        // A missing or zero star_level hides the star, diamond and type views. Otherwise,
        // official_rating "0" shows star_level as diamonds, and any other value, null included,
        // shows stars.
        when ((item?.star_level ?: 0) == 0) {
            true -> {
                helper.itemView.findViewById<DrillView>(R.id.drill_level).visibility = View.INVISIBLE
                helper.itemView.findViewById<StarView>(R.id.star_level).visibility = View.INVISIBLE
                helper.itemView.findViewById<TextView>(R.id.hotel_type).visibility = View.INVISIBLE
            }
            false -> {
                helper.itemView.findViewById<TextView>(R.id.hotel_type).visibility = View.VISIBLE
                when (item?.official_rating) {
                    "0" -> {
                        helper.itemView.findViewById<DrillView>(R.id.drill_level).setDrillNumber(item?.star_level ?: 0)
                        helper.itemView.findViewById<StarView>(R.id.star_level).visibility = View.INVISIBLE
                        helper.itemView.findViewById<DrillView>(R.id.drill_level).visibility = View.VISIBLE
                    }
                    else -> {
                        helper.itemView.findViewById<StarView>(R.id.star_level).visibility = View.VISIBLE
                        helper.itemView.findViewById<DrillView>(R.id.drill_level).visibility = View.INVISIBLE
                    }
                }
            }
        }

        // data_type "1" and "2" show their tag text; any other value hides the view and clears its
        // text.
        helper.itemView.findViewById<TextView>(R.id.hotel_data_type).text = when (item?.data_type) {
            "1" -> {
                helper.itemView.findViewById<TextView>(R.id.hotel_data_type).visibility = View.VISIBLE
                "最近预订"
            }
            "2" -> {
                helper.itemView.findViewById<TextView>(R.id.hotel_data_type).visibility = View.VISIBLE
                "收藏过"
            }
            else -> {
                helper.itemView.findViewById<TextView>(R.id.hotel_data_type).visibility = View.GONE
                ""
            }
        }

        // Highlight the item at the selected index
        when (position == helper.bindingAdapterPosition) {
            // The highlighted row gets its own background, hides its divider and shows the
            // right-side flag. Every other row restores the white background and the divider.
            true -> {
                helper.itemView.findViewById<ConstraintLayout>(R.id.list_layout).setBackgroundResource(
                    R.drawable.bg_208cff_0_2_shape
                )
                helper.itemView.findViewById<View>(R.id.line).visibility = View.INVISIBLE
                helper.itemView.findViewById<ImageView>(R.id.right_image_flag).visibility = View.VISIBLE
            }
            else -> {
                helper.itemView.findViewById<ConstraintLayout>(R.id.list_layout).setBackgroundResource(
                    R.drawable.bg_white_7_shape
                )
                helper.itemView.findViewById<View>(R.id.line).visibility = View.VISIBLE
                helper.itemView.findViewById<ImageView>(R.id.right_image_flag).visibility = View.GONE
            }
        }
    }

    /**
     * -1 matches no bound position, so no row is highlighted until setIndex is called.
     */
    var position: Int = -1

    /**
     * Does not notify the adapter, so visible rows change only once they are rebound.
     */
    fun setShow(showSelect: Boolean) {
        this.showSelect = showSelect
    }

    /**
     * Collects the hotel ids of selected beans in list order. A null id is added as "", so the
     * size still counts every selected row.
     */
    fun getSelectId(): ArrayList<String> {
        val data: ArrayList<String> = ArrayList()

        getData_2().forEach {
            if (it.select) {
                data.add(it.hotel_id ?: "")
            }
        }
        return data
    }

    /**
     * A full rebind is needed so the previously highlighted row also drops its highlight.
     */
    fun setIndex(index: Int) {
        position = index
        notifyDataSetChanged()
    }
}
