/*
 * Room-type price pair for peak and off-peak seasons, passed via Java serialization.
 */
package com.dalmeren.businesstravel.hotel.bean

data class HotelPriceShowInfo(
    val room_type: String? = "", //房型名称
    val high_season_price: String? = "", //旺季或高峰期价格
    val low_season_price: String? = "" //淡季或平时价格
) : java.io.Serializable
