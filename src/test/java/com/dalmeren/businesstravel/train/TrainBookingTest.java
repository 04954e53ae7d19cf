/*
 * Drives the train booking screen: each test opens the Beijing-Shanghai train list, taps a seat to
 * get the booking intent, builds TicketReserveActivity from it, then works the passenger rows, the
 * dialogs and the bottom button. form waits until both the passenger list and the contacts list
 * are filled, so later taps act on a loaded screen. passenger reads a row's bean straight from the
 * adapter, so status changes made by the activity can be checked without the view. The phone check
 * is answered through TrainApi, which records the code sent to each number.
 */
package com.dalmeren.businesstravel.train;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.MemberListResultBean;
import com.dalmeren.businesstravel.ticket.acitvity.CheckPhoneActivity;
import com.dalmeren.businesstravel.ticket.acitvity.TicketDetailActivity;
import com.dalmeren.businesstravel.ticket.acitvity.TicketListActivity;
import com.dalmeren.businesstravel.ticket.acitvity.TicketReserveActivity;
import com.dalmeren.businesstravel.ticket.adapter.ReserveOutPeopleAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.TrainApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J47 book a train ticket for chosen passengers, J48 verify a passenger's phone with 12306. */
@RunWith(RobolectricTestRunner.class)
public class TrainBookingTest extends TrainTestBase {

    /** The booking form for a seat (0 商务座, 1 一等座, 2 二等座) of the first Beijing-Shanghai train, for the chosen travellers. */
    private TicketReserveActivity form(int seat, String... certificateIds) {
        // travellers wraps the certificate ids in a ChooseMemberResultBean, so the list and then
        // the booking screen start with these passengers; date(2) stays inside the 30-day booking
        // window.
        TicketListActivity list = trainList("北京", "上海", date(2), travellers(certificateIds));
        // Train index 0 is the first listed train; seat indexes a row of that train's seat list.
        TicketReserveActivity form = Robolectric.buildActivity(TicketReserveActivity.class, tapSeat(list, 0, seat)).setup().get();
        RecyclerView passengers = form.findViewById(R.id.rv_outpeople);
        // Both lists load asynchronously; rv_contacts is null-checked before the cast, and the
        // passenger count must equal the number of ids, e.g. 2 for E1001 and E1003.
        waitUntil(() -> passengers.getAdapter().getItemCount() == certificateIds.length
                && form.findViewById(R.id.rv_contacts) != null && ((RecyclerView) form.findViewById(R.id.rv_contacts)).getAdapter().getItemCount() > 0);
        return form;
    }

    private static MemberListResultBean.CommonPassengerBookInfosBean passenger(TicketReserveActivity form, int i) {
        // Reads the bean behind row i from the adapter's data, not from the row's views.
        return ((ReserveOutPeopleAdapter) ((RecyclerView) form.findViewById(R.id.rv_outpeople)).getAdapter()).getData().get(i);
    }

    @Test
    public void bookForTwoPassengers() {
        TicketReserveActivity form = form(2, "E1001", "E1003");
        ((EditText) form.findViewById(R.id.ed_matter)).setText("上海客户拜访");
        // The first tap is expected to turn the button into 确认下单; only the second tap places the
        // order. tap waits 1.1 s, past the 1 s double-tap guard.
        tap(form.findViewById(R.id.tv_next));
        waitUntil(() -> "确认下单".equals(text(form, R.id.tv_next)));
        tap(form.findViewById(R.id.tv_next));
        ShadowActivity shadow = shadowOf(form);
        // waitWithTimers, not waitUntil: the seat polling posts every second and only runs when
        // the main looper's clock is advanced.
        waitWithTimers(() -> shadow.peekNextStartedActivity() != null);
        Intent detail = shadow.getNextStartedActivity();
        assertEquals(TicketDetailActivity.class.getName(), detail.getComponent().getClassName());

        TicketDetailActivity order = Robolectric.buildActivity(TicketDetailActivity.class, detail).setup().get();
        // 立即送审 on the detail's button shows the new order is waiting to be sent for approval.
        waitUntil(() -> "立即送审".equals(text(order, R.id.tv_next)));
        // One ticket row per passenger, so two; the matter typed on the form must reach the order.
        assertEquals(2, ((RecyclerView) order.findViewById(R.id.rv_ticketlist)).getAdapter().getItemCount());
        assertEquals("上海客户拜访", text(order, R.id.tv_affair));
    }

    @Test
    public void passengerDefaultedToTheUserCanBeDeleted() {
        // With null travellers the form is expected to add exactly one passenger by itself.
        TicketListActivity list = trainList("北京", "上海", date(2), null);
        TicketReserveActivity form = Robolectric.buildActivity(TicketReserveActivity.class, tapSeat(list, 0, 2)).setup().get();
        RecyclerView passengers = form.findViewById(R.id.rv_outpeople);
        waitUntil(() -> passengers.getAdapter().getItemCount() == 1);
        // row lays the activity out first so the view holder at position 0 exists; after the
        // delete the list must be empty.
        row(form, passengers, 0).findViewById(R.id.btnDelete).performClick();
        assertEquals(0, passengers.getAdapter().getItemCount());
    }

    @Test
    public void seatOverTheStandardNeedsAReason() {
        // 一等座 with the standard checks turned on by the base class's AppConfig settings must open
        // the over-standard dialog, recognised by its ed_overstand field.
        TicketReserveActivity form = form(1, "E1001");
        tap(form.findViewById(R.id.tv_next));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ed_overstand) != null);
        // Confirming without choosing a reason must be refused with a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals("请选择超标原因", latestToast());
    }

    @Test
    public void unverifiedPhoneIsCheckedWith12306() {
        TicketReserveActivity form = form(2, "E1002");
        // E1002 is the passenger whose verification status starts at 0.
        assertEquals("0", passenger(form, 0).getTrain_verification_status());
        RecyclerView passengers = form.findViewById(R.id.rv_outpeople);
        // tv_checked opens a prompt; its right-hand button starts CheckPhoneActivity for a result,
        // which Robolectric records instead of running.
        row(form, passengers, 0).findViewById(R.id.tv_checked).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_right) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        ShadowActivity shadow = shadowOf(form);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(CheckPhoneActivity.class.getName(), started.intent.getComponent().getClassName());

        CheckPhoneActivity check = Robolectric.buildActivity(CheckPhoneActivity.class, started.intent).setup().get();
        // Waits until a code was sent to the passenger's number, then answers with that same code,
        // so the check succeeds.
        waitUntil(() -> TrainApi.sentCode("13800000002") != null);
        assertTrue(TrainApi.answerCode("13800000002", TrainApi.sentCode("13800000002")));
        // Refreshing the status must show tv_blacktwo; tapping it finishes the check with
        // RESULT_OK.
        check.findViewById(R.id.tv_reshstatus).performClick();
        waitUntil(() -> check.findViewById(R.id.tv_blacktwo).getVisibility() == View.VISIBLE);
        check.findViewById(R.id.tv_blacktwo).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());

        // Robolectric does not route the result back by itself: receiveResult hands it to the
        // form, which must then set the passenger's status to 1.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("1", passenger(form, 0).getTrain_verification_status());
    }

    @Test
    public void changedPhoneMustBeValid() {
        TicketReserveActivity form = form(2, "E1001");
        RecyclerView passengers = form.findViewById(R.id.rv_outpeople);
        // The phone-change dialog opens at once, so no wait is needed before reading it.
        row(form, passengers, 0).findViewById(R.id.img_upphone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.ed_phone)).setText("12345");
        dialog.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入正确的手机号！", latestToast());
    }
}
