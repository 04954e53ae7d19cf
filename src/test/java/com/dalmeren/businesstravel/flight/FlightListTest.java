/*
 * Tests the flight lists under Robolectric. These cover the one-way list with its screening page,
 * stop popup and transfer plans, the round-trip list where both legs are picked in turn, and the
 * same-day return advice. singleList opens the one-way list five days ahead with no cabin filter.
 * In the round-trip list each leg's ListView wraps its adapter with headers, so flights() unwraps
 * it, and book() expands a flight and taps its first cabin. The server is queried directly with
 * post and Gson where a test needs known flights or cabins up front.
 */
package com.dalmeren.businesstravel.flight;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.plane.PlaneCabinListActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneDoubleListActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneDoubleLowPriceActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneScreenActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneSingleListActivity;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean;
import com.dalmeren.businesstravel.widget.MyHorizontalScrollView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14 one-way flights and their transfer plans, J15 round-trip flights picking both legs. */
@RunWith(RobolectricTestRunner.class)
public class FlightListTest extends FlightTestBase {

    private PlaneSingleListActivity singleList(String from, String to) {
        Intent intent = new Intent(context(), PlaneSingleListActivity.class).putExtra("start", from).putExtra("return", to)
                .putExtra("date", date(5)).putExtra("cabin", "").putExtra("set", 0);
        return Robolectric.buildActivity(PlaneSingleListActivity.class, intent).setup().get();
    }

    @Test
    public void oneWayListOpensTheFlightsCabins() {
        PlaneSingleListActivity list = singleList("北京BJS", "上海SHA");
        ListView flights = list.findViewById(R.id.lv);
        waitUntil(() -> flights.getAdapter().getCount() > 0);
        // Takes the first flight from the adapter so it can be compared with the flight passed to
        // the cabin list.
        PlaneSearchResultBean.FlightInfosBean first = (PlaneSearchResultBean.FlightInfosBean) flights.getAdapter().getItem(0);
        row(flights, 0).findViewById(R.id.main_layout).performClick();
        Intent cabins = nextStarted(list);
        assertEquals(PlaneCabinListActivity.class.getName(), cabins.getComponent().getClassName());
        assertEquals(first.getFlight_no(), ((PlaneSearchResultBean.FlightInfosBean) cabins.getSerializableExtra("flight")).getFlight_no());
    }

    @Test
    public void businessCabinsUntickedOnTheScreeningPageLeaveNoFilter() {
        // The list opens already filtered to cabin "C".
        Intent intent = new Intent(context(), PlaneSingleListActivity.class).putExtra("start", "北京BJS").putExtra("return", "上海SHA")
                .putExtra("date", date(5)).putExtra("cabin", "C").putExtra("set", 0);
        PlaneSingleListActivity list = Robolectric.buildActivity(PlaneSingleListActivity.class, intent).setup().get();
        ListView flights = list.findViewById(R.id.lv);
        waitUntil(() -> flights.getAdapter().getCount() > 0);
        list.findViewById(R.id.screen_tv).performClick();
        PlaneScreenActivity screen = Robolectric.buildActivity(PlaneScreenActivity.class, nextStarted(list)).setup().get();
        // Unticking c_tv on the screening page removes that filter, so selected_tv falls back to
        // its placeholder text.
        screen.findViewById(R.id.c_tv).performClick();
        assertEquals("筛选项", ((TextView) screen.findViewById(R.id.selected_tv)).getText().toString());
    }

