package com.dalmeren.businesstravel.activity.hotel.hotellist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.geocoder.GeocodeSearch
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseMvpActivity
import com.dalmeren.businesstravel.bean.MemberListBean
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean
import com.dalmeren.businesstravel.config.AppConfig
import com.dalmeren.businesstravel.hotel.adapter.HotelListTopAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListTopFiltrateAdapter
import com.dalmeren.businesstravel.hotel.bean.BaseInfo
import com.dalmeren.businesstravel.hotel.bean.CommonBean
import com.dalmeren.businesstravel.hotel.utils.extractNumber
import com.dalmeren.businesstravel.utils.DateUtils
import com.dalmeren.businesstravel.utils.PreferenceUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.text.SimpleDateFormat

class HotelListActivity : BaseMvpActivity<HotelListContract.View, HotelListPresenter>(),
    HotelListContract.View, GeocodeSearch.OnGeocodeSearchListener {

    private var mPresenter: HotelListPresenter? = null
    private var cityId: String = ""
    private var isPersonal: Boolean = false
    private var inTime: String = ""
    private var outTime: String = ""
    //关键字
    private var keywordName: String = ""
    private var keywordId: String = ""
    private var keywordType: String = ""
    //定位位置
    private var locationPosition: String = ""

    private var pageNumber: Int = 1

    private var hotelExamineId: String = ""

    //定位的位置是否是当前城市
    private var locationFlag = 0

    //当前星级
    private var starLevel: String? = ""
    private var starStr = ""
    //当前价格区间
    public var priceSelect: String? = ""
    public var priceStr = ""
    //标准
    private var isStringent: Boolean = false

    //选中的价格星级文字
    private var mSelectPriceAndStarStr = ""

    private var brands = ""
    private var data: ArrayList<BaseInfo>? = null
    private var mTopFiltrateAdapter: HotelListTopFiltrateAdapter? = null
    //预设列表中的tab框(滑动)
    private var dataFiltrate: ArrayList<CommonBean> = arrayListOf<CommonBean>()

    //单选的筛选条件
    private var singleFiltrate = "0000000"
    //是否开发票
    private var mInvoiceType = "0"
    //展示协议价
    private var mShowNegotiatedPrice = "0"
    //标签过滤：评分、早餐、大床、双床、有窗
    private var mTopType = "00000"
    //成员列表
    private var memberListBean: MemberListBean? = null
    private var memberBean: ChooseMemberResultBean? = null

    private var isShowBusiness = true
    private var isFirstShowBigMap = true
    private var scrollMapPosition = ""
    private var scrollMapDistance = ""

    override fun initView() {
        mPresenter = HotelListPresenter()
        mPresenter?.attachView(this)
        // "1" marks personal travel, which also hides the travel standard below.
        isPersonal = PreferenceUtils.getString("hotel_travel","0") == "1"
        cityId = PreferenceUtils.getString("hotel_city","").extractNumber()
        val locate_city = PreferenceUtils.getString("hotel_locate_city_id","")
        // locationFlag is 1 only when the chosen city is the located city.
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
            // A present but null extra falls back to an empty bean, so later reads need not handle
            // null.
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
            starLevel = intent.getStringExtra("hotel_select_star")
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

        // Both dates must be in yyyy-MM-dd form, or parsing throws here.
        findViewById<TextView>(R.id.days).text = "${
            DateUtils.getTimeDistance(
                SimpleDateFormat("yyyy-MM-dd").parse(inTime),
                SimpleDateFormat("yyyy-MM-dd").parse(outTime)
            )
        }晚"
        // Shows month-day only. A date with fewer than three dash-separated parts throws an index
        // error.
        findViewById<TextView>(R.id.in_date).text = "${inTime.split("-")[1]}-${inTime.split("-")[2]}"
        findViewById<TextView>(R.id.out_date).text = "${outTime.split("-")[1]}-${outTime.split("-")[2]}"
        findViewById<TextView>(R.id.key_word).text = keywordName
        initFiltrate()
        initList()
        initListener()

        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setEnableLoadMore(true)
        // Load-more advances one page. Refresh below instead restarts at page 1.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnLoadMoreListener {
            pageNumber += 1
            getHotelList(pageNumber)
        }
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshListener {
            // Refresh drops the remembered map scroll state and stops the big map from being
            // treated as first shown.
            scrollMapPosition = ""
            scrollMapDistance = ""
            isFirstShowBigMap = false
            pageNumber = 1
            getHotelList(pageNumber)
        }

        // The combined filter is always seven characters: one invoice digit, five tag digits, one
        // negotiated-price digit, matching the "0000000" default. For example, "0" + "10001" + "1"
        // gives "0100011".
        singleFiltrate = "$mInvoiceType$mTopType$mShowNegotiatedPrice"
        getHotelList(pageNumber)
        mPresenter?.loadPoi(cityId)
        //顶部筛选栏
        data = arrayListOf()
        data?.add(BaseInfo("", getString(R.string.intellect_sort)))
        data?.add(BaseInfo("", getString(R.string.make_invoice)))

        data?.add(BaseInfo("", getString(R.string.more_filtrate)))
        // Inserting at index 1 keeps the order: sort, price/star, invoice, more. These are four
        // cells, matching the four-column grid below.
        if (mSelectPriceAndStarStr.isEmpty()) {
            data?.add(1, BaseInfo("", getString(R.string.price_star)))
        } else {
            if (mSelectPriceAndStarStr.isNotEmpty()) {
                // Exactly one '、' means a single choice with a trailing separator, which is
                // dropped. Any other count shows the count instead, e.g. "A、B、" becomes
                // "价格/星级(2)".
                val char = '、'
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

        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recycle_view).adapter = mTopFiltrateAdapter

        //预设标准
        if ("1" == AppConfig.SHOW_TRAVEL_STANDARD && !isPersonal) {
            findViewById<TextView>(R.id.hotel_standard).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.hotel_standard).visibility = View.GONE
        }
        findViewById<TextView>(R.id.hotel_standard).setOnClickListener {
            // The standard is requested with the chosen members' ids, or with an empty list when
            // there are none.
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
        with(dataFiltrate) {
            add(CommonBean("4.5分以上", "1", isSelect = false))
            add(CommonBean("含早餐", "1", isSelect = false))
            add(CommonBean("有窗", "1", isSelect = false))
            add(CommonBean("大床", "1", isSelect = false))
            add(CommonBean("双床", "1", isSelect = false))
        }
        val adapter = HotelListTopAdapter(dataFiltrate) {
            mTopType = ""
            // A tag is marked selected when its name appears in the callback's selection text.
            dataFiltrate.forEach { bean ->
                bean.isSelect = it.contains(bean.name ?: "")
            }
            // Tag digits are built in a fixed order (rating, breakfast, big bed, twin bed,
            // window), so each step appends exactly one character and the result stays five long.
            mTopType = if (it.contains("4.5分以上")) {
                "1"
            } else "0"

            // The breakfast digit is 1, 2 or 3 depending on which breakfast label was picked, and
            // 0 when none was.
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

            // Selecting "含早餐" and "有窗" only gives "01001".
            mTopType = if (it.contains("有窗")) {
                mTopType + "1"
            } else {
                mTopType + "0"
            }

            // A tag change alters the filter, so paging restarts at page 1.
            singleFiltrate = "$mInvoiceType$mTopType$mShowNegotiatedPrice"
            pageNumber = 1
            getHotelList(pageNumber)
        }
        findViewById<RecyclerView>(R.id.filtrate_recycle_view).adapter = adapter

        //初始化地图
        initMap()
        findViewById<TextView>(R.id.location_text).setOnClickListener {
            getLocation()
        }
        findViewById<ImageView>(R.id.delete).setOnClickListener {
            // Clearing the keyword also clears its id and type, so the reload is not still bound
            // to the old search.
            findViewById<TextView>(R.id.key_word).text = ""
            keywordName = ""
            keywordId = ""
            keywordType = ""
            findViewById<ImageView>(R.id.delete).visibility = View.GONE
            pageNumber = 1
            getHotelList(pageNumber)
        }
        // The delete icon is shown only while a keyword is present.
        if (findViewById<TextView>(R.id.key_word).text.toString().isNotEmpty()) {
            findViewById<ImageView>(R.id.delete).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.delete).visibility = View.GONE
        }
    }

}
