package com.dalmeren.businesstravel.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalmeren.businesstravel.utils.AppUtil;
import com.dalmeren.businesstravel.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果: WeChat opens this page with its answer to the PayReq that WXPayUtils sent. A paid
 * answer reaches the pay screens as PAY_SUCCESS, as a local broadcast (PayActivity) and as an
 * EventBus string (HotelOrderPayActivity); any other answer is told to the user.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            AppUtil.getLocalBroadcastManager(this).sendBroadcast(new Intent("PAY_SUCCESS"));
            EventBus.getDefault().post("PAY_SUCCESS");
        } else {
            ToastUtil.showLong("支付未完成");
        }
        finish();
    }
}
