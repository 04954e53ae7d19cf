/*
 * Base for activities with a transparent, light-mode status bar: onCreate loads the subclass
 * layout, registers the activity with the application, runs initView and registers a network
 * observer, and onDestroy reverses those steps. showProDialog, getDialog and dismissProDialog
 * share one cached progress dialog, and error() closes it before choosing an optional toast from
 * the throwable's type. Subclasses must implement initView and supply their layout through
 * getContentResId.
 */
package com.dalmeren.businesstravel.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonParseException;
import com.dalmeren.businesstravel.MainApplication;
import com.dalmeren.businesstravel.activity.login.LoginPwdActivity;
import com.dalmeren.businesstravel.http.netstate.NetChangeObserver;
import com.dalmeren.businesstravel.http.netstate.NetStateReceiver;
import com.dalmeren.businesstravel.http.netstate.NetUtils;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.CustomDialog;
import com.jaeger.library.StatusBarUtil;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseTransparentActivity extends Activity {
    /**
     * Static, so every subclass shares it and each onCreate overwrites it; it names the most
     * recently created activity, not necessarily the one that is logging.
     */
    public static String TAG;//类标识
    public static String SUCCESS_RESPONSE = "10000";//成功返回码
    public static String TOKEN_RESPONSE = "99012";//登录失效

    /**
     * Created lazily by getDialog and cleared by dismissProDialog, so the field holds at most one
     * dialog at a time.
     */
    private CustomDialog dialog;//全局dialog
    protected BaseTransparentActivity mContext;//全局activity对象
    protected NetChangeObserver mNetChangeObserver = null;


    /**
     * 初始化视图
     */
    public abstract void initView();

    /**
     * 设置内容视图
     */
    protected int getContentResId() {
        // Subclasses override this to supply the layout that onCreate sets before initView runs,
        // so views can be looked up there.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getName().toString();
        setContentView(getContentResId());
        MainApplication.getInstance().pushActivity(this);
        // Set before init() so that initView can already use mContext.
        mContext = this;
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(mContext);
        init();
        // Only disconnection is handled. The observer is kept in a field so that onDestroy
        // unregisters the same instance.
        mNetChangeObserver = new NetChangeObserver() {
            @Override
            public void onNetConnected(NetUtils.NetType type) {
            }

            @Override
            public void onNetDisConnect() {
                ToastUtil.showLong("网络不可用");
            }
        };
        NetStateReceiver.registerObserver(mNetChangeObserver);
    }

    private void init() {
        initView();//初始化view
    }

    @Override
    protected void onDestroy() {
        // One try covers all cleanup, so a failure skips the later steps. The exception is only
        // logged, and super.onDestroy still runs.
        try {
            NetStateReceiver.unRegisterNetworkStateReceiver(mContext, mNetChangeObserver);

            dismissProDialog();//消除dialog
            MainApplication.getInstance().removeActivity(this);//剔除activity
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        super.onDestroy();
    }

    public void showProDialog() {
        try {
            CustomDialog dialog = getDialog(null);
            if (!mContext.isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            LogUtil.e("showProDialog", e.toString());
        }
    }

    /**
     * 显示加载中对话框
     */
    public void showProDialog(String msg) {
        try {
            CustomDialog dialog = getDialog(msg);
            // Skips a finishing activity and a dialog that is already visible; any exception is
            // logged and swallowed.
            if (!mContext.isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            LogUtil.e("showProDialog", e.toString());
        }
    }

    /**
     * msg matters only when no dialog is cached: showProDialog("A") followed by showProDialog("B")
     * keeps the dialog built with "A" until dismissProDialog clears the field. A null or empty msg
     * picks the factory without a message.
     */
    public CustomDialog getDialog(String msg) {
        if (dialog == null) {
            if (msg == null || msg.length() == 0) {
                dialog = CustomDialog.showDialog(this);
            } else {
                dialog = CustomDialog.showDialog(this, msg);
            }
            dialog.setCancelable(false);
        }
        return dialog;
    }




    /**
     * 消除dialog
     */
    public void dismissProDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    public void error(Throwable throwable) {
        error(throwable, false);
    }

    public void error(Throwable throwable, boolean isHasToast) {
        dismissProDialog();
        if (throwable != null) {
            LogUtil.e("出错原因：", throwable.getMessage());
            // The first match wins. ConnectException is a SocketException, so it must be tested
            // before the poor-network branch. SocketTimeoutException is an InterruptedIOException,
            // so it lands in that branch.
            if (throwable instanceof HttpException) {//Retrofit的网络异常
                if (isHasToast)
                    ToastUtil.showShort("网络异常，请稍后再试");
            } else if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
                if (isHasToast)
                    ToastUtil.showShort("网络连接错误，请稍后再试");
            } else if (throwable instanceof InterruptedIOException || throwable instanceof SocketException) {
                if (isHasToast)
                    ToastUtil.showShort("当前网络环境差，请检查网络连接状况");
            } else if (throwable instanceof JSONException || throwable instanceof JsonParseException || throwable instanceof ParseException || throwable instanceof ClassCastException) {
                if (isHasToast)
                    ToastUtil.showShort("数据解析异常，请稍后重试");
            } else {
                if (isHasToast)
                    ToastUtil.showShort("服务器异常，请稍后重试");
            }
        }

    }

    /**
     * Shows a toast, logs out through the application and opens the password login screen without
     * finishing this activity.
     */
    public void Login() {
        ToastUtil.showShort("登录失效请重新登录");
        MainApplication.getInstance().LogOut();
        mContext.startActivity(new Intent(mContext, LoginPwdActivity.class));

    }
}
