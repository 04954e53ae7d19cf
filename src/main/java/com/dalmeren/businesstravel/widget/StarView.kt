/*
 * Shows a rating as five star TextViews from the hotel_star_view layout. The rating is read from a
 * styled integer attribute when the view is built and can be changed through setStarNumber. All
 * five stars always stay in the layout; only their enabled state changes.
 */
package com.dalmeren.businesstravel.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.dalmeren.businesstravel.R

/**
 * Custom Star View
 */
class StarView@JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var number = 0
    var views = ArrayList<TextView>()

    init {
        inflate(context, R.layout.hotel_star_view, this)
        val attributes = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.StarView,
                0, 0)
        number = attributes.getInteger(0, 0)
        attributes.recycle()

        views = ArrayList()
        views.add(findViewById(R.id.star_1))
        views.add(findViewById(R.id.star_2))
        views.add(findViewById(R.id.star_3))
        views.add(findViewById(R.id.star_4))
        views.add(findViewById(R.id.star_5))

        setStarNumber(number)
    }

    fun setStarNumber(starNumber: Int) {
        for (i in 0..views.size - 1)
            // Example: starNumber 2 enables star_1 and star_2 and disables the other three.
            views[i].isEnabled = i < starNumber

        invalidate()
        requestLayout()
    }

}
