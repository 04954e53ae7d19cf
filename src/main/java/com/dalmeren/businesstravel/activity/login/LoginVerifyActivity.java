/*
 * Runs phone-plus-SMS-code login. Dragging the slider to its end sets the seek flag, and the
 * send-code button checks that flag before sendVerifyCode posts the phone number. A successful
 * send starts a countdown that locks the phone field and send button. When it finishes, it unlocks
 * them and resets the slider, so another code needs a fresh slide. goLogin posts phone and code: a
 * reply without a token opens a company chooser whose listener calls goLogin again with the chosen
 * company number, while a reply with a token saves the user and opens the main screen. Network
 * replies are observed on the main thread, so the callbacks update views directly.
 */
package com.dalmeren.businesstravel.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.main.NewMainActivity;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.LoginRequestBean;
import com.dalmeren.businesstravel.bean.request.VerifyCodeRequestBean;
import com.dalmeren.businesstravel.bean.respone.BasicResultBean;
import com.dalmeren.businesstravel.bean.respone.LoginResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.VerificationSeekBar;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 短信登录
 */
public class LoginVerifyActivity extends BaseActivity implements View.OnClickListener {

    private Button btn, verifyBtn;
    private TextView seekTv, pwdTv, forgetTv, registerTv;
    private EditText phoneEt, verifyEt;
    private VerificationSeekBar seekbar;
    private RelativeLayout layout;

    /**
     * Built once in initListener, started by sendMessage after each successful send, and cancelled
     * in onDestroy.
     */
    private MyCountDownTimer myCountDownTimer;
    /**
     * Countdown length in milliseconds, read together with the minus one in onTick to produce the
     * seconds shown on the button.
     */
    private int millisInFuture = 60001;
    private int countDownInterval = 1000;

    /**
     * Becomes true only when the slider is released at its maximum; the send-code click reads it,
     * and the timer's onFinish clears it.
     */
    private boolean seek = false;

    /**
     * Company list from the most recent login reply that came back without a token; handed to the
     * chooser popup.
     */
    private List<LoginResultBean.CompanysBean> companyBeans;

    @Override
    public void initToolBar() {
        mCommonToolbar.setVisibility(View.GONE);
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    public void initView() {
        layout = findViewById(R.id.layout);
        seekTv = findViewById(R.id.seek_tv);
        seekbar = findViewById(R.id.sb_progress);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Zero brings the hint back, which also happens when onStopTrackingTouch snaps an
                // unfinished drag back to 0.
                if (progress == 0) {
                    seekTv.setText("请按住滑块，拖动到最右边");
                    seekTv.setTextColor(getResources().getColor(R.color.color_828487));
                } else if (progress > 0 && progress < 100) {

                    // A partial drag clears the label; the success text is set only on release.
                    seekTv.setText("");
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing anywhere short of the maximum rewinds the slider, so the check passes
                // only on a full drag. On success the slider is disabled so it cannot be moved
                // again until the timer's onFinish re-enables it.
                if (seekBar.getProgress() != seekBar.getMax()) {
                    seekBar.setProgress(0);
                } else {
                    seekTv.setText("验证成功");
                    seekTv.setTextColor(getResources().getColor(R.color.white));
                    seekBar.setEnabled(false);
                    seek = true;
                }
            }
        });
        // This id and phone_et are resolved from com.nortenex.niubi.R, not the app R. The case label
        // in onClick uses the same class, so the two must stay in step.
        btn = findViewById(com.nortenex.niubi.R.id.btn);
        pwdTv = findViewById(R.id.pwd_tv);
        forgetTv = findViewById(R.id.forget_tv);
        phoneEt = findViewById(com.nortenex.niubi.R.id.phone_et);
        verifyBtn = findViewById(R.id.verify_btn);
        verifyEt = findViewById(R.id.verify_et);
        registerTv = findViewById(R.id.register_tv);

