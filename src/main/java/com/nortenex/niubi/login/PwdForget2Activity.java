/*
 * Second step of password reset: it takes the phone number, verification code and member id passed
 * by start, asks for the new password twice, and submits it once both entries match. Submission
 * goes through submitPassword, which subclasses override. The presenter answers through onError,
 * onResetPasswordSuccess or onModifyPasswordSuccess, and each one closes the loading dialog. The
 * complete button is enabled only while both fields are non-empty.
 */
package com.nortenex.niubi.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.LogUtils;
import com.flyco.roundview.RoundTextView;
import com.nortenex.library.event.EventMessage;
import com.nortenex.library.view.CommonTitleBar;
import com.nortenex.niubi.R;
import com.nortenex.niubi.base.BaseMyActivity;
import com.nortenex.niubi.login.mvp.PwdForget2View;
import com.nortenex.niubi.login.mvp.PwdForget2Presenter;

public class PwdForget2Activity extends BaseMyActivity<PwdForget2Presenter>
        implements View.OnClickListener, PwdForget2View {

    CommonTitleBar titleBar;
    EditText etNewPwd;
    EditText etConfirmPwd;
    RoundTextView tvComplete;

    /**
     * These are read once in initExtras from the keys that start writes. Each is null when the
     * activity was launched without that extra.
     */
    private String phoneNumber;
    private String verifyCode;
    private String memberId;

    @Override
    protected void initExtras(Bundle extras) {
        phoneNumber = extras.getString("param_string");
        verifyCode = extras.getString("param_string_two");
        memberId = extras.getString("param_string_three");
        LogUtils.dTag("TtSy", "phoneNumber:" + phoneNumber
                + " mMemberId:" + memberId);
    }

    @Override
    public void onClick(View v) {
        if (v == tvComplete) {
            // Both entries are trimmed before comparing, so "abc " and "abc" match and "abc" is
            // submitted.
            String newPwd = etNewPwd.getText().toString().trim();
            String pwd = etConfirmPwd.getText().toString().trim();
            if (!TextUtils.equals(newPwd, pwd)) {
                showToast("两次输入密码不一致");
                return;
            }
            showLoadingDialog("", false, false);
            submitPassword(newPwd);
        }
    }

    @Override
    public void onError(String message) {
        dismissLoadingDialog();
        showToastByKey(message);
    }

    @Override
    public void onResetPasswordSuccess() {
        showLongToast("修改成功");
        dismissLoadingDialog();
        UserCache.getInstance().clearUser();
        UserCache.getInstance().clearPassword();
        // LoginActivity.start uses NEW_TASK with CLEAR_TASK, so both reset screens leave the back
        // stack.
        LoginActivity.start(context);
    }

    @Override
    public void onModifyPasswordSuccess() {
        showLongToast("更改成功");
        dismissLoadingDialog();
        // Only the user is cleared here. The reset path above also clears the saved password.
        UserCache.getInstance().clearUser();
        LoginActivity.startClearTask(context);
    }

    /**
     * This version sends the three extras and the new password to resetPassword. PwdModifyActivity
     * overrides it to call modifyPassword instead.
     */
    protected void submitPassword(String pwd) {
        presenter.resetPassword(phoneNumber, verifyCode, memberId, pwd);
    }

    protected void setTitleText(String title) {
        titleBar.setCenterViewText(title);
    }

    private void bindEvents() {
        titleBar.setListener((v, action, extra) -> {
            // Only action 2 from the title bar finishes the screen; the listener ignores every
            // other action.
            if (action == 2) {
                finish();
            }
        });
        tvComplete.setOnClickListener(this);

        // Caps the entry at 15 characters. setFilters replaces any filters already on the
        // EditText.
        etNewPwd.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15)});
        etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCompleteButton();
            }
        });

        etConfirmPwd.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15)});
        etConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCompleteButton();
            }
        });

        // The title goes through setTitleText, so a subclass override can change what is shown.
        setTitleText("重置密码");
    }

    private void updateCompleteButton() {
        // This tests the raw text, not the trimmed text. A field holding only spaces therefore
        // enables the button, even though it trims to empty in onClick.
        if (TextUtils.isEmpty(etConfirmPwd.getText()) || TextUtils.isEmpty(etNewPwd.getText())) {
            tvComplete.getDelegate().a(ContextCompat.getColor(context, R.color.color_e1e1e1));
            tvComplete.setEnabled(false);
            tvComplete.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            tvComplete.getDelegate().a(ContextCompat.getColor(context, R.color.color_1a6eff));
            tvComplete.setEnabled(true);
            tvComplete.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    @Override
    protected void onEventComing(EventMessage event) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd_forget2;
    }

    @Override
    protected void initView() {
        // updateCompleteButton is not called here, so the button keeps its layout-defined state
        // until the first edit.
        bindEvents();
    }

    /**
     * These keys must match the ones read in initExtras.
     */
    public static void start(Context context, String mobile, String verifyCode, String memberId) {
        Intent intent = new Intent(context, PwdForget2Activity.class);
        intent.putExtra("param_string", mobile);
        intent.putExtra("param_string_two", verifyCode);
        intent.putExtra("param_string_three", memberId);
        context.startActivity(intent);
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
