/*
 * Forwards every scroll change to a single registered listener, and adds one extra signal when the
 * horizontal position comes back to the left edge.
 */
package com.dalmeren.businesstravel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports each scroll, and the return to its left edge, to a listener.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public interface ScrollViewListener {
        void onScrolledToTop();

        void onScrollChanged(MyHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The base view handles the scroll first, and only then does the listener see the new
        // position.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
            // The oldx != 0 test limits the call to an actual return to x 0. A scroll from 120 to
            // 0 fires it, and a change that stays at x 0 does not. onScrollChanged is always
            // delivered before it.
            if (x == 0 && oldx != 0) {
                scrollViewListener.onScrolledToTop();
            }
        }
    }
}
