/*
 * Robolectric tests for the approval flows: creating, editing, submitting, withdrawing,
 * discarding, approving, rejecting, listing, and choosing an approved approval for a booking. Each
 * test arranges state by posting to the approval endpoints through the base-class helpers draft,
 * submitted and approved. It then logs in as the applicant 1001 or the approver 1002, drives the
 * screens, and checks on-screen text, toasts, result intents or the stored status read back
 * through status(). Flag "0" opens a detail as the applicant and flag "1" as the approver;
 * status() reads the apply status for "0" and the handle status otherwise.
 */
package com.dalmeren.businesstravel.examine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.examine.ChooseExamineActivity;
import com.dalmeren.businesstravel.activity.examine.CreateExamineActivity;
import com.dalmeren.businesstravel.activity.examine.ExamineDetailActivity;
import com.dalmeren.businesstravel.activity.examine.ExamineRejectActivity;
import com.dalmeren.businesstravel.activity.main.FlightHomeFragment;
import com.dalmeren.businesstravel.activity.main.ManagementFragment;
import com.dalmeren.businesstravel.activity.main.NewMainActivity;
import com.dalmeren.businesstravel.adapter.MyExamineListAdapter;
import com.dalmeren.businesstravel.bean.respone.ExamineDealListResultBean;
import com.dalmeren.businesstravel.activity.member.ChooseMemberActivity1;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.respone.ExamineResultBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J55 to J60: approvals. */
@RunWith(RobolectricTestRunner.class)
public class ExamineFlowTest extends ExamineTestBase {

    /**
     * Builds an explicit intent by class name. h_id is "H" followed by the apply id, the same
     * handle id that approved() posts; for id "12" it is "H12".
     */
    private static Intent open(Class<?> c, String id, String flag) {
        return new Intent().setClassName("com.dalmeren.businesstravel", c.getName())
                .putExtra("id", id).putExtra("h_id", "H" + id).putExtra("flag", flag);
    }

    private void confirmDialog(String message) {
        // Takes the most recently shown dialog, so the click that opens it must come first. The
        // dialog message must match exactly before the positive button is pressed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private ExamineDetailActivity detail(String id, String flag) {
        ExamineDetailActivity a = Robolectric.buildActivity(ExamineDetailActivity.class, open(ExamineDetailActivity.class, id, flag)).setup().get();
        // The detail loads after setup, and status_tv stays empty until it does, so text there
        // means the detail is shown.
        waitUntil(() -> ((TextView) a.findViewById(R.id.status_tv)).length() > 0);
        return a;
    }

