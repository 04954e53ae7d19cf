/*
 * Exercises the hotel detail screen and the screens reached from it under Robolectric, with
 * helpers from HotelTestBase. The detail screen loads a hotel by "hotel_id" and lists its rooms,
 * which lead to the map screen, the room dialog, the over-standard dialog, the filter dialog and
 * the booking form. Several tests recreate the activity through its controller while a
 * DialogFragment shows, then look the tag up in the new activity's fragment manager to see which
 * dialogs are dropped and which come back usable. Collect tests tap through the screens and then
 * read the collect list straight from HotelRetrofit, so that server-side list is the state they
 * change.
 */
package com.dalmeren.businesstravel.hotel;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.hotel.HotelCollectInActivity;
import com.dalmeren.businesstravel.activity.hotel.HotelDetailActivity;
import com.dalmeren.businesstravel.activity.hotel.HotelMapShowActivity;
import com.dalmeren.businesstravel.activity.hotel.HotelReserveActivity;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.fragment.hotel.HotelCollectFragment;
import com.dalmeren.businesstravel.hotel.http.HotelRetrofit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J35 to J37: a hotel's detail with its rooms and map, collecting it, the collected and stayed lists; the booking form's 差旅事项. */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailTest extends HotelTestBase {

    /**
     * Only the hotel id is passed. setup() takes the activity to resumed, so its loading starts at
     * once.
     */
    private HotelDetailActivity open(String hotelId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class).putExtra("hotel_id", hotelId);
        return Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailShowsTheHotelItsRoomsAndTheMap() {
        HotelDetailActivity activity = open("1001");
        RecyclerView rooms = activity.findViewById(R.id.room_list);
        // Hotel 1001 has three rooms. The header name is compared only after the list has filled.
        waitUntil(() -> count(rooms) == 3);
        assertEquals("全季酒店(北京国贸店)", text(activity, R.id.hotel_name));
        assertEquals("标准大床房", text(row(rooms, 0), R.id.room_type));
        activity.findViewById(R.id.navigation).performClick();
        // Read without waiting, so the navigation tap must queue the map launch before
        // performClick returns.
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelMapShowActivity.class.getName(), map.getComponent().getClassName());

        // No navigation app on this device: the route can't be handed on.
        HotelMapShowActivity show = Robolectric.buildActivity(HotelMapShowActivity.class, map).setup().get();
        // Called with a null marker, the info window must still carry the hotel name.
        View window = show.getInfoWindow(null);
        assertEquals("全季酒店(北京国贸店)", text(window, R.id.hotel_name));
        window.findViewById(R.id.go_map).performClick();
        // No navigation app is installed, so the go-map tap only toasts.
        assertEquals("未安装任何导航软件", latestToast());
    }

    @Test
    public void mapAppSheetTurnedWhileOpenCloses() {
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // Installing one navigation package makes the tap open the chooser sheet tagged "map"
        // instead of the toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        // Latitude and longitude are passed as strings, the form the screen reads them in.
        ActivityController<HotelMapShowActivity> controller = Robolectric.buildActivity(HotelMapShowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotelMapShowActivity.class)
                        .putExtra("hotel_name", "全季酒店(北京国贸店)").putExtra("hotel_lat", "39.9").putExtra("hotel_log", "116.4")).setup();
        controller.get().getInfoWindow(null).findViewById(R.id.go_map).performClick();
        settle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("map") != null);

        // turned while it shows: no sheet stays whose buttons only close it
        controller.recreate();
        // After the recreate, pending work is let run before the new manager is checked for the
        // "map" tag.
        settle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("map"));
    }

    @Test
    public void roomDetailTurnedWhileOpenClosesAndOpensAgain() {
        ActivityController<HotelDetailActivity> controller = Robolectric.buildActivity(HotelDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class).putExtra("hotel_id", "1001")).setup();
        RecyclerView rooms = controller.get().findViewById(R.id.room_list);
        waitUntil(() -> count(rooms) == 3);
        // Tapping the room type opens the room dialog, tagged "dialog".
        row(rooms, 0).findViewById(R.id.room_type).performClick();
        settle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("dialog") != null);

        // turned while it shows: no empty dialog stays, and a tap on the room opens a full one
        controller.recreate();
        HotelDetailActivity again = controller.get();
        // recreate replaces the views, so the room list is looked up again in the new activity.
        RecyclerView reloaded = again.findViewById(R.id.room_list);
        waitUntil(() -> count(reloaded) == 3);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("dialog"));
        row(reloaded, 0).findViewById(R.id.room_type).performClick();
        settle();
        DialogFragment dialog = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("dialog");
        // The room dialog opened after the turn shows the full room name, not an empty shell.
        assertEquals("标准大床房", text(dialog.requireView(), R.id.room_name));
    }

    @Test
    public void overStandardAndInvoiceFilterTurnedWhileOpenCloseAndOpenAgain() {
        // With member 1001 passed in "member_list", the first offer of hotel 1004 shows the
        // over-standard marker.
        MemberListBean members = new MemberListBean();
        MemberListBean.MemberBean me = new MemberListBean.MemberBean();
        me.setMemberId("1001");
        members.setMemberBeans(new ArrayList<>(List.of(me)));
        ActivityController<HotelDetailActivity> controller = Robolectric.buildActivity(HotelDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class).putExtra("hotel_id", "1004").putExtra("member_list", members)).setup();
        RecyclerView rooms = controller.get().findViewById(R.id.room_list);
        waitUntil(() -> count(rooms) == 3);
        // The room row is tapped before its inner offer list is read.
        row(rooms, 0).performClick();
        View over = row(row(rooms, 0).findViewById(R.id.inside_recycler_view), 0).findViewById(R.id.overproof);
        assertTrue(over.isShown());
        over.performClick();
        settle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("over") != null);

        // turned while either shows: no copy whose link or confirm does nothing stays
        controller.recreate();
        // After the turn, the over-standard dialog must be gone once the rooms have reloaded.
        waitUntil(() -> count(controller.get().findViewById(R.id.room_list)) == 3);
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("over"));
        controller.get().findViewById(R.id.more_filtrate).performClick();
        settle();
        // The filter dialog, tagged "dialog", is turned the same way and must also be gone.
        controller.recreate();
        HotelDetailActivity again = controller.get();
        waitUntil(() -> count(again.findViewById(R.id.room_list)) == 3);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("dialog"));
        again.findViewById(R.id.more_filtrate).performClick();
        settle();
        View filter = ((DialogFragment) again.getSupportFragmentManager().findFragmentByTag("dialog")).requireView();
        // 前台开票 (this hotel's only invoice mode) names the chip and keeps the offers
        filter.findViewById(R.id.invoice_type).performClick();
        // Row 1 of the invoice list is the mode that the chip then shows as its text.
        row(filter.findViewById(R.id.recycle_view_for_invoice), 1).performClick();
        filter.findViewById(R.id.confirm_btn).performClick();
        assertEquals("前台开票", text(again, R.id.more_filtrate));
        // Under that invoice filter, the first room still lists two offers.
        assertEquals(2, count(row(again.findViewById(R.id.room_list), 0).findViewById(R.id.inside_recycler_view)));
    }

    @Test
    public void mapOfAHotelWithoutCoordinatesOpensAndGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelMapShowActivity.class)
                .putExtra("hotel_name", "全季酒店(北京国贸店)").putExtra("hotel_lat", "").putExtra("hotel_log", "");
        // Empty coordinate strings must still let the screen open and go back.
        HotelMapShowActivity show = Robolectric.buildActivity(HotelMapShowActivity.class, intent).setup().get();
        show.findViewById(R.id.map_back).performClick();
        assertTrue(show.isFinishing());
    }

    @Test
    public void cancellableChipKeepsItsOffersUnderTheListsInvoiceFilter() {
        // 公司统一邮寄 picked on the list; each room has one cancellable offer and one that is not
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class)
                .putExtra("hotel_id", "1001").putExtra("hotel_filtration_for_list", "100000");
        // The list's filter value is passed under "hotel_filtration_for_list". Under it, room 0
        // starts with two offers.
        HotelDetailActivity activity = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
        RecyclerView rooms = activity.findViewById(R.id.room_list);
        waitUntil(() -> count(rooms) == 3);
        assertEquals(2, count(row(rooms, 0).findViewById(R.id.inside_recycler_view)));
        RecyclerView chips = activity.findViewById(R.id.filtrate);
        // Scrolling first makes sure chip 5 has a bound view before it is tapped.
        chips.scrollToPosition(5);
        row(chips, 5).performClick();
        // The cancellable chip leaves only the one cancellable offer.
        assertEquals(1, count(row(rooms, 0).findViewById(R.id.inside_recycler_view)));
    }

    @Test
    public void collectAndTakeBack() {
        HotelDetailActivity activity = open("1002");
        waitUntil(() -> !text(activity, R.id.hotel_name).isEmpty());
        activity.findViewById(R.id.collect_image).performClick();
        waitUntil(() -> "收藏成功".equals(latestToast()));
        // Reads the collect list for city "1" straight from the API. blockingFirst waits for the
        // first emission, and the total must be 1 after collecting and 0 after the second tap
        // takes it back.
        assertEquals(1, HotelRetrofit.Companion.getRetrofit().getCollectList("1", 1, 10, 0).blockingFirst().getData().getTotal_counts().intValue());
        activity.findViewById(R.id.collect_image).performClick();
        waitUntil(() -> "取消收藏成功".equals(latestToast()));
        assertEquals(0, HotelRetrofit.Companion.getRetrofit().getCollectList("1", 1, 10, 0).blockingFirst().getData().getTotal_counts().intValue());
    }

    @Test
    public void collectedListAndItsDeleting() {
        // Hotels are collected through the API in the order 1003, 1001, 1002 before the screen
        // opens. The first row shown is then checked by name.
        for (String hotel : new String[] {"1003", "1001", "1002"}) {
            HotelRetrofit.Companion.getRetrofit().addOrUpdateHotel(hotel, "1001").blockingFirst();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelCollectInActivity.class).putExtra("hotel_city_id", "1");
        HotelCollectInActivity activity = Robolectric.buildActivity(HotelCollectInActivity.class, intent).setup().get();
        settle();
        // The first fragment in the manager is the collected page.
        Fragment collected = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = collected.requireView().findViewById(R.id.recycle_view);
        waitUntil(() -> count(list) == 3);
        assertEquals("亚朵酒店(北京王府井店)", text(row(list, 0), R.id.hotel_name));

        // three hotels fill the screen; the 全选/删除 bar still gets its height below them
        activity.findViewById(R.id.operation_collect).performClick();
        // The bar must get a real height even with three rows filling the screen before select-all
        // and delete are tapped.
        waitUntil(() -> collected.requireView().findViewById(R.id.bottom_layout).getHeight() > 0);
        collected.requireView().findViewById(R.id.select_all).performClick();
        collected.requireView().findViewById(R.id.delete).performClick();
        waitUntil(() -> "删除成功".equals(latestToast()));
        // Deleting everything empties the list on the server.
        assertEquals(0, HotelRetrofit.Companion.getRetrofit().getCollectList("1", 1, 10, 0).blockingFirst().getData().getTotal_counts().intValue());
    }

    @Test
    public void stayedListEntersEditingInOneTap() {
        // 张三 stayed in 上海 (the stand-in's seeded stay)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelCollectInActivity.class).putExtra("hotel_city_id", "2");
        HotelCollectInActivity activity = Robolectric.buildActivity(HotelCollectInActivity.class, intent).setup().get();
        // the pager's two pages, beside the fragment Glide adds once a row loads its photo
        List<Fragment> pages = new ArrayList<>();
        // The list is rebuilt on each check because pages are added over time. Only
        // HotelCollectFragment instances count, so other fragments are left out.
        waitUntil(() -> {
            pages.clear();
            activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HotelCollectFragment).forEach(pages::add);
            return pages.size() == 2;
        });
        // The second page holds the stayed hotels; one is expected.
        Fragment stayed = pages.get(1);
        waitUntil(() -> count(stayed.requireView().findViewById(R.id.recycle_view)) == 1);
        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        TextView edit = activity.findViewById(R.id.operation_in);
        assertTrue(edit.isShown());
        // One tap on the edit text, shown once the pager is on the stayed page, switches it to 取消
        // and shows the bottom bar.
        edit.performClick();
        assertEquals("取消", edit.getText().toString());
        assertTrue(stayed.requireView().findViewById(R.id.bottom_layout).isShown());
    }

    @Test
    public void travelMatterStopsAtItsLimit() {
        HotelDetailActivity detail = open("1002");
        RecyclerView rooms = detail.findViewById(R.id.room_list);
        waitUntil(() -> count(rooms) == 3);
        row(rooms, 0).performClick();
        // The first offer's book button queues the booking form, which is built from that intent.
        row(row(rooms, 0).findViewById(R.id.inside_recycler_view), 0).findViewById(R.id.hotel_book).performClick();
        HotelReserveActivity reserve = Robolectric.buildActivity(HotelReserveActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        EditText matter = reserve.findViewById(R.id.matter);
        // 149 characters are typed without the toast. Appending one reaches 150 and shows it, and
        // a further append leaves the length at 150.
        matter.setText("差".repeat(149));
        assertNotEquals("最多可输入150字", latestToast());
        matter.append("旅");
        assertEquals("最多可输入150字", latestToast());
        matter.append("事");
        assertEquals(150, matter.length());
    }
}
