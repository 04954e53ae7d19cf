/*
 * Shows one hotel group's brand page: a header with the group's sub-brand images, the stay dates
 * and city, and a paged list of that group's hotels loaded through HotelRetrofit. initView builds
 * a fixed list of group entries and narrows it to the one named by the group_company extra. It
 * then reads city, dates and position from PreferenceUtils, fills the labels and loads page 1.
 * getHotelList is the only loader, used for the first load, pull-to-refresh, load-more and after
 * the city or date picker returns, and pageNumber changes only when a load succeeds. Picker
 * results are written back to preferences and reload from page 1, and scroll position toggles the
 * top_layout_go and ceiling_layout overlays.
 */
package com.dalmeren.businesstravel.activity.hotel

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.DateRangeSelectActivity
import com.dalmeren.businesstravel.activity.hotel.selectcity.HotelSelectCityActivity
import com.dalmeren.businesstravel.base.BaseActivity
import com.dalmeren.businesstravel.bean.MemberListBean
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean
import com.dalmeren.businesstravel.hotel.adapter.HotelGroupListAdapter
import com.dalmeren.businesstravel.hotel.bean.BaseResponse
import com.dalmeren.businesstravel.hotel.bean.HotelGroupBrandInfo
import com.dalmeren.businesstravel.hotel.bean.HotelListInfo
import com.dalmeren.businesstravel.hotel.bean.HotelListResponse
import com.dalmeren.businesstravel.hotel.http.HotelBaseResponseObserver
import com.dalmeren.businesstravel.hotel.http.HotelRetrofit
import com.dalmeren.businesstravel.hotel.utils.ExtendClass
import com.dalmeren.businesstravel.hotel.utils.extractChinese
import com.dalmeren.businesstravel.hotel.utils.extractNumber
import com.dalmeren.businesstravel.http.api.observer.BaseObjectObserver
import com.dalmeren.businesstravel.utils.DateUtils
import com.dalmeren.businesstravel.utils.LogUtil
import com.dalmeren.businesstravel.utils.PixelUtil
import com.dalmeren.businesstravel.utils.PreferenceUtils
import com.dalmeren.businesstravel.utils.QuickClickUtils
import com.dalmeren.businesstravel.utils.ToastUtil
import com.dalmeren.businesstravel.utils.UserConfigUtils
import com.jaeger.library.StatusBarUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.ArrayList

class HotelGroupBrandGoActivity : BaseActivity() {

    /**
     * Created in initList. getHotelList replaces its data for page 1 and appends for later pages,
     * and its data size is compared with total_counts to decide whether load-more stays enabled.
     */
    private var mHotelListAdapter: HotelGroupListAdapter? = null
    /**
     * Raw city string returned by the city picker; set only in onActivityResult, where cityId and
     * both city labels are derived from it.
     */
    private var city: String = ""
    /**
     * Sent as the first argument of the hotel list request. It comes from the stored hotel_city
     * string through extractNumber, both at start and after a city is picked.
     */
    private var cityId: String = ""
    /**
     * Check-in and check-out strings, parsed with the yyyy-MM-dd pattern and split on "-". The
     * labels read parts 1 and 2, so each value needs at least three dash-separated parts.
     */
    private var inTime: String = ""
    private var outTime: String = ""
    /**
     * Read once from the hotel_position preference and passed unchanged into every list request.
     */
    private var position: String = ""
    /**
     * 1 when the current cityId equals the stored hotel_locate_city_id, otherwise 0. It is
     * recomputed whenever a new city is picked and sent with each request.
     */
    private var locationFlag: Int = 0
    /**
     * From the hotel_is_stringent extra. When true, the city and date pickers refuse to open, and
     * the flag is forwarded to the detail screen.
     */
    private var isStringent: Boolean = false
    /**
     * True only when the hotel_travel preference is exactly "1"; it is sent as 1 or 0 in the last
     * request argument.
     */
    private var isPersonal: Boolean = false
    /**
     * Page of the last successful load. Load-more asks for pageNumber + 1, and the value is
     * updated only in the success callback, so a failed load-more is retried with the same page.
     */
    private var pageNumber = 1
    /**
     * Empty unless the hotel_examine_id extra is present; sent with each list request and
     * forwarded to the detail screen.
     */
    private var hotelExamineId = ""
    private var memberListBean: MemberListBean? = null
    private var memberBean: ChooseMemberResultBean? = null
    /**
     * Group entry chosen in initView; it stays null when no group_company extra is given. It
     * drives showImage, the header icon and name, the group_company request parameter and the
     * story screen extra.
     */
    private var mHotelGroupInfo: HotelGroupBrandInfo? = null
    /**
     * Candidate group entries. initView fills it and then keeps only the entry matching the
     * group_company extra.
     */
    private var mMutableListForHotelGroup: MutableList<HotelGroupBrandInfo> = java.util.ArrayList()
    /**
     * Measured height of top_layout in pixels. The scroll listener uses it to decide when
     * ceiling_layout shows.
     */
    private var height = 0

