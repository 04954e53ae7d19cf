package com.nortenex.niubi;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nortenex.niubi.login.LoginManager;

/**
 * Sets up a WebView for the shell's web pages and hands the session to a page before it loads.
 */
public class WebViewHelper {

    private final WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewHelper(WebView webView) {
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        CookieManager.getInstance().setAcceptCookie(true);
    }

    /**
     * Gives the page's site the session token as the cookie "token" (empty when logged out).
     */
    public void prepare(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String token = LoginManager.getInstance().getToken();
        CookieManager cookies = CookieManager.getInstance();
        cookies.setAcceptThirdPartyCookies(webView, true);
        cookies.setCookie(url, "token=" + (token == null ? "" : token));
        cookies.flush();
    }
}
