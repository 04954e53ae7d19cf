package com.dalmeren.businesstravel.hotel.bean

/**
 * 一个城市级别的住宿标准，淡旺季分开
 */
data class HotelNewStandardMonthInfo(
    val city_level: String? = "",
    val high_season_month: String? = "",
    val low_season_month: String? = "",
    val price_show: ArrayList<HotelPriceShowInfo>? = ArrayList()
) : java.io.Serializable
