/*
 * Drives the flight-status screens under Robolectric. The search screen is built for a logged-in
 * member with location permission granted, and searching by flight number or by city pair launches
 * either the detail screen or the day list. The detail screen is built straight from a flight
 * bean, and from it the plan screen, the map screen and the follow action are reached. Robolectric
 * only records started activities, so each test reads the intent the previous screen queued and
 * builds the next activity from it. Follows made on the detail screen must show on a search screen
 * built later for the same member.
 */
package com.dalmeren.businesstravel.flightstatus;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.businesstravel.AppTest;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.flight.FlightActivity;
import com.dalmeren.businesstravel.activity.flight.FlightDetailActivity;
import com.dalmeren.businesstravel.activity.flight.FlightFollowActivity;
import com.dalmeren.businesstravel.activity.flight.FlightListActivity;
import com.dalmeren.businesstravel.activity.flight.FlightMapActivity;
import com.dalmeren.businesstravel.activity.flight.FlightPlanActivity;
import com.dalmeren.businesstravel.bean.respone.FlightSearchResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J28 to J30: flight status by number or route, the live detail with its route map, follows. */
@RunWith(RobolectricTestRunner.class)
public class FlightStatusTest extends AppTest {

    /**
     * Computed once, when the class loads, in the default time zone. It is compared with the first
     * space-separated token of a departure time, and detail() sets it as the departure time.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /**
     * Login and both location permissions are set before the activity is built, so its
     * create-to-resume setup already sees the member and the grants.
     */
    private FlightActivity search(String memberId) {
        loginAs(memberId, "张三");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return Robolectric.buildActivity(FlightActivity.class).setup().get();
    }

