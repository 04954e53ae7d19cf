/*
 * Drives the order list and order detail screens under Robolectric and checks both what they show
 * and what the server then reports. Each test books an order with order() or ticketedOrder() by
 * posting to the server, opens a screen for it, presses buttons with tap(), and uses waitUntil()
 * whenever a screen loads its data after setup. detailScreen() is the shared entry: it returns
 * only once the order number is shown, so the views read afterwards already hold loaded data.
 * Server state is read back through status(), detail() and approvalSeenByApprover().
 */
package com.dalmeren.businesstravel.flight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.NewPDFActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneOrderDetailActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneOrderListActivity;
import com.dalmeren.businesstravel.adapter.PlaneOrderListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18 order list, J19 detail, J20 cancel, J21 send for approval, J22 confirm a change fee, J23 e-itinerary. */
@RunWith(RobolectricTestRunner.class)
public class FlightOrderTest extends FlightTestBase {

    /**
     * Starts the detail activity with the order_no extra and waits until the number view ends with
     * that number; because the check uses endsWith, any text before the number on that view still
     * passes.
     */
    private PlaneOrderDetailActivity detailScreen(String orderNo) {
        Intent intent = new Intent(context(), PlaneOrderDetailActivity.class).putExtra("order_no", orderNo);
        PlaneOrderDetailActivity screen = Robolectric.buildActivity(PlaneOrderDetailActivity.class, intent).setup().get();
        TextView number = screen.findViewById(R.id.order_num_tv);
        waitUntil(() -> number.getText().toString().endsWith(orderNo));
        return screen;
    }

    /**
     * Reads a TextView's text by id; the cast throws ClassCastException if the id names another
     * kind of view.
     */
    private static String text(PlaneOrderDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsMyOrders() {
        // The order is booked before the list activity starts, so the list's first fetch can
        // include it; the assertion needs it to be the first row.
        String orderNo = order(false, "M");
        PlaneOrderListActivity list = Robolectric.buildActivity(PlaneOrderListActivity.class).setup().get();
        // The rows belong to the first fragment the list activity holds, not to the activity's own
        // layout, so the RecyclerView is looked up in that fragment's view.
        RecyclerView rows = list.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertEquals(orderNo, ((PlaneOrderListAdapter) rows.getAdapter()).getData().get(0).getOrder_no());
    }

    /** Dates cleared on the filter page reach the tabs, which show every order again. */
    @Test
    public void clearedDateFilterShowsTheOrdersAgain() {
        String orderNo = order(false, "M");
        PlaneOrderListActivity list = Robolectric.buildActivity(PlaneOrderListActivity.class).setup().get();
        RecyclerView rows = list.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv);
        // Waits until the new order is listed before any filtering, so its later absence cannot
        // come from a list that simply has not loaded yet.
        waitUntil(() -> rows.getAdapter() != null && ((PlaneOrderListAdapter) rows.getAdapter()).getData().stream().anyMatch(o -> orderNo.equals(o.getOrder_no())));
        // First round: ten days ago to yesterday, a range that ends before this order's dates, so
        // the order must drop out. Second round: two empty strings clear the range, so it must
        // come back.
        for (String[] range : new String[][]{{date(-10), date(-1)}, {"", ""}}) {
            tap(list.findViewById(com.nortenex.niubi.R.id.more_filtrate));
            // Skips running the filter page and hands the list the result that page would return,
            // with filtrateType 1 and this round's start and end times.
            shadowOf(list).receiveResult(nextStarted(list), Activity.RESULT_OK,
                    new Intent().putExtra("filtrateType", "1").putExtra("startTime", range[0]).putExtra("endTime", range[1]));
            // cleared is true only in the second round, and the wait expects the order's presence
            // to equal it: absent after the range, present after clearing.
            boolean cleared = range[0].isEmpty();
            waitUntil(() -> cleared == ((PlaneOrderListAdapter) rows.getAdapter()).getData().stream().anyMatch(o -> orderNo.equals(o.getOrder_no())));
        }
        assertEquals("更多筛选", ((TextView) list.findViewById(com.nortenex.niubi.R.id.more_filtrate)).getText().toString());
    }

    @Test
    public void detailCopiesTheOrderNumber() {
        String orderNo = order(false, "M");
        PlaneOrderDetailActivity screen = detailScreen(orderNo);
        assertEquals("立即支付", text(screen, R.id.btn));
        // Only the length is compared with an HH:mm sample, so the departure time must be shown as
        // exactly five characters, whatever the time is.
        assertEquals("09:15".length(), text(screen, R.id.d_time_tv1).length());
        // CA1501 flies direct: no 经停
        assertEquals(View.GONE, screen.findViewById(R.id.stop_tv1).getVisibility());
        tap(screen.findViewById(R.id.order_num_tv));
        assertEquals("订单号已复制到剪切板", latestToast());
    }

