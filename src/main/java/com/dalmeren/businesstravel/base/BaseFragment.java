/*
 * Base fragment. onCreate records the host activity and class name and registers annotated
 * subclasses with EventBus, and onDestroy unregisters them. Subclass initView runs from
 * onActivityCreated. It keeps the same single lazily created, non-cancelable progress dialog as
 * the activity base and dismisses it when the view is destroyed. Its error method always shows a
 * toast chosen by the failure type.
 */
package com.dalmeren.businesstravel.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonParseException;
import com.dalmeren.businesstravel.BindEventBus;
import com.dalmeren.businesstravel.MainApplication;
import com.dalmeren.businesstravel.activity.login.LoginPwdActivity;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.CustomDialog;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public abstract class BaseFragment extends Fragment {
    public static String SUCCESS_RESPONSE = "10000";
    public static String TOKEN_RESPONSE = "99012";
    /**
     * Static and shared by all fragments; each onCreate overwrites it with its own class name.
     */
    protected static String TAG;
    public Activity mContext;
    private CustomDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once in onCreate; showProDialog checks isFinishing on it.
        mContext = getActivity();
        TAG = getClass().getName();
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Delegates to Fragment, so a subclass must override this to supply a view.
        return super.onCreateView(inflater, container, savedInstanceState);


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the host activity is created, so views and mContext are available to
        // initView.
        initView();
    }

    /**
     * 这是初始化View的方法,在onActivityCreated中调用
     */
    protected abstract void initView();

    /**
     * The dialog is built once, with getActivity() as its context; later calls return it unchanged
     * whatever text they pass.
     */
    public CustomDialog getDialog(String Text) {
        if (dialog == null) {
            if (Text == null || Text.length() == 0)
                dialog = CustomDialog.showDialog(getActivity());
            else
                dialog = CustomDialog.showDialog(getActivity(), Text);
            dialog.setCancelable(false);
        }
        return dialog;
    }

    public void showProDialog() {
        try {
            CustomDialog dialog = getDialog(null);
            if (!mContext.isFinishing()) {
                if (!dialog.isShowing())
                    dialog.show();
            }
        } catch (Exception e) {
            LogUtil.e("showProDialog", e.toString());
        }
    }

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

    public void dismissProDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
    public void Login() {
        ToastUtil.showShort("登录失效请重新登录");
        MainApplication.getInstance().LogOut();
        startActivity(new Intent(mContext, LoginPwdActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing with the view keeps the dialog from outliving the fragment's layout and
        // clears the cache for the next view.
        dismissProDialog();
    }

    /**
     * Fragment has no such callback of its own, so this runs only where other code calls it.
     */
    public abstract boolean onBackPressed();

    @Override
    public void onDestroy() {
        if (this.getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Unlike the activity version, a toast is always shown; a null throwable only dismisses the
     * dialog.
     */
    public void error(Throwable throwable) {
        dismissProDialog();
        if (throwable != null) {
            LogUtil.e("出错原因：", throwable.getMessage());
            // This HttpException is the RxJava2 adapter class imported above. ConnectException, a
            // SocketException subclass, is matched in the connection branch before the socket
            // test.
            if (throwable instanceof HttpException) {
                ToastUtil.showShort("网络异常，请稍后再试");
            } else if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
                ToastUtil.showShort("网络连接错误，请稍后再试");
            } else if (throwable instanceof InterruptedIOException || throwable instanceof SocketException) {
                ToastUtil.showShort("当前网络环境差，请检查网络连接状况");
            } else if (throwable instanceof JSONException || throwable instanceof JsonParseException
                    || throwable instanceof ParseException || throwable instanceof ClassCastException
                    ) {
                ToastUtil.showShort("数据解析异常，请稍后重试");
            } else {
                ToastUtil.showShort("服务器异常，请稍后重试");
            }
        }
    }

}
