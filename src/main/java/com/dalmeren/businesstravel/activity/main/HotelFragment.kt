/*
 * Runs the hotel tab of the main screen. It keeps the search form in fields and in
 * PreferenceUtils: city, check-in and check-out dates, keyword, price and star filter, business or
 * personal mode, approval form and travellers. It turns that form into extras for the hotel list
 * and brand screens. Picks made on other screens come back through onActivityResult by request
 * code, and each branch updates both the fields and the matching views. A city change from the
 * picker, from a device location passed to setHotelAddress, or from an approval form reloads the
 * promoted-hotel banner and the recent-hotel list for the new city id. While an approval form is
 * selected and AppConfig.EXAMINE_CONTROL is "0", city and date edits are refused until
 * setExamineEmpty clears the form.
 */
package com.dalmeren.businesstravel.activity.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.google.gson.Gson
import com.dalmeren.businesstravel.BindEventBus
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.DateRangeSelectActivity
import com.dalmeren.businesstravel.activity.examine.ChooseExamineActivity
import com.dalmeren.businesstravel.activity.hotel.HotelCollectInActivity
import com.dalmeren.businesstravel.activity.hotel.HotelDetailActivity
import com.dalmeren.businesstravel.activity.hotel.HotelGroupBrandActivity
import com.dalmeren.businesstravel.activity.hotel.HotelGroupBrandGoActivity
import com.dalmeren.businesstravel.activity.hotel.HotelMyOrderListActivity
import com.dalmeren.businesstravel.activity.hotel.KeyWordSearchActivity
import com.dalmeren.businesstravel.activity.hotel.hotellist.HotelListActivity
import com.dalmeren.businesstravel.activity.hotel.selectcity.HotelSelectCityActivity
import com.dalmeren.businesstravel.activity.member.ChooseMemberActivity1
import com.dalmeren.businesstravel.base.BaseFragment
import com.dalmeren.businesstravel.bean.MemberListBean
import com.dalmeren.businesstravel.bean.request.ExamineRequestBean
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean
import com.dalmeren.businesstravel.bean.respone.ExamineResultBean
import com.dalmeren.businesstravel.bean.respone.ResponseBean
import com.dalmeren.businesstravel.cityselect.util.GsonUtil
import com.dalmeren.businesstravel.cityselect.util.ReadAssetsFileUtil
import com.dalmeren.businesstravel.config.AppConfig
import com.dalmeren.businesstravel.fragment.CommonDialogFragment
import com.dalmeren.businesstravel.fragment.hotel.HotelNewStandardDialogFragment
import com.dalmeren.businesstravel.fragment.hotel.HotelSelectPriceStarFragment
import com.dalmeren.businesstravel.hotel.adapter.HotelHomeCollectInAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelHomeGroupAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelHomeLowAdapter
import com.dalmeren.businesstravel.hotel.adapter.ImageAdapter
import com.dalmeren.businesstravel.hotel.bean.BaseResponse
import com.dalmeren.businesstravel.hotel.bean.HotelCityResponse
import com.dalmeren.businesstravel.hotel.bean.HotelGroupBrandInfo
import com.dalmeren.businesstravel.hotel.bean.HotelHomeCollectAndInResponse
import com.dalmeren.businesstravel.hotel.bean.HotelMeiTuanResponse
import com.dalmeren.businesstravel.hotel.bean.HotelNewStandardResponse
import com.dalmeren.businesstravel.hotel.bean.HotelPromoteInfo
import com.dalmeren.businesstravel.hotel.bean.HotelPromoteResponse
import com.dalmeren.businesstravel.hotel.http.HotelBaseResponseObserver
import com.dalmeren.businesstravel.hotel.http.HotelRetrofit
import com.dalmeren.businesstravel.hotel.utils.extractChinese
import com.dalmeren.businesstravel.hotel.utils.extractNumber
import com.dalmeren.businesstravel.http.api.UserRetrofit
import com.dalmeren.businesstravel.http.api.observer.BaseObjectObserver
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver
import com.dalmeren.businesstravel.manager.UserManager
import com.dalmeren.businesstravel.utils.DateUtils
import com.dalmeren.businesstravel.utils.LogUtil
import com.dalmeren.businesstravel.utils.PopupWindowUtils
import com.dalmeren.businesstravel.utils.PreferenceUtils
import com.dalmeren.businesstravel.utils.QuickClickUtils
import com.dalmeren.businesstravel.utils.ToastUtil
import com.dalmeren.businesstravel.utils.UserConfigUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The order of calls matters here. initView wires the listeners and loads the city lists once.
 * Every onResume then recomputes the stay dates through initCalendar, and reloads the stored city
 * when a location prompt left hotel_is_select_city set to true.
 */
@BindEventBus
class HotelFragment : BaseFragment() {

    //个人或者企业,true表示个人，false表示企业出差
    private var isPersonal = false

    /**
     * True only when a city was already stored at startup. setHotelAddress shows its switch-city
     * prompt only while this is true. Every path that asks for a fresh location sets it back to
     * false, so the next location is applied directly.
     */
    internal var isShowDialog= false

    /**
     * Last travel standard returned by getTravelStandard. The standard dialog receives it as is,
     * so it is null until a request succeeds.
     */
    private var mResponse: HotelNewStandardResponse? = null
    /**
     * Approval form picked through request 1001. Its person_name, arrival city and s_time/e_time
     * overwrite the traveller, city and dates.
     */
    private var mExamineBean: ExamineResultBean.ApplyDetailsBean? = null

    private var myLocation = ""
    /**
     * Holds "longitude,latitude" from the last location. It is sent with each promoted-hotel
     * request and saved as hotel_position, and stays empty until setHotelAddress has run once.
     */
    private var mLocationPosition = ""
    /**
     * Holds a city name followed by its id, for example a city_name plus city_id from the asset
     * list. extractChinese(hotelCity) is shown on screen and extractNumber(hotelCity) is the id
     * every city request uses.
     */
    private var hotelCity = ""
    /**
     * Check-in date in yyyy-MM-dd form, mirrored to the hotel_start_date preference. DateUtils and
     * SimpleDateFormat both parse it with that pattern.
     */
    private var hotelStartDate = ""
    /**
     * Today as yyyy-MM-dd, rebuilt by initCalendar on each resume. The approval branch compares
     * against it so check-in never lands before today.
     */
    private var mDate = ""

    /**
     * Check-out date in yyyy-MM-dd form, mirrored to hotel_return_date.
     */
    private var hotelReturnDate = ""

    /**
     * Id of the city before the last switch. setHotelAddressId uses it to skip reloading lists
     * when the located city has the same id.
     */
    private var hotelCityId = ""

    /**
     * The string "-1" means no approval form is selected. Any other value is the form's int id
     * turned into text. The city, date, member and query logic all test this sentinel.
     */
    private var mExamineId = "-1"
    private var isShowTravelStandard = false
    /**
     * Traveller result from the member or approval screen. It is forwarded unchanged to the list
     * and brand screens.
     */
    internal  var memberBean: ChooseMemberResultBean? = null
    /**
     * Chosen travellers. They are shown on choose_member_tv, their memberId values feed
     * getTravelStandard, and they are sent back to the member screen as the preselection.
     */
    internal var memberListBean: MemberListBean? = null

    //选了审批单且审批单管控时为true
    internal var isStringent = false

    //关键字
    internal var keyWordID = ""
    internal var keyWordName = ""
    /**
     * When this equals "12", the query sends keyWordID as hotel_brands with a trailing comma
     * instead of as search_id.
     */
    internal var keyWordType = ""

