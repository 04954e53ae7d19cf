/*
 * Shows a read-only summary of a flight booking, submits it, and hands the new order off to
 * payment. initView takes everything from the launching Intent: orderBean's segments fill one or
 * two flight cards and the passenger, remark and contact rows, while the price, passenger count,
 * insurance, service fee and verified-price extras feed the price-detail screens. The fare-rule
 * link runs getPlaneRule and then getLuggage before opening the rule/luggage screen, and the stop
 * link calls getPlaneStop for a popup. The submit button posts the prebuilt order JSON through
 * createOrder, whose response either opens PayActivity through goPayActivity or shows a dialog.
 */
package com.dalmeren.businesstravel.activity.plane

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.google.gson.Gson
import com.dalmeren.businesstravel.MainApplication
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.PayActivity
import com.dalmeren.businesstravel.adapter.OrderDetailContactAdapter
import com.dalmeren.businesstravel.adapter.PlaneOrderDetailMemberAdapter
import com.dalmeren.businesstravel.base.BaseActivity
import com.dalmeren.businesstravel.bean.ContactListBean
import com.dalmeren.businesstravel.bean.request.PlaneLuggageRequestBean
import com.dalmeren.businesstravel.bean.request.PlaneRuleRequestBean
import com.dalmeren.businesstravel.bean.request.PlaneTicketRequestBean
import com.dalmeren.businesstravel.bean.respone.PlaneCreateOrderResultBean
import com.dalmeren.businesstravel.bean.respone.PlaneInsuranceResultBean
import com.dalmeren.businesstravel.bean.respone.PlaneLuggageResultBean
import com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean
import com.dalmeren.businesstravel.bean.respone.PlaneRuleResultBean
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean
import com.dalmeren.businesstravel.bean.respone.PlaneStopResultBean
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean
import com.dalmeren.businesstravel.bean.respone.PlaneVerifyPriceBean
import com.dalmeren.businesstravel.bean.respone.ResponseBean
import com.dalmeren.businesstravel.config.AppConfig
import com.dalmeren.businesstravel.http.api.UserRetrofit
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver
import com.dalmeren.businesstravel.manager.UserManager
import com.dalmeren.businesstravel.utils.DateUtils
import com.dalmeren.businesstravel.utils.MyUtils
import com.dalmeren.businesstravel.utils.PopupWindowUtils
import com.dalmeren.businesstravel.utils.QuickClickUtils
import com.dalmeren.businesstravel.utils.ToastUtil
import com.dalmeren.businesstravel.widget.MyListView
import com.dalmeren.businesstravel.widget.SignKeyWordTextView
import com.jaeger.library.StatusBarUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList

/**
 * 类描述：机票订单确认
 */
class PlaneOrderConfirmActivity :BaseActivity(){
    /**
     * Sets the centre title and paints the status bar with color_208cff, passing 0 as
     * StatusBarUtil's alpha argument.
     */
    override fun initToolBar() {
        mCommonToolbar.setCenterTitle("订单确认")
        StatusBarUtil.setColor(mContext, resources.getColor(R.color.color_208cff),0)
    }

    /**
     * Detail bean from the "orderBean" extra. Its segment_list must be present, or initView
     * throws. goPayActivity also reads its private-trip flag.
     */
    private var orderBean: PlaneOrderDetailResultBean?=null

    override fun getContentResId() = R.layout.plane_activity_order_confirm

    /**
     * Price text from the "price" extra, shown in price_tv. goPayActivity reads the TextView, not
     * this field, when it forwards the price.
     */
    private var mPrice=""
    private var createOrder=""//创建订单使用的json
    /**
     * From the "type" extra, default 0. The value 2 selects PlanePriceDetailDiffActivity, and any
     * nonzero value makes goPayActivity forward s3 and s4.
     */
    private var type=0
    /**
     * From the "passengerNum" extra, default 0. It is forwarded as "num" to whichever price-detail
     * screen opens.
     */
    private var num=0
    /**
     * s1 to s4 are forwarded unchanged to PayActivity. A missing extra becomes the four-letter
     * text "null", because Kotlin's toString and string templates on a null String give that text.
     */
    private var s1=""
    private var s2=""
    private var s3=""
    private var s4=""
    /**
     * From the "insurance" extra and forwarded as "in" to the price-detail screen.
     */
    private var insuranceList:List<PlaneInsuranceResultBean.TripInsuranceInfosBean>?=null
    /**
     * Service amount from the "service" extra, default 0.0, forwarded under the same key.
     */
    private var mService=0.0
    private var priceBean: PlaneVerifyPriceBean?=null
    /**
     * The flight and cabin beans for each leg are used only to build the fare-rule and luggage
     * requests. The card contents come from orderBean's segments instead.
     */
    private var firstFlightBean: PlaneSearchResultBean.FlightInfosBean?=null
    private var secondFlightBean: PlaneSearchResultBean.FlightInfosBean?=null
    private var firstCabinBean: PlaneTicketResultBean.CabinInfosBean?=null
    private var secondCabinBean: PlaneTicketResultBean.CabinInfosBean?=null

