package com.dalmeren.businesstravel.activity.hotel.hotellist

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.services.geocoder.GeocodeSearch
import com.dalmeren.businesstravel.base.BaseMvpActivity
import com.dalmeren.businesstravel.bean.MemberListBean
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean
import com.dalmeren.businesstravel.hotel.adapter.AIAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListAndRecommendAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListFiltrateMoreThreeAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListMoreFiltrateAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListMoreFiltrateSecondAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListTopFiltrateAdapter
import com.dalmeren.businesstravel.hotel.bean.BaseInfo
import com.dalmeren.businesstravel.hotel.bean.CommonBean
import com.dalmeren.businesstravel.hotel.bean.HotelCityBusinessInfo
import com.dalmeren.businesstravel.hotel.bean.HotelListInfo
import com.dalmeren.businesstravel.hotel.bean.HotelLoadInfo
import com.dalmeren.businesstravel.hotel.bean.POIInfo
import com.dalmeren.businesstravel.widget.NewCompatibilityPopupWindow
import com.jaeger.library.StatusBarUtil
import java.util.ArrayList

/**
 * Hotel list screen. Filter choices, paging and map state live as mutable fields here, and geocode
 * results arrive through the GeocodeSearch listener.
 */
class HotelListActivity : BaseMvpActivity<HotelListContract.View, HotelListPresenter>(), HotelListContract.View,GeocodeSearch.OnGeocodeSearchListener {
    private var mPresenter: HotelListPresenter? = null


    private var memberBean: ChooseMemberResultBean? = null //入住人
    private var memberListBean: MemberListBean? = null

    private var aiSelectIndex = 0
    private var data: ArrayList<BaseInfo>? = null
    private var facilityIndex = 0
    private var invoiceSelectIndex = 0
    private var isCloseMap = false
    private var isFirstDistance = false
    private var isPersonal = false
    private var isStringent = false
    private var lastClickMarker: Marker? = null
    private var lastClickMarkerForSmall: Marker? = null
    /**
     * Counts successful location fixes. The listener centres the map only while this is still 0,
     * so only the first fix moves the camera.
     */
    private var locationFlag = 0
    private var mAIAdapter: AIAdapter? = null
    private var mAIFiltratePop: NewCompatibilityPopupWindow? = null
    private var mAMap: AMap? = null
    private var mAllIndex = 0
    private var mFiltrateMoreForBrandAdapter: HotelListFiltrateMoreThreeAdapter? = null
    private var mFiltrateMoreThreeAdapter: HotelListFiltrateMoreThreeAdapter? = null
    private var mFiltrateMoreThreeForFacilityAdapter: HotelListFiltrateMoreThreeAdapter? = null
    private var mHotelListAdapter: HotelListAdapter? = null
    private var mHotelListAndRecommendAdapter: HotelListAndRecommendAdapter? = null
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
    private var presentScrollPageNumber = 0


    private var cityId: String = ""

    private var inTime: String = "" //入住时间

    private var outTime: String = "" //结束时间

    private var keywordName: String = "" //关键字名字

    private var keywordId: String = "" //关键字id

    private var keywordType: String = ""


    private var locationPosition: String = "" //地图拖动时返回的位置

    /**
     * Paging starts at 1, not 0.
     */
    private var pageNumber = 1
    //酒店审批
    private var hotelExamineId: String = ""


    private var sortRule = ""//排序

    private var starLevel = ""
    private var starStr = ""


    var priceSelect = ""

    var priceStr = ""

    private var mSelectPriceAndStarStr = ""
    private var moreFiltrateShowText = ""


    //更多筛选集合
    private var mRangesInfo = ArrayList<HotelLoadInfo>()
    private var brands = ""
    private var facility = ""
    private var brandsName = ""


    //所有的商圈和地铁
    private var info1 = ArrayList<POIInfo>()
    private var info2 = ArrayList<POIInfo>()
    private var mArrayListForPop = ArrayList<PopupWindow>()
    private var dataFiltrate = ArrayList<CommonBean>()
    /**
     * Seven-character default, kept as a string in this exact form.
     */
    private var singleFiltrate = "0000000"
    private var mInvoiceType = "0"
    private var mShowNegotiatedPrice = "0"
    /**
     * Five-character default, kept in this exact form like singleFiltrate.
     */
    private var mTopType = "00000"
    private var isShowBusiness = true
    private var businessNumber = ""
    private var isShowMap = true
    private var mListForBusiness = ArrayList<HotelCityBusinessInfo>()
    private var markerList = ArrayList<Marker>()
    private var businessHotList = ArrayList<LatLng>()
    private var markerListForSmall = ArrayList<Marker>()
    private var getZoomB = 10.0f
    private var isShowSmallMap = true
    private var mMapHotelList = ArrayList<HotelCityBusinessInfo>()
    private var mShowMapHotelList = ArrayList<HotelCityBusinessInfo>()
    private var mMapHotelListForBottom = ArrayList<HotelListInfo>()
    private var mHotelNumberForPager = 20
    private var distanceFilter = ""
    private var onResumeShowMap = 1
    private var isFirstShowBigMap = true
    private var scrollMapPosition = ""
    private var scrollMapDistance = ""
    private var firstName = ""
    private var twoSubwayName = ""
    private var twoStationName = "客运站"
    private var twoFacilityName = "酒店设施"
    private var threeName = ""
    private var facilities = ""

    //位置基本数据
    private val mAMapLocationListener = AMapLocationListener {
        // The location type check only decides what gets logged. Whether the fix is used depends
        // on errorCode below.
        if (it.locationType == AMapLocation.LOCATION_TYPE_GPS) {
            Log.i("onLocationChanged", "location type: " + it.locationType)
            Log.i("onLocationChanged", "latitude: " + it.latitude)
            Log.i("onLocationChanged", "longitude: " + it.longitude)
        } else {
            Log.i("onLocationChanged", "location Error, ErrCode:" + it.errorCode + ", errInfo:" + it.errorInfo)
        }

        // In AMap an errorCode of 0 means the fix succeeded, whatever its location type.
        if (it.errorCode == 0) { //定位成功回调信息，设置相关消息
            // Later fixes are ignored, so the map does not jump back to the user after it has been
            // moved.
            if (locationFlag > 0) {
                return@AMapLocationListener
            }
            // Incremented before the camera moves, so any repeat callback returns at the guard
            // above.
            locationFlag++
            val latitude = it.latitude
            val longitude = it.longitude
            val latLng = LatLng(latitude, longitude)
            getMap().uiSettings.isZoomControlsEnabled = false// 隐藏缩放放按钮
            // Uses zoom 13 and tilt 0. The fourth argument is the bearing in degrees.
            getMap().moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(latLng, 13f, 0f, 4f)))

            // Runs only after the camera has been moved to the first fix.
            fixedPointToCenter()
        } else {
            //定位失败
            Toast.makeText(this, "location Error, ErrCode:" + it.errorCode + ", errInfo:" + it.errorInfo, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     *功能描述 初始化ToolBar
     */
    override fun initToolBar() {
        // The shared toolbar is hidden on this screen.
        mCommonToolbar.visibility = View.GONE
        // mContext must be an Activity, or these casts throw ClassCastException. The status bar is
        // made transparent, and light mode switches it to dark icons.
        StatusBarUtil.setTransparent(mContext as Activity)
        StatusBarUtil.setLightMode(mContext as Activity)
    }

}
