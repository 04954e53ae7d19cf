/*
 * Runs Alipay payments off the main thread and routes the result to a follow-up screen. Each entry
 * point stores the caller's activity, a payment type and order details in static fields. It then
 * starts a thread that blocks in PayTask.payV2 and posts the result map to a shared Handler,
 * tagged SDK_PAY_FLAG. The handler wraps the map in PayResult and, on status "9000", picks the
 * next activity by the stored type; other statuses only show a toast. Because the state is static
 * and shared, the callback acts on whatever the latest call stored, so a payment begun before an
 * earlier one returns changes where the earlier result goes.
 */
package com.dalmeren.businesstravel.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.dalmeren.businesstravel.activity.PaySuccessActivity;
import com.dalmeren.businesstravel.activity.car.HomeCarActivity;
import com.dalmeren.businesstravel.activity.hotel.HotelPaySuccessActivity;
import com.dalmeren.businesstravel.hotel.bean.HotelOrderInfos;
import com.dalmeren.businesstravel.utils.LogUtil;
import com.dalmeren.businesstravel.utils.ToastUtil;

import java.util.Map;

/**
 * 支付宝支付
 *
 */
public class AliPayUtil {

    /**
     * Tags a message as a payment result; the handler ignores every other what value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static Activity mContext;
    private static int mType;
    private static String mOrder_no;
    private static String mStr1;
    private static String mStr2;
    private static String mStr3;
    private static String mStr4;
    /**
     * Set only by the hotel overload of payV2, and passed whole to the hotel success screen.
     */
    private static HotelOrderInfos hotelOrderHandleResponse;

    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    LogUtil.e("支付宝支付结果回调：" + payResult.getResult());
                    resultStatus = payResult.getResultStatus();
                    resultMsg = payResult.getMemo();


                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Type 3 opens the hotel success screen with the stored order object, 1
                        // and 2 go through goPaySuccessActivity, and 4 returns to HomeCarActivity;
                        // any other type only toasts. Each redirect also finishes the paying
                        // activity.
                        if (mType == 3 ) {

                            mContext.startActivity(new Intent(mContext, HotelPaySuccessActivity.class).putExtra("go_pay_detail", hotelOrderHandleResponse));
                            mContext.finish();
                        }
                        else if (mType == 1||mType==2) {
                            goPaySuccessActivity();
                        } else if (mType == 4) {
                            ToastUtil.showLong("支付完成");
                            mContext.startActivity(new Intent(mContext, HomeCarActivity.class));
                            mContext.finish();

                        } else {
                            ToastUtil.showLong("支付完成");
                        }
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtil.showLong("支付未完成");
                    } else {
                        ToastUtil.showLong(resultMsg);
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };
    /**
     * Hold the status and memo of the last result; they are written only in the handler and read
     * right after.
     */
    private static String resultStatus;
    private static String resultMsg;


    /**
     * 支付宝反馈
     *
     * @param orderInfo 支付宝orderInfo支付串
     * @param type 支付类型
     * @param order_no 订单id
     */
    public static void payV2(final Activity context, final String orderInfo, int type, String order_no,String str1,String str2,String str3,String str4) {
        // Every field is overwritten here, so the extras that goPaySuccessActivity later sends all
        // come from this call.
        mContext = context;
        mType = type;
        mOrder_no = order_no;
        mStr1=str1;
        mStr2=str2;
        mStr3=str3;
        mStr4=str4;

        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(context);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            LogUtil.e("支付宝支付结果：", result.toString());
            // The result reaches the UI through the handler rather than being acted on here on the
            // worker thread.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝反馈
     *
     * @param orderInfo 支付宝orderInfo支付串
     * @param type 支付类型
     *
     */
    public static void payV2(final Activity context, final String orderInfo, int type,HotelOrderInfos hotelOrderResponse) {
        mContext = context;
        mType = type;
        // The order number comes from the hotel order. mStr1..mStr4 are left as an earlier call
        // set them, but type 3 never reads them.
        mOrder_no = hotelOrderResponse.getOrder_id();
        hotelOrderHandleResponse=hotelOrderResponse;

        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(context);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            LogUtil.e("支付宝支付结果：", result.toString());
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };


        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * 支付宝反馈
     *
     * @param orderInfo 支付宝orderInfo支付串
     * @param type 支付类型
     */
    public static void payCarV2(final Activity context,int type, final String orderInfo) {
        // Only the context and type are set; the order number and extra strings stay from earlier
        // calls, and the handler reads them only for types 1 and 2.
        mContext = context;
        mType = type;
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(context);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            LogUtil.e("支付宝支付结果：", result.toString());
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Passes the type, the order number and the four extra strings as extras "type", "order" and
     * "s1".."s4", then closes the paying screen.
     */
    private static void goPaySuccessActivity(){
        mContext.startActivity(new Intent(mContext, PaySuccessActivity.class)
                .putExtra("type", mType)
                .putExtra("order", mOrder_no)
                .putExtra("s1", mStr1)
                .putExtra("s2", mStr2)
                .putExtra("s3", mStr3)
                .putExtra("s4", mStr4));
        mContext.finish();
    }
}
