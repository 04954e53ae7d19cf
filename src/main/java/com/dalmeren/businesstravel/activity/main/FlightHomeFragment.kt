/*
 * Runs the flight search home screen. The user picks a one-way, round-trip or two-segment trip,
 * then cities, dates, cabin, and either travellers or an approval form, and the search button
 * opens a result list. Each picker is another activity started for a result. onActivityResult
 * routes each reply by request code into the city, port and date fields and the labels that show
 * them. Those fields, with flightType, mExamineId, mExamineBean, memberBean and memberListBean,
 * form the shared state that jumpToListActivity checks and packs into the list intent. When
 * AppConfig.EXAMINE_CONTROL is "0" and an approval form is chosen, the form's trip type, cities
 * and date range lock the matching controls.
 */
package com.dalmeren.businesstravel.activity.main

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.dalmeren.businesstravel.BindEventBus
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.CommonWebViewActivity
import com.dalmeren.businesstravel.activity.DateRangeSelectActivity
import com.dalmeren.businesstravel.activity.DateSelectActivity
import com.dalmeren.businesstravel.activity.examine.ChooseExamineActivity
import com.dalmeren.businesstravel.activity.flight.FlightActivity
import com.dalmeren.businesstravel.activity.flight.FlightCityPickActivity
import com.dalmeren.businesstravel.activity.member.ChooseMemberActivity1
import com.dalmeren.businesstravel.activity.plane.PlaneDoubleListActivity
import com.dalmeren.businesstravel.activity.plane.PlaneOrderListActivity
import com.dalmeren.businesstravel.activity.plane.PlaneSingleListActivity
import com.dalmeren.businesstravel.activity.plane.PlaneStandardActivity
import com.dalmeren.businesstravel.base.BaseFragment
import com.dalmeren.businesstravel.bean.MemberListBean
import com.dalmeren.businesstravel.bean.request.ExamineRequestBean
import com.dalmeren.businesstravel.bean.request.StandardRequestBean
import com.dalmeren.businesstravel.bean.respone.BasicResultBean
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean
import com.dalmeren.businesstravel.bean.respone.ExamineResultBean
import com.dalmeren.businesstravel.bean.respone.ResponseBean
import com.dalmeren.businesstravel.bean.respone.TravelStandardResultBean
import com.dalmeren.businesstravel.config.AppConfig
import com.dalmeren.businesstravel.config.UrlConfig
import com.dalmeren.businesstravel.http.api.UserRetrofit
import com.dalmeren.businesstravel.http.api.observer.BaseObjectObserver
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver
import com.dalmeren.businesstravel.manager.UserManager
import com.dalmeren.businesstravel.ticket.bean.Configer
import com.dalmeren.businesstravel.utils.DateUtils
import com.dalmeren.businesstravel.utils.LogUtil
import com.dalmeren.businesstravel.utils.PopupWindowUtils
import com.dalmeren.businesstravel.utils.PreferenceUtils
import com.dalmeren.businesstravel.utils.QuickClickUtils
import com.dalmeren.businesstravel.utils.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_home_flight.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Flight search screen whose string events arrive at getString.
 */
@BindEventBus
class FlightHomeFragment : BaseFragment() {

    /**
     * The request codes below are derived from this in declaration order and read once at
     * construction: RETURN_CITY_REQ is 1, START_CITY_REQ2 2, RETURN_CITY_REQ2 3, START_DATE_REQ 4,
     * RETURN_DATE_REQ 5 and START_DATE_REQ2 6, all clear of 1000 and 1001.
     */
    private var START_CITY_REQ = 0
    private var flightType = 0                //0 是单程 1 是往返  2是缺口
    private var isPersonal = false
    /**
     * Set only from the approval picker result and cleared by setExamineEmpty; together with
     * mExamineId != -1 it marks an approval-driven booking.
     */
    private var mExamineBean: ExamineResultBean.ApplyDetailsBean? = null//审批单信息
    /**
     * Traveller selection from the member picker or an EDIT_MEMBER event; when non-null and no
     * approval form is set, the search sends set 2 with it.
     */
    private var memberBean: ChooseMemberResultBean? = null
    private var memberListBean: MemberListBean? = null

    //选择的城市
    private var startCity: String = ""
    /**
     * Each city string ends in a three-character city code, and every label strips it with
     * substring(0, length - 3), e.g. "上海SHA" shows as "上海".
     */
    private var returnCity: String = ""

    /**
     * Second-segment cities, read only when flightType is 2; the search requires startCity2 to
     * equal returnCity.
     */
    private var startCity2: String = ""
    private var returnCity2: String = ""

    //机场
    private var startPort: String = ""
    /**
     * Ports are filled only by the city picker; the approval form and the exchange buttons leave
     * them as they are.
     */
    private var returnPort: String = ""

    private var startPort2: String = ""
    private var returnPort2: String = ""

    //选择的日期
    private var startDate: String = ""
    /**
     * Dates are kept as yyyy-MM-dd text. returnDate is pulled forward to three days after
     * startDate whenever a new one-way start passes it.
     */
    private var returnDate: String = ""

    private var startDate2: String = ""

    private val RETURN_CITY_REQ: Int = START_CITY_REQ + 1
    private val START_CITY_REQ2: Int = RETURN_CITY_REQ + 1
    private val RETURN_CITY_REQ2: Int = START_CITY_REQ2 + 1
    private val START_DATE_REQ: Int = RETURN_CITY_REQ2 + 1
    private val RETURN_DATE_REQ: Int = START_DATE_REQ + 1
    private val START_DATE_REQ2: Int = RETURN_DATE_REQ + 1
    /**
     * Member and approval request codes sit far above 0–6, so onActivityResult can tell every
     * picker apart.
     */
    private val CHOOSE_MEMBER_REQ = 1000
    private val CHOOSE_EXAMINE_REQ = 1001

    /**
     * Today as zero-padded yyyy-MM-dd, filled by initCalendar; the approval branch uses it as the
     * earliest allowed start date.
     */
    private var toDateStr = ""