    override fun initView() {
        // The "create" extra is the request body that createOrder() posts verbatim. A missing
        // extra turns into the text "null".
        createOrder= intent.getStringExtra("create").toString()
        s1= intent.getStringExtra("s1").toString()
        s2= intent.getStringExtra("s2").toString()
        s3= "${intent.getStringExtra("s3")}"
        s4= "${intent.getStringExtra("s4")}"
        firstFlightBean=intent.getSerializableExtra("firFBean") as PlaneSearchResultBean.FlightInfosBean?
        secondFlightBean=intent.getSerializableExtra("secFBean") as PlaneSearchResultBean.FlightInfosBean?
        firstCabinBean=intent.getSerializableExtra("firCBean") as PlaneTicketResultBean.CabinInfosBean?
        secondCabinBean=intent.getSerializableExtra("secondCBean") as PlaneTicketResultBean.CabinInfosBean?
        orderBean=intent.getSerializableExtra("orderBean") as PlaneOrderDetailResultBean?
        val segmentList=orderBean?.segment_list
        // Without a segment list, initView stops here with a NullPointerException naming the
        // expected list type. At least one segment must also exist, since index 0 is read next.
        if(segmentList==null){
            throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean.SegmentListBean>")
        }
        //第一程
        val bean=segmentList[0]
        var buffer= StringBuffer()
        // dpt_time is expected as "yyyy-MM-dd HH:mm". Splitting on the space gives the date part,
        // and substring(5) drops the four-digit year and its dash, leaving "MM-dd".
        buffer.append(bean.dpt_time.split(" ".toRegex()).toTypedArray()[0].substring(5))
            .append(" ")
        var week=""
        // Parses the departure time with the same pattern and formats it with "E". If parsing
        // fails, the trace is printed and week stays empty, so the header shows only the date, a
        // space and the city.
        try {
            week=DateUtils.formatDate("E",SimpleDateFormat("yyyy-MM-dd HH:mm").parse(bean.dpt_time))
        }catch (e:Exception){
            e.printStackTrace()
        }
        buffer.append(week).append("\r").append(bean.dpt_city_name).append("\r")
        findViewById<TextView>(R.id.info_tv1).text=buffer
        findViewById<TextView>(R.id.tv111).text=DateUtils.getDatePoor(bean.dpt_time,bean.arr_time)
        // Builds the longer header, which adds the airline name and flight number joined by "\r".
        // It reuses the week text computed above.
        var buffer7= StringBuffer()
        buffer7.append(bean.dpt_time.split(" ".toRegex()).toTypedArray()[0].substring(5))
        buffer7.append("\r").append(week).append("\r").append(bean.dpt_city_name).append("\r").append(bean.airline_name).append(
            "\r"
        ).append(bean.flight_no)
        findViewById<TextView>(R.id.info_tv11).text=buffer7
        // The guan drawable goes at the end of both header texts only when the airline sale flag
        // is set. Otherwise the layout's own drawables stay.
        if(bean.isAir_line_sale_flag){
            findViewById<TextView>(R.id.info_tv1).setCompoundDrawablesWithIntrinsicBounds(null,null,resources.getDrawable(R.mipmap.guan),null)
            findViewById<TextView>(R.id.info_tv11).setCompoundDrawablesWithIntrinsicBounds(null,null,resources.getDrawable(R.mipmap.guan),null)
        }
        // Index 1 of the split is the "HH:mm" part, so both times must contain a space-separated
        // time.
        findViewById<TextView>(R.id.d_time_tv1).text=bean.dpt_time.split(" ".toRegex()).toTypedArray()[1]
        findViewById<TextView>(R.id.a_time_tv1).text=bean.arr_time.split(" ".toRegex()).toTypedArray()[1]
        // When a terminal is present, it is appended directly after the airport name with no
        // separator.
        if(bean.dpt_terminal.isNullOrEmpty()){
            findViewById<TextView>(R.id.d_port_tv1).text=bean.dpt_airport_name
        }else{
            findViewById<TextView>(R.id.d_port_tv1).text=bean.dpt_airport_name+bean.dpt_terminal
        }
        if(bean.arr_terminal.isNullOrEmpty()){
            findViewById<TextView>(R.id.a_port_tv1).text=bean.arr_airport_name
        }else{
            findViewById<TextView>(R.id.a_port_tv1).text=bean.arr_airport_name+bean.arr_terminal
        }
        // Returning here skips the logo and everything after it: the second leg, passengers,
        // contacts, price and all button listeners stay unset.
        if(mContext.isFinishing){
            return
        }
        MyUtils.showAirlineLogo(mContext,findViewById(R.id.logo_iv1),bean.airline)
        findViewById<TextView>(R.id.airline_tv1).text=bean.airline_name+"\r"+bean.flight_no
        // For a code-share flight, share_tv1 is shown with the operating airline and its flight
        // number. Otherwise it keeps the layout's visibility.
        if(bean.isIs_code_share){
            findViewById<SignKeyWordTextView>(R.id.share_tv1).visibility = View.VISIBLE
            findViewById<SignKeyWordTextView>(R.id.share_tv1).text="实际承运："+bean.share_airline_name+bean.share_flight_no
        }
        if(bean.plane_size.isNullOrEmpty()){
            findViewById<TextView>(R.id.plane_tv1).text=bean.plane_type
        }else{
            findViewById<TextView>(R.id.plane_tv1).text=bean.plane_type+bean.plane_size
        }

        findViewById<TextView>(R.id.food_tv1).text=if(bean.isIs_food) "有餐食" else "无餐食"
        findViewById<TextView>(R.id.cabin_tv1).text=bean.base_cabin
        // The cabin code is prefixed with "/" so it reads after the base cabin text in cabin_tv1.
        findViewById<TextView>(R.id.cabinL_tv1).text="/"+bean.cabin
        var discount=bean.discount
        // A discount of 10 shows "全价", and 0 hides the label. Below 10 it shows the value with
        // "折", e.g. 8.5 gives "8.5折". Above 10 it shows the value times ten, cut to an integer,
        // with "%", e.g. 12.5 gives "125%".
        if(discount.toDouble()==10.0){
            findViewById<TextView>(R.id.discount_tv1).text="全价"
            findViewById<TextView>(R.id.discount_tv1).setTextColor(resources.getColor(R.color.color_666666))
        }else if(discount.toDouble()==0.0){
            findViewById<TextView>(R.id.discount_tv1).text=""
        }
        else if(discount.toDouble()<10){
            findViewById<TextView>(R.id.discount_tv1).text=discount.toDouble().toString()+"折"
            findViewById<TextView>(R.id.discount_tv1).setTextColor(mContext.resources.getColor(R.color.color_fe8f00))
        }else{
            findViewById<TextView>(R.id.discount_tv1).text=(discount.toDouble()*10).toInt().toString()+"%"
            findViewById<TextView>(R.id.discount_tv1).setTextColor(mContext.resources.getColor(R.color.color_666666))
        }
        // The rule link uses firstFlightBean and firstCabinBean from the intent, not the segment.
        // When either one is missing, the tap does nothing.
        findViewById<TextView>(R.id.rule_tv1).setOnClickListener { view->
            if(firstFlightBean!=null && firstCabinBean!=null){
                getPlaneRule(firstFlightBean!!,firstCabinBean!!)
            }
        }

        // The stop link is shown and wired only when stop_city is non-empty.
        if(!bean.stop_city.isNullOrEmpty()){
            findViewById<TextView>(R.id.stop_tv1).visibility=View.VISIBLE
            findViewById<TextView>(R.id.stop_tv1).setOnClickListener {v->
                var flightNo=""
                // A code-share flight is queried by share_flight_no and any other flight by
                // flight_no. The departure date part (yyyy-MM-dd) is passed as the query date.
                if(bean.isIs_code_share){
                    flightNo=bean.share_flight_no
                }else{
                    flightNo=bean.flight_no
                }
                getPlaneStop(flightNo,bean.dpt_time.split(" ".toRegex()).toTypedArray()[0])
            }
        }
        // Tapping click_layout1 hides big_layout1 and shows small_layout1. Tapping small_layout1
        // reverses that, so the two listeners toggle one pair of views.
        findViewById<RelativeLayout>(R.id.click_layout1).setOnClickListener { view->
            findViewById<RelativeLayout>(R.id.big_layout1).visibility=View.GONE
            findViewById<RelativeLayout>(R.id.small_layout1).visibility=View.VISIBLE
        }
        findViewById<RelativeLayout>(R.id.small_layout1).setOnClickListener { view->
            findViewById<RelativeLayout>(R.id.big_layout1).visibility=View.VISIBLE
            findViewById<RelativeLayout>(R.id.small_layout1).visibility=View.GONE
        }

        // The second card cv2 is shown only when there are two or more segments. Segments after
        // index 1 are not displayed.
        if(segmentList.size>1){
            var bean=segmentList.get(1)
            findViewById<CardView>(R.id.cv2).visibility=View.VISIBLE
            // A flight_type of "3" labels the cards as numbered legs. Any other value, including
            // null, uses the outbound/return labels.
            when(orderBean?.air_ticket_order_info?.flight_type){
                "3"->{
                    findViewById<TextView>(R.id.tv1).text="第1程"
                    findViewById<TextView>(R.id.tv11).text="第1程"
                    findViewById<TextView>(R.id.tv2).text="第2程"
                    findViewById<TextView>(R.id.tv22).text="第2程"
                }
                else->{
                    findViewById<TextView>(R.id.tv1).text="去程"
                    findViewById<TextView>(R.id.tv11).text="去程"
                    findViewById<TextView>(R.id.tv2).text="返程"
                    findViewById<TextView>(R.id.tv22).text="返程"
                }
            }

            // Repeats the first leg's header, time, airport, logo, cabin and discount logic
            // against the second card's views.
            var buffer= StringBuffer()
            buffer.append(bean.dpt_time.split(" ".toRegex()).toTypedArray()[0].substring(5))
                .append(" ")
            var week=""
            try {
                week=DateUtils.formatDate("E",SimpleDateFormat("yyyy-MM-dd HH:mm").parse(bean.dpt_time))
            }catch (e:Exception){
                e.printStackTrace()
            }
            buffer.append(week).append("\r").append(bean.dpt_city_name).append("\r")
            findViewById<TextView>(R.id.info_tv2).text=buffer
            findViewById<TextView>(R.id.tv222).text=DateUtils.getDatePoor(bean.dpt_time,bean.arr_time)

            var buffer24= StringBuffer()
            // Unlike buffer7, this header separates the date, weekday and city with spaces and
            // uses "\r" only before the airline name and the flight number.
            buffer24.append(bean.dpt_time.split(" ".toRegex()).toTypedArray()[0].substring(5))
                .append(" ").append(week).append(" ").append(bean.dpt_city_name).append("\r").append(bean.airline_name).append("\r").append(bean.flight_no)
            findViewById<TextView>(R.id.info_tv22).text=buffer24
            if(bean.isAir_line_sale_flag){
                findViewById<TextView>(R.id.info_tv2).setCompoundDrawablesWithIntrinsicBounds(null,null,resources.getDrawable(R.mipmap.guan),null)
                findViewById<TextView>(R.id.info_tv22).setCompoundDrawablesWithIntrinsicBounds(null,null,resources.getDrawable(R.mipmap.guan),null)
            }
            findViewById<TextView>(R.id.d_time_tv2).text=bean.dpt_time.split(" ".toRegex()).toTypedArray()[1]
            findViewById<TextView>(R.id.a_time_tv2).text=bean.arr_time.split(" ".toRegex()).toTypedArray()[1]
            if(bean.dpt_terminal.isNullOrEmpty()){
                findViewById<TextView>(R.id.d_port_tv2).text=bean.dpt_airport_name
            }else{
                findViewById<TextView>(R.id.d_port_tv2).text=bean.dpt_airport_name+bean.dpt_terminal
            }
            if(bean.arr_terminal.isNullOrEmpty()){
                findViewById<TextView>(R.id.a_port_tv2).text=bean.arr_airport_name
            }else{
                findViewById<TextView>(R.id.a_port_tv2).text=bean.arr_airport_name+bean.arr_terminal
            }
            // Same early exit as the first leg: the passenger, contact and price setup and the
            // button listeners below are skipped.
            if(mContext.isFinishing){
                return
            }
            MyUtils.showAirlineLogo(mContext,findViewById(R.id.logo_iv2),bean.airline)
            findViewById<TextView>(R.id.airline_tv2).text=bean.airline_name+"\r"+bean.flight_no
            if(bean.isIs_code_share){
                findViewById<SignKeyWordTextView>(R.id.share_tv2).visibility = View.VISIBLE
                findViewById<SignKeyWordTextView>(R.id.share_tv2).text="实际承运："+bean.share_airline_name+bean.share_flight_no
            }
            if(bean.plane_size.isNullOrEmpty()){
                findViewById<TextView>(R.id.plane_tv2).text=bean.plane_type
            }else{
                findViewById<TextView>(R.id.plane_tv2).text=bean.plane_type+bean.plane_size
            }
            findViewById<TextView>(R.id.food_tv2).text=if(bean.isIs_food) "有餐食" else "无餐食"
            findViewById<TextView>(R.id.cabin_tv2).text=bean.base_cabin
            findViewById<TextView>(R.id.cabinL_tv2).text="/"+bean.cabin
            // Uses the same discount mapping as the first leg. Because Double.toString keeps the
            // fraction, a discount of 7 shows as "7.0折".
            var discount=bean.discount
            if(discount.toDouble()==10.0){
                findViewById<TextView>(R.id.discount_tv2).text="全价"
                findViewById<TextView>(R.id.discount_tv2).setTextColor(resources.getColor(R.color.color_666666))
            }else if(discount.toDouble()==0.0){
                findViewById<TextView>(R.id.discount_tv2).text=""
            }
            else if(discount.toDouble()<10){
                findViewById<TextView>(R.id.discount_tv2).text=discount.toDouble().toString()+"折"
                findViewById<TextView>(R.id.discount_tv2).setTextColor(mContext.resources.getColor(R.color.color_fe8f00))
            }else{
                findViewById<TextView>(R.id.discount_tv2).text=(discount.toDouble()*10).toInt().toString()+"%"
                findViewById<TextView>(R.id.discount_tv2).setTextColor(mContext.resources.getColor(R.color.color_666666))
            }

            findViewById<RelativeLayout>(R.id.click_layout2).setOnClickListener { view->
                findViewById<RelativeLayout>(R.id.big_layout2).visibility=View.GONE
                findViewById<RelativeLayout>(R.id.small_layout2).visibility=View.VISIBLE
            }
            findViewById<RelativeLayout>(R.id.small_layout2).setOnClickListener { view->
                findViewById<RelativeLayout>(R.id.big_layout2).visibility=View.VISIBLE
                findViewById<RelativeLayout>(R.id.small_layout2).visibility=View.GONE
            }
            // The second rule link uses secondFlightBean and secondCabinBean and does nothing
            // unless both came in the intent.
            findViewById<TextView>(R.id.rule_tv2).setOnClickListener {v->
                if(secondFlightBean!=null && secondCabinBean!=null){
                    getPlaneRule(secondFlightBean!!,secondCabinBean!!)
                }
            }

            if(!bean.stop_city.isNullOrEmpty()){
                findViewById<TextView>(R.id.stop_tv2).visibility=View.VISIBLE
                findViewById<TextView>(R.id.stop_tv2).setOnClickListener {v->
                    var flightNo=""
                    // Chooses the flight number the same way as the first leg, with the code-share
                    // number taking precedence.
                    if(bean.isIs_code_share){
                        flightNo=bean.share_flight_no
                    }else{
                        flightNo=bean.flight_no
                    }
                    getPlaneStop(flightNo,bean.dpt_time.split(" ".toRegex()).toTypedArray()[0])
                }
            }
        }


        // The passenger adapter gets the order's flight_type and a true flag, and passenger_list2
        // is passed as it is, null included.
        var adapter= PlaneOrderDetailMemberAdapter(mContext,orderBean?.air_ticket_order_info?.flight_type,true)
        findViewById<MyListView>(R.id.member_lv).adapter=adapter
        adapter.setData(orderBean?.passenger_list2)

        // Each optional row (project, delivery remark, exceed remark) becomes visible only when
        // its text is non-empty. Otherwise it keeps the layout default.
        var projectName=orderBean?.air_ticket_order_info?.project_name
        if(!projectName.isNullOrEmpty()){
            findViewById<RelativeLayout>(R.id.project_layout).visibility=View.VISIBLE
            findViewById<TextView>(R.id.project_tv).text=projectName
        }
        var msg=orderBean?.air_ticket_order_info?.delivery_remark
        if(!msg.isNullOrEmpty()){
            findViewById<RelativeLayout>(R.id.msg_layout).visibility=View.VISIBLE
            findViewById<TextView>(R.id.msg_tv).text=msg
        }
        var overStandard=orderBean?.air_ticket_order_info?.exceed_remark
        if(!overStandard.isNullOrEmpty()){
            findViewById<RelativeLayout>(R.id.over_standard_layout).visibility=View.VISIBLE
            findViewById<TextView>(R.id.over_standard_tv).text=overStandard
        }
        var contactStr=orderBean?.air_ticket_order_info?.contact
        var contactPhoneStr=orderBean?.air_ticket_order_info?.contact_phone


        var adapter1= OrderDetailContactAdapter(mContext as Context, true)
        findViewById<MyListView>(R.id.contact_lv).adapter=adapter1
        var contactList=ArrayList<ContactListBean.ContactPerson>()
        //多个联系人及电话以逗号分隔，按下标一一对应
        if(contactStr!=null && contactStr.contains(",")){
            // Names and phones are paired by position. For example, contact "A,B" with phone
            // "p1,p2" gives A/p1 and B/p2. The phone string is re-split on every pass, and a null
            // phone string gives a null phone for every entry.
            var list=contactStr.split(",".toRegex()).toTypedArray()
            for(index in list.indices){
                var bean= ContactListBean.ContactPerson()
                bean.name=list[index]
                bean.phone=contactPhoneStr?.split(",".toRegex())?.toTypedArray()?.get(index)
                contactList.add(bean)
            }
        }else{
            // Without a comma, one entry holds the whole name and phone strings, so a null contact
            // still yields a single entry with a null name.
            var bean= ContactListBean.ContactPerson()
            bean.name=contactStr
            bean.phone=contactPhoneStr
            contactList.add(bean)
        }
        adapter1.setData(contactList)
        //价格相关
        mPrice= intent.getStringExtra("price").toString()
        // price_tv is the source of the price that goPayActivity later sends to PayActivity.
        findViewById<TextView>(R.id.price_tv).text=mPrice
        type= intent.getIntExtra("type",0)
        num= intent.getIntExtra("passengerNum",0)
        // Unchecked cast of the serialized extra. The list is only forwarded, never read here.
        insuranceList= intent.getSerializableExtra("insurance") as List<PlaneInsuranceResultBean.TripInsuranceInfosBean>?
        mService= intent.getDoubleExtra("service",0.0)
        priceBean= intent.getSerializableExtra("priceBean") as PlaneVerifyPriceBean?
        findViewById<TextView>(R.id.detail_tv).setOnClickListener { v->
            if(type!=2){
                // Any type other than 2 opens PlanePriceDetailActivity with the passenger count,
                // insurance list, verified-price bean and service amount.
                var intent= Intent(mContext,PlanePriceDetailActivity::class.java)
                intent.putExtra("num",num)
                intent.putExtra("in",insuranceList as Serializable?)
                intent.putExtra("price",priceBean as Serializable?)
                intent.putExtra("service",mService)
                startActivity(intent)
            }else{
                // Type 2 opens PlanePriceDetailDiffActivity with the same extras plus the type
                // itself.
                var intent= Intent(mContext,PlanePriceDetailDiffActivity::class.java)
                intent.putExtra("type",type)
                intent.putExtra("num",num)
                intent.putExtra("in",insuranceList as Serializable?)
                intent.putExtra("price",priceBean as Serializable?)
                intent.putExtra("service",mService)
                startActivity(intent)
            }
        }
        // createOrder runs only when QuickClickUtils.isFastClick() returns false, which keeps
        // quick repeated taps from sending more create requests.
        findViewById<TextView>(R.id.btn).setOnClickListener { v->
            if(!QuickClickUtils.isFastClick()){
                createOrder()
            }
        }
        // The second button closes the screen without sending any request.
        findViewById<TextView>(R.id.btn1).setOnClickListener { v->
            finish()
        }
    }

