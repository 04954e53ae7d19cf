// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): base of a custom refresh header view.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A header placed inside a SmartRefreshLayout. The layout shows it above the content while the
 * user pulls, tells it every state change, and asks it on finish how long to keep it shown.
 */
public abstract class InternalAbstract extends RelativeLayout {

    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Called when the refresh ends; returns the milliseconds to wait before the header hides. */
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }
}
