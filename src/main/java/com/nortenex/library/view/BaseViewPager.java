/*
 * A ViewPager whose finger swiping can be switched off with setNoScroll. While noScroll is set,
 * both touch handlers return false so drags never change the page, but setCurrentItem still moves
 * pages from code.
 */
package com.nortenex.library.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseViewPager extends ViewPager {

    /**
     * Starts as true, so swiping stays off unless setNoScroll(false) is called.
     */
    private boolean noScroll = true;

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    /**
     *  重写该方法，屏蔽滑动事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed, so the pager never drags.
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    /**
     *  重写该方法，屏蔽滑动事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets child views keep receiving their touches.
        if (noScroll) {
            return false;
        }
        else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }
}
