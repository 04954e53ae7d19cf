/*
 * Covers the screens after login: the main activity and its tabs, the message list and the order
 * screens it opens, car hailing, profile editing, the version check, the cache and the service
 * tab. Each test sets up a user with loginAs, builds an activity or hosts a fragment, acts on its
 * views, and follows the result through toasts, popups, dialogs or the intent started next.
 * Several tests set static AppConfig fields, either to see them overwritten by startup requests or
 * to switch a feature on or off. AccountApi.publishVersion changes the version the server reports,
 * and the test that uses it restores the value in a finally block.
 */
package com.dalmeren.businesstravel.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.car.HomeCarActivity;
import com.dalmeren.businesstravel.activity.car.UseCarOrderListActivity;
import com.dalmeren.businesstravel.activity.hotel.order.HotelOrderDetailsActivity;
import com.dalmeren.businesstravel.activity.login.PwdUpdateActivity;
import com.dalmeren.businesstravel.activity.main.NewMainActivity;
import com.dalmeren.businesstravel.activity.message.MessageActivity;
import com.dalmeren.businesstravel.activity.my.EditInfoActivity;
import com.dalmeren.businesstravel.activity.plane.PlaneOrderDetailActivity;
import com.dalmeren.businesstravel.activity.service.FAQActivity;
import com.dalmeren.businesstravel.bean.respone.ReserveMemberResultBean;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.config.UrlConfig;
import com.dalmeren.businesstravel.fragment.MyFragment;
import com.dalmeren.businesstravel.fragment.ServiceFragment;
import com.dalmeren.businesstravel.http.api.UserRetrofit;
import com.dalmeren.businesstravel.ticket.acitvity.TicketDetailActivity;
import com.dalmeren.businesstravel.manager.UserManager;
import com.dalmeren.businesstravel.wangyi.activity.ServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import server.AccountApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08 to J11 and J66 to J72: the main screen, messages, car hailing, profile, update, cache, service. */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends AccountTestBase {

    @Test
    public void startUpAppliesTheCompanyConfigAndNagsAboutTheDefaultPassword() {
        loginAs("1003", "王五");
        // Set to 0 first so that the later check for 1 proves the startup loaded the company
        // config. This user still has the default password, so a security reminder popup appears,
        // and its button opens the password change screen.
        AppConfig.CAR_LIMIT = "0";
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        waitUntil(() -> latestPopup() != null && shows(latestPopup().getContentView(), "账户安全提醒"));
        assertEquals("1", AppConfig.CAR_LIMIT);
        latestPopup().getContentView().findViewById(R.id.btn).performClick();
        Intent next = waitForStart(activity);
        assertEquals(PwdUpdateActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tabsSwitchPagesAndBackTwiceExits() {
        loginAs("1001", "张三");
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        settle();
        // The bottom bar is found as the second child of the pager's parent. Pressing its fourth
        // tab selects page index 3.
        ViewGroup bottomBar = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.view_page).getParent()).getChildAt(1);
        bottomBar.findViewById(R.id.home_rb4).performClick();
        assertEquals(3, ((ViewPager2) activity.findViewById(R.id.view_page)).getCurrentItem());
        // The first back press only toasts and leaves the activity running. The second, made with
        // no time advanced between the two, finishes it.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", latestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Opens the first message of the tab shown: the order screen it starts. */
    private Intent openFirstMessage(MessageActivity activity) {
        // The list, its adapter and its row count are looked up afresh on each check of the
        // condition, because they may be present only after the messages have loaded.
        waitUntil(() -> activity.findViewById(R.id.rv) != null && ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount() > 0);
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The RecyclerView is measured and laid out by hand at 480 by 800 so that it binds rows.
        // Without a layout, findViewHolderForAdapterPosition returns null for position 0.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_tv).performClick();
        return nextStarted(activity);
    }

    @Test
    public void readingAMessageOpensItsOrder() {
        loginAs("1001", "张三");
        UserRetrofit.builder();
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Intent next = openFirstMessage(activity);
        assertEquals(PlaneOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The plane detail intent carries the order number in the order_no extra.
        assertEquals("P202401010001", next.getStringExtra("order_no"));

        // Switching the message tab reloads the list, and openFirstMessage waits for rows again
        // before it clicks.
        activity.findViewById(R.id.message_rb_hotel).performClick();
        HotelOrderDetailsActivity hotel = Robolectric.buildActivity(HotelOrderDetailsActivity.class, openFirstMessage(activity)).setup().get();
        waitUntil(() -> ((TextView) hotel.findViewById(R.id.order_id)).getText().toString().endsWith("H202401010001"));
        // the booker's department and the guest's cost centre
        assertEquals("预订人：张三-研发部", ((TextView) hotel.findViewById(R.id.book)).getText().toString());
        // The detail page is laid out at a tall 720 by 4000 so that content further down is
        // created before shows walks the view tree looking for the cost centre text.
        View page = hotel.getWindow().getDecorView();
        page.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 720, 4000);
        assertTrue(shows(page, "成本中心：研发成本中心"));
        activity.findViewById(R.id.message_rb_train).performClick();
        TicketDetailActivity train = Robolectric.buildActivity(TicketDetailActivity.class, openFirstMessage(activity)).setup().get();
        waitUntil(() -> ((TextView) train.findViewById(R.id.tv_order_id)).getText().toString().endsWith("T202401010001"));
    }

    @Test
    public void carTabNeedsTheCompanysCarPermission() {
        loginAs("1001", "张三");
        // Location is granted before the activity is built, so the main screen runs with location
        // already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Emptying the hotline number lets the wait below tell when the startup config request has
        // finished and filled it in.
        AppConfig.SERVICE_TEL_PHONE = "";
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        waitUntil(() -> "400-000-0000".equals(AppConfig.SERVICE_TEL_PHONE));
        // CAR_LIMIT is changed only after that request has finished, so the startup cannot
        // overwrite it. A value of 0 gives the no-permission popup and starts nothing, and 1
        // starts the car screen.
        AppConfig.CAR_LIMIT = "0";
        carTab(activity).performClick();
        PopupWindow popup = latestPopup();
        assertTrue(shows(popup.getContentView(), "贵公司没有开通用车权限，暂时不能使用该服务，如有需要请联系公司管理员"));
        assertEquals(null, nextStarted(activity));

        popup.dismiss();
        AppConfig.CAR_LIMIT = "1";
        carTab(activity).performClick();
        Intent next = waitForStart(activity);
        assertEquals(HomeCarActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void carScreenOpensTheRideHailingPageWithATokenAndListsOrders() {
        loginAs("1001", "张三");
        HomeCarActivity car = Robolectric.buildActivity(HomeCarActivity.class).setup().get();
        WebView web = car.findViewById(R.id.web_view);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The loaded address is the ride-hailing URL with a token query parameter appended.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(UrlConfig.UseCarUrl + "?token="));
        // only the ride-hailing service's pages are given the location
        Map<String, Boolean> granted = new HashMap<>();
        // Calls the chrome client's geolocation prompt for the ride-hailing origin and for one
        // other origin. The callback records the allow flag per origin, and only the ride-hailing
        // one may be true.
        for (String origin : new String[]{UrlConfig.UseCarUrl, "https://example.com/"}) {
            shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt(origin, (o, allow, retain) -> granted.put(o, allow));
        }
        assertEquals(Map.of(UrlConfig.UseCarUrl, true, "https://example.com/", false), granted);

        UseCarOrderListActivity orders = Robolectric.buildActivity(UseCarOrderListActivity.class).setup().get();
        RecyclerView rv = orders.findViewById(R.id.rv);
        // The order list fills asynchronously, so the test waits for exactly two rows.
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void editingTheProfileSavesTheNewNameAndDepartment() {
        loginAs("1005", "赵六");
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        // Waits until the loaded profile has filled the form, so the edits are not typed before
        // that data arrives.
        waitUntil(() -> "zhaoliu".equals(((TextView) activity.findViewById(R.id.user_et)).getText().toString()));
        type(activity, R.id.chinese_name_et, "赵六一");
        // 市场部 to 财务部, through the warning and the department picker
        click(activity, R.id.department_layout);
        // Tapping the department row first shows a warning popup. Confirming it starts the picker
        // for a result, and receiveResult feeds back the chosen cost_name and cost_id extras.
        latestPopup().getContentView().findViewById(R.id.btn).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("cost_name", "财务部").putExtra("cost_id", "D02"));
        // Saving is the toolbar's right-hand text. On success it toasts, updates the name in
        // UserManager and finishes the screen.
        activity.mCommonToolbar.getRightTextviewText().performClick();
        waitUntil(() -> "修改成功".equals(latestToast()));
        assertEquals("赵六一", UserManager.getUserName());
        assertTrue(activity.isFinishing());
        // A fresh instance reloads the profile, which shows the department was saved and not only
        // displayed.
        EditInfoActivity again = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        waitUntil(() -> "zhaoliu".equals(((TextView) again.findViewById(R.id.user_et)).getText().toString()));
        assertEquals("财务部", ((TextView) again.findViewById(R.id.department_tv)).getText().toString());
        // the traveller that the booking forms take is the saved profile
        ReserveMemberResultBean.ConfirmPassengersBean me = UserRetrofit.builder()
                .reserveGetMember("{\"confirm_certificate_ids\":[\"E1005\"]}").blockingFirst().getData().getConfirm_passengers().get(0);
        assertEquals("赵六一 财务部", me.getMember_name() + " " + me.getTrip_department_name());
    }

    @Test
    public void profileSavesThePickedNationality() {
        loginAs("1005", "赵六");
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        waitUntil(() -> "zhaoliu".equals(((TextView) activity.findViewById(R.id.user_et)).getText().toString()));
        click(activity, R.id.nationality_tv);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker returns the country name followed by its code in the city extra. After
        // saving, the reloaded form shows only the name part.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("city", "美国US"));
        activity.mCommonToolbar.getRightTextviewText().performClick();
        waitUntil(() -> "修改成功".equals(latestToast()));
        EditInfoActivity again = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        waitUntil(() -> "zhaoliu".equals(((TextView) again.findViewById(R.id.user_et)).getText().toString()));
        assertEquals("美国", ((TextView) again.findViewById(R.id.nationality_tv)).getText().toString());
    }

    @Test
    public void profileNeedsAUserName() {
        loginAs("1005", "赵六");
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        waitUntil(() -> "zhaoliu".equals(((TextView) activity.findViewById(R.id.user_et)).getText().toString()));
        // With the user name emptied, save stops at a toast that is read at once, with no wait.
        type(activity, R.id.user_et, "");
        activity.mCommonToolbar.getRightTextviewText().performClick();
        assertEquals("请输入用户名", latestToast());
    }

    @Test
    public void updateCheckSaysLatestOrOffersTheNewVersion() {
        loginAs("1001", "张三");
        FragmentActivity activity = host(new MyFragment());
        click(activity, R.id.version_layout);
        // The first check runs against the version the server reports by default and ends with the
        // up-to-date toast.
        waitUntil(() -> "已经是最新版本".equals(latestToast()));

        // Publishes a higher version and puts the default back in finally, so later tests get the
        // usual answer even if an assertion here fails.
        AccountApi.publishVersion("1", "9.0", "修复若干问题", false);
        try {
            // Storage write permission is granted before the click, so the update path goes on to
            // the new-version dialog.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            click(activity, R.id.version_layout);
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发现新版本(v9.0)"));
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // Confirming the dialog ends in an intent whose MIME type is the Android package type.
            dialog.findViewById(R.id.dialog_positive_btn).performClick();
            Intent install = waitForStart(activity);
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            AccountApi.publishVersion("1", "1.0", "", false);
        }
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();
        // Writes 4096 zero bytes into the cache directory before the fragment is shown, so the
        // size text reads 4.00KB (4096 / 1024). After clearing, it reads 0KB and the directory is
        // empty.
        try (FileOutputStream out = new FileOutputStream(new File(cacheDir, "image.tmp"))) {
            out.write(new byte[4096]);
        }
        loginAs("1001", "张三");
        FragmentActivity activity = host(new MyFragment());
        TextView cacheTv = activity.findViewById(R.id.cache_tv);
        assertEquals("4.00KB", cacheTv.getText().toString());
        click(activity, R.id.cache_layout);
        assertEquals("已清除缓存", latestToast());
        assertEquals("0KB", cacheTv.getText().toString());
        assertEquals(0, cacheDir.listFiles().length);
    }

    @Test
    public void serviceTabOpensChatHotlineAndFaqs() {
        loginAs("1001", "张三");
        FragmentActivity activity = host(new ServiceFragment());
        // nextStarted removes each intent as it reads it, so the three clicks are checked in turn:
        // the chat screen, the tel: intent for the hotline number, and the FAQ page.
        click(activity, R.id.service_tv);
        assertEquals(ServiceActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity, R.id.service_tel_tv);
        assertEquals("tel:" + AppConfig.SERVICE_TEL_PHONE, nextStarted(activity).getDataString());
        click(activity, R.id.hotel_faq2);
        Intent faq = nextStarted(activity);
        assertEquals(FAQActivity.class.getName(), faq.getComponent().getClassName());

        FAQActivity page = Robolectric.buildActivity(FAQActivity.class, faq).setup().get();
        assertNotNull(((ImageView) page.findViewById(R.id.iv)).getDrawable());
        ServiceActivity chat = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        // The chat screen shows a notice instead of a conversation, and the expected text contains
        // two line breaks.
        assertTrue(shows(chat.findViewById(R.id.service_container), "在线客服\n\n客服会话服务未接入，暂时无法连线客服。"));
    }

    /**
     * home_rb4 is also the id of the fourth bottom tab, so the car entry is searched inside the
     * home fragment's own view, not the whole activity.
     */
    private static View carTab(NewMainActivity activity) {
        return activity.getMNewHomeFragment().requireView().findViewById(R.id.home_rb4);
    }
}
