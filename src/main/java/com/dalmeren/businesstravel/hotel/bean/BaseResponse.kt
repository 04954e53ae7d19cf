/*
 * Wraps any payload type T with result, return code and message strings.
 */
package com.dalmeren.businesstravel.hotel.bean

open class BaseResponse<out T>(
        val biz_result: String? = "",
        val ret_code: String? = "",
        val ret_msg:  String? = "",
        val data: T?
)
