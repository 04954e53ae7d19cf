/*
 * Tests the screens for choosing, adding, editing and searching travellers in Robolectric. Most
 * tests log in first and then open ChooseMemberActivity1 with a "page_from" and a "size" extra.
 * Robolectric does not launch activities on its own, so the tests take the intent the chooser
 * started for a result and build AddMemberActivity from it. Outcomes are checked in one of four
 * ways: the chooser's result intent, the latest toast, buttons found in the dialogs the form
 * shows, or a post to the member-list endpoint that looks for the saved traveller.
 */
package com.dalmeren.businesstravel.examine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.management.MyMemberActivity;
import com.dalmeren.businesstravel.activity.member.AddMemberActivity;
import com.dalmeren.businesstravel.activity.member.ChooseMemberActivity1;
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J61 to J63: travellers. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest extends ExamineTestBase {

    /**
     * Builds the chooser and returns it only once its list has loaded. In
     * approvalTravellersAreCapped, a size of 1 lets just one traveller be added.
     */
    private ChooseMemberActivity1 chooser(String from, int size) {
        Intent in = new Intent(context(), ChooseMemberActivity1.class).putExtra("page_from", from).putExtra("size", size);
        ChooseMemberActivity1 a = Robolectric.buildActivity(ChooseMemberActivity1.class, in).setup().get();
        ListView elv = a.findViewById(R.id.elv);
        // Row 0 of elv is the header that holds the frequent-traveller list, so waiting for more
        // than one row means entries beyond the header have arrived.
        waitUntil(() -> elv.getAdapter().getCount() > 1);
        return a;
    }

    /** A frequent traveller's row (rows of the list in the header of the traveller list). */
    private static View frequent(ChooseMemberActivity1 a, int position) {
        ListView elv = a.findViewById(R.id.elv);
        // Asks the adapter for a new position-0 view instead of the on-screen one, so the nested
        // list can be reached without laying out the window.
        ListView lv = elv.getAdapter().getView(0, null, elv).findViewById(R.id.lv);
        // The row comes fresh from the adapter with a null convertView, so each call builds a new
        // view for that position.
        return lv.getAdapter().getView(position, null, lv);
    }

    private static void tapFrequent(ChooseMemberActivity1 a, int position) {
        // front_layout is the part of the row that takes the tap that chooses the traveller.
        frequent(a, position).findViewById(R.id.front_layout).performClick();
    }

    @Test
    public void chooseTravellerForBooking() {
        loginAs("1001", "张三");
        ChooseMemberActivity1 a = chooser("1", 9);
        // Tapping often_member_tv shows the frequent list, and layOut then lays out the window so
        // that list creates its child views.
        a.findViewById(R.id.often_member_tv).performClick();
        layOut(a.getWindow().getDecorView());
        ListView often = a.findViewById(R.id.lv);
        // Every adapter row has a child view, so the frequent list is shown in full and not cut
        // down to a few rows.
        assertEquals(often.getAdapter().getCount(), often.getChildCount());
        assertTrue(((TextView) frequent(a, 0).findViewById(R.id.phone_tv)).getText().toString().endsWith("0001"));
        tapFrequent(a, 0);
        // choose_num_tv counts the chosen travellers: one tap on the first frequent row makes it
        // read "1".
        assertEquals("1", ((TextView) a.findViewById(R.id.choose_num_tv)).getText().toString());
        a.findViewById(R.id.confirm_tv).performClick();
        // Confirming finishes the chooser, so the test waits for finishing before reading its
        // result.
        waitUntil(a::isFinishing);
        // The result intent carries the choice as a serializable ChooseMemberResultBean under
        // "member".
        ChooseMemberResultBean result = (ChooseMemberResultBean) shadowOf(a).getResultIntent().getSerializableExtra("member");
        // One traveller was chosen, so exactly one certificate id comes back.
        assertEquals(1, result.getConfirm_certificate_ids().size());
    }

    @Test
    public void approvalTravellersAreCapped() {
        loginAs("1001", "张三");
        // The "examine" page with size 1 allows one traveller, so the second tap must be refused
        // with a toast.
        ChooseMemberActivity1 a = chooser("examine", 1);
        tapFrequent(a, 0);
        tapFrequent(a, 1);
        assertEquals("最多只能添加1个出行人", latestToast());
    }

    /** The add-traveller form, opened from the traveller chooser as the company's settings allow, filled for an outside person. */
    private AddMemberActivity typedOutsidePerson(String name, String idNumber) {
        loginAs("1001", "张三");
        // Company settings are loaded before the chooser opens, because they decide whether the
        // add-traveller entry may be used.
        loadCompanySettings();
        ChooseMemberActivity1 chooser = chooser("1", 9);
        chooser.findViewById(R.id.add_member_tv).performClick();
        // The chooser's add button only records an intent for a result, so the form is built from
        // that intent by hand.
        AddMemberActivity a = Robolectric.buildActivity(AddMemberActivity.class, shadowOf(chooser).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) a.findViewById(R.id.chinese_name_et)).setText(name);
        ((EditText) a.findViewById(com.nortenex.niubi.R.id.phone_et)).setText("13900000007");
        // The certificate list's first row holds the number field, and it is reached through a
        // view the adapter builds anew.
        ListView papers = a.findViewById(R.id.lv);
        ((EditText) papers.getAdapter().getView(0, null, papers).findViewById(R.id.paper_num_et)).setText(idNumber);
        // Tapping save either refuses the input with a toast (badIdNumberIsRefused) or shows a
        // confirmation dialog (addOutsideTraveller).
        a.findViewById(com.nortenex.niubi.R.id.btn).performClick();
        return a;
    }

    @Test
    public void addOutsideTraveller() {
        AddMemberActivity a = typedOutsidePerson("孙七", "320102198506182032");
        // settle lets the confirmation dialog show before the fragments are searched for it.
        settle();
        // Stays null if no dialog fragment has a live dialog, and the click below then fails the
        // test.
        View confirm = null;
        // Searches every fragment for a dialog fragment whose dialog exists; if several match, the
        // last one wins.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                confirm = ((DialogFragment) f).getDialog().findViewById(R.id.btn_positive);
            }
        }
        confirm.performClick();
        // Polls the server's member list until the new name appears, which proves the save reached
        // the server and did not just close the dialog.
        waitUntil(() -> post("security/v1/member/getMemberListNew", "{\"contact_member_id\":\"1001\"}").toString().contains("孙七"));
    }

    /** The button with this id in the dialog showing over the screen. */
    private static View dialogButton(AddMemberActivity a, int id) {
        // Returns null when no showing dialog contains the id. The turn tests rely on that null to
        // prove a dialog did not survive.
        View button = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Checks for the id inside each live dialog, so a dialog without that button is passed
            // over.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().findViewById(id) != null) {
                button = ((DialogFragment) f).getDialog().findViewById(id);
            }
        }
        return button;
    }

    @Test
    public void continuedAddingStartsAgainFromChina() {
        loginAs("1001", "张三");
        loadCompanySettings();
        ChooseMemberActivity1 chooser = chooser("1", 9);
        chooser.findViewById(R.id.add_member_tv).performClick();
        AddMemberActivity a = Robolectric.buildActivity(AddMemberActivity.class, shadowOf(chooser).getNextStartedActivityForResult().intent).setup().get();
        // nationality_tv starts a picker for a result, and the test answers it directly with a
        // country other than the default.
        a.findViewById(R.id.nationality_tv).performClick();
        // The "city" extra follows the picker's format of a Chinese name followed by a code.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("city", "美国US"));
        // Two people are added in a row: the first with the picked nationality, the second after
        // choosing to continue adding.
        for (String[] person : new String[][]{{"钱九", "13900000008", "320102199003051238"}, {"吴十", "13900000009", "320102198807124565"}}) {
            ((EditText) a.findViewById(R.id.chinese_name_et)).setText(person[0]);
            ((EditText) a.findViewById(com.nortenex.niubi.R.id.phone_et)).setText(person[1]);
            ListView papers = a.findViewById(R.id.lv);
            ((EditText) papers.getAdapter().getView(0, null, papers).findViewById(R.id.paper_num_et)).setText(person[2]);
            a.findViewById(com.nortenex.niubi.R.id.btn).performClick();
            settle();
            // The confirmation's positive button sends the save; only after that does the success
            // dialog appear.
            dialogButton(a, R.id.btn_positive).performClick();
            // 添加成功: 继续添加
            waitUntil(() -> dialogButton(a, R.id.dialog_negative_tv) != null);
            dialogButton(a, R.id.dialog_negative_tv).performClick();
            // After continuing, the same form is reused for the second person, with the
            // nationality expected to be reset.
            settle();
        }
        // Waits until the second person is stored, so the loop below finds the row and its
        // assertion runs.
        waitUntil(() -> post("security/v1/member/getMemberListNew", "{\"contact_member_id\":\"1001\"}").toString().contains("吴十"));
        for (JsonElement row : post("security/v1/member/getMemberListNew", "{\"contact_member_id\":\"1001\"}").getAsJsonObject("data").getAsJsonArray("common_passenger_book_infos")) {
            if ("吴十".equals(row.getAsJsonObject().get("member_name").getAsString())) {
                // Country name and code are joined with a space, so a traveller saved with the
                // default nationality gives "中国 CN".
                assertEquals("中国 CN", row.getAsJsonObject().get("country_cnname").getAsString() + " " + row.getAsJsonObject().get("country_code").getAsString());
            }
        }
    }

    /** Types the certificate number (the form keeps no list across a turn) and taps save. */
    private void typePaperAndSave(AddMemberActivity a) {
        ListView papers = a.findViewById(R.id.lv);
        ((EditText) papers.getAdapter().getView(0, null, papers).findViewById(R.id.paper_num_et)).setText("320102199211083015");
        a.findViewById(com.nortenex.niubi.R.id.btn).performClick();
        // settle lets the confirmation dialog appear before callers look for its button.
        settle();
    }

    @Test
    public void dialogsTurnedWhileOpenCloseAndAddingStillWorks() {
        loginAs("1001", "张三");
        loadCompanySettings();
        ChooseMemberActivity1 chooser = chooser("1", 9);
        chooser.findViewById(R.id.add_member_tv).performClick();
        // The controller is kept so recreate() can simulate a configuration change. get() then
        // returns the new activity instance.
        ActivityController<AddMemberActivity> controller = Robolectric.buildActivity(AddMemberActivity.class, shadowOf(chooser).getNextStartedActivityForResult().intent).setup();
        ((EditText) controller.get().findViewById(R.id.chinese_name_et)).setText("冯十二");
        ((EditText) controller.get().findViewById(com.nortenex.niubi.R.id.phone_et)).setText("13900000010");
        typePaperAndSave(controller.get());
        // Before the turn, the confirmation dialog is showing.
        assertNotNull(dialogButton(controller.get(), R.id.btn_positive));

        // turned while the confirmation shows: no blank one with a dead confirm stays, saving again confirms and adds
        controller.recreate();
        AddMemberActivity a = controller.get();
        // After recreate, no confirmation is left behind.
        assertNull(dialogButton(a, R.id.btn_positive));
        // The certificate number must be typed again because the form does not keep that list
        // across recreation.
        typePaperAndSave(a);
        dialogButton(a, R.id.btn_positive).performClick();
        waitUntil(() -> dialogButton(a, R.id.dialog_negative_tv) != null);

        // turned while 添加成功 shows: no blank one without its buttons' actions stays
        controller.recreate();
        // After the second turn, the success dialog is gone as well.
        assertNull(dialogButton(controller.get(), R.id.dialog_negative_tv));
    }

    @Test
    public void travellerWithOnlyAnEnglishSurnameOpensForEditing() {
        loginAs("1001", "张三");
        // Stores a traveller through addMember whose English name is a surname and a slash with
        // nothing after it.
        post("security/v1/member/addMember", "{\"save_common_passenger\":{\"contact_member_id\":\"1001\",\"cn_name\":\"郑十一\",\"en_name\":\"ZHENG/\","
                + "\"telephone\":\"13900000009\",\"out_reservation\":\"0\",\"common_passenger_certificates\":[{\"certification_type\":\"00\","
                + "\"certification_number\":\"440304199508231112\"}]}}");
        MyMemberActivity list = Robolectric.buildActivity(MyMemberActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.lv);
        waitUntil(() -> lv.getAdapter().getCount() > 0);
        // Scans every row for the stored name and taps only that row's edit icon.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if ("郑十一".equals(((TextView) row.findViewById(R.id.name_tv)).getText().toString())) {
                row.findViewById(R.id.edit_iv).performClick();
            }
        }
        // The edit icon starts the form for a result; building it shows whether it opens and fills
        // in the Chinese name.
        AddMemberActivity a = Robolectric.buildActivity(AddMemberActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("郑十一", ((EditText) a.findViewById(R.id.chinese_name_et)).getText().toString());
    }

    @Test
    public void editTravellerKeepsItsOwnCertificate() {
        loginAs("1001", "张三");
        MyMemberActivity list = Robolectric.buildActivity(MyMemberActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.lv);
        waitUntil(() -> lv.getAdapter().getCount() > 0);
        // Edits the first traveller in the list.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.edit_iv).performClick();
        AddMemberActivity a = Robolectric.buildActivity(AddMemberActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        // Saving without changing anything must succeed with the edit toast, so the traveller's
        // existing certificate is accepted as it is.
        a.findViewById(com.nortenex.niubi.R.id.btn).performClick();
        waitUntil(() -> "修改成功".equals(latestToast()));
    }

    @Test
    public void badIdNumberIsRefused() {
        // This number differs from the one accepted in addOutsideTraveller only in its last digit,
        // and the form refuses it.
        typedOutsidePerson("周八", "320102198506182030");
        assertEquals("身份证号不符合，请输入正确的身份证号", latestToast());
    }

    @Test
    public void frequentTravellerListSearch() {
        loginAs("1001", "张三");
        MyMemberActivity a = Robolectric.buildActivity(MyMemberActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.lv);
        waitUntil(() -> lv.getAdapter().getCount() > 0);
        EditText search = a.findViewById(com.nortenex.niubi.R.id.search_et);
        // The list filters as the search text changes, so no search button is tapped.
        search.setText("王");
        assertTrue(lv.getAdapter().getCount() >= 1);
        // A name that matches no one leaves no results, and the screen reports that with a toast.
        search.setText("不存在的人");
        assertEquals("无搜索结果", latestToast());
    }
}
