package com.dalmeren.businesstravel;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import com.dalmeren.businesstravel.config.UrlConfig;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.ticket.utils.FastOnclickUtils;
import com.dalmeren.businesstravel.utils.QuickClickUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server runs in-process on a free port and the app's
 * clients point at it; helpers to wait for answers and read toasts.
 */
public abstract class AppTest {

    private static HttpServer server;

    @Before
    public void pointAtServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        UrlConfig.BaseHostUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        UserRetrofit.retrofit = null;
        // Static guards outlive a test: the repeat-toast filter and the fast-click timers.
        reset(ToastUtil.class, "oldMsg", null);
        reset(QuickClickUtils.class, "lastClickTime", 0L);
        reset(FastOnclickUtils.class, "lastClickTime", 0L);
        reset(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Forgets the toasts so far, so that the same text shown again is seen as new. */
    protected void forgetToasts() throws Exception {
        reset(ToastUtil.class, "oldMsg", null);
        ShadowToast.reset();
    }

    /** Lets answers still on their way land in this test rather than in the next one's set-up. */
    @After
    public void letRequestsFinish() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (StubServer.inFlight() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void reset(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores a logged-in user as a successful login does (member 1001 is a seeded user). */
    protected void loginAs(String memberId, String name) {
        UserManager.saveUser("token-" + memberId, memberId, name, "示例科技有限公司", "13800000001");
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached in time");
    }

    /** Lets pending requests answer and their callbacks run. */
    protected void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Text of the latest toast: ToastUtil's custom view (tv_text) or a plain text toast. */
    protected String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        if (view != null) {
            TextView text = view.findViewById(R.id.tv_text);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
