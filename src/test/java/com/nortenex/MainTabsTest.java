/*
 * Exercises the main screen after a session is stored through ShellTest.loginAs: the home notices
 * and shortcuts, the upgrade dialog, the order list, the member tab with logout, and the
 * long-press server switch. A tab is chosen by clicking a child of the tab bar and then running
 * the main looper. Links that open web pages are checked through the intent the activity recorded,
 * whose param_string extra holds the URL. The environment test starts a second local HTTP server
 * and points environment 1 at it, to prove that requests really move there.
 */
package com.nortenex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortenex.library.util.EnvironmentConfig;
import com.nortenex.library.util.UrlUtils;
import com.nortenex.niubi.MainActivity;
import com.nortenex.niubi.R;
import com.nortenex.niubi.login.LoginActivity;
import com.nortenex.niubi.login.LoginManager;
import com.nortenex.idea.LoginEditView;
import com.nortenex.niubi.ui.WebViewActivity;
import com.sun.net.httpserver.HttpServer;
import com.sunfusheng.marqueeview.MarqueeView;
import com.vector.update_app.service.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J81 home, J83 orders, J84 my tab, J85 the environment switch. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends ShellTest {

    /**
     * Stores a session before building the activity, so MainActivity starts with a logged-in
     * member.
     */
    private MainActivity openMain() throws Exception {
        loginAs("C001", "zhangsan", "Abc123456");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * index counts tab-bar children from 0, so 2 is the third tab. idle runs the click's posted
     * work before the caller looks at the result.
     */
    private static void showTab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.tab_home)).getChildAt(index).performClick();
        idle();
    }

    /**
     * Asserts that the next recorded start is WebViewActivity and returns its URL. Each call takes
     * that intent off the queue, so a second call would see the following start.
     */
    private static String startedPage(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("param_string");
    }

    /**
     * Depth-first search that checks a parent before its children and returns the first view of
     * the type, or null when there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void homeTabShowsNoticesAndApprovalShortcuts() throws Exception {
        MainActivity main = openMain();

        // The notice strip and the approval card stay hidden until the server's answers arrive.
        waitUntil(() -> shown(main.findViewById(R.id.ll_notice_parent)) && shown(main.findViewById(R.id.cv_parent)));
        MarqueeView notices = main.findViewById(R.id.mv_banner);
        assertEquals(2, notices.getChildCount());
        assertEquals("系统维护通知", ((TextView) notices.getChildAt(0)).getText().toString());

        main.findViewById(R.id.tv_travel_rules).performClick();
        // The rules link is built on the host of the current environment.
        assertEquals(host + "shell/page?key=104", startedPage(main));
    }

    @Test
    public void upgradeTappedAgainWhileDownloadingOnlySaysSo() throws Exception {
        openMain();
        // The upgrade prompt depends on a server answer, so the test waits for it to appear.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否升级到1.1版本？", shadowOf(dialog).getTitle().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The second tap comes while the first download is running. It must not start another
        // download and only shows a toast.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("app正在更新", latestToast());
        waitUntil(() -> !DownloadService.g);
    }

    @Test
    public void orderTabOpensTheFlightOrders() throws Exception {
        MainActivity main = openMain();
        showTab(main, 2);

        RecyclerView orders = main.findViewById(R.id.rv_order);
        // Robolectric does not lay views out on its own. Measuring and laying out at 1080x1920
        // makes the RecyclerView bind its first row; without it, findViewHolderForAdapterPosition
        // would find no holder.
        orders.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        orders.layout(0, 0, 1080, 1920);
        orders.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(host + "shell/page?key=order&type=11", startedPage(main));
    }

    @Test
    public void myTabShowsTheMemberAndLogsOutOnlyWhenConfirmed() throws Exception {
        MainActivity main = openMain();
        showTab(main, 3);
        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());

        main.findViewById(R.id.tv_logout).performClick();
        // The logout confirmation is an androidx AlertDialog, so it is cast to that class. The
        // BUTTON_* constants come from DialogInterface and apply to both dialog classes.
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling first proves that the session survives when logout is not confirmed.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(LoginManager.getInstance().isLoggedIn());

        main.findViewById(R.id.tv_logout).performClick();
        ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressSwitchesToThePreReleaseServer() throws Exception {
        // Filled on the HTTP server's thread and read on the test thread, hence a list that is
        // safe for concurrent use.
        List<String> seen = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port.
        HttpServer preRelease = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        preRelease.createContext("/", exchange -> {
            seen.add(exchange.getRequestURI().getPath());
            // Every path gets the same JSON answer, and its msg is what the login toast must later
            // show.
            byte[] body = "{\"code\":\"4001\",\"msg\":\"预发布环境\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        preRelease.start();
        try {
            // Environment 1 is redirected after ShellTest pointed both environments at the main
            // server.
            EnvironmentConfig.envMap.put(1, "http://localhost:" + preRelease.getAddress().getPort() + "/");
            MainActivity main = openMain();
            showTab(main, 3);

            main.findViewById(R.id.rl_long_press_view).performLongClick();
            Dialog choose = ShadowDialog.getLatestDialog();
            ListView list = find(choose.getWindow().getDecorView(), ListView.class);
            // The choice dialog lists two environments, and item 1 picks the one redirected above.
            assertEquals(2, list.getAdapter().getCount());
            shadowOf(list).performItemClick(1);

            assertEquals(1, UrlUtils.getDevType());
            // Switching environment must end the session and send the member back to login.
            assertFalse(LoginManager.getInstance().isLoggedIn());
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((LoginEditView) login.findViewById(R.id.item_company_number)).getEditTxt().setText("C001");
            ((LoginEditView) login.findViewById(R.id.item_staff_number)).getEditTxt().setText("zhangsan");
            ((LoginEditView) login.findViewById(R.id.item_pwd)).getEditTxt().setText("Abc123456");
            login.findViewById(R.id.tv_login).performClick();
            waitUntil(() -> "预发布环境".equals(latestToast()));
            // Proves that the login request reached the second server, not the main one.
            assertTrue(seen.contains("/shell/login"));
        } finally {
            // Stopped in finally, so the port and the server thread are released even when an
            // assertion fails.
            preRelease.stop(0);
        }
    }
}
