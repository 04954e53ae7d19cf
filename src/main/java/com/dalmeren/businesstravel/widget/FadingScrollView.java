package com.dalmeren.businesstravel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView whose header view fades in as the content scrolls: fully transparent at the top,
 * opaque once the scroll passes the height of the reference view. It also tells a listener when
 * the top or the bottom is reached.
 */
public class FadingScrollView extends ScrollView {

    private View fadingView;
    private View fadingHeightView;
    private ISmartScrollChangedListener scrollChangedListener;

    public FadingScrollView(Context context) {
        super(context);
    }

    public FadingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFadingView(View view) {
        this.fadingView = view;
    }

    public void setFadingHeightView(View view) {
        this.fadingHeightView = view;
    }

    /**
     * null stops the top/bottom calls.
     */
    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (fadingView != null && fadingHeightView != null) {
            int height = fadingHeightView.getHeight();
            fadingView.setAlpha(height <= 0 ? 1f : Math.min(1f, Math.max(0f, (float) t / height)));
        }
        if (scrollChangedListener != null) {
            if (t <= 0) {
                scrollChangedListener.onScrolledToTop();
            } else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
                scrollChangedListener.onScrolledToBottom();
            }
        }
    }

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }
}
