/*
 * Tests choosing a flight cabin, the cheaper-flight advice and booking through the reserve,
 * confirm and pay screens. flights() and cabin() post searches to the test server and read the
 * data with Gson. chooseCabin drives the real cabin list, while reserve() builds the reserve
 * screen's intent directly from a server-verified price and hand-made traveller beans, without the
 * chooser. Each step moves forward by reading the intent the previous screen started (nextStarted)
 * and building that activity.
 */
package com.dalmeren.businesstravel.flight;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.PayActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneCabinListActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneLowPriceActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneOrderConfirmActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneReserveActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneRuleLuggageActivity;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneVerifyPriceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16 choose a cabin and verify its price, J17 book for chosen travellers. */
@RunWith(RobolectricTestRunner.class)
public class FlightBookingTest extends FlightTestBase {

    /**
     * %s takes date(6) with its dashes removed. For example, "2030-05-07" gives
     * "FL-CA1501-20300507-PEK-SHA".
     */
    private static final String FLIGHT = "FL-CA1501-%s-PEK-SHA";

    /** The flights Beijing-Shanghai six days ahead. */
    private static List<PlaneSearchResultBean.FlightInfosBean> flights() {
        // Searches Beijing to Shanghai six days ahead as member 1001.
        String json = "{\"member_id\":\"1001\",\"dpt_city\":\"BJS\",\"arr_city\":\"SHA\",\"dpt_date\":\"" + date(6) + "\"}";
        return new Gson().fromJson(post("security/v1/plane/planeSearch", json).get("data"), PlaneSearchResultBean.class).getFlight_infos();
    }

    private static PlaneSearchResultBean.FlightInfosBean flight() {
        // Picks CA1501 out of the results and fails the test with an assertion error if it is
        // missing.
        for (PlaneSearchResultBean.FlightInfosBean f : flights()) {
            if ("CA1501".equals(f.getFlight_no())) {
                return f;
            }
        }
        throw new AssertionError("CA1501 not found");
    }

    private static PlaneTicketResultBean.CabinInfosBean cabin(String code) {
        String uuid = String.format(FLIGHT, date(6).replace("-", ""));
        // Fetches every cabin of CA1501 on that day, and the loop picks the one whose code
        // matches.
        PlaneTicketResultBean cabins = new Gson().fromJson(post("security/v1/plane/planeSearchTicket",
                "{\"member_id\":\"1001\",\"flight_info_uuid\":\"" + uuid + "\"}").get("data"), PlaneTicketResultBean.class);
        for (PlaneTicketResultBean.CabinInfosBean c : cabins.getCabin_infos()) {
            if (code.equals(c.getCabin())) {
                return c;
            }
        }
        throw new AssertionError("cabin " + code + " not found");
    }

    /** Opens the flight's cabins and chooses the economy cabin given (M: 7折, V: 5折); returns the cabin list. */
    private PlaneCabinListActivity chooseCabin(PlaneSearchResultBean.FlightInfosBean flight, String code) {
        Intent intent = new Intent(context(), PlaneCabinListActivity.class).putExtra("start", "北京BJS").putExtra("return", "上海SHA")
                .putExtra("flight", flight).putExtra("set", 0).putExtra("cabin", "").putExtra("toDate", date(0));
        PlaneCabinListActivity cabins = Robolectric.buildActivity(PlaneCabinListActivity.class, intent).setup().get();
        RecyclerView rows = cabins.findViewById(R.id.rv);
        // Waits until the adapter exists and has more than one row.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        View root = cabins.getWindow().getDecorView();
        // Lays the window out at 1080×6000 so that every cabin row gets a bound view holder.
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        // The adapter's own data gives each cabin's position; a missing code runs past the end and
        // throws.
        List<?> shown = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        int m = 0;
        while (!code.equals(((PlaneTicketResultBean.CabinInfosBean) shown.get(m)).getCabin())) {
            m++;
        }
        // Taps the chosen cabin row's book button.
        tap(rows.findViewHolderForAdapterPosition(m).itemView.findViewById(R.id.btn));
        return cabins;
    }

