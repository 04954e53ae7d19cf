/*
 * Wraps a page of car orders with a count; both default empty.
 */
package com.dalmeren.businesstravel.hotel.bean

import java.util.ArrayList

data class UseCarListResponse(
    val count: String? = "",
    val order_list: ArrayList<UseCarInfo>? = ArrayList())
