/*
 * Takes a ticketed order through the refund and change screens under Robolectric, giving each
 * activity the order detail fetched from the server as its data extra, then checks the server's
 * statuses and records. submitWithReason() is the step both flows share: select the first segment,
 * submit, confirm once without a reason to prove it is refused, then pick a reason and confirm.
 * RecyclerView rows exist only after the window is laid out, which row() here forces; ListView
 * rows come from the base class's row(), which asks the adapter for them. The change test follows
 * a chain of intents, building each next activity from the intent the previous one started.
 */
package com.dalmeren.businesstravel.flight;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.plane.PlaneCabinListActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneChangingActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneChangingListActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneChangingReserveActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneOrderDetailActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneRefundActivity;
import com.dalmeren.businesstravel.bean.respone.PlaneSearchResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneTicketResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J26 refund a ticket, J27 change it to another flight. */
@RunWith(RobolectricTestRunner.class)
public class FlightRefundChangeTest extends FlightTestBase {

    /** Lays the screen out large enough for every list row to exist. */
    private static View row(Activity a, RecyclerView list, int position) {
        // Measuring and laying out the whole decor view at 1080×6000 makes the RecyclerView bind a
        // view holder for every row that fits. Without this, findViewHolderForAdapterPosition
        // finds no holder, and rows below 6000 pixels are still left unbound.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks the segment, submits and answers the reason sheet with the reason at position. */
    private void submitWithReason(Activity screen, int reason) {
        // The segment must be selected before submitting; refundNeedsAFlight shows that confirming
        // with no segment selected is refused.
        row(screen, screen.findViewById(R.id.seg_rv), 0).performClick();
        tap(screen.findViewById(R.id.btn));
        // The reason sheet is a view in the same layout that turns visible, not a separate dialog,
        // so the test waits on its visibility.
        View sheet = screen.findViewById(R.id.reason_dialog);
        waitUntil(() -> sheet.getVisibility() == View.VISIBLE);
        // Confirming before any reason is chosen must give the choose-a-reason toast; only then is
        // the reason row picked and confirmed.
        tap(screen.findViewById(R.id.confirm_tv));
        assertEquals("请选择原因", latestToast());
        row(screen, screen.findViewById(R.id.reason_rv), reason).performClick();
        tap(screen.findViewById(R.id.confirm_tv));
    }

    @Test
    public void refundWithDeduction() {
        String orderNo = ticketedOrder();
        Intent intent = new Intent(context(), PlaneRefundActivity.class).putExtra("data", detail(orderNo));
        FragmentActivity refund = Robolectric.buildActivity(PlaneRefundActivity.class, intent).setup().get();
        // Reason 0 leads to the fee quote that follows.
        submitWithReason(refund, 0);
        // voluntary: the fee is quoted first
        waitUntil(() -> refund.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment quote = (DialogFragment) refund.getSupportFragmentManager().findFragmentByTag("dialog");
        TextView message = quote.requireView().findViewById(R.id.dialog_message_tv);
        // The 84 quoted here must equal the deduct_amount the server records for the refund once
        // it is submitted.
        assertEquals("根据航司规定本次退票预计收取退票费：\n¥84，最终结果以航司实际退款为准。", message.getText().toString());
        tap(quote.requireView().findViewById(R.id.dialog_positive_tv));
        waitUntil(() -> "退票申请已提交".equals(latestToast()));
        // Status moves from 5, the ticketed status that ticketedOrder() checks, to 13 after the
        // refund request.
        assertEquals("13", status(orderNo));
        assertEquals("84", detail(orderNo).getTui_piao_process_record_info_list().get(0).getDeduct_amount());
    }

    @Test
    public void refundNeedsAFlight() {
        String orderNo = ticketedOrder();
        Intent intent = new Intent(context(), PlaneRefundActivity.class).putExtra("data", detail(orderNo));
        FragmentActivity refund = Robolectric.buildActivity(PlaneRefundActivity.class, intent).setup().get();
        // Submit is pressed with no segment selected, and a reason is then given, so the only
        // thing left to refuse is the missing flight.
        tap(refund.findViewById(R.id.btn));
        waitUntil(() -> refund.findViewById(R.id.reason_dialog).getVisibility() == View.VISIBLE);
        row(refund, refund.findViewById(R.id.reason_rv), 1).performClick();
        tap(refund.findViewById(R.id.confirm_tv));
        assertEquals("请选择航班", latestToast());
        // The status is still 5, so no refund was sent.
        assertEquals("5", status(orderNo));
    }

    @Test
    public void changeToALaterFlight() {
        String orderNo = ticketedOrder();
        Intent intent = new Intent(context(), PlaneChangingActivity.class).putExtra("data", detail(orderNo));
        PlaneChangingActivity changing = Robolectric.buildActivity(PlaneChangingActivity.class, intent).setup().get();
        // Reason 1 is picked here; this flow then opens the changing flight list.
        submitWithReason(changing, 1);
        Intent listIntent = nextStarted(changing);
        assertEquals(PlaneChangingListActivity.class.getName(), listIntent.getComponent().getClassName());
        // The flight list is limited to the original airline's code, passed as the airline extra.
        assertEquals("CA", listIntent.getStringExtra("airline"));

        PlaneChangingListActivity list = Robolectric.buildActivity(PlaneChangingListActivity.class, listIntent).setup().get();
        ListView flights = list.findViewById(R.id.lv);
        waitUntil(() -> flights.getAdapter().getCount() > 0);
        // Scans every flight for CA1519; later stays -1 if none matches, and if several match the
        // last one is kept.
        int later = -1;
        for (int i = 0; i < flights.getAdapter().getCount(); i++) {
            if ("CA1519".equals(((PlaneSearchResultBean.FlightInfosBean) flights.getAdapter().getItem(i)).getFlight_no())) {
                later = i;
            }
        }
        row(flights, later).findViewById(R.id.main_layout).performClick();
        Intent cabinIntent = nextStarted(list);
        PlaneCabinListActivity cabins = Robolectric.buildActivity(PlaneCabinListActivity.class, cabinIntent).setup().get();
        RecyclerView rows = cabins.findViewById(R.id.rv);
        // Waits for at least two cabins, because the first is expected to be refused and the
        // second accepted.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        PlaneTicketResultBean.CabinInfosBean cheapest = (PlaneTicketResultBean.CabinInfosBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().get(0);
        assertEquals("V", cheapest.getCabin());
        // The first cabin, V, is refused with the toast saying a change may only go to the same or
        // a higher fare; the cabin in row 1 is then accepted and starts the reserve screen.
        tap(row(cabins, rows, 0).findViewById(R.id.btn));
        assertEquals("航司客规规定，机票改签只能改签相同或更高票价，不可高改低", latestToast());
        tap(row(cabins, rows, 1).findViewById(R.id.btn));
        Intent reserveIntent = nextStarted(cabins);
        assertEquals(PlaneChangingReserveActivity.class.getName(), reserveIntent.getComponent().getClassName());

        Activity reserve = Robolectric.buildActivity(PlaneChangingReserveActivity.class, reserveIntent).setup().get();
        tap(reserve.findViewById(R.id.btn));
        // "您确定提交改签申请吗？"
        shadowOf(reserve.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn).performClick();
        Intent newOrder = nextStarted(reserve);
        assertEquals(PlaneOrderDetailActivity.class.getName(), newOrder.getComponent().getClassName());
        String child = newOrder.getStringExtra("order_no");
        // The server links the new order to the original through parent_order_no, gives it the
        // CA1519 segment, and sets the original ticket to status 11.
        assertEquals(orderNo, detail(child).getAir_ticket_order_info().getParent_order_no());
        assertEquals("CA1519", detail(child).getSegment_list().get(0).getFlight_no());
        assertEquals("11", detail(orderNo).getPassenger_list2().get(0).getTicket_list().get(0).getTicket_status());
    }
}
