/*
 * Shows one hotel order's details and lets the user act on it according to its status. initView
 * wires the buttons and requests the order; the presenter answers through showData, which stores
 * the response and its hotel_order and calls setOrderData to fill the screen, ending in
 * orderStatus, which sets the action buttons' labels, visibility and status image. Click handlers
 * branch on order_status and, for some codes, on the label orderStatus wrote, so both must change
 * together. Cancelling, submitting for approval, a RESULT_OK return from the unsubscribe screen
 * and a "pay_end" event all reload the order through the same presenter call.
 */
package com.dalmeren.businesstravel.activity.hotel.order

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmeren.businesstravel.BindEventBus
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.examine.ExamineDetailActivity
import com.dalmeren.businesstravel.activity.hotel.HotelDetailActivity
import com.dalmeren.businesstravel.activity.hotel.HotelMapShowActivity
import com.dalmeren.businesstravel.activity.hotel.HotelOrderPayActivity
import com.dalmeren.businesstravel.activity.hotel.HotelUnsubscribeActivity
import com.dalmeren.businesstravel.base.BaseActivity
import com.dalmeren.businesstravel.base.BaseMvpActivity
import com.dalmeren.businesstravel.bean.respone.BasicResultBean
import com.dalmeren.businesstravel.bean.respone.ResponseBean
import com.dalmeren.businesstravel.config.AppConfig
import com.dalmeren.businesstravel.fragment.CommonDialogFragment
import com.dalmeren.businesstravel.fragment.hotel.HotelUnsubscribeDetailFragment
import com.dalmeren.businesstravel.hotel.adapter.HotelOrderDetailPersonAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelReserveDetailAdapter
import com.dalmeren.businesstravel.hotel.bean.HotelOrderDetailResponse
import com.dalmeren.businesstravel.hotel.bean.HotelOrderInfos
import com.dalmeren.businesstravel.hotel.bean.HotelUnsubscribeInfo
import com.dalmeren.businesstravel.hotel.bean.NightRateInfo
import com.dalmeren.businesstravel.hotel.bean.RoomAndPeople
import com.dalmeren.businesstravel.hotel.utils.ExtendClass
import com.dalmeren.businesstravel.utils.AppUtil
import com.dalmeren.businesstravel.utils.DateUtils
import com.dalmeren.businesstravel.utils.PopupWindowUtils
import com.dalmeren.businesstravel.utils.PreferenceUtils
import com.dalmeren.businesstravel.utils.QuickClickUtils
import com.dalmeren.businesstravel.utils.StringUtil
import com.dalmeren.businesstravel.utils.ToastUtil
import com.dalmeren.businesstravel.utils.UserConfigUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the contract's View: the presenter hands back order data, cancel and approval results,
 * and refund details through the overridden callbacks further down.
 */
@BindEventBus
class HotelOrderDetailsActivity : BaseMvpActivity<HotelOrderDetailContract.View,HotelOrderDetailPresenter>(),HotelOrderDetailContract.View{
    /**
     * Created and attached in initView; every later call site uses a safe call, so nothing is
     * requested while it is still null.
     */
    var mPresenter: HotelOrderDetailPresenter? = null
    /**
     * Whole response from the last load; setOrderData and the look_detail handler read
     * room_and_nights and hotel_payment from it.
     */
    var mHotelOrderDetailResponse:HotelOrderDetailResponse?=null
    /**
     * Taken from the hotel_order_id extra and left empty when the extra is missing or null; that
     * empty id is still passed to every presenter request.
     */
    private var orderId = ""
    private var position = ""
    private var myLocation = ""
    /**
     * The hotel_order part of the last response, null until the first load arrives; while null,
     * each when(orderInfo?.order_status) in the click handlers matches no branch, so taps on those
     * buttons do nothing.
     */
    var orderInfo:HotelOrderInfos?=null
    override fun getContentResId(): Int {
        return R.layout.hotel_order_details_layout
    }

    /**
     * The shared toolbar is hidden because the layout carries its own back and refresh controls,
     * which initView wires.
     */
    override fun initToolBar() {
        mCommonToolbar.visibility = View.GONE
        this.setToolBar()
    }

