package com.dalmeren.businesstravel.activity.hotel.hotellist

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.geocoder.GeocodeSearch
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseMvpActivity
import com.dalmeren.businesstravel.config.AppConfig
import com.dalmeren.businesstravel.hotel.adapter.HotelListAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListAndRecommendAdapter
import com.dalmeren.businesstravel.hotel.bean.HotelCityBusinessInfo
import com.dalmeren.businesstravel.hotel.bean.HotelListAndRecommendInfo
import com.dalmeren.businesstravel.hotel.bean.HotelListInfo
import com.dalmeren.businesstravel.hotel.bean.HotelListResponse
import com.dalmeren.businesstravel.utils.PreferenceUtils

class HotelListActivity : BaseMvpActivity<HotelListContract.View, HotelListPresenter>(), HotelListContract.View,
    GeocodeSearch.OnGeocodeSearchListener {

    private var mHotelListAndRecommendAdapter: HotelListAndRecommendAdapter? = null
    private var mHotelListAdapter: HotelListAdapter? = null

    private var isCloseMap = false
    private var mAllIndex = 0 //展开了地图的临时变量

    private var mSmallAMap: AMap? = null
    private var presentScrollPageNumber = 0

    private var isShowMap = true //是否展示地图以及小地图列表

    private var markerList: ArrayList<Marker> = ArrayList()
    private var markerListForSmall: ArrayList<Marker?> = ArrayList()

    private var isShowSmallMap = true

    private var mMapHotelList: ArrayList<HotelCityBusinessInfo> = ArrayList()
    private var mShowMapHotelList: ArrayList<HotelCityBusinessInfo> = ArrayList()
    private var mMapHotelListForBottom: ArrayList<HotelListInfo> = ArrayList()
    private var mHotelNumberForPager = 20


    /**
     * 设置第一次加载
     */
    private fun setFirstDataAndBigMap(info: HotelListResponse?) {

        //1、基本处理
        mMapHotelList.clear()
        mMapHotelListForBottom.clear()
        markerListForSmall.clear()
        markerList.clear()

        // This branch runs only when all five tip and recommend fields are present and empty. A
        // null info or any null field falls to the recommend branch.
        if (info?.change_city_result_tip?.isEmpty() == true &&
            info.change_city_tip?.isEmpty() == true &&
            info.empty_result_tip?.isEmpty() == true &&
            info.recommend_hotel_list?.isEmpty() == true &&
            info.recommend_result_tip?.isEmpty() == true
        ) {
            /**
             * 有结果的展示
             */
            mAllIndex = 0

            //是否展示地图
            if (!isCloseMap) {
                // Once the map has been closed, this config check no longer reopens it.
                isCloseMap = AppConfig.HOTEL_SHOW_MAP == "0"
            }

            //小地图展示
            isShowSmallMap = true

            //列表适配器
            findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).adapter = mHotelListAdapter
            mHotelListAdapter?.replaceData(info.hotel_list ?: ArrayList())
            //根据地图的情况做画面处理
            findViewById<ConstraintLayout>(R.id.list_small_map_view_layout).visibility =
                if (isShowSmallMap && !isCloseMap && !PreferenceUtils.getBoolean("hotel_is_select_city", false)) View.VISIBLE else View.GONE

            // Closed now also covers the small map being hidden by the city-select preference. The
            // adapter index below depends on this.
            isCloseMap = findViewById<ConstraintLayout>(R.id.list_small_map_view_layout).visibility == View.GONE

            if (isCloseMap) {
                // -1 is passed when the small map is hidden and 0 when it shows.
                mHotelListAdapter?.setIndex(-1)
            } else {
                mHotelListAdapter?.setIndex(0)
            }

            //地图的展示
            if (isShowMap) {
                //地图往下滑动的列表
                mMapHotelList = info.map_hotel_list ?: ArrayList()
                //操作底部列表滑动
                mMapHotelListForBottom = info.hotel_list ?: ArrayList()

                //同时添加地图的点、底部列表以及小地图
                addMarkersToMap(
                    arrayListOf(), false
                )
                addMarkersToSmallMap()

                setViewPageView()
            }

            // This runs after the map setup so an empty result still hides the pager and small map
            // shown above.
            if (info.hotel_list?.isEmpty() == true) {
                findViewById<TextView>(R.id.hotel_sum).text = "共0家酒店，只展示前0家"
                findViewById<ViewPager2>(R.id.map_hotel_list_view_pager).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.list_small_map_view_layout).visibility = View.GONE

                val noRecodeView = View.inflate(this, R.layout.hotel_no_record_layout, null)
                noRecodeView?.findViewById<TextView>(R.id.no_recode_text)?.text = "搜索无结果"

                mHotelListAdapter?.setEmptyView(noRecodeView)
            }
        } else {
            isShowSmallMap = false
            findViewById<ConstraintLayout>(R.id.list_small_map_view_layout).visibility = View.GONE
            findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).adapter = mHotelListAndRecommendAdapter

            val recommendList = mutableListOf<HotelListAndRecommendInfo>()

            if (!info?.change_city_tip.isNullOrBlank() || !info?.empty_result_tip.isNullOrBlank()) {
                // Old headers are removed first so repeated loads do not stack tip views.
                mHotelListAndRecommendAdapter?.removeAllHeaderView()
                val topView = View.inflate(this, R.layout.hotel_list_top_view_layout, null)
                // The `!!` cannot fail here, since the condition above needs a non-blank field on
                // info.
                if (!info!!.change_city_tip.isNullOrBlank()) {
                    topView?.findViewById<TextView>(R.id.message)?.text = info.change_city_tip
                } else {
                    topView?.findViewById<TextView>(R.id.message)?.text = info.empty_result_tip
                }
                mHotelListAndRecommendAdapter?.addHeaderView(topView)
            } else {
                mHotelListAndRecommendAdapter?.removeAllHeaderView()
            }

            // The main results form the first section, titled by change_city_result_tip.
            // Recommendations form the second.
            if (info != null && !info.hotel_list.isNullOrEmpty()) {
                recommendList.add(
                    HotelListAndRecommendInfo(info.change_city_result_tip, info.hotel_list?:ArrayList())
                )
            }

            if (info != null && !info.recommend_hotel_list.isNullOrEmpty()) {
                recommendList.add(
                    HotelListAndRecommendInfo(info.recommend_result_tip?:"为您推荐当前城市的酒店", info.recommend_hotel_list?:ArrayList())
                )
            }

            mHotelListAndRecommendAdapter?.replaceData(recommendList)

            if (info?.hotel_list?.isEmpty() == true) {
                findViewById<TextView>(R.id.hotel_sum).text = "共0家酒店，只展示前0家"
                findViewById<ViewPager2>(R.id.map_hotel_list_view_pager).visibility = View.GONE
            }
        }


    }


    /**
     * 设置地图的列表
     */
    private fun addMarkersToSmallMap() {

        mSmallAMap?.clear()
        markerListForSmall.clear()

        // The list is paged 20 at a time. Page 1 takes indices 20 to 39, and the ArrayList copy
        // detaches the page from the subList view. Under 20 hotels, the same list object is
        // shared, not copied.
        mShowMapHotelList = if(mMapHotelList.size >= mHotelNumberForPager) {
            ArrayList(mMapHotelList.subList(presentScrollPageNumber * mHotelNumberForPager, (presentScrollPageNumber + 1) * mHotelNumberForPager))
        } else mMapHotelList


        mShowMapHotelList.forEach {
            // The marker is null when the small map is missing. It is still added so each marker
            // index matches its mShowMapHotelList index.
            val marker = mSmallAMap?.let { map ->
                val option = MarkerOptions()
                val view = getSmallHotelMap(it)
                option.icon(BitmapDescriptorFactory.fromView(view))
                option.draggable(false)
                // A missing lat or lng becomes 0.0.
                option.position(LatLng(it.lat?.toDouble()?:0.0, it.lng?.toDouble()?:0.0))
                map.addMarker(option)?.apply {
                    // The hotel is attached to the marker as its object.
                    `object` = it
                }
            }
            markerListForSmall.add(marker)
        }


        val boundsBuilder = LatLngBounds.Builder()
        markerListForSmall.forEach {
            boundsBuilder.include(it?.position)
        }

        // The camera fits every marker's position with 50 pixels of padding.
        mSmallAMap?.animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                boundsBuilder.build(),  //最南西和东北的两个点
                50
            )
        )

        //设置默认展示第一个
        updateSmallMap(0)
    }

}
