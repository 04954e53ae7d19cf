package com.dalmeren.businesstravel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.login.LoginPwdActivity;
import com.dalmeren.businesstravel.adapter.GuideViewPagerAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.utils.PreferenceUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The launcher. On the first launch ("isFirst" not yet cleared) it shows the guide pages, whose
 * last page leads on; otherwise it goes straight to the login screen, which opens the main screen
 * itself when a user is stored.
 */
public class WelcomeActivity extends BaseActivity {

    private final List<Integer> guideImages = Arrays.asList(R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3);

    @Override
    protected int getContentResId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initToolBar() {
        mCommonToolbar.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        if (!PreferenceUtils.getBoolean("isFirst", true)) {
            toLogin();
            return;
        }
        ViewPager pager = findViewById(R.id.guide_vp);
        Button enterBtn = findViewById(R.id.enter_btn);
        pager.setAdapter(new GuideViewPagerAdapter(getSupportFragmentManager(), guideImages));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                enterBtn.setVisibility(position == guideImages.size() - 1 ? View.VISIBLE : View.GONE);
            }
        });
        enterBtn.setOnClickListener(v -> toLogin());
    }

    private void toLogin() {
        startActivity(new Intent(this, LoginPwdActivity.class));
        finish();
    }
}
