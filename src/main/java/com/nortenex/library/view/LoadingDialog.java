package com.nortenex.library.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nortenex.library.R;

/**
 * A spinner with an optional hint, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    private final TextView hint;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        hint = findViewById(R.id.tv_loading_hint);
    }

    /**
     * An empty hint shows the spinner alone.
     */
    public void setHint(String text) {
        hint.setText(text);
        hint.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * outClick true: touches outside the dialog still reach the screen behind it.
     */
    public void setOutClick(boolean outClick) {
        if (getWindow() == null) {
            return;
        }
        if (outClick) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
    }
}
