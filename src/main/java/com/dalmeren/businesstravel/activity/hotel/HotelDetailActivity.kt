/*
 * Shows one hotel's detail screen. It loads the hotel's descriptive data and its room prices in
 * two separate requests, renders both, and lets the user change dates, filter rooms, pick an
 * invoice mode and add or remove the hotel from favourites. Launch extras and saved preferences
 * supply the stay dates, the traveller members and a six-digit filter string. initView parses
 * them, wires the listeners and fires request and getHotelRoom. Price data goes two ways:
 * aggregated rooms go to a HotelRoomOutAdapter that filters itself, while flat rate plans are
 * filtered here by filterNoAggr and paged three at a time by moreRoomListShow. The filter flags,
 * invoiceType, the page counters and isOpen are shared state that every filter pass, date change
 * and price reload reads.
 */
package com.dalmeren.businesstravel.activity.hotel

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.DateRangeSelectActivity
import com.dalmeren.businesstravel.activity.hotel.introduce.HotelIntroduceActivity
import com.dalmeren.businesstravel.base.BaseActivity
import com.dalmeren.businesstravel.bean.MemberListBean
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean
import com.dalmeren.businesstravel.fragment.hotel.HotelNewStandardDialogFragment
import com.dalmeren.businesstravel.fragment.hotel.HotelRoomFiltrateFragment
import com.dalmeren.businesstravel.hotel.adapter.HotelTrafficAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelFacilityOutAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelPolicyAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelRoomDetailFiltrateAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelRoomInRoomAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelRoomOutAdapter
import com.dalmeren.businesstravel.hotel.adapter.ImageTopAdapter
import com.dalmeren.businesstravel.hotel.bean.BaseResponse
import com.dalmeren.businesstravel.hotel.bean.CommonBean
import com.dalmeren.businesstravel.hotel.bean.HotelDetailResponse
import com.dalmeren.businesstravel.hotel.bean.HotelMessageInfo
import com.dalmeren.businesstravel.hotel.bean.HotelNewStandardResponse
import com.dalmeren.businesstravel.hotel.bean.HotelRoom
import com.dalmeren.businesstravel.hotel.bean.HotelRoomInfo
import com.dalmeren.businesstravel.hotel.bean.HotelRoomOutInfo
import com.dalmeren.businesstravel.hotel.bean.HotelRoomPriceResponse
import com.dalmeren.businesstravel.hotel.bean.HotelSynopsisInfo
import com.dalmeren.businesstravel.hotel.bean.ImageInfo
import com.dalmeren.businesstravel.hotel.bean.RatePlanInfo
import com.dalmeren.businesstravel.hotel.http.HotelBaseResponseObserver
import com.dalmeren.businesstravel.hotel.http.HotelRetrofit
import com.dalmeren.businesstravel.hotel.utils.ExtendClass
import com.dalmeren.businesstravel.hotel.utils.extractNumber
import com.dalmeren.businesstravel.manager.UserManager
import com.dalmeren.businesstravel.utils.DateUtils
import com.dalmeren.businesstravel.utils.PixelUtil
import com.dalmeren.businesstravel.utils.PreferenceUtils
import com.dalmeren.businesstravel.utils.QuickClickUtils
import com.dalmeren.businesstravel.utils.ToastUtil
import com.dalmeren.businesstravel.utils.UserConfigUtils
import com.dalmeren.businesstravel.widget.DrillView
import com.dalmeren.businesstravel.widget.StarView
import com.jaeger.library.StatusBarUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat

/**
 * Overrides initToolBar, initView and getContentResId from BaseActivity. Screen setup starts in
 * initView, and later date and booking results arrive through onActivityResult.
 */
class HotelDetailActivity : BaseActivity() {
    /**
     * Scroll offset at which the pinned header fixed_top_layout appears. initView sets it once
     * from the measured top_layout height minus 45dp.
     */
    private var height = 0
    /**
     * True when the hotel_travel preference is "1". The price request receives it as 1, otherwise
     * as 0.
     */
    private var isPersonal = false

    /**
     * Hotel detail reply, null until request() succeeds. Every reader goes through safe calls and
     * falls back to empty text or default values.
     */
    private var mHotelDetailResponse: HotelDetailResponse? = null

    /**
     * Six-digit filter code from the hotel list. Index 0 is the invoice mode, 2 is breakfast (0
     * off; 1, 2 or 3 pick 含早餐, 单早 or 双早), 3 is big bed, 4 is twin bed and 5 is window. Flags are
     * read by index, so the string needs at least six characters; the default keeps every filter
     * off.
     */
    private var mFiltrateForListNumber = "000000"
    /**
     * Current room filter state. initView, initRoomFilter, onItemClick and getHotelRoom all share
     * it, so a price reload re-applies the same criteria. invoiceType "0" means no invoice filter,
     * and an empty bedType means any bed.
     */
    private var ifWindow = false
    private var freeCancel = false
    private var breakFast = false
    private var breakFastName = ""
    private var bedType = ""
    private var invoiceType = "0"
    /**
     * True while the flat rate-plan list is expanded. Each toggle in moreRoomListShow reads it to
     * choose between collapse and expand, then flips it.
     */
    private var isOpen = false

    /**
     * Traveller members from the member_list extra. Their ids feed memberIdss for prices and the
     * id list for the travel-standard request.
     */
    var memberListBean: MemberListBean? = null
    /**
     * Chosen member from the member extra, handed to both room adapters inside their hotel-info
     * objects.
     */
    private var memberBean: ChooseMemberResultBean? = null

    /**
     * The shared toolbar is hidden because this layout draws its own back and collect buttons, in
     * both the image header and the compact top bar.
     */
    override fun initToolBar() {
        mCommonToolbar.visibility = View.GONE
        setToolBar()
    }

    /**
     * 入住时间（ 格式：yyyy-MM-dd ）
     */
    private var inTime: String = ""

    /**
     * 离店时间（ 格式：yyyy-MM-dd ）
     */
    private var outTime: String = ""
    private var cityId: String = ""
    private var hotelId: String = ""
    /**
     * Approval id from hotel_examine_id, empty when absent. It is sent with every price request,
     * put into both adapters' hotel info, and used by the travel-standard request.
     */
    var hotelExamineId: String = ""
    /**
     * Business-zone text and distance text passed from the list screen. setDetailData shows them
     * unless sourceType is "order".
     */
    private var hotelBusiness: String = ""
    private var hotelBusinessDistance: String = ""
    /**
     * Passed to the price request and to both room adapters' hotel info.
     */
    private var hotelUUID: String = ""
    private var position: String = ""
    private var myLocation: String = ""
    /**
     * The value "order" makes setDetailData build the business line from the detail reply instead
     * of from the extras.
     */
    private var sourceType: String = ""
    /**
     * Last successful price reply. moreRoomListShow reads city_id and the lowest flat price from
     * it.
     */
    private var mHotelRoomPriceResponse: HotelRoomPriceResponse? = null
    /**
     * Adapter for aggregated rooms, rebuilt on every price reply. It is null until the first
     * reply, and filter() skips it until then.
     */
    private var mAdapter: HotelRoomOutAdapter? = null
    /**
     * No-data flags for the two room lists. The empty placeholder shows only when both are true.
     */
    var isNoDataForNormal: Boolean = false
    var isNoDataForNoAggregate: Boolean = false
    /**
     * Aggregated rooms from the last price reply. The adapter's filter receives this list each
     * time the criteria change.
     */
    private var mHotelRoomList = ArrayList<HotelRoom>()
    /**
     * Unfiltered flat rate plans from room_infos_no_aggr. Every filterNoAggr pass starts from this
     * list.
     */
    private var mRatePlanInfoList: ArrayList<RatePlanInfo>? = ArrayList()
    /**
     * Result of the last filter pass, paged by moreRoomListShow. filterTo builds new lists, so
     * filtering leaves mRatePlanInfoList unchanged.
     */
    private var mRatePlanInfoForFiltrateList: ArrayList<RatePlanInfo>? = ArrayList()
    /**
     * Chip adapter shared by the in-page and pinned filter rows, so both rows always show the same
     * selection. initRoomFilter creates it.
     */
    lateinit private var mHotelFAdapter: HotelRoomDetailFiltrateAdapter

    /**
     * Page size of the flat list: three plans per page.
     */
    private var pageNumberForAggregate = 3
    private var pageNumber = 0//已展开的页数
    private var pageNumberSum = 0//总页数