    /**
     * Static so that CompanyDataTest can reuse it. The scroll is only queued until the main looper
     * idles, and no view holder is bound until layOut runs; without both,
     * findViewHolderForAdapterPosition returns null for rows that are not yet shown.
     */
    static void clickItem(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        layOut(rv);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private String statusText(Activity a) {
        return ((TextView) a.findViewById(R.id.status_tv)).getText().toString();
    }

    /** Chooses the newest approved approval as a booking does; the chooser's answer. */
    private Intent chooseNewestApproval() {
        // Logs in itself, so callers may post their approvals first and then call this.
        loginAs("1001", "张三");
        ChooseExamineActivity a = Robolectric.buildActivity(ChooseExamineActivity.class).setup().get();
        RecyclerView rv = a.findViewById(com.nortenex.niubi.R.id.rv);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // Takes the last row as the newest approval, the one the calling test just approved.
        clickItem(rv, rv.getAdapter().getItemCount() - 1);
        // A row click only selects it; confirm_tv returns the choice, and the result intent is
        // read afterwards from the shadow.
        a.findViewById(R.id.confirm_tv).performClick();
        return shadowOf(a).getResultIntent();
    }

    @Test
    public void attachApprovedApprovalToBooking() {
        String id = approved();
        Intent result = chooseNewestApproval();
        // The approval travels as a serializable ApplyDetailsBean whose apply_id is an int, hence
        // the parse of the string id.
        ExamineResultBean.ApplyDetailsBean bean = (ExamineResultBean.ApplyDetailsBean) result.getSerializableExtra("data");
        assertEquals(Integer.parseInt(id), bean.getApply_id());
        assertEquals("PEK", bean.getDeparture_city_id());
        // The "id" extra holds the chosen approval's apply_detail_id, not its apply_id.
        assertEquals(bean.getApply_detail_id(), result.getIntExtra("id", -1));
    }

    @Test
    public void roundTripApprovalSetsTheFlightFormToRoundTrip() {
        // Changes voyage_type from "1" to "2" in TRIP, giving a round trip that still returns on
        // 2030-05-03.
        approved(draft(TRIP.replace("\"voyage_type\":\"1\"", "\"voyage_type\":\"2\"")));
        Intent chosen = chooseNewestApproval();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FlightHomeFragment form = new FlightHomeFragment();
        // A bare FragmentActivity is enough to host the form; commitNow creates the fragment's
        // view at once, so requireView works on the next lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        // Hands the chooser's answer straight to the form with request code 1001, without starting
        // the chooser from the form.
        form.onActivityResult(1001, Activity.RESULT_OK, chosen);
        TextView back = form.requireView().findViewById(R.id.return_date_tv);
        assertEquals(View.VISIBLE, back.getVisibility());
        // The return date comes from end_time 2030-05-03, shown as "05月03日".
        assertEquals("05月03日", back.getText().toString());
    }

    @Test
    public void searchWithoutMatchSaysNoResult() {
        approved();
        loginAs("1001", "张三");
        ChooseExamineActivity a = Robolectric.buildActivity(ChooseExamineActivity.class).setup().get();
        EditText search = a.findViewById(com.nortenex.niubi.R.id.search_et);
        // Typing waits until the search field is enabled.
        waitUntil(search::isEnabled);
        search.setText("广州");
        // The search runs on the IME search action. "广州" appears in neither city of TRIP (北京, 上海),
        // so nothing can match.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("无搜索结果", latestToast());
    }

    @Test
    public void createApprovalFromTypedTrip() {
        loginAs("1001", "张三");
        // Location permissions are granted before the screen is set up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // These AppConfig fields are static, so the "1" values stay set for later tests in the
        // same run.
        AppConfig.PLANE_COST_CENTER = AppConfig.TRAIN_COST_CENTER = AppConfig.HOTEL_COST_CENTER = "1";
        AppConfig.PLANE_PROJECT = AppConfig.TRAIN_PROJECT = AppConfig.HOTEL_PROJECT = "1";
        CreateExamineActivity a = Robolectric.buildActivity(CreateExamineActivity.class).setup().get();
        ShadowActivity sa = shadowOf(a);

        // The tap starts the member chooser for a result; the lines below build the list it would
        // return, holding only 张三.
        a.findViewById(R.id.add_member_layout).performClick();
        MemberListBean members = new MemberListBean();
        MemberListBean.MemberBean zhang = new MemberListBean.MemberBean();
        zhang.setMemberId("1001");
        zhang.setName("张三");
        zhang.setCertification_type("00");
        zhang.setOut_reservation("1");
        List<MemberListBean.MemberBean> list = new ArrayList<>();
        list.add(zhang);
        members.setMemberBeans(list);
        // Confirms that the started chooser is ChooseMemberActivity1 before answering it, so the
        // answer reaches the right request.
        Intent chooser = sa.getNextStartedActivityForResult().intent;
        assertEquals(ChooseMemberActivity1.class.getName(), chooser.getComponent().getClassName());
        // Feeds the member list back under "member_choose" as if the chooser had returned it.
        sa.receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("member_choose", members));

        ListView trips = a.findViewById(R.id.trip_lv);
        // Each step asks the adapter for a fresh row bound to the current data, because the trip
        // changes after each answer.
        View row = trips.getAdapter().getView(0, null, trips);
        row.findViewById(R.id.trip_type_tv).performClick();
        // Picks the first option of the trip-type dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        row = trips.getAdapter().getView(0, null, trips);
        row.findViewById(R.id.start_city_tv).performClick();
        // The city chooser answers with name and code in one string, here "北京PEK"; the destination
        // on the next lines is "上海SHA".
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("city", "北京PEK"));
        row = trips.getAdapter().getView(0, null, trips);
        row.findViewById(R.id.end_city_tv).performClick();
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("city", "上海SHA"));
        ((EditText) a.findViewById(R.id.message_et)).setText("客户拜访");

        a.findViewById(com.nortenex.niubi.R.id.btn).performClick();
        // The screen finishes only after the create call succeeds, so waiting for that orders the
        // checks that follow.
        waitUntil(() -> a.isFinishing());
        assertEquals("操作成功", latestToast());
        Intent next = sa.getNextStartedActivity();
        assertEquals(ExamineDetailActivity.class.getName(), next.getComponent().getClassName());
        // A newly created approval is stored with apply status "0", the same status a draft from
        // draft() has.
        assertEquals("0", status(next.getStringExtra("id"), "1001", "0"));
    }

    @Test
    public void savingAnEditedApprovalKeepsItsTravellers() {
        // Creates the approval directly with a traveller uuid "E1001". Saving it unchanged from
        // the edit screen must keep that uuid, which is read back afterwards.
        String id = post("security/v1/examine/examineCreateUpdate", "{\"pre_member_id\":\"1001\",\"trip_item\":\"客户拜访\","
                + "\"person_infos\":[{\"member_id\":\"1001\",\"person_name\":\"张三\",\"uuid\":\"E1001\"}],\"trip_infos\":[" + TRIP + "]}")
                .getAsJsonObject("data").get("apply_id").getAsString();
        loginAs("1001", "张三");
        ExamineDetailActivity a = detail(id, "0");
        // In the applicant's view btn_l opens the edit screen, which is then built from the intent
        // the detail started.
        a.findViewById(R.id.btn_l).performClick();
        CreateExamineActivity edit = Robolectric.buildActivity(CreateExamineActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        edit.findViewById(com.nortenex.niubi.R.id.btn).performClick();
        waitUntil(edit::isFinishing);
        JsonObject person = post("security/v1/examine/getExamineDetail", "{\"member_id\":\"1001\",\"apply_id\":\"" + id
                + "\",\"type\":\"0\"}").getAsJsonObject("data").getAsJsonArray("person_infos").get(0).getAsJsonObject();
        assertEquals("E1001", person.get("uuid").getAsString());
    }

    @Test
    public void editTrainApprovalShowsOneLeg() {
        // Turns TRIP into a train trip: trip_type becomes 3, voyage_type is dropped, and the cabin
        // grades give way to car_type "PT" with empty grade_types.
        String id = draft(TRIP.replace("\"trip_type\":1,\"voyage_type\":\"1\"", "\"trip_type\":3")
                .replace("\"grade_types\":[\"11\"]", "\"car_type\":\"PT\",\"grade_types\":[]"));
        loginAs("1001", "张三");
        ExamineDetailActivity a = detail(id, "0");
        a.findViewById(R.id.btn_l).performClick();
        CreateExamineActivity edit = Robolectric.buildActivity(CreateExamineActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ListView trips = edit.findViewById(R.id.trip_lv);
        View row = trips.getAdapter().getView(0, null, trips);
        assertEquals("火车票", ((TextView) row.findViewById(R.id.trip_type_tv)).getText().toString());
        // Hiding trip_layout2 leaves a single leg on screen.
        assertEquals(View.GONE, row.findViewById(R.id.trip_layout2).getVisibility());
    }

    @Test
    public void createWithoutTravellerIsRefused() {
        loginAs("1001", "张三");
        CreateExamineActivity a = Robolectric.buildActivity(CreateExamineActivity.class).setup().get();
        a.findViewById(com.nortenex.niubi.R.id.btn).performClick();
        // With no traveller chosen, the submit stops at a toast before any request.
        assertEquals("请选择出行人", latestToast());
    }

    @Test
    public void myAndWaitingListsWithBadges() {
        // Two submissions give the waiting list more than one row; only the second id is kept,
        // because it should come first.
        submitted();
        String id = submitted();
        loginAs("1002", "李四");
        // The badge's expected count is read from the endpoint rather than fixed, so it holds
        // whatever other approvals exist.
        String waiting = post("security/v1/examine/unreadExamineNum", "{\"member_id\":\"1002\"}").getAsJsonObject("data")
                .get("wait_my_approval_un_handle_count").getAsString();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        ManagementFragment f = main.getMManagementFragment();
        // The badge becomes visible only once the count has loaded.
        waitUntil(() -> f.getView() != null && f.getView().findViewById(R.id.wait_num_tv).getVisibility() == View.VISIBLE);
        assertEquals(waiting, ((TextView) f.getView().findViewById(R.id.wait_num_tv)).getText().toString());
        // No approvals of 1002's own are arranged, so the "my approvals" badge stays hidden.
        assertEquals(View.GONE, f.getView().findViewById(R.id.my_num_tv).getVisibility());

        f.getView().findViewById(R.id.wait_examine_tv).performClick();
        RecyclerView list = waitingList(f);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        ExamineDealListResultBean.ApprovalOrderListBean first =
                ((MyExamineListAdapter) list.getAdapter()).getData().get(0);
        // The first row is the later submission, so the waiting list shows the newest first.
        assertEquals(id, first.getApply_id());
        assertEquals("0", first.getApproval_handle_status());
        // Rows become children only after layout; more than one child shows that both rows are
        // laid out, not just held by the adapter.
        layOut(list);
        assertTrue(list.getChildCount() > 1);
    }

    private RecyclerView waitingList(ManagementFragment f) {
        // A one-slot array lets the lambda store the view it finds.
        RecyclerView[] rv = new RecyclerView[1];
        waitUntil(() -> {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                // The waiting list is the child fragment whose arguments hold approval_order_flag
                // "1"; its view must exist before the list can be found, so the loop runs again
                // until it does.
                if ("1".equals(child.getArguments().getString("approval_order_flag")) && child.getView() != null) {
                    rv[0] = child.getView().findViewById(com.nortenex.niubi.R.id.rv);
                }
            }
            return rv[0] != null;
        });
        return rv[0];
    }

    @Test
    public void detailShowsApproval() {
        String id = draft();
        loginAs("1001", "张三");
        ExamineDetailActivity a = detail(id, "0");
        assertEquals("待送审", statusText(a));
        // The approval number is generated, so only its "审批单号：SP" prefix is checked.
        assertTrue(((TextView) a.findViewById(R.id.examine_no_tv)).getText().toString().startsWith("审批单号：SP"));
        assertEquals("立即送审", ((TextView) a.findViewById(R.id.btn_r)).getText().toString());
    }

    @Test
    public void submitThenWithdraw() {
        String id = draft();
        loginAs("1001", "张三");
        ExamineDetailActivity a = detail(id, "0");
        a.findViewById(R.id.btn_r).performClick();
        confirmDialog("确认送审？");
        waitUntil(a::isFinishing);
        assertEquals("操作成功", latestToast());
        // Submitting moves the apply status from "0" to "1".
        assertEquals("1", status(id, "1001", "0"));

        ExamineDetailActivity b = detail(id, "0");
        // The steps list has no children until the window is laid out.
        layOut(b.getWindow().getDecorView());
        ListView steps = b.findViewById(R.id.handle_lv);
        // The last step is the one still waiting, assigned to 李四.
        TextView waiting = steps.getChildAt(steps.getChildCount() - 1).findViewById(R.id.name_tv);
        assertEquals("李四", waiting.getText().toString());
        // The width check makes sure the name has room beyond its padding, not just that the text
        // is set.
        assertTrue(waiting.getWidth() > waiting.getTotalPaddingLeft() + waiting.getTotalPaddingRight());
        // While the approval is submitted, btn withdraws it.
        b.findViewById(com.nortenex.niubi.R.id.btn).performClick();
        confirmDialog("确认撤回？");
        waitUntil(() -> "已撤回".equals(statusText(b)));
    }

    @Test
    public void discardApprovedApproval() {
        String id = approved();
        loginAs("1001", "张三");
        ExamineDetailActivity a = detail(id, "0");
        assertEquals("已同意", statusText(a));
        // On an approved approval the same btn discards it.
        a.findViewById(com.nortenex.niubi.R.id.btn).performClick();
        confirmDialog("确认作废？");
        waitUntil(() -> "已作废".equals(statusText(a)));
    }

    @Test
    public void approveWaitingApproval() {
        String id = submitted();
        loginAs("1002", "李四");
        // Flag "1" opens the detail as the approver, with approve on btn_r and reject on btn_l.
        ExamineDetailActivity a = detail(id, "1");
        assertEquals("待审批", statusText(a));
        a.findViewById(R.id.btn_r).performClick();
        confirmDialog("确认通过？");
        waitUntil(() -> "已同意".equals(statusText(a)));
        // Approval sets the apply status to "3", the same value approved() posts.
        assertEquals("3", status(id, "1001", "0"));
    }

    @Test
    public void rejectWithReason() {
        String id = submitted();
        loginAs("1002", "李四");
        ExamineDetailActivity a = detail(id, "1");
        ShadowActivity sa = shadowOf(a);
        a.findViewById(R.id.btn_l).performClick();
        Intent reject = sa.getNextStartedActivityForResult().intent;
        assertEquals(ExamineRejectActivity.class.getName(), reject.getComponent().getClassName());
        // The reject screen returns its reason under "str", and the reason is shown in the confirm
        // dialog on a second line.
        sa.receiveResult(reject, Activity.RESULT_OK, new Intent().putExtra("str", "行程不必要"));
        confirmDialog("确认驳回？\n驳回原因：行程不必要");
        waitUntil(() -> "已驳回".equals(statusText(a)));
        // A rejection sets the apply status to "4".
        assertEquals("4", status(id, "1001", "0"));
    }

    @Test
    public void cancellingRejectLeavesApprovalWaiting() {
        String id = submitted();
        loginAs("1002", "李四");
        ExamineDetailActivity a = detail(id, "1");
        ShadowActivity sa = shadowOf(a);
        a.findViewById(R.id.btn_l).performClick();
        // An empty reason still brings up the confirm dialog, whose negative button is pressed
        // next.
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("str", ""));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // settle() runs pending work so that any request the cancel might have sent would be seen;
        // the handle status for 1002 must remain "0".
        settle();
        assertEquals("0", status(id, "1002", "1"));
    }

}
