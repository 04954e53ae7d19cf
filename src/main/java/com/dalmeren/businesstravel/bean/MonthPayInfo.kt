/*
 * Data holder with nullable fields that default to empty strings and false.
 */
package com.dalmeren.businesstravel.bean

data class MonthPayInfo(
    val send_time:String? = "",
    val check_status:Boolean? = false,
    val fail_reason:String? = ""
)