    /**
     * Approval id as sent to other screens: "" when mExamineId is "-1", otherwise the same id. It
     * is refreshed only by the query button and goToHotelGroup.
     */
    internal var tempExamineId = ""

    /**
     * Backing list for the brand grid. initGroupData clears and refills it, and the grid's click
     * handler reads group_company by position from it.
     */
    private var mMutableListForHotelGroup: MutableList<HotelGroupBrandInfo>? = mutableListOf()

    private var mHotelHomeLowAdapter: HotelHomeLowAdapter? = null
    private var mHotelHomeCollectInAdapter: HotelHomeCollectInAdapter? = null

    /**
     * Price key sent as hotel_select_price. priceStr is the matching display text.
     */
    internal var priceSelect = ""
    internal var priceStr = ""
    /**
     * Star key sent as hotel_select_star. starStr is its display text and may end with "、".
     */
    internal var starLevel = ""
    internal var starStr = ""
    /**
     * "1" means only negotiated prices are shown. This adds the 仅展示协议价 label to the filter text.
     * The default is "0".
     */
    internal var mShowNegotiatedPrice = "0"

    /**
     * Restores the stored city or falls back to a default and stores it. It then asks the home
     * fragment for a location, wires clicks, builds the brand grid and attaches adapters. Next it
     * loads the banner and recent list for the city, and finally applies
     * AppConfig.BUSINESS_PERSONAL to the mode and the form groups.
     */
    override fun initView() {
        hotelCity = PreferenceUtils.getString("hotel_city", "")
        if (hotelCity.isEmpty()) {
            // The default city string depends on UserConfigUtils.isMeiTuan(), since each setting
            // matches its own city asset list. It is written back at once, so this branch runs
            // only on the first start.
            hotelCity = if (UserConfigUtils.isMeiTuan()){
                PreferenceUtils.getString("hotel_city","北京市0101")

            }else{
                PreferenceUtils.getString("hotel_city", "北京1")
            }

            PreferenceUtils.put("hotel_city", hotelCity)
        }else{
            // A city the user chose earlier exists. A differing location must then be confirmed in
            // setHotelAddress rather than applied silently.
            isShowDialog=true
        }

        (activity as NewMainActivity?)?.mNewHomeFragment?.getLocation()

        // Only the name part of hotelCity is shown. The id part stays internal for requests.
        requireView().findViewById<TextView>(R.id.hotel_address_tv).text = extractChinese(hotelCity)

        initClickListener()

        initGroupData()

        // Ties the banner to this fragment's lifecycle, so auto-play follows the fragment rather
        // than the activity.
        requireView().findViewById<Banner<*, *>>(R.id.banner).addBannerLifecycleObserver(this)

        mHotelHomeLowAdapter = HotelHomeLowAdapter(ArrayList())

        mHotelHomeCollectInAdapter = HotelHomeCollectInAdapter(ArrayList())

        // The recent-hotel adapter starts empty. getHotelHomeCollectIn later fills it with
        // replaceData and sets its layout manager.
        view?.findViewById<RecyclerView>(R.id.recycle_view)
                ?.adapter = mHotelHomeCollectInAdapter

        // isPersonal is taken from BUSINESS_PERSONAL first so these requests carry the right flag.
        // The BUSINESS_PERSONAL branch below then sets the real mode and the visibility of the form area.
        isPersonal = AppConfig.BUSINESS_PERSONAL == "2"
        // setExamineEmpty also clears any traveller choice and, in business mode with EXAMINE_SHOW
        // "1", fetches the pending approval count.
        setExamineEmpty()
        getPromoteHotel(extractNumber(hotelCity))
        getHotelHomeCollectIn(extractNumber(hotelCity))

        // "1" gives business only with no mode switch, "0" shows the business/personal radio
        // group, and "2" gives personal only with the approval area hidden. The hotel_travel
        // preference stores "1" for personal and "0" otherwise.
        if(AppConfig.BUSINESS_PERSONAL=="1"){
            isPersonal = false
            PreferenceUtils.put("hotel_travel","0")
            requireView().findViewById<Group>(R.id.group_type).visibility=View.GONE
            if ("1" == AppConfig.EXAMINE_SHOW) {
                requireView().findViewById<Group>(R.id.examine_group).visibility=View.VISIBLE
            }

        }else if(AppConfig.BUSINESS_PERSONAL=="0"){
            PreferenceUtils.put("hotel_travel","0")
            isPersonal = false
            requireView().findViewById<Group>(R.id.group_type).visibility=View.VISIBLE
            if ("1" == AppConfig.EXAMINE_SHOW) {
                requireView().findViewById<Group>(R.id.examine_group).visibility=View.VISIBLE
            }
        }else if(AppConfig.BUSINESS_PERSONAL=="2"){
            PreferenceUtils.put("hotel_travel","1")
            isPersonal = true
            requireView().findViewById<Group>(R.id.group_type).visibility=View.GONE
            requireView().findViewById<Group>(R.id.examine_group).visibility=View.GONE
        }

        // Opens the price and star picker with the current values so it can preselect them. The
        // callback stores the five values, with nulls turned into "" or "0", and rebuilds the
        // summary text.
        requireView().findViewById<TextView>(R.id.hotel_price_star).setOnClickListener {
            HotelSelectPriceStarFragment.newInstance({ price, priceKey, star, starKey, negotiated ->
                        priceStr = price ?: ""
                        priceSelect = priceKey ?: ""
                        starStr = star ?: ""
                        starLevel = starKey ?: ""
                        mShowNegotiatedPrice = negotiated ?: "0"
                        //拼出价格、星级的展示文字
                        val shown = listOf(
                                if (mShowNegotiatedPrice == "1") "仅展示协议价" else "",
                                priceStr,
                                starStr.removeSuffix("、")
                        ).filter { it.isNotBlank() }.joinToString("、")
                        requireView().findViewById<TextView>(R.id.hotel_price_star).text = shown
                        requireView().findViewById<ImageView>(R.id.delete_price_star).visibility =
                                if (shown.isEmpty()) View.GONE else View.VISIBLE
                    }
                    ,priceStr?:""
                    ,priceSelect?:""
                    ,starStr?:""
                    ,starLevel?:""
                    ,mShowNegotiatedPrice?:"0"
            ).show(childFragmentManager,"")
        }

        // Resets the filter to its empty state. Display, icon and all five values are cleared
        // together, so the query sends no filter.
        requireView().findViewById<ImageView>(R.id.delete_price_star).setOnClickListener {
            requireView().findViewById<TextView>(R.id.hotel_price_star).text = ""
            requireView().findViewById<ImageView>(R.id.delete_price_star).visibility = View.GONE
            priceStr = ""
            mShowNegotiatedPrice = "0"
            priceSelect = ""
            starLevel = ""
            starStr = ""
        }
    }

