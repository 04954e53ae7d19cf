/*
 * Lets the user pick a hotel city and returns it to the caller as an activity result. `initView`
 * starts a one-shot AMap location, loads a city JSON from assets (the MeiTuan or XieCheng file,
 * chosen by `UserConfigUtils.isMeiTuan()`), and hands it to `assemblyData`. `assemblyData` builds
 * the main sectioned list: the history section, with the located city at index 0, then hot cities,
 * then letter groups. Typing in the search box swaps to a second list filtered from `mCityList`.
 * The location listener and `assemblyData` both write slot 0 of `historyHotelList`, so the located
 * city shows whichever finishes first.
 */
package com.dalmeren.businesstravel.activity.hotel.selectcity

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseActivity
import com.dalmeren.businesstravel.cityselect.util.GsonUtil
import com.dalmeren.businesstravel.cityselect.util.ReadAssetsFileUtil
import com.dalmeren.businesstravel.cityselect.widget.SideLetterBar
import com.dalmeren.businesstravel.hotel.adapter.HotelCityAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelSelectCityAdapter
import com.dalmeren.businesstravel.hotel.bean.CommonHotelCityInfo
import com.dalmeren.businesstravel.hotel.bean.HotelCityInfo
import com.dalmeren.businesstravel.hotel.bean.HotelCityResponse
import com.dalmeren.businesstravel.hotel.bean.HotelMeiTuanResponse
import com.dalmeren.businesstravel.hotel.utils.extractChinese
import com.dalmeren.businesstravel.hotel.utils.extractNumber
import com.dalmeren.businesstravel.utils.PreferenceUtils
import com.dalmeren.businesstravel.utils.SearchHistoryUtils
import com.dalmeren.businesstravel.utils.UserConfigUtils
import com.dalmeren.businesstravel.widget.SectionDecoration
import com.jaeger.library.StatusBarUtil

class HotelSelectCityActivity : BaseActivity() {

    /**
     * 定位客户端
     */
    private var mLocationClient: AMapLocationClient? = null

    /**
     * 声明mLocationOption对象
     */
    private var mLocationOption: AMapLocationClientOption? = null

    /**
     * Draws sticky section headers over `recycle_view`; it is created and attached only at the end
     * of `assemblyData`, so it stays uninitialised if loading fails.
     */
    private lateinit var mSectionDecoration: SectionDecoration

