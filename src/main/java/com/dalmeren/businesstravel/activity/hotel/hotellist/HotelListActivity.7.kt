package com.dalmeren.businesstravel.activity.hotel.hotellist

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.Marker
import com.amap.api.services.geocoder.GeocodeSearch
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseMvpActivity
import com.dalmeren.businesstravel.config.AppConfig
import com.dalmeren.businesstravel.hotel.adapter.AIAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListTopFiltrateAdapter
import com.dalmeren.businesstravel.hotel.bean.CommonBean
import com.dalmeren.businesstravel.hotel.bean.HotelCityBusinessInfo
import com.dalmeren.businesstravel.hotel.bean.HotelListInfo
import com.dalmeren.businesstravel.widget.NewCompatibilityPopupWindow

class HotelListActivity : BaseMvpActivity<HotelListContract.View, HotelListPresenter>(), HotelListContract.View, GeocodeSearch.OnGeocodeSearchListener {

    private var isCloseMap = false
    private var lastClickMarker: Marker? = null
    private var lastClickMarkerForSmall: Marker? = null
    private var mAMap: AMap? = null
    private var mAllIndex = 0
    private var mHotelListAdapter: HotelListAdapter? = null
    private var mTopFiltrateAdapter: HotelListTopFiltrateAdapter? = null
    private var presentScrollPageNumber = 0
    private var cityId = ""
    private var inTime = ""
    private var outTime = ""
    private var keywordName = ""
    private var keywordId = ""
    private var keywordType = ""
    private var pageNumber = 1
    private var mArrayListForPop = ArrayList<PopupWindow>()
    private var isShowBusiness = true
    private var businessNumber = ""
    private var isShowMap = true
    private var markerList: ArrayList<Marker>? = ArrayList()
    private var markerListForSmall: ArrayList<Marker>? = ArrayList()
    private var mShowMapHotelList: ArrayList<HotelCityBusinessInfo>? = ArrayList()
    private var mMapHotelListForBottom: ArrayList<HotelListInfo>? = ArrayList()
    /**
     * Number of hotels per map page. It is used both to slice the pager data and to convert
     * between page and list positions.
     */
    private var mHotelNumberForPager = 20
    private var distanceFilter = ""
    private var onResumeShowMap = 1
    private var isFirstShowBigMap = true

