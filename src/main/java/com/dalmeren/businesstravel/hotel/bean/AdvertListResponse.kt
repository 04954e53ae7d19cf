/*
 * Holds an advert image URL, countdown (default 3) and skip state.
 */
package com.dalmeren.businesstravel.hotel.bean

data class AdvertListResponse(val image_url: String = "", val countdown: Int = 3,val skip_state:String = "")
