/*
 * Hosts a WebView in a fragment whose behaviour depends on a mode and a URL passed in its
 * arguments. initView reads both and installs the WebView clients. In mode 0 it loads the URL at
 * once and exposes the "mobile" JavaScript bridge; modes 1 and 2 build their URL and load it in
 * onFirstVisible. shouldOverrideUrlLoading sends dial, map and app-launch links to the system,
 * turns "/pay_sdk" links into SDK payments, and lets other pages load. A payment stores returnUrl,
 * and onEventComing loads that URL once when a success or failure event arrives on the event bus.
 */
package com.nortenex.niubi.idea;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nortenex.library.event.EventCenter;
import com.nortenex.library.event.EventMessage;
import com.nortenex.library.net.RxSchedulers;
import com.nortenex.library.net.UrlBuilder;
import com.nortenex.library.util.EventBusUtils;
import com.nortenex.library.util.StatusBarUtil;
import com.nortenex.library.util.UrlUtils;
import com.nortenex.library.view.CommonTitleBar;
import com.nortenex.niubi.MainActivity;
import com.nortenex.niubi.R;
import com.nortenex.niubi.WebAssetLoader;
import com.nortenex.niubi.WebViewHelper;
import com.nortenex.niubi.base.BaseMyFragment;
import com.nortenex.niubi.entity.TtOrderEntity;
import com.nortenex.niubi.event.TabSwitchEvent;
import com.nortenex.niubi.login.LoginActivity;
import com.nortenex.niubi.login.LoginManager;
import com.nortenex.niubi.pay.WxPayHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.InputStream;
import java.util.Map;

public class WebViewFragment extends BaseMyFragment {


    /**
     * These view fields are package-private so WebViewFragment_ViewBinding, in the same package,
     * can assign them and null them again in unbind.
     */
    CommonTitleBar titleBar;
    WebView wvWeb;
    ProgressBar pbProgress;
    ImageView iv404Img;
    LinearLayout ll404Parent;
    View vSpace;
    ImageView ivLoading;

    /**
     * The address loadPageUrl loads. It comes from the arguments in initView, from UrlBuilder in
     * onFirstVisible, or from returnUrl after a payment result.
     */
    private String url;
    private WebViewHelper webHelper;
    /**
     * Page to show after a payment. payWithAlipay sets it from the "return_url" query parameter
     * and payWithWeChat from the order's return_url. onEventComing uses it once and then nulls it.
     */
    private String returnUrl;
    /**
     * Set by loadPageUrl and read only in onPageFinished to log elapsed time. Every page that
     * finishes after one load is measured from that same start.
     */
    private long loadStartTime;
    /**
     * Bundle.getInt returns 0 when "param_int" is absent, so a fragment from newInstanceWithString
     * is always mode 0.
     */
    private int mode;
    /**
     * Written in onPageStarted on the UI thread and read by getToken from the JavaScript bridge,
     * whose methods WebView calls on a background thread.
     */
    private volatile String pageUrl;

    /**
     * Stores only the mode, so url stays null. Modes 1 and 2 get a page because onFirstVisible
     * builds one; mode 0 would pass a null url to loadPageUrl.
     */
    public static Fragment newInstanceWithInt(int mode) {
        Fragment pdfFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("param_int", mode);
        pdfFragment.setArguments(bundle);
        return pdfFragment;
    }


    /**
     * Stores only the URL. The mode then reads back as 0, so initView loads this URL immediately
     * and adds the bridge.
     */
    public static Fragment newInstanceWithString(String url) {
        Fragment pdfFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param_string", url);
        pdfFragment.setArguments(bundle);
        return pdfFragment;
    }

