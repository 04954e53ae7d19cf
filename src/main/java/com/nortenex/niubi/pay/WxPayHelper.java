package com.nortenex.niubi.pay;

import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.nortenex.library.event.EventCenter;
import com.nortenex.library.util.EventBusUtils;
import com.nortenex.niubi.entity.TtOrderEntity;

/**
 * WeChat Pay for in-page payments. The WeChat SDK is not part of this build, so an order can't
 * be handed to WeChat: pay() reports the payment as failed (unpaid), and the page goes on to the
 * order's return address.
 */
public class WxPayHelper {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Context context;

    public WxPayHelper(Context context) {
        this.context = context;
    }

    /**
     * False, with a hint, when WeChat is not installed.
     */
    public boolean canPay() {
        if (!AppUtils.isAppInstalled(WECHAT_PACKAGE)) {
            if (context != null) {
                Toast.makeText(context, "请先下载微信APP", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    public void pay(TtOrderEntity order) {
        EventBusUtils.post(new EventCenter<>(EventCenter.CODE_PAY_FAILURE));
    }
}
