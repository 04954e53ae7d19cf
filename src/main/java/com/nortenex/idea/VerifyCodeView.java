/*
 * A text button that starts a 60-second countdown when clicked and reports both the request and
 * the end of the countdown to its listener. Each tick is a main-looper message with what 10000 and
 * the seconds left in arg1; the handler shows the number, stores the next value in remaining and
 * posts it again one second later. counting blocks repeat clicks during a countdown, and remaining
 * lets onAttachedToWindow resume after detaching dropped the queued tick.
 */
package com.nortenex.idea;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.nortenex.niubi.R;
import com.flyco.roundview.RoundTextView;

public class VerifyCodeView extends RoundTextView implements View.OnClickListener {

    // 定时任务
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 处理消息
            if (msg.what == 10000) {
                // Trace from a click: 60 shows "60s" and queues 59, and so on until 1 shows "1s"
                // and queues 0; the 0 message clears counting and shows the resend text about 60
                // seconds after the click.
                int delayTime = msg.arg1;
                // 每次减1
                if(delayTime > 0){
                    // 继续发送延迟消息
                    setText(String.format("%ss", delayTime));
                    setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    Message newMsg = Message.obtain();
                    newMsg.what = 10000; // 设置消息类型
                    newMsg.arg1 = delayTime - 1; // 剩余秒数
                    remaining = newMsg.arg1;
                    handler.sendMessageDelayed(newMsg, 1000); // 延迟1000ms后再次发送消息
                }else{
                    counting = false;
                    //停止消息处理
                    handler.removeCallbacksAndMessages(null);
                    setText("重新发送");
                    if(listener != null){
                        listener.onCountdownFinished();
                    }
                }

            }
        }
    };

    public VerifyCodeView(Context context) {
        super(context);
        init();
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private OnVerifyCodeListener listener;
    private boolean counting;
    private int remaining;
    /**
     * canClick starts false, so clicks do nothing until setCanClick(true) or reset is called.
     */
    private boolean canClick;

    private void init() {
        setOnClickListener(this);

    }

    public void reset() {
        counting = false;
        setCanClick(true);
        // Drops pending ticks so a running countdown stops and cannot overwrite the reset text.
        handler.removeMessages(10000);
        setText("获取验证码");
    }

    @Override
    public void onClick(View v) {
        // Needs a listener, canClick and no countdown in progress; the first tick is sent without
        // delay.
        if (listener != null && canClick && !counting) {
            LogUtils.dTag("VerifyCodeView", "[onClick] verify code click...");
            counting = true;
            Message msg = Message.obtain();
            msg.what = 10000;
            msg.arg1 = 60;
            remaining = 60;
            handler.sendMessage(msg);
            // 通知外部已点击获取验证码
            listener.onCodeRequested();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 移除所有消息
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes from the last queued value; time spent detached is not counted, because
        // onDetachedFromWindow removed the queued tick.
        if (counting) {
            Message msg = Message.obtain();
            msg.what = 10000;
            msg.arg1 = remaining;
            handler.sendMessage(msg);
        }
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
        setTextColor(ContextCompat.getColor(getContext(), R.color.white));

    }

    public void setONVerifyCodeListener(OnVerifyCodeListener listener) {
        this.listener = listener;
    }

    public interface OnVerifyCodeListener {
        void onCodeRequested();

        void onCountdownFinished();
    }
}
