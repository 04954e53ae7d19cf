package com.dalmeren.businesstravel.hotel.bean

/**
 * 按商圈 id 查询的返回；没有页面读取其中字段
 */
class HotelListForBusinessResponse
