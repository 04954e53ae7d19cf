/*
 * Mutable record with name, type, id, selection flag and explanation text.
 */
package com.dalmeren.businesstravel.hotel.bean

data class CommonBean(var name:String? = "", var type:String? = "", var id:String? = "", var isSelect:Boolean = false, var explain:String = "")
