/*
 * Drives the app's start the way a user would: it asks the package manager which activity the
 * package registers for the launcher intent, builds the welcome and login activities in turn, and
 * follows the intent each one starts. The fresh-install test pages the guide to its end and
 * presses the enter button. It then checks that the first-run flag was written and saves a PNG of
 * the login screen. The other test seeds the flag and a logged-in user and expects the login
 * screen to pass straight on to the main screen. The fixed screen qualifiers and the native
 * graphics mode give the saved image its size and real pixels.
 */
package com.dalmeren.businesstravel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalmeren.businesstravel.activity.WelcomeActivity;
import com.dalmeren.businesstravel.activity.login.LoginPwdActivity;
import com.dalmeren.businesstravel.activity.main.NewMainActivity;
import com.dalmeren.businesstravel.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J01: the start, from the launcher through the real Application. The fresh-install test is also
 * the README's start command: it writes the screen it lands on to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest extends AppTest {

    /**
     * Queries activities that answer MAIN with LAUNCHER, limited to this package, and returns the
     * first whose class name has the app's package prefix, loaded and narrowed to Activity. If the
     * list is empty or no entry matches, the test fails with an AssertionError instead of getting
     * null.
     */
    private Class<? extends Activity> launcher() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context().getPackageName());
        List<ResolveInfo> found = context().getPackageManager().queryIntentActivities(main, 0);
        for (ResolveInfo info : found) {
            if (info.activityInfo.name.startsWith("com.dalmeren")) {
                return Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            }
        }
        throw new AssertionError("no launcher");
    }

    @Test
    public void freshInstallPassesTheGuideToTheLoginScreen() throws Exception {
        // The manifest's entry point is checked before the welcome screen is built directly, so a
        // changed launcher fails here and not in a later step.
        assertEquals(WelcomeActivity.class, launcher());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        androidx.viewpager.widget.ViewPager pager = welcome.findViewById(R.id.guide_vp);
        View enter = welcome.findViewById(R.id.enter_btn);
        // On the first guide page the enter button is hidden. Jumping to the last index (count
        // minus one, for example 2 for three pages) must make it visible, which ties its
        // visibility to the page change.
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();

        // getNextStartedActivity takes the intent the click started. Building LoginPwdActivity
        // from that intent carries over any extras the welcome screen put in it.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginPwdActivity.class.getName(), next.getComponent().getClassName());
        LoginPwdActivity login = Robolectric.buildActivity(LoginPwdActivity.class, next).setup().get();
        assertTrue(login.findViewById(R.id.account_et).isShown());
        // The default passed here is true, so the assertion only holds if the start flow actually
        // stored false under the first-run key.
        assertEquals(false, PreferenceUtils.getBoolean("isFirst", true));
        // The relative path resolves against the working directory of the test run.
        writeScreen(login, new File("target/start-screen.png"));
    }

    @Test
    public void storedUserOpensTheMainScreen() {
        // With the first-run flag already false the guide is skipped, so the welcome screen is
        // expected to start the login screen during setup, without any click.
        PreferenceUtils.put("isFirst", false);
        loginAs("1001", "张三");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent login = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginPwdActivity.class.getName(), login.getComponent().getClassName());
        LoginPwdActivity screen = Robolectric.buildActivity(LoginPwdActivity.class, login).setup().get();
        // With a user already stored, the login screen starts the main screen during its own
        // setup, with nothing typed or clicked.
        assertEquals(NewMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Draws the decor view into an ARGB_8888 bitmap of the view's laid-out size and saves it as
     * PNG (lossless, so the quality of 100 has no effect). A zero width or height would make
     * createBitmap throw, so the activity must already be set up and laid out. mkdirs creates any
     * missing folders above the file.
     */
    private static void writeScreen(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
