/*
 * Stores two kinds of data as JSON in the private "config" SharedPreferences. One is a per-city
 * list of searched POIInfo entries under hotel_search_ plus the city id. The other is a single
 * UserConfigResultBean under common_base_data. The preferences object is fetched from the first
 * Context passed in and is cached in the companion for every later call. Clearing writes an empty
 * string, which both getters treat like a missing key.
 */
package com.dalmeren.businesstravel.hotel.utils

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalmeren.businesstravel.bean.UserConfigResultBean
import com.dalmeren.businesstravel.hotel.bean.POIInfo

class HotelSpUtil {
    companion object {

        private var sp: SharedPreferences? = null

        fun putHotelSearch(ctx: Context, cityId: String, search: POIInfo) {
            // Moves a repeated search to the front. Any entry with the same name is removed before
            // the new one is inserted at index 0, so with history [A, B], saving B gives [B, A].
            val histroys = getHotelSearch(ctx, cityId)
            histroys.retainAll { it.name != search.name }
            histroys.add(0, search)
            if (sp == null) {
                sp = ctx.getSharedPreferences("config", Context.MODE_PRIVATE)
            }
            val edit = sp?.edit()
            val result = Gson().toJson(histroys)
            edit?.putString("hotel_search_$cityId", result)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so an immediate getHotelSearch already sees the new list.
            edit?.apply()
        }

        fun getHotelSearch(ctx: Context, cityId: String): ArrayList<POIInfo> {
            if (sp == null) {
                sp = ctx.getSharedPreferences("config", Context.MODE_PRIVATE)
            }
            val result = sp?.getString("hotel_search_${cityId}", null)
            val histroys: ArrayList<POIInfo>
            val type = object : TypeToken<List<POIInfo>>() {}.type
            if (result != null && result != "") {
                // Gson builds an ArrayList for the List type token, which lets the result be held
                // as ArrayList<POIInfo>.
                histroys = Gson().fromJson(result, type)
            } else {
                histroys = ArrayList()
            }
            return histroys
        }

        fun putCommonBaseData(ctx: Context, bean: UserConfigResultBean) {
            if (sp == null) {
                sp = ctx.getSharedPreferences("config", Context.MODE_PRIVATE)
            }
            val edit = sp?.edit()
            val result = Gson().toJson(bean)
            edit?.putString("common_base_data", result)
            edit?.apply()
        }

        fun getCommonBaseData(ctx: Context): UserConfigResultBean? {
            if (sp == null) {
                sp = ctx.getSharedPreferences("config", Context.MODE_PRIVATE)
            }
            val result = sp?.getString("common_base_data", null)
            val type = object : TypeToken<UserConfigResultBean>() {}.type
            if (result != null && result != "") {
                return Gson().fromJson(result, type)
            } else {
                return null
            }
        }

        fun clearCommonBaseData(ctx: Context) {
            if (sp == null) {
                sp = ctx.getSharedPreferences("config", Context.MODE_PRIVATE)
            }
            val edit = sp?.edit()
            edit?.putString("common_base_data", "")
            edit?.apply()
        }

        fun clearHistory(ctx: Context, cityId: String) {
            if (sp == null) {
                sp = ctx.getSharedPreferences("config", Context.MODE_PRIVATE)
            }
            val edit = sp?.edit()
            edit?.putString("hotel_search_${cityId}", "")
            edit?.apply()
        }
    }
}