    /**
     * Sends the user id, departure date and flight number as Gson JSON with a progress dialog up.
     * The call runs on the IO scheduler and delivers its result on the main thread.
     */
    private fun getPlaneStop(flt_no:String,dpt_date:String){
        var bean=PlaneTicketRequestBean()
        bean.member_id=UserManager.getUserId()
        bean.dpt_date=dpt_date
        bean.flight_no=flt_no
        var json=Gson().toJson(bean)
        mContext.showProDialog()
        UserRetrofit.builder()
            .planeStop(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :BaseResponseObserver<PlaneStopResultBean>(){
                override fun onSuccess(responseBean: ResponseBean<PlaneStopResultBean>) {
                    // The dialog is dismissed before the ret_code check. On a match, the stop
                    // popup is anchored to cv1; on any other code, ret_msg is toasted.
                    mContext.dismissProDialog()
                    if (SUCCESS_RESPONSE == responseBean.ret_code) {
                        PopupWindowUtils.showPlaneStop(mContext,findViewById<CardView>(R.id.cv1),responseBean.data)
                    } else {
                        ToastUtil.showLong(responseBean.ret_msg)
                    }
                }
                // Network failures are passed to error(e) without the dismiss call made in
                // onSuccess.
                override fun onFailure(e: Throwable) {
                    error(e)
                }
            })
    }

