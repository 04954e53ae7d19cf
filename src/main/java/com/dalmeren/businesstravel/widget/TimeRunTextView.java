package com.dalmeren.businesstravel.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Count-down text: startTime(seconds) shows the time left as mm:ss, ticking once a second on the
 * main thread, and tells the listener when it starts and when it reaches zero.
 */
public class TimeRunTextView extends AppCompatTextView {

    public interface OnTimeViewListener {
        void onTimeStart();

        void onTimeEnd();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTimeViewListener listener;
    private long secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            show();
            if (secondsLeft <= 0) {
                if (listener != null) {
                    listener.onTimeEnd();
                }
                return;
            }
            secondsLeft--;
            handler.postDelayed(this, 1000);
        }
    };

    public TimeRunTextView(Context context) {
        super(context);
    }

    public TimeRunTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeRunTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTimeViewListener(OnTimeViewListener listener) {
        this.listener = listener;
    }

    /** Starts (or restarts) the count-down from the given number of seconds. */
    public void startTime(long seconds) {
        handler.removeCallbacks(tick);
        secondsLeft = Math.max(0, seconds);
        if (listener != null) {
            listener.onTimeStart();
        }
        // The first tick runs after the caller has set its listener.
        handler.post(tick);
    }

    public void stopTime() {
        handler.removeCallbacks(tick);
    }

    private void show() {
        setText(String.format(Locale.CHINA, "%02d:%02d", secondsLeft / 60, secondsLeft % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTime();
    }
}
