/*
 * Drives the hotel screens under Robolectric and checks what they show and pass on. Each test
 * builds an activity directly, reaches the hotel tab through hotelTab, taps views, and then reads
 * back several things: the intents a screen started or returned, the texts shown, stored
 * preferences, dialogs and popups. No real activity stack runs, so results are carried between
 * screens by hand. A started intent is used to build the next activity, and a returned one is
 * passed to the tab's onActivityResult. Tests that change the static AppConfig flags put "1" back
 * in a finally block, because those fields outlive the test.
 */
package com.dalmeren.businesstravel.hotel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.hotel.HotelGroupBrandActivity;
import com.dalmeren.businesstravel.activity.hotel.HotelGroupBrandGoActivity;
import com.dalmeren.businesstravel.activity.hotel.KeyWordSearchActivity;
import com.dalmeren.businesstravel.activity.hotel.hotellist.HotelListActivity;
import com.dalmeren.businesstravel.activity.main.HotelFragment;
import com.dalmeren.businesstravel.activity.main.NewMainActivity;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.respone.ExamineResultBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.hotel.http.HotelRetrofit;
import com.dalmeren.businesstravel.utils.PreferenceUtils;
import com.jaygoo.widget.RangeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31 to J34 and J38: setting up a search on the hotel tab, its suggestions, the standard, the list and map, the brands. */
@RunWith(RobolectricTestRunner.class)
public class HotelSearchTest extends HotelTestBase {

    /** The home screen on its hotel tab. */
    private HotelFragment hotelTab(NewMainActivity main) {
        // The tab fragment is fetched only after the click on the hotel radio button, and the wait
        // on getView keeps callers from calling requireView before the view is there.
        main.getMNewHomeFragment().requireView().findViewById(R.id.home_rb3).performClick();
        HotelFragment tab = main.getMNewHomeFragment().getMHotelFragment();
        waitUntil(() -> tab.getView() != null);
        return tab;
    }

    @Test
    public void keywordFromTheSuggestionsGoesIntoTheQuery() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        HotelFragment tab = hotelTab(main);
        // The starting state comes from the preferences written in hotelSearch and is read back
        // here before anything is changed.
        assertEquals("北京", text(tab.requireView(), R.id.hotel_address_tv));
        assertTrue(((RadioButton) tab.requireView().findViewById(R.id.business_rb)).isChecked());
        tab.requireView().findViewById(R.id.hotel_condition_tv).performClick();
        // getNextStartedActivity takes the intent the tap started; that same intent, with its
        // extras, then builds KeyWordSearchActivity, since nothing launches it on its own.
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(KeyWordSearchActivity.class.getName(), search.getComponent().getClassName());

        KeyWordSearchActivity keyword = Robolectric.buildActivity(KeyWordSearchActivity.class, search).setup().get();
        ((EditText) keyword.findViewById(R.id.search_et)).setText("全季");
        RecyclerView sections = keyword.findViewById(R.id.recycle_view);
        // count gives -1 while no adapter is set, so this wait passes only once the typed keyword
        // has produced two sections.
        waitUntil(() -> count(sections) == 2);
        // Each section row holds its own RecyclerView of hotels, looked up inside the first
        // section's item view.
        RecyclerView hotels = row(sections, 0).findViewById(R.id.recycle_view);
        row(hotels, 0).performClick();
        // A picked hotel comes back as the activity result rather than a started screen, so it is
        // read with getResultIntent.
        Intent picked = shadowOf(keyword).getResultIntent();
        assertEquals("1001", picked.getStringExtra("search_id"));

        // The result is handed to the tab by hand under request code 103, and the query tap that
        // follows must carry the picked id and name into the list intent.
        tab.onActivityResult(103, Activity.RESULT_OK, picked);
        tab.requireView().findViewById(R.id.query).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(HotelListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1001", list.getStringExtra("search_id"));
        assertEquals("全季酒店(北京国贸店)", list.getStringExtra(""));
    }