    /**
     * Cabin filter sent to the one-way list as "cabin": "" for the first dialog item, "Y" for the
     * second and "CF" for the third.
     */
    private var mFlightCabin: String = ""

    /**
     * -1 means no approval form. The value comes from the picker's "id" extra, and a form is kept
     * only when the id is above 0 and a bean came with it.
     */
    private var mExamineId = -1

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A member picker that returns OK with no data clears approval, travellers and their
        // labels through setExamineEmpty.
        if (requestCode == CHOOSE_MEMBER_REQ && resultCode == Activity.RESULT_OK && data == null) {
            setExamineEmpty()
        }
        if (data != null && resultCode == Activity.RESULT_OK) {
            // City results carry "city" (with the code suffix) and "port"; each request code
            // writes its own pair of fields plus one label.
            if (requestCode == START_CITY_REQ) {
                startCity = data.getStringExtra("city") ?: ""
                start_city_tv.text = startCity.substring(0, startCity.length - 3)
                startPort = data.getStringExtra("port") ?: ""
            } else if (requestCode == RETURN_CITY_REQ) {
                returnCity = data.getStringExtra("city") ?: ""
                return_city_tv.text = returnCity.substring(0, returnCity.length - 3)
                returnPort = data.getStringExtra("port") ?: ""
            } else if (requestCode == START_CITY_REQ2) {
                startCity2 = data.getStringExtra("city") ?: ""
                start_city_tv2.text = startCity2.substring(0, startCity2.length - 3)
                startPort2 = data.getStringExtra("port") ?: ""
            } else if (requestCode == RETURN_CITY_REQ2) {
                returnCity2 = data.getStringExtra("city") ?: ""
                return_city_tv2.text = returnCity2.substring(0, returnCity2.length - 3)
                returnPort2 = data.getStringExtra("port") ?: ""
            } else if (requestCode == START_DATE_REQ) {
                // For round trips the range picker answers with date1/date2, plus text1/week1 and
                // text2/week2 for the two label pairs.
                if (flightType == 1) {
                    startDate = data.getStringExtra("date1") ?: ""
                    returnDate = data.getStringExtra("date2") ?: ""

                    start_date_tv.text = data.getStringExtra("text1")
                    start_week_tv.text = data.getStringExtra("week1")

                    return_date_tv.text = data.getStringExtra("text2")
                    return_week_tv.text = data.getStringExtra("week2")
                } else {
                    // The single-date picker answers with date, text and text1, where text1 is the
                    // weekday label.
                    startDate = data.getStringExtra("date") ?: ""
                    start_date_tv.text = data.getStringExtra("text")
                    start_week_tv.text = data.getStringExtra("text1")

                    // A return or second-segment date earlier than the new start is pushed to
                    // three days after it, e.g. a start two days past the old return moves the
                    // return to start + 3. Labels are redrawn only when a date moves.
                    val date1 = DateUtils.stringToDate("yyyy-MM-dd", startDate)
                    val date2 = DateUtils.stringToDate("yyyy-MM-dd", returnDate)
                    val date3 = DateUtils.stringToDate("yyyy-MM-dd", startDate2)
                    if (date2?.compareTo(date1)!! < 0) {
                        returnDate = DateUtils.getDayAfter(startDate)
                        returnDate = DateUtils.getDayAfter(returnDate)
                        returnDate = DateUtils.getDayAfter(returnDate)
                        try {
                            return_date_tv.text = DateUtils.homeShowDate(returnDate, 0)
                            return_week_tv.text = DateUtils.homeShowDate(returnDate, 1)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    if (date3?.compareTo(date1)!! < 0) {
                        startDate2 = DateUtils.getDayAfter(startDate)
                        startDate2 = DateUtils.getDayAfter(startDate2)
                        startDate2 = DateUtils.getDayAfter(startDate2)
                        try {
                            start_date_tv2.text = DateUtils.homeShowDate(startDate2, 0)
                            start_week_tv2.text = DateUtils.homeShowDate(startDate2, 1)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } else if (requestCode == RETURN_DATE_REQ) {
                // In round-trip mode the return label also opens the range picker, so both dates
                // come back; otherwise only returnDate changes.
                if (flightType == 1) {
                    startDate = data.getStringExtra("date1") ?: ""
                    returnDate = data.getStringExtra("date2") ?: ""

                    start_date_tv.text = data.getStringExtra("text1")
                    start_week_tv.text = data.getStringExtra("week1")

                    return_date_tv.text = data.getStringExtra("text2")
                    return_week_tv.text = data.getStringExtra("week2")
                } else {
                    returnDate = data.getStringExtra("date") ?: ""
                    return_date_tv.text = data.getStringExtra("text")
                    return_week_tv.text = data.getStringExtra("text1")
                }
            } else if (requestCode == START_DATE_REQ2) {
                // The second-segment date is stored as picked, with no check against startDate
                // here.
                startDate2 = data.getStringExtra("date") ?: ""
                start_date_tv2.text = data.getStringExtra("text")
                start_week_tv2.text = data.getStringExtra("text1")
            } else if (requestCode == CHOOSE_MEMBER_REQ) {
                // Both extras are cast as non-null. The list is sent back to the picker on the
                // next open and is what getTravelStandard reads.
                memberBean = data.getSerializableExtra("member") as ChooseMemberResultBean
                memberListBean = data.getSerializableExtra("member_choose") as MemberListBean
                val strBuf = StringBuffer("请选择出行人员：")
                // Builds the label by appending each traveller plus a space. For the listed
                // certificate types only name is used; otherwise member_english_name is used when
                // non-empty, else name.
                for (memberBean in memberListBean?.memberBeans ?: listOf()) {
                    if (memberBean.certification_type == "00" || memberBean.certification_type == "02" || memberBean.certification_type == "10" || memberBean.certification_type == "09") {//这些证件类型只显示中文姓名
                        strBuf.append(memberBean.name)
                    } else {
                        strBuf.append(if (memberBean.member_english_name.length > 0) memberBean.member_english_name else memberBean.name)
                    }
                    strBuf.append(" ")
                }
                choose_member_tv.text = strBuf
                // Travel standards are fetched only for business trips and only when
                // AppConfig.SHOW_TRAVEL_STANDARD is "1".
                if (!isPersonal && "1" == AppConfig.SHOW_TRAVEL_STANDARD) {
                    getTravelStandard()
                }
            } else if (requestCode == CHOOSE_EXAMINE_REQ) {
                mExamineId = data.getIntExtra("id", -1)
                val examineBean = data.getSerializableExtra("data") as ExamineResultBean.ApplyDetailsBean?
                mExamineBean = examineBean
                // An id of -1 or 0, or a missing bean, counts as no selection and resets
                // everything through setExamineEmpty.
                if (mExamineId > 0 && mExamineBean != null) {
                    if ("1" == AppConfig.SHOW_TRAVEL_STANDARD) {
                        getTravelStandard()
                    }
                    choose_examine_tv.text = "请选择审批单：" + data.getStringExtra("name")
                    choose_member_tv.text = "请选择出行人员：" + mExamineBean?.person_name
                    // Cities are rebuilt as name + id, so the label strips the last three
                    // characters just as it does for picker results.
                    startCity = mExamineBean?.departure_city_name + mExamineBean?.departure_city_id
                    start_city_tv.text = startCity.substring(0, startCity.length - 3)
                    returnCity = mExamineBean?.arrival_city_name + mExamineBean?.arrival_city_id
                    return_city_tv.text = returnCity.substring(0, returnCity.length - 3)
                    // isback 1 forces the one-way tab and 2 the round-trip tab. The indicator, the
                    // layout via flightTypeChanged, and flightType are all set here.
                    if (mExamineBean?.isback == 1) {
                        tab_layout.setScrollPosition(0, 0f, true)
                        flightTypeChanged(0)
                        flightType = 0
                        try {
                            // The start date is the later of today and the form's s_time: if today
                            // is before s_time, s_time is used, else today. The label is built
                            // from the yyyy-MM-dd parts as MM月DD日, plus the "E" weekday. A parse
                            // failure is only logged, and startDate keeps its old value.
                            val toDate = SimpleDateFormat("yyyy-MM-dd").parse(toDateStr)
                            val startDate = SimpleDateFormat("yyyy-MM-dd").parse(mExamineBean?.s_time.toString())
                            if (toDate.compareTo(startDate) < 0){
                                this.startDate = mExamineBean?.s_time.toString()
                                start_date_tv.text= "${this.startDate.split("-")[1]}月${this.startDate.split("-")[2]}日"
                                start_week_tv.text= DateUtils.formatDate("E", startDate)
                            }else{
                                this.startDate = toDateStr
                                start_date_tv.text= "${this.startDate.split("-")[1]}月${this.startDate.split("-")[2]}日"
                                start_week_tv.text= DateUtils.formatDate("E", toDate)
                            }



                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (mExamineBean?.isback == 2) {
                        tab_layout.setScrollPosition(1, 0f, true)
                        flightTypeChanged(1)
                        flightType = 1
                        // The return date is e_time taken as is, without the today check applied
                        // to the start. It is written before parsing, so it stays set even if
                        // parsing fails.
                        returnDate = mExamineBean?.e_time.toString()
                        try {
                            val toDate = SimpleDateFormat("yyyy-MM-dd").parse(toDateStr)
                            val startDate = SimpleDateFormat("yyyy-MM-dd").parse(mExamineBean?.s_time.toString())
                            val returnDate1 = SimpleDateFormat("yyyy-MM-dd").parse(returnDate)
                            if (toDate.compareTo(startDate) < 0){
                                this.startDate = mExamineBean?.s_time.toString()
                                start_date_tv.text= "${this.startDate.split("-")[1]}月${this.startDate.split("-")[2]}日"
                                start_week_tv.text= DateUtils.formatDate("E", startDate)
                            }else{
                                this.startDate = toDateStr
                                start_date_tv.text= "${this.startDate.split("-")[1]}月${this.startDate.split("-")[2]}日"
                                start_week_tv.text= DateUtils.formatDate("E", toDate)
                            }
                            return_date_tv.text= "${this.returnDate.split("-")[1]}月${this.returnDate.split("-")[2]}日"
                            return_week_tv.text= DateUtils.formatDate("E", returnDate1)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                    // Under approval control the first-segment exchange button is disabled;
                    // setExamineEmpty re-enables it.
                    if ("0" == AppConfig.EXAMINE_CONTROL) {
                        exchange_layout.isEnabled = false
                    }
                } else {
                    setExamineEmpty()
                }
            }
        }
    }

    override fun initView() {
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {

                // Under approval control with a form chosen, a tab that differs from the form's
                // trip type snaps back with a toast. This branch never calls flightTypeChanged, so
                // flightType keeps the form's value.
                if ("0" == AppConfig.EXAMINE_CONTROL && mExamineBean != null) {
                    if (mExamineBean?.isback == 1 && tab.position != 0) {
                        ToastUtil.showLong("无法修改审批单内航程类型")
                        tab_layout.setScrollPosition(0, 0f, true)
                    } else if (mExamineBean?.isback == 2 && tab.position != 1) {
                        ToastUtil.showLong("无法修改审批单内航程类型")
                        tab_layout.setScrollPosition(1, 0f, true)
                    }
                } else {
                    flightTypeChanged(tab.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
        //获取城市信息（末尾三位是城市代码）
        startCity = PreferenceUtils.getString("plane_start_city", "北京BJS")
        // startCity2 reads the same key as returnCity, so the second segment starts where the last
        // searched route arrived. The defaults apply until a search saves cities.
        returnCity = PreferenceUtils.getString("plane_return_city", "上海SHA")
        startCity2 = PreferenceUtils.getString("plane_return_city", "上海SHA")

        start_city_tv.text = startCity.substring(0, startCity.length - 3)
        return_city_tv.text = returnCity.substring(0, returnCity.length - 3)
        start_city_tv2.text = startCity2.substring(0, startCity2.length - 3)

        // Sets startDate, returnDate, startDate2 and toDateStr from today and the saved values,
        // and fills their labels.
        initCalendar()

        //初始化审批信息
        if ("1" == AppConfig.EXAMINE_SHOW && !isPersonal) {
            choose_examine_layout.visibility = View.VISIBLE
            getExamineList()
        } else {
            examine_num_tv.visibility = View.GONE
            choose_examine_layout.visibility = View.GONE
        }

        // BUSINESS_PERSONAL "0" lets the user switch with trip_type_rg, "1" fixes business mode
        // and "2" fixes personal mode and hides the approval row and badge. Any other value keeps
        // the state set above.
        when (AppConfig.BUSINESS_PERSONAL) {
            "0"
            -> {
                trip_type_rg?.visibility = View.VISIBLE
            }
            "1"
            -> {
                trip_type_rg?.visibility = View.GONE
                isPersonal = false
                choose_examine_layout?.visibility = if ("1" == AppConfig.EXAMINE_SHOW) View.VISIBLE else View.GONE
            }
            "2"
            -> {
                trip_type_rg?.visibility = View.GONE
                isPersonal = true
                choose_examine_layout?.visibility = View.GONE
                examine_num_tv?.visibility = View.GONE
            }
        }

        //交换第一程出发到达城市
        exchange_layout.setOnClickListener {
            // Both exchange buttons share flightExchangeCity; the flag selects the segment.
            flightExchangeCity(1)
        }
        //交换第二程出发到达城市
        exchange_layout2.setOnClickListener {
            flightExchangeCity(2)
        }
        //出发城市
        start_city_tv.setOnClickListener {
            // Rapid repeat taps are dropped. City changes are refused only when an approval form
            // is chosen and EXAMINE_CONTROL is "0".
            if (QuickClickUtils.isFastClick()) return@setOnClickListener
            if (mExamineId == -1 || ("0" != AppConfig.EXAMINE_CONTROL)) {
                chooseCity(START_CITY_REQ)
            } else {
                ToastUtil.showLong("无法修改审批单内出发到达城市")
            }

        }
        //返回城市
        return_city_tv.setOnClickListener {
            if (QuickClickUtils.isFastClick()) return@setOnClickListener
            if (mExamineId == -1 || ("0" != AppConfig.EXAMINE_CONTROL)) {
                chooseCity(RETURN_CITY_REQ)
            } else {
                ToastUtil.showLong("无法修改审批单内出发到达城市")
            }

        }
        //第二程出发城市
        start_city_tv2.setOnClickListener {
            if (QuickClickUtils.isFastClick()) return@setOnClickListener
            if (mExamineId == -1 || ("0" != AppConfig.EXAMINE_CONTROL)) {
                chooseCity(START_CITY_REQ2)
            } else {
                ToastUtil.showLong("无法修改审批单内出发到达城市")
            }

        }
        //第二程到达城市
        return_city_tv2.setOnClickListener {
            if (QuickClickUtils.isFastClick()) return@setOnClickListener
            if (mExamineId == -1 || ("0" != AppConfig.EXAMINE_CONTROL)) {
                chooseCity(RETURN_CITY_REQ2)
            } else {
                ToastUtil.showLong("无法修改审批单内出发到达城市")
            }

        }
        //出发日期
        start_date_tv.setOnClickListener {
            // In round-trip mode the start label opens the range picker with both dates; in other
            // modes it opens a single-date picker.
            chooseDate(START_DATE_REQ, startDate, if (flightType == 1) returnDate else null)
        }
        //返回日期
        return_date_tv.setOnClickListener {
            // The return label opens the range picker in round-trip mode. In other modes the label
            // is invisible, and the single picker would change returnDate alone.
            if (flightType == 1) {
                chooseDate(RETURN_DATE_REQ, startDate, returnDate)
            } else {
                chooseDate(RETURN_DATE_REQ, returnDate, null)
            }
        }
        //第二程出发日期
        start_date_tv2.setOnClickListener {
            chooseDate(START_DATE_REQ2, startDate2, null)
        }
        //舱位选择列表
        val itemList = resources.getStringArray(R.array.flight_class_dialog)
        val arrayAdapter = ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, itemList)
        class_tv.setOnClickListener {
            val builder = AlertDialog.Builder(mContext)
            builder.setAdapter(
                arrayAdapter
            ) { dialog, which ->
                class_tv.text = itemList[which]
                when (which) {
                    0 -> mFlightCabin = ""
                    1 -> mFlightCabin = "Y"
                    2 -> mFlightCabin = "CF"
                }
            }
            builder.show()
        }
        // Switching between business and personal drops any approval form and travellers through
        // setExamineEmpty; personal mode also hides the approval row and badge.
        trip_type_rg.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                com.nortenex.niubi.R.id.business_rb -> {
                    isPersonal = false
                    setExamineEmpty()
                    choose_examine_layout?.visibility = if ("1" == AppConfig.EXAMINE_SHOW) View.VISIBLE else View.GONE
                }
                com.nortenex.niubi.R.id.personal_rb -> {
                    isPersonal = true
                    setExamineEmpty()
                    choose_examine_layout?.visibility = View.GONE
                    examine_num_tv?.visibility = View.GONE
                }
            }
        }
        choose_member_tv.setOnClickListener {
            chooseMemberExamine(CHOOSE_MEMBER_REQ)
        }

        choose_examine_tv.setOnClickListener {
            chooseMemberExamine(CHOOSE_EXAMINE_REQ)
        }
        // With no approval form the standards screen gets set 2 and memberListBean, which may be
        // null; with a form it gets set 1 and the form id.
        standard_tv.setOnClickListener {
            if (mExamineId == -1) {
                val intent = Intent(mContext, PlaneStandardActivity::class.java)
                intent.putExtra("set", 2)
                intent.putExtra("member", memberListBean)
                startActivity(intent)
            } else {
                val intent = Intent(mContext, PlaneStandardActivity::class.java)
                intent.putExtra("set", 1)
                intent.putExtra("eid", mExamineId)
                startActivity(intent)
            }
        }
        flight_info_layout.setOnClickListener {
            startActivity(Intent(mContext, FlightActivity::class.java))
        }
        check_layout.setOnClickListener {
            doCheckIn()
        }
        luggage_layout.setOnClickListener {
            val intent = Intent(mContext, CommonWebViewActivity::class.java)
            intent.putExtra("title", "国内乘机行李")
            // The luggage page is a web view at a path under UrlConfig.BaseHostUrl.
            intent.putExtra("url", UrlConfig.BaseHostUrl + "flight_dynamics/#/baggage")
            startActivity(intent)
        }
        order_tv.setOnClickListener { startActivity(Intent(mContext, PlaneOrderListActivity::class.java)) }
        search_btn.setOnClickListener {
            jumpToListActivity()

        }
    }

    /**
     * Maps a tab index to flightType and the layout. 0 (one-way) hides the return date, 1 (round
     * trip) shows it, and 2 hides it but shows the second-segment row and the first segment's
     * number label. INVISIBLE keeps the return views' space reserved, unlike GONE. Other indices
     * change nothing.
     */
    private fun flightTypeChanged(tabPosition: Int) {
        when (tabPosition) {
            0 -> {
                flightType = 0
                return_date_tv.visibility = View.INVISIBLE
                return_week_tv.visibility = View.INVISIBLE
                first_segment_num_tv.visibility = View.GONE
                second_segment_layout.visibility = View.GONE
            }
            1 -> {
                flightType = 1
                return_date_tv.visibility = View.VISIBLE
                return_week_tv.visibility = View.VISIBLE
                first_segment_num_tv.visibility = View.GONE
                second_segment_layout.visibility = View.GONE

            }
            2 -> {
                flightType = 2
                return_date_tv.visibility = View.INVISIBLE
                return_week_tv.visibility = View.INVISIBLE
                first_segment_num_tv.visibility = View.VISIBLE
                second_segment_layout.visibility = View.VISIBLE

            }
        }

    }

    /**
     * 设置日期
     */
    private fun initCalendar() {
        // Today at midnight; only the year, month and day fields are read below.
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        // Zero-pads month and day by hand to match the yyyy-MM-dd pattern used in every compare,
        // e.g. month 3, day 7 of year Y gives "Y-03-07".
        toDateStr = if (day < 10 && month < 10) {
            "$year-0$month-0$day"
        } else if (day < 10) {
            "$year-$month-0$day"
        } else if (month < 10) {
            "$year-0$month-$day"
        } else {
            "$year-$month-$day"
        }


        //存取机票单程日期
        startDate = PreferenceUtils.getString("plane_date_one", toDateStr)
        // A saved start date on or before today becomes today, with the 今天 weekday label. A later
        // date is kept and shown through homeShowDate.
        val fDate1 = DateUtils.stringToDate("yyyy-MM-dd", startDate)
        val compareTo = fDate1?.compareTo(DateUtils.stringToDate("yyyy-MM-dd", toDateStr))
        if (compareTo!! <= 0) {
            startDate = toDateStr
            start_date_tv.text = "${month}月${day}日"
            start_week_tv.text = "今天"
        } else {
            try {
                start_date_tv.text = DateUtils.homeShowDate(startDate, 0)
                start_week_tv.text = DateUtils.homeShowDate(startDate, 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //上次往返返程日期早于出发日期时重新设置
        var todayPlanThreeDate = DateUtils.getDayAfter(toDateStr)
        todayPlanThreeDate = DateUtils.getDayAfter(todayPlanThreeDate)
        todayPlanThreeDate = DateUtils.getDayAfter(todayPlanThreeDate)
        returnDate = PreferenceUtils.getString("plane_date_two", todayPlanThreeDate)
        val rDate = DateUtils.stringToDate("yyyy-MM-dd", returnDate)
        // A saved return date before the start date is moved to three days after startDate.
        if (rDate?.compareTo(DateUtils.stringToDate("yyyy-MM-dd", startDate)!!)!! < 0) {
            returnDate = DateUtils.getDayAfter(startDate)
            returnDate = DateUtils.getDayAfter(returnDate)
            returnDate = DateUtils.getDayAfter(returnDate)
        }
        //机票往返日期设置
        try {
            return_date_tv.text = DateUtils.homeShowDate(returnDate, 0)
            return_week_tv.text = DateUtils.homeShowDate(returnDate, 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //第二程出发时间
        startDate2 = PreferenceUtils.getString("plane_date_three", todayPlanThreeDate)
        // The second-segment start follows the same rule as the return date: earlier than
        // startDate means startDate + 3 days.
        val sDate2 = DateUtils.stringToDate("yyyy-MM-dd", startDate2)
        if (sDate2?.compareTo(DateUtils.stringToDate("yyyy-MM-dd", startDate)!!)!! < 0) {
            startDate2 = DateUtils.getDayAfter(startDate)
            startDate2 = DateUtils.getDayAfter(startDate2)
            startDate2 = DateUtils.getDayAfter(startDate2)
        }
        //机票第二程出发时间
        try {
            start_date_tv2.text = DateUtils.homeShowDate(startDate2, 0)
            start_week_tv2.text = DateUtils.homeShowDate(startDate2, 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Plays a 500 ms spin of the exchange icon and a 700 ms slide of both labels 450 px toward
     * each other and back, then swaps that segment's city strings.
     */
    private fun flightExchangeCity(flag: Int) {
        when (flag) {
            1 -> {
                val animator = ObjectAnimator.ofFloat(exchange_iv, "rotation", 0f, 360f)
                animator.duration = 500
                animator.start()
                val translationX1 = ObjectAnimator.ofFloat(start_city_tv, "translationX", 0f, 450f, 0f, 0f)
                translationX1.duration = 700
                translationX1.start()
                val translationX2 = ObjectAnimator.ofFloat(return_city_tv, "translationX", 0f, -450f, 0f, 0f)
                translationX2.duration = 700
                translationX2.start()
                // If both sides are set they swap. If one side is empty, the other moves across
                // and its old side is cleared, e.g. start "" and arrival "上海SHA" become start
                // "上海SHA" and arrival "".
                if (startCity.isNotEmpty() && returnCity.isNotEmpty()) {
                    val temp = startCity
                    startCity = returnCity
                    returnCity = temp
                    start_city_tv.text = startCity.substring(0, startCity.length - 3)
                    return_city_tv.text = returnCity.substring(0, returnCity.length - 3)
                } else if (startCity.isEmpty()) {
                    startCity = returnCity
                    returnCity = ""
                    start_city_tv.text = startCity.substring(0, startCity.length - 3)
                    return_city_tv.text = ""
                } else if (returnCity.isEmpty()) {
                    returnCity = startCity
                    startCity = ""
                    start_city_tv.text = ""
                    return_city_tv.text = returnCity.substring(0, returnCity.length - 3)
                }
            }
            2 -> {
                val animator = ObjectAnimator.ofFloat(exchange_iv2, "rotation", 0f, 360f)
                animator.duration = 500
                animator.start()
                val translationX1 = ObjectAnimator.ofFloat(start_city_tv2, "translationX", 0f, 450f, 0f, 0f)
                translationX1.duration = 700
                translationX1.start()
                val translationX2 = ObjectAnimator.ofFloat(return_city_tv2, "translationX", 0f, -450f, 0f, 0f)
                translationX2.duration = 700
                translationX2.start()
                if (startCity2.isNotEmpty() && returnCity2.isNotEmpty()) {
                    val temp = startCity2
                    startCity2 = returnCity2
                    returnCity2 = temp
                    start_city_tv2.text = startCity2.substring(0, startCity2.length - 3)
                    return_city_tv2.text = returnCity2.substring(0, returnCity2.length - 3)
                } else if (startCity2.isEmpty()) {
                    startCity2 = returnCity2
                    returnCity2 = ""
                    start_city_tv2.text = startCity2.substring(0, startCity2.length - 3)
                    return_city_tv2.text = ""
                } else if (returnCity2.isEmpty()) {
                    returnCity2 = startCity2
                    startCity2 = ""
                    start_city_tv2.text = ""
                    return_city_tv2.text = returnCity2.substring(0, returnCity2.length - 3)
                }
            }
        }
    }

    /**
     * Asks for fine and coarse location first, then opens the city picker titled as departure or
     * arrival according to reqCode.
     */
    private fun chooseCity(reqCode: Int) {
        val rxPermission = RxPermissions(mContext)
        rxPermission.request(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).subscribe(object : BaseObjectObserver<Boolean>() {
            // RxPermissions emits one Boolean for the two permissions. The picker opens on that
            // emission, and its reply returns to onActivityResult under reqCode; on failure
            // nothing opens.
            override fun onSuccess(granted: Boolean) {
                val intent = Intent(mContext, FlightCityPickActivity::class.java)
                //出发城市
                if (reqCode == START_CITY_REQ || reqCode == START_CITY_REQ2) {
                    intent.putExtra("title", "出发城市")
                } else if (reqCode == RETURN_CITY_REQ || reqCode == RETURN_CITY_REQ2) {
                    intent.putExtra("title", "到达城市")
                }
                startActivityForResult(intent, reqCode)
            }

            override fun onFailure(e: Throwable) {

            }
        })
    }

    /**
     * A null endDate selects the single-date picker (replies with date/text/text1); otherwise the
     * range picker opens (replies with date1/date2 and their text and week labels).
     */
    private fun chooseDate(reqCode: Int, startDate: String, endDate: String?) {
        if (endDate == null) {
            val intent = Intent(mContext, DateSelectActivity::class.java)
            intent.putExtra("from", "出发")
            intent.putExtra("date", startDate)
            // Under approval control both pickers get min and max bounds from the form's s_time
            // and e_time.
            if (mExamineBean != null && "0" == AppConfig.EXAMINE_CONTROL) {
                intent.putExtra("min", mExamineBean?.s_time)
                intent.putExtra("max", mExamineBean?.e_time)
            }
            startActivityForResult(intent, reqCode)
        } else {
            val intent = Intent(mContext, DateRangeSelectActivity::class.java)
            intent.putExtra("from", "flight")
            intent.putExtra("start", startDate)
            intent.putExtra("end", endDate)
            if (mExamineBean != null && "0" == AppConfig.EXAMINE_CONTROL) {
                intent.putExtra("min", mExamineBean?.s_time)
                intent.putExtra("max", mExamineBean?.e_time)
            }
            startActivityForResult(intent, reqCode)
        }
    }

    /**
     * Opens either the traveller picker or the approval picker under reqCode. Choosing travellers
     * is refused while an approval form is set, because the form already names the traveller.
     */
    private fun chooseMemberExamine(reqCode: Int) {
        if (reqCode == CHOOSE_MEMBER_REQ) {
            if (mExamineId != -1) {
                ToastUtil.showLong("已选择审批单")
                return
            }
            val intent = Intent(mContext, ChooseMemberActivity1::class.java)
            // Sends size 9, the personal flag, page_from "1" and, when present, the current
            // selection to the member picker.
            intent.putExtra("size", 9)
            intent.putExtra("personal", isPersonal)
            intent.putExtra("page_from", "1")
            memberListBean?.let {
                intent.putExtra("member_choose", memberListBean)
            }
            startActivityForResult(intent, reqCode)
        } else {
            val intent = Intent(mContext, ChooseExamineActivity::class.java)
            // The approval picker gets type 0 and the current id, which is -1 when none is set.
            intent.putExtra("type", 0)
            intent.putExtra("id", mExamineId)

            startActivityForResult(intent, reqCode)
        }
    }

    /**
     * Returns approval and traveller state to its starting values: id -1, beans null, exchange
     * enabled, default labels, standards hidden. It then refreshes the approval count when the
     * approval row applies.
     */
    private fun setExamineEmpty() {
        mExamineId = -1
        mExamineBean = null
        memberBean = null
        memberListBean = null
        exchange_layout?.isEnabled = true
        choose_examine_tv?.text = "请选择审批单："
        choose_member_tv?.text = "请选择出行人员："
        standard_tv?.text = "差旅标准："
        standard_layout?.visibility = View.GONE
        if ("1" == AppConfig.EXAMINE_SHOW && !isPersonal) {
            getExamineList()
        }
    }

    /**
     * Fetches the user's domestic business approval forms and shows only their count on
     * examine_num_tv.
     */
    private fun getExamineList() {
        val requestBean = ExamineRequestBean()
        requestBean.member_id = UserManager.getUserId()
        requestBean.is_domestic = "1"
        requestBean.business_type = 1
        UserRetrofit.builder().getExamineList(Gson().toJson(requestBean))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseResponseObserver<ExamineResultBean>() {
                override fun onSuccess(responseBean: ResponseBean<ExamineResultBean>) {
                    if (SUCCESS_RESPONSE == responseBean.ret_code) {
                        // The badge appears only for a positive count outside personal mode; a
                        // non-success code leaves it as it was.
                        if ((responseBean.data?.count ?: 0) > 0 && !isPersonal) {
                            examine_num_tv?.text = (responseBean.data?.count ?: 0).toString()
                            examine_num_tv?.visibility = View.VISIBLE
                        } else {
                            examine_num_tv?.visibility = View.GONE
                        }
                    }
                }

                override fun onFailure(e: Throwable) {
                    error(e)
                }
            })
    }

    /**
     * Fetches the travel standard for either the approval form or the chosen travellers; with
     * neither set, the label resets and the row hides without a request.
     */
    private fun getTravelStandard() {
        if (mExamineId != -1 || memberListBean != null) {
            val bean = StandardRequestBean()
            bean.member_id = UserManager.getUserId()
            bean.type = "1"

            // An approval form takes precedence and is sent as apply_detail_id; otherwise
            // passenger_member_ids lists each selected traveller's memberId.
            if (mExamineId != -1) {
                bean.apply_detail_id = mExamineId.toString()
            } else {
                val ids = ArrayList<String>()
                for (item in memberListBean?.memberBeans ?: listOf())
                    ids.add(item.memberId)
                bean.passenger_member_ids = ids
            }
            UserRetrofit.builder().showStandard(Gson().toJson(bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseResponseObserver<TravelStandardResultBean>() {
                    override fun onSuccess(responseBean: ResponseBean<TravelStandardResultBean>) {
                        if (SUCCESS_RESPONSE == responseBean.ret_code) {
                            // With a form the result goes straight to initStandard. For travellers
                            // the row is shown first, and a standard that is not enabled or not
                            // set gets a fixed message instead. A non-success code hides the row.
                            if (mExamineId != -1) {
                                initStandard(responseBean.data)
                            } else {
                                standard_layout.visibility = View.VISIBLE
                                if (responseBean.data?.isStandard_open_status == false) {
                                    standard_tv.text = "差旅标准：该业务差旅标准未启用"
                                } else if (responseBean.data?.isStandard_set_status == false) {
                                    standard_tv.text = "差旅标准：该业务未设置差旅标准"
                                } else {
                                    initStandard(responseBean.data)
                                }
                            }
                        } else {
                            standard_layout.visibility = View.GONE
                        }
                    }

                    override fun onFailure(e: Throwable) {
                        error(e)
                    }
                })
        } else {
            standard_tv.text = "差旅标准："
            standard_layout.visibility = View.GONE
        }
    }

    /**
     * Builds the standard label from air_standards. A null bean or null air_standards returns
     * early and leaves the label as it was.
     */
    private fun initStandard(bean: TravelStandardResultBean?) {
        var isShow = false
        val builder = java.lang.StringBuffer("差旅标准：")
        val standards = bean?.air_standards ?: return
        // Fields containing 未 are left out, and cabin codes 11, 12 and 13 become 经济舱, 公务舱 and 头等舱.
        // E.g. cabin "11", discount "8" and price "1200" give "差旅标准：经济舱 8折 1200元".
        if (!standards.cabin.contains("未")) {
            isShow = true
            builder.append(
                standards.cabin
                    .replace("11", "经济舱")
                    .replace("12", "公务舱")
                    .replace("13", "头等舱")
            )
            builder.append(" ")
        }
        if (!standards.discount.contains("未")) {
            isShow = true
            builder.append(standards.discount)
            builder.append("折")
            builder.append(" ")
        }
        if (!standards.price.contains("未")) {
            isShow = true
            builder.append(standards.price)
            builder.append("元")
        }
        standard_tv.text = builder
        // The row is shown only if at least one field was appended.
        standard_layout.visibility = if (isShow) View.VISIBLE else View.GONE


    }

    /**
     * Requests the check-in page and opens it in the common web view. The progress dialog is
     * dismissed when a response arrives.
     */
    private fun doCheckIn() {
        showProDialog()
        UserRetrofit.builder().planeCheckIn(
            ""
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseResponseObserver<BasicResultBean>() {
                override fun onSuccess(responseBean: ResponseBean<BasicResultBean>) {
                    dismissProDialog()
                    if (SUCCESS_RESPONSE == responseBean.ret_code) {
                        // The whole response is serialised again with Gson, and its data field is
                        // read as a string and used as the page URL. A JSON error is logged and
                        // nothing opens.
                        var url = Gson().toJson(responseBean);
                        try {
                            url = JSONObject(url).optString("data")
                            val intent = Intent(mContext, CommonWebViewActivity::class.java)
                            intent.putExtra("url", url)
                            intent.putExtra("title", "值机选座")

                            startActivity(intent)
                        } catch (e: Exception) {
                            LogUtil.e("FlightHomeFragment", e.message)
                        }

                    } else {
                        ToastUtil.showLong(responseBean.ret_msg)
                    }

                }

                override fun onFailure(e: Throwable) {
                    error(e)
                }
            })
    }

    /**
     * Validates the trip, then opens the one-way or multi-leg list and saves the dates and cities
     * for the next launch.
     */
    private fun jumpToListActivity() {
        // A PLANE_LIMIT of "0" blocks every search with a dialog before any other check.
        if ("0" == AppConfig.PLANE_LIMIT) {
            PopupWindowUtils.showMessageDialog(
                mContext,
                tab_layout,
                "提示",
                "贵公司没有开通机票预订权限，暂时不能预订机票，如有需要请联系公司管理员"
            )
            return
        }
        if (startCity == returnCity) {
            ToastUtil.showLong("出发和到达城市不能相同")
            return
        }
        // A two-segment trip needs both second cities. The second segment must start at the first
        // segment's arrival city (startCity2 == returnCity) and must not end where it starts.
        if (flightType == 2) {
            if (startCity2.isEmpty() || returnCity2.isEmpty()) {
                ToastUtil.showLong("请选择第二程城市")
                return
            } else if (startCity2 != returnCity) {
                PopupWindowUtils.showMessageDialog(
                    mContext,
                    tab_layout,
                    "温馨提示",
                    "目前联程暂不支持缺口城市预订，若您需要走缺口城市预订，请分两单走单程预订。"
                )
                return
            } else if (startCity2 == returnCity2) {
                ToastUtil.showLong("出发和到达城市不能相同")
                return
            }
        }
        if (flightType == 0) {
            val intent = Intent(mContext, PlaneSingleListActivity::class.java)
            intent.putExtra("start", startCity)
            intent.putExtra("return", returnCity)
            intent.putExtra("date", startDate)
            intent.putExtra("start_port", startPort)
            intent.putExtra("return_port", returnPort)
            intent.putExtra("cabin", mFlightCabin)
            intent.putExtra("personal", isPersonal)
            // set tells the list where the traveller comes from: 1 means an approval form (with
            // eid and the bean), 2 means chosen travellers, 0 means neither.
            if (mExamineId != -1 && mExamineBean != null) {
                intent.putExtra("set", 1)
                intent.putExtra("eid", mExamineId)
                intent.putExtra("examine", mExamineBean)

            } else if (memberBean != null) {
                intent.putExtra("set", 2)
                intent.putExtra("member", memberBean)
                intent.putExtra("member_list", memberListBean)
            } else {
                intent.putExtra("set", 0)
            }
            startActivity(intent)
            // One-way searches save only plane_date_one; multi-leg searches save all three dates.
            PreferenceUtils.put("plane_date_one", startDate)
        } else {
            val intent = Intent(mContext, PlaneDoubleListActivity::class.java)
            // type carries flightType 1 or 2. date2 is the return date for a round trip or the
            // second-segment date, with its cities and ports, for type 2.
            intent.putExtra("type", flightType)
            intent.putExtra("personal", isPersonal)
            intent.putExtra("start", startCity)
            intent.putExtra("return", returnCity)
            intent.putExtra("date1", startDate)
            intent.putExtra("start_port", startPort)
            intent.putExtra("return_port", returnPort)
            if (flightType == 1) {
                intent.putExtra("date2", returnDate)
            } else {
                intent.putExtra("start1", startCity2)
                intent.putExtra("return1", returnCity2)
                intent.putExtra("date2", startDate2)
                intent.putExtra("start_port1", startPort2)
                intent.putExtra("return_port1", returnPort2)
            }
            if (mExamineId != -1 && mExamineBean != null) {
                intent.putExtra("set", 1)
                intent.putExtra("eid", mExamineId)
                intent.putExtra("examine", mExamineBean)

            } else if (memberBean != null) {
                intent.putExtra("set", 2)
                intent.putExtra("member", memberBean)
                intent.putExtra("member_list", memberListBean)

            } else {
                intent.putExtra("set", 0)
            }
            startActivity(intent)
            PreferenceUtils.put("plane_date_one", startDate)
            PreferenceUtils.put("plane_date_two", returnDate)
            PreferenceUtils.put("plane_date_three", startDate2)
        }
        //搜索完成
        PreferenceUtils.put("plane_start_city", startCity)
        // Cities are saved only after a search passes every check, so initView restores the last
        // searched route.
        PreferenceUtils.put("plane_return_city", returnCity)
    }

    /**
     * Handles string events on the main thread: "hotel_order_success" clears approval and
     * travellers, and "EDIT_MEMBER" reloads the travellers from Configer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getString(str: String) {

        if (str == "hotel_order_success") {
            setExamineEmpty()
        } else if (str == "EDIT_MEMBER") {
            memberBean = Configer.flightMemberBean
            memberListBean = Configer.flightMemberListBean

            // The label and standards are refreshed only for a non-empty list. An empty or null
            // list still replaces both fields but leaves the old label showing.
            if (memberListBean != null && memberListBean!!.memberBeans != null && !(memberListBean!!.memberBeans.size == 0)) {
                val strBuf = StringBuffer("请选择出行人员：")
                for (memberBean in memberListBean?.memberBeans ?: listOf()) {
                    if (memberBean.certification_type == "00" || memberBean.certification_type == "02" || memberBean.certification_type == "10" || memberBean.certification_type == "09") {//这些证件类型只显示中文姓名
                        strBuf.append(memberBean.name)
                    } else {
                        strBuf.append(if (memberBean.member_english_name.length > 0) memberBean.member_english_name else memberBean.name)
                    }
                    strBuf.append(" ")
                }
                choose_member_tv.text = strBuf
                if (!isPersonal && "1" == AppConfig.SHOW_TRAVEL_STANDARD) {
                    getTravelStandard()
                }
            }
        }

    }

    /**
     * Public entry point that repeats initView's approval-row logic, for use after the config or
     * the personal flag changes.
     */
    fun showExamineConfig() {

        if ("1" == AppConfig.EXAMINE_SHOW && !isPersonal) {
            choose_examine_layout?.visibility = View.VISIBLE
            getExamineList()
        } else {
            examine_num_tv?.visibility = View.GONE
            choose_examine_layout?.visibility = View.GONE
        }
    }

    /**
     * Inflates the layout whose synthetic views every other method reads, so those methods need
     * the view to exist.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_flight, container, false)
    }
}