    @Test
    public void cabinPriceIsVerifiedBeforeBooking() {
        PlaneCabinListActivity cabins = chooseCabin(flight(), "M");
        Intent reserve = nextStarted(cabins);
        assertEquals(PlaneReserveActivity.class.getName(), reserve.getComponent().getClassName());
        PlaneVerifyPriceBean price = (PlaneVerifyPriceBean) reserve.getSerializableExtra("price");
        // The verified price for cabin M is expected to be "840", with one verify entry for the
        // one cabin.
        assertEquals("840", price.getPrice());
        assertEquals(1, price.getVerify_price_infos().size());
    }

    private PlaneLowPriceActivity cheaperFlightAdvice(PlaneSearchResultBean.FlightInfosBean flight, String cabin) {
        // With company settings loaded, choosing a cabin opens the cheaper-flight advice instead
        // of the reserve screen.
        loadCompanySettings();
        Intent advice = nextStarted(chooseCabin(flight, cabin));
        assertEquals(PlaneLowPriceActivity.class.getName(), advice.getComponent().getClassName());
        return Robolectric.buildActivity(PlaneLowPriceActivity.class, advice).setup().get();
    }

    /** The lowest of the cheaper flights is booked without a reason for passing up a cheaper one. */
    @Test
    public void dearerCabinOffersTheCheaperFlights() {
        PlaneLowPriceActivity low = cheaperFlightAdvice(flight(), "M");
        ListView flights = low.findViewById(R.id.lv);
        waitUntil(() -> flights.getAdapter() != null && flights.getAdapter().getCount() > 0);
        // The lowest flight is the row whose lowest_tv is visible. The loop walks on until it
        // finds one.
        int lowest = 0;
        while (row(flights, lowest).findViewById(R.id.lowest_tv).getVisibility() != View.VISIBLE) {
            lowest++;
        }
        tap(row(flights, lowest).findViewById(R.id.btn));
        assertEquals(PlaneReserveActivity.class.getName(), nextStarted(low).getComponent().getClassName());
    }

