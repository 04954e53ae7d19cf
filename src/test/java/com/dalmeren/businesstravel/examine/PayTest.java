/*
 * Tests paying for a flight order and the SMS check for month pay, using the pay screen, the SMS
 * check screen and the WeChat answer screen. payScreen logs in and opens PayActivity for an order.
 * It waits until the month-pay option is visible, and then each test picks a channel (rb1, rb3,
 * rb4) or none and taps pay. Month pay starts PayCheckActivity for a result, and an OK result
 * there completes the payment and opens PaySuccessActivity. WeChat answers arrive through
 * WXPayEntryActivity, which the base class's wechatAnswers helper provides.
 */
package com.dalmeren.businesstravel.examine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.PayActivity;
import com.dalmeren.businesstravel.activity.PaySuccessActivity;
import com.dalmeren.businesstravel.activity.hotel.paysafetycheck.PayCheckActivity;
import com.dalmeren.businesstravel.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.ExamineApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J74, J75: paying flight orders, month pay with its SMS check. */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends ExamineTestBase {

    /**
     * Opens a flight-order pay screen ("type" 1) with the order number, price and route/time text
     * as extras.
     */
    private PayActivity payScreen(String order) {
        loginAs("1001", "张三");
        Intent in = new Intent(context(), PayActivity.class).putExtra("type", 1).putExtra("order", order)
                .putExtra("price", "560.00").putExtra("s1", "北京-上海").putExtra("s2", "2030-05-01 08:00");
        PayActivity a = Robolectric.buildActivity(PayActivity.class, in).setup().get();
        View month = a.findViewById(R.id.rb1);
        // rb1 is not visible when the screen is first set up, so tests wait for it before choosing
        // a channel.
        waitUntil(() -> month.getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void payFlightOrderByMonthPayAfterSmsCheck() {
        String order = flightOrder();
        PayActivity a = payScreen(order);
        // Company settings are loaded before paying so that month pay can go ahead.
        loadCompanySettings();
        ShadowActivity sa = shadowOf(a);
        a.findViewById(R.id.rb1).performClick();
        a.findViewById(R.id.btn).performClick();
        // peek leaves the intent in place, so the get below still returns it.
        waitUntil(() -> sa.peekNextStartedActivityForResult() != null);
        Intent check = sa.getNextStartedActivityForResult().intent;
        // Month pay does not pay straight away; it first opens the SMS check screen.
        assertEquals(PayCheckActivity.class.getName(), check.getComponent().getClassName());
        // Answers the check with RESULT_OK, the result that monthPaySmsCodeCheck shows
        // PayCheckActivity returning on success.
        sa.receiveResult(check, Activity.RESULT_OK, null);
        waitUntil(a::isFinishing);
        assertEquals("支付成功", latestToast());
        Intent done = sa.getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), done.getComponent().getClassName());
        // The success screen receives the same order number that was paid.
        assertEquals(order, done.getStringExtra("order"));
        // planePayVerify for the paid order is expected to report is_pay as false.
        assertEquals(false, post("security/v1/pay/planePayVerify", "{\"order_no\":\"" + order + "\"}")
                .getAsJsonObject("data").get("is_pay").getAsBoolean());
    }

    @Test
    public void alipayEndsInTheUnpaidAnswer() {
        PayActivity a = payScreen(flightOrder());
        // Paying through rb3 is expected to end with the unpaid toast.
        a.findViewById(R.id.rb3).performClick();
        a.findViewById(R.id.btn).performClick();
        waitUntil(() -> "支付未完成".equals(latestToast()));
    }

    @Test
    public void wechatAnswerComesBackToThePayScreen() {
        PayActivity a = payScreen(flightOrder());
        a.findViewById(R.id.rb4).performClick();
        a.findViewById(R.id.btn).performClick();
        settle();
        // A cancelled answer closes only the WeChat answer screen and leaves the pay screen open,
        // so a second answer can still arrive.
        WXPayEntryActivity unpaid = wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付未完成", latestToast());
        assertTrue(unpaid.isFinishing());
        assertFalse(a.isFinishing());
        // An OK answer closes both screens and sends the pay screen on to PaySuccessActivity.
        assertTrue(wechatAnswers(BaseResp.ErrCode.ERR_OK).isFinishing());
        assertTrue(a.isFinishing());
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payWithoutChannelIsRefused() {
        // Any order number works here, because the pay button is refused before a channel is
        // chosen.
        PayActivity a = payScreen("P0");
        a.findViewById(R.id.btn).performClick();
        assertEquals("请选择支付方式", latestToast());
    }

    @Test
    public void monthPaySmsCodeCheck() {
        loginAs("1001", "张三");
        PayCheckActivity a = Robolectric.buildActivity(PayCheckActivity.class).setup().get();
        // The screen asks for a code for the logged-in user's phone when it opens, so the test
        // waits for the server to hold one.
        waitUntil(() -> ExamineApi.monthPayCode("13800000001") != null);
        ((EditText) a.findViewById(R.id.code_number)).setText(ExamineApi.monthPayCode("13800000001"));
        a.findViewById(R.id.confirm_pay).performClick();
        waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void emptySmsCodeIsRefused() {
        loginAs("1001", "张三");
        PayCheckActivity a = Robolectric.buildActivity(PayCheckActivity.class).setup().get();
        // Confirming with an empty code field is refused with a toast.
        a.findViewById(R.id.confirm_pay).performClick();
        assertEquals("请输入短信验证码", latestToast());
    }
}
