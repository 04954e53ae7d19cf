/*
 * Shows centered toasts built from a custom layout and suppresses rapid repeats of the same text.
 * The four show methods share the last message and the time a toast was last displayed, and pass
 * anything they display to showCusToast. showCusToast cancels any toast still held and replaces it
 * with a new one. All state is static, so calls from every screen affect each other.
 */
package com.dalmeren.businesstravel.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmeren.businesstravel.MainApplication;
import com.dalmeren.businesstravel.R;

/**
 * Toast统一管理类
 */
public final class ToastUtil {

    private ToastUtil() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Last message given to any show method, recorded whether or not it was displayed.
     */
    private static String oldMsg;

    private static Toast mToast;

    /**
     * Time in ms of the last displayed toast; a repeat suppressed inside the window leaves it
     * unchanged, so the window is not extended.
     */
    private static long time = 0;

    public static void showShort(String msg) {
        // msg must not be null, since equals is called on it. Example with the same text: shown at
        // t=0, skipped at t=1500, shown again at t=2100.
        if (!msg.equals(oldMsg)) {// 当显示的内容不一样时，即断定为不是同一个Toast
            showCusToast(MainApplication.getContext(), msg, Toast.LENGTH_SHORT);
            time = System.currentTimeMillis();
        } else {
            // 显示内容一样时，只有间隔上次的时间超过2000毫秒时，才显示
            if (System.currentTimeMillis() - time > 2000) {
                showCusToast(MainApplication.getContext(), msg, Toast.LENGTH_SHORT);
                time = System.currentTimeMillis();
            }
        }
        oldMsg = msg;
    }

    /**
     * Same suppression as showShort(String), but the layout is inflated with the caller's Context.
     */
    public static void showShort(Context context, String msg) {
        if (!msg.equals(oldMsg)) {// 当显示的内容不一样时，即断定为不是同一个Toast
            showCusToast(context, msg, Toast.LENGTH_SHORT);
            time = System.currentTimeMillis();
        } else {
            // 显示内容一样时，只有间隔上次的时间超过2000毫秒时，才显示
            if (System.currentTimeMillis() - time > 2000) {
                showCusToast(context, msg, Toast.LENGTH_SHORT);
                time = System.currentTimeMillis();
            }
        }
        oldMsg = msg;
    }

    public static void showLong(String msg) {
        // Long duration shares the 2000 ms repeat window and the message state with the short
        // variants, so a long toast and a short toast with the same text suppress each other.
        if (!msg.equals(oldMsg)) {// 当显示的内容不一样时，即断定为不是同一个Toast
            showCusToast(MainApplication.getContext(), msg, Toast.LENGTH_LONG);
            time = System.currentTimeMillis();
        } else {
            // 显示内容一样时，只有间隔上次的时间超过2000毫秒时，才显示
            if (System.currentTimeMillis() - time > 2000) {
                showCusToast(MainApplication.getContext(), msg, Toast.LENGTH_LONG);
                time = System.currentTimeMillis();
            }
        }
        oldMsg = msg;
    }

    public static void showLong(Context context, String msg) {
        if (!msg.equals(oldMsg)) {// 当显示的内容不一样时，即断定为不是同一个Toast
            showCusToast(context, msg, Toast.LENGTH_LONG);
            time = System.currentTimeMillis();
        } else {
            // 显示内容一样时，只有间隔上次的时间超过2000毫秒时，才显示
            if (System.currentTimeMillis() - time > 2000) {
                showCusToast(context, msg, Toast.LENGTH_LONG);
                time = System.currentTimeMillis();
            }
        }
        oldMsg = msg;
    }

    public static void showCusToast(Context context, String msg, int duration) {
        // Cancelling the held toast first makes a new message replace the one on screen instead of
        // queueing behind it.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = new Toast(context);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        // 弹出自定义的toast
        View layout = View.inflate(context, R.layout.layout_customize_toast, null);
        // The inflated layout must contain a view with id tv_text, and the cast requires it to be
        // a TextView.
        TextView tvText = (TextView) layout.findViewById(R.id.tv_text);
        tvText.setText(msg);
        mToast.setView(layout);
        mToast.setDuration(duration);
        mToast.show();
    }
}