    /**
     * First step of the fare-rule chain. The request combines the flight's airline, time, number
     * and airports with the cabin's code, source, price, discount and uuid.
     */
    private fun getPlaneRule(flightBean: PlaneSearchResultBean.FlightInfosBean, cabinBean: PlaneTicketResultBean.CabinInfosBean){
        var bean=PlaneRuleRequestBean()
        bean.member_id=UserManager.getUserId()
        bean.airline=flightBean.airline
        bean.cabin=cabinBean.cabin
        bean.language_type="CHS"
        bean.dpt_time=flightBean.dpt_time
        bean.flight_no=flightBean.flight_no
        bean.dpt_airport=flightBean.dpt_airport
        bean.arr_airport=flightBean.arr_airport
        bean.source=cabinBean.source
        bean.price=cabinBean.price.toDouble()
        bean.discount=cabinBean.discount.toDouble()
        bean.cabin_info_uuid=cabinBean.cabin_info_uuid
        var json=Gson().toJson(bean)
        mContext.showProDialog()
        UserRetrofit.builder()
            .planeRule(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :BaseResponseObserver<PlaneRuleResultBean>(){
                override fun onSuccess(responseBean: ResponseBean<PlaneRuleResultBean>) {
                    // When a rule body arrives the progress dialog is left up here. getLuggage shows it
                    // again and dismisses it when the luggage response arrives. A null rule body
                    // stops the chain.
                    if (SUCCESS_RESPONSE == responseBean.ret_code) {
                        // The body is cast to a nullable type so the null check below decides
                        // whether the chain continues.
                        var ruleBean=responseBean.data as PlaneRuleResultBean?
                        if(ruleBean!=null)
                            getLuggage(ruleBean,flightBean,cabinBean)
                        else
                            mContext.dismissProDialog()
                    } else {
                        mContext.dismissProDialog()
                        ToastUtil.showLong(responseBean.ret_msg)
                    }
                }
                override fun onFailure(e: Throwable) {
                    error(e)
                }
            })
    }


