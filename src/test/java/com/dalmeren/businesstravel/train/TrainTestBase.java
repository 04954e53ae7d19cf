package com.dalmeren.businesstravel.train;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.businesstravel.AppTest;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.ticket.acitvity.TicketListActivity;
import com.google.gson.JsonObject;


import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Train tests: member 1001 logged in, the company's default train settings, orders made on the stand-in server. */
public abstract class TrainTestBase extends AppTest {

    private TimeZone zone;

    @Before
    public void trainSetUp() throws ReflectiveOperationException {
        loginAs("1001", "张三");
        com.dalmeren.businesstravel.ticket.utils.http.TicketRetrofit.retrofit = null;
        // The app and the stand-in server read the wall clock in the default time zone: run in a
        // zone where it is now about noon, outside 12306's night service hours (23:30-05:00).
        zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+03d:00", 12 - utcHour)));
        AppConfig.EXAMINE_SHOW = "0";
        AppConfig.BUSINESS_PERSONAL = "0";
        AppConfig.TRAIN_LIMIT = "1";
        AppConfig.TRAIN_PROJECT = "1";
        AppConfig.TRAIN_TRAVEL = "1";
        AppConfig.TRAIN_SERVICE_SELECT = "1";
        AppConfig.SHOW_TRAVEL_STANDARD = "1";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    static String date(int daysAhead) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysAhead);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lays the screen out large enough for every list row to exist. */
    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    static View row(Activity a, RecyclerView list, int position) {
        layout(a);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a view guarded against double taps (1 s apart), a little later than the last tap. */
    static void tap(View view) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Like waitUntil, but lets the app's own timers run (seat polling posts every second). */
    void waitWithTimers(BooleanSupplier condition) {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached in time");
    }

    Intent nextStarted(Activity a) {
        ShadowActivity shadow = shadowOf(a);
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    /** The train list for a route and date, opened as the search form and the change screen open it. */
    TicketListActivity trainList(String from, String to, String date, ChooseMemberResultBean member) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TicketListActivity.launcher(host, "", false, false, from, to, date, "-1", 0, null, null, member, null, null);
        return Robolectric.buildActivity(TicketListActivity.class, nextStarted(host)).setup().get();
    }

    /** Taps a seat of a train of the list; returns the booking screen it opens. */
    Intent tapSeat(TicketListActivity list, int train, int seat) {
        RecyclerView trains = list.findViewById(R.id.ticket_list_recycle);
        waitUntil(() -> trains.getAdapter().getItemCount() > train);
        row(list, trains, train).performClick();
        RecyclerView seats = row(list, trains, train).findViewById(R.id.item_ticket_list_seat_recycle);
        row(list, seats, seat).findViewById(R.id.seat_type_tv_reverse).performClick();
        return nextStarted(list);
    }

    static ChooseMemberResultBean travellers(String... certificateIds) {
        ChooseMemberResultBean member = new ChooseMemberResultBean();
        member.setConfirm_certificate_ids(new ArrayList<>(List.of(certificateIds)));
        return member;
    }

    // ---- orders made directly on the stand-in server ----

    static JsonObject detail(String orderId) {
        return post("security/v2/train/queryOrderDetail", "{\"order_id\":\"" + orderId + "\"}").getAsJsonObject("data");
    }

    /** A G1 二等座 order for 张三 and 王五 three days ahead, its seats taken: business 待送审, private 待支付. */
    static String order(boolean business) {
        String person = "{\"name\":\"%s\",\"phone\":\"%s\",\"member_id\":\"%s\",\"id_type\":\"00\",\"id_no\":\"%s\",\"sex_code\":\"M\",\"department_id\":\"D01\",\"department_name\":\"研发部\"}";
        String body = "{\"member_id\":\"1001\",\"train_code\":\"G1\",\"delivery_remark\":\"苏州供应商审核-A\",\"project_id\":\"3\",\"project_name\":\"年度审计\",\"from_time\":\"" + date(3) + " 07:00\",\"from_station_name\":\"北京南\","
                + "\"arrive_station_name\":\"上海虹桥\",\"seat_type_code\":\"O\",\"service_price\":\"5.0\",\"travel_type\":\"" + (business ? "1" : "0") + "\","
                + "\"contacts_list\":[{\"name\":\"张三\",\"phone\":\"13800000001\"}],\"passenger_list\":["
                + String.format(person, "张三", "13800000001", "1001", "110101199003071233") + ","
                + String.format(person, "王五", "13800000003", "1003", "110101199201150012") + "]}";
        String id = post("security/v2/train/bookOrder", body).getAsJsonObject("data").get("order_id").getAsString();
        for (int i = 0; i < 50 && detail(id).get("status").getAsString().equals("1"); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertEquals(business ? "00" : "2", detail(id).get("status").getAsString());
        return id;
    }

    /** A private order paid by month pay: tickets issued (出票成功). */
    static String ticketedOrder() {
        String id = order(false);
        post("security/v1/pay/payMonth", "{\"order_id\":\"" + id + "\"}");
        assertEquals("6", detail(id).get("status").getAsString());
        return id;
    }
}
