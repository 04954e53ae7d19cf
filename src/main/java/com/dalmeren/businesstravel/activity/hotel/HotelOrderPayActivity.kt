/*
 * Drives the screen shown after a hotel order is created: it either sends the order for approval
 * or pays for it through one of four channels, then leaves for the order details or the
 * pay-success screen. initView fills the views from the HotelOrderInfos extra, decides which
 * payment radio buttons appear, and starts a countdown that closes the screen when it runs out. A
 * tap on go_pay runs createExamineOrder in approval mode; otherwise it runs orderCheck, which
 * dispatches on payChannel to payMonth, payYeePay, payAli or payWx. The monthly channel may first
 * go through PayCheckActivity, and payMonth resumes in onActivityResult. Payments handed to
 * outside tools can also end through the EventBus "PAY_SUCCESS" string that getString receives.
 */
package com.dalmeren.businesstravel.activity.hotel

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View

import com.google.gson.Gson
import com.dalmeren.businesstravel.BindEventBus
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.CommonWebViewActivity
import com.dalmeren.businesstravel.activity.hotel.order.HotelOrderDetailsActivity
import com.dalmeren.businesstravel.activity.hotel.paysafetycheck.PayCheckActivity
import com.dalmeren.businesstravel.base.BaseActivity
import com.dalmeren.businesstravel.bean.request.BasicRequestBean
import com.dalmeren.businesstravel.bean.request.PayRequestBean
import com.dalmeren.businesstravel.bean.respone.BasicResultBean
import com.dalmeren.businesstravel.bean.respone.ResponseBean
import com.dalmeren.businesstravel.bean.respone.WxPayResultBean
import com.dalmeren.businesstravel.config.AppConfig
import com.dalmeren.businesstravel.hotel.bean.BaseResponse
import com.dalmeren.businesstravel.hotel.bean.HotelOrderInfos
import com.dalmeren.businesstravel.hotel.bean.PaymentAuthorityResponse
import com.dalmeren.businesstravel.hotel.http.HotelBaseResponseObserver
import com.dalmeren.businesstravel.hotel.http.HotelRetrofit
import com.dalmeren.businesstravel.hotel.utils.ExtendClass
import com.dalmeren.businesstravel.http.api.UserRetrofit
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver
import com.dalmeren.businesstravel.manager.UserManager
import com.dalmeren.businesstravel.pay.AliPayUtil
import com.dalmeren.businesstravel.pay.WXPayUtils
import com.dalmeren.businesstravel.utils.DateUtils
import com.dalmeren.businesstravel.utils.PopupWindowUtils
import com.dalmeren.businesstravel.utils.QuickClickUtils
import com.dalmeren.businesstravel.utils.ToastUtil
import com.dalmeren.businesstravel.utils.UserConfigUtils
import com.dalmeren.businesstravel.widget.TimeRunTextView
import com.jaeger.library.StatusBarUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.hotel_activity_order_pay_and_investigate_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

@BindEventBus
class HotelOrderPayActivity : BaseActivity() {
    /**
     * Order read from the "go_pay_detail" extra. It stays null when the extra is missing, so every
     * later read uses safe calls and falls back to "" where a String is needed.
     */
    var mHotelOrderInfos: HotelOrderInfos? = null
    /**
     * True when the caller passed "hotel_go_submit" as true. It switches go_pay from paying to
     * sending the order for approval, and hides pay_cv.
     */
    private var isExamine = false
    /**
     * Payment channel chosen in rg: 0 until a radio button is checked, then 1 to 4 as mapped in
     * the listener. orderCheck refuses to proceed while it is 0.
     */
    private var payChannel = 0

    override fun getContentResId(): Int {
        return R.layout.hotel_activity_order_pay_and_investigate_layout
    }

    override fun initToolBar() {
        // Hides the shared toolbar; the layout supplies its own back_iv handled at the end of
        // initView.
        mCommonToolbar.visibility = View.GONE
        StatusBarUtil.setTransparent(mContext)
        StatusBarUtil.setLightMode(mContext)
    }

