/*
 * Password login screen. It checks the account and password, sends them with device details as one
 * JSON login request, then branches on the reply: it asks for a company number, shows a blocking
 * download dialog, or fetches the user configuration. goLogin is called again from the
 * company-number popup listener with the chosen number, so a retry repeats the same request plus
 * that field. After the configuration call returns, getUserConfig saves the session and registers
 * a push alias. When the remember box is ticked, it also records the account in the
 * "login_account" history, which the account dropdown reads back and decrypts. initView assigns
 * the views that every listener uses, so it must run before any click handler.
 */
package com.dalmeren.businesstravel.activity.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.CommonWebViewActivity;
import com.dalmeren.businesstravel.activity.main.NewMainActivity;
import com.dalmeren.businesstravel.adapter.LoginHistoryAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.UserConfigResultBean;
import com.dalmeren.businesstravel.bean.request.BasicRequestBean;
import com.dalmeren.businesstravel.bean.request.LoginRequestBean;
import com.dalmeren.businesstravel.bean.respone.LoginResultBean;
import com.dalmeren.businesstravel.bean.respone.ResponseBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.hotel.utils.HotelSpUtil;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseObjectObserver;
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver;
import com.dalmeren.businesstravel.jpush.JPushUtils;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.AppUtil;
import com.dalmeren.businesstravel.utils.PopupWindowUtils;
import com.dalmeren.businesstravel.utils.PreferenceUtils;
import com.dalmeren.businesstravel.utils.SearchHistoryUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.utils.UserConfigUtils;
import com.dalmeren.businesstravel.widget.MyDialog;
import com.dalmeren.businesstravel.widget.update.FileDownloadManager;
import com.jaeger.library.StatusBarUtil;
import com.jaychang.st.SimpleText;
import com.nortenex.library.util.CipherUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LoginPwdActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout layout;
    private EditText accountEt;
    private EditText pwdEt;
    private ImageView cancelBtn;
    private Button btn;
    private TextView verifyTv;
    private TextView forgetTv;
    private TextView registerTv;
    private CheckBox cb;
    private CheckBox agreementCb;
    private TextView agreementTv;
    /**
     * Mirrors the remember checkbox; it is read only inside getUserConfig's success path, so
     * toggling it after the request is sent still takes effect.
     */
    private boolean isSave = false;
    /**
     * Holds the most recently shown history dropdown; it stays null until the account field first
     * gains focus, and each new focus replaces it.
     */
    private PopupWindow popupWindow;
    private List<LoginResultBean.CompanysBean> companyBeans;
    /**
     * Assigned only when the configuration reply carries code "10000"; otherwise it keeps its
     * previous value.
     */
    private UserConfigResultBean mUserConfigResultBean;

    @Override
    public void initToolBar() {
        // Hides the shared toolbar and makes the status bar transparent in light mode, so the
        // login layout draws under it.
        mCommonToolbar.setVisibility(View.GONE);
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    public void initView() {
        // Writes "isFirst" as false on every visit to this screen.
        PreferenceUtils.put("isFirst", false);
        // A user who is already logged in is sent straight to the main screen, and this activity
        // is finished.
        if (UserManager.isLogin()) {
            startActivity(new Intent(mContext, NewMainActivity.class));
            finish();
        }
        layout = (RelativeLayout) findViewById(R.id.layout);
        accountEt = (EditText) findViewById(R.id.account_et);
        List<String> historyList = SearchHistoryUtils.getSearchHistory("login_account");
        // The dropdown watcher and focus listener are installed only when history has at least one
        // entry; with an empty history the account field is a plain input.
        if (historyList.size() > 0) {
            accountEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Typing any character closes the dropdown, but clearing the field does not
                    // reopen it; only a new focus gain calls showMemberPop again.
                    if (!TextUtils.isEmpty(s.toString())) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                }
            });

            accountEt.setOnFocusChangeListener((v, hasFocus) -> {
                // Every focus gain inflates a fresh popup rather than reshowing the old one.
                if (hasFocus) {
                    showMemberPop(accountEt);
                }
            });
        }

        pwdEt = (EditText) findViewById(R.id.pwd_et);
        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button tracks whether the password is empty; INVISIBLE keeps its
                // layout space, so the field does not shift. cancelBtn is assigned just below,
                // before any text can change.
                if (TextUtils.isEmpty(s.toString())) {
                    cancelBtn.setVisibility(View.INVISIBLE);
                } else {
                    cancelBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        cancelBtn = (ImageView) findViewById(R.id.cancel_button);
        btn = (Button) findViewById(R.id.btn);
        verifyTv = (TextView) findViewById(R.id.verify_tv);
        forgetTv = (TextView) findViewById(R.id.forget_tv);
        registerTv = (TextView) findViewById(R.id.register_tv);
        cb = (CheckBox) findViewById(R.id.cb);
        agreementCb = (CheckBox) findViewById(R.id.agreement_cb);
        // The agreement checkbox appears only for one distribution channel, and the login click
        // tests the same channel, so other builds never require it.
        if (AppUtil.getChannel().equals("huawei")) {
            agreementCb.setVisibility(View.VISIBLE);
        }
        agreementTv = (TextView) findViewById(R.id.agreement_tv);
        // The two bracketed titles are coloured and made clickable separately; each opens
        // CommonWebViewActivity with its page address in the "url" extra.
        agreementTv.setText(SimpleText.from("您已阅读并同意《服务协议》《隐私政策》")
                .all("《服务协议》")
                .textColor(R.color.color_208cff)
                .onClick(agreementTv, (text, range, tag) -> {
                    startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("url", "https://tmc.company.example/agreement/"));
                })
                .all("《隐私政策》")
                .textColor(R.color.color_208cff)
                .onClick(agreementTv, (text, range, tag) -> {
                    startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("url", "https://tmc.company.example/privacy/"));
                }));
        initListener();
    }

    private void initListener() {
        cancelBtn.setOnClickListener(this);
        btn.setOnClickListener(this);
        verifyTv.setOnClickListener(this);
        forgetTv.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        // Keeps isSave in step with the checkbox, so no read of the checkbox is needed at save
        // time.
        cb.setOnCheckedChangeListener((compoundButton, b) -> isSave = b);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                // Clears only the password; the watcher then hides this button.
                pwdEt.setText("");
                break;
            case R.id.btn:
                if (AppUtil.getChannel().equals("huawei") && !agreementCb.isChecked()) {
                    ToastUtil.showLong("请先勾选下方相关服务选项");
                    return;
                }
                // An empty company number means goLogin leaves that field unset on the request.
                goLogin("");
                break;
            case R.id.verify_tv:
                // Switching to code login finishes this screen, while reset and register stay
                // above it on the back stack.
                startActivity(new Intent(mContext, LoginVerifyActivity.class));
                finish();
                break;
            case R.id.forget_tv:
                startActivity(new Intent(mContext, PwdResetActivity.class));
                break;
            case R.id.register_tv:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
        }
    }

    /**
     * Inputs are trimmed before validation, so " bob " is sent as "bob" and a password of spaces
     * counts as empty. The account is checked before the password, so only one toast shows.
     */
    private void goLogin(String company_number) {
        String account = accountEt.getText().toString().trim();
        String pwd = pwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showLong("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showLong("请输入密码");
            return;
        }

        LoginRequestBean loginRequestBean = new LoginRequestBean();
        loginRequestBean.setCheck_type(1);
        loginRequestBean.setRequest_type("APP");
        loginRequestBean.setUser_name(account);
        loginRequestBean.setPassword(pwd);
        // The company number is sent only on the retry that follows the company-number popup.
        if (!TextUtils.isEmpty(company_number)) {
            loginRequestBean.setCompany_number(company_number);
        }
        LoginRequestBean.DeviceInfo deviceInfo = new LoginRequestBean.DeviceInfo();
        // Brand and model are joined with a full-width semicolon into one phone_version string.
        deviceInfo.setPhone_version(AppUtil.getDeviceBrand() + "；" + AppUtil.getSystemModel());
        deviceInfo.setPhone_system_edition(AppUtil.getSystemVersion());
        deviceInfo.setApp_edition(AppUtil.getVersionName());
        deviceInfo.setShop_download_source(AppUtil.getChannel());
        deviceInfo.setIp(AppUtil.getIPAddress(mContext));
        loginRequestBean.setBusiness_token(deviceInfo);

        Gson gson = new Gson();
        String json = gson.toJson(loginRequestBean);
        // Every onSuccess branch dismisses this dialog first; failures go to the base error
        // handler.
        mContext.showProDialog();
        UserRetrofit.builder()
                .Login(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<LoginResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<LoginResultBean> loginResultBean) {
                        mContext.dismissProDialog();
                        if (loginResultBean != null) {
                            if (SUCCESS_RESPONSE.equals(loginResultBean.getRet_code())) {
                                // A result_code of "-1" opens the company-number popup, whose
                                // listener calls goLogin again. Any other result moves on to the
                                // company_type test.
                                if (TextUtils.equals("-1", loginResultBean.getData().getResult_code()))
                                    PopupWindowUtils.inputCompanyNum(mContext, layout, listener);
                                else if (!TextUtils.equals("1", loginResultBean.getData().getCompany_type())) {
                                    MyDialog myDialog = new MyDialog(mContext);
                                    // The dialog cannot be cancelled by back or an outside tap.
                                    // Only its buttons close it, and tapping the message text
                                    // dials the service number.
                                    myDialog.setCancelable(false);
                                    myDialog.setPositive("下载示例出行APP");
                                    myDialog.setMessage("尊敬的用户您好，请点击下方按钮下载最新版示例出行APP，若有疑问请联系我们。").setTitle("重要提示")
                                            .setSingle(true).setOnClickBottomListener(new MyDialog.OnClickBottomListener() {
                                        @Override
                                        public void onPositiveClick() {
                                            myDialog.dismiss();
                                            // The stored user is cleared before the download
                                            // starts.
                                            UserManager.clearUser();
                                            startDownload("https://download.example/download/app/mobile.apk");
                                        }

                                        @Override
                                        public void onNegtiveClick() {
                                            myDialog.dismiss();
                                        }
                                    }).setSubLayout(true).setOnClickMessageListener(() -> AppUtil.callPhone(mContext, AppConfig.SERVICE_TEL_PHONE)).show();
                                } else
                                    getUserConfig(loginResultBean.getData(), account, pwd);
                            } else {
                                // For a non-success ret_code, the server's own message is shown
                                // and no session is saved.
                                ToastUtil.showLong(loginResultBean.getRet_msg());
                            }
                        } else {
                            // A null reply leaves the user on the form with a generic server-error
                            // toast.
                            ToastUtil.showShort("服务端异常，请稍后再试");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        LoginPwdActivity.this.error(e);
                    }
                });
    }

    /**
     * Builds a new dropdown each time, anchored below the given view.
     */
    private void showMemberPop(View anchorView){
        @SuppressLint("InflateParams") View view = View.inflate(mContext, R.layout.popup_login_account, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // Turning off popup focus keeps keyboard input on the account field. The outside-touchable
        // flag plus a background drawable let outside taps close the popup.
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(anchorView);

        RecyclerView recyclerView = view.findViewById(R.id.rv);
        // The adapter and the click handler each read the history separately, so a position maps
        // to the same entry only while the history is unchanged.
        LoginHistoryAdapter historyAdapter = new LoginHistoryAdapter(SearchHistoryUtils.getSearchHistory("login_account"));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(historyAdapter);

        // Entries are stored as "account===encrypted password"
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                accountEt.setText(SearchHistoryUtils.getSearchHistory("login_account").get(position).split("===")[0]);
                // The -1 limit keeps a trailing empty piece, so "bob===" splits to ["bob", ""] and
                // index 1 exists. Without it, the trailing empty string is dropped and index 1 is
                // out of range.
                pwdEt.setText(CipherUtils.decrypt(SearchHistoryUtils.getSearchHistory("login_account").get(position).split("===", -1)[1]));
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 获取用户配置
     */
    private void getUserConfig(LoginResultBean loginBean, String account, String pwd) {
        // The configuration request carries only the member id returned by login.
        BasicRequestBean basicRequestBean = new BasicRequestBean();
        basicRequestBean.setMember_id(loginBean.getMember_id());
        Gson gson = new Gson();
        String requestJson = gson.toJson(basicRequestBean);
        showProDialog();
        UserRetrofit.builder().userConfigure(requestJson)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseObserver<UserConfigResultBean>() {
                    @Override
                    protected void onSuccess(ResponseBean<UserConfigResultBean> userConfigResultBean) {
                        dismissProDialog();
                        if (userConfigResultBean != null && "10000".equals(userConfigResultBean.getRet_code())) {
                            mUserConfigResultBean = userConfigResultBean.getData();
                            // Old common data is cleared and then replaced with the new
                            // configuration; on any other code the earlier data is left untouched.
                            HotelSpUtil.Companion.clearCommonBaseData(LoginPwdActivity.this);
                            HotelSpUtil.Companion.putCommonBaseData(LoginPwdActivity.this, mUserConfigResultBean);
                            UserConfigUtils.Companion.setUserConfig(mUserConfigResultBean);
                        }
                        // The session is saved whether or not the configuration call returned
                        // "10000", so login still completes.
                        UserManager.saveUser(loginBean.getToken(), loginBean.getMember_id(), loginBean.getMember_name(),
                                loginBean.getCompany_name(), loginBean.getMember_phone());
                        // The push alias is the member id, tying notifications to this user.
                        JPushUtils.setAlias(mContext, loginBean.getMember_id());
                        if (isSave) {
                            // Each encryption differs, so the same account and password reuse their
                            // stored entry, which then moves to the top
                            String entry = account + "===" + CipherUtils.encrypt(pwd);
                            // The last matching entry wins. With a stored "bob===X" that decrypts
                            // to "pw1", bob/pw1 reuses that entry, while bob/pw2 matches nothing
                            // and adds a second entry for bob.
                            for (String saved : SearchHistoryUtils.getSearchHistory("login_account")) {
                                if (saved.split("===")[0].equals(account) && CipherUtils.decrypt(saved.split("===", -1)[1]).equals(pwd)) {
                                    entry = saved;
                                }
                            }
                            SearchHistoryUtils.saveSearchHistory("login_account", entry);
                        }
                        ToastUtil.showLong("登录成功");
                        Intent intent = new Intent(mContext, NewMainActivity.class);
                        startActivity(intent);
                        // Finishing removes the login screen, so back from the main screen does
                        // not return here.
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        LoginPwdActivity.this.error(e);
                    }
                });
    }

    /**
     * Closes the company popup before retrying the login with the chosen number; the channel
     * agreement check is not repeated on this path.
     */
    private final PopupWindowUtils.ChooseCompanyListener listener = new PopupWindowUtils.ChooseCompanyListener() {
        @Override
        public void onChoose(PopupWindow mPopupWindow, String companyNumber) {
            mPopupWindow.dismiss();
            goLogin(companyNumber);
        }
    };

    private void startDownload(String url) {
        // Storage write permission is requested first; the download starts in onSuccess with the
        // given address, and a failure does nothing.
        RxPermissions rxPermissions = new RxPermissions(mContext);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new BaseObjectObserver<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean aBoolean) {
                        new FileDownloadManager(mContext).startDownload(url);
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                    }
                });
    }

    @Override
    protected int getContentResId() {
        // Supplies the layout that BaseActivity inflates before initToolBar and initView use its
        // views.
        return R.layout.activity_login_pwd;
    }
}
