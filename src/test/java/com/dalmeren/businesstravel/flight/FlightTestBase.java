package com.dalmeren.businesstravel.flight;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.dalmeren.businesstravel.AppTest;
import com.dalmeren.businesstravel.activity.main.FlightHomeFragment;
import com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Flight tests: member 1001 (张三) logged in, the company's default flight settings, the stand-in server. */
public abstract class FlightTestBase extends AppTest {

    @Before
    public void flightSetUp() {
        loginAs("1001", "张三");
        // later on the day at each test, past the double-tap guard
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        AppConfig.EXAMINE_SHOW = "2";
        AppConfig.EXAMINE_CONTROL = "1";
        AppConfig.BUSINESS_PERSONAL = "0";
        AppConfig.PLANE_LIMIT = "1";
        AppConfig.LOW_PRICE_RECOMMEND = "0";
        AppConfig.PLANE_PROJECT = "1";
        AppConfig.PLANE_TRAVEL = "1";
        AppConfig.PLANE_COST_CENTER = "1";
        AppConfig.INSURANCE_BUY = "0";
        AppConfig.FLIGHT_SERVICE_SELECT = "1";
        AppConfig.SHOW_TRAVEL_STANDARD = "1";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    static String date(int daysAhead) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysAhead);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The search form (home tab, flight sub-tab) in a plain host. */
    static FlightHomeFragment form(FragmentActivity host) {
        FlightHomeFragment form = new FlightHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        return form;
    }

    static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    Intent nextStarted(Activity a) {
        ShadowActivity shadow = shadowOf(a);
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    private static long lastTap;

    /** Taps a view guarded against double taps (a second within one second is dropped), after the guard's second. */
    static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        long wait = lastTap + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        view.performClick();
        lastTap = System.currentTimeMillis();
    }

    /** Row of a list as the list draws it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    // ---- orders made directly on the stand-in server ----

    static PlaneOrderDetailResultBean detail(String orderNo) {
        JsonObject answer = post("security/v1/plane/planeOrderDetail", "{\"member_id\":\"1001\",\"order_no\":\"" + orderNo + "\"}");
        return new Gson().fromJson(answer.get("data"), PlaneOrderDetailResultBean.class);
    }

    static String status(String orderNo) {
        return detail(orderNo).getAir_ticket_order_info().getOrder_status();
    }

    /** An order of 张三 on CA1501 Beijing-Shanghai five days ahead, in the cabin given (M: 7折). */
    static String order(boolean business, String cabin) {
        return order(business, cabin, "");
    }

    /** The same, with the over-standard reason given at booking ("" for none). */
    static String order(boolean business, String cabin, String exceedReason) {
        String uuid = "FL-CA1501-" + date(5).replace("-", "") + "-PEK-SHA-" + cabin;
        String body = "{\"member_id\":\"1001\",\"flight_type\":\"01\",\"travel_matter\":\"上海客户拜访\",\"project_id\":\"4\",\"contact\":\"张三\",\"contact_phone\":\"13800000001\",\"is_private\":" + !business
                + ",\"is_exceed\":" + !exceedReason.isEmpty() + ",\"exceed_reason\":\"" + exceedReason + "\""
                + ",\"flight_infos\":[{\"flight_index\":\"00\",\"cabin_info_uuid\":\"" + uuid + "\"}],\"passenger_infos\":[{\"psg_name\":\"张三\","
                + "\"id_type\":\"NI\",\"id_no\":\"110101199003071233\",\"member_id\":\"1001\",\"telephone\":\"13800000001\"}]}";
        return post("security/v1/plane/planeCreateOrder", body).getAsJsonObject("data").get("order_no").getAsString();
    }

    /** The order above paid by month pay: its ticket issued (订票成功). */
    static String ticketedOrder() {
        String no = order(false, "M");
        post("security/v1/pay/payMonth", "{\"order_id\":\"" + no + "\",\"member_id\":\"1001\"}");
        assertEquals("5", status(no));
        return no;
    }
}
