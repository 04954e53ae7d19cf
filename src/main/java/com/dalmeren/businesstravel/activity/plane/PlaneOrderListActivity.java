/*
 * Shows a traveller's plane orders as five swipeable tabs, each a PlaneOrderFragment built with
 * its own order_status argument and titled by the matching entry of mTitleDataList. The activity
 * keeps two filters that all tabs share. The first is select_status, set by the my_tv and all_tv
 * toggles. The second is a date filter (filtrateType, startTime, endTime) chosen in
 * OrderFiltrateActivity and returned through onActivityResult. Both reach the fragments through
 * the OnTypeChangeListener interface, which each fragment implements, and an Integer posted over
 * EventBus puts an order count on the filter label while a date range is active.
 */
package com.dalmeren.businesstravel.activity.plane;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalmeren.businesstravel.BindEventBus;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.OrderFiltrateActivity;
import com.dalmeren.businesstravel.adapter.VpAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.config.AppConfig;
import com.dalmeren.businesstravel.fragment.plane.PlaneOrderFragment;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class PlaneOrderListActivity extends BaseActivity implements View.OnClickListener {
    private List<Fragment> fragments;
    private VpAdapter adapter;
    private ImageView backIv, order_filtrate;
    private TextView myTv, allTv, titleTv, more_filtrate;
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private List<String> mTitleDataList;
    /**
     * These are the same five fragment objects as orderFragment1 to orderFragment5, held through
     * OnTypeChangeListener; each listener's number is the tab index plus one.
     */
    private OnTypeChangeListener onTypeChangeListener1, onTypeChangeListener2, onTypeChangeListener3, onTypeChangeListener4, onTypeChangeListener5;
    /**
     * The current date filter is sent to OrderFiltrateActivity as its starting values and replaced
     * by what that screen returns; the label and icon treat an empty startTime and endTime as the
     * unfiltered state.
     */
    private String filtrateType = "1";
    private String startTime = "";
    private String endTime = "";
    private PlaneOrderFragment orderFragment1, orderFragment2, orderFragment3, orderFragment4, orderFragment5;
    private LinearLayout allLayout;
    private RelativeLayout titleLayout;
    /**
     * Set to "1" by my_tv and "2" by all_tv, and sent again to a page whenever that page becomes
     * current.
     */
    private String select_status = "1";


    @Override
    protected int getContentResId() {
        return R.layout.activity_plane_order_list;
    }

    @Override
    public void initToolBar() {
        // The layout brings its own title bar (back_iv, title_tv), so the base toolbar is hidden
        // and the status bar is made transparent in light mode.
        mCommonToolbar.setVisibility(View.GONE);
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    public void initView() {
        titleLayout = findViewById(com.nortenex.niubi.R.id.title_layout);
        // The title order must match the fragments added in initFragment, because the navigator
        // index, the ViewPager position and the fragment list all use the same index.
        mTitleDataList = new ArrayList<>();
        mTitleDataList.add("全部");
        mTitleDataList.add("待支付");
        mTitleDataList.add("未使用");
        mTitleDataList.add("退票单");
        mTitleDataList.add("改签单");
        //viewpager
        viewPager = findViewById(com.nortenex.niubi.R.id.view_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the newly selected page is told select_status; positions 0 to 4 map to
                // listeners 1 to 5.
                switch (position){
                    case 0:
                        onTypeChangeListener1.onTypeChange(select_status);
                        break;
                    case 1:
                        onTypeChangeListener2.onTypeChange(select_status);
                        break;
                    case 2:
                        onTypeChangeListener3.onTypeChange(select_status);
                        break;
                    case 3:
                        onTypeChangeListener4.onTypeChange(select_status);
                        break;
                    case 4:
                        onTypeChangeListener5.onTypeChange(select_status);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initFragment();
        magicIndicator = findViewById(com.nortenex.niubi.R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is null-guarded, but the list is filled just above before the
                // navigator is built, so here it returns 5.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_333333));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_208cff));
                simplePagerTitleView.setText(mTitleDataList.get(index));
                simplePagerTitleView.setTextSize(14);
                // Each title takes a fifth of the screen width so the five tabs fill one row; on a
                // display 1080 pixels wide, every title is 216 pixels wide.
                Display display = getWindowManager().getDefaultDisplay();
                Point outSize = new Point();
                display.getSize(outSize);
                int w = outSize.x;
                simplePagerTitleView.setWidth(w / 5);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, which then fires onPageSelected for
                        // that index.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.color_208cff));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links pager scroll and selection events to the indicator, so the underline and title
        // colours follow swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        backIv = findViewById(com.nortenex.niubi.R.id.back_iv);
        titleTv = findViewById(com.nortenex.niubi.R.id.title_tv);
        allLayout = findViewById(com.nortenex.niubi.R.id.all_layout);
        // When AppConfig.ORDER_SHOW is "1", the plain title is hidden and all_layout is shown;
        // otherwise both keep the visibility set in the layout.
        if (TextUtils.equals("1", AppConfig.ORDER_SHOW)) {
            titleTv.setVisibility(View.GONE);
            allLayout.setVisibility(View.VISIBLE);
        }
        myTv = findViewById(com.nortenex.niubi.R.id.my_tv);
        allTv = findViewById(com.nortenex.niubi.R.id.all_tv);
        more_filtrate = findViewById(com.nortenex.niubi.R.id.more_filtrate);
        order_filtrate = findViewById(com.nortenex.niubi.R.id.order_filtrate);
        // Must run after initFragment, because it takes its listener references from the fragment
        // fields created there.
        initListener();
    }

    private void initFragment() {
        fragments = new ArrayList<>();

        // Each tab's fragment gets its order_status argument: "" for the first tab and "1", "5",
        // "13", "12" for the next four, in the same order as the titles.
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("order_status", "");
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("order_status", "1");
        Bundle bundle3 = new Bundle();
        bundle3.putSerializable("order_status", "5");
        Bundle bundle4 = new Bundle();
        bundle4.putSerializable("order_status", "13");
        Bundle bundle5 = new Bundle();
        bundle5.putSerializable("order_status", "12");

        orderFragment1 = new PlaneOrderFragment();
        orderFragment1.setArguments(bundle1);
        orderFragment2 = new PlaneOrderFragment();
        orderFragment2.setArguments(bundle2);
        orderFragment3 = new PlaneOrderFragment();
        orderFragment3.setArguments(bundle3);
        orderFragment4 = new PlaneOrderFragment();
        orderFragment4.setArguments(bundle4);
        orderFragment5 = new PlaneOrderFragment();
        orderFragment5.setArguments(bundle5);

        fragments.add(orderFragment1);
        fragments.add(orderFragment2);
        fragments.add(orderFragment3);
        fragments.add(orderFragment4);
        fragments.add(orderFragment5);

        adapter = new VpAdapter(getSupportFragmentManager(), fragments);

        // With five pages, a limit of 4 keeps every other page retained while off screen, so all
        // five fragments stay alive to take the calls made to each of them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    private void initListener() {
        backIv.setOnClickListener(this);
        myTv.setOnClickListener(this);
        allTv.setOnClickListener(this);
        order_filtrate.setOnClickListener(this);
        more_filtrate.setOnClickListener(this);

        onTypeChangeListener1 = orderFragment1;
        onTypeChangeListener2 = orderFragment2;
        onTypeChangeListener3 = orderFragment3;
        onTypeChangeListener4 = orderFragment4;
        onTypeChangeListener5 = orderFragment5;
    }


    @Override
    public void onClick(View v) {
        // my_tv and all_tv work as a two-way toggle: the chosen one gets the blue rounded
        // background and white text, the other goes back to grey with no background, and the new
        // select_status is pushed to all five pages.
        switch (v.getId()) {
            case com.nortenex.niubi.R.id.back_iv:
                finish();
                break;
            case com.nortenex.niubi.R.id.my_tv:
                myTv.setBackgroundResource(R.drawable.bg_208cff_15_shape);
                myTv.setTextColor(getResources().getColor(R.color.white));
                allTv.setBackground(null);
                allTv.setTextColor(getResources().getColor(R.color.color_999999));
                select_status = "1";
                onTypeChangeListener1.onTypeChange("1");
                onTypeChangeListener2.onTypeChange(select_status);
                onTypeChangeListener3.onTypeChange(select_status);
                onTypeChangeListener4.onTypeChange(select_status);
                onTypeChangeListener5.onTypeChange(select_status);
                break;
            case com.nortenex.niubi.R.id.all_tv:
                myTv.setBackground(null);
                myTv.setTextColor(getResources().getColor(R.color.color_999999));
                allTv.setBackgroundResource(R.drawable.bg_208cff_15_shape);
                allTv.setTextColor(getResources().getColor(R.color.white));
                select_status = "2";
                onTypeChangeListener1.onTypeChange("2");
                onTypeChangeListener2.onTypeChange(select_status);
                onTypeChangeListener3.onTypeChange(select_status);
                onTypeChangeListener4.onTypeChange(select_status);
                onTypeChangeListener5.onTypeChange(select_status);
                break;
            case com.nortenex.niubi.R.id.order_filtrate:
            case com.nortenex.niubi.R.id.more_filtrate:
                // Both the filter icon and the filter label open the filter screen with the
                // current values; request code 100 is the code onActivityResult checks for.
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
        // Only a confirmed result from the filter screen (code 100 with RESULT_OK) changes state;
        // any other result keeps the previous filter.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            filtrateType = data.getStringExtra("filtrateType");
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            // With no start or end date, the label and icon return to their unfiltered look.
            if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                more_filtrate.setText("更多筛选");
                more_filtrate.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                order_filtrate.setImageResource(R.mipmap.hotel_order_filtrate);
            } else {
                more_filtrate.setTextColor(mContext.getResources().getColor(R.color.color_208cff));
                order_filtrate.setImageResource(R.mipmap.hotel_order_filtrate_select);
            }
            // The date filter goes to every page first, and then only the current page gets
            // onTypeChange with select_status, the same call onPageSelected makes when a page is
            // shown.
            onTypeChangeListener1.onDateFilter(filtrateType, startTime, endTime);
            onTypeChangeListener2.onDateFilter(filtrateType, startTime, endTime);
            onTypeChangeListener3.onDateFilter(filtrateType, startTime, endTime);
            onTypeChangeListener4.onDateFilter(filtrateType, startTime, endTime);
            onTypeChangeListener5.onDateFilter(filtrateType, startTime, endTime);

            switch (viewPager.getCurrentItem()){
                case 0:
                    onTypeChangeListener1.onTypeChange(select_status);
                    break;
                case 1:
                    onTypeChangeListener2.onTypeChange(select_status);
                    break;
                case 2:
                    onTypeChangeListener3.onTypeChange(select_status);
                    break;
                case 3:
                    onTypeChangeListener4.onTypeChange(select_status);
                    break;
                case 4:
                    onTypeChangeListener5.onTypeChange(select_status);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Implemented by PlaneOrderFragment; the activity keeps each fragment through this type and
     * calls it directly instead of rebuilding it.
     */
    public interface OnTypeChangeListener {
        void onTypeChange(String selectStatus);

        void onDateFilter(String filtrateType, String startTime, String endTime);
    }

    /**
     * Runs on the main thread for an Integer posted over EventBus. With a date range active, it
     * shows that number as the label text, so 3 becomes "3单"; otherwise it resets the label to its
     * default text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInteger(Integer size) {
        if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            more_filtrate.setText("更多筛选");
        } else {
            more_filtrate.setText(size + "单");
        }
    }


}