    /**
     * Second step of the fare-rule chain. It asks for baggage rules by airline, cabin code, base
     * cabin (sent as cabin_type) and cabin uuid, and carries ruleBean to the next screen.
     */
    private fun getLuggage(ruleBean:PlaneRuleResultBean, flightBean: PlaneSearchResultBean.FlightInfosBean, cabinBean: PlaneTicketResultBean.CabinInfosBean){
        var bean= PlaneLuggageRequestBean()
        bean.member_id=UserManager.getUserId()
        bean.airline=flightBean.airline
        bean.cabin=cabinBean.cabin
        bean.cabin_type=cabinBean.base_cabin
        bean.cabin_info_uuid=cabinBean.cabin_info_uuid
        var json=Gson().toJson(bean)
        // Shows the dialog again even though getPlaneRule left it showing; the dismiss in
        // onSuccess then closes it.
        mContext.showProDialog()
        UserRetrofit.builder()
            .planeLuggage(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :BaseResponseObserver<PlaneLuggageResultBean>(){
                override fun onSuccess(responseBean: ResponseBean<PlaneLuggageResultBean>) {
                    mContext.dismissProDialog()
                    if (SUCCESS_RESPONSE == responseBean.ret_code) {
                        // PlaneRuleLuggageActivity needs both results, so it opens only after the
                        // luggage call succeeds, with the rule under "rule" and the luggage data
                        // under "luggage".
                        var intent= Intent(mContext,PlaneRuleLuggageActivity::class.java)
                        intent.putExtra("rule",ruleBean as Serializable)
                        intent.putExtra("luggage",responseBean.data)
                        startActivity(intent)
                    } else {
                        ToastUtil.showLong(responseBean.ret_msg)
                    }
                }
                // Failures go to error(e) the same way as the other requests.
                override fun onFailure(e: Throwable) {
                    error(e)
                }
            })
    }

