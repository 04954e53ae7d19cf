/*
 * Screen that checks an SMS code before a monthly-settlement payment goes ahead. initView creates
 * and attaches the presenter, asks whether a code was already sent, and wires the back, send and
 * confirm buttons. The presenter answers through sendMonthDate, which either requests a new code
 * or resumes the 60-second resend countdown, and through checkSucceed, which returns RESULT_OK and
 * closes. The countdown timer is shared state that onDestroy cancels.
 */
package com.dalmeren.businesstravel.activity.hotel.paysafetycheck

import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseMvpActivity
import com.dalmeren.businesstravel.manager.UserManager
import com.dalmeren.businesstravel.utils.LogUtil
import com.dalmeren.businesstravel.utils.ToastUtil
import com.jaeger.library.StatusBarUtil

class PayCheckActivity: BaseMvpActivity<PayCheckContract.View,PayCheckPresenter>(), PayCheckContract.View {
    /**
     * Set in initView and null before it, so calls made through it earlier are skipped.
     */
    var mPresenter: PayCheckPresenter? = null
    /**
     * Assigned by sendMonthDate when it starts a countdown and cancelled in onDestroy.
     */
    private var mCountDownTimer: CountDownTimer? = null
    override fun getContentResId(): Int = R.layout.activity_pay_check_layout
    override fun initToolBar() {
        mCommonToolbar.visibility = View.GONE
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setLightMode(this)
    }

    override fun initView() {
        mPresenter = PayCheckPresenter()
        mPresenter?.attachView(this)
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        // Asks for the last send time first; the answer arrives in sendMonthDate, which decides
        // whether a new code is sent.
        mPresenter?.isSendMonthCode(UserManager.getUserPhone(),UserManager.getUserId())
        findViewById<TextView>(R.id.send_code).setOnClickListener {
            mPresenter?.sendMonthCode(UserManager.getUserPhone(),UserManager.getUserId())
        }
        findViewById<Button>(R.id.confirm_pay).setOnClickListener {
            // An empty code gets a toast and never reaches the presenter.
            if (findViewById<EditText>(R.id.code_number).text.toString().isEmpty()) {
                ToastUtil.showShort(getString(R.string.input_sms_code))
                return@setOnClickListener
            }
            mPresenter?.checkMonthCode(UserManager.getUserPhone(),UserManager.getUserId(),findViewById<EditText>(R.id.code_number).text.toString())
        }
        findViewById<TextView>(R.id.send_phone_message).text = "根据贵公司设置，使用月结支付需要核验。系统已将短信验证码发送至当前预订人手机号“${UserManager.getUserPhone()}”请注意查收。"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so they no longer update this screen's views.
        mCountDownTimer?.cancel()
    }

    override fun sendMonthDate(send_time: String) {
        // send_time is compared with currentTimeMillis, so it is read as epoch milliseconds; blank
        // means no earlier code, so one is requested now.
        if (send_time.isBlank()) {
            mPresenter?.sendMonthCode(UserManager.getUserPhone(),UserManager.getUserId())
        } else {
            // A code sent within the last 60 seconds resumes the remaining countdown
            if ((System.currentTimeMillis() - send_time.toLong()) / 1000 <= 60) {
                // For a code sent 25 s ago, this gives (60 - 25) * 1000 = 35000 ms left.
                // Truncating division also counts 25.9 s as 25.
                mCountDownTimer = MyCountDownTimer((60 - (System.currentTimeMillis() - send_time.toLong()) / 1000) * 1000)
                mCountDownTimer?.start()
            } else {
                // Sent more than 60 s ago: the button goes back to its enabled, normal "get code"
                // state.
                findViewById<TextView>(R.id.send_code).setTextColor(ContextCompat.getColor(this,R.color.color_208cff))
                findViewById<TextView>(R.id.send_code).text = getString(R.string.get_code)
                findViewById<TextView>(R.id.send_code).isEnabled = true
            }
        }
    }

    override fun checkSucceed() {
        // RESULT_OK tells the launching screen that the check passed.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Ticks every second. onTick shows the seconds left and disables the send button; onFinish
     * enables it again with "get again" text.
     */
    inner class MyCountDownTimer(millisInFuture: Long): CountDownTimer(millisInFuture,1000) {
        override fun onFinish() {
            findViewById<TextView>(R.id.send_code).setTextColor(ContextCompat.getColor(this@PayCheckActivity,R.color.color_208cff))
            findViewById<TextView>(R.id.send_code).text = getString(R.string.again_get_code)
            findViewById<TextView>(R.id.send_code).isEnabled = true
        }

        override fun onTick(millisUntilFinished: Long) {
            try {
                // Integer division makes 35000 ms show "35s". A last tick under 1000 ms gives 0
                // and restores the button early.
                var second = millisUntilFinished / 1000
                if (second > 0) {
                    findViewById<TextView>(R.id.send_code).setTextColor(ContextCompat.getColor(this@PayCheckActivity,R.color.color_e65133))
                    findViewById<TextView>(R.id.send_code).text = "${second}s"
                    findViewById<TextView>(R.id.send_code).isEnabled = false
                } else {
                    findViewById<TextView>(R.id.send_code).setTextColor(ContextCompat.getColor(this@PayCheckActivity,R.color.color_208cff))
                    findViewById<TextView>(R.id.send_code).text = getString(R.string.again_get_code)
                    findViewById<TextView>(R.id.send_code).isEnabled = true
                }
            } catch (e: Exception) {
                // A failure while updating the views is only logged, and later ticks still run.
                LogUtil.e(e.message)
            }
        }
    }
}
