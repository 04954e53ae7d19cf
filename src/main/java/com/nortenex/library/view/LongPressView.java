/*
 * A RelativeLayout that calls performLongClick once a finger has stayed down for 6000 ms without
 * drifting more than 30 px on either axis. A down event posts a delayed runnable. A large move
 * removes it, and up or cancel removes it and re-arms the press. The longPressed flag keeps the
 * runnable from firing twice in one press.
 */
package com.nortenex.library.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

// 长按检测
public class LongPressView extends RelativeLayout {
    /**
     * Set when the long click fires and cleared only on up or cancel, so each press fires at most
     * once.
     */
    private boolean longPressed;
    private boolean moved;
    private int downX;
    private int downY;

    private Runnable longPressRunnable;

    public LongPressView(Context context) {
        this(context, null);
    }

    public LongPressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongPressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLongPressRunnable();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes a pending long click so it cannot run after the view has left the window.
        removeCallbacks(longPressRunnable);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The runnable is created in the constructor and again here, after inflation from layout.
        initLongPressRunnable();
    }

    private void initLongPressRunnable() {
        longPressRunnable = () -> {
            // Guards against a second performLongClick if the runnable was posted again before the
            // finger lifted.
            if (!longPressed) {
                performLongClick();
                longPressed = true;
            }
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 位置初始化 无移动
                downX = touchX;
                downY = touchY;
                moved = false;

                postDelayed(longPressRunnable, 6000); // 长按判定6000ms
                break;
            case MotionEvent.ACTION_MOVE:
                // 当移动后多次发生move事件 会造成发送大量无用消息
                if (moved) {
                    return true;
                }

                // With a down at (100,100), a move to (131,100) gives 31 > 30 and cancels the
                // press, while (130,100) keeps it alive.
                if (Math.abs(downX - touchX) > 30 || Math.abs(downY - touchY) > 30) {
                    moved = true; // 位移过大，则取消长按
                    removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                longPressed = false;
                break;
        }
        // Always consuming the event keeps this view receiving the move and up events that follow
        // a down.
        return true;
    }
}
