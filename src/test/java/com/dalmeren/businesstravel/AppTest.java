package com.dalmeren.businesstravel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.dalmeren.businesstravel.activity.examine.ExamineDetailActivity;
import com.dalmeren.businesstravel.config.UrlConfig;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.ticket.utils.FastOnclickUtils;
import com.dalmeren.businesstravel.utils.QuickClickUtils;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.dalmeren.businesstravel.utils.UserConfigUtils;
import com.dalmeren.businesstravel.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.AccountApi;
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

    /** The seeded members of 示例科技 (C001) that tests log in as, by member id: their phones. */
    private static final Map<String, String> PHONES = Map.of("1001", "13800000001", "1002", "13800000002",
            "1003", "13800000003", "1005", "13800000005");

    /**
     * Logs a seeded member in on the stand-in server with an SMS code (a password a test changed does
     * not matter) and stores the user as a successful login does.
     */
    protected void loginAs(String memberId, String name) {
        String phone = PHONES.get(memberId);
        post("security/v1/login/sendLoginVerifyCode", "{\"phone\":\"" + phone + "\"}");
        Matcher code = Pattern.compile("(\\d{6})").matcher(AccountApi.lastSms(phone));
        code.find();
        JsonObject data = post("security/v1/login/login", "{\"user_name\":\"" + phone + "\",\"check_type\":2,\"check_code\":\""
                + code.group(1) + "\",\"company_number\":\"C001\"}").getAsJsonObject("data");
        UserManager.saveUser(data.get("token").getAsString(), memberId, name, data.get("company_name").getAsString(), phone);
    }

    /** Fetches the logged-in user's company settings and applies them, as the app does after logging in. */
    protected void loadCompanySettings() {
        UserConfigUtils.Companion.setUserConfig(UserRetrofit.builder()
                .userConfigure("{\"member_id\":\"" + UserManager.getUserId() + "\"}").blockingFirst().getData());
    }

    /** A call to the stand-in server outside the app's screens, with the stored user's token. */
    protected static JsonObject post(String path, String json) {
        Request call = new Request.Builder().url(UrlConfig.BaseHostUrl + path).header("access_token", UserManager.getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response r = new OkHttpClient().newCall(call).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * WeChat's answer to a payment, handed to the app as WeChat hands it: through the open SDK's
     * message channel to WXPayEntryActivity. WeChat is absent here, so only a test answers.
     */
    protected WXPayEntryActivity wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(context(), args);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return entry;
    }

    /**
     * What 李四 (1002), 示例科技's approver, logged in, sees on the detail screen of an approval sent
     * to him: its state, project and 差旅事项, its 差旅标准 (with the over-standard reason when
     * shown), its first trip's city, time and details, then each traveller, joined by " / ".
     */
    protected String approvalSeenByApprover(String applyId) {
        loginAs("1002", "李四");
        Intent open = new Intent(context(), ExamineDetailActivity.class).putExtra("id", applyId).putExtra("h_id", "H" + applyId).putExtra("flag", "1");
        ExamineDetailActivity screen = Robolectric.buildActivity(ExamineDetailActivity.class, open).setup().get();
        TextView state = screen.findViewById(R.id.status_tv);
        waitUntil(() -> state.length() > 0);
        ListView trips = screen.findViewById(R.id.trip_lv), travellers = screen.findViewById(R.id.psg_lv);
        View trip = trips.getAdapter().getView(0, null, trips);
        StringBuilder seen = new StringBuilder(state.getText());
        for (int id : new int[]{com.nortenex.niubi.R.id.project_tv, com.nortenex.niubi.R.id.msg_tv}) {
            seen.append(" / ").append(((TextView) screen.findViewById(id)).getText());
        }
        seen.append(" / ").append(((TextView) screen.findViewById(com.nortenex.niubi.R.id.standard_tv)).getText());
        TextView reason = screen.findViewById(R.id.reason_tv);
        seen.append(reason.getVisibility() == View.VISIBLE ? " / " + reason.getText() : "");
        for (int id : new int[]{R.id.city_tv1, R.id.time_tv, R.id.info_tv}) {
            seen.append(" / ").append(((TextView) trip.findViewById(id)).getText());
        }
        for (int i = 0; i < travellers.getAdapter().getCount(); i++) {
            seen.append(" / ").append(((TextView) travellers.getAdapter().getView(i, null, travellers).findViewById(R.id.name_tv)).getText());
        }
        return seen.toString();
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
