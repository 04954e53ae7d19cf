/*
 * Shows a web page by hosting WebViewFragment in fl_container, with the URL carried in the
 * "param_string" extra. start() puts the URL into the intent, and initExtras reads it back into
 * mUrl. initView builds the fragment from mUrl, so it depends on initExtras having run first.
 */
package com.nortenex.niubi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.LogUtils;
import com.nortenex.library.event.EventMessage;
import com.nortenex.niubi.R;
import com.nortenex.niubi.base.BaseMyActivity;
import com.nortenex.niubi.idea.WebViewFragment;

public class WebViewActivity extends BaseMyActivity {

    private String mUrl;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // This key must match the one read in initExtras.
        intent.putExtra("param_string", url);
        context.startActivity(intent);
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initExtras(Bundle bundle) {
        // bundle must be non-null here, and a missing extra leaves mUrl null, which is passed on
        // to the fragment unchanged.
        mUrl = bundle.getString("param_string");
        LogUtils.dTag("DevTag", "mUrl:" + mUrl);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace rather than add removes any fragment already in fl_container.
        ft.replace(R.id.fl_container, WebViewFragment.newInstanceWithString(mUrl));
        ft.commit();
    }
}