    /**
     * Letters for the side bar, set in `initView`. In MeiTuan mode they are also the grouping keys
     * matched against each city's `city_first_p`.
     */
    var b = arrayOf("历史", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z")

    /**
     * Cities shown in the history section; index 0 is reserved for the location slot, and saved
     * history entries follow it.
     */
    private var historyHotelList: ArrayList<HotelCityInfo>? = arrayListOf()

    /**
     * Flat list of sections feeding the main adapter, the header decoration and the letter jump:
     * history first, then hot cities, then the letter groups.
     */
    private var mAllList: ArrayList<CommonHotelCityInfo>? = ArrayList()

    private var mHotelSelectCityAdapter: HotelSelectCityAdapter? = null

    /**
     * Raw city name from the last successful location fix; it stays empty until one arrives.
     */
    private var mLocationCity: String = ""

    /**
     * Letter groups only, without history or hot; the search filter and the location matching walk
     * this list.
     */
    private var mCityList: ArrayList<CommonHotelCityInfo>? = ArrayList()

    override fun getContentResId(): Int = R.layout.activity_hotel_select_city_layout

    /**
     * Hides the shared toolbar and makes the status bar transparent with dark icons.
     */
    override fun initToolBar() {
        mCommonToolbar.visibility = View.GONE

        StatusBarUtil.setTransparent(mContext as Activity)

        StatusBarUtil.setLightMode(mContext as Activity)
    }

    override fun initView() {
        findViewById<SideLetterBar>(R.id.side_letter_bar).setLetterBar(b)

        // Hidden until city data loads; the loaders and the search watcher make it visible again.
        findViewById<SideLetterBar>(R.id.side_letter_bar).visibility = View.GONE

        findViewById<SideLetterBar>(R.id.side_letter_bar).setOverlay(findViewById(R.id.tv_letter_overlay))

        findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.search_recycle_view).layoutManager = LinearLayoutManager(this)
        initLocation()
        // This placeholder must sit at index 0 before `assemblyData` appends history, because both
        // location paths replace index 0 with `removeAt(0)` plus `add(0, …)`.
        historyHotelList?.add(0, HotelCityInfo("", "定位中..."))
        findViewById<EditText>(R.id.search_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            // An empty query restores the grouped list and side bar. Any other text hides them and
            // shows only the matches.
            override fun afterTextChanged(editable: Editable) {
                if (editable.toString().isEmpty()) {
                    findViewById<RecyclerView>(R.id.recycle_view).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.search_recycle_view).visibility = View.GONE
                    findViewById<SideLetterBar>(R.id.side_letter_bar).visibility = View.VISIBLE
                } else {
                    findViewById<RecyclerView>(R.id.recycle_view).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.search_recycle_view).visibility = View.VISIBLE
                    findViewById<SideLetterBar>(R.id.side_letter_bar).visibility = View.GONE
                    val list = ArrayList<HotelCityInfo>()
                    // A city matches when its name or pinyin contains the query (case-sensitive),
                    // or its first letter equals the whole query. For example, the query "B"
                    // matches every city whose `city_first_p` is "B".
                    mCityList?.forEach {
                        it.lists?.forEach { cityInfo ->
                            if (cityInfo.city_name?.contains(editable.toString()) == true || cityInfo.city_pinyin?.contains(editable.toString()) == true || cityInfo.city_first_p == editable.toString()) {
                                list.add(cityInfo)
                            }
                        }
                    }
                    // A new adapter is built on every text change; the click handler mirrors the
                    // one in `assemblyData`.
                    findViewById<RecyclerView>(R.id.search_recycle_view).adapter = HotelCityAdapter(list) {
                        // The result is name and id joined with no separator, e.g. name "Foo" with
                        // id "12" gives "Foo12". History stores the same string.
                        intent.putExtra("city", "${it?.city_name ?: ""}${it?.city_id ?: ""}")
                        setResult(Activity.RESULT_OK, intent)
                        PreferenceUtils.put("hotel_is_select_city", true)
                        // The pick is not added to history when a "locate_city" value is stored
                        // and its name+id string contains it.
                        if (PreferenceUtils.getString("locate_city", "").isNullOrEmpty() || !((it?.city_name ?: "") + (it?.city_id ?: "")).contains(PreferenceUtils.getString("locate_city", ""))) {
                            SearchHistoryUtils.saveSearchHistory(if (UserConfigUtils.isMeiTuan()) "select_city_history_meituan" else "select_city_history_xiecheng", (it?.city_name
                                    ?: "") + (it?.city_id ?: ""))
                        }
                        finish()
                    }
                }
            }
        })

        // Any exception while reading, parsing or building the lists is swallowed, so the screen
        // keeps whatever was set up before the failure.
        try {
            if (UserConfigUtils.isMeiTuan()) {
                val data = ReadAssetsFileUtil.getJson(this, "hotel_city_for_meituan.json")
                assemblyData(
                        mHotelMeiTuan = GsonUtil.getBean(
                                data,
                                HotelMeiTuanResponse::class.java
                        )
                )
            } else {
                getHotelCityData(
                        GsonUtil.getBean(
                                ReadAssetsFileUtil.getJson(this, "hotel_city_for_xiecheng.json"),
                                HotelCityResponse::class.java
                        )
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 初始化定位
     */
    private fun initLocation() {
        //初始化client
        mLocationClient = AMapLocationClient(this)
        mLocationOption = AMapLocationClientOption()
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // 设置定位监听
        mLocationClient?.setLocationListener(mAMapLocationListener)
        //设置为单次定位
        mLocationOption?.isOnceLocation = true
        //设置是否返回地址信息
        mLocationOption?.setNeedAddress(true)
        // 给定位客户端对象设置定位参数
        mLocationClient?.setLocationOption(mLocationOption)

        //开始定位
        mLocationClient?.startLocation()
    }

    /**
     * 声明定位回调监听器
     */
    private val mAMapLocationListener = AMapLocationListener { location ->
        if (null != location && location.errorCode == 0) {
            // Only successful fixes (error code 0) reach here. The district is tried first; the
            // city is tried only if no district matched.
            mLocationCity = location.city
            var flag = false
            // Matches the district as given or with "县" removed. Every matching entry replaces
            // slot 0, so the last match in list order wins.
            mCityList?.forEach { cityInfo ->
                cityInfo.lists?.forEach { cityBean ->
                    if (location.district == cityBean.city_name || location.district.replace(
                                    "县",
                                    ""
                            ) == cityBean.city_name
                    ) {
                        flag = true
                        historyHotelList?.removeAt(0)
                        historyHotelList?.add(
                                0, HotelCityInfo(
                                cityBean.city_id,
                                cityBean.city_name,
                                null,
                                null,
                                null,
                                true
                        )
                        )
                        // Row 0 of the main list is the history section, so refreshing it shows
                        // the new location slot.
                        mHotelSelectCityAdapter?.notifyItemChanged(0)
                    }
                }
            }
            // City fallback: the name is compared both as given and with "市" removed, since
            // `mLocationCity` holds the same value as `location.city`.
            if (!flag) {
                mCityList?.forEach { cityInfo ->
                    cityInfo.lists?.forEach { cityBean ->

                        if (location.city == cityBean.city_name || mLocationCity.replace(
                                        "市",
                                        ""
                                ) == cityBean.city_name
                        ) {
                            historyHotelList?.removeAt(0)
                            historyHotelList?.add(
                                    0, HotelCityInfo(
                                    cityBean.city_id,
                                    cityBean.city_name,
                                    null,
                                    null,
                                    null,
                                    true
                            )
                            )
                            mHotelSelectCityAdapter?.notifyItemChanged(0)
                        }
                    }
                }
            }
            // Stops the client after a successful fix; a failed fix leaves it untouched.
            mLocationClient?.stopLocation()
        }
    }

    /**
     * XieCheng path: the response's own letter list drives the side bar, with the history and hot
     * labels put in front.
     */
    private fun getHotelCityData(mHotelCityResponse: HotelCityResponse?) {
        mHotelCityResponse?.let { res ->
            res.first_pin_list?.let {
                // These two labels are what the letter listener maps to the history and hot-city
                // section keys. Note that this inserts into the response's list itself.
                it.add(0, getString(R.string.history))
                it.add(1, getString(R.string.hot))
                findViewById<SideLetterBar>(R.id.side_letter_bar).setLetterBar(
                        it.toTypedArray()
                )
            }
        }

        // The side bar is shown and the lists are built only when parsing produced a response.
        mHotelCityResponse?.let {
            findViewById<SideLetterBar>(R.id.side_letter_bar).visibility = View.VISIBLE
            assemblyData(it)
        }
    }

    /**
     * Exactly one response is expected: `mHotelMeiTuan` when `isMeiTuan()` is true,
     * `mHotelXieCheng` otherwise.
     */
    private fun assemblyData(mHotelXieCheng: HotelCityResponse? = null, mHotelMeiTuan: HotelMeiTuanResponse? = null) {

        // Uses the same MeiTuan/XieCheng history key that the click handlers save under, so each
        // source keeps separate history.
        val historyList = SearchHistoryUtils.getSearchHistory(if (UserConfigUtils.isMeiTuan()) "select_city_history_meituan" else "select_city_history_xiecheng")

        historyList.forEach {
            // Each stored name+id string fills the id slot from `extractNumber` and the name slot
            // from `extractChinese`.
            historyHotelList?.add(HotelCityInfo(extractNumber(it), extractChinese(it)))
        }

        // The history section is added first, so it is position 0 for `notifyItemChanged(0)` and
        // the header decoration.
        mAllList?.add(
                CommonHotelCityInfo(getString(R.string.present_history), historyHotelList)
        )


        if (UserConfigUtils.isMeiTuan()) {
            findViewById<SideLetterBar>(R.id.side_letter_bar).visibility = View.VISIBLE
            // Hot cities are those with `is_hot` equal to "1", ordered by pinyin.
            val hotCityList = ArrayList(
                    mHotelMeiTuan?.data?.filter {
                        it.is_hot == "1"
                    }
            )
            if (hotCityList.size > 1) {
                hotCityList.sortBy {
                    it.city_pinyin
                }
            }

            //城市列表
            val cityList = ArrayList<CommonHotelCityInfo>()

            // Builds one group per entry of `b`, each holding the cities whose `city_first_p`
            // equals that entry.
            for (i in b.indices) {
                cityList.add(
                        CommonHotelCityInfo(
                                b[i], ArrayList(
                                mHotelMeiTuan?.data?.filter {
                                    b[i] == it.city_first_p
                                }
                        )
                        )
                )
            }

            // Drops groups with no cities, so only letters that occur get a section. The side bar
            // still shows every letter of `b`; tapping one with no section does nothing.
            cityList.retainAll {
                !it.lists.isNullOrEmpty()
            }

            mCityList = cityList

            mAllList?.add(
                    CommonHotelCityInfo(getString(R.string.hot_city), hotCityList)
            )
            mAllList?.addAll(cityList)
        } else {
            // XieCheng supplies ready-made hot and letter groups; a missing `city_list` becomes an
            // empty list.
            mCityList = mHotelXieCheng?.city_list ?: ArrayList()
            //组装酒店数据
            mAllList?.add(
                    CommonHotelCityInfo(getString(R.string.hot_city), mHotelXieCheng?.hot_city_list)
            )
            mAllList?.addAll(mHotelXieCheng?.city_list ?: ArrayList())
        }
        // Tapping a city returns it, sets the `hotel_is_select_city` flag, and may add it to
        // history under the same "locate_city" rule as the search callback.
        mHotelSelectCityAdapter = HotelSelectCityAdapter(
                mAllList ?: ArrayList()
        ) {
            intent.putExtra("city", "${it?.city_name ?: ""}${it?.city_id ?: ""}")
            setResult(Activity.RESULT_OK, intent)
            PreferenceUtils.put("hotel_is_select_city", true)
            if (PreferenceUtils.getString("locate_city", "").isNullOrEmpty() || !((it?.city_name ?: "") + (it?.city_id ?: "")).contains(PreferenceUtils.getString("locate_city", ""))) {
                SearchHistoryUtils.saveSearchHistory(if (UserConfigUtils.isMeiTuan()) "select_city_history_meituan" else "select_city_history_xiecheng", (it?.city_name
                        ?: "") + (it?.city_id ?: ""))
            }
            finish()
        }

        findViewById<RecyclerView>(R.id.recycle_view).adapter = mHotelSelectCityAdapter

        // Applies a location fix that arrived before the city list was ready. This check uses only
        // the city name, with and without "市", not the district.
        mCityList?.forEach { cityInfo ->
            cityInfo.lists?.forEach { cityBean ->

                if (mLocationCity == cityBean.city_name || mLocationCity.replace(
                                "市",
                                ""
                        ) == cityBean.city_name
                ) {
                    historyHotelList?.removeAt(0)
                    historyHotelList?.add(
                            0, HotelCityInfo(
                            cityBean.city_id,
                            cityBean.city_name,
                            null,
                            null,
                            null,
                            true
                    )
                    )
                    mHotelSelectCityAdapter?.notifyItemChanged(0)
                }
            }
        }

        // Positions are used directly as `mAllList` indexes, so each adapter row is treated as one
        // whole section.
        mSectionDecoration = SectionDecoration(this,
                object : SectionDecoration.DecorationCallback {
                    override fun getGroupId(position: Int): Long {
                        if (mAllList?.size == 0) {
                            return 0.toLong()
                        }
                        if ((mAllList?.size ?: 0) > position) {
                            // The group id is the character code of the uppercased first letter of
                            // `sp_key`; for example, "a" and "A" both give 65, so they share a
                            // header.
                            return (mAllList?.get(position)?.sp_key ?: "")[0].uppercaseChar().code
                                    .toLong()
                        }
                        return 0
                    }

                    // The header text is the section's `sp_key`.
                    override fun getGroupFirstLine(position: Int): String {
                        return if (mAllList?.size ?: 0 < position) {
                            ""
                        } else mAllList?.get(position)?.sp_key ?: ""
                    }
                })

        findViewById<RecyclerView>(R.id.recycle_view).addItemDecoration(mSectionDecoration)

        // The history and hot labels are mapped to their section keys; any other letter is used as
        // the key itself.
        findViewById<SideLetterBar>(R.id.side_letter_bar).setOnLetterChangedListener { letter ->
            val type = if (letter == getString(R.string.history)) {
                getString(R.string.present_history)
            } else if (letter == getString(R.string.hot)) {
                getString(R.string.hot_city)
            } else {
                letter
            }
            // Scrolls to the first section whose key matches; if none matches, nothing moves.
            for (i in 0 until (mAllList?.size ?: 0)) {
                if (mAllList?.get(i)?.sp_key == type) {
                    findViewById<RecyclerView>(R.id.recycle_view).layoutManager =
                            LinearLayoutManager(this)
                    findViewById<RecyclerView>(R.id.recycle_view).scrollToPosition(i)
                    break
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the AMap client, which is created in `initLocation`.
        mLocationClient?.onDestroy()
    }
}
