/*
 * Shows ticket orders as five tabbed pages in a ViewPager, with two switches that rebuild the
 * pager. One switch pairs OrderListFragment's static orderReserveType "2" with adapter mode 0, and
 * the other pairs "1" with adapter mode 1. A filter screen opened for request 100 returns a type
 * and a date range; these are kept in fields and sent to the pages as a local
 * "TRAIN_ORDER_LIST_FILTER" broadcast, which is also resent on every pager scroll-state change.
 * String events of the form page===name update the filter label only when they come from the page
 * on screen. initView binds the views first and onDestroy unbinds them last.
 */
package com.dalmeren.businesstravel.ticket.acitvity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.dalmeren.businesstravel.BindEventBus;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.OrderFiltrateActivity;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.ticket.adapter.OrderListFragmentAdapter;
import com.dalmeren.businesstravel.ticket.fragment.OrderListFragment;
import com.dalmeren.businesstravel.utils.AppUtil;
import com.jaeger.library.StatusBarUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class TicketOrderListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.order_list_my)
    TextView mOrderListMy;
    @BindView(R.id.order_list_all)
    TextView mOrderListAll;
    @BindView(R.id.order_list_tablayout)
    SlidingTabLayout mOrderListTabLayout;
    @BindView(R.id.order_list_viewpager)
    ViewPager mOrderListViewpager;
    @BindView(R.id.ticket_order_list_title_two)
    LinearLayout mOrderListTitleTwo;
    @BindView(R.id.ticket_order_list_title_one)
    TextView mOrderListTitleOne;

    Unbinder unbinder;
    /**
     * Tab titles, passed to the tab layout again each time the pager is rebuilt.
     */
    String[] tabs = {"全部", "待支付", "待出行", "退票单", "改签单"};
    OrderListFragmentAdapter mOrderListFragmentAdapter = null;

    @Override
    protected int getContentResId() {
        return R.layout.activity_ticket_order_list;
    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
//       判断机票订单是否展示 1为展示
        if (!AppConfig.ORDER_SHOW.equals("0")) {
            mOrderListTitleOne.setVisibility(View.GONE);
            mOrderListTitleTwo.setVisibility(View.VISIBLE);
        } else {
            mOrderListTitleOne.setVisibility(View.VISIBLE);
            mOrderListTitleTwo.setVisibility(View.GONE);
        }

        // The default view is the "my" side: type "2" together with adapter mode 0, the same pair
        // that the order_list_my click sets.
        OrderListFragment.orderReserveType = "2";
        // A ViewPager keeps this many pages on each side of the current one; with five tabs, 4
        // means every page stays alive from any position.
        mOrderListViewpager.setOffscreenPageLimit(4);
        mOrderListViewpager.setAdapter(mOrderListFragmentAdapter = new OrderListFragmentAdapter(getSupportFragmentManager(), 0));//初始化自定义的FragmentAdapter
        mOrderListTabLayout.setViewPager(mOrderListViewpager, tabs);//初始化SlidingTabLayout和ViewPager。注意必须在ViewPager设置完Adapter之后。
        mOrderListViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //滑动状态变化时重新广播当前筛选条件
                Intent intent3 = new Intent("TRAIN_ORDER_LIST_FILTER");
                // This runs for every state change of one swipe (dragging, settling, idle), so a
                // single swipe sends the same filter several times; before any filter result
                // arrives it sends type "1" and empty dates.
                intent3.putExtra("type", filtrateType);
                intent3.putExtra("start_date", startTime);
                intent3.putExtra("end_date", endTime);
                AppUtil.getLocalBroadcastManager(mContext).sendBroadcast(intent3);
            }
        });

        mOrderListTabLayout.setCurrentTab(0);
        // These two views are found by hand rather than bound, so unbind does not clear them; both
        // use this activity's onClick as their listener.
        more_filtrate = (TextView) findViewById(com.nortenex.niubi.R.id.more_filtrate);
        order_filtrate = (ImageView) findViewById(com.nortenex.niubi.R.id.order_filtrate);
        order_filtrate.setOnClickListener(this);
        more_filtrate.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy clears the bound fields and click listeners; a second
        // unbind would throw.
        unbinder.unbind();
    }

    @Override
    public void initToolBar() {
        // The base toolbar is hidden; the status bar turns transparent and switches to light mode
        // with dark icons.
        mCommonToolbar.setVisibility(View.GONE);
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @OnClick({com.nortenex.niubi.R.id.order_list_left_arrow, R.id.order_list_all, R.id.order_list_my})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.nortenex.niubi.R.id.order_list_left_arrow:
                finish();
                break;
            case R.id.order_list_all:
                mOrderListAll.setBackgroundResource(R.drawable.bg_208cff_15_shape);
                mOrderListAll.setTextColor(getResources().getColor(R.color.white));
                mOrderListMy.setBackground(null);
                mOrderListMy.setTextColor(getResources().getColor(R.color.color_999898));
                // The static type and the adapter mode change together; the other switch below
                // uses the "2"/0 pair.
                OrderListFragment.orderReserveType = "1";
                mOrderListFragmentAdapter = null;
                // A fresh adapter replaces the old one, then the tab layout is re-attached and set
                // back to tab 0, and onPageSelected(0) is called directly so the strip's selected
                // styling follows at once.
                mOrderListViewpager.setAdapter(mOrderListFragmentAdapter = new OrderListFragmentAdapter(getSupportFragmentManager(), 1));
                mOrderListTabLayout.setViewPager(mOrderListViewpager, tabs);
                mOrderListTabLayout.setCurrentTab(0);
                mOrderListTabLayout.onPageSelected(0);
                break;
            case R.id.order_list_my:
                mOrderListMy.setBackgroundResource(R.drawable.bg_208cff_15_shape);
                mOrderListAll.setBackground(null);
                mOrderListMy.setTextColor(getResources().getColor(R.color.white));
                mOrderListAll.setTextColor(getResources().getColor(R.color.color_999898));
                OrderListFragment.orderReserveType = "2";
                mOrderListFragmentAdapter = null;
                mOrderListViewpager.setAdapter(mOrderListFragmentAdapter = new OrderListFragmentAdapter(getSupportFragmentManager(), 0));
                mOrderListTabLayout.setViewPager(mOrderListViewpager, tabs);
                mOrderListTabLayout.setCurrentTab(0);
                mOrderListTabLayout.onPageSelected(0);
                break;
        }
    }

    private TextView more_filtrate;
    private ImageView order_filtrate;
    /**
     * The current filter starts as type "1" with no dates; it is read both when opening the filter
     * screen and when broadcasting to the pages.
     */
    private String filtrateType = "1";
    private String startTime = "";
    private String endTime = "";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.nortenex.niubi.R.id.order_filtrate:
            case com.nortenex.niubi.R.id.more_filtrate:
                // The icon and the label open the same filter screen, prefilled with the current
                // filter; the result comes back through onActivityResult under request code 100.
                Intent intent = new Intent(mContext, OrderFiltrateActivity.class);
                intent.putExtra("filtrateType", filtrateType);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Missing extras come back as null, and TextUtils.isEmpty treats null as empty below,
            // so a result without dates counts as cleared.
            filtrateType = data.getStringExtra("filtrateType");
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            // With both dates empty the label resets. The pages are sent the filter either way,
            // so cleared dates reach them too.
            if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                more_filtrate.setText("更多筛选");
                more_filtrate.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                order_filtrate.setImageResource(R.mipmap.hotel_order_filtrate);
            } else {
                // With a date set only the color and icon change here; the label text is set later
                // by getString from the page's event.
                more_filtrate.setTextColor(mContext.getResources().getColor(R.color.color_208cff));
                order_filtrate.setImageResource(R.mipmap.hotel_order_filtrate_select);
            }

            // The broadcast uses the keys type, start_date and end_date, which differ from the
            // extra names exchanged with the filter screen.
            Intent intent3 = new Intent("TRAIN_ORDER_LIST_FILTER");
            intent3.putExtra("type", filtrateType);
            intent3.putExtra("start_date", startTime);
            intent3.putExtra("end_date", endTime);
            AppUtil.getLocalBroadcastManager(mContext).sendBroadcast(intent3);
        }
    }

    // 事件格式为 "页码===订单类型"，仅更新当前页的筛选文字
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getString(String event) {

        String type = event;
        // The part before "===" must parse as an int, else parseInt throws, and with a date set a
        // second part must exist. For "1===退票" on page 1 with a start date set, the label becomes
        // "退票单"; on any other page nothing changes.
        if (Integer.parseInt(type.split("===")[0]) == mOrderListViewpager.getCurrentItem()) {
            if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                more_filtrate.setText("更多筛选");
            } else {
                more_filtrate.setText(type.split("===")[1] + "单");
            }
        }
    }
}
