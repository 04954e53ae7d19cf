package com.nortenex;

import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.nortenex.library.util.EnvironmentConfig;
import com.nortenex.library.util.HttpManager;
import com.nortenex.niubi.entity.TtLoginEntity;
import com.nortenex.niubi.login.UserCache;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the web shell's tests: the stand-in server runs in-process on a free port and both of
 * the shell's environments point at it; the device's stored settings start empty.
 */
public abstract class ShellTest {

    private static HttpServer server;
    protected static String host;

    @Before
    public void pointShellAtServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            host = "http://localhost:" + server.getAddress().getPort() + "/";
        }
        EnvironmentConfig.envMap.put(0, host);
        EnvironmentConfig.envMap.put(1, host);
        SPUtils.getInstance().clear();
        HttpManager.getInstance().reset();
    }

    /** Calls the server directly and returns its JSON answer as the type. */
    protected static <T> T call(String path, Class<T> type, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(host + path).post(form.build()).build()).execute()) {
            return new Gson().fromJson(response.body().string(), type);
        }
    }

    /** Logs in on the server and stores the session as the login screen does. */
    protected static TtLoginEntity loginAs(String companyNo, String staffNo, String password) throws Exception {
        TtLoginEntity entity = call("shell/login", TtLoginEntity.class, "companyNo", companyNo, "staffNo", staffNo, "password", password);
        assertTrue(entity.msg, entity.isSuccess());
        SPUtils.getInstance().put("idea_token", entity.data.token);
        UserCache.getInstance().saveUser(entity.data);
        return entity;
    }

    /** Runs the main looper until the condition holds (answers and timers come from other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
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

    /** Runs what is due on the main looper (dialog buttons answer through it). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
