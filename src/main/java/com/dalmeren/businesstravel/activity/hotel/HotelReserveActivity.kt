/*
 * Drives the hotel order-filling screen: it reads the chosen hotel and rate plan from the
 * launching intent, fetches a price quote through getBookOrder and renders it, then lets the user
 * pick room count, arrival slot, check-in members per room, cost centers, project, contacts and
 * invoice before submitting. Check-in members live in chooseMemberList, are mirrored into mList
 * (one RoomAddInfo per room) and, through getRoomResult, into hotelInPersonId and
 * mHotelInPersonParameter, which the network calls read. Two modes share this state: when
 * isCommonOrder is true, rooms are filled straight from ChooseMemberActivity1 and a member's room
 * is room_seq; otherwise passengers come from reserveGetMember, are placed through
 * HotelSelectPeopleDialogFragment, and status holds the room. Submission runs checkOrder,
 * orderCheckTheSame, orderDown, showConfirmDialog, orderHandler and getOrderDetail in that order,
 * and each step starts the next only on success.
 */
package com.dalmeren.businesstravel.activity.hotel

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.OptionsPickerView
import com.google.gson.Gson
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.ProjectListActivity
import com.dalmeren.businesstravel.activity.member.ChooseCostCenterActivity
import com.dalmeren.businesstravel.activity.member.ChooseMemberActivity1
import com.dalmeren.businesstravel.adapter.HotelReserveContactListAdapter
import com.dalmeren.businesstravel.base.BaseActivity
import com.dalmeren.businesstravel.bean.ContactListBean
import com.dalmeren.businesstravel.bean.MemberListBean
import com.dalmeren.businesstravel.bean.request.ReserveMemberRequestBean
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean
import com.dalmeren.businesstravel.bean.respone.ReserveMemberResultBean
import com.dalmeren.businesstravel.bean.respone.ResponseBean
import com.dalmeren.businesstravel.config.AppConfig
import com.dalmeren.businesstravel.fragment.CommonDialogFragment
import com.dalmeren.businesstravel.fragment.hotel.HotelReserveOrderConfirmFragment
import com.dalmeren.businesstravel.fragment.hotel.HotelReserveReadFragment
import com.dalmeren.businesstravel.fragment.hotel.HotelReserveTheSameDialogFragment
import com.dalmeren.businesstravel.fragment.hotel.HotelSelectPeopleDialogFragment
import com.dalmeren.businesstravel.fragment.hotel.HotelSelectTimeFragment
import com.dalmeren.businesstravel.hotel.adapter.HotelReserveDetailAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelRoomPeopleAdapter
import com.dalmeren.businesstravel.hotel.bean.BaseResponse
import com.dalmeren.businesstravel.hotel.bean.BookOrderResponse
import com.dalmeren.businesstravel.hotel.bean.HotelCustomer
import com.dalmeren.businesstravel.hotel.bean.HotelOrderDetailResponse
import com.dalmeren.businesstravel.hotel.bean.HotelOrderHandleParameter
import com.dalmeren.businesstravel.hotel.bean.HotelOrderHandleResponse
import com.dalmeren.businesstravel.hotel.bean.HotelReserveOrderInfo
import com.dalmeren.businesstravel.hotel.bean.HotelScheduledOrderResponse
import com.dalmeren.businesstravel.hotel.bean.HotelViolationResponse
import com.dalmeren.businesstravel.hotel.bean.LivePassengersInfo
import com.dalmeren.businesstravel.hotel.bean.ParameterInfo
import com.dalmeren.businesstravel.hotel.bean.RatePlanInfo
import com.dalmeren.businesstravel.hotel.bean.RoomAddInfo
import com.dalmeren.businesstravel.hotel.bean.RoomAndPeople
import com.dalmeren.businesstravel.hotel.bean.ScheduledOrderInfo
import com.dalmeren.businesstravel.hotel.http.HotelBaseResponseObserver
import com.dalmeren.businesstravel.hotel.http.HotelRetrofit
import com.dalmeren.businesstravel.hotel.utils.ExtendClass
import com.dalmeren.businesstravel.hotel.utils.extractNumber
import com.dalmeren.businesstravel.http.api.UserRetrofit
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver
import com.dalmeren.businesstravel.manager.UserManager
import com.dalmeren.businesstravel.utils.DateUtils
import com.dalmeren.businesstravel.utils.PopupWindowUtils
import com.dalmeren.businesstravel.utils.PreferenceUtils
import com.dalmeren.businesstravel.utils.QuickClickUtils
import com.dalmeren.businesstravel.utils.ToastUtil
import com.dalmeren.businesstravel.utils.UserConfigUtils
import com.dalmeren.businesstravel.widget.MyListView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.util.ArrayList

/**
 * Implements HotelSelectPeopleDialogFragment.OnClickListener so that the people dialog can send
 * its add-member tap to onClick and its final assignment to onSelect on this activity.
 */
