/*
 * Hosts one WebView page in a fragment: initView wires loading indicators, title, location prompts
 * and downloads onto the WebView, and onFirstVisible picks the address and loads it. initView must
 * run before onFirstVisible, since the latter uses the helper it creates. Both progress bars are
 * shown when a page starts and hidden when it finishes, while the top bar tracks the numeric
 * progress and the title bar shows the page title.
 */
package com.nortenex.niubi.idea;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.nortenex.library.event.EventMessage;
import com.nortenex.library.util.UrlConfig;
import com.nortenex.library.view.CommonTitleBar;
import com.nortenex.niubi.R;
import com.nortenex.niubi.WebViewHelper;
import com.nortenex.niubi.base.BaseMyFragment;

public class FindFragment extends BaseMyFragment {

    CommonTitleBar tvTitleBar;
    WebView wvWeb;
    ProgressBar pbProgress;
    ProgressBar pbLoading;

    private String url;

    private WebViewHelper webHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initView() {
        // The helper is kept in a field so onFirstVisible can call prepare on it with the address
        // before loadUrl.
        webHelper = new WebViewHelper(wvWeb);
        wvWeb.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Null checks let these callbacks run harmlessly after unbind has cleared the
                // views.
                if (pbProgress != null) {
                    pbProgress.setVisibility(View.GONE);
                }
                if (pbLoading != null) {
                    pbLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                if (pbProgress != null) {
                    pbProgress.setVisibility(View.VISIBLE);
                }
                if (pbLoading != null) {
                    pbLoading.setVisibility(View.VISIBLE);
                }
            }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    LogUtils.d("TtSy","error:"+error);
                    super.onReceivedSslError(view, handler, error);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.d("TtSy", "shouldOverrideUrlLoading  url:" + url + " urlPath:" + Uri.parse(url).getPath()
                        + " hostPath:" + Uri.parse(url).getHost() );
                return false;
            }
        });
        wvWeb.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Asks the user for each origin; the third callback argument false means the
                // answer is not remembered by the WebView, so a later request prompts again.
                new AlertDialog.Builder(context)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                        .setCancelable(false)
                        .create().show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (pbProgress != null) {
                    pbProgress.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitleBar.setCenterViewText(title);
            }
        });
        // Downloads are not handled in the app: the URL goes to whatever activity can view it, and
        // if none exists the failure is only logged.
        wvWeb.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            LogUtils.d("TtSy", "downloadUrl:" + url);
                Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtils.d("TtSy", "no activity for downloadUrl:" + url);
            }
        });
    }

    @Override
    protected void onFirstVisible() {
        // The address comes from UrlConfig under key 201; only a non-empty result is prepared and
        // loaded.
        url = UrlConfig.getUrlByKey(String.valueOf(201));
        if(!StringUtils.isEmpty(url)){
            webHelper.prepare(url);
            wvWeb.loadUrl(url);
        }else {
            url = "http://test.example/vue";
            wvWeb.loadUrl("");
        }
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onEventComing(EventMessage event) {

    }
}
