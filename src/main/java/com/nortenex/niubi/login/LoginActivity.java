/*
 * Login screen that pre-fills company number, staff number and password from UserCache, enables
 * the login button only while all three are non-empty, and hands them to the injected presenter on
 * tap. The presenter answers through onLoginSuccess or onLoginError, and both close the loading
 * dialog that onClick opened. On success the token and user are stored, the remembered credentials
 * are saved or blanked according to the checkbox, and MainActivity opens. initView reads and
 * writes the view fields directly, so they must already be bound when it runs.
 */
package com.nortenex.niubi.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.LogUtils;
import com.flyco.roundview.RoundTextView;
import com.nortenex.idea.LoginEditView;
import com.nortenex.library.event.EventMessage;
import com.nortenex.niubi.MainActivity;
import com.nortenex.niubi.R;
import com.nortenex.niubi.base.BaseMyActivity;
import com.nortenex.niubi.entity.TtLoginEntity;
import com.nortenex.niubi.login.mvp.LoginPresenter;
import com.nortenex.niubi.login.mvp.LoginView;

public class LoginActivity extends BaseMyActivity<LoginPresenter>
        implements View.OnClickListener, LoginView {

    /**
     * These views are package-private so LoginActivity_ViewBinding, in the same package, can
     * assign them and later set them to null.
     */
    ImageView ivLogo;
    LoginEditView itemCompanyNumber;
    LoginEditView itemStaffNumber;
    LoginEditView itemPwd;
    RoundTextView tvLogin;
    TextView tvForgetPwd;
    ScrollView svParent;
    CheckBox cbRememberPwd;

    /**
     * NEW_TASK with CLEAR_TASK removes every activity in the existing task, so this screen becomes
     * the task's only activity. NEW_TASK also lets a non-Activity context start it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * No flags are set, so the caller stays on the back stack unless finish is true. With finish
     * true the context must be an Activity, or the cast throws ClassCastException.
     */
    public static void startAndMaybeFinish(Context context, boolean finish) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        if (finish) {
            ((Activity) context).finish();
        }
    }

    public static void startClearTask(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initExtras(Bundle extras) {
    }

    @Override
    public void onLoginSuccess(TtLoginEntity entity) {
        dismissLoadingDialog();
        showLongToast("登录成功");

        SPUtils.getInstance().put("idea_token", entity.data.token);
        UserCache.getInstance().saveUser(entity.data);

        // When unchecked, the flag is stored as false and the three saved credentials are
        // overwritten with empty strings.
        if (cbRememberPwd.isChecked()) {
            SPUtils.getInstance().put("is_record_pwd", true);
            UserCache.getInstance().savePassword(itemCompanyNumber.getInputTxt(),
                    itemStaffNumber.getInputTxt(), itemPwd.getInputTxt());
        } else {
            SPUtils.getInstance().put("is_record_pwd", false);
            UserCache.getInstance().savePassword("", "", "");
        }

        MainActivity.startMainActivity(context, true);
    }

    @Override
    public void onLoginError(String message) {
        dismissLoadingDialog();
        showToastByKey(message);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindEvents() {
        tvForgetPwd.setOnClickListener(this);
        tvLogin.setOnClickListener(this);

        // All three inputs share one listener, so an edit to any field re-runs updateLoginButton
        // against all three.
        itemCompanyNumber.setOnViewClickListener(inputChangeListener);
        itemStaffNumber.setOnViewClickListener(inputChangeListener);
        itemPwd.setOnViewClickListener(inputChangeListener);

        // Touching the form hides the soft keyboard
        svParent.setOnTouchListener((v, event) -> {
            // Returning false leaves the touch unconsumed, so the ScrollView still scrolls after
            // the keyboard is hidden.
            KeyboardUtils.hideSoftInput(LoginActivity.this);
            return false;
        });
    }

    private void updateLoginButton() {
        // Any single empty field disables the button. For example, company and staff filled but
        // password empty still disables it. The enabled state and text colour switch together with
        // the delegate colours.
        if (TextUtils.isEmpty(itemCompanyNumber.getInputTxt())
                || TextUtils.isEmpty(itemStaffNumber.getInputTxt())
                || TextUtils.isEmpty(itemPwd.getInputTxt())) {
            tvLogin.getDelegate().a(ContextCompat.getColor(context, R.color.transparent));
            tvLogin.getDelegate().c(ContextCompat.getColor(context, R.color.color_cbcbcb));
            tvLogin.setEnabled(false);
            tvLogin.setTextColor(ContextCompat.getColor(context, R.color.color_cbcbcb));
        } else {
            tvLogin.getDelegate().a(ContextCompat.getColor(context, R.color.color_1a6eff));
            tvLogin.getDelegate().c(ContextCompat.getColor(context, R.color.transparent));
            tvLogin.setEnabled(true);
            tvLogin.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    @Override
    protected void onEventComing(EventMessage event) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.dTag("TtSy", "Login onNewIntent:" + intent);
        // Only the password field is cleared when a new intent reaches this instance. The null
        // check covers the case where the field is not bound.
        if (itemPwd != null) {
            itemPwd.setInputTxt("");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // This runs before bindEvents attaches inputChangeListener, so setting these texts does
        // not update the button. That is why updateLoginButton is called explicitly below.
        itemCompanyNumber.setInputTxt(UserCache.getInstance().getCompanyNumber());
        itemStaffNumber.setInputTxt(UserCache.getInstance().getStaffNumber());
        itemPwd.setInputTxt(UserCache.getInstance().getPassword());
        // SPUtils returns false when the key has never been written, so the box starts unchecked
        // on first use.
        cbRememberPwd.setChecked(SPUtils.getInstance().getBoolean("is_record_pwd"));

        updateLoginButton();
        bindEvents();
    }

    @Override
    public void onClick(View v) {
        if (v == tvForgetPwd) {
            PwdForgetActivity.start(context);
        } else if (v == tvLogin) {
            // The button is enabled only while all three values are non-empty, and they are sent
            // untrimmed. The dialog stays open until one of the presenter callbacks closes it.
            showLoadingDialog("登录中", false, false);
            presenter.login(itemCompanyNumber.getInputTxt(), itemStaffNumber.getInputTxt(), itemPwd.getInputTxt());
        }
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * This field initializer runs at construction, before initView, so the listener already exists
     * when bindEvents attaches it.
     */
    private LoginEditView.OnInputTextChangedListener inputChangeListener = editable -> updateLoginButton();

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initPresenter() {
        // The presenter must be injected here before onClick can call presenter.login.
        buildComponent().inject(this);
    }
}
