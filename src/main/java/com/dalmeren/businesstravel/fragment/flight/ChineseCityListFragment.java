/*
 * Shows a pinyin-sorted, letter-indexed list of domestic cities read from a bundled JSON asset,
 * and returns the tapped city name to the hosting activity. onCreateView builds the list, the side
 * letter bar and the adapter; initView then loads the data and installs the click handling, so it
 * relies on mCityAdapter already existing. The host activity pushes location results in through
 * updateLocate. Picking a city saves it to search history, sets RESULT_OK with a "city" extra and
 * finishes the activity.
 */
package com.dalmeren.businesstravel.fragment.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.activity.flight.FlightCityListActivity;
import com.dalmeren.businesstravel.base.BaseFragment;
import com.dalmeren.businesstravel.cityselect.adapter.CityListAdapter;
import com.dalmeren.businesstravel.cityselect.bean.AreasBean;
import com.dalmeren.businesstravel.cityselect.bean.City;
import com.dalmeren.businesstravel.cityselect.bean.CityPickerBean;
import com.dalmeren.businesstravel.cityselect.util.GsonUtil;
import com.dalmeren.businesstravel.cityselect.util.PinyinUtils;
import com.dalmeren.businesstravel.cityselect.util.ReadAssetsFileUtil;
import com.dalmeren.businesstravel.cityselect.widget.SideLetterBar;
import com.dalmeren.businesstravel.utils.SearchHistoryUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * 国内城市
 */
public class ChineseCityListFragment extends BaseFragment implements
        FlightCityListActivity.UpdateLocateFragment {

    private ListView mListView;
    private SideLetterBar mLetterBar;
    private CityListAdapter mCityAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout params are not resolved against
        // the container.
        View inflate = inflater.inflate(R.layout.fragment_chinese_city_list, null);
        mListView = (ListView) inflate.findViewById(R.id.listview_all_city);
        TextView letterOverlay = (TextView) inflate.findViewById(com.nortenex.niubi.R.id.tv_letter_overlay);
        mLetterBar = (SideLetterBar) inflate.findViewById(com.nortenex.niubi.R.id.side_letter_bar);
        mLetterBar.setOverlay(letterOverlay);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // mCityAdapter is only assigned further down, but this callback runs on a later
                // touch, by which time it is set.
                int position = mCityAdapter.getLetterPosition(letter);
                mListView.setSelection(position);
            }
        });
        mCityAdapter = new CityListAdapter(mContext);
        mListView.setAdapter(mCityAdapter);
        return inflate;
    }

    @Override
    protected void initView() {
        initData();
    }

    private void initData() {
        getCityData();
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name) {
                // The history key is the same one handed to the adapter in setData, so both use
                // one history list.
                SearchHistoryUtils.saveSearchHistory("history_flight_city", name);
                Intent intent = new Intent();
                intent.putExtra("city", name);
                // mContext is used as an Activity here; setResult followed by finish delivers the
                // chosen name to whoever started it for a result.
                mContext.setResult(Activity.RESULT_OK, intent);
                mContext.finish();
            }

            @Override
            public void onLocateClick() {
                // 111: locating
                mCityAdapter.updateLocateState(111, null);
            }
        });
    }

    /**
     * 获取城市json数据
     */
    private void getCityData() {
        // Reads city.json, then flattens each top-level area and each of its children into one set
        // of City objects.
        String JsonData = ReadAssetsFileUtil.getJson(mContext, "city.json");
        CityPickerBean mCityPickerBean = GsonUtil.getBean(JsonData, CityPickerBean.class);
        HashSet<City> hashSet = new HashSet();
        for (AreasBean areasBean : mCityPickerBean.data.areas) {
            // Only top-level area names have the ideographic space U+3000 stripped; child names
            // are used as given.
            String cityName = areasBean.name.replace("\u3000", "");
            // is_hot == 1 marks a hot city; any other value, including 0, is false.
            hashSet.add(new City(areasBean.id, cityName, PinyinUtils.getPinYin(cityName), areasBean.is_hot == 1));
            for (AreasBean.ChildrenBeanX childBeans : areasBean.children) {
                hashSet.add(new City(childBeans.id, childBeans.name, PinyinUtils.getPinYin(childBeans.name), childBeans.is_hot == 1));
            }
        }
        // Duplicates collapse only as far as City's equals and hashCode define them, and the set
        // has no order, hence the sort that follows.
        List<City> cityList = new ArrayList<>(hashSet);
        Collections.sort(cityList, new Comparator<City>() {
            @Override
            public int compare(City o1, City t1) {
                // Plain String.compareTo on the pinyin, so "beijing" sorts before "shanghai"; the
                // comparison is case-sensitive.
                return o1.getPinyin().compareTo(t1.getPinyin());
            }
        });
        mCityAdapter.setData(cityList, "history_flight_city");
    }

    /**
     * An empty or null city maps to the failed code 666; anything else maps to 888 along with the
     * name.
     */
    @Override
    public void updateLocate(String city) {
        // 666: locate failed, 888: locate succeeded
        if (TextUtils.isEmpty(city)) {
            mCityAdapter.updateLocateState(666, null);
        } else {
            mCityAdapter.updateLocateState(888, city);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
