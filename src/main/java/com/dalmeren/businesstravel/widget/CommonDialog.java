/*
 * The setters only store fields and return this for chaining. onCreate reads those fields once,
 * when the dialog is built, so setter calls after that do not reach the shown views. Button taps
 * only forward to the listener and nothing here dismisses the dialog, so the listener has to call
 * dismiss() itself.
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

/**
 * Dialog with a title, a message and a positive and a negative button; setSingle(true) leaves only
 * the positive one.
 */
public class CommonDialog extends AppCompatDialog {

    private String title;
    private String message;
    private String positive;
    private boolean isSingle;
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        TextView titleTv = findViewById(R.id.dialog_title_tv);
        TextView messageTv = findViewById(R.id.dialog_message_tv);
        Button positiveBtn = findViewById(R.id.dialog_positive_btn);
        Button negativeBtn = findViewById(R.id.dialog_negative_btn);
        titleTv.setText(title);
        // A null or empty title hides the title view, so no blank row is left above the message.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageTv.setText(message);
        // Without positive text the button keeps whatever label dialog_common gives it.
        if (!TextUtils.isEmpty(positive)) {
            positiveBtn.setText(positive);
        }
        // GONE rather than INVISIBLE, so the layout reclaims the negative button's space.
        negativeBtn.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        positiveBtn.setOnClickListener(v -> {
            // With no listener set, a tap does nothing at all, and the dialog stays open.
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        negativeBtn.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegativeClick();
            }
        });
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * Both methods must be implemented even when setSingle(true) hides the negative button.
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
