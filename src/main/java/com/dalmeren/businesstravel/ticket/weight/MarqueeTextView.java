/*
 * setMarqueeEnable switches the view between a scrolling single line and a single line cut with an
 * ellipsis. isFocused reports focus while scrolling is on, so TextView keeps the marquee running.
 */
package com.dalmeren.businesstravel.ticket.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line text that scrolls sideways (marquee) while enabled, without needing focus.
 */
public class MarqueeTextView extends AppCompatTextView {

    private boolean marqueeEnable;

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMarqueeEnable(boolean enable) {
        marqueeEnable = enable;
        setSingleLine(true);
        setEllipsize(enable ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        // A repeat limit of -1 makes the marquee scroll without end.
        setMarqueeRepeatLimit(-1);
        // Selection, together with the forced focus, starts the marquee, and clearing it on
        // disable stops the scroll.
        setSelected(enable);
    }

    @Override
    public boolean isFocused() {
        return marqueeEnable || super.isFocused();
    }
}
