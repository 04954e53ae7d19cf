/*
 * Exercises the account screens end to end. Each test builds an activity, fills its fields with
 * the base class's type, click and slide helpers, and presses the action button. It then checks a
 * toast, a popup, or the intent the screen starts next, together with the user state held by
 * UserManager. Results that follow a server call are read after waitUntil or waitForStart.
 * Validation errors are read straight after the click. SMS flows read the six-digit code back from
 * the last message recorded for the phone, and tests that need a user in place first call loginAs.
 */
package com.dalmeren.businesstravel.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.login.LoginPwdActivity;
import com.dalmeren.businesstravel.activity.login.LoginVerifyActivity;
import com.dalmeren.businesstravel.activity.login.PwdResetActivity;
import com.dalmeren.businesstravel.activity.login.PwdUpdateActivity;
import com.dalmeren.businesstravel.activity.login.RegisterActivity;
import com.dalmeren.businesstravel.activity.main.NewMainActivity;
import com.dalmeren.businesstravel.fragment.MyFragment;
import com.dalmeren.businesstravel.manager.UserManager;
import com.nortenex.FakeAndroidKeyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J02 to J07: log in with password or SMS code, register, reset and change the password, log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestBase {

    @Test
    public void passwordLoginOpensTheMainScreen() {
        // The start is awaited rather than read right after the click, so the test still passes
        // when the main screen is only started once the login reply arrives.
        LoginPwdActivity activity = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        type(activity, R.id.account_et, "zhangsan");
        type(activity, R.id.pwd_et, "Abc123456");
        click(activity, R.id.btn);
        Intent next = waitForStart(activity);
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", UserManager.getUserId());
        assertEquals("张三", UserManager.getUserName());
    }

    @Test
    public void rememberedPasswordIsKeptEncryptedOnceAndFilledBackFromThePopup() {
        // Registers a key store for the test JVM before any login, because the remembered password
        // is kept encrypted and the Robolectric environment has no Android key store of its own.
        FakeAndroidKeyStore.install();
        // Two identical logins with the remember box ticked check de-duplication. clearUser
        // between rounds makes the second round a fresh login.
        for (int i = 0; i < 2; i++) {
            LoginPwdActivity activity = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
            type(activity, R.id.account_et, "zhangsan");
            type(activity, R.id.pwd_et, "Abc123456");
            ((CheckBox) activity.findViewById(R.id.cb)).setChecked(true);
            click(activity, R.id.btn);
            waitForStart(activity);
            UserManager.clearUser();
        }
        // Remembered accounts sit in these shared preferences under login_account as one
        // comma-separated string. The plain password must not appear in it, and two logins with
        // the same account must leave exactly one entry, that is one piece after splitting on
        // commas.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("superservice_ly", Context.MODE_PRIVATE)
                .getString("login_account", "");
        assertFalse(stored, stored.contains("Abc123456"));
        assertEquals(1, stored.split(",").length);

        LoginPwdActivity activity = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        // Focusing the account field opens the remembered-accounts popup. Its first row shows the
        // decrypted password, and clicking the row copies that password into the password field.
        activity.findViewById(R.id.account_et).requestFocus();
        RecyclerView accounts = latestPopup().getContentView().findViewById(R.id.rv);
        assertEquals("Abc123456", ((TextView) accounts.getChildAt(0).findViewById(R.id.pwd_tv)).getText().toString());
        accounts.getChildAt(0).performClick();
        assertEquals("Abc123456", ((TextView) activity.findViewById(R.id.pwd_et)).getText().toString());
    }

    @Test
    public void passwordLoginWithoutAccountAsksForIt() {
        LoginPwdActivity activity = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        type(activity, R.id.pwd_et, "Abc123456");
        click(activity, R.id.btn);
        // Read with no wait: the empty account is refused on the screen itself, and nextStarted
        // confirms that nothing was opened.
        assertEquals("请输入账号", latestToast());
        assertNull(nextStarted(activity));
    }

    @Test
    public void wrongPasswordIsRefusedByTheServer() {
        LoginPwdActivity activity = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        type(activity, R.id.account_et, "zhangsan");
        type(activity, R.id.pwd_et, "Wrong12345");
        click(activity, R.id.btn);
        // After a refused login UserManager's user id stays empty, the same value that logout
        // leaves behind.
        waitUntil(() -> "账号或密码错误".equals(latestToast()));
        assertEquals("", UserManager.getUserId());
    }

    @Test
    public void smsLoginOpensTheMainScreen() {
        LoginVerifyActivity activity = Robolectric.buildActivity(LoginVerifyActivity.class).setup().get();
        type(activity, R.id.phone_et, "13800000001");
        // The slider has to reach its end before a code may be requested;
        // smsCodeNeedsTheSliderFirst covers the refusal.
        slide(activity, R.id.sb_progress);
        click(activity, R.id.verify_btn);
        waitUntil(() -> "验证码发送成功".equals(latestToast()));
        // smsCode returns the first six-digit run in the last SMS to that number, or an empty
        // string. It is read only after the success toast, once the message has been sent.
        type(activity, R.id.verify_et, smsCode("13800000001"));
        click(activity, R.id.btn);
        Intent next = waitForStart(activity);
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", UserManager.getUserId());
    }

    @Test
    public void smsCodeNeedsTheSliderFirst() {
        LoginVerifyActivity activity = Robolectric.buildActivity(LoginVerifyActivity.class).setup().get();
        type(activity, R.id.phone_et, "13800000001");
        click(activity, R.id.verify_btn);
        assertEquals("请滑动滑块完成验证", latestToast());
    }

    @Test
    public void smsLoginOfAPhoneInTwoCompaniesLetsTheUserChoose() {
        LoginVerifyActivity activity = Robolectric.buildActivity(LoginVerifyActivity.class).setup().get();
        // This phone leads to accounts in two companies, so instead of starting a screen the login
        // shows a popup list. Picking row 0 and confirming logs in as the user checked below.
        type(activity, R.id.phone_et, "13800000002");
        slide(activity, R.id.sb_progress);
        click(activity, R.id.verify_btn);
        waitUntil(() -> "验证码发送成功".equals(latestToast()));
        type(activity, R.id.verify_et, smsCode("13800000002"));
        click(activity, R.id.btn);
        waitUntil(() -> latestPopup() != null && latestPopup().isShowing());
        PopupWindow popup = latestPopup();
        ListView companies = popup.getContentView().findViewById(R.id.lv);
        // performItemClick with a null view only calls the list's item click listener for position
        // 0.
        companies.performItemClick(null, 0, 0);
        popup.getContentView().findViewById(R.id.btn).performClick();
        waitForStart(activity);
        assertEquals("1002", UserManager.getUserId());
    }

    @Test
    public void registerOpensAnAccountThatCanLogInBySms() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Every field is filled in form order, then the slider and the code request come before
        // the submit click.
        type(activity, R.id.company_name_et, "C001");
        type(activity, R.id.department_et, "市场部");
        type(activity, R.id.chinese_name_et, "钱七");
        type(activity, R.id.id_et, "110101199203031234");
        type(activity, R.id.phone_et, "13900000007");
        slide(activity, R.id.sb_progress);
        click(activity, R.id.verify_btn);
        waitUntil(() -> "验证码发送成功".equals(latestToast()));
        type(activity, R.id.verify_et, smsCode("13900000007"));
        click(activity, R.id.btn);
        waitUntil(() -> latestPopup() != null && latestPopup().isShowing());
        // Registration success appears in a popup, not a toast or a new screen, so the test
        // searches the popup's view tree for the text.
        assertTrue(shows(latestPopup().getContentView(), "注册成功"));

        LoginVerifyActivity login = Robolectric.buildActivity(LoginVerifyActivity.class).setup().get();
        type(login, R.id.phone_et, "13900000007");
        slide(login, R.id.sb_progress);
        // Drops earlier toasts so the wait below cannot be met by the success toast left over from
        // the registration's own code request.
        forgetToasts();
        click(login, R.id.verify_btn);
        waitUntil(() -> "验证码发送成功".equals(latestToast()));
        type(login, R.id.verify_et, smsCode("13900000007"));
        click(login, R.id.btn);
        waitForStart(login);
        // The name given at registration comes back as the logged-in user's name, which shows that
        // the new account was stored and can be found by phone.
        assertEquals("钱七", UserManager.getUserName());
    }

    @Test
    public void registerNeedsADepartment() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.company_name_et, "C001");
        click(activity, R.id.btn);
        // Only the company is filled and the toast asks for the department, so the department is
        // checked before any field that comes after it.
        assertEquals("请输入部门名称", latestToast());
    }

    @Test
    public void resetPasswordAsksForTheCompanyOfASharedAccountAndLogsOut() {
        PwdResetActivity activity = Robolectric.buildActivity(PwdResetActivity.class).setup().get();
        // This account name with this phone belongs to more than one company, so after the code is
        // submitted the reset asks for a company number in a popup.
        type(activity, R.id.user_et, "lisi");
        type(activity, R.id.phone_et, "13800000002");
        // Unlike login and register, there is no slider step here: the reset screen requests the
        // code directly.
        click(activity, R.id.verify_btn);
        waitUntil(() -> "验证码发送成功".equals(latestToast()));
        type(activity, R.id.verify_et, smsCode("13800000002"));
        type(activity, R.id.pwd_et, "Abc123456");
        type(activity, R.id.r_pwd_et, "Abc123456");
        click(activity, R.id.btn);
        waitUntil(() -> latestPopup() != null && latestPopup().isShowing());
        PopupWindow popup = latestPopup();
        ((TextView) popup.getContentView().findViewById(R.id.num_et)).setText("C001");
        popup.getContentView().findViewById(R.id.btn).performClick();
        Intent next = waitForStart(activity);
        assertEquals(LoginPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("修改密码成功", latestToast());
    }

    @Test
    public void resetPasswordChecksFormatBeforeTheRepeat() {
        PwdResetActivity activity = Robolectric.buildActivity(PwdResetActivity.class).setup().get();
        type(activity, R.id.user_et, "wangwu");
        type(activity, R.id.phone_et, "13800000003");
        // Both toasts are read straight after each click, so these errors come from checks made on
        // the screen itself.
        type(activity, R.id.verify_et, "123456");
        // An all-digit password fails the format rule even though the repeat also differs, so
        // format is checked first. After switching to letters plus digits, the repeat mismatch is
        // the next error reported.
        type(activity, R.id.pwd_et, "12345678");
        type(activity, R.id.r_pwd_et, "other");
        click(activity, R.id.btn);
        assertEquals("密码格式错误，请重新输入", latestToast());
        type(activity, R.id.pwd_et, "Abc12345");
        click(activity, R.id.btn);
        assertEquals("两次密码输入不一致", latestToast());
    }

    @Test
    public void changePasswordLogsOutAndTheNewOneWorks() {
        // The current password typed must be the one this user logs in with. After the change the
        // user is cleared and the login screen started, and the new password then logs the same
        // account back in.
        loginAs("1005", "赵六");
        PwdUpdateActivity activity = Robolectric.buildActivity(PwdUpdateActivity.class).setup().get();
        type(activity, R.id.pwd_now_et, "Abc123456");
        type(activity, R.id.pwd_new_et, "Xyz789012");
        type(activity, R.id.pwd_re_et, "Xyz789012");
        click(activity, R.id.btn);
        Intent next = waitForStart(activity);
        assertEquals(LoginPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", UserManager.getUserId());

        LoginPwdActivity login = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        type(login, R.id.account_et, "zhaoliu");
        type(login, R.id.pwd_et, "Xyz789012");
        click(login, R.id.btn);
        waitForStart(login);
        assertEquals("1005", UserManager.getUserId());
    }

    @Test
    public void changePasswordRefusesAMismatchedRepeat() {
        loginAs("1005", "赵六");
        PwdUpdateActivity activity = Robolectric.buildActivity(PwdUpdateActivity.class).setup().get();
        // The current password is left empty, yet the mismatch toast appears, so an empty current
        // password is not reported ahead of the repeat check.
        type(activity, R.id.pwd_new_et, "Xyz789012");
        type(activity, R.id.pwd_re_et, "Xyz789013");
        click(activity, R.id.btn);
        assertEquals("两次密码不一致，请重新输入", latestToast());
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() {
        loginAs("1001", "张三");
        // MyFragment is hosted on its own in a plain FragmentActivity. Logout asks for
        // confirmation in an alert dialog, and its positive button clears the user, starts the
        // login screen and finishes the host activity.
        FragmentActivity activity = host(new MyFragment());
        click(activity, R.id.logout_btn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = waitForStart(activity);
        assertEquals(LoginPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", UserManager.getUserId());
        assertTrue(activity.isFinishing());
    }
}
