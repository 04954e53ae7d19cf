/*
 * Requires implementers to return a String from getStickItem.
 */
package com.dalmeren.businesstravel.hotel.bean

interface BaseStickyBean {
    fun getStickItem(): String
}
