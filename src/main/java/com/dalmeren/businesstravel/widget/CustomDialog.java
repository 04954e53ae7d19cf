/*
 * Builds a full-size loading dialog whose back key and outside touch are both disabled. The static
 * showDialog factory inflates a progress layout, sets its message (a default when none is given)
 * and starts the spinner's frame animation. It then wraps the layout in a new dialog and returns
 * it without showing it, so the caller must call show() and later dismiss().
 */
package com.dalmeren.businesstravel.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.dalmeren.businesstravel.R;

/**
 * 自定义 的 dialog
 */

public class CustomDialog extends AppCompatDialog {
    public static NetSeepView netSeepView;

    public CustomDialog(Context context) {
        // Passes theme id 0, so the theme is not chosen here.
        this(context, 0);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static CustomDialog showDialog(Activity context) {
        return showDialog(context, null);
    }

    public static CustomDialog showDialog(Activity context, String s) {
        LinearLayout dialogLayout = (LinearLayout) View.inflate(context, R.layout.common_progress_loading_layout, null);
        TextView tvMsg = (TextView) dialogLayout.findViewById(R.id.tv_Msg);
        ImageView loadingView = (ImageView) dialogLayout.findViewById(R.id.loadingView);
        // Null and "" both get the default text.
        if (TextUtils.isEmpty(s)) {
            tvMsg.setText("正在加载...");
        } else {
            tvMsg.setText(s);
        }
        //  启动加载动画
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
        // The cast above needs the loadingView drawable to be an AnimationDrawable, or it throws
        // ClassCastException.
        animationDrawable.start();
        CustomDialog dialog = new CustomDialog(context);

        // With both cancel paths off, only an explicit dismiss() closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // MATCH_PARENT makes the layout fill the dialog window.
        dialog.setContentView(dialogLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;

    }


    @Override
    protected void onStop() {
        super.onStop();


    }
}