    /**
     * Posts the order JSON received in the "create" extra, unchanged, with the progress dialog
     * shown.
     */
    private fun createOrder(){
        mContext.showProDialog()
        UserRetrofit.builder()
            .planeCreateOrder(createOrder)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseResponseObserver<PlaneCreateOrderResultBean>(){
                override fun onSuccess(responseBean: ResponseBean<PlaneCreateOrderResultBean>) {
                    // When the create call succeeds with a body, goPayActivity runs with
                    // isSubmit_approval as the approval flag. The dialog is not dismissed on this
                    // path before the screen finishes.
                    if (SUCCESS_RESPONSE == responseBean.ret_code) {
                        var resultBean=responseBean.data
                        if(resultBean!=null){
                            goPayActivity(resultBean,resultBean.isSubmit_approval)
                        }
                    } else if("200013" == responseBean.ret_code){
                        // For ret_code "200013", the server message is shown in a dialog.
                        // Confirming it finishes the three flight-list activities, opens
                        // PlaneOrderListActivity and closes this screen.
                        mContext.dismissProDialog()
                        PopupWindowUtils.showMessageDialog(mContext,findViewById<CardView>(R.id.cv1),"温馨提示",responseBean.ret_msg,"确定",{
                            MainApplication.getInstance().finishActivity(PlaneSingleListActivity::class.java,
                                PlaneDoubleListActivity::class.java,
                                PlaneLowPriceActivity::class.java)
                            startActivity(Intent(mContext,PlaneOrderListActivity::class.java))
                            finish()
                        },"")
                    }
                    else if("200012" == responseBean.ret_code){
                        // For ret_code "200012", the message gets a colon and
                        // AppConfig.SERVICE_TEL_PHONE appended. The confirm callback is empty, so
                        // the user stays on this screen.
                        mContext.dismissProDialog()
                        PopupWindowUtils.showMessageDialog(mContext,findViewById<CardView>(R.id.cv1),"温馨提示",responseBean.ret_msg+"："+AppConfig.SERVICE_TEL_PHONE,"确定",{
                        },"")
                    }
                    else {
                        // Any other ret_code dismisses the dialog and toasts the server message.
                        mContext.dismissProDialog()
                        ToastUtil.showLong(responseBean.ret_msg)
                    }
                }
                // Transport or parse failures are handed to error(e).
                override fun onFailure(e: Throwable) {
                    error(e)
                }
            })
    }

    /**
     * Opens PayActivity with type 1, the order number and creation time from the response, and the
     * price text read from price_tv. The approval flag goes under "ex", and s1 and s2 are always
     * passed. Afterwards it finishes PlaneReserveActivity and this activity.
     */
    private fun goPayActivity(resultBean:PlaneCreateOrderResultBean,isExamine:Boolean){
        var intent= Intent(mContext,PayActivity::class.java)
        intent.putExtra("type",1)
        intent.putExtra("order",resultBean.order_no)
        intent.putExtra("price",findViewById<TextView>(R.id.price_tv).text.toString())
        intent.putExtra("time",resultBean.create_time)
        intent.putExtra("ex",isExamine)
        // The private-trip flag is read through safe calls, so it is null when the order info is
        // missing, and then cast to Serializable? for the extra.
        intent.putExtra("personal",orderBean?.air_ticket_order_info?.isIs_private as Serializable?)
        intent.putExtra("s1",s1)
        intent.putExtra("s2",s2)
        // s3 and s4 are forwarded only when type is nonzero, so with type 0 PayActivity gets
        // neither key.
        if(type!=0){
            intent.putExtra("s3",s3)
            intent.putExtra("s4",s4)
        }
        startActivity(intent)
        MainApplication.getInstance().finishActivity(PlaneReserveActivity::class.java)
        finish()
    }

}
