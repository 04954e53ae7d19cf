/*
 * Shows up to five drill TextViews from the hotel_drill_view layout and hides the rest. The
 * starting count is read from a styled integer attribute when the view is built. setDrillNumber
 * can change the count later; it sets visibility by position and then asks for a new layout.
 */
package com.dalmeren.businesstravel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalmeren.businesstravel.R

/**
 * Custom Drill View
 */
class DrillView@JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var number = 0
    var views = ArrayList<TextView>()

    init {
        inflate(context, R.layout.hotel_drill_view, this)
        val attributes = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.StarView,
                0, 0)
        // The attribute at index 0 of the StarView styleable is read, and the count is 0 when that
        // attribute is not set.
        number = attributes.getInteger(0, 0)
        attributes.recycle()

        views = ArrayList()
        views.add(findViewById(R.id.drill_1))
        views.add(findViewById(R.id.drill_2))
        views.add(findViewById(R.id.drill_3))
        views.add(findViewById(R.id.drill_4))
        views.add(findViewById(R.id.drill_5))

        setDrillNumber(number)
    }

    fun setDrillNumber(drillNumber: Int) {
        if (drillNumber == 0)
            for (view in views)
                view.visibility = View.GONE
        else
            for (i in 0 until views.size)
                // Example: drillNumber 3 shows drill_1 to drill_3 and hides drill_4 and drill_5.
                // Values above 5 show all five, and negative values hide all five.
                if (i < drillNumber)
                    views[i].visibility = View.VISIBLE
                else
                    views[i].visibility = View.GONE

        invalidate()
        // Setting views to GONE changes this view's size, so a redraw alone is not enough and a
        // new measure pass is requested.
        requestLayout()
    }

}
