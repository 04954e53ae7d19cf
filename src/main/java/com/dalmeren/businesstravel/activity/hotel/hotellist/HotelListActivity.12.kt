package com.dalmeren.businesstravel.activity.hotel.hotellist

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseMvpActivity
import com.dalmeren.businesstravel.cityselect.util.GsonUtil
import com.dalmeren.businesstravel.cityselect.util.ReadAssetsFileUtil
import com.dalmeren.businesstravel.fragment.CommonDialogFragment
import com.dalmeren.businesstravel.hotel.bean.BaseInfo
import com.dalmeren.businesstravel.hotel.bean.HotelCityResponse
import com.dalmeren.businesstravel.hotel.bean.HotelMeiTuanResponse
import com.dalmeren.businesstravel.hotel.bean.POIInfo
import com.dalmeren.businesstravel.hotel.utils.extractChinese
import com.dalmeren.businesstravel.utils.PreferenceUtils
import com.dalmeren.businesstravel.utils.ToastUtil
import com.dalmeren.businesstravel.utils.UserConfigUtils
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus

class HotelListActivity : BaseMvpActivity<HotelListContract.View, HotelListPresenter>(),
    HotelListContract.View,
    GeocodeSearch.OnGeocodeSearchListener {

    private var locationPosition = ""
    private var locationFlag = 0
    private var mLocationClient: AMapLocationClient? = null
    private var mPresenter: HotelListPresenter? = null
    private var cityId = ""
    private var keywordName = ""
    private var keywordId = ""
    private var keywordType = ""
    private var pageNumber = 1
    private var info1 = ArrayList<POIInfo>()
    private var isShowBusiness = true
    private var isFirstShowBigMap = true
    private var scrollMapPosition = ""
    private var scrollMapDistance = ""

    override fun getContentResId(): Int = R.layout.hotel_activity_hotel_list

    /**
     * 切换到当前位置并重新加载酒店列表
     */
    private fun isPresentLocation() {
        // Keyword filters and map-scroll state are cleared, and paging goes back to 1, before the
        // request. This makes the list reload around the current position alone.
        this.locationFlag = 1
        reSetBigMapStatus()
        keywordName = ""
        keywordId = ""
        keywordType = ""
        isFirstShowBigMap = true
        pageNumber = 1
        getHotelList(pageNumber)
        // This is set only after getHotelList has been called, so that request still sees the
        // previous value.
        isShowBusiness = false
        EventBus.getDefault().post("goto_location")
    }

    /**
     * 重置地图选择状态
     */
    private fun reSetBigMapStatus() {
        // Empty strings mean no map-picked centre or distance applies to the next request.
        scrollMapPosition = ""
        scrollMapDistance = ""
        isFirstDistance = false
    }

    override fun onGeocodeSearched(p0: GeocodeResult?, p1: Int) {

    }

    override fun onRegeocodeSearched(p0: RegeocodeResult?, p1: Int) {

    }

    private var data: ArrayList<BaseInfo>? = null
    private var isFirstDistance = false

    companion object {
        private fun handleAMapLocation(
            activity: HotelListActivity,
            location: AMapLocation?
        ) {
            // A null location is ignored, and the client is left running.
            if (location != null) {
                if (location.errorCode == 0) {
                    var hasJumpCity = false
                    //美团转换
                    if (UserConfigUtils.isMeiTuan()) {
                        val baseInfo = GsonUtil.getBean<HotelMeiTuanResponse>(
                            ReadAssetsFileUtil.getJson(
                                activity,
                                "hotel_city_for_meituan.json"
                            ), HotelMeiTuanResponse::class.java
                        )
                        if (baseInfo.data != null) {
                            for (cityData in baseInfo.data!!) {
                                // This branch matches by city name only (with or without "市"), so
                                // hasJumpCity stays false and the toast below always names the
                                // city.
                                if (location.city == cityData.city_name || location.city.replace(
                                        "市",
                                        ""
                                    ) == cityData.city_name
                                ) {
                                    // A null city_id becomes an empty string rather than keeping
                                    // the previous id.
                                    activity.cityId = cityData.city_id ?: ""
                                }
                            }
                        }
                    } else {
                        val baseInfo = GsonUtil.getBean<HotelCityResponse>(
                            ReadAssetsFileUtil.getJson(activity, "hotel_city_for_xiecheng.json"),
                            HotelCityResponse::class.java
                        )
                        if (baseInfo.city_list != null) {
                            for (cityList in baseInfo.city_list!!) {
                                if (cityList.lists != null) {
                                    for (cityData in cityList.lists!!) {
                                        // District names are tried first, also with "县" stripped.
                                        // There is no break, so if several entries match, the last
                                        // one's id wins, and hasJumpCity stops the city-level
                                        // search below.
                                        if (location.district == cityData.city_name || location.district.replace(
                                                "县",
                                                ""
                                            ) == cityData.city_name
                                        ) {
                                            activity.cityId = cityData.city_id ?: ""
                                            hasJumpCity = true
                                        }
                                    }
                                }
                            }
                        }
                        //没有找到区县 找市
                        if (!hasJumpCity) {
                            if (baseInfo.city_list != null) {
                                for (cityList in baseInfo.city_list!!) {
                                    if (cityList.lists != null) {
                                        for (cityData in cityList.lists!!) {
                                            if (location.city == cityData.city_name || location.city.replace(
                                                    "市",
                                                    ""
                                                ) == cityData.city_name
                                            ) {
                                                activity.cityId = cityData.city_id ?: ""
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The toast appears only when the located place, with its suffix stripped,
                    // differs from the Chinese part of the stored "hotel_city" and is not blank.
                    // It names whichever level, district or city, produced the match.
                    if (hasJumpCity) {
                        if (location.district.replace(
                                "县",
                                ""
                            ) != PreferenceUtils.getString("hotel_city", "")
                                .extractChinese() && location.district.isNotBlank()
                        ) {
                            ToastUtil.showShort("当前已切换至" + location.district)
                        }
                    } else {
                        if (location.city.replace(
                                "市",
                                ""
                            ) != PreferenceUtils.getString("hotel_city", "")
                                .extractChinese() && location.city.isNotBlank()
                        ) {
                            ToastUtil.showShort("当前已切换至" + location.city)
                        }
                    }
                    // Longitude comes first, as in "116.4,39.9".
                    activity.locationPosition =
                        location.longitude.toString() + "," + location.latitude.toString()
                    // If no entry matched, cityId keeps its earlier value, and both the list
                    // reload and loadPoi use it.
                    activity.isPresentLocation()
                    activity.mPresenter?.loadPoi(activity.cityId)
                    // Only one fix is needed, so the client is stopped and destroyed. The field
                    // still holds the destroyed instance afterwards.
                    if (activity.mLocationClient != null) {
                        activity.mLocationClient!!.stopLocation()
                    }

                    if (activity.mLocationClient != null) {
                        activity.mLocationClient!!.onDestroy()
                    }

                } else {
                    // Only error code 12 gets handling here. Any other non-zero code is ignored
                    // and the client keeps running.
                    if (12 == location.errorCode) {
                        if (activity.mLocationClient != null) {
                            activity.mLocationClient!!.stopLocation()
                        }

                        if (activity.mLocationClient != null) {
                            activity.mLocationClient!!.onDestroy()
                        }
                        // The stored position is cleared so no stale coordinates are reused while
                        // location is unavailable.
                        PreferenceUtils.put("hotel_position", "")
                        CommonDialogFragment.Builder()
                            .header(activity.getString(R.string.warm_prompt))
                            .message("为了给您提供更好的酒店查询服务，请在隐私设置中打开位置定位")
                            .setPositiveButton("设置") {
                                activity.getAppDetailSettingIntent(activity)
                            }.setNegativeButton(activity.getString(R.string.cancel)) {
                            }.build().show(activity.supportFragmentManager, "")

                    }
                }
            }
        }
    }
}
