/*
 * Tests the web page screen, which opens the URL passed in its intent, and checks its JavaScript
 * bridge "mobile" and its WebView clients. The bridge returns the stored token only after a page
 * start on the app's own host, and location prompts are allowed only for that host. closeView
 * finishes the screen, a map-app link with no map app installed shows a toast, and a tel link
 * starts an activity with that number. Each test opens its own screen.
 */
package com.nortenex;

import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nortenex.niubi.R;
import com.nortenex.niubi.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J82 a web page with the app's JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends ShellTest {

    /**
     * Robolectric's setup() takes the activity through create, start and resume, so the WebView
     * has loaded the URL from "param_string" before the test reads it.
     */
    private WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("param_string", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * The bridge's methods are called by name through reflection, so the test needs no
     * compile-time link to the bridge's class.
     */
    private static Object invoke(Object bridge, String name) throws Exception {
        Method method = bridge.getClass().getMethod(name);
        method.setAccessible(true);
        return method.invoke(bridge);
    }

    @Test
    public void pageGetsTheTokenFromTheBridgeAndClosesItsScreen() throws Exception {
        // loginAs stores the session token, and the bridge is expected to hand back exactly this
        // value.
        String token = loginAs("C001", "zhangsan", "Abc123456").data.token;
        String url = host + "shell/page?key=104";
        WebViewActivity screen = open(url);
        WebView web = screen.findViewById(R.id.wv_web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView records the loaded URL but runs none of the client's callbacks, so
        // the page start is delivered by hand with the app's own URL.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);

        Object bridge = shadowOf(web).getJavascriptInterface("mobile");
        assertEquals(token, invoke(bridge, "getToken"));
        invoke(bridge, "closeView");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onlyTheAppsOwnPagesGetTheTokenAndTheLocation() throws Exception {
        loginAs("C001", "zhangsan", "Abc123456");
        WebViewActivity screen = open(host + "shell/page?key=104");
        WebView web = screen.findViewById(R.id.wv_web);
        // A page start on a foreign origin must leave getToken returning null.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://example.com/x", null);
        assertNull(invoke(shadowOf(web).getJavascriptInterface("mobile"), "getToken"));

        // Index 0 records the answer for the app's host, index 1 the answer for a foreign origin.
        boolean[] granted = new boolean[2];
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onGeolocationPermissionsShowPrompt(host, (origin, allow, retain) -> granted[0] = allow);
        chrome.onGeolocationPermissionsShowPrompt("https://example.com/", (origin, allow, retain) -> granted[1] = allow);
        assertTrue(granted[0]);
        assertFalse(granted[1]);
    }

    @Test
    public void mapLinkWithoutTheMapAppAsksToInstallIt() {
        WebViewActivity screen = open(host + "shell/page?key=104");
        WebView web = screen.findViewById(R.id.wv_web);

        // Returning true means the client handled the URL itself instead of loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "androidamap://route?sourceApplication=x"));
        assertEquals("请先下载高德地图APP", latestToast());
    }

    @Test
    public void telLinkDialsItsNumber() {
        WebViewActivity screen = open(host + "shell/page?key=104");
        WebView web = screen.findViewById(R.id.wv_web);

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:400-000-0000"));
        // The started intent carries the tel URL unchanged, dashes included.
        assertEquals("tel:400-000-0000", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
