/*
 * Draws a column of index labels across the view's full height and turns a touch or drag into the
 * label under the finger. Each change of label goes once to the listener and to the overlay view;
 * lifting or cancelling clears the highlight and hides the overlay. The highlighted position is
 * shared between touch handling and drawing, and every change to it triggers a redraw. Subclasses
 * swap in their own labels through setLetterBar from their constructors.
 */
package com.dalmeren.businesstravel.cityselect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index beside a city list: touching or sliding over a letter reports it to the
 * listener and shows it in the overlay view while the finger is down.
 */
public class SideLetterBar extends View {

    /**
     * The default set has no I, O, U or V, so a list using it should have no sections under those
     * letters.
     */
    private static final String[] DEFAULT_LETTERS = {"历史", "热门", "A", "B", "C", "D", "E", "F", "G", "H",
            "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};

    private String[] letters = DEFAULT_LETTERS;
    /**
     * Index of the label under the finger, or -1 when none is touched; it is drawn in the
     * highlight colour.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener onLetterChangedListener;
    private TextView overlay;

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 11sp is converted to pixels for the current display, so the labels keep the same size
        // relative to system text.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Replaces the letters shown, top to bottom.
     */
    public void setLetterBar(String[] letters) {
        this.letters = letters;
        // The old position could lie past the end of a shorter array, so the highlight is cleared
        // with the new labels.
        choose = -1;
        invalidate();
    }

    /**
     * The view that shows the touched letter large; hidden when the finger is lifted.
     */
    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.onLetterChangedListener = onLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        // Each label gets an equal slice of the height: 480 px and the 24 default labels give 20
        // px per label.
        float cell = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#208CFF") : Color.parseColor("#666666"));
            // Subtracting half of ascent plus descent moves the baseline so the glyphs sit centred
            // in their slice, not on its top edge.
            float y = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The touch height maps onto a label: y 250 in 480 px with 24 labels gives 12.5, truncated
        // to 12, which is "L". A touch above the top or below the bottom gives a position out of
        // range, which the check below ignores.
        int index = letters.length == 0 || getHeight() == 0 ? -1 : (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a move onto a different label reports, so sliding within one slice calls
                // the listener once.
                if (index != choose && index >= 0 && index < letters.length) {
                    choose = index;
                    if (onLetterChangedListener != null) {
                        onLetterChangedListener.onLetterChanged(letters[index]);
                    }
                    if (overlay != null) {
                        overlay.setText(letters[index]);
                        overlay.setVisibility(VISIBLE);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                invalidate();
                break;
            default:
                break;
        }
        // Returning true keeps every event of the gesture coming to this view, including the final
        // lift that hides the overlay.
        return true;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