    /**
     * 对地图点击监听进行拦截，防止底部dialog弹出点击到地图导致变成大地图或者刷新
     */
    private fun initMapMarkerClick(activity: HotelListActivity, marker: Marker): Boolean {
        var jumpFlag = false
        // In business-area mode a click starts a hotel search for that area.
        // getHotelListForBusiness then clears isShowBusiness, so later clicks go to the hotel
        // branch.
        if(activity.isShowBusiness){//商圈集合
            activity.isFirstShowBigMap = true
            //跳转到携带商圈信息的请求
            activity.distanceFilter = "0"
            activity.businessNumber = (marker.getObject() as HotelCityBusinessInfo).count ?: "" //点击商圈会携带商圈的文案（数量）
            activity.getHotelListForBusiness((marker.getObject() as HotelCityBusinessInfo)?.business_id?: "", (marker.getObject() as HotelCityBusinessInfo)?.business_name?: "")
        }else{//酒店集合
            // indexOf gives -1 when the marker's object is not in the list; the 0 fallback applies
            // only when the list itself is null.
            val index = activity.mShowMapHotelList?.indexOf(marker.getObject() as HotelCityBusinessInfo) ?: 0
            // Marker indexes count within the current map page, while the list counts across all
            // pages. With 20 per page, marker 3 on page 2 gives 3 + 2 * 20 = 43.
            activity.mAllIndex = index + activity.presentScrollPageNumber * activity.mHotelNumberForPager //获取到当前点击大头针的index值
            jumpFlag = true
            // run() executes the block at once on the calling thread, just as if it were written
            // inline.
            Runnable {
                activity.findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).layoutManager = LinearLayoutManager(activity)
                activity.findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).scrollToPosition(activity.mAllIndex)
                // The two maps and the pager take the page-relative index, and the list takes the
                // absolute mAllIndex.
                activity.updateSmallMap(index)
                activity.updateList(activity.mAllIndex)
                activity.upDateBigMap(index)
                activity.updateViewPager(index)
            }.run()
        }
        // Business-area clicks return false and single-hotel clicks return true.
        return jumpFlag
    }

    /**
     * 小地图点击
     */
    private fun initMapSmallMarkerClick(activity: HotelListActivity, marker: Marker): Boolean {
        // Same index mapping as the hotel branch above. This click always returns true.
        val index = activity.mShowMapHotelList?.indexOf(marker.getObject() as HotelCityBusinessInfo) ?: 0
        activity.mAllIndex = index + activity.presentScrollPageNumber * activity.mHotelNumberForPager //获取到当前点击大头针的index值
        Runnable {
            activity.findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).layoutManager = LinearLayoutManager(activity)
            activity.findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).scrollToPosition(activity.mAllIndex)
            activity.updateSmallMap(index)
            activity.updateList(activity.mAllIndex)
            activity.upDateBigMap(index)
            activity.updateViewPager(index)
        }.run()

        return true
    }

    /**
     * 大地图点击
     */

    private fun initMapBigMapClick(activity: HotelListActivity, view: View?) {
        activity.goToBigMap()
    }

    /**
     * 关闭详情小地图点击
     */
    private fun initMapCloseClick(activity: HotelListActivity, view: View?) {
        activity.findViewById<ConstraintLayout>(R.id.list_small_map_view_layout).visibility = View.GONE //关闭小窗
        activity.isCloseMap = true
        // -1 removes the highlight from every list item.
        activity.mHotelListAdapter?.setIndex(-1)
    }

    /**
     * 更新viewpager
     */
    private fun updateViewPager(index: Int){
        findViewById<ViewPager2>(R.id.map_hotel_list_view_pager).setCurrentItem(index, false)
    }

    /**
     * 更新酒店列表item
     */
    private fun updateList(index: Int){
        // Once the small map is closed, list items stay unhighlighted whatever index is passed.
        if(isCloseMap){
            mHotelListAdapter?.setIndex(-1) //关闭小地图就不高亮显示
        }else{
            mHotelListAdapter?.setIndex(index)
        }
    }


    /**
     * 更新小地图点标记
     */
    private fun updateSmallMap(index: Int){
        // The small map is updated only when the map feature is turned on and the user has not
        // closed the small window.
        if("1" == AppConfig.HOTEL_SHOW_MAP && !isCloseMap){ //列表地图开放
            // The previous marker is reset before the empty check. This clears the old highlight
            // even when no markers remain.
            if(lastClickMarkerForSmall != null){
                //把上一个点击改为 未点击 状态
                val hotelCityBusinessInfo = lastClickMarkerForSmall!!.`object` as HotelCityBusinessInfo //更新选中状态
                hotelCityBusinessInfo.setSelect(false)
                lastClickMarkerForSmall!!.setIcon(BitmapDescriptorFactory.fromView(getSmallHotelMap(hotelCityBusinessInfo)))
            }
            if(markerListForSmall.isNullOrEmpty()){
                return
            }
            // An index outside markerListForSmall throws here and is ignored.
            // lastClickMarkerForSmall then keeps the old, already deselected marker.
            try {
                //把 当前 的设置为 点击 状态
                if (markerListForSmall?.get(index) != null) {
                    val marker = markerListForSmall?.get(index)!!
                    val hotelCityBusinessInfo = markerListForSmall?.get(index)!!.`object` as HotelCityBusinessInfo //更新选中状态
                    hotelCityBusinessInfo.setSelect(true)
                    marker.setIcon(BitmapDescriptorFactory.fromView(getSmallHotelMap(hotelCityBusinessInfo)))
                }
                // Kept so the next click can restore this marker's unselected icon. setToTop draws
                // it above overlapping markers.
                lastClickMarkerForSmall =  markerListForSmall?.get(index)
                lastClickMarkerForSmall?.setToTop()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 更新大地图点标记
     */
    private fun upDateBigMap(index: Int){
        if(lastClickMarker != null){
            //把上一个点击改为 未点击 状态
            val hotelCityBusinessInfo = lastClickMarker!!.`object` as HotelCityBusinessInfo //更新选中状态
            hotelCityBusinessInfo.setSelect(false)
            lastClickMarker!!.setIcon(BitmapDescriptorFactory.fromView(getBigHotelMap(hotelCityBusinessInfo)))
        }
        if(markerList.isNullOrEmpty()){
            return
        }
        //把 当前 的设置为 点击 状态
        if (markerList?.get(index) != null) {
            val marker = markerList?.get(index)!!
            val hotelCityBusinessInfo = markerList?.get(index)!!.`object` as HotelCityBusinessInfo //更新选中状态
            hotelCityBusinessInfo.setSelect(true)
            marker.setIcon(BitmapDescriptorFactory.fromView(getBigHotelMap(hotelCityBusinessInfo)))
        }
        // Remembered for the next click to deselect, and raised above nearby markers.
        lastClickMarker =  markerList?.get(index)
        lastClickMarker?.setToTop()
    }


    /**
     * 前往呈现请求列表内容
     */
    private fun goBackHotel(){
        // Records which view is showing: 1 for the list here, 2 for the big map in goToBigMap.
        onResumeShowMap = 1
        findViewById<MapView>(R.id.small_map_show_view).visibility = View.VISIBLE
        reSetBigMapStatus()
        if(isCloseMap){
            findViewById<ConstraintLayout>(R.id.list_small_map_view_layout).visibility = View.GONE //关闭小窗
        }else{
            findViewById<ConstraintLayout>(R.id.list_small_map_view_layout).visibility = View.VISIBLE
        }
        findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).layoutManager = LinearLayoutManager(this@HotelListActivity)
        findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).scrollToPosition(mAllIndex)
        findViewById<TextView>(R.id.map).text = " 地图"
        findViewById<TextView>(R.id.map).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.hotel_list_map, 0, 0) //设置drawableTop属性
        findViewById<ConstraintLayout>(R.id.map_layout).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.center_layout).visibility = View.VISIBLE
    }

    /**
     * 前往大地图
     */
    private fun goToBigMap(){
        onResumeShowMap = 2
        findViewById<MapView>(R.id.map_show_view).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.center_layout).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.map_layout).visibility = View.VISIBLE
        findViewById<TextView>(R.id.map).text = " 列表"
        findViewById<TextView>(R.id.map).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.hotel_list_icon, 0, 0) //设置drawableTop属性
        isShowMap = true
        // In business-area mode the map is cleared and the areas are requested again. Otherwise
        // the current page of hotels is shown in the pager.
        if(isShowBusiness){ //在商圈呈现状态重置地图
            mAMap?.clear()
            mPresenter?.getHotelCityBusiness(cityId, inTime, outTime)
        }else{ //滑动呈现地图pager的情况
            setViewPageView()
        }
    }

    /**
     * 从请求列表中取部分可以显示在地图上
     */
    private fun setViewPageView(){
        try {
            if(!mMapHotelListForBottom.isNullOrEmpty()){
                // Takes the slice for the current map page: page 1 covers items 20 to 39. A range
                // past the end of the list throws and is caught below, which leaves the pager as
                // it was.
                val list = mMapHotelListForBottom?.subList(presentScrollPageNumber * mHotelNumberForPager, (presentScrollPageNumber + 1) * mHotelNumberForPager) ?: arrayListOf()
                val data: MutableList<HotelListInfo> = ArrayList(list )
                if(isShowMap){
                    findViewById<TextView>(R.id.hotel_sum).visibility = View.VISIBLE
                    // The shown count is at most mHotelNumberForPager, the size of one page slice.
                    findViewById<TextView>(R.id.hotel_sum).text = "共$mHotelSum"+ "家酒店，只展示前"+ data.size +"家"
                }
                findViewById<ViewPager2>(R.id.map_hotel_list_view_pager).visibility = View.VISIBLE
                findViewById<ViewPager2>(R.id.map_hotel_list_view_pager).adapter = HotelListPagerAdapter(data, this@HotelListActivity)
                // Converts the absolute list position back to a position within the page, so 43 %
                // 20 = 3.
                findViewById<ViewPager2>(R.id.map_hotel_list_view_pager)?.setCurrentItem(mAllIndex % mHotelNumberForPager, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * 请求商圈的列表
     *
     * @param business_id 商圈id
     */
    private fun getHotelListForBusiness(business_id: String, businessName: String) {
        //跳转到商圈的请求
        //商圈请求前重置状态
        mAMap?.clear()
        // A new area search starts again from the first page.
        pageNumber = 1
        keywordId = business_id
        // This path pairs keywordType "3" with the business-area id stored in keywordId.
        keywordType = "3"
        keywordName = businessName
        // From here on, marker clicks are handled as single hotels rather than business areas.
        isShowBusiness = false
        getHotelList(1)
    }


    private var mAIFiltratePop: NewCompatibilityPopupWindow? = null
    private var mHotelSum = 0
    private var mAIAdapter: AIAdapter? = null
    /** 排序下标*/
    private var aiSelectIndex: Int = 0

    /**
     * 初始化筛选内容
     */
    private fun initFiltrate(){
        //排序
        initAIPopupWindow()
        //价格 & 星级
        initPricePop()
        //筛选的发票
        initInvoicePop()
    }

    /**
     * 初始化智能排序筛选框
     */
    private fun initAIPopupWindow(){
        val data = ArrayList<CommonBean>()
        mAIAdapter = AIAdapter(data) { type, index ->
            aiSelectIndex = index
            onItemClick(type)
        }
        //默认智能排序
        data.add(CommonBean(getString(R.string.intellect_sort), "0"))
        //价格从高到低
        data.add(CommonBean(getString(R.string.price_up_down), "1"))
        //价格从低到高
        data.add(CommonBean(getString(R.string.price_down_up), "2"))
        //距离由近到远
        data.add(CommonBean(getString(R.string.distance_near_far), "4"))
        //星级由高到底
        data.add(CommonBean(getString(R.string.grade_up_down), "5"))
        val view = View.inflate(this@HotelListActivity, R.layout.hotel_filtrate_ai_layout, null)
        val hotel_filtrate_ai_recycle_view = view.findViewById<RecyclerView>(com.nortenex.niubi.R.id.recycle_view)
        hotel_filtrate_ai_recycle_view.layoutManager = LinearLayoutManager(this@HotelListActivity)
        hotel_filtrate_ai_recycle_view.adapter = mAIAdapter
        mAIFiltratePop = NewCompatibilityPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val bottomLayout = view.findViewById<ConstraintLayout>(R.id.bottom_layout)
        // Tapping the bottom area clears the top filter highlight and closes the popup.
        bottomLayout?.setOnClickListener {
            mTopFiltrateAdapter?.setIndex(-1)
            mAIFiltratePop?.dismiss()
        }
        if (mAIFiltratePop != null) {
            // Inserted at index 0, so this popup comes first in mArrayListForPop.
            mArrayListForPop.add(0, mAIFiltratePop!!)
        }
    }


    /**
     * 数据控制
     */
    private var mPresenter: com.dalmeren.businesstravel.activity.hotel.hotellist.HotelListPresenter? = null

}