        // Listeners are attached only after every view field above has been looked up, since
        // initListener dereferences them.
        initListener();
    }

    private void initListener() {
        // One timer instance serves every send; sendMessage calls start on it again each time a
        // code goes out.
        myCountDownTimer = new MyCountDownTimer(millisInFuture, countDownInterval);
        btn.setOnClickListener(this);
        pwdTv.setOnClickListener(this);
        forgetTv.setOnClickListener(this);
        verifyBtn.setOnClickListener(this);
        registerTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The first attempt passes an empty company number, so the request goes out without
            // one; the chooser listener supplies it on a second call.
            case com.nortenex.niubi.R.id.btn:  //登录
                goLogin("");
                break;
            case R.id.pwd_tv: //密码登录
                // Finishing here swaps this screen for password login, whereas the forget and
                // register entries leave this screen on the back stack.
                startActivity(new Intent(mContext, LoginPwdActivity.class));
                finish();
                break;
            case R.id.forget_tv: //忘记密码
                startActivity(new Intent(mContext, PwdResetActivity.class));
                break;
            case R.id.verify_btn: //发送验证码
                // The code request is sent only after the slider has been completed since the last
                // countdown finished.
                if (seek) {
                    sendVerifyCode();
                } else {
                    ToastUtil.showLong("请滑动滑块完成验证");
                }
                break;
            case R.id.register_tv:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
        }
    }

    /**
     * Drives the resend lockout. As an inner class it reaches the activity's views,
     * countDownInterval and the seek flag directly.
     */
    private class MyCountDownTimer extends CountDownTimer {

        private MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Besides unlocking the inputs, this clears seek and rewinds and re-enables the
            // slider, so the next code needs another full slide. The button text and colour were
            // already restored by the else branch of onTick.
            phoneEt.setEnabled(true);
            verifyBtn.setEnabled(true);
            seek = false;
            seekbar.setProgress(0);
            seekbar.setEnabled(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Subtracting 1 lets the shown count reach 0 before onFinish. With about 60000 ms
                // left, 60000 / 1000 - 1 = 59 shows "59s". With about 1500 ms left, 1500 / 1000 -
                // 1 = 0 takes the else branch, which unlocks the button early.
                int s = (int) (millisUntilFinished / countDownInterval) - 1;
                if (s > 0) {
                    phoneEt.setEnabled(false);
                    verifyBtn.setEnabled(false);
                    verifyBtn.setTextColor(getResources().getColor(R.color.color_c9c9c9));
                    verifyBtn.setText(s + "s");
                } else {
                    phoneEt.setEnabled(true);
                    verifyBtn.setEnabled(true);
                    verifyBtn.setTextColor(getResources().getColor(R.color.color_208cff));
                    verifyBtn.setText("重新获取");
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }

    private void sendMessage() {
        ToastUtil.showShort("验证码发送成功");
        // The lockout starts only after the server accepted the send, never on a failed or
        // rejected request.
        myCountDownTimer.start();
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        String phone = phoneEt.getText().toString().trim();
        // Only emptiness and an exact length of 11 characters are checked, not which characters
        // were typed.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showLong("请输入手机号");
            return;
        }

        if (phone.length() != 11) {
            ToastUtil.showLong("请输入正确的手机号");
            return;
        }

        VerifyCodeRequestBean bean = new VerifyCodeRequestBean();
        bean.setPhone(phone);
        Gson gson = new Gson();
        String requestArg = gson.toJson(bean);
        // The progress dialog is dismissed in onSuccess; onFailure hands the throwable to error(e)
        // instead.
        mContext.showProDialog();
        UserRetrofit.builder()
                .sendLoginVerifyCode(requestArg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BasicResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BasicResultBean> responseBean) {
                        mContext.dismissProDialog();
                        if (responseBean != null) {
                            // Only a matching ret_code starts the countdown; any other code shows
                            // the server's ret_msg and leaves the button usable.
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                sendMessage();
                            } else {
                                ToastUtil.showLong(responseBean.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });


    }

    /**
     * 登录
     */
    private void goLogin(String company_number) {
        String phone = phoneEt.getText().toString().trim();
        String verifyCode = verifyEt.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showLong("请输入手机号");
            return;
        }

        if (phone.length() != 11) {
            ToastUtil.showLong("请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showLong("请输入验证码");
            return;
        }

        LoginRequestBean bean = new LoginRequestBean();
        bean.setCheck_type(2);
        bean.setRequest_type("APP");
        bean.setUser_name(phone);
        bean.setCheck_code(verifyCode);
        // company_number is set only when non-empty, so the first attempt serialises the bean
        // without it.
        if (!TextUtils.isEmpty(company_number)) {
            bean.setCompany_number(company_number);
        }

        Gson gson = new Gson();
        String requestArg = gson.toJson(bean);
        mContext.showProDialog();
        UserRetrofit.builder()
                .Login(requestArg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<LoginResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<LoginResultBean> responseBean) {
                        mContext.dismissProDialog();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                String token = responseBean.getData().getToken();
                                if (TextUtils.isEmpty(token)) {
                                    //未返回token，需选择公司
                                    companyBeans = responseBean.getData().getCompanys();
                                    // The chooser is anchored on layout. Its listener reruns
                                    // goLogin, which rereads and revalidates the phone and code
                                    // fields before resending with the picked number.
                                    PopupWindowUtils.chooseCompany(mContext, layout, companyBeans, listener);
                                } else {
                                    // User data is stored before the main screen starts, and
                                    // finish takes this screen off the back stack.
                                    UserManager.saveUser(token,
                                            responseBean.getData().getMember_id(),
                                            responseBean.getData().getMember_name(),
                                            responseBean.getData().getCompany_name(),
                                            responseBean.getData().getMember_phone());
                                    ToastUtil.showLong("登录成功");
                                    Intent intent = new Intent(mContext, NewMainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                ToastUtil.showLong(responseBean.getRet_msg());
                            }
                        } else {
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });

    }

    /**
     * Dismisses the popup, then repeats the login with the chosen company number.
     */
    private PopupWindowUtils.ChooseCompanyListener listener = new PopupWindowUtils.ChooseCompanyListener() {
        @Override
        public void onChoose(PopupWindow popupWindow, String company_number) {
            popupWindow.dismiss();
            goLogin(company_number);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls from reaching this activity's views
        // after it is destroyed.
        myCountDownTimer.cancel();
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_login_verify;
    }
}
