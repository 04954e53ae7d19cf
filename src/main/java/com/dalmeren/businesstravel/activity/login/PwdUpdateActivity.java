/*
 * Lets a signed-in user change their password. The three fields are read and trimmed when the
 * button is tapped. The new password must pass the format check and match the confirmation before
 * anything is sent. The user id, current password and new password are then sent as a JSON string
 * on an io thread, and the result is handled on the main thread. On a success code the session is
 * logged out and the user is sent to the password login screen; any other code shows the server's
 * message.
 */
package com.dalmeren.businesstravel.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.MainApplication;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.ResetPwdRequestBean;
import com.dalmeren.businesstravel.bean.respone.BasicResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.StringUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 修改密码
 */

public class PwdUpdateActivity extends BaseActivity {

    private EditText nowPwdEt;
    private EditText newPwdEt;
    private EditText rePwdEt;
    private Button btn;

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
        nowPwdEt = findViewById(R.id.pwd_now_et);
        newPwdEt = findViewById(R.id.pwd_new_et);
        rePwdEt = findViewById(R.id.pwd_re_et);
        btn = findViewById(com.nortenex.niubi.R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePwd();
            }
        });
    }

    /**
     * 修改密码
     */
    private void updatePwd() {
        // Values are trimmed, so leading or trailing spaces typed into any field are dropped
        // before validation and before they are sent.
        String nowPwd = nowPwdEt.getText().toString().trim();
        String newPwd = newPwdEt.getText().toString().trim();
        String rePwd = rePwdEt.getText().toString().trim();
        // Only the new password goes through the format check; the current password is sent as
        // typed after trimming.
        if (!StringUtils.isPwd(newPwd)) {
            ToastUtil.showLong("密码格式错误，请重新输入");
            return;
        }

        // The comparison is on the trimmed strings, so "abc123 " and "abc123" count as equal.
        if (!TextUtils.equals(newPwd, rePwd)) {
            ToastUtil.showLong("两次密码不一致，请重新输入");
            return;
        }

        ResetPwdRequestBean requestBean = new ResetPwdRequestBean();
        // The member id comes from the stored login, so this screen needs an existing session.
        requestBean.setMember_id(UserManager.getUserId());
        requestBean.setOriginal_password(nowPwd);
        requestBean.setPassword(newPwd);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(requestBean);

        // The progress dialog is dismissed on the success path below; the failure path hands the
        // error to the shared error handler instead.
        mContext.showProDialog();
        UserRetrofit.builder()
                .updatePwd(jsonStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BasicResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BasicResultBean> bean) {
                        mContext.dismissProDialog();
                        if (null != bean) {
                            if (SUCCESS_RESPONSE.equals(bean.getRet_code())) {
                                ToastUtil.showLong("修改密码成功");
                                // The session is cleared before the login screen opens, so the
                                // user has to sign in again with the new password.
                                MainApplication.getInstance().LogOut();
                                Intent intent = new Intent(mContext, LoginPwdActivity.class);
                                startActivity(intent);
                                // The activity finishes so that Back from the login screen does
                                // not return here with the old session gone.
                                finish();
                            } else {
                                ToastUtil.showLong(bean.getRet_msg());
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

    @Override
    protected int getContentResId() {
        return R.layout.activity_pwd_update;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
