/*
 * Orders elements by status using compareValues, after casting both to ConfirmPassengersBean. Null
 * statuses sort first, and other element types throw.
 */
package com.dalmeren.businesstravel.activity.hotel

import com.dalmeren.businesstravel.bean.respone.ReserveMemberResultBean

class StatusComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int = compareValues(
            (a as ReserveMemberResultBean.ConfirmPassengersBean).status,
        (b as ReserveMemberResultBean.ConfirmPassengersBean).status
    )
}
