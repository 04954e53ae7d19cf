/*
 * Sets up the shared shell layout with a toolbar, a content container and placeholder views, and
 * keeps references to them. Subclasses add their content into mPublicLayout after super.onCreate
 * has run, and implement initToolBar and initView.
 */
package com.dalmeren.businesstravel.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.widget.MyToolBar;

/**
 * 添加顶部导航,暂无数据,网络请求异常布局
 *
 */
public abstract class BaseToolBarActivity extends AppCompatActivity {

    public MyToolBar mCommonToolbar;
    protected FrameLayout mPublicLayout;//基础布局
    private View netErrorLayout;
    private View noDataLayout;
    private ImageView ivNoData;//没有数据占位图
    private TextView tvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toolbar);
        mCommonToolbar = findViewById(R.id.common_toolbar);//添加toolbar
        netErrorLayout = this.findViewById(R.id.rl_noerror_view);
        noDataLayout = this.findViewById(R.id.rl_nodata_view);
        mPublicLayout = findViewById(R.id.public_layout);//添加中心布局
        ivNoData = this.findViewById(R.id.ivNodataView);
        tvNoData = this.findViewById(R.id.tvNodataView);

    }


    /**
     * Replaces the content with the no-data placeholder image and title; nothing here makes the
     * content visible again.
     */
    public void showNoData(int resImgId, String title) {
        if (mPublicLayout != null && noDataLayout != null) {
            mPublicLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            ivNoData.setBackgroundResource(resImgId);
            tvNoData.setText(title);
        }
    }

    /**
     * Only shows a toast; BaseActivity.error sends every failure category here when it is called
     * without a toast.
     */
    public void showNetError() {
        ToastUtil.showShort("服务器异常，请稍后重试");
    }

    /**
     * 初始化Tootbar点击事件
     */
    public abstract void initToolBar();

    /**
     * 初始化view与数据
     */
    public abstract void initView();

}
