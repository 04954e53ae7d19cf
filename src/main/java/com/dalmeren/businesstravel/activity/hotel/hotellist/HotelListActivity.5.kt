package com.dalmeren.businesstravel.activity.hotel.hotellist

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.geocoder.GeocodeSearch
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.hotel.HotelDetailActivity
import com.dalmeren.businesstravel.base.BaseMvpActivity
import com.dalmeren.businesstravel.bean.MemberListBean
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean
import com.dalmeren.businesstravel.hotel.adapter.AIAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListTopFiltrateAdapter
import com.dalmeren.businesstravel.hotel.bean.HotelCityBusinessInfo
import com.dalmeren.businesstravel.hotel.bean.HotelListInfo
import com.dalmeren.businesstravel.hotel.bean.POIInfo
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class HotelListActivity : BaseMvpActivity<HotelListContract.View, HotelListPresenter>(),
    HotelListContract.View, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * pageNumber 1 marks a refresh, and higher values mark load-more requests.
     */
    private var pageNumber = 1
    private var sortRule = ""
    private var starLevel = ""                    //选中的星级
    internal var priceSelect = ""
    private var brands = ""
    private var facility = ""
    private var info1: ArrayList<POIInfo> = ArrayList()
    private var mArrayListForPop = ArrayList<PopupWindow?>()
    //是否是显示是否符合差标弹出
    private var isStringent = false
    //筛选集合（伪列表）
    private var singleFiltrate = "0000000"
    //价格或者星级筛选选中下标
    private var aiSelectIndex = 0
    //发票下标
    private var invoiceSelectIndex = 0

    private var markerList: ArrayList<Marker?>? = ArrayList()
    private var mMapHotelList: ArrayList<HotelCityBusinessInfo>? = ArrayList()
    private var mShowMapHotelList: ArrayList<HotelCityBusinessInfo>? = ArrayList()
    private var isFirstShowBigMap = true
    private var mHotelNumberForPager = 20
    private var distanceFilter = ""

    private fun addMarkersToMap(
        businessHotMapList: ArrayList<HotelCityBusinessInfo>?,
        isBusiness: Boolean
    ) {
        // Clearing the map first keeps each call from stacking markers on top of earlier ones.
        mAMap?.clear()
        markerList = ArrayList()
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
                        // Ties each marker to its data item, so the item can be read back from the
                        // marker.
                        this@apply.`object` = hotelCityBusinessInfo
                    }
                    businessHotList?.add(
                        LatLng(
                            hotelCityBusinessInfo.lat?.toDouble() ?: 0.0,
                            hotelCityBusinessInfo.lng?.toDouble() ?: 0.0
                        )
                    )
                }
            } else {
                // With more than 8 areas, only the first 8 get the big layout and feed the camera
                // bounds. The rest are drawn small and left out of the fit.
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
            // The bounds come from businessHotList, so the camera fits only the points collected
            // into it.
            val boundsBuilder = LatLngBounds.Builder()
            businessHotList?.forEach {
                boundsBuilder.include(it)
            }
            val bounds = boundsBuilder.build()
            //调整范围,110是边界向内收缩像素
            mAMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 110))
        } else {
            // The camera is fitted to the markers only when no map scroll position is set. After
            // the map has been dragged, the view stays where the user left it.
            isFirstShowBigMap = scrollMapPosition.isEmpty()
            //非商圈
            mAMap?.clear()
            this.markerList?.clear()
            this.mShowMapHotelList = if ((this.mMapHotelList?.size
                    ?: 0) >= mHotelNumberForPager
            ) {
                // Shows one page-sized window of the map hotels. With mHotelNumberForPager = 20
                // and presentScrollPageNumber = 1, that is indices 20 until 40. ArrayList copies
                // the subList view, so the shown list does not track later changes to
                // mMapHotelList.
                ArrayList(
                    this.mMapHotelList?.subList(mHotelNumberForPager * presentScrollPageNumber,
                        mHotelNumberForPager * (presentScrollPageNumber + 1))!!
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
            if (isFirstShowBigMap) {
                val boundsBuilder = LatLngBounds.Builder()
                markerList?.forEach {
                    boundsBuilder.include(it?.position)
                }
                val bounds = boundsBuilder.build()
                //调整范围,110是边界向内收缩像素
                mAMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 110))
                // Reset so the fit happens once per call.
                isFirstShowBigMap = false
            }
            // Records the zoom read right after drawing. It falls back to 0 when no map is
            // present.
            getZoomB = mAMap?.cameraPosition?.zoom ?: 0f
        }
    }

    /**
     * 显示商圈
     * flag:true --- 显示大
     * flag:false --- 显示小
     */
    private fun getBitmapView(info: HotelCityBusinessInfo?, flag: Boolean): View {
        val viewB = View.inflate(
            this@HotelListActivity,
            if (flag) R.layout.hotel_list_map_show_big_number_layout else R.layout.hotel_list_map_show_small_number_layout,
            null
        )
        viewB?.findViewById<TextView>(R.id.business_name)?.text = info?.business_name
        // A null count shows only the "家" suffix.
        viewB?.findViewById<TextView>(R.id.hotel_number)?.text = "${info?.count ?: ""}家"
        return viewB
    }

    private fun getBigHotelMap(info: HotelCityBusinessInfo): View {
        val viewB =
            View.inflate(this@HotelListActivity, R.layout.hotel_list_map_price_layout, null)
        // isSelect decides between the highlighted style and the default one. Callers redraw the
        // marker to change it.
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
        // A null price still shows the "¥" and "起" around an empty value.
        viewB?.findViewById<TextView>(R.id.hotel_price)?.text = "¥${info.low_price ?: ""}起"
        return viewB
    }

    private fun getSmallHotelMap(info: HotelCityBusinessInfo): View {
        val viewB =
            View.inflate(this@HotelListActivity, R.layout.hotel_list_small_map_layout, null)
        if (info.isSelect) {
            viewB?.findViewById<ImageView>(R.id.show_small_image)?.setImageResource(R.mipmap.hotel_small_image_select)
        } else {
            viewB?.findViewById<ImageView>(R.id.show_small_image)?.setImageResource(R.mipmap.hotel_small_map_default)
        }
        return viewB
    }

    internal fun onListItemClick(info: HotelListInfo, business: String, hotelBusinessDistance: String) {
        val intent = Intent(this@HotelListActivity, HotelDetailActivity::class.java)
        intent.putExtra("hotel_id", info.hotel_id)
        intent.putExtra("business", business)
        intent.putExtra("hotel_business", hotelBusinessDistance)
        intent.putExtra("hotel_uuid", info.hotel_uuid)
        intent.putExtra("hotel_examine_id", hotelExamineId)
        intent.putExtra("member", memberBean)
        intent.putExtra("member_list", memberListBean)
        intent.putExtra("hotel_is_stringent", isStringent)
        // The current filter flags are handed to the detail screen along with the travel-standard
        // switch.
        intent.putExtra("hotel_filtration_for_list", singleFiltrate)
        startActivity(intent)
    }

    /**
     * 刷新加载列表结束
     */
    override fun requestFailure() {
        // Page 1 means a pull-to-refresh was running, and any other page means a load-more. Only
        // the matching animation is finished.
        if (pageNumber == 1) findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
        else findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore()
        // Refresh is turned back on after a failure, so the user can retry.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setEnableRefresh(true)
    }

    /**
     * 获取酒店列表
     */
    fun getHotelList(page: Int = 1) {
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
                val star = starLevel.replace("、", ",")
                // Replacing "、" with "," keeps the length unchanged, so cutting the last character
                // drops the trailing separator. For example, "3、4、" becomes "3,4". An empty
                // selection is sent as "0" instead.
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
        // Before showing the popups at index 0 and 2, their remembered selection is restored into
        // the adapter.
        if (position == 0) mAIAdapter?.setIndex(aiSelectIndex)
        if (position == 2) mInvoiceAdapter?.setIndex(invoiceSelectIndex)
        // Tapping the filter whose popup is open closes it. The index -1 clears the header
        // highlight.
        if (mArrayListForPop[position]?.isShowing == true) {
            mArrayListForPop[position]?.dismiss()
            //筛选更改样式恢复
            mTopFiltrateAdapter?.setIndex(-1)
        } else {
            mArrayListForPop[position]?.showAsDropDown(findViewById<RecyclerView>(R.id.recycle_view))
            //筛选样式
            mTopFiltrateAdapter?.setIndex(position)
        }
        // Every other popup is closed, so at most one filter dropdown is open at a time.
        mArrayListForPop.forEachIndexed { index, popupWindow ->
            if (index != position) popupWindow?.dismiss()
        }
    }

    private fun dismissPop() {
        // Clears the header highlight and closes all popups. The index -1 means no filter is
        // highlighted.
        mTopFiltrateAdapter?.setIndex(-1)
        mArrayListForPop.forEach { it?.dismiss() }
    }

    private var mPresenter: HotelListPresenter? = null
    private var mAMap: AMap? = null
    private var cityId = ""//城市id
    private var keywordId = ""
    private var keywordType = ""
    private var hotelExamineId = ""
    private var memberBean: ChooseMemberResultBean? = null
    private var memberListBean: MemberListBean? = null
    private var locationPosition = ""      //定位
    private var mTopFiltrateAdapter: HotelListTopFiltrateAdapter? = null
    private var mAIAdapter: AIAdapter? = null
    private var mInvoiceAdapter: AIAdapter? = null
    private var inTime = ""
    private var outTime = ""
    private var keywordName = ""
    private var locationFlag: Int = 0
    private var businessHotList: ArrayList<LatLng>? = ArrayList()

    private var scrollMapPosition = ""
    private var scrollMapDistance = ""

    private var getZoomB = 10f
    private var presentScrollPageNumber = 0
    private var isPersonal = false
}