    private Intent nextStarted(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // Peeking does not consume the launch. Only once one is queued is it taken with
        // getNextStartedActivity, so a second call returns the following launch rather than the
        // same one.
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    /** Answers the city picker that the tapped view opened, as the picker does: name + code. */
    private void pickCity(FlightActivity a, int viewId, String city) {
        // The tapped city field launches the picker for a result. The reply's "city" extra carries
        // the name followed by the code, e.g. 北京BJS, and the route test expects the field to show
        // just 北京.
        a.findViewById(viewId).performClick();
        ShadowActivity shadow = shadowOf(a);
        waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        // receiveResult matches the recorded request intent, so the screen's onActivityResult gets
        // the request code it used.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("city", city));
        // Without clearing, the picker launch would still be queued and the next nextStarted call
        // would return it instead of the search result.
        shadow.clearNextStartedActivities();
    }

    private static void layout(View view) {
        // A fixed 1080x1920 measure and layout pass makes the RecyclerView bind rows. Without it,
        // findViewHolderForAdapterPosition has no holders and returns null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void statusByNumberOpensTheFlight() {
        FlightActivity a = search("1001");
        ((EditText) a.findViewById(R.id.flight_num_et)).setText("ca1501");
        // The lower-case input "ca1501" must arrive upper-cased as CA1501 in the bean passed under
        // "data", with today's date on its departure time.
        a.findViewById(R.id.btn).performClick();
        Intent detail = nextStarted(a);
        assertEquals(FlightDetailActivity.class.getName(), detail.getComponent().getClassName());
        FlightSearchResultBean.FlightBean flight = (FlightSearchResultBean.FlightBean) detail.getSerializableExtra("data");
        assertEquals("CA1501", flight.getFno());
        assertEquals(TODAY, flight.getD_time().split(" ")[0]);
    }

    @Test
    public void flightNumberIsChecked() {
        FlightActivity a = search("1001");
        // An empty field gives the first toast. Four characters, CA15, give the format toast.
        // Neither attempt may launch a screen once pending work has run.
        a.findViewById(R.id.btn).performClick();
        assertEquals("请输入航班号", latestToast());
        ((EditText) a.findViewById(R.id.flight_num_et)).setText("CA15");
        a.findViewById(R.id.btn).performClick();
        assertEquals("请输入正确的航班号", latestToast());
        settle();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void statusByRouteListsTheFlightsOfEachDay() {
        FlightActivity a = search("1001");
        // rd_btn2 switches the form to route mode before any city is picked.
        a.findViewById(R.id.rd_btn2).performClick();
        pickCity(a, R.id.start_city_tv, "北京BJS");
        pickCity(a, R.id.target_city_tv, "上海SHA");
        assertEquals("北京", text(a, R.id.start_city_tv));
        a.findViewById(R.id.btn).performClick();
        Intent list = nextStarted(a);
        assertEquals(FlightListActivity.class.getName(), list.getComponent().getClassName());

        FlightListActivity l = Robolectric.buildActivity(FlightListActivity.class, list).setup().get();
        RecyclerView rv = l.findViewById(R.id.rv);
        // The served route has five flights for today. The tomorrow tap must swap in a new
        // adapter, so the wait checks for a different adapter instance as well as a visible list,
        // because a count of five would match either day.
        assertEquals(5, rv.getAdapter().getItemCount());
        RecyclerView.Adapter<?> today = rv.getAdapter();
        l.findViewById(R.id.tomorrow_tv).performClick();
        waitUntil(() -> rv.getAdapter() != today && rv.getVisibility() == View.VISIBLE);
        assertEquals(5, rv.getAdapter().getItemCount());
    }

    @Test
    public void routeNeedsTwoDifferentCities() {
        FlightActivity a = search("1001");
        a.findViewById(R.id.rd_btn2).performClick();
        // The checks fire in order: no departure city, then no arrival city, then both the same.
        // Each message only appears once the earlier gap is filled.
        a.findViewById(R.id.btn).performClick();
        assertEquals("请选择出发地", latestToast());
        pickCity(a, R.id.start_city_tv, "北京BJS");
        a.findViewById(R.id.btn).performClick();
        assertEquals("请选择目的地", latestToast());
        pickCity(a, R.id.target_city_tv, "北京BJS");
        a.findViewById(R.id.btn).performClick();
        assertEquals("请更改出发地或目的地", latestToast());
    }

    /**
     * Builds the detail screen from a bean holding only the number, both airport codes and today's
     * date, under the same "data" extra the search uses.
     */
    private FlightDetailActivity detail(String memberId, String fno, String from, String to) {
        loginAs(memberId, "张三");
        FlightSearchResultBean.FlightBean flight = new FlightSearchResultBean.FlightBean();
        flight.setFno(fno);
        flight.setDcode(from);
        flight.setAcode(to);
        flight.setD_time(TODAY);
        Intent in = new Intent(context(), FlightDetailActivity.class).putExtra("data", flight);
        return Robolectric.buildActivity(FlightDetailActivity.class, in).setup().get();
    }

    @Test
    public void detailShowsWeatherAndTheRouteMap() {
        FlightDetailActivity d = detail("1001", "CA1519", "PEK", "SHA");
        // The arrival city text turning non-empty marks the end of the screen's lookup. The
        // airline and city names are only then compared.
        waitUntil(() -> text(d, R.id.a_city_tv).length() > 0);
        assertEquals("中国国际航空 CA1519", text(d, R.id.flight_num_tv));
        assertEquals("北京", text(d, R.id.d_city_tv));
        assertEquals("上海", text(d, R.id.a_city_tv));

        d.findViewById(R.id.flight_plan_layout).performClick();
        Intent plan = nextStarted(d);
        assertEquals(FlightPlanActivity.class.getName(), plan.getComponent().getClassName());
        FlightPlanActivity p = Robolectric.buildActivity(FlightPlanActivity.class, plan).setup().get();
        ViewGroup tabs = p.findViewById(R.id.tab_layout);
        // Waits for all four tabs before tapping the second, whose previous-leg number is CA1502.
        waitUntil(() -> tabs.getChildCount() == 4);
        tabs.getChildAt(1).performClick();
        assertEquals("CA1502", text(p, R.id.pre_num_tv));
        p.findViewById(R.id.my_status_tv).performClick();
        Intent map = nextStarted(p);
        assertEquals(FlightMapActivity.class.getName(), map.getComponent().getClassName());

        FlightMapActivity m = Robolectric.buildActivity(FlightMapActivity.class, map).setup().get();
        assertEquals("CA1519", text(m, R.id.flight_num_tv));
        // The map screen must show the same status text as the detail screen it was reached from.
        assertEquals(text(d, R.id.status_tv), text(m, R.id.status_tv));
    }

    @Test
    public void unknownFlightClosesTheProgress() {
        // For an unknown number, the toast must appear and the progress dialog, the most recently
        // created dialog, must no longer be showing.
        detail("1001", "CA9999", "PEK", "SHA");
        waitUntil(() -> "未查询到该航班信息".equals(latestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void followThenUnfollowFromTheFollowList() {
        // Member 1002 is used here so the count of one follow checked later is not mixed with
        // anything done as member 1001.
        FlightDetailActivity d = detail("1002", "MU5101", "PEK", "SHA");
        View card = d.findViewById(R.id.cv);
        waitUntil(() -> card.getVisibility() == View.VISIBLE);
        d.findViewById(R.id.follow_btn).performClick();
        waitUntil(() -> "关注成功".equals(latestToast()));
        // Once the follow succeeds, the follow card is hidden.
        assertEquals(View.GONE, card.getVisibility());

        FlightActivity a = search("1002");
        RecyclerView follows = a.findViewById(R.id.follow_rv);
        // The search screen built afterwards for the same member lists exactly this follow.
        waitUntil(() -> follows.getAdapter() != null && follows.getAdapter().getItemCount() == 1);
        a.findViewById(R.id.follow_tv).performClick();
        Intent all = nextStarted(a);
        assertEquals(FlightFollowActivity.class.getName(), all.getComponent().getClassName());

        FlightFollowActivity f = Robolectric.buildActivity(FlightFollowActivity.class, all).setup().get();
        RecyclerView rv = f.findViewById(R.id.follow_rv);
        layout(rv);
        // Needs the layout pass above; the only follow sits in row 0.
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        assertEquals("MU5101", ((TextView) row.itemView.findViewById(R.id.flight_num_tv)).getText().toString());
        // Unfollowing from the row must toast and then empty the list.
        row.itemView.findViewById(R.id.no_follow_tv).performClick();
        waitUntil(() -> "取消成功".equals(latestToast()));
        waitUntil(() -> rv.getAdapter().getItemCount() == 0);
    }
}
