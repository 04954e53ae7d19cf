/*
 * Resets a password through an SMS code. sendVerifyCode requires an account and an 11-character
 * phone, posts only the phone, and on success starts a lockout of the phone field and send button.
 * resetPwd validates account, phone, code, password format and the repeated password, then posts
 * them. On success the app is logged out and password login opens. A 10002 reply instead opens a
 * company-number popup whose listener calls resetPwd again with that number, rereading every
 * field. No slider or other check gates the send button here.
 */
package com.dalmeren.businesstravel.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.MainApplication;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.ResetPwdRequestBean;
import com.dalmeren.businesstravel.bean.request.VerifyCodeRequestBean;
import com.dalmeren.businesstravel.bean.respone.BasicResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.StringUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 重置密码
 */
public class PwdResetActivity extends BaseActivity implements View.OnClickListener {

    private Button verifyBtn, btn;
    private EditText userEt, phoneEt, verifyEt, pwdEt, rPwdEt;

    /**
     * Created once in initListener, started by sendMessage after each accepted send, and cancelled
     * in onDestroy.
     */
    private MyCountDownTimer myCountDownTimer;
    private int millisInFuture = 60001;
    private int countDownInterval = 1000;

    @Override
    public void initToolBar() {
        mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);

        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    public void initView() {
        userEt = findViewById(R.id.user_et);
        // phone_et and btn come from the com.nortenex.niubi R class, so the btn case label in
        // onClick must use that same class.
        phoneEt = findViewById(com.nortenex.niubi.R.id.phone_et);
        verifyEt = findViewById(R.id.verify_et);
        verifyBtn = findViewById(R.id.verify_btn);
        pwdEt = findViewById(R.id.pwd_et);
        rPwdEt = findViewById(R.id.r_pwd_et);
        btn = findViewById(com.nortenex.niubi.R.id.btn);
        initListener();
    }

    private void initListener() {
        myCountDownTimer = new MyCountDownTimer(millisInFuture, countDownInterval);
        btn.setOnClickListener(this);
        verifyBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sending goes straight to sendVerifyCode; its field checks are the only gate.
            case R.id.verify_btn:
                sendVerifyCode();
                break;
            case com.nortenex.niubi.R.id.btn:
                // The first attempt passes an empty company number; the popup listener supplies
                // one on a retry.
                resetPwd("");
                break;
        }
    }

    /**
     * Inner timer that locks the phone field and send button while a code is outstanding, reading
     * countDownInterval from the activity.
     */
    private class MyCountDownTimer extends CountDownTimer {

        private MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // This only re-enables the inputs. Text and colour come back in the else branch of
            // onTick, and no other state is reset here.
            phoneEt.setEnabled(true);
            verifyBtn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Same arithmetic as the login screen. About 60000 ms left gives 60000 / 1000 - 1
                // = 59 and shows "59s"; about 1500 ms left gives 0 and restores "重新获取" before
                // onFinish runs.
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
        myCountDownTimer.start();
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // The account is read without trim, so a value made only of spaces passes the emptiness
        // check. It is required here even though the code request carries only the phone.
        String account = userEt.getText().toString();
        String phone = phoneEt.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            ToastUtil.showLong("请输入账号");
            return;
        }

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
        mContext.showProDialog();
        UserRetrofit.builder()
                .sendPwdVerifyCode(requestArg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BasicResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BasicResultBean> responseBean) {
                        mContext.dismissProDialog();
                        if (responseBean != null) {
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
     * 重置密码
     */
    private void resetPwd(String company_number) {
        String account = userEt.getText().toString();
        String phone = phoneEt.getText().toString().trim();
        String verifyCode = verifyEt.getText().toString().trim();
        // Both password fields are trimmed, so leading and trailing spaces are neither compared
        // nor sent.
        String password = pwdEt.getText().toString().trim();
        String rePassword = rPwdEt.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            ToastUtil.showLong("请输入账号");
            return;
        }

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

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showLong("请输入新密码");
            return;
        }

        // The format rule lives in StringUtils.isPwd; the repeat comparison runs only after the
        // first password passes it.
        if (!StringUtils.isPwd(password)) {
            ToastUtil.showLong("密码格式错误，请重新输入");
            return;
        }

        if (!TextUtils.equals(password, rePassword)) {
            ToastUtil.showLong("两次密码输入不一致");
            return;
        }

        ResetPwdRequestBean bean = new ResetPwdRequestBean();
        bean.setUser_name(account);
        bean.setCheck_code(verifyCode);
        bean.setPassword(password);
        bean.setPhone(phone);
        // company_number is added only when non-empty, so the first request omits it and a retry
        // from the popup includes it.
        if (!TextUtils.isEmpty(company_number)) {
            bean.setCompany_number(company_number);
        }

        Gson gson = new Gson();
        String requestArg = gson.toJson(bean);
        mContext.showProDialog();
        UserRetrofit.builder()
                .resetPwd(requestArg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BasicResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BasicResultBean> responseBean) {
                        mContext.dismissProDialog();
                        if (responseBean != null) {
                            if (SUCCESS_RESPONSE.equals(responseBean.getRet_code())) {
                                ToastUtil.showLong("修改密码成功");
                                // The app-wide LogOut runs before password login opens, and finish
                                // removes this screen from the back stack.
                                MainApplication.getInstance().LogOut();
                                Intent intent = new Intent(mContext, LoginPwdActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                if ("10002".equals(responseBean.getRet_code())) {
                                    // Code 10002 is the one failure that asks for a company
                                    // number: the popup is anchored on btn, and its listener
                                    // resubmits the whole form.
                                    PopupWindowUtils.inputCompanyNum(mContext, btn, listener);
                                } else {
                                    // Every other failure code just shows the server's ret_msg,
                                    // and the form keeps its values.
                                    ToastUtil.showLong(responseBean.getRet_msg());
                                }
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
     * Dismisses the popup, then reruns resetPwd with the entered company number; all field
     * validation runs again first.
     */
    private PopupWindowUtils.ChooseCompanyListener listener = new PopupWindowUtils.ChooseCompanyListener() {
        @Override
        public void onChoose(PopupWindow popupWindow, String company_number) {
            popupWindow.dismiss();
            resetPwd(company_number);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps pending onTick and onFinish calls from touching the views of a
        // destroyed activity.
        myCountDownTimer.cancel();
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_pwd_reset;
    }

}
