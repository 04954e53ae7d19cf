/*
 * Immutable record of one car-use order, carrying booking, passenger, price, route, timing and car
 * details. Every field is a non-null String, so a value must be supplied for each, even prices and
 * times.
 */
package com.dalmeren.businesstravel.hotel.bean

data class UseCarInfo(
    val order_id: String,
    val book_name: String,
    val book_link_phone: String,//预定人信息
    val book_department_name: String,//部门信息
    val book_time: String,
    val order_status: String,
    val passenger_name: String,
    val order_price: String,
    val depart_city: String,
    val arrive_city: String,
    val depart_time: String,
    val depart_place: String,
    val arrive_place: String,
    val car_type: String,//车类型 高级轿车
    val order_service_type: String,//跨市专车
    val cp_name:String,
    val flight_no:String//历史用车航班信息 AA111
)