    /** With nothing cheaper in the window the advice says so, and books the chosen cabin without a reason. */
    @Test
    public void lowestCabinIsBookedWithoutAdvice() {
        // Takes the flight whose first cabin has the lowest integer price; get() throws if the
        // search returns no flights.
        PlaneSearchResultBean.FlightInfosBean cheapest = flights().stream()
                .min(Comparator.comparingInt(f -> Integer.parseInt(f.getCabin_infos().get(0).getPrice()))).get();
        PlaneLowPriceActivity low = cheaperFlightAdvice(cheapest, "V");
        // A visible already_tv means nothing cheaper was found, and the list of recommendations
        // stays hidden.
        waitUntil(() -> low.findViewById(R.id.already_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, low.findViewById(R.id.recommend_layout).getVisibility());
        tap(low.findViewById(R.id.btn));
        assertEquals(PlaneReserveActivity.class.getName(), nextStarted(low).getComponent().getClassName());
    }

    /**
     * Builds a reserve intent for CA1501 in the given cabin, with one traveller per member id.
     */
    private Intent reserve(String cabinCode, String... memberIds) {
        ChooseMemberResultBean member = new ChooseMemberResultBean();
        List<String> certificates = new ArrayList<>();
        List<MemberListBean.MemberBean> beans = new ArrayList<>();
        // Each id gets a certificate "E" + id and a member bean. For example, ids 1001 and 1003
        // give "E1001" and "E1003".
        for (String id : memberIds) {
            certificates.add("E" + id);
            MemberListBean.MemberBean b = new MemberListBean.MemberBean();
            b.setMemberId(id);
            beans.add(b);
        }
        member.setConfirm_certificate_ids(certificates);
        MemberListBean list = new MemberListBean();
        list.setMemberBeans(beans);
        PlaneTicketResultBean.CabinInfosBean cabin = cabin(cabinCode);
        // Verifies the cabin's price on the server for an adult fare ("ADT"), and the reserve
        // screen receives that answer as its "price".
        PlaneVerifyPriceBean price = new Gson().fromJson(post("security/v1/plane/planeVerifyPrice", "{\"member_id\":\"1001\",\"type\":\"ADT\","
                + "\"cabin_price_infos\":[{\"cabin_info_uuid\":\"" + cabin.getCabin_info_uuid() + "\",\"price\":\"" + cabin.getPrice() + "\"}]}").get("data"), PlaneVerifyPriceBean.class);
        return new Intent(context(), PlaneReserveActivity.class).putExtra("type", 0).putExtra("start", "北京BJS").putExtra("return", "上海SHA")
                .putExtra("f1", flight()).putExtra("c1", cabin).putExtra("a1", false).putExtra("s1", "北京-上海")
                .putExtra("price", price).putExtra("set", 2).putExtra("member", member).putExtra("member_list", list).putExtra("personal", false);
    }

    @Test
    public void bookForTwoTravellers() {
        // Books for two travellers, and the traveller list must show both before booking.
        PlaneReserveActivity reserve = Robolectric.buildActivity(PlaneReserveActivity.class, reserve("M", "1001", "1003")).setup().get();
        ListView travellers = reserve.findViewById(R.id.member_lv);
        waitUntil(() -> travellers.getAdapter().getCount() == 2);
        tap(reserve.findViewById(R.id.btn));
        Intent confirm = nextStarted(reserve);
        assertEquals(PlaneOrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());

        // Confirming the order starts the pay screen, whose "order" extra names the order just
        // created.
        Activity confirming = Robolectric.buildActivity(PlaneOrderConfirmActivity.class, confirm).setup().get();
        tap(confirming.findViewById(R.id.btn));
        Intent pay = nextStarted(confirming);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        String orderNo = pay.getStringExtra("order");
        // The stored order lists both passengers.
        assertEquals(2, detail(orderNo).getPassenger_list2().size());
        // 示例科技's business orders go for approval before they are paid
        assertTrue(pay.getBooleanExtra("ex", false));
        // Status "00" is checked together with the "ex" flag, so the order is still waiting for
        // approval and not yet paid.
        assertEquals("00", status(orderNo));
    }

    @Test
    public void bookingNeedsATraveller() {
        PlaneReserveActivity reserve = Robolectric.buildActivity(PlaneReserveActivity.class, reserve("M", "1001")).setup().get();
        ListView travellers = reserve.findViewById(R.id.member_lv);
        waitUntil(() -> travellers.getAdapter().getCount() == 1);
        // Deleting the only traveller leaves the list empty, and booking is then refused.
        row(travellers, 0).findViewById(R.id.delete_tv).performClick();
        assertEquals(0, travellers.getAdapter().getCount());
        tap(reserve.findViewById(R.id.btn));
        assertEquals("请添加出行人", latestToast());
    }

    @Test
    public void cabinOverTheStandardIsBookedWithAReason() {
        // Cabin B is over the travel standard, so booking it asks for a reason in a popup.
        PlaneReserveActivity reserve = Robolectric.buildActivity(PlaneReserveActivity.class, reserve("B", "1001")).setup().get();
        ListView travellers = reserve.findViewById(R.id.member_lv);
        waitUntil(() -> travellers.getAdapter().getCount() == 1);
        tap(reserve.findViewById(R.id.btn));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Confirming before a reason is picked is refused with a toast.
        reasons.findViewById(R.id.btn).performClick();
        assertEquals("请选择原因", latestToast());
        // Choosing the first reason lets the same confirm go on to the order confirmation screen.
        shadowOf((ListView) reasons.findViewById(R.id.lv)).performItemClick(0);
        reasons.findViewById(R.id.btn).performClick();
        assertEquals(PlaneOrderConfirmActivity.class.getName(), nextStarted(reserve).getComponent().getClassName());
    }

    @Test
    public void rulesAndLuggageOpenFromTheReserveScreen() {
        PlaneReserveActivity reserve = Robolectric.buildActivity(PlaneReserveActivity.class, reserve("M", "1001")).setup().get();
        // rule_tv1 opens the rules and luggage screen, which has two tabs.
        tap(reserve.findViewById(R.id.rule_tv1));
        Activity rules = Robolectric.buildActivity(PlaneRuleLuggageActivity.class, nextStarted(reserve)).setup().get();
        assertEquals(2, ((TabLayout) rules.findViewById(R.id.tab_layout)).getTabCount());
        // The luggage tab shows the free checked-baggage allowance.
        assertEquals("免费托运20KG", ((TextView) rules.findViewById(R.id.shipment_tv)).getText().toString());
    }
}