    @Test
    public void untouchedFieldsShowTheirLabelsAndHandOnNothing() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        HotelFragment tab = hotelTab(main);
        TextView keyword = tab.requireView().findViewById(R.id.hotel_condition_tv);
        TextView priceStar = tab.requireView().findViewById(R.id.hotel_price_star);
        // Concatenating both texts checks in one step that neither field holds anything but its
        // hint.
        assertEquals("", keyword.getText().toString() + priceStar.getText());
        assertEquals("酒店名/地标/商圈", keyword.getHint().toString());
        assertEquals("价格/星级", priceStar.getHint().toString());
        keyword.performClick();
        // Each tap starts one intent, which is read straight away: the keyword page gets an empty
        // default key and the list gets an empty price and star string.
        assertEquals("", shadowOf(main).getNextStartedActivity().getStringExtra("hotel_default_key"));
        tab.requireView().findViewById(R.id.query).performClick();
        assertEquals("", shadowOf(main).getNextStartedActivity().getStringExtra("hotel_select_star_and_price_str_all"));
    }

    @Test
    public void priceDrawnBackToTheWholeBarIsNoFilter() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        HotelFragment tab = hotelTab(main);
        TextView priceStar = tab.requireView().findViewById(R.id.hotel_price_star);
        priceStar.performClick();
        settle();
        // The picker is a dialog fragment on the tab's child fragment manager, looked up only
        // after settle.
        View dialog = tab.getChildFragmentManager().findFragmentByTag("").requireView();
        // Row 2 of the price list sets the ¥200-300 range, which the dialog's price label shows
        // before the bar is moved.
        row(dialog.findViewById(R.id.price_list_view), 2).performClick();
        assertEquals("¥200-300", text(dialog, R.id.price));
        ((RangeSeekBar) dialog.findViewById(R.id.seek_bar)).setProgress(0F, 1100F);
        // The seek bar is set from 0 to 1100 after the row pick, and the test expects show_result
        // to leave the field empty, so a range over the whole bar counts as no price filter.
        dialog.findViewById(R.id.show_result).performClick();
        assertEquals("", priceStar.getText().toString());
    }

    @Test
    public void priceAndStarPickerTurnedWhileOpenClosesAndPicksAgain() {
        // The controller is kept so that recreate can rebuild the activity later while the picker
        // is open.
        ActivityController<NewMainActivity> screen = Robolectric.buildActivity(NewMainActivity.class).setup();
        hotelTab(screen.get()).requireView().findViewById(R.id.hotel_price_star).performClick();
        settle();

        // turned while it shows: no picker whose pick goes nowhere stays, and a new one hands its pick on
        screen.recreate();
        settle();
        // After recreation, no dialog that has a show_result button may still be showing.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.show_result) != null));
        // recreate makes a new activity and tab, so the tab is fetched again from screen.get();
        // the earlier reference would point at the old one.
        HotelFragment tab = hotelTab(screen.get());
        TextView priceStar = tab.requireView().findViewById(R.id.hotel_price_star);
        priceStar.performClick();
        settle();
        View dialog = tab.getChildFragmentManager().findFragmentByTag("").requireView();
        row(dialog.findViewById(R.id.price_list_view), 2).performClick();
        dialog.findViewById(R.id.show_result).performClick();
        assertEquals("¥200-300", priceStar.getText().toString());
    }

    @Test
    public void approvalDatesOutliveTheReturnToTheTab() {
        ActivityController<NewMainActivity> screen = Robolectric.buildActivity(NewMainActivity.class).setup();
        HotelFragment tab = hotelTab(screen.get());
        ExamineResultBean.ApplyDetailsBean form = new ExamineResultBean.ApplyDetailsBean();
        form.setArrival_city_name("上海");
        form.setArrival_city_id("2");
        form.setS_time(day(5));
        form.setE_time(day(8));
        // The result arrives between pause and resume, as it would around a returning activity,
        // and the checks after resume show the dates survive that return.
        screen.pause();
        // Request code 1001 with id, data and name extras carries the approval form; its dates
        // replace the two nights set in hotelSearch.
        tab.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("id", 7).putExtra("data", form).putExtra("name", "SP0007"));
        screen.resume();
        assertEquals(day(5), PreferenceUtils.getString("hotel_start_date", ""));
        assertEquals(day(8), PreferenceUtils.getString("hotel_return_date", ""));
        // From day(5) to day(8) is 8 − 5 = 3 nights, which the days label must show.
        assertEquals("共3晚", text(tab.requireView(), R.id.hotel_days_tv));
    }

    @Test
    public void approvalFormStaysWhereNoStandardIsShown() {
        // try/finally puts SHOW_TRAVEL_STANDARD back even when an assertion fails, so later tests
        // do not inherit "0".
        try {
            NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
            HotelFragment tab = hotelTab(main);
            // The flag is set after the tab is shown and before the result arrives, so it is in
            // force when onActivityResult runs.
            AppConfig.SHOW_TRAVEL_STANDARD = "0";
            ExamineResultBean.ApplyDetailsBean form = new ExamineResultBean.ApplyDetailsBean();
            form.setArrival_city_name("上海");
            form.setArrival_city_id("2");
            form.setS_time(day(5));
            form.setE_time(day(8));
            tab.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("id", 7).putExtra("data", form).putExtra("name", "SP0007"));
            // Both the chosen form's name and its arrival city must show on the tab with the flag
            // off.
            assertEquals("请选择审批单：SP0007", text(tab.requireView(), R.id.choose_examine_tv));
            assertEquals("上海", text(tab.requireView(), R.id.hotel_address_tv));
        } finally {
            AppConfig.SHOW_TRAVEL_STANDARD = "1";
        }
    }

    @Test
    public void companyWithoutHotelBookingIsStopped() {
        try {
            NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
            HotelFragment tab = hotelTab(main);
            // With hotel booking switched off, the query tap must show a popup containing that
            // message and start nothing, so getNextStartedActivity returns null.
            AppConfig.HOTEL_LIMIT = "0";
            tab.requireView().findViewById(R.id.query).performClick();
            assertTrue(shows(latestPopup().getContentView(), "贵公司没有开通酒店预订权限"));
            assertEquals(null, shadowOf(main).getNextStartedActivity());
        } finally {
            AppConfig.HOTEL_LIMIT = "1";
        }
    }

    @Test
    public void hotelTabShowsCollectedHotelsAndPromotedGroups() {
        // The hotel is collected through the HotelRetrofit client before the activity is built, so
        // it is there when the tab loads its strip; blockingFirst waits for the first answer.
        HotelRetrofit.Companion.getRetrofit().addOrUpdateHotel("1004", "1001").blockingFirst();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        HotelFragment tab = hotelTab(main);
        RecyclerView strip = tab.requireView().findViewById(R.id.recycle_view);
        waitUntil(() -> count(strip) == 1);
        assertEquals("开元名都大酒店(北京国贸店)", text(row(strip, 0), R.id.hotel_name));
        row(strip, 0).performClick();
        // Tapping the row starts a screen carrying that hotel's id.
        assertEquals("1004", shadowOf(main).getNextStartedActivity().getStringExtra("hotel_id"));
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.banner).getVisibility());
    }

    private HotelListActivity list(Intent intent) {
        return Robolectric.buildActivity(HotelListActivity.class, intent).setup().get();
    }

    @Test
    public void listFiltersByStarAndShowsTheMap() {
        HotelListActivity activity = list(new Intent(RuntimeEnvironment.getApplication(), HotelListActivity.class));
        RecyclerView hotels = activity.findViewById(R.id.hotel_lists_recycle_view);
        // Without extras the list starts with 8 hotels, and the star filter below must bring it
        // down to 2.
        waitUntil(() -> count(hotels) == 8);

        // Item 1 of the filter strip opens the price and star popup, read through latestPopup.
        row(activity.findViewById(R.id.recycle_view), 1).performClick();
        PopupWindow prices = latestPopup();
        RecyclerView stars = prices.getContentView().findViewById(R.id.star_layout);
        row(stars, 3).performClick();
        prices.getContentView().findViewById(R.id.show_result).performClick();
        waitUntil(() -> count(hotels) == 2);
        // Either of two names may come first, so only the name prefix of the first row is checked,
        // not the order.
        assertTrue(text(row(hotels, 0), R.id.hotel_name).startsWith("开元") || text(row(hotels, 0), R.id.hotel_name).startsWith("凯悦"));

        activity.findViewById(R.id.map).performClick();
        // Tapping map shows the map layout and turns the same button into the way back to the
        // list, whose text starts with a space.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_layout).getVisibility());
        assertEquals(" 列表", text(activity, R.id.map));
    }

    @Test
    public void standardOfTheTravellersIsShown() {
        MemberListBean members = new MemberListBean();
        MemberListBean.MemberBean me = new MemberListBean.MemberBean();
        // Id 1001 matches the member logged in by hotelSearch.
        me.setMemberId("1001");
        List<MemberListBean.MemberBean> all = new ArrayList<>();
        all.add(me);
        members.setMemberBeans(all);
        ActivityController<HotelListActivity> controller = Robolectric.buildActivity(HotelListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotelListActivity.class).putExtra("member_list", members)).setup();
        HotelListActivity activity = controller.get();
        activity.findViewById(R.id.hotel_standard).performClick();
        // The standard dialog is a fragment tagged "standard", found through the activity's
        // support fragment manager once the tap has added it.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("standard") != null);
        DialogFragment standard = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("standard");
        settle();
        assertEquals(3, count(standard.requireView().findViewById(R.id.recycle_view)));

        // turned while it shows: the dialog comes back with the same standard
        controller.recreate();
        settle();
        // After recreate, the fragment manager restores the tagged dialog fragment, which must be
        // showing again with the same 3 rows.
        DialogFragment again = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("standard");
        assertTrue(again.requireDialog().isShowing());
        assertEquals(3, count(again.requireView().findViewById(R.id.recycle_view)));
    }

    @Test
    public void brandPageListsTheGroupsHotels() {
        HotelGroupBrandActivity brands = Robolectric.buildActivity(HotelGroupBrandActivity.class).setup().get();
        row(brands.findViewById(R.id.recycle_view), 0).performClick();
        // Tapping the first brand starts the group page with a group_company extra, and that
        // intent is reused to build HotelGroupBrandGoActivity.
        Intent go = shadowOf(brands).getNextStartedActivity();
        assertEquals("huazhu", go.getStringExtra("group_company"));
        HotelGroupBrandGoActivity group = Robolectric.buildActivity(HotelGroupBrandGoActivity.class, go).setup().get();
        RecyclerView hotels = group.findViewById(R.id.hotel_lists);
        waitUntil(() -> count(hotels) == 1);
        assertEquals("全季酒店(北京国贸店)", text(row(hotels, 0), R.id.hotel_name));
    }
}
