/*
 * Asks the server for a car token for the logged-in member, then loads the car web page with the
 * token added as a query parameter. initView sets up the WebView before calling getCarToken, so
 * the view is ready when the response arrives on the main thread. A token-expired code sends the
 * user to login. Other answers show a toast, and network failures go to the shared error handling.
 */
package com.dalmeren.businesstravel.activity.car;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.bean.request.BasicRequestBean;
import com.dalmeren.businesstravel.config.UrlConfig;
import com.dalmeren.businesstravel.hotel.bean.BaseResponse;
import com.dalmeren.businesstravel.hotel.bean.UseCarResponse;
import com.dalmeren.businesstravel.hotel.http.HotelRetrofit;
import com.dalmeren.businesstravel.http.api.observer.BaseObjectObserver;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Car hailing: gets the company's car token for the member, then opens the ride-hailing web page
 * (UrlConfig.UseCarUrl) with it.
 */
public class HomeCarActivity extends BaseActivity {

    /**
     * A field because the response callback loads the page into it later.
     */
    private WebView webView;

    @Override
    public void initToolBar() {
        mCommonToolbar.setCenterTitle("用车");
        mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);
        mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Page geolocation needs both this setting and the chrome client below to grant the
        // request.
        settings.setGeolocationEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The page locates the passenger; the location permission was asked before this screen.
        // Only the ride-hailing service's own pages get the location.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The final false stops the WebView from remembering the answer, so every prompt
                // passes this host check again.
                callback.invoke(origin, TextUtils.equals(Uri.parse(origin).getHost(), Uri.parse(UrlConfig.UseCarUrl).getHost()), false);
            }
        });
        getCarToken();
    }

    private void getCarToken() {
        BasicRequestBean requestBean = new BasicRequestBean();
        requestBean.setMember_id(UserManager.getUserId());
        // The dialog is closed in onSuccess for every response code. Failures go to error(e).
        showProDialog();
        HotelRetrofit.Companion.getRetrofit().service.getBusinessCarData(new Gson().toJson(requestBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObjectObserver<BaseResponse<UseCarResponse>>() {
                    @Override
                    protected void onSuccess(BaseResponse<UseCarResponse> response) {
                        dismissProDialog();
                        // The page loads only for a success code with a non-empty token. A success
                        // code without a token falls through to the toast branch.
                        if (SUCCESS_RESPONSE.equals(response.getRet_code()) && response.getData() != null
                                && !TextUtils.isEmpty(response.getData().getToken())) {
                            // buildUpon encodes the token for the URL and keeps any query already
                            // present in UseCarUrl.
                            webView.loadUrl(Uri.parse(UrlConfig.UseCarUrl).buildUpon()
                                    .appendQueryParameter("token", response.getData().getToken()).build().toString());
                        } else if (TOKEN_RESPONSE.equals(response.getRet_code())) {
                            Login();
                        } else {
                            // Falls back to a generic message when the server sends none.
                            ToastUtil.showShort(TextUtils.isEmpty(response.getRet_msg()) ? "服务端异常，请稍后再试" : response.getRet_msg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        error(e);
                    }
                });
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_common_web_view;
    }
}
