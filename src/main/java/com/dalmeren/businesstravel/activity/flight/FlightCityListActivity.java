/*
 * Shows a two-tab departure-city picker and sends the device's current city to the domestic tab.
 * initView builds the tab titles and, through initFragment, a ViewPager with one fragment per
 * title, then links a MagicIndicator tab strip to that pager in both directions. Separately,
 * onCreate starts a one-shot AMap location request. Its listener passes the city name, with 市
 * removed, or an empty string to ChineseCityListFragment.updateLocate. onDestroy releases the
 * location client.
 */
package com.dalmeren.businesstravel.activity.flight;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.adapter.VpAdapter;
import com.dalmeren.businesstravel.base.BaseActivity;
import com.dalmeren.businesstravel.fragment.MyFragment;
import com.dalmeren.businesstravel.fragment.flight.ChineseCityListFragment;
import com.dalmeren.businesstravel.utils.LogUtil;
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

public class FlightCityListActivity extends BaseActivity {

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private List<String> mTitleDataList;
    private List<Fragment> fragments;
    /**
     * Kept as a field, not only inside the fragments list, because the location listener calls
     * updateLocate on it directly; it is null until initFragment runs.
     */
    private ChineseCityListFragment chineseCityListFragment;
    private MyFragment myFragment;
    private VpAdapter adapter;

    /**
     * Stays null when the AMapLocationClient constructor throws, which is why onDestroy checks it
     * before releasing.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    @Override
    protected int getContentResId() {
        return R.layout.activity_flight_city_list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result arrives later through mAMapLocationListener, which calls
        // chineseCityListFragment, so that fragment must exist by the time a location is
        // delivered.
        getLocation();
    }

    @Override
    public void initToolBar() {
        mCommonToolbar.setCenterTitle("出发地选择");
        mCommonToolbar.setTitleColor(getResources().getColor(R.color.color_333333));
        mCommonToolbar.setBgColor(getResources().getColor(R.color.white));
        mCommonToolbar.setLeftImageView(R.mipmap.left_arr_black);
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.setLightMode(mContext);
    }

    @Override
    public void initView() {
        // Titles are in page order: index 0 pairs with the domestic city fragment and index 1 with
        // myFragment, matching the order used in initFragment.
        mTitleDataList = new ArrayList<>();
        mTitleDataList.add("国内");
        mTitleDataList.add("国际/中国港澳台");

        viewPager = (ViewPager) findViewById(com.nortenex.niubi.R.id.view_pager);

        // initFragment sets the pager adapter, so viewPager must already be looked up above.
        initFragment();

        magicIndicator = (MagicIndicator) findViewById(com.nortenex.niubi.R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is null-safe; with the two titles added above, this gives two tabs.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_333333));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_208cff));
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setTextSize(14);
                // Each title gets a fixed width of 500 pixels, so both tabs are the same width
                // whatever their text length.
                colorTransitionPagerTitleView.setWidth(500);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager. The other direction, where a swipe
                        // moves the highlight, comes from ViewPagerHelper.bind below.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.color_208cff));
                // The underline matches the width of the title text, not the full tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the colours and
        // the line follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    private void initFragment() {
        fragments = new ArrayList<>();
        chineseCityListFragment = new ChineseCityListFragment();
        myFragment = new MyFragment();
        fragments.add(chineseCityListFragment);
        fragments.add(myFragment);
        adapter = new VpAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The screen opens on the domestic tab.
        viewPager.setCurrentItem(0);
    }

    private void getLocation() {

        try {
            mLocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            // The location SDK refuses to start (e.g. privacy terms not agreed): no fix, the list
            // keeps its locating text.
            LogUtil.e("高德", "location client: " + e);
            return;
        }
        mLocationClient.setLocationListener(mAMapLocationListener);
        mLocationOption = new AMapLocationClientOption();
        // Only a single location is requested. The listener also stops the client after a callback
        // with error code 0.
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A null location is ignored and the fragment is left as it was.
            if (loc != null) {
                if (loc.getErrorCode() == 0) {
                    if (loc.getCity() != null && !loc.getCity().equals("")) {
                        // Every 市 character is removed before the name reaches the fragment, so
                        // 上海市 becomes 上海.
                        chineseCityListFragment.updateLocate(loc.getCity().replace("市", ""));
                        LogUtil.e("高德", loc.getCity().replace("市", ""));
                    } else {
                        // A successful fix that has no city name is passed on as an empty string,
                        // the same value used for a failed fix.
                        chineseCityListFragment.updateLocate("");
                        LogUtil.e("高德", "location Error, ErrCode:" + loc.getErrorCode() + ", errInfo:" + loc.getErrorInfo());
                    }
                    // Only the error-code-0 branch stops the client; the error branch below does
                    // not.
                    mLocationClient.stopLocation();
                } else {
                    //定位失败
                    chineseCityListFragment.updateLocate("");
                    LogUtil.e("高德", "location Error, ErrCode:" + loc.getErrorCode() + ", errInfo:" + loc.getErrorInfo());
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务。
        if (null != mLocationClient) {
            // Releases the client built in getLocation. The step is skipped when the constructor
            // threw.
            mLocationClient.onDestroy();
        }
    }

    /**
     * Contract for a page that receives a located city name. The listener in this class sends
     * either the name without 市 or an empty string.
     */
    public interface UpdateLocateFragment{
        void updateLocate(String cityName);
    }
}
