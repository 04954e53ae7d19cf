/*
 * Tests the train search form on the home tab and the train list it leads to. The form is a
 * TrainHomeFragment added to a bare FragmentActivity, so what it starts is read from that host's
 * shadow, and picker results are fed back with receiveResult; only the city picker is built and
 * run. List tests open TicketListActivity through its launcher and check the count title, sorting,
 * the stops dialog, the advanced filter and the seat intent handed to the booking screen.
 */
package com.dalmeren.businesstravel.train;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.DateSelectActivity;
import com.dalmeren.businesstravel.activity.main.TrainHomeFragment;
import com.dalmeren.businesstravel.activity.train.TrainCityPickActivity;
import com.dalmeren.businesstravel.bean.MemberListBean;
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean;
import com.dalmeren.businesstravel.ticket.acitvity.TicketListActivity;
import com.dalmeren.businesstravel.ticket.acitvity.TicketReserveActivity;
import com.dalmeren.businesstravel.ticket.bean.QueryStopStationBean;
import com.dalmeren.businesstravel.ticket.bean.SelectTicketListBean;
import com.dalmeren.businesstravel.ticket.bean.TicketListBean;
import com.dalmeren.businesstravel.ticket.adapter.DialogStopoverStationAdapter;
import com.dalmeren.businesstravel.ticket.adapter.TicketListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J45 set up a train search on the home tab, J46 search trains and see the list. */
@RunWith(RobolectricTestRunner.class)
public class TrainSearchTest extends TrainTestBase {

    /**
     * Set by openForm, which each form test calls first.
     */
    private FragmentActivity host;
    private TrainHomeFragment form;

