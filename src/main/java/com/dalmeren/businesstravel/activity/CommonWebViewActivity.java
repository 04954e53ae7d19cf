/*
 * Sets up a white toolbar with a dark title and a back arrow, then prepares one WebView with
 * JavaScript and DOM storage turned on and loads the address it was given. The three overrides
 * hand BaseActivity the toolbar setup, the view setup and the layout id.
 */
package com.dalmeren.businesstravel.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;

/**
 * Every in-app web page: opens the "url" extra in a WebView under the "title" extra. Links stay in
 * the page.
 */
public class CommonWebViewActivity extends BaseActivity {

    @Override
    public void initToolBar() {
        String title = getIntent().getStringExtra("title");
        // A missing title extra shows an empty title instead of passing null to the toolbar.
        mCommonToolbar.setCenterTitle(title == null ? "" : title);
        mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);
        mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    public void initView() {
        WebView webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With a client set, the WebView loads followed links itself instead of offering them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a url extra the WebView stays blank and no error is shown.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_common_web_view;
    }
}
