// Stand-in for FlycoTabLayout (com.flyco.tablayout): a small red badge showing an unread count.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** White centred text on a red pill, unless the layout gives it a background of its own. */
public class MsgView extends TextView {

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        if (getBackground() == null) {
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(0xFFF43530);
            badge.setCornerRadius(100 * getResources().getDisplayMetrics().density);
            setBackground(badge);
            setTextColor(Color.WHITE);
        }
    }
}
