/*
 * Base for screens built on the toolbar shell. onCreate puts either a layout resource or a
 * fragment into the shared content container, binds ButterKnife views, registers the activity with
 * MainApplication, runs toolbar and view setup, and subscribes a network observer; onDestroy
 * undoes these registrations. It also keeps one lazily created, non-cancelable progress dialog
 * shared by the show and dismiss methods. The error method maps request failures to user messages.
 * Subclasses override getContentResId or getFragment and implement initToolBar and initView.
 */
package com.dalmeren.businesstravel.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.gson.JsonParseException;
import com.dalmeren.businesstravel.BindEventBus;
import com.dalmeren.businesstravel.MainApplication;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.login.LoginPwdActivity;
import com.dalmeren.businesstravel.http.netstate.NetChangeObserver;
import com.dalmeren.businesstravel.http.netstate.NetStateReceiver;
import com.dalmeren.businesstravel.http.netstate.NetUtils;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.CustomDialog;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseActivity extends BaseToolBarActivity{
    /**
     * Static, so all instances share it; each onCreate overwrites it with the class name of the
     * activity created most recently.
     */
    public static String TAG;
    public static String SUCCESS_RESPONSE = "10000";
    public static String TOKEN_RESPONSE = "99012";
    /**
     * Self-reference set in onCreate; it is null until then.
     */
    public BaseActivity mContext;
    //网络状态监听观察者
    protected NetChangeObserver mNetChangeObserver = null;
    /**
     * Single cached dialog; it is reused until dismissProDialog clears the field.
     */
    private CustomDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = this.getClass().getName().toString();
        // Content has to exist before ButterKnife.bind so the bound views can be found.
        setRootContent();
        ButterKnife.bind(this);
        MainApplication.getInstance().pushActivity(this);
        this.mContext = this;
        // init runs after the content is in place, so initView can reach the bound views.
        init();
        mNetChangeObserver = new NetChangeObserver() {
            @Override
            public void onNetConnected(NetUtils.NetType type) {

            }

            @Override
            public void onNetDisConnect() {
                ToastUtil.showLong("网络不可用");
            }
        };
        // Registered here and removed again in onDestroy through NetStateReceiver.
        NetStateReceiver.registerObserver(mNetChangeObserver);
    }

    /**
     * 设置Activity基础布局
     */
    private void setRootContent() {
        // A positive resource id takes precedence over getFragment; if neither is overridden,
        // creation fails with a NullPointerException.
        if (getContentResId() > 0) {
            addContent(getContentResId());
        } else {
            if (getFragment() != null) {
                addFragment(getFragment());
            } else {
                throw new NullPointerException("必须实现getContentResId()或者getFragment()方法");
            }
        }
    }

    /**
     * 设置layout布局
     *
     * @param resId
     */
    protected void addContent(int resId) {
        // mPublicLayout was found by BaseToolBarActivity.onCreate, which super.onCreate has
        // already run.
        LayoutInflater.from(this).inflate(resId, mPublicLayout);
    }

    /**
     * 设置Fragment
     *
     * @param fragment
     */
    private void addFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.public_layout, fragment);
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved.
        ft.commitAllowingStateLoss();
    }

    private void init() {
        // The EventBus registration, title clearing, initToolBar and initView all run only when
        // the toolbar view exists in the shell layout.
        if (mCommonToolbar != null) {
            setSupportActionBar(mCommonToolbar);
            mCommonToolbar.setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Only subclasses annotated with BindEventBus are registered; onDestroy checks the
            // same annotation before unregistering.
            if (this.getClass().isAnnotationPresent(BindEventBus.class)) {
                EventBus.getDefault().register(this);
            }
            setTitle("");
            initToolBar();
            initView();
        }
    }

    protected int getContentResId() {
        return 0;
    }

    protected Fragment getFragment() {
        return null;
    }

    @Override
    public abstract void initView();

    @Override
    protected void onDestroy() {
        // Cleanup failures are logged, and the EventBus unregister and super.onDestroy still run
        // afterwards.
        try {
            NetStateReceiver.unRegisterNetworkStateReceiver(mContext, mNetChangeObserver);
            dismissProDialog();
            MainApplication.getInstance().removeActivity(this);//将该Activity从集合里取出
        } catch (Exception e) {
            LogUtil.e(BaseActivity.TAG, e.getMessage());
        }
        if (this.getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Shows the cached dialog unless the activity is finishing or the dialog is already showing;
     * any exception is logged instead of thrown.
     */
    public void showProDialog() {
        try {
            CustomDialog dialog= getDialog(null);
            if (!mContext.isFinishing()) {
                if (!dialog.isShowing())
                    dialog.show();
            }
        } catch (Exception e) {
            LogUtil.e("showProDialog", e.toString());
        }
    }
    /**
     * The text only matters when no dialog is cached yet; a dialog created earlier keeps its first
     * text.
     */
    public void showProDialog(String Text) {
        try {
            CustomDialog dialog= getDialog(Text);
            if (!mContext.isFinishing()) {
                if (!dialog.isShowing())
                    dialog.show();
            }
        } catch (Exception e) {
            LogUtil.e("showProDialog", e.toString());
        }
    }
    /**
     * Creates the dialog on the first call only. For example, getDialog(null) followed by
     * getDialog("x") returns the same dialog without "x". An empty or null text selects the
     * default dialog.
     */
    public CustomDialog getDialog(String Text){
        if (dialog == null) {
            if (Text == null || Text.length() == 0)
                dialog = CustomDialog.showDialog(BaseActivity.this);
            else
                dialog = CustomDialog.showDialog(BaseActivity.this, Text);
            dialog.setCancelable(false);
        }
        return dialog;
    }

    /**
     * Clearing the field makes the next show build a new dialog, possibly with new text.
     */
    public void dismissProDialog() {
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Without a toast, every failure category ends up in showNetError.
     */
    public void error(Throwable throwable) {
        error(throwable, false);
    }

    /**
     * A null throwable only dismisses the dialog. Otherwise the class is tested in order: HTTP
     * error, connection or unknown host, interrupted I/O or socket, parsing and cast errors, then
     * everything else. With isHaveToast false, every branch calls showNetError.
     */
    public void error(Throwable throwable, boolean isHaveToast) {
        dismissProDialog();
        if (throwable != null) {
            LogUtil.e("出错原因：", throwable.getMessage());
            // The order matters because ConnectException is a subclass of SocketException: it
            // matches the connection branch first. Socket timeouts, as subclasses of
            // InterruptedIOException, get the poor-network message.
            if (throwable instanceof HttpException) {
                if (isHaveToast) {
                    ToastUtil.showShort("网络异常，请稍后再试");
                } else {
                    showNetError();
                }
            } else if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
                if (isHaveToast) {
                    ToastUtil.showShort("网络连接错误，请稍后再试");
                } else {
                    showNetError();
                }
            } else if (throwable instanceof InterruptedIOException || throwable instanceof SocketException) {
                if (isHaveToast) {
                    ToastUtil.showShort("当前网络环境差，请检查网络连接状况");
                } else {
                    showNetError();
                }
            } else if (throwable instanceof JSONException || throwable instanceof JsonParseException
                    || throwable instanceof ParseException || throwable instanceof ClassCastException
                    ) {
                if (isHaveToast) {
                    ToastUtil.showShort("数据解析异常，请稍后重试");
                } else {
                    showNetError();
                }
            } else {
                if (isHaveToast) {
                    ToastUtil.showShort("服务器异常，请稍后重试");
                } else {
                    showNetError();
                }
            }
        }
    }

    /*
     * 代码实现沉浸模式
     * */
    public void setToolBar() {
        // From API 21 on, the status and navigation bars become transparent and content is laid
        // out behind them; on older versions nothing changes.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Shows the expired-login toast, logs out through MainApplication and opens LoginPwdActivity;
     * the current activity is not finished here.
     */
    public void Login() {
            ToastUtil.showShort("登录失效请重新登录");
            MainApplication.getInstance().LogOut();
            mContext.startActivity(new Intent(mContext, LoginPwdActivity.class));
    }
}
