/*
 * Lists order messages by business type. Each RadioGroup check builds a new MessageListFragment
 * with a "business_type" argument and replaces whatever is in message_container. The old fragment
 * is dropped, so a tab's list is rebuilt on every switch. initView loads type "1" itself, without
 * waiting for a check.
 */
package com.dalmeren.businesstravel.activity.message;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.fragment.message.MessageListFragment;
import com.jaeger.library.StatusBarUtil;

/**
 * The order messages, one tab per business type (1 flights, 2 hotels, 3 trains), each a
 * MessageListFragment.
 */
public class MessageActivity extends BaseActivity {

    @Override
    public void initToolBar() {
        mCommonToolbar.setCenterTitle("消息");
        mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);
        mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    public void initView() {
        RadioGroup tabs = findViewById(R.id.message_rg);
        // Any checked id other than the hotel or train button, the flight button included, gives
        // "1".
        tabs.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.message_rb_hotel) {
                showMessages("2");
            } else if (checkedId == R.id.message_rb_train) {
                showMessages("3");
            } else {
                showMessages("1");
            }
        });
        // The first list is loaded here directly, because the listener only fires when the check
        // changes.
        showMessages("1");
    }

    private void showMessages(String businessType) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putString("business_type", businessType);
        fragment.setArguments(args);
        // commitAllowingStateLoss keeps a switch made after the state is saved from throwing,
        // though that change may be lost when the screen is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.message_container, fragment).commitAllowingStateLoss();
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_message;
    }
}
