package com.dalmeren.businesstravel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal date strip inside a horizontal scroll view: it keeps its own drags, so the parent
 * does not take them over.
 */
public class My2RecyclerView extends RecyclerView {

    public My2RecyclerView(Context context) {
        super(context);
    }

    public My2RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
