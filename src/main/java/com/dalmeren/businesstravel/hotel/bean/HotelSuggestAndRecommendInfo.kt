/*
 * Groups a list of hotels under a type label, with both fields defaulting to empty values.
 */
package com.dalmeren.businesstravel.hotel.bean

import java.util.ArrayList

data class HotelSuggestAndRecommendInfo(var type: String? = "",
                                        val list: ArrayList<HotelInfo>? = ArrayList() )
