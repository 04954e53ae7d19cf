/*
 * Sets up the state every hotel test starts from and gives the tests small helpers for reading
 * screens. Before each test, hotelSearch logs in and writes the stored search values, and day
 * builds the date strings that both those values and the tests compare. row lays a RecyclerView
 * out so its item views exist, and count reports the adapter size for waits.
 */
package com.dalmeren.businesstravel.hotel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.businesstravel.AppTest;
import com.dalmeren.businesstravel.hotel.http.HotelRetrofit;
import com.dalmeren.businesstravel.utils.PreferenceUtils;
import com.dalmeren.businesstravel.utils.QuickClickUtils;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/** The hotel tests' start: a logged-in member, the search kept in Beijing for the two nights from tomorrow. */
abstract class HotelTestBase extends AppTest {

    /**
     * Returns the date fromToday days from now in the default time zone, as yyyy-MM-dd with
     * Locale.ROOT so the digits stay ASCII; day(1) is tomorrow and a negative count goes back.
     */
    static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
    }

    @Before
    public void hotelSearch() throws Exception {
        HotelRetrofit.Companion.setRetrofit(null);
        loginAs("1001", "张三");
        PreferenceUtils.put("hotel_city", "北京1");
        PreferenceUtils.put("hotel_travel", "0");
        // A start of day(1) and a return of day(3) give the two nights the tab starts with.
        PreferenceUtils.put("hotel_start_date", day(1));
        PreferenceUtils.put("hotel_return_date", day(3));
    }

    /** A tap on a control that drops taps coming within a second of the last one (QuickClickUtils). */
    static void tap(View view) {
        try {
            // lastClickTime is static, so it is set on no instance; setting it to 0 makes the next
            // tap count as far from the last one, and a missing field fails the test as an
            // AssertionError.
            Field last = QuickClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The item view at a position, laying the list out first, in its place. */
    static View row(RecyclerView list, int position) {
        // A fixed exact size of 1080 by 4000 lets the list lay out its rows even without a parent
        // size, keeping its left and top; a position past those rows gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + 1080, list.getTop() + 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static int count(RecyclerView list) {
        // Returns -1 rather than 0 without an adapter, so a wait for any count, even 0, cannot
        // pass before the adapter is set.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static boolean shows(View view, String text) {
        // Matches a substring on any TextView, its subclasses included, then searches depth-first
        // through child views; a null view gives false.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The next activity the given one started (waits for the answers it needs first). */
    Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda store the intent, since it can capture only
        // effectively final locals; each getNextStartedActivity call takes the next intent off the
        // queue.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
