/*
 * Exercises the train order screens on orders made directly through the server API by
 * TrainTestBase: order(business) books and waits for seats, ticketedOrder also pays. Tests then
 * open TicketDetailActivity or TicketOrderListActivity on those ids, drive the UI, and check both
 * the screen and detail(), which reads the order back from the server. The helpers here open a
 * detail by id, read the status, pass the notice popup that refund and change show before
 * selecting tickets, wait for a dialog holding a given view, and find the all-orders page. List
 * tests match rows by their own order id rather than by counts of all orders.
 */
package com.dalmeren.businesstravel.train;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.ticket.acitvity.TicketChangeActivity;
import com.dalmeren.businesstravel.ticket.acitvity.TicketDetailActivity;
import com.dalmeren.businesstravel.ticket.acitvity.TicketListActivity;
import com.dalmeren.businesstravel.ticket.acitvity.TicketOrderListActivity;
import com.dalmeren.businesstravel.ticket.acitvity.TicketReserveActivity;
import com.dalmeren.businesstravel.ticket.adapter.TicketOrderListAdapter;
import com.dalmeren.businesstravel.ticket.fragment.OrderListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J49 order list, J50 order detail, J51 send for approval, J52 cancel, J53 refund, J54 change. */
@RunWith(RobolectricTestRunner.class)
public class TrainOrderTest extends TrainTestBase {

    private TicketDetailActivity open(String orderId) {
        // order_id is the extra the detail screen is opened with; the list test asserts the same
        // key on the intent it starts.
        Intent intent = new Intent(context(), TicketDetailActivity.class).putExtra("order_id", orderId);
        TicketDetailActivity d = Robolectric.buildActivity(TicketDetailActivity.class, intent).setup().get();
        // The id view is filled only after the detail loads; endsWith allows for a label in front
        // of the id.
        waitUntil(() -> text(d, R.id.tv_order_id).endsWith(orderId));
        return d;
    }

    private static String status(String orderId) {
        // Reads the status from the server's order detail, so it shows what the UI's actions
        // changed there.
        return detail(orderId).get("status").getAsString();
    }

    /** Taps the bottom-bar action that the refund and change buttons open, after their notice. */
    private void startSelecting(TicketDetailActivity d, int button) {
        d.findViewById(button).performClick();
        // The notice is a PopupWindow, not a Dialog, so it is fetched from the application's
        // shadow; its btn must be tapped before tickets can be selected.
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        notice.getContentView().findViewById(R.id.btn).performClick();
    }

