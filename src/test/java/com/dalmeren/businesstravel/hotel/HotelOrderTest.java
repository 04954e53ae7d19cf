/*
 * Covers a hotel order from booking to refund: the booking form reached through the detail screen,
 * the pay page, approval, the order list and detail screens, cancelling and unsubscribing. Orders
 * a test needs in a given state are made directly through HotelRetrofit and UserRetrofit (quote,
 * then order, then approval or month pay), and the screen under test is built from the order id.
 * status() reads the order status code back from the API, so each step's server-side effect is
 * checked, not only what the screen shows. Recreate tests turn the booking form or order detail
 * while tagged DialogFragments show, then check which tags are gone and which dialogs show again.
 */
package com.dalmeren.businesstravel.hotel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.hotel.HotelDetailActivity;
import com.dalmeren.businesstravel.activity.hotel.HotelMyOrderListActivity;
import com.dalmeren.businesstravel.activity.hotel.HotelOrderPayActivity;
import com.dalmeren.businesstravel.activity.hotel.HotelPaySuccessActivity;
import com.dalmeren.businesstravel.activity.hotel.HotelReserveActivity;
import com.dalmeren.businesstravel.activity.hotel.HotelUnsubscribeActivity;
import com.dalmeren.businesstravel.activity.hotel.order.HotelOrderDetailsActivity;
import com.dalmeren.businesstravel.activity.hotel.paysafetycheck.PayCheckActivity;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean;
import com.dalmeren.businesstravel.hotel.bean.HotelOrderDetailResponse;
import com.dalmeren.businesstravel.hotel.bean.LivePassengersInfo;
import com.dalmeren.businesstravel.hotel.bean.HotelOrderHandleParameter;
import com.dalmeren.businesstravel.hotel.http.HotelRetrofit;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.utils.PreferenceUtils;
import com.google.android.material.tabs.TabLayout;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.ExamineApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J39 to J44: booking a room, paying or sending it for approval, the order list and detail, cancelling, unsubscribing. */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderTest extends HotelTestBase {

    private static HotelRetrofit api() {
        return HotelRetrofit.Companion.getRetrofit();
    }

    /** An order of 张三 in hotel 1002's cheapest room, booked through the app's own calls. */
    private String order(boolean personal) {
        // Defaults to hotel 1002 with no over-standard reason.
        return order(personal, "1002", "");
    }

    /** The same in the given hotel, with the over-standard reason given at booking ("" for none). */
    private String order(boolean personal, String hotel, String overproof) {
        // Gets a quote for check-in day(1), check-out day(3) and latest arrival day(1) 23:59:00,
        // with room and plan ids built from the hotel id, e.g. "1002-0N" and "1002-0". Its
        // book_uuid is passed on as the order's quote, and personal is sent as "1" or "0".
        String quote = api().getBookOrder("", day(1) + " 23:59:00", hotel, "", day(1), day(3), hotel + "-0N", "1", hotel + "-0",
                "", personal ? "1" : "0", "").blockingFirst().getData().getBook_uuid();
        // A single guest, member 1001 with certificate E1001, the same certificate id the picker
        // tests choose.
        List<LivePassengersInfo> guests = Collections.singletonList(new LivePassengersInfo("CC01", "研发成本中心", 0, "研发部", "1",
                "1001", "张三", "13800000001", "1", "E1001", "", "身份证", "110101199003071235", ""));
        // Two nights from day(1) to day(3) for one room, which the approval summary later reads as
        // 标准大床房*1间*2晚. 年度审计 and 北京客户拜访 also reappear there.
        HotelOrderHandleParameter order = new HotelOrderHandleParameter(hotel, "1", "", "", hotel + "-0N", hotel + "-0", "标准大床房", "",
                quote, day(1) + " 23:59:00", 1, "3", "年度审计", personal ? 1 : 0, 1, "张三", "13800000001", "1", "2", guests, "2", "", "", overproof, "北京客户拜访");
        return api().orderHandle(order).blockingFirst().getData().getOrder_id();
    }

    private static String status(String orderId) {
        // Status codes seen in these tests: "00" for an over-standard order before submitting, "0"
        // after it is sent for approval, "01" once approved, "05" once paid, "02" once cancelled
        // and "07" once an unsubscribe is requested.
        HotelOrderDetailResponse detail = api().getHotelOrderDetail(orderId).blockingFirst().getData();
        return detail.getHotel_order().getOrder_status();
    }

    private static void payByMonth(String orderId) {
        // Pays as member 1001 through the month-pay call, putting the order in the paid state the
        // unsubscribe tests start from.
        UserRetrofit.builder().payMonth("{\"member_id\":\"1001\",\"order_id\":\"" + orderId + "\",\"pay_channel\":\"APP\"}").blockingFirst();
    }

    private <T extends Activity> T open(Class<T> type, String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("hotel_order_id", orderId);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private ActivityController<HotelReserveActivity> reserveFromDetail() {
        // An empty intent means no traveller is chosen before the search.
        return reserveFromDetail(new Intent());
    }

    /** The same, with the travellers chosen before the search (extras "member" and "member_list"). */
    private ActivityController<HotelReserveActivity> reserveFromDetail(Intent travellers) {
        // The travellers' extras are copied onto the detail intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class).putExtra("hotel_id", "1002")
                .putExtras(travellers);
        HotelDetailActivity detail = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
        RecyclerView rooms = detail.findViewById(R.id.room_list);
        waitUntil(() -> count(rooms) == 3);
        row(rooms, 0).performClick();
        RecyclerView plans = row(rooms, 0).findViewById(R.id.inside_recycler_view);
        // Expands room 0, then books its first offer. The form is built from the intent this
        // queues.
        row(plans, 0).findViewById(R.id.hotel_book).performClick();
        Intent reserve = shadowOf(detail).getNextStartedActivity();
        // Returns the controller so callers can recreate the form.
        return Robolectric.buildActivity(HotelReserveActivity.class, reserve).setup();
    }

    @Test
    public void bookARoomForAGuest() {
        // dates no other test books, so no earlier order of 张三 shares the check-in day
        PreferenceUtils.put("hotel_start_date", day(20));
        PreferenceUtils.put("hotel_return_date", day(21));
        HotelReserveActivity reserve = reserveFromDetail().get();
        // A price of ¥ followed by digits marks the quote as loaded.
        waitUntil(() -> text(reserve, R.id.price).matches("¥\\d+"));
        // the guest comes back from the traveller picker
        ChooseMemberResultBean chosen = new ChooseMemberResultBean();
        chosen.setConfirm_certificate_ids(new ArrayList<>(Collections.singletonList("E1001")));
        // With no member list passed, tapping the guest row opens the traveller picker, whose
        // reply carries certificate E1001 and an empty member list.
        row(reserve.findViewById(R.id.select_people_recycleview), 0).findViewById(R.id.room_name).performClick();
        Intent picker = shadowOf(reserve).getNextStartedActivity();
        shadowOf(reserve).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("member", chosen).putExtra("member_choose", new MemberListBean()));
        RecyclerView rooms = reserve.findViewById(R.id.select_people_recycleview);
        waitUntil(() -> "张三".equals(text(row(rooms, 0), R.id.room_name)));
        // Opens the arrival-time dialog tagged "select". It has four choices, and index 2 is
        // 23:59.
        tap(reserve.findViewById(R.id.time_in));
        waitUntil(() -> reserve.getSupportFragmentManager().findFragmentByTag("select") != null);
        DialogFragment arrival = (DialogFragment) reserve.getSupportFragmentManager().findFragmentByTag("select");
        waitUntil(() -> arrival.getView() != null && count(arrival.requireView().findViewById(R.id.recycle_view)) == 4);
        row(arrival.requireView().findViewById(R.id.recycle_view), 2).performClick();
        assertEquals("23:59", text(reserve, R.id.time_in));
        reserve.findViewById(R.id.invoice_layout).performClick();
        // Next opens the summary tagged "confirm". Its confirm button starts the pay page with
        // "hotel_go_submit" set.
        tap(reserve.findViewById(R.id.next));
        waitUntil(() -> reserve.getSupportFragmentManager().findFragmentByTag("confirm") != null);
        DialogFragment confirm = (DialogFragment) reserve.getSupportFragmentManager().findFragmentByTag("confirm");
        settle();
        confirm.requireView().findViewById(R.id.confirm_btn).performClick();
        Intent pay = started(reserve);
        assertEquals(HotelOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getBooleanExtra("hotel_go_submit", false));
    }

    @Test
    public void confirmTurnedWhileOpenClosesAndTheFormReloads() {
        ActivityController<HotelReserveActivity> controller = reserveFromDetail();
        HotelReserveActivity reserve = controller.get();
        waitUntil(() -> text(reserve, R.id.price).matches("¥\\d+"));
        ChooseMemberResultBean chosen = new ChooseMemberResultBean();
        chosen.setConfirm_certificate_ids(new ArrayList<>(Collections.singletonList("E1001")));
        row(reserve.findViewById(R.id.select_people_recycleview), 0).findViewById(R.id.room_name).performClick();
        shadowOf(reserve).receiveResult(shadowOf(reserve).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("member", chosen).putExtra("member_choose", new MemberListBean()));
        waitUntil(() -> "张三".equals(text(row(reserve.findViewById(R.id.select_people_recycleview), 0), R.id.room_name)));
        reserve.findViewById(R.id.invoice_layout).performClick();
        tap(reserve.findViewById(R.id.next));
        waitUntil(() -> reserve.getSupportFragmentManager().findFragmentByTag("confirm") != null);

        // turned while it shows: no blank summary with a dead confirm stays, the form loads again
        controller.recreate();
        HotelReserveActivity again = controller.get();
        waitUntil(() -> text(again, R.id.price).matches("¥\\d+"));
        // After the turn the form reloads its price and no "confirm" dialog is left.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("confirm"));
    }

    @Test
    public void reserveDialogsTurnedWhileOpenCloseOrComeBack() {
        order(false); // 张三 holds a room from tomorrow, so booking him again asks first
        MemberListBean members = new MemberListBean();
        MemberListBean.MemberBean me = new MemberListBean.MemberBean();
        me.setMemberId("1001");
        members.setMemberBeans(new ArrayList<>(Collections.singletonList(me)));
        ChooseMemberResultBean chosen = new ChooseMemberResultBean();
        chosen.setConfirm_certificate_ids(new ArrayList<>(Collections.singletonList("E1001")));
        // Both travellers are passed up front. With "member_list" present, the guest row opens the
        // "people" dialog instead of the picker.
        ActivityController<HotelReserveActivity> controller = reserveFromDetail(new Intent().putExtra("member", chosen).putExtra("member_list", members));
        HotelReserveActivity reserve = controller.get();
        waitUntil(() -> text(reserve, R.id.price).matches("¥\\d+"));
        RecyclerView rooms = reserve.findViewById(R.id.select_people_recycleview);
        settle();
        row(rooms, 0).findViewById(R.id.room_name).performClick();
        settle();
        DialogFragment people = (DialogFragment) reserve.getSupportFragmentManager().findFragmentByTag("people");
        // Selecting the first person and confirming fills the guest row.
        row(people.requireView().findViewById(R.id.recycle_view), 0).findViewById(R.id.select_iv).performClick();
        people.requireView().findViewById(R.id.sure).performClick();
        waitUntil(() -> "张三".equals(text(row(rooms, 0), R.id.room_name)));
        reserve.findViewById(R.id.invoice_layout).performClick();
        tap(reserve.findViewById(R.id.next));
        // Because the guest already holds a room from tomorrow, next opens the same-day orders
        // dialog tagged "dialog".
        waitUntil(() -> reserve.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        // the guests, the arrival time and the booking notes opened over the same-day orders
        row(rooms, 0).findViewById(R.id.room_name).performClick();
        tap(reserve.findViewById(R.id.time_in));
        reserve.findViewById(R.id.reserve_read_layout).performClick();
        settle();

        // turned while they show: those whose taps call back close, the notes come back
        controller.recreate();
        HotelReserveActivity again = controller.get();
        waitUntil(() -> text(again, R.id.price).matches("¥\\d+"));
        settle();
        // The three dialogs whose taps call back into the old form must all be gone after the
        // turn.
        for (String tag : new String[]{"people", "select", "dialog"}) {
            assertNull(tag, again.getSupportFragmentManager().findFragmentByTag(tag));
        }
        // The booking notes, tagged "order", show again with the hotel's check-in and check-out
        // times.
        DialogFragment notes = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("order");
        assertTrue(notes.requireDialog().isShowing());
        assertEquals("14:00以后入住，12:00以前离店", text(notes.requireView(), R.id.in_out_time_text));
    }

    @Test
    public void bookingWithoutAGuestIsRefused() {
        HotelReserveActivity reserve = reserveFromDetail().get();
        waitUntil(() -> text(reserve, R.id.price).matches("¥\\d+"));
        tap(reserve.findViewById(R.id.next));
        // Next with no guest chosen only toasts.
        assertEquals("请选择入住人", latestToast());
    }

    private HotelOrderPayActivity payPage(String orderId, boolean submit) {
        // The pay page is given the order bean read from the API.
        HotelOrderDetailResponse detail = api().getHotelOrderDetail(orderId).blockingFirst().getData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelOrderPayActivity.class)
                .putExtra("go_pay_detail", detail.getHotel_order());
        if (submit) {
            intent.putExtra("hotel_go_submit", true);
        }
        return Robolectric.buildActivity(HotelOrderPayActivity.class, intent).setup().get();
    }

    /** The order sent for approval through the app's call, and approved by 李四. */
    private static void approve(String orderId) {
        // Creates the approval for the order, then answers it through the handle id "H" plus the
        // apply id, after which status() reads "01".
        String apply = UserRetrofit.builder().createExamineOrder("{\"order_id\":\"" + orderId + "\"}").blockingFirst().getData().getApply_id();
        post("security/v1/examine/examineWaitDeal", "{\"handle_id\":\"H" + apply + "\",\"approval_status\":\"3\",\"handle_remark\":\"\"}");
    }

    @Test
    public void payByMonthPayWithItsCode() {
        String id = order(false);
        approve(id);
        assertEquals("01", status(id));
        // Company settings are loaded before the pay page is built.
        loadCompanySettings();
        HotelOrderPayActivity pay = payPage(id, false);
        tap(pay.findViewById(R.id.go_pay));
        // Paying with no method chosen only toasts.
        assertEquals("请选择支付方式", latestToast());
        // rb1 leads to the code check screen rather than straight to success.
        pay.findViewById(R.id.rb1).performClick();
        tap(pay.findViewById(R.id.go_pay));
        Intent check = started(pay);
        assertEquals(PayCheckActivity.class.getName(), check.getComponent().getClassName());

        PayCheckActivity code = Robolectric.buildActivity(PayCheckActivity.class, check).setup().get();
        // Waits until a month-pay code exists for the phone number, then types it in. The screen
        // must finish with RESULT_OK.
        waitUntil(() -> ExamineApi.monthPayCode("13800000001") != null);
        ((EditText) code.findViewById(R.id.code_number)).setText(ExamineApi.monthPayCode("13800000001"));
        code.findViewById(R.id.confirm_pay).performClick();
        waitUntil(code::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());

        // Feeding that result back to the pay page opens the success page, and the order reads
        // "05".
        shadowOf(pay).receiveResult(check, Activity.RESULT_OK, null);
        assertEquals(HotelPaySuccessActivity.class.getName(), started(pay).getComponent().getClassName());
        assertEquals("05", status(id));
    }

    @Test
    public void wechatAnswerComesBackToThePayPage() {
        String id = order(false);
        approve(id);
        HotelOrderPayActivity pay = payPage(id, false);
        // rb4 sends the payment through the WeChat SDK. The test then feeds the SDK's answer codes
        // back to the pay page.
        pay.findViewById(R.id.rb4).performClick();
        tap(pay.findViewById(R.id.go_pay));
        settle();
        // A failure code toasts and keeps the pay page open. ERR_OK finishes it and opens the
        // success page.
        wechatAnswers(BaseResp.ErrCode.ERR_COMM);
        assertEquals("支付未完成", latestToast());
        assertFalse(pay.isFinishing());
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        assertTrue(pay.isFinishing());
        assertEquals(HotelPaySuccessActivity.class.getName(), started(pay).getComponent().getClassName());
    }

    @Test
    public void sendForApproval() {
        // hotel 1004's cheapest room is above 张三's standard for 北京 (600元/间夜)
        String id = order(false, "1004", "会议时间临近");
        // An over-standard order starts at "00".
        assertEquals("00", status(id));
        HotelOrderPayActivity pay = payPage(id, true);
        // With "hotel_go_submit" set, the go-pay button sends the order for approval and opens the
        // order detail, and the status becomes "0".
        tap(pay.findViewById(R.id.go_pay));
        Intent detail = started(pay);
        assertEquals(HotelOrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("0", status(id));
        String apply = api().getHotelOrderDetail(id).blockingFirst().getData().getHotel_order().getApply_id();
        // The approver sees, joined by " / ", the state, the matter, the trip reason, the
        // over-standard flag and reason, city and hotel, the stay dates, room times rooms times
        // nights, and the guest.
        assertEquals("待审批 / 年度审计 / 北京客户拜访 / 超标 / 会议时间临近 / 北京-开元名都大酒店(北京国贸店) / " + day(1) + "入住，" + day(3) + "离店 / 标准大床房*1间*2晚 / 张三", approvalSeenByApprover(apply));
    }

    @Test
    public void orderListShowsTheOrders() {
        String id = order(true);
        HotelMyOrderListActivity activity = Robolectric.buildActivity(HotelMyOrderListActivity.class).setup().get();
        settle();
        Fragment tabs = activity.getSupportFragmentManager().findFragmentById(R.id.content_layout);
        Fragment all = tabs.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = all.requireView().findViewById(R.id.order_list);
        // The first row of the all-orders tab must be the new order, checked by hotel name, before
        // tapping it opens the detail with its id.
        waitUntil(() -> count(list) >= 1 && row(list, 0) != null && text(row(list, 0), R.id.hotel_name).startsWith("锦江之星"));
        row(list, 0).performClick();
        assertEquals(id, shadowOf(activity).getNextStartedActivity().getStringExtra("hotel_order_id"));
    }

    @Test
    public void detailCopiesTheOrderNumber() {
        String id = order(true);
        HotelOrderDetailsActivity detail = open(HotelOrderDetailsActivity.class, id);
        // The order number text ends with the id once loaded.
        waitUntil(() -> text(detail, R.id.order_id).endsWith(id));
        // the guest's certificate, booked by its name, comes back as its type
        assertTrue(text(row(detail.findViewById(R.id.people_list), 0), R.id.card_no).startsWith("身份证："));
        // Tapping the number copies it. An unpaid personal order offers 立即支付.
        tap(detail.findViewById(R.id.order_id));
        assertEquals("订单号已复制到剪切板", latestToast());
        assertEquals("立即支付", text(detail, R.id.next));
    }

    /** An order in approval: its approval ends with it. */
    @Test
    public void cancelAnUnpaidOrder() {
        String id = order(false);
        // Creating the approval puts the order in approval, where the detail's button reads 取消订单.
        String apply = UserRetrofit.builder().createExamineOrder("{\"order_id\":\"" + id + "\"}").blockingFirst().getData().getApply_id();
        HotelOrderDetailsActivity detail = open(HotelOrderDetailsActivity.class, id);
        waitUntil(() -> "取消订单".equals(text(detail, R.id.next)));
        tap(detail.findViewById(R.id.next));
        waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("order") != null);
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("order");
        // Confirming the "order" dialog cancels it: status "02", and the approval is withdrawn.
        dialog.requireView().findViewById(R.id.dialog_positive_tv).performClick();
        waitUntil(() -> "取消成功".equals(latestToast()));
        assertEquals("02", status(id));
        assertTrue(approvalSeenByApprover(apply).startsWith("已撤回 / "));
    }

    @Test
    public void unsubscribeThePaidNights() {
        String id = order(true);
        payByMonth(id);
        // A paid order with one room.
        HotelUnsubscribeActivity activity = open(HotelUnsubscribeActivity.class, id);
        RecyclerView rooms = activity.findViewById(R.id.recycle_view);
        waitUntil(() -> count(rooms) == 1);
        // Submitting with the default choice asks in an AlertDialog first. Its positive button
        // files the request, and the status becomes "07".
        activity.findViewById(R.id.submit_un_btn).performClick();
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确定退订该订单", shadowOf(sure).getMessage().toString());
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "提交申请退订成功".equals(latestToast()));
        assertEquals("07", status(id));
    }

    @Test
    public void unsubscribingNothingIsRefused() {
        String id = order(true);
        payByMonth(id);
        HotelUnsubscribeActivity activity = open(HotelUnsubscribeActivity.class, id);
        waitUntil(() -> count(activity.findViewById(R.id.recycle_view)) == 1);
        // portion_un switches to partial unsubscribe with nothing chosen, so submitting is refused
        // and the status stays "05".
        activity.findViewById(R.id.portion_un).performClick();
        activity.findViewById(R.id.submit_un_btn).performClick();
        assertEquals("请选择退订选项", latestToast());
        assertEquals("05", status(id));
    }

    @Test
    public void refundDetailsOfARefundedNight() {
        // 张三's seeded stay in 杭州, whose last night he gave back three days ago
        HotelMyOrderListActivity list = Robolectric.buildActivity(HotelMyOrderListActivity.class).setup().get();
        settle();
        Fragment tabs = list.getSupportFragmentManager().findFragmentById(R.id.content_layout);
        assertEquals("退款单", ((TabLayout) tabs.requireView().findViewById(R.id.common_order_list_tablayout)).getTabAt(4).getText());
        ((ViewPager2) tabs.requireView().findViewById(R.id.common_order_list_viewpager)).setCurrentItem(4, false);
        waitUntil(() -> tabs.getChildFragmentManager().findFragmentByTag("f4") != null);
        RecyclerView orders = tabs.getChildFragmentManager().findFragmentByTag("f4").requireView().findViewById(R.id.order_list);
        // A one-element array lets the lambda keep the index. The loop stops at the first matching
        // row.
        int[] at = {-1};
        waitUntil(() -> {
            for (int i = 0; i < count(orders) && at[0] < 0; i++) {
                at[0] = text(row(orders, i), R.id.hotel_name).startsWith("全季酒店(杭州") ? i : -1;
            }
            return at[0] >= 0;
        });
        assertEquals("部分已退款", text(row(orders, at[0]), R.id.order_status));
        row(orders, at[0]).performClick();
        // The controller is kept so the detail can be recreated later.
        ActivityController<HotelOrderDetailsActivity> controller = Robolectric.buildActivity(HotelOrderDetailsActivity.class, started(list)).setup();
        HotelOrderDetailsActivity detail = controller.get();
        View refunds = detail.findViewById(R.id.unsubscribe_detail_layout);
        waitUntil(() -> refunds.getVisibility() == View.VISIBLE);
        tap(refunds);
        waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("detail") != null);
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("detail");
        settle();
        View card = row(dialog.requireView().findViewById(R.id.recycle_view), 0);
        // The refund card holds a nested list whose first entry holds the refunded nights.
        View night = row(row(card.findViewById(R.id.recycle_view), 0).findViewById(R.id.recycle_view), 0);
        assertEquals("已退款", text(card, R.id.unsubscribe_ing));
        assertTrue(text(night, R.id.price).matches("¥\\d+"));
        // One night was refunded, so the refund amount and the amount actually returned both equal
        // that night's price.
        assertEquals(text(night, R.id.price), text(card, R.id.unsubscribe_price));
        assertEquals(text(night, R.id.price), text(card, R.id.reality_price));
        assertTrue(text(card, R.id.date).matches("退款完成时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // turned while it shows: the dialog comes back with the same refunds
        controller.recreate();
        settle();
        // After the turn the "detail" dialog shows again with the same refunded card.
        DialogFragment again = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("detail");
        assertTrue(again.requireDialog().isShowing());
        assertEquals("已退款", text(row(again.requireView().findViewById(R.id.recycle_view), 0), R.id.unsubscribe_ing));
    }
}
