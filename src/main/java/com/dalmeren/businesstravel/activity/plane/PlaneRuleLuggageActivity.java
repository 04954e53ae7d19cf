/*
 * Shows fare rules (refund, change, endorsement) and baggage allowance from the "rule" and
 * "luggage" extras as a popup, with a two-tab header linked to a NestedScrollView. Both extras are
 * dereferenced without checks. Tapping a tab smooth-scrolls to a section, and user scrolling moves
 * the tab indicator. The listeners share isScrollView and height: a tab tap turns off
 * scroll-driven tab syncing until the next touch, so the programmatic scroll does not move the
 * indicator back.
 */
package com.dalmeren.businesstravel.activity.plane;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.dalmeren.businesstravel.adapter.PlaneRuleAdapter;
import com.dalmeren.businesstravel.adapter.PlaneChangeRuleAdapter;
import com.dalmeren.businesstravel.base.BaseTransparentActivity;
import com.dalmeren.businesstravel.bean.respone.PlaneLuggageResultBean;
import com.dalmeren.businesstravel.bean.respone.PlaneRuleResultBean;
import com.dalmeren.businesstravel.utils.PixelUtil;
import com.dalmeren.businesstravel.widget.MyListView;
import com.nortenex.niubi.R;

public class PlaneRuleLuggageActivity extends BaseTransparentActivity implements View.OnClickListener {

    private ImageView closeIv;
    private View outside;
    private PlaneRuleResultBean ruleBean;
    private PlaneLuggageResultBean luggageBean;
    private TextView refundTv, changeTv, signTv, shipmentTv, handTv, overLoadTv;
    private MyListView refundLv, changeLv;
    private PlaneRuleAdapter rAdapter;
    private PlaneChangeRuleAdapter cAdapter;
    private LinearLayout luggageLayout;
    private TabLayout tabLayout;
    private TabItem item1, item2;
    private NestedScrollView sv;
    /**
     * True while scrolling comes from the user's touch. It is false after a tab tap, so
     * onScrollChange leaves the tabs alone during the smooth scroll.
     */
    private boolean isScrollView = true;
    /**
     * Measured height of luggageLayout. It stays 0 until the first layout pass, so an earlier tap
     * on the second tab scrolls only by the 15 dp offset.
     */
    private int height = 0;

    @Override
    public void initView() {
        ruleBean = (PlaneRuleResultBean) getIntent().getSerializableExtra("rule");
        luggageBean = (PlaneLuggageResultBean) getIntent().getSerializableExtra("luggage");
        outside = findViewById(R.id.outside);
        closeIv = (ImageView) findViewById(R.id.close_iv);
        refundTv = (TextView) findViewById(com.dalmeren.businesstravel.R.id.refund_tv);
        changeTv = (TextView) findViewById(com.dalmeren.businesstravel.R.id.change_tv);
        refundLv = (MyListView) findViewById(com.dalmeren.businesstravel.R.id.refund_lv);
        changeLv = (MyListView) findViewById(com.dalmeren.businesstravel.R.id.change_lv);
        signTv = (TextView) findViewById(com.dalmeren.businesstravel.R.id.sign_tv);
        signTv.setText(ruleBean.getAllowed_sign());
        // A combined change/refund text overrides the separate change and refund texts and the
        // endorsement text, so both fallback text views below show the same wording.
        if (!TextUtils.isEmpty(ruleBean.getChange_refund_text())){
            ruleBean.setChange_text(ruleBean.getChange_refund_text());
            ruleBean.setRefund_text(ruleBean.getChange_refund_text());
            signTv.setText(ruleBean.getChange_refund_text());
        }
        rAdapter = new PlaneRuleAdapter(mContext);
        refundLv.setAdapter(rAdapter);
        // A refund amount list fills adapter rows; without one, the plain refund text view is
        // shown instead. The change section below follows the same rule.
        if (null != ruleBean.getRefund_amount_list()) {
            rAdapter.setData(ruleBean.getRefund_amount_list());
        } else {
            refundTv.setText(ruleBean.getRefund_text());
            refundTv.setVisibility(View.VISIBLE);
        }
        cAdapter = new PlaneChangeRuleAdapter(mContext);
        changeLv.setAdapter(cAdapter);
        if (null != ruleBean.getChange_amount_list()) {
            cAdapter.setData(ruleBean.getChange_amount_list());
        } else {
            changeTv.setText(ruleBean.getChange_text());
            changeTv.setVisibility(View.VISIBLE);
        }

        shipmentTv = (TextView) findViewById(com.dalmeren.businesstravel.R.id.shipment_tv);
        shipmentTv.setText(luggageBean.getFree_shipment());
        handTv = (TextView) findViewById(com.dalmeren.businesstravel.R.id.hand_tv);
        handTv.setText(luggageBean.getFree_hand_luggage());
        overLoadTv = (TextView) findViewById(com.dalmeren.businesstravel.R.id.over_load_tv);
        overLoadTv.setText(luggageBean.getOver_load_content_remark());
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        item1 = (TabItem) findViewById(com.dalmeren.businesstravel.R.id.tabItem1);
        item2 = (TabItem) findViewById(com.dalmeren.businesstravel.R.id.tabItem2);
        luggageLayout = (LinearLayout) findViewById(R.id.luggage_layout);
        sv = (NestedScrollView) findViewById(com.dalmeren.businesstravel.R.id.sv);
        // Height is known only after layout. The listener removes itself, so height is captured
        // once from the first pass.
        luggageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                luggageLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = luggageLayout.getHeight();
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                isScrollView = false;
                if (tab.getPosition() == 0) {
                    sv.smoothScrollTo(0, 0);
                } else {
                    // The second tab targets a point past luggageLayout's height plus a 15 dp gap.
                    // The same value is the threshold in onScrollChange.
                    sv.smoothScrollTo(0, height + PixelUtil.dip2px(mContext, 15));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab repeats its scroll, so the user can jump back after scrolling
                // away.
                onTabSelected(tab);
            }
        });
        // Any touch turns scroll syncing back on. Returning false leaves the event for the scroll
        // view to handle.
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isScrollView = true;
                return false;
            }
        });
        sv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (isScrollView) {
                    // Between the two thresholds the current tab is kept. For example, if height
                    // is 600 and 15 dp converts to 45, scrollY 650 selects the second tab, while
                    // 300 changes nothing until the view nears the top (35 dp).
                    if (scrollY >= height + PixelUtil.dip2px(mContext, 15)) {
                        tabLayout.setScrollPosition(1, 0, true);
                    } else if (scrollY <= PixelUtil.dip2px(mContext, 35)) {
                        tabLayout.setScrollPosition(0, 0, true);
                    }
                }
            }
        });

        initListener();
    }

    private void initListener() {
        outside.setOnClickListener(this);
        closeIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.outside:
            case R.id.close_iv:
                finish();
                break;
        }

    }

    @Override
    protected int getContentResId() {
        return com.dalmeren.businesstravel.R.layout.activity_plane_rule_luggage;
    }
}
