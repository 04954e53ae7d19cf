/*
 * Six nullable flags telling whether monthly or personal payment is allowed for flights, trains
 * and hotels; each defaults to false.
 */
package com.dalmeren.businesstravel.hotel.bean

data class PaymentAuthorityResponse(
        val flight_month_pay: Boolean? = false,
        val flight_personal_pay: Boolean? = false,
        val train_month_pay: Boolean? = false,
        val train_personal_pay: Boolean? = false,
        val hotel_month_pay: Boolean? = false,
        val hotel_personal_pay: Boolean? = false
)
