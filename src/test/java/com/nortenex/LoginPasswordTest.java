/*
 * Drives the login, forgotten-password and change-password screens under Robolectric against the
 * in-process server from ShellTest, checking both what the screens show and what the server then
 * accepts. Each test types into fields and clicks. It then uses waitUntil so that server answers
 * and timers posted to the main looper run before it asserts. Tests that change a seeded password
 * end with restorePassword, which sets it back through the server's SMS-code endpoints so that
 * later tests can still log in with the seeded value.
 */
package com.nortenex;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.nortenex.idea.LoginEditView;
import com.nortenex.niubi.MainActivity;
import com.nortenex.niubi.R;
import com.nortenex.niubi.entity.TtLoginEntity;
import com.nortenex.niubi.entity.TtLoginPwdEntity;
import com.nortenex.niubi.entity.TtRequestSuccessEntity;
import com.nortenex.niubi.login.LoginActivity;
import com.nortenex.niubi.login.LoginManager;
import com.nortenex.niubi.login.PwdForget2Activity;
import com.nortenex.niubi.login.PwdForgetActivity;
import com.nortenex.niubi.login.PwdModifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ShellApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J78 log in, J79 the forgotten password, J80 the password change. */
@RunWith(RobolectricTestRunner.class)
public class LoginPasswordTest extends ShellTest {

    private static final String PHONE = "13800000021";

    /**
     * Takes the first run of digits in the message. Every non-digit run becomes one space, so
     * "Code 4821, valid 5 min" turns into "4821 5" after trim and yields "4821". Text without
     * digits yields an empty string.
     */
    private static String code(String sms) {
        return sms.replaceAll("\\D+", " ").trim().split(" ")[0];
    }

    /** Gives member 2001 back its seeded password through the SMS reset. */
    private static void restorePassword() throws Exception {
        // The code request answers with the member id, and the reset call needs that id together
        // with the code just sent.
        String member = call("shell/pwd/code", TtLoginPwdEntity.class, "phone", PHONE).data.memberId;
        // The SMS is read after the code request, so it holds the code that request produced.
        TtRequestSuccessEntity reset = call("shell/pwd/reset", TtRequestSuccessEntity.class, "phone", PHONE,
                "code", code(ShellApi.smsSentTo(PHONE)), "memberId", member, "password", "Abc123456");
        assertTrue(reset.isSuccess());
    }

    @Test
    public void logsInWithCompanyStaffNumberAndPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((LoginEditView) login.findViewById(R.id.item_company_number)).getEditTxt().setText("C001");
        ((LoginEditView) login.findViewById(R.id.item_staff_number)).getEditTxt().setText("zhangsan");
        // With the password still empty the login button must stay disabled. Filling the password
        // last is what makes this check meaningful.
        assertFalse(login.findViewById(R.id.tv_login).isEnabled());

