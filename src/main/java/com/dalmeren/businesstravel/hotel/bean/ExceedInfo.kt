/*
 * Holds exceed_check_type, exceed_type and a string list exceed_member_id_list, all empty by
 * default.
 */
package com.dalmeren.businesstravel.hotel.bean

data class ExceedInfo(
    val exceed_check_type: String? = "",
    val exceed_member_id_list: List<String>? = arrayListOf(),
    val exceed_type: String? = "",

)