    @Test
    public void stopPopupShowsTheStopsTimes() {
        PlaneSingleListActivity list = singleList("北京BJS", "上海SHA");
        ListView flights = list.findViewById(R.id.lv);
        waitUntil(() -> flights.getAdapter().getCount() > 0);
        int i = 0;
        // Finds the first flight with at least one stop whose airline is not 9C or AQ. The loop
        // throws if there is none.
        while (((PlaneSearchResultBean.FlightInfosBean) flights.getAdapter().getItem(i)).getStop_num() == 0
                || List.of("9C", "AQ").contains(((PlaneSearchResultBean.FlightInfosBean) flights.getAdapter().getItem(i)).getAirline())) {
            i++;
        }
        row(flights, i).findViewById(R.id.stop_tv).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View stop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The stop popup shows how long the stop lasts and its arrival and departure times as
        // HH:mm.
        assertEquals("50分钟", ((TextView) stop.findViewById(R.id.duration_tv)).getText().toString());
        assertTrue(((TextView) stop.findViewById(R.id.start_tv)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(((TextView) stop.findViewById(R.id.end_tv)).getText().toString().matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void noDirectFlightShowsTransferPlans() {
        // Shanghai to Hangzhou has no direct flight, so the transfer plans stand in for the flight
        // list.
        PlaneSingleListActivity list = singleList("上海SHA", "杭州HGH");
        RecyclerView plans = list.findViewById(R.id.rv);
        waitUntil(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, plans.getVisibility());
        // bottom_layout is hidden while transfer plans are shown.
        assertEquals(View.GONE, list.findViewById(R.id.bottom_layout).getVisibility());
    }

    private static ListAdapter flights(ListView list) {
        // getWrappedAdapter gives flight positions without header rows, so position 0 is the first
        // flight.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Opens a flight of a leg's list and books its cheapest cabin. */
    private void book(ListView list, int position) {
        // Tapping a flight's layout loads that flight's cabins into the row asynchronously.
        flights(list).getView(position, null, list).findViewById(R.id.layout).performClick();
        waitUntil(() -> {
            // The row is built again on each poll, because a new view from getView shows whether
            // the cabins have arrived.
            ListView cabins = flights(list).getView(position, null, list).findViewById(R.id.lv);
            return cabins.getAdapter() != null && cabins.getAdapter().getCount() > 0;
        });
        ListView cabins = flights(list).getView(position, null, list).findViewById(R.id.lv);
        // Books the row's first cabin.
        tap(cabins.getAdapter().getView(0, null, cabins).findViewById(R.id.btn));
    }

    @Test
    public void roundTripPicksBothLegs() {
        Intent intent = new Intent(context(), PlaneDoubleListActivity.class).putExtra("type", 1).putExtra("start", "北京BJS")
                .putExtra("return", "上海SHA").putExtra("date1", date(5)).putExtra("date2", date(8)).putExtra("cabin", "").putExtra("set", 0);
        PlaneDoubleListActivity list = Robolectric.buildActivity(PlaneDoubleListActivity.class, intent).setup().get();
        ListView out = list.findViewById(R.id.lv1), back = list.findViewById(R.id.lv2);
        waitUntil(() -> flights(out).getCount() > 0 && flights(back).getCount() > 0);
        // a narrow screen: the two legs side by side are wider than it
        View root = list.getWindow().getDecorView();
        // At 400 pixels wide, only part of the two legs fits, which leaves the return leg off
        // screen at first.
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 2000);
        flights(back).getView(0, null, back).findViewById(R.id.layout).performClick();
        // The return leg cannot be picked before the outbound leg.
        assertEquals("请先选择第一程航班", latestToast());

        // Books the second outbound flight, and choose_layout1 then shows the choice.
        book(out, 1);
        waitUntil(() -> list.findViewById(R.id.choose_layout1).getVisibility() == View.VISIBLE);
        // swipes to the return leg
        MyHorizontalScrollView legs = list.findViewById(R.id.hsv);
        // Scrolls to the far right: content width minus viewport width. For example, content 800
        // wide in a 400 viewport scrolls to 400.
        legs.scrollTo(legs.getChildAt(0).getMeasuredWidth() - legs.getWidth(), 0);
        book(back, 1);
        waitUntil(() -> list.findViewById(R.id.choose_layout2).getVisibility() == View.VISIBLE);
        int first = Integer.parseInt(((TextView) list.findViewById(R.id.choose_price_tv1)).getText().toString());
        int second = Integer.parseInt(((TextView) list.findViewById(R.id.choose_price_tv2)).getText().toString());
        assertTrue(first > 0 && second > 0);
        // The total is the sum of both legs' prices; for example, 560 and 840 show "1400".
        assertEquals(String.valueOf(first + second), ((TextView) list.findViewById(R.id.total_price_tv)).getText().toString());
    }

    /** The return leg is the day's last flight and the first leg lands as it leaves: no cheaper flight is left to take. */
    @Test
    public void sameDayReturnWithNothingCheaperSaysOnlyThatItIsTheLowest() {
        List<PlaneSearchResultBean.FlightInfosBean> back = new Gson().fromJson(post("security/v1/plane/planeSearch", "{\"member_id\":\"1001\","
                + "\"dpt_city\":\"SHA\",\"arr_city\":\"BJS\",\"dpt_date\":\"" + date(6) + "\"}").get("data"), PlaneSearchResultBean.class).getFlight_infos();
        // Takes the last flight in the Shanghai-to-Beijing search results for that day.
        PlaneSearchResultBean.FlightInfosBean last = back.get(back.size() - 1);
        // Its cabins are fetched, and the last one in the list is the cabin passed on.
        List<PlaneTicketResultBean.CabinInfosBean> cabins = new Gson().fromJson(post("security/v1/plane/planeSearchTicket", "{\"member_id\":\"1001\","
                + "\"flight_info_uuid\":\"" + last.getFlight_info_uuid() + "\"}").get("data"), PlaneTicketResultBean.class).getCabin_infos();
        Intent intent = new Intent(context(), PlaneDoubleLowPriceActivity.class).putExtra("type", 1).putExtra("code", 2).putExtra("start", "北京BJS")
                .putExtra("return", "上海SHA").putExtra("date", date(6)).putExtra("flight", last).putExtra("cabin", cabins.get(cabins.size() - 1))
                .putExtra("arr_time", Integer.parseInt(last.getDpt_time().split(" ")[1].replace(":", "")));
        PlaneDoubleLowPriceActivity low = Robolectric.buildActivity(PlaneDoubleLowPriceActivity.class, intent).setup().get();
        // already_tv appears once the advice has loaded, and time_tv stays hidden.
        waitUntil(() -> low.findViewById(R.id.already_tv).isShown());
        assertFalse(low.findViewById(R.id.time_tv).isShown());
    }
}