        ((LoginEditView) login.findViewById(R.id.item_pwd)).getEditTxt().setText("Abc123456");
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());
        login.findViewById(R.id.tv_login).performClick();

        // The click answers asynchronously. The login screen finishing is the sign that the answer
        // arrived and MainActivity was started.
        waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LoginManager.getInstance().isLoggedIn());
        assertEquals("张三", LoginManager.getInstance().getLoginInfo().memberName);
    }

    @Test
    public void rememberedPasswordIsKeptEncryptedAndFilledInAgain() {
        // Installed before the screen is built, so the remember-password path finds an
        // AndroidKeyStore provider when it stores the password.
        FakeAndroidKeyStore.install();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((LoginEditView) login.findViewById(R.id.item_company_number)).getEditTxt().setText("C001");
        ((LoginEditView) login.findViewById(R.id.item_staff_number)).getEditTxt().setText("zhangsan");
        ((LoginEditView) login.findViewById(R.id.item_pwd)).getEditTxt().setText("Abc123456");
        ((CheckBox) login.findViewById(R.id.cb_remember_pwd)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        waitUntil(login::isFinishing);
        // Searches the text of every stored preference, so the password must not be saved in plain
        // form under any key.
        assertFalse(SPUtils.getInstance().getAll().toString().contains("Abc123456"));

        // A fresh login screen must fill the password field by itself from what the first screen
        // stored.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Abc123456", ((LoginEditView) again.findViewById(R.id.item_pwd)).getInputTxt());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersReason() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((LoginEditView) login.findViewById(R.id.item_company_number)).getEditTxt().setText("C001");
        ((LoginEditView) login.findViewById(R.id.item_staff_number)).getEditTxt().setText("zhangsan");
        ((LoginEditView) login.findViewById(R.id.item_pwd)).getEditTxt().setText("wrong");
        login.findViewById(R.id.tv_login).performClick();

        // Waits for the server's refusal message to appear as a toast instead of sleeping for a
        // fixed time.
        waitUntil(() -> "企业编号、员工编号或密码错误".equals(latestToast()));
        // A refused login must neither leave the screen nor leave a session behind.
        assertFalse(login.isFinishing());
        assertFalse(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCodeInTwoSteps() throws Exception {
        PwdForgetActivity first = Robolectric.buildActivity(PwdForgetActivity.class).setup().get();
        // the title bar above leaves the form on screen
        assertTrue(first.findViewById(R.id.et_phone).getGlobalVisibleRect(new Rect()));
        ((EditText) first.findViewById(R.id.et_phone)).setText(PHONE);
        // Reading the message before the click lets the later comparison prove that a new SMS was
        // sent.
        String before = ShellApi.smsSentTo(PHONE);
        first.findViewById(R.id.tv_countdown).performClick();
        // The toast masks the phone number, keeping only its first three and last four digits.
        waitUntil(() -> "验证码已发送至138****0021".equals(latestToast()));
        String sms = ShellApi.smsSentTo(PHONE);
        assertFalse(sms.equals(before));

        ((EditText) first.findViewById(R.id.et_verify_code)).setText(code(sms));
        first.findViewById(R.id.tv_next).performClick();
        // Robolectric only records started activities, so step two is built from the recorded
        // intent, which keeps any extras the first screen passed along.
        Intent step2 = shadowOf(first).getNextStartedActivity();
        PwdForget2Activity second = Robolectric.buildActivity(PwdForget2Activity.class, step2).setup().get();
        ((EditText) second.findViewById(R.id.et_new_pwd)).setText("New123456");
        ((EditText) second.findViewById(R.id.et_confirm_pwd)).setText("New123456");
        second.findViewById(R.id.tv_complete).performClick();

        // peek leaves the intent in place, so the next line can still take it.
        waitUntil(() -> shadowOf(second).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // The new password is proved on the server with the account that owns PHONE.
        // restorePassword then puts the seeded password back.
        assertTrue(call("shell/login", TtLoginEntity.class, "companyNo", "C002", "staffNo", "wangwu", "password", "New123456").isSuccess());
        restorePassword();
    }

    @Test
    public void codeIsOnlySentToARegisteredWellFormedPhone() {
        PwdForgetActivity screen = Robolectric.buildActivity(PwdForgetActivity.class).setup().get();
        EditText phone = screen.findViewById(R.id.et_phone);
        // Seven digits is not a well-formed number, so the send button is disabled and a click
        // must not reach the server.
        phone.setText("1380000");
        assertFalse(screen.findViewById(R.id.tv_countdown).isEnabled());
        screen.findViewById(R.id.tv_countdown).performClick();
        assertNull(ShellApi.smsSentTo("1380000"));

        // This number is well formed but unknown to the server. The request goes out and the
        // refusal is shown, but no SMS is recorded and the button keeps its idle label, so no
        // countdown started.
        phone.setText("13900000009");
        screen.findViewById(R.id.tv_countdown).performClick();
        waitUntil(() -> "该手机号未注册".equals(latestToast()));
        assertNull(ShellApi.smsSentTo("13900000009"));
        assertEquals("获取验证码", ((TextView) screen.findViewById(R.id.tv_countdown)).getText().toString());
    }

    @Test
    public void loggedInMemberChangesThePasswordAndMustLogInAgain() throws Exception {
        // The token from this login is kept so the test can later check that the server no longer
        // accepts it.
        String oldToken = loginAs("C002", "wangwu", "Abc123456").data.token;
        PwdModifyActivity screen = Robolectric.buildActivity(PwdModifyActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText("Chg123456");
        ((EditText) screen.findViewById(R.id.et_confirm_pwd)).setText("Chg123456");
        screen.findViewById(R.id.tv_complete).performClick();

        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set so that earlier screens are dropped and the member
        // really has to log in again.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The session issued before the change must be refused by the server.
        assertEquals("4004", call("shell/home/info", TtRequestSuccessEntity.class, "token", oldToken).code);
        assertTrue(call("shell/login", TtLoginEntity.class, "companyNo", "C002", "staffNo", "wangwu", "password", "Chg123456").isSuccess());
        restorePassword();
    }

    @Test
    public void differingNewPasswordsAreNotSent() throws Exception {
        loginAs("C002", "wangwu", "Abc123456");
        PwdModifyActivity screen = Robolectric.buildActivity(PwdModifyActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText("Chg123456");
        ((EditText) screen.findViewById(R.id.et_confirm_pwd)).setText("Chg123457");
        screen.findViewById(R.id.tv_complete).performClick();

        // There is no waitUntil here. The mismatch is caught on the device before any request, so
        // the toast exists right after the click.
        assertEquals("两次输入密码不一致", latestToast());
        // The old password still working shows that no change request was sent.
        assertTrue(call("shell/login", TtLoginEntity.class, "companyNo", "C002", "staffNo", "wangwu", "password", "Abc123456").isSuccess());
    }
}