    override fun getContentResId(): Int {
        return R.layout.hotel_activity_group_brand_go
    }

    override fun initToolBar() {
        mCommonToolbar.visibility = View.GONE
        setToolBar()
    }

    override fun initView() {
        // measure(0,0) passes unspecified size specs, so measuredHeight can be read here, before
        // the first layout pass; without it height would stay 0 at this point.
        findViewById<LinearLayout>(R.id.top_layout).measure(0,0)
        height = findViewById<LinearLayout>(R.id.top_layout).measuredHeight
        // Any stored value other than "1", including the default "0", leaves isPersonal false.
        isPersonal = PreferenceUtils.getString("hotel_travel","0") == "1"

        // Each entry carries, in order, a small image, a display name, a large image, the
        // group_company key that filtering and showImage match on, a detail image, a string
        // resource and a large detail image.
        mMutableListForHotelGroup.add(HotelGroupBrandInfo(R.mipmap.hotel_image_huazhu, "华住官方旗舰店", R.mipmap.hotel_image_big_huazhu, "huazhu", R.mipmap.hotel_image_detail_huazhu, this.resources.getString(R.string.huazhu), R.mipmap.hotel_image_detail_big_huazhu))
        mMutableListForHotelGroup.add(HotelGroupBrandInfo(R.mipmap.hotel_image_jinling, "金陵官方旗舰店", R.mipmap.hotel_image_big_jinling, "jinling", R.mipmap.hotel_image_detail_jinling, this.resources.getString(R.string.jinling), R.mipmap.hotel_image_detail_big_jinling))
        mMutableListForHotelGroup.add(HotelGroupBrandInfo(R.mipmap.hotel_image_kaiyuan, "开元酒店官方旗舰店", R.mipmap.hotel_image_big_kaiyuan, "kaiyuan", R.mipmap.hotel_image_detail_kaiyuan, this.resources.getString(R.string.kaiyuan), R.mipmap.hotel_image_detail_big_kaiyuan))
        mMutableListForHotelGroup.add(HotelGroupBrandInfo(R.mipmap.hotel_image_jinjiang, "锦江官方旗舰店", R.mipmap.hotel_image_big_jinjiang, "jinjiang", R.mipmap.hotel_image_detail_jinjiang, this.resources.getString(R.string.jinjiang), R.mipmap.hotel_image_detail_big_jinjiang))
        mMutableListForHotelGroup.add(HotelGroupBrandInfo(R.mipmap.hotel_image_mingyu, "明宇官方旗舰店", R.mipmap.hotel_image_big_mingyu, "mingyu", R.mipmap.hotel_image_detail_mingyu, this.resources.getString(R.string.mingyu), R.mipmap.hotel_image_detail_big_mingyu))

        // Exactly one of these two entries is added, depending on the UserConfigUtils check, so
        // the list holds nine entries either way.
        if (UserConfigUtils.isMeiTuan()) {
            mMutableListForHotelGroup.add(HotelGroupBrandInfo(R.mipmap.hotel_image_qingzhu, "轻住官方旗舰店", R.mipmap.hotel_image_big_qingzhu, "qingzhu", R.mipmap.hotel_image_detail_qingzhu, this.resources.getString(R.string.qingzhu), R.mipmap.hotel_image_detail_big_qingzhu))
        } else {
            mMutableListForHotelGroup.add(HotelGroupBrandInfo(R.mipmap.hotel_image_lvyue, "旅悦官方旗舰店", R.mipmap.hotel_image_big_lvyue, "lvyue", R.mipmap.hotel_image_detail_lvyue, this.resources.getString(R.string.lvyue), R.mipmap.hotel_image_detail_big_lvyue))
        }

        mMutableListForHotelGroup.add(HotelGroupBrandInfo(R.mipmap.hotel_image_shangmei, "尚美官方旗舰店", R.mipmap.hotel_image_big_shangmei, "shangmei", R.mipmap.hotel_image_detail_shangmei, this.resources.getString(R.string.shangmei), R.mipmap.hotel_image_detail_big_shangmei))
        mMutableListForHotelGroup.add(HotelGroupBrandInfo(R.mipmap.hotel_image_yaduo, "亚朵官方旗舰店", R.mipmap.hotel_image_big_yaduo, "yaduo", R.mipmap.hotel_image_detail_yaduo, this.resources.getString(R.string.yaduo), R.mipmap.hotel_image_detail_big_yaduo))
        mMutableListForHotelGroup.add(HotelGroupBrandInfo(R.mipmap.hotel_image_kairui, "凯悦Hyatt官方旗舰店", R.mipmap.hotel_image_big_hyatt, "kaiyue", R.mipmap.hotel_image_detail_kaiyuan, this.resources.getString(R.string.kaiyue), R.mipmap.hotel_image_detail_big_kaiyue))

        // retainAll keeps only the entries whose group_company equals the extra. The next line
        // takes element 0, so the extra has to match at least one entry added above.
        if (intent.hasExtra("group_company")) {
            mMutableListForHotelGroup.retainAll { it.group_company == intent.getStringExtra("group_company") }

            mHotelGroupInfo = mMutableListForHotelGroup[0]
        }
        // Each extra is read only when present, so absent extras leave the field defaults above in
        // place.
        if (intent.hasExtra("hotel_is_stringent")) {
            isStringent = intent.getBooleanExtra("hotel_is_stringent", false)
        }
        if (intent.hasExtra("hotel_examine_id")) {
            hotelExamineId = intent.getStringExtra("hotel_examine_id") ?: ""
        }
        if (intent.hasExtra("member_list")) {
            // The nullable cast with the elvis means an extra that is present but holds null still
            // yields a fresh MemberListBean rather than null.
            memberListBean = intent.getSerializableExtra("member_list") as MemberListBean? ?: MemberListBean()
        }
        if (intent.hasExtra("member")) {
            memberBean = intent.getSerializableExtra("member") as ChooseMemberResultBean? ?: ChooseMemberResultBean()
        }

        // cityId is only the extractNumber part of the stored string; the city labels further down
        // use the extractChinese part of the same string.
        cityId = PreferenceUtils.getString("hotel_city", "").extractNumber()

        // The located-city id is compared with the stored city's id; a match flags the search as
        // being in the user's current city.
        if (cityId == PreferenceUtils.getString("hotel_locate_city_id", "")) {
            locationFlag = 1
        }
        position = PreferenceUtils.getString("hotel_position", "")

        // Must run after mHotelGroupInfo is set, because it switches on that entry's
        // group_company.
        showImage()

        // Two back buttons exist, and the scroll listener shows or hides back. Both finish the
        // screen.
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.back_1).setOnClickListener {
            finish()
        }
        // Opens the story screen with the whole selected group entry as the group_company_data
        // extra; look_more further down does the same.
        findViewById<TextView>(R.id.more).setOnClickListener {
            startActivity(Intent(this, HotelGroupBrandStoryActivity::class.java).putExtra("group_company_data", mHotelGroupInfo))
        }