    /**
     * Fills the four-column brand grid with eight tiles in fixed order, giving two rows. Only the
     * fifth tile depends on UserConfigUtils.isMeiTuan(). Each tile carries an image, a
     * group_company key and a display name.
     */
    private fun initGroupData() {
        view?.findViewById<RecyclerView>(R.id.recycle_view_group)?.layoutManager=
            GridLayoutManager(mContext, 4)

        // Clearing first means a second call rebuilds the grid instead of appending duplicate
        // tiles.
        mMutableListForHotelGroup?.clear()
        mMutableListForHotelGroup?.add(
                HotelGroupBrandInfo(
                        R.mipmap.hotel_image_huazhu,
                        null, null,"huazhu", null, null, null, "华住酒店"
                )
        )
        mMutableListForHotelGroup?.add(
                HotelGroupBrandInfo(
                        R.mipmap.hotel_image_jinling,
                        null, null,"jinling", null, null, null, "金陵连锁酒店"
                )
        )
        mMutableListForHotelGroup?.add(
                HotelGroupBrandInfo(
                        R.mipmap.hotel_image_jinjiang,
                        null, null,"jinjiang", null, null, null, "锦江酒店"
                )
        )
        mMutableListForHotelGroup?.add(
                HotelGroupBrandInfo(
                        R.mipmap.hotel_image_kaiyuan,
                        null, null,"kaiyuan", null, null, null, "开元酒店"
                )
        )
        // The fifth tile swaps to a different brand depending on the city source setting. The
        // position of the later tiles does not change.
        if (UserConfigUtils.isMeiTuan()){
            mMutableListForHotelGroup?.add(
                HotelGroupBrandInfo(
                    R.mipmap.hotel_image_qingzhu,
                    null, null,"qingzhu", null, null, null, "轻住酒店"
                )
            )
        }else{
            mMutableListForHotelGroup?.add(
                HotelGroupBrandInfo(
                    R.mipmap.hotel_image_lvyue,
                    null, null,"lvyue", null, null, null, "旅悦酒店"
                )
            )
        }

        mMutableListForHotelGroup?.add(
                HotelGroupBrandInfo(
                        R.mipmap.hotel_image_mingyu,
                        null, null,"mingyu", null, null, null, "明宇酒店"
                )
        )
        mMutableListForHotelGroup?.add(
                HotelGroupBrandInfo(
                        R.mipmap.hotel_image_shangmei,
                        null, null,"shangmei", null, null, null, "尚美酒店"
                )
        )
        mMutableListForHotelGroup?.add(
                HotelGroupBrandInfo(
                        R.mipmap.hotel_image_kairui,
                        null, null,"kaiyue", null, null, null, "凯悦酒店"
                )
        )


        // The adapter gets the same list instance that the click handler indexes by position, so
        // positions and group_company values stay aligned.
        val mHotelHomeGroupAdapter = HotelHomeGroupAdapter(mMutableListForHotelGroup ?: ArrayList())
        view?.findViewById<RecyclerView>(R.id.recycle_view_group)?.adapter = mHotelHomeGroupAdapter
        // goToHotelGroup runs first so the isStringent and tempExamineId extras reflect the
        // current approval choice, not the value from the last query.
        mHotelHomeGroupAdapter.setOnItemClickListener { adapter,view,position->
            goToHotelGroup()
            mContext.startActivity(
                Intent(mContext, HotelGroupBrandGoActivity::class.java)
                    .putExtra("hotel_is_stringent", isStringent)
                    .putExtra("hotel_examine_id", tempExamineId)
                    .putExtra("member", memberBean)
                    .putExtra("member_list", memberListBean)
                    .putExtra("group_company",mMutableListForHotelGroup?.get(position)?.group_company)
            )
        }
    }

