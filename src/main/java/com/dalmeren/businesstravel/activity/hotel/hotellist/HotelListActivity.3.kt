package com.dalmeren.businesstravel.activity.hotel.hotellist

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.amap.api.maps.AMap
import com.amap.api.services.geocoder.GeocodeSearch
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.DateRangeSelectActivity
import com.dalmeren.businesstravel.activity.hotel.KeyWordSearchActivity
import com.dalmeren.businesstravel.base.BaseMvpActivity
import com.dalmeren.businesstravel.fragment.hotel.HotelNewStandardDialogFragment
import com.dalmeren.businesstravel.hotel.adapter.HotelListAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListAndRecommendAdapter
import com.dalmeren.businesstravel.hotel.bean.HotelCityBusinessInfo
import com.dalmeren.businesstravel.hotel.bean.HotelCityBusinessResponse
import com.dalmeren.businesstravel.hotel.bean.HotelListAndRecommendInfo
import com.dalmeren.businesstravel.hotel.bean.HotelListInfo
import com.dalmeren.businesstravel.hotel.bean.HotelListResponse
import com.dalmeren.businesstravel.hotel.bean.HotelLoadInfo
import com.dalmeren.businesstravel.hotel.bean.HotelLoadPOIResponse
import com.dalmeren.businesstravel.hotel.bean.HotelNewStandardResponse
import com.dalmeren.businesstravel.hotel.bean.POIInfo
import com.dalmeren.businesstravel.utils.DateUtils
import com.dalmeren.businesstravel.utils.QuickClickUtils
import com.dalmeren.businesstravel.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class HotelListActivity : BaseMvpActivity<HotelListContract.View, HotelListPresenter>()
    , HotelListContract.View ,GeocodeSearch.OnGeocodeSearchListener{
    private var isStringent = false
    private var mAMap:AMap? = null
    private var mHotelSum = 0
    private var inTime = ""
    private var outTime = ""
    /**
     * Page 1 is the first page; any other value means a load-more append.
     */
    private var pageNumber = 1
    private var mRangesInfo: ArrayList<HotelLoadInfo>? = ArrayList()
    private var info1:ArrayList<POIInfo>? = ArrayList()
    private var info2:ArrayList<POIInfo>? = ArrayList()
    private var mListForBusiness:ArrayList<HotelCityBusinessInfo>? = ArrayList()
    //地图底部酒店列表数据
    private var mMapHotelList:ArrayList<HotelCityBusinessInfo>? = ArrayList()
    //列表酒店数据
    private var mMapHotelListForBottom:ArrayList<HotelListInfo>? = ArrayList()
    //列表酒店和推荐列表数据
    private var mHotelListAndRecommendAdapter:HotelListAndRecommendAdapter? = null
    //绘制地图酒店的
    private var mHotelListAdapter:HotelListAdapter? = null
    private var presentScrollPageNumber:Int = 0
    /**
     * This holds the size of the latest page and is 20 until a page arrives.
     */
    private var mHotelNumberForPager:Int = 20

    override fun showMoreData(data: HotelLoadPOIResponse?) {
        // The safe cast yields null when data_list is not an ArrayList, and both passes below are
        // then skipped.
        mRangesInfo = data?.data_list as? ArrayList<HotelLoadInfo>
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
        // info1 and info2 are appended to, never replaced, so each call adds to what earlier calls
        // collected.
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
        initMoreFiltratePopupWindow()
    }

    override fun showHotelListData(data: HotelListResponse?) {
        // A missing total counts as 0 hotels, which triggers the clearing branch below.
        mHotelSum = data?.total_counts?:0


        // Only a non-null empty page falls back to 20; a null response or list gives 0, because
        // null == 0 is false.
        val hotelNum = if (data?.hotel_list?.size == 0){
            20
        } else{
            data?.hotel_list?.size?:0
        }

        mHotelNumberForPager = hotelNum

        // Page 1 replaces the list and map and resets the scroll page index; later pages append to
        // every list and adapter.
        if (pageNumber == 1){
            presentScrollPageNumber = 0
            setFirstDataAndBigMap(data)
        } else{
            // Each appended page reaches the combined adapter as a single entry with an empty
            // first field that wraps that page's hotels.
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

        // The finish call must match the gesture that began the request: refresh for page 1,
        // load-more for later pages. Otherwise the header or footer keeps spinning.
        if (pageNumber == 1){

            findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
        } else{
            findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore()
        }

        if(mHotelSum == 0){
            //清理地图绘制
            mAMap?.clear()
            //清理底部控件绘制
            mHotelListAdapter?.data_2?.clear()
            findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                .setEnableLoadMore(false)
        }

        // A null data_2 counts as not the last page, so load-more stays enabled. When mHotelSum is
        // 0, data_2 was just cleared, so its size 0 equals the total and load-more stays off.
        val isLastPage = (mHotelListAdapter?.data_2 != null && (mHotelListAdapter?.data_2?.size?:0) == mHotelSum)

        if (isLastPage){
            findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                .setEnableLoadMore(false)
        } else{
            findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                .setEnableLoadMore(true)
        }
        // A fresh empty view is inflated on every response; the adapter shows it only when it has
        // no items.
        val noRecord = View.inflate(this,R.layout.hotel_no_record_layout,null)
        noRecord?.findViewById<TextView>(R.id.no_recode_text)?.text = "搜索无结果"
        mHotelListAndRecommendAdapter?.setEmptyView(noRecord)
    }

    override fun showStandard(data: HotelNewStandardResponse?) {
        HotelNewStandardDialogFragment.newInstance(data).show(supportFragmentManager,"standard")
    }

    override fun showBusiness(data: HotelCityBusinessResponse?) {
        findViewById<TextView>(R.id.hotel_sum).text = "点击区域标识，展示酒店"
        findViewById<TextView>(R.id.hotel_sum).visibility = View.VISIBLE
        mListForBusiness = data?.map_business_list ?: ArrayList()
        addMarkersToMap(mListForBusiness?: ArrayList(),true)
        findViewById<ViewPager2>(R.id.map_hotel_list_view_pager).visibility = View.GONE
    }

    /**
     * Both adapters send item clicks to onListItemClick with the same three values.
     */
    private fun initList(){
        findViewById<RecyclerView>(R.id.hotel_lists_recycle_view).layoutManager =
                LinearLayoutManager(this@HotelListActivity)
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
        findViewById<TextView>(R.id.key_word).setOnClickListener {
            dismissPop()
            // Request code 101 marks the keyword result; the current keyword is passed as the
            // default.
            startActivityForResult(
                Intent(this@HotelListActivity,KeyWordSearchActivity::class.java)
                    .putExtra("hotel_default_key",
                        findViewById<TextView>(R.id.key_word).text.toString())
                ,101)
        }

    }

    /**
     * Taps within the fast-click window are ignored. When isStringent is set, the dates cannot be
     * changed.
     */
    private fun goSelectTime(){
        dismissPop()
        if (! QuickClickUtils.isFastClick()){
            if (isStringent){
                ToastUtil.showShort("无法修改审批单内入住和离店时间")
            } else{
                val intent = Intent(this@HotelListActivity, DateRangeSelectActivity::class.java)
                intent.putExtra("start", inTime)
                intent.putExtra("min", DateUtils.getCalendarStartData())
                intent.putExtra("end", outTime)
                // Request code 100 marks the date-range result; the current dates are sent as the
                // start and end.
                startActivityForResult(intent, 100)
            }
        }
    }
}
