/*
 * Holds an expiry time, token and auth data, each defaulting empty.
 */
package com.dalmeren.businesstravel.hotel.bean

data class UseCarResponse(
    val expiretime: String? = "",
    val token: String? = "",//专车token
    val auth_data: String? = "",//专车auth_data
)
