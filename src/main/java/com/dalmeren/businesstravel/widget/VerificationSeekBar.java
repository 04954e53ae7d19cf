package com.dalmeren.businesstravel.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The slider of the "drag to the right" check: it moves only when dragged by its thumb, so a tap
 * on the track cannot jump it to the end.
 */
public class VerificationSeekBar extends AppCompatSeekBar {

    private boolean dragging;

    public VerificationSeekBar(Context context) {
        super(context);
    }

    public VerificationSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Drawable thumb = getThumb();
            Rect bounds = thumb == null ? new Rect() : thumb.getBounds();
            float x = event.getX() - getPaddingLeft();
            dragging = x >= bounds.left && x <= bounds.right;
        }
        return dragging && super.onTouchEvent(event);
    }
}