    override fun initView() {
        // Attaching must come before the first getHotelOrderDetail call, because results come back
        // through this view's callbacks.
        mPresenter = HotelOrderDetailPresenter()
        mPresenter!!.attachView(this)
        if (intent.hasExtra("hotel_order_id"))
            // getStringExtra can return null, so the elvis keeps orderId non-null.
            orderId = intent.getStringExtra("hotel_order_id")?:""
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        // Refresh reloads the same order id and redraws everything through showData.
        findViewById<TextView>(R.id.refresh).setOnClickListener {
            mPresenter?.getHotelOrderDetail(orderId)
        }
        position = PreferenceUtils.getString("hotel_position","")
        myLocation = PreferenceUtils.getString("hotel_my_location","")

        mPresenter?.getHotelOrderDetail(orderId)
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            // The tap is dropped when isFastClick returns true, so a double tap cannot open two
            // dialogs or start the unsubscribe screen twice.
            if (QuickClickUtils.isFastClick()){
                return@setOnClickListener
            }
            // The same button means different things by status: for "00" and "01" it cancels after
            // confirmation; for "05", "06", "11", "14" and "16" its current label decides; for the
            // remaining listed codes it only toggles the price panel.
            when(orderInfo?.order_status){
                "00","01"->{
                    var builder = CommonDialogFragment.Builder()
                    builder
                        .message(getString(R.string.cancel_order))
                        .setNegativeButton(getString(R.string.cancel)) {}
                        .setPositiveButton(getString(R.string.ensure)) {
                            // On success onCancelSucceed shows a toast and reloads, which redraws
                            // the buttons for the new status.
                            mPresenter?.cancelOrder(orderId)
                        }
                        .build()
                        .show(supportFragmentManager, "order")
                }
                "05","06","11","14","16"->{
                    // orderStatus labels this button 查看明细 for "11", "14" and "16" on the check-out
                    // day and 退订 on other days, and always 退订 for "05" and "06", so the label
                    // picks between toggling the panel and starting an unsubscribe.
                    if (findViewById<TextView>(R.id.cancel).text == "查看明细"){
                        if (findViewById<ConstraintLayout>(R.id.show_detail).visibility == View.VISIBLE) {
                            findViewById<ConstraintLayout>(R.id.show_detail).visibility=View.GONE
                        }else{
                            findViewById<ConstraintLayout>(R.id.show_detail).visibility=View.VISIBLE
                        }

                    }else {
                        // Request code 104 is matched in onActivityResult, which reloads the order
                        // only when the unsubscribe screen returns RESULT_OK.
                        startActivityForResult(Intent(this,HotelUnsubscribeActivity::class.java).putExtra("hotel_order_id",orderId),104)

                    }
                }
                "0","-1","02","03","04","07","08","09","12","13","15"->{
                    // The panel is also hidden by show_close and by any tap on main_layout.
                    if (findViewById<ConstraintLayout>(R.id.show_detail).visibility == View.VISIBLE) {
                        findViewById<ConstraintLayout>(R.id.show_detail).visibility=View.GONE
                    }else{
                        findViewById<ConstraintLayout>(R.id.show_detail).visibility=View.VISIBLE
                    }
                }
            }
        }