    /**
     * Set from hotel_is_stringent. When true, both date rows show a toast instead of opening the
     * picker.
     */
    private var isStringent = false

    /**
     * Reads the launch extras and preferences, renders the date and filter labels, registers the
     * click and scroll listeners and starts both network requests. The filter string must be
     * parsed before initRoomFilter runs, because the chips take their first selection from it.
     */
    override fun initView() {
        // measure(0, 0) measures with an unspecified spec, so measuredHeight is usable before
        // layout has run.
        findViewById<View>(R.id.top_layout).measure(0, 0)

        // Example: a 300px header minus 45dp at 3x density (135px) gives 165, so the pinned header
        // shows once the scroll passes 165px.
        height = findViewById<View>(R.id.top_layout).measuredHeight - PixelUtil.dip2px(
            this,
            45f
        )

        isPersonal = PreferenceUtils.getString("hotel_travel", "0") == "1"

        // Both member extras are Serializable. A null value falls back to an empty bean; a value
        // of another type fails the cast.
        if (intent.hasExtra("member_list")) {
            memberListBean = (intent.getSerializableExtra("member_list") ?: MemberListBean()) as MemberListBean
        }
        if (intent.hasExtra("member")) {
            memberBean = (intent.getSerializableExtra("member") ?: ChooseMemberResultBean()) as ChooseMemberResultBean
        }

        var memberIds: MutableList<String> = mutableListOf()
        // Builds memberIdss as a comma list with a trailing comma, so ids A and B give "A,B,".
        // getHotelRoom strips the last comma before sending.
        memberListBean?.let {
            val memberBeans = it.memberBeans
            if (!memberBeans.isNullOrEmpty()) {
                memberBeans.forEach {
                    memberIds.add(it.memberId)
                    memberIdss += it.memberId + ","
                }
            }
        }

        if (intent.hasExtra("hotel_is_stringent")) {
            isStringent = intent.getBooleanExtra("hotel_is_stringent", false)
        }

        // Decodes the list filter string; the index layout is described at mFiltrateForListNumber.
        if (intent.hasExtra("hotel_filtration_for_list")) {
            mFiltrateForListNumber = intent.getStringExtra("hotel_filtration_for_list") ?: "000000"
            ifWindow = mFiltrateForListNumber[5].toString() == "1"
            // Breakfast digit 0 turns the breakfast filter off. Digits 1, 2 and 3 set the label
            // used for matching; any other digit turns the filter on with breakFastName left
            // empty.
            if (mFiltrateForListNumber[2].toString() == "0") {
                breakFast = false
            } else {
                breakFast = true
                if (mFiltrateForListNumber[2].toString() == "1") {
                    breakFastName = "含早餐"
                } else if (mFiltrateForListNumber[2].toString() == "2") {
                    breakFastName = "单早"
                } else if (mFiltrateForListNumber[2].toString() == "3") {
                    breakFastName = "双早"
                }
            }

            // Digit 3 is checked before digit 4, so "001110" gives 大床 even though both bed digits
            // are set.
            if (mFiltrateForListNumber[3].toString() == "1") {
                bedType = "大床"
            } else if (mFiltrateForListNumber[4].toString() == "1") {
                bedType = "双床"
            }

            // Worked example: "012101" gives invoiceType "0" and the label 筛选, breakfast on as 单早,
            // bed 大床 and window on.
            invoiceType = mFiltrateForListNumber[0].toString()
            // Both labels, in the page and in the pinned header, always get the same text. Invoice
            // 1 and 2 show the mode name; anything else shows 筛选.
            findViewById<TextView>(R.id.more_filtrate).text =
                if (invoiceType == "1") {
                    "公司统一邮寄"
                } else if (invoiceType == "2") {
                    "前台开票"
                } else {
                    "筛选"
                }
            findViewById<TextView>(R.id.more_filtrate_1).text =
                if (invoiceType == "1") {
                    "公司统一邮寄"
                } else if (invoiceType == "2") {
                    "前台开票"
                } else {
                    "筛选"
                }
            // The label text decides the style. 筛选 gets the grey unselected look with a down
            // arrow; a mode name gets the blue selected look with an up arrow. onItemClick repeats
            // the same styling.
            if (findViewById<TextView>(R.id.more_filtrate).text == "筛选") {
                findViewById<TextView>(R.id.more_filtrate).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_333333
                    )
                )
                findViewById<TextView>(R.id.more_filtrate).setBackgroundResource(R.drawable.bg_f6_2_shape)
                findViewById<TextView>(R.id.more_filtrate).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        this,
                        R.mipmap.hotel_down
                    ), null
                )
            } else {
                findViewById<TextView>(R.id.more_filtrate).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_208cff
                    )
                )
                findViewById<TextView>(R.id.more_filtrate).setBackgroundResource(R.drawable.bg_e5f1fd_2_208cff_1_shape)
                findViewById<TextView>(R.id.more_filtrate).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        this,
                        R.mipmap.hotel_up
                    ), null
                )
            }
            if (findViewById<TextView>(R.id.more_filtrate_1).text == "筛选") {
                findViewById<TextView>(R.id.more_filtrate_1).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_333333
                    )
                )
                findViewById<TextView>(R.id.more_filtrate_1).setBackgroundResource(R.drawable.bg_f6_2_shape)
                findViewById<TextView>(R.id.more_filtrate_1).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        this,
                        R.mipmap.hotel_down
                    ), null
                )
            } else {
                findViewById<TextView>(R.id.more_filtrate_1).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_208cff
                    )
                )
                findViewById<TextView>(R.id.more_filtrate_1).setBackgroundResource(R.drawable.bg_e5f1fd_2_208cff_1_shape)
                findViewById<TextView>(R.id.more_filtrate_1).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        this,
                        R.mipmap.hotel_up
                    ), null
                )
            }
        }

        // 返回
        findViewById<ImageView>(R.id.detail_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.back_1).setOnClickListener {
            finish()
        }

        // Pinned-header collect button, with the same toggle as collect_image. collection_flag "0"
        // means not collected, so a tap adds the hotel. Any other value removes it, including null
        // before the detail arrives.
        findViewById<ImageView>(R.id.collect_image_1).setOnClickListener {
            if (mHotelDetailResponse?.collection_flag == "0") {
                collectHotel()
            } else {
                val hotelIdList = arrayListOf(hotelId)
                deleteCollect(hotelIdList);
            }
        }

        if (intent.hasExtra("hotel_examine_id")) {
            hotelExamineId = intent.getStringExtra("hotel_examine_id") ?: ""
        }

        if (intent.hasExtra("hotel_id")) {
            hotelId = intent.getStringExtra("hotel_id") ?: ""
        }
        if (intent.hasExtra("business")) {
            hotelBusiness = intent.getStringExtra("business") ?: ""
        }
        if (intent.hasExtra("hotel_business")) {
            hotelBusinessDistance = intent.getStringExtra("hotel_business") ?: ""
        }
        if (intent.hasExtra("hotel_source")) {
            sourceType = intent.getStringExtra("hotel_source") ?: ""
        }
        // Stay dates come from the extras, otherwise from the saved preferences, which
        // onActivityResult rewrites on every date change.
        if (intent.hasExtra("hotel_in_time")) {
            inTime = intent.getStringExtra("hotel_in_time") ?: ""
        } else {
            inTime = PreferenceUtils.getString("hotel_start_date", "")
        }
        if (intent.hasExtra("hotel_out_time")) {
            outTime = intent.getStringExtra("hotel_out_time") ?: ""
        } else {
            outTime = PreferenceUtils.getString("hotel_return_date", "")
        }
        if (intent.hasExtra("hotel_uuid")) {
            hotelUUID = intent.getStringExtra("hotel_uuid") ?: ""
        }
        cityId = PreferenceUtils.getString("hotel_city", "").extractNumber()
        position = PreferenceUtils.getString("hotel_position", "")
        myLocation = PreferenceUtils.getString("hotel_my_location", "")

        // inTime and outTime must be yyyy-MM-dd here, because the split reads parts 1 and 2. The
        // month and day parts are shown as they are, so "03" and "08" give 03月08日.
        findViewById<TextView>(R.id.stay_time).text =
            "${inTime.split("-")[1]}月${inTime.split("-")[2]}日"
        findViewById<TextView>(R.id.stay_time_1).text =
            "${inTime.split("-")[1]}月${inTime.split("-")[2]}日"
        // The text from ExtendClass.getDay for the date is followed by the check-in or check-out
        // word.
        findViewById<TextView>(R.id.stay_week).text = ExtendClass.getDay(inTime) + "入住"
        findViewById<TextView>(R.id.stay_week_1).text = ExtendClass.getDay(inTime) + "入住"
        findViewById<TextView>(R.id.leave_time).text =
            "${outTime.split("-")[1]}月${outTime.split("-")[2]}日"
        findViewById<TextView>(R.id.leave_time_1).text =
            "${outTime.split("-")[1]}月${outTime.split("-")[2]}日"
        findViewById<TextView>(R.id.leave_week).text = ExtendClass.getDay(outTime) + "离店"
        findViewById<TextView>(R.id.leave_week_1).text = ExtendClass.getDay(outTime) + "离店"
        // The night count is the value DateUtils.getTimeDistance returns for the two parsed dates,
        // followed by 晚. Both parses expect the yyyy-MM-dd format.
        findViewById<TextView>(R.id.days).text =
            "${
                DateUtils.getTimeDistance(
                    SimpleDateFormat("yyyy-MM-dd").parse(inTime),
                    SimpleDateFormat("yyyy-MM-dd").parse(outTime)
                )
            }晚"
        findViewById<TextView>(R.id.days_1).text =
            "${
                DateUtils.getTimeDistance(
                    SimpleDateFormat("yyyy-MM-dd").parse(inTime),
                    SimpleDateFormat("yyyy-MM-dd").parse(outTime)
                )
            }晚"

        // The MeiTuan branch uses one combined policy-and-facility view. The other branch shows
        // ctrip_group and gives layout managers to the policy and facility lists that
        // setDetailData fills.
        if (UserConfigUtils.isMeiTuan()) {
            findViewById<View>(R.id.meituan_policy_facility).visibility = View.VISIBLE
            findViewById<Group>(R.id.ctrip_group).visibility = View.GONE
        } else {
            findViewById<View>(R.id.meituan_policy_facility).visibility = View.GONE
            findViewById<Group>(R.id.ctrip_group).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.policy_recycle_view).layoutManager =
                LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.facility_recycle_view).layoutManager =
                LinearLayoutManager(this)
        }

        // Does nothing until the detail reply exists. For MeiTuan it opens the synopsis screen
        // with the facility text and a summary; otherwise it opens the introduce screen on tab 0.
        findViewById<TextView>(R.id.equipment).setOnClickListener {
            mHotelDetailResponse?.let {
                if (UserConfigUtils.isMeiTuan()) {
                    startActivity(
                        Intent(
                            this,
                            HotelDetailSynopsisActivity::class.java
                        ).putExtra(
                            "hotel_list_facilities",
                            it.facilities_desc
                        ).putExtra(
                            "hotel_detail",
                            HotelSynopsisInfo(
                                it.hotel_address,
                                it.star_level,
                                it.hotel_phone,
                                it.live_in_time,
                                it.live_out_time,
                                it.facilities_id,
                                it.facilities,
                                it.hotel_name,
                                it.hotel_introduce
                            )
                        )
                    )
                } else {
                    gotoHotelIntroduce(0)
                }
            }
        }

        // Fast repeat taps are dropped, and stringent trips keep their approved dates. Request
        // code 100 brings the picked range back through onActivityResult.
        findViewById<LinearLayout>(R.id.date).setOnClickListener {
            if (QuickClickUtils.isFastClick()) return@setOnClickListener
            if (isStringent) {
                ToastUtil.showShort("无法修改审批单内入住和离店时间")
                return@setOnClickListener
            }
            startActivityForResult(
                Intent(
                    this@HotelDetailActivity,
                    DateRangeSelectActivity::class.java
                )
                    .putExtra("start", inTime)
                    .putExtra("min", DateUtils.getCalendarStartData())
                    .putExtra("end", outTime), 100
            )
        }

        // Same picker and rules for the pinned header's date row.
        findViewById<LinearLayout>(R.id.date_1).setOnClickListener {
            if (QuickClickUtils.isFastClick()) return@setOnClickListener
            if (isStringent) {
                ToastUtil.showShort("无法修改审批单内入住和离店时间")
                return@setOnClickListener
            }
            startActivityForResult(
                Intent(
                    this@HotelDetailActivity,
                    DateRangeSelectActivity::class.java
                )
                    .putExtra("start", inTime)
                    .putExtra("min", DateUtils.getCalendarStartData())
                    .putExtra("end", outTime), 100
            )
        }
        // The detail and price requests start together, with no ordering between them. Anything
        // the price reply copies from mHotelDetailResponse (name, address, phone, location) is
        // empty if the detail has not arrived yet.
        request(hotelId)
        getHotelRoom(inTime, outTime)

        // Must come after the filter-string parsing above, because the chips read
        // mFiltrateForListNumber for their first selection.
        initRoomFilter()

        findViewById<RecyclerView>(R.id.room_list).layoutManager = LinearLayoutManager(this)

        // Same add-or-remove toggle as collect_image_1, driven by collection_flag.
        findViewById<ImageView>(R.id.collect_image).setOnClickListener {
            if (mHotelDetailResponse?.collection_flag == "0") {
                collectHotel()
            } else {
                val hotelIdList = arrayListOf(hotelId)
                deleteCollect(hotelIdList)
            }
        }
        // Opens the map with the hotel's name, address and coordinates. Does nothing before the
        // detail loads.
        findViewById<TextView>(R.id.navigation).setOnClickListener {
            mHotelDetailResponse?.let {
                startActivity(
                    Intent(
                        this,
                        HotelMapShowActivity::class.java
                    ).putExtra("hotel_name", it.hotel_name)
                        .putExtra("hotel_address", it.hotel_address)
                        .putExtra("hotel_lat", it.lat)
                        .putExtra("hotel_log", it.lng)
                )
            }
        }
        // Any scroll above zero swaps the big-image buttons for the compact top bar and sets a
        // light status bar; at the top the big buttons return. Past height, the pinned
        // date-and-filter header also shows.
        findViewById<NestedScrollView>(R.id.scroll_view).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > 0) {
                findViewById<ConstraintLayout>(R.id.top_layout_detail).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.detail_back).visibility = View.GONE
                findViewById<ImageView>(R.id.collect_image).visibility = View.GONE
                StatusBarUtil.setLightMode(mContext as Activity?)
            } else {
                findViewById<ConstraintLayout>(R.id.top_layout_detail).visibility = View.GONE
                findViewById<ImageView>(R.id.detail_back).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.collect_image).visibility = View.VISIBLE
            }
            if (scrollY >= height) {
                findViewById<ConstraintLayout>(R.id.fixed_top_layout).visibility = View.VISIBLE

            } else {
                findViewById<ConstraintLayout>(R.id.fixed_top_layout).visibility = View.GONE
            }
        })

        // Both filter labels open the same invoice-mode sheet.
        findViewById<TextView>(R.id.more_filtrate).setOnClickListener {
            onItemClick()
        }
        findViewById<TextView>(R.id.more_filtrate_1).setOnClickListener {
            onItemClick()
        }
    }

    /**
     * Builds the six filter chips shared by both chip rows. First selection follows the list
     * filter string: 含早餐 only when the breakfast digit is exactly 1, and window, big bed and twin
     * bed from their digits. 多张床 and 可取消 start off.
     */
    private fun initRoomFilter() {
        val filtrateList = arrayListOf(
            CommonBean(name = "含早餐", id = "2", isSelect = mFiltrateForListNumber[2].toString() == "1"),
            CommonBean(name = "有窗", id = "1", isSelect = mFiltrateForListNumber[5].toString() == "1"),
            CommonBean(name = "大床", id = "大床", isSelect = mFiltrateForListNumber[3].toString() == "1"),
            CommonBean(name = "双床", id = "双床", isSelect = mFiltrateForListNumber[4].toString() == "1"),
            CommonBean(name = "多张床", id = "多张床", isSelect = false),
            CommonBean(name = "可取消", id = "5", isSelect = false)
        )

        findViewById<RecyclerView>(R.id.filtrate).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.filtrate_1).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // On each change the adapter reports the current selection. Each chip's isSelect is
        // recomputed by testing that selection against the chip name, the flags are rebuilt, and
        // filter() re-runs both room lists.
        mHotelFAdapter = HotelRoomDetailFiltrateAdapter(filtrateList) {
            // bedType is cleared first, so deselecting every bed chip removes the bed filter.
            bedType = ""
            filtrateList.forEach { bean: CommonBean ->
                bean.isSelect = it.contains(bean.name ?: "")
            }
            val breakList = filtrateList.filter { bean: CommonBean ->
                bean.isSelect && bean.name?.contains("早") == true
            }
            // 含早餐 is the only chip whose name contains 早. breakFastName becomes 含早餐 when that chip
            // is selected and otherwise keeps its earlier value; the breakFast flag below decides
            // whether it is used.
            breakList.forEach {
                breakFastName = it.name ?: ""
            }
            val bedList = filtrateList.filter { bean: CommonBean ->
                bean.isSelect && bean.name?.contains("床") == true
            }
            // If several bed chips are selected, the last one in list order wins, so 大床 plus 多张床
            // gives bedType 多张床.
            bedList.forEach {
                bedType = it.name ?: ""
            }
            // These flags test the selection against chip labels, not chip ids.
            ifWindow = it.contains("有窗")
            freeCancel = it.contains("可取消")
            breakFast = it.contains("早")

            filter(
                ifWindow,
                freeCancel,
                breakFast,
                bedType,
                invoiceType,
                breakFastName
            )
        }

        findViewById<RecyclerView>(R.id.filtrate).adapter = mHotelFAdapter
        findViewById<RecyclerView>(R.id.filtrate_1).adapter = mHotelFAdapter
    }

    /**
     * 开票方式筛选
     * */
    private fun onItemClick() {

        // Ids match the invoice_mode values that filterNoAggr compares against. Mode "0", meaning
        // no invoice filter, has no entry.
        val invoiceList =
            arrayListOf(
                CommonBean(name = "公司统一邮寄", id = "1", isSelect = invoiceType == "1"),
                CommonBean(name = "前台开票", id = "2", isSelect = invoiceType == "2")
            )

        HotelRoomFiltrateFragment.newInstance(invoiceList, invoiceType) { index: String?
            , name: String? ->
            invoiceType = index ?: "0"
            filter(
                ifWindow,
                freeCancel,
                breakFast,
                bedType,
                invoiceType,
                breakFastName
            )

            // An empty name from the sheet restores the placeholder 筛选, which switches the styling
            // below back to unselected.
            findViewById<TextView>(R.id.more_filtrate).text =
                if (name?.isEmpty() == true) "筛选" else name

            findViewById<TextView>(R.id.more_filtrate_1).text =
                if (name?.isEmpty() == true) "筛选" else name

            if (findViewById<TextView>(R.id.more_filtrate).text == "筛选") {
                findViewById<TextView>(R.id.more_filtrate).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_333333
                    )
                )
                findViewById<TextView>(R.id.more_filtrate).setBackgroundResource(R.drawable.bg_f6_2_shape)
                findViewById<TextView>(R.id.more_filtrate).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        this,
                        R.mipmap.hotel_down
                    ), null
                )
            } else {
                findViewById<TextView>(R.id.more_filtrate).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_208cff
                    )
                )
                findViewById<TextView>(R.id.more_filtrate).setBackgroundResource(R.drawable.bg_e5f1fd_2_208cff_1_shape)
                findViewById<TextView>(R.id.more_filtrate).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        this,
                        R.mipmap.hotel_up
                    ), null
                )
            }
            if (findViewById<TextView>(R.id.more_filtrate_1).text == "筛选") {
                findViewById<TextView>(R.id.more_filtrate_1).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_333333
                    )
                )
                findViewById<TextView>(R.id.more_filtrate_1).setBackgroundResource(R.drawable.bg_f6_2_shape)
                findViewById<TextView>(R.id.more_filtrate_1).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        this,
                        R.mipmap.hotel_down
                    ), null
                )
            } else {
                findViewById<TextView>(R.id.more_filtrate_1).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_208cff
                    )
                )
                findViewById<TextView>(R.id.more_filtrate_1).setBackgroundResource(R.drawable.bg_e5f1fd_2_208cff_1_shape)
                findViewById<TextView>(R.id.more_filtrate_1).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(
                        this,
                        R.mipmap.hotel_up
                    ), null
                )
            }

        }.show(supportFragmentManager, "dialog")
    }

    /**
     * @param breakName 早餐筛选
     * */
    fun filter(
        ifWindow: Boolean? = false,
        freeCancel: Boolean? = false,
        breakFast: Boolean? = false,
        bedType: String? = "",
        invoiceType: String? = "0",
        breakName: String? = "",
    ) {
        // Entry point for any criteria change. It clears both no-data flags, filters the
        // aggregated rooms through the adapter, then filters the flat list. Null arguments fall
        // back to false, "" and "0". Before the first price reply mAdapter is null, so only the
        // flat list is filtered.
        isNoDataForNormal = false
        isNoDataForNoAggregate = false
        mAdapter?.filter(
            mHotelRoomList,
            ifWindow == true,
            freeCancel == true,
            breakFast == true,
            bedType ?: "",
            invoiceType ?: "0",
            breakName,
        )

        filterNoAggr(freeCancel, breakFast == true, invoiceType ?: "0", breakName, ifWindow == true, bedType ?: "")
    }

    /**
     * Rebuilds the flat rate-plan list from mRatePlanInfoList by applying each active filter in
     * turn (cancellable, window, bed, breakfast, invoice), then hands the result to
     * moreRoomListShow. It first resets paging and the collapsed UI, so the list reopens on its
     * first page.
     */
    fun filterNoAggr(
        freeCancel: Boolean? = false,
        breakFast: Boolean,
        invoiceType: String,
        breakName: String? = "",
        ifWindow: Boolean,
        bedType: String,
    ) {
        pageNumber = 0//每次都收起又开再开页码重置
        findViewById<ConstraintLayout>(R.id.show_more_room_price).visibility = View.GONE//加载更多隐藏
        findViewById<View>(R.id.line_3).visibility = View.VISIBLE//横线出现
        isOpen = false//记录打开状态，便于筛选之后，收起立马展开
        findViewById<ImageView>(R.id.unfolds).setImageResource(R.mipmap.hotel_room_more)//小箭头向下

        //先复位为未筛选的列表
        mRatePlanInfoForFiltrateList = mRatePlanInfoList

        //再进行各种筛选
        if (freeCancel == true) {
            // Cancellable plans are those with change_type "0".
            mRatePlanInfoForFiltrateList =
                mRatePlanInfoForFiltrateList!!.filterTo(ArrayList()) {
                    it.change_type == "0"
                }//可取消筛选
        }

        if (ifWindow) {
            mRatePlanInfoForFiltrateList =
                mRatePlanInfoForFiltrateList!!.filterTo(ArrayList()) {
                    // Window matching depends on the provider. MeiTuan keeps window_flag "0" or
                    // "1". Otherwise any non-blank flag except "0" passes, so "2" passes and null
                    // fails.
                    if (UserConfigUtils.isMeiTuan()) it.window_flag == "0" || it.window_flag == "1"
                    else (it.window_flag?.isNotBlank() == true && it.window_flag != "0")
                }//有窗筛选
        }

        if (bedType.isNotEmpty()) {
            // Substring match on the bed label, so bedType 大床 keeps a label such as 1张大床.
            mRatePlanInfoForFiltrateList =
                mRatePlanInfoForFiltrateList!!.filterTo(ArrayList()) {
                    (it.room_bed_label?.contains(bedType) == true)
                }//床型筛选
        }

        if (breakFast) {
            mRatePlanInfoForFiltrateList =
                mRatePlanInfoForFiltrateList!!.filterTo(ArrayList()) {
                    // 含早餐 keeps every plan whose breakfast_desc mentions neither 无 nor 收费,
                    // including a null desc; 单早 and 双早 need an exact match. Example: with 含早餐, a
                    // desc of 双早 passes and 无早 fails.
                    if (breakName?.contains("含") == true) {
                        !(it.breakfast_desc?.contains("无") == true || it.breakfast_desc?.contains("收费") == true)
                    } else {
                        it.breakfast_desc == breakName
                    }
                }//含早餐筛选
        }
        // Invoice mode "0" applies no filter; modes 1 and 2 keep only plans with that
        // invoice_mode.
        if (invoiceType != "0") {
            mRatePlanInfoForFiltrateList =
                mRatePlanInfoForFiltrateList!!.filterTo(ArrayList()) { ratePlanInfo: RatePlanInfo ->
                    ratePlanInfo.invoice_mode == invoiceType
                }
        }

        // The steps above leave isOpen false, so moreRoomListShow opens the filtered list
        // expanded.
        moreRoomListShow()
    }

    //收藏
    private fun collectHotel() {
        // Adds the hotel to the user's favourites. On ret_code "10000" it posts
        // "operation_collect" through EventBus, sets collection_flag "1" so the next tap removes
        // the hotel, and shows the filled icons. A reply error or network failure shows the
        // outline icons.
        showProDialog()
        HotelRetrofit.retrofit!!.addOrUpdateHotel(hotelId, UserManager.getUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<Any?>() {
                override fun onSuccess(resBean: BaseResponse<Any?>?) {
                    dismissProDialog()
                    if (resBean != null && resBean.ret_code == "10000") {
                        ToastUtil.showShort("收藏成功")
                        EventBus.getDefault().post("operation_collect")
                        mHotelDetailResponse?.collection_flag = "1"
                        findViewById<ImageView>(R.id.collect_image).setImageResource(R.mipmap.hotel_collect_success)//大图收藏
                        findViewById<ImageView>(R.id.collect_image_1).setImageResource(R.mipmap.hotel_collect_top_success)//小图收藏
                    } else {
                        ToastUtil.showShort(resBean?.ret_msg)
                        findViewById<ImageView>(R.id.collect_image).setImageResource(R.mipmap.hotel_collect)//大图收藏
                        findViewById<ImageView>(R.id.collect_image_1).setImageResource(R.mipmap.hotel_collect_top)//小图收藏
                    }
                }

                override fun onFailure(e: Throwable?) {
                    dismissProDialog()
                    findViewById<ImageView>(R.id.collect_image).setImageResource(R.mipmap.hotel_collect)//大图收藏
                    findViewById<ImageView>(R.id.collect_image_1).setImageResource(R.mipmap.hotel_collect_top)//小图收藏
                }
            })
    }

    //取消收藏
    private fun deleteCollect(hotelIdList: ArrayList<String>) {
        // Mirror of collectHotel, called with a list holding only this hotel's id. Success sets
        // collection_flag "0" and the outline icons; an error reply or failure shows the filled
        // icons again.
        showProDialog()
        HotelRetrofit.retrofit!!.deleteCollectList(hotelIdList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<Any?>() {
                override fun onSuccess(resBean: BaseResponse<Any?>?) {
                    dismissProDialog()
                    if (resBean != null && resBean.ret_code == "10000") {
                        ToastUtil.showShort("取消收藏成功")
                        EventBus.getDefault().post("operation_collect")
                        mHotelDetailResponse?.collection_flag = "0"
                        findViewById<ImageView>(R.id.collect_image).setImageResource(R.mipmap.hotel_collect)//大图收藏
                        findViewById<ImageView>(R.id.collect_image_1).setImageResource(R.mipmap.hotel_collect_top)//小图收藏
                    } else {
                        ToastUtil.showShort(resBean?.ret_msg)
                        findViewById<ImageView>(R.id.collect_image).setImageResource(R.mipmap.hotel_collect_success)//大图收藏
                        findViewById<ImageView>(R.id.collect_image_1).setImageResource(R.mipmap.hotel_collect_top_success)//小图收藏
                    }
                }

                override fun onFailure(e: Throwable?) {
                    dismissProDialog()
                    findViewById<ImageView>(R.id.collect_image).setImageResource(R.mipmap.hotel_collect_success)//大图收藏
                    findViewById<ImageView>(R.id.collect_image_1).setImageResource(R.mipmap.hotel_collect_top_success)//小图收藏
                }
            })
    }

    /**
     * Comma-joined member ids. Property initializers run before initView, so the += there starts
     * from an empty string.
     */
    private var memberIdss = ""

    /**
     * 查询房型报价
     */
    private fun getHotelRoom(in_time: String, out_time: String) {
        // Shows the progress dialog, trims the trailing comma from memberIdss (only the first call
        // finds one) and requests prices for the given dates.
        showProDialog()
        if (memberIdss.endsWith(",")) {
            memberIdss = memberIdss.substring(0, memberIdss.length - 1)
        }
        // The source is fixed as "APP", and isPersonal is sent as 1 or 0.
        HotelRetrofit.retrofit!!.getRoomPrice(
            hotelId,
            in_time,
            out_time,
            hotelExamineId,
            hotelUUID,
            "APP",
            memberIdss,
            if (isPersonal) 1 else 0
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<Any?>() {
                override fun onSuccess(resBean: BaseResponse<Any?>?) {
                    dismissProDialog()
                    if (resBean != null && resBean.ret_code == "10000") {
                        // An empty list sets its no-data flag, while a null list leaves the flag
                        // as it was. Both flags true shows the empty placeholder.
                        mHotelRoomPriceResponse = resBean.data as HotelRoomPriceResponse?
                        if ((resBean.data as HotelRoomPriceResponse?)?.room_infos?.isEmpty() == true) {
                            isNoDataForNormal = true
                        }
                        if ((resBean.data as HotelRoomPriceResponse?)?.room_infos_no_aggr?.isEmpty() == true) {
                            isNoDataForNoAggregate = true
                        }
                        showNoRecordView(isNoDataForNormal && isNoDataForNoAggregate)

                        // A fresh adapter per reply carries a snapshot of hotel and member info,
                        // with the location joined as "lat,lng" (31.2 and 121.5 give
                        // "31.2,121.5"). Its callbacks are onclickItem for row expansion,
                        // showNoRecordView for empty results, and a retry that reloads prices for
                        // the current dates.
                        mAdapter = HotelRoomOutAdapter(data = ArrayList(),
                            hotelRoomOutInfo = HotelRoomOutInfo(
                                hotelId,
                                hotelUUID,
                                mHotelDetailResponse?.hotel_name ?: "",
                                mHotelDetailResponse?.hotel_address ?: "",
                                hotelExamineId,
                                memberListBean,
                                memberBean,
                                mHotelDetailResponse?.hotel_phone ?: "",
                                "${mHotelDetailResponse?.lat ?: ""},${mHotelDetailResponse?.lng}",
                                (resBean.data as HotelRoomPriceResponse?)?.city_id ?: ""
                            ),
                            onclickItem = this@HotelDetailActivity::onclickItem,
                            showNoRecordView = this@HotelDetailActivity::showNoRecordView,
                            onClickListener = { getHotelRoom(inTime, outTime) })
                        findViewById<RecyclerView>(R.id.room_list).adapter = mAdapter
                        mHotelRoomList = (resBean.data as HotelRoomPriceResponse?)?.room_infos
                            ?: ArrayList()
                        // Data is loaded first and then filtered with the current criteria, so a
                        // date change keeps the active filters.
                        mAdapter?.replaceData(mHotelRoomList)

                        //按当前条件筛选房型
                        mAdapter?.filter(
                            mHotelRoomList,
                            ifWindow,
                            freeCancel,
                            breakFast,
                            bedType,
                            invoiceType,
                            breakFastName
                        )

                        // Flat plans are stored unfiltered; filterNoAggr then applies the same
                        // criteria and rebuilds the paged list.
                        mRatePlanInfoList = (resBean.data as HotelRoomPriceResponse?)?.room_infos_no_aggr
                        mRatePlanInfoForFiltrateList = (resBean.data as HotelRoomPriceResponse?)?.room_infos_no_aggr
                        filterNoAggr(freeCancel, breakFast, invoiceType, breakFastName, ifWindow, bedType)

                    } else {
                        ToastUtil.showShort(resBean?.ret_msg)
                    }
                }

                // A network failure only shows a toast, and the room lists already on screen stay
                // as they were.
                override fun onFailure(e: Throwable?) {
                    ToastUtil.showShort("网络连接错误，请稍后再试")
                    dismissProDialog()
                }
            })
    }

    /**
     * 缺省房型视图的显示
     */
    fun showNoRecordView(show: Boolean) {
        // Toggles the empty placeholder against the aggregated room list only; moreRoomListShow
        // sets the flat list's visibility. The room adapter also calls this through its
        // showNoRecordView callback.
        if (show) {
            findViewById<View>(R.id.no_record_layout).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.room_list).visibility = View.GONE
        } else {
            findViewById<View>(R.id.no_record_layout).visibility = View.GONE
            findViewById<RecyclerView>(R.id.room_list).visibility = View.VISIBLE
        }
    }

    /**
     * Keeps at most one room expanded. The row at index toggles when isClose is true and opens
     * when it is false; all others close. Example: row 1 open and isClose true closes every row,
     * and an index outside the list closes all rows. The list is then pushed back and redrawn.
     */
    fun onclickItem(index: Int, list: ArrayList<HotelRoom>, isClose: Boolean) {
        val size = list.size
        if (size > 0) {
            for (i in 0 until size) {
                if (i == index) {
                    list[index].showRoomBey =
                        if (isClose) {
                            !(list[index].showRoomBey)
                        } else {
                            true
                        }
                } else {
                    list[i].showRoomBey = false
                }
            }
        }
        mAdapter?.setNewData(list)
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * 获取酒店详情
     */
    private fun request(hotel_id: String) {
        // Loads the hotel details without a progress dialog of its own. A success with null data
        // still renders from an empty HotelDetailResponse; any other reply shows ret_msg.
        HotelRetrofit.retrofit!!.getHotelDetail(hotel_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<Any?>() {
                override fun onSuccess(resBean: BaseResponse<Any?>?) {
                    if (resBean != null && resBean.ret_code == "10000") {
                        mHotelDetailResponse =
                            resBean.data as HotelDetailResponse? ?: HotelDetailResponse()
                        setDetailData()
                    } else {
                        ToastUtil.showShort(resBean?.ret_msg)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    ToastUtil.showShort("网络连接错误，请稍后再试")
                }
            })
    }

    /**
     * Renders every detail-driven part of the page from mHotelDetailResponse: name and score, star
     * or drill level, image banner, business line, collect icons, opening dates, stay policy,
     * facilities, and the policy and facility previews. It also registers the more_service click.
     */
    private fun setDetailData() {
        findViewById<TextView>(R.id.hotel_name).text = mHotelDetailResponse?.hotel_name
        // avg_score is a numeric string scaled by 10, so "46" is shown as 4.6. A score of zero,
        // or text that is not a number, shows "暂无评分".
        if ((mHotelDetailResponse?.avg_score?.toDoubleOrNull() ?: 0.0) == 0.0) {
            findViewById<TextView>(R.id.score).text = "暂无评分"
            findViewById<TextView>(R.id.score_sum).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.score_sum).visibility = View.VISIBLE
            findViewById<TextView>(R.id.score).text =
                ((mHotelDetailResponse?.avg_score ?: "0").toDouble() / 10).toString()
        }
        findViewById<TextView>(R.id.hotel_type).text =
            ExtendClass.getHotelType(mHotelDetailResponse?.star_level.toString())
        // A null star_level gives the star view 5, but the check below hides it anyway, because
        // null counts as 0 there.
        findViewById<StarView>(R.id.star_levels).setStarNumber(
            (mHotelDetailResponse?.star_level ?: 5)
        )
        if ((mHotelDetailResponse?.star_level ?: 0) == 0) {
            findViewById<DrillView>(R.id.drill_levels).visibility = View.INVISIBLE
            findViewById<StarView>(R.id.star_levels).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.hotel_type).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.hotel_type).visibility = View.VISIBLE
            // official_rating "0" shows the level in DrillView instead of StarView; any other
            // value keeps the stars.
            if (mHotelDetailResponse?.official_rating == "0") {
                findViewById<DrillView>(R.id.drill_levels).setDrillNumber(
                    mHotelDetailResponse?.star_level ?: 0
                )
                findViewById<StarView>(R.id.star_levels).visibility = View.INVISIBLE
                findViewById<DrillView>(R.id.drill_levels).visibility = View.VISIBLE
            } else {
                findViewById<StarView>(R.id.star_levels).visibility = View.VISIBLE
                findViewById<DrillView>(R.id.drill_levels).visibility = View.INVISIBLE
            }
        }

        findViewById<TextView>(R.id.address).text = mHotelDetailResponse?.hotel_address
        // Flattens every image group. Groups of 3 and 4 give 7 images: the banner shows the first
        // 5, and image_number below shows 7.
        var list: ArrayList<ImageInfo> = ArrayList()
        mHotelDetailResponse?.hotel_images?.let {
            it.forEach {
                list.addAll(it.images ?: ArrayList())
            }
        }
        if (list.isNotEmpty()) {
            findViewById<ImageView>(R.id.image).visibility = View.GONE
            findViewById<ViewPager>(R.id.viewPager_top_image).visibility = View.VISIBLE
            mHotelDetailResponse?.let { res ->
                val adapter = ImageTopAdapter(
                    supportFragmentManager,
                    1,
                    if (list.size > 5) ArrayList(list.subList(0, 5)) else list,
                    res.hotel_images ?: ArrayList(),
                    res.collection_flag ?: "",
                    res.hotel_id ?: ""
                )
                // The page limit of 5 equals the banner cap, so every banner page stays loaded.
                findViewById<ViewPager>(R.id.viewPager_top_image).offscreenPageLimit = 5
                findViewById<ViewPager>(R.id.viewPager_top_image).adapter = adapter
            }
        } else {
            findViewById<ImageView>(R.id.image).visibility = View.VISIBLE
            findViewById<ViewPager>(R.id.viewPager_top_image).visibility = View.GONE
        }

        // For "order", the business line is built from the detail reply. Each non-empty
        // description gets " |" and the final "|" is trimmed, so A and B give "A |B ".
        if (sourceType == "order") {
            var business = ""
            if (!mHotelDetailResponse?.distance_business_zone_desc.isNullOrEmpty()) {
                business += mHotelDetailResponse?.distance_business_zone_desc + " |"
            }
            if (!mHotelDetailResponse?.distance_poi_desc.isNullOrEmpty()) {
                business += mHotelDetailResponse?.distance_poi_desc + " |"
            }
            if (business.length > 1) {
                val lastStr = business.substring(business.length - 1, business.length)
                if ("|" == lastStr) {
                    business = business.substring(0, business.length - 1)
                }
            }
            if (business.isEmpty()) {
                findViewById<TextView>(R.id.business).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.business).visibility = View.VISIBLE
                findViewById<TextView>(R.id.business).text = business
            }
        } else {
            // Otherwise the texts passed from the list screen are shown, each hidden when empty.
            if (hotelBusiness.isEmpty()) {
                findViewById<TextView>(R.id.business).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.business).visibility = View.VISIBLE
                findViewById<TextView>(R.id.business).text = hotelBusiness
            }
            if (hotelBusinessDistance.isNotEmpty()) {
                findViewById<TextView>(R.id.address_desc).visibility = View.VISIBLE
                findViewById<TextView>(R.id.address_desc).text = hotelBusinessDistance
            } else {
                findViewById<TextView>(R.id.address_desc).visibility = View.GONE
            }
        }
        // Both icons follow collection_flag: "0" shows the outline, anything else the filled icon.
        findViewById<ImageView>(R.id.collect_image).setImageResource(
            if (mHotelDetailResponse?.collection_flag == "0") {
                R.mipmap.hotel_collect
            } else {
                R.mipmap.hotel_collect_success
            }
        )
        findViewById<ImageView>(R.id.collect_image_1).setImageResource(
            if (mHotelDetailResponse?.collection_flag == "0") {
                R.mipmap.hotel_collect_top
            } else {
                R.mipmap.hotel_collect_top_success
            }
        )
        findViewById<TextView>(R.id.hotel_title).text = mHotelDetailResponse?.hotel_name
        // Hidden only when both dates are empty strings; otherwise both are shown, joined by two
        // spaces.
        if (mHotelDetailResponse?.decoration_date?.isEmpty() == true && mHotelDetailResponse?.open_date?.isEmpty() == true) {
            findViewById<TextView>(R.id.open_time).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.open_time).visibility = View.VISIBLE
            findViewById<TextView>(R.id.open_time).text =
                mHotelDetailResponse?.open_date + "  " + mHotelDetailResponse?.decoration_date
        }
        findViewById<TextView>(R.id.in_out_policy).text =
            "入住时间：${mHotelDetailResponse?.live_in_time}  离店时间：${mHotelDetailResponse?.live_out_time}"
        findViewById<TextView>(R.id.pet).text = mHotelDetailResponse?.carrying_pets_desc
        findViewById<TextView>(R.id.foreign).text = mHotelDetailResponse?.foreign_policy_desc

        findViewById<RecyclerView>(R.id.service_layout).layoutManager = GridLayoutManager(this, 2)
        // facilities_desc is comma separated. The two-column grid shows at most 6 items, so 8
        // facilities show the first 6, and more_service leads to the full text.
        var facilities_list: ArrayList<String> = ArrayList()
        if (mHotelDetailResponse?.facilities_desc?.isNotBlank() == true) {
            val facilities = mHotelDetailResponse?.facilities_desc?.split(",") ?: emptyList()
            facilities.forEach {
                facilities_list.add(it)
            }
        }
        if (facilities_list.isNotEmpty()) {
            findViewById<RecyclerView>(R.id.service_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.service).visibility = View.VISIBLE
            findViewById<TextView>(R.id.more_service).visibility = View.VISIBLE
            val adapter =
                HotelTrafficAdapter(if (facilities_list.size > 6) ArrayList(facilities_list.subList(0, 6)) else facilities_list)
            findViewById<RecyclerView>(R.id.service_layout).adapter = adapter
        } else {
            findViewById<RecyclerView>(R.id.service_layout).visibility = View.GONE
            findViewById<TextView>(R.id.service).visibility = View.GONE
            findViewById<TextView>(R.id.more_service).visibility = View.GONE
        }
        // Opens the synopsis screen with the full facility text and summary, for either provider.
        findViewById<TextView>(R.id.more_service).setOnClickListener {
            val bean = mHotelDetailResponse
            startActivity(
                Intent(
                    this,
                    HotelDetailSynopsisActivity::class.java
                ).putExtra(
                    "hotel_list_facilities",
                    bean?.facilities_desc
                ).putExtra(
                    "hotel_detail",
                    HotelSynopsisInfo(
                        bean?.hotel_address,
                        bean?.star_level,
                        bean?.hotel_phone,
                        bean?.live_in_time,
                        bean?.live_out_time,
                        bean?.facilities_id,
                        bean?.facilities,
                        bean?.hotel_name,
                        bean?.hotel_introduce
                    )
                )
            )
        }

        // The count sums every group's images, so it can exceed the five shown in the banner.
        if (mHotelDetailResponse?.hotel_images != null && mHotelDetailResponse?.hotel_images?.isNotEmpty() == true) {
            findViewById<TextView>(R.id.image_number).visibility = View.VISIBLE
            var imageSum = 0
            mHotelDetailResponse?.hotel_images?.forEach {
                imageSum += it.images?.size ?: 0
            }
            findViewById<TextView>(R.id.image_number).text = imageSum.toString()
        } else {
            findViewById<TextView>(R.id.image_number).visibility = View.GONE
        }

        // Only an empty list hides the policy section. The preview shows at most 4 policies and
        // passes true when the list was cut; each tap opens the introduce screen on tab 1.
        if (mHotelDetailResponse?.ctrip_policies_list?.size == 0) {
            findViewById<RecyclerView>(R.id.policy_recycle_view).visibility = View.GONE
            findViewById<TextView>(R.id.hotel_policy_1).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.policy_recycle_view).visibility = View.VISIBLE
            findViewById<TextView>(R.id.hotel_policy_1).visibility = View.VISIBLE
            mHotelDetailResponse?.ctrip_policies_list?.let {
                if (it.size > 4) {
                    findViewById<RecyclerView>(R.id.policy_recycle_view).adapter =
                        HotelPolicyAdapter(ArrayList(it.subList(0, 4)),true,gotoHotelIntroduce = {
                            gotoHotelIntroduce(1)
                        })
                } else {
                    findViewById<RecyclerView>(R.id.policy_recycle_view).adapter =
                        HotelPolicyAdapter(it, gotoHotelIntroduce = {
                            gotoHotelIntroduce(1)
                        })
                }
            }
        }

        // The facility preview shows at most 2 entries, also passes 2 to the adapter, and passes
        // true when the list was cut. Taps open tab 2.
        if (mHotelDetailResponse?.ctrip_facilities_list?.size == 0) {
            findViewById<RecyclerView>(R.id.facility_recycle_view).visibility = View.GONE
            findViewById<TextView>(R.id.service_1).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.facility_recycle_view).visibility = View.VISIBLE
            findViewById<TextView>(R.id.service_1).visibility = View.VISIBLE
            mHotelDetailResponse?.ctrip_facilities_list?.let {
                if (it.size > 2) {
                    findViewById<RecyclerView>(R.id.facility_recycle_view).adapter =
                        HotelFacilityOutAdapter(ArrayList(it.subList(0, 2)), 2, true, gotoHotelIntroduce = {
                            gotoHotelIntroduce(2)
                        })
                } else {
                    findViewById<RecyclerView>(R.id.facility_recycle_view).adapter =
                        HotelFacilityOutAdapter(it, 2, gotoHotelIntroduce = {
                            gotoHotelIntroduce(2)
                        })
                }
            }
        }
    }

    /**
     * 跳转酒店详情介绍页并传值
     */
    private fun gotoHotelIntroduce(index: Int) {
        // Opens the introduce screen on the given tab (0 from the equipment row, 1 from policies,
        // 2 from facilities). It passes a summary plus the policy, facility and transport lists
        // from the detail reply.
        startActivity(
            Intent(
                this,
                HotelIntroduceActivity::class.java
            ).putExtra(
                "hotel_message_date", HotelMessageInfo(
                    mHotelDetailResponse?.hotel_name,
                    mHotelDetailResponse?.open_date,
                    mHotelDetailResponse?.decoration_date,
                    mHotelDetailResponse?.room_quantity,
                    mHotelDetailResponse?.hotel_phone
                )
            ).putExtra(
                "hotel_index_tab",
                index
            ).putParcelableArrayListExtra(
                "hotel_policy_date",
                mHotelDetailResponse?.ctrip_policies_list
            ).putParcelableArrayListExtra(
                "hotel_facility_date",
                mHotelDetailResponse?.ctrip_facilities_list
            ).putStringArrayListExtra(
                "hotel_traffic_date",
                mHotelDetailResponse?.ctrip_transportation_list
            )
        )
    }

    //非聚合报价列表，每页显示 pageNumberForAggregate 条，超出时显示“展开更多报价”
    private fun moreRoomListShow() {
        // Rebuilds the flat-plan adapter on each call, with a hotel-info snapshot and a click that
        // loads travel standards for the chosen members. Plans are split into pages of
        // pageNumberForAggregate.
        var list = ArrayList<RatePlanInfo>()
        val adapter = HotelRoomInRoomAdapter(data = list,
            hotelRoomInfo = HotelRoomInfo(
                images = arrayListOf(ImageInfo(view_image_url = mHotelDetailResponse?.hotel_view_image)),
                hotel_id = hotelId,
                hotel_uuid = hotelUUID,
                hotelName = mHotelDetailResponse?.hotel_name ?: "",
                hotelAddress = mHotelDetailResponse?.hotel_address ?: "",
                hotelExamineId = hotelExamineId,
                memberListBean = memberListBean,
                memberBean = memberBean,
                hotelPhone = mHotelDetailResponse?.hotel_phone ?: "",
                hotelLAndL = "${mHotelDetailResponse?.lat ?: ""},${mHotelDetailResponse?.lng}",
                cityId = mHotelRoomPriceResponse?.city_id ?: "",
            ),
            onClickListener = {
                if (!memberListBean?.memberBeans.isNullOrEmpty()) {
                    // Member ids come from member_list; with no members the standards request
                    // sends an empty list.
                    val memberIds = arrayListOf<String>()
                    memberListBean?.memberBeans?.forEach {
                        memberIds.add(it.memberId)
                    }
                    getHotelStandard(memberIds, hotelExamineId)
                } else {
                    getHotelStandard(arrayListOf(), hotelExamineId)
                }
            }
        )
        findViewById<RecyclerView>(R.id.more_room_list_recyclerview).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.more_room_list_recyclerview).adapter = adapter
        // Ceiling division: 7 % 3 = 1, so 7 / 3 + 1 gives 3 pages, while 6 plans give 2.
        val num = mRatePlanInfoForFiltrateList?.size ?: 0
        pageNumberSum =
            if (num % pageNumberForAggregate != 0) num / pageNumberForAggregate + 1 else num / pageNumberForAggregate
        // Three or fewer plans are shown whole, with no show-more bar. More plans start at page 1
        // with the first three.
        if (num <= pageNumberForAggregate) {
            adapter.setNewData(mRatePlanInfoForFiltrateList ?: ArrayList())
            findViewById<ConstraintLayout>(R.id.show_more_room_price).visibility = View.GONE
        } else {
            // pageNumber goes from 0, as reset by filterNoAggr, to 1, counting the first page as
            // shown.
            pageNumber++
            findViewById<ConstraintLayout>(R.id.show_more_room_price).visibility = View.VISIBLE
            adapter.setNewData(
                (mRatePlanInfoForFiltrateList ?: ArrayList()).subList(
                    0, pageNumberForAggregate
                )
            )
        }

        // isOpen true collapses the list and resets paging; false expands it. isOpen is always
        // false when this runs from filterNoAggr, so the list opens.
        if (isOpen) {
            findViewById<RecyclerView>(R.id.more_room_list_recyclerview).visibility = View.GONE
            findViewById<ImageView>(R.id.unfolds).setImageResource(R.mipmap.hotel_room_more)
            findViewById<View>(R.id.line_3).visibility = View.VISIBLE//展开的出现的横线
            findViewById<ConstraintLayout>(R.id.show_more_room_price).visibility = View.GONE
            // Collapsing forgets the paging, so the next expand starts at page 1 again.
            pageNumber = 0
        } else {
            findViewById<TextView>(R.id.show_text).text = "展开更多报价"
            findViewById<View>(R.id.line_3).visibility = View.GONE//展开的出现的横线
            findViewById<RecyclerView>(R.id.more_room_list_recyclerview).visibility =
                View.VISIBLE
            findViewById<ImageView>(R.id.unfolds).setImageResource(R.mipmap.hotel_room_more_up)//小箭头向上
        }
        isOpen = !isOpen

        // A header tap repeats the same paging seed and toggle. The listener is set again on every
        // call so that it captures the adapter built here.
        findViewById<ConstraintLayout>(R.id.more_room_list_layout).setOnClickListener {
            val num = mRatePlanInfoForFiltrateList?.size ?: 0
            pageNumberSum =
                if (num % pageNumberForAggregate != 0) num / pageNumberForAggregate + 1 else num / pageNumberForAggregate
            if (num <= pageNumberForAggregate) {
                adapter.setNewData(mRatePlanInfoForFiltrateList ?: ArrayList())
                findViewById<ConstraintLayout>(R.id.show_more_room_price).visibility = View.GONE
            } else {
                pageNumber++
                findViewById<ConstraintLayout>(R.id.show_more_room_price).visibility = View.VISIBLE
                adapter.setNewData((mRatePlanInfoForFiltrateList
                    ?: ArrayList()).subList(
                    0, pageNumberForAggregate
                ))
            }

            if (isOpen) {

                findViewById<RecyclerView>(R.id.more_room_list_recyclerview).visibility = View.GONE
                findViewById<ImageView>(R.id.unfolds).setImageResource(R.mipmap.hotel_room_more)
                findViewById<View>(R.id.line_3).visibility = View.VISIBLE//展开的出现的横线
                findViewById<ConstraintLayout>(R.id.show_more_room_price).visibility =
                    View.GONE
                pageNumber = 0
            } else {
                findViewById<TextView>(R.id.show_text).text = "展开更多报价"
                findViewById<View>(R.id.line_3).visibility = View.GONE//展开的出现的横线
                findViewById<RecyclerView>(R.id.more_room_list_recyclerview).visibility =
                    View.VISIBLE
                findViewById<ImageView>(R.id.unfolds).setImageResource(R.mipmap.hotel_room_more_up)//小箭头向上
            }
            isOpen = !isOpen
        }

        // While the bar reads 收起更多报价, a tap clears the list and collapses it; otherwise it adds
        // one page. With 7 plans, page 2 shows 6, and page 3 equals pageNumberSum, shows all 7 and
        // switches the label to collapse.
        findViewById<ConstraintLayout>(R.id.show_more_room_price).setOnClickListener {
            if (findViewById<TextView>(R.id.show_text).text == "收起更多报价") {
                pageNumber = 0
                findViewById<ConstraintLayout>(R.id.show_more_room_price).visibility = View.GONE
                findViewById<View>(R.id.line_3).visibility = View.VISIBLE//展开的出现的横线
                isOpen=false
                // Data is cleared but the RecyclerView keeps its visibility. A header tap brings
                // back the first page, since isOpen is now false.
                adapter.setNewData(ArrayList())
                findViewById<ImageView>(R.id.unfolds).setImageResource(R.mipmap.hotel_room_more)
            } else {
                pageNumber++
                if (pageNumber == pageNumberSum) {
                    findViewById<TextView>(R.id.show_text).text = "收起更多报价"
                    // subList(0, size) covers the whole filtered list.
                    adapter.setNewData(mRatePlanInfoForFiltrateList?.let { it.subList(0, it.size) })
                } else {
                    findViewById<TextView>(R.id.show_text).text = "展开更多报价"
                    adapter.setNewData(
                        mRatePlanInfoForFiltrateList?.subList(
                            0,
                            pageNumber * pageNumberForAggregate
                        )
                    )
                }
            }
        }

        // Header visibility follows the filtered count. The price shown is no_aggr_room_low_price
        // from the reply, which filtering does not change.
        if ((mRatePlanInfoForFiltrateList?.size ?: 0) > 0) {
            isNoDataForNoAggregate = false
            findViewById<ConstraintLayout>(R.id.more_room_list_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.more_room_price).text =
                "¥" + (mHotelRoomPriceResponse?.no_aggr_room_low_price ?: "")
        } else {
            // With nothing left after filtering, the flat section is hidden, and the placeholder
            // shows only if the aggregated list is empty too.
            isNoDataForNoAggregate = true
            findViewById<ConstraintLayout>(R.id.more_room_list_layout).visibility = View.GONE
            findViewById<RecyclerView>(R.id.more_room_list_recyclerview).visibility = View.GONE
            showNoRecordView(isNoDataForNormal && isNoDataForNoAggregate)
        }
    }

    /**
     * 获取差标政策
     */
    fun getHotelStandard(
        passenger_member_ids: ArrayList<String> = ArrayList(),
        apply_detail_id: String = ""
    ) {
        // Requests travel standards for the user, the given member ids and the approval id. When
        // ret_code equals SUCCESS_RESPONSE it shows them in HotelNewStandardDialogFragment;
        // failures only close the progress dialog.
        showProDialog()
        HotelRetrofit.retrofit!!.getTravelStandards(
            UserManager.getUserId(),
            passenger_member_ids,
            apply_detail_id
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<Any?>() {
                override fun onSuccess(resBean: BaseResponse<Any?>?) {
                    dismissProDialog()
                    if (SUCCESS_RESPONSE == resBean?.ret_code) {
                        HotelNewStandardDialogFragment.newInstance(resBean?.data as HotelNewStandardResponse?)
                            .show(supportFragmentManager, "standard")
                    } else {
                        ToastUtil.showShort(resBean?.ret_msg)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    dismissProDialog()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Code 100 with result -1 (Activity.RESULT_OK) returns date1 and date2 from the picker.
        // They are saved to the preferences that initView reads, the header texts are redrawn and
        // prices reload, while the hotel detail is kept.
        if (requestCode == 100 && resultCode == -1) {
            //日历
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
            findViewById<TextView>(R.id.days_1).text = "${
                DateUtils.getTimeDistance(
                    SimpleDateFormat("yyyy-MM-dd").parse(inTime),
                    SimpleDateFormat("yyyy-MM-dd").parse(outTime)
                )
            }晚"
            findViewById<TextView>(R.id.stay_time).text =
                "${inTime.split("-")[1]}月${inTime.split("-")[2]}日"
            findViewById<TextView>(R.id.stay_time_1).text =
                "${inTime.split("-")[1]}月${inTime.split("-")[2]}日"
            findViewById<TextView>(R.id.stay_week).text = ExtendClass.getDay(inTime) + "入住"
            findViewById<TextView>(R.id.stay_week_1).text = ExtendClass.getDay(inTime) + "入住"
            findViewById<TextView>(R.id.leave_time).text =
                "${outTime.split("-")[1]}月${outTime.split("-")[2]}日"
            findViewById<TextView>(R.id.leave_time_1).text =
                "${outTime.split("-")[1]}月${outTime.split("-")[2]}日"
            findViewById<TextView>(R.id.leave_week).text = ExtendClass.getDay(outTime) + "离店"
            findViewById<TextView>(R.id.leave_week_1).text = ExtendClass.getDay(outTime) + "离店"
            getHotelRoom(inTime, outTime)
        }
        // Request code 102 closes this screen on RESULT_OK and reloads prices for the current
        // dates on result code 10.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            finish()
        }
        if (requestCode == 102 && resultCode == 10) {
            getHotelRoom(inTime, outTime)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getContentResId(): Int {
        return R.layout.hotel_activity_hotel_detail_layout
    }
}
