/*
 * Formats and labels dates for hotel screens. It turns epoch-millisecond strings into formatted
 * dates, names a yyyy-MM-dd day relative to the device clock, and maps a star level to a grade
 * label. Every helper is a companion member, so no instance is needed.
 */
package com.dalmeren.businesstravel.hotel.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ExtendClass {

    companion object {

        fun timeDate(time: String, forMate: String = "yyyy-MM-dd"): String {

            // Blank input returns an empty string. Any other text must be a decimal millisecond
            // count, since toLong throws otherwise, and the result uses the device's default time
            // zone.
            if (time.isBlank()) {

                return ""

            }

            val simpleDate = SimpleDateFormat(forMate)

            return simpleDate.format(Date(time.toLong()))

        }

        /**
         * The same formatting with the timestamp text as receiver, e.g. live_out_date.timeDate().
         */
        @JvmName("timeDateOf")
        fun String.timeDate(forMate: String = "yyyy-MM-dd"): String = timeDate(this, forMate)

        fun getDay(day: String): String {

            val nowDay = Calendar.getInstance()
            nowDay.time = Date(System.currentTimeMillis())
            val checkDay = Calendar.getInstance()
            // parse throws ParseException if day is not in yyyy-MM-dd form.
            checkDay.time = SimpleDateFormat("yyyy-MM-dd").parse(day)

            if (checkDay.get(Calendar.YEAR) == nowDay.get(Calendar.YEAR)) {

                // Day-of-year numbers are compared only when both days fall in the same calendar
                // year. A difference of 0 gives 今天 (today) and 1 gives 明天 (tomorrow). Past days
                // and days in another year fall through to the weekday name.
                val dayOfYear = checkDay.get(Calendar.DAY_OF_YEAR) - nowDay.get(Calendar.DAY_OF_YEAR)
                if (dayOfYear == 0) {
                    return "今天"
                } else if (dayOfYear == 1) {
                    return "明天"
                }

            }

            return getWeek(day)

        }

        private fun getWeek(date: String): String {

            val calendar = Calendar.getInstance()
            calendar.time = SimpleDateFormat("yyyy-MM-dd").parse(date)

            // Calendar numbers Sunday as 1 through Saturday as 7.
            return when (calendar.get(Calendar.DAY_OF_WEEK)) {
                1 -> "周日"
                2 -> "周一"
                3 -> "周二"
                4 -> "周三"
                5 -> "周四"
                6 -> "周五"
                7 -> "周六"
                else -> ""
            }

        }

        fun getHotelType(star_level: String): String {
            // Only the exact strings "3", "4" and "5" get the comfort, upscale and luxury labels.
            // Anything else, such as "2", "" or "5.0", gets 经济型 (economy).
            return when(star_level) {
                "3" -> "舒适型"
                "4" -> "高档型"
                "5" -> "豪华型"
                else -> "经济型"
            }
        }

    }

}