    /**
     * Wires every tap on the form. City and date taps are refused while a controlled approval form
     * is selected. Mode radio taps reset the approval choice and reload the city lists. Query,
     * brand and more taps pass the form to other screens.
     */
    private fun initClickListener() {
        view?.findViewById<ImageView>(R.id.hotel_locate_layout)?.setOnClickListener {
            // A selected approval form fixes the city when EXAMINE_CONTROL is "0", so relocating
            // is refused with a toast.
            if (mExamineId != "-1" && "0" == AppConfig.EXAMINE_CONTROL) {

                ToastUtil.showLong("无法修改审批单内入住城市")
                return@setOnClickListener
            }

            // Location is requested whether or not permission is granted, and only the log line
            // differs. After the request the keyword is cleared, because a keyword tied to the old
            // city would not fit the new one.
            try {
                RxPermissions(mContext)
                    .request(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                    .subscribe(object : BaseObjectObserver<Boolean>() {
                        override fun onSuccess(aBoolean: Boolean) {
                            if (aBoolean) {
                                LogUtil.e("locate", "用户允许定位权限")
                            } else {
                                LogUtil.e("locate", "用户拒绝定位权限")
                            }
                            // Clearing this makes the coming location apply straight away in
                            // setHotelAddress, without the switch prompt.
                            isShowDialog=false
                            (activity as NewMainActivity?)?.mNewHomeFragment?.getLocation()

                            keyWordID = ""
                            keyWordName = ""
                            keyWordType = ""
                            requireView().findViewById<TextView>(R.id.hotel_condition_tv).text = ""
                            requireView().findViewById<ImageView>(R.id.delete_search).visibility = View.GONE
                        }

                        override fun onFailure(throwable: Throwable) {
                            LogUtil.e(
                                "locate",
                                "用户获取定位权限出错：" + throwable.message
                            )
                        }
                    })
            } catch (e: Exception) {

            }

        }

        // Fast double taps are ignored, so two city pickers are not opened. The
        // controlled-approval check matches the locate button.
        view?.findViewById<TextView>(R.id.hotel_address_tv)?.setOnClickListener {
            if (!QuickClickUtils.isFastClick()) {
                if (mExamineId != "-1" && "0" == AppConfig.EXAMINE_CONTROL) {

                    ToastUtil.showLong("无法修改审批单内入住城市")
                    return@setOnClickListener
                }
                hotelChooseCity()
            }
        }

        // All five date views open the same range picker. hotelChooseDate applies the fast-click
        // and approval locks.
        view?.findViewById<TextView>(R.id.hotel_check_in)?.setOnClickListener { hotelChooseDate() }
        view?.findViewById<TextView>(R.id.hotel_check_in_tv)?.setOnClickListener { hotelChooseDate() }
        view?.findViewById<TextView>(R.id.hotel_check_out_tv)?.setOnClickListener { hotelChooseDate() }
        view?.findViewById<TextView>(R.id.hotel_check_out)?.setOnClickListener { hotelChooseDate() }
        view?.findViewById<TextView>(R.id.hotel_days_tv)?.setOnClickListener { hotelChooseDate() }

        // Opens keyword search with the current text as the default, or "" when it is blank. The
        // result returns as request 103.
        view?.findViewById<TextView>(R.id.hotel_condition_tv)?.setOnClickListener {
            startActivityForResult(
                Intent(
                    activity,
                    KeyWordSearchActivity::class.java
                ).putExtra(
                    "hotel_default_key",
                    if (requireView().findViewById<TextView>(R.id.hotel_condition_tv).text.toString().isBlank()){
                        ""
                    }else{
                        requireView().findViewById<TextView>(R.id.hotel_condition_tv).text.toString()
                    }
                ), 103
            ) }
        // Clears the keyword id, name and type together with the view, so the query sends no
        // keyword.
        view?.findViewById<ImageView>(R.id.delete_search)?.setOnClickListener {
            keyWordID = ""
            keyWordName = ""
            keyWordType = ""
            requireView().findViewById<TextView>(R.id.hotel_condition_tv).text = ""
            requireView().findViewById<ImageView>(R.id.delete_search).visibility = View.GONE
        }

        // Switching to business mode drops any approval or traveller picked before. Lists are
        // refetched because both requests send a personal flag of 1 or 0 from isPersonal.
        view?.findViewById<RadioButton>(R.id.business_rb)?.setOnClickListener {

            isPersonal = false

            if ("1" == AppConfig.EXAMINE_SHOW) {
                requireView().findViewById<Group>(R.id.examine_group).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.examine_num_tv).visibility = View.GONE
            }
            setExamineEmpty()
            PreferenceUtils.put("hotel_travel", "0")
            getPromoteHotel(extractNumber(hotelCity))
            getHotelHomeCollectIn(extractNumber(hotelCity))
        }

        // Personal mode also clears the approval choice, stores hotel_travel "1" and refetches
        // both lists with flag 1. setExamineEmpty then hides the approval group, because
        // isPersonal is already true.
        view?.findViewById<RadioButton>(R.id.personal_rb)?.setOnClickListener {

            isPersonal = true

            PreferenceUtils.put("hotel_travel", "1")
            setExamineEmpty()
            getPromoteHotel(extractNumber(hotelCity))
            getHotelHomeCollectIn(extractNumber(hotelCity))
        }

        // Request 1000 opens the member picker. chooseMemberExamine refuses it once an approval
        // form fixes the traveller.
        view?.findViewById<TextView>(R.id.choose_member_tv)?.setOnClickListener {
            if (!QuickClickUtils.isFastClick()) {
                chooseMemberExamine(1000)
            }
        }

        // Shows the last loaded travel standard. The tag "standard" names the dialog in the child
        // fragment manager.
        view?.findViewById<TextView>(R.id.standard_tv)?.setOnClickListener {
            HotelNewStandardDialogFragment.newInstance(mResponse)
                .show(childFragmentManager, "standard")
        }

        view?.findViewById<TextView>(R.id.choose_examine_tv)?.setOnClickListener {
            if (!QuickClickUtils.isFastClick()) {
                chooseMemberExamine(1001)
            }
        }

        // HOTEL_LIMIT "0" means hotel booking is off for the company, so a message is shown and no
        // search starts.
        view?.findViewById<Button>(R.id.query)?.setOnClickListener {
            if("0" == AppConfig.HOTEL_LIMIT){
               PopupWindowUtils.showMessageDialog(mContext,view?.findViewById<View>(R.id.query),"提示","贵公司没有开通酒店预订权限，暂时不能预订酒店，如有需要请联系公司管理员")
                return@setOnClickListener
            }

            // Computed at tap time, so the list screen gets the current lock state and approval
            // id. The result returns as request 1003.
            isStringent = mExamineId != "-1" && "0" == AppConfig.EXAMINE_CONTROL

            tempExamineId = if (mExamineId == "-1") {
                ""
            } else {
                mExamineId
            }

            val intent = Intent(mContext, HotelListActivity::class.java)
            intent.putExtra("",keyWordName)
            intent.putExtra("search_type",keyWordType)

            // For type "12" the id goes out as a comma-ended hotel_brands list. For any other type
            // it goes out as search_id.
            if (keyWordType == "12"){
                intent.putExtra("hotel_brands",keyWordID+",")
            }else{
                intent.putExtra("search_id",keyWordID)
            }



            intent.putExtra("hotel_examine_id",tempExamineId)
            intent.putExtra("member", memberBean)
            intent.putExtra("member_list", memberListBean)
            intent.putExtra("hotel_is_stringent", isStringent)
            intent.putExtra("hotel_select_price",priceSelect)
            intent.putExtra("hotel_select_star",starLevel)
            intent.putExtra("hotel_select_price_str",priceStr)
            intent.putExtra("hotel_select_star_str",starStr)
            intent.putExtra("hotel_show_negotiated_price",mShowNegotiatedPrice)

            // The filter text gains a trailing "、" when non-empty, so "¥150-300" goes out as
            // "¥150-300、". An empty filter sends "".
            var all = ""

            if(requireView().findViewById<TextView>(R.id.hotel_price_star).text.toString().isNotEmpty()){
                all = requireView().findViewById<TextView>(R.id.hotel_price_star).text.toString() + "、"

            }
            intent.putExtra("hotel_select_star_and_price_str_all",all)

            startActivityForResult(
               intent,1003
            )
        }

        view?.findViewById<TextView>(R.id.order)?.setOnClickListener {
            startActivity(Intent(mContext, HotelMyOrderListActivity::class.java))
        }

        // Opens the full brand list with the same approval and traveller extras as a grid tile,
        // minus group_company.
        view?.findViewById<TextView>(R.id.hotel_group_more)?.setOnClickListener {
            goToHotelGroup()


            startActivity(
                Intent(activity, HotelGroupBrandActivity::class.java)
                    .putExtra("hotel_examine_id", tempExamineId)
                    .putExtra("hotel_is_stringent", isStringent)
                    .putExtra("member", memberBean)
                    .putExtra("member_list", memberListBean)
            )
        }

        // Opens the full recent-hotel list for the current city id and the current stay dates.
        view?.findViewById<TextView>(R.id.hotel_more_tv)?.setOnClickListener {
            startActivity(
                Intent(activity,HotelCollectInActivity::class.java).putExtra("hotel_city_id", extractNumber(hotelCity))
                    .putExtra("hotel_in_time",hotelStartDate)
                    .putExtra("hotel_out_time",hotelReturnDate)

            )
        }
    }

    /**
     * Recomputes the lock flag and the outgoing approval id from mExamineId. Every brand
     * navigation calls it first so its extras match the form.
     */
    internal fun goToHotelGroup() {
        isStringent = mExamineId != "-1" && "0" == AppConfig.EXAMINE_CONTROL

        tempExamineId = if (mExamineId == "-1") {
            ""
        } else {
            mExamineId
        }
    }

    /**
     * Code 1000 opens the traveller picker and code 1001 opens the approval picker. Each uses its
     * code as the request code, so onActivityResult can tell the results apart.
     */
    private fun chooseMemberExamine(type: Int) {
        if (type == 1000) {
            // A selected approval form already names the traveller, so choosing members is refused
            // with a toast.
            if (mExamineId != "-1") {

                ToastUtil.showLong("已选择审批单")
                return
            }
            val intent = Intent(mContext, ChooseMemberActivity1::class.java)

            intent.putExtra("size", 18)
            intent.putExtra("personal", isPersonal)
            intent.putExtra("hotel_choose_source", "hotel")
            intent.putExtra("page_from", "3")
            // Passing the current choice lets the member screen preselect it. A first call sends
            // no member_choose extra.
            if (memberListBean != null) {
                intent.putExtra("member_choose", memberListBean)
            }
            startActivityForResult(intent, type)
        } else {
            val intent = Intent(mContext, ChooseExamineActivity::class.java)
            intent.putExtra("type", 2)
            // The approval screen receives the current id as an int. With no form selected this is
            // "-1".toInt(), which is -1.
            intent.putExtra("id", mExamineId.toInt())
            startActivityForResult(intent, type)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_home_hotel, container, false)
    }