    private void openForm() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        form = new TrainHomeFragment();
        // commitNow attaches the fragment at once, so requireView works right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
    }

    private Intent tapForResult(int viewId) {
        form.requireView().findViewById(viewId).performClick();
        ShadowActivity shadow = shadowOf(host);
        // Robolectric records a start for result twice, in the started-activities list and in the
        // for-result list.
        waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        // Dropping the plain entry keeps later getNextStartedActivity checks, such as assertNull
        // after a refused search, from seeing this picker.
        shadow.getNextStartedActivity();
        return shadow.getNextStartedActivityForResult().intent;
    }

    /** Answers the date picker the form opened, as DateSelectActivity does. */
    private void pickDate(String date) {
        Intent picker = tapForResult(R.id.start_date_tv);
        assertEquals(DateSelectActivity.class.getName(), picker.getComponent().getClassName());
        // The result mimics DateSelectActivity: date in full, text with substring(5), which turns
        // yyyy-MM-dd into MM-dd, and a weekday label.
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("date", date).putExtra("text", date.substring(5)).putExtra("text1", "周一"));
    }

    @Test
    public void searchFromTypedStationAndDate() {
        openForm();
        // return_city_tv is the arrival field; the departure keeps the form's default, later
        // expected to be 北京.
        Intent pick = tapForResult(R.id.return_city_tv);
        TrainCityPickActivity picker = Robolectric.buildActivity(TrainCityPickActivity.class, pick).setup().get();
        ((EditText) picker.findViewById(R.id.search_et)).setText("南京");
        ListView results = picker.findViewById(R.id.search_rv);
        // Results appear asynchronously after the text is typed.
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() > 0);
        // getView builds row 0 straight from the adapter, so the ListView needs no layout.
        View first = results.getAdapter().getView(0, null, results);
        assertEquals("南京 NJH", ((TextView) first.findViewById(R.id.text)).getText().toString());
        first.findViewById(R.id.text).performClick();
        // The picker's result intent is passed back to the form by hand.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("南京", ((TextView) form.requireView().findViewById(R.id.return_city_tv)).getText().toString());

        pickDate(date(2));
        form.requireView().findViewById(R.id.search_btn).performClick();
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(TicketListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("北京", list.getStringExtra("departurePlace"));
        assertEquals("南京", list.getStringExtra("arrivePlace"));
        // The list gets the stations and picked date as departurePlace, arrivePlace and time.
        assertEquals(date(2), list.getStringExtra("time"));
    }

    @Test
    public void dateMoreThan30DaysAheadIsRefused() {
        openForm();
        // date(40) is past the 30-day limit, so the search must stop with a toast and start
        // nothing.
        pickDate(date(40));
        form.requireView().findViewById(R.id.search_btn).performClick();
        assertEquals("仅支持30天内的火车票预订，请重新选择出行日期", latestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void sixPassengersAreRefused() {
        openForm();
        Intent chooser = tapForResult(R.id.choose_member_tv);
        MemberListBean chosen = new MemberListBean();
        List<MemberListBean.MemberBean> six = new ArrayList<>();
        // Six members, one over the limit of five, each with certification type 00.
        for (int i = 0; i < 6; i++) {
            MemberListBean.MemberBean m = new MemberListBean.MemberBean();
            m.setMemberId("100" + i);
            m.setName("乘客" + i);
            m.setCertification_type("00");
            six.add(m);
        }
        chosen.setMemberBeans(six);
        // The chooser's result carries an empty ChooseMemberResultBean and the six members as
        // member_choose.
        shadowOf(host).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("member", new ChooseMemberResultBean()).putExtra("member_choose", chosen));
        form.requireView().findViewById(R.id.search_btn).performClick();
        assertEquals("根据12306规定，一次只能同时预订5位乘客", latestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void listShowsTheTrainsAndBooksASeat() {
        TicketListActivity list = trainList("北京", "上海", date(2), null);
        RecyclerView trains = list.findViewById(R.id.ticket_list_recycle);
        waitUntil(() -> trains.getAdapter().getItemCount() > 0);
        List<TicketListBean.TrainListBean> shown = ((TicketListAdapter) trains.getAdapter()).getData();
        // The title count must equal the adapter's number of rows.
        assertEquals("共" + shown.size() + "个车次", text(list, R.id.ticket_list_title_count));
        assertEquals("G1", shown.get(0).getTrain_code());
        // from_time joins the date and the HH:mm departure, 07:00 for G1.
        assertEquals(date(2) + " 07:00", shown.get(0).getFrom_time());

        // The intent must carry seat 2 of train 0 as mticketlistBean, with that seat's price and
        // ticket count.
        Intent reserve = tapSeat(list, 0, 2);
        assertEquals(TicketReserveActivity.class.getName(), reserve.getComponent().getClassName());
        SelectTicketListBean seat = (SelectTicketListBean) reserve.getSerializableExtra("mticketlistBean");
        assertEquals("二等座", seat.getSeat_type_name());
        assertEquals(shown.get(0).getSeat_list().get(2).getPrice(), seat.getPrice());
        assertEquals(shown.get(0).getSeat_list().get(2).getTicket_number(), reserve.getIntExtra("ticket_num", 0));
    }

    @Test
    public void stopsAreThoseOfTheFastTrainShownAfterSorting() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Unlike trainList this passes true as the fourth launcher argument, the list these tests
        // call the fast trains.
        TicketListActivity.launcher(host, "", false, true, "北京", "上海", date(2), "-1", 0, null, null, null, null, null);
        TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class, nextStarted(host)).setup().get();
        RecyclerView trains = list.findViewById(R.id.ticket_list_recycle);
        waitUntil(() -> trains.getAdapter().getItemCount() > 1);
        list.findViewById(R.id.ticket_list_bottom_departure_time).performClick();
        // first is read after the sort, so the dialog is checked for the train now shown first.
        TicketListBean.TrainListBean first = ((TicketListAdapter) trains.getAdapter()).getData().get(0);
        row(list, trains, 0).findViewById(R.id.item_ticket_list_train_time).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.img_close) != null);
        RecyclerView stops = ShadowDialog.getLatestDialog().findViewById(R.id.rv_overstand);
        String boarding = null;
        // Finds the stop named like the train's boarding station; if none matches, boarding stays
        // null and the assert fails.
        for (QueryStopStationBean.StationListBean stop : ((DialogStopoverStationAdapter) stops.getAdapter()).getData()) {
            if (stop.getStation_name().equals(first.getFrom_station_name())) {
                boarding = stop.getFrom_time();
            }
        }
        // substring(11) skips the yyyy-MM-dd date and the space, leaving the HH:mm boarding time.
        assertEquals(first.getFrom_time().substring(11), boarding);
    }

    /** Among the fast trains, a sort keeps the advanced filter's result. */
    @Test
    public void sortingKeepsTheFilteredFastTrains() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TicketListActivity.launcher(host, "", false, true, "北京", "上海", date(2), "-1", 0, null, null, null, null, null);
        TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class, nextStarted(host)).setup().get();
        RecyclerView trains = list.findViewById(R.id.ticket_list_recycle);
        waitUntil(() -> trains.getAdapter().getItemCount() > 1);
        // Count before filtering, to compare with the filtered result.
        int all = trains.getAdapter().getItemCount();
        list.findViewById(R.id.ticket_list_bottom_advanced_filter).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView morning = dialog.findViewById(R.id.dialog_ticket_list_advance_filtering_departure_time_recycle);
        // The dialog's window is laid out by hand, as layout does for activities, so its time-slot
        // rows get view holders.
        dialog.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        dialog.layout(0, 0, 1080, 6000);
        morning.findViewHolderForAdapterPosition(1).itemView.performClick();
        dialog.findViewById(R.id.dialog_ticket_list_advance_filtering_title_determine).performClick();
        int filtered = trains.getAdapter().getItemCount();
        // Picking time slot 1 must leave some trains but fewer than all.
        assertTrue(filtered > 0 && filtered < all);
        // Sorting by departure time must keep the filtered rows, in the adapter and in the title.
        tap(list.findViewById(R.id.ticket_list_bottom_departure_time));
        assertEquals(filtered, trains.getAdapter().getItemCount());
        assertEquals("共" + filtered + "个车次", text(list, R.id.ticket_list_title_count));
    }

    @Test
    public void routeWithoutTrainsShowsNoResult() {
        // No trains run 北京-杭州, so the title shows 0 and a 无查询结果 toast appears.
        TicketListActivity list = trainList("北京", "杭州", date(2), null);
        waitUntil(() -> "共0个车次".equals(text(list, R.id.ticket_list_title_count)));
        assertEquals("无查询结果", latestToast());
    }
}
