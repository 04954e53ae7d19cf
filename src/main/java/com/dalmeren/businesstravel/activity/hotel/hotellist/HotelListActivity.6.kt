package com.dalmeren.businesstravel.activity.hotel.hotellist

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.geocoder.GeocodeSearch
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseMvpActivity
import com.dalmeren.businesstravel.hotel.adapter.HotelListAdapter
import com.dalmeren.businesstravel.hotel.bean.HotelCityBusinessInfo
import com.dalmeren.businesstravel.utils.DateUtils
import com.dalmeren.businesstravel.utils.PreferenceUtils
import java.text.SimpleDateFormat

class HotelListActivity : BaseMvpActivity<HotelListContract.View, HotelListPresenter>(),
    HotelListContract.View,
    GeocodeSearch.OnGeocodeSearchListener {
    private var mHotelListAdapter: HotelListAdapter? = null
    var inTime = ""
    var outTime = ""
    var keywordName = ""
    var keywordId = ""
    var keywordType = ""
    var pageNumber = 1
    var brands = ""
    var isShowBusiness = true
    /**
     * Last zoom level seen when the camera stopped, used to tell zooming from panning.
     */
    private var getZoomB: Float = 10f
    /**
     * Absolute list index of the current hotel, used to restore the scroll position.
     */
    private var mAllIndex = 0
    /**
     * Hotels per map page. Markers and pager items cover only one page of this size.
     */
    private var mHotelNumberForPager = 20
    /**
     * Index of the list page whose hotels are shown as markers.
     */
    private var presentScrollPageNumber = 0
    private var mAMap: AMap? = null // 地图
    private var mSmallAMap: AMap? = null // 地图
    /**
     * The visibility from this flag is reapplied in onResume, so the chosen map survives leaving
     * and returning.
     */
    private var onResumeShowMap = 1
    private var isFirstShowBigMap = true
    private var lastClickMarker: Marker? = null

    private var isCloseMap = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 100 returns the stay dates as yyyy-MM-dd. The split takes parts 1 and 2 to show
        // MM-dd.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            inTime = data?.getStringExtra("date1") ?: ""
            outTime = data?.getStringExtra("date2") ?: ""
            PreferenceUtils.put("hotel_start_date", inTime)
            PreferenceUtils.put("hotel_return_date", outTime)
            findViewById<TextView>(R.id.days).text = "${
                DateUtils.getTimeDistance(
                    SimpleDateFormat("yyyy-MM-dd").parse(inTime),
                    SimpleDateFormat("yyyy-MM-dd").parse(outTime)
                )
            }晚"
            findViewById<TextView>(R.id.in_date).text =
                inTime.split("-")[1] + "-" + inTime.split("-")[2]
            findViewById<TextView>(R.id.out_date).text =
                outTime.split("-")[1] + "-" + outTime.split("-")[2]
            // New dates restart paging from the first page.
            pageNumber = 1
            getHotelList(1)
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            keywordName = data?.getStringExtra("search_name") ?: ""
            keywordId = data?.getStringExtra("search_id") ?: ""
            keywordType = data?.getStringExtra("search_type") ?: ""
            findViewById<TextView>(R.id.key_word).text = data?.getStringExtra("search_name") ?: ""
            // 搜索类型为12时按品牌筛选
            brands = if ((data?.getStringExtra("search_name") ?: "").isNotEmpty() && keywordType == "12") {
                "$keywordId,"
            } else {
                ""
            }
            // The clear icon shows only while a keyword is set.
            if (findViewById<TextView>(R.id.key_word).text.toString().isNotEmpty()) {
                findViewById<ImageView>(R.id.delete).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.delete).visibility = View.GONE
            }
            pageNumber = 1
            getHotelList(1)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each MapView needs its lifecycle calls forwarded, and both maps get every one of them.
        findViewById<MapView>(R.id.map_show_view).onCreate(savedInstanceState) // 此方法必须重写
        findViewById<MapView>(R.id.small_map_show_view).onCreate(savedInstanceState) // 此方法必须重写
    }

    override fun onResume() {
        super.onResume()
        if (onResumeShowMap == 1) {
            findViewById<MapView>(R.id.small_map_show_view).visibility = View.VISIBLE
            findViewById<MapView>(R.id.map_show_view).visibility = View.GONE
        } else {
            findViewById<MapView>(R.id.small_map_show_view).visibility = View.GONE
            findViewById<MapView>(R.id.map_show_view).visibility = View.VISIBLE
        }
        findViewById<MapView>(R.id.map_show_view).onResume()
        findViewById<MapView>(R.id.small_map_show_view).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.map_show_view).onPause()
        findViewById<MapView>(R.id.small_map_show_view).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.map_show_view).onDestroy()
        findViewById<MapView>(R.id.small_map_show_view).onDestroy()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.map_show_view).onSaveInstanceState(outState)
        findViewById<MapView>(R.id.small_map_show_view).onSaveInstanceState(outState)
    }


    private var scrollMapPosition = ""
    private var scrollMapDistance = ""
    private var lastClickMarkerForSmall: Marker? = null
    /**
     * Stays false until the first camera-finish event has been seen.
     */
    private var isFirstDistance = false
    /**
     * 初始化地图
     */
    private fun initMap() {
        mAMap = findViewById<MapView>(R.id.map_show_view).map
        mSmallAMap = findViewById<MapView>(R.id.small_map_show_view).map
        mAMap?.uiSettings?.isRotateGesturesEnabled = false
        mSmallAMap?.uiSettings?.isRotateGesturesEnabled = false
        mAMap?.uiSettings?.setLogoBottomMargin(-50)//隐藏logo
        mAMap?.uiSettings?.isZoomControlsEnabled = false//是否显示放大缩小按键
        mAMap?.uiSettings?.isCompassEnabled = true
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(5)
        myLocationStyle.strokeColor(
            ContextCompat.getColor(
                this,
                R.color.color_1a3596fe
            )
        ) // 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(
            ContextCompat.getColor(
                this,
                R.color.color_1a3596fe
            )
        ) // 设置圆形的填充颜色
        myLocationStyle.myLocationIcon(
            BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(
                    this.resources,
                    R.mipmap.hotel_map_location_image
                )
            )
        )
        mAMap?.myLocationStyle = myLocationStyle
        mAMap?.isMyLocationEnabled = true// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位。
        mSmallAMap?.uiSettings?.setLogoBottomMargin(-50)//隐藏logo
        mSmallAMap?.uiSettings?.isZoomControlsEnabled = false//是否显示放大缩小按键

        // 设置可视范围变化时的回调的接口方法
        mAMap?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                // A changed zoom is only recorded here. The list reloads only after a pan at
                // unchanged zoom, outside business mode, and never on the first camera settle.
                if (getZoomB != cameraPosition?.zoom) {
                    getZoomB = cameraPosition?.zoom ?: 0f
                } else if (!isShowBusiness && isFirstDistance) {
                    // farRight and nearRight are the two right-hand corners, so their midpoint is
                    // the middle of the visible area's right edge.
                    val visibleRegion = mAMap?.projection?.visibleRegion
                    val leftPoint = visibleRegion?.farRight
                    val rightPoint = visibleRegion?.nearRight
                    // 可视区域右边缘的中点
                    val center: LatLng = LatLng(
                        ((leftPoint?.latitude ?: 0.0) + (rightPoint?.latitude ?: 0.0)) / 2.0,
                        ((leftPoint?.longitude ?: 0.0) + (rightPoint?.longitude ?: 0.0)) / 2.0
                    )


                    // The position is stored as longitude first, then latitude.
                    scrollMapPosition =
                        "${cameraPosition?.target?.longitude ?: 0.0},${cameraPosition?.target?.latitude ?: 0.0}"
                    // 地图中心到右边缘的距离（公里）
                    scrollMapDistance = String.format(
                        "%.2f",
                        AMapUtils.calculateLineDistance(
                            LatLng(
                                cameraPosition?.target?.latitude ?: 0.0,
                                cameraPosition?.target?.longitude ?: 0.0
                            ), center
                        ) / 1000.0
                    )

                    // From here the list is driven by map panning, with position and distance from
                    // the visible area.
                    isFirstShowBigMap = false
                    pageNumber = 1
                    getHotelList(pageNumber)
                }
                // This is set after the check, so the first camera-finish event, from initial
                // positioning, never triggers a reload.
                isFirstDistance = true
            }

            override fun onCameraChange(cameraPosition: CameraPosition?) {

            }
        })

        findViewById<ConstraintLayout>(R.id.map_layout).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.center_layout).visibility = View.VISIBLE
        findViewById<TextView>(R.id.map).setOnClickListener {
            // The button text doubles as state. " 地图", with its leading space, means list mode,
            // and it must match the text set on switching back.
            if (" 地图" == findViewById<TextView>(R.id.map).text.toString()) {
                goToBigMap()
            } else {
                goBackHotel()
            }
        }

        findViewById<TextView>(R.id.go_list).setOnClickListener {
            onResumeShowMap = 1
            findViewById<MapView>(R.id.small_map_show_view).visibility = View.VISIBLE
            // The list mode uses a linear list. Scrolling to mAllIndex keeps the same hotel in
            // view after the layout change.
            findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).layoutManager =
                LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).scrollToPosition(mAllIndex)
            findViewById<TextView>(R.id.map).text = " 地图"
            findViewById<TextView>(R.id.map).setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.mipmap.hotel_list_map,
                0,
                0
            )
            findViewById<ConstraintLayout>(R.id.map_layout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.center_layout).visibility = View.VISIBLE
        }


        mAMap?.setOnMarkerClickListener { marker ->
            (marker.getObject() as HotelCityBusinessInfo).isSelect = true
            marker.icon = BitmapDescriptorFactory.fromView(getSmallHotelMap(marker.getObject() as HotelCityBusinessInfo))
            lastClickMarker?.let { maker ->
                (maker.getObject() as HotelCityBusinessInfo).isSelect = false
                maker.icon =  BitmapDescriptorFactory.fromView(getSmallHotelMap(marker.getObject() as HotelCityBusinessInfo))

                // The zIndex returns to the hotel's sort value, so the deselected marker resumes
                // its normal stacking.
                maker.zIndex = (maker.getObject() as HotelCityBusinessInfo).sort.toFloat()
            }
            lastClickMarker = marker

            if (findViewById<ViewPager2>(R.id.map_hotel_list_view_pager) != null) {
                (findViewById<ViewPager2>(R.id.map_hotel_list_view_pager)?.adapter as MyViewPagerAdapter).setMapStatus(
                    marker.getObject() as HotelCityBusinessInfo
                )

                // The pager holds only the current page, so the list index is shifted by page *
                // 20. Index 47 on page 2 gives item 7.
                findViewById<ViewPager2>(R.id.map_hotel_list_view_pager).setCurrentItem(
                    (mHotelListAdapter?.getValues()
                        ?.indexOf(marker.getObject() as HotelCityBusinessInfo) ?: 0) - presentScrollPageNumber * mHotelNumberForPager,
                    true

                )
            }


            // onResumeShowMap is 1 while the small map shows and 0 for the big map. The first
            // marker click switches to the big map; later clicks show the hotel card layout.
            if (onResumeShowMap == 0) {
                findViewById<ConstraintLayout>(R.id.map_layout).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.center_layout).visibility =
                    View.GONE
            } else {
                onResumeShowMap = 0
                findViewById<MapView>(R.id.small_map_show_view).visibility = View.GONE
                findViewById<MapView>(R.id.map_show_view).visibility = View.VISIBLE
            }

            isShowBusiness = true
            val findCenterPosition = marker.getObject() as HotelCityBusinessInfo
            // The target zoom is set before animating and isShowBusiness is true, so the
            // camera-finish callback after this animation neither records a zoom change nor
            // reloads the list.
            getZoomB = 15f
            mAMap?.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        LatLng(
                            findCenterPosition.latitude.toDouble(),
                            findCenterPosition.longitude.toDouble()
                        ),
                        getZoomB,
                        0F,
                        0F
                    )
                ), 300, object : AMap.CancelableCallback {
                    override fun onFinish() {

                    }

                    override fun onCancel() {

                    }
                }
            )



            // Returning false leaves the click unconsumed, so the map's default marker handling
            // still runs.
            false
        }


        mSmallAMap?.setOnMarkerClickListener { marker ->
            if((marker.getObject() as HotelCityBusinessInfo).isSelect){
                // A click on an already selected hotel is consumed here and nothing is
                // re-rendered.
                return@setOnMarkerClickListener true
            }
            (marker.getObject() as HotelCityBusinessInfo).isSelect = true
            val  view = getSmallHotelMap(marker.getObject() as HotelCityBusinessInfo)
            marker.icon = BitmapDescriptorFactory.fromView(view)
            lastClickMarkerForSmall?.let { maker ->
                (maker.getObject() as HotelCityBusinessInfo).isSelect = false
                maker.icon =  BitmapDescriptorFactory.fromView(getSmallHotelMap(marker.getObject() as HotelCityBusinessInfo))

                maker.zIndex = (maker.getObject() as HotelCityBusinessInfo).sort.toFloat()
            }
            lastClickMarkerForSmall = marker

            if (onResumeShowMap == 0) {
                findViewById<ConstraintLayout>(R.id.map_layout).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.center_layout).visibility =
                    View.GONE
            } else {
                onResumeShowMap = 0
                findViewById<MapView>(R.id.small_map_show_view).visibility = View.GONE
                findViewById<MapView>(R.id.map_show_view).visibility = View.VISIBLE
            }

            isShowBusiness = true
            val findCenterPosition = marker.getObject() as HotelCityBusinessInfo
            // As on the big map, presetting 15 keeps the coming camera-finish callback from
            // reloading the list.
            getZoomB = 15f
            mAMap?.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        LatLng(
                            findCenterPosition.latitude.toDouble(),
                            findCenterPosition.longitude.toDouble()
                        ),
                        getZoomB,
                        0F,
                        0F
                    )
                ), 300, object : AMap.CancelableCallback {
                    override fun onFinish() {
                    }

                    override fun onCancel() {

                    }
                }
            )

            false
        }

        findViewById<ViewPager2>(R.id.map_hotel_list_view_pager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateSmallMap(position)
                // Converts a pager position back to a list index. Page 2, position 5 gives 2 * 20
                // + 5 = 45.
                mAllIndex = presentScrollPageNumber * mHotelNumberForPager + position
                updateList(mAllIndex)
                upDateBigMap(position)
            }
        })

        findViewById<TextView>(R.id.show_big_map).setOnClickListener {
            onResumeShowMap = 0
            findViewById<MapView>(R.id.small_map_show_view).visibility = View.GONE
            findViewById<MapView>(R.id.map_show_view).visibility = View.VISIBLE
            findViewById<TextView>(R.id.map).text = " 列表"
            findViewById<TextView>(R.id.map).setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.mipmap.hotel_list_list,
                0,
                0
            )
            findViewById<ConstraintLayout>(R.id.map_layout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.center_layout).visibility = View.VISIBLE
            // Big-map mode lays items out in a wrapping flexbox. mAllIndex keeps the current hotel
            // in view.
            findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).layoutManager =
                FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP);
            findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).scrollToPosition(mAllIndex)
        }
        // 关闭地图
        findViewById<ImageView>(R.id.close_map).setOnClickListener {
            onResumeShowMap = 1
            // After the map is closed, the scroll listener clears the adapter's highlighted index
            // instead of following the first visible item.
            isCloseMap = true
            findViewById<MapView>(R.id.small_map_show_view).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.map_layout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.center_layout).visibility = View.VISIBLE

        }
        (findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        // Up to 50 off-screen item views are kept, so scrolling back does not rebind them.
        findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).setItemViewCacheSize(50);
        // The state-change callback runs when scrolling starts or stops, not on every pixel moved.
        findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val flexboxLayoutManager =
                    recyclerView.layoutManager as LinearLayoutManager?
                val i = flexboxLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
                // 滚动到另一页时取消选中的标记并重新加载地图标记
                if (presentScrollPageNumber != (i / mHotelNumberForPager)) {

                    // Selection is cleared before the markers are rebuilt for the new page, so no
                    // hotel keeps isSelect from the old page.
                    lastClickMarkerForSmall?.let { maker ->
                        (maker.getObject() as HotelCityBusinessInfo).isSelect = false
                        maker.icon =  BitmapDescriptorFactory.fromView(getSmallHotelMap(maker.getObject() as HotelCityBusinessInfo))
                    }
                    lastClickMarker?.let{marker ->
                        (marker.getObject() as HotelCityBusinessInfo).isSelect = false
                        marker.icon =  BitmapDescriptorFactory.fromView(getSmallHotelMap(marker.getObject() as HotelCityBusinessInfo))
                    }

                    // Page index is the first fully visible position divided by the page size. For
                    // example, position 45 with 20 per page is page 2.
                    presentScrollPageNumber = (i / mHotelNumberForPager)
                    addMarkersToSmallMap()
                    addMarkersToMap(z = false)
                }
                // The position within the current page is used for both maps and the pager. For
                // example, 45 % 20 gives 5.
                updateSmallMap(i % mHotelNumberForPager)
                upDateBigMap(i % mHotelNumberForPager)
                updateViewPager(i % mHotelNumberForPager)
                mAllIndex = i
                if (isCloseMap) {
                    mHotelListAdapter?.setIndex(-1)
                } else {
                    mHotelListAdapter?.setIndex(i)
                }
            }
        })
        // Three pages on each side stay built, so nearby hotel cards swipe without rebinding.
        findViewById<ViewPager2>(R.id.map_hotel_list_view_pager).setOffscreenPageLimit(3)
    }

}
