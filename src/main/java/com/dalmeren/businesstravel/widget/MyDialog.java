/*
 * Shares the dialog_common layout with CommonDialog and adds a hotline line under the message. The
 * setters only store fields and return this; onCreate applies them once, when the dialog is built,
 * so later setter calls do not change a dialog already created. Taps on the buttons and on the
 * hotline go to two separate listeners. None of these taps dismisses the dialog, so listeners
 * close it themselves.
 */
package com.dalmeren.businesstravel.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.config.AppConfig;

/**
 * Notice dialog with a title, a message and one or two buttons. setSubLayout(true) adds the
 * service hotline under the message, and a tap on it goes to the message listener.
 */
public class MyDialog extends AppCompatDialog {

    private String title;
    private String message;
    private String positive;
    private boolean isSingle;
    private boolean subLayout;
    private OnClickBottomListener onClickBottomListener;
    private OnClickMessageListener onClickMessageListener;

    public MyDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        TextView titleTv = findViewById(R.id.dialog_title_tv);
        TextView messageTv = findViewById(R.id.dialog_message_tv);
        // dialog_common must contain dialog_sub_tv, or findViewById returns null and the
        // setVisibility call below throws.
        TextView subTv = findViewById(R.id.dialog_sub_tv);
        Button positiveBtn = findViewById(R.id.dialog_positive_btn);
        Button negativeBtn = findViewById(R.id.dialog_negative_btn);
        // Unlike CommonDialog, the title view stays visible here even when the title is null or
        // empty.
        titleTv.setText(title);
        messageTv.setText(message);
        if (!TextUtils.isEmpty(positive)) {
            positiveBtn.setText(positive);
        }
        negativeBtn.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        // The hotline text and its click handler are set even while hidden. A GONE view receives
        // no taps, so onMessageClick can fire only after setSubLayout(true).
        subTv.setVisibility(subLayout ? View.VISIBLE : View.GONE);
        subTv.setText("客服电话：" + AppConfig.SERVICE_TEL_PHONE);
        subTv.setOnClickListener(v -> {
            if (onClickMessageListener != null) {
                onClickMessageListener.onMessageClick();
            }
        });
        positiveBtn.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        // The negative tap goes to the same listener object as the positive one, so a single
        // implementation handles both outcomes.
        negativeBtn.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegtiveClick();
            }
        });
    }

    public MyDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public MyDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public MyDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public MyDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public MyDialog setSubLayout(boolean subLayout) {
        this.subLayout = subLayout;
        return this;
    }

    public MyDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public MyDialog setOnClickMessageListener(OnClickMessageListener onClickMessageListener) {
        this.onClickMessageListener = onClickMessageListener;
        return this;
    }

    /**
     * Implementers must supply both methods even when setSingle(true) hides the negative button.
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /**
     * Called only for taps on the hotline line; what to do with the number, such as dialling it,
     * is left to the implementer.
     */
    public interface OnClickMessageListener {
        void onMessageClick();
    }
}