        // Both dates come from preferences, and onActivityResult writes the same keys, so later
        // visits start from the last picked range.
        inTime = PreferenceUtils.getString("hotel_start_date", "")
        outTime = PreferenceUtils.getString("hotel_return_date", "")

        // The night count comes from DateUtils.getTimeDistance on the two parsed dates, with 晚
        // appended. Empty or malformed preference strings make the parse step fail here.
        findViewById<TextView>(R.id.days).text = "${DateUtils.getTimeDistance(SimpleDateFormat("yyyy-MM-dd").parse(inTime), SimpleDateFormat("yyyy-MM-dd").parse(outTime))}晚"
        // Shows month-day only: splitting a yyyy-MM-dd value on "-" gives year, month, day, and
        // parts 1 and 2 are joined with "-".
        findViewById<TextView>(R.id.in_date).text = "${inTime.split("-")[1]}-${inTime.split("-")[2]}"
        findViewById<TextView>(R.id.out_date).text = "${outTime.split("-")[1]}-${outTime.split("-")[2]}"
        findViewById<TextView>(R.id.stay_week).text = ExtendClass.getDay(inTime)
        findViewById<TextView>(R.id.leave_week).text = ExtendClass.getDay(outTime)

        // The same labels are written again into the _1 views, and every later update also writes
        // both sets so they stay in step.
        findViewById<TextView>(R.id.days_1).text = "${DateUtils.getTimeDistance(SimpleDateFormat("yyyy-MM-dd").parse(inTime), SimpleDateFormat("yyyy-MM-dd").parse(outTime))}晚"
        findViewById<TextView>(R.id.in_date_1).text = "${inTime.split("-")[1]}-${inTime.split("-")[2]}"
        findViewById<TextView>(R.id.out_date_1).text = "${outTime.split("-")[1]}-${outTime.split("-")[2]}"
        findViewById<TextView>(R.id.stay_week_1).text = ExtendClass.getDay(inTime)
        findViewById<TextView>(R.id.leave_week_1).text = ExtendClass.getDay(outTime)


        // The plain and _1 copies of the city, check-in, nights and check-out controls all route
        // to the same two picker methods.
        findViewById<RelativeLayout>(R.id.select_city).setOnClickListener {
            hotelChooseCity()
        }
        findViewById<LinearLayout>(R.id.stay_layout).setOnClickListener {
            hotelChooseDate()
        }
        findViewById<TextView>(R.id.days).setOnClickListener {
            hotelChooseDate()
        }
        findViewById<LinearLayout>(R.id.leave_layout).setOnClickListener {
            hotelChooseDate()
        }

        findViewById<RelativeLayout>(R.id.select_city_1).setOnClickListener {
            hotelChooseCity()
        }
        findViewById<LinearLayout>(R.id.stay_layout_1).setOnClickListener {
            hotelChooseDate()
        }
        findViewById<TextView>(R.id.days_1).setOnClickListener {
            hotelChooseDate()
        }
        findViewById<LinearLayout>(R.id.leave_layout_1).setOnClickListener {
            hotelChooseDate()
        }

