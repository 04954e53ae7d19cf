/*
 * Shows a paged hotel search result list for one city and date range, next to two AMap maps: a
 * small map beside the list and a full-screen big map. Filter state comes from the caller's
 * intent, four popup panels, a chip row and map pans; it is kept in fields, and getHotelList turns
 * it into one presenter request. The presenter answers through showHotelListData, showMoreData,
 * showBusiness, showStandard or requestFailure. Loaded hotels are cut into slices of
 * mHotelNumberForPager. The list scroll position, the ViewPager2 card strip and the markers on
 * both maps all point at the same slice and index. A location fix can switch the city through
 * bundled city tables, and then the list is reloaded.
 */
package com.dalmeren.businesstravel.activity.hotel.hotellist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.DateRangeSelectActivity
import com.dalmeren.businesstravel.activity.hotel.HotelDetailActivity
import com.dalmeren.businesstravel.activity.hotel.KeyWordSearchActivity
import com.dalmeren.businesstravel.base.BaseMvpActivity
import com.dalmeren.businesstravel.bean.MemberListBean
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean
import com.dalmeren.businesstravel.cityselect.util.GsonUtil
import com.dalmeren.businesstravel.cityselect.util.ReadAssetsFileUtil
import com.dalmeren.businesstravel.config.AppConfig
import com.dalmeren.businesstravel.fragment.CommonDialogFragment
import com.dalmeren.businesstravel.fragment.hotel.HotelNewStandardDialogFragment
import com.dalmeren.businesstravel.hotel.adapter.AIAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListAndRecommendAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListFiltrateMoreThreeAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListMoreFiltrateAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListMoreFiltrateSecondAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelRoomDetailFiltrateAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListTopFiltrateAdapter
import com.dalmeren.businesstravel.hotel.adapter.PriceAdapter
import com.dalmeren.businesstravel.hotel.adapter.StartAdapter
import com.dalmeren.businesstravel.hotel.bean.BaseInfo
import com.dalmeren.businesstravel.hotel.bean.CommonBean
import com.dalmeren.businesstravel.hotel.bean.HotelCityBusinessInfo
import com.dalmeren.businesstravel.hotel.bean.HotelCityBusinessResponse
import com.dalmeren.businesstravel.hotel.bean.HotelCityResponse
import com.dalmeren.businesstravel.hotel.bean.HotelListAndRecommendInfo
import com.dalmeren.businesstravel.hotel.bean.HotelListInfo
import com.dalmeren.businesstravel.hotel.bean.HotelListResponse
import com.dalmeren.businesstravel.hotel.bean.HotelLoadInfo
import com.dalmeren.businesstravel.hotel.bean.HotelLoadPOIResponse
import com.dalmeren.businesstravel.hotel.bean.HotelMeiTuanResponse
import com.dalmeren.businesstravel.hotel.bean.HotelNewStandardResponse
import com.dalmeren.businesstravel.hotel.bean.POIInfo
import com.dalmeren.businesstravel.hotel.utils.HotelSpUtil
import com.dalmeren.businesstravel.hotel.utils.extractChinese
import com.dalmeren.businesstravel.hotel.utils.extractNumber
import com.dalmeren.businesstravel.utils.DateUtils
import com.dalmeren.businesstravel.utils.PreferenceUtils
import com.dalmeren.businesstravel.utils.QuickClickUtils
import com.dalmeren.businesstravel.utils.ToastUtil
import com.dalmeren.businesstravel.utils.UserConfigUtils
import com.dalmeren.businesstravel.widget.NewCompatibilityPopupWindow
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.jaeger.library.StatusBarUtil
import com.jaygoo.widget.RangeSeekBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.text.SimpleDateFormat
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the contract view for HotelListPresenter and as a geocode search listener whose two
 * callbacks are empty. Most handlers end by setting pageNumber to 1 and calling getHotelList, so
 * any filter change reloads from the first page.
 */