        findViewById<TextView>(R.id.next).setOnClickListener {
            if (QuickClickUtils.isFastClick()){
                return@setOnClickListener
            }
            // For "00" the button reads 立即送审 and its result arrives in onExamineSucceed; for "01"
            // it reads 立即支付; for "0" orderStatus labels it 取消订单, so that branch opens the cancel
            // dialog.
            when(orderInfo?.order_status){
                "00"->{
                    mPresenter?.createExamineOrder(orderId)
                }
                "01"->{
                    // This putExtra overload requires orderInfo to be Serializable or Parcelable;
                    // a later "pay_end" string event, handled by getString below, reloads this
                    // order.
                    startActivity(Intent(mContext,HotelOrderPayActivity::class.java).putExtra("go_pay_detail",orderInfo))
                }
                "05","06","11","13","14","16"->{
                    // Besides the 续订 statuses this group also receives "13", whose button reads
                    // 再次预订 but still gets the preset dates below.
                    val intent = Intent(this,HotelDetailActivity::class.java)

                    // Rebooking after a partial refund opens the hotel without preset dates
                    if (orderInfo?.order_status =="16" &&findViewById<TextView>(R.id.next).text == "再次预订"){

                    }else{
                        // The stay continues from the current check-out: a booking that leaves on
                        // day D opens the hotel with check-in D and check-out D+1.
                        intent.putExtra("hotel_in_time",ExtendClass.timeDate(orderInfo?.live_out_date?:""))
                        intent.putExtra("hotel_out_time",DateUtils.getDayAfter(ExtendClass.timeDate(orderInfo?.live_out_date?:"")))
                    }
                    intent.putExtra("hotel_source","order")
                    intent.putExtra("hotel_id",orderInfo?.hotel_id)
                    startActivity(intent)

                }
                "04","09","15","02","08"->{
                    // Rebooking from a cancelled, failed, completed or fully refunded order opens
                    // the hotel with no preset dates.
                    val intent = Intent(this,HotelDetailActivity::class.java)
                    intent.putExtra("hotel_source","order")
                    intent.putExtra("hotel_id",orderInfo?.hotel_id)
                    startActivity(intent)
                }
                "0"->{
                    var builder = CommonDialogFragment.Builder()
                    builder
                        .message(getString(R.string.cancel_order))
                        .setNegativeButton(getString(R.string.cancel)) {}
                        .setPositiveButton(getString(R.string.ensure)) {
                            mPresenter?.cancelOrder(orderId)
                        }
                        .build()
                        .show(supportFragmentManager, "order")
                }
            }
        }
        // The hotel number is only shown first; AppUtil.callPhone runs only after the confirm
        // button, and with no order loaded an empty number is shown and used.
        findViewById<TextView>(R.id.contact_hotel).setOnClickListener {
            var builder = CommonDialogFragment.Builder()
            builder
                .header(getString(R.string.hotel_phone))
                .message(orderInfo?.hotel_phone?:"")
                .setNegativeButton(getString(R.string.cancel)) {}
                .setPositiveButton(getString(R.string.ensure)) {
                    AppUtil.callPhone(this, orderInfo?.hotel_phone?:"")
                }
                .build()
                .show(supportFragmentManager, "phone")
        }
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        // Rebuilds the nightly price list and service fee from the current response, the same way
        // setOrderData does, then toggles the panel. It reads
        // room_and_nights[0].hotel_room_nights, so it expects a loaded response with at least one
        // room entry.
        findViewById<TextView>(R.id.look_detail).setOnClickListener {
                findViewById<TextView>(R.id.show_price).text = "¥${orderInfo?.nights_total_price?:""}"
                findViewById<RecyclerView>(R.id.time_price_number_recycle_view).layoutManager =
                    LinearLayoutManager(this)

                findViewById<RecyclerView>(R.id.time_price_number_recycle_view).adapter = HotelReserveDetailAdapter(mHotelOrderDetailResponse?.room_and_nights?.get(0)?.hotel_room_nights as ArrayList<NightRateInfo>, orderInfo?.room_num?:"","2")
            // Charge type "1" bills the service fee once per order (total_service_price, shown as
            // x1单); any other type shows single_service_price per room-night, e.g. "20" with
            // night_num "3" shows ¥20 and x3间夜.
            if (orderInfo?.service_price_charge_type == "1"){
                findViewById<TextView>(R.id.price_service).text = "¥${orderInfo?.total_service_price?:""}"
                findViewById<TextView>(R.id.service_people).text = "x" + "1" + "单"
            }else{
                findViewById<TextView>(R.id.price_service).text = "¥${orderInfo?.single_service_price?:""}"
                findViewById<TextView>(R.id.service_people).text = "x" + (orderInfo?.night_num?:"") + "间夜"
            }

            if (findViewById<ConstraintLayout>(R.id.show_detail).visibility == View.VISIBLE) {
               findViewById<ConstraintLayout>(R.id.show_detail).visibility=View.GONE
            }else{
                findViewById<ConstraintLayout>(R.id.show_detail).visibility=View.VISIBLE
            }

        }
        // The view shows a 订单编号 prefix, but only the raw order_id goes to the clipboard.
        findViewById<TextView>(R.id.order_id).setOnClickListener {
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData: ClipData = ClipData.newPlainText("Label", orderInfo?.order_id?:"")
            cm.setPrimaryClip(mClipData)
            ToastUtil.showShort("订单号已复制到剪切板")
        }
        // fail is made visible only for status "-1" in orderStatus; the popup is anchored to
        // top_layout and shows the apply number, applicant name and reject reason.
        findViewById<TextView>(R.id.fail).setOnClickListener {
            PopupWindowUtils.showRejectReason(mContext as Activity,findViewById<ConstraintLayout>(R.id.top_layout),orderInfo?.apply_number,orderInfo?.apply_member_name,orderInfo?.reject_reason)
        }
        findViewById<ImageView>(R.id.show_close).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.show_detail).visibility=View.GONE
        }
        findViewById<ConstraintLayout>(R.id.main_layout).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.show_detail).visibility=View.GONE
        }
        // This row is visible only for "13" to "16"; the presenter's refund list arrives in
        // setUnHotelDetailList.
        findViewById<ConstraintLayout>(R.id.unsubscribe_detail_layout).setOnClickListener {
            if (QuickClickUtils.isFastClick()){
                return@setOnClickListener
            }
            mPresenter?.getUnHotelDetail(orderId)
        }
        // Unlike contact_hotel, the service line is dialled straight away with no confirm dialog.
        findViewById<TextView>(R.id.contact_service).setOnClickListener {
            AppUtil.callPhone(this,AppConfig.SERVICE_TEL_PHONE)
        }
        // see_examine is shown only when apply_id is not blank (see setOrderData); the approval
        // screen gets both the apply id and the handle id with flag "0".
        findViewById<TextView>(R.id.see_examine).setOnClickListener {
            var intent = Intent(this,ExamineDetailActivity::class.java)
            intent.putExtra("flag","0")
            intent.putExtra("id",orderInfo?.apply_id?:"")
            intent.putExtra("h_id", orderInfo?.handle_id?:"")
            startActivity(intent)
        }
    }

    /**
     * Both fields are replaced before setOrderData runs, because it and the click handlers read
     * them.
     */
    override fun showData(it: HotelOrderDetailResponse?) {
        mHotelOrderDetailResponse = it
        orderInfo = it?.hotel_order
        setOrderData()
    }

    /**
     * Reloading is what updates the status image and buttons after a cancel.
     */
    override fun onCancelSucceed() {
        ToastUtil.showShort("取消成功")
        mPresenter?.getHotelOrderDetail(orderId)
    }

    /**
     * A null reply counts as a server error; ret_code SUCCESS_RESPONSE reloads the order,
     * TOKEN_RESPONSE goes to Login(), and any other code shows the server's ret_msg.
     */
    override fun onExamineSucceed(it: ResponseBean<BasicResultBean>?) {
        if (it!=null){
            if (BaseActivity.SUCCESS_RESPONSE == it.ret_code){
                ToastUtil.showShort("送审成功")
                mPresenter?.getHotelOrderDetail(orderId)
            } else if (BaseActivity.TOKEN_RESPONSE == it.ret_code) {
                Login()
            } else {
                ToastUtil.showLong(it.ret_msg)
            }
        } else {
            ToastUtil.showShort("服务端异常，请稍后再试")
        }
    }

    /**
     * Refund details are shown in a dialog fragment under the tag "detail".
     */
    override fun setUnHotelDetailList(it: ArrayList<HotelUnsubscribeInfo>) {
        HotelUnsubscribeDetailFragment.newInstance(it).show(supportFragmentManager, "detail")
    }


    /**
     * Fills every section from orderInfo and mHotelOrderDetailResponse and finishes with
     * orderStatus, so each reload redraws text, lists and buttons together.
     */
    private fun setOrderData() {
        // bissiness_type "1" gives 因私 (private); any other value, null included, gives 因公
        // (business).
        findViewById<TextView>(R.id.order_title).text = "订单详情-" +(if ("1" == orderInfo?.bissiness_type) "因私" else "因公")
        findViewById<TextView>(R.id.order_id).text = "订单编号：${orderInfo?.order_id}"
        if (orderInfo?.apply_id.isNullOrBlank()){
            findViewById<TextView>(R.id.see_examine).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.see_examine).visibility = View.VISIBLE

        }
        findViewById<TextView>(R.id.book).text = "预订人：${orderInfo?.member_name}-${orderInfo?.department_name?:""}"
        // Booking time uses the full date-time pattern, while the stay dates further down use a
        // year-month-day pattern.
        findViewById<TextView>(R.id.book_time).text = "预订时间：${ExtendClass.timeDate(orderInfo?.booking_date?:"", "yyyy-MM-dd HH:mm:ss")}"
        findViewById<TextView>(R.id.hotel_name).text = orderInfo?.hotel_name




        // The room type row is hidden when the name is null or empty.
        if (!orderInfo?.roomtype_name.isNullOrEmpty()){
            findViewById<TextView>(R.id.room_type).text = orderInfo?.roomtype_name
            findViewById<TextView>(R.id.room_type).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.room_type).visibility = View.GONE

        }
        if (orderInfo?.breakfast_desc != null){
            // Without a breakfast text the window type is shown without the separator
            val noBreakfastDesc = orderInfo?.breakfast_desc?.isEmpty() == true
            // window_flag codes are read differently depending on UserConfigUtils.isMeiTuan():
            // when true, "0" is 有窗, "1" 部分有窗 and anything else 无窗; otherwise "0" is 无窗, "2" 有窗,
            // and an unknown code adds nothing. Example: breakfast "含早" with flag "2" gives "含早 ｜
            // 有窗" normally but "含早｜无窗" when isMeiTuan() is true.
            val windowType = if (UserConfigUtils.isMeiTuan()){
                when(orderInfo?.window_flag?:""){
                    "0" -> if (noBreakfastDesc) "有窗" else "｜ 有窗"
                    "1" -> if (noBreakfastDesc) "部分有窗" else "｜ 部分有窗"
                    else -> if (noBreakfastDesc) "无窗" else "｜无窗"
                }
            }else {
                when (orderInfo?.window_flag ?: "") {
                    "0" -> if (noBreakfastDesc) "无窗" else " ｜ 无窗"
                    "1" -> if (noBreakfastDesc) "部分有窗" else " ｜ 部分有窗"
                    "2" -> if (noBreakfastDesc) "有窗" else " ｜ 有窗"
                    "4" -> if (noBreakfastDesc) "内窗" else " ｜ 内窗"
                    "5" -> if (noBreakfastDesc) "天窗" else " ｜ 天窗"
                    "6" -> if (noBreakfastDesc) "封闭窗" else " ｜ 封闭窗"
                    "7" -> if (noBreakfastDesc) "飘窗" else " ｜ 飘窗"

                    else -> ""
                }
            }
            findViewById<TextView>(R.id.room_explain).text = orderInfo?.breakfast_desc + windowType
        }else{
            // A null breakfast_desc clears the line, so window information is dropped too.
            findViewById<TextView>(R.id.room_explain).text = null
        }
        findViewById<TextView>(R.id.in_time).text = "入住时间：${orderInfo?.earliest_check_in_time}以后  离店时间：${orderInfo?.latest_departure_time}之前"
        findViewById<TextView>(R.id.free_cancel).text  = orderInfo?.cancel_policy
        // The pattern starts with a four-digit year plus 年, five characters, so substring(5) keeps
        // only the MM月dd日 part; the weekday text from the response is appended after it.
        var live_in = ExtendClass.timeDate(orderInfo?.live_in_date?:"", "yyyy年MM月dd日")?.substring(5)
        var live_out = ExtendClass.timeDate(orderInfo?.live_out_date?:"", "yyyy年MM月dd日")?.substring(5)
        // The night total comes from night_count in the response and is not computed from the two
        // dates.
        findViewById<TextView>(R.id.room_days).text ="${live_in}${orderInfo?.live_in_date_week} 入住，${live_out}${orderInfo?.live_out_date_week} 离店，共${orderInfo?.night_count}晚"
        findViewById<RecyclerView>(R.id.people_list).layoutManager = LinearLayoutManager(this)
        // The guest list adapter takes room_and_nights as is; the cast needs that list to be
        // non-null.
        var adapter = HotelOrderDetailPersonAdapter(mHotelOrderDetailResponse?.room_and_nights as ArrayList<RoomAndPeople>)
        findViewById<RecyclerView>(R.id.people_list).adapter = adapter
        // Project, delivery remark and overproof rows are made visible only when their field is
        // non-empty.
        if (!orderInfo?.project_name.isNullOrEmpty()){
            findViewById<TextView>(R.id.project_text).visibility =View.VISIBLE
            findViewById<TextView>(R.id.project).visibility =View.VISIBLE
            findViewById<TextView>(R.id.project).text = orderInfo?.project_name
        }
        if (!orderInfo?.delivery_remark.isNullOrEmpty()){
            findViewById<TextView>(R.id.cl_thing).visibility =View.VISIBLE
            findViewById<TextView>(R.id.cl_thing_text).visibility =View.VISIBLE
            findViewById<TextView>(R.id.cl_thing).text = orderInfo?.delivery_remark
        }
        if (!orderInfo?.overproof_reason.isNullOrEmpty()){
            findViewById<TextView>(R.id.overproof).visibility =View.VISIBLE
            findViewById<TextView>(R.id.overproof_text).visibility =View.VISIBLE
            findViewById<View>(R.id.line_4).visibility =View.VISIBLE
            findViewById<TextView>(R.id.overproof).text = orderInfo?.overproof_reason
        }
        findViewById<TextView>(R.id.linkman).text = orderInfo?.contanct_name
        findViewById<TextView>(R.id.phone).text = StringUtil.showPhoneNumber(orderInfo?.contanct_phone,false)
        findViewById<TextView>(R.id.pay).text = mHotelOrderDetailResponse?.hotel_payment?.payment_desc?:""
        // The actually-paid amount row appears only for payment_status "03".
        if (mHotelOrderDetailResponse?.hotel_payment?.payment_status == "03"){
            findViewById<TextView>(R.id.reality_text).visibility = View.VISIBLE
            findViewById<TextView>(R.id.reality).visibility = View.VISIBLE
            findViewById<TextView>(R.id.reality).text ="¥"+mHotelOrderDetailResponse?.hotel_payment?.payment_total_price
        }else{
            findViewById<TextView>(R.id.reality_text).visibility = View.GONE
            findViewById<TextView>(R.id.reality).visibility = View.GONE
        }
        findViewById<TextView>(R.id.price).text = "¥${orderInfo?.order_price}"
        // live_out_date is passed so orderStatus can compare today's date with the check-out day.
        orderStatus(orderInfo?.order_status?:"",orderInfo?.live_out_date?:"")

        // The refund details row is shown only for codes "13", "14", "15" and "16".
        findViewById<ConstraintLayout>(R.id.unsubscribe_detail_layout).visibility = if ((orderInfo?.order_status?:"") in listOf("13","14","15","16")){
            View.VISIBLE
        }else{
            View.GONE
        }

        // The listener is set again on every load; it reads orderInfo when tapped and passes
        // longitude under the key hotel_log.
        findViewById<TextView>(R.id.map).setOnClickListener {
            val intent = Intent(this, HotelMapShowActivity::class.java)
            intent.putExtra("hotel_name", orderInfo?.hotel_name)
            intent.putExtra("hotel_address", orderInfo?.hotel_address)
            intent.putExtra("hotel_lat", orderInfo?.hotel_latitude)
            intent.putExtra("hotel_log", orderInfo?.hotel_longitude)
            startActivity(intent)
        }

        // Fills the price panel up front with the same values look_detail recomputes, so the panel
        // opened from the cancel button for statuses whose look_detail is hidden still shows
        // current prices.
        findViewById<TextView>(R.id.show_price).text = "¥${orderInfo?.nights_total_price?:""}"
        findViewById<RecyclerView>(R.id.time_price_number_recycle_view).layoutManager =
            LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.time_price_number_recycle_view).adapter = HotelReserveDetailAdapter(mHotelOrderDetailResponse?.room_and_nights?.get(0)?.hotel_room_nights as ArrayList<NightRateInfo>, orderInfo?.room_num?:"","2")
        if (orderInfo?.service_price_charge_type == "1"){
            findViewById<TextView>(R.id.price_service).text = "¥${orderInfo?.total_service_price?:""}"
            findViewById<TextView>(R.id.service_people).text = "x" + "1" + "单"
        }else{
            findViewById<TextView>(R.id.price_service).text = "¥${orderInfo?.single_service_price?:""}"
            findViewById<TextView>(R.id.service_people).text = "x" + (orderInfo?.night_num?:"") + "间夜"
        }
    }

    /**
     * Maps order_status to look_detail, cancel, next and the status image. The labels written here
     * are read back by the cancel and next handlers, and a code not listed leaves every control as
     * it was.
     */
    private fun orderStatus(status:String,liveDate:String){
        when(status){
            "00"->{//待送审
                findViewById<TextView>(R.id.look_detail).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.next).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancel).text = "取消订单"
                findViewById<TextView>(R.id.next).text = "立即送审"
                findViewById<ImageView>(R.id.image_status).setImageResource(R.mipmap.img_status_daisongshen)
            }
            "01"->{//待支付
                findViewById<TextView>(R.id.look_detail).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.next).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancel).text = "取消订单"
                findViewById<TextView>(R.id.next).text = "立即支付"
                findViewById<ImageView>(R.id.image_status).setImageResource(R.mipmap.img_status_daizhifu)
            }
            "02"->{//已取消
                findViewById<TextView>(R.id.look_detail).visibility = View.GONE
                findViewById<TextView>(R.id.cancel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancel).text = "查看明细"
                findViewById<TextView>(R.id.next).visibility = View.VISIBLE
                findViewById<TextView>(R.id.next).text = "再次预订"
                findViewById<ImageView>(R.id.image_status).setImageResource(R.mipmap.img_status_yiquxiao)
            }
            "03"->{//待确认
                findViewById<TextView>(R.id.look_detail).visibility = View.GONE
                findViewById<TextView>(R.id.cancel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancel).text = "查看明细"
                findViewById<TextView>(R.id.next).visibility = View.GONE
                findViewById<ImageView>(R.id.image_status).setImageResource(R.mipmap.img_status_daiqueren)
            }
            "04"->{//已订失败
                findViewById<TextView>(R.id.look_detail).visibility = View.GONE
                findViewById<TextView>(R.id.cancel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.next).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancel).text = "查看明细"
                findViewById<TextView>(R.id.next).text = "再次预订"
                findViewById<ImageView>(R.id.image_status).setImageResource(R.mipmap.img_status_yidingshibai)
            }
            "05","06"->{//待入住、部分待入住
                findViewById<TextView>(R.id.look_detail).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.next).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancel).text = "退订"
                findViewById<TextView>(R.id.next).text = "续订"
                if (status == "05")

                findViewById<ImageView>(R.id.image_status).setImageResource(R.mipmap.img_status_dairuzhu)
                else
                findViewById<ImageView>(R.id.image_status).setImageResource(R.mipmap.img_status_bufendairuzhu)
            }
            "07","-1"->{//退房中、被驳回
                findViewById<TextView>(R.id.look_detail).visibility = View.GONE
                findViewById<TextView>(R.id.cancel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancel).text = "查看明细"
                findViewById<TextView>(R.id.next).visibility = View.GONE

                if (status == "-1"){
                    findViewById<TextView>(R.id.fail).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.image_status).setImageResource(R.mipmap.img_status_beibohui)

                }else{
                    findViewById<ImageView>(R.id.image_status).setImageResource(R.mipmap.img_status_tuifangzhong)

                }
            }
            "08"->{//已退订
                findViewById<TextView>(R.id.look_detail).visibility = View.GONE
                findViewById<TextView>(R.id.cancel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancel).text = "查看明细"
                findViewById<TextView>(R.id.next).visibility = View.VISIBLE
                findViewById<TextView>(R.id.next).text = "再次预订"
                findViewById<ImageView>(R.id.image_status).setImageResource(R.mipmap.img_status_yituiding)
            }
            "09"->{//已完成
                findViewById<TextView>(R.id.look_detail).visibility = View.GONE
                findViewById<TextView>(R.id.cancel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.next).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancel).text = "查看明细"
                findViewById<TextView>(R.id.next).text = "再次预订"
                findViewById<ImageView>(R.id.image_status).setImageResource(R.mipmap.img_status_yiwancheng)
            }
            "11"->{//已入住
                findViewById<TextView>(R.id.look_detail).visibility = View.VISIBLE
                // Both values go through timeDate's default format and are compared as day
                // strings; on the check-out day the cancel button becomes 查看明细 and look_detail
                // hides, so no unsubscribe can start that day.
                if (ExtendClass.timeDate(System.currentTimeMillis().toString()) == ExtendClass.timeDate(liveDate)) {
                    findViewById<TextView>(R.id.look_detail).visibility = View.GONE
                    findViewById<TextView>(R.id.cancel).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cancel).text = "查看明细"
                }else {
                    findViewById<TextView>(R.id.look_detail).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cancel).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cancel).text = "退订"
                }
                findViewById<TextView>(R.id.next).visibility = View.VISIBLE
                findViewById<TextView>(R.id.next).text = "续订"
                findViewById<ImageView>(R.id.image_status).setImageResource(R.mipmap.img_status_yiruzhu)
            }
            "12","13"->{//部分退房中、待退款
                findViewById<TextView>(R.id.look_detail).visibility = View.GONE
                findViewById<TextView>(R.id.cancel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.next).visibility = View.GONE
                findViewById<TextView>(R.id.cancel).text = "查看明细"
                // "12" keeps next hidden; "13" shows it as 再次预订.
                if (status == "12" )
                findViewById<ImageView>(R.id.image_status).setImageResource(R.mipmap.img_status_bufentuifangzhong)
                else{
                    findViewById<ImageView>(R.id.image_status).setImageResource(R.mipmap.img_status_daituikuan)
                    findViewById<TextView>(R.id.next).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.next).text = "再次预订"
                }
            }
            "14","16"->{//部分已退款、部分待退款
                findViewById<TextView>(R.id.look_detail).visibility = View.VISIBLE
                // Same check-out-day rule as for "11".
                if (ExtendClass.timeDate(System.currentTimeMillis().toString()) == ExtendClass.timeDate(liveDate)) {
                    findViewById<TextView>(R.id.look_detail).visibility = View.GONE
                    findViewById<TextView>(R.id.cancel).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cancel).text = "查看明细"
                }else {
                    findViewById<TextView>(R.id.look_detail).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cancel).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cancel).text = "退订"
                }
                findViewById<TextView>(R.id.next).visibility = View.VISIBLE
                if (status == "14" ) {
                    findViewById<TextView>(R.id.next).text = "续订"
                    findViewById<ImageView>(R.id.image_status).setImageResource(R.mipmap.img_status_bufenyituikuan)
                } else {
                    // The day strings are compared as text, so the order follows the format
                    // timeDate produces. With check-out D, today D still reads 续订; from D+1 on it
                    // reads 再次预订, which the next handler treats as a booking with no preset dates.
                    if ((ExtendClass.timeDate(System.currentTimeMillis().toString()) ?: "") >= DateUtils.getDayAfter(ExtendClass.timeDate(liveDate))) {
                        findViewById<TextView>(R.id.next).text = "再次预订"
                    } else {
                        findViewById<TextView>(R.id.next).text = "续订"
                    }
                    findViewById<ImageView>(R.id.image_status).setImageResource(R.mipmap.img_status_bufendaituikuan)
                }
            }
            "15"->{//已退款
                findViewById<TextView>(R.id.look_detail).visibility = View.GONE
                findViewById<TextView>(R.id.cancel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancel).text = "查看明细"
                findViewById<TextView>(R.id.next).visibility = View.VISIBLE
                findViewById<TextView>(R.id.next).text = "再次预订"
                findViewById<ImageView>(R.id.image_status).setImageResource(R.mipmap.img_status_yituikuan)
            }
            "0"->{//审批中
                findViewById<TextView>(R.id.look_detail).visibility = View.GONE
                findViewById<TextView>(R.id.cancel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.next).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancel).text = "查看明细"
                // While under approval the cancel action sits on next, whose "0" branch opens the
                // cancel dialog, while cancel only toggles the price panel.
                findViewById<TextView>(R.id.next).text = "取消订单"
                findViewById<ImageView>(R.id.image_status).setImageResource(R.mipmap.img_status_shenpizhong)
            }
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 104 is the request code used when starting the unsubscribe screen from the cancel
        // button.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK){

            mPresenter?.getHotelOrderDetail(orderId)
        }
    }
    /**
     * Receives String events on the main thread and reloads only for "pay_end". The name overloads
     * Activity.getString(Int); calls such as getString(R.string.cancel) still pick the Int version
     * by parameter type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getString(str:String){
        if(str =="pay_end"){
            mPresenter?.getHotelOrderDetail(orderId)
        }
    }

}