        // The default string depends on the same UserConfigUtils check used for the brand list;
        // only its extractChinese part reaches the label.
        if (UserConfigUtils.isMeiTuan()) {
            findViewById<TextView>(R.id.hotel_city).text = PreferenceUtils.getString("hotel_city", "北京市0101").extractChinese()
            findViewById<TextView>(R.id.hotel_city_1).text = PreferenceUtils.getString("hotel_city", "北京市0101").extractChinese()
        } else {
            findViewById<TextView>(R.id.hotel_city).text = PreferenceUtils.getString("hotel_city", "北京市1").extractChinese()
            findViewById<TextView>(R.id.hotel_city_1).text = PreferenceUtils.getString("hotel_city", "北京市1").extractChinese()
        }

        // When no group entry was chosen, the icon falls back to resource id 0 and the name to an
        // empty string.
        findViewById<ImageView>(R.id.hotel_icon).setImageResource(mHotelGroupInfo?.imageId
                ?: 0)
        findViewById<TextView>(R.id.hotel_name).text = mHotelGroupInfo?.hotelName ?: ""

        // initList has to come first, because the load callback calls the adapter through a
        // null-safe call and would skip the data if the adapter were still null.
        initList()

        getHotelList(pageNumber)


        findViewById<TextView>(R.id.look_more).setOnClickListener {
            startActivity(Intent(this, HotelGroupBrandStoryActivity::class.java).putExtra("group_company_data", mHotelGroupInfo))
        }
        // Two checks run on every scroll, and the second one decides ceiling_layout in the end. At
        // scrollY 0 the first branch hides it, but the threshold check can show it again if height
        // is below 45dp.
        findViewById<NestedScrollView>(R.id.scroll_view).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > 0) {
                // Any scroll past the top shows the top_layout_go bar with the group name as its
                // title, hides back, and switches the status bar to light mode.
                findViewById<ConstraintLayout>(R.id.top_layout_go).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.back).visibility = View.GONE
                findViewById<TextView>(R.id.title_text).text = mHotelGroupInfo?.hotelName
                        ?: ""
                StatusBarUtil.setLightMode(mContext as Activity)
            } else {
                // Back at the top, both overlays are hidden and the back button returns.
                findViewById<ConstraintLayout>(R.id.ceiling_layout).visibility = View.INVISIBLE
                findViewById<ConstraintLayout>(R.id.top_layout_go).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.back).visibility = View.VISIBLE
            }
            // Threshold is height minus 45dp in pixels. For example, height 600 and 45dp equal to
            // 135px at density 3 gives 465, so ceiling_layout appears from scrollY 465 on.
            if (scrollY >= (height - PixelUtil.dip2px(this,45f))) {
                findViewById<ConstraintLayout>(R.id.ceiling_layout).visibility= View.VISIBLE
            } else {
                findViewById<ConstraintLayout>(R.id.ceiling_layout).visibility = View.INVISIBLE
            }
        })

        // Load-more requests the page after the last successful one and leaves pageNumber
        // unchanged until that page succeeds.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnLoadMoreListener {
            getHotelList(pageNumber + 1)
        }
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshListener {
            // Pull-to-refresh resets to page 1 first, so the success path replaces the list
            // instead of appending to it.
            pageNumber = 1
            getHotelList(pageNumber)
        }

    }

    private fun initList() {
        findViewById<RecyclerView>(R.id.hotel_lists).layoutManager = LinearLayoutManager(this)

        // The adapter starts empty and reports item taps through onListItemClick, which receives
        // the hotel info and a business string.
        mHotelListAdapter = HotelGroupListAdapter(ArrayList(), ::onListItemClick)
        findViewById<RecyclerView>(R.id.hotel_lists).adapter = mHotelListAdapter
    }

    private fun getHotelList(page: Int) {
        // The progress dialog opened here is dismissed in both the success and failure callbacks.
        showProDialog()
        // Requests 20 hotels per page for the current city, dates, examine id, position,
        // group_company, location flag and personal flag; the other arguments are fixed empty
        // strings, "0" or null. The call runs on the io scheduler and delivers results on the main
        // thread.
        HotelRetrofit.getRetrofit()!!.getHotelList(cityId, page, 20, inTime, outTime, hotelExamineId,
                "", "", "", "", "0",
                "", "", "", null, null,
                position, mHotelGroupInfo?.group_company, locationFlag, null, null, null,if (isPersonal) 1 else 0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : HotelBaseResponseObserver<HotelListResponse?>() {
                    // Called with the wrapped response; the code then checks ret_code before using
                    // data.
                    override fun onSuccess(resBean: BaseResponse<HotelListResponse?>?) {
                        dismissProDialog()
                        // Only ret_code "10000" counts as success. Any other code shows
                        // ret_msg and stops the indicator.
                        if ("10000" == resBean?.ret_code) {
                            // pageNumber is set only here, so it always names the last page that
                            // came back with ret_code 10000.
                            pageNumber = page
                            resBean.data?.let {
                                it.hotel_list?.let {
                                    // Page 1 replaces the adapter data, and any later page is
                                    // appended. A null data or hotel_list leaves the adapter
                                    // unchanged.
                                    if (page == 1) {
                                        mHotelListAdapter?.replaceData(it)
                                    } else {
                                        mHotelListAdapter?.addData(it)
                                    }
                                }
                            }
                            // Page 1 ends the refresh indicator and any other page ends the
                            // load-more indicator. The first load from initView also takes the
                            // refresh branch.
                            if (page == 1) {
                                findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
                            } else {
                                findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore()
                            }
                            // Load-more turns off once the loaded count equals total_counts. With
                            // total_counts 45, pages of 20, 20 and 5 reach 45 after page 3 and
                            // turn it off. A null total_counts never equals the size, so it stays
                            // enabled.
                            if (mHotelListAdapter?.data?.size == resBean.data?.total_counts) {
                                findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setEnableLoadMore(false)
                            } else {
                                findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setEnableLoadMore(true)
                            }


                            // A new empty view saying no hotels is inflated and set after every
                            // successful load; the adapter decides when to show it.
                            val emptyView = View.inflate(this@HotelGroupBrandGoActivity, R.layout.hotel_no_record_layout, null)
                            emptyView?.findViewById<TextView>(R.id.no_recode_text)?.text = "暂无酒店"

                            mHotelListAdapter?.setEmptyView(emptyView)

                        } else {
                            // Only the message is shown; pageNumber and the adapter data keep
                            // their earlier values.
                            ToastUtil.showShort(resBean?.ret_msg)
                            if (page == 1) {
                                findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
                            } else {
                                findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore()
                            }
                        }
                    }

                    // A transport or parsing failure shows no message. It only clears the dialog
                    // and stops whichever indicator matches the page.
                    override fun onFailure(e: Throwable?) {
                        dismissProDialog()

                        if (page == 1) {
                            findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
                        } else {
                            findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore()
                        }
                    }
                })
    }

    /**
     * Forwards the tapped hotel's id, the adapter's business value, the approval flag, the examine
     * id and both member beans to the detail screen. The member beans may still be null here.
     */
    private fun onListItemClick(info: HotelListInfo, business: String) {
        startActivity(Intent(this, HotelDetailActivity::class.java)
                .putExtra("hotel_id", info.hotel_id)
                .putExtra("business", business)
                .putExtra("hotel_is_stringent", isStringent)
                .putExtra("hotel_examine_id", hotelExamineId)
                .putExtra("member", memberBean)
                .putExtra("member_list", memberListBean))
    }

    /**
     * Fills the sub-brand strip for the selected group. Most keys show four images and names in
     * show_more_hotel and hide look_more. A key with no branch, or a null group, leaves the
     * layout's default visibility.
     */
    private fun showImage() {
        when (mHotelGroupInfo?.group_company) {
            "huazhu" -> {
                findViewById<LinearLayout>(R.id.show_more_hotel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.look_more).visibility = View.GONE

                findViewById<ImageView>(R.id.image_1).setImageResource(R.mipmap.hotel_image_haiyou)
                findViewById<TextView>(R.id.hotel_name_1).text = "海友酒店"
                findViewById<ImageView>(R.id.image_2).setImageResource(R.mipmap.hotel_image_hanting)
                findViewById<TextView>(R.id.hotel_name_2).text = "汉庭优佳酒店"
                findViewById<ImageView>(R.id.image_3).setImageResource(R.mipmap.hotel_image_yibisi)
                findViewById<TextView>(R.id.hotel_name_3).text = "宜必思酒店"
                findViewById<ImageView>(R.id.image_4).setImageResource(R.mipmap.hotel_image_quanji)
                findViewById<TextView>(R.id.hotel_name_4).text = "全季酒店"
            }
            "jinling" -> {
                // This key does the reverse: it hides the sub-brand strip and shows look_more,
                // which opens the story screen.
                findViewById<LinearLayout>(R.id.show_more_hotel).visibility = View.GONE
                findViewById<TextView>(R.id.look_more).visibility = View.VISIBLE
            }
            "kaiyue" -> {
                findViewById<LinearLayout>(R.id.show_more_hotel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.look_more).visibility = View.GONE

                findViewById<ImageView>(R.id.image_1).setImageResource(R.mipmap.hotel_image_kairui_reg)
                findViewById<TextView>(R.id.hotel_name_1).text = "REGENCY"
                findViewById<ImageView>(R.id.image_2).setImageResource(R.mipmap.hotel_image_kairui_hrc)
                findViewById<TextView>(R.id.hotel_name_2).text = "HRC"
                findViewById<ImageView>(R.id.image_3).setImageResource(R.mipmap.hotel_image_kairui_exhale)
                findViewById<TextView>(R.id.hotel_name_3).text = "exhale"
                findViewById<ImageView>(R.id.image_4).setImageResource(R.mipmap.hotel_image_kairui_place)
                findViewById<TextView>(R.id.hotel_name_4).text = "PLACE"
            }

            "kaiyuan" -> {
                findViewById<LinearLayout>(R.id.show_more_hotel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.look_more).visibility = View.GONE

                findViewById<ImageView>(R.id.image_1).setImageResource(R.mipmap.hotel_image_kaiyuanyiju)
                findViewById<TextView>(R.id.hotel_name_1).text = "开元颐居"
                findViewById<ImageView>(R.id.image_2).setImageResource(R.mipmap.hotel_image_kaiyuanmeitu)
                findViewById<TextView>(R.id.hotel_name_2).text = "开元美途"
                findViewById<ImageView>(R.id.image_3).setImageResource(R.mipmap.hotel_image_kaiyuandujiacun)
                findViewById<TextView>(R.id.hotel_name_3).text = "开元度假村"
                findViewById<ImageView>(R.id.image_4).setImageResource(R.mipmap.hotel_image_kaiyuanmingdu)
                findViewById<TextView>(R.id.hotel_name_4).text = "开元名都"
            }
            "jinjiang" -> {
                findViewById<LinearLayout>(R.id.show_more_hotel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.look_more).visibility = View.GONE

                findViewById<ImageView>(R.id.image_1).setImageResource(R.mipmap.hotel_image_weiyena)
                findViewById<TextView>(R.id.hotel_name_1).text = "维也纳酒店"
                findViewById<ImageView>(R.id.image_2).setImageResource(R.mipmap.hotel_image_junyaojinjiang)
                findViewById<TextView>(R.id.hotel_name_2).text = "均瑶锦江酒店"
                findViewById<ImageView>(R.id.image_3).setImageResource(R.mipmap.hotel_image_weiyenaguoji)
                findViewById<TextView>(R.id.hotel_name_3).text = "维也纳国际酒店"
                findViewById<ImageView>(R.id.image_4).setImageResource(R.mipmap.hotel_image_jinjiangjiudian)
                findViewById<TextView>(R.id.hotel_name_4).text = "锦江酒店"
            }
            "shoulv" -> {
                findViewById<LinearLayout>(R.id.show_more_hotel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.look_more).visibility = View.GONE

                findViewById<ImageView>(R.id.image_1).setImageResource(R.mipmap.hotel_image_rujia)
                findViewById<TextView>(R.id.hotel_name_1).text = "如家精选"
                findViewById<ImageView>(R.id.image_2).setImageResource(R.mipmap.hotel_image_rujiajiudian)
                findViewById<TextView>(R.id.hotel_name_2).text = "如家酒店"
                findViewById<ImageView>(R.id.image_3).setImageResource(R.mipmap.hotel_image_motai)
                findViewById<TextView>(R.id.hotel_name_3).text = "莫泰酒店"
                findViewById<ImageView>(R.id.image_4).setImageResource(R.mipmap.hotel_image_yifei)
                findViewById<TextView>(R.id.hotel_name_4).text = "逸扉酒店"
            }
            "shangmei" -> {
                findViewById<LinearLayout>(R.id.show_more_hotel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.look_more).visibility = View.GONE

                findViewById<ImageView>(R.id.image_1).setImageResource(R.mipmap.hotel_image_junyi)
                findViewById<TextView>(R.id.hotel_name_1).text = "俊怡酒店"
                findViewById<ImageView>(R.id.image_2).setImageResource(R.mipmap.hotel_image_aa)
                findViewById<TextView>(R.id.hotel_name_2).text = "AA连锁"
                findViewById<ImageView>(R.id.image_3).setImageResource(R.mipmap.hotel_image_shangkeyou)
                findViewById<TextView>(R.id.hotel_name_3).text = "尚客优酒店"
                findViewById<ImageView>(R.id.image_4).setImageResource(R.mipmap.hotel_image_lanoujiudian)
                findViewById<TextView>(R.id.hotel_name_4).text = "兰欧酒店"
            }
            "yimi" -> {
                findViewById<LinearLayout>(R.id.show_more_hotel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.look_more).visibility = View.GONE

                findViewById<ImageView>(R.id.image_1).setImageResource(R.mipmap.hotel_image_yimi)
                findViewById<TextView>(R.id.hotel_name_1).text = "逸米酒店"
                findViewById<ImageView>(R.id.image_2).setImageResource(R.mipmap.hotel_image_yimijingxuan)
                findViewById<TextView>(R.id.hotel_name_2).text = "逸米精选"
                findViewById<ImageView>(R.id.image_3).setImageResource(R.mipmap.hotel_image_yimigongyu)
                findViewById<TextView>(R.id.hotel_name_3).text = "逸米公寓"
                findViewById<ImageView>(R.id.image_4).setImageResource(R.mipmap.hotel_image_yimiguoji)
                findViewById<TextView>(R.id.hotel_name_4).text = "One国际公寓"
            }
            "lvyue" -> {
                findViewById<LinearLayout>(R.id.show_more_hotel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.look_more).visibility = View.GONE

                findViewById<ImageView>(R.id.image_1).setImageResource(R.mipmap.hotel_image_huazhu1)
                findViewById<TextView>(R.id.hotel_name_1).text = "花筑"
                findViewById<ImageView>(R.id.image_2).setImageResource(R.mipmap.hotel_image_weilai)
                findViewById<TextView>(R.id.hotel_name_2).text = "蔚徕"
                findViewById<ImageView>(R.id.image_3).setImageResource(R.mipmap.hotel_image_suoxing)
                findViewById<TextView>(R.id.hotel_name_3).text = "索性"
                findViewById<ImageView>(R.id.image_4).setImageResource(R.mipmap.hotel_image_bona)
                findViewById<TextView>(R.id.hotel_name_4).text = "柏纳"
            }
            "yaduo" -> {
                findViewById<LinearLayout>(R.id.show_more_hotel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.look_more).visibility = View.GONE

                findViewById<ImageView>(R.id.image_1).setImageResource(R.mipmap.hotel_image_yaduojiudian)
                findViewById<TextView>(R.id.hotel_name_1).text = "亚朵酒店"
                findViewById<ImageView>(R.id.image_2).setImageResource(R.mipmap.hotel_image_yaduox)
                findViewById<TextView>(R.id.hotel_name_2).text = "亚朵X酒店"
                findViewById<ImageView>(R.id.image_3).setImageResource(R.mipmap.hotel_image_sahe)
                findViewById<TextView>(R.id.hotel_name_3).text = "萨和酒店"
                findViewById<ImageView>(R.id.image_4).setImageResource(R.mipmap.hotel_image_yaduoshenghuo)
                findViewById<TextView>(R.id.hotel_name_4).text = "亚朵生活"
            }
            "yagao" -> {
                findViewById<LinearLayout>(R.id.show_more_hotel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.look_more).visibility = View.GONE

                findViewById<ImageView>(R.id.image_1).setImageResource(R.mipmap.hotel_image_hantingjiudian)
                findViewById<TextView>(R.id.hotel_name_1).text = "汉庭酒店"
                findViewById<ImageView>(R.id.image_2).setImageResource(R.mipmap.hotel_image_haiyoujiudian)
                findViewById<TextView>(R.id.hotel_name_2).text = "海友酒店"
                findViewById<ImageView>(R.id.image_3).setImageResource(R.mipmap.hotel_image_quanjijiudian)
                findViewById<TextView>(R.id.hotel_name_3).text = "全季酒店"
                findViewById<ImageView>(R.id.image_4).setImageResource(R.mipmap.hotel_image_novotel)
                findViewById<TextView>(R.id.hotel_name_4).text = "NOVOTEL"
            }
            "qingzhu" -> {
                findViewById<LinearLayout>(R.id.show_more_hotel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.look_more).visibility = View.GONE

                findViewById<ImageView>(R.id.image_1).setImageResource(R.mipmap.hotel_image_qingzhujiudian)
                findViewById<TextView>(R.id.hotel_name_1).text = "轻住酒店"
                findViewById<ImageView>(R.id.image_2).setImageResource(R.mipmap.hotel_image_lianmeng)
                findViewById<TextView>(R.id.hotel_name_2).text = "轻住联盟"
                findViewById<ImageView>(R.id.image_3).setImageResource(R.mipmap.hotel_image_yuexiang)
                findViewById<TextView>(R.id.hotel_name_3).text = "轻住悦享"
                // This branch has only three sub-brands, so the fourth image and name are hidden
                // rather than filled.
                findViewById<ImageView>(R.id.image_4).visibility = View.GONE
                findViewById<TextView>(R.id.hotel_name_4).visibility = View.GONE
            }
            "mingyu" -> {
                findViewById<LinearLayout>(R.id.show_more_hotel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.look_more).visibility = View.GONE

                findViewById<ImageView>(R.id.image_1).setImageResource(R.mipmap.hotel_image_yuhao)
                findViewById<TextView>(R.id.hotel_name_1).text = "宇豪酒店"
                findViewById<ImageView>(R.id.image_2).setImageResource(R.mipmap.hotel_image_mingyuyashe)
                findViewById<TextView>(R.id.hotel_name_2).text = "明宇雅舍"
                findViewById<ImageView>(R.id.image_3).setImageResource(R.mipmap.hotel_image_mingyuliya)
                findViewById<TextView>(R.id.hotel_name_3).text = "明宇丽雅"
                findViewById<ImageView>(R.id.image_4).setImageResource(R.mipmap.hotel_image_shangyajijin)
                findViewById<TextView>(R.id.hotel_name_4).text = "尚雅集锦酒店"
            }
        }
    }

    /**
     * Opening a picker is skipped on a fast repeat click and refused with a toast when the trip
     * comes from an approval, where the city is fixed.
     */
    private fun hotelChooseCity() {
        if (QuickClickUtils.isFastClick()) {
            return
        }
        if (isStringent) {
            ToastUtil.showShort("无法修改审批单内入住城市")
            return
        }
        // Both location permissions are requested first. The city picker opens whether they are
        // granted or denied, and only the result is logged.
        RxPermissions(mContext as Activity)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(object : BaseObjectObserver<Boolean?>() {
                    override fun onSuccess(obj: Boolean?) {
                        val intent = Intent(mContext, HotelSelectCityActivity::class.java)
                        if (obj == true) {
                            //获取到定位权限
                            LogUtil.e("locate", "用户允许定位权限")
                        } else {
                            LogUtil.e("locate", "用户拒绝定位权限")
                        }
                        // The picker result comes back in onActivityResult under
                        // HOTEL_CHECK_CITY_REQ.
                        startActivityForResult(intent, HOTEL_CHECK_CITY_REQ)
                    }

                    // If the permission request itself fails, only a log is written and no picker
                    // opens.
                    override fun onFailure(e: Throwable) {
                        LogUtil.e("locate", "用户获取定位权限出错：" + e.message)
                    }
                })
    }

    /**
     * Same fast-click and approval guards as hotelChooseCity, with a message about the check-in
     * and check-out dates.
     */
    private fun hotelChooseDate() {
        if (QuickClickUtils.isFastClick()) {
            return
        }
        if (isStringent) {
            ToastUtil.showShort("无法修改审批单内入住和离店时间")
            return
        }
        // Passes the current range as start and end, and a minimum date from
        // DateUtils.getCalendarStartData; the picker returns its range as date1 and date2.
        val intent = Intent(mContext, DateRangeSelectActivity::class.java)
        intent.putExtra("start", inTime)
        intent.putExtra("end", outTime)
        intent.putExtra("min", DateUtils.getCalendarStartData())
        startActivityForResult(intent, HOTEL_CHECK_DATE_REQ)
    }

    /**
     * Only RESULT_OK results for the two request codes change state; a cancelled picker leaves
     * city, dates and the list as they were.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == HOTEL_CHECK_CITY_REQ && resultCode == Activity.RESULT_OK) {
            // The picked string holds both the city name and its id. cityId takes the
            // extractNumber part and both labels take the extractChinese part.
            city = data?.getStringExtra("city")!!
            cityId = city.extractNumber()
            findViewById<TextView>(R.id.hotel_city).text = city.extractChinese()
            findViewById<TextView>(R.id.hotel_city_1).text = city.extractChinese()
            pageNumber = 1
            // locationFlag is recomputed against the located-city id so the new request flags
            // whether the picked city is the user's current one.
            locationFlag = if (cityId == PreferenceUtils.getString("hotel_locate_city_id", "")) 1 else 0
            // Saving hotel_city means later screens and the next initView start from this city.
            PreferenceUtils.put("hotel_city", city)
            getHotelList(pageNumber)
        }

        // Missing date extras become empty strings, which the parse and split steps below need in
        // yyyy-MM-dd form.
        if (requestCode == HOTEL_CHECK_DATE_REQ && resultCode == Activity.RESULT_OK) {
            inTime = data?.getStringExtra("date1") ?: ""
            outTime = data?.getStringExtra("date2") ?: ""
            // Dates are persisted before the labels are rebuilt, under the same keys initView
            // reads.
            PreferenceUtils.put("hotel_start_date", inTime)
            PreferenceUtils.put("hotel_return_date", outTime)
            findViewById<TextView>(R.id.days).text = "${DateUtils.getTimeDistance(SimpleDateFormat("yyyy-MM-dd").parse(inTime), SimpleDateFormat("yyyy-MM-dd").parse(outTime))}晚"
            findViewById<TextView>(R.id.in_date).text = "${inTime.split("-")[1]}-${inTime.split("-")[2]}"
            // Here the weekday labels get a check-in or check-out suffix appended to
            // ExtendClass.getDay.
            findViewById<TextView>(R.id.stay_week).text = "${ExtendClass.getDay(inTime)}" + "入住"
            findViewById<TextView>(R.id.out_date).text = "${outTime.split("-")[1]}-${outTime.split("-")[2]}"
            findViewById<TextView>(R.id.leave_week).text = "${ExtendClass.getDay(outTime)}" + "离店"
            findViewById<TextView>(R.id.days_1).text = "${DateUtils.getTimeDistance(SimpleDateFormat("yyyy-MM-dd").parse(inTime), SimpleDateFormat("yyyy-MM-dd").parse(outTime))}晚"
            findViewById<TextView>(R.id.in_date_1).text = "${inTime.split("-")[1]}-${inTime.split("-")[2]}"
            findViewById<TextView>(R.id.stay_week_1).text = "${ExtendClass.getDay(inTime)}" + "入住"
            findViewById<TextView>(R.id.out_date_1).text = "${outTime.split("-")[1]}-${outTime.split("-")[2]}"
            findViewById<TextView>(R.id.leave_week_1).text = "${ExtendClass.getDay(outTime)}" + "离店"
            // A new date range resets to page 1 so the reload replaces the list instead of
            // appending to it.
            pageNumber = 1
            getHotelList(pageNumber)
        }
    }

    /**
     * Request codes passed to startActivityForResult. onActivityResult tells the city and date
     * results apart only by these values, so they must stay distinct.
     */
    companion object {
        const val HOTEL_CHECK_CITY_REQ = 100
        const val HOTEL_CHECK_DATE_REQ = 101
    }

}
