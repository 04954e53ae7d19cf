/*
 * Handles a picked check-in time slot. It stores the slot's index on the activity and shows the
 * slot's hours and minutes in the time_in view. It then builds inDateTime from the saved hotel
 * start date, or the following day when the index is 3. Finally it calls hotelReserve with that
 * value and the room count.
 */
package com.dalmeren.businesstravel.activity.hotel

import android.widget.TextView

import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.utils.DateUtils
import com.dalmeren.businesstravel.utils.PreferenceUtils

internal class TimeSlotSelectedHandler(private val activity: HotelReserveActivity) :
    (String, Int) -> Unit {
    override fun invoke(type: String, i: Int) {
        activity.selectDateTimeIndex = i
        // Keeps the first two colon-separated fields, so "14:00:00" displays as "14:00", while
        // inDateTime keeps the full slot.
        val timeTemp = type.split(":")[0] + ":" + type.split(":")[1]
        // Index 3 is a check-in time on the day after the start date
        if (i == 3) {
            activity.findViewById<TextView>(R.id.time_in).text = "次日${timeTemp}"
            activity.inDateTime =
                DateUtils.getDayAfter(PreferenceUtils.getString("hotel_start_date", ""))?.plus(" ") + type
        } else {
            activity.findViewById<TextView>(R.id.time_in).text = timeTemp
            activity.inDateTime =
                PreferenceUtils.getString("hotel_start_date", "")?.plus(" ") + type
        }

        activity.hotelReserve(activity.inDateTime, activity.roomNumber.toString())
    }
}
