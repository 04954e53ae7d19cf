/*
 * Handles employee self-registration in two network steps. First the company, name, ID number and
 * phone are checked, and a human check is passed by dragging a slider all the way right; after
 * that an SMS verification code is requested. A successful request starts a 60-second countdown
 * that locks the phone field and the send button. When the countdown finishes, they are unlocked
 * and the slider is reset, so each new code needs the slider again. The register button repeats
 * the field checks, adds the department and the code, and posts the full form as JSON. On a
 * success code a popup confirms completion; other codes show the server's message.
 */
package com.dalmeren.businesstravel.activity.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.CommonWebViewActivity;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.RegisterRequestBean;
import com.dalmeren.businesstravel.bean.request.VerifyCodeRequestBean;
import com.dalmeren.businesstravel.bean.respone.BasicResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.utils.AppUtil;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.VerificationSeekBar;
import com.jaeger.library.StatusBarUtil;
import com.jaychang.st.SimpleText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 注册
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private EditText chineseNameEt;
    private TextView chineseTv;
    private TextView englishTv;
    private Button btn;
    private EditText companyNameEt;
    private EditText departmentEt;
    private EditText memberCodeEt;
    private EditText lastNameEt;
    private EditText firstNameEt;
    private LinearLayout englishLayout;
    private EditText idEt;
    private EditText phoneEt;
    private EditText verifyEt;
    private TextView idTypeTv;
    private RelativeLayout layout;
    private ArrayAdapter<String> paperTypeAdapter;
    /**
     * Display names for ID types; each index lines up with the same index in paperTypeNum, so the
     * two resource arrays must have the same length and order.
     */
    private String paperType[];
    private String paperTypeNum[];//类型code 码
    /**
     * The ID type code that is sent with the registration; it is set to the first code in initView
     * and replaced when the user picks from the dialog.
     */
    private String mPaperType;
    private Button verifyBtn;

    /**
     * Created in initListener and cancelled in onDestroy; it drives the resend lock after a code
     * has been sent.
     */
    private MyCountDownTimer myCountDownTimer;
    private CheckBox agreementCb;
    private TextView agreementTv;
    /**
     * Set to true only once the slider reaches its maximum, and required by sendVerifyCode; the
     * timer's onFinish sets it back to false.
     */
    private boolean seek = false;
    private VerificationSeekBar seekbar;
    private TextView seekTv;

    /**
     * 60001 rather than 60000, so the first tick computes 60001 / 1000 = 60, minus 1 = 59, and the
     * button starts at "59s".
     */
    private int millisInFuture = 60001;
    private int countDownInterval = 1000;

    @Override
    public void initToolBar() {
        mCommonToolbar.setVisibility(View.GONE);
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    public void initView() {
        backIv = findViewById(com.nortenex.niubi.R.id.back_iv);
        chineseNameEt = findViewById(R.id.chinese_name_et);
        chineseTv = findViewById(R.id.chinese_tv);
        englishTv = findViewById(R.id.english_tv);
        englishLayout = findViewById(R.id.english_layout);
        companyNameEt = findViewById(R.id.company_name_et);
        departmentEt = findViewById(R.id.department_et);
        memberCodeEt = findViewById(R.id.member_code_et);
        lastNameEt = findViewById(R.id.last_name_et);
        firstNameEt = findViewById(R.id.first_name_et);
        idEt = findViewById(R.id.id_et);
        phoneEt = findViewById(com.nortenex.niubi.R.id.phone_et);
        verifyEt = findViewById(R.id.verify_et);
        idTypeTv = findViewById(R.id.paper_type_tv);
        seekTv = findViewById(R.id.seek_tv);
        seekbar = findViewById(R.id.sb_progress);
        layout = findViewById(R.id.layout);
        verifyBtn = findViewById(R.id.verify_btn);
        btn = findViewById(com.nortenex.niubi.R.id.btn);

        paperType = getResources().getStringArray(R.array.paper_type);
        paperTypeNum = getResources().getStringArray(R.array.paper_type_num);
        paperTypeAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, paperType);
        // Without a pick from the dialog, the first entry's code is sent, even though the label
        // shows whatever the layout set.
        mPaperType = paperTypeNum[0];

        agreementCb = findViewById(R.id.agreement_cb);
        // Only builds from this one channel show the agreement checkbox, and only there does the
        // register button require it to be ticked.
        if (AppUtil.getChannel().equals("huawei")){
            agreementCb.setVisibility(View.VISIBLE);
        }
        agreementTv = findViewById(R.id.agreement_tv);
        // Each bracketed title becomes a coloured, clickable span that opens the in-app web view
        // with its page address passed as the "url" extra.
        agreementTv.setText(SimpleText.from("您已阅读并同意《服务协议》《隐私政策》")
                .all("《服务协议》").textColor(R.color.color_208cff)
                .onClick(agreementTv, (text, range, tag) -> startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("url", "https://tmc.travel-app.example/agreement/")))
                .all("《隐私政策》").textColor(R.color.color_208cff)
                .onClick(agreementTv, (text, range, tag) -> startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("url", "https://tmc.travel-app.example/privacy/"))));

        initListener();
    }

    private void initListener() {
        // The timer is built here, before the send button gets its listener, so sendMessage never
        // finds it null.
        myCountDownTimer = new MyCountDownTimer(millisInFuture, countDownInterval);
        backIv.setOnClickListener(this);
        chineseTv.setOnClickListener(this);
        englishTv.setOnClickListener(this);
        idTypeTv.setOnClickListener(this);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //滑动时触发
                if (progress == 0) {
                    seekTv.setText("请按住滑块，拖动到最右边");
                    seekTv.setTextColor(getResources().getColor(R.color.color_828487));
                } else if (progress > 0 && progress < 100){
                    seekTv.setText("");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //停止滑动时触发
                if (seekBar.getProgress() != seekBar.getMax()) {//未滑动到底
                    seekBar.setProgress(0);
                } else {
                    seekTv.setText("验证成功");
                    seekTv.setTextColor(getResources().getColor(R.color.white));
                    // Disabling the bar locks the passed state until the countdown's onFinish
                    // enables it and clears seek.
                    seekBar.setEnabled(false);
                    seek = true;
                }

            }
        });
        verifyBtn.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.nortenex.niubi.R.id.back_iv:
                finish();
                break;
            // Chinese mode hides the English block with GONE but, in English mode, the Chinese
            // field uses INVISIBLE, so it still takes up its space. Switching modes does not clear
            // the hidden fields, and both are still read when the form is submitted.
            case R.id.chinese_tv:
                chineseTv.setTextColor(getResources().getColor(R.color.white));
                chineseTv.setBackgroundResource(R.drawable.bg_208cff_3_left_shape);
                englishTv.setTextColor(getResources().getColor(R.color.color_c8c4c4));
                englishTv.setBackgroundResource(R.drawable.bg_f8f8f8_3_right_shape);
                chineseNameEt.setVisibility(View.VISIBLE);
                englishLayout.setVisibility(View.GONE);
                break;
            case R.id.english_tv:
                chineseTv.setTextColor(getResources().getColor(R.color.color_c8c4c4));
                chineseTv.setBackgroundResource(R.drawable.bg_f8f8f8_3_left_shape);
                englishTv.setTextColor(getResources().getColor(R.color.white));
                englishTv.setBackgroundResource(R.drawable.bg_208cff_3_right_shape);
                chineseNameEt.setVisibility(View.INVISIBLE);
                englishLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.paper_type_tv:
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setAdapter(paperTypeAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The same index picks both the label shown and the code that is sent.
                        idTypeTv.setText(paperType[i]);
                        mPaperType = paperTypeNum[i];
                    }
                });
                builder.show();
                break;
            case R.id.verify_btn:
                sendVerifyCode();
                break;
            case com.nortenex.niubi.R.id.btn:
                // On other channels the checkbox stays hidden, so registration is not gated on it.
                if (AppUtil.getChannel().equals("huawei")){
                    if (agreementCb.isChecked()){
                        goRegister();
                    }else {
                        ToastUtil.showLong("请先勾选下方相关服务选项");
                    }
                }else {
                    goRegister();
                }
                break;
        }
    }

    /**
     * 验证码发送成功，开始倒计时
     */
    private void sendMessage() {
        ToastUtil.showShort("验证码发送成功");
        // The button is not disabled until the first onTick, which CountDownTimer delivers right
        // after start.
        myCountDownTimer.start();

    }

    /**
     * 校验输入并发送验证码
     */
    private void sendVerifyCode() {
        // These values are not trimmed, so a field holding only spaces passes the emptiness
        // checks.
        String companyName = companyNameEt.getText().toString();
        String chineseName = chineseNameEt.getText().toString();
        // With both English parts empty this is exactly " ", which is why the name check below
        // compares against a single space. With first "Tom" and last empty it becomes "Tom ",
        // which passes.
        String englishName = firstNameEt.getText().toString() + " " + lastNameEt.getText().toString();
        String idNumber = idEt.getText().toString();
        String phone = phoneEt.getText().toString();
        if (TextUtils.isEmpty(companyName)) {
            ToastUtil.showLong("请输企业名称或编号");
            return;
        }

        // The name check fails only if the Chinese name and both English parts are empty.
        if (TextUtils.isEmpty(chineseName) && TextUtils.equals(englishName, " ")) {
            ToastUtil.showLong("请输员工姓名");
            return;
        }

        if (TextUtils.isEmpty(idNumber)) {
            ToastUtil.showLong("请输证件号");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showLong("请输入手机号");
            return;
        }
        // Only the length is checked here. For example, "1380013800" has 10 characters and is
        // rejected, but any 11 characters pass.
        if (phone.length() != 11) {
            ToastUtil.showLong("请输入正确的手机号");
            return;
        }

        // The slider is checked last, so the earlier field messages come first even if the slider
        // is not done.
        if (!seek) {
            ToastUtil.showLong("请滑动滑块完成验证");
            return;
        }

        VerifyCodeRequestBean requestBean = new VerifyCodeRequestBean();
        requestBean.setTelephone(phone);
        requestBean.setCode_type("2");
        Gson gson = new Gson();
        String jsonStr = gson.toJson(requestBean);

        mContext.showProDialog();
        UserRetrofit.builder()
                .sendRegisterVerifyCode(jsonStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BasicResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BasicResultBean> bean) {
                        // Only a success code starts the countdown; an error code leaves the
                        // button free to try again at once.
                        mContext.dismissProDialog();
                        if (null != bean) {
                            if (SUCCESS_RESPONSE.equals(bean.getRet_code())) {
                                sendMessage();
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

    /**
     * 开始注册
     */
    private void goRegister() {
        // Member code is read but never checked, so it is sent even when empty.
        String companyName = companyNameEt.getText().toString();
        String department = departmentEt.getText().toString();
        String memberCode = memberCodeEt.getText().toString();
        String chineseName = chineseNameEt.getText().toString();
        String englishName = firstNameEt.getText().toString() + " " + lastNameEt.getText().toString();
        String idNumber = idEt.getText().toString();
        String phone = phoneEt.getText().toString();
        String verifyCode = verifyEt.getText().toString();

        if (TextUtils.isEmpty(companyName)) {
            ToastUtil.showLong("请输企业名称或编号");
            return;
        }

        // The department is required for registration but not for requesting the code.
        if (TextUtils.isEmpty(department)) {
            ToastUtil.showLong("请输入部门名称");
            return;
        }

        if (TextUtils.isEmpty(chineseName) && TextUtils.equals(englishName, " ")) {
            ToastUtil.showLong("请输员工姓名");
            return;
        }

        if (TextUtils.isEmpty(idNumber)) {
            ToastUtil.showLong("请输证件号");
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
        // Only presence is checked; the code's correctness is left to the server's reply.
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showLong("请输入验证码");
            return;
        }

        RegisterRequestBean requestBean = new RegisterRequestBean();
        requestBean.setCompany_name(companyName);
        requestBean.setDepartment_name(department);
        requestBean.setUser_number(memberCode);

        // If both names are filled, the Chinese name wins and the English name is dropped.
        if (!TextUtils.isEmpty(chineseName)) {
            requestBean.setUser_name(chineseName);
        }else {
            requestBean.setUser_name(englishName);
        }
        requestBean.setCertification_type(mPaperType);
        requestBean.setCertification_number(idNumber);
        requestBean.setUser_phone(phone);
        requestBean.setVerify_code(verifyCode);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(requestBean);

        mContext.showProDialog();
        UserRetrofit.builder()
                .Register(jsonStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<BasicResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<BasicResultBean> bean) {
                        mContext.dismissProDialog();
                        if (null != bean) {
                            if (SUCCESS_RESPONSE.equals(bean.getRet_code())) {
                                //注册成功，弹窗告知用户
                                PopupWindowUtils.registerComplete(mContext, layout);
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
        return R.layout.activity_register;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching views after the activity is gone.
        myCountDownTimer.cancel();
    }

    /**
     * Counts down the resend lock, showing the whole seconds left on the send button. When it
     * finishes, the phone field and slider are restored for a fresh attempt.
     */
    private class MyCountDownTimer extends CountDownTimer {
        // 总时间，单次回调间隔时长

        private MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Besides unlocking, this clears seek and rewinds the slider, so asking for another
            // code needs a new slider pass.
            phoneEt.setEnabled(true);
            verifyBtn.setEnabled(true);
            seek = false;
            seekbar.setProgress(0);
            seekbar.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                int count;
                // One is subtracted so the label runs from 59 down. For example, 1500 ms left
                // gives 1 - 1 = 0, which falls into the unlock branch, so the button shows its
                // retry text before onFinish runs.
                count = ((int) (millisUntilFinished / countDownInterval)) - 1;
                if (count > 0) {
                    phoneEt.setEnabled(false);
                    verifyBtn.setEnabled(false);
                    verifyBtn.setTextColor(getResources().getColor(R.color.color_c9c9c9));
                    verifyBtn.setText(count + "s");
                } else {
                    phoneEt.setEnabled(true);
                    verifyBtn.setEnabled(true);
                    verifyBtn.setTextColor(getResources().getColor(R.color.color_208cff));
                    verifyBtn.setText("重新获取");
                }
            } catch (Exception e) {
                // Any exception while updating the views is logged and swallowed, so a failed tick
                // does not crash the activity.
                LogUtil.e(e.getMessage());
            }
        }
    }
}
