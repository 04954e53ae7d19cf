package com.nortenex.library.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortenex.library.R;
import com.nortenex.library.event.EventMessage;
import com.nortenex.library.util.EventBusUtils;
import com.nortenex.library.util.StatusBarUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有Activity基类
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    protected Context context = null;
    private Unbinder unbinder;

    /**
     * Order matters: extras, EventBus, status bar, content view, onAfterContentView, then
     * initView, so a presenter is ready before initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        getClass().getSimpleName();
        // 获取Intent数据
        Bundle extras = getIntent().getExtras();
        // initExtras is skipped entirely when the intent has no extras.
        if (extras != null) {
            initExtras(extras);
        }
        if (isEventBusEnabled()) {
            // 注册EventBus
            EventBusUtils.register(this);
        }

        if (!isFullScreen()) {
            setStatusBarColor(getStatusBarColor());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The light-mode flag comes from isStatusBarEnabled, which is true by default.
                setStatusBarLight(isStatusBarEnabled());
            }
        } else {
            StatusBarUtil.setFullScreen(this);
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;        // 密度
        int screenH = dm.heightPixels;    // 屏幕的真实高度
        int screenW = dm.widthPixels;    // 屏幕的真实宽度
        // A layout id of 0 fails fast with an exception.
        if (getLayoutId() == 0) {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
        setContentView(getLayoutId());
        onAfterContentView(savedInstanceState);
        initView();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Binds after inflation so the views exist to be bound.
        super.setContentView(layoutResID);
        // 绑定ButterKnife
        unbinder = ButterKnife.bind(this);
    }

    /**
     * Init getting extras from intent.
     *
     * @param extras the extras
     */
    protected abstract void initExtras(Bundle extras);

    /**
     * 是否是全屏化模式
     *
     * @return boolean
     */
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Returns the content view layout.
     *
     * @return the layout resource id
     */
    protected abstract int getLayoutId();

    /**
     * on after set content view.
     *
     * @param savedInstanceState the saved instance state
     */
    protected void onAfterContentView(Bundle savedInstanceState) {

    }

    /**
     * Init all UI elements.
     */
    protected abstract void initView();

    /**
     * 是否启用EventBus
     *
     * @return boolean
     */
    protected abstract boolean isEventBusEnabled();

    /**
     * Sets the status bar color.
     *
     * @param color color value
     */
    protected void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, color);
    }

    /**
     * Sets the status bar light mode.
     * Called on API >= 21
     *
     * @param dark the dark
     */
    protected void setStatusBarLight(boolean dark) {
        StatusBarUtil.setLightMode(this, dark);
    }

    protected int getStatusBarColor() {
        // Uses white where light mode is supported, otherwise appColor.
        return ContextCompat.getColor(this, (!StatusBarUtil.isLightModeSupported() ? R.color.appColor : R.color.white));
    }

    /**
     * Whether status bar is enabled.
     *
     * @return true is enable,false is not enable
     */
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if setContentView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }

        // isEventBusEnabled must return the same value here as in onCreate, so unregister matches
        // register.
        if (isEventBusEnabled()) {
            // 注销EventBus
            EventBusUtils.unregister(this);
        }

    }

    /**
     * called when event came.
     *
     * @param msg the message
     */
    protected abstract void onEventComing(EventMessage msg);

    /**
     * 事件订阅者要定义的方法
     *
     * @param msg msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMain(EventMessage msg) {
        // Null messages are ignored.
        if (msg != null) {
            onEventComing(msg);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
