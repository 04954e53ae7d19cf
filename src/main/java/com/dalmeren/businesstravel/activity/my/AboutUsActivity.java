/*
 * Builds the about-us screen: a white toolbar with a light status bar, the app name followed by
 * its version, a service phone number that dials when tapped, and an account-cancellation button
 * that opens a non-cancelable dialog whose highlighted number also dials. A private method toggles
 * the shared host URLs between the test and production servers, sets the static Retrofit
 * references of the user, ticket and hotel clients to null, then logs out and returns to the
 * welcome screen.
 */
package com.dalmeren.businesstravel.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalmeren.businesstravel.MainApplication;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.WelcomeActivity;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.config.UrlConfig;
import com.dalmeren.businesstravel.fragment.CommonDialogFragment;
import com.dalmeren.businesstravel.hotel.http.HotelRetrofit;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.ticket.utils.http.TicketRetrofit;
import com.dalmeren.businesstravel.utils.AppUtil;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.jaychang.st.SimpleText;

public class AboutUsActivity extends BaseActivity {
    private TextView nameTv;
    private TextView telTv;
    @Override
    public void initToolBar() {
        mCommonToolbar.setCenterTitle("关于我们");
        mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);
        mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        // The status bar is made transparent and put in light mode so its icons stay readable over
        // the white toolbar.
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    public void initView() {
        nameTv = (TextView) findViewById(R.id.name_tv);
        // Name and version are joined by a carriage return, giving the app name, then "\r", then
        // "v" plus a version name such as 2.1.0.
        nameTv.setText(getString(R.string.app_name) + "\r" + "v" + AppUtil.getVersionName());
        telTv = (TextView) findViewById(R.id.tel_tv);
        telTv.setText(AppConfig.SERVICE_TEL_PHONE);
        telTv.setOnClickListener(view -> AppUtil.callPhone(mContext, AppConfig.SERVICE_TEL_PHONE));
        findViewById(R.id.cancel_account).setOnClickListener(v -> {
            new CommonDialogFragment.Builder().header("注销账号提醒").setCancelable(false)
                    .simpleTextMessage(SimpleText.from("请您与客服人员联系注销账号\n客服电话：400-0000-000")
                            .all("400-0000-000").textColor(R.color.color_208cff))
                    .setTextOnclick(() -> {
                            AppUtil.callPhone(this,"400-0000-000");
                            return null;
                        }
                    )
                    .setPositiveButton(getString(R.string.i_konw), R.drawable.bg_208cff_6_shape, R.color.white, () -> null)
                    .build().show(getSupportFragmentManager(),"dialog");
        });
    }

    // 在测试环境与正式环境之间切换，并重新登录
    private boolean switchEnvironment(View v) {
        // All three client references are cleared together with the URL change below.
        UserRetrofit.retrofit = null;
        TicketRetrofit.retrofit = null;
        HotelRetrofit.Companion.setRetrofit(null);
        // Only an exact match of the test URL switches to production; any other value, production
        // included, switches to test, so each call toggles.
        if (UrlConfig.BaseHostUrl.equals("http://test.travel-app.example/")) {
            ToastUtil.showShort("已切换到正式环境");
            UrlConfig.BaseHostUrl = "https://tmc.travel-app.example/";
            UrlConfig.UseCarUrl = "https://dache.amap.com/";
        } else {
            ToastUtil.showShort("已切换到测试环境");
            UrlConfig.BaseHostUrl = "http://test.travel-app.example/";
            UrlConfig.UseCarUrl = "https://pre-hailing.amap.com/";
        }
        // The welcome screen is started before logout and finish, so another activity is already
        // launched when this one closes.
        startActivity(new Intent(mContext, WelcomeActivity.class));
        MainApplication.getInstance().LogOut();
        finish();
        return true;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_about_us;
    }
}
