/*
 * Runs the train-ticket search screen: the user picks departure and arrival cities, a start date,
 * travellers or an approval form, then the search button opens the ticket list. Pickers are opened
 * with startActivityForResult under distinct request codes, and onActivityResult sends each result
 * back into the fields and labels. Choosing an approval form overrides travellers, cities and
 * date. Choosing travellers, or an approval, can trigger a travel-standard request whose reply
 * fills the standard label. Member selections are mirrored into the static Configer fields, and
 * EventBus strings can clear or reload them. A successful search launch saves the cities and date
 * to preferences, and initView and initCalendar read them back next time.
 */
package com.dalmeren.businesstravel.activity.main

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.google.gson.Gson
import com.dalmeren.businesstravel.BindEventBus
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.DateSelectActivity
import com.dalmeren.businesstravel.activity.examine.ChooseExamineActivity
import com.dalmeren.businesstravel.activity.member.ChooseMemberActivity1
import com.dalmeren.businesstravel.activity.train.TrainCityPickActivity
import com.dalmeren.businesstravel.base.BaseFragment
import com.dalmeren.businesstravel.bean.MemberListBean
import com.dalmeren.businesstravel.bean.request.ExamineRequestBean
import com.dalmeren.businesstravel.bean.request.StandardRequestBean
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean
import com.dalmeren.businesstravel.bean.respone.ExamineResultBean
import com.dalmeren.businesstravel.bean.respone.ResponseBean
import com.dalmeren.businesstravel.bean.respone.TravelStandardResultBean
import com.dalmeren.businesstravel.config.AppConfig
import com.dalmeren.businesstravel.http.api.UserRetrofit
import com.dalmeren.businesstravel.http.api.observer.BaseObjectObserver
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver
import com.dalmeren.businesstravel.manager.UserManager
import com.dalmeren.businesstravel.ticket.acitvity.TicketListActivity
import com.dalmeren.businesstravel.ticket.acitvity.TicketOrderListActivity
import com.dalmeren.businesstravel.ticket.bean.Configer
import com.dalmeren.businesstravel.ticket.weight.DialogUtils
import com.dalmeren.businesstravel.utils.DateUtils
import com.dalmeren.businesstravel.utils.PopupWindowUtils
import com.dalmeren.businesstravel.utils.PreferenceUtils
import com.dalmeren.businesstravel.utils.QuickClickUtils
import com.dalmeren.businesstravel.utils.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class TrainHomeFragment : BaseFragment() {

    private var isPersonal = 0//0公务 1个人
    /**
     * Follows the switch_v toggle and is passed as-is to TicketListActivity.launcher.
     */
    private var isGD = false
    /**
     * Holds the selected approval detail, or null when there is none; mExamineId is set with it,
     * and setExamineEmpty clears both.
     */
    private var mExamineBean: ExamineResultBean.ApplyDetailsBean? = null

    private var memberBean: ChooseMemberResultBean? = null
    private var memberListBean: MemberListBean? = null

    /**
     * startCity and returnCity hold a city name followed by a three-character code, such as the
     * default "北京BJP". Every label shows substring(0, length - 3), so "北京BJP" displays as "北京".
     */
    private var START_CITY_REQ = 0
    private var startCity = ""
    private var returnCity = ""
    private var startDate = ""
    /**
     * These codes are fixed when the object is built from START_CITY_REQ = 0, which gives 0, 1 and
     * 2. The member and approval codes use 1000 and 1001 so they do not collide with them.
     */
    private val RETURN_CITY_REQ = START_CITY_REQ + 1
    private val START_DATE_REQ = RETURN_CITY_REQ + 1
    private val CHOOSE_MEMBER_REQ = 1000
    private val CHOOSE_EXAMINE_REQ = 1001

    /**
     * toDateStr is today's date as yyyy-MM-dd, set by initCalendar. mExamineId is -1 while no
     * approval form is chosen.
     */
    private var toDateStr = ""
    private var mExamineId = -1

    /**
     * Updates state from the picker that returned. Only RESULT_OK results that carry data are
     * applied, apart from the member case just below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // An OK member result with no Intent clears the approval, the travellers and the standard,
        // through setExamineEmpty.
        if (requestCode == CHOOSE_MEMBER_REQ && resultCode == Activity.RESULT_OK && data == null) {
            setExamineEmpty()
        }

        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == START_CITY_REQ) {
                // A missing "city" extra becomes "". In that case substring(0, -3) on the next
                // line would throw.
                startCity = data.getStringExtra("city") ?: ""
                getView()?.findViewById<TextView>(R.id.start_city_tv)?.text =
                    startCity.substring(0, startCity.length - 3)
            } else if (requestCode == RETURN_CITY_REQ) {
                returnCity = data.getStringExtra("city") ?: ""
                getView()?.findViewById<TextView>(R.id.return_city_tv)?.text =
                    returnCity.substring(0, returnCity.length - 3)
            } else if (requestCode == START_DATE_REQ) {
                // 出发日期
                startDate = data.getStringExtra("date") ?: ""
                getView()?.findViewById<TextView>(R.id.start_date_tv)?.text = data.getStringExtra("text")
                getView()?.findViewById<TextView>(R.id.start_week_tv)?.text = data.getStringExtra("text1")
            } else if (requestCode == CHOOSE_MEMBER_REQ) {
                //出行人
                memberBean = data.getSerializableExtra("member") as ChooseMemberResultBean
                memberListBean = data.getSerializableExtra("member_choose") as MemberListBean
                Configer.trainMemberResultBean = memberBean
                Configer.trainMemberListBean = memberListBean
                val buffer = StringBuffer()
                buffer.append("请选择出行人员：")
                // Builds the label as the prompt plus one name per traveller, each followed by a
                // space. For certification types 00, 02, 10 and 09 the name is used. For other
                // types the English name is used when it is not blank, otherwise the name.
                for (member in memberListBean?.memberBeans ?: ArrayList()) {
                    if (member.getCertification_type() == "00" || member.getCertification_type() == "02"
                        || member.getCertification_type() == "10" || member.getCertification_type() == "09"
                    ) {
                        buffer.append(member.getName())
                    } else {
                        if (!member.getMember_english_name().isBlank()) {
                            buffer.append(member.getMember_english_name())
                        } else {
                            buffer.append(member.getName())
                        }
                    }
                    buffer.append(" ")
                }
                getView()?.findViewById<TextView>(R.id.choose_member_tv)?.text = buffer
                // The standard is only fetched for business trips and when AppConfig enables the
                // travel standard.
                if (isPersonal == 0 && "1" == AppConfig.SHOW_TRAVEL_STANDARD) {
                    getTravelStandard()
                }
            } else if (requestCode == CHOOSE_EXAMINE_REQ) {
                //审批
                mExamineId = data.getIntExtra("id", -1)
                mExamineBean = data.getSerializableExtra("data") as ExamineResultBean.ApplyDetailsBean?
                if (mExamineId > 0 && mExamineBean != null) {
                    // Here the standard is fetched without the isPersonal check used for member
                    // results.
                    if ("1" == AppConfig.SHOW_TRAVEL_STANDARD) {
                        getTravelStandard()
                    }
                    // When either city id is missing, both are set to a three-character value, so
                    // the substring(length - 3) below removes only that padding and not part of
                    // the name.
                    if (mExamineBean?.departure_city_id.isNullOrEmpty() ||
                        mExamineBean?.arrival_city_id.isNullOrEmpty()
                    ) {
                        mExamineBean?.departure_city_id = "nul"
                        mExamineBean?.arrival_city_id = "nul"
                    }
                    getView()?.findViewById<TextView>(R.id.choose_examine_tv)?.text =
                        "请选择审批单：${data.getStringExtra("name")}"
                    getView()?.findViewById<TextView>(R.id.choose_member_tv)?.text =
                        "请选择出行人员：${mExamineBean?.person_name}"
                    // Travellers and cities are taken from the approval form and replace anything
                    // picked by hand.
                    startCity = mExamineBean?.departure_city_name + mExamineBean?.departure_city_id
                    getView()?.findViewById<TextView>(R.id.start_city_tv)?.text =
                        startCity.substring(0, startCity.length - 3)
                    returnCity = mExamineBean?.arrival_city_name + mExamineBean?.arrival_city_id
                    getView()?.findViewById<TextView>(R.id.return_city_tv)?.text =
                        returnCity.substring(0, returnCity.length - 3)
                    // The start date becomes the approval's s_time when today is before it,
                    // otherwise today. Splitting "yyyy-MM-dd" on "-" gives [year, "05", "10"],
                    // which displays as "05月10日". A parse failure is caught and leaves startDate
                    // as it was.
                    try {
                        val toDate = SimpleDateFormat("yyyy-MM-dd").parse(toDateStr)
                        val sFormat = SimpleDateFormat("yyyy-MM-dd")
                        val startDate = sFormat.parse(mExamineBean?.s_time.toString())
                        if (toDate.compareTo(startDate) < 0) {
                            this.startDate = mExamineBean?.s_time.toString()
                            val dataes = this.startDate.split("-")
                            getView()?.findViewById<TextView>(R.id.start_date_tv)?.text =
                                dataes[1].toString() + "月" + dataes[2].toString() + "日"
                            getView()?.findViewById<TextView>(R.id.start_week_tv)?.text =
                                DateUtils.formatDate("E", startDate)
                        } else {
                            this.startDate = toDateStr
                            val dataes = this.startDate.split("-")
                            getView()?.findViewById<TextView>(R.id.start_date_tv)?.text =
                                dataes[1].toString() + "月" + dataes[2].toString() + "日"
                            getView()?.findViewById<TextView>(R.id.start_week_tv)?.text =
                                DateUtils.formatDate("E", toDate)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // With EXAMINE_CONTROL "0" the swap control is disabled, so the approval's
                    // cities stay fixed.
                    getView()?.findViewById<ConstraintLayout>(R.id.exchange_layout)?.isEnabled =
                        "0" != AppConfig.EXAMINE_CONTROL
                } else {
                    setExamineEmpty()
                }
            }
        }

    }

    /**
     * Reads the views through getView(), so the layout from onCreateView must already exist.
     * Otherwise every lookup is null and nothing is set or bound.
     */
    override fun initView() {
        // The defaults keep the three-character code suffix, so the substring on the labels below
        // works on first launch.
        startCity = PreferenceUtils.getString("train_start_city", "北京BJP")
        returnCity = PreferenceUtils.getString("train_return_city", "上海SHH")
        getView()?.findViewById<TextView>(R.id.start_city_tv)?.text = startCity.substring(0, startCity.length - 3)
        getView()?.findViewById<TextView>(R.id.return_city_tv)?.text = returnCity.substring(0, returnCity.length - 3)
        initCalendar()

        // For business mode with approvals enabled, the approval row is shown and the
        // pending-approval count is requested.
        if ("1" == AppConfig.EXAMINE_SHOW && isPersonal == 0) {
            getView()?.findViewById<Group>(R.id.choose_examine_layout)?.visibility = View.VISIBLE
            getExamineList()
        } else {
            (getView()?.findViewById<TextView>(R.id.examine_num_tv))!!.visibility = View.GONE
            getView()?.findViewById<Group>(R.id.choose_examine_layout)?.visibility = View.GONE
        }

        // BUSINESS_PERSONAL "0" lets the user switch trip type. "1" forces business and "2" forces
        // personal, hiding the radio group and the approval controls to match.
        when (AppConfig.BUSINESS_PERSONAL) {
            "0" -> {
                getView()?.findViewById<RadioGroup>(R.id.trip_type_rg)?.visibility = View.VISIBLE
            }
            "1" -> {
                getView()?.findViewById<RadioGroup>(R.id.trip_type_rg)?.visibility = View.GONE
                isPersonal = 0
                if ("1" == AppConfig.EXAMINE_SHOW) {
                    getView()?.findViewById<Group>(R.id.choose_examine_layout)?.visibility = View.VISIBLE
                } else {
                    getView()?.findViewById<Group>(R.id.choose_examine_layout)?.visibility = View.GONE
                }
            }
            "2" -> {
                getView()?.findViewById<RadioGroup>(R.id.trip_type_rg)?.visibility = View.GONE
                isPersonal = 1
                getView()?.findViewById<Group>(R.id.choose_examine_layout)?.visibility = View.GONE
                getView()?.findViewById<TextView>(R.id.examine_num_tv)?.visibility = View.GONE
            }
        }

        getView()?.findViewById<ConstraintLayout>(R.id.exchange_layout)?.setOnClickListener {
            flightExchangeCity()
        }

        getView()?.findViewById<TextView>(R.id.start_city_tv)?.setOnClickListener {
            // Double taps are dropped. City edits are refused while an approval is selected under
            // EXAMINE_CONTROL "0", matching the disabled swap control.
            if (QuickClickUtils.isFastClick()) return@setOnClickListener
            if (mExamineId != -1 && "0" == AppConfig.EXAMINE_CONTROL) {
                ToastUtil.showShort("无法修改审批单内出发到达城市")
            } else {
                chooseCity(START_CITY_REQ)
            }
        }

        getView()?.findViewById<TextView>(R.id.return_city_tv)?.setOnClickListener {
            if (QuickClickUtils.isFastClick()) return@setOnClickListener
            if (mExamineId != -1 && "0" == AppConfig.EXAMINE_CONTROL) {
                ToastUtil.showShort("无法修改审批单内出发到达城市")
            } else {
                chooseCity(RETURN_CITY_REQ)
            }
        }

        getView()?.findViewById<TextView>(R.id.start_date_tv)?.setOnClickListener { flightChooseDate() }

        getView()?.findViewById<Switch>(R.id.switch_v)
            ?.setOnCheckedChangeListener { compoundButton: CompoundButton?, isselected: Boolean ->
                isGD = isselected
            }

        // Switching trip type always clears the approval and traveller state first, because a
        // selection made under one mode is not carried into the other.
        getView()?.findViewById<RadioGroup>(R.id.trip_type_rg)
            ?.setOnCheckedChangeListener { radioGroup: RadioGroup?, i: Int ->
                if (i == com.nortenex.niubi.R.id.business_rb) {
                    isPersonal = 0
                    setExamineEmpty()
                    if ("1" == AppConfig.EXAMINE_SHOW) {
                        getView()?.findViewById<Group>(R.id.choose_examine_layout)?.visibility = View.VISIBLE
                    } else {
                        getView()?.findViewById<Group>(R.id.choose_examine_layout)?.visibility = View.GONE
                    }
                } else if (i == com.nortenex.niubi.R.id.personal_rb) {
                    isPersonal = 1
                    setExamineEmpty()
                    getView()?.findViewById<Group>(R.id.choose_examine_layout)?.visibility = View.GONE
                    getView()?.findViewById<TextView>(R.id.examine_num_tv)?.visibility = View.GONE
                }
            }

        getView()?.findViewById<TextView>(R.id.choose_member_tv)?.setOnClickListener {
            chooseMemberExamine(CHOOSE_MEMBER_REQ)
        }

        getView()?.findViewById<TextView>(R.id.choose_examine_tv)?.setOnClickListener {
            chooseMemberExamine(CHOOSE_EXAMINE_REQ)
        }

        // The progress dialog shown here is dismissed in getTravelStandard's onSuccess. Passing
        // true also opens the standard dialog with the reply.
        getView()?.findViewById<TextView>(R.id.standard_tv)?.setOnClickListener {
            showProDialog()
            getTravelStandard(true)
        }

        // Opens the order list with "model" 2.
        getView()?.findViewById<TextView>(R.id.order_tv)?.setOnClickListener {
            startActivity(
                Intent(mContext, TicketOrderListActivity::class.java)
                    .putExtra("model", 2)
            )
        }

        getView()?.findViewById<Button>(R.id.search_btn)?.setOnClickListener {
            jumpToListActivity()
        }
    }

    /**
     * Checks run in order, and the first failure returns with a message: start date too far ahead,
     * train booking not enabled, same departure and arrival, more than five travellers. Only then
     * is the list launched and the choices saved.
     */
    private fun jumpToListActivity() {
        try {
            // The window check only applies when the start date is after today. It rejects when
            // DateUtils.getTimeDistance reports more than 30. A parse failure skips the check
            // entirely.
            val toDate = SimpleDateFormat("yyyy-MM-dd").parse(toDateStr)
            val startDate = SimpleDateFormat("yyyy-MM-dd").parse(startDate)
            if (toDate.compareTo(startDate) < 0) {
                if (DateUtils.getTimeDistance(toDate,startDate)>30) {
                    ToastUtil.showShort("仅支持30天内的火车票预订，请重新选择出行日期")
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if ("0" == AppConfig.TRAIN_LIMIT) {
            PopupWindowUtils.showMessageDialog(
                mContext,
                getView()?.findViewById(R.id.start_city_tv),
                "提示",
                "贵公司没有开通火车票预订权限，暂时不能预订火车票，如有需要请联系公司管理员"
            )
            return
        }

        // The comparison uses the full strings, including the code suffix.
        if (startCity == returnCity) {
            ToastUtil.showShort("出发地和目的地不能相同")
            return
        }

        // With no traveller list, the five-passenger limit is not checked.
        if (memberListBean != null && (memberListBean?.memberBeans?.size ?: 0) > 5) {
            ToastUtil.showShort("根据12306规定，一次只能同时预订5位乘客")
            return
        }

        // Refreshes Configer so the list screen sees the same selection this fragment holds.
        Configer.trainMemberListBean = memberListBean
        Configer.trainMemberResultBean = memberBean

        // City names are passed without their code suffix. The approval id is passed as a string,
        // "-1" when none is chosen.
        TicketListActivity.launcher(
            getActivity(),
            "",
            false,
            isGD,
            startCity.substring(0, startCity.length - 3),
            returnCity.substring(0, returnCity.length - 3),
            startDate,
            mExamineId.toString() + "",
            isPersonal,
            null,
            mExamineBean,
            memberBean,
            null,
            memberListBean
        )
        // Values are saved only after a launch, so a rejected search leaves the stored cities and
        // date unchanged.
        PreferenceUtils.put("train_start_city", startCity)
        PreferenceUtils.put("train_return_city", returnCity)
        PreferenceUtils.put("train_start_date", startDate)
    }

    /**
     * Repeats the approval-row logic from initView, so code outside this fragment can refresh it
     * after the config changes.
     */
    fun showExamineConfig() {
        if ("1" == AppConfig.EXAMINE_SHOW && isPersonal == 0) {
            getView()?.findViewById<Group>(R.id.choose_examine_layout)?.visibility = View.VISIBLE
            getExamineList()
        } else {
            getView()?.findViewById<TextView>(R.id.examine_num_tv)?.visibility = View.GONE
            getView()?.findViewById<Group>(R.id.choose_examine_layout)?.visibility = View.GONE
        }
    }

    /**
     * The time of day is zeroed so today compares cleanly with dates parsed from yyyy-MM-dd.
     */
    private fun initCalendar() {
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DATE]
        // Pads one-digit months and days by hand. For example, month 3 and day 7 give "-03-07",
        // and month 11 and day 7 give "-11-07".
        toDateStr = if (day < 10 && month < 10) {
            "$year-0$month-0$day"
        } else if (day < 10) {
            "$year-$month-0$day"
        } else if (month < 10) {
            "$year-0$month-$day"
        } else {
            "$year-$month-$day"
        }
        // A stored date that is today or earlier is replaced by today and labelled "今天". A later
        // stored date is kept and formatted by DateUtils.homeShowDate, with 0 for the date text
        // and 1 for the weekday.
        startDate = PreferenceUtils.getString("train_start_date", toDateStr)
        val compareToday = DateUtils.stringToDate("yyyy-MM-dd", startDate)
            .compareTo(DateUtils.stringToDate("yyyy-MM-dd", toDateStr))
        if (compareToday <= 0) {
            startDate = toDateStr
            getView()?.findViewById<TextView>(R.id.start_date_tv)?.text = "$month" + "月" + "$day" + "日"
            getView()?.findViewById<TextView>(R.id.start_week_tv)?.text = "今天"
        } else {
            try {
                getView()?.findViewById<TextView>(R.id.start_date_tv)?.text = DateUtils.homeShowDate(startDate, 0)
                getView()?.findViewById<TextView>(R.id.start_week_tv)?.text = DateUtils.homeShowDate(startDate, 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The animations play on every call, but the fields only change when at least one city is set.
     * With both set, "北京BJP"/"上海SHH" become "上海SHH"/"北京BJP".
     */
    private fun flightExchangeCity() {
        val animator =
            ObjectAnimator.ofFloat(getView()?.findViewById(R.id.exchange_iv), "rotation", 0f, 360f)
        animator.duration = 500
        animator.start()
        val animator1 =
            ObjectAnimator.ofFloat(getView()?.findViewById(R.id.start_city_tv), "translationX", 0f, 450f, 0f, 0f)
        animator1.duration = 700
        animator1.start()
        val animator2 =
            ObjectAnimator.ofFloat(getView()?.findViewById(R.id.return_city_tv), "translationX", 0f, -450f, 0f, 0f)
        animator2.duration = 700
        animator2.start()
        if (startCity.isNotBlank() && returnCity.isNotBlank()) {
            val cache = startCity
            startCity = returnCity
            returnCity = cache
            getView()?.findViewById<TextView>(R.id.start_city_tv)?.text = startCity.substring(0, startCity.length - 3)
            getView()?.findViewById<TextView>(R.id.return_city_tv)?.text = returnCity.substring(0, returnCity.length - 3)
        } else if (startCity.isBlank()) {
            startCity = returnCity
            returnCity = ""
            getView()?.findViewById<TextView>(R.id.start_city_tv)?.text = startCity.substring(0, startCity.length - 3)
            getView()?.findViewById<TextView>(R.id.return_city_tv)?.text = ""
        } else if (returnCity.isBlank()) {
            returnCity = startCity
            startCity = ""
            getView()?.findViewById<TextView>(R.id.start_city_tv)?.text = ""
            getView()?.findViewById<TextView>(R.id.return_city_tv)?.text = returnCity.substring(0, returnCity.length - 3)
        }
    }

    /**
     * The location permissions are requested before the city picker opens. The picker opens on
     * every successful emission, whatever the granted flag t holds, and a failure opens nothing.
     */
    private fun chooseCity(reqCode: Int) {
        val rxPermissions = RxPermissions(mContext)
        rxPermissions
            .request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .subscribe(object : BaseObjectObserver<Boolean>() {
                override fun onFailure(e: Throwable) {

                }

                override fun onSuccess(t: Boolean) {
                    val intent1 = Intent(mContext, TrainCityPickActivity::class.java)
                    // The title depends on the request code, and the same code is used to route
                    // the result back in onActivityResult.
                    if (reqCode == START_CITY_REQ) {
                        intent1.putExtra("title", "出发城市")
                    } else if (reqCode == RETURN_CITY_REQ) {
                        intent1.putExtra("title", "到达城市")
                    }
                    startActivityForResult(intent1, reqCode)
                }
            })
    }

    /**
     * The current startDate preselects the picker. Under EXAMINE_CONTROL "0" with an approval
     * chosen, the approval's s_time and e_time are sent as the min and max bounds.
     */
    private fun flightChooseDate() {
        val intent2 = Intent(mContext, DateSelectActivity::class.java)
        intent2.putExtra("from", "出发")
        intent2.putExtra("date", startDate)
        intent2.putExtra("train", "train")
        if (mExamineBean != null && "0" == AppConfig.EXAMINE_CONTROL) {
            intent2.putExtra("min", this.mExamineBean?.s_time)
            intent2.putExtra("max", this.mExamineBean?.e_time)
        }
        startActivityForResult(intent2, START_DATE_REQ)
    }

    private fun chooseMemberExamine(reqCode: Int) {
        if (reqCode == CHOOSE_MEMBER_REQ) {
            // Travellers come from the approval form while one is selected, so picking them by
            // hand is refused.
            if (mExamineId != -1) {
                ToastUtil.showShort("已选择审批单")
                return
            }
            val intent = Intent(mContext, ChooseMemberActivity1::class.java)
            intent.putExtra("personal", (isPersonal != 0))
            intent.putExtra("page_from", "4")
            // The previous list is sent back so the picker can start from the current selection.
            if (memberListBean != null) intent.putExtra("member_choose", memberListBean as Serializable)
            startActivityForResult(intent, CHOOSE_MEMBER_REQ)
        } else {
            val intent = Intent(mContext, ChooseExamineActivity::class.java)
            intent.putExtra("type", 1)
            // The current approval id is sent, -1 when none, along with type 1.
            intent.putExtra("id", mExamineId)
            startActivityForResult(intent, reqCode)
        }
    }

    /**
     * Resets everything tied to an approval or traveller choice, both the fields and the Configer
     * copies. It also re-enables the swap control, restores the prompt labels and hides the
     * standard row.
     */
    private fun setExamineEmpty() {
        mExamineId = -1
        mExamineBean = null
        memberBean = null
        memberListBean = null
        getView()?.findViewById<ConstraintLayout>(R.id.exchange_layout)?.isEnabled = true
        Configer.trainMemberResultBean = null
        Configer.trainMemberListBean = null
        getView()?.findViewById<TextView>(R.id.choose_examine_tv)?.text = "请选择审批单："
        getView()?.findViewById<TextView>(R.id.choose_member_tv)?.text = "请选择出行人员："
        getView()?.findViewById<TextView>(R.id.standard_tv)?.text = "差旅标准："
        getView()?.findViewById<Group>(R.id.standard_layout)?.visibility = View.GONE
        // Refreshes the pending-approval badge only for business trips with approvals enabled.
        if ("1" == AppConfig.EXAMINE_SHOW && isPersonal == 0)
            getExamineList()
    }

    /**
     * Sends the user id, is_domestic "1" and business_type 3 as JSON. The call runs on the IO
     * scheduler and the result is observed on the main thread.
     */
    private fun getExamineList() {
        val requestBean = ExamineRequestBean()
        requestBean.member_id = UserManager.getUserId()
        requestBean.is_domestic = "1"
        requestBean.business_type = 3
        val json = Gson().toJson(requestBean)
        val call = UserRetrofit.builder().getExamineList(json)
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseResponseObserver<ExamineResultBean>() {

                override fun onFailure(e: Throwable) {
                    error(e)
                }

                override fun onSuccess(t: ResponseBean<ExamineResultBean>) {
                    if (SUCCESS_RESPONSE == t.ret_code) {
                        // The badge shows the count only when it is above 0 and the trip is
                        // business. When ret_code is not a success, the badge is left unchanged.
                        if ((t.data?.count ?: 0) > 0 && isPersonal == 0) {
                            getView()?.findViewById<TextView>(R.id.examine_num_tv)?.text = "${t.data?.count ?: 0}"
                            getView()?.findViewById<TextView>(R.id.examine_num_tv)?.visibility = View.VISIBLE
                        } else {
                            getView()?.findViewById<TextView>(R.id.examine_num_tv)?.visibility = View.GONE
                        }
                    }
                }
            })
    }

    /**
     * With neither an approval nor a traveller list there is nothing to query, so the label is
     * reset and the row hidden without a request.
     */
    private fun getTravelStandard(showDialog: Boolean = false) {
        if (mExamineId == -1 && memberListBean == null) {
            getView()?.findViewById<TextView>(R.id.standard_tv)?.text = "差旅标准："
            getView()?.findViewById<Group>(R.id.standard_layout)?.visibility = View.GONE
            return
        }
        val requestBean = StandardRequestBean()
        requestBean.member_id = UserManager.getUserId()
        requestBean.type = "3"
        // An approval id takes priority. Otherwise every chosen traveller's memberId is sent, and
        // an empty list is sent when the member list holds no entries.
        if (mExamineId != -1) {
            requestBean.apply_detail_id = mExamineId.toString() + ""
        } else {
            val memberIds = ArrayList<String>()
            for (member in memberListBean?.memberBeans ?: ArrayList()) {
                memberIds.add(member.memberId)
            }
            requestBean.passenger_member_ids = memberIds
        }
        val json = Gson().toJson(requestBean)
        val call = UserRetrofit.builder().showStandard(json)
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseResponseObserver<TravelStandardResultBean>() {

                override fun onFailure(e: Throwable) {
                    error(e)
                }

                // The progress dialog is dismissed before ret_code is checked, so it closes for
                // any delivered reply.
                override fun onSuccess(t: ResponseBean<TravelStandardResultBean>) {
                    dismissProDialog()
                    if (SUCCESS_RESPONSE == t.ret_code) {
                        // Approval replies go straight to initStandard. Traveller replies first
                        // report a standard that is not enabled or not set, and only otherwise
                        // build the seat list.
                        if (mExamineId != -1) {
                            initStandard(t.data)
                        } else {
                            getView()?.findViewById<Group>(R.id.standard_layout)?.visibility = View.VISIBLE
                            if (t.data?.isStandard_open_status == false) {
                                getView()?.findViewById<TextView>(R.id.standard_tv)?.text =
                                    "差旅标准：该业务差旅标准未启用"
                            } else if (t.data?.isStandard_set_status == false) {
                                getView()?.findViewById<TextView>(R.id.standard_tv)?.text =
                                    "差旅标准：该业务未设置差旅标准"
                            } else {
                                initStandard(t.data)
                            }
                        }
                        if (showDialog)
                            DialogUtils.getInstance().showTravelStandardDialog(mContext, t.data)
                    } else {
                        getView()?.findViewById<Group>(R.id.standard_layout)?.visibility = View.GONE
                    }
                }
            })
    }

    /**
     * Nothing changes when bean or train_standards is null. Each of the three categories is added
     * unless its text contains "未". The row is shown only if at least one category was added.
     */
    private fun initStandard(bean: TravelStandardResultBean?) {
        val buffer = StringBuffer()
        buffer.append("差旅标准：")
        bean?.train_standards?.let { train_standards ->
            var hasTrain = false
            if (!train_standards.normal_train.contains("未")) {
                splitString(buffer, train_standards.normal_train)
                hasTrain = true
            }
            if (!train_standards.motor_train.contains("未")) {
                splitString(buffer, train_standards.motor_train)
                hasTrain = true
            }
            if (!train_standards.high_train.contains("未")) {
                splitString(buffer, train_standards.high_train)
                hasTrain = true
            }
            getView()?.findViewById<TextView>(R.id.standard_tv)?.text = buffer
            getView()?.findViewById<Group>(R.id.standard_layout)?.visibility = if (hasTrain) View.VISIBLE else View.GONE
        }

    }

    /**
     * Appends the label for each comma-separated code, each ending in a comma, and skips unknown
     * codes. For example, "91,92" adds "硬座,硬卧,", so the final text keeps a trailing comma.
     */
    private fun splitString(sb: StringBuffer, content: String) {
        val split = content.split(",")
        for (s in split) {
            when (s) {
                "71" -> sb.append("二等座,")
                "72" -> sb.append("一等座,")
                "73" -> sb.append("特等座,")
                "74" -> sb.append("商务座,")
                "0" -> sb.append("不限,")
                "91" -> sb.append("硬座,")
                "92" -> sb.append("硬卧,")
                "93" -> sb.append("软卧,")
                "94" -> sb.append("高级软卧,")
                "95" -> sb.append("软座,")
                "96" -> sb.append("动卧,")
                "97" -> sb.append("无座,")
                "98" -> sb.append("其他,")
                "99" -> sb.append("高级软包上,")
                "100" -> sb.append("高级软包下,")
                "101" -> sb.append("一等软座,")
                "102" -> sb.append("二等软座,")
                "103" -> sb.append("一人软包,")
                "104" -> sb.append("高级动卧,")
                "105" -> sb.append("一等卧,")
                "106" -> sb.append("二等卧,")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getString(str: String) {
        if (str == "hotel_order_success") {
            setExamineEmpty()
        } else if (str == "EDIT_MEMBER") {
            memberBean = Configer.trainMemberResultBean
            memberListBean = Configer.trainMemberListBean
            // The fields are replaced even when the reloaded list is empty. The label and the
            // standard are only refreshed when it holds at least one member.
            if (memberListBean != null && memberListBean?.memberBeans != null && (memberListBean?.memberBeans?.size
                    ?: 0) != 0
            ) {
                val buffer = StringBuffer()
                buffer.append("请选择出行人员：")
                for (member in memberListBean?.memberBeans ?: ArrayList()) {
                    if (member.getCertification_type() == "00" || member.getCertification_type() == "02" || member.getCertification_type() == "10" || member.getCertification_type() == "09") {
                        buffer.append(member.getName())
                    } else {
                        if (!member.getMember_english_name().isBlank()) {
                            buffer.append(member.getMember_english_name())
                        } else {
                            buffer.append(member.getName())
                        }
                    }
                    buffer.append(" ")
                }
                getView()?.findViewById<TextView>(R.id.choose_member_tv)?.text = buffer
                if (isPersonal == 0 && "1" == AppConfig.SHOW_TRAVEL_STANDARD) {
                    getTravelStandard()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached here. The third argument false leaves attaching to the fragment
        // framework.
        return inflater.inflate(R.layout.fragment_home_train, container, false)
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
