/*
 * First step of password reset: the user enters a phone number, requests a code through the
 * countdown view, enters the code and moves on to PwdForget2Activity. The code button is enabled
 * only while the phone passes RegexUtils.isPhoneNumber, and the next button only while phone and
 * code are both non-empty. A successful send stores the returned member id, which is forwarded
 * later with the phone and code. A failed send shows the message and resets the countdown.
 */
package com.nortenex.niubi.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.flyco.roundview.RoundTextView;
import com.nortenex.idea.VerifyCodeView;
import com.nortenex.library.event.EventMessage;
import com.nortenex.library.view.CommonTitleBar;
import com.nortenex.niubi.R;
import com.nortenex.niubi.RegexUtils;
import com.nortenex.niubi.base.BaseMyActivity;
import com.nortenex.niubi.entity.TtLoginPwdEntity;
import com.nortenex.niubi.login.mvp.PwdForgetPresenter;
import com.nortenex.niubi.login.mvp.PwdForgetView;

public class PwdForgetActivity extends BaseMyActivity<PwdForgetPresenter>
        implements View.OnClickListener, PwdForgetView {

    CommonTitleBar titleBar;
    EditText etPhone;
    EditText etVerifyCode;
    VerifyCodeView tvCountdown;
    RoundTextView tvNext;

    /**
     * Only onSendCodeSuccess sets this. If next is tapped before any successful send, null is
     * forwarded.
     */
    private String memberId;

    @Override
    protected void initExtras(Bundle extras) {
    }

    @Override
    public void onSendCodeSuccess(TtLoginPwdEntity entity) {
        // If the entity or its data is null, memberId keeps its previous value and no toast is
        // shown.
        if (entity != null && entity.data != null) {
            memberId = entity.data.memberId;
            showLongToast(entity.data.succMsg);
        }
    }

    @Override
    public void onSendCodeError(String message) {
        showToastByKey(message);
        // Resetting after a failure lets the user request a code again.
        tvCountdown.reset();
    }

    @Override
    public void onClick(View v) {
        if (v == tvNext) {
            // Only non-emptiness, enforced by updateNextButton, gates this step. The trimmed phone
            // and code are forwarded as they are.
            String phone = etPhone.getText().toString().trim();
            String code = etVerifyCode.getText().toString().trim();
            PwdForget2Activity.start(context, phone, code, memberId);
        }
    }

    private void bindEvents() {
        tvNext.setOnClickListener(this);

        tvCountdown.setONVerifyCodeListener(new VerifyCodeView.OnVerifyCodeListener() {
            @Override
            public void onCodeRequested() {
                String phone = etPhone.getText().toString().trim();
                // An invalid number resets the countdown view and no request is sent.
                if (!RegexUtils.isPhoneNumber(phone)) {
                    ToastUtils.showShort("请输入正确的手机号");
                    tvCountdown.reset();
                    return;
                }
                presenter.sendVerifyCode(phone);
            }

            @Override
            public void onCountdownFinished() {
            }
        });

        titleBar.setListener((v, action, extra) -> {
            if (action == 2) {
                finish();
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While the number is still incomplete, the code button stays disabled; it turns
                // on once the text passes isPhoneNumber.
                setCountdownEnabled(!TextUtils.isEmpty(s) && RegexUtils.isPhoneNumber(s.toString()));
                updateNextButton();
            }
        });

        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButton();
            }
        });
    }

    private void updateNextButton() {
        if (TextUtils.isEmpty(etPhone.getText()) || TextUtils.isEmpty(etVerifyCode.getText())) {
            tvNext.getDelegate().a(ContextCompat.getColor(context, R.color.color_e1e1e1));
            tvNext.setEnabled(false);
            tvNext.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            tvNext.getDelegate().a(ContextCompat.getColor(context, R.color.color_1a6eff));
            tvNext.setEnabled(true);
            tvNext.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    @Override
    protected void onEventComing(EventMessage event) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd_forget;
    }

    @Override
    protected void initView() {
        bindEvents();
        // This runs after bindEvents so the code button starts disabled before any text change has
        // fired.
        setCountdownEnabled(false);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PwdForgetActivity.class);
        context.startActivity(intent);
    }

    private void setCountdownEnabled(boolean enable) {
        tvCountdown.setEnabled(enable);
        tvCountdown.setCanClick(enable);
        // Enabled state, clickability and delegate colour are switched together, so the view's
        // look always matches whether it responds.
        tvCountdown.getDelegate().a(ContextCompat.getColor(context, enable
                ? R.color.color_1a6eff : R.color.color_e1e1e1));
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initPresenter() {
        buildComponent().inject(this);
    }
}