    /**
     * Registered under the name "mobile" only in mode 0. Page scripts call these methods on a
     * WebView background thread, not the UI thread.
     */
    private final class WebJsInterface {
        @JavascriptInterface
        public void closeView() {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        @JavascriptInterface
        public String getToken() {
            // The login token is handed out only while the current page's scheme, host and port
            // match the base URL. Any other page gets null.
            return isOwnPage(pageUrl) ? LoginManager.getInstance().getToken() : null;
        }

        @JavascriptInterface
        public void goHome() {
            // Each navigation method posts a TabSwitchEvent with a fixed tab code and then brings
            // up MainActivity. goMy and goList follow the same steps with other codes.
            EventBusUtils.post(new TabSwitchEvent(10000));
            MainActivity.startMainActivity(context, false);
        }

        @JavascriptInterface
        public void goLogin() {
            LoginActivity.start(context);
        }

        @JavascriptInterface
        public void goMy() {
            EventBusUtils.post(new TabSwitchEvent(10002));
            MainActivity.startMainActivity(context, false);

        }

        @JavascriptInterface
        public void goList() {
            EventBusUtils.post(new TabSwitchEvent(10001));
            MainActivity.startMainActivity(context, false);
        }
    }

    /**
     * Whether the address is on the app's own server (same scheme, host and port).
     */
    private static boolean isOwnPage(String url) {
        Uri own = Uri.parse(UrlUtils.getBaseUrl());
        Uri page = Uri.parse(TextUtils.isEmpty(url) ? "" : url);
        return TextUtils.equals(page.getScheme(), own.getScheme()) && TextUtils.equals(page.getHost(), own.getHost()) && page.getPort() == own.getPort();
    }

    private void updateTitleBarForUrl(String url) {

        // The title bar shows only when the host is one of a fixed list of payment hosts. initView
        // passes "", which hides it.
        boolean isPayPage = !TextUtils.isEmpty(url)
                && (TextUtils.equals(Uri.parse(url).getHost(), "mclient.alipay.com") || TextUtils.equals(Uri.parse(url).getHost(), "platformapi") || TextUtils.equals(Uri.parse(url).getHost(), "sandbox.99bill.com") || TextUtils.equals(Uri.parse(url).getHost(), "www.99bill.com") || TextUtils.equals(Uri.parse(url).getHost(), "touch.qunar.com") || TextUtils.equals(Uri.parse(url).getHost(), "cashdesk.yeepay.com"));

        titleBar.setVisibility(isPayPage ? View.VISIBLE : View.GONE);
        // Mode 0 gets a non-immersive bar with the left view shown; any other mode gets an
        // immersive bar with the left view hidden.
        titleBar.setImmersive(mode != 0);
        titleBar.setLeftViewVisibility(mode == 0 ? View.VISIBLE : View.GONE);

    }

