/*
 * Turns the hotel-list price slider into a label. Each change writes the label into the price view
 * inside mView and stores it in the activity's priceStr. The presets under 100, any price and 1000
 * and over also set priceSelect, but a custom range leaves priceSelect as it was.
 */
package com.dalmeren.businesstravel.activity.hotel.hotellist

import android.view.View
import android.widget.TextView

import com.dalmeren.businesstravel.R
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

class HotelListPriceRangeListener(
    private val mView:View,
    private val activity: HotelListActivity
): OnRangeChangedListener {
    /**
     * Both thumbs are truncated to whole numbers, e.g. 99.7 becomes 99.
     */
    override fun onRangeChanged(seekBar: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
        val left = leftValue.toInt()
        // Values above 1000 clamp to 1000, so the far-right position reads as 1000.
        val right = if (rightValue > 1000) 1000 else rightValue.toInt()
        // Presets are matched on the "left-right" text, e.g. 0 and 100 give "0-100".
        if ("0-100" == "$left-$right") {
            mView.findViewById<TextView>(R.id.price).text = "¥100以下"
            activity.priceStr = "¥100以下"
            activity.priceSelect ="0-100"
        } else if ("0-1100" == "$left-${rightValue.toInt()}") {
            mView.findViewById<TextView>(R.id.price).text = ""
            activity.priceStr = ""
            activity.priceSelect = ""
        } else if ("1000-1000" == "$left-$right") {
            mView.findViewById<TextView>(R.id.price).text = "¥1000以上"
            activity.priceStr = "¥1000以上"
            activity.priceSelect = "1000-1000"
        } else {
            // A custom range such as 200 and 500 shows "¥200-500" and does not touch priceSelect.
            mView.findViewById<TextView>(R.id.price).text = "¥$left-$right"
            activity.priceStr = "¥$left-$right"
        }
    }

    override fun onStartTrackingTouch(seekBar: RangeSeekBar?, isLeft: Boolean) {
    }

    override fun onStopTrackingTouch(seekBar: RangeSeekBar?, isLeft: Boolean) {
    }
}
