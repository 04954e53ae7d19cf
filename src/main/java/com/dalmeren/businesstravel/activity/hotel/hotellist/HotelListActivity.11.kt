package com.dalmeren.businesstravel.activity.hotel.hotellist

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.services.geocoder.GeocodeSearch
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseMvpActivity
import com.dalmeren.businesstravel.hotel.adapter.HotelListFiltrateMoreThreeAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListMoreFiltrateSecondAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListTopFiltrateAdapter
import com.dalmeren.businesstravel.hotel.bean.BaseInfo
import com.dalmeren.businesstravel.hotel.bean.POIInfo
import com.dalmeren.businesstravel.widget.NewCompatibilityPopupWindow

class HotelListActivity : BaseMvpActivity<HotelListContract.View, HotelListPresenter>(),
    HotelListContract.View ,  GeocodeSearch.OnGeocodeSearchListener{

    private var data: ArrayList<BaseInfo>? = null
    private var mAIFiltratePop: NewCompatibilityPopupWindow? = null
    private var mAMap: AMap? = null
    private var mAllIndex: Int = 0
    private var mFiltrateMoreForBrandAdapter: HotelListFiltrateMoreThreeAdapter? = null
    private var mFiltrateMoreThreeAdapter: HotelListFiltrateMoreThreeAdapter? = null
    private var mMoreFiltrateForSecondAdapter: HotelListMoreFiltrateSecondAdapter? = null
    private var mRecyclerViewForThree: RecyclerView? = null
    private var mRecyclerViewForThreeBrands: RecyclerView? = null
    private var mTopFiltrateAdapter: HotelListTopFiltrateAdapter? = null
    private var keywordName = ""
    private var keywordId = ""
    private var keywordType = ""
    private var pageNumber = 1
    private var sortRule = ""
    private var starLevel: String? = ""
    private var starStr = ""
    var priceSelect = ""
    var priceStr = ""
    private var mShowNegotiatedPrice = "0"
    private var isShowBusiness = true
    private var onResumeShowMap = 1

    private var twoFacilityName = "酒店设施"
    private var mLocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    /**
     * 二级菜单设施栏目
     */
    private var mRecyclerViewForThreeFacility: RecyclerView? = null
    private var facilityIndex: Int = 0
    private var mFiltrateMoreThreeForFacilityAdapter: HotelListFiltrateMoreThreeAdapter? = null


    /**
     * 设施
     */
    private var info1 = ArrayList<POIInfo>()

    private var info2 = ArrayList<POIInfo>()

    /**
     * 二级菜单
     */
    private var twoSubwayName = ""
    private var twoStationName = "客运站"


    /**
     * 二级三级菜单控制
     */
    private fun onclickSecond(info: ArrayList<POIInfo>, index: Int, name: String, type: String) {
        // The type codes match the labels below: "9" is subway, "10" is bus station and "16" is
        // facilities. Any other type only changes the panels when info is non-empty.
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

        // Facilities keep their own third-level list and adapter. Here index 0 selects info1 and
        // any other index selects info2. facilityIndex records which list is showing, so
        // onclickThree toggles the matching one.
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
            mRecyclerViewForThreeFacility?.visibility = View.GONE
            mRecyclerViewForThreeBrands?.visibility = View.GONE
            mRecyclerViewForThree?.visibility = View.VISIBLE
            mFiltrateMoreThreeAdapter?.setNewData(info)
            mFiltrateMoreThreeAdapter?.notifyDataSetChanged()
            mFiltrateMoreThreeAdapter?.setIndex(threeName)
            mMoreFiltrateForSecondAdapter?.setIndex(name)
        }

    }

    private var threeName = ""
    /**
     * For every type except brand and facility, a single third-level name is selected at a time.
     * Tapping the same name again clears it along with the search keyword.
     */
    private fun onclickThree(info: POIInfo, index: Int, name: String, type: String) {
        when (type) {
            //品牌
            "12" -> {
                // Brand and facility entries toggle isSelect, so several can be chosen. They do
                // not touch the keyword fields.
                val data = mFiltrateMoreForBrandAdapter?.getData_2()?.get(index)
                data?.isSelect = data?.isSelect!!.not()
                mFiltrateMoreForBrandAdapter?.notifyItemChanged(index)
            }
            //设施
            "16" -> {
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
                if (name.isNotEmpty()){
                    twoStationName = ""
                }
                if (threeName.isEmpty() || (threeName != name)) {
                    threeName = name
                    // Null fields become "", so the keyword values returned from onBackPressed are
                    // never null.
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
        mAIFiltratePop?.dismiss()
        // An index of -1 clears the highlighted top filter tab.
        mTopFiltrateAdapter?.setIndex(-1)
        // A new sort rule always restarts paging from page 1.
        pageNumber = 1
        sortRule = type

        getHotelList(1)

        // Entry 0 of data is the sort tab label. It is rewritten to match the chosen rule. Any
        // other rule value leaves the label unchanged.
        when (sortRule) {
            "1" -> data?.set(0, BaseInfo("", getString(R.string.price_up_down)))
            "2" -> data?.set(0, BaseInfo("", getString(R.string.price_down_up)))
            "0" -> data?.set(0, BaseInfo("", getString(R.string.intellect_sort)))
            "4" -> data?.set(0, BaseInfo("", getString(R.string.distance_near_far)))
            "5" -> data?.set(0, BaseInfo("", getString(R.string.grade_up_down)))
          }

    }


    override fun onBackPressed() {
        // The button reads " 列表" (leading space included) while the map is showing. In that state,
        // back returns to the list instead of leaving, so the text must match exactly.
        if (" 列表" == findViewById<TextView>(R.id.map).text.toString()) {
            onResumeShowMap = 1
            findViewById<TextView>(R.id.map).text = " 地图"
            // A fresh layout manager is set, then the list scrolls back to mAllIndex.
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
            if (isShowBusiness) {
                // The map is cleared and reset only when isShowBusiness is true.
                mAMap?.clear()
                reSetBigMapStatus()
            }
            findViewById<TextView>(R.id.hotel_sum)?.visibility = View.GONE
        } else {
            findViewById<ViewPager2>(R.id.map_hotel_list_view_pager).visibility = View.GONE
            // The current search keyword, price, star and negotiated-price choices are returned to
            // the caller. A null starLevel is sent as "".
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
        // Any earlier client is stopped and destroyed before a new one is created, so repeated
        // calls leave only one client running.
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
     * The first location callback stops the client. It relies on mLocationClient having been set
     * by getLocation before any callback arrives.
     */
    private val mAMapLocationListener = AMapLocationListener {
        mLocationClient!!.stopLocation()
    }

}