    private void payWithAlipay(String content) {

        // The blocking PayTask.payV2 call runs inside map, so it executes on whatever scheduler
        // RxSchedulers.applySchedulers supplies, and the result reaches the subscriber.
        Observable.just(true)
                .map(new Function<Boolean, Map<String, String>>() {
                    @Override
                    public Map<String, String> apply(Boolean aBoolean) throws Exception {
                        PayTask alipay = new PayTask(getActivity());
                        // The caller only passes URLs containing "alipay_sdk", so startIndex is
                        // never -1. For "…/pay_sdk?alipay_sdk=A&return_url=R", payV2 receives
                        // "alipay_sdk=A&return_url=R" and returnUrl becomes R.
                        int startIndex = content.indexOf("alipay_sdk");
                        Map<String, String> result = alipay.payV2(content.substring(startIndex), true);
                        Uri uri = Uri.parse(content);
                        // returnUrl is set only after payV2 returns. If payV2 throws, the error
                        // consumer runs and returnUrl keeps its old value.
                        returnUrl = uri.getQueryParameter("return_url");

                        LogUtils.d("TtSy", "notifyUrl:" + returnUrl);
                        return result;
                    }
                })
                .compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<Map<String, String>>() {
            @Override
            public void accept(Map<String, String> map) throws Exception {
                LogUtils.d("TtSy", "content:" + map);
                if (map != null) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        LogUtils.d("TtSy", "key:" + entry.getKey() + " value:" + entry.getValue());
                    }

                    String resultStatus = map.get("resultStatus");

                    String result = map.get("result");

                    String resultInfo = map.get("memo");

                    // "9000" maps to the success event, "6001" to cancel, and any other status,
                    // including a missing one, to failure. A null map posts nothing.
                    EventBusUtils.post(TextUtils.equals(resultStatus, "9000") ? new EventCenter<>(EventCenter.CODE_PAY_SUCCESS) : TextUtils.equals(resultStatus, "6001") ? new EventCenter<>(EventCenter.CODE_PAY_CANCEL) : new EventCenter<>(EventCenter.CODE_PAY_FAILURE));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e("TtSy", "ali pay error");
                throwable.printStackTrace();
            }
        });

    }

    private void payWithWeChat(String content) {
        WxPayHelper wxPayHelper = new WxPayHelper(getContext());

        // If WxPayHelper.canPay() is false the link is dropped without a message, and returnUrl
        // stays unchanged.
        if (!wxPayHelper.canPay()) {
            return;
        }

        // Everything after the first "wxData=" (7 characters), including any later query
        // parameters, is URL-decoded and parsed as TtOrderEntity JSON. For example,
        // "…?wxData=%7B%22a%22%3A1%7D" becomes {"a":1}.
        int startIndex = content.indexOf("wxData=");
        String tempString = content.substring(startIndex + 7);
        tempString = Uri.decode(tempString);
        try {
            Gson gson = new Gson();
            TtOrderEntity orderEntity = gson.fromJson(tempString, TtOrderEntity.class);
            if (orderEntity != null) {
                // returnUrl is stored before pay is called. A JSON parse failure is only logged
                // and leaves returnUrl unchanged.
                returnUrl = orderEntity.return_url;
                wxPayHelper.pay(orderEntity);
            }
        } catch (Exception e) {
            LogUtils.e("TtSy", "we xin pay error");
            e.printStackTrace();
        }
    }

    /**
     * Called once from initView, before any page is loaded, so the first load already goes through
     * these clients.
     */
    private void setupWebView() {

        wvWeb.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // This is the URL the bridge's getToken checks. It changes on every page start,
                // including redirects.
                pageUrl = url;
                if (null != pbProgress) {
                    pbProgress.setVisibility(View.VISIBLE);
                }
                if (null != ivLoading) {
                    // The loading animation is skipped for four payment hosts, a subset of those
                    // updateTitleBarForUrl checks.
                    if (!TextUtils.equals(Uri.parse(url).getHost(), "mclient.alipay.com") && !TextUtils.equals(Uri.parse(url).getHost(), "platformapi") && !TextUtils.equals(Uri.parse(url).getHost(), "sandbox.99bill.com") && !TextUtils.equals(Uri.parse(url).getHost(), "www.99bill.com")) {
                        ivLoading.setVisibility(View.VISIBLE);
                        Glide.with(context).load(R.drawable.loading).into(ivLoading);
                    }
                }

                LogUtils.dTag("TtSy", "onPageStarted: loadUrl:" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (null != pbProgress) {
                    pbProgress.setVisibility(View.GONE);
                }
                if (null != ivLoading) {
                    ivLoading.setVisibility(View.GONE);
                }

                LogUtils.dTag("TtSy", "loadTime:" + (System.currentTimeMillis() - loadStartTime) + " loadUrl:" + url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                LogUtils.d("TtSy", "error:" + error);
                // 证书错误时不继续加载
                super.onReceivedSslError(view, handler, error);


            }

            // On API 21 and later this overload serves any URL for which WebAssetLoader returns a
            // stream, using an empty encoding. Otherwise the network request goes ahead.
            @Override
            @TargetApi(21)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                InputStream is = WebAssetLoader.load(url);
                if (is != null) {
                    LogUtils.dTag("Dwy", String.format("from assets: %s", url));
                    String mMimeType = ren.yale.android.cachewebviewlib.g.a_2
                            .b(url);
                    return new WebResourceResponse(mMimeType, "", is);
                }
                return super.shouldInterceptRequest(view, request);
            }

            // Older platforms call this String overload instead; it does the same asset lookup.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                InputStream is = WebAssetLoader.load(url);

                if (is != null) {
                    LogUtils.dTag("Dwy", String.format("from assets: %s", url));
                    String mMimeType = ren.yale.android.cachewebviewlib.g.a_2
                            .b(url);
                    return new WebResourceResponse(mMimeType, "", is);
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.eTag("TtSy", "onReceivedError :");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.eTag("TtSy", "onReceivedError :");
            }

            // WebViewClient's default request-based overload delegates here. The checks run in
            // order: tel, androidamap, bdapp, "/startApp" path, "/pay_sdk" path. Returning true
            // stops the WebView from loading the link itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("TtSy", "shouldOverrideUrlLoading" + "  url:" + url + " urlPath:" + Uri.parse(url).getPath() + " hostPath:" + Uri.parse(url).getHost() + " scheme:" + Uri.parse(url).getScheme());
                if (TextUtils.equals(Uri.parse(url).getScheme(), "tel")) {
                    PhoneUtils.dial(Uri.parse(url).getSchemeSpecificPart());
                    return true;
                }

                if (TextUtils.equals(Uri.parse(url).getScheme(), "androidamap")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Whether or not an app can handle the intent, the link is consumed. The only
                    // difference is a toast when nothing can open it.
                    if (IntentUtils.isIntentAvailable(intent)) {
                        context.startActivity(intent);
                    } else {
                        showToast("请先下载高德地图APP");
                        return true;
                    }
                    return true;
                }

                if (TextUtils.equals(Uri.parse(url).getScheme(), "bdapp")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (IntentUtils.isIntentAvailable(intent)) {
                        context.startActivity(intent);
                    } else {
                        showToast("请先下载百度地图APP");
                        return true;
                    }
                    return true;
                }

                if (TextUtils.equals(Uri.parse(url).getPath(), "/startApp")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (IntentUtils.isIntentAvailable(intent)) {
                        context.startActivity(intent);
                    } else {
                        showToast("请先下载支付宝APP");
                        return true;
                    }

                    return true;
                }

                if (TextUtils.equals(Uri.parse(url).getPath(), "/pay_sdk")) {
                    // wxData is tested first, so a URL containing both markers goes to
                    // payWithWeChat. A "/pay_sdk" URL with neither is consumed and nothing
                    // happens.
                    if (url.contains("wxData=")) {
                        payWithWeChat(url);
                    } else if (url.contains("alipay_sdk")) {
                        payWithAlipay(url);
                    }
                    return true;
                }

                // Only links that reach this point update the title bar. Pages started by loadUrl
                // do not pass through shouldOverrideUrlLoading, so loadUrl calls never update it.
                updateTitleBarForUrl(url);
                return false;
            }

        });

        wvWeb.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (null != pbProgress) {
                    pbProgress.setProgress(newProgress);
                }
            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (null != titleBar) {
                    titleBar.setCenterViewText(title);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Geolocation is granted only to the app's own server origin, and the choice is
                // not retained (false).
                callback.invoke(origin, isOwnPage(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        // Back is consumed only while WebView history exists; otherwise it falls through to the
        // activity.
        wvWeb.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return handleBack();
                }
            }

            return false;
        });

        titleBar.setListener((view, action, extra) -> {

            // handleBack's result is ignored here, so with no history the title bar action does
            // nothing.
            if (action == 1) {
                handleBack();
            }
        });
    }

    private boolean handleBack() {
        if (wvWeb.canGoBack()) {
            // The list is copied before goBack, so its current index is still the page being left.
            // Because canGoBack was true, that index is at least 1.
            WebBackForwardList forwardList = wvWeb.copyBackForwardList();
            wvWeb.goBack();
            if (forwardList != null && forwardList.getSize() != 0) {
                int currentIndex = forwardList.getCurrentIndex();
                LogUtils.dTag("TtSY", "forwardSize:" + forwardList.getSize() + " currentIndex:" + currentIndex);
                // Example: size 3 and currentIndex 2 picks item 1, the page goBack moves to, and
                // its URL decides the title bar visibility.
                WebHistoryItem historyItem = forwardList.getItemAtIndex(currentIndex - 1);
                if (historyItem != null) {
                    updateTitleBarForUrl(historyItem.getUrl());
                    LogUtils.dTag("TtSY", "currentUrl:" + historyItem.getUrl());
                }
            }


            return true;
        }

        return false;
    }

    /**
     * 加载内容
     */

    private void loadPageUrl() {
        loadStartTime = System.currentTimeMillis();

        // prepare is skipped for a null or empty url, but loadUrl is still called with that value.
        if (!StringUtils.isEmpty(url)) {
            webHelper.prepare(url);
        }

        wvWeb.loadUrl(url);

    }

    @Override
    public void onDestroy() {
        //清理WebView
        if (null != wvWeb) {
            // First an empty document is loaded, then history is cleared. clearCache(true) also
            // removes disk files, and that cache is shared by every WebView in the app.
            wvWeb.loadDataWithBaseURL("", "", "text/html", "utf-8", "");
            // 清空WebView
            wvWeb.clearHistory();
            wvWeb.clearCache(true);
            wvWeb.destroy();
            // These references are nulled so later code that checks wvWeb for null can see the
            // view is gone.
            wvWeb = null;
            webHelper = null;
        }

        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // Without arguments nothing is set up, not even setupWebView, and onFirstVisible then sees
        // mode 0 and loads nothing.
        if (null == bundle) {
            return;
        }

        url = bundle.getString("param_string");
        mode = bundle.getInt("param_int");
        webHelper = new WebViewHelper(wvWeb);
        setupWebView();

        // The title bar starts hidden and stays so until a navigation or back step calls
        // updateTitleBarForUrl with a payment host.
        updateTitleBarForUrl("");
        if (0 == mode) {
            loadPageUrl();
            wvWeb.addJavascriptInterface(new WebJsInterface(), "mobile");
        }
        if (1 == mode) {
            // In mode 1, vSpace is sized to the status bar height.
            vSpace.setVisibility(View.VISIBLE);
            StatusBarUtil.setStatusBarHeight(context, vSpace);
        } else {
            vSpace.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void onFirstVisible() {
        // Modes 1 and 2 build their URL and load only when the fragment is first shown, and they
        // never get the "mobile" bridge.
        switch (mode) {
            case 1:
                url = UrlBuilder.buildUrl(String.valueOf(301));
                loadPageUrl();
                break;
            case 2:
                url = UrlBuilder.buildPageUrl(String.valueOf(201));
                loadPageUrl();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onEventComing(EventMessage eventCenter) {
        if (null == eventCenter) {
            return;
        }

        // On cancel, returnUrl is kept, so a later success or failure event still loads it.
        if (eventCenter.getCode() == EventCenter.CODE_PAY_CANCEL) {
            // 取消支付，不做处理
        } else if (eventCenter.getCode() == EventCenter.CODE_PAY_FAILURE) {
            if (returnUrl == null) {
                return;
            }
            url = returnUrl;
            // returnUrl is cleared before the detached check. If the fragment is detached or has
            // no activity, that return page is dropped rather than kept for later.
            returnUrl = null;
            if (isDetached() || (getActivity() == null)) {
                return;
            }

            loadPageUrl();
        } else if (eventCenter.getCode() == EventCenter.CODE_PAY_SUCCESS) {
            if (returnUrl == null) {
                return;
            }
            url = returnUrl;
            returnUrl = null;
            if (isDetached() || (getActivity() == null)) {
                return;
            }

            // The success path does the same as the failure path: it loads the stored return page
            // once.
            loadPageUrl();
        }
    }

}
