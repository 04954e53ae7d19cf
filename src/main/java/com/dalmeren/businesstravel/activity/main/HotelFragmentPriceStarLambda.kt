/*
 * Callback for the price and star filter. It builds a summary from the chosen price and star texts
 * and shows it in hotel_price_star, with a negotiated-price prefix when that flag is "1". It then
 * stores all five values on HotelFragment and shows delete_price_star only when the displayed text
 * is not empty.
 */
package com.dalmeren.businesstravel.activity.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalmeren.businesstravel.R
import kotlin.jvm.internal.Lambda

internal class HotelFragmentPriceStarLambda(fragment: HotelFragment) :
    Lambda<Unit>(5),
    ((String, String, String, String, String) -> Unit) {
    private val fragment = fragment

    override fun invoke(
        priceStr: String,
        priceSelect: String,
        starStr: String,
        starLevel: String,
        showNegotiatedPrice: String
    ) {
        // Example: priceStr "A" and starStr "B" give "A、B". If only one of them is non-empty, temp
        // is that one alone. If both are empty, temp stays empty.
        var temp = ""
        if (priceStr.isNotEmpty()) {
            if (starStr.isNotEmpty()) {
                temp += priceStr + "、" + starStr
            } else {
                temp = priceStr
            }
        } else {
            if (starStr.isNotEmpty()) {
                temp = starStr
            }
        }
        // With no price or star chosen, the flag "1" still shows the negotiated-price label by
        // itself.
        if (temp.isEmpty()) {
            if (showNegotiatedPrice == "1") {
                (fragment.view?.findViewById<View>(R.id.hotel_price_star) as TextView).text =
                    "仅展示协议价"
            } else {
                (fragment.view?.findViewById<View>(R.id.hotel_price_star) as TextView).text =
                    ""

            }
        } else {
            if (showNegotiatedPrice == "1") {
                (fragment.view?.findViewById<View>(R.id.hotel_price_star) as TextView).text =
                    "仅展示协议价、" + temp
            } else {
                (fragment.view?.findViewById<View>(R.id.hotel_price_star) as TextView).text =
                    temp

            }
        }
        fragment.priceStr = priceStr
        fragment.priceSelect = priceSelect
        fragment.starLevel = starLevel
        fragment.starStr = starStr
        fragment.mShowNegotiatedPrice = showNegotiatedPrice
        // The icon follows the text actually shown, not temp, so the negotiated-price flag alone
        // is enough to make the delete icon visible.
        if ((fragment.view?.findViewById<View>(R.id.hotel_price_star) as TextView).text.toString()
                .isNotEmpty()
        ) {
            (fragment.view?.findViewById<View>(R.id.delete_price_star) as ImageView).visibility =
                View.VISIBLE
        } else {
            (fragment.view?.findViewById<View>(R.id.delete_price_star) as ImageView).visibility =
                View.GONE

        }
    }

}