class HotelListActivity : BaseMvpActivity<HotelListContract.View, HotelListPresenter>(), HotelListContract.View,GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Own presenter instance, created and attached at the start of initView. Every request in this
     * class goes through it with a safe call, so a request made before initView would send
     * nothing.
     */
    private var mPresenter: HotelListPresenter? = null

    private var memberBean: ChooseMemberResultBean? = null //入住人
    private var memberListBean: MemberListBean? = null

    /**
     * Row last picked in the sort popup; onTopClick writes it back into mAIAdapter each time tab 0
     * is opened, so the popup shows the current choice.
     */
    private var aiSelectIndex = 0
    private var data: ArrayList<BaseInfo>? = null
    private var facilityIndex = 0
    /**
     * Row last picked in the invoice popup; it is restored into mInvoiceAdapter whenever tab 2 is
     * opened.
     */
    private var invoiceSelectIndex = 0
    /**
     * True once the small map beside the list is hidden, either by the close button or because
     * config or setFirstDataAndBigMap hid it. While it is true, list rows are not highlighted
     * (setIndex(-1)) and updateSmallMap does nothing.
     */
    private var isCloseMap = false
    /**
     * Skips the first camera stop after a reset. onCameraChangeFinish sets it to true at its end
     * and reSetBigMapStatus sets it to false, so a pan reloads the list only from the second
     * camera stop on.
     */
    private var isFirstDistance = false
    private var isPersonal = false
    private var isStringent = false
    /**
     * Marker currently highlighted on the big map, with lastClickMarkerForSmall for the small map.
     * Before another marker is selected, its HotelCityBusinessInfo.isSelect is cleared and its
     * icon is redrawn, so the old highlight goes away.
     */
    private var lastClickMarker: Marker? = null
    private var lastClickMarkerForSmall: Marker? = null
    /**
     * Count of handled location fixes. At 0, the next successful fix moves the big-map camera;
     * above 0, that step is skipped. The value is also sent with every hotel request. It is set to
     * 1 when the saved city equals the located city and in isPresentLocation.
     */
    private var locationFlag = 0
    private var mAIAdapter: AIAdapter? = null
    private var mAIFiltratePop: NewCompatibilityPopupWindow? = null
    private var mAMap: AMap? = null
    /**
     * Position of the current hotel in the whole loaded list. The slice is mAllIndex /
     * mHotelNumberForPager and the card inside it is mAllIndex % mHotelNumberForPager. For
     * example, 27 with a slice size of 20 is slice 1, card 7.
     */
    private var mAllIndex = 0
    private var mFiltrateMoreForBrandAdapter: HotelListFiltrateMoreThreeAdapter? = null
    private var mFiltrateMoreThreeAdapter: HotelListFiltrateMoreThreeAdapter? = null
    private var mFiltrateMoreThreeForFacilityAdapter: HotelListFiltrateMoreThreeAdapter? = null
    private var mHotelListAdapter: HotelListAdapter? = null
    private var mHotelListAndRecommendAdapter: HotelListAndRecommendAdapter? = null
    /**
     * total_counts from the last response. Load-more stays off once HotelListAdapter holds this
     * many rows, and is turned off at once when it is 0.
     */
    private var mHotelSum = 0
    private var mInvoiceAdapter: AIAdapter? = null
    private var mInvoicePop: NewCompatibilityPopupWindow? = null
    private var mLocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    private var mMoreFiltrateAdapter: HotelListMoreFiltrateAdapter? = null
    private var mMoreFiltrateForSecondAdapter: HotelListMoreFiltrateSecondAdapter? = null
    private var mMoreFiltratePop: NewCompatibilityPopupWindow? = null
    private var mPricePop: NewCompatibilityPopupWindow? = null
    private var mRecyclerViewForSecond: RecyclerView? = null
    private var mRecyclerViewForThree: RecyclerView? = null
    private var mRecyclerViewForThreeBrands: RecyclerView? = null
    private var mRecyclerViewForThreeFacility: RecyclerView? = null
    private var mSmallAMap: AMap? = null
    private var mTopFiltrateAdapter: HotelListTopFiltrateAdapter? = null
    /**
     * Which slice of mHotelNumberForPager hotels is drawn on both maps and in the card pager. It
     * is reset to 0 for every first page and recalculated from the first fully visible list row
     * while scrolling.
     */
    private var presentScrollPageNumber = 0

    private var cityId: String = ""

    private var inTime: String = "" //入住时间

    private var outTime: String = "" //结束时间

    private var keywordName: String = "" //关键字名字

    private var keywordId: String = "" //关键字id

    private var keywordType: String = ""

    private var locationPosition: String = "" //地图拖动时返回的位置

    /**
     * Server page last requested. Load-more adds 1, and requestFailure takes 1 back when a later
     * page fails, so the same page is asked for again.
     */
    private var pageNumber = 1
    //酒店审批
    private var hotelExamineId: String = ""

    /**
     * Sort code picked in the sort popup ("0", "1", "2", "4" or "5"); it stays empty until the
     * user picks one, and is sent as is.
     */
    private var sortRule = ""//排序

    /**
     * Selected star codes, each followed by "、", for example "3、5、"; getHotelList turns this into
     * "3,5". starStr holds the matching names in the same form and is used to restore chips and
     * build the tab label.
     */
    private var starLevel = ""
    private var starStr = ""

    /**
     * Price range as "low-high". Both "1000-1000" and "1000-1100" stand for the top bracket and
     * are sent as "1000+". priceStr holds the chip label, such as "¥200-300".
     */
    var priceSelect: String? = ""

    var priceStr = ""

    /**
     * Caller's label for the price/star tab; initView shortens it before it becomes the tab text.
     */
    private var mSelectPriceAndStarStr = ""
    private var moreFiltrateShowText = ""

    //更多筛选集合
    private var mRangesInfo = ArrayList<HotelLoadInfo>()
    /**
     * Selected brand ids, each followed by a comma, for example "101,205,". getHotelList drops the
     * last character before sending. facility holds facility ids the same way, and brandsName the
     * names for the label.
     */
    private var brands = ""
    private var facility = ""
    private var brandsName = ""

    //所有的商圈和地铁
    private var info1 = ArrayList<POIInfo>()
    /**
     * Facility entries from type "16" POI "1" (info1) and POI "2" (info2). Their isSelect flags
     * hold the facility selection that the more-filter show-result button reads.
     */
    private var info2 = ArrayList<POIInfo>()
    /**
     * The top-tab popups by tab position: 0 sort, 1 price/star, 2 invoice, 3 more filters. Slot 3
     * exists only after the first non-empty POI response, and onTopClick uses getOrNull so an
     * empty slot is simply skipped.
     */
    private var mArrayListForPop = ArrayList<PopupWindow>()
    private var dataFiltrate = ArrayList<CommonBean>()
    /**
     * Seven flag characters sent with every request and passed on to the detail page: invoice type
     * (1 character), mTopType (5) and the negotiated-price flag (1). The default "0000000" is "0"
     * + "00000" + "0". It must be rebuilt whenever one of its parts changes.
     */
    private var singleFiltrate = "0000000"
    private var mInvoiceType = "0"
    private var mShowNegotiatedPrice = "0"
    /**
     * Five chip flags, in the order rating, breakfast, large bed, twin beds, window. The breakfast
     * slot can hold 1 to 3; every other slot holds 0 or 1.
     */
    private var mTopType = "00000"
    /**
     * While true, the big map shows business-area markers, and tapping one requests that area's
     * hotels. It is set to false once an area or the current location is chosen, and set to true
     * again by hotel marker taps.
     */
    private var isShowBusiness = true
    private var businessNumber = ""
    private var isShowMap = true
    private var mListForBusiness = ArrayList<HotelCityBusinessInfo>()
    /**
     * Big-map hotel markers for the current slice, index-aligned with mShowMapHotelList.
     * markerListForSmall does the same for the small map and may hold null entries when the small
     * map is missing.
     */
    private var markerList = ArrayList<Marker?>()
    private var businessHotList = ArrayList<LatLng>()
    private var markerListForSmall = ArrayList<Marker?>()
    /**
     * Last known big-map zoom. onCameraChangeFinish treats a stop at a different zoom as a zoom
     * step and only records it; a stop at the same zoom counts as a pan.
     */
    private var getZoomB = 10.0f
    private var isShowSmallMap = true
    /**
     * map_hotel_list coordinates of all loaded hotels, appended on each load-more.
     * mShowMapHotelList is the slice drawn on the maps, and mMapHotelListForBottom holds the full
     * hotel rows that feed the card pager.
     */
    private var mMapHotelList = ArrayList<HotelCityBusinessInfo>()
    private var mShowMapHotelList = ArrayList<HotelCityBusinessInfo>()
    private var mMapHotelListForBottom = ArrayList<HotelListInfo>()
    /**
     * Slice size for the maps and the pager. It comes from the size of the first page, or 20 when
     * the first page is empty or missing, and stays the same while later pages load.
     */
    private var mHotelNumberForPager = 20
    private var distanceFilter = ""
    /**
     * Which map is on screen, restored by onResume. 1 keeps the small map (list mode) and any
     * other value shows the big map. Marker taps and the show_big_map button set it to 0;
     * goToBigMap sets it to 2.
     */
    private var onResumeShowMap = 1
    private var isFirstShowBigMap = true
    /**
     * Set by a pan of the big map: the centre as "lng,lat" and a radius in kilometres. While
     * non-empty they limit requests to that area and stop addMarkersToMap from refitting the
     * camera. Pull-to-refresh and reSetBigMapStatus clear them.
     */
    private var scrollMapPosition = ""
    private var scrollMapDistance = ""
    /**
     * Remembered menu picks in the more-filter panel. firstName is the first column;
     * twoSubwayName, twoStationName and twoFacilityName are the second column for types 9, 10 and
     * 16; threeName is the single-choice third column.
     */
    private var firstName = ""
    private var twoSubwayName = ""
    private var twoStationName = "客运站"
    private var twoFacilityName = "酒店设施"
    private var threeName = ""
    private var facilities = ""

    //位置基本数据
    private val mAMapLocationListener = AMapLocationListener {
        // Only GPS fixes log their coordinates. Every other location type, including a successful
        // non-GPS fix, goes to the error log line; this affects logging only.
        if (it.locationType == AMapLocation.LOCATION_TYPE_GPS) {
            Log.i("onLocationChanged", "location type: " + it.locationType)
            Log.i("onLocationChanged", "latitude: " + it.latitude)
            Log.i("onLocationChanged", "longitude: " + it.longitude)
        } else {
            Log.i("onLocationChanged", "location Error, ErrCode:" + it.errorCode + ", errInfo:" + it.errorInfo)
        }

        // On success, the first fix (locationFlag 0) recentres the big map at zoom 13 and pins a
        // marker there. Later fixes go straight to handleAMapLocation, which switches the city and
        // reloads.
        if (it.errorCode == 0) { //定位成功回调信息，设置相关消息
            if (locationFlag > 0) {
                handleAMapLocation(this, it)
                return@AMapLocationListener
            }
            locationFlag++
            val latitude = it.latitude
            val longitude = it.longitude
            val latLng = LatLng(latitude, longitude)
            mAMap?.uiSettings?.isZoomControlsEnabled = false// 隐藏缩放放按钮
            // CameraPosition takes target, zoom 13, tilt 0 and bearing 4. moveCamera applies it at
            // once, so the projection read in fixedPointToCenter already uses the new target.
            mAMap?.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(latLng, 13f, 0f, 4f)))

            // Must run after moveCamera: it projects the camera target to screen pixels, and
            // before the move that would be the old centre.
            fixedPointToCenter()
            handleAMapLocation(this, it)
        } else {
            //定位失败
            Toast.makeText(this, "location Error, ErrCode:" + it.errorCode + ", errInfo:" + it.errorInfo, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Pins a marker at the centre of the big map, where the first location fix put the camera.
     */
    private fun fixedPointToCenter() {
        val map = mAMap ?: return
        // setPositionByPixels fixes the marker to the projected screen pixel, so it stays at the
        // screen centre instead of following a map coordinate.
        val center = map.projection.toScreenLocation(map.cameraPosition.target)
        map.addMarker(MarkerOptions().position(map.cameraPosition.target))?.setPositionByPixels(center.x, center.y)
    }

    /**
     *功能描述 初始化ToolBar
     */
    override fun initToolBar() {
        // Hides the base toolbar and makes the status bar transparent with light-mode icons; the
        // layout's own back button and date fields take its place.
        mCommonToolbar.visibility = View.GONE
        StatusBarUtil.setTransparent(mContext as Activity)
        StatusBarUtil.setLightMode(mContext as Activity)
    }


    override fun initView() {
        mPresenter = HotelListPresenter()
        mPresenter?.attachView(this)
        // Restores the saved search from PreferenceUtils: trip type ("1" means personal), city,
        // dates, last position and the city-selected flag that later keeps the small map hidden.
        isPersonal = PreferenceUtils.getString("hotel_travel","0") == "1"
        // The saved city passes through extractNumber and is compared with the located city id. A
        // match sets locationFlag to 1, so the next location fix does not move the camera.
        cityId = PreferenceUtils.getString("hotel_city","").extractNumber()
        val locate_city = PreferenceUtils.getString("hotel_locate_city_id","")
        if (cityId == locate_city){
            locationFlag = 1
        }
        inTime = PreferenceUtils.getString("hotel_start_date","")
        outTime = PreferenceUtils.getString("hotel_return_date","")
        locationPosition = PreferenceUtils.getString("hotel_position","")
        isShowBusiness = PreferenceUtils.getBoolean("hotel_is_select_city",false)
        if (intent.hasExtra("")) {
            keywordName = intent.getStringExtra("") ?: ""
        }
        // Each optional extra replaces its default only when present, and a null string keeps ""
        // or "0". onBackPressed writes several of the same keys back, so the caller can reopen the
        // list with the same filters.
        if (intent.hasExtra("hotel_show_negotiated_price")) {
            mShowNegotiatedPrice = intent.getStringExtra("hotel_show_negotiated_price") ?: "0"
        }
        if (intent.hasExtra("search_id")) {
            keywordId = intent.getStringExtra("search_id") ?: ""
        }
        if (intent.hasExtra("search_type")) {
            keywordType = intent.getStringExtra("search_type") ?: ""
        }
        if (intent.hasExtra("hotel_examine_id")) {
            hotelExamineId = intent.getStringExtra("hotel_examine_id") ?: ""
        }
        if (intent.hasExtra("member_list")) {
            // A missing or null Serializable extra becomes a new empty bean, so memberBean and
            // memberListBean are non-null whenever their key was present.
            memberListBean = intent.getSerializableExtra("member_list") as MemberListBean? ?: MemberListBean()
        }
        if (intent.hasExtra("member")) {
            memberBean = intent.getSerializableExtra("member") as ChooseMemberResultBean? ?: ChooseMemberResultBean()
        }
        if (intent.hasExtra("hotel_is_stringent")) {
            isStringent = intent.getBooleanExtra("hotel_is_stringent", false)
        }
        if (intent.hasExtra("hotel_brands")) {
            brands = intent.getStringExtra("hotel_brands") ?: ""
        }
        if (intent.hasExtra("hotel_select_price")) {
            priceSelect = intent.getStringExtra("hotel_select_price")
        }
        if (intent.hasExtra("hotel_select_star")) {
            starLevel = intent.getStringExtra("hotel_select_star") ?: ""
        }
        if (intent.hasExtra("hotel_select_price_str")) {
            priceStr = intent.getStringExtra("hotel_select_price_str") ?: ""
        }
        if (intent.hasExtra("hotel_select_star_str")) {
            starStr = intent.getStringExtra("hotel_select_star_str") ?: ""
        }
        if (intent.hasExtra("hotel_select_star_and_price_str_all")) {
            mSelectPriceAndStarStr = intent.getStringExtra("hotel_select_star_and_price_str_all") ?: ""
        }

        // Night count comes from DateUtils.getTimeDistance of the two parsed dates, followed by 晚.
        // Both dates must be yyyy-MM-dd: SimpleDateFormat.parse throws ParseException otherwise,
        // and the split indexes below would fail.
        findViewById<TextView>(R.id.days).text = "${
            DateUtils.getTimeDistance(
                SimpleDateFormat("yyyy-MM-dd").parse(inTime),
                SimpleDateFormat("yyyy-MM-dd").parse(outTime)
            )
        }晚"
        // Shows only the month and day, taken from parts 1 and 2 of the yyyy-MM-dd string.
        findViewById<TextView>(R.id.in_date).text = "${inTime.split("-")[1]}-${inTime.split("-")[2]}"
        findViewById<TextView>(R.id.out_date).text = "${outTime.split("-")[1]}-${outTime.split("-")[2]}"
        findViewById<TextView>(R.id.key_word).text = keywordName
        // initFiltrate must run before the POI request below, so that slots 0 to 2 of
        // mArrayListForPop exist when initMoreFiltratePopupWindow puts the more-filter popup into
        // slot 3.
        initFiltrate()
        initList()
        initListener()

        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setEnableLoadMore(true)
        // Load-more asks for the next page. requestFailure takes the increment back if that page
        // fails.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnLoadMoreListener {
            pageNumber += 1
            getHotelList(pageNumber)
        }
        // Pull-to-refresh drops any map-area limit, so page 1 covers the whole search again and
        // addMarkersToMap refits the camera.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshListener {
            scrollMapPosition = ""
            scrollMapDistance = ""
            isFirstShowBigMap = false
            pageNumber = 1
            getHotelList(pageNumber)
        }

        // Builds the flag string from the defaults and the negotiated-price extra before the first
        // request. For example, extra "1" gives "0000001".
        singleFiltrate = "$mInvoiceType$mTopType$mShowNegotiatedPrice"
        getHotelList(pageNumber)
        // POI data for the more-filter panel is loaded here and again after a location switch; the
        // answer arrives in showMoreData.
        mPresenter?.loadPoi(cityId)
        //顶部筛选栏
        data = arrayListOf()
        // Tabs are added as sort, invoice, more, and then price/star is inserted at 1. The final
        // order (0 sort, 1 price/star, 2 invoice, 3 more) matches the slots in mArrayListForPop
        // and the indexes later callbacks write to with data.set.
        data?.add(BaseInfo("", getString(R.string.intellect_sort)))
        data?.add(BaseInfo("", getString(R.string.make_invoice)))

        data?.add(BaseInfo("", getString(R.string.more_filtrate)))
        if (mSelectPriceAndStarStr.isEmpty()) {
            data?.add(1, BaseInfo("", getString(R.string.price_star)))
        } else {
            if (mSelectPriceAndStarStr.isNotEmpty()) {
                val char = '、'
                // Shortens the label the same way the price popup does. One "、" means one choice,
                // so the trailing separator is cut ("¥100-200、" → "¥100-200"). More than one gives
                // a count ("¥100-200、三星、" → "价格/星级(2)").
                val count = mSelectPriceAndStarStr.count { it == char }
                if (count == 1) {
                    mSelectPriceAndStarStr =
                        mSelectPriceAndStarStr.substring(0, mSelectPriceAndStarStr.length - 1)
                } else {
                    mSelectPriceAndStarStr = "价格/星级($count)"
                }
            }
            data?.add(1, BaseInfo("", mSelectPriceAndStarStr))
        }
        mTopFiltrateAdapter = HotelListTopFiltrateAdapter(data!!) { position ->
            onTopClick(position)
        }

        // Four columns, so the four tabs share one row.
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recycle_view).adapter = mTopFiltrateAdapter

        //预设标准
        if ("1" == AppConfig.SHOW_TRAVEL_STANDARD && !isPersonal) {
            findViewById<TextView>(R.id.hotel_standard).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.hotel_standard).visibility = View.GONE
        }
        // The travel-standard button is shown only when AppConfig.SHOW_TRAVEL_STANDARD is "1" and
        // the trip is not personal. A tap sends the member ids from memberListBean, or an empty
        // list, together with hotelExamineId; the answer opens a dialog in showStandard.
        findViewById<TextView>(R.id.hotel_standard).setOnClickListener {
            val memberBeans = memberListBean?.memberBeans
            if (!memberBeans.isNullOrEmpty()) {
                val memberList: ArrayList<String> = arrayListOf()
                memberBeans.forEach {
                    memberList.add(it.memberId)
                }
                mPresenter?.getHotelStandard(memberList, hotelExamineId)
            } else {
                mPresenter?.getHotelStandard(arrayListOf(), hotelExamineId)
            }
        }

        //tab筛选列表
        findViewById<RecyclerView>(R.id.filtrate_recycle_view).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Chip labels. The callback below checks these exact strings, so renaming a chip changes
        // which flag it sets.
        with(dataFiltrate) {
            add(CommonBean("4.5分以上", "1", isSelect = false))
            add(CommonBean("含早餐", "1", isSelect = false))
            add(CommonBean("有窗", "1", isSelect = false))
            add(CommonBean("大床", "1", isSelect = false))
            add(CommonBean("双床", "1", isSelect = false))
        }
        // Rebuilds mTopType from nothing on every chip change, in the fixed order rating,
        // breakfast, large bed, twin beds, window; this differs from the chip order. For example,
        // 含早餐 plus 有窗 gives "0"+"1"+"0"+"0"+"1" = "01001", and with default invoice and negotiated
        // flags singleFiltrate = "0010010".
        val adapter = HotelRoomDetailFiltrateAdapter(dataFiltrate) {
            mTopType = ""
            dataFiltrate.forEach { bean ->
                bean.isSelect = it.contains(bean.name ?: "")
            }
            mTopType = if (it.contains("4.5分以上")) {
                "1"
            } else "0"

            // Breakfast slot: 含早餐 → 1, 单早 → 2, 双早 → 3, checked in that order, so 含早餐 wins if
            // several are present. Of the three, only 含早餐 is in the chip list built above.
            mTopType = if (it.contains("含早餐") || it.contains("单早") || it.contains("双早")) {
                if (it.contains("含早餐")) {
                    mTopType + "1"
                } else if (it.contains("单早")) {
                    mTopType + "2"
                } else {
                    mTopType + "3"
                }
            } else {
                mTopType + "0"
            }

            mTopType = if (it.contains("大床")) {
                mTopType + "1"
            } else {
                mTopType + "0"
            }

            mTopType = if (it.contains("双床")) {
                mTopType + "1"
            } else {
                mTopType + "0"
            }

            mTopType = if (it.contains("有窗")) {
                mTopType + "1"
            } else {
                mTopType + "0"
            }

            singleFiltrate = "$mInvoiceType$mTopType$mShowNegotiatedPrice"
            pageNumber = 1
            getHotelList(pageNumber)
        }
        findViewById<RecyclerView>(R.id.filtrate_recycle_view).adapter = adapter

        //初始化地图
        initMap()
        // Starts a new one-shot location request; its result comes back through
        // mAMapLocationListener.
        findViewById<TextView>(R.id.location_text).setOnClickListener {
            getLocation()
        }
        // Clears the keyword search (name, id and type) and reloads page 1 without it; the brands
        // string is left as it is.
        findViewById<ImageView>(R.id.delete).setOnClickListener {
            findViewById<TextView>(R.id.key_word).text = ""
            keywordName = ""
            keywordId = ""
            keywordType = ""
            findViewById<ImageView>(R.id.delete).visibility = View.GONE
            pageNumber = 1
            getHotelList(pageNumber)
        }
        // The clear icon is shown only when keyword text is present; the same check runs again
        // after a keyword search returns.
        if (findViewById<TextView>(R.id.key_word).text.toString().isNotEmpty()) {
            findViewById<ImageView>(R.id.delete).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.delete).visibility = View.GONE
        }
    }


    override fun showMoreData(data: HotelLoadPOIResponse?) {
        // A data_list that is null or not an ArrayList leaves mRangesInfo empty; that keeps the
        // more-filter popup from being built below.
        mRangesInfo = data?.data_list as? ArrayList<HotelLoadInfo> ?: ArrayList()
        info1.clear()
        info2.clear()
        // type "16" entries: collect the items of POI "1" into info1 and of POI "2" into info2
        mRangesInfo?.filter { it.type_id == "16" }?.forEach {
            it.poi_list?.filter { new_it -> new_it.id == "1" }?.forEach{
                it.basic_datalist?.forEach {
                    info1?.add(
                        POIInfo(
                            it.id,
                            it.name,
                            "16"
                        )
                    )
                }
            }
        }
        // info1 and info2 are emptied at the start of each call, so they hold only this response's
        // entries.
        mRangesInfo?.filter { it.type_id == "16" }?.forEach {
            it.poi_list?.filter { new_it -> new_it.id == "2" }?.forEach{
                it.basic_datalist?.forEach {
                    info2?.add(
                        POIInfo(
                            it.id,
                            it.name,
                            "16"
                        )
                    )
                }
            }
        }
        // initMoreFiltratePopupWindow reads mRangesInfo[0], so it runs only on a non-empty list.
        // Each run builds a new popup that replaces slot 3.
        if (mRangesInfo.isNotEmpty()) initMoreFiltratePopupWindow()
    }

    override fun showHotelListData(data: HotelListResponse?) {
        // A missing total is treated as 0, which clears the big map and turns off load-more
        // further down.
        mHotelSum = data?.total_counts?:0

        // An empty or missing page falls back to 20. Only the first page sets the page size.
        val hotelNum = if ((data?.hotel_list?.size ?: 0) == 0){
            20
        } else{
            data?.hotel_list?.size?:0
        }

        if (pageNumber == 1) mHotelNumberForPager = hotelNum

        // Page 1 rebuilds the list, maps and pager through setFirstDataAndBigMap. Later pages are
        // appended to both list adapters and to the map and card lists; markers for them are drawn
        // only when scrolling moves into their slice.
        if (pageNumber == 1){
            presentScrollPageNumber = 0
            setFirstDataAndBigMap(data)
        } else{
            // A later page is wrapped as one section with an empty title, so the recommend adapter
            // shows it without a heading.
            val list:ArrayList<HotelListAndRecommendInfo> = ArrayList()
            list.add(
                0,
                HotelListAndRecommendInfo(
                    "",
                    data?.hotel_list?:ArrayList()
                )
            )
            mHotelListAdapter?.addData(data?.hotel_list?:ArrayList())
            mMapHotelList?.addAll(data?.map_hotel_list?:ArrayList())
            mMapHotelListForBottom?.addAll(data?.hotel_list?: ArrayList())
            mHotelListAndRecommendAdapter?.addData(list)
        }

        if (pageNumber == 1){

            findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
        } else{
            findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore()
        }

        // With no results, the big-map drawing and the list adapter data are cleared and load-more
        // is turned off.
        if(mHotelSum == 0){
            //清理地图绘制
            mAMap?.clear()
            //清理底部控件绘制
            mHotelListAdapter?.getData_2()?.clear()
            findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                .setEnableLoadMore(false)
        }

        // Last page when HotelListAdapter holds as many rows as the total. For example, with a
        // total of 45 and pages of 20, the third page brings 45 rows and load-more turns off. Only
        // HotelListAdapter rows are counted, even while the recommend adapter is on screen.
        val isLastPage = (mHotelListAdapter?.getData_2() != null && (mHotelListAdapter?.getData_2()?.size?:0) == mHotelSum)

        if (isLastPage){
            findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                .setEnableLoadMore(false)
        } else{
            findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                .setEnableLoadMore(true)
        }
        // The "no result" view is inflated again and set as the recommend adapter's empty view on
        // every response.
        val noRecord = View.inflate(this,R.layout.hotel_no_record_layout,null)
        noRecord?.findViewById<TextView>(R.id.no_recode_text)?.text = "搜索无结果"
        mHotelListAndRecommendAdapter?.setEmptyView(noRecord)
    }

    override fun showStandard(data: HotelNewStandardResponse?) {
        HotelNewStandardDialogFragment.newInstance(data).show(supportFragmentManager,"standard")
    }

    override fun showBusiness(data: HotelCityBusinessResponse?) {
        // Replaces the big-map markers with business-area markers and hides the card pager; the
        // hint asks the user to tap an area, which initMapMarkerClick then handles.
        findViewById<TextView>(R.id.hotel_sum).text = "点击区域标识，展示酒店"
        findViewById<TextView>(R.id.hotel_sum).visibility = View.VISIBLE
        mListForBusiness = data?.map_business_list ?: ArrayList()
        addMarkersToMap(mListForBusiness?: ArrayList(),true)
        findViewById<ViewPager2>(R.id.map_hotel_list_view_pager).visibility = View.GONE
    }

    private fun initList(){
        findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).layoutManager =
                LinearLayoutManager(this@HotelListActivity)
        // Both adapters send row taps to onListItemClick. setFirstDataAndBigMap decides which one
        // is attached: HotelListAdapter for plain results, the recommend adapter when tips come
        // back.
        mHotelListAndRecommendAdapter = HotelListAndRecommendAdapter(
            ArrayList(),
            { cityBusinessInfo: HotelListInfo,
              pointIsTouch: String,
              hotelBusinessDistance: String ->
                onListItemClick(cityBusinessInfo, pointIsTouch, hotelBusinessDistance)
            })
        mHotelListAdapter = HotelListAdapter(
            ArrayList(),
            { cityBusinessInfo: HotelListInfo,
              pointIsTouch: String,
              hotelBusinessDistance: String ->
                onListItemClick(cityBusinessInfo, pointIsTouch, hotelBusinessDistance)
            },
            { }
        )

    }

    private fun initListener(){
        // Tapping any of the three date views opens the date picker through goSelectTime.
        findViewById<ImageView>(R.id.back).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.days).setOnClickListener {
            goSelectTime()
        }
        findViewById<TextView>(R.id.out_date).setOnClickListener {
            goSelectTime()
        }
        findViewById<TextView>(R.id.in_date).setOnClickListener {
            goSelectTime()
        }
        // Open popups are closed, then the keyword screen opens with the current text. Its result
        // comes back under request code 101.
        findViewById<TextView>(R.id.key_word).setOnClickListener {
            dismissPop()
            startActivityForResult(
                Intent(this@HotelListActivity,KeyWordSearchActivity::class.java)
                    .putExtra("hotel_default_key",
                        findViewById<TextView>(R.id.key_word).text.toString())
                ,101)
        }

    }

    private fun goSelectTime(){
        dismissPop()
        // The fast-click guard drops double taps. Searches bound to an approval (isStringent)
        // cannot change dates. Otherwise the date picker opens under request code 100 with the
        // current range and the calendar's earliest date.
        if (! QuickClickUtils.isFastClick()){
            if (isStringent){
                ToastUtil.showShort("无法修改审批单内入住和离店时间")
            } else{
                val intent = Intent(this@HotelListActivity, DateRangeSelectActivity::class.java)
                intent.putExtra("start", inTime)
                intent.putExtra("min", DateUtils.getCalendarStartData())
                intent.putExtra("end", outTime)
                startActivityForResult(intent, 100)
            }
        }
    }

    /**
     * 设置第一次加载
     */
    private fun setFirstDataAndBigMap(info: HotelListResponse?) {

        //1、基本处理
        mMapHotelList.clear()
        // A page-1 response first empties the map lists and both marker lists, so nothing from an
        // earlier search is still drawn or indexed.
        mMapHotelListForBottom.clear()
        markerListForSmall.clear()
        markerList.clear()

        // The plain-results branch needs all five tip fields to be present and empty. A null field
        // fails its `== true` check and sends the response to the recommend branch.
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
                // Config value "0" closes the map. A map the user has already closed stays closed,
                // because this check runs only while isCloseMap is false.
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

            // Whatever hid the small map, including the saved hotel_is_select_city flag, now
            // counts as closed. List rows then lose their highlight (-1); otherwise row 0 is
            // highlighted.
            isCloseMap = findViewById<ConstraintLayout>(R.id.list_small_map_view_layout).visibility == View.GONE

            if (isCloseMap) {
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
                // Both maps and the card pager are drawn from slice presentScrollPageNumber, which
                // was reset to 0 for this first page.
                addMarkersToSmallMap()

                setViewPageView()
            }

            // An empty result list shows a zero count, hides the pager and small map, and sets the
            // "no result" empty view on HotelListAdapter.
            if (info.hotel_list?.isEmpty() == true) {
                findViewById<TextView>(R.id.hotel_sum).text = "共0家酒店，只展示前0家"
                findViewById<ViewPager2>(R.id.map_hotel_list_view_pager).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.list_small_map_view_layout).visibility = View.GONE

                val noRecodeView = View.inflate(this, R.layout.hotel_no_record_layout, null)
                noRecodeView?.findViewById<TextView>(R.id.no_recode_text)?.text = "搜索无结果"

                mHotelListAdapter?.setEmptyView(noRecodeView)
            }
        } else {
            // Recommend branch: the small map is hidden and the list switches to the sectioned
            // adapter.
            isShowSmallMap = false
            findViewById<ConstraintLayout>(R.id.list_small_map_view_layout).visibility = View.GONE
            findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).adapter = mHotelListAndRecommendAdapter

            val recommendList = mutableListOf<HotelListAndRecommendInfo>()

            // The header shows change_city_tip, or empty_result_tip when the first is blank.
            // Headers are removed first, so repeated responses do not stack them.
            if (!info?.change_city_tip.isNullOrBlank() || !info?.empty_result_tip.isNullOrBlank()) {
                mHotelListAndRecommendAdapter?.removeAllHeaderView()
                val topView = View.inflate(this, R.layout.hotel_list_top_view_layout, null)
                if (!info!!.change_city_tip.isNullOrBlank()) {
                    topView?.findViewById<TextView>(R.id.message)?.text = info.change_city_tip
                } else {
                    topView?.findViewById<TextView>(R.id.message)?.text = info.empty_result_tip
                }
                mHotelListAndRecommendAdapter?.addHeaderView(topView)
            } else {
                mHotelListAndRecommendAdapter?.removeAllHeaderView()
            }

            // Sections in order: found hotels under change_city_result_tip, then recommended
            // hotels under recommend_result_tip or a default title. A section is added only when
            // its list is non-empty.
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

        // Redraws the small map for the current slice and selects its first marker.
        mSmallAMap?.clear()
        markerListForSmall.clear()

        // Takes the current slice. For example, with 45 map hotels, a slice size of 20 and slice 2
        // it takes subList(40, 45). A list shorter than one slice is used whole.
        mShowMapHotelList = if(mMapHotelList.size >= mHotelNumberForPager) {
            ArrayList(mMapHotelList.subList(presentScrollPageNumber * mHotelNumberForPager, minOf((presentScrollPageNumber + 1) * mHotelNumberForPager, mMapHotelList.size)))
        } else mMapHotelList

        mShowMapHotelList.forEach {
            // The marker is null when the small map is missing, but it is still added, so
            // markerListForSmall stays index-aligned with mShowMapHotelList.
            val marker = mSmallAMap?.let { map ->
                val option = MarkerOptions()
                val view = getSmallHotelMap(it)
                option.icon(BitmapDescriptorFactory.fromView(view))
                option.draggable(false)
                option.position(LatLng(it.lat?.toDouble()?:0.0, it.lng?.toDouble()?:0.0))
                map.addMarker(option)?.apply {
                    // Each marker carries its HotelCityBusinessInfo in `object`; click handlers
                    // and updateSmallMap cast it back to read or flip isSelect.
                    `object` = it
                }
            }
            markerListForSmall.add(marker)
        }

        // The camera fits every small-map marker with 50 px padding.
        val boundsBuilder = LatLngBounds.Builder()
        markerListForSmall.forEach {
            boundsBuilder.include(it?.position)
        }

        mSmallAMap?.animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                boundsBuilder.build(),  //最南西和东北的两个点
                50
            )
        )

        //设置默认展示第一个
        updateSmallMap(0)
    }


    private fun addMarkersToMap(
        businessHotMapList: ArrayList<HotelCityBusinessInfo>?,
        isBusiness: Boolean
    ) {
        mAMap?.clear()
        markerList = ArrayList()
        // Business areas: up to 8 are all drawn with the large label. Above 8, only the first 8
        // get the large label, and only those go into businessHotList for the camera bounds. For
        // example, 12 areas give 8 large and 4 small labels, and the camera fits the 8.
        if (isBusiness) {
            //商圈
            if ((businessHotMapList?.size ?: 0) <= 8) {
                businessHotMapList?.forEachIndexed { index, hotelCityBusinessInfo ->
                    mAMap?.addMarker(MarkerOptions().apply {
                        icon(BitmapDescriptorFactory.fromView(getBitmapView(hotelCityBusinessInfo, true)))
                        draggable(false)
                        position(
                            LatLng(
                                hotelCityBusinessInfo.lat?.toDouble() ?: 0.0,
                                hotelCityBusinessInfo.lng?.toDouble() ?: 0.0
                            )
                        )
                    })?.apply {
                        this@apply.`object` = hotelCityBusinessInfo
                    }
                    // Business markers are never added to markerList; the big-map click listener
                    // relies on that to send them to initMapMarkerClick.
                    businessHotList?.add(
                        LatLng(
                            hotelCityBusinessInfo.lat?.toDouble() ?: 0.0,
                            hotelCityBusinessInfo.lng?.toDouble() ?: 0.0
                        )
                    )
                }
            } else {
                for (index in businessHotMapList?.indices ?: IntRange.EMPTY) {
                    mAMap?.addMarker(MarkerOptions().apply {
                        icon(
                            BitmapDescriptorFactory.fromView(
                                getBitmapView(
                                    businessHotMapList?.get(index),
                                    index < 8
                                )
                            )
                        )
                        draggable(false)
                        position(
                            LatLng(
                                businessHotMapList?.get(index)?.lat?.toDouble() ?: 0.0,
                                businessHotMapList?.get(index)?.lng?.toDouble() ?: 0.0
                            )
                        )
                    })?.apply {
                        this@apply.`object` = businessHotMapList?.get(index)
                    }
                    if (index < 8)
                        businessHotList?.add(
                            LatLng(
                                businessHotMapList?.get(index)?.lat?.toDouble() ?: 0.0,
                                businessHotMapList?.get(index)?.lng?.toDouble() ?: 0.0
                            )
                        )
                }
            }
            val boundsBuilder = LatLngBounds.Builder()
            businessHotList?.forEach {
                boundsBuilder.include(it)
            }
            val bounds = boundsBuilder.build()
            //调整范围,110是边界向内收缩像素
            mAMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 110))
        } else {
            // The camera is refit only when the results did not come from a pan. With an empty
            // scrollMapPosition the view fits the markers once; after a pan the user's view is
            // kept.
            isFirstShowBigMap = scrollMapPosition.isEmpty()
            //非商圈
            mAMap?.clear()
            this.markerList?.clear()
            // Same slice as the small map, so markerList index i, markerListForSmall index i and
            // card i all refer to the same hotel.
            this.mShowMapHotelList = if ((this.mMapHotelList?.size
                    ?: 0) >= mHotelNumberForPager
            ) {
                ArrayList(
                    this.mMapHotelList?.subList(mHotelNumberForPager * presentScrollPageNumber,
                        minOf(mHotelNumberForPager * (presentScrollPageNumber + 1), this.mMapHotelList.size))!!
                )
            } else
                this.mMapHotelList
            this.mShowMapHotelList?.forEachIndexed { index, hotelCityBusinessInfo ->
                this.markerList?.add(
                    mAMap?.addMarker(MarkerOptions().apply {
                        icon(BitmapDescriptorFactory.fromView(getBigHotelMap(hotelCityBusinessInfo)))
                        draggable(false)
                        position(
                            LatLng(
                                hotelCityBusinessInfo.lat?.toDouble() ?: 0.0,
                                hotelCityBusinessInfo.lng?.toDouble() ?: 0.0
                            )
                        )
                    })?.apply {
                        this@apply.`object` = hotelCityBusinessInfo
                    })
            }
            // Fits all slice markers with a 110 px inset, then clears the flag so later redraws
            // keep the camera.
            if (isFirstShowBigMap) {
                val boundsBuilder = LatLngBounds.Builder()
                markerList?.forEach {
                    boundsBuilder.include(it?.position)
                }
                val bounds = boundsBuilder.build()
                //调整范围,110是边界向内收缩像素
                mAMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 110))
                isFirstShowBigMap = false
            }
            // Records the zoom so onCameraChangeFinish can tell zoom steps from pans.
            getZoomB = mAMap?.cameraPosition?.zoom ?: 0f
        }
    }

    /**
     * 显示商圈
     * flag:true --- 显示大
     * flag:false --- 显示小
     */
    private fun getBitmapView(info: HotelCityBusinessInfo?, flag: Boolean): View {
        // Business-area label view: flag true picks the large layout. The text shows the area name
        // and "N家". A null info gives a blank name and just "家".
        val viewB = View.inflate(
            this@HotelListActivity,
            if (flag) R.layout.hotel_list_map_show_big_number_layout else R.layout.hotel_list_map_show_small_number_layout,
            null
        )
        viewB?.findViewById<TextView>(R.id.business_name)?.text = info?.business_name
        // Turns a count into its label: "${count}家".
        viewB?.findViewById<TextView>(R.id.hotel_number)?.text = "${info?.count ?: ""}家"
        return viewB
    }

    private fun getBigHotelMap(info: HotelCityBusinessInfo): View {
        val viewB =
            View.inflate(this@HotelListActivity, R.layout.hotel_list_map_price_layout, null)
        // Price-tag marker view. A selected hotel gets the selected background with white text;
        // others get the default background with the orange colour resource.
        if (info.isSelect) {
            //展示被点击的
            viewB?.findViewById<TextView>(R.id.hotel_price)?.setBackgroundResource(R.mipmap.hotel_map_list_price_select)
            viewB?.findViewById<TextView>(R.id.hotel_price)
                ?.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        } else {
            //默认
            viewB?.findViewById<TextView>(R.id.hotel_price)?.setBackgroundResource(R.mipmap.hotel_map_list_price_default)
            viewB?.findViewById<TextView>(R.id.hotel_price)
                ?.setTextColor(ContextCompat.getColor(mContext, R.color.color_EF6E33))
        }
        // The label reads "¥{low_price}起"; a null low_price shows "¥起".
        viewB?.findViewById<TextView>(R.id.hotel_price)?.text = "¥${info.low_price ?: ""}起"
        return viewB
    }

    private fun getSmallHotelMap(info: HotelCityBusinessInfo): View {
        val viewB =
            View.inflate(this@HotelListActivity, R.layout.hotel_list_small_map_layout, null)
        // Small-map marker image: the selected or default icon, depending on isSelect. The big map
        // also uses this view for tapped markers.
        if (info.isSelect) {
            viewB?.findViewById<ImageView>(R.id.show_small_image)?.setImageResource(R.mipmap.hotel_small_image_select)
        } else {
            viewB?.findViewById<ImageView>(R.id.show_small_image)?.setImageResource(R.mipmap.hotel_small_map_default)
        }
        return viewB
    }

    internal fun onListItemClick(info: HotelListInfo, business: String, hotelBusinessDistance: String) {
        // Opens the detail page for the tapped hotel. Besides the hotel ids and the two strings
        // from the adapter, it forwards the approval id, member beans, stringent flag and
        // singleFiltrate under their keys.
        val intent = Intent(this@HotelListActivity, HotelDetailActivity::class.java)
        intent.putExtra("hotel_id", info.hotel_id)
        intent.putExtra("business", business)
        intent.putExtra("hotel_business", hotelBusinessDistance)
        intent.putExtra("hotel_uuid", info.hotel_uuid)
        intent.putExtra("hotel_examine_id", hotelExamineId)
        intent.putExtra("member", memberBean)
        intent.putExtra("member_list", memberListBean)
        intent.putExtra("hotel_is_stringent", isStringent)
        intent.putExtra("hotel_filtration_for_list", singleFiltrate)
        startActivity(intent)
    }

    /**
     * 刷新加载列表结束
     */
    override fun requestFailure() {
        // Page 1 means a pull-to-refresh was running, and any other page means a load-more. Only
        // the matching animation is finished, and a failed load-more page is asked for again next.
        if (pageNumber == 1) findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
        else findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore()
        if (pageNumber > 1) pageNumber -= 1
        // Pull-to-refresh is turned on again after any failure.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setEnableRefresh(true)
    }

    /**
     * 获取酒店列表
     */
    fun getHotelList(page: Int = 1) {
        // Sends every filter at once, with a fixed page size of 20. keywordType "12" goes out
        // empty, because a brand keyword travels in brands instead (see onActivityResult). Both
        // top price codes go out as "1000+". brands and facility lose their trailing comma, for
        // example "101,205," → "101,205". The three null arguments are passed as they are.
        mPresenter?.getHotelList(
            cityId,
            page,
            20,
            inTime,
            outTime,
            hotelExamineId,
            keywordName,
            if (keywordType == "12") "" else keywordType,
            keywordId,
            if (priceSelect == "1000-1000" || priceSelect == "1000-1100") "1000+" else priceSelect,
            if (starLevel.isEmpty()) "0" else {
                // Star codes: "3、5、" → "3,5," → the first length-1 characters → "3,5". After the
                // price popup's reset, starLevel is "0", which comes out here as "", while an
                // empty starLevel is sent as "0".
                val star = starLevel.replace("、", ",")
                star.substring(0, starLevel.length - 1)
            },
            if (brands.isNotEmpty()) brands.substring(0, brands.length - 1) else "",
            if (facility.isNotEmpty()) facility.substring(0, facility.length - 1) else "",
            sortRule,
            null,
            null,
            locationPosition,
            null,
            locationFlag,
            singleFiltrate, scrollMapPosition, distanceFilter,
            if (isPersonal) 1 else 0, scrollMapDistance
        )
    }

    /**
     * 点击筛选条件
     */
    private fun onTopClick(position: Int) {
        // Before a sort or invoice popup opens, its adapter gets back the row that was last
        // picked.
        if (position == 0) mAIAdapter?.setIndex(aiSelectIndex)
        if (position == 2) mInvoiceAdapter?.setIndex(invoiceSelectIndex)
        // Tapping an open tab closes it and clears the tab highlight; tapping a closed tab opens
        // its popup below the tab row. The loop after that closes every other popup, so only the
        // tapped tab can stay open.
        if (mArrayListForPop.getOrNull(position)?.isShowing == true) {
            mArrayListForPop[position]?.dismiss()
            //筛选更改样式恢复
            mTopFiltrateAdapter?.setIndex(-1)
        } else {
            // A missing slot, for example tab 3 before any POI data arrived, shows nothing but
            // still highlights the tab.
            mArrayListForPop.getOrNull(position)?.showAsDropDown(findViewById<RecyclerView>(R.id.recycle_view))
            //筛选样式
            mTopFiltrateAdapter?.setIndex(position)
        }
        mArrayListForPop.forEachIndexed { index, popupWindow ->
            if (index != position) popupWindow?.dismiss()
        }
    }

    private fun dismissPop() {
        // Clears the tab highlight and closes every popup. It runs before any other screen opens,
        // so no popup stays over it.
        mTopFiltrateAdapter?.setIndex(-1)
        mArrayListForPop.forEach { it?.dismiss() }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Date result: the dates are saved to preferences, so the next launch of this screen
        // starts from them too. Then the labels are redrawn and page 1 is reloaded.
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
            pageNumber = 1
            getHotelList(1)
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // Keyword result: name, id and type replace the current keyword. The brand filter is
            // rebuilt with the trailing comma that getHotelList trims.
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
            if (findViewById<TextView>(R.id.key_word).text.toString().isNotEmpty()) {
                findViewById<ImageView>(R.id.delete).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.delete).visibility = View.GONE
            }
            pageNumber = 1
            getHotelList(1)
        }
        // The base class sees the result after this screen has handled it.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The AMap MapView must get onCreate with the saved state before it draws. The call comes
        // after super.onCreate, which has to have set the layout for findViewById to find the
        // view.
        findViewById<MapView>(R.id.map_show_view).onCreate(savedInstanceState) // 此方法必须重写
        findViewById<MapView>(R.id.small_map_show_view).onCreate(savedInstanceState) // 此方法必须重写
    }

    override fun onResume() {
        super.onResume()
        // Brings back whichever map was on screen: 1 shows the small map, any other value the big
        // map.
        if (onResumeShowMap == 1) {
            findViewById<MapView>(R.id.small_map_show_view).visibility = View.VISIBLE
            findViewById<MapView>(R.id.map_show_view).visibility = View.GONE
        } else {
            findViewById<MapView>(R.id.small_map_show_view).visibility = View.GONE
            findViewById<MapView>(R.id.map_show_view).visibility = View.VISIBLE
        }
        // Both MapViews get every lifecycle call, whichever one is visible.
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
        // A running location client is stopped and released with the screen.
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Each MapView saves its own state into the same bundle.
        findViewById<MapView>(R.id.map_show_view).onSaveInstanceState(outState)
        findViewById<MapView>(R.id.small_map_show_view).onSaveInstanceState(outState)
    }

    /**
     * 初始化地图
     */
    private fun initMap() {
        mAMap = findViewById<MapView>(R.id.map_show_view).map
        mSmallAMap = findViewById<MapView>(R.id.small_map_show_view).map
        // Rotate gestures are turned off on both maps, and the logo is pushed out of view with a
        // negative bottom margin.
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
            // Runs each time the big-map camera stops. It decides whether the stop was a zoom step
            // or a pan that should reload hotels for the visible area.
            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                // A stop at a new zoom only records that zoom. A stop at the same zoom counts as a
                // pan, and reloads only when business areas are not shown and this is not the
                // first stop after a reset.
                if (getZoomB != cameraPosition?.zoom) {
                    getZoomB = cameraPosition?.zoom ?: 0f
                } else if (!isShowBusiness && isFirstDistance) {
                    val visibleRegion = mAMap?.projection?.visibleRegion
                    val leftPoint = visibleRegion?.farRight
                    val rightPoint = visibleRegion?.nearRight
                    // 可视区域右边缘的中点
                    val center: LatLng = LatLng(
                        ((leftPoint?.latitude ?: 0.0) + (rightPoint?.latitude ?: 0.0)) / 2.0,
                        ((leftPoint?.longitude ?: 0.0) + (rightPoint?.longitude ?: 0.0)) / 2.0
                    )

                    // The camera target becomes "lng,lat". The radius is its distance to the
                    // right-edge midpoint in kilometres with two decimals, for example 3456 m →
                    // "3.46". Because scrollMapPosition is now non-empty, addMarkersToMap keeps
                    // the user's camera.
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

                    isFirstShowBigMap = false
                    pageNumber = 1
                    getHotelList(pageNumber)
                }
                // Set after the check, so the first stop after reSetBigMapStatus, such as the
                // camera fit after a load, never counts as a pan.
                isFirstDistance = true
            }

            override fun onCameraChange(cameraPosition: CameraPosition?) {

            }
        })

        // The screen starts in list mode: the map card layout is hidden and the centre content is
        // shown.
        findViewById<ConstraintLayout>(R.id.map_layout).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.center_layout).visibility = View.VISIBLE
        findViewById<TextView>(R.id.map).setOnClickListener {
            // The toggle compares the exact label " 地图", leading space included. goBackHotel,
            // goToBigMap, onBackPressed and go_list write the same strings.
            if (" 地图" == findViewById<TextView>(R.id.map).text.toString()) {
                goToBigMap()
            } else {
                goBackHotel()
            }
        }

        findViewById<TextView>(R.id.go_list).setOnClickListener {
            // Back to list mode: small map shown, linear list scrolled to the current hotel,
            // toggle label reset, card layout hidden.
            onResumeShowMap = 1
            findViewById<MapView>(R.id.small_map_show_view).visibility = View.VISIBLE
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

        // While business areas are shown, a tap on a marker that is not in markerList starts an
        // area search. Every other tap is treated as a hotel marker.
        mAMap?.setOnMarkerClickListener { marker ->
            // Business-area markers are not kept in markerList and start an area search instead.
            if (isShowBusiness && !markerList.contains(marker)) {
                return@setOnMarkerClickListener initMapMarkerClick(this@HotelListActivity, marker)
            }
            (marker.getObject() as HotelCityBusinessInfo).isSelect = true
            // The tapped marker is marked selected and redrawn. The previously tapped one is
            // unmarked, redrawn and put back to a zIndex taken from its sort value.
            marker.setIcon(BitmapDescriptorFactory.fromView(getSmallHotelMap(marker.getObject() as HotelCityBusinessInfo)))
            lastClickMarker?.let { maker ->
                (maker.getObject() as HotelCityBusinessInfo).isSelect = false
                maker.setIcon( BitmapDescriptorFactory.fromView(getSmallHotelMap(maker.getObject() as HotelCityBusinessInfo)))

                maker.zIndex = (maker.getObject() as HotelCityBusinessInfo).sort.toFloat()
            }
            lastClickMarker = marker

            // The card pager jumps to the tapped hotel: its index in the full list minus the slice
            // offset. For example, full index 27 with 20 per slice on slice 1 gives card 7; a
            // hotel not in the list gives -1 minus the offset.
            if (findViewById<ViewPager2>(R.id.map_hotel_list_view_pager) != null) {
                (findViewById<ViewPager2>(R.id.map_hotel_list_view_pager)?.adapter as HotelMapListPagerAdapter).setMapStatus(
                    marker.getObject() as HotelCityBusinessInfo
                )

                findViewById<ViewPager2>(R.id.map_hotel_list_view_pager).setCurrentItem(
                    (mHotelListAdapter?.getData_2()
                        ?.indexOfFirst { it.hotel_id == (marker.getObject() as HotelCityBusinessInfo).hotel_id } ?: 0) - presentScrollPageNumber * mHotelNumberForPager,
                    true

                )
            }

            // If the big map is already showing (0), the card layout is shown. Otherwise the view
            // switches from the small map to the big map.
            if (onResumeShowMap == 0) {
                findViewById<ConstraintLayout>(R.id.map_layout).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.center_layout).visibility =
                    View.GONE
            } else {
                onResumeShowMap = 0
                findViewById<MapView>(R.id.small_map_show_view).visibility = View.GONE
                findViewById<MapView>(R.id.map_show_view).visibility = View.VISIBLE
            }

            // Setting isShowBusiness here means the camera stop after this 300 ms animation to
            // zoom 15 does not reload the list. getZoomB is preset to 15, so that stop counts as
            // the same zoom, and the business check blocks it.
            isShowBusiness = true
            val findCenterPosition = marker.getObject() as HotelCityBusinessInfo
            getZoomB = 15f
            mAMap?.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        LatLng(
                            (findCenterPosition.lat ?: "0").toDouble(),
                            (findCenterPosition.lng ?: "0").toDouble()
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

        // Small-map taps select a hotel and switch to the big map centred on it at zoom 15, like
        // big-map taps.
        mSmallAMap?.setOnMarkerClickListener { marker ->
            if((marker.getObject() as HotelCityBusinessInfo).isSelect){
                // Tapping the marker that is already selected is consumed and changes nothing.
                return@setOnMarkerClickListener true
            }
            (marker.getObject() as HotelCityBusinessInfo).isSelect = true
            val  view = getSmallHotelMap(marker.getObject() as HotelCityBusinessInfo)
            marker.setIcon(BitmapDescriptorFactory.fromView(view))
            lastClickMarkerForSmall?.let { maker ->
                (maker.getObject() as HotelCityBusinessInfo).isSelect = false
                maker.setIcon( BitmapDescriptorFactory.fromView(getSmallHotelMap(maker.getObject() as HotelCityBusinessInfo)))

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
            getZoomB = 15f
            mAMap?.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        LatLng(
                            (findCenterPosition.lat ?: "0").toDouble(),
                            (findCenterPosition.lng ?: "0").toDouble()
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

        // Swiping a card moves the highlight on both maps and in the list to that hotel.
        findViewById<ViewPager2>(R.id.map_hotel_list_view_pager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateSmallMap(position)
                // Full index = slice × slice size + card, for example slice 1, size 20, card 7 →
                // 27.
                mAllIndex = presentScrollPageNumber * mHotelNumberForPager + position
                updateList(mAllIndex)
                upDateBigMap(position)
            }
        })

        findViewById<TextView>(R.id.show_big_map).setOnClickListener {
            // Shows the big map in list mode and lays the list out as a wrapping flexbox instead
            // of a vertical list.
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
            // Switching layout managers resets the scroll position, so it is set back to mAllIndex
            // right after.
            findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).layoutManager =
                FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP);
            findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).scrollToPosition(mAllIndex)
        }
        // 关闭地图
        findViewById<ImageView>(R.id.close_map).setOnClickListener {
            // Closing the map returns to list mode and sets isCloseMap, so later scrolling no
            // longer highlights rows or small-map markers.
            onResumeShowMap = 1
            isCloseMap = true
            findViewById<MapView>(R.id.small_map_show_view).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.map_layout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.center_layout).visibility = View.VISIBLE

        }
        (findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        // Change animations are off, so setIndex highlight updates rebind without the cross-fade.
        // Fifty row views are kept cached.
        findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).setItemViewCacheSize(50);
        // Runs on every scroll state change and keeps the maps, pager and highlight on the first
        // fully visible row.
        findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val flexboxLayoutManager =
                    recyclerView.layoutManager
                // Either layout manager this screen sets gives the first fully visible row; any
                // other manager counts as row 0.
                val i = when (flexboxLayoutManager) {
                    is LinearLayoutManager -> flexboxLayoutManager.findFirstCompletelyVisibleItemPosition()
                    is FlexboxLayoutManager -> flexboxLayoutManager.findFirstCompletelyVisibleItemPosition()
                    else -> 0
                }
                // 滚动到另一页时取消选中的标记并重新加载地图标记
                if (presentScrollPageNumber != (i / mHotelNumberForPager)) {

                    lastClickMarkerForSmall?.let { maker ->
                        (maker.getObject() as HotelCityBusinessInfo).isSelect = false
                        maker.setIcon( BitmapDescriptorFactory.fromView(getSmallHotelMap(maker.getObject() as HotelCityBusinessInfo)))
                    }
                    lastClickMarker?.let{marker ->
                        (marker.getObject() as HotelCityBusinessInfo).isSelect = false
                        marker.setIcon( BitmapDescriptorFactory.fromView(getSmallHotelMap(marker.getObject() as HotelCityBusinessInfo)))
                    }

                    // When the row moves into another slice, both maps are redrawn for it. For
                    // example, row 45 with 20 per slice gives slice 2. Previous selections are
                    // cleared first, so no stale highlight stays.
                    presentScrollPageNumber = (i / mHotelNumberForPager)
                    addMarkersToSmallMap()
                    addMarkersToMap(arrayListOf(), false)
                }
                // Index inside the slice, for example 45 % 20 = 5; the markers and the card at 5
                // are selected.
                updateSmallMap(i % mHotelNumberForPager)
                upDateBigMap(i % mHotelNumberForPager)
                updateViewPager(i % mHotelNumberForPager)
                mAllIndex = i
                // The list highlight follows the row only while the small map is open.
                if (isCloseMap) {
                    mHotelListAdapter?.setIndex(-1)
                } else {
                    mHotelListAdapter?.setIndex(i)
                }
            }
        })
        // Three cards are kept on each side of the current one.
        findViewById<ViewPager2>(R.id.map_hotel_list_view_pager).setOffscreenPageLimit(3)
    }


    /**
     * 对地图点击监听进行拦截，防止底部dialog弹出点击到地图导致变成大地图或者刷新
     */
    private fun initMapMarkerClick(activity: HotelListActivity, marker: Marker): Boolean {
        // Marker tap helper. In business mode it starts an area search and returns false.
        // Otherwise it moves the list, maps and pager to the tapped hotel and returns true.
        var jumpFlag = false
        if(activity.isShowBusiness){//商圈集合
            // The area search resets the camera fit flag and sets distanceFilter "0". The area's
            // count is kept before getHotelListForBusiness replaces the keyword.
            activity.isFirstShowBigMap = true
            //跳转到携带商圈信息的请求
            activity.distanceFilter = "0"
            activity.businessNumber = (marker.getObject() as HotelCityBusinessInfo).count ?: "" //点击商圈会携带商圈的文案（数量）
            activity.getHotelListForBusiness((marker.getObject() as HotelCityBusinessInfo)?.business_id?: "", (marker.getObject() as HotelCityBusinessInfo)?.business_name?: "")
        }else{//酒店集合
            // Index of the tapped hotel in the drawn slice. A hotel not in the slice gives -1.
            val index = activity.mShowMapHotelList?.indexOf(marker.getObject() as HotelCityBusinessInfo) ?: 0
            activity.mAllIndex = index + activity.presentScrollPageNumber * activity.mHotelNumberForPager //获取到当前点击大头针的index值
            jumpFlag = true
            // The Runnable is run right away on the current thread. It switches the list to a
            // linear layout, scrolls it, and updates both maps and the pager for the in-slice
            // index.
            Runnable {
                activity.findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).layoutManager = LinearLayoutManager(activity)
                activity.findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).scrollToPosition(activity.mAllIndex)
                activity.updateSmallMap(index)
                activity.updateList(activity.mAllIndex)
                activity.upDateBigMap(index)
                activity.updateViewPager(index)
            }.run()
        }
        // true marks the click as consumed in the hotel case; the business case returns false.
        return jumpFlag
    }

    /**
     * 小地图点击
     */
    private fun initMapSmallMarkerClick(activity: HotelListActivity, marker: Marker): Boolean {
        // Same hotel jump as the hotel branch of initMapMarkerClick, for a small-map marker. It
        // always consumes the click.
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
        // Forwards the view click to goToBigMap.
        activity.goToBigMap()
    }

    /**
     * 关闭详情小地图点击
     */
    private fun initMapCloseClick(activity: HotelListActivity, view: View?) {
        // Hides the small-map panel, marks the map closed and removes the list highlight.
        activity.findViewById<ConstraintLayout>(R.id.list_small_map_view_layout).visibility = View.GONE //关闭小窗
        activity.isCloseMap = true
        activity.mHotelListAdapter?.setIndex(-1)
    }

    /**
     * 更新viewpager
     */
    private fun updateViewPager(index: Int){
        // Jumps to the card at once, without the slide animation.
        findViewById<ViewPager2>(R.id.map_hotel_list_view_pager).setCurrentItem(index, false)
    }

    /**
     * 更新酒店列表item
     */
    private fun updateList(index: Int){
        // Row highlight for the full-list index, or none while the small map is closed.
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
        // Acts only when AppConfig.HOTEL_SHOW_MAP is "1" and the small map is open. The previous
        // marker is unselected first, then the marker at index is selected and brought to the top.
        if("1" == AppConfig.HOTEL_SHOW_MAP && !isCloseMap){ //列表地图开放
            if(lastClickMarkerForSmall != null){
                //把上一个点击改为 未点击 状态
                val hotelCityBusinessInfo = lastClickMarkerForSmall!!.`object` as HotelCityBusinessInfo //更新选中状态
                hotelCityBusinessInfo.isSelect = false
                lastClickMarkerForSmall!!.setIcon(BitmapDescriptorFactory.fromView(getSmallHotelMap(hotelCityBusinessInfo)))
            }
            // With no markers drawn, only the old selection is cleared.
            if(markerListForSmall.isNullOrEmpty()){
                return
            }
            // Exceptions are swallowed. For example, an index past the slice leaves every marker
            // unselected.
            try {
                //把 当前 的设置为 点击 状态
                if (markerListForSmall?.get(index) != null) {
                    val marker = markerListForSmall?.get(index)!!
                    val hotelCityBusinessInfo = markerListForSmall?.get(index)!!.`object` as HotelCityBusinessInfo //更新选中状态
                    hotelCityBusinessInfo.isSelect = true
                    marker.setIcon(BitmapDescriptorFactory.fromView(getSmallHotelMap(hotelCityBusinessInfo)))
                }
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
        // Big-map version of updateSmallMap with the price-tag icons. It runs whatever the config
        // or closed state, and has no exception guard.
        if(lastClickMarker != null){
            //把上一个点击改为 未点击 状态
            val hotelCityBusinessInfo = lastClickMarker!!.`object` as HotelCityBusinessInfo //更新选中状态
            hotelCityBusinessInfo.isSelect = false
            lastClickMarker!!.setIcon(BitmapDescriptorFactory.fromView(getBigHotelMap(hotelCityBusinessInfo)))
        }
        // With no hotel markers, for example while business areas are shown, only the old
        // selection is cleared.
        if(markerList.isNullOrEmpty()){
            return
        }
        //把 当前 的设置为 点击 状态
        if (markerList?.get(index) != null) {
            val marker = markerList?.get(index)!!
            val hotelCityBusinessInfo = markerList?.get(index)!!.`object` as HotelCityBusinessInfo //更新选中状态
            hotelCityBusinessInfo.isSelect = true
            marker.setIcon(BitmapDescriptorFactory.fromView(getBigHotelMap(hotelCityBusinessInfo)))
        }
        lastClickMarker =  markerList?.get(index)
        lastClickMarker?.setToTop()
    }

    /**
     * 前往呈现请求列表内容
     */
    private fun goBackHotel(){
        // Back to list mode. The pan area is dropped so later requests cover the whole search, and
        // the small-map panel follows isCloseMap.
        onResumeShowMap = 1
        findViewById<MapView>(R.id.small_map_show_view).visibility = View.VISIBLE
        // Clears the pan centre and radius, and re-arms the first-stop skip.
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
        // Big-map mode (2). In business mode the map is cleared and the areas are requested again,
        // which are drawn by showBusiness; otherwise the card pager for the current slice is
        // shown.
        onResumeShowMap = 2
        findViewById<MapView>(R.id.map_show_view).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.center_layout).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.map_layout).visibility = View.VISIBLE
        findViewById<TextView>(R.id.map).text = " 列表"
        findViewById<TextView>(R.id.map).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.hotel_list_icon, 0, 0) //设置drawableTop属性
        isShowMap = true
        // Business areas are requested for the city and dates only; no filter fields are sent.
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
            // Builds the card pager for the current slice; with no loaded hotels nothing is
            // changed.
            if(!mMapHotelListForBottom.isNullOrEmpty()){
                // Takes the slice for the current map page: page 1 covers items 20 to 39. An end
                // past the end of the list is cut to the list size.
                val list = mMapHotelListForBottom?.subList(presentScrollPageNumber * mHotelNumberForPager, minOf((presentScrollPageNumber + 1) * mHotelNumberForPager, mMapHotelListForBottom.size)) ?: arrayListOf()
                val data: MutableList<HotelListInfo> = ArrayList(list )
                if(isShowMap){
                    findViewById<TextView>(R.id.hotel_sum).visibility = View.VISIBLE
                    // The label shows the total and the number of cards in this slice, for example
                    // "共45家酒店，只展示前20家".
                    findViewById<TextView>(R.id.hotel_sum).text = "共$mHotelSum"+ "家酒店，只展示前"+ data.size +"家"
                }
                findViewById<ViewPager2>(R.id.map_hotel_list_view_pager).visibility = View.VISIBLE
                // A new adapter is built for each call from a copy of the slice. The big-map click
                // listener reads it back through a cast to HotelMapListPagerAdapter.
                findViewById<ViewPager2>(R.id.map_hotel_list_view_pager).adapter = HotelMapListPagerAdapter(ArrayList(data), this@HotelListActivity)
                // Selects the card for the current hotel: 27 % 20 = 7.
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
        // Area search: the area becomes the keyword with type "3", and page 1 is reloaded.
        pageNumber = 1
        keywordId = business_id
        keywordType = "3"
        keywordName = businessName
        // Hotel markers of this area will be drawn, so later taps go to the hotel branch.
        isShowBusiness = false
        getHotelList(1)
    }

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
        // Sort popup. The row codes "0", "1", "2", "4" and "5" go to onItemClick as sortRule; the
        // row index goes to aiSelectIndex.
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
        // The popup is a full-screen window. Tapping its bottom layout outside the list closes it
        // and clears the tab highlight.
        val view = View.inflate(this@HotelListActivity, R.layout.hotel_filtrate_ai_layout, null)
        val hotel_filtrate_ai_recycle_view = view.findViewById<RecyclerView>(com.nortenex.niubi.R.id.recycle_view)
        hotel_filtrate_ai_recycle_view.layoutManager = LinearLayoutManager(this@HotelListActivity)
        hotel_filtrate_ai_recycle_view.adapter = mAIAdapter
        mAIFiltratePop = NewCompatibilityPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val bottomLayout = view.findViewById<ConstraintLayout>(R.id.bottom_layout)
        bottomLayout?.setOnClickListener {
            mTopFiltrateAdapter?.setIndex(-1)
            mAIFiltratePop?.dismiss()
        }
        if (mAIFiltratePop != null) {
            // Slot 0 belongs to the sort tab.
            mArrayListForPop.add(0, mAIFiltratePop!!)
        }
    }


    /**
     * 价格/星级
     */
    private fun initPricePop() {
        val context: Context = this
        val view = View.inflate(context, R.layout.hotel_filtrate_price_star_layout, null)

        // 价格弹框
        mPricePop = NewCompatibilityPopupWindow(view, -1, -1)
        // The negotiated-price option is shown only when AppConfig.ShowAgreementOption is "1". Its
        // circle icon starts from the current flag.
        if (AppConfig.ShowAgreementOption == "1") {
            view.findViewById<TextView>(R.id.show_negotiated_price).visibility = View.VISIBLE
        } else {
            view.findViewById<TextView>(R.id.show_negotiated_price).visibility = View.GONE
        }
        if (mShowNegotiatedPrice == "0") {
            view.findViewById<TextView>(R.id.show_negotiated_price)?.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.img_circle_no_select), null, null, null)
        } else {
            view.findViewById<TextView>(R.id.show_negotiated_price)?.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.img_circle_select), null, null, null)
        }

        // Tapping flips the flag and its icon only. The list reloads when "show result" is
        // pressed.
        view.findViewById<TextView>(R.id.show_negotiated_price)?.setOnClickListener {
            if (mShowNegotiatedPrice == "0") {
                view.findViewById<TextView>(R.id.show_negotiated_price)?.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.img_circle_select), null, null, null)
                mShowNegotiatedPrice = "1"
            } else {
                view.findViewById<TextView>(R.id.show_negotiated_price)?.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.img_circle_no_select), null, null, null)
                mShowNegotiatedPrice = "0"
            }
        }

        val rvPrice = view.findViewById<RecyclerView>(R.id.price_list_view)
        val rvStar = view.findViewById<RecyclerView>(R.id.star_layout)

        rvPrice.layoutManager = GridLayoutManager(context, 4)
        rvStar.layoutManager = GridLayoutManager(context, 4)

        // 价格adapter
        val priceList = ArrayList<CommonBean>()
        // Each chip's second value is the "low-high" range written into priceSelect. The top
        // bracket uses "1000-1100" so the seek bar can reach its 1100 maximum.
        priceList.add(CommonBean("¥100以下", "0-100", isSelect = false))
        priceList.add(CommonBean("¥100-200", "100-200", isSelect = false))
        priceList.add(CommonBean("¥200-300", "200-300", isSelect = false))
        priceList.add(CommonBean("¥300-400", "300-400", isSelect = false))
        priceList.add(CommonBean("¥400-600", "400-600", isSelect = false))
        priceList.add(CommonBean("¥600-800", "600-800", isSelect = false))
        priceList.add(CommonBean("¥800-1000", "800-1000", isSelect = false))
        priceList.add(CommonBean("¥1000以上", "1000-1100", isSelect = false))
        val priceAdapter = PriceAdapter(priceList)
        // The price text starts with the caller's price label, or empty.
        view.findViewById<TextView>(R.id.price)?.text = if (priceStr.isEmpty()) {
            ""
        } else {
            priceStr
        }
        // With no saved price, the seek bar covers 0 to 1100. Otherwise it is set from priceSelect
        // ("1000-1000" is first turned into "1000-1100"), and the chip whose label equals priceStr
        // is selected.
        if (priceSelect.isNullOrBlank() || priceStr.isEmpty()) {
            view.findViewById<RangeSeekBar>(R.id.seek_bar)?.setProgress(0f, 1100f) // 设置进度条
        } else {
            // Turns the stored top bracket into the seek bar's range end; getHotelList sends both
            // values as "1000+".
            if (priceSelect == "1000-1000") {
                priceSelect = "1000-1100"
            }
            priceSelect?.let { view.findViewById<RangeSeekBar>(R.id.seek_bar)?.setProgress(it.split("-")[0].toFloat(), it.split("-")[1].toFloat()) } // 设置进度条
            priceList.filter { priceStr == it.name }.forEach { it.isSelect = true } // 如果价格在priceList里面就使其active
        }

        // Price chips are single choice. Tapping a chip flips it and clears all others, so a
        // second tap on the same chip leaves none selected.
        priceAdapter.setOnItemClickListener { _, _, position ->
            // 点击项切换选中，其余项取消选中
            priceList.forEachIndexed { index, bean ->
                if (index == position) {
                    bean.isSelect = !bean.isSelect
                } else {
                    bean.isSelect = false
                }
            }
            // With no chip selected, the price filter, its label and the seek bar are cleared.
            if (priceList.none { it.isSelect }) {
                view.findViewById<RangeSeekBar>(R.id.seek_bar)?.setProgress(0f, 1100f) // 滑动条
                priceStr = ""
                priceSelect = ""
                view.findViewById<TextView>(R.id.price)?.text = ""
            } else {
                // At most one chip is selected here, so the seek bar, priceSelect and priceStr
                // follow that chip.
                priceList.filter { it.isSelect }.forEach {
                    view.findViewById<RangeSeekBar>(R.id.seek_bar)?.setProgress(it.type!!.split("-")[0].toFloat(), it.type!!.split("-")[1].toFloat()) // 设置进度条
                    priceSelect = it.type
                    priceStr = it.name.toString()
                }
            }
            priceAdapter.notifyDataSetChanged()
        }
        // 滑动条
        view.findViewById<RangeSeekBar>(R.id.seek_bar)?.setOnRangeChangedListener(HotelListPriceRangeListener(view, this))
        // adapter 绑定
        rvPrice.adapter = priceAdapter

        // 星级adapter
        val starList = ArrayList<CommonBean>()
        // Star chips. The second value is the star code added to starLevel; the name is what
        // starStr stores.
        starList.add(CommonBean("二星及以下", "2", null, false, "经济"))
        starList.add(CommonBean("三星", "3", null, false, "舒适"))
        starList.add(CommonBean("四星", "4", null, false, "高档"))
        starList.add(CommonBean("五星", "5", null, false, "豪华"))
        // Chips are restored by substring match of their names in the caller's starStr.
        starList.forEach {
            if (starStr.contains(it.name ?: "")) {
                it.isSelect = true
            }
        }
        val starAdapter = StartAdapter(starList)
        // Star chips are multiple choice. A tap flips one chip, and the selection is read only
        // when "show result" is pressed.
        starAdapter.setOnItemClickListener { _, _, position ->
            starAdapter.data[position].isSelect = !starAdapter.data[position].isSelect
            starAdapter.notifyDataSetChanged()
        }
        // adapter 绑定
        rvStar.adapter = starAdapter
        // 星级说明
        view.findViewById<TextView>(R.id.star_explain)?.setOnClickListener {
            // The star explanation opens in its own full-size popup below the tab row and closes
            // with its button.
            val viewStar = View.inflate(context, R.layout.hotel_star_explain, null)
            val starPop = NewCompatibilityPopupWindow(viewStar, -1, -1)
            val recycleView = findViewById<RecyclerView>(R.id.recycle_view)
            starPop.showAsDropDown(recycleView)
            viewStar.findViewById<TextView>(R.id.i_know).setOnClickListener {
                starPop.dismiss()
            }
        }
        // 显示结果
        view.findViewById<TextView>(R.id.show_result).setOnClickListener {
            // Rebuilds both star strings from the selected chips in list order. For example, 三星
            // and 五星 give "3、5、" and "三星、五星、".
            starLevel = ""
            starStr = ""
            starAdapter.data.forEach {
                if (it.isSelect) {
                    starLevel += "${it.type}、"
                    starStr += "${it.name}、"
                }
            }
            val price = view.findViewById<TextView>(R.id.price).text.toString()

            // The price text becomes priceSelect: "不限" → "", any text with 以下 → "0-100", with 以上 →
            // "1000-1000", and anything else without the ¥ sign, for example "¥200-300" →
            // "200-300". Empty text gives "".
            if (price == "不限") {
                priceSelect = ""
            } else if (price.contains("以下")) {
                priceSelect = "0-100"
            } else if (price.contains("以上")) {
                priceSelect = "1000-1000"
            } else {
                priceSelect = price.replace("¥", "")
            }
            mTopFiltrateAdapter?.setIndex(-1)
            // The negotiated-price choice reaches the request only through this rebuild.
            singleFiltrate = mInvoiceType + mTopType + mShowNegotiatedPrice
            pageNumber = 1
            getHotelList(1) // 刷新列表

            mPricePop?.dismiss()
            // Tab label. Price, stars and the negotiated option are joined with "、". A single item
            // is shown without its separator. Several are counted, for example "¥100-200、三星、四星、" →
            // "价格/星级(3)", and the negotiated option counts as one item.
            if (priceStr.isEmpty() && starStr.isEmpty() && mShowNegotiatedPrice == "0") {
                data?.set(1, BaseInfo("", "价格/星级"))
            } else {
                var text = ""
                if (priceStr.isNotEmpty()) {
                    text += priceStr + "、"
                }
                if (starStr.isNotEmpty()) {
                    text += starStr
                }
                // The negotiated option goes first, so "仅展示协议价、¥100-200" counts as two items.
                if (mShowNegotiatedPrice == "1" && text.isNotEmpty()) {
                    text = "仅展示协议价、$text"
                } else if (mShowNegotiatedPrice == "1") {
                    text = "仅展示协议价、"
                }
                // text is non-empty here unless priceStr and starStr were both empty and the
                // negotiated flag was off, which the outer branch already handled.
                if (text.isNotEmpty()) {
                    if (text.count { it == '、' } == 1) {
                        text = text.substring(0, text.length - 1)
                    }else{
                        text = "价格/星级(${text.count { it == '、' }})"
                    }
                }
                data?.set(1, BaseInfo("", text))
            }
        }
        // Tapping the area below the panel closes it and keeps pending chip changes unsent.
        view.findViewById<ConstraintLayout>(R.id.bottom_layout)?.setOnClickListener {
            mTopFiltrateAdapter?.setIndex(-1)
            mPricePop?.dismiss()
        }
        // 重置
        view.findViewById<TextView>(R.id.reSetPrice)?.setOnClickListener {
            // Reset clears the seek bar, chips, price and negotiated flag but does not reload; the
            // next "show result" sends it. starLevel becomes "0", which getHotelList sends as "".
            view.findViewById<RangeSeekBar>(R.id.seek_bar).setProgress(0f, 1100f)
            starAdapter.data.forEach { it.isSelect = false }
            starAdapter.notifyDataSetChanged()
            // Not the same as an empty starLevel: see the star conversion in getHotelList.
            starLevel = "0"
            starStr = ""
            priceSelect = ""
            priceStr = ""
            view.findViewById<TextView>(R.id.price).text = ""
            // 是否仅展示协议价
            mShowNegotiatedPrice = "0"
            view.findViewById<TextView>(R.id.show_negotiated_price)?.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.img_circle_no_select), null, null, null)
            priceList.forEach {
                it.isSelect = false
            }
            priceAdapter.notifyDataSetChanged()

        }
        // Slot 1 belongs to the price/star tab.
        mPricePop?.let { mArrayListForPop.add(1, it) }

    }


    private fun initInvoicePop() {
        // Invoice choices. Each code becomes the first character of singleFiltrate.
        val mArrays = ArrayList<CommonBean>()
        mArrays.add(CommonBean("不限", "0"))
        mArrays.add(CommonBean("公司统一邮寄", "1"))
        mArrays.add(CommonBean("前台开票", "2"))
        // A pick stores the row and code, rebuilds singleFiltrate, relabels tab 2, closes the
        // popup and reloads page 1.
        mInvoiceAdapter = AIAdapter(mArrays, { code, index ->
            invoiceSelectIndex = index
            mInvoiceType = code
            singleFiltrate=mInvoiceType+mTopType+mShowNegotiatedPrice
            mTopFiltrateAdapter?.setIndex(-1)
            // The tab shows the chosen method, or the plain title for "0".
            when (code) {
                "0" -> {
                    data?.set(2, BaseInfo("", "开票方式"))
                }
                "1" -> {
                    data?.set(2, BaseInfo("", "公司统一邮寄"))
                }
                "2" -> {
                    data?.set(2, BaseInfo("", "前台开票"))
                }
            }
            mInvoicePop?.dismiss()
            pageNumber=1
            getHotelList(pageNumber)
        })

        val popupWindowView = View.inflate(this, R.layout.hotel_filtrate_ai_layout, null)
        val recycleView = popupWindowView.findViewById<View>(R.id.recycle_view) as RecyclerView
        recycleView.layoutManager = LinearLayoutManager(this)
        // Same full-screen popup layout as the sort popup, with its own adapter.
        mInvoicePop = NewCompatibilityPopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        recycleView.adapter = mInvoiceAdapter
        val viewLin = popupWindowView.findViewById<ConstraintLayout>(R.id.bottom_layout)
        viewLin?.setOnClickListener {
            mTopFiltrateAdapter?.setIndex(-1)
            mInvoicePop?.dismiss()
        }

        // Slot 2 belongs to the invoice tab.
        mInvoicePop?.let { mArrayListForPop.add(2, it) }
    }

    private fun initMoreFiltratePopupWindow() {
        // Builds the more-filter panel: a first column of filter groups, a second column, and
        // three kinds of third column (general, brands, facilities), shown one at a time by
        // onclickFirst and onclickSecond.
        val popupWindowView = View.inflate(this, R.layout.hotel_list_more_layout, null)
        val recycleView = popupWindowView.findViewById<View>(R.id.first_recycle_view) as RecyclerView
        mRecyclerViewForSecond = popupWindowView.findViewById<RecyclerView>(R.id.two_recycle_view)
        mRecyclerViewForThree = popupWindowView.findViewById<RecyclerView>(R.id.three_recycle_view)
        mRecyclerViewForThreeBrands = popupWindowView.findViewById<RecyclerView>(R.id.three_recycle_view_for_brands)
        mRecyclerViewForThreeFacility = popupWindowView.findViewById<RecyclerView>(R.id.three_recycle_view_for_facility)

        recycleView.layoutManager = LinearLayoutManager(this)
        mRecyclerViewForSecond?.layoutManager = LinearLayoutManager(this)
        mRecyclerViewForThree?.layoutManager = LinearLayoutManager(this)
        mRecyclerViewForThreeBrands?.layoutManager = LinearLayoutManager(this)
        mRecyclerViewForThreeFacility?.layoutManager = LinearLayoutManager(this)

        // The first column lists mRangesInfo; picking a group calls onclickFirst with its
        // poi_list, type_id and type.
        this.mMoreFiltrateAdapter = HotelListMoreFiltrateAdapter(mRangesInfo ?: ArrayList(), { arrayList: ArrayList<POIInfo>, type: String, name: String ->
            onclickFirst(arrayList, type, name)
        })
        recycleView.adapter = mMoreFiltrateAdapter
        // The first group starts highlighted. Its poi_list fills the third column, with each item
        // tagged with the group's type_id so later taps know which keyword type they set.
        mMoreFiltrateAdapter?.setIndex(this.mRangesInfo?.get(0)?.type?:"")
        var info = this.mRangesInfo?.get(0)?.poi_list as ArrayList<POIInfo>
        // Assigns type_id in place, so the group's own POIInfo objects carry it from now on.
        for (item in info) {
            item.type_id = this.mRangesInfo?.get(0)?.type_id
        }
        this.mFiltrateMoreThreeAdapter = HotelListFiltrateMoreThreeAdapter(info, { info: POIInfo, index: Int, name: String, type: String ->
            onclickThree(info, index, name, type)
        })
        mRecyclerViewForThree?.adapter = mFiltrateMoreThreeAdapter
        // The facility column starts empty; onclickFirst and onclickSecond fill it with info1 or
        // info2.
        this.mFiltrateMoreThreeForFacilityAdapter = HotelListFiltrateMoreThreeAdapter(ArrayList(), { info: POIInfo, index: Int, name: String, type: String ->
            onclickThree(info, index, name, type)
        })
        mRecyclerViewForThreeFacility?.adapter = mFiltrateMoreThreeForFacilityAdapter
        mMoreFiltratePop = NewCompatibilityPopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val myButton = popupWindowView.findViewById<TextView>(R.id.show_result)
        // Collects the selected keyword, brands and facilities into the filter label and reloads the list
        myButton.setOnClickListener {
            // Show result: the popups are closed, the pan area is dropped, and then keyword,
            // brands and facilities are collected.
            this.mMoreFiltratePop?.dismiss()
            dismissPop()
            reSetBigMapStatus()
            // A chosen place keyword goes into the search box and is saved for the city through
            // HotelSpUtil.
            if (keywordName.length > 0) {
                findViewById<TextView>(R.id.key_word).text = keywordName
                HotelSpUtil.putHotelSearch(this, cityId, POIInfo(keywordId, keywordName, keywordType));
                data?.set(3, BaseInfo("", keywordName))
            } else {
                findViewById<TextView>(R.id.key_word).text = ""
            }
            // Brands are rebuilt from the brand adapter's selected items, so items unselected
            // since the last pass are dropped.
            brands = ""
            brandsName = ""
            moreFiltrateShowText = if (keywordName.length > 0) "$keywordName," else keywordName
            this.mFiltrateMoreForBrandAdapter?.getData_2()?.let {
                for (item in it) {
                    if (item.isSelect == true) {
                        brands += "${item.id},"
                        brandsName += "${item.name},"
                    }
                }
            }
            // Facilities come from both info1 and info2, so picks in both sub-lists are sent
            // together.
            facilities = ""
            facility = ""
            info1?.let {
                for (item in it) {
                    if (item.isSelect == true) {
                        facilities += "${item.name},"
                        facility += "${item.id},"
                    }
                }
            }
            info2?.let {
                for (item in it) {
                    if (item.isSelect == true) {
                        facilities += "${item.name},"
                        facility += "${item.id},"
                    }
                }
            }
            // The label joins keyword, brand names and facility names, each followed by a comma.
            // One comma means one item, and the comma is cut off ("如家," → "如家"). More commas give
            // a count ("国贸,如家," → "更多筛选(2)").
            moreFiltrateShowText = "$moreFiltrateShowText$brandsName$facilities"
            if (moreFiltrateShowText.length > 0) {
                var index = 0
                for (i in 0 until moreFiltrateShowText.length) {
                    if (moreFiltrateShowText[i] == ',') {
                        index++
                    }
                }
                // The count is the number of commas. A name that contains a comma itself adds one
                // more.
                moreFiltrateShowText = if (index == 1) moreFiltrateShowText.substring(0, moreFiltrateShowText.length - 1) else {
                    var index = 0
                    for (i in 0 until moreFiltrateShowText.length) {
                        if (moreFiltrateShowText[i] == ',') {
                            index++
                        }
                    }
                    "更多筛选($index)"
                }
            }
            // An empty selection shows the plain "更多筛选" title.
            data?.set(3, BaseInfo("", if (moreFiltrateShowText.length == 0) "更多筛选" else moreFiltrateShowText))
            pageNumber = 1
            getHotelList(pageNumber)
        }
        val viewLineForBottom = popupWindowView.findViewById<ConstraintLayout>(R.id.bottoms_layout)
        // Tapping below the panel closes it without applying anything.
        viewLineForBottom?.setOnClickListener {
            mTopFiltrateAdapter?.setIndex(-1)
            mMoreFiltratePop?.dismiss()
        }

        val reSet = popupWindowView.findViewById<TextView>(R.id.reSet)
        reSet?.setOnClickListener {
            // Reset puts the first column on "0" and clears selections without reloading; the next
            // "show result" sends the cleared state.
            this.mMoreFiltrateAdapter?.setIndex("0")
            this.mRangesInfo?.get(0)?.poi_list?.let { it1 ->
                //清空品牌选中
                if (this.mRangesInfo!!.size > 2 && brands.isNotEmpty()) {
                    // Group 2 is cleared only when there are more than 2 groups and brands were
                    // applied, and then the brand adapter is refreshed.
                    for (item in this.mRangesInfo!!.get(2).poi_list!!) {
                        item.isSelect = false
                    }
                    this.mFiltrateMoreForBrandAdapter?.notifyDataSetChanged()
                }
                //清空其它
                for (i in 1 until this.mRangesInfo.size) {
                    // Every other group except 2 has its selection cleared; a group whose poi_list
                    // is null would throw here.
                    var poilist = this.mRangesInfo.get(i).poi_list
                    if (i == 2) {
                        continue
                    }
                    for (item in poilist!!.iterator()) {
                        item.isSelect = false
                    }
                }
                // Runs onclickFirst for each non-brand group with a non-null list so the columns
                // redraw without selections. The last group handled decides which columns are left
                // showing.
                for (i in 1 until this.mRangesInfo.size) {
                    var data3 = this.mRangesInfo.get(i).poi_list
                    if (i == 2 || data3 == null) {
                        continue
                    }
                    this.onclickFirst(ArrayList(data3), this.mRangesInfo.get(i).type_id!!, this.mRangesInfo.get(i).type!!)
                }
                // Clears the applied brand and facility strings and the facility flags, but the
                // keyword fields stay as they were.
                this.brands = ""
                this.brandsName = ""
                this.moreFiltrateShowText = ""
                this.facilities = ""
                this.facility = ""
                info1.forEach { it.isSelect = false }
                info2.forEach { it.isSelect = false }
                mFiltrateMoreThreeForFacilityAdapter?.notifyDataSetChanged()
                // The flag string is rebuilt from unchanged parts; the tab label goes back to its
                // plain title.
                singleFiltrate = mInvoiceType + mTopType + mShowNegotiatedPrice
                data?.set(3, BaseInfo("", "更多筛选"))
            }
        }
        // Replaces slot 3 when it exists, so each new POI response leaves one more-filter popup.
        // Slots 0 to 2 come from initFiltrate, so the insert at 3 never runs on a list shorter
        // than 3.
        mMoreFiltratePop?.let { if (mArrayListForPop.size > 3) mArrayListForPop[3] = it else mArrayListForPop.add(3, it) }
    }


    // 重置更多筛选中的所有选择
    private fun resetMoreFiltrate() {
        // Clears every more-filter pick: column indexes, brand and facility flags, keyword fields,
        // applied strings and remembered menu names. The remembered station and facility names
        // become "", not their field defaults.
        mMoreFiltrateAdapter?.index = ""
        mMoreFiltrateForSecondAdapter?.index = ""
        mFiltrateMoreThreeAdapter?.index = ""
        mFiltrateMoreForBrandAdapter?.index = ""
        mFiltrateMoreForBrandAdapter?.data_2?.let {
            for (data in it) {
                data.isSelect = false
            }
        }
        for (data in info1) {
            data.isSelect = false
        }
        for (data in info2) {
            data.isSelect = false
        }
        mFiltrateMoreThreeForFacilityAdapter?.notifyDataSetChanged()
        mFiltrateMoreForBrandAdapter?.notifyDataSetChanged()
        keywordId = ""
        keywordName = ""
        keywordType = ""
        brands = ""
        brandsName = ""
        facilities = ""
        facility = ""
        // Second-column names become empty here, while their fields start as "客运站" and "酒店设施".
        twoFacilityName = ""
        twoStationName = ""
        twoSubwayName = ""
        threeName = ""
    }

    private fun onclickFirst(info: ArrayList<POIInfo>, type: String, name: String) {
        // First-column pick: the chosen group decides which second and third columns are shown and
        // what they hold.
        firstName = name

        // Every item gets the group's type, and onclickThree uses it for the keyword type.
        for (data in info) {
            data.type_id = type
        }

        // A group whose first item has an empty basic_datalist has no second level. A null
        // basic_datalist does not count as empty and takes the two-level branch.
        if (info[0].basic_datalist?.isEmpty() == true) {
            // Brands (type "12") get a fresh multi-select adapter in their own column. The adapter
            // is replaced on every pick, and its flags are read on "show result".
            if (type == "12") { //品牌
                mRecyclerViewForSecond?.visibility = View.GONE
                mRecyclerViewForThree?.visibility = View.GONE
                mRecyclerViewForThreeBrands?.visibility = View.VISIBLE
                mRecyclerViewForThreeFacility?.visibility = View.GONE

                mFiltrateMoreForBrandAdapter = HotelListFiltrateMoreThreeAdapter(info) { data, typeN, twoNameT, typeT2 ->
                    onclickThree(data, typeN, twoNameT, typeT2)
                }
                mRecyclerViewForThreeBrands?.adapter =  mFiltrateMoreForBrandAdapter

            } else {
                // Any other single-level group fills the general third column, keeping the
                // selected name in threeName.
                mRecyclerViewForThree?.adapter =  mFiltrateMoreThreeAdapter

                mRecyclerViewForSecond?.visibility = View.GONE
                mRecyclerViewForThree?.visibility = View.VISIBLE
                mRecyclerViewForThreeBrands?.visibility = View.GONE
                mRecyclerViewForThreeFacility?.visibility = View.GONE

                mFiltrateMoreThreeAdapter?.setNewData(info)
                mFiltrateMoreThreeAdapter?.notifyDataSetChanged()
                mFiltrateMoreThreeAdapter?.index = threeName
            }
        } else {
            // Two-level group: the second column lists the group's items, and its highlight is
            // restored from the name remembered for types 9, 10 or 16.
            mRecyclerViewForSecond?.visibility = View.VISIBLE
            mRecyclerViewForThree?.visibility = View.VISIBLE
            mRecyclerViewForThreeBrands?.visibility = View.GONE
            mRecyclerViewForThreeFacility?.visibility = View.GONE

            mRecyclerViewForSecond?.layoutManager =  LinearLayoutManager(this)
            mMoreFiltrateForSecondAdapter = HotelListMoreFiltrateSecondAdapter(info){ data, typeNameVTwo, nameTwo, typeTwo ->
                onclickSecond(
                    data,
                    typeNameVTwo,
                    nameTwo,
                    typeTwo
                )
            }

                  mRecyclerViewForSecond?.adapter = mMoreFiltrateForSecondAdapter

            // Only subway, station and facility groups restore a second-column highlight; other
            // types start without one.
            when (type) {
                "9" -> {
                    mMoreFiltrateForSecondAdapter!!.index = twoSubwayName
                }

                "10" -> {
                    mMoreFiltrateForSecondAdapter!!.index = twoStationName
                }

                "16" -> {
                    mMoreFiltrateForSecondAdapter!!.index = twoFacilityName
                }
            }

            // Facilities show info1 or info2 in the facility column, depending on the sub-list
            // picked last (facilityIndex).
            if (type=="16"){
                mRecyclerViewForThreeFacility?.visibility = View.VISIBLE

                // facilityIndex 0 means info1 and any other value means info2, the same rule
                // onclickSecond and onclickThree use.
                if (facilityIndex == 0){
                    mFiltrateMoreThreeForFacilityAdapter?.setNewData(info1)
                }else{
                    mFiltrateMoreThreeForFacilityAdapter?.setNewData(info2)
                }

                mFiltrateMoreThreeForFacilityAdapter?.notifyDataSetChanged()

            }else{
                mRecyclerViewForThreeFacility?.visibility = View.GONE

                // The third column defaults to the first item's children, tagged with the group
                // type.
                val poiInfos = ArrayList<POIInfo>()
                info[0].basic_datalist?.let {
                    for (data in it) {
                        poiInfos.add(POIInfo(data.id, data.name, type))
                    }
                }
                // For subway (9) or station (10), when a second-level name is remembered, the
                // third column shows the children of items with that name instead. If nothing
                // matches, the column is empty.
                if (twoSubwayName.isNotEmpty()){
                    if (type=="9"){
                        poiInfos.clear()
                        val matched: ArrayList<POIInfo> = ArrayList()
                        for (poi in info){

                            if (poi.name == twoSubwayName){
                                matched.add(poi)
                            }

                        }
                        for (poi in matched){
                            val baseList = poi.basic_datalist ?: continue
                            for (data in baseList) {
                                poiInfos.add(POIInfo(data.id, data.name, type))
                            }

                        }

                    }
                }
                if (twoStationName.isNotEmpty()){
                    if (type=="10"){
                        poiInfos.clear()
                        val matched: ArrayList<POIInfo> = ArrayList()
                        for (poi in info){

                            if (poi.name == twoStationName){
                                matched.add(poi)
                            }

                        }
                        for (poi in matched){
                            val baseList = poi.basic_datalist ?: continue
                            for (data in baseList) {
                                poiInfos.add(POIInfo(data.id, data.name, type))
                            }

                        }

                    }
                }

          // The general third column gets the list built above and keeps the threeName highlight.
          mFiltrateMoreThreeAdapter?.setNewData(poiInfos)
                                mFiltrateMoreThreeAdapter?.notifyDataSetChanged()
                mFiltrateMoreThreeAdapter?.index = threeName

            }

        }
        // The first column highlights the picked group by name.
        mMoreFiltrateAdapter?.index = firstName
    }

    /**
     * 二级三级菜单控制
     */
    private fun onclickSecond(info: ArrayList<POIInfo>, index: Int, name: String, type: String) {
        // Second-column pick: the name is remembered per type, so onclickFirst can restore it when
        // the group is picked again.
        when (type) {
            //地铁
            "9" -> {
                twoSubwayName = name
            }
            //客运站
            "10" -> {
                twoStationName = name
            }
            //设施
            "16" -> {
                twoFacilityName = name
            }
        }

        // Facilities switch between info1 (index 0) and info2 (any other index). The index is
        // stored, so onclickThree toggles the right list.
        if ("16" == type) {
            mRecyclerViewForThreeFacility?.visibility = View.VISIBLE
            mRecyclerViewForThreeBrands?.visibility = View.GONE
            mRecyclerViewForThree?.visibility = View.GONE
            facilityIndex =index
            if (index == 0) {
                mFiltrateMoreThreeForFacilityAdapter?.setNewData(info1)
                mFiltrateMoreThreeForFacilityAdapter?.notifyDataSetChanged()
            } else {
                mFiltrateMoreThreeForFacilityAdapter?.setNewData(info2)
                mFiltrateMoreThreeForFacilityAdapter?.notifyDataSetChanged()
            }
            mMoreFiltrateForSecondAdapter?.setIndex(twoFacilityName)
        } else if(info.isNotEmpty()) {
            // For other types with children, the general third column shows them, and both column
            // highlights are set.
            mRecyclerViewForThreeFacility?.visibility = View.GONE
            mRecyclerViewForThreeBrands?.visibility = View.GONE
            mRecyclerViewForThree?.visibility = View.VISIBLE
            mFiltrateMoreThreeAdapter?.setNewData(info)
            mFiltrateMoreThreeAdapter?.notifyDataSetChanged()
            mFiltrateMoreThreeAdapter?.setIndex(threeName)
            mMoreFiltrateForSecondAdapter?.setIndex(name)
        }

    }

    private fun onclickThree(info: POIInfo, index: Int, name: String, type: String) {
        // Third-column pick. Brands and facilities toggle multi-select flags; subway, station and
        // other items set a single keyword.
        when (type) {
            //品牌
            "12" -> {
                // Toggles the brand at index in the brand adapter's own data and redraws that row.
                val data = mFiltrateMoreForBrandAdapter?.getData_2()?.get(index)
                data?.isSelect = data?.isSelect!!.not()
                mFiltrateMoreForBrandAdapter?.notifyItemChanged(index)
            }
            //设施
            "16" -> {
                // Toggles the facility in the sub-list facilityIndex points to and gives that list
                // to the column again.
                if (facilityIndex == 0) {
                    info1[index].isSelect = info1[index].isSelect!!.not()
                    mFiltrateMoreThreeForFacilityAdapter?.setNewData(info1)
                } else {
                    info2[index].isSelect = info2[index].isSelect!!.not()
                    mFiltrateMoreThreeForFacilityAdapter?.setNewData(info2)
                }
            }
            //地铁
            "9" -> {
                // Choosing a subway stop forgets the remembered station name, so only one of the
                // two groups restores a narrowed third column.
                if (name.isNotEmpty()){
                    twoStationName = ""
                }
                // Single-choice toggle: a new name becomes the keyword (name, id, type_id), and
                // tapping the current name again clears it. For example, tapping stop A sets
                // keyword A, and tapping A again empties it.
                if (threeName.isEmpty() || (threeName != name)) {
                    threeName = name
                    keywordName = info.name ?: ""
                    keywordId = info.id ?: ""
                    keywordType = info.type_id ?: ""
                } else if (threeName == name) {
                    threeName = ""
                    keywordName = ""
                    keywordId = ""
                    keywordType = ""
                }
                mFiltrateMoreThreeAdapter?.setIndex(threeName)
            }
            //客运站
            "10" -> {
                // The station branch does the same, and forgets the remembered subway name
                // instead.
                if (name.isNotEmpty()){
                    twoSubwayName = ""
                }
                if (threeName.isEmpty() || (threeName != name)) {
                    threeName = name
                    keywordName = info.name ?: ""
                    keywordId = info.id ?: ""
                    keywordType = info.type_id ?: ""
                } else if (threeName == name) {
                    threeName = ""
                    keywordName = ""
                    keywordId = ""
                    keywordType = ""
                }
                mFiltrateMoreThreeAdapter?.setIndex(threeName)
            }
            //其它
            else -> {
                // Any other group works as single-choice keyword selection, like subway and
                // station.
                if (threeName.isEmpty() || (threeName != name)) {
                    threeName = name
                    keywordName = info.name ?: ""
                    keywordId = info.id ?: ""
                    keywordType = info.type_id ?: ""
                } else if (threeName == name) {
                    threeName = ""
                    keywordName = ""
                    keywordId = ""
                    keywordType = ""
                }
                mFiltrateMoreThreeAdapter?.setIndex(threeName)
            }
        }
    }

    /**
     * AI筛选选择框点击事件回调，type 为排序规则
     */
    fun onItemClick(type: String) {
        // Sort pick: the popup and tab highlight are cleared and page 1 is requested with the new
        // rule.
        mAIFiltratePop?.dismiss()
        mTopFiltrateAdapter?.setIndex(-1)
        pageNumber = 1
        sortRule = type

        // The request goes out before the tab is relabelled; the label does not affect the
        // request.
        getHotelList(1)

        // Tab 0 shows the name of the chosen rule. A code not listed leaves the label unchanged.
        when (sortRule) {
            "1" -> data?.set(0, BaseInfo("", getString(R.string.price_up_down)))
            "2" -> data?.set(0, BaseInfo("", getString(R.string.price_down_up)))
            "0" -> data?.set(0, BaseInfo("", getString(R.string.intellect_sort)))
            "4" -> data?.set(0, BaseInfo("", getString(R.string.distance_near_far)))
            "5" -> data?.set(0, BaseInfo("", getString(R.string.grade_up_down)))
          }

    }

    override fun onBackPressed() {
        // While the big map is up (toggle label " 列表"), Back returns to list mode instead of
        // closing. In business mode it also clears the area markers and drops the pan state.
        if (" 列表" == findViewById<TextView>(R.id.map).text.toString()) {
            onResumeShowMap = 1
            findViewById<TextView>(R.id.map).text = " 地图"
            findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).scrollToPosition(mAllIndex)
            findViewById<TextView>(R.id.map).setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.mipmap.hotel_list_map,
                0,
                0
            )
            findViewById<ConstraintLayout>(R.id.map_layout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.center_layout).visibility = View.VISIBLE
            findViewById<MapView>(R.id.small_map_show_view).visibility = View.VISIBLE
            // Business-area markers are cleared, so the next big-map visit draws them again
            // through goToBigMap.
            if (isShowBusiness) {
                mAMap?.clear()
                reSetBigMapStatus()
            }
            findViewById<TextView>(R.id.hotel_sum)?.visibility = View.GONE
        } else {
            // Otherwise the screen closes. The keyword and price/star state is handed back under
            // the same keys initView reads, so the caller can keep them.
            findViewById<ViewPager2>(R.id.map_hotel_list_view_pager).visibility = View.GONE
            // The result reuses this screen's own intent, so it also carries every extra this
            // screen was started with.
            setResult(
                Activity.RESULT_OK, intent.putExtra("search_name", keywordName)
                    .putExtra("search_id", keywordId)
                    .putExtra("search_type", keywordType)
                    .putExtra("hotel_select_price", priceSelect)
                    .putExtra("hotel_select_price_str", priceStr)
                    .putExtra("hotel_select_star",starLevel?:"")
                    .putExtra("hotel_select_star_str",starStr)
                    .putExtra("hotel_show_negotiated_price", mShowNegotiatedPrice)
            )

            finish()
        }
    }

    fun getLocation() {
        // Any earlier client is stopped and released first, so a repeated tap does not leave an
        // older client running. The new client asks for one high-accuracy fix with an address,
        // which handleAMapLocation needs for its city and district names.
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()

        // 初始化定位
        mLocationClient = AMapLocationClient(this)

        //初始化定位参数
        mLocationOption = AMapLocationClientOption()
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // 设置定位回调监听
        mLocationClient?.setLocationListener(mAMapLocationListener)
        //设置是否只定位一次
        mLocationOption?.isOnceLocation = true
        //设置是否返回地址信息
        mLocationOption?.isNeedAddress = true

        // 设置定位参数
        mLocationClient?.setLocationOption(mLocationOption)

        // 启动定位
        mLocationClient?.startLocation()
    }


    /**
     * Layout used by the base activity.
     */
    override fun getContentResId(): Int = R.layout.hotel_activity_hotel_list

    /**
     * 切换到当前位置并重新加载酒店列表
     */
    private fun isPresentLocation() {
        // Switches the search to the device location. locationFlag 1 is sent with the request, the
        // keyword and pan area are dropped, and the camera refits on the reload.
        this.locationFlag = 1
        reSetBigMapStatus()
        keywordName = ""
        keywordId = ""
        keywordType = ""
        isFirstShowBigMap = true
        pageNumber = 1
        // The request goes out before isShowBusiness is cleared; that flag is not part of the
        // request and only changes how markers and taps behave.
        getHotelList(pageNumber)
        isShowBusiness = false
        // The string event "goto_location" goes to the default EventBus.
        EventBus.getDefault().post("goto_location")
    }

    /**
     * 重置地图选择状态
     */
    private fun reSetBigMapStatus() {
        // Drops the pan area, so requests cover the whole search again, and re-arms the first-stop
        // skip in onCameraChangeFinish.
        scrollMapPosition = ""
        scrollMapDistance = ""
        isFirstDistance = false
    }

    /**
     * Geocode callbacks are required by the listener interface and do nothing here.
     */
    override fun onGeocodeSearched(p0: GeocodeResult?, p1: Int) {

    }

    override fun onRegeocodeSearched(p0: RegeocodeResult?, p1: Int) {

    }

    /**
     * Keeps the location handler on the companion; it receives the activity as a parameter.
     */
    companion object {
        /**
         * Maps a location fix to a city id from a bundled JSON table, tells the user about a city
         * change, and restarts the search around the fix. The client is released after success and
         * after error code 12.
         */
        private fun handleAMapLocation(
            activity: HotelListActivity,
            location: AMapLocation?
        ) {
            if (location != null) {
                if (location.errorCode == 0) {
                    // Set only when a district match is found, which happens only in the second
                    // table's branch below.
                    var hasJumpCity = false
                    //美团转换
                    if (UserConfigUtils.isMeiTuan()) {
                        // With UserConfigUtils.isMeiTuan, the city table comes from
                        // hotel_city_for_meituan.json and matches on city name, with or without
                        // the trailing 市.
                        val baseInfo = GsonUtil.getBean<HotelMeiTuanResponse>(
                            ReadAssetsFileUtil.getJson(
                                activity,
                                "hotel_city_for_meituan.json"
                            ), HotelMeiTuanResponse::class.java
                        )
                        if (baseInfo.data != null) {
                            // No break: the last matching entry sets cityId. If nothing matches,
                            // cityId stays as it was.
                            for (cityData in baseInfo.data!!) {
                                if (location.city == cityData.city_name || location.city.replace(
                                        "市",
                                        ""
                                    ) == cityData.city_name
                                ) {
                                    activity.cityId = cityData.city_id ?: ""
                                }
                            }
                        }
                    } else {
                        // Otherwise hotel_city_for_xiecheng.json is searched by district (with or
                        // without 县), and falls back to the city name when no district matches.
                        val baseInfo = GsonUtil.getBean<HotelCityResponse>(
                            ReadAssetsFileUtil.getJson(activity, "hotel_city_for_xiecheng.json"),
                            HotelCityResponse::class.java
                        )
                        if (baseInfo.city_list != null) {
                            // Again the last matching district wins, and any match sets
                            // hasJumpCity, which skips the city search.
                            for (cityList in baseInfo.city_list!!) {
                                if (cityList.lists != null) {
                                    for (cityData in cityList.lists!!) {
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
                            // Fallback city match, with or without 市, last match winning.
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
                    // A toast names the new district or city when it differs from the value
                    // extractChinese returns for the saved hotel_city and is not blank.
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
                    // The fix becomes the request position as "lng,lat", in the same order the pan
                    // centre uses.
                    activity.locationPosition =
                        location.longitude.toString() + "," + location.latitude.toString()
                    // The reload comes first, then the POI panel is reloaded for the possibly new
                    // cityId.
                    activity.isPresentLocation()
                    activity.mPresenter?.loadPoi(activity.cityId)
                    // The client is stopped and released after every successful fix; the next
                    // location tap builds a new one.
                    if (activity.mLocationClient != null) {
                        activity.mLocationClient!!.stopLocation()
                    }

                    if (activity.mLocationClient != null) {
                        activity.mLocationClient!!.onDestroy()
                    }

                } else {
                    // Error code 12 releases the client, clears the saved position and shows a
                    // prompt. Other error codes only get the toast from the listener.
                    if (12 == location.errorCode) {
                        if (activity.mLocationClient != null) {
                            activity.mLocationClient!!.stopLocation()
                        }

                        if (activity.mLocationClient != null) {
                            activity.mLocationClient!!.onDestroy()
                        }
                        // The saved position is cleared, so later launches do not start from an
                        // old location.
                        PreferenceUtils.put("hotel_position", "")
                        // The dialog's positive button invokes LocationSettingsOpener for the
                        // activity; cancel only closes it.
                        CommonDialogFragment.Builder()
                            .header(activity.getString(R.string.warm_prompt))
                            .message("为了给您提供更好的酒店查询服务，请在隐私设置中打开位置定位")
                            .setPositiveButton("设置") {
                                LocationSettingsOpener(activity).invoke()
                            }.setNegativeButton(activity.getString(R.string.cancel)) {
                            }.build().show(activity.supportFragmentManager, "")

                    }
                }
            }
        }
    }
}