class HotelReserveActivity : BaseActivity(),
    HotelSelectPeopleDialogFragment.OnClickListener {
    /**
     * Row adapter for the room list. Its data_2 is read back in getRoomResult and in the
     * cost-center result, and replaceData receives mList whenever the rooms are rebuilt.
     */
    internal var mAdapter: HotelRoomPeopleAdapter? = null
    /**
     * Hotel, city, room type and rate plan identifiers from the "parameter" extra. These ids feed
     * getBookOrder and the order body, and null fields become empty strings there.
     */
    private var mParameterInfo: ParameterInfo? = null
    /**
     * Rate plan from the "reserve_room_message" extra. It supplies the rate plan name, and its
     * invoice_mode and invoice_desc decide the invoice row and what the reading fragment shows.
     */
    private var mRatePlanInfo: RatePlanInfo? = null
    /**
     * Per-selection cap from the "max_number" extra, passed as "size" to ChooseMemberActivity1
     * from onRoomClick and to the people dialog; it stays 0 when the extra is absent.
     */
    private var mMaxNumber = 0
    /**
     * One RoomAddInfo per room. Index i stands for room sequence i + 1, and selectRoomNumber,
     * room_seq and status are all matched against it on that basis.
     */
    private var mList: ArrayList<RoomAddInfo>? = ArrayList()
    private var mHotelOrderHandleResponse: HotelOrderHandleResponse? = null
    /**
     * Copied from need_identity_card in setUIData. When true, checkOrder also rejects passengers
     * whose certificate name is not 身份证.
     */
    private var cardNoCheck = false
    /**
     * Taken from the quote's member_id and sent as the first argument of checkViolation.
     */
    var memberId = ""
    /**
     * Over-standard reason chosen in the policy popup. An id of 0 means no listed reason, and
     * orderHandler then sends an empty overproofIdStr.
     */
    private var overproofID = 0
    private var overproofReason = ""
    /**
     * Members shown as already chosen when ChooseMemberActivity1 opens. It is rebuilt per room in
     * common mode (onRoomClick) or for all passengers otherwise (getRoomResult).
     */
    private var memberListBean: MemberListBean? = MemberListBean()
    /**
     * Chooser result whose confirm_certificate_ids getMemberList sends to the server.
     */
    private var memberBean: ChooseMemberResultBean? = null
    /**
     * Master list of check-in passengers. In common mode a passenger's room is room_seq; otherwise
     * it is status, where "0" means not yet assigned to a room.
     */
    private var chooseMemberList: ArrayList<ReserveMemberResultBean.ConfirmPassengersBean>? = ArrayList()
    /**
     * Latest quote from getBookOrder. It is replaced on every successful hotelReserve and read by
     * setUIData, orderDown, orderHandler and showConfirmDialog.
     */
    var mBookOrderResponse: BookOrderResponse? = BookOrderResponse()
    /**
     * Room count chosen in selectRoom, from 1 to 9. Every room loop runs 1..roomNumber, and the
     * order sends it as a string.
     */
    var roomNumber = 1
    /**
     * Invoice choice toggled by invoice_layout; checkOrder refuses to continue while it is false.
     */
    private var isSelectForInvoice = false

    /**
     * Arrival slot index handed to HotelSelectTimeFragment. It starts at 2 and becomes -1 when the
     * calendar start is not today.
     */
    var selectDateTimeIndex = 2
    /**
     * True when the hotel_travel preference is "1". Personal orders hide the project section and
     * skip the cost-center, project and matter checks.
     */
    private var isPersonal = false
    /**
     * Member ids of all check-in persons, refilled by getRoomResult. The project picker will not
     * open while it is empty, and checkViolation sends it.
     */
    private var hotelInPersonId: ArrayList<String> = ArrayList()
    /**
     * Per-passenger order lines built by getRoomResult. orderCheckTheSame, orderDown and
     * orderHandler read only this list, so it has to be refreshed after every change to the rooms.
     */
    private var mHotelInPersonParameter: ArrayList<LivePassengersInfo> = ArrayList()
    /**
     * Mode flag. True when rooms are filled straight from ChooseMemberActivity1; false when
     * passengers are loaded from reserveGetMember and placed through the people dialog.
     */
    private var isCommonOrder = false
    /**
     * Contact names and phones, joined by commas in personList order inside checkOrder and then
     * sent with the order.
     */
    private var mContactName = ""
    private var mContactPhone = ""
    /**
     * Selected travel project id. The value -1 means none, and checkOrder rejects that when
     * HOTEL_PROJECT is "0" on a business order.
     */
    private var projectId = -1
    private var projectName = ""
    /**
     * Value of the "hotel_examine_id" extra. When non-empty, the screen starts in server-loaded
     * mode, and the id goes with the quote, the policy check, the passenger request and the
     * adapter.
     */
    private var hotelExamineId = ""

    /**
     * Order contacts, seeded with the signed-in user. The first entry must have both a name and a
     * phone before the order can be submitted.
     */
    private var personList: ArrayList<ContactListBean.ContactPerson>? = ArrayList()
    /**
     * Comma-terminated ids of passengers already placed in other rooms, passed to the chooser as
     * "member_roomed". For example, a and b in other rooms give "a,b,".
     */
    private var selectPeopleMemberIds = ""
    private var contactAdapter: HotelReserveContactListAdapter? = null
    /**
     * Check-in and check-out dates formatted as yyyy年MM月dd日. Later code uses substring(5) to drop
     * the leading yyyy年 and keep MM月dd日.
     */
    private var inTime: String? = ""
    private var outTime: String? = ""

    companion object {
        /**
         * Request codes that onActivityResult uses to tell the project, member and cost-center
         * results apart.
         */
        const val PROJECT_REQ = 101
        const val ADD_MEMBER_REQ = 100
        const val SELECT_COST_CENTER_REQ = 102
    }

    /**
     * Hides the shared toolbar; this layout has its own title_tv and back button.
     */
    override fun initToolBar() {
        mCommonToolbar.visibility = View.GONE
        setToolBar()
    }

    /**
     * Arrival time sent with the quote and the order. It starts as the check-in date from the
     * hotel_start_date preference with 23:59:00 appended.
     */
    var inDateTime = ""

    /**
     * Room and passenger positions of the last cost-center tap, used when SELECT_COST_CENTER_REQ
     * returns.
     */
    private var roomsIndex = 0
    private var peopleIndex = 0
    /**
     * Zero-based index of the room last opened. The room_seq and status values are compared
     * against selectRoomNumber + 1.
     */
    internal var selectRoomNumber =0
    /**
     * Reads the configuration and intent extras, requests the first quote for one room, wires
     * every click listener, and finally decides which member-selection mode the screen starts in.
     */
    override fun initView() {
        isPersonal = PreferenceUtils.getString("hotel_travel", "0") == "1"
        findViewById<TextView>(R.id.title_tv).text =
            if (isPersonal) "填写订单-因私" else "填写订单-因公"
        // Config value "0" makes a field required and shows its mandatory marker, "1" makes it
        // optional, and "2" hides it. The whole section disappears when both project and matter
        // are "2" or the order is personal.
        if ((AppConfig.HOTEL_PROJECT == "2" && AppConfig.HOTEL_TRAVEL == "2") || isPersonal) {
            findViewById<ConstraintLayout>(R.id.project_layout)
                .visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.project_layout)
                .visibility = View.VISIBLE
            when (AppConfig.HOTEL_PROJECT) {
                "0" -> {
                    findViewById<ImageView>(R.id.project_must).visibility =
                        View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.projects_layout)
                        .visibility = View.VISIBLE
                }
                "1" -> {
                    findViewById<ImageView>(R.id.project_must).visibility =
                        View.GONE
                    findViewById<ConstraintLayout>(R.id.projects_layout)
                        .visibility = View.VISIBLE
                }
                "2" -> {
                    findViewById<ConstraintLayout>(R.id.projects_layout)
                        .visibility = View.GONE
                }
            }
            when (AppConfig.HOTEL_TRAVEL) {
                "0" -> {
                    findViewById<TextView>(R.id.matter_text).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.matter).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.matter_must).visibility =
                        View.VISIBLE
                }
                "1" -> {
                    findViewById<TextView>(R.id.matter_text).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.matter).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.matter_must).visibility =
                        View.GONE
                }
                "2" -> {
                    findViewById<TextView>(R.id.matter_text).visibility = View.GONE
                    findViewById<EditText>(R.id.matter).visibility = View.GONE
                    findViewById<ImageView>(R.id.matter_must).visibility =
                        View.GONE
                }
            }
        }
        if (intent.hasExtra("hotel_examine_id")) {
            hotelExamineId = intent.getStringExtra("hotel_examine_id") ?: ""
        }
        findViewById<EditText>(R.id.matter).addTextChangedListener(TextLimitWatcher())
        findViewById<ConstraintLayout>(R.id.projects_layout)
            .setOnClickListener {
                // The project picker receives the check-in member ids, so it stays closed until at
                // least one person has been chosen.
                if (hotelInPersonId.isEmpty()) {
                    ToastUtil.showShort("请选择入住人")
                    return@setOnClickListener
                }
                val intent = Intent(mContext, ProjectListActivity::class.java)
                    .putExtra("hotel_go_project", hotelInPersonId as Serializable)
                startActivityForResult(intent, PROJECT_REQ)
            }

        if (intent.hasExtra("parameter")) {
            mParameterInfo = intent.getParcelableExtra("parameter")
        }
        if (intent.hasExtra("reserve_room_message")) {
            mRatePlanInfo = intent.getParcelableExtra("reserve_room_message")
        }
        if (intent.hasExtra("max_number")) {
            mMaxNumber = intent.getIntExtra("max_number", 0)
        }

        if (intent.hasExtra("member_list")) {
            // A null extra falls back to an empty bean before the cast.
            memberListBean = (intent.getSerializableExtra("member_list")
                ?: MemberListBean()) as MemberListBean
        }

        if (intent.hasExtra("member")) {
            memberBean = (intent.getSerializableExtra("member") ?: ChooseMemberResultBean()) as ChooseMemberResultBean
        }
        findViewById<TextView>(R.id.hotel_name).text = mParameterInfo?.hotel_name ?: ""

        findViewById<TextView>(R.id.hotel_address).text =
            "位置：" + mParameterInfo?.hotel_address

        // When the calendar start is not today, the arrival time is cleared and the index set to
        // -1. checkOrder's arrival-time check then blocks submission until a slot is picked.
        if (DateUtils.getDayDate() != DateUtils.getCalendarStartData()) {
            findViewById<TextView>(R.id.time_in).text = ""
            selectDateTimeIndex = -1
        }
        inDateTime = PreferenceUtils.getString("hotel_start_date", "") + " 23:59:00"
        // The first quote asks for one room, which matches roomNumber's initial value of 1.
        hotelReserve(inDateTime, "1")


        findViewById<RecyclerView>(R.id.select_people_recycleview)
            .layoutManager = LinearLayoutManager(this)

        // The adapter starts with its own one-room list, and mList receives its own blank room
        // below. Later rebuilds hand mList to the adapter through replaceData.
        val mDatas = arrayListOf(RoomAddInfo())
        mAdapter = HotelRoomPeopleAdapter(mDatas,
            { index -> onRoomClick(index) },
            { index1, index2 ->
                roomsIndex = index1
                // Remembers which passenger the cost-center pick belongs to before
                // ChooseCostCenterActivity opens.
                peopleIndex = index2
                selectCost()

            },
            { index1, index2 ->
                chooseMemberList?.retainAll {
                    // The passenger is removed from chooseMemberList by member_id first. This has
                    // to happen before removeAt, because removeAt drops the bean the id is read
                    // from.
                    it.member_id != mList?.get(index1)?.listMemberData?.get(index2)?.member_id
                }
                mList?.get(index1)?.listMemberData?.removeAt(index2)
                mAdapter?.notifyDataSetChanged()
                // Recomputes the order lines so that hotelInPersonId and mHotelInPersonParameter
                // no longer contain the removed passenger.
                getRoomResult()
            },
            this@HotelReserveActivity.hotelExamineId,
            AppConfig.HOTEL_COST_CENTER
            ,
            this@HotelReserveActivity.isPersonal
        )
        findViewById<RecyclerView>(R.id.select_people_recycleview)
            .adapter = mAdapter

        // mList mirrors the single blank room the adapter starts with, so that index 0 exists for
        // the first room tap.
        mList?.add(RoomAddInfo())


        findViewById<ConstraintLayout>(R.id.room_layout)
            .setOnClickListener {
                // The arrow flips up while the picker is open; selectRoom flips it back on a pick
                // or a dismiss.
                findViewById<ImageView>(R.id.show_image_1)
                    .setImageResource(R.mipmap.hotel_room_up)
                selectRoom()

            }

        contactAdapter = HotelReserveContactListAdapter(this)
        findViewById<MyListView>(R.id.contact_lv).adapter = contactAdapter

        val person = ContactListBean.ContactPerson().apply {
            name = UserManager.getUserName()
            phone = UserManager.getUserPhone()
        }
        // The signed-in user becomes the default first contact, which checkOrder requires to have
        // a name and a phone.
        personList?.add(person)

        contactAdapter?.setData(personList)
        contactAdapter?.setOnRemoveClickListener { position1 ->
            personList?.removeAt(position1)
            contactAdapter?.setData(personList)
        }

        findViewById<RelativeLayout>(R.id.add_contact_layout)
            .setOnClickListener {
                // Extra blank contact rows are refused once more than 50 exist.
                if ((personList?.size ?: 0) > 50)
                    return@setOnClickListener
                personList?.add(ContactListBean.ContactPerson())
                contactAdapter?.setData(personList)
            }

        findViewById<TextView>(R.id.look_detail).setOnClickListener {
            if (findViewById<ConstraintLayout>(R.id.price_detail_layout).visibility == View.VISIBLE)
                findViewById<ConstraintLayout>(R.id.price_detail_layout).visibility =
                    View.GONE
            else
                findViewById<ConstraintLayout>(R.id.price_detail_layout).visibility =
                    View.VISIBLE

        }
        findViewById<TextView>(R.id.next).setOnClickListener {
            // isFastClick drops rapid repeat taps, so repeated taps do not each start a submission
            // chain.
            if (!QuickClickUtils.isFastClick()) {
                checkOrder()
            }
        }
        findViewById<TextView>(R.id.time_in).setOnClickListener {
            // The dialog opens on the current slot index and reports the choice back through
            // TimeSlotSelectedHandler(this).
            val dialog: HotelSelectTimeFragment =
                HotelSelectTimeFragment.newInstance(selectDateTimeIndex, TimeSlotSelectedHandler(this))
            dialog.show(supportFragmentManager, "select")
        }
        findViewById<ImageView>(R.id.back).setOnClickListener {
            onBackPressed()
        }
        // An examine id, or a preloaded member list that is not known to be empty together with a
        // chooser result, selects the server-loaded mode and fetches passengers at once. A null
        // memberBeans counts as not empty. Anything else starts in common mode.
        if (hotelExamineId.isNotEmpty()) {
            isCommonOrder = false
            getMemberList()
        } else if (memberListBean?.memberBeans?.isEmpty() != true && memberBean != null) {
            isCommonOrder = false
            getMemberList()
        } else {
            isCommonOrder = true
        }


        findViewById<RelativeLayout>(R.id.invoice_layout)
            .setOnClickListener {
                // Each tap flips isSelectForInvoice and its icon; only the selected state lets
                // checkOrder pass the invoice check.
                if (!isSelectForInvoice) {
                    findViewById<ImageView>(R.id.select)
                        .setImageResource(R.mipmap.hotel_invoice_select)
                    isSelectForInvoice = true
                } else {
                    findViewById<ImageView>(R.id.select)
                        .setImageResource(R.mipmap.img_circle_no_select)
                    isSelectForInvoice = false
                }

            }
        findViewById<ImageView>(R.id.close).setOnClickListener {

            findViewById<ConstraintLayout>(R.id.price_detail_layout)
                .visibility = View.GONE

        }
        // A tap anywhere on the main layout closes the price detail panel.
        findViewById<ConstraintLayout>(R.id.main_layout).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.price_detail_layout)
                .visibility = View.GONE
        }
    }

    /**
     * Writes an edited contact field back by position. A position outside personList makes
     * ArrayList.get throw.
     */
    fun saveContactName(position: Int, str: String) {
        personList?.get(position)?.name = str
    }

    fun saveContactPhone(position: Int, str: String) {
        personList?.get(position)?.phone = str
    }

    /**
     * Runs the submission checks in a fixed order and shows only the first failure. Each name list
     * is built as name + "、" and trimmed with substring(0, length - 1), so passengers a and b
     * without phones produce "a、b". When every check passes, it joins the contacts and moves on to
     * orderCheckTheSame.
     */
    private fun checkOrder() {

        var errorContent = ""

        // A passenger counts as unassigned when room_seq is below 1 in common mode, or when status
        // is "0" otherwise.
        chooseMemberList
            ?.filter { if (isCommonOrder) it.room_seq.toInt() < 1 else it.status == "0" }
            ?.forEach {
                errorContent += it.member_name + "、"
            }


        mList?.forEach {
            it.name
        }
        var errorCertification = ""
        var errorHotelCostId = ""
        var errorPhone = ""
        chooseMemberList?.forEach {
            // Certificate, cost-center and phone gaps are gathered for every passenger, but the
            // certificate list only blocks submission when cardNoCheck is set.
            if (it.certification_name != "身份证") {
                errorCertification += it.member_name + "、"
            }
            if (it.cost_name.isEmpty()) {
                errorHotelCostId += it.member_name + "、"
            }
            if (it.member_phone.isEmpty()) {
                errorPhone += it.member_name + "、"
            }
        }

        if (hotelInPersonId.isEmpty()) {
            ToastUtil.showShort("请选择入住人")
            return
        } else if (errorContent.isNotEmpty()) {
            ToastUtil.showShort(
                "请为入住人${
                    errorContent.substring(0, errorContent.length - 1)
                }分配房间。"
            )
            return
        } else if (mList?.any { it.name == "请选择入住人" } == true) {
            var errorRoom = ""
            mList?.filter { it.name == "请选择入住人" }?.forEach {
                errorRoom += "房间${it.id}、"
            }
            if (errorRoom.isNotEmpty())
                ToastUtil.showShort(
                    "请为${
                        errorRoom.substring(
                            0,
                            errorRoom.length - 1
                        )
                    }分配入住人。"
                )
            return
        } else if (errorPhone.isNotEmpty()) {
            ToastUtil.showShort("请补全入住人${errorPhone.substring(0, errorPhone.length - 1)}手机号码")
            return
        } else if (errorCertification.isNotEmpty() && cardNoCheck) {
            ToastUtil.showShort("请补全入住人${errorCertification.substring(0, errorCertification.length - 1)}身份信息")
            return
        } else
            if (AppConfig.HOTEL_COST_CENTER == "0" && !isPersonal && errorHotelCostId.isNotEmpty()) {
                ToastUtil.showShort("请为入住人${errorHotelCostId.substring(0, errorHotelCostId.length - 1)}选择成本中心")
                return
            } else
                if (AppConfig.HOTEL_PROJECT == "0" && projectId == -1 && !isPersonal) {
                    ToastUtil.showShort("贵公司配置项目类型必填\n请选择差旅项目")
                    return
                } else
                    if (AppConfig.HOTEL_TRAVEL == "0"
                        && findViewById<EditText>(R.id.matter).text.toString()
                            .isEmpty() && !isPersonal
                    ) {
                        ToastUtil.showShort("贵公司配置项目类型必填\n请填写差旅事项")
                        return
                    } else
                        if (personList.isNullOrEmpty()) {
                            ToastUtil.showShort("请添加联系人")
                            return
                        } else
                            if (TextUtils.isEmpty(personList?.get(0)?.name) || TextUtils.isEmpty(
                                    personList?.get(0)?.phone
                                )
                            ) {
                                ToastUtil.showShort("请填写联系人信息")
                                return
                            } else
                                if ((personList?.size ?: 0) < 1) {
                                    ToastUtil.showShort("请填写联系人")
                                    return
                                } else
                                    if (findViewById<TextView>(R.id.time_in).text.toString().isEmpty()) {
                                        ToastUtil.showShort("请选择到店时间")
                                        return
                                    } else
                                        if (!isSelectForInvoice) {
                                            ToastUtil.showShort("请选择发票获取方式")
                                            Runnable {
                                                findViewById<ScrollView>(R.id.scroll_view)
                                                    .fullScroll(
                                                        View.FOCUS_DOWN
                                                    )
                                            }.run()
                                            return
                                        } else {
                                            // Both strings are reset before joining so that a
                                            // repeated submission does not append to the previous
                                            // text. Two contacts give "n1,n2" and "p1,p2".
                                            mContactPhone = ""
                                            mContactName = ""
                                            personList?.forEach {
                                                mContactName += "${it.name},"
                                                mContactPhone += "${it.phone},"
                                            }
                                            // personList is known to be non-empty here, so there
                                            // is a trailing comma to strip.
                                            mContactName =
                                                mContactName.substring(0, mContactName.length - 1)
                                            mContactPhone =
                                                mContactPhone.substring(0, mContactPhone.length - 1)
                                            orderCheckTheSame()
                                        }
    }

    /**
     * Asks the server which orders the same members already hold on the check-in date. Only a
     * returned list that is present and empty continues straight to orderDown. A null or non-empty
     * list opens HotelReserveTheSameDialogFragment, whose confirm also continues. A non-success
     * code only shows ret_msg.
     */
    private fun orderCheckTheSame() {
        showProDialog()
        // Member ids come from mHotelInPersonParameter, so getRoomResult must have run after the
        // last room change.
        val listmember = arrayListOf<String>()
        mHotelInPersonParameter.forEach {
            listmember.add(it.member_id)
        }

        HotelRetrofit.retrofit!!.orderCheckTheSame(
            PreferenceUtils.getString(
                "hotel_start_date",
                ""
            ), listmember
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<Any?>() {
                override fun onFailure(e: Throwable?) {
                    // A network failure only closes the progress dialog, and the chain stops here.
                    dismissProDialog()
                }

                override fun onSuccess(resBean: BaseResponse<Any?>?) {
                    dismissProDialog()
                    if (resBean?.ret_code == SUCCESS_RESPONSE) {
                        val mHotelScheduledOrderResponse =
                            resBean.data as HotelScheduledOrderResponse?
                        if (mHotelScheduledOrderResponse?.scheduled_order_list != null &&
                            mHotelScheduledOrderResponse.scheduled_order_list!!.isEmpty()
                        ) {
                            orderDown()
                        } else {
                            val dialog: HotelReserveTheSameDialogFragment =
                                HotelReserveTheSameDialogFragment.newInstance(
                                    (resBean.data as HotelScheduledOrderResponse?)?.scheduled_order_list
                                        ?: ArrayList<ScheduledOrderInfo>()
                                )
                            dialog.setOnclick(object : HotelReserveTheSameDialogFragment.OnClickListener {
                                override fun onClick() {
                                    orderDown()
                                }
                            })
                            dialog.show(supportFragmentManager, "dialog")
                        }
                    } else {
                        ToastUtil.showShort(resBean?.ret_msg)
                    }
                }
            })
    }

    /**
     * Runs the travel-policy check. For each room 1..roomNumber, it joins the ids of members whose
     * room_seq matches that room. Ids are prepended, so a room holding a and then b sends "b,a",
     * and an empty room sends "". The response decides whether booking stops, asks for an
     * over-standard reason, or goes straight to showConfirmDialog.
     */
    internal fun orderDown() {
        showProDialog()
        val listinfo = arrayListOf<String>()
        for (i in 1..roomNumber) {
            val listmember = arrayListOf<LivePassengersInfo>()
            listmember.addAll(mHotelInPersonParameter.filter {
                it.room_seq == i.toString()
            })
            var memberIds = ""
            listmember.forEach { mmb ->
                memberIds = mmb.member_id + "," + memberIds
            }
            // Strips the trailing comma left by prepending, so "b,a," becomes "b,a".
            if (memberIds.isNotEmpty())
                memberIds = memberIds.substring(0, memberIds.length - 1)
            listinfo.add(memberIds)

        }
        HotelRetrofit.retrofit!!.checkViolation(
            memberId,
            hotelInPersonId,
            PreferenceUtils.getString("hotel_start_date", ""),
            PreferenceUtils.getString("hotel_return_date", ""),
            mParameterInfo?.city_id ?: "",
            mBookOrderResponse?.average_price ?: "",
            hotelExamineId,
            listinfo,
            mBookOrderResponse?.category ?: ""
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<Any?>() {
                override fun onFailure(e: Throwable?) {
                    dismissProDialog()
                }

                override fun onSuccess(resBean: BaseResponse<Any?>?) {
                    dismissProDialog()
                    if (resBean?.ret_code == SUCCESS_RESPONSE) {
                        // allow_booking must be true to continue; a violation then needs a reason
                        // first, while no violation opens the confirm dialog directly.
                        if ((resBean.data as HotelViolationResponse?)?.allow_booking == true) {
                            if ((resBean.data as HotelViolationResponse).violation == true) {
                                // The popup's callback stores the chosen reason and only then
                                // opens the confirm dialog, so the reason is set before
                                // orderHandler can run.
                                PopupWindowUtils.chooseOverStandardReason(
                                    mContext as Activity?
                                    ,
                                    findViewById(R.id.top_layout),
                                    { checkStatus: Int, reason: String? ->
                                        // -2 carries a free-text reason, -1 means no reason chosen
                                        when (checkStatus) {
                                            -2 -> {
                                                overproofID = 0
                                                overproofReason = reason ?: ""
                                            }
                                            -1 -> {
                                                overproofID = 0
                                                overproofReason = ""
                                            }

                                            else -> {
                                                // A non-negative checkStatus is an index into
                                                // violation_reasons; a missing entry falls back to
                                                // id 0 and an empty reason.
                                                overproofID =
                                                    (resBean.data as HotelViolationResponse).violation_reasons?.get(
                                                        checkStatus
                                                    )?.id
                                                        ?: 0
                                                overproofReason =
                                                    (resBean.data as HotelViolationResponse).violation_reasons?.get(
                                                        checkStatus
                                                    )?.reason ?: ""
                                            }
                                        }
                                        showConfirmDialog()
                                    },
                                    (resBean.data as HotelViolationResponse).violation_reasons,
                                    (resBean.data as HotelViolationResponse).violation_reason ?: false
                                )

                            } else {
                                showConfirmDialog()
                            }
                        } else {
                            // When booking is not allowed, only violation_reminder is shown and
                            // the chain ends here.
                            PopupWindowUtils.showMessageDialog1(
                                mContext as Activity?, findViewById(R.id.select_people_recycleview),
                                (resBean.data as HotelViolationResponse?)?.violation_reminder
                            )
                        }
                    } else {
                        ToastUtil.showShort(resBean?.ret_msg)
                    }
                }
            })

    }

    /**
     * Builds the order body from the intent parameters, the latest quote, the chosen project, the
     * contacts, the passenger lines and the over-standard reason, then submits it. Success passes
     * the returned order_id to getOrderDetail. Code 10003 shows ret_msg in a non-cancelable dialog
     * whose confirm re-quotes; any other code only shows a message.
     */
    private fun orderHandler() {
        showProDialog()
        val order = HotelOrderHandleParameter(
            mParameterInfo?.hotel_id ?: "",
            mParameterInfo?.city_id ?: "",
            mBookOrderResponse?.hotel_name ?: "",
            mParameterInfo?.hotel_address ?: "",
            mParameterInfo?.rate_plan_id ?: "",
            mParameterInfo?.room_type_id ?: "",
            mParameterInfo?.rate_plan_name ?: "",
            mParameterInfo?.room_uuid ?: "",
            mBookOrderResponse?.book_uuid ?: "",
            inDateTime,
            1,
            projectId.toString(),
            projectName,
            PreferenceUtils.getString("hotel_travel", "0").toInt(),
            1,
            mContactName,
            mContactPhone,
            roomNumber.toString(),
            mRatePlanInfo?.invoice_mode ?: "",
            mHotelInPersonParameter,
            "2",
            mParameterInfo?.hotel_uuid,
            overproofIdStr = if (overproofID == 0) {
                ""
            } else {
                overproofID.toString()
            },
            overproofReason = overproofReason,
            business_scene = findViewById<EditText>(R.id.matter).text.toString()
        )

        HotelRetrofit.retrofit!!.orderHandle(order)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<Any?>() {
                override fun onFailure(e: Throwable?) {
                    dismissProDialog()
                }

                override fun onSuccess(resBean: BaseResponse<Any?>?) {
                    dismissProDialog()
                    if (resBean?.ret_code == SUCCESS_RESPONSE) {
                        // A null data falls back to an empty response, in which case order_id
                        // becomes "".
                        mHotelOrderHandleResponse =
                            resBean.data as HotelOrderHandleResponse?
                                ?: HotelOrderHandleResponse()
                        val orderId =
                            (resBean.data as HotelOrderHandleResponse?)
                                ?.order_id ?: ""
                        getOrderDetail(orderId)
                    } else if ("10003" == resBean?.ret_code) {
                        val mPriceErrorDialog = CommonDialogFragment.Builder()
                            .message(resBean.ret_msg ?: "")
                            .setCancelable(false)
                            .setPositiveButton(
                                getString(R.string.confirm)
                            ) {
                                // Re-quoting with the current arrival time and room count
                                // refreshes mBookOrderResponse and the screen, so a later submit
                                // uses the new price.
                                hotelReserve(inDateTime, roomNumber.toString())
                            }
                            .build()
                        mPriceErrorDialog.show(supportFragmentManager, "price")
                    } else {
                        ToastUtil.showShort(resBean?.ret_msg)
                    }
                }
            })
    }

    /**
     * Loads the created order and opens HotelOrderPayActivity with it; an order_status of "00"
     * also adds hotel_go_submit. This screen then returns RESULT_OK to its caller and finishes, so
     * going back does not land on the filled form.
     */
    private fun getOrderDetail(orderId: String) {
        showProDialog()
        HotelRetrofit.retrofit!!.getHotelOrderDetail(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<Any?>() {
                override fun onFailure(e: Throwable?) {
                    dismissProDialog()
                }

                override fun onSuccess(resBean: BaseResponse<Any?>?) {
                    dismissProDialog()
                    if (resBean?.ret_code == "10000") {
                        val intent = Intent(this@HotelReserveActivity, HotelOrderPayActivity::class.java)
                        intent.putExtra(
                            "go_pay_detail",
                            (resBean.data as HotelOrderDetailResponse?)?.hotel_order
                        )
                        if ("00" == (resBean.data as HotelOrderDetailResponse?)?.hotel_order?.order_status)
                            intent.putExtra("hotel_go_submit", true)
                        startActivity(intent)
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        ToastUtil.showShort(resBean?.ret_msg)
                    }
                }
            })
    }

    /**
     * Opens member selection for the tapped room index. Common mode hands ChooseMemberActivity1
     * this room's current members as preselection and the ids of the other rooms' members. The
     * other mode reorders chooseMemberList and shows HotelSelectPeopleDialogFragment.
     */
    private fun onRoomClick(index: Int) {
        // An empty passenger list switches to common mode, so a screen with nothing loaded uses
        // the direct chooser.
        if (chooseMemberList != null && chooseMemberList!!.isEmpty()) {
            isCommonOrder = true
        }
        selectRoomNumber = index
        if (isCommonOrder) {
            memberListBean?.memberBeans?.clear()
            selectPeopleMemberIds = ""
            // Rebuilds the preselection from passengers whose room_seq equals this room's
            // sequence, index + 1.
            chooseMemberList
                ?.filter { it.room_seq == (selectRoomNumber + 1).toString() }
                ?.forEach {
                    val memberBean = MemberListBean.MemberBean()
                    memberBean.memberId = it.member_id
                    memberBean.name = it.member_name
                    memberBean.certification_type = it.certification_type
                    memberBean.member_english_name = it.member_english_name
                    memberBean.department = it.trip_department_name
                    memberBean.certification_number = it.certification_number
                    memberBean.isAudit = it.isAudit
                    memberBean.audit_description = it.audit_description
                    memberBean.out_reservation = it.out_reservation
                    memberListBean?.memberBeans?.add(memberBean)
                }
            // Collects the ids of everyone in other rooms, each followed by a comma.
            chooseMemberList?.filter { it.room_seq != (selectRoomNumber + 1).toString() }
                ?.forEach {
                    selectPeopleMemberIds += (it.member_id + ",")
                }
            val intent = Intent(mContext, ChooseMemberActivity1::class.java)
                .putExtra("size", mMaxNumber)
            if (memberListBean != null)
                intent.putExtra("member_choose", memberListBean as Serializable)
            intent.putExtra("member_roomed", selectPeopleMemberIds)
                .putExtra("personal", isPersonal)
                .putExtra("page_from", "3")
            startActivityForResult(intent, ADD_MEMBER_REQ)
        } else {
            // Passengers already in this room come first, then the rest sorted by status as
            // strings, which puts "0" (unassigned) ahead of room numbers. For room index 1 with
            // statuses "1","2","0", the order becomes "2","0","1".
            val selectMember = ArrayList<ReserveMemberResultBean.ConfirmPassengersBean>()
            var unSelectMember = ArrayList<ReserveMemberResultBean.ConfirmPassengersBean>()
            if (chooseMemberList != null && chooseMemberList!!.isNotEmpty()) {
                val number1 = chooseMemberList?.size ?: 0
                if (number1 > 0) {
                    for (i1 in 0 until number1) {
                        if (chooseMemberList?.get(i1)?.status == (selectRoomNumber + 1).toString()) {
                            selectMember.add(chooseMemberList!![i1])
                        }
                    }
                }
                unSelectMember = ArrayList(chooseMemberList!!.filter {
                    it.status != (selectRoomNumber + 1).toString()
                })
                unSelectMember.sortBy { it.status }
            }
            // Rewrites chooseMemberList in place in the new order before the dialog receives it.
            chooseMemberList?.clear()
            chooseMemberList?.addAll(selectMember)
            chooseMemberList?.addAll(unSelectMember)
            mDialogFragment = HotelSelectPeopleDialogFragment.newInstance(
                mMaxNumber,
                hotelExamineId,
                chooseMemberList ?: ArrayList(), index
            )
            // The dialog calls back onClick and onSelect on this activity.
            mDialogFragment?.setOnclick(this)
            mDialogFragment?.show(supportFragmentManager, "people")
        }
    }

    /**
     * Add-member path from the people dialog. It opens ChooseMemberActivity1 with a fixed size of
     * 18 and the current preselection but without member_roomed, and the result arrives under
     * ADD_MEMBER_REQ.
     */
    override fun onClick() {
        val intent = Intent(mContext, ChooseMemberActivity1::class.java).putExtra(
            "size", 18
        )
        if (memberListBean != null)
            intent.putExtra("member_choose", memberListBean as Serializable)
        intent.putExtra("personal", isPersonal).putExtra("page_from", "3")
        startActivityForResult(intent, ADD_MEMBER_REQ)


    }

    /**
     * People dialog currently in use. getMemberList and onActivityResult push passenger lists into
     * it, and onSelect checks whether it is still showing.
     */
    var mDialogFragment: HotelSelectPeopleDialogFragment? = null

    /**
     * Receives the dialog's assignment. A non-empty list switches to server-loaded mode, rebuilds
     * one RoomAddInfo per room from passengers whose status equals that room number, and
     * recomputes the order lines. An empty list clears the selections and rebuilds blank rooms.
     */
    override fun onSelect(list: ArrayList<ReserveMemberResultBean.ConfirmPassengersBean>) {
        chooseMemberList = list
        if (chooseMemberList!!.isNotEmpty()) {
            isCommonOrder = false
            mList?.clear()
            if (roomNumber > 0)
                for (i in 1..roomNumber) {
                    mList?.add(
                        RoomAddInfo(
                            i,
                            listMemberData = chooseMemberList?.filter { it.status == i.toString() }
                                ?.let { ArrayList(it) }
                        )
                    )
                }
            mAdapter?.replaceData(mList ?: ArrayList())
            getRoomResult()
        } else {
            // Common mode is restored only when the dialog exists and is no longer showing; a null
            // dialog gives null, which is not false.
            if (mDialogFragment?.dialog?.isShowing == false) {
                isCommonOrder = true
            }
            memberListBean?.memberBeans?.clear()
            hotelInPersonId.clear()
            mList?.clear()
            if (roomNumber > 0)
                for (i in 1..roomNumber) {
                    mList?.add(
                        RoomAddInfo()
                    )
                    mAdapter?.replaceData(mList ?: ArrayList())
                }
        }
    }

    /**
     * Derives the order lines from chooseMemberList. hotelInPersonId takes the ids as
     * chooseMemberList stands on entry. In common mode chooseMemberList is then rebuilt from the
     * adapter's rooms before mHotelInPersonParameter is filled. Outside common mode it also
     * rebuilds memberListBean as the chooser's preselection.
     */
    fun getRoomResult() {
        hotelInPersonId.clear()
        chooseMemberList?.forEach {
            hotelInPersonId.add(it.member_id)
        }
        mHotelInPersonParameter.clear()
        if (isCommonOrder) {
            chooseMemberList?.clear()
            mAdapter?.data_2?.forEach {
                chooseMemberList?.addAll(it.listMemberData ?: ArrayList())
            }
        }

        chooseMemberList?.forEach {
            // out_reservation is inverted for the order: "0" becomes "1", "1" becomes "0", and
            // anything else becomes "". The room number is room_seq in common mode and status
            // otherwise.
            val mParameter = LivePassengersInfo(
                it.cost_center_id,
                it.cost_name,
                it.trip_department_id,
                it.trip_department_name ?: "",
                if (it.out_reservation == "0")
                    "1"
                else if (it.out_reservation == "1")
                    "0"
                else
                    "",

                it.member_id,
                it.member_name,
                it.member_phone,
                if (isCommonOrder) it.room_seq else it.status,
                if (TextUtils.isEmpty(it.confirm_certificate_id)) "" else
                    it.confirm_certificate_id,
                mHotelUniteId = hotelExamineId,
                certification_type_cn = it.certification_name,
                certification_number = it.certification_number
            )
            // A card number is sent only for parameters whose certification_name is 身份证.
            if (mParameter.certification_name != "身份证") {
                mParameter.card_no = ""
            }
            mHotelInPersonParameter.add(mParameter)
        }

        if (!isCommonOrder) {
            memberListBean?.memberBeans?.clear()
            chooseMemberList?.forEach {
                val memberBean = MemberListBean.MemberBean()
                memberBean.memberId = it.member_id
                memberBean.name = it.member_name
                memberBean.certification_type = it.certification_type
                memberBean.member_english_name = it.member_english_name
                memberBean.department = it.trip_department_name
                memberBean.certification_number = it.certification_number
                memberBean.isAudit = it.isAudit
                memberBean.audit_description = it.audit_description
                memberBean.out_reservation = it.out_reservation
                memberListBean?.memberBeans?.add(memberBean)
            }
        }
    }

    /**
     * Applies the results of the project picker, the cost-center picker and the member chooser;
     * every branch except a member result with no data needs RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For a project pick, a missing id falls back to -1, which leaves the project unselected
        // for checkOrder.
        if (resultCode == Activity.RESULT_OK && requestCode == PROJECT_REQ) {
            projectId = data?.getIntExtra("id", -1) ?: -1
            projectName = data?.getStringExtra("name") ?: ""
            findViewById<TextView>(R.id.project).text = data?.getStringExtra("name")
        } else if (requestCode == SELECT_COST_CENTER_REQ && resultCode == Activity.RESULT_OK) {
            // The cost center goes to the passenger recorded in roomsIndex and peopleIndex, and
            // the order lines are recomputed so the new cost center is sent.
            if (mAdapter?.data_2?.isNotEmpty() == true) {
                mList?.get(roomsIndex)?.listMemberData?.get(peopleIndex)?.cost_center_id =
                    data?.getStringExtra("cost_id")
                mList?.get(roomsIndex)?.listMemberData?.get(peopleIndex)?.cost_name =
                    data?.getStringExtra("cost_name")
                mAdapter?.notifyDataSetChanged()
                getRoomResult()
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == ADD_MEMBER_REQ) {
            // With data, the chooser's selection is stored and getMemberList fetches the full
            // passenger records from the server.
            if (data != null) {
                memberBean = data.getSerializableExtra("member") as ChooseMemberResultBean
                memberListBean = data.getSerializableExtra("member_choose") as MemberListBean
                getMemberList()
            } else {
                // Without data, this room's passengers (room_seq equal to selectRoomNumber + 1)
                // are dropped. In common mode the room's list is then refiltered from what
                // remains, which leaves that room empty.
                chooseMemberList
                    ?.retainAll { it.room_seq != (selectRoomNumber + 1).toString() }
                if (isCommonOrder) {
                    mList?.get(selectRoomNumber)?.listMemberData =
                        chooseMemberList?.filter { it.room_seq == (selectRoomNumber + 1).toString() }
                            ?.let {
                                ArrayList(
                                    it
                                )
                            }
                    mAdapter?.notifyDataSetChanged()
                } else {

                    if (chooseMemberList?.isEmpty() == true) {
                        memberListBean?.memberBeans?.clear()

                    }
                    // Outside common mode the dialog receives the remaining list, and an empty
                    // list also clears the preselection.
                    mDialogFragment?.setListForData(chooseMemberList)
                }

            }
        }
    }

    /**
     * Posts a JSON ReserveMemberRequestBean with the signed-in user id, hotelExamineId and the
     * chooser's confirm_certificate_ids to reserveGetMember. Every returned passenger is placed in
     * the current room, selectRoomNumber + 1, and loses its cost center when HOTEL_COST is "0".
     */
    private fun getMemberList() {
        val bean = ReserveMemberRequestBean()
        bean.pre_member_id = UserManager.getUserId()
        bean.apply_detail_id = hotelExamineId
        bean.confirm_certificate_ids = memberBean?.confirm_certificate_ids
        showProDialog()
        UserRetrofit.builder().reserveGetMember(
            Gson().toJson(bean)
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseResponseObserver<ReserveMemberResultBean>() {
                override fun onFailure(e: Throwable?) {
                    dismissProDialog()
                }

                override fun onSuccess(resBean: ResponseBean<ReserveMemberResultBean>?) {
                    dismissProDialog()
                    if (resBean?.data?.confirm_passengers != null && resBean.data!!.confirm_passengers!!.isNotEmpty()
                    ) {

                        // Common mode replaces only the current room's passengers, keeps the other
                        // rooms, rebuilds every room from room_seq, and then recomputes the order
                        // lines.
                        if (isCommonOrder) {
                            val passengers = resBean.data?.confirm_passengers ?: ArrayList()
                            passengers.forEach {
                                it.room_seq = (selectRoomNumber + 1).toString()
                                if(AppConfig.HOTEL_COST=="0"){
                                    it.cost_center_id=""
                                    it.cost_name=""
                                }

                            }
                            chooseMemberList
                                ?.retainAll {
                                    it.room_seq != (selectRoomNumber + 1).toString()
                                }
                            chooseMemberList?.addAll(passengers)
                            mList?.clear()
                            if (roomNumber > 0)
                                for (i in 1..roomNumber) {
                                    mList?.add(
                                        RoomAddInfo(
                                            i,
                                            listMemberData = chooseMemberList?.filter { it.room_seq == i.toString() }
                                                ?.let { ArrayList(it) }
                                        )
                                    )
                                }
                            mAdapter?.replaceData(mList ?: ArrayList())
                            getRoomResult()
                        } else if (isCommonOrder) {
                            chooseMemberList?.retainAll {
                                it.room_seq != (selectRoomNumber + 1).toString()
                            }
                        } else {
                            // Otherwise the server list replaces chooseMemberList entirely and
                            // goes to the people dialog. Before the dialog exists, mDialogFragment
                            // is null and only chooseMemberList changes.
                            chooseMemberList =
                                resBean.data?.confirm_passengers as ArrayList<ReserveMemberResultBean.ConfirmPassengersBean>
                            chooseMemberList?.forEach {
                                it.room_seq = (selectRoomNumber + 1).toString()
                                if(AppConfig.HOTEL_COST=="0"){
                                    it.cost_center_id=""
                                    it.cost_name=""
                                }
                            }
                            mDialogFragment?.setListForData(chooseMemberList ?: ArrayList())
                        }
                    } else {
                        // When no passengers are returned, common mode empties the current room
                        // and the other mode gives the dialog an empty list.
                        if (isCommonOrder) {
                            chooseMemberList
                                ?.retainAll {
                                    it.room_seq != (selectRoomNumber + 1).toString()
                                }

                        } else {
                            mDialogFragment?.setListForData(ArrayList())
                        }
                    }

                }
            })
    }

    /**
     * Shows a picker of 1 to 9 rooms with the current count preselected. A pick re-quotes for the
     * new count, marks every passenger unassigned with status "0", rebuilds that many blank rooms
     * and, in common mode, drops all passengers, so the rooms must be filled again.
     */
    private fun selectRoom() {
        val options1Items = ArrayList<String>()
        for (number in 1..9) {
            options1Items.add("${number}间")
        }
        val pvOptions = OptionsPickerView.Builder(
            this,
            OptionsPickerView.OnOptionsSelectListener { options1, _, _, _ ->

                val result = options1Items[options1]
                findViewById<TextView>(R.id.room_number).text = result
                // extractNumber pulls the count out of the label; for example "3间" gives 3.
                roomNumber = result.extractNumber().toInt()
                hotelReserve(inDateTime, roomNumber.toString())

                findViewById<ImageView>(R.id.show_image_1)
                    .setImageResource(R.mipmap.hotel_room_down)
                mList?.clear()
                chooseMemberList?.forEach {
                    it.status = "0"
                }

                if (roomNumber > 0)
                    for (i in 1..roomNumber) {
                        mList?.add(RoomAddInfo())
                    }
                mAdapter?.replaceData(mList ?: ArrayList())

                // Common mode keeps passengers only inside rooms, so the new blank rooms leave
                // none.
                if (isCommonOrder) {
                    chooseMemberList?.clear()
                }

            })
            .setSubmitText("确定")
            .setCancelText("取消")
            .setSubCalSize(15)
            .setSelectOptions(roomNumber - 1)
            .setSubmitColor(ContextCompat.getColor(mContext, R.color.color_208cff))
            .setCancelColor(ContextCompat.getColor(mContext, R.color.color_208cff))
            .setTextColorCenter(ContextCompat.getColor(mContext, R.color.color_333333))
            .build<String>()

        pvOptions.setPicker(options1Items)
        pvOptions.show()
        // Closing the picker without a pick also turns the arrow icon back down.
        pvOptions.setOnDismissListener {
            findViewById<ImageView>(R.id.show_image_1)
                .setImageResource(R.mipmap.hotel_room_down)
        }
    }

    /**
     * Requests a quote for the hotel, the dates from the hotel_start_date and hotel_return_date
     * preferences, and the given arrival time and room count; personal orders send isPersonal "1".
     * On success the quote replaces mBookOrderResponse and setUIData redraws the screen before the
     * progress dialog closes. On an error code ret_msg is shown and the previous quote stays.
     */
    internal fun hotelReserve(arrive_time: String, room_count: String) {
        showProDialog()
        HotelRetrofit.retrofit!!.getBookOrder(
            hotelExamineId, arrive_time, mParameterInfo?.hotel_id ?: "",
            mParameterInfo?.hotel_uuid,
            PreferenceUtils.getString("hotel_start_date", ""),
            PreferenceUtils.getString("hotel_return_date", ""),
            mParameterInfo?.rate_plan_id ?: "", room_count, mParameterInfo?.room_type_id ?: "",
            mParameterInfo?.room_uuid ?: "",
            isPersonal = if (isPersonal)
                "1"
            else
                "0",
            rate_plan_uuid = mParameterInfo?.rate_plan_uuid
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<Any?>() {
                override fun onFailure(e: Throwable?) {
                    dismissProDialog()
                }

                override fun onSuccess(resBean: BaseResponse<Any?>?) {
                    if (resBean?.ret_code == SUCCESS_RESPONSE) {
                        // A null data falls back to an empty BookOrderResponse, so setUIData
                        // always has an object to read.
                        mBookOrderResponse = resBean.data as BookOrderResponse? ?: BookOrderResponse()
                        setUIData()
                        dismissProDialog()
                    } else {
                        dismissProDialog()
                        ToastUtil.showLong(resBean?.ret_msg)
                    }
                }
            })
    }

    /**
     * Renders the current quote into the form: hotel name, room line, stay period, cancellation,
     * payment type, price, invoice, nightly rates and service fee. It also copies
     * need_identity_card and member_id into fields that later steps read.
     */
    private fun setUIData() {
        // Error 10002 shows a non-cancelable dialog whose only button returns result code 10 to
        // the caller and closes the screen; the rest of the quote is still rendered behind it.
        if (mBookOrderResponse?.error_code == "10002") {
            val dialog: CommonDialogFragment = CommonDialogFragment.Builder()
                .setCancelable(false)
                .message(mBookOrderResponse?.error_message ?: "")
                .setPositiveButton(
                    "重新预订"
                ) {
                    setResult(10)
                    finish()
                }.build()
            dialog.show(supportFragmentManager, "policy")
        }
        findViewById<TextView>(R.id.hotel_name).text = mBookOrderResponse?.hotel_name ?: ""
        cardNoCheck = mBookOrderResponse?.need_identity_card ?: false
        memberId = mBookOrderResponse?.member_id ?: ""
        findViewById<TextView>(R.id.room_type).text = mRatePlanInfo?.rate_plan_name

        findViewById<TextView>(R.id.breakfast).text = mBookOrderResponse?.breakfast_desc
        // The window text uses one of two flag tables, chosen by the UserConfigUtils check. In the
        // first table any flag other than "0" or "1" reads 无窗; in the second, unknown flags show
        // nothing.
        findViewById<TextView>(R.id.window_for_room).text =
            if (UserConfigUtils.isMeiTuan()) {
                when (mBookOrderResponse?.window_flag) {
                    "0" -> {
                        "  ｜ 有窗"
                    }

                    "1" -> {
                        "  ｜ 部分有窗"
                    }

                    else ->
                        "  ｜ 无窗"
                }
            } else {
                when (mBookOrderResponse?.window_flag ?: "") {
                    "0" -> {
                        " ｜ 无窗"
                    }

                    "1" -> {
                        " ｜ 部分有窗"
                    }

                    "2" -> {
                        " ｜ 有窗"
                    }

                    "4" -> {
                        " ｜ 内窗"
                    }

                    "5" -> {
                        " ｜ 天窗"
                    }

                    "6" -> {
                        " ｜ 封闭窗"
                    }

                    "7" -> {
                        " ｜ 飘窗"
                    }

                    else -> ""
                }
            }
        // inTime and outTime are kept in fields because showConfirmDialog builds the same stay
        // text from them.
        try {
            this.inTime =
                ExtendClass.timeDate(mBookOrderResponse?.in_date ?: "", "yyyy年MM月dd日")
            this.outTime =
                ExtendClass.timeDate(mBookOrderResponse?.out_date ?: "", "yyyy年MM月dd日")
            findViewById<TextView>(R.id.hotel_time).text =
                "${this.inTime?.substring(5)}(${mBookOrderResponse?.in_week_txt}入住)-${
                    this.outTime?.substring(5)
                }(${mBookOrderResponse?.out_week_txt}离店) 共${
                    mBookOrderResponse?.all_night_count
                }晚"
        } catch (e: Exception) {
            // malformed dates leave the stay period text unchanged
        }
        findViewById<TextView>(R.id.cancel_explain).text = mBookOrderResponse?.cancel_rule

        // cancel_type "0" and "2" show the cancelable icon and label; every other value, including
        // null, shows the no-cancel icon and hides the label.
        if (mBookOrderResponse?.cancel_type != "0") {
            if (mBookOrderResponse?.cancel_type != "2") {
                findViewById<ImageView>(R.id.cancel_is)
                    .setImageResource(R.mipmap.hotel_reserve_no_cancel)
                findViewById<TextView>(R.id.cancel_text)
                    .visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.cancel_is)
                    .setImageResource(R.mipmap.hotel_reserve_cancel)
                findViewById<TextView>(R.id.cancel_text)
                    .visibility = View.VISIBLE
            }
        } else {
            findViewById<ImageView>(R.id.cancel_is)
                .setImageResource(R.mipmap.hotel_reserve_cancel)
            findViewById<TextView>(R.id.cancel_text)
                .visibility = View.VISIBLE
        }
        // "1" reads 不可取消, "0" and "2" both read 限时取消, and anything else leaves the label empty.
        findViewById<TextView>(R.id.cancel_text).text = when (mBookOrderResponse?.cancel_type) {
            "1" -> "不可取消"
            "2" -> "限时取消"
            "0" -> "限时取消"
            else -> ""
        }
        findViewById<TextView>(R.id.reserve_read_layout)
            .setOnClickListener {
                // The reading fragment gets the invoice description only when invoice_mode is "2",
                // and an empty string otherwise.
                HotelReserveReadFragment.newInstance(
                    mBookOrderResponse?.cancel_rule ?: "",
                    mBookOrderResponse?.book_rule ?: "",
                    mBookOrderResponse?.live_in_out_time ?: "",
                    if (mRatePlanInfo?.invoice_mode == "2") mRatePlanInfo?.invoice_desc
                        ?: "" else "",
                    mBookOrderResponse?.booking_pocily
                ).show(this.supportFragmentManager, "order")
            }
        findViewById<TextView>(R.id.pay_type).text = when (mBookOrderResponse?.pay_type) {
            "0" -> "前台现付"
            "1" -> "预付"
            "2" -> "担保"
            else -> ""
        }
        findViewById<TextView>(R.id.price).text = "¥${mBookOrderResponse?.total_price}"
        // Invoice mode "1" reads 公司统一邮寄 and hides the description row. Mode "2" reads 前台开票 and
        // shows invoice_desc. Any other mode shows nothing.
        findViewById<TextView>(R.id.invoice_text).text = when (mRatePlanInfo?.invoice_mode) {
            "1" -> {
                findViewById<RelativeLayout>(R.id.invoice_text_layout).visibility = View.GONE
                "公司统一邮寄"
            }
            "2" -> {
                findViewById<RelativeLayout>(R.id.invoice_text_layout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.invoice_text_desc)
                    .text = mRatePlanInfo?.invoice_desc
                "前台开票"
            }

            else -> {
                findViewById<RelativeLayout>(R.id.invoice_text_layout).visibility = View.GONE
                ""
            }
        }
        findViewById<TextView>(R.id.show_price).text =
            "¥" + (mBookOrderResponse?.nights_total_price ?: "")

        findViewById<RecyclerView>(R.id.time_price_number_recycle_view)
            .layoutManager = LinearLayoutManager(this)

        // The nightly rate list is built with the current roomNumber, so it reflects the count the
        // quote was requested for.
        findViewById<RecyclerView>(R.id.time_price_number_recycle_view)
            .adapter = HotelReserveDetailAdapter(
            mBookOrderResponse?.night_rates ?: ArrayList(),
            roomNumber.toString(), "1"
        )


        // For service fee type "1", or a missing type, the whole-order total is shown as x1单. Any
        // other type shows the per-room-night fee times night_num; for example, night_num 4 gives
        // x4间夜.
        if ((mBookOrderResponse?.service_price_type ?: "1") == "1") {
            findViewById<TextView>(R.id.price_service).text =
                "¥${mBookOrderResponse?.nights_total_service_price ?: ""}"
            findViewById<TextView>(R.id.service_people).text = "x1单"
        } else {
            findViewById<TextView>(R.id.price_service).text =
                "¥${mBookOrderResponse?.single_service_price ?: ""}"
            findViewById<TextView>(R.id.service_people).text =
                "x${mBookOrderResponse?.night_num}间夜"
        }

        // A changed room or price (yes_no_vary) offers 重新预订, which returns result code 10 and
        // finishes, or 继续预订, which only closes the dialog.
        if (mBookOrderResponse?.yes_no_vary == true) {
            val mPriceErrorDialog = CommonDialogFragment.Builder()
                .setCancelable(false)
                .message(mBookOrderResponse?.room_msg ?: "")
                .setNegativeButton(
                    "重新预订"
                ) {
                    setResult(10)
                    finish()
                }
                .setPositiveButton(
                    "继续预订"
                ) {}
                .build()
            mPriceErrorDialog.show(supportFragmentManager, "price")
        }
    }

    /**
     * Opens the cost-center picker; onActivityResult applies its result to the passenger at
     * roomsIndex and peopleIndex.
     */
    private fun selectCost(){
        startActivityForResult(
            Intent(
                this, ChooseCostCenterActivity::class.java
            ), SELECT_COST_CENTER_REQ
        )
    }

    /**
     * Builds the confirm summary from mList: one RoomAndPeople per room numbered index + 1, each
     * listing its passengers, with 默认成本中心 used when a cost name is empty. The window text, stay
     * period and service-fee label follow the same rules as setUIData. Confirming runs
     * orderHandler.
     */
    private fun showConfirmDialog() {
        val room1 = ArrayList<RoomAndPeople>()
        mList?.forEachIndexed { index, roomAddInfo ->
            val mRoomAndPeople = RoomAndPeople()
            // room_no is set only when RoomAndPeople creates order_room; a null order_room leaves
            // it unset.
            mRoomAndPeople.order_room?.room_no = (index + 1).toString()
            val customers = ArrayList<HotelCustomer>()
            roomAddInfo.listMemberData?.forEach { bean ->
                val sCostName = if (bean.cost_name.isNullOrEmpty()) {
                    "默认成本中心"
                } else {
                    bean.cost_name
                }
                val mCustomers = HotelCustomer(
                    bean.member_name,
                    bean.member_phone,
                    bean.trip_department_name,
                    sCostName,
                    bean.certification_type,
                    bean.certification_number,
                    true,
                    isPersonal
                )
                customers.add(mCustomers)
            }
            mRoomAndPeople.hotel_customer_infos = customers
            room1.add(mRoomAndPeople)
        }
        // Same service-fee switch as setUIData: type "1" or missing gives the order total with
        // x1单, and otherwise the single fee with night_num 间夜.
        val switchType = "1" == (mBookOrderResponse?.service_price_type ?: "1")
        val servicePrice =
            if (switchType) "¥${mBookOrderResponse?.nights_total_service_price ?: ""}" else "¥${mBookOrderResponse?.single_service_price ?: ""}"
        val price =
            if (switchType) "x1单" else "x${mBookOrderResponse?.night_num}间夜"
        val orderConfirm = HotelReserveOrderInfo(
            mParameterInfo?.hotel_name,
            mRatePlanInfo?.rate_plan_name?.let {
                // The title line is the rate plan name, breakfast and window text, and the whole
                // value is null when the rate plan name is null.
                it + "｜ " + (mBookOrderResponse?.breakfast_desc ?: "") + if (UserConfigUtils.isMeiTuan()) {
                    when (mBookOrderResponse?.window_flag) {
                        "0" -> {
                            "  ｜ 有窗"
                        }

                        "1" -> {
                            "  ｜ 部分有窗"
                        }

                        else ->
                            "  ｜ 无窗"
                    }
                } else {
                    when (mBookOrderResponse?.window_flag ?: "") {
                        "0" -> {
                            " ｜ 无窗"
                        }

                        "1" -> {
                            " ｜ 部分有窗"
                        }

                        "2" -> {
                            " ｜ 有窗"
                        }

                        "4" -> {
                            " ｜ 内窗"
                        }

                        "5" -> {
                            " ｜ 天窗"
                        }

                        "6" -> {
                            " ｜ 封闭窗"
                        }

                        "7" -> {
                            " ｜ 飘窗"
                        }

                        else -> ""
                    }
                }
            },
            "${this.inTime?.substring(5)}(${mBookOrderResponse?.in_week_txt}入住)-${
                this.outTime?.substring(5)
            }(${mBookOrderResponse?.out_week_txt}离店) 共" + "${
                mBookOrderResponse?.all_night_count
            }晚",
            mBookOrderResponse?.cancel_rule,
            roomNumber.toString(),
            room1,
            servicePrice,
            "¥" + (mBookOrderResponse?.nights_total_price ?: ""),
            mBookOrderResponse?.night_rates ?: ArrayList(),
            nightNum = price
        )
        // The fragment's confirm action submits the order through orderHandler, using the
        // over-standard reason chosen earlier.
        HotelReserveOrderConfirmFragment.newInstance(orderConfirm, {
            orderHandler()
        }).show(supportFragmentManager, "confirm")
    }

    /**
     * Layout inflated by BaseActivity for this screen.
     */
    override fun getContentResId(): Int {
        return R.layout.hotel_activity_reserve_layout
    }

}