    /** An order in approval: its approval ends with it. */
    @Test
    public void cancelAnUnpaidOrder() {
        // A business order with an approval created for it directly on the server, so the cancel
        // runs on an order that is already in approval.
        String orderNo = order(true, "M");
        post("security/v1/examine/createExamineOrder", "{\"order_id\":\"" + orderNo + "\"}");
        // The approval id is read before cancelling, so the approval can still be looked up after
        // the order is gone.
        String apply = detail(orderNo).getAir_ticket_order_info().getApply_id();
        PlaneOrderDetailActivity screen = detailScreen(orderNo);
        tap(screen.findViewById(R.id.btn));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认取消订单？", org.robolectric.Shadows.shadowOf(confirm).getMessage().toString());
        // The positive button sends the cancel; the toast is the only sign it finished, so the
        // server is checked only after the toast appears.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "取消成功".equals(latestToast()));
        assertEquals("2", status(orderNo));
        assertTrue(approvalSeenByApprover(apply).startsWith("已撤回 / "));
    }

    /** 示例科技 (C001) books business trips through approvals: its business orders wait to be sent. */
    @Test
    public void sendForApproval() {
        // B (8.5折) is above 张三's standard discount (8折)
        String orderNo = order(true, "B", "会议时间临近");
        // An over-standard business order starts at status 00; sending it for approval must move
        // it to 0.
        assertEquals("00", status(orderNo));
        PlaneOrderDetailActivity screen = detailScreen(orderNo);
        assertEquals("立即送审", text(screen, R.id.btn));
        tap(screen.findViewById(R.id.btn));
        waitUntil(() -> "送审成功".equals(latestToast()));
        assertEquals("0", status(orderNo));
        // The approver's line joins its fields with " / ": state, reason for the trip, project,
        // over-standard mark and reason, route, date(5) plus departure time (order() books five
        // days ahead), flight, cabin and discount, then the traveller.
        assertEquals("待审批 / 客户回访 / 上海客户拜访 / 超标 / 会议时间临近 / 北京-上海 / " + date(5) + " 08:00出发 / 中国国际航空CA1501 经济舱 8.5折 / 张三",
                approvalSeenByApprover(detail(orderNo).getAir_ticket_order_info().getApply_id()));
    }

    @Test
    public void confirmAChangeWithoutFee() {
        String parent = ticketedOrder();
        String segment = detail(parent).getSegment_list().get(0).getSeg_id();
        String ticket = detail(parent).getPassenger_list2().get(0).getTicket_list().get(0).getTicket_no();
        // Same uuid pattern as order() uses, but for CA1519 on the same day, route and cabin M, so
        // the change targets a flight that exists on the server.
        String uuid = "FL-CA1519-" + date(5).replace("-", "") + "-PEK-SHA-M";
        // The change request is posted directly for the order's only segment and ticket; the reply
        // carries the new child order's number.
        String child = post("security/v1/plane/planeChangingApply", "{\"member_id\":\"1001\",\"apply_type\":1,\"change_type\":2,\"order_id\":\"" + parent
                + "\",\"apply_segment_ids\":[\"" + segment + "\"],\"ticket_no_and_flight_infos\":[{\"ticket_no\":\"" + ticket + "\"}],"
                + "\"seg_infos\":[{\"flight_index\":\"00\",\"cabin_info_uuid\":\"" + uuid + "\"}]}").getAsJsonObject("data").get("order_no").getAsString();
        PlaneOrderDetailActivity screen = detailScreen(child);
        // The child order's detail offers a confirm button for the change.
        assertEquals("确认改签", text(screen, R.id.btn));
        tap(screen.findViewById(R.id.btn));
        // Confirming is asynchronous, so the test polls the child's server status until it reaches
        // 5, then expects the parent at 12.
        waitUntil(() -> "5".equals(status(child)));
        assertEquals("12", status(parent));
    }

    @Test
    public void electronicItineraryIsAPdf() throws Exception {
        String orderNo = ticketedOrder();
        PlaneOrderDetailActivity screen = detailScreen(orderNo);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ele_tv).getVisibility());
        tap(screen.findViewById(R.id.ele_tv));
        Intent pdf = nextStarted(screen);
        assertEquals(NewPDFActivity.class.getName(), pdf.getComponent().getClassName());
        // The pdf_url extra is fetched over the network, so this test needs that address
        // reachable; ASCII decoding is enough to read the %PDF header and the ticket number's
        // characters.
        try (InputStream in = new URL(pdf.getStringExtra("pdf_url")).openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
            assertTrue(body.startsWith("%PDF"));
            assertTrue(body.contains(detail(orderNo).getPassenger_list2().get(0).getTicket_list().get(0).getTicket_no()));
        }
    }
}
