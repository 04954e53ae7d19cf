/*
 * Pull-to-refresh header for SmartRefreshLayout with a status line and a loading image. The
 * constructor inflates the layout into the header itself and loads the animation. onStateChanged
 * then updates the text while the user drags, and starts the animation once the header is pulled
 * far enough to refresh on release. onFinish shows a success or failure text, stops the animation
 * and returns a delay before the header retracts.
 */
package com.dalmeren.businesstravel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * 自定义头部 刷新头部
 */
public class MyHeaderView extends InternalAbstract {

    /**
     * These labels are static and not final, so reassigning one changes the text of every header
     * instance.
     */
    public static String REFRESH_HEADER_PULLING = "下拉可以刷新";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_LOADING = "正在加载...";
    public static String REFRESH_HEADER_FINISH = "刷新成功";
    public static String REFRESH_HEADER_FAILED = "刷新失败";


    private TextView mTitleText;
    private ImageView loadingImage;
    private Animation animation;


    public MyHeaderView(Context context) {
        this(context, null);
    }

    public MyHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The framework calls this constructor for both the code and XML paths, because the shorter
     * constructors delegate here.
     */
    public MyHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //  加载动画
        animation = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
        //  根布局
        View inflate = LayoutInflater.from(context).inflate(R.layout.flight_refresh_layout, this);
        mTitleText = inflate.findViewById(R.id.tv_Msg);
        loadingImage = inflate.findViewById(R.id.loadingView);

    }

    /**
     * Order matters: the text and animation are reset before super.onFinish hands control back to
     * the refresh layout.
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (success) {
            mTitleText.setText(REFRESH_HEADER_FINISH);
        } else {
            mTitleText.setText(REFRESH_HEADER_FAILED);
        }

        // Stops the animation that was started at ReleaseToRefresh.
        loadingImage.clearAnimation();
        super.onFinish(refreshLayout, success);
        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

        // Other states are ignored, so the text set here or in onFinish stays until the next
        // listed state.
        switch (newState) {
            case PullDownToRefresh:
                //这个时候的状态是 下拉刷新
                mTitleText.setText(REFRESH_HEADER_PULLING);
                break;
            case ReleaseToRefresh:
                //松手刷新
                mTitleText.setText(REFRESH_HEADER_RELEASE);
                //开始执行动画
                loadingImage.startAnimation(animation);
                break;
            case Refreshing:
                //正在刷新
                mTitleText.setText(REFRESH_HEADER_LOADING);
                break;
        }
    }
}
