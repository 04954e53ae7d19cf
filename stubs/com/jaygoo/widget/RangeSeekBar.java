// Stand-in for RangeSeekBar (com.jaygoo.widget): a bar with two thumbs that pick a range.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two thumbs on a track pick a left and a right value. The bar reads no attributes, so its
 * bounds start at 0..100 and widen to take in any value set through setProgress (the app sets
 * its full span first). Dragging a thumb reports the change with isFromUser true; the left
 * thumb never passes the right one.
 */
public class RangeSeekBar extends View {

    private static final int TRACK_COLOR = 0xFFE1E1E1;
    private static final int RANGE_COLOR = 0xFF208CFF;
    private static final int THUMB_COLOR = 0xFFFFFFFF;
    private static final int THUMB_EDGE_COLOR = 0xFFCBCBCB;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float thumbRadius;
    private float min = 0;
    private float max = 100;
    private float leftValue = 0;
    private float rightValue = 100;
    private OnRangeChangedListener listener;
    private Boolean draggingLeft;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float leftValue, float rightValue) {
        float left = Math.min(leftValue, rightValue);
        float right = Math.max(leftValue, rightValue);
        // Out-of-range values widen the bounds here; the library's setProgress throws
        // IllegalArgumentException for values outside its range.
        min = Math.min(min, left);
        max = Math.max(max, right);
        this.leftValue = left;
        this.rightValue = right;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, this.leftValue, this.rightValue, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom() + 2 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(float value) {
        float fraction = max > min ? (value - min) / (max - min) : 0;
        return trackLeft() + fraction * (trackRight() - trackLeft());
    }

    private float valueAt(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width > 0 ? (x - trackLeft()) / width : 0;
        fraction = Math.max(0, Math.min(1, fraction));
        return min + fraction * (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float half = 1.5f * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(TRACK_COLOR);
        canvas.drawRect(trackLeft(), cy - half, trackRight(), cy + half, paint);
        float lx = xOf(leftValue);
        float rx = xOf(rightValue);
        paint.setColor(RANGE_COLOR);
        canvas.drawRect(lx, cy - half, rx, cy + half, paint);
        drawThumb(canvas, lx, cy);
        drawThumb(canvas, rx, cy);
    }

    private void drawThumb(Canvas canvas, float cx, float cy) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(THUMB_COLOR);
        canvas.drawCircle(cx, cy, thumbRadius - density, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(THUMB_EDGE_COLOR);
        canvas.drawCircle(cx, cy, thumbRadius - density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float lx = xOf(leftValue);
                float rx = xOf(rightValue);
                if (Math.abs(x - lx) == Math.abs(x - rx)) {
                    // Thumbs on top of each other: take the one that can move towards the touch.
                    draggingLeft = x < lx || (x == lx && rightValue >= max);
                } else {
                    draggingLeft = Math.abs(x - lx) < Math.abs(x - rx);
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft != null) {
                    moveThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggingLeft != null) {
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, draggingLeft);
                    }
                    draggingLeft = null;
                }
                return true;
            default:
                return true;
        }
    }

    private void moveThumb(float x) {
        float value = valueAt(x);
        if (draggingLeft) {
            leftValue = Math.min(value, rightValue);
        } else {
            rightValue = Math.max(value, leftValue);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, true);
        }
    }
}
