/*
 * Checks where the splash and guide screens lead, depending on the first_launch preference and on
 * whether a session is stored. ShellTest clears stored settings before each test. A test that
 * needs a later launch therefore sets first_launch to false before building the splash. The next
 * helper reads the class of the oldest intent the activity recorded, or null when none was
 * started.
 */
package com.nortenex;

import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.nortenex.niubi.MainActivity;
import com.nortenex.niubi.R;
import com.nortenex.niubi.login.LoginActivity;
import com.nortenex.niubi.ui.GuideActivity;
import com.nortenex.niubi.ui.SplashActivity;
import com.nortenex.niubi.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J76 the splash, J77 the guide. */
@RunWith(RobolectricTestRunner.class)
public class SplashGuideTest extends ShellTest {

    private static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchWaitsThenOpensTheGuide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back is ignored while the splash waits, so the screen must not finish early.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        waitUntil(splash::isFinishing);
        assertEquals(GuideActivity.class.getName(), next(splash));
        // The read defaults to true when the key is absent, so false proves that the splash wrote
        // the flag.
        assertFalse(SPUtils.getInstance().getBoolean("first_launch", true));
    }

    @Test
    public void laterLaunchShowsTheAdThenOpensLogin() {
        SPUtils.getInstance().put("first_launch", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // On a later launch the ad shows first, and the screen stays open until its timer ends.
        waitUntil(() -> shown(splash.findViewById(R.id.tv_ad)));
        assertFalse(splash.isFinishing());
        waitUntil(splash::isFinishing);
        assertEquals(LoginActivity.class.getName(), next(splash));
    }

    @Test
    public void loggedInTapOnTheAdOpensMainAndTheAdPage() throws Exception {
        SPUtils.getInstance().put("first_launch", false);
        loginAs("C001", "zhangsan", "Abc123456");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shown(splash.findViewById(R.id.iv_ad)));

        splash.findViewById(R.id.iv_ad).performClick();
        // The tap finishes the splash at once. It starts WebViewActivity first and MainActivity
        // second, and the recorded intents are read back in that order.
        assertTrue(splash.isFinishing());
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The ad page URL is built on the current host and ends in a varying ad key, so only its
        // prefix is checked.
        assertTrue(page.getStringExtra("param_string").startsWith(host + "shell/page?key=ad-"));
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void guideLeadsToLoginWhenLoggedOut() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();

        // With no session stored, skipping the guide goes straight to login.
        guide.findViewById(R.id.tv_jump).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(guide));
    }
}