    /**
     * Applies a device location to the form. If a city was stored before startup and neither the
     * district nor the city matches it, the user is asked first. Otherwise the location is matched
     * against the city asset list for the active source, and setHotelAddressId stores the match.
     */
    fun setHotelAddress(location: AMapLocation) {
        // Suffixes are stripped on both sides before comparing. For example, location city "北京市"
        // and stored name "北京" both become "北京" and count as equal.
        if (location.district.replace("县", "") != extractChinese(hotelCity).replace(
                "县",
                ""
            ) && location.city.replace("市", "") != extractChinese(hotelCity).replace("市", "") && isShowDialog
        ) {
            // Marks that a prompt is pending. setHotelAddressId sets it back to false, and
            // onResume reloads the stored city while it is true.
            PreferenceUtils.put("hotel_is_select_city", true)
            CommonDialogFragment.Builder()
                .header("切换城市")
                .setCancelable(false)
                .message("系统检测您可能在${location.city.replace("市", "")}，是否切换定位？")
                .setPositiveButton("切换") {
                    // Confirming asks for a new location with isShowDialog false, so the next call
                    // skips the prompt and applies it. Cancel keeps the current city.
                    isShowDialog=false
                    (activity as NewMainActivity?)?.mNewHomeFragment?.getLocation()
                }
                .setNegativeButton(getString(R.string.cancel)) {}
                .build().show(childFragmentManager, "")

            // Nothing else is applied until the user decides.
            return
        }

        mLocationCity = location.city
        // The label reads "city，place附近" when the location has an area name, else "city，street and
        // number附近". It stays until the city name replaces it on a later change.
        requireView().findViewById<TextView>(R.id.hotel_address_tv).text = if (location.aoiName.isNotBlank()) {
            location.city.replace("市", "") + "，" + location.aoiName + "附近"
        } else {
            location.city.replace("市", "") +"，"+ location.street + location.streetNum + "附近"
        }

        myLocation = if (location.aoiName.isNotBlank()) {
            location.city.replace("市", "") + "，" + location.aoiName + "附近"

        } else {
            location.city.replace("市", "") +"，"+ location.street + location.streetNum + "附近"
        }

        // Saved before matching because setHotelAddressId writes it to hotel_position.
        mLocationPosition = location.longitude.toString() + "," + location.latitude.toString()
        var isLocated = false
        // This list is matched by city name only, with or without the 市 suffix. Each match calls
        // setHotelAddressId, so with several matches the last one wins.
        if (UserConfigUtils.isMeiTuan()) {
            val mResponse = GsonUtil.getBean(
                    ReadAssetsFileUtil.getJson(
                            activity,
                            "hotel_city_for_meituan.json"
                    ), HotelMeiTuanResponse::class.java
            )
            mResponse.data?.forEachIndexed { indexGroup, cityInfo ->
                if (mLocationCity != cityInfo.city_name && mLocationCity.replace("市", "") != cityInfo.city_name
                ) {

                } else {
                    setHotelAddressId(cityInfo.city_name + cityInfo.city_id)
                }
            }
        } else {
            val mResponse = GsonUtil.getBean(
                    ReadAssetsFileUtil.getJson(
                            activity,
                            "hotel_city_for_xiecheng.json"
                    ), HotelCityResponse::class.java
            )
            //先按区县匹配
            mResponse.city_list?.forEachIndexed { indexGroup, group ->
                group.lists?.forEachIndexed { indexChild, child ->
                    if (location.district == child.city_name || location.district.replace("县","") == child.city_name
                    ) {
                        setHotelAddressId(child.city_name + child.city_id)
                        isLocated=true
                    }
                }
            }

            //区县没匹配到再按城市匹配
            if (!isLocated){
                mResponse.city_list?.forEachIndexed { indexGroup, group ->
                    group.lists?.forEachIndexed { indexChild, child ->
                        if (mLocationCity != child.city_name && mLocationCity.replace("市","") != child.city_name
                        ) {

                        } else {
                            setHotelAddressId(child.city_name + child.city_id)
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes a name-plus-id string, makes it the current city and persists it along with its id and
     * the last position. The old id is captured before hotelCity is overwritten, so the comparison
     * below sees the previous city.
     */
    private fun setHotelAddressId(cityName:String){
        hotelCityId = extractNumber(hotelCity)
        hotelCity = cityName
        PreferenceUtils.put("hotel_city", hotelCity)
        PreferenceUtils.put("hotel_locate_city_id",extractNumber(hotelCity))
        // Lists are refetched only when the id changes. A repeat location in the same city adds no
        // network calls.
        if (hotelCityId != extractNumber(hotelCity)) {
            getHotelHomeCollectIn(extractNumber(hotelCity))
            getPromoteHotel(extractNumber(hotelCity))
        }
        PreferenceUtils.put("hotel_position", mLocationPosition)
        // The location has been applied, so onResume no longer needs to reload the city from
        // preferences.
        PreferenceUtils.put("hotel_is_select_city", false)
    }

    private var mLocationCity = ""

    /**
     * The city picker opens whenever the permission request reports back, granted or not. A failed
     * request opens nothing.
     */
    private fun hotelChooseCity() {
        RxPermissions(mContext)
            .request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .subscribe(object : BaseObjectObserver<Boolean>() {
                override fun onSuccess(aBoolean: Boolean) {
                    startActivityForResult(
                        Intent(activity, HotelSelectCityActivity::class.java),
                        1002
                    )
                }

                override fun onFailure(throwable: Throwable) {}
            })
    }

    /**
     * Handles results by request code, and only for RESULT_OK. Cancelled pickers leave the form
     * unchanged. The codes are 100 dates, 103 keyword, 1000 travellers, 1001 approval form, 1002
     * city and 1003 the hotel list returning its filters.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The date picker returns raw dates in date1 and date2 plus display texts in text1
                // and text2. The raw dates are persisted so initCalendar keeps them on the next
                // resume.
                100 -> {
                    hotelStartDate = data?.getStringExtra("date1") ?: ""
                    hotelReturnDate = data?.getStringExtra("date2") ?: ""

                    view?.findViewById<TextView>(R.id.hotel_check_in)?.text = data?.getStringExtra("text1")

                    view?.findViewById<TextView>(R.id.hotel_check_out)?.text = data?.getStringExtra("text2")

                    PreferenceUtils.put("hotel_start_date", hotelStartDate)
                    PreferenceUtils.put("hotel_return_date", hotelReturnDate)
                    // The night count is recomputed from the two yyyy-MM-dd dates. A parse failure
                    // only leaves the old count shown.
                    try {
                        view?.findViewById<TextView>(R.id.hotel_days_tv)?.text =
                            "共" + DateUtils.getTimeDistance(
                                SimpleDateFormat("yyyy-MM-dd").parse(hotelStartDate),
                                SimpleDateFormat("yyyy-MM-dd").parse(hotelReturnDate)
                            ) + "晚"

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The clear icon follows the returned name: empty hides it, and any text shows it.
                // id, name and type are stored together for the query.
                103 -> {

                    view?.findViewById<TextView>(R.id.hotel_condition_tv)?.text =
                        data?.getStringExtra("search_name")?:""
                    if (view?.findViewById<TextView>(R.id.hotel_condition_tv)?.text.toString().isEmpty()) {
                        view?.findViewById<ImageView>(R.id.delete_search)?.visibility = View.GONE
                    } else {
                        view?.findViewById<ImageView>(R.id.delete_search)?.visibility = View.VISIBLE
                    }
                    keyWordID = data?.getStringExtra("search_id")?:""
                    keyWordName = data?.getStringExtra("search_name")?:""
                    keyWordType = data?.getStringExtra("search_type")?:""
                }
                // Travellers came from the member screen. choose_member_tv lists their names after
                // the prompt text, separated by spaces.
                1000 -> {

                    memberBean = data?.getSerializableExtra("member") as ChooseMemberResultBean?
                    memberListBean = data?.getSerializableExtra("member_choose") as MemberListBean?

                    val sb = StringBuffer("请选择出行人员：")
                    if (memberListBean != null) {
                        for (member in memberListBean?.memberBeans ?: emptyList()) {
                            // For certification_type 00, 02, 10 or 09 the plain name is used. For
                            // any other type the English name is used when present, falling back
                            // to name.
                            if (member.certification_type == "00" ||
                                member.certification_type == "02" ||
                                member.certification_type == "10" ||
                                member.certification_type == "09"
                            ) {
                                sb.append(member.name)
                            } else {
                                if (member.member_english_name.isNotBlank()) {
                                    sb.append(member.member_english_name)
                                } else {
                                    sb.append(member.name)
                                }
                            }

                            sb.append(" ")
                        }
                    }

                    view?.findViewById<TextView>(R.id.choose_member_tv)?.text = sb

                    // The travel standard is business only and shown only when
                    // SHOW_TRAVEL_STANDARD is "1".
                    if (!isPersonal) {
                        if ("1" == AppConfig.SHOW_TRAVEL_STANDARD) {
                            getTravelStandard()

                        }
                    }
                }
                // A returned id of -1 or a missing id gives "-1" and resets the form. Any other id
                // copies the form's traveller, arrival city and dates into the form, and loads the
                // standard when enabled.
                1001 -> {
                    mExamineId = data?.getIntExtra("id", -1).toString()
                    mExamineBean =
                        data?.getSerializableExtra("data") as ExamineResultBean.ApplyDetailsBean?

                    memberBean = data?.getSerializableExtra("member") as ChooseMemberResultBean?
                    memberListBean = data?.getSerializableExtra("member_choose") as MemberListBean?

                    if (mExamineId != "-1") {
                        if ("1" == AppConfig.SHOW_TRAVEL_STANDARD) {
                            getTravelStandard()
                        }

                        view?.findViewById<TextView>(R.id.choose_examine_tv)?.text =
                            "请选择审批单：" + data?.getStringExtra("name")

                        view?.findViewById<TextView>(R.id.choose_member_tv)?.text =
                            "请选择出行人员：" + mExamineBean?.person_name
                        // The city becomes arrival name plus arrival id, the same name-plus-id
                        // shape the pickers use, and is persisted.
                        hotelCity = (mExamineBean?.arrival_city_name ?: "") + (mExamineBean?.arrival_city_id ?: "")
                        PreferenceUtils.put("hotel_city", hotelCity)
                        view?.findViewById<TextView>(R.id.hotel_address_tv)?.text = extractChinese(hotelCity)
                        // Check-in is the later of today and the form's s_time, so a form that
                        // started in the past books from today. Check-out is the form's e_time.
                        try {
                            val d1 = SimpleDateFormat("yyyy-MM-dd").parse(mDate)
                            val d2 =
                                SimpleDateFormat("yyyy-MM-dd").parse(mExamineBean?.s_time)
                            hotelStartDate = if (d1.before(d2)) {
                                mExamineBean?.s_time ?: ""
                            } else {
                                mDate
                            }
                            // Month and day come from splitting on "-". For example, a date ending
                            // "-03-05" shows as "03月05日".
                            view?.findViewById<TextView>(R.id.hotel_check_in)?.text = hotelStartDate.split("-")[1] + "月" + hotelStartDate.split("-")[2] + "日"
                            hotelReturnDate = mExamineBean?.e_time?:""
                            PreferenceUtils.put("hotel_start_date", hotelStartDate)
                            PreferenceUtils.put("hotel_return_date", hotelReturnDate)
                            view?.findViewById<TextView>(R.id.hotel_check_out)?.text = hotelReturnDate.split("-")[1] + "月" + hotelReturnDate.split("-")[2] + "日"
                            view?.findViewById<TextView>(R.id.hotel_days_tv)?.text =
                                "共" + DateUtils.getTimeDistance(
                                    SimpleDateFormat("yyyy-MM-dd").parse(hotelStartDate),
                                    SimpleDateFormat("yyyy-MM-dd").parse(hotelReturnDate)
                                ) + "晚"

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        setExamineEmpty()
                    }
                }
                // A new city makes the old keyword meaningless, so it is cleared first. The lists
                // are then reloaded for the new id and the city is persisted.
                1002 -> {
                    keyWordID = ""
                    keyWordName = ""
                    keyWordType = ""
                    requireView().findViewById<TextView>(R.id.hotel_condition_tv).text = ""
                    requireView().findViewById<ImageView>(R.id.delete_search).visibility = View.GONE

                    hotelCity = data?.getStringExtra("city") ?: ""
                    getHotelHomeCollectIn(extractNumber(hotelCity))
                    getPromoteHotel(extractNumber(hotelCity))

                    PreferenceUtils.put("hotel_city", hotelCity)
                    view?.findViewById<TextView>(R.id.hotel_address_tv)?.text =
                        extractChinese(hotelCity)

                }
                // The list screen hands back its final keyword and filters, so the home form
                // matches what was last searched.
                1003->{
                    keyWordName = data?.getStringExtra("search_name")?:""
                    keyWordID = data?.getStringExtra("search_id")?:""
                    keyWordType = data?.getStringExtra("search_type")?:""


                    if(data?.getStringExtra("search_name").isNullOrEmpty()){
                        requireView().findViewById<TextView>(R.id.hotel_condition_tv).text=""
                        view?.findViewById<ImageView>(R.id.delete_search)?.visibility = View.GONE
                    }else{
                        requireView().findViewById<TextView>(R.id.hotel_condition_tv).text=
                            data?.getStringExtra("search_name")?:""
                        view?.findViewById<ImageView>(R.id.delete_search)?.visibility = View.VISIBLE
                    }

                    starStr = data?.getStringExtra("hotel_select_star_str")?:""
                    priceStr = data?.getStringExtra("hotel_select_price_str")?:""
                    priceSelect = data?.getStringExtra("hotel_select_price")?:""
                    starLevel = data?.getStringExtra("hotel_select_star")?:""
                    mShowNegotiatedPrice = data?.getStringExtra("hotel_show_negotiated_price")?:""

                    //价格、星级
                    run {
                        // Rebuilds the filter text from price and star. A trailing "、" on starStr
                        // is cut, so price "¥150-300" with star "五星、" gives "¥150-300、五星". With
                        // neither set, the text clears and the icon hides.
                        if (priceStr.isNotBlank() || starStr.isNotBlank()) {

                            if (priceStr.isBlank()) {
                                requireView().findViewById<ImageView>(R.id.delete_price_star).visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.hotel_price_star).text = if (starStr.substring(starStr.length-1) == "、"){
                                    starStr.substring(0,starStr.length-1)
                                }else{
                                    starStr
                                }
                            } else {
                                if (starStr.isBlank()) {
                                    requireView().findViewById<ImageView>(R.id.delete_price_star).visibility = View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.hotel_price_star).text = priceStr
                                } else {
                                    requireView().findViewById<ImageView>(R.id.delete_price_star).visibility = View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.hotel_price_star).text = priceStr + "、" + if (starStr.substring(starStr.length-1) == "、"){
                                        starStr.substring(0,starStr.length-1)
                                    }else{
                                        starStr
                                    }
                                }
                            }

                        }else{
                            requireView().findViewById<TextView>(R.id.hotel_price_star).text = ""
                            requireView().findViewById<ImageView>(R.id.delete_price_star).visibility = View.GONE

                        }
                    }

                    // With negotiated "1" and other filters present, the label is prefixed and the
                    // method returns, which skips the next block.
                    if (mShowNegotiatedPrice == "1") {
                        if (requireView().findViewById<TextView>(R.id.hotel_price_star).text.toString().isNotEmpty()) {
                            requireView().findViewById<TextView>(R.id.hotel_price_star).text = "仅展示协议价、"+requireView().findViewById<TextView>(R.id.hotel_price_star).text
                            requireView().findViewById<ImageView>(R.id.delete_price_star).visibility = View.VISIBLE
                            return
                        }
                    }

                    // Reached with negotiated "1" only when no price or star is set, so the label
                    // stands alone.
                    if (mShowNegotiatedPrice == "1") {
                        requireView().findViewById<TextView>(R.id.hotel_price_star).text=("仅展示协议价")
                        requireView().findViewById<ImageView>(R.id.delete_price_star).visibility = View.VISIBLE
                    }



                }
            }
        }
    }

    //获取出差标准
    private fun getTravelStandard() {

        // With neither an approval form nor travellers there is nothing to look up, so the
        // standard row is reset and hidden.
        if (mExamineId == "-1" && memberListBean == null) {
            view?.findViewById<TextView>(R.id.standard_tv)?.text =
                "差旅标准："
            view?.findViewById<Group>(R.id.standard_group)?.visibility = View.GONE
            return
        }

        isShowTravelStandard = true

        // Member ids are sent only when no approval form is chosen. With a form, its id is sent
        // with an empty member list.
        val mList = ArrayList<String>()
        var examineId = ""
        if (mExamineId == "-1") {
            if (memberListBean != null) {
                for (member in memberListBean?.memberBeans ?: emptyList()) {
                    mList.add(member.memberId)
                }
            }
        } else {
            examineId = mExamineId
        }

        // A progress dialog covers the request, and both onSuccess and onFailure dismiss it.
        showProDialog()
        HotelRetrofit.retrofit!!
            .getTravelStandards(
                UserManager.getUserId(),
                mList,
                examineId
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<Any?>() {
                override fun onSuccess(resBean: BaseResponse<Any?>?) {
                    dismissProDialog()
                    // ret_code "10000" is success. The data is kept for the standard dialog and
                    // its travel_msg is shown. Any other code shows ret_msg.
                    if (resBean?.ret_code == "10000") {
                        requireView().findViewById<Group>(R.id.standard_group).visibility = View.VISIBLE
                        mResponse = resBean.data as HotelNewStandardResponse?
                        this@HotelFragment.view?.findViewById<TextView>(R.id.standard_tv)?.text =
                            "差旅标准：" + (resBean.data as HotelNewStandardResponse?)?.travel_msg
                    } else {
                        ToastUtil.showShort(resBean?.ret_msg)
                    }
                }

                override fun onFailure(throwable: Throwable?) {
                    dismissProDialog()
                }
            })
    }

    /**
     * Loads promoted hotels for a city id, the last position and the personal flag of 1 or 0.
     * Success is ret_code "10000". An empty list hides the banner; otherwise the list feeds a new
     * ImageAdapter with a rectangle indicator. Failures leave the banner as it was.
     */
    private fun getPromoteHotel(cityId: String) {
        HotelRetrofit.retrofit!!
            .getPromoteHotel(
                cityId, mLocationPosition,
                if (isPersonal) 1 else 0
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<Any?>() {
                override fun onSuccess(resBean: BaseResponse<Any?>?) {

                    if (resBean?.ret_code == "10000") {
                        if ((resBean.data as HotelPromoteResponse?)?.promote_hotel_list?.isEmpty() == true) {
                            this@HotelFragment.view?.findViewById<Banner<*, *>>(R.id.banner)?.visibility = View.GONE
                        } else {
                            this@HotelFragment.view?.findViewById<Banner<*, *>>(R.id.banner)?.visibility = View.VISIBLE
                            this@HotelFragment.view?.findViewById<Banner<HotelPromoteInfo, ImageAdapter>>(R.id.banner)?.setAdapter(
                                    ImageAdapter((resBean.data as HotelPromoteResponse?)?.promote_hotel_list ?: mutableListOf(),
                                        HotelFragmentGroupLambda(this@HotelFragment))
                                )?.setIndicator(RectangleIndicator(activity))
                        }
                    }
                }

                override fun onFailure(throwable: Throwable?) {}
            })
    }

    /**
     * Loads the once-booked hotels for a city id and the personal flag. An empty result hides the
     * list and empties the adapter. A non-empty one shows it and binds taps to the detail screen.
     */
    private fun getHotelHomeCollectIn(cityId: String) {
        HotelRetrofit.retrofit!!
            .queryOnceOwnedHotel(
                cityId,
                if (isPersonal) 1 else 0
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<List<HotelHomeCollectAndInResponse>?>() {
                override fun onSuccess(resBean: BaseResponse<List<HotelHomeCollectAndInResponse>?>?) {
                    if (resBean?.ret_code == "10000") {
                        if (resBean.data?.isEmpty() == true) {
                            this@HotelFragment.view?.findViewById<RecyclerView>(R.id.recycle_view)?.visibility = View.GONE
                            mHotelHomeCollectInAdapter?.replaceData(resBean.data)
                        } else {
                            this@HotelFragment.view?.findViewById<RecyclerView>(R.id.recycle_view)?.visibility = View.VISIBLE
                            this@HotelFragment.view?.findViewById<RecyclerView>(R.id.recycle_view)?.layoutManager=
                                LinearLayoutManager(mContext)
                            val mList = resBean.data ?: ArrayList()
                            mHotelHomeCollectInAdapter?.replaceData(mList)
                            // The listener is set again on each success so it indexes the list
                            // from the latest response. A tap opens details with hotel_id,
                            // hotel_uuid and source "order".
                            mHotelHomeCollectInAdapter?.setOnItemClickListener { adapter, view, position ->
                                startActivity(Intent(mContext, HotelDetailActivity::class.java)
                                    .putExtra("hotel_id", mList[position]?.hotel_id?:"")
                                    .putExtra("hotel_source","order")
                                    .putExtra("hotel_uuid", mList[position]?.hotel_uuid?:""))
                            }
                        }
                    }
                }

                override fun onFailure(throwable: Throwable?) {}
            })
    }

    /**
     * Builds today as zero-padded yyyy-MM-dd and restores the stored stay, or picks a default
     * stay. A stored check-in before today is replaced by the default. The result is shown and
     * persisted again.
     */
    private fun initCalendar() {
        val c = Calendar.getInstance()

        val year = c[Calendar.YEAR]
        val month = c[Calendar.MONTH] + 1
        val day = c[Calendar.DAY_OF_MONTH]

        // Month and day are padded to two digits. Month 3 and day 5 give "-03-05" after the year,
        // and month 11 and day 20 give "-11-20".
        mDate = when {
            day < 10 && month < 10 -> "$year-0$month-0$day"
            day < 10 -> "$year-$month-0$day"
            month < 10 -> "$year-0$month-$day"
            else -> "$year-$month-$day"
        }

        // Both stored dates must be present to be reused. If either is missing, the default stay
        // is used.
        if (PreferenceUtils.getString(
                "hotel_start_date",
                ""
            ).isNotEmpty() && PreferenceUtils.getString("hotel_return_date", "")
                .isNotEmpty()
        ) {
            hotelStartDate =
                PreferenceUtils.getString("hotel_start_date", "")
            hotelReturnDate =
                PreferenceUtils.getString("hotel_return_date", "")
        } else {
            // When DateUtils.lessThan(hour, minute, 6) is true, check-out is today and check-in is
            // the day before. Otherwise check-in is today and check-out is the next day.
            if (DateUtils.lessThan(c[Calendar.HOUR_OF_DAY], c[Calendar.MINUTE], 6)) {
                hotelReturnDate = mDate
                hotelStartDate =
                    DateUtils.getDayBefore(hotelReturnDate)
            } else {
                hotelStartDate = mDate
                hotelReturnDate =
                    DateUtils.getDayAfter(hotelStartDate)
            }
        }

        // A stored check-in before today is replaced by the same default. One equal to today is
        // moved back a day only when the lessThan test holds. Later dates are kept.
        try {
            if (DateUtils.stringToDate("yyyy-MM-dd", hotelStartDate)
                    .compareTo(DateUtils.stringToDate("yyyy-MM-dd", mDate)) < 0
            ) {
                if (DateUtils.lessThan(c[Calendar.HOUR_OF_DAY], c[Calendar.MINUTE], 6)) {
                    hotelReturnDate = mDate
                    hotelStartDate =
                        DateUtils.getDayBefore(hotelReturnDate)
                } else {
                    hotelStartDate = mDate
                    hotelReturnDate =
                        DateUtils.getDayAfter(hotelStartDate)
                }
            } else if (DateUtils.stringToDate("yyyy-MM-dd", hotelStartDate)
                    .compareTo(DateUtils.stringToDate("yyyy-MM-dd", mDate)) == 0
            ) {
                if (DateUtils.lessThan(c[Calendar.HOUR_OF_DAY], c[Calendar.MINUTE], 6)) {
                    hotelReturnDate = mDate
                    hotelStartDate =
                        DateUtils.getDayBefore(hotelReturnDate)
                }
            }

            // A parse failure in this block skips the display and the re-save, and leaves the
            // previous texts.
            view?.findViewById<TextView>(R.id.hotel_check_in)?.text =
                DateUtils.homeShowDate(hotelStartDate, 0)
            view?.findViewById<TextView>(R.id.hotel_check_out)?.text =
                DateUtils.homeShowDate(hotelReturnDate, 0)
            val d1 = SimpleDateFormat("yyyy-MM-dd").parse(hotelStartDate)
            val d2 = SimpleDateFormat("yyyy-MM-dd").parse(hotelReturnDate)
            view?.findViewById<TextView>(R.id.hotel_days_tv)?.text =
                "共" + DateUtils.getTimeDistance(d1, d2) + "晚"
            PreferenceUtils.put("hotel_start_date", hotelStartDate)
            PreferenceUtils.put("hotel_return_date", hotelReturnDate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Drops the approval form and traveller choice and hides the standard row. It resets both
     * prompt texts. Then it shows the approval group and fetches the pending count only in
     * business mode with EXAMINE_SHOW "1"; otherwise the group and the count are hidden.
     */
    private fun setExamineEmpty() {
        mExamineId = "-1"
        mExamineBean = null

        memberBean = null
        memberListBean = null

        view?.findViewById<Group>(R.id.standard_group)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.choose_examine_tv)?.text =
            "请选择审批单："
        view?.findViewById<TextView>(R.id.choose_member_tv)?.text =
            "请选择出行人员："

        // isPersonal must already be set to the new mode before this runs, which is why the mode
        // handlers assign it first.
        if ("1" == AppConfig.EXAMINE_SHOW && !isPersonal) {
            requireView().findViewById<Group>(R.id.examine_group).visibility = View.VISIBLE
            getExamineList()
        } else {
            requireView().findViewById<TextView>(R.id.examine_num_tv).visibility = View.GONE
            requireView().findViewById<Group>(R.id.examine_group).visibility = View.GONE
        }
    }

    /**
     * Opens the range picker seeded with the current stay and the earliest date
     * DateUtils.getCalendarStartData gives. Fast taps and controlled approval forms are refused
     * first.
     */
    private fun hotelChooseDate() {
        if (QuickClickUtils.isFastClick()) {
            return
        }

        if (mExamineId != "-1" && "0" == AppConfig.EXAMINE_CONTROL) {

            ToastUtil.showLong("无法修改审批单内入住和离店时间")
            return
        }
        val intent = Intent(mContext, DateRangeSelectActivity::class.java)
        intent.putExtra("start", hotelStartDate)
        intent.putExtra("end", hotelReturnDate)
        intent.putExtra("min", DateUtils.getCalendarStartData())
        startActivityForResult(intent, 100)
    }

    /**
     * Asks for the user's approval forms and shows the count as a badge on examine_num_tv. A count
     * of 0 or a missing count hides the badge.
     */
    private fun getExamineList() {
        val request = ExamineRequestBean()
        request.member_id = UserManager.getUserId()
        request.is_domestic =  "1"
        request.business_type = 2
        val json = Gson().toJson(request)
        UserRetrofit.builder().getExamineList(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseResponseObserver<ExamineResultBean>() {
                override fun onSuccess(responseBean: ResponseBean<ExamineResultBean>) {
                    if (SUCCESS_RESPONSE == responseBean.ret_code) {
                        if ((responseBean.data?.count ?: 0) > 0) {
                            this@HotelFragment.view?.findViewById<TextView>(R.id.examine_num_tv)?.text =
                            responseBean.data?.count.toString()
                            this@HotelFragment.view?.findViewById<TextView>(R.id.examine_num_tv)?.visibility = View.VISIBLE
                        } else {
                            this@HotelFragment.view?.findViewById<TextView>(R.id.examine_num_tv)?.visibility = View.GONE
                        }
                    }
                }

                override fun onFailure(throwable: Throwable) {
                    error(throwable)
                }
            })
    }

    /**
     * Receives String events on the main thread. "hotel_order_success" resets the approval and
     * traveller choice. "operation_collect" reloads the recent list. "goto_location" runs the same
     * relocation as the locate button, under the same approval lock.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getString(message: String) {

        if (message == "hotel_order_success"){
            setExamineEmpty()
        }

        if ("operation_collect" == message) {
            getHotelHomeCollectIn(extractNumber(hotelCity))
        }

        if ("goto_location" == message) {
            if (mExamineId != "-1" && "0" == AppConfig.EXAMINE_CONTROL) {
                ToastUtil.showLong("无法修改审批单内入住城市")
                return
            }


            try {
                RxPermissions(mContext)
                        .request(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                        .subscribe(object : BaseObjectObserver<Boolean>() {
                            override fun onSuccess(aBoolean: Boolean) {
                                if (aBoolean) {
                                    LogUtil.e("locate", "用户允许定位权限")
                                } else {
                                    LogUtil.e("locate", "用户拒绝定位权限")
                                }
                                isShowDialog=false
                                (activity as NewMainActivity?)?.mNewHomeFragment?.getLocation()
                                keyWordID = ""
                                keyWordName = ""
                                keyWordType = ""
                                requireView().findViewById<TextView>(R.id.hotel_condition_tv).text = ""
                                requireView().findViewById<ImageView>(R.id.delete_search).visibility = View.GONE
                            }

                            override fun onFailure(throwable: Throwable) {
                                LogUtil.e(
                                        "locate",
                                        "用户获取定位权限出错：" + throwable.message
                                )
                            }
                        })
            } catch (e: Exception) {

            }
        }
    }

    /**
     * initCalendar runs on every resume, so a stay that has passed is moved forward. A pending
     * location prompt means hotel_city may have been changed elsewhere, so the label is reloaded
     * from preferences.
     */
    override fun onResume() {
        super.onResume()
        initCalendar()

        if(PreferenceUtils.getBoolean("hotel_is_select_city",false)){
            hotelCity = PreferenceUtils.getString("hotel_city","")

            view?.findViewById<TextView>(R.id.hotel_address_tv)?.text =
                    extractChinese(hotelCity)
        }
    }

    //显示隐藏审批流
    fun showExamineConfig(){
        // Applies the approval group visibility from EXAMINE_SHOW and the mode and refreshes the
        // count, without clearing the current approval or traveller choice as setExamineEmpty
        // does.
        if ("1" == AppConfig.EXAMINE_SHOW && !isPersonal) {
            view?.findViewById<Group>(R.id.examine_group)?.visibility = View.VISIBLE
            getExamineList()
        } else {
            view?.findViewById<Group>(R.id.examine_group)?.visibility = View.GONE
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }

}