    override fun initView() {
        // Posted on every initView, before the extras are read, so any subscriber hears it whether
        // or not an order was passed.
        EventBus.getDefault().post("hotel_order_success")
        if (intent.hasExtra("go_pay_detail")) {
            mHotelOrderInfos = intent.getParcelableExtra("go_pay_detail")
        }
        if (intent.hasExtra("hotel_go_submit")) {
            isExamine = intent.getBooleanExtra("hotel_go_submit", false)
        }
        // Only the payment card and the button label change here. The click handler reads
        // isExamine again on each tap.
        if (isExamine) {
            pay_cv.visibility = View.GONE
            go_pay.text = "立即送审"
        } else {
            pay_cv.visibility = View.VISIBLE
            go_pay.text = "立即支付"
        }
        pay_price.text = "¥" + mHotelOrderInfos?.order_price
        hotel_name.text = mHotelOrderInfos?.hotel_name
        hotel_room_type.text = mHotelOrderInfos?.roomtype_name
        room_number.text = "*" + mHotelOrderInfos?.room_num
        // Built only when breakfast_desc is non-null; otherwise let is skipped and the text is set
        // to null. The window text is appended to the breakfast text, e.g. "含早" with window_flag
        // "2" under the second table gives "含早 ｜ 有窗".
        hotel_room_explain.text = mHotelOrderInfos?.breakfast_desc?.let {
            // UserConfigUtils picks between two code tables for window_flag. A null flag becomes
            // "", which yields " ｜ 无窗" in this first table but an empty suffix in the second.
            val flag = if (UserConfigUtils.isMeiTuan()) {
                when (mHotelOrderInfos?.window_flag ?: "") {
                    "0" -> " ｜ 有窗"
                    "1" -> " ｜ 部分有窗"
                    else -> " ｜ 无窗"
                }
            } else {
                // This table knows more codes; "3" and any unknown code add nothing.
                when (mHotelOrderInfos?.window_flag ?: "") {
                    "0" -> " ｜ 无窗"
                    "1" -> " ｜ 部分有窗"
                    "2" -> " ｜ 有窗"
                    "4" -> " ｜ 内窗"
                    "5" -> " ｜ 天窗"
                    "6" -> " ｜ 封闭窗"
                    "7" -> " ｜ 飘窗"
                    else -> ""
                }
            }
            it + flag
        }
        free_cancel.text = mHotelOrderInfos?.cancel_policy
        val mLiveInDate = ExtendClass.timeDate(mHotelOrderInfos?.live_in_date
                ?: "", "yyyy年MM月dd日")
        val mLiveOutDate = ExtendClass.timeDate(mHotelOrderInfos?.live_out_date
                ?: "", "yyyy年MM月dd日")
        // Each date is formatted as yyyy年MM月dd日, and substring(5) drops the four-digit year and 年,
        // leaving MM月dd日 followed by the weekday field. An empty or null result adds nothing, so
        // only the weekday shows.
        in_out_time.text = "${if (!mLiveInDate.isNullOrEmpty()) mLiveInDate.substring(5) else ""}${mHotelOrderInfos?.live_in_date_week} 入住，${if (!mLiveOutDate.isNullOrEmpty()) mLiveOutDate.substring(5) else ""}${mHotelOrderInfos?.live_out_date_week} 离店，共${mHotelOrderInfos?.night_count}晚"
        // For business type "1" the channel list is fixed on the client and rb1 stays hidden.
        // Every other type asks the server through getPayment.
        if ("1" == mHotelOrderInfos?.bissiness_type) {
            //屏蔽总部月结支付方式
            rb1.visibility = View.GONE
            line.visibility = View.GONE
            rb2.visibility = View.VISIBLE
            rb3.visibility = View.VISIBLE
            rb4.visibility = View.VISIBLE
        } else {
            getPayment()
        }
        home_hotel.setOnClickListener {
            PopupWindowUtils.showPayFinishNotice(mContext, home_hotel);
        }
        look_order_detail.setOnClickListener {
            startActivity(Intent(this, HotelOrderDetailsActivity::class.java).putExtra("hotel_order_id", mHotelOrderInfos?.order_id))
            finish()
        }
        // Only records the choice; nothing is sent until go_pay is tapped.
        rg.setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.rb1 -> {
                    payChannel = 1 //总部月结
                }
                R.id.rb2 -> payChannel = 2 //易宝
                R.id.rb3 -> payChannel = 3 //支付宝
                R.id.rb4 -> payChannel = 4 //微信
            }
        }

        go_pay.setOnClickListener {
            // Tapping too fast is ignored, so one burst of taps starts a single request chain.
            if (QuickClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            if (isExamine) {
                //立即送审接口
                createExamineOrder()
            } else {
                // A missing order still reaches orderCheck, with an empty id.
                orderCheck(mHotelOrderInfos?.order_id ?: "")
            }
        }
        val currentSystemTime = DateUtils.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        // The booking time is normalized to yyyy-MM-dd HH:mm:ss so it matches the format of
        // currentSystemTime. DateUtils.calcOrderTimeDown gets both values plus 1800, and the
        // TimeRunTextView counts down from its result.
        time_tv.startTime(DateUtils.calcOrderTimeDown(ExtendClass.timeDate(mHotelOrderInfos?.booking_date
                ?: "", "yyyy-MM-dd HH:mm:ss"), currentSystemTime, 1800))
        time_tv.setTimeViewListener(object : TimeRunTextView.OnTimeViewListener {
            override fun onTimeStart() {

            }

            // When the countdown ends, the screen announces "pay_end" on the bus and closes,
            // whatever payment step is in progress.
            override fun onTimeEnd() {
                EventBus.getDefault().post("pay_end")
                finish()
            }

        })
        // Leaving by back_iv needs a confirmation and always goes to the order details, not to the
        // previous screen.
        back_iv.setOnClickListener {
            val builder = AlertDialog.Builder(mContext)
            builder.setMessage("确认退出?")
            builder.setNegativeButton("取消", null)
            builder.setPositiveButton("确认") { _, _ ->
                startActivity(Intent(this@HotelOrderPayActivity, HotelOrderDetailsActivity::class.java).putExtra("hotel_order_id", mHotelOrderInfos?.order_id))
                finish()
            }
            builder.show()
        }
    }

    //酒店查询支付方式
    private fun getPayment() {
        showProDialog()
        // Asks the hotel service which channels this user may use. A null data object with
        // ret_code "10000" hides all four channels.
        HotelRetrofit.getRetrofit()!!.getPaymentAuthority(UserManager.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HotelBaseResponseObserver<PaymentAuthorityResponse>() {
                    override fun onSuccess(resBean: BaseResponse<PaymentAuthorityResponse>?) {
                        dismissProDialog()
                        if (resBean != null && resBean.ret_code == "10000") {
                            // hotel_month_pay controls rb1 and its divider; hotel_personal_pay
                            // controls rb2, rb3 and rb4 together.
                            rb1.visibility = if (resBean.data?.hotel_month_pay == true) View.VISIBLE else View.GONE
                            line.visibility = if (resBean.data?.hotel_month_pay == true) View.VISIBLE else View.GONE
                            rb2.visibility = if (resBean.data?.hotel_personal_pay == true) View.VISIBLE else View.GONE
                            rb3.visibility = if (resBean.data?.hotel_personal_pay == true) View.VISIBLE else View.GONE
                            rb4.visibility = if (resBean.data?.hotel_personal_pay == true) View.VISIBLE else View.GONE
                        } else {
                            ToastUtil.showShort(resBean?.ret_msg ?: "")
                        }
                    }

                    override fun onFailure(e: Throwable?) {
                        dismissProDialog()
                        ToastUtil.showShort("网络连接错误，请稍后再试")
                    }
                })
    }

    //提交送审
    private fun createExamineOrder() {
        // The request body is a BasicRequestBean holding only order_id, serialized with Gson.
        val bean = BasicRequestBean()
        bean.order_id = mHotelOrderInfos?.order_id ?: ""
        val gson = Gson()
        val json: String = gson.toJson(bean)
        showProDialog()
        UserRetrofit.builder().createExamineOrder(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseResponseObserver<BasicResultBean>() {
                    override fun onSuccess(resBean: ResponseBean<BasicResultBean>?) {
                        dismissProDialog()
                        if (null != resBean) {
                            // On success the screen is replaced by the order details. The token
                            // code calls the base Login(); any other code only shows ret_msg and
                            // stays on this screen.
                            if (SUCCESS_RESPONSE == resBean.ret_code) {
                                ToastUtil.showShort("送审成功")
                                startActivity(Intent(this@HotelOrderPayActivity, HotelOrderDetailsActivity::class.java).putExtra("hotel_order_id", mHotelOrderInfos?.order_id
                                        ?: ""))
                                finish()
                            } else if (TOKEN_RESPONSE == resBean.ret_code) {
                                Login()
                            } else {
                                ToastUtil.showShort(resBean.ret_msg)
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试")
                        }
                    }

                    override fun onFailure(e: Throwable) {
                        error(e)
                    }
                })
    }

    private fun orderCheck(orderID: String) {
        // This is checked before any network call, so no request is made while no channel is
        // chosen.
        if (payChannel == 0) {
            ToastUtil.showShort("请选择支付方式")
            return
        }
        showProDialog()
        // The server checks the order first, and the chosen channel runs only after a
        // SUCCESS_RESPONSE reply. A failure here closes the progress dialog without a message.
        HotelRetrofit.getRetrofit()!!.orderCheck(orderID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HotelBaseResponseObserver<Any>() {
                    override fun onSuccess(resBean: BaseResponse<Any>?) {
                        dismissProDialog()
                        if (resBean != null && resBean.ret_code == SUCCESS_RESPONSE) {
                            // payChannel is read when the reply arrives, not when the button was
                            // tapped, so a later radio change picks the channel actually used.
                            when (payChannel) {
                                1 -> { //总部月结
                                    // With SMS checking on, PayCheckActivity runs under request
                                    // code 100, and payMonth runs only when onActivityResult sees
                                    // RESULT_OK.
                                    if ("1" == AppConfig.MONTH_PAY_SMS) {//需要短信校验
                                        startActivityForResult(Intent(this@HotelOrderPayActivity, PayCheckActivity::class.java), 100)
                                    } else {
                                        payMonth()
                                    }
                                }
                                2 -> payYeePay("")
                                3 -> payAli()
                                4 -> payWx()
                            }
                        } else {
                            ToastUtil.showShort(resBean?.ret_msg)
                        }
                    }

                    override fun onFailure(e: Throwable?) {
                        dismissProDialog()
                    }
                })
    }

    /**
     * Monthly settlement request: member id, order id and the fixed channel "APP". Success goes
     * straight to HotelPaySuccessActivity and carries the order along.
     */
    private fun payMonth() {
        val bean = PayRequestBean()
        bean.member_id = UserManager.getUserId()
        bean.order_id = mHotelOrderInfos?.order_id
        bean.pay_channel = "APP"
        val json: String = Gson().toJson(bean)
        showProDialog()
        UserRetrofit.builder().payMonth(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseResponseObserver<BasicResultBean>() {
                    override fun onSuccess(responseBean: ResponseBean<BasicResultBean>?) {
                        dismissProDialog()
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE == responseBean.ret_code) {
                                ToastUtil.showShort("支付成功")
                                startActivity(Intent(this@HotelOrderPayActivity, HotelPaySuccessActivity::class.java)
                                        .putExtra("go_pay_detail", mHotelOrderInfos))
                                finish()
                            } else if (TOKEN_RESPONSE == responseBean.ret_code) {
                                Login()
                            } else {
                                // A business error is shown in a dialog rather than a toast, so
                                // the message stays until it is dismissed.
                                val builder = AlertDialog.Builder(mContext)
                                builder.setMessage(responseBean.ret_msg)
                                builder.setPositiveButton("知道了", null)
                                builder.show()
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试")
                        }
                    }

                    override fun onFailure(e: Throwable) {
                        error(e)
                    }
                })
    }

    //订单支付
    private fun payYeePay(sign: String) {
        // sign is "" on the first call from orderCheck. It becomes "1" or "0" only when the dialog
        // below calls the method again.
        val bean = PayRequestBean()
        bean.member_id = UserManager.getUserId()
        bean.order_id = mHotelOrderInfos?.order_id
        bean.pay_channel = "APP"
        bean.pay_sign = sign
        val json: String = Gson().toJson(bean)
        showProDialog()
        UserRetrofit.builder().payYeePay(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseResponseObserver<BasicResultBean>() {
                    override fun onSuccess(responseBean: ResponseBean<BasicResultBean>?) {
                        dismissProDialog()
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE == responseBean.ret_code) {
                                // On success ret_msg is used as the URL, and the card payment
                                // opens in CommonWebViewActivity. This screen stays open under it.
                                val intent = Intent(mContext, CommonWebViewActivity::class.java)
                                intent.putExtra("title", "银行卡支付")
                                intent.putExtra("url", responseBean.ret_msg)
                                startActivity(intent)
                            } else if (TOKEN_RESPONSE == responseBean.ret_code) {
                                Login()
                            } else {
                                val builder = AlertDialog.Builder(mContext)
                                builder.setMessage(responseBean.ret_msg)
                                // A reply whose message starts with "您正在使用" turns into a choice:
                                // each button sends the same request again with pay_sign "1" or
                                // "0". Each repeat can show this dialog once more.
                                if (responseBean.ret_msg.startsWith("您正在使用")) {
                                    builder.setPositiveButton("同意") { _, _ -> payYeePay("1") }
                                    builder.setNegativeButton("不同意") { _, _ -> payYeePay("0") }
                                } else {
                                    builder.setPositiveButton("知道了", null)
                                }
                                builder.show()
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试")
                        }
                    }

                    override fun onFailure(e: Throwable) {
                        error(e)
                    }
                })
    }

    private fun payAli() {
        val bean = PayRequestBean()
        bean.member_id = UserManager.getUserId()
        bean.order_id = mHotelOrderInfos?.order_id
        bean.pay_channel = "APP"
        val gson = Gson()
        val json: String = gson.toJson(bean)
        showProDialog()
        UserRetrofit.builder().payAli(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseResponseObserver<BasicResultBean>() {
                    override fun onSuccess(responseBean: ResponseBean<BasicResultBean>?) {
                        dismissProDialog()
                        if (null != responseBean) {
                            if (SUCCESS_RESPONSE == responseBean.ret_code) {
                                // The reply is turned back into JSON with the same Gson so that
                                // "data" can be read as plain text. optString returns the text of
                                // data even when it is an object.
                                val data = gson.toJson(responseBean)
                                try {
                                    val info = JSONObject(data).optString("data")
                                    // Everything before the first "alipay_sdk" is dropped; e.g. if
                                    // it starts at index 12, the first 12 characters go. If the
                                    // text is absent, indexOf gives -1, substring throws, and the
                                    // catch below shows ret_msg.
                                    val str = info.substring(info.indexOf("alipay_sdk", 0))
                                    // The order is passed along with the string to
                                    // AliPayUtil.payV2.
                                    AliPayUtil.payV2(mContext, str, 3, mHotelOrderInfos)
                                } catch (e: Exception) {
                                    val builder = AlertDialog.Builder(mContext)
                                    builder.setMessage(responseBean.ret_msg)
                                    builder.setPositiveButton("知道了", null)
                                    builder.show()
                                }
                            } else if (TOKEN_RESPONSE == responseBean.ret_code) {
                                Login()
                            } else {
                                val builder = AlertDialog.Builder(mContext)
                                builder.setMessage(responseBean.ret_msg)
                                builder.setPositiveButton("知道了", null)
                                builder.show()
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试")
                        }
                    }

                    override fun onFailure(e: Throwable) {
                        error(e)
                    }
                })
    }

    /**
     * This request sends the order id as business_id and sets no pay_channel, unlike the other
     * three channels.
     */
    private fun payWx() {
        val bean = PayRequestBean()
        bean.member_id = UserManager.getUserId()
        bean.business_id = mHotelOrderInfos?.order_id
        val json: String = Gson().toJson(bean)
        showProDialog()
        UserRetrofit.builder().payWx(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseResponseObserver<WxPayResultBean>() {
                    override fun onSuccess(responseBean: ResponseBean<WxPayResultBean>?) {
                        dismissProDialog()
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE == responseBean.ret_code) {
                                // Every value for the payment call comes from the server reply
                                // except the fixed package value. The call is then handed to
                                // WXPayUtils, and this screen stays open.
                                WXPayUtils.WXPayBuilder()
                                        .setAppId(responseBean.data?.appid) //微信商户平台上申请到的appId
                                        .setPartnerId(responseBean.data?.mch_id) //微信商户号
                                        .setPrepayId(responseBean.data?.prepay_id) //预付款ID
                                        .setPackageValue("Sign=WXPay")
                                        .setNonceStr(responseBean.data?.nonce_str) //随机字符串
                                        .setTimeStamp(responseBean.data?.timestamp.toString() + "") //时间戳
                                        .setSign(responseBean.data?.sign) //签名
                                        .build()
                                        .toWXPayNotSign(mContext)
                            } else if (TOKEN_RESPONSE == responseBean.ret_code) {
                                Login()
                            } else {
                                val builder = AlertDialog.Builder(mContext)
                                builder.setMessage(responseBean.ret_msg)
                                builder.setPositiveButton("知道了", null)
                                builder.show()
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试")
                        }
                    }

                    override fun onFailure(e: Throwable) {
                        error(e)
                    }
                })
    }

    /**
     * Resumes the monthly payment after the check screen started from orderCheck. Any other
     * request code or a cancelled result does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            payMonth()
        }
    }

    /**
     * Main-thread bus subscriber for plain strings. Only "PAY_SUCCESS" is handled; it opens the
     * success screen with the current order and closes this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getString(str: String) {
        if (str == "PAY_SUCCESS") {
            startActivity(Intent(this, HotelPaySuccessActivity::class.java).putExtra("go_pay_detail", mHotelOrderInfos))
            finish()
        }
    }
}