    private Dialog dialogWith(int viewId) {
        // The latest dialog may still be an earlier one; requiring viewId in it waits for the
        // expected dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The order list's page of all orders. */
    private static Fragment allOrdersPage(TicketOrderListActivity a) {
        // The activity holds several OrderListFragment pages; orderType 0 marks the all-orders
        // page. If several match the last wins, and if none does null is returned and the caller
        // fails on requireView.
        Fragment all = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && f.requireArguments().getInt("orderType") == 0) {
                all = f;
            }
        }
        return all;
    }

    @Test
    public void orderListFindsAnOrderAndOpensIt() {
        String id = order(false);
        TicketOrderListActivity a = Robolectric.buildActivity(TicketOrderListActivity.class).setup().get();
        // Laying out first makes the fragment's rows exist for row() and the search.
        layout(a);
        Fragment all = allOrdersPage(a);
        RecyclerView list = all.requireView().findViewById(R.id.fragment_order_list_recycleview);
        // Waits until the new order is in the list, so the search below narrows a loaded list.
        waitUntil(() -> list.getAdapter() != null && ((TicketOrderListAdapter) list.getAdapter()).getData().stream().anyMatch(o -> id.equals(o.getOrder_id())));
        EditText search = all.requireView().findViewById(R.id.fragment_order_list_edittext);
        search.setText(id);
        // onEditorAction with IME_ACTION_SEARCH runs the same path as the keyboard's search key;
        // the list must shrink to exactly one row.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> ((TicketOrderListAdapter) list.getAdapter()).getData().size() == 1);
        // A private order, from order(false), shows 待付款 in the list.
        assertEquals("待付款", ((android.widget.TextView) row(a, list, 0).findViewById(R.id.order_list_state)).getText().toString());
        row(a, list, 0).performClick();
        Intent detail = nextStarted(a);
        assertEquals(TicketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("order_id"));
    }

    @Test
    public void firstTapOnTheOrderTimeColumnFlipsTheOrder() {
        order(false);
        // The second order is the newest, and the wait below requires it to be first before the
        // tap.
        String newest = order(false);
        TicketOrderListActivity a = Robolectric.buildActivity(TicketOrderListActivity.class).setup().get();
        Fragment all = allOrdersPage(a);
        RecyclerView list = all.requireView().findViewById(R.id.fragment_order_list_recycleview);
        waitUntil(() -> list.getAdapter() != null && ((TicketOrderListAdapter) list.getAdapter()).getData().size() > 1
                && newest.equals(((TicketOrderListAdapter) list.getAdapter()).getData().get(0).getOrder_id()));
        // One tap on the reverse control must put another order first, so the first tap flips the
        // order rather than keeping it.
        all.requireView().findViewById(R.id.fragment_order_list_reverse).performClick();
        waitUntil(() -> !newest.equals(((TicketOrderListAdapter) list.getAdapter()).getData().get(0).getOrder_id()));
    }

    /** Dates cleared on the filter page reach the pages, which show every order again. */
    @Test
    public void clearedDateFilterShowsTheOrdersAgain() {
        String id = order(false);
        TicketOrderListActivity a = Robolectric.buildActivity(TicketOrderListActivity.class).setup().get();
        Fragment all = allOrdersPage(a);
        RecyclerView list = all.requireView().findViewById(R.id.fragment_order_list_recycleview);
        waitUntil(() -> list.getAdapter() != null && ((TicketOrderListAdapter) list.getAdapter()).getData().stream().anyMatch(o -> id.equals(o.getOrder_id())));
        // The first pass filters to a past range ending yesterday, which must hide the new order;
        // the second pass sends empty dates, which must bring it back.
        for (String[] range : new String[][]{{date(-10), date(-1)}, {"", ""}}) {
            a.findViewById(com.nortenex.niubi.R.id.more_filtrate).performClick();
            // The filter screen is not run: its result is delivered straight back with
            // filtrateType 1 and the range as extras.
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                    new Intent().putExtra("filtrateType", "1").putExtra("startTime", range[0]).putExtra("endTime", range[1]));
            // cleared is set per pass because the lambda needs an effectively final value.
            boolean cleared = range[0].isEmpty();
            waitUntil(() -> cleared == ((TicketOrderListAdapter) list.getAdapter()).getData().stream().anyMatch(o -> id.equals(o.getOrder_id())));
        }
    }

    @Test
    public void orderDetailShowsTheOrder() {
        // A business order for 张三 and 王五 on G1 from 北京南 to 上海虹桥, so two ticket rows.
        String id = order(true);
        TicketDetailActivity d = open(id);
        assertEquals("G1", text(d, R.id.tv_trainnum));
        assertEquals("北京南", text(d, R.id.tv_startadress));
        assertEquals("上海虹桥", text(d, R.id.tv_endadress));
        assertEquals(2, ((RecyclerView) d.findViewById(R.id.rv_ticketlist)).getAdapter().getItemCount());
        // Tapping the order id copies it; the clipboard content is checked as well as the toast.
        d.findViewById(R.id.tv_order_id).performClick();
        assertEquals("订单号已复制到剪切板", latestToast());
        ClipboardManager clipboard = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        d.findViewById(R.id.tv_stopafter).performClick();
        // The stops dialog is found by its rv_overstand list, which must hold 5 stations for G1.
        RecyclerView stops = dialogWith(R.id.rv_overstand).findViewById(R.id.rv_overstand);
        assertEquals(5, stops.getAdapter().getItemCount());
    }

    @Test
    public void sendOrderForApproval() {
        String id = order(true);
        TicketDetailActivity d = open(id);
        assertEquals("立即送审", text(d, R.id.tv_next));
        // Sending for approval turns the button into 查看明细 and sets the server status to 0.
        tap(d.findViewById(R.id.tv_next));
        waitUntil(() -> "查看明细".equals(text(d, R.id.tv_next)));
        assertEquals("0", status(id));
        assertEquals(View.VISIBLE, d.findViewById(com.nortenex.niubi.R.id.examine_num_tv).getVisibility());
        // the approver (李四) sees whom and what it is for, and approves it: the order is to be paid
        assertEquals("待审批 / 年度审计 / 苏州供应商审核-A / 未超标 / 北京-上海 / " + date(3) + " 07:00出发 / 车次G1 二等座 / 张三 / 王五",
                approvalSeenByApprover(detail(id).get("apply_id").getAsString()));
        // Approval is done through the approval API with the order's handle_id and approval_status
        // 3, not the UI; the order then reaches status 2, the status order(false) gives a private
        // order to be paid.
        post("security/v1/examine/examineWaitDeal", "{\"handle_id\":\"" + detail(id).get("handle_id").getAsString() + "\",\"approval_status\":\"3\"}");
        assertEquals("2", status(id));
    }

    /** An order in approval: its approval ends with it. */
    @Test
    public void cancelOrder() {
        String id = order(true);
        // Puts the order into approval first, and reads apply_id before cancelling, so the test
        // can check the approval was withdrawn too.
        post("security/v1/common/generateApprovalOrder", "{\"order_id\":\"" + id + "\"}");
        String apply = detail(id).get("apply_id").getAsString();
        TicketDetailActivity d = open(id);
        tap(d.findViewById(R.id.tv_cancle));
        // The cancel confirmation uses refund_ticket_determine as its confirm button.
        dialogWith(R.id.refund_ticket_determine).findViewById(R.id.refund_ticket_determine).performClick();
        // The cancel button hides once cancelling has finished; only then is the server status
        // read.
        waitUntil(() -> d.findViewById(R.id.tv_cancle).getVisibility() == View.GONE);
        assertEquals("3", status(id));
        assertTrue(approvalSeenByApprover(apply).startsWith("已撤回 / "));
    }

    @Test
    public void refundOneTicket() {
        // ticketedOrder gives an order at status 6 with tickets issued, which refund and change
        // start from.
        String id = ticketedOrder();
        TicketDetailActivity d = open(id);
        startSelecting(d, R.id.tv_backticket);
        assertEquals("立即退票", text(d, R.id.tv_two));
        // Submitting with nobody selected must be refused with a toast.
        tap(d.findViewById(R.id.tv_two));
        assertEquals("请选择需要退票的人", latestToast());

        // Tapping row 0 selects that passenger's ticket.
        row(d, d.findViewById(R.id.rv_ticketlist), 0).performClick();
        tap(d.findViewById(R.id.tv_two));
        Dialog loss = dialogWith(R.id.tv_sunprice);
        // The loss dialog pins the fee and refund amount for this G1 二等座 ticket: 30.5 and 576.0.
        assertEquals("30.5", ((android.widget.TextView) loss.findViewById(R.id.tv_sunprice)).getText().toString());
        assertEquals("576.0", ((android.widget.TextView) loss.findViewById(R.id.tv_price)).getText().toString());
        loss.findViewById(R.id.tv_right).performClick();
        waitUntil(() -> "退票成功".equals(latestToast()));
        // The order moves to 7 and the refunded passenger, the row tapped, to 8.
        assertEquals("7", status(id));
        assertEquals("8", detail(id).getAsJsonArray("passenger_list").get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void changeOneTicketToALaterTrain() {
        String id = ticketedOrder();
        TicketDetailActivity d = open(id);
        // Change goes through the same notice and selection steps as refund.
        startSelecting(d, R.id.tv_gaiqian);
        tap(d.findViewById(R.id.tv_two));
        assertEquals("请选择需要改签的人", latestToast());
        row(d, d.findViewById(R.id.rv_ticketlist), 0).performClick();
        tap(d.findViewById(R.id.tv_two));

        // The change screen's search opens the train list in change mode, whose title adds （改签） to
        // the stations.
        TicketChangeActivity change = Robolectric.buildActivity(TicketChangeActivity.class, nextStarted(d)).setup().get();
        change.findViewById(R.id.ticket_change_travelers_search).performClick();
        TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class, nextStarted(change)).setup().get();
        assertEquals("北京南-上海虹桥（改签）", text(list, R.id.ticket_list_title_name));
        // Train 1, seat 2 books 二等座 on another train of the list; the button must read 申请改签.
        TicketReserveActivity form = Robolectric.buildActivity(TicketReserveActivity.class, tapSeat(list, 1, 2)).setup().get();
        assertEquals("申请改签", text(form, R.id.tv_next));
        waitUntil(() -> ((RecyclerView) form.findViewById(R.id.rv_contacts)).getAdapter().getItemCount() > 0);
        tap(form.findViewById(R.id.tv_next));
        ShadowActivity shadow = shadowOf(form);
        // Seat polling needs the looper's timers again before the new order's screen is started.
        waitWithTimers(() -> shadow.peekNextStartedActivity() != null);
        // The started intent carries the id of the new change order, which is opened and confirmed
        // next.
        String changed = shadow.getNextStartedActivity().getStringExtra("order_id");

        TicketDetailActivity confirm = open(changed);
        waitUntil(() -> "确认改签".equals(text(confirm, R.id.tv_next)));
        tap(confirm.findViewById(R.id.tv_next));
        waitUntil(() -> "查看明细".equals(text(confirm, R.id.tv_next)));
        // After confirming, the new order is at 10 and the original order at 9.
        assertEquals("10", status(changed));
        assertEquals("9", status(id));
    }
}
