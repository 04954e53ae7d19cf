/*
 * Tests the flight search form, hosted as a fragment in a plain FragmentActivity, by following
 * each action to the intent it starts. Pickers opened for result, for city and dates, are built as
 * separate activities from the started intent and driven by hand. Their result intent is then
 * delivered back to the host with receiveResult, and the host passes it on to the form. Tests then
 * press search or a shortcut and inspect the extras of the next started activity. The departure
 * city is never set here; the one-way test expects it as 北京BJS.
 */
package com.dalmeren.businesstravel.flight;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.CommonWebViewActivity;
import com.dalmeren.businesstravel.activity.DateRangeSelectActivity;
import com.dalmeren.businesstravel.activity.flight.FlightCityPickActivity;
import com.dalmeren.businesstravel.activity.main.FlightHomeFragment;
import com.dalmeren.businesstravel.activity.plane.PlaneDoubleListActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneSingleListActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneStandardActivity;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean;
import com.dalmeren.businesstravel.config.UrlConfig;
import com.dalmeren.businesstravel.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12 set up a flight search, J13 the travel standard, J24 check-in, J25 baggage rules: from the home form. */
@RunWith(RobolectricTestRunner.class)
public class FlightSearchFormTest extends FlightTestBase {

    /** Picks the arrival city by typing into the city picker the form opens. */
    private void pickArrival(FragmentActivity host, FlightHomeFragment form, String typed) {
        // The picker is started for result through the host, so the test polls the host's shadow
        // until that request is queued.
        tap(form.requireView().findViewById(R.id.return_city_tv));
        waitUntil(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(FlightCityPickActivity.class.getName(), pick.getComponent().getClassName());
        FlightCityPickActivity picker = Robolectric.buildActivity(FlightCityPickActivity.class, pick).setup().get();
        ((EditText) picker.findViewById(R.id.search_et)).setText(typed);
        ListView results = picker.findViewById(R.id.search_rv);
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() > 0);
        row(results, 0).findViewById(R.id.text).performClick();
        // Passing the original request intent with the picker's own result makes the host handle
        // it as if the picker had finished.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void searchOneWayToTypedCity() {
        FragmentActivity host = host();
        FlightHomeFragment form = form(host);
        pickArrival(host, form, "广州");
        // The form shows only the city name, while the list extras carry name plus airport code,
        // and a one-way search passes set as 0.
        assertEquals("广州", ((TextView) form.requireView().findViewById(R.id.return_city_tv)).getText().toString());
        tap(form.requireView().findViewById(R.id.search_btn));
        Intent list = nextStarted(host);
        assertEquals(PlaneSingleListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("北京BJS", list.getStringExtra("start"));
        assertEquals("广州CAN", list.getStringExtra("return"));
        assertEquals(0, list.getIntExtra("set", -1));
    }

    @Test
    public void roundTripWithPickedDates() {
        FragmentActivity host = host();
        FlightHomeFragment form = form(host);
        ((TabLayout) form.requireView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        tap(form.requireView().findViewById(R.id.start_date_tv));
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(DateRangeSelectActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(DateRangeSelectActivity.class, pick).setup().get();
        // Day cells are found by a tag equal to their yyyy-MM-dd date; the first click sets the
        // start and the second the end, three and six days ahead.
        picker.getWindow().getDecorView().findViewWithTag(date(3)).performClick();
        picker.getWindow().getDecorView().findViewWithTag(date(6)).performClick();
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        tap(form.requireView().findViewById(R.id.search_btn));
        Intent list = nextStarted(host);
        assertEquals(PlaneDoubleListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("type", 0));
        assertEquals(date(3), list.getStringExtra("date1"));
        assertEquals(date(6), list.getStringExtra("date2"));
    }

    @Test
    public void pickedCityIsOfferedFromHistory() {
        FragmentActivity host = host();
        FlightHomeFragment form = form(host);
        pickArrival(host, form, "广州");
        // Reopening the picker after one pick must offer that city again from the history grid.
        tap(form.requireView().findViewById(R.id.return_city_tv));
        waitUntil(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        FlightCityPickActivity picker = Robolectric.buildActivity(FlightCityPickActivity.class, pick).setup().get();
        ListView all = picker.findViewById(R.id.listview_all_city);
        // Waits until the full list has more than two rows before reading its first row, which
        // holds the history grid.
        waitUntil(() -> all.getAdapter().getCount() > 2);
        GridView history = row(all, 0).findViewById(R.id.gridview_hot_city);
        // The picked city is stored as name plus airport code and must be at index 1 of the grid,
        // not index 0.
        assertEquals("广州CAN", history.getAdapter().getItem(1));
    }

    @Test
    public void pastDatesOfTheLastSearchMoveToToday() {
        // Dates left by a previous search, both in the past: ten and seven days ago.
        PreferenceUtils.put("plane_date_one", date(-10));
        PreferenceUtils.put("plane_date_two", date(-7));
        FragmentActivity host = host();
        FlightHomeFragment form = form(host);
        ((TabLayout) form.requireView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        tap(form.requireView().findViewById(R.id.search_btn));
        Intent list = nextStarted(host);
        // The old pair date(-10) to date(-7) becomes date(0) to date(3): the start moves to today,
        // and the end lands three days later, the same span as before.
        assertEquals(date(0), list.getStringExtra("date1"));
        assertEquals(date(3), list.getStringExtra("date2"));
    }

    @Test
    public void sameCitiesAreRefused() {
        FragmentActivity host = host();
        FlightHomeFragment form = form(host);
        // Typing beijing picks the departure's own city, so search must be refused.
        pickArrival(host, form, "beijing");
        tap(form.requireView().findViewById(R.id.search_btn));
        assertEquals("出发和到达城市不能相同", latestToast());
        // only the city picker was opened, no flight list
        assertEquals(FlightCityPickActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // A second poll returning null shows that search started nothing after the picker.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void standardOfChosenTravellers() {
        FragmentActivity host = host();
        FlightHomeFragment form = form(host);
        // Builds the member selection by hand with one member, 1001, the member the base class
        // logs in, using certificate type 00.
        MemberListBean members = new MemberListBean();
        List<MemberListBean.MemberBean> list = new ArrayList<>();
        MemberListBean.MemberBean me = new MemberListBean.MemberBean();
        me.setMemberId("1001");
        me.setName("张三");
        me.setCertification_type("00");
        list.add(me);
        members.setMemberBeans(list);
        // the member picker's answer
        form.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("member", new ChooseMemberResultBean()).putExtra("member_choose", members));
        TextView line = form.requireView().findViewById(R.id.standard_tv);
        // The standard line is filled by a request; it is awaited through its 折 discount mark and
        // then compared whole.
        waitUntil(() -> line.getText().toString().contains("折"));
        assertEquals("差旅标准：经济舱 8折 1500元", line.getText().toString());
        tap(line);
        Intent intent = nextStarted(host);
        // Tapping the standard line opens the standard screen with set 2, and that screen is then
        // built from this same intent.
        assertEquals(2, intent.getIntExtra("set", 0));
        Activity standard = Robolectric.buildActivity(PlaneStandardActivity.class, intent).setup().get();
        TextView cabin = standard.findViewById(R.id.grey_tv1);
        // The standard screen loads its rules after setup, so the cabin text is awaited before the
        // cabin and its control level are read.
        waitUntil(() -> cabin.getText().length() > 0);
        assertEquals("经济舱", cabin.getText().toString());
        assertEquals("只做提醒", ((TextView) standard.findViewById(R.id.red_tv1)).getText().toString());
    }

    @Test
    public void standardNeedsTravellers() {
        // Started without extras, so no traveller is chosen and the empty view must show.
        Activity standard = Robolectric.buildActivity(PlaneStandardActivity.class, new Intent(context(), PlaneStandardActivity.class)).setup().get();
        View empty = standard.findViewById(R.id.null_tv);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) empty).getText().toString().startsWith("当前没有选择出行人"));
    }

    @Test
    public void checkInOpensTheAirlinePage() {
        FragmentActivity host = host();
        FlightHomeFragment form = form(host);
        tap(form.requireView().findViewById(R.id.check_layout));
        Intent web = nextStarted(host);
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("值机选座", web.getStringExtra("title"));
        // Both web shortcuts build their URL from UrlConfig.BaseHostUrl plus a fixed path.
        assertEquals(UrlConfig.BaseHostUrl + "stand-in/plane/checkin", web.getStringExtra("url"));
    }

    @Test
    public void baggageRulesPage() throws Exception {
        FragmentActivity host = host();
        FlightHomeFragment form = form(host);
        tap(form.requireView().findViewById(R.id.luggage_layout));
        Intent web = nextStarted(host);
        assertEquals("国内乘机行李", web.getStringExtra("title"));
        assertEquals(UrlConfig.BaseHostUrl + "flight_dynamics/#/baggage", web.getStringExtra("url"));
        // Fetches the baggage page with OkHttp; it must answer 200 with the title text in its
        // body, so this test needs the host reachable.
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(web.getStringExtra("url")).build()).execute()) {
            assertEquals(200, page.code());
            assertTrue(page.body().string().contains("国内乘机行李"));
        }
    }
}
