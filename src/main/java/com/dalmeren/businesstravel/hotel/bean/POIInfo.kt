/*
 * Holds one filter entry and its child entries. The screen can change type_id and isSelect, and
 * the whole tree, children included, parcels as one JSON string.
 */
package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcelable

/**
 * 一个位置筛选项（商圈、地铁站、设施…）；basic_datalist 是它下一级的条目
 */
data class POIInfo(
    val id: String? = "",
    val name: String? = "",
    var type_id: String? = "",
    val basic_datalist: List<BaseInfo>? = ArrayList(),
    var isSelect: Boolean? = false
) : JsonParcelable {
    companion object CREATOR : Parcelable.Creator<POIInfo> by JsonCreator(POIInfo::class.java)
}
